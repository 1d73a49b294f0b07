/*
 * Per-device cloud order made of an upload flag, an end time and an index type, carried inside
 * CloudOrderInfo and Parcelable on its own. The parcel order is the byte flag, then the index
 * type, then the end time, which differs from the constructor's argument order. Reading and
 * writing must keep the same sequence.
 */
package com.pw.sdk.core.jni;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 每个单品的云到期时间
 */
public class IpcCloudOrderInfo implements Serializable, Parcelable {
    public boolean cloudUploadEnable;
    public long orderEndTime;
    private int ipcIndexType;
    
    public IpcCloudOrderInfo() {
        
    }

    public IpcCloudOrderInfo(boolean cloudUploadEnable, long orderEndTime, int ipcIndexType) {
        this.cloudUploadEnable = cloudUploadEnable;
        this.orderEndTime = orderEndTime;
        this.ipcIndexType = ipcIndexType;
    }

    @Override
    public String toString() {
        return "IpcCloudOrderInfo{" +
                "cloudUploadEnable=" + cloudUploadEnable +
                ", orderEndTime=" + orderEndTime +
                ", ipcIndexType=" + ipcIndexType +
                '}';
    }

    /**
     * A null parcel leaves the default values. Otherwise fields are read in the same order
     * writeToParcel wrote them.
     */
    protected IpcCloudOrderInfo(Parcel in) {
        if(in == null) {
            return;
        }
        cloudUploadEnable = in.readByte() != 0;
        ipcIndexType = in.readInt();
        orderEndTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as a single byte: 1 for true, 0 for false.
        dest.writeByte((byte) (cloudUploadEnable ? 1 : 0));
        dest.writeInt(ipcIndexType);
        dest.writeLong(orderEndTime);
    }

    public static final Creator<IpcCloudOrderInfo> CREATOR = new Creator<IpcCloudOrderInfo>() {
        @Override
        public IpcCloudOrderInfo createFromParcel(Parcel in) {
            return new IpcCloudOrderInfo(in);
        }

        @Override
        public IpcCloudOrderInfo[] newArray(int size) {
            return new IpcCloudOrderInfo[size];
        }
    };
}
