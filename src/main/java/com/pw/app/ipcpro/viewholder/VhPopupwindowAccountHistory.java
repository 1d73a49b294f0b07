/*
 * Binds only the list from the account-history popup layout, the resource VhPopupAccountHistory
 * also uses, and leaves its cancel label unbound.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.rv.RecycleViewMaxHeight;

public class VhPopupwindowAccountHistory {
    public static int LAYOUT_RES = R.layout.layoutPopupAccountHistory;
    public RecycleViewMaxHeight vList;

    public VhPopupwindowAccountHistory(View view) {
        vList = view.findViewById(R.id.list);
    }

}
