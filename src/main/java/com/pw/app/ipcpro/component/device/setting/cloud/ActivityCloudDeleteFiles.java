/*
 * Opens the cloud file deletion screen for one device. start passes only the device id.
 * startFromVideo also passes a source code, so the presenter can tell the two entry points apart
 * by whether source_code is present.
 */
package com.pw.app.ipcpro.component.device.setting.cloud;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.cloud.PresenterCloudDeleteFiles;

import logging.Logger;

/**
 * Feature:删除云文件界面
 */
public class ActivityCloudDeleteFiles extends ActivityWithPresenter {
    private static final String TAG = "ActivityCloudDeleteFiles";
    PresenterCloudDeleteFiles presenter;

    public static void start(Context context, int dev) {
        Logger.log("[ActivityCloudDeleteFiles]start() dev = [" + dev + "]");
        Intent starter = new Intent(context, ActivityCloudDeleteFiles.class);
        starter.putExtra("device_id", dev);
        context.startActivity(starter);
    }

    /**
     * Same launch as start plus source_code; both log under the start() label, so log lines do not
     * show which entry point was used.
     */
    public static void startFromVideo(Context context, int dev, int sourceCode ) {
        Logger.log("[ActivityCloudDeleteFiles]start() dev = [" + dev + "]");
        Intent starter = new Intent(context, ActivityCloudDeleteFiles.class);
        starter.putExtra("device_id", dev);
        starter.putExtra("source_code", sourceCode);
        context.startActivity(starter);
    }

}
