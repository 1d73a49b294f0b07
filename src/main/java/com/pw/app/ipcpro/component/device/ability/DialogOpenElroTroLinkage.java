/*
 * A centered, full-width switch dialog for linkage, with close and confirm buttons. newInstance()
 * picks the layout and gravity, initWindow() sizes the window, and onCreateDialog() wires the two
 * buttons. Each button dismisses with dismissAllowingStateLoss() and then calls its own optional
 * listener. The listeners are set through setCloseListener() and setConfirmListener(), which both
 * return the dialog for chaining.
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
import com.pw.app.ipcpro.viewholder.VhDialogOpenElroTroLinkage;

import logging.Logger;

/**
 * 枪球联动开关的弹框
 */

public class DialogOpenElroTroLinkage extends LayoutDialogFragment {

    private static final String TAG = "DialogOpenElroTroLinkag";

    public static DialogOpenElroTroLinkage newInstance() {
        Logger.debug("[DialogOpenElroTroLinkag]newInstance() called");
        DialogOpenElroTroLinkage dialog = new DialogOpenElroTroLinkage();
        dialog.setArgs(R.layout.dialog_open_gun_ball_linkage, Gravity.CENTER);
        return dialog;
    }

    @Override
    protected void initWindow(Window window, int gravity) {
        // The base setup runs first. Width and height are then forced to match-parent and
        // wrap-content and written back with setAttributes().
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
        // Outside taps are ignored, so a choice has to go through one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        vh = new VhDialogOpenElroTroLinkage(mView);
        // dp holds 12 dp converted to pixels and is used as the container's corner radius.
        int dp = DensityUtil.dipToPx(getContext(), 12);
        ViewUtils.setRadius(vh.vContainer, dp);
        vh.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.debug("[DialogOpenElroTroLinkag]onThrottleClick() vClose.");
                // dismissAllowingStateLoss() does not throw when the host has already saved its
                // state, as dismiss() would. The cost is that the dismissal may not be restored.
                dismissAllowingStateLoss();
                if (mCloseListener != null) {
                    mCloseListener.onClick(v);
                }
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.debug("[DialogOpenElroTroLinkag]onThrottleClick() vConfirm.");
                dismissAllowingStateLoss();
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(v);
                }
            }
        });
        return dialog;
    }

    private VhDialogOpenElroTroLinkage vh;

    /**
     * Optional; while null, close only dismisses.
     */
    private View.OnClickListener mCloseListener;

    public DialogOpenElroTroLinkage setCloseListener(View.OnClickListener closeListener) {
        this.mCloseListener = closeListener;
        return this;
    }

    /**
     * Optional; while null, confirm only dismisses, just like close.
     */
    private View.OnClickListener mConfirmListener;

    public DialogOpenElroTroLinkage setConfirmListener(View.OnClickListener confirmListener) {
        this.mConfirmListener = confirmListener;
        return this;
    }

}
