/*
 * Drives the landscape screen for playing back recordings from a device's TF card. It builds a
 * player view that fits the device type, wires up the controls and time line, and keeps them in
 * step with a view model scoped to the activity. State flows through LiveData: the activity model
 * publishes stream time, indexes, record state, power state and play events, and the observers
 * registered in initDataEvent copy them into the view holder and the play view. User actions
 * either post values back into the model or call changePlayTime, which relocates the requested
 * time on a worker thread and then seeks. mViewPlay is created in onInitView, so that method must
 * run before initDataEvent and initViewEvent touch the view. mTimeLineMoveState is shared by the
 * UI thread and worker threads so that stream updates do not fight a drag or a pending seek.
 */
package com.pw.app.ipcpro.presenter.device.play;

import device.DeviceNetUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.play.PlayManager;
import app.tracking.FlagTrackedValue;
import app.click.ThrottleClickListener;
import app.date.DateUtils;
import app.date.TimeFormatter;
import dimen.DisplayUtil;

import observer.ChangeObserver;
import util.BooleanUtil;
import event.PlayEvent;

import com.blankj.utilcode.util.PermissionUtils;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizCloudOrder;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.DialogTimerPickerWithSecond;
import com.pw.app.ipcpro.dialog.base.DialogPlaySpeedSelect;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.DatePickDialog;
import com.pw.app.ipcpro.viewholder.VhTfPlaybackLand;
import com.pw.app.ipcpro.viewmodel.device.play.VmTfPlayback;
import com.pw.app.ipcpro.viewmodel.device.play.VmTfPlaybackLand;
import com.pw.app.ipcpro.widget.ViewPlayBackTimeLine;
import com.pw.app.ipcpro.widget.play.ViewTfPlayBase;
import com.pw.app.ipcpro.widget.play.ViewTfPlayElroTroLand;
import com.pw.app.ipcpro.widget.play.ViewTfPlayNormal;
import com.pw.app.ipcpro.widget.play.TfPlayElroTroLandView;
import com.pw.app.ipcpro.widget.play.TfPlayAbnormalElroTroLandView;
import com.pw.app.ipcpro.widget.play.TfPlayUnitGunSimpleView;
import com.pw.app.ipcpro.widget.play.ViewCallback;
import com.pw.app.ipcpro.widget.play.ZoomEvent;
import com.pw.sdk.android.PwSdk;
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
import com.pw.sdk.core.model.PwModViewPort;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import logging.Logger;

import callback.HourSegSelectCallback;

/**
 * SD卡回放
 */
public class PresenterTfPlaybackLand extends PresenterAndroidBase {
    private static final String TAG = "PresenterTfPlaybackLand";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_PLAYBACK_TIME = "playback_time";

    /**
     * vm holds this screen's time-line position. mActivityVm comes from the activity's
     * ViewModelProvider, so its device, time, record and play state are shared with anything else
     * that uses the same activity.
     */
    VmTfPlaybackLand vm;
    VmTfPlayback mActivityVm;
    VhTfPlaybackLand vh;

    /**
     * The concrete type is chosen from the device's capabilities in onInitView. The field is null
     * until then, so every observer and view listener that uses it depends on onInitView having
     * run first.
     */
    ViewTfPlayBase mViewPlay;

    /**
     * Guards the time line. MOVEABLE lets stream time drive it, DOWN is set while the user touches
     * it, and WAIT is set while changePlayTime relocates on a worker thread. It is volatile
     * because that worker thread sets it back to MOVEABLE.
     */
    volatile int mTimeLineMoveState = STATE_TIMELINE_MOVEABLE;
    private static final int STATE_TIMELINE_MOVEABLE = 0;
    private static final int STATE_TIMELINE_DOWN = 1;
    private static final int STATE_TIMELINE_WAIT = 2;
    /**
     * Held weakly so the calendar observer can refresh marks on an open date dialog without
     * keeping a dismissed dialog alive. It stays null until the date label is clicked for the
     * first time.
     */
    private WeakReference<DatePickDialog> mDatePickDialogRef;
    /**
     * Either 0 or 1. View event 27 toggles it, it is saved per user, and onInitView loads it at
     * start-up.
     */
    private int previewScreenMode;
    private int mBatteryPercent = 0;
    private int isCharging = 0;
    //缩放时是否已自动打开画中画
    private boolean mZoomShowPip = false;
    /**
     * Only the unit-switch click sets this, and nothing in this class clears it. Once it is true,
     * zoom and viewport events stop switching pip on or off by themselves.
     */
    private boolean mUserSetPip = false;
    /**
     * Screen height in pixels, read in onInitView and used as the height of the play area.
     */
    private int mScreenHeight = 0;

