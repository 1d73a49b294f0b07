/*
 * Holds the device and search time for an alarm index query. The two-argument constructor leaves
 * ownerUserId at 0 and the three-argument one sets it. Only deviceId and searchTime can be read
 * back.
 */
package com.pw.sdk.core.param.sys;

/**
 * TF卡报警索引查询：设备、查询时间（毫秒），分享设备带上主人的用户 id。
 */
public class ParamGetAlarmIndex {

    private int deviceId;
    private int ownerUserId;
    private long searchTime;

    public ParamGetAlarmIndex(int deviceId, long searchTime) {
        this.deviceId = deviceId;
        this.searchTime = searchTime;
    }

    public ParamGetAlarmIndex(int deviceId, int ownerUserId, long searchTime) {
        this.deviceId = deviceId;
        this.ownerUserId = ownerUserId;
        this.searchTime = searchTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getSearchTime() {
        return searchTime;
    }

    @Override
    public String toString() {
        return "ParamGetAlarmIndex{" +
                "deviceId=" + deviceId +
                ", ownerUserId=" + ownerUserId +
                ", searchTime=" + searchTime +
                '}';
    }
}
