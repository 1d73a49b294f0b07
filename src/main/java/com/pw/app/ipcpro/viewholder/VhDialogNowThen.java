/*
 * Caches the prompt block, content text, cancel and confirm views of the dialog_now_then layout in
 * public fields, each resolved once by ID in the constructor so callers can fill and wire the
 * dialog directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogNowThen {

    public static int LAYOUT_RES = R.layout.dialog_now_then;

    public LinearLayout llprompt;
    public AppCompatTextView vPrompt;
    public FrameLayout fl1;
    public AppCompatTextView vContent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * llprompt and vPrompt are separate lookups, so the prompt's container and its text can be
     * handled on their own, for example hiding the whole block.
     */
    public VhDialogNowThen(View view) {
        llprompt = view.findViewById(R.id.llprompt);
        vPrompt = view.findViewById(R.id.vPrompt);
        fl1 = view.findViewById(R.id.fl1);
        vContent = view.findViewById(R.id.vContent);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
