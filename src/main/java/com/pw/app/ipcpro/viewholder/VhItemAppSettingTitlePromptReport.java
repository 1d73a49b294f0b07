/*
 * Holds a title and two row containers, each paired with a checkbox, all found by id in the item
 * view once when the holder is built and kept as public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingTitlePromptReport extends BaseViewHolder {
    public AppCompatTextView vTitleName;
    public LinearLayout vInternetAccess;
    /**
     * Checkbox and container are separate fields, so binding code can attach listeners or state to
     * either one.
     */
    public AppCompatCheckBox cbInternetAccess;
    public LinearLayout vVideoOnOff;
    public AppCompatCheckBox cbVideoOnOff;

    public VhItemAppSettingTitlePromptReport(View view) {
        super(view);
        vTitleName = view.findViewById(R.id.vTitleName);
        vInternetAccess = view.findViewById(R.id.vInternetAccess);
        cbInternetAccess = view.findViewById(R.id.cbInternetAccess);
        vVideoOnOff = view.findViewById(R.id.vVideoOnOff);
        cbVideoOnOff = view.findViewById(R.id.cbVideoOnOff);
    }
}
