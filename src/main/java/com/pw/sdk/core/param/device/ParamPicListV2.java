/*
 * Describes a picture-list request. It adds day, GMT offset, type, owner and server-parameter
 * fields to the device id kept by ParamBaseDevice, all set through plain setters that store values
 * unchecked.
 */
package com.pw.sdk.core.param.device;

import com.pw.sdk.core.jni.ProtoPicServerParam;

public class ParamPicListV2 extends ParamBaseDevice {

    private int dayTimeSec;
    private int gmtOff;
    private int type;
    private int ownerId;
    private ProtoPicServerParam serverParam;


    public ParamPicListV2() {
    }

    /**
     * Passes the device id to ParamBaseDevice; the other int fields start at 0 and serverParam at
     * null.
     */
    public ParamPicListV2(int deviceId) {
        super(deviceId);
    }

    public int getDayTimeSec() {
        return dayTimeSec;
    }

    public int getGmtOff() {
        return gmtOff;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public ProtoPicServerParam getServerParam() {
        return serverParam;
    }

    public int getType() {
        return type;
    }

    public void setDayTimeSec(int dayTimeSec) {
        this.dayTimeSec = dayTimeSec;
    }

    public void setGmtOff(int gmtOff) {
        this.gmtOff = gmtOff;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setServerParam(ProtoPicServerParam serverParam) {
        this.serverParam = serverParam;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Reads deviceId through the inherited getter and leaves serverParam out of the output.
        return "ParamPicListV2{" +
                "deviceId=" + getDeviceId() +
                ", dayTimeSec=" + dayTimeSec +
                ", gmtOff=" + gmtOff +
                ", type=" + type +
                ", ownerId=" + ownerId +
                '}';
    }
}
