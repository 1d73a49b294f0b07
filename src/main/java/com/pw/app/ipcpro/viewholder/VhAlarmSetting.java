/*
 * Holds the alarm settings back button and the LinearLayout that groups its settings. Both are
 * found by id in the view passed to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhAlarmSetting {

    public static int LAYOUT_RES = R.layout.alarm_setting;

    /** 返回 **/
    public LinearLayout vBack;

    public LinearLayout vSettings;

    public VhAlarmSetting(View view) {
        vBack = view.findViewById(R.id.back);

        vSettings = view.findViewById(R.id.settings);
    }
}
