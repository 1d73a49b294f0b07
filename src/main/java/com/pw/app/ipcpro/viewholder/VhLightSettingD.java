/*
 * Binds the same three ids as VhLightSetting (vBack, vContainer, vSettings) but pairs them with
 * its own layout resource, so each holder needs a root built from the matching layout.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhLightSettingD {
    public static int LAYOUT_RES = R.layout.layoutLightSettingD;

    public LinearLayout vBack;
    public FrameLayout vContainer;
    public LinearLayout vSettings;

    public VhLightSettingD(View root) {
        vBack = root.findViewById(R.id.vBack);
        vContainer = root.findViewById(R.id.vContainer);
        vSettings = root.findViewById(R.id.vSettings);
    }
}
