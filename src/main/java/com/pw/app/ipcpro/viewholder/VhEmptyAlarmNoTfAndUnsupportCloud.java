/*
 * Exposes a single LinearLayout found by id in the root view passed to the constructor, which
 * should come from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhEmptyAlarmNoTfAndUnsupportCloud {
    public static int LAYOUT_RES = R.layout.vhEmptyAlarmNoTfAndUnsupportCloud;
    public LinearLayout vNoTfCardLayout;
    public VhEmptyAlarmNoTfAndUnsupportCloud(View root) {
        vNoTfCardLayout = root.findViewById(R.id.vNoTfCardLayout);
    }
}
