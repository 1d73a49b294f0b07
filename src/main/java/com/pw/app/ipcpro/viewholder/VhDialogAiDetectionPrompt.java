/*
 * Binds the dialog_ai_detection_prompt layout: a prompt, three content texts separated by two dot
 * images, and cancel and confirm texts. Unlike most holders here, its fields use tv and iv
 * prefixes that match the ids in that layout.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogAiDetectionPrompt {
    public static int               LAYOUT_RES = R.layout.dialog_ai_detection_prompt;
    public AppCompatTextView        tvPrompt;
    public AppCompatTextView        tvContent1;
    public AppCompatImageView       ivDot1;
    public AppCompatTextView        tvContent2;
    public AppCompatImageView       ivDot2;
    public AppCompatTextView        tvContent3;
    public AppCompatTextView        tvCancel;
    public AppCompatTextView        tvConfirm;

    /**
     * Field names mirror the ids exactly, so renaming an id in the XML means renaming the field
     * and its lookup together.
     */
    public VhDialogAiDetectionPrompt(View view) {
        tvPrompt = view.findViewById(R.id.tvPrompt);
        tvContent1 = view.findViewById(R.id.tvContent1);
        ivDot1 = view.findViewById(R.id.ivDot1);
        tvContent2 = view.findViewById(R.id.tvContent2);
        ivDot2 = view.findViewById(R.id.ivDot2);
        tvContent3 = view.findViewById(R.id.tvContent3);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvConfirm = view.findViewById(R.id.tvConfirm);
    }
}
