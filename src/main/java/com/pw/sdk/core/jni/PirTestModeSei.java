/*
 * Serializable record of one frame's PIR trigger and motion values for a device channel, along
 * with the frame time. Both values are stored as ints, and isPirTrigger and isMotion turn them
 * into booleans.
 */
package com.pw.sdk.core.jni;

import com.pw.sdk.core.model.PwModPwTime;

import java.io.Serializable;

public class PirTestModeSei implements Serializable {
    private static final String TAG = "PirTestModeSei";

    private int deviceId;
    private int channelId;
    /**
     * frameTime is null until set, and toString then prints it as null.
     */
    private PwModPwTime frameTime;
    private int pirTrigger;
    private int motion;

    public int getChannelId() {
        return channelId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public PwModPwTime getFrameTime() {
        return frameTime;
    }

    public int getMotion() {
        return motion;
    }

    public int getPirTrigger() {
        return pirTrigger;
    }

    /**
     * Only 1 counts as motion. 0 and any other value return false.
     */
    public boolean isMotion() {
        return motion == 1;
    }

    /**
     * Same rule as isMotion: pirTrigger must be exactly 1.
     */
    public boolean isPirTrigger() {
        return pirTrigger == 1;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setFrameTime(PwModPwTime frameTime) {
        this.frameTime = frameTime;
    }

    public void setMotion(int motion) {
        this.motion = motion;
    }

    public void setPirTrigger(int pirTrigger) {
        this.pirTrigger = pirTrigger;
    }

    @Override
    public String toString() {
        return "PirTestModeSei{" +
                "deviceId=" + deviceId +
                ", channelId=" + channelId +
                ", frameTime=" + frameTime +
                ", pirTrigger=" + pirTrigger +
                ", motion=" + motion +
                '}';
    }
}
