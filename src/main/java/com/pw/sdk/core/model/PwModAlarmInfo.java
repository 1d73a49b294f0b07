/*
 * Holds a device's alarm settings: motion detection and sound switches, sensitivity, indicator
 * light state and level, push interval and type, human and AI detection switches, a detection
 * enable flag, and alarm volume. Every field is a primitive with a getter and a setter. clone
 * returns an independent copy, first through Object.clone and otherwise by copying each field by
 * hand.
 */
package com.pw.sdk.core.model;

import java.io.Serializable;

import logging.Logger;

/**
 * 报警设置信息
 */
public class PwModAlarmInfo implements Cloneable, Serializable {

    /**
     * 表示是否开启动态侦测；
     * true：开启
     * false：关闭
     */
    private boolean mAlarmEnable;

    /**
     * 声音报警
     * true：开启
     * false：关闭
     */
    private boolean mAlarmSound;

    /**
     * 报警灵敏度
     */
    private int mAlarmLevel;

    /**
     * 指示灯开关
     */
    private int mAlarmLight;

    /**
     * 指示灯等级
     */
    private int mAlarmLightLevel;
    /**
     * 报警推送间隔
     */
    private int mPushInterval;


    /**
     * 设置/获取 报警推送类型
     */
    private int mPushType;

    /**
     * 人形检测
     */
    private boolean mHumanDetection;

    /**
     * AI侦测开关
     */
    private int mAISet;

    /**
     * AI报警推送开关
     */
    private int mAIPushSet;
    /**
     * AI 动态侦测的使能标记位
     */
    private int mDetectEnable;
    /**
     * 报警声音大小
     */
    private int mAlarmVolume;

    /**
     * Leaves every setting false or 0.
     */
    public PwModAlarmInfo() {
    }

    /**
     *
     * @param alarmEnable 表示是否开启动态侦测；
     *                    true：开启
     *                    false：关闭
     *
     * @param alarmSound  声音报警
     *                    true：开启
     *                    false：关闭
     * @param alarmLevel  报警等级
     */
    public PwModAlarmInfo(boolean alarmEnable, boolean alarmSound, int alarmLevel) {
        // Sets only the motion, sound and sensitivity settings; every other setting stays false or
        // 0.
        this.mAlarmEnable = alarmEnable;
        this.mAlarmSound = alarmSound;
        this.mAlarmLevel = alarmLevel;
    }

    public int getAIPushSet() {
        return mAIPushSet;
    }

    public int getAISet() {
        return mAISet;
    }

    /**
     * Returns the sensitivity as stored; this class enforces no range.
     */
    public int getAlarmLevel() {
        return mAlarmLevel;
    }

    public int getAlarmLight() {
        return mAlarmLight;
    }

    public int getAlarmLightLevel() {
        return mAlarmLightLevel;
    }

    public int getAlarmVolume() {
        return mAlarmVolume;
    }

    public int getDetectEnable() {
        return mDetectEnable;
    }

    public int getPushInterval() {
        return mPushInterval;
    }

    public int getPushType() {
        return mPushType;
    }

    public boolean isAlarmEnable() {
        return mAlarmEnable;
    }

    public boolean isAlarmSound() {
        return mAlarmSound;
    }

    public boolean isDetectEnable() {
        // Only the value 1 counts as enabled. Values such as 0, 2 or -1 all give false, yet
        // getDetectEnable returns them unchanged.
        return mDetectEnable == 1;
    }

    public boolean isHumanDetection() {
        return mHumanDetection;
    }

    public void setAIPushSet(int AIPushSet) {
        this.mAIPushSet = AIPushSet;
    }

    public void setAISet(int AISet) {
        this.mAISet = AISet;
    }

    public void setAlarmEnable(boolean alarmEnable) {
        mAlarmEnable = alarmEnable;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.mAlarmLevel = alarmLevel;
    }

    public void setAlarmLight(int alarmLight) {
        this.mAlarmLight = alarmLight;
    }

    public void setAlarmLightLevel(int alarmLightLevel) {
        this.mAlarmLightLevel = alarmLightLevel;
    }

    public void setAlarmSound(boolean alarmSound) {
        mAlarmSound = alarmSound;
    }

    public void setAlarmVolume(int alarmVolume) {
        this.mAlarmVolume = alarmVolume;
    }

    public void setDetectEnable(int detectEnable) {
        this.mDetectEnable = detectEnable;
    }

    public void setHumanDetection(boolean humanDetection) {
        this.mHumanDetection = humanDetection;
    }

    public void setPushInterval(int pushInterval) {
        this.mPushInterval = pushInterval;
    }

    public void setPushType(int pushType) {
        this.mPushType = pushType;
    }

    @Override
    public String toString() {
        // Prints all twelve fields, though not in declaration order.
        return "PwModAlarmInfo{" +
                "mAlarmEnable=" + mAlarmEnable +
                ", mAlarmSound=" + mAlarmSound +
                ", mAlarmLevel=" + mAlarmLevel +
                ", mAlarmLight=" + mAlarmLight +
                ", mAlarmLightLevel=" + mAlarmLightLevel +
                ", mPushType=" + mPushType +
                ", mHumanDetection=" + mHumanDetection +
                ", mAISet=" + mAISet +
                ", mAIPushSet=" + mAIPushSet +
                ", mPushInterval=" + mPushInterval +
                ", mDetectEnable=" + mDetectEnable +
                ", mAlarmVolume=" + mAlarmVolume +
                '}';
    }

    @Override
    public PwModAlarmInfo clone() {
        // Starts as null so the fallback below can tell whether super.clone produced a copy.
        PwModAlarmInfo info = null;
        try {
            // Because the class implements Cloneable, Object.clone makes a shallow copy. All
            // fields are primitives, so that copy shares no state with this object.
            info = (PwModAlarmInfo) super.clone();
        } catch (Exception e) {
            // The failure is only logged, not rethrown, so the method still goes on to return a
            // copy.
            Logger.error("PwModAlarmInfo - clone - Exception: " + e);
        }
        // fall back to a field-by-field copy when super.clone() failed
        if (info == null) {
            // Any field added to the class must also be copied here. Otherwise a fallback copy
            // carries that field's default value instead.
            info = new PwModAlarmInfo();
            info.mAlarmEnable = this.mAlarmEnable;
            info.mAlarmSound = this.mAlarmSound;
            info.mAlarmLevel = this.mAlarmLevel;
            info.mAlarmLight = this.mAlarmLight;
            info.mAlarmLightLevel = this.mAlarmLightLevel;
            info.mPushType = this.mPushType;
            info.mHumanDetection = this.mHumanDetection;
            info.mAISet = this.mAISet;
            info.mAIPushSet = this.mAIPushSet;
            info.mPushInterval = this.mPushInterval;
            info.mDetectEnable = this.mDetectEnable;
            info.mAlarmVolume = this.mAlarmVolume;
        }

        // Never null: the result is either the Object.clone copy or the hand-built one.
        return info;
    }
}
