/*
 * Read-only view of one device work parameter: device id, parameter code and an int array of
 * values, with no setters in this class.
 */
package com.pw.sdk.core.model;

/**
 * 设备工作参数：code 为参数编号，data 为参数值
 */
public class PwModDeviceWorkParams {

    private int deviceId;
    private int code;
    private int[] data;

    public PwModDeviceWorkParams() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored array itself, so a caller editing it changes this object.
     */
    public int[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "PwModDeviceWorkParams{" +
                "deviceId=" + deviceId +
                ", code=" + code +
                ", data=" + java.util.Arrays.toString(data) +
                '}';
    }
}
