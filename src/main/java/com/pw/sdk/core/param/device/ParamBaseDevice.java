/*
 * Holds only a device id, fixed by the constructor; the empty constructor leaves it at 0. Unlike
 * ParamDeviceBase, it has no devType.
 */
package com.pw.sdk.core.param.device;

/**
 * Parameter base holding the device id.
 */
public class ParamBaseDevice {

    private int deviceId;

    public ParamBaseDevice() {
    }

    public ParamBaseDevice(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public String toString() {
        return "ParamBaseDevice{" +
                "deviceId=" + deviceId +
                '}';
    }
}
