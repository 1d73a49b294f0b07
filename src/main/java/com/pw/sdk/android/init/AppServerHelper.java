/*
 * Keeps three server conf sets for the app in the final conf* fields: region server addresses,
 * country-to-region codes and per-network-type IPs. It also fetches two raw JSON sets, web events
 * and the app's product list, on demand. For each conf set, an implCheckLoad* method picks one
 * source in a fixed order. That order is the value already held, then the copy stored through
 * PwMkvUtil while isLocalDataTimeExpire accepts it, then the remote conf, then an expired stored
 * copy, and last the built-in tables below. Only remote data (sourceType 1) is ever written back
 * to storage, stamped with its save time. setAppId must run before the product-list methods, and
 * the net-type set should be loaded before getMatch3NetCommuNetType matches against it.
 */
package com.pw.sdk.android.init;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizIpUtil;
import com.pw.sdk.android.mkv.PwMkvUtil;
import com.pw.sdk.core.model.ddb.DdbStringResp;
import com.pw.sdk.core.model.server.PwNetTypeIp;
import com.pw.sdk.core.model.server.PwNetTypeIpInfo;
import com.pw.sdk.core.model.server.PwProductListInfo;
import com.pw.sdk.core.model.server.PwRegionServerCode;
import com.pw.sdk.core.model.server.PwRegionServerCodeInfo;
import com.pw.sdk.core.model.server.PwRegionServerIpInfo;
import com.pw.sdk.core.model.server.PwRegionSeverIp;
import com.pw.sdk.core.model.server.PwServerInfoBase;
import com.pw.sdk.core.model.server.PwWebEventInfo;

import java.net.InetAddress;
import java.util.Iterator;

import logging.Logger;

import org.json.JSONObject;

/**
 * app服务器IP获取帮助类
 * sourceType: 1 服务器数据, 2 本地数据, 3 默认数据
 */
public class AppServerHelper {

    public static final String TAG = "AppServerHelper";

    /**
     * 本地conf数据保存的天数
     */
    public static final long LOCAL_DATA_KEEP_DAYS = 7;

    /**
     * 用于联网判断网络状态的服务器的地址 (this machine: the cloud is the in-memory stand-in)
     */
    public static final String DNS_TEST_3NET_COMMU_URL = BizIpUtil.LOCAL_127_IP;

    /**
     * 本地KEY：网络类型和IP数据
     */
    static final String LOCAL_KEY_NET_TYPE_IP = "local_key_net_type_ip";
    /**
     * 本地KEY：区域服务器
     */
    static final String LOCAL_KEY_REGION_SERVER_IP = "local_key_region_server_ip";
    /**
     * 本地KEY：国家代码和区域服务器
     */
    static final String LOCAL_KEY_REGION_SERVER_CODE = "local_key_region_server_code";
    /**
     * 本地KEY：一个APP的所有产品列表
     */
    static final String LOCAL_KEY_PRODUCT_LIST = "local_key_product_list_";
    /**
     * 本地KEY：触发web事件的数据
     */
    static final String LOCAL_KEY_WEB_EVENTS = "local_key_web_events";

    /**
     * 默认的各网络类型IP
     */
    static final String DEF_CONF_NET_TEL_IP = "203.0.113.1";
    /**
     * These fallback IPs feed two paths: the rows of DEF_CONF_NET_TEL_IP_MAP, and
     * requestConfNetTypeIpInfo when the remote value for a known net-type key is empty. Editing
     * one constant here changes both.
     */
    static final String DEF_CONF_NET_CNC_IP = "203.0.113.2";
    static final String DEF_CONF_NET_CMC_IP = "203.0.113.3";
    static final String DEF_CONF_NET_EDU_IP = "203.0.113.4";
    static final String DEF_CONF_NET_WLD_IP = "203.0.113.5";

    /**
     * 默认的cn/en WEB服地址
     */
    static final String DEF_CONF_WEB_CN_REGION_IP = "appcn.vendor.example:20443";
    /**
     * The cn address carries an explicit port and the en one carries none. Both are copied
     * verbatim into webCnServerIp and webEnServerIp by loadDefConfRegionServerIpInfo.
     */
    static final String DEF_CONF_WEB_EN_REGION_IP = "appint.vendor.example";

    /**
     * Each row is {net type number as text, name, ip}. loadDefConfNetTypeIpInfo parses the first
     * column with Integer.parseInt, so it must stay a decimal integer string. The numbers 1 to 5
     * are the same ones requestConfNetTypeIpInfo assigns to net_tel, net_cnc, net_cmc, net_edu and
     * net_world.
     */
    static final String[][] DEF_CONF_NET_TEL_IP_MAP = {
            {String.valueOf(1), "net_tel", DEF_CONF_NET_TEL_IP},
            {String.valueOf(2), "net_cnc", DEF_CONF_NET_CNC_IP},
            {String.valueOf(3), "net_cmc", DEF_CONF_NET_CMC_IP},
            {String.valueOf(4), "net_edu", DEF_CONF_NET_EDU_IP},
            {String.valueOf(5), "net_world", DEF_CONF_NET_WLD_IP}
    };

    /**
     * Rows are {region key, ip}, copied in this order into serverIpList by
     * loadDefConfRegionServerIpInfo. The six keys here are exactly the region values that appear
     * in DEF_CONF_REGION_SERVER_CODE_MAP.
     */
    static final String[][] DEF_CONF_REGION_SERVER_IP_MAP = {
            {"sh", "203.0.113.6"},
            {"fr", "203.0.113.7"},
            {"sg", "203.0.113.8"},
            {"sp", "203.0.113.9"},
            {"ca", "203.0.113.5"},
            {"ru", "203.0.113.10"},
    };

