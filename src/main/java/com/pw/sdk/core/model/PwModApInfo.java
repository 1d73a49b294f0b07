package com.pw.sdk.core.model;

/**
 * AP 热点信息
 */
public class PwModApInfo {

    private String ssid;
    private String mac;
    private String ipcType;

    public PwModApInfo() {
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIpcType() {
        return ipcType;
    }

    public void setIpcType(String ipcType) {
        this.ipcType = ipcType;
    }

    @Override
    public String toString() {
        return "PwModApInfo{" +
                "ssid=" + ssid +
                ", mac=" + mac +
                ", ipcType=" + ipcType +
                '}';
    }
}
