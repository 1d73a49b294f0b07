/*
 * Carries one multi-touch event for a device channel: an action type, four per-pointer int arrays
 * and a pointer count, all set by the constructor. Only deviceId can be read back through a
 * getter.
 */
package com.pw.sdk.core.param.player;

/**
 * 触摸事件（多点）
 */
public class ParamTouchEvent {

    private int deviceId;
    private int channel;
    private int actionType;
    private int[] x;
    private int[] y;
    private int[] pressure;
    private int[] size;
    private int pointerCount;

    public ParamTouchEvent() {
    }

    /**
     * The arrays are kept by reference, not copied, so later changes to the caller's arrays show
     * up here. pointerCount is stored as given next to them.
     */
    public ParamTouchEvent(int deviceId, int channel, int actionType, int[] x, int[] y, int[] pressure, int[] size, int pointerCount) {
        this.deviceId = deviceId;
        this.channel = channel;
        this.actionType = actionType;
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.size = size;
        this.pointerCount = pointerCount;
    }

    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public String toString() {
        return "ParamTouchEvent{" +
                "deviceId=" + deviceId +
                ", channel=" + channel +
                ", actionType=" + actionType +
                ", x=" + java.util.Arrays.toString(x) +
                ", y=" + java.util.Arrays.toString(y) +
                ", pressure=" + java.util.Arrays.toString(pressure) +
                ", size=" + java.util.Arrays.toString(size) +
                ", pointerCount=" + pointerCount +
                '}';
    }
}