    /**
     * Rows are {country code, region key}, copied in this order into serverCodeList by
     * loadDefConfRegionServerCodeInfo. Every value is one of the six keys of
     * DEF_CONF_REGION_SERVER_IP_MAP; for example "CN" maps to "sh", whose default ip is the first
     * row there. Keys are mostly two letters but one row uses three. The rows are not
     * alphabetically sorted.
     */
    static final String[][] DEF_CONF_REGION_SERVER_CODE_MAP = {
            {"AO", "fr"},
            {"AF", "sg"},
            {"AL", "fr"},
            {"DZ", "fr"},
            {"AD", "fr"},
            {"AI", "ca"},
            {"AG", "ca"},
            {"AR", "sp"},
            {"AM", "sg"},
            {"AU", "sg"},
            {"AT", "fr"},
            {"AZ", "fr"},
            {"BS", "ca"},
            {"BH", "sg"},
            {"BD", "sg"},
            {"BB", "ca"},
            {"BY", "fr"},
            {"BE", "fr"},
            {"BZ", "ca"},
            {"BJ", "fr"},
            {"BM", "ca"},
            {"BO", "sp"},
            {"BW", "fr"},
            {"BR", "sp"},
            {"BN", "sg"},
            {"BG", "fr"},
            {"BF", "fr"},
            {"MM", "sg"},
            {"BI", "fr"},
            {"CM", "fr"},
            {"CA", "ca"},
            {"KY", "ca"},
            {"CF", "fr"},
            {"TD", "fr"},
            {"CL", "sp"},
            {"CN", "sh"},
            {"CO", "sp"},
            {"CG", "fr"},
            {"CK", "sg"},
            {"CR", "ca"},
            {"CU", "ca"},
            {"CY", "fr"},
            {"CZ", "fr"},
            {"DK", "fr"},
            {"DJ", "fr"},
            {"DO", "ca"},
            {"EC", "sp"},
            {"EG", "fr"},
            {"SV", "ca"},
            {"EE", "fr"},
            {"ET", "fr"},
            {"FJ", "sg"},
            {"FI", "fr"},
            {"FR", "fr"},
            {"GF", "ca"},
            {"GA", "fr"},
            {"GM", "fr"},
            {"GE", "fr"},
            {"DE", "fr"},
            {"GH", "fr"},
            {"GI", "fr"},
            {"GR", "fr"},
            {"GD", "ca"},
            {"GU", "sg"},
            {"GT", "ca"},
            {"GN", "fr"},
            {"GY", "ca"},
            {"HT", "ca"},
            {"HN", "ca"},
            {"HK", "sh"},
            {"HU", "fr"},
            {"IS", "fr"},
            {"IN", "sg"},
            {"ID", "sg"},
            {"IR", "ru"},
            {"IQ", "sg"},
            {"IE", "fr"},
            {"IL", "fr"},
            {"IT", "fr"},
            {"CI", "fr"},
            {"JM", "ca"},
            {"JP", "ca"},
            {"JO", "sg"},
            {"KH", "sg"},
            {"KZ", "fr"},
            {"KE", "fr"},
            {"KR", "ca"},
            {"KW", "sg"},
            {"KG", "fr"},
            {"LA", "sg"},
            {"LV", "fr"},
            {"LB", "fr"},
            {"LS", "fr"},
            {"LR", "fr"},
            {"LY", "fr"},
            {"LI", "fr"},
            {"LT", "fr"},
            {"LU", "fr"},
            {"MO", "sh"},
            {"MG", "fr"},
            {"MW", "fr"},
            {"MY", "sg"},
            {"MV", "sg"},
            {"ML", "fr"},
            {"MT", "fr"},
            {"MQ", "ca"},
            {"MU", "fr"},
            {"MX", "ca"},
            {"MD", "fr"},
            {"MC", "fr"},
            {"MN", "sh"},
            {"MS", "sp"},
            {"MA", "fr"},
            {"MZ", "fr"},
            {"NA", "fr"},
            {"NR", "sg"},
            {"NP", "sg"},
            {"NL", "fr"},
            {"NZ", "sg"},
            {"NI", "ca"},
            {"NE", "fr"},
            {"NG", "fr"},
            {"KP", "sh"},
            {"NO", "fr"},
            {"OM", "sg"},
            {"PK", "sg"},
            {"PA", "ca"},
            {"PG", "sg"},
            {"PY", "sp"},
            {"PE", "sp"},
            {"PH", "sg"},
            {"PL", "fr"},
            {"PF", "sg"},
            {"PT", "fr"},
            {"PR", "ca"},
            {"QA", "sg"},
            {"RO", "fr"},
            {"RU", "ru"},

            {"LC", "ca"},
            {"VC", "ca"},
            {"WS", "sg"},
            {"SM", "fr"},
            {"ST", "fr"},
            {"SA", "sg"},
            {"SN", "fr"},
            {"SC", "fr"},
            {"SL", "fr"},
            {"SG", "sg"},
            {"SK", "fr"},
            {"SI", "fr"},
            {"SB", "sg"},
            {"SO", "fr"},
            {"ZA", "fr"},
            {"ES", "fr"},
            {"LK", "sg"},
            {"SD", "fr"},
            {"SR", "sp"},
            {"SZ", "fr"},
            {"SE", "fr"},
            {"CH", "fr"},
            {"SY", "fr"},
            {"TW", "ca"},
            {"TJ", "fr"},
            {"TZ", "fr"},
            {"TH", "sg"},
            {"TG", "fr"},
            {"TO", "sg"},
            {"TT", "ca"},
            {"TN", "fr"},
            {"TR", "fr"},
            {"TM", "fr"},
            {"UG", "fr"},
            {"UA", "fr"},
            {"AE", "sg"},
            {"GB", "fr"},
            {"US", "ca"},
            {"UY", "sp"},
            {"UZ", "fr"},
            {"VE", "sp"},
            {"VN", "sg"},
            {"YE", "sg"},
            {"YU", "fr"},
            {"ZW", "fr"},
            {"ZR", "fr"},
            {"ZM", "fr"},
            {"GL", "sh"},
            {"RS", "fr"},
            {"BL", "ca"},
            {"AQ", "sh"},
            {"AS", "ca"},
            {"AW", "fr"},
            {"AX", "fr"},
            {"BA", "fr"},
            {"BQ", "fr"},
            {"BT", "sh"},
            {"BV", "sp"},
            {"CC", "sg"},
            {"CD", "fr"},
            {"CV", "fr"},
            {"CW", "ca"},
            {"CX", "sg"},
            {"DM", "ca"},
            {"FK", "sp"},
            {"FM", "sg"},
            {"GG", "fr"},
            {"GLD", "ca"},
            {"GP", "fr"},
            {"GQ", "fr"},
            {"GS", "fr"},
            {"GW", "fr"},
            {"HM", "fr"},
            {"HR", "fr"},
            {"IM", "fr"},
            {"IO", "sg"},
            {"JE", "fr"},
            {"KI", "fr"},
            {"KN", "ca"},
            {"MF", "ca"},
            {"MH", "fr"},
            {"MP", "ca"},
            {"NF", "sg"},
            {"NU", "sg"},
            {"PM", "ca"},
            {"PN", "sg"},
            {"PW", "sg"},
            {"RW", "fr"},
            {"SH", "fr"},
            {"SJ", "fr"},
            {"SS", "fr"},
            {"SX", "ca"},
            {"TC", "ca"},
            {"TF", "sg"},
            {"TK", "sg"},
            {"TL", "sg"},
            {"TV", "sg"},
            {"UM", "ca"},
            {"VA", "fr"},
            {"VG", "ca"},
            {"VI", "ca"},
            {"VU", "sg"},
            {"WF", "sg"},

            {"YT", "fr"},
            {"ME", "fr"},
            {"MK", "fr"},
            {"NC", "sg"},
            {"RE", "sp"},
            {"FO", "fr"},

            {"EH", "fr"},
            {"ER", "fr"},
            {"KM", "fr"},
            {"MR", "fr"},
            {"PS", "fr"},
            {"AC", "ca"},
            {"CP", "ca"},
            {"DG", "sg"},
            {"EA", "fr"},
            {"IC", "fr"},
            {"TA", "ca"},
            {"XK", "fr"}
    };

    /**
     * Holds 0 until setAppId runs. It selects both the remote conf name
     * app_conf_4_products_plan_<appId> and the storage key local_key_product_list_<appId>; for
     * example, appId 12 gives local_key_product_list_12.
     */
    int appId;

    /**
     * These three references are final and are refreshed in place through update(), so code
     * holding them sees new data after each implCheckLoad* call. Their sourceType (1 remote, 2
     * stored, 3 default) drives the early returns in those methods.
     */
    public final PwRegionServerCodeInfo confServerCodeInfo;
    public final PwRegionServerIpInfo confServerIpInfo;
    public final PwNetTypeIpInfo confNetTypeIpInfo;

    /**
     * Creates a fresh object for each conf set. Nothing is read from storage or the network until
     * the matching implCheckLoad* method runs.
     */
    public AppServerHelper() {
        confServerCodeInfo = new PwRegionServerCodeInfo();
        confServerIpInfo = new PwRegionServerIpInfo();
        confNetTypeIpInfo = new PwNetTypeIpInfo();
    }

    /**
     * 匹配当前联网IP的网络类型
     *
     * @return 网络类型，无法解析地址时为0
     */
    public int getMatch3NetCommuNetType() {
        // Null stays as the signal that resolving failed. Any exception from the lookup is only
        // logged, and the method then returns 0.
        InetAddress inetAddress = null;
        try {
            // getByName may perform a name lookup when the value is a host name rather than an
            // address literal, so this call can wait on the resolver.
            inetAddress = InetAddress.getByName(DNS_TEST_3NET_COMMU_URL);
        } catch (Exception e) {
            Logger.error("AppServerHelper [accountOperate]getMatch3NetCommuNetType - Exception: " + e);
        }

        // 0 is the result whenever no address was resolved; any other value comes from
        // matchNetType.
        int netType = 0;
        if (inetAddress != null) {
            String ip = inetAddress.getHostAddress();
            // Matches the resolved textual address against whatever entries confNetTypeIpInfo
            // holds at call time. The result therefore depends on implCheckLoadConfNetTypeIp
            // having filled that set first.
            netType = confNetTypeIpInfo.matchNetType(ip);
            Logger.info("AppServerHelper [accountOperate]getMatch3NetCommuNetType - ip: " + ip + " netType: " + netType);
        }

        return netType;
    }

    public void setCustomLoginServerIp(String customLoginServerIp) {
        // Stored only on the held region-server object. Nothing is written to local storage here.
        confServerIpInfo.setCustomLoginServerIp(customLoginServerIp);
    }

    public void setAppId(int appId) {
        // Must be set before implCheckLoadConfProductListInfo, which reads this field both for the
        // request and for the storage key used when loading and saving.
        this.appId = appId;
    }

