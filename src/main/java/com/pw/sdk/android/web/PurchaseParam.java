/*
 * Holds the parameters for a purchase web page as a plain mutable bean. The no-argument
 * constructor leaves every int at 0 and every string at null, and each field is set and read
 * through its own accessor. serverCode has only a setter, so here its value shows up only in
 * toString.
 */
package com.pw.sdk.android.web;

/**
 * 云存储/流量购买页面的参数
 */
public class PurchaseParam {

    private int cameraId;
    private String name;
    private String deviceName;
    private String deviceType;
    private String mac;
    private int online;
    private int osType;
    private int pageSign;
    private String countryCode;
    private String serverCode;

    public PurchaseParam() {
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public int getPageSign() {
        return pageSign;
    }

    public void setPageSign(int pageSign) {
        this.pageSign = pageSign;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    @Override
    public String toString() {
        // All ten fields are printed, strings without quotes. A fresh object prints as
        // "PurchaseParam{cameraId=0, name=null, ...}", with 0 for every int and null for every
        // string.
        return "PurchaseParam{" +
                "cameraId=" + cameraId +
                ", name=" + name +
                ", deviceName=" + deviceName +
                ", deviceType=" + deviceType +
                ", mac=" + mac +
                ", online=" + online +
                ", osType=" + osType +
                ", pageSign=" + pageSign +
                ", countryCode=" + countryCode +
                ", serverCode=" + serverCode +
                '}';
    }
}
