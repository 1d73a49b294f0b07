/*
 * Gathers the views of one settings row that combines a switch, a radio group of two buttons and a
 * seek bar with its own title and level text. All ten references are resolved once from the item
 * view in the constructor; binding code then reads and writes these public fields directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingSwitchRadioSeek extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vSettingName;
    public SwitchNoWatch vSwitch;
    public AppCompatTextView vRadioGroupTitle;
    public RadioGroup vRadioGroup;
    public RadioButton vRadioButton1;
    public RadioButton vRadioButton2;
    public AppCompatTextView vSeekTitle;
    public AppCompatTextView vLevel;
    public AppCompatSeekBar vSeek;


    public VhItemAppSettingSwitchRadioSeek(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vSettingName = view.findViewById(R.id.vSettingName);
        vSwitch = view.findViewById(R.id.vSwitch);
        vRadioGroupTitle = view.findViewById(R.id.vRadioGroupTitle);
        vRadioGroup = view.findViewById(R.id.vRadioGroup);
        // Both buttons are searched for from the row's root rather than from the group, so the
        // lookup works wherever they sit inside the item view.
        vRadioButton1 = view.findViewById(R.id.vRadioButton1);
        vRadioButton2 = view.findViewById(R.id.vRadioButton2);
        vSeekTitle = view.findViewById(R.id.vSeekTitle);
        vLevel = view.findViewById(R.id.vLevel);
        vSeek = view.findViewById(R.id.vSeek);
    }
}
