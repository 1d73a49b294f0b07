/*
 * Finds the single LinearLayout of the unit-gun zoom guide by id; the field stays null if the view
 * lacks that id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhPlayUnitGunZoomGuide {
    public static int LAYOUT_RES = R.layout.layoutPlayUnitGunZoomGuide;
    public LinearLayout vUnitGunZoomGuide;

    public VhPlayUnitGunZoomGuide(View view) {
        vUnitGunZoomGuide = view.findViewById(R.id.unitGunZoomGuide);
    }
}
