/*
 * Connects an app web page's JavaScript calls to native Android features. Calls that need an
 * answer (app, account, device and cloud-storage lists, alarm diagnosis, push request) get a JSON
 * string back. Fire-and-forget calls open native screens or dialogs, or start background jobs.
 * Every call first passes isSupportJsBridgeMethod, and then onJsBridgeWithResult or
 * onJsBridgeNoResult dispatches on the method name. Several answers block the calling thread while
 * work runs on global background threads, joined through a CountDownLatch or a Future. The
 * deviceId field is shared state: the constructors, setDeviceId and both diagnosis handlers write
 * it, and the solar and PIR-test calls read it.
 */
package com.pw.app.ipcpro.web;

import trace.TraceLog;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizAbilityTrial;
import com.pw.app.ipcpro.biz.BizWorkOrderHelper;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.component.common.ActivityVirtavoPlus;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.component.common.feedback.ActivityFeedback;
import com.pw.app.ipcpro.component.device.play.ActivityTimeScale;
import com.pw.app.ipcpro.component.device.setting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.component.device.setting.ActivityDetectSetting;
import com.pw.app.ipcpro.component.device.setting.ActivityNotificationSetting;
import com.pw.app.ipcpro.component.device.setting.abilitymanager.ActivityAbilityDetailSetting;
import com.pw.app.ipcpro.component.device.setting.abilitymanager.ActivityAbilityManagerSetting;
import com.pw.app.ipcpro.component.device.setting.alarm.ActivityAlarmZoneSetting;
import com.pw.app.ipcpro.component.device.setting.detect.ActivitySensitiveSetting;
import com.pw.app.ipcpro.component.device.setting.push.ActivityPushInterval;
import com.pw.app.ipcpro.component.device.setting.schedule.ActivityScheduleList;
import com.pw.app.ipcpro.component.device.setting.workMode.ActivityWorkMode;
import com.pw.app.ipcpro.component.device.tool.ActivityDebugDeviceSelect;
import com.pw.app.ipcpro.component.device.tool.ActivityDeviceDebug;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingHelp;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.component.messagelist.ActivityMoreMessage;
import com.pw.app.ipcpro.dialog.base.AlertConfirmOrCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.SnoozeAlarmCloseDialog;
import com.pw.app.ipcpro.dialog.base.SnoozeAlarmSettingDialog;
import com.pw.app.ipcpro.helper.UploadServerHelper;
import com.pw.app.ipcpro.model.bus.BusDevSettingEvent;
import com.pw.app.ipcpro.model.datarepo.account.LocalAccountInfoSource;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoSchedule;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.model.device.alarm.ModDevAlarmDiagnoseInfo;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.AiDetectBitUtil;
import com.pw.app.ipcpro.utils.AppVersionProvider;
import com.pw.app.ipcpro.utils.LogMailUtil;
import com.pw.app.ipcpro.utils.TrackingPushUtils;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.biz.BizPermission;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.def.PwJsBridgeMethodDef;
import com.pw.sdk.android.http.PwHttpUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.android.web.PwCommonWebViewClient;
import com.pw.sdk.android.web.PwWebView;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceWorkMode;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModScheduleList;
import com.pw.sdk.core.param.sys.ParamInit;
import com.pw.sdk.core.util.TimeZoneUtil;
import com.pw.sdk.core.web.ability.js.PwJsAppInfo;
import com.pw.sdk.core.web.ability.js.PwJsDevice;
import com.pw.sdk.core.web.ability.js.PwJsUserInfo;
import com.pw.sdk.core.web.ability.js.in.PwJsParamAbilityMall;
import com.pw.sdk.core.web.ability.js.in.PwJsParamAbilityManager;
import com.pw.sdk.core.web.ability.js.in.PwJsParamCloudDeviceList;
import com.pw.sdk.core.web.ability.js.in.PwJsParamHelpFAQ;
import com.pw.sdk.core.web.ability.js.in.PwJsParamNotifyAbilityOrderCreated;
import com.pw.sdk.core.web.ability.js.in.PwJsParamOpenAbilityTrial;
import com.pw.sdk.core.web.ability.js.in.PwJsParamSaveToAlbum;
import com.pw.sdk.core.web.ability.js.in.PwJsParamSetTitleBarVisible;
import com.pw.sdk.core.web.ability.js.in.PwJsParamTimeScaleList;
import com.pw.sdk.core.web.ability.js.in.PwJsParamTimeScalePlay;
import com.pw.sdk.core.web.ability.js.in.PwJsWebUrlProtocol;

import app.storage.FilePaths;

import navigation.ActivityNavigator;

import appcontext.AppContextHolder;

import util.BooleanUtil;

import collection.ListUtils;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract, so each web page uses a subclass; subclasses can change the two support hooks
 * and the empty callbacks such as openTrialPage and setTitleBarVisible.
 */
public abstract class JsBridgeWebViewClient extends PwCommonWebViewClient {

    private static final String TAG = "PwCommonWebViewClientImpl";

    /**
     * Format string with one positional slot; String.format(API_VERSION, "x") yields
     * "Android.x.001".
     */
    public static final String API_VERSION = "Android.%1$s.001";
    private static final String MOBILE_PUSH_PARAM = "account=%1$s&account_id=%2$d&nickname=%3$s&lan=%4$s&region=%5$s&zone=%6$d&app_id=%7$d&app_version=%8$d&server=%9$s&key=%10$s";
    static final String MOBILE_PUSH_URL = "https://open.vendor.example/MobilePush/Test";
    /**
     * Query-string template for the help and FAQ page; buildHelpFaqParam fills its twelve
     * positional slots in this order and inserts each value verbatim.
     */
    static final String NetHelpParam = "name=%1$s&user_id=%2$s&key=%3$s&app_id=%4$s&region=%5$s&category=%6$s&lan=%7$s&app_version=%8$s&device_info_list=%9$s&anchor=%10$s&scenes=%11$s&extra=%12$s";

    /**
     * Host activity, used as context for strings, toasts, dialogs, stored settings and every
     * screen launch; onCloseEvent finishes it.
     */
    final FragmentActivity mFragmentActivity;
    /**
     * Page host that jumpFeedBack, jumpVPlusPage, jumpAppHelpPage and jumpWorkOrder tell to finish
     * or reload after they open a native screen.
     */
    WebPageHost delegate;

    /**
     * Current device for calls that carry no device of their own (jsJumpNoSolar, jsClickUseSolar,
     * jsJumpDevicePirTest). It is 0 unless set by the three-argument constructor or setDeviceId,
     * and it is overwritten whenever a diagnosis call resolves a device by MAC.
     */
    int deviceId;
    // 诊断告警功能实现-是否正在执行
    boolean isImplDevAlarmDiagnose;

    /**
     * Leaves deviceId at 0, so device-bound calls use 0 until setDeviceId or a diagnosis call sets
     * a real id.
     */
    public JsBridgeWebViewClient(FragmentActivity activity, WebPageHost delegate) {
        mFragmentActivity = activity;
        this.delegate = delegate;
    }

    /**
     * Binds the client to one device from the start, so solar and PIR-test calls target it without
     * a further setDeviceId.
     */
    public JsBridgeWebViewClient(FragmentActivity activity, int deviceId, WebPageHost delegate) {
        mFragmentActivity = activity;
        this.deviceId = deviceId;
        this.delegate = delegate;
    }

    /**
     * h5能力体验页面. 默认关闭.
     * @return 是否打开.
     */
    public boolean isSupportOpenTrialPage() {
        // Returning false keeps openTrialPage out of the supported set, so the page's trial
        // request is dropped before dispatch. A subclass returning true should also override
        // openTrialPage, which is empty here.
        return false;
    }

    /**
     * 修改标题栏是否可见. 默认打开.
     * @return 是否打开.
     */
    public boolean isSupportSetTitleBarVisible() {
        // Returning true lets setTitleBarVisible through the gate; the request then reaches
        // setTitleBarVisible, which does nothing unless a subclass overrides it.
        return true;
    }

