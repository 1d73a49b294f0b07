/*
 * Drives one device's video through the SDK player manager in three modes kept in playState: live
 * play (1), TF-card playback (10) and cloud or time-scale playback (11). Every start method first
 * stops a running play of a different type, returns if already started, then marks started,
 * records the play type and stream state, calls the SDK and resets lastStartTime, startWallTime
 * and frameCount. Live and TF starts post a retry runnable on the handler eight seconds later; if
 * fewer than five frames have arrived and the stream is still open, it restarts that stream and
 * posts itself again. The public on... methods and incrementFrameCount update stream state, stream
 * time and the frame counter that this retry check reads.
 */
package app.play;

import config.PlayerConfig;
import appcontext.AppContextHolder;
import app.date.DateUtils;
import app.date.TimeFormatter;
import logging.Logger;
import app.storage.CrashLogCleaner;
import app.storage.FilePaths;
import app.tracking.CounterState;
import app.tracking.FlagTrackedValue;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.statistic.PwStatisticManager;
import com.pw.sdk.android.statistic.PwStatisticReporter;
import com.pw.sdk.android.stream.PwStreamHandler;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModMultiZoomInfo;
import com.pw.sdk.core.model.PwModPwTime;

import java.util.ArrayList;
import java.util.List;

public class DevicePlayer {

    /**
     * Milliseconds; used both as the post delay for the retry runnable and as the minimum time
     * since lastStartTime before that runnable may act.
     */
    private static final long RETRY_START_PLAY_DELAY = 8000;
    /**
     * Static, so shared by every DevicePlayer instance; set by startTfPlayback and
     * setTfPlaybackSpeed2, reset to 1 by stopTfPlayback2, and reused by restartTfPlayback and
     * resumePlay2.
     */
    private static float playSpeed = 1;
    /**
     * Static TF start time from the last startTfPlayback; restartTfPlayback restarts from this
     * point, not from the latest stream time.
     */
    private static long tfPlayTime;
    private final int deviceId;
    // 播放类型：1 实时播放，10 TF回放，11 云回放
    private final CounterState playState = new CounterState();
    private final Handler handler;
    private final PwStreamHandler streamHandler;
    /**
     * Width and height per channel 0 to 5, filled by onFrameSizeChanged.
     */
    private final int[][] frameSizes = new int[6][2];
    // 流状态：1 开始，4 就绪，11 停止
    private final FlagTrackedValue streamState = new FlagTrackedValue();
    /**
     * Taken only in stopRealPlay, so two concurrent stopRealPlay calls cannot both read started as
     * true and capture thumbnails twice.
     */
    private final Object lock = new Object();
    PwDevice device;
    /**
     * Read from the device's firmware ability in the constructor; passed to the SDK start call and
     * used by the retry runnable to choose a definition.
     */
    boolean funChnDefinition;
    /**
     * Definition last asked of a live start; startRealPlay sets it and restartRealPlay updates it,
     * raising an event when it changes.
     */
    int decidedDefinition = 0;
    /**
     * Passed as the first definition argument to the SDK startPlay, next to the per-call
     * definition.
     */
    int definition = 0;
    private volatile boolean playerCreated;
    private volatile boolean started = false;
    /**
     * Monotonic time of the last start or restart, so the retry age check is not affected by
     * wall-clock changes.
     */
    private volatile long lastStartTime;
    private Runnable retryRunnable;
    /**
     * Reset to zero by each start and restart; the retry runnable treats five or more frames as a
     * healthy stream.
     */
    private long frameCount = 0;
    /**
     * Wall-clock start time used to measure loading time in onStreamReady; zero means no start
     * yet, which skips the loading-timeout check.
     */
    private long startWallTime = 0;
    /**
     * Keeps the stream-delay record to at most one per ready stream; onStreamReady clears it.
     */
    private volatile boolean delayAlerted;
    /**
     * Set by each startRealPlay; the retry uses definition 0 when this is true and the per-channel
     * rule does not apply.
     */
    private boolean forceMainStream = false;

    private boolean pendingFlag;
    private Context context;
    /**
     * Last valid stream time accepted by onGetStreamTime for live or TF play; pausePlay2 copies
     * it.
     */
    private volatile long streamTime = 0;
    // 暂停时，记下当前流时间，恢复时从streamTime继续播放
    private volatile long pausedStreamTime = 0;


