/*
 * Describes one network setup: a type code, a DHCP flag, an IPv4 address, mask and gateway each
 * held in an int, and an array of DNS entries. isWifiNetwork tests netType against 1 and
 * isWiredNetwork tests it against 0, so any other code makes both of them false.
 */
package com.pw.sdk.core.model;

import java.util.Arrays;

/**
 * net_config
 */
public class PwModNetCfg {
    private boolean dhcpEnable;
    /**
     * The setter, the getter and the full constructor all hand over this same array reference, so
     * a change made to it through one holder is seen by the other; it may also be null.
     */
    private int[] dnsAddress;
    private int ipv4Address;
    private int ipv4Gateway;
    private int ipv4Mask;
    private int netType;

    public PwModNetCfg() {
    }

    public int[] getDnsAddress() {
        return this.dnsAddress;
    }

    public int getIpv4Address() {
        return this.ipv4Address;
    }

    public int getIpv4Gateway() {
        return this.ipv4Gateway;
    }

    public int getIpv4Mask() {
        return this.ipv4Mask;
    }

    public int getNetType() {
        return this.netType;
    }

    public boolean isDhcpEnable() {
        return this.dhcpEnable;
    }

    public boolean isWifiNetwork() {
        return this.netType == 1;
    }

    public boolean isWiredNetwork() {
        return this.netType == 0;
    }

    public void setDhcpEnable(boolean dhcpEnable) {
        this.dhcpEnable = dhcpEnable;
    }

    public void setDnsAddress(int[] dnsAddress) {
        this.dnsAddress = dnsAddress;
    }

    public void setIpv4Address(int ipv4Address) {
        this.ipv4Address = ipv4Address;
    }

    public void setIpv4Gateway(int ipv4Gateway) {
        this.ipv4Gateway = ipv4Gateway;
    }

    public void setIpv4Mask(int ipv4Mask) {
        this.ipv4Mask = ipv4Mask;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    @Override
    public String toString() {
        // Addresses print as raw int values, not in dotted form, and Arrays.toString prints null
        // for a missing DNS array rather than throwing.
        return "PwModNetCfg{netType=" + this.netType + ", dhcpEnable=" + this.dhcpEnable + ", ipv4Address=" + this.ipv4Address + ", ipv4Mask=" + this.ipv4Mask + ", ipv4Gateway=" + this.ipv4Gateway + ", dnsAddress=" + Arrays.toString(this.dnsAddress) + '}';
    }

    public PwModNetCfg(int netType, boolean dhcpEnable, int ipv4Address, int ipv4Mask, int ipv4Gateway, int[] dnsAddress) {
        this.netType = netType;
        this.dhcpEnable = dhcpEnable;
        this.ipv4Address = ipv4Address;
        this.ipv4Mask = ipv4Mask;
        this.ipv4Gateway = ipv4Gateway;
        this.dnsAddress = dnsAddress;
    }
}
