/*
 * Plays back recordings from a device's TF card and turns SDK media callbacks into observable
 * values for the screen. Call initData first: it sets the device, device id and start time that
 * startPlay, the seeks and the background requests all read. startPlay sets up a stream handler
 * for a device id only when the id changes, releasing the old one. playbackSeek either relocates a
 * running stream or stops, clears the media cache and starts again. The media subscriber,
 * registered in the constructor and unregistered in onCleared, passes on only callbacks for the
 * current device id, except that a stop by the SDK also triggers a restart or timeout for any
 * device. The alarm index helpers find recorded times, pick where to jump, and keep today's last
 * indexed time current.
 */
package com.pw.app.ipcpro.viewmodel.device.play;

import app.play.PlayManager;

import media.MediaSaver;

import android.app.Application;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import observable.ObservableValue;

import app.storage.FilePaths;

import app.tracking.FlagTrackedValue;

import app.date.DateUtils;

import files.FileUtils;

import util.AppNameUtils;

import event.PlayStartEvent;

import event.FirstFrameEvent;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwModTfState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;

import logging.Logger;

/**
 * tf回看
 *
 */
public class VmTfPlayback extends AndroidViewModel {

    /**
     * 线程名前缀
     */
    public static final String PREFIX_THREAD = "PW-TASK-";

    private static final String TAG = "VmTfPlayback";

    /**
     * 低功耗设备 计算剩余电量
     */
    public Timer lowpowerDeviceBatteryTimer;

    /**
     * Set to true by onPlayStopBySdk when more than four and a half minutes have passed since the
     * last initData; before that, a stop by the SDK restarts the stream instead.
     */
    public ObservableValue liveDataWanVideoOutTime = new ObservableValue();
    /**
     * Set when the SDK stops the current device's stream and cleared by startPlayback; while it is
     * true, playbackSeek will not relocate and does a full restart instead.
     */
    private volatile boolean mStreamDisconnected = false;
    /**
     * 开始等待码流重定位的时刻(elapsedRealtime),0表示未等待
     */
    private long mWaitRelocateStream = 0;

    /**
     * 是否有云存储
     */
    private volatile Boolean mCloudPlanAvailable;

    /**
     * initDataRequest writes to this twice: first the cached cloud answer, then the answer from a
     * fresh request.
     */
    private final ObservableValue mLiveDataCloudPlanAvailable = new ObservableValue();

    /**
     * 由设备主动汇报
     */
    public final ObservableValue liveDataSeiTfState = new ObservableValue();

    /**
     * 主动请求或设备汇报
     */
    public final ObservableValue liveDataTfState = new ObservableValue();

    /**
     * Holds the last index passed to postTfIndex, null included; getDayLastIndexTime reads it
     * back.
     */
    private final ObservableValue mLiveDataCardIndex = new ObservableValue();
    private final ObservableValue mLiveDataFirstFrame = new ObservableValue();
    /**
     * Posted by onStreamTime with the current device's stream position in milliseconds.
     */
    public final ObservableValue mLiveDataStreamTime = new ObservableValue();
    public final ObservableValue mLiveDataStreamBps = new ObservableValue();
    /**
     * Receives a PlayStartEvent from startPlay and a FirstFrameEvent from the subscriber's
     * first-frame callback.
     */
    public final ObservableValue liveDataPlayEvent = new ObservableValue();

    public final ObservableValue liveDataRecordExisted = new ObservableValue();
    public final ObservableValue<Boolean> liveDataPipEnabled = new ObservableValue<>();

    public final ObservableValue<Boolean> liveDataUnitEnabled = new ObservableValue<>();

    private ObservableValue mLiveDataStreamSecurity = new ObservableValue();

    /**
     * 侦测报警的时间戳
     */
    public final ObservableValue liveDataAlarmTimeUpdated = new ObservableValue();
    private ObservableValue mLiveDataAudioEnabled = new ObservableValue();
    private ObservableValue mLiveDataUserCaptureResult = new ObservableValue();
    /**
     * Written only through updateRecordState, which posts, and read by getRecordState.
     */
    public final ObservableValue<Integer> mLiveDataRecordState = new ObservableValue<>();
    private final ObservableValue mLiveDataOnBackPressed = new ObservableValue();

    /**
     * Calendar cache keyed by getTfCalenderKey. Only non-null results are stored, so a month that
     * failed or was not supported is requested again next time; nothing here ever removes entries.
     */
    private final ConcurrentHashMap<String, RecordCalendar> mRecordCalenderMap = new ConcurrentHashMap<>();
    public final ObservableValue liveDataRecordCalender = new ObservableValue();

    public ObservableValue liveDataPowerState = new ObservableValue();
    public final ObservableValue liveDataFirmwareVersion = new ObservableValue();

    public final ObservableValue liveDataPlaySpeed = new ObservableValue();

    public final ObservableValue liveDataPreviewModeVer = new ObservableValue();
    public final ObservableValue liveDataPreviewModeLand = new ObservableValue();

    /**
     * Starts at 1.0. Each startPlayback passes it to seekPlayback, and getRecordFps returns 2 once
     * it reaches 4.0.
     */
    private float mPlaySpeed = 1.0f;
    private int mDeviceId;
    /**
     * mPlayStarted starts false, while mRecordExisted starts true until setRecordExisted changes
     * it.
     */
    private volatile boolean mPlayStarted, mRecordExisted = true;
    private PwDevice mPwDevice;

