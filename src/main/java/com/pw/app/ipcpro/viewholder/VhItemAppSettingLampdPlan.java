/*
 * Caches the widgets of a settings row that has a header, a config area, a start and end time pair
 * and three label-and-slider pairs, all looked up once by resource id. The slider ids match the
 * ones the lamp-on holder uses. The time ids match the select-time holder, so one layout
 * convention serves both. A missing id leaves its field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingLampdPlan extends BaseViewHolder {
    public LinearLayout vAll;
    public LinearLayout vLayoutContent;

    public AppCompatTextView vSettingName;
    public AppCompatTextView vSubTitle;
    public AppCompatImageView vIcon;

    public LinearLayout vLayoutConfig;

    public AppCompatTextView vStartTime;
    public AppCompatTextView vEndTime;

    public AppCompatTextView vBrigntNobodyContent;
    public SeekBar vBrightNobody;

    public AppCompatTextView vBrigntHasManContent;
    public SeekBar vBrightHasMan;

    public AppCompatTextView vBrigntManDurationContent;
    public SeekBar vBrightManDuration;

    public VhItemAppSettingLampdPlan(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vLayoutContent = view.findViewById(R.id.bk);
        vSettingName = view.findViewById(R.id.ls);
        vSubTitle = view.findViewById(R.id.Yt);
        vIcon = view.findViewById(R.id.Ph);
        vLayoutConfig = view.findViewById(R.id.Zj);
        // Ot and de are the same ids that the select-time holder resolves as its start and end
        // time text.
        vStartTime = view.findViewById(R.id.Ot);
        vEndTime = view.findViewById(R.id.de);
        vBrigntNobodyContent = view.findViewById(R.id.Y8);
        vBrightNobody = view.findViewById(R.id.U8);
        vBrigntHasManContent = view.findViewById(R.id.W8);
        vBrightHasMan = view.findViewById(R.id.S8);
        vBrigntManDurationContent = view.findViewById(R.id.X8);
        vBrightManDuration = view.findViewById(R.id.T8);
    }
}
