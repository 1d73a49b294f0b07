/*
 * Describes a device as exchanged with a server: its uuid, numeric id, name, type, firmware
 * version, server, state and attribute string, all bound by Gson to JSON keys. It is Serializable
 * and is the base class of ParamDevice4g, which adds cellular fields. The uuid key is upper-case
 * UUID, while the other keys are snake_case.
 */
package com.pw.app.ipcpro.model.server;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParamDevice implements Serializable {

    /**
     * Gson matches keys by exact case, so only a JSON key written UUID fills this field, and a
     * lower-case uuid key is ignored.
     */
    @SerializedName(value = "UUID")
    private String uuid;
    /**
     * Reads 0 when device_id is absent.
     */
    @SerializedName("device_id")
    private int deviceId;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("device_type")
    private String deviceType;
    @SerializedName("firmware_ver")
    private String firmwareVer;
    @SerializedName("server")
    private String server;
    /**
     * Kept as a string rather than a number, so whatever text the JSON sends is stored without
     * parsing.
     */
    @SerializedName("device_state")
    private String deviceState;
    /**
     * Also kept as raw text; nothing in this class splits or parses it.
     */
    @SerializedName("dev_attr")
    private String devAttr;

    public String getDevAttr() {
        return devAttr;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceState() {
        return deviceState;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public String getServer() {
        return server;
    }

    public String getUuid() {
        return uuid;
    }

    public void setDevAttr(String devAttr) {
        this.devAttr = devAttr;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceState(String deviceState) {
        this.deviceState = deviceState;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Lists all eight fields in declaration order. ParamDevice4g does not override this
        // method, so the subclass's own fields never appear in the output.
        return "ParamDevice{" +
                "uuid='" + uuid + '\'' +
                ", deviceId=" + deviceId +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", firmwareVer='" + firmwareVer + '\'' +
                ", server='" + server + '\'' +
                ", deviceState='" + deviceState + '\'' +
                ", devAttr='" + devAttr + '\'' +
                '}';
    }
}
