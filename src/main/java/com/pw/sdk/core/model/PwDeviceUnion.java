/*
 * Pairs a device id with a picture path; only the path has a getter, and the id shows only in
 * toString.
 */
package com.pw.sdk.core.model;

/**
 * 联动抓拍结果：图片路径
 */
public class PwDeviceUnion {

    private int deviceId;
    private String path;

    public PwDeviceUnion() {
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "PwDeviceUnion{" +
                "deviceId=" + deviceId +
                ", path=" + path +
                '}';
    }
}
