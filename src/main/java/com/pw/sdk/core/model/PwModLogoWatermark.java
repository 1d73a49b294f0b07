/*
 * Holds a device's logo watermark state, with 0 for on, 1 for off, 2 for the anti-tamper key, and
 * -1 when fetching failed. isFailed, isWatermarkOn and isUnSupport each test one of these values.
 */
package com.pw.sdk.core.model;

public class PwModLogoWatermark {

    private int deviceId, userId;
    /** 使能状态0：开启，1：关闭，2:防拆键 -1：获取失败*/
    private int state = -1;

    public int getDeviceId() {
        return deviceId;
    }

    public int getState() {
        return state;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isFailed() {
        return state == -1;
    }

    /**
     * 0：开启，1：关闭，2:防拆键 -1：获取失败
     *
     * @return {@code true} : 状态为2;{@code false} : 其他
     */
    public boolean isUnSupport() {
        return  state == 2;
    }

    /**
     * 0：开启，1：关闭，2:防拆键 -1：获取失败<br>
     * {@code true} : 功能开启;{@code false} : 其他
     *
     * @return {@code true} : 功能开启;{@code false} : 其他
     */
    public boolean isWatermarkOn() {
        return state == 0;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "PwModLogoWatermark{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", state=" + state +
                '}';
    }

    /**
     * Sets only the state. The device and user ids stay 0.
     */
    public PwModLogoWatermark(int state ) {
        this.state = state;
    }

    public PwModLogoWatermark() {

    }
}
