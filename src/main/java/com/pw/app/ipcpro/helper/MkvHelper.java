/*
 * Stores per-app, per-user and per-device settings in the PwMkvUtil key-value store. Each key is a
 * fixed prefix plus a user id, device id, uuid or "_test" suffix. Cached values with an expiry use
 * two keys, the payload and a "...ValidityTime" key holding now plus a lifetime; the getter
 * returns null or -1 once the current time passes that value. Timestamp pairs work the same way: a
 * "mark" method saves now, and a "due" or "should show" method compares the time elapsed since
 * then with a fixed interval. Objects are kept as JSON strings through JSONUtil, GsonUtils or
 * Gson. User-scoped keys read the AppClient user id at call time, so each call acts on whichever
 * user is current then.
 */
package com.pw.app.ipcpro.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pw.app.ipcpro.model.ad.ModAd;
import com.pw.app.ipcpro.model.ad.ModAdConsumeInfo;
import com.pw.app.ipcpro.model.ad.ModUserAdConsumeInfo;
import com.pw.app.ipcpro.model.device.ModelAlarmFeedbackPack;
import com.pw.app.ipcpro.model.server.card.Data4gCardSubscribe;
import com.pw.app.ipcpro.model.server.http.account.ModThirdRemoteControlData;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvKeySdkConst;
import com.pw.sdk.android.mkv.PwMkvUtil;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModLowPowerState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.GsonUtils;
import logging.Logger;

public abstract class MkvHelper implements PwMkvKeySdkConst {

    /**
     * 获取本地缓存的广告配置，已过期时返回 null
     */
    public static String getAppAdConfig(boolean isTest) {
        // Test and release configs use separate key pairs that differ only by the "_test" suffix,
        // so reads and writes must pass the same isTest flag to meet.
        String keyName = "key_appAdConfig";
        String keyValidityName = "key_appAdConfigValidityTime";
        if (isTest) {
            keyName += "_test";
            keyValidityName += "_test";
        }
        // 校验是否过期
        long validity = PwMkvUtil.getLong(keyValidityName, 0L);
        Logger.info("MkvHelper getAppAdConfWithValidity - validity: " + validity);
        // A missing expiry key reads as 0, so a config that was never saved counts as expired. The
        // comparison is strict, so the config is still returned at exactly the expiry millisecond.
        if (System.currentTimeMillis() > validity) {
            // 存储的时间已失效
            return null;
        }

        // Returns the raw JSON text; parsing is left to the caller.
        return PwMkvUtil.getString(keyName);
    }

    public static void setAppAdConfig(String jsonAdConf, boolean isTest) {
        // Empty input returns early, leaving any earlier config and its expiry as they were.
        if (TextUtils.isEmpty(jsonAdConf)) {
            return;
        }
        String keyName = "key_appAdConfig";
        String keyValidityName = "key_appAdConfigValidityTime";
        if (isTest) {
            keyName += "_test";
            keyValidityName += "_test";
        }

        PwMkvUtil.setString(keyName, jsonAdConf);
        // canUseTime 可使用时间
        long canUseTime = System.currentTimeMillis() + 43200000L;
        // 43200000 ms is 12 hours, so a config saved at 08:00 is served until 20:00. The payload
        // is written before its expiry key.
        PwMkvUtil.setLong(keyValidityName, canUseTime);
    }

    // region user4gCardSubscribe - 云卡相关

    public static Data4gCardSubscribe getUser4gCardSubscribe() {
        // Scoped to the current user id and read with an empty-string default, so a user with
        // nothing saved passes "" to JSONUtil.
        String key = "key_user4gCardSubscribe_" + AppClient.getInstance().getUserId();
        String jsonStr = PwMkvUtil.getString(key, "");
        Logger.info("MkvHelper [4gCardTag] getUser4gCardSubscribe - jsonStr: " + jsonStr);
        return JSONUtil.toJsonData(jsonStr, Data4gCardSubscribe.class);
    }

