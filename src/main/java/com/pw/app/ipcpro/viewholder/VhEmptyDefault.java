/*
 * Only records the layout id; the constructor does not read root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.pw.app.ipcpro.R;

public class VhEmptyDefault {
    public static int LAYOUT_RES = R.layout.vhEmptyDefault;
    public VhEmptyDefault(View root) {
    }
}