    /**
     * The device is looked up once here and may be null; funChnDefinition then stays false and
     * later code checks device before use.
     */
    public DevicePlayer(int deviceId, Handler handler) {
        Logger.info("[DevicePlayer]DevicePlayer: " + deviceId + " new Instance@" + Integer.toHexString(hashCode()));
        this.context = AppContextHolder.getContext();
        this.deviceId = deviceId;
        this.handler = handler;
        this.streamHandler = new PwStreamHandler(deviceId);
        PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
        this.device = device;
        if (device != null) {
            funChnDefinition = BizFirmwareAbility.isFunChnDefinition(device);
            Logger.info("DevicePlayer [Definition]DevicePlayer - device: " + device.getMac() + " isFunChnDefinition: " + funChnDefinition);
        }
    }

    private void notifyEvent(int deviceId, int arg1, int arg2) {
        // Forwards to the SDK's native callback with a fixed event id; restartRealPlay uses it to
        // announce a new definition, passing it as both arguments.
        PwSdk.getCbNative().onEvent(50000001, deviceId, arg1, arg2);
    }

    private void postDelayedTask(long delayTime, Runnable r) {
        // Without a handler no retry is ever scheduled and the call does nothing.
        if (handler == null) {
            return;
        }

        // Wrapped so a failing task is logged instead of escaping to the handler's thread.
        handler.postDelayed(new DelayedRunnable(r), delayTime);
    }

    /**
     * Run before each live or TF start and restart; reapplies the saved full-time-zoom grade to
     * the device, and does nothing for devices without that zoom, with no saved grade, or with no
     * saved zoom info.
     */
    private void presetZoomSensor(final int deviceId, PwDevice info) {
        if (info == null) {
            Logger.warn("[DevicePlayer]" + "preSetFullTimeZoomSensor() cancel, dev = [" + deviceId + "] info is null.");
            return;
        }

        // 只有全时变焦才会设置门限
        if (info.isSupportIpcFullTimeZoom()) {
            final int lastGrade = BizSpConfig.getDeviceFullTimeZoomGrade(context, deviceId);
            if (lastGrade <= 0) {
                Logger.info("[DevicePlayer]" + "preSetFullTimeZoomSensor() cancel, dev = [" + deviceId + "] lastGrade = [" + lastGrade + "].");
                return;
            }

            PwModMultiZoomInfo zoomInfo = BizSpConfig.getDeviceMultiZoomInfo(context, deviceId);
            if (zoomInfo == null) {
                Logger.warn("[DevicePlayer]" + "preSetFullTimeZoomSensor() dev=[" + deviceId + "] lastZoomGrade=[" + lastGrade + "], IpcFullTimeZoom zoom info is null.");
                return;
            }

            // 将启动时已获取的本地记录生效
            int zoomSensor = lastGrade >= zoomInfo.getSwitchGrade() ? 1 : 0;
            Object response = PwSdkManager.getInstance().setIpcSwitchZoomSensor(deviceId, zoomSensor);
            Logger.info("[DevicePlayer]" + "preSetFullTimeZoomSensor() dev = [" + deviceId + "] setZoomSensor = [" + zoomSensor + "] response = [" + response + "].");
        }
    }

    /**
     * Called from the retry runnable; gives up if the stream is stopped, the play type is no
     * longer TF, or play has been stopped, otherwise stops and restarts TF playback at the stored
     * time and speed.
     */
    private void restartTfPlayback() {
        Logger.info("[DevicePlayer]" + "restartTfPlayback: dev=[" + deviceId + "]," + "playType=[" + getPlayType() + "].");
        final int stream = streamState.getCurrent();
        if (stream == 11) {
            Logger.info("[DevicePlayer]" + "restartTfPlayback: dev=" + deviceId + ",stream=[" + stream + "]retry cancel.");
            return;
        }

        final int current = getPlayType();
        if (current != 10) {
            Logger.info("[DevicePlayer]" + "restartTfPlayback: dev=[" + deviceId + "]," + "playType=[" + current + "]retry cancel.");
            return;
        }

        if (!started) {
            Logger.info("[DevicePlayer]" + "restartTfPlayback: dev=[" + deviceId + "] already stopped.");
            return;
        }

        Logger.info("[DevicePlayer]" + "restartTfPlayback begin dev=" + deviceId);
        // Marks the stream as starting again, not stopped, so the next retry check does not cancel
        // itself.
        streamState.setValue(1);
        PwSdkPlayerManager.getInstance().stopTfPlayback(deviceId, false);

        presetZoomSensor(deviceId, device);

        // Blocks the calling thread for 100 ms between the stop and the new start.
        ThreadExeUtil.sleep(100);
        PwSdkPlayerManager.getInstance().startTfPlayback(deviceId, tfPlayTime, playSpeed);
        lastStartTime = SystemClock.elapsedRealtime();
        frameCount = 0;
        Logger.info("[DevicePlayer]" + "restartTfPlayback end dev=" + deviceId);
        // Reposts the same runnable, so retries repeat every eight seconds until frames arrive,
        // the stream stops or play ends.
        postDelayedTask(RETRY_START_PLAY_DELAY, getRetryStartPlayRunnable());
    }

