/*
 * Runs live playback for one current device or, in split mode, for every device id held in
 * mDeviceList. initData records the current device, resets the per-device observable values and
 * starts many background reads, such as PTZ guard, alarm zones, zoom, lights, night vision,
 * service orders, TF state and linkage. After that, setupStreamHandler, startPlay, stopPlay and
 * releaseStreamHandler act on each id in mDeviceList through PlayManager's work thread. A media
 * subscriber is registered in the constructor and unregistered in onCleared; it turns SDK stream
 * callbacks into posted values, and most callbacks keep only events for the current device id. A
 * main-looper Handler runs delayed checks for a late stream and for showing the linkage dialog.
 */
package com.pw.app.ipcpro.viewmodel.device.play;

import app.play.PlayManager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.date.DateUtils;
import app.date.TimeFormatter;
import event.FirstFrameEvent;
import event.PlayErrorEvent;
import event.StreamGetLateEvent;
import reflect.ReflectUtil;
import app.storage.CrashLogCleaner;
import resources.ResourceHelper;
import task.TaskRegistry;
import config.PlayerConfig;
import observable.ObservableValue;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.Card4gBiz;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.biz.DeviceLedHelper;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.component.base.AppProject;
import com.pw.app.ipcpro.helper.AppComConfHelper;
import com.pw.app.ipcpro.helper.DefinitionHelper;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.model.server.card.Data4gCardSubscribe;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.DistributedAbilityCache;
import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.android.util.Constant;
import com.pw.sdk.core.jni.AlarmLinkageState;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.jni.AlarmZoneListResponse;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceGroup;
import com.pw.sdk.core.model.PwDeviceMotorSpeed;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmTimeInterval;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModIndustrialFrequency;
import com.pw.sdk.core.model.PwModLedState;
import com.pw.sdk.core.model.PwModLedStateD;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwModPtzGuard;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.model.PwModTfState;
import com.pw.sdk.core.model.PwMultiLensZoom;
import com.pw.sdk.core.model.common.PwModelCommonVectorInt2;
import com.pw.sdk.core.model.dev.PwModDevGenericsData;
import com.pw.sdk.core.model.night.PwModNightVision;
import com.pw.sdk.core.param.response.ResponseObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import logging.Logger;
import com.pw.app.ipcpro.model.bean.play.PtzMoveEvent;
import com.pw.app.ipcpro.model.bean.play.SurfaceMoveEvent;

public class VmPlay extends AndroidViewModel {

    private static final String TAG = "VmPlay";

    public static final int ERR_DEVICE_NULL = 1;
    /**
     * setCurrentStreamTime drops any stream time whose formatted text starts with this prefix or
     * with INVALID_TIME_YEAR1, and logs it as an invalid format.
     */
    public static final String INVALID_TIME_YEAR = "1970";
    public static final String INVALID_TIME_YEAR1 = "2017";
    /**
     * Thread-name prefix for tasks that requestGetTask submits, so task code 2007 runs on a thread
     * named "PW-TASK-2007".
     */
    public static final String PREFIX_THREAD = "PW-TASK-";
    /**
     * Handler message code. arg1 carries the device id, and the handler drops the message if that
     * id is no longer mDeviceId when it fires.
     */
    public static final int MSG_CHECK_OPEN_GUN_BALL_LINKAGE_AFTER_BIND = 1;

    public ObservableValue liveDataShowReLogin = new ObservableValue<>();
    public static boolean isJumpAlarmZone;
    /**
     * Last stream timestamp accepted by setCurrentStreamTime, in milliseconds. It is volatile
     * because SDK callback threads write it and other threads read it. Zero means it has been
     * reset.
     */
    private volatile long lastStreamTime;
    /**
     * Makes sure a stream delay is recorded at most once per stream. onFirstFramePacket clears it
     * again.
     */
    private volatile boolean mStreamDelayEventRecorded = false;
    private int mLastPtzChannelId;
    private boolean isPush;
    private int zoomPtz;
    /**
     * Created on demand in changeDeviceAndReset for low-power devices. cancelLowPowerDeviceTimer
     * shuts it down and sets it to null, so the next low-power device gets a new scheduler.
     */
    private ScheduledExecutorService lowpowerDeviceBatteryScheduler;
    private PwDevice mDevice;
    // 当前操作的设备
    private int mDeviceId;
    /**
     * Maps a task code to its last Future. requestGetTask reads it to avoid submitting a task
     * again while it runs, and cancelAll cancels every entry.
     */
    private final ConcurrentMap<Integer, Future> deviceTask = new ConcurrentHashMap<>();
    private final ObservableValue mStreamBps = new ObservableValue<>();
    public ObservableValue mLiveDataRecordState = new ObservableValue<>();
    //时间轴播放到的时间戳
    private final ObservableValue mLiveDataStreamTime = new ObservableValue<>();
    public ObservableValue liveDataTimelineTime = new ObservableValue<>();
    private final ObservableValue mLiveDataVoiceEnable = new ObservableValue<>();
    public ObservableValue<Integer> liveDataSirenLimit = new ObservableValue<>();
    public ObservableValue<Boolean> isMoveTraceEnable = new ObservableValue<>();
    private final ObservableValue mLiveDataStreamSecurity = new ObservableValue<>();
    public ObservableValue ledState = new ObservableValue<>();
    public ObservableValue<PwModelCommonVectorInt2> liveDataPanTilt = new ObservableValue<>();
    public ObservableValue<PwModPtzGuard> liveDataPtzGuard = new ObservableValue<>();
    public ObservableValue liveDataTalkData = new ObservableValue<>();
    public ObservableValue liveDataVolumeData = new ObservableValue<>();
    public ObservableValue liveDataLed = new ObservableValue<>();
    public ObservableValue liveDataNightVision = new ObservableValue<>();
    public ObservableValue liveDataLedD = new ObservableValue<>();
    public ObservableValue liveDataShowSecurityTip = new ObservableValue<Boolean>();
    public ObservableValue liveDataSwitchPlayBackStopRecord = new ObservableValue<Boolean>();
    public ObservableValue liveDataOnPressBack = new ObservableValue<Boolean>();
    private final ObservableValue mLiveDataSplitMode = new ObservableValue<>();
    public ObservableValue liveDataDeviceId = new ObservableValue<>();
    public ObservableValue liveDataNeedResetZoom = new ObservableValue<>();
    public final ObservableValue liveDataPipDisplay = new ObservableValue<>();
    public ObservableValue liveDataLowPowerDeviceStatistic = new ObservableValue<>();
    public ObservableValue liveDataPowerState = new ObservableValue<>();
    public ObservableValue liveDataAlarmZones = new ObservableValue<>();
    public ObservableValue liveDataGroupChanged = new ObservableValue<>();
    public ObservableValue liveDataZoomLevel = new ObservableValue<>();
    public ObservableValue liveDataRecordAutoStop = new ObservableValue<>();
    public final ObservableValue liveDataPreviewModeVer = new ObservableValue<>();
    public final ObservableValue liveDataPreviewModeLand = new ObservableValue<>();
    public final ObservableValue liveDataSharePermissionInfo = new ObservableValue<>();
    public final ObservableValue<FirstFrameEvent> liveDataVideoFirstFrame = new ObservableValue<>();
    public final ObservableValue liveDataMultiLensZoom = new ObservableValue<>();
    public final ObservableValue<PtzMoveEvent> liveDataGroupPtzTip = new ObservableValue<>();
    public final ObservableValue<SurfaceMoveEvent> liveDataSurfaceMove = new ObservableValue<>();
    public final ObservableValue liveDataLinkageDialog = new ObservableValue<>();
    public final ObservableValue liveDataAbilityOrder = new ObservableValue<>();
    public final ObservableValue<StreamGetLateEvent> liveDataStreamGetLate = new ObservableValue<>();
    public final ObservableValue liveDataWanVideoOutTime = new ObservableValue<>();
    public final ObservableValue<PwDeviceMotorSpeed> liveDataGetPtz1Speed = new ObservableValue<>();
    public final ObservableValue<PwDeviceMotorSpeed> liveDataGetPtz2Speed = new ObservableValue<>();
    public final ObservableValue liveDataSetPtzSpeed = new ObservableValue<>();
    /**
     * TF卡实时状态
     */
    public final ObservableValue liveDataTfState = new ObservableValue<>();
    public final ObservableValue liveDataUser4gCardSubscribe = new ObservableValue<>();

    /**
     * Receives ERR_DEVICE_NULL when changeDeviceAndReset cannot find the device in the device
     * repository.
     */
    public ObservableValue LiveDataError = new ObservableValue<Integer>();

    /**
     * Handler message posted 15 seconds after the current device's stream is started, to check
     * whether the session has reached the ready state.
     */
    public static final int MSG_STREAM_READY_CHECK = 2;
    private final Handler mHandler;

    /**
     * Task code to observable lookup. requestGetTask passes the matching value into each task's
     * constructor, and a code with no entry gets null.
     */
    private final Map<Integer, ObservableValue> mapLiveData = new HashMap<Integer, ObservableValue>() {{
        put(2007, liveDataLowPowerDeviceStatistic);
    }};
    /**
     * Last known multi-lens zoom per device id. It is updated only by a positive read in
     * requestGetNewZoomLevelAsync or a successful sendSetNewZoomLevel.
     */
    public final SparseIntArray mMultiLensZoomMap = new SparseIntArray();

