/*
 * Holds one network-type entry that pairs an IP string with an integer NetType code and a name,
 * and serves as the element type of PwNetTypeIpInfo's list. NetType is retained only in source, so
 * its constants are plain ints at runtime and netType accepts any int. clone returns a
 * field-for-field copy that is shallow either way, since the three fields are an int and two
 * Strings.
 */
package com.pw.sdk.core.model.server;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import logging.Logger;

public class PwNetTypeIp implements Serializable, Cloneable {
    @NetType
    public int netType = NetType.NetUnknown;
    public String netName;
    public String netIp;

    @Retention(RetentionPolicy.SOURCE)
    public @interface NetType {
        int NetUnknown = 0; // 未知

        int NetTel = 1; // 电信
        int NetCnc = 2;
        int NetCmc = 3;
        int NetEdu = 4; // 教育网
        int NetWld = 5; // 世界网
        int NetDef = 6; // 默认

        int NetTel4G = 17; // 电信
        int NetCnc4G = 18;
        int NetCmc4G = 19;
    }

    @Override
    public String toString() {
        return "PwNetTypeIp{" +
                "netType=" + netType +
                ", netName='" + netName + '\'' +
                ", netIp='" + netIp + '\'' +
                '}';
    }

    @SuppressWarnings("all")
    @Override
    public PwNetTypeIp clone() {
        // The class implements Cloneable, so Object.clone normally succeeds; the manual copy below
        // runs only if it threw and left this null.
        PwNetTypeIp netTypeIp = null;
        try {
            netTypeIp = (PwNetTypeIp) super.clone();
        } catch (Exception e) {
            Logger.info("[accountOperate]PwNetTypeIp clone Exception: " + e);
        }

        // Fall back to a manual copy if the shallow clone failed
        if (netTypeIp == null) {
            netTypeIp = new PwNetTypeIp();
            netTypeIp.netType = this.netType;
            netTypeIp.netName = this.netName;
            netTypeIp.netIp = this.netIp;
        }

        return netTypeIp;
    }

    public PwNetTypeIp() {
    }

    public PwNetTypeIp(@NetType int netType, String netName, String netIp) {
        this.netType = netType;
        this.netName = netName;
        this.netIp = netIp;
    }
}
