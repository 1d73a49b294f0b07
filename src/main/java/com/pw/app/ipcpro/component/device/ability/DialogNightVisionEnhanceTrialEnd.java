/*
 * A full-width dialog sized to its content, with close, buy-now and trial buttons. getResId()
 * supplies the layout, and initDialogWindowSetting() hands size and gravity to the base class.
 * onViewCreated() wires the buttons, so the view holder and listeners exist only once the view is
 * built. Each button calls postClose() and then tells the Callback which one was pressed. The
 * buy-now and trial callbacks receive the dialog itself; onClose() receives nothing.
 */
package com.pw.app.ipcpro.component.device.ability;

import dimen.DensityUtil;

import app.click.ThrottleClickListener;

import com.pw.app.ipcpro.utils.ViewUtils;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogNightVisionEnhanceTrialEnd;
import com.un.componentax.dialog.DialogWindowParams;
import com.un.componentax.dialog.WideDialogFragment;

import logging.Logger;

/**
 * 夜视增强试用对话框
 */

public class DialogNightVisionEnhanceTrialEnd extends WideDialogFragment {

    private static final String TAG = "DialogNVEnhanceTrialEnd";

    /**
     * Attaches an empty argument bundle, so getArguments() is non-null for this fragment.
     */
    public static DialogNightVisionEnhanceTrialEnd newInstance() {
        Bundle args = new Bundle();
        DialogNightVisionEnhanceTrialEnd fragment = new DialogNightVisionEnhanceTrialEnd();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_night_vision_enhance_trial_end;
    }

    /**
     * The gravity argument is captured by the anonymous params object and returned unchanged from
     * getGravity().
     */
    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics metrics, int gravity) {
        // The dialog is full width and sized to its content. Both max values are -1.
        setDialogWindowSetting(new DialogWindowParams() {
            @Override
            public int getWidth() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            public int getHeightMax() {
                return -1;
            }

            public int getWidthMax() {
                return -1;
            }

            @Override
            public int getGravity() {
                return gravity;
            }
        });
    }

    /**
     * Assigned in onViewCreated() and null before the view exists.
     */
    VhDialogNightVisionEnhanceTrialEnd vh;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogNightVisionEnhanceTrialEnd(view);
        // Converts 12 dp to pixels for the container's corner radius, using mFragmentActivity as
        // the context.
        int px = DensityUtil.dipToPx(mFragmentActivity, 12);
        ViewUtils.setRadius(vh.vContainer, px);
        vh.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.debug("[DialogNVEnhanceTrialEnd]onThrottleClick() vClose");
                // In every handler postClose() comes before the callback, so callbacks run while
                // the dialog is closing. With no callback set, each button only closes it.
                postClose();
                if (mCallback != null) {
                    mCallback.onClose();
                }
            }
        });
        vh.vBuyNow.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.debug("[DialogNVEnhanceTrialEnd]onThrottleClick() vBuyNow");
                postClose();
                if (mCallback != null) {
                    mCallback.onBuyNowClick(DialogNightVisionEnhanceTrialEnd.this);
                }
            }
        });
        vh.vTrial.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.debug("[DialogNVEnhanceTrialEnd]onThrottleClick() vTrial");
                postClose();
                if (mCallback != null) {
                    mCallback.onTrialClick(DialogNightVisionEnhanceTrialEnd.this);
                }
            }
        });
    }

    /**
     * While null, all three buttons only close the dialog.
     */
    private Callback mCallback;

    /**
     * The buy-now and trial methods receive the dialog instance. onClose() takes no argument, so a
     * close cannot be told apart by instance.
     */
    public interface Callback {

        void onClose();

        void onBuyNowClick(DialogNightVisionEnhanceTrialEnd dialog);

        void onTrialClick(DialogNightVisionEnhanceTrialEnd dialog);
    }

    /**
     * Returns this so it can be chained after newInstance().
     */
    public DialogNightVisionEnhanceTrialEnd setCallback(Callback callback) {
        this.mCallback = callback;
        return this;
    }
}
