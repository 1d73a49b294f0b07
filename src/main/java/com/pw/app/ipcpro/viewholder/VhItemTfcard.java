/*
 * Caches a title, two subtitle text views and an icon from a row by id at construction.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemTfcard extends BaseViewHolder {


    public AppCompatTextView  vTitle;
    public AppCompatTextView  vSubTitle1;
    public AppCompatTextView  vSubTitle2;
    public AppCompatImageView vIcon;

    public VhItemTfcard(View v) {
        super(v);

        vTitle = v.findViewById(R.id.vTitle);
        // vSubTitle1 and vSubTitle2 use two separate ids; each one has to exist in the layout, or
        // its field is null.
        vSubTitle1 = v.findViewById(R.id.vSubTitle1);
        vSubTitle2 = v.findViewById(R.id.vSubTitle2);
        vIcon = v.findViewById(R.id.vIcon);


    }
}
