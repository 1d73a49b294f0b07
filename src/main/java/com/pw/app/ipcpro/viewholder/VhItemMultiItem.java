/*
 * Holds one list row view and caches its single text child, found by id once when the holder is
 * built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemMultiItem extends BaseViewHolder {


    public AppCompatTextView tvName;

    public VhItemMultiItem(View v) {
        super(v);

        tvName = v.findViewById(R.id.tvName);


    }
}
