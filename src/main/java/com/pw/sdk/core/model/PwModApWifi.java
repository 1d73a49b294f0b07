/*
 * Holds one Wi-Fi network as seen from the device: SSID, BSSID, password and signal strength,
 * moved through accessors.
 */
package com.pw.sdk.core.model;

/**
 * AP 模式下设备扫描到的 WiFi
 */
public class PwModApWifi {

    private String ssid;
    /**
     * Getter only; no method in this class assigns it, so it stays null here.
     */
    private String bssid;
    private String psw;
    /**
     * Stored as given; nothing here checks its sign or range.
     */
    private int rssi;

    public PwModApWifi() {
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public String toString() {
        return "PwModApWifi{" +
                "ssid=" + ssid +
                ", bssid=" + bssid +
                ", psw=" + psw +
                ", rssi=" + rssi +
                '}';
    }
}
