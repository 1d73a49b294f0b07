/*
 * Checks whether a device's time zone matches the phone's and, if not, offers to change it. It
 * runs on a worker thread, reads the device zone from the SDK and compares it with the phone's GMT
 * display name. It then maps the phone zone to a supported index, checks the per-device reminder
 * gate in MkvHelper and makes sure the activity is still alive. Only after all of these does it
 * show a confirm/cancel dialog. Cancel stores a dismissal time, while confirm hands this task and
 * the index to TimeZoneConfirmListener, which reads deviceId and activity back from it.
 */
package com.pw.app.ipcpro.biz;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.helper.MkvHelper;
import resources.ResourceHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.core.model.PwModTimeZone;
import com.pw.sdk.core.util.TimeZoneUtil;
import logging.Logger;

class CheckTimeZoneTask implements Runnable {

    /**
     * Read later through the task reference by TimeZoneConfirmListener and SetTimeZoneTask, so
     * both fields are set once in the constructor.
     */
    final int deviceId;
    final FragmentActivity activity;

    CheckTimeZoneTask(int deviceId, FragmentActivity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
    }

    @Override
    public void run() {
        final PwModTimeZone modTimeZone = PwSdk.PwModuleDevice.getTimeZone(deviceId);
        Logger.info("BizDevicePlay " + "checkCorrectDeviceTimeZone - getTimeZone: " + modTimeZone);
        // A null result from the SDK ends the check silently, with no dialog.
        if (modTimeZone == null) {
            return;
        }
        String gmtName = TimeZoneUtil.getTimeZoneGmtDisplayName();
        Logger.info("BizDevicePlay " + "checkCorrectDeviceTimeZone - gmtName: " + gmtName + ", dev TimeName: " + modTimeZone.getTimeName());
        // The names are compared ignoring case; a match means the device already uses the phone's
        // zone.
        if (CollectUtil.isEqualIgnoreCase(gmtName, modTimeZone.getTimeName())) {
            return;
        }
        // A negative index means the phone's zone has no supported number, so there is nothing to
        // set the device to.
        final int timeZoneIndex = TimeZoneUtil.getTimeZoneSupportIndex(gmtName);
        if (timeZoneIndex < 0) {
            Logger.warn("BizDevicePlay checkCorrectDeviceTimeZone - gmtName: " + gmtName + ", zone index error");
            return;
        }
        // Per-device gate kept in MkvHelper; when a reminder is not yet due, the task stops here.
        if (!MkvHelper.isTimeZoneCorrectDue(deviceId)) {
            Logger.warn("BizDevicePlay checkCorrectDeviceTimeZone - has tip inner 24h");
            return;
        }
        // The checks above run off the UI thread, so the activity may have closed meanwhile; no
        // dialog is posted to a finishing or destroyed activity.
        if (activity.isFinishing() || activity.isDestroyed()) {
            Logger.warn("BizDevicePlay checkCorrectDeviceTimeZone - fragmentActivity isFinishing");
            return;
        }
        ConfirmCancelDialog.getInstance()
                .setTitleText(ResourceHelper.getString(activity, R.string.time_zone_dialog_title))
                .setTitleGravityCenter(true)
                .setTitleBold(true)
                .setContentText(ResourceHelper.getString(activity, R.string.time_zone_dialog_content))
                .setConfirmText(ResourceHelper.getString(activity, R.string.time_zone_dialog_confirm))
                .setCancelText(ResourceHelper.getString(activity, R.string.time_zone_dialog_cancel))
                .setOnCancelEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.info("BizDevicePlay checkCorrectDeviceTimeZone - dialog OnCancel");
                        // Saves the current time as this device's dismissal time in MkvHelper.
                        MkvHelper.setDevTimeZoneCorrectIgnoreTime(deviceId, System.currentTimeMillis());
                    }
                })
                .setOnConfirmEvent(new TimeZoneConfirmListener(this, timeZoneIndex))
                .postShow(activity);
    }
}
