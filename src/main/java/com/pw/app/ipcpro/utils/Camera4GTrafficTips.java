/*
 * Shows 4G camera traffic tips and SIM-card-change prompts, and keeps the shared caches they read
 * in step with remote servers and the cameras. Traffic balances are fetched from a server and
 * merged into DataRepoDevices.liveListData4GTraffic keyed by device MAC; a per-device remind tier
 * stored in BizSpConfig decides, through shouldShowTrafficTip and updateTrafficTipState, which
 * balances still need a tip. SIM change detection compares IMSI and CGSN from the server cache
 * (m4GDevInfoFromServer, also stored in preferences) with those read from the camera
 * (m4GDevInfoFromIPC); the card-info path fetches server data first, then camera data, then shows
 * a change dialog or lets the repository recompute changes. Dialogs chain: pending card-changed
 * dialogs are shown one at a time, group traffic tips walk listDevicesGroup while camera4GCanPlay
 * counts answered devices, and buying opens ActivityCloud. Several methods block on the network,
 * and the two retry counters are static and shared by all callers.
 */
package com.pw.app.ipcpro.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.TrafficStats;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import collection.ListUtils;
import app.util.StringUtil;
import com.pw.app.ipcpro.utils.AppLogger;
import com.pw.app.ipcpro.utils.ThemeUtils.AttrResolver;
import callback.TrafficCallback;
import app.click.ThrottleClickListener;
import navigation.ActivityNavigator;
import network.RetrofitManager;

