/*
 * Holds the content of a time-lapse plan. Only gmtOff has a setter, so it alone can be adjusted
 * after filling. planTime can only be read, and the two flags show only through toString.
 */
package com.pw.sdk.core.web.ability;

/**
 * 延时摄影计划内容：planTime 为 GMT 时间，gmtOff 为时区偏移秒数
 */
public class TimeScalePlanInfo {

    private String planTime;
    private int gmtOff;
    private boolean foreverFreeCloud;
    private boolean online;

    public TimeScalePlanInfo() {
    }

    public String getPlanTime() {
        return planTime;
    }

    public int getGmtOff() {
        return gmtOff;
    }

    public void setGmtOff(int gmtOff) {
        this.gmtOff = gmtOff;
    }

    @Override
    public String toString() {
        return "TimeScalePlanInfo{" +
                "planTime=" + planTime +
                ", gmtOff=" + gmtOff +
                ", foreverFreeCloud=" + foreverFreeCloud +
                ", online=" + online +
                '}';
    }
}
