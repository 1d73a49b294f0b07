/*
 * Backs a device's alarm event list and detail pages. It holds the chosen device, page mode, alarm
 * time and TF/cloud availability, and from these it loads TF and cloud alarm indexes, builds month
 * calendars that mark cloud-recorded days, downloads alarm thumbnails and decrypts push images,
 * and submits AI false-alarm feedback. initData must run first. setTfAndCloudState and
 * setAlarmTime feed requestGetAllAlarmIndex, which blocks, as do getTfAndCloudStateSync and
 * requestGetCloudRecordCalender. Results reach the UI through ObservableValue fields or through
 * per-call LiveData filled from worker threads.
 */
package com.pw.app.ipcpro.viewmodel.main.alarmlist;

import app.storage.FilePaths;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarmPicture;
import com.pw.app.ipcpro.model.datarepo.cloudvideo.DataRepoCloudVideo;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.device.ModelAlarmFeedback;
import com.pw.app.ipcpro.model.device.ModelAlarmFeedbackPack;
import com.pw.app.ipcpro.model.push.IpcNotiMsgInfo;
import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.biz.BizCryptUtil;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.http.PwHttpUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.DeviceStorage;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.model.PwAIDetectionServeAddress;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.model.PwModShareParamInfo;

import app.date.DateUtils;
import observable.ObservableValue;
import util.BooleanUtil;
import collection.ListUtils;
import files.FileUtils;
import trace.TraceLog;
import logging.Logger;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class VmDeviceAlarm extends AndroidViewModel {


    private static final String TAG = "VmDeviceAlarm";

    /**
     * 退出管理
     */
    public static final int PAGE_INDEX_EXIT = 0;

    /**
     * 事件列表页
     */
    public static final int PAGE_INDEX_ALARM_LIST = 1;
    /**
     * 事件详情页
     */
    public static final int PAGE_INDEX_ALARM_DETAIL = 2;

    /**
     * Source-retention only, so it is checked at compile time and not at runtime; setPageMode
     * takes a plain int without this annotation.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(flag = false, value = {
            PAGE_INDEX_EXIT,
            PAGE_INDEX_ALARM_LIST,
            PAGE_INDEX_ALARM_DETAIL,
    })
    public @interface PageIndex {
    }

    /**
     * 当前页面索引
     */
    public final ObservableValue liveDataPageIndex = new ObservableValue();

    /**
     * TF卡和云存储状态
     */
    public ObservableValue liveDataTfAndCloudState = new ObservableValue();

    /**
     * AI误报反馈变化
     */
    public ObservableValue liveDataFeedback = new ObservableValue();

    /**
     * 页面数据加载完成
     */
    public final ObservableValue liveDataPageDataFinish = new ObservableValue();

    /**
     * 云存储日历(按月份更新)
     */
    public final ObservableValue liveDataRecordCalenderCloud = new ObservableValue();

    /**
     * Tf卡日历(按月份更新)
     */
    public final ObservableValue liveDataRecordCalenderTf = new ObservableValue();

    /**
     * Map云存储索引数据, key=getCloudIndexKey()
     */
    private final ConcurrentHashMap<String, PwModAlarmIndex> mCloudIndexMap = new ConcurrentHashMap<>();

    /**
     * key=getTfCalenderKey()
     */
    private final ConcurrentHashMap<String, RecordCalendar> mRecordCalenderMap = new ConcurrentHashMap<>();

    /**
     * 选中项目内容
     */
    public final ObservableValue liveDataAlarmContent = new ObservableValue();

    /**
     * Set once by initData and read by the worker in getTfAndCloudStateSync, so initData must run
     * before that call.
     */
    private PwDevice mDevice;

    /**
     * 当前页面索引
     */
    private int mPageMode = PAGE_INDEX_EXIT;

    private int mStartSource;

    /**
     * Volatile so the unlocked first check in initData sees a value written under mObjLock on
     * another thread.
     */
    private volatile boolean mInit;

    private int mDeviceId;

    /**
     * 记录当前选中的项
     */
    private ItemSelectedAlarmContent mSelectedAlarmContent;

    /**
     * Bit 0 set means the TF card is usable and bit 4 (0x10) set means cloud storage is active, as
     * packed by getTfAndCloudStateSync; null means not yet known, and then requestGetAllAlarmIndex
     * queries neither source.
     */
    private Byte mTfAndCloudState;

    /**
     * Loaded in initData from MkvHelper and written back in full after each successful
     * aiFeedbackSync.
     */
    private ModelAlarmFeedbackPack mFeedbackPack;

    /**
     * When non-null (entry from a push message), getTfAndCloudStateSync skips the share-permission
     * check for shared devices.
     */
    private IpcNotiMsgInfo mIpcNotiMsgInfo;

    /**
     * 事件时间
     */
    private long mAlarmTime;

    /**
     * 云存储事件索引
     */
    private PwModAlarmIndex mCloudAlarmIndex = null;

    /**
     * In-memory lookup for isAiFeedback, seeded from the saved pack in initData and appended on
     * each successful upload; it is a plain ArrayList, not a concurrent list.
     */
    private List<PwModPwTime> mFeedbackTimeList = new ArrayList<>();

    /**
     * Guards only the double-checked initialization in initData.
     */
    private final Object mObjLock = new Object();


    public VmDeviceAlarm(@NonNull Application application) {
        super(application);
        Logger.info("[VmDeviceAlarm]VmDeviceAlarm() @" + Integer.toHexString(hashCode()));
    }

    /**
     * Joins id and time with an underscore, e.g. device 7 at 86400000 ms gives "7_86400000";
     * callers pass a day-start time, so there is one entry per device-day.
     */
    private String getCloudIndexKey(int deviceId, long timeMillis) {
        return deviceId + "_" + timeMillis;
    }

    /**
     * Month is not zero-padded, so month 3 yields "..._3"; one cache entry per device and calendar
     * month.
     */
    private String getTfCalenderKey(int deviceId, int year, int month) {
        return deviceId + "_" + year + "_" + month;
    }

    /**
     * 同步提交AI误判反馈
     *
     * @param content content
     */
    public boolean aiFeedbackSync(int deviceId, String aiBackUrl, int param, ModelAlarmFeedback content) {
        // Checked before content is validated, so a missing or unreadable file returns false even
        // when content is null.
        if (!com.blankj.utilcode.util.FileUtils.isFileExists(aiBackUrl)) {
            Logger.info("[VmDeviceAlarm]aiFeedbackSync() fail, path = [" + aiBackUrl + "] " +
                         "not exist.");
            return false;
        }
        byte[] data = FileUtils.readFileBytes(new File(aiBackUrl));
        if (data == null) {
            Logger.info("[VmDeviceAlarm]aiFeedbackSync() fail, path = [" + aiBackUrl + "] " +
                         "read fail.");
            return false;
        }
        int dataSize = data.length;
        // Throws only after the file has been read, since content is needed only for the success
        // bookkeeping.
        Objects.requireNonNull(content);

        String server = AppClient.getInstance().getSdkConnectedServerCode();
        // A null address gets exactly one immediate retry with the same arguments before giving
        // up.
        PwAIDetectionServeAddress serverAddress = PwSdk.PwModuleDevice.aiGetServerAddress(server, 0);
        if (serverAddress == null) {
            serverAddress = PwSdk.PwModuleDevice.aiGetServerAddress(server, 0);
            Logger.info("[VmDeviceAlarm]aiFeedbackSync() aiGetServerAddress retry.");
        }

        if (serverAddress == null) {
            Logger.info("[VmDeviceAlarm]aiFeedbackSync() server info is null.");
            return false;
        }

        String ip = serverAddress.getIp();
        int port = serverAddress.getPort();

        // The link result is only logged; the upload below runs whatever it returns.
        boolean link = PwSdk.PwModuleDevice.LinkAiServerInit(ip, port);
        Logger.info("[VmDeviceAlarm]aiFeedbackSync link=[" + link + "], login=[" + server + "], " +
                     "ip=[" + ip + "], port=[" + port + "].");

        int res = PwSdk.PwModuleDevice.aiFeedbackPicture(data, dataSize, param);

        // Torn down after every upload attempt, whether it succeeded or failed.
        PwSdk.PwModuleDevice.LinkAiServerDestroy();
        boolean suc = res == 0;

        // Only a zero return counts as success, and only then is the event time recorded in memory
        // and persisted.
        if (suc) {
            // 内存中记录已反馈的时间
            mFeedbackTimeList.add(content.getStTime());
            // Relies on initData having created mFeedbackPack; the whole pack is re-saved, not
            // just the new entry.
            mFeedbackPack.addFeedback(content);
            MkvHelper.saveAlarmAiFeedback(deviceId, mFeedbackPack);

            Logger.info("[VmDeviceAlarm]aiFeedbackSync() suc, dev = [" + deviceId + "], label=[" + param + "], " +
                    "feedback = [" + content + "]");
        } else {
            Logger.info("[VmDeviceAlarm]aiFeedbackSync() fail, ret=[" + res + "].");
        }

        return suc;
    }


    /**
     * 把PwModAlarmItem列表转换为适配器需要的类型
     *
     * @param modAlarmItemNotSorted modAlarmItemNotSorted
     * @return result
     */
    @NonNull
    public List<MultiItemEntity> conventToAdapterDataList(@Nullable List<PwModAlarmItem> modAlarmItemNotSorted) {
        List<MultiItemEntity> listData = new ArrayList<>();

        // A null or empty input returns a new empty list and does not touch DataRepoCloudVideo.
        if (ListUtils.isEmpty(modAlarmItemNotSorted)) {
            Logger.info("[VmDeviceAlarm]conventToAdapterDataList()" +
                         " input=[" + modAlarmItemNotSorted + "], return empty list.");
            return listData;
        }

        List<PwModAlarmItem> modAlarmItemSorted = new ArrayList<>();
        // modAlarmItemsFilter fills the second list, and the loop below walks it from the end, so
        // the adapter list is in reverse of the filtered order.
        DataAdapterAlarmIndex.modAlarmItemsFilter(modAlarmItemNotSorted, modAlarmItemSorted);

        for (int i = modAlarmItemSorted.size() - 1; i >= 0; i--) {
            PwModAlarmItem moodItem = modAlarmItemSorted.get(i);
            ItemSelectedAlarmContent alarmIndexUnT90Item = new ItemSelectedAlarmContent(moodItem);
            listData.add(alarmIndexUnT90Item);
        }
        // Receives the full converted list before continuous-video filtering, so the repo sees
        // entries that the returned list may drop.
        DataRepoCloudVideo.getInstance().setTotalVideoData(listData, true);

        List<MultiItemEntity> filteredList = DataAdapterAlarmIndex.filterContinuousVideo(listData);

        Logger.info("[VmDeviceAlarm]conventToAdapterDataList()" +
                     " input size=[" + ListUtils.size(modAlarmItemNotSorted) + "]" +
                     ", return size[" + ListUtils.size(filteredList) + "].");

        return filteredList;
    }

    @NonNull
    public LiveData downloadAlarmPictureAsync(long timeMs) {

        // Returned at once; the worker sets -1 when no picture index exists, 0 when the file
        // appeared, or 1 when the wait timed out.
        final ObservableValue result = new ObservableValue();

        ThreadExeUtil.execGlobal("downloadAlarmPicture", new Runnable() {
            @Override
            public void run() {
                Application app = getApplication();
                DataRepoAlarmPicture db = RepoManager.getAlarmPictureRepo(app);
                int currentDeviceId = mDeviceId;
                // Rounded down to the minute because pictures are indexed per minute, the same key
                // getAlarmPicturePath uses.
                long alarmPictureTime = getAlarmPictureTime(timeMs);

                // A miss triggers one index refresh for that minute, then the check is repeated
                // before giving up with -1.
                boolean exist = db.isAlarmPictureExists(currentDeviceId, alarmPictureTime);
                if (!exist) {
                    DataRepoAlarmPicture.refreshAlarmPictureIndex(currentDeviceId, alarmPictureTime, true);
                    exist = db.isAlarmPictureExists(currentDeviceId, alarmPictureTime);
                }

                if (!exist) {
                    Logger.info("[VmDeviceAlarm]downloadAlarmPictureAsync time=[" + timeMs + "] alarm picture not exist.");
                    result.setValue(-1);
                    return;
                }

                // The file is not returned directly, so the loop below polls the thumbnail path
                // for it to appear.
                db.downloadPicture(currentDeviceId, alarmPictureTime);

                // 尝试在5秒内查找文件，每50毫秒尝试一次
                long timeout = 5000;
                String userName = AppClient.getInstance().getUserName();
                String picPath = FilePaths.getAlarmThumbnailPath(getApplication(), userName, currentDeviceId, alarmPictureTime);
                // Polls every 50 ms from 5000 down to 0, about 101 checks or roughly five seconds
                // before the final existence test.
                while (timeout >= 0 && !com.blankj.utilcode.util.FileUtils.isFileExists(picPath)) {
                    ThreadExeUtil.sleep(50);
                    timeout -= 50;
                }

                int ret = com.blankj.utilcode.util.FileUtils.isFileExists(picPath) ? 0 : 1;

                Logger.info("[VmDeviceAlarm]downloadAlarmPictureAsync path=[" + picPath + "] download " + (ret == 0 ? "suc." : "fail."));

                result.setValue(ret);
            }
        });

        return result;
    }

    /**
     * Builds the same thumbnail path that downloadAlarmPictureAsync waits on, using the
     * minute-rounded time.
     */
    public String getAlarmPicturePath(int deviceId, long timeMs) {
        String userName = AppClient.getInstance().getUserName();
        long alarmPictureTime = getAlarmPictureTime(timeMs);
        return FilePaths.getAlarmThumbnailPath(getApplication(), userName, deviceId, alarmPictureTime);
    }

    /**
     * 精确到分钟
     *
     * @param timeMs timeMs
     * @return time
     */
    public long getAlarmPictureTime(long timeMs) {
        // Integer division truncates to whole minutes, e.g. 125000 ms → 2083 → 2 → 120000 ms.
        return (timeMs / 60 / 1000) * 60 * 1000;
    }

    @NonNull
    public LiveData downloadPushImageAsync(@NonNull IpcNotiMsgInfo msgInfo) {

        final ObservableValue result = new ObservableValue();

        ThreadExeUtil.execGlobal("downloadPushImage", new Runnable() {
            @Override
            public void run() {
                // Runs the blocking download off the caller's thread and posts its code (0
                // success, -1 or 1 failure) into the returned LiveData.
                int res = downloadPushImageSync(msgInfo);
                Logger.info("[VmDeviceAlarm]downloadPushImageAsync post = [" + res + "]");
                result.setValue(res);
            }
        });

        return result;
    }

    /**
     * 推送的ipc消息中通知图片只有图片链接httpUrl。该方法完成图片的下载，解密处理，以保证图片显示
     *
     * @param msgInfo msgInfo
     * @return 0=suc
     */
    public int downloadPushImageSync(IpcNotiMsgInfo msgInfo) {

        if (msgInfo == null) {
            Logger.info("[VmDeviceAlarm]downloadPushImage msgInfo is null.");
            return -1;
        }

        Application app = getApplication();
        String filePath = FilePaths.getPushImagePath(app, msgInfo);
        // An already-saved image counts as success without any network access, so each push image
        // is downloaded at most once while its file exists.
        if (FileUtils.fileExists(filePath)) {
            Logger.info("[VmDeviceAlarm]downloadPushImage filePath=[" + filePath + "] exist.");
            return 0;
        }

        String imgUrl = msgInfo.getImageUrl();
        // Case-insensitive prefix test, so both http and https URLs pass.
        if (TextUtils.isEmpty(imgUrl) || !imgUrl.toLowerCase().startsWith("http")) {
            Logger.warn("[VmDeviceAlarm]downloadPushImage imgUrl invalid. imgUrl = [" + imgUrl + "].");
            return -1;
        }

        // Download buffer of 512,000 bytes; dataLen is the number of bytes filled and is used to
        // trim the copy below.
        byte[] maxImg = new byte[512 * 1000];
        int dataLen = PwHttpUtil.downloadFileBytes(imgUrl, maxImg);

        if (dataLen <= 0) {
            Logger.warn("[VmDeviceAlarm]downloadPushImage downloadFileBytes res=[" + dataLen + "].");
            return 1;
        }

        // Copied to an exact-length array so that decryption sees only the downloaded bytes.
        byte[] data = new byte[dataLen];
        System.arraycopy(maxImg, 0, data, 0, dataLen);

        String userName = AppClient.getInstance().getUserName();
        // The key comes from the device set in initData (mDeviceId), not from msgInfo.
        String keyId = new DeviceStorage(app, userName).getPictureKey(mDeviceId);
        Logger.info("[VmDeviceAlarm]downloadPushImage imgUrl = [" + imgUrl + "] len=[" + dataLen + "].");
        byte[] decrypt = BizCryptUtil.decryptPicture(data, keyId);
        if (decrypt == null) {
            Logger.warn("[VmDeviceAlarm]downloadPushImage imgUrl = [" + imgUrl + "] decrypt fail.");
            return -1;
        }

        // Any existing file is removed before writing the decrypted bytes.
        FileUtils.deleteFile(filePath);

        File file = new File(filePath);
        FileUtils.writeFileBytes(file, decrypt);
        file.setLastModified(System.currentTimeMillis());

        boolean exists = com.blankj.utilcode.util.FileUtils.isFileExists(filePath);

        Logger.info("[VmDeviceAlarm]downloadPushImage imgUrl = [" + imgUrl + "] " +
                "path = [" + filePath + "], len = [" + dataLen + "], exists=[" + exists + "].");

        // Success is decided by the file existing after the write, not by the write call itself.
        return exists ? 0 : 1;
    }

    /**
     * Keeps only items with big type 1 whose alarm type matches at least one requested type;
     * returns the input list itself, not a copy, when no types are given or 127 is among them.
     */
    public List<PwModAlarmItem> filter(List<PwModAlarmItem> allIndexList, List<Integer> filterType) {
        if (allIndexList == null || allIndexList.isEmpty()) {
            return new ArrayList<>();
        }

        if (filterType == null || filterType.isEmpty()) {
            return allIndexList;
        }

        // 127 = 全部类型
        for (int t : filterType) {
            if (t == 127) {
                return allIndexList;
            }
        }

        List<PwModAlarmItem> filterList = new ArrayList<>();
        for (PwModAlarmItem item : allIndexList) {
            // Items of any other big type are always excluded once a real filter applies.
            if (item.getAlarmBigType() != 1) {
                continue;
            }

            // The labelled break adds an item once even when several filter types match it, e.g.
            // types [a, b] both matching yields one entry.
            matchType:
            {
                for (int t : filterType) {
                    if (AlarmIndexUtil.isAlarmByType(item.getAlarmType(), t)) {
                        filterList.add(item);
                        break matchType;
                    }
                }
            }
        }
        return filterList;
    }

    public long getAlarmTime() {
        return mAlarmTime;
    }

    public PwDevice getDevice() {
        return mDevice;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public IpcNotiMsgInfo getIpcNotiMsgInfo() {
        return mIpcNotiMsgInfo;
    }

    /**
     * 当前页面索引
     */
    @PageIndex
    public int getPageMode() {
        return mPageMode;
    }

    public String getPushImgUrl(IpcNotiMsgInfo msgInfo) {
        return FilePaths.getPushImagePath(getApplication(), msgInfo);
    }

    /**
     * 当前点击的项目
     */
    public ItemSelectedAlarmContent getSelectedAlarmContent() {
        return mSelectedAlarmContent;
    }

    public int getStartSource() {
        return mStartSource;
    }

    public Byte getTfAndCloudState() {
        return mTfAndCloudState;
    }

    /**
     * 获取Tf卡和云存储状态，线程阻塞
     *
     * @return b0=Tf卡可用, b4=已开通云存储
     */
    public byte getTfAndCloudStateSync(int deviceId) {

        // The worker writes TF availability while this thread checks cloud availability; the latch
        // joins the two before the bits are packed.
        final AtomicBoolean tfState = new AtomicBoolean(false);
        final AtomicBoolean cloudState = new AtomicBoolean(false);
        final CountDownLatch latch = new CountDownLatch(1);

        ThreadExeUtil.execGlobal("CheckTf", new Runnable() {
            @Override
            public void run() {
                // Runs before countDown in the same run(), so the early returns inside
                // runOnWorkThread still release the latch, leaving tfState false.
                runOnWorkThread(mDevice);
                latch.countDown();
            }

            private void runOnWorkThread(PwDevice dev) {
                // Shared devices opened other than from a push message need at least one of the
                // two share permissions tested below, or the TF state stays false.
                if (dev.isShared() && mIpcNotiMsgInfo == null) {
                    // 分享设备，且不是从推送消息进入的: 需要有Tf卡回放或云回放其中之一的权限
                    int userId = AppClient.getInstance().getUserId();
                    PwModShareParamInfo shareParamInfo = PwSdkManager.getInstance().getSharePermissionInfoFromCache(userId, deviceId);
                    if (shareParamInfo == null)
                        shareParamInfo = PwSdkManager.getInstance().getSharePermissionInfo(userId, deviceId);
                    if (shareParamInfo == null) {
                        Logger.info("[VmDeviceAlarm]CheckTf dev=[" + deviceId + "] shareInfo is null.");
                        return;
                    }
                    long permission = shareParamInfo.getPermission();

                    // The log below reads tfCtrl as TF playback permission and cloudCtrl as cloud
                    // playback permission; having either one lets the TF query proceed.
                    boolean tfCtrl = PermissionUtil.hasPermission(permission, 3);
                    boolean cloudCtrl = PermissionUtil.hasPermission(permission, 5);
                    if (!tfCtrl && !cloudCtrl) {
                        Logger.info("[VmDeviceAlarm]CheckTf cancel, dev=[" + deviceId + "] no tf playback permission and no cloud play permission.");
                        return;
                    }
                }

                boolean tfCardState = PwSdkManager.getInstance().getDeviceTfStateWithOk(mDevice);
                if (tfCardState)
                    tfState.set(true);

                Logger.info("[VmDeviceAlarm]CheckTf tfState=[" + tfCardState + "].");
            }
        });

        // Runs on the calling thread, concurrently with the TF check above; only a true result
        // sets the cloud bit, so null counts as no cloud.
        Boolean cloudResult = PwSdkManager.getInstance().isHasCloudWitchCache(deviceId);
        if (BooleanUtil.isTrue(cloudResult))
            cloudState.set(true);
        Logger.info("[VmDeviceAlarm]getTfAndCloudStateSync checkCloudPlanAvailable=[" + cloudResult + "].");

        try {
            // Blocks until the TF worker finishes; if interrupted, it packs whatever the flags
            // hold at that moment.
            latch.await();
        } catch (InterruptedException e) {
            Logger.error("[VmDeviceAlarm]getTfAndCloudStateSync Thread await exception.", e);
        }

        // Packing example: TF usable and cloud active gives 0x01 | 0x10 = 0x11 (17), which
        // requestGetAllAlarmIndex splits again with the 0xf and 0xf0 masks.
        byte tfAndCloudState = 0;
        if (tfState.get()) {
            tfAndCloudState = (byte) 1;
        }
        if (cloudState.get()) {
            tfAndCloudState |= 0x10;
        }
        Logger.info("[VmDeviceAlarm]getTfAndCloudStateSync state=[" + (int) tfAndCloudState + "].");

        return tfAndCloudState;
    }

    /**
     * Returns 0 on the first call and -1 on every later call, which leaves the device, page mode
     * and source from the first call in place.
     */
    public int initData(@NonNull PwDevice device,
                        @PageIndex int pageMode,
                        int startSource) {
        Objects.requireNonNull(device);
        // Unlocked fast path; the check is repeated under the lock so that two racing callers
        // cannot both initialize.
        if (mInit)
            return -1;

        synchronized ((mObjLock)) {
            if (mInit)
                return -1;

            mDeviceId = device.getDeviceId();
            mDevice = device;
            mPageMode = pageMode;
            mStartSource = startSource;

            mInit = true;
        }

        // The feedback pack is loaded after the lock is released. aiFeedbackSync writes into
        // mFeedbackPack, so it needs initData to have run first. The saved events count as fed
        // back.
        ModelAlarmFeedbackPack adp = MkvHelper.getDeviceAlarmAiFeedback2(mDeviceId);
        // A null stored pack becomes an empty one, so aiFeedbackSync can always add to it after
        // initData.
        mFeedbackPack = adp == null ? new ModelAlarmFeedbackPack() : adp;
        for (ModelAlarmFeedback feedback : mFeedbackPack.getDataList()) {
            mFeedbackTimeList.add(feedback.getStTime());
        }

        Logger.info("[VmDeviceAlarm]initData() suc, dev = [" + mDeviceId + "], uuid = [" + mDevice.getMac() + "], " +
                     "pageMode = [" + pageMode + "], startSource = [" + startSource + "].");

        return 0;
    }

    /**
     * @param time 事件时间
     * @return true:  time已经反馈过了
     */
    public boolean isAiFeedback(PwModPwTime time) {
        if (time == null) {
            Logger.info("[VmDeviceAlarm]isAiFeedback() return false. time is null.");
            return false;
        }

        // Matches by PwModPwTime.equals against the saved times and those recorded in
        // aiFeedbackSync.
        boolean contains = mFeedbackTimeList.contains(time);
        Logger.debug("[VmDeviceAlarm]isAiFeedback() time = [" + time + "], contains = [" + contains + "].");
        return contains;
    }

    public boolean isInit() {
        return mInit;
    }

    /**
     * Builds a month map from cached cloud indexes only: records[d-1] is 1 when day d has a cached
     * index with a last record time above zero. It makes no network calls. Example: maxDay 7 and
     * an end time of midnight on the 15th mark from days 8 through 15, because days 1–7 are more
     * than seven days old.
     */
    public RecordCalendar newCloudRecordCalender(int userId, int deviceId, int year, int month, long validOrderEndTime, int maxDay) {
        RecordCalendar iotdata_ipc = new RecordCalendar();
        iotdata_ipc.setUserId(userId);
        iotdata_ipc.setDeviceId(deviceId);
        iotdata_ipc.setYear(year);
        iotdata_ipc.setMonth(month);
        // 32 bytes for at most 31 days; unmatched days keep 0.
        byte[] records = new byte[32];

        // The time of day is zeroed so each computed day matches the midnight keys stored in
        // mCloudIndexMap.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 000);
        for (int d = 1; d <= 31; d++) {
            calendar.set(Calendar.YEAR, year);//年
            calendar.set(Calendar.MONTH, month - 1);//月
            calendar.set(Calendar.DATE, d);
            long recordDayTime = calendar.getTimeInMillis();
            // Days are ascending, so once one passes the end time all later ones do too.
            if (recordDayTime > validOrderEndTime) {
                break;
            }

            long diff = validOrderEndTime - recordDayTime;
            // Older than the order's loop days: skipped rather than stopped, because later days
            // may still fall inside the window.
            if (diff > TimeUnit.DAYS.toMillis(maxDay)) {
                continue;
            }
            // The lenient Calendar rolls day 31 of a 30-day month into the next month; this stops
            // the loop there.
            if ((calendar.get(Calendar.YEAR) != year || calendar.get(Calendar.MONTH) + 1 != month)) {
                break;
            }

            String key = getCloudIndexKey(deviceId, recordDayTime);
            PwModAlarmIndex index = mCloudIndexMap.get(key);
            if (index == null) {
                continue;
            }
            //有云存储
            if (AlarmIndexUtil.getLastRecordTime(index) > 0) {
                records[d - 1] = (byte) 0x1;
            } else {//没有云的
                records[d - 1] = (byte) 0x0;
            }
        }
        iotdata_ipc.setRecords(records);

        return iotdata_ipc;
    }

    /**
     * @return 取得当前所有的索引，线程阻塞
     */
    @NonNull
    public List<PwModAlarmItem> requestGetAllAlarmIndex() {
        // Reads the device, time and state once, so setAlarmTime and setTfAndCloudState must be
        // called before this to affect the query.
        int deviceId = mDeviceId;
        long time = mAlarmTime;
        Byte state = mTfAndCloudState;

        PwModAlarmIndex tfAlarmIndex = null;
        PwModAlarmIndex cloundAlarmIndex = null;
        // A null state means neither index is fetched, and transform receives two nulls.
        if (state != null) {
            // 有TF卡
            if ((state & 0xf) == 1) {
                tfAlarmIndex = PwSdkManager.getInstance().getIpcTfAlarmIndex(deviceId, time);
            }
            // 开通了云存储
            if ((state & 0xf0) == 0x10) {
                cloundAlarmIndex = PwSdkManager.getInstance().getIpcCloudAlarmIndex(deviceId, time);
            }
        }

        // 刷新事件图片索引
        if (GlobalBuildConfig.support_picture_alarm) {
            // Refreshes picture indexes for the same time so thumbnails for these items can be
            // found later.
            DataRepoAlarmPicture.refreshAlarmPictureIndex(deviceId, time, true);
        }

        List<PwModAlarmItem> list = AlarmIndexUtil.transform(tfAlarmIndex, cloundAlarmIndex);
        // Stored even when null, so it replaces the result of any earlier query.
        mCloudAlarmIndex = cloundAlarmIndex;

        return list;
    }

    /**
     * Blocks the caller until all uncached days are fetched, and posts liveDataRecordCalenderCloud
     * up to three times: at once from the cache, after the first worker finishes, and at the end.
     */
    public void requestGetCloudRecordCalender(int deviceId, int year, int month) {

        Logger.info("[VmDeviceAlarm]requestGetCloudRecordCalender() called. dev = [" + deviceId + "], year = [" + year + "], month = [" + month + "]");

        int userId = AppClient.getInstance().getUserId();

        RecordCalendar iotdata_ipc = new RecordCalendar();
        iotdata_ipc.setUserId(userId);
        iotdata_ipc.setDeviceId(deviceId);
        iotdata_ipc.setYear(year);
        iotdata_ipc.setMonth(month);

        CloudOrderInfo cloudInfo = PwSdkManager.getInstance().getCloudOrderFromCache(deviceId);
        // Loop days from the cached order; zero or no order posts a calendar with no records set.
        int maxDay = cloudInfo != null ? cloudInfo.getOrderLoopDay() : 0;
        if (maxDay <= 0) {
            Logger.info("[VmDeviceAlarm]requestGetCloudRecordCalender() max day=[" + maxDay + "] no cloud.");
            liveDataRecordCalenderCloud.setValue(iotdata_ipc);
            return;
        }

        long nowTime = System.currentTimeMillis();
        long serverTime = BizTime.getServerTime();
        // 当天零点
        long recordDayTime = DateUtils.calendarOfDay(nowTime).getTimeInMillis();

        // Posted before any fetch so the UI shows cached days immediately.
        RecordCalendar calendarRes = newCloudRecordCalender(userId, deviceId, year, month, recordDayTime, maxDay);
        liveDataRecordCalenderCloud.setValue(calendarRes);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);// 年
        calendar.set(Calendar.MONTH, month - 1);// 月
        calendar.set(Calendar.DATE, 31); // 日
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 000);

        // 准备要获取云存储的时间
        ArrayList<Long> dayList = new ArrayList<>();
        // Walks the month backward so the loop can stop at the first day older than the retention
        // window.
        for (int day = 31; day >= 1; day--) {
            calendar.set(Calendar.YEAR, year);// 年
            calendar.set(Calendar.MONTH, month - 1);// 月
            calendar.set(Calendar.DATE, day); // 日
            long timeInMillis = calendar.getTimeInMillis();

            // 不晚于当天
            if (timeInMillis > recordDayTime) {
                // Future days, including a rolled-over day 31, are skipped here without ending the
                // loop.
                continue;
            }

            // 在使用期限以内
            long diff = recordDayTime - timeInMillis;
            // Break is safe because every earlier day is older still.
            if (diff > TimeUnit.DAYS.toMillis(maxDay)) {
                break;
            }

            // 这个月的
            if ((calendar.get(Calendar.YEAR) == year &&
                 calendar.get(Calendar.MONTH) + 1 == month)) {
                dayList.add(timeInMillis);
            } else {
                TraceLog.warn("[VmDeviceAlarm]requestGetCloudRecordCalender " +
                              "day=[" + day + "," + DateUtils.formatLocalizedMillis(serverTime) + "] " +
                              "is not the month[" + year + "," + month + "]");
            }
        }
        Logger.debug("[VmDeviceAlarm]requestGetCloudRecordCalender()" +
                     " dayList=[" + dayList + "]");

        if (dayList.isEmpty()) {
            Logger.info("[VmDeviceAlarm]requestGetCloudRecordCalender() this month has no cloud." +
                         " month=[" + year + "-" + month + "]" +
                         ",curr=[" + DateUtils.formatDateTimeMillis(nowTime) + "]" +
                         ",maxday=[" + maxDay + "]");
            liveDataRecordCalenderCloud.setValue(calendarRes);
            return;
        }

        // 已缓存的不需要再次获取了
        for (Iterator<Long> it = dayList.iterator(); it.hasNext(); ) {
            long rdt = it.next();
            String key = getCloudIndexKey(deviceId, rdt);

            // Days already in mCloudIndexMap are removed from the list, so repeated requests for a
            // month only fetch the missing days.
            PwModAlarmIndex ppsCloudAlarmIndex = mCloudIndexMap.get(key);
            if (ppsCloudAlarmIndex == null) {
                continue;
            }
            it.remove();
        }

        if (!dayList.isEmpty()) {
            // One count per day still to fetch; each worker counts down once, whatever it fetched.
            CountDownLatch latch = new CountDownLatch(dayList.size());
            final int finalMaxDay = maxDay;

            for (long recordDayTime2 : dayList) {
                Runnable taskRunnable = new Runnable() {
                    @Override
                    public void run() {

                        PwModAlarmIndex indexInfo = PwSdkManager.getInstance().getIpcCloudAlarmIndex(deviceId, recordDayTime2);

                        if (indexInfo != null) {
                            // Only non-null results are cached, so a failed day is fetched again
                            // on the next request.
                            mCloudIndexMap.put(getCloudIndexKey(deviceId, recordDayTime2), indexInfo);
                        }

                        // 第一个完成的任务先刷新一次日历
                        if (latch.getCount() == dayList.size()) {
                            // True only while no worker has counted down yet, giving an early
                            // refresh with the first results.
                            RecordCalendar calendarRes = newCloudRecordCalender(userId, deviceId, year, month, recordDayTime, finalMaxDay);
                            liveDataRecordCalenderCloud.setValue(calendarRes);
                        }

                        Logger.debug("[VmDeviceAlarm]requestGetCloudRecordCalender: req day=[" + DateUtils.formatLocalizedMillis(recordDayTime2) + "] ret=[" + indexInfo + "]");

                        // Counted down after the cache write, so the final calendar built after
                        // await sees every stored index.
                        latch.countDown();
                    }
                };

                ThreadExeUtil.execGlobal("GetCloudIndex-" + recordDayTime2, taskRunnable);
            }

            try {
                // If interrupted, the method goes on and posts a calendar from whatever indexes
                // are cached.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


        // Rebuilt from the now-filled cache with the same end time and window as the first pass.
        RecordCalendar finalCalenderRes = newCloudRecordCalender(userId, deviceId, year, month, recordDayTime, maxDay);
        Logger.info("[VmDeviceAlarm]requestGetCloudRecordCalender: return = [" + finalCalenderRes + "]");
        liveDataRecordCalenderCloud.setValue(finalCalenderRes);
    }

    public void requestGetTfRecordCalender(int deviceId, int year, int month) {
        // Cached per device and month; only non-null calendars are stored, so a failed or
        // unsupported month is asked for again on the next call.
        String key = getTfCalenderKey(deviceId, year, month);

        RecordCalendar calendar = mRecordCalenderMap.get(key);
        // A cache hit posts the stored calendar and skips the firmware check and device query.
        if (calendar != null) {
            Logger.info("[VmDeviceAlarm]requestGetTfRecordCalender() key=" + key + " use cache.");
            liveDataRecordCalenderTf.setValue(calendar);
            return;
        }

        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        String firmwareVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        // Devices whose firmware lacks the TF calendar ability are never queried, and then nothing
        // is posted.
        if (BizFirmwareAbility.isSupportTfPlaybackCalendar(device, firmwareVer)) {
            calendar = PwSdkManager.getInstance().getAlarmCalendar(deviceId, year, month);
        }

        if (calendar != null) {
            mRecordCalenderMap.put(key, calendar);
            liveDataRecordCalenderTf.setValue(calendar);
        }
    }

    /**
     * Sets the time that requestGetAllAlarmIndex queries; the value is stored unchanged.
     */
    public void setAlarmTime(long alarmTimeMs) {
        String timeFormat = DateUtils.formatDateTimeMillis(alarmTimeMs);
        Logger.info("[VmDeviceAlarm]setAlarmTime() alarmTimeMs = [" + alarmTimeMs + "]");
        mAlarmTime = alarmTimeMs;
    }

    /**
     * Affects later getTfAndCloudStateSync calls on shared devices.
     */
    public void setIpcNotiMsgInfo(IpcNotiMsgInfo msgInfo) {
        Logger.info("[VmDeviceAlarm]setIpcNotiMsgInfo() ipcNotiMsgInfo = [" + msgInfo + "]");
        mIpcNotiMsgInfo = msgInfo;
    }

    /**
     * Accepts any int; PageIndex is not applied to this parameter.
     */
    public void setPageMode(int pageMode) {
        Logger.info("[VmDeviceAlarm]setPageMode() pageMode = [" + pageMode + "]");
        mPageMode = pageMode;
    }

    /**
     * 只是当前页面显示逻辑的变量
     */
    public void setSelectedAlarmContent(ItemSelectedAlarmContent alarmContent) {
        mSelectedAlarmContent = alarmContent;
    }

    /**
     * Expected in the bit layout that getTfAndCloudStateSync returns; requestGetAllAlarmIndex
     * decodes it with masks 0xf and 0xf0.
     */
    public void setTfAndCloudState(Byte state) {
        mTfAndCloudState = state;
    }
}
