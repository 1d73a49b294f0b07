/*
 * Holds one time-lapse plan as an id, the raw plan info text and a GMT offset. Unlike the int
 * gmtOff in TimeScalePlanInfo, this offset is a string.
 */
package com.pw.sdk.core.web.ability;

/**
 * 延时摄影计划：planInfo 为 TimeScalePlanInfo 的 json
 */
public class TimeScalePlan {

    private String id;
    private String planInfo;
    private String gmtoff;

    public TimeScalePlan() {
    }

    public String getPlanInfo() {
        return planInfo;
    }

    public String getGmtoff() {
        return gmtoff;
    }

    @Override
    public String toString() {
        return "TimeScalePlan{" +
                "id=" + id +
                ", planInfo=" + planInfo +
                ", gmtoff=" + gmtoff +
                '}';
    }
}
