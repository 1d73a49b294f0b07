/*
 * Opens the device debug screen for one device. Both start overloads put the device id and a
 * start-source code into the intent under fixed keys. The nested StartFrom annotation lists the
 * known start-source codes; it has source retention, so it only marks values at compile time.
 */
package com.pw.app.ipcpro.component.device.tool;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.tool.PresenterDeviceDebug;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import logging.Logger;

/**
 * 设备调试页面
 */
public class ActivityDeviceDebug extends ActivityWithPresenter {

    private static final String TAG = "ActivityDeviceDebug";
    public static final String KEY_DEVICE_ID = "key_device_id";
    /**
     * Has the same string value as FragmentWorkModeSetting.KEY_START_FROM but is declared
     * separately.
     */
    public static final String KEY_START_FROM = "key_start_from";
    PresenterDeviceDebug presenter;

    /**
     * The default entry point, which always tags the launch as FromDefault (0).
     */
    public static void start(Context context, int deviceId) {

        Logger.log("[ActivityDeviceDebug]start() context = [" + context + "], deviceId = [" + deviceId + "].");

        Intent intent = new Intent(context, ActivityDeviceDebug.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_START_FROM, StartFrom.FromDefault);
        context.startActivity(intent);
    }

    /**
     * Entry point for callers that pass their own start source, such as FromJsDevAlarmPirDiagnose
     * (1). The value is not checked here, so any int goes into the intent.
     */
    public static void start(Context context, int deviceId,int startFrom) {

        Logger.log("ActivityDeviceDebug [devAlarmDiagnosis]"+" "+"start"+
                      " - " + "deviceId: " + deviceId+", startFrom: "+startFrom);

        Intent intent = new Intent(context, ActivityDeviceDebug.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_START_FROM, startFrom);
        context.startActivity(intent);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StartFrom {
        int FromDefault=0;
        int FromJsDevAlarmPirDiagnose=1;
    }
}