    private void setPlayState(int state) {
        playState.setValue(state);
    }

    /**
     * Stops the current play through stopPlay2, which dispatches on the old type, only when one is
     * started and of another type. Example: live is running and startTfPlayback is called, so
     * stopRealPlay runs and the TF start then finds started false. With the same type nothing
     * happens and the caller's started check returns early.
     */
    private void stopPlayIfTypeChanged(int newType) {
        int current = getPlayType();
        if (current == newType) {
            return;
        }

        if (!started) {
            // 当前并未play
            return;
        }

        // 此处是不同的playType,切换，把之前的stop掉
        stopPlay2();
    }

    private String formatStreamTime(long streamTime) {
        return DateUtils.formatDateTimeMillis(streamTime);
    }

    /**
     * Decides by the year prefix of the formatted text; onGetStreamTime drops such times before
     * storing them.
     */
    public static boolean isInvalidTime(long time) {
        String s = TimeFormatter.formatMillisLong(time);
        return s.startsWith("1970") || s.startsWith("2017");
    }

    /**
     * Saves the current stream time before pausing so resumePlay2 can return to it.
     */
    public void pausePlay2() {
        // 暂停：先记录当前流时间，再暂停流
        this.pausedStreamTime = this.streamTime;
        PwSdkPlayerManager.getInstance().pausePlay(deviceId);
        String stringStreamTime = DateUtils.formatDateTimeMillis(pausedStreamTime);
        int current = getPlayType();
        Logger.info("[DevicePlayer]" + "pausePlay() type=[" + current + "], stream time=[" + stringStreamTime + "].");
        if (current == 10) {
            // Clearing started is needed because resumePlay2 restarts TF through startTfPlayback,
            // which returns early while started is true.
            this.started = false;
            PwSdkPlayerManager.getInstance().stopTfPlayback(deviceId, true);
        }
    }

    /**
     * Invoked by the retry runnable with the chosen definition; gives up if the stream is stopped,
     * the type is not live, or play has been stopped, otherwise stops and restarts live play and
     * reposts the retry.
     */
    public void restartRealPlay(int definition) {
        final int stream = streamState.getCurrent();
        int playType = getPlayType();
        Logger.info("[DevicePlayer][Definition][mediaStartPlay]restartRealPlay - mDeviceId: " + deviceId + " isFunChnDefinition: " + funChnDefinition + " definition: " + definition + " decideDefinition: " + decidedDefinition + " mStarted: " + started + " streamState: " + stream + " playType: " + playType);
        // 流已停止，不再重试
        if (stream == 11) {
            Logger.warn("[DevicePlayer][Definition][mediaStartPlay]restartRealPlay - mDeviceId: " + deviceId + " streamState == WorkFlowStream.STATE_STOP");
            return;
        }

        // 当前播放模式与重试模块不一致
        if (playType != 1) {
            Logger.warn("[DevicePlayer][Definition][mediaStartPlay]restartRealPlay - mDeviceId: " + deviceId + " playType != WorkFlowPlay.STATE_PLAY_REAL");
            return;
        }

        // 未处于启动状态，不再重试
        if (!started) {
            Logger.warn("[DevicePlayer][Definition][mediaStartPlay]restartRealPlay - mDeviceId: " + deviceId + " mStarted is false");
            return;
        }

        // Puts the stream back to starting before the restart so later retry checks still proceed.
        streamState.setValue(1);

        PwSdkPlayerManager.getInstance().stopPlay(deviceId);

        presetZoomSensor(deviceId, device);

        PwSdkPlayerManager.getInstance().startPlay(deviceId, this.definition, definition, funChnDefinition, true, DataRepoGroup.getInstance().isGroupPlayMode());

        // Example: decided definition 1 and a retry with 0 sets it to 0 and raises the event with
        // 0 and 0; a retry with 1 raises nothing.
        if (definition != decidedDefinition) {
            decidedDefinition = definition;

            notifyEvent(deviceId, definition, definition);
        }

        lastStartTime = SystemClock.elapsedRealtime();
        frameCount = 0;
        // 8秒，继续重查
        postDelayedTask(RETRY_START_PLAY_DELAY, getRetryStartPlayRunnable());
    }

