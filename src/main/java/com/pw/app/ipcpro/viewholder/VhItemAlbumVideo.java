/*
 * Row holder for an album video item: the wrapper frame, thumbnail image, check icon and time text
 * are each found once and kept in public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAlbumVideo extends BaseViewHolder {

    /**
     * Named like the image holder's frame field and bound to the same id, so one id serves both
     * item layouts.
     */
    public FrameLayout album_image_item_fl;

    public AppCompatImageView album_video_item_image_iv;

    public AppCompatImageView album_video_item_check_iv;

    public AppCompatTextView album_video_item_time_tv;

    public VhItemAlbumVideo(View itemView) {
        super(itemView);

        album_image_item_fl = itemView.findViewById(R.id.album_image_item_fl);
        album_video_item_image_iv = itemView.findViewById(R.id.album_video_item_image_iv);
        album_video_item_check_iv = itemView.findViewById(R.id.album_video_item_check_iv);
        album_video_item_time_tv = itemView.findViewById(R.id.album_video_item_time_tv);
    }
}
