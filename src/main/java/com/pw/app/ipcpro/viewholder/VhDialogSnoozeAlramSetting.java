/*
 * Resolves the views of the dialog_snooze_alarm_setting layout into public fields. The constructor
 * does one id lookup per field against the root it is given, which should be inflated from
 * LAYOUT_RES, and these references are not refreshed afterwards.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;

public class VhDialogSnoozeAlramSetting {
    public static int LAYOUT_RES = R.layout.dialog_snooze_alarm_setting;

    public AppCompatTextView vCancel;
    public AppCompatTextView vTitle;
    public AppCompatTextView vConfirm;
    public ConstraintLayout clInterval;
    /**
     * Six text views with duration-named ids; any id missing from the passed root leaves its field
     * null.
     */
    public AppCompatTextView vFifteenMin;
    public AppCompatTextView vThirtyMin;
    public AppCompatTextView vOneHour;
    public AppCompatTextView vSixHours;
    public AppCompatTextView vTwelveHours;
    public AppCompatTextView vTwentyFourHours;

    public VhDialogSnoozeAlramSetting(View v) {
        vCancel = v.findViewById(R.id.cancel);
        vTitle = v.findViewById(R.id.title);
        vConfirm = v.findViewById(R.id.confirm);
        clInterval = v.findViewById(R.id.cl_interval);
        vFifteenMin = v.findViewById(R.id.fifteen_min);
        vThirtyMin = v.findViewById(R.id.thirty_min);
        vOneHour = v.findViewById(R.id.one_hour);
        vSixHours = v.findViewById(R.id.six_hours);
        vTwelveHours = v.findViewById(R.id.twelve_hours);
        vTwentyFourHours = v.findViewById(R.id.twenty_four_hours);
    }
}
