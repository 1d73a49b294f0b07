/*
 * Keeps only the layout id and a single frame container looked up by id from the given root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;

public class VhTfPlayback {

    public static int LAYOUT_RES = R.layout.tfPlayback;

    public FrameLayout vContainer;

    public VhTfPlayback(View v) {
        vContainer = v.findViewById(R.id.container);
    }

}