    /**
     * For TF the media cache is cleared and playback starts again from pausedStreamTime, since
     * pausePlay2 stopped it; other types are resumed in the SDK.
     */
    public void resumePlay2() {
        String stringStreamTime = DateUtils.formatDateTimeMillis(pausedStreamTime);
        int current = getPlayType();
        Logger.info("[DevicePlayer]" + "resumePlay() type=[" + current + "], stream time=[" + stringStreamTime + "].");
        if (current == 10) {
            PwSdk.PwModuleMedia.clearMediaCache(deviceId);
            // 从暂停的流时间继续播放
            startTfPlayback(pausedStreamTime, playSpeed);
        } else {
            // -1 is sent when the play type is neither 1 nor 11.
            int playMode = -1;
            switch (current) {
                case 1:
                    playMode = 0;
                    break;
                case 11:
                    playMode = 2;
                    break;
            }
            PwSdkPlayerManager.getInstance().resumePlay(deviceId, playMode);
        }
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setDecidedDefinition(int def) {
        this.decidedDefinition = def;
    }

    public void setFunChnDefinition(boolean funChnDefinition) {
        this.funChnDefinition = funChnDefinition;
    }

    public void setDelayAlerted(boolean delayAlerted) {
        this.delayAlerted = delayAlerted;
    }

    public void setRotation(int rotation) {
        PwSdk.PwModuleMedia.setStreamRotation(deviceId, rotation);
    }

    public void setPendingFlag(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }

    public boolean setTfPlaybackSpeed2(float speed) {
        Logger.info("[DevicePlayer]" + "setTfPlaybackSpeed: dev=[" + deviceId + "], playSpeed=[" + speed + "].");
        // Stored even when the SDK call returns false, so later restarts and resumes use this
        // speed.
        playSpeed = speed;
        return PwSdkPlayerManager.getInstance().setTfPlaybackSpeed(deviceId, speed);
    }

    /**
     * The deviceId argument, not the field, goes to the SDK; true selects SDK mode 0 and false
     * mode 1. No zoom preset or retry is scheduled for cloud play.
     */
    public void startCloudPlayback2(int deviceId, PwModPwTime timeStamp, boolean type) {
        Logger.info("[DevicePlayer]" + "startCloudPlayback() called with: deviceId = [" + deviceId + "], time = [" + timeStamp + "], serial = [" + type + "]," + "playType=" + getPlayType());
        stopPlayIfTypeChanged(11);
        if (this.started) {
            Logger.debug("[DevicePlayer]" + "startCloudPlayback: dev=[" + this.deviceId + "]," + "time=[" + timeStamp + "] already started.");
            return;
        }

        this.started = true;
        setPlayState(11);
        streamState.setValue(1);

        if (type) { // 连续
            PwSdkPlayerManager.getInstance().startCloudPlayBack(deviceId, timeStamp, 0);
        } else {
            PwSdkPlayerManager.getInstance().startCloudPlayBack(deviceId, timeStamp, 1);
        }

        lastStartTime = SystemClock.elapsedRealtime();
        startWallTime = System.currentTimeMillis();
        frameCount = 0;
    }

    public void startCloudPlaybackForDownload2(int deviceId, PwModPwTime timeStamp) {
        Logger.info("[DevicePlayer]" + "startCloudPlaybackForDownload() called with: deviceId = [" + deviceId + "], timestamp = [" + timeStamp + "]," + "playType=" + getPlayType());
        stopPlayIfTypeChanged(11);
        // Checked after the type-change stop, so a running play of another type is stopped even
        // when the timestamp is null.
        if (timeStamp == null) {
            Logger.debug("[DevicePlayer]" + "startCloudPlayback: dev=[" + this.deviceId + "]," + "time=[" + timeStamp + "] is null.");
            return;
        }
        if (this.started) {
            Logger.debug("[DevicePlayer]" + "startCloudPlayback: dev=[" + this.deviceId + "]," + "time=[" + timeStamp + "] already started.");
            return;
        }

        this.started = true;
        setPlayState(11);
        streamState.setValue(1);

        PwSdkPlayerManager.getInstance().downloadCloudPlayBackAlone(deviceId, timeStamp);

        lastStartTime = SystemClock.elapsedRealtime();
        startWallTime = System.currentTimeMillis();
        frameCount = 0;
    }

    // Names PlayManager uses for the per-type start and speed calls.

    public boolean setPlaybackRate(float rate) {
        return setTfPlaybackSpeed2(rate);
    }

    /** Cloud playback from pwTime; continuous is the SDK's serial mode. */
    public void seekByTime(int deviceId, PwModPwTime pwTime, boolean continuous) {
        startCloudPlayback2(deviceId, pwTime, continuous);
    }

    /** Cloud playback of a single clip at pwTime, as used for downloading it. */
    public void playFromTime(int deviceId, PwModPwTime pwTime) {
        startCloudPlaybackForDownload2(deviceId, pwTime);
    }

    /**
     * Forwards to startRealPlay.
     */
    public void startPlay(int definition, boolean mainStream) {
        startRealPlay(definition, mainStream);
    }

    /** TF-card playback from time (ms) at speed. */
    public void seekPlayback(long time, float speed) {
        startTfPlayback(time, speed);
    }

    /** Starts the time-scale (time-lapse) file stream. */
    public void resetStream(int deviceId) {
        startTimeScaleFilePlay2(deviceId);
    }

    /**
     * Starts live play in local or online mode, records statistics only online, stores the
     * requested definition as decided, and schedules the retry check.
     */
    public void startRealPlay(int definition, boolean mainStream) {
        Logger.info("[DevicePlayer]startRealPlay - definition: " + definition + " forceMainStream: " + mainStream);
        stopPlayIfTypeChanged(1);

        if (this.started) {
            Logger.debug("[DevicePlayer]startRealPlay - already started, mDeviceId: " + this.deviceId);
            return;
        }

        this.started = true;
        setPlayState(1);
        this.forceMainStream = mainStream;
        // A stream already marked ready (4) keeps that state; any other state becomes starting.
        if (streamState.getCurrent() != 4) {
            streamState.setValue(1);
        }
        // 设置设备门限
        presetZoomSensor(deviceId, device);

        // Fetched in both modes but used only in the online branch.
        PwStatisticReporter statistic = PwStatisticManager.getEventReporter("savePlayLog");
        if (PwSdk.PwModuleSystem.isLocalMode()) {
            String mac = null;
            if (device != null) {
                mac = device.getMac();
            }
            Logger.info("[DevicePlayer]startRealPlay local mode- mDeviceId: " + deviceId + " mac: " + mac);
            PwSdkPlayerManager.getInstance().startLocalPlay(deviceId, mac);
        } else {// 在线模式
            PwSdkPlayerManager.getInstance().startPlay(deviceId, this.definition, definition, funChnDefinition, false, DataRepoGroup.getInstance().isGroupPlayMode());
            PwStatisticReporter.EventBuilder builder = statistic.update(deviceId, "appCode", GlobalBuildConfig.SDK_APP_CODE);
            // When the reporter gives no builder, the extra fields are skipped.
            if (builder != null) {
                builder.put("appVersion", AppUtils.getAppVersion(AppContextHolder.getContext()));
                builder.put("countryCode", DataRepoCountryCode.getInstance().get());
                if (device != null) {
                    builder.put("deviceModel", device.getDeviceParam());
                    builder.put("uuid", device.getMac());
                }
                builder.put("firmwareVersion",
                        PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(deviceId));
            }
        }

        lastStartTime = SystemClock.elapsedRealtime();
        startWallTime = System.currentTimeMillis();
        frameCount = 0;
        this.decidedDefinition = definition;

        postDelayedTask(RETRY_START_PLAY_DELAY, getRetryStartPlayRunnable());
    }

    public void startTfPlayback(long time, float speed) {
        // Live play running is stopped first; a TF start while TF is running returns at the
        // started check.
        stopPlayIfTypeChanged(10);

        final String stringStreamTime = formatStreamTime(time);

        if (started) {
            Logger.debug("[DevicePlayer]" + "startTfPlayback: dev=[" + deviceId + "]," + "time=[" + stringStreamTime + "] already started.");
            return;
        }
        Logger.info("[DevicePlayer]" + "startTfPlayback: dev=[" + deviceId + "]," + " time=[" + stringStreamTime + "]," + " speed=[" + speed + "], playType=[" + getPlayType() + "].");

        this.started = true;
        setPlayState(10);
        streamState.setValue(1);

        // Kept in the static fields so restartTfPlayback and resumePlay2 can restart with the same
        // start time and speed.
        tfPlayTime = time;
        playSpeed = speed;

        presetZoomSensor(deviceId, device);
        PwSdkPlayerManager.getInstance().startTfPlayback(deviceId, time, speed);
        lastStartTime = SystemClock.elapsedRealtime();
        startWallTime = System.currentTimeMillis();
        frameCount = 0;

        postDelayedTask(RETRY_START_PLAY_DELAY, getRetryStartPlayRunnable());
    }

    /**
     * Uses play type 11 like cloud playback, so a running cloud play is not stopped here and this
     * call returns at the started check instead.
     */
    public void startTimeScaleFilePlay2(int deviceId) {
        Logger.info("[DevicePlayer]" + "startTimeScaleFilePlay() deviceId = [" + deviceId + "], " + "playType=" + getPlayType());
        stopPlayIfTypeChanged(11);

        if (this.started) {
            Logger.debug("[DevicePlayer]" + "startTimeScaleFilePlay: dev=[" + this.deviceId + "] already started.");
            return;
        }

        this.started = true;
        setPlayState(11);
        streamState.setValue(1);
        PwSdkPlayerManager.getInstance().startTimeScaleFilePlay(deviceId);
        lastStartTime = SystemClock.elapsedRealtime();
        startWallTime = System.currentTimeMillis();
        frameCount = 0;
    }

    /**
     * Also ends time-scale play, which shares play type 11.
     */
    public void stopCloudPlayback() {
        Logger.info("[DevicePlayer]" + "stopCloudPlayback: dev=[" + deviceId + "]," + "playType=[" + getPlayType() + "].");
        started = false;
        streamState.setValue(11);
        PwSdkPlayerManager.getInstance().stopCloudPlayBack(deviceId);
    }

    /**
     * Dispatches on the current play type; any other type does nothing.
     */
    public void stopPlay2() {
        int current = getPlayType();
        Logger.info("[DevicePlayer]" + "stopPlay: dev=" + deviceId + ",playType=" + current);
        if (current == 1) {
            stopRealPlay();
        } else if (current == 10) {
            stopTfPlayback2();
        } else if (current == 11) {
            stopCloudPlayback();
        }
    }

    /**
     * A thumbnail is captured only if play was started; recording is stopped in every case.
     */
    public void stopRealPlay() {

        // 停止播放伴随着截图
        Logger.info("[DevicePlayer]" + "stopRealPlay: dev=" + deviceId + ",playType=" + getPlayType() + ",streamState=" + streamState.getCurrent());
        synchronized (lock) {
            final boolean is = started;
            started = false;
            if (is) {
                captureThumb();
            }
            streamState.setValue(11);

            PwSdkPlayerManager.getInstance().stopPlay(deviceId);

            // 对于正在录像的，执行结束录像
            PwSdk.PwModuleMedia.stopRecord(deviceId);

            Logger.info("[DevicePlayer]" + "stopRealPlay: dev=" + deviceId + ",playType=" + getPlayType() + " end.");
        }
    }

    public void stopTfPlayback2() {
        Logger.info("[DevicePlayer]" + "stopTfPlayback: dev=[" + deviceId + "]," + " playType=[" + getPlayType() + "].");
        started = false;
        // Resets the shared static speed, so the next TF start or resume without a speed runs at
        // 1.
        playSpeed = 1;
        streamState.setValue(11);
        PwSdkPlayerManager.getInstance().stopTfPlayback(deviceId, false);
    }

    public void stopTimeScaleFilePlay2() {
        Logger.info("[DevicePlayer]" + "stopTimeScaleFilePlay() called.");
        stopCloudPlayback();
    }

    public void incrementFrameCount() {
        frameCount++;
    }

    /**
     * Saves a thumbnail for each lens and for extra unit channels, then asks the device list to
     * refresh this item.
     */
    public void captureThumb() {
        PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);

        Logger.info("DevicePlayer [capture]captureThumb- mDeviceId: " + deviceId);
        if (device == null) {
            Logger.info("DevicePlayer [capture]captureThumb- device is null");
            return;
        }

        int lensNum = device.getLensNum();
        // Example: a device with 3 lenses and zoom type 3 captures indexes 0 and 1; a mono-type
        // device always captures 0 and 1.
        if (device.isSupportMonoElroTro()) {
            lensNum = 2;
        } else if (device.getZoomType() == 3) {
            lensNum -= 1;
        }

        final String phone = AppClient.getInstance().getUserName();
        for (int index = 0; index < lensNum; index++) {
            String fileName = FilePaths.getThumbnailFullPath2(this.context, phone, deviceId, index);
            Logger.info("DevicePlayer [capture]captureThumb- lenNumI: " + index + " filePath: " + fileName);
            PwSdk.PwModuleMedia.capture(deviceId, index, fileName, true, false);
        }

        if (device.isUnitGun() && device.isUnitEnabled()) {
            String fileName = FilePaths.getThumbnailFullPath2(this.context, phone, deviceId, 2);
            Logger.info("DevicePlayer [capture]captureThumb- isUnitGun && isUnitEnabled  filePath: " + fileName);
            // Channel 4 is written to the thumbnail path for index 2.
            PwSdk.PwModuleMedia.capture(deviceId, 4, fileName, true, false);
        }

        if ((device.isSupportUnitElroTro() || device.isSupportMulElroTro()) && device.isUnitVideoEnabled()) {
            List<Integer> cidCaptures = new ArrayList<>();
            if (device.isSupportUnitElroTro()) {
                cidCaptures.add(4);
                cidCaptures.add(5);
            } else if (device.isSupportMulElroTro()) {
                //拼接视频通道 CID从0开始
                for (int mulCid = 0; mulCid < device.getLensNum() + 1; mulCid++) {
                    cidCaptures.add(mulCid);
                }
            }
            for (int unitCid : cidCaptures) {
                String fuElroTro = FilePaths.getThumbnailFullPath2(this.context, phone, deviceId, unitCid);
                Logger.info("DevicePlayer [capture]captureThumb- unit guns ball  cid: " + unitCid + " filePath: " + fuElroTro);
                PwSdk.PwModuleMedia.capture(deviceId, unitCid, fuElroTro, true, false);
            }
        }
        DataRepoDevices.getInstance().notifyRefreshDeviceItem(deviceId,
                "DevicePlayer captureThumb");
    }

