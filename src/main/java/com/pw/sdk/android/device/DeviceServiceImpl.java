/*
 * Gives callers one place to read and change device settings, keeping a per-device cache in step
 * with the camera and the cloud. Most getters call the request layer first, write a good answer
 * into the data source keyed by device id, and then either return that answer or read back from
 * the cache; the FromCache variants read the cache alone. Value-added-service orders are fetched
 * from the server and pushed to an online camera. Cloud alarm index files are downloaded, cleared
 * slot by slot and uploaded again, under a shared lock and with rollback when the server refuses
 * the change. Cloud credentials, firmware versions and other per-device records flow between these
 * methods through the data source, AppStorage and DeviceStorage.
 */
package com.pw.sdk.android.device;

import trace.TraceLog;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.Log;

import collection.ListUtils;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.biz.BizCloudStorage;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.DeviceSupportAbilityValidatorUtil;
import com.pw.sdk.android.biz.SdkFileUtil;
import com.pw.sdk.android.device.request.ItfDeviceRequest;
import com.pw.sdk.android.device.source.ItfDeviceDataSource;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.storage.DeviceStorage;
import com.pw.sdk.android.storage.DeviceStorageV2;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.jni.AlarmLinkageState;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.jni.AlarmZoneListResponse;
import com.pw.sdk.core.jni.AutoLinkageCorrectParam;
import com.pw.sdk.core.jni.ClientPirTestMode;
import com.pw.sdk.core.jni.ClientVcmMsg;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.jni.DevicePanoViewCtl;
import com.pw.sdk.core.jni.IpcCloudOrderInfo;
import com.pw.sdk.core.jni.PicIndexData;
import com.pw.sdk.core.jni.PicIndexListPackV2;
import com.pw.sdk.core.jni.PictureDownloadData;
import com.pw.sdk.core.jni.ProtoClientLicenseRet;
import com.pw.sdk.core.jni.ProtoPicServerParam;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.jni.UpgradeConditionPack;
import com.pw.sdk.core.jni.ValueAddedServiceMsg;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.model.PwModLedState;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwModMultiZoomInfo;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.model.PwModRecordParam;
import com.pw.sdk.core.model.PwModRecordUploadState;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.model.PwModVideoFrameParam;
import com.pw.sdk.core.model.PwServerCredential;
import com.pw.sdk.core.model.TAbilityEntity;
import com.pw.sdk.core.model.net.PwNetDataBase;
import com.pw.sdk.core.model.night.PwModSuperNightVision;
import com.pw.sdk.core.param.bind.ParamAppBindInfo;
import com.pw.sdk.core.param.common.ParamDeviceObj;
import com.pw.sdk.core.param.device.ParamCloudDeleteTime;
import com.pw.sdk.core.param.device.ParamDownloadCloudStorage;
import com.pw.sdk.core.param.device.ParamDownloadCloudStorageOther;
import com.pw.sdk.core.param.device.ParamShareDevice;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;
import com.pw.sdk.core.storage.device.StAbilityOrder;
import com.pw.sdk.core.web.ability.DeviceUnionParamLog;

import app.date.DateUtils;
import files.FileUtils;
import net.IpUtils;

import java.io.File;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantLock;

import logging.Logger;

/**
 * Holds no per-device state in its own fields apart from the ability table and the cleared flag;
 * all device data lives in mLocalData, AppStorage, DeviceStorage, DeviceStorageV2, CacheManager or
 * the MKV helper, keyed by device id. Many methods also call PwSdkManager, PwSdk and PwNativeApi
 * directly.
 */
public class DeviceServiceImpl implements DeviceService {
    private static final String TAG = "DeviceServiceImpl";
    /**
     * Ability table read by checkIsSupportAbility to decide each device's 0/1 support flags. It
     * stays null until setAbilityList is called or getDevOrderSyncFromServer loads it from the
     * server, and it is replaced as a whole rather than edited.
     */
    private List<TAbilityEntity> abilityList;
    /**
     * Set once by onCleared. It is volatile so the unlocked first check in onCleared sees a value
     * written by another thread.
     */
    private volatile boolean mCleared;
    private final Context mContext;
    /**
     * Per-device cache behind every FromCache getter. The remote getters write into it only after
     * a successful response, so a failed request leaves the previous entry in place.
     */
    private final ItfDeviceDataSource mLocalData;
    /**
     * Lock for the second check and the write of mCleared in onCleared.
     */
    private final Object mObjLock = new Object();
    /**
     * Remote request layer. Its calls may return null or an unsuccessful response, and most
     * callers here check both before reading the payload.
     */
    private final ItfDeviceRequest mRequest;

    /**
     * Every argument must be non-null; if any is null the constructor throws
     * InvalidParameterException before assigning any field.
     */
    public DeviceServiceImpl(Context context, ItfDeviceRequest request, ItfDeviceDataSource dataSource, ExecutorService executorService) {
        if (context == null || request == null || dataSource == null || executorService == null) {
            throw new InvalidParameterException("PwDeviceManager constructor params invalid.");
        }
        // Keeps the application context instead of the caller's, so this object does not hold on
        // to a shorter-lived component such as an activity.
        this.mContext = context.getApplicationContext();
        this.mRequest = request;
        this.mLocalData = dataSource;
    }

    /**
     * Replaces the ability table. Setting null makes the next getDevOrderSyncFromServer fetch the
     * list from the server again.
     */
    public void setAbilityList(List<TAbilityEntity> abilityList) {
        this.abilityList = abilityList;
    }

    @Override
    public List<TAbilityEntity> getAbilityList() {
        return this.abilityList;
    }

    /**
     * Returns 1 when the device may use ability code vasType and 0 otherwise. Shared devices get 0
     * at once, and so does a device whose pure firmware version is not cached in PwSdkManager.
     * Otherwise the first table entry whose code equals vasType is handed, with the firmware
     * version and the product derived from the device params, to
     * DeviceSupportAbilityValidatorUtil, and its verdict becomes 1 or 0. A null table or a code
     * with no entry gives 0. For example, code 10 with an entry for code 10 yields whatever the
     * validator decides for that version and model.
     */
    private int checkIsSupportAbility(int vasType, PwDevice deviceParam) {
        if (deviceParam.isShared()) {
            return 0;
        }
        int deviceId = deviceParam.getDeviceId();
        String firmeskaVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        if (firmeskaVersion == null) {
            TraceLog.logFormat("[Ability]checkIsSupportAbility dev=%d code=%d version is null.", deviceId, vasType);
            return 0;
        }
        // The size is read only for logging; ListUtils.size copes with a null list.
        int dSize = ListUtils.size(this.abilityList);
        TraceLog.logFormat("[Ability]checkIsSupportAbility abilityList size: %d", dSize);
        // The loop works on one local reference, so a setAbilityList call on another thread cannot
        // swap the list halfway through the scan.
        List<TAbilityEntity> abilities = this.abilityList;
        if (abilities != null) {
            for (TAbilityEntity item : abilities) {
                // Only the first entry with a matching code counts; later entries with the same
                // code are ignored.
                if (item.getAbilityCodeInt() == vasType) {
                    int returnValue = DeviceSupportAbilityValidatorUtil.validate(firmeskaVersion, ProductUtil.getProduct(deviceParam.getDeviceParam()), item) ? 1 : 0;
                    TraceLog.logFormat("[Ability]checkIsSupportAbility code=%d, name=%s, deviceId=%d, uuid=%s, returnValue=%d, required model=%s, device model=%s, required version=%s, device version=%s", vasType, item.getAbilityName(), deviceId, deviceParam.getMac(), returnValue, item.getIpcModel(), ProductUtil.getProduct(deviceParam.getDeviceParam()), item.getIpcFirmversion(), firmeskaVersion);
                    return returnValue;
                }
            }
        }
        TraceLog.logFormat("[Ability]checkIsSupportAbility, ability not found in abilityList, abilityCode:%d, deviceId: %d, returnValue: %d", vasType, deviceId, 0);
        return 0;
    }

    /**
     * Stores a 0/1 flag for each listed ability code on the device object. The order sync methods
     * read these flags back through isSupportAbility, so this must run before them, as it does in
     * getDevOrderSyncFromServer. Codes 3, 8, 9, 14, 15 and 16 are computed here but are not passed
     * to syncAbilityOrderWithIPC by that method.
     */
    private void setDeviceAbilities(PwDevice dev) {
        dev.setSupportAbilitySuperNightVision(checkIsSupportAbility(2, dev));
        dev.setSupportAbilityElroTroLinkage(checkIsSupportAbility(3, dev));
        dev.setSupportAbilityFireDetect(checkIsSupportAbility(4, dev));
        dev.setSupportAbilityMotoRcycleDetect(checkIsSupportAbility(5, dev));
        dev.setSupportAbilityPackageDetect(checkIsSupportAbility(6, dev));
        dev.setSupportAbilityFallDetect(checkIsSupportAbility(7, dev));
        dev.setSupportAbilityWebProgram(checkIsSupportAbility(8, dev));
        dev.setSupportAbilityTimeScale(checkIsSupportAbility(9, dev));
        dev.setSupportAbilityHumanDetect(checkIsSupportAbility(10, dev));
        dev.setSupportAbilityPlaybackZoomGrade(checkIsSupportAbility(11, dev));
        dev.setSupportAbilityH265(checkIsSupportAbility(14, dev));
        dev.setSupportAbilityImageEnhance(checkIsSupportAbility(15, dev));
        dev.setSupportAbilityVideo2KEnhance(checkIsSupportAbility(17, dev));
        dev.setSupportAbilityVideoUnit(checkIsSupportAbility(16, dev));
    }

    /**
     * Brings the camera's value-added-service record for one ability code into line with the
     * server order. With no server order, a camera record that is still open is reset to zero
     * times and written back. With a server order, the camera record (or a new one) gets the
     * server start and end and is written back. Code 3 is ignored and code 17 goes to
     * syncPlayParams. Every other code needs a support flag of 1.
     */
    private void syncAbilityOrderWithIPC(PwDevice dev, PwDevOrder devOrder, int abilityType) {
        if (abilityType == 3) {
            return;
        }
        int deviceId = dev.getDeviceId();
        Logger.logFormat("DeviceServiceImpl syncAbilityOrderWithIPC begin, vasType: %d, deviceId: %d", abilityType, deviceId);
        // Code 17 is diverted before the support check, so the resolution sync runs whatever the
        // device's flag for that code says.
        if (abilityType == 17) {
            syncPlayParams(dev, devOrder);
            return;
        }
        // Flags other than 1, including the 0 set for shared devices or an unknown firmware
        // version, end the sync without touching the camera.
        int supportRet = dev.isSupportAbility(abilityType);
        if (supportRet != 1) {
            return;
        }
        ValueAddedServiceMsg infoIpc = PwSdkManager.getInstance().getValueAddedServiceData(deviceId, abilityType);
        Long serverStartTime = null;
        Long serverEndTime = null;
        // A missing order, or a missing start or end inside it, is treated the same way: as no
        // server order.
        if (devOrder != null) {
            serverStartTime = devOrder.getStartByVasType(abilityType);
            serverEndTime = devOrder.getExpireByVasType(abilityType);
        }
        // No server order: nothing is done when the camera has no record, when its order type is
        // 1, or when both its times are zero and its type is not 2. Any other record is cleared to
        // type 0, flag 0 and zero times and written back.
        if (devOrder == null || serverStartTime == null || serverEndTime == null) {
            Logger.log("DeviceServiceImpl syncAbilityOrderWithIPC Server order info null");
            if (infoIpc == null) {
                Logger.log("DeviceServiceImpl syncAbilityOrderWithIPC IPC no order, Server no order ");
                return;
            } else if (infoIpc.getOrderType() == 1 || (infoIpc.getStartPwTime().isZeroTime() && infoIpc.getEndPwTime().isZeroTime() && infoIpc.getOrderType() != 2)) {
                return;
            } else {
                infoIpc.setOrderType(0);
                infoIpc.setFlag(0);
                infoIpc.setStartPwTime(0L);
                infoIpc.setEndPwTime(0L);
                Logger.log("DeviceServiceImpl syncAbilityOrderWithIPC Server order info DeviceId  close order ");
                boolean setValueRet = PwSdkManager.getInstance().setValueAddedService(deviceId, infoIpc);
                Logger.log("DeviceServiceImpl syncAbilityOrderWithIPC IPC order : " + setValueRet);
                // Both times are null here, so for code 10 closeDeviceAbility always switches the
                // device's AI detection off in this branch.
                closeDeviceAbility(abilityType, serverStartTime, serverEndTime, dev);
            }
        } else {
            // A camera with no record gets a fresh message carrying only the ability code, which
            // is then filled from the server order below.
            if (infoIpc == null) {
                infoIpc = new ValueAddedServiceMsg();
                infoIpc.setVasType(abilityType);
            }
            PwModPwTime prePwTime = infoIpc.getStartPwTime();
            // The camera start time is turned into epoch milliseconds in GMT+0 so it can be
            // compared with the server start, which is also in milliseconds.
            long preTime = PwModPwTime.toTimeInMillis(prePwTime, TimeZone.getTimeZone("GMT+0"));
            Logger.log("DeviceServiceImpl syncAbilityOrderWithIPC dev=[" + deviceId + "], vasIpc Start=[" + prePwTime + "](" + preTime + "),End=[" + infoIpc.getEndPwTime() + "],flag=[" + infoIpc.getFlag() + "]");
            // The flag goes to 1 when the camera has no start or its start differs from the server
            // start in whole seconds. Example: camera 5000 ms and server 5999 ms both give 5 s, so
            // the flag is left as it was; camera 5000 and server 6000 give 5 and 6, so the flag is
            // set.
            if (prePwTime.isZeroTime() || preTime / 1000 != serverStartTime.longValue() / 1000) {
                infoIpc.setFlag(1);
                Logger.log("DeviceServiceImpl syncAbilityOrderWithIPC dev=[" + deviceId + "], vasIpc Start=[" + prePwTime + "] set flag open.");
            }
            infoIpc.setOrderType(0);
            infoIpc.setEndPwTime(serverEndTime.longValue());
            // A positive start with an end of zero or less is written as order type 2 with a zero
            // end. For example, start 5000 and end 0 gives type 2 and end 0, while start 5000 and
            // end 9000 keeps type 0 and end 9000.
            if (serverEndTime.longValue() <= 0 && serverStartTime.longValue() > 0) {
                infoIpc.setOrderType(2);
                infoIpc.setEndPwTime(0L);
            }
            infoIpc.setStartPwTime(serverStartTime.longValue());
            Logger.log("DeviceServiceImpl syncAbilityOrderWithIPC Server order info DeviceId ： " + deviceId + " OrderType : " + infoIpc.getOrderType() + " StartTime : " + serverStartTime + " EndTime : " + serverEndTime);
            boolean setValueRet2 = PwSdkManager.getInstance().setValueAddedService(deviceId, infoIpc);
            Logger.log("DeviceServiceImpl syncAbilityOrderWithIPC IPC order : " + setValueRet2);
            // The read-back after a successful write is used only for the log line; the method
            // goes on the same way whatever it returns.
            if (setValueRet2) {
                ValueAddedServiceMsg infoIpcChange = PwSdkManager.getInstance().getValueAddedServiceData(deviceId, abilityType);
                if (infoIpcChange != null && infoIpcChange.getOrderType() != 1) {
                    Logger.log("DeviceServiceImpl syncAbilityOrderWithIPC sync success, infoIpcChange : " + infoIpcChange);
                }
            }
            // Also runs after a server order is pushed, so an order for code 10 whose positive end
            // is already in the past switches AI detection off.
            closeDeviceAbility(abilityType, serverStartTime, serverEndTime, dev);
        }
    }

