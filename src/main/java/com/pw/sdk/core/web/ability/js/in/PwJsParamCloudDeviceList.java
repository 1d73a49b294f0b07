/*
 * Parameter object carrying an optional ability code, which isValid always accepts.
 */
package com.pw.sdk.core.web.ability.js.in;

public class PwJsParamCloudDeviceList implements ItrJsParam {
  private Integer abilityCode;

  public Integer getAbilityCode() {
    return abilityCode;
  }

  /**
   * Unboxes the code with null mapped to 0, so an absent code and 0 look the same; 7 stays 7.
   */
  public int getAbilityCodeInt() {
    return abilityCode == null ? 0 : abilityCode;
  }

  public void setAbilityCode(Integer abilityCode) {
    this.abilityCode = abilityCode;
  }


  @Override public String toString() {
    return "PwJsParamCloudDeviceList{" + "abilityCode=" + abilityCode + '}';
  }

  @Override
  public boolean isValid() {
    return true;
  }
}
