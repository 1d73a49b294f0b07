/*
 * Keeps a LinearLayout container, a FrameLayout and an image view of one row, each looked up once
 * by id at construction, for the adapter to bind.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemEmptyDeviceBanner extends BaseViewHolder {

    public LinearLayout      vAll;
    public FrameLayout       vFfImage;
    public AppCompatImageView vImageEmpty;

    public VhItemEmptyDeviceBanner(View itemView) {
        super(itemView);
        vAll = itemView.findViewById(R.id.all);
        // Each field depends only on its own id, so nesting or reordering these views in the
        // layout needs no change here.
        vFfImage = itemView.findViewById(R.id.ff_image);
        vImageEmpty = itemView.findViewById(R.id.image_empty);
    }
}
