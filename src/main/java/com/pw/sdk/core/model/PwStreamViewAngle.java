package com.pw.sdk.core.model;

/**
 * 码流视场角：垂直/水平视场角（度）
 */
public class PwStreamViewAngle {

    private int deviceId;
    private int channelId;
    private float viewAngleVer;
    private float viewVirAngle;

    public PwStreamViewAngle() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public float getViewAngleVer() {
        return viewAngleVer;
    }

    public void setViewAngleVer(float viewAngleVer) {
        this.viewAngleVer = viewAngleVer;
    }

    public float getViewVirAngle() {
        return viewVirAngle;
    }

    public void setViewVirAngle(float viewVirAngle) {
        this.viewVirAngle = viewVirAngle;
    }

    @Override
    public String toString() {
        return "PwStreamViewAngle{" +
                "deviceId=" + deviceId +
                ", channelId=" + channelId +
                ", viewAngleVer=" + viewAngleVer +
                ", viewVirAngle=" + viewVirAngle +
                '}';
    }
}
