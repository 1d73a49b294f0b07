/*
 * Immutable record of one saved alarm picture, with every field final and set once in the
 * constructor. Only deviceId and createTime have getters, so alias shows only in toString.
 */
package com.pw.app.ipcpro.model.base.biz;

/**
 * An alarm picture that was downloaded and saved: the device, the alarm time in milliseconds and
 * the alarm index slot of that time.
 */
public class BizAlarmPicture {
    private final int deviceId;
    private final long createTime;
    private final int alias;

    public BizAlarmPicture(int deviceId, long createTime, int alias) {
        this.deviceId = deviceId;
        this.createTime = createTime;
        this.alias = alias;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        return "BizAlarmPicture{deviceId=" + deviceId + ", createTime=" + createTime + ", alias=" + alias + '}';
    }
}
