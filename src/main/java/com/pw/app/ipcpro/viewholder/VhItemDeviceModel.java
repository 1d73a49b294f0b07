/*
 * Finds a container, an icon and a name text when the holder is created, and keeps them as public
 * fields for the adapter to fill for each item.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemDeviceModel extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vDeviceModelIcon;
    public AppCompatTextView vDeviceModelName;

    public VhItemDeviceModel(View itemView) {
        super(itemView);
        // If the layout lacks this id, the null result surfaces later as a NullPointerException in
        // bind code, not here at construction.
        vAll = itemView.findViewById(R.id.all);
        vDeviceModelIcon = itemView.findViewById(R.id.device_model_icon);
        vDeviceModelName = itemView.findViewById(R.id.device_model_name);
    }
}
