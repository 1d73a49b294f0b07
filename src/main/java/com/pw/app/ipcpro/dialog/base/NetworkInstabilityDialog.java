/*
 * Centered, rounded 280 dp dialog that warns about an unstable network for one device, with an
 * option to stop further reminders. Showing it stores the current time in BizSpConfig under the
 * device id. Unless hidden, it fills the title with the device's name. On confirm with the
 * checkbox ticked, it overwrites that stored time with -1 and asks the SDK, on a background
 * thread, to turn the device's network-unstable push state off. Every confirm closes the dialog.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.viewholder.VhDialogNetworkInstability;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDeviceBase;
import com.un.componentax.dialog.DialogWindowParams;
import com.un.componentax.dialog.ViewCreatedListener;
import com.un.componentax.dialog.WideDialogFragment;
import dimen.DisplayUtil;
import logging.Logger;
import com.pw.app.ipcpro.utils.ViewUtils;

/**
 * 网络不稳定dialog
 */
public class NetworkInstabilityDialog extends WideDialogFragment {

    private VhDialogNetworkInstability viewHolder;
    private int deviceId;
    /**
     * When true, the default title and hidden icon from the layout are kept even if the device is
     * known.
     */
    private boolean hideDeviceInfo;

    public static NetworkInstabilityDialog newInstance() {
        return new NetworkInstabilityDialog();
    }

    @Override
    protected int getResId() {
        return R.layout.T4;
    }

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics displayMetrics, int displayMinResolution) {
        setDialogWindowSetting(new DialogWindowParams() {
            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }

            @Override
            public int getHeight() {
                return WindowManager.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int getWidth() {
                // The width is a fixed 280 dp converted to pixels for the current density,
                // independent of the screen width.
                return DisplayUtil.dpToPx(requireContext(), 280.0F);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a context the dialog closes before registering the corner-radius callback, which
        // itself calls requireContext.
        if (getContext() == null) {
            postClose();
            return;
        }
        // Runs once the dialog view exists and rounds its corners to 14 dp.
        setDialogViewSetting(new ViewCreatedListener() {
            @Override
            public void onViewCreated(View view) {
                ViewUtils.setCornerRadius(view, DisplayUtil.dpToPx(requireContext(), 14.0F));
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogNetworkInstability(view);

        // 0 is the field default and is treated as "no device", so no time is stored for it.
        if (deviceId != 0) {
            BizSpConfig.setNetworkInstabilityDialogTime(requireContext().getApplicationContext(), deviceId, System.currentTimeMillis());
        }

        PwDeviceBase deviceBase = DataRepoDevices.getInstance().getDevice(deviceId);
        // The device icon is made visible only together with a name. A missing device leaves both
        // as the layout defines them.
        if (!hideDeviceInfo && deviceBase != null) {
            String deviceName = deviceBase.getDeviceName();
            viewHolder.ivDeviceIcon.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(deviceName);
        }

        viewHolder.llNoMoreReminders.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The whole row toggles the checkbox, so taps beside the box count too.
                boolean checked = viewHolder.cbNoMoreReminders.isChecked();
                viewHolder.cbNoMoreReminders.setChecked(!checked);
            }
        });

        viewHolder.tvConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // An unticked box only closes. Nothing is stored and the push state is unchanged.
                if (viewHolder.cbNoMoreReminders.isChecked()) {
                    // 勾选了, 就禁用推送和closeNetworkUnstablePush
                    if (deviceId != 0) {
                        // Replaces the timestamp written when the dialog opened with -1 for this
                        // device.
                        BizSpConfig.setNetworkInstabilityDialogTime(requireContext().getApplicationContext(), deviceId, -1L);
                        disableNetworkUnstablePush();
                    }
                }
                postClose();
            }
        });
    }

    /**
     * 禁用网络不稳定推送
     */
    private void disableNetworkUnstablePush() {
        // The SDK call runs on the global executor rather than the UI thread. Its boolean result
        // is only logged and the UI is not told.
        ThreadExeUtil.execGlobal("setNetworkUnstable", new Runnable() {
            @Override
            public void run() {
                // Passes the device id, the current user id from AppClient and state 0 for this
                // device.
                boolean result = PwSdk.PwModuleDevice.setNetworkUnstableState(deviceId, AppClient.getInstance().getUserId(), 0);
                Logger.infoFormat("[%s]closeNetworkUnstablePush() result=%b", "DialogNetworkInstability", result);
            }
        });
    }

    public NetworkInstabilityDialog setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public NetworkInstabilityDialog setHideDeviceInfo(boolean hideDeviceInfo) {
        this.hideDeviceInfo = hideDeviceInfo;
        return this;
    }

}
