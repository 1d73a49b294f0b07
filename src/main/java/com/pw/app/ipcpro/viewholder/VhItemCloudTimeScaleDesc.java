/*
 * Caches the frame, title, description and vToUse text views of one item; each is found by id in
 * the item view when the holder is constructed and kept for later binds.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemCloudTimeScaleDesc extends BaseViewHolder {
    public FrameLayout vLayout;
    public AppCompatTextView vItemTitle;
    public AppCompatTextView vItemDesc;
    public AppCompatTextView vToUse;


    public VhItemCloudTimeScaleDesc(View view) {
        super(view);
        vLayout = view.findViewById(R.id.vLayout);
        vItemTitle = view.findViewById(R.id.vItemTitle);
        vItemDesc = view.findViewById(R.id.vItemDesc);
        vToUse = view.findViewById(R.id.vToUse);
    }
}
