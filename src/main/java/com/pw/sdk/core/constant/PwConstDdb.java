/*
 * Holds three string keys; two of the key values share the prefix app_conf_ followed by a number.
 */
package com.pw.sdk.core.constant;

public class PwConstDdb {

    //国家工业频率
    public static final String KEY_COUNTRY_INDUSTRIAL_FREQUENCY = "country_industrial_frequency";

    //客户端自定义主菜单
    public static final String KEY_APP_CUSTOM_MENU_CONTROL = "app_conf_1_custom_menu_control";

    public static final String KEY_BRAND_LIST = "app_conf_5_brand_list";
}
