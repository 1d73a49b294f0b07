/*
 * Carries user and app details for one device binding, with the bind time as a long. There are no
 * constructor arguments or setters, so code here leaves every field null or zero.
 */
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