    // 竖屏
    private int mPreviewModeVer;

    // 横屏
    private int mPreviewModeLand;

    /**
     * Once true, startPlay returns at once without starting any stream.
     */
    private volatile boolean mActivityFinish = false;
    private final ConcurrentMap<Integer, Future> deviceTask = new ConcurrentHashMap<>();

    /**
     * initData assigns the device, the device id and mTime together while holding this lock.
     */
    private final Object mObjLock = new Object();

    private volatile boolean mFirstPlayStarted = false;

    /**
     * Read once from AppClient when the view model is built; it is not refreshed afterwards.
     */
    int userId = AppClient.getInstance().getUserId();

    private final String mAccount = AppClient.getInstance().getUserName();


    /**
     * Start time set by initData. startPlay uses it as the playback position, the index refresh
     * task uses it for the same-day check, and onStreamTime uses it to tell when a relocation has
     * landed.
     */
    private volatile long mTime;

    /**
     * Worked out in initData by MkvHelper from the device passed in.
     */
    public boolean isSupportTfFullState;

    /**
     * Registers the single subscriber that getMediaSubscriber creates on first use; onCleared
     * unregisters that same instance. The starting speed of 1.0 is published here so observers get
     * a value before any setPlaySpeed.
     */
    public VmTfPlayback(Application application) {
        super(application);
        PwSdk.PwModuleSubscriber.registerMediaSubscriber(getMediaSubscriber());
        liveDataPlaySpeed.setValue(mPlaySpeed);
    }

