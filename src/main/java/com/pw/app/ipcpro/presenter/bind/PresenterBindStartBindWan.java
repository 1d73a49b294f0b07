/*
 * Runs the bind-waiting screen. When it opens, it starts a 120-second countdown and, on a
 * background thread, registers the QR code's MAC with the user's server area. Each tick posts the
 * remaining seconds to liveDataBindTime, which drives the progress bar and counter. Every sixth
 * tick, a background check looks up a device id for that MAC. A positive id sets STATE_FINISH,
 * cancels the timer, reloads the device list and then runs the post-bind flow that ends in
 * onBindSuc. If the timer runs out it sets STATE_TIMEOUT, whose observer calls bindFailedPrompt.
 * All navigation is done by posting values to the activity-scoped VmBind.workFlowBind.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.tracking.IntTrackedValue;

import observable.ObservableValue;
import observer.ChangeObserver;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.click.ThrottleClickListener;
import dimen.DisplayUtil;
import resources.ResourceHelper;

import com.bumptech.glide.Glide;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizFlowBind;
import com.pw.app.ipcpro.biz.MacBindChecker;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.commonui.itf.IBindGuideFinish;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.Camera4GTrafficTips;
import com.pw.app.ipcpro.viewholder.VhBindStartBindWan;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModQrInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import logging.Logger;

import callback.DevicesLoadCallback;

/**
 * 启动倒计时轮询确认mac绑定成功即可
 */
public class PresenterBindStartBindWan extends PresenterAndroidBase implements IBindGuideFinish {

    /**
     * Prefix used in every log line of this presenter.
     */
    private final String TAG = "PresenterBindStartBindWan";

    /** 正在检测是否绑定状态 */
    public static final int STATE_DOING = 0;

    /** 绑定成功 */
    public static final int STATE_FINISH = 1;

    /** 绑定超时 2min */
    public static final int STATE_TIMEOUT = 2;
    /**
     * 120000 ms, or 120 whole seconds, which matches the progress bar maximum of 120 set in
     * onInitView.
     */
    private static final int TIMEOUT_MS = 120 * 1000;

    /**
     * Volatile because the background check runnables write it and later runnables read it; once
     * it is set, later positive checks return without repeating the success path.
     */
    private volatile boolean isBindingSuccessful;

    VhBindStartBindWan vh;
    VmBind vm;

    /**
     * Holds one of the STATE_* values; it is set with postValue so the background runnables can
     * change it.
     */
    public ObservableValue<Integer> liveDataBindState = new ObservableValue<>();
    /**
     * Remaining whole seconds, falling from 120 to 0.
     */
    public ObservableValue<Integer> liveDataBindTime = new ObservableValue<>();

    /**
     * Created by startBindCountdown and cancelled and cleared when the fragment is destroyed.
     */
    BindTimer bindTimer;

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the activity, so the QR info and workFlowBind are shared with the activity's
        // other bind pages.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Reset whenever observers are attached, so a fresh page start runs the success path
        // again.
        isBindingSuccessful = false;

