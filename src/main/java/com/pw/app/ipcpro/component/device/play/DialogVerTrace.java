/*
 * A bottom-anchored, full-width dialog that switches PTZ move tracking on or off for the device
 * set through setDeviceId. The caller supplies the device id, the current tracking state and an
 * optional listener before showing it, and onViewCreated wires the two options and paints the
 * selection from the stored state. Turning tracking off first looks up the device's AI-detection
 * settings, from cache or fetched on a worker thread, and asks for confirmation when human
 * detection is supported and enabled. setTrace sends the change on a global worker thread and
 * reports the result by toast. Only on success does it update the listener, stored state and icons
 * on the UI thread.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.app.ipcpro.utils.ViewUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.AlertConfirmOrCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogVerTrace;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.un.componentax.dialog.DialogWindowParams;
import com.un.componentax.dialog.WideDialogFragment;

import logging.Logger;
import resources.ResourceHelper;

public class DialogVerTrace extends WideDialogFragment {

    public static final String TAG = "DialogVerTrace";

    /**
     * Views from the inflated layout; null until onViewCreated runs, so updateView must not be
     * called before then.
     */
    private VhDialogVerTrace vh;

    /**
     * Told of the new state only after the device accepts the change; may be null.
     */
    private OnTraceChangedListener mOnTraceChangedListener;

    /**
     * Device used by every lookup and by setPtzMoveTrack, so it must be set before the dialog is
     * shown.
     */
    private int mDeviceId;

    /**
     * Last known tracking state: seeded by setTraceEnable and overwritten only after a successful
     * setTrace.
     */
    private boolean mTraceEnable;

    /**
     * True only when the repository has the device and its human-detect ability flag equals 1; an
     * unknown device id yields false and a log line.
     */
    private boolean isSupportAiHuman() {
        PwDevice dev = DataRepoDevices.getInstance().getDevice(mDeviceId);
        if (dev == null) {
            Logger.print( "[DialogVerTrace]isSupportAiHuman() dev is null.");
            return false;
        }
        return dev.getSupportAbilityHumanDetect() == 1;
    }


    public static DialogVerTrace newInstance() {
        return new DialogVerTrace();
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_ver_trace;
    }

    /**
     * Pins the window to the bottom edge at full width and content height; the width and height
     * caps are returned as -1 and passed on to the dialog base as they are.
     */
    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics dm, int widthMax) {
        setDialogWindowSetting(new DialogWindowParams() {
            @Override
            public int getGravity() {
                return Gravity.BOTTOM;
            }

            @Override
            public int getWidth() {
                return WindowManager.LayoutParams.MATCH_PARENT;
            }

            public int getWidthMax() {
                return -1;
            }

            public int getHeightMax() {
                return -1;
            }

            @Override
            public int getHeight() {
                return WindowManager.LayoutParams.WRAP_CONTENT;
            }

        });
    }

    /**
     * Dismisses on any configuration change instead of re-laying out; allowing state loss keeps
     * the dismiss from failing after state has been saved, and any other exception is only logged.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 关闭弹窗
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("[DialogVerTrace] postClose exception:" + e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view setting hook sets the dialog view's alpha to 0.
        setDialogViewSetting(v -> ViewUtils.setAlpha(v, 0.0F));

        // Both the back key and a touch outside cancel the dialog.
        setDialogSetting(dialog -> {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        });
    }

    /**
     * Asks for confirmation only when human detection is supported and getEnableAIHuman() returns
     * 1; confirming calls setTrace(false), and cancelling leaves tracking as it is. A null
     * settings object skips the prompt and disables tracking directly. This can run on the worker
     * thread started in onViewCreated.
     */
    public void onNotTrackClicked(PwModDeviceAIDetection pwModDeviceAIDetection){
        if(this.isSupportAiHuman() && pwModDeviceAIDetection != null && pwModDeviceAIDetection.getEnableAIHuman() == 1){
            AlertConfirmOrCancelDialog.newInstance()
                    .setTitleText(ResourceHelper.getString2(mFragmentActivity, R.string.close_trace_confirm_title))
                    .setContentText(ResourceHelper.getString2(mFragmentActivity, R.string.close_trace_confirm_content))
                    .setCancelText(ResourceHelper.getString2(mFragmentActivity, R.string.close_trace_cancel))
                    .setConfirmText(ResourceHelper.getString2(mFragmentActivity, R.string.close_trace_confirm))
                    .setConfirmListener(confirmed -> setTrace(false))
                    .setCancelListener(null)
                    .postShow(mFragmentActivity);
        }else {
            setTrace(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must exist before the updateView call at the end of this method, which reads its image
        // views.
        vh = new VhDialogVerTrace(view);

        vh.tvCancel.setOnClickListener(v -> {
            this.postClose();
        });

        // Enabling tracking needs no confirmation.
        vh.viewOpenTrace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTrace(true);
            }
        });

        vh.viewCloseTrace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the cached AI-detection settings when present; otherwise fetches them on a
                // global worker thread and continues into onNotTrackClicked from there.
                PwModDeviceAIDetection pwModDeviceAIDetection = PwSdkManager.getInstance().getDeviceAIDetectionFromCache(mDeviceId);
                if(pwModDeviceAIDetection != null){
                    onNotTrackClicked(pwModDeviceAIDetection);
                }else{
                    ThreadExeUtil.execGlobal("AIDetection", new Runnable() {
                        @Override
                        public void run() {
                            PwModDeviceAIDetection pwModDeviceAIDetection = PwSdkManager.getInstance().getDeviceAIDetection(mDeviceId);
                            onNotTrackClicked(pwModDeviceAIDetection);
                        }
                    });
                }
            }
        });

        // Paints the selection from the state given to setTraceEnable.
        updateView(mTraceEnable);
    }

    /**
     * Builder-style setters return this so they can be chained after newInstance.
     */
    public DialogVerTrace setDeviceId(int deviceId) {
        this.mDeviceId = deviceId;
        return this;
    }

    public DialogVerTrace setOnTraceChangedListener(OnTraceChangedListener listener) {
        this.mOnTraceChangedListener = listener;
        return this;
    }

    /**
     * Shows a timed tip, then calls setPtzMoveTrack on a global worker thread. A true result
     * toasts success and posts a task to the UI handler that notifies the listener, stores the
     * state and repaints the icons. A false result only toasts failure, so state and icons stay as
     * they were. The tip is closed in both cases, right after the UI task is posted rather than
     * after it runs.
     */
    public void setTrace(boolean enable) {
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("SetPtz", new Runnable() {
            @Override
            public void run() {
                boolean netResult = PwSdk.PwModuleDevice.setPtzMoveTrack(mDeviceId, enable);

                Logger.print("[DialogVerTrace] isMoveTraceEnable netResult : " + netResult);
                if (netResult) {
                    ToastUtils.showToastOnUiThread(mFragmentActivity, mFragmentActivity.getString(R.string.set_success));
                    ThreadExeUtil.getUiHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnTraceChangedListener != null) {
                                mOnTraceChangedListener.onTraceChanged(enable);
                            }
                            mTraceEnable = enable;
                            updateView(mTraceEnable);
                        }
                    });
                } else {
                    ToastUtils.showToastOnUiThread(mFragmentActivity, mFragmentActivity.getString(R.string.set_failed));
                }

                DialogTimedTip.getInstance().postClose();
            }
        });
    }

    /**
     * Only records the state; the icons follow it when the view is created, so call this before
     * showing.
     */
    public DialogVerTrace setTraceEnable(boolean enable) {
        this.mTraceEnable = enable;
        return this;
    }

    /**
     * Marks exactly one option as selected: true highlights the open icon and false the close
     * icon. Needs vh, so it is valid only after onViewCreated.
     */
    public void updateView(boolean traceEnable) {
        if (traceEnable) {
            vh.ivOpenTrace.setImageResource(R.drawable.ic_trace_selected);
            vh.ivCloseTrace.setImageResource(R.drawable.ic_trace_unselected);
        } else {
            vh.ivOpenTrace.setImageResource(R.drawable.ic_trace_unselected);
            vh.ivCloseTrace.setImageResource(R.drawable.ic_trace_selected);
        }
    }

    /**
     * Receives a tracking state the device accepted; it is invoked on the UI thread.
     */
    public interface OnTraceChangedListener {
        void onTraceChanged(boolean enable);
    }

}
