/*
 * Request body for a 4G card subscription query, which Gson writes under the keys key, base_info
 * and device_list. deviceList starts empty, so callers can add devices directly, and an untouched
 * list is sent as an empty JSON array instead of being left out.
 */
package com.pw.app.ipcpro.model.server.card;

import com.google.gson.annotations.SerializedName;
import com.pw.app.ipcpro.model.server.ParamAccountInfo;
import com.pw.app.ipcpro.model.server.ParamDevice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Param4gCardSubscribe implements Serializable {
    @SerializedName("key")
    public String key;
    @SerializedName("base_info")
    public ParamAccountInfo baseInfo;
    @SerializedName("device_list")
    public List<ParamDevice> deviceList = new ArrayList<>();

    @Override
    public String toString() {
        return "Param4gCardSubscribe{" +
                "key='" + key + '\'' +
                "\n, baseInfo=" + baseInfo +
                "\n, deviceList=" + deviceList +
                '}';
    }
}
