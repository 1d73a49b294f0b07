/*
 * Keeps only the row's E4 container, read here as a RelativeLayout. A row whose E4 view is of
 * another class throws ClassCastException during construction.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemMultiChannel extends BaseViewHolder {

    public RelativeLayout vAll;

    public VhItemMultiChannel(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
    }
}
