/*
 * Runs a trial of human-detect tracking on camera devices: it keeps the trial device list and the
 * selected device, plays that device's live stream, and turns the trial ability on or off.
 * initialize stores raw device ids, loadInputTrailList resolves them to devices, setTrailList
 * stores the result, and selectDevice picks the device that startPlay and terminate act on.
 * Opening the trial first enables the device's tracking setting and records the prior setting per
 * device, so closing can write it back. A lock guards the lists and the play start/stop sequence.
 * A media subscriber, registered for the view model's lifetime, flags the first frame and restarts
 * playback the SDK stopped.
 */
package com.pw.app.ipcpro.viewmodel.device.ability;

import app.play.PlayManager;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.biz.BizAbilityTrial;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.device.ModelTrialSelectDevice;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.jni.AlarmLinkageState;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.param.response.ResponseObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import observable.ObservableValue;
import util.BooleanUtil;
import collection.ListUtils;
import logging.Logger;

public class VmHumanDetectTrial extends AndroidViewModel {
    private static final String TAG = "VmHumanDetectTrial";
    /**
     * Guards the trial id and device lists, the init id written by initialize, and the start/stop
     * play sequence, including the restart check in onPlayStopBySdk.
     */
    private final Object mObjLock = new Object();

    private int mInitDeviceId;
    private PwDevice mInitDevice;
    /**
     * Fixed value exposed through getVasType and copied into every row built by
     * getTrialSelectList.
     */
    private final int mVasType = 10;
    /**
     * Raw ids from initialize. loadInputTrailList resolves them; mTrailList holds the devices the
     * caller stores afterwards.
     */
    private final ArrayList<Integer> mTrialIdList = new ArrayList<>();
    private final List<PwDevice> mTrailList = new ArrayList<>();

    public final ObservableValue liveDataSelectDevice = new ObservableValue();
    public final ObservableValue liveDataStream = new ObservableValue();

    /**
     * Volatile because the media callbacks read these outside the lock. mPlayDeviceId is 0
     * whenever nothing is playing.
     */
    private volatile boolean mPlayStarted;
    private volatile int mPlayDeviceId;
    /**
     * Device id to true once that device's first frame has arrived. Cleared on every start and
     * stop, so a flag never outlives one playback session.
     */
    private final ConcurrentHashMap<Integer, Boolean> mStreamReady = new ConcurrentHashMap<>();

    /**
     * Per-device tracking setting as read before the trial opened. The value is an
     * AlarmLinkageState, an AlarmTrackTypeState or a Boolean, depending on the path
     * checkAndOpenTrack took. checkAndRevertTrack tells them apart with instanceof.
     */
    private ConcurrentHashMap<Integer, Object> mOriginalTrackStateMap = new ConcurrentHashMap<>();

    public int getVasType() {
        return mVasType;
    }

    private ConcurrentHashMap<Integer, Integer> mDialogShowMap = new ConcurrentHashMap<>();

    /**
     * Receives media events for all devices. Each callback drops events whose device is not the
     * one currently playing.
     */
    private PwSdkCb.EmptyMediaSubscriber mMediaSubscriber = new PwSdkCb.EmptyMediaSubscriber() {

        @Override
        public void onFirstFramePacket(int dev, int battery) {
            super.onFirstFramePacket(dev, battery);
            if (dev != mPlayDeviceId) {
                return;
            }
            // Keyed by the device id, which is the key isStreamReady looks up.
            mStreamReady.put(dev, true);
            // Observers of liveDataStream get 4 when the playing device's first frame lands.
            liveDataStream.postValue(4);
        }

        @Override
        public void onPlayStopBySdk(int dev) {
            super.onPlayStopBySdk(dev);
            if (dev != mPlayDeviceId) {
                return;
            }
            // Re-checks under the lock because stopPlay may reset mPlayDeviceId to 0 after the
            // unlocked check. Without this, a device that was just stopped would be restarted.
            synchronized (mObjLock) {
                // restart the player while this device is still the playing one
                if (mPlayDeviceId == dev) {
                    PlayManager.getInstance().restart2(dev);
                }
            }
        }
    };

