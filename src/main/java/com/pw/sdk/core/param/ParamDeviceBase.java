/*
 * Base parameter for device calls, holding the device id and a devType that subclasses pass
 * through. Both default to 0 when a constructor leaves them out.
 */
package com.pw.sdk.core.param;

/**
 * Parameter base for calls that address one device. devType 2 marks the device-type variant of a
 * call.
 */
public class ParamDeviceBase {

    protected int deviceId;
    /**
     * Has no getter or setter, so it is fixed at construction.
     */
    protected int devType;

    public ParamDeviceBase() {
    }

    public ParamDeviceBase(int deviceId) {
        this.deviceId = deviceId;
    }

    public ParamDeviceBase(int deviceId, int devType) {
        this.deviceId = deviceId;
        this.devType = devType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "ParamDeviceBase{" +
                "deviceId=" + deviceId +
                ", devType=" + devType +
                '}';
    }
}
