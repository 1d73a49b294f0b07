/*
 * Holds the state for previewing one device picked from a trial list and drives that device's live
 * stream. initialize stores the starting id and the raw trial ids, loadInputTrailList turns those
 * ids into devices from the device repository, and setTrailList stores the result for lookups and
 * the selection rows. selectDevice picks the device that startPlay later plays. A media subscriber
 * registered in the constructor and removed in onCleared marks channels ready on their first frame
 * and restarts play if the SDK stops it. mObjLock guards the lists and the start and stop state.
 */
package com.pw.app.ipcpro.viewmodel.device.ability;

import app.play.PlayManager;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.device.ModelTrialSelectDevice;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.core.model.PwDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import observable.ObservableValue;
import util.BooleanUtil;
import collection.ListUtils;
import logging.Logger;

public class VmUnitTrial extends AndroidViewModel
{
    private static final String TAG = "VmUnitTrial";
    /**
     * Fixed value copied into every ModelTrialSelectDevice row and returned by getVasType.
     */
    private final int mVasType = 16;
    /**
     * Set only by selectDevice; startPlay does nothing while this is still null.
     */
    private PwDevice mInitDevice;
    /**
     * Written by both initialize and selectDevice; getTrialSelectList marks the row with this id
     * as selected.
     */
    private int mInitDeviceId;
    private final Object mObjLock = new Object();
    /**
     * Id of the device now playing, or 0 when stopped; volatile because the media callbacks read
     * it outside the lock.
     */
    private volatile int mPlayDeviceId;
    /**
     * Makes startPlay and stopPlay run their bodies once per start and stop pair, so repeated
     * calls are ignored.
     */
    private volatile boolean mPlayStarted;
    /**
     * Raw ids from initialize; they stay unresolved until loadInputTrailList looks them up.
     */
    private final ArrayList<Integer> mTrialIdList = new ArrayList<>();
    private final List<PwDevice> mTrailList = new ArrayList<>();
    private int mPreviewMode = 0;
    public final ObservableValue liveDataSelectDevice = new ObservableValue();
    public final ObservableValue liveDataStream = new ObservableValue();
    public final ObservableValue liveDataPreviewMode = new ObservableValue();

    /**
     * Keyed by channel id only, for the playing device; both startPlay and stopPlay clear it, so
     * isStreamReady stays false until a new first frame arrives.
     */
    private final ConcurrentHashMap<Integer, Boolean> mStreamReady = new ConcurrentHashMap<>();

    public VmUnitTrial(@NonNull Application application) {
        super(application);
        Logger.info("[VmUnitTrial]VmUnitTrial() application = [" + application + "]");

        mMediaSubscriber = new PwSdkCb.EmptyMediaSubscriber() {
            @Override
            public void onFirstFramePacket(int dev, int chnId) {
                super.onFirstFramePacket(dev, chnId);
                // The SDK reports frames for every streamed device, so events for any other device
                // are ignored.
                if (dev != mPlayDeviceId) {
                    return;
                }
                mStreamReady.put(chnId, true);
                liveDataStream.setValue(4);
            }

            @Override
            public void onPlayStopBySdk(int devId) {
                super.onPlayStopBySdk(devId);
                // Cheap unlocked check first, then checked again under the lock, because stopPlay
                // can reset mPlayDeviceId to 0 in between; only a device that is still playing
                // gets restarted.
                if (devId != mPlayDeviceId) {
                    return;
                }
                synchronized (mObjLock) {
                    if (mPlayDeviceId == devId) {
                        PlayManager.getInstance().restart2(devId);
                    }
                }
            }
        };
        PwSdk.PwModuleSubscriber.registerMediaSubscriber(mMediaSubscriber);
        // Publishes the starting mode 0 so observers get a value before any updatePreviewMode
        // call.
        liveDataPreviewMode.setValue(mPreviewMode);
    }

    @Nullable
    public PwDevice findTrialDevice(int devId) {
        Logger.info("[VmUnitTrial]findTrialDevice() called with: dev = [" + devId + "]");
        synchronized (mObjLock) {
            // A nonzero id searches the trial list and gives null when no device matches; id 0
            // instead returns index 0 of the list through ListUtils.get.
            if (devId != 0) {
                for (PwDevice dev : mTrailList) {
                    if (dev.getDeviceId() == devId) {
                        return dev;
                    }
                }
                return null;
            }
            return ListUtils.get(mTrailList, 0);
        }
    }

    @Nullable
    public PwDevice getInitDevice() {
        return mInitDevice;
    }

    public int getInitDeviceId() {
        return mInitDeviceId;
    }

    public int getPlayDeviceId() {
        return mPlayDeviceId;
    }

    public int getPreviewMode() {
        return mPreviewMode;
    }

    @NonNull
    public List<PwDevice> getTrailList() {
        // Returns the backing list itself, so callers see every later setTrailList change.
        return mTrailList;
    }

    public int getVasType() {
        return mVasType;
    }

