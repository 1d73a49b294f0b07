/*
 * Holds one device's latest alarm for the total alarm list: device id, alarm time, alarm type and
 * a needs-check flag. AdapterTotalAlarmList reads these values to fill a row and can switch the
 * flag on while binding. Every instance reports the device row type.
 */
package com.pw.app.ipcpro.component.main.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ItemAlarmEntity implements MultiItemEntity {

    private int deviceId;
    private long latestAlarmTime;
    private int latestAlarmType;
    /**
     * Drives the row's marker; the adapter may set it to true during binding but never resets it.
     */
    private boolean needCheck;

    public ItemAlarmEntity(int did, long alarmTime, int alarmType, boolean flag) {
        this.deviceId = did;
        this.latestAlarmTime = alarmTime;
        this.latestAlarmType = alarmType;
        this.needCheck = flag;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getLatestAlarmTime() {
        return latestAlarmTime;
    }

    public int getLatestAlarmType() {
        return latestAlarmType;
    }

    public boolean isNeedCheck() {
        return needCheck;
    }

    public void setLatestAlarmTime(long latestAlarmTime) {
        this.latestAlarmTime = latestAlarmTime;
    }

    public void setLatestAlarmType(int latestAlarmType) {
        this.latestAlarmType = latestAlarmType;
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }

    @Override
    public int getItemType() {
        // Always returns the device type, so these items bind only with the layout registered for
        // it.
        return AdapterTotalAlarmList.ENTITY_TYPE_DEVICE;
    }
}
