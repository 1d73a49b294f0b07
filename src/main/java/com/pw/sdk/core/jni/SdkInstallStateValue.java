/*
 * Serializable result of a device install-mode query: a state code, a single flag and a channel
 * number. isSingle and setIsSingle read and set the flag, using 1 as true.
 */
package com.pw.sdk.core.jni;

import java.io.Serializable;

/**
 * 获取设备安装模式 返回值
 */
public class SdkInstallStateValue implements Serializable {
    // 当前安装模式状态
    private int state;
    // 是否单机 0 否 1 是
    private int single;
    // 通道号
    private int channel;

    public SdkInstallStateValue() {
    }

    public SdkInstallStateValue(int state, int single, int channel) {
        this.state = state;
        this.single = single;
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }

    public int getSingle() {
        return single;
    }

    public int getState() {
        return state;
    }

    /**
     * Any value other than 1 reads as not single.
     */
    public boolean isSingle() {
        return single == 1;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * This method only sets the flag to 1. Clearing it takes setSingle(0).
     */
    public void setIsSingle() {
        this.single = 1;
    }

    public void setSingle(int single) {
        this.single = single;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "SdkInstallStateValue{" +
                "state=" + state +
                ", single=" + single +
                ", channel=" + channel +
                '}';
    }
}
