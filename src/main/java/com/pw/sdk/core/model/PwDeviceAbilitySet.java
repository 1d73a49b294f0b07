/*
 * Device id plus an ability array; toString prints the array's contents through Arrays.toString,
 * which gives "null" while the array is unset.
 */
package com.pw.sdk.core.model;

/**
 * 设备能力集
 */
public class PwDeviceAbilitySet {

    private int deviceId;
    private int[] abilities;

    public PwDeviceAbilitySet() {
    }

    @Override
    public String toString() {
        return "PwDeviceAbilitySet{" +
                "deviceId=" + deviceId +
                ", abilities=" + java.util.Arrays.toString(abilities) +
                '}';
    }
}
