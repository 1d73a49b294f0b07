/*
 * Drives linkage correction for one device. initialize binds the device and starts a private
 * handler thread. resetIpcPosition then queues a PTZ reset on that thread, polls the reset result
 * once a second, starts automatic or manual linkage depending on mInAutoLinkage, and starts the
 * stream. A CountDownTimer publishes progress from 0 to 100 into liveDataInitPercent.
 * PwLinkageManager callbacks store per-box data and image paths, finish the timer and switch
 * liveDataFragment. The player and audio state found at initialize is remembered, so onCleared
 * closes or releases only what was not already in use, then destroys the linkage engine.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.lens;

import app.play.PlayManager;

import android.app.Application;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.device.linkage.PwLinkageManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.AutoLinkageCorrectParam;
import com.pw.sdk.core.jni.ClientQueryPtzResetResult;
import com.pw.sdk.core.jni.DevicePanoViewCtl;
import com.pw.sdk.core.jni.LinkageCorrectionParam;
import com.pw.sdk.core.jni.PwLpCusCor;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.param.linkage.ParamLinkageCorrect;
import com.pw.sdk.core.param.linkage.ParamLinkageData;
import com.pw.sdk.core.param.linkage.ParamLinkageManualData;
import com.pw.sdk.core.param.response.ResponseObject;

import java.lang.ref.WeakReference;

import trace.TraceLog;
import observable.ObservableValue;
import logging.Logger;

public class VmLensMatching extends AndroidViewModel {

    /**
     * Tags observed through liveDataFragment; the linkage callback itself only ever sets
     * FRAGMENT_RESULT and FRAGMENT_AUTO_MATCH_CONFIRM.
     */
    public static final String FRAGMENT_SELECT = "fragment_select";
    public static final String FRAGMENT_RESULT = "fragment_result";
    public static final String FRAGMENT_AUTO_MATCH = "fragment_auto_match";
    public static final String FRAGMENT_AUTO_MATCH_CONFIRM = "fragment_auto_match_confirm";
    public static final String FRAGMENT_MANUAL_MATCH = "fragment_manual_match";
    public static final String FRAGMENT_MANUAL_MATCH_CONFIRM = "fragment_manual_match_confirm";

    private static final String TAG = "VmLensMatching";

    /** 初始化计时器时长 */
    private static final long AUTO_DURATION = 120 * 1000;
    /**
     * startCountDown uses AUTO_DURATION (120 s) when mInAutoLinkage is set and this 80 s
     * otherwise.
     */
    private static final long MANUAL_DURATION = 80 * 1000;
    /**
     * Guards the device id and device written in initialize, and the timer cancel-and-finish steps
     * run from linkage callbacks.
     */
    private final Object mObjLock = new Object();
    /**
     * Stays 0 until initialize succeeds; initialize reports failure when the device returns id 0.
     */
    private int mDeviceId;

    /**
     * Volatile because onResetCompleted reads it on the handler thread while the setter runs on
     * the caller's thread.
     */
    private volatile boolean mInAutoLinkage = false;
    /** 电机方向 */
    private int mMotorDirection = 0;

    /** 当前显示的fragment标签 */
    public final ObservableValue liveDataFragment = new ObservableValue();

    /** 初始化进度. */
    private final ObservableValue liveDataInitPercent = new ObservableValue();


    /**
     * Only one timer is kept; startCountDown cancels the previous one before replacing it.
     */
    private CountDownTimer mCameraInitTimer;
    /**
     * Created and started in initialize and quit in finishInit, so resetIpcPosition must not be
     * called before initialize.
     */
    private HandlerThread mHandlerThread;
    private PtzInitHandler mWorkHandler;

    /**
     * Image paths filled by the linkage callbacks; A comes from the PT image, B from the first box
     * image, C from box channel 2 in manual mode.
     */
    private String mLensAFilePath;
    private String mLensBFilePath;
    private String mLensCFilePath;

    /**
     * Size of the box image reported by the manual callback; stays 0 until then, which makes
     * requestCustomLensLocation fail.
     */
    private int mVideoBWidth = 0;
    private int mVideoBHeight = 0;
    /**
     * Set only by the manual linkage callback once state 10 arrives.
     */
    private volatile boolean mInitComplete = false;

    private PwDevice mDevice;

    /** 是否镜头匹配成功 */
    private boolean mLensMatchingResult;
    /**
     * Receives the boolean passed to setLensMatchingFinished.
     */
    public final ObservableValue liveDataLensMatchingFinished = new ObservableValue();

    /**
     * Indexed by box index 0 or 1 from the automatic callback, and by box channel minus one from
     * the manual callback; slots stay null until a result for that box arrives.
     */
    private final ParamLinkageData[] mLinkageCorrectDatas = new ParamLinkageData[2];
    private final ParamLinkageManualData[] mLinkageManualDatas = new ParamLinkageManualData[2];

    private AutoLinkageCorrectParam mAutoLinkageCorrectParam;

    /**
     * On devices that support the unit ElroTro, a true left flag makes onResetCompleted start
     * manual correction on box channel 2 instead of 1.
     */
    private boolean mBoxLeftCorrect = false;

    private boolean mBoxRightCorrect = false;

    /** true-绑定过程,false-已绑定设备. */
    private boolean mFromBind = false;

    /**
     * Filled on the play manager's work thread in initialize and read in stopPlayAndDestroy, hence
     * volatile.
     */
    private volatile boolean mCreatedPlayerByOther;
    private volatile boolean mStartedStreamByOther;
    private volatile boolean mAudioEnabledByOther;

    public VmLensMatching(Application application) {
        super(application);
    }

    public AutoLinkageCorrectParam getAutoLinkageCorrectParam() {
        return mAutoLinkageCorrectParam;
    }

    public PwDevice getDevice() {
        return mDevice;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public String getLensAFilePath() {
        return mLensAFilePath;
    }

    public String getLensBFilePath() {
        return mLensBFilePath;
    }

    public String getLensCFilePath() {
        return mLensCFilePath;
    }

    public boolean getLensMatchingResult() {
        return mLensMatchingResult;
    }

    /**
     * Returns null for an index outside 0..1 as well as for a box that has not reported yet.
     */
    public ParamLinkageData getLinkageCorrectData(int channelIndex) {
        if (channelIndex < 0 || channelIndex >= mLinkageCorrectDatas.length) {
            return null;
        }

        return mLinkageCorrectDatas[channelIndex];
    }

    /**
     * Returns true only when the device is non-null and has a nonzero id; the player checks run
     * later on the play manager's work thread, so the result does not reflect them.
     */
    public boolean initialize(PwDevice device) {
        boolean initResult = false;

        if (device == null) {
            TraceLog.log("[VmLensMatching]:initialize() device is null.");
            return initResult;
        }

        final int deviceId = device.getDeviceId();

        synchronized (mObjLock) {
            this.mDeviceId = deviceId;
            this.mDevice = device;
        }

        Logger.info("[VmLensMatching]:initialize() dev=[" + deviceId + "]");

        // hashCode makes the thread name differ between instances.
        mHandlerThread = new HandlerThread("PtzInit_" + hashCode());
        mHandlerThread.start();

        mWorkHandler = new PtzInitHandler(mHandlerThread.getLooper(), this);

        initResult = mDeviceId != 0;

        PlayManager playManager = PlayManager.getInstance();

        // Records who owned the player and stream before this model touched them, so
        // stopPlayAndDestroy can restore that state.
        playManager.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                mCreatedPlayerByOther = playManager.isPlaying(mDeviceId);

                // isAvailable is called only when no player was already playing for this device.
                if (!mCreatedPlayerByOther) {
                    playManager.isAvailable(mDeviceId, 1);
                }

                mStartedStreamByOther = playManager.isStarted(mDeviceId);

                // The audio state is remembered only for a stream someone else started, because
                // only that stream is left running and needs it restored.
                if (mStartedStreamByOther) {
                    mAudioEnabledByOther = !PwSdk.PwModuleMedia.isAudioMute(mDeviceId);
                }

                // Audio is turned off for the whole matching session, whatever its previous state.
                PwSdk.PwModuleMedia.setAudioEnable(mDeviceId, false);

                TraceLog.logFormat("[%s]initialize createPlayer:dev=%d,createdByOther=%b,mAudioEnabledByOther=%b", TAG, mDeviceId, mCreatedPlayerByOther, mAudioEnabledByOther);
            }
        });

        return initResult;
    }


    public boolean isBoxLeftCorrect() {
        return mBoxLeftCorrect;
    }

    public boolean isBoxRightCorrect() {
        return mBoxRightCorrect;
    }

    public boolean isFromBind() {
        return mFromBind;
    }

    public boolean isInAutoLinkage() {
        return mInAutoLinkage;
    }

    public boolean isInitComplete() {
        return mInitComplete;
    }

    /**
     * False both when no parameter was ever set and when the set parameter reports invalid.
     */
    public boolean isSupportAutoLinkage() {
        if (this.mAutoLinkageCorrectParam == null) {
            return false;
        }
        return mAutoLinkageCorrectParam.isValid();
    }

    public void observeCameraInitPercent(LifecycleOwner owner, Observer observer) {
        liveDataInitPercent.observe(owner, observer);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Dropping the callback first stops late linkage events from updating a cleared model.
        PwLinkageManager.setLinkageCallback(null);

        finishInit();

        // The engine is destroyed on a global worker thread after playback teardown has been
        // queued.
        ThreadExeUtil.execGlobal("DestroyEngine", new Runnable() {
            @Override
            public void run() {
                Logger.info("[VmLensMatching]DestroyEngine thread run.");

                PwLinkageManager.getInstance().destroyEngine(mDeviceId);
            }
        });
    }

    /**
     * Picks box 0 with flags 3, or box 1 with flags 5 for the right station. It sends the stored
     * focus point as the target, plus a correction parameter built from the frame size, focus
     * pixel and rounded pan and tilt. Returns false without sending when that box has no stored
     * data or correction.
     */
    public boolean requestAutoLensLocation(boolean rightStation) {
        Logger.info("[VmLensMatching]requestAutoLensLocation() called with: rightGun = [" + rightStation + "]");

        ParamLinkageData linkageData = this.mLinkageCorrectDatas[0];
        int flags = 3;

        if (rightStation) {
            linkageData = this.mLinkageCorrectDatas[1];
            flags = 5;
        }

        if (linkageData == null) {
            Logger.info("[VmLensMatching]requestAutoLensLocation() rightGun = [" + rightStation + "] linkageData is null.");
            return false;
        }

        PwLpCusCor correct = linkageData.getCorrect();

        if (correct == null) {
            Logger.info("[VmLensMatching]requestAutoLensLocation() rightGun = [" + rightStation + "] correct is null.");
            return false;
        }

        int pX = correct.getFocusX();
        int pY = correct.getFocusY();

        int w = correct.getWid();
        int h = correct.getHei();

        DevicePanoViewCtl devicePanoViewCtl = new DevicePanoViewCtl();
        devicePanoViewCtl.setOperation(1);
        devicePanoViewCtl.setFlags(flags);
        devicePanoViewCtl.setTargetDegree0(pX);
        devicePanoViewCtl.setTargetDegree1(pY);

        LinkageCorrectionParam linkageCorrectionParam = new LinkageCorrectionParam();
        linkageCorrectionParam.setValid(1);
        linkageCorrectionParam.setFrameWidth(w);
        linkageCorrectionParam.setFrameHeight(h);
        linkageCorrectionParam.setPixCoordinateX(pX);
        linkageCorrectionParam.setPixCoordinateY(pY);
        linkageCorrectionParam.setMotorPan(Math.round(correct.getPan()));
        linkageCorrectionParam.setMotorTilt(Math.round(correct.getTilt()));

        devicePanoViewCtl.setCorrectParam(linkageCorrectionParam);

        boolean result = PwSdkManager.getInstance().setPositionLink(mDeviceId, devicePanoViewCtl);

        Logger.info("[VmLensMatching]requestAutoLensLocation() rightGun = [" + rightStation + "], return [" + result + "]");
        return result;
    }

    public boolean requestCustomLensLocation(int cameraFlag, int pX, int pY, int rectWidth,
            int rectHeight) {
        Logger.debug("[VmLensMatching]requestCustomLensLocation() called with: pX = [" + pX + "], pY = [" + pY + "], rectX = [" + rectWidth + "], rectY = [" + rectHeight + "] cameraFlag: " + cameraFlag);

        // Requires the box image size that only the manual callback supplies.
        if (mVideoBHeight <= 0 || mVideoBWidth <= 0) {
            TraceLog.log("requestCustomLensLocation failed. h=" + mVideoBHeight + ",w=" + mVideoBWidth);
            return false;
        }

        // Checked before the division below so that a zero-sized rectangle cannot divide by zero.
        if (rectWidth <= 0 || rectHeight <= 0) {
            TraceLog.log("[VmLensMatching]requestCustomLensLocation failed. rectX=" + rectWidth + ",rectY=" + rectHeight);
            return false;
        }

        // Clamps the touch point into the rectangle, so the scaled coordinate never leaves the
        // video frame.
        if (pX < 0) {
            pX = 0;
        } else if (pX > rectWidth) {
            pX = rectWidth;
        }

        if (pY < 0) {
            pY = 0;
        } else if (pY > rectHeight) {
            pY = rectHeight;
        }

        // Maps view coordinates to video pixels. Example: a 1920x1080 video in a 960x540 view with
        // touch (480, 600) clamps y to 540 and sends (960, 1080).
        int x = (int) (mVideoBWidth * ((double) pX / rectWidth));
        int y = (int) (mVideoBHeight * ((double) pY / rectHeight));

        return PwSdk.PwModuleDevice.ptzCustomLensLocation(mDeviceId, cameraFlag, x, y);
    }

    /**
     * Returns null on any failure: no device, no firmware version, no local-match support, or a
     * null or failed response. The result is not stored; callers keep it through
     * setAutoLinkageCorrectParam.
     */
    public AutoLinkageCorrectParam requestGetAutoLinkageCorrectParam() {
        PwDevice device = mDevice;
        if (device == null) {
            Logger.info("[VmLensMatching]requestGetAutoLinkageCorrectParam() dev info is null.");
            return null;
        }

        final int deviceId = device.getDeviceId();

        // Uses the cached firmware version first and queries the device only when the cache is
        // empty.
        String fwVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);

        if (TextUtils.isEmpty(fwVersion)) {
            fwVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersion(deviceId);
        }

        if (TextUtils.isEmpty(fwVersion)) {
            Logger.info("[VmLensMatching]requestGetAutoLinkageCorrectParam dev=[" + deviceId + "], ver=[" + fwVersion + "] empty.");
            return null;
        }

        if (!BizFirmwareAbility.isSupportLocalMatch(device, fwVersion)) {
            Logger.info("[VmLensMatching]requestGetAutoLinkageCorrectParam dev=[" + deviceId + "], ver=[" + fwVersion + "] not support.");
            return null;
        }

        ResponseObject response = PwSdkManager.getInstance().getAutoLinkageCorrectParam(deviceId);
        if (response == null) {
            Logger.info("[VmLensMatching]requestGetAutoLinkageCorrectParam dev=[" + deviceId + "] response is null.");
            return null;
        }

        if (!response.isSuc()) {
            Logger.info("[VmLensMatching]requestGetAutoLinkageCorrectParam dev=[" + deviceId + "] resp fail.");
            return null;
        }

        AutoLinkageCorrectParam correctParam = (AutoLinkageCorrectParam) response.getResponseObject0();

        Logger.info("[VmLensMatching]requestGetAutoLinkageCorrectParam() dev=[" + deviceId + "],content=[" + correctParam + "]");

        return correctParam;
    }


    /**
     * Starts the handler chain: reset, poll, reset-complete, then linkage and stream start.
     */
    public void resetIpcPosition() {
        Logger.info("[VmLensMatching]resetIpcPosition() called");
        this.mWorkHandler.sendEmptyMessage(PtzInitHandler.RESET_POSITION);
    }

    public void setAutoLinkageCorrectParam(AutoLinkageCorrectParam param) {
        this.mAutoLinkageCorrectParam = param;
    }

    public void setBoxLeftCorrect(boolean correct) {
        this.mBoxLeftCorrect = correct;
    }

    public void setBoxRightCorrect(boolean correct) {
        this.mBoxRightCorrect = correct;
    }

    public void setFromBind(boolean fromBind) {
        this.mFromBind = fromBind;
    }

    /**
     * The only place that registers the linkage callback, so it must be called before linkage
     * starts or no results will arrive.
     */
    public void setInAutoLinkage(boolean autoLinkage) {
        mInAutoLinkage = autoLinkage;

        PwLinkageManager.setLinkageCallback(mLinkageCallback);
    }

    /**
     * 设置是否镜头匹配成功结果.
     */
    public void setLensMatchingFinished(boolean resultSucceed) {
        mLensMatchingResult = resultSucceed;

        // Observers get the same value that getLensMatchingResult returns afterwards.
        liveDataLensMatchingFinished.update(resultSucceed);
    }

    public void startCountDown() {
        Logger.info("[VmLensMatching]startCountDown() called");

        // Cancelling first prevents two timers from writing progress at once.
        if (mCameraInitTimer != null) {
            mCameraInitTimer.cancel();
        }

        // Progress restarts at zero on every call.
        liveDataInitPercent.setValue(0);

        // The duration is chosen when the timer starts, so changing mInAutoLinkage later does not
        // affect a running countdown.
        final long DURATION = mInAutoLinkage ? AUTO_DURATION : MANUAL_DURATION;

        final long INTERVAL = 50;

        mCameraInitTimer = new CountDownTimer(DURATION, INTERVAL) {
            @Override
            public void onFinish() {
                Logger.debug("[VmLensMatching]:onFinish().");
                // Also runs when a linkage callback ends the countdown early, so progress always
                // jumps to 100 there.
                liveDataInitPercent.setValue(100);

                if (mWorkHandler != null) {
                    // Clears queued reset polls, retries and stream starts, so an unfinished PTZ
                    // reset stops retrying when time runs out.
                    mWorkHandler.removeCallbacksAndMessages(null);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // With 50 ms ticks the remainder falls below 50 about once per second, which
                // limits this log to roughly one line a second.
                if (millisUntilFinished % 1000 < INTERVAL) {
                    Logger.verbose("[VmLensMatching]:onTick() called with: millisUntilFinished = [" + millisUntilFinished + "]");
                }

                // Elapsed share of the duration as a percent. Example: auto mode, 90000 ms left,
                // gives (120000 - 90000) / 120000 * 100 = 25.
                liveDataInitPercent.postValue((int) ((double) (DURATION - millisUntilFinished) / DURATION * 100));
            }
        };

        mCameraInitTimer.start();
    }

    /**
     * Uses the motor direction stored by onResetCompleted, so it is only meaningful after a reset
     * has finished. It always returns true.
     */
    public boolean startManualCorrect(int boxChannel) {
        Logger.info("[VmLensMatching]startManualCorrect() boxChannel=[" + boxChannel + "].");

        final int deviceId = mDeviceId;
        final int direction = mMotorDirection;

        ParamLinkageCorrect paramLinkageCorrect = new ParamLinkageCorrect();
        paramLinkageCorrect.setDeviceId(deviceId);
        paramLinkageCorrect.setMotorDirection(direction);
        paramLinkageCorrect.setBoxChannelId(boxChannel);

        PwLinkageManager.getInstance().startManualLinkage(deviceId,paramLinkageCorrect);

        // Clears the channel-2 image path so that a path from an earlier run is not shown for this
        // channel.
        mLensCFilePath = null;
        return true;
    }

    public void stopAutoCorrect() {
        Logger.info("[VmLensMatching]stopAutoCorrect() called");
        PwLinkageManager.getInstance().stopAutoLinkage(mDeviceId);
    }

    public void stopManualCorrect() {
        Logger.info("[VmLensMatching]stopManualCorrect() called");
        PwLinkageManager.getInstance().stopManualLinkage(mDeviceId);
    }

    // ======================Privates===============================================================
    private void finishInit() {
        // Teardown is queued first; then pending messages are dropped before the thread quits, and
        // the timer is cancelled last.
        stopPlayAndDestroy();

        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
        }

        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }

        if (mCameraInitTimer != null) {
            mCameraInitTimer.cancel();
        }
    }

    /**
     * Runs on the handler thread after the reset poll reports completion, with the motor direction
     * from the reset result.
     */
    private void onResetCompleted(int motorDirection) {
        this.mMotorDirection = motorDirection;

        PwDevice devInfo = mDevice;
        int dev = mDeviceId;

        if (devInfo == null) {
            Logger.error("[VmLensMatching]onResetCompleted() dev info is null.");
            return;
        }

        if (isInAutoLinkage()) {
            Logger.info("[VmLensMatching]onResetCompleted() startAutoLinkage.");
            ParamLinkageCorrect paramCorrect = new ParamLinkageCorrect();

            paramCorrect.setDeviceId(dev);
            paramCorrect.setMotorDirection(mMotorDirection);

            // The stream is started after the linkage request in both branches.
            PwLinkageManager.getInstance().startAutoLinkage(dev, paramCorrect);

            // 开始流
            mWorkHandler.sendEmptyMessage(PtzInitHandler.START_STREAM);
        }
        else {// 开始手动联动, boxChannel从1开始
            Logger.info("[VmLensMatching]onResetCompleted() startManualCorrect.");
            boolean elroTro = devInfo.isSupportUnitElroTro();
            // Example: an ElroTro device with mBoxLeftCorrect true uses channel 2; any other case
            // uses channel 1.
            int channelIndex = elroTro && mBoxLeftCorrect ? 2 : 1;

            startManualCorrect(channelIndex);
            mWorkHandler.sendEmptyMessage(PtzInitHandler.START_STREAM);
        }
    }

    private ResponseObject queryResetPtzResult(int deviceId) {
        return PwSdk.PwModuleDevice.netQueryResetPtzResult(deviceId);
    }

    private boolean resetPtz(int deviceId) {
        return PwSdk.PwModuleDevice.netResetPtz(deviceId);
    }

    /**
     * Runs on the play manager's work thread. The media cache is always cleared, playback starts
     * only if not already started, and the definitions 0 and 10, plus 20 on ElroTro devices, are
     * set each time.
     */
    private void startPlay() {
        final PlayManager playManager = PlayManager.getInstance();

        playManager.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                boolean started = playManager.isStarted(mDeviceId);

                PwSdk.PwModuleMedia.clearMediaCache(mDeviceId);

                if (!started) {
                    playManager.startPlayWithLog(mDeviceId, 0, false);
                }

                PwSdk.PwModuleMedia.setDefinition(mDeviceId, 0);
                PwSdk.PwModuleMedia.setDefinition(mDeviceId, 10);

                if (mDevice.isSupportUnitElroTro()) {
                    PwSdk.PwModuleMedia.setDefinition(mDeviceId, 20);
                }

                TraceLog.logFormat("[%s]startPlay:dev=%d, started=%b", TAG, mDeviceId, started);
            }
        });
    }

    /**
     * Undoes only what initialize found unowned: audio is restored for a stream someone else
     * started, the stream is closed only if it was not already started, and the player is released
     * only if it was not already playing.
     */
    private void stopPlayAndDestroy() {
        PlayManager playManager = PlayManager.getInstance();

        playManager.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                Logger.info("[VmLensMatching]stopPlayAndDestroy run() called");
                if (mStartedStreamByOther) {
                    PwSdk.PwModuleMedia.setAudioEnable(mDeviceId, mAudioEnabledByOther);
                }

                if (!mStartedStreamByOther) {
                    PlayManager.getInstance().closePlay(mDeviceId);
                }

                if (!mCreatedPlayerByOther) {
                    PlayManager.getInstance().releasePlayer(mDeviceId);
                }
            }
        });
    }

    // ======================Inners=================================================================
    private static class PtzInitHandler extends Handler {

        /**
         * Message codes for one chain on the worker looper: RESET_POSITION leads to
         * QUERY_RESET_RESULT, which leads to RESET_COMPLETE, and onResetCompleted then posts
         * START_STREAM.
         */
        public static final int QUERY_RESET_RESULT = 1;
        public static final int START_STREAM = 3;
        public static final int RESET_COMPLETE = 2;
        public static final int RESET_POSITION = 0;

        /** 1s */
        public static final long QUERY_DELAYED = 1000;

        /**
         * Weak so queued messages do not keep the view model alive; once it is collected, messages
         * are ignored.
         */
        private WeakReference<VmLensMatching> mCallback;

        public PtzInitHandler(Looper looper, VmLensMatching host) {
            super(looper);

            mCallback = new WeakReference<>(host);
        }

        private void onStartStream(VmLensMatching host) {
            Logger.info("[VmLensMatching]PtzInitHandler: onStartStream.");

            host.startPlay();
        }

        /**
         * Re-polls after one second on a null or failed response, a null result or an incomplete
         * reset. No retry limit applies here; the timer's onFinish stops the loop by clearing
         * messages.
         */
        private void queryResetResult(VmLensMatching host) {
            ResponseObject responseObject = host.queryResetPtzResult(host.getDeviceId());

            TraceLog.log("[VmLensMatching]PtzInitHandler" + "queryResetResult response: " + (responseObject != null ? "isSuc: " + responseObject.isSuc() : "null"));

            if (responseObject == null || !responseObject.isSuc()) {
                sendEmptyMessageDelayed(QUERY_RESET_RESULT, QUERY_DELAYED);
                return;
            }

            ClientQueryPtzResetResult clientQueryPtzResetResult = (ClientQueryPtzResetResult) responseObject.getResponseObject0();

            TraceLog.log("[VmLensMatching]PtzInitHandler"
                    + " queryResetPtzResult result: " + (clientQueryPtzResetResult != null
                    ? "isComplete: " + clientQueryPtzResetResult.isComplete() : "null"));

            if (clientQueryPtzResetResult == null) {
                sendEmptyMessageDelayed(QUERY_RESET_RESULT, QUERY_DELAYED);
                return;
            }

            if (!clientQueryPtzResetResult.isComplete()) {
                sendEmptyMessageDelayed(QUERY_RESET_RESULT, QUERY_DELAYED);
                return;
            }

            Message msgResetComplete = Message.obtain();
            msgResetComplete.what = RESET_COMPLETE;
            // arg1 carries the motor direction to onResetCompleted.
            msgResetComplete.arg1 = clientQueryPtzResetResult.motorDirection;
            sendMessage(msgResetComplete);
        }

        /**
         * Retries a failed reset about once per second, counting the call's own time. Example: a
         * failed call taking 300 ms waits 700 ms more, while one taking 1500 ms retries at once.
         */
        private void resetPosition(VmLensMatching host) {
            long start = SystemClock.elapsedRealtime();

            boolean success = host.resetPtz(host.getDeviceId());

            TraceLog.log("[VmLensMatching]PtzInitHandler" + " resetPtz success: " + success);

            if (success) {
                sendEmptyMessage(QUERY_RESET_RESULT);
                return;
            }

            long end = SystemClock.elapsedRealtime();

            long delayMillis = Math.max(0, QUERY_DELAYED - (end - start));

            sendEmptyMessageDelayed(RESET_POSITION, delayMillis);

            TraceLog.log("[VmLensMatching]PtzInitHandler" + " resetPtz delay: " + delayMillis);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The view model may already be gone when a delayed message runs.
            VmLensMatching vmLensMatching = mCallback.get();
            if (vmLensMatching == null) {
                return;
            }

            switch (msg.what) {
                case RESET_POSITION:
                    resetPosition(vmLensMatching);
                    break;

                case QUERY_RESET_RESULT:
                    queryResetResult(vmLensMatching);
                    break;

                case RESET_COMPLETE:
                    vmLensMatching.onResetCompleted(msg.arg1);
                    break;

                case START_STREAM:
                    onStartStream(vmLensMatching);
                    break;

                default:
                    break;
            }
        }
    }

    private PwLinkageManager.LinkageCallback mLinkageCallback = new PwLinkageManager.LinkageCallback() {
        @Override
        public void onEventLinkageCorrect(int devId, ParamLinkageData paramLinkageData) {
            // Events for other devices are ignored because the callback is registered globally.
            if (devId != mDeviceId) {
                return;
            }

            int state = paramLinkageData.getStateCode();

            Logger.info("[VmLensMatching]onEventLinkageCorrect() state=[" + state + "]");

            if (state == 2) {// 矫正结束
                synchronized (mObjLock) {
                    if (mCameraInitTimer != null) {
                        mCameraInitTimer.cancel();
                        // cancel does not call onFinish, so it is called by hand to publish 100
                        // and clear queued handler messages.
                        mCameraInitTimer.onFinish();
                    }
                }

                liveDataFragment.setValue(VmLensMatching.FRAGMENT_RESULT);
            } else if (state == 3) // 矫正结果
            {
                // 矫正后的图片信息
                int boxIdx = paramLinkageData.getBoxIdx();
                boolean match = paramLinkageData.isMatchSuc();

                // Box 0 also supplies the A and B image paths; box 1 only fills its slot; any
                // other index is not stored.
                if (boxIdx == 0) {
                    mLensAFilePath = paramLinkageData.getPtImagePath();
                    mLensBFilePath = paramLinkageData.getBoxImagePath();

                    mLinkageCorrectDatas[0] = paramLinkageData;
                } else if (boxIdx == 1) {
                    mLinkageCorrectDatas[1] = paramLinkageData;
                }

                synchronized (mObjLock) {
                    // 匹配失败或最后一路匹配成功时，结束计时并进入确认界面.
                    if (!match || (match && boxIdx >= paramLinkageData.getBoxNum() - 1)) {
                        if (mCameraInitTimer != null) {
                            mCameraInitTimer.cancel();
                            mCameraInitTimer.onFinish();
                        }

                        liveDataFragment.setValue(VmLensMatching.FRAGMENT_AUTO_MATCH_CONFIRM);
                    }
                }
            }
        }

        /**
         * 手动联动回调, boxChannelId 从1开始.
         */
        @Override
        public void onEventLinkageManual(int devId, ParamLinkageManualData paramLinkageManualData) {
            if (mDeviceId != devId) {
                return;
            }

            int state = paramLinkageManualData.getStateCode();

            Logger.info("[VmLensMatching]onEventLinkageManual() state=[" + state + "].");

            // Only state 10 is handled; other manual states are only logged.
            if (10 == state) {
                int boxChannelId = paramLinkageManualData.getBoxChannelId();

                // boxChannelId 从1开始
                if (boxChannelId == 1) {
                    // Channel 1 fills slot 0 and the A and B paths, and channel 2 fills slot 1 and
                    // the A and C paths. Both store the box image size that
                    // requestCustomLensLocation scales against.
                    mLinkageManualDatas[0] = paramLinkageManualData;

                    mLensAFilePath = paramLinkageManualData.getPtImagePath();
                    mLensBFilePath = paramLinkageManualData.getBoxImagePath();

                    mVideoBHeight = paramLinkageManualData.getBoxImageHeight();
                    mVideoBWidth = paramLinkageManualData.getBoxImageWidth();
                } else if (boxChannelId == 2) {
                    mLinkageManualDatas[1] = paramLinkageManualData;

                    mLensAFilePath = paramLinkageManualData.getPtImagePath();
                    mLensCFilePath = paramLinkageManualData.getBoxImagePath();

                    mVideoBHeight = paramLinkageManualData.getBoxImageHeight();
                    mVideoBWidth = paramLinkageManualData.getBoxImageWidth();
                }

                synchronized (mObjLock) {
                    // Marks initialization done and ends the countdown the same way the automatic
                    // path does.
                    mInitComplete = true;

                    if (mCameraInitTimer != null) {
                        mCameraInitTimer.cancel();
                        mCameraInitTimer.onFinish();
                    }
                }
            }
        }
    };
}