    /**
     * 检查并加载当前app服务器conf数据的方法
     * * 目标server ip已经就绪的话不执行其他操作
     * * 查询本地是否有server ip数据
     * * 无conf数据时请求联网获取
     * * 无法获取线上数据时，有过期的数据则加载过期的数据
     * * 无过期数据则从默认数据加载
     * * 线上数据有效的话保存到本地
     * * 过期数据不保存
     * * 保存到变量
     *
     * @param isNetOk 联网是否成功
     */
    public void implCheckLoadConfRegionServerIp(boolean isNetOk) {
        Logger.info("AppServerHelper [accountOperate]implCheckLoadConfRegionServerIp - isSdkOk: " + isNetOk + " serverIpInfo.sourceType: " + confServerIpInfo.sourceType);
        // Remote data already held is kept for the life of this object. No expiry check applies to
        // sourceType 1, so later calls never refetch it.
        if (confServerIpInfo.sourceType == 1 && !confServerIpInfo.serverIpList.isEmpty()) {
            // has normal conf in var, do nothing
            return;
        }

        PwRegionServerIpInfo localConfVarInfo = null;
        // Held stored data is reused only while isLocalDataTimeExpire accepts it; an expired copy
        // is kept as the last-resort fallback instead of being dropped. Held default data
        // (sourceType 3) falls into the else branch, so each call after a default load retries
        // storage and the network.
        if (confServerIpInfo.sourceType == 2 && !confServerIpInfo.serverIpList.isEmpty()) {
            // has normal conf in var, check local data is expired
            // not expired: means is a normal data, do nothing
            if (!isLocalDataTimeExpire(confServerIpInfo, "PwRegionServerIpInfo")) {
                Logger.info("AppServerHelper [accountOperate]implCheckLoadConfRegionServerIp - CURR VAR LOCAL VALID");
                return;
            }
            // expired: means is an expired data, try to save the current variable data as an alternate
            localConfVarInfo = confServerIpInfo;
        } else {
            // check local conf data
            PwRegionServerIpInfo localPwRegionServerIpInfo = loadLocalConfRegionServerIpInfo();
            Logger.info("AppServerHelper [accountOperate]implCheckLoadConfRegionServerIp - FROM LOCAL sourceType: " + localPwRegionServerIpInfo.sourceType);
            // A stored copy counts only when the loader marked it 2 and its list is non-empty.
            // Otherwise localConfVarInfo stays null, and no stale fallback exists for the steps
            // below.
            if (localPwRegionServerIpInfo.sourceType == 2 && !localPwRegionServerIpInfo.serverIpList.isEmpty()) {
                // has normal conf in local, check is expired
                // normal: start using local data directly
                if (!isLocalDataTimeExpire(localPwRegionServerIpInfo, "PwRegionServerIpInfo")) {
                    // the data of local is normal, and then use it as a data
                    Logger.info("AppServerHelper [accountOperate]implCheckLoadConfRegionServerIp - LOCAL VALID, update to CUR VAR");
                    // update() copies into the final field rather than replacing the reference, so
                    // the helper and its callers keep sharing one object.
                    confServerIpInfo.update(localPwRegionServerIpInfo);
                    return;
                }
                // Expired but non-empty stored data becomes the fallback used if the remote
                // request below fails or is skipped.
                localConfVarInfo = localPwRegionServerIpInfo;
            }
        }

        // check conf data from server, this process is time-consuming
        if (isNetOk) {
            // Waits on the remote conf. When isNetOk is false this whole step is skipped, and the
            // method goes straight to stale or default data.
            PwRegionServerIpInfo serverPwRegionServerIpInfo = requestConfRegionServerIpInfo();
            Logger.info("AppServerHelper [accountOperate]implCheckLoadConfRegionServerIp - FROM SERVER sourceType: " + serverPwRegionServerIpInfo.sourceType);
            if (serverPwRegionServerIpInfo.sourceType == 1 && !serverPwRegionServerIpInfo.serverIpList.isEmpty()) {
                Logger.info("AppServerHelper [accountOperate]implCheckLoadConfRegionServerIp - FROM SERVER VALID, save to LOCAL and update to CURR VAR");
                // Saving first stamps localUpdateTime on serverPwRegionServerIpInfo itself, before
                // that object is copied into confServerIpInfo. Swapping these two lines would copy
                // the object before the stamp is set.
                saveRegionServerIpToLocal(serverPwRegionServerIpInfo);
                confServerIpInfo.update(serverPwRegionServerIpInfo);
                return;
            }
        }

        // load local expired conf data
        if (localConfVarInfo != null && !localConfVarInfo.serverIpList.isEmpty()) {
            // Expired data wins over built-in defaults. It is applied but never re-saved, so its
            // stored timestamp stays old and the next call tries the network again.
            Logger.info("AppServerHelper [accountOperate]implCheckLoadConfRegionServerIp - USE TIME EXPIRE LOCAL, update to CURR VAR");
            confServerIpInfo.update(localConfVarInfo);
            return;
        }

        // load default conf data
        {
            // Built-in tables are the final source. They come back marked 3 and are never saved.
            PwRegionServerIpInfo defPwRegionServerIpInfo = loadDefConfRegionServerIpInfo();
            Logger.info("AppServerHelper [accountOperate]implCheckLoadConfRegionServerIp - FROM DEFAULT serverIpList size: " + defPwRegionServerIpInfo.serverIpList.size());
            // The defaults come from a static table, so this list is empty only if
            // DEF_CONF_REGION_SERVER_IP_MAP is emptied. In that case confServerCodeInfo is not
            // involved and confServerIpInfo is left as it was.
            if (!defPwRegionServerIpInfo.serverIpList.isEmpty()) {
                confServerIpInfo.update(defPwRegionServerIpInfo);
                Logger.info("AppServerHelper [accountOperate]implCheckLoadConfRegionServerIp - FROM DEFAULT SUCCESS");
            } else {
                Logger.error("AppServerHelper [accountOperate]implCheckLoadConfRegionServerIp - FROM DEFAULT ERROR");
            }
        }
    }

    /**
     * 检查并加载国家代码对应区域的服务器
     *
     * @param isNetOk 联网是否成功
     */
    public void implCheckLoadConfRegionServerCode(boolean isNetOk) {
        Logger.info("AppServerHelper [accountOperate]implCheckLoadConfRegionServerCode - isSdkOk: " + isNetOk + " serverCodeInfo.sourceType: " + confServerCodeInfo.sourceType);
        // Same cascade as implCheckLoadConfRegionServerIp, applied to country-code data. Held
        // remote data ends the call at once.
        if (confServerCodeInfo.sourceType == 1 && !confServerCodeInfo.serverCodeList.isEmpty()) {
            // has normal conf in var, do nothing
            return;
        }

        PwRegionServerCodeInfo localConfVarInfo = null;
        // A held stored copy that is still fresh ends the call. Once expired, it is kept only as
        // the fallback for a failed or skipped remote request.
        if (confServerCodeInfo.sourceType == 2 && !confServerCodeInfo.serverCodeList.isEmpty()) {
            // has normal conf in var, check local data is expired
            // not expired: means is a normal data, do nothing
            if (!isLocalDataTimeExpire(confServerCodeInfo, "PwRegionServerCodeInfo")) {
                Logger.info("AppServerHelper [accountOperate]implCheckLoadConfRegionServerCode - CURR VAR LOCAL VALID");
                return;
            }
            // expired: means is an expired data, try to save the current variable data as an alternate
            localConfVarInfo = confServerCodeInfo;
        } else {
            // check local conf data
            PwRegionServerCodeInfo localPwRegionServerCodeInfo = loadLocalConfRegionServerCodeInfo();
            Logger.info("AppServerHelper [accountOperate]implCheckLoadConfRegionServerCode - FROM LOCAL sourceType: " + localPwRegionServerCodeInfo.sourceType);
            // The stored copy must be marked 2 and have at least one code; an empty or unreadable
            // entry leaves localConfVarInfo null.
            if (localPwRegionServerCodeInfo.sourceType == 2 && !localPwRegionServerCodeInfo.serverCodeList.isEmpty()) {
                // has normal conf in local, check is expired
                // normal: start using local data directly
                if (!isLocalDataTimeExpire(localPwRegionServerCodeInfo, "PwRegionServerCodeInfo")) {
                    // the data of local is normal, and then use it as a data
                    Logger.info("AppServerHelper [accountOperate]implCheckLoadConfRegionServerCode - LOCAL VALID, update to CURR VAR");
                    confServerCodeInfo.update(localPwRegionServerCodeInfo);
                    return;
                }
                // Expired stored codes are remembered here and applied below only if the network
                // step does not succeed.
                localConfVarInfo = localPwRegionServerCodeInfo;
            }
        }

        // check conf data from server, this process is time-consuming
        if (isNetOk) {
            // Skipped entirely when isNetOk is false, so an offline call never waits on the remote
            // conf.
            PwRegionServerCodeInfo serverPwRegionServerCodeInfo = requestConfRegionServerCodeInfo();
            Logger.info("AppServerHelper [accountOperate]implCheckLoadConfRegionServerCode - FROM SERVER sourceType: " + serverPwRegionServerCodeInfo.sourceType);
            if (serverPwRegionServerCodeInfo.sourceType == 1 && !serverPwRegionServerCodeInfo.serverCodeList.isEmpty()) {
                Logger.info("AppServerHelper [accountOperate]implCheckLoadConfRegionServerCode - FROM SERVER VALID, save to LOCAL and update to CURR VAR");
                // Only this branch writes to storage, so a successful remote fetch resets the
                // stored timestamp that later expiry checks read.
                saveRegionServerCodeToLocal(serverPwRegionServerCodeInfo);
                confServerCodeInfo.update(serverPwRegionServerCodeInfo);
                return;
            }
        }

        // load local expired conf data
        if (localConfVarInfo != null && !localConfVarInfo.serverCodeList.isEmpty()) {
            Logger.info("AppServerHelper [accountOperate]implCheckLoadConfRegionServerCode - USE TIME EXPIRE LOCAL, update to CURR VAR");
            // Stale codes are used as they are and are not saved again; the stored copy keeps its
            // old timestamp.
            confServerCodeInfo.update(localConfVarInfo);
            return;
        }

        // load default conf data
        {
            // Default country mapping from DEF_CONF_REGION_SERVER_CODE_MAP, marked 3. Because 3
            // never triggers an early return, later calls retry storage and the remote conf.
            PwRegionServerCodeInfo defPwRegionServerCodeInfo = loadDefConfRegionServerCodeInfo();
            Logger.info("AppServerHelper [accountOperate]implCheckLoadConfRegionServerCode - FROM DEFAULT serverCodeList size: " + defPwRegionServerCodeInfo.serverCodeList.size());
            if (!defPwRegionServerCodeInfo.serverCodeList.isEmpty()) {
                confServerCodeInfo.update(defPwRegionServerCodeInfo);
                Logger.info("AppServerHelper [accountOperate]implCheckLoadConfRegionServerCode - FROM DEFAULT SUCCESS");
            } else {
                Logger.error("AppServerHelper [accountOperate]implCheckLoadConfRegionServerCode - FROM DEFAULT ERROR");
            }
        }
    }