    public VmHumanDetectTrial(Application application) {
        super(application);
        Logger.info("[VmHumanDetectTrial]VmHumanDetectTrial() " + "application = [" + application + "]");
        // Paired with the unregister in onCleared, so the subscriber stops getting events once the
        // view model is cleared.
        PwSdk.PwModuleSubscriber.registerMediaSubscriber(mMediaSubscriber);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.info("[VmHumanDetectTrial]onCleared() newInstance@" + Integer.toHexString(hashCode()));
        PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mMediaSubscriber);
    }

    public PwDevice getInitDevice() {
        return mInitDevice;
    }

    public int getInitDeviceId() {
        return mInitDeviceId;
    }

    /**
     * A null device leaves the current selection untouched. Selecting does not restart playback,
     * because startPlay reads mInitDevice only when nothing is playing.
     */
    public void selectDevice(PwDevice dev) {
        if (dev == null) {
            Logger.info("[VmHumanDetectTrial]selectDevice() dev is null.");
            return;
        }
        Logger.info("[VmHumanDetectTrial]selectDevice() dev = [" + dev.getDeviceId() + "].");
        mInitDevice = dev;
        mInitDeviceId = dev.getDeviceId();
        liveDataSelectDevice.setValue(dev);
    }

    public int getPlayDeviceId() {
        return mPlayDeviceId;
    }

    /**
     * Returns false for any device that has had no first frame since the last start or stop,
     * because the map holds no entry for it.
     */
    public boolean isStreamReady(int dev) {
        return BooleanUtil.isTrue(mStreamReady.get(dev));
    }

    /**
     * Returns the internal list itself, not a copy, so a later setTrailList changes what the
     * caller holds.
     */
    public List<PwDevice> getTrailList() {
        return mTrailList;
    }

    /**
     * Builds a snapshot under the lock and marks the row that matches the init id. For example,
     * with init id 5 and trial devices 5 and 7, only the first row is marked.
     */
    public List<ModelTrialSelectDevice> getTrialSelectList() {
        List<ModelTrialSelectDevice> arr = new ArrayList<>();
        synchronized (mObjLock) {
            for (PwDevice item : mTrailList) {
                final int deviceId = item.getDeviceId();
                final String deviceName = item.getDeviceName();
                arr.add(new ModelTrialSelectDevice(deviceId, deviceName, getVasType(), true, deviceId == mInitDeviceId));
            }
        }
        return arr;
    }

    /**
     * Always returns true. Only the id is set here: getInitDevice keeps its old value until
     * selectDevice runs. A null trialList leaves the id list empty.
     */
    public boolean initialize(final int deviceId, final ArrayList<Integer> trialList) {
        Logger.info("[VmHumanDetectTrial]initialize() " + "dev = [" + deviceId + "], trialList = [" + trialList + "].");
        boolean retFindInit = true;
        synchronized (mObjLock) {
            mInitDeviceId = deviceId;
            mTrialIdList.clear();
            if (trialList != null) {
                mTrialIdList.addAll(trialList);
            }
        }
        return retFindInit;
    }

    /**
     * Keeps the input order but skips null ids and ids the repository does not know. Ids 3, null
     * and 9, with 9 unknown, give one device. The result is not stored; the caller passes it to
     * setTrailList.
     */
    public List<PwDevice> loadInputTrailList() {
        List<PwDevice> arr = new ArrayList<>();
        for (Integer deviceId : mTrialIdList) {
            if (deviceId == null) {
                continue;
            }
            PwDevice trialDev = DataRepoDevices.getInstance().getDevice(deviceId);
            if (trialDev == null) {
                Logger.debug("[VmHumanDetectTrial]initialize() trial dev=[" + deviceId + "] not find.");
                continue;
            }
            arr.add(trialDev);
        }
        return arr;
    }

    /**
     * Replaces the whole list. A null argument just empties it.
     */
    public void setTrailList(List<PwDevice> trailList) {
        synchronized (mObjLock) {
            mTrailList.clear();
            if (trailList != null) {
                mTrailList.addAll(trailList);
            }
        }
    }

    /**
     * An id of 0 means "first trial device", which is null when the list is empty. A nonzero id
     * that is not in the list also gives null.
     */
    public PwDevice findTrialDevice(int deviceId) {
        Logger.info("[VmHumanDetectTrial]findTrialDevice() called with: " + "dev = [" + deviceId + "]");
        synchronized (mObjLock) {
            if (deviceId != 0) {
                for (PwDevice item : mTrailList) {
                    if (item.getDeviceId() == deviceId) {
                        return item;
                    }
                }
                return null;
            } else {
                return ListUtils.getOrNull(mTrailList, 0);
            }
        }
    }

    /**
     * check track state before open trial ability.
     */
    private boolean checkAndOpenTrack(PwDevice dev) {
        // Returns whether tracking is on after the call. Before any write, the current setting is
        // stored in mOriginalTrackStateMap, even when no change is needed.
        final int deviceId = dev.getDeviceId();
        boolean isAlarmLinkagePtz = dev.isSupportElroTro();
        boolean openSuc = true;
        // Three paths. Devices where isSupportElroTro is true use the linkage API, either the old
        // form or V2 depending on firmware support. All other devices use the plain PTZ move-track
        // flag.
        if (isAlarmLinkagePtz) {
            String verPure = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
            boolean apiV2 = BizFirmwareAbility.isAlarmTrackSupportApiV2(dev, verPure);
            if (!apiV2) {
                ResponseObject rspLinkage = PwSdkManager.getInstance().getAlarmLinkageState(deviceId);
                if (rspLinkage == null || !rspLinkage.isSuc()) {
                    Logger.info("[VmHumanDetectTrial]checkAndOpenTrack() dev = [" + deviceId + "] getDevAlarmLinkageState fail.");
                    return false;
                }
                AlarmLinkageState state = (AlarmLinkageState) rspLinkage.getResponseObject0();
                // Stored before any change so that checkAndRevertTrack can restore exactly this
                // state.
                mOriginalTrackStateMap.put(deviceId, state);
                Logger.info("[VmHumanDetectTrial]checkAndOpenTrack() " + "dev = [" + dev + "] getAlarmLinkageState=[" + state + "].");
                if (state.isAlarmLinkageEnable()) {
                    return true;
                }
                // Changes a clone, so the original object kept in the map stays unmodified for the
                // later revert.
                AlarmLinkageState newState = state.clone();
                newState.setAlarmLinkageState(2);
                boolean ret = PwSdkManager.getInstance().setAlarmLinkageState(deviceId, newState);
                Logger.info("[VmHumanDetectTrial]checkAndOpenTrack() " + "dev = [" + deviceId + "] setAlarmTrackTypeState return=[" + ret + "]");
                return ret;
            } else {
                ResponseObject rspTrackType = PwSdkManager.getInstance().getAlarmTrackTypeState(deviceId);
                if (rspTrackType == null || !rspTrackType.isSuc()) {
                    Logger.info("[VmHumanDetectTrial]checkAndOpenTrack() dev = [" + deviceId + "] getAlarmTrackTypeState fail.");
                    return false;
                }
                AlarmTrackTypeState state = (AlarmTrackTypeState) rspTrackType.getResponseObject0();
                mOriginalTrackStateMap.put(deviceId, state);
                Logger.info("[VmHumanDetectTrial]checkAndOpenTrack() " + "dev = [" + deviceId + "] getAlarmTrackTypeState=[" + state + "].");
                // Any nonzero track state counts as already enabled, so nothing is written.
                if (state.getAlarmLinkageTrackState() != 0) {
                    return true;
                }
                AlarmTrackTypeState newState = state.clone();
                newState.setAlarmTrack(1);
                int ret = PwSdkManager.getInstance().setAlarmTrackTypeState(deviceId, newState);
                // The V2 setter reports an int result, and only 0 counts as success.
                openSuc = ret == 0;
                Logger.info("[VmHumanDetectTrial]checkAndOpenTrack() " + "dev = [" + deviceId + "] setAlarmTrackTypeState result=[" + ret + "], return=[" + openSuc + "]");
                return openSuc;
            }
        } else {
            Boolean supTrack = PwSdkManager.getInstance().getDeviceTrackStateData(deviceId);
            // Saved so that the revert step can tell whether tracking was off before the trial.
            mOriginalTrackStateMap.put(deviceId, supTrack);
            if (BooleanUtil.isTrue(supTrack)) {
                Logger.info("[VmHumanDetectTrial]checkAndOpenTrack() dev = [" + deviceId + "] getPtzMoveTrack enabled.");
                return true;
            }
            openSuc = PwSdk.PwModuleDevice.setPtzMoveTrack(deviceId, true);
            Logger.info("[VmHumanDetectTrial]checkAndOpenTrack() dev = [" + deviceId + "] setPtzMoveTrack result=[" + openSuc + "]");
        }
        return openSuc;
    }

    /**
     * Uses the same three-path split as checkAndOpenTrack but only reads. It never writes to the
     * device or to the saved-state map, and any failed read gives false.
     */
    public boolean checkDeviceTrackEnable(PwDevice dev) {
        if (dev == null) {
            return false;
        }
        final int deviceId = dev.getDeviceId();
        boolean isAlarmLinkagePtz = dev.isSupportElroTro();
        boolean enable = false;
        if (isAlarmLinkagePtz) {
            String verPure = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
            boolean apiV2 = BizFirmwareAbility.isAlarmTrackSupportApiV2(dev, verPure);
            if (!apiV2) {
                ResponseObject rspLinkage = PwSdkManager.getInstance().getAlarmLinkageState(deviceId);
                if (rspLinkage == null || !rspLinkage.isSuc()) {
                    Logger.info("[VmHumanDetectTrial]checkDeviceTrackEnable() dev = [" + deviceId + "] getDevAlarmLinkageState fail.");
                    return false;
                }
                AlarmLinkageState state = (AlarmLinkageState) rspLinkage.getResponseObject0();
                enable = state.isAlarmLinkageEnable();
                Logger.info("[VmHumanDetectTrial]checkDeviceTrackEnable() dev = [" + deviceId + "] getAlarmLinkageState enable=[" + enable + "].");
                return enable;
            } else {
                ResponseObject rspTrackType = PwSdkManager.getInstance().getAlarmTrackTypeState(deviceId);
                if (rspTrackType == null || !rspTrackType.isSuc()) {
                    Logger.info("[VmHumanDetectTrial]checkDeviceTrackEnable() dev = [" + deviceId + "] getAlarmTrackTypeState fail.");
                    return false;
                }
                AlarmTrackTypeState state = (AlarmTrackTypeState) rspTrackType.getResponseObject0();
                int stateTrack = state.getAlarmLinkageTrackState();
                enable = stateTrack != 0;
                Logger.info("[VmHumanDetectTrial]checkDeviceTrackEnable() dev = [" + deviceId + "] getAlarmTrackTypeState=[" + stateTrack + "].");
                return enable;
            }
        } else {
            Boolean supTrack = PwSdkManager.getInstance().getDeviceTrackStateData(deviceId);
            Logger.info("[VmHumanDetectTrial]checkDeviceTrackEnable() " + "dev = [" + deviceId + "] getPtzMoveTrack return=[" + supTrack + "]");
            return BooleanUtil.isTrue(supTrack);
        }
    }

    /**
     * check track state before close trial ability.
     */
    private void checkAndRevertTrack(PwDevice dev) {
        final int deviceId = dev.getDeviceId();
        boolean isAlarmLinkagePtz = dev.isSupportElroTro();
        if (isAlarmLinkagePtz) {
            // With no saved entry, nothing is written. This happens when open never ran or failed
            // before storing a state.
            Object objState = mOriginalTrackStateMap.get(deviceId);
            String verPure = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
            boolean apiV2 = BizFirmwareAbility.isAlarmTrackSupportApiV2(dev, verPure);
            // Writes back only when the saved type matches the API path in use now. If the
            // firmware path changed since opening, both branches are skipped.
            if (apiV2 && objState instanceof AlarmTrackTypeState) {
                AlarmTrackTypeState state = (AlarmTrackTypeState) objState;
                // 尝试恢复设备追踪状态
                int ret = PwSdkManager.getInstance().setAlarmTrackTypeState(deviceId, state);
                Logger.info("[VmHumanDetectTrial]checkAndRevertTrack() dev = [" + deviceId + "] setAlarmTrackTypeState ret=[" + ret + "].");
            } else if (!apiV2 && objState instanceof AlarmLinkageState) {
                AlarmLinkageState state = (AlarmLinkageState) objState;
                // 尝试恢复设备追踪状态
                boolean ret = PwSdkManager.getInstance().setAlarmLinkageState(deviceId, state);
                Logger.info("[VmHumanDetectTrial]checkAndRevertTrack() dev = [" + deviceId + "] setAlarmLinkageState ret=[" + ret + "].");
            }
        } else {
            // 尝试恢复设备追踪状态
            Object objState = mOriginalTrackStateMap.get(deviceId);
            // Restores only when tracking was off before the trial. If it was already on, opening
            // changed nothing, so there is nothing to undo.
            if (objState instanceof Boolean && BooleanUtil.isFalse((Boolean) objState)) {
                boolean ret = PwSdk.PwModuleDevice.setPtzMoveTrack(deviceId, false);
                Logger.info("[VmHumanDetectTrial]checkAndRevertTrack() dev = [" + deviceId + "] setPtzMoveTrack ret=[" + ret + "].");
            }
        }
    }

    /**
     * Returns only the ability result. When opening, a failure to enable tracking aborts before
     * the ability call. When closing, the revert outcome is ignored and the ability call always
     * runs.
     */
    public boolean setAbilityTrial(PwDevice dev, boolean open) {
        if (dev == null) {
            return false;
        }
        final int deviceId = dev.getDeviceId();
        if (open) {
            if (!checkAndOpenTrack(dev)) {
                Logger.info("[VmHumanDetectTrial]setAbilityTrial() " + "deviceId = [" + deviceId + "], open = [" + open + "] fail, checkAndOpenTrack fail.");
                return false;
            }
        } else {
            checkAndRevertTrack(dev);
        }

        // trial ability
        boolean abilityState = BizAbilityTrial.setHumanDetectTrackState2(AppClient.getInstance().getUserId(), dev, open);
        Logger.info("[VmHumanDetectTrial]setAbilityTrial() deviceId = [" + deviceId + "], open = [" + open + "] result=[" + abilityState + "].");
        return abilityState;
    }

    public void startPlay() {
        Logger.info("[VmHumanDetectTrial]startPlay() called");
        synchronized (mObjLock) {
            // Refuses to start a second session or to start without a selected device, so
            // selectDevice must come first.
            if (mPlayStarted || mInitDevice == null) {
                return;
            }
            // Set before the channel starts so that onFirstFramePacket accepts the very first
            // frame for this device instead of dropping it.
            mPlayDeviceId = mInitDevice.getDeviceId();
            mPlayStarted = true;
            int decodeType = BizSpConfig.getVideoDecodeType(getApplication());
            PlayManager.getInstance().isAvailable(mPlayDeviceId, decodeType);

            // Cleared before the new stream starts, so isStreamReady cannot report a frame left
            // over from an earlier session.
            mStreamReady.clear();
            PlayManager.getInstance().startPlayChannel(mPlayDeviceId, 0);
            // disable audio output
            PwSdk.PwModuleMedia.setAudioEnable(mPlayDeviceId, false);

            if (mInitDevice.isSupportMonoElroTro()) {
                // select sensor 1 on mono gun-ball devices
                PwSdkManager.getInstance().setIpcSensor(mPlayDeviceId, 1);
            }
        }
    }

    public void stopPlay() {
        Logger.info("[VmHumanDetectTrial]stopPlay() called");
        synchronized (mObjLock) {
            if (!mPlayStarted) {
                return;
            }
            // Done under the lock together with the reset below, so onPlayStopBySdk cannot restart
            // the device in between.
            PlayManager.getInstance().stopPlayer(mPlayDeviceId);
            PlayManager.getInstance().isReady(mPlayDeviceId);

            mStreamReady.clear();
            mPlayStarted = false;
            // Resetting to 0 makes both callbacks ignore any late events from the stopped device.
            mPlayDeviceId = 0;
        }
    }

    /**
     * Closes the trial first, which restores tracking, then stops the stream. With no selected
     * device, setAbilityTrial returns false, and stopPlay returns early if nothing is playing.
     */
    public void terminate() {
        setAbilityTrial(mInitDevice, false);
        stopPlay();
    }
}
