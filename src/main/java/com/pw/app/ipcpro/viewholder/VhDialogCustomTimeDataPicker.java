package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

/**
 * Resolves cancel and confirm labels and a framework DatePicker for a date choosing dialog.
 */
public class VhDialogCustomTimeDataPicker {
    public static int LAYOUT_RES = R.layout.p4;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;
    /**
     * DatePicker's getMonth() counts from zero, so January reads as 0 and December as 11.
     */
    public DatePicker vCustomDatePicker;

    public VhDialogCustomTimeDataPicker(View v) {
        vCancel = v.findViewById(R.id.k9);
        vConfirm = v.findViewById(R.id.Ra);
        vCustomDatePicker = v.findViewById(R.id.Nb);
    }
}
