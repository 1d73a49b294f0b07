/*
 * Pairs the language and time-zone layout with its back control and container. LAYOUT_RES is
 * static, so a caller can inflate the layout before any holder exists and then pass the root here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhLangTimezone {

    public static int LAYOUT_RES = R.layout.lang_timezone;

    public LinearLayout vBack;
    public LinearLayout vContainer;

    public VhLangTimezone(View view) {
        vBack = view.findViewById(R.id.back);
        vContainer = view.findViewById(R.id.container);
    }
}
