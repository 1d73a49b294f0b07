/*
 * Binds the icon, title, description, agree and cancel views of the dialog_auto_update layout.
 * Each field is set once in the constructor from a lookup in the inflated root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogAutoUpdate {
    public static int LAYOUT_RES = R.layout.dialog_auto_update;

    public AppCompatImageView vIcon;
    public AppCompatTextView vTitle;
    public AppCompatTextView vDesc;
    public AppCompatTextView vAgree;
    public AppCompatTextView vCancel;

    public VhDialogAutoUpdate(View view) {
        vIcon = view.findViewById(R.id.vIcon);
        vTitle = view.findViewById(R.id.vTitle);
        vDesc = view.findViewById(R.id.vDesc);
        vAgree = view.findViewById(R.id.vAgree);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
