package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

/**
 * Caches the prompt container, title, a frame holding the content text, and the cancel and confirm
 * labels of a two-choice dialog.
 */
public class VhDialogConfirmCancel {
    public static int LAYOUT_RES = R.layout.o4;
    public LinearLayout llprompt;
    public AppCompatTextView vTitle;
    /**
     * The frame and vContent are distinct references. Hiding one does not hide the other, so
     * callers must change each one separately.
     */
    public FrameLayout fl1;
    public AppCompatTextView vContent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * All six lookups are independent, and any missing id leaves only its own field null.
     */
    public VhDialogConfirmCancel(View v) {
        llprompt = v.findViewById(R.id.Y1);
        vTitle = v.findViewById(R.id.mw);

        fl1 = v.findViewById(R.id.n0);
        vContent = v.findViewById(R.id.gb);
        vCancel = v.findViewById(R.id.k9);
        vConfirm = v.findViewById(R.id.Ra);
    }
}
