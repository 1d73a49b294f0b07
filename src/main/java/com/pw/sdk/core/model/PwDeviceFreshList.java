/*
 * Read-only holder for one page of a device list: total, offset, page size, two ordering values
 * and an array of device ids.
 */
package com.pw.sdk.core.model;

import java.util.Arrays;

/**
 * 设备同步更新
 */
public class PwDeviceFreshList {

    private int desc;

    /**
     * Pre-sized to 50 zeros. getDeviceList returns this same array, so writes through it change
     * the object.
     */
    private int[] deviceList = new int[50];

    private int offset;

    private int orderBy;

    private int size;

    private int total;

    public int getDesc() {
        return desc;
    }

    public int[] getDeviceList() {
        return deviceList;
    }

    public int getOffset() {
        return offset;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Prints every array slot, zeros included.
     */
    @Override
    public String toString() {
        return "PwDeviceFreshList{" +
                "total=" + total +
                ", offset=" + offset +
                ", size=" + size +
                ", orderBy=" + orderBy +
                ", desc=" + desc +
                ", deviceList=" + Arrays.toString(deviceList) +
                '}';
    }
}
