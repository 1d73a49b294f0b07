/*
 * Carries only a layout resource id; the constructor ignores its root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.pw.app.ipcpro.R;

public class VhEmptyAlarm {
    public static int LAYOUT_RES = R.layout.vhEmptyAlarm;
    public VhEmptyAlarm(View root) {
    }
}
