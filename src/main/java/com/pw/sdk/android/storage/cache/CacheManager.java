/*
 * A thin static facade over the MemCache singleton that stores per-device and per-product objects
 * under string keys. Each key is a fixed prefix plus the id: for example, DEVICE_OWNER_USER_ID_KEY
 * with uniqueId "a1" gives "device_owner_user_id_key_a1", and DEVICE_4G_INFO_KEY with device 12
 * gives "device_4g_info_key12". The typed getters cast whatever MemCache returns for the key, so
 * each key should only be written by its matching setter. Setters that pass a millisecond value to
 * the three-argument put give the entry a lifetime, and the others use the plain put.
 */
package com.pw.sdk.android.storage.cache;

import com.pw.sdk.core.jni.CspDeviceFirmwareVersionResult;
import com.pw.sdk.core.jni.UpgradeConditionPack;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.param.response.ResponseObject;

public class CacheManager {

    //云端档期用户级零时区时间的缓存key，缓存30分钟
    private static String Cloud_Order_Zero_Time_Zone_Key = "cloud_order_zero_time_zone";
    //每个设备的4G 信息唯一一份，哪里需要请从这里取
    private static String DEVICE_4G_INFO_KEY = "device_4g_info_key";
    // 记录设备归属用户ID，缓存5分钟
    private static String DEVICE_OWNER_USER_ID_KEY = "device_owner_user_id_key_";
    // 每个设备获取升级状态失败的时间
    private static String DEVICE_UPGRADE_STATE_GET_FAIL_TIME = "device_upgrade_state_get_fail_time_";
    // 每个设备升级记录 第一次开始init 的时间
    private static String DEVICE_UPGRADE_STATE_INIT_TIME = "device_upgrade_state_init_time_";
    // 每个设备的Wi-Fi 信息，哪里需要请从这里取
    private static String DEVICE_WIFI_INFO_KEY = "device_wifi_info_key";
    // 记录每个产品ID，最新的固件及version，缓存1分钟
    private static String PRODUCT_LAST_FW_VERSION = "product_last_fw_version_";
    // 每个产品ID条件包，缓存1分钟
    private static String PRODUCT_UPGRADE_CONDITION_PACK = "product_upgrade_condition_pack_";
    // 用户登录状态信息
    private static String USER_LOGIN_STATUE_KEY = "user_login_statue_key";

    /**
     * Clears every entry in the shared MemCache, including entries written directly through put
     * with keys the caller chose.
     */
    public static void clearAll() {
        MemCache.getInstance().clearAll();
    }

    public static Object get(String key) {
        return MemCache.getInstance().get(key);
    }

    /**
     * Returns whatever MemCache holds for this device, including null; a value of another type
     * stored under the key throws ClassCastException at the cast.
     */
    public static PwMod4GDeviceParams getDevice4GInfo(int deviceId) {
        return (PwMod4GDeviceParams) get(DEVICE_4G_INFO_KEY + deviceId);
    }

    public static ResponseObject getDeviceCloudOrder(int deviceId) {
        Object mem = get(Cloud_Order_Zero_Time_Zone_Key + deviceId);
        return (ResponseObject) mem;
    }

    /**
     * Returns 0 both when nothing is cached and when the stored value is not an Integer, so a 0
     * result cannot be told apart from a stored user id of 0.
     */
    public static int getDeviceOwnerUserId(String uniqueId) {
        Object mem = get(DEVICE_OWNER_USER_ID_KEY + uniqueId);
        if (mem instanceof Integer) {
            return (int) mem;
        } else {
            return 0;
        }
    }

    /**
     * An absent entry reads as 0. For example, if nothing is stored for device 7 the result is 0,
     * and a stored 1500L gives 1500.
     */
    public static long getDeviceUpgradeStateGetFailTime(int deviceId) {
        Long aLong = (Long) get(DEVICE_UPGRADE_STATE_GET_FAIL_TIME + deviceId);
        return aLong == null ? 0 : aLong;
    }

    public static long getDeviceUpgradeStateInitTime(int deviceId) {
        Long aLong = (Long) get(DEVICE_UPGRADE_STATE_INIT_TIME + deviceId);
        return aLong == null ? 0 : aLong;
    }

    public static PwModDevWifiInfo getDeviceWifiInfo(int deviceId) {
        return (PwModDevWifiInfo) get(DEVICE_WIFI_INFO_KEY + deviceId);
    }

    public static CspDeviceFirmwareVersionResult getLastFwVersionInfo(String productId) {
        return (CspDeviceFirmwareVersionResult) get(PRODUCT_LAST_FW_VERSION + productId);
    }

    public static UpgradeConditionPack getUpgradeConditionPack(String productId) {
        return (UpgradeConditionPack) get(PRODUCT_UPGRADE_CONDITION_PACK + productId);
    }

    public static void put(String key, Object value) {
        MemCache.getInstance().put(key, value);
    }

    /**
     * cacheTimeMs is passed to MemCache unchanged.
     */
    public static void put(String key, Object value, long cacheTimeMs) {
        MemCache.getInstance().put(key, value, cacheTimeMs);
    }

    public static void putDeviceCloudOrder(int deviceId, ResponseObject order) {
        // 30 * 60 * 1000L = 1,800,000 ms; the L suffix makes the whole product a long.
        put(Cloud_Order_Zero_Time_Zone_Key + deviceId, order, 30 * 60 * 1000L);
    }


    public static void putDeviceUpgradeStateGetFailTime(int deviceId, long time) {
        put(DEVICE_UPGRADE_STATE_GET_FAIL_TIME + deviceId, time);
    }

    public static void putDeviceUpgradeStateInitTime(int deviceId, long time) {
        put(DEVICE_UPGRADE_STATE_INIT_TIME + deviceId, time);
    }

    public static void putLastFwVersionInfo(String productId, CspDeviceFirmwareVersionResult info) {
        // 60 * 1000L = 60,000 ms.
        put(PRODUCT_LAST_FW_VERSION + productId, info, 60 * 1000L);

    }

    public static void putUpgradeConditionPack(String productId, UpgradeConditionPack pack) {
        put(PRODUCT_UPGRADE_CONDITION_PACK + productId, pack, 60 * 1000L);

    }

    public static void setDevice4GInfo(int deviceId, PwMod4GDeviceParams param) {
        put(DEVICE_4G_INFO_KEY + deviceId, param);
    }

    public static void setDeviceOwnerId(String uniqueId, int userId) {
        // 5 * 60 * 1000L = 300,000 ms. The int userId is boxed to Integer, which is the type
        // getDeviceOwnerUserId checks for.
        put(DEVICE_OWNER_USER_ID_KEY + uniqueId, userId, 5 * 60 * 1000L);
    }

    public static void setDeviceWifiInfo(int deviceId, PwModDevWifiInfo pack) {
        put(DEVICE_WIFI_INFO_KEY + deviceId, pack);
    }
}