    /**
     * Always returns true; the SDK is given thumbnail paths for indexes 0, 1 and 2.
     */
    public boolean createPlayer2(int decodeType, int profile) {
        streamHandler.setupHandler(decodeType, profile);
        Logger.info("[DevicePlayer]createPlayer() dev=[" + deviceId + "] decodeType = [" + decodeType + "]");
        this.playerCreated = true;

        // 设置截图保存的动静图路径
        String phone = AppClient.getInstance().getUserName();
        ArrayList<String> thumbPathList = new ArrayList<>();
        for (int i = 0; i <= 2; i++) {
            String fileName = FilePaths.getThumbnailFullPath2(this.context, phone, deviceId, i);
            thumbPathList.add(fileName);
        }
        PwSdk.PwModuleMedia.setThumbPathList(deviceId, thumbPathList);

        return true;
    }

    /**
     * Always returns true after releasing the stream handler.
     */
    public boolean destroyPlayer2() {
        Logger.info("[DevicePlayer]destroyPlayer() dev = [" + deviceId + "]");
        this.playerCreated = false;

        streamHandler.releaseHandler();
        return true;
    }

    public int getDecidedDefinition() {
        return decidedDefinition;
    }

    public int getPlayType() {
        return playState.getCurrent();
    }

    /**
     * Created once and returned as the same instance on every call; the checks in run go in order
     * and any one of them cancels the restart.
     */
    Runnable getRetryStartPlayRunnable() {
        if (this.retryRunnable == null) {
            this.retryRunnable = new Runnable() {
                @Override
                public void run() {
                    // 只要是有播放帧包，那就意思是这路流没有问题
                    long delay = SystemClock.elapsedRealtime() - lastStartTime;
                    if (delay < RETRY_START_PLAY_DELAY) {
                        Logger.info("[DevicePlayer]" + "getRetryStartPlayRunnable: dev=" + deviceId + ",only delay=[" + delay + "ms]retry cancel.");
                        return;
                    }

                    if (frameCount >= 5) {
                        Logger.info("[DevicePlayer]" + "getRetryStartPlayRunnable: dev=" + deviceId + ",frameCount=[" + frameCount + "]stream healthily. retry cancel.");
                        return;
                    }

                    final int stream = streamState.getCurrent();
                    if (stream == 11) {
                        Logger.info("[DevicePlayer]" + "getRetryStartPlayRunnable: dev=" + deviceId + ",stream=[" + stream + "] postClose. retry cancel.");
                        return;
                    }

                    // 尚未启动播放
                    if (!started) {
                        Logger.info("[DevicePlayer]" + "getRetryStartPlayRunnable: dev=" + deviceId + " not in start.");
                        return;
                    }

                    // Types other than live and TF are never restarted here.
                    switch (getPlayType()) {
                        case 1:
                            // Example: per-channel definition, no group play and 4 lenses keep the
                            // decided definition; 2 lenses give 0; otherwise forceMainStream gives
                            // 0, and 1 is used when neither applies.
                            int targetDef = 1;
                            Logger.info("DevicePlayer [Definition][mediaStartPlay]getRetryStartPlayRunnable - isFunChnDefinition: " + funChnDefinition + " isGroupPlayMode: " + DataRepoGroup.getInstance().isGroupPlayMode());
                            if (funChnDefinition && (!DataRepoGroup.getInstance().isGroupPlayMode())) {

                                // 镜头数超过3个时沿用已决定的清晰度
                                if (device != null && device.getLensNum() > 3) {
                                    targetDef = decidedDefinition;
                                } else {
                                    targetDef = 0;
                                }

                            } else if (forceMainStream) {
                                targetDef = 0;
                            }
                            restartRealPlay(targetDef);
                            break;

                        case 10:
                            restartTfPlayback();
                            break;
                    }
                }
            };
        }
        return this.retryRunnable;
    }

