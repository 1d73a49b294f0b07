/*
 * Holds how a device shows dates and time: a date order code and a 12-hour flag, with public
 * fields, accessors and a clone.
 */
package com.pw.sdk.core.model;

/**
 * 设备时间显示格式：format 0 年月日，1 月日年，2 日月年；twelveHour 12 小时制。
 */
public class PwModTimeFormat implements Cloneable {

    public int format;
    public boolean twelveHour;

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public boolean isTwelveHour() {
        return twelveHour;
    }

    public void setTwelveHour(boolean twelveHour) {
        this.twelveHour = twelveHour;
    }

    public boolean isFormatMDY() {
        // A value of 0, or any code other than 1 and 2, makes both format checks false.
        return format == 1;
    }

    public boolean isFormatDMY() {
        return format == 2;
    }

    @Override
    public PwModTimeFormat clone() {
        try {
            // Both fields are primitives, so the shallow copy shares nothing with the original.
            return (PwModTimeFormat) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "PwModTimeFormat{" +
                "format=" + format +
                ", twelveHour=" + twelveHour +
                '}';
    }
}
