/*
 * Holds one set of smart night-vision settings: a picture mode, white and infrared light states,
 * and two further codes, infraredCat and alarmLightMode, that are only stored and read back.
 * Boolean helpers interpret the mode and the two lights, and the matching setters write 1 or 0.
 * Instances serve as the normal and alarm halves of a smart night-vision setting, and clone yields
 * an independent copy because every field is a primitive.
 */
package com.pw.sdk.core.model.night;

import logging.Logger;

public class PwModSmartNightVisionProperty implements Cloneable {

    private int mode;   //夜视模式 0 彩色，1 黑白
    private int whiteLight; //白光灯 0 关闭、1 开启
    private int infraredLight;//红外灯 0 关闭、1 开启
    private int infraredCat;
    private int alarmLightMode;

    /**
     * A new set starts with every field 0: colour mode with both lights off.
     */
    public PwModSmartNightVisionProperty() {

    }

    public int getAlarmLightMode() {
        return alarmLightMode;
    }

    public int getInfraredCat() {
        return infraredCat;
    }

    public int getInfraredLight() {
        return infraredLight;
    }

    public int getMode() {
        return mode;
    }

    public int getWhiteLight() {
        return whiteLight;
    }

    /**
     * Only 1 is black-and-white and only 0 is colour, so any other mode value makes both checks
     * false.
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

    public boolean isWhiteLightOn() {
        return whiteLight == 1;
    }

    public void setAlarmLightMode(int alarmLightMode) {
        this.alarmLightMode = alarmLightMode;
    }

    public void setInfraredCat(int infraredCat) {
        this.infraredCat = infraredCat;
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

    public void setWhiteLight(int whiteLight) {
        this.whiteLight = whiteLight;
    }

    public void setWhiteLightOn(boolean whiteLightOn) {
        this.whiteLight = whiteLightOn ? 1 : 0;
    }

    @Override
    public String toString() {
        return "PwModSmartNightVisionProperty{" +
                "mode=" + mode +
                ", whiteLight=" + whiteLight +
                ", infraredLight=" + infraredLight +
                ", infraredCat=" + infraredCat +
                ", alarmLightMode=" + alarmLightMode +
                '}';
    }

    /**
     * All five arguments are ints, so a swapped pair still compiles; the order is mode, white
     * light, infrared light, infraredCat, alarmLightMode.
     */
    public PwModSmartNightVisionProperty(int mode, int whiteLight,
                                         int infraredLight, int infraredCat,
                                         int alarmLightMode) {
        this.mode = mode;
        this.whiteLight = whiteLight;
        this.infraredLight = infraredLight;
        this.infraredCat = infraredCat;
        this.alarmLightMode = alarmLightMode;
    }

    /**
     * On a failed super.clone the error is logged and this instance comes back, so the result may
     * be shared.
     */
    @Override
    public PwModSmartNightVisionProperty clone() {
        PwModSmartNightVisionProperty instance = null;
        try {
            instance = (PwModSmartNightVisionProperty) super.clone();
        } catch (Exception e) {
            Logger.d("PwModSmartNightVisionProperty clone Exception: " + e);
        }

        return instance == null ? this : instance;
    }
}
