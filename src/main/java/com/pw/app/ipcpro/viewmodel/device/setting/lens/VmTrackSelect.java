/*
 * Reads and writes one device's alarm tracking/linkage state for the track selection screen.
 * initialize stores the device and picks the V2 or legacy API from the cached firmware version.
 * requestGetAlarmTrackState then fetches and caches the device state, which
 * requestSetAlarmTrackState needs as the base for any change. Fetch results go to
 * liveDataTrackType and to the shared DataRepoDevices linkage state. Successful writes refresh
 * busModTrackState, which callers pick up through getBusModTrackState.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.lens;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import observable.ObservableValue;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.bus.BusModTrackState;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.AlarmLinkageState;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.param.response.ResponseObject;

import logging.Logger;

public class VmTrackSelect extends AndroidViewModel {

    private static final String TAG = "VmTrackSelect";

    /**
     * Guards the device fields written in initialize; other methods read them without taking it.
     */
    private final Object mObjLock = new Object();
    private int mDeviceId;
    private PwDevice mDevice;

    public final ObservableValue liveDataTrackType = new ObservableValue();

    public final ObservableValue liveDataLinkageDisabled = new ObservableValue();

    /**
     * Last V2 state read from or written to the device; null until a V2 fetch succeeds.
     */
    private AlarmTrackTypeState mAlarmTrackTypeState;

    /**
     * Last legacy state read from the device, updated in place after a successful legacy write.
     */
    private AlarmLinkageState mClientAlarmLinkageState;

    /**
     * Reused for every successful write, so an instance returned earlier gets overwritten.
     */
    BusModTrackState busModTrackState;

    private boolean mUseApiV2 = false;

    public PwDevice getDevice() {
        return mDevice;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public AlarmLinkageState getClientAlarmLinkageState() {
        return mClientAlarmLinkageState;
    }

    public AlarmTrackTypeState getAlarmTrackTypeState() {
        return mAlarmTrackTypeState;
    }

    public boolean isUseApiV2() {
        return mUseApiV2;
    }

    private boolean mNeedRefreshDevOrder;

    public boolean isNeedRefreshDevOrder() {
        return mNeedRefreshDevOrder;
    }

    public void setNeedRefreshDevOrder(boolean needRefreshDevOrder) {
        mNeedRefreshDevOrder = needRefreshDevOrder;
    }

    public VmTrackSelect(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns false only for a null device. It makes no device request itself.
     */
    public boolean initialize(PwDevice dev) {
        if (dev == null) {
            Logger.log(TAG + ":initialize() dev is null.");
            return false;
        }

        int deviceId = dev.getDeviceId();
        synchronized (mObjLock) {
            mDevice = dev;
            mDeviceId = deviceId;
        }

        // Only the cached firmware version is consulted here; no direct firmware query is made.
        String fwVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(mDeviceId);
        mUseApiV2 = BizFirmwareAbility.isAlarmTrackSupportApiV2(mDevice, fwVersion);
        liveDataTrackType.clearValue();

        Logger.log(TAG + ":initialize() dev=" + deviceId + ", product=" + mDevice.getDeviceParam() + ", mUseApiV2=" + mUseApiV2);
        return true;
    }

    /**
     * 请求 设备智能检测状态
     */
    public void requestDeviceAIDetection() {
        // Runs the SDK query on a global background task; this model keeps nothing from its
        // result.
        ThreadExeUtil.execGlobal("AIDetection", new Runnable() {
            @Override
            public void run() {
                PwSdkManager.getInstance().getDeviceAIDetection(mDeviceId);
            }
        });
    }


    /**
     * Runs the blocking fetch on a background task, asks DialogTimedTip to close, then posts the
     * result. Negative results go to liveDataTrackType as -1, while the repository gets the raw
     * value; e.g. a fetched 2 goes to both, and a failed fetch posts -1 to both.
     */
    public void requestGetAlarmTrackStateAsync() {
        // 异步子线程执行
        ThreadExeUtil.execGlobal("requestGetAlarmTrackStateSync", new Runnable() {
            @Override
            public void run() {
                int state;

                state = requestGetAlarmTrackState(mDeviceId);
                DialogTimedTip.getInstance().postClose();
                if (state >= 0) {
                    liveDataTrackType.postValue(state);
                } else {
                    liveDataTrackType.postValue(-1);
                }
                DataRepoDevices.getInstance().liveDataLinkageState.postValue(state);
            }
        });
    }

    /**
     * 获取数据
     *
     * @return -1: send failed
     */
    public int requestGetAlarmTrackState(int dev) {
        // Rejects any id other than the initialized one, so a request for a stale device returns
        // -1.
        if (dev != mDeviceId) {
            Logger.log("[VmTrackSelect]requestGetAlarmTrackState() dev = [" + dev + "] not init.");
            return -1;
        }

        // Stays -1 when the request fails or when a V2 track type is neither 0 nor 1.
        int state = -1;

        if (isUseApiV2()) {
            ResponseObject response = PwSdkManager.getInstance().getAlarmTrackTypeState(dev);
            if (response != null && response.isSuc()) {
                // Cached because requestSetAlarmTrackState builds its write from this object and
                // refuses to run without it.
                mAlarmTrackTypeState = (AlarmTrackTypeState) response.getResponseObject0();
                int trackType = mAlarmTrackTypeState.getAlarmTrackType();

                if (trackType == 0) {
                    state = mAlarmTrackTypeState.getAlarmTrack();
                } else if (trackType == 1) {
                    state = mAlarmTrackTypeState.getAlarmLinkage();
                }
                Logger.log(TAG + " getAlarmTrackStateSync - mAlarmTrackTypeState: " + mAlarmTrackTypeState);
            }
        } else {
            ResponseObject response = PwSdkManager.getInstance().getAlarmLinkageState(dev);
            if (response != null && response.isSuc()) {
                mClientAlarmLinkageState = (AlarmLinkageState) response.getResponseObject0();
                state = mClientAlarmLinkageState.getAlarmLinkageState();
                Logger.log(TAG + " getAlarmTrackStateSync - mClientAlarmLinkageState: " + mClientAlarmLinkageState);
            }
        }

        Logger.log("[VmTrackSelect]requestGetAlarmTrackState() dev = [" + dev + "] value=" + state);

        return state;
    }

    /**
     * Requires a prior successful fetch for the active API, since the cached state is the base of
     * the write. Returns true only when the device accepts the write, and only then are the cache,
     * the repository and busModTrackState updated.
     */
    public boolean requestSetAlarmTrackState(int dev, int state, int autoCalibration) {
        if (dev != mDeviceId) {
            Logger.log("[VmTrackSelect]requestSetAlarmTrackState() dev = [" + dev + "] not init.");
            return false;
        }
        if (mDevice == null) {
            Logger.log("[VmTrackSelect]requestSetAlarmTrackState() dev = [" + dev + "] info is null.");
            return false;
        }

        boolean ret = false;

        if (isUseApiV2()) {
            if (mAlarmTrackTypeState == null) {
                Logger.log("[VmTrackSelect]requestSetAlarmTrackState() dev = [" + dev + "] mAlarmTrackTypeState is null.");
                return false;
            }

            int trackType = mAlarmTrackTypeState.getAlarmTrackType();

            // State 2 forces linkage mode, and other states keep the cached track type. E.g.
            // cached type 0 with state 2 gives type 1 and linkage 2, while cached type 0 with
            // state 1 gives type 0 and track 1.
            if (state == 2) {
                trackType = 1;
            }

            // Works on a copy so that a rejected write leaves the cache untouched.
            AlarmTrackTypeState trackState = mAlarmTrackTypeState.clone();
            trackState.setAlarmTrackType(trackType);

            if (trackType == 1) {
                trackState.setAlarmLinkage(state);
            } else {
                trackState.setAlarmTrack(state);
            }
            trackState.setAutoCalibrate(autoCalibration);

            int respnseCode = PwSdkManager.getInstance().setAlarmTrackTypeState(dev, trackState);
            Logger.log("[VmTrackSelect]requestSetAlarmTrackState() linkageDisabled dev = [" + dev + "] state=" + state + ",ret=" + respnseCode);
            if (respnseCode == 0) {
                DataRepoDevices.getInstance().liveDataLinkageState.postValue(state);
                mAlarmTrackTypeState = trackState.clone();

                // V2 writes pass 0 as the mono PTZ screen value.
                setBusModTrackState(
                        mAlarmTrackTypeState.getAlarmTrackType(),
                        trackState.getAlarmLinkageTrackState(),
                        mAlarmTrackTypeState.getAutoCalibrate(),
                        0
                );
            }

            ret = (respnseCode == 0);
        } else {
            if (mClientAlarmLinkageState == null) {
                Logger.log("[VmTrackSelect]requestSetAlarmTrackState() dev = [" + dev + "] ClientAlarmLinkageState is null.");
                return false;
            }

            // Carries over the cached mono PTZ screen value, which callers cannot change through
            // this method.
            int monoElroTroPtzScreen = mClientAlarmLinkageState.getMonoElroTroPtzScreen();

            AlarmLinkageState alarmLinkageState = new AlarmLinkageState();
            alarmLinkageState.setAlarmLinkageState(state);
            alarmLinkageState.setAutoCalibration(autoCalibration);
            alarmLinkageState.setMonoElroTroPtzScreen(monoElroTroPtzScreen);

            boolean linkage = PwSdkManager.getInstance().setAlarmLinkageState(dev, alarmLinkageState);
            ret = linkage;
            Logger.log("[VmTrackSelect]requestSetAlarmTrackState() linkage dev = [" + dev + "] state=" + state + ",ret=" + linkage);
            if (ret) {
                mClientAlarmLinkageState.setAlarmLinkageState(state);
                mClientAlarmLinkageState.setAutoCalibration(autoCalibration);
                mClientAlarmLinkageState.setMonoElroTroPtzScreen(monoElroTroPtzScreen);

                // Copied from the updated cache; the bus state uses track type 0 for the legacy
                // API.
                alarmLinkageState = mClientAlarmLinkageState.clone();
                setBusModTrackState(
                        0,
                        alarmLinkageState.getAlarmLinkageState(),
                        alarmLinkageState.getAutoCalibration(),
                        alarmLinkageState.getMonoElroTroPtzScreen()
                );
            }
        }

        return ret;
    }

    public BusModTrackState getBusModTrackState() {
        return busModTrackState;
    }

    /**
     * Fills the reused bus object with mUseApiV2 and the given values, in the shape that
     * VmMatchTwoLens.handleTrackStateChangedEvent reads.
     */
    public void setBusModTrackState(int trackType, int state, int autoCalibration, int monoPtzScreen) {
        if (busModTrackState == null) {
            busModTrackState = new BusModTrackState();
        }
        busModTrackState.isApiV2 = mUseApiV2;
        busModTrackState.trackType = trackType;
        busModTrackState.state = state;
        busModTrackState.autoCalibration = autoCalibration;
        busModTrackState.monoPtzScreen =  monoPtzScreen;
    }
}
