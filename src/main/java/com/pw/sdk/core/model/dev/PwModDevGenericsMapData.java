/*
 * Keeps one payload per device id in a ConcurrentHashMap, so several threads may set, read and
 * clear entries without extra locking.
 */
package com.pw.sdk.core.model.dev;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 一个map数据泛型
 *
 * @param <T>
 */
public class PwModDevGenericsMapData<T> implements Serializable {
    public ConcurrentHashMap<Integer, T> mapData;

    public PwModDevGenericsMapData() {
        mapData = new ConcurrentHashMap<>();
    }

    /**
     * Calls this() first so the map exists before the put.
     */
    public PwModDevGenericsMapData(int deviceId, T data) {
        this();
        mapData.put(deviceId, data);
    }

    public void clearData(int deviceId) {
        mapData.remove(deviceId);
    }

    public T getData(int deviceId) {
        return mapData.get(deviceId);
    }

    /**
     * ConcurrentHashMap rejects null values, so passing null data throws NullPointerException; use
     * clearData to drop an entry instead.
     */
    public void setData(int deviceId, T data) {
        mapData.put(deviceId, data);
    }

    @Override
    public String toString() {
        return "ModDevGenericsMapData{" +
                "mapData=" + mapData +
                '}';
    }
}
