/*
 * Keeps the content text, the single button and its LinearLayout wrapper from the
 * dialog_single_button layout in public fields, each found by ID in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogSingleButton {

    public static int LAYOUT_RES = R.layout.dialog_single_button;

    public AppCompatTextView vContent;

    public LinearLayout vSingleLL;
    public AppCompatTextView vSingle;

    public VhDialogSingleButton(View view) {
        vContent = view.findViewById(R.id.v_content);
        vSingleLL = view.findViewById(R.id.v_single_ll);
        vSingle = view.findViewById(R.id.v_single);
    }

}
