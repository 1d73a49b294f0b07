/*
 * Backs a PIR diagnosis flow for one device. initData binds the device once and fetches its alarm
 * state on a background thread, and startPlay and stopPlay open and close live playback of channel
 * 0. A media subscriber registered for the ViewModel's lifetime feeds first-frame and PIR test
 * events into observable values. While PIR test mode is on, a main-looper handler ticks once a
 * second, publishing the time left out of two minutes and raising an end flag once it goes
 * negative. checkJsDevAlarmPirDiagnoseInfo counts the recorded events and posts them on the
 * EventBus, but only when the flow was entered from the intro page; initData should come first,
 * since the device id stays 0 until then.
 */
package com.pw.app.ipcpro.viewmodel.device.tool;

import app.play.PlayManager;

import org.greenrobot.eventbus.EventBus;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.model.bus.BusDevSettingEvent;
import com.pw.app.ipcpro.model.device.alarm.ModDevAlarmPirDiagnoseInfo;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.PirTestModeSei;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.CopyOnWriteArrayList;

import event.EmptyEvent;
import event.FirstFrameEvent;
import logging.Logger;
import observable.ObservableValue;

public class VmDeviceDebug extends AndroidViewModel {
    private static final String TAG = "VmDeviceDebug";

    /**
     * Guards the one-time binding in initData, its reset in onCleared, and the list swap in
     * resetPir.
     */
    private final Object mObjLock = new Object();
    /**
     * Volatile so isInit and the null-device early return in initData see the latest value without
     * taking the lock.
     */
    private volatile boolean mInit;
    private int mDeviceId;
    private PwDevice mDevice;
    private PwModAlarmState mAlarmState;
    public final ObservableValue<Integer> liveDataPageIndex = new ObservableValue<>();
    public final ObservableValue<FirstFrameEvent> liveDataFirstFrame = new ObservableValue<>();
    public final ObservableValue<Long> liveDataCountDown = new ObservableValue<>();
    public final ObservableValue<Boolean> liveDataCountDownEnd = new ObservableValue<>();
    public final ObservableValue<PwModAlarmState> liveDataAlarmState = new ObservableValue<>();
    public final ObservableValue<EmptyEvent> liveDataToSensitiveSet = new ObservableValue<>();
    /**
     * Receives the same list instance that mPirEventList holds, so observers see later additions;
     * resetPir replaces the instance.
     */
    public final ObservableValue<CopyOnWriteArrayList<PirTestModeSei>> liveDataPirEvent = new ObservableValue<>();
    public final ObservableValue<Boolean> liveDataPirTestMode = new ObservableValue<>();

    /**
     * Defaults to PAGE_INDEX_EXIT, which makes checkJsDevAlarmPirDiagnoseInfo return at once until
     * setPageStartFrom sets PAGE_INDEX_INTRO.
     */
    private int pageStartFrom = PAGE_INDEX_EXIT;
    private boolean mPirTestMode;
    /**
     * Copy-on-write, so iteration in checkJsDevAlarmPirDiagnoseInfo works on a snapshot and is not
     * disturbed by additions from the SDK callback.
     */
    private CopyOnWriteArrayList<PirTestModeSei> mPirEventList = new CopyOnWriteArrayList<>();

    private final PwSdkCb.EmptyMediaSubscriber mMediaSubscriber = new PwSdkCb.EmptyMediaSubscriber() {
        @Override
        public void onFirstFramePacket(int channel, int length) {
            super.onFirstFramePacket(channel, length);
            final FirstFrameEvent event = new FirstFrameEvent(channel, length, System.currentTimeMillis());
            liveDataFirstFrame.setValue(event);
        }

        @Override
        public void onPirTestEvent(int deviceId, PirTestModeSei pirTestSei) {
            super.onPirTestEvent(deviceId, pirTestSei);
            // Events for other devices, and events that are neither a PIR trigger nor motion, are
            // dropped; the whole list, not the single event, is published.
            if (deviceId == mDeviceId && (pirTestSei.isPirTrigger() || pirTestSei.isMotion())) {
                mPirEventList.add(pirTestSei);
                liveDataPirEvent.setValue(mPirEventList);
            }
        }

    };