    /**
     * 检查并加载服务器代码对应的线路IP数据
     *
     * @param isNetOk 联网是否成功
     */
    public void implCheckLoadConfNetTypeIp(boolean isNetOk) {
        Logger.info("AppServerHelper [accountOperate]implCheckLoadConfNetTypeIp - isSdkOk: " + isNetOk + " netTypeIpInfo.sourceType: " + confNetTypeIpInfo.sourceType);
        // Same cascade again, for the net-type IP list that getMatch3NetCommuNetType matches
        // against.
        if (confNetTypeIpInfo.sourceType == 1 && !confNetTypeIpInfo.ipList.isEmpty()) {
            // has normal conf in var, do nothing
            return;
        }

        PwNetTypeIpInfo localConfVarInfo = null;
        // A fresh held stored copy ends the call; an expired one becomes the fallback.
        if (confNetTypeIpInfo.sourceType == 2 && !confNetTypeIpInfo.ipList.isEmpty()) {
            // has normal conf in var, check local data is expired
            // not expired: means is a normal data, do nothing
            if (!isLocalDataTimeExpire(confNetTypeIpInfo, "PwNetTypeIpInfo")) {
                Logger.info("AppServerHelper [accountOperate]implCheckLoadConfNetTypeIp - CURR VAR LOCAL VALID");
                return;
            }
            // expired: means is an expired data, try to save the current variable data as an alternate
            localConfVarInfo = confNetTypeIpInfo;
        } else {
            // check local conf data
            PwNetTypeIpInfo localPwServerNetTypeIpInfo = loadLocalConfNetTypeIpInfo();
            Logger.info("AppServerHelper [accountOperate]implCheckLoadConfNetTypeIp - FROM LOCAL sourceType: " + localPwServerNetTypeIpInfo.sourceType);
            // The stored list must be marked 2 and non-empty to be considered at all.
            if (localPwServerNetTypeIpInfo.sourceType == 2 && !localPwServerNetTypeIpInfo.ipList.isEmpty()) {
                // has normal conf in local, check is expired
                // normal: start using local data directly
                if (!isLocalDataTimeExpire(localPwServerNetTypeIpInfo, "PwNetTypeIpInfo")) {
                    // the data of local is normal, and then use it as a data
                    Logger.info("AppServerHelper [accountOperate]implCheckLoadConfNetTypeIp - LOCAL VALID, update to CUR VAR");
                    confNetTypeIpInfo.update(localPwServerNetTypeIpInfo);
                    return;
                }
                // Expired stored IPs wait here as the fallback for a failed or skipped remote
                // request.
                localConfVarInfo = localPwServerNetTypeIpInfo;
            }
        }

        // check conf data from server, this process is time-consuming
        if (isNetOk) {
            // Runs only with isNetOk true. The result is accepted only when marked 1 with a
            // non-empty ipList.
            PwNetTypeIpInfo apiConf10NetTypeInfo = requestConfNetTypeIpInfo();
            Logger.info("AppServerHelper [accountOperate]implCheckLoadConfNetTypeIp - FROM SERVER sourceType: " + apiConf10NetTypeInfo.sourceType);
            if (apiConf10NetTypeInfo.sourceType == 1 && !apiConf10NetTypeInfo.ipList.isEmpty()) {
                Logger.info("AppServerHelper [accountOperate]implCheckLoadConfNetTypeIp - FROM SERVER VALID, save to LOCAL and update to CURR VAR");
                // Stamps and writes the remote set, then copies it into the held field, in the
                // same order as the other two sets.
                saveNetTypeIpToLocal(apiConf10NetTypeInfo);
                confNetTypeIpInfo.update(apiConf10NetTypeInfo);
                return;
            }
        }

        // load local expired conf data
        if (localConfVarInfo != null && !localConfVarInfo.ipList.isEmpty()) {
            Logger.info("AppServerHelper [accountOperate]implCheckLoadConfNetTypeIp - USE TIME EXPIRE LOCAL, update to CURR VAR");
            // Stale IPs are applied without being re-saved.
            confNetTypeIpInfo.update(localConfVarInfo);
            return;
        }

        // load default conf data
        {
            // Built-in rows from DEF_CONF_NET_TEL_IP_MAP, marked 3 and never written to storage.
            PwNetTypeIpInfo defPwServerNetTypeIpInfo = loadDefConfNetTypeIpInfo();
            Logger.info("AppServerHelper [accountOperate]implCheckLoadConfNetTypeIp - FROM DEFAULT ipList size: " + defPwServerNetTypeIpInfo.ipList.size());
            if (!defPwServerNetTypeIpInfo.ipList.isEmpty()) {
                confNetTypeIpInfo.update(defPwServerNetTypeIpInfo);
                Logger.info("AppServerHelper [accountOperate]implCheckLoadConfNetTypeIp - FROM DEFAULT SUCCESS");
            } else {
                Logger.error("AppServerHelper [accountOperate]implCheckLoadConfNetTypeIp - FROM DEFAULT ERROR");
            }
        }
    }

    /**
     * Unlike the three conf sets, this keeps no field. Each call reads storage and returns a new
     * object, and there is neither an isNetOk gate nor a default table. The remote request
     * therefore runs whenever stored data is missing or expired.
     */
    public PwWebEventInfo implCheckLoadConfWebEventInfo() {
        PwWebEventInfo localPwWebEventInfo = loadLocalConfWebEventInfo();
        Logger.info("AppServerHelper [accountOperate]implCheckLoadConfWebEventInfo - FROM LOCAL sourceType: " + localPwWebEventInfo.sourceType);
        // Validity here means only a non-empty dataJsonStr; the JSON itself is not parsed.
        if (!TextUtils.isEmpty(localPwWebEventInfo.dataJsonStr)) {
            // check local data is not expired
            if (!isLocalDataTimeExpire(localPwWebEventInfo, "PwWebEventInfo")) {
                // the data of local is normal, and then use it as a data
                Logger.info("AppServerHelper [accountOperate]implCheckLoadConfWebEventInfo - LOCAL VALID");
                return localPwWebEventInfo;
            }
        } else {
            // Nulling the empty local copy lets the final branch tell "stale data exists" apart
            // from "nothing at all".
            localPwWebEventInfo = null;
        }

        // Reached both when nothing was stored and when the stored copy failed the expiry check.
        PwWebEventInfo pwWebEventInfoFromServer = requestConfWebEventInfo();
        if (!TextUtils.isEmpty(pwWebEventInfoFromServer.dataJsonStr)) {
            Logger.info("AppServerHelper [accountOperate]implCheckLoadConfWebEventInfo - FROM SERVER VALID, save to LOCAL");
            // Stamps and writes the remote copy, so the next call within the keep window returns
            // the stored one without a request.
            saveWebEventInfoToLocal(pwWebEventInfoFromServer);
            return pwWebEventInfoFromServer;
        } else if (localPwWebEventInfo != null) {
            Logger.info("AppServerHelper [accountOperate]implCheckLoadConfWebEventInfo - USE TIME EXPIRE LOCAL");
            // The expired stored copy is returned unchanged and not re-saved, so the next call
            // will request again.
            return localPwWebEventInfo;
        } else {
            // There is no normal data, so it returns directly
            Logger.warn("AppServerHelper [accountOperate]implCheckLoadConfWebEventInfo - return empty data");
            // Returns the empty remote result rather than null. Callers always get an object and
            // must test dataJsonStr themselves.
            return pwWebEventInfoFromServer;
        }
    }

