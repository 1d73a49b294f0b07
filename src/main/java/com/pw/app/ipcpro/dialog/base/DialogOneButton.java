/*
 * One-button message dialog, configured through chained setters before it is shown. onViewCreated
 * applies the stored texts to the view holder, and tapping the button row closes the dialog.
 * Highlight text is formatted into a template with that part coloured grey, while non-empty
 * content text replaces the whole message. Texts set after the view exists are not applied.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogOneButton;

public class DialogOneButton extends BaseViewDialog {

    public static DialogOneButton create() {
        return new DialogOneButton();
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_one_button;
    }

    protected VhDialogOneButton viewHolder;

    /**
     * The highlighted message is set first and then overwritten when contentText is non-empty, so
     * contentText wins if both are set.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogOneButton(view);
        if (highlightText != null) {
            String textSting = mFragmentActivity.getString(R.string.one_button_content_format);
            String content = String.format(textSting, highlightText);
            SpannableString spannableString = new SpannableString(content);
            // Colours the first occurrence of highlightText in the formatted string; for example,
            // "ABC" inside "Bind ABC now" spans indices 5 to 8.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")), content.indexOf(highlightText), content.indexOf(highlightText) + highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.vContent.setText(spannableString);
        }
        if (!TextUtils.isEmpty(contentText)) {
            viewHolder.vContent.setText(contentText);
            viewHolder.vContent.setTextSize(16);
        }
        if (!TextUtils.isEmpty(singleText)) {
            viewHolder.vSingle.setText(singleText);
            viewHolder.vSingle.setTextSize(16);
        }
        // The button row only closes the dialog; this class offers no callback for it.
        viewHolder.vSingleLL.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
            }
        });
    }

    private String highlightText;

    public DialogOneButton setHighlightText(String highlightText) {
        this.highlightText = highlightText;
        return this;
    }

    private String singleText;

    /**
     * Formats immediately, so a bad format string or missing arguments throw here rather than when
     * the dialog is displayed.
     */
    public DialogOneButton setSingleText(String form, Object... args) {
        this.singleText = String.format(form, args);
        return this;
    }

    private String contentText;

    /**
     * A non-empty result replaces any highlight message and sets the content text size to 16.
     */
    public DialogOneButton setContentText(String form, Object... args) {
        this.contentText = String.format(form, args);
        return this;
    }
}
