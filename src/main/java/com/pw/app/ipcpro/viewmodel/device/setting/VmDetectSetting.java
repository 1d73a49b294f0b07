/*
 * Holds the device being set up on a detection settings screen and fetches alarm states. The
 * constructor takes the starting id from the shared device setting repository, initData stores the
 * device object and caches one firmware capability flag, and requestGetAlarmState looks up a
 * device by id and asks the SDK for its state.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;

import observable.ObservableValue;
import logging.Logger;

public class VmDetectSetting extends AndroidViewModel {

    private static final String TAG = "VmDetectSetting";
    private int mDeviceId;
    private PwDevice mDevice;
    public ObservableValue alarmStateLD = new ObservableValue();
    /**
     * False until an initData call with a non-null device sets it.
     */
    boolean isSupportLowPowerSetSensitive;

    public VmDetectSetting(@NonNull Application application) {
        super(application);
        // Starting id comes from DataRepoDeviceSetting; setDeviceId can replace it later.
        mDeviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
    }

    public PwDevice getDevice() {
        return mDevice;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public boolean initData(PwDevice device) {
        mDevice = device;
        // A null device is still stored and false is returned; the capability flag keeps its
        // earlier value.
        if (mDevice == null) return false;
        isSupportLowPowerSetSensitive = BizFirmwareAbility.isSupportLowPowerSetSensitive(mDevice);
        Logger.info("VmDetectSetting initData - isSupportLowPowerSetSensitive: " + isSupportLowPowerSetSensitive);
        return true;
    }

    public boolean isSupportLowPowerSetSensitive() {
        return isSupportLowPowerSetSensitive;
    }

    /**
     * Uses the id passed in, not mDeviceId. Returns null when the repository does not know the
     * device, otherwise the SDK result.
     */
    public PwModAlarmState requestGetAlarmState(int deviceId) {
        Logger.info("VmDetectSetting:requestGetAlarmState:deviceId = " + deviceId);
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        if (device == null) {
            Logger.info("VmDetectSetting:requestGetAlarmState: " + deviceId + " info is null.");
            return null;
        }
        return PwSdkManager.getInstance().getAlarmState(deviceId, device);
    }

    public void setDeviceId(int deviceId) {
        mDeviceId = deviceId;
    }
}
