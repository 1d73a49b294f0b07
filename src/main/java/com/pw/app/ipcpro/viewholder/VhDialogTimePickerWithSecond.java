/*
 * Finds the cancel and confirm text views and the hour, minute and seconds NumberPickers in a root
 * inflated from dialog_time_picker_with_second. No picker range or value is configured here, only
 * references are taken.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogTimePickerWithSecond {


    public static int LAYOUT_RES = R.layout.dialog_time_picker_with_second;

    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;
    public NumberPicker vHour;
    public NumberPicker vMinute;
    public NumberPicker vSeconds;


    public VhDialogTimePickerWithSecond(View v) {
        vCancel = v.findViewById(R.id.cancel);
        vConfirm = v.findViewById(R.id.confirm);
        vHour = v.findViewById(R.id.hour);
        vMinute = v.findViewById(R.id.minute);
        vSeconds = v.findViewById(R.id.seconds);

    }

}
