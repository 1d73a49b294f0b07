/*
 * Holds a device id, an id and a scale time, and unlike the other params here it has setters, so
 * it can also be filled in code.
 */
package com.pw.sdk.core.web.ability.js.in;

/**
 * 打开延时摄影播放页的参数
 */
public class PwJsParamTimeScalePlay implements ItrJsParam {

    private int deviceId;
    private String id;
    private String scaleTime;

    public PwJsParamTimeScalePlay() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setScaleTime(String scaleTime) {
        this.scaleTime = scaleTime;
    }

    @Override
    public boolean isValid() {
        // scaleTime is not checked, so it may be null in a valid object; the device id must be
        // non-zero and id non-empty.
        return deviceId != 0 && !android.text.TextUtils.isEmpty(id);
    }

    @Override
    public String toString() {
        return "PwJsParamTimeScalePlay{" +
                "deviceId=" + deviceId +
                ", id=" + id +
                ", scaleTime=" + scaleTime +
                '}';
    }
}
