/*
 * Message describing how a device list should refresh. It carries a DeviceListRefreshType code,
 * the single parameter that code needs (a device id, list position or big-type block) and a tag
 * naming the sender. The static factories pick the matching constructor and field for each refresh
 * kind, and receivers read or adjust the fields through getters and setters. Fields that a given
 * kind does not use stay at 0 or false.
 */
package com.pw.app.ipcpro.model.device;

import com.pw.app.ipcpro.model.item.ItemDeviceListBigType;

import java.io.Serializable;

// 设备列表刷新消息内容
public class ModDeviceListRefresh implements Serializable {

    /**
     * Starts as None, but both constructors overwrite it with the code they are given.
     */
    @DeviceListRefreshType
    public int refreshType = DeviceListRefreshType.None;

    public int deviceId;
    public int position;
    @ItemDeviceListBigType
    public int listBigType;
    public boolean isDevOnline; // 某个设备是否在线

    /**
     * Set only by createListRefreshFullList or setRebuildList; every other kind leaves it false.
     */
    public boolean isRebuildList; // 是否重建整个设备列表
    public String tag; // 标识，可用发送者包名+简写区别某一来源

    public ModDeviceListRefresh(@DeviceListRefreshType int refreshType, String tag) {
        this.refreshType = refreshType;
        this.tag = tag;
    }

    /**
     * 按刷新类型将 value 设为设备 ID、列表位置或大类型
     */
    public ModDeviceListRefresh(@DeviceListRefreshType int refreshType, int value, String tag) {
        this.refreshType = refreshType;
        this.tag = tag;

        // Any other code, including RefreshDeviceItemWithOnline, leaves value unused, so that kind
        // must set deviceId separately, as its factory does.
        switch (refreshType) {
            case DeviceListRefreshType.RefreshPositionItem:
                position = value;
                break;
            case DeviceListRefreshType.RefreshDeviceItem:
                deviceId = value;
                break;
            case DeviceListRefreshType.RefreshListBigTypeItems:
                listBigType = value;
                break;
        }
    }

    /**
     * Builds a RefreshFullList message and stores isRebuildRefresh as isRebuildList for the
     * receiver to read.
     */
    public static ModDeviceListRefresh createListRefreshFullList(boolean isRebuildRefresh, String tag) {
        ModDeviceListRefresh listRefresh = new ModDeviceListRefresh(DeviceListRefreshType.RefreshFullList, tag);
        listRefresh.isRebuildList = isRebuildRefresh;
        return listRefresh;
    }

    public static ModDeviceListRefresh createListRefreshWithDeviceId(int deviceId, String tag) {
        return new ModDeviceListRefresh(DeviceListRefreshType.RefreshDeviceItem, deviceId, tag);
    }

    /**
     * Uses the two-argument constructor because the switch would ignore a value for
     * RefreshDeviceItemWithOnline, then sets deviceId and isDevOnline directly.
     */
    public static ModDeviceListRefresh createListRefreshWithDeviceId(int deviceId, boolean isDevOnline, String tag) {
        ModDeviceListRefresh refresh = new ModDeviceListRefresh(DeviceListRefreshType.RefreshDeviceItemWithOnline, tag);
        refresh.deviceId = deviceId;
        refresh.isDevOnline = isDevOnline;
        return refresh;
    }

    public static ModDeviceListRefresh createListRefreshWithListBigType(@ItemDeviceListBigType int listBigType, String tag) {
        return new ModDeviceListRefresh(DeviceListRefreshType.RefreshListBigTypeItems, listBigType, tag);
    }

    public static ModDeviceListRefresh createListRefreshWithListPosition(int position, String tag) {
        return new ModDeviceListRefresh(DeviceListRefreshType.RefreshPositionItem, position, tag);
    }

    /**
     * Carries no parameter, which suits codes such as DoingGetListData or DoneGetListData. A code
     * that expects a value gets 0 in that field.
     */
    public static ModDeviceListRefresh createListRefreshWithNoParam(@DeviceListRefreshType int refreshType, String tag) {
        return new ModDeviceListRefresh(refreshType, tag);
    }

    public int getDeviceId() {
        return deviceId;
    }

    @ItemDeviceListBigType
    public int getListBigType() {
        return listBigType;
    }

    public int getPosition() {
        return position;
    }

    @DeviceListRefreshType
    public int getRefreshType() {
        return refreshType;
    }

    public String getTag() {
        return tag;
    }

    public boolean isDevOnline() {
        return isDevOnline;
    }

    public boolean isRebuildList() {
        return isRebuildList;
    }

    public void setDevOnline(boolean devOnline) {
        isDevOnline = devOnline;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setListBigType(@ItemDeviceListBigType int listBigType) {
        this.listBigType = listBigType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRebuildList(boolean rebuildList) {
        isRebuildList = rebuildList;
    }

    public void setRefreshType(@DeviceListRefreshType int refreshType) {
        this.refreshType = refreshType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "ModDeviceListRefresh{" +
                "refreshType=" + refreshType +
                ", deviceId=" + deviceId +
                ", position=" + position +
                ", listBigType=" + listBigType +
                ", isDevOnline=" + isDevOnline +
                ", isRebuildList=" + isRebuildList +
                ", tag=" + tag +
                '}';
    }
}
