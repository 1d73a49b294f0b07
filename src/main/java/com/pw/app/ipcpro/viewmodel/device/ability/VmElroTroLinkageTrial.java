/*
 * Runs an ElroTro linkage trial for one selected device. initialize stores the requested device
 * ids, loadInputTrailList resolves them to devices, setTrailList stores those devices, and
 * selectDevice picks the one that startPlay streams. A media subscriber is registered in the
 * constructor and removed in onCleared. It acts only on the playing device: it marks stream types
 * ready, publishes the bitrate, and restarts playback when the SDK stops it. startTrialCountDown
 * opens a fifteen-minute window on the elapsed-realtime clock, and terminate closes the trial and
 * stops playback. mObjLock is held while the lists and the play and countdown state change.
 */
package com.pw.app.ipcpro.viewmodel.device.ability;

import app.play.PlayManager;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.biz.BizAbilityTrial;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.device.ModelTrialSelectDevice;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import util.BooleanUtil;
import collection.ListUtils;
import observable.ObservableValue;
import logging.Logger;

public class VmElroTroLinkageTrial extends AndroidViewModel {

    private static final String TAG = "VmElroTroLinkageTrial";

    public static final int MSG_UPDATE_COUNTDOWN = 1;

    private HandlerThread mHandlerThread;
    private Handler mWorkHandler;

    private final Object mObjLock = new Object();
    /**
     * Device ids from initialize; loadInputTrailList turns them into devices.
     */
    private final ArrayList<Integer> mTrialIdList = new ArrayList<>();
    /**
     * Resolved trial devices, read by findTrialDevice, getTrialSelectList and terminate.
     */
    private final List<PwDevice> mTrailList = new ArrayList<>();

    private int mInitDeviceId;
    private PwDevice mDevice;

    /**
     * Volatile so that the media callbacks can compare against it without taking mObjLock.
     * stopPlay resets it to 0.
     */
    private volatile int mPlayDeviceId;
    private volatile boolean mPlayStarted;

    /**
     * Boot-clock times from SystemClock.elapsedRealtime, which keeps counting during deep sleep
     * and ignores wall-clock changes. A start of 0 means no countdown has begun.
     */
    private long mTrialStartBootTime = 0L;
    private long mTrialEndBootTime = 0L;

    public final ObservableValue liveDataSelectDevice = new ObservableValue();
    public final ObservableValue liveDataStream = new ObservableValue();
    public final ObservableValue liveDataCountDown = new ObservableValue();
    public final ObservableValue liveDataBps = new ObservableValue();
    public final ObservableValue liveDataTrialEnd = new ObservableValue();

    /**
     * Maps a stream type to its first-frame flag. Every start and stop clears it, so a new session
     * begins with no types ready.
     */
    private final ConcurrentHashMap<Integer, Boolean> mStreamReady = new ConcurrentHashMap<>();


    public VmElroTroLinkageTrial(@NonNull Application application) {
        super(application);

        Logger.info("[VmElroTroLinkageTrial]VmElroTroLinkageTrial() newInstance@" + Integer.toHexString(hashCode()));

        // The subscriber is stored in a field so that onCleared can unregister the same instance
        // that is registered below.
        mMediaSubscriber = new PwSdkCb.EmptyMediaSubscriber() {

            @Override
            public void onFirstFramePacket(int deviceId, int type) {
                super.onFirstFramePacket(deviceId, type);
                if (deviceId != mPlayDeviceId) {
                    return;
                }
                // Records that this stream type delivered its first frame; isStreamReady reads
                // this map.
                mStreamReady.put(type, true);
                liveDataStream.setValue(4);
            }

            @Override
            public void onStreamBps(int deviceId, int bps) {
                super.onStreamBps(deviceId, bps);
                if (deviceId != mPlayDeviceId) {
                    return;
                }
                liveDataBps.setValue(bps);
            }

            @Override
            public void onPlayStopBySdk(int deviceId) {
                super.onPlayStopBySdk(deviceId);
                if (deviceId != mPlayDeviceId) {
                    return;
                }
                synchronized (mObjLock) {
                    // The id is checked again under the lock because stopPlay may have set
                    // mPlayDeviceId to 0 after the unlocked check. This keeps a stopped session
                    // from being restarted.
                    if (mPlayDeviceId != deviceId) {
                        return;
                    }
                    PlayManager.getInstance().restart2(deviceId);
                }
            }
        };
        PwSdk.PwModuleSubscriber.registerMediaSubscriber(mMediaSubscriber);
    }

