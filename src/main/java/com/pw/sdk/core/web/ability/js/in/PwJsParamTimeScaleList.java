/*
 * Parameter object pairing a device id with a date string, valid only when both are filled in.
 */
package com.pw.sdk.core.web.ability.js.in;

import android.text.TextUtils;

public class PwJsParamTimeScaleList implements ItrJsParam {

  private int deviceId;

  private String date;

  public PwJsParamTimeScaleList(int deviceId) {
    this.deviceId = deviceId;
  }

  public PwJsParamTimeScaleList() {
  }

  public String getDate() {
    return date;
  }

  public int getDeviceId() {
    return deviceId;
  }

  /**
   * deviceId must be non-zero and date neither null nor empty; the date's format is not checked.
   */
  @Override
  public boolean isValid() {
    return deviceId != 0 && !TextUtils.isEmpty(date);
  }

  public void setDate(String date) {
    this.date = date;
  }

  public void setDeviceId(int deviceId) {
    this.deviceId = deviceId;
  }

  @Override public String toString() {
    return "PwJsParamTimeScaleList{" + "deviceId=" + deviceId + "date='" + date + '\'' + '}';
  }
}
