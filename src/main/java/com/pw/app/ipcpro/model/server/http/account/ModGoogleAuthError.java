/*
 * Records a failed third-party sign-in attempt together with the phone brand, model and OS, the
 * user and app, the country and server codes, the manager IP, the error code and message, the
 * timezone and a creation time. Every field is public and set directly, and only toString adds
 * behavior.
 */
package com.pw.app.ipcpro.model.server.http.account;

import java.io.Serializable;

public class ModGoogleAuthError implements Serializable {
    public String phoneBrandType;
    public String phoneModel;
    public String phoneOsType;
    public String phoneOsVersion;
    public int userId;
    public String userAccount;
    public int appCode;
    public String appVersion;
    public String countryCode;
    public String serverCode;
    public String mgrIp;
    public int googleErrorCode;
    public String googleErrorMsg;
    public String timeZone;
    /**
     * createTime is an int, so it holds at most 2,147,483,647, and any value the caller stores
     * must fit that range.
     */
    public int createTime;

    @Override
    public String toString() {
        return "ModGoogleAuthError{" +
                "phoneBrandType='" + phoneBrandType + '\'' +
                ", phoneModel='" + phoneModel + '\'' +
                ", phoneOsType='" + phoneOsType + '\'' +
                ", phoneOsVersion='" + phoneOsVersion + '\'' +
                ", userId=" + userId +
                ", userAccount='" + userAccount + '\'' +
                ", appCode=" + appCode +
                ", appVersion='" + appVersion + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", serverCode='" + serverCode + '\'' +
                ", mgrIp='" + mgrIp + '\'' +
                ", googleErrorCode=" + googleErrorCode +
                ", googleErrorMsg='" + googleErrorMsg + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
