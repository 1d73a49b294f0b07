/*
 * Runs the access-point binding step of adding a device. When the fragment is created, it sends
 * Wi-Fi and account parameters to the device through its gateway, then waits for a result while a
 * 200-second countdown runs. Success can come from the SDK bind callback's onReceiveDeviceId or
 * from a MAC lookup that the timer polls every three seconds. A lock with mBindSuc lets only the
 * first of these reach onBindSuccess. Failure, timeout and cancel paths stop binding-info polling
 * and tear down the device connection through releaseConnect, then post a step value to the view
 * model's workFlowBind.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.click.ThrottleClickListener;
import app.storage.FilePaths;
import app.tracking.IntTrackedValue;
import app.wifi.WifiConnector;
import app.wifi.WifiRequester;

import observer.ChangeObserver;
import observable.ObservableValue;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizFlowBind;
import com.pw.app.ipcpro.biz.MacBindChecker;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.commonui.itf.IBindGuideFinish;
import com.pw.app.ipcpro.component.bind.ActivityBind;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.app.ipcpro.viewholder.VhBindStartBind;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.bind.BindByServer;
import com.pw.sdk.android.biz.BizLanguage;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.core.jni.bind.PwIpcBindingInfo;
import com.pw.sdk.core.model.PwBindApDevice;
import com.pw.sdk.core.model.PwBindApDeviceAck;
import com.pw.sdk.core.model.PwModApWifi;
import com.pw.sdk.core.param.bind.ParamBind;
import com.pw.sdk.core.util.TimeZoneUtil;
import com.pw.sdk.core.web.bind.BindStepFlow;

import media.VideoMediaSource;

import java.util.Locale;
import java.util.Objects;

import logging.Logger;

import resources.ResourceHelper;

import callback.NoParamResultCallback;

/**
 * Acts as the IBindGuideFinish handler by passing itself to BizFlowBind.showBindSuccessGuide once
 * binding succeeds.
 */
public class PresenterBindStartBind extends PresenterAndroidBase implements IBindGuideFinish {

    VhBindStartBind vh;
    VmBind vm;

    /**
     * These values are posted to liveDataBindState. The observer only acts on STATE_TIMEOUT;
     * STATE_DOING and STATE_FINISH are just logged.
     */
    public static final int STATE_DOING = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_TIMEOUT = 2;

    /**
     * The limit is 200000 ms. The countdown shows whole seconds (millisUntilFinished / 1000), so
     * 200000 displays as 200 and 1499 as 1.
     */
    private static final int TIMEOUT_MS = 200 * 1000;

    /**
     * Carries Integer bind states; liveDataBindTime carries the seconds left, which the time
     * observer writes into vCount.
     */
    public ObservableValue liveDataBindState = new ObservableValue<>();
    public ObservableValue liveDataBindTime = new ObservableValue<>();
    /**
     * Created anew by each startBindCountdown call and null before the first one, which is why
     * stopBindCountdown checks it.
     */
    BindTimer bindTimer;

    private static final String audioFileName = "配网语音/中文语音/8.设备联网中，请尽量靠近路由器，并保证中间无遮挡，请耐心等待.mp3";
    private static final String TAG = "PresenterBindStartBind";

    /**
     * Guards the check-and-set of mBindSuc so that the SDK callback and the timer's MAC poll,
     * running on different threads, cannot both call onBindSuccess.
     */
    private final Object mObjLock = new Object();
    /**
     * Set on entry to onAfterBindSuc and cleared when afterBind reports back, so repeated
     * device-list callbacks in between are ignored.
     */
    private boolean mAfterBindingDone = false;
    private volatile boolean mBindSuc = false;

    /**
     * The URL and the file name below are both passed to FilePaths.getOrDownloadVideo when the
     * help video is opened.
     */
    private String videoUrl = "https://cdn.example/videos/bind/Android_en.mp4";
    private String videoFileName = "bind_downloaded_video.mp4"; // 视频文件名

    /**
     * Set true in initData. When true, onInitView hides the audio and video buttons, onAfterInit
     * skips the guide audio and onPause does not toggle it back.
     */
    private boolean isYuanLi = false;

    // ========== Bind ==========

