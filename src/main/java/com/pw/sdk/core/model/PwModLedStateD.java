/*
 * Extends PwModLedState with a brightness for when a person is present and an ambient light
 * threshold, carrying both through the parent's Parcel and clone support.
 */
package com.pw.sdk.core.model;

import android.os.Parcel;

/**
 * D 型灯：PwModLedState 加上有人时亮度和环境照度阈值。
 */
public class PwModLedStateD extends PwModLedState {

    private int mBrightForHuman;    ///< 有人时亮度
    private int mBackLux;           ///< 环境照度阈值

    public PwModLedStateD() {
    }

    protected PwModLedStateD(Parcel in) {
        // The parent reads its fields first, so these two reads must follow in the same order that
        // writeToParcel writes them.
        super(in);
        mBrightForHuman = in.readInt();
        mBackLux = in.readInt();
    }

    public int getmBrightForHuman() {
        return mBrightForHuman;
    }

    public void setmBrightForHuman(int mBrightForHuman) {
        this.mBrightForHuman = mBrightForHuman;
    }

    public int getmBackLux() {
        return mBackLux;
    }

    public void setmBackLux(int mBackLux) {
        this.mBackLux = mBackLux;
    }

    @Override
    public PwModLedStateD clone() {
        // The two extra fields are ints, so whatever copy super.clone makes, they need no deeper
        // copy.
        return (PwModLedStateD) super.clone();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, then these two, matching the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(mBrightForHuman);
        dest.writeInt(mBackLux);
    }

    public static final Creator<PwModLedStateD> CREATOR = new Creator<PwModLedStateD>() {
        @Override
        public PwModLedStateD createFromParcel(Parcel in) {
            return new PwModLedStateD(in);
        }

        @Override
        public PwModLedStateD[] newArray(int size) {
            return new PwModLedStateD[size];
        }
    };

    @Override
    public String toString() {
        return "PwModLedStateD{" +
                "base=" + super.toString() +
                ", mBrightForHuman=" + mBrightForHuman +
                ", mBackLux=" + mBackLux +
                '}';
    }
}
