package com.pw.sdk.core.web.ability;

public class TimeScalePlanPack {

    private java.util.List<TimeScalePlan> list;

    public TimeScalePlanPack() {
    }

    public java.util.List<TimeScalePlan> getList() {
        return list;
    }

    public void setList(java.util.List<TimeScalePlan> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "TimeScalePlanPack{" +
                "list=" + list +
                '}';
    }
}
