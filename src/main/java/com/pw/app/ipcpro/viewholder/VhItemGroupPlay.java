/*
 * Stores a RelativeLayout container and a TextView from one row, both found by id once, for the
 * adapter to fill and attach clicks to.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemGroupPlay extends BaseViewHolder {

    public RelativeLayout vAll;
    public TextView vText;


    public VhItemGroupPlay(View itemView) {
        super(itemView);
        vAll = itemView.findViewById(R.id.all);
        vText = itemView.findViewById(R.id.text);
    }
}
