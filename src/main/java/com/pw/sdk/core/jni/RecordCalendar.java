/*
 * Holds one month's record bytes for a user and device in an array of RECORD_SIZE entries. merge
 * combines two calendars with the same user, device, year and month by filling zero entries of the
 * first from the second. merge works on a clone, so neither input is changed. getRecords lazily
 * creates a zero-filled array, and clone copies the array so copies never share it.
 */
package com.pw.sdk.core.jni;

import java.util.Arrays;

/**
 * 录像日历对象
 */
public class RecordCalendar implements Cloneable {

    /**
     * merge always outputs an array of exactly 32 entries, cutting longer inputs and padding
     * shorter ones with 0.
     */
    public final static int RECORD_SIZE = 32;

    private int userId;
    private int deviceId;
    private int year;
    private int month;
    private byte[] records;

    /**
     * 合并 b 里所有录像有而 a 里没有的数据(为0的数据)
     */
    public static RecordCalendar merge(RecordCalendar recordCalendarA, RecordCalendar recordCalendarB) {
        // If either input is null, the other is returned as is, not copied. Two nulls yield null.
        if(recordCalendarA == null) {
            return recordCalendarB;
        }
        if(recordCalendarB == null) {
            return recordCalendarA;
        }
        // Calendars that differ in user, device, year or month are not merged. A is returned
        // unchanged and uncloned.
        if(recordCalendarA.getUserId() != recordCalendarB.getUserId()
                || recordCalendarA.getDeviceId() != recordCalendarB.getDeviceId()
                || recordCalendarA.getYear() != recordCalendarB.getYear()
                || recordCalendarA.getMonth() != recordCalendarB.getMonth()) {
            return recordCalendarA;
        }

        RecordCalendar resultRecordCalendar = recordCalendarA.clone();
        byte[] resultRecord = new byte[RECORD_SIZE];

        byte[] recordsA = recordCalendarA.records;
        byte[] recordsB = recordCalendarB.records;
        for(int i = 0; i < resultRecord.length; ++ i) {
            // Entries past A's length, or all entries when A's array is null, count as 0 so B
            // fills them. For example, A {0,1,0} and B {1,0,0} give {1,1,0,...}. A nonzero A entry
            // always wins.
            byte recordData = recordsA != null && i < recordsA.length ? recordsA[i] : 0;
            if(recordData == 0 && recordsB != null && i < recordsB.length) {
                recordData = recordsB[i];
            }
            resultRecord[i] = recordData;
        }

        resultRecordCalendar.setRecords(resultRecord);
        return resultRecordCalendar;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getMonth() {
        return month;
    }

    public byte[] getRecords() {
        // Creates a zero-filled array on first call, so this getter never returns null but does
        // change the object. The stored array is returned, not a copy.
        if(records == null) {
            records = new byte[RECORD_SIZE];
        }

        return records;
    }

    public int getUserId() {
        return userId;
    }

    public int getYear() {
        return year;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setRecords(byte[] records) {
        this.records = records;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "RecordCalender{" +
                "userId=" + userId +
                ", deviceId=" + deviceId +
                ", year=" + year +
                ", month=" + month +
                ", records=" + Arrays.toString(records) +
                '}';
    }

    @Override
    protected RecordCalendar clone() {
        RecordCalendar newObj = new RecordCalendar();
        newObj.setUserId(this.userId);
        newObj.setDeviceId(this.deviceId);
        newObj.setYear(year);
        newObj.setMonth(month);
        newObj.setRecords(records != null ? Arrays.copyOf(records, records.length) : null);
        return newObj;
    }
}
