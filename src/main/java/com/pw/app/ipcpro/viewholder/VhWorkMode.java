/*
 * Holds a single reference, the FrameLayout with id container, found once in the given view and
 * left null if absent.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;

public class VhWorkMode {
    public static int LAYOUT_RES = R.layout.work_mode;
    public FrameLayout vContainer;

    public VhWorkMode(View view) {
        vContainer = view.findViewById(R.id.container);
    }
}
