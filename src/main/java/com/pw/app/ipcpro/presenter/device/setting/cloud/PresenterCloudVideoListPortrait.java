/*
 * Plays a device's cloud-stored recordings one after another on a portrait screen and keeps the
 * player controls in step with playback. Playback state lives in VmCloudVideoList, which is taken
 * from the activity's ViewModelProvider and so is scoped to the activity rather than this
 * fragment. Observers registered in initDataEvent react to first frame, completion, stream time,
 * audio, capture, speed and share permission by redrawing controls through the show*Ui helpers.
 * initViewEvent registers a listener on the play view, so onInitView must run first. Fragment
 * pause and resume auto-pause and restore playback, and backToVideoList stops everything off the
 * main thread before swapping in the normal list fragment.
 */
package com.pw.app.ipcpro.presenter.device.setting.cloud;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import immersive.ImmersiveUtil;

import observable.ObservableValue;
import observer.ChangeObserver;

import util.BooleanUtil;

import collection.ListUtils;

import app.date.DateUtils;

import navigation.ActivityNavigator;

import app.play.PlayManager;

import app.click.ThrottleClickListener;

import app.tracking.FlagTrackedValue;

import trace.TraceLog;

import event.FirstFrameEvent;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizCloudOrder;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloudSetting;
import com.pw.app.ipcpro.component.device.setting.cloud.FragmentCloudVideoListNormal;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingHelp;
import com.pw.app.ipcpro.dialog.base.DialogPlaySpeedSelect;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.DownloadCloudTipDialog;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.presenter.device.setting.cloud.delegate.FilePlayerDelegate;
import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhCloudVideoListPortrait;
import com.pw.app.ipcpro.viewmodel.device.setting.cloud.VmCloudVideoList;
import com.pw.app.ipcpro.widget.play.AbstractPlayView;
import com.pw.app.ipcpro.widget.play.CompactPlayView;
import com.pw.app.ipcpro.widget.play.ViewCallback;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;

import java.util.List;

import logging.Logger;

/**
 * 云文件列表-竖屏
 */
public class PresenterCloudVideoListPortrait extends PresenterAndroidBase {
    private static final String TAG = "PresenterCloudVideoListPortrait";

    /**
     * View holder with every player control; the observers, click handlers and show*Ui helpers
     * read its views directly.
     */
    VhCloudVideoListPortrait vh;
    /**
     * Activity-scoped view model holding device, current item, play and pause flags, speed and
     * record state; being activity-scoped, it survives this fragment being replaced and
     * configuration changes.
     */
    VmCloudVideoList mActivityVm;
    /**
     * One-shot restart signal written by the WaitLastStop worker in updatePlayView; its observer
     * clears it and, when the value is true, replays the current item, handing control from that
     * worker back to the observer.
     */
    private final ObservableValue liveDataResumeStart = new ObservableValue();

    /**
     * Written by the share-permission observer; when true on a shared device the settings button
     * is hidden. It is never reset here, so it keeps the last value seen.
     */
    public boolean isShareCloudPlay = false;

    /**
     * 播放取流
     */
    private AbstractPlayView mViewPlay;

