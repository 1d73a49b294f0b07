/*
 * Runs the portrait playback screen for recordings on a device's memory card. It builds a
 * device-specific player view and keeps the timeline, clock text, date label, and function buttons
 * in step with LiveData from the activity-scoped VmTfPlayback. Seeks go through changePlayTime. It
 * moves the timeline into a wait state, resolves a record index on a background thread, seeks the
 * stream, and then lets stream time drive the timeline again. The lifecycle order matters:
 * initData and onInitView must create mViewPlay and the bottom sheet before the observers and
 * listeners use them. onResume rebinds the device and restarts playback if needed, and onDestroy
 * clears pending messages and dialogs.
 */
package com.pw.app.ipcpro.presenter.device.play;

import dimen.DensityUtil;
import dimen.DisplayUtil;
import dimen.ScreenMetrics;

import app.util.ScreenUtils;

import device.DeviceNetUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizCloudOrder;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.DialogTimerPickerWithSecond;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevTfCard;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogPlaySpeedSelect;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.MultiItemDialog;
import com.pw.app.ipcpro.helper.DialogHelper;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.helper.PlayUiHelper;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.DatePickDialog;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhTfPlaybackVer;
import com.pw.app.ipcpro.viewmodel.device.play.VmTfPlayback;
import com.pw.app.ipcpro.viewmodel.device.play.VmTfPlaybackVer;
import com.pw.app.ipcpro.widget.ViewPlayBackTimeLine;
import com.pw.app.ipcpro.widget.play.ClickAreaView;
import com.pw.app.ipcpro.widget.play.TfPlayAbnormalElroTroView;
import com.pw.app.ipcpro.widget.play.TfPlayElroTroView;
import com.pw.app.ipcpro.widget.play.TfPlayUnitGunView;
import com.pw.app.ipcpro.widget.play.ViewCallback;
import com.pw.app.ipcpro.widget.play.ViewTfPlayBase;
import com.pw.app.ipcpro.widget.play.ViewTfPlayElroTro;
import com.pw.app.ipcpro.widget.play.ViewTfPlayNormal;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwModTfState;

import ui.dialog.CommonAlertDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import logging.Logger;

import app.play.PlayManager;
import app.tracking.FlagTrackedValue;
import app.date.DateUtils;
import app.date.TimeFormatter;
import app.click.ThrottleClickListener;
import observer.ChangeObserver;
import util.BooleanUtil;
import event.PlayEvent;
import callback.HourSegSelectCallback;
import callback.IntResultListener;
import resources.ResourceHelper;

public class PresenterTfPlaybackVer extends PresenterAndroidBase {
    private static final String TAG = "PresenterTfPlaybackVer";

    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_PLAYBACK_TIME = "playback_time";

    /**
     * Shared with the activity and its other fragments. It owns the device, selected time, play
     * session and record state. vm only holds this page's timeline position.
     */
    VmTfPlayback mActivityVm;
    VmTfPlaybackVer vm;
    VhTfPlaybackVer vh;
    /**
     * Concrete subclass chosen in onInitView from the device's capabilities. Observers below call
     * it unconditionally, so it must exist before any LiveData fires.
     */
    ViewTfPlayBase mViewPlay;

    /**
     * Index of the chosen preview layout. It matches the item order in onSwitchUnUnitGunModeClick:
     * 0 single, 1 multi, 2 full, 3 wide angle. On load it is capped at PREVIEW_SCREEN_MODE_FULL.
     */
    private int previewScreenMode;

