/*
 * Bean for a firmware-version result whose upgrade type arrives as text; getUpgradeTypeInt turns
 * that text into a number so it can be compared.
 */
package com.pw.sdk.core.jni;

/**
 * 设备可升级的固件版本与升级类型(文本形式的数字)。
 */
public class CspDeviceFirmwareVersionResult {
    private String firmwareVersion;
    private String upgradeType;

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getUpgradeType() {
        return upgradeType;
    }

    /**
     * 非数字的升级类型按 0 计。
     */
    public int getUpgradeTypeInt() {
        try {
            // Null becomes an empty string, which fails to parse and so yields 0; surrounding
            // spaces are trimmed first, so " 2 " gives 2.
            return Integer.parseInt(upgradeType == null ? "" : upgradeType.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setUpgradeType(String upgradeType) {
        this.upgradeType = upgradeType;
    }

    @Override
    public String toString() {
        return "CspDeviceFirmwareVersionResult{firmwareVersion='" + firmwareVersion + '\'' + ", upgradeType='" + upgradeType + '\'' + '}';
    }
}
