/*
 * Caches the root, name text and selection image of one list row, found by id in the item view
 * when the holder is created.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemBeep extends BaseViewHolder {

    public LinearLayout vAll;
    public AppCompatTextView vBeepName;
    public AppCompatImageView vSelected;

    public VhItemBeep(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vBeepName = view.findViewById(R.id.vBeepName);
        vSelected = view.findViewById(R.id.vSelected);
    }
}
