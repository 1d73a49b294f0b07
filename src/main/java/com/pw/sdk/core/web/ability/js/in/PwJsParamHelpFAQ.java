/*
 * Holds the string fields passed to open the help FAQ page; nothing is checked, so any payload
 * counts as valid and every getter may return null.
 */
package com.pw.sdk.core.web.ability.js.in;

/**
 * 打开帮助 FAQ 页面的参数
 */
public class PwJsParamHelpFAQ implements ItrJsParam {

    private String name;
    private String user_id;
    private String key;
    private String app_id;
    private String region;
    private String category;
    private String lan;
    private String app_version;
    private String device_info_list;
    private String anchor;
    private String scenes;
    private String extra;

    /**
     * The no-argument constructor leaves every field null until something fills them.
     */
    public PwJsParamHelpFAQ() {
    }

    public String getName() {
        return name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getKey() {
        return key;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getRegion() {
        return region;
    }

    public String getCategory() {
        return category;
    }

    public String getLan() {
        return lan;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getDevice_info_list() {
        return device_info_list;
    }

    public String getAnchor() {
        return anchor;
    }

    public String getScenes() {
        return scenes;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public boolean isValid() {
        // Always true: none of the fields is required, so a caller must cope with each getter
        // returning null.
        return true;
    }

    @Override
    public String toString() {
        // Fields are joined without quotes, so a null field prints as null and an empty one leaves
        // nothing after its equals sign; key is printed like every other field.
        return "PwJsParamHelpFAQ{" +
                "name=" + name +
                ", user_id=" + user_id +
                ", key=" + key +
                ", app_id=" + app_id +
                ", region=" + region +
                ", category=" + category +
                ", lan=" + lan +
                ", app_version=" + app_version +
                ", device_info_list=" + device_info_list +
                ", anchor=" + anchor +
                ", scenes=" + scenes +
                ", extra=" + extra +
                '}';
    }
}
