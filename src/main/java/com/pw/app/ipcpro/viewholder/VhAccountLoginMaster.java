/*
 * Finds one FrameLayout by id in a given view and keeps it in a public field, looked up once when
 * the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;

public class VhAccountLoginMaster {

    public static int LAYOUT_RES = R.layout.layout_account_login_master;

    public FrameLayout vFragmentContainer;

    public VhAccountLoginMaster(View v) {
        vFragmentContainer = v.findViewById(R.id.vFragmentContainer);
    }
}
