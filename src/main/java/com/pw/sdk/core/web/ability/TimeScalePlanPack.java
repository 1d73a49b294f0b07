/*
 * Wraps a list of TimeScalePlan entries; getList returns the stored reference, which is null until
 * the list is filled.
 */
package com.pw.sdk.core.web.ability;

public class TimeScalePlanPack {

    private java.util.List<TimeScalePlan> list;

    public TimeScalePlanPack() {
    }

    public java.util.List<TimeScalePlan> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "TimeScalePlanPack{" +
                "list=" + list +
                '}';
    }
}
