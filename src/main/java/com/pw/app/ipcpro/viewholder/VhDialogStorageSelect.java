/*
 * Holds the RecyclerView and cancel text view of dialog_storage_select, found by id under the
 * constructor's root; no adapter or listener is set here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;

public class VhDialogStorageSelect {
    public static int LAYOUT_RES = R.layout.dialog_storage_select;

    public RecyclerView vList;
    public AppCompatTextView vCancel;

    public VhDialogStorageSelect(View v) {
        vList = v.findViewById(R.id.list);
        vCancel = v.findViewById(R.id.cancel);
    }
}
