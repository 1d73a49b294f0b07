/*
 * Pairs the lens-matching layout with the container found in it. LAYOUT_RES is static and is read
 * without an instance.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;

public class VhLensMatching {

    public static int LAYOUT_RES = R.layout.lens_matching;

    public FrameLayout vContainer;

    public VhLensMatching(View view) {
        vContainer = view.findViewById(R.id.container);
    }
}
