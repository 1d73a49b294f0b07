/*
 * Serializable user record whose fields are public and also have plain accessors, so callers may
 * read or write either way.
 */
package com.pw.sdk.core.web.ability.js;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PwJsUserInfo implements Serializable {
  /**
   * Each SerializedName gives the same key as the field name, which keeps Gson's JSON keys fixed
   * even if a field is renamed.
   */
  @SerializedName("userId")
  public int userId;

  @SerializedName("userName")
  public String userName;

  /**
   * appCode is an int here, unlike the String appCode in PwJsAppInfo, and like userId it stays 0
   * when never set.
   */
  @SerializedName("appCode")
  public int appCode;

  @SerializedName("nickName")
  public String nickName;

  @SerializedName("serverCode")
  public String serverCode;

  @SerializedName("countryCode")
  public String countryCode;

  public int getAppCode() {
    return appCode;
  }

  public String getCountryCode() {
    return countryCode;
  }

  public String getNickName() {
    return nickName;
  }

  public String getServerCode() {
    return serverCode;
  }

  public int getUserId() {
    return userId;
  }

  public String getUserName() {
    return userName;
  }

  public void setAppCode(int appCode) {
    this.appCode = appCode;
  }

  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public void setServerCode(String serverCode) {
    this.serverCode = serverCode;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  @Override public String toString() {
    // Lists all six fields; string fields are quoted and ints are not.
    return "PwJsUserInfo{" + "userId=" + userId + ", userName='" + userName + '\'' + ", appCode="
        + appCode + ", nickName='" + nickName + '\'' + ", serverCode='" + serverCode + '\''
        + ", countryCode='" + countryCode + '\'' + '}';
  }
}
