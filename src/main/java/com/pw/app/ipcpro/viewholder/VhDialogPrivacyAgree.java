/*
 * Looks up the title, privacy text and the agree and cancel texts of the dialog_privacy_agree
 * layout by ID when constructed and exposes each as a public field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogPrivacyAgree {

    public static int LAYOUT_RES = R.layout.dialog_privacy_agree;

    public AppCompatTextView vTitle;
    public AppCompatTextView vPrivacyText;
    public AppCompatTextView vAgree;
    public AppCompatTextView vCancel;

    public VhDialogPrivacyAgree(View view) {
        vTitle = view.findViewById(R.id.vTitle);
        vPrivacyText = view.findViewById(R.id.vPrivacyText);
        vAgree = view.findViewById(R.id.vAgree);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