    /**
     * Acts only for code 10. It switches off the three AI detection settings when either server
     * time is missing, or when both are positive and the end is earlier than now. Example: start
     * 1000 and end 2000 with the current clock far later counts as expired, so detection is
     * closed; start 0 or end 0 with both present counts as not expired, and nothing happens. A
     * return of 1 from setDeviceAIDetection is logged as success.
     */
    private void closeDeviceAbility(int vasType, Long serverStartTime, Long serverEndTime, PwDevice dev) {
        if ((serverStartTime == null || serverEndTime == null || (serverStartTime.longValue() > 0 && serverEndTime.longValue() > 0 && serverEndTime.longValue() < System.currentTimeMillis())) && vasType == 10) {
            int userId = AppClient.getInstance().getUserId();
            int ret = PwSdkManager.getInstance().setDeviceAIDetection(dev.getDeviceId(), userId, 0, 0, 0);
            if (ret == 1) {
                TraceLog.logFormat("closeDeviceAbility success, vasType: VAS_PERSON_DET, deviceId:%d", dev.getDeviceId());
            } else {
                TraceLog.logFormat("closeDeviceAbility fail, vasType: VAS_PERSON_DET, deviceId:%d", dev.getDeviceId());
            }
        }
    }

    /**
     * Matches the camera's video resolution to the validity of the code 17 order at this moment. A
     * valid order moves any other resolution to 3; a lapsed order moves 3 down to 2. Other values
     * are left alone, and the camera is written only when the value changes.
     */
    private void syncPlayParams(PwDevice dev, PwDevOrder devOrder) {
        int deviceId = dev.getDeviceId();
        Log.i(TAG, "syncPlayParams() called with: deviceId = [" + deviceId + "], devOrder = [" + devOrder + "]");
        boolean isSupport2KOrder = PwDevOrder.isAbilityOrderValid(17, devOrder, System.currentTimeMillis());
        ResponseObject frameParamResponse = PwSdkManager.getInstance().getDeviceVideoFrameParam(deviceId);
        // If the frame parameters cannot be read, the device's 2K flag keeps its old value and the
        // camera is not touched.
        if (frameParamResponse != null && frameParamResponse.isSuc()) {
            PwModVideoFrameParam modVideoFrameParam = (PwModVideoFrameParam) frameParamResponse.getResponseObject0();
            Log.i(TAG, "videoFrameParam from ipc: " + modVideoFrameParam);
            // Example: valid order and camera at 2 gives a write of 3 and flag true; no valid
            // order and camera at 3 gives a write of 2 and flag false; no valid order and camera
            // at 1 gives no write and flag false.
            if (isSupport2KOrder && modVideoFrameParam.getResolution() != 3) {
                modVideoFrameParam.setResolution(3);
                PwSdkManager.getInstance().setDeviceVideoFrameParam(deviceId, modVideoFrameParam);
            } else if (!isSupport2KOrder && modVideoFrameParam.getResolution() == 3) {
                modVideoFrameParam.setResolution(2);
                PwSdkManager.getInstance().setDeviceVideoFrameParam(deviceId, modVideoFrameParam);
            }
            if (isSupport2KOrder) {
                dev.setPlayParamsResolution2K(true);
            } else {
                dev.setPlayParamsResolution2K(false);
            }
        }
    }

    /**
     * Night vision version of the order sync, fixed to ability code 2 and reading the order
     * through getNightVisionStart and getNightVisionExpire. When closing it keeps the camera's
     * flag but also turns off super night vision. When opening it always sends a new record with
     * flag 1 instead of editing the camera's record.
     */
    private void syncNightVisionOrderWithIPC(PwDevice dev, PwDevOrder devOrder) {
        int deviceId = dev.getDeviceId();
        Logger.log("DeviceServiceImpl syncNightVisionOrderWithIPC begin, deviceId: " + deviceId);
        int supportRet = dev.isSupportAbility(2);
        if (supportRet != 1) {
            return;
        }
        Long serverStartTime = null;
        Long serverEndTime = null;
        if (devOrder != null) {
            serverStartTime = devOrder.getNightVisionStart();
            serverEndTime = devOrder.getNightVisionExpire();
        }
        ValueAddedServiceMsg infoIpc = PwSdkManager.getInstance().getValueAddedServiceData(deviceId, 2);
        // Same skip rules as the generic sync: no camera record, order type 1, or both times zero
        // with a type other than 2 all leave the camera untouched.
        if (devOrder == null || serverStartTime == null || serverEndTime == null) {
            Logger.log("DeviceServiceImpl getSuperStarLightOrderSyncFromServer Server order info null");
            if (infoIpc == null) {
                Logger.log("DeviceServiceImpl getSuperStarLightOrderSyncFromServer IPC no order, Server no order ");
                return;
            } else if (infoIpc.getOrderType() == 1 || (infoIpc.getStartPwTime().isZeroTime() && infoIpc.getEndPwTime().isZeroTime() && infoIpc.getOrderType() != 2)) {
                return;
            } else {
                infoIpc.setOrderType(0);
                infoIpc.setStartPwTime(0L);
                infoIpc.setEndPwTime(0L);
                Logger.log("DeviceServiceImpl getSuperStarLightOrderSyncFromServer Server order info DeviceId  close order ");
                boolean setValueRet = PwSdkManager.getInstance().setValueAddedService(deviceId, infoIpc);
                Logger.log("DeviceServiceImpl getSuperStarLightOrderSyncFromServer IPC order : " + setValueRet);
                // Super night vision is turned off only after the order record was cleared on the
                // camera. The current setting is read first so its spotlight state is passed back
                // unchanged, with 0 as the constructor's second value.
                if (setValueRet) {
                    PwModSuperNightVision superNightVision = PwSdkManager.getInstance().getSuperNightVisionData(deviceId, true);
                    if (superNightVision == null) {
                        Logger.log("[DeviceServiceImpl]getSuperStarLightOrderSyncFromServer IPC close getSuperNightVisionSetting  deviceId = [" + deviceId + "] get fail.");
                    } else {
                        int spotLightState = superNightVision.getSpotLightState();
                        boolean closeRet = PwSdkManager.getInstance().setSuperNightVisionResultBool(deviceId, new PwModSuperNightVision(deviceId, 0, spotLightState), true);
                        Logger.log("DeviceServiceImpl getSuperStarLightOrderSyncFromServer IPC close setSuperNightVision  = " + closeRet);
                        if (closeRet) {
                            Logger.log("DeviceServiceImpl getSuperStarLightOrderSyncFromServer IPC close setSuperNightVision success!");
                        }
                    }
                    // Read back only for the log; the method returns right after.
                    ValueAddedServiceMsg infoIpcChange = PwSdkManager.getInstance().getValueAddedServiceData(deviceId, 2);
                    if (infoIpcChange == null || infoIpcChange.getOrderType() == 1) {
                        Logger.log("DeviceServiceImpl getSuperStarLightOrderSyncFromServer close success infoIpcChange : " + infoIpcChange);
                    }
                }
                return;
            }
        }
        // Reached only when the order and both of its times are present, because every path
        // through the no-order branch returns. A new message is used, so nothing left over in the
        // camera's old record is sent back.
        ValueAddedServiceMsg setInfo = new ValueAddedServiceMsg();
        setInfo.setVasType(2);
        setInfo.setFlag(1);
        setInfo.setOrderType(0);
        // Type 2 is chosen only for an end of exactly 0 with a positive start. A negative end
        // keeps type 0 and is sent as is.
        if (serverEndTime.longValue() == 0 && serverStartTime.longValue() > 0) {
            setInfo.setOrderType(2);
        }
        setInfo.setStartPwTime(serverStartTime.longValue());
        setInfo.setEndPwTime(serverEndTime.longValue());
        Logger.log("DeviceServiceImpl getSuperStarLightOrder Server order info DeviceId ： " + deviceId + " OrderType : " + setInfo.getOrderType() + " StartTime : " + serverStartTime + " EndTime : " + serverEndTime);
        boolean setValueRet2 = PwSdkManager.getInstance().setValueAddedService(deviceId, setInfo);
        Logger.log("DeviceServiceImpl getSuperStarLightOrder IPC order : " + setValueRet2);
        if (setValueRet2) {
            // The read-back decides only whether the success line is logged.
            ValueAddedServiceMsg infoIpcChange2 = PwSdkManager.getInstance().getValueAddedServiceData(deviceId, 2);
            if (infoIpcChange2 == null || infoIpcChange2.getOrderType() == 1) {
                return;
            }
            Logger.log("DeviceServiceImpl getSuperStarLightOrder sync success infoIpcChange : " + infoIpcChange2);
        }
    }

    @Override
    public void clearCacheForLogout() {
        // Clears the data source's cached entries through mLocalData.clearAllCache.
        this.mLocalData.clearAllCache();
    }

    @Override
    public boolean clearTfIndexCache(int deviceId) {
        this.mLocalData.removeTfIndex(deviceId);
        return true;
    }

    @Override
    public void deleteDeviceFromCache(int deviceId) {
        this.mLocalData.deleteDeviceCache(deviceId);
    }

    @Override
    public List<PwModAlarmZone> getAlarmZones(int deviceId) {
        List<PwModAlarmZone> alarmZones;
        ResponseObject responseObject = this.mRequest.getAlarmZones(deviceId);
        Logger.log("DeviceServiceImpl [AlarmZones]getAlarmZones - response: " + responseObject);
        if (responseObject.getResCode() == 0 && (responseObject.getResponseObject0() instanceof AlarmZoneListResponse)) {
            AlarmZoneListResponse zoneListResponse = (AlarmZoneListResponse) responseObject.getResponseObject0();
            alarmZones = zoneListResponse.result;
            this.mLocalData.setAlarmZonesCache(deviceId, alarmZones);
        } else {
            alarmZones = this.mLocalData.getAlarmZones(deviceId);
        }
        Logger.log("DeviceServiceImpl [AlarmZones]getAlarmZones - deviceId: " + deviceId + " alarmZones: " + alarmZones);
        return alarmZones;
    }

    @Override
    public int getSnoozeAlarmTimeFromCache(int deviceId) {
        return this.mLocalData.getSnoozeAlarmTime(deviceId);
    }

    @Override
    public void setSnoozeAlarmState(int deviceId, int snoozeAlarmState) {
        this.mLocalData.setSnoozeAlarmTime(deviceId, snoozeAlarmState);
    }

    /**
     * A cached value of 0 means nothing usable is known, so the device is asked. Any non-zero
     * cached value is returned without a request.
     */
    @Override
    public int getSnoozeAlarmTime(int deviceId) {
        int snoozeAlarmState = this.mLocalData.getSnoozeAlarmTime(deviceId);
        if (snoozeAlarmState == 0) {
            Logger.log("[DeviceServiceImpl]getSnoozeAlarmState from sdk : [" + deviceId + "], snoozeAlarmState : " + snoozeAlarmState);
            ResponseInt response = this.mRequest.getSnoozeAlarmState(deviceId);
            if (response != null && response.isSuc()) {
                int state = response.getResponseInt0();
                // A device answer of 0 is replaced by the current epoch seconds, so the cache
                // holds a non-zero value and later calls are served from it. Example: a reply of 0
                // when the clock reads 1,000,000 ms caches 1000.
                if (state == 0) {
                    state = (int) (System.currentTimeMillis() / 1000);
                }
                this.mLocalData.setSnoozeAlarmTime(deviceId, state);
            }
            // Re-read from the cache so a failed request still returns the stored value, which is
            // still 0 in that case.
            snoozeAlarmState = this.mLocalData.getSnoozeAlarmTime(deviceId);
        } else {
            Logger.log("[DeviceServiceImpl]getSnoozeAlarmState from cache : [" + deviceId + "], snoozeAlarmState : " + snoozeAlarmState);
        }
        return snoozeAlarmState;
    }

    @Override
    public String getAlarmVoiceFileName(int deviceId) {
        ResponseObject respV1 = this.mRequest.getAlarmVoiceFileName(deviceId);
        PwModAlarmVoice alarmVoice = null;
        if (respV1 != null && respV1.isSuc()) {
            alarmVoice = (PwModAlarmVoice) respV1.getResponseObject0();
        }
        Logger.log("DeviceServiceImpl getAlarmVoiceFileName - alarmVoice: " + alarmVoice);
        if (alarmVoice == null) {
            Logger.log("[DeviceServiceImpl]getAlarmVoiceFileName fail [" + deviceId + "]");
            return "";
        }
        return alarmVoice.getVoiceFileName();
    }

    @Override
    public ResponseObject getAlarmVoiceState(int deviceId) {
        ResponseObject response = this.mRequest.getAlarmVoiceFileName(deviceId);
        if (response != null && response.isSuc()) {
            PwModAlarmVoice voice = (PwModAlarmVoice) response.getResponseObject0();
            if (voice != null) {
                this.mLocalData.setAlarmVoice(deviceId, voice);
            }
            return response;
        }
        return response;
    }

    @Override
    public void setAlarmVoice(int deviceId, PwModAlarmVoice alarmVoice) {
        boolean success = this.mRequest.setAlarmVoice(deviceId, alarmVoice);
        if (success) {
            this.mLocalData.setAlarmVoice(deviceId, alarmVoice);
        }
    }

    @Override
    public PwModRecordParam getRecordParam(int deviceId, int channel) {
        ResponseObject response = this.mRequest.getRecordParam(deviceId, channel);
        TraceLog.info("DeviceServiceImpl getRecordParam: response: " + response.isSuc());
        if (response.isSuc()) {
            PwModRecordParam paramInfo = (PwModRecordParam) response.getResponseObject0();
            TraceLog.info("DeviceServiceImpl getRecordParam: paramInfo: " + paramInfo.hashCode());
            this.mLocalData.setRecordParamInfo(paramInfo, channel, deviceId);
        }
        return getRecordParamFromCache(deviceId, channel);
    }

    @Override
    public PwModRecordParam getRecordParamFromCache(int deviceId, int channel) {
        PwModRecordParam recordParam = this.mLocalData.getRecordParam(deviceId, channel);
        if (recordParam == null) {
            Logger.log("[DeviceServiceImpl]getRecordParamFromCache:(" + deviceId + ") cache is null.");
        }
        return recordParam;
    }

    @Override
    public PwModShareParamInfo getSharePermissionInfo(int deviceId, int userId) {
        ResponseObject response = this.mRequest.getSharePermissionInfo(deviceId, userId);
        TraceLog.info("DeviceServiceImpl getSharePermissionInfo: response: " + response.isSuc());
        if (response.isSuc()) {
            PwModShareParamInfo paramInfo = (PwModShareParamInfo) response.getResponseObject0();
            TraceLog.info("DeviceServiceImpl getSharePermissionInfo: paramInfo: " + paramInfo.hashCode());
            this.mLocalData.setSharePermission(paramInfo, deviceId, userId);
        }
        return getSharePermissionInfoFromCache(deviceId, userId);
    }

