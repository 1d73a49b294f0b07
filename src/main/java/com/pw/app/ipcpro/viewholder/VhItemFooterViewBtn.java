/*
 * Keeps one image view, id add_device, resolved at construction, so bind code can set its click
 * handling directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemFooterViewBtn extends BaseViewHolder {

    public AppCompatImageView vAddDevice;

    public VhItemFooterViewBtn(View itemView) {
        super(itemView);
        vAddDevice = itemView.findViewById(R.id.add_device);
    }
}
