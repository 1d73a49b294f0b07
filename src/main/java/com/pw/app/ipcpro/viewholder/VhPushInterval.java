/*
 * Binds the back and settings rows of the push interval page as LinearLayouts, each found once by
 * id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhPushInterval {
    public static int LAYOUT_RES = R.layout.layoutPushInterval;
    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhPushInterval(View view) {
        vBack = view.findViewById(R.id.back);
        vSettings = view.findViewById(R.id.settings);
    }
}
