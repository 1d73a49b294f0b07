/*
 * Stores five views of a row as fields when the holder is built: two containers, an icon, a name
 * text and an arrow image. The adapter can then set the icon and name and attach handlers without
 * repeated lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemDebugDevice extends BaseViewHolder {
    public FrameLayout vAll;
    public LinearLayout vLayout;
    public AppCompatImageView vDeviceIcon;
    public AppCompatTextView  vDeviceName;
    public AppCompatImageView vArrow;

    public VhItemDebugDevice(View itemView) {
        super(itemView);
        // vAll and vLayout are separate views; listeners or padding set on one do not apply to the
        // other.
        vAll = itemView.findViewById(R.id.all);
        vLayout = itemView.findViewById(R.id.layout);

        vDeviceIcon = itemView.findViewById(R.id.device_icon);
        vDeviceName = itemView.findViewById(R.id.device_name);
        vArrow = itemView.findViewById(R.id.arrow);
    }
}
