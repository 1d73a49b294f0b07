/*
 * Collects facts about the user, app, phone, locale, network and server into one mutable record,
 * filled field by field through setters. Only the user server name and app code can be read back;
 * every other field is write-only here and shows up only through toString. No setter checks or
 * converts its value, and unset fields stay null or zero.
 */
package com.pw.sdk.core.model;

/**
 * 上报到服务端的用户使用环境信息
 */
public class UserEnvInfo {

    /**
     * userId is a String here, unlike the int or Long user ids in other models, so a numeric id
     * must be turned into text before calling setUserId.
     */
    private String userId;
    private String userName;
    private String userServerName;
    /**
     * appCode and appBuild are ints, while appVersion is a separate string; none is derived from
     * the others.
     */
    private int appCode;
    private int appBuild;
    private String appVersion;
    private String brand;
    private String deviceString;
    private String hardware;
    private String countryCode;
    private String lan;
    /**
     * loginServerIp, serverCode and region are stored as given, and nothing here checks that they
     * agree with one another.
     */
    private String loginServerIp;
    private String network;
    private String region;
    private String serverCode;
    private String systemName;
    private String systemVersion;
    /**
     * timeStamp and timeStr are set independently, so nothing keeps the string in step with the
     * number; set both from the same moment.
     */
    private long timeStamp;
    private String timeStr;
    /**
     * timeZone is a plain int with no unit fixed here, stored exactly as given.
     */
    private int timeZone;
    private String flavorMarket;

    public UserEnvInfo() {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserServerName() {
        return userServerName;
    }

    public void setUserServerName(String userServerName) {
        this.userServerName = userServerName;
    }

    public int getAppCode() {
        return appCode;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public void setAppBuild(int appBuild) {
        this.appBuild = appBuild;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDeviceString(String deviceString) {
        this.deviceString = deviceString;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setLoginServerIp(String loginServerIp) {
        this.loginServerIp = loginServerIp;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setFlavorMarket(String flavorMarket) {
        this.flavorMarket = flavorMarket;
    }

    @Override
    public String toString() {
        return "UserEnvInfo{" +
                "userId=" + userId +
                ", userName=" + userName +
                ", userServerName=" + userServerName +
                ", appCode=" + appCode +
                ", appBuild=" + appBuild +
                ", appVersion=" + appVersion +
                ", brand=" + brand +
                ", deviceString=" + deviceString +
                ", hardware=" + hardware +
                ", countryCode=" + countryCode +
                ", lan=" + lan +
                ", loginServerIp=" + loginServerIp +
                ", network=" + network +
                ", region=" + region +
                ", serverCode=" + serverCode +
                ", systemName=" + systemName +
                ", systemVersion=" + systemVersion +
                ", timeStamp=" + timeStamp +
                ", timeStr=" + timeStr +
                ", timeZone=" + timeZone +
                ", flavorMarket=" + flavorMarket +
                '}';
    }
}