    private PwDevOrder getDeviceVasOrder(int vasType) {
        return PwSdkManager.getInstance().getDevOrderFromServer(vasType);
    }

    public PwDevice findTrialDevice(int deviceId) {
        Logger.info("[VmElroTroLinkageTrial]findTrialDevice() called with: dev = [" + deviceId + "]");
        synchronized (mObjLock) {
            // A deviceId of 0 asks for the first trial device instead of a match. If no id
            // matches, the method returns null.
            if (deviceId == 0) {
                return ListUtils.get(mTrailList, 0);
            }
            for (PwDevice d : mTrailList) {
                if (d.getDeviceId() == deviceId) {
                    return d;
                }
            }
        }
        return null;
    }

    public int getInitDeviceId() {
        return mInitDeviceId;
    }

    public int getPlayDeviceId() {
        return mPlayDeviceId;
    }

    public List<PwDevice> getTrailList() {
        // Returns the internal list itself, so callers read it without mObjLock.
        return mTrailList;
    }

    public List<ModelTrialSelectDevice> getTrialSelectList() {
        List<ModelTrialSelectDevice> list = new ArrayList<>();
        synchronized (mObjLock) {
            for (PwDevice dev : mTrailList) {

                int deviceId = dev.getDeviceId();
                // The last argument is true only for the device whose id equals mInitDeviceId. For
                // example, with ids 5 and 7 and mInitDeviceId 7, only the second entry gets true.
                // The 3 and true arguments are the same for every entry.
                ModelTrialSelectDevice itemViewDevice = new ModelTrialSelectDevice(dev.getDeviceId(),
                        dev.getDeviceName(),
                        3,
                        true,
                        deviceId == mInitDeviceId);
                list.add(itemViewDevice);
            }
        }
        return list;
    }

    public boolean initialize(int initDeviceId, ArrayList<Integer> trialList) {
        Logger.info("[VmElroTroLinkageTrial]initialize() dev = [" + initDeviceId + "], trialList = [" + trialList + "].");

        synchronized (mObjLock) {
            // A null trialList leaves the id list empty, and the method always returns true.
            // Devices are not looked up here; loadInputTrailList reads the ids stored here.
            this.mInitDeviceId = initDeviceId;
            mTrialIdList.clear();
            if (trialList != null) {
                mTrialIdList.addAll(trialList);
            }
        }
        return true;
    }

    public boolean isStreamReady(int type) {
        // A type with no first frame since the last start or stop has no entry in the map.
        return BooleanUtil.isTrue(mStreamReady.get(type));
    }

