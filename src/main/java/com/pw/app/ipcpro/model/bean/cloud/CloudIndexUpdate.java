/*
 * Carries one device id with a millisecond timestamp between Android components as a Parcelable.
 * The one-argument constructor stamps the current wall-clock time, and the no-argument constructor
 * leaves both fields at 0 for later setters. Equality and hashing use both fields, so two updates
 * for the same device match only when their timestamps also match.
 */
package com.pw.app.ipcpro.model.bean.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class CloudIndexUpdate implements Parcelable {
    public static final Creator<CloudIndexUpdate> CREATOR = new Creator<CloudIndexUpdate>() {
        @Override
        public CloudIndexUpdate createFromParcel(Parcel in) {
            return new CloudIndexUpdate(in);
        }

        @Override
        public CloudIndexUpdate[] newArray(int size) {
            return new CloudIndexUpdate[size];
        }
    };
    private int deviceId;
    private long updateTimeMs;

    public CloudIndexUpdate() {

    }

    /**
     * The timestamp comes from System.currentTimeMillis, which is wall-clock time since the epoch,
     * so it can jump if the device clock is changed.
     */
    public CloudIndexUpdate(int deviceId) {
        this(deviceId, System.currentTimeMillis());
    }

    public CloudIndexUpdate(int deviceId, long updateTimeMs) {
        this.deviceId = deviceId;
        this.updateTimeMs = updateTimeMs;
    }

    /**
     * The reads must mirror writeToParcel exactly, an int then a long; swapping either order would
     * read the bytes of one field into the other.
     */
    protected CloudIndexUpdate(Parcel in) {
        deviceId = in.readInt();
        updateTimeMs = in.readLong();
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getUpdateTimeMs() {
        return updateTimeMs;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setUpdateTimeMs(long updateTimeMs) {
        this.updateTimeMs = updateTimeMs;
    }

    @Override
    public String toString() {
        return "CloudIndexUpdate{" +
                "deviceId=" + deviceId +
                ", updateTimeMs=" + updateTimeMs +
                '}';
    }

    /**
     * The write order here is the contract the Parcel constructor relies on, so any new field must
     * be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deviceId);
        dest.writeLong(updateTimeMs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CloudIndexUpdate that = (CloudIndexUpdate) o;
        return deviceId == that.deviceId && updateTimeMs == that.updateTimeMs;
    }

    @Override
    public int hashCode() {
        // This hashes the same two fields that equals compares, so equal updates always produce
        // the same hash.
        return Objects.hash(deviceId, updateTimeMs);
    }
}
