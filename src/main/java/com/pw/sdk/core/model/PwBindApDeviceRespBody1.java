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

    public String getMacId() {
        return macId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public String getIpcType() {
        return ipcType;
    }

    public void setIpcType(String ipcType) {
        this.ipcType = ipcType;
    }

    public int getBindVer() {
        return bindVer;
    }

    public void setBindVer(int bindVer) {
        this.bindVer = bindVer;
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
