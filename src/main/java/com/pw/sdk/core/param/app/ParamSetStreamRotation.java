/*
 * Pairs a device id with a stream rotation value. Both are set only through the constructor and
 * have no getters.
 */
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

    @Override
    public String toString() {
        return "ParamSetStreamRotation{" +
                "deviceId=" + deviceId +
                ", rotation=" + rotation +
                '}';
    }
}
