/*
 * Uses the same three ids, vAll, vName and vDelete, with the same view types as
 * VhItemOneSearchShareDelete, so either holder can wrap a layout that defines them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemOneSelectDelete extends BaseViewHolder {


    public RelativeLayout vAll;
    public AppCompatTextView vName;
    public AppCompatImageView vDelete;

    public VhItemOneSelectDelete(View v) {
        super(v);

        vAll = v.findViewById(R.id.vAll);
        vName = v.findViewById(R.id.vName);
        vDelete = v.findViewById(R.id.vDelete);


    }
}
