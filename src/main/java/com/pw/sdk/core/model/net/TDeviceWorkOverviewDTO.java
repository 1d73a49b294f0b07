package com.pw.sdk.core.model.net;

/**
 * 设备工作概况上报
 */
public class TDeviceWorkOverviewDTO {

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

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getTimezone() {
        return timezone;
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
