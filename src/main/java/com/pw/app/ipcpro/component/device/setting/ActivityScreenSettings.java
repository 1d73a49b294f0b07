/*
 * Activity for one device's screen settings, backed by a PresenterScreenSettings. newIntent stores
 * the device id under key_device_id, and start logs that id and then launches the Intent from the
 * given Context.
 */
package com.pw.app.ipcpro.component.device.setting;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.PresenterScreenSettings;

import logging.Logger;

public class ActivityScreenSettings extends ActivityWithPresenter {

    private final static String TAG = "ActivityScreenSettings";

    PresenterScreenSettings presenter;

    /**
     * Logs the device id before starting, so each launch of this screen shows up in the log.
     */
    public static void start(Context context, int dev) {
        Logger.info("[ActivityScreenSettings]start() dev = [" + dev + "]");
        context.startActivity(newIntent(context, dev));
    }

    public static Intent newIntent(Context context, int dev) {
        Intent intent = new Intent(context, ActivityScreenSettings.class);
        intent.putExtra("key_device_id", dev);
        return intent;
    }
}
