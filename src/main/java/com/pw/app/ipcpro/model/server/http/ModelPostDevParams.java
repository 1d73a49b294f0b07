/*
 * Bundles a device's parameters with the app code, user and device identity and a timezone; both
 * params and timezone are plain text.
 */
package com.pw.app.ipcpro.model.server.http;

import java.io.Serializable;

public class ModelPostDevParams implements Serializable {

    public int appCode;
    // 用户数据
    public int userId;
    public String userName;
    // 设备数据
    public int deviceId;
    public String deviceUuid;

    public String timezone;
    public String params;


    /**
     * toString wraps even the int fields appCode, userId and deviceId in quotes.
     */
    @Override
    public String toString() {
        return "ModelPostDevParams{" +
                "appCode='" + appCode + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceUuid='" + deviceUuid + '\'' +
                ", timezone='" + timezone + '\'' +
                ", params='" + params + '\'' +
                '}';
    }
}
