/*
 * Parcelable entry for a device usage option, holding display text, a selection flag, an
 * official-or-custom marker and a numeric usage code. The Parcel constructor, CREATOR and
 * writeToParcel form the round trip Android uses to pass entries between components, while the
 * setters let the selection screen change the text and flags in place.
 */
package com.pw.app.ipcpro.model.device;

import android.os.Parcel;
import android.os.Parcelable;

// 设备用途条目数据模型
public class ModelDeviceUse implements Parcelable {
    private String text;

    private boolean isSelected;

    // 使用者选择其他并输入用途时 customType: 1
    private int customType; // 0 官方  1 自定义

    // 用途编码
    private int code;

    public ModelDeviceUse() {
    }

    public ModelDeviceUse(String text) {
        this.text = text;
    }

    public ModelDeviceUse(int code, int customType, String text, boolean isSelected) {
        this.code = code;
        this.customType = customType;
        this.text = text;
        this.isSelected = isSelected;
    }

    /**
     * Read order must match writeToParcel: text, customType byte, isSelected byte, code int.
     */
    protected ModelDeviceUse(Parcel in) {
        text = in.readString();
        // customType travels as a single byte, so only values from -128 to 127 come back
        // unchanged; both 0 and 1 fit.
        customType = in.readByte();
        isSelected = in.readByte() != 0;
        code = in.readInt();
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the code as decimal text; for example, code 12 gives "12".
     */
    public String getCodeStr() {
        return String.valueOf(code);
    }

    public int getCustomType() {
        return customType;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // code is not included in this text.
        return "ModelDeviceUse{" +
                "text='" + text + '\'' +
                ", isSelected=" + isSelected +
                ", customType=" + customType +
                '}';
    }

    /**
     * Android calls this to rebuild entries and arrays when unparcelling; single entries go
     * through the Parcel constructor.
     */
    public static final Creator<ModelDeviceUse> CREATOR = new Creator<ModelDeviceUse>() {
        @Override
        public ModelDeviceUse createFromParcel(Parcel in) {
            return new ModelDeviceUse(in);
        }

        @Override
        public ModelDeviceUse[] newArray(int size) {
            return new ModelDeviceUse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(text);
        parcel.writeByte((byte) (customType));
        // The boolean is written as 1 or 0 and read back by testing for a value other than 0.
        parcel.writeByte((byte) (isSelected ? 1 : 0));
        parcel.writeInt(code);
    }
}
