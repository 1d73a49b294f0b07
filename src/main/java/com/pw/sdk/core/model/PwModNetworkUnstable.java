package com.pw.sdk.core.model;

/**
 * 网络不稳定提示设置
 */
public class PwModNetworkUnstable {

    private int deviceId;
    private int enable;
    private int level;

    public PwModNetworkUnstable() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return "PwModNetworkUnstable{" +
                "deviceId=" + deviceId +
                ", enable=" + enable +
                ", level=" + level +
                '}';
    }
}
