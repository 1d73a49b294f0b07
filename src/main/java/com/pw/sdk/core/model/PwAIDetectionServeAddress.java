package com.pw.sdk.core.model;

/**
 * AI 检测服务地址
 */
public class PwAIDetectionServeAddress {

    private String ip;
    private int port;

    public PwAIDetectionServeAddress() {
    }

    public PwAIDetectionServeAddress(String ip, int port) {
        this.ip = ip;
        this.port = port;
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
        return "PwAIDetectionServeAddress{" +
                "ip=" + ip +
                ", port=" + port +
                '}';
    }
}
