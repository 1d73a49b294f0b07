/*
 * Queries a remote cloud-purchase service about the user's own devices. Each device's reply is
 * merged with purchase records saved in per-user preferences, and the merged map, keyed by MAC, is
 * published to the cloud-purchase repository before device flags and lists are refreshed. Requests
 * are form-encoded strings built from positional templates and sent through Retrofit to a host
 * chosen by region, either asynchronously into the cache or synchronously through a callback. A
 * "key error" reply carries a server time that is hashed into a new key before the request is
 * resent. Per-device next-request times and a popup frequency are stored in preferences and gate
 * later queries. Other helpers pick a device for the purchase popup, query subscription plan
 * state, open the purchase screen, download a preinstall image and clear a device's stored keys.
 */
package com.pw.app.ipcpro.net.cloud_purchase_dialog;

import network.RetrofitManager;

import app.util.StringUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.ArrayMap;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import com.google.gson.Gson;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloud;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoCloudPurchases;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.HashUtil;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.ext.net.cloud_purchase_dialog.RequestCloudPurchaseParam;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.core.constant.setting.ConstantSupportTimezone;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import logging.Logger;

import navigation.ActivityNavigator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * Has only static members and keeps no instance state; persisted state lives in BizSpConfig
 * preferences and shared state in the DataRepo singletons.
 */
public class QueryCloudPurchaseInformation {
    static final String TAG = "QueryCloudPurchaseInformation";
    /**
     * Base URL used when DataRepoCountryCode.isCnCodeWithDefaultCn is true; the other host is used
     * otherwise, and the same flag also picks the matching API method.
     */
    public static final String CloudAndValueQueryUrl_CN = "https://cn.cloudservice.example:20443/";
    public static final String CloudAndValueQueryUrl_EN = "https://intl.cloudservice.example/";
    /**
     * Form-body template for the purchase query. Positions 1 to 10 are name, key, lan, app_id,
     * region, api_version, api_type, device_info_list, user_id and debug. String.format inserts
     * the values as they are and does no URL encoding.
     */
    private static final String queryParam = "name=%1$s&key=%2$s&lan=%3$s&app_id=%4$s&region=%5$s&api_version=%6$s&api_type=%7$s&device_info_list=%8$s&user_id=%9$s&debug=%10$s";
    /**
     * Subscription template with the same fields as subsParamItem but without the trailing item
     * field.
     */
    private static final String subsParam = "name=%1$s&key=%2$s&lan=%3$s&app_id=%4$s&country_code=%5$s&app_version=%6$s&device_info_list=%7$s&user_id=%8$s";
    /**
     * Subscription template. Position 5 carries the region value under the country_code field, and
     * position 9 carries the item name, which isPlan sets to plan.
     */
    private static final String subsParamItem = "name=%1$s&key=%2$s&lan=%3$s&app_id=%4$s&country_code=%5$s&app_version=%6$s&device_info_list=%7$s&user_id=%8$s&item=%9$s";

    /**
     * Puts the results, completed with the locally stored purchases, into the cache and refreshes the device list.
     */
    @Deprecated
    public static void fillCloudPurchaseCache(Context context, Map<String, CloudPurchase> listCloudPurchase) {
        Logger.d("[Device]refresh devices data14");
        // A null argument becomes an empty map, so the local merge and the repository still
        // receive a map and stored records can fill it.
        if (listCloudPurchase == null) {
            listCloudPurchase = new HashMap<>();
        }
        Logger.d("[Device]refresh devices data15");
        // Adds stored buy-flow records for devices the map lacks. Entries already present, which
        // come from the server, are kept for their MAC.
        listCloudPurchase = fillLocalToCacheNotInCache(context, listCloudPurchase);
        Logger.d("[Device]refresh devices data16");
        DataRepoCloudPurchases.getInstance().setData(listCloudPurchase);
        Logger.d("[Device]refresh devices data17");
        // The recompute and the full-list refresh are queued on the global executor after setData
        // has been called on the repository.
        ThreadExeUtil.execGlobal("updateAllIsCloudOk", new Runnable() {
            @Override
            public void run() {
                DataRepoDevices.getInstance().updateAllIsCloudOk();
                DataRepoDevices.getInstance().notifyRefreshFullDeviceList(false, "QueryCloudPurchaseInformation fillCloudPurchaseCache");
            }
        });

    }


