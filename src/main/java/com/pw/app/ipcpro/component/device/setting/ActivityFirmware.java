/*
 * Activity opened through start, which puts the device id into the intent under
 * PresenterFirmware.KEY_DEVICE_ID and launches it from the given context; the presenter field
 * holds a PresenterFirmware.
 */
package com.pw.app.ipcpro.component.device.setting;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.PresenterFirmware;

/**
 * Firmware version and upgrade of a device.
 */
public class ActivityFirmware extends ActivityWithPresenter {

    PresenterFirmware presenter;

    public static void start(Context context, int deviceId) {
        Intent intent = new Intent(context, ActivityFirmware.class);
        intent.putExtra(PresenterFirmware.KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }
}
