/*
 * Implements the device request interface by forwarding each call to native SDK functions or to
 * the PwSdk device, alarm and system modules, and makes one HTTP call through Retrofit. Most
 * methods wrap the call in a loop of at most RETRY_COUNT attempts that stops on success, on an
 * unsupported reply, or on a non-timeout error, and then returns the last response, which may
 * still be null or a failure. For shared devices, several methods look up the device in
 * DeviceManager's data source and resolve an owner user id to send with the request. Devices that
 * are unshared or missing from the data source send 0 instead. The class keeps no instance state,
 * and every call blocks until its result is read, including the Retrofit call, which uses
 * execute().
 */
package com.pw.sdk.android.device.request;

import retrofit2.Call;
import retrofit2.Response;
import trace.TraceLog;

import android.text.TextUtils;


import app.date.DateUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.http.AbilityMallApi;
import com.pw.sdk.android.util.PwResponseUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.jni.AlarmLinkageState;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.jni.ClientPirTestMode;
import com.pw.sdk.core.jni.PicIndexData;
import com.pw.sdk.core.jni.ProtoPicServerParam;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.jni.ValueAddedServiceMsg;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.model.PwModRecordUploadState;
import com.pw.sdk.core.model.PwModVideoFrameParam;
import com.pw.sdk.core.model.net.PwNetDataBase;
import com.pw.sdk.core.param.ParamDeviceBase;
import com.pw.sdk.core.param.bind.ParamAppBindInfo;
import com.pw.sdk.core.param.device.ParamPicListV2;
import com.pw.sdk.core.param.device.ParamShareDevice;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import network.RetrofitManager;
import collection.ListUtils;
import logging.Logger;

/**
 * Stateless, so one instance can serve any number of devices. Each method takes the device or user
 * id as its first parameter and reads shared-device details from DeviceManager's data source at
 * call time.
 */
public class PwDeviceRequest implements ItfDeviceRequest {

    private static final String TAG = "PwDeviceRequest";
    /**
     * Upper bound on attempts in every retry loop below: 2 means one first try plus at most one
     * retry.
     */
    public static final int RETRY_COUNT = 2;

