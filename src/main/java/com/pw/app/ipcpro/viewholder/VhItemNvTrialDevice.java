/*
 * Caches an image view and two text views from a list row, found by id when the holder is created.
 * The row view itself is kept through the BaseViewHolder constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemNvTrialDevice extends BaseViewHolder {


    public AppCompatImageView vSelect;

    public AppCompatTextView vDeviceName;

    public AppCompatTextView vFw;

    public VhItemNvTrialDevice(View v) {
        super(v);
        vSelect = v.findViewById(R.id.vSelect);
        vDeviceName = v.findViewById(R.id.vDeviceName);
        vFw = v.findViewById(R.id.vFw);

    }
}
