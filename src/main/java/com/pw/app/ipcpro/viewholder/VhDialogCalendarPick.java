/*
 * Resolves a clipping container, a calendar widget and a cancel label from one root view for a
 * date picking dialog.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.ClipViewGroup;
import com.pw.app.ipcpro.widget.CustomCalendarView;

public class VhDialogCalendarPick {
    public static int LAYOUT_RES = R.layout.i4;
    public ClipViewGroup vClip;
    public CustomCalendarView vCalendarPicker;
    public AppCompatTextView vCancel;

    /**
     * The k9 id is reused by other holders in this package; each lookup stays within v, so the ids
     * never clash.
     */
    public VhDialogCalendarPick(View v) {
        vClip = v.findViewById(R.id.aa);
        vCalendarPicker = v.findViewById(R.id.e9);
        vCancel = v.findViewById(R.id.k9);
    }
}
