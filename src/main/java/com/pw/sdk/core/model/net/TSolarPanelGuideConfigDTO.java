/*
 * Read-only record of the solar panel guide setting for one app and region, with an int enable
 * flag and a guide url.
 */
package com.pw.sdk.core.model.net;

/**
 * 太阳能板引导配置
 */
public class TSolarPanelGuideConfigDTO {

    private int appCode;
    private String appname;
    private String region;
    /**
     * An int, not a boolean; nothing here defines which values mean on, and it starts at 0.
     */
    private int enable;
    private String guideUrl;

    public TSolarPanelGuideConfigDTO() {
    }

    public int getAppCode() {
        return appCode;
    }

    public String getAppname() {
        return appname;
    }

    public String getRegion() {
        return region;
    }

    public int getEnable() {
        return enable;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    @Override
    public String toString() {
        return "TSolarPanelGuideConfigDTO{" +
                "appCode=" + appCode +
                ", appname=" + appname +
                ", region=" + region +
                ", enable=" + enable +
                ", guideUrl=" + guideUrl +
                '}';
    }
}
