/*
 * Looks up the content, cancel and confirm text views by id. LAYOUT_RES points at
 * dialog_unclear_subscribe, the same layout VhDialogUnclearSubscribe uses, and the lookups are
 * identical.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogUnclearSubInf {
    public static int LAYOUT_RES = R.layout.dialog_unclear_subscribe;

    public AppCompatTextView vContent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogUnclearSubInf(View v) {
        vContent = v.findViewById(R.id.content);
        vCancel = v.findViewById(R.id.cancel);
        vConfirm = v.findViewById(R.id.confirm);
    }
}
