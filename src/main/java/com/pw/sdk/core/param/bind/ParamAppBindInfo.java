package com.pw.sdk.core.param.bind;

/**
 * 绑定时上报给设备的 APP 信息
 */
public class ParamAppBindInfo {

    private int deviceId;
    private int userId;
    private String userName;
    private String appVersion;
    private String phoneModel;
    private String region;
    private long bindTime;

    public ParamAppBindInfo() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public long getBindTime() {
        return bindTime;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    @Override
    public String toString() {
        return "ParamAppBindInfo{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", userName=" + userName +
                ", appVersion=" + appVersion +
                ", phoneModel=" + phoneModel +
                ", region=" + region +
                ", bindTime=" + bindTime +
                '}';
    }
}