    /**
     * Starts true to match the sheet's initial collapsed state. Each vFold click flips it and
     * drives the sheet state and icon.
     */
    private boolean isFold = true;
    /**
     * Set once in onInitView. Only devices without unit ElroTro support and without a height limit
     * count as small-screen. It selects the fold button and the three-way height split over the
     * drag handle.
     */
    private boolean isSmallScreenPhone;
    private BottomSheetBehavior<LinearLayout> mBottomSheetBehavior;
    /**
     * Held weakly so a dismissed calendar dialog is not kept alive by this presenter. The
     * record-calendar observer drops late results once the dialog is gone.
     */
    private WeakReference<DatePickDialog> mDatePickDialogRef;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // Scoped to the activity, so playback state survives this fragment being recreated and is
        // shared with the hosting activity.
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmTfPlayback.class);

        Bundle bundleData = fragment.getArguments();
        // Without arguments the page cannot be set up, so the activity is closed right away and
        // the timeline is never seeded.
        if (bundleData == null) {
            Logger.warn("PresenterTfPlaybackVer PresenterCloudFilePlay init: bundle is null");
            mFragmentActivity.finish();
            return;
        }

        // Seeds the timeline position with the activity's selected time, so the clock text and
        // cursor show a value before any stream time arrives.
        vm.mLiveDataLineTime.setValue(mActivityVm.getTime());
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        mActivityVm.liveDataFirmwareVersion.observe(owner, new ChangeObserver<String>() {
            @Override
            public void onChangeWithCheck(String version) {
                updateFuncSpeedVisible();
            }

            // Only ever shows the speed button and never hides it again. The decision uses the
            // cached firmware version, not the version value that triggered the observer.
            private void updateFuncSpeedVisible() {
                PwDevice dev = mActivityVm.getDevice();
                int deviceId = mActivityVm.getDeviceId();
                String firmwareVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                if (BizFirmwareAbility.isSupportTfPlaybackPlaySpeed(dev, firmwareVersion)) {
                    vh.vFuncPlaySpeed.setVisibility(View.VISIBLE);
                }
            }
        });

        mActivityVm.liveDataPlaySpeed.observe(owner, new ChangeObserver<Float>() {
            @Override
            public void onChangeWithCheck(Float speed) {
                Logger.info("[PresenterTfPlaybackVer]liveDataPlaySpeed observe = [" + speed + "]");
                // Formats with one decimal, for example 1.5 gives "x1.5" and 2.0 gives "x2.0".
                String speedText = String.format("x%.1f", speed);
                vh.vFuncPlaySpeedText.setText(speedText);
            }
        });

        // The security icon belongs to the activity layout, so it is looked up from the window's
        // decor view rather than vh. It is hidden with INVISIBLE so the toolbar keeps its spacing.
        mActivityVm.streamSecurityEvent().observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show == null) return;

                AppCompatImageView iv = mFragmentActivity.getWindow().getDecorView().findViewById(R.id.iv_stream_security);
                if (iv != null) {
                    if (show) {
                        iv.setVisibility(View.VISIBLE);
                    } else {
                        iv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });


        mActivityVm.liveDataTfState.observe(owner, new ChangeObserver<PwModTfState>() {
            @Override
            public void onChangeWithCheck(PwModTfState tfState) {
                Logger.info("PresenterTfPlaybackVer [DeviceTfState]liveDataTfState.observe - state: " + tfState);

                // The view receives the state in the form matching whether the device reports full
                // TF states.
                mViewPlay.setTfState(tfState.getTfState(mActivityVm.isSupportTfFullState));

                // The purchase banner shows only when the user has no subscription and has not
                // dismissed it today; ivCloseAd stores the dismissal time. ElroTro-type views skip
                // it only when the device is also 4G-capable, because the condition is "not
                // ElroTro or not 4G".
                if (!tfState.isTfStateOk()) {
                    String serverCode = AppClient.getInstance().getSdkConnectedServerCode();
                    int subsHas = BizSpConfig.getSubsDialogSubsHas(mFragmentActivity, mActivityVm.getUserId(), serverCode);
                    long timeTfPlayback = BizSpConfig.getTfPlaybackAdTime(mFragmentActivity, mActivityVm.getUserId());
                    if (subsHas == 0 && !DateUtils.isSameDayMillis(System.currentTimeMillis(), timeTfPlayback)) {
                        if (!(mViewPlay instanceof TfPlayElroTroView || mViewPlay instanceof TfPlayAbnormalElroTroView) || !mActivityVm.getDevice().isSupport4g()) {
                            vh.clAd.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Avoids stacking a second abnormal-card dialog while one is on screen. The
                // no-card state never opens it.
                if (tfCardAbnormalDialog != null && tfCardAbnormalDialog.isShowing()) return;
                if (!tfState.isTfStateOk() && !tfState.isTfStateNoCard(mActivityVm.isSupportTfFullState)) {
                    closeTfCardAbnormalDialog();
                    tfCardAbnormalDialog = DialogHelper.checkShowDevTfCardAbnormalDialog(mFragmentActivity, mActivityVm.getDevice(), mActivityVm.isSupportTfFullState, tfState.getTfState(mActivityVm.isSupportTfFullState), true);
                }
            }
        });

        mActivityVm.liveDataSeiTfState.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // The value is cleared as soon as it is read. For devices without full TF state
                // support, 0 maps to 0 and any other value maps to -1.
                mActivityVm.liveDataSeiTfState.clear();
                if (!mActivityVm.isSupportTfFullState) {
                    mViewPlay.setTfState(state == 0 ? 0 : -1);
                }
            }
        });

        mActivityVm.observeCloudPlanAvailable(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean available) {
                Logger.info("[PresenterTfPlaybackVer]observeCloudPlanAvailable: available = [" + available + "]");
                // A null availability is treated as false.
                boolean b = BooleanUtil.isTrue(available);
                mViewPlay.setCloudAvailable(b);
            }
        });

        mActivityVm.observeCardIndex(owner, new Observer<PwModAlarmIndex>() {
            @Override
            public void onChanged(PwModAlarmIndex modAlarmIndex) {
                // Old markers are always removed first, so a null index leaves the timeline empty
                // rather than showing the previous day.
                vh.vTimeLine.clearIndexData();
                if (modAlarmIndex != null) {
                    vh.vTimeLine.setIndexData(modAlarmIndex);
                }
            }
        });

        mActivityVm.observeFirstFrame(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer playerId) {
                // Rebinding on the first frame lets the view refresh device-dependent overlays
                // once video is actually flowing.
                mViewPlay.bindDevice(mActivityVm.getDevice());
            }
        });

        mActivityVm.mLiveDataStreamTime.observe(owner, new ChangeObserver<Long>() {
            @Override
            public void onChangeWithCheck(Long timeMills) {
                // While a seek is settling, stream timestamps may still come from before the seek.
                // They are ignored so the cursor does not jump back.
                if (mActivityVm.isWaitRelocateStream()) {
                    return;
                }

                // Stream time moves the cursor only when the user is not touching the timeline and
                // no seek is running. It must also fall on the selected day, so frames from a
                // neighbouring day cannot redraw the wrong date.
                if (mTimeLineMoveState == STATE_TIMELINE_MOVABLE && DateUtils.isSameDayMillis(timeMills, mActivityVm.getTime())) {
                    vm.mLiveDataLineTime.setValue(timeMills);
                }
            }
        });

        vm.mLiveDataLineTime.observe(owner, new ChangeObserver<Long>() {
            @Override
            public void onChangeWithCheck(Long timeMills) {
                // Every source of line time passes through here, including stream time, drags and
                // alarm updates. Values outside the selected day are dropped, so the clock, cursor
                // and date label always agree.
                if (DateUtils.isSameDayMillis(timeMills, mActivityVm.getTime())) {
                    String time = TimeFormatter.formatMillisCompact(timeMills);
                    vh.vShowTime.setText(time);
                    vh.vTimeLine.setCurrentTime(timeMills);

                    String day = TimeFormatter.formatDateShort(timeMills);
                    vh.vCurrentDate.setText(day);
                }
            }
        });

        mActivityVm.mLiveDataStreamBps.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer bps) {
                vh.vBps.setText(String.valueOf(bps));
            }
        });


        mActivityVm.observeAudioEnabled(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean enabled) {
                if (vh.vCtrlMute != null) {
                    if (enabled) {
                        vh.vCtrlMute.setImageResource(R.drawable.ic_ctrl_audio_on);
                    } else {
                        vh.vCtrlMute.setImageResource(R.drawable.ic_ctrl_audio_off);
                    }
                }
            }
        });

        mActivityVm.observeUserCaptureResult(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean result) {
                // The result is cleared first so the toast is not repeated when the observer is
                // re-attached.
                mActivityVm.clearUserCaptureResult();
                int strId = result ? R.string.toast_capture_success : R.string.toast_capture_failed;
                ToastUtils.showToastByResId(mFragmentActivity, strId);
            }
        });


        mActivityVm.observeRecordState(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer substate) {
                if (vh.vCtrlRecord == null) {
                    Logger.warn("[PresenterTfPlaybackVer]observeRecordState: vRecord is null.");
                    return;
                }

                // Value 2 is what record() writes after a successful start. It switches to the
                // "on" icon and starts the elapsed-length counter. Values 0 and 1 stop and hide
                // the counter. Any other value leaves the UI unchanged.
                if (substate == 1 || substate == 0) {
                    vh.vCtrlRecord.setImageResource(R.drawable.ic_ctrl_record_off);
                    vh.vRecordingLength.stop();
                    vh.vRecordingLength.setVisibility(View.GONE);
                } else if (substate == 2) {
                    vh.vCtrlRecord.setImageResource(R.drawable.ic_ctrl_record_on);
                    vh.vRecordingLength.start();
                    vh.vRecordingLength.setVisibility(View.VISIBLE);
                }
            }
        });

        mActivityVm.liveDataPlayEvent.observe(owner, new ChangeObserver<PlayEvent>() {
            @Override
            public void onChangeWithCheck(PlayEvent event) {
                // Type 10 greys out and disables the controls while loading. Type 100 re-enables
                // them after forwarding the first video frame to the view.
                int type = event.getType();
                if (type == 10) {
                    mViewPlay.showLoading();
                    setPlayFunction(false);
                } else if (type == 100) {
                    int playerId = event.getPlayerId();
                    int channelId = event.getFrameIndex();
                    mViewPlay.onFirstVideoFrame(playerId, channelId);

                    FlagTrackedValue ft = PlayManager.getInstance().getSession(playerId);
                    // 逐个通道检查是否已就绪
                    if (ft.getCurrent() == 4) {
                        for (int i = 0; i < 6; i++) {
                            boolean ready = ft.isFlagSet(i);
                            if (ready) {
                                Logger.info("[PresenterTfPlaybackVer]liveDataPlayEvent: i=" + i + ",ready=" + ready);
                                mViewPlay.onFirstVideoFrame(playerId, i);
                            }
                        }
                    }

                    setPlayFunction(true);
                }
            }
        });

        mActivityVm.observeOnBackPressed(owner, new ChangeObserver<Long>() {
            @Override
            public void onChangeWithCheck(Long timeStamp) {
                Logger.info("[PresenterTfPlaybackVer]observeOnBackPressed:" + DateUtils.formatDateTimeMillis(timeStamp));
                quitPageSafely(timeStamp);
            }
        });

        mActivityVm.liveDataUnitEnabled.observe(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean enable) {
                if (mViewPlay instanceof TfPlayUnitGunView) {
                    ((TfPlayUnitGunView) mViewPlay).setUnitEnabled(enable);
                    vh.vCtrlUnit.setImageResource(enable ? R.drawable.ic_ctrl_unit_on : R.drawable.ic_ctrl_unit_off);
                }
            }
        });

        mActivityVm.liveDataRecordExisted.observe(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean aBoolean) {
                Logger.info("[PresenterTfPlaybackVer]liveDataRecordExisted observe [" + aBoolean + "]");
                // Reads the stored flag from the view model rather than the emitted value, so the
                // view follows setRecordExisted from changePlayTime.
                boolean recordExisted = mActivityVm.isRecordExisted();
                mViewPlay.setPlaybackExisted(recordExisted);
            }
        });

        mActivityVm.liveDataAlarmTimeUpdated.observe(owner, new ChangeObserver<Long>() {
            @Override
            public void onChangeWithCheck(Long value) {
                // Cleared before use so the same time does not trigger again on re-observe. The
                // update applies only when it matches the currently selected time, which filters
                // out notices from superseded seeks.
                mActivityVm.liveDataAlarmTimeUpdated.clear();

                if (mActivityVm.getTime() == value) {
                    Logger.info("[PresenterTfPlaybackVer]observeAlarmTimeUpdated: " + DateUtils.formatDateTimeMillis(value));
                    updateTimeLineDayAndTime(value);
                    vm.mLiveDataLineTime.postValue(value);
                }
            }
        });

        mActivityVm.liveDataWanVideoOutTime.observe(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean aBoolean) {
                // A WAN video timeout closes the page through the same teardown as the back
                // button.
                quitPageSafely(System.currentTimeMillis());
            }
        });

        mActivityVm.liveDataPowerState.observe(owner, new ChangeObserver<PwModLowPowerState>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChangeWithCheck(PwModLowPowerState state) {
                Logger.info("PresenterTfPlaybackVer liveDataPowerState observe - PwModLowPowerState:" + state);
                // Status 1 is passed while charging and 2 otherwise. The low-battery tip flag is
                // stored per device and is true below 10 percent, so 9 sets it and 10 clears it.
                vh.vBatteryBar.setBatteryStatus(
                        state.isCharging() ? 1 : 2,
                        state.getBatteryPercent()
                );

                vh.vBatteryPercent.setText(state.getBatteryPercent() + "%");

                int percent = state.getBatteryPercent();
                BizSpConfig.setBatteryLowerTip(mFragmentActivity, mActivityVm.getDeviceId(), percent < 10);
            }
        });

        mActivityVm.liveDataRecordCalender.observe(owner, new ChangeObserver<RecordCalendar>() {
            @Override
            public void onChangeWithCheck(RecordCalendar value) {
                if (mDatePickDialogRef == null) return;
                DatePickDialog datePickDialog = mDatePickDialogRef.get();
                if (datePickDialog == null) return;

                // Copies the 32 entries of the record array into booleans, with any non-zero entry
                // marked. The dialog uses them as day marks for the year and month that the result
                // carries.
                boolean[] arr = new boolean[32];
                for (int i = 0; i < 32; i++) {
                    arr[i] = value.getRecords()[i] != 0;
                }
                datePickDialog.refreshMarks(value.getYear(), value.getMonth(), arr);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // EVENT_SWITCH_ALL_CONTROLLER flips the controls based on the visibility of vStateLayout.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                Logger.info("[PresenterTfPlaybackVer]handleMessage() called with: msg = [" + msg.what + "]");
                if (msg.what == MSG_SHOW_FUN_LAYOUT) {
                    setCtrlViewVisibility(true);
                } else if (msg.what == MSG_HIDE_FUN_LAYOUT) {
                    setCtrlViewVisibility(false);
                } else if (msg.what == EVENT_SWITCH_ALL_CONTROLLER) {
                    boolean isVisible = vh.vStateLayout.getVisibility() != View.VISIBLE;
                    setCtrlViewVisibility(isVisible);
                }
            }
        };

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                quitPageSafely(System.currentTimeMillis());
            }
        });

        mViewPlay.addViewListener(EVENT_SUBSCRIBE_CLICK, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventId, Object obj) {
                Logger.info("[PresenterTfPlaybackVer]onCallback() EVENT_SUBSCRIBE_CLICK.");
                toBuyCloud();
            }
        });


        mViewPlay.addViewListener(EVENT_SWITCH_ALL_CONTROLLER, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventId, Object obj) {
                Logger.info("[PresenterTfPlaybackVer]onCallback() EVENT_SWITCH_ALL_CONTROLLER.");
                // Tapping to toggle all controls only applies to the vertical click-area view.
                // Other views ignore this event.
                if (mViewPlay instanceof ClickAreaView) {
                    mHandler.sendEmptyMessage(EVENT_SWITCH_ALL_CONTROLLER);
                }
            }
        });

        // setExtraLayoutHeight may already have created the behavior. Reusing it keeps a single
        // instance for the callback and the state changes.
        if (mBottomSheetBehavior == null) {
            mBottomSheetBehavior = BottomSheetBehavior.from(vh.vExtraLayout);
        }
        mBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View ver, int newState) {
                switch (newState) {
                    // The control row is hidden while the sheet is dragged and shown again once
                    // the sheet settles, either expanded or collapsed.
                    case BottomSheetBehavior.STATE_DRAGGING:
                        if (vh.vCtrlLayout.getVisibility() == View.VISIBLE) {
                            vh.vCtrlLayout.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        if (vh.vCtrlLayout.getVisibility() == View.INVISIBLE) {
                            vh.vCtrlLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        if (vh.vCtrlLayout.getVisibility() == View.INVISIBLE) {
                            vh.vCtrlLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View ver, float v) {
            }
        });

        vh.ivExpansion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding and collapsing only make sense in full preview mode. In other modes
                // the sheet is set non-draggable and sized to its full height.
                if (previewScreenMode != PREVIEW_SCREEN_MODE_FULL) return;

                if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        vh.vFold.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (previewScreenMode != PREVIEW_SCREEN_MODE_FULL) return;

                // Used on small-screen phones instead of dragging, since the sheet is not
                // draggable there.
                isFold = !isFold;
                if (isFold) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    vh.vFold.setImageResource(R.drawable.ic_fold_collapsed);
                } else {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    vh.vFold.setImageResource(R.drawable.ic_fold_expanded);
                }
            }
        });


        vh.vCtrlMute.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Boolean audioEnabled = mActivityVm.isAudioEnabled();
                // A null value means the audio state is not known yet, so the tap is ignored
                // rather than guessed.
                if (audioEnabled == null) {
                    Logger.info("[PresenterTfPlaybackVer]vPlayFunction: voice_on audioEnabled == null.");
                    return;
                }
                mActivityVm.setAudioEnabled(!audioEnabled);
            }
        });

        vh.vFuncPlaySpeed.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogPlaySpeedSelect.newInstance2(true, false)
                        .setSelectedSpeed(mActivityVm.getPlaySpeed())
                        .setListener(new DialogPlaySpeedSelect.OnSpeedSelectedListener() {
                            @Override
                            public void onResult(float speed) {
                                Logger.info("[PresenterTfPlaybackVer]DialogPlaySpeedSelect onResult = [" + speed + "]");
                                // Choosing the current speed does nothing. Otherwise any running
                                // recording is stopped on a background thread before the new speed
                                // is applied.
                                if (Float.compare(speed, mActivityVm.getPlaySpeed()) == 0) return;
                                ThreadExeUtil.execGlobal("checkStopRecord", new Runnable() {
                                    @Override
                                    public void run() {
                                        Logger.info("[PresenterTfPlaybackVer]checkStopRecord.");
                                        checkStopRecord();
                                    }
                                });
                                mActivityVm.setPlaySpeed(speed);
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });

        vh.vCtrlCapture.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ICallback<Boolean> callback = new ICallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean aBoolean, int i, String s, Object o) {
                        if (aBoolean != null && aBoolean) {
                            captureImage();
                        }
                    }
                };
                checkAndRequestStoragePermission(callback);
            }
        });

        vh.vCtrlRecord.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ICallback<Boolean> callback = new ICallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean aBoolean, int i, String s, Object o) {
                        if (aBoolean != null && aBoolean) {
                            record(mActivityVm.getDeviceId());
                        }
                    }
                };
                checkAndRequestStoragePermission(callback);
            }
        });

        vh.vCtrlUnit.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Unit-gun devices toggle between modes 0 and 1. Unit ElroTro devices open the
                // preview-mode picker. Any other device flips the unit flag, with null treated as
                // false.
                PwDevice dev = mActivityVm.getDevice();

                if (dev == null) return;
                if (dev.isUnitGun()) {
                    onSwitchUnitModeClick();
                } else if (dev.isSupportUnitElroTro()) {
                    onSwitchUnUnitGunModeClick();
                } else {
                    Boolean value = mActivityVm.liveDataUnitEnabled.getValue();
                    boolean newValue = !BooleanUtil.isTrue(value);
                    mActivityVm.liveDataUnitEnabled.postValue(newValue);
                }
            }
        });

        vh.vCtrlFullScreen.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                changeToLandDisplay();
            }
        });

        vh.vTimeLine.setOnTimeLineEvent(new ViewPlayBackTimeLine.TimeLineListener() {
            @Override
            public void onOpeDown() {
                if (mTimeLineMoveState == STATE_TIMELINE_MOVABLE) {
                    mTimeLineMoveState = STATE_TIMELINE_DOWN;
                }
            }

            @Override
            public void onOpeCancel() {
                if (mTimeLineMoveState == STATE_TIMELINE_DOWN) {
                    mTimeLineMoveState = STATE_TIMELINE_MOVABLE;
                    Logger.info("[PresenterTfPlaybackVer]onOpeDown() TimeLineMoveState=STATE_TIMELINE_MOVEABLE");
                }
            }

            @Override
            public void onTimeChangeInDay(long time) {
                changePlayTime(time);
            }

            @Override
            public void onTimeChangeOutDay(long time) {
                changePlayTime(time);
            }

            @Override
            public void onTimeMove(long time) {
                // Dragging only moves the displayed time. A seek happens only when the timeline
                // reports the final time through onTimeChangeInDay or onTimeChangeOutDay.
                vm.mLiveDataLineTime.postValue(time);
            }
        });

        vh.vPreDay.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                long currTime = mActivityVm.getTime();
                // One day is 24 * 3600 * 1000 = 86,400,000 ms, which fits in an int before it
                // widens to long. changePlayTime then relocates to the nearest record.
                long newTimeMills = currTime - 24 * 3600 * 1000;
                Logger.info("[PresenterTfPlaybackVer]onThrottleClick vPreDay.");
                changePlayTime(newTimeMills);

            }
        });

        vh.vNextDay.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                long currTime = mActivityVm.getTime();
                long newTimeMills = currTime + 24 * 3600 * 1000;
                String newTime = DateUtils.formatDateTimeMillis(newTimeMills);
                Logger.info("[PresenterTfPlaybackVer]onThrottleClick vNextDay, newTimeStr=[" + newTime + "].");
                long sysLocalTime = System.currentTimeMillis();
                // A later day is refused. A target still within today is clamped to now. For
                // example, at 10:00 a selected 11:00 yesterday gives 11:00 today, which is then
                // clamped to 10:00.
                if (newTimeMills > sysLocalTime) {
                    if (!DateUtils.isSameDayMillis(newTimeMills, sysLocalTime)) {
                        Logger.info("[PresenterTfPlaybackVer]onThrottleClick() vNextDay: change to [" + newTime + "] cancel.");
                        return;
                    }
                    Logger.info("[PresenterTfPlaybackVer]onThrottleClick() vNextDay, change to currTime.");
                    newTimeMills = sysLocalTime;
                }
                changePlayTime(newTimeMills);
            }
        });

        vh.vCurrentDate.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterTfPlaybackVer]onThrottleClick vCurrentDate.");

                Calendar calendarStart = Calendar.getInstance();
                calendarStart.setTimeInMillis(mActivityVm.getTime());
                DatePickDialog dialog = DatePickDialog.newInstance(calendarStart, false)
                        .setListener(new DatePickDialog.DateChangeListener() {
                            @Override
                            public void onDateChange(int reserve, Calendar calendar) {
                                long changeTime = calendar.getTimeInMillis();
                                Logger.info("[PresenterTfPlaybackVer]onThrottleClick vCurrentDate. change to [" + DateUtils.formatDateTimeMillis(changeTime) + "]");
                                changePlayTime(changeTime);
                            }

                            @Override
                            public void onMonthChange(Calendar calendar) {
                                final int year = calendar.get(Calendar.YEAR);
                                // Calendar.MONTH is zero-based, so 1 is added to request a 1 to 12
                                // month. The result comes back through liveDataRecordCalender,
                                // which refreshes the marks on this dialog.
                                final int month = calendar.get(Calendar.MONTH) + 1;
                                ThreadExeUtil.execGlobal("GetRecordInfo", new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivityVm.requestGetTfRecordCalender(mActivityVm.getDeviceId(), year, month);
                                    }
                                });
                            }
                        });
                // The reference is stored before show so month results that arrive while the
                // dialog opens can find it.
                mDatePickDialogRef = new WeakReference<>(dialog);
                dialog.show(mFragmentActivity.getSupportFragmentManager(), "calendar");
            }
        });

        vh.vShowTime.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                String showTime = (String) vh.vShowTime.getText();
                // The hour, minute and second are parsed from the clock text, so the picker opens
                // at the displayed position rather than the selected day's start time.
                int[] hms = mActivityVm.parseTime(showTime);
                DialogTimerPickerWithSecond
                        .newInstanceBottom()
                        .setTime(hms[0], hms[1], hms[2])
                        .setOnResult(new HourSegSelectCallback() {
                            @Override
                            public void onResult(int[] hms) {
                                Logger.info("[PresenterTfPlaybackVer]DialogTimerPickerWithSecond onResult(): [" + Arrays.toString(hms) + "]");
                                // The picked time is placed on the selected day. It then goes
                                // through getDayLastIndexTime before seeking, so the target is
                                // adjusted to that day's index.
                                Calendar calendar = DateUtils.calendarOfDay(mActivityVm.getTime());
                                calendar.set(Calendar.HOUR_OF_DAY, hms[0]);
                                calendar.set(Calendar.MINUTE, hms[1]);
                                calendar.set(Calendar.SECOND, hms[2]);

                                long timeMills = calendar.getTimeInMillis();
                                long indexTime = mActivityVm.getDayLastIndexTime(timeMills);

                                changePlayTime(indexTime);
                            }
                        })
                        .show(mFragmentActivity.getSupportFragmentManager(), "dialog_timer_picker_with_second_bottom");
            }
        });

        AppCompatImageView _iv = mFragmentActivity.getWindow().getDecorView().findViewById(R.id.iv_stream_security);
        if (_iv != null) {
            _iv.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.stream_security_tip);
                }
            });
        }

        vh.ivSetting.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The device id is set in the settings repository before launch, since the card
                // settings screen is opened for that device.
                DataRepoDeviceSetting.getInstance().setDeviceId(mActivityVm.getDeviceId());
                ActivityDevTfCard.startAct(mFragmentActivity, mActivityVm.getDeviceId());
            }
        });

        vh.ivCloseAd.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                vh.clAd.setVisibility(View.GONE);
                BizSpConfig.setTfPlaybackAdTime(mFragmentActivity, mActivityVm.getUserId(), System.currentTimeMillis());
            }
        });

        vh.clAd.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterTfPlaybackVer]onThrottleClick() clAd.");
                toBuyCloud();
            }
        });

        mViewPlay.addViewListener(EVENT_ZOOM_VALUE, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventId, Object obj) {
                Logger.info("PresenterTfPlaybackVer eventId : " + eventId + " msg : " + obj);
                if (obj == null) return;
                float zoom = (float) obj;
                // Zoom below 1.1 hides the badge, so 1.05 hides it and 1.5 shows formatted text.
                // Values that are not floats would fail the cast.
                if (zoom < 1.1f) {
                    if (vh.clZoomTimes.getVisibility() == View.VISIBLE) {
                        vh.clZoomTimes.setVisibility(View.INVISIBLE);
                    }
                } else {
                    vh.clZoomTimes.setVisibility(View.VISIBLE);
                    vh.vZoomTimes.setText(DeviceFuncHelper.formatZoom(zoom));
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                super.onResume();

                // The check runs on the play work thread first, so it is queued behind pending
                // play operations. UI work is then returned to the main thread only if the
                // activity is still alive.
                PlayManager.getInstance().runOnWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mFragmentActivity.isDestroyed() || mFragmentActivity.isFinishing()) {
                            return;
                        }

                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PwDevice dev = mActivityVm.getDevice();
                                int deviceId = dev.getDeviceId();

                                mViewPlay.bindDevice(dev);

                                boolean isPlay = mActivityVm.isPlayStarted();
                                Logger.info("[PresenterTfPlaybackVer]onAfterInit() playStarted=" + isPlay);
                                if (isPlay) {
                                    mActivityVm.updateStreamState(mActivityVm.getDeviceId());
                                }

                                int streamState = PlayManager.getInstance().getSession(deviceId).getCurrent();
                                Logger.info("[PresenterTfPlaybackVer]onResume, streamState=[" + streamState + "].");

                                // Playback restarts at the selected time if no seek has ever
                                // started or the session reports state 10 or 11. Otherwise resume
                                // keeps the existing stream.
                                if (!mActivityVm.isFirstPlayStarted() || streamState == 10 || streamState == 11) {
                                    changePlayTime(mActivityVm.getTime());
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onDestroy() {
                // Delayed show and hide messages are dropped so none reach the views after
                // destruction.
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }


                closeTfCardAbnormalDialog();

                super.onDestroy();
            }
        });


        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mActivityVm.getTime());
        // The timeline's day window is set first, so the alarm-time notice and index posted next
        // are drawn against the right day.
        vh.vTimeLine.setDayWindow(calendar);

        // This triggers the liveDataAlarmTimeUpdated observer, which sees a matching time and
        // places the cursor.
        mActivityVm.sendAlarmTimeUpdated(mActivityVm.getTime());
        ThreadExeUtil.execGlobal("UpdateUI", new Runnable() {
            @Override
            public void run() {
                PwModAlarmIndex modAlarmIndex = mActivityVm.findTfIndex(mActivityVm.getDeviceId(), mActivityVm.getTime());
                Logger.info("[PresenterTfPlaybackVer]onAfterInit UpdateUI index=[" + modAlarmIndex + "].");
                mActivityVm.postTfIndex(modAlarmIndex);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        String name = mActivityVm.getDeviceName();
        updateDeviceName(name);

        PwDevice dev = mActivityVm.getDevice();
        if (dev == null) {
            Logger.info("[PresenterTfPlaybackVer]onInitView() called, dev is null.");
            return;
        }
        // Computed before the view is chosen, because the unit ElroTro branch below and the height
        // logic both depend on it.
        isSmallScreenPhone = !dev.isSupportUnitElroTro() && !PlayUiHelper.isMaxHeightLimited(mFragmentActivity);
        if (dev.isLowPower()) {
            // The timer is created once and reused. It polls the power state immediately and then
            // every 1000 * 60 * 2 = 120,000 ms until quitPageSafely cancels it through the view
            // model.
            if (mActivityVm.lowpowerDeviceBatteryTimer == null)
                mActivityVm.lowpowerDeviceBatteryTimer = new Timer("lowpowerDeviceBatteryTimer");
            mActivityVm.lowpowerDeviceBatteryTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    mActivityVm.requestDevicePowerStateAsync();
                }
            }, 0, 1000 * 60 * 2);
        }

        if (!dev.isLowPower()) {
            vh.vBatteryBar.setVisibility(View.GONE);
            vh.vBatteryPercent.setVisibility(View.GONE);
        } else {
            vh.vBatteryBar.setVisibility(View.VISIBLE);
            vh.vBatteryPercent.setVisibility(View.VISIBLE);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Branch order matters because a device can match several predicates. Unit gun wins over
        // unit ElroTro, then common or scale ElroTro, then vertical, with the normal view as the
        // fallback.
        if (dev.isUnitGun()) {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) vh.vPlayArea.getLayoutParams();
            p.setMargins(0, 0, 0, 0);
            vh.vPlayArea.requestLayout();

            mViewPlay = new TfPlayUnitGunView(mFragmentActivity);
        } else if (dev.isSupportUnitElroTro()) {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) vh.vPlayArea.getLayoutParams();
            p.setMargins(0, 0, 0, 0);
            vh.vPlayArea.requestLayout();

            if (DevicePlayBiz.isDisplayUnitUi2(mFragmentActivity, dev)) {
                mViewPlay = new TfPlayAbnormalElroTroView(mFragmentActivity);
                Logger.info("[PresenterTfPlaybackVer]onInitView() ViewTfPlayUnitElroTro");
            } else {
                mViewPlay = new TfPlayElroTroView(mFragmentActivity);
                Logger.info("[PresenterTfPlaybackVer]onInitView() ViewTfPlayUnUnitElroTro");
            }
            int mode = BizSpConfig.getPreviewScreenMode(mActivityVm.getUserId());
            // A stored wide-angle mode 3 becomes 2 here. The expansion check below reads the raw
            // stored mode instead.
            previewScreenMode = Math.min(mode, PREVIEW_SCREEN_MODE_FULL);

            if (mode == PREVIEW_SCREEN_MODE_FULL && !isSmallScreenPhone) {
                vh.ivExpansion.setVisibility(View.VISIBLE);
            }

            vh.vFold.setVisibility(previewScreenMode == PREVIEW_SCREEN_MODE_FULL && isSmallScreenPhone ? View.VISIBLE : View.GONE);

            if (!isSmallScreenPhone) {
                showExtraBackgroundView();
            }

        } else if (dev.isCommonOrScaleElroTro()) {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) vh.vPlayArea.getLayoutParams();
            p.setMargins(0, 0, 0, 0);
            vh.vPlayArea.requestLayout();

            mViewPlay = new ViewTfPlayElroTro(mFragmentActivity);
        } else if (dev.isVer()) {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) vh.vPlayArea.getLayoutParams();
            p.setMargins(0, 0, 0, 0);
            p.height = FrameLayout.LayoutParams.MATCH_PARENT;
            vh.vPlayArea.requestLayout();

            mViewPlay = new ClickAreaView(mFragmentActivity);

            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;

            int screenHeight = ScreenUtils.getScreenHeight();

            // The tap area starts 70dp from the top and ends 283dp above the screen bottom. At
            // density 3 on a 2340 px screen, that is from 210 px to 2340 - 849 = 1491 px.
            int top = DensityUtil.dipToPx(mFragmentActivity, 70);
            int bottom = screenHeight - DensityUtil.dipToPx(mFragmentActivity, 283);

            int realScreenWidth = ScreenUtils.getRealScreenWidth();
            Rect rect = new Rect(0, top, realScreenWidth, bottom);
            ((ClickAreaView) mViewPlay).setClickArea(rect);
        } else {
            mViewPlay = new ViewTfPlayNormal(mFragmentActivity);
        }

        Logger.info("PresenterTfPlaybackVer[setupPlayArea]onInitView - mViewPlay: " + mViewPlay);

        vh.vPlayArea.addView(mViewPlay, layoutParams);

        mViewPlay.setSupportTfFullState(mActivityVm.isSupportTfFullState);
        // bind device
        mViewPlay.bindDevice(dev);

        // Unit ElroTro devices start with the unit flag on and unit-gun devices start with it off.
        // The observer only applies it to the unit-gun view.
        if (dev.isUnitGun() || dev.isSupportUnitElroTro()) {
            vh.vCtrlUnit.setVisibility(View.VISIBLE);
            if (dev.isSupportUnitElroTro()) {
                mActivityVm.liveDataUnitEnabled.postValue(true);
            } else {
                mActivityVm.liveDataUnitEnabled.postValue(false);
            }
        } else {
            vh.vCtrlUnit.setVisibility(View.GONE);
        }

        vh.ivSetting.setVisibility(dev.isShared() ? View.INVISIBLE : View.VISIBLE);

        setUnitGunModeResource(previewScreenMode);
        setExtraLayout();
    }

    private void changeToLandDisplay() {
        ScreenOrientationHelper.changeOrientationManual(mFragmentActivity, true);
    }

    private void quitPageSafely(long timeMills) {
        // The blocking tip covers the slow stop and release calls. These run on a background
        // thread so the main thread stays responsive.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("ExitCloudPlayPage", new Runnable() {
            @Override
            public void run() {

                // An active recording is stopped and saved before the stream stops, so its data is
                // written first.
                checkStopRecord();
                VmTfPlayback vmTfPlayback = mActivityVm;
                if (vmTfPlayback != null) {
                    vmTfPlayback.cancelLowPowerDeviceTimer();
                    mActivityVm.setActivityFinish(true);
                    vmTfPlayback.stopPlay();
                    vmTfPlayback.releaseStreamHandler();
                }
                DialogTimedTip.getInstance().postClose();
                mFragmentActivity.finish();

                long currTime = System.currentTimeMillis();
                // Logs the total exit time measured from the caller's timestamp, such as the
                // back-press time.
                Logger.info("[PresenterTfPlaybackVer]quitPageSafely() spend:" + (currTime - timeMills) + "ms");
            }
        });
    }

    private void sendShowMessage() {
        // Pending hide and toggle messages are removed before re-posting, so only one hide is
        // queued. Controls appear at once and hide again 3000 ms later.
        clearHideMessage();
        if (mHandler == null) {
            Logger.info("[PresenterTfPlaybackVer]sendShowMessage() handler is null.");
            return;
        }
        mHandler.sendEmptyMessage(MSG_SHOW_FUN_LAYOUT);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_FUN_LAYOUT, 3000);
    }

    private void clearHideMessage() {
        if (mHandler == null) {
            Logger.info("[PresenterTfPlaybackVer]clearHideMessage() handler is null.");
            return;
        }
        mHandler.removeMessages(MSG_HIDE_FUN_LAYOUT);
        mHandler.removeMessages(EVENT_SWITCH_ALL_CONTROLLER);
    }


    /**
     * Written by changePlayTime on a background thread and read on the main thread, hence
     * volatile. MOVABLE lets stream time drive the cursor. DOWN means the user is touching the
     * timeline, and WAIT means a seek is resolving.
     */
    volatile int mTimeLineMoveState = STATE_TIMELINE_MOVABLE;

    private static final int STATE_TIMELINE_MOVABLE = 0;
    private static final int STATE_TIMELINE_DOWN = 1;
    private static final int STATE_TIMELINE_WAIT = 2;


    private void changePlayTime(final long time) {
        // Marked as started before the background work, so onResume does not queue a second
        // initial seek.
        mActivityVm.setFirstPlayStarted(true);

        final String timeStr = DateUtils.formatDateTimeMillis(time);
        Logger.info("[PresenterTfPlaybackVer]changePlayTime() start. time = [" + timeStr + "]");
        // Blocks stream-time cursor updates until the new position is known. The state is reset to
        // MOVABLE after the first seek completes.
        mTimeLineMoveState = STATE_TIMELINE_WAIT;
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("changePlayTime", new Runnable() {

            @Override
            public void run() {
                int deviceId = mActivityVm.getDeviceId();
                PwModAlarmIndex modAlarmIndex = PwSdkManager.getInstance().getIpcTfAlarmIndexFromCache(deviceId, time);
                // Cached indexes are tried first for speed. A 0 result means no match, and only
                // then is the device asked for the current or next index.
                long relocateTimeMills = mActivityVm.relocateTime(modAlarmIndex, time);
                boolean requestTargetIndex = false;
                if (relocateTimeMills == 0) {
                    requestTargetIndex = true;
                    modAlarmIndex = mActivityVm.requestCurrOrNextTfIndex(deviceId, time);
                    relocateTimeMills = mActivityVm.relocateTime(modAlarmIndex, time);
                }
                // The toast warns that the found record falls on another day than the one
                // requested.
                if (!DateUtils.isSameDayMillis(relocateTimeMills, time)) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.toast_no_record_that_day);
                }

                String indexTimeStr = DateUtils.formatDateTimeMillis(relocateTimeMills);
                boolean recordExisted = true;
                long finalTimeMills = time;
                // If no record is found, the requested time is kept for display and marked as
                // missing. Otherwise the display moves to the record's time. waitRelocateStream is
                // set only when a real seek is pending.
                if (relocateTimeMills == 0) {
                    recordExisted = false;
                } else {
                    finalTimeMills = relocateTimeMills;
                }
                mActivityVm.initData(mActivityVm.getDevice(), finalTimeMills);
                mActivityVm.sendAlarmTimeUpdated(finalTimeMills);
                mActivityVm.postTfIndex(modAlarmIndex);
                mActivityVm.playbackSeek(relocateTimeMills);
                mActivityVm.setRecordExisted(recordExisted);
                mActivityVm.setWaitRelocateStream(recordExisted);
                mActivityVm.liveDataRecordExisted.postValue(recordExisted);
                mTimeLineMoveState = STATE_TIMELINE_MOVABLE;
                DialogTimedTip.getInstance().postClose();

                // After a cache hit the device is still queried, and the seek is redone with the
                // fresher index. The page responds immediately from cache and then corrects
                // itself.
                if (!requestTargetIndex) {
                    // 缓存命中后再向设备请求一次索引并重新定位
                    modAlarmIndex = mActivityVm.requestCurrOrNextTfIndex(deviceId, time);
                    relocateTimeMills = mActivityVm.relocateTime(modAlarmIndex, time);
                    if (relocateTimeMills != 0) {
                        finalTimeMills = relocateTimeMills;
                    }
                    mActivityVm.initData(mActivityVm.getDevice(), finalTimeMills);
                    mActivityVm.sendAlarmTimeUpdated(finalTimeMills);
                    mActivityVm.postTfIndex(modAlarmIndex);
                    mActivityVm.playbackSeek(relocateTimeMills);
                }
                Logger.info("[PresenterTfPlaybackVer]changePlayTime() end. time=[" + timeStr + "], indexTime=[" + indexTimeStr + "].");
            }
        });
    }

    protected void setCtrlViewVisibility(boolean visible) {
        PwDevice dev = mActivityVm.getDevice();
        boolean ver = mActivityVm.isVerDevice(dev);
        // INVISIBLE rather than GONE keeps the player layout from reflowing when controls toggle.
        // The unit button stays GONE for devices without a unit mode.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        Logger.info("[PresenterTfPlaybackVer]setCtrlViewVisibilityver=" + ver + ",visible=" + visibility);
        vh.vStateLayout.setVisibility(visibility);

        if (dev.isUnitGun() || dev.isSupportUnitElroTro()) {
            vh.vCtrlUnit.setVisibility(visibility);
        } else {
            vh.vCtrlUnit.setVisibility(View.GONE);
        }

        vh.vCtrlLayout.setVisibility(visibility);

        // Only vertical devices hide the bottom extra layout with the controls. For all others it
        // stays visible.
        if (ver) {
            vh.clExtraLayout.setVisibility(visibility);
        } else {
            vh.clExtraLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateTimeLineDayAndTime(long timeMills) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMills);

        Calendar showDay = vh.vTimeLine.getShowDay();
        // Changing day clears the old markers before switching, so the previous day's index is not
        // drawn on the new day.
        if (!DateUtils.isSameDay(showDay, calendar)) {
            vh.vTimeLine.clearIndexData();
            vh.vTimeLine.setShowDay(calendar);
        }
        vh.vTimeLine.setCurrentTime(timeMills);
    }


    private void updateDeviceName(String deviceName) {
        vh.vDeviceName.setText(deviceName);
    }

    /**
     * 检查和申请存储权限，仅当拿到存储权限后才能进行录像和截图操作
     */
    public void checkAndRequestStoragePermission(final ICallback<Boolean> callback) {
        Logger.info("[PresenterTfPlaybackVer]checkAndRequestStoragePermission() called with: callback = [" + callback + "]");
        // With a null callback nothing is checked or requested.
        if (callback == null) return;
        if (DeviceNetUtils.isStorageGranted()) {
            callback.onCallback(true, 0, null, null);
        } else {
            PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissionsGranted) {
                    callback.onCallback(true, 0, null, null);
                }

                @Override
                public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDeniedTemporary) {
                    String hintTagAll = mFragmentActivity.getString(R.string.storage_permission_denied_tip);
                    // On denial a dialog offers to open this app's system settings. The callback
                    // reports false right away, without waiting for the user's choice.
                    ConfirmCancelDialog.getInstance()
                            .setContentText(hintTagAll)
                            .isShowPrompt(false)
                            .isContextCenter(true)
                            .setOnConfirmEvent(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Logger.info("[PresenterTfPlaybackVer]checkPermissionIdle() onDenied=>Dialog confirm.");
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", mFragmentActivity.getPackageName(), null));
                                    mFragmentActivity.startActivity(intent);
                                }
                            })
                            .setOnCancelEvent(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Logger.info("[PresenterTfPlaybackVer]checkPermissionIdle() onDenied=>Dialog cancel, activity finish.");
                                }
                            })
                            .postShow(mFragmentActivity);
                    callback.onCallback(false, -1, "user deny", null);
                }
            }, "STORAGE");
        }
    }


    private void captureImage() {
        ThreadExeUtil.execGlobal("CaptureImage", new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. A true result shows toast_saved and false shows
                // toast_capture_failed.
                boolean sVoiceNotEnabled = mActivityVm.captureImage();
                int resId = sVoiceNotEnabled ? R.string.toast_saved : R.string.toast_capture_failed;
                ToastUtils.showToastByResId(mFragmentActivity, resId);
            }
        });
    }

    /**
     * Only a running recording (state 2) is stopped and saved, then marked 1. A null or other
     * state does nothing. It is called from background threads before a speed change and on exit.
     */
    protected void checkStopRecord() {
        Integer recordState = mActivityVm.getRecordState();
        if (recordState == null) {
            return;
        }
        if (recordState == 2) {
            DevicePlayBiz.stopRecordAndSave2(vm.getApplication(), mActivityVm.getDeviceId());
            mActivityVm.updateRecordState(1);
        }
    }

    protected void record(int deviceId) {
        // Whether recording is active comes from the record repository rather than the view model
        // state. Stopping maps a return of 1 to "not saved" and 0 to "saved", and marks state 1
        // either way.
        if (!RepoManager.getRecordRepo().isRecording(deviceId)) {
            boolean startRecord = DevicePlayBiz.startRecordWithType(vm.getApplication(), deviceId, mActivityVm.getRecordFps());
            if (startRecord) {
                mActivityVm.updateRecordState(2);
            }
        } else {
            int ret = DevicePlayBiz.stopRecordAndSave2(vm.getApplication(), deviceId);
            if (ret == 1) {
                ToastUtils.showToastByResId(mFragmentActivity, R.string.toast_record_not_saved);
            } else if (ret == 0) {
                ToastUtils.showToastByResId(mFragmentActivity, R.string.toast_saved);
            }
            mActivityVm.updateRecordState(1);
        }
    }

    private void setUnitGunModeResource(int mode) {
        switch (mode) {
            // Each preview mode maps to its icon. Values outside 0 to 3 leave the current icon
            // unchanged.
            case 2:
                vh.vCtrlUnit.setImageResource(R.mipmap.ic_ctrl_unit_full);
                break;
            case 1:
                vh.vCtrlUnit.setImageResource(R.drawable.ic_ctrl_unit_off);
                break;
            case 3:
                vh.vCtrlUnit.setImageResource(R.drawable.ic_ctrl_unit_wide);
                break;
            case 0:
                vh.vCtrlUnit.setImageResource(R.drawable.ic_ctrl_unit_on);
                break;
        }
    }


    /**
     * At most one abnormal-card dialog is tracked. closeTfCardAbnormalDialog dismisses it and
     * clears the field, so a later state change can open a fresh one.
     */
    private CommonAlertDialog tfCardAbnormalDialog;

    void closeTfCardAbnormalDialog() {
        if (tfCardAbnormalDialog == null) return;
        tfCardAbnormalDialog.dismiss();
        tfCardAbnormalDialog = null;
    }

    private void onSwitchUnUnitGunModeClick() {
        // The list order defines the selected index, so position 2 equals
        // PREVIEW_SCREEN_MODE_FULL. Wide angle is added only for devices that support it.
        List<String> items = new ArrayList<>();
        items.add(ResourceHelper.getString(mFragmentActivity, R.string.preview_mode_single));
        items.add(ResourceHelper.getString(mFragmentActivity, R.string.preview_mode_multi));
        items.add(ResourceHelper.getString(mFragmentActivity, R.string.preview_mode_full));
        PwDevice device = mActivityVm.getDevice();
        if (device != null && device.isWideAngle()) {
            items.add(ResourceHelper.getString(mFragmentActivity, R.string.preview_mode_wide_angle));
        }

        MultiItemDialog.newInstance()
                .setSidePaddingDp(10)
                .setBottomPaddingDp(16)
                .setItems(items)
                .setSelectedIndex(previewScreenMode)
                .setResultListener(new IntResultListener() {
                    @Override
                    public void onResult(int selected) {
                        afterSwitchPreviewMode(selected);
                    }
                })
                .postShow(mFragmentActivity);
    }

    private void onSwitchUnitModeClick() {
        // Toggles between 0 and 1. Any other current mode goes to 0.
        int change = previewScreenMode == 0 ? 1 : 0;
        afterSwitchPreviewMode(change);
    }

    private void afterSwitchPreviewMode(int selected) {
        mViewPlay.onTfStateValue(selected);
        BizSpConfig.setPreviewScreenMode(AppClient.getInstance().getUserId(), selected);

        // The check uses the mode before the switch: leaving any non-full mode collapses the sheet
        // first, so the new layout starts from the collapsed state.
        if (mActivityVm.getDevice() != null && mActivityVm.getDevice().isSupportUnitElroTro() && previewScreenMode != PREVIEW_SCREEN_MODE_FULL) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        previewScreenMode = selected;
        BizSpConfig.setPreviewScreenMode(mActivityVm.getUserId(), selected);

        if (mActivityVm.getDevice().isSupportUnitElroTro()) {
            // The expansion arrow and the fold button are mutually exclusive in full mode, chosen
            // by isSmallScreenPhone. Both are hidden in other modes.
            vh.ivExpansion.setVisibility(previewScreenMode == PREVIEW_SCREEN_MODE_FULL && !isSmallScreenPhone ? View.VISIBLE : View.GONE);
            vh.vFold.setVisibility(previewScreenMode == PREVIEW_SCREEN_MODE_FULL && isSmallScreenPhone ? View.VISIBLE : View.GONE);
            if (previewScreenMode == PREVIEW_SCREEN_MODE_FULL && !isSmallScreenPhone) {
                vh.vFunction.setBackgroundResource(R.drawable.bg_function_full_screen);
            } else {
                vh.vFunction.setBackgroundColor(Color.WHITE);
            }

            setExtraLayoutHeight();
        }

        setUnitGunModeResource(selected);
        // Heights and peek must be recomputed after previewScreenMode changes, because
        // setExtraLayoutHeight reads the field.
        setExtraLayoutHeight();
    }


    /**
     * Equals the index of the full-screen item in the preview-mode list.
     */
    private static final int PREVIEW_SCREEN_MODE_FULL = 2;


    /*-----------------------------------------自定义Handler---------------------------------------*/
    private Handler mHandler;

    /**
     * Message ids for mHandler are kept distinct from the view event ids, but
     * EVENT_SWITCH_ALL_CONTROLLER is used both as a view event and as a handler message.
     */
    private static final int MSG_SHOW_FUN_LAYOUT = 17;

    private static final int MSG_HIDE_FUN_LAYOUT = 18;


    private static final int EVENT_ZOOM_VALUE = 14;

    private static final int EVENT_SUBSCRIBE_CLICK = 15;

    //切换所有控制器
    private static final int EVENT_SWITCH_ALL_CONTROLLER = 19;


    boolean isExpansion() {
        return mBottomSheetBehavior != null && mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    private void setExtraLayout() {
        setExtraLayoutHeight();
        PwDevice dev = mActivityVm.getDevice();
        boolean ver = mActivityVm.isVerDevice(dev);
        setExtraLayoutTheme(ver);
    }

    private void showExtraBackgroundView() {
        vh.vExtraBackground.setVisibility(View.VISIBLE);
        int sw = ScreenUtils.getScreenWidth();
        int realSh = ScreenUtils.getRealScreenHeight();
        int sh = ScreenUtils.getScreenHeight();
        // gapHeight is the height of a 16:9 picture at full width. For example, 1080 px wide gives
        // (int) 607.5 = 607.
        int gapHeight = (int) (sw * 9 / 16d);

        float offsetY = ScreenMetrics.getStatusBarHeight(mFragmentActivity);
        // When the real and usable heights differ, the status bar is treated as already excluded,
        // so no offset is subtracted.
        if (realSh != sh) {
            offsetY = 0;
        }

        DisplayUtil.hideSystemBars(mFragmentActivity);

        FrameLayout.LayoutParams ep = (FrameLayout.LayoutParams) vh.vExtraBackground.getLayoutParams();
        // The background fills what is left under three stacked pictures. For example, sh 2340
        // with no offset gives 2340 - 3 * 607 = 519 px.
        ep.height = (int) (sh - offsetY - gapHeight * 3);
        vh.vExtraBackground.setLayoutParams(ep);
    }

    private void setExtraLayoutHeight() {
        int sw = ScreenUtils.getScreenWidth();
        int realSh = ScreenUtils.getRealScreenHeight();
        int sh = ScreenUtils.getScreenHeight();
        int gapHeight = (int) (sw * 9 / 16d);
        final PwDevice dev = mActivityVm.getDevice();
        int bottomOffset = DisplayUtil.dpToPx(mFragmentActivity, 48);

        int state = (int) ScreenMetrics.getStatusBarHeight(mFragmentActivity);
        if (realSh != sh) {
            state = 0;
        }

        int extra;
        boolean ver = mActivityVm.isVerDevice(dev);

        if (ver) {
            extra = DisplayUtil.dpToPx(mFragmentActivity, 236);
            extra += bottomOffset;
        } else {
            // The && binds tighter than ||. Split-picture ElroTro and unit-gun devices use the
            // multi-picture sizing, and other non-vertical devices leave room for one picture plus
            // 145dp.
            if (dev.isSupportElroTro() && !dev.isSupportMonoElroTro()
                    || dev.isUnitGun()
            ) {
                if (previewScreenMode == PREVIEW_SCREEN_MODE_FULL) {
                    if (isSmallScreenPhone) {
                        int innerHeight = sh - state;
                        // On small screens the height is split into thirds and the extra layout
                        // takes the remainder. At density 3, sh 2340 and state 0 give (2340 - 12)
                        // / 3 = 776 and 2340 - 1552 = 788, plus 144 for 48dp, which is 932.
                        extra = (innerHeight - DisplayUtil.dpToPx(mFragmentActivity, 4)) / 3;
                        extra = innerHeight - 2 * extra;

                        extra += bottomOffset;
                    } else {
                        // Otherwise two pictures are stacked above, with a 70dp gap. For example,
                        // 2340 - 0 - 1214 - 210 + 144 = 1060 at density 3.
                        extra = sh - state - 2 * gapHeight;
                        extra -= DisplayUtil.dpToPx(mFragmentActivity, 70);
                        extra += bottomOffset;
                    }
                } else {
                    extra = sh - state - 2 * gapHeight;
                    extra += bottomOffset;
                }

            } else {
                extra = sh - state - DensityUtil.dipToPx(mFragmentActivity, 145) - gapHeight;
            }
        }
        Logger.info("[PresenterTfPlaybackVer]setExtraLayoutHeight() screenHeight=" + sh + ",state=" + state + ", extra=" + extra);


        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) vh.clExtraLayout.getLayoutParams();
        p.width = FrameLayout.LayoutParams.MATCH_PARENT;
        p.height = extra;
        p.gravity = Gravity.BOTTOM;
        vh.clExtraLayout.setLayoutParams(p);

        if (mBottomSheetBehavior == null) {
            mBottomSheetBehavior = BottomSheetBehavior.from(vh.vExtraLayout);
        }

        if (previewScreenMode == PREVIEW_SCREEN_MODE_FULL) {
            if (isSmallScreenPhone) {
                mBottomSheetBehavior.setDraggable(false);
            } else {
                mBottomSheetBehavior.setDraggable(true);
                // In full mode on larger screens the peek keeps the sheet collapsed below the
                // third picture. For example, 144 + 2340 - 15 - 1821 = 648 px. One device brand
                // with differing heights also subtracts the status bar height.
                bottomOffset += sh - state - DisplayUtil.dpToPx(mFragmentActivity, 5) - 3 * gapHeight;
                if ("HONOR".equals(Build.BRAND) && realSh != sh) {
                    bottomOffset -= ((int) ScreenMetrics.getStatusBarHeight(mFragmentActivity));
                }
            }
        } else {
            mBottomSheetBehavior.setDraggable(false);
            // Outside full mode the peek equals the layout height, so the whole sheet shows and
            // dragging is disabled.
            bottomOffset = p.height;
        }

        mBottomSheetBehavior.setPeekHeight(bottomOffset);
    }

    private void setExtraLayoutTheme(boolean ver) {
        if (ver) {
            // Vertical devices get a dark function area with white text. Others use a light theme,
            // with the full-screen background only in full mode on larger screens.
            vh.vFunction.setBackgroundResource(R.color.function_bg_dark);
            vh.vShowTime.setTextColor(Color.WHITE);
            vh.vShowTime.setBackgroundResource(R.drawable.bg_show_time_dark);
            vh.vCurrentDate.setTextColor(Color.WHITE);
        } else {
            if (previewScreenMode == PREVIEW_SCREEN_MODE_FULL && !isSmallScreenPhone) {
                vh.vFunction.setBackgroundResource(R.drawable.bg_function_full_screen);
            } else {
                vh.vFunction.setBackgroundColor(Color.WHITE);
            }
            vh.vShowTime.setTextColor(Color.BLACK);
            vh.vShowTime.setBackgroundResource(R.drawable.bg_show_time_light);
            vh.vCurrentDate.setTextColor(androidx.core.content.ContextCompat.getColor(mFragmentActivity, R.color.current_date_text));
        }
    }


    /**
     * 设置播放功能是否可用
     *
     * @param enable 可用
     */
    private void setPlayFunction(boolean enable) {
        if (enable) {
            // Clearing the tint restores the icons' own colors. Gray tint plus non-clickable marks
            // them unavailable while a stream loads.
            androidx.core.widget.ImageViewCompat.setImageTintList(vh.vCtrlMute, null);
            androidx.core.widget.ImageViewCompat.setImageTintList(vh.vCtrlCapture, null);
            androidx.core.widget.ImageViewCompat.setImageTintList(vh.vCtrlRecord, null);
            androidx.core.widget.ImageViewCompat.setImageTintList(vh.vCtrlUnit, null);

            androidx.core.widget.ImageViewCompat.setImageTintList(vh.vCtrlFullScreen, null);
        } else {
            ColorStateList list = ColorStateList.valueOf(Color.GRAY);
            androidx.core.widget.ImageViewCompat.setImageTintList(vh.vCtrlMute, list);

            androidx.core.widget.ImageViewCompat.setImageTintList(vh.vCtrlCapture, list);
            androidx.core.widget.ImageViewCompat.setImageTintList(vh.vCtrlRecord, list);
            androidx.core.widget.ImageViewCompat.setImageTintList(vh.vCtrlUnit, list);
            androidx.core.widget.ImageViewCompat.setImageTintList(vh.vCtrlFullScreen, list);
        }

        vh.vCtrlMute.setClickable(enable);
        vh.vCtrlCapture.setClickable(enable);
        vh.vCtrlRecord.setClickable(enable);
        vh.vCtrlUnit.setClickable(enable);
        vh.vCtrlFullScreen.setClickable(enable);
        vh.vFuncPlaySpeed.setEnable(enable);
    }

    private void toBuyCloud() {
        // The purchase flow opens for the current device.
        BizCloudOrder.toBuyCloud(mFragmentActivity, 0, mActivityVm.getDeviceId());
    }
}
