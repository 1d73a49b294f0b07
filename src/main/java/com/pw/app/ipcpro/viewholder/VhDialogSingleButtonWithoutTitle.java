/*
 * Holds direct references to the child views of the dialog_single_button_without_title layout, so
 * dialog code can set text and listeners without repeated lookups. The constructor takes the
 * inflated root view and resolves every field once by id and does nothing else, so the caller
 * inflates LAYOUT_RES first and passes that root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.battery.BatteryBarView;

public class VhDialogSingleButtonWithoutTitle {
    public static int LAYOUT_RES = R.layout.dialog_single_button_without_title;

    public LinearLayout vLlBatteryAll;
    public FrameLayout vLayoutBattery;
    public BatteryBarView vBatteryBar;
    public AppCompatTextView vBatteryPercent;
    public AppCompatImageView vFresh;
    public AppCompatTextView vBatteryTip;
    public AppCompatTextView vSubTitle;
    public AppCompatTextView vContent;
    public AppCompatTextView vEmail;
    public LinearLayout vSingleLL;
    public AppCompatTextView vSingle;
    public FrameLayout vSeparator;
    public AppCompatTextView vConfirm;

    /**
     * Each findViewById searches v and its descendants, and an id absent from that hierarchy
     * leaves its field null, so v must come from LAYOUT_RES or from a layout with the same ids.
     */
    public VhDialogSingleButtonWithoutTitle(View v) {
        vLlBatteryAll = v.findViewById(R.id.ll_battery_all);
        vLayoutBattery = v.findViewById(R.id.layout_battery);
        vBatteryBar = v.findViewById(R.id.battery_bar);
        vBatteryPercent = v.findViewById(R.id.battery_percent);
        vFresh = v.findViewById(R.id.fresh);
        vBatteryTip = v.findViewById(R.id.battery_tip);
        vSubTitle = v.findViewById(R.id.sub_title);
        vContent = v.findViewById(R.id.content);
        vEmail = v.findViewById(R.id.email);
        vSingleLL = v.findViewById(R.id.single_ll);
        vSingle = v.findViewById(R.id.single);
        vSeparator = v.findViewById(R.id.separator);
        vConfirm = v.findViewById(R.id.confirm);
    }
}
