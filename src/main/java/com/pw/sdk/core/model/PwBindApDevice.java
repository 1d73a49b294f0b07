/*
 * Serializable, getter-only device identity from AP binding: MAC id, IPC type and binding version.
 * No serialVersionUID is declared, so the JVM computes one from the class shape.
 */
package com.pw.sdk.core.model;

/**
 * AP 绑定时设备返回的信息
 */
public class PwBindApDevice implements java.io.Serializable {

    private String macId;
    private String ipcType;
    private int bindVer;

    public PwBindApDevice() {
    }

    public String getMacId() {
        return macId;
    }

    public String getIpcType() {
        return ipcType;
    }

    public int getBindVer() {
        return bindVer;
    }

    @Override
    public String toString() {
        return "PwBindApDevice{" +
                "macId=" + macId +
                ", ipcType=" + ipcType +
                ", bindVer=" + bindVer +
                '}';
    }
}
