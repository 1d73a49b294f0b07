/*
 * A Serializable holder for a device's power-line frequency, maximum and actual frame rates, and a
 * speed setting, all as public ints. toString labels the object PwModPowerFrequency rather than
 * the class name.
 */
package com.pw.sdk.core.model;

import java.io.Serializable;

public class PwModIndustrialFrequency implements Serializable {


    public int deviceId, userId;
    public int maxFps, realFps;

    /** 工频值 (50或者60) */
    public int frequency;
    /** 当前设备参数(快、普或慢) */
    public int n;

    @Override
    public String toString() {
        return "PwModPowerFrequency{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", maxFps=" + maxFps +
                ", realFps=" + realFps +
                ", frequency=" + frequency +
                ", n=" + n +
                '}';
    }
}
