/*
 * Models one schedule period as start and end minutes plus a weekday bitmask, with occupied and
 * actived flags alongside. Equality, hashing and cloning work on these fields, so items can be
 * compared, used as keys and copied.
 */
package com.pw.sdk.core.model;

/**
 * 计划时间段：分钟表示的开始/结束时间，combineData 按位表示星期（bit0..bit6）。
 */
public class PwModScheduleItem implements Cloneable {

    /**
     * Nothing here checks that start comes before end or that either value lies in a given range.
     */
    private int startMinute;
    private int endMinute;
    private byte combineData;
    private boolean occupied;
    private boolean actived;

    public PwModScheduleItem() {
    }

    public PwModScheduleItem(int startMinute, int endMinute) {
        this.startMinute = startMinute;
        this.endMinute = endMinute;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    /**
     * The weekday bits as a non-negative int.
     */
    public int getCombineData() {
        // Masking undoes sign extension: the byte 0x7F gives 127, and a byte with bit 7 set, such
        // as -128, gives 128 instead of -128.
        return combineData & 0xFF;
    }

    public void setCombineData(byte combineData) {
        this.combineData = combineData;
    }

    public boolean isOccupied() {
        return occupied;
    }

    public void setOccupied(boolean occupied) {
        this.occupied = occupied;
    }

    public void setActived(boolean actived) {
        this.actived = actived;
    }

    @Override
    public PwModScheduleItem clone() {
        try {
            return (PwModScheduleItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PwModScheduleItem)) {
            return false;
        }
        PwModScheduleItem that = (PwModScheduleItem) o;
        // occupied and actived are left out, so items that differ only in those flags are equal.
        return startMinute == that.startMinute && endMinute == that.endMinute && combineData == that.combineData;
    }

    @Override
    public int hashCode() {
        // Uses the signed byte, which stays consistent with equals because both read the same raw
        // field.
        return (startMinute * 31 + endMinute) * 31 + combineData;
    }

    @Override
    public String toString() {
        return "PwModScheduleItem{" +
                "startMinute=" + startMinute +
                ", endMinute=" + endMinute +
                ", combineData=" + getCombineData() +
                ", occupied=" + occupied +
                ", actived=" + actived +
                '}';
    }
}
