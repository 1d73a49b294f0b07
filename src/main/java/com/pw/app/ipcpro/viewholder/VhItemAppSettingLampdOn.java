/*
 * Caches the widgets of a settings row that has a title, subtitle and icon header and a config
 * area with three label-and-slider pairs, looked up once by resource id when the holder is built.
 * The last two pairs use the same ids as the detect-row holder, so shared binding code can treat
 * them alike. A missing id leaves its field null, and a view of another class fails the cast here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingLampdOn extends BaseViewHolder {
    public LinearLayout vAll;
    public LinearLayout vLayoutContent;

    public AppCompatTextView vSettingName;
    public AppCompatTextView vSubTitle;
    public AppCompatImageView vIcon;

    public LinearLayout vLayoutConfig;

    public AppCompatTextView vBrigntNobodyContent;
    public SeekBar vBrightNobody;

    public AppCompatTextView vBrigntHasManContent;
    public SeekBar vBrightHasMan;

    public AppCompatTextView vBrigntManDurationContent;
    public SeekBar vBrightManDuration;

    public VhItemAppSettingLampdOn(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vLayoutContent = view.findViewById(R.id.bk);
        vSettingName = view.findViewById(R.id.ls);
        vSubTitle = view.findViewById(R.id.Yt);
        vIcon = view.findViewById(R.id.Ph);

        vLayoutConfig = view.findViewById(R.id.Zj);

        // The first pair is looked up by Y8 and U8, while the detect-row holder uses V8 and R8 for
        // its first pair.
        vBrigntNobodyContent = view.findViewById(R.id.Y8);

        vBrightNobody = view.findViewById(R.id.U8);

        vBrigntHasManContent = view.findViewById(R.id.W8);

        vBrightHasMan = view.findViewById(R.id.S8);

        vBrigntManDurationContent = view.findViewById(R.id.X8);

        vBrightManDuration = view.findViewById(R.id.T8);
    }
}
