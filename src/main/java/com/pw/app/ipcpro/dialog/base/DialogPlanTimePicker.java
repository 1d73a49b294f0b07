/*
 * Bottom-anchored hour and minute picker. Callers build it with create(), optionally call setTime
 * and setResultListener, then show it. onCreateDialog sets up both NumberPickers from the stored
 * time and wires cancel and confirm. Confirm reports the picked values as a two-element int array
 * {hour, minute}.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;
import logging.Logger;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogPlanTimePicker;
import callback.HourSegSelectCallback;

public class DialogPlanTimePicker extends LayoutDialogFragment {
    /**
     * Initial values shown by the pickers; both stay 0 unless setTime is called before the dialog
     * is created.
     */
    int hour;
    int minute;

    private VhDialogPlanTimePicker viewHolder;
    private HourSegSelectCallback resultListener;

    public static DialogPlanTimePicker create() {
        DialogPlanTimePicker instance = new DialogPlanTimePicker();
        instance.setArgs(R.layout.dialog_plan_time_picker, Gravity.BOTTOM);
        return instance;
    }

    public DialogPlanTimePicker setResultListener(HourSegSelectCallback listener) {
        this.resultListener = listener;
        return this;
    }

    /**
     * Values are read only in onCreateDialog, so calling this later does not move the pickers.
     * Values should lie within 0–23 and 0–59 to match the picker ranges.
     */
    public DialogPlanTimePicker setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        this.viewHolder = new VhDialogPlanTimePicker(mView);
        // Ranges are set before setValue so the stored time is applied within 0–23 and 0–59.
        viewHolder.vHour.setMinValue(0);
        viewHolder.vHour.setMaxValue(23);
        viewHolder.vMinute.setMinValue(0);
        viewHolder.vMinute.setMaxValue(59);
        viewHolder.vHour.setValue(hour);
        viewHolder.vMinute.setValue(minute);
        // FOCUS_BLOCK_DESCENDANTS keeps each picker's inner text field from taking focus, so
        // values are changed by scrolling instead of typing.
        viewHolder.vHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        viewHolder.vMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // Dismisses first, then reads the pickers; hour 7 and minute 5 give {7, 5}, logged as
        // "7:5". Nothing is reported when no listener is set.
        viewHolder.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
                if (resultListener != null) {
                    int hourV = viewHolder.vHour.getValue();
                    int minuteV = viewHolder.vMinute.getValue();
                    Logger.logFormat("onThrottleClick: %d:%d", hourV, minuteV);
                    resultListener.onResult(new int[]{hourV, minuteV});
                }
            }
        });
        return dialog;
    }
}
