/*
 * Extends the device base with one untyped object value, which, unlike the base fields, can be
 * replaced after construction.
 */
package com.pw.sdk.core.param.common;

import com.pw.sdk.core.param.ParamDeviceBase;

/**
 * A device id with one object parameter (a model, a parameter object or a direct ByteBuffer).
 */
public class ParamDeviceObj extends ParamDeviceBase {

    /**
     * Typed as Object, so nothing checks what is stored; readers must cast the result of
     * getParamObj0 to the type they expect.
     */
    private Object paramObj0;

    public ParamDeviceObj() {
    }

    /**
     * This two-argument form leaves devType at 0.
     */
    public ParamDeviceObj(int deviceId, Object paramObj0) {
        super(deviceId);
        this.paramObj0 = paramObj0;
    }

    public ParamDeviceObj(int deviceId, Object paramObj0, int devType) {
        super(deviceId, devType);
        this.paramObj0 = paramObj0;
    }

    public Object getParamObj0() {
        return paramObj0;
    }

    public void setParamObj0(Object paramObj0) {
        this.paramObj0 = paramObj0;
    }

    @Override
    public String toString() {
        return "ParamDeviceObj{" +
                "deviceId=" + deviceId +
                ", devType=" + devType +
                ", paramObj0=" + paramObj0 +
                '}';
    }
}
