/*
 * Exposes only the layout id, and the constructor ignores the view it receives.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.pw.app.ipcpro.R;

public class VhStartUp {

    public static int LAYOUT_RES = R.layout.startUp;

    public VhStartUp(View v) {
    }


}
