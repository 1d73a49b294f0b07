/*
 * Looks up the tip text and the confirm text view of the dialog_sdcard_error layout once by ID and
 * keeps them in public fields; an ID that is not found leaves null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogSdcardError {

    public static int LAYOUT_RES = R.layout.dialog_sdcard_error;

    public AppCompatTextView vSDCardErrorTip;
    public AppCompatTextView vTip_confirm;

    public VhDialogSdcardError(View view) {
        vSDCardErrorTip = view.findViewById(R.id.v_sd_card_error_tip);
        vTip_confirm = view.findViewById(R.id.v_tip_confirm);
    }

}
