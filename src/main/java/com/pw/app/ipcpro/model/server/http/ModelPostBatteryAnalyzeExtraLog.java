/*
 * Carries extra account, app and network context for a battery analysis log, with every field
 * preset so that an unfilled one reads as -1 instead of Java's default.
 */
package com.pw.app.ipcpro.model.server.http;

import java.io.Serializable;

public class ModelPostBatteryAnalyzeExtraLog implements Serializable {
    public int userId = -1;
    public int alarmEnable = -1;
    public int alarmAmount = -1;
    public int orderEnable = -1;
    public int appCode = -1;
    /**
     * platform is a String, so its preset is the text "-1" rather than a number.
     */
    public String platform = "-1";
    public int wifiStrength = -1;

    /**
     * isCharging is the only boolean and starts false, so "not set" and "not charging" look the
     * same.
     */
    public boolean isCharging = false;

    @Override
    public String toString() {
        return "ModelPostBatteryAnalyzeExtraLog{" +
                "userId=" + userId +
                ", alarmEnable=" + alarmEnable +
                ", alarmAmount=" + alarmAmount +
                ", orderEnable=" + orderEnable +
                ", appCode=" + appCode +
                ", platform='" + platform + '\'' +
                ", wifiStrength=" + wifiStrength +
                ", isCharging=" + isCharging +
                '}';
    }
}
