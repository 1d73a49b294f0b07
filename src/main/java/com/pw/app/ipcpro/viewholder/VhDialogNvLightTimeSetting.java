/*
 * Binds the views of the dialog_nv_light_time_setting layout into public fields in one constructor
 * pass. Three option bars offer the modes, and a block of start, end and next-day texts goes with
 * a time range.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarView;

public class VhDialogNvLightTimeSetting {

    public static int LAYOUT_RES = R.layout.dialog_nv_light_time_setting;

    /**
     * vCancel is a LinearLayout, not a text view, so callers can treat it only as a generic view.
     */
    public LinearLayout vCancel;
    public AppCompatTextView vOk;

    /**
     * The three option bars are separate views; this holder does not keep them mutually exclusive.
     */
    public OptionBarView vBarAutoSensing;
    public OptionBarView vBarAlwaysClose;
    public OptionBarView vBarTimeOpen;

    /**
     * The time block nests the end-time row in vEndTimeLayout, next to vNextDay, which is a
     * separate text view.
     */
    public LinearLayout vTimeSetLayout;
    public AppCompatTextView vStartTime;
    public LinearLayout vEndTimeLayout;
    public AppCompatTextView vEndTime;
    public AppCompatTextView vNextDay;

    /**
     * Each field is set by its own ID lookup, and an ID missing from the given view leaves that
     * field null.
     */
    public VhDialogNvLightTimeSetting(View view) {
        vCancel = view.findViewById(R.id.vCancel);
        vOk = view.findViewById(R.id.vOk);

        vBarAutoSensing = view.findViewById(R.id.vBarAutoSensing);
        vBarAlwaysClose = view.findViewById(R.id.vBarAlwaysClose);
        vBarTimeOpen = view.findViewById(R.id.vBarTimeOpen);

        vTimeSetLayout = view.findViewById(R.id.vTimeSetLayout);
        vStartTime = view.findViewById(R.id.vStartTime);
        vEndTimeLayout = view.findViewById(R.id.vEndTimeLayout);
        vEndTime = view.findViewById(R.id.vEndTime);
        vNextDay = view.findViewById(R.id.vNextDay);
    }
}
