/*
 * Read-only record of two field-of-view angles, as floats, for one channel of one device. Nothing
 * here sets the fields, so a new instance reports device 0, channel 0 and zero angles.
 */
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

    public int getChannelId() {
        return channelId;
    }

    public float getViewAngleVer() {
        return viewAngleVer;
    }

    public float getViewVirAngle() {
        return viewVirAngle;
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
