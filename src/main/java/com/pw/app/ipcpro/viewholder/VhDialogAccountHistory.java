/*
 * Binds the list and the cancel text of the dialog_account_history layout; the list is typed as
 * RecycleViewMaxHeight rather than a plain RecyclerView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.rv.RecycleViewMaxHeight;

public class VhDialogAccountHistory {
    public static int LAYOUT_RES = R.layout.dialog_account_history;

    public RecycleViewMaxHeight vList;
    public AppCompatTextView    vCancel;

    public VhDialogAccountHistory(View view) {
        vList = view.findViewById(R.id.vList);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
