/*
 * Describes a time span within one calendar day, using separate int fields for the date and for
 * the start and end hour, minute and second, each set on its own.
 */
package com.pw.sdk.core.param.device;

/**
 * 要删除的云录像时间段（某天的开始/结束时分秒）
 */
public class ParamCloudDeleteTime {

    /**
     * The fields are public as well as having setters, and nothing checks ranges or that the end
     * follows the start. For example, 25:61:00, or an end before the start, is stored as given.
     */
    public int year;
    /**
     * Stored as given; nothing here fixes whether January is 0 or 1.
     */
    public int month;
    public int day;
    public int startHour;
    public int startMinute;
    public int startSecond;
    public int endHour;
    public int endMinute;
    public int endSecond;

    public ParamCloudDeleteTime() {
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setStartSecond(int startSecond) {
        this.startSecond = startSecond;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setEndSecond(int endSecond) {
        this.endSecond = endSecond;
    }

    @Override
    public String toString() {
        return "ParamCloudDeleteTime{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", startSecond=" + startSecond +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", endSecond=" + endSecond +
                '}';
    }
}
