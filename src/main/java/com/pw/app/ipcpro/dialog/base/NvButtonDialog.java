/*
 * Single-button dialog with a hint text, where the button closes the dialog and then calls an
 * optional listener once. The hint and listener come from chained setters before showing.
 * onViewCreated applies an optional row background and button text color, and replaces the button
 * text only when one is given.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.os.Bundle;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogNvButton;

/**
 * 对话框: NV按钮
 */
public class NvButtonDialog extends BaseViewDialog {

    protected VhDialogNvButton viewHolder;

    private View.OnClickListener clickListener;
    private String hintText, buttonText;
    private boolean styledBackground = false;
    /**
     * Used only when styledBackground is true, in which case it colors the row behind the button.
     */
    private int backgroundColor;

    public static NvButtonDialog newInstance() {
        return new NvButtonDialog();
    }

    @Override
    protected int getResId() {
        return R.layout.Z4;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogNvButton(view);

        // Set without a check, so a null hint shows an empty hint view.
        viewHolder.vSpotLightHint.setText(hintText);

        viewHolder.vSingle.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The dialog closes first, and the listener is cleared after one call, so repeated
                // taps cannot call it twice.
                postClose();
                if (clickListener != null) {
                    clickListener.onClick(v);
                    clickListener = null;
                }
            }
        });

        // Also switches the button text to R.color.E, so the text stays distinct from the custom
        // row background.
        if (styledBackground) {
            viewHolder.vSingleLL.setBackgroundColor(backgroundColor);
            viewHolder.vSingle.setTextColor(mFragmentActivity.getResources().getColor(R.color.E));
        }
        // Null or empty buttonText keeps the layout's default label.
        if (buttonText != null && !buttonText.isEmpty()) {
            viewHolder.vSingle.setText(buttonText);
        }
    }

    public NvButtonDialog setHintText(String hintText) {
        this.hintText = hintText;
        return this;
    }

    public NvButtonDialog setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
