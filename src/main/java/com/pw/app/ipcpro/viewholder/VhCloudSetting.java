/*
 * Looks up nine child views of a cloud-settings screen by resource id, once, in the constructor,
 * and keeps them in public fields so other code can set text, images and click listeners without
 * repeating the searches. No field is derived from another, so the order of the lookups does not
 * matter.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

public class VhCloudSetting {
    /**
     * The constructor never reads this id; whoever creates the holder must inflate this layout, or
     * one with the same ids, and pass in the result.
     */
    public static int LAYOUT_RES = R.layout.cloud_setting;
    public LinearLayout vBack;
    public SuperSwipeRefreshLayout vRefresh;
    public AppCompatImageView vThumbnail;
    public AppCompatTextView vCloudSettingDeviceName;
    public AppCompatTextView vCloudSettingDeviceTime;
    public LinearLayout vCloudPlan;
    public LinearLayout vCloudVideo;
    public LinearLayout vCloudInfo;
    public LinearLayout vCloudDelete;

    public VhCloudSetting(View view) {
        // R.id.back is a LinearLayout here but an AppCompatImageView in the other holders, so each
        // holder fits only its own layout's tree.
        vBack = view.findViewById(R.id.back);
        vRefresh = view.findViewById(R.id.refresh);
        vThumbnail = view.findViewById(R.id.thumbnail);
        vCloudSettingDeviceName = view.findViewById(R.id.cloud_setting_device_name);
        vCloudSettingDeviceTime = view.findViewById(R.id.cloud_setting_device_time);
        vCloudPlan = view.findViewById(R.id.cloud_plan);
        vCloudVideo = view.findViewById(R.id.cloud_video);
        vCloudInfo = view.findViewById(R.id.cloud_info);
        vCloudDelete = view.findViewById(R.id.cloud_delete);
    }
}
