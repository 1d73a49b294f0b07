/*
 * Finds the single LinearLayout of the unit-gun full-screen guide by id; the field is null if that
 * id is absent.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhPlayUnitGunFullScreenGuide {
    public static int LAYOUT_RES = R.layout.layoutPlayUnitGunFullScreenGuide;
    public LinearLayout vFullScreenLayout;

    public VhPlayUnitGunFullScreenGuide(View view) {
        vFullScreenLayout = view.findViewById(R.id.fullScreenLayout);
    }
}
