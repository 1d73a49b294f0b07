/*
 * Caches the widgets of a settings row with a name, a subtitle and an icon, looked up once by
 * resource id. The lamp holders use the same four ids for their headers.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingSubtitle extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vSubTitle;
    public AppCompatImageView vIcon;

    /**
     * A missing id leaves its field null, so binding code must allow for a layout without one of
     * these views.
     */
    public VhItemAppSettingSubtitle(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vSettingName = view.findViewById(R.id.ls);
        vSubTitle = view.findViewById(R.id.Yt);
        vIcon = view.findViewById(R.id.Ph);
    }
}
