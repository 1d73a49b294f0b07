/*
 * Hosts the live-play screen for one camera, on top of a base presenter that supplies the
 * activity. initData reads the device id, split-mode flag and push flag from the launching intent,
 * and closes the screen when any of them fails. initDataEvent wires view-model and
 * alarm-repository LiveData to dialogs and toasts. onAfterInit adds a lifecycle observer that owns
 * the session. On create it registers SDK subscribers, attaches the orientation-specific fragment
 * and arms a delayed weak-network prompt. Start begins playback, and a finishing pause tears the
 * streams down. A stop that follows a non-finishing pause stops playback unless recording keeps
 * it. The first-frame observer and the handler share MSG_WEAK_NETWORK, so the first frame cancels
 * the pending prompt.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.play.PlayManager;

import app.click.ThrottleClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.ability.DialogOpenElroTroLinkage;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.device.play.FragmentRealPlayLand;
import com.pw.app.ipcpro.component.device.play.FragmentRealPlayVer;
import com.pw.app.ipcpro.component.device.setting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingHelp;
import com.pw.app.ipcpro.dialog.base.CheckBoxDialog;
import com.pw.app.ipcpro.dialog.base.NetworkInstabilityDialog;
import com.pw.app.ipcpro.helper.DialogHelper;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.Camera4GTrafficTips;
import com.pw.app.ipcpro.viewholder.VhPlay;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModTfState;
import com.pw.sdk.core.model.dev.PwModDevGenericsData;

import ui.dialog.CommonAlertDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import logging.Logger;

import event.FirstFrameEvent;
import event.StreamGetLateEvent;

import resources.ResourceHelper;

import navigation.ActivityNavigator;
import immersive.ImmersiveUtil;
import trace.TraceLog;
import observer.ChangeObserver;
import app.date.DateUtils;

public class PresenterPlay extends PresenterAndroidBase {
    /**
     * Tag placed into the %s slot of the formatted log lines written by the network-instability
     * and cloud-update-failure observers.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private static final String TAG = "PresenterPlay";
    private static final boolean DEBUG = false;
    /**
     * Intent extra key read in initData with a default of false; the flag is handed to the view
     * model before the device id is validated.
     */
    public static final String IS_PUSH = "is_push";
    /**
     * Every observer, subscriber and lifecycle callback reads the device id, device and LiveData
     * from this view model; onBackPressed is the only method that tests it for null.
     */
    VmPlay vm;
    /**
     * Tag given to whichever fragment setFragment places into the play container, so each replace
     * swaps out the previously tagged fragment.
     */
    private static final String TAG_FRAGMENT = "extra";
    /**
     * In split mode these two fields hold the fragments attached for portrait and landscape; the
     * non-split path removes both and resets them to null.
     */
    private FragmentRealPlayVer fragmentRealPlaySplit;
    private FragmentRealPlayLand fragmentRealPlayLand;

    @Override
    public void initData(final FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        // An error value of 1 closes the screen; the error is cleared before it is inspected so
        // the same value is not acted on again.
        vm.LiveDataError.observe(mFragmentActivity, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer value) {
                vm.LiveDataError.clear();
                if (value == 1) {
                    mFragmentActivity.finish();
                }
            }
        });
        // Fed by the manager subscriber's re-login callback; null is ignored, and true closes the
        // screen unless it is already finishing.
        vm.liveDataShowReLogin.observe(mFragmentActivity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value == null) {
                    return;
                }
                Logger.debugFormat("[Play]:liveDataShowRelogin.observe value %b", value);
                if (value && !mFragmentActivity.isFinishing()) {
                    mFragmentActivity.finish();
                }
            }
        });

        // Without an intent there are no extras to read, so the screen closes and the remaining
        // setup is skipped.
        Intent intent = fragmentActivity.getIntent();
        if (intent == null) {
            Logger.debug("[PresenterPlay]initData: intent is null finish.");
            mFragmentActivity.finish();
            return;
        }
        // A missing extra yields the default 0, which the next check treats as no device and
        // closes the screen.
        final int deviceId = intent.getIntExtra(KEY_DEVICE_ID, 0);
        final boolean isSplitMode = intent.getBooleanExtra(KEY_SPLIT_MODE, false);
        final boolean isPush = intent.getBooleanExtra(IS_PUSH, false);
        vm.setPush(isPush);

        if (deviceId == 0) {
            Logger.debug("[PresenterPlay]initData: deviceId == 0 finish.");
            mFragmentActivity.finish();
            return;
        }
        // vm.initData reports failure by returning false, which the log describes as a missing
        // device; the screen is closed rather than left without a device.
        if (!vm.initData(deviceId, isSplitMode)) {
            Logger.debug("[PresenterPlay]initData: device == null finish.");
            mFragmentActivity.finish();
        }
    }

    @Override
    public void initDataEvent(@NonNull LifecycleOwner owner) {
        super.initDataEvent(owner);
        // Shows the TF card warning only for the device on screen and only while no such dialog is
        // open; a state that is OK or that reads as no card, interpreted per the full-state
        // support flag, shows nothing.
        vm.liveDataTfState.observe(owner, new ChangeObserver<PwModDevGenericsData<PwModTfState>>() {
            @Override
            public void onChangeWithCheck(PwModDevGenericsData<PwModTfState> value) {
                Logger.debug("PresenterPlay [DeviceTfState]liveDataTfState.observe - value: " + value + " isHasShowTfCardStateDialog: " + isHasShowTfCardStateDialog);
                if (tfCardAbnormalDialog != null && tfCardAbnormalDialog.isShowing()) {
                    return;
                }
                if (value.deviceId != vm.getDeviceId()) {
                    Logger.warn("PresenterPlay[DeviceTfState]liveDataTfState.observe - value.deviceId != vm.mDeviceId");
                    return;
                }
                if (value.data != null && !value.data.isTfStateOk() && !value.data.isTfStateNoCard(vm.isSupportTfFullState)) {
                    isHasShowTfCardStateDialog = true;
                    // Any earlier dialog is dismissed before the new one is kept, so
                    // closeTfCardAbnormalDialog always holds the single dialog that onDestroy must
                    // dismiss.
                    closeTfCardAbnormalDialog();
                    tfCardAbnormalDialog = DialogHelper.checkShowDevTfCardAbnormalDialog(mFragmentActivity, vm.getDevice(), vm.isSupportTfFullState, value.data.getTfState(vm.isSupportTfFullState), true);
                }
            }
        });
        vm.liveDataVideoFirstFrame.observe(owner, new ChangeObserver<FirstFrameEvent>() {
            // Seeded with the value already held when the observer is created, so that value does
            // not count as a new first frame.
            private FirstFrameEvent lastValue = vm.liveDataVideoFirstFrame.getValue();

            @Override
            public void onChangeWithCheck(FirstFrameEvent value) {
                Logger.debug("[PresenterPlay]liveDataVideoFirstFrame observe [" + value + "]");
                // ignore a value equal to the last one seen
                if (Objects.equals(lastValue, value)) {
                    return;
                }
                lastValue = value;

                if (value.getDeviceId() != vm.getDeviceId()) {
                    return;
                }
                // A first frame from the device on screen cancels the weak-network prompt
                // scheduled in onCreate; frames from other devices leave the timer running.
                getHandler().removeMessages(MSG_WEAK_NETWORK);
            }
        });
        vm.liveDataStreamGetLate.observe(owner, new ChangeObserver<StreamGetLateEvent>() {

            // Seeded the same way; together with the equality check it shows the toast once per
            // distinct late-stream event.
            private StreamGetLateEvent lastValue = vm.liveDataStreamGetLate.getValue();

            @Override
            public void onChangeWithCheck(StreamGetLateEvent value) {
                Logger.debug("[PresenterPlay]liveDataStreamGetLate observe = [" + value + "]");

                if (Objects.equals(lastValue, value)) {
                    return;
                }

                // The event is cleared before the toast so that the same pending value is not
                // delivered again.
                vm.liveDataStreamGetLate.clear();
                lastValue = value;
                Logger.debug("[PresenterPlay]liveDataStreamGetLate toast str_network_is_not_stable.");
                ToastUtils.showShortToastByResId(mFragmentActivity, R.string.stringIdQ7);
            }
        });
        // Reacts only to the device on screen and clears the shared repository value once
        // consumed. A stored time of -1 means the user chose no more reminders.
        DataRepoAlarm.getInstance().liveDataNetworkInstability.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer deviceId) {
                if (vm.getDeviceId() != deviceId) {
                    Logger.debugFormat("[%s]liveDataNetworkInstability.observe() vm.getDeviceId() != deviceId", TAG);
                    return;
                }

                DataRepoAlarm.getInstance().liveDataNetworkInstability.clear();

                // Example: a dialog time stored earlier today makes isSameDayMillis true and
                // nothing is shown; a time from yesterday falls through to the dialog, posted with
                // the device info hidden.
                final long networkInstabilityDialogTime = BizSpConfig.getNetworkInstabilityDialogTime(mFragmentActivity.getApplicationContext(), deviceId);
                if (networkInstabilityDialogTime == -1L) {
                    Logger.debugFormat("[%s][Push]liveDataNetworkInstability.observe() No More Reminders.", TAG);
                    return;
                }

                // 同一天不弹
                if (DateUtils.isSameDayMillis(networkInstabilityDialogTime, System.currentTimeMillis())) {
                    Logger.debugFormat("[%s][Push]liveDataNetworkInstability.observe() isSameDay.", TAG);
                    return;
                }
                NetworkInstabilityDialog.newInstance()
                        .setDeviceId(deviceId)
                        .setHideDeviceInfo(true)
                        .postShow(mFragmentActivity);
            }
        });
        // Same device filter and clearing as the instability observer. There is no same-day check
        // here, only the -1 opt-out, which the negative button of cloudUpdateDialog writes when
        // its box is checked.
        DataRepoAlarm.getInstance().liveDataCloudUpdateFail.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer deviceId) {
                if (vm.getDeviceId() != deviceId) {
                    Logger.debugFormat("[%s]liveDataCloudUpdateFail.observe() vm.getDeviceId() != deviceId", TAG);
                    return;
                }

                DataRepoAlarm.getInstance().liveDataCloudUpdateFail.clear();

                final long cloudUpdateFailDialogTime = BizSpConfig.getCloudUpdateFailDialogTime(mFragmentActivity.getApplicationContext(), deviceId);
                if (cloudUpdateFailDialogTime == -1L) {
                    Logger.debugFormat("[%s][Push]liveDataCloudUpdateFail.observe() No More Reminders.", TAG);
                    return;
                }
                cloudUpdateDialog(mFragmentActivity, deviceId);
            }
        });
        // A weak reference to the last linkage dialog stops a second one from opening while the
        // first is still reachable. Once it has been collected, the next event may show a new one.
        vm.liveDataLinkageDialog.observe(owner, new ChangeObserver<Integer>() {
            WeakReference<DialogOpenElroTroLinkage> dialogRef;

            @Override
            public void onChangeWithCheck(Integer deviceId) {
                Logger.debug("[PresenterPlay]liveDataLinkageDialog observe= [" + deviceId + "]");
                // 发送清除消息
                vm.liveDataLinkageDialog.clear();
                // The value is already cleared above, so events for another device are consumed
                // and dropped rather than left pending.
                if (deviceId != vm.getDeviceId()) {
                    Logger.debug("[PresenterPlay]liveDataLinkageDialog deviceId = [" + deviceId + "] dev changed.");
                    return;
                }
                // The lock is the anonymous observer itself; it keeps the check of dialogRef and
                // the creation of a new dialog together.
                synchronized (this) {
                    if (dialogRef != null && dialogRef.get() != null) {
                        return;
                    }

                    DialogOpenElroTroLinkage dialogOpenElroTroLinkage = DialogOpenElroTroLinkage.newInstance();
                    dialogRef = new WeakReference<>(dialogOpenElroTroLinkage);
                    dialogOpenElroTroLinkage.setCloseListener(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            Logger.debug("[PresenterPlay]onThrottleClick() DialogOpenElroTroLinkage postClose.");
                        }
                    });
                    dialogOpenElroTroLinkage.setConfirmListener(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            Logger.debug("[PresenterPlay]onThrottleClick() DialogOpenElroTroLinkage confirm.");
                            // Confirming navigates to the ability mall screen; closing only logs.
                            ActivityNavigator.start(mFragmentActivity, ActivityAppSettingAbilityMall.class);
                        }
                    });
                    dialogOpenElroTroLinkage.show(mFragmentActivity.getSupportFragmentManager(), "DialogOpenElroTroLinkage");
                    // After showing the dialog, 0 is stored as this device's linkage dialog time
                    // in the application preferences.
                    BizSpConfig.setElroTroLinkageDialogTime(vm.getApplication(), deviceId, 0L);
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        // The observer's callbacks drive the play session; mPauseReleased passes state from
        // onPause to the following onStop.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {

            // True only after a pause seen while finishing, so that the following onStop does not
            // stop playback a second time.
            private boolean mPauseReleased = false;

            @Override
            public void onCreate() {
                Logger.debug("[Lifecycle][ActivityPlay]onCreate() called start.");
                // Lets the user's rotation settings decide orientation, which setFragment reads to
                // choose the vertical or landscape fragment.
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

                mFragmentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                // The getters cache each subscriber, so the same instances registered here are the
                // ones unregistered in the finishing onPause.
                PwSdk.PwModuleSubscriber.registerMediaSubscriber(getMediaSubscriber());
                PwSdk.PwModuleSubscriber.registerStreamOldPwdSubscriber(getOldPwdSubscriber());
                PwSdk.PwModuleSubscriber.registerMgrSubscriber(getMgrSubscriber());

                ScreenOrientationHelper.registerHelper(mFragmentActivity);
                ScreenOrientationHelper.enable(mFragmentActivity);

                setFragment();

                Camera4GTrafficTips.fetch4gTrafficFromServer(mFragmentActivity, Camera4GTrafficTips.getSupport4gDevices());
                Logger.debug("[Lifecycle][ActivityPlay]onCreate() called end.");
                // Sets up the stream handler with the device id and split mode that initData
                // stored in the view model.
                vm.setupStreamHandler(vm.getDeviceId(), vm.isSplitMode());
                ImmersiveUtil.setImmersive(mFragmentActivity, false);
                // -1 means never prompt. 0 means never prompted yet, so the timer is armed. Any
                // other time suppresses the prompt for the rest of that day. Example: a value
                // stored this morning returns here, while 0 schedules it.
                final long lastVideoPreviewFailedPromptTime = BizSpConfig.getVideoPreviewFailedPromptTime(mFragmentActivity);
                Logger.debug("[PresenterPlay]lastVideoPreviewFailedPromptTime = " + lastVideoPreviewFailedPromptTime);
                if (lastVideoPreviewFailedPromptTime == -1L ||
                        (lastVideoPreviewFailedPromptTime != 0 &&
                                DateUtils.isSameDayMillis(lastVideoPreviewFailedPromptTime, System.currentTimeMillis()))) {
                    return;
                }
                // sendEmptyMessageDelayed takes milliseconds, so the prompt fires after five
                // minutes unless a first frame or onDestroy removes the message.
                getHandler().sendEmptyMessageDelayed(MSG_WEAK_NETWORK, 300000);
            }

            @Override
            public void onDestroy() {
                // Repeats the orientation-helper teardown for destroys where onPause did not see
                // the activity finishing.
                ScreenOrientationHelper.disable(mFragmentActivity);
                ScreenOrientationHelper.unregisterHelper(mFragmentActivity);
                // Passing null removes every pending message and callback, so the weak-network
                // prompt cannot appear after destruction.
                getHandler().removeCallbacksAndMessages(null);
                closeTfCardAbnormalDialog();
                super.onDestroy();
            }

            @Override
            public void onResume() {
                super.onResume();

                // Each resume asks the view model to refresh the device's ability orders
                // asynchronously.
                vm.refreshAbilityOrderAsync(vm.getDevice());
            }

            @Override
            public void onStart() {
                super.onStart();
                // The play type is set on the shared PlayManager before playback starts on every
                // start.
                PlayManager.getInstance().changePlayType2(1);
                vm.startPlay();
            }

            @Override
            public void onPause() {
                // Reset on every pause so a non-finishing pause leaves onStop to decide whether to
                // stop playback.
                mPauseReleased = false;
                if (mFragmentActivity.isFinishing()) {
                    mPauseReleased = true;
                    vm.stopPlay();
                    vm.releaseStreamHandler();
                    // Stopping every stream and destroying every player is handed to PlayManager's
                    // work thread instead of running inside the pause callback.
                    PlayManager.getInstance().runOnWorkThread(new Runnable() {
                        @Override
                        public void run() {
                            PlayManager.getInstance().stopAllStreams();
                            PlayManager.getInstance().destroyAllPlayers();
                        }
                    });

                    PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(getMediaSubscriber());
                    PwSdk.PwModuleSubscriber.unregisterStreamOldPwdSubscriber(getOldPwdSubscriber());
                    PwSdk.PwModuleSubscriber.unregisterMgrSubscriber(getMgrSubscriber());
                    ScreenOrientationHelper.disable(mFragmentActivity);
                    ScreenOrientationHelper.unregisterHelper(mFragmentActivity);
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                Logger.debug("[PresenterPlay]onStop() called released=" + mPauseReleased);
                // A finishing pause already stopped and released everything.
                if (mPauseReleased) {
                    return;
                }
                // Playback keeps running in the background while this device is recording or while
                // the static VmPlay.isJumpAlarmZone flag is set.
                if (RepoManager.getRecordRepo().isRecording(vm.getDeviceId()) || VmPlay.isJumpAlarmZone) {
                    return;
                }
                vm.stopPlay();
            }
        });
    }

    /**
     * With a view model present, back handling is delegated by posting true to its back-press
     * LiveData; otherwise the screen simply closes.
     */
    public void onBackPressed() {
        Logger.debug("[PresenterPlay]onBackPressed() called");
        if (vm != null) {
            vm.liveDataOnPressBack.postValue(true);
        } else {
            mFragmentActivity.finish();
            Logger.debug("[PresenterPlay]onBackPressed() activity finish.");
        }
    }

    /**
     * Chooses the play fragment from the current configuration. Portrait gets the vertical
     * fragment, while landscape and any non-portrait value get the landscape one. The orientation
     * is also recorded and the system bars are adjusted. Returns early, closing the screen, when
     * the view model has no device.
     */
    public void setFragment() {
        if (vm.getDevice() == null) {
            mFragmentActivity.finish();
            return;
        }
        final int orientation = mFragmentActivity.getResources().getConfiguration().orientation;
        if (mFragmentActivity instanceof ActivityPlay) {
            ((ActivityPlay)mFragmentActivity).setLastOrientation(orientation);
        }
        TraceLog.log("[PresenterPlay]setFragment vm.isSplitMode in presenterPlay: " + vm.isSplitMode());
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        // The landscape flag (true when not portrait) is passed both to the orientation helper and
        // to the status-bar styling.
        ScreenOrientationHelper.setCurrentOrientation(mFragmentActivity, !isPortrait);
        ImmersiveUtil.setStatusBarDark(mFragmentActivity, !isPortrait);
        // Landscape hides the navigation bar; portrait restores it only when an earlier hide
        // actually applied, as recorded in isHide.
        if (!isPortrait) {
            hideBottomUIMenu();
        } else {
            if (isHide) {
                showBottomUIMenu();
            }
        }
        if (!vm.isSplitMode()) {
            FragmentWithPresenter fragment = isPortrait ?
                    FragmentRealPlayVer.getInstance() : FragmentRealPlayLand.getInstance();
            // commitAllowingStateLoss lets the swap go through even after the activity has saved
            // its state.
            mFragmentActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.viewId2131363050, fragment, TAG_FRAGMENT).commitAllowingStateLoss();

            // In non-split mode, any fragments remembered from split mode are removed in a second
            // transaction and the fields are cleared.
            FragmentTransaction fragmentTransaction =
                    mFragmentActivity.getSupportFragmentManager().beginTransaction();
            if (fragmentRealPlaySplit != null) {
                fragmentTransaction.remove(fragmentRealPlaySplit);
            }
            if (fragmentRealPlayLand != null) {
                fragmentTransaction.remove(fragmentRealPlayLand);
            }
            fragmentTransaction.commit();

            fragmentRealPlaySplit = null;
            fragmentRealPlayLand = null;
        } else {

            FragmentWithPresenter realPlayFragment;
            if (isPortrait) {
                // Split mode remembers the attached fragment in the field for its orientation, so
                // a later non-split call can remove it.
                realPlayFragment = fragmentRealPlaySplit = FragmentRealPlayVer.getInstance();
            } else {
                realPlayFragment = fragmentRealPlayLand = FragmentRealPlayLand.getInstance();
            }

            mFragmentActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.viewId2131363050, realPlayFragment, TAG_FRAGMENT).commitAllowingStateLoss();
        }
    }

    PwSdkCb.PwMediaSubscriber mediaSubscriber;

    /**
     * Created once and cached, so registration and unregistration use the same object.
     */
    PwSdkCb.PwMediaSubscriber getMediaSubscriber() {
        if (mediaSubscriber == null) {
            mediaSubscriber = new PwSdkCb.EmptyMediaSubscriber() {
                // The SDK's player handle is compared with the device id; events for any other
                // device are ignored.
                private boolean isCurrDevice(int deviceId) {
                    return vm.getDeviceId() == deviceId;
                }

                @Override
                public void onFirstFramePacket(int pHandle, int streamHandle) {
                    Logger.debug("onFirstFramePacket, " + pHandle + "," + streamHandle);
                    if (!isCurrDevice(pHandle)) {
                        return;
                    }

                    // The first frame reports the stream handle to the play repository and asks
                    // the view to show the security tip.
                    DataRepoPlay.getInstance().notifyStreamGet(streamHandle);
                    vm.liveDataShowSecurityTip.postValue(true);
                }

                @Override
                public void onPlayStop(int pHandle) {
                    if (!isCurrDevice(pHandle)) {
                        return;
                    }
                    // Stopped playback on the current device is reported to the play repository as
                    // state 11.
                    DataRepoPlay.getInstance().notifyStreamState(11);
                }

                // The remaining media callbacks are no-ops apart from the statistics logger.
                @Override
                public void onPlayStopBySdk(int PHandle) {

                }

                @Override
                public void onSecurityErr(int PHandle) {

                }

                @Override
                public void onOutVideoCountStatistic(int pHandle, int totFrame, int incFrame, int totBlk, int expectBlk) {
                    // The handle is concatenated into the format string, and the four counters
                    // fill its %d slots.
                    Logger.debugFormat("[Stream]onOutVideoCountStatistic: " + pHandle + ",stream statistic totFrame=%d,incFrame=%d,totBlk=%d,expectBlk=%d",
                            totFrame, incFrame, totBlk, expectBlk);
                }

                @Override
                public void onStreamSecurity(int pHandle, boolean isOn) {

                }

                @Override
                public void onFrameSizeChanged(int streamHandle, int Channel, int width, int hight) {

                }

                @Override
                public void onStreamBps(int handle, int bps) {

                }

                @Override
                public void onStreamPanTilt(int deviceId, int pan, int tilt) {

                }

                @Override
                public void onStreamConnect(int PHandle) {

                }

                @Override
                public void onStreamDisconnect(int PHandle) {

                }

                @Override
                public void onVideoFramePacket(int Channel) {

                }
            };
        }
        return mediaSubscriber;
    }

    PwSdkCb.PwMgrSubscriber mgrSubscriber;

    /**
     * Cached like the media subscriber; only onNeedReLogin acts, posting true to the re-login
     * LiveData that closes the screen.
     */
    PwSdkCb.PwMgrSubscriber getMgrSubscriber() {
        if (mgrSubscriber == null) {
            mgrSubscriber = new PwSdkCb.PwMgrSubscriber() {
                @Override
                public void onNeedLogout() {

                }

                @Override
                public void onNeedReLogin() {
                    vm.liveDataShowReLogin.postValue(true);
                }

                @Override
                public void onMgrConnect() {
                }

                @Override
                public void onMgrDisconnect() {
                }
            };
        }
        return mgrSubscriber;
    }

    protected void hideBottomUIMenu() {
        // Only applies below API 28; on newer versions nothing changes and isHide stays false, so
        // setFragment never calls showBottomUIMenu there.
        if (Build.VERSION.SDK_INT < 28) {//for lower api versions.
            // Runs on the UI thread because decor view flags must be set there; isHide is updated
            // inside the runnable, after the flags are applied.
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View decorView = mFragmentActivity.getWindow().getDecorView();
                    int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE;
                    decorView.setSystemUiVisibility(uiOptions);
                    isHide = true;
                }
            });
        }
    }

    /**
     * Records whether the hide flags are currently applied; setFragment reads it to decide whether
     * portrait needs showBottomUIMenu.
     */
    boolean isHide = false;

    protected void showBottomUIMenu() {
        // SYSTEM_UI_FLAG_VISIBLE clears the hide, fullscreen-layout and immersive flags set by
        // hideBottomUIMenu.
        if (Build.VERSION.SDK_INT < 28) {

            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View decorView = mFragmentActivity.getWindow().getDecorView();

                    int uiOptions =

                            View.SYSTEM_UI_FLAG_VISIBLE;
                    decorView.setSystemUiVisibility(uiOptions);
                    isHide = false;
                }
            });
        }
    }

    PwSdkCb.PwDeviceStreamPswdBeOldSubscriber oldPwdSubscriber;

    /**
     * Acts only when the device's player state is 1; the SDK is then asked to reset the stream
     * encryption to default, and its boolean result is logged.
     */
    PwSdkCb.PwDeviceStreamPswdBeOldSubscriber getOldPwdSubscriber() {
        if (oldPwdSubscriber == null) {
            oldPwdSubscriber = new PwSdkCb.PwDeviceStreamPswdBeOldSubscriber() {
                @Override
                public void onOldPwd(int deviceId) {
                    if (PlayManager.getInstance().getPlayerState(deviceId) != 1) {
                        return;
                    }
                    final boolean result = PwSdk.PwModuleDevice.setStrmEncryptDefault(deviceId);
                    Log.d("realPlay", "oldPwdSubscriber: onOldPwd  result=" + result);
                }
            };
        }
        return oldPwdSubscriber;
    }

    VhPlay vh;

    /**
     * Intent extra keys read in initData; a missing device id falls back to 0, a missing split
     * flag to false.
     */
    public static final String KEY_DEVICE_ID = "key_device_id";
    public static final String KEY_SPLIT_MODE = "key_split_mode";

    /**
     * Set when the TF card warning is shown; within this class it is read only by the TF-state log
     * line.
     */
    boolean isHasShowTfCardStateDialog;
    CommonAlertDialog tfCardAbnormalDialog;

    /**
     * Dismisses and forgets the TF card dialog; a no-op when none is held. It is called before
     * each new dialog and from onDestroy.
     */
    void closeTfCardAbnormalDialog() {
        if (tfCardAbnormalDialog == null) {
            return;
        }
        tfCardAbnormalDialog.dismiss();
        tfCardAbnormalDialog = null;
    }

    private Handler mHandler;

    /**
     * The only message the handler acts on; it is scheduled in onCreate, removed by the first
     * frame, and cleared with everything else in onDestroy.
     */
    public static final int MSG_WEAK_NETWORK = 100;

    /**
     * Created lazily on the main looper, so the prompt dialog is built on the UI thread whichever
     * thread posts. Confirming it closes the play screen.
     */
    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == MSG_WEAK_NETWORK) {
                        CheckBoxDialog.create()
                                .setConfirmListener(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View view) {
                                        mFragmentActivity.finish();
                                    }
                                })
                                .postShow(mFragmentActivity);
                    }
                }
            };
        }
        return mHandler;
    }

    /**
     * Dismisses and forgets the cloud-update dialog, if any, so each new dialog replaces the old
     * one.
     */
    private void closeTextSpanDialog() {
        if (this.testTextSpanDialog != null) {
            this.testTextSpanDialog.dismiss();
            this.testTextSpanDialog = null;
        }
    }

    private CommonAlertDialog testTextSpanDialog;

    /**
     * Builds the message from the update text, three more strings and a heading followed by the
     * affected device names. The update text is coloured black. The help link is attached only if
     * the second string occurs somewhere in the assembled message, and indexOf marks its first
     * occurrence.
     */
    public void cloudUpdateDialog(final Context context, final int mDeviceId) {
        String deviceNameList = getDeviceNameListString();
        String updateString = ResourceHelper.getString2(context, R.string.stringIdG1);
        String iKnowString = ResourceHelper.getString2(context, R.string.stringIdK2);

        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append(updateString).append("\n\n")
                .append(ResourceHelper.getString2(context, R.string.stringIdI1)).append("\n")
                .append(ResourceHelper.getString2(context, R.string.stringIdJ1)).append("\n")
                .append(ResourceHelper.getString2(context, R.string.stringIdK1)).append("\n\n")
                .append(ResourceHelper.getString2(context, R.string.stringIdH1)).append(deviceNameList);
        String spanStr = msgBuilder.toString();
        SpannableString spannableString = new SpannableString(spanStr);

        // 原始文本颜色改为黑色
        if (spanStr.contains(updateString)) {
            int spanStart = spanStr.indexOf(updateString);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), spanStart, spanStart + updateString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (spanStr.contains(iKnowString)) {
            int spanStart2 = spanStr.indexOf(iKnowString);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Clicking the link casts the context to Activity, so callers must pass an
                    // Activity, as the observer does with mFragmentActivity.
                    ActivityNavigator.start((Activity) context, ActivityAppSettingHelp.class);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    int color = ResourceHelper.getColor2(context, R.color.colorIdS);
                    ds.setColor(color);
                }
            }, spanStart2, spanStart2 + iKnowString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        Logger.debug("PresenterPlay testSpanTextDialog spanStr: " + spannableString);

        closeTextSpanDialog();

        testTextSpanDialog = new CommonAlertDialog(context)
                .setTitle(ResourceHelper.getString2(context, R.string.stringIdIa))
                .setRichMessage(spannableString)
                .setGravity(Gravity.START)
                .setNegativeText(ResourceHelper.getString2(context, R.string.stringIdW5))
                .setNegativeClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        // 选择信息提示
                        if (testTextSpanDialog.isChecked()) {
                            BizSpConfig.setCloudUpdateFailDialogTime(context.getApplicationContext(), mDeviceId, -1L);
                        }
                    }
                })
                .setPositiveVisible(false) // 只有关闭
                .setCheckedChangeListener(new CommonAlertDialog.CheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(AppCompatCheckBox checkBox, boolean isChecked) {

                    }
                }).show();
        // Once the dialog is shown, the stored failure device record is reset with empty strings.
        BizSpConfig.setCloudUpdateFailDeviceId(mFragmentActivity, "", "");
    }

    /**
     * Returns the names of known devices that occur as substrings of the stored failure string, or
     * "" when the device list, the non-null names, the stored string or the matches are empty.
     * Example: devices Door and Yard with a stored string containing only Door yields "Door".
     */
    private String getDeviceNameListString() {
        List<PwDevice> pwDeviceList = DataRepoDevices.getInstance().getDeviceList();
        List<String> deviceNameList = new ArrayList<>();

        // 如果列表为空，提前返回
        if (pwDeviceList.isEmpty()) {
            Logger.debug("PresenterPlay getDeviceNameListString pwDeviceList.isEmpty()");
            return "";
        }

        // 获取设备名称列表
        for (PwDevice pwDevice : pwDeviceList) {
            // Null entries are skipped, so the name list can be shorter than the device list.
            if (pwDevice != null) {
                deviceNameList.add(pwDevice.getDeviceName());
            }
        }

        // 如果预期设备列表为空，提前返回
        if (deviceNameList.isEmpty()) {
            Logger.debug("PresenterPlay getDeviceNameListString deviceNameList.isEmpty()");
            return "";
        }

        String spCloudUpdateFailDeviceId = BizSpConfig.getCloudUpdateFailDeviceId(mFragmentActivity);
        // 如果字符串为空，提前返回
        if (spCloudUpdateFailDeviceId.isEmpty()) {
            Logger.debug("PresenterPlay getDeviceNameListString spCloudUpdateFailDeviceId.isEmpty()");
            return "";
        }

        List<String> deviceHaveList = new ArrayList<>();
        // 使用 contains 进行简单查找
        for (String deviceName : deviceNameList) {
            // A plain substring test, so a name that is part of a longer stored name also matches.
            if (spCloudUpdateFailDeviceId.contains(deviceName)) {
                deviceHaveList.add(deviceName);
            }
        }

        // 如果 devicesList 为空，提前返回
        if (deviceHaveList.isEmpty()) {
            Logger.debug("PresenterPlay getDeviceNameListString deviceNameHave.isEmpty()");
            return "";
        }

        StringBuilder textPrefix = new StringBuilder();
        // 使用 StringBuilder 拼接带分隔符的字符串，注意不要在末尾添加多余的分隔符
        for (int i = 0; i < deviceHaveList.size(); i++) {
            textPrefix.append(deviceHaveList.get(i));
            if (i < (deviceHaveList.size() - 1)) { // 避免在最后一个元素后添加分隔符
                textPrefix.append("、");
            }
        }
        return textPrefix.toString();
    }
}
