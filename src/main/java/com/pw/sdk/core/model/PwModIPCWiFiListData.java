/*
 * One packet of a Wi-Fi scan list, carrying the ids, a state, paging counters (fromIdx, listNum,
 * current and total packet numbers, cnt) and the items themselves. All fields are private and only
 * read here. The class provides no constructor arguments or setters, so it cannot fill them
 * itself.
 */
package com.pw.sdk.core.model;

import java.util.ArrayList;

public class PwModIPCWiFiListData {

    private int deviceId, userId;
    private int state, listNum, fromIdx;
    private int totalPacketNum, currentPacketNum, cnt;

    /**
     * Null unless assigned from elsewhere. The getter returns this same list, so changes made by a
     * caller are visible through it.
     */
    private ArrayList<PwModIPCWiFiItem> wifiInfoList;

    public int getCnt() {
        return cnt;
    }

    public int getCurrentPacketNum() {
        return currentPacketNum;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getListNum() {
        return listNum;
    }

    public int getState() {
        return state;
    }

    public int getTotalPacketNum() {
        return totalPacketNum;
    }

    public int getUserId() {
        return userId;
    }

    public ArrayList<PwModIPCWiFiItem> getWifiInfoList() {
        return wifiInfoList;
    }

    @Override
    public String toString() {
        return "PwModIPCWiFiListData{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", state=" + state +
                ", listNum=" + listNum +
                ", fromIdx=" + fromIdx +
                ", totalPacketNum=" + totalPacketNum +
                ", currentPacketNum=" + currentPacketNum +
                ", cnt=" + cnt +
                ", wifiInfoList=" + wifiInfoList +
                '}';
    }


}
