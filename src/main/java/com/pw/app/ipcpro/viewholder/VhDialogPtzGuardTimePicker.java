/*
 * Binds the cancel, title and okay text views and two TextConfigNumberPicker views of the guard
 * time picker layout to public fields, with one findViewById each.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.TextConfigNumberPicker;

public class VhDialogPtzGuardTimePicker {

    public static int LAYOUT_RES = R.layout.dialog_ptz_guard_time_picker;

    public AppCompatTextView vCancel;
    public AppCompatTextView vTitle;
    public AppCompatTextView vOkay;
    public TextConfigNumberPicker vHour;
    public TextConfigNumberPicker vMinute;

    public VhDialogPtzGuardTimePicker(View view) {
        vCancel = view.findViewById(R.id.v_cancel);
        vTitle = view.findViewById(R.id.v_title);
        vOkay = view.findViewById(R.id.v_okay);
        // vHour and vMinute must be TextConfigNumberPicker views in the layout, or the assignment
        // cast fails.
        vHour = view.findViewById(R.id.v_hour);
        vMinute = view.findViewById(R.id.v_minute);
    }
}