    /**
     * Taken from elapsedRealtime, so changes to the wall clock do not shift the countdown.
     */
    private long mCountDownBeginTimeMs;
    public static final int MSG_COUNT_DOWN = 1;
    /**
     * 2 * 60 * 1000 = 120000 ms.
     */
    public static final long PIR_TEST_MODE_MAX_TIME = 2 * 60 * 1000; //2分钟

    public static final int PAGE_INDEX_EXIT = 0;
    public static final int PAGE_INDEX_INTRO = 1;
    public static final int PAGE_INDEX_DEBUG_DETAIL = 2;

    private Handler mUiHandler;

    /**
     * Has source retention only, so it is discarded at compile time and has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageIndex {
    }

    public VmDeviceDebug(Application application) {
        super(application);
        Logger.log("[VmDeviceDebug]VmDeviceDebug() new instance@" + Integer.toHexString(hashCode()));
        // Registered here and unregistered in onCleared, so events arrive for the whole lifetime
        // of the ViewModel.
        PwSdk.PwModuleSubscriber.registerMediaSubscriber(mMediaSubscriber);
        // Bound to the main looper, so countdown ticks and the values they set run on the UI
        // thread.
        mUiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_COUNT_DOWN) {
                    // Turning test mode off does not remove the pending tick; the next tick
                    // publishes -1 and does not reschedule.
                    if (mPirTestMode) {
                        // Example: 30000 ms after setPirTestMode(true), countDownMs = 120000 -
                        // 30000 = 90000. A tick is rescheduled each second while the value is
                        // still at least 0. Once it drops below 0, that negative value is
                        // published, the end flag is set, and no further tick is posted.
                        long elapsedTime = SystemClock.elapsedRealtime() - mCountDownBeginTimeMs;
                        long countDownMs = PIR_TEST_MODE_MAX_TIME - elapsedTime;
                        liveDataCountDown.setValue(countDownMs);
                        if (countDownMs >= 0) {
                            sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
                        } else {
                            liveDataCountDownEnd.setValue(true);
                        }
                    } else {
                        //取消倒计时
                        liveDataCountDown.setValue(-1L);
                    }
                }
            }
        };
    }

    /**
     * Each event adds to pirTrigger and/or pirMotion, and an event with both flags also adds to
     * pirBoth, so pirBoth grows no faster than either of the others. Example: events {trigger},
     * {motion}, {trigger and motion} add 2 to pirTrigger, 2 to pirMotion and 1 to pirBoth.
     */
    public void checkJsDevAlarmPirDiagnoseInfo() {
        Logger.log("VmDeviceDebug [devAlarmDiagnosis] checkJsDevAlarmPirDiagnoseInfo - pageStartFrom: " + pageStartFrom);
        if (pageStartFrom != PAGE_INDEX_INTRO) {
            return;
        }
        Logger.log("VmDeviceDebug [devAlarmDiagnosis] checkJsDevAlarmPirDiagnoseInfo - mPirEventList: " + mPirEventList);
        ModDevAlarmPirDiagnoseInfo info = new ModDevAlarmPirDiagnoseInfo(1);
        info.pirOpen = isPirTestMode() ? 1 : 0;
        // Stream counts as present when a first frame has arrived since the last stopPlay, which
        // resets this value to null.
        info.pirStream = liveDataFirstFrame.getValue() != null ? 1 : 0;
        //循环统计触发次数
        for (PirTestModeSei sei : mPirEventList) {
            if (sei.isPirTrigger()) {
                info.pirTrigger += 1;
            }
            if (sei.isMotion()) {
                info.pirMotion += 1;
            }
            if (sei.isPirTrigger() && sei.isMotion()) {
                info.pirBoth += 1;
            }
        }
        EventBus.getDefault().post(new BusDevSettingEvent<>(21, mDeviceId, info));
    }

    public PwModAlarmState getAlarmState() {
        return mAlarmState;
    }

    /**
     * The stored state and the observable are updated only when the fetch returns non-null, so a
     * failed fetch keeps the previous state.
     */
    public void getAlarmStateAsync(final PwDevice device) {
        ThreadExeUtil.execGlobal("getAlarmState", new Runnable() {
            @Override
            public void run() {
                PwModAlarmState data = VmDeviceDebug.this.getAlarmStateSync(device);
                Logger.log("[VmDeviceDebug]getAlarmStateAsync data=[" + data + "].");
                if (data != null) {
                    mAlarmState = data;
                    liveDataAlarmState.setValue(data);
                }
            }
        });
    }

