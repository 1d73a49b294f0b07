package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

/**
 * Resolves a message text and three action labels (cancel, no more, confirm) of a notice dialog
 * from one root view.
 */
public class VhDialogCloudServerNotify {
    public static int LAYOUT_RES = R.layout.k4;
    public AppCompatTextView vContent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vNoMore;
    public AppCompatTextView vConfirm;

    /**
     * Any id missing under v leaves its field null, so callers must expect null there.
     */
    public VhDialogCloudServerNotify(View v) {
        vContent = v.findViewById(R.id.gb);
        vCancel = v.findViewById(R.id.k9);
        vNoMore = v.findViewById(R.id.Im);
        vConfirm = v.findViewById(R.id.Ra);
    }
}
