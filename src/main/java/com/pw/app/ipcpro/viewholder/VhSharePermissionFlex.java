/*
 * Binds the flexbox container and the six permission labels of the share-permission-flex layout,
 * each resolved once by the constructor from the root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.flexbox.FlexboxLayout;
import com.pw.app.ipcpro.R;

public class VhSharePermissionFlex {
    public static int LAYOUT_RES = R.layout.layout_share_permission_flex;


    /**
     * FlexboxLayout wraps its children onto new lines as space runs out, so hiding a label with
     * GONE lets the remaining labels reflow.
     */
    public FlexboxLayout vSharedPermissionFlexbox;//参数设置版最外层
    public AppCompatTextView vSharedPermissionVideoPreview; //实时预览
    public AppCompatTextView vSharedPermissionPlayback; //回放
    public AppCompatTextView vSharedPermissionTalk; //对话
    public AppCompatTextView vSharedPermissionPtzCtrl; //云台
    public AppCompatTextView vSharedPermissionAlarmPush; //推送
    /**
     * vCloudPlay here is a text view, but VhShareSetting reads an id of the same name as a
     * LinearLayout. Each holder must therefore be given a view from its own layout, or the cast
     * fails.
     */
    public AppCompatTextView vCloudPlay;//云回放


    public VhSharePermissionFlex(View view) {
        vSharedPermissionFlexbox = view.findViewById(R.id.vSharedPermissionFlexbox);
        vSharedPermissionVideoPreview = view.findViewById(R.id.vSharedPermissionVideoPreview);
        vSharedPermissionPlayback = view.findViewById(R.id.vSharedPermissionPlayback);
        vSharedPermissionTalk = view.findViewById(R.id.vSharedPermissionTalk);
        vSharedPermissionPtzCtrl = view.findViewById(R.id.vSharedPermissionPtzCtrl);
        vSharedPermissionAlarmPush = view.findViewById(R.id.vSharedPermissionAlarmPush);
        vCloudPlay = view.findViewById(R.id.vCloudPlay);

    }
}
