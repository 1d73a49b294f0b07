/*
 * Parameter object pairing a device id with an ability id; isValid reports whether both are filled
 * in.
 */
package com.pw.sdk.core.web.ability.js.in;

import android.text.TextUtils;

public class PwJsParamAbilityManager implements ItrJsParam {

  private int deviceId;

  private String abilityId;

  public PwJsParamAbilityManager(int deviceId) {
    this.deviceId = deviceId;
  }

  public PwJsParamAbilityManager() {
  }

  public String getAbilityId() {
    return abilityId;
  }

  public int getDeviceId() {
    return deviceId;
  }

  /**
   * abilityId must be neither null nor empty and deviceId must be non-zero, so the no-argument
   * constructor yields an invalid object until both setters run.
   */
  @Override
  public boolean isValid() {
    return !TextUtils.isEmpty(abilityId) && deviceId != 0;
  }

  public void setAbilityId(String abilityId) {
    this.abilityId = abilityId;
  }

  public void setDeviceId(int deviceId) {
    this.deviceId = deviceId;
  }

  @Override public String toString() {
    return "PwJsParamTimeScaleList{" + "deviceId=" + deviceId + "abilityId='" + abilityId + '\'' + '}';
  }
}
