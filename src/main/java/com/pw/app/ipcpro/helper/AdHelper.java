/*
 * Loads the banner ad configuration, filters it against the current user and their devices, and
 * sorts the ads that pass into display slots. getBannerAdAsync chains three steps: getAdConf picks
 * between the SDK's common config and the MKV cache, parseBannerAdConf turns each JSON entry into
 * a ModAd only if every targeting rule passes and its image downloads, and convertToBannerAdInfo
 * drops ads that are used up and buckets the rest by gid. Partner and seller codes are looked up
 * lazily, at most once per parse, and both look first in a local store before asking the server or
 * the devices. Seller codes come from a blocking Retrofit call.
 */
package com.pw.app.ipcpro.helper;

import android.text.TextUtils;

import api.AbilityApi;

import retrofit2.Response;

import com.pw.app.ipcpro.model.ad.ModAd;
import com.pw.app.ipcpro.model.ad.ModAdConsumeInfo;
import com.pw.app.ipcpro.model.ad.ModAdInfo;
import com.pw.app.ipcpro.model.ad.ModUserAdConsumeInfo;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.model.server.http.ModeUserSeller;
import com.pw.app.ipcpro.model.server.http.ModeUserSellerList;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizLanguage;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.ddb.DdbDevicePartnerResp;
import com.pw.sdk.core.model.net.PwNetDataBase;

import appcontext.AppContextHolder;

import app.date.DateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.Logger;

import app.util.RegexUtils;

import network.RetrofitManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static methods, and being abstract it cannot be created with new.
 */
public abstract class AdHelper {
    /**
     * Runs getAdConf, then parseBannerAdConf, then convertToBannerAdInfo, and hands the result to
     * the callback. The callback still gets a ModAdInfo with empty lists when no ad survives.
     * requestServer is passed as isFirstServer, so true means the server is tried before the
     * cache.
     */
    public static void getBannerAdAsync(boolean requestServer, ICallbackP1<ModAdInfo> callback) {
        // The work is handed to ThreadExeUtil.execGlobal under a task name that includes the
        // current time in milliseconds.
        ThreadExeUtil.execGlobal("getBannerAdAsync-" + System.currentTimeMillis(), new Runnable() {
            @Override
            public void run() {
                String adConfJson = AdHelper.getAdConf(requestServer, false);
                ArrayList<ModAd> adAllList = parseBannerAdConf(adConfJson);
                ModAdInfo adInfo = AdHelper.convertToBannerAdInfo(adAllList);
                callback.onCallback(adInfo);
            }
        });
    }

    /**
     * Returns the ad configuration JSON text, or an empty or null string when neither source has
     * one. isTest picks both the test config key and the test cache slot. When isFirstServer is
     * true the SDK is asked first and the cache is only a fallback. When it is false the cache
     * wins and the SDK is asked only if the cache is empty. Any non-empty SDK result overwrites
     * the cache.
     */
    public static String getAdConf(boolean isFirstServer, boolean isTest) {
        Logger.info("AdHelper [AdBannerTag]getAdConf - requestAdConfWithCache, isFirstServer: " + isFirstServer + ", isTest: " + isTest);
        String adConfJson;
        if (isFirstServer) {
            adConfJson = getAdConfFromSdk(isTest);
            Logger.info("AdHelper [AdBannerTag]getAdConf - isFirstServer requestAdConfWithCache, requestAdConfFromServer");
            if (!TextUtils.isEmpty(adConfJson)) {
                // Only a non-empty server result is cached, so an empty reply never wipes out a
                // good cached copy.
                MkvHelper.setAppAdConfig(adConfJson, isTest);
            } else {
                // Server returned nothing, fall back to the cache
                adConfJson = MkvHelper.getAppAdConfig(isTest);
            }
        } else {
            // The cache comes first here, so a stale cached config is kept until a server-first
            // call replaces it.
            adConfJson = MkvHelper.getAppAdConfig(isTest);
            if (TextUtils.isEmpty(adConfJson)) {
                adConfJson = getAdConfFromSdk(isTest);
                Logger.info("AdHelper [AdBannerTag]getAdConf - requestAdConfWithCache, requestAdConfFromServer");
                if (!TextUtils.isEmpty(adConfJson)) {
                    MkvHelper.setAppAdConfig(adConfJson, isTest);
                }
            }
        }
        Logger.info("AdHelper [AdBannerTag]getAdConf - requestAdConfWithCache, adConf: " + adConfJson);
        return adConfJson;
    }

    /**
     * Reads the ad list from the SDK system module's common config, under a separate key for the
     * test environment.
     */
    public static String getAdConfFromSdk(boolean isTest) {
        if (isTest) {
            return PwSdk.PwModuleSystem.getAppCommonConfStr("advertisement_list_v2_testenv");
        }
        return PwSdk.PwModuleSystem.getAppCommonConfStr("advertisement_list_v2");
    }

