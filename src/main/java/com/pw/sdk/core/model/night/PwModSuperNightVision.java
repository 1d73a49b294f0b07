/*
 * Holds a device's super night-vision settings for a user: an on or off super state, a spot light
 * state and a separate int value. The boolean helpers treat exactly 1 as on, and the boolean
 * setters write 1 or 0 into the same fields the int setters use. clone gives an independent copy,
 * since every field is a primitive.
 */
package com.pw.sdk.core.model.night;

import logging.Logger;

public class PwModSuperNightVision implements Cloneable {

    private int deviceId;
    private int userId;
    private int superState;
    private int value;
    private int spotLightState;


    public PwModSuperNightVision() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getSpotLightState() {
        return spotLightState;
    }

    public int getSuperState() {
        return superState;
    }

    public int getUserId() {
        return userId;
    }

    public int getValue() {
        return value;
    }

    public boolean isSpotLightOn() {
        return spotLightState == 1;
    }

    /**
     * Any value other than 1, including a negative one, reads as off.
     */
    public boolean isSuperStateOn() {
        return superState == 1;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setSpotLightState(int spotLightState) {
        this.spotLightState = spotLightState;
    }

    public void setSpotLightStateOn(boolean spotLightStateOn) {
        this.spotLightState = spotLightStateOn ? 1 : 0;
    }

    public void setSuperState(int superState) {
        this.superState = superState;
    }

    public void setSuperStateOn(boolean superStateOn) {
        this.superState = superStateOn ? 1 : 0;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "PwModSuperNightVision{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", superState=" + superState +
                ", value=" + value +
                ", spotLightState=" + spotLightState +
                '}';
    }

    /**
     * Sets only the device id, super state and spot light state, in that order; userId and value
     * keep their default 0 until set.
     */
    public PwModSuperNightVision(int deviceId, int superState,
                                 int spotLightState) {
        this.deviceId = deviceId;
        this.superState = superState;
        this.spotLightState = spotLightState;
    }

    /**
     * If super.clone fails, the error is logged and this same instance is returned rather than a
     * copy.
     */
    @Override
    public PwModSuperNightVision clone() {
        PwModSuperNightVision instance = null;
        try {
            instance = (PwModSuperNightVision) super.clone();
        } catch (Exception e) {
            Logger.d("PwModSuperNightVision clone Exception: " + e);
        }

        return instance == null ? this : instance;
    }

}
