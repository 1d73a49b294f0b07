/*
 * Caches the widgets of a settings row with a name, a content text and an arrow image, looked up
 * once by resource id. It matches the string holder without the icon.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingSubtitleNullString extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vContent;
    public AppCompatImageView vArrowImage;

    /**
     * The Ph lookup is absent, so this row's layout does not need a view with that id.
     */
    public VhItemAppSettingSubtitleNullString(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vSettingName = view.findViewById(R.id.ls);
        vContent = view.findViewById(R.id.gb);
        vArrowImage = view.findViewById(R.id.P4);
    }
}
