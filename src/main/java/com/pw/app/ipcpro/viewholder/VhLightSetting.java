/*
 * Holds the back row, container frame and settings row of the light-setting layout, each found by
 * id once in the constructor and kept in a public field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhLightSetting {
    public static int LAYOUT_RES = R.layout.layoutLightSetting;

    public LinearLayout vBack;
    public FrameLayout vContainer;
    public LinearLayout vSettings;

    public VhLightSetting(View root) {
        vBack = root.findViewById(R.id.vBack);
        vContainer = root.findViewById(R.id.vContainer);
        vSettings = root.findViewById(R.id.vSettings);
    }
}
