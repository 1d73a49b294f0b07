/*
 * Records which server address the SDK is using and which fallback stage produced it, as a region
 * code, server code, address and UseServerIpType counter. The stages are ordered ints from None
 * through ConfIp up to Max, so moving to the next stage is just an increment via
 * selfIncreaseUseServerType. Both forms of isTryUseServerIpTypeMax report when every stage has
 * been used. The no-argument constructor starts the strings as empty rather than null.
 */
package com.pw.sdk.core.model.server;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * sdk使用的服务器信息备份
 */
public class PwSdkUseServerIpInfo {
    public @UseServerIpType int useServerIpType;

    /**
     * Region code  区域编码
     */
    public String regionCode;
    /**
     * Server code  服务器地址编码
     */
    public String serverCode;
    /**
     * Server IP  服务器地址ip:port
     */
    public String serverIp;

    public PwSdkUseServerIpInfo() {
        this.useServerIpType = UseServerIpType.None;
        this.regionCode = "";
        this.serverCode = "";
        this.serverIp = "";
    }

    public static boolean isTryUseServerIpTypeMax(@UseServerIpType int useServerIpType) {
        // Any value at or above Max (4) counts as exhausted; for example, starting from None (0),
        // four increments reach Max and this returns true.
        return useServerIpType >= UseServerIpType.Max;
    }

    public void selfIncreaseUseServerType() {
        // Has no upper bound; each call moves to the next stage in declaration order, for example
        // from CacheInet4Ip (1) to ParseInet4Ip (2).
        useServerIpType++;
    }

    @Override
    public String toString() {
        return "PwSdkUseServerIpInfo{" +
                "useServerIpType=" + useServerIpType +
                ", regionCode='" + regionCode + '\'' +
                ", serverCode='" + serverCode + '\'' +
                ", serverIp='" + serverIp + '\'' +
                '}';
    }

    /**
     * Leaves regionCode untouched, unlike the four-argument overload.
     */
    public void update(@UseServerIpType int useServerIpType, String serverCode, String serverIp) {
        this.useServerIpType = useServerIpType;
        this.serverCode = serverCode;
        this.serverIp = serverIp;
    }

    public boolean isTryUseServerIpTypeMax() {
        return this.useServerIpType >= UseServerIpType.Max;
    }

    public void update(@UseServerIpType int useServerIpType, String regionCode, String serverCode, String serverIp) {
        this.useServerIpType = useServerIpType;
        this.regionCode = regionCode;
        this.serverCode = serverCode;
        this.serverIp = serverIp;
    }

    public PwSdkUseServerIpInfo(@UseServerIpType int useServerIpType, String regionCode, String serverCode, String serverIp) {
        this.useServerIpType = useServerIpType;
        this.regionCode = regionCode;
        this.serverCode = serverCode;
        this.serverIp = serverIp;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface UseServerIpType {
        /**
         * 0，没使用服务IP
         */
        int None = 0;
        /**
         * 使用惯用地址选择策略 使用上一次惯用的地址（此地址必须是ipv4地址）
         */
        int CacheInet4Ip = 1;
        /**
         * 使用惯用地址选择策略 使用定制的地址（此地址必须解析后是ipv4地址）
         */
        int ParseInet4Ip = 2;
        /**
         * 使用固定的服务器地址（此地址必须解析后是ipv4地址）
         */
        int ConfIp = 3;

        /**
         * 最大值
         */
        int Max = 4;
    }

}
