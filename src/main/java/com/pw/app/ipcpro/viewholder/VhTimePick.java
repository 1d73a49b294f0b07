/*
 * Caches the clipping container, the platform TimePicker and the cancel and confirm buttons of
 * layout_time_pick. The holder reads no values itself, so callers take the chosen time from
 * vTimePicker directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.ClipViewGroup;

public class VhTimePick {
    public static int LAYOUT_RES = R.layout.layout_time_pick;

    public ClipViewGroup vClip;
    public TimePicker vTimePicker;
    public Button vCancel;
    public Button vOk;

    public VhTimePick(View itemView) {
        vClip = itemView.findViewById(R.id.vClip);
        vTimePicker = itemView.findViewById(R.id.vTimePicker);
        vCancel = itemView.findViewById(R.id.vCancel);
        vOk = itemView.findViewById(R.id.vOk);
    }
}
