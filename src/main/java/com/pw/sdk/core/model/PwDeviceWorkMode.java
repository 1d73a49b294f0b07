/*
 * Holds one device's work mode settings for a user: a mode value plus the sleep, tfRecord and
 * cloudRecord durations. All are plain ints with getters, setters and a toString for logging.
 * Nothing is validated or converted, and this class fixes no units.
 */
package com.pw.sdk.core.model;

public class PwDeviceWorkMode {
    /**
     * The fields are package-private, so classes in com.pw.sdk.core.model can write them directly
     * without the setters. Every field defaults to 0.
     */
    int deviceId;
    int userId;
    int workMode;
    int sleepDuration;
    int tfRecordDuration;
    int cloudRecordDuration; // 云录像 时长设置

    public int getCloudRecordDuration() {
        return cloudRecordDuration;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getSleepDuration() {
        return sleepDuration;
    }

    public int getTfRecordDuration() {
        return tfRecordDuration;
    }

    public int getUserId() {
        return userId;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setCloudRecordDuration(int cloudRecordDuration) {
        this.cloudRecordDuration = cloudRecordDuration;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setSleepDuration(int sleepDuration) {
        this.sleepDuration = sleepDuration;
    }

    public void setTfRecordDuration(int tfRecordDuration) {
        this.tfRecordDuration = tfRecordDuration;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    @Override
    public String toString() {
        return "PwDeviceWorkMode{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", workMode=" + workMode +
                ", sleepDuration=" + sleepDuration +
                ", tfRecordDuration=" + tfRecordDuration +
                ", cloudRecordDuration=" + cloudRecordDuration +
                '}';
    }
}
