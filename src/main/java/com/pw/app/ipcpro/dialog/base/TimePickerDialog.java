/*
 * Shows a date picker anchored to the bottom whose range runs from tomorrow to the same date fifty
 * years ahead. create() sets the layout and gravity, and onCreateDialog binds the picker holder to
 * mView after the super call and wires the buttons. Each button dismisses with state loss allowed
 * before it calls its listener.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import app.click.ThrottleClickListener;
import callback.HourSegSelectCallback;
import callback.IntResultListener;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogCustomTimeDataPicker;

import java.util.Calendar;

public class TimePickerDialog extends LayoutDialogFragment {

    private VhDialogCustomTimeDataPicker picker;

    private HourSegSelectCallback dateSelectListener;

    private IntResultListener cancelListener;

    public static TimePickerDialog create() {
        TimePickerDialog timePickerDialog = new TimePickerDialog();
        timePickerDialog.setArgs(R.layout.dialog_custom_time_data_picker, Gravity.BOTTOM);
        return timePickerDialog;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        picker = new VhDialogCustomTimeDataPicker(mView);
        //设置可选择的日期范围
        Calendar currentCal = Calendar.getInstance();
        int currentYear = currentCal.get(Calendar.YEAR);
        int currentMonth = currentCal.get(Calendar.MONTH);
        int currentD = currentCal.get(Calendar.DAY_OF_MONTH);
        // Only date fields change, so both limits keep the current time of day; for the maximum
        // the year moves up 50 while month and day are set back to today's.
        currentCal.set(Calendar.YEAR, currentYear + 50);
        currentCal.set(Calendar.MONTH, currentMonth);
        currentCal.set(Calendar.DAY_OF_MONTH, currentD);
        picker.vCustomDatePicker.setMaxDate(currentCal.getTimeInMillis());
        currentCal.set(Calendar.YEAR, currentYear);
        currentCal.set(Calendar.MONTH, currentMonth);
        // Day plus one relies on the lenient default Calendar: on the last day of a month it rolls
        // into the 1st of the next month, or of the next year in December.
        currentCal.set(Calendar.DAY_OF_MONTH, currentD + 1);
        picker.vCustomDatePicker.setMinDate(currentCal.getTimeInMillis());
        picker.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
                if (null != cancelListener) {
                    // The cancel listener always receives 1.
                    cancelListener.onResult(1);
                }
            }
        });
        picker.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
                if (null != dateSelectListener) {
                    // The order is day, month, year; DatePicker months are 0-based, so +1 gives 1
                    // to 12, and March yields 3.
                    int[] id = {picker.vCustomDatePicker.getDayOfMonth(), (picker.vCustomDatePicker.getMonth() + 1) ,picker.vCustomDatePicker.getYear()};
                    dateSelectListener.onResult(id);
                }
            }
        });
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public TimePickerDialog setOnCancelListener(IntResultListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public TimePickerDialog setOnDateSelectListener(HourSegSelectCallback listener) {
        this.dateSelectListener = listener;
        return this;
    }
}
