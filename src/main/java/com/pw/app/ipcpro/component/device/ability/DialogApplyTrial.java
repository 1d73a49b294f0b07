/*
 * A centered, full-width apply-trial dialog. newInstance() picks the layout and gravity,
 * initWindow() sizes the window, and onCreateDialog() wires the confirm and close buttons. Both
 * buttons dismiss the dialog first. Only confirm then forwards the click to the listener given
 * through setConfirmListener(), which returns the dialog so calls can be chained.
 */
package com.pw.app.ipcpro.component.device.ability;

import dimen.DensityUtil;

import app.click.ThrottleClickListener;

import com.pw.app.ipcpro.utils.ViewUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.LayoutDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogApplyTrial;

import logging.Logger;

/**
 * 申请试用
 */

public class DialogApplyTrial extends LayoutDialogFragment {

    private static final String TAG = "DialogApplyTrial";

    public static DialogApplyTrial newInstance() {
        Logger.debug("[DialogApplyTrial]newInstance() called");
        DialogApplyTrial dialog = new DialogApplyTrial();
        dialog.setArgs(R.layout.dialog_apply_trial, Gravity.CENTER);
        return dialog;
    }

    @Override
    protected void initWindow(Window window, int gravity) {
        super.initWindow(window, gravity);
        window.setBackgroundDrawableResource(R.color.dialog_window_bg);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Taps outside the dialog do not close it, so the close and confirm buttons are the way
        // out.
        dialog.setCanceledOnTouchOutside(false);
        vh = new VhDialogApplyTrial(mView);
        // Holds 12 dp converted to pixels, which is used as the container's corner radius.
        int dp = DensityUtil.dipToPx(getContext(), 12);
        ViewUtils.setRadius(vh.vContainer, dp);
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.debug("[DialogApplyTrial]onThrottleClick() vConfirm.");
                // dismiss() runs before the listener, so the listener fires while the dialog is
                // already closing. With no listener set, confirm behaves like close.
                dismiss();
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(v);
                }
            }
        });
        vh.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.debug("[DialogApplyTrial]onThrottleClick() vClose.");
                dismiss();
            }
        });
        return dialog;
    }

    private VhDialogApplyTrial vh;
    /**
     * Optional; while null, confirm only dismisses.
     */
    private View.OnClickListener mConfirmListener;

    public DialogApplyTrial setConfirmListener(View.OnClickListener confirmListener) {
        this.mConfirmListener = confirmListener;
        return this;
    }
}