    final PwSdkCb.PwBindCb mBindCallback = new PwSdkCb.PwBindCb() {
        // Only logs; a successful bind is acted on through onReceiveDeviceId.
        @Override
        public void onSuc() {
            Logger.debug("[PresenterBindStartBind]startBind: onSuc");
        }

        // The SDK's success path. A second delivery, or a MAC poll that already claimed success,
        // returns early inside the lock. Otherwise the countdown and binding-info polling stop
        // before onBindSuccess runs.
        @Override
        public void onReceiveDeviceId(final int deviceId) {
            Logger.debug("[PresenterBindStartBind]Bind Device:onReceiveDeviceId deviceId=" + deviceId);

            synchronized (mObjLock) {
                if (mBindSuc) {
                    Logger.info("[PresenterBindStartBind]Bind Device: (" + deviceId + ") bind suc already.");
                    return;
                }
                mBindSuc = true;
            }

            // Cancelling here keeps the timer from later posting STATE_TIMEOUT and running the
            // failure path over a finished bind.
            stopBindCountdown();
            vm.stopGetBindingInfo();

            onBindSuccess(deviceId);
        }

        // Denied, already bound by self and bound by another user are all handled alike through
        // onBindFailed.
        @Override
        public void onBindAppDenied() {// 不给绑定
            Logger.info("[PresenterBindStartBind]PwBindCb=>onBindAppDenied.");
            onBindFailed();
        }

        @Override
        public void onBindBySelf() {// 自己绑定过
            Logger.info("[PresenterBindStartBind]PwBindCb=>onBindBySelf");
            onBindFailed();
        }

        @Override
        public void onBindByOther() {// 他人绑定过
            Logger.info("[PresenterBindStartBind]PwBindCb=>onBindByOther.");
            onBindFailed();
        }

        // Only logs; binding is not ended here, so the countdown keeps running and the timeout
        // path handles the attempt if nothing else arrives.
        @Override
        public void onErr(int code) {
            Logger.info("[PresenterBindStartBind]PwBindCb=>onErr=[" + code + "].");
        }

        @Override
        public void onUnhandleEvent(int state) {
            Logger.debug("[PresenterBindStartBind]PwBindCb=>onUnhandleEvent=[" + state + "].");
        }
    };

    /**
     * Disconnects and then destroys the SDK device connection, and stops the server-side bind
     * started by BindByServer.startBind. It is called from every exit path, sometimes more than
     * once per attempt (after a type-3 send and again in onBindSuc).
     */
    private void releaseConnect() {
        Logger.debug("[PresenterBindStartBind]releaseConnect() called");

        PwSdk.PwModuleBind.disconnectDevice();
        PwSdk.PwModuleBind.destroyDeviceConnect();
        BindByServer.stopBind();
    }

    /**
     * Shared tail of the failure and timeout paths: records the failure time in the view model,
     * then posts 50 to workFlowBind.
     */
    private void doAfterBindFailed() {
        Logger.debug("[PresenterBindStartBind]doAfterBindFailed() called");

        this.vm.addServerPairFail(System.currentTimeMillis());
        this.vm.workFlowBind.postValue(new IntTrackedValue(50));
    }

    /**
     * Called from the SDK callback thread or the timer's worker thread, hence runOnUiThread for
     * the view swap. It records the device id and a get_device_id step, clears the stored
     * failures, and hands off to onAfterBindSuc only from the device-list reload callback.
     */
    private void onBindSuccess(int deviceId) {
        Logger.debug("[PresenterBindStartBind]onBindSuccess() dev = [" + deviceId + "]");

        vm.bindEventHelper().setBindSuccess(deviceId);
        vm.clearServerPairFail();

        BindStepFlow bindStep = new BindStepFlow("ap_bind");
        bindStep.appendEvent("get_device_id");
        bindStep.appendExtraData("device_id", String.valueOf(deviceId));
        this.vm.bindEventHelper().addStep(bindStep);

        mFragmentActivity.runOnUiThread(() -> {
            vh.vPromptSLottie.setVisibility(View.GONE);
            vh.vPromptSRefresh.setVisibility(View.VISIBLE);
            vh.vPromptSRefresh.setImageResource(R.drawable.Q3);
        });

        NoParamResultCallback onGetDevice = new NoParamResultCallback() {
            @Override
            public void onResult() {
                Logger.debug("[PresenterBindStartBind]onReceiveDeviceId, onNoParameterResult:" + deviceId);
                onAfterBindSuc(deviceId);
            }
        };

        // The reload's callback is the only route to onAfterBindSuc. The id stored in
        // DataRepoDeviceSetting stays until onBindSuc clears it.
        DataRepoDevices.getInstance().getDevicesSync(true, onGetDevice, true);
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
    }

