/*
 * Pairs a device id with a generic payload, the payload field coming from PwModBaseGenericsData.
 */
package com.pw.sdk.core.model.dev;

import com.pw.sdk.core.model.base.PwModBaseGenericsData;

import java.io.Serializable;

/**
 * 一个整型数据加上泛型数据
 *
 * @param <T>
 */
public class PwModDevGenericsData<T> extends PwModBaseGenericsData<T> implements Serializable {
    public int deviceId;

    public PwModDevGenericsData() {
    }

    /**
     * Sets the inherited data field directly alongside the id.
     */
    public PwModDevGenericsData(int deviceId, T data) {
        this.deviceId = deviceId;
        this.data = data;
    }

    @Override
    public String toString() {
        return "ModDevGenericsData{" +
                "deviceId=" + deviceId +
                ", data=" + data +
                '}';
    }

}
