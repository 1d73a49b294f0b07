/*
 * Stores account login state in PwMkvUtil key-value storage and clears session state on logout.
 * The login history is a list of PwModBaseGenericsData<String> kept as one JSON string, and the
 * last-login record is a Gson-serialized ModAccountLastLogin. The auto-login choice is a separate
 * boolean that overrides the record's own field when read. Reads of the history or last login
 * first pull in legacy data from BizSpConfig, guarded by read flags so the migration runs once and
 * the legacy store is cleared. logoutAccount stops playback, drops cached repositories and
 * singletons, then logs the user out of the SDK.
 */
package com.pw.app.ipcpro.biz;

import invitation.AlertTimeStore;
import invitation.AppLoginRecorder;
import invitation.AppUserInviteRecorder;
import invitation.EventTimeRecorder;
import invitation.InviteEligibilityChecker;
import devicestate.DeviceStateHolder;
import invitation.UserDeviceAlarmStore;

import network.RetrofitManager;
import appcontext.AppContextHolder;
import app.play.PlayManager;
import app.util.GsonUtils;
import logging.Logger;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pw.app.ipcpro.model.account.ModAccountLastLogin;
import com.pw.app.ipcpro.model.datarepo.DataRepoMessageList;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoLatestAlarm;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoCloudPurchases;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvUtil;
import com.pw.sdk.android.thread.SqliteDbThreadPool;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.core.model.base.PwModBaseGenericsData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BizAccount {
    /**
     * data must be non-null, as it is read before the try. The history is loaded, which may run
     * the legacy migration, then null entries and entries with the same account string are removed
     * and data is appended. Each account therefore appears once with its newest entry last: [a@t1,
     * b@t2] plus a@t3 becomes [b@t2, a@t3]. Any exception is logged and this update is dropped.
     */
    public static void addAccountLoginHistoryData(final PwModBaseGenericsData<String> data) {
        if (TextUtils.isEmpty(data.data)) {
            return;
        }
        try {
            List list = getAccountLoginHistoryData();
            if (list.isEmpty()) {
                list.add(data);
            } else {
                list.removeIf(new Predicate() {
                    @Override
                    public boolean test(Object obj) {
                        PwModBaseGenericsData d = (PwModBaseGenericsData<String>) obj;
                        if (d == null) {
                            return true;
                        }
                        return TextUtils.equals(data.data, (String) d.data);
                    }
                });
                list.add(data);
            }
            setAccountLoginHistoryData(list);
        } catch (Exception e) {
            Logger.error("[BizAccount][accountOperate]addAccountLoginHistoryData - Exception: " + e);
        }
    }

    /**
     * An empty string counts as no record, so the next getAccountLastLoginData falls back to the
     * legacy record, which returns null once its read flag is set.
     */
    public static void clearAccountLastLoginData() {
        PwMkvUtil.setString("key_accountLastLoginData", "");
    }

    /**
     * Returns the history unsorted, in storage order, where addAccountLoginHistoryData appends
     * each new entry at the end.
     */
    public static List<PwModBaseGenericsData<String>> getAccountLoginHistoryData() {
        return loadAccountLoginHistory(false);
    }

    /**
     * Sorting uses the natural ordering of PwModBaseGenericsData and runs outside the try.
     * dataList is null only when loading threw, and then an empty list is returned instead of
     * null.
     */
    public static List<PwModBaseGenericsData<String>> getAccountLoginHistoryDataWithCache() {
        List dataList = null;
        try {
            dataList = getAccountLoginHistoryData();
        } catch (Exception e) {
            Logger.error("[BizAccount][accountOperate]getAccountLoginHistoryDataWithCache - Exception: " + e);
        }
        if (dataList != null) {
            Collections.sort(dataList);
        } else {
            dataList = new ArrayList();
        }
        Logger.info("[BizAccount][accountOperate]getAccountLoginHistoryDataWithCache - dataList: " + dataList);
        return dataList;
    }

    // Reads the legacy login history once, then clears it
    public static List<PwModBaseGenericsData<String>> getAccountLoginOldHistoryData() {
        boolean isOldHadRead = PwMkvUtil.getBool("key_accountLoginOldHistoryReadFlag");
        Logger.info("[BizAccount][accountOperate]checkGetAccountLoginOldHistoryData - isOldHadRead: " + isOldHadRead);
        if (isOldHadRead) {
            return null;
        }
        Set<String> oldSet = BizSpConfig.getAccountHistory(AppContextHolder.getContext());
        Logger.info("[BizAccount][accountOperate]checkGetAccountLoginOldHistoryData - oldSet: " + oldSet);
        // The flag is set and the legacy set cleared before the emptiness check, so even an empty
        // or missing legacy set is looked at only once.
        PwMkvUtil.setBool("key_accountLoginOldHistoryReadFlag", true);
        BizSpConfig.setAccountHistory(AppContextHolder.getContext(), null);
        if (oldSet == null || oldSet.isEmpty()) {
            return null;
        }
        List<PwModBaseGenericsData<String>> oldDataList = new ArrayList();
        // Legacy entries have no stored time, so they get ascending timestamps from 1000 in the
        // set's iteration order. Empty names are skipped without using a number, so three names
        // give 1000, 1001 and 1002.
        long j = 1000;
        for (String s : oldSet) {
            if (!TextUtils.isEmpty(s)) {
                PwModBaseGenericsData<String> data = new PwModBaseGenericsData(s);
                data.timestamp = j;
                oldDataList.add(data);
                j++;
            }
        }
        return oldDataList;
    }

    // Reads the legacy last-login record once; its fields are taken by position
    public static ModAccountLastLogin getAccountOldLastLoginData() {
        ModAccountLastLogin lastLogin = null;
        boolean isOldHadRead = PwMkvUtil.getBool("key_accountOldLastLoginReadFlag");
        Logger.info("[BizAccount][accountOperate]checkGetAccountOldLastLoginData - isOldHadRead: " + isOldHadRead);
        if (isOldHadRead) {
            return null;
        }
        String getLastAccountJsonStr = BizSpConfig.getLastLoginJson(AppContextHolder.getContext());
        Logger.info("[BizAccount][accountOperate]checkGetAccountOldLastLoginData - getLastAccountJsonStr length: "
                + (getLastAccountJsonStr == null ? 0 : getLastAccountJsonStr.length()));
        // The flag and legacy store are cleared before parsing, so a record that fails to parse is
        // not retried on a later call.
        PwMkvUtil.setBool("key_accountOldLastLoginReadFlag", true);
        BizSpConfig.clearLastLogin(AppContextHolder.getContext());
        if (TextUtils.isEmpty(getLastAccountJsonStr)) {
            // No legacy record: auto-login is switched off and null is returned.
            setAccountAutoLogin(false);
        } else {
            try {
                JSONObject jo = new JSONObject(getLastAccountJsonStr);
                int len = jo.length();
                JSONArray names = jo.names();
                Logger.info("[BizAccount][accountOperate]checkGetAccountOldLastLoginData - jo len: " + len + ", names" + names);
                if (names != null && names.length() > 0) {
                    ModAccountLastLogin login = new ModAccountLastLogin();
                    for (int i = 0; i < names.length(); i++) {
                        // Fields are taken by key position in names(), not by key name. The value
                        // under the first key goes through optInt into accountType, so a
                        // non-numeric value becomes 0, and keys beyond the seventh are ignored.
                        String name = names.optString(i);
                        if (i == 0) {
                            login.setAccountType(jo.optInt(name));
                        } else if (i == 1) {
                            login.setAccount(jo.optString(name));
                        } else if (i == 2) {
                            login.setPassword(jo.optString(name));
                        } else if (i == 3) {
                            login.setAutoLogin(jo.optBoolean(name));
                        } else if (i == 4) {
                            login.setThirdId(jo.optString(name));
                        } else if (i == 5) {
                            login.setThirdToken(jo.optString(name));
                        } else if (i == 6) {
                            login.setThirdRelateType(jo.optInt(name));
                        }
                    }
                    lastLogin = login;
                }
            } catch (Exception e) {
                Logger.error("[BizAccount][accountOperate]checkGetAccountOldLastLoginData - Exception: " + e);
            }
        }
        Logger.info("[BizAccount][accountOperate]checkGetAccountOldLastLoginData - lastLogin: " + lastLogin);
        // A parsed record is copied into the current key, together with its auto-login flag, so
        // later getAccountLastLoginData calls read it from there.
        if (lastLogin != null) {
            setAccountAutoLogin(lastLogin.isAutoLogin());
            setAccountLastLoginData(lastLogin);
        }
        return lastLogin;
    }

    /**
     * Empty storage falls back to the one-time legacy record, and malformed JSON returns null. The
     * record's autoLogin field is overwritten with isAccountAutoLogin, so the separate flag
     * decides it; after resetAccountAutoLogin, for example, the record reads false.
     */
    public static ModAccountLastLogin getAccountLastLoginData() {
        String jsonString = PwMkvUtil.getString("key_accountLastLoginData");
        Logger.info("[BizAccount][accountOperate]getAccountLastLoginData - jsonString length: "
                + (jsonString == null ? 0 : jsonString.length()));
        if (TextUtils.isEmpty(jsonString)) {
            Logger.warn("[BizAccount][accountOperate]getAccountLastLoginData - jsonString is empty");
            return getAccountOldLastLoginData();
        }
        try {
            ModAccountLastLogin lastLogin = new Gson().fromJson(jsonString, ModAccountLastLogin.class);
            if (lastLogin == null) {
                return lastLogin;
            }
            lastLogin.setAutoLogin(isAccountAutoLogin());
            return lastLogin;
        } catch (JsonSyntaxException e) {
            Logger.error("[BizAccount][accountOperate]getAccountLastLoginData - JsonSyntaxException: " + e);
            return null;
        }
    }

    public static String getLatestLoginAccount() {
        return AppClient.getInstance().getLatestLoginUserName();
    }

    public static boolean isAccountAutoLogin() {
        // Defaults to true when the key has never been written.
        boolean isAutoLogin = PwMkvUtil.getBool("key_isAutoAccountLoginFlag",true);
        Logger.warn("[BizAccount][accountOperate]isAccountAutoLogin - isAutoLogin: " + isAutoLogin);
        return isAutoLogin;
    }

    public static void logoutAccount(Context context) {
        // Local mode is read first, before setUnInitStatus below. In local mode the group
        // repository is neither saved nor cleared, and the push token is not unregistered.
        boolean isLocalMode = PwSdk.PwModuleSystem.isLocalMode();
        // Streams are stopped, then players destroyed, then the manager released, before any
        // cached data is dropped.
        PlayManager.getInstance().stopAllStreams();
        PlayManager.getInstance().destroyAllPlayers();
        PlayManager.getInstance().release();
        resetAccountAutoLogin();
        DataRepoDevices.clearInstance();
        DataRepoCloudPurchases.clearInstance();
        DataRepoAlarm.clearInstance();
        DataRepoLatestAlarm.clearInstance();
        DataRepoMessageList.clearInstance();
        DataRepoDeviceUpgrade.clearInstance();
        if (!isLocalMode) {
            // The group repository is saved with the context before its instance is cleared.
            DataRepoGroup.getInstance().save(context);
            DataRepoGroup.clearInstance();
        }
        RepoManager.releaseAlarmPictureRepo();
        if (!isLocalMode) {
            PwSdk.PwModuleUser.unregisterPushToken();
        }
        BizSpConfig.clearOnLogout(context);
        BizSpConfig.setLoginState(context,false);
        PwSdk.PwModuleSystem.setUnInitStatus();
        MacBindChecker.clearCachedModifyTime();
        EventTimeRecorder.clearInstance();
        InviteEligibilityChecker.clearInstance();
        AppLoginRecorder.clearInstance();
        AppUserInviteRecorder.clearInstance();
        AlertTimeStore.clearInstance();
        UserDeviceAlarmStore.clearInstance();
        DeviceStateHolder.clearInstance();
        // Device and SDK user logout come after all local caches are cleared; the database thread
        // pool and Retrofit manager are reset last.
        DeviceManager.userLogout();
        PwSdk.PwModuleUser.logout();
        SqliteDbThreadPool.clearThreadPool();
        RetrofitManager.reset();
    }

    /**
     * Only the flag is changed. A stored last-login record stays, but getAccountLastLoginData
     * reports autoLogin false for it.
     */
    public static void resetAccountAutoLogin() {
        setAccountAutoLogin(false);
    }

    public static void saveAccountLoginHistory(List<PwModBaseGenericsData<String>> list) {
        setAccountLoginHistoryData(list);

    }

    public static void setAccountAutoLogin(boolean isAutoLogin) {
        Logger.info("[BizAccount][accountOperate]setAccountAutoLogin - isAutoLogin: " + isAutoLogin);
        PwMkvUtil.setBool("key_isAutoAccountLoginFlag", isAutoLogin);
    }

    /**
     * The argument must be non-null, since only JsonSyntaxException is caught. The auto-login flag
     * is written before serializing, so it changes even when the JSON turns out empty and the
     * record is not stored.
     */
    public static void setAccountLastLoginData(ModAccountLastLogin accountLastLoginData) {
        try {
            setAccountAutoLogin(accountLastLoginData.isAutoLogin());
            String jsonString = new Gson().toJson(accountLastLoginData);
            if (TextUtils.isEmpty(jsonString)) {
                Logger.warn("[BizAccount][accountOperate]setAccountLastLoginData - jsonString is empty");
                return;
            }
            PwMkvUtil.setString("key_accountLastLoginData", jsonString);
            Logger.info("[BizAccount][accountOperate]setAccountLastLoginData - SUCCESS");
        } catch (JsonSyntaxException e) {
            Logger.error("[BizAccount][accountOperate]setAccountLastLoginData - JsonSyntaxException: " + e);
        }
    }

    public static void setAccountLoginHistoryData(List<PwModBaseGenericsData<String>> list) {
        Logger.info("[BizAccount][accountOperate]setAccountLoginHistoryData - dataList: " + list);
        try {
            String json;
            // list must be non-null. An empty list is stored as an empty string rather than a JSON
            // array, which loadAccountLoginHistory reads as no history. An empty JSON result
            // leaves the previous value in place.
            if (list.isEmpty()) {
                PwMkvUtil.setString("key_accountLoginHistoryData", "");
                return;
            }
            json = GsonUtils.toJsonType(list, new TypeToken<List<PwModBaseGenericsData<String>>>() {
            }.getType());
            if (!TextUtils.isEmpty(json)) {
                PwMkvUtil.setString("key_accountLoginHistoryData", json);
            }
        } catch (JsonSyntaxException e) {
            Logger.error("[BizAccount][accountOperate]setAccountLoginHistoryData - JsonSyntaxException: " + e);
        }


    }

    /**
     * The legacy migration runs on every call but yields data only the first time. Stored entries
     * come first and legacy ones after, and the merged list is written back only when legacy data
     * was found, so migrated accounts persist in the current key. If the stored JSON cannot be
     * parsed, the error is logged and the entries gathered so far are returned.
     */
    public static List<PwModBaseGenericsData<String>> loadAccountLoginHistory(boolean isSort) {
        String jsonString = PwMkvUtil.getString("key_accountLoginHistoryData");
        Logger.info("[BizAccount][accountOperate]getAccountLoginHistoryData - isSort: " + isSort + ", jsonString: " + jsonString);
        List<PwModBaseGenericsData<String>> oldDataList = getAccountLoginOldHistoryData();
        List<PwModBaseGenericsData<String>> dataList = new ArrayList();


        try {
            List list;
            if (!TextUtils.isEmpty(jsonString)) {

                list = (List) new Gson().fromJson(jsonString, new TypeToken<List<PwModBaseGenericsData<String>>>() {
                }.getType());
                Logger.info("[BizAccount][accountOperate]getAccountLoginHistoryData - dataList: " + list);
                if (!CollectUtil.isEmpty(list)) {
                    dataList.addAll(list);
                }
            }

            // Merge legacy entries, dropping those already present
            if (!CollectUtil.isEmpty(oldDataList)) {
                if (dataList.isEmpty()) {
                    dataList.addAll(oldDataList);
                } else {
                    // For each stored entry, legacy entries with the same account, and any null
                    // ones, are removed: stored [a] and legacy [a@1000, b@1001] give [a, b@1001].
                    for (PwModBaseGenericsData<String> item : dataList) {
                        oldDataList.removeIf(data -> {
                            if (data == null) {
                                return true;
                            }
                            return TextUtils.equals(item.data, data.data);
                        });
                    }
                    dataList.addAll(oldDataList);
                }
                setAccountLoginHistoryData(dataList);
            }
        } catch (JsonSyntaxException e) {
            Logger.error("[BizAccount][accountOperate]getAccountLoginHistoryData - JsonSyntaxException: " + e);
        }

        // Without sorting, the order is stored entries followed by any new legacy ones; sorting
        // uses the natural ordering of PwModBaseGenericsData.
        if (isSort) {
            Collections.sort(dataList);
        }
        return dataList;
    }
}
