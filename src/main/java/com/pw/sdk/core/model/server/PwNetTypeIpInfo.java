/*
 * Keeps a list of PwNetTypeIp entries with the inherited source type and update time, and maps an
 * IP string to its NetType code by scanning that list. The list object is created once in the
 * constructor and refilled in place by either update, so a reference to ipList stays valid across
 * updates, while the entries themselves are the source's own objects.
 */
package com.pw.sdk.core.model.server;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/**
 * 网络类型地址信息（不需要clone）
 */
public class PwNetTypeIpInfo extends PwServerInfoBase implements Serializable {
    public List<PwNetTypeIp> ipList;

    public PwNetTypeIpInfo() {
        super();
        this.ipList = new ArrayList<>();
    }

    /**
     * The loop never breaks, so with duplicate IPs the last matching entry wins; an empty or null
     * IP, or no match, yields NetUnknown (0).
     */
    public int matchNetType(String netIp) {
        @PwNetTypeIp.NetType int netType = PwNetTypeIp.NetType.NetUnknown;
        if (!TextUtils.isEmpty(netIp)) {
            for (PwNetTypeIp item : this.ipList) {
                if (TextUtils.equals(item.netIp, netIp)) {
                    Logger.info("PwNetTypeIpInfo: " + "[accountOperate]matchNetType - item: " + item);
                    netType = item.netType;
                }
            }
        }
        Logger.info("PwNetTypeIpInfo: " + "[accountOperate]matchNetType - ip: " + netIp
                + " netType: " + netType);
        return netType;
    }

    @Override
    public String toString() {
        return "PwNetTypeIpInfo{" +
                "ipList=" + ipList +
                "\n, sourceType=" + sourceType +
                ", localUpdateTimeMs=" + localUpdateTime +
                '}';
    }

    @Deprecated
    public void update(int sourceType, long localUpdateTimeMs, List<PwNetTypeIp> ipList) {
        this.sourceType = sourceType;
        this.localUpdateTime = localUpdateTimeMs;
        this.ipList.clear();
        this.ipList.addAll(ipList);
    }

    public void update(PwNetTypeIpInfo netTypeIpInfo) {
        this.sourceType = netTypeIpInfo.sourceType;
        this.localUpdateTime = netTypeIpInfo.localUpdateTime;
        this.ipList.clear();
        this.ipList.addAll(netTypeIpInfo.ipList);
    }
}
