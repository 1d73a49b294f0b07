/*
 * Caches a RelativeLayout root, a name label and a delete image from a row view. The lookups
 * happen once in the constructor, and any id missing from the inflated layout leaves its field
 * null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemOneSearchShareDelete extends BaseViewHolder {


    public RelativeLayout vAll;
    public AppCompatTextView vName;
    public AppCompatImageView vDelete;

    public VhItemOneSearchShareDelete(View v) {
        super(v);

        vAll = v.findViewById(R.id.vAll);
        vName = v.findViewById(R.id.vName);
        vDelete = v.findViewById(R.id.vDelete);


    }
}
