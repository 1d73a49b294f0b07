/*
 * Holds the outcome of an infrared night-vision query or command: a result code and whether the
 * infrared light is on. Boolean helpers read the two ints, and clone gives a copy that a caller
 * can change without touching the original.
 */
package com.pw.sdk.core.model.night;

import logging.Logger;

public class PwModInfraredNightVision implements Cloneable {

    private int resultCode; //0 不支持、1 = success、-1fail
    private int infraredLight;

    public PwModInfraredNightVision() {
    }

    public int getInfraredLight() {
        return infraredLight;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean isFailed() {
        return resultCode == -1;
    }

    /**
     * Only the exact value 1 reads as on; any other stored number, e.g. 2, reads as off.
     */
    public boolean isInfraredLightOn() {
        return infraredLight == 1;
    }

    public boolean isSuccess() {
        return resultCode == 1;
    }

    /**
     * Any non-zero code counts as supported, so a failed result (-1) is still reported as
     * supported, and a code such as 2 is supported but neither success nor failed.
     */
    public boolean isSupport() {
        return resultCode != 0;
    }

    public void setInfraredLight(int infraredLight) {
        this.infraredLight = infraredLight;
    }

    public void setInfraredLightOn(boolean infraredLightOn) {
        this.infraredLight = infraredLightOn ? 1 : 0;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }


    @Override
    public String toString() {
        // Only the light value is printed; the result code does not appear in this text.
        return "PwModInfraredNightVision{" +
                "infraredLight=" + infraredLight +
                '}';
    }

    public PwModInfraredNightVision(int resultCode) {
        this.resultCode = resultCode;
    }

    public PwModInfraredNightVision(int resultCode, int infraredLight) {
        this.resultCode = resultCode;
        this.infraredLight = infraredLight;
    }

    @Override
    public PwModInfraredNightVision clone() {
        PwModInfraredNightVision instance = null;
        try {
            instance = (PwModInfraredNightVision) super.clone();
        } catch (Exception e) {
            Logger.d("PwModInfraredNightVision clone Exception: " + e);
        }

        return instance == null ? this : instance;
    }
}
