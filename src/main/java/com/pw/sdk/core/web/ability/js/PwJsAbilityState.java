/*
 * Holds an ability switch state for a page. The device id and ability code can only be written
 * through setters, while state can be both set and read; all three default to 0.
 */
package com.pw.sdk.core.web.ability.js;

/**
 * 返回给网页的能力开关状态
 */
public class PwJsAbilityState {

    private int deviceId;
    private int abilityCode;
    private int state;

    public PwJsAbilityState() {
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setAbilityCode(int abilityCode) {
        this.abilityCode = abilityCode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "PwJsAbilityState{" +
                "deviceId=" + deviceId +
                ", abilityCode=" + abilityCode +
                ", state=" + state +
                '}';
    }
}
