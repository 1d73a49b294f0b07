/*
 * Resolves the hint text and the single-button row and its label from the dialog_nv_button layout
 * into public fields, one findViewById per field, inside the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogNvButton {

    public static int LAYOUT_RES = R.layout.dialog_nv_button;

    public AppCompatTextView vSpotLightHint;
    public LinearLayout vSingleLL;
    public AppCompatTextView vSingle;

    public VhDialogNvButton(View view) {
        vSpotLightHint = view.findViewById(R.id.vSpotLightHint);
        vSingleLL = view.findViewById(R.id.vSingleLL);
        vSingle = view.findViewById(R.id.vSingle);
    }
}
