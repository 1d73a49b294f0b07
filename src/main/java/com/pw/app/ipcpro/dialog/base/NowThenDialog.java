/*
 * Two-button prompt dialog with a bold title line, a content text and cancel and confirm buttons.
 * Callers set texts, style flags and listeners through chained setters before showing, and
 * onViewCreated applies them once. Each button first closes the dialog, then calls its listener
 * once and drops it. Optional styles can center the texts with fixed sizes and colors, left-align
 * the content, or tint the content with a theme color.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogNowThen;
import resources.ResourceHelper;

/**
 * 提示弹窗 居中+左对齐
 */
public class NowThenDialog extends BaseViewDialog {

    protected VhDialogNowThen viewHolder;

    /**
     * Each listener is cleared after its first call, so a second tap that gets through the
     * throttle cannot run it again.
     */
    private View.OnClickListener cancelListener, confirmListener;
    private String cancelText, confirmText, promptText, contentText;
    /**
     * All three flags are read only in onViewCreated, so they must be set before the view is
     * created.
     */
    private boolean centered = false, accentContent = false, contentStartAligned = false;

    public static NowThenDialog newInstance() {
        return new NowThenDialog();
    }

    @Override
    protected int getResId() {
        return R.layout.o4;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogNowThen(view);
        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Closing happens before the callback, so a listener that opens another dialog
                // runs after this one has been asked to close.
                postClose();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                    cancelListener = null;
                }
            }
        });
        // Later styles override earlier ones. Start alignment replaces the centered gravity of the
        // content, and the accent color replaces the R.color.a content color that centering sets.
        if (centered) {
            applyCenteredStyle();
        }
        if (contentStartAligned) {
            alignContentStart();
        }
        if (accentContent) {
            applyContentAccentColor();
        }
        viewHolder.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                    confirmListener = null;
                }
            }
        });
        // Set without a check, so a null contentText shows an empty content view instead of the
        // layout's text.
        viewHolder.vContent.setText(contentText);
        // Empty or null button and prompt texts keep the layout's own strings. Custom confirm and
        // prompt texts are also drawn bold.
        if (confirmText != null && !confirmText.isEmpty()) {
            viewHolder.vConfirm.setText(confirmText);
            viewHolder.vConfirm.getPaint().setFakeBoldText(true);
        }
        if (cancelText != null && !cancelText.isEmpty()) {
            viewHolder.vCancel.setText(cancelText);
        }
        if (promptText != null && !promptText.isEmpty()) {
            viewHolder.vPrompt.setText(promptText);
            viewHolder.vPrompt.getPaint().setFakeBoldText(true);
        }
    }

    private void alignContentStart() {
        // 内容左对齐
        viewHolder.vContent.setGravity(Gravity.NO_GRAVITY);
    }

    private void applyCenteredStyle() {
        viewHolder.vPrompt.setGravity(Gravity.CENTER);
        viewHolder.vContent.setGravity(Gravity.CENTER);
        // Colors come from the activity resources, so mFragmentActivity must be set by the time
        // onViewCreated runs.
        viewHolder.vContent.setTextColor(mFragmentActivity.getResources().getColor(R.color.a));
        viewHolder.vCancel.setTextColor(mFragmentActivity.getResources().getColor(R.color.M));
        viewHolder.vConfirm.setTextColor(mFragmentActivity.getResources().getColor(R.color.M));

        viewHolder.vPrompt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        viewHolder.vContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        viewHolder.vCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        viewHolder.vConfirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    }

    private void applyContentAccentColor() {
        // Resolves the color from theme attribute R.attr.c, so it follows the current theme
        // instead of a fixed resource.
        viewHolder.vContent.setTextColor(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c));
    }

    public NowThenDialog setCentered(boolean centered) {
        this.centered = centered;
        return this;
    }

    public NowThenDialog setContentStartAligned(boolean contentStartAligned) {
        this.contentStartAligned = contentStartAligned;
        return this;
    }

    public NowThenDialog setAccentContent(boolean accentContent) {
        this.accentContent = accentContent;
        return this;
    }

    public NowThenDialog setCancelText(String cancelText, Object... args) {
        // Each text setter runs String.format, so a literal percent sign must be written as %% and
        // a null format string throws NullPointerException.
        this.cancelText = String.format(cancelText, args);
        return this;
    }

    public NowThenDialog setConfirmText(String confirmText, Object... args) {
        this.confirmText = String.format(confirmText, args);
        return this;
    }

    public NowThenDialog setPromptText(String promptText, Object... args) {
        this.promptText = String.format(promptText, args);
        return this;
    }

    public NowThenDialog setContentText(String contentText, Object... args) {
        this.contentText = String.format(contentText, args);
        return this;
    }

    public NowThenDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public NowThenDialog setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }
}
