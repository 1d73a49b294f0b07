/*
 * Runs the access-point check step of device binding. On each resume it starts a background
 * device-type query and a 500 ms timer that publishes elapsed seconds into liveDataConnectTime.
 * That observer updates the counter and, at 30 s, stops the flow and routes the shared VmBind
 * workflow by manual mode and retry count. A device-info response instead stores the device and
 * moves the workflow to state 13, unless mStopBindFlow was already set by the timeout or the back
 * button. In automatic mode it also joins the device's hotspot, named from a configured prefix and
 * the QR MAC.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.util.GsonUtils;

import app.tracking.IntTrackedValue;

import app.wifi.WifiRequester;

import trace.TraceLog;

import observable.ObservableValue;

import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.exoplayer.ExoPlayer;

import com.bumptech.glide.Glide;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.bind.ActivityBind;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.viewholder.VhBindApCheck;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.biz.BizLanguage;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.core.model.PwBindApDevice;
import com.pw.sdk.core.model.PwModQrInfo;
import com.pw.sdk.core.web.bind.BindStepFlow;

import media.VideoMediaSource;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import logging.Logger;

import app.click.ThrottleClickListener;

import app.storage.FilePaths;

import device.DeviceNetUtils;

import app.wifi.WifiConnector;

import resources.ResourceHelper;

import observer.ChangeObserver;

public class PresenterBindApCheck extends PresenterAndroidBase {
    private static final String TAG = "PresenterBindApCheck";

    private static final String audioFileName="配网语音/中文语音/6.连接中.mp3";

    /**
     * AP_CHECK阶段超时时间（毫秒），超过后中断AP_CHECK过程。
     */
    public static final long TIMEOUT_MS = 30000L;

    /**
     * Created in startTimer and cancelled and nulled in stopTimer; both replace or clear it only
     * while holding mTimerLock.
     */
    Timer connectTimer;
    VhBindApCheck vh;
    VmBind vm;
    private final Object mTimerLock = new Object();
    /**
     * Carries whole seconds since the current timer started; it is reset to 0 on every resume,
     * because startTimer creates a fresh TimerTask.
     */
    ObservableValue liveDataConnectTime=new ObservableValue();
    ExoPlayer player;
    /**
     * Set by the timeout path and by the back button and never cleared here; once true, later
     * device-info responses are ignored. Volatile because the Timer thread and click handlers
     * write it while observers read it.
     */
    private volatile boolean mStopBindFlow = false;
    private String videoUrl = "https://cdn.example/videos/bind/Android_en.mp4";
    private String videoFileName = "bind_downloaded_video.mp4";
    /**
     * Set to true in initData. It is tested in onAfterInit, onInitView and onPause, where true
     * suppresses the automatic start of the guidance audio and the audio and video buttons.
     */
    private boolean isYuanLi=false;


    @Override
    public void init(Fragment fragment) {
        super.init(fragment);
    }

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the activity, so this presenter shares the bind workflow state with the other
        // bind-step presenters, including PresenterBindApConnectFail.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        isYuanLi=true;
    }


    @Override
    public void initDataEvent(LifecycleOwner owner) {
        liveDataConnectTime.observe(owner, new ChangeObserver<Integer>() {
            boolean timeoutHandled=false;
            @Override
            public void onChangeWithCheck(Integer integer) {
                String fullSeconds=String.format(Locale.getDefault(),"%d%s",integer, ResourceHelper.getString(mFragmentActivity, R.string.secondUnit));
                vh.vTimeCount.setText(fullSeconds);
                // 定时器自动检测超时
                long ms = integer * 1000L;
                if (ms >= TIMEOUT_MS) {
                    // The flag lives in this observer instance and is never reset, so the timeout
                    // branch runs at most once per registration even though the timer keeps
                    // reporting values at or above 30 until stopTimer cancels it.
                    synchronized (PresenterBindApCheck.this){
                        if(timeoutHandled){
                            Logger.info("[PresenterBindApCheck]liveDataConnectTime observe timeout, but handled.");
                            return;
                        }
                        timeoutHandled=true;
                    }

                    // Set before the background work, so a device-info response arriving in the
                    // meantime is dropped by the other observer instead of also changing the
                    // workflow state.
                    mStopBindFlow = true;
                    stopTimer();
                    DialogTimedTip.getInstance().postShow(mFragmentActivity);

                    BindStepFlow step = new BindStepFlow("ap_check");
                    step.appendEvent("timeout");
                    vm.bindEventHelper().addStep(step);

                    // The device query is stopped and the next state is chosen off the calling
                    // thread. The dialog shown above is closed from that thread through postClose.
                    ThreadExeUtil.execGlobal("TimeoutApCheck", new Runnable() {
                        @Override
                        public void run() {
                            vm.stopGetDeviceType();
                            DialogTimedTip.getInstance().postClose();

                            if (vm.isManualChooseAp()) {
                                Logger.info("[PresenterBindApCheck]ApCheck timeout, current is manual.");
                                showBindTimeout();
                            } else {
                                // With 0 retries the workflow goes to state 33. At 1 or more,
                                // which PresenterBindApConnectFail's retry produces via
                                // addTryConnectionTimes, the bind type is forced from 0 to 1 and
                                // the workflow returns to state 10. A negative count changes no
                                // state.
                                int times = vm.getTryConnectionTimes();
                                if (times == 0) {
                                    Logger.info("[PresenterBindApCheck]ApCheck timeout, times=[" + times + "], to STATE_AP_CHECK_FAIL.");
                                    vm.workFlowBind.setState(new IntTrackedValue(33));
                                } else if (times >= 1) {
                                    Logger.info("[PresenterBindApCheck]ApCheck timeout, times=[" + times + "].");
                                    int type = vm.getBindType();
                                    if (type == 0) {
                                        Logger.info("[PresenterBindApCheck]ApCheck timeout, times=[" + times + "], bindType=[" + type + "], to=[VmBind.STATE_BIND_TYPE_MANUAL].");
                                        vm.setBindType(1);
                                    }
                                    Logger.info("[PresenterBindApCheck]ApCheck timeout, times=[" + times + "] goto STATE_DEVICE_STATE_CHECK.");
                                    vm.workFlowBind.setState(new IntTrackedValue(10));
                                }
                            }
                        }
                    });
                }
            }
        });
        vm.liveDataApGetDeviceInfo.observe(owner, new ChangeObserver<PwDeviceConnectResp>() {
            @Override
            public void onChangeWithCheck(PwDeviceConnectResp resp) {
                Logger.info("[PresenterBindApCheck]startGetDeviceType observe=[" + resp + "], mStopBindFlow=[" + mStopBindFlow + "].");
                // A response after a timeout or back press must not advance the workflow, since
                // those paths have already set another state.
                if (mStopBindFlow) {
                    return;
                }

                DialogTimedTip.getInstance().postShow(mFragmentActivity);

                BindStepFlow step = new BindStepFlow("ap_check");
                step.appendEvent("get_ap_device_info");
                step.appendExtraData("get_ap_info_response", GsonUtils.toJson(resp));
                vm.bindEventHelper().addStep(step);

                ThreadExeUtil.execGlobal("GetDeviceInfoHandler", new Runnable() {
                    @Override
                    public void run() {
                        vm.stopGetDeviceType();
                        Logger.info("[PresenterBindApCheck]startGetDeviceType Goto NextPage data=[" + resp + "]");
                        // Result code 1 clears any stored AP device and marks the 96135 support
                        // flag false. Any other code casts the response to PwBindApDevice and
                        // stores it with the flag true. Both branches continue to state 13.
                        if (resp.getResultCode() == 1) {
                            vm.setApDeviceInfo(null);
                            vm.bindEventHelper().setBindApDevice(null);
                            vm.bindEventHelper().setSupport96135(Boolean.FALSE);
                            vm.workFlowBind.setState(new IntTrackedValue(13));
                        } else {
                            PwBindApDevice bean = (PwBindApDevice) resp.getResponse();
                            vm.setApDeviceInfo(bean);
                            vm.bindEventHelper().setBindApDevice(bean);
                            vm.bindEventHelper().setSupport96135(Boolean.TRUE);
                            vm.workFlowBind.setState(new IntTrackedValue(13));
                        }
                        DialogTimedTip.getInstance().postClose();
                    }
                });
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBindVideo.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Sensor orientation lets the help video play in landscape. The back button
                // restores portrait.
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                // Guidance audio is toggled off only if the user has not already stopped it, so
                // the video does not play over it.
                if(!  ((ActivityBind) mFragmentActivity).isManualStoppedPlay()){
                    ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                }
                // initializePlayer releases any earlier player first, so repeated taps never leave
                // two ExoPlayer instances bound to the view.
                initializePlayer();
            }
        });

        vh.vVideoBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                stopVideo();
                // When the audio state shows as manually stopped, playback is toggled again on
                // leaving the video, and the icon is set to audioOff.
                if(  ((ActivityBind) mFragmentActivity).isManualStoppedPlay()){
                    ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                    vh.imgBindAudio.setImageResource(R.mipmap.audioOff);

                }
            }
        });

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterBindApCheck]onThrottleClick() vBack.");
                mStopBindFlow = true; // 页面支持按返回按钮中断绑定流程

                BindStepFlow step = new BindStepFlow("ap_check");
                step.appendEvent("back");
                vm.bindEventHelper().addStep(step);

                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                // Stopping the query and returning to state 10 runs in the background while the
                // timed dialog blocks the screen. A manual AP choice is cleared so the next pass
                // starts fresh.
                ThreadExeUtil.execGlobal("BackStopGetInfo", new Runnable() {
                    @Override
                    public void run() {
                        vm.stopGetDeviceType();
                        vm.workFlowBind.setState(new IntTrackedValue(10));
                        if (vm.isManualChooseAp()) {
                            vm.setManualChooseAp(false);
                        }
                        DialogTimedTip.getInstance().postClose();
                        Logger.info("[PresenterBindApCheck]ApCheck vBack click method end.");
                    }
                });
            }
        });
        vh.vBindAudio.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // switchPlayStatus's boolean picks the icon: false shows audioOff, true shows
                // audioOn.
                if(! ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName)) {
                    vh.imgBindAudio.setImageResource(R.mipmap.audioOff);
                }else {
                    vh.imgBindAudio.setImageResource(R.mipmap.audioOn);
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        // 记录进入当前页面的绑定步骤
        BindStepFlow step = new BindStepFlow("ap_check");
        vm.bindEventHelper().addStep(step);
        // The observer ties the flow to the fragment lifecycle. Create starts both observables
        // and, in automatic mode, connects to the hotspot. Resume restarts the query and timer.
        // Pause stops the timer and any video. Destroy frees the player.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase(){
            @Override
            public void onCreate() {
                super.onCreate();
                // Both observables must be started before the timer or the query can publish
                // values that the observers in initDataEvent will receive.
                liveDataConnectTime.start();
                vm.liveDataApGetDeviceInfo.start();

                if (vm.isApAuto()) {
                    tryConnectAp(); // 自动配网，进入就开始连接WiFi
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                if (vm.isApAuto()) {
                    // Automatic mode needs Wi-Fi on to reach the device hotspot, so it is
                    // re-enabled every time the page returns to the foreground.
                    com.blankj.utilcode.util.NetworkUtils.setWifiEnabled(true);
                }

                // 查询设备信息
                connectDeviceAndGetInfo();

                // 启动超时计算
                startTimer();
            }

            @Override
            public void onPause() {
                super.onPause();
                // app切到后台时候关闭倒计时定时器
                stopTimer();

                // Pausing also hides the video frame and shows the main layout again, so on return
                // the page is in its normal state and not in a stopped player.
                if (player != null) {
                    player.stop(); // 停止视频播放
                    vh.vVideoFrameLayout.setVisibility(View.GONE);
                    vh.vAll.setVisibility(View.VISIBLE);
                    if(((ActivityBind) mFragmentActivity).isManualStoppedPlay() &&!isYuanLi){
                        ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                    }

                }
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // Frees the ExoPlayer when the fragment dies; releasePlayer is a no-op if no video
                // was opened.
                releasePlayer();
            }
        });
        // Guidance audio auto-starts only for the Chinese-and-English build when isYuanLi is
        // false. If the user had stopped it earlier, only the icon is updated.
        if(BizLanguage.isChineseAndEnglish&&!isYuanLi){
            if(!((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {

                ((ActivityBind) mFragmentActivity).startPlay(audioFileName);
            }else {
                vh.imgBindAudio.setImageResource(R.mipmap.audioOn);

            }
        }

    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Loads the animated "connecting" GIF resource into its view through Glide, tied to the
        // activity so the load ends with it.
        Glide.with(mFragmentActivity).asGif().load(R.drawable.gifConnecting).into(vh.vGifConnecting);


        // Hides the audio and video buttons, keeping their layout space, when the language check
        // fails or isYuanLi is set.
        if (!BizLanguage.isChineseAndEnglish || isYuanLi) {
            vh.vBindAudio.setVisibility(View.INVISIBLE);
            vh.vBindVideo.setVisibility(View.INVISIBLE);
        }
        vh.vBindVideo.setVisibility(View.GONE);

    }

    private void connectDeviceAndGetInfo() {
        TraceLog.log("[PresenterBindApCheck]ConnectAndGetInfo called.");
        // startGetDeviceType runs on the global executor, not the main thread. Its result arrives
        // through vm.liveDataApGetDeviceInfo.
        ThreadExeUtil.execGlobal("ConnectAndGetInfo", new Runnable() {
            @Override
            public void run() {
                TraceLog.log("[PresenterBindApCheck]ConnectAndGetInfo run.");
                vm.startGetDeviceType(); // 查询设备信息
            }
        });
    }

    private void initializePlayer() {
        releasePlayer();
        player = new ExoPlayer.Builder(mFragmentActivity).build();
        vh.vVideoView.setPlayer(player);
        // The media source comes from FilePaths.getOrDownloadVideo, keyed by the local file name
        // and the remote URL fields.
        VideoMediaSource source= FilePaths.getOrDownloadVideo(mFragmentActivity,videoFileName,videoUrl);
        vh.vVideoFrameLayout.setVisibility(View.VISIBLE);
        vh.vAll.setVisibility(View.GONE);

        player.setMediaSource(source);
        player.prepare();
        player.play();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }


    /**
     * Offered only when an AP was chosen manually and the check timed out. Cancel sets the
     * workflow to state 0. Confirm sets it to state 34 and clears the manual-AP flag.
     */
    private void showBindTimeout() {
        Logger.info("[PresenterBindApCheck]showBindTimeout() called.");
        ConfirmCancelDialog.getInstance()
                .setContentText(ResourceHelper.getString(mFragmentActivity, R.string.apCheckTimeoutContent))
                .setConfirmText(ResourceHelper.getString(mFragmentActivity, R.string.apCheckTimeoutConfirm))
                .setOnCancelEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.info("[PresenterBindApCheck]showBindTimeout() cancel click.");
                        vm.workFlowBind.setState(new IntTrackedValue(0));
                    }
                })
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.info("[PresenterBindApCheck]showBindTimeout() confirm click.");
                        vm.workFlowBind.setState(new IntTrackedValue(34));
                        vm.setManualChooseAp(false);
                    }
                }).postShow(mFragmentActivity);
    }

    // 定时器操作方法
    private void startTimer() {
        synchronized (mTimerLock) {
            connectTimer = new Timer();
            // Runs immediately and then every 500 ms. The first run publishes 0 and records the
            // start time from elapsedRealtime, so later runs report whole seconds since then. For
            // example, 2.7 s later the value is 2.
            connectTimer.schedule(new TimerTask() {
                long startTime = 0;
                @Override
                public void run() {
                    if (startTime == 0) {
                        liveDataConnectTime.setValue(0);
                        startTime = SystemClock.elapsedRealtime();
                    } else {
                        long now = SystemClock.elapsedRealtime();
                        liveDataConnectTime.setValue((int)((now - startTime) / 1000));
                    }
                }
            }, 0L,500L);
        }
    }

    private void stopTimer() {
        // The unlocked check is a fast path for the common case of no timer. The check is repeated
        // under mTimerLock because the timeout path and onPause can both call this.
        if (connectTimer == null) {
            return;
        }
        synchronized (mTimerLock) {
            if (connectTimer != null) {
                connectTimer.cancel();
                connectTimer = null;
            }
        }
    }


    private void stopVideo() {
        if (vh.vVideoView != null) {
            player.stop();
            vh.vVideoFrameLayout.setVisibility(View.GONE);
            vh.vAll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The hotspot SSID is the configured prefix plus the QR MAC, optionally cut to its last five
     * characters. Without QR info nothing is connected.
     */
    private void tryConnectAp() {
        PwModQrInfo bean = vm.getQrInfo();
        if (bean == null) {
            Logger.info("[PresenterBindApCheck]tryConnectAp cancel, no qr info.");
            return;
        }
        String mac = bean.getSzMac(); // mac地址
        String[] items = ResourceHelper.getStringArray(mFragmentActivity, R.array.apSsidPrefixes);
        String prefix = items[0];
        // With two or more configured prefixes, a 12-character MAC selects the first and any other
        // length selects the second. With one prefix, the first is used regardless.
        if (items.length > 1) { // 有2个及以上
            if (mac.length() == 12) {
                prefix = items[0];
            } else {
                prefix = items[1];
            }
        }

        // With useMacSuffix set, a MAC such as 001122AABBCC becomes ABBCC. A MAC shorter than five
        // characters makes substring throw; that is logged and the full MAC is kept.
        if (ResourceHelper.getBoolean(mFragmentActivity, R.bool.useMacSuffix)) {
            try {
                mac = mac.substring(mac.length() - 5);
            } catch (Exception e) {
                Logger.error("[PresenterBindApCheck]tryConnectAp mac substring exception. mac=[" + mac + "].", e);
            }
        }
        final String fullApName = prefix + mac;
        Logger.info("[PresenterBindApCheck]tryConnectAp ap=[" + fullApName + "]");

        BindStepFlow step = new BindStepFlow("ap_check");
        step.appendEvent("ap_connect");
        step.appendExtraData("connect_ap_name", fullApName);
        vm.bindEventHelper().addStep(step);

        ThreadExeUtil.execGlobal("AutoConnectWifi", new Runnable() {
            @Override
            public void run() {
                // The connection is made off the main thread, through WifiRequester when
                // DeviceNetUtils.isAndroidQ() is true and through WifiConnector otherwise.
                if (DeviceNetUtils.isAndroidQ()) {
                    WifiRequester.getInstance().init(mFragmentActivity,fullApName);
                    WifiRequester.getInstance().connect();

                } else {
                    WifiConnector.getInstance().init(mFragmentActivity,fullApName);
                    WifiConnector.getInstance().connectToSsid();
                }
            }
        });
    }
}
