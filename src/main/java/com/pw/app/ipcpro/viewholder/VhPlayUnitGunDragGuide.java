/*
 * Finds the single LinearLayout of the unit-gun drag guide by id; the field stays null if the view
 * lacks that id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhPlayUnitGunDragGuide {
    public static int LAYOUT_RES = R.layout.layoutPlayUnitGunDragGuide;
    public LinearLayout vUnitGunDragGuide;

    public VhPlayUnitGunDragGuide(View view) {
        vUnitGunDragGuide = view.findViewById(R.id.unitGunDragGuide);
    }
}
