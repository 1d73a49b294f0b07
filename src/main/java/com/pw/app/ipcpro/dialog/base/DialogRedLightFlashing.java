/*
 * Bottom dialog about a flashing red light. It shows a caller-supplied message, a tip followed by
 * a feedback link that opens the feedback screen, and an OK button that dismisses. Callers build
 * it with create() and setMessage, then show it; all views are wired in onCreateDialog.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;
import navigation.ActivityNavigator;
import resources.ResourceHelper;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.viewholder.VhDialogRedLightFlashing;

public class DialogRedLightFlashing extends LayoutDialogFragment {
    private VhDialogRedLightFlashing viewHolder;
    private String message;

    public static DialogRedLightFlashing create() {
        DialogRedLightFlashing instance = new DialogRedLightFlashing();
        instance.setArgs(R.layout.dialog_red_light_flashing, Gravity.BOTTOM);
        return instance;
    }

    /**
     * Read only once, in onCreateDialog, so it must be set before the dialog is created.
     */
    public DialogRedLightFlashing setMessage(String message) {
        this.message = message;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        this.viewHolder = new VhDialogRedLightFlashing(mView);
        viewHolder.vOtherType.setText(message);

        String textLinkM = ResourceHelper.getString2(mView.getContext(), R.string.feedback_link);
        // The link text is appended after a space. With tip "T" and link "L" the text is "T L",
        // giving startIndex 2 and endIndex 3.
        String text = ResourceHelper.getString2(mView.getContext(), R.string.red_light_flashing_tip) + " " + textLinkM;
        SpannableString spannableString = new SpannableString(text);
        int startIndex = text.indexOf(textLinkM);
        int endIndex = startIndex + textLinkM.length();

        // The same range gets colour from two sources: this fixed colour span and the link_text
        // colour applied in the clickable span's updateDrawState.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF00A7CC"));
        spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                // Casts the view's context to ActivityResultHost, so the dialog must be hosted in
                // such an activity or the tap throws ClassCastException.
                ActivityNavigator.startActivity((com.un.componentax.act.ActivityResultHost) mView.getContext(), ActivityAppSettingMallFeedBack.class);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                int color = ResourceHelper.getColor2(mView.getContext(), R.color.link_text);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickable, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for taps on the clickable span to be delivered, and the
        // transparent highlight hides the tap background.
        viewHolder.vTextView.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.vTextView.setHighlightColor(Color.TRANSPARENT);
        viewHolder.vTextView.setText(spannableString);

        // OK only dismisses; no result is reported.
        viewHolder.vOK.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }
}
