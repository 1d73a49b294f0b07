/*
 * Carries one day's entry as year, month and day, two int indexes and one byte of index data, with
 * value-based equals and hashCode over all six fields. It is Parcelable: writeToParcel writes five
 * ints and then one byte, and the protected Parcel constructor, used by CREATOR, reads them back
 * in that same order.
 */
package com.pw.sdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 某一天的回放记录信息
 */
public class PwModRecordItem implements Parcelable {
    private static final String TAG = "PwModRecordItem";
    /**
     * Android calls createFromParcel to rebuild each item and newArray to allocate typed arrays
     * when reading items back from a Parcel.
     */
    public static final Creator<PwModRecordItem> CREATOR = new Creator<PwModRecordItem>() {
        @Override
        public PwModRecordItem createFromParcel(Parcel in) {
            return new PwModRecordItem(in);
        }

        @Override
        public PwModRecordItem[] newArray(int size) {
            return new PwModRecordItem[size];
        }
    };

    private int year;

    private int month;

    private int day;

    /**
     * No check ties firstIndex to lastIndex; the setters and constructors accept either order.
     */
    private int firstIndex;
    private int lastIndex;
    /**
     * A single signed byte, so its values run from -128 to 127; the Parcel carries it through
     * writeByte and readByte.
     */
    private byte indexData;

    public PwModRecordItem() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PwModRecordItem that = (PwModRecordItem) o;
        // All six fields take part, so items for the same day with different indexes are not
        // equal.
        return year == that.year && month == that.month && day == that.day && firstIndex == that.firstIndex && lastIndex == that.lastIndex && indexData == that.indexData;
    }

    public int getDay() {
        return day;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public byte getIndexData() {
        return indexData;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the same six fields that equals compares, so equal items always get
        // equal hash codes.
        return Objects.hash(year, month, day, firstIndex, lastIndex, indexData);
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
    }

    public void setIndexData(byte indexData) {
        this.indexData = indexData;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "PwModRecordItem{year=" + year + ", month=" + month + ", day=" + day + ", firstIndex=" + firstIndex + ", lastIndex=" + lastIndex + ", indexData=" + indexData + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
        dest.writeInt(this.firstIndex);
        dest.writeInt(this.lastIndex);
        // The reading order in the Parcel constructor must stay identical, five ints and then the
        // byte, or values land in the wrong fields.
        dest.writeByte(this.indexData);
    }

    public PwModRecordItem(int year, int month, int day, int firstIndex, int lastIndex, byte indexData) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        this.indexData = indexData;
    }

    protected PwModRecordItem(Parcel in) {
        this.year = in.readInt();
        this.month = in.readInt();
        this.day = in.readInt();
        this.firstIndex = in.readInt();
        this.lastIndex = in.readInt();
        this.indexData = in.readByte();
    }
}
