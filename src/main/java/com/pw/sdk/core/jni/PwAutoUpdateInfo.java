/*
 * Holds the automatic-upgrade switch as an int flag together with a gmtoff value. isAutoUpgradeOn
 * is true only when enable equals 1.
 */
package com.pw.sdk.core.jni;

public class PwAutoUpdateInfo {
    private int enable;
    private int gmtoff;

    public int getEnable() {
        return enable;
    }

    public int getGmtoff() {
        return gmtoff;
    }

    public boolean isAutoUpgradeOn() {
        return enable == 1;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setGmtoff(int gmtoff) {
        this.gmtoff = gmtoff;
    }

    @Override
    public String toString() {
        return "AutoUpdateInfo{" +
                "enable=" + enable +
                ", gmtoff=" + gmtoff +
                '}';
    }
}