    /**
     * Builds the JSON array for jsGetCloudDeviceList. Owner devices, optionally filtered by
     * ability, are checked in parallel, and only those whose cloud state is 1 are converted and
     * returned, in the owner list's order. The calling thread blocks until every per-device task
     * has counted down the latch. Example: with three devices where only the second reports state
     * 1, the result is a one-element array holding the second device.
     */
    private static String getCloudDeviceList2(int abilityCode) {
        long beginTime = SystemClock.elapsedRealtime();
        final List<PwDevice> allDevice = DataRepoDevices.getInstance().getOwnerDeviceList();
        // An abilityCode of 0 or below means no filter. Otherwise each device whose support value
        // for that code is not exactly 1 is removed from the list before any task starts.
        if (abilityCode > 0) {
            allDevice.removeIf(device -> lacksAbility(abilityCode, device));
        }
        final List<PwJsDevice> cloudDeviceList = new ArrayList<>();
        if (!ListUtils.isEmpty(allDevice)) {
            // A concurrent map is used because the per-device tasks write from separate threads.
            // It is keyed by device so the results can be read back in list order.
            ConcurrentHashMap<PwDevice, PwJsDevice> deviceMap = new ConcurrentHashMap<>();

            // One count per device; each task counts down once after deciding, so await returns
            // only when all tasks have run.
            CountDownLatch latch = new CountDownLatch(allDevice.size());

            for (final PwDevice item : allDevice) {
                ThreadExeUtil.execGlobal("Cloud-" + item.getMac(), new Runnable() {
                    @Override
                    public void run() {
                        int deviceId = item.getDeviceId();
                        // The cached state is used first. A live query follows only when the cache
                        // gives -1 for a device that is not 4G or only supports third-party 4G
                        // cards, so other 4G devices with an unknown cache state stay at -1 and
                        // are left out.
                        int cloudStatus = PwSdkManager.getInstance().getCloudStateFromCache(deviceId);
                        // 缓存状态未知, 且非4G设备或仅支持三方4G卡时, 使用实时数据判断
                        if (cloudStatus == -1
                                && (!item.isSupport4g()
                                || item.isSupportOnlyThird4gCard())) {
                            cloudStatus = PwSdkManager.getInstance().getCloudState(deviceId);
                        }
                        // H5只想要开通云存储的
                        if (cloudStatus == 1) {
                            // The firmware version comes only from cache. PwJsDevice.convert may
                            // return null, and such a device is not added.
                            String deviceVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                            PwJsDevice deviceInfo = PwJsDevice.convert(item, deviceVersion);
                            if (deviceInfo != null) {
                                deviceMap.put(item, deviceInfo);
                            }
                        }
                        latch.countDown();
                    }
                });
            }

            //等待所有任务结束
            try {
                // If the wait is interrupted it is abandoned, and only the tasks that have already
                // finished contribute to the result.
                latch.await();
            } catch (InterruptedException e) {
                Logger.exception("[PwCommonWebViewClientImpl]getCloudDeviceList() await interrupt.", e);
            }

            // deviceMap保存到list
            for (PwDevice item : allDevice) {
                PwJsDevice value = deviceMap.get(item);
                if (value != null) {
                    cloudDeviceList.add(value);
                }
            }
        }
        // An empty list, including the no-devices case, serializes to an empty JSON array "[]".
        final String resultString = new Gson().toJson(cloudDeviceList);
        long endTime = SystemClock.elapsedRealtime();
        Logger.info("[PwCommonWebViewClientImpl]getCloudDeviceList() device size=["
                + ListUtils.size(allDevice)
                + "], cloud size=[" + ListUtils.size(cloudDeviceList) + "]"
                + ", abilityCode=[" + abilityCode + "]"
                + ", spend=[" + (endTime - beginTime) + "ms].");
        return resultString;
    }

    /**
     * Only a support value of exactly 1 counts as having the ability; 0, negatives or any other
     * value mark the device for removal.
     */
    private static boolean lacksAbility(int abilityCode, PwDevice item) {
        return item.isSupportAbility(abilityCode) != 1;
    }

    /**
     * Builds the help-page query string. Each field the page sent is kept, and only a null field
     * falls back to a default, so an empty string from the page stays empty. The twelve values
     * then go into NetHelpParam in template order. Example: a request naming only category "Guide"
     * gets the server name, user id, a fresh web key, app id 204, the locale's country and
     * language, the version code, the device JSON, empty anchor and scenes, the default extra, and
     * "Guide".
     */
    private static String buildHelpFaqParam(PwJsParamHelpFAQ paramHelpFAQBean, FragmentActivity activity) {
        // 初始化参数
        String name = paramHelpFAQBean.getName();
        // The default name comes from the logged-in user's server name in AppClient.
        name = name == null ? AppClient.getInstance().getUserServerName() : name;
        String userId = paramHelpFAQBean.getUser_id();
        userId = userId == null ? String.valueOf(AppClient.getInstance().getUserId()) : userId;
        String key = paramHelpFAQBean.getKey();
        key = key == null ? BizWeb.genWebKey() : key;
        String appId = paramHelpFAQBean.getApp_id();
        appId = appId == null ? String.valueOf(204) : appId;
        String region = paramHelpFAQBean.getRegion();
        region = region == null ? Locale.getDefault().getCountry() : region;
        String category = paramHelpFAQBean.getCategory();
        category = category == null ? "FAQ" : category;
        String lang = paramHelpFAQBean.getLan();
        lang = lang == null ? Locale.getDefault().getLanguage() : lang;
        String anchor = paramHelpFAQBean.getAnchor();
        anchor = anchor == null ? "" : anchor;
        String app_version = paramHelpFAQBean.getApp_version();
        // The default app version is the numeric version code of the host activity's package,
        // turned into a string.
        app_version = app_version == null ? String.valueOf(AppVersionProvider.getVersionCode(activity)) : app_version;
        String device_info = paramHelpFAQBean.getDevice_info_list();
        // The default device list covers all devices, shared ones included, in the format built by
        // getDeviceInfo.
        device_info = device_info == null ? getDeviceInfo(DataRepoDevices.getInstance().getDeviceList()) : device_info;
        // The default extra is "{}" when no last-bind UUID is stored. Otherwise it is a JSON
        // object carrying that UUID under distributionNetworkFailureUuid.
        JsonObject extraObject = new JsonObject();
        // 意见反馈界面若带有一键对网失败的uuid则添加
        String uuid = BizSpConfig.getLastBindDeviceUuid(activity);
        // An empty or null stored UUID adds nothing, so the extra stays an empty object.
        if (!TextUtils.isEmpty(uuid)) {
            extraObject.addProperty("distributionNetworkFailureUuid", uuid);
        }
        String extra = paramHelpFAQBean.getExtra();
        extra = extra == null ? extraObject.toString() : extra;
        String scenes = paramHelpFAQBean.getScenes();
        scenes = scenes == null ? "" : scenes;

        // 构建结果
        return String.format(NetHelpParam, name, userId, key, appId, region, category, lang, app_version, device_info, anchor, scenes, extra);
    }

