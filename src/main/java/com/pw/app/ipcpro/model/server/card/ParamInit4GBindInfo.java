/*
 * Gson-mapped parameter object that carries account info under base_info, a key, a source tag and
 * a device list, through private fields with plain accessors. The field comment and the two string
 * constants give bind and other as the values for source. The setter stores any string without
 * checking it.
 */
package com.pw.app.ipcpro.model.server.card;

import com.google.gson.annotations.SerializedName;
import com.pw.app.ipcpro.model.server.ParamAccountInfo;
import com.pw.app.ipcpro.model.server.ParamDevice;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ParamInit4GBindInfo implements Serializable {
    /**
     * These are the values for source. Source has no members and RetentionPolicy.SOURCE keeps it
     * only in source code, so nothing in this class holds source to these two strings.
     */
    public static final String SOURCE_BIND = "bind";
    public static final String SOURCE_OTHER = "other";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {
    }

    @SerializedName("base_info")
    private ParamAccountInfo baseInfo;
    @SerializedName("key")
    private String key;
    /**
     * application source，bind or other
     */
    @SerializedName("source")
    private String source;
    /**
     * Starts as an empty list, so getDeviceList can be added to at once. setDeviceList replaces
     * the list, and passing null would make Gson's default output drop the device_list key.
     */
    @SerializedName("device_list")
    private List<ParamDevice> deviceList = new ArrayList<>();

    public ParamAccountInfo getBaseInfo() {
        return baseInfo;
    }

    public List<ParamDevice> getDeviceList() {
        return deviceList;
    }

    public String getKey() {
        return key;
    }

    public String getSource() {
        return source;
    }

    public void setBaseInfo(ParamAccountInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setDeviceList(List<ParamDevice> deviceList) {
        this.deviceList = deviceList;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "ParamInit4GBindInfo{" +
                "baseInfo=" + baseInfo +
                ", deviceList=" + deviceList +
                ", key='" + key + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
