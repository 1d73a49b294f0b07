/*
 * Resolves the single text view of the dialog_progress_modal layout by ID in the constructor and
 * keeps it in a public field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogProgressModal {

    public static int LAYOUT_RES = R.layout.dialog_progress_modal;

    public AppCompatTextView vTextContent;

    public VhDialogProgressModal(View view) {
        vTextContent = view.findViewById(R.id.vTextContent);
    }
}
