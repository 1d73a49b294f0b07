/*
 * Flat, serializable snapshot of one device's alarm-related state, used for diagnosis. It holds
 * identity and online status, push permission, and two parallel sets of int flags: one prefixed
 * lowpower and one without. All fields are public and filled in directly by callers, and the class
 * has no logic besides two text renderings. toJsonStr hands the whole object to JSONUtil, while
 * toString builds a shorter, multi-line log string.
 */
package com.pw.app.ipcpro.model.device.alarm;

import com.pw.sdk.android.util.JSONUtil;

import java.io.Serializable;

public class ModDevAlarmDiagnoseInfo implements Serializable {
    public int pushPermission;

    /**
     * Low-power flag set, where Sup-prefixed fields sit beside the value field of similar name,
     * for example lowpowerSupWorkMode next to lowpowerWorkMode; every field defaults to 0 until
     * assigned.
     */
    public int lowpowerDetectAlarm;
    public int lowpowerDetectAI;
    public int lowpowerDetectHuman;
    public int lowpowerDetectVehicle;
    public int lowpowerDetectAnimal;
    public int lowpowerDetectOther;
    public int lowpowerDetectPlan;
    public int lowpowerSupWorkMode;
    public int lowpowerWorkMode;
    public int lowpowerWorkModeSleep;
    public int lowpowerWorkModeTFCardTime;
    public int lowpowerWorkModeCloudTime;
    public int lowpowerSupAlarmSleep;
    public int lowpowerAlarmSleep;
    public int lowpowerSuPrivateMode;
    public int lowpowerPrivateMode;
    public int lowpowerAlarmNotification;
    public int lowpowerAlarmInterval;
    public int lowpowerAlarmNoticeAI;
    public int lowpowerAlarmHuman;
    public int lowpowerAlarmVehicle;
    public int lowpowerAlarmAnimal;
    public int lowpowerAlarmOther;
    public int lowpowerAlarmPlan;
    public int lowpowerAlarmSensitivity;
    public int lowpowerSupAlarmArea;
    public int lowpowerAlarmArea;

    /**
     * Identity block; deviceUUID is the only reference field here, so it may be null while the
     * ints default to 0.
     */
    public int deviceType;

    public int online;
    public int deviceId;
    public String deviceUUID;

    /**
     * Counterpart flags without the lowpower prefix; toString prints none of these, so only
     * toJsonStr exposes them.
     */
    public int detectAI;
    public int detectHuman;
    public int detectVehicle;
    public int detectAnimal;
    public int detectOther;
    public int detectPlan;
    public int privateMode;
    public int alarmNotification;
    public int supAlarmArea;
    public int alarmArea;
    public int supPrivateMode;
    public int detectSensitivity;


    /**
     * Serializes every public field, including both flag sets, through JSONUtil; key names and
     * formatting come from that utility.
     */
    public String toJsonStr(){
        return JSONUtil.toJsonString(this);
    }

    @Override
    public String toString() {
        // Inserts a newline before groups of five to seven low-power fields so the log wraps into
        // short lines; a null deviceUUID prints as 'null' inside the quotes.
        return "ModDevAlarmDiagnoseInfo{" +
                "deviceId=" + deviceId +
                ", deviceUUID='" + deviceUUID + '\'' +
                ", online=" + online +
                ", deviceType=" + deviceType +
                ", pushPermission=" + pushPermission +
                "\n, DevLowPower Params: " +
                ", lowpowerDetectAlarm=" + lowpowerDetectAlarm +
                ", lowpowerDetectAI=" + lowpowerDetectAI +
                ", lowpowerDetectHuman=" + lowpowerDetectHuman +
                ", lowpowerDetectVehicle=" + lowpowerDetectVehicle +
                ", lowpowerDetectAnimal=" + lowpowerDetectAnimal +
                "\n, lowpowerDetectOther=" + lowpowerDetectOther +
                ", lowpowerDetectPlan=" + lowpowerDetectPlan +
                ", lowpowerSupWorkMode=" + lowpowerSupWorkMode +
                ", lowpowerWorkMode=" + lowpowerWorkMode +
                ", lowpowerWorkModeSleep=" + lowpowerWorkModeSleep +
                ", lowpowerWorkModeTFCardTime=" + lowpowerWorkModeTFCardTime +
                ", lowpowerWorkModeCloudTime=" + lowpowerWorkModeCloudTime +
                "\n, lowpowerAlarmSleep=" + lowpowerAlarmSleep +
                ", lowpowerSuPrivateMode=" + lowpowerSuPrivateMode +
                ", lowpowerPrivateMode=" + lowpowerPrivateMode +
                ", lowpowerAlarmNotification=" + lowpowerAlarmNotification +
                ", lowpowerAlarmInterval=" + lowpowerAlarmInterval +
                ", lowpowerAlarmNoticeAI=" + lowpowerAlarmNoticeAI +
                "\n, lowpowerAlarmHuman=" + lowpowerAlarmHuman +
                ", lowpowerAlarmVehicle=" + lowpowerAlarmVehicle +
                ", lowpowerAlarmAnimal=" + lowpowerAlarmAnimal +
                ", lowpowerAlarmOther=" + lowpowerAlarmOther +
                ", lowpowerAlarmPlan=" + lowpowerAlarmPlan +
                ", lowpowerAlarmSensitivity=" + lowpowerAlarmSensitivity +
                "\n, lowpowerSupAlarmArea=" + lowpowerSupAlarmArea +
                ", lowpowerAlarmArea=" + lowpowerAlarmArea +
                '}';
    }
}
