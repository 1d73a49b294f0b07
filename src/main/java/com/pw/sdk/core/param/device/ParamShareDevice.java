/*
 * Gathers the values needed to share a device with another account: device serial, server code,
 * account name, owner password and partner key. It is a plain bean whose constructor and setters
 * store values unchecked, null included.
 */
package com.pw.sdk.core.param.device;

/**
 * 共享设备的时候，要用到的必要参数
 */
public class ParamShareDevice {

    private String deviceSn;
    private String userServerName; //服务器编号
    private String shareUserName;  //账号名字
    private String ownerPass;      //密码
    private String partnerKey;

    public ParamShareDevice() {
    }

    /**
     * All five arguments are String and are stored in the order given, so callers must keep the
     * positions straight; nothing checks which value went where.
     */
    public ParamShareDevice(String deviceSn, String userServerName, String shareUserName, String ownerPass, String partnerKey) {
        this.deviceSn = deviceSn;
        this.userServerName = userServerName;
        this.shareUserName = shareUserName;
        this.ownerPass = ownerPass;
        this.partnerKey = partnerKey;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getOwnerPass() {
        return ownerPass;
    }

    public String getPartnerKey() {
        return partnerKey;
    }

    public String getShareUserName() {
        return shareUserName;
    }

    public String getUserServerName() {
        return userServerName;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setOwnerPass(String ownerPass) {
        this.ownerPass = ownerPass;
    }

    public void setPartnerKey(String partnerKey) {
        this.partnerKey = partnerKey;
    }

    public void setShareUserName(String shareUserName) {
        this.shareUserName = shareUserName;
    }

    public void setUserServerName(String userServerName) {
        this.userServerName = userServerName;
    }

    @Override
    public String toString() {
        // The password is never printed. A non-null value shows as ***, and null shows as 'null',
        // because concatenating a null String reference yields that text. The other fields print
        // exactly as stored.
        return "ParamShareDevice{" +
                "deviceSn='" + deviceSn + '\'' +
                ", userServerName='" + userServerName + '\'' +
                ", shareUserName='" + shareUserName + '\'' +
                ", ownerPass='" + (ownerPass == null ? null : "***") + '\'' +
                ", partnerKey='" + partnerKey + '\'' +
                '}';
    }
}
