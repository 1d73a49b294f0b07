/*
 * Holds a device's smart night-vision settings as two property sets, one for normal operation and
 * one for alarms, and derives an overall mode from how the two compare. Both colour gives mode 0,
 * both black-and-white gives mode 1, and black-and-white normal with colour alarm gives mode 2;
 * getSmartNvDefaultParam builds matching preset pairs for these same three codes. The Safely
 * getters create an empty property set when one is missing, so the light accessors and most mode
 * checks never see null but may add a default set as a side effect.
 */
package com.pw.sdk.core.model.night;

import logging.Logger;

public class PwModSmartNightVision implements Cloneable {

    private int deviceId;
    private int userId;
    private PwModSmartNightVisionProperty normal;
    private PwModSmartNightVisionProperty alarm;


    // mode: 0 color, 1 black-white, 2 smart
    public static PwModSmartNightVision getSmartNvDefaultParam(int deviceId,int userId,int mode) {
        // The mode argument only picks which preset pair is written; an unlisted mode leaves
        // normal and alarm null, and getCurrMode on that result returns -1.
        PwModSmartNightVision nightVisionProperty = new PwModSmartNightVision();
        nightVisionProperty.setDeviceId(deviceId);
        nightVisionProperty.setUserId(userId);
        switch (mode) {
            case 0:{
                PwModSmartNightVisionProperty normal = new PwModSmartNightVisionProperty();
                normal.setMode(0);
                normal.setWhiteLight(0);
                normal.setInfraredLight(0);
                normal.setInfraredCat(0);
                normal.setAlarmLightMode(0);

                PwModSmartNightVisionProperty alarm = new PwModSmartNightVisionProperty();
                alarm.setMode(0);
                alarm.setWhiteLight(0);
                alarm.setInfraredLight(0);
                alarm.setInfraredCat(0);
                alarm.setAlarmLightMode(0);
                nightVisionProperty.setNormalSafely(normal);
                nightVisionProperty.setAlarmSafely(alarm);
            }
            break;

            case 1:{
                PwModSmartNightVisionProperty normal = new PwModSmartNightVisionProperty();
                normal.setMode(1);
                normal.setWhiteLight(0);
                normal.setInfraredLight(0);
                normal.setInfraredCat(0);
                normal.setAlarmLightMode(0);

                PwModSmartNightVisionProperty alarm = new PwModSmartNightVisionProperty();
                alarm.setMode(1);
                alarm.setWhiteLight(0);
                alarm.setInfraredLight(0);
                alarm.setInfraredCat(0);
                alarm.setAlarmLightMode(0);
                nightVisionProperty.setNormalSafely(normal);
                nightVisionProperty.setAlarmSafely(alarm);
            }
            break;

            // Smart preset: normal runs black-and-white with infrared on, while alarm switches to
            // colour with the white light on and alarm light mode 1, so getCurrMode on the result
            // gives 2.
            case 2:{
                PwModSmartNightVisionProperty normal = new PwModSmartNightVisionProperty();
                normal.setMode(1);
                normal.setWhiteLight(0);
                normal.setInfraredLight(1);
                normal.setInfraredCat(0);
                normal.setAlarmLightMode(0);

                PwModSmartNightVisionProperty alarm = new PwModSmartNightVisionProperty();
                alarm.setMode(0);
                alarm.setWhiteLight(1);
                alarm.setInfraredLight(0);
                alarm.setInfraredCat(0);
                alarm.setAlarmLightMode(1);
                nightVisionProperty.setNormalSafely(normal);
                nightVisionProperty.setAlarmSafely(alarm);
            }
            break;
        }

        return nightVisionProperty;
    }

    public PwModSmartNightVision() {
    }

    public void checkAlarmNvSafely() {
        if (alarm == null) {
            alarm = new PwModSmartNightVisionProperty();
        }
    }

    public void checkNormalNvSafely() {
        if (normal == null) {
            normal = new PwModSmartNightVisionProperty();
        }
    }

    public PwModSmartNightVisionProperty getAlarm() {
        return alarm;
    }

    /**
     * Returns the stored alarm set, first creating an empty one (mode 0, both lights off) if none
     * is held, so the result is never null.
     */
    public PwModSmartNightVisionProperty getAlarmSafely() {
        checkAlarmNvSafely();

        return alarm;
    }

