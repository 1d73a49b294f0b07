/*
 * Carries a bit-rate setting with its mode and an end time kept twice, as an int timestamp and as
 * a PwModPwTime. Only the timestamp can be read and only the PwModPwTime can be set here.
 */
package com.pw.sdk.core.model;

/**
 * 码率设置：endTimeStamp 为结束时间（UTC 秒），mEndTime 为设备本地时间
 */
public class PwModVideoBitRate {

    private int mMode;
    private int mBitRate;
    private int endTimeStamp;
    private PwModPwTime mEndTime;

    public PwModVideoBitRate() {
    }

    public int getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setmEndTime(PwModPwTime mEndTime) {
        this.mEndTime = mEndTime;
    }

    @Override
    public String toString() {
        return "PwModVideoBitRate{" +
                "mMode=" + mMode +
                ", mBitRate=" + mBitRate +
                ", endTimeStamp=" + endTimeStamp +
                ", mEndTime=" + mEndTime +
                '}';
    }
}