    /**
     * Order matters: the countdown and polling stop first so no timeout or poll result races the
     * teardown. Then the connection is released, an ap_bind_fail step is logged and the failure is
     * posted.
     */
    private void onBindFailed() {
        stopBindCountdown();
        vm.stopGetBindingInfo();
        releaseConnect();

        BindStepFlow bindStep = new BindStepFlow("ap_bind");
        bindStep.appendEvent("ap_bind_fail");
        this.vm.bindEventHelper().addStep(bindStep);

        doAfterBindFailed();
    }

    /**
     * Plays the success audio unless the user has muted it, then lets BizFlowBind.afterBind finish
     * the setup. The flag is reset in the result callback before onBindSuc, so a later bind can
     * run this again.
     */
    private void onAfterBindSuc(final int deviceId) {
        Logger.debug("[PresenterBindStartBind]onAfterBindSuc() devId=[" + deviceId + "].");
        if (mAfterBindingDone) {
            Logger.debug("[PresenterBindStartBind]onAfterBindSuc, return.");
            return;
        }
        mAfterBindingDone = true;

        if (!((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {
            ((ActivityBind) mFragmentActivity).startPlay("配网语音/中文语音/10.添加成功.mp3");
        }

        BizFlowBind.afterBind(
                mFragmentActivity,
                deviceId,
                new BizFlowBind.BindResultCallback() {
                    @Override
                    public void onBindResult(int devId) {
                        mAfterBindingDone = false;
                        onBindSuc(devId);
                    }
                });
    }

    /**
     * Splits the work in two. A worker thread releases the connection, waits one second and then
     * asks QueryCloudPurchaseInformation for its dialog. Meanwhile the calling thread clears the
     * stored device id, shows the success guide with this presenter as finisher and posts 0 to
     * workFlowBind.
     */
    private void onBindSuc(final int deviceId) {
        Logger.debug("[PresenterBindStartBind]onBindSuc begin");

        ThreadExeUtil.execGlobal("deviceBindSuccessCloudDialog",new Runnable() {
            @Override
            public void run() {
                releaseConnect();
                try {
                    // The pause runs on the worker thread, so the UI thread is not blocked. If the
                    // thread is interrupted, the dialog query is skipped and only the stack trace
                    // is printed.
                    Thread.sleep(1000);
                    Logger.debug("[PresenterBindStartBind]onBindSuc begin deviceBindSuccessCloudDialog");
                    QueryCloudPurchaseInformation.deviceBindSuccessCloudDialog(mFragmentActivity,deviceId);
                    Logger.debug("[PresenterBindStartBind]onBindSuc end deviceBindSuccessCloudDialog");
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        DataRepoDeviceSetting.getInstance().clearDeviceId();
        BizFlowBind.showBindSuccessGuide(mFragmentActivity, deviceId, this);

        vm.workFlowBind.postValue(new IntTrackedValue(0));
        Logger.debug("[PresenterBindStartBind]onBindSuc finish");
    }

    /**
     * Called back by the success guide with the new device's id, and opens the two-lens matching
     * screen for it.
     */
    @Override
    public void goToSettingsAfterGuide(FragmentActivity activity, int deviceId) {
        ActivityMatchTwoLens.start(activity, deviceId);
    }

    // ========== Bind ==========

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the activity, so this is the same VmBind instance that anything else in the
        // activity obtains. The AP device, Wi-Fi info and gateway are read from it.
        this.vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        isYuanLi = true;
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Only STATE_TIMEOUT leads to work: a timed tip is shown, and the teardown runs off the
        // observer's thread.
        this.liveDataBindState.observe(lifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer state) {
                switch (state) {
                    case STATE_DOING:
                        Logger.debug("[PresenterBindStartBind]BindState STATE_DOING");
                        break;
                    case STATE_FINISH:
                        Logger.debug("[PresenterBindStartBind]BindState STATE_FINISH");
                        break;
                    case STATE_TIMEOUT:
                        Logger.debug("[PresenterBindStartBind]BindState STATE_TIMEOUT");
                        DialogTimedTip.getInstance().postShow(mFragmentActivity);

                        // The countdown is not stopped here because it has already finished.
                        // Polling is stopped and the connection released before the tip closes and
                        // the failure is posted.
                        ThreadExeUtil.execGlobal("BindTimeOut", new Runnable() {
                            @Override
                            public void run() {
                                vm.stopGetBindingInfo();
                                releaseConnect();

                                DialogTimedTip.getInstance().postClose();

                                doAfterBindFailed();
                            }
                        });
                        break;
                }
            }
        });

        // Shows the seconds left as a plain integer, e.g. 57 becomes "57".
        this.liveDataBindTime.observe(lifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer time) {
                vh.vCount.setText(String.format("%d", time));
            }
        });

        // The value is cleared as soon as it is read. Only status 1 or 2 yields prompt text
        // (R.string.W1); any other status returns without action. For 1 or 2 the countdown is
        // stopped before the confirm/cancel dialog appears.
        this.vm.liveDataBindingInfo.observe(lifecycleOwner, new ChangeObserver<PwIpcBindingInfo>() {
            @Override
            public void onChangeWithCheck(PwIpcBindingInfo info) {

                Logger.debug("[PresenterBindStartBind][bind]liveDataBindingInfo observe = [" + info + "]");

                vm.liveDataBindingInfo.clear();

                String content = null;
                int state = info.getIpcBindingStatus();
                if (state == 1 || state == 2) {
                    content = ResourceHelper.getString2(mFragmentActivity, R.string.W1);
                }

                Logger.debug("[PresenterBindStartBind][bind]liveDataBindingInfo state=[" + state + "], content=[" + content + "]");

                if (content == null) {
                    return;
                }

                Logger.debug("[PresenterBindStartBind][bind]liveDataBindingInfo postShow dialog.");
                stopBindCountdown();
                ConfirmCancelDialog.getInstance()
                        .setContentText(content)
                        .setConfirmText(ResourceHelper.getString2(mFragmentActivity, R.string.Va))
                        .setOnCancelEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // On Android 10 (API 29) and later the Wi-Fi requester is
                                // unregistered and released. Older versions restore the previous
                                // network through WifiConnector. Both then post 0 to workFlowBind.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    WifiRequester.getInstance().unregister();
                                    WifiRequester.getInstance().release();
                                } else {
                                    WifiConnector.getInstance().restoreNetwork();
                                    WifiConnector.getInstance().release();
                                }

                                Logger.debug("[PresenterBindStartBind][bind]liveDataBindingInfo dialog click cancel.");
                                vm.workFlowBind.postValue(new IntTrackedValue(0));
                            }
                        })
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Logger.debug("[PresenterBindStartBind][bind]liveDataBindingInfo dialog click confirm.");
                                // Posts 10 to workFlowBind; the countdown stopped above is not
                                // restarted here.
                                vm.workFlowBind.postValue(new IntTrackedValue(10));
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });
    }

    @Override
    public void initViewEvent() {
        // Allows sensor rotation for full-screen video, toggles the guide audio unless it was
        // muted by hand, then builds a fresh player.
        vh.vBindVideo.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                if (!((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {
                    ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                }
                initializePlayer();
            }
        });

        // Returns to portrait and hides the video. If the audio had been stopped by hand it is
        // toggled back on and the icon is reset to R.mipmap.n.
        vh.vVideoBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // 切换为竖屏
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                stopVideo();
                if (((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {
                    ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                    vh.imgBindAudio.setImageResource(R.mipmap.n);
                }
            }
        });

        // Leaving needs confirmation. On confirm, a worker thread stops polling, the countdown and
        // the device connection, then closes the tip and posts 0 to workFlowBind.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                ConfirmCancelDialog.getInstance()
                        .setContentText(ResourceHelper.getString2(mFragmentActivity, R.string.B1))
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogTimedTip.getInstance().postShow(mFragmentActivity);

                                ThreadExeUtil.execGlobal("StopBind", new Runnable() {
                                    @Override
                                    public void run() {
                                        vm.stopGetBindingInfo();
                                        stopBindCountdown();
                                        releaseConnect();

                                        DialogTimedTip.getInstance().postClose();
                                        vm.workFlowBind.postValue(new IntTrackedValue(0));
                                    }
                                });
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });

        // The icon follows switchPlayStatus's return value: false shows R.mipmap.n, true shows
        // R.mipmap.m.
        vh.vBindAudio.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                if (!((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName)) {
                    vh.imgBindAudio.setImageResource(R.mipmap.n);
                } else {
                    vh.imgBindAudio.setImageResource(R.mipmap.m);
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        // Logs an opening ap_bind step with no event, then ties binding and the player to the
        // fragment lifecycle. Binding starts in onCreate, the player is released in onDestroy, and
        // onPause stops any playing video and shows the main layout again.
        BindStepFlow bindAddStep = new BindStepFlow("ap_bind");
        vm.bindEventHelper().addStep(bindAddStep);

        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                PwBindApDevice apDeviceInfo = vm.getApDeviceInfo();
                // A null AP device sends startBind down the type-2 path; a non-null one uses type
                // 3.
                startBind(apDeviceInfo);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                releasePlayer();
            }

            @Override
            public void onPause() {
                super.onPause();
                if (player != null) {
                    player.stop();
                    vh.vVideoFrameLayout.setVisibility(View.GONE);
                    vh.vAll.setVisibility(View.VISIBLE);
                    if (((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {
                        if (!isYuanLi)
                            ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                    }
                }
            }
        });

        // 播放语音
        if (BizLanguage.isChineseAndEnglish && !isYuanLi) {
            // Guide audio only plays in Chinese or English and when isYuanLi is false. If the user
            // had muted it, only the muted icon is set.
            if (!((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {
                ((ActivityBind) mFragmentActivity).startPlay(audioFileName);
            } else {
                vh.imgBindAudio.setImageResource(R.mipmap.m);
            }
        }
    }

    /**
     * Locks the screen to portrait and loads the device animation with Glide.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        // 开始配网只能是竖屏幕
        mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 动图加载
        com.bumptech.glide.Glide.with(mFragmentActivity)
                .asGif()
                .load(R.drawable.k)
                .into(vh.vDeviceType);

        if (!BizLanguage.isChineseAndEnglish || isYuanLi) {
            vh.vBindAudio.setVisibility(View.INVISIBLE);
            vh.vBindVideo.setVisibility(View.INVISIBLE);
        }
        // Whatever the check above decides, vBindVideo ends up GONE; the check only changes
        // vBindAudio's final visibility.
        vh.vBindVideo.setVisibility(View.GONE);
    }

    /**
     * Posts STATE_DOING and starts a new timer that ticks every 500 ms for TIMEOUT_MS.
     */
    public void startBindCountdown() {
        liveDataBindState.postValue(STATE_DOING);
        bindTimer = new BindTimer(TIMEOUT_MS, 500);
        bindTimer.start();
    }

    /**
     * Posts STATE_FINISH even when no timer exists. Cancelling the timer keeps its onFinish from
     * posting STATE_TIMEOUT.
     */
    public void stopBindCountdown() {
        liveDataBindState.postValue(STATE_FINISH);
        if (bindTimer != null) {
            bindTimer.cancel();
        }
    }

    /**
     * Drives both the on-screen countdown and the periodic MAC-based bind check. On expiry it
     * posts STATE_TIMEOUT, which the state observer turns into the failure path.
     */
    private class BindTimer extends CountDownTimer {
        /**
         * Counts ticks; with 500 ms ticks, every sixth tick is three seconds apart.
         */
        int checkCount = 0;

        public BindTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Truncates to whole seconds, e.g. 12750 ms shows as 12.
            liveDataBindTime.postValue((int) (millisUntilFinished / 1000));

            // 通过设备状态检测, 3s检测一次
            if (checkCount % 6 == 0) {
                // Runs on ticks 0, 6, 12, and so on, so the first check happens immediately and
                // then about every 3 s. Checks are skipped when there is no AP device, or when
                // bindVer is 0, since those binds report through the SDK callback. A nonzero
                // device id from the MAC lookup is claimed under the same lock as
                // onReceiveDeviceId.
                ThreadExeUtil.execGlobal("CheckBindResult", new Runnable() {
                    @Override
                    public void run() {
                        PwBindApDevice apDeviceInfo = vm.getApDeviceInfo();
                        if (apDeviceInfo == null) {
                            return;
                        }

                        if (apDeviceInfo.getBindVer() == 0) {
                            Logger.warn("[PresenterBindStartBind]bind count down:" + checkCount + " bind by APP.");
                            return;
                        }

                        String mac = apDeviceInfo.getMacId();
                        int devId = MacBindChecker.getDeviceIdByMac(mFragmentActivity, mac);

                        Logger.debug("[PresenterBindStartBind][bind]checkMacBindState mac=[" + mac + "] devId=[" + devId + "]");
                        if (devId != 0) {
                            synchronized (mObjLock) {
                                if (mBindSuc) {
                                    Logger.info("[PresenterBindStartBind]Bind Device: (" + devId + ") bind suc already.");
                                    return;
                                }
                                mBindSuc = true;
                            }

                            // Unlike stopBindCountdown, this path cancels the timer without
                            // posting STATE_FINISH. It also releases the connection itself before
                            // onBindSuccess.
                            cancel();
                            releaseConnect();
                            vm.stopGetBindingInfo();
                            onBindSuccess(devId);
                        }
                    }
                });
            }

            // Incremented after the check, so tick 0 triggers a check.
            checkCount++;
        }

        /**
         * Posts STATE_TIMEOUT and resets the displayed count to 200 (TIMEOUT_MS / 1000).
         */
        @Override
        public void onFinish() {
            Logger.debug("[PresenterBindStartBind]onFinish() BindTimer.");
            liveDataBindState.postValue(STATE_TIMEOUT);
            liveDataBindTime.postValue(TIMEOUT_MS / 1000);
        }
    }

    /**
     * Stops playback and swaps the full-screen video frame back to the main layout.
     */
    private void stopVideo() {
        if (vh.vVideoView != null) {
            player.stop();
            vh.vVideoFrameLayout.setVisibility(View.GONE);
            vh.vAll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nulling the field lets onPause's null check and the next initializePlayer treat the player
     * as absent.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Null until the video button is first pressed; recreated on each press and released on
     * destroy.
     */
    ExoPlayer player;

    /**
     * 初始化播放器
     */
    private void initializePlayer() {
        // 创建一个播放器
        releasePlayer();
        player = new ExoPlayer.Builder(mFragmentActivity).build();

        // 获取视频的URI
        vh.vVideoView.setPlayer(player);
        VideoMediaSource media = FilePaths.getOrDownloadVideo(mFragmentActivity, videoFileName, videoUrl);

        // 设置视频显示区域为全屏
        vh.vVideoFrameLayout.setVisibility(View.VISIBLE);
        vh.vAll.setVisibility(View.GONE);

        // 设置视频源
        player.setMediaSource(media);
        player.prepare();
        player.play();
    }

    /**
     * Starts the countdown on the calling thread right after launching the send on a worker
     * thread, so the 200 s limit covers the send attempts too. The worker clears any previous
     * binding info and bind-event data before trying.
     */
    private void startBind(PwBindApDevice apDeviceInfo) {
        Logger.debug("[PresenterBindStartBind]startBind() apDeviceInfo = [" + apDeviceInfo + "]");
        vm.bindEventHelper().setBindApDevice(apDeviceInfo);

        ThreadExeUtil.execGlobal("Bind-ApMode", new Runnable() {
            @Override
            public void run() {
                Logger.debug("[PresenterBindStartBind]startBind() thread run begin.");
                vm.liveDataBindingInfo.clear();

                vm.bindEventHelper().setBindParam(null);
                vm.bindEventHelper().setBindApDeviceResp(null);
                vm.bindEventHelper().setDeviceBindingInfo(null);

                boolean ret = false;

                // Up to three attempts with a 500 ms pause after each failure. Before the first
                // type-3 attempt, the device bind log is requested and the worker waits 500 ms.
                // Three failures therefore take at least 1.5 s of sleeps before onBindFailed.
                for (int nTry = 0; nTry < 3; nTry++) {
                    if (apDeviceInfo == null) {
                        ret = startDeviceApBindType2(mBindCallback);
                    } else {
                        if (nTry == 0) {
                            vm.getDeviceBindLog(apDeviceInfo);
                            ThreadExeUtil.sleep(500);
                        }
                        ret = startDeviceApBindType3(apDeviceInfo, mBindCallback);
                    }

                    // On the first success, the UI thread swaps the send prompt's animation for a
                    // static image and starts the second prompt's animation, and the loop stops.
                    if (ret) {
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                vh.vPromptLottie.setVisibility(View.GONE);
                                vh.vPromptRefresh.setVisibility(View.VISIBLE);
                                vh.vPromptRefresh.setImageResource(R.drawable.Q3);
                                vh.vPromptSRefresh.setVisibility(View.GONE);
                                vh.vPromptSLottie.setVisibility(View.VISIBLE);
                            }
                        });
                        break;
                    } else {
                        ThreadExeUtil.sleep(500);
                    }
                }

                // Logs whether the send succeeded as "1" or "0"; only a "0" result leads to
                // onBindFailed.
                BindStepFlow bindStep = new BindStepFlow("ap_bind");
                bindStep.appendEvent("bind_data_send");
                bindStep.appendExtraData("bind_data_send_result", ret ? "1" : "0");
                vm.bindEventHelper().addStep(bindStep);

                if (!ret) {
                    Logger.error("[PresenterBindStartBind]startBind() fail.");
                    onBindFailed();
                }
            }
        });

        startBindCountdown();
    }

    /**
     * Returns false without touching the SDK when the Wi-Fi info or gateway is missing. Once
     * createDeviceConnect has run, every failure calls releaseConnect before returning. On success
     * the connection stays open and the result arrives through the callback.
     */
    private boolean startDeviceApBindType2(PwSdkCb.PwBindCb cb) {
        Logger.debug("[PresenterBindStartBind]startDeviceApBindType2 begin.");
        PwModApWifi wifiInfo = vm.getApWifiInfo();
        if (wifiInfo == null) {
            Logger.error("[PresenterBindStartBind]startDeviceApBindType2 fail. wifiInfo is null.");
            return false;
        } else {
            Logger.debug("[PresenterBindStartBind]startDeviceApBindType2 wifiInfo=[" + wifiInfo + "].");
        }

        vm.getApplication();
        String gateway = vm.getGateway();
        if (TextUtils.isEmpty(gateway)) {
            Logger.error("[PresenterBindStartBind]startDeviceApBindType2 fail, gateway=[" + gateway + "] empty.");
            return false;
        }

        Logger.debug("[PresenterBindStartBind]startDeviceApBindType2 gateway=[" + gateway + "].");

        // The time-zone offset is divided by 1000 before sending, e.g. 3600000 becomes 3600. The
        // language is the default locale's language code.
        ParamBind.BuilderIpcAp builder = new ParamBind.BuilderIpcAp(1,
                wifiInfo.getSsid(),
                wifiInfo.getPsw(),
                "",
                "",
                Locale.getDefault().getLanguage(),
                wifiInfo.getBssid(),
                TimeZoneUtil.getCurrTimeZoneOffSet() / 1000);
        builder.setApGateway(gateway);

        ParamBind bindParam = builder.build();
        // Each bind request is given a 2-second timeout.
        bindParam.timeoutSecond = 2;

        AppClient appClient = AppClient.getInstance();
        bindParam.serverCode = appClient.getSdkConnectedServerCode();
        bindParam.userId = appClient.getUserId();
        bindParam.mgrIp = appClient.getLoginRespMgrIp();
        bindParam.partnerKey = appClient.getConfPartnerKey();

        PwSdk.PwModuleBind.createDeviceConnect();

        int connRet = PwSdk.PwModuleBind.connectDevice(gateway);
        boolean ret = (connRet == 0);
        if (!ret) {
            releaseConnect();
            Logger.debug("[PresenterBindStartBind]startDeviceApBindType2 fail, connect [" + gateway + "] result=[" + connRet + "].");
            return false;
        }

        // A null response is retried once, so at most two requests go to the device.
        PwDeviceConnectResp resp = PwSdk.PwModuleBind.bindDeviceApType2(bindParam);
        if (resp == null) { // 重试一次
            resp = PwSdk.PwModuleBind.bindDeviceApType2(bindParam);
        }

        if (resp == null) {
            releaseConnect();
            Logger.error("[PresenterBindStartBind]startDeviceApBindType2 fail. bindDeviceApType2 resp is null.");
            return false;
        }

        ret = (resp.getResultCode() == 0);
        if (!ret) {
            releaseConnect();
            Logger.error("[PresenterBindStartBind]startDeviceApBindType2 fail. bindDeviceApType2 fail, result=[" + resp.getResultCode()
                    + "], err=[" + resp.getErrorCode() + "].");
            return false;
        }

        vm.bindEventHelper().setBindParam(bindParam);

        String key = bindParam.ssid + bindParam.gateWayIpStr + bindParam.userId;
        // The callback is set before the server bind starts, so a result cannot arrive before
        // mBindCallback is in place.
        PwSdk.PwModuleBind.setBindCallback(cb);
        BindByServer.startBind(key);

        Logger.debug("[PresenterBindStartBind]startDeviceApBindType2 end.");
        return true;
    }

    /**
     * Like the type-2 send, but the parameters also carry the gateway, the device MAC, and the
     * user's server and user names. The device connection is closed right after a successful send.
     * It throws NullPointerException for a null device; startBind only calls it with a non-null
     * one.
     */
    private boolean startDeviceApBindType3(PwBindApDevice apDeviceInfo, PwSdkCb.PwBindCb cb) {
        Logger.debug("[PresenterBindStartBind]startDeviceApBindType3 begin. apDeviceInfo=[" + apDeviceInfo + "].");
        Objects.requireNonNull(apDeviceInfo);

        PwModApWifi wifiInfo = vm.getApWifiInfo();
        if (wifiInfo == null) {
            Logger.error("[PresenterBindStartBind]startDeviceApBindType3 fail. wifiInfo is null.");
            return false;
        } else {
            Logger.debug("[PresenterBindStartBind]startDeviceApBindType3 wifiInfo=[" + wifiInfo + "].");
        }

        String gateway = vm.getGateway();
        if (TextUtils.isEmpty(gateway)) {
            Logger.error("[PresenterBindStartBind]startDeviceApBindType3 fail, ap3 gateway=[" + gateway + "] empty.");
            return false;
        }

        Logger.debug("[PresenterBindStartBind]startDeviceApBindType3 ap3 gateway=[" + gateway + "].");
        String lang = Locale.getDefault().getLanguage();

        ParamBind.BuilderIpcAp2 builder2 = new ParamBind.BuilderIpcAp2(
                1,
                wifiInfo.getSsid(),
                wifiInfo.getPsw(),
                "",
                "",
                lang,
                wifiInfo.getBssid(),
                TimeZoneUtil.getCurrTimeZoneOffSet() / 1000,
                gateway,
                apDeviceInfo.getMacId()
        );

        ParamBind param = builder2.build();
        AppClient appClient = AppClient.getInstance();
        param.serverCode = appClient.getSdkConnectedServerCode();
        param.userId = appClient.getUserId();
        param.mgrIp = appClient.getLoginRespMgrIp();
        param.partnerKey = appClient.getConfPartnerKey();
        param.userSvrName = appClient.getUserServerName();
        param.userName = appClient.getUserName();
        param.timeoutSecond = 2;

        PwSdk.PwModuleBind.createDeviceConnect();

        int connRet = PwSdk.PwModuleBind.connectDevice(gateway);
        boolean ret = (connRet == 0);
        if (!ret) {
            releaseConnect();
            Logger.debug("[PresenterBindStartBind]startDeviceApBindType3 fail, ap3 connect [" + gateway + "] result=[" + connRet + "].");
            return false;
        }

        PwDeviceConnectResp resp = PwSdk.PwModuleBind.bindDeviceApType3(param);
        if (resp == null) {
            resp = PwSdk.PwModuleBind.bindDeviceApType3(param);
        }

        if (resp == null) {
            releaseConnect();
            Logger.error("[PresenterBindStartBind]startDeviceApBindType3 fail. bindDeviceApType3 resp is null.");
            return false;
        }

        ret = (resp.getResultCode() == 0);
        if (!ret) {
            releaseConnect();
            Logger.error("[PresenterBindStartBind]startDeviceApBindType3 fail. bindDeviceApType3 fail, result=[" + resp.getResultCode()
                    + "], err=[" + resp.getErrorCode() + "].");
            return false;
        }

        // The device has accepted the parameters, so the direct connection is released before
        // waiting for the bind result.
        releaseConnect();

        vm.bindEventHelper().setBindParam(param);

        Object o = resp.getResponse();

        Logger.debug("[PresenterBindStartBind]startDeviceApBindType3 dev=[" + apDeviceInfo + "], response=[" + o + "]");
        // The ack is recorded only when the response has that type; any other response is just
        // logged.
        if (o instanceof PwBindApDeviceAck) {
            vm.bindEventHelper().setBindApDeviceResp((PwBindApDeviceAck) o);
        }

        // A bindVer of 0 waits for the bind through the server and mBindCallback. Any other
        // version polls binding info through the view model, alongside the timer's MAC check.
        if (apDeviceInfo.getBindVer() == 0) {
            String key = param.ssid + param.gateWayIpStr + param.userId;
            PwSdk.PwModuleBind.setBindCallback(cb);
            BindByServer.startBind(key);
            Logger.debug("[PresenterBindStartBind]startDeviceApBindType3 app bind start, key=[" + key + "].");
        } else {
            vm.startGetBindingInfo();
        }

        Logger.debug("[PresenterBindStartBind]startDeviceApBindType3 end.");
        return true;
    }
}
