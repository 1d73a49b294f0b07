/*
 * Reads and writes app-wide settings in the single SpStore file shared by all accounts, turning
 * objects into JSON with GsonUtils. Keys come from the nested constant interfaces. Several keys
 * are prefixes to which a device id, mobile code or URL key is appended, giving one entry per
 * item. Object readers delete an entry that fails to parse, so later reads do not hit the same
 * error.
 */
package com.pw.sdk.android.storage;

import app.util.GsonUtils;

import spstore.SpStore;

import trace.TraceLog;

import android.content.Context;

import com.pw.sdk.android.storage.entity.AppLastLoginInfo;
import com.pw.sdk.core.model.ddb.DdbDevicePartnerResp;

public class AppStorage implements IStorage {

  private static final String TAG = "AppStorage";

  private SpStore mStorage;

  public AppStorage(Context context) {
    this.mStorage = Storage.getAppStorage(context);
  }

  /**
   * These keys sit in the app-wide file, so the flags they guard are shared by every account on
   * the device.
   */
  public interface UserKey {
    String USER_ALARM_ZONE_GUIDE = "alarm_zone_guide";
    String LENS_MATCHING_GUIDE   = "lens_matching_guide";
  }

  public interface AppKey {
    String APP_LAST_LOGIN_INFO       = "app_last_login_info";
    String APP_MIGRATED_VERSION_CODE = "app_migrated_version_code";
    /**
     * Constants whose values end in an underscore are prefixes; for example
     * APP_DDB_DEVICE_PARTNER_ plus mobile code "m1" gives the key "app_ddb_device_partner_m1".
     */
    String APP_DDB_STORE_            = "app_ddb_store_";
    String APP_DDB_DEVICE_PARTNER_   = "app_ddb_device_partner_";
    String FIRST_DEVICE_ONLINE_TIME  = "first_device_online_time";
    String DEVICE_FIRMWARE_VERSION   = "device_firmware_version_";
    String SP_KEY_APP_CONF_GATEWAY   = "sp_key_app_conf_gateway";
    String MOBILE_REMOTE_TIME_RECORD = "mobile_remote_time_record";
  }

  public interface MigrateKey {
    String NEED_MIGRATE_FIRST_DEVICE_ONLINE_TIME = "need_migrate_first_device_online_time";
  }

  /**
   * Never returns null: a missing value, a parse failure or JSON that parses to null all yield a
   * new guest info. A parse failure also deletes the stored value.
   */
  public AppLastLoginInfo getLastLoginInfo() {
    String jsonStr = mStorage.getString(AppKey.APP_LAST_LOGIN_INFO);
    if (jsonStr == null) {
      return AppLastLoginInfo.newGuestInfo();
    }

    AppLastLoginInfo loginInfo = null;
    try {
      loginInfo = GsonUtils.parseClass(jsonStr, AppLastLoginInfo.class);
    } catch (Exception e) {
      TraceLog.error("[AppStorage]getAppLastLoginInfo parse fail.", e);
      remove(AppKey.APP_LAST_LOGIN_INFO);
    }

    if (loginInfo == null) {
      loginInfo = AppLastLoginInfo.newGuestInfo();
    }

    return loginInfo;
  }

  /**
   * A null argument is ignored, so this cannot clear the stored info; remove with
   * APP_LAST_LOGIN_INFO does that.
   */
  public void setLastLoginInfo(AppLastLoginInfo loginInfo) {
    if (loginInfo == null) {
      return;
    }

    String jsonStr = GsonUtils.toJsonType(loginInfo, AppLastLoginInfo.class);
    mStorage.putString(AppKey.APP_LAST_LOGIN_INFO, jsonStr);
  }

  public int getMigratedVersionCode() {
    return mStorage.getInt(AppKey.APP_MIGRATED_VERSION_CODE);
  }

  public void saveMigratedVersionCode(int versionCode) {
    mStorage.putInt(AppKey.APP_MIGRATED_VERSION_CODE, versionCode);
  }

  @Override
  public void remove(String key) {
    mStorage.remove(key);
  }

  public boolean isLensMatchingGuideShowed() {
    return mStorage.getBoolean(UserKey.LENS_MATCHING_GUIDE);
  }

  public void saveLensMatchingGuideShowed(boolean showed) {
    mStorage.putBoolean(UserKey.LENS_MATCHING_GUIDE, showed);
  }

