/*
 * Holds only the vContainer frame of layout_time_scale, found once from the root view given to the
 * constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;

public class VhTimeScale {
    public static int LAYOUT_RES = R.layout.layout_time_scale;

    public FrameLayout vContainer;

    public VhTimeScale(View itemView) {
        vContainer = itemView.findViewById(R.id.vContainer);
    }
}
