/*
 * Binds a wrapping LinearLayoutCompat, a list and a cancel text for a multi-item dialog. The list
 * uses the RecycleViewMaxHeight class from com.pw.rv instead of a plain RecyclerView, so the
 * layout must declare that same class for the assignment to succeed.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.pw.app.ipcpro.R;
import com.pw.rv.RecycleViewMaxHeight;

public class VhDialogMultiItem {
    public static int LAYOUT_RES = R.layout.dialog_multi_item;
    public LinearLayoutCompat vAll;
    public RecycleViewMaxHeight rvList;
    public AppCompatTextView tvCancel;

    public VhDialogMultiItem(View view) {
        vAll = view.findViewById(R.id.vAll);
        rvList = view.findViewById(R.id.rvList);
        tvCancel = view.findViewById(R.id.tvCancel);
    }
}
