/*
 * Holds a device id, an enable value kept as an int rather than a boolean, and a level; without
 * accessors, only toString reads them.
 */
package com.pw.sdk.core.model;

/**
 * 网络不稳定提示设置
 */
public class PwModNetworkUnstable {

    private int deviceId;
    private int enable;
    private int level;

    public PwModNetworkUnstable() {
    }

    @Override
    public String toString() {
        return "PwModNetworkUnstable{" +
                "deviceId=" + deviceId +
                ", enable=" + enable +
                ", level=" + level +
                '}';
    }
}
