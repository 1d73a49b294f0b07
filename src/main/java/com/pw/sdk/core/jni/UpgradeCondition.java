/*
 * Carries one upgrade rule as plain serializable state: a version range, upgrade type and target
 * version, two configuration strings, and three int flags. Each flag has a raw int getter and
 * setter plus a boolean view, and toString prints every field for logging.
 */
package com.pw.sdk.core.jni;

import java.io.Serializable;

public class UpgradeCondition implements Serializable{
    private String versionRange;
    private String upgradeType;
    private String upgradeVersion;
    private String appConf;
    private String serverConf;
    /**
     * The flags are ints rather than booleans, and the boolean views isBind, isManual and
     * isAppHome treat only the value 1 as true.
     */
    private int isBind;
    private int isManual;
    private int isAppHome;

    public String getAppConf() {
        return appConf;
    }

    public int getIsAppHome() {
        return isAppHome;
    }

    public int getIsBind() {
        return isBind;
    }

    public int getIsManual() {
        return isManual;
    }

    public String getServerConf() {
        return serverConf;
    }

    public String getUpgradeType() {
        return upgradeType;
    }

    public String getUpgradeVersion() {
        return upgradeVersion;
    }

    public String getVersionRange() {
        return versionRange;
    }

    /**
     * True only when the stored int is exactly 1, so 0, 2 or -1 all give false; if the flag
     * encoding changes, all three boolean views must change together.
     */
    public boolean isAppHome() {
        return isAppHome == 1;
    }

    public boolean isBind() {
        return isBind == 1;
    }

    public boolean isManual() {
        return isManual == 1;
    }

    public void setAppConf(String appConf) {
        this.appConf = appConf;
    }

    public void setIsAppHome(int isAppHome) {
        this.isAppHome = isAppHome;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public void setIsManual(int isManual) {
        this.isManual = isManual;
    }

    public void setServerConf(String serverConf) {
        this.serverConf = serverConf;
    }

    public void setUpgradeType(String upgradeType) {
        this.upgradeType = upgradeType;
    }

    public void setUpgradeVersion(String upgradeVersion) {
        this.upgradeVersion = upgradeVersion;
    }

    public void setVersionRange(String versionRange) {
        this.versionRange = versionRange;
    }

    @Override
    public String toString() {
        // Prints the raw int flags, not the boolean views.
        return "UpgradeCondition{" +
                "versionRange='" + versionRange + '\'' +
                ", upgradeType='" + upgradeType + '\'' +
                ", upgradeVersion='" + upgradeVersion + '\'' +
                ", appConf='" + appConf + '\'' +
                ", serverConf='" + serverConf + '\'' +
                ", isBind=" + isBind +
                ", isManual=" + isManual +
                ", isAppHome=" + isAppHome +
                '}';
    }
}
