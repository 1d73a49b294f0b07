/*
 * Carries one page request for a device list as a mutable holder. The caller sets the user name,
 * the ownership and device type filters, the paging window and the sort settings through setters,
 * then passes the object on. Every field is null or 0 until it is set.
 */
package com.pw.sdk.core.param.device;

/**
 * 分页获取设备列表的请求
 */
public class ParamDeviceFreshListReq {

    private String userName;
    private int ownType;
    private int deviceType;
    /**
     * offset and count are stored as given with no range check, so negative or zero values pass
     * through unchanged.
     */
    private int offset;
    private int count;
    private int orderBy;
    private int desc;

    public ParamDeviceFreshListReq() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getOwnType() {
        return ownType;
    }

    public void setOwnType(int ownType) {
        this.ownType = ownType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public int getDesc() {
        return desc;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        // deviceType has no getter, so this string is the only place its value shows.
        return "ParamDeviceFreshListReq{" +
                "userName=" + userName +
                ", ownType=" + ownType +
                ", deviceType=" + deviceType +
                ", offset=" + offset +
                ", count=" + count +
                ", orderBy=" + orderBy +
                ", desc=" + desc +
                '}';
    }
}