    public static void saveUser4gCardSubscribe(Data4gCardSubscribe info) {
        if (info == null) {
            return;
        }
        String jsonStr = JSONUtil.toJsonString(info);
        Logger.info("MkvHelper [4gCardTag] updateUser4gCardSubscribe - jsonStr: " + jsonStr);
        // The write is skipped when serialization yields empty text, so a stored subscription is
        // only replaced by a non-empty JSON string.
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        String key = "key_user4gCardSubscribe_" + AppClient.getInstance().getUserId();
        PwMkvUtil.setString(key, jsonStr);
    }
    // endregion

    // region 设备电池电量配置

    public static PwModLowPowerState getDevBatteryConfig(int devId) {
        // Both keys carry the device id, so each device has its own cached state and expiry.
        String keyName = "key_appBatteryConfig_" + devId;
        String keyValidityname = "key_appBatteryValidityTime_" + devId;
        // 校验是否过期
        long validity = PwMkvUtil.getLong(keyValidityname, 0L);
        Logger.info("MkvHelper getDevBatteryConfWithValidity - validity: " + validity);
        // As with the ad config, a device with no expiry key (0) is treated as expired and yields
        // null.
        if (System.currentTimeMillis() > validity) {
            // 存储的时间已失效
            return null;
        }
        String jsonBattery = PwMkvUtil.getString(keyName);
        Logger.info("MkvHelper getDevBatteryConfWithValidity - mkv jsonBattery : " + jsonBattery);
        PwModLowPowerState battery = JSONUtil.toJsonData(jsonBattery, PwModLowPowerState.class);
        Logger.info("MkvHelper getDevBatteryConfWithValidity - battery: " + battery);
        return battery;
    }

    public static void setDevBatteryConfig(int devId, PwModLowPowerState battery) {
        if (battery == null) {
            return;
        }
        String jsonBattery = JSONUtil.toJsonString(battery);
        Logger.info("MkvHelper setDevBatteryConfWithValidity - jsonBattery: " + jsonBattery);
        if (TextUtils.isEmpty(jsonBattery)) {
            return;
        }

        String keyName = "key_appBatteryConfig_" + devId;
        String keyValidityname = "key_appBatteryValidityTime_" + devId;

        PwMkvUtil.setString(keyName, jsonBattery);
        // validityTime 可使用时间
        long validityTime = System.currentTimeMillis() + 3600000L;
        // 3600000 ms is 1 hour. A state saved at 10:15 is returned by getDevBatteryConfig until
        // 11:15, then null until it is saved again.
        PwMkvUtil.setLong(keyValidityname, validityTime);
    }
    // endregion

    // region 本地设备列表 相关
    /**
     * 保存本地设备列表。
     * - true 表示保存成功。
     * - false 表示列表为空（已清除），或者保存失败
     */
    public static boolean updateUserLocalDevices(List list) {
        // list.size() runs before the try block, so a null list throws here instead of being
        // caught below.
        Logger.info("MkvHelper [getDeviceList]updateUserLocalDevices - dataList: " + list.size());
        boolean isSaveSuccess = false;
        try {
            // An empty list writes null under the key instead of "[]". getUserLocalDevices then
            // sees empty text and returns an empty list.
            if (list.isEmpty()) {
                // 直接清除列表即可
                PwMkvUtil.setString("key_userLocalDeviceList_" + AppClient.getInstance().getLatestLoginUserId(), null);
            } else {
                // Serialized as a list of PwDevice, the type getUserLocalDevices parses back, so
                // both sides must keep the same element type.
                String jsonStr = GsonUtils.toJsonType(list, GsonUtils.listTypeOf(PwDevice.class));
                if (jsonStr != null) {
                    PwMkvUtil.setString("key_userLocalDeviceList_" + AppClient.getInstance().getLatestLoginUserId(), jsonStr);
                    isSaveSuccess = true;
                } else {
                    Logger.debug("MkvHelper [getDeviceList]updateUserLocalDevices - toJson jsonStr is null");
                }
            }
        } catch (Exception exception) {
            // Any exception is only logged, and the method returns false.
            Logger.debug("MkvHelper [getDeviceList]updateUserLocalDevices - Exception: " + exception);
        }
        return isSaveSuccess;
    }

