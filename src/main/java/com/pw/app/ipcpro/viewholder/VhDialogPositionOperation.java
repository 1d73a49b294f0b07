/*
 * Binds the thumbnail image, an editable text field and the cancel and confirm texts of the
 * dialog_position_operation layout to public fields, each by a single ID lookup in the
 * constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogPositionOperation {

    public static int LAYOUT_RES = R.layout.dialog_position_operation;

    public AppCompatImageView vThumbnail;
    /**
     * vEdit is a plain EditText, so the caller reads the entered text straight from it.
     */
    public EditText vEdit;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogPositionOperation(View view) {
        vThumbnail = view.findViewById(R.id.vThumbnail);
        vEdit = view.findViewById(R.id.vEdit);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
