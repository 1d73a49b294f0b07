/*
 * Wraps one page view and caches its only image view by id, so binding can set the picture without
 * searching again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemStartUpSwipePic extends BaseViewHolder {


    public AppCompatImageView vImage;

    public VhItemStartUpSwipePic(View v) {
        super(v);

        vImage = v.findViewById(R.id.vImage);


    }
}
