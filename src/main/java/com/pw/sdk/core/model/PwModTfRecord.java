/*
 * Holds a TF card recording plan as a type and a start and end time split into hours and minutes,
 * with accessors and a clone that yields an independent copy.
 */
package com.pw.sdk.core.model;

/**
 * TF卡录像计划：type 0 全天，1 按时间段
 */
public class PwModTfRecord implements Cloneable {

    private int type;
    /**
     * The start and end times are kept for any type; this class does not clear them when type is
     * 0.
     */
    private int hourStart;
    private int minStart;
    private int hourEnd;
    private int minEnd;

    public PwModTfRecord() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHourStart() {
        return hourStart;
    }

    public void setHourStart(int hourStart) {
        this.hourStart = hourStart;
    }

    public int getMinStart() {
        return minStart;
    }

    public void setMinStart(int minStart) {
        this.minStart = minStart;
    }

    public int getHourEnd() {
        return hourEnd;
    }

    public void setHourEnd(int hourEnd) {
        this.hourEnd = hourEnd;
    }

    public int getMinEnd() {
        return minEnd;
    }

    public void setMinEnd(int minEnd) {
        this.minEnd = minEnd;
    }

    @Override
    public PwModTfRecord clone() {
        try {
            // All fields are ints, so the shallow copy from super.clone is already fully
            // independent.
            return (PwModTfRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable, so the exception is turned
            // into an AssertionError.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "PwModTfRecord{" +
                "type=" + type +
                ", hourStart=" + hourStart +
                ", minStart=" + minStart +
                ", hourEnd=" + hourEnd +
                ", minEnd=" + minEnd +
                '}';
    }
}
