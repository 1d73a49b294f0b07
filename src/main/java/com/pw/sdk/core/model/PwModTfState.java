/*
 * Holds a TF card state code and maps it for devices with or without full state reporting; it also
 * writes and reads that one int through an Android Parcel.
 */
package com.pw.sdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TF卡状态：0 正常，-1 无卡，其它为故障码。
 */
public class PwModTfState implements Parcelable {

    public static final int STATE_OK = 0;
    public static final int STATE_NO_CARD = -1;
    /**
     * What a device without full state reporting shows for any fault.
     */
    public static final int STATE_ERROR = 1;

    private int state;

    public PwModTfState() {
    }

    protected PwModTfState(Parcel in) {
        state = in.readInt();
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * With full state support the device's fault code is returned as is; otherwise every fault
     * reads as STATE_ERROR.
     */
    public int getTfState(boolean supportFullState) {
        // OK and no-card pass through in both modes; for example, a fault code 5 returns 5 with
        // full support and 1 without.
        if (supportFullState || state == STATE_OK || state == STATE_NO_CARD) {
            return state;
        }
        return STATE_ERROR;
    }

    public boolean isTfStateOk() {
        // Compares the raw state, so the result does not depend on any supportFullState flag.
        return state == STATE_OK;
    }

    public boolean isTfStateNoCard(boolean supportFullState) {
        // Since getTfState never turns -1 into another value, the result equals state ==
        // STATE_NO_CARD either way.
        return getTfState(supportFullState) == STATE_NO_CARD;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads back exactly this one int.
        dest.writeInt(state);
    }

    public static final Creator<PwModTfState> CREATOR = new Creator<PwModTfState>() {
        @Override
        public PwModTfState createFromParcel(Parcel in) {
            return new PwModTfState(in);
        }

        @Override
        public PwModTfState[] newArray(int size) {
            return new PwModTfState[size];
        }
    };

    @Override
    public String toString() {
        return "PwModTfState{" +
                "state=" + state +
                '}';
    }
}
