/*
 * Describes a cloud-storage order: start and end times in epoch seconds, an upload flag, a type
 * and an optional per-device order. getCloudState derives a state from the type and from the end
 * time compared with the current clock. isHasCloud, isCloudValidity and the null-checking static
 * helpers all build on getCloudState. Remaining days and seconds are computed against the same
 * clock. The parcel constructor must read fields in exactly the order writeToParcel writes them,
 * including the nested IpcCloudOrderInfo.
 */
package com.pw.sdk.core.jni;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import logging.Logger;

public class CloudOrderInfo implements Serializable, Parcelable {
    static final String TAG = "CloudOrderInfo";
    /**
     * Number of seconds in one day, used to turn remaining seconds into whole days.
     */
    static final long ONE_DAY_SECOND = 86400L; // 天秒数
    private long orderStartTime;
    private long orderEndTime;
    private boolean cloudUploadEnable;
    private int orderLoopDay;
    private int ipcIndexType;
    private int cloudType;
    private long orderGetTime;
    /**
     * 单个设备的云到期时间
     */
    private IpcCloudOrderInfo ipcCloudOrderInfo = null;

    /**
     * Checks a state code the caller already has, without needing an object. Only validity counts.
     */
    public static boolean isCloudValidity(int state) {
        return state == CloudState.validity;
    }

    /**
     * A free plan counts as having cloud, just like a valid paid one.
     */
    public static boolean isHasCloud(int state) {
        return state == CloudState.validity || state == CloudState.free;
    }

    public int getCloudState() {
        // Type 240 returns free before the end time is looked at, so such orders never report none
        // or expired.
        if(getCloudType() == 240) {
            return CloudState.free;
        }
        long orderEndTime = getOrderEndTime();
        // A zero or negative end time means there is no order.
        if(orderEndTime <= 0) {
            return CloudState.none;
        }
        long currentTime = System.currentTimeMillis() / 1000;
        // Remaining time is truncated to whole minutes. An end time 90 seconds ahead gives 1
        // minute and validity, while 59 seconds ahead gives 0 and expired.
        long remainTime = (orderEndTime - currentTime) / 60;
        Logger.log(TAG + " getCloudState - remainTime minute:" + remainTime);
        return remainTime > 0 ? CloudState.validity : CloudState.expired;
    }

    public int getCloudType() {
        return cloudType;
    }

    public IpcCloudOrderInfo getIpcCloudOrderInfo() {
        return ipcCloudOrderInfo;
    }

    public int getIpcIndexType() {
        return ipcIndexType;
    }

    public long getOrderEndTime() {
        return orderEndTime;
    }

    public long getOrderGetTime() {
        return orderGetTime;
    }

    public int getOrderLoopDay() {
        return orderLoopDay;
    }

    /**
     * 获取剩余天数。由于云到期时间精确到时分秒，按四舍五入取天数。
     */
    public int getOrderRemainDay() {
        long orderEndTime = getOrderEndTime();
        if(orderEndTime <= 0) {
            return 0;
        }
        long currentTime = System.currentTimeMillis() / 1000;
        // Adds half a day before dividing, to round to the nearest day. 120960 s becomes
        // (120960+43200)/86400 = 1, and 138240 s becomes 2. End times in the past clamp to 0.
        int remainDay = Math.max((int) ((orderEndTime - currentTime + (ONE_DAY_SECOND / 2)) / ONE_DAY_SECOND), 0);
        Logger.log(TAG + " getOrderRemainDay - remainDay:" + remainDay);
        return remainDay;
    }

    /**
     * 获取剩余秒数
     */
    public long getOrderRemainTimeSec() {
        long orderEndTime = getOrderEndTime();
        if(orderEndTime <= 0) {
            return 0L;
        }
        long currentTime = System.currentTimeMillis() / 1000;
        // Clamped so that an expired order gives 0 rather than a negative count.
        long remainTimeSec = Math.max(orderEndTime - currentTime, 0);
        Logger.log(TAG + " getOrderRemainTimeSec - remainTimeSec:" + remainTimeSec);
        return remainTimeSec;
    }

    public long getOrderStartTime() {
        return orderStartTime;
    }

    public boolean isCloudUploadEnable() {
        return cloudUploadEnable;
    }

    /**
     * Returns true for both the validity and free states, whereas isCloudValidity excludes free.
     */
    public boolean isHasCloud() {
        int state = getCloudState();
        Logger.log(TAG + " isHasCloud - state:" + state);
        return state == CloudState.validity || state == CloudState.free;
    }

