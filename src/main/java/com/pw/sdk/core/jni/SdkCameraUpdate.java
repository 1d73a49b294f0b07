/*
 * Camera id and result command with no setters, so they are fixed once built; the no-arg
 * constructor gives 0 and 0.
 */
package com.pw.sdk.core.jni;

/**
 * 设备升级结果通知：设备与结果命令。
 */
public class SdkCameraUpdate {
    private int cameraId;
    private int cmd;

    public SdkCameraUpdate() {
    }

    public SdkCameraUpdate(int cameraId, int cmd) {
        this.cameraId = cameraId;
        this.cmd = cmd;
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getCmd() {
        return cmd;
    }

    @Override
    public String toString() {
        return "SdkCameraUpdate{cameraId=" + cameraId + ", cmd=" + cmd + '}';
    }
}
