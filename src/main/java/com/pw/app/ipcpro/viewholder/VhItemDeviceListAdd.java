/*
 * Stores the single frame with id item_view, found once in the constructor, so bind code can
 * attach clicks or change its look.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemDeviceListAdd extends BaseViewHolder {

    public FrameLayout vItemView;

    public VhItemDeviceListAdd(View itemView) {
        super(itemView);
        vItemView = itemView.findViewById(R.id.item_view);
    }
}
