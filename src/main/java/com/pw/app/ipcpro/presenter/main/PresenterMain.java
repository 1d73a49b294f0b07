/*
 * Drives the main screen: it places the device-list fragment, subscribes to SDK callbacks for
 * logout, re-login, low battery and alarms, and turns those callbacks, stored push or start-up
 * data and repository live data into dialogs, toasts and page launches. Most SDK callbacks only
 * write values into vm live data, and the observers registered in initDataEvent read those values
 * and build the UI. onBeforeInit attaches a lifecycle observer that registers the SDK subscribers
 * on create and removes them, and the EventBus registration made in onAfterInit, on destroy. The
 * invite-comment dialog reference is shared between a background check and the UI observers and is
 * guarded by mObjLock.
 */
package com.pw.app.ipcpro.presenter.main;

import app.click.ThrottleClickListener;

import app.util.StringUtil;

import app.date.TimeFormatter;

import invitation.AlertTimeStore;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.BaseBundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.biz.BizCloudOrder;
import com.pw.app.ipcpro.biz.BizFlowBind;
import com.pw.app.ipcpro.biz.SurveyEventUtil;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.account.DialogFragmentInviteAwsComment;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.base.AppProject;
import com.pw.app.ipcpro.component.common.DialogAppUpgradeConfirm;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.alarmlist.DialogDeviceSelect;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAlexa;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingHelp;
import com.pw.app.ipcpro.component.main.devicelist.FragmentDeviceList;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.SingleButtonDialog;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.NetworkInstabilityDialog;
import com.pw.app.ipcpro.dialog.base.ImageTextDialog;
import com.pw.app.ipcpro.helper.DialogHelper;
import com.pw.app.ipcpro.helper.UploadServerHelper;
import com.pw.app.ipcpro.model.datarepo.DataRepoStartUp;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoLatestAlarm;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoCloudPurchases;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.model.device.ModDeviceListRefresh;
import com.pw.app.ipcpro.net.cloud_purchase_dialog.CloudPurchase;
import com.pw.app.ipcpro.net.cloud_purchase_dialog.ImageCreatedCallBack;
import com.pw.app.ipcpro.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.AppDatabase;
import com.pw.app.ipcpro.utils.AppVersionProvider;
import com.pw.app.ipcpro.utils.LogMailUtil;
import com.pw.app.ipcpro.utils.ReloginHelper;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.TrackingPushUtils;
import com.pw.app.ipcpro.viewholder.VhMain;
import com.pw.app.ipcpro.viewmodel.main.VmMain;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.controller.AwsInviteCommentController;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import logging.Logger;

import resources.ResourceHelper;

import ui.dialog.CommonAlertDialog;

import app.date.DateUtils;

import app.storage.CrashLogCleaner;

import navigation.ActivityNavigator;

import config.PlayerConfig;

import db.DaoSession;

import observer.ChangeObserver;

import contract.InviteCommentStore;

import util.BooleanUtil;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import invitation.InviteEligibilityChecker;

import bus.CommonEvent;

/**
 * 主页面
 */
public class PresenterMain extends PresenterAndroidBase {
    private static final String TAG = "PresenterMain";

    public static final String OLD_CLOUD_MALL_URL_PREF = "Index/Sto_index";
    public static final String NEW_CLOUD_MALL_URL_PREF = "Index/ctn_index";
    public static final String M4G_MALL_URL_PREF = "Index/DCP_index";

    /**
     * Last re-login dialog shown; showReLogin checks isVisible on it so a second prompt is not
     * stacked while one is on screen.
     */
    private ConfirmCancelDialog mReLoginDialog;
    /**
     * Weak reference to the open invite-comment dialog, so this field does not keep a closed
     * dialog alive; a null reference or a null get() both mean no dialog is open. Every read and
     * write sits inside synchronized (mObjLock), because the background check in
     * runAwsInviteComment and the vm.liveDataAwsDialog observer both test it.
     */
    private WeakReference<DialogFragmentInviteAwsComment> mRefAwsDialog;
    /**
     * Private monitor used only to guard mRefAwsDialog.
     */
    private final Object mObjLock = new Object();

    //防止重复弹出重复登录弹窗
    private boolean enableShowReLoginDialog = true;

    /**
     * Current solar-charging-abnormal dialog; checkCloseSolarChargingAbnormalDialog dismisses it
     * before a new one is assigned, so the field holds at most one.
     */
    CommonAlertDialog devSolarChargingAbnormalDialog;

    VhMain vh;
    VmMain vm;

    /**
     * Manager callbacks only set flags on vm live data; the liveDataNeedLogout and
     * liveDataShowReLogin observers in initDataEvent reset those flags and show the logout or
     * re-login UI. Connect and disconnect events are ignored.
     */
    PwSdkCb.PwMgrSubscriber mgrSubscriber = new PwSdkCb.PwMgrSubscriber() {
        @Override
        public void onNeedLogout() {
            vm.liveDataNeedLogout.setValue(true);
        }

        @Override
        public void onNeedReLogin() {
            vm.liveDataShowReLogin.setValue(true);
        }

        @Override
        public void onMgrConnect() {

        }

        @Override
        public void onMgrDisconnect() {

        }
    };

    /**
     * Forwards the low-battery device id into vm.liveDataShowLowBattery; its observer ignores ids
     * of zero or below and devices not found in DataRepoDevices.
     */
    PwSdkCb.PwDeviceLowBatterySubscriber lowBatterySubscriber = new PwSdkCb.PwDeviceLowBatterySubscriber() {
        @Override
        public void onLow(int deviceId) {
            vm.liveDataShowLowBattery.setValue(deviceId);
        }
    };

