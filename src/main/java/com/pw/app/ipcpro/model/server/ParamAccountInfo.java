/*
 * Holds an account's profile and app context: account name and numeric id, nickname, lan, region,
 * zone, app id and app version. Each field is bound by Gson to a JSON key. The setters store
 * values unchecked, and the int fields read 0 when their key is absent.
 */
package com.pw.app.ipcpro.model.server;

import com.google.gson.annotations.SerializedName;

public class ParamAccountInfo {

    @SerializedName("account")
    private String account;
    /**
     * A numeric id, separate from the account string above, and 0 if account_id is missing.
     */
    @SerializedName("account_id")
    private int accountId;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("lan")
    private String lan;
    @SerializedName("region")
    private String region;
    /**
     * An int, unlike lan and region, which are kept as strings.
     */
    @SerializedName("zone")
    private int zone;
    @SerializedName("app_id")
    private int appId;
    /**
     * Held as an int, so the JSON must give a whole number here rather than a dotted version
     * string.
     */
    @SerializedName("app_version")
    private int appVersion;

    public String getAccount() {
        return account;
    }

    public int getAccountId() {
        return accountId;
    }

    public int getAppId() {
        return appId;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getLan() {
        return lan;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRegion() {
        return region;
    }

    public int getZone() {
        return zone;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }

    @Override
    public String toString() {
        // Prints every field, with the string fields in single quotes and the int fields bare.
        return "ParamAccountInfo{" +
                "account='" + account + '\'' +
                ", accountId=" + accountId +
                ", nickname='" + nickname + '\'' +
                ", lan='" + lan + '\'' +
                ", region='" + region + '\'' +
                ", zone=" + zone +
                ", appId=" + appId +
                ", appVersion=" + appVersion +
                '}';
    }
}
