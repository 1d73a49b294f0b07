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

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public int getGmtOff() {
        return gmtOff;
    }

    public void setGmtOff(int gmtOff) {
        this.gmtOff = gmtOff;
    }

    public boolean isForeverFreeCloud() {
        return foreverFreeCloud;
    }

    public void setForeverFreeCloud(boolean foreverFreeCloud) {
        this.foreverFreeCloud = foreverFreeCloud;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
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