    /**
     * Same flow as implCheckLoadConfWebEventInfo but keyed by the appId field. For example, if
     * setAppId never ran, appId 0 reads local_key_product_list_0 and requests
     * app_conf_4_products_plan_0.
     */
    public PwProductListInfo implCheckLoadConfProductListInfo() {
        PwProductListInfo pwProductListInfoFromLocal = loadLocalConfProductListInfo(appId);
        Logger.info("AppServerHelper [accountOperate]implCheckLoadConfProductListInfo - FROM LOCAL sourceType: " + pwProductListInfoFromLocal.sourceType);
        // Only a non-empty dataJsonStr makes the stored list usable; the expiry check then decides
        // whether it can be returned without a request.
        if (!TextUtils.isEmpty(pwProductListInfoFromLocal.dataJsonStr)) {
            // check local data is not expired
            if (!isLocalDataTimeExpire(pwProductListInfoFromLocal, "PwProductListInfo")) {
                // the data of local is normal, and then use it as a data
                Logger.info("AppServerHelper [accountOperate]implCheckLoadConfProductListInfo - LOCAL VALID");
                return pwProductListInfoFromLocal;
            }
        } else {
            // Set to null so that the branches below fall back to the stale copy only when one
            // actually existed.
            pwProductListInfoFromLocal = null;
        }

        // ==> check conf data from server, this process is time-consuming
        PwProductListInfo pwProductListInfoFromServer = requestConfProductListInfo(appId);
        // Any non-empty remote string counts as success; its contents are not checked.
        if (!TextUtils.isEmpty(pwProductListInfoFromServer.dataJsonStr)) {
            Logger.info("AppServerHelper [accountOperate]implCheckLoadConfProductListInfo - FROM SERVER VALID, save to LOCAL");
            // Saves under the helper's appId field, which is the same value the request above
            // used.
            saveProductListInfoToLocal(pwProductListInfoFromServer);
            return pwProductListInfoFromServer;
        } else if (pwProductListInfoFromLocal != null) {
            Logger.info("AppServerHelper [accountOperate]implCheckLoadConfProductListInfo - USE TIME EXPIRE LOCAL");
            return pwProductListInfoFromLocal;
        } else {
            // There is no normal data, so it returns directly
            Logger.warn("AppServerHelper [accountOperate]implCheckLoadConfProductListInfo - return empty data");
            // The empty remote object is returned instead of null, with dataJsonStr empty.
            return pwProductListInfoFromServer;
        }
    }

    // ====================== logic method ======================

    /**
     * 根据本地数据已保存的天数判断本地数据是否过期
     *
     * @param obj 数据对象
     * @return true过期 false没过期
     */
    public static <T extends PwServerInfoBase> boolean isLocalDataTimeExpire(T obj, String tag) {
        Logger.info("AppServerHelper [accountOperate]isLocalDataTimeExpire - tag: " + tag);
        // Starts as expired, so any value outside the accepted window is rejected.
        boolean isExpire = true;
        // The day count comes from the object itself; this method only bounds it.
        long keepDays = obj.getLocalDataKeepDays();
        // Fresh means 0 <= keepDays < 7: counts 0 through 6 pass and 7 is expired. A negative
        // count is treated as expired too.
        if (keepDays >= 0 && keepDays < LOCAL_DATA_KEEP_DAYS) {
            isExpire = false;
        } else {
            Logger.warn("AppServerHelper [accountOperate]isLocalDataTimeExpire - INVALID, keepDays: " + keepDays);
        }
        return isExpire;
    }

