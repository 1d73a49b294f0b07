/*
 * Dialog with two number pickers that returns a pair of hour values through a callback. setTime
 * seeds the pickers, and onViewCreated sets their ranges before their values. Confirm dismisses
 * the dialog and then reports both picker values; cancel only dismisses.
 */
package com.pw.app.ipcpro.component.common;

import app.click.ThrottleClickListener;

import android.os.Bundle;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.ThemedDialogViewSetting;
import com.pw.app.ipcpro.viewholder.VhDialogHourSeg;
import com.un.componentax.dialog.WideDialogFragment;

import callback.HourSegSelectCallback;

/**
 * <h1>对话框 - 时间分段选择</h1>
 */
public class DialogHourSegPicker
        extends WideDialogFragment {
    /**
     * Initial values for the two pickers; both are 0 if setTime is never called.
     */
    int hourNum;
    int hourNum2;
    private HourSegSelectCallback onResult;
    private VhDialogHourSeg vh;

    public static DialogHourSegPicker newInstance() {
        DialogHourSegPicker v = new DialogHourSegPicker();
        return v;
    }

    @Override
    protected int getResId() {
        return R.layout.dialogHourSeg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new ThemedDialogViewSetting());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogHourSeg(view);
        vh.vHour.setMinValue(0);
        vh.vHour.setMaxValue(23);
        vh.vMinute.setMinValue(0);
        // The second picker also uses the range 0 to 23, so both pickers select whole hours.
        vh.vMinute.setMaxValue(23);
        // Ranges are set before values so that seeded values in 0 to 23 are accepted as given.
        vh.vHour.setValue(hourNum);
        vh.vMinute.setValue(hourNum2);

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // dismissAllowingStateLoss does not throw if the host's state is already saved,
                // and vh is still read afterwards for the result.
                dismissAllowingStateLoss();
                if (onResult != null) {
                    // The result is {first, second}; for example, pickers at 8 and 18 give {8,
                    // 18}.
                    onResult.onResult(new int[]{vh.vHour.getValue(), vh.vMinute.getValue()});
                }
            }
        });
    }

    public DialogHourSegPicker setOnResult(HourSegSelectCallback onResult) {
        this.onResult = onResult;
        return this;
    }

    public DialogHourSegPicker setTime(int hourNum, int hourNum2) {
        this.hourNum = hourNum;
        this.hourNum2 = hourNum2;
        return this;
    }
}