    public static List getUserLocalDevices() {
        // The result is never null: missing, empty or unparsable JSON leaves it as an empty
        // CopyOnWriteArrayList.
        List outList = new CopyOnWriteArrayList();
        try {
            String jsonStr = PwMkvUtil.getString("key_userLocalDeviceList_" + AppClient.getInstance().getLatestLoginUserId());
            if (!TextUtils.isEmpty(jsonStr)) {
                // A parse that yields null is skipped rather than added, so outList stays empty.
                List tempList = (List) GsonUtils.parseType(jsonStr, GsonUtils.listTypeOf(PwDevice.class));
                if (tempList != null) {
                    outList.addAll(tempList);
                }
            } else {
                Logger.warn("MkvHelper [getDeviceList]getUserLocalDevices - toJson jsonStr is null");
            }
        } catch (Exception exception) {
            Logger.debug("MkvHelper [getDeviceList]getUserLocalDevices - Exception: " + exception);
        }
        Logger.info("MkvHelper [getDeviceList]getUserLocalDevices - outList: " + outList.size());
        return outList;
    }

    /** 获取本地账号存储的，用户的设备List */
    public static String getUserLocalDeviceListJson() {
        // Unlike getUserLocalDevices, this returns the stored JSON unparsed, with null when
        // nothing is stored or the list was cleared.
        return PwMkvUtil.getString("key_userLocalDeviceList_" + AppClient.getInstance().getLatestLoginUserId(), null);
    }

    // endregion

    // region TF卡满录制相关
    /** 设置当前设备是否支持 TF 卡满录制的功能 */
    public static void setTfFullStateSupported(int deviceId, boolean isSupport) {
        PwMkvUtil.setBool("key_isSupportTfFullState_" + deviceId, isSupport);
    }

    /** 获取，当前设备是否支持 TF 卡满录制的功能。当 false 时代表未判断。 */
    public static boolean isTfFullStateSupported(int deviceId) {
        // A missing key and a stored false both read as false, so the caller cannot tell "not
        // supported" from "not yet checked".
        return PwMkvUtil.getBool("key_isSupportTfFullState_" + deviceId);
    }

    /** 判断当前设备是否支持 TF 卡满录制的功能（先使用本地存储的数据，如果没有，才进行判断） */
    public static boolean checkTfFullStateSupported(PwDevice device) {
        if (device == null) {
            return false;
        }
        boolean isSupportTfFullStateRecord = MkvHelper.isTfFullStateSupported(device.getDeviceId());
        // Only a stored true short-circuits. A false triggers the firmware check again on every
        // call and stores its answer, so the first true from BizFirmwareAbility becomes cached for
        // that device.
        if (!isSupportTfFullStateRecord) {
            isSupportTfFullStateRecord = BizFirmwareAbility.isSupportTfFullState(device);
            MkvHelper.setTfFullStateSupported(device.getDeviceId(), isSupportTfFullStateRecord);
        }
        return isSupportTfFullStateRecord;
    }

    // endregion


    // region 本地数据同步

    /**
     * 记录下，设备上一次验证时区的时间
     */
    public static void setDevTimeZoneCorrectIgnoreTime(int deviceId, long ignoreTime) {
        String key = "key_devTimeZoneCorrectIgnoreTime_" + deviceId;
        // Stores whatever time the caller passes. isTimeZoneCorrectDue measures its 24-hour
        // interval from this value.
        PwMkvUtil.setLong(key, ignoreTime);
    }

    /**
     * 判断，是否需要验证当前设备的时区是否需要修正
     */
    public static boolean isTimeZoneCorrectDue(final int deviceId) {
        String key = "key_devTimeZoneCorrectIgnoreTime_" + deviceId;
        long lastIgnoreTime = PwMkvUtil.getLong(key);
        // A stored 0 means no time was ever recorded, so the check is always due.
        if (lastIgnoreTime == 0L) {
            // 从未验证过设备时区
            return true;
        }
        // 86400000 ms is 24 hours. Math.abs makes a stored time that lies in the future count by
        // its distance too. Example: stored 10:00 on day 1 gives false at 09:59 on day 2 and true
        // from 10:00.
        return Math.abs(System.currentTimeMillis() - lastIgnoreTime) >= 86400000L;
    }

