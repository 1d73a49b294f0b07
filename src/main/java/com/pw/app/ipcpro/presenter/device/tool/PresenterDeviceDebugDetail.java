/*
 * Runs a device debug page that switches the device's PIR test mode on and off, shows the live
 * video, and lists the detection events the device reports. Its state comes from the
 * activity-scoped VmDeviceDebug: its live data drive the countdown label, the sensitivity label,
 * the event log and the start/stop button text. The start, stop and quit actions send SDK requests
 * on a global background thread, with a timed tip dialog shown before and closed after. initData
 * must run before the other callbacks because it creates the shared view model and the player,
 * which onInitView then binds to the device and channel.
 */
package com.pw.app.ipcpro.presenter.device.tool;

import app.click.ThrottleClickListener;

import observer.ChangeObserver;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.feedback.ActivityFeedback;
import com.pw.app.ipcpro.component.device.setting.DialogSensitiveSetting;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.presenter.common.feedback.PresenterFeedback;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDeviceDebugDetail;
import com.pw.app.ipcpro.viewmodel.device.tool.VmDeviceDebug;
import com.pw.app.ipcpro.viewmodel.device.tool.VmDeviceDebugDetail;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.PirTestModeSei;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.param.response.base.ResponseBase;

import java.util.List;
import java.util.Objects;

import logging.Logger;
import event.FirstFrameEvent;
import resources.ResourceHelper;
import navigation.ActivityNavigator;
import util.BooleanUtil;

public class PresenterDeviceDebugDetail extends PresenterAndroidBase {
    private final static String TAG = "PresenterDeviceDebugDetail";
    VhDeviceDebugDetail vh;
    VmDeviceDebugDetail vm;
    /**
     * Fetched from the hosting activity's ViewModelProvider, so it is the same instance the
     * activity's other fragments use. Every handler reads the device id, the channel, the page
     * origin and the test-mode flag from it.
     */
    VmDeviceDebug mActivityVm;
    /**
     * Created in initData, then set as the surface texture listener and bound to the device and
     * channel in onInitView.
     */
    PwSdkPlayerBind mPlayer;

    /**
     * cmd selects where the page goes after leaving test mode: 2 finishes the activity, and any
     * other value posts page index 1. Value 1 also opens feedback, and 0 only returns. The
     * diagnose check and showing the tip run on the caller's thread; everything else runs on the
     * worker.
     */
    private void quitPage(int cmd) {
        Logger.log("[" + TAG + "]quitPage() cmd=[" + cmd + "].");
        mActivityVm.checkJsDevAlarmPirDiagnoseInfo();
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("QuitPage", new Runnable() {
            @Override
            public void run() {
                // The result is not checked, so the page still stops playback and leaves even if
                // the device rejects the request.
                PwSdkManager.getInstance().setDevicePirTestMode(mActivityVm.getDeviceId(), false);
                mActivityVm.stopPlay();
                DialogTimedTip.getInstance().postClose();
                if (cmd == 2) {
                    mFragmentActivity.finish();
                } else {
                    // postValue is used because this runs off the main thread; observers receive
                    // the new index later on the main thread.
                    mActivityVm.liveDataPageIndex.postValue(1);
                    if (cmd == 1) {
                        startFeedback();
                    }
                }
                Logger.log("[" + TAG + "]quitPage finish.");
            }
        });
    }

    private void startFeedback() {
        // A boolean resource picks the feedback screen. The plain feedback activity gets
        // PresenterFeedback.key set to true.
        if (ResourceHelper.getBoolean2(mFragmentActivity, R.bool.use_mall_feedback)) {
            ActivityNavigator.startActivity(mFragmentActivity, ActivityAppSettingMallFeedBack.class);
        } else {
            Intent intent = new Intent(mFragmentActivity, ActivityFeedback.class);
            intent.putExtra(PresenterFeedback.key, true);
            mFragmentActivity.startActivity(intent);
        }
    }

