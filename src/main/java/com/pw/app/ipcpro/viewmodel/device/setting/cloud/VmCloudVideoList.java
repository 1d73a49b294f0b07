/*
 * Backs a cloud-recording playback screen for one device: it holds the selected alarm item, drives
 * file playback through PlayManager and publishes player events to the UI through ObservableValue
 * fields. The constructor registers two SDK subscribers, and onCleared unregisters them. Their
 * callbacks move mFilePlayState from READY to START on the first frame, and from START to END once
 * every combined file of the current item has finished. initData must run before startPlay,
 * because startPlay returns early while mCurPlayingItemTime is null; changePlaybackTime chains
 * stop, initData and start. A month calendar of days with cloud records is built from per-day
 * alarm indexes cached in mCloudIndexMap, which background threads fetch in parallel.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.cloud;

import app.storage.FilePaths;

import media.MediaSaver;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarmPicture;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk.PwModuleDevice;
import com.pw.sdk.android.PwSdk.PwModuleMedia;
import com.pw.sdk.android.PwSdk.PwModuleSubscriber;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.biz.BizIpcFeature;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.param.response.ResponseInt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import logging.Logger;
import event.FirstFrameEvent;
import app.play.PlayManager;
import app.date.DateUtils;
import collection.ListUtils;
import files.FileUtils;
import trace.TraceLog;
import util.AppNameUtils;
import observable.ObservableValue;

/**
 * The type View model cloud video list.
 */
public class VmCloudVideoList extends AndroidViewModel {
    /**
     * The constant TAG.
     */
    private static final String TAG = "VmCloudVideoList";

    /**
     * Package-visible flag that is only stored and returned through its accessors; nothing in this
     * class acts on it.
     */
    boolean shouldFinishActivityWhenClosePlayer = false;

    /**
     * Set together with mDeviceId inside initData under the instance lock; setDeviceId can change
     * mDeviceId alone without touching this device.
     */
    private PwDevice mPwDevice;
    /**
     * The subscriber callbacks compare each incoming deviceId against this value, so events for
     * other devices are ignored.
     */
    private int mDeviceId;
                                //总时长
    private int mTotalDuration = 10000;
    private int mChannelId = 0;
    private long mTime;
    /**
     * Moves from READY to START in onFirstFramePacket and from START to END in onFilePlayEnd, each
     * under the instance lock; changePlaybackTime and startPlay reset it to READY.
     */
    private int mFilePlayState = FILE_PLAY_READY;
    /**
     * Opaque value that is only stored and returned; no logic in this class reads it.
     */
    private int changeCb = 0;

    /**
     * Values of mFilePlayState, which advance only in the order READY, START, END until a reset.
     */
    public static final int FILE_PLAY_READY = 0;
    public static final int FILE_PLAY_START = 1;
    public static final int FILE_PLAY_END = 2;

    /**
     * Assigned by initData only when the given content has an alarm time; it is never cleared, so
     * a null content keeps the previous item here.
     */
    private ItemSelectedAlarmContent mAlarmContent;

    /**
     * Set false by startPlay and true when onFilePlayEnd reaches the END state; volatile because
     * the SDK callback thread writes it.
     */
    private volatile boolean mPlayEnd;
    /**
     * Re-armed by initData for each item and cleared once a snapshot is captured or already exists
     * on disk, so each item triggers at most one successful capture.
     */
    private volatile boolean mNeedThumbnailCapture;
    /**
     * True between startPlay and stopPlay; changePlaybackTime checks it to decide whether a stop
     * is needed first.
     */
    private volatile boolean mInPlaying;
    /**
     * Set by pause and cleared by resume and by both startPlay overloads.
     */
    private volatile boolean mPaused;
    /**
     * Caller-managed flag that startPlay clears.
     */
    private boolean mPauseForced;
    private boolean mPlayWhenStart;
    boolean isAutoPausePlay;
    /**
     * Alarm time of the item being played. startPlay requires it non-null, and the thumbnail path
     * and the same-day check in setDateChangeStopPlay are both derived from it.
     */
    private PwModPwTime mCurPlayingItemTime;
    private boolean mNeedRefreshTimeScale;

    /**
     * Current preview mode; isUnitEnabled reports true only when it is 0.
     */
    private int previewScreenMode = 0;

    /**
     * Receives the current time in millis on each onBackPressed call, so every press is a new
     * value.
     */
    private final ObservableValue mLiveDataOnBackPressed = new ObservableValue();
    public final ObservableValue liveDataPipEnabled = new ObservableValue();
    public final ObservableValue liveDataUnitEnabled = new ObservableValue();
    /**
     * The constant liveDataRecordCalender.
     */
    public final ObservableValue liveDataRecordCalender = new ObservableValue();
    /**
     * Day index cache keyed by getCloudIndexKey(device, day millis). Worker threads in
     * requestGetCloudRecordCalender write to it concurrently. Entries are only added, never
     * removed, so a day is fetched at most until it is cached.
     */
    private final ConcurrentHashMap<String, PwModAlarmIndex> mCloudIndexMap = new ConcurrentHashMap<>();

    /**
     * Filled from a background thread by getSharePermission, and only with a non-null result.
     */
    public ObservableValue liveDataSharePermissionInfo = new ObservableValue();

    /**
     * 画面设置
     */
    public final ObservableValue liveDataPreviewMode = new ObservableValue();


