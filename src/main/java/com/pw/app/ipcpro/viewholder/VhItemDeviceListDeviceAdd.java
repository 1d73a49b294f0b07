/*
 * Resolves the frame under id item_view once and keeps it in a public field; its content depends
 * only on the layout the adapter inflates.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemDeviceListDeviceAdd extends BaseViewHolder {

    public FrameLayout vItemView;

    public VhItemDeviceListDeviceAdd(View itemView) {
        super(itemView);

        vItemView = itemView.findViewById(R.id.item_view);
    }
}
