package com.pw.sdk.core.model;

/**
 * 联动抓拍结果：图片路径
 */
public class PwDeviceUnion {

    private int deviceId;
    private String path;

    public PwDeviceUnion() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "PwDeviceUnion{" +
                "deviceId=" + deviceId +
                ", path=" + path +
                '}';
    }
}
