/*
 * Serializable holder for app details: language, region, app code, app version, market and time
 * zone, each read and written through plain accessors with no checks.
 */
package com.pw.sdk.core.web.ability.js;

import java.io.Serializable;

public class PwJsAppInfo implements Serializable {
  // 语言
  private String lang;
  // 区域
  private String region;
  // appCode
  private String appCode;
  // appVersion
  private String appVersion;
  // 应用市场标识
  private String market;
  // 时区
  private long zone;

  public String getAppCode() {
    return appCode;
  }

  public String getAppVersion() {
    return appVersion;
  }

  public String getLang() {
    return lang;
  }

  public String getMarket() {
    return market;
  }

  public String getRegion() {
    return region;
  }

  /**
   * zone is a primitive long, so an object never given a zone reports 0, while the String fields
   * stay null.
   */
  public long getZone() {
    return zone;
  }

  public void setAppCode(String appCode) {
    this.appCode = appCode;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setLang(String lang) {
    this.lang = lang;
  }

  public void setMarket(String market) {
    this.market = market;
  }

  public void setRegion(String region) {
    this.region = region;
  }

  public void setZone(long zone) {
    this.zone = zone;
  }

  @Override
  public String toString() {
    // Prints every field, with strings in single quotes; a null field prints as null.
    return "PwJsAppInfo{" + "lang='" + lang + '\'' + ", region='" + region + '\'' + ", appCode='"
        + appCode + '\'' + ", appVersion='" + appVersion + '\'' + ", market='" + market + '\''
        + ", zone=" + zone + '}';
  }
}
