/*
 * Caches the widgets of a settings row with a leading setting icon, a name, a second icon and a
 * subtitle, looked up once by resource id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingSubtitleCheckbox extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vSettingIcon;
    public AppCompatTextView vSettingName;
    public AppCompatImageView vIcon;
    public AppCompatTextView vSubTitle;

    public VhItemAppSettingSubtitleCheckbox(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        // hs gives the leading icon, kept apart from the Ph icon. The checkbox-or-arrow holder
        // reads hs the same way.
        vSettingIcon = view.findViewById(R.id.hs);
        vSettingName = view.findViewById(R.id.ls);
        vIcon = view.findViewById(R.id.Ph);
        vSubTitle = view.findViewById(R.id.Yt);
    }
}
