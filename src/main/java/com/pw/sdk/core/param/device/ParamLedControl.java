/*
 * Holds a light request for one device, user and mode, all fixed at construction, plus a four-slot
 * value array that is created with the object and filled in place.
 */
package com.pw.sdk.core.param.device;

/**
 * 灯控制参数
 */
public class ParamLedControl {

    private int deviceId;
    private int userId;
    private int mode;
    /**
     * final fixes the array reference, so callers write into these four slots rather than replace
     * them; toString leaves the array out.
     */
    private final int[] value = new int[4];

    public ParamLedControl() {
    }

    public ParamLedControl(int deviceId, int userId, int mode) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * The mode's values, filled in place by the caller: {brightness level, light duration in
     * seconds, plan start and plan end in seconds of the day}.
     */
    public int[] getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "ParamLedControl{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", mode=" + mode +
                '}';
    }
}
