/*
 * Dialog with cancel, "no more" and confirm buttons and a formatted message. Callers chain
 * setContentText and the setOn*Event setters before the dialog is shown, and onViewCreated binds
 * them to the views. Each button closes the dialog first, then runs its listener once and clears
 * it.
 */
package com.pw.app.ipcpro.component.main;

import app.click.ThrottleClickListener;

import android.os.Bundle;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.BaseViewDialog;
import com.pw.app.ipcpro.viewholder.VhDialogCloudServerNotify;

public class DialogCloudServerNotify extends BaseViewDialog {


    protected VhDialogCloudServerNotify vh;
    private String contextText;

    /**
     * Each call returns a new dialog; no instance is shared.
     */
    public static DialogCloudServerNotify getInstance() {
        return new DialogCloudServerNotify();

    }

    @Override
    protected int getResId() {
        return R.layout.layoutCloudServerNotify;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogCloudServerNotify(view);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The listener is set to null after its first run, so a later tap on the same
                // button still closes the dialog but does not call it again.
                postClose();
                if (eventCancel != null) {
                    eventCancel.onClick(v);
                    eventCancel = null;
                }
            }
        });
        vh.vNoMore.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (eventIgnore != null) {
                    eventIgnore.onClick(v);
                    eventIgnore = null;
                }
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }
            }
        });
        // contextText is read only here, so setContentText takes effect only when called before
        // the view is created; if it is never called the text is null.
        vh.vContent.setText(contextText);

    }

    public DialogCloudServerNotify setContentText(String content, Object... args) {
        // The text is built with String.format: for example "%d devices" with 3 gives "3 devices".
        // A null content throws NullPointerException, and arguments that do not match the format
        // throw IllegalFormatException.
        this.contextText=String.format(content,args);
        return this;
    }

    private View.OnClickListener eventConfirm;
    private View.OnClickListener eventCancel;
    private View.OnClickListener eventIgnore;

    public DialogCloudServerNotify setOnCancelEvent(View.OnClickListener eventCancel) {
        this.eventCancel = eventCancel;
        return this;
    }

    public DialogCloudServerNotify setOnConfirmEvent(View.OnClickListener eventConfirm) {
        this.eventConfirm = eventConfirm;
        return this;
    }

    public DialogCloudServerNotify setOnIgnoreEvent(View.OnClickListener eventIgnore) {
        this.eventIgnore = eventIgnore;
        return this;
    }
}
