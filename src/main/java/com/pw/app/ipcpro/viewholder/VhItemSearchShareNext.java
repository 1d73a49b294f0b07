/*
 * Caches a RelativeLayout root, a name label and an image from a row. Unlike the other delete
 * holders, its image id is vDeletes, so a layout that uses vDelete leaves this field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemSearchShareNext extends BaseViewHolder {


    public RelativeLayout     vAll;
    public AppCompatTextView  vName;
    public AppCompatImageView vDeletes;

    public VhItemSearchShareNext(View v) {
        super(v);

        vAll = v.findViewById(R.id.vAll);
        vName = v.findViewById(R.id.vName);
        vDeletes = v.findViewById(R.id.vDeletes);


    }
}
