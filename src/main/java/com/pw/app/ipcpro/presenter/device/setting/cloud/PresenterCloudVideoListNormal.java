/*
 * Runs the cloud-recording list screen and its inline player. It connects view-holder clicks and
 * view-model live data to two delegates: the list delegate handles the clip list, thumbnails and
 * date picker, and the file-player delegate handles capture, download and recording. Playback
 * state lives in the activity-scoped VmCloudVideoList. This presenter maps that state to control
 * visibility, icons and clickability, and to bottom-sheet geometry in setExtraLayout. initData
 * must run before initDataEvent, and onInitView must run before initViewEvent, because each reads
 * objects the earlier call creates. When a clip ends, playback moves to the next playable item,
 * and free-cloud playback is force-paused past a fixed duration.
 */
package com.pw.app.ipcpro.presenter.device.setting.cloud;

import immersive.ImmersiveUtil;

import dimen.DisplayUtil;
import dimen.ScreenMetrics;

import app.util.ScreenUtils;

import observable.ObservableValue;

import observer.ChangeObserver;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizCloudOrder;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloudSetting;
import com.pw.app.ipcpro.component.device.setting.cloud.FragmentCloudVideoListPortrait;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingHelp;
import com.pw.app.ipcpro.dialog.base.DialogPlaySpeedSelect;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.DownloadCloudTipDialog;
import com.pw.app.ipcpro.dialog.base.MultiItemDialog;
import com.pw.app.ipcpro.model.base.biz.BizAlarmPicture;
import com.pw.app.ipcpro.model.bean.cloud.CloudIndexUpdate;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.cloudvideo.DataRepoCloudVideo;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.presenter.device.setting.cloud.delegate.FilePlayerDelegate;
import com.pw.app.ipcpro.presenter.device.setting.cloud.delegate.VideoListComposeDelegate;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.LogUtils;
import com.pw.app.ipcpro.utils.DatePickDialog;
import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.app.ipcpro.viewholder.VhCloudVideoListNormal;
import com.pw.app.ipcpro.viewmodel.device.setting.cloud.VmCloudVideoList;
import com.pw.app.ipcpro.widget.play.AbstractPlayView;
import com.pw.app.ipcpro.widget.play.CloudPlayElroTroView;
import com.pw.app.ipcpro.widget.play.CloudPlayNormalView;
import com.pw.app.ipcpro.widget.play.CloudPlayUnUnitElroTroView;
import com.pw.app.ipcpro.widget.play.CloudPlayUnitGunView;
import com.pw.app.ipcpro.widget.play.CloudPlayUnitElroTroView;
import com.pw.app.ipcpro.widget.play.ViewCallback;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;

import app.play.PlayManager;
import app.tracking.FlagTrackedValue;
import app.click.ThrottleClickListener;
import util.BooleanUtil;
import app.date.DateUtils;
import event.FirstFrameEvent;
import resources.ResourceHelper;
import navigation.ActivityNavigator;
import callback.IntResultListener;
import logging.Logger;
import trace.TraceLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * Extends PresenterAndroidBase, which supplies the mFragment and mFragmentActivity fields used
 * throughout without being declared here.
 */
public class PresenterCloudVideoListNormal extends PresenterAndroidBase {
    private static final String TAG = "PresenterCloudVideoListNormal";

    /**
     * Every UI method below dereferences this holder without a null check, so it must be populated
     * before any listener or observer can fire.
     */
    VhCloudVideoListNormal vh;
    /**
     * Obtained with the activity as the ViewModelProvider owner, so other fragments of the same
     * activity share this instance and its playback state.
     */
    VmCloudVideoList mActivityVm;
    VideoListComposeDelegate mVideoListDelegate;
    FilePlayerDelegate mFilePlayerDelegate;

    /**
     * Rebuilt from vh.llContainer on every setExtraLayout call and null until the first call;
     * isExpansion treats null as collapsed.
     */
    private BottomSheetBehavior<LinearLayout> mBottomSheetBehavior;
    /**
     * Chosen by device kind in onInitView; bindDevice is called again on every play, replay and
     * view rebuild so it always shows the current device.
     */
    private AbstractPlayView mViewPlay;

    /**
     * Starts true in initData and is cleared by the first resume, so the playback recovery in
     * updatePlay runs only once per presenter.
     */
    private boolean mFirstVisible;
    /**
     * Recomputed only when share info arrives non-null; when true on a shared device, the settings
     * controls and list trash are hidden.
     */
    public boolean isShareCloudPlay = false;

