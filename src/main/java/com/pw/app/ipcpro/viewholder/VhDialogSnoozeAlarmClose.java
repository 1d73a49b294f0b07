/*
 * Binds the two text views with ids cancel and confirm from an inflated dialog_snooze_alarm_close
 * root, once, at construction.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogSnoozeAlarmClose {

    public static int LAYOUT_RES = R.layout.dialog_snooze_alarm_close;

    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogSnoozeAlarmClose(View v) {
        vCancel = v.findViewById(R.id.cancel);
        vConfirm = v.findViewById(R.id.confirm);
    }
}
