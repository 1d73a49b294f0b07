/*
 * Binds the record plan page: start and end time option bars, a bottom layout, and a save control
 * of type OptionBarStateTextView. All four are looked up from one root inflated from LAYOUT_RES
 * and are null where an id is missing.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;
import com.pw.app.ipcpro.widget.bar.OptionBarView;

public class VhDevRecordPlanPage {
    public static int LAYOUT_RES = R.layout.dev_record_plan_page;

    public OptionBarView vBarStartTime;
    public OptionBarView vBarEndTime;
    public LinearLayout vBottomLayout;
    public OptionBarStateTextView vSave;

    public VhDevRecordPlanPage(View rootView) {
        vBarStartTime = rootView.findViewById(R.id.bar_start_time);
        vBarEndTime = rootView.findViewById(R.id.bar_end_time);
        vBottomLayout = rootView.findViewById(R.id.bottom_layout);
        vSave = rootView.findViewById(R.id.save);
    }
}
