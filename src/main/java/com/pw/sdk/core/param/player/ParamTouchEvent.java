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

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int[] getX() {
        return x;
    }

    public void setX(int[] x) {
        this.x = x;
    }

    public int[] getY() {
        return y;
    }

    public void setY(int[] y) {
        this.y = y;
    }

    public int[] getPressure() {
        return pressure;
    }

    public void setPressure(int[] pressure) {
        this.pressure = pressure;
    }

    public int[] getSize() {
        return size;
    }

    public void setSize(int[] size) {
        this.size = size;
    }

    public int getPointerCount() {
        return pointerCount;
    }

    public void setPointerCount(int pointerCount) {
        this.pointerCount = pointerCount;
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