    /**
     * Builds a new row for each trial device, in list order, under the lock. Example: devices with
     * ids 5 and 7 and mInitDeviceId 7 give two rows whose selected flags are false and true.
     */
    public List<ModelTrialSelectDevice> getTrialSelectList() {
        List<ModelTrialSelectDevice> outList = new ArrayList<>();

        synchronized (mObjLock) {
            for (PwDevice dev : mTrailList) {
                int devId = dev.getDeviceId();
                String devName = dev.getDeviceName();
                boolean selected = devId == mInitDeviceId;
                outList.add(new ModelTrialSelectDevice(devId, devName, mVasType, true, selected));
            }
        }
        return outList;
    }

    /**
     * A null list leaves the id list empty; the result is always true. The resolved device list is
     * not changed here, so loadInputTrailList and setTrailList must follow.
     */
    public boolean initialize(int dev, @Nullable ArrayList<Integer> trialList) {
        Logger.info("[VmUnitTrial]initialize() dev = [" + dev + "], trialList = [" + trialList + "].");
        synchronized (mObjLock) {
            mInitDeviceId = dev;

            mTrialIdList.clear();
            if (trialList != null) {
                mTrialIdList.addAll(trialList);
            }
        }
        return true;
    }

    public boolean isStreamReady(int channelId) {
        return BooleanUtil.isTrue(mStreamReady.get(channelId));
    }


    @NonNull
    public List<PwDevice> loadInputTrailList() {
        List<PwDevice> outList = new ArrayList<>();
        DataRepoDevices devRepo = DataRepoDevices.getInstance();

        // Null ids and ids the repository cannot find are skipped, so the result can be shorter
        // than the id list; the order of the ids is kept.
        for (Integer trialDevId : mTrialIdList) {
            if (trialDevId == null) {
                continue;
            }
            PwDevice dev = devRepo.getDevice(trialDevId);
            if (dev == null) {
                Logger.warn("[VmUnitTrial]initialize() trial dev=[" + trialDevId + "] not find.");
                continue;
            }
            outList.add(dev);
        }
        return outList;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.info("[VmUnitTrial]onCleared() newInstance@" + Integer.toHexString(this.hashCode()));
        // Uses the same subscriber instance that the constructor registered, so the SDK stops
        // calling this view model once it is cleared.
        PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mMediaSubscriber);
    }

    private PwSdkCb.EmptyMediaSubscriber mMediaSubscriber;


    public void selectDevice(@NonNull PwDevice dev) {
        // A null device is logged and ignored, and the current selection is kept.
        if (dev == null) {
            Logger.info("[VmUnitTrial]selectDevice() dev is null.");
            return;
        }
        int id = dev.getDeviceId();
        Logger.info("[VmUnitTrial]selectDevice() dev = [" + id + "].");
        mInitDevice = dev;
        mInitDeviceId = id;
        liveDataSelectDevice.postValue(dev);
    }

    public void setTrailList(@Nullable List<PwDevice> trailList) {
        synchronized (mObjLock) {
            // Replaces the contents under the lock; a null argument just empties the list.
            mTrailList.clear();
            if (trailList != null) {
                mTrailList.addAll(trailList);
            }
        }
    }

    public void startPlay() {
        Logger.info("[VmUnitTrial]startPlay() called");
        synchronized (mObjLock) {
            // A second call while playing returns without restarting, and with no device selected
            // it returns before marking play as started.
            if (mPlayStarted) {
                return;
            }

            if (mInitDevice == null) {
                return;
            }

            // The playing id is fixed here, so a later selectDevice does not change which device
            // stopPlay stops.
            mPlayDeviceId = mInitDevice.getDeviceId();
            mPlayStarted = true;

            int decoderType = BizSpConfig.getVideoDecodeType(getApplication());
            PlayManager.getInstance().isAvailable(mPlayDeviceId, decoderType);
            PwSdk.PwModuleMedia.setUnitScaleType(mInitDevice.getDeviceId(), 1);
            // Readiness is cleared before channel 0 starts, so no flag from an earlier session
            // survives; audio is switched off right after the start.
            mStreamReady.clear();
            PlayManager.getInstance().startPlayChannel(mPlayDeviceId, 0);
            PwSdk.PwModuleMedia.setAudioEnable(mPlayDeviceId, false);
        }
    }

    public void stopPlay() {
        Logger.info("[VmUnitTrial]stopPlay() called");
        synchronized (mObjLock) {
            if (!mPlayStarted) {
                return;
            }

            // Stops the device fixed at start time, then resets the id to 0 so late callbacks for
            // it are ignored and startPlay can run again.
            PlayManager.getInstance().stopPlayer(mPlayDeviceId);
            PlayManager.getInstance().isReady(mPlayDeviceId);
            mStreamReady.clear();
            mPlayStarted = false;
            mPlayDeviceId = 0;
        }
    }

    public void terminate() {
        // Only stops play; the media subscriber stays registered until onCleared.
        stopPlay();
    }

    public void updatePreviewMode(int previewMode) {
        // Not locked and not compared with the old mode, so every call publishes the value again.
        mPreviewMode = previewMode;
        liveDataPreviewMode.setValue(previewMode);
    }


}
