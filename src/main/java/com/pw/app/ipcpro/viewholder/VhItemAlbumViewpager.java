/*
 * Pager page holder that keeps the image and play icon views of its page after passing the page to
 * BaseViewHolder.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAlbumViewpager extends BaseViewHolder {

    public AppCompatImageView vImage;
    public AppCompatImageView vPlay;

    public VhItemAlbumViewpager(View itemView) {
        super(itemView);
        vImage = itemView.findViewById(R.id.vImage);
        vPlay = itemView.findViewById(R.id.vPlay);

    }
}