    /**
     * 记录本地低功耗工作状态日志的上传时间
     */
    public static void markLowPowerWorkStateLogUploaded() {
        String key = "key_uploadLowPowerWorkStateLogs_" + AppClient.getInstance().getUserId();
        PwMkvUtil.setLong(key, System.currentTimeMillis());
    }

    public static boolean isLowPowerWorkStateLogUploadDue() {
        String key = "key_uploadLowPowerWorkStateLogs_" + AppClient.getInstance().getUserId();
        long lastUploadTime = PwMkvUtil.getLong(key, 0L);
        // 检查上次上传时间距离现在是否有 6 小时以上
        long hourMS = 3600000L;
        // passTime is now minus the last upload minus 6 hours. Example: last upload at 12:00 gives
        // -60000 at 17:59 (not due) and 0 at 18:00 (due).
        long passTime = System.currentTimeMillis() - lastUploadTime - 6 * hourMS;
        // A missing key reads as 0, which makes the upload due immediately.
        return lastUploadTime <= 0 || passTime >= 0;
    }

    /**
     * 记录低功耗设备日志的上传时间
     */
    public static void markLowPowerDeviceLogUploaded() {
        // Uses a separate key from the work-state log, so the two uploads keep independent 6-hour
        // windows.
        String key = "key_uploadLowPowerDeviceLogs_" + AppClient.getInstance().getUserId();
        PwMkvUtil.setLong(key, System.currentTimeMillis());
    }

    /**
     * 判断，是否需要上传低功耗设备日志数据。
     */
    public static boolean isLowPowerDeviceLogUploadDue() {
        String key = "key_uploadLowPowerDeviceLogs_" + AppClient.getInstance().getUserId();
        long lastUploadTime = PwMkvUtil.getLong(key, 0L);
        // 检查上次上传时间距离现在是否有 6 小时以上
        long hourMS = 3600000L;
        long passTime = System.currentTimeMillis() - lastUploadTime - 6 * hourMS;
        // Same rule as isLowPowerWorkStateLogUploadDue: due when never uploaded or when at least 6
        // hours have passed.
        return lastUploadTime <= 0 || passTime >= 0;
    }

    /**
     * 记录主页 小助手 客服图标的显示次数和时间，最多记录三次。<br>
     */
    public static void incrementHomeCustomerServiceShowCount() {
        String countKey = "key_homeCustomerServiceShowCount_" + AppClient.getInstance().getUserId();
        int showCount = PwMkvUtil.getInt(countKey, 0);
        Logger.info("MkvHelper setHomeCustomerServiceClose - count: " + showCount);

        // Once the count reaches 3, neither the count nor the last show time is updated again.
        if (showCount >= 3) {
            return;
        }
        String countKey2 = "key_homeCustomerServiceShowCount_" + AppClient.getInstance().getUserId();
        // The pre-increment stores the new value. Successive calls store 1, 2, then 3.
        PwMkvUtil.setInt(countKey2, ++showCount);

        String timeKey = "key_homeCustomerServiceLastShowTime_" + AppClient.getInstance().getUserId();
        // This time is the reference that isHomeCustomerServiceShowEnable measures its 7-day and
        // 30-day waits from.
        PwMkvUtil.setLong(timeKey, System.currentTimeMillis());
    }