    /**
     * Preview mode per device for portrait and landscape. The getters return null for a device
     * whose mode was never set.
     */
    private final ConcurrentHashMap<Integer, Integer> mPreviewModeVerMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, Integer> mPreviewModeLandMap = new ConcurrentHashMap<>();
    private int mPreviewMode;
    private boolean mUseApiV2 = false;
    private boolean mSplitMode;
    private final boolean isSupportLightIntegrate;
    private int mAutoCalibrate;
    private int mMonoPtzScreen;

    /**
     * PiP flag per device, written by setPipDisplay.
     */
    private final SparseBooleanArray mPipDisplay = new SparseBooleanArray();
    private final SparseBooleanArray mStreamSecurity = new SparseBooleanArray();
    /**
     * Voice flag per device. Every read uses a default of true, so a device that was never toggled
     * starts with audio on.
     */
    private final SparseBooleanArray mVoiceEnabled = new SparseBooleanArray();
    /**
     * One vector per device, created on the first pan/tilt callback and then changed in place. The
     * same object is posted each time.
     */
    private final SparseArray<PwModelCommonVectorInt2> mPanTilts = new SparseArray<>();

    /**
     * Ids whose players are set up, started, stopped and released. It holds either the single
     * device or a group's devices, and every bulk operation works on a copy of it.
     */
    private final List<Integer> mDeviceList = new ArrayList<>();
    private PwSdkCb.PwMediaSubscriber mediaSubscriber;
    public boolean isSupportTfFullState;
    private boolean mSupportPtzSpeed;
    /**
     * elapsedRealtime taken in initData. onPlayStopBySdk compares against it to choose between
     * restarting the stream and reporting a timeout.
     */
    private long mLastInitTime;
    public DefinitionHelper definitionHelper;
    int userId;
    private int ptzChannelId;
    private PwSdkPlayerBind playerBind;

    boolean isPrivacyMaskEnable;

