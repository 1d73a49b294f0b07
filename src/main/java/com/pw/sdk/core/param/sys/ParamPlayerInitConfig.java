/*
 * Holds player initialisation settings for one device. It builds on ParamDeviceBase, whose
 * deviceId toString prints. It adds a device parameter string, a lens type (0 normal, 1 fisheye
 * per the field comment), the capture length per pixel, and channel and gun counts. It implements
 * Cloneable but declares no clone method, so any copy comes from an inherited clone.
 */
package com.pw.sdk.core.param.sys;

import com.pw.sdk.core.param.ParamDeviceBase;

public class ParamPlayerInitConfig extends ParamDeviceBase implements Cloneable{

    private String deviceParam;
    /**
     * Defaults to 0, so a config built without setLensType describes a normal lens.
     */
    private int lensType =0;//0普通 1鱼眼
    private int unitCapturePixels;//用于原始抓拍长边一个像素对应的值（厘米为单位）
    private int channelNum;
    private int gunNum;

    /**
     * deviceId is whatever ParamDeviceBase's no-argument constructor leaves.
     */
    public ParamPlayerInitConfig() {
    }

    public ParamPlayerInitConfig(int deviceId) {
        // The id is stored by ParamDeviceBase; this class reads it back only in toString.
        super(deviceId);
    }


    /**
     *  通道数
     */
    public int getChannelNum() {
        return channelNum;
    }

    public String getDeviceParam() {
        return deviceParam;
    }

    /**
     * 获取枪机数
     */
    public int getGunNum() {
        return gunNum;
    }

    public int getLensType() {
        return lensType;
    }

    public int getUnitCapturePixels() {
        return unitCapturePixels;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public void setDeviceParam(String deviceParam) {
        this.deviceParam = deviceParam;
    }

    public void setGunNum(int gunNum) {
        this.gunNum = gunNum;
    }

    public void setLensType(int lensType) {
        this.lensType = lensType;
    }

    public void setUnitCapturePixels(int unitCapturePixels) {
        this.unitCapturePixels = unitCapturePixels;
    }

    @Override
    public String toString() {
        // Reads the inherited deviceId field directly, so the field must stay visible to
        // subclasses.
        return "ParamPlayerInitConfig{" +
                "deviceId=" + deviceId +
                ", deviceParam='" + deviceParam + '\'' +
                ", lensType=" + lensType +
                ", unitCapturePixels=" + unitCapturePixels +
                ", channelNum=" + channelNum +
                ", gunNum=" + gunNum +
                '}';
    }
}