    /**
     * The constant liveDataFilePlayComplete.
     */
    public final ObservableValue liveDataFilePlayComplete = new ObservableValue();
    /**
     * Carries a FirstFrameEvent with the device, the channel and the wall-clock millis when the
     * first frame arrived.
     */
    public final ObservableValue liveDataFirstFrame = new ObservableValue();
    /**
     * Set to 1 by onFilePlayEnd when the last file of an item ends while mDateChangeStopPlay is
     * true.
     */
    public final ObservableValue liveDataDateChange = new ObservableValue();
    /**
     * True after setDateChangeStopPlay receives a time on a different day than the current item.
     * changePlaybackTime clears it, and so does resetDateChangeStopPlay.
     */
    private boolean mDateChangeStopPlay = false;

    /**
     * 云录制长度
     */
    public final ObservableValue liveDataCloudRecordLength = new ObservableValue();

    /**
     * The Live data play speed.
     */
    public final ObservableValue<Float> mLiveDataPlaySpeed = new ObservableValue<>();

    /**
     * Cleared by both startPlay and stopPlay so observers do not see a stream time left over from
     * the previous item.
     */
    private final ObservableValue mLiveDataStreamTime = new ObservableValue();
    /**
     * Posted with the item's alarm time in millis after a thumbnail snapshot is written.
     */
    private final ObservableValue mLiveDataThumbnailCapture = new ObservableValue();
    /**
     * Starts at true in the constructor; initData refreshes it so observers get the current value
     * again.
     */
    private ObservableValue mLiveDataAudioEnabled = new ObservableValue();
    private ObservableValue mLiveDataUserCaptureResult = new ObservableValue();
    private final ObservableValue mLiveDataRecordState = new ObservableValue();

    /**
     * The type list given to the last filter call, kept even when filter returns early.
     */
    private List<Integer> mAlarmTypes = new ArrayList<>();
    /**
     * Smallest stream time seen since the last start or stop; 0 means no stream time has arrived
     * yet.
     */
    private volatile long mStreamFirstFrameTime;


    /**
     * Guarded by its own monitor; readers get a copy from getDataList and writers replace the
     * whole contents in setDataList.
     */
    private final List<MultiItemEntity> mDataList = new ArrayList<>();

    /**
     * Computed in initData from the device and its cached firmware version.
     */
    private boolean mSupportDeleteTodayCloudIndex;

    /**
     * Is support delete today cloud index boolean.
     *
     * @return the boolean
     */
    public boolean isSupportDeleteTodayCloudIndex() {
        return mSupportDeleteTodayCloudIndex;
    }

