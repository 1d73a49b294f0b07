/*
 * Dialog with hour (0–23) and minute (0–59) number pickers that reports the chosen time through a
 * callback. setTime seeds the pickers before the dialog is shown. onViewCreated sets the ranges,
 * then the values, and then blocks focus on the pickers' children. Cancel dismisses and calls the
 * optional cancel listener. Confirm dismisses and passes {hour, minute} only when a result
 * callback is set.
 */
package com.pw.app.ipcpro.component.common;

import app.click.ThrottleClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.ThemedDialogViewSetting;
import com.pw.app.ipcpro.viewholder.VhDialogTimePicker;
import com.un.componentax.dialog.WideDialogFragment;

import logging.Logger;

import callback.HourSegSelectCallback;

/**
 * <h1>对话框 - 时间选择</h1>
 */
public class DialogTimePicker
        extends WideDialogFragment {
    /**
     * Both are 0, which shows 00:00, if setTime is never called.
     */
    int hourNum;
    int minuteNum;
    private HourSegSelectCallback onResult;
    private VhDialogTimePicker vh;
    private View.OnClickListener onCancelListener;

    public static DialogTimePicker newInstance() {
        DialogTimePicker v = new DialogTimePicker();
        return v;
    }

    @Override
    protected int getResId() {
        return R.layout.dialogTimePicker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new ThemedDialogViewSetting());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogTimePicker(view);
        vh.vHour.setMinValue(0);
        vh.vHour.setMaxValue(23);
        vh.vMinute.setMinValue(0);
        // Ranges are set before values so that a seeded hour of 0–23 and minute of 0–59 are
        // accepted as given.
        vh.vMinute.setMaxValue(59);
        vh.vHour.setValue(hourNum);
        vh.vMinute.setValue(minuteNum);

        // Blocking descendant focus keeps the pickers' inner text fields from taking focus, so
        // values change by scrolling rather than by typing.
        vh.vHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        vh.vMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Both buttons dismiss first; their callbacks run afterwards within the same
                // click.
                dismissAllowingStateLoss();
                if (onCancelListener != null) {
                    onCancelListener.onClick(v);
                }
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
                if (onResult != null) {
                    int hour = vh.vHour.getValue();
                    int minute = vh.vMinute.getValue();
                    // This log line is written only when a result callback is set.
                    Logger.debug("onThrottleClick: %d:%d"
                            , hour, minute);
                    // For example, pickers at 7 and 5 deliver {7, 5}.
                    onResult.onResult(new int[]{hour, minute});
                }
            }
        });

    }

    /**
     * Optional; it receives the cancel button view after dismissal and is not cleared after use.
     */
    public DialogTimePicker setOnCancelListener(View.OnClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public DialogTimePicker setOnResult(HourSegSelectCallback onResult) {
        this.onResult = onResult;
        return this;
    }

    public DialogTimePicker setTime(int hourNum, int minuteNum) {
        this.hourNum = hourNum;
        this.minuteNum = minuteNum;
        return this;
    }
}
