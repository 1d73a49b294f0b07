package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.CustomCalendarView;

/**
 * Resolves a calendar widget and a cancel label for a date selection dialog.
 */
public class VhDialogDateSelect {
    public static int LAYOUT_RES = R.layout.r4;
    public CustomCalendarView vCalendarView;
    public AppCompatTextView vCancel;

    /**
     * The calendar is looked up by f9, not e9 as in the calendar pick holder, so these two holders
     * fit different layouts.
     */
    public VhDialogDateSelect(View v) {
        vCalendarView = v.findViewById(R.id.f9);
        vCancel = v.findViewById(R.id.k9);
    }
}
