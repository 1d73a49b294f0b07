/*
 * Makes the same back and settings lookups as the push interval holder, but in the push type
 * layout.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhPushType {
    public static int LAYOUT_RES = R.layout.layoutPushType;
    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhPushType(View view) {
        vBack = view.findViewById(R.id.back);
        vSettings = view.findViewById(R.id.settings);
    }
}
