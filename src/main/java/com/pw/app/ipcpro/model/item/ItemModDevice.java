/*
 * Wraps a PwDevice as a device-list entry and picks its row type once, in the constructor; the
 * other accessors forward to the wrapped device.
 */
package com.pw.app.ipcpro.model.item;

import com.pw.sdk.core.model.PwDevice;

public class ItemModDevice implements ItemDeviceListEntity {

    private PwDevice device;

    @ItemDeviceListType
    private int itemType = ItemDeviceListType.deviceNormal;

    /**
     * The unit-gun check wins over ElroTro support: a device reporting both becomes deviceUnitGun
     * (5), one with only ElroTro becomes deviceElroTroLinkage (4), and any other becomes
     * deviceNormal (2).
     */
    public ItemModDevice(PwDevice device) {
        this.device = device;

        if (device.isUnitGun()) {
            this.itemType = ItemDeviceListType.deviceUnitGun;
        } else {
            if (device.isSupportElroTro()) {
                this.itemType = ItemDeviceListType.deviceElroTroLinkage;
            } else {
                this.itemType = ItemDeviceListType.deviceNormal;
            }
        }
    }

    public PwDevice getDevice() {
        return device;
    }

    /**
     * Replaces the device without recomputing itemType, so the type keeps reflecting the device
     * given at construction.
     */
    public void setDevice(PwDevice device) {
        this.device = device;
    }

    public int getDeviceId() {
        return device.getDeviceId();
    }

    public String getDeviceName() {
        return device.getDeviceName();
    }

    public boolean isShared() {
        return device.isShared();
    }

    public boolean isDifServer() {
        return device.isDifServer();
    }

    /**
     * True only when isDifServer() is false and the device reports online.
     */
    public boolean isOnlineWithDifServer() {
        return !isDifServer() && device.isOnline();
    }

    public boolean isLowPower() {
        return device.isLowPower();
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public String getItemTag() {
        return getClass().getSimpleName() + "-type-" + itemType + "-id-" + getDeviceId();
    }

    public String getMac() {
        return device.getMac();
    }
}