    @SuppressLint("SourceLockedOrientationActivity")
    private void backToPortrait() {
        Logger.info("[PresenterTfPlaybackLand]backToPortrait()");
        ScreenOrientationHelper.changeOrientationManual(mFragmentActivity, false);
    }

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmTfPlayback.class);

        if (fragment.getArguments() == null) {
            Logger.d("PresenterCloudFilePlay init: bundle is null");
            mFragmentActivity.finish();
            return;
        }
        vm.mLiveDataLineTime.setValue(mActivityVm.getTime());

    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        mActivityVm.liveDataFirmwareVersion.observe(lifecycleOwner, new ChangeObserver<String>() {
            @Override
            public void onChangeWithCheck(String firmwareId) {
                updateFuncSpeedVisible();
            }

            // This is the only place the speed button is made visible, and only when the firmware
            // version cached for this device supports TF playback speed. Nothing in this class
            // hides the button again.
            private void updateFuncSpeedVisible() {
                PwDevice device = mActivityVm.getDevice();
                String firmPureVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(mActivityVm.getDeviceId());
                if (BizFirmwareAbility.isSupportTfPlaybackPlaySpeed(device, firmPureVersion)) {
                    vh.vFuncPlaySpeed.setVisibility(View.VISIBLE);
                }
            }
        });
        mActivityVm.liveDataPlaySpeed.observe(lifecycleOwner, new ChangeObserver<Float>() {
            @Override
            public void onChangeWithCheck(Float speed) {
                Logger.info("[PresenterTfPlaybackLand]liveDataPlaySpeed observe = [" + speed + "]");
                // Always one decimal place: 1.5f shows "x1.5" and 2f shows "x2.0".
                String msg = String.format("x%.1f", speed);
                vh.vFuncPlaySpeedText.setText(msg);
            }
        });

        mActivityVm.liveDataTfState.observe(lifecycleOwner, new ChangeObserver<PwModTfState>() {
            @Override
            public void onChangeWithCheck(PwModTfState state) {
                Logger.info("PresenterTfPlaybackLand [DeviceTfState]liveDataPwModTfState.observe - value: " + state);
                // The raw TF state is reduced using the model's full-state flag, the same flag
                // that onInitView passes to the view.
                mViewPlay.setTfState(state.getTfState(mActivityVm.isSupportTfFullState));
            }
        });

        mActivityVm.liveDataPowerState.observe(lifecycleOwner, new ChangeObserver<PwModLowPowerState>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChangeWithCheck(PwModLowPowerState lowPowerState) {
                Logger.info("PresenterTfPlaybackLand liveDataPowerState observe - PwModLowPowerState:" + lowPowerState);
                // The battery bar gets status 1 while charging and 2 otherwise. The label shows
                // the plain percentage with a percent sign.
                vh.vBatteryBar.setBatteryStatus(lowPowerState.isCharging() ? 1 : 2, lowPowerState.getBatteryPercent());
                vh.vBatteryPercent.setText(lowPowerState.getBatteryPercent() + "%");
                mBatteryPercent = lowPowerState.getBatteryPercent();
                isCharging = lowPowerState.getBatteryIsCharging();
                // The low-battery tip flag is stored per device. For example, 9 percent stores
                // true and 10 percent stores false.
                boolean show = mBatteryPercent < 10;
                BizSpConfig.setBatteryLowerTip(mFragmentActivity, mActivityVm.getDeviceId(), show);
            }
        });

        mActivityVm.observeCardIndex(lifecycleOwner, new Observer<PwModAlarmIndex>() {
            @Override
            public void onChanged(PwModAlarmIndex currentIndex) {
                // The time line is cleared first, so a null index empties it instead of leaving
                // the previous marks in place.
                vh.vTimeLine.clearIndexData();
                if (currentIndex != null) {
                    vh.vTimeLine.setIndexData(currentIndex);
                }
            }
        });
        mActivityVm.observeFirstFrame(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer playerId) {
                // The device is bound again when the first frame arrives, on top of the bindings
                // in onInitView and onResume.
                mViewPlay.bindDevice(mActivityVm.getDevice());
            }
        });


        mActivityVm.mLiveDataStreamTime.observe(lifecycleOwner, new ChangeObserver<Long>() {
            @Override
            public void onChangeWithCheck(Long time) {
                // While the model waits to relocate the stream, stream times are ignored.
                // changePlayTime raises this wait flag whenever its index check found a record.
                if (mActivityVm.isWaitRelocateStream()) {
                    return;
                }
                // Stream time moves the line only when no drag or seek is in progress and the time
                // falls on the day being played. For example, a stream time just past midnight of
                // the next day is dropped.
                boolean b = mTimeLineMoveState == STATE_TIMELINE_MOVEABLE && DateUtils.isSameDayMillis(time, mActivityVm.getTime());
                if (b) {
                    vm.mLiveDataLineTime.setValue(time);
                }
            }
        });
        vm.mLiveDataLineTime.observe(lifecycleOwner, new ChangeObserver<Long>() {
            @Override
            public void onChangeWithCheck(Long time) {
                // Both dragging and stream time end up here. The labels and the line cursor change
                // only for times on the playback day.
                if (DateUtils.isSameDayMillis(time, mActivityVm.getTime())) {
                    String display = TimeFormatter.formatMillisCompact(time);
                    vh.vShowTime.setText(display);
                    vh.vTimeLine.setCurrentTime(time);
                    vh.vCurrentDate.setText(TimeFormatter.formatDateShort(time));
                }
            }
        });
        mActivityVm.mLiveDataStreamBps.observe(lifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer bps) {
                vh.vBps.setText(String.valueOf(bps));
            }
        });


        mActivityVm.observeAudioEnabled(lifecycleOwner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean attachAudio) {
                // The switch may be absent from the layout, so a null view skips the icon update.
                // Icon g4 is used for enabled audio and f4 for disabled.
                if (null != vh.vSwitchVoice) {
                    if (attachAudio) {
                        vh.vSwitchVoice.setImageResource(R.drawable.g4);
                    } else {
                        vh.vSwitchVoice.setImageResource(R.drawable.f4);
                    }
                }
            }
        });

        mActivityVm.observeUserCaptureResult(lifecycleOwner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean result) {
                // The one-shot result is consumed before the toast is shown, so it is handled only
                // once.
                mActivityVm.clearUserCaptureResult();
                int tipId = result ? R.string.stringIdXc : R.string.stringIdB4;
                ToastUtils.showToastByResId(mFragmentActivity, tipId);
            }
        });

        mActivityVm.observeRecordState(lifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer state) {
                // States 0 and 1 show the idle icon and stop and hide the recording timer. State 2
                // shows the active icon and starts the timer; record() posts it after a successful
                // start. Any other value leaves the views unchanged.
                if (vh.vIconRecord == null) {
                    Logger.d("[PresenterTfPlaybackLand]observeRecordState: vRecord is null.");
                    return;
                }
                //2 为录制中
                if (state == 1 || state == 0) {
                    vh.vIconRecord.setImageResource(R.drawable.G3);
                    vh.vRecordingLength.stop();
                    vh.vRecordingLength.setVisibility(View.GONE);
                } else if (state == 2) {
                    vh.vIconRecord.setImageResource(R.drawable.H3);
                    vh.vRecordingLength.start();
                    vh.vRecordingLength.setVisibility(View.VISIBLE);
                }

            }
        });

        //这儿监听的是播放事件
        mActivityVm.liveDataPlayEvent.observe(lifecycleOwner, new ChangeObserver<PlayEvent>() {
            @Override
            public void onChangeWithCheck(PlayEvent event) {
                final int code = event.getCode();
                // Code 10 shows loading and disables the speed button until a code 100 event
                // re-enables it. Any other code is ignored.
                if (code == 10) {
                    //开始加载
                    mViewPlay.showLoading();
                    vh.vFuncPlaySpeed.setEnable(false);
                } else if (code == 100) {
                    //首帧视频
                    int playerId = event.getPlayerId();
                    int windowIndex = event.getWindowIndex();
                    mViewPlay.onFirstVideoFrame(playerId, windowIndex);
                    vh.vFuncPlaySpeed.setEnable(true);
                    // The session is looked up by the event's player id. When its current state is
                    // 4, every window from 0 to 5 whose flag is set also gets onFirstVideoFrame,
                    // not only the event's own window.
                    FlagTrackedValue session = PlayManager.getInstance().getSession(playerId);
                    int curState = session.getCurrent();
                    if (curState == 4) {
                        //逐个窗口检查首帧是否就绪
                        for (int windowIndex2 = 0; windowIndex2 < 6; windowIndex2++) {
                            boolean isReady = session.isFlagSet(windowIndex2);
                            Logger.info("[PresenterTfPlaybackLand]liveDataPlayEvent: i=" + windowIndex2 + ",ready=" + isReady);
                            if (isReady) {
                                mViewPlay.onFirstVideoFrame(playerId, windowIndex2);
                            }
                        }
                    }

                }
            }
        });
        mActivityVm.observeOnBackPressed(lifecycleOwner, new ChangeObserver<Long>() {
            @Override
            public void onChangeWithCheck(Long time) {
                // The event is cleared first so it is handled once, then the screen rotates back
                // to portrait.
                mActivityVm.clearOnBackPressed();
                Logger.info("[PresenterTfPlaybackLand]observeOnBackPressed:" + DateUtils.formatDateTimeMillis(time));
                backToPortrait();
            }
        });
        mActivityVm.liveDataPipEnabled.observe(lifecycleOwner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean enabled) {
                // The play view and the pip icon follow the same value. Zoom events, viewport
                // events, the pip button and onInitView all feed this observer through postValue.
                mViewPlay.setPipEnabled(enabled);
                updatePipView(enabled);
            }
        });
        mActivityVm.liveDataUnitEnabled.observe(lifecycleOwner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean enabled) {
                // Only the unit-gun view reacts here. For any other view the flag is stored in the
                // model but changes nothing on this screen.
                if (mViewPlay instanceof TfPlayUnitGunSimpleView) {
                    TfPlayUnitGunSimpleView playView2 = (TfPlayUnitGunSimpleView) mViewPlay;
                    playView2.setUnitEnabled(enabled);
                    vh.vUnitIcon.setImageResource(enabled ? R.drawable.B : R.drawable.C);
                    if (enabled) {
                        // Enabling the unit restores the pip icon from the current pip value,
                        // where null counts as off. Disabling shows pip as off, greys the icon and
                        // blocks clicks, but leaves liveDataPipEnabled unchanged.
                        Boolean pipEnabled = mActivityVm.liveDataPipEnabled.getValue();
                        updatePipView(BooleanUtil.isTrue(pipEnabled));
                        vh.vPipLayout.setClickable(true);
                        ImageViewCompat.setImageTintList(vh.vPipIcon, ColorStateList.valueOf(Color.WHITE));
                    } else {
                        updatePipView(false);
                        vh.vPipLayout.setClickable(false);
                        //灰色
                        int color = Color.parseColor("#7c7d7f");
                        ImageViewCompat.setImageTintList(vh.vPipIcon, ColorStateList.valueOf(color));
                    }
                }

            }
        });
        mActivityVm.streamSecurityEvent().observe(lifecycleOwner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean need) {
                // INVISIBLE keeps the icon's space in the layout, so the other controls do not
                // shift when it appears.
                if (need) {
                    vh.vSecurity.setVisibility(View.VISIBLE);
                } else {
                    vh.vSecurity.setVisibility(View.INVISIBLE);
                }
            }
        });
        mActivityVm.liveDataAlarmTimeUpdated.observe(lifecycleOwner, new ChangeObserver<Long>() {
            @Override
            public void onChangeWithCheck(Long time) {
                // Cleared before use so the value is handled once. Only a time equal to the
                // model's current time updates the line, which may also switch it to a new day.
                mActivityVm.liveDataAlarmTimeUpdated.clear();
                if (mActivityVm.getTime() == time) {
                    Logger.info("[PresenterTfPlaybackLand]observeAlarmTimeUpdated: " + DateUtils.formatDateTimeMillis(time));
                    updateTimeLineDayAndTime(time);
                    vm.mLiveDataLineTime.postValue(time);
                }
            }
        });
        mActivityVm.liveDataRecordExisted.observe(lifecycleOwner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean value) {
                // The model's own flag is read instead of the posted value. The playback view and
                // the speed button both follow it.
                boolean existed = mActivityVm.isRecordExisted();
                mViewPlay.setPlaybackExisted(existed);
                vh.vFuncPlaySpeed.setEnable(existed);
            }
        });


        mActivityVm.liveDataWanVideoOutTime.observe(lifecycleOwner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean value) {
                // Any change of this value leaves the screen through goBack, which stops playback
                // and finishes the activity.
                goBack();
            }
        });
        //设置日历功能
        mActivityVm.liveDataRecordCalender.observe(lifecycleOwner, new ChangeObserver<RecordCalendar>() {
            @Override
            public void onChangeWithCheck(RecordCalendar value) {
                // Nothing to refresh if no date dialog was ever opened or the open one has been
                // collected.
                if (mDatePickDialogRef == null) {
                    return;
                }
                DatePickDialog currDialog = mDatePickDialogRef.get();
                if (currDialog == null) {
                    return;
                }
                //更新日历的数据
                RecordCalendar recordCalendar = value;
                // Expects getRecords() to have at least 32 entries. Each nonzero entry marks that
                // index as having records; for example, {0, 0, 3, ...} marks index 2 only.
                boolean[] newArray = new boolean[32];
                for (int i = 0; i < 32; i++) {
                    newArray[i] = recordCalendar.getRecords()[i] != 0;
                }
                currDialog.refreshMarks(recordCalendar.getYear(), recordCalendar.getMonth(), newArray);
            }
        });

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                backToPortrait();
            }
        });
        vh.vFuncPlaySpeed.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Both arguments of newInstance2 are true. The dialog opens with the model's
                // current speed selected.
                DialogPlaySpeedSelect playSpeed = DialogPlaySpeedSelect.newInstance2(true, true);
                playSpeed.setSelectedSpeed(mActivityVm.getPlaySpeed())
                        .setListener(new DialogPlaySpeedSelect.OnSpeedSelectedListener() {
                            @Override
                            public void onResult(float speed) {
                                Logger.info("[PresenterTfPlaybackLand]DialogPlaySpeedSelect onResult = [" + speed + "]");
                                // Picking the speed that is already set does nothing. Otherwise
                                // any recording is stopped on a worker thread, while the new speed
                                // is set right away on the UI thread without waiting for that
                                // stop.
                                if (Float.compare(speed, mActivityVm.getPlaySpeed()) == 0) {
                                    return;
                                }
                                //在子线程中检查并停止录制
                                ThreadExeUtil.execGlobal("checkStopRecord", new Runnable() {
                                    @Override
                                    public void run() {
                                        Logger.info("[PresenterTfPlaybackLand]checkStopRecord.");
                                        checkStopRecord();
                                    }
                                });
                                mActivityVm.setPlaySpeed(speed);
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });
        vh.vTimeLine.setOnTimeLineEvent(new ViewPlayBackTimeLine.TimeLineListener() {
            @Override
            public void onOpeCancel() {
                // Down and cancel each change the state only from the one they expect. So a touch
                // during a pending seek (WAIT) neither locks nor unlocks the line.
                if (mTimeLineMoveState == STATE_TIMELINE_DOWN) {
                    mTimeLineMoveState = STATE_TIMELINE_MOVEABLE;
                }
            }

            @Override
            public void onOpeDown() {
                if (mTimeLineMoveState == STATE_TIMELINE_MOVEABLE) {
                    mTimeLineMoveState = STATE_TIMELINE_DOWN;
                }
            }

            @Override
            public void onTimeChangeInDay(long time) {
                // Dropping inside or outside the shown day both seek through changePlayTime. That
                // call locks the line with WAIT until its worker finishes.
                changePlayTime(time);
            }

            @Override
            public void onTimeChangeOutDay(long newestTime) {
                changePlayTime(newestTime);
            }

            @Override
            public void onTimeMove(long time) {
                // While dragging, only the labels and cursor follow the finger; playback does not
                // move until a time-change callback arrives.
                vm.mLiveDataLineTime.postValue(time);
            }
        });
        vh.vCurrentDate.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Calendar current = Calendar.getInstance();
                // The dialog opens on the day of the current playback time, with its second
                // argument set to true.
                current.setTimeInMillis(mActivityVm.getTime());
                DialogFragment dialog = DatePickDialog
                        .newInstance(current, true)
                        .setListener(
                                new DatePickDialog.DateChangeListener() {
                                    @Override
                                    public void onDateChange(int day, Calendar calendar) {
                                        long alarmTime = calendar.getTimeInMillis();
                                        // Picking a day seeks to the calendar's time and moves the
                                        // line to it at once, without waiting for the stream.
                                        changePlayTime(alarmTime);
                                        vm.mLiveDataLineTime.postValue(alarmTime);
                                    }

                                    @Override
                                    public void onMonthChange(Calendar data) {
                                        int year = data.get(Calendar.YEAR);
                                        // Calendar months start at 0, so March comes back as 2 and
                                        // is sent as 3. The request runs on a worker thread, and
                                        // its result returns through liveDataRecordCalender.
                                        int month = data.get(Calendar.MONTH) + 1;
                                        ThreadExeUtil.execGlobal("GetRecordInfo", new Runnable() {
                                            @Override
                                            public void run() {
                                                //异步读取数据
                                                mActivityVm.requestGetTfRecordCalender(mActivityVm.getDeviceId(), year, month);
                                            }
                                        });
                                    }
                                });
                // A weak reference is kept so the calendar observer can refresh this dialog's
                // marks while it is open.
                mDatePickDialogRef = new WeakReference<>((DatePickDialog) dialog);
                dialog.show(mFragmentActivity.getSupportFragmentManager(), "calendar");
            }
        });
        vh.vSwitchVoice.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Boolean isEnable = mActivityVm.isAudioEnabled();
                // A null audio state means the state is not yet known, so the click is ignored
                // instead of being treated as off.
                if (isEnable == null) {
                    Logger.info("[PresenterTfPlaybackLand]vPlayFunction: voice_on audioEnabled == null.");
                    return;
                }
                mActivityVm.setAudioEnabled(!isEnable);
            }
        });
        vh.vCapture.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ICallback<Boolean> callback = new ICallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean result, int errCode, String errMsg, Object data) {
                        // Capturing happens only after storage access is confirmed. A null or
                        // false result does nothing more here.
                        if (result != null && result) {
                            captureImage();
                        }
                    }
                };
                checkAndRequestStoragePermission(callback);
            }
        });
        vh.vRecord.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ICallback<Boolean> callback = new ICallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean result, int errCode, String errMsg, Object data) {
                        // Recording toggles only after storage access is confirmed, using the
                        // model's device id.
                        if (result != null && result) {
                            record(mActivityVm.getDeviceId());
                        }
                    }
                };
                checkAndRequestStoragePermission(callback);
            }
        });
        vh.vShowTime.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The picker starts from the time shown in the label, which the model splits into
                // hour, minute and second at indexes 0, 1 and 2.
                String timeStr = (String) vh.vShowTime.getText();
                int[] time = mActivityVm.parseTime(timeStr);
                DialogFragment dialogFragment = DialogTimerPickerWithSecond.newInstanceEnd()
                        .setTime(time[0], time[1], time[2])
                        .setOnResult(new HourSegSelectCallback() {
                            @Override
                            public void onResult(int[] times) {
                                Logger.info("[PresenterTfPlaybackLand]DialogTimerPickerWithSecond onResult(): [" + Arrays.toString(times) + "]");
                                // The chosen time is applied to the day of the current playback
                                // time. For example, picking 13, 5, 30 seeks to 13:05:30 on that
                                // day.
                                Calendar rtn = DateUtils.calendarOfDay(mActivityVm.getTime());
                                rtn.set(Calendar.HOUR_OF_DAY, times[0]);
                                rtn.set(Calendar.MINUTE, times[1]);
                                rtn.set(Calendar.SECOND, times[2]);
                                changePlayTime(rtn.getTimeInMillis());
                            }
                        });
                dialogFragment.show(mFragmentActivity.getSupportFragmentManager(), "dialog_timer_picker_with_second_end");
            }
        });
        vh.vUnitLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // A null unit value counts as off, so the first click turns the unit on. Marking
                // mUserSetPip here stops automatic pip from then on.
                boolean oldUnit = BooleanUtil.isTrue(mActivityVm.liveDataUnitEnabled.getValue());
                boolean newUnit = !oldUnit;
                mUserSetPip = true;
                mActivityVm.liveDataUnitEnabled.postValue(newUnit);

            }
        });
        vh.vPipLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // A null pip value counts as off. Unlike the unit switch, this click does not set
                // mUserSetPip.
                boolean oldEnable = BooleanUtil.isTrue(mActivityVm.liveDataPipEnabled.getValue());
                boolean newEnable = !oldEnable;
                mActivityVm.liveDataPipEnabled.postValue(newEnable);
            }
        });


        vh.vSecurity.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdG9);
            }
        });
        //显示/隐藏控制栏
        mViewPlay.addViewListener(19, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventId, Object msg) {
                Logger.info("[PresenterTfPlaybackLand]onCallback() EVENT_SWITCH_ALL_CONTROLLER v=" + v);
                // The visibility of vOtherFunc stands for both bars, and setCtrlViewVisibility
                // flips them together.
                if (vh.vOtherFunc.getVisibility() == View.VISIBLE) {
                    setCtrlViewVisibility(false);
                } else {
                    setCtrlViewVisibility(true);
                }
            }
        });
        //切换预览模式
        mViewPlay.addViewListener(27, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventId, Object msg) {
                // Toggles between 0 and 1, saves the mode for the signed-in user, and applies it
                // only when the view is the ElroTro landscape view.
                if (previewScreenMode == 0) {
                    previewScreenMode = 1;
                } else {
                    previewScreenMode = 0;
                }
                BizSpConfig.setPreviewScreenMode(AppClient.getInstance().getUserId(), previewScreenMode);
                if (mViewPlay instanceof TfPlayElroTroLandView) {
                    ((TfPlayElroTroLandView) mViewPlay).setPreviewMode(previewScreenMode);
                }
            }
        });
        //缩放事件
        mViewPlay.addViewListener(22, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventId, Object msg) {
                // Events without a ZoomEvent payload are ignored.
                if (!(msg instanceof ZoomEvent)) {
                    return;
                }
                ZoomEvent event = (ZoomEvent) msg;
                // Applies only to unit-gun devices, before the user has used the unit switch, and
                // only while pip has not already been opened this way. For example, a delta of 6
                // turns pip on and a delta of 5 does not.
                if (mActivityVm.getDevice().isUnitGun() && !mUserSetPip && !mZoomShowPip) {
                    if (event.getDelta() > 5) {
                        Logger.info("[PresenterTfPlaybackLand]onZoomEvent() delta = [" + event.getDelta() + "] unit ipc postShow pip.");
                        mZoomShowPip = true;
                        mActivityVm.liveDataPipEnabled.postValue(true);
                    }
                }
            }
        });
        //画面可视区域变化
        mViewPlay.addViewListener(23, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventId, Object obj) {
                if (!(obj instanceof PwModViewPort)) {
                    return;
                }
                PwModViewPort viewPort = (PwModViewPort) obj;
                //单目，手动开启了画中画，不自动关闭
                if (mActivityVm.getDevice().isUnitGun() && !mUserSetPip && mZoomShowPip) {
                    // A viewport within 0.01 of the origin and of full size counts as the whole
                    // frame. For example, x 0.005 with width 0.995 qualifies and x 0.02 does not.
                    if (viewPort.getX() < 0.01 && viewPort.getY() < 0.01 && viewPort.getWidth() > 0.99 && viewPort.getHeight() > 0.99) {
                        //单目用户主动放大到全屏幕模式，自动关闭画中画开关
                        mZoomShowPip = false;
                        mActivityVm.liveDataPipEnabled.postValue(false);
                    }
                }
            }
        });
        //订阅点击
        mViewPlay.addViewListener(15, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventId, Object msg) {
                Logger.info("[PresenterTfPlaybackLand]onCallback() EVENT_SUBSCRIBE_CLICK.");
                // The subscribe click opens cloud purchase for this device, passing 0 as the
                // second argument.
                toBuyCloud();
            }
        });
        //缩放倍数变化
        mViewPlay.addViewListener(14, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventId, Object msg) {
                Logger.info("PresenterTfPlaybackLand eventId : " + eventId + " msg : " + msg);
                if (msg == null) {
                    return;
                }
                // The payload is cast to float, so it must be a Float. Below 1.1 the zoom badge is
                // hidden: 1.05 hides it, and 2.0 shows the formatted factor.
                float chartTime = (float) msg;
                if (chartTime < 1.1f) {
                    if (vh.clZoomTimes.getVisibility() == View.VISIBLE) {
                        vh.clZoomTimes.setVisibility(View.INVISIBLE);
                    }
                } else {
                    vh.clZoomTimes.setVisibility(View.VISIBLE);
                    vh.vZoomTimes.setText(DeviceFuncHelper.formatZoom(chartTime));
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // On each resume the current device is rebound to the play view. Playback restarts from
        // the model's time when it has never started, or when the session for this device id is in
        // state 10 or 11; otherwise the running stream is kept.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                super.onResume();

                PwDevice device = mActivityVm.getDevice();
                int deviceId = device.getDeviceId();
                mViewPlay.bindDevice(device);

                PlayManager playManager = PlayManager.getInstance();
                FlagTrackedValue session = playManager.getSession(deviceId);
                int streamState = session.getCurrent();
                Logger.info("[PresenterTfPlaybackLand]onResume, streamState=[" + streamState + "].");
                if (!mActivityVm.isFirstPlayStarted()
                        || streamState == 10
                        || streamState == 11) {
                    changePlayTime(mActivityVm.getTime());
                }
            }
        });

        // The time-line window is set to the day of the current playback time.
        Calendar cc = Calendar.getInstance();
        cc.setTimeInMillis(mActivityVm.getTime());
        vh.vTimeLine.setDayWindow(cc);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The height is read before the play area is sized below.
        mScreenHeight = DisplayUtil.getScreenHeight(mFragmentActivity);
        updateDeviceName(mActivityVm.getDeviceName());

        // Split view, talk and cloud video are hidden on this screen, while capture and record are
        // always shown.
        vh.vSplitView.setVisibility(View.GONE);
        vh.vTalk.setVisibility(View.GONE);
        vh.vCloudVideo.setVisibility(View.GONE);
        vh.vCapture.setVisibility(View.VISIBLE);
        vh.vRecord.setVisibility(View.VISIBLE);

        // The order of checks matters. Unit guns are tested first, then devices that support the
        // ElroTro unit, then common or scale ElroTro devices, and everything else gets the normal
        // view.
        PwDevice device = mActivityVm.getDevice();
        if (device.isUnitGun()) {
            mViewPlay = new TfPlayUnitGunSimpleView(mFragmentActivity);
        } else if (device.isSupportUnitElroTro()) {
            // Devices that support the unit get the abnormal landscape view when isDisplayUnitUi2
            // is true, and the plain ElroTro landscape view otherwise.
            if (DevicePlayBiz.isDisplayUnitUi2(mFragmentActivity, device)) {
                mViewPlay = new TfPlayAbnormalElroTroLandView(mFragmentActivity);
                Logger.info("[PresenterTfPlaybackLand]onInitView() ViewTfPlayUnitElroTroLand");
            } else {
                mViewPlay = new TfPlayElroTroLandView(mFragmentActivity);
                Logger.info("[PresenterTfPlaybackLand]onInitView() ViewTfPlayUnUnitElroTroLand");
            }
        } else if (device.isCommonOrScaleElroTro()) {
            mViewPlay = new ViewTfPlayElroTroLand(mFragmentActivity);
        } else {
            mViewPlay = new ViewTfPlayNormal(mFragmentActivity);
        }

        // The play area is as tall as the screen and 16:9 wide, rounded to the nearest pixel. For
        // example, a height of 1080 gives 1920, and a height of 1000 gives 1778 (1777.8 plus 0.5,
        // truncated).
        vh.vPlayArea.addView(mViewPlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ViewGroup.LayoutParams lp = vh.vPlayArea.getLayoutParams();
        lp.height = mScreenHeight;
        lp.width = (int) (lp.height * 16 / 9d + 0.5);
        vh.vPlayArea.setLayoutParams(lp);
        // Horizontal centering is applied only when the parent uses FrameLayout parameters.
        if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams newLp = (FrameLayout.LayoutParams) lp;
            newLp.gravity = Gravity.CENTER_HORIZONTAL;
            vh.vPlayArea.setLayoutParams(newLp);
        }

        // The full-state flag must be set before bindDevice, matching the flag the TF-state
        // observer uses.
        mViewPlay.setSupportTfFullState(mActivityVm.isSupportTfFullState);
        mViewPlay.bindDevice(device);

        //如果是低功耗设备
        if (device.isLowPower()) {
            // The timer is created once and kept on the activity model, so goBack's
            // cancelLowPowerDeviceTimer can stop it. A power-state request runs immediately and
            // then every 120000 ms (2 minutes).
            if (mActivityVm.lowpowerDeviceBatteryTimer == null) {
                mActivityVm.lowpowerDeviceBatteryTimer = new Timer("lowpowerDeviceBatteryTimer");
            }
            mActivityVm.lowpowerDeviceBatteryTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    //获取一次设备电量信息
                    mActivityVm.requestDevicePowerStateAsync();
                }
            }, 0, 2 * 60 * 1000);
        }

        //设置电池信息显示
        if (!device.isLowPower()) {
            vh.vBatteryBar.setVisibility(View.GONE);
            vh.vBatteryPercent.setVisibility(View.GONE);
        } else {
            vh.vBatteryBar.setVisibility(View.VISIBLE);
            vh.vBatteryPercent.setVisibility(View.VISIBLE);
        }

        //设置画中画默认值
        if (device.isUnitGun() || device.isSupportUnitElroTro()) {
            vh.vPipLayout.setVisibility(View.VISIBLE);
            vh.vUnitLayout.setVisibility(View.VISIBLE);
            if (device.isSupportUnitElroTro()) {
                //直接打开画中画按钮
                mActivityVm.liveDataPipEnabled.postValue(true);
                //隐藏单目开关
                vh.vUnitLayout.setVisibility(View.GONE);
            } else {
                mActivityVm.liveDataPipEnabled.postValue(false);
            }
            mActivityVm.liveDataUnitEnabled.postValue(true);
        } else if (device.isCommonOrScaleElroTro()) {
            // Common or scale ElroTro devices show only the pip switch and start with it on. All
            // other devices hide both switches.
            vh.vPipLayout.setVisibility(View.VISIBLE);
            vh.vUnitLayout.setVisibility(View.GONE);
            mActivityVm.liveDataPipEnabled.postValue(true);
        } else {
            vh.vPipLayout.setVisibility(View.GONE);
            vh.vUnitLayout.setVisibility(View.GONE);
        }

        //获取预览默认模式
        int userId = AppClient.getInstance().getUserId();
        // The saved preview mode is loaded into previewScreenMode, so the first toggle from event
        // 27 flips the saved value.
        int mode = BizSpConfig.getPreviewScreenMode(userId);
        this.previewScreenMode = mode;
        if (mViewPlay instanceof TfPlayElroTroLandView) {
            ((TfPlayElroTroLandView) mViewPlay).setPreviewMode(mode);
        }
    }

    /**
     * 检查并申请存储权限，通过回调返回结果。
     * <p>
     * 已授权时直接回调成功；未授权时申请权限，被拒绝时弹出引导对话框，可前往应用详情页手动开启，并回调失败。
     * </p>
     *
     * @param requestCallback 权限结果回调，为 null 时直接返回
     */
    public void checkAndRequestStoragePermission(ICallback<Boolean> requestCallback) {
        Logger.info("[PresenterTfPlaybackLand]checkAndRequestStoragePermission() called with: callback = [" + requestCallback + "]");

        // 回调为空时直接返回，不执行任何操作
        if(requestCallback == null){
            return;
        }

        // 检查存储权限是否已授权
        if (DeviceNetUtils.isStorageGranted()) {
            // 已授权，直接回调成功
            requestCallback.onCallback(true, 0, null, null);
            return;
        }

        // 当前页面未授权，启动权限申请流程
        PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {

            /**
             * 权限申请被拒绝：显示引导对话框并回调失败
             */
            @Override
            public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {
                // 显示权限说明弹窗，引导用户前往设置页手动开启
                String content = mFragmentActivity.getString(R.string.stringIdSmallR9);
                // The dialog offers to open the system settings page. The failure callback below
                // runs right after the dialog is posted, without waiting for the user's choice.
                ConfirmCancelDialog.getInstance()
                        .setContentText(content)
                        .isShowPrompt(false)
                        .isContextCenter(true)
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 用户点击确认，跳转到应用详情页
                                Logger.info("[PresenterTfPlaybackLand]checkPermissionIdle() onDenied=>Dialog confirm.");
                                Intent intent = new Intent();
                                // An APPLICATION_DETAILS_SETTINGS action with this app's package
                                // Uri opens the app's own system details page. NEW_TASK is added
                                // to the launch flags.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                                intent.setData(uri);
                                mFragmentActivity.startActivity(intent);
                            }
                        })
                        .setOnCancelEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 用户取消，仅记录日志
                                Logger.info("[PresenterTfPlaybackLand]checkPermissionIdle() onDenied=>Dialog cancel, activity finish.");
                            }
                        })
                        .postShow(mFragmentActivity);

                // 回调失败，权限被拒绝
                requestCallback.onCallback(false, -1, "user deny", null);
            }

            /**
             * 权限申请成功：回调成功
             */
            @Override
            public void onGranted(List<String> permissionsGranted) {
                // 权限申请成功，回调成功
                requestCallback.onCallback(true, 0, null, null);
            }

        }, "STORAGE");
    }

    private void updateDeviceName(String deviceName) {
        vh.vDeviceName.setText(deviceName);
    }

    private void updatePipView(Boolean enabled) {
        // Changes only the icon, h3 for on and g3 for off. The play view's pip state is set
        // separately in the pip observer.
        vh.vPipIcon.setImageResource(enabled ? R.drawable.h3 : R.drawable.g3);

    }

    private void toBuyCloud() {
        BizCloudOrder.toBuyCloud(mFragmentActivity, 0, mActivityVm.getDeviceId());
    }

    protected void record(int deviceId) {
        // Toggles on the record repository's flag for this device, not on the UI state. A start
        // that fails leaves the state unchanged. A stop always posts state 1, with a different
        // toast for a return of 1 or 0 and no toast for any other value.
        if (!RepoManager.getRecordRepo().isRecording(deviceId)) {
            if (DevicePlayBiz.startRecordWithType(vm.getApplication(), deviceId, mActivityVm.getRecordFps())) {
                mActivityVm.updateRecordState(2);
            }
        } else {
            int ret = DevicePlayBiz.stopRecordAndSave2(vm.getApplication(), deviceId);
            if (ret == 1) {
                ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdSmallZa);
            } else if (ret == 0) {
                ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdZ1);
            }
            mActivityVm.updateRecordState(1);
        }
    }

    protected void checkStopRecord() {
        // Called from worker threads, so it reads the LiveData value directly and posts the new
        // state. It stops only when the last known state is 2, and does nothing for null.
        Integer recording = mActivityVm.mLiveDataRecordState.getValue();
        if (recording == null) {
            return;
        }
        //停止录制
        if (recording == 2) {
            DevicePlayBiz.stopRecordAndSave2(mActivityVm.getApplication(), mActivityVm.getDeviceId());
            mActivityVm.mLiveDataRecordState.postValue(1);
        }
    }

    private void captureImage() {
        // Capture runs on a worker thread, and the toast is requested from that thread with the
        // capture result.
        ThreadExeUtil.execGlobal("CaptureImage", new Runnable() {
            @Override
            public void run() {
                boolean result = mActivityVm.captureImage();
                int tipId = result ? R.string.stringIdZ1 : R.string.stringIdB4;
                ToastUtils.showToastByResId(mFragmentActivity, tipId);
            }
        });
    }

    protected void setCtrlViewVisibility(boolean visible) {
        // INVISIBLE keeps the space of both bars, so toggling them does not move the play view.
        int v = visible ? View.VISIBLE : View.INVISIBLE;
        Logger.info("[PresenterTfPlaybackLand]setCtrlViewVisibility visible=" + v);
        vh.vOtherFunc.setVisibility(v);
        vh.vFunction.setVisibility(v);
    }

    public void goBack() {
        // Shows the timed tip, then on a worker thread cancels the battery timer, stops any
        // recording and stops playback. It waits for PlayManager's work to finish before releasing
        // every stream and player. The tip is closed and the activity finished only after all of
        // that cleanup.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        //移动到子线程
        ThreadExeUtil.execGlobal("StopPlay", new Runnable() {
            @Override
            public void run() {
                Logger.info("[PresenterTfPlaybackLand][Play]goBack stopPlay Thread start.");
                int deviceId = mActivityVm.getDeviceId();
                mActivityVm.cancelLowPowerDeviceTimer();

                checkStopRecord();
                PwSdk.PwModuleMedia.stopRecord(deviceId);

                mActivityVm.stopPlay();
                PlayManager.getInstance().waitWorkFinish();
                Logger.info("[PresenterTfPlaybackLand][Play]goBack stopPlay Thread end.");

                PlayManager playManager = PlayManager.getInstance();
                playManager.stopAllStreams();
                playManager.destroyAllPlayers();
                DialogTimedTip.getInstance().postClose();
                mFragmentActivity.finish();
            }
        });
    }

    private void changePlayTime(final long alarmTimeInput) {
        // Marks playback as started, so onResume restarts it only for session states 10 and 11.
        // The time line stays locked and the tip stays shown until the worker finishes.
        mActivityVm.setFirstPlayStarted(true);
        final String startTimeStr = DateUtils.formatDateTimeMillis(alarmTimeInput);
        Logger.info("[PresenterTfPlaybackLand]changePlayTime() start. time = [" + startTimeStr + "]");

        mTimeLineMoveState = STATE_TIMELINE_WAIT;
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        //执行在子线程
        ThreadExeUtil.execGlobal("changePlayTime", new Runnable() {
            @Override
            public void run() {
                // rtnIdx records whether the cached index matched (0) or a fresh index was
                // requested (1).
                int rtnIdx;
                long alarmTime = alarmTimeInput;
                boolean needMatchTime = true;
                int deviceId = mActivityVm.getDeviceId();

                // 首先查询缓存
                PwModAlarmIndex idx = PwSdkManager.getInstance().getIpcTfAlarmIndexFromCache(deviceId, alarmTimeInput);
                // 方式1：判断 time 是否匹配，基于缓存的 idx
                long newTime = mActivityVm.relocateTime(idx, alarmTimeInput);
                // relocateTime returns 0 when the index gives no usable time; any other value
                // becomes the time to play. A match against the cached index avoids a request to
                // the device.
                if (newTime != 0) {
                    // 时间匹配，则直接使用 time
                    alarmTime = newTime;
                    needMatchTime = false;
                    rtnIdx = 0; // 缓存命中
                } else {
                    // 方式2：判断 time 是否匹配，基于 新的 idx
                    idx = mActivityVm.requestCurrOrNextTfIndex(deviceId, alarmTimeInput);
                    newTime = mActivityVm.relocateTime(idx, alarmTimeInput);
                    rtnIdx = 1; // 缓存未命中
                    if (newTime != 0) {
                        // 时间匹配，则直接使用 time
                        alarmTime = newTime;
                        needMatchTime = false;
                    }
                }

                // 校准后的时间与输入时间不在同一天时提示
                if (!DateUtils.isSameDayMillis(newTime, alarmTimeInput)) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdSmallQ8);
                }
                String logTimeStr = DateUtils.formatDateTimeMillis(newTime);
                // recordExisted is true only when one of the two index checks matched. In that
                // case alarmTime is the relocated time; otherwise it stays the requested time.
                final boolean recordExisted = !needMatchTime;
                PwModAlarmIndex finalIdx = idx;
                final long finalAlarmTime = alarmTime;
                // The model is reinitialised with the chosen time before the update is sent, and
                // the alarm-time observer acts only when getTime() equals the sent time. The seek
                // then uses the relocated time, and stream-time updates are held back whenever a
                // record was found.
                mActivityVm.initData(mActivityVm.getDevice(), finalAlarmTime);
                mActivityVm.sendAlarmTimeUpdated(finalAlarmTime);
                mActivityVm.postTfIndex(finalIdx);
                mActivityVm.playbackSeek(newTime);
                mActivityVm.setRecordExisted(recordExisted);
                mActivityVm.setWaitRelocateStream(recordExisted);
                //通知UI
                mActivityVm.liveDataRecordExisted.postValue(recordExisted);
                // The time line is unlocked and the tip closed only after every model update has
                // been posted.
                mTimeLineMoveState = STATE_TIMELINE_MOVEABLE;
                DialogTimedTip.getInstance().postClose();

                // 请求 Alarm time
                if (rtnIdx == 0 && DateUtils.isSameDayMillis(alarmTimeInput, System.currentTimeMillis())) {
                    // 缓存命中且输入时间为当天时，主动拉取最新的时间索引
                    mActivityVm.requestCurrOrNextTfIndex(deviceId, alarmTimeInput);
                }
                Logger.info("[PresenterTfPlaybackLand]changePlayTime() end. time=[" + startTimeStr + "], indexTime=[" + logTimeStr + "].");
            }
        });
    }

    private void updateTimeLineDayAndTime(long time) {
        // Moves the line to a new day only when the day differs, dropping the old day's marks,
        // then moves the cursor. For example, going from 23:59 to 00:01 the next day clears the
        // marks, while 10:00 to 11:00 on the same day keeps them.
        Calendar newTime = Calendar.getInstance();
        newTime.setTimeInMillis(time);
        Calendar lastDay = vh.vTimeLine.getShowDay();
        if (!DateUtils.isSameDay(lastDay, newTime)) {
            vh.vTimeLine.clearIndexData();
            vh.vTimeLine.setShowDay(newTime);
        }
        vh.vTimeLine.setCurrentTime(time);
    }

    private void changeToLandDisplay() {
        // Requests landscape straight on the activity, unlike backToPortrait, which goes through
        // the orientation helper.
        mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
