/*
 * Caches a row's LinearLayout container, a name label and a mark image. Each is resolved by id
 * once, so binding can update them without repeated tree searches.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemOneSelect extends BaseViewHolder {


    public LinearLayout vAll;
    public AppCompatTextView vName;
    public AppCompatImageView vMark;

    public VhItemOneSelect(View v) {
        super(v);
        vAll = v.findViewById(R.id.vAll);
        vName = v.findViewById(R.id.vName);
        vMark = v.findViewById(R.id.vMark);


    }
}
