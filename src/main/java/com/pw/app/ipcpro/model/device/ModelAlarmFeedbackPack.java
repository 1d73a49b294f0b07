/*
 * Groups alarm feedback entries under one device id. addFeedback appends to the list and skips
 * null, and getDataList returns the list field itself rather than a copy.
 */
package com.pw.app.ipcpro.model.device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModelAlarmFeedbackPack implements Serializable {

    private int deviceId;
    private List<ModelAlarmFeedback> dataList = new ArrayList<>();

    public void addFeedback(ModelAlarmFeedback alarmFeedback) {
        if (alarmFeedback == null) {
            return;
        }

        dataList.add(alarmFeedback);
    }

    public List<ModelAlarmFeedback> getDataList() {
        return dataList;
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * Replaces the list object, so later addFeedback calls append to whatever list was passed in
     * here.
     */
    public void setDataList(List<ModelAlarmFeedback> dataList) {
        this.dataList = dataList;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}
