/*
 * Holds the name, subtitle and switch views of one settings row, found once from the item view
 * when the holder is created, so later binds reuse the same references.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingSubtitleSwitch extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vSubTitle;
    public SwitchNoWatch vSwitch;


    public VhItemAppSettingSubtitleSwitch(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vSettingName = view.findViewById(R.id.vSettingName);
        vSubTitle = view.findViewById(R.id.vSubTitle);
        vSwitch = view.findViewById(R.id.vSwitch);
    }
}