    /**
     * Sends a stop request first and then a start request, so the device enters test mode fresh
     * even if an earlier session was still active. If either request fails, it shows a toast and
     * leaves all view-model state untouched.
     */
    private void startPirDebug() {
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("startPirDebug", new Runnable() {
            private void runOnWorkThread() {
                Logger.log("[" + TAG + "]startPirDebug begin.");
                int devId = mActivityVm.getDevice().getDeviceId();
                //force call stop
                ResponseBase stopRep = PwSdkManager.getInstance().setDevicePirTestMode(devId, false);
                if (!ResponseBase.isResponseSuccess(stopRep)) {
                    Logger.log("[" + TAG + "]startPirDebug stop old one fail.");
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.operation_fail);
                    return;
                }
                // Waits 500 ms between the stop and start requests, which keeps the two commands
                // apart.
                ThreadExeUtil.sleep(500);
                ResponseBase startRep = PwSdkManager.getInstance().setDevicePirTestMode(devId, true);
                if (!ResponseBase.isResponseSuccess(startRep)) {
                    Logger.log("[" + TAG + "]startPirDebug start new one fail.");
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.operation_fail);
                    return;
                }
                // The local flags are changed only after both requests succeed. The plain field is
                // set directly, so a tap on vClose before the posted value arrives already sees
                // test mode as on.
                mActivityVm.setPirTestMode(true);
                mActivityVm.resetPir();
                mActivityVm.liveDataPirTestMode.postValue(true);
                PwSdk.PwModuleMedia.setPlayPirTestMode(devId, true);
                Logger.log("[" + TAG + "]startPirDebug finish");
            }

            @Override
            public void run() {
                // The early returns inside runOnWorkThread still fall through to postClose, so the
                // tip dialog closes on both success and failure.
                runOnWorkThread();
                DialogTimedTip.getInstance().postClose();
            }
        });
    }

    /**
     * Turns test mode off on the device and, only if that succeeds, clears the view-model flag,
     * the posted live data and the media module's test flag. On failure they all stay true and a
     * toast is shown.
     */
    private void stopPirDebug() {
        mActivityVm.checkJsDevAlarmPirDiagnoseInfo();
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("stopPirDebug", new Runnable() {
            private void runOnWorkThread() {
                Logger.log("[" + TAG + "]stopPirDebug begin.");
                int devId = mActivityVm.getDevice().getDeviceId();
                ResponseBase stopRep = PwSdkManager.getInstance().setDevicePirTestMode(devId, false);
                if (!ResponseBase.isResponseSuccess(stopRep)) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.operation_fail);
                    return;
                }
                mActivityVm.setPirTestMode(false);
                mActivityVm.liveDataPirTestMode.postValue(false);
                PwSdk.PwModuleMedia.setPlayPirTestMode(devId, false);
                Logger.log("[" + TAG + "]stopPirDebug finish");
            }

            @Override
            public void run() {
                runOnWorkThread();
                DialogTimedTip.getInstance().postClose();
            }
        });

    }

    @Override
    public void initData(Fragment fragment) {
        // Assigned before super.initData, so the field is already set while the base
        // initialisation runs.
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmDeviceDebug.class);
        super.initData(fragment);
        mPlayer = new PwSdkPlayerBind();
    }

    @Override
    public void initDataEvent(LifecycleOwner viewLifecycleOwner) {
        super.initDataEvent(viewLifecycleOwner);
        OnBackPressedDispatcher backPressView = mFragmentActivity.getOnBackPressedDispatcher();
        // Registered with the view lifecycle and enabled from the start. It consumes every back
        // press while the view exists and sends it through quitPage(0), which turns test mode off,
        // instead of the default back handling.
        backPressView.addCallback(viewLifecycleOwner, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Logger.log("[" + TAG + "]handleOnBackPressed() called.");
                quitPage(0);
            }
        });

        mActivityVm.liveDataFirstFrame.observe(viewLifecycleOwner, new ChangeObserver<>() {
            private FirstFrameEvent lastValue = null;

            @Override
            public void onChangeWithCheck(FirstFrameEvent event) {
                // Skips an event equal to the last one handled, so a repeated delivery of the same
                // event does nothing.
                if (Objects.equals(lastValue, event)) {
                    return;
                }
                lastValue = event;
                Logger.log("[" + TAG + "]liveDataFirstFrame observe = [" + event + "]");
                // The player overlay is hidden only when the event is for this page's device and
                // channel; frames from other streams are ignored.
                if (event.getDeviceId() == mActivityVm.getDeviceId()
                        && event.getChannel() == mActivityVm.getBindChannel()) {
                    vh.vPlayerState.setVisibility(View.GONE);
                }
            }
        });
        mActivityVm.liveDataCountDown.observe(viewLifecycleOwner, new ChangeObserver<>() {
            // These colours are resolved once, when the observer is created, and reused on every
            // tick.
            private final int colorNormalBg = Color.parseColor("#FFD3E8ED");
            private final int colorNormalText = ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.colorNormalText);
            private final int colorStopBg = Color.parseColor("#FFFFDBDB");
            private final int colorStopText = Color.parseColor("#FFCE0000");

            @Override
            public void onChangeWithCheck(Long time) {
                // A non-negative value is the remaining time and is shown rounded to the nearest
                // second. For example, 2499 becomes 2s and 2500 becomes 3s. Any negative value
                // shows the stopped text in red.
                if (time >= 0) {
                    String content = String.format("%s %ds",
                            ResourceHelper.getString2(mFragmentActivity, R.string.countdown_prefix),
                            Math.max(0, (time + 500) / 1000));
                    vh.vCountdown.setText(content);
                    vh.vCountdown.setBackgroundColor(colorNormalBg);
                    vh.vCountdown.setTextColor(colorNormalText);
                } else {
                    String content = ResourceHelper.getString2(mFragmentActivity, R.string.countdown_stopped);
                    vh.vCountdown.setText(content);
                    vh.vCountdown.setBackgroundColor(colorStopBg);
                    vh.vCountdown.setTextColor(colorStopText);
                }
            }
        });
        mActivityVm.liveDataAlarmState.observe(viewLifecycleOwner, new ChangeObserver<>() {
            @Override
            public void onChangeWithCheck(PwModAlarmState alarmState) {
                // Only levels 1 to 3 have labels; any other level leaves the previous text in
                // place.
                final int level = alarmState.getMotionSensitiveLevel(true);
                Logger.log("[" + TAG + "]liveDataAlarmState observe = [" + alarmState + "], level =[" + level + "].");
                switch (level) {
                    case 1:
                        vh.vSensitivityValue.setText(R.string.sensitivity_level_1);
                        break;
                    case 2:
                        vh.vSensitivityValue.setText(R.string.sensitivity_level_2);
                        break;
                    case 3:
                        vh.vSensitivityValue.setText(R.string.sensitivity_level_3);
                        break;
                }
            }
        });
        mActivityVm.liveDataPirEvent.observe(viewLifecycleOwner, new ChangeObserver<List<PirTestModeSei>>() {
            @Override
            public void onChangeWithCheck(List<PirTestModeSei> datas) {
                final String msgNormal = ResourceHelper.getString2(mFragmentActivity, R.string.detect_motion);
                final String msgPirTriggerMotion = ResourceHelper.getString2(mFragmentActivity, R.string.detect_pir_motion);
                final String msgPirTrigger = ResourceHelper.getString2(mFragmentActivity, R.string.detect_pir);
                StringBuilder info = new StringBuilder();
                boolean isFirst = true;
                // keeps the previous message for items that carry neither trigger
                String msg = null;
                // Builds one line per item that has a message. An item with neither trigger reuses
                // the previous item's message with its own time, so items [motion, none] give two
                // motion lines. Items before the first trigger are skipped because msg is still
                // null. An empty list clears the text.
                for (PirTestModeSei item : datas) {
                    // The newline is added only after a line has been written, so the text never
                    // starts with a blank line.
                    if (!isFirst) {
                        info.append('\n');
                    }
                    final PwModPwTime time = item.getFrameTime();
                    if (item.isPirTrigger()) {
                        msg = item.isMotion() ? msgPirTriggerMotion : msgPirTrigger;
                    } else if (item.isMotion()) {
                        msg = msgNormal;
                    }
                    if (msg != null) {
                        // Zero-padded, so 9:05:03 is written as "09:05:03" followed by the
                        // message.
                        info.append(String.format("%02d:%02d:%02d %s",
                                time.getHour(), time.getMinute(), time.getSecond(), msg));
                        isFirst = false;
                    }
                }
                vh.vDetectInfo.setText(info.toString());
            }
        });
        mActivityVm.liveDataCountDownEnd.observe(viewLifecycleOwner, new ChangeObserver<>() {
            @Override
            public void onChangeWithCheck(Boolean finish) {
                Logger.log("[" + TAG + "]liveDataCountDownEnd = [" + finish + "]");
                // Acts only when the countdown has finished and test mode is currently on, so a
                // finish signal while test mode is off does not send a stop request.
                if (BooleanUtil.isTrue(finish) && BooleanUtil.isTrue(mActivityVm.liveDataPirTestMode.getValue())) {
                    // Posts false before the stop request, so the button shows the start text
                    // without waiting for the device to reply.
                    mActivityVm.liveDataPirTestMode.postValue(false);
                    stopPirDebug();
                }
            }
        });
        mActivityVm.liveDataPirTestMode.observe(viewLifecycleOwner, new ChangeObserver<>() {
            private Boolean lastValue;

            @Override
            public void onChangeWithCheck(Boolean isPirTest) {
                Logger.log("[" + TAG + "]liveDataPirTestMode observe = [" + isPirTest + "]");
                // The first value always passes, because lastValue starts as null; after that,
                // repeated values do not rewrite the button.
                if (Objects.equals(lastValue, isPirTest)) {
                    return;
                }
                lastValue = isPirTest;
                if (isPirTest) {
                    vh.vClose.setText(R.string.pir_debug_stop);
                } else {
                    vh.vClose.setText(R.string.pir_debug_start);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[" + TAG + "]onThrottleClick() vBack.");
                quitPage(0);
            }
        });
        // When the page was opened from origin 1, this button finishes the activity at once.
        // Otherwise it asks for confirmation, and confirming quits to page index 1 and opens
        // feedback; cancelling only logs.
        vh.vRightText.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[" + TAG + "]onThrottleClick() vRightText.");
                int pageFrom = mActivityVm.getPageStartFrom();
                if (pageFrom == 1) {
                    quitPage(2);
                } else {
                    final String title = ResourceHelper.getString2(mFragmentActivity, R.string.debug_feedback_title);
                    final String message = ResourceHelper.getString2(mFragmentActivity, R.string.debug_feedback_content);
                    final String cancelText = ResourceHelper.getString2(mFragmentActivity, R.string.dialog_cancel);
                    final String confirmText = ResourceHelper.getString2(mFragmentActivity, R.string.dialog_confirm);
                    final ConfirmCancelDialog dialog = ConfirmCancelDialog.getInstance();
                    dialog.setTitleText(title).setTitleGravityCenter(true)
                            .setContentText(message)
                            .setCancelText(cancelText).setOnCancelEvent(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {
                                    Logger.log("[" + TAG + "]OnCancelEvent.");
                                }
                            })
                            .setConfirmText(confirmText).setOnConfirmEvent(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {
                                    Logger.log("[" + TAG + "]OnConfirmEvent.");
                                    quitPage(1);
                                }
                            })
                            .postShow(mFragmentActivity);
                }
            }
        });
        vh.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[" + TAG + "]onThrottleClick() vNext.");
                // Uses the view model's plain flag rather than the live data, so the choice
                // reflects the last successful start or stop.
                if (mActivityVm.isPirTestMode()) {
                    stopPirDebug();
                } else {
                    startPirDebug();
                }
            }
        });
        vh.vSensitivityCard.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[" + TAG + "]onThrottleClick() vSensitivityCard.");
                int deviceId = mActivityVm.getDeviceId();
                PwModAlarmState alarmState = mActivityVm.getAlarmState();
                // Without a loaded alarm state the dialog cannot be filled, so it shows a toast
                // and opens nothing.
                if (alarmState == null) {
                    ToastUtils.showShortToastByResId(mFragmentActivity, R.string.operation_fail);
                    Logger.log("[" + TAG + "]onThrottleClick() vSensitivityCard fail, alarmState is null.");
                    return;
                }
                DialogSensitiveSetting sensitiveSetting = DialogSensitiveSetting.newInstance(deviceId, alarmState);
                sensitiveSetting.show(mFragmentActivity.getSupportFragmentManager(), "DialogSensitiveSetting");
                // Each tap creates a new dialog and a new observer tied to the fragment's view
                // lifecycle. A state saved in the dialog is copied into the view model's field and
                // live data, which refreshes the sensitivity label through the observer above.
                sensitiveSetting.liveDataAlarmState.observe(mFragment.getViewLifecycleOwner(), new ChangeObserver<PwModAlarmState>() {
                    @Override
                    public void onChangeWithCheck(PwModAlarmState state) {
                        Logger.log("[" + TAG + "]liveDataAlarmState() observe = [" + state + "] from dialog");
                        mActivityVm.setAlarmState(state);
                        mActivityVm.liveDataAlarmState.postValue(state);
                    }
                });
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        PwDeviceBase device = mActivityVm.getDevice();
        vh.vTitle.setText(device.getDeviceName());
        int pageFrom = mActivityVm.getPageStartFrom();
        // The right button keeps its default text unless the page was opened from origin 1, where
        // it reads as a done action.
        if (pageFrom == 1) {
            vh.vRightText.setText(R.string.debug_done);
        }
        // The surface listener is attached before bindDevice, so the player is told about the
        // surface and the device through the same instance.
        vh.vPlayerSurface.setSurfaceTextureListener(mPlayer);
        mPlayer.bindDevice(device.getDeviceId(), mActivityVm.getBindChannel());
    }

}
