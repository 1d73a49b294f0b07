/*
 * Keeps references to the advanced settings back button, a FrameLayout container and a
 * LinearLayout of settings. All three are resolved by id from the view given to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhAdvanceSetting {

    public static int LAYOUT_RES = R.layout.advance_setting;

    /** 返回 **/
    public LinearLayout vBack;

    public FrameLayout vContainer;

    public LinearLayout vSettings;

    public VhAdvanceSetting(View view) {
        vBack = view.findViewById(R.id.back);

        vContainer = view.findViewById(R.id.container);

        vSettings = view.findViewById(R.id.settings);
    }
}
