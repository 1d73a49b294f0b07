/*
 * Holds the layout resource for a tips screen and looks up its container frame from an inflated
 * view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;

public class VhBindedTips {
    public static int LAYOUT_RES = R.layout.layout_binded_tips;

    public FrameLayout vContainer;

    public VhBindedTips(View view){
        vContainer = view.findViewById(R.id.container);
    }
}
