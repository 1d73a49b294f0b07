/*
 * Finds the single text view with id add when the holder is built and keeps it for bind code to
 * use.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemEmptyDevice extends BaseViewHolder {

    public AppCompatTextView vAdd;

    public VhItemEmptyDevice(View itemView) {
        super(itemView);
        vAdd = itemView.findViewById(R.id.add);
    }
}
