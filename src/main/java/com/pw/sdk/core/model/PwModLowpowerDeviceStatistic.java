/*
 * Carries five integer statistics for a low-power device, set one by one through setters and read
 * back through getters, all starting at 0 on a new instance. setDataFailed overwrites every one of
 * them with -1 in a single call, and toString prints them in a fixed order starting with
 * totalHours.
 */
package com.pw.sdk.core.model;

/**
 * LowpowerDeviceStatistic
 */
public class PwModLowpowerDeviceStatistic {
    private int alarmSec;
    private int alarmTimes;
    private int sleepHours;
    private int totalHours;
    private int workHours;

    public PwModLowpowerDeviceStatistic() {
    }

    public int getAlarmSec() {
        return this.alarmSec;
    }

    public int getAlarmTimes() {
        return this.alarmTimes;
    }

    public int getSleepHours() {
        return this.sleepHours;
    }

    public int getTotalHours() {
        return this.totalHours;
    }

    public int getWorkHours() {
        return this.workHours;
    }

    public void setAlarmSec(int alarmSec) {
        this.alarmSec = alarmSec;
    }

    public void setAlarmTimes(int alarmTimes) {
        this.alarmTimes = alarmTimes;
    }

    /**
     * Uses -1 rather than 0 because 0 is both the default of a fresh instance and a valid count,
     * so a reader can tell this state apart by checking for a negative value.
     */
    public void setDataFailed() {
        this.totalHours = -1;
        this.workHours = -1;
        this.sleepHours = -1;
        this.alarmTimes = -1;
        this.alarmSec = -1;
    }

    public void setSleepHours(int sleepHours) {
        this.sleepHours = sleepHours;
    }

    public void setTotalHours(int totalHours) {
        this.totalHours = totalHours;
    }

    public void setWorkHours(int workHours) {
        this.workHours = workHours;
    }

    @Override
    public String toString() {
        return "PwModLowpowerDeviceStatistic{totalHours=" + this.totalHours + ", workHours=" + this.workHours + ", sleepHours=" + this.sleepHours + ", alarmTimes=" + this.alarmTimes + ", alarmSec=" + this.alarmSec + '}';
    }
}