    /**
     * Receives first-frame and stream-time callbacks for every device and keeps only those for
     * mDeviceId.
     */
    private final PwSdkCb.PwMediaSubscriber mMediaSubscriber = new PwSdkCb.EmptyMediaSubscriber() {
        @Override
        public void onFirstFramePacket(int deviceId, int channelId) {
            Logger.info("[" + TAG + "]onFirstFramePacket() called with: deviceId = [" + deviceId + "], channelId = [" + channelId + "]");
            super.onFirstFramePacket(deviceId, channelId);
            if (deviceId == mDeviceId) {
                synchronized (VmCloudVideoList.this) {
                    if (mFilePlayState == FILE_PLAY_READY) {
                        mFilePlayState = FILE_PLAY_START;
                    }
                }
                long currentMillis = System.currentTimeMillis();
                liveDataFirstFrame.setValue(new FirstFrameEvent(deviceId, channelId, currentMillis));

                if (mNeedThumbnailCapture) {
                    String userName = AppClient.getInstance().getUserName();
                    PwModPwTime time = mCurPlayingItemTime;
                    if (time != null) {
                        // The path depends on the user, the device and the item time, so an
                        // existing file means this item already has a snapshot and the capture is
                        // skipped.
                        String path = FilePaths.getAlarmSnapshotPath(getApplication(), userName, deviceId, time);
                        if (com.blankj.utilcode.util.FileUtils.isFileExists(path)) {
                            Logger.info("[" + TAG + "]onFirstFramePacket: capture skip. file=[" + path + "] already exists.");
                            mNeedThumbnailCapture = false;
                        } else {
                            // A failed capture leaves mNeedThumbnailCapture set, so the next
                            // first-frame callback for this item tries again.
                            boolean result = PwModuleMedia.capture(deviceId, 0, path, true);
                            Logger.info("[" + TAG + "]onFirstFramePacket: capture=[" + path + "] " + (result ? "success" : "fail"));
                            if (result) {
                                mNeedThumbnailCapture = false;
                                long now = PwModPwTime.toTimeInMillis(time, TimeZone.getDefault());
                                mLiveDataThumbnailCapture.postValue(now);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onStreamTime(int deviceId, int channelId, int streamId, long time) {
            super.onStreamTime(deviceId, channelId, streamId, time);
            if (mDeviceId == deviceId) {
                if (mStreamFirstFrameTime == 0 || mStreamFirstFrameTime > time) {
                    mStreamFirstFrameTime = time;
                }
                mLiveDataStreamTime.setValue(time);
            }
        }
    };

    /**
     * Counts file-end callbacks so that an item made of several combined files reports completion
     * only after its last file.
     */
    private PwSdkCb.PwMediaFileSubscriber mMediaFileSubscriber = new PwSdkCb.PwMediaFileSubscriber() {
        @Override
        public void onCloudFileFinished(int deviceId) {
        }

        @Override
        public void onFilePlayEnd(int deviceId, int channelId) {
            Logger.info("[" + TAG + "]onFilePlayEnd() dev=[" + deviceId + "], chn=[" + channelId + "].");
            // Only channel 0 of the current device counts toward completion.
            if (deviceId != mDeviceId || channelId != 0) {
                return;
            }
            if (mAlarmContent == null) {
                return;
            }

            PwModAlarmItem alarmItem = mAlarmContent.getData();
            if (alarmItem == null) {
                Logger.info("[" + TAG + "]onFilePlayEnd() dev=[" + deviceId + "], chn=[" + channelId + "] alarmItem is null.");
                return;
            }
            int combinedCount = alarmItem.getIndexCombinedCount();
            Logger.info("[" + TAG + "]onFilePlayEnd() dev = [" + deviceId + "]," + " index=[" + alarmItem.getIndex() + "]," + " combined=[" + combinedCount + "]," + "played=[" + playedFileCount + "]");
            if (playedFileCount > combinedCount - 1) {
                playedFileCount = 1;
                if (mDateChangeStopPlay) {
                    liveDataDateChange.setValue(1);
                }
            } else {
                playedFileCount++;
                return;
            }

            // END can only follow START, so if no first frame arrived the state stays READY and no
            // completion is published.
            synchronized (VmCloudVideoList.this) {
                if (mFilePlayState == FILE_PLAY_START) {
                    mFilePlayState = FILE_PLAY_END;
                }
            }

            if (mFilePlayState == FILE_PLAY_END) { //播完
                mPlayEnd = true;
                liveDataFilePlayComplete.setValue(deviceId);
            }
        }
    };

    /**
     * One-based count of file ends for the current item; changePlaybackTime resets it to 1, and so
     * does onFilePlayEnd after the last file.
     */
    private int playedFileCount = 1;

    /**
     * Instantiates a new View model cloud video list.
     *
     * @param application the application
     */
    public VmCloudVideoList(Application application) {
        super(application);

        PwModuleSubscriber.registerMediaSubscriber(mMediaSubscriber);
        PwModuleSubscriber.registerMediaFileSubscriber(mMediaFileSubscriber);
        mAccount = AppClient.getInstance().getUserName();
        mLiveDataAudioEnabled.setInitialValue(true);
    }
    private String mAccount;

    /**
     * Builds the cache key from the device id and the day millis joined by an underscore; for
     * example, device 7 and time 86400000 give "7_86400000".
     */
    private String getCloudIndexKey(int dev, long time) {
        return dev + "_" + time;
    }

    /**
     * Capture image boolean.
     *
     * @return the boolean
     */
    public boolean captureImage() {
        boolean success = true;
        List<String> paths = new ArrayList<>();
        PwDevice dev = DeviceManager.getDataSource().getDevice(mDeviceId);
        int deviceId = mDeviceId;
        String account = mAccount;
        Context context = getApplication();

        if (dev == null) {
            String path = FilePaths.getCapturePath(context, account, deviceId);
            success = PwModuleMedia.capture(deviceId, 0, path, false);
            if (success) {
                paths.add(path);
            }
        } else if (dev.isUnitGun()) {
            String path = FilePaths.getCaptureFilePath(context, account, deviceId, dev.getMac(), dev.getDeviceName(), 0, false);
            // This route adds nothing to paths, so on success no file is copied to the gallery or
            // deleted by this method.
            success = PwModuleMedia.captureLensUnit(deviceId, path, context.getResources().getBoolean(R.bool.lens_unit_capture));
        } else {
            boolean needAppendSuffix = dev.isSupportElroTro();
            for (int i = 0; i < dev.getLensNum(); i++) {
                String path = FilePaths.getCaptureFilePath(context, account, deviceId, dev.getMac(), dev.getDeviceName(), i, needAppendSuffix);
                boolean captured = PwModuleMedia.capture(deviceId, i, path, false);
                if (captured) {
                    paths.add(path);
                }
                // The result is true only when every lens captured; one failure makes the whole
                // method report false.
                success = captured && success;
            }
        }
        if (success) {
            for (String it : paths) {
                // Copies into Pictures/<app name>/<account>/ through MediaSaver, then deletes the
                // original capture file.
                MediaSaver.saveToGallery(context, it, String.format("%s/%s/%s/", Environment.DIRECTORY_PICTURES, AppNameUtils.getAppName(context), account));
                FileUtils.deleteFile(it);
            }
        }
        return success;
    }

    /**
     * Update playback time.
     *
     * @param selected the selected
     */
    public void changePlaybackTime(ItemSelectedAlarmContent selected) {
        synchronized (VmCloudVideoList.this) {
            mFilePlayState = FILE_PLAY_READY;
            this.playedFileCount = 1;
            resetDateChangeStopPlay();
        }

        if (isInPlaying()) {
            stopPlay();
            ThreadExeUtil.sleep(20);
        }

        initData(mPwDevice, selected);
        startPlay();
    }

    /**
     * Change preview mode.
     *
     * @param mode the mode
     */
    public void changePreviewMode(int mode) {
        // Stores the mode for isUnitEnabled and for the next initData, which publishes it again.
        previewScreenMode = mode;
        liveDataPreviewMode.setValue(mode);
    }

    /**
     * Clear on back pressed.
     */
    public void clearOnBackPressed() {
        mLiveDataOnBackPressed.clear();
    }

    /**
     * Clear user capture result.
     */
    public void clearUserCaptureResult() {
        mLiveDataUserCaptureResult.clear();
    }

    /**
     * Filter list.
     *
     * @param srcItems   the src items
     * @param alarmTypes the alarm types
     * @return the list
     */
    public List<PwModAlarmItem> filter(List<PwModAlarmItem> srcItems, List<Integer> alarmTypes) {
        mAlarmTypes = alarmTypes;
        if (srcItems == null || srcItems.isEmpty()) {
            return new ArrayList<>();
        }
        if (alarmTypes == null || alarmTypes.isEmpty()) {
            return srcItems;
        }
        for (int type : alarmTypes) {
            if (type == 127) {
                return srcItems;
            }
        }

        List<PwModAlarmItem> tmpList = new ArrayList<>();
        for (PwModAlarmItem sub : srcItems) {
            if (sub.getAlarmBigType() != 1) {
                continue;
            }
            for (int type : alarmTypes) {
                int alarmType = sub.getAlarmType();
                if (AlarmIndexUtil.isAlarmByType(alarmType, type)) {
                    tmpList.add(sub);
                    break;
                }
            }
        }
        return tmpList;
    }


    /**
     * 获取报警内容
     *
     * @return the alarm content
     */
    public ItemSelectedAlarmContent getAlarmContent() {
        return mAlarmContent;
    }

    /**
     * Gets alarm types.
     *
     * @return the alarm types
     */
    public List<Integer> getAlarmTypes() {
        return mAlarmTypes;
    }

    /**
     * Gets change cb.
     *
     * @return the change cb
     */
    public int getChangeCb() {
        return changeCb;
    }

    /**
     * Gets channel id.
     *
     * @return the channel id
     */
    public int getChannelId() {
        return mChannelId;
    }

    /**
     * Gets data list.
     *
     * @return the data list
     */
    public List<MultiItemEntity> getDataList() {
        // Returns a snapshot copy, so callers can iterate it while setDataList replaces the
        // contents.
        List<MultiItemEntity> list = null;
        synchronized (mDataList) {
            list = new ArrayList<>(mDataList);
        }
        return list;
    }

    /**
     * Gets date change stop play.
     *
     * @return the date change stop play
     */
    public boolean getDateChangeStopPlay() {
        return mDateChangeStopPlay;
    }

    /**
     * Gets device.
     *
     * @return the device
     */
    public PwDevice getDevice() {
        return mPwDevice;
    }

    /**
     * Gets device id.
     *
     * @return the device id
     */
    public int getDeviceId() {
        return mDeviceId;
    }

    /**
     * Looks the device up by id in DeviceManager rather than using mPwDevice, and returns null
     * when it is not found.
     */
    public String getDeviceName() {
        PwDeviceBase device = DeviceManager.getDataSource().getDevice(mDeviceId);
        if (device == null) {
            return null;
        }

        return device.getDeviceName();
    }

    /**
     * Gives 90 for a device whose isVer is true and 0 otherwise, including when no device is set;
     * startPlay passes this angle to the stream rotation.
     */
    public int getDisplayAngle() {
        return mPwDevice != null && mPwDevice.isVer() ? 90 : 0;
    }

    /**
     * Gets file play state.
     *
     * @return the file play state
     */
    public int getFilePlayState() {
        return mFilePlayState;
    }

    /**
     * Gets next item.
     *
     * @param item the current item
     * @return the next item
     */
    public ItemSelectedAlarmContent getNextItem(ItemSelectedAlarmContent item) {
        if (item == null) {
            return null;
        }

        ItemSelectedAlarmContent nextItem = null;
        int found = -1;
        int size;

        synchronized (mDataList) {
            size = ListUtils.size(mDataList);
            for (int i = mDataList.size() - 1; i >= 0; i--) {
                MultiItemEntity cur = mDataList.get(i);

                if (found < 0) {
                    if (cur != item) {
                        if (cur instanceof ItemSelectedAlarmContent) {
                            PwModAlarmItem curId = ((ItemSelectedAlarmContent) cur).getData();
                            PwModAlarmItem itemId = item.getData();
                            if (curId != null && itemId != null && curId.getIndex() == itemId.getIndex()) {
                                found = i;
                            }
                        }
                    } else {
                        found = i;
                    }
                }

                // i < found excludes the matched entry itself, because found is set at the same i.
                if (found >= 0 && i < found) {
                    if (cur instanceof ItemSelectedAlarmContent) {
                        ItemSelectedAlarmContent alarm = (ItemSelectedAlarmContent) cur;
                        if (alarm.getItemType() == 1) {
                            nextItem = alarm;
                             break;
                        }
                    }
                }
            }
        }


        Logger.info("[" + TAG + "]getNextItem() item = [" + item + "],next=[" + nextItem + "],found=["
                + found + "],size=[" + size + "].");
        return nextItem;
    }

    /**
     * Gets preview mode.
     *
     * @return the preview mode
     */
    public int getPreviewMode() {
        return previewScreenMode;
    }

    /**
     * Gets record state.
     *
     * @return the record state
     */
    public Integer getRecordState() {
        return (Integer) mLiveDataRecordState.getValue();
    }

    /**
     * Gets selected item.
     *
     * @return the selected item
     */
    public PwModPwTime getSelectedTime() {
        return mCurPlayingItemTime;
    }


    /**
     * Runs the share-permission query on a global worker thread and publishes only a non-null
     * result, so a failed query leaves the previous value in place.
     */
    public void getSharePermission(int deviceId) {
        ThreadExeUtil.execGlobal("ShareDeviceInfo", new Runnable() {
            @Override
            public void run() {
                int userId = AppClient.getInstance().getUserId();
                PwModShareParamInfo pwModShareParamInfo = PwSdkManager.getInstance().getSharePermissionInfo(userId, deviceId);
                if (ObjectUtil.isNotNull(pwModShareParamInfo)) {
                    liveDataSharePermissionInfo.setValue(pwModShareParamInfo);
                }
            }
        });
    }

    /**
     * Gets stream first frame time.
     *
     * @return the stream first frame time
     */
    public long getStreamFirstFrameTime() {
        return mStreamFirstFrameTime;
    }

    /**
     * Gets time.
     *
     * @return the time
     */
    public long getTime() {
        return mTime;
    }

    /**
     * Without a current item this is one duration unit; otherwise it is the combined file count
     * times mTotalDuration, so 2 combined files give 20000.
     */
    public int getVideoTotalDuration() {
        if (mAlarmContent == null || mAlarmContent.getData() == null) {
            return mTotalDuration;
        }
        return mAlarmContent.getData().getIndexCombinedCount() * mTotalDuration;
    }

    /**
     * Init data.
     *
     * @param dev      the dev
     * @param content the content
     */
    public boolean initData(PwDevice dev, ItemSelectedAlarmContent content) {
        if (dev == null ) {
            Logger.error("[" + TAG + "]initData() dev info is null.");
            return false;
        }
        Logger.info("[" + TAG + "]initData() dev id = [" + mDeviceId + "], item = [" + content + "]");

        if (content== null || content.getAlarmTime() == null) {
            mTime = System.currentTimeMillis();
        } else {
            mAlarmContent = content;
            mTime = PwModPwTime.toTimeInMillis(content.getAlarmTime(), TimeZone.getDefault());
            mCurPlayingItemTime = content.getAlarmTime();

            PwModAlarmItem alarmItem = content.getData();
            if (alarmItem != null) {
                setUpdating(alarmItem.isUpdating());
                setUpdateFail(alarmItem.isUpdateFail());
            }
        }

        int deviceId = dev.getDeviceId();
        synchronized (VmCloudVideoList.this) {
            mDeviceId = deviceId;
            mPwDevice = dev;
        }

        // Each newly loaded item may get one thumbnail on its first frame.
        mNeedThumbnailCapture = true;
        String timeFormat = DateUtils.formatDateTimeMillis(mTime);
        Logger.info("[" + TAG + "]initData() dev id = [" + mDeviceId + "], time = [" + timeFormat + "]");

        //force refresh the audio enabled
        mLiveDataAudioEnabled.refresh();

        liveDataPreviewMode.setValue(previewScreenMode);

        if (GlobalBuildConfig.support_picture_alarm) {
            DataRepoAlarmPicture.refreshAlarmPictureIndex(deviceId, mTime, false);
        }

        // Reads the firmware version from the SDK cache, so the result depends on what was cached
        // before this call.
        mSupportDeleteTodayCloudIndex = BizFirmwareAbility.isSupportDeleteTodayCloudIndex(dev, PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(mDeviceId));
        boolean lengthDialogShown = BizSpConfig.isCloudRecordLengthDialogShown(getApplication());
        String pureVersionFromCache = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(mDeviceId);
        boolean support = BizIpcFeature.isSupportCloudClipLength(mDeviceId, dev, pureVersionFromCache);
        Logger.info("[" + TAG + "]initData() lengthDialogShown=" + lengthDialogShown + ",support=" + support);
        // The record length is fetched only while its dialog has not yet been shown and the device
        // supports clip length.
        if (!lengthDialogShown && support) {

            ThreadExeUtil.execGlobal("GetRecordLength", new Runnable() {
                @Override
                public void run() {
                    ResponseInt resp = null;
                    // Up to 3 attempts, stopping at the first success; after 3 failures resp holds
                    // the last response, which the checks below reject without publishing.
                    for (int i = 0; i < 3; i++) {
                        resp = PwModuleDevice.getCloudRecordingTime(deviceId);
                        if (resp != null && resp.isSuc()) {
                            break;
                        }
                    }

                    if (resp == null) {
                        Logger.info("[" + TAG + "]initData GetRecordLength error.");
                        return;
                    }
                    if (resp.isSuc() == false) {
                        Logger.info("[" + TAG + "]initData GetRecordLength fail.");
                        return;
                    }
                    int len = resp.getResponseInt0();
                    liveDataCloudRecordLength.setValue(len);
                }
            });
        }
        // Share permission is queried only for devices shared with this user.
        if (dev.isShared()) {
            getSharePermission(deviceId);
        }


        return true;
    }

    /**
     * Is audio enabled boolean.
     *
     * @return the boolean
     */
    public Boolean isAudioEnabled() {
        return (Boolean) mLiveDataAudioEnabled.getValue();
    }

    /**
     * Is auto pause play boolean.
     *
     * @return the boolean
     */
    public boolean isAutoPausePlay() {
        return isAutoPausePlay;
    }

    private boolean isFreeCloud;

    /**
     * Is free cloud boolean.
     *
     * @return the boolean
     */
    public boolean isFreeCloud() {
        return isFreeCloud;
    }

    /**
     * Is in playing boolean.
     *
     * @return the boolean
     */
    public boolean isInPlaying() {
        return mInPlaying;
    }

    /**
     * Is need refresh time scale boolean.
     *
     * @return the boolean
     */
    public boolean isNeedRefreshTimeScale() {
        return mNeedRefreshTimeScale;
    }

    /**
     * Is pause forced boolean.
     *
     * @return the boolean
     */
    public boolean isPauseForced() {
        return mPauseForced;
    }

    /**
     * Is paused boolean.
     *
     * @return the boolean
     */
    public boolean isPaused() {
        return mPaused;
    }

    /**
     * Is play end boolean.
     *
     * @return the boolean
     */
    public boolean isPlayEnd() {
        return mPlayEnd;
    }

    /**
     * Is play when start boolean.
     *
     * @return the boolean
     */
    public boolean isPlayWhenStart() {
        return mPlayWhenStart;
    }

    /**
     * Is should finish activity when close player boolean.
     *
     * @return the boolean
     */
    public boolean isShouldFinishActivityWhenClosePlayer() {
        return shouldFinishActivityWhenClosePlayer;
    }

    /**
     * Is unit enabled boolean.
     *
     * @return the boolean
     */
    public boolean isUnitEnabled() {
        // True only in preview mode 0.
        return (previewScreenMode == 0);
    }

    /**
     * Both flags are copied from the alarm item in initData when that item is present.
     */
    public boolean isUpdateFail;
    public boolean isUpdating;

    public boolean isUpdateFail() {
        return isUpdateFail;
    }

    public boolean isUpdating() {
        return isUpdating;
    }

    /**
     * 判断是否是VER
     *
     * @param dev 给定的设备实例
     * @return 指定的设备是否是VER
     */
    public boolean isVerDevice(PwDevice dev) {
        if (dev == null) {
            return false;
        }
        return dev.isVer();
    }

    /**
     * Builds a 32-byte record array where records[day - 1] is 1 when the cached index for that day
     * has a last record time above 0. Days with no cached index stay 0. Index 31 is never written.
     * Only the cache is read, so the result can be built repeatedly as fetches complete.
     */
    public RecordCalendar newCloudRecordCalender(int deviceId, int year, int month, long today, int maxDays) {
        RecordCalendar calendar = new RecordCalendar();
        calendar.setDeviceId(deviceId);
        calendar.setYear(year);
        calendar.setMonth(month);

        byte[] records = new byte[32];

        Calendar calendar0 = Calendar.getInstance();
        calendar0.set(Calendar.HOUR_OF_DAY, 0);
        calendar0.set(Calendar.MINUTE, 0);
        calendar0.set(Calendar.SECOND, 0);
        calendar0.set(Calendar.MILLISECOND, 0);
        for (int day = 1; day <= 31; day++) {
            calendar0.set(Calendar.YEAR, year);
            calendar0.set(Calendar.MONTH, month - 1);
            calendar0.set(Calendar.DAY_OF_MONTH, day);
            long currentMillis = calendar0.getTimeInMillis();
            // Stops at the first day whose midnight is later than today, since every later day is
            // later as well.
            if (currentMillis > today) {
                break;
            }
            // Days more than maxDays before today are skipped but the loop continues, because
            // later days may fall inside the window; with maxDays 7, a day 10 days old stays 0.
            if (today - currentMillis > TimeUnit.DAYS.toMillis(maxDays)) {
                continue;
            }
            // Calendar rolls an overflowing day into the next month, for example day 31 of a
            // 30-day month, so a changed month or year ends the loop.
            if (calendar0.get(Calendar.YEAR) != year || calendar0.get(Calendar.MONTH) + 1 != month) {
                break;
            }
            String indexKey = getCloudIndexKey(deviceId, currentMillis);
            PwModAlarmIndex index = mCloudIndexMap.get(indexKey);
            if (index != null) {
                records[day - 1] = ((AlarmIndexUtil.getLastRecordTime(index) > 0) ? (byte) 1 : (byte) 0);
            }
        }
        calendar.setRecords(records);
        return calendar;
    }

    /**
     * Observe audio enabled.
     *
     * @param owner    the owner
     * @param observer the observer
     */
    public void observeAudioEnabled(LifecycleOwner owner, Observer observer) {
        mLiveDataAudioEnabled.observe(owner, observer);
    }


    /**
     * Observe on back pressed.
     *
     * @param owner    the owner
     * @param observer the observer
     */
    public void observeOnBackPressed(LifecycleOwner owner, Observer observer) {
        mLiveDataOnBackPressed.observe(owner, observer);
    }

    /**
     * Observe record state.
     *
     * @param owner    the owner
     * @param observer the observer
     */
    public void observeRecordState(LifecycleOwner owner, Observer observer) {
        mLiveDataRecordState.observe(owner, observer);
    }

    /**
     * Observe stream time.
     *
     * @param owner    the owner
     * @param observer the observer
     */
    public void observeStreamTime(LifecycleOwner owner, Observer observer) {
        mLiveDataStreamTime.observe(owner, observer);
    }

    /**
     * Observe thumbnail capture.
     *
     * @param owner    the owner
     * @param observer the observer
     */
    public void observeThumbnailCapture(LifecycleOwner owner, Observer observer) {
        mLiveDataThumbnailCapture.observe(owner, observer);
    }

    /**
     * Observe user capture result.
     *
     * @param owner    the owner
     * @param observer the observer
     */
    public void observeUserCaptureResult(LifecycleOwner owner, Observer observer) {
        mLiveDataUserCaptureResult.observe(owner, observer);
    }

    /**
     * On back pressed.
     */
    public void onBackPressed() {
        mLiveDataOnBackPressed.postValue(System.currentTimeMillis());
    }

    /**
     * Unregisters the two subscribers registered in the constructor, so the SDK stops calling into
     * this cleared model.
     */
    @Override
    protected void onCleared() {
        super.onCleared();

        PwModuleSubscriber.unregisterMediaSubscriber(mMediaSubscriber);
        PwModuleSubscriber.unregisterMediaFileSubscriber(mMediaFileSubscriber);
    }

    /**
     * Pause play.
     */
    public synchronized void pause() {
        // Synchronized with resume, startPlay and stopPlay so the paused flag and the player call
        // change together.
        mPaused = true;
        PlayManager.getInstance().pausePlay(mDeviceId);
    }

    /**
     * Request get cloud record calender.
     *
     * @param deviceId the device id
     * @param year     the year
     * @param month    the month
     */
    public void requestGetCloudRecordCalender(int deviceId, int year, int month) {
        Logger.info("[" + TAG + "]requestGetCloudRecordCalender() called. dev = [" + deviceId + "], year = [" + year + "], month = [" + month + "]");
        RecordCalendar fallback = new RecordCalendar();
        fallback.setDeviceId(deviceId);
        fallback.setYear(year);
        fallback.setMonth(month);

        CloudOrderInfo orderInfo = PwSdkManager.getInstance().getCloudOrderFromCache(deviceId);
        // The order's loop-day count bounds how far back days are shown; without a cached order it
        // is 0 and only the empty fallback is published.
        int maxDays = orderInfo != null ? orderInfo.getOrderLoopDay() : 0;
        if (maxDays <= 0) {
            Logger.info("[" + TAG + "]requestGetCloudRecordCalender() max day=[" + maxDays + "] no cloud.");
            liveDataRecordCalender.setValue(fallback);
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        long currentServerMillis = BizTime.getServerTime();
        long today = DateUtils.calendarOfDay(currentTimeMillis).getTimeInMillis();

        RecordCalendar data = newCloudRecordCalender(deviceId, year, month, today, maxDays);
        liveDataRecordCalender.setValue(data);

        //get valid day list
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 31);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        ArrayList<Long> dayList = new ArrayList<>();
        // Walks from day 31 down to day 1 and skips days after today. It breaks once a day is
        // older than maxDays, because every earlier day is older still. Overflowing days that land
        // in another month are skipped with a warning.
        for (int day = 31; day >= 1; day--) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);

            long timeInMillis = calendar.getTimeInMillis();
            if (timeInMillis <= today) {
                if (today - timeInMillis > TimeUnit.DAYS.toMillis(maxDays)) {
                    break;
                }
                if (calendar.get(Calendar.YEAR) != year || calendar.get(Calendar.MONTH) + 1 != month) {
                    TraceLog.warn("[" + TAG + "]requestGetCloudRecordCalender day=[" + day + "," + DateUtils.formatLocalizedMillis(currentServerMillis) + "] is not the month[" + year + "," + month + "]");
                    continue;
                }

                dayList.add(timeInMillis);
            }
        }
        Logger.debug("[" + TAG + "]requestGetCloudRecordCalender() dayList=[" + dayList + "]");

        if (dayList.isEmpty()) {
            Logger.info("[" + TAG + "]requestGetCloudRecordCalender() this month has no cloud. month=[" + year + "-" + month + "],curr=[" + DateUtils.formatDateTimeMillis(currentTimeMillis) + "],maxday=[" + maxDays + "]");
            liveDataRecordCalender.setValue(data);
            return;
        }

        //skip days whose index is already cached
        Iterator<Long> iterator = dayList.iterator();
        while (iterator.hasNext()) {
            Long day = iterator.next();
            PwModAlarmIndex index = mCloudIndexMap.get(getCloudIndexKey(deviceId, day));
            if (index != null) {
                iterator.remove();
            }
        }

        if (!dayList.isEmpty()){
            int loopSize = dayList.size();
            // Sized to the number of requests, so await returns only after each worker has counted
            // down once.
            CountDownLatch latch = new CountDownLatch(loopSize);
            for (Long day : dayList) {

                final Long item = day;
                final int dev = deviceId;
                Runnable dayRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PwModAlarmIndex alarmIndex = PwSdkManager.getInstance().getIpcCloudAlarmIndex(dev, item);
                        if (null != alarmIndex) {
                            mCloudIndexMap.put(getCloudIndexKey(dev, item), alarmIndex);
                        }

                        // A count still equal to loopSize means no worker has counted down yet.
                        // Workers that reach this check first publish an interim calendar from
                        // whatever is cached at that moment.
                        if (latch.getCount() == loopSize) {
                            RecordCalendar result = newCloudRecordCalender(dev, year, month, today, maxDays);
                            liveDataRecordCalender.setValue(result);
                        }
                        Logger.debug("[" + TAG + "]requestGetCloudRecordCalender: req day=[" + DateUtils.formatLocalizedMillis(item) + "] ret=[" + alarmIndex + "]");
                        latch.countDown();
                    }
                };
                ThreadExeUtil.execGlobal("GetCloudIndex-" + item, dayRunnable);
            }

            try {
                // An interruption only prints the stack trace and falls through to the final
                // publish, which may then miss days still being fetched.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Rebuilt from the cache after all fetches, so days that failed to fetch appear as 0.
        RecordCalendar result = newCloudRecordCalender(deviceId, year, month, today, maxDays);
        Logger.info("[" + TAG + "]requestGetCloudRecordCalender: return = [" + result + "]");
        liveDataRecordCalender.setValue(result);
    }

    /**
     * Reset date change stop play.
     */
    public void resetDateChangeStopPlay() {
        mDateChangeStopPlay = false;
    }

    /**
     * Resume play.
     */
    public synchronized void resume() {
        // Synchronized with pause so the flag and the player state change together.
        mPaused = false;
        PlayManager.getInstance().resumePlay(mDeviceId);
    }

    /**
     * Sets audio enabled.
     *
     * @param enabled the enabled
     */
    public void setAudioEnabled(boolean enabled) {
        Logger.info("[" + TAG + "]setAudioEnabled() called with: enabled = [" + enabled + "]");
        // The SDK call applies immediately; the observable is posted so observers are updated
        // asynchronously.
        PwModuleMedia.setAudioEnable(mDeviceId, enabled);
        mLiveDataAudioEnabled.postValue(enabled);
    }

    /**
     * Sets auto pause play.
     *
     * @param autoPausePlay the auto pause play
     */
    public void setAutoPausePlay(boolean autoPausePlay) {
        isAutoPausePlay = autoPausePlay;
    }


    /**
     * Sets change cb.
     *
     * @param changeCb the change cb
     */
    public void setChangeCb(int changeCb) {
        this.changeCb = changeCb;
    }

    /**
     * Sets data list.
     *
     * @param dataList the data list
     */
    public void setDataList(List<MultiItemEntity> dataList) {
        // Replaces the contents under the list monitor; a null or empty argument just clears it.
        Logger.info("[" + TAG + "]setDataList() size = [" + ListUtils.size(dataList) + "]");
        synchronized (mDataList) {
            mDataList.clear();
            if (!ListUtils.isEmpty(dataList)) {
                mDataList.addAll(dataList);
            }
        }
    }

    /**
     * Sets date change stop play.
     *
     * @param time the milliseconds
     */
    public void setDateChangeStopPlay(long time) {
        // Compares the new time with the current item's day. A time one day later sets the flag,
        // so the end of the item publishes liveDataDateChange. mTime is updated even when no item
        // is set.
        if (mCurPlayingItemTime != null) {
            long origin = PwModPwTime.toTimeInMillis(mCurPlayingItemTime, TimeZone.getDefault());
            mDateChangeStopPlay = !DateUtils.isSameDayMillis(time, origin);
        }
        mTime = time;
    }

    /**
     * Sets device id.
     *
     * @param deviceId the device id
     */
    public void setDeviceId(int deviceId) {
        // Changes only the id used by the callbacks and player calls; mPwDevice keeps the device
        // from the last initData.
        mDeviceId = deviceId;
    }

    /**
     * Sets free cloud.
     *
     * @param freeCloud the free cloud
     */
    public void setFreeCloud(boolean freeCloud) {
        isFreeCloud = freeCloud;
    }

    /**
     * Sets need refresh time scale.
     *
     * @param refresh the refresh
     */
    public void setNeedRefreshTimeScale(boolean refresh) {
        mNeedRefreshTimeScale = refresh;
    }

    /**
     * Sets pause forced.
     *
     * @param pauseForced the pause forced
     */
    public void setPauseForced(boolean pauseForced) {
        mPauseForced = pauseForced;
    }

    /**
     * Sets play when start.
     *
     * @param playWhenStart the play when start
     */
    public void setPlayWhenStart(boolean playWhenStart) {
        mPlayWhenStart = playWhenStart;
    }

    /**
     * Sets should finish activity when close player.
     *
     * @param shouldFinishActivityWhenClosePlayer the should finish activity when close player
     */
    public void setShouldFinishActivityWhenClosePlayer(boolean shouldFinishActivityWhenClosePlayer) {
        this.shouldFinishActivityWhenClosePlayer = shouldFinishActivityWhenClosePlayer;
    }

    public void setUpdateFail(boolean isUpdateFail) {
        this.isUpdateFail = isUpdateFail;
    }

    public void setUpdating(boolean isUpdating) {
        this.isUpdating = isUpdating;
    }

    /**
     * Start play.
     */
    public void startPlay() {
        // Does nothing without an item time. Otherwise it resets the play flags and the file state
        // to READY and starts the device at mCurPlayingItemTime, all under the instance lock, so a
        // concurrent callback sees either the old state or the new one.
        synchronized (VmCloudVideoList.this) {
            if (mCurPlayingItemTime == null) {
                Logger.info("[" + TAG + "]startPlay() mCurPlayingItemTime is null.");
                return;
            }
            mInPlaying = true;
            mPaused = false;
            mPauseForced = false;
            mPlayEnd = false;
            mFilePlayState = FILE_PLAY_READY;
            startPlay(mDeviceId, mCurPlayingItemTime);
        }
    }

    /**
     * Stop play.
     */
    public void stopPlay() {
        // Resets the first-frame minimum to 0 and clears the stream time so the next item's times
        // start fresh.
        synchronized (VmCloudVideoList.this) {
            stopPlay(mDeviceId);
            mLiveDataStreamTime.clear();
            mStreamFirstFrameTime = 0;
            mInPlaying = false;
        }
    }

    /**
     * Update record state.
     *
     * @param recordState the record state
     */
    public void updateRecordState(int recordState) {
        mLiveDataRecordState.postValue(recordState);
    }



    /**
     * Stop filePlay by device.
     *
     * @param deviceId the device id
     */
    private void stopPlay(int deviceId) {
        // Called only from the public stopPlay, which holds the instance lock around it.
        Logger.info("[" + TAG + "]stopPlay() dev = [" + deviceId + "]");
        PlayManager.getInstance().resumeStream(deviceId);
        PlayManager.getInstance().isReady(deviceId);
    }

    /**
     * Start filePlay by device.
     *
     * @param deviceId     the device id
     * @param item the item
     */
    private void startPlay(int deviceId, PwModPwTime item) {
        // Selects the decoder from saved preferences. It checks availability with a unit-UI
        // override, seeks to the item time, and clears the stream time. It then applies the
        // display rotation and the current play speed.
        Logger.info("[" + TAG + "]startPlay() dev = [" + deviceId + "], fileTime = [" + item + "]");
        int videoDecodeType = BizSpConfig.getVideoDecodeType(getApplication());

        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        // Stays -1 unless the device lens type is 12 and DevicePlayBiz reports unit UI2 for it, in
        // which case 11 is passed.
        int videoForceUseUnitUI2 = -1;
        if (device != null) {
            int lensType = device.getDeviceLensType();
            if (lensType == 12) {
                if (DevicePlayBiz.isDisplayUnitUi2(getApplication(), device)) {
                    videoForceUseUnitUI2 = 11;
                }
            }
        }
        PlayManager.getInstance().checkAvailable(deviceId, videoDecodeType, videoForceUseUnitUI2);
        PlayManager.getInstance().seekByTime(deviceId, item, true);

        mLiveDataStreamTime.clear();
        mStreamFirstFrameTime = 0;

        mPaused = false;
        // rotate the stream for vertical devices
        PwModuleMedia.setStreamRotation(deviceId, getDisplayAngle());

        Float speed = mLiveDataPlaySpeed.getValue();
        // No speed has been chosen yet, so playback uses a rate of 1.0.
        if (speed == null) {
            speed = 1.0f;
        }

        PwSdkPlayerManager.getInstance().setPlayRate(deviceId, speed);
    }
}
