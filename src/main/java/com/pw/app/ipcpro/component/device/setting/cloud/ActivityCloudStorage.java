/*
 * Opens the cloud storage screen for one device, passed as the device_id extra and handled by
 * PresenterCloudStorage.
 */
package com.pw.app.ipcpro.component.device.setting.cloud;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.cloud.PresenterCloudStorage;

public class ActivityCloudStorage extends ActivityWithPresenter {
    PresenterCloudStorage presenter;

    public static void start(Context context, int dev) {
        Intent starter = new Intent(context, ActivityCloudStorage.class);
        starter.putExtra("device_id", dev);
        context.startActivity(starter);
    }
}
