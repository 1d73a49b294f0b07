/*
 * Row holder for an album image item, caching the wrapper frame, the image and the check mark
 * icon.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAlbumImage extends BaseViewHolder {

    public FrameLayout album_image_item_fl;

    public AppCompatImageView album_image_item_image_iv;

    /**
     * Found by id like the others; a layout without this id leaves it null, so any caller using it
     * depends on the layout declaring it.
     */
    public AppCompatImageView album_image_item_check_iv;

    public VhItemAlbumImage(View itemView) {
        super(itemView);

        album_image_item_fl = itemView.findViewById(R.id.album_image_item_fl);
        album_image_item_image_iv = itemView.findViewById(R.id.album_image_item_image_iv);
        album_image_item_check_iv = itemView.findViewById(R.id.album_image_item_check_iv);
    }
}
