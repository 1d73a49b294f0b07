/*
 * Holds one stored record as a key, its string data and an update time, mapped by Gson to JSON
 * keys of the same names, and supports copying through clone.
 */
package com.pw.sdk.core.model.ddb;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DdbFilePack implements Serializable,Cloneable {
    @SerializedName("updateTime")
    private long updateTime;
    @SerializedName("key")
    private String key;
    @SerializedName("data")
    private String data;

    public DdbFilePack(long updateTime, String key, String data) {
        this.updateTime = updateTime;
        this.key = key;
        this.data = data;
    }

    public DdbFilePack() {
    }

    /**
     * Builds a fresh instance and copies the three fields instead of calling super.clone, so no
     * CloneNotSupportedException can arise; the Strings are shared, which is harmless because
     * Strings are immutable. The return type stays Object, so callers must cast to DdbFilePack.
     */
    @Override
    public Object clone(){
        DdbFilePack ddbFilePack = new DdbFilePack();
        ddbFilePack.key = key;
        ddbFilePack.data =data;
        ddbFilePack.updateTime = updateTime;
        return ddbFilePack;
    }

    public String getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "DdbFilePack{" +
                "updateTime=" + updateTime +
                ", key='" + key + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

}
