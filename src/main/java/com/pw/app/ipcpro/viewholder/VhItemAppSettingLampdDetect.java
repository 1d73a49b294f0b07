/*
 * Caches the widgets of a settings row that has a title, subtitle and icon header plus a config
 * area with three label-and-slider pairs. The constructor looks up each child once by resource id,
 * so code that binds the row can reach the widgets through fields instead of searching the view
 * tree again. A lookup gives null when the inflated layout has no such id. A view of another class
 * fails the cast while the holder is being built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingLampdDetect extends BaseViewHolder {
    public LinearLayout vAll;
    public LinearLayout vLayoutContent;

    public AppCompatTextView vSettingName;
    public AppCompatTextView vSubTitle;
    public AppCompatImageView vIcon;

    public LinearLayout vLayoutConfig;

    public AppCompatTextView vBrigntContent;
    public SeekBar vBright;

    public AppCompatTextView vBrigntHasManContent;
    public SeekBar vBrightHasMan;

    public AppCompatTextView vBrigntManDurationContent;
    public SeekBar vBrightManDuration;

    /**
     * super(view) has to run before the lookups, because it stores the row as the item view that
     * the list recycles.
     */
    public VhItemAppSettingLampdDetect(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vLayoutContent = view.findViewById(R.id.bk);
        vSettingName = view.findViewById(R.id.ls);
        vSubTitle = view.findViewById(R.id.Yt);
        vIcon = view.findViewById(R.id.Ph);
        vLayoutConfig = view.findViewById(R.id.Zj);
        vBrigntContent = view.findViewById(R.id.V8);
        vBright = view.findViewById(R.id.R8);
        vBrigntHasManContent = view.findViewById(R.id.W8);
        vBrightHasMan = view.findViewById(R.id.S8);
        vBrigntManDurationContent = view.findViewById(R.id.X8);
        vBrightManDuration = view.findViewById(R.id.T8);
    }
}
