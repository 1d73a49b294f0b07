/*
 * Resolves a clipping group, a custom calendar picker and a cancel Button from a calendar pick
 * layout.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.Button;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.ClipViewGroup;
import com.pw.app.ipcpro.widget.CustomCalendarView;

public class VhCalendarPick {
    public static int LAYOUT_RES = R.layout.layout_calendar_pick;

    public ClipViewGroup vClip;
    public CustomCalendarView vCalendarPicker;
    /**
     * Cancel is a platform Button, while the other holders here use AppCompat text views for their
     * actions.
     */
    public Button vCancel;

    public VhCalendarPick(View view) {
        vClip = view.findViewById(R.id.clip);
        vCalendarPicker = view.findViewById(R.id.calendar_picker);
        vCancel = view.findViewById(R.id.cancel);
    }
}
