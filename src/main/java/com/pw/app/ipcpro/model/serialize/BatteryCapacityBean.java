/*
 * Records one battery reading: the device, the charge percentage and the time it was taken. It has
 * no Gson annotations and does not implement Serializable, unlike the push models. Its fields are
 * set either all at once through the three-argument constructor or one at a time through setters.
 */
package com.pw.app.ipcpro.model.serialize;

public class BatteryCapacityBean {

    public BatteryCapacityBean() {
    }

    private int deviceId;

    /**
     * Stored as given; nothing here limits it to any range.
     */
    private int batteryPercent;

    private long recordTime;

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public BatteryCapacityBean(int deviceId, int batteryPercent, long recordTime) {
        this.deviceId = deviceId;
        this.batteryPercent = batteryPercent;
        this.recordTime = recordTime;
    }
}
