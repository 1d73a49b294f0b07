/*
 * Typed reads and writes of SDK data kept in MMKV through PwMkvUtil. Each method builds its key
 * from a prefix in PwMkvKeySdkConst plus the current user id, a device id, a user-device pair or
 * an app code. Parcelable models are stored directly and the login response as Gson JSON. Object
 * getters catch exceptions, log them and return null, so a missing or unreadable entry looks the
 * same to callers.
 */
package com.pw.sdk.android.mkv;

import app.util.GsonUtils;

import android.text.TextUtils;

import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.model.PwDeviceFunFeature;
import com.pw.sdk.core.model.PwModTfState;
import com.pw.sdk.core.model.account.PwAccountLoginResp;

import logging.Logger;

/**
 * <p>
 * \~english
 * SDK mkv存储数据操作助手类，支持直接存储或读取Data model data. <br>
 */
public class PwMkvSdkHelper implements PwMkvKeySdkConst {
    static final String TAG = "PwMkvSdkHelper";

    public static void clearUserRegisterTime() {
        // Writes 0 instead of removing the key; getUserRegisterTime also returns 0 for an absent
        // key, so a cleared value reads like one never set.
        PwMkvUtil.setLong(MKey_userRegisterTime + AppClient.getInstance().getUserId(), 0);
    }

    public static CloudOrderInfo getCloudOrderInfo(int devId) {
        CloudOrderInfo value = null;

        try {
            // A user-scoped key, so each signed-in user has a separate order cache for the same
            // device.
            String subKey = AppClient.getInstance().getUserId() + "-" + devId;
            value = PwMkvUtil.getParcelable(MKey_cloudOrderData + subKey, CloudOrderInfo.class);
            Logger.info(TAG + " [CloudOrder]getCloudOrderInfo - deviceId: " + devId + ", data: " + value);
        } catch (Exception e) {
            Logger.error(TAG + " getCloudOrderInfo - Exception: " + e);
        }

        return value;
    }

    public static String getCountryCode() {
        String defaultCountryCode = "";
        return PwMkvUtil.getString(MKey_countyCode, defaultCountryCode);
    }

    public static PwDeviceFunFeature getDevFunFeature(int devId) {
        PwDeviceFunFeature val = null;

        try {
            String subKey = AppClient.getInstance().getUserId() + "-" + devId;
            val = PwMkvUtil.getParcelable(MKey_devFunFeatureData + subKey, PwDeviceFunFeature.class);
            // Every value read back from storage is stamped with source 2, whatever source was
            // stored.
            if (null != val) {
                val.setSource(2);
            }
        } catch (Exception e) {
            Logger.error(TAG + " getDevFunFeature - Exception: " + e);
        }

        return val;
    }

    /**
     * 获取设备sd卡信息
     * @param devId 设备Id
     * @return 已保存的sd卡信息，没有时为 null
     */
    public static PwModTfState getDevTfCardState( int devId){

        PwModTfState value = null;

        try {
            // Keyed by device id alone, so the card state is shared by all users on this install.
            value = PwMkvUtil.getParcelable(MKey_devTfCardStateData  + devId, PwModTfState.class);
            Logger.info(TAG + " [DevTfCardState]getDevTfCardState - deviceId: " + devId + ", data: " + value);
        } catch (Exception e) {
            Logger.error(TAG + " getDevTfCardState - Exception: " + e);
        }

        return value;

    }

    public static PwAccountLoginResp getLatestAccountLoginResp(int appCode) {
        try {
            String json = PwMkvUtil.getString(MKey_accountLoginResp + appCode);
            // A missing or empty entry skips parsing and falls through to the null return.
            if (!TextUtils.isEmpty(json)) {
                return GsonUtils.parseClass(json, PwAccountLoginResp.class);
            }
        } catch (Exception e) {
            Logger.error(TAG + " getLatestAccountLoginResp - Exception: " + e);
        }
        return null;
    }

    public static boolean getSharedDevSupportFunFeature(int devId) {
        // Returns false when the key was never written.
        return PwMkvUtil.getBool(MKey_sharedDevSupportFunFeature + devId);
    }

    public static int getUserPartnerCode() {
        int defaultPartnerCode = -1;
        // Returns -1 when no partner code is stored for the current user.
        return PwMkvUtil.getInt(MKey_userPartnerNumber + AppClient.getInstance().getUserId(), defaultPartnerCode);
    }

    public static long getUserRegisterTime() {
        // Reads with getLatestLoginUserId, while setUserRegisterTime and clearUserRegisterTime
        // build the key from getUserId; both must give the same id for a stored value to be found.
        return PwMkvUtil.getLong(MKey_userRegisterTime + AppClient.getInstance().getLatestLoginUserId(), 0);
    }

    public static void setCloudOrderInfo(int devId, CloudOrderInfo data) {
        // A null value is ignored and leaves any earlier entry in place; nothing here removes a
        // key.
        if (data == null) {
            return;
        }

        try {
            String subKey = AppClient.getInstance().getUserId() + "-" + devId;
            PwMkvUtil.setParcelable(MKey_cloudOrderData + subKey, data);
        } catch (Exception e) {
            Logger.error(TAG + " setCloudOrderInfo - Exception: " + e);
        }
    }

    public static void setCountryCode(String code) {
        PwMkvUtil.setString(MKey_countyCode, code);
    }


    public static void setDevFunFeature(int devId, PwDeviceFunFeature data) {
        if (data == null) {
            return;
        }
        try {
            String subKey = AppClient.getInstance().getUserId() + "-" + devId;
            PwMkvUtil.setParcelable(MKey_devFunFeatureData + subKey, data);
        } catch (Exception e) {
            Logger.error(TAG + " getDevFunFeature - Exception: " + e);
        }
    }

    /**
     * 设置设备sd卡信息
     *
     * @param devId 设备Id
     * @param data  sd卡信息
     */
    public static void setDevTfCardState(int devId, PwModTfState data) {

        if (data == null) {
            return;
        }

        try {
            PwMkvUtil.setParcelable(MKey_devTfCardStateData + devId, data);
        } catch (Exception e) {
            Logger.error(TAG + " setDevTfCardState - Exception: " + e);
        }
    }

    public static void setLatestAccountLoginResp(int appCode, PwAccountLoginResp value) {
        Logger.info(TAG + " setLatestAccountLoginResp - appCode: " + appCode + ", data: " + value);
        // The call is logged before the null check, so null values still appear in the log.
        if (value == null) return;

        try {
            String json = GsonUtils.toJsonType(value, PwAccountLoginResp.class);
            // Only non-empty JSON is written, so a failed serialisation keeps the previous
            // response.
            if (!TextUtils.isEmpty(json)) {
                PwMkvUtil.setString(MKey_accountLoginResp + appCode, json);
            }
        } catch (Exception e) {
            Logger.error(TAG + " setLatestAccountLoginResp - Exception: " + e);
        }
    }

    public static void setSharedDevSupportFunFeature(int devId, boolean support) {
        PwMkvUtil.setBool(MKey_sharedDevSupportFunFeature + devId, support);
    }

    public static void setUserPartnerCode(int code) {
        PwMkvUtil.setInt(MKey_userPartnerNumber + AppClient.getInstance().getUserId(), code);
    }

    public static void setUserRegisterTime(long currentMills) {
        PwMkvUtil.setLong(MKey_userRegisterTime + AppClient.getInstance().getUserId(), currentMills);
    }
}