    /**
     * 判断云服务是否在有效期内
     */
    public boolean isCloudValidity() {
        int state = getCloudState();
        Logger.log(TAG + " isCloudValidity - state:" + state);
        return state == CloudState.validity;
    }

    public boolean isIpcCloudOrderInfoExist() {
        return ipcCloudOrderInfo != null;
    }

    public void resetIpcCloudOrderInfo() {
        this.ipcCloudOrderInfo = null;
    }

    public void setCloudUploadEnable(boolean cloudUploadEnable) {
        this.cloudUploadEnable = cloudUploadEnable;
    }

    public void setIpcCloudOrderInfo(IpcCloudOrderInfo ipcCloudOrderInfo) {
        this.ipcCloudOrderInfo = ipcCloudOrderInfo;
    }

    public void setIpcIndexType(int indexType) {
        this.ipcIndexType = indexType;
    }

    @Override
    public String toString() {
        return "CloudOrderInfo{" +
                "orderStartTime=" + orderStartTime +
                ", orderEndTime=" + orderEndTime +
                ", cloudUploadEnable=" + cloudUploadEnable +
                ", orderLoopDay=" + orderLoopDay +
                ", ipcIndexType=" + ipcIndexType +
                ", cloudType=" + cloudType +
                ", orderGetTime=" + orderGetTime +
                "\n ipcCloudOrderInfo=" + ipcCloudOrderInfo +
                '}';
    }

    /**
     * =======================
     * 带 null 校验的静态方法
     * =======================
     */

    public static boolean isCloudValidity(CloudOrderInfo cloudOrderInfo) {
        if(cloudOrderInfo == null) {
            return false;
        }
        return cloudOrderInfo.isCloudValidity();
    }

    public static boolean isHasCloud(CloudOrderInfo cloudOrderInfo) {
        if(cloudOrderInfo == null) {
            return false;
        }
        return cloudOrderInfo.isHasCloud();
    }

    public static int getCloudState(CloudOrderInfo cloudOrderInfo) {
        // Returns -1, the same value as CloudState.failed, when no object is given.
        if(cloudOrderInfo == null) {
            return -1;
        }
        return cloudOrderInfo.getCloudState();
    }

    public static int getOrderRemainDay(CloudOrderInfo cloudOrderInfo) {
        if(cloudOrderInfo == null) {
            return 0;
        }
        return cloudOrderInfo.getOrderRemainDay();
    }

    /**
     * =======================
     * 枚举写法
     * =======================
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CloudState {
        /**
         * The constants group the codes getCloudState returns. failed matches the -1 that the
         * static overload returns for a null object.
         */
        int failed = -1;
        int none = 0;
        int validity = 1;
        int expired = 3;
        int free = 2;
    }

    /**
     * ============
     * Serializable & Parcelable
     * ============
     */

    public CloudOrderInfo() {

    }

    /**
     * A null parcel leaves every field at its default. Otherwise values are read in
     * writeToParcel's order, and any mismatch would shift every later value.
     */
    protected CloudOrderInfo(Parcel in) {
        if(in == null) {
            return;
        }
        orderStartTime = in.readLong();
        orderEndTime = in.readLong();
        // The boolean travels as one byte, and any nonzero byte reads as true.
        cloudUploadEnable = in.readByte() != 0;
        orderLoopDay = in.readInt();
        ipcIndexType = in.readInt();
        cloudType = in.readInt();
        orderGetTime = in.readLong();
        // Reads the nested object with its own class loader. The result is null when a null was
        // written.
        ipcCloudOrderInfo = in.readParcelable(IpcCloudOrderInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(orderStartTime);
        dest.writeLong(orderEndTime);
        dest.writeByte((byte) (cloudUploadEnable ? 1 : 0));
        dest.writeInt(orderLoopDay);
        dest.writeInt(ipcIndexType);
        dest.writeInt(cloudType);
        dest.writeLong(orderGetTime);
        dest.writeParcelable(ipcCloudOrderInfo, flags);
    }

    /**
     * Android rebuilds instances from a parcel through this static CREATOR field.
     */
    public static final Creator<CloudOrderInfo> CREATOR = new Creator<CloudOrderInfo>() {
        @Override
        public CloudOrderInfo createFromParcel(Parcel in) {
            return new CloudOrderInfo(in);
        }

        @Override
        public CloudOrderInfo[] newArray(int size) {
            return new CloudOrderInfo[size];
        }
    };
}
