/*
 * Holds the device-settings state shared across screens as a lazily created singleton: the
 * selected device id, where the settings page was opened from, an alarm state, and observable
 * values that views watch for LED, alarm-zone and share-account data. Each LED refresh method
 * looks up the current device and posts status 1. It then fetches the state on a global worker
 * thread and posts status 2 or 3 followed by the fetched value. setDeviceId must run before either
 * refresh, because both read the shared deviceId field.
 */
package com.pw.app.ipcpro.model.datarepo.device;

import observable.ObservableValue;

import com.pw.app.ipcpro.biz.DeviceLedHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModDevShareAccount;
import com.pw.sdk.core.model.PwModLedState;
import com.pw.sdk.core.model.PwModLedStateD;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

import events.IdValueEvent;
import com.pw.sdk.core.model.PwModShareParamInfo;

public class DataRepoDeviceSetting {

    public static final int SOURCE_DEVICE_LIST = 0; //设备列表
    public static final int SOURCE_PLAY = 1; //播放页

    private static final String TAG = "DataRepoDeviceSetting";

    private static volatile DataRepoDeviceSetting sInstance;

    /**
     * Drops the singleton so the next getInstance builds a fresh one with deviceId 0 and empty
     * observables. Code still holding the old instance or its ObservableValue fields keeps using
     * those old objects.
     */
    public static void clearInstance() {
        if (null != sInstance) {
            synchronized (DataRepoDeviceSetting.class) {
                if (null != sInstance) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoDeviceSetting getInstance() {
        if (sInstance == null) {
            //双重检查加锁, 只有在第一次创建单例类对象时需要加入同步机制
            synchronized (DataRepoDeviceSetting.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoDeviceSetting();
                }
            }
        }
        return sInstance;
    }

    /**
     * Stays -1 until setJsJumpDevSettingPage stores another value.
     */
    private int jsJumpDevSettingPage = -1;

    public ObservableValue liveDataLedCtlState = new ObservableValue();
    public ObservableValue liveDataLedCtl = new ObservableValue();
    /**
     * Keyed by device id; holds the last non-null state passed to updateLenState for that device.
     */
    private final ConcurrentHashMap<Integer, PwModLedState> mLedStateMap = new ConcurrentHashMap<>();
    public final ObservableValue liveDataLedState = new ObservableValue();
    public ObservableValue liveDataLedCtlStateD = new ObservableValue();
    public ObservableValue<PwModLedStateD> liveDataLedCtlD = new ObservableValue<>();

    public ObservableValue liveDataCheckedAlarmZone = new ObservableValue();

    public ObservableValue liveDataDevSharedAccount = new ObservableValue();
    public ObservableValue liveDataDevShareSearchAccount = new ObservableValue();
    public ObservableValue<List<PwModShareParamInfo>> liveDataSetShareParamInfo = new ObservableValue<>();


    private int deviceId;
    private int source;

    private PwModAlarmState alarmState;

    private DataRepoDeviceSetting(){}

    public void clearDeviceId(){
        deviceId = 0;
    }

    public PwModAlarmState getAlarmState() {
        return alarmState;
    }

    /**
     * Lazily creates and stores an empty list when none is set, so callers never get null. The
     * returned list is the same object held by the observable, and adding to it does not by itself
     * call setValue.
     */
    public List<PwModDevShareAccount> getDevShareSearchAccountList() {
        List<PwModDevShareAccount> devShareAccountList = (List<PwModDevShareAccount>) liveDataDevShareSearchAccount.getValue();
        Logger.log(" addShareAccount getDevShareSearchAccountList devShareAccountList = " + devShareAccountList);
        if (devShareAccountList == null) {
            devShareAccountList = new ArrayList<PwModDevShareAccount>();
            liveDataDevShareSearchAccount.setValue(devShareAccountList);
        }
        return devShareAccountList;
    }

    /**
     * Same lazy-empty-list rule as getDevShareSearchAccountList, but for the already-shared
     * accounts observable.
     */
    public List<PwModDevShareAccount> getDevSharedAccountList() {
        List<PwModDevShareAccount> devShareAccountList = (List<PwModDevShareAccount>) liveDataDevSharedAccount.getValue();
        Logger.log(" addShareAccount getDevSharedAccountList devShareAccountList = " + devShareAccountList);
        if (devShareAccountList == null) {
            devShareAccountList = new ArrayList<PwModDevShareAccount>();
            liveDataDevSharedAccount.setValue(devShareAccountList);
        }
        return devShareAccountList;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getJsJumpDevSettingPage() {
        return jsJumpDevSettingPage;
    }

    public int getSource() {
        return source;
    }

    /**
     * Does nothing unless the current device exists and supports the W lamp. liveDataLedCtl
     * receives the fetched state even when it is null (status 2), so observers of it must handle
     * null.
     */
    public void refreshLedData() {
        PwDevice iDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        if (ObjectUtil.isNotNull(iDevice) && iDevice.isSupportLampW()) {
            // 1: begin, 2: fail, 3: success
            liveDataLedCtlState.setValue(1);
            ThreadExeUtil.execGlobal("GetLightW", new Runnable() {
                @Override
                public void run() {
                    // The Runnable reads the deviceId field when it runs, not when it was queued,
                    // so a setDeviceId in between changes which device is fetched.
                    PwModLedState ledState = DeviceLedHelper.getLedState(deviceId);
                    if (null == ledState) {
                        liveDataLedCtlState.setValue(2);
                    } else {
                        liveDataLedCtlState.setValue(3);
                    }
                    // Goes through getInstance rather than this; if clearInstance ran while the
                    // fetch was in flight, the value lands on the new instance.
                    DataRepoDeviceSetting.getInstance().liveDataLedCtl.setValue(ledState);
                }
            });
        }
    }


    /**
     * D-lamp counterpart of refreshLedData, with its own status and value observables. It fetches
     * through PwSdk directly, and the Runnable reads the deviceId field at run time as well.
     */
    public void refreshLedDataD() {
        PwDevice iDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        if (ObjectUtil.isNotNull(iDevice) && iDevice.isSupportLampD()) {
            // 1: begin, 2: fail, 3: success
            liveDataLedCtlStateD.setValue(1);
            ThreadExeUtil.execGlobal("GetLightD", new Runnable() {
                @Override
                public void run() {
                    PwModLedStateD pwModLedState = PwSdk.PwModuleDevice.getLedStateD(deviceId);
                    if(null == pwModLedState){
                        liveDataLedCtlStateD.setValue(2);
                    } else{
                        liveDataLedCtlStateD.setValue(3);
                    }
                    DataRepoDeviceSetting.getInstance().liveDataLedCtlD.setValue(pwModLedState);
                }
            });
        }
    }

    public void setAlarmState(PwModAlarmState alarmState) {
        this.alarmState = alarmState;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setJsJumpDevSettingPage(int jsJumpDevSettingPage) {
        this.jsJumpDevSettingPage = jsJumpDevSettingPage;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Null states are ignored. The order is cache in mLedStateMap, push an IdValueEvent
     * immediately with setValueNow, then persist through DeviceLedHelper. Observers therefore see
     * the event before the save call returns.
     */
    public void updateLenState(int deviceId, PwModLedState ledState) {
        if (null == ledState) return;
        Logger.log("[DataRepoDeviceSetting]updateLenState() dev = [" + deviceId + "], ledState = [" + ledState + "]");
        mLedStateMap.put(deviceId, ledState);
        liveDataLedState.setValueNow(new IdValueEvent(deviceId, ledState));
        DeviceLedHelper.saveLedState(deviceId, ledState);
    }
}
