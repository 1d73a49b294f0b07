/*
 * Builds and launches the cloud storage settings screen for a device and source code. newStarter
 * only builds the Intent, and both start overloads route through it, so the extras are always set
 * in one place.
 */
package com.pw.app.ipcpro.component.device.setting.cloud;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.cloud.PresenterCloudSetting;

import logging.Logger;

/**
 * Feature:云存储activity
 */
public class ActivityCloudSetting extends ActivityWithPresenter {
    private static final String TAG = "ActivityCloudSetting";

    PresenterCloudSetting presenter;

    /**
     * Returns the Intent without starting it, leaving the caller free to launch it another way,
     * for example for a result.
     */
    public static Intent newStarter(Context context, int dev, int sourceCode) {
        Logger.log("[ActivityCloudSetting]newStarter() dev = [" + dev + "],source = [" + sourceCode + "].");
        Intent starter = new Intent(context, ActivityCloudSetting.class);
        starter.putExtra("device_id", dev);
        starter.putExtra("source_code", sourceCode);
        return starter;
    }

    /**
     * Short form that uses source code 0.
     */
    public static void start(Context context, int dev) {
        start(context, dev, 0);
    }

    public static void start(Context context, int dev, int sourceCode) {
        Logger.log("[ActivityCloudSetting]start() dev = [" + dev + "],source = [" + sourceCode + "].");
        context.startActivity(newStarter(context, dev, sourceCode));
    }
}