    public List<PwDevice> loadInputTrailList() {
        List<PwDevice> list = new ArrayList<>();
        // Null ids and ids that the device repository cannot find are skipped with a log, so the
        // result can be shorter than the input. For example, ids [3, null, 9] with 9 unknown give
        // one device.
        for (Integer dev : mTrialIdList) {
            if (dev == null) {
                continue;
            }
            PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(dev);
            if (pwDevice == null) {
                Logger.error("[VmElroTroLinkageTrial]initialize() trial dev=[" + dev + "] not find.");
                continue;
            }
            list.add(pwDevice);
        }
        return list;
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        Logger.info("[VmElroTroLinkageTrial]onCleared() newInstance@" + Integer.toHexString(hashCode()));

        // Removes the same instance registered in the constructor, so media callbacks stop
        // reaching this cleared view model.
        PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mMediaSubscriber);
    }

    public void selectDevice(PwDevice device) {
        if (device == null) {
            Logger.info("[VmElroTroLinkageTrial]selectDevice() called with: device = [" + device + "] is null.");
            return;
        }
        Logger.info("[VmElroTroLinkageTrial]selectDevice() dev = [" + device.getDeviceId() + "].");
        int deviceId = device.getDeviceId();
        mDevice = device;
        // mInitDeviceId is overwritten too, so getTrialSelectList flags the newly chosen device.
        // startPlay later plays mDevice.
        mInitDeviceId = deviceId;
        liveDataSelectDevice.update(device);
    }

    public void setDragPositionAsync(int deviceId, PtzPositionTarget target) {
        if (target == null) {
            return;
        }
        Logger.info("[VmElroTroLinkageTrial]setDragPositionAsync() target = [" + target + "]");
        // The lensLinkagePtzMove call runs on a global worker thread so the caller is not blocked.
        // A null target returns before any work is queued.
        ThreadExeUtil.execGlobal("setDragPosition", new Runnable() {
            @Override
            public void run() {
                PwSdk.PwModuleDevice.lensLinkagePtzMove(deviceId, target);
            }
        });
    }

    private PwSdkCb.EmptyMediaSubscriber mMediaSubscriber;

    public void setTrailList(List<PwDevice> deviceList) {
        // Replaces the stored devices with a copy of the given ones; null just clears the list.
        synchronized (mObjLock) {
            mTrailList.clear();
            if (deviceList != null) {
                mTrailList.addAll(deviceList);
            }
        }
    }

    public void startPlay() {
        Logger.info("[VmElroTroLinkageTrial]startPlay() called");
        synchronized (mObjLock) {
            // Returns early when a session is already running or no device is selected, so
            // repeated calls start at most one session.
            if (mPlayStarted) {
                return;
            }
            PwDevice dev = mDevice;
            if (dev == null) {
                return;
            }
            // The id is set before the channel starts, so the media callbacks accept this device's
            // first frame.
            mPlayDeviceId = dev.getDeviceId();
            mPlayStarted = true;
            int type = BizSpConfig.getVideoDecodeType(getApplication());
            PlayManager.getInstance().isAvailable(mPlayDeviceId, type);

            // Flags are cleared before the channel starts so that a previous session's flags are
            // not read as ready for this one. The stream then plays with audio off.
            mStreamReady.clear();
            PlayManager.getInstance().startPlayChannel(mPlayDeviceId, 0);
            PwSdk.PwModuleMedia.setAudioEnable(mPlayDeviceId, false);

            // setIpcSensor with 1 is sent only to devices that report isSupportMonoElroTro.
            if (dev.isSupportMonoElroTro()) {
                PwSdkManager.getInstance().setIpcSensor(mPlayDeviceId, 1);
            }
        }
    }

    /**
     * 开始倒计时
     */
    public boolean startTrialCountDown(boolean reset) {
        Logger.info("[VmElroTroLinkageTrial]startTrialCountdown() reset=" + reset);
        synchronized (mObjLock) {
            // With reset false, a running countdown keeps its start time and the method returns
            // false. With reset true, the start is zeroed and a new window opens. For example, a
            // start at 1,000,000 ms of boot time gives an end of 1,000,000 + 900,000 = 1,900,000
            // ms.
            if (reset) {
                mTrialStartBootTime = 0L;
            }
            if (mTrialStartBootTime <= 0L) {
                mTrialStartBootTime = SystemClock.elapsedRealtime();
                mTrialEndBootTime = mTrialStartBootTime + VmAbilityTrial.TRAIL_TIME_LENGTH;

                // The countdown update message is posted only when a work handler exists.
                if (mWorkHandler != null) {
                    mWorkHandler.sendEmptyMessage(MSG_UPDATE_COUNTDOWN);
                }
                return true;
            }
        }
        return false;
    }

    public void stopPlay() {
        Logger.info("[VmElroTroLinkageTrial]stopPlay() called");
        synchronized (mObjLock) {
            // Does nothing unless startPlay has begun a session. Afterwards mPlayDeviceId is 0, so
            // later callbacks for the old device are ignored.
            if (!mPlayStarted) {
                return;
            }
            PlayManager.getInstance().stopPlayer(mPlayDeviceId);
            PlayManager.getInstance().isReady(mPlayDeviceId);
            mStreamReady.clear();
            mPlayStarted = false;
            mPlayDeviceId = 0;
        }
    }

    /**
     * 停止
     */
    public void terminate() {
        // Passes the stored trial devices to closeElroTroLinkageTrial2 before playback stops. It
        // then drops pending handler messages and quits the handler thread, skipping either step
        // when its object is null.
        BizAbilityTrial.closeElroTroLinkageTrial2(mTrailList);
        stopPlay();

        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
        }
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
    }
}
