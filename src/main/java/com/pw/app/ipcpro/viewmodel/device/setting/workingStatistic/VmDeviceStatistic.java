/*
 * Holds no state of its own: each construction, and each later call to refreshAll, takes the
 * device id currently selected in the settings repository and asks that device's state holder to
 * request state 2007 on a global background thread.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.workingStatistic;

import devicestate.DeviceStateHolder;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.thread.ThreadExeUtil;

/**
 * 工作统计说明
 */
public class VmDeviceStatistic extends AndroidViewModel {

    public VmDeviceStatistic(Application application) {
        super(application);
        // The request goes out as soon as the ViewModel is created, so the screen gets data
        // without an explicit refresh call.
        refreshAll();
    }

    public void refreshAll() {
        //查询设备工作统计信息
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        ThreadExeUtil.execGlobal("DeviceWorkingStatisticInfo", new Runnable() {
            @Override
            public void run() {
                DeviceStateHolder.getInstance(deviceId).requestState(2007);
            }
        });

    }
}
