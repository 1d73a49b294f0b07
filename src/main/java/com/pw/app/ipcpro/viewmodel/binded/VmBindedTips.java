/*
 * Backs the tips pages shown after a device is bound. initData resolves the device, picks the
 * first page and posts whatever values are already held. It then starts background tasks for cloud
 * state, alarm interval, alarm state, auto-update info and firmware version. Each task publishes
 * its result only if the requested device id still equals mDeviceId, so a late answer for an
 * earlier device is dropped. getWifiSignal runs a cancellable task that turns Wi-Fi intensity into
 * a level event, and setSwitchAutoUpdate reports the switch result as a TRUE/FALSE event.
 * setFromWeb must be called before initData for it to affect the page choice.
 */
package com.pw.app.ipcpro.viewmodel.binded;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.device.ModelWorkModeSetting;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.NtpTime;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.jni.PwAutoUpdateInfo;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmTimeInterval;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.param.response.ResponseObject;

import java.util.concurrent.Future;

import observable.ObservableValue;
import logging.Logger;

public class VmBindedTips extends AndroidViewModel {

    private static final String TAG = "VmBindedTips";

    /**
     * Page codes posted through mPageLiveData. In this class initData posts only STATE_INSTALL or
     * STATE_BATTERY; the other codes are left for callers to post.
     */
    public static final int STATE_INSTALL = 1;
    public static final int STATE_BATTERY = 2;
    public static final int STATE_SETTINGS = 3;
    public static final int STATE_CLOUD = 4;
    public static final int STATE_WORK_MODE = 5;
    public static final int STATE_NETWORK_DETECT = 6;
    public static final int STATE_CLOUD_NEW = 7;
    public static final int STATE_CLOUD_FREE = 8;
    public static final int STATE_EXIT = 0;

    int userId;
    private int mDeviceId;
    /**
     * A null value means the cloud state is not yet known. initData starts a fetch only while this
     * is null.
     */
    private Boolean mCloudAvailable;
    private PwModAlarmTimeInterval mAlarmInterval;
    private PwModAlarmState mAlarmState;
    private PwAutoUpdateInfo mAutoUpdateInfo;
    private String mFwPureVer;
    private final ObservableValue mPageLiveData = new ObservableValue<>();
    public final ObservableValue liveDataCloud = new ObservableValue<>();
    private PwDevice mDevice;
    private int userCloudPlan;
    /**
     * Read by initData when it picks the first page, so a change made after initData has no effect
     * until the next call.
     */
    private boolean isFromWeb = false;
    private boolean isSupportPowerSavingMode;
    /**
     * Set from the device's low-power flag. The same flag also makes initData switch auto-update
     * on.
     */
    private boolean isJiuHuProduct;


    public VmBindedTips(Application application) {
        super(application);
    }

    public final ObservableValue liveDataAlarmInterval = new ObservableValue<>();
    public final ObservableValue liveDataAlarmState = new ObservableValue<>();
    public final ObservableValue<PwAutoUpdateInfo> liveDataAutoUpdate = new ObservableValue<>();
    public final ObservableValue liveDataFwVersion = new ObservableValue<>();


    public final ObservableValue liveDataSetSwitchAutoUpdate = new ObservableValue<>();
    //获取 Wi-Fi 信号
    public final ObservableValue liveDataGetWifiSignal = new ObservableValue<>();

    public int getUserId() {
        return userId;
    }

    public ObservableValue getPageLiveData() {
        return mPageLiveData;
    }

    /**
     * Holds only the latest getWifiSignal task, because each call overwrites it. cancelExec can
     * therefore stop only that task.
     */
    Future<Boolean> execFuture;


