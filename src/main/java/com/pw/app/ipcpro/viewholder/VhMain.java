/*
 * Resolves the one frame container of the main layout from a root view and keeps it in a public
 * field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;

public class VhMain {
    public static int LAYOUT_RES = R.layout.layoutMain;

    public FrameLayout vContainer;

    public VhMain(View root) {
        vContainer =  root.findViewById(R.id.vContainer);
    }
}
