/*
 * Summarizes a user's rights as a last-modification time and a device count, but exposes only
 * whether any device exists.
 */
package com.pw.sdk.core.model;

/**
 * 用户权限概要：设备列表最后修改时间（秒）和名下设备数
 */
public class PwSdkUserRightAbs {

    private int lastModifyTime;
    private int ipcDeviceCount;

    public PwSdkUserRightAbs() {
    }

    public int getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(int lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setIpcDeviceCount(int ipcDeviceCount) {
        this.ipcDeviceCount = ipcDeviceCount;
    }

    /**
     * A count of zero or below, including the default 0 before setIpcDeviceCount runs, reads as no
     * device.
     */
    public boolean hasIpcDevice() {
        return ipcDeviceCount > 0;
    }

    @Override
    public String toString() {
        return "PwSdkUserRightAbs{" +
                "lastModifyTime=" + lastModifyTime +
                ", ipcDeviceCount=" + ipcDeviceCount +
                '}';
    }
}
