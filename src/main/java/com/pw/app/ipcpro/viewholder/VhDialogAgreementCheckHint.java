/*
 * Binds the message text and the OK text of the dialog_agreement_check_hint layout from the
 * inflated root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogAgreementCheckHint {
    public static int LAYOUT_RES = R.layout.dialog_agreement_check_hint;

    public AppCompatTextView        vTextView;
    public AppCompatTextView        vOK;

    public VhDialogAgreementCheckHint(View view) {
        vTextView = view.findViewById(R.id.vTextView);
        vOK = view.findViewById(R.id.vOK);
    }
}
