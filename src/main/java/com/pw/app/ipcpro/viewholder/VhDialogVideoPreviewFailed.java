/*
 * Finds the cb_reminder checkbox and the tv_confirm text view of dialog_video_preview_failed in
 * the passed root; the checkbox's checked state is neither read nor set here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogVideoPreviewFailed {
    public static int LAYOUT_RES = R.layout.dialog_video_preview_failed;

    public AppCompatCheckBox cbReminder;
    public AppCompatTextView tvConfirm;

    public VhDialogVideoPreviewFailed(View v) {
        cbReminder = v.findViewById(R.id.cb_reminder);
        tvConfirm = v.findViewById(R.id.tv_confirm);
    }
}
