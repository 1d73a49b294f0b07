/*
 * Decides whether to show device and cloud-plan tip dialogs, builds them with CommonAlertDialog,
 * and returns the shown dialog or null when a check suppresses it. The detect, cloud-plan and
 * cloud-upload checks keep a last-show time and, where there is one, a never-tip flag in PwMkvUtil
 * under keys suffixed with the device id or account id, and write the show time before building
 * the dialog. The solar and TF-card checks delegate that bookkeeping to MkvHelper. Confirm actions
 * show DialogTimedTip, run the SDK call or web request on a ThreadExeUtil.execGlobal worker, then
 * call closeWhenReady. getDevicesList supplies the device array for the join-plan request.
 */
package com.pw.app.ipcpro.helper;

import app.click.ThrottleClickListener;
import app.util.StringUtil;
import navigation.ActivityNavigator;
import resources.ResourceHelper;
import ui.dialog.CommonAlertDialog;
import model.JoinPlanRequest;
import okhttp3.RequestBody;
import okhttp3.Response;
import logging.Logger;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.utils.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevTfCard;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingHelp;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvUtil;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.android.util.SharedPreferenceUtil;
import com.pw.sdk.core.jni.IpcCloudOrderInfo;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModAlarmInfo;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.util.TimeZoneUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static helpers and nested listener classes; nothing here creates or keeps an
 * instance.
 */
public abstract class DialogHelper {

    /**
     * Returns null when the device is null, the motion info is missing, both motion switches are
     * already on, or the time throttle blocks it; otherwise shows the tip and returns the shown
     * dialog.
     */
    public static CommonAlertDialog checkShowDetectAndNoticeCloseTipDialog(FragmentActivity act, PwDevice device, PwModAlarmState moduleAlarm, ICallbackP1< PwModAlarmState > quickCallback) {
        if (device == null) {
            Logger.warn("DialogHelper checkShowDetectAndNoticeCloseTipDialog - device == null");
            return null;
        }

        // Only the motion entry of the alarm state is checked, and moduleAlarm itself is later
        // changed by the confirm listener.
        PwModAlarmInfo alarmInfo = moduleAlarm.getMotion();
        if (alarmInfo == null) {
            Logger.warn("DialogHelper checkShowDetectAndNoticeCloseTipDialog - alarmInfo == null");
            return null;
        }

        Logger.info("DialogHelper checkShowDetectAndNoticeCloseTipDialog - did: " + device.getDeviceId() + " isDetectEnable: " + alarmInfo.isDetectEnable() + " isAlarmEnable: " + alarmInfo.isAlarmEnable());
        // With both detection and alarm on there is nothing to warn about, so no throttle keys are
        // touched.
        if (alarmInfo.isDetectEnable() && alarmInfo.isAlarmEnable()) {
            return null;
        }

        // Throttle: at most once per 24 hours, and once per 30 days after "never tip" was chosen
        boolean isNeverTip = PwMkvUtil.getBool("key_detectAndNoticeClosNeverTip_" + device.getDeviceId(), false);
        final long lastTim = PwMkvUtil.getLong("key_detectAndNoticeClosTipLastTim_" + device.getDeviceId(), 0L);
        // Elapsed whole hours since the last show, truncated, for example 30 hours 50 minutes
        // gives 30 hours and lastDisDay 1; with no stored time both stay 0 and the lastTim > 0
        // guards below let the dialog through.
        final int lastDisH = lastTim > 0 ? (int)((System.currentTimeMillis() - lastTim) / 1000L / 60L / 60L) : 0;
        final int lastDisDay = lastDisH / 24;
        Logger.info("DialogHelper checkShowDetectAndNoticeCloseTipDialog - isNeverTip: " + isNeverTip + " lastTim: " + lastTim + " lastDisH: " + lastDisH + " lastDisDay: " + lastDisDay);
        // A previous never-tip choice blocks for 30 whole days, so with lastDisDay 1 the dialog
        // stays hidden, while lastDisDay 30 falls through to the 24-hour check.
        if (isNeverTip && lastTim > 0 && lastDisDay < 30) {
            Logger.warn("DialogHelper checkShowDetectAndNoticeCloseTipDialog - isNeverTip not reach 30 day");
            return null;
        }
        // Without never-tip the floor is 24 whole hours, so lastDisH 23 returns null and lastDisH
        // 30 continues.
        if (lastTim > 0 && lastDisH < 24) {
            Logger.warn("DialogHelper checkShowDetectAndNoticeCloseTipDialog - lastDisH not reach 24 hour");
            return null;
        }

        // The show time is stored and never-tip is reset before the dialog appears, so the flag
        // stays set only if the user ticks the box in this dialog.
        PwMkvUtil.setLong("key_detectAndNoticeClosTipLastTim_" + device.getDeviceId(), System.currentTimeMillis());
        PwMkvUtil.setBool("key_detectAndNoticeClosNeverTip_" + device.getDeviceId(), false);

        String tipCont;
        // Both flags on already returned, so here at least one is off: one on means exactly one is
        // off and picks its own text, and neither on picks the combined text.
        if (alarmInfo.isDetectEnable() || alarmInfo.isAlarmEnable()) {
            if (!alarmInfo.isDetectEnable()) {
                tipCont = ResourceHelper.getString2(act, R.string.detect_closed_tip);
            } else {
                tipCont = ResourceHelper.getString2(act, R.string.notice_closed_tip);
            }
        }else {
            tipCont = ResourceHelper.getString2(act, R.string.detect_and_notice_closed_tip);
        }

        // The left action enables what is off through DetectAlarmTipListener, and the right button
        // only dismisses.
        CommonAlertDialog commonDialog = new CommonAlertDialog(act)
                .setTitle(ResourceHelper.getString2(act, R.string.dialog_tip_title))
                .setMessage(tipCont)
                .setGravity(Gravity.START)
                .setFooter(ResourceHelper.getString2(act, R.string.device_name_label) + device.getDeviceName())
                .setButtonLayout(CommonAlertDialog.ButtonLayout.TopBottom)
                .setLeftTextAlias(ResourceHelper.getString2(act, R.string.enable_detect_and_notice))
                .setConfirmListener(new DetectAlarmTipListener(device, alarmInfo, moduleAlarm, act, quickCallback))
                .setCheckedChangeListener(new CommonAlertDialog.CheckedChangeListener() {
                    @Override public void onCheckedChanged(AppCompatCheckBox checkBox, boolean b) {
                        Logger.info("DialogHelper checkShowDetectAndNoticeCloseTipDialog - onCheckedChanged: " + b);
                        // Writing on each checkbox toggle makes the choice stick even when the
                        // user dismisses instead of confirming.
                        PwMkvUtil.setBool("key_detectAndNoticeClosNeverTip_" + device.getDeviceId(), b);
                    }
                })
                .setRightText(ResourceHelper.getString2(act, R.string.dialog_dismiss));
        return commonDialog.show();
    }