    /**
     * 是否允许显示 小助手 客服图标。<br>
     * 最多显示三次，第一次显示后，1 周 后显示第二次；第二次显示后，30 天之后显示第三次；第三次显示后，就不能再显示。<br>
     */
    public static boolean isHomeCustomerServiceShowEnable() {
        String countKe = "key_homeCustomerServiceShowCount_" + AppClient.getInstance().getUserId();
        int showCount = PwMkvUtil.getInt(countKe, 0);
        Logger.info("MkvHelper isHomeCustomerServiceShowEnable - count: " + showCount);
        if (showCount >= 3) {
            return false;
        }
        String timeKey = "key_homeCustomerServiceLastShowTime_" + AppClient.getInstance().getUserId();
        long lastShowTime = PwMkvUtil.getLong(timeKey, 0L);
        // With no recorded show time, showing is allowed whatever the count.
        if (lastShowTime == 0L) {
            // 没有存储过
            return true;
        }

        if (showCount == 0) {
            return true;
        }

        long passTime;

        if (showCount == 1) {
            // 1 周后，允许显示
            passTime = System.currentTimeMillis() - lastShowTime - 604800000L;
            Logger.info("MkvHelper isHomeCustomerServiceShowEnable - 2, passTime: " + passTime + ", passDay: " + passTime / 86400000L);
            return passTime >= 0;
        }

        if (showCount == 2) {
            // 30 天后，允许显示
            passTime = System.currentTimeMillis() - lastShowTime - 30 * 86400000L;
            Logger.info("MkvHelper isHomeCustomerServiceShowEnable - 3, passTime: " + passTime + ", passDay: " + passTime / 86400000L);
            return passTime >= 0;
        }
        // Reached only when the stored count is negative.
        return false;
    }


    // region 广告数据辅助类 [userAdConsumeInfo]

    public static void setUserClosedAdConsumeInfo(ModAd modAd, boolean isTest) {
        if (modAd == null) {
            return;
        }
        // Loads the existing record under the same test or release key that the save below uses,
        // so earlier entries are kept and updated.
        ModUserAdConsumeInfo userAdConsumeInfo = getUserAdConsumeInfo(isTest);
        Logger.info("MkvHelper [AdBannerTag]setUserClosedAdConsumeInfo - isTest: " + isTest
                + "\n, modAd: " + modAd
                + ", getUserAdConsumeInfo: " + userAdConsumeInfo);
        if (userAdConsumeInfo == null) {
            userAdConsumeInfo = new ModUserAdConsumeInfo();
        }

        // 记录本地信息，并更新广告消费次数
        userAdConsumeInfo.updateAdClosedInfo(modAd.getGid(), modAd.getIntervalMinute(), System.currentTimeMillis());
        // The totals count this close as one more use. Example: usedCount 4 becomes 5, and
        // dailyUsedCount 2 becomes 3, stamped with the current time.
        ModAdConsumeInfo adConsumeInfo = new ModAdConsumeInfo(modAd.getAid(), modAd.getUsedCount() + 1);
        // 当天使用次数 + 1
        adConsumeInfo.dailyUsedCount = modAd.getDailyUsedCount() + 1;
        adConsumeInfo.dailyTimestamp = System.currentTimeMillis();
        userAdConsumeInfo.updateAdConsumeInfo(adConsumeInfo);
        Logger.info("MkvHelper [AdBannerTag]setUserClosedAdConsumeInfo - adConsumeInfo: " + adConsumeInfo
                + "\n, userAdConsumeInfo: " + userAdConsumeInfo);
        String jsonAdUserConsume = JSONUtil.toJsonString(userAdConsumeInfo);
        // If serialization gives empty text, nothing is written and the stored record stays as it
        // was.
        if (TextUtils.isEmpty(jsonAdUserConsume)) {
            return;
        }
        String keyAdUserConsumeInfo = "key_userAdConsumeInfo_" + AppClient.getInstance().getUserId();
        if (isTest) {
            keyAdUserConsumeInfo += "_test";
        }
        PwMkvUtil.setString(keyAdUserConsumeInfo, jsonAdUserConsume);
    }

    public static ModUserAdConsumeInfo getUserAdConsumeInfo(boolean isTest) {
        String keyAdUserConsumeInfo = "key_userAdConsumeInfo_" + AppClient.getInstance().getUserId();
        if (isTest) {
            keyAdUserConsumeInfo += "_test";
        }
        String adConsumeInfoJson = PwMkvUtil.getString(keyAdUserConsumeInfo);
        // The key is built the same way as in setUserClosedAdConsumeInfo. The result may be null
        // when nothing is stored, which the setter handles by starting a new record.
        ModUserAdConsumeInfo adConsumeInfo = JSONUtil.toJsonData(adConsumeInfoJson, ModUserAdConsumeInfo.class);
        Logger.info("MkvHelper [AdBannerTag]getUserAdConsumeInfo - adConsumeInfo: " + adConsumeInfo);
        return adConsumeInfo;
    }
    // endregion

