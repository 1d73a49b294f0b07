/*
 * Resolves the cancel and confirm text views and the hour, minute and seconds NumberPickers from a
 * root inflated from dialog_time_picker_with_second_dark. Its ids match
 * VhDialogTimePickerWithSecond, so the layout named by LAYOUT_RES is the only difference in its
 * code.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogTimePickerWithSecondDark {


    public static int LAYOUT_RES = R.layout.dialog_time_picker_with_second_dark;

    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;
    public NumberPicker vHour;
    public NumberPicker vMinute;
    public NumberPicker vSeconds;


    public VhDialogTimePickerWithSecondDark(View v) {
        vCancel = v.findViewById(R.id.cancel);
        vConfirm = v.findViewById(R.id.confirm);
        vHour = v.findViewById(R.id.hour);
        vMinute = v.findViewById(R.id.minute);
        vSeconds = v.findViewById(R.id.seconds);

    }

}
