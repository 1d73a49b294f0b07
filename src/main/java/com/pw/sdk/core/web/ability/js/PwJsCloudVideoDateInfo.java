/*
 * Holds a time range and a video count for a page. startTime and endTime are read through getters
 * and the count is set through setNum; all three are strings, not numbers.
 */
package com.pw.sdk.core.web.ability.js;

/**
 * 一个时间段的云录像数量
 */
public class PwJsCloudVideoDateInfo {

    private String startTime;
    private String endTime;
    private String num;

    public PwJsCloudVideoDateInfo() {
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setNum(String num) {
        this.num = num;
    }

    @Override
    public String toString() {
        return "PwJsCloudVideoDateInfo{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", num=" + num +
                '}';
    }
}
