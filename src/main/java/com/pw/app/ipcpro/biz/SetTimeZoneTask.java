/*
 * Runs on the global executor after the user confirms the time-zone dialog. It sets the device
 * zone number from the listener's index and closes the timed tip shown on confirm. It then toasts
 * success or failure on the checking task's activity.
 */
package com.pw.app.ipcpro.biz;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.PwSdk;
import logging.Logger;

class SetTimeZoneTask implements Runnable {
    final TimeZoneConfirmListener listener;

    SetTimeZoneTask(TimeZoneConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        final boolean update = PwSdk.PwModuleDevice.setTimeZoneNo(listener.task.deviceId, listener.timeZoneIndex);
        Logger.info("BizDevicePlay checkCorrectDeviceTimeZone - setTimeZoneNo, deviceId: " + listener.task.deviceId
                + ", index: " + listener.timeZoneIndex + ", result: " + update);
        // The tip is closed in both outcomes, before the toast.
        DialogTimedTip.getInstance().postClose();
        if (update) {
            ToastUtils.showToastByResId(listener.task.activity, R.string.time_zone_set_success);
        } else {
            ToastUtils.showToastByResId(listener.task.activity, R.string.time_zone_set_fail);
        }
    }
}
