/*
 * Gathers what a TF card playback request needs. The seven-argument constructor sets the device
 * and user identity, device MAC, network type, lens count and sharing user, and setters add a
 * start time, play rate and YUV-keeping flag. definition, playModel, decideChannel and
 * isFunChnDefinition have no setter or constructor argument, so they stay 0.
 */
package com.pw.sdk.core.param.sys;

/**
 * TF卡回放参数
 */
public class ParamPlayBack {

    private int deviceId;
    private int userId;
    private String userName;
    private String deviceMac;
    private int netType;
    private int lensNum;
    private int shareUserId;
    private long startTime;
    private int playRate;
    private int definition;
    private int playModel;
    private int decideChannel;
    private int isFunChnDefinition;
    private boolean stopKeepYuv;

    public ParamPlayBack() {
    }

    /**
     * Sets only the device id; every other field keeps its default of 0, null or false.
     */
    public ParamPlayBack(int deviceId) {
        this.deviceId = deviceId;
    }

    public ParamPlayBack(int deviceId, int userId, String userName, String deviceMac, int netType, int lensNum, int shareUserId) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.userName = userName;
        this.deviceMac = deviceMac;
        this.netType = netType;
        this.lensNum = lensNum;
        this.shareUserId = shareUserId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPlayRate(int playRate) {
        this.playRate = playRate;
    }

    /**
     * The flag stays false unless this setter is called.
     */
    public void setStopKeepYuv(boolean stopKeepYuv) {
        this.stopKeepYuv = stopKeepYuv;
    }

    @Override
    public String toString() {
        return "ParamPlayBack{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", userName=" + userName +
                ", deviceMac=" + deviceMac +
                ", netType=" + netType +
                ", lensNum=" + lensNum +
                ", shareUserId=" + shareUserId +
                ", startTime=" + startTime +
                ", playRate=" + playRate +
                ", definition=" + definition +
                ", playModel=" + playModel +
                ", decideChannel=" + decideChannel +
                ", isFunChnDefinition=" + isFunChnDefinition +
                ", stopKeepYuv=" + stopKeepYuv +
                '}';
    }
}