    /**
     * 在后台线程发送推送请求并等待结果.
     * @return 0 成功, 1 失败
     */
    private Integer requestMobilePushCode(String params) {
        // Hands the params, the one-slot result array and the latch to MobilePushTask on a global
        // thread. This thread then waits on the latch with no time limit.
        CountDownLatch latch = new CountDownLatch(1);
        // Preset to 1, so if the latch is released without the task writing a code, or the wait is
        // interrupted, the call reports 1.
        int[] result = {1};
        ThreadExeUtil.execGlobal("mobile_push", new MobilePushTask(this, params, result, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result[0];
    }

    /**
     * Maps each device's MAC to a seven-string JSON array: id, name, cached Wi-Fi firmware version
     * or empty, device param, server code, on or off, share or owner. Example: an online owned
     * device 12 named Cam with no cached Wi-Fi info gives
     * ["12","Cam","",param,server,"on","owner"]. A repeated MAC replaces the earlier entry, and an
     * empty list gives "{}".
     */
    public static String getDeviceInfo(List<PwDevice> allDevices){
        JSONObject deviceInfoObject = new JSONObject();
        for (int i = 0; i < allDevices.size(); i++) {
            ArrayList<String> array = new ArrayList<>();
            int cacheDeviceId = allDevices.get(i).getDeviceId();
            array.add(cacheDeviceId + "");
            array.add(allDevices.get(i).getDeviceName());
            // Wi-Fi info is read only from the SDK cache, so a device never queried contributes an
            // empty version string.
            PwModDevWifiInfo wifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(cacheDeviceId);
            if (wifiInfo == null) {
                array.add("");
            } else {
                array.add(wifiInfo.getVersion());
            }
            array.add("" + allDevices.get(i).getDeviceParam());
            array.add(allDevices.get(i).getServerCode());
            // Online state and sharing are sent as the words on/off and share/owner, not as
            // booleans.
            String online = (allDevices.get(i).isOnline()) ? "on" : "off";
            array.add(online);
            String sharedPri = (allDevices.get(i).isShared()) ? "share" : "owner";
            array.add(sharedPri);
            JSONArray jsonArray = new JSONArray(array);
            try {
                deviceInfoObject.put(allDevices.get(i).getMac(), jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return deviceInfoObject.toString();
    }

    /**
     * Runs the log mail sender with the host activity as context; sendCallDeviceLog calls it on a
     * global thread.
     */
    private void sendDeviceLogMail(){
        LogMailUtil.send(mFragmentActivity);
    }

    /**
     * Shows a waiting tip, then sets the privacy mask on a global thread and closes the tip
     * whatever the outcome. On success the local copy is stored and a BusDevSettingEvent is posted
     * on the default EventBus; on failure an operation-failed toast is shown.
     */
    private void setDevicePrivacyMaskAsync(final int deviceId, final boolean enable) {
        DialogTimedTip.getInstance().postShow(mFragmentActivity);

        ThreadExeUtil.execGlobal("setDevicePrivacyMask-" + deviceId, new Runnable() {
            @Override
            public void run() {
                int userId = AppClient.getInstance().getUserId();
                // true maps to 1 and false to 0, both for the device call and for the stored copy
                // that the diagnosis and the privacy dialog read back.
                int privacyMask = enable ? 1 : 0;
                boolean result = PwSdk.PwModuleDevice.setDevicePrivacyMask(deviceId, userId, privacyMask);
                Logger.info(TAG + " [devAlarmDiagnosis] setDevicePrivacyMask - deviceId: " + deviceId
                        + ", enable: " + enable + ", result: " + result);
                DialogTimedTip.getInstance().postClose();
                if (result) {
                    BizSpConfig.setPrivacyMask(mFragmentActivity, deviceId, privacyMask);
                    // 状态改变, 通知下
                    EventBus.getDefault().post(new BusDevSettingEvent<>(20, deviceId, 9));
                } else {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.operation_failed);
                }
            }
        });
    }

    /**
     * 构造主界面用来获取设备列表的数据协议
     * 共享的设备尽量拒绝
     */
    public String getDeviceInfoList() {
        // Only owner devices are listed. Each gets its cached firmware version, and devices that
        // convert to null are skipped, so the page can see fewer entries than the owner list
        // holds.
        final List<PwDevice> allDevice = DataRepoDevices.getInstance().getOwnerDeviceList();
        final List<PwJsDevice> deviceArray = new ArrayList<>();
        for (PwDevice item : allDevice) {
            int cacheDeviceId = item.getDeviceId();
            String deviceVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(cacheDeviceId);
            PwJsDevice deviceInfo = PwJsDevice.convert(item, deviceVersion);
            if (deviceInfo == null) {
                continue;
            }
            deviceArray.add(deviceInfo);
        }
        return new Gson().toJson(deviceArray);
    }

    /**
     * 提供同上一次设备列表查询相同的接口。
     * 共享的设备网页需要忽略掉
     */
    public String getDeviceListForAbilityMall() {
        // Maps each MAC to a six-item array: id string, name, cached version, product, server
        // code, online flag. Shared devices, offline devices and devices with no cached version
        // are skipped, so the online flag in the output is always true. An empty device list gives
        // "{}".
        List<PwDevice> pwDeviceList = DataRepoDevices.getInstance().getDeviceList();
        JSONObject retJsonObj = new JSONObject();
        // One try block spans the whole loop, so an exception stops it, and the entries already
        // added are still returned.
        try {
            for (PwDevice device : pwDeviceList) {
                if (device.isShared()) {
                    continue;
                }
                if (!device.isOnline()) {
                    continue;
                }
                String version;
                int deviceId = device.getDeviceId();
                version = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                if (version == null) {
                    continue;
                }
                JSONArray dataArray = new JSONArray();
                dataArray.put("" + deviceId);
                dataArray.put(device.getDeviceName());
                dataArray.put(version);
                dataArray.put(ProductUtil.getProduct(device.getDeviceParam()));
                dataArray.put(device.getServerCode());
                dataArray.put(device.isOnline());
                retJsonObj.put(device.getMac(), dataArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceLog.trace("[PwCommonWebViewClientImpl]getDeviceListForAbilityMall return: " + retJsonObj);
        return retJsonObj.toString();
    }

    /**
     * Collects an alarm diagnosis for one owned low-power device named by deviceUUID and returns
     * it as JSON. It returns an empty string when the params, MAC or device are missing, or when
     * the device is shared or not low power. Yes/no facts are encoded as 1 for yes and 2 for no.
     * The calling thread blocks, with no timeout, until the background query finishes.
     */
    String implJsGetDiagnosisAlarm(JSONObject paramsJson) {
        Logger.info(TAG + " [devAlarmDiagnosis] implJsGetDiagnosisAlarm - START!START!"
                + ", isImplDevAlarmDiagnose: " + isImplDevAlarmDiagnose + "\n"
                + ", paramsJson: " + paramsJson);
        // Every rejection returns an empty string rather than null. The device-missing and
        // device-state rejections also show a not-supported toast on the UI thread.
        if (paramsJson == null) {
            return "";
        }
        String devMac = paramsJson.optString("deviceUUID");
        if (TextUtils.isEmpty(devMac)) {
            Logger.warn(TAG + " [devAlarmDiagnosis] implJsGetDiagnosisAlarm - devMac is empty");
            return "";
        }
        // The device is looked up by the MAC string the page sent, not by the deviceId field.
        PwDevice device = DataRepoDevices.getInstance().getDevice(devMac);
        if (device == null) {
            Logger.warn(TAG + " [devAlarmDiagnosis] implJsGetDiagnosisAlarm - get device is NULL, by devMac");
            String hintStr = mFragmentActivity.getString(R.string.tip_device_prefix)
                    + mFragmentActivity.getString(R.string.tip_not_supported);
            ToastUtils.showToastOnUiThread(mFragmentActivity, hintStr);
            return "";
        }
        final int deviceId = device.getDeviceId();
        // Stored before the state check, so even a rejected shared or non-low-power device becomes
        // the current deviceId for later solar and PIR-test calls.
        this.deviceId = deviceId;
        if (device.isShared() || !device.isLowPower()) {
            Logger.warn(TAG + " [devAlarmDiagnosis] implJsGetDiagnosisAlarm - device state not match"
                    + ", deviceId: " + deviceId
                    + ", devMac: " + devMac + "\n"
                    + ", isOnline: " + device.isOnline()
                    + ", isDifServer: " + device.isDifServer()
                    + ", isShared: " + device.isShared()
                    + ", isLowPower: " + device.isLowPower());
            String hintStr = mFragmentActivity.getString(R.string.tip_device_prefix)
                    + mFragmentActivity.getString(R.string.tip_not_supported);
            ToastUtils.showToastOnUiThread(mFragmentActivity, hintStr);
            return "";
        }

        // 通知开始实现
        isImplDevAlarmDiagnose = true;
        // 重置跳转页面标记
        DataRepoDeviceSetting.getInstance().setJsJumpDevSettingPage(-1);

        // Fields known without a device round trip are filled on this thread. Rejected devices
        // never reach this point, so deviceType is always 1 here.
        final ModDevAlarmDiagnoseInfo diagnoseInfo = new ModDevAlarmDiagnoseInfo();
        diagnoseInfo.deviceId = deviceId;
        diagnoseInfo.deviceUUID = devMac;
        diagnoseInfo.online = device.isOnline() ? 1 : 2;
        diagnoseInfo.deviceType = device.isLowPower() ? 1 : 2;

        /* 通知权限 */
        NotificationManagerCompat compat = NotificationManagerCompat.from(mFragmentActivity);
        // 1 when the system reports notifications enabled for this app, otherwise 2.
        diagnoseInfo.pushPermission = compat.areNotificationsEnabled() ? 1 : 2;

        // 异步获取告警状态
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ThreadExeUtil.execGlobal("implJsGetDiagnosisAlarm-" + devMac, new Runnable() {
            @Override
            public void run() {
                // When the device returns no alarm state, none of the detection, plan, mode,
                // snooze, privacy or zone fields are filled. The JSON then holds only the fields
                // set before this task.
                PwModAlarmState devSetAlarm = PwSdkManager.getInstance().getAlarmState(deviceId, device);
                if (devSetAlarm != null) {
                    // 更新设备后台设置的告警状态
                    DataRepoDeviceSetting.getInstance().setAlarmState(devSetAlarm);

                    // Both values are bit sets read through AiDetectBitUtil. Bits 0 to 3 feed the
                    // Human, Vehicle, Animal and Other fields, and those four are written only
                    // when at least one bit is set.
                    int motionAiSet = devSetAlarm.getMotionAiSet();
                    int motionAiPushSet = devSetAlarm.getMotionAiPushSet();
                    /* 告警检测 - 检测告警  */
                    diagnoseInfo.lowpowerDetectAlarm = (devSetAlarm.isMotionDetectEnable()) ? 1 : 2;
                    // Example: motionAiSet 5 (bits 0 and 2) gives AI 1, Human 1, Vehicle 2, Animal
                    // 1, Other 2. A value with no bits set writes only the AI field, as 2.
                    diagnoseInfo.lowpowerDetectAI = AiDetectBitUtil.isAnyEnabled(motionAiSet) ? 1 : 2;
                    if (diagnoseInfo.lowpowerDetectAI == 1) {
                        diagnoseInfo.lowpowerDetectHuman = AiDetectBitUtil.isEnabled(motionAiSet, 0) ? 1 : 2;
                        diagnoseInfo.lowpowerDetectVehicle = AiDetectBitUtil.isEnabled(motionAiSet, 1) ? 1 : 2;
                        diagnoseInfo.lowpowerDetectAnimal = AiDetectBitUtil.isEnabled(motionAiSet, 2) ? 1 : 2;
                        diagnoseInfo.lowpowerDetectOther = AiDetectBitUtil.isEnabled(motionAiSet, 3) ? 1 : 2;
                    }
                    /* 告警检测 - 接收通知 */
                    diagnoseInfo.lowpowerAlarmNotification = (devSetAlarm.isMotionAlarmEnable()) ? 1 : 2;
                    // Same bit reading as the detection set, applied to the push set for the
                    // notification fields.
                    diagnoseInfo.lowpowerAlarmNoticeAI = AiDetectBitUtil.isAnyEnabled(motionAiPushSet) ? 1 : 2;
                    if (diagnoseInfo.lowpowerAlarmNoticeAI == 1) {
                        diagnoseInfo.lowpowerAlarmHuman = AiDetectBitUtil.isEnabled(motionAiPushSet, 0) ? 1 : 2;
                        diagnoseInfo.lowpowerAlarmVehicle = AiDetectBitUtil.isEnabled(motionAiPushSet, 1) ? 1 : 2;
                        diagnoseInfo.lowpowerAlarmAnimal = AiDetectBitUtil.isEnabled(motionAiPushSet, 2) ? 1 : 2;
                        diagnoseInfo.lowpowerAlarmOther = AiDetectBitUtil.isEnabled(motionAiPushSet, 3) ? 1 : 2;
                    }
                    /* 告警检测 - 接收通知 - 灵敏度 */
                    diagnoseInfo.lowpowerAlarmSensitivity = devSetAlarm.getMotionAlarmLevel();
                    /* 告警检测 - 接收通知 - 间隔 */
                    diagnoseInfo.lowpowerAlarmInterval = devSetAlarm.getMotionPushInterval();
                    /* 布撤防计划 - 检测告警 */
                    PwModScheduleList scheduleMotionDetect = PwSdk.PwModuleDevice.getScheduleList(deviceId);
                    // The plan field is 1 when the schedule list has entries and 2 when it is
                    // empty, and it stays unset when the SDK returns no list.
                    if (scheduleMotionDetect != null && scheduleMotionDetect.getScheduleList() != null) {
                        diagnoseInfo.lowpowerDetectPlan = !scheduleMotionDetect.getScheduleList().isEmpty() ? 1 : 2;
                    }
                    /* 布撤防计划 - 接收通知 */
                    PwModScheduleList schedulePush = PwSdk.PwModuleDevice.getPushScheduleList(deviceId);
                    if (schedulePush != null && schedulePush.getScheduleList() != null) {
                        diagnoseInfo.lowpowerAlarmPlan = !schedulePush.getScheduleList().isEmpty() ? 1 : 2;
                    }
                    /* 支持低功耗工作模式 */
                    diagnoseInfo.lowpowerSupWorkMode = BizFirmwareAbility.isSupportPowerSavingMode(device) ? 1 : 2;
                    // Work-mode details are queried only when power-saving mode is supported, and
                    // a null work mode leaves them unset.
                    if (diagnoseInfo.lowpowerSupWorkMode == 1) {
                        PwDeviceWorkMode devWorkMode = PwSdk.PwModuleDevice.getDevWorkMode(deviceId);
                        if (devWorkMode != null) {
                            /* 低功耗工作模式 */
                            diagnoseInfo.lowpowerWorkMode = devWorkMode.getWorkMode();
                            /* 持续休眠时长 */
                            diagnoseInfo.lowpowerWorkModeSleep = devWorkMode.getSleepDuration();
                            /* TF卡持续录制时长 */
                            diagnoseInfo.lowpowerWorkModeTFCardTime = devWorkMode.getTfRecordDuration();
                            /* 云存储持续录制时长 */
                            diagnoseInfo.lowpowerWorkModeCloudTime = devWorkMode.getCloudRecordDuration();
                        }
                    }
                    /* 设备版本限制-是否支持告警小睡 */
                    String version = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                    diagnoseInfo.lowpowerSupAlarmSleep = BizFirmwareAbility.isSupportAlarmSnooze(version) ? 1 : 2;
                    if (diagnoseInfo.lowpowerSupAlarmSleep == 1) {
                        /* 支持时才去获取告警小睡是否开启 */
                        boolean snoozeState = PwSdkManager.getInstance().getSnoozeAlarmState(deviceId);
                        /* 告警小睡 */
                        diagnoseInfo.lowpowerAlarmSleep = snoozeState ? 1 : 2;
                    }
                    /* 隐私模式 （是否支持） */
                    diagnoseInfo.lowpowerSuPrivateMode = BizFirmwareAbility.isSupportPrivacyMask(version) ? 1 : 2;
                    // Privacy state comes from the locally stored mask, the same value
                    // setDevicePrivacyMaskAsync writes, not from a device query.
                    if (diagnoseInfo.lowpowerSuPrivateMode == 1) {
                        /* 隐私模式（是否开启） */
                        diagnoseInfo.lowpowerPrivateMode = BizSpConfig.getPrivacyMask(mFragmentActivity, deviceId) == 1 ? 1 : 2;
                    }
                    /* 设备版本限制-是否支持告警区域 */
                    diagnoseInfo.lowpowerSupAlarmArea = BizFirmwareAbility.isSupportAlarmZone(device, version) ? 1 : 2;
                    if (diagnoseInfo.lowpowerSupAlarmArea == 1) {
                        /* 支持时才去获取告警区域设置 */
                        List<PwModAlarmZone> alarmZones = PwSdkManager.getInstance().getAlarmZones(deviceId);
                        Logger.info(TAG + " [devAlarmDiagnosis] implJsGetDiagnosisAlarm - alarmZones: " + alarmZones);

                        // 存在已启用且点位有效的区域即为true
                        boolean isEnable = false;
                        // Example: zones [disabled, enabled with invalid points, enabled with
                        // valid points] stop at the third and give 1; an empty list, a null list
                        // or no valid enabled zone gives 2.
                        if (alarmZones != null && !alarmZones.isEmpty()) {
                            for (PwModAlarmZone item : alarmZones) {
                                if (item.isEnable() && item.checkPoints()) {
                                    isEnable = true;
                                    break;
                                }
                            }
                        }
                        /* 告警区域 */
                        diagnoseInfo.lowpowerAlarmArea = isEnable ? 1 : 2;
                    }
                }

                // Counted down after both the filled path and the no-alarm-state path, which
                // releases the caller waiting below.
                countDownLatch.countDown();
            }
        });

        // 结果处理
        try {
            // On success the flag is cleared and the serialized info returned. An interrupt or a
            // failure in toJsonStr goes to the catch, which also clears the flag and returns an
            // empty string.
            countDownLatch.await();
            String resStr = diagnoseInfo.toJsonStr();
            isImplDevAlarmDiagnose = false;
            Logger.info(TAG + " [devAlarmDiagnosis] implJsGetDiagnosisAlarm - NORMAL EDN!END"
                    + ", resStr: " + (resStr != null ? "not null" : "is null") + "\n"
                    + ", diagnoseInfo: " + diagnoseInfo);
            return resStr;
        } catch (Exception e) {
            Logger.error(TAG + " [devAlarmDiagnosis] implJsGetDiagnosisAlarm - countDownLatch Exception: " + e);
            isImplDevAlarmDiagnose = false;
            Logger.info(TAG + " [devAlarmDiagnosis] implJsGetDiagnosisAlarm - ABNORMAL EDN!END");
            return "";
        }
    }

    /**
     * js 跳转到App对应的设置页面
     */
    void implPsJumpDeviceSettingPage(JSONObject paramsJson) {
        // Opens the native settings screen or dialog chosen by the page number, after the same
        // device lookup and checks as implJsGetDiagnosisAlarm. The device id and page number are
        // written to DataRepoDeviceSetting before any screen is launched.
        Logger.info(TAG + " [devAlarmDiagnosis] implPsJumpDeviceSettingPage - call"
                + ", isImplDevAlarmDiagnose: " + isImplDevAlarmDiagnose + "\n"
                + ", paramsJson: " + paramsJson);
        // 页面设置重置
        DataRepoDeviceSetting.getInstance().setJsJumpDevSettingPage(-1);
        // The marker has already been reset to -1, so every return before the page number is read
        // leaves no page marker set.
        if (paramsJson == null) {
            return;
        }
        String devMac = paramsJson.optString("deviceUUID");
        if (TextUtils.isEmpty(devMac)) {
            Logger.warn(TAG + " [devAlarmDiagnosis] implPsJumpDeviceSettingPage - devMac is empty");
            return;
        }
        PwDevice device = DataRepoDevices.getInstance().getDevice(devMac);
        if (device == null) {
            Logger.warn(TAG + " [devAlarmDiagnosis] implPsJumpDeviceSettingPage - get device is NULL, by devMac");
            String hintStr = mFragmentActivity.getString(R.string.tip_device_prefix)
                    + mFragmentActivity.getString(R.string.tip_not_supported);
            ToastUtils.showToastOnUiThread(mFragmentActivity, hintStr);
            return;
        }
        final int deviceId = device.getDeviceId();
        this.deviceId = deviceId;
        if (device.isShared() || !device.isLowPower()) {
            Logger.warn(TAG + " [devAlarmDiagnosis] implPsJumpDeviceSettingPage - device state not match"
                    + ", deviceId: " + deviceId
                    + ", devMac: " + devMac + "\n"
                    + ", isOnline: " + device.isOnline()
                    + ", isDifServer: " + device.isDifServer()
                    + ", isShared: " + device.isShared()
                    + ", isLowPower: " + device.isLowPower());
            String hintStr = mFragmentActivity.getString(R.string.tip_device_prefix)
                    + mFragmentActivity.getString(R.string.tip_not_supported);
            ToastUtils.showToastOnUiThread(mFragmentActivity, hintStr);
            return;
        }

        // optInt gives 0 when page is missing or not a number, so such a call opens the detection
        // settings.
        int page = paramsJson.optInt("page");
        /* 页面设置同步 */
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
        // Stored before the switch, so the value is in place when any launched screen starts.
        DataRepoDeviceSetting.getInstance().setJsJumpDevSettingPage(page);
        /* 各个页面跳转 */
        switch (page) {
            // Pages 0 to 9 are handled. Any other number shows a toast and resets the marker to
            // -1. Cases 2, 7, 8 and 9 first check firmware or device support and show a
            // not-supported toast when it is missing.
            case 0:
                // 告警通知-检测设置
                ActivityNavigator.start(mFragmentActivity, ActivityDetectSetting.class);
                break;
            case 1:
                // 告警通知-通知设置
                ActivityNavigator.start(mFragmentActivity, ActivityNotificationSetting.class);
                break;
            case 2: {
                // 告警区域设置
                String version = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                // Alarm-zone support depends on both the device and its cached firmware version.
                if (!BizFirmwareAbility.isSupportAlarmZone(device, version)) {
                    String hintStr = mFragmentActivity.getString(R.string.tip_device_prefix)
                            + mFragmentActivity.getString(R.string.tip_not_supported);
                    ToastUtils.showToastOnUiThread(mFragmentActivity, hintStr);
                    return;
                }
                // This screen receives the device id through an intent extra as well.
                Intent intent = new Intent(mFragmentActivity, ActivityAlarmZoneSetting.class);
                intent.putExtra("deviceId", deviceId);
                mFragmentActivity.startActivity(intent);
            }
            break;
            case 3:
                // 告警灵敏度
                ActivitySensitiveSetting.start(mFragmentActivity, deviceId);
                break;
            // Cases 4 and 6 open the same schedule list and differ only in the setting type stored
            // just before: 1 here, 2 for notification plans.
            case 4:
                // 检测计划
                DataRepoSchedule.getInstance().setSettingType(1);
                ActivityNavigator.start(mFragmentActivity, ActivityScheduleList.class);
                break;
            case 5:
                // 通知间隔
                ActivityNavigator.start(mFragmentActivity, ActivityPushInterval.class);
                break;
            case 6:
                // 通知计划
                DataRepoSchedule.getInstance().setSettingType(2);
                ActivityNavigator.start(mFragmentActivity, ActivityScheduleList.class);
                break;
            // Power-saving support is judged from the device alone, without a firmware version.
            case 7: {
                // 环境模式/工作模式
                if (!BizFirmwareAbility.isSupportPowerSavingMode(device)) {
                    String hintStr = mFragmentActivity.getString(R.string.tip_device_prefix)
                            + mFragmentActivity.getString(R.string.tip_not_supported);
                    ToastUtils.showToastOnUiThread(mFragmentActivity, hintStr);
                    return;
                }
                ActivityWorkMode.start(mFragmentActivity, deviceId);
            }
            break;
            case 8: {
                // 告警小睡
                String version = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                if (!BizFirmwareAbility.isSupportAlarmSnooze(version)) {
                    String hintStr = mFragmentActivity.getString(R.string.tip_device_prefix)
                            + mFragmentActivity.getString(R.string.tip_not_supported);
                    ToastUtils.showToastOnUiThread(mFragmentActivity, hintStr);
                    return;
                }
                // 根据告警小睡状态直接显示弹框
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                // The snooze state is read on a global thread behind a waiting tip. The tip is
                // closed and the dialog shown back on the UI thread: the close dialog when snooze
                // is on, the setting dialog otherwise.
                ThreadExeUtil.execGlobal("getSnoozeAlarmState", new Runnable() {
                    @Override
                    public void run() {
                        boolean getSnoozeStatus = PwSdkManager.getInstance().getSnoozeAlarmState(deviceId);
                        Logger.info(TAG + " [devAlarmDiagnosis] implPsJumpDeviceSettingPage - getSnoozeAlarmState: " + getSnoozeStatus);
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogTimedTip.getInstance().postClose();
                                if (getSnoozeStatus) {
                                    SnoozeAlarmCloseDialog.create().setDeviceId(deviceId).postShow(mFragmentActivity);
                                } else {
                                    // The setting dialog is shown through an explicit fragment
                                    // transaction with a fade transition, under the tag given to
                                    // show.
                                    DialogFragment dialog = SnoozeAlarmSettingDialog.create(mFragmentActivity).setDeviceId(deviceId);
                                    FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                    dialog.show(ft, "DialogSnoozeAlarmClose");
                                }
                            }
                        });
                    }
                });
            }
            break;
            case 9: {
                // 隐私设置
                String version = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                if (!BizFirmwareAbility.isSupportPrivacyMask(version)) {
                    String hintStr = mFragmentActivity.getString(R.string.tip_device_prefix)
                            + mFragmentActivity.getString(R.string.tip_not_supported);
                    ToastUtils.showToastOnUiThread(mFragmentActivity, hintStr);
                    return;
                }
                // The dialog follows the locally stored mask: 1 offers to turn privacy mode off,
                // and any other value offers to turn it on. Confirming calls
                // setDevicePrivacyMaskAsync with the opposite state.
                int privacyMask = BizSpConfig.getPrivacyMask(mFragmentActivity, deviceId);
                Logger.info(TAG + " [devAlarmDiagnosis] implPsJumpDeviceSettingPage - getPrivacyMask: " + privacyMask);
                // 隐私模式已开启时提示关闭, 否则提示开启
                AlertConfirmOrCancelDialog alertDialog = AlertConfirmOrCancelDialog.newInstance();
                // Cancelable, so dismissing the dialog leaves the mask unchanged.
                alertDialog.setCancelable(true);
                if (privacyMask == 1) {
                    alertDialog.setShowNoMoreReminders(false)
                            .setTitleText(mFragmentActivity.getString(R.string.privacy_mode_title))
                            .setContentText(mFragmentActivity.getString(R.string.privacy_mode_close_tip))
                            .setConfirmText(mFragmentActivity.getString(R.string.privacy_mode_close_confirm))
                            .setConfirmListener(new AlertConfirmOrCancelDialog.OnConfirmListener() {
                                @Override
                                public void onclick(boolean isChekcd) {
                                    setDevicePrivacyMaskAsync(deviceId, false);
                                }
                            })
                            .postShow(mFragmentActivity);
                } else {
                    alertDialog.setShowNoMoreReminders(false)
                            .setTitleText(mFragmentActivity.getString(R.string.privacy_mode_title))
                            .setContentText(mFragmentActivity.getString(R.string.privacy_mode_open_tip))
                            .setConfirmText(mFragmentActivity.getString(R.string.privacy_mode_open_confirm))
                            .setConfirmListener(new AlertConfirmOrCancelDialog.OnConfirmListener() {
                                @Override
                                public void onclick(boolean isChekcd) {
                                    setDevicePrivacyMaskAsync(deviceId, true);
                                }
                            })
                            .postShow(mFragmentActivity);
                }
            }
            break;
            default:
                ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_not_supported);
                DataRepoDeviceSetting.getInstance().setJsJumpDevSettingPage(-1);
                break;
        }
    }

    /**
     * Whitelist gate for both dispatchers. An empty or unknown name returns false and the call is
     * ignored. Most names are always allowed, while setTitleBarVisible and openTrialPage defer to
     * the overridable hooks.
     */
    @Override
    public boolean isSupportJsBridgeMethod(@PwJsBridgeMethodDef String methodName) {
        if (TextUtils.isEmpty(methodName)) {
            Logger.warn("PwCommonWebViewClientImpl isSupportJsBridgeMethod - method is empty");
            return false;
        }
        boolean result = false;
        switch (methodName) {
            case "jsJumpDevicePirTest":
            case "jsGetAppInfo":
            case "jsGetDeviceList":
            case "jsJumpPrivatePolicy":
            case "jsJumpBindTip":
            case "jsJumpAbilityTimeScaleUse":
            case "jsGetCloudDeviceList":
            case "jsJumpScalePlay":
            case "jsJumpTimeScaleList":
            case "jsNotifyAbilityOrderCreated":
            case "jsSetAbilityMallList":
            case "jsGetDiagnosisAlarm":
            case "jsJumpNoSolar":
            case "jsClickUseSolar":
            case "jsJumpFeedBackPage":
            case "jsJumpHelpFaq":
            case "jsJumpAbilityMallPage":
            case "jsJumpAbilityManager":
            case "jsJumpWebUrlProtocol":
            case "jsJumpDeviceSettingPage":
            case "jsJumpDeviceDebug":
            case "getDeviceListForAbilityMall":
            case "jsGetAccountInfo":
            case "jsRequestMobilePush":
                result = true;
                break;
            case "setTitleBarVisible":
                result = isSupportSetTitleBarVisible();
                break;
            case "openTrialPage":
                result = isSupportOpenTrialPage();
                break;
            case "jsSaveToAlbum":
                result = true;
                break;
        }
        return result;
    }

    /**
     * Forwards to the three-argument overload with null as the last argument.
     */
    @Override
    protected void loadThirdPayUrl(PwWebView view, String url) {
        loadThirdPayUrl(view, url, null);
    }

    /**
     * 支付成功页会通知APP已添加能力,此时SDK接收到通知后，判断是否需要重新拉取能力
     */
    protected void notifyOrderSuccess(final PwJsParamNotifyAbilityOrderCreated value) {
        // A null payload is logged and dropped. Otherwise parsing and all device work run on a
        // global thread, so the caller returns at once.
        if (value == null) {
            Logger.error("[PwCommonWebViewClientImpl][Ability]notifyOrderSuccess data is null.");
            return;
        }
        Logger.info("[PwCommonWebViewClientImpl][Ability]notifyOrderSuccess value=[" + value + "].");
        ThreadExeUtil.execGlobal("notifyOrderSuccess", new Runnable() {
            @Override
            public void run() {
                String ids = value.getDeviceIds();
                String abilityId = value.getAbilityId();
                if (TextUtils.isEmpty(ids)) {
                    Logger.error("[PwCommonWebViewClientImpl][Ability]notifyOrderSuccess fail, ids is empty, data=["
                            + value + "].");
                    return;
                }
                // deviceIds is a comma-separated list of integers; for example "12,34" handles
                // devices 12 and 34 in turn.
                String[] idArray = ids.split(",");
                // The ability code is resolved once from the cached ability list and shared by
                // every device in the list.
                int abilityCode = BizAbilityTrial.findAbilityCodeInt2(
                        PwSdkManager.getInstance().getAbilityListFromCache(), abilityId);
                for (String deviceIdString : idArray) {
                    Logger.info("[PwCommonWebViewClientImpl][Ability]notifyOrderSuccess item=[" + deviceIdString + "]"
                            + ", abilityId=[" + abilityId + "]"
                            + ", abilityCode=[" + abilityCode + "].");
                    int deviceId = Integer.parseInt(deviceIdString);
                    PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                    // 同步设备最新订单,如有免费试用能力，则需要马上开启
                    PwSdkManager.getInstance().getDevOrderSyncFromServer(pwDevice);
                    // Order sync for the device is called before this open-ability task is queued.
                    ThreadExeUtil.execGlobal("OpenAbility-" + abilityCode, new Runnable() {
                        @Override
                        public void run() {
                            // 是否存在需要开启的能力
                            boolean needOpenAbility = true;
                            // 处理是否成功
                            boolean dealResult = false;
                            // Only codes 2 and 10 lead to an open call; any other code just logs
                            // that nothing needs opening. Example: code 10 opens human-detect
                            // tracking for the current user on that device.
                            if (abilityCode == 2) {
                                dealResult = BizAbilityTrial.openNightVisionEnhanceAbility2(deviceId);
                            } else if (abilityCode == 10) {
                                dealResult = BizAbilityTrial.openHumanDetectTrackAbility2(AppClient.getInstance()
                                        .getUserId(), deviceId);
                            } else {
                                needOpenAbility = false;
                            }

                            if (needOpenAbility) {
                                Logger.info("[PwCommonWebViewClientImpl]notifyOrderSuccess open ability end."
                                        + " dev=[" + deviceId + "]"
                                        + ", abilityCode=[" + abilityCode + "]"
                                        + " " + (dealResult ? "suc" : "fail") + "");
                            } else {
                                Logger.info("[PwCommonWebViewClientImpl]notifyOrderSuccess ability not need open."
                                        + " dev=[" + deviceId + "]"
                                        + ", abilityCode=[" + abilityCode + "].");
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onCloseEvent() {
        // A close request from the page finishes the whole host activity.
        mFragmentActivity.finish();
    }

    /**
     * js bridge api no-result. 无返回.
     *
     * @param methodName 方法名
     * @param paramsJson 参数
     */
    @Override
    public void onJsBridgeNoResult(@PwJsBridgeMethodDef String methodName, JSONObject paramsJson) {
        // Unsupported names are logged and dropped before any parameter parsing.
        if (!isSupportJsBridgeMethod(methodName)) {
            Logger.warn(TAG + " onJsBridgeNoResult - method: " + methodName + ", isSupportJsBridgeMethod false!");
            return;
        }
        switch (methodName) {
            case "jsJumpTimeScaleList": {
                // The parse must succeed and isValid must pass before the time-scale screen opens
                // at that device and date.
                PwJsParamTimeScaleList data = PwWebView.parseJsParams(paramsJson, PwJsParamTimeScaleList.class);
                if (data == null) {
                    Logger.info("[PwCommonWebViewClientImpl]jsJumpTimeScaleList() paramData is null.");
                    return;
                }
                if (!data.isValid()) {
                    Logger.info("[PwCommonWebViewClientImpl]jsJumpTimeScaleList() paramData=[" + data + "] invalid.");
                    return;
                }
                ActivityTimeScale.startToDate(mFragmentActivity, data.getDeviceId(), data.getDate());
                break;
            }
            case "jsJumpNoSolar":{
                // Uses the deviceId field rather than the params. The value 0 is sent here and 1
                // for jsClickUseSolar.
                setSetSolarPanelAsync(deviceId, 0);
                break;
            }
            case "jsClickUseSolar":{
                setSetSolarPanelAsync(deviceId, 1);
                break;
            }
            case "jsJumpHelpFaq": {
                Logger.info("PwCommonWebViewClientImpl METHOD_JUMP_HELP_FAQ paramsJson : " + paramsJson);
                PwJsParamHelpFAQ paramHelpFAQBean
                        = PwWebView.parseJsParams(paramsJson, PwJsParamHelpFAQ.class);
                if (paramHelpFAQBean == null) {
                    return;
                }
                // Fields the page left null are filled with defaults by buildHelpFaqParam before
                // the help screen opens.
                String param = buildHelpFaqParam(paramHelpFAQBean, mFragmentActivity);
                Logger.info("PwCommonWebViewClientImpl METHOD_JUMP_HELP_FAQ param : " + param);
                ActivityAppSettingHelp.startNewParam(mFragmentActivity, param);
                break;
            }
            case "jsJumpFeedBackPage":
                ActivityNavigator.start(mFragmentActivity, ActivityFeedback.class);
                break;
            case "jsJumpAbilityMallPage": {
                PwJsParamAbilityMall param = PwWebView.parseJsParams(paramsJson, PwJsParamAbilityMall.class);
                // Without parsable params the mall opens with no redirect ability and no source.
                if (param == null) {
                    ActivityNavigator.start(mFragmentActivity, ActivityAppSettingAbilityMall.class);
                    return;
                }
                Intent intent = ActivityAppSettingAbilityMall.newStarter(
                        mFragmentActivity
                        , param.getRedirectAbility()
                        , param.getFrom());
                mFragmentActivity.startActivity(intent);
                break;
            }
            case "jsJumpAbilityManager": {
                PwJsParamAbilityManager param = PwWebView.parseJsParams(paramsJson, PwJsParamAbilityManager.class);
                if (param == null) {
                    Logger.info("[PwCommonWebViewClientImpl]jsJumpAbilityManager() paramData is null.");
                    return;
                }
                String abilityId = param.getAbilityId();
                int abilityCode = BizAbilityTrial.findAbilityCodeInt2(
                        PwSdkManager.getInstance().getAbilityListFromCache(), abilityId);
                // A code of 0 opens the overall ability manager for the device; any other code
                // opens that ability's detail page.
                if (abilityCode == 0) {
                    ActivityAbilityManagerSetting.start(mFragmentActivity, param.getDeviceId());
                } else {
                    ActivityAbilityDetailSetting.start(mFragmentActivity
                            , param.getDeviceId()
                            , abilityCode);
                }
                break;
            }
            case "jsJumpAbilityTimeScaleUse": {
                // Always opens with 0 and null, whatever the page sent.
                ActivityAbilityDetailSetting.startTimeScaleUse(
                        mFragmentActivity
                        , 0
                        , null);
                break;
            }
            case "setTitleBarVisible": {
                PwJsParamSetTitleBarVisible paramData
                        = PwWebView.parseJsParams(paramsJson, PwJsParamSetTitleBarVisible.class);
                if (paramData == null) {
                    Logger.info("[PwCommonWebViewClientImpl]onJsBridgeNoResult() setTitleBarVisible"
                            + ", paramsJson = [" + paramsJson + "] null.");
                    return;
                }
                // Code "0" shows the bar and "1" hides it; null or any other code is ignored. The
                // result is passed to setTitleBarVisible on the UI thread.
                String code = paramData.getCode();
                Boolean isVisible = null;
                if ("0".equals(code)) {
                    isVisible = true;
                } else if ("1".equals(code)) {
                    isVisible = false;
                }
                if (isVisible == null) {
                    // code invalid, not call.
                    return;
                }
                final Boolean finalIsVisible = isVisible;
                ThreadExeUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTitleBarVisible(finalIsVisible);
                    }
                });
                break;
            }
            case "openTrialPage": {
                PwJsParamOpenAbilityTrial paramData
                        = PwWebView.parseJsParams(paramsJson, PwJsParamOpenAbilityTrial.class);
                if (paramData == null) {
                    return;
                }
                // Reached only when isSupportOpenTrialPage returns true; the base openTrialPage
                // does nothing.
                openTrialPage(paramData.getAbilityId());
            }
            break;
            case "jsJumpPrivatePolicy":
                Logger.info("[PwCommonWebViewClientImpl]onJsBridgeNoResult() jsJumpPrivacyPolicy.");
                // Opens the bundled manual page chosen by the file-type string passed here.
                ActivityWebManual.startByFileType(mFragmentActivity, "pravicy");
                break;
            case "jsJumpWebUrlProtocol": {
                PwJsWebUrlProtocol param = PwWebView.parseJsParams(paramsJson, PwJsWebUrlProtocol.class);
                if (param == null){
                    return;
                }
                String title = param.getTitle();
                // A missing title becomes an empty string; the URL and source are passed on as
                // given.
                title = title == null ? "" : title;
                TrackingPushUtils.gotoPage(mFragmentActivity, title, param.getWebUrl(), param.getFrom());
            }
            break;
            case "jsJumpScalePlay": {
                PwJsParamTimeScalePlay param = PwWebView.parseJsParams(paramsJson, PwJsParamTimeScalePlay.class);
                if (param == null) {
                    Logger.info("[PwCommonWebViewClientImpl]jsJumpScalePlay() paramData is null.");
                    return;
                }
                if (!param.isValid()) {
                    Logger.info("[PwCommonWebViewClientImpl]jsJumpScalePlay() paramData=[" + param + "] invalid.");
                    return;
                }
                ActivityTimeScale.startToPlayId(mFragmentActivity, param);
            }
            break;
            // 实现设备告警诊断功能
            case "jsJumpDeviceSettingPage": {
                // Parsing and every device check happen inside implPsJumpDeviceSettingPage.
                implPsJumpDeviceSettingPage(paramsJson);
            }
            break;
            case "jsJumpDeviceDebug":
                ActivityDebugDeviceSelect.start(mFragmentActivity);
                break;
            case "jsNotifyAbilityOrderCreated": {
                PwJsParamNotifyAbilityOrderCreated param
                        = PwWebView.parseJsParams(paramsJson, PwJsParamNotifyAbilityOrderCreated.class);
                if (param == null) {
                    Logger.info("[PwCommonWebViewClientImpl]onJsBridgeNoResult() notifyOrderSuccess"
                            + ", paramsJson = [" + paramsJson + "] null.");
                    return;
                }
                notifyOrderSuccess(param);
            }
            break;
            case "jsSaveToAlbum": {
                PwJsParamSaveToAlbum paramData = PwWebView.parseJsParams(paramsJson, PwJsParamSaveToAlbum.class);
                // At least one download entry is required. saveToAlbum repeats the check, since it
                // is protected and can be called directly.
                if (paramData == null || ListUtils.isEmpty(paramData.getDownload())) {
                    Logger.info("[PwCommonWebViewClientImpl]onJsBridgeNoResult() jsSaveToAlbum paramData invalid"
                            + ", paramsJson=[" + paramsJson + "].");
                    return;
                }
                saveToAlbum(paramData);
            }
            break;
        }
    }

    /**
     * Asks for scoped-storage permission, then downloads every listed URL in parallel on global
     * threads and copies the successful files into DCIM. A waiting tip is shown from the
     * permission result until the copy ends, and one toast reports success or failure.
     */
    protected void saveToAlbum(final PwJsParamSaveToAlbum data) {
        Logger.info("[PwCommonWebViewClientImpl]saveToAlbum() paramData = [" + data + "]");
        if (data == null || ListUtils.isEmpty(data.getDownload())) {
            return;
        }
        final List<PwJsParamSaveToAlbum.DownloadFile> downloads = data.getDownload();
        BizPermission.requestScopedStoragePermission(new ICallback() {
            @Override
            public void onCallback(Object data, int code, String message, Object extraData) {
                handleResult((Boolean) data, code, message, extraData);
            }

            private void handleResult(Boolean data, int error, String message, Object extraData) {
                Logger.info("[PwCommonWebViewClientImpl]saveToAlbum requestScopedStoragePermission"
                        + " data = [" + data + "]"
                        + ", code = [" + error + "]"
                        + ", msg = [" + message + "]"
                        + ", obj = [" + extraData + "]");
                // Only a true result continues; a denial or null returns with nothing shown.
                if (!BooleanUtil.isTrue(data)) {
                    return;
                }
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("SaveToAlbum", new Runnable() {
                    @Override
                    public void run() {
                        ConcurrentHashMap<String, String> mapLocalPath = new ConcurrentHashMap<>();
                        // One count per entry. Null URLs count down at once, and each download
                        // task counts down after its attempt, so await returns once every entry is
                        // settled.
                        CountDownLatch latch = new CountDownLatch(downloads.size());
                        for (PwJsParamSaveToAlbum.DownloadFile item : downloads) {
                            final String url = item.getUrl();
                            if (url == null) {
                                latch.countDown();
                                continue;
                            }
                            ThreadExeUtil.execGlobal("Download", new Runnable() {
                                @Override
                                public void run() {
                                    // Each URL gets its own local path from FilePaths, based on
                                    // the host activity and the URL.
                                    String localPath = FilePaths.getDownloadFilePath(mFragmentActivity, url);
                                    int result = PwHttpUtil.downloadFile(url, localPath);
                                    // Only a download result of 0 records a path. The map is keyed
                                    // by URL, so a URL listed twice yields one file.
                                    if (result == 0) {
                                        mapLocalPath.put(url, localPath);
                                    }
                                    latch.countDown();
                                }
                            });
                        }

                        // 等待所有下载线程执行完毕
                        try {
                            latch.await();
                        } catch (InterruptedException e) {
                            Logger.info("[PwCommonWebViewClientImpl]saveToAlbum download wait fail.");
                        }

                        // The paths follow the map's iteration order, not the order in which the
                        // page listed them.
                        List<String> paths = new ArrayList<>();
                        Set<Map.Entry<String, String>> entries = mapLocalPath.entrySet();
                        for (Map.Entry<String, String> entry : entries) {
                            paths.add(entry.getValue());
                        }
                        // Copies the downloaded files into the shared DCIM folder; its boolean
                        // result alone chooses the toast.
                        boolean result = DevicePlayBiz.saveFilesToUserDir(
                                mFragmentActivity
                                , Environment.DIRECTORY_DCIM
                                , paths);
                        Logger.info("[PwCommonWebViewClientImpl]saveToAlbum paths=[" + paths + "]"
                                + ", result=[" + result + "]");
                        if (result) {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.save_success);
                        } else {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.operation_failed);
                        }
                        // Closed after the toast on the same worker thread, so it closes on both
                        // outcomes.
                        DialogTimedTip.getInstance().postClose();
                    }
                });
            }
        });
    }

    /**
     * js bridge api with-result. 有返回.
     *
     * @param methodName 方法名
     * @param paramsJson 参数
     * @return 返回json
     */
    @Override
    public String onJsBridgeWithResult(@PwJsBridgeMethodDef String methodName, JSONObject paramsJson) {
        // Unsupported names return null, while supported names with no case here return an empty
        // string.
        if (!isSupportJsBridgeMethod(methodName)) {
            Logger.warn(TAG + " onJsBridgeWithResult - method: " + methodName + ", isSupportJsBridgeMethod false!");
            return null;
        }
        switch (methodName) {
            case "jsGetAppInfo":
                PwJsAppInfo paramApp = new PwJsAppInfo();
                String lang = Locale.getDefault().getLanguage();
                String region = DataRepoCountryCode.getInstance().get();
                String appVersion = AppUtils.getAppVersion(mFragmentActivity);
                // The offset from TimeZoneUtil is divided by 1000 with integer division; for
                // example 28800000 becomes 28800.
                long zone = TimeZoneUtil.getCurrTimeZoneOffSet() / 1000;
                paramApp.setLang(lang);
                paramApp.setRegion(region);
                // App code and market are fixed values, not read from build configuration.
                paramApp.setAppCode(String.valueOf(204));
                paramApp.setAppVersion(appVersion);
                paramApp.setMarket("othermarket");
                paramApp.setZone(zone);
                return new Gson().toJson(paramApp);
            case "jsJumpDevicePirTest":{
                // Uses the deviceId field. The fixed "1" is returned as soon as the screen start
                // is requested.
                ActivityDeviceDebug.start(mFragmentActivity, deviceId, 1);
                return "1";
            }
            case "jsGetDeviceList":
                return getDeviceInfoList();
            case "jsGetCloudDeviceList": {
                PwJsParamCloudDeviceList param
                        = PwWebView.parseJsParams(paramsJson, PwJsParamCloudDeviceList.class);
                // Missing or unparsable params mean ability code 0, which returns every owner
                // device whose cloud state is 1.
                int abilityCode = param != null ? param.getAbilityCodeInt() : 0;
                return getCloudDeviceList2(abilityCode);
            }
            case "jsGetDiagnosisAlarm":
                // This call blocks until the diagnosis query finishes and returns an empty string
                // when the device is rejected.
                return implJsGetDiagnosisAlarm(paramsJson);
            case "getDeviceListForAbilityMall":
                return getDeviceListForAbilityMall();
            case "jsGetAccountInfo":
                PwJsUserInfo info = new PwJsUserInfo();
                info.userId = AppClient.getInstance().getUserId();
                info.userName = AppClient.getInstance().getUserName();
                // The nickname is looked up from local account storage using the application
                // context.
                info.nickName = LocalAccountInfoSource.getInstance().getAccountNickname(
                        AppContextHolder.getContext(), info.userId);
                info.appCode = 204;
                info.countryCode = PwMkvSdkHelper.getCountryCode();
                info.serverCode = AppClient.getInstance().getLoginServerCode();
                String json = JSONUtil.toJsonString(info);
                Logger.info(TAG + " onJsBridgeWithResult - jsGetAccountInfo, jsonString: " + json);
                return json;
            case "jsRequestMobilePush":
                // Can block for up to ten seconds, and returns null on timeout or error.
                return requestMobilePush();
            default:
                return "";
        }
    }

    /**
     * Hook for subclasses that enable isSupportOpenTrialPage; it receives the page's ability id
     * and does nothing here.
     */
    public void openTrialPage(String abilityIdStr) {
        // nop
    }

    /**
     * Hook that setTitleBarVisible requests reach on the UI thread; it is empty in this class.
     */
    public void setTitleBarVisible(boolean isVisible) {
        // nop
    }

    /**
     * This and the following empty overrides make the night-vision, pay, order-send and load-error
     * callbacks of the base client do nothing here.
     */
    @Override
    protected void jumpNightVisionTrial() {
        // nop
    }

    @Override
    protected void jumpNightVisionPlayPage(String immediateUrl) {
        // nop
    }

    @Override
    protected void payGoogleWithUrl(PwWebView view, String url) {
        // nop
    }

    @Override
    protected void redirectUrl(PwWebView webView, String url) {
        // Forwards to the base overload with the host activity added.
        redirectUrl(mFragmentActivity, webView, url);
    }

    /**
     * Builds the push request JSON from account, locale, region, time zone and a fresh web key,
     * then runs requestMobilePushCode on a new single-thread executor and waits up to ten seconds.
     * It returns {"code":n} with the task's code, or null on timeout, interruption or failure; the
     * waiting tip is closed either way.
     */
    public String requestMobilePush() {
        int userId = AppClient.getInstance().getUserId();
        String region = DataRepoCountryCode.getInstance().get();
        String key = BizWeb.genWebKey();

        String lan = Locale.getDefault().getLanguage();
        // The version is a fixed string converted by versionToInt, not the build's version name.
        int appVersion = BizAppUtil.versionToInt("2.0.1.12");
        String serverCode = AppClient.getInstance().getSdkConnectedServerCode().toUpperCase();

        // Integer division by 1000 of the current offset, the same as in jsGetAppInfo.
        int zone = TimeZoneUtil.getCurrTimeZoneOffSet() / 1000;
        String phone = PwSdk.PwModuleUser.getPrefixAccount();
        String name = LocalAccountInfoSource.getInstance().getAccountNickname(mFragmentActivity, userId);

        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, so the JSON keeps the fields put before it.
        try {
            jsonObject.put("account", phone);
            jsonObject.put("account_id", userId);
            jsonObject.put("nickname", name);
            jsonObject.put("lan", lan);
            jsonObject.put("region", region);
            jsonObject.put("zone", zone);
            jsonObject.put("app_id", 204);
            jsonObject.put("app_version", appVersion);
            jsonObject.put("server", serverCode);
            jsonObject.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String params = jsonObject.toString();
        Logger.info("[Push][PwCommonWebViewClientImpl]getRequestParam, param: " + params);
        // A new executor is created on each call. shutdown in finally stops it taking new work but
        // does not interrupt a task still running after a timeout; that task finishes in the
        // background.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Integer> future = executor.submit(() -> requestMobilePushCode(params));
        try {
            // get waits at most ten seconds and throws TimeoutException when the task has not
            // finished by then.
            Integer result = future.get(10, TimeUnit.SECONDS);
            JSONObject object = new JSONObject();
            object.put("code", result);

            DialogTimedTip.getInstance().postClose();
            return object.toString();
        } catch (InterruptedException | ExecutionException | TimeoutException | JSONException e) {
            e.printStackTrace();
            DialogTimedTip.getInstance().postClose();
            return null;
        } finally {
            executor.shutdown();
        }
    }

    @Override
    protected void sendDDBOrderToIPC(String params) {
        // nop
    }

    @Override
    public void onReceivedError(final PwWebView view, WebResourceRequest request, WebResourceError error) {
        // nop
    }

    @Override
    protected void sendCallDeviceLog() {
        // The mail is sent on a global thread, while the upload check runs from the calling thread
        // with true.
        ThreadExeUtil.execGlobal("sendDeviceLogMail", this::sendDeviceLogMail);
        // 上传服务器调试信息
        UploadServerHelper.getInstance().checkUploadDevParam(true);
    }

    @Override
    protected void jumpFeedBack(String requestUrl, boolean removeOldPage, boolean isReload) {
        // Opens the mall feedback screen first. When removeOldPage is false the page is finished
        // through the delegate; when it is true and isReload is set, the page is reloaded; when it
        // is true without reload, the page is left as is.
        ActivityNavigator.start(mFragmentActivity, ActivityAppSettingMallFeedBack.class);
        boolean isFinish = !removeOldPage;
        if (isFinish) {
            delegate.finish();
        } else if (isReload) {
            delegate.reload();
        }
    }

    @Override
    protected void jumpVPlusPage(boolean removeOldPage, boolean isReload) {
        Logger.debug(TAG, "shouldOverrideUrlLoading: ; WINDOW_OPEN_HOMEV_REPLACEMENT");
        // Applies the same page-handling rule as jumpFeedBack after starting ActivityVirtavoPlus
        // with an empty first argument.
        ActivityVirtavoPlus.start(mFragmentActivity, "", "key_type_index");
        if (!removeOldPage) {
            delegate.finish();
        } else if (isReload) {
            delegate.reload();
        }
    }

    @Override
    public void jumpAppHelpPage(String url, boolean removeOldPage, boolean isReload) {
        // The same rule, except that the host activity itself is finished instead of calling
        // delegate.finish.
        ActivityAppSettingHelp.start(mFragmentActivity, url);
        if (!removeOldPage) {
            mFragmentActivity.finish();
        }else if (isReload){
            delegate.reload();
        }
    }

    @Override
    public void jumpWorkOrder(boolean removeOldPage, boolean isReload) {
        // Builds the work-order query from six positional values and opens it in
        // ActivityMoreMessage. If init parameters are missing, it logs and returns without opening
        // anything or touching the page.
        String lan = Locale.getDefault().getLanguage();
        int zone = TimeZoneUtil.getCurrTimeZoneOffSet() / 1000;

        ParamInit paramInitInfo = AppClient.getInstance().getParamInitInfo();
        if (paramInitInfo == null) {
            Logger.info(TAG + " getSkillsExploreSwitch: paramInit == null!");
            return;
        }

        int appCode = paramInitInfo.getAppCode();
        // The version sent is the build's version name converted by versionToInt, unlike
        // requestMobilePush, which uses a fixed string.
        int appVer = BizAppUtil.versionToInt(GlobalBuildConfig.VERSION_NAME);
        String appVersion = String.valueOf(appVer);

        List<PwDevice> devices = DataRepoDevices.getInstance().getDeviceList();
        // A null device list becomes an empty deviceInfoList value.
        String deviceInfoList = devices == null ? "" : BizWorkOrderHelper.buildDeviceInfoParam(devices);
        String workOrderParams = String.format(
                "userInfo=%1$s&lan=%2$s&appCode=%3$s&zone=%4$s&deviceInfoList=%5$s&ver=%6$s"
                , BizWorkOrderHelper.buildUserInfoParam(mFragmentActivity)
                , lan
                , appCode
                , zone
                , deviceInfoList
                , appVersion
        );

        String workOrder_url = "https://mall.vendor.example:8192/#/customerWorkOrderList?";
        // 备用地址, 当前未使用
        String workOrder_url_backup = "https://mall.vendor.example:8186/#/customerWorkOrderList?";

        // The parameters are appended directly after the trailing question mark of the base
        // address.
        String fullPath = workOrder_url + workOrderParams;
        ActivityMoreMessage.start(mFragmentActivity,"title_web",fullPath,false);
        // The page is then finished or reloaded by the same rule as jumpFeedBack.
        if (!removeOldPage) {
            delegate.finish();
        }else if (isReload){
            delegate.reload();
        }
    }

    /**
     * Fluent setter for the current device; returns this for chaining.
     */
    public JsBridgeWebViewClient setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /**
     * 设置太阳能开关
     * */
    void setSetSolarPanelAsync(final int deviceId, final int open){
        // Fire and forget on a global thread for the current user; no result reaches the page.
        ThreadExeUtil.execGlobal("setSetSolarPanelAsync-" + deviceId, new Runnable() {
            @Override
            public void run() {
                PwSdkManager.getInstance().setSetSolarPanelResultBool(AppClient.getInstance().getUserId(), deviceId, open);
            }
        });
    }
}