    /**
     * Blocking SDK call; a null device returns null without reaching the SDK.
     */
    public PwModAlarmState getAlarmStateSync(PwDevice device) {
        if (device == null) {
            Logger.log("[VmDeviceDebug]getAlarmStateSync() fail, dev is null.");
            return null;
        }
        final int deviceId = device.getDeviceId();
        PwModAlarmState data = PwSdkManager.getInstance().getAlarmState(deviceId, device);
        Logger.log("[VmDeviceDebug]getAlarmStateSync() return = [" + data + "], dev = [" + deviceId + "].");
        return data;
    }



    public PwDevice getDevice() {
        return mDevice;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public int getPageStartFrom() {
        return pageStartFrom;
    }



    /**
     * Binds the device once per ViewModel: later calls return true without replacing the device or
     * refetching, until onCleared resets the flag. A null device changes nothing and returns the
     * current flag. The alarm-state fetch is started after the lock is released.
     */
    public boolean initData(final PwDevice device) {
        if (device == null) {
            Logger.log("[VmDeviceDebug]initData() cancel, dev is null.");
            return mInit;
        }
        synchronized (mObjLock) {
            if (mInit) {
                return mInit;
            }
            mDeviceId = device.getDeviceId();
            mDevice = device;
            mInit = true;
        }
        getAlarmStateAsync(device);
        Logger.log("[VmDeviceDebug]initData() finish, dev = [" + mDeviceId + "]");
        return mInit;
    }

    public boolean isInit() {
        return mInit;
    }

    public boolean isPirTestMode() {
        return mPirTestMode;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.log("[VmDeviceDebug]onCleared() called@" + Integer.toHexString(hashCode()));
        PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mMediaSubscriber);
        synchronized (mObjLock) {
            mInit = false;
        }
    }

    public void resetPir() {
        Logger.log("[VmDeviceDebug]resetPir() called");
        synchronized (mObjLock) {
            // A fresh list is published instead of clearing the old one, so observers still
            // holding the old list keep its contents. The end flag is also cleared for the next
            // run.
            mPirEventList = new CopyOnWriteArrayList<>();
            liveDataPirEvent.setValue(mPirEventList);
            liveDataCountDownEnd.clear();
        }
    }

    public void setAlarmState(PwModAlarmState alarmStateSync) {
        this.mAlarmState = alarmStateSync;
    }

    /**
     * Always 0, the same channel startPlay opens.
     */
    public int getBindChannel() {
        return 0;
    }

    public void setPageStartFrom(int pageStartFrom) {
        this.pageStartFrom = pageStartFrom;
    }

    /**
     * Enabling clears the event list in place, restarts the countdown from now, and drops any
     * pending tick before posting an immediate one, so only one countdown loop runs. Disabling
     * leaves the list and start time alone; the running loop stops on its next tick.
     */
    public void setPirTestMode(boolean mPirTestMode) {
        this.mPirTestMode = mPirTestMode;
        if (mPirTestMode) {
            this.mPirEventList.clear();
            this.liveDataCountDownEnd.clear();
            this.mCountDownBeginTimeMs = SystemClock.elapsedRealtime();
            mUiHandler.removeMessages(MSG_COUNT_DOWN);
            mUiHandler.sendEmptyMessage(MSG_COUNT_DOWN);
        }
    }

    public void startPlay() {
        int decodeType = BizSpConfig.getVideoDecodeType(getApplication());
        // Called with the configured decode type before playback starts; its result is not used.
        PlayManager.getInstance().isAvailable(mDeviceId, decodeType);
        // The current test-mode flag is handed to the media module before channel 0 is started.
        PwSdk.PwModuleMedia.setPlayPirTestMode(mDeviceId, mPirTestMode);
        PlayManager.getInstance().startPlayChannel(mDeviceId, 0);
        Logger.log("[VmDeviceDebug]startPlay() called");
    }

    public void stopPlay() {
        PlayManager.getInstance().closePlay(mDeviceId);
        PlayManager.getInstance().isReady(mDeviceId);
        // Clearing the first frame makes checkJsDevAlarmPirDiagnoseInfo report no stream until a
        // new first frame arrives.
        liveDataFirstFrame.setValue(null);
        Logger.log("[VmDeviceDebug]stopPlay() called");
    }
}
