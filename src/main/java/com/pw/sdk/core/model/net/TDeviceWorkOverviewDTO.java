/*
 * Mutable report record tying a user and device to app, platform and timezone strings and a
 * free-form data string. It is filled through setters, and only the data can be read back.
 */
package com.pw.sdk.core.model.net;

/**
 * 设备工作概况上报
 */
public class TDeviceWorkOverviewDTO {

    /**
     * userId and deviceId are boxed Longs, so they stay null until set, and toString then prints
     * "null" rather than 0.
     */
    private Long userId;
    private String username;
    private Long deviceId;
    private String deviceUuid;
    private String platform;
    private String appVersion;
    private String timezone;
    private String data;

    public TDeviceWorkOverviewDTO() {
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Takes a primitive long and autoboxes it, so once called, these setters can never store null.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "TDeviceWorkOverviewDTO{" +
                "userId=" + userId +
                ", username=" + username +
                ", deviceId=" + deviceId +
                ", deviceUuid=" + deviceUuid +
                ", platform=" + platform +
                ", appVersion=" + appVersion +
                ", timezone=" + timezone +
                ", data=" + data +
                '}';
    }
}
