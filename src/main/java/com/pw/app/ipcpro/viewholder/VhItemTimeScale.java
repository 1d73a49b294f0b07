/*
 * Caches a FrameLayout container, an image and a text view from a row by id, once per holder.
 * Later binds reuse these references while the holder is recycled.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemTimeScale extends BaseViewHolder {


    public FrameLayout        vContainer;
    public AppCompatImageView vImg;
    public AppCompatTextView  vVideoLength;

    public VhItemTimeScale(View v) {
        super(v);
        vContainer = v.findViewById(R.id.vContainer);
        vImg = v.findViewById(R.id.vImg);
        vVideoLength = v.findViewById(R.id.vVideoLength);


    }
}
