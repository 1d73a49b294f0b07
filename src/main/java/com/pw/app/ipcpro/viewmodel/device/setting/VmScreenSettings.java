/*
 * Backs a camera's picture settings: logo watermark, screen flip (visual angle type), backlight
 * optimisation and night-vision enhancement. initData must run first, because it sets the
 * deviceId, the device and the capability flags that every later call reads. Each request method
 * reads the current value on the global background executor and publishes it into one of the
 * ObservableValue fields. Each set method shows a timed tip dialog, writes the value in the
 * background, then closes the dialog, shows a toast and updates or clears the matching field. The
 * night-vision enhancement combines a server-side device order, cached in devOrder, with the super
 * night vision state held by a DevNightVisionFunView.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.device.ModeNightVisionEnhance;
import com.pw.app.ipcpro.presenter.device.night.DevNightVisionFunView;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModLogoWatermark;
import com.pw.sdk.core.model.night.PwModSuperNightVision;
import com.pw.sdk.core.param.response.ResponseInt;

import observable.ObservableValue;
import logging.Logger;

public class VmScreenSettings extends AndroidViewModel {

    private static final String TAG = "VmScreenSettings";

    /**
     * These observables are written from background tasks through setValue, so observers must
     * handle updates that arrive off the caller's thread.
     */
    public ObservableValue<PwModLogoWatermark> liveDataLogoWatermark = new ObservableValue<>();
    /**
     * Holds the visual angle type; it is set to null when reading it from the device fails.
     */
    public ObservableValue<Integer> liveDataScreenFlip = new ObservableValue<>();
    public ObservableValue<Integer> liveDataBacklightOptimize = new ObservableValue<>();
    public ObservableValue<ModeNightVisionEnhance> liveDataNvEnhance = new ObservableValue<>();

    /**
     * Set by initData and read by every background task, so it must be set before any request or
     * set call runs.
     */
    public int deviceId;
    /**
     * The capability flags below are filled only when initData finds the device; otherwise they
     * keep their previous values, which are false on a new instance.
     */
    public boolean isSupportBacklightOptimize;
    public boolean isSkillsExploreOn;
    public boolean isSupportNightVisionEnhanceOrder;
    public boolean isRefreshDevOrder;

    public PwDevice device;
    /**
     * Fetched from the server on the first requestNvEnhanceAsync run and reused afterwards; if the
     * fetch returns null it stays null, so the next run tries again.
     */
    PwDevOrder devOrder;

    public VmScreenSettings(Application application) {
        super(application);
    }

    /**
     * Looks up the device in DeviceManager's data source first and falls back to DataRepoDevices;
     * returns false when neither has it.
     */
    public boolean initData(final int deviceId) {
        this.deviceId = deviceId;

        device = DeviceManager.getDataSource().getDevice(deviceId);
        if (device == null) {
            device = DataRepoDevices.getInstance().getDevice(deviceId);
        }

        if (device != null) {
            // The cached firmware version and the device together decide whether backlight
            // optimisation is offered.
            String fwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
            isSupportBacklightOptimize = BizFirmwareAbility.isSupportBacklightOptimize(device, fwVer);
            isSupportNightVisionEnhanceOrder = device.isSupportNightVisionEnhanceOrder();
            // Read per user from shared preferences; when it is off, requestNvEnhanceAsync
            // publishes a default value without querying anything.
            isSkillsExploreOn = BizSpConfig.isSkillsExploreSwitch(getApplication(), AppClient.getInstance().getUserId());

            Logger.info(TAG + " initData - deviceId: " + deviceId
                    + ", fwVer: " + fwVer + "\n, isSupportBacklightOptimize: " + isSupportBacklightOptimize
                    + ", isSupportNightVisionEnhanceOrder: " + isSupportNightVisionEnhanceOrder
                    + ", isSkillsExploreOn: " + isSkillsExploreOn);
        }

        return device != null;
    }

    /**
     * When isCheckTaskQueue is true and a task with this name is already queued, returns without
     * queuing a duplicate; passing false always queues a fresh read. The device's integer is
     * published unchanged.
     */
    public void requestBacklightOptimizeAsync(final boolean isCheckTaskQueue) {
        Logger.info(TAG + " requestBacklightOptimizeAsync - isCheckTaskQueue: " + isCheckTaskQueue);

        if (isCheckTaskQueue && ThreadExeUtil.hasTaskInQueue("requestBacklightOptimizeAsync")) {
            Logger.info(TAG + " requestBacklightOptimizeAsync - hasTaskInQueue true");
            return;
        }

        ThreadExeUtil.execGlobal("requestBacklightOptimizeAsync", new Runnable() {
            @Override
            public void run() {
                int result = PwSdk.PwModuleDevice.getBacklightOptimize(deviceId);
                Logger.info(TAG + " requestBacklightOptimizeAsync - getBacklightOptimize, result: " + result);

                liveDataBacklightOptimize.setValue(result);
            }
        });
    }

    /**
     * Uses the same queue check as the backlight read and publishes the SDK's watermark result as
     * it is returned.
     */
    public void requestDeviceLogoWatermarkAsync(final boolean isCheckTaskQueue) {
        Logger.info(TAG + " requestDeviceLogoWatermarkAsync - isCheckTaskQueue: " + isCheckTaskQueue);

        if (isCheckTaskQueue && ThreadExeUtil.hasTaskInQueue("requestDeviceLogoWatermarkAsync")) {
            Logger.info(TAG + " requestDeviceLogoWatermarkAsync - hasTaskInQueue true");
            return;
        }

        ThreadExeUtil.execGlobal("requestDeviceLogoWatermarkAsync", new Runnable() {
            @Override
            public void run() {
                PwModLogoWatermark result = PwSdkManager.getInstance().getDeviceLogoWatermarkData(deviceId);
                Logger.info(TAG + " requestDeviceLogoWatermarkAsync - getDeviceLogoWatermarkData, watermark: " + result);

                liveDataLogoWatermark.setValue(result);
            }
        });
    }

    /**
     * When skills explore is off, publishes a default ModeNightVisionEnhance on the caller's
     * thread, with no dialog and no device or server call. Otherwise it checks the queue,
     * optionally shows the loading dialog and builds the value in the background.
     */
    public void requestNvEnhanceAsync(final FragmentActivity activity,
                                      final DevNightVisionFunView vNightVisionFunView,
                                      final boolean isCheckTaskQueue,
                                      final boolean isLoading) {
        Logger.info(TAG + " requestNvEnhanceAsync - isCheckTaskQueue: " + isCheckTaskQueue + " isSkillsExploreOn: " + isSkillsExploreOn);

        if (!isSkillsExploreOn) {
            ModeNightVisionEnhance result = new ModeNightVisionEnhance(deviceId);
            liveDataNvEnhance.setValue(result);
            return;
        }

        if (isCheckTaskQueue && ThreadExeUtil.hasTaskInQueue("requestNvEnhanceAsync")) {
            Logger.info(TAG + " requestNvEnhanceAsync - hasTaskInQueue true");
            return;
        }

        if (isLoading) {
            DialogTimedTip.getInstance().postShow(activity);
        }

        ThreadExeUtil.execGlobal("requestNvEnhanceAsync", new Runnable() {
            @Override
            public void run() {
                // Only the first run, or a run after a failed fetch, contacts the server.
                if (devOrder == null) {
                    devOrder = PwSdkManager.getInstance().getDevOrderSyncFromServer(device);
                }

                ModeNightVisionEnhance result = new ModeNightVisionEnhance(deviceId);
                // Start and end times and the state are filled only when the order has both a
                // start and an expiry; otherwise the default object is published.
                if (devOrder != null && devOrder.getNightVisionStart() != null && devOrder.getNightVisionExpire() != null) {
                    // If the fun view has no super night vision value yet, it is requested
                    // synchronously on this background thread and read again. It can still be
                    // null, in which case the state keeps its default.
                    PwModSuperNightVision superNightVision = vNightVisionFunView.liveDataSuperNv.getValue();
                    if (superNightVision == null) {
                        vNightVisionFunView.requestSuperNvSync();
                        superNightVision = vNightVisionFunView.liveDataSuperNv.getValue();
                    }
                    Logger.info(TAG + " requestNvEnhanceAsync - superNightVision: " + superNightVision);

                    // Scales the order values by 1000 in long arithmetic, so a start of
                    // 1,700,000,000 becomes 1,700,000,000,000 with no int overflow.
                    result.orderStartTime = devOrder.getNightVisionStart() * 1000L;
                    result.orderEndTime = devOrder.getNightVisionExpire() * 1000L;
                    if (superNightVision != null) {
                        result.state = superNightVision.isSuperStateOn();
                    }
                }

                // Closes the dialog only when this call opened it, and before the result is
                // published.
                if (isLoading) {
                    DialogTimedTip.getInstance().postClose();
                }
                liveDataNvEnhance.setValue(result);
            }
        });
    }

    /**
     * On success publishes the first integer of the response; on failure publishes null, so
     * observers can tell a failed read from a real value.
     */
    public void requestScreenVisualAngleTypeAsync(final boolean isCheckTaskQueue) {
        Logger.info(TAG + " requestScreenVisualAngleTypeAsync - isCheckTaskQueue: " + isCheckTaskQueue);

        if (isCheckTaskQueue && ThreadExeUtil.hasTaskInQueue("requestScreenVisualAngleTypeAsync")) {
            Logger.info(TAG + " requestScreenVisualAngleTypeAsync - hasTaskInQueue true");
            return;
        }

        ThreadExeUtil.execGlobal("requestScreenVisualAngleTypeAsync", new Runnable() {
            @Override
            public void run() {
                ResponseInt responseInt = PwSdk.PwModuleDevice.getVisualAngleType(deviceId);
                Logger.info(TAG + " requestVisualAngleTypeAsync - getVisualAngleType, responseInt: " + responseInt);

                if (responseInt.isSuc()) {
                    liveDataScreenFlip.setValue(responseInt.getResponseInt0());
                } else {
                    liveDataScreenFlip.setValue(null);
                }
            }
        });
    }

    /**
     * The dialog is shown on the caller's thread before queuing. Unlike the reads, there is no
     * duplicate check, so every call queues its own write. On success the written value is
     * published; on failure the observable is cleared.
     */
    public void setBacklightOptimizeAsync(final FragmentActivity activity, final int switchValue) {
        DialogTimedTip.getInstance().postShow(activity);

        ThreadExeUtil.execGlobal("setBacklightOptimizeAsync", new Runnable() {
            @Override
            public void run() {
                boolean result = PwSdk.PwModuleDevice.setBacklightOptimize(deviceId, switchValue);
                Logger.info(TAG + " setBacklightOptimizeAsync - setBacklightOptimize, result: " + result + ", switchValue: " + switchValue);

                DialogTimedTip.getInstance().postClose();
                ToastUtils.showToastByResId(activity, result ? R.string.setting_success : R.string.setting_failed);

                if (result) {
                    liveDataBacklightOptimize.setValue(switchValue);
                } else {
                    liveDataBacklightOptimize.clear();
                }
            }
        });
    }

    /**
     * Sends the current user id along with the device and state. On success it publishes a new
     * watermark built from the requested state, rather than re-reading the device.
     */
    public void setDeviceLogoWatermarkAsync(final FragmentActivity activity, final int state) {

        DialogTimedTip.getInstance().postShow(activity);

        ThreadExeUtil.execGlobal("setDeviceLogoWatermarkAsync", new Runnable() {
            @Override
            public void run() {
                boolean result = PwSdkManager.getInstance().setDeviceLogoWatermarkResultBool(AppClient.getInstance().getUserId(), deviceId, state);
                Logger.info(TAG + " setDeviceLogoWatermarkAsync - setDeviceLogoWatermarkResultBool, result: " + result + ", state: " + state);

                DialogTimedTip.getInstance().postClose();
                ToastUtils.showToastByResId(activity, result ? R.string.setting_success : R.string.setting_failed);

                if (result) {
                    liveDataLogoWatermark.setValue(new PwModLogoWatermark(state));
                } else {
                    liveDataLogoWatermark.clear();
                }
            }
        });
    }

    /**
     * On failure liveDataScreenFlip is left unchanged, whereas the other setters clear their
     * field.
     */
    public void setScreenVisualAngleTypeAsync(final FragmentActivity activity, final int type) {

        DialogTimedTip.getInstance().postShow(activity);

        ThreadExeUtil.execGlobal("setScreenVisualAngleTypeAsync", new Runnable() {
            @Override
            public void run() {
                boolean result = PwSdk.PwModuleDevice.setVisualAngleType(deviceId, type);
                Logger.info(TAG + " setScreenVisualAngleTypeAsync - setVisualAngleType, result: " + result + ", type: " + type);

                DialogTimedTip.getInstance().postClose();
                ToastUtils.showToastByResId(activity, result ? R.string.setting_success : R.string.setting_failed);

                if (result) {
                    liveDataScreenFlip.setValue(type);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread up to the async write. If the fun view has no super night vision
     * value, it requests one synchronously, and it fails immediately with a toast and a cleared
     * observable when none can be obtained.
     */
    public void setSmartNvEnhanceStateAsync(final DevNightVisionFunView vNightVisionFunView, final boolean isOn) {

        PwModSuperNightVision superNightVision = vNightVisionFunView.liveDataSuperNv.getValue();
        if (superNightVision == null) {
            vNightVisionFunView.requestSuperNvSync();
            superNightVision = vNightVisionFunView.liveDataSuperNv.getValue();
        }

        Logger.info(TAG + " setSmartNvEnhanceStateAsync - superNightVision: " + superNightVision);

        if (superNightVision == null) {
            ToastUtils.showToastByResId(vNightVisionFunView.getContext(), R.string.setting_failed);
            liveDataNvEnhance.clear();
            return;
        }

        // Edits the object returned by clone() rather than the one read from liveDataSuperNv, and
        // passes only that object to the write.
        final PwModSuperNightVision superNvTemp = superNightVision.clone();
        superNvTemp.setSuperStateOn(isOn);

        vNightVisionFunView.setSuperNvAsync(true, superNvTemp, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean isSuc) {
                Logger.info(TAG + " setSmartNvEnhanceStateAsync - isOn: " + isOn + " setSuperNvAsync, result: " + isSuc);

                // On success the current enhance value is changed in place and set again so
                // observers are notified. If there is no current value, only a warning is logged.
                // On failure the observable is cleared.
                if (CollectUtil.getValue(isSuc)) {
                    ModeNightVisionEnhance modeNightVisionEnhance = liveDataNvEnhance.getValue();
                    if (modeNightVisionEnhance != null) {
                        modeNightVisionEnhance.state = isOn;
                        liveDataNvEnhance.setValue(modeNightVisionEnhance);
                    } else {
                        Logger.warn(TAG + " setSmartNvEnhanceStateAsync - liveDataNvEnhance.getValue is null");
                    }
                } else {
                    liveDataNvEnhance.clear();
                }
            }
        });
    }
}
