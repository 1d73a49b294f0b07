/*
 * Exposes the single container of the device_use layout, found by id in the root view passed to
 * the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;

public class VhDeviceUse {
    public static int LAYOUT_RES = R.layout.device_use;

    public FrameLayout vContainer;

    public VhDeviceUse(View view) {
        vContainer = view.findViewById(R.id.vContainer);
    }
}
