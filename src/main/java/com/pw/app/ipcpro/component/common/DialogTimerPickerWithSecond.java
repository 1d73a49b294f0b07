/*
 * Shows a dialog with hour, minute and second pickers and hands the chosen time to a callback when
 * the user confirms. A factory method picks the layout and gravity, and setTime and setOnResult
 * store the preset time and the listener. onCreateDialog then binds the view holder, applies the
 * ranges and the preset, and wires the two buttons. The preset is read only when the dialog is
 * created, so setTime must be called before the dialog is shown.
 */
package com.pw.app.ipcpro.component.common;

import app.click.ThrottleClickListener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.LayoutDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogTimePickerWithSecond;

import logging.Logger;

import callback.HourSegSelectCallback;

public class DialogTimerPickerWithSecond extends LayoutDialogFragment {
    private static final String TAG = "DialogTimerPickerWithSecond";
    private VhDialogTimePickerWithSecond vh;
    private HourSegSelectCallback onResult;

    /**
     * Preset values copied into the pickers in onCreateDialog; they default to 0, so a dialog
     * without setTime opens at 0:0:0.
     */
    int hourNum;
    int minuteNum;
    int secondNum;

    public static DialogTimerPickerWithSecond newInstanceBottom(){
        DialogTimerPickerWithSecond dialog = new DialogTimerPickerWithSecond();
        // Both factory methods use this class and the same view holder; they differ only in layout
        // resource and gravity.
        dialog.setArgs(R.layout.layout_dialog_time_picker_2col, Gravity.BOTTOM);
        return dialog;
    }

    public static DialogTimerPickerWithSecond newInstanceEnd() {
        DialogTimerPickerWithSecond dialog = new DialogTimerPickerWithSecond();
        dialog.setArgs(R.layout.layout_dialog_time_picker_3col, Gravity.END);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The holder is built from mView only after super.onCreateDialog has returned.
        this.vh = new VhDialogTimePickerWithSecond(mView);
        this.vh.vHour.setMinValue(0);
        this.vh.vHour.setMaxValue(23);
        this.vh.vMinute.setMinValue(0);
        this.vh.vMinute.setMaxValue(59);
        this.vh.vSeconds.setMinValue(0);
        this.vh.vSeconds.setMaxValue(59);

        // The ranges are set first, so each preset lands inside 0–23 or 0–59; setTime itself does
        // no range check.
        this.vh.vHour.setValue(hourNum);
        this.vh.vMinute.setValue(minuteNum);
        this.vh.vSeconds.setValue(secondNum);

        // Blocks focus for the child views inside each picker.
        this.vh.vHour.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        this.vh.vMinute.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        this.vh.vSeconds.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        this.vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        this.vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Confirm closes the dialog first and then reads the pickers; if no callback is
                // set it only closes.
                dismissAllowingStateLoss();
                if (onResult != null) {
                    // The array order is hour, minute, second, e.g. {9, 5, 30} for 09:05:30.
                    int[] re = new int[]{vh.vHour.getValue(), vh.vMinute.getValue(), vh.vSeconds.getValue()};
                    Logger.logFormat("[%s]onThrottleClick: %d:%d:%d", TAG, re[0], re[1], re[2]);
                    onResult.onResult(re);
                }
            }
        });
        return dialog;
    }

    public DialogTimerPickerWithSecond setOnResult(HourSegSelectCallback onResult) {
        this.onResult = onResult;
        return this;
    }

    /**
     * Returns this for chaining; calls made after the dialog is created do not reach the pickers.
     */
    public DialogTimerPickerWithSecond setTime(int hour, int minute, int second) {
        this.hourNum = hour;
        this.minuteNum = minute;
        this.secondNum = second;
        return this;
    }
}
