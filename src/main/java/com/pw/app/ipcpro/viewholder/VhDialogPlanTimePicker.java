/*
 * Looks up the cancel and confirm texts and the hour and minute pickers of the
 * dialog_plan_time_picker layout by ID in the constructor and keeps them in public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogPlanTimePicker {

    public static int LAYOUT_RES = R.layout.dialog_plan_time_picker;

    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;
    /**
     * The pickers are only resolved here, with no range or value set, so the caller must configure
     * them before use.
     */
    public NumberPicker vHour;
    public NumberPicker vMinute;

    public VhDialogPlanTimePicker(View view) {
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
        vHour = view.findViewById(R.id.vHour);
        vMinute = view.findViewById(R.id.vMinute);
    }
}
