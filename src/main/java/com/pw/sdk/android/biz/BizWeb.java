/*
 * Resolves web gateway base URLs and derives an hourly web key for the app's web pages. getGateway
 * first looks up a gateway id in a JSON configuration string and falls back to the built-in
 * sMapGateWay table when the config lacks it. genWebKey formats a GMT hour stamp, then alternates
 * convertString digit substitution with MD5 hashing twice. The nested classes hold endpoint paths
 * and the query-parameter names and values used by H5 event URLs, which getH5EventPValue reads.
 */
package com.pw.sdk.android.biz;

import android.text.TextUtils;

import app.date.TimeFormatter;

import com.pw.sdk.android.crypto.Md5Util;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.android.util.WebUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import logging.Logger;

import org.json.JSONObject;

@SuppressWarnings({"unused"})
public final class BizWeb {
    private static final String TAG = "BizWeb";

    /**
     * oversea
     */
    @SuppressWarnings("WeakerAccess")
    public static final String WEB_SUPPORT_EN = "web_support_en";

    public static final String WEB_SUPPORT_URL_EN = "https://support.vendor.example";

    /**
     * web cloud
     */
    @SuppressWarnings("WeakerAccess")
    public static final String WEB_CLOUD_EN = "web_cloud_en";

    public static final String WEB_PAYMENT_URL_EN = "https://payen.vendor.example";

    /**
     * domestic
     */
    @SuppressWarnings("WeakerAccess")
    public static final String WEB_SUPPORT_CN = "web_support_cn";

    public static final String WEB_SUPPORT_URL_CN = "https://support.vendor-cn.example:20443";

    /**
     * web cloud
     */
    @SuppressWarnings("WeakerAccess")
    public static final String WEB_CLOUD_CN = "web_cloud_cn";

    public static final String WEB_PAYMENT_URL_CN = "https://payment.vendor-cn.example:20001";

    /**
     * 客服平台
     */
    @SuppressWarnings("WeakerAccess")
    public static final String CUSTOMER_SERVICE_CN = "customer_service_cn";

    @SuppressWarnings("WeakerAccess")
    public static final String CUSTOMER_SERVICE_EN = "customer_service_en";

    @SuppressWarnings("WeakerAccess")
    public static final String SPECIFIC_NEXHT_HOME ="specific_nexht_home";

    @SuppressWarnings("WeakerAccess")
    public static final String WEB_DATA_ACCESS_EN = "web_data_access_en";

    @SuppressWarnings("WeakerAccess")
    public static final String WEB_DATA_ACCESS_CN = "web_data_access_cn";

    // Fallback table for getGateway, keyed by the gateway id constants above; both
    // customer-service ids share one URL from Api. An id missing both here and in the config makes
    // getGateway return null.
    private static final HashMap<String, String> sMapGateWay = new HashMap<String, String>() {{
        put(WEB_SUPPORT_CN, WEB_SUPPORT_URL_CN);
        put(WEB_SUPPORT_EN, WEB_SUPPORT_URL_EN);
        put(WEB_CLOUD_CN, WEB_PAYMENT_URL_CN);
        put(WEB_CLOUD_EN, WEB_PAYMENT_URL_EN);
        put(WEB_DATA_ACCESS_CN, "https://appcn.camcloud.example:20443");
        put(WEB_DATA_ACCESS_EN, "https://appint.camcloud.example");
        put(SPECIFIC_NEXHT_HOME, "https://www.brandsite.example");
        put(CUSTOMER_SERVICE_CN, Api.BASE_IPC365_8990_URL_PRODUCE);
        put(CUSTOMER_SERVICE_EN, Api.BASE_IPC365_8990_URL_PRODUCE);
    }};

    // srcRepo and dstRepo are parallel: the digit at index j of srcRepo is replaced by the
    // character at index j of dstRepo, so both must keep the same length.
    static String srcRepo = "0123456789";

    static String dstRepo = "cypadmfzjh";  //最终被视作被替换的字符串

