/*
 * Finds the flip_on, flip_off and cancel text views inside the root passed in, which is expected
 * to be inflated from dialog_switch_screen_flip; the lookups run only in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogSwitchScreenFlip {
    public static int LAYOUT_RES = R.layout.dialog_switch_screen_flip;

    public AppCompatTextView vFlipOn;
    public AppCompatTextView vFlipOff;
    public AppCompatTextView vCancel;

    public VhDialogSwitchScreenFlip(View view) {
        vFlipOn = view.findViewById(R.id.flip_on);
        vFlipOff = view.findViewById(R.id.flip_off);
        vCancel = view.findViewById(R.id.cancel);

    }
}
