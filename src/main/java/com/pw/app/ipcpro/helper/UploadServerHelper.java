/*
 * Collects device settings and usage data from the device SDK and posts them to a remote service,
 * using one lazily created singleton whose user and app identity fields are fixed when it is
 * built. checkUploadDevParam picks online, non-shared devices and fills one flat string-valued
 * JsonObject per device, through getDevPropertyBatch when the device reports batch support and
 * through getDevProperty otherwise, then posts it without waiting. checkUploadLowPowerDevParam
 * gathers alarm counts, runtime statistics and battery data for low-power devices only.
 * uploadDevWorkStateInfo first fetches a protocol code list through getProtocols, then reads
 * per-device work parameters for those codes and uploads them synchronously. Callers are throttled
 * by stored timestamps and by two in-memory flags.
 */
package com.pw.app.ipcpro.helper;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import api.AbilityApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import logging.Logger;
import app.lookup.FlagResIds;
import network.RetrofitManager;
import resources.ResourceHelper;
import app.util.GsonUtils;
import app.wifi.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pw.app.ipcpro.component.base.AppProject;
import com.pw.app.ipcpro.model.ModelAICapSet;
import com.pw.app.ipcpro.model.conf.ModUploadDevParamsConf;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoSchedule;
import com.pw.app.ipcpro.model.server.http.ModelPostBatteryAnalyzeExtraLog;
import com.pw.app.ipcpro.model.server.http.ModelPostBatteryAnalyzeLog;
import com.pw.app.ipcpro.model.server.http.ModelPostDeleteCloudInfo;
import com.pw.app.ipcpro.model.server.http.ModelPostDevParams;
import com.pw.app.ipcpro.utils.AiDetectBitUtil;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.http.PwServiceApi;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvUtil;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.core.constant.PwConstProperty;
import com.pw.sdk.core.jni.AlarmZoneListResponse;
import com.pw.sdk.core.jni.IpcCloudOrderInfo;
import com.pw.sdk.core.jni.PwAutoUpdateInfo;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceWorkMode;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmTimeInterval;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModDevConfigParam;
import com.pw.sdk.core.model.PwModDevShareAccount;
import com.pw.sdk.core.model.PwModDevVolInfo;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModDeviceWorkParams;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwModLowpowerDeviceStatistic;
import com.pw.sdk.core.model.PwModScheduleItem;
import com.pw.sdk.core.model.PwModScheduleList;
import com.pw.sdk.core.model.PwModTfState;
import com.pw.sdk.core.model.PwModTimeZone;
import com.pw.sdk.core.model.PwModVideoFrameParam;
import com.pw.sdk.core.model.net.PageData;
import com.pw.sdk.core.model.net.PwNetDataBase;
import com.pw.sdk.core.model.net.TDeviceWorkOverviewDTO;
import com.pw.sdk.core.model.net.TProtocolDTO;
import com.pw.sdk.core.model.night.PwModNightVision;
import com.pw.sdk.core.model.night.PwModSmartNightVision;
import com.pw.sdk.core.model.night.PwModSuperNightVision;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.util.TimeZoneUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Singleton that holds the identity sent with every upload; all reads of devices happen on
 * background tasks started by the public methods.
 */
public class UploadServerHelper {
    /**
     * These four fields are assigned only in the constructor, so a later change of the logged-in
     * user is not reflected in uploads made by the existing instance.
     */
    Context context;
    int appCode;
    int userId;
    String userName;

    /**
     * Guards checkUploadDevParam: once a non-forced call gets past the empty-device check it
     * becomes true and nothing in this class clears it, so later non-forced calls return at once.
     */
    private boolean isImplUploadDevParamMethod = false;
    /**
     * Guards checkUploadLowPowerDevParam for every call, forced or not; it is set once a non-empty
     * device list is found and is never cleared in this class.
     */
    private boolean isImplUploadLowPowerInfoMethod = false;

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    private volatile static UploadServerHelper instance = null;

    /**
     * Reads the context and the current user id and name once; appCode is fixed at 204 and also
     * goes into every parameter and battery upload.
     */
    private UploadServerHelper() {
        context = AppProject.getContext();
        appCode = 204;
        userId = AppClient.getInstance().getUserId();
        userName = AppClient.getInstance().getUserName();
        Logger.info("UploadServerHelper construction - appCode: " + appCode
                + " userId: " + userId + " userName: " + userName);
    }

