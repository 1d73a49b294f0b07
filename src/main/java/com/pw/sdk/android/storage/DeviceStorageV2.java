/*
 * Stores two per-device objects, an ability order for the video unit and a union parameter log, as
 * JSON in the SpStore of one account. That account is identified by login server code and user id.
 * Each key is built by genDeviceKey from the device id and an AppKey constant. Setters skip null
 * objects. Getters return null for an empty entry; on a parse error they log and delete the entry
 * so the bad value is not read again.
 */
package com.pw.sdk.android.storage;

import app.util.GsonUtils;

import spstore.SpStore;

import android.content.Context;
import android.text.TextUtils;

import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.storage.device.StAbilityOrder;
import com.pw.sdk.core.web.ability.DeviceUnionParamLog;

import java.util.Objects;

import logging.Logger;

public class DeviceStorageV2 implements IStorage {

  private static final String TAG = "DeviceStorageV2";

  private SpStore mStorage;

  public DeviceStorageV2(Context context, String loginServerCode, int userId) {
    Objects.requireNonNull(context);

    this.mStorage = Storage.getAccountStorageV2(context, loginServerCode, userId);
  }

  /**
   * Uses the login server code and user id held by the AppClient singleton at this moment; the
   * store is fixed here and does not follow a later account switch.
   */
  public DeviceStorageV2(Context context) {
    AppClient appClient = AppClient.getInstance();
    this.mStorage = Storage.getAccountStorageV2(context, appClient.getLoginServerCode(), appClient.getUserId());
  }

  public interface AppKey {
    String DEVICE_UNION_PARAM_LOG   = "device_union_param_log";
    String ABILITY_ORDER_VIDEO_UNIT = "ability_order_video_unit";
  }

  public interface UserKey {
  }

  /**
   * A null order is ignored rather than clearing the entry; removeAbilityOrderVideoUnit does that.
   */
  public void saveAbilityOrderVideoUnit(int deviceId, StAbilityOrder order) {
    if (order == null) {
      return;
    }

    String key = genDeviceKey(deviceId, AppKey.ABILITY_ORDER_VIDEO_UNIT);
    String strValue = GsonUtils.toJsonType(order, StAbilityOrder.class);
    mStorage.putString(key, strValue);
  }

  public StAbilityOrder getAbilityOrderVideoUnit(int deviceId) {
    String key = genDeviceKey(deviceId, AppKey.ABILITY_ORDER_VIDEO_UNIT);
    String strValue = mStorage.getString(key);
    if (TextUtils.isEmpty(strValue)) {
      return null;
    }

    StAbilityOrder result = null;
    try {
      result = GsonUtils.parseClass(strValue, StAbilityOrder.class);
    } catch (Exception e) {
      Logger.error("[" + TAG + "]getAbilityOrderVideoUnit err. str=["+ strValue +"].", e);
      mStorage.remove(key);
    }
    return result;
  }

  public void removeAbilityOrderVideoUnit(int deviceId) {
    String key = genDeviceKey(deviceId, AppKey.ABILITY_ORDER_VIDEO_UNIT);
    // Goes through remove, which skips empty keys before touching the store.
    remove(key);
  }

  @Override
  public void remove(String key) {
    if (TextUtils.isEmpty(key)) {
      return;
    }

    mStorage.remove(key);
  }

  public void setDeviceUnionParamLog(int deviceId, DeviceUnionParamLog deviceUnionParamLog) {
    if (deviceUnionParamLog == null) {
      return;
    }
    String key = genDeviceKey(deviceId, AppKey.DEVICE_UNION_PARAM_LOG);
    String strValue = GsonUtils.toJson(deviceUnionParamLog);
    mStorage.putString(key, strValue);

  }

  public DeviceUnionParamLog getDeviceUnionParamLog(int deviceId) {

    String key = genDeviceKey(deviceId, AppKey.DEVICE_UNION_PARAM_LOG);
    DeviceUnionParamLog result = null;
    String strValue = mStorage.getString(key);
    if (TextUtils.isEmpty(strValue)) {
      return result;
    }

    try {
      result = GsonUtils.parseClass(strValue, DeviceUnionParamLog.class);
    } catch (Exception e) {
      Logger.error("[" + TAG + "]getDeviceUnionParamLog() err, str=[" + strValue + "], deviceId = ["
                                   + deviceId + "].", e);
      mStorage.remove(key);
    }
    return result;
  }
}
