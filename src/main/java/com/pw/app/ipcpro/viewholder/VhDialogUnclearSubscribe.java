/*
 * Caches the content, cancel and confirm text views from a dialog_unclear_subscribe root, found
 * once in the constructor; VhDialogUnclearSubInf binds the same layout with the same ids.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogUnclearSubscribe {

    public static int LAYOUT_RES = R.layout.dialog_unclear_subscribe;

    public AppCompatTextView vContent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogUnclearSubscribe(View v) {
        vContent = v.findViewById(R.id.content);
        vCancel = v.findViewById(R.id.cancel);
        vConfirm = v.findViewById(R.id.confirm);
    }

}
