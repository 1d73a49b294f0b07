/*
 * Adds device feature flags to PwModBase: two booleans and four tri-state int flags where 1 means
 * supported, 0 not supported and -1 unknown. Each is... method collapses a tri-state to a boolean
 * that is true only for 1, so unknown reads as unsupported, while the get... methods keep the raw
 * value. As a Parcelable it writes the base state first and then its own fields, and the Parcel
 * constructor must read them back in exactly that order.
 */
package com.pw.sdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pw.sdk.core.model.base.PwModBase;

public class PwDeviceFunFeature extends PwModBase implements Parcelable {

    /**
     * Fields are public, so other code can change them without going through the accessors.
     */
    @SerializedName("funCtrlStopShakeHead")
    public boolean funCtrlStopShakeHead = false;            //控制云台停止转动
    @SerializedName("funSupportUnit")
    public boolean funSupportUnit = false;

    /**
     * Starts at -1 so that "not reported" reads as unknown. The class has a no-argument
     * constructor, so Gson runs it and keeps this default when a key is missing.
     */
    @SerializedName("funChnDefinitionFlag")
    public int funChnDefinitionFlag = -1;            //是否支持通道清晰度 0不支持,1支持，-1:不确定

    @SerializedName("funChnDetectZoneFlag")
    public int funChnDetectZoneFlag = -1;            //是否支持通道侦测区域 0不支持,1支持，-1:不确定

    @SerializedName("funBatchPropertyFlag")
    public int funBatchPropertyFlag = -1;            //是否支持批量配置 0不支持,1支持，-1:不确定

    @SerializedName("funChnDisplayPixelFlag")
    public int funChnDisplayPixelFlag = -1;            //0不支持，1支持，-1:不确定

    public PwDeviceFunFeature() {
        super();
    }

    @Override
    public int describeContents() {
        super.describeContents();
        return 0;
    }

    public int getFunBatchPropertyFlag() {
        return funBatchPropertyFlag;
    }

    public int getFunChnDefinitionFlag() {
        return funChnDefinitionFlag;
    }

    public int getFunChnDetectZoneFlag() {
        return funChnDetectZoneFlag;
    }

    public int getFunChnDisplayPixelFlag() {
        return funChnDisplayPixelFlag;
    }

    /**
     * True only for 1; both 0 and -1 give false.
     */
    public boolean isFunBatchProperty() {
        return funBatchPropertyFlag == 1;
    }

    public boolean isFunChnDefinition() {
        return funChnDefinitionFlag == 1;
    }

    public boolean isFunChnDetectZone() {
        return funChnDetectZoneFlag == 1;
    }

    public boolean isFunChnDisplayPixel() {
        return funChnDisplayPixelFlag == 1;
    }

    public boolean isFunCtrlStopShakeHead() {
        return funCtrlStopShakeHead;
    }

    public boolean isFunSupportUnit() {
        return funSupportUnit;
    }

    /**
     * Prefixes the text with [funFeature] and embeds the base class's toString followed by a
     * newline.
     */
    @Override
    public String toString() {
        String baseInfo = super.toString();
        StringBuilder infoBuilder = new StringBuilder();
        infoBuilder.append("[funFeature]");
        infoBuilder.append("PwDeviceFunFeature{base=");
        infoBuilder.append(baseInfo);
        infoBuilder.append("\n");
        infoBuilder.append(", funCtrlStopShakeHead=");
        infoBuilder.append(funCtrlStopShakeHead);
        infoBuilder.append(", funSupportUnit=");
        infoBuilder.append(funSupportUnit);
        infoBuilder.append(", funChnDefinitionFlag=");
        infoBuilder.append(funChnDefinitionFlag);
        infoBuilder.append(", funChnDetectZoneFlag=");
        infoBuilder.append(funChnDetectZoneFlag);
        infoBuilder.append(", funBatchPropertyFlag=");
        infoBuilder.append(funBatchPropertyFlag);
        infoBuilder.append(", funChnDisplayPixelFlag=");
        infoBuilder.append(funChnDisplayPixelFlag);
        infoBuilder.append("}");
        return infoBuilder.toString();
    }

    /**
     * Each boolean goes out as one byte, 1 or 0, and each flag as an int. This sequence after the
     * base fields is the layout the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (this.funCtrlStopShakeHead ? 1 : 0));
        dest.writeByte((byte) (this.funSupportUnit ? 1 : 0));
        dest.writeInt(this.funChnDefinitionFlag);
        dest.writeInt(this.funChnDetectZoneFlag);
        dest.writeInt(this.funBatchPropertyFlag);
        dest.writeInt(this.funChnDisplayPixelFlag);
    }

    /**
     * Mirrors writeToParcel: base fields through super(in), then two bytes, where any non-zero
     * value reads as true, then the four ints in the same order. A new field must be added at the
     * same position in both methods.
     */
    protected PwDeviceFunFeature(Parcel in) {
        super(in);
        this.funCtrlStopShakeHead = in.readByte() != 0;
        this.funSupportUnit = in.readByte() != 0;
        this.funChnDefinitionFlag = in.readInt();
        this.funChnDetectZoneFlag = in.readInt();
        this.funBatchPropertyFlag = in.readInt();
        this.funChnDisplayPixelFlag = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Creator<PwDeviceFunFeature> CREATOR = new Creator<PwDeviceFunFeature>() {
        @Override
        public PwDeviceFunFeature createFromParcel(Parcel source) {
            return new PwDeviceFunFeature(source);
        }

        @Override
        public PwDeviceFunFeature[] newArray(int size) {
            return new PwDeviceFunFeature[size];
        }
    };
}