    PwSdkCb.PwDeviceAlarmSubscriber alarmSubscriber = new PwSdkCb.PwDeviceAlarmSubscriber() {
        @Override
        public void onAlarm(final int deviceId, int alarmType, int startTime, int endTime) {
            // The times are scaled by 1000L before formatting, so the product is computed as a
            // long: 1,700,000,000 × 1000 is far beyond int range but fits in a long.
            Logger.info("PresenterMain[onAlarm]PwDeviceAlarmSubscriber" + " - deviceId: " + deviceId + " alarmType: " + alarmType + " startTime: " + TimeFormatter.format(1000L * startTime) + " endTime: " + TimeFormatter.format(1000L * endTime));
            // Without an attached activity there is nowhere to show a prompt, so the alarm is only
            // logged.
            if (mFragmentActivity == null) return;
            // Only alarm type 4 produces UI here; onCall is posted through runOnUiThread because
            // it builds a dialog and this callback comes from the SDK.
            if (alarmType == 4) {
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCall(deviceId);
                    }
                });
            }
        }
    };

    /**
     * Dismisses and forgets the dialog built by cloudUpdateDialog, so a repeated call replaces the
     * dialog instead of stacking another one.
     */
    private void closeTextSpanDialog() {
        if (testTextSpanDialog != null) {
            testTextSpanDialog.dismiss();
            testTextSpanDialog = null;
        }
    }

    /**
     * The device id is stored in DataRepoDeviceSetting before ActivityPlay starts, keeping the
     * setting repository pointed at the device being played.
     */
    private void enterPlay(int deviceId) {
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
        ActivityPlay.start(mFragmentActivity, deviceId, false);
    }

    /**
     * Builds the device-name list that ends the cloud-update-failure message: names of non-null
     * devices in DataRepoDevices that occur inside the stored failure string, joined with 、. Every
     * empty stage returns an empty string. The match is a substring test, so with devices Door,
     * Yard and Hall and a stored value containing Door and Yard the result is Door、Yard.
     */
    private String getDeviceNameListString() {
        List<PwDevice> pwDeviceList = DataRepoDevices.getInstance().getDeviceList();
        List<String> deviceNameList = new ArrayList<>();

        if (pwDeviceList.isEmpty()) {
            Logger.info("PresenterMain getDeviceNameListString pwDeviceList.isEmpty()");
            return "";
        }

        for (PwDevice pwDevice : pwDeviceList) {
            if (pwDevice != null) {
                deviceNameList.add(pwDevice.getDeviceName());
            }
        }

        if (deviceNameList.isEmpty()) {
            Logger.info("PresenterMain getDeviceNameListString deviceNameList.isEmpty()");
            return "";
        }

        // The stored value is searched as one string with contains, not split into entries; an
        // empty value ends with no names.
        String spCloudUpdateFailDeviceId = BizSpConfig.getCloudUpdateFailDeviceId(mFragmentActivity);

        if (spCloudUpdateFailDeviceId.isEmpty()) {
            Logger.info("PresenterMain getDeviceNameListString spCloudUpdateFailDeviceId.isEmpty()");
            return "";
        }

        List<String> deviceNameHave = new ArrayList<>();

        for (String name : deviceNameList) {
            if (spCloudUpdateFailDeviceId.contains(name)) {
                deviceNameHave.add(name);
            }
        }

        if (deviceNameHave.isEmpty()) {
            Logger.info("PresenterMain getDeviceNameListString deviceNameHave.isEmpty()");
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();

        // The separator goes only between entries: with two names, i=0 appends one and i=1 does
        // not.
        for (int i = 0; i < deviceNameHave.size(); i++) {
            stringBuilder.append(deviceNameHave.get(i));
            if (i < deviceNameHave.size() - 1) {
                stringBuilder.append("、");
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Returns the class name of the top activity of the most recent task, or an empty string when
     * the task list, its first entry or its top activity is missing; the liveDataNeedCheck
     * observer uses it to skip the invite check while a particular activity is on top.
     */
    private String getRunningActivityName() {
        ActivityManager manager = (ActivityManager)
                mFragmentActivity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager
                .getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) return "";
        if (tasks.get(0) == null) return "";
        if (tasks.get(0).topActivity == null) return "";
        return tasks.get(0).topActivity.getClassName();
    }

    /**
     * Acts on the push data held in DataRepoAlarm. A non-empty message whose type is none of 1,
     * 13, 15, 17 or 21 opens playback for a resolved device. Otherwise the stored message,
     * redirect URL and type are cleared, and the type selects a handler: a redirect page, the call
     * prompt, live data that observers in initDataEvent turn into dialogs, or the solar-charging
     * dialog. The playback branch leaves the stored push data in place.
     */
    private void handleNotificationMessage() {
        int notifyType = DataRepoAlarm.getInstance().getStartNotifyType();
        String notiMessage = DataRepoAlarm.getInstance().getStartNotiMessage();
        String notifyRedirectUrl = DataRepoAlarm.getInstance().getStartNotifyRedirectUrl();
        int deviceId = DataRepoAlarm.getInstance().getDeviceId();
        Logger.info("PresenterMain [push]handleNotificationMessage - notifyType: " + notifyType + ", notiMessage: " + notiMessage);
        if (!TextUtils.isEmpty(notiMessage) &&
                notifyType != 1 &&
                notifyType != 13 &&
                notifyType != 15 &&
                notifyType != 17 &&
                notifyType != 21) {
            // Resolution order: when no device id was stored, the id is parsed from the message;
            // if that gives 0, the stored id is used. With deviceId 0 and a message resolving to
            // 57, led is 57; with deviceId 12 the parse is skipped and led ends as 12.
            int led = 0;
            if (!TextUtils.isEmpty(notiMessage) && deviceId == 0) {
                led = DialogDeviceSelect.newInstance().getAlarmDeviceId(notiMessage);
            }
            if (led == 0) {
                led = deviceId;
            }
            Logger.debug("PresenterMain push play receiveDeviceId " + deviceId + " deviceId : " + led);
            DataRepoDeviceSetting.getInstance().setDeviceId(led);
            ActivityPlay.startPush(mFragmentActivity, led, false);
        } else {
            // Clearing comes before the type dispatch and also covers the empty-message case, so
            // the stored push data is emptied on every path of this branch.
            DataRepoAlarm.getInstance().setStartNotiMessage(null);
            DataRepoAlarm.getInstance().setStartNotifyRedirectUrl(null);
            DataRepoAlarm.getInstance().setStartNotifyType(0);
            if (notifyType == 13) {
                TrackingPushUtils.gotoPageUntitled(mFragmentActivity, notifyRedirectUrl);
            } else if (notifyType == 1) {
                // Type 1 needs a device id parsed from the message; a result of 0 means no known
                // device and no prompt.
                int devId = DialogDeviceSelect.newInstance().getAlarmDeviceId(notiMessage);
                Logger.infoFormat("[Main]onAfterInit onCall dev=%d, str=%s", devId, notiMessage);
                if (devId != 0) {
                    onCall(devId);
                }
            } else if (notifyType == 15) {
                // Types 15 and 17 prefer the stored device id and parse the message only when it
                // is 0; the id posted here is handled by the liveDataNetworkInstability or
                // liveDataCloudUpdateFail observer.
                int devId = deviceId;
                if (devId == 0) {
                    devId = DialogDeviceSelect.newInstance().getAlarmDeviceId(notiMessage);
                }
                Logger.infoFormat("[Main]onAfterInit onNetworkInstability dev=%d, str=%s", devId, notiMessage);
                if (devId != 0) {
                    DataRepoAlarm.getInstance().liveDataNetworkInstability.setValue(devId);
                }
            } else if (notifyType == 17) {
                int devId = deviceId;
                if (devId == 0) {
                    devId = DialogDeviceSelect.newInstance().getAlarmDeviceId(notiMessage);
                }
                Logger.infoFormat("[Main]onAfterInit onCloudUpdateFail dev=%d, str=%s", devId, notiMessage);
                if (devId != 0) {
                    DataRepoAlarm.getInstance().liveDataCloudUpdateFail.setValue(devId);
                }
            } else if (notifyType == 21) {
                Logger.info("PresenterMain [solarPanel]handleNotificationMessage - TYPE_SOLAR_CHARGING_ABNORMAL");
                // Any earlier solar-charging dialog is dismissed before the helper returns a new
                // one, which is kept so the next call can close it.
                checkCloseSolarChargingAbnormalDialog();
                devSolarChargingAbnormalDialog = DialogHelper.checkShowDevSolarChargingAbnormalDialog(mFragmentActivity, deviceId);
            }
        }
    }

    /**
     * Consumes the start-up bundle once: it is cleared in DataRepoStartUp before the command runs,
     * so a later call finds null and returns. A missing command_code reads as 0 and does nothing;
     * code 1 with the matching goto_page opens that settings page, passing the stored code and a
     * from_page marker as extras.
     */
    private void handleStartUpCommand() {
        BaseBundle bundle = DataRepoStartUp.getInstance().getBundle();
        if (bundle == null) {
            return;
        }
        int commandCode = bundle.getInt("command_code");
        DataRepoStartUp.getInstance().setBundle(null);
        if (commandCode == 1) {
            String gotoPage = bundle.getString("goto_page");
            if (TextUtils.equals("ActivityAppSettingAlexa", gotoPage)) {
                Intent intent = new Intent(mFragmentActivity, ActivityAppSettingAlexa.class);
                String authoriz = bundle.getString("aws_code");
                intent.putExtra("from_page", "ActivityMain_Home");
                intent.putExtra("aws_code", authoriz);
                mFragmentActivity.startActivity(intent);
                Logger.info("[PresenterMain]handleStartUpCommand() start page=" + gotoPage);
            }
        }
    }

    /**
     * Refreshes liveDataLastDeviceBind so its observers re-evaluate the bind dialog; called when
     * the invite-comment flow ends without a dialog and when its dialog closes.
     */
    private void notifyBindDialog() {
        DataRepoDevices.getInstance().liveDataLastDeviceBind.refresh();
    }

    /**
     * Shows a confirm dialog titled with a prefix string plus the device name; confirming opens
     * playback for that device. An id unknown to DataRepoDevices shows nothing.
     */
    private void onCall(final int deviceId) {
        PwDeviceBase device = DataRepoDevices.getInstance().getDevice(deviceId);
        if (device == null) return;
        String title = device.getDeviceName();
        title = ResourceHelper.getString2(mFragmentActivity, R.string.stringIdSmallK) + title;
        String content = ResourceHelper.getString2(mFragmentActivity, R.string.stringIdSmallC);
        String confirmText = ResourceHelper.getString2(mFragmentActivity, R.string.stringIdSmallMg);
        ConfirmCancelDialog.getInstance()
                .setTitleText(title)
                .setContentText(content)
                .setConfirmText(confirmText)
                .setOnConfirmEvent(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View view) {
                        enterPlay(deviceId);
                    }
                })
                .postShow(mFragmentActivity);
    }

    /**
     * Chooses between an image popup and a text popup for a cloud offer. With an image URL, the
     * file name after its last separator is looked up under the CloudImage directory in app files;
     * a cached file goes straight to callBack.onSuccess, otherwise getPreinstallImage fetches it
     * and reports through the same callback. Without an image, a text confirm dialog opens the
     * purchase page, passing 2 when URL_set is 2 and 4 for any other value.
     */
    private void popupDialog(final PwDevice pwDevice, CloudPurchase cloudPurchase, ImageCreatedCallBack callBack, Context context) {
        if (!StringUtil.isEmpty(cloudPurchase.getCloud().getStyle_1_image())) {
            String path = context.getFilesDir().getAbsolutePath() + File.separator + "CloudImage" + File.separator;
            String imagePath = path + File.separator + cloudPurchase.getCloud().getStyle_1_image().substring(cloudPurchase.getCloud().getStyle_1_image().lastIndexOf(File.separator) + 1);
            if (new File(imagePath).exists()) {
                callBack.onSuccess(imagePath);
                return;
            }
            QueryCloudPurchaseInformation.getPreinstallImage(context, cloudPurchase.getCloud().getStyle_1_image(), callBack);
        } else {
            ConfirmCancelDialog.getInstance().setContentText(cloudPurchase.getCloud().getStyle_1_msg())
                    .setOnConfirmEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (cloudPurchase.getCloud().getURL_set() == 2) {
                                QueryCloudPurchaseInformation.gotoBuyCloudPage(mFragmentActivity, 2,
                                        pwDevice.getDeviceId(), false);
                            } else {
                                QueryCloudPurchaseInformation.gotoBuyCloudPage(mFragmentActivity, 4,
                                        pwDevice.getDeviceId(), false);
                            }
                        }
                    }).postShow(mFragmentActivity);
        }
    }

    /**
     * Starts the invite-comment check and returns whether it was queued. It returns false at once
     * when the feature is off or no device is online, and the caller then refreshes the bind
     * dialog. Once the task is queued it returns true, and the task itself calls notifyBindDialog
     * when checkShowDialog declines, so the bind dialog is refreshed on both paths.
     */
    private boolean runAwsInviteComment() {
        Logger.info("[AwsInvite]runAwsInviteComment begin.");

        if (!SurveyEventUtil.isGooglePlayInviteEnabled()) {
            Logger.info("[AwsInvite]runAwsInviteComment end. not support.");
            return false;
        }
        // 是否有在线设备。
        if (!DataRepoDevices.getInstance().checkHasOnlineDevice()) {
            Logger.info("[AwsInvite]runAwsInviteComment end. not have online dev.");
            return false;
        }

        ThreadExeUtil.execGlobal("showInviteDialog", new Runnable() {
            // Runs on the global executor. The existing-dialog check comes first, then the event
            // selection from the store, then the URL check; only when every step passes is the
            // event name posted to vm.liveDataAwsDialog, whose observer creates the dialog.
            private boolean checkShowDialog() {
                // 防止重复创建对话框
                synchronized (mObjLock) {
                    if (mRefAwsDialog != null) {
                        DialogFragmentInviteAwsComment dialog = mRefAwsDialog.get();
                        if (dialog != null) {
                            // 已经有对话框。
                            Logger.info("[AwsInvite]runAwsInviteComment end. dialog exist.");
                            return false;
                        }
                    }
                }
                InviteCommentStore store = AlertTimeStore.getInstance();
                AppStorage appSp = new AppStorage(vm.getApplication());

                int appVersionCode = AppVersionProvider.getVersionCode(mFragmentActivity);
                AppClient app = AppClient.getInstance();
                int userId = app.getUserId();

                DaoSession session = AppDatabase.getDatabase();

                // The first-device-online time from AppStorage is passed to getAlertEvent with the
                // database session, version code and user id; a blank event name ends the check.
                long trinityDate = appSp.getFirstDeviceOnlineTime();
                String eventName = store.getAlertEvent(session, appVersionCode, userId, trinityDate);
                if (StringUtil.isBlank(eventName)) {
                    Logger.info("[AwsInvite]runAwsInviteComment end. eventName=[" + eventName + "] is space.");
                    return false;
                }
                Logger.info("[AwsInvite]runAwsInviteComment eventName=[" + eventName + "]");
                // updateAlertTime runs before the URL check, so an event whose URL cannot be
                // requested is still recorded in the store.
                store.updateAlertTime(session, eventName);

                String remoteServerCode = app.getSdkConnectedServerCode();
                String url = SurveyEventUtil.getEventUrl(remoteServerCode);

                String param = SurveyEventUtil.buildEventParams(app, eventName);

                // The dialog is allowed only if canRequestUrl accepts the URL built from the
                // connected server code together with the event parameters.
                boolean canOpenUrl = SurveyEventUtil.canRequestUrl(url, param);
                Logger.debug("[AwsInvite]runAwsInviteComment check url=[" + url + "],param=[" + param + "]");
                if (!canOpenUrl) {
                    Logger.info("[AwsInvite]runAwsInviteComment end. url can not request.");
                    return false;
                }

                Logger.info("[AwsInvite]runAwsInviteComment will postShow dialog.");

                vm.liveDataAwsDialog.setValue(eventName);
                return true;
            }

            @Override
            public void run() {
                if (!checkShowDialog()) {
                    notifyBindDialog();
                }
            }
        });
        return true;
    }

    /**
     * After a recreate the fragment manager may already hold restored FragmentDeviceList
     * instances, so all of them are hidden first. Then the one tagged with the class simple name
     * is shown, or a new one is added to fl_root under that tag, which lets later calls find it by
     * tag instead of adding another copy.
     */
    private void setFragment() {
        // 可能ReCreate了
        FragmentManager manager = mFragmentActivity.getSupportFragmentManager();
        List<Fragment> fragmentList = manager.getFragments();
        FragmentTransaction transaction1 = manager.beginTransaction();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof FragmentDeviceList) {
                transaction1.hide(fragment);
                Logger.info(TAG + " [MAIN]changeFragmentTab() hide = [" + fragment + "]");
            }
        }
        transaction1.commit();

        //设置初始选中
        Fragment fragment = manager.findFragmentByTag(FragmentDeviceList.class.getSimpleName());
        if (fragment == null) {
            fragment = FragmentDeviceList.getInstance();
            manager.beginTransaction()
                    .add(R.id.fl_root, fragment, FragmentDeviceList.class.getSimpleName()).commit();
        } else {
            manager.beginTransaction().show(fragment).commit();
        }
        Logger.info(TAG + " [MAIN]setFragment() Fragment = [" + fragment + "]");
    }

    /**
     * Market-review invite dialog: cancel and confirm each call CrashLogCleaner.clear with their
     * own PlayerConfig key, and confirm also opens the app market page.
     */
    private void showInviteDialog() {
        ConfirmCancelDialog.getInstance()
                .setOnCancelEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashLogCleaner.clear(mFragmentActivity, PlayerConfig.INVITE_CANCEL);
                    }
                })
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashLogCleaner.clear(mFragmentActivity, PlayerConfig.INVITE_CONFIRM);
                        ActivityMain.goToMarket(mFragmentActivity);
                    }
                })
                .setConfirmText(ResourceHelper.getString2(mFragmentActivity, R.string.stringIdSmallZ2))
                .setCancelText(ResourceHelper.getString2(mFragmentActivity, R.string.stringIdA2))
                .setContentText(String.format(Locale.getDefault(),
                        ResourceHelper.getString2(mFragmentActivity, R.string.stringIdY2),
                        ResourceHelper.getString2(mFragmentActivity, R.string.stringIdSmallB)))
                .postShow(mFragmentActivity);
    }

    /**
     * Shows the re-login prompt when the stored need-relogin flag is set, guarded by
     * enableShowReLoginDialog and by the visibility of the last dialog. Cancel logs out on a
     * background thread, clears the flag and returns to the login page. Confirm retries the
     * account login; on failure it re-enables the guard and calls showReLogin again, and on
     * success it requests an alarm refresh and re-enables the guard only after 3 seconds, so calls
     * arriving within that window return early.
     */
    private void showReLogin() {
        boolean needReLogin = BizSpConfig.isUserNeedRelogin(mFragmentActivity);
        Logger.info("PresenterMain showReLogin - needReLogin: " + needReLogin + " enableShowReLoginDialog: " + enableShowReLoginDialog + " mReLoginDialog isVisible: " + (mReLoginDialog != null && mReLoginDialog.isVisible()));
        if (!enableShowReLoginDialog || !needReLogin) return;
        if (mReLoginDialog != null && mReLoginDialog.isVisible()) return;
        // The guard is lowered before the dialog is built, so a call that arrives before the new
        // dialog becomes visible still returns at the check above.
        enableShowReLoginDialog = false;
        ThrottleClickListener cancel = new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("cancelReLogin", new Runnable() {
                    @Override
                    public void run() {
                        BizAccount.logoutAccount(mFragmentActivity);
                        BizSpConfig.clearUserNeedRelogin(mFragmentActivity);
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogTimedTip.getInstance().postClose();
                                ActivityAccountLoginMaster.startActClearTop(mFragmentActivity);
                            }
                        });
                    }
                });
            }
        };
        ThrottleClickListener confirm = new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("confirmReLogin", new Runnable() {
                    @Override
                    public void run() {
                        PwSdk.PwModuleUser.reAccountLogin(DataRepoCountryCode.getInstance().get(), new ICallbackP1<Boolean>() {
                            @Override
                            public void onCallback(final Boolean aBoolean) {
                                Logger.info("PresenterMain [accountOperate]confirmReLoginAsync - reAccountLogin, result: " + aBoolean);
                                BizSpConfig.clearUserNeedRelogin(mFragmentActivity);
                                mFragmentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogTimedTip.getInstance().postClose();
                                        if (!aBoolean) {
                                            enableShowReLoginDialog = true;
                                            showReLogin();
                                        } else {
                                            DataRepoAlarm.getInstance().liveDataNeedRefreshAlarm.setValue(true);
                                            vh.vContainer.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    enableShowReLoginDialog = true;
                                                }
                                            }, 3 * 1000L);
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        };
        // 防止弹两次
        DataRepoDevices.getInstance().liveDataCanShow.setValue(false);
        // With liveDataCanShow set false just above, the liveDataNeedCheck observer in
        // initDataEvent takes its skip branch, so the invite flow does not open over this dialog.
        Logger.info("PresenterMain showReLogin - postShow mReLoginDialog");
        mReLoginDialog = ConfirmCancelDialog.getInstance()
                .setContentText(ResourceHelper.getString2(mFragmentActivity, R.string.stringIdDd))
                .setConfirmText(ResourceHelper.getString2(mFragmentActivity, R.string.stringIdSmallC7))
                .setOnCancelEvent(cancel)
                .setOnConfirmEvent(confirm);
        mReLoginDialog.postShow(mFragmentActivity);
    }

    /**
     * Both buttons push the next prompt for this user to now plus NEXT_POP_UPGRADE_TIME, and
     * confirm also opens the market; checkUpgradeApp in onAfterInit shows the dialog again only
     * once the current time reaches that stored value.
     */
    private void showUpgradeDialog(final int userId) {
        DialogAppUpgradeConfirm dialog = DialogAppUpgradeConfirm.getInstance();
        dialog.setOnCancelEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BizSpConfig.setAppUpgradeTime(mFragmentActivity, userId, System.currentTimeMillis() + NEXT_POP_UPGRADE_TIME);
            }
        });
        dialog.setOnConfirmEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BizSpConfig.setAppUpgradeTime(mFragmentActivity, userId, System.currentTimeMillis() + NEXT_POP_UPGRADE_TIME);
                ActivityMain.goToMarket(mFragmentActivity);
            }
        });
        dialog.postShow(mFragmentActivity);
    }

    /**
     * Two days in milliseconds: 2 × 24 × 60 × 60 × 1000 = 172,800,000; the L suffix makes the
     * whole product a long.
     */
    private static final long NEXT_POP_UPGRADE_TIME = 2 * 24 * 60 * 60 * 1000L;

    /**
     * Dialog created by cloudUpdateDialog, kept so closeTextSpanDialog can dismiss the previous
     * one and the negative button can read its checkbox.
     */
    private CommonAlertDialog testTextSpanDialog;

    /**
     * Dismisses and forgets the current solar-charging-abnormal dialog; the push handler and the
     * EventBus handler both call it before assigning a new one.
     */
    void checkCloseSolarChargingAbnormalDialog() {
        if (devSolarChargingAbnormalDialog != null) {
            devSolarChargingAbnormalDialog.dismiss();
            devSolarChargingAbnormalDialog = null;
        }
    }

    /**
     * Builds the cloud-update-failure dialog for one device. The message joins several strings
     * with line breaks and ends with the names from getDeviceNameListString. The first part is
     * colored black, and the first occurrence of the highlight string becomes a link to the help
     * page, drawn without underline in linkTextColor. Closing with the checkbox ticked stores -1
     * for this device, which the liveDataCloudUpdateFail observer treats as no more reminders.
     */
    public void cloudUpdateDialog(final Context context, final int mDeviceId) {
        String title = ResourceHelper.getString2(context, R.string.stringIdIa);
        String deviceName = getDeviceNameListString();
        String part1 = ResourceHelper.getString2(context, R.string.stringIdG1);
        String highlight = ResourceHelper.getString2(context, R.string.stringIdK2);
        String content = part1 + "\n\n" +
                ResourceHelper.getString2(context, R.string.stringIdI1) + "\n" +
                ResourceHelper.getString2(context, R.string.stringIdJ1) + "\n" +
                ResourceHelper.getString2(context, R.string.stringIdK1) +
                "\n" +
                "\n" +
                ResourceHelper.getString2(context, R.string.stringIdH1) + deviceName;
        String negativeText = ResourceHelper.getString2(context, R.string.stringIdW5);
        SpannableString spanStr = new SpannableString(content);
        // Spans are applied only when the text is found, because indexOf would give -1 and setSpan
        // rejects a negative start; indexOf also means only the first occurrence is styled.
        if (content.contains(part1)) {
            int start1 = content.indexOf(part1);
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),
                    start1, start1 + part1.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (content.contains(highlight)) {
            int start2 = content.indexOf(highlight);
            spanStr.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    // The context is cast to Activity here, so cloudUpdateDialog
                                    // must receive an Activity; its only caller in this class
                                    // passes mFragmentActivity.
                                    ActivityNavigator.start((Activity) context, ActivityAppSettingHelp.class);
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setUnderlineText(false);
                                    ds.setColor(ResourceHelper.getColor2(context, R.color.linkTextColor));
                                }
                            },
                    start2, start2 + highlight.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        Logger.info("PresenterMain testSpanTextDialog spanStr: " + spanStr);
        // Closing first keeps a single dialog in testTextSpanDialog; the negative listener reads
        // the checkbox of whatever dialog the field holds when it is clicked.
        closeTextSpanDialog();

        testTextSpanDialog = new CommonAlertDialog(context)
                .setTitle(title).setRichMessage(spanStr).setGravity(Gravity.START).setNegativeText(negativeText).setNegativeClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View view) {
                        if (testTextSpanDialog.isChecked()) {
                            BizSpConfig.setCloudUpdateFailDialogTime(context.getApplicationContext(), mDeviceId, -1L);

                        }
                    }
                })
                .setPositiveVisible(false)
                .setCheckedChangeListener(new CommonAlertDialog.CheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(AppCompatCheckBox checkBox, boolean isChecked) {

                    }
                })
                .show();
    }

    /**
     * Registers the main-screen observers against owner. Several of them call reset on their live
     * data after reading it; the invite-check and push-disable observers reset only on their
     * handled path, and the aws-dialog observer only after auto update has completed.
     */
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        AwsInviteCommentController.liveDataNeedCheck.observe(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean aBoolean) {
                // The invite check runs only while liveDataCanShow is true, which the re-login and
                // invite dialogs set false before showing, and while the top activity's class name
                // lacks the excluded name; otherwise it only logs.
                Boolean showValue = DataRepoDevices.getInstance().liveDataCanShow.getValue();
                Logger.info("[PresenterMain]showValue: " + showValue + ", current activity: " + getRunningActivityName());
                if (BooleanUtil.isTrue(showValue) && !getRunningActivityName().contains("ActivityVirtavoPlus")) {
                    // 是否完成自动更新。
                    if (!vm.isAutoUpdateCompleted()) {
                        Logger.info("[PresenterMain]liveDataNeedCheck AutoUpdateCompleted false.");
                        return;
                    }
                    // Reset and markChecked come before runAwsInviteComment. When it returns false
                    // the bind dialog is refreshed here; when it returns true the queued task
                    // refreshes it if no dialog is shown.
                    if (aBoolean) {
                        // 完成重置
                        AwsInviteCommentController.liveDataNeedCheck.reset();
                        AwsInviteCommentController.markChecked();
                        if (!runAwsInviteComment()) {
                            notifyBindDialog();
                        }
                    }
                } else {
                    Logger.info("[PresenterMain]V+ Dialog already postShow: ");
                }
            }
        });
        vm.liveDataShowReLogin.observe(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean aBoolean) {
                Logger.info("PresenterMain liveDataShowReLogin.observe" + " - aBoolean: " + aBoolean);
                // Reset comes before the check, so the request is consumed whether or not a
                // re-login dialog results.
                vm.liveDataShowReLogin.reset();
                if (CollectUtil.isTrue(aBoolean)) {
                    showReLogin();
                }
            }
        });
        vm.liveDataNeedLogout.observe(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean aBoolean) {
                Logger.info("PresenterMain liveDataNeedLogout.observe" + " - aBoolean: " + aBoolean);
                vm.liveDataNeedLogout.reset();
                if (CollectUtil.isTrue(aBoolean)) {
                    ReloginHelper.show(
                            mFragmentActivity, ActivityAccountLoginMaster.class);
                }
            }
        });
        vm.liveDataShowLowBattery.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer devId) {
                // Ids of zero or below and devices not in DataRepoDevices are ignored; the message
                // is assembled from three string resources and the device name with the format
                // %s%s%s,%s.
                if (devId <= 0) return;
                PwDeviceBase device = DataRepoDevices.getInstance().getDevice(devId);
                if (device == null) return;
                SingleButtonDialog.newInstance()
                        .setContent("%s%s%s,%s",
                                ResourceHelper.getString2(mFragmentActivity, R.string.stringIdK3),
                                ResourceHelper.getString2(mFragmentActivity, R.string.stringIdSmallMa),
                                device.getDeviceName(),
                                ResourceHelper.getString2(mFragmentActivity, R.string.stringIdSmallN1))
                        .setButtonText(ResourceHelper.getString2(mFragmentActivity, R.string.stringIdD2))
                        .postShow(mFragmentActivity);
            }
        });
        // Decides whether to show a cloud-purchase popup when purchase data changes. It stops when
        // a forever-free cloud device exists, the feature flag is off or the map is empty. A
        // device from getCloudPurchaseCanPopupDialog(true) is preferred and sets isOpenDialog,
        // which bypasses the popup interval below; otherwise the lookup with false is used, and no
        // device means no popup. The offer is read by the device MAC from the repository's current
        // map, and a cloud result code of 1 also means no popup.
        DataRepoCloudPurchases.getInstance().liveCloudPurchases.observe(owner, new ChangeObserver<Map<String, CloudPurchase>>() {
            @Override
            public void onChangeWithCheck(Map<String, CloudPurchase> stringCloudPurchaseMap) {
                Logger.info("[Device]refresh devices data" + 18);
                if (BizCloudOrder.hasForeverFreeCloudDevice()) {
                    Logger.info("PresenterMain Free cloud devices available, skip trial cloud pop-up logic");
                    return;
                }
                if (!ResourceHelper.getBoolean2(mFragmentActivity, R.bool.cloudPurchasePopupEnabled)) {
                    return;
                }
                if (stringCloudPurchaseMap.isEmpty()) {
                    Logger.info("[Device]refresh devices data 没有可弹窗数据");
                    return;
                }
                int userId = AppClient.getInstance().getUserId();
                long nextPopupTime = BizSpConfig.getNextPopupTime(mFragmentActivity, userId);
                long currentTime = System.currentTimeMillis();

                //优先取云暂停服务弹窗
                PwDevice pwDevice = QueryCloudPurchaseInformation.getCloudPurchaseCanPopupDialog(true);
                boolean isOpenDialog = pwDevice != null;
                Map<String, CloudPurchase> data = DataRepoCloudPurchases.getInstance().liveCloudPurchases.getValue();

                if (!isOpenDialog) {//如果没有云暂停服务的，走强制弹窗逻辑
                    pwDevice = QueryCloudPurchaseInformation.getCloudPurchaseCanPopupDialog(false);
                    if (pwDevice == null) {
                        Logger.info("[Device]refresh devices data 没有强制弹窗数据");
                        return;        //不弹窗
                    }
                }
                PwDevice finalPwDevice = pwDevice;

                CloudPurchase cloudPurchase = data.get(pwDevice.getMac());
                Logger.info("[Device]refresh devices data cloudPurchase是否为空");
                if (cloudPurchase == null) {
                    return;        //不弹窗
                }
                Logger.info("[Device]refresh devices data cloudPurchase.getCloud().getResult_code()==1？");
                if (cloudPurchase.getCloud() != null) {
                    if (cloudPurchase.getCloud().getResult_code() == 1) {
                        return;        //不弹窗
                    }
                }
                Logger.info("[Device]refresh devices data 有可弹窗数据");
                CloudPurchase finalCloudPurchase = cloudPurchase;
                // Both callback paths clear the binding flag and set the next popup time to now
                // plus the per-user popup frequency before showing anything; onError does so only
                // when there is a text message to fall back to, and shows nothing otherwise. The
                // purchase page gets 2 when URL_set is 2 and 4 otherwise, as in popupDialog.
                ImageCreatedCallBack callBack = new ImageCreatedCallBack() {
                    @Override
                    public void onError() {
                        if (!StringUtil.isEmpty(finalCloudPurchase.getCloud().getStyle_1_msg())) {
                            if (finalCloudPurchase.isBindingSucceeded()) {
                                finalCloudPurchase.setBindingSucceeded(false);
                            }
                            long nextTimeGap = BizSpConfig.getPopupFrequency(mFragmentActivity, userId);
                            BizSpConfig.setNextPopupTime(mFragmentActivity, userId, System.currentTimeMillis() + nextTimeGap);      //设置下次弹窗时间
                            ConfirmCancelDialog.getInstance().setContentText(finalCloudPurchase.getCloud().getStyle_1_msg())
                                    .setOnConfirmEvent(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (finalCloudPurchase.getCloud().getURL_set() == 2) {
                                                QueryCloudPurchaseInformation.gotoBuyCloudPage(mFragmentActivity, 2,
                                                        finalPwDevice.getDeviceId(), false);
                                            } else {
                                                QueryCloudPurchaseInformation.gotoBuyCloudPage(mFragmentActivity, 4,
                                                        finalPwDevice.getDeviceId(), false);
                                            }
                                        }
                                    }).postShow(mFragmentActivity);
                        }
                    }

                    @Override
                    public void onSuccess(String path) {
                        if (finalCloudPurchase.isBindingSucceeded()) {
                            finalCloudPurchase.setBindingSucceeded(false);
                        }
                        long nextTimeGap = BizSpConfig.getPopupFrequency(mFragmentActivity, userId);
                        BizSpConfig.setNextPopupTime(mFragmentActivity, userId, System.currentTimeMillis() + nextTimeGap);
                        ImageTextDialog.create().setImagePath(path).setConfirmListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (finalCloudPurchase.getCloud().getURL_set() == 2) {
                                            QueryCloudPurchaseInformation.gotoBuyCloudPage(mFragmentActivity, 2,
                                                    finalPwDevice.getDeviceId(), false);
                                        } else {
                                            QueryCloudPurchaseInformation.gotoBuyCloudPage(mFragmentActivity, 4,
                                                    finalPwDevice.getDeviceId(), false);
                                        }
                                    }
                                }).postShow(mFragmentActivity);
                    }
                };
                // A stored time of 0 takes the first-popup branch and shows now. Otherwise it
                // shows at once when isOpenDialog is set, or when binding just succeeded and the
                // offer function is B; && binds tighter than ||, so those two binding tests form
                // one unit. Every other case waits for the stored time: with nextPopupTime 1000
                // and currentTime 1500 it shows, with currentTime 900 it does not.
                if (nextPopupTime != 0) {//存在下次弹窗时间
                    if (isOpenDialog || finalCloudPurchase.isBindingSucceeded() && finalCloudPurchase.getCloud().getFunction().equalsIgnoreCase("B")) {//如果开启云暂停服务弹窗，或者刚绑定完成，那么直接弹窗
                        popupDialog(pwDevice, finalCloudPurchase, callBack, mFragmentActivity);
                    } else {
                        if (currentTime > nextPopupTime) { //到达弹窗时间，那么弹窗
                            popupDialog(pwDevice, finalCloudPurchase, callBack, mFragmentActivity);
                        }
                        Logger.info("[Device]refresh devices data 当前时间大于下次弹窗时间可以弹");
                    }
                } else { //首次弹窗，那么弹窗
                    popupDialog(pwDevice, finalCloudPurchase, callBack, mFragmentActivity);
                }
            }
        });
        // Only refresh type 2 triggers the server uploads and, when cloudLicenceRefreshEnabled is
        // set, the licence refresh on the alarm picture repository; other types are only logged.
        DataRepoDevices.getInstance().getLiveDataDevicesDoData().observe(owner, new ChangeObserver<ModDeviceListRefresh>() {
            @Override
            public void onChangeWithCheck(ModDeviceListRefresh modDeviceListRefresh) {
                Logger.info("PresenterMain [getDeviceList]liveDataDeviceListRefresh.observe" + " - ModDeviceListRefresh: " + modDeviceListRefresh);
                if (modDeviceListRefresh.refreshType == 2) {
                    if (ResourceHelper.getBoolean2(AppProject.getContext(), R.bool.cloudLicenceRefreshEnabled)) {
                        // 通知云保续期
                        RepoManager.getAlarmPictureRepo(vm.getApplication()).refreshLicence(false);
                    }
                    // 上传低功耗设备状态至中间件
                    UploadServerHelper.getInstance().checkUploadLowPowerDevParam(false);
                    // 上传 DeviceId、deviceName 至中间件
                    UploadServerHelper.getInstance().checkUploadDevParam(false);
                    // 上传设备工作状态信息至中间件
                    UploadServerHelper.getInstance().uploadDevWorkStateInfo();

                }
            }
        });
        // Results with device id 0, successful results and unknown devices are ignored. Only error
        // code -2 produces a toast, made of the device name, a colon and a failure string, posted
        // through the UI-thread helper.
        DataRepoDeviceUpgrade.getInstance().liveDataUpgradeFail.observe(owner, new ChangeObserver<DataRepoDeviceUpgrade.UpgradeResult>() {
            @Override
            public void onChangeWithCheck(DataRepoDeviceUpgrade.UpgradeResult aBoolean) {
                int deviceId = aBoolean.getDeviceId();
                if (deviceId == 0 || aBoolean.isResult()) return;
                PwDeviceBase device = DataRepoDevices.getInstance().getDevice(deviceId);
                if (device == null) {
                    Logger.info("[PresenterMain]liveDataUpgradeFail: device is null.");
                    return;
                }
                if (aBoolean.getErrorCode() == -2) {
                    String upgradeFailText = ResourceHelper.getString2(mFragmentActivity, R.string.stringIdC6);
                    String toastStr = device.getDeviceName() + ":" + upgradeFailText;
                    ToastUtils.showToastOnUiThread(mFragmentActivity, toastStr);
                }
            }
        });
        // Creates the invite-comment dialog for the event name posted by runAwsInviteComment.
        // Returning before reset while auto update is incomplete leaves the event name in place.
        // The existence check and the new WeakReference happen together under mObjLock, so the
        // background check cannot slip between them. onClose clears the reference under the same
        // lock and refreshes the bind dialog; liveDataCanShow is set false before showing, which
        // makes the invite-check observer skip.
        vm.liveDataAwsDialog.observe(owner, new ChangeObserver<String>() {
            @Override
            public void onChangeWithCheck(String eventName) {
                Logger.info("[AwsInvite]liveDataAwsDialog eventName = [" + eventName + "]");
                // 是否完成自动更新。
                if (!vm.isAutoUpdateCompleted()) {
                    Logger.info("[AwsInvite]liveDataAwsDialog isAutoUpdateCompleted false.");
                    return;
                }

                vm.liveDataAwsDialog.reset();

                DialogFragmentInviteAwsComment dialog;
                // 防止重复创建积分弹框
                synchronized (mObjLock) {
                    // 已经有对话框。
                    if (mRefAwsDialog != null && mRefAwsDialog.get() != null) {
                        Logger.info("[AwsInvite]liveDataAwsDialog end. dialog exist.");
                        return;
                    }
                    dialog = DialogFragmentInviteAwsComment.newInstance(eventName);
                    mRefAwsDialog = new WeakReference<>(dialog);
                }
                dialog.setCallback(new DialogFragmentInviteAwsComment.Callback() {
                    @Override
                    public void onClose(DialogFragmentInviteAwsComment dialog2) {
                        Logger.info("[AwsInvite]liveDataAwsDialog dialog postClose. dialog = [" + dialog2 + "]");
                        synchronized (mObjLock) {
                            mRefAwsDialog = null;
                        }
                        notifyBindDialog();
                    }
                });
                DataRepoDevices.getInstance().liveDataCanShow.setValue(false);
                dialog.postShow(mFragmentActivity);
            }
        });
        // Shows the network-instability dialog for a pushed device unless the stored reminder time
        // is -1 or falls on the same calendar day as now; this observer only reads that time and
        // never writes it.
        DataRepoAlarm.getInstance().liveDataNetworkInstability.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer devId) {
                DataRepoAlarm.getInstance().liveDataNetworkInstability.reset();
                // 获取App全局
                Context app = mFragmentActivity.getApplicationContext();
                long remind_time = BizSpConfig.getNetworkInstabilityDialogTime(app, devId);
                if (remind_time == -1) {
                    Logger.infoFormat("[%s][Push]liveDataNetworkInstability.observe() No More Reminders.",
                            TAG);
                    return;
                }

                long currentDate = System.currentTimeMillis();
                boolean ret = DateUtils.isSameDayMillis(remind_time, currentDate);
                // 两个时间在同一天
                if (ret) {
                    Logger.infoFormat("[%s][Push]liveDataNetworkInstability.observe() isSameDay.", TAG);
                } else {
                    // 两个时间不在同一天
                    NetworkInstabilityDialog.newInstance().setDeviceId(devId).setHideDeviceInfo(false)
                            .postShow(mFragmentActivity);
                }
            }
        });
        // There is no same-day check here: every posted device id opens the dialog unless the
        // stored value is -1, which cloudUpdateDialog writes when the user ticks its checkbox
        // before closing.
        DataRepoAlarm.getInstance().liveDataCloudUpdateFail.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer devId) {
                DataRepoAlarm.getInstance().liveDataCloudUpdateFail.reset();
                // 获取App全局
                Context app = mFragmentActivity.getApplicationContext();
                long remind_time = BizSpConfig.getCloudUpdateFailDialogTime(app, devId);
                if (remind_time == -1) {
                    Logger.infoFormat("[%s][Push]liveDataCloudUpdateFail.observe() No More Reminders.",
                            TAG);
                    return;
                }

                cloudUpdateDialog(mFragmentActivity, devId);
            }
        });
        // A plain Observer: null or false does nothing, and reset runs only after the dialog is
        // posted, so only true values are consumed.
        DataRepoLatestAlarm.getInstance().mLiveDataPushDisable.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean != null && aBoolean) {
                    SingleButtonDialog.newInstance()
                            .setContent(ResourceHelper.getString2(mFragmentActivity, R.string.stringIdBe))
                            .setButtonText(ResourceHelper.getString2(mFragmentActivity, R.string.stringIdD2))
                            .postShow(mFragmentActivity);
                    DataRepoLatestAlarm.getInstance().mLiveDataPushDisable.reset();
                }
            }
        });
    }

    /**
     * Runs the start work: EventBus registration, which the onDestroy handler from onBeforeInit
     * undoes, then the stored push, then the start-up command, then background jobs for the
     * bind-failure log upload and optional log mail, the app upgrade check and the invite check.
     * The push is handled before the start-up command, so a push-driven playback launch is started
     * first.
     */
    @Override
    public void onAfterInit() {
        EventBus.getDefault().register(this);
        handleNotificationMessage();
        handleStartUpCommand();
        ThreadExeUtil.execGlobal("sendIPCLogMail", new Runnable() {
            @Override
            public void run() {
                // 发送绑定失败邮件
                BizFlowBind.uploadBindFailLog(vm.getApplication());
                if (ResourceHelper.getBoolean2(mFragmentActivity, R.bool.bindLogMailEnabled)) {
                    LogMailUtil.sendIpcBindLogMail(mFragmentActivity);
                }
            }
        });

        ThreadExeUtil.execGlobal("checkUpgradeApp", new Runnable() {
            @Override
            public void run() {
                Logger.info("[PresenterMain]checkUpgradeApp() called");
                // The upgrade dialog is shown only when the SDK reports an upgrade, the stored
                // per-user time has been reached and the activity is still alive; either button
                // then pushes that time two days ahead.
                boolean appUpgrade = PwSdk.PwModuleSystem.appUpgrade(204,
                        AppVersionProvider.getVersionName(mFragmentActivity));
                // 获取 userId
                int userId = AppClient.getInstance().getUserId();

                long nextTime = BizSpConfig.getAppUpgradeTime(mFragmentActivity, userId);

                if (appUpgrade && System.currentTimeMillis() >= nextTime && mFragmentActivity != null && !mFragmentActivity.isFinishing()) {
                    showUpgradeDialog(userId);
                }
            }
        });
        ThreadExeUtil.execGlobal("checkInvite", new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals("othermarket", "othermarket")) {
                    return;
                }
                InviteEligibilityChecker checker = InviteEligibilityChecker.getInstance();
                DaoSession daoSession = AppDatabase.getDatabase();
                int userId = AppClient.getInstance().getUserId();
                if (checker.canInvite(daoSession, com.blankj.utilcode.util.AppUtils.getAppVersionCode(), userId)) {
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showInviteDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * Attaches a lifecycle observer to the activity: SDK subscribers are registered on create and
     * removed on destroy together with the EventBus registration, so callbacks stop with the
     * activity. vm.resume mirrors pause and resume, and each resume starts a background job that
     * writes the SDK UTC time to the DDB server only when the time read is positive.
     */
    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                PwSdk.PwModuleSubscriber.registerMgrSubscriber(mgrSubscriber);
                PwSdk.PwModuleSubscriber.registerDeviceLowBatterySubscriber(lowBatterySubscriber);
                PwSdk.PwModuleSubscriber.registerDeviceAlarmSubscriber(alarmSubscriber);
            }

            @Override
            public void onDestroy() {
                PwSdk.PwModuleSubscriber.unregisterMgrSubscriber(mgrSubscriber);
                PwSdk.PwModuleSubscriber.unregisterDeviceLowBatterySubscriber(lowBatterySubscriber);
                PwSdk.PwModuleSubscriber.unregisterDeviceAlarmSubscriber(alarmSubscriber);
                EventBus.getDefault().unregister(PresenterMain.this);
                super.onDestroy();
            }

            @Override
            public void onPause() {
                vm.resume = false;
                super.onPause();
            }

            @Override
            public void onResume() {
                vm.resume = true;
                super.onResume();
                // 更新DDB服务器上的UTC时间
                ThreadExeUtil.execGlobal("updateDDBUtcTime", new Runnable() {
                    @Override
                    public void run() {
                        long timeInMillis = PwSdk.PwModuleSystem.getLongUtcTime();
                        Log.d(TAG, "[UTCTIME]getLongUtcTime=" + timeInMillis);
                        if (timeInMillis > 0) {
                            Log.d(TAG, "[UTCTIME]setDDBUtcTime:" + timeInMillis + ",res=" + PwSdk.PwModuleSystem.setDDBUtcTime(timeInMillis));
                        }
                    }
                });
            }
        });
    }

    /**
     * Receives EventBus events on the main thread. Null events or null data are ignored; type 100
     * carries a device id and replaces the solar-charging-abnormal dialog, and any exception, such
     * as data that fails the Integer cast, is logged instead of thrown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusCommonEventEvent(CommonEvent commonEventEvent) {
        Logger.info("PresenterMain onBusCommonEventEvent - event: " + commonEventEvent);
        if (commonEventEvent == null || commonEventEvent.data == null) return;
        try {
            if (commonEventEvent.type == 100) {
                checkCloseSolarChargingAbnormalDialog();
                devSolarChargingAbnormalDialog = DialogHelper.checkShowDevSolarChargingAbnormalDialog(mFragmentActivity, ((Integer) commonEventEvent.data));
            }
        } catch (Exception e) {
            Logger.error("PresenterMain onBusCommonEventEvent - Exception: " + e);
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // DataRepoDevices gets the activity as its context before setFragment runs.
        DataRepoDevices.getInstance().context = mFragmentActivity;
        setFragment();
    }
}
