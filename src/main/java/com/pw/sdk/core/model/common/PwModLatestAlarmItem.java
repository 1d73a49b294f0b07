/*
 * Plain holder for one alarm record: the device it belongs to, its time, its type and a needCheck
 * flag, set together by the only constructor and changeable through setters. Unlike the other
 * models here it is neither Serializable nor Gson-annotated.
 */
package com.pw.sdk.core.model.common;

public class PwModLatestAlarmItem {
    /**
     * Fields are package-private, so other classes in this package can read and write them without
     * going through the accessors.
     */
    int deviceId;
    long alarmTime;
    int alarmType;
    boolean needCheck;

    public PwModLatestAlarmItem(int deviceId, long alarmTime, int alarmType, boolean needCheck) {
        this.deviceId = deviceId;
        this.alarmTime = alarmTime;
        this.alarmType = alarmType;
        this.needCheck = needCheck;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public boolean isNeedCheck() {
        return needCheck;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }

    @Override
    public String toString() {
        return "PwModLatestAlarmItem{" +
                "deviceId=" + deviceId +
                ", alarmTime=" + alarmTime +
                ", alarmType=" + alarmType +
                ", needCheck=" + needCheck +
                '}';
    }
}
