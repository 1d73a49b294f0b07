/*
 * Describes one day's alarm index: year, month and day, a type, AI event info, a storage path, a
 * local update time and a raw byte array of index entries. filter masks those bytes in place to
 * keep only chosen type bits. clone returns a copy with its own byte array.
 */
package com.pw.sdk.core.model;

public class PwModAlarmIndex implements Cloneable {

    byte[] indexData;
    /**
     * 年
     */
    int year;
    /**
     * 月
     */
    int month;
    /**
     * 日
     */
    int day;
    /**
     * 类型
     */
    int type;
    /**
     * AI报警事件详情信息
     */
    String info;


    /**
     * 报警内容的存放路径
     */
    String path;

    /**
     * 本地数据更新时间
     */
    private long updateTime;


    /**
     * Keeps only the low 8 bits of type and ANDs every byte with the result, clearing in place any
     * bit not in type. Example: type 0x05 gives mask 0x85, so byte 0x87 becomes 0x85 and byte 0x42
     * becomes 0x00. indexData must be non-null.
     */
    public void filter(int type) {

        byte bType = (byte) type;

        // the high bit of each index byte is always kept
        bType |= 0x80;

        for (int i = 0; i < indexData.length; i++) {
            indexData[i] = (byte) (indexData[i] & bType);
        }
    }

    public int getDay() {
        return day;
    }

    /**
     * Returns the stored array itself, so a later filter call changes what earlier callers hold.
     */
    public byte[] getIndexData() {
        return indexData;
    }

    public String getInfo() {
        return info;
    }

    public int getMonth() {
        return month;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getYear() {
        return year;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setIndexData(byte[] indexData) {
        this.indexData = indexData;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "PwModAlarmIndex{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", info='" + info + '\'' +
                ", type=" + type +
                ", path='" + path + '\'' +
                '}';
    }

    @Override
    public PwModAlarmIndex clone() {
        // Builds a new instance and copies each field, instead of calling super.clone. indexData
        // must be non-null because its length is read.
        PwModAlarmIndex alarmIndex = new PwModAlarmIndex();
        alarmIndex.year = this.year;
        alarmIndex.month = this.month;
        alarmIndex.day = this.day;
        alarmIndex.type = this.type;
        alarmIndex.info = this.info;
        alarmIndex.path = this.path;
        alarmIndex.updateTime = this.updateTime;
        // A fresh array means that filtering the copy leaves the original's bytes unchanged.
        alarmIndex.indexData = new byte[this.indexData.length];
        System.arraycopy(this.indexData, 0, alarmIndex.indexData, 0, this.indexData.length);
        return alarmIndex;
    }
}
