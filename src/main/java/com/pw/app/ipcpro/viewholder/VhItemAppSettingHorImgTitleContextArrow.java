/*
 * Holds the container, icon, title, content text and arrow of a horizontal row, each found once by
 * id; the fields match the icon variant minus its two frames.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingHorImgTitleContextArrow extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon, vArrow;
    public AppCompatTextView vTitle, vContent;
    
    public VhItemAppSettingHorImgTitleContextArrow(View view) {
        // Lookups search the item view's subtree; a missing id yields a null field.
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vIcon = view.findViewById(R.id.vIcon);
        vTitle = view.findViewById(R.id.vTitle);
        vContent = view.findViewById(R.id.vContent);
        vArrow = view.findViewById(R.id.vArrow);
    }
}
