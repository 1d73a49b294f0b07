/*
 * Pairs the lens-matching guide layout with the container found in it, and exposes the layout id
 * statically.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;

public class VhLensMatchingGuide {

    public static int LAYOUT_RES = R.layout.lens_matching_guide;

    public FrameLayout vContainer;

    public VhLensMatchingGuide(View view) {
        vContainer = view.findViewById(R.id.container);
    }
}
