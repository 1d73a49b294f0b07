package com.pw.sdk.core.web.ability.js.in;

public class PwJsParamAbilityState implements ItrJsParam {

    private int deviceId;
    private int abilityCode;
    private int state;

    public PwJsParamAbilityState() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getAbilityCode() {
        return abilityCode;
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
    public boolean isValid() {
        return deviceId != 0 && abilityCode > 0;
    }

    @Override
    public String toString() {
        return "PwJsParamAbilityState{" +
                "deviceId=" + deviceId +
                ", abilityCode=" + abilityCode +
                ", state=" + state +
                '}';
    }
}
