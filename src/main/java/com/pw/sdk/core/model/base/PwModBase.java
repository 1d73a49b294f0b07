/*
 * Carries a result code, a source marker and a timestamp, and other models extend it. The code
 * means 0 failed, 1 success, 2 unsupported and 3 timeout. The source means 1 server and 2 local. A
 * new instance has code 0, so it reads as failed until setSuccess or setCode runs. Parcelling
 * writes and reads code, source and timestamp in that order.
 */
package com.pw.sdk.core.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PwModBase implements Serializable, Parcelable {

    @SerializedName("source")
    public int source;
    @SerializedName("code")
    public int code;
    @SerializedName("timestamp")
    public long timestamp;

    public PwModBase() {

    }

    public PwModBase(int code) {
        this.code = code;
    }

    public PwModBase(int code, int source) {
        this.code = code;
        this.source = source;
    }

    public int getCode() {
        return code;
    }

    public int getSource() {
        return source;
    }

    /**
     * Only code 0 is failure. Timeout (3) and unsupported (2) are neither failed nor successful.
     */
    public boolean isFailed() {
        return code == 0;
    }

    public boolean isSourceFromLocal() {
        return source == 2;
    }

    public boolean isSourceFromServer() {
        return source == 1;
    }

    public boolean isSuccess() {
        return code == 1;
    }

    public boolean isTimeOut() {
        return code == 3;
    }

    public boolean isUnSupport() {
        return code == 2;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFailed() {
        this.code = 0;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSuccess() {
        this.code = 1;
    }

    public void setUnSupport() {
        this.code = 2;
    }

    @Override
    public String toString() {
        return "PwModBase{"
                + "code="
                + code
                + ", source="
                + source
                + ", timestamp="
                + timestamp
                + '}';
    }

    /**
     * The order is code, source, timestamp, matching the Parcel constructor. Subclass fields are
     * not written here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeInt(this.source);
        dest.writeLong(this.timestamp);
    }

    protected PwModBase(Parcel in) {
        this.code = in.readInt();
        this.source = in.readInt();
        this.timestamp = in.readLong();
    }

    /**
     * Always builds a plain PwModBase, whatever subclass was written.
     */
    public static final Parcelable.Creator<PwModBase> CREATOR = new Parcelable.Creator<PwModBase>() {
        @Override
        public PwModBase createFromParcel(Parcel source) {
            return new PwModBase(source);
        }

        @Override
        public PwModBase[] newArray(int size) {
            return new PwModBase[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
