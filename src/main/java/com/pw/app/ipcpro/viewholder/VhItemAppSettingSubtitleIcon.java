/*
 * Caches the widgets of a settings row with an icon, a name, a night-vision image and a subtitle,
 * looked up once by resource id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingSubtitleIcon extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vSettingName;
    public AppCompatImageView vNightVision;
    public AppCompatTextView vSubTitle;

    public VhItemAppSettingSubtitleIcon(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vIcon = view.findViewById(R.id.Ph);
        vSettingName = view.findViewById(R.id.ls);
        // Cm appears only in this holder. The other four ids follow the shared settings-row
        // pattern.
        vNightVision = view.findViewById(R.id.Cm);
        vSubTitle = view.findViewById(R.id.Yt);
    }
}
