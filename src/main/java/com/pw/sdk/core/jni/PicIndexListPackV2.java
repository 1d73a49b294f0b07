/*
 * Serializable container for one device's picture index list, with dayTimeSec, gmtOff and server
 * parameters. The setters store the references they are given, and the getters return those same
 * references without copying.
 */
package com.pw.sdk.core.jni;

import java.io.Serializable;
import java.util.ArrayList;

public class PicIndexListPackV2 implements Serializable {
    private int dayTimeSec;
    private int deviceId;
    private int gmtOff;
    private ArrayList<PicIndexData> picList;
    private ProtoPicServerParam serverParam;

    public int getDayTimeSec() {
        return dayTimeSec;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getGmtOff() {
        return gmtOff;
    }

    /**
     * Returns the stored list itself, which may be null. Changes made through it alter this
     * object.
     */
    public ArrayList<PicIndexData> getPicList() {
        return picList;
    }

    public ProtoPicServerParam getServerParam() {
        return serverParam;
    }

    public void setDayTimeSec(int dayTimeSec) {
        this.dayTimeSec = dayTimeSec;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setGmtOff(int gmtOff) {
        this.gmtOff = gmtOff;
    }

    public void setPicList(ArrayList<PicIndexData> picIndexDataList) {
        this.picList = picIndexDataList;
    }

    public void setServerParam(ProtoPicServerParam protoPicServerParam) {
        this.serverParam = protoPicServerParam;
    }

    @Override
    public String toString() {
        // Prints -1 as the size for a null list, so it can be told apart from an empty one. The
        // list entries and serverParam are not printed.
        return "PicIndexListPackV2{" +
                "deviceId=" + deviceId +
                ", dayTimeSec=" + dayTimeSec +
                ", gmtOff=" + gmtOff +
                ", size=" + (picList == null ? -1 : picList.size()) +
                '}';
    }
}
