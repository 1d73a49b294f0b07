/*
 * Singleton that routes every per-device playback command to a DevicePlayer created on first use
 * and keyed by device id. It also turns SDK media callbacks into player state updates and
 * PlayStateListener notifications. initialize registers the SDK subscribers and starts the retry
 * HandlerThread, whose handler each new DevicePlayer receives. release stops and destroys all
 * players, clears the map and listeners, unregisters the subscribers and quits the thread. A
 * single-thread executor runs work queued by runOnWorkThread in order, and waitWorkFinish blocks
 * until that earlier work has finished.
 */
package app.play;

import observable.ObservableValue;
import logging.Logger;
import trace.TraceLog;
import app.tracking.CounterState;
import app.tracking.FlagTrackedValue;

import android.os.Handler;
import android.os.HandlerThread;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.statistic.PwStatisticManager;
import com.pw.sdk.android.statistic.PwStatisticReporter;
import com.pw.sdk.core.model.PwModPwTime;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PlayManager {

    /**
     * PlayManager的播放状态监听器
     */
    public interface PlayStateListener {
        /**
         * Forwarded from the SDK's onPlayStopBySdk callback to every registered listener,
         * separately from onStateChanged.
         */
        void onPlayStopBySdk(int deviceId);

        /**
         * The callers here pass the channel id with 4 after the first frame of a started player, 0
         * with 11 when play stops, and 0 with 3 on a stream disconnect.
         */
        void onStateChanged(int deviceId, int state, int err);
    }

    /**
     * 播放类型编辑器
     */
    private final CounterState playTypeSwitcher = new CounterState();

    /**
     * Gets the same play type as playTypeSwitcher on every changePlayType2 call; the value is held
     * once for the whole manager, not per device.
     */
    private final ObservableValue playTypeRecorder = new ObservableValue();

    /**
     * Guards initialize and release so that each body runs once per cycle; both methods are
     * synchronized, so the flag is only read and written under the instance monitor.
     */
    private boolean initialized = false;

    /**
     * 设备号与DevicePlayer的映射
     */
    private final Map<Integer, DevicePlayer> players = new ConcurrentHashMap<>();

    /**
     * Serializes player creation in getPlayer so that two threads missing the same device id
     * cannot each create and store a player.
     */
    private final Object lock = new Object();

    /**
     * Has one worker thread, so tasks from runOnWorkThread run one at a time in submission order;
     * waitWorkFinish depends on that ordering.
     */
    private final ExecutorService workExecutor = Executors.newSingleThreadExecutor();

    /**
     * Started by initialize and quit and cleared by release; retryHandler runs on its looper and
     * is passed to each DevicePlayer when the player is created.
     */
    private HandlerThread retryThread = null;
    private Handler retryHandler = null;

    /**
     * The holder class is initialized on the first getInstance call, so the singleton is built
     * lazily and class initialization makes sure only one instance is built.
     */
    private static abstract class InstanceHolder {
        public static final PlayManager instance = new PlayManager();
    }

    public static PlayManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Iterates the copy-on-write list's snapshot, so listeners added or removed during a callback
     * do not change the current dispatch.
     */
    private void notifyStateChanged(int deviceId, int state, int err) {
        List<PlayStateListener> listeners = this.listeners;
        for (PlayStateListener listener : listeners) {
            listener.onStateChanged(deviceId, state, err);
        }
    }

    private PlayManager() {
    }

    /**
     * Like every device-keyed method here, this goes through getPlayer, so a call for an unknown
     * device id first creates and stores a new player.
     */
    public boolean setPlaybackRate(int deviceId, float rate) {
        DevicePlayer prePlayer = this.getPlayer(deviceId);
        return prePlayer.setPlaybackRate(rate);
    }

    public void seekByTime(int deviceId, PwModPwTime pwTime, boolean needSec) {
        DevicePlayer prePlayer = this.getPlayer(deviceId);
        prePlayer.seekByTime(deviceId, pwTime, needSec);
    }


    public void playFromTime(final int deviceId, PwModPwTime pwTime) {
        DevicePlayer prePlayer = this.getPlayer(deviceId);
        prePlayer.playFromTime(deviceId, pwTime);
    }


    public void startPlayChannel(int deviceId, int channelId) {
        this.startPlayWithLog(deviceId, channelId, false);
    }

    /**
     * Opens a savePlayLog statistic event for the device before play starts. The event is
     * completed in onFirstFramePacket, completed again by the delayed task below, or cancelled in
     * closePlay.
     */
    public void startPlayWithLog(int deviceId, int channelId, boolean needLog) {
        // //应用4：埋点
        PwStatisticReporter reporter = PwStatisticManager.getEventReporter("savePlayLog");
        final PwStatisticReporter.EventBuilder builder = reporter.create(deviceId);
        reporter.update(deviceId, "deviceId", deviceId);
        // 8秒后结束此次埋点事件
        PwStatisticManager.postDelay(new Runnable() {
            @Override
            public void run() {
                reporter.complete(builder);
            }
        }, 8_000L);
        // Play starts only after the event is opened, so a first frame that arrives quickly still
        // finds an event to complete.
        DevicePlayer player = this.getPlayer(deviceId);
        player.startPlay(channelId, needLog);
    }


    public void seekPlayback(int deviceId, long time, float speed) {
        DevicePlayer player = this.getPlayer(deviceId);
        player.seekPlayback(time, speed);
    }

    public void resetStream(int deviceId) {
        DevicePlayer player = this.getPlayer(deviceId);
        player.resetStream(deviceId);
    }

    /**
     * 停止所有的流
     */
    public void stopAllStreams() {
        // Stops every known player but leaves each one in the map, unlike release, which also
        // destroys the players and clears the map.
        Logger.info("[PwPlayManager]stopAllStream - stopPlay called ");
        Collection<DevicePlayer> players = this.players.values();
        for (DevicePlayer player : players) {
            player.stopPlay2();
        }
    }

    public void resumeStream(int deviceId) {
        DevicePlayer player = this.getPlayer(deviceId);
        player.stopCloudPlayback();
    }

    public void stopPlayer(int deviceId) {
        DevicePlayer player = this.getPlayer(deviceId);
        player.stopPlay2();
    }

    /**
     * Stops real-time play, then cancels the savePlayLog event that startPlayWithLog opened for
     * this device.
     */
    public void closePlay(int deviceId) {
        // 停流
        DevicePlayer player = this.getPlayer(deviceId);
        player.stopRealPlay();
        // 取消埋点事件
        PwStatisticManager.getEventReporter("savePlayLog").cancel(deviceId);
    }

    public void stopRecord(int deviceId) {
        DevicePlayer player = this.getPlayer(deviceId);
        player.stopTfPlayback2();
    }

    public void stopTimeScaleFilePlay(int deviceId) {
        DevicePlayer player = this.getPlayer(deviceId);
        player.stopTimeScaleFilePlay2();
    }

    /**
     * 播放器同步清晰度信息接口
     *
     * @param deviceId      设备id
     * @param decideChannel 清晰度
     */
    public void syncDecideChannel(int deviceId, int decideChannel) {
        Logger.info("PwPlayManager [Definition]syncPlayerDecideChannel - deviceId: " + deviceId + " decideChannel: " + decideChannel);
        DevicePlayer player = this.getPlayer(deviceId);
        player.setDefinition(decideChannel);
    }

    /**
     * 保存用户清晰度（上层记录）
     *
     * @param deviceId       设备id
     * @param decideDefinition 清晰度
     */
    public void syncDecideDefinition(int deviceId, int decideDefinition) {
        Logger.info("PwPlayManager [Definition]syncPlayerDecideDefinition - deviceId: " + deviceId + " decideDefinition: " + decideDefinition);
        DevicePlayer player = this.getPlayer(deviceId);
        player.setDecidedDefinition(decideDefinition);
    }

    /**
     * 是否已获取通道-清晰度键值对记录（SDK通道清晰度表）
     *
     * @param deviceId        设备id
     * @param isFunChnDefinition 是否获取到
     */
    public void syncFunChnDefinition(int deviceId, boolean isFunChnDefinition) {
        Logger.info("PwPlayManager [Definition]syncPlayerFunChnDefinition - deviceId: " + deviceId + " isFunChnDefinition: " + isFunChnDefinition);
        DevicePlayer player = this.getPlayer(deviceId);
        player.setFunChnDefinition(isFunChnDefinition);
    }

    /**
     * Submits an empty task to the single-thread executor and blocks on its future. Because tasks
     * run in order, get returns only after every task queued earlier has finished. This must not
     * be called from a task on that executor, since the empty task would then wait forever behind
     * its caller. Execution and interruption exceptions are printed and swallowed.
     */
    public void waitWorkFinish() {
        TraceLog.write("[PwPlayManager]waitWorkFinish start.");

        try {
            @SuppressWarnings("rawtypes")
            Future future = workExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    TraceLog.write("[PwPlayManager]waitWorkFinish run.");
                }
            });

            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        TraceLog.write("[PwPlayManager]waitWorkFinish end.");
    }


    /**
     * Copy-on-write so that notification loops can iterate without locking while other threads add
     * or remove listeners.
     */
    private final List<PlayStateListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * A listener that is already present, matched by equals, is not added again, and the call
     * still returns true.
     */
    public boolean addListener(PlayStateListener listener) {
        if (listeners.contains(listener)) {
            return true;
        }
        return listeners.add(listener);
    }

    public void resetPlayer(int deviceId) {
        DevicePlayer player = this.getPlayer(deviceId);
        player.captureThumb();
    }

    /**
     * Set stream type
     *
     * @param playType 播放类型
     */
    public void changePlayType2(int playType) {
        // Stores the play type for the whole manager, not per device, in both the switcher and the
        // observable recorder.
        Logger.info("[PwPlayManager]changePlayType() called with: playType = [" + playType + "]");
        this.playTypeSwitcher.setPlayType(playType);
        this.playTypeRecorder.setValue(playType);
    }

    public boolean isAvailable(int deviceId, int channelId) {
        // Passes -1 as the definition argument to checkAvailable.
        return this.checkAvailable(deviceId, channelId, -1);
    }

    public boolean checkAvailable(int deviceId, int channelId, int definition) {
        // Availability is the result of createPlayer2, so a check also tries to create the
        // device's player.
        DevicePlayer prePlayer = this.getPlayer(deviceId);
        return prePlayer.createPlayer2(channelId, definition);
    }

    // 销毁播放器
    public void destroyAllPlayers() {
        Logger.info("[PwPlayManager]destroyAllPlayer() called");
        Collection<DevicePlayer> players = this.players.values();
        for (DevicePlayer player : players) {
            player.destroyPlayer2();
        }
    }

    /**
     * Creates the device's player with the decode type and display profile.
     */
    public boolean setup(int deviceId, int decodeType, int profile) {
        return this.getPlayer(deviceId).createPlayer2(decodeType, profile);
    }

    public void stopPlay(int deviceId) {
        stopPlayer(deviceId);
    }

    public void restart(int deviceId) {
        restart2(deviceId);
    }

    /**
     * Destroys the device's player.
     */
    public boolean releasePlayer(int deviceId) {
        return this.getPlayer(deviceId).destroyPlayer2();
    }

    public boolean release(int deviceId) {
        return releasePlayer(deviceId);
    }

    public boolean isReady(int deviceId) {
        DevicePlayer player = this.getPlayer(deviceId);
        return player.destroyPlayer2();
    }

    /**
     * Queries the SDK player manager directly and, unlike the other device methods, does not
     * create a DevicePlayer entry.
     */
    public int[] getMainStreamVideoSize2(int deviceId, int definition) {
        int[] mainStreamVideoSize = PwSdkPlayerManager.getInstance().getMainStreamVideoSize(deviceId, definition);
        return mainStreamVideoSize;
    }

    /**
     * Double-checked creation: the unlocked get serves the common case from the concurrent map. On
     * a miss, the lookup is repeated under the lock, so only one player per device id is ever
     * stored. The player captures retryHandler as it is at that moment, which is null before the
     * first initialize.
     */
    public DevicePlayer getPlayer(int deviceId) {
        DevicePlayer player = players.get(deviceId);
        if (player == null) {
            synchronized (lock) {
                player = players.get(deviceId);
                if (player == null) {
                    player = new DevicePlayer(deviceId, retryHandler);
                    players.put(deviceId, player);
                }
            }
        }
        return player;
    }

    public int getPlayerState(int deviceId) {
        DevicePlayer player = this.getPlayer(deviceId);
        return player.getPlayType();
    }

    public FlagTrackedValue getSession(int deviceId) {
        DevicePlayer player = this.getPlayer(deviceId);
        return player.getStreamState();
    }

    /**
     * Registered with the SDK in initialize and unregistered in release. Each callback that needs
     * a player gets it through getPlayer, so an event for an unknown device id creates one.
     */
    private final PwSdkCb.PwMediaSubscriber mediaSubscriber = new PwSdkCb.EmptyMediaSubscriber() {
        @Override
        public void onFirstFramePacket(int deviceId, int channelId) {
            Logger.info("[PwPlayManager]onFirstFramePacket() called with: deviceId = [" + deviceId + "], channelId = [" + channelId + "]");

            //应用4：级联事件5（画面）
            PwStatisticReporter reporter = PwStatisticManager.getEventReporter("savePlayLog");
            // Completes the savePlayLog event for this device as soon as the first frame arrives,
            // even when the check below finds the player stopped.
            reporter.complete(deviceId);

            DevicePlayer player = getPlayer(deviceId);
            // A late first frame for a stopped player is ignored: there is no stream-ready
            // handling and no listener notification.
            if (!player.isStarted()) {
                Logger.debug("[PwPlayManager]onFirstFramePacket: dev=[" + deviceId + "] is stopped.");
                return;
            }

            player.onStreamReady(channelId);

            notifyStateChanged(deviceId, channelId, 4);
        }

        @Override
        public void onFrameSizeChanged(int deviceId, int channelId, int wid, int hig) {
            DevicePlayer player = getPlayer(deviceId);
            player.onFrameSizeChanged(channelId, wid, hig);
        }

        @Override
        public void onOutVideoCountStatistic(int devId, int totalOutFrame, int incrementOutFrame, int totalOutBlock,
                                             int incrementOutBlock) {
            // 统计时间内的播放数据
            Logger.verbose("[Stream]onOutVideoCountStatistic: " + devId
                    + ",stream statistic totFrame=" + totalOutFrame
                    + ",incFrame=" + incrementOutFrame
                    + ",totBlk=" + totalOutBlock
                    + ",expectBlk=" + incrementOutBlock);
        }

        @Override
        public void onPlayStop(int deviceId) {
            Logger.info("[Stream]onPlayStop: " + deviceId);
            // A play stop notifies listeners with state 0 and err 11 but leaves the player's
            // stream state unchanged.
            notifyStateChanged(deviceId, 0, 11);
        }

        @Override
        public void onPlayStopBySdk(int deviceId) {
            Logger.info("[Stream]onPlayStopBySdk: " + deviceId);

            // Dispatched to onPlayStopBySdk rather than onStateChanged, over the same snapshot of
            // the listener list.
            List<PlayStateListener> listeners = PlayManager.this.listeners;
            for (PlayStateListener listener : listeners) {
                listener.onPlayStopBySdk(deviceId);
            }
        }

        @Override
        public void onSecurityErr(int streamStatus) {
        }

        @Override
        public void onStreamBps(int dev, int strmBps) {
        }

        @Override
        public void onStreamConnect(int deviceId) {
            Logger.info("[Stream]onStreamConnect: " + deviceId);
            DevicePlayer player = getPlayer(deviceId);
            FlagTrackedValue session = player.getStreamState();
            // A connect sets the stream state to 2 without notifying listeners; a disconnect below
            // sets 3 and also notifies listeners with err 3.
            session.setValue(2);
        }

        @Override
        public void onStreamDisconnect(int deviceId) {
            Logger.info("[Stream]onStreamDisconnect: " + deviceId);
            DevicePlayer player = getPlayer(deviceId);
            FlagTrackedValue session = player.getStreamState();
            session.setValue(3);
            notifyStateChanged(deviceId, 0, 3);
        }

        @Override
        public void onStreamPanTilt(int deviceId, int curPan, int curTilt) {
            // 不做处理
        }

        @Override
        public void onStreamSecurity(int deviceId, boolean bSecuritySt) {
            DevicePlayer player = getPlayer(deviceId);
            // The SDK's security flag is passed to the player as its pending flag.
            player.setPendingFlag(bSecuritySt);
        }

        @Override
        public void onStreamTime(int deviceId, int streamType, int flowType, long time) {
            DevicePlayer player = getPlayer(deviceId);
            player.onGetStreamTime(time);
        }

        @Override
        public void onVideoFramePacket(int deviceId) {
            DevicePlayer player = getPlayer(deviceId);
            player.incrementFrameCount();
        }


    };

    /**
     * Treats the callback's channelId argument as a device id and acts only when getPlayerState
     * returns 1 for that device; in every other case the callback does nothing. The result of
     * setStrmEncryptDefault is only logged.
     */
    PwSdkCb.PwDeviceStreamPswdBeOldSubscriber oldPwdSubscriber = new PwSdkCb.PwDeviceStreamPswdBeOldSubscriber() {
        @Override
        public void onOldPwd(int channelId) {
            final int deviceId = channelId;

            if (getPlayerState(deviceId) != 1) {
                return;
            }

            boolean ret = PwSdk.PwModuleDevice.setStrmEncryptDefault(deviceId);
            Logger.trace("[DEBUG][DataRepoMultiStream]oldPwdSubscriber: onOldPwd "
                    + " result=" + ret);
        }
    };

    public boolean removeListener(PlayStateListener listener) {
        return listeners.remove(listener);
    }

    /**
     * Restarts real-time play with the definition that the player currently holds as decided.
     */
    public void restart2(int deviceIdInt) {
        Logger.info("[PwPlayManager]restart() deviceId = [" + deviceIdInt + "]");
        DevicePlayer prePlayer = this.getPlayer(deviceIdInt);
        int decidedDefinition = prePlayer.getDecidedDefinition();
        prePlayer.restartRealPlay(decidedDefinition);
    }

    public void resumePlay(int deviceId) {
        DevicePlayer player = this.getPlayer(deviceId);
        player.resumePlay2();
    }

    /**
     * 在工作线程执行命令
     *
     * @param runnable
     */
    public void runOnWorkThread(final Runnable runnable) {
        // A null runnable is dropped without queuing anything.
        if (runnable == null) return;

        // The wrapper logs before and after the task. If the task throws, the end log is skipped
        // and the exception surfaces on the executor's thread, not at the caller.
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Logger.info("[PwPlayManager]runOnWorkThread execute [" + runnable + "] begin.");
                runnable.run();
                Logger.info("[PwPlayManager]runOnWorkThread execute [" + runnable + "] end.");
            }
        });
    }

    /**
     * Idempotent: a second call while the manager is initialized returns at once. The flag is set
     * before the subscribers are registered.
     */
    public synchronized void initialize() {
        Logger.info("[PwPlayManager]init: state=" + this.initialized);

        if (this.initialized) return;

        this.initialized = true;

        Logger.info("[PwPlayManager]init: start.");

        PwSdk.PwModuleSubscriber.registerMediaSubscriber(mediaSubscriber);
        PwSdk.PwModuleSubscriber.registerStreamOldPwdSubscriber(this.oldPwdSubscriber);

        // release sets retryThread to null, so each initialize that follows a release starts a
        // fresh thread.
        if (retryThread == null) {
            retryThread = new HandlerThread("RetryThread-" + hashCode());
            TraceLog.write("[PwPlayManager]init: new Thread=" + retryThread);

            retryThread.start();
        } else {
            Logger.info("[PwPlayManager]init: RetryThread is not null.");
        }

        // A new handler is created on each initialize and replaces the previous one; players
        // created earlier keep the handler they were given.
        retryHandler = new Handler(retryThread.getLooper());

        Logger.info("[PwPlayManager]init: end.");
    }

    /**
     * Mirrors initialize: it returns at once unless the manager is initialized, then tears
     * everything down under the same monitor.
     */
    public synchronized void release() {
        Logger.info("[PwPlayManager]release: state=" + this.initialized);

        if (!this.initialized) return;

        this.initialized = false;

        Logger.info("[PwPlayManager]release - stopPlay: start.");

        Collection<DevicePlayer> players = this.players.values();

        for (DevicePlayer player : players) {
            if (player == null) continue;

            // Each player is stopped before it is destroyed, and the map is cleared afterwards so
            // later getPlayer calls build fresh players.
            player.stopPlay2();
            player.destroyPlayer2();
        }

        this.players.clear();

        PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mediaSubscriber);
        PwSdk.PwModuleSubscriber.unregisterStreamOldPwdSubscriber(oldPwdSubscriber);

        if (ObjectUtil.isNotNull(this.listeners)) {
            this.listeners.clear();
        }

        if (ObjectUtil.isNotNull(retryHandler)) {
            // Passing null removes every pending callback and message before the looper is quit.
            retryHandler.removeCallbacksAndMessages(null);
        }

        if (retryThread != null) {
            TraceLog.write("[PwPlayManager]release: Thread=" + retryThread);
            retryThread.quit();
            retryThread = null;
        }

        Logger.info("[PwPlayManager]release: end");
    }

    public void setRotation(int deviceId, int rotation) {
        DevicePlayer prePlayer = this.getPlayer(deviceId);
        prePlayer.setRotation(rotation);
    }

    /**
     * 获取设备清晰度
     * @param deviceIdInt devID
     */
    public boolean isFunChnDefinition(int deviceIdInt) {
        Logger.info("PwPlayManager [Definition]isFunChnDefinition - deviceId: " + deviceIdInt);
        DevicePlayer prePlayer = this.getPlayer(deviceIdInt);
        return prePlayer.isFunChnDefinition();
    }

    public boolean isPlaying(int deviceId) {
        DevicePlayer player = this.getPlayer(deviceId);
        return player.isPlayerCreated();
    }

    public boolean isStarted(int deviceId) {
        DevicePlayer player = this.getPlayer(deviceId);
        return player.isStarted();
    }

    public void pausePlay(int deviceId) {
        DevicePlayer player = this.getPlayer(deviceId);
        player.pausePlay2();
    }

    /**
     * Holds its target only through a weak reference, so wrapping a runnable does not keep the
     * runnable reachable; if the target has been collected, run logs null and does nothing.
     */
    static class WeakRunnable implements Runnable {

        private final WeakReference target;

        public WeakRunnable(Runnable runnable) {
            this.target = new WeakReference(runnable);
        }

        @Override
        public final void run() {
            Runnable runnable = (Runnable) this.target.get();
            Logger.info("[PwPlayManager]WeakRunnable: run " + runnable);

            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
