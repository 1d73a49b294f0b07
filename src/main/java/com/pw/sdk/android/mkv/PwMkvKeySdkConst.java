/*
 * Key prefixes for MMKV storage and time-unit constants. Prefixes ending in an underscore are
 * completed by callers with an id, as PwMkvSdkHelper does. Keys without one, such as the country
 * code, are single global entries.
 */
package com.pw.sdk.android.mkv;

public interface PwMkvKeySdkConst {
    /**
     * 创建时间
     */
    String MKey_userRegisterTime = "key_userRegisterTime_";  // + userId


    String MKey_devFunFeatureData = "key_devFunFeatureData_";
    /**
     * PwMkvSdkHelper appends userId and devId joined by a dash, for example user 7 and device 42
     * give "key_cloudOrderData_7-42".
     */
    String MKey_cloudOrderData = "key_cloudOrderData_";  // + userId + devId

    String MKey_devTfCardStateData = "key_devTfCardStateData_";  // + devId

    /**
     * 用户国别码
     */
    String MKey_countyCode = "key_countyCode";
    /**
     * 用户的合作商号
     */
    String MKey_userPartnerNumber = "key_userPartnerNumber_";  // + userId

    /**
     * 指定共享设备支持的功能
     */
    String MKey_sharedDevSupportFunFeature = "key_sharedDevSupportFunFeature_"; // + devId

    /**
     * 账号登录信息
     */
    String MKey_accountLoginResp = "key_accountLoginResp_"; // + appCode


    /**
     * 时间常量
     */

    long TIM_ONE_MINUTE_SECOND = 60;

    long TIM_ONE_HOUR_SECOND = 60 * TIM_ONE_MINUTE_SECOND;

    long TIM_ONE_DAY_SECOND = 24 * TIM_ONE_HOUR_SECOND;

    /**
     * All constants are long, so products past the int range stay exact: one month is 30 × 86,400
     * = 2,592,000 s, and in milliseconds 2,592,000,000, above the int maximum of 2,147,483,647.
     */
    long TIM_ONE_MONTH_SECOND = 30 * TIM_ONE_DAY_SECOND;

    long TIM_ONE_MINUTE_MS = 1000 * TIM_ONE_MINUTE_SECOND;

    long TIM_ONE_HOUR_MS = 1000 * TIM_ONE_HOUR_SECOND;

    long TIM_ONE_DAY_MS = 1000 * TIM_ONE_DAY_SECOND;

    long TIM_ONE_MONTH_MS = 1000 * TIM_ONE_MONTH_SECOND;

    long TIM_ONE_HOUR_MINUTE = 60;

    long TIM_ONE_DAY_MINUTE = 24 * TIM_ONE_HOUR_MINUTE;
}
