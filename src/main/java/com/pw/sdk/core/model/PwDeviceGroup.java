/*
 * Describes a named device group as an integer id plus the list of member device ids. It can cross
 * an Android Parcel, written as id, name and list and read back in that order. clone gives the
 * copy its own list.
 */
package com.pw.sdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备分组信息
 */
public class PwDeviceGroup implements Parcelable, Cloneable {

    private int id;

    private String name;

    /**
     * Starts as an empty list. setDeviceIds stores the caller's list itself, and clone needs it to
     * be non-null.
     */
    private List<Integer> deviceIds = new ArrayList<>();

    public PwDeviceGroup() {
    }

    public List<Integer> getDeviceIds() {
        return deviceIds;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setDeviceIds(List<Integer> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "PwDeviceGroup{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", deviceIds=" + deviceIds +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        // writeList records each Integer so that the Parcel constructor can restore it with the
        // Integer class loader.
        dest.writeList(deviceIds);
    }

    /**
     * Builds the copy by hand rather than through super.clone. The new ArrayList lets ids be added
     * to or removed from the copy without touching the original; the Integer elements are shared
     * but immutable.
     */
    @Override
    protected PwDeviceGroup clone() {
        PwDeviceGroup clone = new PwDeviceGroup();
        clone.id = this.id;
        clone.name = this.name;
        clone.deviceIds = new ArrayList<>(deviceIds);
        return clone;
    }

    /**
     * Reads in write order: id, then name, then the ids into a fresh ArrayList.
     */
    protected PwDeviceGroup(Parcel in) {

        this.id = in.readInt();
        this.name = in.readString();
        this.deviceIds = new ArrayList<>();
        in.readList(this.deviceIds, Integer.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild groups from a Parcel.
     */
    public static final Creator<PwDeviceGroup> CREATOR = new Creator<PwDeviceGroup>() {
        @Override
        public PwDeviceGroup createFromParcel(Parcel source) {
            return new PwDeviceGroup(source);
        }

        @Override
        public PwDeviceGroup[] newArray(int size) {
            return new PwDeviceGroup[size];
        }
    };
}
