/*
 * Extends the device base with one int value, set only through the three-argument constructor.
 */
package com.pw.sdk.core.param.common;

import com.pw.sdk.core.param.ParamDeviceBase;

/**
 * A device id with one int parameter.
 */
public class ParamDeviceInt extends ParamDeviceBase {

    private int paramInt0;

    public ParamDeviceInt() {
    }

    /**
     * Passes deviceId and devType to the base before storing the value. The empty constructor
     * leaves all three at 0.
     */
    public ParamDeviceInt(int deviceId, int paramInt0, int devType) {
        super(deviceId, devType);
        this.paramInt0 = paramInt0;
    }

    public int getParamInt0() {
        return paramInt0;
    }

    @Override
    public String toString() {
        return "ParamDeviceInt{" +
                "deviceId=" + deviceId +
                ", devType=" + devType +
                ", paramInt0=" + paramInt0 +
                '}';
    }
}
