/*
 * Alarm settings that keep the motion fields in a nested PwModAlarmInfo and pass their getters and
 * setters through to it, alongside the hour window and a separate sensitivity field. The
 * sensitivity level lives in one of two places, chosen by a flag the caller passes, so reads and
 * writes must use the same flag. clone gives the copy its own motion from motion.clone() rather
 * than sharing the nested object.
 */
package com.pw.sdk.core.model;

import java.io.Serializable;

/**
 * 报警设置：动态侦测设置（motion）加上报警时间段和移动侦测灵敏度。
 */
public class PwModAlarmState implements Cloneable, Serializable {

    /**
     * Motion detection settings. Never null.
     */
    private PwModAlarmInfo motion = new PwModAlarmInfo();

    /**
     * 报警时间段，开始/结束小时
     */
    private int alarmStartHour;
    private int alarmEndHour;

    /**
     * 移动侦测灵敏度 (mains powered devices); low power devices keep their level in the motion
     * alarm level.
     */
    private int motionSensitive;

    /**
     * Returns the live nested object, so changes made through it alter this state.
     */
    public PwModAlarmInfo getMotion() {
        return motion;
    }

    public int getAlarmStartHour() {
        return alarmStartHour;
    }

    public void setAlarmStartHour(int alarmStartHour) {
        this.alarmStartHour = alarmStartHour;
    }

    public int getAlarmEndHour() {
        return alarmEndHour;
    }

    public void setAlarmEndHour(int alarmEndHour) {
        this.alarmEndHour = alarmEndHour;
    }

    /**
     * Returns the same value as isMotionAlarmEnable.
     */
    public boolean getMotionAlarmEnable() {
        return motion.isAlarmEnable();
    }

    public boolean isMotionAlarmEnable() {
        return motion.isAlarmEnable();
    }

    public void setMotionAlarmEnable(boolean enable) {
        motion.setAlarmEnable(enable);
    }

    public boolean isMotionDetectEnable() {
        return motion.isDetectEnable();
    }

    public void setMotionDetectEnable(boolean enable) {
        // The boolean becomes 1 or 0 because the nested setter takes an int.
        motion.setDetectEnable(enable ? 1 : 0);
    }

    public boolean isMotionAlarmSound() {
        return motion.isAlarmSound();
    }

    /**
     * Alarm light: 1 on, 2 off.
     */
    public boolean isMotionAlarmLight() {
        // Only 1 counts as on; 2 and any other value give false.
        return motion.getAlarmLight() == 1;
    }

    /**
     * Same test as isMotionAlarmLight.
     */
    public boolean isMotionAlarmLightOn() {
        return motion.getAlarmLight() == 1;
    }

    /**
     * Takes the raw int and stores it unchanged, so 1 turns the light on and 2 turns it off.
     */
    public void setMotionAlarmLight(int alarmLight) {
        motion.setAlarmLight(alarmLight);
    }

    public void setMotionAlarmLightLevel(int level) {
        motion.setAlarmLightLevel(level);
    }

    public int getMotionAlarmLevel() {
        return motion.getAlarmLevel();
    }

    public void setMotionAlarmLevel(int level) {
        motion.setAlarmLevel(level);
    }

    public int getMotionPushType() {
        return motion.getPushType();
    }

    public void setMotionPushType(int pushType) {
        motion.setPushType(pushType);
    }

    public int getMotionPushInterval() {
        return motion.getPushInterval();
    }

    public int getMotionAiSet() {
        return motion.getAISet();
    }

    public void setMotionAISet(int aiSet) {
        motion.setAISet(aiSet);
    }

    public int getMotionAiPushSet() {
        return motion.getAIPushSet();
    }

    public int getMotionSensitive() {
        return motionSensitive;
    }

    /**
     * Low power devices (supportLowPowerSetSensitive) keep the level in the motion alarm level,
     * the others in motionSensitive.
     */
    public int getMotionSensitiveLevel(boolean supportLowPowerSetSensitive) {
        // Example: with the flag true, this returns the motion alarm level, the same value
        // getMotionAlarmLevel returns, and motionSensitive is ignored.
        return supportLowPowerSetSensitive ? motion.getAlarmLevel() : motionSensitive;
    }

    public void setMotionSensitiveLevel(boolean supportLowPowerSetSensitive, int level) {
        // Writes to only one place, so flipping the flag between a write and a read returns the
        // other, unchanged value.
        if (supportLowPowerSetSensitive) {
            motion.setAlarmLevel(level);
        } else {
            motionSensitive = level;
        }
    }

    @Override
    public PwModAlarmState clone() {
        try {
            // super.clone copies the hour fields and motionSensitive by value; only motion needs
            // replacing, because a shallow copy would share it.
            PwModAlarmState state = (PwModAlarmState) super.clone();
            state.motion = motion.clone();
            return state;
        } catch (CloneNotSupportedException e) {
            // This cannot happen because the class implements Cloneable; wrapping it in
            // AssertionError spares callers a checked exception.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "PwModAlarmState{" +
                "motion=" + motion +
                ", alarmStartHour=" + alarmStartHour +
                ", alarmEndHour=" + alarmEndHour +
                ", motionSensitive=" + motionSensitive +
                '}';
    }
}
