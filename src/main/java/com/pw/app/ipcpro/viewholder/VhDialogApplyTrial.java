/*
 * Binds the dialog_apply_trial layout: an outer frame container, prompt and content texts, a
 * confirm text and a close image. The caller inflates LAYOUT_RES and passes that root in, because
 * ids are searched only inside the given view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogApplyTrial {
    public static int               LAYOUT_RES = R.layout.dialog_apply_trial;

    public FrameLayout              vContainer;
    public AppCompatTextView        vPrompt;
    public AppCompatTextView        vContent;
    public AppCompatTextView        vConfirm;
    public AppCompatImageView       vClose;

    public VhDialogApplyTrial(View view) {
        vContainer = view.findViewById(R.id.vContainer);
        vPrompt = view.findViewById(R.id.vPrompt);
        vContent = view.findViewById(R.id.vContent);
        vConfirm = view.findViewById(R.id.vConfirm);
        vClose = view.findViewById(R.id.vClose);
    }
}
