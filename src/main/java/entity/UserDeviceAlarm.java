/*
 * Plain holder of one row pairing a user and a device with the time and type of the device's
 * latest alarm.
 */
package entity;

/**
 * A device's latest alarm as last seen by a user (table USER_DEVICE_ALARM).
 */
public class UserDeviceAlarm {

    /**
     * Boxed so it can be null, while the primitive fields default to 0.
     */
    private Long id;
    private long userId;
    private long deviceId;
    private long latestAlarmTime;
    /**
     * A plain int whose values are not checked here.
     */
    private int latestAlarmType;

    public UserDeviceAlarm() {
    }

    /**
     * userId, deviceId and latestAlarmTime are adjacent longs, so swapping any two of them
     * compiles silently.
     */
    public UserDeviceAlarm(Long id, long userId, long deviceId, long latestAlarmTime, int latestAlarmType) {
        this.id = id;
        this.userId = userId;
        this.deviceId = deviceId;
        this.latestAlarmTime = latestAlarmTime;
        this.latestAlarmType = latestAlarmType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getLatestAlarmTime() {
        return latestAlarmTime;
    }

    public void setLatestAlarmTime(long latestAlarmTime) {
        this.latestAlarmTime = latestAlarmTime;
    }

    public int getLatestAlarmType() {
        return latestAlarmType;
    }

    public void setLatestAlarmType(int latestAlarmType) {
        this.latestAlarmType = latestAlarmType;
    }
}
