/*
 * Binds an hour NumberPicker, a minute NumberPicker, and cancel and confirm texts for an hour
 * segment dialog. The pickers' ranges are not set here, so they keep their defaults until a caller
 * sets min and max.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogHourSeg {
    public static int LAYOUT_RES = R.layout.dialog_hour_seg;
    public NumberPicker vHour;
    public NumberPicker vMinute;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogHourSeg(View view) {
        vHour = view.findViewById(R.id.vHour);
        vMinute = view.findViewById(R.id.vMinute);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
