/*
 * Holds a battery report: the percentage and a charging indicator stored as an int. isCharging
 * treats any positive indicator value as charging.
 */
package com.pw.sdk.core.model;

/**
 * 低电量实时返回的状态.
 */

public class PwModLowPowerState {

    // 电量
    private int batteryPercent;
    // 是否充电
    private int batteryIsCharging;


    public int getBatteryIsCharging() {
        return batteryIsCharging;
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public boolean isCharging() {
        // Any value above 0 counts as charging. Zero and negative values do not.
        return batteryIsCharging > 0;
    }

    public void setBatteryIsCharging(int batteryIsCharging) {
        this.batteryIsCharging = batteryIsCharging;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    @Override
    public String toString() {
        return "PwModLowPowerState{" +
                "batteryPercent=" + batteryPercent +
                ", batteryIsCharging=" + batteryIsCharging +
                '}';
    }
}
