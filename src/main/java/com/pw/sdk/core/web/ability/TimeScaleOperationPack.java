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

    public void setList(java.util.List<TimeScaleData> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "TimeScaleOperationPack{" +
                "list=" + list +
                '}';
    }
}
