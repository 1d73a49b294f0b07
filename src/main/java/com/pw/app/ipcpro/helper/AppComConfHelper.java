/*
 * Resolves a device's business brand and reads, parses and stores app-wide configuration strings.
 * The brand path runs on the global executor through checkBusinessBrandAsync and then
 * checkBusinessBrandSync: it refreshes the brand list from the DDB cache, takes the device's
 * business code from MKV or else from the partner API, and writes the brand's series and name back
 * to MKV. The configuration calls fetch a string by key from PwSdk.PwModuleSystem, and the parse
 * methods turn it into a list or a ModUploadDevParamsConf. The custom-menu request also saves each
 * non-empty result to shared preferences, where getSavedCustomMenuConf reads it back.
 */
package com.pw.app.ipcpro.helper;

import android.text.TextUtils;

import com.pw.app.ipcpro.model.conf.ModUploadDevParamsConf;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.ddb.DdbManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.core.model.ddb.BusinessBrand;
import com.pw.sdk.core.model.ddb.DdbDevicePartnerResp;
import com.pw.sdk.core.model.ddb.DdbFilePack;

import appcontext.AppContextHolder;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配置请求封装
 */
public abstract class AppComConfHelper {

    /**
     * 异步请求品牌
     *
     */
    public static void checkBusinessBrandAsync(final String uuid) {
        // An empty or null uuid returns at once, so no background task is queued.
        if (TextUtils.isEmpty(uuid)) {
            Logger.info("[AppComConfHelper]checkGetBusinessBrandWithCacheAsync() cancel, uuid is empty. uuid=[" + uuid + "].");
            return;
        }

        // The whole lookup runs on the global executor, so callers get no result and no completion
        // signal; results appear only as MKV writes.
        ThreadExeUtil.execGlobal("checkGetBusinessBrandWithCacheAsync", new Runnable() {
            @Override
            public void run() {
                checkBusinessBrandSync(uuid);
            }
        });
    }

    /**
     * 同步请求品牌 过程记录在缓存里面
     *
     */
    public static void checkBusinessBrandSync(final String uuid) {
        //region 未启用工域管理，不执行网络、缓存的读取。
        if (!DdbManager.getIns().isBusinessBrandEnabled()) {
            // When brand management is disabled, nothing is read from the network, the DDB cache
            // or MKV.
            Logger.info("[AppComConfHelper]checkGetBusinessBrandWithCacheSync() cancel, not enable. uuid = [" + uuid + "]");
            return;
        }
        //endregion

        //region 检测品牌表单是否有效，DDB 缓存
        DdbFilePack ddbFilePack = DdbManager.getIns().getDdbData("app_conf_5_brand_list", false);
        // The brand list is refreshed from the cached DDB pack, when one exists, ahead of the
        // getBusinessBrand lookup by code below.
        if (null != ddbFilePack) {
            DdbManager.getIns().refreshBusinessBrandList(ddbFilePack.getData());
        }
        //endregion

        //region MKV 工域类型
        String businessCode = MkvHelper.getBusinessTypeCode(uuid);
        Logger.info("[AppComConfHelper]checkGetBusinessBrandWithCacheSync uuid=[" + uuid + "], mkv businessCode=[" + businessCode + "].");
        // The business code from MKV wins; the partner API, backed by its own cache, is asked only
        // when MKV has none.
        if (TextUtils.isEmpty(businessCode)) {
            DdbDevicePartnerResp resp = DdbManager.getIns().getDevicePartnerWithCache(uuid);
            // The brand is taken only from a response that is non-null and reports success, so a
            // failed call leaves the code empty.
            if (null != resp && resp.isSuc()) {
                businessCode = resp.getBrand();
            }

            Logger.info("[AppComConfHelper]checkGetBusinessBrandWithCacheSync uuid=[" + uuid + "], api businessCode=[" + businessCode + "].");
            //region 缓存
            if (!TextUtils.isEmpty(businessCode)) {
                // Only a non-empty code is stored, so a miss is retried from the API on the next
                // call.
                MkvHelper.setBusinessTypeCode(uuid, businessCode);
            }
            //endregion
        }
        // Without a code there is nothing to look up, so series and name stay as they were in MKV.
        if (TextUtils.isEmpty(businessCode)) {
            return;
        }
        //endregion

        //region 品牌信息
        BusinessBrand businessBrand = DdbManager.getIns().getBusinessBrand(businessCode);
        Logger.info("[AppComConfHelper]checkGetBusinessBrandWithCacheSync uuid=[" + uuid + "], businessBrand=[" + businessBrand + "].");
        // A code missing from the current brand list also stops the method without any writes.
        if (null == businessBrand) {
            return;
        }
        //endregion

        //region 系列
        final String series = businessBrand.getSeries();
        // Series and name are written separately, and each only when non-empty, so an empty field
        // never overwrites an earlier stored value.
        if (!TextUtils.isEmpty(series)) {
            MkvHelper.setBusinessBrandSeries(uuid, series);
        }
        //endregion

        //region 品牌名
        final String brandName = businessBrand.getName();
        if (!TextUtils.isEmpty(brandName)) {
            MkvHelper.setBusinessTypeName(uuid, businessCode, brandName);
        }
        //endregion
    }


    /**
     * 获取App通用配置对象 country_industrial_frequency
     */
    public static String getCountryIndustrialFreqConf() {
        // Returns the raw configuration string for this key, with no parsing or local caching.
        return PwSdk.PwModuleSystem.getAppCommonConfStr("country_industrial_frequency");
    }


