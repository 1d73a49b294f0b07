/*
 * Dialog with a bold title, an optional content text and cancel and confirm buttons, configured by
 * chained setters before showing. onViewCreated first hides the content when it is empty and fills
 * the title, then applies the optional centered title style and start alignment. After that it
 * sets bold faces, then button texts, and finally any explicit button colors. Each button closes
 * the dialog and then calls its listener once before dropping it.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogNowThenWithoutTitle;

/**
 * 对话框: 无标题, Now Dialog
 */
public class NowThenNoTitleDialog extends BaseViewDialog {

    protected VhDialogNowThenWithoutTitle viewHolder;
    private View.OnClickListener cancelListener, confirmListener;

    private String cancelText, confirmText, titleText;
    private String contentText;
    private boolean boldCancel = false, boldConfirm = false, boldContent = false;
    private boolean unusedFlag = false, titleStyled = false, contentStartAligned = false;
    /**
     * -1 means "no color set". Opaque white, 0xFFFFFFFF, is also -1 as an int, so passing it
     * leaves the layout color in place.
     */
    private int cancelTextColor = -1, confirmTextColor = -1;

    public static NowThenNoTitleDialog newInstance() {
        return new NowThenNoTitleDialog();
    }

    @Override
    protected int getResId() {
        return R.layout.Y4;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewHolder = new VhDialogNowThenWithoutTitle(view);
        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                    cancelListener = null;
                }
            }
        });

        // A null or empty content hides the view entirely. The centered style below checks that
        // visibility before restyling the content.
        if (contentText == null || "".equals(contentText)) {
            viewHolder.vContent.setVisibility(View.GONE);
        } else {
            viewHolder.vContent.setText(contentText);
        }
        // The title is set without a check, so a null titleText clears the layout's title.
        viewHolder.vTitle.setText(titleText);

        // Must run after the content visibility is decided, because the centered style only
        // restyles content that is still visible.
        if (titleStyled) {
            applyTitleCenteredStyle();
        }
        // Runs after the centered style, so the content ends up start-aligned even when the title
        // style centered it.
        if (contentStartAligned) {
            alignContentStart();
        }
        // The title is always bold. Cancel, confirm and content are only bold when their flags are
        // true.
        applyBoldTexts();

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

        if (confirmText != null && !confirmText.isEmpty()) {
            viewHolder.vConfirm.setText(confirmText);
            viewHolder.vConfirm.getPaint();
        }
        if (cancelText != null && !cancelText.isEmpty()) {
            viewHolder.vCancel.setText(cancelText);
        }
        // Explicit colors are applied last, so they replace the R.color.M button colors that the
        // centered title style sets.
        if (confirmTextColor != -1) {
            applyConfirmColor();
        }
        if (cancelTextColor != -1) {
            applyCancelColor();
        }
    }

    private void applyConfirmColor() {
        viewHolder.vConfirm.setTextColor(confirmTextColor);
    }

    private void applyCancelColor() {
        viewHolder.vCancel.setTextColor(cancelTextColor);
    }

    private void applyTitleCenteredStyle() {
        viewHolder.vTitle.setGravity(Gravity.CENTER);
        viewHolder.vTitle.setTextColor(mFragmentActivity.getResources().getColor(R.color.E));
        viewHolder.vTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // Skips the content styling when the content was hidden above for being empty.
        if (viewHolder.vContent.getVisibility() == View.VISIBLE) {
            viewHolder.vContent.setGravity(Gravity.CENTER);
            viewHolder.vContent.setTextColor(mFragmentActivity.getResources().getColor(R.color.a));
            viewHolder.vContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }

        viewHolder.vCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        viewHolder.vCancel.setTextColor(mFragmentActivity.getResources().getColor(R.color.M));
        viewHolder.vConfirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        viewHolder.vConfirm.setTextColor(mFragmentActivity.getResources().getColor(R.color.M));
    }

    private void alignContentStart() {
        // 内容左对齐
        viewHolder.vContent.setGravity(Gravity.NO_GRAVITY);
    }

    private void applyBoldTexts() {
        // 标题默认加粗
        viewHolder.vTitle.setTypeface(Typeface.DEFAULT_BOLD);
        if (boldCancel) {
            viewHolder.vCancel.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (boldConfirm) {
            viewHolder.vConfirm.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (boldContent) {
            viewHolder.vContent.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public NowThenNoTitleDialog setTitleStyled(boolean titleStyled) {
        this.titleStyled = titleStyled;
        return this;
    }

    public NowThenNoTitleDialog setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
        return this;
    }

    public NowThenNoTitleDialog setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
        return this;
    }

    public NowThenNoTitleDialog setCancelText(String cancelText, Object... args) {
        this.cancelText = String.format(cancelText, args);
        return this;
    }

    public NowThenNoTitleDialog setConfirmText(String confirmText, Object... args) {
        this.confirmText = String.format(confirmText, args);
        return this;
    }

    public NowThenNoTitleDialog setTitleText(String titleText, Object... args) {
        this.titleText = String.format(titleText, args);
        return this;
    }

    public NowThenNoTitleDialog setContentText(String contentText, Object... args) {
        this.contentText = String.format(contentText, args);
        return this;
    }

    public NowThenNoTitleDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public NowThenNoTitleDialog setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }
}
