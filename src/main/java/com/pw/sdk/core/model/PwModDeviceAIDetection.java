package com.pw.sdk.core.model;

/**
 * Holds a device's three AI human-detection switches, each documented as 1 for enabled and 0 for
 * disabled, along with the device and user ids. The boolean checks test only for 1, so any other
 * stored value reads as disabled. The fields are public, so they can be written either directly or
 * through the setters.
 */
public class PwModDeviceAIDetection {

    public int deviceId, userId;

    /** AI人形检测追踪使能，1：开启，0：禁用 */
    public int enableAIHuman;
    /** AI人形检测AI检测框显示使能，1：开启，0：禁用 */
    public int enableShowHuman;
    /** AI 自动缩放变焦跟踪使能，1：开启，0：禁用 */
    public int enableAutoZoom;

    /**
     * The constructor's argument order is tracking, then box display, then auto zoom.
     */
    public PwModDeviceAIDetection(int deviceId, int userId, int enableAIHuman, int enableShowHuman, int enableAutoZoom) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.enableAIHuman = enableAIHuman;
        this.enableShowHuman = enableShowHuman;
        this.enableAutoZoom = enableAutoZoom;
    }

    public PwModDeviceAIDetection() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getEnableAIHuman() {
        return enableAIHuman;
    }

    public int getEnableAutoZoom() {
        return enableAutoZoom;
    }

    public int getEnableShowHuman() {
        return enableShowHuman;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isHumanDetectAiDetectEnable() {
        // Reads enableShowHuman, the flag for showing detection boxes, not the tracking flag.
        return enableShowHuman == 1;
    }

    public boolean isHumanDetectAutoZoom() {
        return enableAutoZoom == 1;
    }

    public boolean isHumanDetectTrackEnable() {
        // Reads enableAIHuman, the tracking flag.
        return enableAIHuman == 1;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnableAIHuman(int enableAIHuman) {
        this.enableAIHuman = enableAIHuman;
    }

    public void setEnableAutoZoom(int enableAutoZoom) {
        this.enableAutoZoom = enableAutoZoom;
    }

    public void setEnableShowHuman(int enableShowHuman) {
        this.enableShowHuman = enableShowHuman;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "PwModDeviceAIDetection{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", enableAIHuman=" + enableAIHuman +
                ", enableShowHuman=" + enableShowHuman +
                ", enableAutoZoom=" + enableAutoZoom +
                '}';
    }
}
