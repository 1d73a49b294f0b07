/*
 * Caches a row's LinearLayout container and one text view, both found by id once when the holder
 * is built. A missing id leaves its field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemListOne extends BaseViewHolder {

    public LinearLayout vAll;
    public AppCompatTextView vName;

    public VhItemListOne(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vName = view.findViewById(R.id.fm);
    }
}
