/*
 * Reads and writes a device's alarm-detection state, including sensitivity, for a settings screen.
 * initData binds the device and records whether its firmware allows setting sensitivity on
 * low-power devices. The async get and set methods then run SDK calls on global worker threads and
 * report success through a callback. A successful read is cached in alarmState and pushed to
 * liveDataAlarmState. A write sends the given state without touching that cache.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.detect;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;

import logging.Logger;

/**
 * 灵敏度 ViewModel
 */
public class VmSensitiveSetting extends AndroidViewModel {
    private static final String TAG = "VmSensitiveSetting";
    private PwModAlarmState alarmState;
    public final observable.ObservableValue<PwModAlarmState> liveDataAlarmState = new observable.ObservableValue<>();
    private int deviceId;
    private PwDevice device;
    boolean isSupportLowPowerSetSensitive = false;

    public VmSensitiveSetting(Application app) {
        super(app);
    }

    public PwModAlarmState getAlarmState() {
        return alarmState;
    }

    /**
     * Calls back false at once, on the caller's thread, when no device is bound; otherwise the
     * callback runs on the worker thread.
     */
    public void getAlarmStateAsync(ICallbackP1<Boolean> callback) {
        if (device == null) {
            Logger.d(TAG + " getAlarmStateAsync - device is null");
            callback.onCallback(false);
            return;
        }
        ThreadExeUtil.execGlobal(TAG + "-getAlarmStateAsync", new Runnable() {
            @Override
            public void run() {
                PwModAlarmState modAlarmState = PwSdkManager.getInstance().getAlarmState(deviceId, device);
                // A null state from the SDK counts as failure and leaves the earlier cached state
                // and observable unchanged.
                boolean result = modAlarmState != null;
                Logger.info(TAG + " getAlarmStateAsync - getAlarmState modAlarmState: " + modAlarmState);
                if (result) {
                    alarmState = modAlarmState;
                    liveDataAlarmState.update(alarmState);
                }
                callback.onCallback(result);
            }
        });
    }

    public PwDevice getDevice() {
        return device;
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * Unlike VmCloudDeleteFiles, this may be called again to bind another device. The device and
     * its id are set together under this object's lock.
     */
    public boolean initData(PwDevice device) {
        if (null == device) {
            Logger.info("[" + TAG + "]initData() dev = [" + device + "] is null.");
            return false;
        }
        int deviceId = device.getDeviceId();
        synchronized (this) {
            this.device = device;
            this.deviceId = deviceId;
        }
        isSupportLowPowerSetSensitive = BizFirmwareAbility.isSupportLowPowerSetSensitive(device);
        Logger.info(TAG + " initData - isSupportLowPowerSetSensitive: " + isSupportLowPowerSetSensitive);
        return true;
    }

    public boolean isSupportLowPowerSetSensitive() {
        return isSupportLowPowerSetSensitive;
    }

    public void setAlarmStateAsync(PwModAlarmState modAlarmState, ICallbackP1<Boolean> callback) {
        if (device == null) {
            Logger.d(TAG + " setAlarmStateAsync - device is null");
            callback.onCallback(false);
            return;
        }
        ThreadExeUtil.execGlobal(TAG + "-setAlarmStateAsync", new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG + " setAlarmStateAsync - isLowPower: " + device.isLowPower() + " isSupportAlarmPir: " + device.isSupportAlarmPir());
                boolean result;
                // A low-power device always takes its own setter, whatever its PIR support. For
                // other devices, PIR support picks the combined setter and its absence picks the
                // normal one; for example, a device that is not low-power but has PIR goes to
                // setAlarmCombind.
                if (device.isLowPower()) {
                    result = PwSdk.PwModuleDevice.setAlarmLowPower(deviceId, modAlarmState);
                } else {
                    if (device.isSupportAlarmPir()) {
                        result = PwSdk.PwModuleDevice.setAlarmCombind(deviceId, modAlarmState);
                    } else {
                        result = PwSdk.PwModuleDevice.setAlarmNormal(deviceId, modAlarmState);
                    }
                }
                Logger.info(TAG + " setAlarmStateAsync - modAlarmState: " + String.valueOf(modAlarmState) + " result: " + result);
                // The result reaches the callback on the worker thread; alarmState and
                // liveDataAlarmState keep their last read value after a write.
                callback.onCallback(result);
            }
        });
    }
}
