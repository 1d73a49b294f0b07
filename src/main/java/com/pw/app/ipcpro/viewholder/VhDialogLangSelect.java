/*
 * Holds the RecyclerView that lists languages and a cancel text for the language select dialog.
 * The list's adapter and layout manager are not set here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;

public class VhDialogLangSelect {
    public static int LAYOUT_RES = R.layout.dialog_lang_select;
    public RecyclerView vList;
    public AppCompatTextView vCancel;

    public VhDialogLangSelect(View view) {
        vList = view.findViewById(R.id.vList);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
