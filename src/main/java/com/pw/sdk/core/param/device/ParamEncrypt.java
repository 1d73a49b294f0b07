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

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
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