    /**
     * Handles capture, recording stop, download and storage permission; each play path
     * (clickToPlayItem, replay, updatePlayView) re-initialises it with the device id first.
     */
    FilePlayerDelegate mFilePlayerDelegate;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // Immersive mode is switched off for the player; backToVideoList switches it back on
        // before returning to the list.
        ImmersiveUtil.setImmersive(mFragmentActivity, false);
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmCloudVideoList.class);
        // Created here so checkStopRecord and the click handlers find it; checkStopRecord still
        // guards against it being null.
        mFilePlayerDelegate = new FilePlayerDelegate();
        mFilePlayerDelegate.init(mFragmentActivity);

    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        // The back-press value is cleared before acting so the same press is not handled a second
        // time, then the same exit path as the back button runs.
        mActivityVm.observeOnBackPressed(owner, new ChangeObserver<Long>() {
            @Override
            public void onChangeWithCheck(Long value) {
                mActivityVm.clearOnBackPressed();
                backToVideoList();
            }
        });

        // On a stream's first frame: marks ready indexes on the play view, re-applies the current
        // audio setting so it takes effect on the now running stream, and switches the controls to
        // the playing state.
        mActivityVm.liveDataFirstFrame.observe(owner, new ChangeObserver<FirstFrameEvent>() {
            @Override
            public void onChangeWithCheck(FirstFrameEvent value) {
                int streamIndex = value.getStreamIndex();
                updateStreamReadyState(streamIndex);

                mActivityVm.setAudioEnabled(mActivityVm.isAudioEnabled());
                showPlayerPlayingUi();
                showResumeUi();
            }
        });

        // 播放完成
        mActivityVm.liveDataFilePlayComplete.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer devId) {
                // Cleared first so one completion leads to one next-item decision.
                mActivityVm.liveDataFilePlayComplete.clear();

                // Walks forward from the item that just ended, skipping entries whose data is
                // updating or update-failed; an entry with null data is not skipped. Example: A
                // ends, B is updating, C failed, D is normal, so D is played; if D also failed and
                // nothing follows, item ends as null.
                ItemSelectedAlarmContent item = mActivityVm.getNextItem(mActivityVm.getAlarmContent());
                while (item != null) {
                    PwModAlarmItem data = item.getData();
                    if (data != null && (data.isUpdateFail() || data.isUpdating())) {
                        item = mActivityVm.getNextItem(item);
                        Logger.info("PresenterCloudVideoListPortrait liveDataFilePlayComplete next fail  or Updating skip");
                    } else {
                        break;
                    }
                }

                // Nothing left to play: stops any recording with isCheckAudio true, stops
                // playback, and shows the replay layout with all functions disabled.
                if (item == null) {
                    Logger.info("[PresenterCloudVideoListPortrait]liveDataFilePlayComplete no cloud video");

                    checkStopRecord(true);

                    mActivityVm.stopPlay();
                    showCompleteUi();
                } else {
                    Logger.info("[PresenterCloudVideoListPortrait]liveDataFilePlayComplete play next video");

                    // The found item goes through the same path as a manual selection, using the
                    // device id carried by the completion value.
                    clickToPlayItem(devId, item);
                }
            }
        });

        mActivityVm.observeStreamTime(owner, new ChangeObserver<Long>() {
            @Override
            public void onChangeWithCheck(Long time) {
                // Each stream time drives the clock text, the progress bar and the free-cloud
                // limit check in updateTimeAndProgressUi.
                updateTimeAndProgress(time);
            }
        });

        mActivityVm.observeAudioEnabled(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean value) {
                // 免费云限制强制暂停时，不更新UI。
                if (mActivityVm.isPauseForced()) {
                    return;
                }
                // The voice switch may be absent, and while the current item is updating or
                // update-failed the disabled voice icon set by showPlayFuncDisabledUi has to stay.
                AppCompatImageView switchVoice = vh.vFuncSwitchVoice;
                if (switchVoice == null) {
                    return;
                }
                if (mActivityVm.isUpdateFail() || mActivityVm.isUpdating()) {
                    return;
                }
                if (value) {
                    switchVoice.setImageResource(R.drawable.ic_func_voice_on);
                } else {
                    switchVoice.setImageResource(R.drawable.ic_func_voice_off);
                }
            }
        });

        mActivityVm.observeUserCaptureResult(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean value) {
                Logger.info("[PresenterCloudVideoListPortrait]observeUserCaptureResult observe " +
                        "value = [" + value + "]");
                // Cleared before the toast so a re-delivered result is not shown twice.
                mActivityVm.clearUserCaptureResult();
                int toastStrResId = value
                        ? R.string.capture_success
                        : R.string.capture_failed;
                ToastUtils.showToastByResId(mFragmentActivity, toastStrResId);
            }
        });

        mActivityVm.mLiveDataPlaySpeed.observe(owner, new ChangeObserver<Float>() {
            @Override
            public void onChangeWithCheck(Float value) {
                Logger.info("[PresenterCloudVideoListPortrait]liveDataPlaySpeed observe " +
                        "value = [" + value + "]");
                // The icon is updated and the rate is forwarded to the SDK player for the current
                // device; changePlaySpeed writes this value from the speed dialog.
                onPlaySpeedChanged(value);
                PwSdkPlayerManager.getInstance().setPlayRate(mActivityVm.getDeviceId(), value);
            }
        });

        liveDataResumeStart.observe(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean value) {
                Logger.info("[PresenterCloudVideoListPortrait]liveDataResumeStart observe " +
                        "= [" + value + "]");
                // Cleared first so the restart happens once per signal; a false value only clears
                // it.
                liveDataResumeStart.clear();
                if (BooleanUtil.isTrue(value)) {
                    clickToPlayItem(mActivityVm.getDeviceId(), mActivityVm.getAlarmContent());
                }
            }
        });

        // 分享
        mActivityVm.liveDataSharePermissionInfo.observe(owner, new Observer() {
            // Raw Observer: onChanged(Object) casts the value to PwModShareParamInfo and forwards
            // it to the typed overload below.
            @Override
            public void onChanged(Object o) {
                onChanged((PwModShareParamInfo) o);
            }

            // A null info leaves isShareCloudPlay unchanged but the device check still runs. The
            // settings button is hidden only for a shared device with the cloud-play permission;
            // in other cases its visibility is not touched here.
            public void onChanged(PwModShareParamInfo info) {
                if (ObjectUtil.isNotNull(info)) {
                    long permission = info.getPermission();
                    // 是否有云文件播放权限
                    isShareCloudPlay = PermissionUtil.hasPermission(permission, 5);

                    Logger.info("PresenterCloudVideoListPortrait onChanged:  isShareCloudPlay : " + isShareCloudPlay);
                }

                if (mActivityVm.getDevice() == null) {
                    Logger.warn("[PresenterCloudVideoListPortrait]liveDataSharePermissionInfo obseve. dev is null.");
                    return;
                }
                if (mActivityVm.getDevice().isShared()) {
                    if (isShareCloudPlay) {
                        vh.vSetting.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Fragment lifecycle hooks: onCreate lets rotation follow the sensor and user setting,
        // while onPause and onResume together auto-pause and restore playback when the fragment
        // leaves and re-enters the foreground.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                if (mFragmentActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_FULL_USER) {
                    mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                Logger.info("PresenterCloudVideoListPortrait getLifecycle onResume" + " - isInPlaying: " + mActivityVm.isInPlaying() + " isPaused: " + mActivityVm.isPaused() + " isAutoPausePlay: " + mActivityVm.isAutoPausePlay());
                // Three cases: a play that onPause auto-paused is resumed and its UI restored; if
                // nothing is playing, updatePlayView rebuilds the player and may restart it; if it
                // is playing and paused by the user, only the paused controls are redrawn. A user
                // pause is never undone here, because vFuncPlayCtrl clears isAutoPausePlay.
                if (mActivityVm.isAutoPausePlay() && mActivityVm.isPaused()) {
                    // Cleared before resuming so a later onResume does not mistake a user pause
                    // for an automatic one.
                    mActivityVm.setAutoPausePlay(false);
                    mActivityVm.resume();
                    showResumeUi();
                    showPlayerPlayingUi();

                    updateStreamReadyState(mActivityVm.getDeviceId());
                } else if (!mActivityVm.isInPlaying()) {
                    updatePlayView();
                } else {
                    if (mActivityVm.isPaused()) {
                        showPauseUi();
                    }
                }
            }

            @Override
            public void onPause() {
                super.onPause();
                Logger.info("PresenterCloudVideoListPortrait getLifecycle onPause" + " - isInPlaying: " + mActivityVm.isInPlaying() + " isPaused: " + mActivityVm.isPaused());
                // Only an active, unpaused play is paused and flagged as automatic, which is what
                // onResume checks before resuming; a play the user already paused is left as it
                // is.
                if (mActivityVm.isInPlaying()) {
                    if (!mActivityVm.isPaused()) {

                        mActivityVm.setAutoPausePlay(true);

                        mActivityVm.pause();

                        showPauseUi();
                    }
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        PwDevice dev = mActivityVm.getDevice();
        // The play view is built in code and stretched over vPlayArea; it must exist before
        // initViewEvent adds its listener and before any later bindDevice call.
        mViewPlay = new CompactPlayView(mFragmentActivity);
        vh.vPlayArea.addView((View) mViewPlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mViewPlay.bindDevice(dev);

        initPlayerUi();
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // 返回
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterCloudVideoListPortrait]onThrottleClick() vBack.");
                backToVideoList();
            }
        });

        //云存储设置
        vh.vSetting.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterCloudVideoListPortrait]onThrottleClick() vSetting.");
                toCloudSettings();
            }
        });

        // 云存储 订阅
        vh.tvSubscribe.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterCloudVideoListPortrait]onThrottleClick() tvSubscribe.");
                BizCloudOrder.toBuyCloud(mFragmentActivity, 0, mActivityVm.getDeviceId());
            }
        });

        // 重新播放
        ThrottleClickListener onReplayClickListener = new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterCloudVideoListPortrait]onThrottleClick() onReplayClickListener.");
                replay();
            }
        };
        vh.vPlayerReplayContent.setOnClickListener(onReplayClickListener);
        vh.llReplay.setOnClickListener(onReplayClickListener);

        // Bridges from the delegate to the view model: capture and record state go to
        // VmCloudVideoList, and after a finished download the current item is played again unless
        // the activity is finishing.
        mFilePlayerDelegate.setCallback(new FilePlayerDelegate.Callback() {
            @Override
            public boolean captureImage() {
                return mActivityVm.captureImage();
            }

            @Override
            public void updateRecordState(int recordState) {
                mActivityVm.updateRecordState(recordState);
            }

            @Override
            public void onDownloadFinish(ItemSelectedAlarmContent alarmContent) {
                Logger.info("[PresenterCloudVideoListPortrait]onDownloadFinish() alarmContent = [" + alarmContent + "]");
                if (!mFragmentActivity.isFinishing()) {
                    // 下载视频成功，直接重新播放视频
                    clickToPlayItem(mActivityVm.getDeviceId(), mActivityVm.getAlarmContent());
                }
            }
        });

        // 播放
        vh.vPlayerCtrl.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mActivityVm.resume();
                showResumeUi();
            }
        });

        // 播放器功能区，暂停播放/恢复播放
        vh.vFuncPlayCtrl.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Every manual toggle clears the auto-pause flag so onResume will not override the
                // user's choice. After playback has ended the button does nothing, and replay is
                // the way back.
                mActivityVm.setAutoPausePlay(false);
                if (mActivityVm.isPlayEnd()) {
                    // 无事可做
                } else {
                    if (mActivityVm.isPaused()) {
                        mActivityVm.resume();
                        showResumeUi();
                    } else {
                        mActivityVm.pause();
                        showPauseUi();
                    }
                }
            }
        });

        // 播放器功能区，截图
        vh.vFuncCapture.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Capture runs only when the delegate's storage permission check reports true; a
                // null or false result leaves the capture undone.
                ICallback<Boolean> callback = new ICallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean value, int id, String errMsg, Object tag) {
                        if (value != null && value) {
                            mFilePlayerDelegate.captureImage();
                        }
                    }
                };
                mFilePlayerDelegate.checkAndRequestStoragePermission(callback, vh.vBack);
            }
        });

        vh.vFuncDownload.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterCloudVideoListPortrait]onThrottleClick() vFuncDownload.");
                int devId = mActivityVm.getDeviceId();

                // For a device flagged forever-free-cloud whose cached cloud state is not 1, a tip
                // dialog replaces the download; otherwise the delegate downloads using the current
                // display angle.
                PwDevice device = DataRepoDevices.getInstance().getDevice(devId);
                if (device != null && device.isForeverFreeCloud() &&
                        PwSdkManager.getInstance().getCloudStateFromCache(devId) != 1) {

                    DownloadCloudTipDialog.create().setProductId(devId).postShow(mFragmentActivity);
                } else {
                    mFilePlayerDelegate.download(false, mActivityVm.getDisplayAngle(), vh.vBack);
                }
            }
        });

        // 播放器功能区，切换声音状态
        vh.vFuncSwitchVoice.setOnClickListener(new ThrottleClickListener(50) {
            @Override
            public void onThrottleClick(View v) {
                Boolean audioEnabled = mActivityVm.isAudioEnabled();
                if (audioEnabled == null) {
                    Logger.info("[PresenterCloudVideoListPortrait]vPlayFunction: voice_on audioEnabled == null.");
                    return;
                }
                mActivityVm.setAudioEnabled(!audioEnabled);
            }
        });

        vh.vFuncSpeed.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterCloudVideoListPortrait]onThrottleClick() vFuncSpeed.");
                changePlaySpeed();
            }
        });

        vh.vFuncFullScreen.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterCloudVideoListPortrait]onThrottleClick() vFuncFullScreen.");
                changeToLandDisplay();
            }
        });

        // Event 19 from the play view toggles the control layer between VISIBLE and INVISIBLE;
        // INVISIBLE keeps its layout space, so the video area does not move.
        mViewPlay.addViewListener(19, new ViewCallback() {
            @Override
            public void onCallback(View v, int event, Object tag) {
                if (vh.vPlayerCtrlLayer.getVisibility() == View.VISIBLE) {
                    vh.vPlayerCtrlLayer.setVisibility(View.INVISIBLE);
                } else {
                    vh.vPlayerCtrlLayer.setVisibility(View.VISIBLE);
                }
            }
        });

        // 云套餐服务失败 ，帮助
        vh.vCloudFailedHelp.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterCloudVideoListPortrait]onThrottleClick() vCloudFailedHelp.");
                ActivityNavigator.start(mFragmentActivity, ActivityAppSettingHelp.class);
            }
        });
    }

    /**
     * Shows a wait dialog, stops playback and any recording on a global worker thread, then on the
     * UI thread restores portrait, leaves fullscreen, turns immersive mode back on, swaps in the
     * list fragment and closes the dialog.
     */
    private void backToVideoList() {
        Logger.info("[PresenterCloudVideoListPortrait]backToVideoList()");

        // 添加个等待框
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("BackFromPortrait", new Runnable() {
            @Override
            public void run() {
                if (mActivityVm != null) {
                    mActivityVm.stopPlay();
                }
                checkStopRecord(false);

                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 退出之前，清除自动重新播放设置
                        mActivityVm.setPlayWhenStart(false);

                        // Portrait is requested only when it differs from the current request,
                        // avoiding a redundant orientation change.
                        if (mFragmentActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
                            mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                        }

                        mFragmentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                        FragmentCloudVideoListNormal fragmentCloudVideoListNormal =
                                FragmentCloudVideoListNormal.newInstance();
                        ImmersiveUtil.setImmersive(mFragmentActivity, true);
                        // Replacing the container detaches this fragment; playback state stays in
                        // the activity-scoped view model.
                        mFragmentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fragment_container, fragmentCloudVideoListNormal,
                                        "cloud_file_play_fragment")
                                .commit();

                        DialogTimedTip.getInstance().postClose();
                    }
                });
            }
        });
    }

    private void changeToLandDisplay() {
        // Only requests landscape; this presenter does nothing more for the full-screen switch.
        mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void changePlaySpeed() {
        // The dialog starts at the current speed, or at 1 when none has been set; the chosen speed
        // is written back to mLiveDataPlaySpeed, whose observer updates the icon and the SDK rate.
        Float last = mActivityVm.mLiveDataPlaySpeed.getValue();
        float initSpeed = last == null ? 1f : last;
        DialogPlaySpeedSelect.newInstance2(false, false)
                .setSelectedSpeed(initSpeed)
                .setListener(new DialogPlaySpeedSelect.OnSpeedSelectedListener() {
                    @Override
                    public void onResult(float speed) {
                        Logger.info("[PresenterCloudVideoListPortrait]changePlaySpeed select value = [" + speed + "]");
                        mActivityVm.mLiveDataPlaySpeed.setValue(speed);
                    }
                }).postShow(mFragmentActivity);
    }

    private void onPlaySpeedChanged(Float value) {
        // Only exactly 0.5, 1 and 2 have icons; any other speed leaves the icon unchanged. The
        // exact float comparison holds because all three values are exactly representable.
        if (value.floatValue() == 0.5) {
            vh.vFuncSpeed.setImageResource(R.drawable.ic_speed_half);
        } else if (value.floatValue() == 1.0F) {
            vh.vFuncSpeed.setImageResource(R.drawable.ic_speed_normal);
        } else if (value.floatValue() == 2.0F) {
            vh.vFuncSpeed.setImageResource(R.drawable.ic_speed_double);
        }
    }

    /**
     * Used for each item switch (next after completion, resume signal, finished download): it
     * stops recording, returns to the list when there is no item, loads the item into the view
     * model, and then either starts playback at the item or stops when it is updating or
     * update-failed.
     */
    private void clickToPlayItem(int deviceId, ItemSelectedAlarmContent alarmContent) {
        checkStopRecord(true);
        if (alarmContent == null) {
            Logger.warn("[PresenterCloudVideoListPortrait]clickToPlayItem() item is null, backToVideoList.");

            backToVideoList();
            return;
        }
        Logger.info("[PresenterCloudVideoListPortrait]clickToPlayItem() dev = [" + deviceId + "], " +
                "item = [" + alarmContent + "]");
        mActivityVm.initData(mActivityVm.getDevice(), alarmContent);

        // Hides a free-cloud limit panel left over from the previous item and shows progress and
        // settings again.
        setFreeCloudLimitViewState(true);

        // up 更新中，fail 更新失败
        if (mActivityVm.isUpdateFail() || mActivityVm.isUpdating()) {
            mActivityVm.stopPlay();
        } else {
            mActivityVm.changePlaybackTime(alarmContent);
        }

        // The delegate is re-pointed at the device before any capture or download for the new
        // item.
        mFilePlayerDelegate.initData(deviceId);

        PwDevice dev = mActivityVm.getDevice();

        mViewPlay.bindDevice(dev);

        showStartUi();
    }

    private void toCloudSettings() {
        Intent intent = ActivityCloudSetting.newStarter(mFragmentActivity, mActivityVm.getDeviceId(), 1);
        // The cast requires the host activity to implement ActivityResultHost. Only RESULT_OK
        // sends the screen back to the list; other results leave playback as it is.
        ActivityNavigator.startForResult((ActivityResultHost) mFragmentActivity,
                intent,
                new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        Logger.info("[PresenterCloudVideoListPortrait]onActivityResult() resultCode = [" +
                                resultCode + "], data = [" + data + "]");
                        if (resultCode == Activity.RESULT_OK) {
                            Logger.info("[PresenterCloudVideoListPortrait]onActivityResult() backToVideoList.");
                            backToVideoList();
                        }
                    }
                });
    }

    /**
     * Called from onResume when nothing is playing. With isPlayWhenStart false it only shows
     * loading. With it true, a play that is already running just has its UI restored; otherwise a
     * worker waits for earlier PlayManager work, reloads the cloud alarm index for the stored time
     * into the view model's list, and signals liveDataResumeStart so the current item restarts.
     */
    private void updatePlayView() {
        Logger.info("[PresenterCloudVideoListPortrait]updatePlayView() called");

        int deviceId = mActivityVm.getDeviceId();
        mFilePlayerDelegate.initData(deviceId);

        PwDevice dev = mActivityVm.getDevice();
        mViewPlay.bindDevice(dev);
        mViewPlay.showLoading();

        // 之前正在播放，恢复播放
        if (mActivityVm.isPlayWhenStart()) {
            if (mActivityVm.isInPlaying()) {
                updateViewPlayingState(deviceId);
            } else {
                Logger.info("[PresenterCloudVideoListPortrait]onResume: wait start.");

                // 添加个等待框
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("WaitLastStop", new Runnable() {
                    @Override
                    public void run() {
                        // Blocks only this worker until earlier play work has finished, so the
                        // restart does not overlap it.
                        PlayManager.getInstance().waitWorkFinish();

                        PwModAlarmIndex ipcCloudAlarmIndex = PwSdkManager
                                .getInstance()
                                .getIpcCloudAlarmIndex(deviceId, mActivityVm.getTime());
                        // When no index comes back the old list is kept, but the restart signal is
                        // still sent.
                        if (ipcCloudAlarmIndex != null) {
                            List<PwModAlarmItem> alarmList =
                                    AlarmIndexUtil.transformAlarmIndexOnCloud(ipcCloudAlarmIndex);
                            List<MultiItemEntity> dataList =
                                    DataAdapterAlarmIndex.transformex(alarmList, 24, true, true, false, false);
                            mActivityVm.setDataList(dataList);

                            Logger.info("[PresenterCloudVideoListPortrait]updatePlayView " +
                                    "alarmIndex=[" + ipcCloudAlarmIndex + "]," +
                                    "alarmList size=[" + ListUtils.size(alarmList) + "]," +
                                    "dataList size=[" + ListUtils.size(dataList) + "].");
                        }

                        // The wait dialog is closed before the restart is signalled.
                        DialogTimedTip.getInstance().postClose();
                        Logger.info("[PresenterCloudVideoListPortrait]onResume: wait end.");
                        liveDataResumeStart.setValue(true);
                    }
                });
            }
        }
    }

    /**
     * Reads device id and record state from the view model and leaves it to the delegate to stop a
     * running recording; isCheckAudio is passed through unchanged.
     */
    protected void checkStopRecord(boolean isCheckAudio) {
        if (mFilePlayerDelegate == null) {
            TraceLog.warn("[PresenterCloudVideoListPortrait]checkStopRecord() mFilePlayerDelegate == null");
            return;
        }

        int devId = mActivityVm.getDeviceId();
        Integer recordState = mActivityVm.getRecordState();
        mFilePlayerDelegate.checkStopRecord(devId, recordState, isCheckAudio);
    }


    /**
     * True restores normal play by hiding the limit panel and showing progress and settings. False
     * disables every play function and shows the limit panel, hiding progress and settings with
     * INVISIBLE so the layout does not shift.
     */
    private void setFreeCloudLimitViewState(boolean play) {
        if (play) {
            vh.llFreeCloudLimit.setVisibility(View.GONE);

            vh.vPlayerTimeProgress.setVisibility(View.VISIBLE);
            vh.vSetting.setVisibility(View.VISIBLE);
        } else {
            showPlayFuncDisabledUi();

            vh.llFreeCloudLimit.setVisibility(View.VISIBLE);

            vh.vPlayerTimeProgress.setVisibility(View.INVISIBLE);
            vh.vSetting.setVisibility(View.INVISIBLE);
        }
    }

    private void initPlayerUi() {
        // Initial state: the replay layout stays hidden until playback ends.
        vh.vPlayerReplayLayout.setVisibility(View.GONE);
    }

    private void showPlayerPlayingUi() {
        vh.vPlayerReplayLayout.setVisibility(View.GONE);
    }

    /**
     * Loading state for a new play: the replay layout and centre play button are hidden, the
     * loading indicator is shown, and progress is reset.
     */
    private void showPlayerStartUi() {
        vh.vPlayerReplayLayout.setVisibility(View.GONE);
        vh.vPlayerCtrl.setVisibility(View.GONE);

        mViewPlay.showLoading();

        resetTimeAndProgress();
    }

    /**
     * The replay layout appears and progress is set to its maximum duration, so the bar reads as
     * finished.
     */
    private void showPlayerEndUi() {
        vh.vPlayerReplayLayout.setVisibility(View.VISIBLE);

        //进度时间
        long maxDuration = vh.vPlayerTimeProgress.getMaxDuration();
        vh.vPlayerTimeProgress.setCurrentDuration(maxDuration);
    }

    private void showCompleteUi() {
        showPlayerEndUi();
        showPlayFuncDisabledUi();
    }

    /**
     * Chooses by the current item's state, with update-failed checked before updating; a normal
     * item shows loading with functions disabled until the first-frame observer calls
     * showResumeUi.
     */
    private void showStartUi() {
        if (mActivityVm.isUpdateFail()) {
            showPlayUpdateFailUI();
        } else if (mActivityVm.isUpdating()) {
            showPlayUpdatingUI();
        } else {
            showPlayerStartUi();
            showPlayFuncDisabledUi();
        }
    }

    /**
     * Enables every function for active playback; the 0xFFFFFFFF tint is opaque white and replaces
     * the null tint set by showPlayFuncDisabledUi. The voice icon is left to the audio observer.
     */
    private void showResumeUi() {
        vh.vPlayerCtrl.setVisibility(View.GONE);
        vh.vFuncPlayCtrl.setImageResource(R.drawable.ic_func_pause);
        vh.vFuncPlayCtrl.setClickable(true);

        vh.vFuncSwitchVoice.setClickable(true);

        ImageViewCompat.setImageTintList(vh.vFuncSpeed, ColorStateList.valueOf(0xFFFFFFFF));
        vh.vFuncSpeed.setClickable(true);

        vh.vFuncCapture.setImageResource(R.drawable.ic_func_capture);
        vh.vFuncCapture.setClickable(true);

        vh.vFuncDownload.setImageResource(R.drawable.ic_func_download);
        vh.vFuncDownload.setClickable(true);

        vh.vFuncFullScreen.setImageResource(R.drawable.ic_func_full_screen);
        vh.vFuncFullScreen.setClickable(true);

    }

    /**
     * Shows the centre play button and disables only download while paused; capture, voice, speed
     * and full screen keep their current state.
     */
    private void showPauseUi() {
        vh.vPlayerCtrl.setVisibility(View.VISIBLE);
        vh.vFuncPlayCtrl.setImageResource(R.drawable.ic_func_play);
        vh.vFuncPlayCtrl.setClickable(true);

        vh.vFuncDownload.setImageResource(R.drawable.ic_func_download_disabled);
        vh.vFuncDownload.setClickable(false);
    }

    /**
     * Greys out and disables every function button; the speed button has its tint removed instead
     * of getting a disabled icon.
     */
    private void showPlayFuncDisabledUi() {
        vh.vFuncPlayCtrl.setImageResource(R.drawable.ic_func_play_disabled);
        vh.vFuncPlayCtrl.setClickable(false);

        vh.vFuncSwitchVoice.setImageResource(R.drawable.ic_func_voice_disabled);
        vh.vFuncSwitchVoice.setClickable(false);

        ImageViewCompat.setImageTintList(vh.vFuncSpeed, null);
        vh.vFuncSpeed.setClickable(false);

        vh.vFuncCapture.setImageResource(R.drawable.ic_func_capture_disabled);
        vh.vFuncCapture.setClickable(false);

        vh.vFuncDownload.setImageResource(R.drawable.ic_func_download_disabled);
        vh.vFuncDownload.setClickable(false);

        vh.vFuncFullScreen.setImageResource(R.drawable.ic_func_full_screen_disabled);
        vh.vFuncFullScreen.setClickable(false);
    }

    /**
     * The updating panel replaces the progress bar and all functions are disabled.
     */
    private void showPlayUpdatingUI() {
        vh.vPlayerUploadingLayout.setVisibility(View.VISIBLE);
        vh.vPlayerTimeProgress.setVisibility(View.INVISIBLE);

        showPlayFuncDisabledUi();
    }

    /**
     * The update-failed panel replaces the progress bar and all functions are disabled.
     */
    private void showPlayUpdateFailUI() {
        vh.vPlayerUploadFailLayout.setVisibility(View.VISIBLE);
        vh.vPlayerTimeProgress.setVisibility(View.INVISIBLE);

        showPlayFuncDisabledUi();
    }

    /**
     * Restarts the current item through changePlaybackTime; unlike clickToPlayItem, it neither
     * re-initialises the view model with the item nor checks for updating or update-failed files.
     */
    private void replay() {
        setFreeCloudLimitViewState(true);

        checkStopRecord(false);
        int deviceId = mActivityVm.getDeviceId();
        ItemSelectedAlarmContent alarmContent = mActivityVm.getAlarmContent();
        mFilePlayerDelegate.initData(deviceId);
        mActivityVm.changePlaybackTime(alarmContent);

        PwDevice dev = mActivityVm.getDevice();
        mViewPlay.bindDevice(dev);
        showPlayerStartUi();
        showPlayFuncDisabledUi();
    }

    /**
     * 更新视频流时间与进度UI
     */
    public void updateTimeAndProgress(long time) {
        // Skips the SDK's default time value, shows the clock text, then takes elapsed time as
        // time minus the first-frame time. Example: first 1,000,000 and time 1,003,000 give 3,000
        // elapsed. While the first-frame time is 0 only the clock text updates.
        String timeStr = DateUtils.formatDateTimeMillis(time);
        long first = mActivityVm.getStreamFirstFrameTime();
        if (DevicePlayBiz.isDefaultTime(time)) {
            Logger.warn("[PresenterCloudVideoListPortrait]updateTimeAndProgress() " +
                    "called with: time = [" + time + "], time overflow.");
            return;
        }

        vh.vPlayerTime.setText(timeStr);
        if (first == 0) {
            Logger.warn("[PresenterCloudVideoListPortrait]updateTimeAndProgress() " +
                    "called with: time = [" + time + "], first is 0.");
            return;
        }
        updateTimeAndProgressUi(time, time - first,
                mActivityVm.getVideoTotalDuration());
    }

    public void updateTimeAndProgressUi(long timeText, long duration, long maxDuration) {
        String timeStr = DateUtils.formatDateTimeMillis(timeText);
        // Progress is drawn as the elapsed duration against the video's total duration.
        vh.vPlayerTimeProgress.updateDuration(duration, maxDuration);

        // Free-cloud limit: past 4000 ms of elapsed time, playback is force-paused, recording
        // stops and the limit panel appears. Example: first 1,000,000 and time 1,004,500 give
        // 4,500, which exceeds 4,000, so the pause triggers; 3,900 would not. The forced flag
        // makes the audio observer and updateViewPlayingState keep the disabled UI.
        if (mActivityVm.isFreeCloud() && duration > 4 * 1000) {
            mActivityVm.pause();
            mActivityVm.setPauseForced(true);

            checkStopRecord(false);
            setFreeCloudLimitViewState(false);
        }
    }

    public void resetTimeAndProgress() {
        vh.vPlayerTimeProgress.reset();
    }

    private void updateStreamReadyState(int streamIndex) {
        // Only when the PlayManager session for this index is in state 4 does it check flags 0 to
        // 5, passing each set flag's index to the play view's onFirstVideoFrame.
        FlagTrackedValue session = PlayManager.getInstance().getSession(streamIndex);
        if (session.getCurrent() == 4) {
            for (int i = 0; i < 6; i++) {
                boolean flag = session.isFlagSet(i);
                Logger.info("[PresenterCloudVideoListPortrait]liveDataFirstFrame: i=" + i
                        + ",ready=" + flag);
                if (flag) {
                    mViewPlay.onFirstVideoFrame(streamIndex, i);
                }
            }
        }
    }

    /**
     * Redraws the controls for a play that is already running: an ended play shows the complete
     * UI, file play state 0 shows the start UI, and otherwise the playing UI is shown. After that,
     * a forced free-cloud pause shows the limit panel, a user pause shows the paused controls, and
     * active playback shows the resume controls.
     */
    private void updateViewPlayingState(int deviceId) {
        Logger.info("[PresenterCloudVideoListPortrait]updateViewPlayingState() " +
                "called with: devId = [" + deviceId + "]");
        if (!mActivityVm.isInPlaying()) {
            return;
        }
        if (mActivityVm.isPlayEnd()) {
            showCompleteUi();
        } else {
            int filePlayState = mActivityVm.getFilePlayState();
            if (filePlayState == 0) {
                showStartUi();
            } else {
                updateStreamReadyState(deviceId);

                vh.vPlayerReplayLayout.setVisibility(View.GONE);
                showPlayerPlayingUi();
                if (mActivityVm.isPaused()) {
                    if (mActivityVm.isPauseForced()) {
                        showPlayFuncDisabledUi();

                        setFreeCloudLimitViewState(false);
                    } else {
                        showPauseUi();
                    }
                } else {
                    showResumeUi();
                }
            }
        }
    }
}
