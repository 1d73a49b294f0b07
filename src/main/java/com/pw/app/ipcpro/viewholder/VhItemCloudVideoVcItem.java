/*
 * Caches the image and the length text of one row at construction, so bind code reads fields
 * instead of searching the view tree.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemCloudVideoVcItem extends BaseViewHolder {

    public AppCompatImageView vImg;
    public AppCompatTextView vVideoLength;
    public VhItemCloudVideoVcItem(View itemView) {
        super(itemView);
        // Each lookup returns null if the inflated layout has no view with that id, so later calls
        // on the field would throw.
        vImg = itemView.findViewById(R.id.img);
        vVideoLength = itemView.findViewById(R.id.video_length);
    }
}
