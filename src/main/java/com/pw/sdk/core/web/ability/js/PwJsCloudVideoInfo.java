/*
 * Pairs a date with a video count for a page. Both are kept as strings, set through setters and
 * have no getters.
 */
package com.pw.sdk.core.web.ability.js;

/**
 * 某天的云录像数量
 */
public class PwJsCloudVideoInfo {

    private String date;
    private String num;

    public PwJsCloudVideoInfo() {
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNum(String num) {
        this.num = num;
    }

    @Override
    public String toString() {
        return "PwJsCloudVideoInfo{" +
                "date=" + date +
                ", num=" + num +
                '}';
    }
}
