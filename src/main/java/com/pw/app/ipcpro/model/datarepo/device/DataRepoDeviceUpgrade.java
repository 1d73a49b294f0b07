/*
 * Tracks device firmware upgrades as a lazily created singleton, from the moment an upgrade
 * becomes available until it ends in success, failure or timeout. Upgrade offers reach it three
 * ways: push invites from the SDK subscriber, run one at a time on a single-thread executor; pull
 * checks that re-evaluate upgrade conditions for stored devices; and a user-started batch run by
 * InviteUpdateRunnable. One HandlerThread runs progress polling, timeout checks and pull checks
 * through three message codes. Per-device state lives in maps keyed by device id and is mirrored
 * into BizSpConfig, so init can restore in-progress, pull and push records after a restart.
 * Results leave through the ObservableValue fields and are forwarded to registered subscribers.
 */
package com.pw.app.ipcpro.model.datarepo.device;

import trace.TraceLog;

import observable.ObservableValue;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.biz.InfraredNightUtil;
import com.pw.app.ipcpro.dialog.base.FwUpgradeFailDialog;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareUpgrade;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.core.jni.CspDeviceFirmwareVersionResult;
import com.pw.sdk.core.jni.DeviceUpdateProgress;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwFirmwareUpgrade;
import com.pw.sdk.core.model.PwFirmwareUpgradeRecord;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;

import appcontext.AppContextHolder;

import collection.ListUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import logging.Logger;

/**
 * <p>  升级管理 包含
 * 1、客户端发起的升级；记录和显示进度；
 * 2、接收服务端推送的升级；
 * 3、拉取升级信息的检查；
 * 4、升级超时处理。</p>
 *
 */
public class DataRepoDeviceUpgrade {

    /**
     * Error codes passed to UpdateListener.onFail by InviteUpdateRunnable. -2 is used when a
     * low-power device's power state can't be read or its battery is under 30%, and -1 for every
     * other start failure.
     */
    public static final int UPGRADE_FAIL_POWER_LOW = -2;
    public static final int UPGRADE_FAIL_UNKNOWN = -1;
    /**
     * 升级开始后，过了此时间才开始检查升级结果。
     */
    public static final int UPGRADE_DEVICE_NO_RESPONSE_TIME = 20 * 1000;
    /**
     * 升级时长上限，15分钟。
     */
    public static final int UPGRADE_TIMEOUT = 15 * 60 * 1000;
    /**
     * Message codes handled by UpgradeProgressHandler.handleMessage. A progress message must carry
     * the begin time as a Long in obj, because handleMessage unboxes it.
     */
    private static final int MSG_CHECK_UPGRADE_PROGRESS = 0x02;
    private static final int MSG_CHECK_UPGRADE_TIMEOUT = 0x01;
    /**
     * volatile so the double-checked locking in getInstance and clearInstance sees a fully
     * assigned reference outside the lock.
     */
    private static volatile DataRepoDeviceUpgrade sInstance;
    /**
     * Receives an UpgradeResult with result false each time the batch runnable reports a failure,
     * including device id 0 when an entry had no key or invite.
     */
    public final ObservableValue liveDataUpgradeFail = new ObservableValue();
    /**
     * Set to the live mDeviceInUpgradeMap itself, not a copy, each time a device starts or
     * finishes upgrading.
     */
    public final ObservableValue liveDataDeviceUpdating = new ObservableValue();
    /**
     * Set to the device id when the timeout message finds more than UPGRADE_TIMEOUT has passed
     * since the recorded begin time.
     */
    public final ObservableValue livedataUpdateTimeout = new ObservableValue();
    public final ObservableValue liveDataManualForceUpdate = new ObservableValue(); //有需要弹窗的绑定升级时通知
    /**
     * Set by the failure event and by the timeout check; handleDeviceUpgradeFail clears it first
     * so the same device is not handled twice.
     */
    public final ObservableValue liveDataLastUpgradeFailDevice = new ObservableValue();
    /**
     * Posted by addBindFwUpdateCheck, notifyPullFwUpdateCheck and resumePullUpgrade; each sender
     * first removes the pending one, so bursts collapse into one check.
     */
    private static final int MSG_PULL_FW_UPGRADE_CHECK = 0x03;

    /**
     * Both are set to null in release, and the public schedulers check mHandler for null, so calls
     * after release skip scheduling.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    /**
     * The batch started by upgradeInviteDevices. A new batch tells the old one to exit, and
     * setDeviceUpgradeComplete forwards completions here so the batch can move on.
     */
    private InviteUpdateRunnable mInviteUpdateRunnable;
    /**
     * Turns a batch failure into an UpgradeResult and publishes it on liveDataUpgradeFail.
     */
    private final UpdateListener mUpdateListener = new UpdateListener() {
        @Override
        public void onFail(int deviceId, int errorCode) {
            UpgradeResult result = new UpgradeResult(deviceId, false, errorCode);
            liveDataUpgradeFail.setValue(result);
        }
    };

    /**
     * Copy-on-write lets the dispatch loops in UpgradeSubscriber iterate while subscribers are
     * added or removed; the lock around contains and add keeps entries unique.
     */
    private final CopyOnWriteArrayList<PwSdkCb.PwDeviceUpgradeSubscriber> mUpgradeSubscriberList = new CopyOnWriteArrayList<>();

