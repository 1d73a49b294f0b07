/*
 * Device-list entry for a device shown as not networked. It wraps a PwDevice plus ip, gateway,
 * subnet mask, TCP port and product type, which callers fill in through setters. The row type is
 * derived from the device on each call.
 */
package com.pw.app.ipcpro.model.item;

import com.pw.sdk.core.model.PwDevice;

public class ItemModNoNetDevice implements ItemDeviceListEntity {

    PwDevice device;
    
    private String ip;
    private String gateway;
    private String subMask;
    private int tcpPort;
    private String productType;
    
    public ItemModNoNetDevice(PwDevice device) {
        this.device = device;
    }

    public PwDevice getDevice() {
        return device;
    }

    public int getDeviceId() {
        return device.getDeviceId();
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getSubMask() {
        return subMask;
    }

    public void setSubMask(String subMask) {
        this.subMask = subMask;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public void setTcpPort(int tcpPort) {
        this.tcpPort = tcpPort;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    @Override
    public int getItemType() {
        // Re-evaluated on every call, so it follows the device's current ElroTro support: 31 when
        // supported, otherwise 30.
        if (device.isSupportElroTro()) {
            return ItemDeviceListType.deviceNoNetElroTroLinkage;
        }
        return ItemDeviceListType.deviceNoNet;
    }

    @Override
    public String getItemTag() {
        // Unlike the other entries, the tag omits the type, e.g. "ItemModNoNetDevice-id-12", so it
        // stays stable if the row type changes.
        return getClass().getSimpleName() + "-id-" + getDeviceId();
    }

    public boolean isOnline() {
        return device.isOnline();
    }

    @Override
    public String toString() {
        // Appends the identity hash in hex because hashCode is not overridden, which tells apart
        // instances with the same MAC.
        return "{" +
                "mac='" + device.getMac() + '\'' + 
                ", ip='" + ip + '\'' +
                ", gateway='" + gateway + '\'' +
                ", subMask='" + subMask + '\'' +
                ", tcpPort=" + tcpPort +
                ", productType='" + productType + '\'' +
                '}' + "@" + Integer.toHexString(hashCode());
    }
}
