/*
 * Wraps a list of NvcWifiInfo entries in one Serializable object; the list is stored by reference,
 * so later changes to the caller's list show through getDataList.
 */
package com.pw.sdk.core.model.ble;

import java.io.Serializable;
import java.util.List;

public class NvcWifiListPack implements Serializable {
    private List<NvcWifiInfo> dataList;

    public NvcWifiListPack(List<NvcWifiInfo> dataList) {
        this.dataList = dataList;
    }

    public NvcWifiListPack() {
    }

    public List<NvcWifiInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<NvcWifiInfo> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        return "NvcWifiListPack{" +
                "dataList=" + dataList +
                '}';
    }
}