    /**
     * Mutates and returns the passed map, which must be non-null. A device's stored record from
     * getCloudPurchasesFromDevices is added only when its MAC is not already a key and its cloud
     * function is B, ignoring case. Example: server map {A}, stored {A, B with function B, C with
     * function A} gives {A, B}.
     */
    public static Map<String, CloudPurchase> fillLocalToCacheNotInCache(Context context, Map<String, CloudPurchase> listCloudPurchase) {
        Map<String, CloudPurchase> cacheInstall = QueryCloudPurchaseInformation.getCloudPurchasesFromDevices(context);
        if (cacheInstall != null && cacheInstall.size() > 0) {
            Iterator it = cacheInstall.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                if (listCloudPurchase.containsKey(key)) {
                    continue;
                }
                if (cacheInstall.get(key) == null || cacheInstall.get(key).getCloud() == null) {
                    continue;
                }
                // Calling equalsIgnoreCase on the literal means a null function does not throw;
                // such records are skipped.
                if ("B".equalsIgnoreCase(cacheInstall.get(key).getCloud().getFunction())) {
                    listCloudPurchase.put(key, cacheInstall.get(key));
                }
            }
        }
        return listCloudPurchase;
    }


    /**
     * Handles a successful bind. It posts the post-bind free-cloud dialog flag first, so the flag
     * is set even when the device is unknown or 4G. When biz_pop_cloud_dialog is on, it then
     * queries purchase data for that one device.
     */
    public static void deviceBindSuccessCloudDialog(Context context, int deviceID) {
        DataRepoCloudPurchases.getInstance().liveDataBindAfterFreeCloudDialog.postValue(Boolean.TRUE);
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceID);
        if (device == null) {
            return;
        }
        if (ObjectUtil.isNotNull(device) && device.isSupport4g()) {
            return;
        }
        if (GlobalBuildConfig.biz_pop_cloud_dialog) {
            List<PwDevice> list = new ArrayList<>();
            list.add(device);
            // isBingFree set to true skips the next-request-time gate, so the new device is
            // queried at once. A shared, different-server or 4G device yields an empty list, and
            // the request is still sent with an empty device object.
            List<PwDevice> deviceList = devicesListFilter(list, context, true);

            Logger.d("deviceBindSuccessCloudDialog begin getCloudPurchaseInformation: " + deviceList);
            getCloudPurchaseInformation(deviceList, context, null, true);
            Logger.d("deviceBindSuccessCloudDialog end getCloudPurchaseInformation");
        }
    }


    /**
     * Asynchronous purchase query. Transport failure, non-200, null body, JSON or IO errors and
     * non-key error replies all end in fillCloudPurchaseCache with whatever was collected, so the
     * repository is refreshed even without server data. A key-error reply instead starts a new
     * request with a server-derived key.
     */
    @Deprecated
    public static void getCloudPurchaseInformation(final List<PwDevice> deviceModelList, final Context context, String errorKey, final boolean isAfterBindDev) {

        // This flag picks both the base URL and, further down, the ForCn or plain API method; the
        // two choices must stay paired.
        boolean isCn = DataRepoCountryCode.isCnCodeWithDefaultCn(context);
        String CloudAndValueQueryUrl = CloudAndValueQueryUrl_EN;
        if (isCn) {
            CloudAndValueQueryUrl = CloudAndValueQueryUrl_CN;
        }

        // formatOwnerDevListToStr drops shared devices, so the server only sees owned devices even
        // if the caller passes shared ones.
        String ownerDevListStr = formatOwnerDevListToStr(deviceModelList);

        RequestCloudPurchaseParam param = new RequestCloudPurchaseParam();
        param.setApi_type("C-BRG,UEA-ABRG");
        param.setUser_id(AppClient.getInstance().getUserId() + "");
        param.setName(AppTypeUtils.toPlatformUsername(AppClient.getInstance().getUserName()));
        param.setLan(Locale.getDefault().getLanguage());
        param.setDebug("");

        param.setApp_id(GlobalBuildConfig.SDK_APP_CODE + "");
        param.setApi_version("Android." + GlobalBuildConfig.SDK_APP_CODE + ".001");
        // On the first call errorKey is null, so the key is the hash of the current hour. On a
        // retry it is the hash of the hour parsed from the server's time string.
        param.setKey(generateKey(errorKey, false));
        param.setDevice_info_list(ownerDevListStr);
        param.setRegion(DataRepoCountryCode.getInstance().get());

        Logger.d("[Alexa]getAuthToken success.");

        // Argument order must match the numbered placeholders in queryParam; swapping two
        // arguments silently swaps the form fields.
        String p = String.format(queryParam,
                param.getName(), param.getKey(), param.getLan(),
                param.getApp_id(), param.getRegion(), param.getApi_version(), param.getApi_type(),
                param.getDevice_info_list(), param.getUser_id(), param.getDebug());

        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, p);

        CloudPurchaseDialogApi cloudPurchaseDialogApi = RetrofitManager.getInstance().create(CloudPurchaseDialogApi.class, CloudAndValueQueryUrl);

        Call<ResponseBody> call = null;
        if (isCn) {
            call = cloudPurchaseDialogApi.getCloudPurchaseInformationForCn(body);
        } else {
            call = cloudPurchaseDialogApi.getCloudPurchaseInformation(body);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("[Device]refresh devices data19");
                Logger.e("[Cloud request]getCloudPurchaseInformation responseError ErrorRawStr==" + t.getStackTrace().toString(), t);
                // After a transport failure the published map holds only stored buy-flow records.
                fillCloudPurchaseCache(context, new HashMap<String, CloudPurchase>());
                Logger.d(t.getStackTrace().toString());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Collects server records keyed by MAC; each exit below publishes whatever this
                // map holds at that point.
                Map<String, CloudPurchase> listCloudPurchase = new HashMap<>();
                if (response.code() == 200) {
                    if (response.body() == null) {
                        fillCloudPurchaseCache(context, listCloudPurchase);
                        return;
                    }
                    try {
                        String rawStr = response.body().string();
                        Logger.d("[Cloud request]getCloudPurchaseInformation responseCode=200 rawStr==%s", rawStr);

                        // The user id is read when the reply arrives, and it keys every preference
                        // read and write below.
                        int userId = AppClient.getInstance().getUserId();

                        JSONObject jsonData = null;
                        // An empty body is treated as an empty object. No device MAC is then
                        // found, so each device falls back to its stored record.
                        if (StringUtil.isEmpty(rawStr)) {
                            jsonData = new JSONObject();
                        } else {
                            jsonData = new JSONObject(rawStr);
                        }

                        Gson gson = new Gson();
                        if (jsonData.has("error")) {
                            JSONObject errorStr = jsonData.getJSONObject("error");
                            // Only an error whose error_msg equals key error, ignoring case,
                            // triggers a retry. The additional field is expected in yyyy-MM-dd
                            // HH:mm:ss form for generateKey. A missing error_msg throws
                            // JSONException, which the outer catch turns into a cache fill.
                            if (errorStr.has("error_code") && errorStr.getString("error_msg").equalsIgnoreCase("key error")) {
                                // Retry with the key time sent back by the server
                                String key = errorStr.getString("additional");
                                getCloudPurchaseInformation(deviceModelList, context, key, isAfterBindDev);
                                return;
                            }
                            // Any other error publishes an empty server map, so only stored
                            // buy-flow records remain.
                            fillCloudPurchaseCache(context, listCloudPurchase);
                            return;
                        }
                        // The reply is keyed by device MAC. A device missing from it keeps its
                        // stored record, if one parses and has a cloud section.
                        for (int i = 0; i < deviceModelList.size(); i++) {
                            PwDeviceBase deviceModel = deviceModelList.get(i);

                            int deviceId = deviceModelList.get(i).getDeviceId();
                            String mac = deviceModel.getMac();
                            if (!jsonData.has(mac)) {
                                String json = BizSpConfig.getDeviceCloudPurchaseInformation(context, userId, mac);
                                if (!StringUtil.isEmpty(json)) {
                                    CloudPurchase cacheInstall = gson.fromJson(json, CloudPurchase.class);

                                    if (cacheInstall != null && cacheInstall.getCloud() != null) {
                                        listCloudPurchase.put(mac, cacheInstall);
                                    }
                                }
                            } else {
                                try {
                                    // Android's org.json getString turns a nested object into its
                                    // JSON text, which Gson then parses into CloudPurchase.
                                    String deviceCloudPurchaseJson = jsonData.getString(mac);


                                    if (!StringUtil.isEmpty(deviceCloudPurchaseJson)) {
                                        long now = System.currentTimeMillis();
                                        CloudPurchase cacheInstall = gson.fromJson(deviceCloudPurchaseJson, CloudPurchase.class);
                                        // A record counts only when it parses and has a cloud
                                        // section. Otherwise the device becomes due again in one
                                        // minute and falls back to its stored record.
                                        if (cacheInstall != null && cacheInstall.getCloud() != null) {

                                            // The binding flag later lets
                                            // getCloudPurchaseCanPopupDialog pick this device even
                                            // while it is offline, and on a first check without
                                            // priority 1.
                                            if (isAfterBindDev) {
                                                cacheInstall.setBindingSucceeded(true);
                                            }
                                            // The record goes into the published map whether or
                                            // not it is persisted below.
                                            listCloudPurchase.put(mac, cacheInstall);
                                            // Only successful replies under function B whose
                                            // URL_set is not 2 are persisted. The preinstall time
                                            // and the raw JSON are stored, and that raw JSON is
                                            // what every local fallback in this class reads. Other
                                            // replies are used for this refresh only.
                                            if (cacheInstall.getCloud().getResult_code() == 0 && //成功
                                                    cacheInstall.getCloud().getFunction().equalsIgnoreCase("B") && // 使用B流程
                                                    cacheInstall.getCloud().getURL_set() != 2
                                            ) {
                                                //记录预安装完成时间;
                                                BizSpConfig.setDeviceCloudPurchasePreinstallTime(context, userId, deviceId, now);
                                                //记录预安装计划;
                                                BizSpConfig.setDeviceCloudPurchaseInformation(context, userId, mac, deviceCloudPurchaseJson);
                                            }
                                            Logger.d("[Device]refresh devices data cloudPurchaseNet.getCloud().getResult_code()" + cacheInstall.getCloud().getResult_code());
                                            //记录设备下次请求时间
                                            long nextRequestTimeForThisDevice = now + (cacheInstall.getCloud().getDelay() * 60 * 1000);
                                            BizSpConfig.setDeviceTheNextRequestTime(context, userId, deviceId, nextRequestTimeForThisDevice);
                                        } else {
                                            // A reply without a usable cloud section makes the
                                            // device due again after 60,000 ms.
                                            long nextRequestTimeForThisDevice = now + 60 * 1000;
                                            BizSpConfig.setDeviceTheNextRequestTime(context, userId, deviceId, nextRequestTimeForThisDevice);

                                            String json = BizSpConfig.getDeviceCloudPurchaseInformation(context, userId, mac);
                                            if (!StringUtil.isEmpty(json)) {
                                                CloudPurchase cache2 = gson.fromJson(json, CloudPurchase.class);

                                                if (cache2 != null && cache2.getCloud() != null) {
                                                    listCloudPurchase.put(mac, cache2);
                                                }
                                            }
                                        }
                                    } else {

                                        // An empty string for the MAC is treated like a missing
                                        // entry and uses the stored record.
                                        String json = BizSpConfig.getDeviceCloudPurchaseInformation(context, userId, mac);
                                        if (!StringUtil.isEmpty(json)) {
                                            CloudPurchase cache2 = gson.fromJson(json, CloudPurchase.class);

                                            if (cache2 != null && cache2.getCloud() != null) {
                                                listCloudPurchase.put(mac, cache2);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failure for one device is logged and the loop moves on.
                                    // That device stays out of the map unless it was added before
                                    // the failure.
                                    e.printStackTrace();
                                }
                            }

                        }


                        // dialog_limit_min is in minutes and is stored as milliseconds; for
                        // example 120 becomes 7,200,000. It is written only when it differs from
                        // the stored value.
                        if (jsonData.has("dialog_limit_min")) {
                            long timeM = jsonData.getLong("dialog_limit_min");
                            long popupFrequency = BizSpConfig.getPopupFrequency(context, userId);
                            int millM = 60 * 1000;
                            long dialogLimitMin = 0;
                            dialogLimitMin = (timeM * millM);
                            if (dialogLimitMin != popupFrequency) {
                                BizSpConfig.setPopupFrequency(context, userId, dialogLimitMin);
                            }
                        }
                    } catch (JSONException | IOException e) {
                        fillCloudPurchaseCache(context, listCloudPurchase);
                        Logger.d(e.getStackTrace().toString());
                        e.printStackTrace();
                        return;
                    }

                    // Normal completion publishes the server records merged with stored buy-flow
                    // records.
                    fillCloudPurchaseCache(context, listCloudPurchase);
                } else {
                    if (response.body() != null) {
                        Logger.d("[Cloud request]getCloudPurchaseInformation responseCode ！=200 rawStr==s%", response.body().toString());
                    }
                    // Non-200 replies publish an empty server map, leaving only stored buy-flow
                    // records.
                    fillCloudPurchaseCache(context, listCloudPurchase);

                }

            }
        });
    }

    /**
     * Opens ActivityCloud for a device. The device id goes through DataRepoDeviceSetting rather
     * than the intent and is set before the activity starts. activityContext must be an
     * ActivityResultHost or the cast throws ClassCastException. Whatever the result code, the
     * device's cloud order is synced and its flag and list item refreshed on the global executor.
     */
    public static void gotoBuyCloudPage(Context activityContext, int pageSign, int deviceId, boolean needGuide) {
        Intent localIntent = new Intent(activityContext, ActivityCloud.class);
        localIntent.putExtra("pageSign", pageSign);
        localIntent.putExtra("needGuide", needGuide);
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
        ActivityNavigator.startActivityForResult((ActivityResultHost) activityContext, localIntent, new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                ThreadExeUtil.execGlobal("OnActResult", new Runnable() {
                    @Override
                    public void run() {
                        PwSdkManager.getInstance().syncCloudOrder(deviceId);
                        DataRepoDevices.getInstance().updateOneIsCloudOk(deviceId);
                        DataRepoDevices.getInstance().notifyRefreshDeviceItem(deviceId, "QueryCloudPurchaseInformation " + "gotoBuyCloudPage");
                    }
                });

            }
        });
    }

    /**
     * Builds a JSON object keyed by MAC. Each value is an array of seven strings: id, name,
     * firmware version (empty without cached Wi-Fi info), device param, server code, on or off,
     * and owner. Shared devices are skipped, so the last element is always owner. Example entry:
     * "MAC": ["12","Cam","","3","S1","on","owner"]. A later device with the same MAC replaces the
     * earlier one.
     */
    public static String formatOwnerDevListToStr(List<PwDevice> deviceModelList) {

        JSONObject deviceInfo = new JSONObject();
        for (int i = 0; i < deviceModelList.size(); i++) {
            if (deviceModelList.get(i).isShared()) {
                continue;
            }
            List<String> element = new ArrayList<>();

            int deviceId = deviceModelList.get(i).getDeviceId();
            element.add(deviceId + "");
            element.add(deviceModelList.get(i).getDeviceName());

            PwModDevWifiInfo version = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceId);
            if (version == null) {
                element.add("");
            } else {
                element.add(version.getVersion());
            }
            element.add(deviceModelList.get(i).getDeviceParam() + "");
            element.add(deviceModelList.get(i).getServerCode());
            element.add(deviceModelList.get(i).isOnline() ? "on" : "off");
            element.add(deviceModelList.get(i).isShared() ? "share" : "owner");
            JSONArray elementArr = new JSONArray(element);

            try {
                deviceInfo.put(deviceModelList.get(i).getMac(), elementArr);
            } catch (JSONException e) {
                // A JSONException on put leaves this device out and continues with the rest.
                e.printStackTrace();
            }
        }
        return deviceInfo.toString();
    }


    /**
     * Due when the stored next-request time is 0 or has been reached. Example: stored T + 60,000
     * is due once now reaches T + 60,000, and not a millisecond earlier.
     */
    public static boolean deviceIsCanResquestApi(Context context, int userId, int deviceId) {
        long now = System.currentTimeMillis();
        long nextRequestTime = BizSpConfig.getDeviceTheNextRequestTime(context, userId, deviceId);
        //是否首次 , 是否到了时间
        return nextRequestTime == 0 || (now - nextRequestTime >= 0);
    }

    /**
     * Keeps non-null devices that are neither 4G nor on a different server. Unlike
     * devicesListFilter, it keeps shared devices and ignores the request-time gate;
     * getDeviceInfoSubs drops the shared ones later.
     */
    public static List<PwDevice> devicesListFilterSubs(List<PwDevice> devices) {
        List<PwDevice> canRequestDevs = new ArrayList<>();
        for (int i = 0; i < devices.size(); i++) {
            PwDevice dev = devices.get(i);
            Logger.d("[Device]refresh devices data6");
            if (dev == null) {
                continue;
            }
            if (dev.isSupport4g() || dev.isDifServer()) {
                continue;
            }
            Logger.d("[Device]refresh devices data6-" + dev.isOnline() + "-" + dev.isShared());
            canRequestDevs.add(dev);
        }
        return canRequestDevs;
    }


    /**
     * Drops null, shared, different-server and 4G devices. The rest pass unconditionally when
     * isMondayToday is true or isBingFree is set; otherwise each must be due by its stored
     * next-request time.
     */
    public static List<PwDevice> devicesListFilter(List<PwDevice> devices, Context context, boolean isBingFree) {
        List<PwDevice> canRequestDevs = new ArrayList<>();
        int userId = AppClient.getInstance().getUserId();
        boolean requestForce = ConstantSupportTimezone.isMondayToday();
        for (int i = 0; i < devices.size(); i++) {
            PwDevice dev = devices.get(i);
            Logger.d("[Device]refresh devices data6");
            if (dev == null) {
                continue;
            }
            if ((dev.isShared()) || dev.isDifServer() || dev.isSupport4g()) {
                continue;
            }
            Logger.d("[Device]refresh devices data6-" + dev.isOnline() + "-" + dev.isShared());
            Logger.d("[Device]refresh devices data7");
            if (requestForce || isBingFree) {
                Logger.d("[Device]refresh devices data12");
                canRequestDevs.add(dev);
            } else {
                Logger.d("[Device]refresh devices data13");
                if (deviceIsCanResquestApi(context, userId, devices.get(i).getDeviceId())) {
                    canRequestDevs.add(dev);
                }
            }
        }
        return canRequestDevs;
    }


    /**
     * With a key string, parses it as yyyy-MM-dd HH:mm:ss in the default locale and time zone and
     * hashes that hour via HashUtil; a parse failure or null date returns null. Without a key,
     * hashes the current day for mail requests and the current hour otherwise.
     */
    private static String generateKey(String key, boolean isCloudRequestMail) {
        String result = null;
        if (!StringUtil.isEmpty(key)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date;
            try {
                date = format.parse(key);
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
            if (date == null) {
                return null;
            }
            result = HashUtil.hashHour(date);
        } else {
            if (isCloudRequestMail) {
                result = HashUtil.hashCurrentDay();
            } else {
                result = HashUtil.hashCurrentHour();
            }

        }
        if (result == null) {
            return null;
        }
        return result;
    }

    public static CloudPurchase getCloudPurchaseByDeviceId(Map<String, CloudPurchase> cloudPurchases, int deviceId) {
        return cloudPurchases != null ? cloudPurchases.get(deviceId) : null;
    }

    /**
     * Removes the device's repository entry by MAC, then its stored purchase record, shown-today
     * flag and next-request time. The key strings are built here by hand, so they must keep
     * matching the formats BizSpConfig writes.
     */
    public static void deleteCloudPurchase(Context context, int deviceId, int userId, String mac) {
        DataRepoCloudPurchases.getInstance().deleteByUUID(mac);

        List<String> keys = new ArrayList<>();

        String spKeyScarletLetterIsShowCloudPurchase = String.format(Locale.getDefault(), "sp_key_device_cloud_purchase_information-%d-%s",
                userId, mac);
        String keyDeviceScarletLetterIsShowToday = String.format(Locale.getDefault(), "sp_key_device_scarlet_letter_is_show_today-%d-%d",
                userId, deviceId);
        String spKeyTheNextRequestTime = String.format(Locale.getDefault(), "sp_key_device_the_next_request_time-%d-%d", userId, deviceId);

        keys.add(spKeyScarletLetterIsShowCloudPurchase);
        keys.add(keyDeviceScarletLetterIsShowToday);
        keys.add(spKeyTheNextRequestTime);

        // When no device is left, the popup timing keys are removed as well
        int devNumber = DataRepoDevices.getInstance().getDeviceList().size();
        if (devNumber <= 0) {
            String spKeyFrequency = String.format(Locale.getDefault(), "sp_key_the_next_popup_time-%d", userId);
            String spKeyTheNextPopupTime = String.format(Locale.getDefault(), "sp_key_popup_frequency-%d", userId);
            String spKeyTheNextPreinstallTime = String.format(Locale.getDefault(), "sp_key_device_cloud_purchase_preinstall_time-%d-%d", userId, deviceId);

            keys.add(spKeyFrequency);
            keys.add(spKeyTheNextPopupTime);
            keys.add(spKeyTheNextPreinstallTime);
        }
        BizSpConfig.removeKeys(context, keys);

    }


    /**
     * Creates the directory when missing, then writes the bitmap as JPEG at quality 80, replacing
     * any file with that name. bm must be non-null.
     */
    public static void saveFile(Bitmap bm, String filePath, String fileName) throws IOException {
        File dirFile = new File(filePath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File myCaptureFile = new File(filePath + "/" + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
    }

    /**
     * Downloads imageUrl through the API built on the China host and decodes it. It saves the
     * image under filesDir/CloudImage, named by the URL's last path segment, and reports that path
     * to onSuccess. A transport failure or an IOException while writing calls onError.
     */
    public static void getPreinstallImage(Context context, String imageUrl, ImageCreatedCallBack imageCreatedCallBack) {
        RequestBody.create(MediaType.parse(
                "application/x-www-form-urlencoded;charset=utf-8"), "");
        CloudPurchaseDialogApi cloudPurchaseDialogApi = RetrofitManager.getInstance().create(CloudPurchaseDialogApi.class, CloudAndValueQueryUrl_CN);
        Call<ResponseBody> call = cloudPurchaseDialogApi.getPreinstallImage(imageUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                imageCreatedCallBack.onError();
                Logger.i(call.request().method());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d(response.body().toString());
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                try {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(context.getFilesDir().getAbsolutePath()).append(File.separator).append("CloudImage").append(File.separator);
                    String folderPath = stringBuilder.toString();
                    // File.separator is a slash on Android, so this takes the text after the URL's
                    // last slash; for example .../img/a.jpg gives a.jpg.
                    String fileName = imageUrl.substring(imageUrl.lastIndexOf(File.separator) + 1);
                    String filePath = folderPath + File.separator + fileName;
                    saveFile(bitmap, folderPath, fileName);
                    imageCreatedCallBack.onSuccess(filePath);
                } catch (IOException e) {
                    imageCreatedCallBack.onError();
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Returns the first device in list order that meets every test: owned, on the same server, a
     * record with result code 0 and style 1 or function B with style 3, and online or freshly
     * bound. Returns null when none qualifies. The repository map must be non-null whenever the
     * device list is non-empty.
     */
    public static PwDevice getCloudPurchaseCanPopupDialog(boolean firstCheck) {
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        Map<String, CloudPurchase> listCloudPurchase = DataRepoCloudPurchases.getInstance().liveCloudPurchases.getValue();
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                PwDevice device = deviceList.get(i);
                if (device.isDifServer() || device.isShared()) {
                    continue;
                }
                CloudPurchase cloudPurchaseEntity = listCloudPurchase.get(device.getMac());
                Logger.d("[Device]refresh devices data " + "没有强制弹窗数据11");
                if (cloudPurchaseEntity != null && cloudPurchaseEntity.getCloud() != null && //成功
                        cloudPurchaseEntity.getCloud().getResult_code() == 0 &&
                        (cloudPurchaseEntity.getCloud().getStyle() == 1 ||
                                (cloudPurchaseEntity.getCloud().getFunction().equalsIgnoreCase("B") && cloudPurchaseEntity.getCloud().getStyle() == 3)
                        )
                ) {
                    if (cloudPurchaseEntity.isBindingSucceeded() || device.isOnline()) {
                        // On a first check the record also needs priority 1 or the binding flag.
                        // Example: an online device with style 1 and priority 2 is skipped when
                        // firstCheck is true and returned when it is false.
                        if (!firstCheck || cloudPurchaseEntity.getCloud().getPriority() == 1 || cloudPurchaseEntity.isBindingSucceeded()) {
                            return device;
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Same MAC-keyed JSON as formatOwnerDevListToStr, but with six elements and no owner or share
     * marker; shared devices are skipped here as well.
     */
    public static String getDeviceInfoSubs(List<PwDevice> deviceModelList) {
        JSONObject deviceInfo = new JSONObject();
        for (int i = 0; i < deviceModelList.size(); i++) {
            if (deviceModelList.get(i).isShared()) {
                continue;
            }
            List<String> element = new ArrayList<>();

            int deviceId = deviceModelList.get(i).getDeviceId();
            element.add(deviceId + "");
            element.add(deviceModelList.get(i).getDeviceName());

            PwModDevWifiInfo version = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceModelList.get(i).getDeviceId());
            if (version == null) {
                element.add("");
            } else {
                element.add(version.getVersion());
            }
            element.add(deviceModelList.get(i).getDeviceParam() + "");
            element.add(deviceModelList.get(i).getServerCode());
            element.add(deviceModelList.get(i).isOnline() ? "on" : "off");

            JSONArray elementArr = new JSONArray(element);

            try {
                deviceInfo.put(deviceModelList.get(i).getMac(), elementArr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return deviceInfo.toString();
    }

    /**
     * Requests the plan item from the subscription endpoint. For this user it stores the
     * subscription channel (also keyed by server code), the plan's device list as text, the
     * remaining capacity and the subscription state. Transport failures, non-200 replies, non-zero
     * result codes, a missing plan and exceptions are only logged, and nothing stored changes.
     */
    public static void isPlan(List<PwDevice> devModelList, Context context) {
        boolean isCn = DataRepoCountryCode.isCnCodeWithDefaultCn(context);
        String CloudAndValueQueryUrl = CloudAndValueQueryUrl_EN;
        if (isCn) {
            CloudAndValueQueryUrl = CloudAndValueQueryUrl_CN;
        }

        String list = getDeviceInfoSubs(devModelList);


        Logger.d("QueryCloudPurchaseInformation" + "[userCloudSubState]isPlan - device_info_list = " + list);
        RequestCloudPurchaseParam param = new RequestCloudPurchaseParam();

        param.setUser_id(AppClient.getInstance().getUserId() + "");
        param.setName(AppTypeUtils.toPlatformUsername(AppClient.getInstance().getUserName()));
        param.setLan(Locale.getDefault().getLanguage());
        param.setApp_id(GlobalBuildConfig.SDK_APP_CODE + "");
        param.setApp_version(BizAppUtil.versionToInt(GlobalBuildConfig.VERSION_NAME) + "");
        // The key comes from BizWeb.genWebKey rather than generateKey, and no key-error retry is
        // done on this path.
        param.setKey(BizWeb.genWebKey());
        param.setDevice_info_list(list);
        param.setRegion(DataRepoCountryCode.getInstance().get());
        param.setItem("plan");
        Logger.d("QueryCloudPurchaseInformation[userCloudSubState]isPlan - getAuthToken success. " + "NewSubs");
        // Argument order must match subsParamItem, where the region value fills the country_code
        // slot.
        String p = String.format(subsParamItem,
                param.getName(), param.getKey(), param.getLan(),
                param.getApp_id(), param.getRegion(), param.getApp_version(),
                param.getDevice_info_list(), param.getUser_id(), param.getItem());
        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, p);
        CloudPurchaseDialogApi cloudPurchaseDialogApi = RetrofitManager.getInstance().create(CloudPurchaseDialogApi.class, CloudAndValueQueryUrl);
        Call<ResponseBody> call = null;
        if (isCn) {
            call = cloudPurchaseDialogApi.getSubsCloudPurchaseInformationForCn(body);
        } else {
            call = cloudPurchaseDialogApi.getSubsCloudPurchaseInformation(body);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    if (response.body() == null) {
                        return;
                    }
                    String rawStr = null;
                    try {
                        rawStr = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Logger.d("QueryCloudPurchaseInformation" + "[userCloudSubState]isPlan - responseCode=200" + ", onResponse jsonStr==" + rawStr);

                    try {
                        int userId = AppClient.getInstance().getUserId();
                        SubsCloudEventModel subsCloudEventModel = JSONUtil.toJsonData(rawStr, SubsCloudEventModel.class);
                        Logger.d("QueryCloudPurchaseInformation" + "[userCloudSubState]isPlan - subsCloudEventModel: " + subsCloudEventModel);
                        if (subsCloudEventModel.getResult_code() != 0) {

                            return;
                        }
                        if (subsCloudEventModel.getPlan() == null) {
                            Logger.e("QueryCloudPurchaseInformation" + "[userCloudSubState]isPlan - Plan is null");
                            return;
                        }
                        String serverCode = AppClient.getInstance().getSdkConnectedServerCode();
                        BizSpConfig.setCloudSubsChannel(context, userId, serverCode, subsCloudEventModel.getPlan().getSubs_channel());
                        int subsCfgCapacity = subsCloudEventModel.getPlan().getSubs_cfg_capacity();
                        // Remaining capacity is capacity minus listed devices, with a missing list
                        // counted as 0. For example, capacity 4 with 3 devices stores 1, and
                        // capacity 2 with 3 devices stores -1.
                        int subsDevNumber = subsCloudEventModel.getPlan().getSubs_dev_list() == null ? 0 : subsCloudEventModel.getPlan().getSubs_dev_list().length;
                        Logger.d("QueryCloudPurchaseInformation" + "[userCloudSubState]isPlan - " + "- subsCfgCapacity: "
                                + subsCfgCapacity + " subsDevNumber : " + subsDevNumber + " subsCloudEventModel.getPlan().getSubs_dev_list() : " + Arrays.toString(subsCloudEventModel.getPlan().getSubs_dev_list()));
                        // Arrays.toString turns a null list into the text null, which is what gets
                        // stored.
                        BizSpConfig.setCloudSubsPlanDeviceList(context, userId, Arrays.toString(subsCloudEventModel.getPlan().getSubs_dev_list()));
                        BizSpConfig.setCloudSubsPlan(context, userId, subsCfgCapacity - subsDevNumber);
                        // States outside 0 to 3 leave the stored value unchanged.
                        if (subsCloudEventModel.getPlan().getSubs_state() == 0) {

                            BizSpConfig.setSubsDialogSubsHas(context, userId, serverCode, 0);
                        } else if (subsCloudEventModel.getPlan().getSubs_state() == 1) {
                            BizSpConfig.setSubsDialogSubsHas(context, userId, serverCode, 1);
                        } else if (subsCloudEventModel.getPlan().getSubs_state() == 2) {
                            BizSpConfig.setSubsDialogSubsHas(context, userId, serverCode, 2);
                        } else if (subsCloudEventModel.getPlan().getSubs_state() == 3) {
                            BizSpConfig.setSubsDialogSubsHas(context, userId, serverCode, 3);
                        }
                    } catch (Exception e) {
                        Logger.e("QueryCloudPurchaseInformation" + "[userCloudSubState]isPlan - " + " respone, Exception: " + e);
                    }
                } else {
                    Logger.d("QueryCloudPurchaseInformation" + "[userCloudSubState]isPlan - " + "responseCode !=200 rawStr==" + response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.e("QueryCloudPurchaseInformation" + "[userCloudSubState]isPlan -  onFailure, e: " + t);
            }
        });
    }

    /**
     * Blocking variant. call.execute runs the request on the calling thread, so it must not be
     * called on Android's main thread. Results come through the callback: null for an empty device
     * list, non-200, null or empty body, and the map otherwise. This path does not publish to the
     * repository.
     */
    public static void getCloudPurchaseInformationSync(Context cx, List<PwDevice> devices, String fixRequestKey, boolean isAfterBindDev, ICallbackP1<Map<String, CloudPurchase>> callback) {
        if (devices.isEmpty()) {
            callback.onCallback(null);
            return;
        }

        boolean isCn = DataRepoCountryCode.isCnCodeWithDefaultCn(cx);
        String CloudAndValueQueryUrl = CloudAndValueQueryUrl_EN;
        if (isCn) {
            CloudAndValueQueryUrl = CloudAndValueQueryUrl_CN;
        }

        String ownerDevListStr = formatOwnerDevListToStr(devices);

        RequestCloudPurchaseParam param = new RequestCloudPurchaseParam();
        param.setApi_type("C-BRG,UEA-ABRG");
        param.setUser_id(AppClient.getInstance().getUserId() + "");
        param.setName(AppTypeUtils.toPlatformUsername(AppClient.getInstance().getUserName()));
        param.setLan(Locale.getDefault().getLanguage());
        param.setDebug("");

        param.setApp_id(GlobalBuildConfig.SDK_APP_CODE + "");
        param.setApi_version("Android." + GlobalBuildConfig.SDK_APP_CODE + ".001");
        param.setKey(generateKey(fixRequestKey, false));
        param.setDevice_info_list(ownerDevListStr);
        param.setRegion(DataRepoCountryCode.getInstance().get());

        String p = String.format(queryParam,
                param.getName(), param.getKey(), param.getLan(),
                param.getApp_id(), param.getRegion(), param.getApi_version(), param.getApi_type(),
                param.getDevice_info_list(), param.getUser_id(), param.getDebug());
        Logger.d("QueryCloudPurchaseInformation [getDevicesSync]getCloudPurchaseInformationSync - param: " + p);

        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, p);

        CloudPurchaseDialogApi cloudPurchaseDialogApi = RetrofitManager.getInstance().create(CloudPurchaseDialogApi.class, CloudAndValueQueryUrl);

        Call<ResponseBody> call = null;
        if (isCn) {
            call = cloudPurchaseDialogApi.getCloudPurchaseInformationForCn(body);
        } else {
            call = cloudPurchaseDialogApi.getCloudPurchaseInformation(body);
        }

        try {
            // Blocks until the reply arrives or the call fails.
            Response<ResponseBody> res = call.execute();
            Logger.d("QueryCloudPurchaseInformation [getDevicesSync]getCloudPurchaseInformationSync - response: " + res);
            if (res.code() != 200) {
                callback.onCallback(null);
                return;
            }
            if (res.body() == null) {
                callback.onCallback(null);
                return;
            }

            String rawStr = res.body().string();
            if (TextUtils.isEmpty(rawStr)) {
                callback.onCallback(null);
                return;
            }
            JSONObject json = new JSONObject(rawStr);
            // Unlike the async path, an error reply without key error is not a separate exit. The
            // loop then runs over the same JSON, where devices usually fall back to their stored
            // records.
            if (json.has("error")) {
                JSONObject err = json.getJSONObject("error");
                if (err.has("error_code") && CollectUtil.isEqualIgnoreCase(err.getString("error_msg"), "key error")) {
                    // Retry with the key time sent back by the server
                    getCloudPurchaseInformationSync(cx, devices, err.getString("additional"), isAfterBindDev, callback);
                    return;
                }
            }

            int userId = AppClient.getInstance().getUserId();
            long now = System.currentTimeMillis();
            Gson gson = new Gson();
            Map<String, CloudPurchase> listCloudPurchase = new HashMap<>();
            // Per-device handling matches the async path: server records win, and only successful
            // function B replies with URL_set other than 2 are persisted.
            for (PwDevice dev : devices) {
                String mac = dev.getMac();
                if (json.has(mac)) {
                    String deviceCloudPurchaseJson = json.getString(mac);
                    if (!StringUtil.isEmpty(deviceCloudPurchaseJson)) {
                        CloudPurchase cacheInstall = gson.fromJson(deviceCloudPurchaseJson, CloudPurchase.class);
                        if (cacheInstall != null && cacheInstall.getCloud() != null) {

                            if (isAfterBindDev) {
                                cacheInstall.setBindingSucceeded(true);
                            }
                            listCloudPurchase.put(mac, cacheInstall);
                            if (cacheInstall.getCloud().getResult_code() == 0 && //成功
                                    CollectUtil.isEqualIgnoreCase(cacheInstall.getCloud().getFunction(), "B") && // 使用B流程
                                    cacheInstall.getCloud().getURL_set() != 2
                            ) {
                                //记录预安装完成时间;
                                BizSpConfig.setDeviceCloudPurchasePreinstallTime(cx, userId, dev.getDeviceId(), now);
                                //记录预安装计划;
                                BizSpConfig.setDeviceCloudPurchaseInformation(cx, userId, mac, deviceCloudPurchaseJson);
                            }
                            //记录设备下次请求时间
                            long nextRequestTimeForThisDevice = cacheInstall.getCloud().getDelay() * 60 * 1000L + now;
                            BizSpConfig.setDeviceTheNextRequestTime(cx, userId, dev.getDeviceId(), nextRequestTimeForThisDevice);
                        } else {
                            // A reply without a usable cloud section makes the device due again
                            // after 60,000 ms.
                            long thisTime = 60 * 1000 + now;
                            BizSpConfig.setDeviceTheNextRequestTime(cx, userId, dev.getDeviceId(), thisTime);

                            String cache = BizSpConfig.getDeviceCloudPurchaseInformation(cx, userId, mac);
                            if (!StringUtil.isEmpty(cache)) {
                                CloudPurchase cache2 = gson.fromJson(cache, CloudPurchase.class);
                                if (cache2 != null && cache2.getCloud() != null) {
                                    listCloudPurchase.put(mac, cache2);
                                }
                            }
                        }
                    } else {
                        String cache = BizSpConfig.getDeviceCloudPurchaseInformation(cx, userId, mac);
                        if (!StringUtil.isEmpty(cache)) {
                            CloudPurchase cache2 = gson.fromJson(cache, CloudPurchase.class);
                            if (cache2 != null && cache2.getCloud() != null) {
                                listCloudPurchase.put(mac, cache2);
                            }
                        }
                    }
                } else {
                    String cache = BizSpConfig.getDeviceCloudPurchaseInformation(cx, userId, mac);
                    if (!StringUtil.isEmpty(cache)) {
                        CloudPurchase cache2 = gson.fromJson(cache, CloudPurchase.class);
                        if (cache2 != null && cache2.getCloud() != null) {
                            listCloudPurchase.put(mac, cache2);
                        }
                    }
                }
            }

            // Minutes are converted to milliseconds and written only on change, as in the async
            // path.
            if (json.has("dialog_limit_min")) {
                long timeM = json.getLong("dialog_limit_min");
                long curLimit = BizSpConfig.getPopupFrequency(cx, userId);
                int millM = 60 * 1000;
                long dialogLimitMin = 0;
                dialogLimitMin = (timeM * millM);
                if (dialogLimitMin != curLimit) {
                    BizSpConfig.setPopupFrequency(cx, userId, dialogLimitMin);
                }
            }
            callback.onCallback(listCloudPurchase);
        } catch (Exception e) {
            Logger.e("QueryCloudPurchaseInformation [getDevicesSync]getCloudPurchaseInformationSync - Exception: " + e);
        }
    }

    /**
     * Reads the current user's stored record for each repository device. The returned ArrayMap is
     * keyed by MAC and holds only records that parse and have a cloud section, with no function
     * filter, unlike fillLocalToCacheNotInCache.
     */
    public static Map<String, CloudPurchase> getCloudPurchasesFromDevices(Context context) {
        //获取本地预安装数据;

        Map<String, CloudPurchase> listCloudPurchase = new ArrayMap<>();
        List<PwDevice> devices = DataRepoDevices.getInstance().getDeviceList();
        for (int i = 0; i < devices.size(); i++) {

            PwDeviceBase deviceModel = devices.get(i);
            if (deviceModel == null) {
                continue;
            }
            int userId = AppClient.getInstance().getUserId();
            String mac = deviceModel.getMac();
            String json = BizSpConfig.getDeviceCloudPurchaseInformation(context, userId, mac);
            if (StringUtil.isEmpty(json)) {
                continue;
            }
            Gson gson = new Gson();
            CloudPurchase cacheInstall = gson.fromJson(json, CloudPurchase.class);
            if (cacheInstall != null && cacheInstall.getCloud() != null) {
                //缓存.
                listCloudPurchase.put(mac, cacheInstall);
            }
        }

        return listCloudPurchase;
    }

    /**
     * Returns stored records for repository devices whose cloud function is B, ignoring case,
     * keyed by MAC. An empty device list returns an empty map.
     */
    public static Map<String, CloudPurchase> loadDevLocalCloudPurchaseWithFunBuy(Context context) {
        int userId = AppClient.getInstance().getUserId();
        Map<String, CloudPurchase> map = new HashMap<>();
        List<PwDevice> devices = DataRepoDevices.getInstance().getDeviceList();
        if (devices.isEmpty()) {
            return map;
        }
        for (PwDeviceBase dev : devices) {
            {
                String json = BizSpConfig.getDeviceCloudPurchaseInformation(context, userId, dev.getMac());
                if (!StringUtil.isEmpty(json)) {

                    // JSONUtil provides the record that is checked and returned.
                    CloudPurchase data = JSONUtil.toJsonData(json, CloudPurchase.class);
                    Gson gson = new Gson();
                    CloudPurchase cache = gson.fromJson(json, CloudPurchase.class);

                    if (data != null && data.getCloud() != null && CollectUtil.isEqualIgnoreCase("B", data.getCloud().getFunction())) {
                        map.put(dev.getMac(), data);
                    }
                }
            }
        }
        return map;
    }

    /**
     * Single-device form: returns the stored record only when it parses, has a cloud section and
     * its function is B; otherwise returns null.
     */
    public static CloudPurchase loadDevLocalCloudPurchaseWithFunBuy(Context context, PwDevice device) {
        int userId = AppClient.getInstance().getUserId();
        String json = BizSpConfig.getDeviceCloudPurchaseInformation(context, userId, device.getMac());
        if (!StringUtil.isEmpty(json)) {

            CloudPurchase data = JSONUtil.toJsonData(json, CloudPurchase.class);
            Gson gson = new Gson();
            CloudPurchase cache = gson.fromJson(json, CloudPurchase.class);

            if (data != null && data.getCloud() != null && CollectUtil.isEqualIgnoreCase("B", data.getCloud().getFunction())) {
                return data;
            }
        }
        return null;
    }

}
