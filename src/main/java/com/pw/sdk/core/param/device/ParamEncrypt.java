/*
 * Holds the device id, key and MAC for stream encryption, set once through the three-argument
 * constructor; with no setters or getters, only toString exposes them afterwards.
 */
package com.pw.sdk.core.param.device;

/**
 * 码流加密参数
 */
public class ParamEncrypt {

    private int deviceId;
    private String key;
    private String mac;

    public ParamEncrypt() {
    }

    public ParamEncrypt(int deviceId, String key, String mac) {
        this.deviceId = deviceId;
        this.key = key;
        this.mac = mac;
    }

    @Override
    public String toString() {
        return "ParamEncrypt{" +
                "deviceId=" + deviceId +
                ", key=" + key +
                ", mac=" + mac +
                '}';
    }
}
