/*
 * Holds the hour and minute NumberPickers plus the cancel and confirm text views of
 * dialog_time_picker, found by id once; this class sets no picker range or value.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogTimePicker {
    public static int LAYOUT_RES = R.layout.dialog_time_picker;

    public NumberPicker vHour;
    public NumberPicker vMinute;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogTimePicker(View v) {
        vHour = v.findViewById(R.id.hour);
        vMinute = v.findViewById(R.id.minute);
        vCancel = v.findViewById(R.id.cancel);
        vConfirm = v.findViewById(R.id.confirm);
    }
}
