/*
 * Holds the local IP and subnet mask as the strings passed to the constructor, with no parsing or
 * format check.
 */
package com.pw.sdk.core.param.bind;

/**
 * 局域网搜索范围：本机 IP 和子网掩码
 */
public class ParamSearch {

    private String ip;
    private String subMask;

    public ParamSearch() {
    }

    public ParamSearch(String ip, String subMask) {
        this.ip = ip;
        this.subMask = subMask;
    }

    @Override
    public String toString() {
        return "ParamSearch{" +
                "ip=" + ip +
                ", subMask=" + subMask +
                '}';
    }
}
