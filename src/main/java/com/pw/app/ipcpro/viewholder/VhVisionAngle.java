/*
 * Caches the back and settings views of one inflated layout through findViewById.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhVisionAngle {
    public static int LAYOUT_RES = R.layout.vision_angle;

    public LinearLayout vBack;
    public LinearLayout vSettings;

    /**
     * Absent ids leave fields null.
     */
    public VhVisionAngle(View view) {
        vBack = view.findViewById(R.id.vBack);
        vSettings = view.findViewById(R.id.vSettings);
    }
}
