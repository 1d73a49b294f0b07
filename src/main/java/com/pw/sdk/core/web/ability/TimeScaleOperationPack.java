/*
 * Wraps a list of TimeScaleData entries; getList returns the stored list itself, which is null
 * until it is filled.
 */
package com.pw.sdk.core.web.ability;

/**
 * 延时摄影任务列表
 */
public class TimeScaleOperationPack {

    private java.util.List<TimeScaleData> list;

    public TimeScaleOperationPack() {
    }

    public java.util.List<TimeScaleData> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "TimeScaleOperationPack{" +
                "list=" + list +
                '}';
    }
}
