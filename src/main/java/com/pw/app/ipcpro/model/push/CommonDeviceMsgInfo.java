/*
 * Identifies the device that a push message concerns, by a numeric id and a uuid string, which
 * Gson reads from the device_id and device_uuid keys.
 */
package com.pw.app.ipcpro.model.push;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonDeviceMsgInfo implements Serializable {

    /**
     * Stays 0 when the JSON has no device_id key, so 0 cannot be told apart from a missing id.
     */
    @SerializedName("device_id")
    private int deviceId;
    @SerializedName("device_uuid")
    private String deviceUuid;

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    @Override
    public String toString() {
        return "CommonDeviceMsgInfo{" +
                "deviceId=" + deviceId +
                ", deviceUuid='" + deviceUuid + '\'' +
                '}';
    }
}
