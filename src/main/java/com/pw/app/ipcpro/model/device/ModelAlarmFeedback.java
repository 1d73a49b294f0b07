/*
 * Serializable pairing of an alarm type code with its PwModPwTime start time. The no-argument
 * constructor leaves the type at 0 and the time null until the setters run.
 */
package com.pw.app.ipcpro.model.device;

import com.pw.sdk.core.model.PwModPwTime;

import java.io.Serializable;

public class ModelAlarmFeedback implements Serializable {

    private int alarmType;
    private PwModPwTime stTime;

    public ModelAlarmFeedback() {
    }

    public ModelAlarmFeedback(int alarmType, PwModPwTime stTime) {
        this.alarmType = alarmType;
        this.stTime = stTime;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public PwModPwTime getStTime() {
        return stTime;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setStTime(PwModPwTime stTime) {
        this.stTime = stTime;
    }
}