    // region ins 小红点标志

    public static boolean getUserInstagramRedDotStatus() {
        String keyInstagramRedDotStatus = "key_userInstagramRedDotStatus_" + AppClient.getInstance().getUserId();
        // Returns false when the flag was never set for this user.
        return PwMkvUtil.getBool(keyInstagramRedDotStatus);
    }

    public static void setUserInstagramRedDotStatus(boolean hasRedDot) {
        String keyInstagramRedDotStatus = "key_userInstagramRedDotStatus_" + AppClient.getInstance().getUserId();
        PwMkvUtil.setBool(keyInstagramRedDotStatus, hasRedDot);
    }
    // endregion


    /**
     * 获取经销商代码，有效期:3天
     */
    public static long getUserSellerCode() {
        // 校验是否过期
        long validity = PwMkvUtil.getLong("key_userSellerCodeValidityTime_", 0L);
        Logger.info("MkvHelper getAppAdConfWithValidity - validity: " + validity);
        // A missing expiry reads as 0 and yields -1. An unexpired expiry with no stored code also
        // yields -1, the read default.
        if (System.currentTimeMillis() > validity) {
            // 存储的时间已失效
            return -1;
        }
        String keyName = "key_userSellerCode_" + AppClient.getInstance().getUserId();
        return PwMkvUtil.getLong(keyName, -1);
    }

    /**
     * 保存经销商代码,有效期:3天
     */
    public static void setUserSellerCode(long sellerCode) {
        String keyName = "key_userSellerCode_" + AppClient.getInstance().getUserId();
        PwMkvUtil.setLong(keyName, sellerCode);
        // 86400000L * 3 is 259200000 ms, so the code expires 3 days after it was saved.
        PwMkvUtil.setLong("key_userSellerCodeValidityTime_", System.currentTimeMillis() + 86400000L * 3);
    }
    // endregion

    // region SD 卡异常检测和提示

    /**
     * 设置太阳能供电供电的设备切换供电时，不在提示
     */
    public static void markSolarChangingNeverTip(int deviceId) {
        PwMkvUtil.setBool("key_devSolarChangingAbnormalNeverTip_" + deviceId, true);
    }

    /**
     * 判断太阳能供电供电的设备切换供电时，是否需要提示
     */
    public static boolean shouldShowSolarChangingTip(int deviceId) {
        // The stored flag is negated with a false default, so the tip shows until
        // markSolarChangingNeverTip is called for that device.
        return !PwMkvUtil.getBool("key_devSolarChangingAbnormalNeverTip_" + deviceId, false);
    }

    /**
     * 记录设备 SD 卡异常提示的时间
     */
    public static void markSdCardAbnormalTipTime(int deviceId) {
        // The mark and check methods must use the identical key string, including its spelling, to
        // see each other's value.
        PwMkvUtil.setLong("key_devSdCardAbnormalTipTim_" + deviceId, System.currentTimeMillis());
    }

    /**
     * 判断设备 SD 卡异常是否需要提示，距上次提示满 1 天才再次提示
     */
    public static boolean shouldShowSdCardAbnormalTip(int deviceId) {
        long lastTipTime = PwMkvUtil.getLong("key_devSdCardAbnormalTipTim_" + deviceId, 0L);
        if (lastTipTime <= 0L) {
            return true;
        }
        // Shows again once a full day (86400000 ms) has passed. Example: a tip at 09:00 blocks
        // until 09:00 the next day.
        return System.currentTimeMillis() - lastTipTime - 86400000L >= 0L;
    }

    //endregion

    // region 设备声音AI功能的反馈上报信息


