/*
 * Binds the back control and the FrameLayout container of the del_account layout, each looked up
 * by id from a root inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhDelAccount {
    public static int LAYOUT_RES = R.layout.del_account;

    public LinearLayout vBack;
    public FrameLayout vContainer;

    public VhDelAccount(View rootView) {
        vBack = rootView.findViewById(R.id.back);
        vContainer = rootView.findViewById(R.id.container);
    }
}
