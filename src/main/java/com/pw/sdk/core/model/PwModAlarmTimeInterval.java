/*
 * Holds an alarm interval setting as a mode value and a time in seconds, read and written through
 * plain accessors; no range is enforced, so any int is kept as given.
 */
package com.pw.sdk.core.model;

/**
 * 报警时间间隔：mode 2/3 和间隔秒数。
 */
public class PwModAlarmTimeInterval {

    private int mode;
    private int time;

    public PwModAlarmTimeInterval() {
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "PwModAlarmTimeInterval{" +
                "mode=" + mode +
                ", time=" + time +
                '}';
    }
}
