/*
 * Holds the settings bundle for binding a device: Wi-Fi SSID and password, a user name with an MD5
 * password string, a server code, a language and a time zone offset. Gson annotations map each
 * Java field to a snake_case JSON key, so the object can be written to or read from JSON, and
 * Serializable lets it be passed as a whole. Callers fill it through the setters and read it back
 * through the getters, with no validation or derived state in between.
 */
package com.pw.sdk.core.model.ble;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NvcBindInfo implements Serializable {
    @SerializedName("wifi_ssid")
    private String wifiSsid;
    @SerializedName("wifi_passwd")
    private String wifiPasswd;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("user_passwdMD5")
    private String userPasswdMd5;
    @SerializedName("server_code")
    private String serverCode;
    @SerializedName("language")
    private String language;
    /**
     * Primitive int, so it is 0 when never set or when Gson finds no timezone_offset key, with no
     * way to tell that apart from a real zero.
     */
    @SerializedName("timezone_offset")
    private int timezoneOffset;

    public String getLanguage() {
        return language;
    }

    public String getServerCode() {
        return serverCode;
    }

    public int getTimezoneOffset() {
        return timezoneOffset;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPasswdMd5() {
        return userPasswdMd5;
    }

    public String getWifiPasswd() {
        return wifiPasswd;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setTimezoneOffset(int timezoneOffset) {
        this.timezoneOffset = timezoneOffset;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPasswdMd5(String userPasswdMd5) {
        this.userPasswdMd5 = userPasswdMd5;
    }

    public void setWifiPasswd(String wifiPasswd) {
        this.wifiPasswd = wifiPasswd;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    @Override
    public String toString() {
        return "NvcBindInfo{" +
                "wifiSsid='" + wifiSsid + '\'' +
                ", wifiPasswd='" + wifiPasswd + '\'' +
                ", userName='" + userName + '\'' +
                ", userPasswdMd5='" + userPasswdMd5 + '\'' +
                ", serverCode='" + serverCode + '\'' +
                ", language='" + language + '\'' +
                ", timezoneOffset=" + timezoneOffset +
                '}';
    }
}