    /**
     * Parses the JSON array of ad entries and keeps an entry only if every filter passes, in
     * order: gid, time window, behavior limits, data block, enable state or test user,
     * registration time and age, country, app version, subscription state, online device, device
     * type, seller, data route and image download. Any exception, such as text that is not a JSON
     * array, stops the loop. The ads gathered up to that point are still returned.
     */
    public static ArrayList<ModAd> parseBannerAdConf(String adConfJson) {
        ArrayList<ModAd> adAllList = new ArrayList<>();

        try {
            if (TextUtils.isEmpty(adConfJson)) {
                Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - adConfJson is empty");
                return adAllList;
            }

            // User and device facts are read once, before the loop, and shared by every entry's
            // checks.
            List<PwDevice> ownDeviceList = DataRepoDevices.getInstance().getOwnerDeviceListWithLocal();
            int userId = AppClient.getInstance().getUserId();
            long regTimeSecond = PwMkvSdkHelper.getUserRegisterTime();
            String connectedServer = AppClient.getInstance().getSdkConnectedServerCode();
            // The cloud subscription state is stored per user and per connected server code. It is
            // compared against each entry's subs_state list.
            int cloudSubState = BizSpConfig.getSubsDialogSubsHas(AppContextHolder.getAppContext(), userId, connectedServer);
            String langStr = BizLanguage.getFormattedLanguage(AppContextHolder.getAppContext());
            String appIdStr = String.valueOf(GlobalBuildConfig.SDK_APP_CODE);
            // The app version is built from a fixed version string, not read at runtime. It is
            // compared against each entry's app_ver range.
            int appVerInt = BizAppUtil.versionToInt("2.0.1.12");
            String userName = AppClient.getInstance().getUserName();
            // Three identities are kept because a test user entry may match any of them: the
            // client user name, the user name in the login response, and the login account.
            String userNameOri = AccountClient.getInstance().getAccountLoginResp().getUserName();
            String loginAccount = AccountClient.getInstance().getParamLogin().getAccount();
            Logger.info("AdHelper [AdBannerTag]parseBannerAdConf - userId: " + userId + " userRegTime: " + regTimeSecond + " serverCode: " + connectedServer +
                    " [userCloudSubState]cloudSubState: " + cloudSubState + " lang: " + langStr + " appId: " + appIdStr + " appVer: " + appVerInt +
                    " userName: " + userName + " oriUserName: " + userNameOri + " loginAccount: " + loginAccount +
                    "\n ownDeviceList.size: " + ownDeviceList.size());

            JSONArray jsonArray = new JSONArray(adConfJson);
            Logger.info("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray len: " + jsonArray.length());
            // These flags and codes hold the partner and seller lookups for the whole array. The
            // first entry that needs one runs it, later entries reuse the value, and entries that
            // never need it cost no lookup.
            boolean isPartnerValueFetched = false;
            int partnerCode = -1;
            boolean isUserSellerFetched = false;
            long userSellerCode = -1;
            for (int pos = 0; pos < jsonArray.length(); pos++) {
                JSONObject joItem = jsonArray.optJSONObject(pos);
                if (joItem == null) {
                    Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem is null, CONTINUE");
                    continue;
                }
                Logger.info("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem: " + joItem);

                // A non-numeric or missing gid parses to some value that the range check below
                // must reject. Only gids 1 to 4 go on, and these are the slots handled in
                // convertToBannerAdInfo.
                int gid = CollectUtil.parseInt(joItem.optString("gid"));
                if (gid <= 0 || gid >= 5) {
                    Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem gidInt: " + gid + ", not match, , CONTINUE");
                    continue;
                }
                long startTime = joItem.optLong("start_time");
                long endTime = joItem.optLong("end_time");
                // start_time and end_time are in seconds and both bounds are inclusive. A missing
                // end_time reads as 0, so the current time is past it and the entry is skipped.
                long nowTime = System.currentTimeMillis() / 1000;
                if (nowTime < startTime || nowTime > endTime) {
                    Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem timeEnable is false, expired, CONTINUE, ");
                    continue;
                }

                JSONObject behaviorJo = joItem.optJSONObject("behavior_conf");
                if (behaviorJo == null) {
                    Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem behaviorJo is null, CONTINUE");
                    continue;
                }
                // A missing max_count or daily_count reads as 0 and drops the entry. Every kept ad
                // therefore has positive limits for the consumption checks later.
                int maxCount = behaviorJo.optInt("max_count");
                if (maxCount <= 0) {
                    Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem behaviorJo maxCount <= 0, CONTINUE");
                    continue;
                }
                int dailyMaxCount = behaviorJo.optInt("daily_count");
                if (dailyMaxCount <= 0) {
                    Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem behaviorJo dailyMaxCount <= 0, CONTINUE");
                    continue;
                }

                JSONObject joData = joItem.optJSONObject("data");
                if (joData == null) {
                    Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem dataJo is null, CONTINUE");
                    continue;
                }

                boolean stateEnable = false;
                boolean accountTestEnable = false;
                // An entry whose state is not "enable" is kept only for listed test users. The
                // stateEnable and accountTestEnable flags are copied into the ModAd so later code
                // can tell the two cases apart.
                String state = joItem.optString("state");
                if (TextUtils.equals(state, "enable")) {
                    stateEnable = true;
                } else {
                    JSONArray testUserJa = joItem.optJSONArray("test_users");
                    if (testUserJa != null) {
                        for (int i = 0; i < testUserJa.length(); i++) {
                            String testUser = testUserJa.optString(i);
                            if (TextUtils.equals(testUser, userName) || TextUtils.equals(testUser, userNameOri) ||
                                    TextUtils.equals(testUser, loginAccount)) {
                                accountTestEnable = true;
                                break;
                            }
                        }
                    }

                    if (!accountTestEnable) {
                        Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem stateEnable and accountTestEnable all false, CONTINUE");
                        continue;
                    }
                }

                // Checked only when register_time has exactly two elements. It is an inclusive
                // range of absolute registration timestamps in seconds, and an unknown
                // registration time (0 or less) fails it.
                JSONArray registerTimeJa = joItem.optJSONArray("register_time");
                if (registerTimeJa != null && registerTimeJa.length() == 2) {
                    if (regTimeSecond <= 0) {
                        Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem registerTimeJa userRegTime <= 0, CONTINUE");
                        continue;
                    }

                    long timeRangMinS = registerTimeJa.optLong(0);
                    long timeRangMaxS = registerTimeJa.optLong(1);
                    if (regTimeSecond < timeRangMinS || regTimeSecond > timeRangMaxS) {
                        Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem registerTimeJa userRegTime out register_time, CONTINUE");
                        continue;
                    }
                }

                // Unlike register_time, this range is compared with the seconds elapsed since
                // registration. Example: a user registered 86400 seconds ago passes a range of [0,
                // 604800] and fails [172800, 604800].
                JSONArray registerRangeJa = joItem.optJSONArray("register_range");
                if (registerRangeJa != null && registerRangeJa.length() == 2) {
                    if (regTimeSecond <= 0) {
                        Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem registerRangeJa userRegTime <= 0, CONTINUE");
                        continue;
                    }

                    long rangDayStartS = registerRangeJa.optLong(0);
                    long rangDayEndS = registerRangeJa.optLong(1);
                    long userUseDayS = (System.currentTimeMillis() / 1000) - regTimeSecond;
                    if (userUseDayS < rangDayStartS || userUseDayS > rangDayEndS) {
                        Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem registerRangeJa userUseDayS out register_range, CONTINUE, " +
                                "\n , rangDayStartS: " + rangDayStartS + ", rangDayEndS: " + rangDayEndS + ", userUseDayS: " + userUseDayS);
                        continue;
                    }
                }

                // Only "include" and "exclude" have any effect; any other non-empty logic value
                // lets the entry through. An empty or missing list never matches, so "include"
                // with no list skips the entry and "exclude" with no list keeps it.
                JSONObject countryJo = joItem.optJSONObject("country");
                if (countryJo != null) {
                    String logic = countryJo.optString("logic");
                    if (!TextUtils.isEmpty(logic)) {
                        String countryCode = DataRepoCountryCode.getInstance().get();
                        JSONArray countryUserList = countryJo.optJSONArray("list");
                        if (TextUtils.equals(logic, "include") && !isCountryMatch(countryCode, countryUserList)) {
                            Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem countryJo include not match, CONTINUE");
                            continue;
                        }

                        if (TextUtils.equals(logic, "exclude") && isCountryMatch(countryCode, countryUserList)) {
                            Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem countryJo exclude is match, CONTINUE");
                            continue;
                        }
                    }
                }

                JSONObject appVerJo = joItem.optJSONObject("app_ver");
                if (appVerJo != null) {
                    // The version range is looked up under the fixed key "204", not under
                    // appIdStr. An app_ver object without that key applies no version limit.
                    String appIdStr204 = String.valueOf(204);
                    JSONArray verRangeJa = appVerJo.optJSONArray(appIdStr204);
                    if (verRangeJa != null) {
                        int minAppVer = verRangeJa.optInt(0);
                        int maxAppVer = verRangeJa.optInt(1);
                        // Both bounds are inclusive. A one-element range reads its missing maximum
                        // as 0, which rejects any positive appVerInt.
                        if (appVerInt < minAppVer || appVerInt > maxAppVer) {
                            Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem appVer out app_ver, CONTINUE");
                            continue;
                        }
                    }
                }

                // Present but empty, subs_state matches nothing and the entry is skipped. If the
                // key is absent, there is no subscription filter.
                JSONArray cloudSubStateJa = joItem.optJSONArray("subs_state");
                if (cloudSubStateJa != null) {
                    boolean isMatch = false;
                    for (int i = 0; i < cloudSubStateJa.length(); i++) {
                        int subState = cloudSubStateJa.optInt(i);
                        if (cloudSubState == subState) {
                            isMatch = true;
                            break;
                        }
                    }
                    Logger.info("AdHelper [AdBannerTag][userCloudSubState]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem subs_state: " + cloudSubStateJa +
                            "\n, cloudSubState: " + cloudSubState + ", isMatch: " + isMatch);
                    if (!isMatch) {
                        Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem cloudSubState not match, CONTINUE");
                        continue;
                    }
                }

                // With "online" set to "enable", at least one owned device must be online. An
                // empty owned-device list therefore drops the entry.
                if (TextUtils.equals(joItem.optString("online"), "enable")) {
                    boolean isExist = false;
                    for (PwDevice item : ownDeviceList) {
                        if (item == null) {
                            continue;
                        }
                        if (item.isOnline()) {
                            isExist = true;
                            break;
                        }
                    }

                    if (isExist == false) {
                        Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem dev online !isExist, CONTINUE");
                        continue;
                    }
                }

                // Follows the same include/exclude rules as country, with isDeviceTypeMatch
                // checked against the owned devices only.
                JSONObject devTypeJo = joItem.optJSONObject("dev_type");
                if (devTypeJo != null) {
                    String logic = devTypeJo.optString("logic");
                    if (!TextUtils.isEmpty(logic)) {
                        JSONArray manTypeJa = devTypeJo.optJSONArray("list");
                        if (TextUtils.equals(logic, "include") && !isDeviceTypeMatch(ownDeviceList, manTypeJa)) {
                            Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem dev_type include not match, CONTINUE");
                            continue;
                        }

                        if (TextUtils.equals(logic, "exclude") && isDeviceTypeMatch(ownDeviceList, manTypeJa)) {
                            Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem dev_type exclude is match, CONTINUE");
                            continue;
                        }
                    }
                }

                JSONObject electronicCommerceJo = joItem.optJSONObject("electronic_commerce");
                if (electronicCommerceJo != null) {
                    String logic = electronicCommerceJo.optString("logic");
                    if (!TextUtils.isEmpty(logic)) {
                        // The seller code is fetched only when the first entry with a non-empty
                        // electronic_commerce logic arrives. Later entries reuse the result, even
                        // when it was -1.
                        if (!isUserSellerFetched) {
                            isUserSellerFetched = true;
                            userSellerCode = getUserSellerCode();
                        }
                        // A negative code means the seller is unknown. Such an entry is skipped
                        // under any logic, including "exclude".
                        if (userSellerCode < 0) {
                            Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem electronicCommerceJo userSellerCode < 0, CONTINUE");
                            continue;
                        }

                        JSONArray manTypeJa = electronicCommerceJo.optJSONArray("list");
                        if ("include".equals(logic) && !isUserSellerMatch(String.valueOf(userSellerCode), manTypeJa)) {
                            Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem electronic_commerce include not match, CONTINUE");
                            continue;
                        }

                        if ("exclude".equals(logic) && isUserSellerMatch(String.valueOf(userSellerCode), manTypeJa)) {
                            Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem electronic_commerce include is match, CONTINUE");
                            continue;
                        }
                    }
                }

                // Each route step replaces joData with one of its children and stops as soon as
                // the current object holds an "image" key. Later route steps are then ignored.
                // Example: with route ["language","app_id"], data {"en":{"other":{"image":"x"}}}
                // and language "en", step one picks "en", step two finds no app code key and falls
                // back to "other", and the loop ends there. If no step is taken, the unified child
                // is used instead.
                JSONArray routeJa = joItem.optJSONArray("route");
                if (!CollectUtil.isEmpty(routeJa)) {
                    // Walk down the data tree by the route keys until an entry holding an image is reached
                    for (int i = 0; i < routeJa.length() && !(joData == null || joData.has("image")); i++) {
                        String route = routeJa.optString(i);
                        JSONObject adDataTempJo = null;
                        if (TextUtils.equals(route, "app_id")) {
                            adDataTempJo = joData.optJSONObject(appIdStr);
                            if (adDataTempJo == null) {
                                adDataTempJo = joData.optJSONObject("other");
                            }
                        } else if (TextUtils.equals(route, "partner")) {
                            if (!isPartnerValueFetched) {
                                isPartnerValueFetched = true;
                                // Running this can query devices and the server. The result is
                                // shared by all later entries whose routes include "partner".
                                partnerCode = getUserPartnerCodeSync();
                            }
                            // Only a positive partner code is used as a key. Otherwise, and when
                            // the code has no entry of its own, the "other" child is used.
                            if (partnerCode > 0) {
                                adDataTempJo = joData.optJSONObject(String.valueOf(partnerCode));
                            }
                            if (adDataTempJo == null) {
                                adDataTempJo = joData.optJSONObject("other");
                            }
                        } else if (TextUtils.equals(route, "language")) {
                            adDataTempJo = joData.optJSONObject(langStr);
                            if (adDataTempJo == null) {
                                adDataTempJo = joData.optJSONObject("other");
                            }
                        } else {
                            // An unknown route key keeps the current object, so that step changes
                            // nothing.
                            adDataTempJo = joData;
                        }
                        Logger.info("AdHelper [AdBannerTag]parseBannerAdConf - routeJa loop: " + i + " adDataTempJo: " + adDataTempJo);
                        joData = adDataTempJo;
                    }
                } else {
                    // Without a route, the ad data must sit directly under the unified key.
                    joData = joData.optJSONObject("unified");
                }

                // A route that ran into a missing child with no "other" fallback ends here as
                // null, and the entry is dropped.
                if (joData == null) {
                    Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem adDataTempJo is null, CONTINUE!!!");
                    continue;
                }

                String image = joData.optString("image");
                long updateTime = joData.optLong("update");
                // An ad is kept only if downloadAdImage returns a non-empty local path for the
                // image and its update stamp.
                String imageFullPath = PwSdkManager.getInstance().downloadAdImage(image, updateTime);
                if (TextUtils.isEmpty(imageFullPath)) {
                    Logger.warn("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem downloadAdImage imageFullPath is failed, CONTINUE");
                    continue;
                }

                ModAd adItem = new ModAd();
                adItem.setAid(joItem.optString("aid"));
                adItem.setAdDes(joItem.optString("ad_des"));
                adItem.setGid(gid);
                adItem.setStateEnable(stateEnable);
                adItem.setAccountTestEnable(accountTestEnable);
                adItem.setMaxCount(maxCount);
                adItem.setDailyMaxCount(dailyMaxCount);
                // interval_minutes, close_state and ad_level are optional. If missing they read as
                // 0.
                adItem.setIntervalMinute(behaviorJo.optLong("interval_minutes"));
                adItem.setCloseState(joItem.optInt("close_state"));
                adItem.setPriorityLevel(joItem.optInt("ad_level"));
                adItem.setImage(image);
                adItem.setImagePath(imageFullPath);
                adItem.setImageUpdate(updateTime);
                adItem.setRedirect(joData.optString("redirect"));

                Logger.info("AdHelper [AdBannerTag]parseBannerAdConf - jsonArray LOOP: " + pos + ", joItem MATCH! MATCH! MATCH! CONTINUE, " + adItem + ",\n adItem: " + adItem);
                adAllList.add(adItem);
            }
        } catch (Exception e) {
            Logger.error("AdHelper [AdBannerTag]parseBannerAdConf - Exception: " + e);
        }

