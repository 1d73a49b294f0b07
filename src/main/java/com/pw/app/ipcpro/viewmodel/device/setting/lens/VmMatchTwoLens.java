/*
 * Loads and tracks one device's linkage/tracking state for the two-lens matching screen.
 * initialize stores the device. requestAllData then picks the V2 or legacy alarm-track API from
 * the firmware version and calls requestGetDevTrackState, which fetches the state into the shared
 * AlarmTrackStatePack and posts that same pack to liveDataTrackStatePack.
 * handleTrackStateChangedEvent patches the pack from bus events without a device round trip.
 * AlarmTrackStatePack hides which API is in use by exposing one state value and one
 * auto-calibration value.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.lens;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import observable.ObservableValue;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.model.bus.BusModTrackState;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.core.jni.AlarmLinkageState;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.param.response.ResponseObject;

import logging.Logger;

public class VmMatchTwoLens extends AndroidViewModel {

    private static final String TAG = "VmMatchTwoLens";

    /**
     * Holds both possible state objects, but the getters read only the one matching
     * mUseTrackApiV2, so the other may be stale or null.
     */
    public static class AlarmTrackStatePack {

        /**
         * Auto-calibration values as returned by getAutoCalibration; requestGetDevTrackState
         * writes ON (2) when it forces tracking off.
         */
        public static final int AUTO_CALIBRATE_UNSUPPORT = 0;

        public static final int AUTO_CALIBRATE_OFF = 1;

        public static final int AUTO_CALIBRATE_ON = 2;

        private int mDeviceId;

        private AlarmTrackTypeState trackState;

        private AlarmLinkageState linkageState;

        private boolean mUseTrackApiV2;


        public int getDeviceId() {
            return mDeviceId;
        }

        public void setDeviceId(int deviceId) {
            mDeviceId = deviceId;
        }


        public AlarmTrackStatePack() {
        }

        public AlarmTrackStatePack(int dev, boolean useTrackApiV2) {
            mDeviceId = dev;
            mUseTrackApiV2 = useTrackApiV2;
        }

        public AlarmTrackTypeState getTrackState() {
            return trackState;
        }

        public void setTrackState(AlarmTrackTypeState trackState) {
            this.trackState = trackState;
        }

        public AlarmLinkageState getLinkageState() {
            return linkageState;
        }

        public void setLinkageState(AlarmLinkageState linkageState) {
            this.linkageState = linkageState;
        }

        public boolean isUseTrackApiV2() {
            return mUseTrackApiV2;
        }

        public void setUseTrackApiV2(boolean useTrackApiV2) {
            mUseTrackApiV2 = useTrackApiV2;
        }

        /**
         * Returns null until the state for the active API has been set. Under V2, track type 1
         * selects the linkage value and any other type selects the track value; e.g. type 1 with
         * linkage 2 returns 2, and type 0 with track 1 returns 1.
         */
        public Integer getTrackStateValue() {
            Integer ret = null;
            if (mUseTrackApiV2) {
                if (trackState != null) {
                    int trackType = trackState.getAlarmTrackType();
                    if (trackType == 1) {
                        ret = trackState.getAlarmLinkage();
                    } else {
                        ret = trackState.getAlarmTrack();
                    }
                }
            } else {
                if (linkageState != null) {
                    ret = linkageState.getAlarmLinkageState();
                }
            }
            return ret;
        }

        /**
         * Null until the state object for the active API exists.
         */
        public Integer getAutoCalibration() {
            Integer ret = null;
            if (mUseTrackApiV2) {
                if (trackState != null) {
                    ret = trackState.getAutoCalibrate();
                }
            } else {
                if (linkageState != null) {
                    ret = linkageState.getAutoCalibration();
                }
            }
            return ret;
        }
    }

    /**
     * Guards the device fields written in initialize; the getters read them without taking it.
     */
    private final Object mObj = new Object();
    private int mDeviceId;
    private PwDevice mDevice;
    /**
     * Stays false until requestAllData resolves it, so requestGetDevTrackState uses the legacy API
     * if it is called first.
     */
    private boolean mUseTrackApiV2 = false;
    private final AlarmTrackStatePack mAlarmTrackStatePack = new AlarmTrackStatePack();
    /**
     * Every post here carries the single mAlarmTrackStatePack instance, so observers receive the
     * same mutable object each time.
     */
    public final ObservableValue liveDataTrackStatePack = new ObservableValue();

    public PwDevice getDevice() {
        return mDevice;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public AlarmTrackStatePack getAlarmTrackStatePack() {
        return mAlarmTrackStatePack;
    }

    public VmMatchTwoLens(@NonNull Application application) {
        super(application);
    }

    /**
     * Applies a state change from the bus to the pack in place, creating the state object on first
     * use, then reposts the pack. Null events are ignored.
     */
    public void handleTrackStateChangedEvent(BusModTrackState busModTrackState) {
        Logger.log("[VmMatchTwoLens]onBusTraceStateEvent - busModTrackState: " + busModTrackState);

        if (busModTrackState == null) {
            return;
        }
        if (busModTrackState.isApiV2) {
            AlarmTrackTypeState trackState = mAlarmTrackStatePack.getTrackState();
            if (trackState == null) {
                trackState = new AlarmTrackTypeState();
                mAlarmTrackStatePack.setTrackState(trackState);
            }
            trackState.setAlarmTrackType(busModTrackState.trackType);
            // Type 0 stores the value as the track state and any other type stores it as the
            // linkage state; e.g. type 1 with state 2 sets linkage to 2.
            if (busModTrackState.trackType == 0) {
                trackState.setAlarmTrack(busModTrackState.state);
            } else {
                trackState.setAlarmLinkage(busModTrackState.state);
            }
            trackState.setAutoCalibrate(busModTrackState.autoCalibration);
            liveDataTrackStatePack.postValue(mAlarmTrackStatePack);
        } else {
            // Legacy events also carry the mono PTZ screen value, which the V2 branch does not
            // use.
            AlarmLinkageState alarmLinkageState =
                    mAlarmTrackStatePack.getLinkageState();
            if (alarmLinkageState == null) {
                alarmLinkageState = new AlarmLinkageState();
                mAlarmTrackStatePack.setLinkageState(alarmLinkageState);
            }
            alarmLinkageState.setAlarmLinkageState(busModTrackState.state);
            alarmLinkageState.setAutoCalibration(busModTrackState.autoCalibration);
            alarmLinkageState.setMonoElroTroPtzScreen(busModTrackState.monoPtzScreen);
            liveDataTrackStatePack.postValue(mAlarmTrackStatePack);
        }
    }

    /**
     * Returns false only for a null device; otherwise it records the device and stamps its id on
     * the pack. It must run before requestAllData.
     */
    public boolean initialize(PwDevice dev) {
        if (dev == null) {
            Logger.log(TAG + ":initialize() dev is null, fail.");
            return false;
        }
        int devID = dev.getDeviceId();
        Logger.log(TAG + ":initialize() dev = [" + devID + "]");
        synchronized (mObj) {
            mDevice = dev;
            mDeviceId = devID;
            mAlarmTrackStatePack.setDeviceId(devID);
        }
        return true;
    }

    /**
     * 是否使用了 V2 API
     */
    public boolean isUseTrackApiV2() {
        return mUseTrackApiV2;
    }

    /**
     * Requires initialize. Uses the cached firmware version when there is one and otherwise asks
     * the SDK. Without a version it stops and leaves the API choice unchanged. Returns the result
     * of the state fetch.
     */
    public boolean requestAllData() {
        boolean result = false;
        if (mDevice == null) {
            Logger.log("[VmMatchTwoLens]requestAllData() dev == null return.");
            return false;
        }
        int dev = mDevice.getDeviceId();

        String fwVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(dev);
        if (fwVersion == null) {
            Logger.log("[VmMatchTwoLens]requestAllData() getDeviceFirmwarePureVersion.");
            fwVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersion(dev);
        }
        if (fwVersion == null) {
            Logger.log("[VmMatchTwoLens]requestAllData() fwVersion is null.");
            return false;
        }

        // 是否使用 API v2
        mUseTrackApiV2 = BizFirmwareAbility.isAlarmTrackSupportApiV2(mDevice, fwVersion);
        // Set before the fetch because requestGetDevTrackState and the pack's getters branch on
        // this flag.
        mAlarmTrackStatePack.setUseTrackApiV2(mUseTrackApiV2);

        // 查询 "联动追踪/报警联动" 的状态
        result = requestGetDevTrackState(dev);

        Logger.log("[VmMatchTwoLens]requestAllData() requestGetDevTrackState result=" + result);

        return result;
    }

    /**
     * Returns true only when the state read succeeds; the forced reset below does not affect the
     * result. On failure the pack and the live data keep their previous values.
     */
    public boolean requestGetDevTrackState(int dev) {
        boolean result = false;
        if (mDevice != null && mDevice.isSupportElroTro()) {
            // 只要没有购买，强制设置回关闭联动追踪
            boolean isPurchaseLinkage = DeviceFuncHelper.hasValidOrder(mDevice);

            Logger.log(TAG + " [elroTroTraceLinkage]requestGetDevTrackState - isPurchaseLinkage: " + isPurchaseLinkage +
                    " mLinkageDisabled: " + mDevice.isLinkageDisabled() +
                    " mUseTrackApiV2: " + mUseTrackApiV2);
            // For ElroTro devices with no valid order and linkage not disabled, the device is
            // written type 0, track 0 and auto-calibrate ON through the V2 setter, whichever API
            // mUseTrackApiV2 selects.
            if (!isPurchaseLinkage && !mDevice.isLinkageDisabled()) {
                AlarmTrackTypeState state = new AlarmTrackTypeState();
                state.setAutoCalibrate(AlarmTrackStatePack.AUTO_CALIBRATE_ON);
                state.setAlarmTrackType(0);
                state.setAlarmTrack(0);
                int ret = PwSdkManager.getInstance().setAlarmTrackTypeState(dev, state);
                Logger.log(TAG + " [elroTroTraceLinkage]requestGetDevTrackState - setAlarmTrackTypeState: " + ret);
                // Only a zero return code counts as success, and only then is the shared
                // repository told that the linkage state is 0.
                if (ret == 0) {
                    DataRepoDevices.getInstance().liveDataLinkageState.postValue(0);
                }
            }
        }

        if (mUseTrackApiV2) {
            ResponseObject response = PwSdkManager.getInstance().getAlarmTrackTypeState(dev);
            if (response != null && response.isSuc()) {
                AlarmTrackTypeState state = (AlarmTrackTypeState) response.getResponseObject0();
                Logger.log("[VmMatchTwoLens]requestGetDevTrackState - trackState: " + state);

                // Replaces the pack's V2 state object with the fetched one, which discards earlier
                // bus patches.
                mAlarmTrackStatePack.setTrackState(state);
                liveDataTrackStatePack.postValue(mAlarmTrackStatePack);
                result = true;
            }
        } else {
            ResponseObject response = PwSdkManager.getInstance().getAlarmLinkageState(dev);
            if (response != null && response.isSuc()) {
                AlarmLinkageState state = (AlarmLinkageState) response.getResponseObject0();
                Logger.log("[VmMatchTwoLens]requestGetDevTrackState - trackState: " + state);

                mAlarmTrackStatePack.setLinkageState(state);
                liveDataTrackStatePack.postValue(mAlarmTrackStatePack);

                result = true;
            }
        }
        return result;
    }
}
