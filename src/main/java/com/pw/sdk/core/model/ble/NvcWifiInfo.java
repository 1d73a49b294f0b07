/*
 * Describes one scanned Wi-Fi network as an SSID plus a signal value, under Gson keys wifi_ssid
 * and wifi_signal; the no-argument constructor serves deserialization and setter-based filling.
 */
package com.pw.sdk.core.model.ble;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class NvcWifiInfo implements Serializable {
    @SerializedName("wifi_ssid")
    private String wifiSsid;
    @SerializedName("wifi_signal")
    private int wifiSignal;

    public NvcWifiInfo(String wifiSsid, int wifiSignal) {
        this.wifiSsid = wifiSsid;
        this.wifiSignal = wifiSignal;
    }

    public NvcWifiInfo() {
    }

    public int getWifiSignal() {
        return wifiSignal;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    /**
     * Identity is the SSID alone: ("Home", 40) equals ("Home", 75), so a HashSet treats them as
     * the same network and keeps only the first one added.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NvcWifiInfo wifiInfo = (NvcWifiInfo) o;
        return Objects.equals(wifiSsid, wifiInfo.wifiSsid);
    }

    /**
     * Hashes only the SSID to stay consistent with equals; a null SSID hashes without error.
     */
    @Override
    public int hashCode() {
        return Objects.hash(wifiSsid);
    }

    public void setWifiSignal(int wifiSignal) {
        this.wifiSignal = wifiSignal;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    @Override
    public String toString() {
        return "NvcWifiInfo{" +
                "wifiSsid='" + wifiSsid + '\'' +
                ", wifiSignal=" + wifiSignal +
                '}';
    }
}
