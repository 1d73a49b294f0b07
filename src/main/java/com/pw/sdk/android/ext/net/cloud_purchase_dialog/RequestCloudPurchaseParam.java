/*
 * Carries the parameters of a cloud purchase request as twelve plain String fields, each with one
 * getter and one setter and no validation or defaults. A caller creates it with the empty
 * constructor, fills whichever fields the request needs through the setters, and reads them back
 * through the getters. Any field that is never set stays null. The fields keep their snake_case
 * names, and each accessor pair maps to exactly one field.
 */
package com.pw.sdk.android.ext.net.cloud_purchase_dialog;

public class RequestCloudPurchaseParam {
    private String name;
    private String key;
    private String lan;
    private String app_id;
    private String region;
    private String api_version;
    private String api_type;
    /**
     * Despite its name this is a single String, stored exactly as given, so any list encoding is
     * up to whoever sets it.
     */
    private String device_info_list;
    private String user_id;
    private String debug;
    private String app_version;
    private String item;


    /**
     * Leaves every field null, so a value appears only once its setter is called.
     */
    public RequestCloudPurchaseParam() {
    }

    public String getApi_type() {
        return api_type;
    }

    public void setApi_type(String api_type) {
        this.api_type = api_type;
    }

    public String getApi_version() {
        return api_version;
    }

    public void setApi_version(String api_version) {
        this.api_version = api_version;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getDebug() {
        return debug;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }

    public String getDevice_info_list() {
        return device_info_list;
    }

    public void setDevice_info_list(String device_info_list) {
        this.device_info_list = device_info_list;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLan() {
        return lan;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, each wrapped in single quotes, so an unset
        // field shows as 'null' instead of being left out; for example, setting only name to "x"
        // gives name='x', key='null', and so on.
        return "RequestCloudPurchaseParam{" +
                "name='" + name + '\'' +
                ", key='" + key + '\'' +
                ", lan='" + lan + '\'' +
                ", app_id='" + app_id + '\'' +
                ", region='" + region + '\'' +
                ", api_version='" + api_version + '\'' +
                ", api_type='" + api_type + '\'' +
                ", device_info_list='" + device_info_list + '\'' +
                ", user_id='" + user_id + '\'' +
                ", debug='" + debug + '\'' +
                ", app_version='" + app_version + '\'' +
                ", item='" + item + '\'' +
                '}';
    }

}
