/*
 * Holds an LED configuration: a mode from the four constants, brightness, on-duration in seconds,
 * and a daily schedule stored as separate start and end hours and minutes. The class is Parcelable
 * so it can be passed between Android components. writeToParcel and the Parcel constructor must
 * use the same field order. clone copies through super.clone, and since all fields are ints, the
 * copy is independent.
 */
package com.pw.sdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PwModLedState implements Cloneable, Parcelable {

    public static final int XMN_CAM_LED_MANU   = 0;
    public static final int XMN_CAM_LED_AUTO   = 1;
    public static final int XMN_CAM_LED_PIR    = 2;
    public static final int XMN_CAM_LED_PLAN   = 3;

    private int mMode;          ///< LED使用模式
    private int mBright;        ///< LED亮度
    private int mLightDuraSec;  ///< 灯亮时间 (单位秒)
    private int mMinStart;      ///< LED计划参数，开始时间 (单位分钟)
    private int mHourStart;     ///< LED计划参数，开始时间 (单位小时)
    private int mMinEnd;        ///< LED计划参数，结束时间 (单位分钟)
    private int mHourEnd;       ///< LED计划参数，结束时间 (单位小时)

    public int getmBright() {
        return mBright;
    }

    public int getmHourEnd() {
        return mHourEnd;
    }

    public int getmHourStart() {
        return mHourStart;
    }

    public int getmLightDuraSec() {
        return mLightDuraSec;
    }

    public int getmMinEnd() {
        return mMinEnd;
    }

    public int getmMinStart() {
        return mMinStart;
    }

    public int getmMode() {
        return mMode;
    }

    public void setmBright(int mBright) {
        this.mBright = mBright;
    }

    public void setmHourEnd(int mHourEnd) {
        this.mHourEnd = mHourEnd;
    }

    public void setmHourStart(int mHourStart) {
        this.mHourStart = mHourStart;
    }

    public void setmLightDuraSec(int mLightDuraSec) {
        this.mLightDuraSec = mLightDuraSec;
    }

    public void setmMinEnd(int mMinEnd) {
        this.mMinEnd = mMinEnd;
    }

    public void setmMinStart(int mMinStart) {
        this.mMinStart = mMinStart;
    }

    public void setmMode(int mMode) {
        this.mMode = mMode;
    }

    @Override
    public String toString() {
        return "PwModLedState{" +
                "mMode=" + mMode +
                ", mBright=" + mBright +
                ", mLightDuraSec=" + mLightDuraSec +
                ", mMinStart=" + mMinStart +
                ", mHourStart=" + mHourStart +
                ", mMinEnd=" + mMinEnd +
                ", mHourEnd=" + mHourEnd +
                '}';
    }

    /**
     * The parameters put the minute before the hour for both start and end. Passing hour first
     * would swap them silently.
     */
    public PwModLedState(int mode, int bright, int duraSec, int minStart, int hourStart, int minEnd, int hourEnd) {
        mMode = mode;
        mBright = bright;
        mLightDuraSec = duraSec;
        mMinStart = minStart;
        mHourStart = hourStart;
        mMinEnd = minEnd;
        mHourEnd = hourEnd;
    }

    public PwModLedState() {
    }

    @Override
    public PwModLedState clone() {
        // The class implements Cloneable, so super.clone does not throw here. The null fallback is
        // never reached.
        PwModLedState o = null;
        try {
            o = (PwModLedState) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Reads the seven ints in exactly the order writeToParcel writes them. Reordering either side
     * shifts every later field.
     */
    protected PwModLedState(Parcel in) {
        mMode = in.readInt();
        mBright = in.readInt();
        mLightDuraSec = in.readInt();
        mMinStart = in.readInt();
        mHourStart = in.readInt();
        mMinEnd = in.readInt();
        mHourEnd = in.readInt();
    }



    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMode);
        dest.writeInt(mBright);
        dest.writeInt(mLightDuraSec);
        dest.writeInt(mMinStart);
        dest.writeInt(mHourStart);
        dest.writeInt(mMinEnd);
        dest.writeInt(mHourEnd);
    }


    /**
     * Parcelable requires a public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<PwModLedState> CREATOR = new Parcelable.Creator<PwModLedState>() {
        @Override
        public PwModLedState createFromParcel(Parcel in) {
            return new PwModLedState(in);
        }

        @Override
        public PwModLedState[] newArray(int size) {
            // The array returned holds only nulls.
            return new PwModLedState[size];
        }
    };


}