    // Returns a string of the same length in which each digit d becomes dstRepo.charAt(d) and
    // every other character is copied unchanged; a null input yields an empty string, not null.
    static String convertString(String orign) {
        if (orign == null) {
            return "";
        }

        char[] dst = new char[orign.length()];

        int len = orign.length();

        for (int i = 0; i < len; i++) {
            // The range check keeps non-digits out of the inner lookup; because srcRepo lists all
            // ten digits, each digit finds exactly one match and no dst slot is left unset.
            if ((orign.charAt(i) >= '0') && (orign.charAt(i) <= '9')) {
                for (int j = 0; j < srcRepo.length(); j++) {
                    if (orign.charAt(i) == srcRepo.charAt(j)) {
                        dst[i] = dstRepo.charAt(j);
                    }
                }
            } else {
                dst[i] = orign.charAt(i);
            }
        }

        return new String(dst);
    }

    /** 根据当前时间生成Web的Key
     * @return 生成的Key
     */
    public static String genWebKey() {
        // Uses the current wall-clock time, so the key only changes when the GMT hour changes.
        return genWebKey(System.currentTimeMillis());
    }

    /**
     * 作为传递参数用的重载接口
     *
     * @param inputMethodHour 毫秒级时间参数
     * @return 生成的Key
     */
    public static String genWebKey(long inputMethodHour) {
        // The yyyyMMddHH pattern in GMT drops minutes and seconds, so every millisecond value
        // within the same GMT hour gives the same ten-character stamp and hence the same key,
        // whatever the device time zone.
        String key = TimeFormatter.formatMillisFull("yyyyMMddHH", inputMethodHour, TimeZone.getTimeZone("GMT"), Locale.ENGLISH);
        Logger.log("[BizWeb]genWebKey() input = [" + inputMethodHour + "], key = [" +  key + "].");
        // Order matters: substitute digits, hash, substitute the digits in the hash text, hash
        // again; changing any step or its order produces a different key.
        key = convertString(key);
        key = Md5Util.hashStr(key);
        key = convertString(key);
        key = Md5Util.hashStr(key);
        return key;
    }

    public static final String DEEP_LINK_INSTAGRAM_REDIRECT = "https://support.vendor.example/Survey/start?t=f07c9269e5b8316a";
    public static final String DEEP_LINK_INSTAGRAM = "https://www.instagram.com/example_brand/";
    /**
     * 获取归属的Web网关
     *
     * @param stringData  配置信息
     * @param pwGatewayId 网关id
     * @return 返回网关
     */
    public static String getGateway(String stringData, @PwGateway String pwGatewayId) {
        // A non-empty config value wins; an empty or unparsable config string, or a missing or
        // empty entry for the id, drops through to the built-in table.
        String url = null;
        if (!TextUtils.isEmpty(stringData)) {
            JSONObject basicJson = JSONUtil.newJSONObject(stringData);
            if (basicJson != null) {
                url = JSONUtil.getString(basicJson, pwGatewayId);
            }
        }

        if (TextUtils.isEmpty(url)) {
            // 回退
            url = sMapGateWay.get(pwGatewayId);
        }

        return url;
    }

    // Marker for gateway id parameters; with SOURCE retention it is not kept in the class file and
    // declares no allowed values, so it does not restrict which strings are passed.
    @Retention(RetentionPolicy.SOURCE)
    public @interface PwGateway {
    }

    // Endpoint constants: entries starting with '/' are paths to append to a base URL,
    // ABILITY_MALL_QUERY_ABILITY_STATUS is already joined to BASE_IPC365_8990_URL_PRODUCE, and the
    // customer-service and H5 callback URLs end in '?' ready for a query string.
    public static class Api {

        public static final String BASE_IPC365_8990_URL_PRODUCE = "http://cl-gateway.camcloud.example:8990";
        public static final String BUSSINESS_ABILITY_IMAGE_ENHANCE_FREE_COUNT = "/ability-mall/bussiness/timageimprovechangerecord/checkHasGotFreeImageImproveCount";
        public static final String BUSSINESS_ABILITY_TIME_SCALE_FREE_COUNT = "/ability-mall/bussiness/ttimescalechangerecord/checkHasGotFreeTimescaleCount";
        public static final String ABILITY_MALL_QUERY_ABILITY_STATUS = BASE_IPC365_8990_URL_PRODUCE + "/ability-mall/bussiness/tabilitydevicestatus/queryAbilityStatus";