    public FlagTrackedValue getStreamState() {
        // A clone, so callers cannot change this player's state.
        return streamState.clone();
    }

    public boolean isFunChnDefinition() {
        return funChnDefinition;
    }

    public boolean isPlayerCreated() {
        return playerCreated;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isDelayAlerted() {
        return delayAlerted;
    }

    public void onFrameSizeChanged(int cid, int width, int height) {
        Logger.info("DevicePlayer [frameSize]onFrameSizeChanged - deviceId: " + deviceId + " channelId: " + cid + " width: " + width + " height: " + height);
        // Channels outside 0 to 5 are ignored.
        if (cid < 0 || cid >= frameSizes.length) {
            return;
        }

        this.frameSizes[cid][0] = width;
        this.frameSizes[cid][1] = height;
    }

    /**
     * Stores valid stream times for live and TF play only; for live it also compares with wall
     * clock and records one delay when the gap exceeds the configured maximum.
     */
    public void onGetStreamTime(long streamTime) {

        int current = getPlayType();
        if (current == 1) {
            long wallTime = System.currentTimeMillis();
            if (isInvalidTime(streamTime)) {
                return;
            }

            this.streamTime = streamTime;
            // Example: wall clock 100000 and stream time 93000 give a gap of 7000 ms, compared
            // with PlayerConfig.maxStreamTimeDiff.
            long diff = Math.abs(wallTime - streamTime);
            if (diff > PlayerConfig.maxStreamTimeDiff) {
                Logger.info("[DevicePlayer]" + "onGetStreamTime: dev=" + deviceId + ",streamTime=" + formatStreamTime(streamTime) + ",diff=" + diff);

                // 还未报告过延迟时，报告一次
                if (!isDelayAlerted()) {
                    setDelayAlerted(true);
                    CrashLogCleaner.recordStreamDelay(context, deviceId);
                }
            }
        } else if (current == 10) {
            if (isInvalidTime(streamTime)) {
                return;
            }

            this.streamTime = streamTime;
        }
    }

    /**
     * Marks the stream ready for the channel, allows a new delay record, and for live play records
     * a no-image event when loading took longer than PlayerConfig.maxLoadingTime.
     */
    public void onStreamReady(int channelId) {

        streamState.setValue(4);
        streamState.setFlag(channelId);
        // 流就绪，重置延迟报警的标记
        setDelayAlerted(false);

        long currentTime = System.currentTimeMillis();
        // Time from the last start's wall clock to now; the same value is logged for every play
        // type.
        long loadingTime = currentTime - startWallTime;

        String streamTime = formatStreamTime(startWallTime);
        Logger.info("[DevicePlayer]" + "onStreamReady: dev=[" + deviceId + "],chn=[" + channelId + "],startTime=[" + streamTime + "],loading=[" + loadingTime + "ms]");

        if (getPlayType() == 1) {
            // 流要能够就绪了，才进行下播图加载超时检查
            if (startWallTime != 0 && loadingTime > PlayerConfig.maxLoadingTime) {
                //插入 加载下播图超时 数据
                CrashLogCleaner.insertUserPlayNoImage(context, deviceId);

                Logger.debug("[DevicePlayer]" + "onStreamReady: dev=[" + deviceId + "],chn=[" + channelId + "],startTime=[" + streamTime + "],loading=[" + loadingTime + "ms]. InsertUserPlayNoImage.");
            }
        }
    }

    /** Runs a posted task; an exception is logged instead of taking down the handler's thread. */
    private static final class DelayedRunnable implements Runnable {
        private final Runnable task;

        DelayedRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            // A null task is skipped instead of throwing.
            if (task == null) {
                return;
            }
            // Only RuntimeException is caught; an Error still escapes to the handler's thread.
            try {
                task.run();
            } catch (RuntimeException e) {
                Logger.error("[DevicePlayer]delayed task failed: " + e);
            }
        }
    }
}
