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

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public int getLensNum() {
        return lensNum;
    }

    public void setLensNum(int lensNum) {
        this.lensNum = lensNum;
    }

    public int getShareUserId() {
        return shareUserId;
    }

    public void setShareUserId(int shareUserId) {
        this.shareUserId = shareUserId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getPlayRate() {
        return playRate;
    }

    public void setPlayRate(int playRate) {
        this.playRate = playRate;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public int getPlayModel() {
        return playModel;
    }

    public void setPlayModel(int playModel) {
        this.playModel = playModel;
    }

    public int getDecideChannel() {
        return decideChannel;
    }

    public void setDecideChannel(int decideChannel) {
        this.decideChannel = decideChannel;
    }

    public int getIsFunChnDefinition() {
        return isFunChnDefinition;
    }

    public void setIsFunChnDefinition(int isFunChnDefinition) {
        this.isFunChnDefinition = isFunChnDefinition;
    }

    public boolean getStopKeepYuv() {
        return stopKeepYuv;
    }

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
