/*
 * Resolves server addresses: a login server address chosen by server code from serverIpList, and a
 * web server address chosen by region code between two configurable defaults. A locally set custom
 * login address overrides the list lookup in getServerIp. Because it is private and neither update
 * method copies it, that override survives data refreshes. The web addresses start from
 * constructor defaults and are replaced by whatever the update source carries, including null.
 */
package com.pw.sdk.core.model.server;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/**
 * 地区和服务器IP信息
 */
public class PwRegionServerIpInfo extends PwServerInfoBase implements Serializable {
    public List<PwRegionSeverIp> serverIpList;
    public String webCnServerIp;
    public String webEnServerIp;
    /**
     * Local custom login server IP
     */
    private String customLoginServerIp;

    public PwRegionServerIpInfo() {
        super();
        this.serverIpList = new ArrayList<>();

        // These defaults apply until an update replaces them.
        this.webCnServerIp = "cn.web.example:20443";
        this.webEnServerIp = "int.web.example";
    }

    public String getCustomLoginServerIp() {
        return customLoginServerIp;
    }

    /**
     * An empty or null serverCode, or no match, returns the empty string; duplicate codes resolve
     * to the last matching entry, since the loop never breaks.
     */
    public String getServerIp(String serverCode) {
        // A custom login server takes precedence over the server list
        if (!TextUtils.isEmpty(customLoginServerIp)) {
            Logger.info("PwRegionServerIpInfo: " + "[accountOperate]getServerIp - serverCode: "
                    + serverCode + " serverIp: " + customLoginServerIp);
            return customLoginServerIp;
        }

        String serverIp = "";
        if (!TextUtils.isEmpty(serverCode)) {
            for (PwRegionSeverIp item : this.serverIpList) {
                if (TextUtils.equals(item.serverCode, serverCode)) {
                    serverIp = item.serverIp;
                }
            }
        }
        Logger.info("PwRegionServerIpInfo: " + "[accountOperate]getServerIp - serverCode: "
                + serverCode + " serverIp: " + serverIp);
        return serverIp;
    }

    /**
     * 获取网页服务器地址
     *
     * @param regionCode 地区编码
     * @return serverIp
     */
    public String getWebServerIp(String regionCode) {
        // Only an empty region or the exact, case-sensitive code CN selects the CN address; every
        // other value, including lowercase cn, gets the other one.
        String serverIp;
        if (TextUtils.isEmpty(regionCode)) {
            serverIp = this.webCnServerIp;
        } else {
            if ("CN".equals(regionCode)) {
                serverIp = this.webCnServerIp;
            } else {
                serverIp = this.webEnServerIp;
            }
        }
        Logger.info("PwRegionServerIpInfo: " + "[accountOperate]getWebServerIp - "
                + "regionCode: " + regionCode + " serverIp: " + serverIp);
        return serverIp;
    }

    /**
     * Set local custom login server IP.
     *
     * @param customLoginServerIp Local custom login server IP
     */
    public void setCustomLoginServerIp(String customLoginServerIp) {
        // Passing null or an empty string turns the override off, because getServerIp tests it
        // with TextUtils.isEmpty.
        this.customLoginServerIp = customLoginServerIp;
    }

    @Override
    public String toString() {
        return "PwRegionServerIpInfo{" +
                "serverIpList=" + serverIpList +
                "\n, webCnServerIp='" + webCnServerIp + '\'' +
                ", webEnServerIp='" + webEnServerIp + '\'' +
                ", sourceType=" + sourceType +
                ", localUpdateTimeMs=" + localUpdateTime +
                '}';
    }

    @Deprecated
    public void update(int sourceType, long localUpdateTimeMs, List<PwRegionSeverIp> serverIpList,
                       String webCnServerIp, String webEnServerIp) {
        this.sourceType = sourceType;
        this.localUpdateTime = localUpdateTimeMs;
        // Clearing first makes the new list replace the old one entirely rather than merge with
        // it.
        this.serverIpList.clear();
        this.serverIpList.addAll(serverIpList);
        this.webCnServerIp = webCnServerIp;
        this.webEnServerIp = webEnServerIp;
    }

    /**
     * customLoginServerIp is not copied here, so a custom login address set earlier stays in force
     * after an update.
     */
    public void update(PwRegionServerIpInfo serverIpInfo) {
        this.sourceType = serverIpInfo.sourceType;
        this.localUpdateTime = serverIpInfo.localUpdateTime;
        this.serverIpList.clear();
        this.serverIpList.addAll(serverIpInfo.serverIpList);
        this.webCnServerIp = serverIpInfo.webCnServerIp;
        this.webEnServerIp = serverIpInfo.webEnServerIp;
    }
}
