/*
 * Holds a device id, ability code and state given by the web page; isValid gates it on the first
 * two.
 */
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

    public int getAbilityCode() {
        return abilityCode;
    }

    public int getState() {
        return state;
    }

    @Override
    public boolean isValid() {
        // Negative device ids pass, but an ability code of 0 or below fails; state is never
        // checked.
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
