/*
 * Holds an observable for a combined alarm state and a lookup that gets a device's alarm state
 * from the SDK; it keeps no device id of its own.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;

import observable.ObservableValue;
import logging.Logger;

public class VmNotificationSetting extends AndroidViewModel {

    private static final String TAG = "VmAlarmSetting";
    public ObservableValue compoundAlarmState = new ObservableValue();

    public VmNotificationSetting(@NonNull Application application) {
        super(application);
    }
    /**
     * Returns null when the repository has no device for the id; otherwise gives the id and device
     * to getAlarmState and returns its result unchanged.
     */
    public PwModAlarmState requestGetAlarmState(int deviceId) {
        Logger.info("VmAlarmSetting:requestGetAlarmState:deviceId = " + deviceId);
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        if (device == null) {
            Logger.info("VmAlarmSetting:requestGetAlarmState: " + deviceId + " info is null.");
            return null;
        }
        return PwSdkManager.getInstance().getAlarmState(deviceId, device);
    }
}