    /**
     * key deviceId 升级信息
     */
    private final Map<Integer, Update2MobileInvite> mUpgradeInfoMap = new ConcurrentHashMap<>();
    /**
     * 进行中的升级记录
     */
    private final Map<Integer, PwFirmwareUpgradeRecord> mDeviceInUpgradeMap = new ConcurrentHashMap<>();
    /**
     * A plain HashMap, so its writers lock on the map itself. Records are keyed by device and
     * dropped by handlePullFwUpdateCheck once their showCount reaches 7.
     */
    private final Map<Integer, PwFirmwareUpgrade> mPullUpgradeInfoMap = new HashMap<>();
    /**
     * 推送升级记录。
     * <br>
     * deviceId，PwFirmwareUpgrade
     */
    private final Map<Integer, PwFirmwareUpgrade> mPushUpgradeLogMap = new ConcurrentHashMap<>();
    /**
     * 推送消息的处理线程
     */
    private final ExecutorService mSubscriberExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(), new RejectedExecutionHandler() {
        // The queue is unbounded, so this handler is reached after shutdown in release; late SDK
        // events are then dropped with a warning.
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            Logger.w("[" + TAG + "]rejectedExecution() the mSubscriberExecutor. " + "r = [" + r + "], executor = [" +
                    executor + "]" + ".");
        }
    });
    /**
     * Registered with the SDK in init and unregistered in release. All of its work is submitted to
     * mSubscriberExecutor, so push events are processed one at a time in arrival order.
     */
    private final UpgradeSubscriber mUpgradeSubscriber = new UpgradeSubscriber(mSubscriberExecutor);

    /**
     * Also used inside the nested classes' log lines, except InviteUpdateRunnable, which has its
     * own TAG.
     */
    private static final String TAG = "DataRepoDeviceUpgrade";

    /**
     * Starts a dedicated thread and binds the handler to its looper, so progress, timeout and
     * pull-check messages all run one after another on that thread.
     */
    private DataRepoDeviceUpgrade() {
        final String hashStr = Integer.toHexString(hashCode());
        final String handleThreadName = "Th-RepoUpgrade-" + hashStr;
        mHandlerThread = new HandlerThread(handleThreadName);
        mHandlerThread.start();
        mHandler = new UpgradeProgressHandler(mHandlerThread.getLooper());
    }

    /**
     * 判断是否需要显示升级失败弹框。
     * <br>
     * PwFirmwareUpgrade.isFailDialogShowed 升级失败弹框是否显示过。
     * <br>
     * PwFirmwareUpgrade.getShowCount 当前升级总展示次数。
     * <p>
     * 1、如果升级失败弹框显示过，则不显示。
     * 2、如果当前升级总展示次数 >= 7，则不显示。
     * </p>
     *
     * @param dev             设备ID
     * @param firmwareUpgrade 版本升级信息
     * @return 是否需要显示升级失败弹框
     */
    private static boolean checkNeedShowFailDialog(int dev, PwFirmwareUpgrade firmwareUpgrade) {
        if (firmwareUpgrade == null) {
            Logger.i("[" + TAG + "]checkNeedShowFailDialog dev = [" + dev + "] firmwareUpgrade is null.");
            return false;
        }

        int sumShowCount = firmwareUpgrade.getShowCount();
        if (sumShowCount >= 7 || firmwareUpgrade.isFailDialogShowed()) {
            Logger.i("[" + TAG + "]checkNeedShowFailDialog dev = [" + dev + "] dialog need not show fail dialog. upgrade=[" + firmwareUpgrade + "].");
            return false;
        }

        // The record is changed in place, so callers must persist the map afterwards. Example:
        // showCount 3 and not yet shown becomes 4, is flagged shown and returns true; a second
        // call then returns false because of the flag.
        firmwareUpgrade.setShowCount(sumShowCount + 1);
        firmwareUpgrade.setFailDialogShowed(true);
        Logger.i("[" + TAG + "]checkNeedShowFailDialog dev = [" + dev + "] dialog need show fail dialog. upgrade=[" + firmwareUpgrade + "].");
        return true;
    }

    /**
     * Releases threads and the SDK registration under the class lock. The next getInstance builds
     * a fresh instance whose init restores state from storage again.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoDeviceUpgrade.class) {
                if (sInstance != null) {
                    sInstance.release();
                    sInstance = null;
                }
            }
        }
    }

    /**
     * 继续升级：恢复进度和超时检查
     */
    private void continueUpgrade() {
        // Only reached from init, right after resumeInUpgrade has filled mDeviceInUpgradeMap with
        // the records that have not timed out.
        long currentTime = System.currentTimeMillis();
        Set<Map.Entry<Integer, PwFirmwareUpgradeRecord>> entries = mDeviceInUpgradeMap.entrySet();
        for (Map.Entry<Integer, PwFirmwareUpgradeRecord> entry : entries) {
            int deviceId = entry.getKey();
            Message msg = Message.obtain();
            msg.what = MSG_CHECK_UPGRADE_TIMEOUT;
            msg.arg1 = deviceId;
            PwFirmwareUpgradeRecord upgradeRecord = entry.getValue();
            long beginTime = upgradeRecord.getUpgradeStartTime();
            long delay = 0;
            // Example: an upgrade that began 5 minutes ago gets a timeout check after 15 − 5 = 10
            // minutes. If the clock is before the begin time or the limit has already passed,
            // delay stays 0 and the check runs almost at once.
            if (currentTime > beginTime && currentTime < (beginTime + UPGRADE_TIMEOUT)) {
                delay = UPGRADE_TIMEOUT - (currentTime - beginTime);
            }
            // The 200 ms margin makes the elapsed time strictly exceed UPGRADE_TIMEOUT when
            // handleUpgradeTimeout compares it with >.
            delay += 200;
            Logger.i("[" + TAG + "]continueUpgrade dev=[" + deviceId + "],begin=[" + beginTime + "],curr=[" + currentTime + "],delay=[" + delay + "]");

            Message progressMsg = Message.obtain();
            progressMsg.what = MSG_CHECK_UPGRADE_PROGRESS;
            progressMsg.arg1 = deviceId;
            progressMsg.obj = beginTime;
            // Progress polling restarts at once; handleUpgradeProgress then reschedules itself
            // until the record is removed or the limit passes.
            mHandler.sendMessage(progressMsg);
            mHandler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Construction and init both run inside the class lock, so concurrent first callers do not
     * create a second instance.
     */
    public static DataRepoDeviceUpgrade getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoDeviceUpgrade.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoDeviceUpgrade();
                    sInstance.init();
                }
            }
        }
        return sInstance;
    }

    /**
     * 处理设备升级失败事件，需要时显示升级失败弹框。
     *
     * @param activity 用于显示弹框的页面
     * @param dev      设备ID
     * @return 是否显示了升级失败弹框
     */
    public static boolean handleDeviceUpgradeFail(FragmentActivity activity, int dev) {
        // 清空上次处理的升级失败设备信息
        getInstance().liveDataLastUpgradeFailDevice.clear();
        // Device id 0 is the value the batch runnable reports when it had no device key, so there
        // is nothing to show.
        if (dev == 0) {
            Logger.i("[" + TAG + "]handleDeviceUpgradeFail return dev = [" + dev + "].");
            return false;
        }

        // 当前升级信息
        Update2MobileInvite invite = getInstance().getDeviceUpdateInvite(dev);
        // Without a stored invite there is no version to offer again, so no dialog is shown.
        if (invite == null) {
            Logger.i("[" + TAG + "]handleDeviceUpgradeFail() not postShow dialog. dev = [" + dev + "] invite is null.");
            return false;
        }

        boolean postShow = false;
        // forceApi invites come from pull checks, so the show counter is read from the pull map;
        // otherwise it comes from the push log.
        final boolean forceApi = invite.isForceApi();
        if (forceApi) {
            PwFirmwareUpgrade upgrade = getInstance().getPullUpgradeInfoMap(dev);
            postShow = checkNeedShowFailDialog(dev, upgrade);
            Logger.i("[" + TAG + "]handleDeviceUpgradeFail() push upgrade " + "deviceId = [" + dev + "], postShow=[" + postShow + "], " + "Upgrade=[" + upgrade + "].");
            if (!postShow) {
                return false;
            }

            // Persist now, because checkNeedShowFailDialog just raised showCount and set the shown
            // flag.
            getInstance().savePullUpgradeInfoMap();
        } else {
            PwFirmwareUpgrade upgrade = getInstance().getPushUpgradeLogMap(dev);
            postShow = checkNeedShowFailDialog(dev, upgrade);
            Logger.i("[" + TAG + "]handleDeviceUpgradeFail() push upgrade " + "deviceId = [" + dev + "], postShow=[" + postShow + "], " + "invite=[" + invite + "], " + "Upgrade=[" + upgrade + "].");
            if (!postShow) {
                return false;
            }

            getInstance().savePushUpgradeLogMap();
        }

        // Reaching here means the dialog is due. The invite is set in the data source again before
        // FwUpgradeFailDialog is shown, so the dialog can start the upgrade again.
        boolean res = false;
        if (postShow) {
            DeviceManager.getDataSource().setUpdateFirmwareInfo(dev, invite);
            FwUpgradeFailDialog.newInstance(dev).show(activity.getSupportFragmentManager(), "DialogFwUpgradeFail");
            res = true;
            Logger.i("[" + TAG + "]handleDeviceUpgradeFail postShow dialog dev = [" + dev + "]");
        } else {
            Logger.i("[" + TAG + "]handleDeviceUpgradeFail() not postShow dialog. dev = [" + dev + "].");
        }

        return res;
    }

    /**
     * The subscriber is registered before the context check, so push events are received even when
     * restore is skipped for lack of a context.
     */
    private void init() {
        PwSdk.PwModuleSubscriber.registerDeviceUpgradeSubscriber(mUpgradeSubscriber);
        String instance = Integer.toHexString(hashCode());
        Logger.i("[" + TAG + "]init() called, instance@" + instance);
        Context appContext = AppContextHolder.getContext();
        if (appContext == null) {
            Logger.d("[" + TAG + "]init() fail, context must init first.");
            return;
        }

        // 恢复升级流程
        resumeInUpgrade(appContext); // 所有进行中的升级
        continueUpgrade();           // 继续检查进行中的升级
        resumePullUpgrade(appContext);
        resumePushUpgrade(appContext);
    }

    /**
     * Returns null when no user is logged in, which resumeInUpgrade treats as failure, and an
     * empty map when nothing was stored for the account.
     */
    private Map<Integer, PwFirmwareUpgradeRecord> loadAllInUpgrade(Context context) {
        String account = AppClient.getInstance().getUserName();
        if (account == null) {
            Logger.i("[" + TAG + "]loadAllInUpgrade: account is null.");
            return null;
        }

        Map<Integer, PwFirmwareUpgradeRecord> upgradeRecordList = BizSpConfig.getDeviceUpgrade(context, account);
        if (upgradeRecordList == null) {
            return new HashMap<Integer, PwFirmwareUpgradeRecord>();
        }

        Logger.i("[" + TAG + "]loadAllInUpgrade: account=[" + account + "], " + "value=[" + upgradeRecordList + "].");
        return upgradeRecordList;
    }

    /**
     * Unregisters first so no new events arrive. Then, under the instance lock, it stops the
     * executor from taking new tasks, quits the looper, drops pending messages and clears the
     * handler reference.
     */
    private void release() {
        String hashString = Integer.toHexString(hashCode());
        Logger.i("[" + TAG + "]DataRepoDeviceUpgrade release instance@" + hashString + " begin.");
        PwSdk.PwModuleSubscriber.unregisterDeviceUpgradeSubscriber(mUpgradeSubscriber);
        synchronized (this) {
            if (!mSubscriberExecutor.isShutdown()) {
                mSubscriberExecutor.shutdown();
            }
            if (mHandlerThread != null) {
                mHandlerThread.quit();
            }
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mHandlerThread = null;
            mHandler = null;
        }
        Logger.i("[" + TAG + "]DataRepoDeviceUpgrade release instance@" + hashString + " end.");
    }

    /**
     * 在升级中、未超时的设备，恢复升级监听
     */
    private void resumeInUpgrade(Context context) {
        Map<Integer, PwFirmwareUpgradeRecord> upgradeMap = loadAllInUpgrade(context);
        if (upgradeMap == null) {
            Logger.i("[" + TAG + "]resumeInUpgrade fail.");
            return;
        }
        if (upgradeMap.isEmpty()) {
            Logger.i("[" + TAG + "]resumeInUpgrade empty.");
            return;
        }

        HashMap<Integer, PwFirmwareUpgradeRecord> inProgressMap = new HashMap<>();
        HashMap<Integer, PwFirmwareUpgradeRecord> timeoutMap = new HashMap<>();

        long currentTimeMillis = System.currentTimeMillis();
        Set<Map.Entry<Integer, PwFirmwareUpgradeRecord>> entries = upgradeMap.entrySet();
        for (Map.Entry<Integer, PwFirmwareUpgradeRecord> devUpgrade : entries) {
            Integer dev = devUpgrade.getKey();
            PwFirmwareUpgradeRecord value = devUpgrade.getValue();
            if (dev == null || value == null) {
                continue;
            }
            long startTime = value.getUpgradeStartTime();
            // The absolute difference treats a clock that moved backwards the same as elapsed
            // time. Example: started 14 minutes ago is kept; 16 minutes ago goes to timeoutMap.
            long abs = Math.abs(currentTimeMillis - startTime);
            if (abs < UPGRADE_TIMEOUT) {
                inProgressMap.put(dev, value);
                continue;
            }
            // 超时添加
            timeoutMap.put(dev, value);
        }

        Logger.i("[" + TAG + "]resumeInUpgrade() all size=[" + upgradeMap.size() + "], timeout=[" + timeoutMap + "], " + "inProgress=[" + inProgressMap + "]");
        // Timed-out records are only logged, never loaded, so the next saveUpgrade call, which
        // writes the whole map, removes them from storage.
        mDeviceInUpgradeMap.putAll(inProgressMap);
    }

    /**
     * Restored pull records are marked unchecked so the immediate pull check re-evaluates each one
     * against current conditions.
     */
    private void resumePullUpgrade(Context context) {
        Map<Integer, PwFirmwareUpgrade> needCheckMap = BizSpConfig.getPullFwUpgrade2(context);
        if (CollectUtil.isEmpty(needCheckMap)) {
            Logger.i("[" + TAG + "]resumePullUpgrade() saved is empty, map=[" + needCheckMap + "].");
            return;
        }
        // 恢复的数据需要重新检查一次。
        Collection<PwFirmwareUpgrade> upgrades = needCheckMap.values();
        for (PwFirmwareUpgrade upgrade : upgrades) {
            upgrade.setChecked(false);
        }
        mPullUpgradeInfoMap.putAll(needCheckMap);
        Logger.i("[" + TAG + "]resumePullUpgrade() map=[" + mPullUpgradeInfoMap + "].");
        notifyPullFwUpdateCheck(0);
    }

    /**
     * Restored push records are marked unchecked, so the first push for the same version after a
     * restart counts again as a new check and a new show.
     */
    private void resumePushUpgrade(Context context) {
        Map<Integer, PwFirmwareUpgrade> upgradeLog = BizSpConfig.getPushFwUpgrade2(context);
        if (CollectUtil.isEmpty(upgradeLog)) {
            Logger.i("[" + TAG + "]resumePushUpgrade() saved is empty, map=[" + upgradeLog + "].");
            return;
        }

        Collection<PwFirmwareUpgrade> upgrades = upgradeLog.values();
        for (PwFirmwareUpgrade upgrade : upgrades) {
            upgrade.setChecked(false);
        }
        mPushUpgradeLogMap.putAll(upgradeLog);
        Logger.i("[" + TAG + "]resumePushUpgrade() map=[" + mPushUpgradeLogMap + "].");
    }

    /**
     * 添加绑定升级检查，并发送消息通知版本检查。
     */
    public void addBindFwUpdateCheck(int deviceId, int absTime) {
        Logger.i("[" + TAG + "][upgrade]addBindFwUpdateCheck() called " + "with: dev = [" + deviceId + "],abs=[" + absTime + "]");
        synchronized (mPullUpgradeInfoMap) {
            // 先判断是否重复。
            PwFirmwareUpgrade savedUpgradeInfo = mPullUpgradeInfoMap.get(deviceId);
            if (savedUpgradeInfo != null) {
                // Example: a saved record with absTime 100, pullType 1 and checkedCount 1 makes a
                // repeat call with 100 a no-op. A call with 101, or after checkedCount reaches 2,
                // replaces the record and resets its counters.
                if (savedUpgradeInfo.getCheckedCount() <= 1 && savedUpgradeInfo.getAbsTime() == absTime && savedUpgradeInfo.getPullType() == 0x01) {
                    // 时间戳和类型相同，且检查过的次数 <=1，视为重复。
                    Logger.i("[" + TAG + "][upgrade]addBindFwUpdateCheck() duplicated info. saved=" + savedUpgradeInfo);
                    return;
                }
            }

            // 添加绑定升级检查。
            PwFirmwareUpgrade upgrade = new PwFirmwareUpgrade(deviceId, absTime, 0);
            upgrade.setPullType(0x01);
            mPullUpgradeInfoMap.put(deviceId, upgrade);
            BizSpConfig.setPullFwUpgrade(PwSdk.getAppContext(), mPullUpgradeInfoMap);
        }

        // Removing the pending check first means repeated bind calls start a single check right
        // away.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_PULL_FW_UPGRADE_CHECK);
            Message message = Message.obtain();
            message.what = MSG_PULL_FW_UPGRADE_CHECK;
            mHandler.sendMessage(message);
        }
    }

    /**
     * 绑定升级弹窗展示次数 +1
     */
    public void addBindFwUpdateDialogShowCount() {
        Logger.i("[" + TAG + "][upgrade]addBindFwUpdateDialogShowCount() called.");
        synchronized (mPullUpgradeInfoMap) {
            Collection<PwFirmwareUpgrade> upgrades = mPullUpgradeInfoMap.values();
            for (PwFirmwareUpgrade upgradeInfo : upgrades) {
                int count = upgradeInfo.getShowCount();
                // 必须是弹窗升级
                if (count < 1 && upgradeInfo.isDialogUpgrade()) {
                    upgradeInfo.setShowCount(count + 1);
                }
                Logger.i("[" + TAG + "][upgrade]addBindFwUpdateDialogShowCount() " + "dev="+ upgradeInfo.getDeviceId()+",type="+ upgradeInfo.getUpgradeType()+ "," + "before=" + count + ",after=" + upgradeInfo.getShowCount() + ",check=" + upgradeInfo.getCheckedCount());
            }
            BizSpConfig.setPullFwUpgrade(AppContextHolder.getContext(), mPullUpgradeInfoMap);
        }
    }

    /**
     * Used by getNewFwVersion after a successful filter. The record is created already checked and
     * shown once, stamped with the user's last abs modify time. An existing record for the device
     * always wins.
     */
    public void addPullUpgradeInfo(int deviceId, int pullType, CspDeviceFirmwareVersionResult cspFwVersion) {
        if (mPullUpgradeInfoMap.containsKey(deviceId)) {
            Logger.i("[" + TAG + "]addPullUpgradeInfoMap() dev=[" + deviceId + "] contains already, ignore.");
            return;
        }

        int absTime = BizSpConfig.getUserLastAbsModifyTime(AppContextHolder.getContext(), AppClient.getInstance().getUserId());
        PwFirmwareUpgrade upgrade = new PwFirmwareUpgrade(deviceId, absTime, 1);
        upgrade.setUpgradeVer(cspFwVersion.getFirmwareVersion());
        upgrade.setUpgradeType(cspFwVersion.getUpgradeTypeInt());
        upgrade.setChecked(true);
        upgrade.setPullType(pullType);
        upgrade.setShowCount(1);
        // The overload checks for an existing record again under the map lock, covering a record
        // added after the check above.
        addPullUpgradeInfo(upgrade);
    }

    public void addUpdateInvite(int dev, Update2MobileInvite invite) {
        if (invite == null) {
            return;
        }
        // A later invite for the same device replaces the earlier one.
        mUpgradeInfoMap.put(dev, invite);
        Logger.debug("[" + TAG + "][upgrade]repo addUpdateInvite(%d, %s)", dev, invite.getSoftwareVersion());
    }

    /**
     * 手动检查设备新版本，有新版本时添加升级信息
     */
    public CspDeviceFirmwareVersionResult checkDeviceNewVersionManual(int dev) {
        PwDevice device = DataRepoDevices.getInstance().getDevice(dev);
        CspDeviceFirmwareVersionResult fwVersionInfo = getNewFwVersion(device, 4);

        if (fwVersionInfo != null) {
            String currentFirmwareVersion = fwVersionInfo.getFirmwareVersion();
            int upgradeTypeInInt = fwVersionInfo.getUpgradeTypeInt();
            PwSdkManager.getInstance().addDeviceForceUpdateInfo(dev, currentFirmwareVersion, upgradeTypeInInt, 4);
        }
        return fwVersionInfo;
    }

    public Update2MobileInvite getDeviceUpdateInvite(int dev) {
        return mUpgradeInfoMap.get(dev);
    }

    /**
     * Filters the SDK's upgrade condition for the full device param against the device's pure
     * firmware version, app code, app version and country code. A hit is also recorded through
     * addPullUpgradeInfo.
     */
    public CspDeviceFirmwareVersionResult getNewFwVersion(PwDevice deviceBase, int pullType) {
        if (deviceBase == null) {
            Logger.i("[" + TAG + "]getNewFwVersion() dev info is null.");
            return null;
        }

        int deviceId = deviceBase.getDeviceId();
        String deviceParam = deviceBase.getDeviceParam();
        int sdkAppCode = GlobalBuildConfig.SDK_APP_CODE;
        String appVersion = AppUtils.getAppVersion(AppContextHolder.getContext());
        String countryCode = DataRepoCountryCode.getInstance().get();

        CspDeviceFirmwareVersionResult cspFwVersion = BizFirmwareUpgrade.filterUpgradeInfo(
                PwSdkManager.getInstance().getUpgradeCondition(deviceParam),
                PwSdkManager.getInstance().getDeviceFirmwarePureVersion(deviceId),
                sdkAppCode, appVersion, countryCode, pullType);
        if (cspFwVersion == null) {
            Logger.i("[" + TAG + "]getNewFwVersion() dev=[" + deviceId + "], pullType=[" + pullType + "] return null.");
            return null;
        }

        addPullUpgradeInfo(deviceId, pullType, cspFwVersion);
        Logger.i("[" + TAG + "]getNewFwVersion() dev=[" + deviceId + "], pullType=[" + pullType + "] " + "return=[" + cspFwVersion + "].");
        return cspFwVersion;
    }

    public PwFirmwareUpgrade getPullUpgradeInfoMap(int deviceId) {
        return mPullUpgradeInfoMap.get(deviceId);
    }

    public PwFirmwareUpgrade getPushUpgradeLogMap(int deviceId) {
        return mPushUpgradeLogMap.get(deviceId);
    }

    /**
     * Returns 0 when the device has no upgrade in progress.
     */
    public long getUpgradeBeginTime(int dev) {
        PwFirmwareUpgradeRecord record = mDeviceInUpgradeMap.get(dev);
        if (record != null) {
            return record.getUpgradeStartTime();
        }
        return 0;
    }

    public PwFirmwareUpgradeRecord getUpgradeInfo(int dev) {
        return mDeviceInUpgradeMap.get(dev);
    }

    /**
     * 设备是否有需要弹窗的升级提醒。
     *
     * @param dev 设备
     * @return true 设备需要升级，并需要弹窗提醒
     */
    public boolean isNeedUpdateInvite(int dev) {
        Update2MobileInvite update2MobileInvite = mUpgradeInfoMap.get(dev);
        if (update2MobileInvite != null) {
            return update2MobileInvite.needDialog();
        }
        return false;
    }

    /**
     * 判断设备是否需要更新。
     *
     * @param dev 监测的设备id
     * @return true 存在此设备的版本升级信息，需要更新。
     */
    public boolean isNeedUpgrade(int dev) {
        if (mUpgradeInfoMap == null) {
            return false;
        }
        Update2MobileInvite inviteInfo = mUpgradeInfoMap.get(dev);
        return inviteInfo != null;
    }

    /**
     * Uses >=, while the handler's checks use >. Example: exactly 15 minutes after the start
     * counts as timed out here, which lets InviteUpdateRunnable stop waiting for the device.
     */
    public boolean isUpgradeTimeOut(int dev) {
        PwFirmwareUpgradeRecord record = mDeviceInUpgradeMap.get(dev);
        if (record == null) {
            return false;
        }
        long upgradeBeginTime = record.getUpgradeStartTime();
        long absTime = Math.abs(System.currentTimeMillis() - upgradeBeginTime);
        return absTime >= UPGRADE_TIMEOUT;
    }

    /**
     * True from setDeviceUpgrading until setDeviceUpgradeComplete removes the record, even after
     * the timeout has passed.
     */
    public boolean isUpgrading(int dev) {
        return mDeviceInUpgradeMap.containsKey(dev);
    }

    /**
     * A no-op after release. Otherwise any pending check is replaced, so the last requested delay
     * wins.
     */
    public void notifyPullFwUpdateCheck(long delay) {
        Logger.i("[" + TAG + "][upgrade]notifyPullFwUpdateCheck() delay=" + delay);
        if (mHandler != null) {
            mHandler.removeMessages(MSG_PULL_FW_UPGRADE_CHECK);
            Message message = Message.obtain();
            message.what = MSG_PULL_FW_UPGRADE_CHECK;
            mHandler.sendMessageDelayed(message, delay);
        }
    }

    /**
     * Returns false only for a null subscriber; a repeated registration is ignored but still
     * returns true.
     */
    public boolean registerUpgradeSubscriber(PwSdkCb.PwDeviceUpgradeSubscriber subscriber) {
        if (subscriber == null) {
            return false;
        }
        synchronized (mUpgradeSubscriberList) {
            if (!mUpgradeSubscriberList.contains(subscriber)) {
                mUpgradeSubscriberList.add(subscriber);
            }
        }
        return true;
    }

    /**
     * 移除设备的拉取升级检查信息并保存。
     */
    public void removeBindCheck(int dev) {
        Logger.i("[" + TAG + "][upgrade]removeBindCheck() dev = [" + dev + "]");
        synchronized (mPullUpgradeInfoMap) {
            mPullUpgradeInfoMap.remove(dev);
            BizSpConfig.setPullFwUpgrade(AppContextHolder.getContext(), mPullUpgradeInfoMap);
        }
    }

    /**
     * 移除设备的升级信息。
     *
     * @param dev 设备
     */
    public void removeUpdateInvite(int dev) {
        Logger.debug("[" + TAG + "]removeUpdateInvite - deviceId:", dev);
        mUpgradeInfoMap.remove(dev);
    }

    /**
     * Runs on the global pool. A non-null power state is cached through MkvHelper and the device
     * item is refreshed; a null state changes nothing.
     */
    public void requestDevicePowerStateAsync(final int deviceId) {
        ThreadExeUtil.execGlobal("requestDevicePowerStateAsync", new Runnable() {
            @Override
            public void run() {
                PwModLowPowerState state = PwSdkManager.getInstance().getDevicePowerState(deviceId);
                if (state != null) {
                    MkvHelper.setDevBatteryConfig(deviceId, state);
                    DataRepoDevices.getInstance().notifyRefreshDeviceItem(deviceId, "DataRepoDeviceUpgrade requestDevicePowerStateAsync");
                }
            }
        });
    }

    /**
     * 保存拉取升级信息。
     */
    public void savePullUpgradeInfoMap() {
        synchronized (mPullUpgradeInfoMap) {
            BizSpConfig.setPullFwUpgrade(AppContextHolder.getContext(), mPullUpgradeInfoMap);
        }
    }

    /**
     * Writes the whole push log map to storage under the map's own lock.
     */
    public void savePushUpgradeLogMap() {
        synchronized (mPushUpgradeLogMap) {
            BizSpConfig.setPushFwUpgrade(AppContextHolder.getContext(), mPushUpgradeLogMap);
        }
    }

    /**
     * Callers pass a copy of mDeviceInUpgradeMap. The copy is stored under the current account
     * name, and nothing is written when the context or account is missing.
     */
    protected void saveUpgrade(HashMap<Integer, PwFirmwareUpgradeRecord> upgradeMap) {
        Logger.i("[" + TAG + "]saveUpgrade() called with: upgradeMap = [" + upgradeMap + "]");
        Context context = AppContextHolder.getContext();
        if (context == null) {
            Logger.i("[" + TAG + "]loadUpgrade: context is null");
            return;
        }
        String account = AppClient.getInstance().getUserName();
        if (account == null) {
            Logger.i("[" + TAG + "]loadUpgrade: account is null.");
            return;
        }

        BizSpConfig.setDeviceInUpgrade(context, account, upgradeMap);
    }

    /**
     * 清除升级标志
     */
    public void setDeviceUpgradeComplete(int dev) {
        mDeviceInUpgradeMap.remove(dev);
        // Persists a snapshot so storage matches memory after the removal.
        saveUpgrade(new HashMap<>(mDeviceInUpgradeMap));
        liveDataDeviceUpdating.setValue(mDeviceInUpgradeMap);

        if (mInviteUpdateRunnable != null) {
            // Lets the batch runnable drop this device and stop waiting on it if it is the one
            // upgrading.
            mInviteUpdateRunnable.onUpdateComplete(dev);
        }
    }

    /**
     * 记录设备进入升级中及开始升级的时间。<br>
     * 保存在 SP 中，通知界面，并开始检查升级进度和超时。
     */
    public void setDeviceUpgrading(int dev, long beginMillis, String currentVersion, String finalVersion, boolean progressSupported) {
        PwFirmwareUpgradeRecord upgradeRecord = new PwFirmwareUpgradeRecord(dev, currentVersion, finalVersion, beginMillis, progressSupported);
        mDeviceInUpgradeMap.put(dev, upgradeRecord);
        liveDataDeviceUpdating.setValue(mDeviceInUpgradeMap);
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = MSG_CHECK_UPGRADE_PROGRESS;
            msg.arg1 = dev;
            msg.obj = beginMillis;
            mHandler.sendMessage(msg);

            Message msgTimeout = Message.obtain();
            msgTimeout.what = MSG_CHECK_UPGRADE_TIMEOUT;
            msgTimeout.arg1 = dev;
            mHandler.sendMessageDelayed(msgTimeout, UPGRADE_TIMEOUT + 200);
        }
        saveUpgrade(new HashMap<>(mDeviceInUpgradeMap));
    }

    public void unRegisterUpgradeSubscriber(PwSdkCb.PwDeviceUpgradeSubscriber subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (mUpgradeSubscriberList) {
            mUpgradeSubscriberList.remove(subscriber);
        }
    }

    /**
     * 对需要弹窗提醒的升级设备，在后台逐个发起升级。
     *
     * @return true 升级提醒的设备都被请求升级
     */
    public boolean upgradeInviteDevices() {
        Logger.i("[" + TAG + "][upgrade]upgradeInviteDevices() " + "all size=" + mUpgradeInfoMap.size());
        // Works on a copy so filtering leaves the stored invites untouched.
        final HashMap<Integer, Update2MobileInvite> inviteMap = new HashMap<>(mUpgradeInfoMap);

        // 不需要提示的升级设备，直接过滤掉。
        Iterator<Map.Entry<Integer, Update2MobileInvite>> iterator = inviteMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Update2MobileInvite> next = iterator.next();
            Update2MobileInvite invite = next.getValue();
            // Keeps only invites that need a dialog and whose device is known. Low-power devices
            // get an early battery refresh; the runnable reads the power state again before
            // starting.
            if (invite != null && invite.needDialog()) {
                Integer dev = next.getKey();
                PwDevice device = DataRepoDevices.getInstance().getDevice(dev);
                if (device == null) {
                    Logger.debug("[" + TAG + "][upgrade]upgradeInviteDevices(%d==null) not update.", dev);
                    iterator.remove();
                } else {
                    if (device.isLowPower()) {
                        Logger.debug("[" + TAG + "][upgrade]upgradeInviteDevices(%d) request battery.", dev);
                        requestDevicePowerStateAsync(device.getDeviceId());
                    }
                }
                continue;
            }

            iterator.remove();
        }

        Logger.i("[" + TAG + "][upgrade]upgradeInviteDevices() invite size=" + inviteMap.size());
        // The old batch stops at its next loop check; a device it already started keeps upgrading.
        if (mInviteUpdateRunnable != null) {
            mInviteUpdateRunnable.exit();
        }

        // 过滤后的设备，放到独立的异步任务中逐个升级。
        mInviteUpdateRunnable = new InviteUpdateRunnable(inviteMap, mUpdateListener);
        // Runs on the global pool; the method then returns true every time, whatever the filter
        // left.
        ThreadExeUtil.execGlobal("UpdateInviteFirmware", mInviteUpdateRunnable);
        return true;
    }

    /**
     * 已存在的设备不重复添加。
     *
     * @param upgradeInfo 升级信息
     */
    public void addPullUpgradeInfo(PwFirmwareUpgrade upgradeInfo) {
        if (upgradeInfo == null) {
            return;
        }

        int deviceId = upgradeInfo.getDeviceId();
        // Check and insert happen under the lock, so two callers cannot both add a record for the
        // same device.
        synchronized (mPullUpgradeInfoMap) {
            if (mPullUpgradeInfoMap.containsKey(deviceId)) {
                Logger.i("[" + TAG + "]addPullUpgradeInfoMap() upgrade=[" + upgradeInfo + "] contains already, ignore.");
                return;
            }
            mPullUpgradeInfoMap.put(deviceId, upgradeInfo);
            BizSpConfig.setPullFwUpgrade(AppContextHolder.getContext(), mPullUpgradeInfoMap);
        }
        Logger.i("[" + TAG + "]addPullUpgradeInfoMap() upgrade=[" + upgradeInfo + "] end.");
    }

    /**
     * Implemented by mUpdateListener and called from InviteUpdateRunnable's thread.
     */
    protected interface UpdateListener {
        void onFail(int deviceId, int errorCode);
    }

    /**
     * Receives SDK callbacks and submits all work to the single-thread executor, so the shared
     * maps are changed by one push event at a time.
     */
    class UpgradeSubscriber implements PwSdkCb.PwDeviceUpgradeSubscriber {

        private ExecutorService mExecutorService;

        public UpgradeSubscriber(ExecutorService threadPoolExecutor) {
            Logger.i("[" + TAG + "]UpgradeSubscriber() " + "executor = [" + threadPoolExecutor + "]");
            this.mExecutorService = Objects.requireNonNull(threadPoolExecutor);
        }

        @Override
        public void onNeedUpgrade(final int deviceId, final Update2MobileInvite version) {
            if (version == null) {
                Logger.i("[" + TAG + "][upgrade]onNeedUpgrade() dev = [" + deviceId + "], version is null.");
                return;
            }
            Logger.i("[" + TAG + "][upgrade]onNeedUpgrade() dev = [" + deviceId + "], version = [" + version + "]");

            Runnable r = new Runnable() {
                // Only push invites are logged here. Example: a log for the same version with
                // checked false, as after a restart, gets checked set and checkedCount and
                // showCount raised by one. A checked log is left alone. A missing log or a new
                // version gets a fresh record with showCount 1.
                private void preHandlePushUpgrade(int deviceId, Update2MobileInvite version) {
                    final boolean mobileType = version.isForceApi();
                    // 拉取的升级不在此处理。
                    if (mobileType) {
                        return;
                    }

                    PwFirmwareUpgrade pushUpgradeLog = mPushUpgradeLogMap.get(deviceId);
                    if (pushUpgradeLog != null && TextUtils.equals(pushUpgradeLog.getUpgradeVer(), version.getSoftwareVersion())) {
                        if (pushUpgradeLog.isChecked()) {
                            // 当前版本已被检查过了，不用继续检查。
                            return;
                        }
                        pushUpgradeLog.setChecked(true);
                        pushUpgradeLog.setUpgradeVer(version.getSoftwareVersion());
                        pushUpgradeLog.setUpgradeType(parseUpgradeType(version.getReserve2()));
                        pushUpgradeLog.setPullType(0);
                        int checkedCount = pushUpgradeLog.getCheckedCount() + 1;
                        pushUpgradeLog.setCheckedCount(checkedCount);
                        // 展示次数+1
                        int showCount = pushUpgradeLog.getShowCount() + 1;
                        pushUpgradeLog.setShowCount(showCount);
                        BizSpConfig.setPushFwUpgrade(AppContextHolder.getContext(), mPushUpgradeLogMap);
                        Logger.i("[" + TAG + "]preHandlePushUpgrade() update data = [" + pushUpgradeLog + "]");
                    } else {
                        PwFirmwareUpgrade upgradeInfo = new PwFirmwareUpgrade(deviceId, 0, 1);
                        upgradeInfo.setUpgradeVer(version.getSoftwareVersion());
                        upgradeInfo.setUpgradeType(parseUpgradeType(version.getReserve2()));
                        upgradeInfo.setChecked(true);
                        upgradeInfo.setPullType(0);
                        upgradeInfo.setShowCount(1);
                        mPushUpgradeLogMap.put(deviceId, upgradeInfo);
                        BizSpConfig.setPushFwUpgrade(AppContextHolder.getContext(), mPushUpgradeLogMap);
                        Logger.i("[" + TAG + "]preHandlePushUpgrade() add data=[" + upgradeInfo + "].");
                    }
                }

                @Override
                public void run() {
                    // The invite is stored before subscribers are notified, so their calls to
                    // getDeviceUpdateInvite or isNeedUpgrade already see it.
                    mUpgradeInfoMap.put(deviceId, version);
                    // 如果检测到新版本，需要同步给 SDK
                    String firmwareVersion = PwSdk.PwModuleDevice.getNewFirmwareVersionFromCache(deviceId);
                    // The SDK copy is set only when its cached version differs, which avoids
                    // re-setting the same invite.
                    if (!(TextUtils.equals(firmwareVersion, version.getSoftwareVersion()))) {
                        DeviceManager.getDataSource().setUpdateFirmwareInfo(deviceId, version);
                        Logger.i("[" + TAG + "][upgrade]onNeedUpgrade() dev = [" + deviceId + "] sync upgrade to sdk. sdk = [" + firmwareVersion + "], version = [" + version + "] ");
                    }

                    // 预处理推送升级记录
                    preHandlePushUpgrade(deviceId, version);
                    Logger.i("[" + TAG + "][upgrade]onNeedUpgrade() dev = [" + deviceId + "], version = [" + version + "] " + "handle end, notify subscribers.");
                    // Subscribers are called on the executor thread after all bookkeeping is done.
                    for (PwSdkCb.PwDeviceUpgradeSubscriber subscriber : mUpgradeSubscriberList) {
                        subscriber.onNeedUpgrade(deviceId, version);
                    }
                }
            };
            mExecutorService.submit(r);
        }

        @Override
        public void onUpgradeResult(final int deviceId, final int cmdCode) {
            Logger.i("[" + TAG + "][upgrade]onUpgradeResult() dev = [" + deviceId + "], cmdCode = [" + cmdCode + "]");
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    // Only 1001 and 1002 change state; every code is still forwarded to
                    // subscribers.
                    if (cmdCode == 1001) {
                        handleUpgradeFailEvent();
                    } else if (cmdCode == 1002) {
                        handleUpgradeSuccessEvent();
                    }

                    // 分发回调
                    Logger.i("[" + TAG + "][upgrade]onUpgradeResult() dev = [" + deviceId + "], cmdCode = [" + cmdCode + "] " + "handle end, notify subscribers.");
                    for (PwSdkCb.PwDeviceUpgradeSubscriber subscriber : mUpgradeSubscriberList) {
                        subscriber.onUpgradeResult(deviceId, cmdCode);
                    }
                }

                // Both records are read before setDeviceUpgradeComplete. The invite is dropped
                // only when it needs no dialog and neither record is still unshown. Example: a
                // push log with showCount 0 keeps the invite and sets it again so the upgrade can
                // be retried.
                private void handleUpgradeFailEvent() {
                    PwFirmwareUpgrade pullUpgradeInfo = getPullUpgradeInfoMap(deviceId);
                    PwFirmwareUpgrade pushUpgradeLog = getPushUpgradeLogMap(deviceId);
                    setDeviceUpgradeComplete(deviceId);
                    if (!isNeedUpdateInvite(deviceId) && (pullUpgradeInfo == null || pullUpgradeInfo.getShowCount() >= 1) && (pushUpgradeLog == null || pushUpgradeLog.getShowCount() >= 1)) {
                        removeUpdateInvite(deviceId);
                        PwSdk.PwModuleDevice.clearUpdate(deviceId);
                    } else {
                        // 升级失败，将已有的升级信息重新设置一次，使得可以重新触发升级
                        Update2MobileInvite inviteInfo = getDeviceUpdateInvite(deviceId);
                        DeviceManager.getDataSource().setUpdateFirmwareInfo(deviceId, inviteInfo);
                    }
                    liveDataLastUpgradeFailDevice.setValue(deviceId);
                }

                // On success the invite and the SDK notice are cleared, and device features and
                // infrared night-vision support are refreshed, since they can change with new
                // firmware.
                private void handleUpgradeSuccessEvent() {
                    setDeviceUpgradeComplete(deviceId);
                    removeUpdateInvite(deviceId);
                    PwSdk.PwModuleDevice.clearUpdate(deviceId);
                    DataRepoDeviceFeatures.freshDeviceFeatures(deviceId);
                    // 升级完成后，重新刷新红外夜视支持状态。
                    Context appContext = AppContextHolder.getContext();
                    InfraredNightUtil.refreshInfraredNightSupport(deviceId, appContext);
                }
            });
        }
    }

    /**
     * 处理升级进度、升级超时和拉取升级检查的消息。
     */
    private class UpgradeProgressHandler extends Handler {
        public UpgradeProgressHandler(Looper looper) {
            super(looper);
        }

        /**
         * 不支持升级进度时，通过比较固件版本判断升级是否完成。
         *
         * @param deviceId 设备ID
         * @param upgrade  升级数据
         */
        private void checkFirmwareVersion(int deviceId, PwFirmwareUpgradeRecord upgrade) {
            // Used when the device can't report progress. The device's full version is compared
            // with the version saved at the start, and any difference counts as success.
            String finalVersion = upgrade.getShortNewVersion();
            String beforeVersion = upgrade.getCurrentVersion();
            if (TextUtils.isEmpty(beforeVersion) || TextUtils.isEmpty(finalVersion)) {
                Logger.w("[upgrade]checkFirmwareVersion:" + "dev=[" + deviceId + "]upgrade from=[" + beforeVersion + "] to=[" + finalVersion + "] App can not check.");
                return;
            }

            long currentTimeMillis = System.currentTimeMillis();
            long beginTime = upgrade.getUpgradeStartTime();
            long abs = Math.abs(currentTimeMillis - beginTime);
            long minCheckTime = 120000;
            // Example: 50 seconds after the start, the next check is set for 120 − 50 = 70 seconds
            // later.
            if (abs < minCheckTime) {
                // 从升级开始，至少要过 120秒才判断。
                sendUpgradeProgressDelay(deviceId, beginTime, minCheckTime - abs);
                return;
            }

            // An offline device, or one whose version is unchanged, is checked again in 30
            // seconds. The loop ends when the record is removed or handleUpgradeProgress sees the
            // limit passed.
            if (DeviceManager.getDataSource().isOnline(deviceId)) {
                // 先从缓存获取，获取不到再请求设备
                String firmwareVersion = PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(deviceId);
                if (TextUtils.isEmpty(firmwareVersion)) {
                    firmwareVersion = PwSdkManager.getInstance().getDeviceFirmwareFullVersion(deviceId);
                }
                if (!TextUtils.isEmpty(firmwareVersion) && !TextUtils.equals(beforeVersion, firmwareVersion)) {
                    // 版本不一致，升级完成并成功，上报升级结果
                    PwSdk.getCbNative().onEvent(50000002, deviceId, 1002);
                    Logger.i("[" + TAG + "][upgrade]checkFirmwareVersion:dev=[" + deviceId + "],shortVersion=[" + finalVersion + "]," +
                            "before=[" + beforeVersion + "],currVersion=[" + firmwareVersion + "] upgrade complete.");
                    return;
                }
                // 版本还是没有升级完成，继续循环查询
            }

            // 等待30秒后再次检查
            long sendTime = 30 * 1000;
            sendUpgradeProgressDelay(deviceId, beginTime, sendTime);
        }

        /**
         * 检查拉取到的数据，是否需要更新。
         */
        private void handlePullFwUpdateCheck() {
            Logger.i("[" + TAG + "][upgrade]handlePullFwUpdateCheck() begin.");
            HashMap<Integer, PullUpgradeInfo> checkResultMap = new HashMap<>();
            HashMap<Integer, PwFirmwareUpgrade> needCheckMap = new HashMap<>();
            // 遍历设备升级信息列表，构造检查任务
            synchronized (mPullUpgradeInfoMap) {
                Iterator<Map.Entry<Integer, PwFirmwareUpgrade>> iterator = mPullUpgradeInfoMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, PwFirmwareUpgrade> next = iterator.next();
                    Integer deviceId = next.getKey();
                    PwFirmwareUpgrade value = next.getValue();
                    if (deviceId == null || value == null) {
                        // 数据异常的情况
                        iterator.remove();
                        continue;
                    }
                    if (value.getShowCount() >= 7) {
                        // 每个设备总共只展示7次
                        TraceLog.trace("[" + TAG +"][upgrade]handlePullFwUpdateCheck() dev=["+deviceId+"] removed. showCount="+value.getShowCount() +" >= 7.");
                        iterator.remove();
                        continue;
                    }
                    if (value.isChecked()) {
                        // 已检查过的不再检查。
                        continue;
                    }

                    needCheckMap.put(deviceId, value);
                }

                BizSpConfig.setPullFwUpgrade(AppContextHolder.getContext(), mPullUpgradeInfoMap);
            }

            if (needCheckMap.isEmpty()) {
                Logger.i("[" + TAG + "][upgrade]handlePullFwUpdateCheck() end, need check map is empty.");
                return;
            }

            // 提交所有检查任务
            Collection<PwFirmwareUpgrade> taskList = needCheckMap.values();
            int taskSize = taskList.size();
            // Each task counts down once after storing its result. The handler thread blocks until
            // all tasks are done, so no other upgrade messages run meanwhile.
            final CountDownLatch latch = new CountDownLatch(taskSize);
            Logger.i("[" + TAG + "][upgrade]handlePullFwUpdateCheck() will check size=" + taskSize);
            for (final PwFirmwareUpgrade lastUpgrade : taskList) {
                ThreadExeUtil.execGlobal("CheckPullUpgrade", new Runnable() {
                    @Override
                    public void run() {
                        int deviceId = lastUpgrade.getDeviceId();
                        int pullType = lastUpgrade.getPullType();
                        PullUpgradeInfo resultItem = handleSinglePullCheck(deviceId, pullType);
                        // Results arrive from several pool threads into a plain HashMap, hence the
                        // lock.
                        synchronized (checkResultMap) {
                            checkResultMap.put(deviceId, resultItem);
                        }
                        latch.countDown();
                    }
                });
            }

            try {
                // 阻塞等待所有的任务检查完成。
                latch.await();
            } catch (InterruptedException e) {
                Logger.e("[" + TAG + "][upgrade]handlePullFwUpdateCheck() check interrupted", e);
            }
            Logger.i("[" + TAG + "][upgrade]handlePullFwUpdateCheck() check threads complete.");
            needCheckMap.clear();

            // 遍历最新检查结果
            boolean allap = false;
            boolean dialogShow = false;
            synchronized (mPullUpgradeInfoMap) {
                Set<Map.Entry<Integer, PullUpgradeInfo>> entries = checkResultMap.entrySet();
                for (Map.Entry<Integer, PullUpgradeInfo> one : entries) {
                    Integer devId = one.getKey();
                    PullUpgradeInfo item = one.getValue();
                    if (item == null) {
                        Logger.i("[" + TAG + "][upgrade]handlePullFwUpdateCheck() dev=[" + devId + "] value is null.");
                        mPullUpgradeInfoMap.remove(devId);
                        continue;
                    }
                    // A retry leaves the record unchecked and sets a retry 3 seconds later.
                    if (item.isNeedRetry()) {
                        allap = true;
                        continue;
                    }
                    // A failed check without retry, such as an offline device, keeps the record
                    // unchecked for a later check.
                    if (item.isCheckFail()) {
                        continue;
                    }
                    // An empty version also covers the plain item handleSinglePullCheck returns
                    // when the device is gone or no upgrade passes the filter, so those records
                    // are dropped here.
                    if (TextUtils.isEmpty(item.updateVer)) {
                        // 没有新版本，无需升级，移除检查
                        mPullUpgradeInfoMap.remove(devId);
                        continue;
                    }

                    // 有可用的检查结果，更新检查状态和版本信息。
                    PwFirmwareUpgrade savedUpgradeInfo = mPullUpgradeInfoMap.get(devId);
                    // A record checked by another path since the snapshot keeps its data.
                    if (savedUpgradeInfo == null || savedUpgradeInfo.isChecked()) {
                        continue;
                    }

                    savedUpgradeInfo.setChecked(true);
                    // 检查次数+1
                    int checkedCount = savedUpgradeInfo.getCheckedCount() + 1;
                    savedUpgradeInfo.setCheckedCount(checkedCount);
                    // 展示次数在后面展示时更新。
                    String upgradeTypeStr = item.upgradeType;
                    // A type that is not numeric falls back to 0 after logging.
                    int upgradeType = 0;
                    try {
                        upgradeType = Integer.parseInt(upgradeTypeStr);
                    } catch (NumberFormatException e) {
                        Logger.e("[" + TAG + "][upgrade]handlePullFwUpdateCheck() " +
                                "parseInt Exception:" + upgradeTypeStr, e);
                    }
                    savedUpgradeInfo.setUpgradeType(upgradeType);
                    savedUpgradeInfo.setUpgradeVer(item.updateVer);
                }

                // 数据改动，需要刷新SP 持久化
                BizSpConfig.setPullFwUpgrade(AppContextHolder.getContext(), mPullUpgradeInfoMap);
                // The cleared map is reused as a snapshot of all remaining records, including
                // those checked in earlier runs.
                needCheckMap.putAll(mPullUpgradeInfoMap);
            }

            // 遍历已检查的升级信息，添加升级请求。
            Collection<PwFirmwareUpgrade> map = needCheckMap.values();
            for (PwFirmwareUpgrade one : map) {
                int devId = one.getDeviceId();
                String currVer = one.getUpgradeVer();
                if (!one.isChecked()) {
                    continue;
                }

                int upgradeType = 0;
                // A bind-pull dialog upgrade that was never shown passes its real type and
                // requests the dialog. Any other record passes type 0 and moves showCount one step
                // toward checkedCount. Example: checkedCount 2 and showCount 1 give showCount 2.
                if (one.getPullType() == 1 && one.getShowCount() < 1 && one.isDialogUpgrade()) {
                    // 绑定升级弹窗，稍后展示
                    dialogShow = true;
                    upgradeType = one.getUpgradeType();
                } else {
                    int showCount = one.getShowCount();
                    if (showCount < one.getCheckedCount()) {
                        one.setShowCount(showCount + 1);
                    }
                }

                // 再次确认设备仍在检查列表中。
                synchronized (mPullUpgradeInfoMap) {
                    if (!mPullUpgradeInfoMap.containsKey(devId)) {
                        TraceLog.trace("[" + TAG + "][upgrade]handlePullFwUpdateCheck() notify dev="+ devId+" not contains.");
                        continue;
                    }
                }
                TraceLog.trace("[" + TAG + "][upgrade]handlePullFwUpdateCheck() addDeviceForceUpdateInfo dev=[" + devId + "], " +
                        "showCount=[" + one.getShowCount() + "],checkedCount=[" + one.getCheckedCount() + "]");
                PwSdkManager.getInstance().addDeviceForceUpdateInfo(devId, currVer, upgradeType, one.getPullType());
            }

            // Records that reached 7 shows, including those raised just above, are dropped before
            // saving.
            synchronized (mPullUpgradeInfoMap) {
                Iterator<Map.Entry<Integer, PwFirmwareUpgrade>> iterator = mPullUpgradeInfoMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, PwFirmwareUpgrade> one = iterator.next();
                    PwFirmwareUpgrade item = one.getValue();
                    if (item == null) {
                        iterator.remove();
                    } else {
                        if (item.getShowCount() >= 7) {
                            iterator.remove();
                        }
                    }
                }

                TraceLog.trace("[" + TAG+"][upgrade]handlePullFwUpdateCheck() save pull fw update. needShow="+(dialogShow)+", retry="+allap+",save size="+mPullUpgradeInfoMap.size());
                BizSpConfig.setPullFwUpgrade(AppContextHolder.getContext(), mPullUpgradeInfoMap);
            }

            if (dialogShow) {
                liveDataManualForceUpdate.setValue(true);
            }
            // The retry goes through notifyPullFwUpdateCheck, so it replaces any check already
            // pending.
            if (allap) {
                // 3 秒后延迟重试
                notifyPullFwUpdateCheck(3000);
            }
        }

        /**
         * Always returns an item. The flags tell the caller whether to keep the record and retry;
         * a plain item with no version means the record is removed.
         */
        private PullUpgradeInfo handleSinglePullCheck(int deviceId, int pullType) {
            Logger.i("[upgrade]handleSinglePullCheck() dev=["+deviceId+"], pullType=["+pullType+"].");
            PullUpgradeInfo item = new PullUpgradeInfo();
            item.deviceId = deviceId;
            PwDeviceBase deviceBase = DeviceManager.getDataSource().getDevice(deviceId);
            long bindTime = DeviceManager.getDataSource().getDeviceBindTime(deviceId);
            long delta = Math.abs(System.currentTimeMillis() - bindTime);
            if (deviceBase == null) {
                int size = ListUtils.size(DataRepoDevices.getInstance().getDeviceList());
                // Example: an unknown device bound 90 seconds ago while the list is not empty gets
                // a retry; one bound 3 minutes ago, or any device when the list is empty, gets a
                // plain item and is removed.
                if (size == 0 || delta > 120_000) {
                    // 设备列表为空，或绑定已超过120秒，不再继续检查。
                    Logger.i("[upgrade]handleSinglePullCheck() fail. dev = [" + deviceId + "], info == null, remove check.");
                } else {
                    Logger.i("[upgrade]handleSinglePullCheck() fail. dev = [" + deviceId + "], info == null, will continue.");
                    item.mCheckFail = true;
                    item.mNeedRetry = true;
                }
                return item;
            }

            // An offline device within 30 seconds of binding still goes through the check; later
            // it fails without retry.
            if (!DeviceManager.getDataSource().isOnline(deviceId) && delta > 30_000) {
                Logger.i("[upgrade]handleSinglePullCheck() fail. dev = [" + deviceId + "] is offline.");
                item.mCheckFail = true;
                item.mNeedRetry = false;
                return item;
            }

            String currVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersion(deviceId);
            // No version yet, so the same check is retried.
            if (TextUtils.isEmpty(currVer)) {
                Logger.i("[upgrade]handleSinglePullCheck() fail. dev = [" + deviceId + "] curVer is null, will continue.");
                item.mCheckFail = true;
                item.mNeedRetry = true;
                return item;
            }

            // Unlike getNewFwVersion, the condition is looked up by the product derived from the
            // device param.
            String product = ProductUtil.getProduct(deviceBase.getDeviceParam());
            int appCode = GlobalBuildConfig.SDK_APP_CODE;
            String appVer = AppUtils.getAppVersion(AppContextHolder.getContext());
            String countryCode = DataRepoCountryCode.getInstance().get();
            CspDeviceFirmwareVersionResult result = BizFirmwareUpgrade.filterUpgradeInfo(
                    PwSdkManager.getInstance().getUpgradeCondition(product), currVer,
                    appCode, appVer, countryCode, pullType);
            if (result == null) {
                Logger.i("[upgrade]handleSinglePullCheck() fail. dev = [" + deviceId + "], fwInfo == null.");
                return item;
            }

            String lastVer = result.getFirmwareVersion();
            String upgradeType = result.getUpgradeType();
            Logger.i("[upgrade]handleSinglePullCheck() dev = [" + deviceId + "] " + "curr=[" + currVer + "],last=[" + lastVer + "]");
            item.currVer = currVer;
            item.updateVer = lastVer;
            item.upgradeType = upgradeType;
            return item;
        }

        /**
         * 处理升级进度。<br>
         *
         * @param deviceId    设备ID
         * @param expectedDev 升级开始时间（未使用，以记录中的开始时间为准）
         */
        private void handleUpgradeProgress(int deviceId, long expectedDev) {
            PwFirmwareUpgradeRecord upgrade = mDeviceInUpgradeMap.get(deviceId);
            if (upgrade == null) {
                // 升级完成时会清除此记录，为空表示升级已经结束。
                return;
            }

            long beginTime = upgrade.getUpgradeStartTime();
            long absTime = Math.abs(System.currentTimeMillis() - beginTime);
            // Past the limit the loop stops; reporting the timeout is left to the timeout message.
            if (absTime > UPGRADE_TIMEOUT) {
                // 已超时，不再处理。
                return;
            }

            // 不支持升级进度时，通过版本号判断升级是否完成。
            if (!upgrade.isSupportUpdateProgress()) {
                checkFirmwareVersion(deviceId, upgrade);
                return;
            }

            updateUpgradeProgress(deviceId);
        }

        /**
         * 升级超时处理。<br>
         * 超时后通知升级超时和升级失败的设备。
         */
        private void handleUpgradeTimeout(int deviceId) {
            PwFirmwareUpgradeRecord upgrade = mDeviceInUpgradeMap.get(deviceId);
            if (upgrade == null) {
                return;
            }

            long currentTimeMillis = System.currentTimeMillis();
            long beginTime = upgrade.getUpgradeStartTime();
            long absTime = Math.abs(currentTimeMillis - beginTime);
            if (absTime > UPGRADE_TIMEOUT) {
                Logger.i("[" + TAG + "][upgrade]updateFirmwareTimeout: " + deviceId + ",beginTime=" + beginTime + ",curr=" + currentTimeMillis);
                // 通知状态变化
                livedataUpdateTimeout.setValue(deviceId);
                liveDataLastUpgradeFailDevice.setValue(deviceId);
            }
        }

        /**
         * Carries the begin time in obj because handleMessage unboxes it as a Long.
         */
        private void sendUpgradeProgressDelay(int deviceId, long beginTime, long delay) {
            Message message = Message.obtain();
            message.what = MSG_CHECK_UPGRADE_PROGRESS;
            message.arg1 = deviceId;
            message.obj = beginTime;
            sendMessageDelayed(message, delay);
        }

        /**
         * Polls the device every 3 seconds while it answers, and every second while the query
         * fails.
         */
        private void updateUpgradeProgress(int deviceId) {
            PwFirmwareUpgradeRecord upgrade = mDeviceInUpgradeMap.get(deviceId);
            if (upgrade == null) {
                return;
            }

            long currentTimeMillis = System.currentTimeMillis();
            long beginTime = upgrade.getUpgradeStartTime();
            // 获取升级进度状态
            ResponseObject responseObject = PwSdkManager.getInstance().getDeviceUpdateState(deviceId);
            long duration = 0;
            // A missing response, or one that failed without being unsupported, counts as a failed
            // read of the upgrade state.
            if (responseObject == null || (!responseObject.isSuc() && !responseObject.isUnsupported())) {
                long sysCtrlStart = CacheManager.getDeviceUpgradeStateGetFailTime(deviceId);
                // A failure timestamp older than this upgrade's begin time belongs to an earlier
                // upgrade and is ignored.
                if (sysCtrlStart < beginTime) {
                    sysCtrlStart = 0;
                }
                if (sysCtrlStart > 0) {
                    // 连续20秒获取不到升级状态，认为进入安装状态
                    duration = Math.abs(currentTimeMillis - sysCtrlStart);
                    // Example: reads start failing at t; polling every second, once more than 20
                    // seconds have passed the record is set to state 3 and stays there.
                    if (duration > 20_000 && upgrade.getUpdateState() != 3) {
                        upgrade.setUpdateState(3);
                        Logger.i("[" + TAG + "][upgrade]handleUpgradeProgress: dev=[" + deviceId + "] " +
                                "timeDiff=[" + duration + "]ms change to install.");
                    }
                } else {
                    // 记录获取进度失败的开始时间
                    CacheManager.putDeviceUpgradeStateGetFailTime(deviceId, currentTimeMillis);
                }
                sendUpgradeProgressDelay(deviceId, beginTime, 1000);
                return;
            } else if (responseObject.isUnsupported()) {
                Logger.i("[" + TAG + "][upgrade]handleUpgradeProgress: dev=[" + deviceId + "] unsupport getDeviceUpdateState.");
                // A device without state support is not polled again; only the timeout message
                // still fires.
                return;
            } else {
                // A good answer resets the failure timestamp so later failures are timed from
                // scratch.
                CacheManager.putDeviceUpgradeStateGetFailTime(deviceId, 0);
            }
            DeviceUpdateProgress state = (DeviceUpdateProgress) responseObject.getResponseObject0();
            Logger.v("DataRepoDeviceUpgrade" + "[upgrade]handleUpgradeProgress: content=[" + state + "]");
            // 进度状态
            int updateResult = state.getUpdateResult();
            int updateState = state.getUpgradeState();

            long initTime = 0;
            // Idle time is measured from the first idle answer of this upgrade; a stored time from
            // an earlier upgrade is reset like the failure timestamp.
            if (updateState == 0) {
                // 处于空闲状态，记录空闲开始时间
                long initStart = CacheManager.getDeviceUpgradeStateInitTime(deviceId);
                if (initStart < beginTime) {
                    initStart = 0;
                }
                if (initStart <= 0) {
                    CacheManager.putDeviceUpgradeStateInitTime(deviceId, currentTimeMillis);
                } else {
                    initTime = (currentTimeMillis - initStart);
                }
            } else {
                CacheManager.putDeviceUpgradeStateInitTime(deviceId, 0);
            }
            // 升级开始超过20秒后才判断升级结果
            long diff = Math.abs(currentTimeMillis - beginTime);
            // Result codes are trusted only 20 seconds after the start. Code 4 reports cmd 1001
            // and code 8 reports cmd 1002, the values onUpgradeResult routes to failure and
            // success.
            if (diff > UPGRADE_DEVICE_NO_RESPONSE_TIME) {
                if (updateResult == 4) {
                    // 升级失败，上报升级结果
                    PwSdk.getCbNative().onEvent(50000002, deviceId, 1001);
                } else if (updateResult == 8) {
                    // 升级成功，上报升级结果
                    PwSdk.getCbNative().onEvent(50000002, deviceId, 1002);
                } else if (updateState == 0) {
                    // 升级开始超过40秒且空闲超过20秒，认为升级结束
                    if (diff > 40_000
                            && initTime > UPGRADE_DEVICE_NO_RESPONSE_TIME) {
                        setDeviceUpgradeComplete(deviceId);
                        Logger.i("[" + TAG + "][upgrade]handleUpgradeProgress: dev=[" + deviceId + "]" +
                                " InitDuration=[" + initTime + "]ms update complete.");
                    } else {
                        String finalVersion = upgrade.getShortNewVersion();
                        String beforeVersion = upgrade.getCurrentVersion();
                        if (!TextUtils.isEmpty(beforeVersion)) {
                            String firmwareVersion = PwSdkManager.getInstance().getDeviceFirmwareFullVersion(deviceId);
                            if (!TextUtils.isEmpty(firmwareVersion) && !TextUtils.equals(beforeVersion, firmwareVersion)) {
                                // 版本号不一致了，升级完成并成功，上报升级结果
                                PwSdk.getCbNative().onEvent(50000002, deviceId, 1002);
                                Logger.i("[" + TAG + "][upgrade]handleUpgradeProgress:dev=[" + deviceId + "],shortVersion=[" + finalVersion + "]," + "before=[" + beforeVersion + "],currVersion=[" + firmwareVersion + "] upgrade complete.");
                            }
                        }
                    }
                }
            }

            // ==================== 升级页面更新进度 ======================
            {
                int beforeUpdating = upgrade.getUpdateState();
                Logger.v("[upgrade]handleUpgradeProgress: last=[" + upgrade + "]");
                // A device that reports state 1 again after 2 or 3 keeps the later state.
                if (updateState == 1
                        && (beforeUpdating == 2
                        || beforeUpdating == 3)) {
                    // 保持之前的状态
                    upgrade.setUpdateState(beforeUpdating);
                } else {
                    upgrade.setUpdateState(updateState);
                }
                // Progress is stored per download stage, 0 or 1; totals under 512 bytes are not
                // recorded.
                if (state.getTotalBytes() >= 512) {
                    // 数据过小不记录和更新
                    double ratio = state.getReceivedBytes() / state.getTotalBytes();
                    if (state.getDownloadStag() == 0) {
                        upgrade.setDownload0(ratio);
                    } else if (state.getDownloadStag() == 1) {
                        upgrade.setDownload1(ratio);
                    }
                }
            }

            // The snapshot with the new state and ratios is saved before the next poll in 3
            // seconds.
            saveUpgrade(new HashMap<>(mDeviceInUpgradeMap));
            sendUpgradeProgressDelay(deviceId, beginTime, 3000);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each message code carries the device id in arg1.
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK_UPGRADE_PROGRESS: {
                    handleUpgradeProgress(msg.arg1, (Long) msg.obj);
                    break;
                }
                case MSG_CHECK_UPGRADE_TIMEOUT:
                    handleUpgradeTimeout(msg.arg1);
                    break;
                case MSG_PULL_FW_UPGRADE_CHECK: {
                    handlePullFwUpdateCheck();
                    break;
                }
            }
        }
    }

    /**
     * 逐个执行升级提醒设备的升级任务
     */
    static class InviteUpdateRunnable implements Runnable {
        private static final String TAG = "InviteUpdateRunnable";
        private Map<Integer, Update2MobileInvite> mUpdateMap;
        private UpdateListener mUpdateListener;
        /**
         * Both are written from other threads, exit and onUpdateComplete, and read by the loop.
         */
        private volatile boolean mThreadExit;
        private volatile int mUpdatingDeviceId;

        public InviteUpdateRunnable(HashMap<Integer, Update2MobileInvite> updateMap, UpdateListener upgradeListener) {
            // A concurrent copy lets onUpdateComplete remove entries while the loop uses its own
            // iterator.
            this.mUpdateMap = new ConcurrentHashMap<>(updateMap);
            this.mUpdateListener = upgradeListener;
        }

        private void postUpgradeFail(int dev, int errorCode) {
            if (mUpdateListener != null) {
                mUpdateListener.onFail(dev, errorCode);
            }
        }

        public void exit() {
            this.mThreadExit = true;
        }

        /**
         * Clearing the current device ends the wait in run at its next pass.
         */
        public void onUpdateComplete(int dev) {
            mUpdateMap.remove(dev);
            if (mUpdatingDeviceId == dev) {
                mUpdatingDeviceId = 0;
            }
        }

        @Override
        public void run() {
            Logger.i("[" + TAG + "][upgrade]Thread run invite size=" + mUpdateMap.size() + ",exit=" + mThreadExit);
            while (!mThreadExit && !mUpdateMap.isEmpty()) {
                // Checks every 50 ms while the device is upgrading and still inside
                // isUpgradeTimeOut's limit.
                if (mUpdatingDeviceId != 0) {
                    // 等待设备升级结束或超时
                    DataRepoDeviceUpgrade repoDeviceUpgrade = DataRepoDeviceUpgrade.getInstance();
                    boolean upgrading = repoDeviceUpgrade.isUpgrading(mUpdatingDeviceId);
                    boolean upgradeTimeOut = repoDeviceUpgrade.isUpgradeTimeOut(mUpdatingDeviceId);
                    if (upgrading && !upgradeTimeOut) {
                        ThreadExeUtil.sleep(50);
                        continue;
                    }
                    Logger.i("[" + TAG + "][upgrade]invite update:" + "run device=" + mUpdatingDeviceId + " update end.");
                    mUpdatingDeviceId = 0;
                }

                Integer key = null;
                Update2MobileInvite invite = null;
                // Takes and removes the first entry, so every device is tried at most once per
                // batch.
                Iterator<Map.Entry<Integer, Update2MobileInvite>> iterator = mUpdateMap.entrySet().iterator();
                if (iterator.hasNext()) {
                    Map.Entry<Integer, Update2MobileInvite> next = iterator.next();
                    iterator.remove();
                    invite = next.getValue();
                    key = next.getKey();
                }

                if (key == null || invite == null) {
                    Logger.i("[" + TAG + "][upgrade]invite update:" + "run device=" + key + ",invite=" + invite);
                    postUpgradeFail(0, UPGRADE_FAIL_UNKNOWN);
                    continue;
                }

                PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(key);
                if (pwDevice == null) {
                    Logger.i("[" + TAG + "][upgrade]invite update:" + "run device=" + key + ",device is null.");
                    postUpgradeFail(key, UPGRADE_FAIL_UNKNOWN);
                    continue;
                }

                // Example: a battery at 25%, or an unreadable power state, skips the device with
                // UPGRADE_FAIL_POWER_LOW.
                if (pwDevice.isLowPower()) {
                    // 电量不低于30%的设备才发起升级。
                    PwModLowPowerState powerState = PwSdkManager.getInstance().getDevicePowerState(key);
                    if (powerState == null) {
                        Logger.i("[" + TAG + "][upgrade]invite update:" + "run device=" + key + ",powerState is null.");
                        postUpgradeFail(key, UPGRADE_FAIL_POWER_LOW);
                        continue;
                    }

                    MkvHelper.setDevBatteryConfig(key, powerState);
                    int batteryPercent = powerState.getBatteryPercent();
                    Logger.i("[" + TAG + "][upgrade]invite update:" + "run device=" + key + ",BatteryPercent=" + batteryPercent);
                    if (batteryPercent < 30) {
                        // 提示低电量, 不升级
                        postUpgradeFail(key, UPGRADE_FAIL_POWER_LOW);
                        continue;
                    }
                }

                String version = invite.getSoftwareVersion();
                if (TextUtils.isEmpty(version)) {
                    Logger.i("[" + TAG + "][upgrade]invite update:" + "run device=" + key + ",ver=" + version);
                    postUpgradeFail(key, UPGRADE_FAIL_UNKNOWN);
                    continue;
                }

                // 获取升级状态，获取不到或超时则重试一次
                ResponseBase response = PwSdkManager.getInstance().getDeviceUpdateState(key);
                // The query is repeated once when it returned nothing or failed with a timeout
                // that was not an unsupported answer.
                if (response == null || !response.isSuc() && !response.isUnsupported() && response.isTimeOutError()) {
                    response = PwSdkManager.getInstance().getDeviceUpdateState(key);
                }
                if (response == null) {
                    Logger.i("[" + TAG + "][upgrade]invite update:run device=" + key + " getDeviceUpdateState null.");
                    postUpgradeFail(key, UPGRADE_FAIL_UNKNOWN);
                    continue;
                }

                // Only a successful state read enables progress polling; otherwise completion is
                // judged by the version.
                boolean progressSupported = response.isSuc();
                boolean startOk;
                // Pull invites use the forced start with the current full version, and their bind
                // check is removed so pull checks do not offer the device again.
                if (invite.isForceApi()) {
                    // 拉取的升级，使用强制升级接口。
                    String beforeVersion = PwSdkManager.getInstance().getDeviceFirmwareFullVersion(key);
                    startOk = PwSdkManager.getInstance().startFwUpgradeForce(key, beforeVersion);
                    DataRepoDeviceUpgrade.getInstance().removeBindCheck(key);
                } else {
                    // 推送的升级
                    startOk = PwSdkManager.getInstance().startFwUpgrade(key);
                }

                if (!startOk) {
                    Logger.i("[" + TAG + "][upgrade]invite update:" + "run device=" + key + " start update fail.");
                    postUpgradeFail(key, UPGRADE_FAIL_UNKNOWN);
                    continue;
                }

                Logger.i("[" + TAG + "][upgrade]invite update:" + "run device=" + key + " start update, progress=[" + progressSupported + "]");
                // Set before setDeviceUpgrading; both run on this thread, so the wait at the loop
                // top sees the record.
                mUpdatingDeviceId = key;

                // 启动升级成功，立即移除设备升级通知，
                PwSdk.PwModuleDevice.clearUpdate(key);

                long nowMillis = System.currentTimeMillis();
                // The cached full version is kept as the before-version that checkFirmwareVersion
                // and updateUpgradeProgress compare with.
                String currentVersion = PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(key);
                DataRepoDeviceUpgrade.getInstance().setDeviceUpgrading(key, nowMillis, currentVersion, version, progressSupported);
            }
            Logger.i("[" + TAG + "][upgrade]invite update:run @" + Integer.toHexString(hashCode()) + " exit.");
            // Also set when the loop ends because the map emptied, so exit checks reflect a
            // finished batch.
            mThreadExit = true;
        }
    }

    /**
     * pull FW update info.
     * <p>
     */
    public static class PullUpgradeInfo {
        private boolean mCheckFail;
        private boolean mNeedRetry; // 当前检查无效，需要重新检查。
        private int deviceId;
        private String currVer;
        private String updateVer;
        private String upgradeType;

        public PullUpgradeInfo() {
        }

        public PullUpgradeInfo(int deviceId, String currVer, String updateVer,
                               String upgradeType) {
            this.deviceId = deviceId;
            this.currVer = currVer;
            this.updateVer = updateVer;
            this.upgradeType = upgradeType;
        }

        public String getCurrVer() {
            return currVer;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public String getUpdateVer() {
            return updateVer;
        }

        public String getUpgradeType() {
            return upgradeType;
        }

        public boolean isCheckFail() {
            return mCheckFail;
        }

        public boolean isForceUpdate() {
            // True only for the text "2"; handlePullFwUpdateCheck instead parses the type as an
            // int.
            return "2".equals(upgradeType);
        }

        public boolean isNeedRetry() {
            return mNeedRetry;
        }

        public void setCheckFail(boolean checkFail) {
            mCheckFail = checkFail;
        }

        public void setNeedRetry(boolean needRetry) {
            mNeedRetry = needRetry;
        }

        @Override
        public String toString() {
            return "PullUpgradeInfo{" + "deviceId=" + deviceId + ", " + "currVer='" + currVer + "', " + "updateVer='" + updateVer + "', " + "upgradeType=" + upgradeType + "}";
        }
    }

    /**
     * 升级结果。
     *
     * <ul>
     *     <li>是否升级成功</li>
     *     <li>升级失败时的错误码</li>
     *     <li>哪个设备的升级结果</li>
     * </ul>
     */
    public static class UpgradeResult {
        private int deviceId;
        private boolean result;
        private int errorCode;

        public UpgradeResult(int deviceId, boolean result, int errorCode) {
            this.deviceId = deviceId;
            this.result = result;
            this.errorCode = errorCode;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public boolean isResult() {
            return result;
        }
    }

    /** The push carries the upgrade type as text in reserve2; anything not numeric counts as 0. */
    private static int parseUpgradeType(String reserve2) {
        try {
            // Trimming lets " 2 " parse as 2; null becomes an empty string, which fails to parse
            // and gives 0.
            return Integer.parseInt(reserve2 == null ? "" : reserve2.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
