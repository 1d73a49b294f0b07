/*
 * Device-list placeholder row whose display type is fixed at construction; its tag combines class
 * name and type, such as "ItemModDeviceEmpty-type-0" for deviceEmpty.
 */
package com.pw.app.ipcpro.model.item;

public class ItemModDeviceEmpty implements ItemDeviceListEntity {
    @ItemDeviceListType
    private final int itemType;

    public ItemModDeviceEmpty(@ItemDeviceListType int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public String getItemTag() {
        return getClass().getSimpleName() + "-type-" + itemType;
    }
}
