/*
 * Holds a device's white light schedule for a user as start and end offsets in seconds, plus an
 * enable flag. The hour and minute getters split each offset into whole hours and the minutes left
 * over, while the setters and constructor take the raw offsets. clone returns an independent copy
 * because every field is a primitive.
 */
package com.pw.sdk.core.model.night;

import logging.Logger;

public class PwModWhiteLightTime implements Cloneable {

    private int deviceId;
    private int userId;
    private int startTimeOffset;
    private int endTimeOffset;
    private int enable;

    public PwModWhiteLightTime() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getEnable() {
        return enable;
    }

    /**
     * Integer division by 3600 keeps whole hours and drops the rest, e.g. 5400 gives 1.
     */
    public int getEndHour() {
        return endTimeOffset / (60 * 60);
    }

    /**
     * When the hour is 0 the offset is less than an hour in size, so dividing it by 60 gives the
     * same minutes as the remainder path; e.g. 1800 gives 30, and 5400 gives (5400 % 3600) / 60 =
     * 30.
     */
    public int getEndMin() {
        if (getEndHour() == 0) {
            return endTimeOffset / 60;
        }

        return (endTimeOffset % (60 * 60)) / 60;
    }

    public int getEndTimeOffset() {
        return endTimeOffset;
    }

    /**
     * Same arithmetic as getStartHour and getEndHour, applied to any offset passed in.
     */
    @Deprecated
    public int getHour(int time) {
        return time / (60 * 60);
    }

    @Deprecated
    public int getMin(int time) {
        if (getHour(time) == 0) {
            return time / 60;
        }

        return (time % (60 * 60)) / 60;
    }

    public int getStartHour() {
        return startTimeOffset / (60 * 60);
    }

    public int getStartMin() {
        if (getStartHour() == 0) {
            return startTimeOffset / 60;
        }

        return (startTimeOffset % (60 * 60)) / 60;
    }

    public int getStartTimeOffset() {
        return startTimeOffset;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Only 1 counts as enabled; setEnable can store other values, which read as disabled.
     */
    public boolean isEnable() {
        return enable == 1;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setEndTimeOffset(int endTimeOffset) {
        this.endTimeOffset = endTimeOffset;
    }

    public void setStartTimeOffset(int startTimeOffset) {
        this.startTimeOffset = startTimeOffset;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "PwModWhiteLightTime{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", startTimeOffset=" + startTimeOffset +
                ", endTimeOffset=" + endTimeOffset +
                ", enable=" + enable +
                '}';
    }

    public PwModWhiteLightTime(int deviceId, int userId, int startTimeOffset,
                               int endTimeOffset, int enable) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.startTimeOffset = startTimeOffset;
        this.endTimeOffset = endTimeOffset;
        this.enable = enable;
    }

    @Override
    public PwModWhiteLightTime clone() {
        PwModWhiteLightTime instance = null;
        try {
            instance = (PwModWhiteLightTime) super.clone();
        } catch (Exception e) {
            Logger.d("PwModWhiteLightTime clone Exception: " + e);
        }

        return instance == null ? this : instance;
    }

}
