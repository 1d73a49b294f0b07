/*
 * Caches the close icon and the content and confirm text views of the dialog_register_v_plus
 * layout, found by ID from the view passed to the constructor; IDs that are not found give null
 * fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogRegisterVPlus {

    public static int LAYOUT_RES = R.layout.dialog_register_v_plus;

    public AppCompatImageView vClose;
    public AppCompatTextView vContent;
    public AppCompatTextView vConfirm;

    public VhDialogRegisterVPlus(View view) {
        vClose = view.findViewById(R.id.v_close);
        vContent = view.findViewById(R.id.v_content);
        vConfirm = view.findViewById(R.id.v_confirm);
    }

}
