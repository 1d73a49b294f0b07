/*
 * Backs a device settings screen: it finds one device by id, classifies it as shared, offline or
 * normal, and loads that device's status into observable values the screen watches. The status
 * covers alarm state, share count, share permissions, cloud order, power, firmware versions, TF
 * card state and brand series. Most loaders come in pairs: the Async method queues its Sync
 * counterpart as a named global background task, and with checkQueue true it returns early if a
 * task of that name is already queued. The Sync methods call the SDK in place and publish with
 * postValue. initData should run first, because every request reads the deviceId and device it
 * sets, and startPage must be set before it because it gates the ability flags.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.dev;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.Card4gBiz;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.helper.AppComConfHelper;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoLatestAlarm;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import app.storage.FilePaths;
import files.FileUtils;
import observable.ObservableValue;
import logging.Logger;
import navigation.ActivityNavigator;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.model.PwModTfState;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class VmDevSetting extends AndroidViewModel {

    private static final String TAG = "VmDevSetting";

    /**
     * Source-only annotation holding the int codes stored in devSate; none means no device has
     * been classified, or initData found no device.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DevState {
        int none = 0;
        int shared = 1;
        int offline = 2;
        int normal = 3;
    }

    public int deviceId;
    public int startPage = 0; // 0: 设备设置页面
    public int fromSource = 0; // 跳转来源
    /**
     * Written by determineDevState, and reset to none by initData when the device lookup fails;
     * the isDevState* helpers compare against it.
     */
    public int devSate = DevState.none;

    /**
     * Read once from AppClient at construction; used for the share-permission lookups and the
     * skills-explore switch, so a later account change is not seen by an existing instance.
     */
    public int userId;
    /**
     * Null when initData found no device; several SDK calls and the unbind cleanup take it as is,
     * and unbind branches on null.
     */
    public PwDevice device;

    public PwDevOrder devOrder;

    public final ObservableValue<Boolean> liveDataPullRefresh = new ObservableValue<>();// 下拉刷新
    public ObservableValue<String> liveDataBusinessBrandSeries = new ObservableValue<>();// 设备品牌series code
    // 共享权限
    public final ObservableValue<PwModShareParamInfo> liveDataSharedPermission = new ObservableValue<>();
    public final ObservableValue<Integer> liveDataDevShareAmount = new ObservableValue<>();// 分享设备的用户数量
    // 电源及电池
    public final ObservableValue<PwModLowPowerState> liveDataPowerState = new ObservableValue<>();
    /**
     * Posted by every alarm-state read and by a successful set; it can receive null when both the
     * API and the cache return nothing.
     */
    public ObservableValue<PwModAlarmState> liveDataAlarmState = new ObservableValue<>();
    // 云服务
    public final ObservableValue<Integer> liveDataCloudState = new ObservableValue<>();
    public ObservableValue<PwModTfState> liveDataTfState = new ObservableValue<>();

    public final ObservableValue<String> liveDataDevCurrFirmwareVer = new ObservableValue<>();// 设备固件版本
    public final ObservableValue<String> liveDataUpgradableFirmwareVer = new ObservableValue<>();// 可升级的新固件版本

    /**
     * These three flags are computed only inside initData, on the settings page with a normal
     * device; otherwise they keep earlier values, or are reset to false when no device is found.
     */
    public boolean isSupportSkillManager = false;// 是否支持技能中心
    public boolean isSupportTfFullState = false;// 是否支持SD卡存储状态
    public boolean isSupportPowerSavingMode = false;// 是否支持电源管理

    public VmDevSetting(Application application) {
        super(application);
        userId = AppClient.getInstance().getUserId();
    }

    //region------------------------ 设备品牌 code ------------------------

    // 同步检测请求本地保存的业务品牌code
    public void checkRequestBusinessSeriesCodeSync() {
        // A null device yields a null uuid, which is passed unchanged to both the MKV lookup and
        // the brand check.
        String devUuid = (device == null) ? null : device.getMac();
        String businessSeriesCode = MkvHelper.getBusinessBrandSeries(devUuid);
        Logger.info(TAG + " checkRequestBusinessSeriesCodeSync from mkv uuid=[" + devUuid + "], series=[" + businessSeriesCode + "].");

        // The locally stored code wins and no check is made; only an empty value triggers the
        // blocking check followed by a second MKV read.
        if (!TextUtils.isEmpty(businessSeriesCode)) {
            liveDataBusinessBrandSeries.postValue(businessSeriesCode);
            return;
        }

        AppComConfHelper.checkBusinessBrandSync(devUuid);
        businessSeriesCode = MkvHelper.getBusinessBrandSeries(devUuid);
        Logger.info(TAG + " checkRequestBusinessSeriesCodeSync after check. uuid=[" + devUuid + "], series=[" + businessSeriesCode + "].");

        // If the check still leaves the code empty nothing is posted, so observers keep whatever
        // value they already had.
        if (!TextUtils.isEmpty(businessSeriesCode)) {
            liveDataBusinessBrandSeries.postValue(businessSeriesCode);
        }
    }

    //endregion

    void determineDevState() {
        // With no device the previous devSate is left untouched.
        if (device == null) return;

        // Sharing is tested before online status, so a shared device that is offline is still
        // classed shared, not offline.
        if (device.isShared()) {
            devSate = DevState.shared;
        } else {
            if (!device.isOnline()) {
                devSate = DevState.offline;
            } else {
                devSate = DevState.normal;
            }
        }
    }

    public boolean isDevStateNormal() {
        return devSate == DevState.normal;
    }

    public boolean isDevStateShared() {
        return devSate == DevState.shared;
    }

    public boolean isDevStateOffline() {
        return devSate == DevState.offline;
    }

    @SuppressLint("SuspiciousIndentation")
    public boolean initData(int devId) {
        Logger.info(TAG + " initData - dev:" + devId + " userId: " + userId);
        this.deviceId = devId;

        boolean isInitSuccess = false;

        device = DeviceManager.getDataSource().getDevice(devId);
        if (device == null) {
            device = DataRepoDevices.getInstance().getDevice(devId);
        }

        DataRepoDeviceSetting.getInstance().setDeviceId(devId);

        if (device != null) {
            isInitSuccess = true;
            Logger.info(TAG + " initData - dev:" + devId + " " + device.basicParamtoString());
            determineDevState();
            // Ability flags are filled only for the settings page (startPage 0) and a normal
            // device; for a shared or offline device they are not recomputed here.
            if (startPage == 0) {
                if (devSate == DevState.normal) {
                    isSupportPowerSavingMode = BizFirmwareAbility.isSupportPowerSavingMode(device);
                    // Both must hold: the device must report ability 204 and the per-user
                    // skills-explore switch must be on.
                    isSupportSkillManager = device.isManagerDeviceSupportAbility(204) && BizSpConfig.isSkillsExploreSwitch(getApplication(), userId);
                    isSupportTfFullState = MkvHelper.checkTfFullStateSupported(device);
                }
            }
            Logger.info(TAG + " initData - devSate:" + devSate + " isSupport4g: " + (device.isSupport4g()) + " [DeviceTfState]isSupportTfFullState: " + isSupportTfFullState);
        } else {
            Logger.warn(TAG + " initData - dev is null");
            devSate = DevState.none;
            isSupportPowerSavingMode = false;
            isSupportSkillManager = false;
            isSupportTfFullState = false;
        }

        return isInitSuccess;
    }

    public boolean isStartDevSettingPage() {
        return startPage == 0;
    }

    public boolean isCloudValidity() {
        Integer cloudState = liveDataCloudState.getValue();
        // No value yet, or a failed order query, counts as not valid.
        if (cloudState == null) return false;

        return CloudOrderInfo.isCloudValidity(cloudState);
    }

    //region---------------------------- 报警状态 ------------------------

    public void requestAlarmStateAsync(FragmentActivity activity, boolean checkQueue) {
        // All three alarm-state loaders share the task name "requestAlarmStateAsync", so a queued
        // task from any of them causes the others to skip when checkQueue is true.
        if (checkQueue && ThreadExeUtil.hasTaskInQueue("requestAlarmStateAsync")) {
            Logger.info(TAG + " requestAlarmStateAsync - hasTaskInQueue true");
            return;
        }

        // The timed tip is shown only after the queue check passes and is closed on the background
        // task once the sync read finishes.
        DialogTimedTip.getInstance().postShow(activity);
        ThreadExeUtil.execGlobal("requestAlarmStateAsync", () -> {
            requestAlarmStateSync();
            DialogTimedTip.getInstance().postClose();
        });
    }

    public void requestAlarmStateAsync(boolean checkQueue) {
        if (checkQueue && ThreadExeUtil.hasTaskInQueue("requestAlarmStateAsync")) {
            Logger.info(TAG + " requestAlarmStateAsync - hasTaskInQueue true");
            return;
        }

        ThreadExeUtil.execGlobal("requestAlarmStateAsync", () -> {
            requestAlarmStateSync();
        });
    }

    public void requestAlarmStateSync() {
        // Always queries the SDK, not the cache, and posts the result even when it is null.
        PwModAlarmState data = PwSdkManager.getInstance().getAlarmState(deviceId, device);

        Logger.info(TAG + " requestAlarmStateSync - api, data: " + data);
        liveDataAlarmState.postValue(data);
    }

    public void requestAlarmStateWithCacheAsync(boolean checkQueue, boolean isFirstCache) {
        if (checkQueue && ThreadExeUtil.hasTaskInQueue("requestAlarmStateAsync")) {
            Logger.info(TAG + " requestAlarmStateAsync - hasTaskInQueue true");
            return;
        }

        ThreadExeUtil.execGlobal("requestAlarmStateAsync", () -> {
            requestAlarmStateWithCacheSync(isFirstCache);
        });
    }

    public void requestAlarmStateWithCacheSync(boolean isFirstCache) {
        Logger.info(TAG + " requestAlarmStateSync - isFirstCache: " + isFirstCache);
        PwModAlarmState data = null;
        // With isFirstCache true the cache is tried first and the API only on a miss; with false
        // the order is reversed, so a failed API read can still show cached data. Both sources may
        // be null.
        if (isFirstCache) {
            data = PwSdkManager.getInstance().getAlarmStateFromCache(deviceId);
            if (data == null) {
                data = PwSdkManager.getInstance().getAlarmState(deviceId, device);
                Logger.info(TAG + " requestAlarmStateSync - isFirstCache true, api");
            }
        } else {
            data = PwSdkManager.getInstance().getAlarmState(deviceId, device);
            if (data == null) {
                data = PwSdkManager.getInstance().getAlarmStateFromCache(deviceId);
                Logger.info(TAG + " requestAlarmStateSync - isFirstCache false, cache");
            }
        }

        Logger.info(TAG + " requestAlarmStateSync - api, data: " + data);
        liveDataAlarmState.postValue(data);
    }

    public void setAlarmStateAsync(FragmentActivity activity, PwModAlarmState setAlarmState) {
        setAlarmStateAsync(activity, setAlarmState, null);
    }

    /**
     * Sends the new alarm state on a background task behind the timed tip and toasts the outcome.
     * On success the requested object is posted as the new value without re-reading the device; on
     * failure refresh re-emits the current value so observers see the unchanged state. The
     * callback, if any, runs afterwards on the background task with the result.
     */
    public void setAlarmStateAsync(FragmentActivity activity, PwModAlarmState setAlarmState, ICallbackP1<Boolean> callbackP1) {
        DialogTimedTip.getInstance().postShow(activity);
        ThreadExeUtil.execGlobal("setAlarmStateAsync", () -> {
            boolean r = PwSdkManager.getInstance().setAlarmState(deviceId, device, setAlarmState);

            Logger.info(TAG + " setAlarmStateAsync - setAlarmState: " + r + ", param: " + setAlarmState);
            DialogTimedTip.getInstance().postClose();

            ToastUtils.showToastByResId(getApplication(), r ? R.string.operation_succeeded : R.string.operation_failed);
            if (r) {
                liveDataAlarmState.postValue(setAlarmState);
            } else {
                liveDataAlarmState.refresh();
            }

            if (callbackP1 != null) callbackP1.onCallback(r);
        });
    }

    /**
     * Same write without the dialog; the toast is optional, and a failure posts nothing, leaving
     * the current value as it was.
     */
    public void setAlarmStateAsync(PwModAlarmState setAlarmState, boolean isShowToast) {
        ThreadExeUtil.execGlobal("setAlarmStateAsync", () -> {
            boolean r = PwSdkManager.getInstance().setAlarmState(deviceId, device, setAlarmState);
            Logger.info(TAG + " setAlarmStateAsync - api setAlarmState: " + r + " setAlarmState: " + setAlarmState);

            if (isShowToast) {
                ToastUtils.showToastByResId(getApplication(), r ? R.string.operation_succeeded : R.string.operation_failed);
            }

            if (r) {
                liveDataAlarmState.postValue(setAlarmState);
            }
        });
    }
    //endregion

    public void requestDevShareAmountAsync(boolean checkQueue) {
        if (checkQueue && ThreadExeUtil.hasTaskInQueue("requestDevShareAmountAsync")) {
            Logger.info(TAG + " requestDevShareAmountAsync - hasTaskInQueue true");
            return;
        }

        ThreadExeUtil.execGlobal("requestDevShareAmountAsync", () -> requestDevShareAmountSync());
    }

    public void requestDevShareAmountSync() {
        // Only the number of share entries is used, not their contents.
        List<?> devShareAccountList = PwSdk.PwModuleDevice.getShareAllTime(deviceId);

        Logger.info(TAG + " requestDevShareAmountSync - api, devShareAccountList: " + devShareAccountList);
        // Null from the SDK is posted as null, so observers can tell a failed query from zero
        // shares, which an empty list reports as 0.
        if (devShareAccountList == null) {
            liveDataDevShareAmount.postValue(null);
            return;
        }

        liveDataDevShareAmount.postValue(devShareAccountList.size());
    }

    public void requestCloudOrderInfoAsync(FragmentActivity activity, boolean checkQueue, ICallbackP1<Boolean> callbackP1) {
        if (checkQueue && ThreadExeUtil.hasTaskInQueue("requestCloudOrderInfoAsync")) {
            Logger.info(TAG + " requestCloudOrderInfoAsync - hasTaskInQueue true");
            return;
        }

        DialogTimedTip.getInstance().postShow(activity);
        // The callback receives isCloudValidity, evaluated right after the sync query has posted
        // the new state.
        ThreadExeUtil.execGlobal("requestCloudOrderInfoAsync", () -> {
            requestCloudOrderInfoSync();
            DialogTimedTip.getInstance().postClose();
            if (callbackP1 != null) callbackP1.onCallback(isCloudValidity());
        });
    }

    public void requestCloudOrderInfoAsync(boolean checkQueue) {
        if (checkQueue && ThreadExeUtil.hasTaskInQueue("requestCloudOrderInfoAsync")) {
            Logger.info(TAG + " requestCloudOrderInfoAsync - hasTaskInQueue true");
            return;
        }

        ThreadExeUtil.execGlobal("requestCloudOrderInfoAsync", () -> requestCloudOrderInfoSync());
    }

    public void requestCloudOrderInfoSync() {
        CloudOrderInfo cloudOrder = PwSdkManager.getInstance().getCloudOrder(deviceId);
        Logger.info(TAG + " requestCloudOrderInfoSync - api, cloudOrder: " + cloudOrder);

        // A null order clears the cloud state to null rather than keeping the previous one.
        if (cloudOrder == null) {
            liveDataCloudState.postValue(null);
        } else {
            liveDataCloudState.postValue(CloudOrderInfo.getCloudState(cloudOrder));
        }
    }

    /**
     * Deletes the device on the server in a background task behind the timed tip; local cleanup
     * and navigation run only when the delete succeeds, and a failure only closes the tip and
     * shows a failure toast.
     */
    public void unbindDevAsync(FragmentActivity activity) {
        DialogTimedTip.getInstance().postShow(activity);
        ThreadExeUtil.execGlobal("unbindDevAsync", () -> {
            boolean r = PwSdk.PwModuleDevice.deleteDevice(deviceId);
            if (r) {
                AppClient appClient = AppClient.getInstance();
                String userName = appClient.getUserName();

                // 删除本地缩略图
                if (this.device == null) {
                    // Without a device object the lens count is unknown, so only the single
                    // thumbnail path for the id is deleted.
                    String imagePath = FilePaths.getThumbnailPath(activity, userName, deviceId);
                    FileUtils.delete(imagePath);
                } else {
                    // One thumbnail per lens index: a device with 2 lenses has files for indices 0
                    // and 1 deleted.
                    for (int i = 0; i < this.device.getLensNum(); i++) {
                        String imagePath = FilePaths.getThumbnailFullPath2(activity, userName, deviceId, i);
                        FileUtils.delete(imagePath);
                    }
                }

                // The cloud purchase record and every 4G cache are keyed by the MAC, so this
                // cleanup is skipped when device is null.
                if (this.device != null) {
                    QueryCloudPurchaseInformation.deleteCloudPurchase(activity, deviceId, appClient.getUserId(), this.device.getMac());

                    if (this.device.isSupport4g()) {
                        Card4gBiz.removeSimCardParams(deviceId);
                        Card4gBiz.removeSimCardAttribute(deviceId);
                        DataRepoDevices.getInstance().m4GDevInfoFromServer.remove(this.device.getMac());
                        DataRepoDevices.getInstance().m4GDevInfoFromIPC.remove(this.device.getMac());
                        DataRepoDevices.getInstance().removeM4GAllCardChangedAndShowCache(this.device.getMac());
                        DataRepoDevices.getInstance().removeM4GCardChangedAndShowCache(this.device.getMac());
                    }
                }

                // Repository entries, alarms and the latest-alarm record are removed for every
                // successful delete, whether or not device was known.
                DataRepoDevices.getInstance().removeDevice(deviceId);
                DataRepoAlarm.getInstance().removeAlarm(deviceId);
                DataRepoLatestAlarm.getInstance().delete(appClient.getUserId(), deviceId);

                DialogTimedTip.getInstance().postClose();
                // fromSource 1 returns all the way to ActivityMain; any other source just finishes
                // the current activity.
                if (fromSource == 1) {
                    ActivityNavigator.returnToActivity(activity, ActivityMain.class);
                } else {
                    activity.finish();
                }
            } else {
                DialogTimedTip.getInstance().postClose();
                ToastUtils.showToastByResId(activity, R.string.operation_failed);
            }
        });
    }

    /**
     * Reboots the device on a background task; the tip is closed before the result is handled. On
     * success with fromSource 1 it returns to ActivityMain without a toast, otherwise it toasts
     * success and finishes the activity; on failure it only toasts.
     */
    public void restartDevAsync(FragmentActivity activity) {
        DialogTimedTip.getInstance().postShow(activity);
        ThreadExeUtil.execGlobal("restartDevAsync", () -> {
            boolean r = PwSdk.PwModuleDevice.rebootDevice(deviceId);
            DialogTimedTip.getInstance().postClose();
            if (r) {
                if (fromSource == 1) {
                    ActivityNavigator.returnToActivity(activity, ActivityMain.class);
                } else {
                    ToastUtils.showToastByResId(activity, R.string.operation_succeeded);
                    activity.finish();
                }
            } else {
                ToastUtils.showToastByResId(activity, R.string.operation_failed);
            }
        });
    }

    public void requestSharePermissionInfoAsync(boolean checkQueue) {
        if (checkQueue && ThreadExeUtil.hasTaskInQueue("requestSharePermissionInfoAsync")) {
            Logger.info(TAG + " requestSharePermissionInfoAsync - hasTaskInQueue true");
            return;
        }

        ThreadExeUtil.execGlobal("requestSharePermissionInfoAsync", () -> {
            requestSharePermissionInfoSync();
        });
    }

    public void requestSharePermissionInfoSync() {
        // The current time is taken before either lookup and stamped onto whichever result is
        // used.
        long currTime = PwSdk.PwModuleSystem.getCurrentTimeSecond();
        PwModShareParamInfo data = PwSdkManager.getInstance().getSharePermissionInfoFromCache(userId, deviceId);

        // A cache hit is used as is and the API is not called; only a miss queries the SDK, and a
        // null API result is still posted.
        if (data != null) {
            data.setExtUtcTime(currTime);
            Logger.info(TAG + " requestSharePermissionInfo - cache, data: " + data);
            liveDataSharedPermission.postValue(data);
        } else {
            data = PwSdkManager.getInstance().getSharePermissionInfo(userId, deviceId);
            if (data != null) data.setExtUtcTime(currTime);
            Logger.info(TAG + " requestSharePermissionInfo - api, data: " + data);

            liveDataSharedPermission.postValue(data);
        }
    }

    public void requestPowerStateAsync(boolean checkQueue) {
        if (checkQueue && ThreadExeUtil.hasTaskInQueue("requestPowerStateAsync")) {
            Logger.info(TAG + " requestPowerStateAsync - hasTaskInQueue true");
            return;
        }

        ThreadExeUtil.execGlobal("requestPowerStateAsync", () -> requestPowerStateSync());
    }

    public void requestPowerStateSync() {
        PwModLowPowerState data = PwSdkManager.getInstance().getDevicePowerState(deviceId);

        Logger.info(TAG + " requestPowerStateSync - api, data: " + data);
        // A fresh API result is saved to MKV as the battery config and triggers a refresh of this
        // device's list item.
        if (data != null) {
            MkvHelper.setDevBatteryConfig(deviceId, data);
            liveDataPowerState.postValue(data);
            DataRepoDevices.getInstance().notifyRefreshDeviceItem(deviceId, "VmDevSetting requestPowerStateSync");
        } else {
            // On API failure the SDK cache is tried, then the MKV copy; these fallbacks neither
            // write MKV nor refresh the list, and null is posted if all three are empty.
            data = PwSdkManager.getInstance().getDevicePowerStateForCache(deviceId);
            Logger.info(TAG + " requestPowerStateSync - cache PwModLowPowerState : " + data);
            if (data == null) {
                PwModLowPowerState mkvData = MkvHelper.getDevBatteryConfig(deviceId);
                if (mkvData != null) {
                    data = mkvData;
                }
                Logger.info(TAG + " requestPowerStateSync - mkv jsonBattery PwModLowPowerState : " + data);
            }
            liveDataPowerState.postValue(data);
        }
    }

    public void requestFirmwareVerAsync(boolean checkQueue) {
        if (checkQueue && ThreadExeUtil.hasTaskInQueue("requestFirmwareVerAsync")) {
            Logger.info(TAG + " requestFirmwareVerAsync - hasTaskInQueue true");
            return;
        }

        ThreadExeUtil.execGlobal("requestFirmwareVerAsync", () -> requestFirmwareVerSync());
    }

    public void requestFirmwareVerSync() {
        // A non-empty cached version is posted first so the screen has a value before the blocking
        // API call; a non-empty API result then overwrites it.
        String cacheCurrVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        Logger.info(TAG + " requestFirmwareVerSync - cache devCurrFwVer: " + cacheCurrVer);
        if (!TextUtils.isEmpty(cacheCurrVer)) {
            liveDataDevCurrFirmwareVer.postValue(cacheCurrVer);
        }

        String devCurrFwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersion(deviceId);

        Logger.info(TAG + " requestFirmwareVerSync - api devCurrFwVer: " + devCurrFwVer);
        // An empty API result posts nothing, so the cached version, if any, stays shown.
        if (!TextUtils.isEmpty(devCurrFwVer)) {
            liveDataDevCurrFirmwareVer.postValue(devCurrFwVer);
        }

        String upgradableVer = PwSdk.PwModuleDevice.getNewFirmwareVersionFromCache(deviceId);
        Logger.info(TAG + " requestFirmwareVerSync - upgradableVer: " + upgradableVer);
        // The upgradable version comes only from the cache and is posted even when null or empty,
        // clearing any earlier value.
        liveDataUpgradableFirmwareVer.postValue(upgradableVer);
    }

    public void requestTfStateAsync(boolean checkQueue) {
        if (checkQueue && ThreadExeUtil.hasTaskInQueue("requestTfStateAsync")) {
            Logger.info(TAG + " requestTfStateAsync - hasTaskInQueue true");
            return;
        }

        ThreadExeUtil.execGlobal("requestTfStateAsync", () -> requestTfStateSync());
    }

    public void requestTfStateSync() {
        // Passes the device object itself, which may be null, and posts whatever comes back,
        // including null.
        PwModTfState tfState = PwSdkManager.getInstance().getDeviceTfStateWithCache(device, false);

        Logger.info(TAG + " requestTfStateSync - api, tfState : " + tfState);
        liveDataTfState.postValue(tfState);
    }
}
