/*
 * Names the device and channel whose video goes to the display surface identified by surfaceCode.
 * All three are set by the constructor, and only surfaceCode has a getter.
 */
package com.pw.sdk.core.param.player;

/**
 * 把设备通道绑定到显示窗口
 */
public class ParamPlayerBindDevice {

    private int deviceId;
    private int channel;
    private int surfaceCode;

    public ParamPlayerBindDevice() {
    }

    public ParamPlayerBindDevice(int deviceId, int channel, int surfaceCode) {
        this.deviceId = deviceId;
        this.channel = channel;
        this.surfaceCode = surfaceCode;
    }

    public int getSurfaceCode() {
        return surfaceCode;
    }

    @Override
    public String toString() {
        return "ParamPlayerBindDevice{" +
                "deviceId=" + deviceId +
                ", channel=" + channel +
                ", surfaceCode=" + surfaceCode +
                '}';
    }
}
