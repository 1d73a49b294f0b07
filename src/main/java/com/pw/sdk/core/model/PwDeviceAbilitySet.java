package com.pw.sdk.core.model;

/**
 * 设备能力集
 */
public class PwDeviceAbilitySet {

    private int deviceId;
    private int[] abilities;

    public PwDeviceAbilitySet() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int[] getAbilities() {
        return abilities;
    }

    public void setAbilities(int[] abilities) {
        this.abilities = abilities;
    }

    @Override
    public String toString() {
        return "PwDeviceAbilitySet{" +
                "deviceId=" + deviceId +
                ", abilities=" + java.util.Arrays.toString(abilities) +
                '}';
    }
}
