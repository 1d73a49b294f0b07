/*
 * Carries the body of a local-network bind reply: a state code, product type and version, server
 * code, numeric id and MAC string.
 */
package com.pw.sdk.core.jni.bind;

import java.io.Serializable;

/**
 * Only getters are declared and no method here assigns a field, so an instance made with the
 * default constructor reports 0 or null for each field until code outside this class fills it.
 */
public class PwLanBindBodyResp implements Serializable {
    private int state;
    private String productType;
    private String productVersion;
    private String serverCode;
    private int cameraId;
    private String mac;

    public int getCameraId() {
        return cameraId;
    }

    public String getMac() {
        return mac;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public String getServerCode() {
        return serverCode;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "PwLanBindBodyResp{" +
                "state=" + state +
                ", productType='" + productType + '\'' +
                ", productVersion='" + productVersion + '\'' +
                ", serverCode='" + serverCode + '\'' +
                ", cameraId=" + cameraId +
                ", mac='" + mac + '\'' +
                '}';
    }
}