    /**
     * 今天的最后一个index
     */
    private volatile long mTodayLastIndexTime;
    /**
     * Set while a background index refresh is queued or running, so only one runs at a time; the
     * task clears it whether or not it gets an index.
     */
    private volatile boolean mUpdateTodayTfIndex;
    /**
     * elapsedRealtime of the last call that got past the minute and interval checks.
     */
    private volatile long mLastCheckIndexTime;
    /**
     * Decides how often to refresh today's index from how far the stream is past the last indexed
     * time. At 60 s past (more than 40 s) it retries every 2 s; at 10 s past, every 20 s. When the
     * stream is at or before that time it does nothing.
     */
    private void checkUpdateTfIndex(long streamTime) {
        final long intervalCheckIndex;
        if (streamTime - mTodayLastIndexTime > 40_000L) {
            intervalCheckIndex = 2_000L;
        } else if (streamTime > mTodayLastIndexTime) {
            intervalCheckIndex = 20_000L;
        } else {
            Logger.info("[" + TAG + "]checkUpdateTfIndex() streamTime = [" + streamTime + "] mTodayLastIndexTime=[" + mTodayLastIndexTime + "].");
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        //如果等于同一分钟
        if (mTodayLastIndexTime/60_000L == currentTimeMillis/60_000L) {
            Logger.info("[" + TAG + "]checkUpdateTfIndex() streamTime = [" + streamTime + "] mTodayLastIndexTime=[" + mTodayLastIndexTime + "].");
            return;
        }

        // Uses elapsedRealtime so a change to the wall clock does not shorten or stretch the
        // interval.
        final long nowRealtime = SystemClock.elapsedRealtime();
        if (nowRealtime - mLastCheckIndexTime < intervalCheckIndex) {
            Logger.info("[" + TAG + "]checkUpdateTfIndex() streamTime = [" + streamTime + "] mTodayLastIndexTime=[" + mTodayLastIndexTime + "].");
            return;
        }

        // Recorded before the in-flight check, so a call rejected only because a refresh is
        // running still pushes the next attempt back by the interval.
        mLastCheckIndexTime = nowRealtime;

        if (mUpdateTodayTfIndex) {
            Logger.info("[" + TAG + "]checkUpdateTfIndex() streamTime = [" + streamTime + "] mTodayLastIndexTime=[" + mTodayLastIndexTime + "].");
            return;
        }

        // The flag is set on the caller's thread before queueing, so a second call cannot queue a
        // duplicate task.
        mUpdateTodayTfIndex = true;

        final String strTime = DateUtils.formatDateTimeMillis(streamTime);

        Logger.info("[" + TAG + "]checkUpdateTfIndex() begin. streamTime = [" + strTime + "],index=[" + DateUtils.formatDateTimeMillis(mTodayLastIndexTime) + "]");

        ThreadExeUtil.execGlobal("UpdateTfIndex", new Runnable() {
            @Override
            public void run() {
                // Asks for the index at the current wall-clock time, which makes it today's index
                // whatever stream time triggered the refresh.
                final long nowMillis = System.currentTimeMillis();
                PwModAlarmIndex index =
                        PwSdkManager.getInstance().getIpcTfAlarmIndex(mDeviceId, nowMillis);
                if (index == null) {
                    mUpdateTodayTfIndex = false;
                    Logger.info("[" + TAG + "]checkUpdateTfIndex() end." +
                            " streamTime = [" + strTime + "] index is null.");
                    return;
                }

                // The index is posted only while the playback time mTime is on today's date. When
                // the user is browsing another day, today's index does not replace the shown one.
                final boolean sameDay = DateUtils.isSameDayMillis(nowMillis, mTime);
                if (sameDay) {
                    postTfIndex(index);
                }
                mUpdateTodayTfIndex = false;
                Logger.info("[" + TAG + "]checkUpdateTfIndex() end." +
                        " streamTime = [" + strTime + "] sameDay=[" + sameDay + "].");
            }
        });
    }




    /**
     * For device 7 and month 3 of year Y this builds the key "7_Y_3"; month is used exactly as the
     * caller passes it.
     */
    private String getTfCalenderKey(int deviceId, int year, int month) {
        return deviceId + "_" + year + "_" + month;
    }

    /**
     * Id of the device whose stream handler is set up, with 0 meaning none; startPlay compares it
     * with mDeviceId.
     */
    private volatile int mSetupDeviceId;


    /**
     * Passes the decode type saved in preferences and a decoder mode to checkAvailable. The mode
     * stays -1 except for a lens type 12 device shown with the unit UI, which gets mode 11.
     */
    private synchronized void setupStreamHandler(int deviceId) {
        mSetupDeviceId = deviceId;
        final int value = BizSpConfig.getVideoDecodeType(getApplication());

        int decoderMode = -1;
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        // 镜头类型为12且按一体化界面显示时,使用解码模式11
        if (device != null
                && device.getDeviceLensType() == 12
                && DevicePlayBiz.isDisplayUnitUi2(getApplication(), device)) {
            decoderMode = 11;
        }
        PlayManager.getInstance().checkAvailable(deviceId, value,decoderMode);
    }


    /**
     * Clears the disconnected flag, seeks at the current speed, and then sets rotation: 90 for a
     * vertical device and 0 otherwise.
     */
    private synchronized void startPlayback(int deviceId, long time) {
        mStreamDisconnected = false;
        PlayManager.getInstance().seekPlayback(deviceId, time, mPlaySpeed);

        PlayManager.getInstance().setRotation(deviceId, getDisplayAngle());
    }




    private synchronized void stopPlayback(int deviceId) {
        PlayManager.getInstance().stopRecord(deviceId);
    }



    /**
     * 低功耗设备 取消计算电量计时
     */
    public void cancelLowPowerDeviceTimer() {
        // The timer is cancelled, purged and set to null, so calling this again does nothing.
        if (lowpowerDeviceBatteryTimer != null) {
            lowpowerDeviceBatteryTimer.cancel();
            lowpowerDeviceBatteryTimer.purge();
            lowpowerDeviceBatteryTimer = null;
        }
    }

    /**
     * How many shots it takes depends on the device. A device not found in DeviceManager gets one
     * shot on channel 0. A unit gun gets one combined lens capture that is never added to files,
     * so nothing is copied to Pictures even when it succeeds. Any other device gets one shot per
     * lens.
     */
    public boolean captureImage() {
        ArrayList<String> files = new ArrayList<>();
        PwDevice info = DeviceManager.getDataSource().getDevice(mDeviceId);
        final Application application = getApplication();
        boolean isSucceed = true;
        if (info == null) {
            String fileName =
                    FilePaths.getCapturePath(application,mAccount, mDeviceId);
            isSucceed = PwSdk.PwModuleMedia.capture(mDeviceId,
                    0, fileName, false);
            if (isSucceed) {
                files.add(fileName);
            }
        } else if (info.isUnitGun()) {
            String fileName =
                    FilePaths.getCaptureFilePath(application,
                            mAccount, mDeviceId, info.getMac(),
                            info.getDeviceName(), 0, false);
            final boolean needAlignChannel =
                    application.getResources().getBoolean(R.bool.d);
            isSucceed = PwSdk.PwModuleMedia.captureLensUnit(mDeviceId,
                    fileName, needAlignChannel);
        } else {
            for (int gid = 0; gid < info.getLensNum(); gid++) {
                String fileName = FilePaths.getCaptureFilePath(application,
                        mAccount, mDeviceId, info.getMac(), info.getDeviceName(),
                        gid, info.isSupportElroTro());
                boolean isSuc = PwSdk.PwModuleMedia.capture(mDeviceId, gid, fileName, false);
                if (isSuc) {
                    files.add(fileName);
                }
                // The loop keeps going after a failure, so the remaining lenses are still
                // captured. The result is true only if every lens succeeds.
                isSucceed = isSucceed && isSuc;
            }
        }
        // Files are copied only when the whole capture succeeded; if one lens fails, even the
        // files that were captured are not copied.
        if (isSucceed) {
            for (String filePath : files) {
                // Builds the relative path Pictures/<app name>/<account>/ that each capture is
                // saved under.
                String dir = String.format("%s/%s/%s/",
                        Environment.DIRECTORY_PICTURES, AppNameUtils.getAppName(getApplication()), mAccount);
                MediaSaver.saveFileToDir(getApplication(), filePath, dir);
                FileUtils.notifyMediaScanner(filePath);
            }
        }
        return isSucceed;
    }



    /**
     * Keeps the given index when its channel 0 has a last record time above 0. Otherwise it asks
     * the SDK cache for the next index after timeMills, which may be null.
     */
    public PwModAlarmIndex checkAndFindCardIndexAfterTimeFromCache(int deviceId, long timeMills, PwModAlarmIndex index) {
        long lastTime = AlarmIndexUtil.getLastRecordTime(0, index);
        if (lastTime > 0) {
            return index;
        }
        return PwSdkManager.getInstance().findIpcTfAlarmIndexAfterTimeFromCache(deviceId, timeMills);
    }


    /**
     * 清除媒体缓存
     *
     * @param deviceId 设备 ID
     */
    public synchronized void clearMediaCache(int deviceId) {
        PwSdk.PwModuleMedia.clearMediaCache(deviceId);
    }

    public void clearOnBackPressed() {
        mLiveDataOnBackPressed.clear();
    }

    public void clearUserCaptureResult() {
        mLiveDataUserCaptureResult.clear();
    }


    /**
     * Tries the SDK cache first and falls back to a blocking request; the result may still be
     * null. The time used is the parameter, which shadows the field of the same name.
     */
    public PwModAlarmIndex findTfIndex(int deviceId, long mTime) {
        PwModAlarmIndex cacheIndexData = PwSdkManager.getInstance().getIpcTfAlarmIndexFromCache(deviceId, mTime);
        if (cacheIndexData == null) {
            cacheIndexData = PwSdkManager.getInstance().getIpcTfAlarmIndex(deviceId, mTime);
        }
        Logger.info("[" + TAG + "]findTfIndex() called with: dev = [" + deviceId + "] index=[" + cacheIndexData + "]");
        return cacheIndexData;
    }




    /**
     * Caps the result at 100 s before now. For example, with now 12:00:00 and time 12:00:00 the
     * cap is 11:58:20. A same-day index whose last record is 11:50:00 gives 11:50:00; a null
     * index, an index for another day, or one with no record gives 11:58:20.
     */
    public long getDayLastIndexTime(long time) {
        PwModAlarmIndex index = (PwModAlarmIndex) mLiveDataCardIndex.getValue();

        final long min = Math.min(System.currentTimeMillis() - 60_000L - 40_000L, time);

        if (index == null) {
            return min;
        }

        Calendar c = Calendar.getInstance();
        // Calendar months count from 0 while the index months count from 1. Only the date is
        // compared, so the time of day left from now does not matter.
        c.set(index.getYear(), index.getMonth() - 1, index.getDay());

        if (!DateUtils.isSameDayMillis(c.getTimeInMillis(), time)) {
            return min;
        }
        // This is the one-argument form of getLastRecordTime, not the channel 0 form used
        // elsewhere here.
        long lastTime = AlarmIndexUtil.getLastRecordTime(index);
        if (lastTime == 0) {
            return min;
        }
        return Math.min(min, lastTime);
    }


    public PwDevice getDevice() {
        return mPwDevice;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceName() {
        return mPwDevice != null ? mPwDevice.getDeviceName() : null;
    }


    public int getDisplayAngle() {
        return mPwDevice != null && mPwDevice.isVer() ? 90 : 0;
    }

    /**
     * Uses the cached firmware version and makes a blocking request only when that is empty. The
     * result is published even if it is still empty.
     */
    public void getFirmwareVersion() {
        ThreadExeUtil.execGlobal("GetFirmware", new Runnable() {
            @Override
            public void run() {
                String firmwareVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(mDeviceId);
                if (TextUtils.isEmpty(firmwareVersion)) {
                    firmwareVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersion(mDeviceId);
                }
                liveDataFirmwareVersion.setValue(firmwareVersion);
            }
        });
    }

    /**
     * Creates the subscriber once and keeps it in mMediaSubscriber; updateStreamState also calls
     * that field directly to replay first frames.
     */
    public PwSdkCb.PwMediaSubscriber getMediaSubscriber() {
        if (mMediaSubscriber == null) {
            mMediaSubscriber = new PwSdkCb.EmptyMediaSubscriber() {
                @Override
                public void onFirstFramePacket(int deviceId, int channelId) {
                    super.onFirstFramePacket(deviceId, channelId);
                    if (deviceId == mDeviceId) {
                        Logger.info("[" + TAG + "]onFirstFramePacket()");
                        // A first frame sets the card state to 0 before observers are told about
                        // the frame.
                        updateTfStateToLiveData(0);
                        mLiveDataFirstFrame.postValue(deviceId);
                        // The event carries the wall-clock time, not the elapsed-since-boot time.
                        final long elapsedRealtime = System.currentTimeMillis();
                        liveDataPlayEvent.setValue(new FirstFrameEvent(deviceId, channelId, elapsedRealtime));
                    }
                }


                @Override
                public void onPlayStopBySdk(int deviceId) {
                    super.onPlayStopBySdk(deviceId);
                    if (deviceId == mDeviceId) {
                        // Only the current device sets the disconnected flag. The timeout or
                        // restart choice below runs for whatever device id the SDK reports.
                        mStreamDisconnected = true;
                    }
                    // (4 * 60 + 30) * 1000 is 270,000 ms after the last initData. Past that point
                    // the UI is told the video timed out; before it, the stream is restarted.
                    if (SystemClock.elapsedRealtime() - mLastInitTime > (4 * 60 + 30) * 1000) {
                        liveDataWanVideoOutTime.setValue(true);
                    } else {
                        PlayManager.getInstance().restart2(deviceId);
                    }

                }

                @Override
                public void onSeiTfState(int deviceId, int channelId, int state) {
                    super.onSeiTfState(deviceId, channelId, state);
                    Logger.info("VmTfPlayback [DeviceTfState]onSeiTfState - deviceId: " + deviceId + " channelId: " + channelId + " value: " + state);

                    if (deviceId != mDeviceId){
                        return;
                    }

                    // A state of 0 is not published here; only nonzero SEI card states reach
                    // observers.
                    if (state != 0){
                        liveDataSeiTfState.setValue(state);
                    }
                }

                @Override
                public void onStreamBps(int deviceId, int bps) {
                    super.onStreamBps(deviceId, bps);
                    if (deviceId == mDeviceId) {
                        mLiveDataStreamBps.postValue(bps);
                    }
                }

                @Override
                public void onStreamSecurity(int deviceId, boolean secure) {
                    if (mDeviceId == deviceId) {
                        mLiveDataStreamSecurity.setValue(secure);
                    }
                }

                @Override
                public void onStreamTime(int deviceId, int channelId, int channelMask, long timeMills) {
                    super.onStreamTime(deviceId, channelId, channelMask, timeMills);
                    Logger.info("[" + TAG + "]onStreamTime() called with: deviceId = [" + deviceId + "], time = [" + timeMills + "]");
                    if (deviceId == mDeviceId) {

                        Logger.info("[" + TAG + "]onStreamTime() enter ");

                        // Ends the relocation wait once the stream is within 60 s of mTime. With
                        // mTime at 10:00:00, a reported 10:00:45 ends the wait, while 10:02:00
                        // does not.
                        if (mWaitRelocateStream > 0 && Math.abs(timeMills - mTime) < 60_000L) {
                            setWaitRelocateStream(false);
                        }
                        mLiveDataStreamTime.postValue(timeMills);
                    }
                }

            };
        }
        return mMediaSubscriber;
    }

    public float getPlaySpeed() {
        return mPlaySpeed;
    }

    public int getPreviewModeLand() {
        return mPreviewModeLand;
    }

    public int getPreviewModeVer() {
        return mPreviewModeVer;
    }

    public int getRecordFps() {
        if(mPlaySpeed >= 4.0f) {
            return 2;
        }
        return 0;
    }

    public Integer getRecordState() {
        return mLiveDataRecordState.getValue();
    }

    public long getTime() {
        return mTime;
    }

    public int getUserId() {
        return userId;
    }

    public PwDevice getmPwDevice() {
        return mPwDevice;
    }

    private long mLastInitTime;

    /**
     * The init time is recorded before the null check, so even a failed call restarts the
     * 270-second restart window. Audio defaults to true when no value has been set yet.
     */
    public boolean initData(PwDevice dev, long time) {

        mLastInitTime = SystemClock.elapsedRealtime();

        if (dev == null) {
            Logger.debug("[" + TAG + "]initData: dev(" + dev + ") is null.");
            return false;
        }

        final String strTime = DateUtils.formatDateTimeMillis(time);
        final int deviceId = dev.getDeviceId();

        Logger.info("[" + TAG + "]initData() called with: deviceId = [" + deviceId + "], time = [" + time + "],format = [" + strTime + "]");

        synchronized (mObjLock) {
            mPwDevice = dev;
            mDeviceId = deviceId;
            mTime = time;
        }

        Boolean audioEnabled = isAudioEnabled();

        isSupportTfFullState = MkvHelper.checkTfFullStateSupported(mPwDevice);
        mLiveDataAudioEnabled.postValue(audioEnabled != null ? audioEnabled : true);

        return true;
    }

    /**
     * Publishes the TF card state using the SDK's cache-aware getter. The cloud plan is published
     * twice, first the cached value right away and then the fresh one, so observers may see it
     * change.
     */
    public void initDataRequest() {
        ThreadExeUtil.execGlobal("VmTfPlayback-initDataRequest", new Runnable() {
            @Override
            public void run() {
                if (mPwDevice != null) {
                    PwModTfState deviceTfState = PwSdkManager.getInstance().getDeviceTfStateWithCache(mPwDevice, true);
                    if (deviceTfState != null) {
                        liveDataTfState.setValue(deviceTfState);
                    }
                }

                mCloudPlanAvailable = PwSdkManager.getInstance().isHasCloudFromCache(mDeviceId);

                mLiveDataCloudPlanAvailable.setValue(mCloudPlanAvailable);

                mCloudPlanAvailable = PwSdkManager.getInstance().isHasCloudWitchCache(mDeviceId);

                mLiveDataCloudPlanAvailable.postValue(mCloudPlanAvailable);
            }
        });
    }

    public Boolean isAudioEnabled() {
        return (Boolean) mLiveDataAudioEnabled.getValue();
    }


    public boolean isDeviceVer() {
        return mPwDevice != null && mPwDevice.isVer();
    }

    public boolean isFirstPlayStarted() {
        return mFirstPlayStarted;
    }

    public boolean isPlayStarted() {
        return mPlayStarted;
    }

    public boolean isRecordExisted() {
        return mRecordExisted;
    }

    /**
     * Gives the same result as isDeviceVer, but for the device passed in.
     */
    public boolean isVerDevice(PwDevice dev) {
        if (dev == null) {
            return false;
        }
        if (dev.isVer()) {
            return true;
        }
        return false;
    }

    public boolean isWaitRelocateStream() {
        // True for 5 s after setWaitRelocateStream(true). When the value is 0 (not waiting), this
        // is true only if the device booted less than 5 s ago.
        return SystemClock.elapsedRealtime() - mWaitRelocateStream < 5 * 1000;
    }

    public void observeAudioEnabled(LifecycleOwner owner, Observer<Boolean> observer) {
        mLiveDataAudioEnabled.observe(owner, observer);
    }


    public void observeCardIndex(LifecycleOwner owner, Observer<PwModAlarmIndex> observer) {
        mLiveDataCardIndex.observe(owner, observer);
    }

    public void observeCloudPlanAvailable(LifecycleOwner owner, Observer<Boolean> observer) {
        mLiveDataCloudPlanAvailable.observe(owner, observer);
    }

    public void observeFirstFrame(LifecycleOwner owner, Observer<Integer> integerObserver) {
        mLiveDataFirstFrame.observe(owner, integerObserver);
    }



    public void observeOnBackPressed(LifecycleOwner owner, Observer<Long> observer) {
        mLiveDataOnBackPressed.observe(owner, observer);
    }

    public void observeRecordState(LifecycleOwner observer, Observer<Integer> observable) {
        mLiveDataRecordState.observe(observer, observable);
    }

    public void observeUserCaptureResult(LifecycleOwner owner, Observer pairObserver) {
        mLiveDataUserCaptureResult.observe(owner, pairObserver);
    }



    public void onBackPressed() {
        // Posts the current time so that every press is a new value that observers see.
        mLiveDataOnBackPressed.postValue(System.currentTimeMillis());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(getMediaSubscriber());
    }

    /**
     * "03:47:53" gives {3, 47, 53}, "5:7" gives {5, 7, 0}, and an empty string gives {0, 0, 0}. A
     * part that is not a number is logged and left at 0, and parts after the third are ignored.
     */
    public int[] parseTime(String timeStr) {
        int[] time;
        int index;

        // 03:47:53
        time = new int[]{0, 0, 0};
        if (TextUtils.isEmpty(timeStr)) {
            return time;
        }
        String[] array = timeStr.split(":");
        for (index = 0; index < time.length; index++) {
            if (index < array.length) {
                String indexStr = array[index];
                if (!TextUtils.isEmpty(indexStr)) {
                    try {
                        time[index] = Integer.parseInt(indexStr.trim());
                    } catch (Exception e) {
                        Logger.error("[" + TAG + "]parseTime: " + indexStr + " fail.", e);
                    }
                }
            }
        }

        return time;
    }



    /**
     * A time of 0 or less only stops playback. A relocate happens only when the session is in
     * state 4, the stream is not disconnected, and the cached firmware supports relocation. The
     * fallback restarts from the stored mTime, not from timeMillis.
     */
    public void playbackSeek(long timeMillis) {
        if (timeMillis <= 0) {
            stopPlay();
            return;
        }

        PwDevice dev = mPwDevice;

        final String cachedFirmwareVersion =
                PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(mDeviceId);

        // 状态4表示正在播放
        final boolean relocate =
                (4 == PlayManager.getInstance().getSession(mDeviceId).getCurrent() && !mStreamDisconnected)
                        && BizFirmwareAbility.isSupportTfPlaybackRelocate(dev, cachedFirmwareVersion);

        Logger.info("[" + TAG + "]playbackSeek() time = [" + DateUtils.formatDateTimeMillis(timeMillis) + "], relocate=[" + relocate + "]");

        if (relocate) {
            PwSdkPlayerManager.getInstance().relocatePlayback(mDeviceId, timeMillis);
        } else {
            playbackSeekStupid();
        }

    }


    /**
     * Runs on the caller's thread and blocks it for at least 200 ms between the stop with its
     * cache clear and the new start.
     */
    public void playbackSeekStupid() {
        stopPlay();
        clearMediaCache(mDeviceId);
        ThreadExeUtil.sleep(200L);
        startPlay();
    }


    private PwSdkCb.PwMediaSubscriber mMediaSubscriber;

    /**
     * A channel 0 last record time above 0 sets the card state to 0. If the index is for today and
     * its last time is later than the stored one, the stored value moves forward; a last time in
     * the future is clamped to one minute before now. A null index is still published.
     */
    public void postTfIndex(PwModAlarmIndex ret) {
        if (ret != null) {
            long lastTime = AlarmIndexUtil.getLastRecordTime(0, ret);
            if (lastTime > 0) {
                updateTfStateToLiveData(0);
            }
            Calendar c = Calendar.getInstance();
            if (c.get(Calendar.YEAR) == ret.getYear() &&
                    c.get(Calendar.MONTH) + 1 == ret.getMonth() &&
                    c.get(Calendar.DAY_OF_MONTH) == ret.getDay()) {
                if (lastTime > mTodayLastIndexTime) {
                    if (lastTime > System.currentTimeMillis()) {
                        mTodayLastIndexTime = System.currentTimeMillis() - 60_000L;
                    } else {
                        mTodayLastIndexTime = lastTime;
                    }
                    Logger.info("[" + TAG + "]postTfIndex() today last Index = [" + DateUtils.formatDateTimeMillis(lastTime) + "]");
                }
            }
        }
        mLiveDataCardIndex.setValue(ret);
    }

    /**
     * Releases whatever device was last set up, not necessarily mDeviceId.
     */
    public synchronized void releaseStreamHandler() {
        releaseStreamHandler(mSetupDeviceId);
    }

    /**
     * If the index is for the same day as the input, the input is kept when the nearest record is
     * in the same minute. For example, input 10:15:20 stays when the nearest record is 10:15:50,
     * but becomes 10:20:00 when that is the nearest. A nearest time of 0 or less is returned as
     * is; for another day, the nearest record from that day's start is used.
     */
    public long relocateTime(PwModAlarmIndex index, long timeByInt) {
        final String strTimeInIndex = DateUtils.formatDateTimeMillis(timeByInt);
        if (index == null) {
            Logger.info("[" + TAG + "]relocateTime() index(null), time = [" + strTimeInIndex + "] return 0.");
            return 0L;
        }
        Calendar c = Calendar.getInstance();
        c.set(index.getYear(), index.getMonth() - 1, index.getDay());
        final Calendar startOfDay = DateUtils.startOfDay(c);
        final Calendar startOfDayInput = Calendar.getInstance();
        startOfDayInput.setTime(new Date(timeByInt));
        if (DateUtils.isSameDay(startOfDay, startOfDayInput)) {
            long time = AlarmIndexUtil.findNearestRecordTime(0, index, timeByInt);
            // 最近录像不在同一分钟内(或无录像)时,跳到最近录像时间
            if (time <= 0 || time / 60_000L != timeByInt / 60_000L) {
                timeByInt = time;
            }
        } else {
            timeByInt = AlarmIndexUtil.findNearestRecordTime(0, index, startOfDay.getTimeInMillis());
        }
        final String returnTime = DateUtils.formatDateTimeMillis(timeByInt);
        Logger.info("[" + TAG + "]relocateTime() time = [" + returnTime + "] return=[" + returnTime + "]");
        return timeByInt;
    }

    /**
     * Blocking call. When the returned index has empty info, it sleeps 2 s and asks once more. A
     * non-null index is transformed for channel 0 and may trigger a refresh of today's index. An
     * index that has records is returned; otherwise the next cached index after the time is
     * returned, or the current one, which may be null.
     */
    public PwModAlarmIndex requestCurrOrNextTfIndex(int deviceId, long timeMillis) {
        Logger.info("[" + TAG + "]requestCurrOrNextTfIndex() begin. dev = [" + deviceId + "], time = [" + DateUtils.formatDateTimeMillis(timeMillis) + "]");

        PwModAlarmIndex curr = PwSdkManager.getInstance().
                getIpcTfAlarmIndex(deviceId, timeMillis);

        if (curr != null) {
            if (TextUtils.isEmpty(curr.getInfo())) {
                ThreadExeUtil.sleep(2000L);
                //索引信息为空,再请求一次
                Logger.info("[" + TAG + "]requestCurrOrNextTfIndex() again.");
                curr = PwSdkManager.getInstance().
                        getIpcTfAlarmIndex(deviceId, timeMillis);
            }
        }

        if (curr != null) {
            AlarmIndexUtil.transform(0, curr);
            checkUpdateTfIndex(timeMillis);
        }

        PwModAlarmIndex index = checkAndFindCardIndexAfterTimeFromCache(deviceId, timeMillis, curr);
        if (index != null) {
            Logger.info("[" + TAG + "]requestCurrOrNextTfIndex() return next=" + index);
            return index;
        }

        Logger.info("[" + TAG + "]requestCurrOrNextTfIndex() return index=" + curr);

        return curr;
    }

    //获取设备电量
    public void requestDevicePowerStateAsync() {
        // Publishes the cached power state, or the state saved by MkvHelper when nothing is
        // cached. It then makes a fresh request, saves it, publishes it and refreshes the device
        // list item, so observers can get two values.
        ThreadExeUtil.execGlobal("GetPtzGuard", new Runnable() {
            @Override
            public void run() {
                PwModLowPowerState pwModLowPowerState;
                //缓存
                pwModLowPowerState = PwSdkManager.getInstance().getDevicePowerStateForCache(mDeviceId);
                if (pwModLowPowerState == null) {
                    //本地保存的电量配置
                    pwModLowPowerState = MkvHelper.getDevBatteryConfig(mDeviceId);
                    Logger.info("VmTfPlayback requestDevicePowerStateAsync - mkv jsonBattery PwModLowPowerState : "+pwModLowPowerState);
                }

                if (pwModLowPowerState != null) {
                    liveDataPowerState.setValue(pwModLowPowerState);
                }

                //进行新数据请求
                pwModLowPowerState = PwSdkManager.getInstance().getDevicePowerState(mDeviceId);
                if (pwModLowPowerState != null) {

                    MkvHelper.setDevBatteryConfig(mDeviceId, pwModLowPowerState);

                    liveDataPowerState.setValue(pwModLowPowerState);
                    DataRepoDevices.getInstance().notifyRefreshDeviceItem(mDeviceId, "VmTfPlayback requestDevicePowerStateAsync");
                }
            }
        });
    }

    /**
     * A cached month is published at once. Otherwise the calendar is fetched only when the cached
     * firmware supports it, and nothing is published when no calendar comes back.
     */
    public void requestGetTfRecordCalender(int deviceId, int year, int month) {
        String key = getTfCalenderKey(deviceId, year, month);
        RecordCalendar recordCalendar = mRecordCalenderMap.get(key);

        if (recordCalendar != null) {
            Logger.info("[" + TAG + "]requestGetTfRecordCalender() key=" + key + " use cache.");
            liveDataRecordCalender.setValue(recordCalendar);
            return;
        }

        final String cachedFirmwareVersion =
                PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);

        if (BizFirmwareAbility.isSupportTfPlaybackCalendar(mPwDevice, cachedFirmwareVersion)) {
            recordCalendar = PwSdkManager.getInstance().getAlarmCalendar(deviceId, year, month);
        }


        if (recordCalendar != null) {
            mRecordCalenderMap.put(key, recordCalendar);
            liveDataRecordCalender.setValue(recordCalendar);
        }

    }


    public void sendAlarmTimeUpdated(long time) {
        liveDataAlarmTimeUpdated.postValue(time);
    }

    public synchronized void setActivityFinish(boolean value) {
        mActivityFinish = value;
    }

    public void setAudioEnabled(boolean enabled) {
        Logger.info("[" + TAG + "]setAudioEnabled() called with: enabled = [" + enabled + "]");
        PwSdk.PwModuleMedia.setAudioEnable(mDeviceId, enabled);
        mLiveDataAudioEnabled.postValue(enabled);
    }

    public void setFirstPlayStarted(boolean firstPlayStarted) {
        mFirstPlayStarted = firstPlayStarted;
    }

    /**
     * Float.compare makes a repeat of the same speed a no-op. The new rate is sent to the running
     * stream in the background, and the next startPlayback uses it too.
     */
    public void setPlaySpeed(float playSpeed) {
        Logger.info("[" + TAG + "]setPlaySpeed() input=[" + playSpeed + "],last=[" + mPlaySpeed + "].");
        if (Float.compare(mPlaySpeed, playSpeed) == 0) {
            return;
        }
        mPlaySpeed = playSpeed;
        liveDataPlaySpeed.setValue(playSpeed);
        ThreadExeUtil.execGlobal("setTfPlaySpeed", new Runnable() {
            @Override
            public void run() {
                PlayManager.getInstance().setPlaybackRate(mDeviceId, playSpeed);
            }
        });
    }

    public void setPreviewModeLand(int mode) {
        mPreviewModeLand = mode;
        liveDataPreviewModeLand.setValue(mode);
    }

    public void setPreviewModeVer(int mode) {
        mPreviewModeVer = mode;
        liveDataPreviewModeVer.setValue(mode);
    }

    public void setRecordExisted(boolean recordExisted) {
        mRecordExisted = recordExisted;
    }

    /**
     * Stores the elapsedRealtime when waiting starts, or 0 to stop waiting; isWaitRelocateStream
     * measures from this value.
     */
    public void setWaitRelocateStream(boolean wait) {
        if (wait) {
            mWaitRelocateStream = SystemClock.elapsedRealtime();
        } else {
            mWaitRelocateStream = 0L;
        }
    }

    /**
     * Synchronized, so starts and stops do not interleave. It returns early once the activity is
     * finishing. After starting it sends a play event and replays first frames for channels that
     * are already playing.
     */
    public synchronized void startPlay() {

        if (mActivityFinish) {
            Logger.info("[" + TAG + "]startPlay() cancel, activity finish.");
            return;
        }

        mPlayStarted = true;
        final int theDeviceId = mDeviceId;
        final long theTime = mTime;
        // On the first call mSetupDeviceId is 0, so only the setup runs. Switching from device 5
        // to device 9 releases 5 and then sets up 9; a restart on the same device skips both.
        if (theDeviceId != mSetupDeviceId) {
            if (mSetupDeviceId != 0) {
                releaseStreamHandler(mSetupDeviceId);
            }
            setupStreamHandler(theDeviceId);
        }
        startPlayback(theDeviceId, theTime);

        liveDataPlayEvent.setValue(new PlayStartEvent(theDeviceId, System.currentTimeMillis()));
        updateStreamState(theDeviceId);
    }

    public synchronized void stopPlay() {

        mPlayStarted = false;

        stopPlayback(mDeviceId);
    }


    public ObservableValue streamSecurityEvent() {
        return mLiveDataStreamSecurity;
    }

    public void updateRecordState(int state) {
        mLiveDataRecordState.postValue(state);
    }

    /**
     * Only a session in state 4 is checked. Each lens index whose flag is set gets a first-frame
     * callback, and one lens is assumed when no device is set. The callback acts only if deviceId
     * matches mDeviceId.
     */
    public void updateStreamState(int deviceId) {

        FlagTrackedValue flagTrackedValue = PlayManager.getInstance().getSession(deviceId);

        // 状态4表示正在播放
        if (flagTrackedValue.getCurrent() == 4) {
            int lensNum = mPwDevice != null ? mPwDevice.getLensNum() : 1;
            for (int i = 0; i < lensNum; i++) {
                if (flagTrackedValue.isFlagSet(i)) {
                    Logger.info("[" + TAG + "]updateStreamState-onFirstFramePacket() called with: dev = [" + deviceId + "], chn = [" + i + "]");
                    mMediaSubscriber.onFirstFramePacket(deviceId, i);
                }
            }
        }
    }

    /**
     * Changes the existing state object in place and publishes it again, creating a new one only
     * when none is held yet.
     */
    public void updateTfStateToLiveData(int state) {
        PwModTfState tfState = (PwModTfState) liveDataTfState.getValue();
        if (tfState == null) {
            tfState = new PwModTfState();
        }
        tfState.setState(state);
        liveDataTfState.setValue(tfState);
    }

    /**
     * Resetting mSetupDeviceId to 0 makes the next startPlay set up a handler again, even for the
     * same device.
     */
    private synchronized void releaseStreamHandler(int deviceId) {
        mSetupDeviceId = 0;
        PlayManager.getInstance().isReady(deviceId);
    }

}
