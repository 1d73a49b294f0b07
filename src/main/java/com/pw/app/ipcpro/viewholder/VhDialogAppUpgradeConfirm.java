/*
 * Binds the content, cancel and confirm texts of the dialog_app_upgrade_confirm layout, each found
 * by id once in the inflated root view passed to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogAppUpgradeConfirm {
    public static int LAYOUT_RES = R.layout.dialog_app_upgrade_confirm;

    public AppCompatTextView        vContent;
    public AppCompatTextView        vCancel;
    public AppCompatTextView        vConfirm;

    public VhDialogAppUpgradeConfirm(View view) {
        vContent = view.findViewById(R.id.vContent);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
