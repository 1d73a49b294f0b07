/*
 * Carries a linkage correction request: the device id inherited from ParamDeviceBase plus a box
 * channel and a motor direction, both filled through setters after construction.
 */
package com.pw.sdk.core.param.linkage;

import com.pw.sdk.core.param.ParamDeviceBase;

/**
 * 联动校正参数
 */
public class ParamLinkageCorrect extends ParamDeviceBase {

    private int boxChannelId;
    private int motorDirection;

    public int getBoxChannelId() {
        return boxChannelId;
    }

    public void setBoxChannelId(int boxChannelId) {
        this.boxChannelId = boxChannelId;
    }

    public void setMotorDirection(int motorDirection) {
        this.motorDirection = motorDirection;
    }

    @Override
    public String toString() {
        // deviceId is read straight from the inherited field, so it prints whatever
        // ParamDeviceBase holds.
        return "ParamLinkageCorrect{" +
                "deviceId=" + deviceId +
                ", boxChannelId=" + boxChannelId +
                ", motorDirection=" + motorDirection +
                '}';
    }
}
