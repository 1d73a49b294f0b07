/*
 * Finds one FrameLayout by id in a given view and keeps it in a public field for callers to use.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;

public class VhAbilityTrial {

    public static int LAYOUT_RES = R.layout.layout_ability_trial;

    public FrameLayout vContainer;

    public VhAbilityTrial(View v) {
        vContainer = v.findViewById(R.id.vContainer);
    }
}
