/*
 * Holds one guard point: a name, pan and tilt position, and a daily hour and minute, each exposed
 * through an m-prefixed getter and setter pair.
 */
package com.pw.sdk.core.model;

/**
 * 巡航/守望点：名称、云台位置和每天执行的时间。
 */
public class PwModGuardCFG {

    private String mName;
    /**
     * Pan and tilt are raw ints with no unit conversion in this class.
     */
    private int mPan;
    private int mTilt;
    /**
     * Stored as given; nothing here checks 0 to 23 for the hour or 0 to 59 for the minute, nor
     * combines them.
     */
    private int mHourInDay;
    private int mMinInDay;

    public PwModGuardCFG() {
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public int getmPan() {
        return mPan;
    }

    public void setmPan(int mPan) {
        this.mPan = mPan;
    }

    public int getmTilt() {
        return mTilt;
    }

    public void setmTilt(int mTilt) {
        this.mTilt = mTilt;
    }

    public int getmHourInDay() {
        return mHourInDay;
    }

    public void setmHourInDay(int mHourInDay) {
        this.mHourInDay = mHourInDay;
    }

    public int getmMinInDay() {
        return mMinInDay;
    }

    public void setmMinInDay(int mMinInDay) {
        this.mMinInDay = mMinInDay;
    }

    @Override
    public String toString() {
        return "PwModGuardCFG{" +
                "mName=" + mName +
                ", mPan=" + mPan +
                ", mTilt=" + mTilt +
                ", mHourInDay=" + mHourInDay +
                ", mMinInDay=" + mMinInDay +
                '}';
    }
}
