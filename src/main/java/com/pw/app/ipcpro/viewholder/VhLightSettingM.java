/*
 * Binds the same three ids as the other light-setting holders but pairs them with its own layout
 * resource; any id missing from the given root leaves its field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhLightSettingM {
    public static int LAYOUT_RES = R.layout.layoutLightSettingM;

    public LinearLayout vBack;
    public FrameLayout vContainer;
    public LinearLayout vSettings;

    public VhLightSettingM(View root) {
        vBack = root.findViewById(R.id.vBack);
        vContainer = root.findViewById(R.id.vContainer);
        vSettings = root.findViewById(R.id.vSettings);
    }
}
