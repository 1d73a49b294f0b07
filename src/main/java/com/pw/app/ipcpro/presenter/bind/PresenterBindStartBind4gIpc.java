/*
 * Runs one server-side bind of a 4G camera, drives the countdown screen that shows its progress,
 * and routes the result into the shared bind workflow. onAfterInit starts the bind when the
 * fragment is created: startBind starts a countdown and, on a worker thread, derives a bind key
 * from the camera MAC and hands it to BindByServer. Success can arrive two ways, from the SDK bind
 * callback or from the timer polling the server for a device id bound to the MAC, and
 * isBindingSuccessful lets only the first one through to onBindSuc. Failures, timeouts and a
 * confirmed back press stop the bind and set the VmBind workflow value.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.tracking.IntTrackedValue;

import observable.ObservableValue;
import observer.ChangeObserver;

import android.app.Application;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizFlowBind;
import com.pw.app.ipcpro.biz.Card4gBiz;
import com.pw.app.ipcpro.biz.MacBindChecker;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.commonui.itf.IBindGuideFinish;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.server.card.Data4gCardAttribute;
import com.pw.app.ipcpro.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.app.ipcpro.utils.Camera4GTrafficTips;
import com.pw.app.ipcpro.viewholder.VhBindStartBind4gIpc;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.bind.BindByServer;
import com.pw.sdk.android.crypto.ShaUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.Pw4GBindDevice;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwMod4GDeviceParams;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import logging.Logger;

import callback.DevicesLoadCallback;

/**
 * Also passed as the IBindGuideFinish target to the success guide, which calls
 * goToSettingsAfterGuide.
 */
public class PresenterBindStartBind4gIpc extends PresenterAndroidBase implements IBindGuideFinish {

    private static final String TAG = "PresenterBind4gIpc";

    VhBindStartBind4gIpc vh;
    /**
     * Holds one of STATE_DOING, STATE_FINISH or STATE_TIMEOUT; its observer in initDataEvent sets
     * the prompt text and handles the timeout.
     */
    public ObservableValue liveDataBindState = new ObservableValue();
    /**
     * Remaining whole seconds of the countdown, written on each timer tick and once more when the
     * timer finishes.
     */
    public ObservableValue liveDataBindTime = new ObservableValue();
    /**
     * True only between a successful BindByServer.startBind and the next stopBind; onDestroy stops
     * the bind only while it is true.
     */
    private boolean mBinding;
    public static final int STATE_DOING = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_TIMEOUT = 2;
    /**
     * Copied from the bind info in onAfterInit; selects the extra bind-area step in startBind and
     * the 60 s timeout.
     */
    private boolean mInputMacType;
    /**
     * Set by the SDK callback path and by the timer's polling runnable, which run on different
     * threads, so it is volatile; reset in initDataEvent.
     */
    private volatile boolean isBindingSuccessful;
    /**
     * Static, so a timeout lowered by startBindCountdown is shared by every instance of this
     * presenter in the process. startBindCountdown sets it again for every bind.
     */
    private static int TIMEOUT_MS = 200000;

    /**
     * Registers the bind area for the camera MAC before the key bind when the user typed the MAC;
     * returns false if no bind info is held.
     */
    private boolean bind4gDeviceByBindArea() {
        Pw4GBindDevice device = vm.getBindInfo4gDevice();
        if (device == null) {
            Logger.error("[" + TAG + "][bind]bind4gDeviceByBindArea() fail, dev info is null.");
            return false;
        }
        String deviceMac = device.getMac();
        // The result is only logged here, and startBind ignores the return value, so the key bind
        // runs whatever this reports.
        boolean result = vm.setBindAreaSync(deviceMac);
        Logger.info("[" + TAG + "][bind]bind4gDeviceByBindArea() mac=[" + deviceMac + "], result=[" + result + "].");
        return result;
    }

