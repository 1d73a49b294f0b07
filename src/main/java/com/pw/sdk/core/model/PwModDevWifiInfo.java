/*
 * A plain mutable holder for a device's Wi-Fi report: signal strength, IP address, uuid, version
 * and network name. The setters apply no validation or range checks. toString prints the string
 * fields in quotes, including null ones.
 */
package com.pw.sdk.core.model;

public class PwModDevWifiInfo {

    /**
     * Stored exactly as set. Neither the unit nor the range is enforced here.
     */
    private int wifiIntensity;
    private String deviceIp;
    private String uuid;
    private String version;
    private String ssid;

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getSsid() {
        return ssid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVersion() {
        return version;
    }

    public int getWifiIntensity() {
        return wifiIntensity;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWifiIntensity(int wifiIntensity) {
        this.wifiIntensity = wifiIntensity;
    }

    @Override
    public String toString() {
        return "PwModDevWifiInfo{" +
                "wifiIntensity=" + wifiIntensity +
                ", deviceIp='" + deviceIp + '\'' +
                ", uuid='" + uuid + '\'' +
                ", version='" + version + '\'' +
                ", ssid='" + ssid + '\'' +
                '}';
    }
}
