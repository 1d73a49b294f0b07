/*
 * Shows a centred calendar dialog for choosing one day and reports the tapped day to a listener.
 * The start day comes from the arguments bundle, and there is a fallback when none is given. The
 * listener comes from the host context in onAttach or from setOnDateChange. onCreateDialog wires
 * the calendar view's callbacks: the arrow rows move the shown month, and a day tap dismisses the
 * dialog before calling the listener with flag 0. setTodayLimit only takes effect if it is called
 * before onCreateDialog runs.
 */
package com.pw.app.ipcpro.component.device.setting.cloud;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import app.date.DateUtils;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.LayoutDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogCalendarPick;
import com.pw.app.ipcpro.widget.CustomCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * dialog that use to pick date.
 */
public class CalendarDialogFragment extends LayoutDialogFragment {
    public static final String ARG_DAY = "arg_day";
    IOnDateChange mOnDateChange;
    VhDialogCalendarPick vh;
    /**
     * Day that the calendar opens on. It is never null once onCreate has run.
     */
    Calendar mSelectDay;
    /**
     * Read only once, in onCreateDialog, so changing it afterwards does not reach the calendar
     * view.
     */
    boolean isTodayLimit = false;

    /**
     * The date may be null, in which case onCreate falls back to a computed day. putSerializable
     * needs getArguments() to be non-null, which relies on setArgs being called first.
     */
    public static CalendarDialogFragment newInstance(Calendar date) {
        CalendarDialogFragment fragment = new CalendarDialogFragment();
        fragment.setArgs(R.layout.i4, Gravity.CENTER);
        fragment.getArguments().putSerializable(ARG_DAY, date);
        return fragment;
    }

    public interface IOnDateChange {
        // 0: day clicked
        void onDateChange(int flag, Calendar date);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the context does not implement IOnDateChange, the cast throws and is swallowed,
            // so any listener set earlier stays. If it does implement it, it replaces a listener
            // given to setOnDateChange before attach.
            mOnDateChange = (IOnDateChange) context;
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mSelectDay = (Calendar) arguments.getSerializable(ARG_DAY);
        }

        if (null == mSelectDay) {
            // Fallback start day: the current time, passed through DateUtils.subtractDay.
            mSelectDay = Calendar.getInstance();
            DateUtils.subtractDay(mSelectDay);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        vh = new VhDialogCalendarPick(mView);
        vh.vCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        vh.vClip.setBackgroundShape(R.drawable.N0);

        Resources resources = getResources();
        // Seven weekday labels, one per day, handed to the calendar header in the order they are
        // added here.
        List<String> weekNames = new ArrayList<>();
        weekNames.add(resources.getString(R.string.Zc));
        weekNames.add(resources.getString(R.string.t7));
        weekNames.add(resources.getString(R.string.re));
        weekNames.add(resources.getString(R.string.Lf));
        weekNames.add(resources.getString(R.string.Gd));
        weekNames.add(resources.getString(R.string.e5));
        weekNames.add(resources.getString(R.string.cb));

        vh.vCalendarPicker.setWeekStr(weekNames);
        vh.vCalendarPicker.setSelectDay(mSelectDay);
        vh.vCalendarPicker.setTodayLimit(isTodayLimit);
        vh.vCalendarPicker.setOnClickListener(new CustomCalendarView.OnCalendarClickListener() {
            @Override
            public void onLeftRowClick() {
                // keep shift date if user shift title row of calendar.
                vh.vCalendarPicker.shiftMonth(-1);
            }

            @Override
            public void onRightRowClick() {
                // keep shift date if user shift title row of calendar.
                vh.vCalendarPicker.shiftMonth(+1);
            }

            @Override
            public void onTitleClick(Calendar date) {
            }

            @Override
            public void onDayClick(Calendar date) {
                // mOnDateChange is set either by the host context or by setOnDateChange. When
                // neither has set it, the tap only dismisses the dialog.
                dismissAllowingStateLoss();

                if (mOnDateChange != null) {
                    mOnDateChange.onDateChange(0, date);
                }
            }

            @Override
            public void onWeekClick(int currentPosition, String weekName) {
            }
        });

        vh.vCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return dialog;
    }

    /**
     * Returns this so it can be chained after newInstance. Call it before show if the host context
     * does not implement IOnDateChange.
     */
    public CalendarDialogFragment setOnDateChange(IOnDateChange onDateChange) {
        mOnDateChange = onDateChange;
        return this;
    }

    public void setTodayLimit() {
        isTodayLimit = true;
    }
}
