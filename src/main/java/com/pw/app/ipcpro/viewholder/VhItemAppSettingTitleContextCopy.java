/*
 * Holds the title, content text and copy icon of a settings row, found by id in the item view when
 * the holder is constructed.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingTitleContextCopy extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public AppCompatImageView vCopy;

    public VhItemAppSettingTitleContextCopy(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vTitle = view.findViewById(R.id.vTitle);
        vContent = view.findViewById(R.id.vContent);
        // Null when the inflated layout has no view with this id, so callers must check before
        // use.
        vCopy = view.findViewById(R.id.vCopy);
    }
}
