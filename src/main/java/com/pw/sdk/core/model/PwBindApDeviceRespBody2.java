/*
 * Holds the second body of a bind acknowledgement: a version, gateway and manager addresses as
 * ints, a user id and timezone, a network name, key and BSSID, a server name, a language, a
 * one-byte app acknowledgement, a user name and a session. It is a plain serializable value object
 * with one getter and one setter per field. Its toString writes a single log line in which two
 * fields go through CommUtil.logShortInfo.
 */
package com.pw.sdk.core.model;

import com.pw.sdk.core.util.CommUtil;

import java.io.Serializable;

public class PwBindApDeviceRespBody2 implements Serializable {
    private int version;
    /**
     * The addresses are kept as raw ints and nothing here converts them, so any formatting happens
     * where they are read.
     */
    private int gatewayIp;
    private int mgrIp;

    private int userId;
    /**
     * The timezone is an int with no unit or range check in this class.
     */
    private int timezone;

    private String ssid;
    private String ssidKey;
    private String serverName;
    private String language;
    private String bSSID;

    /**
     * A single signed byte; toString appends it as a signed decimal, so (byte) 200 is stored and
     * shown as -56.
     */
    private byte appAck;
    private String userName;
    private String session;

    public byte getAppAck() {
        return appAck;
    }

    public int getGatewayIp() {
        return gatewayIp;
    }

    public String getLanguage() {
        return language;
    }

    public int getMgrIp() {
        return mgrIp;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSession() {
        return session;
    }

    public String getSsid() {
        return ssid;
    }

    public String getSsidKey() {
        return ssidKey;
    }

    public int getTimezone() {
        return timezone;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getVersion() {
        return version;
    }

    public String getbSSID() {
        return bSSID;
    }

    public void setAppAck(byte appAck) {
        this.appAck = appAck;
    }

    public void setGatewayIp(int gatewayIp) {
        this.gatewayIp = gatewayIp;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMgrIp(int mgrIp) {
        this.mgrIp = mgrIp;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSsidKey(String ssidKey) {
        this.ssidKey = ssidKey;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setbSSID(String bSSID) {
        this.bSSID = bSSID;
    }

    @Override
    public String toString() {
        // Only ssidKey and session pass through CommUtil.logShortInfo; userName, ssid and the
        // other fields appear in full.
        return "PwBindApDeviceRespBody2{" +
                "version=" + version +
                ", gatewayIp=" + gatewayIp +
                ", mgrIp=" + mgrIp +
                ", userId=" + userId +
                ", timezone=" + timezone +
                ", ssid='" + ssid + '\'' +
                ", ssidKey='" + CommUtil.logShortInfo(ssidKey) + '\'' +
                ", serverName='" + serverName + '\'' +
                ", language='" + language + '\'' +
                ", bSSID='" + bSSID + '\'' +
                ", appAck=" + appAck +
                ", userName='" + userName + '\'' +
                ", session='" + CommUtil.logShortInfo(session) + '\'' +
                '}';
    }
}
