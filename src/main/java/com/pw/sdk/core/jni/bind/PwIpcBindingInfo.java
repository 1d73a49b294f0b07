/*
 * Holds binding progress for a device together with the network name and key it was given. The
 * router connection reason and status codes, device login status, manager connection status and
 * binding status are each raw ints. Values go in and out only through plain setters and getters.
 * toString builds a single log line in which only the key goes through CommUtil.logShortInfo.
 */
package com.pw.sdk.core.jni.bind;

import com.pw.sdk.core.util.CommUtil;

import java.io.Serializable;

public class PwIpcBindingInfo implements Serializable {
    private static final String TAG = "PwIpcBindingInfo";

    private String ssid;
    private String ssidKey;
    /**
     * The status fields are untyped ints with no range or meaning checked here, so any value a
     * setter receives is kept.
     */
    private int connectRouterReasonCode;
    private int connectRouterStatusCode;
    private int deviceLoginStatus;
    private int mgrConnectStatus;
    private int ipcBindingStatus;

    public int getConnectRouterReasonCode() {
        return connectRouterReasonCode;
    }

    public int getConnectRouterStatusCode() {
        return connectRouterStatusCode;
    }

    public int getDeviceLoginStatus() {
        return deviceLoginStatus;
    }

    public int getIpcBindingStatus() {
        return ipcBindingStatus;
    }

    public int getMgrConnectStatus() {
        return mgrConnectStatus;
    }

    public String getSsid() {
        return ssid;
    }

    public String getSsidKey() {
        return ssidKey;
    }

    public void setConnectRouterReasonCode(int connectRouterReasonCode) {
        this.connectRouterReasonCode = connectRouterReasonCode;
    }

    public void setConnectRouterStatusCode(int connectRouterStatusCode) {
        this.connectRouterStatusCode = connectRouterStatusCode;
    }

    public void setDeviceLoginStatus(int deviceLoginStatus) {
        this.deviceLoginStatus = deviceLoginStatus;
    }

    public void setIpcBindingStatus(int ipcBindingStatus) {
        this.ipcBindingStatus = ipcBindingStatus;
    }

    public void setMgrConnectStatus(int mgrConnectStatus) {
        this.mgrConnectStatus = mgrConnectStatus;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSsidKey(String ssidKey) {
        this.ssidKey = ssidKey;
    }

    @Override
    public String toString() {
        // Only ssidKey goes through CommUtil.logShortInfo; the ssid is printed in full.
        return "PwIpcBindingInfo{" +
                "ssid='" + ssid + '\'' +
                ", ssidKey='" + CommUtil.logShortInfo(ssidKey) + '\'' +
                ", connectRouterReasonCode=" + connectRouterReasonCode +
                ", connectRouterStatusCode=" + connectRouterStatusCode +
                ", deviceLoginStatus=" + deviceLoginStatus +
                ", mgrConnectStatus=" + mgrConnectStatus +
                ", ipcBindingStatus=" + ipcBindingStatus +
                '}';
    }
}
