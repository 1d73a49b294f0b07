package com.pw.sdk.core.param.app;

/**
 * 码流旋转角度
 */
public class ParamSetStreamRotation {

    private int deviceId;
    private int rotation;

    public ParamSetStreamRotation() {
    }

    public ParamSetStreamRotation(int deviceId, int rotation) {
        this.deviceId = deviceId;
        this.rotation = rotation;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public String toString() {
        return "ParamSetStreamRotation{" +
                "deviceId=" + deviceId +
                ", rotation=" + rotation +
                '}';
    }
}
