/*
 * Holds a client's id, IP address and port; there are no accessors, so toString is the only reader
 * of these fields here.
 */
package com.pw.sdk.core.model;

/**
 * 客户端信息
 */
public class PwModClientInfo {

    private int clientId;
    private String ip;
    private int port;

    public PwModClientInfo() {
    }

    @Override
    public String toString() {
        return "PwModClientInfo{" +
                "clientId=" + clientId +
                ", ip=" + ip +
                ", port=" + port +
                '}';
    }
}
