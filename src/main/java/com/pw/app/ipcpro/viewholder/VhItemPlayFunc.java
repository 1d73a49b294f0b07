/*
 * Caches an item layout with an icon and a label. The three lookups run once per holder, so a
 * recycled holder keeps the same view references while its contents are rebound.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemPlayFunc extends BaseViewHolder {


    public LinearLayout       vItemLayout;
    public AppCompatImageView vIcon;
    public AppCompatTextView  vText;

    public VhItemPlayFunc(View v) {
        super(v);

        vItemLayout = v.findViewById(R.id.vItemLayout);
        vIcon = v.findViewById(R.id.vIcon);
        vText = v.findViewById(R.id.vText);

    }
}