    public static void saveAlarmAiFeedback(int deviceId, ModelAlarmFeedbackPack feedbackInfo) {
        // No null check is made; whatever text GsonUtils.toJson returns is stored as is.
        String jsonStr = GsonUtils.toJson(feedbackInfo);
        PwMkvUtil.setString("key_DeviceAlarmAiFeedback_dev_" + deviceId, jsonStr);
    }

    public static ModelAlarmFeedbackPack getDeviceAlarmAiFeedback2(int deviceId) {
        String str = PwMkvUtil.getString("key_DeviceAlarmAiFeedback_dev_" + deviceId);
        try {
            // A parse failure is logged and null is returned. A missing value is passed straight
            // to GsonUtils.parseClass.
            return GsonUtils.parseClass(str, ModelAlarmFeedbackPack.class);
        } catch (Exception ex) {
            Logger.error("[MkvHelper]getDeviceAlarmAiFeedback() parse fail", ex);
        }
        return null;
    }
    //endregion

    // region 第三方遥控

    /**
     * 保存服务器记录的第三方遥控数据
     */
    public static void setLocalThirdRemoteControlData(ModThirdRemoteControlData info) {
        Logger.info("MkvHelper[ThirdRemoteControl]setLocalThirdRemoteControlData - ModelThirdRemoteControlData: " + info);
        String jsonStr;
        try {
            Gson gson = new Gson();
            jsonStr = gson.toJson(info);
            // Only a non-empty JSON string is written. Empty output or a caught
            // JsonSyntaxException falls through to the FAILED warning, leaving the old value in
            // place.
            if (!TextUtils.isEmpty(jsonStr)) {
                PwMkvUtil.setString("key_thirdRemoteControlData", jsonStr);
                return;
            }
        } catch (JsonSyntaxException exception) {
            Logger.debug("MkvHelper[ThirdRemoteControl]setLocalThirdRemoteControlData - JsonSyntaxException: " + exception);
        }
        Logger.warn("MkvHelper[ThirdRemoteControl]setLocalThirdRemoteControlData - FAILED");
    }

    /**
     * 获取本地存储的第三方遥控数据
     */
    public static ModThirdRemoteControlData getLocalThirdRemoteControlData() {
        String jsonStr = PwMkvUtil.getString("key_thirdRemoteControlData");
        Logger.info("MkvHelper[ThirdRemoteControl]getLocalThirdRemoteControlList - jsonString: " + jsonStr);
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        ModThirdRemoteControlData controlData;
        try {
            Gson gson = new Gson();
            // Malformed JSON is caught and logged, and null is returned, the same as when nothing
            // is stored.
            controlData = gson.fromJson(jsonStr, ModThirdRemoteControlData.class);
            return controlData;
        } catch (JsonSyntaxException exception) {
            Logger.debug("MkvHelper[ThirdRemoteControl]getLocalThirdRemoteControlList - JsonSyntaxException: " + exception);
        }
        return null;
    }
    //endregion


    // region 工域品牌 (by device uuid)

    public static String getBusinessTypeCode(String uuid) {
        // Returns "" when no code is stored for this uuid.
        return PwMkvUtil.getString("key_businessTypeCode_" + uuid, "");
    }

    public static void setBusinessTypeCode(String uuid, String businessCode) {
        PwMkvUtil.setString("key_businessTypeCode_" + uuid, businessCode);
    }

    public static String getBusinessBrandSeries(String uuid) {
        return PwMkvUtil.getString("key_businessBrandSeries_" + uuid, "");
    }

    public static void setBusinessBrandSeries(String uuid, String series) {
        PwMkvUtil.setString("key_businessBrandSeries_" + uuid, series);
    }

    /**
     * The brand name is kept with the code it was found for.
     */
    public static void setBusinessTypeName(String uuid, String businessCode, String brandName) {
        // The key includes the business code, so after the code changes, getBrandName with the new
        // code returns "" until a name is saved for it.
        PwMkvUtil.setString("key_businessTypeName_" + uuid + "_" + businessCode, brandName);
    }

    public static String getBrandName(String uuid, String businessCode) {
        return PwMkvUtil.getString("key_businessTypeName_" + uuid + "_" + businessCode, "");
    }
    //endregion

}
