/*
 * Holds the three integers of a request that looks up one device by id: the id, a device type and
 * an ownership type. They can be given at once through the constructor or one by one through
 * setters.
 */
package com.pw.sdk.core.param.device;

public class ParamQueryDeviceByIdReq {
    private int deviceId;
    private int deviceType;
    private int ownType;

    /**
     * With this constructor all three fields start at 0 until their setters are called.
     */
    public ParamQueryDeviceByIdReq() {
    }

    public ParamQueryDeviceByIdReq(int deviceId, int deviceType, int ownType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.ownType = ownType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getOwnType() {
        return ownType;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setOwnType(int ownType) {
        this.ownType = ownType;
    }

    @Override
    public String toString() {
        // Prints all three fields as plain numbers.
        return "ParamQueryDeviceByIdReq{" +
                "deviceId=" + deviceId +
                ", deviceType=" + deviceType +
                ", ownType=" + ownType +
                '}';
    }
}
