/*
 * Extends ParamCloudSubscriptionBase with a device UUID and a numeric device ID, which Gson writes
 * under the keys UUID and device_id.
 */
package com.pw.app.ipcpro.model.server.cloud;

import com.google.gson.annotations.SerializedName;

public class ParamCloudSubscription extends ParamCloudSubscriptionBase {

    @SerializedName("UUID")
    private String UUID;
    @SerializedName("device_id")
    private int deviceId;

    public int getDeviceId() {
        return deviceId;
    }

    public String getUUID() {
        return UUID;
    }

    public void setDeviceId(int di) {
        this.deviceId = di;
    }

    public void setUUID(String uuid) {
        this.UUID = uuid;
    }

    /**
     * Does not call super.toString, so the text shows only UUID and deviceId, declared here.
     */
    @Override
    public String toString() {
        return "ParamCloudSubscription{" +
                "UUID='" + UUID + '\'' +
                ", deviceId=" + deviceId +
                '}';
    }
}
