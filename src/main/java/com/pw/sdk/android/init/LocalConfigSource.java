/*
 * Stores a server init-config JSON in an SpStore and reads parts of it back. saveConfig parses the
 * JSON and writes each section it finds under a fixed key. It also derives a PanoTypeEx-to-byte
 * map from lens_config and writes per-region and per-partner entries whose keys are a prefix plus
 * an upper-cased suffix. It sets the saved flag last. The getters read the same keys, and the
 * per-region ones upper-case their argument the same way, so lookups match writes whatever the
 * case of the caller's region.
 */
package com.pw.sdk.android.init;

import spstore.SpStore;

import android.text.TextUtils;

import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.util.JSONUtil;

import net.IpUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class LocalConfigSource implements IConfigSource{
    public final static String PW_SDK_CAMERA_TYPE = "PW_SDK_CAMERA_TYPE";
    public final static String PW_SDK_LENS_CONFIG = "PW_SDK_LENS_CONFIG";
    public final static String PW_SDK_MEDIA_MGR_IP_HEAD = "PW_SDK_MEDIA_MGR_IP_";
    public final static String PW_SDK_SERVER_IP = "PW_SDK_SERVER_IP";
    public final static String PW_SDK_SERVER_INIT_VERSION = "PW_SDK_SERVER_INIT_VERSION";
    public final static String PW_SDK_NET_TYPE = "PW_SDK_NET_TYPE";
    public final static String PW_SDK_BARREL_CORRECT_ALL = "PW_SDK_BARREL_CORRECT_ALL";
    public final static String PW_SDK_FUNC_DOWN_PPS = "PW_SDK_FUNC_DOWN_PPS";
    public final static String PW_SDK_SOFT_DECODER_MODEL = "PW_SDK_SOFT_DECODER_MODEL";
    public final static String PW_SDK_IOT_PRODUCT_LIST = "PW_SDK_IOT_PRODUCT_LIST";
    //键值需要转大写
    public final static String PW_SDK_PARTNER_DENY_HEAD = "PW_SDK_PARTNER_DENY_";
    public final static String PW_SDK_PING_LIST = "PW_SDK_PING_LIST";
    public final static String PW_SDK_PING_END_TIME = "PW_SDK_PING_END_TIME";
    public final static String PW_SDK_IOT_SERVER_IP_2 = "PW_SDK_IOT_server_ip_2";
    public final static String PW_SDK_TRIGGER_WEB_EVENTS = "PW_SDK_TRIGGER_WEB_EVENTS";
    public final static String PW_SERVER_MGR_IP = "PW_SERVER_MGR_IP";
    public final static String PW_SERVER_IP_WEB_CN = "PW_SERVER_IP_WEB_CN";
    public final static String PW_SERVER_IP_WEB_EN = "PW_SERVER_IP_WEB_EN";
    public final static String PW_THREE_OPER_TYPE = "PW_THREE_OPER_TYPE";
    public final static String PW_INIT_CONFIG_SAVED = "PW_INIT_CONFIG_SAVED";
    public static final String PW_INIT_CONFIG_SERVER_CODE_HEAD = "PW_INIT_CONFIG_SERVER_CODE_";
    public static final String PW_SERVER_DOMAIN_REGION = "svr_domain_region";

    /**
     * Every read and write goes through this store; the constructor rejects null, so no method
     * re-checks it.
     */
    private SpStore iStorageSp;
    public final static Object SyncSpLock = new Object();

    public LocalConfigSource(SpStore iStorageSp) {
        if (iStorageSp == null) {
            throw new NullPointerException("Create LocalConfigSource. iStorageSp is null.");
        }
        this.iStorageSp = iStorageSp;
    }

    /**
     * Converts the dotted address to an int with IpUtils and stores it under PW_SERVER_MGR_IP.
     * Null or empty input returns early and keeps the earlier value. The two-argument overload
     * below writes per-region strings under other keys instead.
     */
    public void saveLoginServerIp(String ipAddress) {
        if (ipAddress == null || ipAddress.isEmpty()) {
            return;
        }
        int ipInt = IpUtils.ipToInt(ipAddress);
        iStorageSp.putInt(PW_SERVER_MGR_IP, ipInt);
    }

    /**
     * Returns the int written by the one-argument saveLoginServerIp; what comes back when nothing
     * was stored is up to SpStore.
     */
    public int getMediaMgrIntIp() {
        return iStorageSp.getInt(PW_SERVER_MGR_IP);
    }

    /**
     * The region match is case-insensitive: "cn" upper-cases to "CN" and returns the CN domain,
     * while "US", any other value or null returns the EN domain.
     */
    public String getWebDomain(String region) {
        String webCn = iStorageSp.getString(PW_SERVER_IP_WEB_CN);
        String webEn = iStorageSp.getString(PW_SERVER_IP_WEB_EN);

        if (region == null) {
            return webEn;
        } else if (TextUtils.equals(region.toUpperCase(), "CN")) {
            return webCn;
        }
        return webEn;
    }

    /**
     * 解析配置json,并保持到sp中
     * @param json code域名的配置
     */
    public void saveConfig(String json, String region) {
        // Both arguments are required; if either is empty nothing is written, not even the region.
        if (TextUtils.isEmpty(region) || TextUtils.isEmpty(json)) {
            return;
        }

        // The region is stored before the JSON is parsed, so it is kept even when parsing yields
        // null and the method returns early.
        iStorageSp.putString(PW_SERVER_DOMAIN_REGION, region);
        JSONObject jsonObject = JSONUtil.newJSONObject(json);
        // An unparsable body stops here, so PW_INIT_CONFIG_SAVED is not set.
        if (jsonObject == null) {
            return;
        }

        // Each section is optional and written only when present, so a missing section leaves the
        // value from an earlier save in place.
        JSONArray cameraType = JSONUtil.getJSONArray(jsonObject, "camera_type");
        if (cameraType != null) {
            iStorageSp.putString(PW_SDK_CAMERA_TYPE, cameraType.toString());
        }

        JSONArray lensConfig = JSONUtil.getJSONArray(jsonObject, "lens_config");
        if (lensConfig != null) {
            iStorageSp.putString(PW_SDK_LENS_CONFIG, lensConfig.toString());
            int length = lensConfig.length();
            // Maps PanoTypeEx to its "byte" string and skips entries missing either field. For a
            // duplicate PanoTypeEx the later entry wins:
            // [{"PanoTypeEx":"5","byte":"2"},{"PanoTypeEx":"5","byte":"3"}] gives {"5":"3"}.
            JSONObject barrelCorrectAll = new JSONObject();
            for (int i = 0; i < length; i++) {
                JSONObject lensJson = lensConfig.optJSONObject(i);
                if (lensJson != null) {
                    String panoTypeEx = lensJson.optString("PanoTypeEx");
                    String index = lensJson.optString("byte");
                    if (!TextUtils.isEmpty(panoTypeEx) && !TextUtils.isEmpty(index)) {
                        try {
                            barrelCorrectAll.put(panoTypeEx, index);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Written only when at least one usable entry was found, so a lens_config with none
            // keeps the earlier map.
            if (barrelCorrectAll.length() > 0) {
                String barrelStr = barrelCorrectAll.toString();
                if (!TextUtils.isEmpty(barrelStr)) {
                    iStorageSp.putString(PW_SDK_BARREL_CORRECT_ALL, barrelStr);
                }
            }
        }

        JSONArray func_down_pps = JSONUtil.getJSONArray(jsonObject, "func_down_pps");
        if (func_down_pps != null) {
            iStorageSp.putString(PW_SDK_FUNC_DOWN_PPS, func_down_pps.toString());
        }

        JSONObject server_ip = JSONUtil.getJSONObject(jsonObject, "server_ip");
        if (server_ip != null) {
            String webcn = JSONUtil.getString(server_ip, "webcn");
            if (!TextUtils.isEmpty(webcn)) {
                iStorageSp.putString(PW_SERVER_IP_WEB_CN, webcn);
            }
            String weben = JSONUtil.getString(server_ip, "weben");
            if (!TextUtils.isEmpty(weben)) {
                iStorageSp.putString(PW_SERVER_IP_WEB_EN, weben);
            }
            // The whole server_ip object is stored as well as the two web domains taken from it.
            iStorageSp.putString(PW_SDK_SERVER_IP, server_ip.toString());
            //mediamgr
            Iterator<String> keys = server_ip.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if ("webcn".equals(key) || "weben".equals(key)) {
                } else {
                    String ipValue = server_ip.optString(key);
                    if (!TextUtils.isEmpty(ipValue))
                        saveLoginServerIp(key, ipValue);
                }
            }
        }
        //保存国内外域名返回的code
        String code = JSONUtil.getString(jsonObject, "domain");

        // The code is stored per region through saveServerCode, and getServerCode reads it back
        // with the same upper-cased key.
        if (!TextUtils.isEmpty(code)) {
            saveServerCode(region, code);
        }

        String version = JSONUtil.getString(jsonObject, "version");
        if (!TextUtils.isEmpty(version)) {
            iStorageSp.putString(PW_SDK_SERVER_INIT_VERSION, version);
        }

        JSONObject netType = JSONUtil.getJSONObject(jsonObject, "net_type");
        if (netType != null) {
            iStorageSp.putString(PW_SDK_NET_TYPE, netType.toString());
        }

        JSONObject server_2 = JSONUtil.getJSONObject(jsonObject, "IOT_server_ip_2");
        if (server_2 != null) {
            iStorageSp.putString(PW_SDK_IOT_SERVER_IP_2, server_2.toString());
        }

        JSONObject productList = JSONUtil.getJSONObject(jsonObject, "product_list");
        if (productList != null) {
            iStorageSp.putString(PW_SDK_IOT_PRODUCT_LIST, productList.toString());
        }

        JSONArray Soft_Decoder_Model = JSONUtil.getJSONArray(jsonObject, "Soft_Decoder_Model");
        if (Soft_Decoder_Model != null) {
            iStorageSp.putString(PW_SDK_SOFT_DECODER_MODEL, Soft_Decoder_Model.toString());
        }

        JSONObject ping_list = JSONUtil.getJSONObject(jsonObject, "ping_list");
        if (ping_list != null) {
            iStorageSp.putString(PW_SDK_PING_LIST, ping_list.toString());
        }

        String ping_end_time = JSONUtil.getString(jsonObject, "ping_end_time");
        // Only null is skipped here, unlike the isEmpty checks elsewhere, so an empty string from
        // getString still overwrites the stored value.
        if (ping_end_time != null) {
            iStorageSp.putString(PW_SDK_PING_END_TIME, ping_end_time);
        }

        JSONObject dnyConfig = JSONUtil.getJSONObject(jsonObject, "partner_deny");
        if (dnyConfig != null) {
            // Each partner key is saved with its suffix upper-cased and its value unchanged.
            // {"p1":"deny"} becomes PW_SDK_PARTNER_DENY_P1 = "deny", which isPartnerDeny then
            // reports as true.
            Iterator<String> keys = dnyConfig.keys();
            while (keys.hasNext()) {
                String tDenyKey = keys.next();
                if (tDenyKey != null) {
                    String denyStr = dnyConfig.optString(tDenyKey);
                    String keyStr = PW_SDK_PARTNER_DENY_HEAD + tDenyKey.toUpperCase();
                    iStorageSp.putString(keyStr, denyStr);
                }
            }
        }
        JSONObject webEvents = JSONUtil.getJSONObject(jsonObject,"trigger_web_events");
        if (ObjectUtil.isNotNull(webEvents)) {
            iStorageSp.putString(PW_SDK_TRIGGER_WEB_EVENTS, webEvents.toString());
        }
        // Reached only after a successful parse; isInitConfigSaved reads this flag.
        iStorageSp.putBoolean(PW_INIT_CONFIG_SAVED, true);
    }

    /**
     * 保存登陆ip
     */
    public void saveLoginServerIp(String extraRegion, String ipAddress) {
        // A null region is ignored. ipAddress is not checked here; saveConfig filters out empty
        // values before calling.
        if (extraRegion == null) return;

        String key = PW_SDK_MEDIA_MGR_IP_HEAD + extraRegion.toUpperCase();
        iStorageSp.putString(key, ipAddress);
    }

    /**
     * 保存服务器code
     */
    public void saveServerCode(String extraRegion, String serverCode) {
        if (extraRegion == null) return;
        String key = PW_INIT_CONFIG_SERVER_CODE_HEAD + extraRegion.toUpperCase();
        iStorageSp.putString(key, serverCode);
    }

    public boolean isInitConfigSaved() {
        return iStorageSp.getBoolean(PW_INIT_CONFIG_SAVED);
    }

    /**
     * 获取extraRegion 的Code
     */
    public String getServerCode(String extraRegion) {
        // Unlike getLoginServerIp there is no null check, so extraRegion must be non-null or
        // toUpperCase throws.
        String key = PW_INIT_CONFIG_SERVER_CODE_HEAD + extraRegion.toUpperCase();
        return iStorageSp.getString(key);
    }

    /**
     * 区域的具体ip和探测ip
     */
    public String getLoginServerIp(String extraRegion) {
        if (extraRegion == null) return null;
        String key = PW_SDK_MEDIA_MGR_IP_HEAD + extraRegion.toUpperCase();
        return iStorageSp.getString(key);
    }

    public String getServerVersion() {
        return iStorageSp.readString(PW_SDK_SERVER_INIT_VERSION);
    }

    public String getBarrelCorrectAll() {
        return iStorageSp.getString(PW_SDK_BARREL_CORRECT_ALL);
    }

    public String getConfigNetType() {
        return iStorageSp.getString(PW_SDK_NET_TYPE);
    }

    public String getGoogleProductList() {
        return iStorageSp.readString(PW_SDK_IOT_PRODUCT_LIST);
    }

    /**
     * The match is case-insensitive on partner. The result is true only when the stored value is
     * exactly "deny"; a missing entry or any other value gives false.
     */
    public boolean isPartnerDeny(String partner){
        if (partner == null) {
            return false;
        }
        String denyKeyStr = PW_SDK_PARTNER_DENY_HEAD + partner.toUpperCase();
        String isDeny = iStorageSp.getString(denyKeyStr);
        return TextUtils.equals(isDeny, "deny");
    }

    public String getThreeOper() {
        return iStorageSp.getString(PW_THREE_OPER_TYPE);
    }

    //保存三运营商用户网络类型
    public void saveThreeOper(String value) {
        // Stored as given, with no validation or null check.
        iStorageSp.putString(PW_THREE_OPER_TYPE, value);
    }

    public String getTriggerWebEvents() {
        return iStorageSp.getString(PW_SDK_TRIGGER_WEB_EVENTS);
    }

    public String getServerDomainRegion() {
        return iStorageSp.getString(PW_SERVER_DOMAIN_REGION);
    }
}
