/*
 * Caches a container and three image views of one list item, found once from the inflated item
 * view so binding code reads fields instead of searching the view tree; an id absent from the
 * layout leaves its field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemTrialSelectImage extends BaseViewHolder {
    public FrameLayout vContainer;
    public AppCompatImageView vImage;
    public AppCompatImageView vSelectedCover;
    public AppCompatImageView vSelected;

    public VhItemTrialSelectImage(View view) {
        super(view);
        vContainer = view.findViewById(R.id.vContainer);
        vImage = view.findViewById(R.id.vImage);
        vSelectedCover = view.findViewById(R.id.vSelectedCover);
        vSelected = view.findViewById(R.id.vSelected);
    }
}
