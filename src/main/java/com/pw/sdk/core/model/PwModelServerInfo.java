/*
 * Read-only record of a device id, an activity flag and a page url. Nothing here sets the fields,
 * so a new instance has act 0 and a null url.
 */
package com.pw.sdk.core.model;

/**
 * 设备的云服务活动信息：act 1/2 表示有活动，url 为活动页面
 */
public class PwModelServerInfo {

    private int deviceId;
    private int act;
    private String url;

    public PwModelServerInfo() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getAct() {
        return act;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "PwModelServerInfo{" +
                "deviceId=" + deviceId +
                ", act=" + act +
                ", url=" + url +
                '}';
    }
}
