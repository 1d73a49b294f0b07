/*
 * Holds the single FrameLayout container of the play layout, looked up once by id when the holder
 * is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;

public class VhPlay {
    public static int LAYOUT_RES = R.layout.layoutPlay;
    public FrameLayout vContainer;

    public VhPlay(View view) {
        this.vContainer = view.findViewById(R.id.container);
    }
}