  /**
   * Returns null for a null mobile code or when parsing fails; a failed parse is logged and the
   * entry removed.
   */
  public DdbDevicePartnerResp getDevicePartner(String mobileCode) {
    if (mobileCode == null) {
      return null;
    }
    String deviceKey = AppKey.APP_DDB_DEVICE_PARTNER_ + mobileCode;
    String str = mStorage.getString(deviceKey);
    DdbDevicePartnerResp devicePartnerResp = null;
    try {
      devicePartnerResp = GsonUtils.parseClass(str, DdbDevicePartnerResp.class);
    } catch (Exception e) {
      TraceLog.error("[AppStorage]getDevicePartner parse err, strValue=["+ str +"].", e);
      remove(deviceKey);
    }
    return devicePartnerResp;
  }

  /**
   * Either argument being null makes this a no-op, leaving any earlier entry unchanged.
   */
  public void setDevicePartner(String mobileCode, DdbDevicePartnerResp response) {
    if (mobileCode == null || response == null) {
      return;
    }

    String deviceKey = AppKey.APP_DDB_DEVICE_PARTNER_ + mobileCode;
    String str = GsonUtils.toJsonType(response, DdbDevicePartnerResp.class);
    mStorage.putString(deviceKey, str);
  }

  public String getDdbFileData(String urlKey) {
    if (urlKey == null) {
      return null;
    }
    String ddbFileKey = AppKey.APP_DDB_STORE_ + urlKey;
    return mStorage.getString(ddbFileKey);
  }

  /**
   * A null key or value is ignored; removeDdbFileData is the way to drop an entry.
   */
  public void setDdbFileData(String urlKey, String value) {
    if (urlKey == null || value == null) {
      return;
    }
    String ddbFileKey = AppKey.APP_DDB_STORE_ + urlKey;
    mStorage.putString(ddbFileKey, value);
  }

  public void removeDdbFileData(String urlKey) {
    if (urlKey == null) {
      return;
    }
    String ddbFileKey = AppKey.APP_DDB_STORE_ + urlKey;
    mStorage.remove(ddbFileKey);
  }

  public boolean isNeedMigrateFirstDeviceOnlineTime() {
    return mStorage.getBoolean(MigrateKey.NEED_MIGRATE_FIRST_DEVICE_ONLINE_TIME);
  }

  public void setNeedMigrateFirstDeviceOnlineTime(boolean need) {
    mStorage.putBoolean(MigrateKey.NEED_MIGRATE_FIRST_DEVICE_ONLINE_TIME, need);
  }

  public long getFirstDeviceOnlineTime() {
    return mStorage.getLong(AppKey.FIRST_DEVICE_ONLINE_TIME);
  }

  public void saveFirstDeviceOnlineTime(long seconds) {
    mStorage.putLong(AppKey.FIRST_DEVICE_ONLINE_TIME, seconds);
  }

  public String getDeviceFirmwareVersion(int deviceId) {
    // The numeric id is appended to the prefix, so device 42 uses the key
    // "device_firmware_version_42".
    String key = AppKey.DEVICE_FIRMWARE_VERSION + deviceId;
    return mStorage.getString(key);
  }

  public void setDeviceFirmwareVersion(int deviceId, String fwVer) {
    String key = AppKey.DEVICE_FIRMWARE_VERSION + deviceId;
    mStorage.putString(key, fwVer);
  }

  public String getSpKeyAppConfGateway() {
    return mStorage.getStringValue(AppKey.SP_KEY_APP_CONF_GATEWAY);
  }

  public void setSpKeyAppConfGateway(String gateway) {
    mStorage.putString(AppKey.SP_KEY_APP_CONF_GATEWAY, gateway);
  }

  public String getMobileRemoteTimeRecord() {
    return mStorage.getString(AppKey.MOBILE_REMOTE_TIME_RECORD);
  }

  /**
   * Passing null deletes the entry instead of storing it, so a later read gets whatever the store
   * returns for an absent key.
   */
  public void setMobileRemoteTimeRecord(String v) {
    if (v == null) {
      mStorage.remove(AppKey.MOBILE_REMOTE_TIME_RECORD);
    } else {
      mStorage.putString(AppKey.MOBILE_REMOTE_TIME_RECORD, v);
    }
  }

}
