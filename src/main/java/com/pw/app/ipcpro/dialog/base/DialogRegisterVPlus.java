/*
 * Dialog with close and confirm controls. Confirm closes and then runs an optional listener, which
 * is cleared after use. Every dismissal, whatever its cause, posts true to the device repository's
 * liveDataCanShow.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.viewholder.VhDialogRegisterVPlus;

public class DialogRegisterVPlus extends BaseViewDialog {

    public static DialogRegisterVPlus create() {
        return new DialogRegisterVPlus();
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_register_vplus;
    }

    protected VhDialogRegisterVPlus viewHolder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogRegisterVPlus(view);
        viewHolder.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
            }
        });
        // Closes first, then runs the listener and drops it, so repeated confirm taps call it at
        // most once.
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
    }

    private View.OnClickListener confirmListener;

    public DialogRegisterVPlus setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    /**
     * Runs for every dismissal path, including close, confirm and cancellation, so liveDataCanShow
     * observers always receive true once the dialog goes away.
     */
    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        DataRepoDevices.getInstance().liveDataCanShow.postValue(true);
    }
}
