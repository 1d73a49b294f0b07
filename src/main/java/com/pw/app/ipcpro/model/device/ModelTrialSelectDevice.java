/*
 * Parcelable row for choosing devices, holding a device id, a name, a vas code, a firmware-version
 * support flag and a selected flag, all changeable through setters. The Parcel constructor reads
 * the fields in exactly the order writeToParcel writes them: id, name, vas code, then the two
 * flags as bytes. CREATOR uses that constructor to rebuild instances and arrays when Android
 * unparcels them.
 */
package com.pw.app.ipcpro.model.device;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelTrialSelectDevice implements Parcelable {
    private int deviceId;
    private String deviceName;

    // 当前设备vas拦截码
    private int vasCode;

    // 当前设备fw版本是否支持
    private boolean fwVerSupport;

    // 当前设备是否选中
    private boolean selected;

    public ModelTrialSelectDevice() {
    }

    /**
     * Changing or adding a field here needs the same change at the same position in writeToParcel;
     * otherwise every later field is read from the wrong bytes.
     */
    protected ModelTrialSelectDevice(Parcel in) {
        deviceId = in.readInt();
        deviceName = in.readString();
        vasCode = in.readInt();
        fwVerSupport = in.readByte() != 0;
        selected = in.readByte() != 0;
    }

    public static final Creator<ModelTrialSelectDevice> CREATOR = new Creator<ModelTrialSelectDevice>() {
        @Override
        public ModelTrialSelectDevice createFromParcel(Parcel in) {
            return new ModelTrialSelectDevice(in);
        }

        @Override
        public ModelTrialSelectDevice[] newArray(int size) {
            return new ModelTrialSelectDevice[size];
        }
    };

    /**
     * Returns 0 because writeToParcel puts no file descriptors into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getVasCode() {
        return vasCode;
    }

    public boolean isFwVerSupport() {
        return fwVerSupport;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFwVerSupport(boolean fwVerSupport) {
        this.fwVerSupport = fwVerSupport;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setVasCode(int vasCode) {
        this.vasCode = vasCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(deviceId);
        parcel.writeString(deviceName);
        parcel.writeInt(vasCode);
        // Each boolean is written as one byte, 1 or 0, which matches the "!= 0" test on read.
        parcel.writeByte((byte) (fwVerSupport ? 1 : 0));
        parcel.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Sets all five fields at once, so a row can be built without calling the setters.
     */
    public ModelTrialSelectDevice(int deviceId, String deviceName, int vasCode, boolean fwVerSupport, boolean selected) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.vasCode = vasCode;
        this.fwVerSupport = fwVerSupport;
        this.selected = selected;
    }
}
