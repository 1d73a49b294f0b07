/*
 * Carries app, user and device identity fields plus a firmware version as public fields with no
 * constructor, so callers assign each field directly and unset ones stay 0 or null; toString
 * prints them all.
 */
package com.pw.sdk.core.model.net;

import java.io.Serializable;

public class PwBindDevSucUploadInfo implements Serializable {
    public int appId;
    public int userId;
    public String userAccount;
    public int deviceId;
    public String deviceModel;
    public String deviceUuid;
    public String firmwareVersion;


    @Override
    public String toString() {
        return "ModelBindDevSucUploadInfo{" +
                "appId=" + appId +
                ", userId=" + userId +
                ", userAccount='" + userAccount + '\'' +
                ", deviceId=" + deviceId +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceUuid='" + deviceUuid + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                '}';
    }
}
