/*
 * Persists small app, account and per-device settings as keyed values, mostly through static
 * getter/setter pairs that share a key string. Every SpStore-backed method creates a new
 * SpStoreImpl and calls init with a store name before any read or write, so nothing is cached
 * between calls. Two store names are used: the shared "sp_config" and "sp_config_" plus a user
 * name, usually taken from AppClient at call time, so per-user values follow whoever is signed in
 * at that moment. Structured values such as login records, firmware-upgrade maps and share-account
 * lists are turned into JSON with Gson. A few settings live in PwMkvUtil instead and need no
 * Context.
 */
package com.pw.app.ipcpro.saveloader.sp;

import app.util.GsonUtils;

import spstore.SpStore;
import spstore.SpStoreImpl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.pw.app.ipcpro.model.account.ModAccountLastLogin;
import com.pw.app.ipcpro.model.base.biz.ModelBizLastFeedback;
import com.pw.app.ipcpro.model.base.biz.ModelWifiPasswordSet;
import com.pw.app.ipcpro.model.serialize.BatteryCapacityBean;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvUtil;
import com.pw.sdk.core.model.PwFirmwareUpgrade;
import com.pw.sdk.core.model.PwFirmwareUpgradeRecord;
import com.pw.sdk.core.model.PwModDevShareAccount;
import com.pw.sdk.core.model.PwModMultiZoomInfo;

import trace.TraceLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static members, so callers use it without creating instances; being abstract only
 * prevents direct construction.
 */
public abstract class BizSpConfig {
    /**
     * Turns the whole login record into JSON with a fresh Gson and stores it under the key that
     * getLastLogin and getLastLoginJson both read. A later call replaces the earlier record.
     */
    public static void setLastLogin(Context context, ModAccountLastLogin accountLastLogin) {
        String config = new Gson().toJson(accountLastLogin);

        SpStore prefs = new SpStoreImpl();
        // init has to run before any put or get, and it selects the shared store, so the record is
        // the same whichever user is signed in.
        prefs.init(context, "sp_config");
        prefs.putString("sp_key_last_login",
                 config);
    }

    /**
     * Reads back the JSON that setLastLogin wrote and rebuilds the record with Gson.
     */
    public static ModAccountLastLogin getLastLogin(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        String config = prefs.getString("sp_key_last_login");
        // Gson returns null for empty input, which is what clearLastLogin leaves behind, so
        // callers must be ready for a null record after a clear.
        return new Gson().fromJson(config, ModAccountLastLogin.class);
    }

    /**
     * Clears by writing an empty string instead of removing the key. After this, getLastLogin
     * yields null through Gson, while getLastLoginJson returns the stored empty text.
     */
    public static void clearLastLogin(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        prefs.putString("sp_key_last_login",
                 "");
    }

    /**
     * Uses readBoolean, unlike most flag getters here, which use getBoolean. The flag is kept in
     * the shared store, so it does not depend on the current user.
     */
    public static boolean isUserNeedRelogin(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.readBoolean("sp_key_user_need_relogin");
    }

    public static void clearUserNeedRelogin(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // Removes the key outright rather than writing false.
        prefs.remove("sp_key_user_need_relogin");
    }

    /**
     * Drops what belongs to the signed-in session.
     */
    public static void clearOnLogout(Context context) {
        // Only the relogin flag is removed here. The last-login record, the login state and every
        // per-user store are left as they are.
        clearUserNeedRelogin(context);
    }

    public static void setLoginState(Context context, boolean value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        prefs.putBoolean("sp_key_login_state", value);
    }

    public static void setCustomerServiceMessageTip(Context context, boolean value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // The flag sits in the shared store, but its key ends with the current user name, so each
        // account keeps its own tip flag; for example, user "u1" gives the key
        // sp_key_customer_service_message_tip_u1.
        prefs.putBoolean("sp_key_customer_service_message_tip_" + getCurrentUserName(), value);
    }

    public static boolean isCustomerServiceMessageTip(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getBoolean("sp_key_customer_service_message_tip_" + getCurrentUserName());
    }

    public static void setLiveStreamDefinition(Context context, int definition, int mask) {
        // Uses the application context and a per-user store, so each account keeps its own mask
        // for each definition number; for example, definition 2 is stored under
        // SP_KEY_USER_LIVE_STREAM_DEFINITION_2.
        Context app = context.getApplicationContext();

        SpStore prefs = new SpStoreImpl();
        prefs.init(app, "sp_config_" + getCurrentUserName());
        prefs.putInt("SP_KEY_USER_LIVE_STREAM_DEFINITION_" + definition, mask);
    }

    public static int getLiveStreamDefinition(Context context, int definition) {
        Context app = context.getApplicationContext();

        SpStore prefs = new SpStoreImpl();
        prefs.init(app, "sp_config_" + getCurrentUserName());
        // Must be called while the same user is signed in as when the value was written, because
        // the store name comes from getCurrentUserName.
        return prefs.readInt("SP_KEY_USER_LIVE_STREAM_DEFINITION_" + definition);
    }