    @Override
    public PwModShareParamInfo getSharePermissionInfoFromCache(int deviceId, int userId) {
        PwModShareParamInfo shareParamInfo = this.mLocalData.getSharePermission(deviceId, userId);
        if (shareParamInfo == null) {
            Logger.log("[DeviceServiceImpl]getSharePermissionInfoFromCache: (" + userId + ") cache is null.");
        }
        return shareParamInfo;
    }

    @Override
    public ResponseObject addShareAccount(int userId, ParamShareDevice paramShareDevice) {
        ResponseObject resObj;
        if (paramShareDevice != null) {
            AppClient sdk = AppClient.getInstance();
            paramShareDevice.setShareUserName(AppTypeUtils.toPlatformUsername(paramShareDevice.getShareUserName()));
            paramShareDevice.setPartnerKey(sdk.getConfPartnerKey());
            paramShareDevice.setUserServerName(AppTypeUtils.toPlatformUsername(sdk.getUserName()));
            paramShareDevice.setOwnerPass(sdk.getAccountClient().getAccountLoginMd5PassWord());
            resObj = this.mRequest.addShareAccount(userId, paramShareDevice, true);
            Logger.log("[DeviceServiceImpl][accountOperate]addShareAccount return=[" + resObj + "], dev=[" + userId + "], param=[" + paramShareDevice + "]");
        } else {
            Logger.log("[DeviceServiceImpl][accountOperate]addShareAccount() fail, deviceId = [" + userId + "], param = [" + paramShareDevice + "]");
            resObj = null;
        }
        return resObj;
    }

    @Override
    public PwModDevWifiInfo getWifiInfoFromCache(int deviceId) {
        PwModDevWifiInfo data = this.mLocalData.getWifiInfo(deviceId);
        Logger.log("[DeviceServiceImpl]getWifiInfoFromCache dev=[" + deviceId + "] cache data=[" + data + "].");
        return data;
    }

    @Override
    public PwModDevWifiInfo getWifiInfoWithCache(int deviceId) {
        getWifiInfoFromServer(deviceId);
        PwModDevWifiInfo wifiInfo = this.mLocalData.getWifiInfo(deviceId);
        Logger.log("DeviceServiceImpl getWifiInfo - deviceId: " + deviceId + " wifiInfo: " + wifiInfo);
        return wifiInfo;
    }

    @Override
    public PwModDevWifiInfo getWifiInfoFromServer(int deviceId) {
        PwModDevWifiInfo data;
        ResponseObject response = this.mRequest.getDeviceWifiInfo(deviceId);
        if (response == null || !response.isSuc()) {
            data = null;
        } else {
            data = (PwModDevWifiInfo) response.getResponseObject0();
            this.mLocalData.setWifiInfo(deviceId, data);
            String firmeskaVersion = data.getVersion();
            new AppStorage(this.mContext).setDeviceFirmwareVersion(deviceId, firmeskaVersion);
            Logger.log("[DeviceServiceImpl]getWifiInfoFromServer dev=[" + deviceId + "], version=[" + firmeskaVersion + "]");
        }
        if (data == null) {
            Logger.log("[DeviceServiceImpl]getWifiInfoFromServer dev=[" + deviceId + "] data is null.");
        }
        return data;
    }

    @Override
    public ResponseObject getDevice4gInfo(int deviceId, int userId) {
        ResponseObject response = this.mRequest.getDevice4gInfo(deviceId, userId);
        PwMod4GDeviceParams modInfo = ResponseObject.getSuccessData(response, PwMod4GDeviceParams.class);
        if (modInfo != null) {
            this.mLocalData.setDevice4gInfo(deviceId, modInfo);
            CacheManager.setDevice4GInfo(deviceId, modInfo);
        }
        Logger.log("[DeviceServiceImpl]getDevice4gInfo() return = [" + response + "], dev = [" + deviceId + "], userId = [" + userId + "]");
        return response;
    }

    @Override
    public PwMod4GDeviceParams getDevice4gInfoFromCache(int deviceId) {
        PwMod4GDeviceParams info = this.mLocalData.getDevice4gInfo(deviceId);
        Logger.log("[DeviceServiceImpl]getDevice4gInfoFromCache() return = [" + info + "], dev = [" + deviceId + "]");
        return info;
    }

    @Override
    public ClientVcmMsg getVoiceCoilMotor(int deviceId, int userId) {
        ResponseObject response = this.mRequest.getVoiceCoilMotor(userId);
        if (response.isSuc()) {
            ClientVcmMsg vcmMsg = (ClientVcmMsg) response.getResponseObject0();
            this.mLocalData.setVoiceCoilMotor(userId, vcmMsg);
        }
        return getVoiceCoilMotorFromCache(deviceId, userId);
    }

    @Override
    public ClientVcmMsg getVoiceCoilMotorFromCache(int deviceId, int userId) {
        ClientVcmMsg vcmMsg = this.mLocalData.getVoiceCoilMotor(userId);
        if (vcmMsg == null) {
            Logger.log("[DeviceServiceImpl]getVoiceCoilMotorFromCache: (" + userId + ") cache is null.");
        }
        return vcmMsg;
    }

    @Override
    public int setVoiceCoilMotor(int deviceId, int channel, int onOff) {
        return this.mRequest.setVoiceCoilMotor(deviceId, channel, onOff);
    }

    @Override
    public ResponseObject getUpdateState(int deviceId) {
        return this.mRequest.getUpdateState(deviceId);
    }

    @Override
    public boolean startFwUpgrade(int deviceId) {
        String newFwVer = PwSdk.PwModuleDevice.getNewFirmwareVersionFromCache(deviceId);
        if (TextUtils.isEmpty(newFwVer)) {
            Logger.log("[upgrade]startFwUpgrade failed, dev=[" + deviceId + "], newFwVersion=[" + newFwVer + "]");
            return false;
        }
        boolean result = PwNativeApi.nStartUpdate(deviceId, newFwVer);
        Logger.log("[upgrade]startFwUpgrade dev=[" + deviceId + "], newFwVersion=[" + newFwVer + "] result=[" + result + "].");
        return result;
    }

    @Override
    public boolean startFwUpgradeForce(int deviceId, String fullVersion) {
        String pureVer = BizFirmware.getFwPureVersion(fullVersion);
        if (TextUtils.isEmpty(pureVer)) {
            Logger.log("[upgrade]startFwUpgradeForce fail, pureVer=[" + pureVer + "], fullVer=[" + fullVersion + "].");
            return false;
        }
        boolean result = PwNativeApi.nForceUpdate(deviceId, pureVer);
        Logger.log("[upgrade]startFwUpgradeForce " + (result ? "suc" : "fail") + ", dev=[" + deviceId + "] pure=[" + pureVer + "], full=[" + fullVersion + "].");
        return result;
    }

    @Override
    public String getFirmwarePureVersionFromCache(int deviceId) {
        AppStorage sto = new AppStorage(this.mContext);
        String fullVer = sto.getDeviceFirmwareVersion(deviceId);
        String pureVer = BizFirmware.getFwPureVersion(fullVer);
        return pureVer;
    }

    @Override
    public String getFirmwarePureVersion(int deviceId) {
        getWifiInfoWithCache(deviceId);
        AppStorage sto = new AppStorage(this.mContext);
        String fullVer = sto.getDeviceFirmwareVersion(deviceId);
        String pureVer = BizFirmware.getFwPureVersion(fullVer);
        return pureVer;
    }

    @Override
    public int getCloudState(int deviceId) {
        CloudOrderInfo info = getCloudOrder(deviceId);
        Logger.log("DeviceServiceImpl[CloudState]getCloudState - deviceId: " + deviceId + ", data: " + info);
        if (info == null) {
            return -1;
        }
        return info.getCloudState();
    }

    @Override
    public int getCloudStateFromCache(int deviceId) {
        CloudOrderInfo data = getCloudOrderFromCache(deviceId);
        Logger.log("DeviceServiceImpl[CloudState]getCloudStateFromCache - deviceId: " + deviceId + ", data: " + data);
        if (data == null) {
            return -1;
        }
        return data.getCloudState();
    }

    @Override
    public boolean setPositionLink(int deviceId, DevicePanoViewCtl param) {
        if (param == null) {
            Logger.log("[DeviceServiceImpl]setPositionLink param is null.");
            return false;
        }
        Logger.log("[DeviceServiceImpl]setPositionLink dev=[" + deviceId + "],param=[" + param + "]");
        boolean res = PwNativeApi.nSetPositionLink(deviceId, param);
        return res;
    }

    @Override
    public ResponseObject getValueAddedService(int deviceId, int abilityType) {
        ResponseObject response = this.mRequest.getValueAddedService(deviceId, abilityType);
        Logger.log("[DeviceServiceImpl]getValueAddedService() return=[" + response + "], deviceId = [" + deviceId + "].");
        return response;
    }

    @Override
    public ResponseObject setValueAddedService(int deviceId, ValueAddedServiceMsg vasIpc) {
        ResponseObject response = this.mRequest.setValueAddedService(deviceId, vasIpc);
        Logger.log("[DeviceServiceImpl]setValueAddedService() return=[" + response + "], deviceId = [" + deviceId + "].");
        return response;
    }

    @Override
    public PwModAlarmIndex getIpcCloudAlarmIndex(int deviceId, long time) {
        String timeStr = DateUtils.formatDateTimeMillis(time);
        PwModAlarmIndex data = this.mRequest.getIpcCloudAlarmIndex(deviceId, time);
        if (data == null) {
            data = this.mLocalData.getCloudAlarmIndex(deviceId, time);
            Logger.log("[DeviceServiceImpl]getIpcCloudAlarmIndex() dev = [" + deviceId + "], time = [" + timeStr + "] cache index=[" + data + "].");
        } else {
            this.mLocalData.setCloudAlarmIndex(deviceId, time, data);
            Logger.log("[DeviceServiceImpl]getIpcCloudAlarmIndex() dev = [" + deviceId + "], time = [" + timeStr + "] remote index=[" + data + "].");
        }
        return data;
    }

    @Override
    public PwModAlarmIndex getIpcCloudAlarmIndexFromCache(int deviceId, long time) {
        return this.mLocalData.getCloudAlarmIndex(deviceId, time);
    }

    @Override
    public PwModAlarmIndex getIpcCloudAlarmIndexWithoutCache(int deviceId, long scheduleTime) {
        PwModAlarmIndex data = this.mRequest.getIpcCloudAlarmIndex(deviceId, scheduleTime);
        if (data != null) {
            this.mLocalData.setCloudAlarmIndex(deviceId, scheduleTime, data);
        }
        return data;
    }

    @Override
    public PwModAlarmIndex getIpcTfAlarmIndex(int deviceId, long scheduleTime) {
        PwModAlarmIndex data = this.mRequest.getIpcTfAlarmIndex(deviceId, scheduleTime);
        if (data != null) {
            this.mLocalData.setTfAlarmIndex(deviceId, scheduleTime, data);
        }
        return this.mLocalData.getTfAlarmIndex(deviceId, scheduleTime);
    }

    @Override
    public PwModAlarmIndex findIpcTfAlarmIndexAfterTimeFromCache(int deviceId, long startTime) {
        PwModAlarmIndex index;
        long afterDatTime = startTime;
        do {
            index = this.mLocalData.getTfAlarmIndex(deviceId, afterDatTime);
            long recordTime = AlarmIndexUtil.getLastRecordTime(0, index);
            // A last record time of 0 marks an index with no recordings; it is treated like a
            // missing entry so the search moves on to the next day.
            if (recordTime == 0) {
                TraceLog.verbose("DeviceServiceImpl:findIpcTfAlarmIndexAfterTimeFromCache:" + DateUtils.formatDateTimeMillis(afterDatTime) + ":" + index + " index is empty.");
                index = null;
            }
            // Advances by 86,400,000 ms, one day. The break comes after this step, so the loop
            // condition is not reached once an index is found.
            afterDatTime += 86400000;
            if (index != null) {
                break;
            }
        } while (afterDatTime <= System.currentTimeMillis());
        return index;
    }

    @Override
    public PwModAlarmIndex getIpcTfAlarmIndexFromCache(int deviceId, long scheduleTime) {
        return this.mLocalData.getTfAlarmIndex(deviceId, scheduleTime);
    }

    @Override
    public void removeCloudAlarmIndexCache(int deviceId, long time) {
        this.mLocalData.removeCloudAlarmIndex(deviceId, time);
    }

    @Override
    public void setAllCloudOrderCacheExpired(long timeExpired) {
        Logger.log("[DeviceServiceImpl]setAllCloudOrderCacheExpired() from = [" + DateUtils.formatDateTimeMillis(timeExpired) + "]");
        this.mLocalData.setAllCloudOrderCacheExpired(timeExpired);
    }

    @Override
    public CloudOrderInfo refreshCloudOrder(int deviceId) {
        setCloudOrderNeedRefresh(deviceId);
        return getCloudOrder(deviceId);
    }

    @Override
    public void setCloudOrderNeedRefresh(int deviceId) {
        Logger.log("[DeviceServiceImpl]setCloudOrderNeedRefresh() dev = [" + deviceId + "]");
        long now = System.currentTimeMillis();
        this.mLocalData.setCloudOrderDirty(deviceId, now);
    }

    @Override
    public boolean syncCloudOrder(int deviceId) {
        return this.mRequest.syncCloudOrder(deviceId);
    }

    @Override
    public boolean putAppBindInfo(int userId, ParamAppBindInfo paramAppBindInfo) {
        boolean response = this.mRequest.putAppBindInfo(userId, paramAppBindInfo);
        Logger.log("DeviceServiceImpl putAppBindInfo response = " + response);
        return response;
    }

    @Override
    public ResponseObject getDeviceLedState(int devId) {
        ResponseObject response = this.mRequest.getDeviceLedState(devId);
        if (response.isSuc()) {
            PwModLedState ledState = (PwModLedState) response.getResponseObject0();
            this.mLocalData.setDeviceLedState(devId, ledState);
        }
        Logger.log("[DeviceServiceImpl]getDeviceLedState() dev = [" + devId + "], return=[" + response + "].");
        return response;
    }

    @Override
    public PwModLedState getDeviceLedStateFromCache(int devId) {
        PwModLedState info = this.mLocalData.getDeviceLedState(devId);
        Logger.log("[DeviceServiceImpl]getDeviceLedStateFromCache() dev = [" + devId + "], return=[" + info + "].");
        return info;
    }

    @Override
    public ResponseObject getZoomCorrectionInfo(int deviceId) {
        ResponseObject response = this.mRequest.getZoomCorrectionInfo(deviceId);
        if (response.isSuc() && response.getResponseObject0() instanceof PwModMultiZoomInfo) {
            PwModMultiZoomInfo zoomInfo = (PwModMultiZoomInfo) response.getResponseObject0();
            this.mLocalData.setMultiZoomInfo(deviceId, zoomInfo);
        }
        Logger.log("[DeviceServiceImpl]getZoomCorrectionInfo() dev = [" + deviceId + "], return=[" + response + "].");
        return response;
    }

