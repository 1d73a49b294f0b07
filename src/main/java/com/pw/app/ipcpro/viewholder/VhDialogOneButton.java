/*
 * Looks up the content text, the single-button row and its label of the dialog_one_button layout
 * by ID in the constructor, and keeps them in public fields for the caller to fill and wire.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogOneButton {

    public static int LAYOUT_RES = R.layout.dialog_one_button;

    public AppCompatTextView vContent;
    public LinearLayout vSingleLL;
    public AppCompatTextView vSingle;

    public VhDialogOneButton(View view) {
        vContent = view.findViewById(R.id.vContent);
        vSingleLL = view.findViewById(R.id.vSingleLL);
        vSingle = view.findViewById(R.id.vSingle);
    }
}
