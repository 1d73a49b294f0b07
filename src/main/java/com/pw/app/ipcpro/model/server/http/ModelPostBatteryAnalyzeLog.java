/*
 * Carries one device's battery analysis data: alarm counts for the current and past periods,
 * storage and online durations, battery energy, work mode, device time and an extra text field.
 * Every field starts at -1 or "-1", so a field the caller never sets stays distinct from a real 0.
 */
package com.pw.app.ipcpro.model.server.http;

import java.io.Serializable;

public class ModelPostBatteryAnalyzeLog implements Serializable {

    public String deviceUuid = "-1";
    public int alarmAmountCurrent = -1;
    public int alarmAmountPast1 = -1;
    public int alarmAmountPast2 = -1;
    public int alarmAmountPast3 = -1;
    /**
     * alarmAmountPast3Sum is its own field; nothing here computes it from the three past counts,
     * so the caller has to set it.
     */
    public int alarmAmountPast3Sum = -1;
    public int alarmInterval = -1;
    public int cloudStorageDuration = -1;
    public int tfStorageDuration = -1;
    public int hasAlarmArea = -1;
    public int batteryEnergy = -1;
    public int totalOnlineDuration = -1;
    public int workDuration = -1;
    public int sleepDuration = -1;
    public int alarmSecondAmount = -1;
    public int workMode = -1;


    public String deviceTime = "-1";
    public int deviceTimezone = -1;
    /**
     * extra is plain text, so the caller must turn any structured extra data into a string.
     */
    public String extra = "-1";


    @Override
    public String toString() {
        return "ModelPostBatteryAnalyzeLog{" +
                "deviceUuid=" + deviceUuid +
                ", alarmAmountCurrent=" + alarmAmountCurrent +
                ", alarmAmountPast1=" + alarmAmountPast1 +
                ", alarmAmountPast2=" + alarmAmountPast2 +
                ", alarmAmountPast3=" + alarmAmountPast3 +
                ", alarmAmountPast3Sum=" + alarmAmountPast3Sum +
                ", alarmInterval=" + alarmInterval +
                ", alarmSecondAmount=" + alarmSecondAmount +
                ", batteryEnergy=" + batteryEnergy +
                ", cloudStorageDuration=" + cloudStorageDuration +
                ", hasAlarmArea=" + hasAlarmArea +
                ", sleepDuration=" + sleepDuration +
                ", tfStorageDuration=" + tfStorageDuration +
                ", totalOnlineDuration=" + totalOnlineDuration +
                ", workDuration=" + workDuration +
                ", workMode=" + workMode +
                ", extra=" + extra +
                '}';
    }
}
