/*
 * Activity opened through start, which puts the device id and a style value into the intent under
 * PresenterDeviceUse's keys and launches it from the given context; the presenter field holds its
 * presenter.
 */
package com.pw.app.ipcpro.component.bind;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterDeviceUse;

/**
 * Asks what the device is used for and sets it up for that use.
 */
public class ActivityDeviceUse extends ActivityWithPresenter {

    PresenterDeviceUse presenter;

    public static void start(Context context, int deviceId, int style) {
        Intent intent = new Intent(context, ActivityDeviceUse.class);
        intent.putExtra(PresenterDeviceUse.KEY_DEVICE_ID, deviceId);
        intent.putExtra(PresenterDeviceUse.KEY_STYLE, style);
        context.startActivity(intent);
    }
}
