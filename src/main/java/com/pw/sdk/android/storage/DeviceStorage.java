/*
 * Keeps per-device values (picture keys, picture server parameters, login licences, the cloud
 * upload switch and the cloud index type) in the older per-username SpStore. Every key is built by
 * formatKey from the device id and a constant, with an optional camera id between them. This lets
 * entries for different devices share one file without clashing. Object values are stored as JSON
 * and dropped when they fail to parse.
 */
package com.pw.sdk.android.storage;

import app.util.GsonUtils;

import spstore.SpStore;

import trace.TraceLog;

import android.content.Context;
import android.text.TextUtils;

import com.pw.sdk.core.jni.ProtoPicServerParam;

@Deprecated
public class DeviceStorage implements IStorage {

  private static final String TAG = "DeviceStorage";

  private final SpStore mStorage;

  public DeviceStorage(Context context, String userName) {
    this.mStorage = Storage.getAccountStorage(context, userName);
  }


  /**
   * 设备云存录像
   */
  public interface UserKey {
    String CLOUD_ON_OFF   = "user_cloud_on_off";
    /**
     * 云索引类型
     */
    String CLOUD_INDEX_TYPE   = "user_cloud_index_type";
  }

  /**
   * These keys also live in the per-username file; each one is combined with a device id by
   * formatKey before use.
   */
  public interface AppKey {
    String LOGIN_LICENCE = "login_licence";
    String PICTURE_KEY   = "picture_key";
    String PICTURE_SERVER_PARAM = "picture_server_param";
  }

  @Override
  public void remove(String key) {
    mStorage.remove(key);
  }

  public String getPictureKey(int devId) {
    return mStorage.getString(formatKey(devId, AppKey.PICTURE_KEY));
  }

  public void setPictureKey(int devId, String pictureKey) {
    mStorage.putString(formatKey(devId, AppKey.PICTURE_KEY), pictureKey);
  }

  /**
   * Returns null when nothing is stored or the value is empty. An unparsable value is logged and
   * deleted, and null is returned.
   */
  public ProtoPicServerParam getPictureServerParamData(int devId, String cameraId) {
    String key = formatKey(devId, AppKey.PICTURE_SERVER_PARAM, cameraId);
    String paramStr = mStorage.getString(key);
    ProtoPicServerParam param = null;
    if (!TextUtils.isEmpty(paramStr)) {
      try {
        param = GsonUtils.parseClass(paramStr, ProtoPicServerParam.class);
      } catch (Exception e) {
        TraceLog.error("[DeviceStorage]getPictureServerParam parse fail, str=["+ paramStr +"].", e);
        mStorage.remove(key);
      }
    }
    return param;
  }

  public void setPictureServerParamData(int devId, String cameraId, ProtoPicServerParam param) {
    String key = formatKey(devId, AppKey.PICTURE_SERVER_PARAM, cameraId);
    String paramStr = GsonUtils.toJsonType(param,  ProtoPicServerParam.class);
    mStorage.putString(key, paramStr);
  }

  public String getLoginLicence(int devId){
    return mStorage.getString(formatKey(devId, AppKey.LOGIN_LICENCE));
  }
  public void setLoginLicence(int  devId ,String loginLicence){
    mStorage.putString(formatKey(devId, AppKey.LOGIN_LICENCE),loginLicence);
  }

  public boolean getCloudUploadOnOff(int devId) {
    return mStorage.getBoolean(formatKey(devId, UserKey.CLOUD_ON_OFF));
  }

  public void setCloudUploadOnOff(int devId, boolean on) {
    mStorage.putBoolean(formatKey(devId, UserKey.CLOUD_ON_OFF), on);
  }

  /**
   * 获取索引类型
   */
  public int getCloudVideoIndexType(int devId) {
    return mStorage.getInt(formatKey(devId, UserKey.CLOUD_INDEX_TYPE));
  }

  /**
   * 设置索引类型
   */
  public void setCloudVideoIndexType(int devId,int indexType){
    mStorage.putInt(formatKey(devId,UserKey.CLOUD_INDEX_TYPE),indexType);
  }
  /**
   * 格式化存储键
   */
  private String formatKey(int devId, String method) {
    // Delegates with a null param, so keys without a camera id take the short
    // "id_<devId>_<method>" form.
    return formatKey(devId, method, null);
  }

  /**
   * 格式化存储键
   */
  private String formatKey(int devId, String method, String param) {
    // Null and empty param give the same key. For example, devId 7 with PICTURE_KEY gives
    // "id_7_picture_key", while devId 7, camera "c1" and PICTURE_SERVER_PARAM give
    // "id_7_c1_picture_server_param".
    if (TextUtils.isEmpty(param)) {
      return "id_" + devId + "_" + method;
    } else {
      return "id_" + devId + "_" + param + "_" + method;
    }
  }

}