        liveDataBindState.observe(lifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer state) {
                Logger.log("[" + TAG + "]liveDataBindState() observe = [" + state + "].");

                // STATE_DOING has no case, so nothing in the view changes while checking.
                switch (state) {
                    case STATE_FINISH:
                        //进度条置满
                        vh.vProgressBar.setProgress(120);
                        break;
                    case STATE_TIMEOUT:
                        //绑定失败提示
                        bindFailedPrompt();
                        break;
                }
            }
        });

        liveDataBindTime.observe(lifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer time) {
                // The bar shows elapsed time: with 90 seconds left it shows 30 of 120.
                vh.vProgressBar.setProgress(120 - time);
                vh.vCount.setText(time + "");
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Integer stateValue = liveDataBindState.getValue();
                Logger.log("[" + TAG + "]onThrottleClick() vBack. stateValue=[" + stateValue + "].");
                //绑定已成功或超时，直接返回
                if (stateValue != null && (stateValue == STATE_FINISH || stateValue == STATE_TIMEOUT)) {
                    vm.workFlowBind.postValue(new IntTrackedValue(0));
                    return;
                }

                // While still checking, the user must confirm leaving; only Confirm stops the
                // timer and posts 0, and Cancel leaves the countdown running.
                ConfirmCancelDialog.getInstance()
                        .setContentText(ResourceHelper.getString2(mFragmentActivity, R.string.B1))
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                stopBindCountdown();
                                vm.workFlowBind.postValue(new IntTrackedValue(0));
                            }
                        }).postShow(mFragmentActivity);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        vh.vProgressBar.setMax(120);
        ViewGroup.LayoutParams params = vh.vAnimBind.getLayoutParams();
        // Sets the animation view to 200 by 200, converted with DisplayUtil.toPx.
        params.height = DisplayUtil.toPx(mFragmentActivity, 200f);
        params.width = DisplayUtil.toPx(mFragmentActivity, 200f);
        vh.vAnimBind.setLayoutParams(params);

        int id = R.drawable.k;
        // Glide's asGif plays the drawable as an animated GIF.
        Glide.with(mFragmentActivity).asGif().load(id).into(vh.vAnimBind);
    }

    @Override
    public void onAfterInit() {
        // The countdown and the upload start together; the bind checks do not wait for the upload
        // result.
        startWireBind();

        uploadBindInfoAsync();

        //离开页面后，倒计时需要关闭
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                if (bindTimer != null) {
                    bindTimer.cancel();
                    bindTimer = null;
                }
            }
        });
    }

    private void startWireBind() {
        startBindCountdown();
    }

    private void uploadBindInfoAsync() {
        // The SDK call runs off the calling thread; on failure it shows a toast and posts workflow
        // value 1, which the log calls STATE_QR.
        ThreadExeUtil.execGlobal("uploadWanBindInfo", new Runnable() {
            @Override
            public void run() {
                PwModQrInfo qrInfo = vm.getQrInfo();
                // Without QR info there is no MAC to register.
                if (qrInfo == null) {
                    Logger.log("[" + TAG + "]uploadBindInfo() qrInfo is null, change to STATE_QR.");
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.p1);
                    vm.workFlowBind.postValue(new IntTrackedValue(1));
                    return;
                }

                String uuid = qrInfo.getSzMac();

                AppClient appClient = AppClient.getInstance();
                String areaCode = appClient.getUserServerName();

                String serverCode = appClient.getSdkConnectedServerCode();

                String lang = Locale.getDefault().getLanguage();

                // Sends the MAC as the device uuid, along with the user's server name, the
                // connected SDK server code and the device language.
                boolean isSuc = PwSdk.PwModuleBind.setDeviceBindArea(uuid, areaCode, serverCode, lang);
                Logger.log("[" + TAG + "]uploadBindInfo() uuid=[" + uuid + "], areaCode=[" + serverCode + "], lang=["
                        + lang + "], result=[" + isSuc + "].");
                // A failed upload does not stop the countdown here; it only changes the workflow
                // value.
                if (!isSuc) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.p1);
                    vm.workFlowBind.postValue(new IntTrackedValue(1));
                }
            }
        });
    }

    @Override
    public void goToSettingsAfterGuide(FragmentActivity activity, int requestCode) {
        // IBindGuideFinish callback that opens ActivityMatchTwoLens with the caller's request
        // code; this presenter is passed as that callback in onBindSuc.
        ActivityMatchTwoLens.start(activity, requestCode);
    }

    public void startBindCountdown() {
        // STATE_DOING is posted before the timer starts, so the back button sees the bind as in
        // progress.
        liveDataBindState.postValue(STATE_DOING);
        // 500 ms ticks over 120 seconds give about 240 ticks.
        bindTimer = new BindTimer(TIMEOUT_MS, 500);
        bindTimer.start();
    }

    public void stopBindCountdown() {
        if (bindTimer != null) {
            bindTimer.cancel();
        }
    }

    /**
     * Countdown that both updates the displayed time and schedules the periodic bind check.
     */
    private class BindTimer extends CountDownTimer {

        // 为了减少检查次数导致的频繁访问，这里做间隔控制
        int checkCount = 0;

        /**
         * @param millisInFuture    计时时长，单位毫秒，如60*1000为1min
         * @param countDownInterval 计时间隔
         */
        public BindTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时完毕时触发
        @Override
        public void onFinish() {
            // On expiry it posts the timeout state and 0 seconds, so the bar reaches 120 - 0 =
            // 120.
            liveDataBindState.postValue(STATE_TIMEOUT);
            liveDataBindTime.postValue(0);
        }

        //计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down: 119600 ms becomes 119, and the bar shows 1.
            liveDataBindTime.postValue((int) (millisUntilFinished / 1000));

            if (checkCount % 6 == 0) {
                //三秒检查一次
                ThreadExeUtil.execGlobal("CheckBindResult", new Runnable() {
                    @Override
                    public void run() {
                        PwModQrInfo qrInfo = vm.getQrInfo();
                        // Without QR info this check ends quietly, and the next scheduled check
                        // tries again.
                        if (qrInfo == null) {
                            return;
                        }

                        String mac = qrInfo.getSzMac();
                        // A positive id counts as bound; zero or a negative value means no binding
                        // has been seen yet.
                        int deviceId = MacBindChecker.getDeviceIdByMac(mFragmentActivity, mac);
                        Logger.log("[" + TAG + "]checkMacBindState mac=[" + mac + "],deviceId=[" + deviceId + "]");
                        if (deviceId > 0) {
                            if (isBindingSuccessful) {
                                return;
                            }
                            isBindingSuccessful = true;
                            liveDataBindState.postValue(STATE_FINISH);
                            // Cancelling here stops further ticks and onFinish, so a timeout
                            // cannot follow a success.
                            BindTimer.this.cancel();

                            DevicesLoadCallback callback = new DevicesLoadCallback() {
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
                            // Stores the new device id in the settings repository before the
                            // reload; onBindSuc clears it.
                            DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
                            // Forces a device list reload, and only its callback runs afterBind,
                            // so later getDevice calls can find the new device.
                            DataRepoDevices.getInstance().getDevicesSync(true, callback, true);
                        }
                    }
                });
            }

            checkCount++;
        }
    }

    /**
     * Called from the afterBind result with the bound device id.
     */
    private void onBindSuc(final int deviceId) {
        Logger.log("[" + TAG + "]onBindSuc deviceId=[" + deviceId + "].");
        ThreadExeUtil.execGlobal("deviceBindSuccessCloudDialog", new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a background thread, so this 500 ms wait does not block the caller;
                    // an interrupt skips the cloud dialog and the 4G steps.
                    Thread.sleep(500);
                    QueryCloudPurchaseInformation.deviceBindSuccessCloudDialog(mFragmentActivity, deviceId);

                    PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                    // For 4G-capable devices it requests traffic tips and refreshes card info for
                    // a one-element device list.
                    if (device != null && device.isSupport4g()) {
                        List<PwDevice> devices = new ArrayList<>();
                        devices.add(device);
                        Logger.log("[" + TAG + "]onBindSuc apiBindCallBack().");
                        Camera4GTrafficTips.requestTrafficTips(mFragmentActivity, device, true);
                        Camera4GTrafficTips.refreshDevices4gCardInfo(vm.getApplication(), devices, true);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });

        // Clears the stored id and shows the success guide, then posts workflow value 0 while the
        // cloud runnable may still be running.
        DataRepoDeviceSetting.getInstance().clearDeviceId();
        BizFlowBind.showBindSuccessGuide(mFragmentActivity, deviceId, this);

        vm.workFlowBind.postValue(new IntTrackedValue(0));
    }

    private void bindFailedPrompt() {
        PwModQrInfo qrInfo = vm.getQrInfo();
        // A 4G in-net flag of 1 shows a dialog whose two buttons both post workflow value 1; any
        // other value posts 49, which the log calls STATE_WIRE_WAN_BIND_FAIL.
        int inNet4G = qrInfo.getUlBe4GInNet();
        if (inNet4G == 1) {
            Logger.log("[" + TAG + "]bindFailedPrompt() postShow 4gInNet bind fail dialog.");
            ConfirmCancelDialog.getInstance()
                    .setContentText(ResourceHelper.getString2(mFragmentActivity, R.string.a))
                    .setOnCancelEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            vm.workFlowBind.postValue(new IntTrackedValue(1));
                        }
                    })
                    .setOnConfirmEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            vm.workFlowBind.postValue(new IntTrackedValue(1));
                        }
                    }).postShow(mFragmentActivity);
            return;
        }
        Logger.log("[" + TAG + "]bindFailedPrompt() to STATE_WIRE_WAN_BIND_FAIL.");

        vm.workFlowBind.postValue(new IntTrackedValue(49));
    }
}
