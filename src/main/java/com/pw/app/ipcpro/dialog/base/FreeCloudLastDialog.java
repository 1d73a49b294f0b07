/*
 * Shows a two-button dialog from dialog_free_cloud_last: cancel only closes it, while confirm
 * closes it and then runs the listener stored by setOnConfirmListener.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.os.Bundle;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogFreeCloudLast;
import com.un.componentax.dialog.WideDialogFragment;

public class FreeCloudLastDialog extends WideDialogFragment {
    protected VhDialogFreeCloudLast holder;
    private View.OnClickListener confirmListener;


    public static FreeCloudLastDialog create() {
        FreeCloudLastDialog freeCloudLastDialog = new FreeCloudLastDialog();
        return freeCloudLastDialog;
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_free_cloud_last;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holder = new VhDialogFreeCloudLast(view);
        holder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
            }
        });

        holder.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Closing comes before the callback, and the listener is cleared after it runs, so
                // it fires at most once per instance.
                postClose();
                if (null != confirmListener) {
                    confirmListener.onClick(v);
                    confirmListener = null;
                }
            }
        });

    }

    /**
     * Set this before confirm is tapped; with no listener, confirm only closes the dialog.
     */
    public FreeCloudLastDialog setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }


}