    public static void setPresenterPlayModledStateBright(Context context, int userId, int deviceId, int bright) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // The key is built with String.format under the default locale, for example userId 3 and
        // deviceId 9 give ...bright-3-9. The getter formats the same pattern, so both sides build
        // the same key as long as the locale stays the same between calls.
        prefs.putInt(String.format(Locale.getDefault(), "sp_key_presenter_play_function_modledstate_bright-%d-%d", userId, deviceId),
                 bright);
    }

    public static int getPresenterPlayModledStateBright(Context context, int userId, int deviceId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getInt(String.format(Locale.getDefault(), "sp_key_presenter_play_function_modledstate_bright-%d-%d", userId, deviceId));
    }

    public static void setNextBalanceOfCamera4gTrafficRemind(Context context, int deviceId,
                                                             int remind, int value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // The key joins the device id and the remind value, for example deviceId 12 and remind 50
        // give ...traffic_remind-12-50. Each remind level therefore keeps its own stored balance.
        prefs.putInt(String.format(Locale.getDefault(), "sp_key_the_next_balance_of_camera4g_traffic_remind-%d-%d",
                 deviceId, remind), value);
    }

    public static int getNextBalanceOfCamera4gTrafficRemind(Context context, int deviceId,
                                                             int remind) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.readInt(String.format(Locale.getDefault(), "sp_key_the_next_balance_of_camera4g_traffic_remind-%d-%d",
                 deviceId, remind));
    }

    public static void setReferralBonus(Context context, String value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // Holds one string for the whole app in the shared store. A later call overwrites the
        // earlier value.
        prefs.putString("sp_referral_bonus", value);
    }

    public static String getReferralBonus(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.readString("sp_referral_bonus");
    }

    public static void setNextPopupTime(Context context, int deviceId, long value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // Each device gets its own popup time, for example deviceId 4 gives
        // sp_key_the_next_popup_time-4.
        prefs.putLong(String.format(Locale.getDefault(), "sp_key_the_next_popup_time-%d", deviceId), value);
    }

    public static long getNextPopupTime(Context context, int deviceId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getLong(String.format(Locale.getDefault(), "sp_key_the_next_popup_time-%d", deviceId));
    }

    public static void setAlarmZoneReminder(Context context, int alams_id) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // Always writes true, so this call can only mark the zone as reminded, never clear it.
        prefs.putBoolean("sp_alarm_zone_reminder_" + alams_id, true);
    }

    public static boolean isAlarmZoneReminder(Context context, int alams_id) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getBoolean("sp_alarm_zone_reminder_" + alams_id);
    }

    public static void setUserDeviceGroupsInfo(Context context, String userName, String info) {
        SpStore prefs = new SpStoreImpl();
        // The store is chosen from the userName argument rather than the current user, so a caller
        // can read or write the groups info of any account it names.
        prefs.init(context, "sp_config_" + userName);
        prefs.putString("sp_key_user_device_groups_info", info);
    }

    public static String getUserDeviceGroupsInfo(Context context, String userName) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config_" + userName);
        return prefs.getString("sp_key_user_device_groups_info");
    }

    public static void setPrivacyPolicyAgreed(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // Always writes true; agreement is recorded in the shared store and so holds for every
        // account on the device.
        prefs.putBoolean("sp_key_privacy_policy_and_user_agreement", true);
    }

    public static boolean isPrivacyPolicyAgreed(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getBoolean("sp_key_privacy_policy_and_user_agreement");
    }

    public static void setAdIndividualization(Context context, boolean value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        prefs.putBoolean("sp_ad_individualization", value);
    }

    public static boolean isAdIndividualization(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // Read with readBoolean, while the setter uses putBoolean on the same key in the shared
        // store.
        return prefs.readBoolean("sp_ad_individualization");
    }

    public static void setVideoPreviewFailedPromptTime(Context context, long time) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        prefs.putLong("sp_key_video_preview_failed_prompt", time);
    }

    public static long getVideoPreviewFailedPromptTime(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getLong("sp_key_video_preview_failed_prompt");
    }

    public static void setTfPlaybackAdTime(Context context, int masterId, long value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // One timestamp per master id, for example masterId 7 gives sp_key_tf_playback_ad_time_7.
        prefs.putLong(String.format(Locale.getDefault(), "sp_key_tf_playback_ad_time_%d", masterId), value);
    }

    public static long getTfPlaybackAdTime(Context context, int masterId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.readLong(String.format(Locale.getDefault(), "sp_key_tf_playback_ad_time_%d", masterId));
    }

    public static void setElroTroLinkageDialogTime(Context context, int deviceId, long value) {
        SpStore prefs = new SpStoreImpl();
        String name = getCurrentUserName();
        // Per-user store opened with the application context, and its name is resolved at call
        // time, so the same deviceId can hold a different time for each account.
        prefs.init(context.getApplicationContext(), "sp_config_" + name);
        prefs.putLong("sp_key_open_gun_ball_linkage_dialog_time_"+deviceId, value);
    }

    public static long getElroTroLinkageDialogTime(Context context, int deviceId) {
        SpStore prefs = new SpStoreImpl();
        String name = getCurrentUserName();
        prefs.init(context.getApplicationContext(), "sp_config_" + name);
        return prefs.getLong("sp_key_open_gun_ball_linkage_dialog_time_" + deviceId);
    }

    public static void setBatteryCapacity(Context context, int deviceId, String value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // Stores the caller's text unchanged. getBatteryCapacityList expects it to be JSON objects
        // joined by semicolons.
        prefs.putString(String.format(Locale.getDefault(), "sp_key_battery_capacity_%d", deviceId), value);
    }

    public static List<BatteryCapacityBean> getBatteryCapacityList(Context context, int deviceId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        List<BatteryCapacityBean> batteryCapacityBeans = new ArrayList<>();
        // Read with readString. The text is logged in full before any parsing.
        String batteryCapacityS = prefs.readString(String.format(Locale.getDefault(), "sp_key_battery_capacity_%d", deviceId));

        Logger.info("[BizSpConfig]getBatteryCapacityList jsonList = " + batteryCapacityS);
        // Empty or null text gives an empty list. Otherwise the text is split on semicolons and
        // each piece is parsed on its own; for example "{A};{B}" yields two beans in that order.
        // Each parse result is added as returned.
        if (!TextUtils.isEmpty(batteryCapacityS)) {
            String[] strings = batteryCapacityS.split(";");
            for (String str : strings) {
                BatteryCapacityBean objectBean = GsonUtils.parseClass(str, BatteryCapacityBean.class);
                batteryCapacityBeans.add(objectBean);
            }
        }
        return batteryCapacityBeans;
    }

    public static void setBatteryAlertTime(Context context, int deviceId, long value, boolean onlyW) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // onlyW picks one of two separate keys; for example deviceId 4 gives
        // sp_key_battery_alert_week_4 when true and sp_key_battery_alert_month_4 when false. The
        // getter has to be passed the same flag to read the same value.
        prefs.putLong(onlyW ? String.format(Locale.getDefault(), "sp_key_battery_alert_week_%d", deviceId) : String.format(Locale.getDefault(), "sp_key_battery_alert_month_%d", deviceId), value);
    }

    public static long getBatteryAlertTime(Context context, int deviceId, boolean onlyW) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getLong(onlyW ? String.format(Locale.getDefault(), "sp_key_battery_alert_week_%d", deviceId) : String.format(Locale.getDefault(), "sp_key_battery_alert_month_%d", deviceId));
    }

    public static void setBatteryLowerTip(Context context, int deviceId, boolean value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // One flag per device, in the shared store.
        prefs.putBoolean("sp_key_battery_lower_tip_" + deviceId, value);
    }

    public static boolean isBatteryLowerTip(Context context, int deviceId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getBoolean("sp_key_battery_lower_tip_" + deviceId);
    }

    public static void setWifiPasswordSet(Context context, ModelWifiPasswordSet wifiPasswordSet) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // The whole model is stored as one JSON string; each call replaces the earlier one.
        String wifiPasswordSetJson = new Gson().toJson(wifiPasswordSet);
        prefs.putString("sp_key_wifi_password_set", wifiPasswordSetJson);
    }

    public static ModelWifiPasswordSet getWifiPasswordSet(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        String wifiPasswordSetJson = prefs.getString("sp_key_wifi_password_set");
        // As with the login record, empty stored text comes back from Gson as null.
        return new Gson().fromJson(wifiPasswordSetJson, ModelWifiPasswordSet.class);
    }

    public static void setElroTroLinkageTrialDialogDate(Context context, int deviceId, long value) {
        SpStore prefs = new SpStoreImpl();
        String name = getCurrentUserName();
        prefs.init(context.getApplicationContext(), "sp_config_" + name);
        // Per-user store, with one date per device, so the key is not shared across accounts.
        prefs.putLong("sp_key_gun_ball_linkage_trial_dialog_date_"+deviceId, value);
    }

    public static long getElroTroLinkageTrialDialogDate(Context context, int deviceId) {
        SpStore prefs = new SpStoreImpl();
        String name = getCurrentUserName();
        prefs.init(context.getApplicationContext(), "sp_config_" + name);
        return prefs.getLong("sp_key_gun_ball_linkage_trial_dialog_date_" + deviceId);
    }

    public static void setElroTroLinkageDropTipShown(Context context, int deviceId, boolean value) {
        SpStore prefs = new SpStoreImpl();
        String name = getCurrentUserName();
        prefs.init(context.getApplicationContext(), "sp_config_" + name);
        // Per-user store, so whether the tip was shown is tracked separately for each account and
        // device.
        prefs.putBoolean("sp_key_gun_ball_linkage_drop_tip_show_"+deviceId, value);
    }

    public static boolean isElroTroLinkageDropTipShown(Context context, int deviceId) {
        SpStore prefs = new SpStoreImpl();
        String name = getCurrentUserName();
        prefs.init(context.getApplicationContext(), "sp_config_" + name);
        return prefs.getBoolean("sp_key_gun_ball_linkage_drop_tip_show_" + deviceId);
    }

    public static void setFreeCloudDialogShown(Context context, int deviceId, boolean value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // This flag, the now-time below and the not-prompt-again flag use three separate keys per
        // device in the shared store, so each can be set without touching the others.
        prefs.putBoolean(String.format(Locale.getDefault(), "sp_key_free_cloud_dialog_show_%d", deviceId), value);
    }

    public static boolean isFreeCloudDialogShown(Context context, int deviceId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getBoolean(String.format(Locale.getDefault(), "sp_key_free_cloud_dialog_show_%d", deviceId));
    }

    public static void setFreeCloudDialogNowTime(Context context, int deviceId, long value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        prefs.putLong(String.format(Locale.getDefault(), "sp_key_free_cloud_dialog_show_now_time_%d", deviceId), value);
    }

    public static long getFreeCloudDialogNowTime(Context context, int deviceId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getLong(String.format(Locale.getDefault(), "sp_key_free_cloud_dialog_show_now_time_%d", deviceId));
    }

    public static void setFreeCloudDialogNotPromptAgain(Context context, int deviceId, boolean value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        prefs.putBoolean(String.format(Locale.getDefault(), "sp_key_free_cloud_dialog_show_not_prompt_again_%d", deviceId), value);
    }

    public static boolean isFreeCloudDialogNotPromptAgain(Context context, int deviceId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getBoolean(String.format(Locale.getDefault(), "sp_key_free_cloud_dialog_show_not_prompt_again_%d", deviceId));
    }

    public static void setFreeDialogBindSuccessfulShown(Context context, int deviceId, boolean value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        prefs.putBoolean(String.format(Locale.getDefault(), "sp_key_free_dialog_show_bind_successful_%d", deviceId), value);
    }

    public static boolean isFreeDialogBindSuccessfulShown(Context context, int deviceId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getBoolean(String.format(Locale.getDefault(), "sp_key_free_dialog_show_bind_successful_%d", deviceId));
    }

    public static void setDeviceAlarmNum(Context context, int deviceId, String value) {
        // Uses the application context and the current user's store; the alarm count is kept as a
        // string per device.
        Context app = context.getApplicationContext();

        SpStore prefs = new SpStoreImpl();
        prefs.init(app, "sp_config_" + getCurrentUserName());
        prefs.putString("sp_key_device_alarm_num_" + deviceId, value);
    }

    public static String getDeviceAlarmNum(Context context, int deviceId) {
        Context app = context.getApplicationContext();

        SpStore prefs = new SpStoreImpl();
        prefs.init(app, "sp_config_" + getCurrentUserName());
        return prefs.getString("sp_key_device_alarm_num_" + deviceId);
    }

    public static void setSeverMessageNum(Context context, int deviceId, int value) {
        Context app = context.getApplicationContext();

        SpStore prefs = new SpStoreImpl();
        prefs.init(app, "sp_config_" + getCurrentUserName());
        // Server and system message counts below use different key prefixes in the same per-user
        // store, so they never overwrite each other.
        prefs.putInt("sp_key_sever_message_num_" + deviceId, value);
    }

    public static int getSeverMessageNum(Context context, int deviceId) {
        Context app = context.getApplicationContext();

        SpStore prefs = new SpStoreImpl();
        prefs.init(app, "sp_config_" + getCurrentUserName());
        return prefs.getInt("sp_key_sever_message_num_" + deviceId);
    }

    public static void setSystemMessageNum(Context context, int deviceId, int value) {
        Context app = context.getApplicationContext();

        SpStore prefs = new SpStoreImpl();
        prefs.init(app, "sp_config_" + getCurrentUserName());
        prefs.putInt("sp_key_system_message_num_" + deviceId, value);
    }

    public static int getSystemMessageNum(Context context, int deviceId) {
        Context app = context.getApplicationContext();

        SpStore prefs = new SpStoreImpl();
        prefs.init(app, "sp_config_" + getCurrentUserName());
        return prefs.getInt("sp_key_system_message_num_" + deviceId);
    }

    public static void setDevicePtzPosition(Context context, int deviceId, String value) {
        Context app = context.getApplicationContext();

        SpStore prefs = new SpStoreImpl();
        prefs.init(app, "sp_config_" + getCurrentUserName());
        // The PTZ position string is kept per device in the current user's store and read back
        // with readString.
        prefs.putString("sp_user_device_ptz_position_" + deviceId, value);
    }

    public static String getDevicePtzPosition(Context context, int deviceId) {
        Context app = context.getApplicationContext();

        SpStore prefs = new SpStoreImpl();
        prefs.init(app, "sp_config_" + getCurrentUserName());
        return prefs.readString("sp_user_device_ptz_position_" + deviceId);
    }

    public static void setDeviceUpdateInviteShown(Context context, boolean value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        prefs.putBoolean("sp_device_update_invite_show", value);
    }

    /**
     * A single flag for the whole app, not per device or per user.
     */
    public static boolean isDeviceUpdateInviteShown(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getBoolean("sp_device_update_invite_show");
    }

    public static void setCloudUpdateFailDeviceId(Context context, String deviceId, String value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // Stores value, then a comma, then deviceId, so a caller that passes the currently stored
        // list as value appends to it; for example value "a" and deviceId "b" store "a,b".
        prefs.putString("sp_cloud_update_fail_device_id", value + "," + deviceId);
    }

    public static String getCloudUpdateFailDeviceId(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.readString("sp_cloud_update_fail_device_id");
    }

    public static void setCloudUpdateFailDialogTime(Context context, int deviceId, long value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // One dialog time per device, for example deviceId 5 gives
        // sp_cloud_update_fail_dialog_time_5.
        prefs.putLong(String.format(Locale.getDefault(), "sp_cloud_update_fail_dialog_time_%d", deviceId), value);
    }

    public static long getCloudUpdateFailDialogTime(Context context, int deviceId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getLong(String.format(Locale.getDefault(), "sp_cloud_update_fail_dialog_time_%d", deviceId));
    }

    public static void setPopupFrequency(Context context, int deviceId, long value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // Per-device popup frequency kept as a long in the shared store.
        prefs.putLong(String.format(Locale.getDefault(), "sp_key_popup_frequency-%d", deviceId), value);
    }

    public static long getPopupFrequency(Context context, int deviceId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getLong(String.format(Locale.getDefault(), "sp_key_popup_frequency-%d", deviceId));
    }

    public static void setDevBindingTimestamp(Context context, int deviceId, long value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // One binding timestamp per device, in the shared store.
        prefs.putLong("sp_key_dev_binding_timestamp_" + deviceId, value);
    }

    public static long getDevBindingTimestamp(Context context, int deviceId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getLong("sp_key_dev_binding_timestamp_" + deviceId);
    }

    public static void setDevVPlusPopShown(Context context, int userId, int deviceId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // Always writes true under a key that joins the user and device ids with an underscore;
        // for example 7 and 9 give sp_key_dev_v_plus_pop_7_9.
        prefs.putBoolean("sp_key_dev_v_plus_pop_" + userId + "_" + deviceId, true);
    }

    public static boolean isDevVPlusPopShown(Context context, int userId, int deviceId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getBoolean("sp_key_dev_v_plus_pop_" + userId + "_" + deviceId);
    }

    /**
     * Reads the signed-in user's name from the AppClient singleton on every call. Every per-user
     * store name here is built from it, so values written under one user are not seen after
     * switching to another.
     */
    private static String getCurrentUserName() {
        return AppClient.getInstance().getUserName();
    }

    public static void setLastFeedback(Context context, ModelBizLastFeedback value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // The feedback model is stored as one JSON string and replaced by each call.
        String feedbackJson = new Gson().toJson(value);
        prefs.putString("sp_key_last_feedback", feedbackJson);

    }

    public static ModelBizLastFeedback getLastFeedback(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        String lastFeedbackSetJson = prefs.getString("sp_key_last_feedback");
        // Gson gives null when the stored text is empty, so callers must handle a missing record.
        return new Gson().fromJson(lastFeedbackSetJson, ModelBizLastFeedback.class);
    }

    public static void setPrivacyMask(Context context, int master_id, int value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // One int per master id; the getter reads it with readInt.
        prefs.putInt(String.format(Locale.getDefault(), "sp_key_privacy_mask_%d", master_id), value);
    }

    public static int getPrivacyMask(Context context, int master_id) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.readInt(String.format(Locale.getDefault(), "sp_key_privacy_mask_%d", master_id));
    }

    public static void setPrivacyMaskDialogShown(Context context, int master_id, boolean value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // The shown flag has its own key, separate from the mask value, so either can change
        // alone.
        prefs.putBoolean(String.format(Locale.getDefault(), "sp_key_privacy_mask_dialog_show_%d", master_id), value);
    }

    public static boolean isPrivacyMaskDialogShown(Context context, int master_id) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getBoolean(String.format(Locale.getDefault(), "sp_key_privacy_mask_dialog_show_%d", master_id));
    }

    public static void setSkillsExploreSwitch(Context context, int type, boolean value) {
        Context app = context.getApplicationContext();

        SpStore prefs = new SpStoreImpl();
        // Per-user store keyed by type, so each account keeps its own switch for each type.
        prefs.init(app, "sp_config_" + getCurrentUserName());
        prefs.putBoolean("sp_key_skills_explore_switch_" + type, value);
    }

    public static boolean isSkillsExploreSwitch(Context context, int type) {
        Context app = context.getApplicationContext();

        SpStore prefs = new SpStoreImpl();
        prefs.init(app, "sp_config_" + getCurrentUserName());
        return prefs.getBoolean("sp_key_skills_explore_switch_" + type);
    }

    public static void setInstagramSwitch(Context context, int type, boolean value) {
        Context app = context.getApplicationContext();

        SpStore prefs = new SpStoreImpl();
        // Same layout as the skills-explore switch but with its own key prefix, so the two
        // switches stay independent.
        prefs.init(app, "sp_config_" + getCurrentUserName());
        prefs.putBoolean("sp_key_instagram_switch_" + type, value);
    }

    public static boolean isInstagramSwitch(Context context, int type) {
        Context app = context.getApplicationContext();

        SpStore prefs = new SpStoreImpl();
        prefs.init(app, "sp_config_" + getCurrentUserName());
        return prefs.getBoolean("sp_key_instagram_switch_" + type);
    }

    public static void setQueryDeviceListTime(Context context, int userId, long value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // Keyed by the numeric userId passed in, not by the current user name, and kept in the
        // shared store.
        prefs.putLong(String.format(Locale.getDefault(), "sp_key_user_query_device_list_time-%d", userId), value);
    }

    public static long getQueryDeviceListTime(Context context, int userId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getLong(String.format(Locale.getDefault(), "sp_key_user_query_device_list_time-%d", userId));
    }

    public static void setUserLastAbsModifyTime(Context context, int userId, int value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // Stored as an int and keyed per numeric user id.
        prefs.putInt(String.format(Locale.getDefault(), "sp_key_user_last_abs_modify_time-%d", userId), value);
    }

    public static int getUserLastAbsModifyTime(Context context, int userId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getInt(String.format(Locale.getDefault(), "sp_key_user_last_abs_modify_time-%d", userId));
    }

    public static void setFirstLogin(Context context, boolean value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        prefs.putBoolean("sp_key_firstlogin", value);
    }

    public static boolean isFirstLogin(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // Read with readBoolean from the shared store; setFirstLogin writes the same key.
        return prefs.readBoolean("sp_key_firstlogin");
    }

    public static void setVideoDecodeType(Context context, int value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // One decode type for the whole app.
        prefs.putInt("sp_key_video_decode_type", value);
    }

    public static int getVideoDecodeType(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getInt("sp_key_video_decode_type");
    }

    public static void setPushTypeToken(Context context, int key, String value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // Keyed by the int push type, so each type keeps its own token and setting one does not
        // clear another.
        prefs.putString("sp_key_push_type_token_" + key, value);
    }

    public static String getPushTypeToken(Context context, int key) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getString("sp_key_push_type_token_" + key);
    }

    public static void setCloudRecordLengthDialogShown(Context context, boolean value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        prefs.putBoolean("sp_cloud_record_length_dialog_shown", value);
    }

    public static boolean isCloudRecordLengthDialogShown(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getBoolean("sp_cloud_record_length_dialog_shown");
    }

    /**
     * Returns the raw JSON that setLastLogin stored, without parsing, so after clearLastLogin it
     * returns the empty string that was written.
     */
    public static String getLastLoginJson(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getString("sp_key_last_login");
    }

    public static void setDeviceListRefreshTime(Context context, int userId, long value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // The key has a hyphen before the id, while setUserDeviceListRefreshTime uses an
        // underscore, so the two methods keep separate values even for the same userId.
        prefs.putLong(String.format(Locale.getDefault(), "sp_key_user_last_refresh_device_list_time-%d", userId), value);
    }

    public static long getDeviceListRefreshTime(Context context, int userId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getLong(String.format(Locale.getDefault(), "sp_key_user_last_refresh_device_list_time-%d", userId));
    }

    public static void setUserDeviceListRefreshTime(Context context, int userId, long value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        prefs.putLong(String.format(Locale.getDefault(), "sp_key_user_last_refresh_device_list_time_%d", userId), value);
    }

    public static long getUserDeviceListRefreshTime(Context context, int userId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getLong(String.format(Locale.getDefault(), "sp_key_user_last_refresh_device_list_time_%d", userId));
    }

    public static void setLinkageTipDialogShown(Context context, int masterId, int value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // Stores an int rather than a boolean, so callers can keep more than two states per master
        // id.
        prefs.putInt(String.format(Locale.getDefault(), "sp_key_show_linkage_tip_dialog_%d", masterId), value);
    }

    public static int getLinkageTipDialogShown(Context context, int masterId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getInt(String.format(Locale.getDefault(), "sp_key_show_linkage_tip_dialog_%d", masterId));
    }

    public static long getAlarmZoneDialogTime(Context context, int masterId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // Read with readLong from the shared store, keyed by master id.
        return prefs.readLong("sp_key_alarm_zone_dialog_time_" + masterId);
    }

    public static void setNetworkInstabilityDialogTime(Context context, int masterId, long value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // One time per master id, in the shared store.
        prefs.putLong(String.format(Locale.getDefault(), "sp_network_instability_dialog_time_%d", masterId), value);
    }

    public static long getNetworkInstabilityDialogTime(Context context, int masterId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getLong(String.format(Locale.getDefault(), "sp_network_instability_dialog_time_%d", masterId));
    }

    public static void setTimeScaleObjectGuideShowTime(Context context, int masterId, long value) {
        SpStore prefs = new SpStoreImpl();
        // Opens the shared store through the application context; the object guide and pause guide
        // below use separate keys per master id.
        prefs.init(context.getApplicationContext(), "sp_config");
        prefs.putLong("sp_key_time_scale_object_guide_show_time_"+masterId, value);
    }

    public static long getTimeScaleObjectGuideShowTime(Context context, int masterId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context.getApplicationContext(), "sp_config");
        return prefs.getLong("sp_key_time_scale_object_guide_show_time_"+masterId);
    }

    public static void setTimeScalePauseGuideShowTime(Context context, int masterId, long value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context.getApplicationContext(), "sp_config");
        prefs.putLong("sp_key_time_scale_pause_guide_show_time_"+masterId, value);
    }

    public static long getTimeScalePauseGuideShowTime(Context context, int masterId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context.getApplicationContext(), "sp_config");
        return prefs.getLong("sp_key_time_scale_pause_guide_show_time_"+masterId);
    }

    public static void setLastBindDeviceUuid(Context context, String lastBindDeviceUuid) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // Holds a single uuid; each call replaces the earlier one, and clearLastBindDeviceUuid
        // removes it.
        prefs.putString("SP_KEY_LAST_BIND_DEVICE_UUID", lastBindDeviceUuid);

    }

    public static String getLastBindDeviceUuid(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getString("SP_KEY_LAST_BIND_DEVICE_UUID");
    }

    public static void clearLastBindDeviceUuid(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        prefs.remove("SP_KEY_LAST_BIND_DEVICE_UUID");
    }

    public static void setLastOrderParam(Context context, int userId, int devId, String lastOrderParam) {
        // The key joins user and device ids, for example 3 and 8 give SP_KEY_LAST_ORDER_PARAM_3_8;
        // the getter builds the same string.
        String key = "SP_KEY_LAST_ORDER_PARAM_" + userId + "_" + devId;

        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        prefs.putString(key, lastOrderParam);
    }

    public static String getLastOrderParam(Context context, int userId, int devId) {
        String key = "SP_KEY_LAST_ORDER_PARAM_" + userId + "_" + devId;
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getString(key);
    }

    public static void setDdbConfigProductsPlan(Context context, String ddbConfigProductsPlan) {
        SpStore prefs = new SpStoreImpl();

        prefs.init(context, "sp_config");
        // The products plan and the data menu below are separate strings in the shared store, one
        // value each for the whole app.
        prefs.putString("sp_key_user_ddb_config_products_plan", ddbConfigProductsPlan);
    }

    public static String getDdbConfigProductsPlan(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");

        return prefs.getString("sp_key_user_ddb_config_products_plan");
    }

    public static void setDdbConfigDataMenu(Context context, String ddbConfigDataMenu) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");

        prefs.putString("SP_KEY_USER_DDB_CONFIG_DATA_MENU", ddbConfigDataMenu);
    }

    public static String getDdbConfigDataMenu(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getString("SP_KEY_USER_DDB_CONFIG_DATA_MENU");
    }

    public static void setIpcBindMacLog(Context context, String uuid, String type_token) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // Joins uuid and token with a colon into one string; a later call replaces it, so only the
        // latest pair is kept.
        prefs.putString("SP_KEY_IPC_BIND_MAC_LOG", uuid + ":" + type_token);
    }

    public static String getIpcBindMacLog(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getString("SP_KEY_IPC_BIND_MAC_LOG");
    }

    public static void setBindFailLog(Context context, String value) {
        SpStore prefs = new SpStoreImpl();
        // Uses the application context and the shared store; only the latest log string is kept.
        prefs.init(context.getApplicationContext(), "sp_config");
        prefs.putString("sp_key_bind_fail_log", value);
    }

    public static String getBindFailLog(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context.getApplicationContext(), "sp_config");
        return prefs.getString("sp_key_bind_fail_log");
    }

    public static void setAppUpgradeTime(Context context, int userId, long value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        prefs.putLong(String.format(Locale.getDefault(), "sp_app_upgrade_time", userId), value);
    }

    public static long getAppUpgradeTime(Context context, int userId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getLong(String.format(Locale.getDefault(), "sp_app_upgrade_time", userId));
    }

    public static void setCloudSubsPlan(Context context, int masterId, int value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // One plan int per master id, for example masterId 7 gives sp_key_cloud_subs_plan-7.
        prefs.putInt(String.format(Locale.getDefault(), "sp_key_cloud_subs_plan-%d", masterId), value);
    }

    public static int getCloudSubsPlan(Context context, int masterId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getInt(String.format(Locale.getDefault(), "sp_key_cloud_subs_plan-%d", masterId));
    }

    public static void setCloudSubsChannel(Context context, int masterId, String orderNo, String cloudSubsChannel) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // orderNo is appended right after the formatted id with no separator; for example masterId
        // 7 and orderNo "X1" give sp_key_cloud_subs_channel-7X1.
        prefs.putString(String.format(Locale.getDefault(), "sp_key_cloud_subs_channel-%d", masterId) + orderNo, cloudSubsChannel);
    }

    public static void setCloudSubsPlanDeviceList(Context context, int masterId, String value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // The device list for the plan is stored as caller-supplied text, per master id.
        prefs.putString(String.format(Locale.getDefault(), "sp_key_cloud_subs_plan_device_list-%d", masterId), value);
    }

    public static String getCloudSubsPlanDeviceList(Context context, int masterId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getString(String.format(Locale.getDefault(), "sp_key_cloud_subs_plan_device_list-%d", masterId));
    }

    public static void setDeviceTheNextRequestTime(Context context, int userId, int masterId, long value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // The key joins both ids, for example userId 3 and masterId 8 give
        // sp_key_device_the_next_request_time-3-8.
        prefs.putLong(String.format(Locale.getDefault(), "sp_key_device_the_next_request_time-%d-%d", userId, masterId), value);
    }

    public static long getDeviceTheNextRequestTime(Context context, int userId, int masterId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getLong(String.format(Locale.getDefault(), "sp_key_device_the_next_request_time-%d-%d", userId, masterId));
    }

    public static String getCloudFileDownloaded(Context context, int userId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // Read with readString, keyed by numeric user id.
        return prefs.readString(String.format(Locale.getDefault(), "sp_key_cloud_file_downloaded_%d", userId));
    }

    public static void setGet4gCardInfoFromServer(Context context, int userId, String mainboardUuid, String get4gCardInfoFromServer) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // %s takes the uuid text, for example userId 3 and "m1" give
        // sp_key_get_4g_card_info_from_server-3-m1; the getter formats the same pattern.
        prefs.putString(String.format(Locale.getDefault(), "sp_key_get_4g_card_info_from_server-%d-%s", userId,mainboardUuid ), get4gCardInfoFromServer);

    }

    public static String getGet4gCardInfoFromServer(Context context, int userId,String mainboardUuid) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.readString(String.format(Locale.getDefault(), "sp_key_get_4g_card_info_from_server-%d-%s", userId,mainboardUuid));
    }

    public static void setDeviceInfraredNightVersion(Context context, int masterId, int version) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // Stores the version per master id; getInfraredNightVersion reads the same key with
        // readInt.
        prefs.putInt(String.format(Locale.getDefault(), "sp_key_device_infrarednightversion-%d", masterId), version);
    }

    public static int getInfraredNightVersion(Context context, int masterId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.readInt(String.format(Locale.getDefault(), "sp_key_device_infrarednightversion-%d", masterId));
    }

    public static void setPreviewScreenMode(int masterId, int previewScreenMode) {
        // Kept in PwMkvUtil rather than SpStore, so no Context is needed; the getter passes 0 as
        // the default.
        PwMkvUtil.setInt("key_previewScreenMode_" + masterId, previewScreenMode);
    }

    public static int getPreviewScreenMode(int masterId) {
        return PwMkvUtil.getInt("key_previewScreenMode_" + masterId, 0);
    }

    public static void setPullFwUpgrade(Context context, Map<Integer, PwFirmwareUpgrade> hashMap) {
        SpStore prefs = new SpStoreImpl();
        // Per-user store opened with the application context; the map is keyed by an Integer id.
        prefs.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());

        // A null or empty map removes the key instead of storing an empty object. The getter
        // treats that as no data and returns a new empty map.
        if (hashMap != null && !hashMap.isEmpty()) {
            // The explicit Integer-to-PwFirmwareUpgrade map type keeps the value type for Gson;
            // getPullFwUpgrade2 parses with the same type.
            Type genType = GsonUtils.mapTypeOf(Integer.class, PwFirmwareUpgrade.class);
            String jsonStr = GsonUtils.toJsonType(hashMap, genType);
            prefs.putString("sp_user_device_pull_fw_upgrade", jsonStr);
        } else {
            prefs.remove("sp_user_device_pull_fw_upgrade");
        }
    }

    public static Map<Integer, PwFirmwareUpgrade> getPullFwUpgrade2(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());

        String str = prefs.getString("sp_user_device_pull_fw_upgrade");
        // No stored text gives a new empty map right away, without calling the parser.
        if (str == null || str.isEmpty()) {
            return new HashMap<>();
        }

        Type genType = GsonUtils.mapTypeOf(Integer.class, PwFirmwareUpgrade.class);

        Map<Integer, PwFirmwareUpgrade> hashMap = null;
        try {
            // Unchecked cast of the parse result to the requested map type. Only
            // JsonParseException is caught here.
            hashMap = (Map<Integer, PwFirmwareUpgrade>) GsonUtils.parseType(str, genType);
        } catch (JsonParseException e) {
            // Drop the unreadable entry so it is not parsed again
            Logger.errorWithCause("[BizSpConfig]getPullFwUpgrade() json parse fail. str=[" + str + "].", e);
            prefs.remove("sp_user_device_pull_fw_upgrade");
        }

        // Whether parsing failed or produced null, the caller gets a new empty map and never null.
        if (hashMap == null) {
            return new HashMap<>();
        } else {
            return hashMap;
        }
    }

    public static void setPushFwUpgrade(Context context, Map<Integer, PwFirmwareUpgrade> hashMap) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());

        // Same pattern as setPullFwUpgrade but under a separate push key, so pull and push records
        // are stored independently.
        if (hashMap != null && !hashMap.isEmpty()) {
            Type genType = GsonUtils.mapTypeOf(Integer.class, PwFirmwareUpgrade.class);
            String jsonStr = GsonUtils.toJsonType(hashMap, genType);
            prefs.putString("sp_user_device_push_fw_upgrade", jsonStr);
        } else {
            prefs.remove("sp_user_device_push_fw_upgrade");
        }
    }

    public static Map<Integer, PwFirmwareUpgrade> getPushFwUpgrade2(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());

        String str = prefs.getString("sp_user_device_push_fw_upgrade");
        // Empty or missing text short-circuits to a new empty map.
        if (str == null || str.isEmpty()) {
            return new HashMap<>();
        }

        Type genType = GsonUtils.mapTypeOf(Integer.class, PwFirmwareUpgrade.class);

        Map<Integer, PwFirmwareUpgrade> hashMap = null;
        try {
            // Only JsonParseException is caught. On failure the key is removed so the next read
            // returns an empty map.
            hashMap = (Map<Integer, PwFirmwareUpgrade>) GsonUtils.parseType(str, genType);
        } catch (JsonParseException e) {
            // Drop the unreadable entry so it is not parsed again
            Logger.errorWithCause("[BizSpConfig]getPushFwUpgrade() json parse fail. str=[" + str + "].", e);
            prefs.remove("sp_user_device_push_fw_upgrade");
        }

        // Both a failed parse and a null result become a fresh empty map.
        if (hashMap == null) {
            return new HashMap<>();
        } else {
            return hashMap;
        }
    }

    public static void setDeviceFuncList(Context context, int masterId, String funcList) {
        SpStore prefs = new SpStoreImpl();
        // Per-user store, but opened with the Context as passed rather than the application
        // context; the function list text is kept per master id.
        prefs.init(context, "sp_config_" + getCurrentUserName());
        prefs.putString("sp_key_device_func_list_" + masterId, funcList);
    }

    public static String getDeviceFuncList(Context context, int masterId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config_" + getCurrentUserName());
        return prefs.getString("sp_key_device_func_list_" + masterId);
    }

    /**
     * Returns null when nothing is stored or when the stored text fails to parse. On failure the
     * key is removed, so the next call returns null straight away.
     */
    public static PwModMultiZoomInfo getDeviceMultiZoomInfo(Context context, int masterId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context.getApplicationContext(), "sp_config");
        String key = "sp_key_device_multi_zoom_info_" + masterId;
        String str = prefs.getString(key);
        PwModMultiZoomInfo info = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            // Any Exception is caught, not only JSON errors, so a bad entry never throws to the
            // caller.
            info = GsonUtils.parseClass(str, PwModMultiZoomInfo.class);
        } catch (Exception e) {
            Logger.warnWithCause("[BizSpConfig]getDeviceMultiZoomInfo() excption, str=[" + str + "]", e);
            prefs.remove(key);
        }
        return info;
    }

    public static int getDeviceFullTimeZoomGrade(Context context, int clientId) {
        SpStore prefs = new SpStoreImpl();
        String userId = getCurrentUserName();
        // The store suffix comes from getCurrentUserName, like the other per-user methods; the
        // grade is keyed by clientId.
        prefs.init(context.getApplicationContext(), "sp_config_" + userId);
        return prefs.getInt("sp_key_device_full_time_zoom_grade_" + clientId);
    }

    public static void clearDeviceFullTimeZoomGrade(Context context, int clientId) {
        SpStore prefs = new SpStoreImpl();
        String userId = getCurrentUserName();
        prefs.init(context.getApplicationContext(), "sp_config_" + userId);
        // Removes the key rather than writing a value, for the current user's store only.
        prefs.remove("sp_key_device_full_time_zoom_grade_" + clientId);
    }

    public static void setSignUpFeedbackTime(Context context, long value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        prefs.putLong("sp_key_sign_up_feedback_time", value);
    }

    public static long getSignUpFeedbackTime(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getLong("sp_key_sign_up_feedback_time");
    }

    /**
     * The userId string is used directly as the store suffix. A null or empty map removes the key;
     * otherwise the map is written with plain GsonUtils.toJson.
     */
    public static void setDeviceInUpgrade(Context context, String userId, HashMap<Integer, PwFirmwareUpgradeRecord> devUpgradeRecord) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config_" + userId);
        if (devUpgradeRecord != null && !devUpgradeRecord.isEmpty()) {
            String json = GsonUtils.toJson(devUpgradeRecord);
            prefs.putString("sp_user_device_in_upgrade", json);
        } else {
            prefs.remove("sp_user_device_in_upgrade");
        }
    }

    public static Map<Integer, PwFirmwareUpgradeRecord> getDeviceUpgrade(Context context, String userId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config_" + userId);

        String devUpgradeStr = prefs.getString("sp_user_device_in_upgrade");
        // Only null text short-circuits. Unlike the firmware-upgrade getters, missing data or a
        // parse failure returns null rather than an empty map, so callers must check for null.
        if (devUpgradeStr == null) {
            return null;
        }

        // The anonymous TypeToken subclass keeps the generic HashMap<Integer,
        // PwFirmwareUpgradeRecord> type for Gson.
        Type type = new TypeToken<HashMap<Integer, PwFirmwareUpgradeRecord>>() {
        }.getType();
        Map<Integer, PwFirmwareUpgradeRecord> result = null;

        try {
            // Any exception during parsing removes the stored entry and leaves result null.
            result = (Map<Integer, PwFirmwareUpgradeRecord>) GsonUtils.parseType(devUpgradeStr, type);
        } catch (Exception exception) {
            TraceLog.error("[BizSpConfig]getDeviceUpgrade error, remove data.", exception);
            prefs.remove("sp_user_device_in_upgrade");
        }

        return result;
    }

    /**
     * Returns a boxed Boolean from a per-user store, keyed by master id.
     */
    public static Boolean isBindQrShowGuide(Context context, int masterId) {
        SpStore prefs = new SpStoreImpl();
        String userName = getCurrentUserName();
        prefs.init(context.getApplicationContext(), "sp_config_" + userName);
        return prefs.getBoolean("sp_key_bind_qr_show_guide_" + masterId);
    }

    public static void setBindQrShowGuide(Context context, int masterId, boolean value) {
        SpStore prefs = new SpStoreImpl();
        String userName = getCurrentUserName();
        prefs.init(context.getApplicationContext(), "sp_config_" + userName);
        prefs.putBoolean("sp_key_bind_qr_show_guide_" + masterId, value);
    }

    public static void setServerPairFail(Context context, String value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // Null removes the key, so passing null clears the pair-fail text rather than storing the
        // word null.
        if (value == null) {
            prefs.remove("sp_key_server_pair_fail");
        } else {
            prefs.putString("sp_key_server_pair_fail", value);
        }
    }

    public static String getServerPairFail(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getString("sp_key_server_pair_fail");
    }

    /**
     * Returns "" when there is no server config, when the object has no names, when the JSON is
     * malformed, or on any other exception. Otherwise it returns the string under the first name,
     * for example {"k":"v"} gives "v".
     */
    public static String getSpCountryCode(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        try {
            String serverConfig = prefs.getString("sp_key_config_server");
            Logger.info("BizSpConfig[accountOperate]getSpCountryCode - SP serverConfig: " + serverConfig);
            if (TextUtils.isEmpty(serverConfig)) {
                return "";
            }
            // The country code is the value stored under the first key of the server config
            JSONObject serverConfigJson = new JSONObject(serverConfig);
            JSONArray jaNames = serverConfigJson.names();
            Logger.info("BizSpConfig[accountOperate]getSpCountryCode - SP jaNames: " + jaNames);
            // names() returns null for an object with no keys, which this check covers before
            // index 0 is read.
            if (jaNames != null && jaNames.length() > 0) {
                return serverConfigJson.optString(jaNames.optString(0));
            }
        } catch (Exception e) {
            Logger.error("BizSpConfig[accountOperate]getSpCountryCode - SP Exception: " + e);
        }
        return "";
    }

    public static void setNotificationPermissionRequestTime(Context context, long value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context.getApplicationContext(), "sp_config");
        // Opens the shared store through the application context;
        // clearNotificationPermissionRequest removes the same key.
        prefs.putLong("sp_notification_permission_request", value);
    }

    public static long getNotificationPermissionRequestTime(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context.getApplicationContext(), "sp_config");
        return prefs.getLong("sp_notification_permission_request");
    }

    public static void clearNotificationPermissionRequest(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context.getApplicationContext(), "sp_config");
        prefs.remove("sp_notification_permission_request");
    }

    public static void setAlexaLinkData(Context context, String linkDate) {
        SpStore prefs = new SpStoreImpl();
        // Per-user store, so each account keeps its own link data.
        prefs.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());
        prefs.putString("sp_alexa_link_data", linkDate);
    }

    public static String getAlexaLinkData(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());
        return prefs.getString("sp_alexa_link_data");
    }

    public static void setAccountHistory(Context context, Set<String> accountHistory) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // The whole set is written under one key; a later call replaces it.
        prefs.putStringSet("sp_key_account_history", accountHistory);
    }

    public static Set<String> getAccountHistory(Context context) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getStringSet("sp_key_account_history");
    }

    /**
     * Removes from the shared store only; per-user stores and PwMkvUtil values are not touched.
     */
    public static void removeKey(Context context, String key) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        prefs.remove(key);
    }

    public static void removeKeys(Context context, List<String> keys) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");

        // The store is initialised before the null check, so a null list still opens it but
        // removes nothing. Keys are then removed one by one in list order.
        if (keys == null) {
            return;
        }
        for (int i = 0; i < keys.size(); i++) {
            prefs.remove(keys.get(i));
        }
    }

    public static void setSubsRequestAgain(Context context, int masterId, boolean value) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // One flag per master id, in the shared store.
        prefs.putBoolean(String.format(Locale.getDefault(), "sp_key_subs_request_again-%d", masterId), value);
    }

    public static boolean isSubsRequestAgain(Context context, int masterId) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getBoolean(String.format(Locale.getDefault(), "sp_key_subs_request_again-%d", masterId));
    }

    public static void setSubsDialogSubsHas(Context context, int userId, String mDeviceUUID, int mHeldPlan) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // The uuid is appended right after the formatted user id; for example userId 5 and "abc"
        // give sp_key_subs_dialog_subs_has-5abc. The getter builds the same key and reads it with
        // readInt.
        prefs.putInt(String.format(Locale.getDefault(), "sp_key_subs_dialog_subs_has-%d", userId) + mDeviceUUID, mHeldPlan);
    }

    public static int getSubsDialogSubsHas(Context context, int userId, String mDeviceUUID) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.readInt(String.format(Locale.getDefault(), "sp_key_subs_dialog_subs_has-%d", userId) + mDeviceUUID);
    }

    public static int getGooglePayScriberKey(Context context, int userId, int plan, String mDeviceUUID) {
        // The key joins user, plan and uuid with underscores, for example 5, 2 and "u" give
        // sp_google_pay_scriber_key_5_2_u; the setter builds it the same way.
        String key = "sp_google_pay_scriber_key_" + userId + "_" + plan + "_" + mDeviceUUID;
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.readInt(key);
    }

    public static void setGooglePayScriberKey(Context context, int userId, int plan, String mDeviceUUID, int onPurchasesUpdated) {
        String key = "sp_google_pay_scriber_key_" + userId + "_" + plan + "_" + mDeviceUUID;
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        prefs.putInt(key, onPurchasesUpdated);

    }

    public static void setProfileRecordTime(Context context, int masterId, long value) {
        // One profile record time per master id.
        String key = "sp_profile_record_time_" + masterId;
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        prefs.putLong(key, value);
    }

    public static long getProfileRecordTime(Context context, int masterId) {
        String key = "sp_profile_record_time_" + masterId;
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.getLong(key);
    }

    public static void setAccountNickname(Context context, int uuid, String csNickname) {
        // The key is built from the int argument named uuid; the nickname is stored as given.
        String key = "sp_account_nickname_" + uuid;
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        prefs.putString(key, csNickname);
    }

    public static String getAccountNickname(Context context, int uuid) {
        String key = "sp_account_nickname_" + uuid;
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        String nickName = prefs.getString(key);
        // Both branches yield the same reference, so the stored value is returned unchanged.
        return nickName == null ? null : nickName;
    }

    public static void setAccountImg(Context context, int uuid, String csImage) {
        // Stores the image location as a string; getAccountImg turns it back into a Uri.
        String key = "sp_account_img_" + uuid;
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        prefs.putString(key, csImage);
    }

    public static Uri getAccountImg(Context context, int uuid) {
        String key = "sp_account_img_" + uuid;
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        String path = prefs.getString(key);
        // A null string yields null; any other text is passed to Uri.parse.
        return path == null ? null : Uri.parse(path);
    }

    public static void setDeviceCloudPurchaseInformation(Context context, int deviceId, String uuid, String info) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // The key joins the device id and uuid text, for example 4 and "u" give
        // ...information-4-u.
        prefs.putString(String.format(Locale.getDefault(), "sp_key_device_cloud_purchase_information-%d-%s", deviceId, uuid), info);
    }

    public static String getDeviceCloudPurchaseInformation(Context context, int deviceId, String uuid) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        return prefs.readString(String.format(Locale.getDefault(), "sp_key_device_cloud_purchase_information-%d-%s", deviceId, uuid));
    }

    public static void setDeviceCloudPurchasePreinstallTime(Context context, int deviceId, int cloudPlan, long time) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        // The key joins the device id and plan, so each plan keeps its own preinstall time per
        // device.
        String key = String.format(Locale.getDefault(), "sp_key_device_cloud_purchase_preinstall_time-%d-%d", deviceId, cloudPlan);
        // Only the first preinstall time is kept
        long historyTime = getDeviceCloudPurchasePreinstallTime(context, deviceId, cloudPlan);
        // Reads through the getter's own store instance. For example, stored 0 and time 1000
        // writes 1000; a later call with 2000 keeps 1000, because 1000 is above zero. A stored
        // value that is zero or negative is overwritten.
        if (historyTime <= 0) {
            prefs.putLong(key, time);
        }
    }

    public static long getDeviceCloudPurchasePreinstallTime(Context context, int deviceId, int cloudPlan) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(context, "sp_config");
        String key = String.format(Locale.getDefault(), "sp_key_device_cloud_purchase_preinstall_time-%d-%d", deviceId, cloudPlan);
        long historyTime = prefs.getLong(key);
        return historyTime;
    }

    public static List<PwModDevShareAccount> getDevShareAccountList(int mMasterId) {
        // The list lives in PwMkvUtil under a key per master id, with "" passed as the default, so
        // empty text means nothing is stored.
        String cacheStr = PwMkvUtil.getString("key_devShareAccountList_" + mMasterId, "");

        if (TextUtils.isEmpty(cacheStr)) {
            Logger.warn("BizSpConfig [devShareAccount]getSpShareSettingAddSearch - cacheStr isEmpty, userId: " + mMasterId);
            return new ArrayList<>();
        }

        List<PwModDevShareAccount> devShareAccountList = null;
        try {
            // The ArrayList TypeToken keeps the element type, so items come back as
            // PwModDevShareAccount objects.
            devShareAccountList = new Gson().fromJson(cacheStr, new TypeToken<ArrayList<PwModDevShareAccount>>() {
            }.getType());
        } catch (Exception e) {
            Logger.error("BizSpConfig [devShareAccount]getSpShareSettingAddSearch - Exception: " + e);
        }

        // A parse exception or a null result still yields a new empty list, so callers never
        // receive null.
        if (devShareAccountList == null) {
            devShareAccountList = new ArrayList<>();
        }

        Logger.info("BizSpConfig [devShareAccount]getSpShareSettingAddSearch - userId: " + mMasterId + " devShareAccountList: " + devShareAccountList);
        return devShareAccountList;
    }

    public static void removeDevShareAccount(int userId, int shareUserId) {
        Logger.info("BizSpConfig [devShareAccount]deleteSpShareSettingAddSearch - userId: " + userId + " shareUserId: " + shareUserId);
        PwModDevShareAccount matchItem = null;
        // Loads the list, removes the first item whose userId matches, and writes the whole list
        // back.
        List<PwModDevShareAccount> devShareAccountList = getDevShareAccountList(userId);
        for (PwModDevShareAccount item : devShareAccountList) {
            if (item.userId == shareUserId) {
                matchItem = item;
                break;
            }
        }

        Logger.info("BizSpConfig [devShareAccount]deleteSpShareSettingAddSearch - matchItem: " + matchItem);

        if (null != matchItem) {
            devShareAccountList.remove(matchItem);
        }
        // Saves even when nothing matched, rewriting the same list. A list that is now empty is
        // stored as "", which getDevShareAccountList reads back as an empty list.
        setDevShareAccountList(userId, devShareAccountList);
    }

    public static void setDevShareAccountList(int mMasterId, List<PwModDevShareAccount> devShareAccountList) {
        Logger.info("BizSpConfig [devShareAccount]setSpShareSettingAddSearch - userId: " + mMasterId + " devShareAccountList: " + devShareAccountList);
        // Ids below 1 are ignored and nothing is written, so an existing list for that key stays
        // as it is.
        if (mMasterId < 1) {
            Logger.warn("BizSpConfig [devShareAccount]setSpShareSettingAddSearch - userId < 1");
            return;
        }

        String cacheStr = null;
        try {
            // A null list throws on isEmpty, which the catch swallows; cacheStr stays null and the
            // check below returns without writing.
            if (devShareAccountList.isEmpty()) {
                cacheStr = "";
            } else {
                cacheStr = new Gson().toJson(devShareAccountList, new TypeToken<ArrayList<PwModDevShareAccount>>() {
                }.getType());
            }
        } catch (Exception e) {
            Logger.error("BizSpConfig [devShareAccount]setSpShareSettingAddSearch - Exception: " + e);
        }

        if (cacheStr == null) {
            Logger.warn("BizSpConfig [devShareAccount]setSpShareSettingAddSearch - cacheStr is null");
            return;
        }

        // Writes under the same key that getDevShareAccountList reads, replacing the previous
        // list.
        PwMkvUtil.setString("key_devShareAccountList_" + mMasterId, cacheStr);
    }

    public static int getAccountUserUnionState(Context context) {
        SpStore prefs = new SpStoreImpl();
        // Read from the current user's store, opened with the Context as passed.
        prefs.init(context, "sp_config_" + getCurrentUserName());
        return prefs.getInt("sp_account_user_union_state");
    }

    public static void setFwAutoUpdateDialog(Context appContext, String deviceUuid) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(appContext, "sp_config");
        // Holds a single device uuid; each call replaces the previous one.
        prefs.putString("sp_fw_auto_update_dialog", deviceUuid);
    }

    public static String getFwAutoUpdateDialog(Context appContext) {
        SpStore prefs = new SpStoreImpl();
        prefs.init(appContext, "sp_config");
        return prefs.getString("sp_fw_auto_update_dialog");
    }

}
