/*
 * Caches the widgets of a settings row with a title block holding a name, a subtitle and an icon,
 * and an extra area holding a time text and a slider. All are looked up once by resource id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingSubtitleSeek extends BaseViewHolder {

    public LinearLayout vAll;
    /**
     * vTitle is a LinearLayout found by mw, while several other holders read mw as a text view.
     * Each layout must therefore put the matching class under that id, or the cast fails during
     * construction.
     */
    public LinearLayout vTitle;

    public AppCompatTextView vSettingName;
    public AppCompatTextView vSubTitle;
    public AppCompatImageView vIcon;

    public LinearLayout vExtra;

    public AppCompatTextView vSeekTime;
    public SeekBar vSeekBar;

    public VhItemAppSettingSubtitleSeek(View view) {
        super(view);

        vAll = view.findViewById(R.id.E4);
        vTitle = view.findViewById(R.id.mw);
        vSettingName = view.findViewById(R.id.ls);
        vSubTitle = view.findViewById(R.id.Yt);
        vIcon = view.findViewById(R.id.Ph);

        // The extra area is cached on its own, so it can be shown or hidden as a whole apart from
        // the slider and time text inside it.
        vExtra = view.findViewById(R.id.ve);
        vSeekTime = view.findViewById(R.id.Br);
        vSeekBar = view.findViewById(R.id.zr);
    }
}
