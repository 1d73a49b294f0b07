/*
 * Wraps a PwDeviceGroup as a device-list entry and forwards id, name and member ids to it; the
 * display type is stored separately and set through setItemType.
 */
package com.pw.app.ipcpro.model.item;

import com.pw.sdk.core.model.PwDeviceGroup;

import java.util.List;

public class ItemModDeviceGroup implements ItemDeviceListEntity {
    @ItemDeviceListType
    private int itemType;

    private PwDeviceGroup deviceGroup;

    /**
     * The constructor does not set itemType, so it stays 0 until setItemType is called.
     */
    public ItemModDeviceGroup(PwDeviceGroup deviceGroup) {
        this.deviceGroup = deviceGroup;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public String getItemTag() {
        // The tag adds the group id, e.g. "ItemModDeviceGroup-type-3-id-7", so groups of one type
        // still get distinct tags.
        return getClass().getSimpleName() + "-type-" + itemType + "-id-" + getGroupId();
    }

    public PwDeviceGroup getDeviceGroup() {
        return deviceGroup;
    }

    public void setItemType(@ItemDeviceListType int itemType) {
        this.itemType = itemType;
    }

    public void setDeviceGroup(PwDeviceGroup deviceGroup) {
        this.deviceGroup = deviceGroup;
    }

    public int getGroupId() {
        return deviceGroup.getId();
    }

    public String getName() {
        return deviceGroup.getName();
    }

    public List<Integer> getDeviceIds() {
        return deviceGroup.getDeviceIds();
    }

    @Override
    public String toString() {
        return "ModelDeviceGroup@" + Integer.toHexString(hashCode()) + "{id=" + deviceGroup.getId() + ", devices =" + deviceGroup.getDeviceIds() + "}";
    }
}
