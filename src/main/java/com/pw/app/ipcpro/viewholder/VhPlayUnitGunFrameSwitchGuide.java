/*
 * Finds the single LinearLayout of the unit-gun frame-switch guide by id; the field stays null if
 * the view lacks that id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhPlayUnitGunFrameSwitchGuide {
    public static int LAYOUT_RES = R.layout.layoutPlayUnitGunFrameSwitchGuide;
    public LinearLayout vFrameSwitchLayout;

    public VhPlayUnitGunFrameSwitchGuide(View view) {
        vFrameSwitchLayout = view.findViewById(R.id.frameSwitchLayout);
    }
}