        public static final String BUSSINESS_FEEDBACK= "/customer-service/bussiness/tfeedback";
        public static final String BUSSINESS_BIND_LOG = "/customer-service/bussiness/tbindlog";
        public static final String BUSSINESS_SAVE_PLAY_LOG= "/customer-service/bussiness/es/savePlayLog";
        public static final String CUSTOMER_SERVICE_URL = "http://4gmall.camcloud.example:8186/#/customerWorkOrderList?";
        public static final String CUSTOMER_SERVICE_URL_YUAN_LI = "http://4gmall.camcloud.example:8192/#/customerWorkOrderList?";
        public static final String Delete_Account_Url_EN = "https://payen.vendor.example/Api/Api_cancellation_account";
        public static final String Delete_Account_Url_CN = "https://payment.vendor-cn.example:20001/Api/Api_cancellation_account";
        public static final String H5_EVENT_CALLBACK = "https://payen.vendor.example/event?";
        public static final String SUPPORT_SENDFEEDBACK = "/Support/sendFeedback";
        public static final String INQUIRE_ABOUT_RELATED_PRODUCTS = "/Query/products";
        public static final String CLOUD_STORAGE_ADDING_DEVICES_PLAN = "/Api/joinPlan";
        public static final String Solar_Energy_Tip_GET_URL = "/customer-service/bussiness/tsolarpanelguideconfig/page";

        /**
         * Format string with six positional arguments in this order: userInfo, lan, appCode, zone,
         * deviceInfoList, ver; callers of String.format must pass them in that order.
         */
        public static final String NEW_CLOUD_NET_PARAM = "userInfo=%1$s&lan=%2$s&appCode=%3$s&zone=%4$s&deviceInfoList=%5$s&ver=%6$s";
    }

    public static class H5EventTypeClassification {

        public static final String WINDOW_OPEN_EVENT = "window_open_event";

        public static final String GENERAL_EVENT = "general_event";
    }

    // Query-parameter names found in H5 event URLs; getH5EventPValue reads TYPE_CLASSIFICATION and
    // P.
    public static class H5EventQueryParam {

        public static final String TYPE = "type";

        public static final String P = "p";

        public static final String COVERED = "covered";

        public static final String CALLBACK = "callback";

        public static final String TYPE_CLASSIFICATION = "type_classification";
    }

    // Event type string constants; nothing in BizWeb itself reads them.
    public static class H5EventType {

        public static final String WINDOW_CLOSE = "window_close";

        public static final String WINDOW_OPEN_WORK_ORDER = "window_open_work_order";

        public static final String WINDOW_OPEN_FAQ = "window_open_faq";

        public static final String DEV_LOG = "dev_log";

        public static final String WINDOW_OPEN_HOMEV_REPLACEMENT = "window_open_homev_replacement";

        public static final String DEVICE_PLAYBACK = "dev_playback";

        public static final String TO_CONTACT_US = "to_contact_us";

        public static final String NIGHT_VISION_SERVICE = "night_vision_service";

        public static final String NIGHT_VISION_TRIAL = "night_vision_trial";
    }

    // Returns the p parameter only for URLs whose type_classification is window_open_event; a null
    // URL or a different or missing classification gives null, and a matching URL without p also
    // gives null.
    public static String getH5EventPValue(String url){
        if (url == null)
            return null;
        Map<String, String> queryMap=WebUtil.getParameter(url);
        String typeClassification = queryMap.get(H5EventQueryParam.TYPE_CLASSIFICATION);
        // Calling equals on the constant keeps a missing classification (null) from throwing.
        if (!H5EventTypeClassification.WINDOW_OPEN_EVENT.equals(typeClassification)){
            return null;
        }
        String p = queryMap.get(H5EventQueryParam.P);
        return p;
    }
}
