/*
 * Holds only the push helper layout resource; its constructor binds nothing from the view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.pw.app.ipcpro.R;

public class VhPushHelper {
    public static int LAYOUT_RES = R.layout.layoutPushHelper;
    public VhPushHelper(View view) {

    }
}
