/*
 * Describes a switch to a new zoom state on one device channel and surface: the target sensor id,
 * lens number, zoom grade and zoom ratio, plus switchRatio and an integer x/y offset. It is a
 * plain Serializable bean, and the no-argument constructor leaves every field at 0. Each value is
 * set and read through its own accessor, with no validation and no link between fields, so a
 * caller must fill in every value it relies on.
 */
package com.pw.sdk.core.param.player;

import java.io.Serializable;

public class ParamSwitchZoomGrade implements Serializable {

    private int   deviceId;     // 设备id
    private int   channelId;    // 通道号
    private int   surfaceCode;

    private int   newSensorId;      // 切换的感光器id
    private int   newZoomLensNo;
    private int   newZoomGrade;     // 目标缩放等级
    private float newZoomRatio;     // 目标缩放比例
    /**
     * switchRatio is a float kept apart from newZoomRatio, and this class never relates or
     * compares the two.
     */
    private float switchRatio;
    /**
     * offsetX and offsetY are ints, unlike the float ratios beside them. A caller holding a
     * fractional offset must round or truncate it before calling the setter.
     */
    private int   offsetX;
    private int   offsetY;


    public ParamSwitchZoomGrade() {
    }

    public int getChannelId() {
        return channelId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getNewSensorId() {
        return newSensorId;
    }

    public int getNewZoomGrade() {
        return newZoomGrade;
    }

    public int getNewZoomLensNo() {
        return newZoomLensNo;
    }

    public float getNewZoomRatio() {
        return newZoomRatio;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getSurfaceCode() {
        return surfaceCode;
    }

    public float getSwitchRatio() {
        return switchRatio;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setNewSensorId(int newSensorId) {
        this.newSensorId = newSensorId;
    }

    public void setNewZoomGrade(int newZoomGrade) {
        this.newZoomGrade = newZoomGrade;
    }

    public void setNewZoomLensNo(int newZoomLensNo) {
        this.newZoomLensNo = newZoomLensNo;
    }

    public void setNewZoomRatio(float newZoomRatio) {
        this.newZoomRatio = newZoomRatio;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setSurfaceCode(int surfaceCode) {
        this.surfaceCode = surfaceCode;
    }

    public void setSwitchRatio(float switchRatio) {
        this.switchRatio = switchRatio;
    }

    @Override
    public String toString() {
        return "ParamSwitchZoomGrade{" +
                "deviceId=" + deviceId +
                ", channelId=" + channelId +
                ", surfaceCode=" + surfaceCode +
                ", newSensorId=" + newSensorId +
                ", newZoomLensNo=" + newZoomLensNo +
                ", newZoomGrade=" + newZoomGrade +
                ", newZoomRatio=" + newZoomRatio +
                ", switchRatio=" + switchRatio +
                ", offsetX=" + offsetX +
                ", offsetY=" + offsetY +
                '}';
    }
}