    /**
     * Both buttons set the workflow to the same value 1, so dismissing the dialog either way
     * leaves the screen by the same path.
     */
    private void bindFailedPrompt() {
        ConfirmCancelDialog.getInstance()
                .setContentText(ResourceHelper.getString2(mFragmentActivity, R.string.bind_4g_failed_tip))
                .setOnCancelEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vm.workFlowBind.setValue(new IntTrackedValue(1));
                    }
                })
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vm.workFlowBind.setValue(new IntTrackedValue(1));
                    }
                }).postShow(mFragmentActivity);
    }

    /**
     * Stops the countdown first so the state becomes STATE_FINISH before the bind is stopped and
     * the failure dialog is shown.
     */
    private void onBindFailed() {
        stopBindCountdown();
        stopBind();
        bindFailedPrompt();
    }

    /**
     * Called from BizFlowBind.afterBind once the device list has been reloaded; finishes the bind
     * and moves the workflow on.
     */
    private void onBindSuc(int deviceId) {
        stopBind();
        // The cloud purchase query and 4G card setup run on a worker thread, while the settings
        // reset, success guide and workflow update below run at once on the calling thread.
        ThreadExeUtil.execGlobal("deviceBindSuccessCloudDialog", new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits half a second before the cloud purchase query; an interrupt here skips
                    // all the remaining work in this runnable.
                    Thread.sleep(500);
                    QueryCloudPurchaseInformation.deviceBindSuccessCloudDialog(mFragmentActivity, deviceId);
                    PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);

                    // SIM traffic tips and card parameters are only fetched for 4G devices that
                    // are not limited to third-party cards.
                    if (pwDevice.isSupport4g() && !pwDevice.isSupportOnlyThird4gCard()) {
                        Logger.infoFormat("[%s]onBindSuc apiBindCallBack()", TAG);
                        Camera4GTrafficTips.requestTrafficTips(mFragmentActivity, pwDevice, true);
                        List<PwDevice> devices = new ArrayList<>();
                        devices.add(pwDevice);
                        Camera4GTrafficTips.refreshDevices4gCardInfo(DataRepoDevices.getInstance().context, devices, true);
                        Application application = vm.getApplication();
                        PwMod4GDeviceParams params = PwSdkManager.getInstance().getDevice4gInfoData(deviceId);
                        Card4gBiz.saveSimCardParams(deviceId, params);
                        // The card attribute is saved only when the fetch returns a non-null
                        // result; otherwise nothing is stored for it.
                        Data4gCardAttribute data4GCardAttribute = Card4gBiz.fetchBindCardAttribute(application, pwDevice, params);
                        if (data4GCardAttribute != null) {
                            String cardAttribute = data4GCardAttribute.getAttribute();
                            Card4gBiz.saveSimCardAttribute(deviceId, cardAttribute);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        // Clears the device id that setDeviceId stored when the id arrived.
        DataRepoDeviceSetting.getInstance().clearDeviceId();
        BizFlowBind.showBindSuccessGuide(mFragmentActivity, deviceId, this);
        // Workflow value 0 is also what a confirmed back press sets, so success and a user stop
        // leave through the same value.
        vm.workFlowBind.setValue(new IntTrackedValue(0));
    }

    /**
     * The countdown starts on the calling thread, since it updates the progress bar; the network
     * bind work runs on a worker thread.
     */
    private void startBind() {
        startBindCountdown();
        ThreadExeUtil.execGlobal("Bind4gDevice", new Runnable() {
            @Override
            public void run() {
                if (mInputMacType) {
                    bind4gDeviceByBindArea();
                }
                bind4gDeviceByBindKey();
            }
        });
    }

    private void stopBind() {
        Logger.info("[" + TAG + "][bind]stopBind() called");
        mBinding = false;
        BindByServer.stopBind();
    }

    /**
     * Public and re-entered by the callback on status 411; each call starts a new server bind and
     * registers a fresh callback.
     */
    public boolean bind4gDeviceByBindKey() {
        Pw4GBindDevice device = vm.getBindInfo4gDevice();
        if (device == null) {
            Logger.warn("[" + TAG + "][bind]bind4gDeviceByBindKey fail. Unexpected:device==null");
            return false;
        }

        String key = PwSdk.PwModuleBind.get4gCameraSecretKey(device.getMac());
        // The key is the SHA-256 digest of the MAC followed by the per-camera secret, cut to its
        // first 32 characters; a null or shorter digest leaves bindKey null and the method returns
        // false without starting a bind.
        String value = ShaUtil.sha256(device.getMac() + key);
        String bindKey = null;
        if (value != null && value.length() >= 32) {
            bindKey = value.substring(0, 32);
        }

        Logger.info("[" + TAG + "][bind]bind4gDeviceByBindKey() bindKey ready=[" + !TextUtils.isEmpty(bindKey) + "]");
        if (TextUtils.isEmpty(bindKey)) {
            Logger.warn("[" + TAG + "][bind]bind4gDeviceByBindKey fail. Unexpected:bindKey==null, value=[" + value + "].");
            return false;
        }

        // The server bind is started before the callback below is registered.
        mBinding = true;
        BindByServer.startBind(bindKey);

        // The three onBindBy* events and any error other than 411 all end the bind through
        // onBindFailed.
        PwSdkCb.PwBindCb bindCallback = new PwSdkCb.PwBindCb() {
            @Override
            public void onBindAppDenied() {
                Logger.info("[" + TAG + "][bind]Callback onBindAppDenied.");
                onBindFailed();
            }

            @Override
            public void onBindByOther() {
                Logger.info("[" + TAG + "][bind]Callback onBindByOther.");
                onBindFailed();
            }

            @Override
            public void onBindBySelf() {
                Logger.info("[" + TAG + "][bind]Callback onBindBySelf.");
                onBindFailed();
            }

            @Override
            public void onErr(int status) {
                // Stops the current server bind before starting a new one, so only one bind is
                // active; the countdown keeps running, so retries stop at the timeout.
                if (status == 411) { // 411：绑定失败，需要重试
                    stopBind();
                    Logger.warn("[" + TAG + "][bind]Callback onErr(" + status + ") rebind.");
                    bind4gDeviceByBindKey();
                } else {
                    Logger.warn("[" + TAG + "][bind]Callback onErr(" + status + ") bind fail.");
                    onBindFailed();
                }
            }

            @Override
            public void onReceiveDeviceId(final int deviceId) {
                Logger.info("[" + TAG + "][bind]Callback onReceiveDeviceId devId=[" + deviceId + "] bind suc value=[" + isBindingSuccessful + "]");
                // Guards against a second success from this callback or from the timer's polling,
                // whichever saw the device first.
                if (isBindingSuccessful) {
                    return;
                }
                isBindingSuccessful = true;
                // Moves the state to STATE_FINISH and cancels the timer, so no further polls or
                // timeout follow.
                stopBindCountdown();
                DevicesLoadCallback devicesCallback = new DevicesLoadCallback() {
                    @Override
                    public void onResult() {
                        BizFlowBind.afterBind(mFragmentActivity, deviceId, new BizFlowBind.BindResultCallback() {
                            @Override
                            public void onBindResult(int deviceId) {
                                onBindSuc(deviceId);
                            }
                        });
                    }
                };
                // The device list is reloaded before afterBind, so that onBindSuc can look up the
                // new device in DataRepoDevices.
                DataRepoDevices.getInstance().getDevicesSync(true, devicesCallback, true);
                DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
            }

            @Override
            public void onSuc() {
                // Only logged; success is driven by onReceiveDeviceId.
                Logger.info("[" + TAG + "][bind]Callback onSuc().");
            }

            @Override
            public void onUnhandleEvent(int status) {
                Logger.info("[" + TAG + "][bind]Callback onUnhandleEvent(" + status + ").");
            }
        };
        PwSdk.PwModuleBind.setBindCallback(bindCallback);

        Logger.info("[" + TAG + "][bind]bind4gDeviceByBindKey suc.");
        return true;
    }

    /**
     * Counts down the bind timeout, publishes the remaining seconds, and polls the server for a
     * device already bound to the MAC.
     */
    private class BindTimer extends CountDownTimer {

        /**
         * Counts ticks so that polling happens only on ticks 0, 6, 12 and so on.
         */
        int checkCount = 0;

        public BindTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Stops the server bind, then the timeout state triggers the dialog and failure prompt
            // in initDataEvent.
            stopBind();
            liveDataBindState.setValue(STATE_TIMEOUT);
            // Publishes the full timeout, for example 200 for 200000 ms, which the time observer
            // turns into progress 200 - 200 = 0.
            liveDataBindTime.setValue(TIMEOUT_MS / 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Truncates to whole seconds, for example 137600 ms left gives 137.
            liveDataBindTime.setValue((int) (millisUntilFinished / 1000));
            // Poll the server-side bind state every sixth tick
            if (checkCount % 6 == 0) {
                // With the 500 ms tick set by startBindCountdown, polling every sixth tick means
                // one check about every 3 s.
                ThreadExeUtil.execGlobal("CheckBindResult", new Runnable() {
                    @Override
                    public void run() {
                        Pw4GBindDevice pw4GBindDevice = vm.getBindInfo4gDevice();
                        if (pw4GBindDevice == null) {
                            return;
                        }
                        String deviceMac = pw4GBindDevice.getMac();
                        // A positive id means the server already has this MAC bound; the callback
                        // path may not have reported it yet.
                        int deviceId = MacBindChecker.getDeviceIdByMac(mFragmentActivity, deviceMac);
                        Logger.info("[" + TAG + "][bind]checkMacBindState mac=[" + deviceMac + "] deviceId=[" + deviceId + "]");
                        if (deviceId > 0) {
                            if (isBindingSuccessful) {
                                return;
                            }
                            isBindingSuccessful = true;
                            // Cancels the timer directly rather than through stopBindCountdown, so
                            // the bind state is not set to STATE_FINISH on this path.
                            BindTimer.this.cancel();

                            if (vm.getBindInfo4gDevice() != null) {
                                // Clearing the bind info makes any later poll return early at the
                                // null check above.
                                vm.setBindInfo4gDevice(null);
                            }

                            DevicesLoadCallback devicesCallback = new DevicesLoadCallback() {
                                @Override
                                public void onResult() {
                                    BizFlowBind.afterBind(mFragmentActivity, deviceId, new BizFlowBind.BindResultCallback() {
                                        @Override
                                        public void onBindResult(int deviceId) {
                                            onBindSuc(deviceId);
                                        }
                                    });
                                }
                            };
                            // Unlike the callback path, the device id is stored before the device
                            // list reload.
                            DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
                            DataRepoDevices.getInstance().getDevicesSync(true, devicesCallback, true);
                        }
                    }
                });
            }
            checkCount++;
        }
    }

    /**
     * Created by startBindCountdown, and cancelled and cleared in onDestroy.
     */
    BindTimer bindTimer;

    /**
     * Obtained from the activity-scoped ViewModelProvider in initData, so it is shared with other
     * screens of the same activity.
     */
    VmBind vm;

    @Override
    public void goToSettingsAfterGuide(FragmentActivity activity, int devId) {
        // Opens lens matching for the new device when the success guide hands over to settings.
        ActivityMatchTwoLens.start(activity, devId);
    }

    @Override
    public void initData(Fragment f) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Reset here so a fresh event setup can accept a new success.
        isBindingSuccessful = false;

        liveDataBindState.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer newValue) {
                // STATE_DOING and STATE_FINISH only change the prompt; STATE_TIMEOUT also closes
                // the bind and shows the failure dialog.
                switch (newValue) {
                    case STATE_DOING:
                        vh.vPrompt.setText(R.string.bind_4g_state_binding);
                        break;
                    case STATE_FINISH:
                        vh.vPrompt.setText(R.string.bind_4g_state_finish);
                        break;
                    case STATE_TIMEOUT:
                        vh.vPrompt.setText(R.string.bind_4g_state_timeout);
                        DialogTimedTip.getInstance()
                                .postShow(mFragmentActivity);
                        // stopBind runs on a worker thread while the timed tip is shown, then the
                        // tip is closed and the failure prompt posted.
                        ThreadExeUtil.execGlobal("BindTimeOut", new Runnable() {
                            @Override
                            public void run() {
                                stopBind();
                                DialogTimedTip.getInstance()
                                        .postClose();
                                bindFailedPrompt();
                            }
                        });
                        break;
                }
            }
        });

        liveDataBindTime.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer seconds) {
                if (seconds == null) {
                    return;
                }
                // Progress counts elapsed seconds, for example 200 - 150 = 50 with a 200 s timeout
                // and 150 s left.
                vh.vProgressBar.setProgress(TIMEOUT_MS / 1000 - seconds);
                vh.vCount.setText(String.format("%d", seconds));
            }
        });
    }

    @Override
    public void initViewEvent() {
        // Back asks for confirmation; cancelling the dialog leaves the bind and countdown running.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[" + TAG + "]onThrottleClick() vBack.");
                ConfirmCancelDialog.getInstance()
                        .setContentText(ResourceHelper.getString2(mFragmentActivity, R.string.bind_4g_stop_confirm))
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogTimedTip.getInstance()
                                        .postShow(mFragmentActivity);
                                // Stops the countdown and bind on a worker thread behind a timed
                                // tip, then sets workflow value 0.
                                ThreadExeUtil.execGlobal("StopBind", new Runnable() {
                                    @Override
                                    public void run() {
                                        stopBindCountdown();
                                        stopBind();
                                        DialogTimedTip.getInstance()
                                                .postClose();
                                        vm.workFlowBind.setValue(new IntTrackedValue(0));
                                    }
                                });
                            }
                        }).postShow(mFragmentActivity);
            }
        });
    }

    @Override
    public void onAfterInit() {

        // With no bind info there is nothing to bind, so the failure prompt is shown and no
        // lifecycle observer is added.
        Pw4GBindDevice pw4GBindDevice = vm.getBindInfo4gDevice();

        if (pw4GBindDevice == null) {
            Logger.info("[" + TAG + "]onAfterInit() pw4GBindDevice == null.");
            bindFailedPrompt();
            return;
        }

        // Must be set before onCreate runs startBind, since both startBind and startBindCountdown
        // read it.
        mInputMacType = pw4GBindDevice.isInputMac();

        // Binding is tied to the fragment lifecycle: it starts on create, and on destroy any
        // running bind and timer are stopped.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                startBind();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // Skips stopBind when the bind already ended through success, failure or timeout.
                if (mBinding) {
                    stopBind();
                }
                if (bindTimer != null) {
                    bindTimer.cancel();
                    bindTimer = null;
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Sets an initial maximum from the shared timeout; startBindCountdown resets it for the
        // current bind type.
        vh.vProgressBar.setMax(TIMEOUT_MS / 1000);
        Glide.with(mFragmentActivity)
                .asGif()
                .load(R.drawable.img_bind_4g_device)
                .into(vh.vDeviceType);
    }

    public void startBindCountdown() {
        // An input-MAC bind gets a 60 s countdown, any other bind 200 s. The progress bar maximum
        // is updated to match.
        TIMEOUT_MS = mInputMacType ? 60 * 1000 : 200000;
        // For example an input-MAC bind gives a maximum of 60 and 60000 / 500 = 120 ticks, and a
        // normal bind 200 and 400 ticks.
        vh.vProgressBar.setMax(TIMEOUT_MS / 1000);
        liveDataBindState.setValue(STATE_DOING);
        bindTimer = new BindTimer(TIMEOUT_MS, 500);
        bindTimer.start();
    }

    public void stopBindCountdown() {
        // Sets STATE_FINISH even when no timer exists, and keeps the cancelled timer reference for
        // onDestroy to clear.
        liveDataBindState.setValue(STATE_FINISH);
        if (bindTimer != null) {
            bindTimer.cancel();
        }
    }

}
