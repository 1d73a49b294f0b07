/*
 * Row holder that caches the date text view of an album list item, found once when the holder is
 * created.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAlbumDate extends BaseViewHolder {

    public AppCompatTextView album_date_item_date_tv;

    public VhItemAlbumDate(View itemView) {
        super(itemView);

        album_date_item_date_tv = itemView.findViewById(R.id.album_date_item_date_tv);
    }
}
