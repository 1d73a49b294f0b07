/*
 * Resolves the back control and the settings entry of a device statistic screen from an inflated
 * root into two LinearLayout fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhDeviceStatistic {
    public static int LAYOUT_RES = R.layout.device_statistic;

    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhDeviceStatistic(View view) {
        vBack = view.findViewById(R.id.vBack);
        vSettings = view.findViewById(R.id.vSettings);
    }
}
