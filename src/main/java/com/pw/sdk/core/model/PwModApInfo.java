/*
 * Holds an access point's SSID, MAC and device type; with no accessors, toString is the only place
 * these fields are read.
 */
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

    @Override
    public String toString() {
        return "PwModApInfo{" +
                "ssid=" + ssid +
                ", mac=" + mac +
                ", ipcType=" + ipcType +
                '}';
    }
}
