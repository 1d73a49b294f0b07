/*
 * Holds a device id and the list of dates whose cloud video counts are asked for; it is valid once
 * both are present.
 */
package com.pw.sdk.core.web.ability.js.in;

/**
 * 查询云录像数量的日期列表
 */
public class PwJsParamCloudVideoInfoPack implements ItrJsParam {

    private int deviceId;
    private java.util.List<com.pw.sdk.core.web.ability.js.PwJsCloudVideoDateInfo> dateList;

    public PwJsParamCloudVideoInfoPack() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public java.util.List<com.pw.sdk.core.web.ability.js.PwJsCloudVideoDateInfo> getDateList() {
        return dateList;
    }

    @Override
    public boolean isValid() {
        // An empty date list still passes; only a null list or a device id of 0 fails.
        return deviceId != 0 && dateList != null;
    }

    @Override
    public String toString() {
        return "PwJsParamCloudVideoInfoPack{" +
                "deviceId=" + deviceId +
                ", dateList=" + dateList +
                '}';
    }
}
