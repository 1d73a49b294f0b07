/*
 * Mutable holder for an alarm linkage code, an auto-calibration value, a screen value and a status
 * code, all plain ints. isAlarmLinkageEnable interprets the linkage code. clone builds a
 * field-by-field copy, so the copy can change without touching the original.
 */
package com.pw.sdk.core.jni;

/**
 * 报警联动状态
 */
public class AlarmLinkageState implements Cloneable {

    private int alarmLinkageState;// 报警联动状态，1 或 2 表示已开启
    private int autoCalibration;
    private int monoElroTroPtzScreen;
    /**
     * statusCode is set to 0 explicitly. The other fields also start at 0 by Java default.
     */
    private int statusCode = 0;

    public int getAlarmLinkageState() {
        return alarmLinkageState;
    }

    public int getAutoCalibration() {
        return autoCalibration;
    }

    public int getMonoElroTroPtzScreen() {
        return monoElroTroPtzScreen;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Both 1 and 2 count as enabled. 0 and any other value, including negatives, return false.
     */
    public boolean isAlarmLinkageEnable() {
        return alarmLinkageState == 2 || alarmLinkageState == 1;
    }

    public void setAlarmLinkageState(int alarmLinkageState) {
        this.alarmLinkageState = alarmLinkageState;
    }

    public void setAutoCalibration(int autoCalibration) {
        this.autoCalibration = autoCalibration;
    }

    public void setMonoElroTroPtzScreen(int monoElroTroPtzScreen) {
        this.monoElroTroPtzScreen = monoElroTroPtzScreen;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "AlarmLinkageState{" +
                "alarmLinkageState=" + alarmLinkageState +
                ", autoCalibration=" + autoCalibration +
                ", monoElroTroPtzScreen=" + monoElroTroPtzScreen +
                ", statusCode=" + statusCode +
                '}';
    }

    @Override
    public AlarmLinkageState clone() {
        AlarmLinkageState newObj = new AlarmLinkageState();
        newObj.setAlarmLinkageState(this.alarmLinkageState);
        newObj.setAutoCalibration(this.autoCalibration);
        newObj.setMonoElroTroPtzScreen(this.monoElroTroPtzScreen);
        newObj.setStatusCode(this.statusCode);
        return newObj;
    }

}
