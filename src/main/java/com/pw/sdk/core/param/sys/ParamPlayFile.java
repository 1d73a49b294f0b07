/*
 * Describes a request to play back a recorded file from a device. It holds the device id, the user
 * id, name and device MAC used for file playback, and a play model (0 stream playback, 1 download
 * playback, per the field comment). Fields are int or String, so instances can go through Java
 * serialization.
 */
package com.pw.sdk.core.param.sys;

import java.io.Serializable;

/**
 * 文件播放对象
 */
public class ParamPlayFile implements Serializable{//设备播放文件

    private int deviceId;

    //文件回放(用于数字加密)
    private int userId;
    private String userName;
    private String deviceMac;
    private int playModel;//0拉流播放，1下载播放

    /**
     * Leaves deviceId and playModel at 0, which is stream playback, and userName and deviceMac
     * null.
     */
    public ParamPlayFile() {

    }

    public ParamPlayFile(int deviceId) {
        this.deviceId=deviceId;
    }


    public int getDeviceId() {return deviceId;}

    public String getDeviceMac() {
        return deviceMac;
    }

    /**
     * Returns whatever was stored; nothing limits the value to 0 or 1.
     */
    public int getPlayModel() {

        return playModel;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setDeviceId(int deviceId) {this.deviceId = deviceId;}

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setPlayModel(int playModel) {
        this.playModel = playModel;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "ParamPlayFile{" +
                "deviceId=" + deviceId +
                ", deviceMac='" + deviceMac + '\'' +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", playModel=" + playModel +
                '}';
    }
}
