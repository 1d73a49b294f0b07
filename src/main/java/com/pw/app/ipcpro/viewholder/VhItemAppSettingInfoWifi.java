/*
 * Caches a row's container, name text, content text and an image view named vWifiRssi, each looked
 * up once from the item view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingInfoWifi extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vSettingName, vContent;
    /**
     * vWifiRssi is an image view, so whatever it displays is set as an image or drawable, not as
     * text.
     */
    public AppCompatImageView vWifiRssi;
    
    public VhItemAppSettingInfoWifi(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vSettingName = view.findViewById(R.id.vSettingName);
        vWifiRssi = view.findViewById(R.id.vWifiRssi);
        vContent = view.findViewById(R.id.vContent);
    }
}
