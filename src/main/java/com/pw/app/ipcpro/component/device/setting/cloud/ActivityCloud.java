/*
 * Hosts the cloud screen for the device currently stored in DataRepoDeviceSetting, not one passed
 * in. newIntent builds the launch Intent, and finish reports that device back to the caller.
 */
package com.pw.app.ipcpro.component.device.setting.cloud;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.presenter.device.setting.cloud.PresenterCloud;

public class ActivityCloud extends ActivityWithPresenter {
    PresenterCloud presenter;

    /**
     * Returns null when DataRepoDevices has no device for the stored id, so callers must check
     * before launching; only pageSign goes into the Intent.
     */
    public static Intent newIntent(Context context, int pageSign) {
        DataRepoDeviceSetting dataRepoDeviceSetting = DataRepoDeviceSetting.getInstance();
        int deviceId = dataRepoDeviceSetting.getDeviceId();
        DataRepoDevices dataRepoDevices = DataRepoDevices.getInstance();
        if (null == dataRepoDevices.getDevice(deviceId)) {
            return null;
        }
        Intent intent = new Intent(context, ActivityCloud.class);
        intent.putExtra("pageSign", pageSign);
        return intent;
    }

    /**
     * Every way of closing sets result code 10000 with the deviceId extra, so a caller that
     * started this for a result gets the device id even after a back press.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("deviceId", DataRepoDeviceSetting.getInstance().getDeviceId());
        setResult(10000, intent);
        super.finish();
    }
}
