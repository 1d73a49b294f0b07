/*
 * Shows a calendar picker as a dialog, docked at the bottom in portrait or at the end edge in
 * landscape, and reports the shown month and the confirmed day to a DateChangeListener.
 * newInstance stores the start day and the mode in the arguments, and onCreate reads them back.
 * onCreateDialog builds the view holder, styles it for the mode, and wires the buttons and
 * calendar callbacks. Each month change clears the day marks and notifies the listener; marks for
 * the shown month can then be supplied through refreshMarks.
 */
package com.pw.app.ipcpro.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.LayoutDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDatePicker;
import com.pw.app.ipcpro.widget.CustomCalendarView;

import app.click.ThrottleClickListener;
import app.date.DateUtils;
import dimen.DisplayUtil;
import com.pw.app.ipcpro.utils.AppLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DatePickDialog extends LayoutDialogFragment {

    DateChangeListener listener;
    Calendar day;
    boolean todayLimit = false;
    VhDatePicker datePicker;
    private boolean landMode;
    private Calendar selectedDay;

    /**
     * Landscape uses layout h3 anchored at Gravity.END, and portrait uses g3 at Gravity.BOTTOM.
     * The day and mode are kept in the arguments bundle, so they come back when the fragment is
     * recreated.
     */
    public static DatePickDialog newInstance(Calendar day, boolean landMode) {
        DatePickDialog dialog = new DatePickDialog();
        Bundle args;
        if (landMode) {
            args = dialog.setArgs(R.layout.h3, Gravity.END);
        } else {
            args = dialog.setArgs(R.layout.g3, Gravity.BOTTOM);
        }
        args.putSerializable("arg_day", day);
        args.putBoolean("arg_land_mode", landMode);
        return dialog;
    }

    private void notifyMonthChanged() {
        if (listener != null) {
            listener.onMonthChange(datePicker.vDatePicker.getShowDate());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            day = (Calendar) args.getSerializable("arg_day");
            landMode = args.getBoolean("arg_land_mode", false);
        }
        // With no day argument, the start day is the current time adjusted by
        // DateUtils.subtractDay.
        if (day == null) {
            day = Calendar.getInstance();
            DateUtils.subtractDay(day);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        datePicker = new VhDatePicker(mView);
        if (landMode) {
            Window w = dialog.getWindow();
            if (w != null && getContext() != null) {
                WindowManager.LayoutParams p = w.getAttributes();
                // The landscape panel is 205 + 91 + 95 = 391 dp wide and fills the height.
                p.width = DisplayUtil.dp2px(getContext(), 205 + 91 + 95);
                p.height = ViewGroup.LayoutParams.MATCH_PARENT;
                w.setAttributes(p);
            }
            datePicker.vClip.setBackgroundShape(R.drawable.O0);
            datePicker.vClip.setBackgroundColor(0xFF000000);
            datePicker.vTitle.setVisibility(View.INVISIBLE);
        } else {
            datePicker.vClip.setBackgroundShape(R.drawable.g1);
            datePicker.vClip.setBackgroundColor(Color.WHITE);
            datePicker.vTitle.setVisibility(View.VISIBLE);
        }

        String[] weekDayNames= DateUtils.getWeekDayNames();
        List<String> list = new ArrayList<>();
        // Exactly seven entries are copied, indices 0 to 6, so getWeekDayNames must return at
        // least seven names.
        list.add(weekDayNames[0]);
        list.add(weekDayNames[1]);
        list.add(weekDayNames[2]);
        list.add(weekDayNames[3]);
        list.add(weekDayNames[4]);
        list.add(weekDayNames[5]);
        list.add(weekDayNames[6]);

        AppLogger.info("[DatePickDialog]onCreateDialog() weekDayNames = ["+Arrays.toString(weekDayNames)+"]");

        datePicker.vDatePicker.setWeekTexts(list);
        datePicker.vDatePicker.setSelectDay(day);
        datePicker.vDatePicker.setTodayLimit(todayLimit);
        if (landMode) {
            datePicker.vDatePicker.useCompactLayout();
        }
        // Reports the month shown at start, so the listener can load marks for it before any
        // navigation.
        notifyMonthChanged();

        datePicker.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                AppLogger.info("[DatePickDialog]onThrottleClick() vCancel");

                dismissAllowingStateLoss();
            }
        });
        datePicker.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                AppLogger.info("[DatePickDialog]onThrottleClick() vConfirm.");
                // Confirming without tapping a day only dismisses the dialog, because selectedDay
                // stays null until onDayClick runs. whichButton is passed as 0 here.
                dismissAllowingStateLoss();
                if (listener != null && selectedDay != null) {
                    listener.onDateChange(0, selectedDay);
                }
            }
        });
        datePicker.vDatePicker.setOnClickListener(new CustomCalendarView.OnCalendarClickListener() {
            @Override
            public void onDayClick(Calendar day) {
                // The clone keeps a separate copy, so later changes to the calendar's own object
                // do not alter the confirmed day.
                DatePickDialog.this.selectedDay = (Calendar) day.clone();
            }

            @Override
            public void onWeekClick(int currentSelectPosition, String week) {

            }

            @Override
            public void onTitleClick(Calendar day) {
            }

            @Override
            public void onLeftRowClick() {
                datePicker.vDatePicker.shiftMonth(-1);
                // The old marks belong to the previous month, so they are cleared before the
                // listener hears about the new one.
                datePicker.vDatePicker.setMarkedDays(0, 0, null);
                notifyMonthChanged();
            }

            @Override
            public void onRightRowClick() {
                datePicker.vDatePicker.shiftMonth(1);
                datePicker.vDatePicker.setMarkedDays(0, 0, null);
                notifyMonthChanged();
            }
        });

        return dialog;
    }

    /**
     * The month parameter is 1-based while Calendar.MONTH is 0-based, hence the +1 below. Marks
     * are applied only when they match the month now shown, so late results for a month already
     * left are dropped. For example, showing March 2024 gives cy=2024 and cm=3, and a call with
     * (2024, 2, ...) does nothing.
     */
    public void refreshMarks(int year, int month, boolean[] has) {
        // Returns without effect if called before onCreateDialog has built the view holder.
        if (datePicker == null || datePicker.vDatePicker == null)
            return;
        Calendar day = datePicker.vDatePicker.getShowDate();
        int cy = day.get(Calendar.YEAR);
        int cm = day.get(Calendar.MONTH) + 1;
        if (year == cy && month == cm) {
            datePicker.vDatePicker.setMarkedDays(year, month, has);
        }
    }

    public DatePickDialog setListener(DateChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public interface DateChangeListener {

        void onMonthChange(Calendar day);

        void onDateChange(int whichButton, Calendar day);
    }
}