    public VmPlay(Application application) {
        super(application);
        userId = AppClient.getInstance().getUserId();
        isSupportLightIntegrate = ResourceHelper.getBoolean(application, R.bool.support_light_integrate);
        // getMediaSubscriber caches its instance, so onCleared unregisters the same object that is
        // registered here.
        PwSdk.PwModuleSubscriber.registerMediaSubscriber(getMediaSubscriber());
        definitionHelper = new DefinitionHelper(application);
        // Bound to the main looper, so delayed checks run on the main thread. stopRealPlay removes
        // pending MSG_STREAM_READY_CHECK messages.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                if (MSG_CHECK_OPEN_GUN_BALL_LINKAGE_AFTER_BIND == what) {
                    int dev = msg.arg1;
                    // The user may have switched device during the delay. The dialog check then
                    // runs only if the message's device is still current.
                    if (dev != mDeviceId) {
                        Logger.info("[VmPlay]handleMessage() MSG_CHECK_OPEN_GUN_BALL_LINKAGE_AFTER_BIND dev=[" + dev + "]changeTo[" + mDeviceId + "].");
                        return;
                    }
                    checkElroTroLinkageDialogShowAsync(dev);
                } else if (MSG_STREAM_READY_CHECK == what) {
                    int realDev = msg.arg1;
                    if (realDev != mDeviceId) {
                        return;
                    }
                    // Fires 15 seconds after start. If the current device's session is not in
                    // state 4 by then, it posts a late-stream event with code 102 and the current
                    // time.
                    if (PlayManager.getInstance().getSession(realDev).getState() != 4) {
                        liveDataStreamGetLate.postValue(new PlayErrorEvent(102, System.currentTimeMillis()));
                    }
                }
            }
        };
    }

    public int getUserId() {
        return userId;
    }

    public int getPtzChannelId() {
        return ptzChannelId;
    }

    public void setPtzChannelId(int ptzChannelId) {
        this.ptzChannelId = ptzChannelId;
    }

    // 切换设备，并重置所有 live data
    private void changeDeviceAndReset(final int deviceId) {
        // The reset values are posted before the device lookup. Observers therefore get cleared
        // stream time, bitrate, timeline and talk values even when the lookup below fails and the
        // method returns early.
        liveDataDeviceId.postValue(deviceId);
        mLiveDataStreamSecurity.postValue(isStreamSecurity(deviceId));

        mStreamBps.postValue(0);
        mLiveDataStreamTime.postValue(0L);
        // definitionHelper receives the mDevice field set by initData, not the device looked up
        // further down.
        definitionHelper.setDevice(mDevice);
        definitionHelper.setSplitMode(mSplitMode);
        definitionHelper.initUpdateDevDefinition();
        // Posts 2 when the record repository reports this device recording, otherwise 0.
        mLiveDataRecordState.postValue(RepoManager.getRecordRepo().isRecording(deviceId) ? 2 : 0);

        liveDataTimelineTime.postValue(0L);
        // Restores the device's saved voice flag, which defaults to true. This also sends it to
        // the SDK through setAudioEnabled.
        setVoiceEnabled(mVoiceEnabled.get(deviceId, true));
        // A pan/tilt value is reposted only if an earlier onStreamPanTilt callback cached one for
        // this device.
        PwModelCommonVectorInt2 vector = mPanTilts.get(deviceId);
        if (vector != null) {
            liveDataPanTilt.postValue(vector);
        }
        liveDataSirenLimit.postValue(0);
        liveDataTalkData.postValue(-1);

        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        // Without a device record none of the capability reads below run. Only the reset values
        // above and the error code have been posted.
        if (device == null) {
            Logger.info("VmPlay: device is null.");
            LiveDataError.postValue(ERR_DEVICE_NULL);
            return;
        }

        mSupportPtzSpeed = BizFirmwareAbility.isSupportPtzSpeed(device);
        // 获取设备电池参数
        if (device.isLowPower()) {
            // Submits task 2007. Its constructor receives liveDataLowPowerDeviceStatistic through
            // mapLiveData.
            requestGetTask(2007);

            ExecutorService scheduler = lowpowerDeviceBatteryScheduler;
            // A new single-thread scheduler is made only when none exists or the old one is shut
            // down. Otherwise the live scheduler is reused.
            if (null == scheduler || scheduler.isShutdown()) {
                lowpowerDeviceBatteryScheduler = Executors.newScheduledThreadPool(1);
            }
            // Starts at once, then runs requestDevicePowerStateAsync again 120 seconds after each
            // previous run ends, until cancelLowPowerDeviceTimer shuts it down.
            lowpowerDeviceBatteryScheduler.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    requestDevicePowerStateAsync();
                }
            }, 0, 120, TimeUnit.SECONDS);
        }
        //侦测区域定时布撤防
        getTimeInterval(deviceId);
        // Set here, before requestLinkageState is queued, because that task reads mUseApiV2 to
        // pick the response format.
        mUseApiV2 = BizFirmwareAbility.isAlarmTrackSupportApiV2(device,
                PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId));
        // Devices with ElroTro but not mono ElroTro get their linkage state read. Otherwise
        // devices with move tracking get their trace state read, and other devices get neither.
        if (device.isSupportElroTro() && !device.isSupportMonoElroTro()) {
            requestLinkageState(deviceId);
        } else if (device.isSupportMoveTrack()) {
            requestTrace(deviceId);
        }
        ThreadExeUtil.execGlobal("GetPtzGuard", new Runnable() {
            @Override
            public void run() {

                PwModPtzGuard point = null;
                // Up to three attempts. If all return null, null is posted. Unlike
                // getPtzGuardPoint, the result is posted without checking the current device.
                for (int i = 0; i < 3; i++) {
                    point = PwSdk.PwModuleDevice.getPtzGuard(deviceId);
                    if (null != point) {
                        break;
                    }
                }
                liveDataPtzGuard.postValue(point);
            }
        });
        getAlarmZone(deviceId, device);
        getZoomLevelAsync(deviceId, device);
        requestGetNewZoomLevelAsync(deviceId, device);
        getLightAsync(deviceId);
        // Night vision is read only when the resource flag is on, the device is not shared and its
        // firmware supports night vision.
        if (isSupportLightIntegrate) {
            if (!device.isShared()) {
                if (isSupportNightVision(device)) {
                    getNightVisionAsync(device);
                }
            }
        }
        getFuncFeaturesAsync(deviceId);
        if (device.isShared()) {
            getSharePermission(deviceId);
        }
        refreshAbilityOrderAsync(device);
        // The TF state request is given the mDevice field set by initData.
        requestDeviceTfStateAsync(mDevice);
    }

    /**
     * Makes the cheap checks on the calling thread: record present, online, and isOption17 false.
     * Only then does it query the server order on a worker thread.
     */
    private void checkElroTroLinkageDialogShowAsync(final int deviceId) {
        PwDevice dev = DataRepoDevices.getInstance().getDevice(deviceId);
        if (dev == null) {
            Logger.info("[VmPlay]checkElroTroLinkageDialogShow() dev = [" + deviceId + "] info is null.");
            return;
        }
        if (!dev.isOnline()) {
            Logger.info("[VmPlay]checkElroTroLinkageDialogShow() dev = [" + deviceId + "] offline.");
            return;
        }
        if (dev.isOption17()) {
            Logger.info("[VmPlay]checkElroTroLinkageDialogShow() device isLinkageAllDisabled.");
            return;
        }
        Logger.info("[VmPlay]checkElroTroLinkageDialogShow() dev = [" + deviceId + "] begin.");
        // 检测服务端order
        ThreadExeUtil.execGlobal("checkElroTroLinkageDialogShow", new Runnable() {
            @Override
            public void run() {
                // The order is read from the server synchronously here, not from cache, so the
                // decision uses the current order state.
                PwDevOrder order = PwSdkManager.getInstance().getDevOrderSyncFromServer(dev);
                if (DeviceFuncHelper.isOrderValid(order)) {
                    Long exp = order.getExpireByVasType(3);
                    // A valid order resets the stored dialog time to 0.
                    // checkShowOpenElroTroLinkageDialog then returns early for this device,
                    // because it needs a showTime above zero.
                    BizSpConfig.setElroTroLinkageDialogTime(getApplication(), deviceId, 0L);
                    Logger.info("[VmPlay]checkElroTroLinkageDialogShow() dev = [" + deviceId + "] linkage valid. expire=[" + exp + "].");
                    return;
                }
                int userId = getUserId();
                // With no valid order, the dialog is still suppressed when the user's
                // skills-explore switch in preferences is off.
                boolean on = BizSpConfig.isSkillsExploreSwitch(getApplication(), userId);
                if (!on) {
                    Logger.info("[VmPlay]checkElroTroLinkageDialogShow() dev = [" + deviceId + "] abilityMall disabled.");
                    return;
                }
                Logger.info("[VmPlay]checkElroTroLinkageDialogShow() dev = [" + deviceId + "] post.");
                // Posts the device id, so the observer knows which device the linkage dialog is
                // for.
                liveDataLinkageDialog.postValue(deviceId);
            }
        });
    }

    /**
     * Posts FALSE only when no alarm zone is enabled, motion detection is on and split mode is
     * off. In every other case nothing is posted.
     */
    private void getAlarmZone(final int deviceId, final PwDevice device) {
        ThreadExeUtil.execGlobal("getAlarmZone", new Runnable() {
            @Override
            public void run() {
                ResponseObject responseObject = PwSdk.PwModuleAlarm.getAlarmZones(deviceId);
                Logger.info("VmPlay autoUploadLowPowerDeviceLogs - getAlarmZones responseObject: " + responseObject);
                boolean hasOpened = false;
                // The zone list counts only on result code 0 with an AlarmZoneListResponse
                // payload. A failed or empty response leaves hasOpened false.
                if (null != responseObject && 0 == responseObject.getResCode() && responseObject.getResponseObject0() instanceof AlarmZoneListResponse) {
                    AlarmZoneListResponse resp = (AlarmZoneListResponse) responseObject.getResponseObject0();
                    if (!CollectUtil.isEmpty(resp.result)) {
                        for (PwModAlarmZone data : resp.result) {
                            if (data.isEnable()) {
                                hasOpened = true;
                                break;
                            }
                        }
                    }

                }
                PwModAlarmState pvState = PwSdkManager.getInstance().getAlarmState(deviceId, device);
                boolean alarmMotion;
                // Without an alarm state or motion data the method returns, so no prompt is posted
                // even if no zone is enabled.
                if (null == pvState || pvState.getMotion() == null) {
                    Logger.error("VmPlay alarmState == null  || alarmState.getMotion() == null");
                    return;
                }
                // The double negation makes alarmMotion true exactly when getDetectEnable()
                // returns 1.
                alarmMotion = !(1 != pvState.getMotion().getDetectEnable());
                if (!hasOpened && alarmMotion && !mSplitMode) {
                    liveDataAlarmZones.postValue(Boolean.FALSE);
                }
            }
        });
    }

    /**
     * The task reads the mDevice field when it runs, and the deviceId parameter is not passed to
     * the SDK.
     */
    private void getFuncFeaturesAsync(int deviceId) {
        ThreadExeUtil.execGlobal("getFeature", new Runnable() {
            @Override
            public void run() {
                PwSdkManager.getInstance().getDeviceFunFeatureData(mDevice, true);
            }
        });
    }

    // 返回分组设备列表
    private List<Integer> getGroupDeviceList(int deviceId) {
        List<Integer> deviceIds = new ArrayList<>();
        int groupId = DataRepoGroup.getInstance().getGroupId(deviceId);
        PwDeviceGroup group = DataRepoGroup.getInstance().getGroup(groupId);
        if (group != null) {
            deviceIds.addAll(group.getDeviceIds());
        } else {
            deviceIds.add(deviceId);
        }
        return deviceIds;
    }

    private void getNightVisionAsync(PwDevice dev) {
        if (dev == null) {
            Logger.info("[VmPlay]getNightVisionAsync() dev is null.");
            return;
        }
        final int deviceId = dev.getDeviceId();
        ThreadExeUtil.execGlobal("getNightVisionAsync", new Runnable() {
            @Override
            public void run() {
                // Support is checked again on the worker thread before the SDK read, and the read
                // result is posted even if it is null.
                if (isSupportNightVision(dev)) {
                    PwModNightVision data = PwSdkManager.getInstance().getNightVisionData(deviceId);
                    liveDataNightVision.postValue(data);
                }
            }
        });
    }

    /**
     * 获取定时布撤防模式
     *
     * @param deviceId 设备ID
     */
    private void getTimeInterval(final int deviceId) {
        // Reset to 0 at once, so readers see 0 until the background read sets it to -1 on a null
        // result or to the returned mode.
        mAlarmInterval = 0;
        ThreadExeUtil.execGlobal("getTimeInterval", new Runnable() {
            @Override
            public void run() {
                PwModAlarmTimeInterval result = PwSdk.PwModuleDevice.getAlarmSettingTimeInterval(deviceId);
                if (null == result) {
                    mAlarmInterval = -1;
                } else {
                    mAlarmInterval = result.getMode();
                }
                Logger.infoFormat("[%s]getTimeInterval(%d) mAlarmInterval = %d", TAG, deviceId, mAlarmInterval);
            }
        });
    }

    private void getZoomLevelAsync(final int deviceId, PwDevice dev) {
        // Devices without physical zoom are skipped entirely, and nothing is posted for them.
        if (!dev.isSupportPhysicZoom()) {
            return;
        }
        ThreadExeUtil.execGlobal("GetZoomLevel", new Runnable() {
            @Override
            public void run() {
                int zoomLevel;
                // Up to three reads. Only the first positive level is posted, and if all three
                // return zero or less nothing is posted.
                for (int i = 0; i < 3; i++) {
                    zoomLevel = PwSdk.PwModuleDevice.getZoomLevel(deviceId);
                    if (zoomLevel > 0) {
                        liveDataZoomLevel.postValue(zoomLevel);
                        break;
                    }
                }
            }
        });
    }

    private boolean isSupportNightVision(PwDevice dev) {
        if (dev == null) {
            return false;
        }
        final int deviceId = dev.getDeviceId();
        // Support depends on both the device record and the pure firmware version held in the SDK
        // cache. Without a cached version, the result depends on how BizFirmwareAbility handles
        // that case.
        String firmware = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        return BizFirmwareAbility.isSupportNightVision(dev, firmware);
    }

    /**
     * 开始播放，如果分组，则播放分组内的设备
     */
    private void startRealPlay() {
        // In split mode every id in a copy of mDeviceList starts with the same definition.
        // Otherwise only mDeviceId starts, even when the list holds more ids.
        boolean splitMode = isSplitMode();
        int definition = definitionHelper.getDefinition();
        if (splitMode) {
            List<Integer> deviceIds = new ArrayList<>(mDeviceList);
            for (int deviceId : deviceIds) {
                startRealPlay(deviceId, definition);
            }
        } else {
            startRealPlay(mDeviceId, definition);
        }
    }

    /**
     * 停止播放，停止分组内的设备
     */
    private void stopRealPlay() {
        // Pending ready checks are removed first, so a stopped stream cannot later post a
        // late-stream event. Every listed device is stopped, whatever the split mode.
        mHandler.removeMessages(MSG_STREAM_READY_CHECK);
        List<Integer> deviceIds = new ArrayList<>(mDeviceList);
        for (int deviceId : deviceIds) {
            stopRealPlay(deviceId);
        }
    }

    public ObservableValue audioEnabledEvent() {
        return mLiveDataVoiceEnable;
    }

    /**
     * Synchronized with requestGetTask. Each future is cancelled with interruption but left in the
     * map. Because a cancelled future reports isDone, the next requestGetTask for that code
     * submits a fresh task.
     */
    public synchronized void cancelAll() {
        for (Integer vasType : deviceTask.keySet()) {
            Future future = deviceTask.get(vasType);
            future.cancel(true);
        }
    }

    public void cancelLowPowerDeviceTimer() {
        ScheduledExecutorService scheduler = lowpowerDeviceBatteryScheduler;
        if (scheduler != null && !scheduler.isShutdown()) {
            // Calling shutdown on the scheduler stops later periodic runs. Setting the field to
            // null makes the next low-power device create a new scheduler.
            scheduler.shutdown();
            lowpowerDeviceBatteryScheduler = null;
        }
    }

    // 切换分组，需要传入新分组 deviceIds
    public void changePlayDevices(List<Integer> deviceIds) {
        Logger.info("VmPlay:changePlayDevices: deviceIds is " + deviceIds);
        // A null or empty list is ignored, and the current devices keep playing.
        if (deviceIds == null || deviceIds.isEmpty()) {
            return;
        }
        // The lists are compared by their text, so order matters. [1, 2] against [2, 1] counts as
        // a change and restarts playback.
        if (TextUtils.equals(deviceIds.toString(), mDeviceList.toString())) {
            Logger.info("VmPlay:changePlayDevices: devices not change.");
            return;
        }
        // Ids in both lists are taken out of mDeviceList before the stop and release loops, so
        // they are neither stopped nor released. For example, old [1,2,3] and new [2,4] leave
        // [1,3]; 1 and 3 are stopped and released, then [2,4] is set up and started.
        List<Integer> removeList = new ArrayList<>(mDeviceList);
        removeList.retainAll(deviceIds);
        mDeviceList.removeAll(removeList);

        stopRealPlay();
        releaseStreamHandler();
        mDeviceList.clear();
        mDeviceList.addAll(deviceIds);

        setupStreamHandler();
        startRealPlay();
    }

    /**
     * 检测设备市电频率
     */
    public void checkDevIndustrialFreqAsync() {
        ThreadExeUtil.execGlobal("checkDevIndustrialFreqAsync", new Runnable() {
            @Override
            public void run() {
                String conf = AppComConfHelper.getCountryIndustrialFreqConf();
                List<String> industrialFreqConf = AppComConfHelper.parseIndustrialFreqConf(conf);
                if (CollectUtil.isEmpty(industrialFreqConf)) {
                    return;
                }
                // Defaults to 50. It becomes 60 only if the country code is non-empty and matches
                // any configured code, ignoring case.
                int frequency = 50;
                String countryCode = DataRepoCountryCode.getInstance().get();
                if (!TextUtils.isEmpty(countryCode)) {
                    for (String code : industrialFreqConf) {
                        if (CollectUtil.isEqualIgnoreCase(countryCode, code)) {
                            frequency = 60;
                            break;
                        }
                    }
                }
                PwModIndustrialFrequency freq = new PwModIndustrialFrequency();
                freq.deviceId = mDeviceId;
                freq.userId = userId;
                freq.frequency = frequency;
                // n goes with the frequency. For example, a country code found in the config gives
                // frequency 60 and n 8, and any other case gives 50 and 7.
                freq.n = frequency == 60 ? 8 : 7;
                Logger.info("VmPlay [IndustrialFreq]checkDevIndustrialFreqAsync - appSetCountryCode: " + countryCode
                        + " result: " + PwSdk.PwModuleDevice.setIndustrialFrequency(mDeviceId, freq)
                        + " setIndustrialFrequency: " + freq);
            }
        });
    }

    public ObservableValue currentStreamTimeEvent() {
        return mLiveDataStreamTime;
    }

    public int getAutoCalibrate() {
        return mAutoCalibrate;
    }

    public DefinitionHelper getDefinitionHelper() {
        return definitionHelper;
    }

    Future<Boolean> ptzSpeedExecFuture;

    /**
     * Index 0 posts to liveDataGetPtz1Speed and any other index to liveDataGetPtz2Speed. Null is
     * posted on failure, so the observer still gets an answer. The future is kept in the field
     * that setDevPtzSpeed also writes, so cancelPtzSpeedExecFuture cancels whichever was started
     * last.
     */
    public void getDevPtzSpeed(int deviceId, int ptzIndex) {
        ptzSpeedExecFuture = ThreadExeUtil.execFuture("getDevPtzSpeed", new Runnable() {
            @Override
            public void run() {
                PwDeviceMotorSpeed deviceMotorSpeed = PwSdk.PwModuleDevice.getDeviceMotorSpeed(deviceId);
                Logger.info("VmPlay:getDevPtzSpeed getDeviceMotorSpeed ptzIndex: " + ptzIndex + " deviceMotorSpeed: " + deviceMotorSpeed);
                if (deviceMotorSpeed != null) {
                    if (ptzIndex == 0) {
                        liveDataGetPtz1Speed.postEvent(deviceMotorSpeed);
                    } else {
                        liveDataGetPtz2Speed.postEvent(deviceMotorSpeed);
                    }
                } else {
                    if (ptzIndex == 0) {
                        liveDataGetPtz1Speed.postEvent(null);
                    } else {
                        liveDataGetPtz2Speed.postEvent(null);
                    }
                }

            }
        });
    }

    public void cancelPtzSpeedExecFuture() {
        if (ptzSpeedExecFuture != null) {
            ptzSpeedExecFuture.cancel(true);
            ptzSpeedExecFuture = null;
        }
    }

    public PwDevice getDevice() {
        return mDevice;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public int getLastPtzChannelId() {
        return mLastPtzChannelId;
    }

    public void setLastPtzChannelId(int lastPtzChannelId) {
        mLastPtzChannelId = lastPtzChannelId;
    }

    public long getLastStreamTime() {
        return lastStreamTime;
    }

    public void getLightAsync(final int deviceId) {
        ThreadExeUtil.execGlobal("GetLight", new Runnable() {
            @Override
            public void run() {

                PwDevice dev = DataRepoDevices.getInstance().getDevice(deviceId);
                if (dev == null) {
                    return;
                }
                if (dev.isSupportLampW()) {
                    PwModLedState lightState = DeviceLedHelper.getLedState(deviceId);
                    if (null == lightState) {
                        lightState = DeviceLedHelper.getLedState(deviceId);
                    }
                    liveDataLed.postValue(lightState);
                }

                if (dev.isSupportLampD()) {
                    PwModLedStateD lightStateD = PwSdk.PwModuleDevice.getLedStateD(deviceId);
                    if (null == lightStateD) {
                        lightStateD = PwSdk.PwModuleDevice.getLedStateD(deviceId);
                    }
                    liveDataLedD.postValue(lightStateD);
                }
            }
        });
    }


    /**
     * Created once and cached, so registration and unregistration use the same object. Each
     * callback uses post methods for its results, so they are delivered to observers on the main
     * thread.
     */
    PwSdkCb.PwMediaSubscriber getMediaSubscriber() {
        if (mediaSubscriber == null) {
            mediaSubscriber = new PwSdkCb.EmptyMediaSubscriber() {

                @Override
                public void onStreamTime(int realPlayId, int highTime, int lowTime, long time) {
                    // Only the current device's stream time drives the timeline. Times from other
                    // split-mode devices are ignored.
                    if (realPlayId != mDeviceId) {
                        return;
                    }
                    setCurrentStreamTime(realPlayId, time, true);
                }

                @Override
                public void onStreamBps(int realPlayId, int bps) {
                    if (mDeviceId != realPlayId) {
                        return;
                    }
                    mStreamBps.postValue(bps);
                }

                @Override
                public void onStreamConnect(int realPlayId) {

                }

                @Override
                public void onFrameSizeChanged(int realPlayId, int width, int height, int channelId) {

                }

                @Override
                public void onStreamDisconnect(int realPlayId) {
                    // A disconnect of the current device clears the bitrate to 0. A disconnect of
                    // other devices changes nothing here.
                    if (mDeviceId == realPlayId) {
                        mStreamBps.postValue(0);
                    }
                }

                @Override
                public void onVideoFramePacket(int realPlayId) {

                }

                @Override
                public void onFirstFramePacket(int realPlayId, int channelId) {
                    Logger.infoFormat("VmPlay [%s]onFirstFramePacket() deviceId=%d, channelId=%d", TAG, realPlayId, channelId);
                    long nowTime = System.currentTimeMillis();
                    liveDataVideoFirstFrame.postValue(new FirstFrameEvent(realPlayId, channelId, nowTime));
                    // A new first frame clears the delay flag and resets lastStreamTime. The next
                    // valid stream time is then accepted even if it is earlier than the previous
                    // stream's.
                    mStreamDelayEventRecorded = false;
                    initLastStreamTime();
                }

                @Override
                public void onStreamPanTilt(int realPlayId, int workType, int speed) {
                    // The vector is cached for every device, current or not, so
                    // changeDeviceAndReset can repost it later. Only the current device's value is
                    // posted now.
                    PwModelCommonVectorInt2 vector = mPanTilts.get(realPlayId);
                    if (null == vector) {
                        vector = new PwModelCommonVectorInt2();
                        mPanTilts.put(realPlayId, vector);
                    }
                    vector.setV0(workType);
                    vector.setV1(speed);
                    if (mDeviceId == realPlayId) {
                        liveDataPanTilt.postValue(vector);
                    }
                }

                @Override
                public void onRecordStop(int realPlayId, int channelId, boolean isRecordFileLenToMax) {
                    super.onRecordStop(realPlayId, channelId, isRecordFileLenToMax);
                    // Posts the device and channel only when recording stopped because the file
                    // reached its maximum length. Other stops post nothing.
                    if (isRecordFileLenToMax) {
                        liveDataRecordAutoStop.postValue(new int[]{realPlayId, channelId});
                    }
                }

                @Override
                public void onPlayStopBySdk(int realPlayId) {
                    long nowTime = SystemClock.elapsedRealtime();
                    // Within 270000 ms (4.5 minutes) of initData, a stream stopped by the SDK is
                    // restarted. After that a timeout is posted instead. For example, init at
                    // 100000 and a stop at 400000 give 300000, which posts the timeout.
                    if (nowTime - mLastInitTime > 270000) {
                        liveDataWanVideoOutTime.postValue(true);
                    } else {
                        PlayManager.getInstance().restart(realPlayId);
                    }
                }

                @Override
                public void onSecurityErr(int devId) {
                    // The toast is shown for any device, but playback stops only when the error is
                    // for the current device.
                    ToastUtils.showToastByResId(getApplication(), R.string.stream_security_error);
                    if (mDeviceId == devId) {
                        stopPlay();
                    }
                }

                @Override
                public void onStreamSecurity(int realPlayId, boolean securityOn) {
                    // Cached per device, so isStreamSecurity can report a value when this device
                    // becomes current again.
                    mStreamSecurity.put(realPlayId, securityOn);
                    if (mDeviceId == realPlayId) {
                        mLiveDataStreamSecurity.postValue(securityOn);
                    }
                }

                @Override
                public void onNewDefinition(int realPlayId, int channelId, int mDefinition) {
                    Logger.info("[VmPlay][Definition]onNewDefinition() dev = [" + realPlayId
                            + "], oldDefinition = [" + channelId + "], newDefinition = ["
                            + mDefinition + "]");
                    // The channelId parameter is logged under the oldDefinition label. A new
                    // definition is posted only when it differs from the helper's current one.
                    if (definitionHelper.getDefinition() != mDefinition) {
                        definitionHelper.getDefinitionHolder().postValue(mDefinition);
                    }
                    // Definition value 11 also posts the switch tip message, in addition to any
                    // definition change above.
                    if (mDefinition == 11) {
                        definitionHelper.getMessageHolder().postValue(R.string.definition_switch_tip);
                    }
                }

                @Override
                public void onSeiTfState(int deviceId, int oldState, int newState) {
                    super.onSeiTfState(deviceId, oldState, newState);
                    Logger.info("VmPlay [DeviceTfState]onSeiTfState : " + newState);
                }

                @Override
                public void onOutVideoCountStatistic(int realPlayId, int totFrame, int incFrame, int totBlk, int expectBlk) {
                    Logger.infoFormat("[Stream]onOutVideoCountStatistic: " + realPlayId + ",stream statistic totFrame=%d,incFrame=%d,totBlk=%d,expectBlk=%d", totFrame, incFrame, totBlk, expectBlk);
                }
            };

        }
        return mediaSubscriber;
    }

    public int getMonoPtzScreen() {
        return mMonoPtzScreen;
    }

    public PwSdkPlayerBind getPlayerBind() {
        return playerBind;
    }

    public int getPreviewMode() {
        return mPreviewMode;
    }

    public void setPlayerBind(PwSdkPlayerBind playerBind) {
        this.playerBind = playerBind;
    }

    public Integer getPreviewModeLand(int deviceId) {
        return mPreviewModeLandMap.get(deviceId);
    }

    public Integer getPreviewModeVer(int deviceId) {
        return mPreviewModeVerMap.get(deviceId);
    }

    public void getPtzGuardPoint(final int deviceId) {
        ThreadExeUtil.execGlobal("GetPtzGuard", new Runnable() {
            @Override
            public void run() {

                PwModPtzGuard point = null;
                for (int i = 0; i < 3; i++) {
                    point = PwSdk.PwModuleDevice.getPtzGuard(deviceId);
                    if (null != point) {
                        break;
                    }
                }
                if (deviceId != mDeviceId) {
                    return;
                }
                liveDataPtzGuard.postValue(point);
            }
        });
    }

    public void getSharePermission(final int deviceId) {
        ThreadExeUtil.execGlobal("ShareDeviceInfo", new Runnable() {
            @Override
            public void run() {
                int userId = AppClient.getInstance().getUserId();
                PwModShareParamInfo info = PwSdkManager.getInstance().getSharePermissionInfo(userId, deviceId);

                if (ObjectUtil.isNotNull(info)) {
                    liveDataSharePermissionInfo.postValue(info);
                }
            }
        });
    }

    public int getZoomPtz() {
        return zoomPtz;
    }

    public void setZoomPtz(int zoomPtz) {
        this.zoomPtz = zoomPtz;
    }

    public boolean hasPtzPermission(PwDevice dev) {
        if (dev == null) {
            return false;
        }
        int deviceId = dev.getDeviceId();
        if (dev.isShared()) {
            int userId = AppClient.getInstance().getUserId();
            PwModShareParamInfo info = PwSdkManager.getInstance().getSharePermissionInfoFromCache(userId, deviceId);
            if (info == null) {
                return false;
            }
            long sharePermission = info.getPermission();
            if (!PermissionUtil.hasPermission(sharePermission, 4)) {
                return false;
            }
        }
        return dev.isSupportElroTro() || dev.isVer() || dev.isTilt() || dev.isPan();
    }

    /**
     * 初始化，即设备变动时调用
     *
     * @param deviceId  设备ID
     * @param splitMode 是否是分组
     * @return 是否成功
     */
    public boolean initData(final int deviceId, final boolean splitMode) {
        Logger.info("[Play]initData() called with: deviceId = [" + deviceId + "], splitMode = [" + splitMode + "]");
        mLastInitTime = SystemClock.elapsedRealtime();
        mDeviceId = deviceId;
        mDevice = DataRepoDevices.getInstance().getDevice(mDeviceId);
        if (null == mDevice) {
            mDevice = DeviceManager.getDataSource().getDevice(mDeviceId);
        }
        if (mDevice == null) {
            return false;
        }

        AppComConfHelper.checkBusinessBrandAsync(mDevice.getMac());

        // Split mode must be set before changeDeviceAndReset, because that method passes it to
        // definitionHelper and getAlarmZone reads it.
        mSplitMode = splitMode;
        int privacyMaskEnable = BizSpConfig.getPrivacyMask(AppProject.getContext(), deviceId);
        // Privacy mask counts as on only when the stored value is exactly 1. startRealPlay reads
        // the same preference again for each device.
        isPrivacyMaskEnable = (privacyMaskEnable == 1);
        Logger.info("VmPlay [PrivacyMask]initData - deviceId: " + deviceId + " enable: "
                + privacyMaskEnable + " isPrivacyMaskEnable: " + isPrivacyMaskEnable);
        isSupportTfFullState = MkvHelper.checkTfFullStateSupported(mDevice);
        Logger.info("VmPlay [DeviceTfState]initData - isSupportTfFullState: " + isSupportTfFullState);
        changeDeviceAndReset(mDeviceId);
        checkDevIndustrialFreqAsync();
        return true;
    }

    public void initLastStreamTime() {
        // With lastStreamTime at 0, the next stream time more than one second past zero passes the
        // throttle in setCurrentStreamTime.
        lastStreamTime = 0;
    }

    public Boolean isAudioEnabled() {
        // Returns null until setVoiceEnabled has posted a value.
        return (Boolean) mLiveDataVoiceEnable.getValue();
    }

    public boolean isDark(int deviceId) {
        PwDevice dev = DataRepoDevices.getInstance().getDevice(deviceId);
        return isDark(dev);
    }

    public boolean isDeviceStartRealPlayEnabled(int deviceId) {
        PwDevice dev = DataRepoDevices.getInstance().getDevice(deviceId);
        return isDeviceStartRealPlayEnabled(dev);
    }

    public Boolean isPipDisplay() {
        return (Boolean) liveDataPipDisplay.getValue();
    }

    public boolean isPrivacyMaskEnable() {
        return isPrivacyMaskEnable;
    }

    public boolean isPush() {
        return isPush;
    }

    public boolean isSplitMode() {
        return mSplitMode;
    }

    /**
     * Three possible results: null when no security callback has arrived for the device, otherwise
     * the last reported flag.
     */
    public Boolean isStreamSecurity(int deviceId) {
        int index = mStreamSecurity.indexOfKey(deviceId);
        return index >= 0 ? mStreamSecurity.get(deviceId) : null;
    }

    /**
     * True only when the current device reports ability value exactly 1 for the code and
     * DistributedAbilityCache also marks it distributed. With no current device it returns false.
     */
    public boolean isSupportAbility(int code) {
        PwDevice dev = mDevice;
        if (dev == null) {
            return false;
        }
        int abilitySet = dev.isSupportAbility(code);
        boolean isSupport = (1 == abilitySet);
        boolean distributed = DistributedAbilityCache.isAbilityDistributed(code);
        boolean support = isSupport && distributed;
        Logger.info("[VmPlay]isSupportAbility() vasCode = [" + code + "], support=[" + abilitySet
                + "], distributed=[" + distributed + "].");
        return support;
    }

    public boolean isSupportPtzSpeed() {
        return mSupportPtzSpeed;
    }

    public boolean isSupportTfFullState() {
        return isSupportTfFullState;
    }

    public boolean isUseApiV2() {
        return mUseApiV2;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.info("[VmPlay]onCleared() called");
        // Unregisters the cached subscriber, so SDK callbacks stop reaching this view model once
        // it is cleared.
        PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(getMediaSubscriber());
    }

    public void queryUser4gCardSubscribe() {
        // When the Constant product check passes, no subscription query is made and nothing is
        // posted.
        if (Constant.isProductYuanLi("yuanli")) {
            return;
        }
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        Card4gBiz.queryUserCardSubscribe(deviceList, new ICallbackP1<Data4gCardSubscribe>() {
            @Override
            public void onCallback(Data4gCardSubscribe data4gCardSubscribe) {
                Logger.info("VmPlay [4gCardTag] queryUser4gCardSubscribe - Data4gCardSubscribe: "
                        + data4gCardSubscribe);
                liveDataUser4gCardSubscribe.postValue(data4gCardSubscribe);
            }

        });
    }

    public int getPlayType() {
        return 1;
    }

    public void refreshAbilityOrderAsync(PwDevice dev) {
        if (dev == null) {
            Logger.info("[VmPlay]refreshAbilityOrderAsync() dev is null.");
            return;
        }
        final int deviceId = dev.getDeviceId();
        // Shared devices are skipped, so no order is posted and no linkage checks run for them.
        if (dev.isShared()) {
            Logger.info("[VmPlay]refreshAbilityOrderAsync() dev=[" + deviceId + "] is shared.");
            return;
        }
        Logger.info("[VmPlay]refreshAbilityOrderAsync() dev=[" + deviceId + "] begin.");
        // The cached order is posted at once so the UI has a value. The server order replaces it
        // later if the device is still current.
        PwDevOrder devOrder = PwSdkManager.getInstance().getDevOrderFromCache(deviceId);
        liveDataAbilityOrder.postValue(devOrder);
        ThreadExeUtil.execGlobal("RefreshAbilityOrder", new Runnable() {
            @Override
            public void run() {
                PwDevOrder order = PwSdkManager.getInstance().getDevOrderSyncFromServer(
                        dev);
                if (deviceId == mDeviceId) {
                    liveDataAbilityOrder.postValue(order);
                }
                Logger.info("[VmPlay]refreshAbilityOrderAsync dev=[" + deviceId + "]," +
                        "currId=[" + mDeviceId + "],order=[" + order + "].");
                // The linkage ability check runs for every device refreshed here. The dialog check
                // runs only if the device is still current.
                checkElroTroLinkageAbility(order);
                if (deviceId == mDeviceId) {
                    checkShowOpenElroTroLinkageDialog(order);
                }
                checkVideoUnitAbility(order);
            }

            // 检测服务端order
            private void checkElroTroLinkageAbility(PwDevOrder order) {
                // Uses the mDevice field. When the order is not valid and the device supports
                // linkage, it asks the SDK to turn linkage off.
                if (mDevice.getSupportAbilityElroTroLinkage() == 1) {
                    boolean valid = DeviceFuncHelper.isOrderValid(order);
                    boolean orderCancelled = false;
                    if (!valid) {
                        orderCancelled = PwSdkManager.getInstance().closeElroTroLinkageAbility(deviceId);
                    }
                    Logger.info("[VmPlay]checkElroTroLinkageAbility dev=[" + deviceId + "],valid=["
                            + valid + "],closed=[" + orderCancelled + "].");
                }
            }

            // 检测是否需要提示去开通道球联动
            private void checkShowOpenElroTroLinkageDialog(PwDevOrder order) {
                long showTime = BizSpConfig.getElroTroLinkageDialogTime(getApplication(), deviceId);
                Logger.info("[VmPlay]checkShowOpenElroTroLinkageDialog() showTime=["
                        + DateUtils.formatDateTimeMillis(showTime) + "]");
                // A stored time of 0 or less means there is no pending prompt for this device.
                if (showTime <= 0) {
                    return;
                }
                boolean hasOrder = DeviceFuncHelper.hasValidOrder(dev);
                if (hasOrder) {
                    BizSpConfig.setElroTroLinkageDialogTime(getApplication(), deviceId, 0L);
                    Logger.info("[VmPlay]checkShowOpenElroTroLinkageDialog() order valid dialog cancel.");
                } else {
                    // Uses the absolute gap, so a time 2 minutes ahead and one 2 minutes past both
                    // give 120000 ms and a 120 s delayed check. Gaps of 600000 ms or more check at
                    // once.
                    long delta = Math.abs(showTime - System.currentTimeMillis());
                    if (delta < 600000L) {
                        Message msg = Message.obtain();
                        msg.what = MSG_CHECK_OPEN_GUN_BALL_LINKAGE_AFTER_BIND;
                        msg.arg1 = deviceId;
                        mHandler.sendMessageDelayed(msg, delta);
                        Logger.info("[VmPlay]checkShowOpenElroTroLinkageDialog() delay=[" + delta + "ms].");
                    } else {
                        Logger.info("[VmPlay]checkShowOpenElroTroLinkageDialog() now.");
                        checkElroTroLinkageDialogShowAsync(deviceId);
                    }
                }
            }

            private void checkVideoUnitAbility(PwDevOrder order) {
            }
        });
    }

    public void releaseStreamHandler() {
        // Works on a copy of the list, and does not clear it. changePlayDevices clears the list
        // itself after calling this.
        List<Integer> deviceIds = new ArrayList<>(mDeviceList);
        for (int deviceId : deviceIds) {
            releaseStreamHandler(deviceId);
        }
    }

    /**
     * Reads mDeviceId when the task runs, so the periodic timer follows the current device. The
     * cached SDK state, or the MKV-stored state if none, is posted first; then a live read updates
     * the MKV store, posts and refreshes the device item.
     */
    public void requestDevicePowerStateAsync() {
        ThreadExeUtil.execGlobal("GetPtzGuard", new Runnable() {
            @Override
            public void run() {
                PwModLowPowerState data = PwSdkManager.getInstance().getDevicePowerStateForCache(mDeviceId);
                if (data == null) {
                    PwModLowPowerState jsonBattery = MkvHelper.getDevBatteryConfig(mDeviceId);
                    data = jsonBattery != null ? jsonBattery : data;
                    Logger.info("VmPlay requestDevicePowerStateAsync - mkv jsonBattery PwModLowPowerState : " + data);
                }
                if (data != null) {
                    liveDataPowerState.postValue(data);
                }

                PwModLowPowerState dataNew = PwSdkManager.getInstance().getDevicePowerState(mDeviceId);
                if (dataNew != null) {
                    MkvHelper.setDevBatteryConfig(mDeviceId, dataNew);
                    liveDataPowerState.postValue(dataNew);
                    DataRepoDevices.getInstance().notifyRefreshDeviceItem(mDeviceId, "VmPlay requestDevicePowerStateAsync");
                }
            }
        });
    }

    public void requestDeviceTfStateAsync(PwDevice dev) {
        if (null == dev) {
            return;
        }
        Logger.info("VmPlay[DeviceTfState]requestDeviceTfStateAsync, deviceId: " + dev.getDeviceId()
                + ", getDeviceName: " + dev.getDeviceName());
        ThreadExeUtil.execGlobal("requestDeviceTfStateAsync", new Runnable() {
            @Override
            public void run() {
                // The state is wrapped with the device id so observers can tell which device it is
                // for. A null state posts nothing.
                PwModTfState pw = PwSdkManager.getInstance().getDeviceTfStateWithCache(dev, false);
                if (null != pw) {
                    liveDataTfState.postValue(new PwModDevGenericsData<>(dev.getDeviceId(), pw));
                }
            }
        });
    }

    public void requestGetLightWAsync(final int deviceId) {
        ThreadExeUtil.execGlobal("GetLightW", new Runnable() {
            @Override
            public void run() {
                // The fetched state is posted and written to the local settings cache, so later
                // reads of that cache match the device.
                PwModLedState ledState = DeviceLedHelper.getLedState(deviceId);
                VmPlay.this.ledState.postValue(ledState);
                //同步覆盖本地缓存数据
                DataRepoDeviceSetting.getInstance().updateLenState(deviceId, ledState);
            }
        });
    }

    public void requestGetNewZoomLevelAsync(final int deviceId, final PwDevice device) {
        if (device == null) {
            return;
        }
        // Only devices with 10x or 20x physical zoom are read.
        if (!device.isSupportTenPhysicZoom() && !device.isSupportTwentyPhysicZoom()) {
            return;
        }
        ThreadExeUtil.execGlobal("GetNewZoomLevel", new Runnable() {
            @Override
            public void run() {
                int multiZoom = -1;
                // Up to three reads, stopping early when one is positive or the device is offline.
                // For example, an offline device makes one read, which gives one post of that
                // value and no cache entry unless it is positive.
                for (int i = 0; i < 3; i++) {
                    multiZoom = PwSdk.PwModuleDevice.getNewZoomLevel(deviceId);
                    if (multiZoom > 0 || !device.isOnline()) {
                        break;
                    }
                }
                if (multiZoom > 0) {
                    mMultiLensZoomMap.put(deviceId, multiZoom);
                }
                // The value is posted for the current device even when no positive level was read.
                // With -1 or 0 the observer can tell the read failed.
                if (deviceId == mDeviceId) {
                    liveDataMultiLensZoom.postValue(new PwMultiLensZoom(deviceId, multiZoom));
                }
            }

        });
    }

    /**
     * Looks up the task class for the code and creates it by reflection with (Integer code,
     * Integer deviceId, ObservableValue). It returns null if there is no class or the instance is
     * not Callable, and otherwise returns the running future or a newly submitted one.
     */
    public synchronized Future requestGetTask(int vasCode) {
        Class clazz = TaskRegistry.getTaskClass(vasCode);
        if (null == clazz) {
            return null;
        }
        Object obj = ReflectUtil.newInstance(clazz,
                new Class[]{Integer.class, Integer.class, ObservableValue.class},
                new Object[]{vasCode, mDeviceId, mapLiveData.get(vasCode)});
        if (!(obj instanceof Callable)) {
            return null;
        }
        Future future = deviceTask.get(vasCode);
        // 同一任务未结束时不重复提交
        if ((null == future) || (future.isDone())) {
            // Synchronized, so two callers cannot both see an empty or finished slot and submit
            // the same code twice.
            future = ThreadExeUtil.execGlobal(PREFIX_THREAD + vasCode, (Callable) obj);
            deviceTask.put(vasCode, future);
        }
        return future;
    }

    public void requestLensLinkagePtzMoveAsync(final int deviceId, final PtzPositionTarget ptz) {
        if (ptz == null) {
            return;
        }
        ThreadExeUtil.execGlobal("LensLinkagePtzMove", new Runnable() {
            @Override
            public void run() {
                PwSdk.PwModuleDevice.lensLinkagePtzMove(deviceId, ptz);
            }
        });
    }

    public void requestLinkageState(final int deviceId) {
        ThreadExeUtil.execGlobal("GetLinkageState", new Runnable() {
            @Override
            public void run() {
                int linkageState = -1;

                // The API choice was set in changeDeviceAndReset. Version 2 takes the track state
                // for type 0 and the linkage state for type 1. Any other type, or a failed call,
                // leaves -1.
                if (mUseApiV2) {
                    ResponseObject linkageStateObj = PwSdkManager.getInstance().getAlarmTrackTypeState(deviceId);
                    if (linkageStateObj != null && linkageStateObj.isSuc()) {
                        AlarmTrackTypeState alarmTrackTypeState = (AlarmTrackTypeState) linkageStateObj.getResponseObject0();
                        int alarmTrackType = alarmTrackTypeState.getAlarmTrackType();
                        if (alarmTrackType == 0) {
                            linkageState = alarmTrackTypeState.getAlarmTrack();
                        } else if (alarmTrackType == 1) {
                            linkageState = alarmTrackTypeState.getAlarmLinkage();
                        }
                        mAutoCalibrate = alarmTrackTypeState.getAutoCalibrate();
                    }
                } else {
                    ResponseObject linkageStateObj = PwSdkManager.getInstance().getAlarmLinkageState(deviceId);
                    if (linkageStateObj != null && linkageStateObj.isSuc()) {
                        AlarmLinkageState alarmLinkageState = (AlarmLinkageState) linkageStateObj.getResponseObject0();
                        // The older API also gives the mono PTZ screen and the auto-calibration
                        // value, which the getters expose to the UI.
                        mMonoPtzScreen = alarmLinkageState.getMonoElroTroPtzScreen();
                        linkageState = alarmLinkageState.getAlarmLinkageState();
                        mAutoCalibrate = alarmLinkageState.getAutoCalibration();
                    }
                }
                Logger.info("VmPlay [elroTroTraceLinkage]requestLinkageState - state: " + linkageState + " mUseApiV2: " + mUseApiV2);
                // A state of -1 from a failed read also enters this branch, so the rewrite below
                // can run even when reading failed.
                if (linkageState != 0) {
                    if (null != mDevice && mDevice.isSupportElroTro()) {
                        boolean isXiaodanSeries = TextUtils.equals("3", MkvHelper.getBusinessBrandSeries(mDevice.getMac()));
                        String deviceFirmwarePureVersionFromCache = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                        boolean greaterThan800 = BizFirmware.isGtFirmwareVersion(deviceFirmwarePureVersionFromCache, "7.03.28.p7");
                        boolean isPurchaseLinkage = DeviceFuncHelper.hasValidOrder(mDevice);
                        boolean linkageAbility = isSupportAbility(3);
                        Logger.info("VmPlay [elroTroTraceLinkage]requestLinkageState - isPurchaseLinkage: " + isPurchaseLinkage
                                + " xiaodanSeries: " + isXiaodanSeries + " fw: " + deviceFirmwarePureVersionFromCache + " mUseApiV2: "
                                + mUseApiV2 + " isPurchaseLinkage: " + isPurchaseLinkage + " linkageAbility: " + linkageAbility);
                        // The rewrite applies only when all of these hold: business series "3",
                        // firmware not above the given version, ability 3 supported, and no valid
                        // order.
                        if (isXiaodanSeries && !greaterThan800 && linkageAbility && !isPurchaseLinkage) {
                            AlarmTrackTypeState alarmTrackTypeState = new AlarmTrackTypeState();
                            int autoCalibrate = 2;
                            alarmTrackTypeState.setAutoCalibrate(autoCalibrate);
                            alarmTrackTypeState.setAlarmTrackType(0);
                            alarmTrackTypeState.setAlarmTrack(0);
                            // 当前选中状态
                            alarmTrackTypeState.setAutoCalibrate(mAutoCalibrate);
                            int setAlarmTrackTypeState = PwSdkManager.getInstance().setAlarmTrackTypeState(deviceId, alarmTrackTypeState);
                            Logger.info("VmPlay [elroTroTraceLinkage]requestLinkageState - setAlarmTrackTypeState: " + setAlarmTrackTypeState);
                            // On success 0 is posted and the read state is not. If the write
                            // fails, the read state is posted below.
                            if (setAlarmTrackTypeState == 0) {
                                DataRepoDevices.getInstance().liveDataLinkageState.postValue(0);
                                return;
                            }
                        }
                    }
                }
                DataRepoDevices.getInstance().liveDataLinkageState.postValue(linkageState);
            }
        });
    }

    public void requestTrace(final int deviceId) {
        ThreadExeUtil.execGlobal("GetPtz", new Runnable() {
            @Override
            public void run() {

                Boolean data = PwSdkManager.getInstance().getDeviceTrackStateData(deviceId);
                Logger.info("[VmPlay]requestTracking dev=[" + deviceId + "], enabled=[" + data + "].");
                // A null result means the read failed, and nothing is posted, so the last value
                // stays.
                if (data == null) { // 报错就不设了
                    return;
                }
                if (deviceId == mDeviceId) {
                    isMoveTraceEnable.postValue(data);
                }
            }
        });
    }

    /**
     * Blocks on the SDK call, so it must not run on the main thread. setMultiLensZoomAsync wraps
     * it in a worker task.
     */
    public boolean sendSetNewZoomLevel(int deviceId, int zoomLevel) {
        boolean ret = PwSdk.PwModuleDevice.setNewZoomLevel(deviceId, zoomLevel);
        Logger.info("VmPlay onUserSetMultiLensZoom setNewZoomLevel deviceId: " + deviceId + ", zoom: " + zoomLevel + ", ret: " + ret);
        if (ret) {
            mMultiLensZoomMap.put(deviceId, zoomLevel);
            if (deviceId == mDeviceId) {
                liveDataMultiLensZoom.postValue(new PwMultiLensZoom(deviceId, zoomLevel));
            }
        }
        return ret;

    }

    public boolean sendSetZoomLevel(int zoomLevel) {
        // Sends the level to mDeviceId, not to a passed device. The caller's thread blocks until
        // the SDK returns.
        return PwSdk.PwModuleDevice.setZoomLevel(mDeviceId, zoomLevel);
    }

    public void setAudioEnabled(boolean enabled) {
        Logger.debug("setAudioEnabled() called with: enabled = [" + enabled + "], deviceId=" + mDeviceId);
        PwSdk.PwModuleMedia.setAudioEnable(mDeviceId, enabled);

    }

    public void setCurrentPreviewModeLand(int previewMode) {
        Logger.info("[VmPlay]setCurrentPreviewModeLand() previewMode = [" + previewMode + "]");
        // Both orientations share mPreviewMode, so it holds whichever mode was set last. The maps
        // keep the value per orientation and per device.
        mPreviewMode = previewMode;
        mPreviewModeLandMap.put(mDeviceId, previewMode);
        liveDataPreviewModeLand.postValue(previewMode);
    }

    public void setCurrentPreviewModeVer(int previewMode) {
        Logger.info("[VmPlay]setCurrentPreviewModeVer() previewMode = [" + previewMode + "]");
        mPreviewMode = previewMode;
        mPreviewModeVerMap.put(mDeviceId, previewMode);
        liveDataPreviewModeVer.postValue(previewMode);
    }

    public void setCurrentStreamTime(int devId, long time, boolean correctTime) {

        String strTime = TimeFormatter.formatMillisSimple(time);
        // Throttles updates. With a last time of 10000, 10800 is dropped and 11000 is accepted.
        // Because the gap is absolute, a jump back of more than a second is also accepted.
        if (Math.abs(time - lastStreamTime) < 1000) {
            return;
        }
        if (strTime.startsWith(INVALID_TIME_YEAR) || strTime.startsWith(INVALID_TIME_YEAR1)) {
            Logger.error("VmPlay setCurrentStreamTime- is invalid format=" + strTime);
            return;
        }
        setLastStreamTime(time);
        mLiveDataStreamTime.postValue(time);

        // A frame time older than PlayerConfig.STREAM_DELAY_MS records a stream delay once. The
        // flag blocks repeats until the next first frame.
        if (System.currentTimeMillis() - time > PlayerConfig.STREAM_DELAY_MS && !mStreamDelayEventRecorded) {
            mStreamDelayEventRecorded = true;
            CrashLogCleaner.recordStreamDelay(AppProject.getContext(), devId);
        }
    }

    public void setDevPtzSpeed(int deviceId, int ptzIndex, int speed) {
        ptzSpeedExecFuture = ThreadExeUtil.execFuture("setDevPtzSpeed", new Runnable() {
            @Override
            public void run() {
                PwDeviceMotorSpeed motorSpeed = new PwDeviceMotorSpeed();
                motorSpeed.setDeviceId(deviceId);
                motorSpeed.setUserId(AppClient.getInstance().getUserId());
                motorSpeed.setDevType(ptzIndex == 0 ? 0 : 1);// 0是球, 1是枪

                // UI speed 3 maps to device speed 1, 2 to 3, and any other value to 5. For
                // example, speed 2 with ptzIndex 1 sets gun speed 3 and device type 1.
                if (speed == 3) {
                    if (ptzIndex == 0) {
                        motorSpeed.setBallSpeed(1);
                    } else {
                        motorSpeed.setGunSpeed(1);
                    }
                } else if (speed == 2) {
                    if (ptzIndex == 0) {
                        motorSpeed.setBallSpeed(3);
                    } else {
                        motorSpeed.setGunSpeed(3);
                    }
                } else {
                    if (ptzIndex == 0) {
                        motorSpeed.setBallSpeed(5);
                    } else {
                        motorSpeed.setGunSpeed(5);
                    }
                }

                boolean ret = PwSdk.PwModuleDevice.setDeviceMotorSpeed(deviceId, motorSpeed);
                Logger.info("VmPlay:setDevPtzSpeed setDeviceMotorSpeed deviceId: " + deviceId + " ptzIndex: "
                        + ptzIndex + " speed: " + speed + " ret: " + ret + "\n motorSpeed param: " + motorSpeed);
                // On success the request object itself is posted, so the observer sees the speed
                // values just sent. Null is posted on failure.
                if (ret) {
                    liveDataSetPtzSpeed.postEvent(motorSpeed);
                } else {
                    liveDataSetPtzSpeed.postEvent(null);
                }
            }
        });

    }

    public void setLastStreamTime(long lastStreamTime) {
        this.lastStreamTime = lastStreamTime;
    }

    public LiveData setMultiLensZoomAsync(final int deviceId, final int zoomLevel) {
        Logger.info("[VmPlay]setMultiLensZoomAsync() dev = [" + deviceId + "], value = [" + zoomLevel + "]");
        // Each call returns a new LiveData that later receives the boolean result of
        // sendSetNewZoomLevel.
        MutableLiveData liveData = new MutableLiveData();
        ThreadExeUtil.execGlobal("onUserSetMultiLensZoom", new Runnable() {
            @Override
            public void run() {
                boolean result = sendSetNewZoomLevel(deviceId, zoomLevel);
                liveData.postValue(result);
            }
        });
        return liveData;
    }

    public void setPipDisplay(boolean pipDisplay) {
        // Stored per device, but only the posted value is read back, through isPipDisplay.
        mPipDisplay.put(mDeviceId, pipDisplay);
        liveDataPipDisplay.postValue(pipDisplay);
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    public boolean isDark(PwDevice dev) {
        if (dev == null) {
            return false;
        }
        // True exactly when the device reports isVer. A null device gives false.
        return dev.isVer();
    }

    public boolean isDeviceStartRealPlayEnabled(PwDevice dev) {
        boolean enabled = false;
        if (dev == null) {
            Logger.infoFormat("%s:isDeviceStartStreamEnabled: device is null.", "VmPlay");
            return enabled;
        }
        // A device cached as offline is checked again with the device manager, and the result is
        // written back into the shared device object.
        if (!dev.isOnline()) {
            boolean online = DeviceManager.getDataSource().isOnline(dev.getDeviceId());
            dev.setOnline(online);
        }
        if (!dev.isOnline()) {
            return enabled;
        }
        // Devices that report isDifServer are never started, even when online.
        if (dev.isDifServer()) {

            return enabled;
        }
        enabled = true;
        return enabled;
    }

    private void releaseStreamHandler(final int deviceId) {
        PlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // Runs on PlayManager's work thread, and releases only players in state 1 or 0.
                // Other states are left alone.
                if (PlayManager.getInstance().getPlayerState(deviceId) == 1
                        || PlayManager.getInstance().getPlayerState(deviceId) == 0) {
                    PlayManager.getInstance().release(deviceId);
                }
            }
        });
    }

    private void stopRealPlay(final int deviceId) {
        PlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // Only players in state 1 are closed. Others are skipped.
                if (PlayManager.getInstance().getPlayerState(deviceId) == 1) {
                    PlayManager.getInstance().closePlay(deviceId);
                }
            }
        });
    }

    private void startRealPlay(final int deviceId, final int definition) {
        // Both checks run on the calling thread. An offline device or one with privacy mask 1 is
        // skipped without touching the player.
        if (!isDeviceStartRealPlayEnabled(deviceId)) {
            Logger.infoFormat("%s:startStream: (%d) not enabled.", "VmPlay", deviceId);
            return;
        }

        int privacyMaskEnable = BizSpConfig.getPrivacyMask(AppProject.getContext(), deviceId);
        boolean privacyMask = (privacyMaskEnable == 1);
        Logger.info("VmPlay [PrivacyMask]startRealPlay - deviceId: " + deviceId + " enable: "
                + privacyMaskEnable + " privacyMaskEnable: " + privacyMask);
        if (privacyMask) {
            Logger.info("VmPlay startRealPlay isPrivacyMask=true, not enable play");
            return;
        }

        PlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // Devices other than the current one are started muted. The current device gets
                // its saved voice flag, and a ready check is queued before playback starts.
                if (deviceId != mDeviceId) { //分组直接关闭声音
                    PwSdk.PwModuleMedia.setAudioEnable(deviceId, false);
                } else {
                    PwSdk.PwModuleMedia.setAudioEnable(deviceId, mVoiceEnabled.get(deviceId, true));
                    //数据流超时解码校验
                    Message msg = Message.obtain();
                    msg.what = MSG_STREAM_READY_CHECK;
                    msg.arg1 = deviceId;
                    mHandler.sendMessageDelayed(msg, 15000);
                }
                PlayManager.getInstance().startPlayChannel(deviceId, definition);
            }
        });
    }

    public void setupStreamHandler() {
        List<Integer> deviceIds = new ArrayList<>(mDeviceList);
        for (int deviceId : deviceIds) {
            setupStreamHandler(deviceId);
        }
    }

    private void setupStreamHandler(final int deviceId) {
        PlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                int decodeType = BizSpConfig.getVideoDecodeType(getApplication());
                int selectUI = -1;
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                // The UI option stays -1 unless the lens type is 12 and
                // DevicePlayBiz.isDisplayUnitUi2 agrees, in which case it is 11. The decode type
                // comes from app preferences.
                boolean b = device != null && device.getDeviceLensType() == 12
                        && DevicePlayBiz.isDisplayUnitUi2(getApplication(), device);
                if (b) {
                    selectUI = 11;
                }
                PlayManager.getInstance().setup(deviceId, decodeType, selectUI);
            }
        });
    }

    private boolean isCurrentTypeSupportSplitMode() {
        // Always true, so setupStreamHandler(deviceId, enterGroup) decides by enterGroup alone.
        return true;
    }

    /**
     * Alarm schedule mode from getTimeInterval: 0 while the read runs, -1 when it returned null,
     * otherwise the device's mode. A worker thread writes it.
     */
    public int mAlarmInterval;

    public ObservableValue splitModeSetEvent() {
        return mLiveDataSplitMode;
    }

    public void setSplitMode(boolean splitMode, boolean customClose) {
        // Also updates definitionHelper. Observers get customClose as a flag alongside the new
        // mode.
        mSplitMode = splitMode;
        definitionHelper.setSplitMode(splitMode);
        mLiveDataSplitMode.postWithFlag(splitMode, customClose);
    }

    public void setVoiceEnabled(boolean enabled) {
        // The flag is stored for the current device before it is sent, so changeDeviceAndReset and
        // startRealPlay can restore it.
        mVoiceEnabled.put(mDeviceId, enabled);
        setAudioEnabled(enabled);
        mLiveDataVoiceEnable.postValue(enabled);
    }

    /**************************************播放流程*******************************************/

    public void startPlay() {
        // The last stream time is cleared first, so the new stream's first valid time is not
        // dropped by the one-second throttle.
        initLastStreamTime();
        startRealPlay();
    }

    public void stopPlay() {
        Logger.info("VmPlay:stopPlay() stop real play");
        stopRealPlay();
        // The stream state is reported with value 11 through DataRepoPlay after the stops are
        // handed to PlayManager's work thread.
        DataRepoPlay.getInstance().notifyStreamState(11);
    }

    public void setupStreamHandler(final int deviceId, final boolean enterGroup) {
        List<Integer> deviceIds = new ArrayList<>();
        // With enterGroup the group's ids are added, otherwise the one device id. For example, a
        // group holding 5 and 6 adds both.
        if (isCurrentTypeSupportSplitMode() && enterGroup) {
            List<Integer> groupDeviceList = getGroupDeviceList(deviceId);
            deviceIds.addAll(groupDeviceList);
        } else {
            deviceIds.add(deviceId);
        }
        // Ids are appended without clearing the list, and then every listed id is set up,
        // including any that were already there.
        mDeviceList.addAll(deviceIds);

        setupStreamHandler();
    }

    public ObservableValue streamBpsEvent() {
        return mStreamBps;
    }

    public ObservableValue streamSecurityEvent() {
        return mLiveDataStreamSecurity;
    }

}