    /**
     * Confirm handler that turns on the missing motion switch or switches in moduleAlarm, then
     * pushes the whole state to the device off the UI thread.
     */
    static class DetectAlarmTipListener implements CommonAlertDialog.ConfirmListener {
        final PwDevice device;
        final PwModAlarmInfo alarmInfo;
        final PwModAlarmState moduleAlarm;
        final FragmentActivity act;
        final ICallbackP1< PwModAlarmState > quickCallback;

        DetectAlarmTipListener(PwDevice device, PwModAlarmInfo alarmInfo, PwModAlarmState moduleAlarm, FragmentActivity act, ICallbackP1< PwModAlarmState > quickCallback) {
            this.device = device;
            this.alarmInfo = alarmInfo;
            this.moduleAlarm = moduleAlarm;
            this.act = act;
            this.quickCallback = quickCallback;
        }

        @Override
        public void onConfirm(View v, boolean isChecked) {
            Logger.info("DialogHelper checkShowDetectAndNoticeCloseTipDialog - onButtonClick: " + isChecked);
            // The confirm click also stores the checkbox state, matching what the checkbox
            // listener wrote.
            PwMkvUtil.setBool("key_detectAndNoticeClosNeverTip_" + device.getDeviceId(), isChecked);
            // The dialog only appears when at least one switch is off, so the else branch enables
            // detection if it is off and otherwise enables the alarm.
            if (!alarmInfo.isDetectEnable() && !alarmInfo.isAlarmEnable()) {
                moduleAlarm.setMotionDetectEnable(true);
                moduleAlarm.setMotionAlarmEnable(true);
            } else {
                if (!alarmInfo.isDetectEnable()) {
                    moduleAlarm.setMotionDetectEnable(true);
                } else {
                    moduleAlarm.setMotionAlarmEnable(true);
                }
            }
            // The timed tip is posted before the worker starts, and the runnable closes it whether
            // the SDK call succeeds or not.
            DialogTimedTip.getInstance().postShow(act);
            ThreadExeUtil.execGlobal("setAlarmStateAsync", new DetectAlarmRunnable(this));
        }

        /**
         * Worker holding the listener so it can reach the device, the edited state, the activity
         * and the callback.
         */
        static class DetectAlarmRunnable implements Runnable {
            final DetectAlarmTipListener listener;

