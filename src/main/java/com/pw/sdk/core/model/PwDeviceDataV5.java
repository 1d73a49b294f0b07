/*
 * Plain mutable holder for one device record: id, name, parameter string, password, serial, login
 * server code, a numeric manageServerIp and a notUsed string. Each field has a getter and setter,
 * and nothing is validated.
 */
package com.pw.sdk.core.model;

/**
 * Unlike PwDeviceBase, it is not Serializable and declares no explicit serialized names, so any
 * name-based mapping must use these field names exactly.
 */
public class PwDeviceDataV5 {
    private int deviceId;
    private String deviceName;
    private String deviceParams;
    /**
     * Kept as a plain String and returned unchanged by its getter.
     */
    private String devicePasswd;
    private String deviceSn;
    private String loginServerCode;
    private int manageServerIp;
    private String notUsed;

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceParams() {
        return deviceParams;
    }

    public String getDevicePasswd() {
        return devicePasswd;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getLoginServerCode() {
        return loginServerCode;
    }

    public int getManageServerIp() {
        return manageServerIp;
    }

    public String getNotUsed() {
        return notUsed;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceParams(String deviceParams) {
        this.deviceParams = deviceParams;
    }

    public void setDevicePasswd(String devicePasswd) {
        this.devicePasswd = devicePasswd;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setLoginServerCode(String loginServerCode) {
        this.loginServerCode = loginServerCode;
    }

    public void setManageServerIp(int manageServerIp) {
        this.manageServerIp = manageServerIp;
    }

    public void setNotUsed(String notUsed) {
        this.notUsed = notUsed;
    }

    /**
     * Prints six of the eight fields; devicePasswd and notUsed are not included.
     */
    @Override
    public String toString() {
        return "PwDeviceDataV5{" +
                "deviceId=" + deviceId +
                ", deviceSn='" + deviceSn + '\'' +
                ", deviceParams='" + deviceParams + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", manageServerIp=" + manageServerIp +
                ", loginServerCode='" + loginServerCode + '\'' +
                '}';
    }
}
