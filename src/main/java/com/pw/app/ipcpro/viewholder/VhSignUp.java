/*
 * Holds the layout resource id and the container frame found by id in an inflated sign-up view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;

public class VhSignUp {

    public static int LAYOUT_RES = R.layout.signUp;
    public FrameLayout vContainer;

    public VhSignUp(View v) {
        vContainer = v.findViewById(R.id.container);
    }

}
