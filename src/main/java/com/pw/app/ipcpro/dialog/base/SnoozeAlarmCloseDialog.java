/*
 * A two-button dialog that turns off alarm snoozing for one device. Confirm shows a timed tip,
 * then on a global worker thread sets the device's snooze interval to 0 and hides the tip. On
 * success it updates the cached snooze state, refreshes the device list item and, in one
 * settings-page case, posts a bus event before dismissing. On failure it shows a toast and stays
 * open; cancel just dismisses.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.bus.BusDevSettingEvent;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogSnoozeAlarmClose;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.thread.ThreadExeUtil;

import bus.AppEventBus;
import resources.ResourceHelper;

public class SnoozeAlarmCloseDialog extends BaseViewDialog {

    protected VhDialogSnoozeAlarmClose viewHolder;

    public static SnoozeAlarmCloseDialog create() {
        return new SnoozeAlarmCloseDialog();
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_snooze_alarm_close;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogSnoozeAlarmClose(view);

        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                SnoozeAlarmCloseDialog.this.dismiss();
            }
        });

        viewHolder.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View clickedView) {
                // Shown before the background call and closed right after it returns, whatever the
                // result.
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("setSnoozeAlarm", () -> {
                    // A blocking SDK call, so it runs off the UI thread; deviceId is 0 unless
                    // setDeviceId was called first.
                    boolean result = PwSdk.PwModuleDevice.setSnoozeAlarmInterval(deviceId, 0L);
                    DialogTimedTip.getInstance().postClose();
                    if (result) {
                        PwSdkManager.getInstance().setSnoozeAlarmState(deviceId, 0);
                        DataRepoDevices.getInstance().notifyRefreshDeviceItem(deviceId, "DialogSnoozeAlarmClose");
                        // The event is posted only when the settings page value reads 8; the
                        // values 20 and 8 are passed through unchanged.
                        if (DataRepoDeviceSetting.getInstance().getJsJumpDevSettingPage() == 8) {
                            AppEventBus.getInstance().post(new BusDevSettingEvent<>(
                                    20,
                                    DataRepoDeviceSetting.getInstance().getDeviceId(),
                                    8));
                        }
                        SnoozeAlarmCloseDialog.this.dismiss();
                    } else {
                        ToastUtils.showToastOnUiThread(mFragmentActivity,
                                ResourceHelper.getString2(mFragmentActivity, R.string.setting_failed));
                    }
                });
            }
        });
    }

    /**
     * Read when confirm is clicked, so setDeviceId must run before that.
     */
    private int deviceId;

    public SnoozeAlarmCloseDialog setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }
}
