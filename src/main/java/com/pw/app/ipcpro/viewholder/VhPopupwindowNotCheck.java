/*
 * Pairs the not-check popup layout with a holder whose empty constructor binds no views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.pw.app.ipcpro.R;

public class VhPopupwindowNotCheck {
    public static int LAYOUT_RES = R.layout.layoutPopupwindowNotCheck;

    public VhPopupwindowNotCheck(View view) {

    }

}
