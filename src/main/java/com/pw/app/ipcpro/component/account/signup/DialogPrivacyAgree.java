/*
 * A centred privacy-consent dialog with agree and cancel buttons and a sentence containing two
 * clickable phrases. Callers build it with newInstance, chain the four setters to register
 * callbacks, then show it. onCreateDialog wires the buttons and builds the spanned text. Every
 * handler reads its listener field when clicked rather than when wired, so a listener set after
 * the dialog is created still takes effect. Tapping outside never cancels it, so the dialog closes
 * only through a button.
 */
package com.pw.app.ipcpro.component.account.signup;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.LayoutDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogPrivacyAgree;

import logging.Logger;

public class DialogPrivacyAgree extends LayoutDialogFragment {
    private final String TAG = "DialogPrivacyAgree";
    VhDialogPrivacyAgree vh;

    private View.OnClickListener vAgreeClick;
    private View.OnClickListener vDisAgreeClick;
    private View.OnClickListener vSetSpanClickFirstEvent;
    private View.OnClickListener vSetSpanClickLastEvent;

    /**
     * Hands the layout and centre gravity to the base class, which uses them when it creates the
     * dialog window.
     */
    public static DialogPrivacyAgree newInstance() {
        DialogPrivacyAgree f = new DialogPrivacyAgree();
        f.setArgs(R.layout.l5, Gravity.CENTER);
        return f;
    }

    /**
     * Runs after the base setup, so the full-width, wrap-height size overrides whatever size the
     * base class applied.
     */
    @Override
    protected void initWindow(Window window, int gravity) {
        super.initWindow(window, gravity);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        // The view holder is built over mView from the base class, so this must follow
        // super.onCreateDialog.
        vh = new VhDialogPrivacyAgree(mView);
        // The throttled listener drops rapid repeat taps. dismiss runs whether or not a callback
        // is set, so either button always closes the dialog.
        vh.vAgree.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (vAgreeClick != null) {
                    Logger.debug("DialogPrivacyAgree vAgreeClick click");
                    vAgreeClick.onClick(v);
                }
                dismiss();
            }
        });
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (vDisAgreeClick != null) {
                    Logger.debug("DialogPrivacyAgree vDisAgreeClick click");
                    vDisAgreeClick.onClick(v);
                }
                dismiss();
            }
        });

        String text0 = ResourceHelper.getString2(getContext(), R.string.rc);
        String text1 = ResourceHelper.getString2(getContext(), R.string.ff);
        String text2 = ResourceHelper.getString2(getContext(), R.string.lc);
        String text3 = ResourceHelper.getString2(getContext(), R.string.cf);
        // The four strings are joined with single spaces. For example, if text0 has 5 characters
        // and text1 has 4, text1 starts at index 6 and its span covers indexes 6 to 10.
        String text = text0 + " " + text1 + " " + text2 + " " + text3;
        SpannableString spannableString = new SpannableString(text);
        // indexOf returns the first match in the whole joined string, so each span lands on the
        // earliest occurrence of that substring.
        int signIndex1 = text.indexOf(text1);
        int signIndex2 = text.indexOf(text3);
        // The span's click forwards to the first span listener, and updateDrawState recolours the
        // phrase and turns off the default link underline.
        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (vSetSpanClickFirstEvent != null) vSetSpanClickFirstEvent.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ResourceHelper.getColor2(DialogPrivacyAgree.this.getContext(), R.color.s));
                        ds.setUnderlineText(false);
                    }
                },
                signIndex1,
                signIndex1 + text1.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        // The second span covers text3 and forwards to the last span listener, with the same
        // styling as the first.
        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (vSetSpanClickLastEvent != null) vSetSpanClickLastEvent.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ResourceHelper.getColor2(DialogPrivacyAgree.this.getContext(), R.color.s));
                        ds.setUnderlineText(false);
                    }
                },
                signIndex2,
                signIndex2 + text3.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        // Without LinkMovementMethod, ClickableSpan never receives taps. The transparent highlight
        // hides the selection flash drawn on press.
        vh.vPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
        vh.vPrivacyText.setHighlightColor(Color.TRANSPARENT);
        vh.vPrivacyText.setText(spannableString);

        return dialog;
    }

    /**
     * Each setter only stores the listener and returns this, so calls can be chained in any order
     * before or after showing.
     */
    public DialogPrivacyAgree setAgreeClickEvent(View.OnClickListener l) {
        vAgreeClick = l;
        return this;
    }

    public DialogPrivacyAgree setDisAgreeClickEvent(View.OnClickListener l) {
        vDisAgreeClick = l;
        return this;
    }

    public DialogPrivacyAgree setSpanClickFirstEvent(View.OnClickListener l) {
        vSetSpanClickFirstEvent = l;
        return this;
    }

    public DialogPrivacyAgree setSpanClickLastEvent(View.OnClickListener l) {
        vSetSpanClickLastEvent = l;
        return this;
    }
}
