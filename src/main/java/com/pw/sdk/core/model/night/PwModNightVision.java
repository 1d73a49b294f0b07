/*
 * Models a device's night-vision settings for one user: a picture mode, the spot and infrared
 * light states and a spot light level. Boolean helpers interpret the int fields, and matching
 * setters write them back as 1 or 0, so callers can work in either form. clone returns a
 * field-by-field copy, which is independent because every field is a primitive.
 */
package com.pw.sdk.core.model.night;

import logging.Logger;

public class PwModNightVision implements Cloneable {

    private int deviceId;
    private int userId;
    private int mode;   //彩色模式 0，黑白模式 1
    private int spotLight; //白光灯
    private int infraredLight;//红外灯
    private int spotlightLevel;

    public int getDeviceId() {
        return deviceId;
    }

    public int getInfraredLight() {
        return infraredLight;
    }

    public int getMode() {
        return mode;
    }

    public int getSpotLight() {
        return spotLight;
    }

    public int getSpotlightLevel() {
        return spotlightLevel;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * A mode other than 0 or 1 makes both this check and isColorMode false.
     */
    public boolean isBlackWhiteMode() {
        return mode == 1;
    }

    public boolean isColorMode() {
        return mode == 0;
    }

    public boolean isInfraredLightOn() {
        return infraredLight == 1;
    }

    /**
     * Only the exact value 1 means on; setSpotLight can store other numbers, which all read as
     * off.
     */
    public boolean isSpotLightOn() {
        return spotLight == 1;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setInfraredLight(int infraredLight) {
        this.infraredLight = infraredLight;
    }

    public void setInfraredLightOn(boolean infraredLightOn) {
        this.infraredLight = infraredLightOn ? 1 : 0;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSpotLight(int spotLight) {
        this.spotLight = spotLight;
    }

    public void setSpotLightOn(boolean spotLightOn) {
        this.spotLight = spotLightOn ? 1 : 0;
    }

    public void setSpotlightLevel(int spotlightLevel) {
        this.spotlightLevel = spotlightLevel;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "PwModNightVision{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", mode=" + mode +
                ", spotLight=" + spotLight +
                ", infraredLight=" + infraredLight +
                ", spotlightLevel=" + spotlightLevel +
                '}';
    }

    /**
     * If super.clone throws, the error is logged and this same instance is returned, so the result
     * may not be a separate object.
     */
    @Override
    public PwModNightVision clone() {
        PwModNightVision instance = null;
        try {
            instance = (PwModNightVision) super.clone();
        } catch (Exception e) {
            Logger.d("PwModNightVision clone Exception: " + e);
        }

        return instance == null ? this : instance;
    }
}
