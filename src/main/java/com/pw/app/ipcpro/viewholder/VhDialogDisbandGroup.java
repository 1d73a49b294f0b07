package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

/**
 * Resolves a frame, a content text and two buttons for a confirm dialog.
 */
public class VhDialogDisbandGroup {
    public static int LAYOUT_RES = R.layout.z4;
    public FrameLayout fl1;
    public AppCompatTextView vContent;
    /**
     * Here the k9 and Ra views are AppCompatButton, not text views as in the confirm-cancel
     * holder. The layout must match, or the casts fail.
     */
    public AppCompatButton vCancel;
    public AppCompatButton vConfirm;

    public VhDialogDisbandGroup(View v) {
        fl1 = v.findViewById(R.id.n0);
        vContent = v.findViewById(R.id.gb);
        vCancel = v.findViewById(R.id.k9);
        vConfirm = v.findViewById(R.id.Ra);
    }
}