    /**
     * Double-checked locking: the first null check avoids taking the class lock on every call, and
     * the second one stops two threads that both saw null from each building an instance.
     */
    public static UploadServerHelper getInstance() {
        if (instance == null) {
            synchronized (UploadServerHelper.class) {
                if (instance == null) {
                    instance = new UploadServerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Writes every property as a string into the caller's jsonObject, which already holds keys
     * 30001 and 19001, and returns its serialized form; "-1" marks a value the SDK could not
     * supply, and some keys are left out entirely when the device lacks the matching ability. Each
     * reading is an SDK call made on the calling background thread, one after another.
     */
    private String getDevProperty(int did, PwDevice dev, boolean hasCloudAbility, JsonObject jsonObject) {
        Logger.info("UploadServerHelper [UploadDevParams]getDevProperty - enter - dev: " + dev.getMac() + " " + did);
        jsonObject.addProperty(PwConstProperty.toStr(21007), dev.getMac());
        jsonObject.addProperty(PwConstProperty.toStr(21008), ProductUtil.getProduct(dev.getDeviceParam()));
        // The cached firmware version is used when present, else a live query; this version string
        // also decides the privacy-mask and night-vision ability checks further down.
        String devSoftwareVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(did);
        if(TextUtils.isEmpty(devSoftwareVersion)) {
            devSoftwareVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersion(did);
        }
        jsonObject.addProperty(PwConstProperty.toStr(21009), devSoftwareVersion);

        // A cache miss falls back to a live power-state query, and the result is written back
        // through MkvHelper so later reads can hit the cache.
        PwModLowPowerState powerState = PwSdkManager.getInstance().getDevicePowerStateForCache(did);
        if(null == powerState)  {
            powerState = PwSdkManager.getInstance().getDevicePowerState(did);
            MkvHelper.setDevBatteryConfig(did, powerState);
        }

        jsonObject.addProperty(PwConstProperty.toStr(21003), null != powerState ? String.valueOf(powerState.getBatteryPercent()) : "-1");
        PwModDevWifiInfo wifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoWithCache(did);

        jsonObject.addProperty(PwConstProperty.toStr(21002),
                null != wifiInfo ? String.valueOf(wifiInfo.getWifiIntensity()) : "-1");
        // This one alarm-state read feeds keys 10009, 10012, 10003, 10011, 10002 and the AI bit
        // keys; when it is null those keys become "-1", except the AI keys, which become "0".
        PwModAlarmState alarmState = PwSdkManager.getInstance().getAlarmState(did, dev);
        jsonObject.addProperty(PwConstProperty.toStr(10009), null != alarmState ? (alarmState.isMotionDetectEnable() ? "1" : "0")  : "-1");
        // Key 10007 is "1" if at least one zone is enabled, "0" for an empty list or all zones
        // disabled, and "-1" only when the zone list itself is null.
        List<PwModAlarmZone> alarmZoneList = PwSdkManager.getInstance().getAlarmZones(did);
        boolean anyZoneEnable = false;
        if(null != alarmZoneList) {
            for(PwModAlarmZone zone : alarmZoneList) {
                if(zone.isEnable()) {
                    anyZoneEnable = true;
                    break;
                }
            }
        }
        jsonObject.addProperty(PwConstProperty.toStr(10007), null != alarmZoneList ? (anyZoneEnable ? "1" : "0") : "-1");

        // The AI detect keys 13001–13005 carry real values only when the device has cloud ability,
        // the AI capability set reports detection, and the alarm state was read; 13001 is "any bit
        // set" and 13002–13005 test bits 0 to 3 of the motion AI set. Every other path writes "0".
        if(hasCloudAbility) {
            int aiCapSet = PwSdk.PwModuleDevice.getDevAICapSet(did);
            ModelAICapSet modelAICapSet = new ModelAICapSet(did, aiCapSet);
            if(null != alarmState && modelAICapSet.hasAiDetectAbility()) {
                jsonObject.addProperty(PwConstProperty.toStr(13001), AiDetectBitUtil.isAnyAiDetectEnabled(alarmState.getMotionAiSet()) ? "1" : "0");
                jsonObject.addProperty(PwConstProperty.toStr(13002), AiDetectBitUtil.isAiDetectEnabled(alarmState.getMotionAiSet(), 0) ? "1" : "0");
                jsonObject.addProperty(PwConstProperty.toStr(13003), AiDetectBitUtil.isAiDetectEnabled(alarmState.getMotionAiSet(), 1) ? "1" : "0");
                jsonObject.addProperty(PwConstProperty.toStr(13004), AiDetectBitUtil.isAiDetectEnabled(alarmState.getMotionAiSet(), 2) ? "1" : "0");
                jsonObject.addProperty(PwConstProperty.toStr(13005), AiDetectBitUtil.isAiDetectEnabled(alarmState.getMotionAiSet(), 3) ? "1" : "0");
            } else {
                jsonObject.addProperty(PwConstProperty.toStr(13001), "0");
                jsonObject.addProperty(PwConstProperty.toStr(13002), "0");
                jsonObject.addProperty(PwConstProperty.toStr(13003), "0");
                jsonObject.addProperty(PwConstProperty.toStr(13004), "0");
                jsonObject.addProperty(PwConstProperty.toStr(13005), "0");
            }
        } else {
            jsonObject.addProperty(PwConstProperty.toStr(13001), "0");
            jsonObject.addProperty(PwConstProperty.toStr(13002), "0");
            jsonObject.addProperty(PwConstProperty.toStr(13003), "0");
            jsonObject.addProperty(PwConstProperty.toStr(13004), "0");
            jsonObject.addProperty(PwConstProperty.toStr(13005), "0");
        }

        // settingType 1 reads the normal schedule and 2 the push schedule; any other value leaves
        // scheduleModel null, which gives key 13006 "0" and an empty string for key 10004.
        PwModScheduleList scheduleModel = null;
        if (1 == DataRepoSchedule.getInstance().settingType) {
            scheduleModel = PwSdk.PwModuleDevice.getScheduleList(did);
        } else if (2 == DataRepoSchedule.getInstance().settingType) {
            scheduleModel = PwSdk.PwModuleDevice.getPushScheduleList(did);
        }
        boolean hasSchedule = (null != scheduleModel && !CollectUtil.isEmpty(scheduleModel.getScheduleList())) ? true : false;
        jsonObject.addProperty(PwConstProperty.toStr(13006), String.valueOf(hasSchedule ? 1 : 0));
        // Computed before the interval block but used only later, to decide whether the work-mode
        // keys 18001 and 10006 are written at all.
        boolean supportLowPower = BizFirmwareAbility.isSupportPowerSavingMode(dev);
        // Key 10005 is written only for low-power devices; other devices get no such key, not
        // "-1".
        if (dev.isLowPower()) {
            PwModAlarmTimeInterval interval = PwSdk.PwModuleDevice.getAlarmSettingTimeInterval(did);
            jsonObject.addProperty(PwConstProperty.toStr(10005), null != interval ? String.valueOf(interval.getTime()) : "-1");
        }

        // Sound takes priority over light: sound on gives 1 whatever the light setting, light
        // alone gives 2, neither gives 0; a missing alarm state gives "-1" instead.
        int alarmType = 0;
        if (null != alarmState) {
            if (alarmState.isMotionAlarmSound()) {
                alarmType = 1;
            } else {
                if (alarmState.isMotionAlarmLight()) {
                    alarmType = 2;
                }
            }
        }
        jsonObject.addProperty(PwConstProperty.toStr(10012),
                null != alarmState ? String.valueOf(alarmType) : "-1");

        PwDeviceWorkMode workMode = null;
        if(supportLowPower) {
            workMode = PwSdk.PwModuleDevice.getDevWorkMode(did);
            jsonObject.addProperty(PwConstProperty.toStr(18001), null != workMode ? String.valueOf(workMode.getWorkMode()) : "-1");
            jsonObject.addProperty(PwConstProperty.toStr(10006), null != workMode ? String.valueOf(workMode.getSleepDuration()) : "-1");
        }
        // Any positive snooze interval is reported as "1"; zero gives "0", and a failed or null
        // response gives "-1".
        ResponseInt responseInt = PwSdk.PwModuleDevice.getSnoozeAlarmInterval(did);
        if(null != responseInt && responseInt.isSuc()) {
            jsonObject.addProperty(PwConstProperty.toStr(10013), responseInt.getResponseInt0() > 0 ? "1" : "0");
        } else {
            jsonObject.addProperty(PwConstProperty.toStr(10013), "-1");
        }
        // 2 is the value used when the firmware lacks privacy-mask support; the same variable
        // later decides key 16005, where 2 forces "0" without reading the cloud order.
        int privacyMask = 2;
        if (BizFirmwareAbility.isSupportPrivacyMask(devSoftwareVersion)) {
            privacyMask = PwSdkManager.getInstance().getDevicePrivacyMask(did, false);
        }
        jsonObject.addProperty(PwConstProperty.toStr(18002), String.valueOf(privacyMask));
        jsonObject.addProperty(PwConstProperty.toStr(10003), null != alarmState ? (alarmState.isMotionAlarmEnable() ? "1" : "0") : "-1");
        if(hasCloudAbility && null != alarmState) {
            jsonObject.addProperty(PwConstProperty.toStr(10018), AiDetectBitUtil.isAnyAiDetectEnabled(alarmState.getMotionAiPushSet()) ? "1" : "0");
            jsonObject.addProperty(PwConstProperty.toStr(10014), AiDetectBitUtil.isAiDetectEnabled(alarmState.getMotionAiPushSet(), 0) ? "1" : "0");
            jsonObject.addProperty(PwConstProperty.toStr(10015), AiDetectBitUtil.isAiDetectEnabled(alarmState.getMotionAiPushSet(), 1) ? "1" : "0");
            jsonObject.addProperty(PwConstProperty.toStr(10016), AiDetectBitUtil.isAiDetectEnabled(alarmState.getMotionAiPushSet(), 2) ? "1" : "0");
            jsonObject.addProperty(PwConstProperty.toStr(10017), AiDetectBitUtil.isAiDetectEnabled(alarmState.getMotionAiPushSet(), 3) ? "1" : "0");
        } else {
            jsonObject.addProperty(PwConstProperty.toStr(10018), "0");
            jsonObject.addProperty(PwConstProperty.toStr(10014), "0");
            jsonObject.addProperty(PwConstProperty.toStr(10015), "0");
            jsonObject.addProperty(PwConstProperty.toStr(10016), "0");
            jsonObject.addProperty(PwConstProperty.toStr(10017), "0");
        }
        jsonObject.addProperty(PwConstProperty.toStr(10011), null != alarmState ? String.valueOf(alarmState.getMotionPushType()) : "-1");
        jsonObject.addProperty(PwConstProperty.toStr(10002), null != alarmState ? String.valueOf(alarmState.getMotionPushInterval()) : "-1");
        // Each schedule item becomes "[" + day labels + " HH:MM - HH:MM]" with minutes split by
        // 60; for example startMinute 510 and endMinute 1080 give "08:30 - 18:00". Items are
        // concatenated with no separator.
        StringBuilder scheduleString = new StringBuilder();
        if (null != scheduleModel && !CollectUtil.isEmpty(scheduleModel.getScheduleList())) {
            for (PwModScheduleItem schedule : scheduleModel.getScheduleList()) {
                String today = "[";
                scheduleString.append(today);
                // The combined data is cast to a byte before FlagResIds.expandFlags turns it into
                // string resource ids, each resolved through ResourceHelper and followed by a
                // space.
                Integer[] data = FlagResIds.expandFlags((byte) schedule.getCombineData());
                for (int item : data) {
                    scheduleString.append(ResourceHelper.getString2(context, item))
                            .append(" ");
                }
                scheduleString.append(String.format("%02d:%02d - %02d:%02d"
                        , schedule.getStartMinute() / 60, schedule.getStartMinute() % 60
                        , schedule.getEndMinute() / 60, schedule.getEndMinute() % 60));
                scheduleString.append("]");
            }
        }
        jsonObject.addProperty(PwConstProperty.toStr(10004), scheduleString.toString());
        ResponseInt responseIntAngle = PwSdk.PwModuleDevice.getVisualAngleType(did);
        jsonObject.addProperty(PwConstProperty.toStr(14007), responseIntAngle.isSuc() ? String.valueOf(responseIntAngle.getResponseInt0()) : "-1");
        // The smart night-vision API wins when both checks pass; key 14011 is "1" if either
        // ability exists. When neither does, keys 14001, 20001, 20007 and 14004 are not written at
        // all.
        boolean supportSmartNightV = BizFirmwareAbility.isUseSmartNightVisionApi(dev, devSoftwareVersion);
        boolean supportNightV = BizFirmwareAbility.isSupportNightVision(dev, devSoftwareVersion);
        jsonObject.addProperty(PwConstProperty.toStr(14011), (supportNightV || supportSmartNightV) ? "1" : "0");
        if (supportSmartNightV) {
            PwModSmartNightVision smartNightVisionModel =
                    PwSdkManager.getInstance().getSmartNightVisionData(did);
            // Traced cases: smart mode writes 14001 "10" with both light keys "0"; color mode
            // writes "0" and takes 20007 from the white light only when the device has a spot
            // light; black-and-white writes "11" and takes 20001 from the infrared light; anything
            // else writes "-1" for all three.
            if (null != smartNightVisionModel) {
                if (smartNightVisionModel.isSmartMode()) {
                    jsonObject.addProperty(PwConstProperty.toStr(14001), "10");
                    jsonObject.addProperty(PwConstProperty.toStr(20007), "0");
                    jsonObject.addProperty(PwConstProperty.toStr(20001), "0");
                } else {
                    if (smartNightVisionModel.isColorMode()) {
                        jsonObject.addProperty(PwConstProperty.toStr(14001), "0");
                        if(!dev.isSupportSpotLight()) {
                            jsonObject.addProperty(PwConstProperty.toStr(20007), "0");
                        } else {
                            jsonObject.addProperty(PwConstProperty.toStr(20007),
                                    (smartNightVisionModel.getNormal() != null && smartNightVisionModel.getNormal().getWhiteLight() == 1) ? "1" : "0");
                        }
                        jsonObject.addProperty(PwConstProperty.toStr(20001), "0");
                    } else {
                        if (smartNightVisionModel.isBlackWhiteMode()) {
                            jsonObject.addProperty(PwConstProperty.toStr(14001), "11");
                            jsonObject.addProperty(PwConstProperty.toStr(20007), "0" );
                            jsonObject.addProperty(PwConstProperty.toStr(20001),
                                    (smartNightVisionModel.getNormal() != null && smartNightVisionModel.getNormal().getInfraredLight() == 1) ? "1" : "0");
                        } else {
                            jsonObject.addProperty(PwConstProperty.toStr(14001), "-1");
                            jsonObject.addProperty(PwConstProperty.toStr(20007), "-1");
                            jsonObject.addProperty(PwConstProperty.toStr(20001), "-1");
                        }
                    }
                }
            }
            // In the smart branch key 14004 is always "0", even when the smart night-vision read
            // returned null and no other night-vision key was written.
            jsonObject.addProperty("14004", "0");
        } else {
            // Legacy night vision: devices with super night vision report 20001 as "0" and take
            // 14004 and 20007 from the super data, or "-1" when it is missing; other devices map
            // mode 0, mode 1 and any other mode to the three fixed patterns below.
            if (supportNightV) {
                PwModNightVision nightVisionModel = PwSdkManager.getInstance().getNightVisionData(did);
                if(null != nightVisionModel) {
                    if(dev.isSupportSuperNightVision()) {
                        jsonObject.addProperty(PwConstProperty.toStr(20001), "0");
                        PwModSuperNightVision superNightVision = PwSdkManager.getInstance().getSuperNightVisionData(did);
                        if(null != superNightVision) {
                            jsonObject.addProperty("14004", String.valueOf(superNightVision.getSuperState()));
                            jsonObject.addProperty(PwConstProperty.toStr(20007), String.valueOf(superNightVision.getSpotLightState()));
                        } else {
                            jsonObject.addProperty("14004", "-1");
                            jsonObject.addProperty(PwConstProperty.toStr(20007), "-1");
                        }
                    } else {
                        // 日光模式
                        if(nightVisionModel.getMode() == 0) {
                            jsonObject.addProperty(PwConstProperty.toStr(14001), "0");
                            jsonObject.addProperty(PwConstProperty.toStr(20001), "0");
                            jsonObject.addProperty(PwConstProperty.toStr(20007), String.valueOf(nightVisionModel.getSpotLight()));
                        } else if(nightVisionModel.getMode() == 1) { //  夜视模式
                            jsonObject.addProperty(PwConstProperty.toStr(14001), "11");
                            jsonObject.addProperty(PwConstProperty.toStr(20001), String.valueOf(nightVisionModel.getInfraredLight()));
                            jsonObject.addProperty(PwConstProperty.toStr(20007), "0");
                        } else { // 自动模式
                            jsonObject.addProperty(PwConstProperty.toStr(14001), "0");
                            jsonObject.addProperty(PwConstProperty.toStr(20001), "0");
                            jsonObject.addProperty(PwConstProperty.toStr(20007), "0");
                        }
                    }
                } else {
                    // When the night-vision read fails, super-capable devices still read the super
                    // data; other devices fall back to "0" for 14001, 20001 and 20007 rather than
                    // "-1".
                    if(dev.isSupportSuperNightVision()) {
                        jsonObject.addProperty(PwConstProperty.toStr(20001), "0");
                        PwModSuperNightVision superNightVision = PwSdkManager.getInstance().getSuperNightVisionData(did);
                        if(null != superNightVision) {
                            jsonObject.addProperty("14004", String.valueOf(superNightVision.getSuperState()));
                            jsonObject.addProperty(PwConstProperty.toStr(20007), String.valueOf(superNightVision.getSpotLightState()));
                        } else {
                            jsonObject.addProperty("14004", "-1");
                            jsonObject.addProperty(PwConstProperty.toStr(20007), "-1");
                        }
                    } else {
                        jsonObject.addProperty(PwConstProperty.toStr(14001), "0");
                        jsonObject.addProperty(PwConstProperty.toStr(20001), "0");
                        jsonObject.addProperty(PwConstProperty.toStr(20007), "0");
                    }
                }
            }
        }
        // One volume-and-LED read fills five keys; a failed or null response gives "-1" for all of
        // them, and the mic key reduces the volume to "1" when it is above zero.
        ResponseObject volLedRo = PwSdk.PwModuleDevice.getVolumeAndStateLed(did);
        PwModDevVolInfo devVolInfo = (null != volLedRo && volLedRo.isSuc())?(PwModDevVolInfo)volLedRo.getResponseObject0():null;
        jsonObject.addProperty(PwConstProperty.toStr(11005), null != devVolInfo ? String.valueOf(devVolInfo.getConnectPrompt()) : "-1");
        jsonObject.addProperty(PwConstProperty.toStr(11006), null != devVolInfo ? String.valueOf(devVolInfo.getVideoPrompt()) : "-1");
        jsonObject.addProperty(PwConstProperty.toStr(11007), null != devVolInfo ? String.valueOf(devVolInfo.getVolTalk()) : "-1");
        jsonObject.addProperty(PwConstProperty.toStr(11004), null != devVolInfo ? (devVolInfo.getVolMic() > 0 ? "1" : "0") : "-1");
        jsonObject.addProperty(PwConstProperty.toStr(20008), null != devVolInfo ? String.valueOf(devVolInfo.getBreathLight()) : "-1");
        PwModLanguage languageModel = PwSdk.PwModuleDevice.getLanguage(did);
        jsonObject.addProperty(PwConstProperty.toStr(19002), String.valueOf(languageModel.getLanguage()));

        ResponseObject responseObject = PwSdkManager.getInstance().getDeviceVideoFrameParam(did);
        PwModVideoFrameParam modVideoFrameParam = (null != responseObject && responseObject.isSuc()) ? (PwModVideoFrameParam) responseObject.getResponseObject0() : null;
        jsonObject.addProperty(PwConstProperty.toStr(19006), null != modVideoFrameParam ? String.valueOf(modVideoFrameParam.getNal()) : "-1");
        // The cloud-state value is written as returned, with no "-1" fallback.
        int cloudState = PwSdkManager.getInstance().getCloudStateWithCache(did);
        jsonObject.addProperty(PwConstProperty.toStr(16010), String.valueOf(cloudState));
        if (privacyMask == 2) {
            jsonObject.addProperty(PwConstProperty.toStr(16005), "0");
        } else {
            IpcCloudOrderInfo info = PwSdkManager.getInstance().getIpcCloudOrderInfoWithCache(did);
            // orderEndTime is multiplied by 1000L, so it is compared as seconds against the
            // millisecond clock in long arithmetic; for example orderEndTime 2000000 becomes
            // 2000000000 ms. The order also needs cloudUploadEnable set to count as "1".
            boolean isCloudEnable = null != info && info.cloudUploadEnable && (info.orderEndTime * 1000L) > System.currentTimeMillis();
            jsonObject.addProperty(PwConstProperty.toStr(16005), isCloudEnable ? "1" : "0");
        }

        // isFullState picks which format getTfState reports, based on what MkvHelper has stored
        // for this device.
        PwModTfState sdCardState = PwSdkManager.getInstance().getDeviceTfStateWithCache(dev, true);
        boolean isFullState = MkvHelper.isTfFullStateSupported(did);
        jsonObject.addProperty(PwConstProperty.toStr(16011), (null != sdCardState) ? String.valueOf(sdCardState.getTfState(isFullState)) : "-1");
        // Key 22001 is the share count: an empty list gives "0" and only a null list gives "-1".
        List<PwModDevShareAccount> devShareAccountList = PwSdk.PwModuleDevice.getShareAllTime(did);
        jsonObject.addProperty(PwConstProperty.toStr(22001), (null != devShareAccountList) ? String.valueOf(devShareAccountList.size()) : "-1");

        ResponseObject autoUpdateInfoRo = PwSdkManager.getInstance().getAutoUpdateInfo(dev.getMac());
        PwAutoUpdateInfo autoUpdateInfo = (null != autoUpdateInfoRo && autoUpdateInfoRo.isSuc()) ? (PwAutoUpdateInfo) autoUpdateInfoRo.getResponseObject0() : null;
        jsonObject.addProperty(PwConstProperty.toStr(22002), (null != autoUpdateInfo) ? String.valueOf(autoUpdateInfo.getEnable()) : "-1");
        Logger.info("UploadServerHelper [UploadDevParams]getDevProperty - end");

        return jsonObject.toString();
    }

    /**
     * 获取批量的 devProperty
     * 已由批量配置参数提供的属性不再单独查询
     */
    private String getDevPropertyBatch(int did, PwDevice dev, boolean hasCloudAbility, JsonObject jsonObject) {
        // Same output as getDevProperty, but it first copies two SDK batch reads and then skips
        // individual queries whose keys the batch already supplied. isDevConfigParam1Available
        // gates the keys tied to the first code list and isDevConfigParam2Available those tied to
        // the second. Because addProperty replaces a member with the same name, any key written
        // later without a guard replaces the batch value.
        Logger.info("UploadServerHelper [UploadDevParams]getDevPropertyBatch - enter - dev: " + dev.getMac() + " " + did);

        boolean isDevConfigParam1Available = false;
        PwModDevConfigParam devConfigParam1 = PwSdk.PwModuleDevice.getDeviceConfigParam(did, PwConstProperty.devPropertyBatchCodes1());
        if (null != devConfigParam1) {
            isDevConfigParam1Available = devConfigParam1.isValuesAvailable();
            // Code and value pairs are copied whenever the batch object exists, even if
            // isValuesAvailable is false; in that case the individual queries below run and
            // replace the guarded keys.
            for (int i = 0; i < devConfigParam1.getLength(); i++) {
                jsonObject.addProperty(String.valueOf(devConfigParam1.getCodes()[i]), String.valueOf(devConfigParam1.getValues()[i]));
            }
        }
        boolean isDevConfigParam2Available = false;
        PwModDevConfigParam devConfigParam2 = PwSdk.PwModuleDevice.getDeviceConfigParam(did, PwConstProperty.devPropertyBatchCodes2());
        if (null != devConfigParam2) {
            isDevConfigParam2Available = devConfigParam2.isValuesAvailable();
            for (int i = 0; i < devConfigParam2.getLength(); i++) {
                jsonObject.addProperty(String.valueOf(devConfigParam2.getCodes()[i]), String.valueOf(devConfigParam2.getValues()[i]));
            }
        }
        Logger.info("UploadServerHelper [UploadDevParams][devConfigParam]getDevPropertyBatch - PARAM isDevConfigParam1Available: " + isDevConfigParam1Available + " isDevConfigParam2Available: " + isDevConfigParam2Available);

        // MAC, product and firmware version are always written from individual sources, whatever
        // the batch returned.
        jsonObject.addProperty(PwConstProperty.toStr(21007), dev.getMac());
        jsonObject.addProperty(PwConstProperty.toStr(21008), ProductUtil.getProduct(dev.getDeviceParam()));
        String devSoftwareVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(did);
        if(TextUtils.isEmpty(devSoftwareVersion)) {
            devSoftwareVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersion(did);
        }
        jsonObject.addProperty(PwConstProperty.toStr(21009), devSoftwareVersion);
        // Battery and Wi-Fi strength are queried only when the second batch is unavailable; here
        // the cache write-back happens only for a non-null power state.
        if (!isDevConfigParam2Available) {
            PwModLowPowerState powerState = PwSdkManager.getInstance().getDevicePowerStateForCache(did);
            if (null == powerState) {
                powerState = PwSdkManager.getInstance().getDevicePowerState(did);
                if(null != powerState) {
                    MkvHelper.setDevBatteryConfig(did, powerState);
                }
            }
            jsonObject.addProperty(PwConstProperty.toStr(21003), null != powerState ? String.valueOf(powerState.getBatteryPercent()) : "-1");
            PwModDevWifiInfo wifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoWithCache(did);
            jsonObject.addProperty(PwConstProperty.toStr(21002), null != wifiInfo ? String.valueOf(wifiInfo.getWifiIntensity()) : "-1");
        }

        // The alarm state is always read, because the AI push keys, the alarm type and the push
        // interval below need it even when a batch is available.
        PwModAlarmState alarmState = PwSdkManager.getInstance().getAlarmState(did, dev);
        jsonObject.addProperty(PwConstProperty.toStr(10009), null != alarmState ? (alarmState.isMotionDetectEnable() ? "1" : "0") : "-1");

        if (!isDevConfigParam1Available) {
            List<PwModAlarmZone> zoneList = PwSdkManager.getInstance().getAlarmZones(did);
            boolean anyZoneEnable = false;
            if (null != zoneList) {
                for (PwModAlarmZone zone : zoneList) {
                    if (zone.isEnable()) {
                        anyZoneEnable = true;
                        break;
                    }
                }
            }
            jsonObject.addProperty(PwConstProperty.toStr(10007), null != zoneList? (anyZoneEnable ? "1" : "0") : "-1");
        }
        // When the first batch is available the else branch runs and writes "0" for 13001–13005.
        if (hasCloudAbility && !isDevConfigParam1Available) {
            int aiCapSet = PwSdk.PwModuleDevice.getDevAICapSet(did);
            ModelAICapSet modelAICapSet = new ModelAICapSet(did, aiCapSet);
            if (null != alarmState && modelAICapSet.hasAiDetectAbility()) {
                jsonObject.addProperty(PwConstProperty.toStr(13001), AiDetectBitUtil.isAnyAiDetectEnabled(alarmState.getMotionAiSet()) ? "1" : "0");
                jsonObject.addProperty(PwConstProperty.toStr(13002), AiDetectBitUtil.isAiDetectEnabled(alarmState.getMotionAiSet(), 0) ? "1" : "0");
                jsonObject.addProperty(PwConstProperty.toStr(13003), AiDetectBitUtil.isAiDetectEnabled(alarmState.getMotionAiSet(), 1) ? "1" : "0");
                jsonObject.addProperty(PwConstProperty.toStr(13004), AiDetectBitUtil.isAiDetectEnabled(alarmState.getMotionAiSet(), 2) ? "1" : "0");
                jsonObject.addProperty(PwConstProperty.toStr(13005), AiDetectBitUtil.isAiDetectEnabled(alarmState.getMotionAiSet(), 3) ? "1" : "0");
            } else {
                jsonObject.addProperty(PwConstProperty.toStr(13001), "0");
                jsonObject.addProperty(PwConstProperty.toStr(13002), "0");
                jsonObject.addProperty(PwConstProperty.toStr(13003), "0");
                jsonObject.addProperty(PwConstProperty.toStr(13004), "0");
                jsonObject.addProperty(PwConstProperty.toStr(13005), "0");
            }
        } else {
            jsonObject.addProperty(PwConstProperty.toStr(13001), "0");
            jsonObject.addProperty(PwConstProperty.toStr(13002), "0");
            jsonObject.addProperty(PwConstProperty.toStr(13003), "0");
            jsonObject.addProperty(PwConstProperty.toStr(13004), "0");
            jsonObject.addProperty(PwConstProperty.toStr(13005), "0");
        }

        PwModScheduleList scheduleModel = null;
        if (1 == DataRepoSchedule.getInstance().settingType) {
            scheduleModel = PwSdk.PwModuleDevice.getScheduleList(did);
        } else if (2 == DataRepoSchedule.getInstance().settingType) {
            scheduleModel = PwSdk.PwModuleDevice.getPushScheduleList(did);
        }
        boolean hasSchedule = (null != scheduleModel && !CollectUtil.isEmpty(scheduleModel.getScheduleList())) ? true : false;
        jsonObject.addProperty(PwConstProperty.toStr(13006), String.valueOf(hasSchedule ? 1 : 0));
        boolean supportLowPower = BizFirmwareAbility.isSupportPowerSavingMode(dev);
        if (dev.isLowPower()) {
            PwModAlarmTimeInterval interval = PwSdk.PwModuleDevice.getAlarmSettingTimeInterval(did);
            jsonObject.addProperty(PwConstProperty.toStr(10005), null != interval ? String.valueOf(interval.getTime()) : "-1");
        }

        int alarmType = 0;
        if (null != alarmState) {
            if (alarmState.isMotionAlarmSound()) {
                alarmType = 1;
            } else {
                if (alarmState.isMotionAlarmLight()) {
                    alarmType = 2;
                }
            }
        }
        jsonObject.addProperty(PwConstProperty.toStr(10012),
                null != alarmState ? String.valueOf(alarmType) : "-1");

        // Only the work-mode key 18001 is gated by the second batch; the sleep duration key 10006
        // is written from the live read whenever power saving is supported.
        PwDeviceWorkMode workMode = null;
        if (supportLowPower) {
            workMode = PwSdk.PwModuleDevice.getDevWorkMode(did);
            if (!isDevConfigParam2Available) {
                jsonObject.addProperty(PwConstProperty.toStr(18001), null != workMode ? String.valueOf(workMode.getWorkMode()) : "-1");
            }
            jsonObject.addProperty(PwConstProperty.toStr(10006), null != workMode ? String.valueOf(workMode.getSleepDuration()) : "-1");
        }
        ResponseInt responseInt = PwSdk.PwModuleDevice.getSnoozeAlarmInterval(did);
        if (null != responseInt && responseInt.isSuc()) {
            jsonObject.addProperty(PwConstProperty.toStr(10013), responseInt.getResponseInt0() > 0 ? "1" : "0");
        } else {
            jsonObject.addProperty(PwConstProperty.toStr(10013), "-1");
        }
        // -1 stays in privacyMask when the second batch is available; the only later reader, the
        // 16005 block, is also skipped in that case, so the -1 is never reported.
        int privacyMask = -1;
        if (!isDevConfigParam2Available) {
            privacyMask = 2;
            if (BizFirmwareAbility.isSupportPrivacyMask(devSoftwareVersion)) {
                privacyMask = PwSdkManager.getInstance().getDevicePrivacyMask(did, false);
            }
            jsonObject.addProperty(PwConstProperty.toStr(18002), String.valueOf(privacyMask));
        }

        if (!isDevConfigParam1Available) {
            jsonObject.addProperty(PwConstProperty.toStr(10003), null != alarmState ? (alarmState.isMotionAlarmEnable() ? "1" : "0") : "-1");
        }
        // Key 10018 is gated by the first batch, while the four per-bit push keys 10014–10017 are
        // always rewritten.
        if (hasCloudAbility && null != alarmState) {
            if (!isDevConfigParam1Available) {
                jsonObject.addProperty(PwConstProperty.toStr(10018), AiDetectBitUtil.isAnyAiDetectEnabled(alarmState.getMotionAiPushSet()) ? "1" : "0");
            }
            jsonObject.addProperty(PwConstProperty.toStr(10014), AiDetectBitUtil.isAiDetectEnabled(alarmState.getMotionAiPushSet(), 0) ? "1" : "0");
            jsonObject.addProperty(PwConstProperty.toStr(10015), AiDetectBitUtil.isAiDetectEnabled(alarmState.getMotionAiPushSet(), 1) ? "1" : "0");
            jsonObject.addProperty(PwConstProperty.toStr(10016), AiDetectBitUtil.isAiDetectEnabled(alarmState.getMotionAiPushSet(), 2) ? "1" : "0");
            jsonObject.addProperty(PwConstProperty.toStr(10017), AiDetectBitUtil.isAiDetectEnabled(alarmState.getMotionAiPushSet(), 3) ? "1" : "0");
        } else {
            jsonObject.addProperty(PwConstProperty.toStr(10018), "0");
            jsonObject.addProperty(PwConstProperty.toStr(10014), "0");
            jsonObject.addProperty(PwConstProperty.toStr(10015), "0");
            jsonObject.addProperty(PwConstProperty.toStr(10016), "0");
            jsonObject.addProperty(PwConstProperty.toStr(10017), "0");
        }
        if (!isDevConfigParam1Available) {
            jsonObject.addProperty(PwConstProperty.toStr(10011), null != alarmState ? String.valueOf(alarmState.getMotionPushType()) : "-1");
        }
        jsonObject.addProperty(PwConstProperty.toStr(10002), null != alarmState ? String.valueOf(alarmState.getMotionPushInterval()) : "-1");
        StringBuilder scheduleString = new StringBuilder();
        if (null != scheduleModel && !CollectUtil.isEmpty(scheduleModel.getScheduleList())) {
            for (PwModScheduleItem schedule : scheduleModel.getScheduleList()) {
                String today = "[";
                scheduleString.append(today);
                Integer[] data = FlagResIds.expandFlags((byte) schedule.getCombineData());
                for (int item : data) {
                    scheduleString.append(ResourceHelper.getString2(context, item))
                            .append(" ");
                }
                scheduleString.append(String.format("%02d:%02d - %02d:%02d"
                        , schedule.getStartMinute() / 60, schedule.getStartMinute() % 60
                        , schedule.getEndMinute() / 60, schedule.getEndMinute() % 60));
                scheduleString.append("]");
            }
        }
        jsonObject.addProperty(PwConstProperty.toStr(10004), scheduleString.toString());
        if (!isDevConfigParam1Available) {
            ResponseInt responseIntAngle = PwSdk.PwModuleDevice.getVisualAngleType(did);
            jsonObject.addProperty(PwConstProperty.toStr(14007), responseIntAngle.isSuc() ? String.valueOf(responseIntAngle.getResponseInt0()) : "-1");
        }
        boolean supportSmartNightV = BizFirmwareAbility.isUseSmartNightVisionApi(dev, devSoftwareVersion);
        boolean supportNightV = BizFirmwareAbility.isSupportNightVision(dev, devSoftwareVersion);
        jsonObject.addProperty(PwConstProperty.toStr(14011), (supportNightV || supportSmartNightV) ? "1" : "0");
        // Same mode mapping as getDevProperty, but the mode key 14001 is written only without the
        // first batch and the light keys 20001 and 20007 only without the second.
        if (supportSmartNightV) {
            PwModSmartNightVision smartNightVisionModel =
                    PwSdkManager.getInstance().getSmartNightVisionData(did);
            if (null != smartNightVisionModel) {
                if (smartNightVisionModel.isSmartMode()) {
                    if (!isDevConfigParam1Available) {
                        jsonObject.addProperty(PwConstProperty.toStr(14001), "10");
                    }
                    if (!isDevConfigParam2Available) {
                        jsonObject.addProperty(PwConstProperty.toStr(20007), "0");
                        jsonObject.addProperty(PwConstProperty.toStr(20001), "0");
                    }
                } else {
                    if (smartNightVisionModel.isColorMode()) {
                        if (!isDevConfigParam1Available) {
                            jsonObject.addProperty(PwConstProperty.toStr(14001), "0");
                        }
                        if (!isDevConfigParam2Available) {
                            jsonObject.addProperty(PwConstProperty.toStr(20001), "0");
                            if (!dev.isSupportSpotLight()) {
                                jsonObject.addProperty(PwConstProperty.toStr(20007), "0");
                            } else {
                                jsonObject.addProperty(PwConstProperty.toStr(20007),
                                        (smartNightVisionModel.getNormal() != null && smartNightVisionModel.getNormal().getWhiteLight() == 1) ? "1" : "0");
                            }
                        }
                    } else {
                        if (smartNightVisionModel.isBlackWhiteMode()) {
                            if (!isDevConfigParam1Available) {
                                jsonObject.addProperty(PwConstProperty.toStr(14001), "11");
                            }
                            if (!isDevConfigParam2Available) {
                                jsonObject.addProperty(PwConstProperty.toStr(20001),
                                        (smartNightVisionModel.getNormal() != null && smartNightVisionModel.getNormal().getInfraredLight() == 1) ? "1" : "0");
                                jsonObject.addProperty(PwConstProperty.toStr(20007), "0");
                            }
                        } else {
                            if (!isDevConfigParam1Available) {
                                jsonObject.addProperty(PwConstProperty.toStr(14001), "-1");
                            }
                            if (!isDevConfigParam2Available) {
                                jsonObject.addProperty(PwConstProperty.toStr(20001), "-1");
                                jsonObject.addProperty(PwConstProperty.toStr(20007), "-1");
                            }
                        }
                    }
                }
            }
            jsonObject.addProperty("14004", "0");
        } else {
            // In the legacy path key 20001 is written unconditionally in the mode branches, unlike
            // the smart path; only 14001 and 20007 respect the batch flags there.
            if (supportNightV) {
                PwModNightVision nightVisionModel = PwSdkManager.getInstance().getNightVisionData(did);
                if (null != nightVisionModel) {
                    if (dev.isSupportSuperNightVision()) {
                        if (!isDevConfigParam2Available) {
                            jsonObject.addProperty(PwConstProperty.toStr(20001), "0");
                        }
                        PwModSuperNightVision superNightVision = PwSdkManager.getInstance().getSuperNightVisionData(did);
                        if (null != superNightVision) {
                            jsonObject.addProperty("14004", String.valueOf(superNightVision.getSuperState()));
                            if (!isDevConfigParam2Available) {
                                jsonObject.addProperty(PwConstProperty.toStr(20007), String.valueOf(superNightVision.getSpotLightState()));
                            }
                        } else {
                            jsonObject.addProperty("14004", "-1");
                            if (!isDevConfigParam2Available) {
                                jsonObject.addProperty(PwConstProperty.toStr(20007), "-1");
                            }
                        }
                    } else {
                        // 日光模式
                        if (nightVisionModel.getMode() == 0) {
                            if (!isDevConfigParam1Available) {
                                jsonObject.addProperty(PwConstProperty.toStr(14001), "0");
                            }
                            jsonObject.addProperty(PwConstProperty.toStr(20001), "0");
                            if (!isDevConfigParam2Available) {
                                jsonObject.addProperty(PwConstProperty.toStr(20007), String.valueOf(nightVisionModel.getSpotLight()));
                            }
                        } else if (nightVisionModel.getMode() == 1) { //  夜视模式
                            if (!isDevConfigParam1Available) {
                                jsonObject.addProperty(PwConstProperty.toStr(14001), "11");
                            }
                            jsonObject.addProperty(PwConstProperty.toStr(20001), String.valueOf(nightVisionModel.getInfraredLight()));
                            if (!isDevConfigParam2Available) {
                                jsonObject.addProperty(PwConstProperty.toStr(20007), "0");
                            }
                        } else { // 自动模式
                            if (!isDevConfigParam1Available) {
                                jsonObject.addProperty(PwConstProperty.toStr(14001), "0");
                            }
                            jsonObject.addProperty(PwConstProperty.toStr(20001), "0");
                            if (!isDevConfigParam2Available) {
                                jsonObject.addProperty(PwConstProperty.toStr(20007), "0");
                            }
                        }
                    }
                } else {
                    if (dev.isSupportSuperNightVision()) {
                        jsonObject.addProperty(PwConstProperty.toStr(20001), "0");
                        PwModSuperNightVision superNightVision = PwSdkManager.getInstance().getSuperNightVisionData(did);
                        if (null != superNightVision) {
                            jsonObject.addProperty("14004", String.valueOf(superNightVision.getSuperState()));
                            if (!isDevConfigParam2Available) {
                                jsonObject.addProperty(PwConstProperty.toStr(20007), String.valueOf(superNightVision.getSpotLightState()));
                            }
                        } else {
                            jsonObject.addProperty("14004", "-1");
                            if (!isDevConfigParam2Available) {
                                jsonObject.addProperty(PwConstProperty.toStr(20007), "-1");
                            }
                        }
                    } else {
                        if (!isDevConfigParam1Available) {
                            jsonObject.addProperty(PwConstProperty.toStr(14001), "0");
                        }
                        jsonObject.addProperty(PwConstProperty.toStr(20001), "0");
                        if (!isDevConfigParam2Available) {
                            jsonObject.addProperty(PwConstProperty.toStr(20007), "0");
                        }
                    }
                }
            }
        }
        // The mic, connect-prompt and video-prompt keys follow the first batch flag, the
        // breath-light key follows the second, and the talk volume key 11007 is always written.
        ResponseObject volLedRo = PwSdk.PwModuleDevice.getVolumeAndStateLed(did);
        PwModDevVolInfo devVolInfo = (null != volLedRo && volLedRo.isSuc()) ? (PwModDevVolInfo) volLedRo.getResponseObject0() : null;
        if (!isDevConfigParam1Available) {
            jsonObject.addProperty(PwConstProperty.toStr(11005), null != devVolInfo ? String.valueOf(devVolInfo.getConnectPrompt()) : "-1");
            jsonObject.addProperty(PwConstProperty.toStr(11006), null != devVolInfo ? String.valueOf(devVolInfo.getVideoPrompt()) : "-1");
            jsonObject.addProperty(PwConstProperty.toStr(11004), null != devVolInfo ? (devVolInfo.getVolMic() > 0 ? "1" : "0") : "-1");
        }
        jsonObject.addProperty(PwConstProperty.toStr(11007), null != devVolInfo ? String.valueOf(devVolInfo.getVolTalk()) : "-1");
        if (!isDevConfigParam2Available) {
            jsonObject.addProperty(PwConstProperty.toStr(20008), null != devVolInfo ? String.valueOf(devVolInfo.getBreathLight()) : "-1");
        }
        // Language, video frame, cloud state, cloud order and TF state are all read individually
        // only when the second batch is unavailable.
        if (!isDevConfigParam2Available) {
            PwModLanguage languageModel = PwSdk.PwModuleDevice.getLanguage(did);
            jsonObject.addProperty(PwConstProperty.toStr(19002), String.valueOf(languageModel.getLanguage()));
        }

        if (!isDevConfigParam2Available) {
            ResponseObject responseObject = PwSdkManager.getInstance().getDeviceVideoFrameParam(did);
            PwModVideoFrameParam modVideoFrameParam = (null != responseObject && responseObject.isSuc()) ? (PwModVideoFrameParam) responseObject.getResponseObject0() : null;
            jsonObject.addProperty(PwConstProperty.toStr(19006), null != modVideoFrameParam ? String.valueOf(modVideoFrameParam.getNal()) : "-1");
        }

        if (!isDevConfigParam2Available) {
            int cloudState = PwSdkManager.getInstance().getCloudStateWithCache(did);
            jsonObject.addProperty(PwConstProperty.toStr(16010), String.valueOf(cloudState));
        }

        if (!isDevConfigParam2Available) {
            if (privacyMask == 2) {
                jsonObject.addProperty(PwConstProperty.toStr(16005), "0");
            } else {
                IpcCloudOrderInfo info = PwSdkManager.getInstance().getIpcCloudOrderInfoWithCache(did);
                boolean isCloudEnable = null != info && info.cloudUploadEnable && (info.orderEndTime * 1000L) > System.currentTimeMillis();
                jsonObject.addProperty(PwConstProperty.toStr(16005), isCloudEnable ? "1" : "0");
            }
        }

        if (!isDevConfigParam2Available) {
            PwModTfState sdCardState = PwSdkManager.getInstance().getDeviceTfStateWithCache(dev, true);
            boolean isFullState = MkvHelper.isTfFullStateSupported(did);
            jsonObject.addProperty(PwConstProperty.toStr(16011), (null != sdCardState) ? String.valueOf(sdCardState.getTfState(isFullState)) : "-1");
        }
        // Share count and auto-update state are not covered by either batch and are always
        // queried.
        List<PwModDevShareAccount> devShareAccountList = PwSdk.PwModuleDevice.getShareAllTime(did);
        jsonObject.addProperty(PwConstProperty.toStr(22001), (null != devShareAccountList) ? String.valueOf(devShareAccountList.size()) : "-1");
        ResponseObject autoUpdateInfoRo = PwSdkManager.getInstance().getAutoUpdateInfo(dev.getMac());
        PwAutoUpdateInfo autoUpdateInfo = (null != autoUpdateInfoRo && autoUpdateInfoRo.isSuc()) ? (PwAutoUpdateInfo) autoUpdateInfoRo.getResponseObject0() : null;
        jsonObject.addProperty(PwConstProperty.toStr(22002), (null != autoUpdateInfo) ? String.valueOf(autoUpdateInfo.getEnable()) : "-1");
        Logger.info("UploadServerHelper [UploadDevParams]getDevPropertyBatch - end");

        return jsonObject.toString();
    }

    /**
     * 获取本地所有在线且非分享的设备，组装全部参数并上传
     * 非强制时需满足配置开关、上传间隔、服务区域和 app 版本
     */
    public synchronized void checkUploadDevParam(boolean isForceCheckDev) {
        // Non-forced calls run at most once per instance and must also pass the config, interval,
        // region and app-version checks inside the task; forced calls skip both the flag and those
        // checks.
        Logger.info("UploadServerHelper [UploadDevParams]checkUploadDevParam- isForceCheckDev: " + isForceCheckDev
                + " isImplUploadDevParamMethod: " + isImplUploadDevParamMethod);
        final List<PwDevice> devices;
        if(!isForceCheckDev) {
            if (isImplUploadDevParamMethod) {
                Logger.info("UploadServerHelper [UploadDevParams]checkUploadDevParam- "
                        + "方法正在或已经被执行过，不重复处理");
                return;
            }

            // The flag is set only after a non-empty device list is found, so a call made before
            // devices load leaves it false and a later call can still run.
            devices = DataRepoDevices.getInstance().getDeviceList();
            if (CollectUtil.isEmpty(devices)) {
                Logger.info("UploadServerHelper [UploadDevParams]checkUploadDevParam- getDeviceList 设备列表为空");
                return;
            }
            isImplUploadDevParamMethod = true;
        } else {
            // Forced calls neither read nor set isImplUploadDevParamMethod, so they can run
            // repeatedly and do not block a later non-forced call.
            devices = DataRepoDevices.getInstance().getDeviceList();
            if (CollectUtil.isEmpty(devices)) {
                Logger.info("UploadServerHelper [UploadDevParams]checkUploadDevParam- getDeviceList 设备列表为空");
                return;
            }
        }

        // All SDK reads and request building happen inside this task; the device list was captured
        // above, so devices added later are not included.
        ThreadExeUtil.execFuture("checkUploadDevParam", new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.hasInternetAccess(context)) {
                    Logger.debug("UploadServerHelper [UploadDevParams]checkUploadDevParam- 网络不可用");
                    return;
                }
                if(!isForceCheckDev) {
                    Logger.info("UploadServerHelper [UploadDevParams]checkUploadDevParam- 开始判断UploadDevParamsConf配置权限等");
                    ModUploadDevParamsConf uploadDevParamsConf = AppComConfHelper.parseUploadDevParamsConf(
                            AppComConfHelper.getCustomMenuControlConf());
                    if (null == uploadDevParamsConf) {
                        Logger.debug("UploadServerHelper [UploadDevParams]checkUploadDevParam- uploadDevParamsConf is null");
                        return;
                    }
                    if (!uploadDevParamsConf.isStateEnable()) {
                        Logger.debug("UploadServerHelper [UploadDevParams]checkUploadDevParam- 配置禁止上传");
                        return;
                    }
                    // The stored time is per user id; for example a last run 125 minutes ago gives
                    // betweenTimeMin 125, and with intervalMin 180 the call returns. A stored 0
                    // means never run and skips the interval check.
                    long lastExecTime = PwMkvUtil.getLong(
                            "key_uploadDevParamTim_" + userId, 0L);
                    long betweenTime = System.currentTimeMillis() - lastExecTime;
                    int betweenTimeMin = (int) (betweenTime / 1000 / 60);
                    if (lastExecTime > 0 && betweenTimeMin < uploadDevParamsConf.intervalMin) {
                        Logger.info("UploadServerHelper [UploadDevParams]checkUploadDevParam- 距上次上传间隔不满"
                                + uploadDevParamsConf.intervalMin + "分钟，不能上传");
                        return;
                    }

                    if(!uploadDevParamsConf.isRegionSupport()) {
                        Logger.info("UploadServerHelper [UploadDevParams]checkUploadDevParam- 配置服务区域不满足上传");
                        return;
                    }
                    if(!uploadDevParamsConf.isAppVerSupport()) {
                        Logger.info("UploadServerHelper [UploadDevParams]checkUploadDevParam- 配置用户区域app版本不满足上传");
                        return;
                    }
                }
                // The timestamp is written before any device is processed and also on forced runs,
                // so a forced run restarts the interval window even if every post later fails.
                PwMkvUtil.setLong("key_uploadDevParamTim_" + userId, System.currentTimeMillis());

                // Read once per run and written into key 30001 for every device.
                final boolean isPhoneNotificationEnable =
                        NotificationManagerCompat.from(context).areNotificationsEnabled();
                Logger.info("UploadServerHelper [UploadDevParams]checkUploadDevParam- START LOOP DEVICES SIZE:" + devices.size());
                int loopIndex = 0;
                for (PwDevice dev : devices) {
                    // Null, shared and offline devices are skipped; loopIndex counts only the
                    // devices that are processed and appears only in logs.
                    if (dev != null && !dev.isShared() && dev.isOnline()) {
                        int did = dev.getDeviceId();
                        Logger.info("UploadServerHelper [UploadDevParams]checkUploadDevParam - LOOP_DEV MATCH: " + dev.getMac()
                                + " did: " + did + " isLowPower: " + dev.isLowPower() + " loopIndex: " + loopIndex);
                        boolean hasCloudAbility = PwSdkManager.getInstance().isHasCloudWitchCache(did);
                        // A flag value of exactly 1 selects the batch builder; any other value
                        // uses the full per-key builder.
                        int batchPropertyFlag = PwSdkManager.getInstance().getDeviceFunFeatureFromCache(did).funBatchPropertyFlag;
                        Logger.info("UploadServerHelper [UploadDevParams]checkUploadDevParam - PARAM isCloudAvailable: " + hasCloudAbility + " funBatchPropertyFlag: " + batchPropertyFlag);
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty(PwConstProperty.toStr(30001), isPhoneNotificationEnable ? "1" : "0");
                        // The time zone name goes both into key 19001 of the params and into the
                        // model's timezone field; "-1" is used for both when the read fails.
                        PwModTimeZone pwModTimeZone = PwSdk.PwModuleDevice.getTimeZone(did);
                        String timeName = null != pwModTimeZone ? pwModTimeZone.getTimeName() : "-1";
                        jsonObject.addProperty(String.valueOf(19001), timeName);

                        String jsonBodyStr;
                        if(batchPropertyFlag == 1) {
                            jsonBodyStr = getDevPropertyBatch(did, dev, hasCloudAbility, jsonObject);
                        } else {
                            jsonBodyStr = getDevProperty(did, dev, hasCloudAbility, jsonObject);
                        }
                        Logger.info("UploadServerHelper [UploadDevParams]checkUploadDevParam - propertyJsonStr: " + jsonBodyStr);
                        ModelPostDevParams modelPostDevParams = new ModelPostDevParams();
                        modelPostDevParams.appCode = appCode;
                        modelPostDevParams.userId = userId;
                        modelPostDevParams.userName = userName;
                        modelPostDevParams.deviceId = did;
                        modelPostDevParams.deviceUuid = dev.getMac();
                        modelPostDevParams.timezone = timeName;
                        modelPostDevParams.params = jsonBodyStr;
                        Logger.info("UploadServerHelper [UploadDevParams]checkUploadDevParam - ModelPostDevParams: " + modelPostDevParams);

                        // Each device is posted separately and without waiting; both callbacks
                        // only log, so a failure is neither retried nor undone in the stored
                        // timestamp.
                        RetrofitManager.getInstance().createService(AbilityApi.class, "http://cl-gateway.example:8990")
                                .postDevParam(modelPostDevParams)
                                .enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, Throwable t) {
                                        Logger.info("UploadServerHelper [UploadDevParams]checkUploadDevParam - postUploadDevParam Throwable: " + t);
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) {
                                        PwNetDataBase netDataBase = (PwNetDataBase) response.body();
                                        Logger.info("UploadServerHelper [UploadDevParams]checkUploadDevParam - postUploadDevParam netDataBase: " + netDataBase);
                                        if (null != netDataBase && netDataBase.isSuccess()) {
                                            Logger.info("UploadServerHelper [UploadDevParams]checkUploadDevParam -  postUploadDevParam success");
                                        }
                                    }
                                });
                        loopIndex++;
                    } else {
                        Logger.warn("UploadServerHelper [UploadDevParams]checkUploadDevParam - LOOP_DEV JUMP: "
                                + (dev != null ? (dev.getMac() + " " + dev.getDeviceId()) : "null")
                                + " isShared: " + (dev != null ? dev.isShared() : "null") + " isOnline: " + (dev != null ? dev.isOnline() : "null")
                                + " ,CONTINUE next, loopIndex: " + loopIndex
                        );
                    }
                }
            }
        });
    }

    /**
     * 获取本地所有在线、非分享的低功耗设备，组装电池分析参数并上传
     * 非强制时距上次上传需满 6 个小时
     */
    public synchronized void checkUploadLowPowerDevParam(boolean isForceUpload) {
        Logger.info("UploadServerHelper checkUploadLowPowerDevParam - isForceCheckDev: " + isForceUpload
                + ", isImplUploadLowPowerInfoMethod: " + isImplUploadLowPowerInfoMethod);
        // The flag is set before the due check, so even a non-forced call that returns because the
        // window has not passed blocks every later call for this instance, forced ones included.
        if (isImplUploadLowPowerInfoMethod) {
            Logger.warn("UploadServerHelper checkUploadLowPowerDevParam 方法正在或已经被执行过，不重复处理");
            return;
        }

        List<PwDevice> devices = DataRepoDevices.getInstance().getDeviceList();
        if (CollectUtil.isEmpty(devices)) {
            Logger.warn("UploadServerHelper checkUploadLowPowerDevParam getDeviceList 设备列表为空");
            return;
        }
        isImplUploadLowPowerInfoMethod = true;

        // The upload is marked done before the task starts, so a run whose posts all fail still
        // waits for the next window.
        if(!isForceUpload) {
            if (!MkvHelper.isLowPowerDeviceLogUploadDue()) {
                Logger.warn("UploadServerHelper checkUploadLowPowerDevParam 上次上传到现在还未到6个小时，不再上传");
                return;
            }
            MkvHelper.markLowPowerDeviceLogUploaded();
        }

        Logger.info("UploadServerHelper checkUploadLowPowerDevParam - start to loop find low power dev");
        // Devices are processed one at a time on the background task; each SDK call blocks until
        // it returns, so one slow device delays the rest.
        ThreadExeUtil.execFuture("checkUploadLowPowerDevParam", new Runnable() {
            @Override
            public void run() {
                for (PwDevice dev : devices) {
                    // Only online, owned, low-power devices get a battery log; everything else is
                    // skipped without a log line.
                    if (!dev.isOnline() || dev.isShared() || !dev.isLowPower()) {
                        continue;
                    }
                    Logger.info("UploadServerHelper checkUploadLowPowerDevParam - LOOP devList, FIND LOW POWER DEV:"
                            + " " + dev.getDeviceName() + ", did: " + dev.getDeviceId() + ", mac: " + dev.getMac());

                    int did = dev.getDeviceId();
                    // log carries the counters and durations, while extraLog collects user,
                    // platform and device state and is serialized into log.extra only after all
                    // fields are filled.
                    ModelPostBatteryAnalyzeLog log = new ModelPostBatteryAnalyzeLog();
                    log.deviceUuid = dev.getMac();
                    ModelPostBatteryAnalyzeExtraLog extraLog = new ModelPostBatteryAnalyzeExtraLog();
                    extraLog.userId = userId;
                    extraLog.appCode = appCode;
                    extraLog.platform = "android";

                    // TF alarm indexes are read only when the card state is OK, and cloud indexes
                    // only when the cloud state is above zero; if neither holds, every day's count
                    // keeps the model's starting value.
                    PwModTfState tfState = PwSdkManager.getInstance().getDeviceTfStateWithCache(dev, true);
                    boolean isTfStateOk = (null != tfState) && tfState.isTfStateOk();
                    Logger.info("UploadServerHelper checkUploadLowPowerDevParam - checkTfCardAvailable isTfStateOk: " + CollectUtil.isTrue(isTfStateOk));
                    int hasCloud = PwSdkManager.getInstance().getCloudStateWithCache(did, true);
                    extraLog.orderEnable = hasCloud;
                    Logger.info("UploadServerHelper checkUploadLowPowerDevParam - checkCloudPlanAvailable hasCloud: " + hasCloud);

                    // 获取今天及往前 3 天的数据
                    Calendar today = Calendar.getInstance();
                    // The calendar keeps the current time of day; each add of -1 day moves back
                    // one calendar day and crosses month and year boundaries, so the 1st of a
                    // month becomes the last day of the month before.
                    today.setTime(new Date(System.currentTimeMillis()));
                    Logger.info("UploadServerHelper checkUploadLowPowerDevParam - calendar yyMMdd 今天: " + today.get(Calendar.YEAR) + "/" + today.get(Calendar.MONTH) + "/" + today.get(Calendar.DAY_OF_MONTH));
                    PwModAlarmIndex tfAlarmIndexDay1 = null;
                    PwModAlarmIndex cloudAlarmIndexDay1 = null;
                    if (isTfStateOk) {
                        tfAlarmIndexDay1 = PwSdkManager.getInstance().getIpcTfAlarmIndex(did, today.getTimeInMillis());
                    }
                    if (hasCloud > 0) {
                        cloudAlarmIndexDay1 = PwSdkManager.getInstance().getIpcCloudAlarmIndex(did, today.getTimeInMillis());
                    }
                    // AlarmIndexUtil.transform merges the TF and cloud indexes for one day; the
                    // field is set from the merged list's size only when that list is not empty.
                    List<PwModAlarmItem> alarmList = AlarmIndexUtil.transform(tfAlarmIndexDay1, cloudAlarmIndexDay1);
                    if (!CollectUtil.isEmpty(alarmList)) {
                        log.alarmAmountCurrent = alarmList.size();
                    }

                    today.add(Calendar.DAY_OF_MONTH, -1);
                    Logger.info("UploadServerHelper checkUploadLowPowerDevParam - calendar yyMMdd 昨天: " + today.get(Calendar.YEAR) + "/" + today.get(Calendar.MONTH) + "/" + today.get(Calendar.DAY_OF_MONTH));
                    PwModAlarmIndex tfAlarmIndexDay2 = null;
                    PwModAlarmIndex cloudAlarmIndexDay2 = null;
                    if (isTfStateOk) {
                        tfAlarmIndexDay2 = PwSdkManager.getInstance().getIpcTfAlarmIndex(did, today.getTimeInMillis());
                    }
                    if (hasCloud > 0) {
                        cloudAlarmIndexDay2 = PwSdkManager.getInstance().getIpcCloudAlarmIndex(did, today.getTimeInMillis());
                    }
                    List<PwModAlarmItem> alarmList2 = AlarmIndexUtil.transform(tfAlarmIndexDay2, cloudAlarmIndexDay2);
                    if (!CollectUtil.isEmpty(alarmList2)) {
                        log.alarmAmountPast1 = alarmList2.size();
                    }

                    today.add(Calendar.DAY_OF_MONTH, -1);
                    Logger.info("UploadServerHelper checkUploadLowPowerDevParam - calendar yyMMdd 前天: " + today.get(Calendar.YEAR) + "/" + today.get(Calendar.MONTH) + "/" + today.get(Calendar.DAY_OF_MONTH));
                    PwModAlarmIndex tfAlarmIndexDay3 = null;
                    PwModAlarmIndex cloudAlarmIndexDay3 = null;
                    if (isTfStateOk) {
                        tfAlarmIndexDay3 = PwSdkManager.getInstance().getIpcTfAlarmIndex(did, today.getTimeInMillis());
                    }
                    if (hasCloud > 0) {
                        cloudAlarmIndexDay3 = PwSdkManager.getInstance().getIpcCloudAlarmIndex(did, today.getTimeInMillis());
                    }
                    List<PwModAlarmItem> alarmList3 = AlarmIndexUtil.transform(tfAlarmIndexDay3, cloudAlarmIndexDay3);
                    if (!CollectUtil.isEmpty(alarmList3)) {
                        log.alarmAmountPast2 = alarmList3.size();
                    }

                    today.add(Calendar.DAY_OF_MONTH, -1);
                    Logger.info("UploadServerHelper checkUploadLowPowerDevParam - calendar yyMMdd 大前天: " + today.get(Calendar.YEAR) + "/" + today.get(Calendar.MONTH) + "/" + today.get(Calendar.DAY_OF_MONTH));
                    PwModAlarmIndex tfAlarmIndexDay4 = null;
                    PwModAlarmIndex cloudAlarmIndexDay4 = null;
                    if (isTfStateOk) {
                        tfAlarmIndexDay4 = PwSdkManager.getInstance().getIpcTfAlarmIndex(did, today.getTimeInMillis());
                    }
                    if (hasCloud > 0) {
                        cloudAlarmIndexDay4 = PwSdkManager.getInstance().getIpcCloudAlarmIndex(did, today.getTimeInMillis());
                    }
                    List<PwModAlarmItem> alarmList4 = AlarmIndexUtil.transform(tfAlarmIndexDay4, cloudAlarmIndexDay4);
                    if (!CollectUtil.isEmpty(alarmList4)) {
                        log.alarmAmountPast3 = alarmList4.size();
                    }
                    // The sum covers only the three past days, not today: counts 4, 2 and 5 give
                    // 11 while alarmAmountCurrent stays separate.
                    log.alarmAmountPast3Sum = log.alarmAmountPast1 + log.alarmAmountPast2 + log.alarmAmountPast3;

                    ResponseObject ro = PwSdk.PwModuleDevice.getLowPowerDeviceStatistic(did);
                    Logger.info("UploadServerHelper checkUploadLowPowerDevParam - getLowPowerDeviceStatistic responseObject: " + ro);
                    // The instanceof check also rejects a null payload, so the statistic fields
                    // are filled only from a successful response of the expected type.
                    if (null != ro && ro.isSuc() && ro.getResponseObject0() instanceof PwModLowpowerDeviceStatistic) {
                        PwModLowpowerDeviceStatistic statistic = (PwModLowpowerDeviceStatistic) ro.getResponseObject0();
                        log.totalOnlineDuration = statistic.getTotalHours();
                        log.workDuration = statistic.getWorkHours();
                        log.sleepDuration = statistic.getSleepHours();
                        extraLog.alarmAmount = statistic.getAlarmTimes();
                        log.alarmSecondAmount = statistic.getAlarmSec();
                    }
                    ro = PwSdk.PwModuleAlarm.getAlarmZones(did);
                    Logger.info("UploadServerHelper checkUploadLowPowerDevParam - getAlarmZones responseObject: " + ro);
                    // This read uses the alarm module and accepts result code 0, unlike the isSuc
                    // checks elsewhere; hasAlarmArea becomes 1 at the first enabled zone and is
                    // otherwise left at its starting value.
                    if (null != ro && ro.getResCode() == 0 && ro.getResponseObject0() instanceof AlarmZoneListResponse) {
                        AlarmZoneListResponse alarmZoneListResponse =
                                (AlarmZoneListResponse) ro.getResponseObject0();
                        if (!CollectUtil.isEmpty(alarmZoneListResponse.result)) {
                            for (PwModAlarmZone zone :
                                    alarmZoneListResponse.result) {
                                if (zone.isEnable()) {
                                    log.hasAlarmArea = 1;
                                    break;
                                }
                            }
                        }
                    }

                    PwDeviceWorkMode workMode = null;
                    workMode = PwSdk.PwModuleDevice.getDevWorkMode(did);
                    Logger.info("UploadServerHelper checkUploadLowPowerDevParam - getDevWorkMode deviceWorkMode: " + workMode);
                    // A work-mode read supplies work mode, alarm interval and both storage
                    // durations at once; when it fails, the interval and the card and cloud
                    // recording times are each read separately and workMode stays unset.
                    if (null != workMode) {
                        log.workMode = workMode.getWorkMode();
                        log.alarmInterval = workMode.getSleepDuration();
                        log.tfStorageDuration = workMode.getTfRecordDuration();
                        log.cloudStorageDuration = workMode.getCloudRecordDuration();
                    } else {
                        PwModAlarmTimeInterval interval =
                                PwSdk.PwModuleDevice.getAlarmSettingTimeInterval(did);
                        Logger.info("UploadServerHelper checkUploadLowPowerDevParam - getAlarmSettingTimeInterval alarmTimeInterval: " + interval);
                        if (null != interval) {
                            log.alarmInterval = interval.getTime();
                        }
                        ResponseInt responseInt = PwSdk.PwModuleDevice.getCardRecordingTime(did);
                        Logger.info("UploadServerHelper checkUploadLowPowerDevParam - getCardRecordingTime responseInt: " + responseInt);
                        if (null != responseInt) {
                            log.tfStorageDuration = responseInt.getResponseInt0();
                        }
                        responseInt = PwSdk.PwModuleDevice.getCloudRecordingTime(did);
                        Logger.info("UploadServerHelper checkUploadLowPowerDevParam - getCloudRecordingTime responseInt: " + responseInt);
                        if (null != responseInt) {
                            log.cloudStorageDuration = responseInt.getResponseInt0();
                        }
                    }

                    // This is a live power-state read, not the cache; a result is stored through
                    // MkvHelper and the device list is asked to refresh that item so it shows the
                    // new battery level.
                    PwModLowPowerState powerState = PwSdkManager.getInstance().getDevicePowerState(did);
                    Logger.info("UploadServerHelper checkUploadLowPowerDevParam - getDevicePowerState powerState: " + powerState);
                    if (null != powerState) {
                        MkvHelper.setDevBatteryConfig(did, powerState);
                        log.batteryEnergy = powerState.getBatteryPercent();
                        extraLog.isCharging = powerState.isCharging();
                        DataRepoDevices.getInstance().notifyRefreshDeviceItem(did, "UploadServerHelper checkUploadLowPowerDevParam");
                    }

                    PwModDevWifiInfo wifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoWithCache(did);
                    if (null != wifiInfo) {
                        extraLog.wifiStrength = wifiInfo.getWifiIntensity();
                    }
                    // The device's own offset in seconds is sent here, while
                    // uploadDevWorkStateInfo sends the phone's offset instead.
                    PwModTimeZone timeZone = PwSdk.PwModuleDevice.getTimeZone(did);
                    Logger.info("UploadServerHelper checkUploadLowPowerDevParam - getTimeZone devTimezone: " + timeZone);
                    if (null != timeZone) {
                        log.deviceTimezone = timeZone.getTimeOffsetSec();
                    }


                    ResponseObject ro_pir = null;
                    if (dev.isLowPower()) {
                        ro_pir = PwSdk.PwModuleDevice.getAlarmLowPower(did);
                    } else {
                        if (dev.isSupportAlarmPir()) {
                            ro_pir = PwSdk.PwModuleDevice.getAlarmCombind(did);
                        } else {
                            ro_pir = PwSdk.PwModuleDevice.getAlarmNormal(did);
                        }
                    }
                    Logger.info("UploadServerHelper checkUploadLowPowerDevParam - getAlarmLowPower responseObject: " + ro_pir);
                    // alarmEnable is taken from the motion part of the alarm state only when the
                    // response succeeded, carries a PwModAlarmState and has a motion section.
                    if (null != ro_pir && ro_pir.isSuc() && ro_pir.getResponseObject0() instanceof PwModAlarmState) {
                        PwModAlarmState pwModAlarmState = (PwModAlarmState) ro_pir.getResponseObject0();
                        if (null != pwModAlarmState.getMotion()) {
                            extraLog.alarmEnable = pwModAlarmState.getMotion().getDetectEnable();
                        }
                    }

                    // Serialized after every extraLog field is set, so any field set after this
                    // line would not reach the server.
                    log.extra = GsonUtils.toJson(extraLog);
                    // Sent without waiting; the callbacks keep references to dev and log and only
                    // log the outcome.
                    RetrofitManager.getInstance().createService(AbilityApi.class, "http://cl-gateway.example:8990")
                            .postBatteryAnalyzeLog(log)
                            .enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, Throwable t) {
                                    Logger.info("UploadServerHelper checkUploadLowPowerDevParam -  UPLOAD DEV-"
                                            + dev.getDeviceName() +  " PARAM FAILED, " + t);
                                }

                                @Override
                                public void onResponse(Call call, Response response) {
                                    PwNetDataBase netDataBase = (PwNetDataBase) response.body();
                                    Logger.info("UploadServerHelper checkUploadLowPowerDevParam - netDataBase: " + netDataBase);
                                    if (null != netDataBase && netDataBase.isSuccess()) {
                                        Logger.info("UploadServerHelper checkUploadLowPowerDevParam - UPLOAD DEV-" + dev.getDeviceName() + ",\n param: " + String.valueOf(log) + ",\n SUCCESS - SUCCESS - SUCCESS");
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Throttled only by the stored six-hour due check, with no in-memory flag and no
     * synchronization; the upload is marked before the task starts, so a failed run waits for the
     * next window.
     */
    public void uploadDevWorkStateInfo() {
        if (!MkvHelper.isLowPowerWorkStateLogUploadDue()) {
            Logger.warn("UploadServerHelper uploadDevWorkStateInfo -  上次上传到现在间隔小于 6h, 暂不上传");
            return;
        }
        MkvHelper.markLowPowerWorkStateLogUploaded();
        ThreadExeUtil.execFuture("uploadDevWorkStateInfo", new Runnable() {
            @Override
            public void run() {
                // The device list is read inside the task, so it reflects the devices known when
                // the task runs rather than when the call was made.
                List<PwDevice> devices = DataRepoDevices.getInstance().getDeviceList();
                Gson gson = new Gson();
                // The protocol list is fetched once per run and shared by all devices; when it is
                // empty no device collects any parameters and nothing is uploaded.
                List<Integer> list = getProtocols();
                for (PwDevice dev : devices) {
                    if (!dev.isOnline() || dev.isShared()) {
                        continue;
                    }

                    TDeviceWorkOverviewDTO workOverviewDTO = new TDeviceWorkOverviewDTO();
                    workOverviewDTO.setDeviceId((long)dev.getDeviceId());
                    workOverviewDTO.setDeviceUuid(dev.getMac());
                    workOverviewDTO.setPlatform("Android");
                    workOverviewDTO.setUserId((long)userId);
                    workOverviewDTO.setUsername(userName);
                    // The phone's current offset is divided by 1000 and sent as a string, so an
                    // offset of 28800000 becomes "28800".
                    workOverviewDTO.setTimezone(""+(TimeZoneUtil.getCurrTimeZoneOffSet()/1000));
                    workOverviewDTO.setAppVersion(AppUtils.getAppVersion(AppProject.getContext()));
                    List<PwModDeviceWorkParams> deviceWorkParamsList = new ArrayList<>();
                    // Codes are read in server order and reading stops at the first failure,
                    // keeping what came before; with codes 1, 2 and 3 and code 2 failing, only
                    // code 1's parameters are sent. A reply is also rejected when its code or
                    // device id does not match the request.
                    for (Integer code : list) {
                        ResponseObject responseObject = PwSdk.PwModuleDevice.getDeviceWorkParams(userId, dev.getDeviceId(), code);
                        PwModDeviceWorkParams deviceWorkParams = responseObject != null ? (PwModDeviceWorkParams)responseObject.getResponseObject0(): null;
                        // 任一协议读取失败即停止读取后续协议
                        if (responseObject == null || !responseObject.isSuc() || responseObject.isUnsupported() || deviceWorkParams == null || deviceWorkParams.getCode() != code || deviceWorkParams.getDeviceId() != dev.getDeviceId()) {
                            break;
                        }
                        Logger.info("UploadServerHelper: " + deviceWorkParams);
                        int[] data = deviceWorkParams.getData();
                        if (data != null) {
                            Logger.info("deviceWorkParams data is :" + data);
                        } else {
                            Logger.info("deviceWorkParams data is null");
                        }

                        deviceWorkParamsList.add(deviceWorkParams);
                    }
                    // The upload runs synchronously on the worker thread; an exception for one
                    // device is caught here, so the loop moves on to the next device.
                    try {
                        if (!deviceWorkParamsList.isEmpty()) {
                            workOverviewDTO.setData(gson.toJson(deviceWorkParamsList));
                            Logger.info("workOverviewDTO data is : "+workOverviewDTO.getData());
                            Response call = RetrofitManager.getInstance().createService(PwServiceApi.class, "http://cl-gateway.example:8990").uploadDeviceWorkOverview(workOverviewDTO).execute();
                            // Only HTTP status 200 counts as success; the response body is not
                            // inspected.
                            if (call.code() == 200) {
                                Logger.info("workOverviewDTO upload success");
                            } else {
                                Logger.info("workOverviewDTO upload failed");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns the protocol codes parsed as integers, or an empty list on any failure; a non-200
     * status, a missing body, or one unparsable protocol string all end in the empty list, because
     * the exception discards the partly built list.
     */
    private List<Integer> getProtocols() {
        try {
            // Runs synchronously, so it must be called from a background thread, as
            // uploadDevWorkStateInfo does.
            Response request = RetrofitManager.getInstance().createService(PwServiceApi.class, "http://cl-gateway.example:8990").getProtocolFromServer(1, 100).execute();
            Logger.info("getProtocols response code: "+request.code());
            if (request.code() == 200) {
                Logger.info("getProtocols success");
                List<TProtocolDTO> protocolList = ((PageData) ((PwNetDataBase) request.body()).data).getList();
                List<Integer> list = new ArrayList<>();
                for (TProtocolDTO protocolDTO : protocolList) {
                    list.add(Integer.valueOf(Integer.parseInt(protocolDTO.getProtocol())));
                }
                return list;
            }
        } catch (Exception e) {
            Logger.info(e.getMessage());
        }

        Logger.info("getProtocols failed");
        return new ArrayList<>();
    }

    /**
     * Posts a single record for the given device on a background task; a null device sends an
     * empty device id instead of failing.
     */
    public void uploadTfFormatISuccessInfo(PwDevice dev) {
        ThreadExeUtil.execGlobal("uploadTfFormatISuccessInfo", new Runnable() {
            @Override
            public void run() {
                ModelPostDeleteCloudInfo postDeleteCloudInfo = new ModelPostDeleteCloudInfo();
                // Uses the same fixed value 204 as appCode, written directly rather than read from
                // the field.
                postDeleteCloudInfo.appId = 204;
                postDeleteCloudInfo.userId = userId;
                // The account name is read from AppClient when the task runs, not from the
                // userName captured in the constructor.
                postDeleteCloudInfo.userAccount = AppClient.getInstance().getUserServerName();
                postDeleteCloudInfo.deviceUuid = null != dev ? dev.getMac() : "";
                Logger.info("UploadServerHelper" + "uploadTfFormatISuccessInfo - postDeleteCloudInfo: "
                        + postDeleteCloudInfo);
                // Sent without waiting; both callbacks only log, so a failed post is not retried.
                RetrofitManager.getInstance().createService(AbilityApi.class, "http://cl-gateway.example:8990")
                        .postDeleteCloudInfo(postDeleteCloudInfo)
                        .enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, Throwable t) {
                                Logger.info("UploadServerHelper" + "uploadTfFormatISuccessInfo -  UploadUnitParam onFailure: " + t);
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                PwNetDataBase netDataBase = (PwNetDataBase) response.body();
                                Logger.info("UploadServerHelper" + "uploadTfFormatISuccessInfo - netDataBase: " + netDataBase);
                                if (null != netDataBase && netDataBase.isSuccess()) {
                                    Logger.info("UploadServerHelper[uploadTfFormatISuccessInfo -  UploadUnitParam success");
                                }
                            }
                        });
            }
        });
    }
}
