/*
 * Snapshot of a firmware upgrade's progress, with getters only; all fields start at 0 and no shown
 * Java code sets them.
 */
package com.pw.sdk.core.jni;

/**
 * 设备固件升级进度。
 */
public class DeviceUpdateProgress {
    private int upgradeState;
    private int downloadStag;
    /**
     * receivedBytes is a double and totalBytes an int, so dividing them is done in double math,
     * e.g. 512.0 / 1024 = 0.5; a totalBytes of 0 gives Infinity or NaN rather than an exception.
     */
    private double receivedBytes;
    private int totalBytes;
    private int updateResult;

    public int getDownloadStag() {
        return downloadStag;
    }

    public double getReceivedBytes() {
        return receivedBytes;
    }

    public int getTotalBytes() {
        return totalBytes;
    }

    public int getUpdateResult() {
        return updateResult;
    }

    public int getUpgradeState() {
        return upgradeState;
    }

    @Override
    public String toString() {
        return "DeviceUpdateProgress{upgradeState=" + upgradeState + ", downloadStag=" + downloadStag
                + ", receivedBytes=" + receivedBytes + ", totalBytes=" + totalBytes + ", updateResult=" + updateResult + '}';
    }
}
