/*
 * Holds the content, cancel and confirm text views. LAYOUT_RES is dialog_unsubscribe, shared with
 * VhDialogUnsubscribe, so both holders bind the same views when given a root from that layout.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogUnsubscribeConfirm {
    public static int LAYOUT_RES = R.layout.dialog_unsubscribe;

    public AppCompatTextView vContent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogUnsubscribeConfirm(View v) {
        vContent = v.findViewById(R.id.content);
        vCancel = v.findViewById(R.id.cancel);
        vConfirm = v.findViewById(R.id.confirm);
    }

}
