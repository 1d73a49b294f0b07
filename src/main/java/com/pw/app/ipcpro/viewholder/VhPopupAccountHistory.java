/*
 * Binds the RecycleViewMaxHeight list and the cancel label of the account-history popup, each
 * found once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.rv.RecycleViewMaxHeight;

public class VhPopupAccountHistory {
    /**
     * VhPopupwindowAccountHistory uses this same resource but binds only the list.
     */
    public static int LAYOUT_RES = R.layout.layoutPopupAccountHistory;
    public RecycleViewMaxHeight vList;
    public AppCompatTextView vCancel;

    public VhPopupAccountHistory(View view) {
        vList = view.findViewById(R.id.list);
        vCancel = view.findViewById(R.id.cancel);
    }

}
