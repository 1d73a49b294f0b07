/*
 * One Wi-Fi network seen by the device: name, BSSID, signal strength and channel. There are no
 * setters, so the values stay fixed after construction.
 */
package com.pw.sdk.core.model;

public class PwModIPCWiFiItem {

    private String ssid, bssid;
    private int rssi, chn;

    public String getBssid() {
        return bssid;
    }

    public int getChn() {
        return chn;
    }

    public int getRssi() {
        return rssi;
    }

    public String getSsid() {
        // A null name is returned as "", although toString still prints the raw null.
        return ssid == null ? "" : ssid;
    }

    public PwModIPCWiFiItem(String ssid, String bssid, int rssi, int chn) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.rssi = rssi;
        this.chn = chn;
    }

    public PwModIPCWiFiItem() {
    }

    @Override
    public String toString() {
        return "PwModIPCWiFiItem{" +
                "ssid='" + ssid + '\'' +
                ", bssid='" + bssid + '\'' +
                ", rssi=" + rssi +
                ", chn=" + chn +
                '}';
    }
}
