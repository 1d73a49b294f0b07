/*
 * Holds the settings that decide whether device parameters may be uploaded and answers three
 * independent checks on them: whether the installed app version reaches the minimum for its
 * market, whether the region setting matches the server the SDK is connected to, and whether the
 * state is switched on. Each check reads only its own fields plus global app or SDK state, so they
 * can be called in any order. intervalMin is carried along but not read by these checks.
 */
package com.pw.app.ipcpro.model.conf;

import android.text.TextUtils;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.util.AppUtils;

import logging.Logger;

public class ModUploadDevParamsConf {

    static final String TAG = "ModUploadDevParamsConf";
    /**
     * 选择国内国外版本控制
     */
    public String region;
    /**
     * 国内版本控制版本号：低于此版本号不支持
     */
    public int    cnAppVer;
    /**
     * 国外版本控制版本号：低于此版本号不支持
     */
    public int    enAppVer;
    /**
     * 是否启用
     */
    public String state;
    /**
     * 上传间隔
     */
    public int    intervalMin;

    /**
     * @return 是否版本符合
     */
    public boolean isAppVerSupport() {
        String localAppVer = AppUtils.getAppVersion(PwSdk.getAppContext());
        int localAppVerInt = BizAppUtil.versionToInt(localAppVer);
        Logger.info(TAG + " [UploadDevParams]appVerIsSupport - localAppVer: " + localAppVer + " localAppVerInt: " + localAppVerInt);
        /* 本地版本号空，不支持 */
        if (TextUtils.isEmpty(localAppVer)) {
            return false;
        }
        // Only the exact flavor "googleplay" is compared with enAppVer. Any other flavor, an empty
        // one included, uses cnAppVer, and an equal version passes.
        Logger.info(TAG + " [UploadDevParams]appVerIsSupport - FLAVOR_MARKET: " + GlobalBuildConfig.FLAVOR_MARKET);
        /* 本地版本号不小于配置版本号才支持 */
        if (TextUtils.equals(GlobalBuildConfig.FLAVOR_MARKET, "googleplay")) {
            /* 市场名称，google play商店 */
            return localAppVerInt >= enAppVer;
        } else {
            /* 普通市场 */
            return localAppVerInt >= cnAppVer;
        }
    }

    /**
     * @return 是否区域符合
     */
    public boolean isRegionSupport() {
        /* 控制值空，不支持 */
        if (TextUtils.isEmpty(region)) {
            return false;
        }
        /* 控制值全部，支持 */
        if (TextUtils.equals(region, "all")) {
            return true;
        }
        /* 服务器代码为空，不支持 */
        String serverCode = AppClient.getInstance().getSdkConnectedServerCode();
        Logger.info(TAG + " [UploadDevParams]regionIsSupport - serverCode: " + serverCode);
        if (TextUtils.isEmpty(serverCode)) {
            return false;
        }
        /* 设备服务器支持国内 */
        if (TextUtils.equals(region, "domestic")) {
            // Only the server code "sh" counts as domestic, and "foreign" is its exact complement
            // among non-empty codes. Matching is case-sensitive.
            return TextUtils.equals("sh", serverCode);
        }
        /* 设备服务器支持国外 */
        if (TextUtils.equals(region, "foreign")) {
            return !TextUtils.equals("sh", serverCode);
        }
        // Any other region value, including one in a different letter case, is unsupported.
        return false;
    }

    /**
     * @return 是否启用控制
     */
    public boolean isStateEnable() {
        if (TextUtils.isEmpty(state)) {
            return false;
        }
        // Only the exact string "enable" turns the feature on.
        return TextUtils.equals(state, "enable");
    }

    @Override
    public String toString() {
        return "ModUploadDevParamsConf{" +
                "region='" + region + '\'' +
                ", cnAppVer='" + cnAppVer + '\'' +
                ", enAppVer='" + enAppVer + '\'' +
                ", state='" + state + '\'' +
                ", intervalMin=" + intervalMin +
                '}';
    }
}
