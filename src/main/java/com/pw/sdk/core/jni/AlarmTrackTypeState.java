/*
 * Holds one device's tracking settings for a user: the tracking type, the plain track mode, the
 * linkage mode and auto-calibration. getAlarmLinkageTrackState chooses between the track and
 * linkage values according to the type, so callers read a single effective state. clone copies
 * every field into a fresh instance.
 */
package com.pw.sdk.core.jni;

/**
 * 报警联动版本判断与状态
 */
public class AlarmTrackTypeState implements Cloneable {
    private static final String TAG = "AlarmTrackTypeState";

    // 当前设备联动跟踪模式 type
    public static final int TRACK_TYPE_NORMAL = 0;// 普通跟踪模式

    /**
     * When the type equals this value, getAlarmLinkageTrackState reports alarmLinkage instead of
     * alarmTrack.
     */
    public static final int TRACK_TYPE_LINKAGE = 1;// 联动跟踪模式

    // 当前设备跟踪模式 track
    public static final int ALARM_TRACK_DISABLED = 0;// 关闭
    public static final int ALARM_TRACK_PT = 1;// 开启
    public static final int ALARM_TRACK_PT_BOX_LINKAGE = 2;// 开启(联动跟踪)

    private int deviceId;
    private int userId;
    private int alarmTrackType;// 当前设备联动跟踪模式
    private int alarmTrack;// 当前设备跟踪模式
    private int alarmLinkage;// 报警联动模式
    private int autoCalibrate;// 自动校准

    public int getAlarmLinkage() {
        return alarmLinkage;
    }

    /**
     * For example, type 1 with alarmLinkage 2 and alarmTrack 0 returns 2. Type 0, or any type
     * other than 1, returns alarmTrack.
     */
    public int getAlarmLinkageTrackState() {
        return alarmTrackType == TRACK_TYPE_LINKAGE ? getAlarmLinkage() : getAlarmTrack();
    }

    public int getAlarmTrack() {
        return alarmTrack;
    }

    public int getAlarmTrackType() {
        return alarmTrackType;
    }

    public int getAutoCalibrate() {
        return autoCalibrate;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getUserId() {
        return userId;
    }

    public void setAlarmLinkage(int alarmLinkage) {
        this.alarmLinkage = alarmLinkage;
    }

    public void setAlarmTrack(int alarmTrack) {
        this.alarmTrack = alarmTrack;
    }

    public void setAlarmTrackType(int alarmTrackType) {
        this.alarmTrackType = alarmTrackType;
    }

    public void setAutoCalibrate(int autoCalibrate) {
        this.autoCalibrate = autoCalibrate;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "AlarmTrackTypeState{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", alarmTrackType=" + alarmTrackType +
                ", alarmTrack=" + alarmTrack +
                ", alarmLinkage=" + alarmLinkage +
                ", autoCalibrate=" + autoCalibrate +
                '}';
    }

    @Override
    public AlarmTrackTypeState clone() {
        AlarmTrackTypeState newObj = new AlarmTrackTypeState();
        newObj.setDeviceId(deviceId);
        newObj.setUserId(userId);
        newObj.setAlarmTrackType(this.alarmTrackType);
        newObj.setAlarmTrack(this.alarmTrack);
        newObj.setAlarmLinkage(this.alarmLinkage);
        newObj.setAutoCalibrate(autoCalibrate);
        return newObj;
    }
}
