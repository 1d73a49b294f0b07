/*
 * Wraps a final, mutable list of PwModApWifi; getDataList returns the live list, so callers add
 * entries to it directly, and it is never null.
 */
package com.pw.sdk.core.jni.bind;

import com.pw.sdk.core.model.PwModApWifi;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备搜索到的 WiFi 列表。
 */
public class PwDeviceSearchWifiListPack {
    private final List<PwModApWifi> dataList = new ArrayList<>();

    public List<PwModApWifi> getDataList() {
        return dataList;
    }

    @Override
    public String toString() {
        return "PwDeviceSearchWifiListPack{dataList=" + dataList + '}';
    }
}
