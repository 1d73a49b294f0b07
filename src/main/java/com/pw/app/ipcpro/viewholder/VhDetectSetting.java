/*
 * Binds the detection settings screen's back control and the LinearLayout with id settings, both
 * from a root inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhDetectSetting {
    public static int LAYOUT_RES = R.layout.detect_setting;

    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhDetectSetting(View rootView) {
        vBack = rootView.findViewById(R.id.back);
        vSettings = rootView.findViewById(R.id.settings);
    }
}
