/*
 * Same three fields as PwBindApDevice but with no getters, so from Java only toString shows them.
 */
package com.pw.sdk.core.model;

/**
 * AP 绑定应答的第一段：设备标识
 */
public class PwBindApDeviceRespBody1 implements java.io.Serializable {

    private String macId;
    private String ipcType;
    private int bindVer;

    public PwBindApDeviceRespBody1() {
    }

    @Override
    public String toString() {
        return "PwBindApDeviceRespBody1{" +
                "macId=" + macId +
                ", ipcType=" + ipcType +
                ", bindVer=" + bindVer +
                '}';
    }
}