    /**
     * The first matching check wins, and the three cases cannot overlap since each fixes both
     * modes. Example: normal mode 1 with alarm mode 0 fails the colour and black-and-white checks
     * and returns 2; normal mode 0 with alarm mode 1 matches none and returns -1.
     */
    public int getCurrMode() {
        if (isColorMode()) {
            return 0;
        }

        if (isBlackWhiteMode()) {
            return 1;
        }

        if (isSmartMode()) {
            return 2;
        }

        return -1;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public PwModSmartNightVisionProperty getNormal() {
        return normal;
    }

    /**
     * Like getAlarmSafely, creates an empty normal set when missing, so this never returns null
     * and may change the object.
     */
    public PwModSmartNightVisionProperty getNormalSafely() {
        checkNormalNvSafely();

        return normal;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isAlarmInfraredLightOn() {
        return getAlarmSafely().isInfraredLightOn();
    }

    public boolean isAlarmWhiteLightOn() {
        return getAlarmSafely().isWhiteLightOn();
    }

    /**
     * Unlike isColorMode, this does not test for null: the Safely getters may create an empty
     * normal set and, only when normal is black-and-white, an empty alarm set.
     */
    public boolean isBlackWhiteMode() {
        return getNormalSafely().isBlackWhiteMode()
                && getAlarmSafely().isBlackWhiteMode();
    }

    /**
     * The null checks come first so that asking about colour mode never creates a missing set;
     * with either set missing this returns false.
     */
    public boolean isColorMode() {
        return null != normal
                && null != alarm
                && getNormalSafely().isColorMode()
                && getAlarmSafely().isColorMode();
    }

    public boolean isNormaInfraredLightOn() {
        return getNormalSafely().isInfraredLightOn();
    }

    public boolean isNormaWhiteLightOn() {
        return getNormalSafely().isWhiteLightOn();
    }

    /**
     * Because of short-circuiting, the alarm set is only read, and created if missing, when the
     * normal set is black-and-white.
     */
    public boolean isSmartMode() {
        return getNormalSafely().isBlackWhiteMode()
                && getAlarmSafely().isColorMode();
    }

    public void setAlarm(PwModSmartNightVisionProperty alarm) {
        this.alarm = alarm;
    }

    /**
     * Writes through getAlarmSafely, so a missing alarm set is created first and then changed; its
     * mode stays as it was.
     */
    public void setAlarmInfraredLightOn(boolean infraredLightOn) {
        getAlarmSafely().setInfraredLightOn(infraredLightOn);
    }

    /**
     * Stores the argument as-is, the same as setAlarm; a null here is replaced by an empty set the
     * next time a Safely getter reads it.
     */
    public void setAlarmSafely(PwModSmartNightVisionProperty alarm) {
        this.alarm = alarm;
    }

    public void setAlarmWhiteLightOn(boolean whiteLightOn) {
        getAlarmSafely().setWhiteLightOn(whiteLightOn);
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setNormaInfraredLightOn(boolean infraredLightOn) {
        getNormalSafely().setInfraredLightOn(infraredLightOn);
    }

    public void setNormaWhiteLightOn(boolean whiteLightOn) {
        getNormalSafely().setWhiteLightOn(whiteLightOn);
    }

    public void setNormal(PwModSmartNightVisionProperty normal) {
        this.normal = normal;
    }

    public void setNormalSafely(PwModSmartNightVisionProperty normal) {
        this.normal = normal;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "PwModSmartNightVision{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ",\n normal=" + normal +
                ",\n alarm=" + alarm +
                '}';
    }


    /**
     * Keeps the given property objects themselves, so later changes made through this object show
     * up in the caller's references too.
     */
    public PwModSmartNightVision(int deviceId, int userId,
                                 PwModSmartNightVisionProperty normal,
                                 PwModSmartNightVisionProperty alarm) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.normal = normal;
        this.alarm = alarm;
    }

    @Override
    public PwModSmartNightVision clone() {
        // The normal and alarm objects are copied too, so the light setters on the clone leave
        // this instance alone. If cloning fails, this instance is returned.
        PwModSmartNightVision instance = null;
        try {
            instance = (PwModSmartNightVision) super.clone();
            instance.normal = normal == null ? null : normal.clone();
            instance.alarm = alarm == null ? null : alarm.clone();
        } catch (Exception e) {
            Logger.d("PwModSmartNightVision clone Exception: " + e);
        }

        return instance == null ? this : instance;
    }

}
