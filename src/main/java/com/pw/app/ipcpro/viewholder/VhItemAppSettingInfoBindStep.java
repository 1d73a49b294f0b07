/*
 * Caches the container, step name text and step image of one row, each resolved once from the
 * inflated item view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingInfoBindStep extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vStepName;
    public AppCompatImageView vStepImage;
    
    public VhItemAppSettingInfoBindStep(View view) {
        // The base holder stores the item view; a lookup whose id the layout lacks leaves its
        // field null.
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vStepName = view.findViewById(R.id.vStepName);
        vStepImage = view.findViewById(R.id.vStepImage);
    }
}
