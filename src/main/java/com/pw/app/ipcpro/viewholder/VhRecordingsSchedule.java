/*
 * Resolves the back button, title, save text and container LinearLayout of vh_recordings_schedule
 * once from the root given to the constructor; each field is null if that root lacks its id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhRecordingsSchedule {
    public static int LAYOUT_RES = R.layout.vh_recordings_schedule;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public AppCompatTextView vSave;
    public LinearLayout vContainer;

    public VhRecordingsSchedule(View v) {
        vBack = v.findViewById(R.id.vBack);
        vTitle = v.findViewById(R.id.vTitle);
        vSave = v.findViewById(R.id.vSave);
        vContainer = v.findViewById(R.id.vContainer);
    }
}
