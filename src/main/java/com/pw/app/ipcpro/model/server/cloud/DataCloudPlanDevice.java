/*
 * Holds the per-device part of a cloud storage plan reply, mapped by Gson from lowercase keys such
 * as effectivetime and storagemode into private fields with plain accessors. Most fields are
 * strings or ints, but expirationTime and orderNoList are typed Object. For those two, Gson builds
 * whatever the JSON holds: a String, a Double for a number, a List, a map, or null.
 * DataCloudSubscription keeps one of these next to the user plan.
 */
package com.pw.app.ipcpro.model.server.cloud;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataCloudPlanDevice implements Serializable {
    /**
     * 用户名
     */
    @SerializedName("user_name")
    private String userName;
    /**
     * deviceId and serviceTime are primitive ints, so a missing key leaves 0, and that cannot be
     * told apart from a real 0 sent by the server.
     */
    @SerializedName("device_id")
    private int deviceId;
    /**
     * 生效时间
     */
    @SerializedName("effectivetime")
    private String effectiveTime;
    /**
     * Typed Object, so a JSON number here arrives as a Double, and casting the getter's result to
     * String only works when the server sent a string.
     */
    @SerializedName("expirationtime")
    private Object expirationTime;
    /**
     * 订单编号
     */
    @SerializedName("orderno")
    private String orderNo;
    /**
     * As with expirationTime, the runtime type follows the JSON. For example, ["A1","A2"] becomes
     * a List holding two Strings.
     */
    @SerializedName("ordernolist")
    private Object orderNoList;
    /**
     * 套餐周期
     */
    @SerializedName("cycle")
    private String cycle;
    /**
     * 存储类型
     */
    @SerializedName("storagemode")
    private String storageMode;
    /**
     * 服务时长
     */
    @SerializedName("servicetime")
    private int serviceTime;

    public String getCycle() {
        return cycle;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public Object getExpirationTime() {
        return expirationTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Object getOrderNoList() {
        return orderNoList;
    }

    public int getServiceTime() {
        return serviceTime;
    }

    public String getStorageMode() {
        return storageMode;
    }

    public String getUserName() {
        return userName;
    }

    public void setCycle(String c) {
        this.cycle = c;
    }

    public void setDeviceId(int di) {
        this.deviceId = di;
    }

    public void setEffectiveTime(String et) {
        this.effectiveTime = et;
    }

    public void setExpirationTime(Object et) {
        this.expirationTime = et;
    }

    public void setOrderNo(String o) {
        this.orderNo = o;
    }

    public void setOrderNoList(Object ol) {
        this.orderNoList = ol;
    }

    public void setServiceTime(int st) {
        this.serviceTime = st;
    }

    public void setStorageMode(String sm) {
        this.storageMode = sm;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The two Object fields are printed bare through their own toString, while the String fields
     * are wrapped in quotes.
     */
    @Override
    public String toString() {
        return "DataCloudPlanDevice{" +
                "userName='" + userName + '\'' +
                ", deviceId=" + deviceId +
                ", effectiveTime='" + effectiveTime + '\'' +
                ", expirationTime=" + expirationTime +
                ", orderNo='" + orderNo + '\'' +
                ", orderNoList=" + orderNoList +
                ", cycle='" + cycle + '\'' +
                ", storageMode='" + storageMode + '\'' +
                ", serviceTime=" + serviceTime +
                '}';
    }
}