        Logger.info("AdHelper [AdBannerTag]parseBannerAdConf - GET adList SIZE SIZE SIZE: " + adAllList.size());
        return adAllList;
    }

    /**
     * Returns true when the seller code as text equals any entry of the list. Numbers in the list
     * compare through their string form. An empty or missing list returns false.
     */
    public static boolean isUserSellerMatch(String userSellerCode, JSONArray manTypeList) {
        try {
            if (CollectUtil.isEmpty(manTypeList)) {
                return false;
            }

            for (int i = 0; i < manTypeList.length(); i++) {
                String sellerCode = manTypeList.optString(i);
                if (TextUtils.equals(userSellerCode, sellerCode)) {
                    return true;
                }
            }

            return false;
        } catch (Exception e) {
            Logger.error("AdHelper [AdBannerTag]isUserSellerMatch - Exception: " + e);
            return false;
        }
    }

    /**
     * Returns true when any listed type matches any owned device's parameter after its first five
     * characters. An entry containing "/" uses its part after the first slash and is checked with
     * RegexUtils.matches. Other entries need exact equality. Any exception, such as a parameter
     * shorter than five characters or nothing after the slash, makes the whole result false.
     */
    public static boolean isDeviceTypeMatch(List<PwDevice> ownDeviceList, JSONArray manTypeList) {
        try {
            if (CollectUtil.isEmpty(manTypeList)) {
                return false;
            }

            boolean result = false;
            for (int i = 0; i < manTypeList.length(); i++) {
                String manType = manTypeList.optString(i);
                if (TextUtils.isEmpty(manType)) {
                    continue;
                }
                boolean futureMatch = false;
                if (manType.contains("/")) {
                    String[] split = manType.split("/");
                    manType = split[1];
                    if (TextUtils.isEmpty(manType)) {
                        continue;
                    }
                    futureMatch = true;
                }

                for (PwDevice item : ownDeviceList) {
                    if (item == null) {
                        continue;
                    }
                    // The first five characters of the device parameter are cut off before
                    // comparing, so list entries must match only the rest.
                    String ownDevKeyMan = item.getDeviceParam().substring(5);
                    if (TextUtils.isEmpty(ownDevKeyMan)) {
                        continue;
                    }
                    if (futureMatch) {
                        if (!RegexUtils.matches(manType, ownDevKeyMan)) {
                            continue;
                        }
                    } else if (!TextUtils.equals(manType, ownDevKeyMan)) {
                        continue;
                    }

                    result = true;
                    break;
                }
            }

            return result;
        } catch (Exception e) {
            Logger.error("AdHelper [AdBannerTag]isDeviceTypeMatch - Exception: " + e);
            return false;
        }
    }

    /**
     * Compares country codes without regard to case. A null user country code never matches, and
     * an empty list returns false.
     */
    public static boolean isCountryMatch(String userCountryCode, JSONArray countryUserList) {
        try {
            if (CollectUtil.isEmpty(countryUserList)) {
                return false;
            }

            boolean isMatch = false;
            for (int i = 0; i < countryUserList.length(); i++) {
                String countryUser = countryUserList.optString(i);
                if (userCountryCode != null && userCountryCode.equalsIgnoreCase(countryUser)) {
                    isMatch = true;
                    break;
                }
            }

            return isMatch;
        } catch (Exception e) {
            Logger.error("AdHelper [AdBannerTag]isCountryMatch - Exception: " + e);
            return false;
        }
    }

    /**
     * Resolves the partner code in order: the SDK's cache-first lookup, then the first owned
     * device, then the first shared device. Only one device of each kind is queried, even when its
     * reply fails. A successful device answer is saved locally and pushed to the server, so later
     * calls stop at the first step. Returns -1 when nothing positive is found.
     */
    public static int getUserPartnerCodeSync() {
        int result = -1;
        int partnerCodeFromCache = PwSdkManager.getInstance().getUserPartnerCodeFromServerWithFirstCacheSync();
        Logger.info("AdHelper [AdBannerTag]getUserPartnerCodeSync - cache & server, partnerCode: " + partnerCodeFromCache);
        // A cached code of 0 or less counts as missing and leads to the device queries.
        if (partnerCodeFromCache > 0) {
            result = partnerCodeFromCache;
            return result;
        }

        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        if (deviceList.isEmpty()) {
            return result;
        }

        // 1. Owned devices: only the first one is queried
        for (PwDevice device : deviceList) {
            if (device.isShared()) {
                continue;
            }

            DdbDevicePartnerResp ddbResp = PwSdk.PwModuleDevice.getDevicePartner(device.getMac());
            Logger.info("AdHelper [AdBannerTag]getUserPartnerCodeSync - first owner dev, ddbResp: " + ddbResp);
            if (ddbResp != null && ddbResp.isSuc()) {
                int partnerCode = ddbResp.getPartner();
                PwMkvSdkHelper.setUserPartnerCode(partnerCode);
                PwSdkManager.getInstance().setUserPartnerCodeToServer(partnerCode);
                result = partnerCode;
                return result;
            }

            // The loop ends after the first owned device whether or not it answered, so other
            // owned devices are never tried.
            break;
        }

        // 2. Shared devices: only the first one is queried
        for (PwDevice device : deviceList) {
            if (!device.isShared()) {
                continue;
            }

            DdbDevicePartnerResp ddbResp = PwSdk.PwModuleDevice.getDevicePartner(device.getMac());
            Logger.info("AdHelper [AdBannerTag]getUserPartnerCodeSync - first shared dev, ddbResp: " + ddbResp);
            if (ddbResp != null && ddbResp.isSuc()) {
                int partnerCode = ddbResp.getPartner();
                PwMkvSdkHelper.setUserPartnerCode(partnerCode);
                PwSdkManager.getInstance().setUserPartnerCodeToServer(partnerCode);
                result = partnerCode;
                return result;
            }

            break;
        }

        return result;
    }

    /**
     * Returns the cached seller code when it is 0 or more, since 0 counts as a valid code.
     * Otherwise it asks the server and caches a non-negative deptId. Returns -1 when both fail, so
     * a missing seller is retried on each later call.
     */
    public static long getUserSellerCode() {
        long sellerCode = MkvHelper.getUserSellerCode();
        Logger.info("AdHelper [userSeller]getUserSellerCodeFromServerWithFirstCache - cache sellerCode : " + sellerCode);
        if (sellerCode >= 0) {
            return sellerCode;
        }

        ModeUserSeller sellerInfo = getUserSellerFromServerSync();
        if (sellerInfo != null) {
            long sellerCodeServer = sellerInfo.deptId;
            Logger.info("AdHelper [userSeller]getUserSellerCodeFromServerWithFirstCache - server  sellerCode: " + sellerCodeServer);
            if (sellerCodeServer >= 0) {
                MkvHelper.setUserSellerCode(sellerCodeServer);
                return sellerCodeServer;
            }
        }

        return -1;
    }

    /**
     * Filters parsed ads against the stored consumption record and sorts the rest into top,
     * bottom, empty-device-list and dialog lists. Without a consumption record, every enabled ad
     * goes straight into its list. Each list is then sorted by ModAd's own ordering.
     */
    public static ModAdInfo convertToBannerAdInfo(ArrayList<ModAd> adAllList) {
        ModAdInfo adInfo = new ModAdInfo();
        if (CollectUtil.isEmpty(adAllList)) {
            return adInfo;
        }

        // The false argument asks for the non-test consumption record.
        ModUserAdConsumeInfo adConsumeInfo = MkvHelper.getUserAdConsumeInfo(false);
        boolean isAdTopEnable = true;
        boolean isAdBottomEnable = true;
        boolean isAdDialogEnable = true;
        if (adConsumeInfo != null) {
            // Interval gates exist only for gids 1, 2 and 4. Empty-device-list ads (gid 3) are
            // never held back by an interval.
            isAdTopEnable = adConsumeInfo.isAdIntervalEnable(1);
            isAdBottomEnable = adConsumeInfo.isAdIntervalEnable(2);
            isAdDialogEnable = adConsumeInfo.isAdIntervalEnable(4);
        }
        Logger.info("AdHelper [AdBannerTag]convertToBannerAdInfo - adConsumeInfo: " + (adConsumeInfo != null ? "not null" : "is null") + "\n"
                + ", isAdTopEnable: " + isAdTopEnable + ", isAdBottomEnable: " + isAdBottomEnable + ", isAdDialogEnable: " + isAdDialogEnable);

        for (ModAd adItem : adAllList) {
            if (!adItem.isAdEnable()) {
                Logger.warn("AdHelper [AdBannerTag]convertToBannerAdInfo - isAdEnable false,  CONTINUE! \n, adItem: " + adItem);
                continue;
            }

            if (adConsumeInfo != null) {
                if (1 == adItem.getGid() && !isAdTopEnable ||
                        2 == adItem.getGid() && !isAdBottomEnable ||
                        4 == adItem.getGid() && !isAdDialogEnable) {
                    Logger.warn("AdHelper [AdBannerTag]convertToBannerAdInfo - ad consume interval disable, CONTINUE! \n, adItem: " + adItem);
                    continue;
                }

                // Usage is looked up by the ad's aid. An ad with no record has never been counted
                // and is added without limit checks.
                ModAdConsumeInfo consumeInfo = adConsumeInfo.getAdConsumeInfo(adItem.getAid());
                if (consumeInfo != null) {
                    // The lifetime cap is checked first. Example: with usedCount 5 and max_count
                    // 5, the ad is dropped for good.
                    if (consumeInfo.usedCount >= adItem.getMaxCount()) {
                        Logger.warn("AdHelper [AdBannerTag]convertToBannerAdInfo - consumeInfo.usedCount >= adItem.getMaxCount, CONTINUE! \n, " +
                                "usedCount: " + consumeInfo.usedCount + ", MaxCount: " + adItem.getMaxCount() + "\n, adItem: " + adItem);
                        continue;
                    }

                    adItem.setUsedCount(consumeInfo.usedCount);
                    // The daily count applies only when its stamp falls on today. On a new day the
                    // count is reset to 0 on the ad item itself, not in the stored record.
                    if (DateUtils.isSameDayMillis(consumeInfo.dailyTimestamp, System.currentTimeMillis())) {
                        if (consumeInfo.dailyUsedCount >= adItem.getDailyMaxCount()) {
                            Logger.warn("AdHelper [AdBannerTag]convertToBannerAdInfo - isSameDay and dailyUsedCount > adItem.getDailyMaxCount, CONTINUE! \n, " +
                                    "dailyUsedCount: " + consumeInfo.dailyUsedCount + ", DailyMaxCount: " + adItem.getDailyMaxCount() + "\n, adItem: " + adItem);
                            continue;
                        }
                        adItem.setDailyUsedCount(consumeInfo.dailyUsedCount);
                    } else {
                        Logger.info("AdHelper [AdBannerTag]convertToBannerAdInfo - not isSameDay and set dailyUsedCount = 0");
                        adItem.setDailyUsedCount(0);
                    }
                } else {
                    Logger.warn("AdHelper [AdBannerTag]convertToBannerAdInfo - adConsumeInfo != null, can direct add");
                }
            }

            Logger.info("AdHelper [AdBannerTag]convertToBannerAdInfo - AD MATCH TO ADD ITEM \n, adItem: " + adItem);
            switch (adItem.getGid()) {
                // The cap of 4 is applied in config order, before sorting. The banners that
                // survive are the first four in the JSON, not the first four after the sort.
                case 1: // top banner, at most 4
                    if (adInfo.adTopList.size() < 4) {
                        adInfo.adTopList.add(adItem);
                    } else {
                        Logger.warn("AdHelper [AdBannerTag]convertToBannerAdInfo - adTopList.size: " + adInfo.adTopList.size() + " >= MAX_BANNERS: 4, SKIP ADD");
                    }
                    break;
                case 2: // bottom banner, at most 4
                    if (adInfo.adBottomList.size() < 4) {
                        adInfo.adBottomList.add(adItem);
                    } else {
                        Logger.warn("AdHelper [AdBannerTag]convertToBannerAdInfo - adBottomList.size: " + adInfo.adBottomList.size() + " >= MAX_BANNERS: 4, SKIP ADD");
                    }
                    break;
                case 3: // empty device list
                    adInfo.adDevEmptyList.add(adItem);
                    break;
                case 4: // dialog
                    adInfo.adDialogList.add(adItem);
                    break;
                default:
                    break;
            }
        }

        if (!adInfo.adTopList.isEmpty()) {
            Collections.sort(adInfo.adTopList);
        }
        if (!adInfo.adBottomList.isEmpty()) {
            Collections.sort(adInfo.adBottomList);
        }
        if (!adInfo.adDevEmptyList.isEmpty()) {
            Collections.sort(adInfo.adDevEmptyList);
        }
        if (!adInfo.adDialogList.isEmpty()) {
            Collections.sort(adInfo.adDialogList);
        }

        Logger.info("AdHelper [AdBannerTag]convertToBannerAdInfo - enabled adInfo.adTopList: " + adInfo.adTopList.size() + ", " + adInfo.adTopList
                + ", \n adInfo.adBottomList: " + adInfo.adBottomList.size() + ", " + adInfo.adBottomList
                + ", \n adInfo.adDevEmptyList: " + adInfo.adDevEmptyList.size() + ", " + adInfo.adDevEmptyList
                + ", \n adInfo.adDialogList: " + adInfo.adDialogList.size() + ", " + adInfo.adDialogList);
        return adInfo;
    }

    /**
     * Asks the seller service for one page of one record, filtered by user id and server account
     * name. It returns the first seller in the list, or null when the reply is unsuccessful, empty
     * or unavailable. Only IOException is caught; other exceptions reach the caller.
     */
    public static ModeUserSeller getUserSellerFromServerSync() {
        String userId = String.valueOf(AppClient.getInstance().getUserId());
        String userAccount = AppClient.getInstance().getUserServerName();
        String fullUrl = "https://gateway.example:8990/ability-mall/bussiness/tappuserandseller/page" +
                "?limit=1" +
                "&page=1" +
                "&userId=" + userId +
                "&userAccount=" + userAccount;
        Logger.info("AdHelper [userSeller]getUserSellerFromServerSync - url: " + fullUrl);

        try {
            AbilityApi apiService = RetrofitManager.getInstance().createService(AbilityApi.class, "https://gateway.example:8990");
            // execute() makes a blocking network call, so this method waits for the server reply.
            Response callResp = apiService.getUserSellerPage(fullUrl).execute();
            if (callResp.isSuccessful()) {
                // The raw Response body is cast to the expected wrapper type without any check.
                PwNetDataBase<ModeUserSellerList> data = (PwNetDataBase<ModeUserSellerList>) callResp.body();
                Logger.info("AdHelper [userSeller]getUserSellerFromServerSync - netDataBase: " + data);
                if (data != null && data.isDataAvailable()) {
                    // An available reply with an empty list returns null, the same as a failed
                    // call. getUserSellerCode then reports -1.
                    if (!CollectUtil.isEmpty(data.data.list)) {
                        ModeUserSeller userSeller = data.data.getFirstUserSellerInfo();
                        Logger.info("AdHelper [userSeller]getUserSellerFromServerSync - userSeller: " + userSeller);
                        return userSeller;
                    }
                }
            }
        } catch (IOException e) {
            Logger.info("AdHelper [userSeller]getUserSellerFromServerSync - IOException: " + e);
        }

        return null;
    }
}