    /**
     * 获取App通用配置对象 app_conf_1_custom_menu_control
     */
    public static String getCustomMenuControlConf() {
        return PwSdk.PwModuleSystem.getAppCommonConfStr("app_conf_1_custom_menu_control");
    }

    /**
     * 获取本地保存的 app_conf_1_custom_menu_control
     */
    public static String getSavedCustomMenuConf() {
        // Reads the copy that requestAppCustomMenuConfigSync last saved, without any network call.
        return BizSpConfig.getDdbConfigDataMenu(AppContextHolder.getContext());
    }

    public static String getCustomMenuControlKey() {
        // The literal "release" is compared with "debug" ignoring case; as the two strings differ,
        // this always returns the non-sandbox key.
        return CollectUtil.isEqualIgnoreCase("release", "debug") ?
                "app_conf_1_custom_menu_control_sandbox" : "app_conf_1_custom_menu_control";
    }

    public static List parseIndustrialFreqConf(String conf) {
        Logger.info("AppComConfHelper [IndustrialFreq]parseCountryIndustrialFreqConf - conf: " + conf);
        // Returns null rather than an empty list on empty input, on text that is not a JSON
        // object, on a missing "60HZ" array and on any exception.
        if (TextUtils.isEmpty(conf)) {
            Logger.error("AppComConfHelper [IndustrialFreq]parseCountryIndustrialFreqConf - conf isEmpty");
            return null;
        }
        try {
            JSONObject jo = JSONUtil.newJSONObject(conf);
            if (jo == null) {
                return null;
            }
            // Only the "60HZ" array is read; other keys in the object are ignored.
            JSONArray ja = jo.optJSONArray("60HZ");
            if (ja == null) {
                return null;
            }
            // Each array element is added as a string, so for "60HZ":["US","CA"] the result is
            // [US, CA] in array order.
            List result = new ArrayList();
            for (int i = 0; i < ja.length(); i++) {
                result.add(ja.getString(i));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("AppComConfHelper [IndustrialFreq]parseCountryIndustrialFreqConf - Exception: " + e);
        }
        return null;
    }


    public static ModUploadDevParamsConf parseUploadDevParamsConf(String conf) {
        Logger.info("AppComConfHelper [UploadDevParams]parseUploadDevParamsConf - conf: " + conf);
        if (TextUtils.isEmpty(conf)) {
            Logger.error("AppComConfHelper [UploadDevParams]parseUploadDevParamsConf - conf isEmpty");
            return null;
        }
        try {
            JSONObject jo = JSONUtil.newJSONObject(conf);
            if (jo == null) {
                return null;
            }
            // A missing "device_conf_upload" object yields null rather than a default
            // configuration.
            JSONObject devConfJO = jo.optJSONObject("device_conf_upload");
            Logger.info("AppComConfHelper [UploadDevParams]parseUploadDevParamsConf - devConfJO: " + devConfJO);
            if (devConfJO == null) {
                return null;
            }
            ModUploadDevParamsConf paramsConf = new ModUploadDevParamsConf();
            // optString and optInt return "" and 0 for absent keys, so missing fields become empty
            // or zero instead of failing the parse.
            paramsConf.region = devConfJO.optString("region");
            paramsConf.state = devConfJO.optString("state");
            paramsConf.intervalMin = devConfJO.optInt("intervals_min");

            JSONObject supportAppJO = devConfJO.optJSONObject("support_app");
            Logger.info("AppComConfHelper [UploadDevParams]parseUploadDevParamsConf - supportAppJO: " + supportAppJO);
            if (supportAppJO != null) {
                // Without a "support_app" object both version fields keep their defaults from the
                // ModUploadDevParamsConf constructor.
                paramsConf.cnAppVer = supportAppJO.optInt("204_cn");
                paramsConf.enAppVer = supportAppJO.optInt("204_en");
            }

            Logger.info("AppComConfHelper [UploadDevParams]parseUploadDevParamsConf - uploadDevParamsConf: " + paramsConf);
            return paramsConf;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("AppComConfHelper [UploadDevParams]parseUploadDevParamsConf - Exception: " + e);
        }
        return null;
    }


    /**
     * 获取配置接口请求同步
     */
    public static String requestAppConfigSync(String func) {
        Logger.info("AppComConfHelper requestAppConfigSync - keyword: " + func);
        // An empty key returns "" rather than null; a non-empty key returns whatever the SDK gives
        // back, which may itself be empty.
        if (TextUtils.isEmpty(func)) {
            return "";
        }
        String result = PwSdk.PwModuleSystem.getAppCommonConfStr(func);
        Logger.info("AppComConfHelper requestAppConfigSync - getAppCommonConf: " + result);
        return result;
    }


    /**
     * 获取自定义菜单选项
     */
    public static void requestAppCustomMenuConfigAsync(final ICallbackP1 callback) {
        // The request runs on the global executor, and the callback is invoked on that worker
        // thread, not on the caller's thread.
        ThreadExeUtil.execGlobal("requestAppCustomMenuConfigAsync", new Runnable() {
            @Override
            public void run() {
                String resStr = requestAppCustomMenuConfigSync();
                // A null callback is allowed; the fetched menu is still saved to preferences by
                // the sync call.
                if (callback != null) {
                    callback.onCallback(resStr);
                }
            }
        });
    }

    public static String requestAppCustomMenuConfigSync() {
        String func = getCustomMenuControlKey();
        String result = requestAppConfigSync(func);
        // Only non-empty results overwrite the saved menu, so a failed fetch keeps the previous
        // copy for getSavedCustomMenuConf.
        if (!TextUtils.isEmpty(result)) {
            BizSpConfig.setDdbConfigDataMenu(AppContextHolder.getContext(), result);
        }
        return result;
    }
}
