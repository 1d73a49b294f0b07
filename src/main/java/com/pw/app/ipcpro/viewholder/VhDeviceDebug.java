/*
 * Keeps a reference to the one FrameLayout container of the device debug screen, found by id in
 * the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;

public class VhDeviceDebug {
    public static int LAYOUT_RES = R.layout.device_debug;

    public FrameLayout vContainer;

    public VhDeviceDebug(View rootView) {
        vContainer = rootView.findViewById(R.id.container);
    }
}