            DetectAlarmRunnable(DetectAlarmTipListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                // Sends the whole moduleAlarm state, including the switches just set, in one call.
                boolean isSuccess = PwSdkManager.getInstance().setAlarmState(listener.device.getDeviceId(), listener.device, listener.moduleAlarm);
                if (!isSuccess) {
                    ToastUtils.showToastByResId(listener.act, R.string.operation_failed);
                }
                DialogTimedTip.getInstance().closeWhenReady();
                // The caller hears back only on success, with the same state object that was sent.
                if (isSuccess && listener.quickCallback != null) {
                    listener.quickCallback.onCallback(listener.moduleAlarm);
                }
            }
        }
    }

    /**
     * Shows a cloud-plan prompt at most once per 7 days per account, offering to join the plan
     * when the plan count covers every owner device not yet in it, and otherwise pointing to the
     * mall.
     */
    public static CommonAlertDialog checkCloudSubscriptionPlanDeviceList(FragmentActivity fa) {
        CommonAlertDialog commonAlertDialog = null;
        int accountId = AppClient.getInstance().getUserId();
        final int numPlanDevice = BizSpConfig.getCloudSubsPlan(fa, accountId);
        Logger.info("DialogHelper checkCloudSubscriptionPlanDeviceList numPlanDevice = " + numPlanDevice);
        // A stored plan count of zero or less means there is nothing to offer; a successful join
        // below sets it to 0, which silences later checks.
        if (numPlanDevice <= 0) {
            Logger.info("DialogHelper checkCloudSubscriptionPlanDeviceList numPlanDevice <= 0");
            return commonAlertDialog;
        }

        final long lastTim = PwMkvUtil.getLong("key_cloudSubsPlanJoinTime_" + accountId, 0L);
        final int lastDisH = lastTim > 0 ? (int) ((System.currentTimeMillis() - lastTim) / 1000L / 60L / 60L) : 0;
        final int lastDisDay = lastDisH / 24;
        Logger.info("DialogHelper checkCloudSubscriptionPlanDeviceList -  lastTim: " + lastTim + " lastDisH: " + lastDisH + " lastDisDay: " + lastDisDay);
        // Whole-day throttle from the stored join-prompt time, for example 170 hours gives
        // lastDisDay 7 and passes, while 160 hours gives 6 and returns null.
        if (lastTim > 0 && lastDisDay < 7) {
            Logger.warn("DialogHelper checkCloudSubscriptionPlanDeviceList - not reach 7 day");
            return commonAlertDialog;
        }

        int haveSubs = BizSpConfig.getSubsDialogSubsHas(fa, accountId, AppClient.getInstance().getSdkConnectedServerCode());
        // haveSubs values 0 and 3 both suppress the prompt; other values go on.
        if (haveSubs == 0 || haveSubs == 3) {
            Logger.info("DialogHelper checkCloudSubscriptionPlanDeviceList no haveSubs " + haveSubs);
            return commonAlertDialog;
        }

        final List<PwDevice> devices  = DataRepoDevices.getInstance().getOwnerDeviceList();
        if (devices == null || devices.isEmpty()) {
            Logger.info("DialogHelper checkCloudSubscriptionPlanDeviceList deviceList " + devices);
            return commonAlertDialog;
        }

        String planDeviceList = BizSpConfig.getCloudSubsPlanDeviceList(fa, accountId);
        Logger.info("DialogHelper checkCloudSubscriptionPlanDeviceList planDeviceList = " + planDeviceList);
        // A null device list string stops here, while an empty string counts every owner device as
        // not in the plan.
        if (planDeviceList == null) {
            Logger.info("DialogHelper checkCloudSubscriptionPlanDeviceList planDeviceList = null");
            return commonAlertDialog;
        }

        // Owner devices not yet part of the plan
        List<PwDevice> deviceList = new ArrayList<>();
        for (PwDevice device : devices) {
            // A single null entry aborts the whole check rather than being skipped.
            if (device == null) {
                Logger.info("DialogHelper checkCloudSubscriptionPlanDeviceList device == null");
                return commonAlertDialog;
            }

            String mac = device.getMac();
            // Membership is a substring test of the MAC against the stored list string.
            if (TextUtils.isEmpty(planDeviceList) || !planDeviceList.contains(mac)) {
                deviceList.add(device);
            }
        }

        int deviceListNums = deviceList.size();
        if (deviceListNums == 0 ) {
            Logger.info("DialogHelper checkCloudSubscriptionPlanDeviceList deviceListNums " + deviceListNums);
            return commonAlertDialog;
        }
        Logger.info("DialogHelper numPlanDevice : " + numPlanDevice + " deviceListNums : " + deviceListNums);

        String tipCont;
        String rightText;
        final boolean allJoined;
        String title = ResourceHelper.getString2(fa, R.string.cloud_plan_title);
        String sw6 = ResourceHelper.getString2(fa, R.string.cloud_plan_join_tip);
        String sy6 = ResourceHelper.getString2(fa, R.string.cloud_plan_join);
        // With 3 plan slots and 2 devices outside the plan the join text is used; with 4 devices
        // the buy text is used and the button opens the mall.
        if (deviceListNums <= numPlanDevice) {
            allJoined = true;
            tipCont = sw6;
            rightText = sy6;
        }else {
            allJoined = false;
            tipCont = ResourceHelper.getString2(fa, R.string.cloud_plan_buy_tip);
            rightText = ResourceHelper.getString2(fa, R.string.cloud_plan_buy);
        }

        // The timestamp is stored before showing, so the 7-day wait starts whether or not the user
        // acts.
        PwMkvUtil.setLong("key_cloudSubsPlanJoinTime_" + accountId, System.currentTimeMillis());

        commonAlertDialog = new CommonAlertDialog(fa)
                .setTitle(title)
                .setMessage(tipCont)
                .setGravity(Gravity.START)
                .setButtonLayout(CommonAlertDialog.ButtonLayout.TopBottom)
                .setLeftTextAlias(rightText)
                .setLeftClickListener(new ThrottleClickListener() {
                    @Override public void onThrottleClick(View v) {
                        DialogTimedTip.getInstance().postShow(fa);

                        // The mall path closes the timed tip right after starting the activity;
                        // the join path posts a request from a worker thread.
                        if (!allJoined) {
                            ActivityNavigator.startActivity(fa, ActivityAppSettingMall.class);
                            DialogTimedTip.getInstance().closeWhenReady();
                        }else {
                            ThreadExeUtil.execGlobal("setAlarmStateAsync", new Runnable() {
                                @Override
                                public void run() {
                                    PwHttpClient client = PwHttpClient.getInstance();
                                    // Server code "sh" selects the web_cloud_cn gateway key, any
                                    // other code selects web_cloud_en, and "/Api/joinPlan" is
                                    // appended to the gateway.
                                    String web_cloud_cn = TextUtils.equals("sh", AppClient.getInstance().getSdkConnectedServerCode()) ? "web_cloud_cn" : "web_cloud_en";
                                    String url = BizWeb.getGateway(new AppStorage(fa).getSpKeyAppConfGateway(), web_cloud_cn) + "/Api/joinPlan";

                                    AppClient ac = AppClient.getInstance();
                                    String loginServerCode = ac.getUserServerName();
                                    int accountId = ac.getUserId();
                                    String userName = ac.getUserName();
                                    String userLanguage = Locale.getDefault().getLanguage();
                                    String regionCode = ac.getLoginRegionCode();
                                    // Time zone offset is converted from milliseconds to seconds.
                                    int tzOsSec = TimeZoneUtil.getCurrTimeZoneOffSet() / 1000;
                                    int appId = GlobalBuildConfig.SDK_APP_CODE;
                                    int versionCode = BizAppUtil.versionToInt(GlobalBuildConfig.VERSION_NAME);

                                    // The request key is generated from server time rather than
                                    // the local clock.
                                    String nowTimeSecUtc = BizWeb.genWebKey(BizTime.getServerTime());
                                    JoinPlanRequest.UserInfo userInfo = new JoinPlanRequest.UserInfo(loginServerCode, accountId, userName, userLanguage,
                                            regionCode, tzOsSec, appId, versionCode);

                                    // The request carries every device from getDevicesList, not
                                    // only the owner devices filtered above.
                                    JoinPlanRequest.DeviceInfo[] deviceInfos = getDevicesList(fa,accountId);

                                    JoinPlanRequest request = new JoinPlanRequest(nowTimeSecUtc, userInfo, deviceInfos);
                                    String content = new Gson().toJson(request);
                                    RequestBody body = RequestBody.create(PwHttpClient.getJsonMediaType(), content);
                                    Logger.info("[DialogHelper]request url=[" + url + "],content=[" + content + "]");

                                    // Each exit from this callback closes the timed tip, with a
                                    // toast only on a fail entry or full success.
                                    client.executeRequestPost(url, body, new ICallback() {
                                        @Override
                                        public void onCallback(Object responseData, int code, String msg, Object dataObj) {
                                            Response response = (Response) responseData;
                                            try {
                                                String s = PwHttpClient.getResponseStrBody(response);
                                                Logger.info("[DialogHelper]CloudPlanJoin onCallback: code=[" + code + "],response=[" + s + "]");
                                                // A non-zero transport code ends here without a
                                                // toast.
                                                if (code != 0) {
                                                    Logger.info("[DialogHelper]CloudPlanJoin onCallback: code=[" + code + "]");
                                                    DialogTimedTip.getInstance().closeWhenReady();
                                                    return;
                                                }
                                                // A body that cannot be parsed as JSON gives null
                                                // here and ends the handling.
                                                JSONObject json = JSONUtil.newJSONObject(s);
                                                if (json == null) {
                                                    Logger.info("[DialogHelper]CloudPlanJoin onCallback: json == null retryRequest");
                                                    DialogTimedTip.getInstance().closeWhenReady();
                                                    return;
                                                }
                                                int retCode = json.optInt("code", -1);
                                                // Only code 0 goes on to per-device results; any
                                                // other code, or a missing data array, produces no
                                                // toast.
                                                if (retCode == 0) {
                                                    JSONArray array = json.optJSONArray("data");
                                                    if (array != null) {
                                                        for(int i = 0; i < array.length(); i++) {
                                                            JSONObject temp = array.optJSONObject(i);
                                                            if(temp != null) {
                                                                // The first entry whose response is "fail" shows its
                                                                // message and ends handling, so later entries are
                                                                // not checked.
                                                                if("fail".equals(temp.optString("response"))) {
                                                                    String failMsg = temp.optString("msg");
                                                                    DialogTimedTip.getInstance().closeWhenReady();
                                                                    ToastUtils.showToastOnUiThread(fa,failMsg);
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                        // With no failures the device list is refreshed and
                                                        // the plan count is reset to 0, which makes
                                                        // checkCloudSubscriptionPlanDeviceList return early
                                                        // from then on.
                                                        DialogTimedTip.getInstance().closeWhenReady();
                                                        DataRepoDevices.getInstance().notifyRefreshFullDeviceList(false, "DialogHelper checkCloudSubscriptionPlanDeviceList");
                                                        BizSpConfig.setCloudSubsPlan(fa, accountId, 0);
                                                        ToastUtils.showToastOnUiThread(fa,ResourceHelper.getString2(fa, R.string.cloud_plan_join_success));
                                                    }
                                                }
                                            } catch (JsonSyntaxException e) {
                                                Logger.error("DialogHelper json error");
                                                e.printStackTrace();
                                                DialogTimedTip.getInstance().closeWhenReady();
                                            } catch (Exception e) {
                                                Logger.error("DialogHelper post other error");
                                                e.printStackTrace();
                                                DialogTimedTip.getInstance().closeWhenReady();
                                            }
                                        }
                                    });

                                    // This also runs as soon as executeRequestPost returns,
                                    // separate from the closes inside the callback.
                                    DialogTimedTip.getInstance().closeWhenReady();
                                }
                            });
                        }
                    }
                })
                .setRightText(ResourceHelper.getString2(fa, R.string.dialog_dismiss));
        return commonAlertDialog.show();
    }

    /**
     * Prompts to turn cloud upload back on for a device whose order has not ended, with the same
     * 24-hour and 30-day never-tip throttle as the motion tip but its own keys.
     */
    public static CommonAlertDialog checkShowCloudSubscriptionUploadSwitch(FragmentActivity fa, PwDevice device, IpcCloudOrderInfo cloudOrderInfo, ICallbackP1< IpcCloudOrderInfo > callback) {
        if (device == null) {
            Logger.warn("DialogHelper checkShowCloudSubscriptionUploadSwitch - device == null");
            return null;
        }
        Logger.info("DialogHelper checkShowCloudSubscriptionUploadSwitch - did: " + device.getDeviceId() + " cloudUploadEnable: " + cloudOrderInfo.cloudUploadEnable);
        // orderEndTime is compared in seconds scaled to milliseconds, so an order that ended
        // before now returns null.
        if (cloudOrderInfo.orderEndTime * 1000L < System.currentTimeMillis()) {
            return null;
        }
        // Upload already on means there is nothing to prompt.
        if (cloudOrderInfo.cloudUploadEnable) {
            return null;
        }

        // Throttle: at most once per 24 hours, and once per 30 days after "never tip" was chosen
        boolean isNeverTip = PwMkvUtil.getBool("key_cloudUpUploadCloseDialogShowTim_" + device.getDeviceId(), false);
        // Same elapsed-hour math as the motion tip: 50 hours since the last show gives lastDisH 50
        // and lastDisDay 2.
        final long lastTim = PwMkvUtil.getLong("key_cloudUpUploadCloseDialogLastShowTime_" + device.getDeviceId(), 0L);
        final int lastDisH = lastTim > 0 ? (int)((System.currentTimeMillis() - lastTim) / 1000L / 60L / 60L) : 0;
        final int lastDisDay = lastDisH / 24;
        Logger.info("DialogHelper checkShowCloudSubscriptionUploadSwitch - isNeverTip: " + isNeverTip + " lastTim: " + lastTim + " lastDisH: " + lastDisH + " lastDisDay: " + lastDisDay);
        if (isNeverTip && lastTim > 0 && lastDisDay < 30) {
            Logger.warn("DialogHelper checkShowCloudSubscriptionUploadSwitch - isNeverTip not reach 30 day");
            return null;
        }
        if (lastTim > 0 && lastDisH < 24) {
            Logger.warn("DialogHelper checkShowCloudSubscriptionUploadSwitch - lastDisH not reach 24 hour");
            return null;
        }

        // The show time is recorded and never-tip cleared before showing, so only a tick in this
        // dialog sets it again.
        PwMkvUtil.setLong("key_cloudUpUploadCloseDialogLastShowTime_" + device.getDeviceId(), System.currentTimeMillis());
        PwMkvUtil.setBool("key_cloudUpUploadCloseDialogShowTim_" + device.getDeviceId(), false);

        String tipCont = ResourceHelper.getString2(fa, R.string.cloud_upload_closed_tip);
        CommonAlertDialog commonDialog = new CommonAlertDialog(fa)
                .setTitle(ResourceHelper.getString2(fa, R.string.dialog_tip_title))
                .setMessage(tipCont)
                .setGravity(Gravity.START)
                .setFooter(ResourceHelper.getString2(fa, R.string.device_name_label) + device.getDeviceName())
                .setButtonLayout(CommonAlertDialog.ButtonLayout.TopBottom)
                .setLeftTextAlias(ResourceHelper.getString2(fa, R.string.enable_cloud_upload))
                .setConfirmListener(new CloudUploadTipListener(device, fa, callback, cloudOrderInfo))
                .setCheckedChangeListener(new CommonAlertDialog.CheckedChangeListener() {
                    @Override public void onCheckedChanged(AppCompatCheckBox checkBox, boolean b) {
                        Logger.info("DialogHelper checkShowCloudSubscriptionUploadSwitch - onCheckedChanged: " + b);
                        // Each toggle is saved at once, so the never-tip choice also holds when
                        // the dialog is dismissed.
                        PwMkvUtil.setBool("key_cloudUpUploadCloseDialogShowTim_" + device.getDeviceId(), b);
                    }
                })
                .setRightText(ResourceHelper.getString2(fa, R.string.dialog_dismiss));
        return commonDialog.show();
    }

    /**
     * Confirm handler that enables cloud upload for the device on a worker thread and reports back
     * through the callback.
     */
    static class CloudUploadTipListener implements CommonAlertDialog.ConfirmListener {
        final PwDevice device;
        final FragmentActivity fa;
        final ICallbackP1< IpcCloudOrderInfo > callback;
        final IpcCloudOrderInfo cloudOrderInfo;

        CloudUploadTipListener(PwDevice device, FragmentActivity fa, ICallbackP1< IpcCloudOrderInfo > callback, IpcCloudOrderInfo cloudOrderInfo) {
            this.device = device;
            this.fa = fa;
            this.callback = callback;
            this.cloudOrderInfo = cloudOrderInfo;
        }

        @Override
        public void onConfirm(View v, boolean isChecked) {
            Logger.info("DialogHelper checkShowCloudSubscriptionUploadSwitch - onButtonClick: " + isChecked);
            // The confirm click rewrites never-tip with the checkbox state before starting the
            // work.
            PwMkvUtil.setBool("key_cloudUpUploadCloseDialogShowTim_" + device.getDeviceId(), isChecked);
            DialogTimedTip.getInstance().postShow(fa);
            ThreadExeUtil.execGlobal("setAlarmStateAsync", new CloudEnableRunnable(this));
        }

        static class CloudEnableRunnable implements Runnable {
            final CloudUploadTipListener listener;

            CloudEnableRunnable(CloudUploadTipListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                // Enabling is a single SDK call keyed by device id; its boolean result chooses the
                // toast.
                boolean isSuccess = PwSdk.PwModuleDevice.setEnableCloud(listener.device.getDeviceId(), true);
                if (!isSuccess) {
                    ToastUtils.showToastByResId(listener.fa, R.string.operation_failed);
                }else {
                    ToastUtils.showToastByResId(listener.fa, R.string.cloud_upload_enabled);
                }
                DialogTimedTip.getInstance().closeWhenReady();
                // On success the callback receives the order info object passed in; nothing in
                // this runnable changes it.
                if (isSuccess && listener.callback != null) {
                    listener.callback.onCallback(listener.cloudOrderInfo);
                }
            }
        }
    }

    /**
     * Shows the solar-charging help dialog when MkvHelper allows it for this device id, looking
     * the device up in two sources.
     */
    public static CommonAlertDialog checkShowDevSolarChargingAbnormalDialog(Activity act, final int deviceId) {
        if (!MkvHelper.shouldShowSolarChangingTip(deviceId)) {
            return null;
        }

        // The DeviceManager data source is tried first, then DataRepoDevices; if neither has the
        // device the dialog is skipped.
        PwDeviceBase device = DeviceManager.getDataSource().getDevice(deviceId);
        if (device == null) {
            device = DataRepoDevices.getInstance().getDevice(deviceId);
        }
        if (device == null) {
            Logger.warn("DialogHelper [solarPanel]checkShowDevSolarChargingAbnormalDialog - deviceId: " + deviceId + ", find device failed");
            return null;
        }

        String cont1 = "1." + act.getString(R.string.solar_not_charging_cause_1);
        String cont2 = "2." + act.getString(R.string.solar_not_charging_cause_2);
        String content = cont1 + "\n" + cont2;
        // The help text gets a trailing mark, and the clickable span covers the whole string
        // including that mark.
        String spanContent = act.getString(R.string.solar_not_charging_help) + " \u203a";
        SpannableString spanStr = new SpannableString(spanContent);
        spanStr.setSpan(new ClickableSpan() {
            // Tapping the help link opens the help screen for the "panel_not_charging" scene.
            @Override public void onClick(View view) {
                Logger.info("DialogHelper [solarPanel]checkShowDevSolarChargingAbnormalDialog - Span click");
                ActivityAppSettingHelp.startForScene(act, "panel_not_charging");
            }

            @Override public void updateDrawState(TextPaint ds) {
                // Drawn as link-colored text without an underline.
                ds.setUnderlineText(false);
                ds.setColor(ResourceHelper.getColor2(act, R.color.text_link));
            }
        }, 0, spanContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        CommonAlertDialog dialog = new CommonAlertDialog(act)
                .setTitle(act.getString(R.string.dialog_tip_title))
                .setSubtitle(act.getString(R.string.solar_not_charging_subtitle))
                .setMessage(content)
                .setGravity(Gravity.START | Gravity.CENTER_VERTICAL)
                .setRichSecondaryMessage(spanStr)
                .setFooter(ResourceHelper.getString2(act, R.string.device_name_label) + device.getDeviceName())
                .setButtonLayout(CommonAlertDialog.ButtonLayout.Single)
                .setCheckedChangeListener(new CommonAlertDialog.CheckedChangeListener() {
                    @Override public void onCheckedChanged(AppCompatCheckBox checkBox, boolean b) {
                        Logger.info("DialogHelper [solarPanel]checkShowDevSolarChargingAbnormalDialog - check click, isChecked: " + b);
                        // Only ticking the box marks never-tip; unticking does not clear a mark
                        // already written.
                        if (b) {
                            MkvHelper.markSolarChangingNeverTip(deviceId);
                        }
                    }
                })
                .setLeftText(act.getString(R.string.dialog_ok));
        return dialog.show();
    }

    /**
     * Shows the TF-card warning; with isCheckTim false the MkvHelper time gate is skipped and no
     * time is recorded, so the dialog always shows for a non-null device.
     */
    public static CommonAlertDialog checkShowDevTfCardAbnormalDialog(FragmentActivity fa, PwDevice device, final boolean showAction, int tfStatus, boolean isCheckTim) {
        Logger.info("DialogHelper [DeviceTfState]checkShowDevTfCardAbnormalDialog - tfState: " + tfStatus + " isCheckTim: " + isCheckTim);
        if (device == null) {
            return null;
        }
        // With isCheckTim true the dialog is blocked while MkvHelper reports the previous tip as
        // too recent.
        if (isCheckTim && !MkvHelper.shouldShowSdCardAbnormalTip(device.getDeviceId())) {
            Logger.warn("DialogHelper [DeviceTfState]checkShowDevTfCardAbnormalDialog - prev tip reach now not beyond 24h");
            return null;
        }
        // The tip time is recorded before showing, so the next gated check waits even if this
        // dialog is dismissed at once.
        if (isCheckTim) {
            MkvHelper.markSdCardAbnormalTipTime(device.getDeviceId());
        }

        CommonAlertDialog dialog;
        // The message text depends on both showAction and tfStatus.
        String content = ResHelper.getTfAbnormalStateDialogString(fa, showAction, tfStatus);
        // With showAction the negative button opens the TF card screen for this device and the
        // positive one dismisses; without it only an OK button is shown.
        if (showAction) {
            dialog = new CommonAlertDialog(fa)
                    .setContentStyle(CommonAlertDialog.ContentStyle.IconAndText)
                    .setIconRes(R.drawable.ic_tf_card_abnormal)
                    .setTitle(ResourceHelper.getString2(fa, R.string.tf_card_abnormal_title))
                    .setMessage(content)
                    .setGravity(Gravity.START)
                    .setNegativeText(ResourceHelper.getString2(fa, R.string.tf_card_view))
                    .setNegativeClickListener(new ThrottleClickListener() {
                        @Override public void onThrottleClick(View v) {
                            ActivityDevTfCard.startAct(fa, device.getDeviceId());
                        }
                    })
                    .setPositiveText(ResourceHelper.getString2(fa, R.string.dialog_dismiss));
        }else {
            dialog = new CommonAlertDialog(fa)
                    .setContentStyle(CommonAlertDialog.ContentStyle.IconAndText)
                    .setIconRes(R.drawable.ic_tf_card_abnormal)
                    .setTitle(ResourceHelper.getString2(fa, R.string.tf_card_abnormal_title))
                    .setMessage(content)
                    .setGravity(Gravity.START)
                    .setNegativeText(ResourceHelper.getString2(fa, R.string.dialog_ok))
                    .setPositiveVisible(false);
        }
        return dialog.show();
    }

    /**
     * Builds one DeviceInfo per device from DataRepoDevices.getDeviceList(), in list order and
     * including shared devices, filling firmware, 4G and AI capability from caches.
     */
    public static JoinPlanRequest.DeviceInfo[] getDevicesList(Context context, int accountId) {
        Logger.info("DialogHelper getDevicesList : enter");
        List<PwDevice> devicelist = DataRepoDevices.getInstance().getDeviceList();
        
        // The array length equals the list size and each slot is filled in the loop.
        JoinPlanRequest.DeviceInfo[] devices = new JoinPlanRequest.DeviceInfo[devicelist.size()];
        
        for(int i = 0; i < devicelist.size(); i++) {
            String mac = devicelist.get(i).getMac();
            int did = devicelist.get(i).getDeviceId();
            String name = devicelist.get(i).getDeviceName();
            String deviceParam = "";
            // An empty device parameter is sent as an empty string.
            if (!StringUtil.isEmpty(devicelist.get(i).getDeviceParam())) {
                deviceParam = devicelist.get(i).getDeviceParam();
                // Strip the 5-character prefix
                if (deviceParam.startsWith("00000")) {
                    deviceParam = deviceParam.substring(5);
                }
                // The second prefix is tested on the string already shortened by the first test,
                // so a value starting with "00000" then "01111" loses ten characters.
                if (deviceParam.startsWith("01111")) {
                    deviceParam = deviceParam.substring(5);
                }
            }
            
            // Firmware comes from the SDK cache, not from a fresh device query.
            String firmwareVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(did);
            String serverCode = devicelist.get(i).getServerCode();
            String online = devicelist.get(i).isOnline() ? "on" : "off";
            String ownership = devicelist.get(i).isShared() ? "share" : "owner";

            PwMod4GDeviceParams d4gInfo = PwSdkManager.getInstance().getDevice4gInfoFromCache(did);
            // Missing 4G data is replaced with empty strings, so imsi, iccid and imei are never
            // null in the request.
            if (d4gInfo == null) {
                d4gInfo = new PwMod4GDeviceParams();
                d4gInfo.setImsi("");
                d4gInfo.setCgsn("");
                d4gInfo.setIccid("");
            }
            
            String imsi = d4gInfo.getImsi();
            String iccid = d4gInfo.getIccid();
            String imei = d4gInfo.getCgsn();

            // AI capability is read only for online devices; offline ones send -1.
            int devAiCap = -1;
            if (devicelist.get(i).isOnline()) {
                devAiCap = SharedPreferenceUtil.getDevAICap(context, did);
            }

            // The cgsn value goes in as imei, and online and ownership are sent as the strings
            // "on"/"off" and "share"/"owner".
            devices[i] = new JoinPlanRequest.DeviceInfo(mac, did , name,deviceParam, firmwareVer, serverCode, online, ownership, imsi, iccid, imei, devAiCap);
        }
        Logger.info("DialogHelper getDevicesList : exit");
        return devices;
    }
}
