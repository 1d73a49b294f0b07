/*
 * Holds just a layout resource id; no views are looked up.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.pw.app.ipcpro.R;

public class VhEmptyLoading {
    public static int LAYOUT_RES = R.layout.vhEmptyLoading;
    public VhEmptyLoading(View root) {
    }
}
