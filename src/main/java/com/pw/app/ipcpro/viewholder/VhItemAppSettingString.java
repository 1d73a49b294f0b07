/*
 * Caches the widgets of a settings row with an icon, a name, a content text and an arrow image,
 * looked up once by resource id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingString extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vContent;
    public AppCompatImageView vArrowImage;

    public VhItemAppSettingString(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vIcon = view.findViewById(R.id.Ph);
        vSettingName = view.findViewById(R.id.ls);
        vContent = view.findViewById(R.id.gb);
        // The arrow uses P4, the same id that the null-string and checkbox-or-arrow holders use
        // for their arrows.
        vArrowImage = view.findViewById(R.id.P4);
    }
}
