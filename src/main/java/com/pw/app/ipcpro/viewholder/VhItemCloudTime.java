/*
 * Keeps the time and video-count text views of one list row, both resolved from the item view at
 * construction and reused on every bind.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemCloudTime extends BaseViewHolder {

    public AppCompatTextView vTime;
    public AppCompatTextView vVideoCount;

    public VhItemCloudTime(View view) {
        super(view);
        vTime = view.findViewById(R.id.vTime);
        vVideoCount = view.findViewById(R.id.vVideoCount);
    }
}
