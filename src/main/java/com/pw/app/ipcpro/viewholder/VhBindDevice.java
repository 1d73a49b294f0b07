/*
 * Wraps the vh_bind_device layout and keeps its single FrameLayout, found by id under the root
 * passed to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;

public class VhBindDevice {
    public static int LAYOUT_RES = R.layout.vh_bind_device;

    public FrameLayout vContainer;

    public VhBindDevice(View rootView) {
        vContainer = rootView.findViewById(R.id.vContainer);
    }
}
