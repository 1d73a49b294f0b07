/*
 * Stores a container, an icon, a title text, a content text and an arrow image as fields when the
 * holder is created, so binding for each item only sets values.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemHorImgTitleContextArrow extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon, vArrow;
    public AppCompatTextView  vTitle, vContent;

    public VhItemHorImgTitleContextArrow(View itemView) {
        super(itemView);
        vAll = itemView.findViewById(R.id.all);
        vIcon = itemView.findViewById(R.id.icon);
        vTitle = itemView.findViewById(R.id.title);
        vContent = itemView.findViewById(R.id.content);

        // Lookup order has no effect, because each call searches itemView on its own, so the arrow
        // can be fetched last.
        vArrow = itemView.findViewById(R.id.arrow);
    }
}