import com.google.gson.Gson;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloud;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.SingleButtonDialog;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.net.camera4g.Data4GTraffic;
import com.pw.app.ipcpro.net.camera4g.JudgeDeviceIsNeedShowDialogParam;
import com.pw.app.ipcpro.net.camera4g.TrafficTipsFor4GApi;
import com.pw.app.ipcpro.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceGroup;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.util.TimeZoneUtil;
import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class Camera4GTrafficTips {

    /**
     * Shared by every fetch4gCardInfoFromServer call: raised on entry and reset to 0 on success,
     * after the second failed attempt and on exceptions, so overlapping calls see each other's
     * counts.
     */
    public static int fetchRetryCount;

    /**
     * Runs on the global executor and blocks that worker on the request. isShow decides two
     * things: whether the experience-traffic message is shown, and whether the device is passed on
     * to fetch4gTrafficFromServer; with isShow false that list stays empty and the follow-up fetch
     * returns at once.
     */
    public static void requestTrafficTips(final Context context, final PwDevice device, boolean isShow) {
        ThreadExeUtil.execGlobal("get4GTraffic", new Runnable() {
            @Override
            public void run() {
                String username = AppTypeUtils.toPlatformUsername(AppClient.getInstance().getUserName());
                String baseUrl;
                // The endpoint depends on DataRepoCountryCode.isCnCodeWithDefaultCn; every other
                // request in this class goes to a fixed host.
                if (DataRepoCountryCode.isCnCodeWithDefaultCn(context)) {
                    baseUrl = "https://payment-cn.example:20001/";
                } else {
                    baseUrl = "https://payment-en.example/";
                }

                // For app code 18 the platform username gets the second dot-separated part of the
                // application id as a prefix: id a.b.c and user u give #b#u. An id with fewer than
                // two parts leaves the name unchanged.
                if (GlobalBuildConfig.SDK_APP_CODE == 18) {
                    String[] appIdParts = GlobalBuildConfig.APPLICATION_ID.split("\\.");
                    if (appIdParts.length >= 2) {
                        username = String.format(Locale.getDefault(), "#%1$s#%2$s", appIdParts[1], username);
                    }
                }
                int userId = AppClient.getInstance().getUserId();
                String tempKey = HashUtil.hashCurrentHour();
                String appId = String.valueOf(GlobalBuildConfig.SDK_APP_CODE);
                String region = DataRepoCountryCode.getInstance().get();
                String appVersion = "" + AppVersionProvider.getAppVersion(context);
                String apiVersion = "Android." + String.valueOf(GlobalBuildConfig.SDK_APP_CODE) + ".001";
                String lan = Locale.getDefault().getLanguage();
                // The offset is divided by 1000 before sending, so 28800000 is sent as 28800.
                int zone = TimeZoneUtil.getCurrTimeZoneOffSet() / 1000;
                String uuid = device.getMac();
                int deviceId = device.getDeviceId();
                String deviceName = device.getDeviceName();
                String deviceStatus = device.isOnline() ? "on" : "off";
                String deviceOwnership = device.isShared() ? "share" : "owner";
                String deviceServer = device.getServerCode();
                PwModDevWifiInfo deviceWifiInfoWithCache = PwSdkManager.getInstance().getDeviceWifiInfoWithCache(device.getDeviceId());
                // Firmware comes from the SDK's cached Wi-Fi info and is sent as an empty string
                // when nothing is cached.
                String deviceFirmware = deviceWifiInfoWithCache != null ? deviceWifiInfoWithCache.getVersion() : "";
                String deviceType = device.getDeviceParam();
                // Seventeen positional fields; the format indexes must match the argument list, so
                // adding a field means changing both.
                String param = String.format("name=%1$s&user_id=%2$s&key=%3$s&lan=%4$s&app_id=%5$s&region=%6$s&app_version=%7$s&api_version=%8$s&zone=%9$s&uuid=%10$s&device_id=%11$s&device_firmware=%12$s&device_name=%13$s&device_type=%14$s&device_server=%15$s&device_status=%16$s&device_ownership=%17$s", username, userId, tempKey, lan, appId, region, appVersion, apiVersion, zone, uuid, deviceId, deviceFirmware, deviceName, deviceType, deviceServer, deviceStatus, deviceOwnership);

                RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), param);

                Call<ResponseBody> apiBindCallBack = RetrofitManager.getInstance().createApi(TrafficTipsFor4GApi.class, baseUrl).apiBindCallBack(requestBody);
                try {
                    // execute() is synchronous, which is why this runs inside the executor task;
                    // an IOException lands in the outer catch.
                    Response<ResponseBody> execute = apiBindCallBack.execute();

                    // Any status other than 200 ends the task with no traffic fetch.
                    if (execute.code() != 200) {
                        return;
                    }
                    AppLogger.log("apiBindCallBack 11111");
                    if (execute.body() == null) {
                        return;
                    }
                    try {
                        AppLogger.log("apiBindCallBack 1111");
                        String json = execute.body().string();
                        AppLogger.log(json);
                        // A blank body becomes an empty object; getInt then throws for the missing
                        // result_code and the inner catch ends the task, so no traffic fetch
                        // follows.
                        if (StringUtil.isBlank(json)) json = "{}";
                        JSONObject jsonObject = new JSONObject(json);

                        AppLogger.log("apiBindCallBack 111");
                        int result_code = jsonObject.getInt("result_code");
                        // getJSONArray throws when the array is absent, which also ends in the
                        // catch.
                        JSONArray enentsArray = jsonObject.getJSONArray("enents");
                        Gson gson = new Gson();
                        AppLogger.log("apiBindCallBack 1");
                        List<PwDevice> tdList = new ArrayList<>();
                        // The device joins the follow-up list only when isShow is true.
                        if (isShow) {
                            tdList.add(device);
                        }
                        if (result_code == 0 && enentsArray.length() > 0) {
                            String data4GDatas = json;
                            AppLogger.log("josndtr=" + data4GDatas);
                            for (int i = 0; i < enentsArray.length(); i++) {
                                JSONObject obj = enentsArray.getJSONObject(i);
                                // Only the first DCP_EXPERIENCE_TRAFFIC event counts: the loop
                                // breaks on it whether or not a dialog is shown. An event without
                                // enent_type throws into the catch. The dialog uses the
                                // repository's context, which showTrafficTipDialog casts to
                                // FragmentActivity.
                                if (obj != null && obj.getString("enent_type").equals("DCP_EXPERIENCE_TRAFFIC")) {
                                    if (isShow) {
                                        String msg = obj.getString("style_1_msg");
                                        Camera4GTrafficTips.showTrafficTipDialog(DataRepoDevices.getInstance().context, device.getDeviceId(), tdList, msg);
                                    }
                                    break;
                                }
                            }
                        }
                        // Runs whenever parsing succeeded, even when no event matched or
                        // result_code was non-zero.
                        fetch4gTrafficFromServer(context, tdList);
                    } catch (Exception e) {
                        AppLogger.log("apiBindCallBack exception" + e.getStackTrace());
                    }
                } catch (IOException e) {
                    AppLogger.log("apiBindCallBack exception" + e.getStackTrace());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the event message, or the default traffic-tip string when msg is null or empty;
     * context must be a FragmentActivity. Confirming opens the purchase page for deviceId with
     * group 0, page 0, no guide and a null play flag.
     */
    public static void showTrafficTipDialog(final Context context, final int deviceId, List<PwDevice> tdList, String msg) {
        if (StringUtil.isEmpty(msg)) {
            msg = context.getString(R.string.stringTrafficTipDefault);
        }
        SingleButtonDialog.newInstance()
                .setHighlighted()
                .setBackgroundColor(getThemeColor(context, new int[]{R.attr.dialogBackgroundColor}))
                .setButtonText(AttrResolver.getString(context, R.string.stringConfirm))
                .setContent(msg)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openCloudPurchase(context, 0, 0, deviceId, false, null, null);
                    }
                })
                .postShow((FragmentActivity) context);
    }

    /**
     * Decides from the stored remind value for this user and device whether balance still needs a
     * tip; updateTrafficTipState writes that value after a tip is handled.
     */
    public static boolean shouldShowTrafficTip(Context context, int balance, int deviceId) {
        boolean result = false;
        int remindBalance = BizSpConfig.getNextBalanceOfCamera4gTrafficRemind(context, AppClient.getInstance().getUserId(), deviceId);
        // A stored value below -1, which updateTrafficTipState writes once the zero-balance tip
        // was handled, makes this return true for any balance.
        if (remindBalance < -1) {
            result = true;
        } else {
            // Balances fall into tiers 0, 1-50, 51-100 and 101-200; the tip is due when the stored
            // value lies in the same tier or is -1. Example: balance 80 with stored 75 or -1 gives
            // true, with stored 50 gives false. Balances above 200 or below 0 give false.
            if (balance == 0) {
                if (remindBalance == 0 || remindBalance == -1) result = true;
            } else if (balance <= 50 && balance > 0) {
                if ((remindBalance <= 50 && remindBalance > 0) || remindBalance == -1) result = true;
            } else if (balance <= 100 && balance > 50) {
                if ((remindBalance <= 100 && remindBalance > 50) || remindBalance == -1)
                    result = true;
            } else if (balance <= 200 && balance > 100) {
                if ((remindBalance <= 200 && remindBalance > 100) || remindBalance == -1)
                    result = true;
            }
        }
        return result;
    }

    /**
     * Reports whether the SIM in a non-shared 4G device differs from the server's record,
     * comparing IMSI and CGSN from the camera cache with the server cache. Returns false for other
     * devices, when either side is missing, or when any of the four values is empty. useSyncAction
     * allows blocking SDK and network reads on the calling thread.
     */
    public static boolean hasCardChanged(Context context, PwDevice d, boolean useSyncAction) {
        boolean result = false;
        if (d.isSupport4g() && !d.isShared()) {
            Map<String, PwMod4GDeviceParams> ipc4GInfoHashMap = DataRepoDevices.getInstance().m4GDevInfoFromIPC;
            Map<String, PwMod4GDeviceParams> server4GInfoHashMap = DataRepoDevices.getInstance().m4GDevInfoFromServer;
            PwMod4GDeviceParams ipc4GInfo = ipc4GInfoHashMap.get(d.getMac());
            // Camera info missing and device online: with useSyncAction it is read from the SDK on
            // this thread; otherwise a background read fills the cache for a later call, and this
            // call continues with null and returns false.
            if (ipc4GInfo == null && d.isOnline()) {
                if (useSyncAction) {
                    ipc4GInfo = PwSdkManager.getInstance().getDevice4gInfoData(d.getDeviceId());
                } else {
                    ThreadExeUtil.execGlobal("Get4gDeviceParams", new Runnable() {
                        @Override
                        public void run() {
                            PwMod4GDeviceParams device4gInfoData = PwSdkManager.getInstance().getDevice4gInfoData(d.getDeviceId());
                            DataRepoDevices.getInstance().m4GDevInfoFromIPC.put(d.getMac(), device4gInfoData);
                        }
                    });
                }
            }
            AppLogger.logFormat("checkSingle4gCardIsChanged device mac = %s,ipc4GInfo = " + ipc4GInfo, d.getMac());
            PwMod4GDeviceParams server4GInfo = server4GInfoHashMap.get(d.getMac());
            // In blocking mode a missing server entry triggers a card-info fetch for the whole
            // device list, which also queues a camera pass through fetch4gCardInfoFromIpc; the map
            // is then read again.
            if (useSyncAction && server4GInfo == null) {
                List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
                fetch4gCardInfoForDevices(context, deviceList, false);
                server4GInfo = server4GInfoHashMap.get(d.getMac());
            }
            AppLogger.logFormat("checkSingle4gCardIsChanged device mac = %s,server4GInfo =%s", d.getMac(), server4GInfo);
            if (!ObjectUtil.isNull(server4GInfo) && !ObjectUtil.isNull(ipc4GInfo)) {
                String serverImsi = server4GInfo.getImsi();
                String ipcImsi = ipc4GInfo.getImsi();
                String serverCgsn = server4GInfo.getCgsn();
                String ipcCgsn = ipc4GInfo.getCgsn();
                //如果从服务器或者从ipc获取的sim卡信息为空，则不进行判断
                if (TextUtils.isEmpty(serverImsi) || TextUtils.isEmpty(ipcImsi) || TextUtils.isEmpty(serverCgsn) || TextUtils.isEmpty(ipcCgsn)) {
                    result = false;
                } else {
                    //如果从服务器和从IPC获取同一设备的IMSI以及CGSN不一致侧表示更换了SIM卡
                    if (!TextUtils.equals(serverImsi, ipcImsi) || !TextUtils.equals(serverCgsn, ipcCgsn)) {
                        // On a mismatch the changed-and-shown cache is emptied and left holding
                        // only this MAC with false, meaning its dialog is pending;
                        // show4gCardChangedDialog picks entries whose value is false.
                        Map<String, Boolean> m4GCardChangedAndShowCache = DataRepoDevices.getInstance().getM4GCardChangedAndShowCache();
                        m4GCardChangedAndShowCache.clear();
                        m4GCardChangedAndShowCache.put(d.getMac(), false);
                        DataRepoDevices.getInstance().set4GCardChangedAndShowCache(m4GCardChangedAndShowCache);
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns every non-shared 4G device from the repository list; the raw List holds PwDevice
     * objects.
     */
    public static List getSupport4gDevices() {
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        List list = new ArrayList();
        for (PwDevice dd : deviceList) {
            if (dd.isSupport4g() && !dd.isShared()) {
                list.add(dd);
            }
        }
        return list;
    }

    /**
     * Returns the group's non-shared 4G devices whose cached balance still needs a tip, and stores
     * them in listDevicesGroup while resetting camera4GCanPlay, which sets up the group tip chain.
     */
    public static List getGroupSupport4gDevices(Context context, int groupId) {
        // Cleared first, so a missing group or an empty traffic map leaves listDevicesGroup empty.
        DataRepoDevices.getInstance().listDevicesGroup.clear();
        PwDeviceGroup pwGruop = DataRepoGroup.getInstance().getGroup(groupId);
        List list = new ArrayList();
        if (pwGruop == null) {
            return list;
        }
        List<Integer> deviceIds = pwGruop.getDeviceIds();
        List<PwDevice> tempList = new ArrayList<>();
        for (int deviceId : deviceIds) {
            // Non-positive ids in the group are skipped.
            if (deviceId > 0) {
                PwDevice dd = DataRepoDevices.getInstance().getDevice(deviceId);
                if (dd != null && dd.isSupport4g() && !dd.isShared()) {
                    tempList.add(dd);
                }
            }
        }

        Map<String, Data4GTraffic> data4GTrafficMap = (Map<String, Data4GTraffic>) DataRepoDevices.getInstance().liveListData4GTraffic.getValue();
        // Only with traffic data loaded are the group list refilled and camera4GCanPlay reset; the
        // tip chain later compares their sizes to tell whether devices are still waiting.
        if (data4GTrafficMap != null && data4GTrafficMap.size() > 0) {
            for (PwDevice dd : tempList) {
                if (dd.isSupport4g() && !dd.isShared()) {
                    Data4GTraffic data4GTraffic = data4GTrafficMap.get(dd.getMac());
                    // Devices without traffic data are left out; the rest stay only if
                    // shouldShowTrafficTip says their balance still needs a tip.
                    if (data4GTraffic != null && shouldShowTrafficTip(context, data4GTraffic.getBalance(), dd.getDeviceId())) {
                        list.add(dd);
                    }
                }
            }
            DataRepoDevices.getInstance().listDevicesGroup.addAll(list);
            DataRepoDevices.getInstance().camera4GCanPlay.clear();
        }
        return list;
    }

    /**
     * Queues a traffic request for list on the global executor; the reply is handled
     * asynchronously and merged into liveListData4GTraffic. A null or empty list does nothing.
     */
    public static void fetch4gTrafficFromServer(Context context, List<PwDevice> list) {
        if (ListUtils.isEmpty(list)) return;
        ThreadExeUtil.execGlobal("get4GTraffic", new Runnable() {
            @Override
            public void run() {
                String username = AppTypeUtils.toPlatformUsername(AppClient.getInstance().getUserName());
                if (GlobalBuildConfig.SDK_APP_CODE == 18) {
                    String[] appIdParts = GlobalBuildConfig.APPLICATION_ID.split("\\.");
                    if (appIdParts.length >= 2) {
                        username = String.format(Locale.getDefault(), "#%1$s#%2$s", appIdParts[1], username);
                    }
                }

                int userId = AppClient.getInstance().getUserId();
                String tempKey = HashUtil.hashCurrentHour();
                String appId = String.valueOf(GlobalBuildConfig.SDK_APP_CODE);
                String region = DataRepoCountryCode.getInstance().get();
                String appVersion = "" + AppVersionProvider.getAppVersion(context);
                String apiVersion = "Android." + String.valueOf(GlobalBuildConfig.SDK_APP_CODE) + ".001";
                String deviceInfoList = QueryCloudPurchaseInformation.formatOwnerDevListToStr(list);

                String param = String.format(
                        "name=%1$s&user_id=%2$s&key=%3$s&app_id=%4$s&region=%5$s&app_version=%6$s&api_version=%7$s&device_info_list=%8$s",
                        username, userId, tempKey, appId, region, appVersion, apiVersion, deviceInfoList);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), param);
                Call<ResponseBody> apiBindCallBack = RetrofitManager.getInstance().createApi(TrafficTipsFor4GApi.class, "https://app-cn.example:20443/").get4GTraffic(requestBody);
                // Sets the TrafficStats tag for this worker thread before the call is queued.
                TrafficStats.setThreadStatsTag(10000);
                apiBindCallBack.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        AppLogger.log("get4GTraffic exception" + t.getStackTrace());
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A non-200 status or a null body leaves the cached map untouched.
                        if (response.code() != 200) {
                            return;
                        }
                        AppLogger.log("get4GTraffic 11111");
                        if (response.body() == null) {
                            return;
                        }
                        try {
                            AppLogger.log("get4GTraffic 1111");
                            String json = response.body().string();
                            AppLogger.log(json);
                            // A blank body becomes an empty object; the missing result_code then
                            // throws into the catch, so nothing is posted.
                            if (StringUtil.isBlank(json)) json = "{}";
                            JSONObject jsonObject = new JSONObject(json);

                            AppLogger.log("get4GTraffic 111");
                            int result_code = jsonObject.getInt("result_code");
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            Gson gson = new Gson();
                            // The current LiveData map is changed in place and posted again, so
                            // entries for devices absent from this reply remain; a new HashMap is
                            // used only when no map exists yet.
                            Map<String, Data4GTraffic> data4GTrafficMap = (Map<String, Data4GTraffic>) DataRepoDevices.getInstance().liveListData4GTraffic.getValue();
                            AppLogger.log("get4GTraffic 11");
                            if (data4GTrafficMap == null) {
                                data4GTrafficMap = new HashMap<>();
                            }
                            AppLogger.log("get4GTraffic 1");
                            // With a non-zero result_code or empty data the unchanged map is still
                            // posted.
                            if (result_code == 0 && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String jsonItem = jsonArray.getJSONObject(i).toString();
                                    Data4GTraffic data4GTraffic = gson.fromJson(jsonItem, Data4GTraffic.class);

                                    // A balance above 200 removes the preference entry keyed by
                                    // user and device id, clearing that device's remind tier
                                    // state.
                                    if (data4GTraffic.getBalance() > 200) {
                                        PwDeviceBase device = DataRepoDevices.getInstance().getDevice(data4GTraffic.getUuid());
                                        if (device != null) {
                                            String key = String.format(Locale.getDefault(), "sp_key_the_next_balance_of_camera4g_traffic_remind-%d-%d", userId, device.getDeviceId());
                                            BizSpConfig.removeKey(context, key);
                                        }
                                    }

                                    // Entries are keyed by the reply's uuid field;
                                    // getData4GTrafficByMac reads them by device MAC.
                                    data4GTrafficMap.put(data4GTraffic.getUuid(), data4GTraffic);
                                }
                            }
                            AppLogger.logObject("get4GTraffic liveListData4GTraffic is null" + (data4GTrafficMap == null));
                            // postValue hands the map to observers on the main thread.
                            DataRepoDevices.getInstance().liveListData4GTraffic.postValue(data4GTrafficMap);
                        } catch (Exception e) {
                            AppLogger.log("get4GTraffic exception" + e.getStackTrace());
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs the server-then-camera card-info sequence on the calling thread, so the caller must not
     * be the main thread.
     */
    public static void refreshDevices4gCardInfo(Context context, List<PwDevice> list, boolean isFirstBingindSuccessful) {
        fetch4gCardInfoForDevices(context, list, isFirstBingindSuccessful);
    }

    /**
     * Shared pass counter for fetch4gCardInfoFromIpc: raised on every call, including ones with a
     * null or empty list, and reset to 0 only when a pass finishes. Starting from 0, passes run
     * with counts 1 to 4, so a camera that keeps answering null causes at most three retries.
     */
    public static int cardInfoRetryCount;

    /**
     * Reads SIM info from each camera in a background task and caches it in m4GDevInfoFromIPC,
     * then either checks the first device for a card change on first binding or lets the
     * repository recompute changed cards from its caches.
     */
    public static void fetch4gCardInfoFromIpc(final Context context, final List<PwDevice> list, final boolean isFirstBingindSuccessful) {
        cardInfoRetryCount++;
        if (list == null) return;
        if (list.size() == 0) return;
        AppClient.getInstance().getUserId();
        ThreadExeUtil.execGlobal("get4gCardInfoFromIPC", new Runnable() {
            @Override
            public void run() {
                Map<String, PwMod4GDeviceParams> ipc4GInfoMap = new HashMap<>();
                //再到IPC获取SIM卡信息用来做比较
                for (PwDevice d : list) {
                    // Blocking SDK call per device, in list order.
                    PwMod4GDeviceParams ipc4GInfo = PwSdkManager.getInstance().getDevice4gInfoData(d.getDeviceId());
                    if (ipc4GInfo != null) {
                        ipc4GInfoMap.put(d.getMac(), ipc4GInfo);
                        DataRepoDevices.getInstance().m4GDevInfoFromIPC.put(d.getMac(), ipc4GInfo);
                    } else {
                        // A null reply while the count is at most 3 waits one second on this
                        // worker and starts a whole new pass from the first device, re-reading
                        // cameras already read; the current pass then stops.
                        boolean repeatCondition = cardInfoRetryCount <= 3;
                        AppLogger.log("get4gCardInfoFromIPC-->camera4gCardInfoFromIPC=" + cardInfoRetryCount);
                        if (repeatCondition) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            fetch4gCardInfoFromIpc(context, list, isFirstBingindSuccessful);
                            return;
                        } else {
                            // Giving up on one camera moves on to the next device in the same
                            // pass. The count stays above the limit until the pass ends, so later
                            // cameras that fail are given up on as well.
                        }
                    }
                }
                // Reset so the next separate call starts with the full retry budget.
                cardInfoRetryCount = 0;
                AppLogger.log("get4gCardInfoFromIPC-->isFirstBingindSuccessful=" + isFirstBingindSuccessful);
                if (isFirstBingindSuccessful) {
                    // Only the first device of the list is checked, in blocking mode, so
                    // hasCardChanged may also fetch server info on this worker; a change shows the
                    // card-changed dialogs.
                    if (hasCardChanged(context, list.get(0), true)) {
                        show4gCardChangedDialog(context, -1, null);
                    }
                } else {
                    // Without first binding no dialog is shown here; the repository updates
                    // changed-card state from the caches just filled.
                    DataRepoDevices.getInstance().updateAllChanged4gCardFromCache();
                }
            }
        });
    }

    /**
     * Blocks the calling thread on a request for the server-side SIM info of list's devices; on
     * success it stores each entry in preferences and m4GDevInfoFromServer, then starts the camera
     * pass.
     */
    public static void fetch4gCardInfoFromServer(final Context context, final String macs, final List<PwDevice> list, final boolean isFirstBingindSuccessful) {
        // Counted before the empty check, so a null or empty list still raises the counter.
        fetchRetryCount++;
        Map<String, PwMod4GDeviceParams> serverCard4gInfoMap = new HashMap<>();
        if (list == null || list.isEmpty()) return;
        String deviceInfoList = QueryCloudPurchaseInformation.formatOwnerDevListToStr(list);
        Gson gson = new Gson();
        int userId = AppClient.getInstance().getUserId();
        // Stored server replies from earlier runs are parsed from preferences into a local map
        // first.
        for (int i = 0; i < list.size(); i++) {
            String npCardInfoFromServer = BizSpConfig.getGet4gCardInfoFromServer(context, userId, list.get(i).getMac());
            if (!TextUtils.isEmpty(npCardInfoFromServer)) {
                PwMod4GDeviceParams card4g = gson.fromJson(npCardInfoFromServer, PwMod4GDeviceParams.class);
                serverCard4gInfoMap.put(list.get(i).getMac(), card4g);
            }
        }
        // UUID_list carries the formatted owner device list; the reply keys each device's entry by
        // MAC under dcp_info.
        String requestParam = String.format("app_id=%1$s&app_version=%2$s&api_version=%3$s&UUID_list=%4$s&key=%5$s&user_name=%6$s&user_id=%7$s", String.valueOf(GlobalBuildConfig.SDK_APP_CODE), "" + AppVersionProvider.getAppVersion(context), "Android." + String.valueOf(GlobalBuildConfig.SDK_APP_CODE) + ".001", deviceInfoList, HashUtil.hashCurrentHour(), AppTypeUtils.toPlatformUsername(AppClient.getInstance().getUserName()), AppClient.getInstance().getUserId());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), requestParam);
        Call<ResponseBody> apiBindCallBack = RetrofitManager.getInstance().createApi(TrafficTipsFor4GApi.class, "https://payment-cn.example:20001/").get4gCardInfoFromServer(requestBody);
        try {
            Response<ResponseBody> netCallResponse = apiBindCallBack.execute();
            if (netCallResponse.code() != 200) {
                return;
            }
            if (netCallResponse.body() == null) {
                return;
            }
            try {
                String responseJson = netCallResponse.body().string();
                AppLogger.log(responseJson);
                JSONObject jsonObject;
                if (StringUtil.isBlank(responseJson)) {
                    jsonObject = new JSONObject();
                } else {
                    jsonObject = new JSONObject(responseJson);
                }
                // A blank body, an error field or a Permission denied text is a failure: the
                // attempt made with counter 1 retries at once, a later one resets the counter and
                // gives up. Example from 0: call 1 fails and retries, call 2 fails and stops with
                // the counter back at 0.
                if (StringUtil.isBlank(responseJson) || jsonObject.has("error") || jsonObject.toString().contains("Permission denied")) {
                    boolean repeatCondition = fetchRetryCount <= 1;
                    if (repeatCondition) {
                        fetch4gCardInfoFromServer(context, macs, list, isFirstBingindSuccessful);
                    } else {
                        fetchRetryCount = 0;
                    }
                    return;
                } else {
                    // getInt throws when result_code is missing, ending in the catch that resets
                    // the counter.
                    int result_code = jsonObject.getInt("result_code");
                    if (result_code == 0) {
                        JSONObject dcpInfo = jsonObject.getJSONObject("dcp_info");
                        for (int i = 0; i < list.size(); i++) {
                            // Both reads throw when a MAC has no entry in dcp_info, so one missing
                            // device ends the loop, skips the camera pass and resets the counter
                            // in the catch.
                            String npCardInfoFromServer = dcpInfo.getString(list.get(i).getMac());
                            JSONObject jo = dcpInfo.getJSONObject(list.get(i).getMac());
                            if (jo != null) {
                                PwMod4GDeviceParams mParams = new PwMod4GDeviceParams();
                                mParams.setImsi(jo.getString("imsi"));
                                // The server's modulesn becomes the CGSN that hasCardChanged
                                // compares with the camera's value; the entry's raw JSON text is
                                // what goes to preferences.
                                mParams.setCgsn(jo.getString("modulesn"));
                                BizSpConfig.setGet4gCardInfoFromServer(context, userId, list.get(i).getMac(), npCardInfoFromServer);
                                serverCard4gInfoMap.put(list.get(i).getMac(), mParams);
                                DataRepoDevices.getInstance().m4GDevInfoFromServer.put(list.get(i).getMac(), mParams);
                            }
                        }
                        fetchRetryCount = 0;
                        // Camera info is read only after server info, so hasCardChanged has both
                        // sides when the camera pass ends.
                        fetch4gCardInfoFromIpc(context, list, isFirstBingindSuccessful);
                    }
                }
            } catch (Exception e) {
                fetchRetryCount = 0;
            }
        } catch (IOException e) {
            AppLogger.logStackTrace(e.getStackTrace());
            fetchRetryCount = 0;
        }

    }

    /**
     * Keeps the 4G-capable devices, shared ones included, and passes them to the server fetch,
     * which chains to the camera pass; runs on the calling thread.
     */
    public static void fetch4gCardInfoForDevices(final Context context, final List<PwDevice> list, final boolean isFirstBingindSuccessful) {
        if (list == null) return;
        if (list.size() == 0) return;
        List<PwDevice> tempList = new ArrayList<>();
        List<String> mlist = new ArrayList<>();
        //判断该设备有没有 4G卡的能力
        for (PwDevice d : list) {
            if (d.isSupport4g()) {
                mlist.add(d.getMac());
                tempList.add(d);//用来传到fetch4gCardInfoFromServer和fetch4gCardInfoFromIPC里面
            }
        }
        // Joins the MACs with commas, e.g. A, B, C give A,B,C; no 4G devices gives an empty list,
        // and the server fetch then returns at once.
        String macs = "";
        for (int i = 0; i < mlist.size(); i++) {
            macs += mlist.get(i);
            if (i != mlist.size() - 1) macs += ",";
        }
        fetch4gCardInfoFromServer(context, macs, tempList, isFirstBingindSuccessful);
    }

    /**
     * Resolves the theme's textAppearanceLarge style and reads the first attribute of arr from it,
     * returning 0 when it is unset; entries after the first are not read. The TypedArray is
     * recycled before returning.
     */
    public static int getThemeColor(Context context, int[] arr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.textAppearanceLarge, typedValue, true);
        TypedArray a = context.obtainStyledAttributes(typedValue.resourceId, arr);
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    /**
     * Returns the cached traffic entry for a MAC, or null when the MAC is empty, no map has been
     * posted yet, or the MAC has no entry.
     */
    public static Data4GTraffic getData4GTrafficByMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            AppLogger.log("TrafficTipsFor4G:getData4GTraffic() mac is null.");
            return null;
        }

        Map<String, Data4GTraffic> data4GTrafficMap = (Map<String, Data4GTraffic>) DataRepoDevices.getInstance().liveListData4GTraffic.getValue();
        if (data4GTrafficMap == null) {
            AppLogger.log("TrafficTipsFor4G:getData4GTraffic() data4GTrafficMap is null.");
            return null;
        }

        return data4GTrafficMap.get(mac);
    }

    /**
     * Null-safe wrapper that looks the device up by its MAC.
     */
    public static Data4GTraffic getData4GTrafficByDevice2(PwDevice device) {
        if (device == null) {
            AppLogger.log("TrafficTipsFor4G:getData4GTrafficByDevice() device is null.");
            return null;
        }

        return getData4GTrafficByMac(device.getMac());
    }

    /**
     * Opens the 4G cloud purchase page for deviceId unless the device is shared or a card change
     * is found; context must implement ActivityResultHost. groupId and isEnterPlay only affect how
     * the result is handled.
     */
    public static void openCloudPurchase(Context context, int groupId, int pageSign, int deviceId, boolean isNeedGuide, TrafficCallback requestcallback, Boolean isEnterPlay) {
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        // Shared devices cannot buy: a toast is shown and nothing else happens.
        if (ObjectUtil.isNotNull(pwDevice) && pwDevice.isShared()) {
            ToastUtils.showToastByResId(context, R.string.stringSharedDeviceCannotBuy);
            return;
        }
        // The card check runs in non-blocking mode, so it reports a change only when both caches
        // already hold info; a change shows the card-changed dialogs instead of the purchase page.
        boolean b = hasCardChanged(context, pwDevice, false);
        if (b) {
            show4gCardChangedDialog(context, -1, null);
            return;
        }
        // IMSI and CGSN extras are sent as empty strings.
        PwMod4GDeviceParams info = new PwMod4GDeviceParams();
        info.setImsi("");
        info.setCgsn("");
        Intent intent = new Intent(context, ActivityCloud.class);
        intent.putExtra("pageSign", pageSign);
        intent.putExtra("needGuide", isNeedGuide);
        intent.putExtra("Mall_4G", true);
        intent.putExtra("CGSN", info.getCgsn());
        intent.putExtra("IMSI", info.getImsi());
        intent.putExtra("OnLine", pwDevice.isOnline());
        // The target device id goes through DataRepoDeviceSetting, not the intent.
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
        ActivityNavigator.startForResult((ActivityResultHost) context, intent, new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                AppLogger.log("requestCode=" + requestCode);
                AppLogger.logObject(data);
                // Result code 10000 with data carrying a positive deviceId refreshes that device's
                // traffic; inside a group with a non-null isEnterPlay it also calls
                // notifyTrafficCallback.
                if (resultCode == 10000 && data != null) {
                    int deviceid = data.getExtras().getInt("deviceId");
                    if (deviceid > 0) {
                        AppLogger.log("deviceId=" + deviceid);
                        List<PwDevice> list = new ArrayList<>();
                        list.add(DataRepoDevices.getInstance().getDevice(deviceid));
                        fetch4gTrafficFromServer(context, list);
                        if (isEnterPlay != null && groupId != 0) {
                            notifyTrafficCallback(deviceid, null, isEnterPlay, true);
                        }
                    }
                }
            }
        });
    }


    //显示同分组下的下一个设备的流量弹窗
    public static void showNextDeviceTrafficTip(Context context, int groupId, int deviceId, TrafficCallback callback, boolean isEnterPlay, boolean isSplitScreen) {
        // In a group, a current device that is missing, not 4G or shared is replaced by the next
        // device from getLiveListData4GTrafficNext, while a suitable current device is used as is;
        // outside a group the current device is used.
        PwDevice selectedDevice;
        Data4GTraffic selectedData4GTraffic;
        if (groupId > 0) {
            PwDevice curDevice = DataRepoDevices.getInstance().getDevice(deviceId);
            if (curDevice == null || !curDevice.isSupport4g() || curDevice.isShared()) {//若前一个设备为普通设备则获取下一个4G设备
                String devMac = DataRepoDevices.getInstance().getLiveListData4GTrafficNext();
                if (!StringUtil.isEmpty(devMac)) {
                    selectedDevice = DataRepoDevices.getInstance().getDevice(devMac);
                    selectedData4GTraffic = getData4GTrafficByMac(devMac);
                } else {
                    selectedDevice = null;
                    selectedData4GTraffic = null;
                }
            } else {
                selectedDevice = curDevice;
                selectedData4GTraffic = getData4GTrafficByDevice2(curDevice);
            }
        } else {
            selectedDevice = DataRepoDevices.getInstance().getDevice(deviceId);
            selectedData4GTraffic = getData4GTrafficByDevice2(selectedDevice);
        }

        // No dialog appears when the chosen device has no traffic data.
        if (ObjectUtil.isNotNull(selectedData4GTraffic)) {
            showCameraTrafficDialog(context, groupId, selectedDevice.getDeviceId(), selectedData4GTraffic.getBalance(), callback, isEnterPlay, isSplitScreen);
        }
    }

    /**
     * Forwards to callback only when it is non-null and isEnterPlay is true; otherwise does
     * nothing.
     */
    public static void notifyTrafficCallback(int deviceId, TrafficCallback callback, boolean isEnterPlay, boolean isSplitScreen) {
        if (callback != null && isEnterPlay) {
            callback.onCallback(deviceId, isSplitScreen);
        }
    }

    //同步调用
    public static void syncFetch4gCardInfo(Context context, List<PwDevice> devices) {
        // Blocking server card-info fetch: it first fills m4GDevInfoFromServer from stored
        // replies, then requests fresh data and overwrites the entries returned. opt reads skip
        // missing fields and MACs instead of throwing, and it neither retries nor starts a camera
        // pass. devices must not be null, and the caller must not be the main thread.
        if (devices.isEmpty()) {
            return;
        }

        try {
            int userId = AppClient.getInstance().getUserId();
            Gson gson = new Gson();
            for (PwDevice d : devices) {
                String npCardInfoFromServer = BizSpConfig.getGet4gCardInfoFromServer(context,
                        userId, d.getMac());
                if (!TextUtils.isEmpty(npCardInfoFromServer)) {
                    PwMod4GDeviceParams card4g = gson.fromJson(npCardInfoFromServer, PwMod4GDeviceParams.class);
                    if (card4g != null) {
                        DataRepoDevices.getInstance().m4GDevInfoFromServer.put(d.getMac(), card4g);
                    }
                }
            }

            String deviceInfoList = QueryCloudPurchaseInformation.formatOwnerDevListToStr(devices);

            String requestParam = String.format("app_id=%1$s&app_version=%2$s&api_version=%3$s&UUID_list=%4$s&key=%5$s&user_name=%6$s&user_id=%7$s",
                    String.valueOf(GlobalBuildConfig.SDK_APP_CODE),
                    "" + AppVersionProvider.getAppVersion(context),
                    "Android." + GlobalBuildConfig.SDK_APP_CODE + ".001",
                    deviceInfoList,
                    HashUtil.hashCurrentHour(),
                    AppTypeUtils.toPlatformUsername(AppClient.getInstance().getUserName()),
                    userId);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), requestParam);

            Call<ResponseBody> call = RetrofitManager.getInstance().createApi(TrafficTipsFor4GApi.class, "https://payment-cn.example:20001/").get4gCardInfoFromServer(requestBody);

            Response<ResponseBody> response = call.execute();
            AppLogger.log("TrafficTipsFor4G [getDevicesSync]requestDev4gCardInfoFromServerSync - response: " + response);

            if (response.code() != 200) {
                return;
            }

            ResponseBody body = response.body();
            if (body == null) {
                return;
            }

            String responseJson = body.string();
            if (TextUtils.isEmpty(responseJson)) {
                return;
            }

            JSONObject jsonObject = new JSONObject(responseJson);
            AppLogger.log("TrafficTipsFor4G [getDevicesSync]requestDev4gCardInfoFromServerSync - jsonObject: " + jsonObject);

            // optInt gives 0 when result_code is absent, so a reply without it is treated as
            // success.
            int resultCode = jsonObject.optInt("result_code");
            if (resultCode != 0) {
                return;
            }

            JSONObject dcpInfo = jsonObject.optJSONObject("dcp_info");
            if (dcpInfo == null) {
                return;
            }

            for (PwDevice d : devices) {
                String npCardInfoFromServer = null;
                JSONObject jo = dcpInfo.optJSONObject(d.getMac());
                if (jo != null) {
                    PwMod4GDeviceParams mParams = new PwMod4GDeviceParams();
                    mParams.setImsi(jo.optString("imsi"));
                    mParams.setCgsn(jo.optString("modulesn"));
                    // optString on an object entry returns its JSON text, the same form
                    // fetch4gCardInfoFromServer stores.
                    npCardInfoFromServer = dcpInfo.optString(d.getMac());
                    BizSpConfig.setGet4gCardInfoFromServer(context, userId, d.getMac(), npCardInfoFromServer);
                    DataRepoDevices.getInstance().m4GDevInfoFromServer.put(d.getMac(), mParams);
                }
            }
        } catch (Exception e) {
            AppLogger.logError("TrafficTipsFor4G [getDevicesSync]requestDev4gCardInfoFromServerSync - Exception: " + e);
        }
    }

    //异步调用
    public static void fetch4gTrafficAsync(Context context, List<PwDevice> devices) {
        // Runs syncFetch4gTraffic on the global executor so main-thread callers do not block.
        ThreadExeUtil.execGlobal("requestDev4gCardTrafficFromServerAsync", new Runnable() {
            @Override
            public void run() {
                syncFetch4gTraffic(context, devices);
            }
        });
    }

    //同步调用
    public static void syncFetch4gTraffic(Context context, List<PwDevice> devices) {
        // Blocking traffic fetch that merges the reply into the LiveData map like
        // fetch4gTrafficFromServer, but posts nothing on a non-200 status, empty body, non-zero
        // result_code or empty data, and skips null items.
        if (devices.isEmpty()) {
            return;
        }

        try {
            int userId = AppClient.getInstance().getUserId();
            String username = AppTypeUtils.toPlatformUsername(AppClient.getInstance().getUserName());
            if (GlobalBuildConfig.SDK_APP_CODE == 18) {
                String[] appId = GlobalBuildConfig.APPLICATION_ID.split("\\.");
                if (appId.length >= 2) {
                    username = String.format(Locale.getDefault(), "#%1$s#%2$s", appId[1], username);
                }
            }

            String tempKey = HashUtil.hashCurrentHour();
            String appId = String.valueOf(GlobalBuildConfig.SDK_APP_CODE);
            String region = DataRepoCountryCode.getInstance().get();
            String appVersion = "" + AppVersionProvider.getAppVersion(context);
            String apiVersion = "Android." + String.valueOf(GlobalBuildConfig.SDK_APP_CODE) + ".001";
            String deviceInfoList = QueryCloudPurchaseInformation.formatOwnerDevListToStr(devices);

            String getTrafficParams = String.format(
                    "name=%1$s&user_id=%2$s&key=%3$s&app_id=%4$s&region=%5$s&app_version=%6$s&api_version=%7$s&device_info_list=%8$s",
                    username,
                    userId,
                    tempKey,
                    appId,
                    region,
                    appVersion,
                    apiVersion,
                    deviceInfoList);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), getTrafficParams);
            TrafficTipsFor4GApi apiBindCallBack = RetrofitManager.getInstance().createApi(TrafficTipsFor4GApi.class, "https://app-cn.example:20443/");
            Call<ResponseBody> trafficCall = RetrofitManager.getInstance().createApi(TrafficTipsFor4GApi.class, "https://app-cn.example:20443/").get4GTraffic(requestBody);
            TrafficStats.setThreadStatsTag(10000);

            Response<ResponseBody> response = trafficCall.execute();
            AppLogger.log("TrafficTipsFor4G [getDevicesSync]requestDev4gCardTrafficFromServerSync - response: " + response);

            if (response.code() != 200) {
                return;
            }

            ResponseBody body = response.body();
            if (body == null) {
                return;
            }

            String responseJson = body.string();
            if (TextUtils.isEmpty(responseJson)) {
                return;
            }

            JSONObject jsonObject = new JSONObject(responseJson);
            AppLogger.log("TrafficTipsFor4G [getDevicesSync]requestDev4gCardTrafficFromServerSync - jsonObject: " + jsonObject);

            int resultCode = jsonObject.optInt("result_code");
            if (resultCode != 0) {
                return;
            }

            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray == null || jsonArray.length() < 1) {
                return;
            }

            Map<String, Data4GTraffic> dataTrafficMap = (Map<String, Data4GTraffic>) DataRepoDevices.getInstance().liveListData4GTraffic.getValue();
            // A ConcurrentHashMap is started only when no map has been posted; an existing map is
            // changed in place.
            if (dataTrafficMap == null){
                dataTrafficMap = new ConcurrentHashMap<>();
            }
            Gson gson = new Gson();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.optJSONObject(i);
                if (jo == null) {
                    continue;
                }

                String dataJsonStr = jo.toString();
                Data4GTraffic traffic = gson.fromJson(dataJsonStr, Data4GTraffic.class);
                if(traffic == null) {
                    continue;
                }
                // Same rule as the asynchronous fetch: a balance above 200 clears the device's
                // remind entry.
                if (traffic.getBalance() > 200) {
                    PwDeviceBase device = DataRepoDevices.getInstance().getDevice(traffic.getUuid());
                    if (device != null) {
                        BizSpConfig.removeKey(context, String.format(Locale.getDefault(), "sp_key_the_next_balance_of_camera4g_traffic_remind-%d-%d", userId, device.getDeviceId()));
                    }
                }

                dataTrafficMap.put(traffic.getUuid(), traffic);
            }

            DataRepoDevices.getInstance().liveListData4GTraffic.postValue(dataTrafficMap);
        } catch (Exception e) {
            AppLogger.logError("TrafficTipsFor4G [getDevicesSync]requestDev4gCardTrafficFromServerSync - Exception: " + e);
        }
    }

    /**
     * Moves the stored remind value down one tier after a tip for balance was handled, so
     * shouldShowTrafficTip stays false until the balance drops into the next tier. Example:
     * balance 80 with stored -1 or 51-100 stores 50; balance 30 with stored 50 then stores 0;
     * balance 0 with stored 0 stores -2. A balance outside the stored tier changes nothing.
     */
    public static void updateTrafficTipState(Context context, int balance, int deviceId) {
        int userId = AppClient.getInstance().getUserId();
        int remindBalance = BizSpConfig.getNextBalanceOfCamera4gTrafficRemind(context, userId, deviceId);
        // A stored value below -1 is written back as -2 and stays there.
        if (remindBalance < -1) {
            BizSpConfig.setNextBalanceOfCamera4gTrafficRemind(context, userId, deviceId, -2);
            return;
        }

        if (balance == 0) {
            if (remindBalance == 0 || remindBalance == -1) {
                BizSpConfig.setNextBalanceOfCamera4gTrafficRemind(context, userId, deviceId, -2);
            }
        } else if (balance <= 50 && balance > 0) {
            if ((remindBalance <= 50 && remindBalance > 0) || remindBalance == -1) {
                BizSpConfig.setNextBalanceOfCamera4gTrafficRemind(context, userId, deviceId, 0);
            }
        } else if (balance <= 100 && balance > 50) {
            if ((remindBalance <= 100 && remindBalance > 50) || remindBalance == -1) {
                BizSpConfig.setNextBalanceOfCamera4gTrafficRemind(context, userId, deviceId, 50);
            }
        } else if (balance <= 200 && balance > 100) {
            if ((remindBalance <= 200 && remindBalance > 100) || remindBalance == -1) {
                BizSpConfig.setNextBalanceOfCamera4gTrafficRemind(context, userId, deviceId, 100);
            }
        }
    }

    /**
     * 显示SIM卡更换弹窗
     */
    public static void show4gCardChangedDialog(Context context, int groupId, JudgeDeviceIsNeedShowDialogParam param) {
        // Shows pending card-changed dialogs one at a time: it takes the first MAC whose cache
        // value is false, shows its dialog and calls itself again when that dialog is confirmed.
        // With none pending, a group call with param moves on to traffic tips.
        AppLogger.log("show4GCardChangedDialog------>1");
        // When the context's class name contains one of these two names, the calling thread sleeps
        // one second and the call repeats with the repository's context.
        if (context.getClass().getSimpleName().contains("AppProject") || context.getClass().getSimpleName().contains("ActivityAccountLoginMaster")) {
            try {
                AppLogger.log("show4GCardChangedDialog------>2");
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            show4gCardChangedDialog(DataRepoDevices.getInstance().context, groupId, param);
            return;
        }
        AppLogger.log("show4GCardChangedDialog------>3");
        String uuid = "";
        Map<String, Boolean> m4GCardChangedCacheMap = DataRepoDevices.getInstance().getM4GCardChangedAndShowCache();
        for (String key : m4GCardChangedCacheMap.keySet()) {
            AppLogger.log("show4GCardChangedDialog------>4");
            // The first entry with value false is taken; entries marked true have already been
            // shown.
            if (!m4GCardChangedCacheMap.get(key)) {
                AppLogger.log("show4GCardChangedDialog------>5");
                uuid = key;
                break;
            }
        }
        AppLogger.log("show4GCardChangedDialog------>6");
        AppLogger.log("show4GCardChangedDialog------>uuid=" + uuid);
        if (TextUtils.isEmpty(uuid)) {
            AppLogger.log("show4GCardChangedDialog------>7");
            // Only group calls with param continue: if the group still has devices needing a tip
            // the traffic tip chain starts, otherwise notifyTrafficCallback is called for the
            // param's device.
            if (groupId > 0 && param != null) {
                List list = Camera4GTrafficTips.getGroupSupport4gDevices(context, groupId);
                if (list != null && list.size() > 0) {
                    int paramGroupId = param.getGroupId();
                    int paramDeviceId = param.getDeviceId();
                    param.getCamera4GTraffic();
                    Camera4GTrafficTips.showNextDeviceTrafficTip(context, paramGroupId, paramDeviceId, null, param.isEnterPlay(), param.isSplitView());
                } else {
                    int paramDeviceId = param.getDeviceId();
                    param.getCamera4GTraffic();
                    Camera4GTrafficTips.notifyTrafficCallback(paramDeviceId, null, param.isEnterPlay(), param.isSplitView());
                }
            }
            return;
        }
        AppLogger.log("show4GCardChangedDialog------>9");
        PwDevice device = DataRepoDevices.getInstance().getDevice(uuid);
        AppLogger.log("show4GCardChangedDialog------>10");
        // A MAC with no known device is marked shown so the repeated call moves past it.
        if (device == null) {
            AppLogger.log("show4GCardChangedDialog------>11");
            m4GCardChangedCacheMap.put(uuid, true);
            show4gCardChangedDialog(context, groupId, param);
            return;
        }
        AppLogger.log("show4GCardChangedDialog------>13");
        // context must be a FragmentActivity; only a confirm, reported as code 0, moves on to the
        // next pending MAC.
        Camera4GTrafficTips.showSingleDeviceCardChangedDialog((FragmentActivity) context, device, new ICallback() {
            @Override
            public void onCallback(Object object, int nResultCode, String resultMsg, Object tag) {
                if (nResultCode == 0) {
                    Camera4GTrafficTips.show4gCardChangedDialog(context, groupId, param);
                }
            }
        });
    }

    /**
     * 显示流量弹窗
     */
    public static void showCameraTrafficDialog(final Context context, final int groupId, final int deviceId, final int balance, final TrafficCallback callback, final boolean isEnterPlay, final boolean isSplitScreen) {
        // The device must exist in the repository, since its name is read at once, and context
        // must be a FragmentActivity. A zero balance shows a single-button used-up dialog handled
        // by TrafficTipClickListener; any other balance shows a buy/cancel dialog whose buy goes
        // to TrafficTipConfirmListener.
        final PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        String content = context.getString(R.string.stringTrafficBalanceTip, device.getDeviceName(), balance);
        if (balance == 0) {
            String content2 = context.getString(R.string.stringTrafficUsedUpTip, device.getDeviceName());
            SingleButtonDialog.newInstance().setContent(content2).setButtonText(context.getString(R.string.stringBuy)).setConfirmListener(
                    new TrafficTipClickListener(groupId, device, context, callback, isEnterPlay, isSplitScreen, deviceId, balance)
            ).postShow((FragmentActivity) context);
        } else {
            // 购买云存储 | 取消 弹窗
            ConfirmCancelDialog.getInstance()
                    .setContentText(content)
                    .setConfirmText(context.getString(R.string.stringBuy))
                    .setCancelText(context.getString(R.string.stringCancel))
                    .isSetConfirmAndCancelTextColor(true)
                    .isShowPrompt(false)
                    .setOnConfirmEvent(
                            new TrafficTipConfirmListener(groupId, device, context, callback, isEnterPlay, isSplitScreen, deviceId, balance)
                    )
                    .setOnCancelEvent(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View view) {
                            // Cancelling in a group marks the device as allowed to play and, while
                            // listDevicesGroup holds more devices than camera4GCanPlay, shows the
                            // next tip; e.g. three devices with two answered shows the third.
                            // Otherwise notifyTrafficCallback runs.
                            if (groupId > 0) {
                                Map<String, Boolean> camera4GCanPlay = DataRepoDevices.getInstance().camera4GCanPlay;
                                if (camera4GCanPlay == null) {
                                    camera4GCanPlay = new HashMap<>();
                                }
                                camera4GCanPlay.put(device.getMac(), true);
                                if (DataRepoDevices.getInstance().listDevicesGroup.size() > camera4GCanPlay.size()) {
                                    String devMac = DataRepoDevices.getInstance().getLiveListData4GTrafficNext();
                                    if (!StringUtil.isEmpty(devMac)) {
                                        PwDeviceBase d = DataRepoDevices.getInstance().getDevice(devMac);
                                        // The next device and its traffic entry are dereferenced
                                        // directly, so both must exist.
                                        Data4GTraffic data4GTraffic = ((Map<String, Data4GTraffic>) DataRepoDevices.getInstance().liveListData4GTraffic.getValue()).get(d.getMac());
                                        showCameraTrafficDialog(context, groupId, d.getDeviceId(), data4GTraffic.getBalance(), null, isEnterPlay, isSplitScreen);
                                    } else {
                                        showNextDeviceTrafficTip(context, groupId, deviceId, null, isEnterPlay, isSplitScreen);
                                    }
                                } else {
                                    notifyTrafficCallback(deviceId, null, isEnterPlay, isSplitScreen);
                                }
                            }else{
                                notifyTrafficCallback(deviceId, null, isEnterPlay, isSplitScreen);
                            }
                            // Runs after every cancel so the same tier is not tipped again.
                            updateTrafficTipState(context, balance, deviceId);
                        }
                    })
                    .postShow((FragmentActivity) context);
        }
    }

    /**
     * 单个设备的SIM卡更换弹窗
     */
    public static void showSingleDeviceCardChangedDialog(FragmentActivity activity, PwDevice d, final ICallback icallback) {
        // Reports -1 for a null activity and -2 for a null device through the callback, with false
        // as the object, and shows nothing; show4gCardChangedDialog does not continue its chain on
        // these codes.
        if (activity == null) {
            AppLogger.log("TrafficTipsFor4G:showSingleDeviceCardChangedDialog: activity is null.");
            if (icallback != null) {
                icallback.onCallback(false, -1, null, null);
            }

            return;
        }
        if (d == null) {
            AppLogger.log("TrafficTipsFor4G:showSingleDeviceCardChangedDialog: device is null.");
            if (icallback != null) {
                icallback.onCallback(false, -2, null, null);
            }

            return;
        }
        String content = String.format(AttrResolver.getString(activity, R.string.stringSimCardChanged), d.getDeviceName());
        SingleButtonDialog.newInstance().setContent(content).setButtonText(AttrResolver.getString(activity, R.string.stringConfirm)).setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming marks the MAC as shown, refreshes the device's online state with
                // false, then reports success as true with code 0.
                Map<String, Boolean> m4GCardChangedCacheMap = DataRepoDevices.getInstance().getM4GCardChangedAndShowCache();
                m4GCardChangedCacheMap.put(d.getMac(), true);
                DataRepoDevices.getInstance().refreshDeviceOnlineState(d.getDeviceId(), false);

                if (icallback != null) {
                    icallback.onCallback(true, 0, null, null);
                }
            }
        }).postShow(activity);
    }


}
