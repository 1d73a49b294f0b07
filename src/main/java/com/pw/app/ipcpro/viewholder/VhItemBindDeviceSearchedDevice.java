/*
 * Keeps the root, icon, vDeviceMac text and arrow of one list row, each resolved once from the
 * item view in the constructor and exposed as public fields for the binding code.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemBindDeviceSearchedDevice extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vDeviceMac;
    public AppCompatImageView vArrow;


    public VhItemBindDeviceSearchedDevice(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vIcon = view.findViewById(R.id.vIcon);
        vDeviceMac = view.findViewById(R.id.vDeviceMac);
        vArrow = view.findViewById(R.id.vArrow);
    }
}