    /**
     * Safe to call repeatedly. Cloud, alarm, auto-update and firmware data are cleared only when
     * deviceId differs from the previous call, so a repeat call for the same device reuses what is
     * already loaded.
     */
    public void initData(int deviceId) {
        boolean refresh;
        // The user id, the device-id swap and the cache clearing are done together under the
        // object's lock.
        synchronized (this) {
            userId = AppClient.getInstance().getUserId();
            // Example: mDeviceId starts at 0, so a first call with 7 clears the cache, and a
            // second call with 7 keeps it. A first call with 0 does not clear anything.
            refresh = (deviceId != mDeviceId);
            mDeviceId = deviceId;
            if (refresh) {
                mCloudAvailable = null;
                mAlarmInterval = null;
                mAlarmState = null;
                mAutoUpdateInfo = null;
                mFwPureVer = null;
            }
        }
        // Looks in the device repository first and falls back to the DeviceManager data source.
        // mDevice can still be null here, and the later tasks check for that.
        mDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        if (mDevice == null) {
            mDevice = DeviceManager.getDataSource().getDevice(deviceId);
        }
        isSupportPowerSavingMode = BizFirmwareAbility.isSupportPowerSavingMode(mDevice);
        isJiuHuProduct = mDevice != null && mDevice.isLowPower();
        Logger.log("[VmBindedTips]initData() dev=" + ((mDevice != null) ? mDevice.basicParamtoString() : deviceId) + ",refresh=" + refresh + ",isJiuHuProduct=" + isJiuHuProduct + ",isSupportPowerSavingMode=" + isSupportPowerSavingMode);
        // The web flag is checked first, so a web entry shows the install page even for a
        // power-saving device.
        if (isFromWeb) {
            //从web进入，显示安装向导页面
            getPageLiveData().setValue(STATE_INSTALL);
        } else if (isSupportPowerSavingMode) {
            //省电模式产品，显示“配置电池”
            mPageLiveData.setValue(STATE_BATTERY);
        } else {
            //其它情况下，同样显示安装向导页面
            mPageLiveData.setValue(STATE_INSTALL);
        }

        // Posts the held values right away. After a device switch these are nulls, so observers
        // drop the old device's data before the fetches finish.
        liveDataCloud.postValue(mCloudAvailable);

        liveDataAlarmInterval.postValue(mAlarmInterval);
        liveDataAlarmState.postValue(mAlarmState);
        liveDataAutoUpdate.postValue(mAutoUpdateInfo);
        liveDataFwVersion.postValue(mFwPureVer);

        if (mDevice != null && mDevice.isLowPower()) {
            ThreadExeUtil.execGlobal("setAutoUpdateInfo", new Runnable() {
                @Override
                public void run() {
                    int ret = PwSdkManager.getInstance().setAutoUpdateInfo(mDevice.getMac(), true, NtpTime.getTimezoneOffset());
                    // A non-zero result from the first setAutoUpdateInfo call makes this log
                    // expression call it a second time, so there are at most two attempts.
                    Logger.log("VmBindedTips initData - setAutoUpdateInfo: " + ((ret == 0) ? ret : PwSdkManager.getInstance().setAutoUpdateInfo(mDevice.getMac(), true, NtpTime.getTimezoneOffset())));
                }
            });
        }

        if (mCloudAvailable == null) {
            ThreadExeUtil.execGlobal("GetCloudAvailable", new Runnable() {
                @Override
                public void run() {
                    Logger.log("[VmBindedTips]initData dev=" + deviceId + " GetCloudAvailable");
                    int cloudstate = PwSdkManager.getInstance().getCloudStateWithCache(deviceId, true);
                    Logger.log("[VmBindedTips]initData dev=" + deviceId + " GetCloudAvailable=" + cloudstate);
                    // deviceId is the captured argument. If initData has since moved to another
                    // device, the result is discarded.
                    if (deviceId == mDeviceId) {
                        // Only a cloud state of exactly 1 counts as available; any other value
                        // gives false.
                        mCloudAvailable = (cloudstate == 1);
                        liveDataCloud.postValue(mCloudAvailable);
                    }
                }
            });
        }
        String subsCode = AppClient.getInstance().getSdkConnectedServerCode();
        // Read from saved config using the user id and server code. A non-zero value means a plan
        // is recorded, which isUserSubscribeCloudPlan relies on.
        userCloudPlan = BizSpConfig.getSubsDialogSubsHas(getApplication(), userId, subsCode);
        Logger.log("VmBindedTips initData userCloudPlan: " + userCloudPlan);

        if (mAlarmInterval == null) {
            ThreadExeUtil.execGlobal("GetDetectionFrequency", new Runnable() {
                @Override
                public void run() {
                    Logger.log("[VmBindedTips]initData dev=" + deviceId + " GetDetectionFrequency");
                    PwModAlarmTimeInterval timeInterval = PwSdk.PwModuleDevice.getAlarmSettingTimeInterval(deviceId);
                    Logger.log("[VmBindedTips]initData dev=" + deviceId + " GetDetectionFrequency=" + timeInterval);
                    if (deviceId == mDeviceId) {
                        mAlarmInterval = timeInterval;
                        liveDataAlarmInterval.postValue(mAlarmInterval);
                    }
                }
            });
        }
        if (mAlarmState == null) {
            ThreadExeUtil.execGlobal("GetNotifyInterval", new Runnable() {
                @Override
                public void run() {
                    Logger.log("[VmBindedTips]initData dev=" + deviceId + " GetNotifyInterval");
                    // mDevice is read when the task runs, not when it was queued, so it reflects
                    // the latest initData call.
                    if (null == mDevice) {
                        Logger.log("VmBindedTips:initData GetNotifyInterval: " + deviceId + " info is null.");
                        return;
                    }
                    PwModAlarmState alarmState = PwSdkManager.getInstance().getAlarmState(deviceId, mDevice);
                    if (deviceId == mDeviceId) {
                        mAlarmState = alarmState;
                        liveDataAlarmState.postValue(mAlarmState);
                    }
                }
            });
        }
        if (mAutoUpdateInfo == null) {
            ThreadExeUtil.execGlobal("GetAutoUpdateInfo", new Runnable() {
                @Override
                public void run() {
                    if (null == mDevice) {
                        Logger.log("VmBindedTips:initData GetNotifyInterval: " + deviceId + " info is null.");
                        return;
                    }
                    String mac = mDevice.getMac();
                    ResponseObject response = PwSdkManager.getInstance().getAutoUpdateInfo(mac);
                    // Retries once after a null or failed response. If the second attempt also
                    // fails, null is stored and posted.
                    if (null == response || !response.isSuc()) {
                        response = PwSdkManager.getInstance().getAutoUpdateInfo(mac);
                    }

                    PwAutoUpdateInfo autoUpdateInfo = null;
                    if (null != response && response.isSuc()) {
                        autoUpdateInfo = (PwAutoUpdateInfo) response.getResponseObject0();
                    }

                    if (deviceId == mDeviceId) {
                        mAutoUpdateInfo = autoUpdateInfo;
                        liveDataAutoUpdate.postValue(mAutoUpdateInfo);
                    }
                }
            });
        }

        if (mFwPureVer == null) {
            // The cache lookup runs on the calling thread. The background query runs only when the
            // cache has no version.
            mFwPureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
            if (null == mFwPureVer) {
                ThreadExeUtil.execGlobal("GetFw", new Runnable() {
                    @Override
                    public void run() {
                        String pureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersion(deviceId);
                        if (deviceId == mDeviceId) {
                            mFwPureVer = pureVer;
                            liveDataFwVersion.postValue(mFwPureVer);
                        }
                    }
                });
            }
        }
    }