    @Override
    public PwModMultiZoomInfo getZoomCorrectionInfoFromCache(int deviceId) {
        PwModMultiZoomInfo zoomInfo = this.mLocalData.getMultiZoomInfo(deviceId);
        Logger.log("[DeviceServiceImpl]getZoomCorrectionInfoFromCache() dev = [" + deviceId + "], return=[" + zoomInfo + "].");
        return zoomInfo;
    }

    @Override
    public PwModLanguage getCameraVoice(int channel) {
        PwModLanguage language = this.mRequest.getCameraVoice(channel);
        Logger.log("DeviceServiceImpl getCameraVoice - deviceId: " + channel + " language: " + language);
        return language;
    }

    @Override
    public boolean setCameraVoice(int channel, PwModLanguage pwModLanguage) {
        return this.mRequest.setCameraVoice(channel, pwModLanguage);
    }

    @Override
    public boolean setSharePushState(int deviceId, int userId, int state) {
        boolean result = this.mRequest.setSharePushState(deviceId, userId, state);
        Logger.log("DeviceServiceImpl setSharePushState result : " + result);
        return result;
    }

    @Override
    public int getCloudOrderRemainDaysFromCache(int deviceId) {
        CloudOrderInfo data = getCloudOrderFromCache(deviceId);
        return CloudOrderInfo.getOrderRemainDay(data);
    }

    @Override
    public int getCloudOrderRemainDays(int deviceId) {
        CloudOrderInfo data = getCloudOrder(deviceId);
        return CloudOrderInfo.getOrderRemainDay(data);
    }

    @Override
    public CloudOrderInfo getCloudOrderFromCache(int deviceId) {
        CloudOrderInfo orderInfo = this.mLocalData.getCloudOrder(deviceId);
        Logger.log("DeviceServiceImpl getCloudOrderFromCache - deviceId: " + deviceId + " orderInfo: " + orderInfo);
        if (orderInfo == null) {
            orderInfo = PwMkvSdkHelper.getCloudOrderInfo(deviceId);
        }
        return orderInfo;
    }

    @Override
    public CloudOrderInfo getCloudOrder(int deviceId) {
        CloudOrderInfo orderInfo;
        CloudOrderInfo cacheOrderInfo = this.mLocalData.getCloudOrder(deviceId);
        long setTime = this.mLocalData.getCloudOrderDirtyTime(deviceId);
        // A missing dirty mark is set to now. The local setTime keeps the value read before this
        // write, so on this call only a missing cache or a fetch time of zero or less forces the
        // server refresh.
        if (setTime <= 0) {
            this.mLocalData.setCloudOrderDirty(deviceId, System.currentTimeMillis());
        }
        // Example: dirty mark 100 and cached order fetched at 90 means a refresh is needed;
        // fetched at 150 means the cache is current.
        boolean isNeedRefresh = cacheOrderInfo == null || cacheOrderInfo.getOrderGetTime() <= setTime;
        boolean isShare = false;
        int ownerUserId = 0;
        // For a device the data source knows, the shared flag and owner user id are passed to the
        // native queries; an unknown device is queried as not shared with owner 0.
        PwDevice devInfo = DeviceManager.getDataSource().getDevice(deviceId);
        if (devInfo != null) {
            isShare = devInfo.isShared();
            ownerUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
        }
        TraceLog.info("[CloudOrder]getCloudOrderFromIpc.isShared=" + isShare + ",ownerUserId=" + ownerUserId);
        ResponseObject ipcrsp = PwNativeApi.nGetCloudOrderFromIpc(deviceId, isShare, ownerUserId);
        // Retries once, only when the first query timed out and the data source still reports the
        // device online; other errors are not retried.
        if (!ipcrsp.isSuc() && ipcrsp.isTimeOutError() && DeviceManager.getDataSource().isOnline(deviceId)) {
            ipcrsp = PwNativeApi.nGetCloudOrderFromIpc(deviceId, isShare, ownerUserId);
        }
        IpcCloudOrderInfo indexInfo = null;
        // The camera's order is cached first, and its upload flag, end time and index type become
        // the IpcCloudOrderInfo attached to the result. The index type and upload flag are also
        // saved in DeviceStorage, where updateCloudStorage reads the index type.
        if (ipcrsp.isSuc()) {
            CloudOrderInfo indexOrderInfo = (CloudOrderInfo) ipcrsp.getResponseObject0();
            this.mLocalData.setCloudOrder(deviceId, indexOrderInfo);
            TraceLog.info("[CloudOrder]getCloudOrderFromIpc.dev=" + deviceId + ",end=" + indexOrderInfo.getOrderEndTime());
            indexInfo = new IpcCloudOrderInfo(indexOrderInfo.isCloudUploadEnable(), indexOrderInfo.getOrderEndTime(), indexOrderInfo.getIpcIndexType());
            this.mLocalData.setIpcCloudOrderInfo(deviceId, indexInfo);
            int indexType = indexOrderInfo.getIpcIndexType();
            String userName = AppClient.getInstance().getUserName();
            DeviceStorage storage = new DeviceStorage(this.mContext, userName);
            storage.setCloudVideoIndexType(deviceId, indexType);
            storage.setCloudUploadOnOff(deviceId, indexOrderInfo.isCloudUploadEnable());
            boolean indexUpdateEnable = indexOrderInfo.isCloudUploadEnable();
            // The server is asked only when the cache was stale. If its start or end differs from
            // the camera's, a second call with mode 2 is made, which the log records as syncing
            // the order to the camera.
            if (isNeedRefresh) {
                ResponseObject serverrsp = PwNativeApi.nGetCloudOrderFromServer(deviceId, 1, isShare, ownerUserId);
                if (serverrsp.isSuc()) {
                    CloudOrderInfo serverOrderInfo = (CloudOrderInfo) serverrsp.getResponseObject0();
                    long serverEnd = serverOrderInfo.getOrderEndTime();
                    TraceLog.info("[CloudOrder]RefreshCloudOrderFromServer.dev=" + deviceId + ",end=" + serverEnd);
                    if (serverOrderInfo.getOrderStartTime() != indexOrderInfo.getOrderStartTime() || serverEnd != indexOrderInfo.getOrderEndTime()) {
                        PwNativeApi.nGetCloudOrderFromServer(deviceId, 2, isShare, ownerUserId);
                        TraceLog.info("[CloudOrder]SyncCloudOrderToIpc.dev=" + deviceId + ",end=" + serverEnd);
                    }
                    // When the server order has a positive end, it takes the camera's index type
                    // and upload flag, since those values come from the camera. It then replaces
                    // the camera's order in the cache.
                    if (serverEnd > 0) {
                        serverOrderInfo.setIpcIndexType(indexType);
                        serverOrderInfo.setCloudUploadEnable(indexUpdateEnable);
                    }
                    this.mLocalData.setCloudOrder(deviceId, serverOrderInfo);
                }
            }
        } else {
            // Camera unreachable: the server order is fetched unconditionally. If it has a
            // positive end and the cached order also has a positive end, the cached index type and
            // upload flag are carried over. The cache is read only when the server end is
            // positive, because the condition short-circuits.
            ResponseObject serverrsp2 = PwNativeApi.nGetCloudOrderFromServer(deviceId, 1, isShare, ownerUserId);
            if (serverrsp2.isSuc()) {
                CloudOrderInfo serverOrderInfo2 = (CloudOrderInfo) serverrsp2.getResponseObject0();
                if (serverOrderInfo2.getOrderEndTime() > 0 && (orderInfo = this.mLocalData.getCloudOrder(deviceId)) != null && orderInfo.getOrderEndTime() > 0) {
                    int indexType2 = orderInfo.getIpcIndexType();
                    serverOrderInfo2.setIpcIndexType(indexType2);
                    boolean indexUpdateEnable2 = orderInfo.isCloudUploadEnable();
                    serverOrderInfo2.setCloudUploadEnable(indexUpdateEnable2);
                    Logger.log("[CloudOrder]getCloudOrderFromServerGet and load indexType=[" + indexType2 + "], updateEnable=[" + indexUpdateEnable2 + "] form local.");
                }
                this.mLocalData.setCloudOrder(deviceId, serverOrderInfo2);
                TraceLog.info("[CloudOrder]getCloudOrderFromServerGet.dev=" + deviceId + ",end=" + serverOrderInfo2.getOrderEndTime());
            }
        }
        // indexInfo stays null unless the camera answered, so after a failed camera query the
        // returned order carries no IpcCloudOrderInfo.
        CloudOrderInfo result = this.mLocalData.getCloudOrder(deviceId);
        if (result != null) {
            result.setIpcCloudOrderInfo(indexInfo);
        }
        PwMkvSdkHelper.setCloudOrderInfo(deviceId, result);
        return result;
    }

    @Override
    public PwDevOrder getDevOrderSyncFromServer(PwDevice devParam) {
        if (this.abilityList == null) {
            this.abilityList = PwSdkManager.getInstance().getAbilityListFromServer();
        }
        int abilitySize = ListUtils.size(this.abilityList);
        Logger.log("[DevOrder]getDevOrderSyncFromServer abilityList=[" + abilitySize + "].");
        setDeviceAbilities(devParam);
        int deviceId = devParam.getDeviceId();
        PwDevOrder devOrder = PwSdkManager.getInstance().getDevOrderFromServer(deviceId);
        if (devParam.isOnline() || DeviceManager.getDataSource().isOnline(deviceId)) {
            TraceLog.info("[DevOrder]getDevOrderSyncFromServer() dev=[" + deviceId + "] online sync order.");
            syncNightVisionOrderWithIPC(devParam, devOrder);
            syncAbilityOrderWithIPC(devParam, devOrder, 4);
            syncAbilityOrderWithIPC(devParam, devOrder, 7);
            syncAbilityOrderWithIPC(devParam, devOrder, 6);
            syncAbilityOrderWithIPC(devParam, devOrder, 5);
            syncAbilityOrderWithIPC(devParam, devOrder, 10);
            syncAbilityOrderWithIPC(devParam, devOrder, 11);
            syncAbilityOrderWithIPC(devParam, devOrder, 17);
        } else {
            TraceLog.info("[DevOrder]getDevOrderSyncFromServer() dev=[" + deviceId + "] offline not sync order.");
        }
        return devOrder;
    }

    @Override
    public PwDevOrder getAbilityOrderFromCache(int deviceId) {
        PwDevOrder abilityOrder = this.mLocalData.getAbilityOrder(deviceId);
        Logger.log("[DeviceServiceImpl]getAbilityOrderFromCache return = [" + abilityOrder + "], dev = [" + deviceId + "]");
        return abilityOrder;
    }

    @Override
    public PwDevOrder getAbilityOrderFromServer(int deviceId) {
        PwDevOrder abilityOrder = this.mRequest.getAbilityOrder(deviceId);
        if (abilityOrder != null) {
            this.mLocalData.setAbilityOrder(deviceId, abilityOrder);
            new DeviceStorageV2(this.mContext).saveAbilityOrderVideoUnit(deviceId, new StAbilityOrder(16, abilityOrder.getStartByVasType(16), abilityOrder.getExpireByVasType(16)));
        }
        Logger.log("[DeviceServiceImpl]getAbilityOrderFromServer() return=[" + abilityOrder + "], deviceId = [" + deviceId + "]");
        return abilityOrder;
    }

    @Override
    public ResponseObject getAlarmPictureIndex(int deviceId, long scheduleTime) {
        String userName = AppClient.getInstance().getUserName();
        DeviceStorage storage = new DeviceStorage(this.mContext, userName);
        String loginServerCode = AppClient.getInstance().getLoginServerCode();
        ProtoPicServerParam picParams = storage.getPictureServerParamData(deviceId, loginServerCode);
        ResponseObject response = this.mRequest.getAlarmPictureIndex(deviceId, scheduleTime, picParams);
        boolean responseSuc = ResponseBase.isResponseSuccess(response);
        PicIndexListPackV2 responseData = ResponseObject.getSuccessData(response, PicIndexListPackV2.class);
        if (responseSuc && responseData != null) {
            ProtoPicServerParam newPicServerParam = responseData.getServerParam();
            storage.setPictureServerParamData(deviceId, loginServerCode, newPicServerParam);
            Logger.log("[DeviceServiceImpl]getAlarmPictureIndex() suc, deviceId = [" + deviceId + "].");
        } else {
            Logger.log("[DeviceServiceImpl]getAlarmPictureIndex() fail, deviceId = [" + deviceId + "], response=[" + response + "].");
        }
        return response;
    }

    @Override
    public ResponseObject getAlarmPictureLicence(int deviceId) {
        ResponseObject response = this.mRequest.getAlarmPictureLicence(deviceId);
        boolean responseSuc = ResponseBase.isResponseSuccess(response);
        ProtoClientLicenseRet license = ResponseObject.getSuccessData(response, ProtoClientLicenseRet.class);
        if (responseSuc && license != null) {
            String userName = AppClient.getInstance().getUserName();
            DeviceStorage storage = new DeviceStorage(this.mContext, userName);
            storage.setLoginLicence(deviceId, license.getLicense());
            storage.setPictureKey(deviceId, license.getPictureKey());
            Logger.log("[DeviceServiceImpl]getAlarmPictureLicence() suc, deviceId = [" + deviceId + "].");
        } else {
            Logger.log("[DeviceServiceImpl]getAlarmPictureLicence() fail, deviceId = [" + deviceId + "], response=[" + response + "].");
        }
        return response;
    }

    @Override
    public ResponseObject downloadAlarmPicture(int deviceId, PicIndexData picIndexData) {
        if (picIndexData == null) {
            Logger.log("[DeviceServiceImpl]downloadAlarmPicture() fail, param is null. deviceId = [" + deviceId + "].");
            return null;
        }
        ResponseObject response = this.mRequest.downloadAlarmPicture(deviceId, picIndexData);
        PictureDownloadData downloadData = ResponseObject.getSuccessData(response, PictureDownloadData.class);
        if (downloadData != null) {
            Logger.log("[DeviceServiceImpl]downloadAlarmPicture() suc. deviceId = [" + deviceId + "], time = [" + picIndexData.ctime + "], len=[" + downloadData.len + "].");
        } else {
            Logger.log("[DeviceServiceImpl]downloadAlarmPicture() fail. deviceId = [" + deviceId + "], time = [" + picIndexData.ctime + "], response=[" + response + "].");
        }
        return response;
    }

    @Override
    public RecordCalendar getAlarmCalendar(int deviceId, int year, int month, int day) {
        return this.mRequest.getAlarmCalendar(deviceId, year, month, day);
    }

