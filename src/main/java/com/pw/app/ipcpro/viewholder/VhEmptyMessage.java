/*
 * A layout id holder whose constructor keeps nothing from root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.pw.app.ipcpro.R;

public class VhEmptyMessage {
    public static int LAYOUT_RES = R.layout.vhEmptyMessage;
    public VhEmptyMessage(View root) {
    }
}
