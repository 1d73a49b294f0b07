/*
 * Holds initialization values: an app key and app code, a language, an API type, a
 * supported-module value, a work folder, a time offset, a server version and a region code. The
 * constructors fix the first seven values. Only serverVersion and regionCode have setters, so the
 * other values change only by building a new object. clone returns a shallow copy.
 */
package com.pw.sdk.core.param.sys;

import android.util.Log;

public class ParamInit implements Cloneable {
    private String appKey;
    private int appCode;
    private String language;
    private String apiType;

    private int supportModule;
    private String workFolder;
    private int timeOffset;

    // 服务端版本号
    private String serverVersion;

    // 地区码
    private String regionCode;

    /**
     * Leaves regionCode and serverVersion null; use the eight-argument form or setRegionCode to
     * give a region.
     */
    public ParamInit(String appKey, int appCode, String language, String apiType,
                     int supportModule, String workFolder, int timeOffset) {
        this.appKey = appKey;
        this.appCode = appCode;
        this.language = language;
        this.apiType = apiType;
        this.supportModule = supportModule;
        this.workFolder = workFolder;
        this.timeOffset = timeOffset;
    }

    /**
     * Works like the seven-argument constructor and also sets regionCode. serverVersion still
     * starts null and is set only through setServerVersion.
     */
    public ParamInit(String appKey, int appCode, String language, String apiType,
                     int supportModule, String workFolder, int timeOffset, String regionCode) {
        this.appKey = appKey;
        this.appCode = appCode;
        this.language = language;
        this.apiType = apiType;
        this.supportModule = supportModule;
        this.workFolder = workFolder;
        this.timeOffset = timeOffset;
        this.regionCode = regionCode;
    }

    /**
     * Leaves every string null and every int 0. Those fields have no setters, so the object stays
     * that way except for serverVersion and regionCode.
     */
    public ParamInit() {
    }

    public String getApiType() {
        return apiType;
    }

    public int getAppCode() {
        return appCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getLanguage() {
        return language;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public int getSupportModule() {
        return supportModule;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public String getWorkFolder() {
        return workFolder;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    @Override
    public String toString() {
        return "ParamInit{" +
                "appKey='" + appKey + '\'' +
                ", appCode=" + appCode +
                ", language='" + language + '\'' +
                ", apiType='" + apiType + '\'' +
                ", supportModule=" + supportModule +
                ", workFolder='" + workFolder + '\'' +
                ", timeOffset=" + timeOffset +
                ", serverVersion='" + serverVersion + '\'' +
                ", regionCode='" + regionCode + '\'' +
                '}';
    }

    @Override
    public ParamInit clone() {
        ParamInit clone = null;
        try {
            // Object.clone copies every field, including serverVersion and regionCode set after
            // construction, and the copy shares the same String objects.
            clone = (ParamInit) super.clone();
        } catch (Exception e) {
            // A failure is only logged, and execution continues to the field-by-field copy so that
            // the method still returns a non-null object.
            Log.i("PwAccountLoginResp", " clone - Exception: " + e);
        }
        if (clone == null) {
            // super.clone() 失败时逐个字段复制
            ParamInit cloneInit = new ParamInit();

            cloneInit.appKey = this.appKey;
            cloneInit.appCode = this.appCode;

            cloneInit.language = this.language;
            cloneInit.apiType = this.apiType;

            cloneInit.supportModule = this.supportModule;

            cloneInit.workFolder = this.workFolder;
            cloneInit.timeOffset = this.timeOffset;
            cloneInit.serverVersion = this.serverVersion;

            cloneInit.regionCode = this.regionCode;
            clone = cloneInit;
        }
        return clone;
    }
}
