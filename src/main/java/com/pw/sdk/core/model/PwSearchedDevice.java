/*
 * Mutable record of one device found by a LAN search, holding its network addresses, TCP port and
 * product type, set field by field.
 */
package com.pw.sdk.core.model;

/**
 * 局域网搜索到的设备
 */
public class PwSearchedDevice {

    /**
     * Every string field stays null until its setter runs, and nothing checks the format of the
     * addresses.
     */
    private String ip;
    private String mac;
    private String gateway;
    /**
     * The subnet mask and TCP port are write-only here: they can be set but are read back only
     * through toString.
     */
    private String submask;
    private int tcpport;
    /**
     * Stays null until setProductType is called, so readers must allow for a missing type.
     */
    private String productType;

    public PwSearchedDevice() {
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setSubmask(String submask) {
        this.submask = submask;
    }

    public void setTcpport(int tcpport) {
        this.tcpport = tcpport;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    @Override
    public String toString() {
        return "PwSearchedDevice{" +
                "ip=" + ip +
                ", mac=" + mac +
                ", gateway=" + gateway +
                ", submask=" + submask +
                ", tcpport=" + tcpport +
                ", productType=" + productType +
                '}';
    }
}
