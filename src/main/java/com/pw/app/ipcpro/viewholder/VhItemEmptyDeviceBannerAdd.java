/*
 * Resolves the text view with id add once in the constructor, giving bind code a field for setting
 * its label and click listener.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemEmptyDeviceBannerAdd extends BaseViewHolder {

    public AppCompatTextView vAdd;

    public VhItemEmptyDeviceBannerAdd(View itemView) {
        super(itemView);
        vAdd = itemView.findViewById(R.id.add);
    }
}
