/*
 * Resolves the content, cancel and confirm text views of dialog_unsubscribe from the given root;
 * VhDialogUnsubscribeConfirm names the same layout and performs the same three lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogUnsubscribe {
    public static int LAYOUT_RES = R.layout.dialog_unsubscribe;

    public AppCompatTextView vContent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogUnsubscribe(View v) {
        vContent = v.findViewById(R.id.content);
        vCancel = v.findViewById(R.id.cancel);
        vConfirm = v.findViewById(R.id.confirm);
    }

}
