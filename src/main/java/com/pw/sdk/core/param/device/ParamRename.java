/*
 * Pairs a device id with the new name to give it. Both are set by the constructor and read through
 * getters, and nothing checks the name for null or emptiness.
 */
package com.pw.sdk.core.param.device;

public class ParamRename {

    private int deviceId;
    private String name;

    public ParamRename() {
    }

    public ParamRename(int deviceId, String name) {
        this.deviceId = deviceId;
        this.name = name;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "ParamRename{" +
                "deviceId=" + deviceId +
                ", name=" + name +
                '}';
    }
}
