/*
 * Caches an item's frame layout and an image view, found once in the constructor so binding code
 * reads fields directly; a field stays null if the inflated layout lacks its id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemUnionImage extends BaseViewHolder {
    public FrameLayout vUnionLayout;
    public AppCompatImageView vUnionImage;

    public VhItemUnionImage(View view) {
        super(view);
        vUnionLayout = view.findViewById(R.id.vUnionLayout);
        vUnionImage = view.findViewById(R.id.vUnionImage);
    }
}
