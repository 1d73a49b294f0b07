/*
 * Has the same shape as the alarm settings holder but is bound to the time interval layout. It
 * holds a back button and a settings LinearLayout, both looked up from the supplied view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhAlarmSettingTimeInterval {

    public static int LAYOUT_RES = R.layout.alarm_setting_time_interval;

    /** 返回 **/
    public LinearLayout vBack;

    public LinearLayout vSettings;

    public VhAlarmSettingTimeInterval(View view) {
        vBack = view.findViewById(R.id.back);

        vSettings = view.findViewById(R.id.settings);
    }
}
