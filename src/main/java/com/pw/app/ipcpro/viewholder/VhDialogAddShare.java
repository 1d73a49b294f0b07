/*
 * Binds the dialog_add_share layout: a prompt, an EditTextNoWatch input, and cancel and confirm
 * texts, each looked up once from the inflated root view passed to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhDialogAddShare {
    public static int LAYOUT_RES = R.layout.dialog_add_share;

    public AppCompatTextView        vPrompt;
    public EditTextNoWatch          vContent;
    public AppCompatTextView        vCancel;
    public AppCompatTextView        vConfirm;

    public VhDialogAddShare(View view) {
        vPrompt = view.findViewById(R.id.vPrompt);
        vContent = view.findViewById(R.id.vContent);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