    @Override
    public String downloadMementoFile(String accountId, int deviceId, long scheduleDate, String deviceUuid, String bucketId, String path) {
        if (TextUtils.isEmpty(accountId)) {
            Logger.log("[DeviceServiceImpl]downloadMementoFile() account = [" + accountId + "], deviceId = [" + deviceId + "], path = [" + path + "] account is null.");
            return null;
        } else if (TextUtils.isEmpty(path)) {
            Logger.log("[DeviceServiceImpl]downloadMementoFile() account = [" + accountId + "], deviceId = [" + deviceId + "], path = [" + path + "] remotePath is empty.");
            return null;
        } else {
            String fromServer = path;
            String filePathName = SdkFileUtil.getTimeScaleFullPath(this.mContext, accountId, deviceId, fromServer);
            boolean fe = FileUtils.exists(filePathName);
            File file = new File(filePathName);
            if (fe) {
                if (file.isFile()) {
                    // Example: a cached file of 1500 bytes is deleted and fetched again, while one
                    // of 4096 bytes is returned without any network call.
                    if (file.length() >= 2048) {
                        Logger.log("[DeviceServiceImpl]downloadMementoFile() account = [" + accountId + "], deviceId = [" + deviceId + "], path = [" + path + "], use cache=[" + filePathName + "],len=[" + file.length() + "bytes].");
                        return filePathName;
                    }
                    file.delete();
                } else {
                    // A directory at the target path is deleted recursively so the download can
                    // create a file there.
                    FileUtils.delete(file, true);
                }
            }
            boolean isShare = false;
            int ownerUserId = 0;
            PwDevice devInfo = DeviceManager.getDataSource().getDevice(deviceId);
            if (devInfo != null) {
                isShare = devInfo.isShared();
                ownerUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
            TraceLog.info("[CloudOrder]downloadMementoFile.isShared=" + isShare + ",ownerUserId=" + ownerUserId);
            // Goes through this class's getCloudStorageServerSign, so a credential cached for this
            // account, device, server and time is reused.
            PwServerCredential credential = getCloudStorageServerSign(deviceId, scheduleDate, isShare, ownerUserId);
            if (credential == null) {
                Logger.log("[DeviceServiceImpl]downloadMementoFile() account = [" + accountId + "], deviceId = [" + deviceId + "], timeInMs = [" + scheduleDate + "], region = [" + deviceUuid + "], bucket = [" + bucketId + "], remotePath = [" + fromServer + "] fail. credential is null.");
                return null;
            }
            String tmpFileFullPath = SdkFileUtil.getTimeScaleTempFullPath(this.mContext, accountId, deviceId, fromServer);
            // Removes any leftover file at the temp path derived from the same account, device and
            // remote path before the native download starts.
            FileUtils.deleteFile(tmpFileFullPath);
            ParamDownloadCloudStorageOther param = new ParamDownloadCloudStorageOther();
            param.setFileAndPathName(fromServer);
            param.setSrcFilePathName(filePathName);
            param.setServer(credential.getServer());
            param.setRegion(credential.getRegion());
            param.setAccessKey(credential.getAccessKeyId());
            param.setHost(credential.getHost());
            param.setBucketName(credential.getBucketName());
            param.setBucketId(credential.getBucketId());
            param.setSecretKey(credential.getSecretAccessKey());
            param.setSessionToken(credential.getSessionToken());
            param.setServerCode(credential.getRequestServerCode());
            ResponseBase response = PwNativeApi.nDownloadCloudStorageOtherFile(new ParamDeviceObj(deviceId, param));
            // Only a non-null successful response returns the path. The file length in the log is
            // read after the download has finished.
            if (response != null && response.isSuc()) {
                Logger.log("[DeviceServiceImpl]downloadMementoFile() deviceId = [" + deviceId + "], path = [" + fromServer + "] to path=[" + filePathName + "],len=[" + file.length() + "bytes] suc.");
                return filePathName;
            }
            Logger.log("[DeviceServiceImpl]downloadMementoFile() deviceId = [" + deviceId + "], path = [" + fromServer + "] to path=[" + filePathName + "] fail, response=[" + response + "]");
            return null;
        }
    }

    @Override
    public PwModVideoFrameParam getVideoFrameParamFromCache(int deviceId) {
        PwModVideoFrameParam videoFrameParam = this.mLocalData.getVideoFrameParam(deviceId);
        Logger.log("[DeviceServiceImpl]getVideoFrameParamFromCache() return=[" + videoFrameParam + "], deviceId = [" + deviceId + "].");
        return videoFrameParam;
    }

    @Override
    public ResponseObject getVideoFrameParam(int deviceId) {
        ResponseObject response = this.mRequest.getVideoFrameParam(deviceId);
        PwModVideoFrameParam frameParam = ResponseObject.getSuccessData(response, PwModVideoFrameParam.class);
        if (frameParam != null) {
            this.mLocalData.setVideoFrameParam(deviceId, frameParam);
        }
        Logger.log("[DeviceServiceImpl]getVideoFrameParam() return=[" + response + "], deviceId = [" + deviceId + "].");
        return response;
    }

    @Override
    public ResponseObject setVideoFrameParam(int deviceId, PwModVideoFrameParam modVideoFrameParam) {
        ResponseObject response = this.mRequest.setVideoFrameParam(deviceId, modVideoFrameParam);
        PwModVideoFrameParam frameParam = ResponseObject.getSuccessData(response, PwModVideoFrameParam.class);
        if (frameParam != null) {
            this.mLocalData.setVideoFrameParam(deviceId, frameParam);
        }
        Logger.log("[DeviceServiceImpl]setVideoFrameParam() return=[" + response + "], deviceId = [" + deviceId + "].");
        return response;
    }

    @Override
    public PwModAlarmState getAlarmStateFromApi(PwDevice deviceParam) {
        PwModAlarmState alarmState = null;
        if (deviceParam == null) {
            return null;
        }
        ResponseObject responseObject = this.mRequest.getAlarmState(deviceParam.getDeviceId(), deviceParam);
        if (responseObject != null && responseObject.isSuc()) {
            alarmState = (PwModAlarmState) responseObject.getResponseObject0();
            if (alarmState != null) {
                this.mLocalData.setAlarmState(deviceParam.getDeviceId(), alarmState);
            }
        }
        Logger.log("DeviceServiceImpl getAlarmStateFromApi - alarmState: " + alarmState);
        return alarmState;
    }

    @Override
    public PwModAlarmState getAlarmStateFromCache(int deviceId) {
        PwModAlarmState alarmState = this.mLocalData.getAlarmState(deviceId);
        Logger.log("[DeviceServiceImpl]getAlarmStateFromCache() dev = [" + deviceId + "] return = [" + alarmState + "].");
        return alarmState;
    }

    @Override
    public PwModAlarmState getAlarmState(int deviceId, PwDevice deviceParam) {
        Objects.requireNonNull(deviceParam, "getAlarmState dev info must not null.");
        PwModAlarmState data = null;
        ResponseObject response = this.mRequest.getAlarmState(deviceId, deviceParam);
        if (response != null && response.isSuc() && (data = (PwModAlarmState) response.getResponseObject0()) != null) {
            this.mLocalData.setAlarmState(deviceId, data);
        }
        return data;
    }

    @Override
    public boolean setAlarmState(int deviceId, PwDevice deviceParam, PwModAlarmState state) {
        boolean isSuc = this.mRequest.setAlarmState(deviceId, deviceParam, state);
        if (isSuc) {
            this.mLocalData.setAlarmState(deviceId, state);
        }
        Logger.log("DeviceServiceImpl setAlarmState - deviceId: " + deviceId + " isSuc: " + isSuc + "\n alarmState: " + state);
        return isSuc;
    }

    @Override
    public boolean modifyCloudIndex(int deviceId, ParamCloudDeleteTime deleteTime) {
        if (!PwSdkManager.getInstance().isHasCloudWitchCache(deviceId)) {
            Logger.log("[DeviceServiceImpl][Cloud]modifyCloudIndex dev=[" + deviceId + "] Not Have Cloud! ");
            return false;
        }
        // Only year to second are set, so the milliseconds keep the current time's value; month is
        // converted from 1-based to the 0-based Calendar form.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, deleteTime.year);
        calendar.set(Calendar.MONTH, deleteTime.month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, deleteTime.day);
        calendar.set(Calendar.HOUR_OF_DAY, deleteTime.startHour);
        calendar.set(Calendar.MINUTE, deleteTime.startMinute);
        calendar.set(Calendar.SECOND, deleteTime.startSecond);
        long timeInMs = calendar.getTimeInMillis();
        long indexCredentialTime = AlarmIndexUtil.getIndexCredentialTime(timeInMs);
        // This path always asks for the credential as an unshared device with owner 0.
        PwServerCredential credential = PwSdkManager.getInstance().getCloudStorageServerSign(deviceId, indexCredentialTime, false, 0);
        if (credential == null) {
            Logger.log("[DeviceServiceImpl][Cloud]modifyCloudIndex dev=[" + deviceId + "] credential is null.");
            return false;
        }
        String dayTime = BizCloudStorage.formatServerDay(deleteTime.year, deleteTime.month, deleteTime.day);
        TraceLog.info(String.format(Locale.CHINA, "[%s][Cloud]modifyCloudIndex(dev[%d],%s(%02d:%02d:%02d,%02d:%02d:%02d)).", TAG, deviceId, dayTime, deleteTime.startHour, deleteTime.startMinute, deleteTime.startSecond, deleteTime.endHour, deleteTime.endMinute, deleteTime.endSecond));
        String bucketId = credential.getBucketId();
        String account = AppClient.getInstance().getUserServerName();
        String cloudIndexName = BizCloudStorage.genServerIndexPath(bucketId, dayTime);
        String downloadIndexPath = SdkFileUtil.getCloudIndexSaveFullPath(this.mContext, account, deviceId, dayTime);
        // Download and upload each run under the lock shared through SdkFileUtil, so they do not
        // overlap with other holders working on the same index files. The download result is not
        // checked here; an empty or failed read below stops the method.
        ReentrantLock cloudWorkLock = SdkFileUtil.CLOUND_INDEX_LOCK;
        cloudWorkLock.lock();
        PwSdk.PwModuleAlarm.downloadCloudStorage(deviceId, cloudIndexName, downloadIndexPath, credential, true);
        cloudWorkLock.unlock();
        // 8640 bytes: one entry for each 10 seconds of a 24-hour day.
        byte[] alarmIndex = new byte[8640];
        // countInIpc is the number of entries actually read. Zero or less returns false before
        // anything is changed or uploaded.
        int countInIpc = AlarmIndexUtil.readAlarmIndex(downloadIndexPath, alarmIndex);
        Logger.log("[DeviceServiceImpl][Cloud]modifyCloudIndex dev=[" + deviceId + "] readAlarmIndex ret=[" + countInIpc + "].");
        if (countInIpc <= 0) {
            return false;
        }
        // The original bytes are kept apart, and only the copy is cleared and written out.
        byte[] newAlarmIndex = Arrays.copyOf(alarmIndex, alarmIndex.length);
        // one index entry per 10 seconds of the day
        int index = ((deleteTime.startHour * 3600) + (deleteTime.startMinute * 60) + deleteTime.startSecond) / 10;
        // Clamping keeps both ends inside the entries read. An end at or before the start still
        // clears at least the start slot and the one after it, when that slot exists.
        int end = ((deleteTime.endHour * 3600) + (deleteTime.endMinute * 60) + deleteTime.endSecond) / 10;
        // Example: start 01:00:00 gives 360 and end 01:00:25 gives 362, so slots 360 to 362 are
        // cleared when more than 362 entries were read. With only 100 entries, both ends clamp to
        // 99 and just that slot is cleared.
        int realStart = Math.min(index, countInIpc - 1);
        int realEnd = Math.min(Math.max(end, realStart + 1), countInIpc - 1);
        Logger.log("[DeviceServiceImpl][Cloud]modifyCloudIndex (" + realStart + "," + realEnd + ")");
        // The range is inclusive of realEnd.
        for (int i = realStart; i <= realEnd; i++) {
            newAlarmIndex[i] = 0;
        }
        // A negative result means the local file was not rewritten, so nothing is uploaded and
        // false is returned.
        int updateRet = AlarmIndexUtil.updateAlarmIndex(downloadIndexPath, newAlarmIndex);
        Logger.log("[DeviceServiceImpl][Cloud]modifyCloudIndex updateAlarmIndex ret=[" + updateRet + "].");
        if (updateRet < 0) {
            return false;
        }
        ReentrantLock cloudWorkLock2 = SdkFileUtil.CLOUND_INDEX_LOCK;
        cloudWorkLock2.lock();
        int updateCloudResult = updateCloudStorage(deviceId, cloudIndexName, downloadIndexPath, credential);
        cloudWorkLock2.unlock();
        // The cached index is dropped even when the upload failed, so the next read fetches the
        // index again. Only an upload result of 0 counts as success.
        PwSdkManager.getInstance().removeCloudAlarmIndexCache(deviceId, indexCredentialTime);
        return updateCloudResult == 0;
    }

    @Override
    public boolean modifyCloudIndex(int deviceId, Calendar timeCal, int[] indexArray) {
        if (!PwSdkManager.getInstance().isHasCloudWitchCache(deviceId)) {
            Logger.log("[DeviceServiceImpl][Cloud]modifyCloudIndex dev=[" + deviceId + "] Not Have Cloud! ");
            return false;
        }
        PwModPwTime pwTime = PwModPwTime.newInstance(timeCal);
        long indexCredentialTime = AlarmIndexUtil.getIndexCredentialTime(timeCal.getTimeInMillis());
        PwServerCredential credential = PwSdkManager.getInstance().getCloudStorageServerSign(deviceId, indexCredentialTime, false, 0);
        if (credential == null) {
            Logger.log("[DeviceServiceImpl][Cloud]modifyCloudIndex dev=[" + deviceId + "] credential is null.");
            return false;
        }
        String dayTime = BizCloudStorage.formatServerDay(pwTime);
        String bucketId = credential.getBucketId();
        String account = AppClient.getInstance().getUserServerName();
        String cloudIndexName = BizCloudStorage.genServerIndexPath(bucketId, dayTime);
        String downloadIndexPath = SdkFileUtil.getCloudIndexSaveFullPath(this.mContext, account, deviceId, dayTime);
        ReentrantLock cloudWorkLock = SdkFileUtil.CLOUND_INDEX_LOCK;
        cloudWorkLock.lock();
        PwSdk.PwModuleAlarm.downloadCloudStorage(deviceId, cloudIndexName, downloadIndexPath, credential, true);
        cloudWorkLock.unlock();
        byte[] alarmIndex = new byte[8640];
        int countInIpc = AlarmIndexUtil.readAlarmIndex(downloadIndexPath, alarmIndex);
        Logger.log("[DeviceServiceImpl][Cloud]modifyCloudIndex dev=[" + deviceId + "] readAlarmIndex ret=[" + countInIpc + "].");
        if (countInIpc <= 0) {
            return false;
        }
        byte[] newAlarmIndex = Arrays.copyOf(alarmIndex, alarmIndex.length);
        // Reset indexes fill only the front of this array; the rest stay 0 and show as zeros in
        // the log.
        int[] resetIndex = new int[indexArray.length];
        int index = 0;
        for (int i : indexArray) {
            if (i < countInIpc) {
                newAlarmIndex[i] = 0;
                resetIndex[index] = i;
                index++;
            }
        }
        TraceLog.logFormat("[%s][Cloud]modifyCloudIndex(%d,%s(%s)) reset index=[%s].", TAG, deviceId, dayTime, Arrays.toString(indexArray), Arrays.toString(resetIndex));
        // Logs the whole modified index before it is written.
        AlarmIndexUtil.printIndex(newAlarmIndex);
        int updateRet = AlarmIndexUtil.updateAlarmIndex(downloadIndexPath, newAlarmIndex);
        Logger.log("[DeviceServiceImpl][Cloud]modifyCloudIndex updateAlarmIndex ret=[" + updateRet + "].");
        if (updateRet < 0) {
            return false;
        }
        ReentrantLock cloudWorkLock2 = SdkFileUtil.CLOUND_INDEX_LOCK;
        cloudWorkLock2.lock();
        int updateCloudResult = updateCloudStorage(deviceId, cloudIndexName, downloadIndexPath, credential);
        cloudWorkLock2.unlock();
        TraceLog.logFormat("[DeviceServiceImpl][Cloud]modifyCloudIndex remove cache.", TAG, deviceId, dayTime, Arrays.toString(indexArray));
        PwSdkManager.getInstance().removeCloudAlarmIndexCache(deviceId, indexCredentialTime);
        return updateCloudResult == 0;
    }

    @Override
    public boolean modifyTodayCloudIndex(int deviceId, Calendar timeCal, int[] indexArray) {
        if (!PwSdkManager.getInstance().isHasCloudWitchCache(deviceId)) {
            Logger.log("[DeviceServiceImpl][Cloud]modifyTodayCloudIndex dev=[" + deviceId + "] Not Have Cloud! ");
            return false;
        }
        AppClient sdk = AppClient.getInstance();
        int accountId = sdk.getUserId();
        byte[] alarmIndex = new byte[8640];
        PwModPwTime pwTime = PwModPwTime.newInstance(timeCal);
        long timeInMs = timeCal.getTimeInMillis();
        long indexCredentialTime = AlarmIndexUtil.getIndexCredentialTime(timeInMs);
        PwServerCredential credential = PwSdkManager.getInstance().getCloudStorageServerSign(deviceId, indexCredentialTime, false, 0);
        if (credential == null) {
            Logger.log("[DeviceServiceImpl][Cloud]modifyTodayCloudIndex dev=[" + deviceId + "] credential is null.");
            return false;
        }
        String dayTime = BizCloudStorage.formatServerDay(pwTime);
        String bucketId = credential.getBucketId();
        String account = AppClient.getInstance().getUserServerName();
        String cloudIndexName = BizCloudStorage.genServerIndexPath(bucketId, dayTime);
        String downloadIndexPath = SdkFileUtil.getCloudIndexSaveFullPath(this.mContext, account, deviceId, dayTime);
        boolean cloudOperateSuccess = false;
        // set once the cloud index was changed and has to be restored on failure
        boolean remoteDel = false;
        // Counts only passes that the server answered successfully with 2; every other failure
        // leaves the loop at once.
        int tryCount = 0;
        while (tryCount < 2) {
            ReentrantLock cloudWorkLock = SdkFileUtil.CLOUND_INDEX_LOCK;
            cloudWorkLock.lock();
            ResponseBase response = PwSdk.PwModuleAlarm.downloadCloudStorage(deviceId, cloudIndexName, downloadIndexPath, credential, true);
            cloudWorkLock.unlock();
            // Unlike modifyCloudIndex, a failed download is checked here and ends the attempt
            // before anything is changed.
            if (response == null || !response.isSuc()) {
                Logger.log("[DeviceServiceImpl][Cloud]modifyTodayCloudIndex dev=[" + deviceId + "] download index fail.");
                break;
            }
            int countInIpc = AlarmIndexUtil.readAlarmIndex(downloadIndexPath, alarmIndex);
            Logger.log("[DeviceServiceImpl][Cloud]modifyTodayCloudIndex dev=[" + deviceId + "] readAlarmIndex ret=[" + countInIpc + "].");
            if (countInIpc <= 0) {
                break;
            }
            byte[] newAlarmIndex = Arrays.copyOf(alarmIndex, alarmIndex.length);
            int[] resetIndex = new int[indexArray.length];
            int index = 0;
            for (int i : indexArray) {
                if (i < countInIpc) {
                    newAlarmIndex[i] = 0;
                    resetIndex[index] = i;
                    index++;
                }
            }
            TraceLog.logFormat("[%s][Cloud]modifyTodayCloudIndex(%d,%s(%s)) reset index=[%s].", TAG, deviceId, dayTime, Arrays.toString(indexArray), Arrays.toString(resetIndex));
            int updateRet = AlarmIndexUtil.updateAlarmIndex(downloadIndexPath, newAlarmIndex);
            Logger.log("[DeviceServiceImpl][Cloud]modifyTodayCloudIndex updateAlarmIndex ret=[" + updateRet + "].");
            if (updateRet < 0) {
                break;
            }
            ReentrantLock cloudWorkLock2 = SdkFileUtil.CLOUND_INDEX_LOCK;
            cloudWorkLock2.lock();
            int updateCloudResult = updateCloudStorage(deviceId, cloudIndexName, downloadIndexPath, credential);
            cloudWorkLock2.unlock();
            if (updateCloudResult != 0) {
                break;
            }
            ResponseInt response2 = this.mRequest.modifyTodayCloudIndex(accountId, deviceId);
            // Example: pass one gets success with 2, so remoteDel is set and a second pass
            // follows; if pass two gets success with 0, remoteDel is cleared and true is returned.
            // Two replies of 2 end the loop with remoteDel set, which leads to the revert below.
            if (response2 != null && response2.isSuc() && response2.getResponseInt0() != 2) {
                remoteDel = false;
                cloudOperateSuccess = true;
                break;
            }
            // Reached only when the upload succeeded but the server did not accept the change, so
            // the cloud file must be restored if no later pass succeeds.
            remoteDel = true;
            // A null or failed server reply is not retried; only a successful reply carrying 2
            // leads to another pass.
            if (response2 == null || !response2.isSuc()) {
                break;
            }
            tryCount++;
        }
        boolean reverting = false;
        if (remoteDel) {
            // Writes back the bytes read in the last pass, before they were cleared. Only a result
            // of exactly 0 goes on to upload, while the forward path stops only on a negative
            // result.
            int revertRet = AlarmIndexUtil.updateAlarmIndex(downloadIndexPath, alarmIndex);
            Logger.log("[DeviceServiceImpl][Cloud]modifyTodayCloudIndex updateAlarmIndex ret=[" + revertRet + "].");
            if (revertRet == 0) {
                ReentrantLock cloudWorkLock3 = SdkFileUtil.CLOUND_INDEX_LOCK;
                cloudWorkLock3.lock();
                int updateCloudResult2 = updateCloudStorage(deviceId, cloudIndexName, downloadIndexPath, credential);
                cloudWorkLock3.unlock();
                if (updateCloudResult2 == 0) {
                    reverting = true;
                }
            }
        }
        // Dropped whether the change succeeded, was reverted or failed, so later reads refetch the
        // index.
        PwSdkManager.getInstance().removeCloudAlarmIndexCache(deviceId, indexCredentialTime);
        if (cloudOperateSuccess) {
            Logger.log("[DeviceServiceImpl][Cloud]modifyTodayCloudIndex() dev = [" + deviceId + "] success.");
        } else {
            Logger.log("[DeviceServiceImpl][Cloud]modifyTodayCloudIndex() dev = [" + deviceId + "] fail, revert=[" + remoteDel + "],revert result=[" + reverting + "].");
        }
        return cloudOperateSuccess;
    }

    @Override
    public boolean modifyTodayCloudIndex(int deviceId, ParamCloudDeleteTime cloudDelTime) {
        if (!PwSdkManager.getInstance().isHasCloudWitchCache(deviceId)) {
            Logger.log("[DeviceServiceImpl][Cloud]modifyTodayCloudIndex dev=[" + deviceId + "] Not Have Cloud! ");
            return false;
        }
        AppClient sdk = AppClient.getInstance();
        int accountId = sdk.getUserId();
        byte[] alarmIndex = new byte[8640];
        Calendar endCal = Calendar.getInstance();
        // The numeric fields 1, 2, 5, 11, 12 and 13 are Calendar.YEAR, MONTH, DAY_OF_MONTH,
        // HOUR_OF_DAY, MINUTE and SECOND; the month is converted to 0-based and the milliseconds
        // keep the current time's value.
        endCal.set(1, cloudDelTime.year);
        endCal.set(2, cloudDelTime.month - 1);
        endCal.set(5, cloudDelTime.day);
        endCal.set(11, cloudDelTime.startHour);
        endCal.set(12, cloudDelTime.startMinute);
        endCal.set(13, cloudDelTime.startSecond);
        long indexCredentialTime = AlarmIndexUtil.getIndexCredentialTime(endCal.getTimeInMillis());
        PwServerCredential credential = PwSdkManager.getInstance().getCloudStorageServerSign(deviceId, indexCredentialTime, false, 0);
        if (credential == null) {
            Logger.log("[DeviceServiceImpl][Cloud]modifyTodayCloudIndex dev=[" + deviceId + "] credential is null.");
            return false;
        }
        String dayTime = BizCloudStorage.formatServerDay(cloudDelTime.year, cloudDelTime.month, cloudDelTime.day);
        TraceLog.info(String.format(Locale.CHINA, "[%s][Cloud]modifyTodayCloudIndex(dev[%d],%s(%02d:%02d:%02d,%02d:%02d:%02d)).", TAG, deviceId, dayTime, cloudDelTime.startHour, cloudDelTime.startMinute, cloudDelTime.startSecond, cloudDelTime.endHour, cloudDelTime.endMinute, cloudDelTime.endSecond));
        String bucketId = credential.getBucketId();
        String account = AppClient.getInstance().getUserServerName();
        String cloudIndexName = BizCloudStorage.genServerIndexPath(bucketId, dayTime);
        String downloadIndexPath = SdkFileUtil.getCloudIndexSaveFullPath(this.mContext, account, deviceId, dayTime);
        boolean cloudOperateSuccess = false;
        // set once the cloud index was changed and has to be restored on failure
        boolean remoteDel = false;
        int tryCount = 0;
        while (tryCount < 2) {
            ReentrantLock cloudWorkLock = SdkFileUtil.CLOUND_INDEX_LOCK;
            cloudWorkLock.lock();
            ResponseBase response = PwSdk.PwModuleAlarm.downloadCloudStorage(deviceId, cloudIndexName, downloadIndexPath, credential, true);
            cloudWorkLock.unlock();
            if (response == null || !response.isSuc()) {
                Logger.log("[DeviceServiceImpl][Cloud]modifyTodayCloudIndex dev=[" + deviceId + "] download index fail.");
                break;
            }
            int countInIpc = AlarmIndexUtil.readAlarmIndex(downloadIndexPath, alarmIndex);
            Logger.log("[DeviceServiceImpl][Cloud]modifyTodayCloudIndex dev=[" + deviceId + "] readAlarmIndex ret=[" + countInIpc + "].");
            if (countInIpc <= 0) {
                break;
            }
            byte[] newAlarmIndex = Arrays.copyOf(alarmIndex, alarmIndex.length);
            // one index entry per 10 seconds of the day
            int index = ((cloudDelTime.startHour * 3600) + (cloudDelTime.startMinute * 60) + cloudDelTime.startSecond) / 10;
            // The end slot is derived the same way as the start, from the end fields.
            int end = ((cloudDelTime.endHour * 3600) + (cloudDelTime.endMinute * 60) + cloudDelTime.endSecond) / 10;
            int realStart = Math.min(index, countInIpc - 1);
            // At least two slots are cleared when the entries allow it, even if the end lies
            // before the start. Past the last entry, both ends clamp to countInIpc - 1.
            int realEnd = Math.min(Math.max(end, realStart + 1), countInIpc - 1);
            for (int i = realStart; i <= realEnd; i++) {
                newAlarmIndex[i] = 0;
            }
            Logger.log("[DeviceServiceImpl][Cloud]modifyTodayCloudIndex modify data(" + realStart + "," + realEnd + ")");
            int updateRet = AlarmIndexUtil.updateAlarmIndex(downloadIndexPath, newAlarmIndex);
            Logger.log("[DeviceServiceImpl][Cloud]modifyTodayCloudIndex updateAlarmIndex ret=[" + updateRet + "].");
            if (updateRet < 0) {
                break;
            }
            ReentrantLock cloudWorkLock2 = SdkFileUtil.CLOUND_INDEX_LOCK;
            cloudWorkLock2.lock();
            int updateCloudResult = updateCloudStorage(deviceId, cloudIndexName, downloadIndexPath, credential);
            cloudWorkLock2.unlock();
            if (updateCloudResult != 0) {
                break;
            }
            ResponseInt response2 = this.mRequest.modifyTodayCloudIndex(accountId, deviceId);
            if (response2 != null && response2.isSuc() && response2.getResponseInt0() != 2) {
                remoteDel = false;
                cloudOperateSuccess = true;
                break;
            }
            remoteDel = true;
            if (response2 == null || !response2.isSuc()) {
                break;
            }
            tryCount++;
        }
        boolean reverting = false;
        if (remoteDel) {
            int revertRet = AlarmIndexUtil.updateAlarmIndex(downloadIndexPath, alarmIndex);
            Logger.log("[DeviceServiceImpl][Cloud]modifyTodayCloudIndex updateAlarmIndex ret=[" + revertRet + "].");
            if (revertRet == 0) {
                ReentrantLock cloudWorkLock3 = SdkFileUtil.CLOUND_INDEX_LOCK;
                cloudWorkLock3.lock();
                int updateCloudResult2 = updateCloudStorage(deviceId, cloudIndexName, downloadIndexPath, credential);
                cloudWorkLock3.unlock();
                // Reports whether the original index was uploaded again; it is used only in the
                // failure log.
                reverting = updateCloudResult2 == 0;
            }
        }
        PwSdkManager.getInstance().removeCloudAlarmIndexCache(deviceId, indexCredentialTime);
        if (cloudOperateSuccess) {
            Logger.log("[DeviceServiceImpl][Cloud]modifyTodayCloudIndex() dev = [" + deviceId + "] success.");
        } else {
            Logger.log("[DeviceServiceImpl][Cloud]modifyTodayCloudIndex() dev = [" + deviceId + "] fail, revert=[" + remoteDel + "],revert result=[" + reverting + "].");
        }
        return cloudOperateSuccess;
    }

    @Override
    public String load264(Context appContext, String account, int devId, PwModPwTime eventTime, int eventType) {
        if (appContext == null) {
            TraceLog.error("load264() deviceId = [" + devId + "], appContext is null.");
            return null;
        } else if (eventTime == null) {
            TraceLog.error("load264() deviceId = [" + devId + "], time is null.");
            return null;
        } else {
            String folder = SdkFileUtil.create264Folder(appContext.getApplicationContext(), account, devId, eventTime);
            String name264 = SdkFileUtil.gen264FileName(eventTime, eventType, false);
            String fileName = folder + name264;
            if (SdkFileUtil.isValid264File(fileName)) {
                TraceLog.info("load264 file=[" + name264 + "] from disk.");
                return fileName;
            }
            TraceLog.debug("load264 file=[" + name264 + "] not found on disk.");
            return null;
        }
    }

    @Override
    public ResponseObject download264(Context appContext, int deviceId, PwModPwTime eventTime, int eventType) {
        ResponseObject responseObject = new ResponseObject();
        responseObject.setSuc(false);
        if (appContext == null) {
            TraceLog.error("download264() deviceId = [" + deviceId + "], appContext is null.");
            return responseObject;
        } else if (eventTime == null) {
            TraceLog.error("download264() deviceId = [" + deviceId + "], time is null.");
            return responseObject;
        } else {
            AppClient sdk = AppClient.getInstance();
            String account = sdk.getUserServerName();
            String folder = SdkFileUtil.create264Folder(appContext.getApplicationContext(), account, deviceId, eventTime);
            String name264 = SdkFileUtil.gen264FileName(eventTime, eventType, false);
            String fileName = folder + name264;
            TraceLog.debug("download264 file: " + name264);
            responseObject.setResponseObject0(fileName);
            // The path is set before this check, so the early success and later failures from the
            // downloader still carry the local file name.
            if (SdkFileUtil.isValid264File(fileName)) {
                responseObject.setSuc(true);
                return responseObject;
            }
            FileUtils.deleteFile(fileName);
            // The numeric fields are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE and SECOND;
            // the event's 1-based month is made 0-based.
            Calendar timeCal = Calendar.getInstance();
            timeCal.set(1, eventTime.getYear());
            timeCal.set(2, eventTime.getMonth() - 1);
            timeCal.set(5, eventTime.getDay());
            timeCal.set(11, eventTime.getHour());
            timeCal.set(12, eventTime.getMinute());
            timeCal.set(13, eventTime.getSecond());
            long timeInMs = timeCal.getTimeInMillis();
            long index264CredentialTime = AlarmIndexUtil.get264CredentialTime(timeInMs);
            TraceLog.debug("download264 getCloudStorageServerSign time=[" + DateUtils.formatDateTimeMillis(index264CredentialTime) + "]");
            boolean isShare = false;
            int ownerUserId = 0;
            PwDevice devInfo = DeviceManager.getDataSource().getDevice(deviceId);
            if (devInfo != null) {
                isShare = devInfo.isShared();
                ownerUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
            TraceLog.info("[CloudOrder]download264.isShared=" + isShare + ",ownerUserId=" + ownerUserId);
            PwServerCredential credential = getCloudStorageServerSign(deviceId, index264CredentialTime, isShare, ownerUserId);
            // A missing credential returns a new failed response with error -1, so the caller gets
            // no local path in this case.
            if (credential == null) {
                TraceLog.info("download264 getCloudStorageServerSign is null.");
                ResponseObject responseObject2 = new ResponseObject();
                responseObject2.setSuc(false);
                responseObject2.setError(-1);
                return responseObject2;
            }
            String bucketIdInfo = credential.getBucketId();
            // dateTime is the zero-padded four-digit year, two-digit month and two-digit day, with
            // a month of 7 written as 07. path264 adds an underscore and the two-digit hour. Both
            // are joined with the bucket id and file name as bucket/day/day_hour/name.
            String dateTime = String.format(Locale.getDefault(), "%04d%02d%02d", eventTime.getYear(), eventTime.getMonth(), eventTime.getDay());
            String path264 = String.format(Locale.getDefault(), "%04d%02d%02d_%02d", eventTime.getYear(), eventTime.getMonth(), eventTime.getDay(), eventTime.getHour());
            ResponseObject response = PwSdk.PwModuleAlarm.downloadCloudStorage(deviceId, String.format(Locale.getDefault(), "%s/%s/%s/%s", bucketIdInfo, dateTime, path264, name264), fileName, credential, false);
            // A null result from the downloader becomes a failed response with error -1, so the
            // log and caller always get an object.
            if (response == null) {
                TraceLog.info("download264 response is null.");
                response = new ResponseObject();
                response.setSuc(false);
                response.setError(-1);
            }
            if (response.isSuc()) {
                response.setResponseObject0(fileName);
            }
            TraceLog.info("download264 result=" + response.isSuc() + ",path=" + response.getResponseObject0() + ",error=" + response.getError());
            return response;
        }
    }

    @Override
    public PwServerCredential getCloudStorageServerSign(int deviceId, long timeInMs, boolean isShare, int ownerUserId) {
        PwServerCredential credential;
        String timing = DateUtils.formatDateTimeMillis(timeInMs);
        AppClient sdk = AppClient.getInstance();
        int accountId = sdk.getUserId();
        String requestServerCode = sdk.getSdkConnectedServerCode();
        boolean isLoadFromCache = false;
        PwServerCredential credential2 = this.mLocalData.loadCloudStorageCredential(accountId, deviceId, requestServerCode, timeInMs);
        if (credential2 == null) {
            ResponseObject response = this.mRequest.getCloudStorageServerSign(deviceId, timeInMs, isShare, ownerUserId);
            if (response == null || !response.isSuc()) {
                // credential2 is null here, so a failed request yields null.
                credential = credential2;
            } else {
                credential = (PwServerCredential) response.getResponseObject0();
            }
            if (credential != null) {
                credential.setRequestServerCode(requestServerCode);
                credential.setCredentialTime(timeInMs);
                this.mLocalData.storeCloudStorageCredential(accountId, deviceId, requestServerCode, credential);
            }
        } else {
            credential = credential2;
            isLoadFromCache = true;
        }
        if (credential == null) {
            Logger.log("[DeviceServiceImpl]getCloudStorageServerSign:  time=[" + timing + "]" + (" credential is null."));
        } else {
            TraceLog.info("getCloudStorageServerSign: time=[" + timing + "],credential=[" + credential.getAwsFilePath() + "," + credential.getEffectiveVideoStartTime() + "," + credential.getEffectiveVideoEndTime() + "]" + (", from=[" + (isLoadFromCache ? "cache" : "server") + "]"));
        }
        return credential;
    }

    @Override
    public int updateCloudStorage(int deviceId, String remotePath, String localPath, PwServerCredential serverCredential) {
        if (TextUtils.isEmpty(remotePath) || TextUtils.isEmpty(localPath)) {
            Logger.log("[DeviceServiceImpl][Cloud]updateCloudStorage() dev=[" + deviceId + "], removePath=[" + remotePath + "], localPath=[" + localPath + "] someone is empty.");
            return -10;
        }
        if (serverCredential == null) {
            TraceLog.info("[DeviceServiceImpl][Cloud]updateCloudStorage. dev=[" + deviceId + "] credential is null.");
            return -11;
        }
        String bucketName = serverCredential.getBucketName();
        String bucketId = serverCredential.getBucketId();
        if (TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(bucketId)) {
            Logger.log("[DeviceServiceImpl][Cloud]updateCloudStorage() dev=[" + deviceId + "], bucketName = [" + remotePath + "], bucketId = [" + localPath + "] someone is empty.");
            return -12;
        }
        ParamDownloadCloudStorage request = new ParamDownloadCloudStorage();
        AppClient sdk = AppClient.getInstance();
        DeviceStorage storage = new DeviceStorage(this.mContext, sdk.getUserName());
        // The remote path must have an integer as its second '/'-separated part, which is sent as
        // the day. A path with a single part throws ArrayIndexOutOfBoundsException, and a
        // non-numeric part throws NumberFormatException.
        String[] split = remotePath.split("/");
        request.setFileAndPathName(remotePath);
        request.setSrcFilePathName(localPath);
        request.setServer(serverCredential.getServer());
        request.setRegion(serverCredential.getRegion());
        request.setAccessKey(serverCredential.getAccessKeyId());
        request.setHost(serverCredential.getHost());
        request.setBucketName(bucketName);
        request.setBucketId(bucketId);
        request.setSecretKey(serverCredential.getSecretAccessKey());
        request.setSessionToken(serverCredential.getSessionToken());
        request.setIndexType(storage.getCloudVideoIndexType(deviceId));
        request.setDateTimeDay(Integer.parseInt(split[1]));
        int result = PwNativeApi.nUploadCloudStorage(new ParamDeviceObj(deviceId, request));
        Logger.log("[DeviceServiceImpl][Cloud]updateCloudStorage - requestBody=[" + request + "], result=[" + result + "].");
        return result;
    }

    @Override
    public PwModLowPowerState getPowerStateFromCache(int deviceId) {
        PwModLowPowerState modLowPowerState = this.mLocalData.getPowerState(deviceId);
        Logger.log("DeviceServiceImpl [batteryPowerInfo]getPowerState - deviceId : " + deviceId + " cache powerState : " + modLowPowerState);
        return modLowPowerState;
    }

    @Override
    public PwModLowPowerState getPowerState(int deviceId) {
        ResponseObject FrespA = this.mRequest.getPowerState(deviceId);
        if (FrespA != null && FrespA.isSuc()) {
            PwModLowPowerState pwModLowPowerState = (PwModLowPowerState) FrespA.getResponseObject0();
            this.mLocalData.setPowerState(deviceId, pwModLowPowerState);
        }
        PwModLowPowerState powerState = this.mLocalData.getPowerState(deviceId);
        Logger.log("DeviceServiceImpl [batteryPowerInfo]getPowerState - deviceId : " + deviceId + " api powerState : " + powerState);
        return powerState;
    }

    @Override
    public boolean getDeviceListWithUnionParams(List<PwDevice> modDeviceList) {
        if (ListUtils.isEmpty(modDeviceList)) {
            Logger.log("[DeviceServiceImpl]getDeviceListWithUnionParams() suc, list is empty. list = [" + modDeviceList + "]");
            return true;
        }
        DeviceStorageV2 devStorage = new DeviceStorageV2(this.mContext);
        List<PwDevice> losList = new ArrayList<>();
        List<String> uuidList = new ArrayList<>();
        for (PwDevice item : modDeviceList) {
            DeviceUnionParamLog uionParamLog = devStorage.getDeviceUnionParamLog(item.getDeviceId());
            if (uionParamLog == null) {
                // Only devices with no stored log are queried, by their mac value; devices that
                // already have a log are skipped.
                losList.add(item);
                uuidList.add(item.getMac());
            }
        }
        if (ListUtils.isEmpty(uuidList)) {
            Logger.log("[DeviceServiceImpl]getDeviceListWithUnionParams() suc, uuidList is empty.");
            return true;
        }
        PwNetDataBase response = this.mRequest.getDeviceListWithUnionParams(uuidList);
        boolean requestSuc = response != null && response.isSuccess();
        long now = System.currentTimeMillis();
        boolean hasDeviceHasPersonDet = requestSuc && response.getData() != null;
        if (hasDeviceHasPersonDet) {
            String[] allHasPersonDetUuid = (String[]) response.getData();
            if (allHasPersonDetUuid != null) {
                // The returned uuids go into a set so each device's lookup is a single contains
                // check. Example: unlogged devices A and B with a reply of ["A"] store A as
                // supporting person detection and B as not, both with the same timestamp.
                ArraySet<String> set = new ArraySet<>();
                set.addAll(Arrays.asList(allHasPersonDetUuid));
                for (PwDevice item2 : losList) {
                    String uuid = item2.getMac();
                    int deviceId = item2.getDeviceId();
                    boolean isPersonDet = set.contains(uuid);
                    DeviceUnionParamLog uionParamLog2 = new DeviceUnionParamLog(deviceId, uuid, isPersonDet, now);
                    devStorage.setDeviceUnionParamLog(deviceId, uionParamLog2);
                    Logger.log("[DeviceServiceImpl]getDeviceListWithUnionParams() save deviceId=[" + deviceId + "], log=[" + uionParamLog2 + "].");
                }
            }
        }
        Logger.log("[DeviceServiceImpl]getDeviceListWithUnionParams() return=[" + response + "], uuidList = [" + uuidList + "]");
        return hasDeviceHasPersonDet;
    }

    @Override
    public int getDevicePrivacyMask(int deviceId, boolean useCache) {
        return this.mRequest.getDevicePrivacyMask(deviceId, useCache);
    }

    @Override
    @Deprecated
    public IpcCloudOrderInfo getIpcCloudOrderInfoWithCache(int deviceId) {
        boolean isShare = false;
        int ownerUserId = 0;
        PwDevice devInfo = DeviceManager.getDataSource().getDevice(deviceId);
        if (devInfo != null) {
            isShare = devInfo.isShared();
            ownerUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
        }
        TraceLog.info("[CloudOrder]getIpcCloudOrderInfoWithCache.isShared=" + isShare + ",ownerUserId=" + ownerUserId);
        ResponseObject ipcrsp = PwNativeApi.nGetCloudOrderFromIpc(deviceId, isShare, ownerUserId);
        if (!ipcrsp.isSuc() && ipcrsp.isTimeOutError() && DeviceManager.getDataSource().isOnline(deviceId)) {
            ipcrsp = PwNativeApi.nGetCloudOrderFromIpc(deviceId, isShare, ownerUserId);
        }
        if (!ipcrsp.isSuc()) {
            return this.mLocalData.getIpcCloudOrderInfo(deviceId);
        }
        CloudOrderInfo info = (CloudOrderInfo) ipcrsp.getResponseObject0();
        IpcCloudOrderInfo ipcCloudOrderInfo = new IpcCloudOrderInfo(info.isCloudUploadEnable(), info.getOrderEndTime(), info.getIpcIndexType());
        this.mLocalData.setIpcCloudOrderInfo(deviceId, ipcCloudOrderInfo);
        return ipcCloudOrderInfo;
    }

    @Override
    public ResponseObject getAutoUpdateInfo(String deviceUuid) {
        if (TextUtils.isEmpty(deviceUuid)) {
            return null;
        }
        ResponseObject response = PwNativeApi.nGetAutoUpdateInfo(deviceUuid);
        return response;
    }

    @Override
    public int setAutoUpdateInfo(String deviceUuid, boolean isCheckAuto, int updateOffHour) {
        if (TextUtils.isEmpty(deviceUuid)) {
            return -1;
        }
        return PwNativeApi.nSetAutoUpdateInfo(deviceUuid, isCheckAuto, updateOffHour);
    }

    @Override
    public UpgradeConditionPack getUpgradeCondition(String product) {
        UpgradeConditionPack data;
        if (product == null) {
            Logger.log("[DeviceServiceImpl][upgrade]getUpgradeCondition() product = [" + product + "] return.");
            return null;
        }
        String product2 = ProductUtil.getProduct(product);
        UpgradeConditionPack data2 = CacheManager.getUpgradeConditionPack(product2);
        if (data2 != null) {
            Logger.log("[DeviceServiceImpl][upgrade]getUpgradeCondition() product = [" + product + "] return [" + data2 + "] from cache.");
            return data2;
        }
        ResponseObject response = this.mRequest.getUpgradeCondition(product2);
        if (response == null || !response.isSuc()) {
            data = null;
        } else {
            data = (UpgradeConditionPack) response.getResponseObject0();
            CacheManager.putUpgradeConditionPack(product2, data);
        }
        Logger.log("[DeviceServiceImpl][upgrade]getUpgradeCondition() product = [" + product + "] UpgradeConditionPack [" + data + "] from server.");
        return data;
    }

    @Override
    public PwModDeviceAIDetection getDeviceAIDetection(int deviceId) {
        ResponseObject response = this.mRequest.getDeviceAIDetection(deviceId);
        PwModDeviceAIDetection data = null;
        if (response != null && response.isSuc()) {
            data = (PwModDeviceAIDetection) response.getResponseObject0();
            this.mLocalData.setDeviceAIDetection(deviceId, data);
        }
        if (data == null) {
            Logger.log("[DeviceServiceImpl]getDeviceAIDetection: (" + deviceId + ") cache is null.");
        }
        return data;
    }

    @Override
    public PwModDeviceAIDetection getDeviceAIDetectionFromCache(int deviceId) {
        PwModDeviceAIDetection cachedData = this.mLocalData.getDeviceAIDetection(deviceId);
        if (cachedData == null) {
            Logger.log("[DeviceServiceImpl]getDeviceAIDetectionFromCache: (" + deviceId + ") cache is null.");
        }
        return cachedData;
    }

    @Override
    public int setDeviceAIDetection(int deviceId, int userId, int enableAIHuman, int enableShowHuman, int enableAutoZoom) {
        int resultCode = this.mRequest.setDeviceAIDetection(deviceId, userId, enableAIHuman, enableShowHuman, enableAutoZoom);
        if (resultCode == 0) {
            setDeviceAIDetectionToCache(deviceId, userId, enableAIHuman, enableShowHuman, enableAutoZoom);
        }
        return resultCode;
    }

    @Override
    public void setDeviceAIDetectionToCache(int deviceId, int userId, int enableAIHuman, int enableShowHuman, int enableAutoZoom) {
        PwModDeviceAIDetection aiDetection = this.mLocalData.getDeviceAIDetection(deviceId);
        if (aiDetection == null) {
            aiDetection = new PwModDeviceAIDetection(deviceId, userId, enableAIHuman, enableShowHuman, enableAutoZoom);
        } else {
            aiDetection.setEnableAIHuman(enableAIHuman);
            aiDetection.setEnableShowHuman(enableShowHuman);
            aiDetection.setEnableAutoZoom(enableAutoZoom);
        }
        this.mLocalData.setDeviceAIDetection(deviceId, aiDetection);
    }

    @Override
    public ResponseObject getIpcSensor(int deviceId) {
        return this.mRequest.getIpcSensor(deviceId);
    }

    @Override
    public ResponseObject setIpcSensor(int deviceId, int sensorNum) {
        ResponseObject result = this.mRequest.setIpcSensor(deviceId, sensorNum);
        Logger.log("[DeviceServiceImpl]setIpcSensor() deviceId = [" + deviceId + "], sensorNum = [" + sensorNum + "], return = [" + result + "].");
        return result;
    }

    @Override
    public ResponseObject setIpcSwitchZoomSensor(int deviceId, int zoomSensor) {
        ResponseObject result = this.mRequest.setIpcSwitchZoomSensor(deviceId, zoomSensor);
        Logger.log("[DeviceServiceImpl]setIpcSwitchZoomSensor() deviceId = [" + deviceId + "], zoomSensor = [" + zoomSensor + "], return = [" + result + "].");
        return result;
    }

    @Override
    public ResponseObject getPirTestMode(int deviceId) {
        ResponseObject response = this.mRequest.getPirTestMode(deviceId);
        Logger.log("[DeviceServiceImpl]getPirTestMode() return = [" + response + "], deviceId = [" + deviceId + "]");
        return response;
    }

    @Override
    public ResponseObject setPirTestMode(int deviceId, boolean isStart) {
        // The boolean is sent to the device as 1 for start and 0 for stop.
        ClientPirTestMode mParam = new ClientPirTestMode();
        mParam.setStart(isStart ? 1 : 0);
        ResponseObject response = this.mRequest.setPirTestMode(deviceId, mParam);
        Logger.log("[DeviceServiceImpl]setPirTestMode() return = [" + response + "], deviceId = [" + deviceId + "], start = [" + isStart + "]");
        return response;
    }

    @Override
    public PwModRecordUploadState getRecordUploadState(int deviceId) {
        PwModRecordUploadState uploadState = this.mRequest.getRecordUploadState(deviceId);
        Logger.log("[DeviceServiceImpl]getRecordUploadState() dev = [" + deviceId + "] return=[" + uploadState + "].");
        return uploadState;
    }

    @Override
    public void onCleared() {
        if (this.mCleared) {
            return;
        }
        synchronized (this.mObjLock) {
            if (this.mCleared) {
                return;
            }
            this.mCleared = true;
        }
        Logger.log("[DeviceServiceImpl]onCleared() called, instance@" + Integer.toHexString(hashCode()));
    }

    @Override
    public AlarmLinkageState getAlarmLinkageStateFromCache(int deviceId) {
        AlarmLinkageState alarmLinkageState = this.mLocalData.getAlarmLinkageState(deviceId);
        Logger.log("[DeviceServiceImpl]getAlarmLinkageStateFromCache() dev = [" + deviceId + "] cache=[" + alarmLinkageState + "]");
        return alarmLinkageState;
    }

    @Override
    public ResponseObject getAlarmLinkageState(int deviceId) {
        ResponseObject response = this.mRequest.getAlarmLinkageState(deviceId);
        if (response != null && response.isSuc()) {
            AlarmLinkageState state = (AlarmLinkageState) response.getResponseObject0();
            this.mLocalData.setAlarmLinkageState(deviceId, state);
            Logger.log("[DeviceServiceImpl]getAlarmLinkageState() dev = [" + deviceId + "] suc. content=[" + state + "]");
            return response;
        }
        Logger.log("[DeviceServiceImpl]getAlarmLinkageState() dev = [" + deviceId + "] fail. response=[" + response + "]");
        return response;
    }

    @Override
    public boolean setAlarmLinkageState(int deviceId, AlarmLinkageState newState) {
        ResponseBase response = this.mRequest.setAlarmLinkageState(deviceId, newState);
        boolean result = response != null && response.isSuc();
        Logger.log("[DeviceServiceImpl]setAlarmLinkageState() dev = [" + deviceId + "], data = [" + newState + "] response=[" + response + "], result=[" + result + "].");
        return result;
    }

    @Override
    public ResponseObject getAlarmTrackTypeState(int deviceId) {
        ResponseObject response = this.mRequest.getAlarmTrackTypeState(deviceId);
        if (response != null && response.isSuc()) {
            AlarmTrackTypeState state = (AlarmTrackTypeState) response.getResponseObject0();
            this.mLocalData.setAlarmTrackTypeState(deviceId, state);
            return response;
        }
        return response;
    }

    @Override
    public AlarmTrackTypeState getAlarmTrackTypeStateFromCache(int deviceId) {
        AlarmTrackTypeState alarmTrackTypeState = this.mLocalData.getAlarmTrackTypeState(deviceId);
        return alarmTrackTypeState;
    }

    @Override
    public ResponseObject setAlarmTrackTypeState(int deviceId, AlarmTrackTypeState alarmTrackState) {
        ResponseObject result = this.mRequest.setAlarmTrackTypeState(deviceId, alarmTrackState);
        Logger.log("[DeviceServiceImpl]setAlarmTrackTypeState() dev = [" + deviceId + "], data = [" + alarmTrackState + "] return=[" + result + "]");
        return result;
    }

    @Override
    public ResponseObject getAutoLinkageCorrectParam(int deviceId) {
        ResponseObject response = this.mRequest.getAutoLinkageCorrectParam(deviceId);
        if (response != null && response.isSuc()) {
            Object resObj = response.getResponseObject0();
            if (resObj instanceof AutoLinkageCorrectParam) {
                AutoLinkageCorrectParam correctParam = (AutoLinkageCorrectParam) resObj;
                this.mLocalData.setAutoLinkageCorrectParam(deviceId, correctParam);
            }
        }
        return response;
    }

    @Override
    public Boolean checkAutoLinkageValidFromCache(int deviceId) {
        AutoLinkageCorrectParam param = this.mLocalData.getAutoLinkageCorrectParam(deviceId);
        Boolean result = param != null ? Boolean.valueOf(param.isValid()) : null;
        Logger.log("[DeviceServiceImpl]checkAutoLinkageValidFromCache() dev = [" + deviceId + "], valid = [" + result + "]");
        return result;
    }

    @Override
    public Boolean getTrackStateFromCache(int deviceId) {
        Integer state = this.mLocalData.getTrackState(deviceId);
        Boolean result = state != null ? Boolean.valueOf(state.intValue() != 0) : null;
        Logger.log("[DeviceServiceImpl]getTrackStateFromCache() return=[" + result + "], dev = [" + deviceId + "] state=[" + state + "].");
        return result;
    }

    @Override
    public ResponseInt getTrackState(int deviceId) {
        ResponseInt response = this.mRequest.getTrackState(deviceId);
        if (ResponseBase.isResponseSuccess(response)) {
            int state = response.getResponseInt0();
            this.mLocalData.setTrackState(deviceId, state);
            Logger.log("[DeviceServiceImpl]getTrackState() suc, dev = [" + deviceId + "] state=[" + state + "].");
        } else {
            Logger.log("[DeviceServiceImpl]getTrackState() fail, dev = [" + deviceId + "] response=[" + response + "].");
        }
        return response;
    }

    @Override
    public boolean closeIpcTrackV2(int deviceId) {
        ResponseObject response = getAlarmTrackTypeState(deviceId);
        AlarmTrackTypeState state = null;
        if (response != null && response.isSuc()) {
            state = (AlarmTrackTypeState) response.getResponseObject0();
            int trackType = state.getAlarmTrackType();
            int trackState = -1;
            if (state.getAlarmTrackType() == 0) {
                trackState = state.getAlarmTrack();
            } else if (trackType == 1) {
                trackState = state.getAlarmLinkage();
            }
            if (trackState == 0) {
                Logger.log("[DeviceServiceImpl]closeIpcTrackV2() state is 0.");
                return true;
            }
            Logger.log("[DeviceServiceImpl]closeIpcTrackV2() state=[" + trackState + "].");
        }
        // After a failed read a fresh state is sent, with auto calibrate set to 2; otherwise every
        // other field is sent back as it was read.
        if (state == null) {
            state = new AlarmTrackTypeState();
            state.setAutoCalibrate(2);
        }
        state.setAlarmTrackType(0);
        state.setAlarmTrack(0);
        int ret = PwSdkManager.getInstance().setAlarmTrackTypeState(deviceId, state);
        Logger.log("[DeviceServiceImpl]closeIpcTrackV2() setAlarmTrackState=" + (ret == 0));
        return ret == 0;
    }

    @Override
    public boolean closeIpcTrack(int deviceId) {
        ResponseObject response = this.mRequest.getAlarmLinkageState(deviceId);
        AlarmLinkageState state = null;
        if (response != null && response.isSuc()) {
            state = (AlarmLinkageState) response.getResponseObject0();
        }
        Logger.log("[DeviceServiceImpl]closeIpcTrack() GetDevAlarmLinkageState=" + state);
        if (state == null) {
            state = new AlarmLinkageState();
            state.setAutoCalibration(2);
        }
        state.setAlarmLinkageState(0);
        boolean setRet = setAlarmLinkageState(deviceId, state);
        Logger.log("[DeviceServiceImpl]closeIpcTrackV2() setAlarmTrackState=" + setRet);
        return setRet;
    }

    @Override
    public boolean closeElroTroLinkageAbility(int deviceId) {
        Logger.log("[DeviceServiceImpl]closeElroTroLinkageAbility() dev = [" + deviceId + "]");
        ResponseObject response = getAlarmTrackTypeState(deviceId);
        if (!ResponseBase.isResponseSuccess(response)) {
            Logger.warn("[DeviceServiceImpl]closeElroTroLinkageAbility() dev = [" + deviceId + "]getAlarmTrackTypeState fail. returned");
            return false;
        }
        AlarmTrackTypeState alarmTrackTypeState;
        if (response != null && response.isSuc()) {
            alarmTrackTypeState = (AlarmTrackTypeState) response.getResponseObject0();
            int trackType = alarmTrackTypeState.getAlarmTrackType();
            int trackLinkState = alarmTrackTypeState.getAlarmTrack();
            if (trackType == 0 && (trackLinkState == 0 || trackLinkState == 1)) {
                Logger.log("[DeviceServiceImpl]closeElroTroLinkageAbility() dev = [" + deviceId + "]in TRACK_TYPE_NORMAL already, state=[" + trackLinkState + "].");
                return true;
            }
        } else {
            Logger.warn("[DeviceServiceImpl]closeElroTroLinkageAbility() dev = [" + deviceId + "]getAlarmTrackTypeState fail.");
            alarmTrackTypeState = null;
        }
        if (alarmTrackTypeState == null) {
            alarmTrackTypeState = new AlarmTrackTypeState();
            alarmTrackTypeState.setAutoCalibrate(2);
        }
        alarmTrackTypeState.setAlarmTrackType(0);
        alarmTrackTypeState.setAlarmTrack(0);
        alarmTrackTypeState.setAlarmLinkage(0);
        ResponseBase responseBase = setAlarmTrackTypeState(deviceId, alarmTrackTypeState);
        boolean result = ResponseBase.isResponseSuccess(responseBase);
        Logger.log("[DeviceServiceImpl]closeElroTroLinkageAbility() dev = [" + deviceId + "] return=[" + result + "].");
        return result;
    }

    @Override
    public boolean openElroTroLinkageAbility(int deviceId) {
        Logger.log("[DeviceServiceImpl]openElroTroLinkageAbility() dev = [" + deviceId + "]");
        ResponseObject response = getAlarmTrackTypeState(deviceId);
        AlarmTrackTypeState alarmTrackTypeState = null;
        if (response == null || !response.isSuc()) {
            Logger.warn("[DeviceServiceImpl]openElroTroLinkageAbility() dev = [" + deviceId + "]getAlarmTrackTypeState fail.");
        } else {
            alarmTrackTypeState = (AlarmTrackTypeState) response.getResponseObject0();
            if (alarmTrackTypeState.getAlarmTrackType() == 1 && alarmTrackTypeState.getAlarmLinkage() == 2) {
                Logger.log("[DeviceServiceImpl]openElroTroLinkageAbility() dev = [" + deviceId + "]PT_BOX_LINKAGE opened already.");
                return true;
            }
        }
        if (alarmTrackTypeState == null) {
            alarmTrackTypeState = new AlarmTrackTypeState();
            alarmTrackTypeState.setAutoCalibrate(2);
        }
        alarmTrackTypeState.setAlarmTrackType(1);
        alarmTrackTypeState.setAlarmLinkage(2);
        ResponseBase responseBase = setAlarmTrackTypeState(deviceId, alarmTrackTypeState);
        boolean result = false;
        if (responseBase != null && responseBase.isSuc()) {
            result = true;
        }
        Logger.log("[DeviceServiceImpl]openElroTroLinkageAbility() dev = [" + deviceId + "] return=[" + result + "].");
        return result;
    }

    @Override
    public boolean updateCachedDeviceIp(int deviceId, int ip) {
        PwModDevWifiInfo wifiInfo = this.mLocalData.getWifiInfo(deviceId);
        if (wifiInfo == null) {
            Logger.log("[DeviceServiceImpl]updateCachedDeviceIp: (" + deviceId + ") cache is null.");
            return false;
        }
        wifiInfo.setDeviceIp(IpUtils.ipToString(ip));
        this.mLocalData.setWifiInfo(deviceId, wifiInfo);
        return true;
    }
}
