/*
 * Tracks one firmware upgrade. The five-argument constructor fixes the versions, the start time
 * and the progress-support flag. updateState and the two download values change later through
 * setters. The no-argument constructor leaves strings null and numbers 0, and download0 and
 * download1 have setters only, so toString is their only shown reader.
 */
package com.pw.sdk.core.model;

/**
 * 一次固件升级的记录：版本、开始时间、状态和下载进度
 */
public class PwFirmwareUpgradeRecord {

    private int deviceId;
    private String currentVersion;
    private String shortNewVersion;
    private long upgradeStartTime;
    /**
     * Set only by the constructor; no setter changes it afterwards.
     */
    private boolean supportUpdateProgress;
    /**
     * Starts at 0 with either constructor and changes only through setUpdateState.
     */
    private int updateState;
    private double download0;
    private double download1;

    public PwFirmwareUpgradeRecord() {
    }

    public PwFirmwareUpgradeRecord(int deviceId, String currentVersion, String shortNewVersion, long upgradeStartTime, boolean supportUpdateProgress) {
        this.deviceId = deviceId;
        this.currentVersion = currentVersion;
        this.shortNewVersion = shortNewVersion;
        this.upgradeStartTime = upgradeStartTime;
        this.supportUpdateProgress = supportUpdateProgress;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getShortNewVersion() {
        return shortNewVersion;
    }

    public long getUpgradeStartTime() {
        return upgradeStartTime;
    }

    public boolean isSupportUpdateProgress() {
        return supportUpdateProgress;
    }

    public int getUpdateState() {
        return updateState;
    }

    public void setUpdateState(int updateState) {
        this.updateState = updateState;
    }

    public void setDownload0(double download0) {
        this.download0 = download0;
    }

    public void setDownload1(double download1) {
        this.download1 = download1;
    }

    @Override
    public String toString() {
        return "PwFirmwareUpgradeRecord{" +
                "deviceId=" + deviceId +
                ", currentVersion=" + currentVersion +
                ", shortNewVersion=" + shortNewVersion +
                ", upgradeStartTime=" + upgradeStartTime +
                ", supportUpdateProgress=" + supportUpdateProgress +
                ", updateState=" + updateState +
                ", download0=" + download0 +
                ", download1=" + download1 +
                '}';
    }
}
