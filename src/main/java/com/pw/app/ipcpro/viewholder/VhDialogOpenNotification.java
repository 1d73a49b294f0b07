/*
 * Binds the content text, confirm text and close image of the dialog_open_notification layout to
 * public fields via one findViewById each in the constructor, so callers can set text and reach
 * the controls.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogOpenNotification {

    public static int LAYOUT_RES = R.layout.dialog_open_notification;

    public AppCompatTextView vContent;
    public AppCompatTextView vConfirm;
    public AppCompatImageView vClose;

    public VhDialogOpenNotification(View view) {
        vContent = view.findViewById(R.id.vContent);
        vConfirm = view.findViewById(R.id.vConfirm);
        vClose = view.findViewById(R.id.vClose);
    }
}
