/*
 * Binds the RecycleViewMaxHeight list of the email tip popup, found by the same list id the
 * account-history holders use.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.rv.RecycleViewMaxHeight;

public class VhPopupwindowEmailTip {
    public static int LAYOUT_RES = R.layout.layoutPopupwindowEmailTip;
    public RecycleViewMaxHeight vList;

    public VhPopupwindowEmailTip(View view) {
        vList = view.findViewById(R.id.list);
    }

}
