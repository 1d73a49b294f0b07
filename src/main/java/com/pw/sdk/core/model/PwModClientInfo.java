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

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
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
