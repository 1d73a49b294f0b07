/*
 * Device-list entry for an add-device row; it holds only a display type and builds its tag from
 * the class name and that type, e.g. "ItemModDeviceAdd-type-1".
 */
package com.pw.app.ipcpro.model.item;

public class ItemModDeviceAdd implements ItemDeviceListEntity {
    @ItemDeviceListType
    private int itemType;

    public ItemModDeviceAdd() {
        itemType = itemType;
    }

    public ItemModDeviceAdd(@ItemDeviceListType int itemType) {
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
