/*
 * Looks up the three text views of the dialog_red_light_flashing layout by ID once, at
 * construction, and exposes them as public fields; an ID that is not found leaves its field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogRedLightFlashing {

    public static int LAYOUT_RES = R.layout.dialog_red_light_flashing;

    public AppCompatTextView vOtherType;
    public AppCompatTextView vTextView;
    public AppCompatTextView vOK;

    public VhDialogRedLightFlashing(View view) {
        vOtherType = view.findViewById(R.id.v_other_type);
        vTextView = view.findViewById(R.id.v_text_view);
        vOK = view.findViewById(R.id.v_ok);
    }

}