    /**
     * Retry rule used by most methods here: stop on success or unsupported; also stop on any other
     * non-null response that is not a timeout; retry only on null or timeout. With two attempts, a
     * timeout followed by another timeout returns the second timeout response.
     */
    @Override
    public ResponseInt modifyTodayCloudIndex(int deviceId, int indexType) {
        ResponseInt response = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            response = PwNativeApi.nModifyIpcTodayIndex(deviceId, indexType);
            if (response != null && (response.isSuc() || response.isUnsupported())) {
                break;
            }
            // A non-null, non-timeout failure is final: retrying would likely give the same error.
            if (response != null && !response.isTimeOutError()) {  //不是超时0,
                break;
            }
        }
        return response;
    }


    @Override
    public ResponseInt getTrackState(int devId) {
        ResponseInt response = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            response = PwNativeApi.nGetTrackState(devId);
            if (response != null && (response.isSuc() || response.isUnsupported())) {
                break;
            }
            if (response != null && !response.isTimeOutError()) {  //不是超时0,
                break;
            }
        }
        return response;
    }

    /**
     * Fetches the order as a JSON string through the shared retry rule, then parses it into
     * PwDevOrder. Returns null when no success data is present or when parsing fails.
     */
    @Override
    public PwDevOrder getAbilityOrder(int deviceId) {
        ResponseObject response = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            response = PwNativeApi.nGetDevOrderFromServer(deviceId);
            if (response != null && (response.isSuc() || response.isUnsupported())) {
                break;
            }
            if (response != null && !response.isTimeOutError()) {  //不是超时0,
                break;
            }
        }
        // Yields data only for a successful response. A null, failed or unsupported response leads
        // to the empty check and a null result.
        String data = PwResponseUtil.getSuccessData(response, String.class);
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        try {
            // Newlines and tabs are removed before parsing, so a payload such as "{\n\t\"a_b\":1}"
            // becomes "{\"a_b\":1}".
            data = data.replaceAll("[\\n\\t]", "");
            GsonBuilder builder = new GsonBuilder();
            // Maps snake_case JSON keys to camelCase fields, so a key like "order_id" fills a
            // field named orderId.
            builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
            Gson gson = builder.create();
            return gson.fromJson(data, PwDevOrder.class);
        } catch (Exception e) {
            // Any parse error, including malformed JSON, is logged with the raw data and turned
            // into a null return instead of an exception.
            Logger.error("[PwDeviceRequest]getAbilityOrder() parse fail, data=[" + data + "], deviceId = [" + deviceId + "]", e);
        }
        return null;
    }

    @Override
    public int getDevicePrivacyMask(int userId, boolean isPublicEncrypt) {
        return PwSdk.PwModuleDevice.getDevicePrivacyMask(userId, isPublicEncrypt);
    }

    /**
     * Joins the uuids into one comma-separated query parameter and performs a blocking HTTP call.
     * Returns null for an empty or null list, on an IOException, or when no response arrives.
     */
    @Override
    public PwNetDataBase<String[]> getDeviceListWithUnionParams(List<String> uuids) {
        if (ListUtils.isEmpty(uuids)) {
            Logger.log("[PwDeviceRequest]getDeviceListWithUnionParams() return null, param is empty. uuidList=[" + uuids + "].");
            return null;
        }
        StringBuilder paramBuilder = new StringBuilder();
        for (int i = 0, size = uuids.size(); i < size; i++) {
            String uuid = uuids.get(i);
            // Blank entries are skipped, so ["a", "", "b"] becomes "a,b" with no empty slot
            // between commas.
            if (TextUtils.isEmpty(uuid)) {
                continue;
            }
            // A comma goes in only once something has been appended, so the string never starts
            // with a comma even when leading entries were skipped.
            if (paramBuilder.length() > 0) {
                paramBuilder.append(",");
            }
            paramBuilder.append(uuid);
        }
        String param = paramBuilder.toString();
        AbilityMallApi service = RetrofitManager.getInstance().createService(AbilityMallApi.class, "http://api-gateway.example:8990");
        Call<PwNetDataBase<String[]>> call = service.getDeviceListWithUnionParams(param);
        String url = null;
        Response<PwNetDataBase<String[]>> response = null;
        try {
            // The URL is used only for log messages. Failure to build it is swallowed and leaves
            // url null so the request still runs.
            url = call.request().url().url().toString();
        } catch (Exception ignored) { //防exception
        }
        try {
            // Only IOException is caught here. Other runtime exceptions from execute() propagate
            // to the caller.
            response = call.execute();
        } catch (IOException e) {
            Logger.error("[PwDeviceRequest]getDeviceListWithUnionParams() err. url=[" + url + "], param = [" + param + "].", e);
        }
        if (response == null) {
            Logger.log("[PwDeviceRequest]getDeviceListWithUnionParams() response is null, url=[" + url + "], param=[" + param + "].");
            return null;
        }
        // Retrofit returns a null body for non-2xx responses, so callers can receive null here
        // even though a response arrived.
        PwNetDataBase<String[]> body = response.body();
        Logger.log("[PwDeviceRequest]getDeviceListWithUnionParams() url=[" + url + "], body=[" + body + "].");
        return body;
    }

    @Override
    public ResponseInt getSnoozeAlarmState(int userId) {
        return PwSdk.PwModuleDevice.getSnoozeAlarmInterval(userId);
    }

    /**
     * Makes a single attempt with no retry. Returns true only when a non-null response reports
     * success.
     */
    @Override
    public boolean syncCloudOrder(int userId) {
        PwDevice device = DeviceManager.getDataSource().getDevice(userId);
        boolean shared = false;
        int ownerId = 0;
        // A device missing from the data source is treated as unshared with owner id 0 rather than
        // aborting the sync.
        if (device != null) {
            shared = device.isShared();
            ownerId = PwSdk.PwModuleDevice.getOwnerUserId(userId);
        }
        ResponseBase response = PwNativeApi.nGetCloudOrderFromServer(userId, 2, shared, ownerId);
        return response != null && response.isSuc();
    }

    @Override
    public PwModAlarmIndex getIpcTfAlarmIndex(int userId, long queryTime) {
        return PwSdk.PwModuleAlarm.getIpcTfAlarmIndex(userId, queryTime);
    }

    @Override
    public PwModAlarmIndex getIpcCloudAlarmIndex(int userId, long queryTime) {
        return PwSdk.PwModuleAlarm.getIpcCloudAlarmIndex(userId, queryTime);
    }

    @Override
    public boolean putAppBindInfo(int userId, ParamAppBindInfo paramAppBindInfo) {
        // The native call reports only a boolean, so a failure is logged without any error detail.
        boolean appBindInfo = PwNativeApi.nPutAppBindInfo(userId, paramAppBindInfo);
        if (!appBindInfo) {
            Logger.log("PwDeviceRequest nPutAppBindInfo response :" + appBindInfo);
        }
        return appBindInfo;
    }

    @Override
    public ResponseObject getAlarmZones(int deviceId) {
        return PwSdk.PwModuleAlarm.getAlarmZones(deviceId);
    }

    /**
     * Returns null at once if the device is unknown locally. Otherwise it retries while the result
     * is null or a timeout; any other response, success or failure, ends the loop.
     */
    @Override
    public ResponseObject downloadAlarmPicture(int deviceId, PicIndexData picIndexData) {
        ResponseObject response = null;
        PwDevice deviceInfo = DeviceManager.getDataSource().getDevice(deviceId);
        if (deviceInfo == null) {
            Logger.log("[PwDeviceRequest]downloadAlarmPicture() fail, deviceId = [" + deviceId + "] info is null.");
            return null;
        }
        for (int i = 0; i < RETRY_COUNT; ++i) {
            // The owner id is resolved again on every attempt, so an owner lookup that fails the
            // first time can succeed on the retry.
            int ownerId = 0;
            if (deviceInfo.isShared()) {
                ownerId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
                // For a shared device, 0 means the owner could not be found. The attempt is
                // skipped without calling the download, and if both attempts skip, the method
                // returns null.
                if (ownerId == 0) {
                    Logger.log("[PwDeviceRequest]downloadAlarmPicture() fail, deviceId = [" + deviceId + "] ownerId get fail.");
                    continue;
                }
            }
            response = PwNativeApi.nNetDownLoadPicture(deviceId, picIndexData, ownerId);
            if (response != null && !response.isTimeOutError()) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getAlarmLinkageState(int deviceId) {
        ResponseObject response = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            response = PwNativeApi.nNetGetDevAlarmLinkageState(deviceId);
            if (response != null && (response.isSuc() || response.isUnsupported())) {
                break;
            }
            if (response != null && !response.isTimeOutError()) {  //不是超时0,
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getPirTestMode(int deviceId) {
        ResponseObject response = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            response = PwNativeApi.nGetDevicePirTestMode(deviceId);
            if (response != null && (response.isSuc() || response.isUnsupported())) {
                break;
            }
            if (response != null && !response.isTimeOutError()) {  //不是超时0,
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getAutoLinkageCorrectParam(int deviceId) {
        ResponseObject response = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            response = PwNativeApi.nGetAutoLinkageCorrectParam(deviceId);
            if (response != null && (response.isSuc() || response.isUnsupported())) {
                break;
            }
            if (response != null && !response.isTimeOutError()) {  //不是超时0,
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject setAlarmLinkageState(int deviceId, AlarmLinkageState alarmLinkageState) {
        ResponseObject response = null;
        // A null state returns null before any native call, so callers cannot tell it apart from a
        // call that never got a response.
        if (alarmLinkageState == null) {
            return null;
        }
        for (int i = 0; i < RETRY_COUNT; ++i) {
            response = PwNativeApi.nNetSetDevAlarmLinkageState(deviceId, alarmLinkageState);
            if (response != null && (response.isSuc() || response.isUnsupported())) {
                break;
            }
            if (response != null && !response.isTimeOutError()) {  //不是超时0,
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject setAlarmTrackTypeState(int deviceId, AlarmTrackTypeState alarmTrackTypeState) {
        ResponseObject response = null;
        // As with the linkage setter, a null state returns null without reaching the device.
        if (alarmTrackTypeState == null) {
            return null;
        }
        for (int i = 0; i < RETRY_COUNT; ++i) {
            response = PwNativeApi.nSetAlarmTrackTypeState(deviceId, alarmTrackTypeState);
            if (response != null && (response.isSuc() || response.isUnsupported())) {
                break;
            }
            if (response != null && !response.isTimeOutError()) {  //不是超时0,
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject setPirTestMode(int deviceId, ClientPirTestMode pirTestModeState) {
        ResponseObject response = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            response = PwNativeApi.nSetDevicePirTestMode(deviceId, pirTestModeState);
            if (response != null && (response.isSuc() || response.isUnsupported())) {
                break;
            }
            if (response != null && !response.isTimeOutError()) {  //不是超时0,
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getAlarmTrackTypeState(int deviceId) {
        ResponseObject response = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            response = PwNativeApi.nGetAlarmTrackTypeState(deviceId);
            if (response != null && (response.isSuc() || response.isUnsupported())) {
                break;
            }
            if (response != null && !response.isTimeOutError()) {  //不是超时0,
                break;
            }
        }
        return response;
    }

    /**
     * Builds a ParamPicListV2 from the query day, time zone, device type and owner, then asks the
     * picture server for the list. Returns null if the device is unknown or, when shared, its
     * owner cannot be resolved.
     */
    @Override
    public ResponseObject getAlarmPictureIndex(int deviceId, long queryTime, ProtoPicServerParam serverInfo) {
        ResponseObject response = null;
        PwDevice deviceInfo = DeviceManager.getDataSource().getDevice(deviceId);
        if (deviceInfo == null) {
            Logger.log("[PwDeviceRequest]getAlarmPictureIndex() fail, deviceId = [" + deviceId + "] info is null.");
            return null;
        }
        int ownerId = 0;
        boolean shared = deviceInfo.isShared();
        if (shared) {
            ownerId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            // Unlike downloadAlarmPicture, a failed owner lookup here aborts the whole request
            // instead of skipping one attempt.
            if (ownerId == 0) {
                Logger.log("[PwDeviceRequest]getAlarmPictureIndex() fail, deviceId = [" + deviceId + "] ownerId get fail.");
                return null;
            }
        }
        Calendar calendar = DateUtils.calendarOfDay(queryTime);
        // Converts the calendar's millisecond time to whole seconds, e.g. 1700000000000 ms becomes
        // 1700000000; the int cast holds only while the seconds fit in a signed 32-bit value.
        int dayTimeSec = (int) (calendar.getTimeInMillis() / 1000);
        // getRawOffset excludes daylight saving, so a zone at UTC+8 gives 28800 seconds all year,
        // and a zone at UTC-5 gives -18000 even during summer time.
        int gmtOffset = calendar.getTimeZone().getRawOffset() / 1000;
        // The list type depends only on the 4G flag: 12 for 4G-capable devices, 2 otherwise.
        int type = deviceInfo.isSupport4g() ? 12 : 2;
        ParamPicListV2 param = new ParamPicListV2(deviceId);
        param.setDayTimeSec(dayTimeSec);
        param.setGmtOff(gmtOffset);
        param.setType(type);
        param.setOwnerId(ownerId);
        param.setServerParam(serverInfo);
        for (int i = 0; i < RETRY_COUNT; ++i) {
            response = PwNativeApi.nNetPicSeverGetPicListV2(deviceId, param);
            // This loop stops only on success or a result code of -4. Null, timeout and any other
            // error all use up the second attempt, unlike the shared retry rule.
            if (response != null && (response.isSuc() || response.getResCode() == -4)) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getAlarmPictureLicence(int deviceId) {
        ResponseObject response = null;
        PwDevice deviceInfo = DeviceManager.getDataSource().getDevice(deviceId);
        if (deviceInfo == null) {
            Logger.log("[PwDeviceRequest]getAlarmPictureLicence() fail, deviceId = [" + deviceId + "] info is null.");
            return null;
        }
        // The shared flag is read once and reused for both attempts.
        boolean shared = deviceInfo.isShared();
        for (int i = 0; i < RETRY_COUNT; ++i) {
            response = PwNativeApi.nNetLoginSeverGetLicence(deviceId, shared);
            // Any non-timeout response ends the loop, whether it succeeded or failed.
            if (response != null && !response.isTimeOutError()) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getCloudStorageServerSign(int deviceId, long expireTime, boolean shared, int ownerId) {
        ResponseObject response = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            // A fresh ParamDeviceBase is built for each attempt from the same device id.
            response = PwNativeApi.nGetCloudStorageServerSign(expireTime, new ParamDeviceBase(deviceId), shared, ownerId);
            // The retry decision reads the SDK's global last error rather than a field of this
            // response. A null response always retries, and a failed one retries only while that
            // last error equals 15000.
            if (response != null && (response.isSuc() || PwSdk.PwModuleSystem.getNetSdkLastError() != 15000L)) { //超时做重试
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getVideoFrameParam(int userId) {
        ResponseObject data = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            data = PwNativeApi.nGetVideoFrameParam(userId);
            if (data != null && (data.isSuc() || data.isUnsupported())) {
                break;
            }
            if (data != null && !data.isTimeOutError()) {  //不是超时0,
                break;
            }
        }

        return data;
    }

    @Override
    public ResponseObject setVideoFrameParam(int userId, PwModVideoFrameParam param) {
        ResponseObject data = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            data = PwNativeApi.nSetVideoFrameParam(userId, param);
            if (data != null && (data.isSuc() || data.isUnsupported())) {
                break;
            }
            if (data != null && !data.isTimeOutError()) {  //不是超时0,
                break;
            }
        }

        return data;
    }

    /**
     * Picks the alarm getter from the device's capabilities on every attempt: low-power first,
     * then PIR-capable, else normal. A null device falls through to the normal getter.
     */
    @Override
    public ResponseObject getAlarmState(int userId, PwDevice pwDevice) {
        ResponseObject data = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            // Low-power is checked before PIR support, so a device that has both flags uses the
            // low-power getter.
            if (pwDevice != null && pwDevice.isLowPower()) {
                data = PwSdk.PwModuleDevice.getAlarmLowPower(userId);
            } else if (pwDevice != null && pwDevice.isSupportAlarmPir()) {
                data = PwSdk.PwModuleDevice.getAlarmCombind(userId);
            } else {
                data = PwSdk.PwModuleDevice.getAlarmNormal(userId);
            }
            if (null != data && data.isSuc()) {
                break;
            } else {
                // Retries only when the global last error is 15000. Any other error code is logged
                // and ends the loop with the failed response.
                long error = PwSdk.PwModuleSystem.getNetSdkLastError();
                if (error != 15000L) {
                    Logger.debug(TAG + ":getAlarmState - requestGetAlarmState: " + userId + " error=" + error);
                    break;
                }
            }
        }


        // Logged once after the loop, so the returned object, which may be null, is visible
        // whatever branch ended it.
        Logger.log("PwDeviceRequest [AlarmState]getAlarmState() - deviceId: " + userId + " isLowPower: " + (pwDevice != null && pwDevice.isLowPower()) + " isSupportAlarmPir: " + (pwDevice != null && pwDevice.isSupportAlarmPir()) + " responseObject: " + data);

        return data;
    }

    /**
     * Uses the same three-way capability choice as getAlarmState but makes a single attempt and
     * returns the setter's boolean unchanged.
     */
    @Override
    public boolean setAlarmState(int userId, PwDevice pwDevice, PwModAlarmState pwModAlarmState) {
        boolean result = false;

        Logger.log("PwDeviceRequest [AlarmState]setAlarmState - deviceId: " + userId + " isLowPower: " + (pwDevice != null && pwDevice.isLowPower()) + " isSupportAlarmPir: " + (pwDevice != null && pwDevice.isSupportAlarmPir()) + " alarmState: " + pwModAlarmState);

        if (pwDevice != null && pwDevice.isLowPower()) {
            result = PwSdk.PwModuleDevice.setAlarmLowPower(userId, pwModAlarmState);
        } else if (pwDevice != null && pwDevice.isSupportAlarmPir()) {
            result = PwSdk.PwModuleDevice.setAlarmCombind(userId, pwModAlarmState);
        } else {
            result = PwSdk.PwModuleDevice.setAlarmNormal(userId, pwModAlarmState);
        }

        Logger.log("PwDeviceRequest [AlarmState]setAlarmState - result: " + result);

        return result;
    }

    @Override
    public ResponseObject getAlarmVoiceFileName(int userId) {
        return PwSdk.PwModuleDevice.getAlarmVoice(userId);
    }

    @Override
    public boolean setAlarmVoice(int userId, PwModAlarmVoice pwModAlarmVoice) {
        // The setter returns an int code; only 0 is reported as true, so any nonzero code becomes
        // false.
        int result = PwSdk.PwModuleDevice.setAlarmVoice(userId, pwModAlarmVoice);

        return result == 0;
    }

    @Override
    public ResponseObject getVoiceCoilMotor(int userId) {
        ResponseObject data = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            data = PwNativeApi.nGetVoiceCoilMotor(userId);
            if (data != null && (data.isSuc() || data.isUnsupported())) {
                break;
            }
            // Same retry rule as elsewhere, but the timeout test compares getError() with 15000
            // directly instead of calling isTimeOutError().
            if (data != null && data.getError() != 15000L) {  //不是超时
                break;
            }
        }

        return data;
    }

    @Override
    public int setVoiceCoilMotor(int userId, int onOff, int sensitivity) {
        return PwNativeApi.nSetVoiceCoilMotor(userId, onOff, sensitivity);
    }

    @Override
    public PwModLanguage getCameraVoice(int userId) {
        return PwSdk.PwModuleDevice.getLanguage(userId);
    }

    @Override
    public boolean setCameraVoice(int userId, PwModLanguage pwModLanguage) {
        return PwSdk.PwModuleDevice.setLanguage(userId, pwModLanguage);
    }

    @Override
    public ResponseObject getUpgradeCondition(String cur_ver) {
        // Only null is rejected; an empty version string is passed on to the native call
        // unchanged.
        if (cur_ver == null) {
            Logger.log("[PwDeviceRequest]getUpgradeCondition() product = [NULL] return.");
            return null;
        }
        return PwNativeApi.nGetUpgradeCondition(cur_ver);
    }

    @Override
    public ResponseObject getDevice4gInfo(int deviceId, int flag) {
        ResponseObject result = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            // The device and owner are looked up again on each attempt. A missing device is only
            // logged, and the request still goes out with owner id 0.
            PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
            int ownerId = 0;
            if (device == null) {
                TraceLog.warn("[PwDeviceRequest]get4gDeviceParams(" + deviceId + ") info is null.");
            } else if (device.isShared()) {
                ownerId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
            result = PwNativeApi.nGet4gDeviceParams(deviceId, flag, ownerId);
            // Any non-timeout response ends the loop, including errors and unsupported replies.
            if (result != null && !result.isTimeOutError()) {  //不是超时0,
                break;
            }
        }
        return result;
    }

    @Override
    public ResponseObject getValueAddedService(int deviceId, int dataType) {
        ResponseObject response = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            response = PwNativeApi.nGetValueAddedService(deviceId, dataType);
            if (response != null && (response.isSuc() || response.isUnsupported())) {
                break;
            }
            if (response != null && !response.isTimeOutError()) {  //不是超时0,
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject setValueAddedService(int deviceId, ValueAddedServiceMsg valueAddedServiceMsg) {
        ResponseObject response = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            response = PwNativeApi.nSetValueAddedService(deviceId, valueAddedServiceMsg);
            if (response != null && (response.isSuc() || response.isUnsupported())) {
                break;
            }
            if (response != null && !response.isTimeOutError()) {  //不是超时0,
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getIpcSensor(int deviceId) {
        ResponseObject response = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            boolean shared = false;
            int ownerId = 0;
            // Each attempt re-reads the device so the owner id reflects the current sharing state.
            // A missing device is sent as unshared with owner 0.
            PwDevice deviceInfo = DeviceManager.getDataSource().getDevice(deviceId);
            if (deviceInfo != null) {
                shared = deviceInfo.isShared();
                if (shared) {
                    ownerId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
                }
            }
            // For a shared device whose owner lookup returns 0, that 0 is sent as the owner id; no
            // check is made here.
            response = PwNativeApi.nGetIpcSensor(deviceId, ownerId);
            if (response != null && (response.isSuc() || response.isUnsupported())) {
                break;
            }
            if (response != null && !response.isTimeOutError()) {  //不是超时0,
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject setIpcSensor(int deviceId, int motionSensor) {
        ResponseObject response = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            boolean shared = false;
            int ownerId = 0;
            // Same per-attempt owner resolution as getIpcSensor; the motionSensor value is passed
            // unchanged on every attempt.
            PwDevice deviceInfo = DeviceManager.getDataSource().getDevice(deviceId);
            if (deviceInfo != null) {
                shared = deviceInfo.isShared();
                if (shared) {
                    ownerId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
                }
            }
            response = PwNativeApi.nSetIpcSensor(deviceId, motionSensor, ownerId);
            if (response != null && (response.isSuc() || response.isUnsupported())) {
                break;
            }
            if (response != null && !response.isTimeOutError()) {  //不是超时0,
                break;
            }
        }
        return response;
    }

    /**
     * Retries on null, on error 15000, on the two errors named in the logs (102 and 415), and on
     * any nonzero result code. Only a response with result code 0 and none of those errors is
     * accepted.
     */
    @Override
    public ResponseObject getRecordParam(int userId, int channelIndex) {
        ResponseObject result = null;
        int i = 0;
        for (; i < RETRY_COUNT; ++i) {
            result = PwNativeApi.nGetRecordParam(userId, channelIndex);
            // Continuing here means a null or timed-out result on the last attempt is what the
            // method returns.
            if (result == null || result.getError() == 15000L) {  //超时做重试
                continue;
            }
            if (result.getError() == 102L) {
                Logger.log("PwDeviceRequestgetRecordParam CSP_ERROR_USER_NAME_NOTEXIST");
                continue;
            } else if (result.getError() == 415L) {
                Logger.log("PwDeviceRequestgetRecordParam CSP_ERROR_DEVICE_SN_ID_NOT_MATCH");
                continue;
            } else if (result.getResCode() != 0) {
                continue;
            }
            // The success flag is set explicitly once the result code is 0, so callers can rely on
            // isSuc() even if the native layer did not set it.
            result.setSuc(true);
            Logger.log("PwDeviceRequest getRecordParam: response : " + result.isSuc());
            break;
        }
        // The logged counter shows attempts used: 0 when the first try succeeds, 1 after one
        // retry, and 2 when both attempts failed.
        Logger.log("PwDeviceRequest getRecordParam: response : " + result + "  try : " + i);
        return result;
    }

    @Override
    public boolean setSharePushState(int userId, int duration, int enable) {
        boolean responseB = false;
        int i = 0;
        // Retries only when the native call returns false. A true result ends the loop at once,
        // and two false results make the method return false.
        for (; i < RETRY_COUNT; ++i) {
            responseB = PwNativeApi.nSetSharePushState(userId, duration, enable);
            if (!responseB) {
                Logger.log("PwDeviceRequest setSharePushState - result: " + responseB + " RETRY_COUNT : " + i);
                continue;
            } else {
                break;
            }
        }
        Logger.log("PwDeviceRequest [Share]setSharePushState - result: " + responseB);
        return responseB;
    }

    @Override
    public ResponseObject addShareAccount(int userId, ParamShareDevice paramShareDevice, boolean md5) {
        // A null parameter object returns null before any native call.
        if (paramShareDevice == null) {
            Logger.log("[PwDeviceRequest]addShareAccount() fail, param must not null. deviceId = [" + userId + "], param = [" + paramShareDevice + "], md5Password = [" + md5 + "]");
            return null;
        }
        ResponseObject result = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            result = PwNativeApi.nAddShareAccount(userId, paramShareDevice, md5);
            // Unlike the shared retry rule, any failure that is not unsupported is retried,
            // whether or not it was a timeout.
            if (result == null || (!result.isSuc() && !result.isUnsupported())) {
                continue;
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * Uses the same acceptance rule as getRecordParam: retry on null, 15000, 102, 415 or a nonzero
     * result code, and mark success by hand once the result code is 0.
     */
    @Override
    public ResponseObject getSharePermissionInfo(int userId, int deviceId) {
        ResponseObject result = null;
        int i = 0;
        for (; i < RETRY_COUNT; ++i) {
            result = PwNativeApi.nGetShareExpire(userId, deviceId);
            if (result == null) {
                Logger.log("PwDeviceRequest getSharePermissionInfo: response : null");
                continue;
            } else if (result.getError() == 15000L) {  //超时做重试
                Logger.log("PwDeviceRequestgetSharePermissionInfo CSP_ERROR_TIMEOUT shareUserId = " + userId + " deviceId = " + deviceId);
                continue;
            } else if (result.getError() == 102L) {
                Logger.log("PwDeviceRequestgetSharePermissionInfo CSP_ERROR_USER_NAME_NOTEXIST");
                continue;
            } else if (result.getError() == 415L) {
                Logger.log("PwDeviceRequestgetSharePermissionInfo CSP_ERROR_DEVICE_SN_ID_NOT_MATCH");
                continue;
            } else if (result.getResCode() != 0) {
                continue;
            }
            // As in getRecordParam, the response's own success flag is overwritten so callers see
            // isSuc() true for an accepted reply.
            result.setSuc(true);
            Logger.log("PwDeviceRequest getSharePermissionInfo: response : " + result.isSuc());
            break;
        }
        Logger.log("PwDeviceRequest getSharePermissionInfo: response : " + result + "  try : " + i + "  shareUserId : " + userId + " deviceId = " + deviceId);
        return result;
    }

    /**
     * Unwraps the response into PwModRecordUploadState. Returns null when no response arrived or
     * the response did not succeed, so an unsupported reply also yields null.
     */
    @Override
    public PwModRecordUploadState getRecordUploadState(int userId) {
        ResponseObject response = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            response = PwNativeApi.nGetRecordUploadState(userId);
            if (response != null && (response.isSuc() || response.isUnsupported())) {
                break;
            }
            if (response != null && !response.isTimeOutError()) {  //不是超时0,
                break;
            }
        }
        if (response == null) {
            Logger.log("PwDeviceRequest getRecordUploadState failed  response is null");
            return null;
        }
        if (!response.isSuc()) {
            Logger.log("PwDeviceRequest getRecordUploadState failed  getResCode : " + response.getResCode());
            return null;
        }
        // The first response object is cast directly, so the native layer must put a
        // PwModRecordUploadState there on success.
        return (PwModRecordUploadState) response.getResponseObject0();
    }

    @Override
    public ResponseObject getDeviceWifiInfo(int userId) {
        // Owner resolution happens once before the loop, so both attempts send the same owner id.
        int ownerId = 0;
        PwDevice deviceInfo = DeviceManager.getDataSource().getDevice(userId);
        if (deviceInfo == null) {
            TraceLog.warn("[Request]getDeviceWifiInfo(" + userId + ") info is null.");
        } else if (deviceInfo.isShared()) {
            ownerId = PwSdk.PwModuleDevice.getOwnerUserId(userId);
        }
        ResponseObject result = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            result = PwNativeApi.nGetDeviceWifiInfo(userId, ownerId);
            // Compares this response's own error with 15000, unlike getCloudStorageServerSign and
            // getPowerState, which read the global last error.
            if (result != null && (result.isSuc() || result.getError() != 15000L)) {  //超时做重试
                break;
            }
        }
        return result;

    }

    @Override
    public ResponseObject getDeviceLedState(int device_id) {
        ResponseObject response = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            // The device id is passed unchanged to the light getter, which uses the shared retry
            // rule.
            response = PwNativeApi.nGetLightW(device_id);
            if (response != null && (response.isSuc() || response.isUnsupported())) {
                break;
            }
            if (response != null && !response.isTimeOutError()) {  //不是超时0,
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject setIpcSwitchZoomSensor(int userId, int switchSensor) {
        ResponseObject response = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            boolean shared = false;
            int ownerId = 0;
            // Same per-attempt owner lookup as getIpcSensor; a missing device is sent as unshared
            // with owner 0.
            PwDevice deviceInfo = DeviceManager.getDataSource().getDevice(userId);
            if (deviceInfo != null) {
                shared = deviceInfo.isShared();
                if (shared) {
                    ownerId = PwSdk.PwModuleDevice.getOwnerUserId(userId);
                }
            }
            response = PwNativeApi.nSetIpcSwitchZoomSensor(userId, switchSensor, ownerId);
            if (response != null && (response.isSuc() || response.isUnsupported())) {
                break;
            }
            if (response != null && !response.isTimeOutError()) {  //不是超时0,
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getDeviceAIDetection(int deviceId) {
        ResponseObject result = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            // Goes through the PwSdk device module rather than PwNativeApi but uses the same retry
            // rule.
            result = PwSdk.PwModuleDevice.getDeviceAIDetection(deviceId);
            if (result != null && (result.isSuc() || result.isUnsupported())) {
                break;
            }
            if (result != null && !result.isTimeOutError()) {  //不是超时0,
                break;
            }
        }
        return result;
    }

    @Override
    public int setDeviceAIDetection(int userId, int human, int pet, int car, int trackSensi) {
        // Single attempt; the setter's int result is returned unchanged for the caller to
        // interpret.
        return PwSdk.PwModuleDevice.setDeviceAIDetection(userId, human, pet, car, trackSensi);
    }


    @Override
    public ResponseObject getUpdateState(int userId) {
        // No retry and no owner lookup: the native result, possibly null, is returned as is.
        return PwNativeApi.nGetUpdateState(userId);
    }

    @Override
    public ResponseObject getZoomCorrectionInfo(int deviceId) {
        ResponseObject response = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            boolean shared = false;
            int ownerId = 0;
            // Owner resolution is repeated on each attempt, matching the other shared-aware sensor
            // calls.
            PwDevice deviceInfo = DeviceManager.getDataSource().getDevice(deviceId);
            if (deviceInfo != null) {
                shared = deviceInfo.isShared();
                if (shared) {
                    ownerId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
                }
            }
            response = PwNativeApi.nGetZoomCorrectionInfo(deviceId, ownerId);
            if (response != null && (response.isSuc() || response.isUnsupported())) {
                break;
            }
            if (response != null && !response.isTimeOutError()) {  //不是超时0,
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getPowerState(int userId) {
        // Owner resolution happens once before the loop; an unknown device is treated as unshared
        // with owner 0.
        PwDevice deviceInfo = DeviceManager.getDataSource().getDevice(userId);
        boolean shared = false;
        int ownerUserId = 0;
        if (deviceInfo != null) {
            shared = deviceInfo.isShared();
            if (shared) {
                ownerUserId = PwSdk.PwModuleDevice.getOwnerUserId(userId);
            }
        }
        TraceLog.info("[LowerPower]getPowerState.isShared=" + shared + ",ownerUserId=" + ownerUserId);

        ResponseObject result = null;
        for (int i = 0; i < RETRY_COUNT; ++i) {
            result = PwSdk.PwModuleDevice.getLowPowerBattery(userId, ownerUserId);
            // Like getCloudStorageServerSign, the retry test reads the SDK's global last error, so
            // a null result always retries and a failed one retries only while that error is
            // 15000.
            if (result != null && (result.isSuc() || PwSdk.PwModuleSystem.getNetSdkLastError() != 15000L)) { //超时做重试
                break;
            }
        }
        return result;
    }

    /**
     * A single call with no retry. A device missing locally is logged but still queried with owner
     * 0, and a null response becomes a null calendar.
     */
    @Override
    public RecordCalendar getAlarmCalendar(int direction, int userId, int beginTime, int endTime) {
        int ownerId = 0;
        PwDevice deviceInfo = DeviceManager.getDataSource().getDevice(userId);
        if (deviceInfo == null) {
            Logger.log("getAlarmCalendar called. dev=[" + userId + "] info is null.");
        } else if (deviceInfo.isShared()) {
            ownerId = PwSdk.PwModuleDevice.getOwnerUserId(userId);
        }
        ResponseObject response = PwNativeApi.nGetAlarmCalendar(userId, direction, beginTime, endTime, ownerId);
        if (response != null) {
            // The first response object is cast to RecordCalendar without checking whether the
            // response succeeded.
            return (RecordCalendar) response.getResponseObject0();
        }
        return null;
    }
}
