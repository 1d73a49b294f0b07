/*
 * Keeps the root frame and the LisPressTextView of one row, found by id in the constructor, so the
 * adapter can set text and clicks for each item.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.lis.LisPressTextView;

public class VhItemDialogSheetList extends BaseViewHolder {

    public FrameLayout vRootLayout;
    public LisPressTextView vText;

    public VhItemDialogSheetList(View itemView) {
        super(itemView);
        vRootLayout = itemView.findViewById(R.id.root_layout);
        vText = itemView.findViewById(R.id.text);
    }
}
