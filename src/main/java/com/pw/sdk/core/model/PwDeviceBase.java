/*
 * Abstract, serializable base for device properties that Gson maps from JSON under keys equal to
 * the field names; each subclass supplies a default PwDevice. Besides plain accessors, it derives
 * a fixed-length char array from the pure parameter string so that getProductChar can read single
 * positions. isNVR checks the MAC against a built-in list. The array reflects the string only
 * after setPureDeviceParam runs, because Gson writes fields directly without calling setters.
 */
package com.pw.sdk.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 设备分离属性后的部分
 */
public abstract class PwDeviceBase implements Serializable {

    /**
     * Per-position copy of pureDeviceParam, nine chars when allocated by setPureDeviceParam, which
     * refills it in place; getProductChar reads from it.
     */
    @SerializedName("charDeviceParam")
    protected char[] charDeviceParam;

    @SerializedName("deviceId")
    protected int deviceId;
    @SerializedName("deviceName")
    protected String deviceName;
    @SerializedName("deviceParam")
    protected String deviceParam;
    @SerializedName("deviceType")
    protected String deviceType;
    @SerializedName("groupId")
    protected int groupId;
    @SerializedName("groupName")
    protected String groupName;
    @SerializedName("mac")
    protected String mac;

    @SerializedName("manageServerIp")
    protected int manageServerIp;
    @SerializedName("parentId")
    protected int parentId;

    @SerializedName("pureDeviceParam")
    protected String pureDeviceParam;
    @SerializedName("serverCode")
    protected String serverCode;
    @SerializedName("shareName")
    protected String shareName;
    @SerializedName("ownerType")
    protected int ownerType = 0;

    @SerializedName("isOnline")
    protected boolean isOnline = false;
    @SerializedName("isDifServer")
    protected boolean isDifServer = false;

    /**
     * Each concrete subclass decides which PwDevice instance this returns.
     */
    public abstract PwDevice getDefaultDevice();

    public char[] getCharDeviceParam() {
        return charDeviceParam;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceParam() {
        return deviceParam;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMac() {
        return mac;
    }

    public int getManageServerIp() {
        return manageServerIp;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public int getParentId() {
        return parentId;
    }

    /**
     * Returns '0', the same filler that setPureDeviceParam writes, when the array is null or the
     * index is outside it, so callers cannot tell an unset position from a real '0'. Example:
     * after setPureDeviceParam("ABCDEFGHIJ"), index 2 gives 'C' and index 9 gives '0'.
     */
    public char getProductChar(int index) {
        char result = '0';
        if (charDeviceParam == null || index < 0 || index >= charDeviceParam.length)
            return result;
        result = charDeviceParam[index];
        return result;
    }

    public String getPureDeviceParam() {
        return pureDeviceParam;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getShareName() {
        return shareName;
    }

    public boolean isDifServer() {
        return isDifServer;
    }

    /**
     * Exact, case-sensitive string match of mac against the listed addresses, so a null or
     * lower-case mac returns false. The list is rebuilt on every call.
     */
    public boolean isNVR() {
        // 已知NVR设备的mac列表
        List<String> nvrMacList = new ArrayList<>();
        nvrMacList.add("406A8E77BA94");
        nvrMacList.add("406A8E782F37");
        nvrMacList.add("406A8E0075D1");
        nvrMacList.add("406A8E782F22");
        nvrMacList.add("406A8E7CDDA9");
        nvrMacList.add("406A8EFF0520");
        nvrMacList.add("406A8EFF0521");
        nvrMacList.add("406A8EFF0522");

        nvrMacList.add("406A8EFF0523");
        nvrMacList.add("406A8EFF0524");
        nvrMacList.add("406A8EFF0525");
        nvrMacList.add("406A8EFF0526");
        nvrMacList.add("406A8EFF0527");
        nvrMacList.add("406A8EFF0528");
        nvrMacList.add("406A8EFF04F2");
        nvrMacList.add("406A8EFF04F3");
        nvrMacList.add("406A8EFF04F4");
        nvrMacList.add("406A8EFF04F5");
        nvrMacList.add("406A8EFF04F6");
        nvrMacList.add("406A8EFF04F7");
        nvrMacList.add("406A8EFF04F8");
        return nvrMacList.contains(mac);
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setCharDeviceParam(char[] charDeviceParam) {
        this.charDeviceParam = charDeviceParam;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceParam(String deviceParam) {
        this.deviceParam = deviceParam;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDifServer(boolean difServer) {
        isDifServer = difServer;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManageServerIp(int manageServerIp) {
        this.manageServerIp = manageServerIp;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * Reuses any existing array and keeps its length, allocating nine chars only when none exists.
     * Because the array is refilled in place, a reference obtained earlier from getCharDeviceParam
     * sees the new contents. The argument must be non-null, since its length is read.
     */
    public void setPureDeviceParam(String pureDeviceParam) {
        if (charDeviceParam == null) {
            charDeviceParam = new char[9];
        }
        // The reset comes first, so no characters from a previous string survive into the new
        // state.
        Arrays.fill(  charDeviceParam, '0');
        this.pureDeviceParam = pureDeviceParam;
        // A string shorter than the array leaves every position '0' rather than partly copied:
        // "12345" gives nine '0's, while "ABCDEFGHIJ" copies only "ABCDEFGHI".
        if (pureDeviceParam.length() < charDeviceParam.length)
            return;
        pureDeviceParam.getChars(0,charDeviceParam.length, charDeviceParam, 0);
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    /**
     * Omits charDeviceParam and pureDeviceParam and starts a new line before deviceId.
     */
    @Override
    public String toString() {
        return "PwDeviceBase{" +
                "deviceName='" + deviceName + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupId=" + groupId +
                ", shareName='" + shareName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", mac='" + mac + '\'' +
                ", serverCode='" + serverCode + '\'' +
                ", \n deviceId=" + deviceId +
                ", parentId=" + parentId +
                ", ownerType=" + ownerType +
                ", deviceParam='" + deviceParam + '\'' +
                ", isOnline=" + isOnline +
                ", manageServerIp=" + manageServerIp +
                ", isDifServer=" + isDifServer +
                '}';
    }
}