    /**
     * One-shot trigger, posted from a background thread once earlier playback has finished; its
     * observer resets it and replays the current item.
     */
    private ObservableValue liveDataResumeStart = new ObservableValue();
    /**
     * Preview layout index for unit-type devices, read from per-user config and clamped to at most
     * 2 in onInitView. Indices 0 to 3 select the settings icon, and only 2 makes the bottom sheet
     * draggable and shows the expansion button. It stays 0 for other device kinds.
     */
    private int previewScreenMode;
    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);

        // Set before onAfterInit registers the lifecycle observer so the first resume sees it as
        // true.
        mFirstVisible = true;

        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmCloudVideoList.class);
        mVideoListDelegate = new VideoListComposeDelegate();
        mVideoListDelegate.init(mFragmentActivity);
        int deviceId = mActivityVm.getDeviceId();
        long time = mActivityVm.getTime();
        // Seeds the list delegate with the device id and time held in the view model, so the list
        // opens at the position the caller chose.
        mVideoListDelegate.setData(deviceId, time, true);
        mVideoListDelegate.setSelectedTime(mActivityVm.getSelectedTime());
        mFilePlayerDelegate = new FilePlayerDelegate();
        mFilePlayerDelegate.init(mFragmentActivity);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // 当云状态发生改变
        DataRepoAlarm.getInstance().livedataCloudSettingDelete.observe(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean closeFlag) {
                Logger.info("[PresenterCloudVideoListNormal]livedataCloudSettingDelete observe = [" + closeFlag + "]");
                // Consumed straight away so the same close flag is not acted on again.
                DataRepoAlarm.getInstance().livedataCloudSettingDelete.reset();
                if (closeFlag) {
                    closePlayer();
                }
            }
        });
        // Each stream time tick updates the title and progress bar; updateTimeAndProgress also
        // enforces the free-cloud limit.
        mActivityVm.observeStreamTime(owner, new ChangeObserver<Long>() {
            @Override
            public void onChangeWithCheck(Long time) {
                updateTimeAndProgress(time);
            }
        });


        // 当视频云点返回视频缩略图的时候
        mActivityVm.observeThumbnailCapture(owner, new ChangeObserver<Long>() {
            @Override
            public void onChangeWithCheck(Long time) {
                mVideoListDelegate.refreshThumbnail(mActivityVm.getDeviceId(), time);
            }
        });

        mActivityVm.observeAudioEnabled(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean enabled) {
                // While playback is force-paused, or the clip failed or is still updating, the
                // icon set by showPlayFuncDisabledUi must stay, so audio changes are not shown.
                if (mActivityVm.isPauseForced()) {
                    return;
                }
                AppCompatImageView vPlayFuncVoice = vh.vFuncSwitchVoice;
                if (vPlayFuncVoice == null || mActivityVm.isUpdateFail() || mActivityVm.isUpdating()) {
                    return;
                }
                if (enabled) {
                    vPlayFuncVoice.setImageResource(R.drawable.g4);
                } else {
                    vPlayFuncVoice.setImageResource(R.drawable.f4);
                }
            }
        });

        // 录像或截图
        mActivityVm.observeUserCaptureResult(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean enabled) {
                // Cleared before the toast so each capture result shows one message.
                mActivityVm.clearUserCaptureResult();

                int msgResId = R.string.Xc;
                if (!enabled) {
                    msgResId = R.string.B4;
                }
                ToastUtils.showToastByResId(mFragmentActivity, msgResId);
            }
        });

        //最后一帧返回
        mActivityVm.liveDataFilePlayComplete.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer deviceId) {
                mActivityVm.liveDataFilePlayComplete.reset();

                if (mActivityVm.getDateChangeStopPlay()) {
                    // 日期变更了,停止播放,不自动播放下一段
                    Logger.info("PresenterCloudVideoListNormal [cloudVideoPlaying] liveDataFilePlayComplete mActivityVm.getDateChangeStopPlay()");
                    // Any recording is stopped before playback so the recording delegate sees the
                    // final record state.
                    checkStopRecord(true);
                    mActivityVm.stopPlay();
                    showCompleteUi();
                    return;
                }
                // Walks forward from the current item with getNextItem, skipping items whose data
                // is marked update-failed or updating. For example, with the current item A, next
                // B failed and C normal, C plays. If every remaining item is skipped, next ends as
                // null and the complete UI is shown.
                ItemSelectedAlarmContent alarmContent = mActivityVm.getAlarmContent();
                ItemSelectedAlarmContent next = mActivityVm.getNextItem(alarmContent);
                // 上报失败或上报中跳过
                while (next != null) {
                    PwModAlarmItem pwModAlarmItem = next.getData();
                    // && binds tighter than ||, so the loop stops on an item with null data or on
                    // one that is neither failed nor updating.
                    if (pwModAlarmItem == null || !pwModAlarmItem.isUpdateFail() && !pwModAlarmItem.isUpdating()) {
                        break;
                    } else {
                        Logger.info("PresenterCloudVideoListNormal liveDataFilePlayComplete next fail or Updating  skip");
                        next = mActivityVm.getNextItem(next);
                    }
                }
                if (next == null) {
                    Logger.info("[cloudVideoPlaying]no cloud video");
                    checkStopRecord(true);
                    mActivityVm.stopPlay();
                    showCompleteUi();
                } else {
                    Logger.info("[cloudVideoPlaying]play next video");
                    // The finished item's time is read before clickToPlayItem replaces the view
                    // model's alarm content; the delegate is then given the new item's time.
                    mVideoListDelegate.setSelected(mActivityVm.getAlarmContent().getAlarmTime());
                    clickToPlayItem(deviceId, next);
                    mVideoListDelegate.setSelected(next.getAlarmTime());
                }
            }
        });
        mActivityVm.liveDataFirstFrame.observe(owner, new ChangeObserver<FirstFrameEvent>() {
            @Override
            public void onChangeWithCheck(FirstFrameEvent firstFrameEvent) {
                Logger.info("PresenterCloudVideoListNormal liveDataFirstFrame.observe firstFrameEvent: " + firstFrameEvent);
                int deviceId = firstFrameEvent.getDeviceId();
                // Marks every stream channel already flagged ready on the play view before the
                // controls are switched to the playing state.
                updateStreamReadyState(deviceId);

                // Re-applies the current audio flag so the voice icon matches it once playback is
                // live.
                mActivityVm.setAudioEnabled(mActivityVm.isAudioEnabled());
                showPlayerPlayingUi();
                showResumeUi();
            }
        });

        // 当选择日期变化时
        mActivityVm.liveDataDateChange.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer changeType) {
                // Only change type 1 clears the date-change stop flag; any other value is ignored.
                if (1 == changeType) {
                    boolean dateChangeStopPlay = mActivityVm.getDateChangeStopPlay();
                    if (dateChangeStopPlay) {
                        mActivityVm.resetDateChangeStopPlay();
                    }
                }
            }
        });


        // 当封面更新
        RepoManager.getAlarmPictureRepo(mActivityVm.getApplication()).liveDataAlarmPicture.observe(owner, new ChangeObserver<BizAlarmPicture>() {
            @Override
            public void onChangeWithCheck(BizAlarmPicture alarmPicture) {
                mVideoListDelegate.updateAlarmPicture(alarmPicture);
            }
        });

        mActivityVm.observeOnBackPressed(owner, new ChangeObserver<Long>() {
            @Override
            public void onChangeWithCheck(Long timeMills) {
                Logger.info("[PresenterCloudVideoListNormal]observeOnBackPressed:" + DateUtils.formatDateTimeMillis(timeMills));
                // Routes back presses through the same background exit as the on-screen back
                // button; the timestamp is used only to log elapsed time.
                quitPageSafely(timeMills);
            }
        });
        liveDataResumeStart.observe(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean enabled) {
                // Reset before use so a re-delivered TRUE cannot start the same clip twice.
                liveDataResumeStart.reset();
                if (BooleanUtil.isTrue(enabled)) {
                    int deviceId = mActivityVm.getDeviceId();
                    ItemSelectedAlarmContent alarmContent = mActivityVm.getAlarmContent();
                    clickToPlayItem(deviceId, alarmContent);
                }
            }
        });
        mActivityVm.mLiveDataPlaySpeed.observe(owner, new ChangeObserver<Float>() {
            @Override
            public void onChangeWithCheck(Float speed) {
                // Updates the speed icon first, then applies the rate to this device's player in
                // the SDK.
                onPlaySpeedChanged(speed);
                PwSdkPlayerManager.getInstance().setPlayRate(mActivityVm.getDeviceId(), speed);
            }
        });
        DataRepoCloudVideo.getInstance().liveDataUpdated.observe(owner, new ChangeObserver<CloudIndexUpdate>() {
            // Seeded with the value present when the observer is created, so an update equal to it
            // is skipped as a duplicate.
            private CloudIndexUpdate lastValue = DataRepoCloudVideo.getInstance().liveDataUpdated.getValue();

            @Override
            public void onChangeWithCheck(CloudIndexUpdate value) {
                Logger.info("[PresenterCloudVideoListNormal]liveDataUpdated value = [" + value + "]");
                // Updates for other devices still replace lastValue. For example, with X for this
                // device, then Y for another, then X again, the second X is not treated as a
                // duplicate and refreshes the list.
                if (value.getDeviceId() != mActivityVm.getDeviceId()) {
                    lastValue = value;
                    return;
                }
                if (Objects.equals(lastValue, value)) {
                    Logger.info("[PresenterCloudVideoListNormal]liveDataUpdated value = [" + value + "] is duplicated.");
                    return;
                }
                lastValue = value;
                // 按时间刷新
                long updateToNewTime = mActivityVm.getTime();
                Logger.info("[PresenterCloudVideoListNormal]liveDataUpdated updateToNewTime = [" + updateToNewTime + "]");
                // Reloads the list at the view model's current time instead of the time carried by
                // the update.
                mVideoListDelegate.updateToNewTime(updateToNewTime, false);
            }
        });
        mActivityVm.liveDataRecordCalender.observe(owner, new ChangeObserver<RecordCalendar>() {
            @Override
            public void onChangeWithCheck(RecordCalendar calendar) {
                // Acts only while the list delegate still holds a date picker dialog; otherwise
                // the month marks are dropped.
                if (mVideoListDelegate == null || mVideoListDelegate.mDatePickDialogRef == null) {
                    return;
                }
                DatePickDialog datePickDialog = mVideoListDelegate.mDatePickDialogRef.get();
                if (datePickDialog == null) {
                    return;
                }

                // Copies the first 32 record entries into day marks, with non-zero meaning marked;
                // getRecords must hold at least 32 entries.
                boolean[] maskArray = new boolean[32];
                for (int i = 0; i < 32; i++) {
                    maskArray[i] = calendar.getRecords()[i] != 0;
                }
                datePickDialog.refreshMarks(calendar.getYear(), calendar.getMonth(), maskArray);
            }
        });
        mActivityVm.liveDataSharePermissionInfo.observe(owner, new Observer<PwModShareParamInfo>() {
            @Override
            public void onChanged(PwModShareParamInfo shareParamInfo) {

                if (ObjectUtil.isNotNull(shareParamInfo)) {
                    long shareBitmask = shareParamInfo.getPermission();
                    // Permission is tested on bit 5 of the share bitmask; a null info object
                    // leaves the previous isShareCloudPlay unchanged.
                    isShareCloudPlay = PermissionUtil.hasPermission(shareBitmask, 5);
                    Logger.info("PresenterCloudVideoListNormal onChanged:  isShareCloudPlay : " + isShareCloudPlay);
                }
                PwDevice dev = mActivityVm.getDevice();
                if (dev == null) {
                    Logger.error("[PresenterCloudVideoListNormal]liveDataSharePermissionInfo obseve. dev is null.");
                    return;
                }
                // The player settings button becomes INVISIBLE rather than GONE, so it keeps its
                // space in the player header.
                if (dev.isShared() && isShareCloudPlay) {
                    vh.vSetting.setVisibility(View.GONE);
                    vh.vPlayerSetting.setVisibility(View.INVISIBLE);
                    mVideoListDelegate.setShareCloudTrashGONE();
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterCloudVideoListNormal]onThrottleClick() vBack.");
                // Uses the click time as the start point for the elapsed time that quitPageSafely
                // logs.
                quitPageSafely(System.currentTimeMillis());
            }
        });
        vh.vPlayerClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterCloudVideoListNormal]onThrottleClick() vPlayerClose.");
                closePlayer();
            }
        });
        vh.vPlayerSetting.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                PwDevice dev = mActivityVm.getDevice();
                if (dev == null) {
                    Logger.info("[PresenterCloudVideoListNormal]onThrottleClick() vPlayerSetting fail, device is null.");
                    return;
                }
                Logger.info("[PresenterCloudVideoListNormal]onThrottleClick() vPlayerSetting.");
                // Unit-type devices get the preview-mode picker from this button; every other
                // device goes to cloud settings.
                if (dev.isSupportUnitElroTro()) {
                    onSwitchUnUnitGunModeClick();
                } else {
                    toCloudSettings();
                }
            }
        });
        vh.ivExpansion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding and collapsing applies only in preview mode 2, the only mode where
                // setExtraLayout makes the sheet draggable.
                if (previewScreenMode != 2) {
                    return;
                }
                boolean expansion = isExpansion();
                if (expansion) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        // 播放继续按钮
        vh.vPlayerCtrl.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterCloudVideoListNormal]onThrottleClick() vPlayerCtrl.");
                // Resumes through the view model and then hides the centre play button and
                // re-enables the controls.
                mActivityVm.resume();

                showResumeUi();
            }
        });
        vh.tvSubscribe.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterCloudVideoListNormal]onThrottleClick() tvSubscribe.");
                BizCloudOrder.toBuyCloud(mFragmentActivity, 0, mActivityVm.getDeviceId());
            }
        });
        // A single listener instance is shared by both replay views, so they behave the same.
        ThrottleClickListener replayListener = new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                replay();
            }
        };
        vh.vPlayerReplayContent.setOnClickListener(replayListener);
        vh.llReplay.setOnClickListener(replayListener);

        // 暂停播放按钮
        vh.vFuncPlayCtrl.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterCloudVideoListNormal]onThrottleClick() vFuncPlayCtrl.");
                // At the end of a clip this button does nothing; playback restarts only through
                // the replay views.
                if (mActivityVm.isPlayEnd()) {
                    // 已到末尾
                    return;
                }

                if (mActivityVm.isPaused()) {
                    mActivityVm.resume();

                    // 界面设置为播放
                    showResumeUi();
                } else {
                    mActivityVm.pause();

                    showPauseUi();
                }
            }
        });

        // 关闭/打开声音按钮
        vh.vFuncSwitchVoice.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Boolean audioEnabled = mActivityVm.isAudioEnabled();
                // A null audio state is ignored; otherwise the flag is flipped and the audio
                // observer updates the icon.
                if (audioEnabled == null) {
                    Logger.info("[PresenterCloudVideoListNormal]vPlayFunction: voice_on audioEnabled == null.");
                    return;
                }

                mActivityVm.setAudioEnabled(!audioEnabled);
            }
        });

        // 视频播放速度
        vh.vFuncSpeed.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                changePlaySpeed();
            }
        });

        // 视频抓图按钮
        vh.vFuncCapture.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Capture starts only when the storage permission callback reports true; null or
                // false does nothing.
                ICallback callback = new ICallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean bean, int code, String message, Object object) {
                        if (bean == null || !bean) {
                            return;
                        }
                        mFilePlayerDelegate.captureImage();
                    }
                };
                mFilePlayerDelegate.checkAndRequestStoragePermission(callback, vh.vBack);
            }
        });

        // 下载按钮
        vh.vFuncDownload.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterCloudVideoListNormal]onThrottleClick() vFuncDownload.");
                int deviceId = mActivityVm.getDeviceId();
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                // For forever-free-cloud devices, download goes ahead only when the cached cloud
                // state is 1; any other state shows the download tip dialog.
                if (device != null && device.isForeverFreeCloud()) {
                    int cloudStateFromCache = PwSdkManager.getInstance().getCloudStateFromCache(deviceId);
                    if (cloudStateFromCache != 1) {
                        DownloadCloudTipDialog.create().setProductId(deviceId).postShow(mFragmentActivity);
                        return;
                    }
                }
                mFilePlayerDelegate.download(false, mActivityVm.getDisplayAngle(), vh.vBack);
            }
        });

        // 横向播放
        vh.vFuncFullScreen.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                changeToLandDisplay();
            }
        });
        vh.vSetting.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                toCloudSettings();
            }
        });

        // set Callback
        mVideoListDelegate.setCallback(new VideoListComposeDelegate.Callback() {
            @Override
            public void onCtrlClick(VideoListComposeDelegate delegate, int dev) {
                closePlayer();
                delegate.showCtrlDialog(dev);
            }

            @Override
            public void onVideoItemClick(int deviceId, ItemSelectedAlarmContent item) {
                Logger.info("[PresenterCloudVideoListNormal]onVideoItemClick() dev = [" + deviceId + "], item = [" + item + "]");
                PwDevice dev = mActivityVm.getDevice();
                // For devices that isVerDevice accepts, the item is loaded into the shared view
                // model and the page is swapped for the portrait fragment instead of playing
                // inline. Failed or updating items are stopped instead of seeked.
                if (mActivityVm.isVerDevice(dev)) {
                    checkStopRecord(true);
                    mActivityVm.initData(mActivityVm.getDevice(), item);
                    if (mActivityVm.isUpdateFail() || mActivityVm.isUpdating()) {
                        mActivityVm.stopPlay();
                    } else {
                        mActivityVm.changePlaybackTime(item);
                    }
                    toPortraitPlayPage();
                } else {
                    clickToPlayItem(deviceId, item);
                }
            }
        });
        mVideoListDelegate.initViewEvent();
        // Capture is delegated to the view model, a finished download restarts the clip unless the
        // activity is finishing, and recording state goes back into the view model.
        mFilePlayerDelegate.setCallback(new FilePlayerDelegate.Callback() {
            @Override
            public boolean captureImage() {
                return mActivityVm.captureImage();
            }

            @Override
            public void onDownloadFinish(ItemSelectedAlarmContent item) {
                Logger.info("[PresenterCloudVideoListNormal]onDownloadFinish() alarmContent = [" + item + "]");
                if (!mFragmentActivity.isFinishing()) {
                    replay();
                }
            }

            @Override
            public void updateRecordState(int state) {
                mActivityVm.updateRecordState(state);
            }
        });
        vh.vCloudFailedHelp.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                Logger.info("[PresenterCloudVideoListNormal]onThrottleClick() vCloudFailedHelp.");
                ActivityNavigator.start(mFragmentActivity, ActivityAppSettingHelp.class);
            }
        });
        // Listens for play-view event 14, whose message is read as a Float zoom factor. Below 1.1
        // the zoom badge is hidden; at 1.1 or above it shows the formatted factor. For example,
        // 1.05 hides the badge and 2.0 shows it.
        mViewPlay.addViewListener(14, new ViewCallback() {
            @Override
            public void onCallback(View view, int eventId, Object msg) {
                Logger.info("PresenterCloudVideoListNormal eventId : " + eventId + " msg : " + msg);
                if (msg == null) {
                    return;
                }
                float zoom = (Float) msg;
                if (zoom < 1.1f) {
                    if (vh.clZoomTimes.getVisibility() == View.VISIBLE) {
                        vh.clZoomTimes.setVisibility(View.GONE);
                    }
                } else {
                    vh.clZoomTimes.setVisibility(View.VISIBLE);
                    vh.vZoomTimes.setText(DeviceFuncHelper.formatZoom(zoom));
                }
            }
        });
    }

    public boolean isExpansion() {
        // False while the behavior has not been created yet, as well as in any state other than
        // expanded.
        return mBottomSheetBehavior != null && mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Loads the list at the view model's time before the resume observer is attached.
        mVideoListDelegate.updateToNewTime(mActivityVm.getTime(), false);
        mVideoListDelegate.recognitionChangeCb();
        // On each resume, a pending time-scale refresh runs first, then the one-time playback
        // recovery in updatePlay.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            private void updatePlay() {
                Log.i(TAG, "updatePlay() called, mFirstVisible: " + mFirstVisible);
                // Cleared on entry, so the block below runs only on the first resume.
                if (mFirstVisible) {
                    mFirstVisible = false;
                    Logger.info("PresenterCloudVideoListNormal getLifecycle onResume" +
                            " - isInPlaying: " + mActivityVm.isInPlaying() +
                            " isPaused: " + mActivityVm.isPaused() +
                            " isAutoPausePlay: " + mActivityVm.isAutoPausePlay());

                    // try to recover video playback
                    if (mActivityVm.isAutoPausePlay() && mActivityVm.isPaused()) {
                        mActivityVm.setAutoPausePlay(false);
                        mActivityVm.resume();
                        showResumeUi();
                        updateStreamReadyState(mActivityVm.getDeviceId());
                    }

                    if (mActivityVm.isPlayWhenStart()) {
                        // If the view model is still playing, the UI is rebuilt from its state.
                        // Otherwise a timed tip is shown while a background thread waits for
                        // PlayManager's pending work, then liveDataResumeStart triggers
                        // clickToPlayItem.
                        if (mActivityVm.isInPlaying()) {
                            updatePlayView(mActivityVm.getDeviceId(), mActivityVm.getAlarmContent());
                        } else {
                            // wait for the previous playback to stop, then start playing
                            Logger.info("[PresenterCloudVideoListNormal]onResume: wait start.");
                            DialogTimedTip.getInstance().postShow(mFragmentActivity);
                            ThreadExeUtil.execGlobal("WaitLastStop", new Runnable() {
                                @Override
                                public void run() {
                                    PlayManager.getInstance().waitWorkFinish();
                                    DialogTimedTip.getInstance().postClose();
                                    Logger.info("[PresenterCloudVideoListNormal]onResume: wait end.");
                                    liveDataResumeStart.postValue(Boolean.TRUE);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onPause() {
                super.onPause();
            }

            @Override
            public void onResume() {
                super.onResume();
                // The flag is cleared before the refresh so a later resume does not repeat it.
                if (mActivityVm.isNeedRefreshTimeScale()) {
                    mActivityVm.setNeedRefreshTimeScale(false);
                    mVideoListDelegate.refreshTimeScale();
                    DialogTimedTip.getInstance().postShow(mFragmentActivity);
                    ThreadExeUtil.execGlobal("Wait", new Runnable() {
                        @Override
                        public void run() {
                            // The 1000 ms sleep on a background thread keeps the timed tip up for
                            // at least that long after the time scale refresh.
                            ThreadExeUtil.sleep(1000L);
                            DialogTimedTip.getInstance().postClose();
                        }
                    });
                }
                updatePlay();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        mVideoListDelegate.initView(vh.vVideoContainerLayout);
        mVideoListDelegate.setViewMode(false);
        mVideoListDelegate.setAlarmFilterVisibility(View.VISIBLE);
        PwDevice device = mActivityVm.getDevice();
        // The device is used here without a null check, so the view model must already hold it
        // when the view is built.
        boolean isUnitGun = device.isUnitGun();
        // Order matters: unit-gun devices are checked first, then unit-elro-tro devices, which
        // also load the preview mode, then common or scale devices, and the normal view is the
        // fallback.
        if (isUnitGun) {
            CloudPlayUnitGunView viewPlayUnitGun = new CloudPlayUnitGunView(mFragmentActivity);
            mViewPlay = viewPlayUnitGun;
            viewPlayUnitGun.setUnitEnabled(false);
        } else if (device.isSupportUnitElroTro()) {
            previewScreenMode = BizSpConfig.getPreviewScreenMode(AppClient.getInstance().getUserId());
            // Clamped so a stored mode 3 opens as mode 2; mode 3 can still be picked later in the
            // mode dialog.
            previewScreenMode = Math.min(previewScreenMode, 2);
            if (DevicePlayBiz.isDisplayUnitUi2(mFragmentActivity, device)) {
                mViewPlay = new CloudPlayUnitElroTroView(mFragmentActivity);
                Logger.info("[PresenterCloudVideoListNormal]onInitView() ViewCloudPlayUnitElroTro");
            } else {
                mViewPlay = new CloudPlayUnUnitElroTroView(mFragmentActivity);
                Logger.info("[PresenterCloudVideoListNormal]onInitView() ViewCloudPlayUnUnitElroTro");
            }
        } else if (device.isCommonOrScaleElroTro()) {
            mViewPlay = new CloudPlayElroTroView(mFragmentActivity);
        } else {
            mViewPlay = new CloudPlayNormalView(mFragmentActivity);
        }

        Logger.info("PresenterCloudVideoListNormal" + "setupPlayArea - mViewPlay: " + mViewPlay);
        // Added with full width and content height, so the play view decides its own height.
        vh.vPlayArea.addView(mViewPlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 绑定数据
        mViewPlay.bindDevice(device);
        // Computes the sheet layout with the player still hidden and hides the replay overlay.
        initPlayerUi();
        // Sets the settings icon from the loaded mode; only 0 to 3 have an icon, so other values
        // keep the layout default.
        if (device.isSupportUnitElroTro()){
            if (previewScreenMode == 0){
                vh.vPlayerSetting.setImageResource(R.drawable.B);
            }else if (previewScreenMode == 1){
                vh.vPlayerSetting.setImageResource(R.drawable.C);
            }else if(previewScreenMode == 2){
                vh.vPlayerSetting.setImageResource(R.mipmap.h);
            }else if (previewScreenMode == 3){
                vh.vPlayerSetting.setImageResource(R.drawable.x2);
            }
        }
    }

    /**
     * Passes the device id, current record state and stop flag to the file-player delegate, which
     * decides whether a recording must end; it does nothing while the delegate is null.
     */
    protected void checkStopRecord(boolean stop) {
        if (mFilePlayerDelegate == null) {
            TraceLog.record("PresenterCloudVideoListNormal:checkStopRecord() mFilePlayerDelegate == null");
            return;
        }
        int dev = mActivityVm.getDeviceId();
        Integer deviceState = mActivityVm.getRecordState();
        mFilePlayerDelegate.checkStopRecord(dev, deviceState, stop);
    }

    private void onPlaySpeedChanged(Float speed) {
        // Only 0.5, 1 and 2 change the icon; any other speed leaves the current icon.
        if (speed == 0.5) {
            vh.vFuncSpeed.setImageResource(R.drawable.U);
        } else if (speed == 1f) {
            vh.vFuncSpeed.setImageResource(R.drawable.V);
        } else if (speed == 2f) {
            vh.vFuncSpeed.setImageResource(R.drawable.W);
        }
    }

    private void changePlaySpeed() {
        Float speedLiveData = mActivityVm.mLiveDataPlaySpeed.getValue();
        // Defaults to normal speed when the live data holds no value yet.
        float selectedSpeed = 1f;
        if (speedLiveData != null) {
            selectedSpeed = speedLiveData;
        }
        // The second argument is true whenever the activity is not in portrait.
        DialogPlaySpeedSelect param = DialogPlaySpeedSelect.newInstance2(
                false, mFragmentActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT);

        param.setSelectedSpeed(selectedSpeed)
                .setListener(new DialogPlaySpeedSelect.OnSpeedSelectedListener() {
                    @Override
                    public void onResult(float speed) {
                        // Posted to the live data so its observer updates the icon and the SDK
                        // play rate together.
                        mActivityVm.mLiveDataPlaySpeed.postValue(speed);
                    }
                })
                .postShow(mFragmentActivity);
    }

    /**
     * Stops playback, then either finishes the activity when the view model requires it, or hides
     * the player, restores the title bar, relays out the sheet for the no-player case and clears
     * the list selection.
     */
    private void closePlayer() {
        Logger.info("[PresenterCloudVideoListNormal]closePlayer() called, trace=" + LogUtils.getCallerInfo());
        mActivityVm.stopPlay();
        if (mActivityVm.isShouldFinishActivityWhenClosePlayer()) {
            mFragmentActivity.finish();
        } else {
            vh.vPlayerParent.setVisibility(View.GONE);
            vh.vTitleBar.setVisibility(View.VISIBLE);
            vh.ivExpansion.setVisibility(View.GONE);
            setExtraLayout();
            mVideoListDelegate.resetSelected();
        }
    }

    /**
     * Shows a timed tip and does the stop work on a background thread: playback is stopped first,
     * then recording is checked with stop=false, and then the tip is closed and the activity
     * finished. The elapsed time since timeMills is logged.
     */
    private void quitPageSafely(final long timeMills) {
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("ExitCloudPlayPage", new Runnable() {
            @Override
            public void run() {
                if (mActivityVm != null) {
                    mActivityVm.stopPlay();
                }
                checkStopRecord(false);
                DialogTimedTip.getInstance().postClose();
                mFragmentActivity.finish();
                Logger.info("[PresenterCloudVideoListNormal]quitPageSafely() spend:" + (System.currentTimeMillis() - timeMills) + "ms");
            }
        });
    }

    private void changeToLandDisplay() {
        // Only requests landscape orientation; nothing else on this page changes.
        mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void initPlayerUi() {
        // Lays out the sheet and hides the replay overlay so the player starts without the end
        // screen.
        setExtraLayout();
        vh.vPlayerReplayLayout.setVisibility(View.GONE);
    }

    /**
     * Offers three preview modes, plus a fourth only for wide-angle devices; list positions are
     * used as mode indices, with the current mode preselected.
     */
    private void onSwitchUnUnitGunModeClick() {
        List<String> itemList = new ArrayList<>();
        itemList.add(ResourceHelper.getString(mFragmentActivity, R.string.I9));
        itemList.add(ResourceHelper.getString(mFragmentActivity, R.string.K9));
        itemList.add(ResourceHelper.getString(mFragmentActivity, R.string.z7));
        PwDevice device = mActivityVm.getDevice();
        if (device != null && device.isWideAngle()){
            itemList.add(ResourceHelper.getString(mFragmentActivity, R.string.Of));
        }
        MultiItemDialog dialog = MultiItemDialog.newInstance()
                .setSidePaddingDp(10)
                .setBottomPaddingDp(16)
                .setItems(itemList)
                .setSelectedIndex(previewScreenMode)
                .setResultListener(new IntResultListener() {
                    @Override
                    public void onResult(int position) {
                        afterSwitchPreviewMode(position);
                    }
                });
        dialog.postShow(mFragmentActivity);
    }

    private void afterSwitchPreviewMode(int position) {
        // Applies the picked mode to the play view and saves it for the current user before any
        // layout change.
        mViewPlay.setDisplayRotation2(position);
        BizSpConfig.setPreviewScreenMode(AppClient.getInstance().getUserId(), position);
        // Tested against the previous mode, before it is overwritten: leaving any mode other than
        // 2 collapses the sheet.
        if (mActivityVm.getDevice() != null && mActivityVm.getDevice().isSupportUnitElroTro()
                && previewScreenMode != 2)
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        previewScreenMode = position;
        if (previewScreenMode == 0) {
            vh.vPlayerSetting.setImageResource(R.drawable.B);
        } else if (previewScreenMode == 1) {
            vh.vPlayerSetting.setImageResource(R.drawable.C);
        } else if (previewScreenMode == 2) {
            vh.vPlayerSetting.setImageResource(R.mipmap.h);
        } else if (previewScreenMode == 3) {
            vh.vPlayerSetting.setImageResource(R.drawable.x2);
        }
        // By now previewScreenMode is 2, so the expansion click passes its mode check and toggles
        // the still-expanded sheet to collapsed.
        if (position == 2 && isExpansion()) {
            vh.ivExpansion.performClick();
        }
        // Relays out the sheet for the new mode; for example, switching from 0 to 2 makes the
        // sheet draggable and shows the expansion button.
        if (mActivityVm.getDevice() != null && mActivityVm.getDevice().isSupportUnitElroTro())
            setExtraLayout();
    }

    private void onSwitchUnitModeClick() {
        // Toggles between modes 0 and 1; any current mode other than 0 goes to 0.
        afterSwitchPreviewMode(previewScreenMode == 0 ? 1 : 0);
    }

    private void toCloudSettings() {
        int deviceId = mActivityVm.getDeviceId();
        Intent intent = ActivityCloudSetting.newStarter(mFragmentActivity, deviceId, 1);
        // The activity must implement ActivityResultHost. An OK result from cloud settings closes
        // the player; other results leave it unchanged.
        ActivityNavigator.startForResult((ActivityResultHost) mFragmentActivity, intent, new ActivityResultListener() {

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Logger.info("[PresenterCloudVideoListNormal]onActivityResult() resultCode = [" + resultCode + "], data = [" + data + "]");
                if (resultCode == Activity.RESULT_OK) {
                    Logger.info("[PresenterCloudVideoListNormal]onActivityResult() closePlayer.");
                    closePlayer();
                }
            }
        });
    }

    private void setExtraLayout() {
        // Picks the usable screen height. For example, if the real and content heights are both
        // 2400 with an 80 px status bar, screenHeight is 2320. If the real height is 2400 and the
        // content height is 2280, the content height is used as is, giving 2280.
        int statusBar = (int) ScreenMetrics.getStatusBarHeight(mFragmentActivity);
        int realScreenHeight = ScreenUtils.getRealScreenHeight();
        int contentHeight = ScreenUtils.getScreenHeight();
        int screenHeight;
        if (realScreenHeight != contentHeight) {
            screenHeight = contentHeight;
        } else {
            screenHeight = contentHeight - statusBar;
        }
        Logger.logFormat("[%s]statusBarHeight=%d, screenRealHeight=%d, contentHeight=%d", TAG, statusBar, realScreenHeight, contentHeight);
        PwDevice device = mActivityVm.getDevice();
        mBottomSheetBehavior = BottomSheetBehavior.from(vh.llContainer);
        // Devices that are not unit-type get a fixed sheet whose peek equals the full usable
        // height.
        if (!device.isSupportUnitElroTro()) {
            mBottomSheetBehavior.setDraggable(false);
            mBottomSheetBehavior.setPeekHeight(screenHeight);
        } else {
            ConstraintSet extraLayoutSet = new ConstraintSet();
            extraLayoutSet.clone(vh.root);
            // With the player hidden, the extra layout spans from the title bar to the parent
            // bottom, using a height of 0 to match constraints, and the sheet is fixed at full
            // height.
            if (vh.vPlayerParent.getVisibility() == View.GONE) {
                extraLayoutSet.connect(vh.clExtraLayout.getId(), ConstraintSet.TOP, vh.vTitleParent.getId(), ConstraintSet.BOTTOM);
                extraLayoutSet.connect(vh.clExtraLayout.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM);
                extraLayoutSet.constrainHeight(vh.clExtraLayout.getId(), 0);
                extraLayoutSet.applyTo(vh.root);
                mBottomSheetBehavior.setDraggable(false);
                mBottomSheetBehavior.setPeekHeight(screenHeight);
                vh.ivExpansion.setVisibility(View.GONE);
            } else {
                // The player surface height at 16:9 of the screen width; for example, 1080 px wide
                // gives 1080*9/16 = 607 with integer division.
                int linkHeight = DisplayUtil.getScreenWidth(mFragmentActivity) * 9 / 16;
                Logger.info("[PresenterCloudVideoListNormal]setExtraLayout() surfaceHeight = [" + linkHeight + "], screenHeight = [" + screenHeight + "], contentHeight = [" + contentHeight +
                        "], screenRealHeight = [" + realScreenHeight + "], statusBarHeight = [" + statusBar + "]");
                if (previewScreenMode == 2) {
                    // the status bar height is only kept on HONOR devices whose content height differs from the real screen height
                    if (!"HONOR".equals(Build.BRAND) || realScreenHeight == contentHeight)
                        statusBar = 0;
                    extraLayoutSet.clear(vh.clExtraLayout.getId(), ConstraintSet.TOP);
                    // The extra layout is detached from the top and sized to the space below one
                    // surface height; with 2320 and 607 that is 1713.
                    extraLayoutSet.constrainHeight(vh.clExtraLayout.getId(), screenHeight - linkHeight - statusBar);
                    extraLayoutSet.applyTo(vh.root);
                    // With screenHeight 2320, linkHeight 607, statusBar 0 and a density of 3 (dp 7
                    // gives 21 and dp 40 gives 120), the peek is 2320 - 1821 - 21 - 120 = 358.
                    int peekHeight = screenHeight - linkHeight * 3 - DisplayUtil.dp2px(mFragmentActivity, 7.0f) - statusBar - DisplayUtil.dp2px(mFragmentActivity, 40.0f);
                    mBottomSheetBehavior.setDraggable(true);
                    mBottomSheetBehavior.setPeekHeight(peekHeight);
                } else {
                    extraLayoutSet.connect(vh.clExtraLayout.getId(), ConstraintSet.TOP, vh.vTitleParent.getId(), ConstraintSet.BOTTOM);
                    extraLayoutSet.connect(vh.clExtraLayout.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM);
                    extraLayoutSet.constrainHeight(vh.clExtraLayout.getId(), 0);
                    extraLayoutSet.applyTo(vh.root);
                    mBottomSheetBehavior.setDraggable(false);
                    // For example, 2320 - 2*607 gives a peek of 1106.
                    int peekHeight = screenHeight - linkHeight * 2;
                    mBottomSheetBehavior.setPeekHeight(peekHeight);
                }
                // Every layout pass with a visible player starts collapsed.
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // The expansion button shows only in mode 2, matching the click handler's mode
                // check.
                vh.ivExpansion.setVisibility(previewScreenMode != 2 ? View.GONE : View.VISIBLE);
            }
        }
    }

    private void clickToPlayItem(int dev, ItemSelectedAlarmContent item) {
        PwModPwTime time = item.getAlarmTime();
        Logger.info("[PresenterCloudVideoListNormal]clickToPlayItem() dev = [" + dev + "], time = [" + time + "]");
        // Any running recording is stopped before switching clips. An item without a time cannot
        // be played, so the page exits.
        checkStopRecord(true);
        if (time == null) {
            Logger.error("[PresenterCloudVideoListNormal]clickToPlayItem() stTime is null, finish.");
            quitPageSafely(System.currentTimeMillis());
            return;
        }
        // Loads the item into the view model, shows the player and clears the free-cloud banner. A
        // failed or updating item is stopped instead of seeked, and the play view is rebound
        // before the start UI and layout are applied.
        mActivityVm.initData(mActivityVm.getDevice(), item);
        vh.vPlayerParent.setVisibility(View.VISIBLE);
        vh.vTitleBar.setVisibility(View.GONE);
        setFreeCloudLimitViewState(true);
        if (mActivityVm.isUpdateFail() || mActivityVm.isUpdating()) {
            mActivityVm.stopPlay();
        } else {
            mActivityVm.changePlaybackTime(item);
        }
        mFilePlayerDelegate.initData(dev);
        // 绑定数据
        PwDevice pwDevice = mActivityVm.getDevice();
        mViewPlay.bindDevice(pwDevice);
        showStartUi();
        setExtraLayout();
    }

    /**
     * true restores the normal header and progress and hides the free-cloud banner; false disables
     * every control, shows the banner and hides the progress, title and settings.
     */
    private void setFreeCloudLimitViewState(boolean cloudState) {
        if (cloudState) {
            vh.llFreeCloudLimit.setVisibility(View.GONE);
            vh.vPlayerTimeProgress.setVisibility(View.VISIBLE);

            // The player settings button is shown only for devices that are not shared, and its
            // icon tracks the mode only for CloudPlayUnUnitElroTroView.
            if (!mActivityVm.getDevice().isShared()) {
                vh.vPlayerSetting.setVisibility(View.VISIBLE);
            }

            if (mViewPlay instanceof CloudPlayUnUnitElroTroView) {
                if (previewScreenMode == 0) {
                    vh.vPlayerSetting.setImageResource(R.drawable.B);
                } else if (previewScreenMode == 1) {
                    vh.vPlayerSetting.setImageResource(R.drawable.C);
                } else if (previewScreenMode == 2) {
                    vh.vPlayerSetting.setImageResource(R.mipmap.h);
                } else if (previewScreenMode == 3) {
                    vh.vPlayerSetting.setImageResource(R.drawable.x2);
                }
            }

            vh.vPlayerTitle.setVisibility(View.VISIBLE);
        } else {
            showPlayFuncDisabledUi();
            vh.llFreeCloudLimit.setVisibility(View.VISIBLE);
            vh.vPlayerTimeProgress.setVisibility(View.INVISIBLE);
            vh.vPlayerSetting.setVisibility(View.INVISIBLE);
            vh.vPlayerTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds the player UI from the view model's state without restarting playback. End of clip
     * shows the complete UI, and file state 0 shows the start UI. Otherwise ready channels are
     * marked, and the controls show paused, resumed, or disabled with the banner when the pause
     * was forced.
     */
    private void updatePlayView(int dev, ItemSelectedAlarmContent item) {
        PwDevice device = mActivityVm.getDevice();
        mActivityVm.initData(device, item);
        vh.vPlayerParent.setVisibility(View.VISIBLE);
        vh.vTitleBar.setVisibility(View.GONE);

        mFilePlayerDelegate.initData(dev);
        // 绑定数据
        mViewPlay.bindDevice(device);
        mViewPlay.showLoading();
        setExtraLayout();
        if (mActivityVm.isPlayEnd()) {
            showCompleteUi();
        } else {
            int fileState = mActivityVm.getFilePlayState();
            if (fileState == 0) {
                showStartUi();
            } else {
                updateStreamReadyState(dev);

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

    private void updateStreamReadyState(int dev) {
        // Only when the device session's current value is 4 are flags 0 to 5 checked, and each set
        // flag is reported to the play view as a ready channel.
        FlagTrackedValue values = PlayManager.getInstance().getSession(dev);
        if (values.getCurrent() == 4) {
            for (int i = 0; i < 6; i++) {
                boolean ready = values.isFlagSet(i);
                Logger.info("[PresenterCloudVideoListNormal]liveDataFirstFrame: i=" + i + ",ready=" + ready);
                if (ready) {
                    mViewPlay.onFirstVideoFrame(dev, i);
                }
            }
        }
    }

    private void toPortraitPlayPage() {
        // Clears the fullscreen flag and turns on immersive mode before the portrait fragment
        // replaces container R.id.cb under a fixed tag.
        mFragmentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FragmentCloudVideoListPortrait instance = FragmentCloudVideoListPortrait.newInstance();
        ImmersiveUtil.setImmersive(mFragmentActivity, true);
        mFragmentActivity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.cb, instance, "cloud_file_play_fragment")
                .commit();
    }

    public void resetTimeAndProgress() {
        // Blanks the title and zeroes the progress bar so a new clip starts from an empty state.
        vh.vPlayerTitle.setText("");
        vh.vPlayerTimeProgress.reset();
    }

    public void updateRecordState(int deviceState) {
        // States 0 and 1 stop and hide the recording timer, state 2 starts and shows it, and any
        // other value leaves it unchanged.
        if (deviceState == 1 || deviceState == 0) {
            vh.vPlayerRecordingLength.stop();
            vh.vPlayerRecordingLength.setVisibility(View.GONE);
        } else if (deviceState == 2) {
            vh.vPlayerRecordingLength.start();
            vh.vPlayerRecordingLength.setVisibility(View.VISIBLE);
        }
    }

    public void updateTimeAndProgress(long time) {
        DateUtils.formatDateTimeMillis(time);
        long firstTime = mActivityVm.getStreamFirstFrameTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        // Times that fall in 1970, 2017 or 2034 are rejected and the UI is not updated.
        if (year == 2017 || year == 2034 || year == 1970) {
            Logger.error(TAG + " updateTimeAndProgress() called with: time = [" + time + "], time overflow.");
            return;
        }
        // Progress is measured from the first frame, so no update is made until that time is
        // known.
        if (firstTime == 0) {
            Logger.error(TAG + " updateTimeAndProgress() called with: time = [" + time + "], first is 0.");
            return;
        }
        // For example, a first frame at 10:00:00.000 and a tick at 10:00:03.500 give
        // currentDuration 3500.
        long currentDuration = time - firstTime;
        long totalDuration = mActivityVm.getVideoTotalDuration();
        updateTimeAndProgressUi(time, currentDuration, totalDuration);
    }

    public void updateTimeAndProgressUi(long time, long currentDuration, long totalDuration) {
        String dateTimeMillis = DateUtils.formatDateTimeMillis(time);
        vh.vPlayerTitle.setText(dateTimeMillis);
        vh.vPlayerTimeProgress.updateDuration(currentDuration, totalDuration);

        // Free-cloud playback past 4000 forces a pause, stops recording and shows the limit
        // banner; for example, 4001 triggers it and exactly 4000 does not.
        if (mActivityVm.isFreeCloud() && currentDuration > 4000) {
            mActivityVm.pause();
            mActivityVm.setPauseForced(true);
            checkStopRecord(false);

            setFreeCloudLimitViewState(false);
        }
    }

    private void replay() {
        // Restores the header, stops any recording and seeks the current item again. Controls stay
        // disabled until the first-frame observer calls showResumeUi.
        setFreeCloudLimitViewState(true);
        checkStopRecord(false);
        int dev = mActivityVm.getDeviceId();
        ItemSelectedAlarmContent item = mActivityVm.getAlarmContent();
        mFilePlayerDelegate.initData(dev);
        mActivityVm.changePlaybackTime(item);
        // 绑定数据
        PwDevice pwDevice = mActivityVm.getDevice();
        mViewPlay.bindDevice(pwDevice);
        showPlayerStartUi();
        showPlayFuncDisabledUi();
    }


    private void showCompleteUi() {
        // Shows the replay overlay with progress pinned to its maximum, and disables all controls.
        showPlayerEndUi();
        showPlayFuncDisabledUi();
    }

    private void showPlayFuncDisabledUi() {
        vh.vFuncPlayCtrl.setImageResource(R.drawable.O);
        vh.vFuncPlayCtrl.setClickable(false);

        vh.vFuncSwitchVoice.setImageResource(R.drawable.P);
        vh.vFuncSwitchVoice.setClickable(false);

        // The speed button is dimmed by clearing its tint instead of changing its icon;
        // showResumeUi restores a white tint.
        ImageViewCompat.setImageTintList(vh.vFuncSpeed, null);
        vh.vFuncSpeed.setClickable(false);

        vh.vFuncCapture.setImageResource(R.drawable.J);
        vh.vFuncCapture.setClickable(false);

        vh.vFuncDownload.setImageResource(R.drawable.n2);
        vh.vFuncDownload.setClickable(false);

        vh.vFuncFullScreen.setImageResource(R.drawable.L);
        vh.vFuncFullScreen.setClickable(false);
    }

    private void showStartUi() {
        // A failed upload takes precedence over an upload in progress; only a clip in neither
        // state shows loading with controls disabled.
        if (mActivityVm.isUpdateFail()) {
            showPlayUpdateFailUI();
        } else if (mActivityVm.isUpdating()) {
            showPlayUpdatingUI();
        } else {
            showPlayerStartUi();
            showPlayFuncDisabledUi();
        }
    }


    private void showPlayerPlayingUi() {
        vh.vPlayerReplayLayout.setVisibility(View.GONE);
    }

    private void showPlayerEndUi() {
        vh.vPlayerReplayLayout.setVisibility(View.VISIBLE);
        // Pins the current progress to the maximum so the bar reads full at the end.
        long videoTotalDuration = vh.vPlayerTimeProgress.getMaxDuration();
        vh.vPlayerTimeProgress.setCurrentDuration(videoTotalDuration);
    }

    private void showPlayerStartUi() {
        // Clears every overlay and the centre play button, shows loading and blanks the title and
        // progress.
        vh.vPlayerUploadingLayout.setVisibility(View.GONE);
        vh.vPlayerUploadFailLayout.setVisibility(View.GONE);
        vh.vPlayerReplayLayout.setVisibility(View.GONE);
        vh.vPlayerCtrl.setVisibility(View.GONE);
        mViewPlay.showLoading();
        resetTimeAndProgress();
    }

    private void showResumeUi() {
        // Enables every control again; the voice icon itself is left to the audio observer.
        vh.vPlayerCtrl.setVisibility(View.GONE);
        vh.vFuncPlayCtrl.setImageResource(R.drawable.M);
        vh.vFuncPlayCtrl.setClickable(true);

        vh.vFuncSwitchVoice.setClickable(true);
        ImageViewCompat.setImageTintList(vh.vFuncSpeed, ColorStateList.valueOf(Color.WHITE));
        vh.vFuncSpeed.setClickable(true);

        vh.vFuncCapture.setImageResource(R.drawable.I);
        vh.vFuncCapture.setClickable(true);

        vh.vFuncDownload.setImageResource(R.drawable.m2);
        vh.vFuncDownload.setClickable(true);

        vh.vFuncFullScreen.setImageResource(R.drawable.K);
        vh.vFuncFullScreen.setClickable(true);
    }

    private void showPauseUi() {
        Logger.info("PresenterCloudVideoListNormal enter showPauseUi");
        // Shows the centre play button and disables only download while paused; the other controls
        // keep their state.
        vh.vPlayerCtrl.setVisibility(View.VISIBLE);
        vh.vFuncPlayCtrl.setImageResource(R.drawable.N);
        vh.vFuncPlayCtrl.setClickable(true);

        vh.vFuncDownload.setImageResource(R.drawable.n2);
        vh.vFuncDownload.setClickable(false);
    }

    private void showPlayUpdatingUI() {
        // Shows the uploading overlay in place of the progress bar and disables the controls,
        // since the clip cannot play yet.
        vh.vPlayerUploadingLayout.setVisibility(View.VISIBLE);
        vh.vPlayerUploadFailLayout.setVisibility(View.GONE);
        vh.vPlayerTimeProgress.setVisibility(View.INVISIBLE);
        showPlayFuncDisabledUi();
    }


    private void showPlayUpdateFailUI() {
        // Shows the upload-failed overlay in place of the progress bar and disables the controls.
        vh.vPlayerUploadingLayout.setVisibility(View.GONE);
        vh.vPlayerUploadFailLayout.setVisibility(View.VISIBLE);
        vh.vPlayerTimeProgress.setVisibility(View.INVISIBLE);
        showPlayFuncDisabledUi();
    }
}
