/*
 * Caches references to the child views of one settings row that shows a name, subtitle, icon, an
 * extra section and a start and end time, so binding code can fill them on each bind without
 * searching again. Each lookup runs once, in the constructor, against the row's root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingSubtitleSelectTime extends BaseViewHolder {
    public LinearLayout vAll;
    public LinearLayout vClickArea;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vSubTitle;
    public AppCompatImageView vIcon;
    public LinearLayout vExtra;
    public AppCompatTextView vStartTime;
    public AppCompatTextView vEndTime;

    public VhItemAppSettingSubtitleSelectTime(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vClickArea = view.findViewById(R.id.vClickArea);
        vSettingName = view.findViewById(R.id.vSettingName);
        vSubTitle = view.findViewById(R.id.vSubTitle);
        vIcon = view.findViewById(R.id.vIcon);
        vExtra = view.findViewById(R.id.vExtra);
        // Both time fields are null if the inflated layout has no view with these ids.
        vStartTime = view.findViewById(R.id.vStartTime);
        vEndTime = view.findViewById(R.id.vEndTime);

    }
}
