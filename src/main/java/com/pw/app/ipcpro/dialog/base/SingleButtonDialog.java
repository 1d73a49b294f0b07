/*
 * Shows a message with a single button. Text, button label, highlight colour and a one-shot
 * confirm listener are stored by chained setters and applied in onViewCreated. Pressing the button
 * closes the dialog and then runs the listener once. Every dismissal, by button or otherwise,
 * posts true to DataRepoDevices.liveDataCanShow.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.viewholder.VhDialogSingleButton;
import com.pw.sdk.android.biz.ObjectUtil;

public class SingleButtonDialog extends BaseViewDialog {

    private String content;
    private Spanned spannedContent;
    private String buttonText;
    /**
     * Used only when setHighlighted was called. If it was never set it stays 0, which as an
     * Android colour int is fully transparent.
     */
    private int backgroundColor;
    private View.OnClickListener confirmListener;
    protected VhDialogSingleButton viewHolder;

    private boolean highlighted = false;

    public static SingleButtonDialog newInstance() {
        return new SingleButtonDialog();
    }

    @Override
    protected int getResId() {
        return R.layout.D5;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal path, so liveDataCanShow is set back to true even when the
        // button was never pressed.
        DataRepoDevices.getInstance().liveDataCanShow.postValue(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogSingleButton(view);

        viewHolder.vSingle.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {

                // The close is posted before the listener runs. The listener is then cleared, so a
                // later tap cannot run it a second time.
                postClose();

                if (confirmListener != null) {
                    confirmListener.onClick(v);
                    confirmListener = null;
                }
            }
        });

        // Plain content is set first, and spannedContent replaces it when present.
        viewHolder.vContent.setText(content);

        if(ObjectUtil.isNotNull(spannedContent)){
            viewHolder.vContent.setText(spannedContent);
        }

        if (highlighted) {
            viewHolder.vSingleLL.setBackgroundColor(backgroundColor);
            viewHolder.vSingle.setTextColor(mFragmentActivity.getResources().getColor(R.color.E));
        }

        // A null or empty label keeps the button text from the layout.
        if (buttonText != null && !buttonText.isEmpty()) {
            viewHolder.vSingle.setText(buttonText);
        }
    }

    public SingleButtonDialog setButtonText(String buttonText, Object... args) {
        // String.format runs even with no args, so a literal percent sign must be written as %%.
        // For example, setButtonText("Save %d%%", 5) yields "Save 5%".
        buttonText = String.format(buttonText, args);
        this.buttonText = buttonText;
        return this;
    }

    public SingleButtonDialog setContent(String content, Object... args) {
        // Same formatting rule as setButtonText. setContent("Done %s", "x") stores "Done x".
        content = String.format(content, args);
        this.content = content;
        return this;
    }

    public SingleButtonDialog setSpannedContent(Spanned spannedContent){
        this.spannedContent = spannedContent;
        return this;
    }

    public SingleButtonDialog setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public SingleButtonDialog setHighlighted() {
        this.highlighted = true;
        return this;
    }

    public SingleButtonDialog setBackgroundColor(int backgroundColor){
        this.backgroundColor = backgroundColor;
        return this;
    }
}
