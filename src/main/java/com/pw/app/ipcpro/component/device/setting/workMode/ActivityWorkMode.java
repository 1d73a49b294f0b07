/*
 * Opens the device work mode screen. The start method builds an explicit intent that carries the
 * device id and a start-source flag, and launches it from the given context.
 */
package com.pw.app.ipcpro.component.device.setting.workMode;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.workMode.PresenterWorkMode;

import logging.Logger;

/**
 * 设备工作模式设置页面
 */
public class ActivityWorkMode extends ActivityWithPresenter {

    private static final String TAG = "ActivityWorkModeSetting";
    /**
     * FragmentWorkModeSetting uses this same key when it stores the device id in its arguments
     * bundle.
     */
    public static final String KEY_DEVICE_ID = "key_device_id";
    PresenterWorkMode presenter;

    public static void start(Context context, int deviceId) {
        Logger.log("ActivityWorkModeSetting deviceId: " + deviceId);
        Intent intent = new Intent(context, ActivityWorkMode.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        // Marks the launch as coming from the device info screen (1), as opposed to the bind guide
        // flow (0).
        intent.putExtra(FragmentWorkModeSetting.KEY_START_FROM, FragmentWorkModeSetting.START_FROM_DEVICE_INFO);
        context.startActivity(intent);
    }
}
