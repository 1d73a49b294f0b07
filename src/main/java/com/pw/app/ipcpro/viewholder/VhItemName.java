/*
 * Caches the row container and its name label from a list item view, both looked up by id in the
 * constructor so binding reuses them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemName extends BaseViewHolder {


    public LinearLayout vAll;
    public AppCompatTextView vName;

    public VhItemName(View v) {
        super(v);

        vAll = v.findViewById(R.id.vAll);
        vName = v.findViewById(R.id.vName);
    }
}