    /**
     * 从服务器请求 区域服务器 数据
     */
    public static PwRegionServerIpInfo requestConfRegionServerIpInfo() {
        // Every path returns a new object. Callers tell success from failure by sourceType 1
        // together with a non-empty serverIpList.
        PwRegionServerIpInfo resultData = new PwRegionServerIpInfo();
        // Asks the SDK for the remote conf named app_conf_9_server_ip and takes its result string.
        String jsonData = DdbStringResp.getResultString(PwSdk.PwModuleSystem.getAppCommonConf("app_conf_9_server_ip"));
        Logger.info("AppServerHelper [accountOperate]requestConfRegionServerIpInfo - getAppCommonConf(app_conf_9_server_ip), jsonData: " + jsonData);
        // An empty answer returns the unmarked object, which every caller treats as failure.
        if (TextUtils.isEmpty(jsonData)) {
            Logger.warn("AppServerHelper [accountOperate]requestConfRegionServerIpInfo - request FAILED");
            return resultData;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Each top-level key is read as a region key with a string value; entries whose key or
            // value text is empty are skipped.
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!TextUtils.isEmpty(key)) {
                    String value = jsonObject.optString(key);
                    if (!TextUtils.isEmpty(value)) {
                        // web server addresses are kept apart from the region server list
                        if (TextUtils.equals(key, "webcn")) {
                            // The two web keys go into their own fields and never enter
                            // serverIpList.
                            resultData.webCnServerIp = value;
                            continue;
                        }
                        if (TextUtils.equals(key, "weben")) {
                            resultData.webEnServerIp = value;
                            continue;
                        }
                        // For example, {"sh":"a","webcn":"b"} yields one list entry (sh, a) and
                        // webCnServerIp b.
                        resultData.serverIpList.add(new PwRegionSeverIp(key, value));
                    }
                }
            }
            // Only a non-empty region list marks the result as remote. A reply holding just webcn
            // and weben keeps its web fields but stays unmarked, so the caller treats it as a
            // failure.
            if (!resultData.serverIpList.isEmpty()) {
                Logger.info("AppServerHelper [accountOperate]requestConfRegionServerIpInfo - SUCCESS, serverCodeList.size: " + resultData.serverIpList.size());
                resultData.sourceType = 1;
                return resultData;
            }
        } catch (Exception e) {
            // Malformed JSON lands here. Entries added before the failure remain in the list, but
            // sourceType is never marked.
            Logger.error("AppServerHelper [accountOperate]requestConfRegionServerIpInfo - Exception: " + e);
        }
        Logger.warn("AppServerHelper [accountOperate]requestConfRegionServerIpInfo - FAILED");

        return resultData;
    }

    /**
     * 加载默认的 区域服务器 数据
     */
    public static PwRegionServerIpInfo loadDefConfRegionServerIpInfo() {
        // Built fresh on each call, so callers can change the returned list without touching the
        // static table.
        PwRegionServerIpInfo pwRegionServerIpInfo = new PwRegionServerIpInfo();
        // Marked 3, a value that never triggers an early return in
        // implCheckLoadConfRegionServerIp.
        pwRegionServerIpInfo.sourceType = 3;
        for (String[] def : DEF_CONF_REGION_SERVER_IP_MAP) {
            pwRegionServerIpInfo.serverIpList.add(new PwRegionSeverIp(def[0], def[1]));
        }
        // 默认的cn WEB服
        pwRegionServerIpInfo.webCnServerIp = DEF_CONF_WEB_CN_REGION_IP;
        // 默认的en WEB服
        pwRegionServerIpInfo.webEnServerIp = DEF_CONF_WEB_EN_REGION_IP;
        Logger.info("AppServerHelper [accountOperate]loadDefConfRegionServerIpInfo - resultData: " + pwRegionServerIpInfo);
        return pwRegionServerIpInfo;
    }

    /**
     * 加载本地的 区域服务器数据
     */
    public static PwRegionServerIpInfo loadLocalConfRegionServerIpInfo() {
        // A missing key, unparsable JSON, a null parse or an empty list all return this unmarked
        // object.
        PwRegionServerIpInfo resultData = new PwRegionServerIpInfo();
        String jsonData = PwMkvUtil.getString(LOCAL_KEY_REGION_SERVER_IP);
        if (TextUtils.isEmpty(jsonData)) {
            Logger.warn("AppServerHelper [accountOperate]loadLocalConfRegionServerIpInfo - load FAILED, jsonData is empty");
            return resultData;
        }

        try {
            // Gson fills the fields named in the stored JSON, which was written from the same
            // class by saveRegionServerIpToLocal, including its localUpdateTime.
            PwRegionServerIpInfo localServerIpInfo = new Gson().fromJson(jsonData, PwRegionServerIpInfo.class);
            Logger.info("AppServerHelper [accountOperate]loadLocalConfRegionServerIpInfo - fromJson, serverIpInfo: " + localServerIpInfo);
            if (localServerIpInfo != null && !localServerIpInfo.serverIpList.isEmpty()) {
                Logger.info("AppServerHelper [accountOperate]loadLocalConfRegionServerIpInfo - SUCCESS, serverCodeList.size: " + localServerIpInfo.serverIpList.size());
                // Marked as stored (2), the value implCheckLoadConfRegionServerIp checks before
                // running the expiry test.
                localServerIpInfo.sourceType = 2;
                resultData.update(localServerIpInfo);
                return resultData;
            }
        } catch (Exception e) {
            Logger.error("AppServerHelper [accountOperate]loadLocalConfRegionServerIpInfo - Exception: " + e);
        }
        Logger.warn("AppServerHelper [accountOperate]loadLocalConfRegionServerIpInfo - FAILED");

        return resultData;
    }

    /**
     * 保存 区域服务器数据 到本地
     */
    void saveRegionServerIpToLocal(PwRegionServerIpInfo pwRegionServerIpInfo) {
        Logger.info("AppServerHelper [accountOperate]saveRegionServerIpToLocal - sourceType: " + pwRegionServerIpInfo.sourceType);
        // Only remote, non-empty data is written, so stale, default or failed sets never overwrite
        // a stored copy.
        if (pwRegionServerIpInfo.sourceType != 1 || pwRegionServerIpInfo.serverIpList.isEmpty()) {
            Logger.warn("AppServerHelper [accountOperate]saveRegionServerIpToLocal - data source error or serverIpList is empty");
            return;
        }

        try {
            // Stamped just before serializing, so the stored JSON carries the save time; the
            // passed object is changed as a side effect.
            pwRegionServerIpInfo.localUpdateTime = System.currentTimeMillis();
            String jsonData = new Gson().toJson(pwRegionServerIpInfo);
            Logger.info("AppServerHelper [accountOperate]saveRegionServerIpToLocal - jsonData: " + jsonData);
            if (TextUtils.isEmpty(jsonData)) {
                Logger.warn("AppServerHelper [accountOperate]saveRegionServerIpToLocal - data to jsonData is empty");
                return;
            }
            Logger.info("AppServerHelper [accountOperate]saveRegionServerIpToLocal - SUCCESS");
            // Replaces whatever was stored under this key before.
            PwMkvUtil.setString(LOCAL_KEY_REGION_SERVER_IP, jsonData);
        } catch (Exception e) {
            Logger.error("AppServerHelper [accountOperate]saveRegionServerIpToLocal - Exception: " + e);
        }
    }

    /**
     * 从服务器请求 国家代码和区域服务器 数据
     */
    public static PwRegionServerCodeInfo requestConfRegionServerCodeInfo() {
        // Same request pattern as requestConfRegionServerIpInfo, using the conf name
        // app_conf_7_country_region.
        PwRegionServerCodeInfo resultData = new PwRegionServerCodeInfo();
        String jsonData = DdbStringResp.getResultString(PwSdk.PwModuleSystem.getAppCommonConf("app_conf_7_country_region"));
        Logger.info("AppServerHelper [accountOperate]requestConfRegionServerCodeInfo - getAppCommonConf(app_conf_7_country_region), jsonData: " + jsonData);
        if (TextUtils.isEmpty(jsonData)) {
            Logger.warn("AppServerHelper [accountOperate]requestConfRegionServerCodeInfo - request FAILED");
            return resultData;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!TextUtils.isEmpty(key)) {
                    String value = jsonObject.optString(key);
                    if (!TextUtils.isEmpty(value)) {
                        // Each key is a country code and its value a region key, so {"CN":"sh"}
                        // gives one entry (CN, sh). Unlike the region-IP request, no key is
                        // handled specially.
                        resultData.serverCodeList.add(new PwRegionServerCode(key, value));
                    }
                }
            }
            // At least one code is needed for the result to be marked remote.
            if (!resultData.serverCodeList.isEmpty()) {
                Logger.info("AppServerHelper [accountOperate]requestConfRegionServerCodeInfo - SUCCESS, serverCodeList.size: " + resultData.serverCodeList.size());
                resultData.sourceType = 1;
                return resultData;
            }
        } catch (Exception e) {
            // Parse failures fall through to the unmarked return, which the caller rejects.
            Logger.error("AppServerHelper [accountOperate]requestConfRegionServerCodeInfo - Exception: " + e);
        }
        Logger.warn("AppServerHelper [accountOperate]requestConfRegionServerCodeInfo - FAILED");

        return resultData;
    }

    /**
     * 加载默认的 国家代码和区域服务器 数据
     */
    public static PwRegionServerCodeInfo loadDefConfRegionServerCodeInfo() {
        PwRegionServerCodeInfo pwRegionServerCodeInfo = new PwRegionServerCodeInfo();
        pwRegionServerCodeInfo.sourceType = 3;
        // Each row becomes a (country code, region key) entry in table order.
        for (String[] def : DEF_CONF_REGION_SERVER_CODE_MAP) {
            pwRegionServerCodeInfo.serverCodeList.add(new PwRegionServerCode(def[0], def[1]));
        }
        Logger.info("AppServerHelper [accountOperate]loadDefConfRegionServerCodeInfo - resultData: " + pwRegionServerCodeInfo);
        return pwRegionServerCodeInfo;
    }

    /**
     * 加载本地的 国家代码和区域服务器 数据
     */
    public static PwRegionServerCodeInfo loadLocalConfRegionServerCodeInfo() {
        PwRegionServerCodeInfo resultData = new PwRegionServerCodeInfo();
        String jsonData = PwMkvUtil.getString(LOCAL_KEY_REGION_SERVER_CODE);
        if (TextUtils.isEmpty(jsonData)) {
            Logger.warn("AppServerHelper [accountOperate]loadLocalConfRegionServerCodeInfo - load FAILED, jsonData is empty");
            return resultData;
        }

        try {
            // The stored JSON was written by saveRegionServerCodeToLocal, so it names the same
            // fields this class declares.
            PwRegionServerCodeInfo localServerCodeInfo = new Gson().fromJson(jsonData, PwRegionServerCodeInfo.class);
            if (localServerCodeInfo != null && !localServerCodeInfo.serverCodeList.isEmpty()) {
                Logger.info("AppServerHelper [accountOperate]loadLocalConfRegionServerCodeInfo - SUCCESS, serverCodeList.size: " + localServerCodeInfo.serverCodeList.size());
                // Marked as stored (2) so the cascade recognises it as a local copy.
                resultData.sourceType = 2;
                resultData.update(localServerCodeInfo);
                return resultData;
            }
        } catch (Exception e) {
            Logger.error("AppServerHelper [accountOperate]loadLocalConfRegionServerCodeInfo - Exception: " + e);
        }
        Logger.warn("AppServerHelper [accountOperate]loadLocalConfRegionServerCodeInfo - FAILED");

        return resultData;
    }

    /**
     * 保存 国家代码和区域服务器 数据到本地
     */
    void saveRegionServerCodeToLocal(PwRegionServerCodeInfo pwRegionServerCodeInfo) {
        Logger.info("AppServerHelper [accountOperate]saveRegionServerCodeToLocal - sourceType: " + pwRegionServerCodeInfo.sourceType);
        // Rejects anything not fetched remotely, or with no codes.
        if (pwRegionServerCodeInfo.sourceType != 1 || pwRegionServerCodeInfo.serverCodeList.isEmpty()) {
            Logger.warn("AppServerHelper [accountOperate]saveRegionServerCodeToLocal - data source error or serverCodeList is empty");
            return;
        }

        try {
            // The save time is written onto the passed object and serialized with it.
            pwRegionServerCodeInfo.localUpdateTime = System.currentTimeMillis();
            String jsonData = new Gson().toJson(pwRegionServerCodeInfo);
            Logger.info("AppServerHelper [accountOperate]saveRegionServerCodeToLocal - jsonData: " + jsonData);
            if (TextUtils.isEmpty(jsonData)) {
                Logger.warn("AppServerHelper [accountOperate]saveRegionServerCodeToLocal - data to jsonData is empty");
                return;
            }
            Logger.info("AppServerHelper [accountOperate]saveRegionServerCodeToLocal - SUCCESS");
            // Replaces the previous stored country mapping in full.
            PwMkvUtil.setString(LOCAL_KEY_REGION_SERVER_CODE, jsonData);
        } catch (Exception e) {
            Logger.error("AppServerHelper [accountOperate]saveRegionServerCodeToLocal - Exception: " + e);
        }
    }

    /**
     * 从服务器请求 网络类型和IP 数据
     */
    public static PwNetTypeIpInfo requestConfNetTypeIpInfo() {
        PwNetTypeIpInfo resultData = new PwNetTypeIpInfo();
        // Fetches the remote conf named app_conf_10_net_type.
        String jsonData = DdbStringResp.getResultString(PwSdk.PwModuleSystem.getAppCommonConf("app_conf_10_net_type"));
        Logger.info("AppServerHelper [accountOperate]requestConfNetTypeIpInfo - getAppCommonConf(app_conf_10_net_type), jsonData: " + jsonData);
        if (TextUtils.isEmpty(jsonData)) {
            Logger.warn("AppServerHelper [accountOperate]requestConfNetTypeIpInfo - request FAILED");
            return resultData;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!TextUtils.isEmpty(key)) {
                    // For the five known keys below, an empty value is replaced by that key's
                    // default IP.
                    String ip = jsonObject.optString(key);
                    // known net types fall back to their default ip when empty
                    if (TextUtils.equals(key, "net_tel")) {
                        if (TextUtils.isEmpty(ip)) {
                            ip = DEF_CONF_NET_TEL_IP;
                        }
                        resultData.ipList.add(new PwNetTypeIp(1, "telIp", ip));
                        continue;
                    }
                    if (TextUtils.equals(key, "net_cnc")) {
                        if (TextUtils.isEmpty(ip)) {
                            ip = DEF_CONF_NET_CNC_IP;
                        }
                        resultData.ipList.add(new PwNetTypeIp(2, "cncIp", ip));
                        continue;
                    }
                    if (TextUtils.equals(key, "net_cmc")) {
                        if (TextUtils.isEmpty(ip)) {
                            ip = DEF_CONF_NET_CMC_IP;
                        }
                        resultData.ipList.add(new PwNetTypeIp(3, "cmcIp", ip));
                        continue;
                    }
                    if (TextUtils.equals(key, "net_edu")) {
                        if (TextUtils.isEmpty(ip)) {
                            ip = DEF_CONF_NET_EDU_IP;
                        }
                        resultData.ipList.add(new PwNetTypeIp(4, "eduIp", ip));
                        continue;
                    }
                    if (TextUtils.equals(key, "net_world")) {
                        if (TextUtils.isEmpty(ip)) {
                            ip = DEF_CONF_NET_WLD_IP;
                        }
                        resultData.ipList.add(new PwNetTypeIp(5, "wldIp", ip));
                        continue;
                    }
                    // Unknown keys get type 0 with the key as the name. Their value is added even
                    // when empty, since no default exists for them.
                    resultData.ipList.add(new PwNetTypeIp(0, key, ip));
                }
            }
            // Any entry, known or not, is enough to mark the result as remote.
            if (!resultData.ipList.isEmpty()) {
                Logger.info("AppServerHelper [accountOperate]requestConfNetTypeIpInfo - SUCCESS, serverCodeList.size: " + resultData.ipList.size());
                resultData.sourceType = 1;
                return resultData;
            }
        } catch (Exception e) {
            Logger.error("AppServerHelper [accountOperate]requestConfNetTypeIpInfo - Exception: " + e);
        }
        Logger.warn("AppServerHelper [accountOperate]requestConfNetTypeIpInfo - FAILED");

        return resultData;
    }

    /**
     * 加载默认的 网络类型和IP 数据
     */
    public static PwNetTypeIpInfo loadDefConfNetTypeIpInfo() {
        PwNetTypeIpInfo pwNetTypeIpInfo = new PwNetTypeIpInfo();
        pwNetTypeIpInfo.sourceType = 3;
        for (String[] def : DEF_CONF_NET_TEL_IP_MAP) {
            // Integer.parseInt turns the table's text column back into the type number. A
            // non-numeric entry would throw NumberFormatException out of this method.
            pwNetTypeIpInfo.ipList.add(new PwNetTypeIp(Integer.parseInt(def[0]), def[1], def[2]));
        }
        Logger.info("AppServerHelper [accountOperate]loadDefConfNetTypeIpInfo - resultData: " + pwNetTypeIpInfo);
        return pwNetTypeIpInfo;
    }

    /**
     * 加载本地的 网络类型和IP 数据
     */
    public static PwNetTypeIpInfo loadLocalConfNetTypeIpInfo() {
        PwNetTypeIpInfo resultData = new PwNetTypeIpInfo();
        String jsonData = PwMkvUtil.getString(LOCAL_KEY_NET_TYPE_IP);
        if (TextUtils.isEmpty(jsonData)) {
            Logger.warn("AppServerHelper [accountOperate]loadLocalConfNetTypeIpInfo - load FAILED, jsonData is empty");
            return resultData;
        }

        try {
            // Parses the JSON written by saveNetTypeIpToLocal back into the same class.
            PwNetTypeIpInfo localServerNetTypeIpInfo = new Gson().fromJson(jsonData, PwNetTypeIpInfo.class);
            Logger.info("AppServerHelper [accountOperate]loadLocalConfNetTypeIpInfo - fromJson, netTypeIpInfo: " + localServerNetTypeIpInfo);
            if (localServerNetTypeIpInfo != null && !localServerNetTypeIpInfo.ipList.isEmpty()) {
                Logger.info("AppServerHelper [accountOperate]loadLocalConfNetTypeIpInfo - SUCCESS, serverCodeList.size: " + localServerNetTypeIpInfo.ipList.size());
                // Marked as stored (2) on the parsed object before it is copied into resultData.
                localServerNetTypeIpInfo.sourceType = 2;
                resultData.update(localServerNetTypeIpInfo);
                return resultData;
            }
        } catch (Exception e) {
            Logger.error("AppServerHelper [accountOperate]loadLocalConfNetTypeIpInfo - Exception: " + e);
        }
        Logger.warn("AppServerHelper [accountOperate]loadLocalConfNetTypeIpInfo - FAILED");

        return resultData;
    }

    /**
     * 保存 网络类型和IP 数据到本地
     */
    void saveNetTypeIpToLocal(PwNetTypeIpInfo pwNetTypeIpInfo) {
        Logger.info("AppServerHelper [accountOperate]saveNetTypeIpToLocal - sourceType: " + pwNetTypeIpInfo.sourceType);
        // Only a remote, non-empty list is persisted.
        if (pwNetTypeIpInfo.sourceType != 1 || pwNetTypeIpInfo.ipList.isEmpty()) {
            Logger.warn("AppServerHelper [accountOperate]saveNetTypeIpToLocal - data source error or serverIpList is empty");
            return;
        }

        try {
            // The save time travels with the serialized JSON, and the passed object is modified.
            pwNetTypeIpInfo.localUpdateTime = System.currentTimeMillis();
            String jsonData = new Gson().toJson(pwNetTypeIpInfo);
            Logger.info("AppServerHelper [accountOperate]saveNetTypeIpToLocal - jsonData: " + jsonData);
            if (TextUtils.isEmpty(jsonData)) {
                Logger.warn("AppServerHelper [accountOperate]saveNetTypeIpToLocal - data to jsonData is empty");
                return;
            }
            Logger.info("AppServerHelper [accountOperate]saveNetTypeIpToLocal - SUCCESS");
            // Overwrites the previous net-type entry.
            PwMkvUtil.setString(LOCAL_KEY_NET_TYPE_IP, jsonData);
        } catch (Exception e) {
            Logger.error("AppServerHelper [accountOperate]saveNetTypeIpToLocal - Exception: " + e);
        }
    }

    /**
     * 从服务器请求 触发web事件页面和相关信息 数据
     */
    public static PwWebEventInfo requestConfWebEventInfo() {
        PwWebEventInfo resultData = new PwWebEventInfo();
        // The remote answer is kept as a raw string. No parsing or validation happens, so any
        // non-empty reply counts as success.
        String jsonData = DdbStringResp.getResultString(PwSdk.PwModuleSystem.getAppCommonConf("app_conf_12_trigger_web_events"));
        Logger.info("AppServerHelper [accountOperate]requestConfWebEventInfo - getAppCommonConf(app_conf_4_products_plan_), jsonData: " + jsonData);
        if (TextUtils.isEmpty(jsonData)) {
            Logger.warn("AppServerHelper [accountOperate]requestConfWebEventInfo - request FAILED");
            return resultData;
        }
        Logger.info("AppServerHelper [accountOperate]requestConfWebEventInfo - SUCCESS");
        // Marked remote so that saveWebEventInfoToLocal accepts it.
        resultData.sourceType = 1;
        resultData.dataJsonStr = jsonData;
        return resultData;
    }

    /**
     * 加载本地的 触发web事件页面和相关信息 数据
     */
    public static PwWebEventInfo loadLocalConfWebEventInfo() {
        PwWebEventInfo resultData = new PwWebEventInfo();
        // There is a single key for web events, not one per app.
        String jsonData = PwMkvUtil.getString(LOCAL_KEY_WEB_EVENTS);
        if (TextUtils.isEmpty(jsonData)) {
            Logger.warn("AppServerHelper [accountOperate]loadLocalConfWebEventInfo - load FAILED, jsonData is empty");
            return resultData;
        }

        try {
            PwWebEventInfo localPwWebEventInfo = new Gson().fromJson(jsonData, PwWebEventInfo.class);
            Logger.info("AppServerHelper [accountOperate]loadLocalConfWebEventInfo - fromJson, webEventInfo: " + localPwWebEventInfo);
            // A stored entry is usable only if its dataJsonStr survived the round trip as
            // non-empty text.
            if (localPwWebEventInfo != null && !TextUtils.isEmpty(localPwWebEventInfo.dataJsonStr)) {
                Logger.info("AppServerHelper [accountOperate]loadLocalConfWebEventInfo - SUCCESS");
                // Marked as stored (2) before update() copies the parsed fields in.
                resultData.sourceType = 2;
                resultData.update(localPwWebEventInfo);
                return resultData;
            }
        } catch (Exception e) {
            Logger.error("AppServerHelper [accountOperate]loadLocalConfWebEventInfo - Exception: " + e);
        }
        Logger.warn("AppServerHelper [accountOperate]loadLocalConfWebEventInfo - FAILED");

        return resultData;
    }

    /**
     * 保存 触发web事件页面和相关信息 数据到本地
     */
    void saveWebEventInfoToLocal(PwWebEventInfo pwWebEventInfo) {
        Logger.info("AppServerHelper [accountOperate]saveWebEventInfoToLocal - sourceType: " + pwWebEventInfo.sourceType);
        // Rejects anything not marked remote, or with an empty dataJsonStr.
        if (pwWebEventInfo.sourceType != 1 || TextUtils.isEmpty(pwWebEventInfo.dataJsonStr)) {
            Logger.warn("AppServerHelper [accountOperate]saveWebEventInfoToLocal - data source error or dataJsonStr is empty");
            return;
        }

        try {
            // The save time is written onto the passed object, which is then serialized whole, raw
            // string included.
            pwWebEventInfo.localUpdateTime = System.currentTimeMillis();
            String jsonData = new Gson().toJson(pwWebEventInfo);
            Logger.info("AppServerHelper [accountOperate]saveWebEventInfoToLocal - jsonData: " + jsonData);
            if (TextUtils.isEmpty(jsonData)) {
                Logger.warn("AppServerHelper [accountOperate]saveWebEventInfoToLocal - data to jsonData is empty");
                return;
            }
            Logger.info("AppServerHelper [accountOperate]saveWebEventInfoToLocal - SUCCESS");
            // Replaces the previous web-event entry.
            PwMkvUtil.setString(LOCAL_KEY_WEB_EVENTS, jsonData);
        } catch (Exception e) {
            Logger.error("AppServerHelper [accountOperate]saveWebEventInfoToLocal - Exception: " + e);
        }
    }

    /**
     * 从服务器请求 一个APP的所有产品列表 数据
     */
    public static PwProductListInfo requestConfProductListInfo(int appId) {
        PwProductListInfo resultData = new PwProductListInfo();
        // The conf name is the prefix plus the decimal appId; for example, appId 12 requests
        // app_conf_4_products_plan_12.
        String jsonData = DdbStringResp.getResultString(PwSdk.PwModuleSystem.getAppCommonConf("app_conf_4_products_plan_" + appId));
        Logger.info("AppServerHelper [accountOperate]requestConfProductListInfo - getAppCommonConf(app_conf_4_products_plan_), appId: " + appId + ", jsonData: " + jsonData);
        if (TextUtils.isEmpty(jsonData)) {
            Logger.warn("AppServerHelper [accountOperate]requestConfProductListInfo - request FAILED");
            return resultData;
        }
        Logger.info("AppServerHelper [accountOperate]requestConfProductListInfo - SUCCESS");
        // Records appId on the result. saveProductListInfoToLocal still builds its key from the
        // helper's field, and the two match because implCheckLoadConfProductListInfo passes that
        // same field here.
        resultData.appId = appId;
        resultData.sourceType = 1;
        resultData.dataJsonStr = jsonData;
        return resultData;
    }

    /**
     * 加载本地的 一个APP的所有产品列表 数据
     */
    public static PwProductListInfo loadLocalConfProductListInfo(int appId) {
        Logger.info("AppServerHelper [accountOperate]loadLocalConfProductListInfo - appId: " + appId);
        PwProductListInfo resultData = new PwProductListInfo();
        // Each appId has its own key, so lists for different apps never overwrite each other.
        String jsonData = PwMkvUtil.getString(LOCAL_KEY_PRODUCT_LIST + appId);
        if (TextUtils.isEmpty(jsonData)) {
            Logger.warn("AppServerHelper [accountOperate]loadLocalConfProductListInfo - load FAILED, jsonData is empty");
            return resultData;
        }

        try {
            PwProductListInfo localPwProductListInfo = new Gson().fromJson(jsonData, PwProductListInfo.class);
            Logger.info("AppServerHelper [accountOperate]loadLocalConfProductListInfo - fromJson, productListInfo: " + localPwProductListInfo);
            // A stored list is usable only with a non-empty dataJsonStr.
            if (localPwProductListInfo != null && !TextUtils.isEmpty(localPwProductListInfo.dataJsonStr)) {
                Logger.info("AppServerHelper [accountOperate]loadLocalConfProductListInfo - SUCCESS");
                // Marked as stored (2) before the parsed fields are copied in.
                resultData.sourceType = 2;
                resultData.update(localPwProductListInfo);
                return resultData;
            }
        } catch (Exception e) {
            Logger.error("AppServerHelper [accountOperate]loadLocalConfProductListInfo - Exception: " + e);
        }
        Logger.warn("AppServerHelper [accountOperate]loadLocalConfProductListInfo - FAILED");

        return resultData;
    }

    /**
     * 保存 一个APP的所有产品列表 数据到本地
     */
    void saveProductListInfoToLocal(PwProductListInfo pwProductListInfo) {
        Logger.info("AppServerHelper [accountOperate]saveProductListInfoToLocal - sourceType: " + pwProductListInfo.sourceType);
        // Only remote, non-empty product data is saved.
        if (pwProductListInfo.sourceType != 1 || TextUtils.isEmpty(pwProductListInfo.dataJsonStr)) {
            Logger.warn("AppServerHelper [accountOperate]saveProductListInfoToLocal - data source error or dataJsonStr is empty");
            return;
        }

        try {
            // Stamps the save time, which travels with the stored JSON.
            pwProductListInfo.localUpdateTime = System.currentTimeMillis();
            String jsonData = new Gson().toJson(pwProductListInfo);
            Logger.info("AppServerHelper [accountOperate]saveProductListInfoToLocal - jsonData: " + jsonData);
            if (TextUtils.isEmpty(jsonData)) {
                Logger.warn("AppServerHelper [accountOperate]saveProductListInfoToLocal - data to jsonData is empty");
                return;
            }
            Logger.info("AppServerHelper [accountOperate]saveProductListInfoToLocal - SUCCESS");
            // The key uses the helper's appId field, not pwProductListInfo.appId, so setAppId must
            // have run with the same value used for the request.
            PwMkvUtil.setString(LOCAL_KEY_PRODUCT_LIST + appId, jsonData);
        } catch (Exception e) {
            Logger.error("AppServerHelper [accountOperate]saveProductListInfoToLocal - Exception: " + e);
        }
    }

}
