/*
 * Serializable record of whether one device, named by an int id and a UUID, has linkage parameters
 * set, together with the time in milliseconds it was saved. Gson SerializedName maps each field to
 * a JSON key of the same name; the class holds values only and does no checking.
 */
package com.pw.sdk.core.web.ability;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 设备是否设置了联动.
 */
public class DeviceUnionParamLog implements Serializable {

    @SerializedName("deviceId")
    private int deviceId;

    /**
     * UUID.
     */
    @SerializedName("uuid")
    private String uuid;

    /**
     * Defaults to false when unset, or when the key is absent from JSON read through the
     * no-argument constructor.
     */
    @SerializedName("withUnionParam")
    private boolean withUnionParam;

    /**
     * 存储时间.单位：毫秒
     */
    @SerializedName("saveTimeMillis")
    private long saveTimeMillis;

    public DeviceUnionParamLog() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getSaveTimeMillis() {
        return saveTimeMillis;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isWithUnionParam() {
        return withUnionParam;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setSaveTimeMillis(long saveTimeMillis) {
        this.saveTimeMillis = saveTimeMillis;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWithUnionParam(boolean withUnionParam) {
        this.withUnionParam = withUnionParam;
    }

    @Override
    public String toString() {
        return "DeviceUnionParamLog{" +
                "deviceId=" + deviceId +
                ", uuid='" + uuid + '\'' +
                ", withUnionParam=" + withUnionParam +
                ", saveTimeMillis=" + saveTimeMillis +
                '}';
    }

    /**
     * The caller supplies saveTimeMillis; nothing here stamps the current time.
     */
    public DeviceUnionParamLog(int deviceId, String uuid, boolean withUnionParam, long saveTimeMillis) {
        this.deviceId = deviceId;
        this.uuid = uuid;
        this.withUnionParam = withUnionParam;
        this.saveTimeMillis = saveTimeMillis;
    }
}
