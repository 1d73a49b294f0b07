/*
 * Finds the back row and the settings container of the advanced media layout in a given root view
 * and exposes them as public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhMediaAdvanced {
    public static int LAYOUT_RES = R.layout.layoutMediaAdvanced;

    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhMediaAdvanced(View root) {
        vBack = root.findViewById(R.id.vBack);
        vSettings = root.findViewById(R.id.vSettings);
    }
}
