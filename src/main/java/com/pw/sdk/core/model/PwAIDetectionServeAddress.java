/*
 * ip and port have getters only; a freshly constructed instance holds null and 0.
 */
package com.pw.sdk.core.model;

/**
 * AI 检测服务地址
 */
public class PwAIDetectionServeAddress {

    private String ip;
    private int port;

    public PwAIDetectionServeAddress() {
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return "PwAIDetectionServeAddress{" +
                "ip=" + ip +
                ", port=" + port +
                '}';
    }
}
