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

    public int getmMode() {
        return mMode;
    }

    public void setmMode(int mMode) {
        this.mMode = mMode;
    }

    public int getmBitRate() {
        return mBitRate;
    }

    public void setmBitRate(int mBitRate) {
        this.mBitRate = mBitRate;
    }

    public int getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(int endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public PwModPwTime getmEndTime() {
        return mEndTime;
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