    public PwModAlarmTimeInterval getAlarmInterval() {
        return mAlarmInterval;
    }

    public PwModAlarmState getAlarmState() {
        return mAlarmState;
    }

    public Boolean getCloudAvailable() {
        return mCloudAvailable;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public void setCloudAvailable(Boolean cloudAvailable) {
        mCloudAvailable = cloudAvailable;
        liveDataCloud.postValue(mCloudAvailable);
    }

    public PwDevice getDevice() {
        return mDevice;
    }

    public boolean isUserSubscribeCloudPlan() {
        // True when a plan is recorded or the device is forever-free. It needs mDevice to be
        // non-null, which means initData must have found the device.
        return userCloudPlan != 0 || mDevice.isForeverFreeCloud();
    }

    public boolean isSupportAutoUpdate() {
        // Compares the loaded firmware version against 5.20.28. It depends on mFwPureVer having
        // been filled by initData.
        return BizFirmware.isGeFirmwareVersion(mFwPureVer, "5.20.28");
    }

    public boolean isSupportPowerSavingMode() {
        return isSupportPowerSavingMode;
    }

    public boolean isFromWeb() {
        return isFromWeb;
    }

    public void setFromWeb(boolean fromWeb) {
        isFromWeb = fromWeb;
    }

    public boolean isJiuHuProduct() {
        return isJiuHuProduct;
    }

    /**
     * Only updates the held value. Nothing is posted to liveDataAlarmInterval.
     */
    public void setAlarmInterval(PwModAlarmTimeInterval alarmInterval) {
        mAlarmInterval = alarmInterval;
    }

    /**
     * Same as setAlarmInterval: the field changes but liveDataAlarmState gets no new value.
     */
    public void setAlarmState(PwModAlarmState alarmState) {
        mAlarmState = alarmState;
    }

    public void getWifiSignal() {

        execFuture = ThreadExeUtil.execFuture("getWifiSignal", new Runnable() {
            @Override
            public void run() {
                // Owner id 0 is sent for the user's own device. For a shared device, the owner's
                // id is looked up first.
                int ownerUserId = 0;;
                if (null != mDevice && mDevice.isShared()){
                    ownerUserId = PwSdk.PwModuleDevice.getOwnerUserId(mDeviceId);
                }
                ResponseObject response = PwNativeApi.nGetDeviceWifiInfo(mDeviceId, ownerUserId);
                Logger.log("VmBindedTips getWifiSignal response: " + response);
                if (null != response && response.isSuc()) {
                    PwModDevWifiInfo wifiInfo = (PwModDevWifiInfo) response.getResponseObject0();
                    Logger.log("VmBindedTips getWifiSignal wifiInfo: " + wifiInfo);
                    // Stores the Wi-Fi info in the data source and the cache. The version carried
                    // in it is also saved as the device firmware version.
                    DeviceManager.getDataSource().setDeviceWifiInfo(mDeviceId,wifiInfo);
                    CacheManager.setDeviceWifiInfo(mDeviceId, wifiInfo);// cache for later use
                    AppStorage storage = new AppStorage(getApplication());

                    storage.setDeviceFirmwareVersion(mDeviceId,wifiInfo.getVersion());
                    // Example: intensity 5 posts 1, 3 posts 2, 1 posts 3, and 0 posts 4.
                    if (wifiInfo.getWifiIntensity() >= 4) {
                        liveDataGetWifiSignal.postEvent(1);
                    } else if (wifiInfo.getWifiIntensity() >= 2) {
                        liveDataGetWifiSignal.postEvent(2);
                    } else if (wifiInfo.getWifiIntensity() > 0) {
                        liveDataGetWifiSignal.postEvent(3);
                    }else {
                        liveDataGetWifiSignal.postEvent(4);
                    }
                } else {
                    liveDataGetWifiSignal.postEvent(4);
                }
            }
        });
    }

    /**
     * Holds a work-mode setting for other pages to read back. Nothing in this class fills it
     * except the setter.
     */
    ModelWorkModeSetting cacheModelWorkModeSetting;

    public ModelWorkModeSetting getCacheModelWorkModeSetting() {
        return cacheModelWorkModeSetting;
    }

    public void setCacheModelWorkModeSetting(ModelWorkModeSetting cacheModelWorkModeSetting) {
        Logger.log("VmBindedTips setCacheModelWorkModeSetting: "+cacheModelWorkModeSetting);
        this.cacheModelWorkModeSetting = cacheModelWorkModeSetting;
    }

    public void cancelExec() {
        if (execFuture != null) {
            // Cancels with interrupt and then clears the reference, so a second call does nothing.
            execFuture.cancel(true);
            execFuture = null;
        }
    }

    public void setSwitchAutoUpdate(boolean isAutoUpdate) {
        ThreadExeUtil.execGlobal("SetAutoUpdate", new Runnable() {
            @Override
            public void run() {
                if (null == mDevice) {
                    Logger.log("VmBindedTips setAutoUpdateSwitch device info is null.");
                    liveDataSetSwitchAutoUpdate.postEvent(Boolean.FALSE);
                    return;
                }
                int timezoneOffset = NtpTime.getTimezoneOffset();
                String mac = mDevice.getMac();
                // Sends the switch value together with the current timezone offset. TRUE is posted
                // only for a return code of 0; any other code, or a missing device, posts FALSE.
                int ret = PwSdkManager.getInstance().setAutoUpdateInfo(mac, isAutoUpdate, timezoneOffset);
                Logger.log("VmBindedTips setAutoUpdateSwitch setAutoUpdateInfo ret: " + ret);
                if (0 == ret) {
                    liveDataSetSwitchAutoUpdate.postEvent(Boolean.TRUE);
                } else {
                    liveDataSetSwitchAutoUpdate.postEvent(Boolean.FALSE);
                }
            }
        });
    }
}
