/*
 * Resolves the fragment container frame of the personal-info layout from a root view and keeps it
 * as a public field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;

public class VhPersonalInfo {
    public static int LAYOUT_RES = R.layout.layoutPersonalInfo;

    public FrameLayout vFragmentContainer;

    public VhPersonalInfo(View root) {
        vFragmentContainer = root.findViewById(R.id.vFragmentContainer);
    }
}
