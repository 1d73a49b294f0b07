/*
 * Pairs one region code with one server code; PwRegionServerCodeInfo scans a list of these to turn
 * a region code into a server code.
 */
package com.pw.sdk.core.model.server;

import java.io.Serializable;

/**
 * 区域-服务器地址编码
 */
public class PwRegionServerCode implements Serializable {
    public String regionCode;
    public String serverCode;

    public PwRegionServerCode() {
    }

    @Override
    public String toString() {
        return "PwRegionServerCode{" +
                "regionCode='" + regionCode + '\'' +
                ", serverCode='" + serverCode + '\'' +
                '}';
    }

    public PwRegionServerCode(String regionCode, String serverCode) {
        this.regionCode = regionCode;
        this.serverCode = serverCode;
    }
}
