/*
 * Parcelable alarm-list entry. The three-argument constructor derives alarmBigType from the AI
 * bits, while the list state (combined count, visibility and update progress) changes through
 * setters. writeToParcel and the Parcel constructor must use the same field order, six ints then
 * three bytes, or the values land in the wrong fields when the item is read back.
 */
package com.pw.sdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One 10-second slot of a day's alarm index (index 0..8639) that holds a record.
 */
public class PwModAlarmItem implements Parcelable {

    /**
     * Slot of the day, seconds since midnight / 10.
     */
    private int index;
    /**
     * Alarm bits of the slot (1, 2, 4: plain alarms; 16 human, 32 car, 64 animal).
     */
    private int alarmType;
    /**
     * 1 when the slot carries AI (human, car, animal) bits, else 0.
     */
    private int alarmBigType;
    /**
     * 0 only on the TF card, 1 only in the cloud, 3 on both.
     */
    private int storeLocation;
    /**
     * Added to index for items not on the TF card (storeLocation != 0).
     */
    private int alarmIndexOff;
    /**
     * Starts at 1, so every item counts itself; the Parcel constructor overwrites it with the
     * value that was written.
     */
    private int indexCombinedCount = 1;
    /**
     * Defaults to true under both the no-arg and three-arg constructors; only setShownInList or a
     * parcel changes it.
     */
    private boolean shownInList = true;
    /**
     * updating and updateFail both start false, and nothing in this class ties one to the other.
     */
    private boolean updating;
    private boolean updateFail;

    public PwModAlarmItem() {
    }

    public PwModAlarmItem(int index, int alarmType, int storeLocation) {
        this.index = index;
        this.alarmType = alarmType;
        this.storeLocation = storeLocation;
        // The mask 0x70 covers bits 16, 32 and 64. Example: alarmType 0x11 (motion plus human)
        // gives 1, and 0x03 gives 0. alarmIndexOff is not set here and stays 0.
        this.alarmBigType = (alarmType & 0x70) != 0 ? 1 : 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; each boolean comes back
     * from one byte, and any non-zero byte means true.
     */
    protected PwModAlarmItem(Parcel in) {
        index = in.readInt();
        alarmType = in.readInt();
        alarmBigType = in.readInt();
        storeLocation = in.readInt();
        alarmIndexOff = in.readInt();
        indexCombinedCount = in.readInt();
        shownInList = in.readByte() != 0;
        updating = in.readByte() != 0;
        updateFail = in.readByte() != 0;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public int getAlarmBigType() {
        return alarmBigType;
    }

    public int getStoreLocation() {
        return storeLocation;
    }

    public int getAlarmIndexOff() {
        return alarmIndexOff;
    }

    public int getIndexCombinedCount() {
        return indexCombinedCount;
    }

    public void setIndexCombinedCount(int indexCombinedCount) {
        this.indexCombinedCount = indexCombinedCount;
    }

    public boolean isShownInList() {
        return shownInList;
    }

    public void setShownInList(boolean shownInList) {
        this.shownInList = shownInList;
    }

    public boolean isUpdating() {
        return updating;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public boolean isUpdateFail() {
        return updateFail;
    }

    public void setUpdateFail(boolean updateFail) {
        this.updateFail = updateFail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(alarmType);
        dest.writeInt(alarmBigType);
        dest.writeInt(storeLocation);
        dest.writeInt(alarmIndexOff);
        dest.writeInt(indexCombinedCount);
        // Each boolean goes out as one byte, 1 or 0, to match the readByte calls in the Parcel
        // constructor.
        dest.writeByte((byte) (shownInList ? 1 : 0));
        dest.writeByte((byte) (updating ? 1 : 0));
        dest.writeByte((byte) (updateFail ? 1 : 0));
    }

    /**
     * Android builds instances from parcels through this CREATOR; newArray returns an array of the
     * requested size with every slot null.
     */
    public static final Creator<PwModAlarmItem> CREATOR = new Creator<PwModAlarmItem>() {
        @Override
        public PwModAlarmItem createFromParcel(Parcel in) {
            return new PwModAlarmItem(in);
        }

        @Override
        public PwModAlarmItem[] newArray(int size) {
            return new PwModAlarmItem[size];
        }
    };

    @Override
    public String toString() {
        return "PwModAlarmItem{" +
                "index=" + index +
                ", alarmType=" + alarmType +
                ", alarmBigType=" + alarmBigType +
                ", storeLocation=" + storeLocation +
                ", alarmIndexOff=" + alarmIndexOff +
                ", indexCombinedCount=" + indexCombinedCount +
                ", shownInList=" + shownInList +
                ", updating=" + updating +
                ", updateFail=" + updateFail +
                '}';
    }
}
