/*
 * Drives the landscape full-screen cloud video screen: it builds a player view matched to the
 * device type, sizes it to 16:9 across the screen height, and wires the playback controls, the
 * side clip list and the picture-in-picture and unit toggles. State lives in an activity-scoped
 * VmCloudVideoList, and this presenter observes its live data (stream time, first frame, play
 * complete, speed, audio, pip, date change) and turns each change into view updates through the
 * holder vh. startPlay resets the player for one alarm item and then shows the loading, uploading
 * or upload-failed UI, and the play-complete observer moves on to the next playable item.
 * onInitView must assign mViewPlay before initViewEvent and the observers use it. Lifecycle pause
 * and resume auto-pause and restore playback without undoing a pause the user made.
 */
package com.pw.app.ipcpro.presenter.device.setting.cloud;

import app.play.PlayManager;

import app.click.ThrottleClickListener;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.date.DateUtils;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizCloudOrder;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingHelp;
import com.pw.app.ipcpro.dialog.base.DialogPlaySpeedSelect;
import com.pw.app.ipcpro.dialog.base.DownloadCloudTipDialog;
import com.pw.app.ipcpro.model.base.biz.BizAlarmPicture;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.presenter.device.setting.cloud.delegate.FilePlayerDelegate;
import com.pw.app.ipcpro.presenter.device.setting.cloud.delegate.VideoListComposeDelegate;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.DatePickDialog;
import com.pw.app.ipcpro.viewholder.VhCloudVideoListLand;
import com.pw.app.ipcpro.viewmodel.device.setting.cloud.VmCloudVideoList;
import com.pw.app.ipcpro.widget.play.AbstractPlayView;
import com.pw.app.ipcpro.widget.play.CloudPlayElroTroLandView;
import com.pw.app.ipcpro.widget.play.CloudPlayNormalView;
import com.pw.app.ipcpro.widget.play.CloudPlayUnUnitElroTroLandView;
import com.pw.app.ipcpro.widget.play.CloudPlayView;
import com.pw.app.ipcpro.widget.play.DevicePlayView;
import com.pw.app.ipcpro.widget.play.ViewCallback;
import com.pw.app.ipcpro.widget.play.ZoomEvent;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.pw.sdk.core.model.PwModViewPort;

import java.lang.ref.Reference;

import logging.Logger;

import app.tracking.FlagTrackedValue;

import trace.TraceLog;

import observer.ChangeObserver;

import util.BooleanUtil;

import navigation.ActivityNavigator;

import dimen.DisplayUtil;

import event.FirstFrameEvent;

/**
 * 横屏全屏版：云视频
 */
public class PresenterCloudVideoListLand extends PresenterAndroidBase {

    private static final String TAG = "PresenterCloudVideoListLand";

    /**
     * Taken from ViewModelProvider on the host activity, so its playback and selection state is
     * shared with other fragments of the same activity.
     */
    VmCloudVideoList mActivityVm;

    /**
     * Owns the side list of cloud clips; its callback sends clicked items to startPlay, and its
     * date picker receives day marks from the record-calendar observer.
     */
    VideoListComposeDelegate mVideoListDelegate;
    /**
     * Handles capture, download and recording for the playing cloud file; startPlay and
     * updatePlayView call its initData with the current device id before showing the player.
     */
    FilePlayerDelegate mFilePlayerDelegate;

    boolean mFirstVisible;

    /**
     * View holder for every widget this presenter touches; all UI updates go through it, so it
     * must be set before any observer or click handler fires.
     */
    VhCloudVideoListLand vh;

    /**
     * Chosen in onInitView by device type; observers and click handlers use it without null
     * checks, so it must exist before initViewEvent runs and before live data is delivered.
     */
    private AbstractPlayView mViewPlay;

    /**
     * Preview layout flipped between 0 and 1 by listener 27 and stored per user id; it is only
     * read back and applied when the player is a CloudPlayUnUnitElroTroLandView, otherwise it
     * starts at 0.
     */
    private int previewScreenMode;

    /**
     * True while picture-in-picture was opened automatically by a zoom gesture, so the viewport
     * listener knows it may close it again when the view returns to the full frame.
     */
    private boolean mZoomShowPip = false;

    /**
     * Set when the user taps the pip toggle and not cleared anywhere in this class; from then on
     * zoom gestures no longer open or close picture-in-picture automatically.
     */
    private boolean mUserSetPip = false;

    /**
     * Screen height in pixels, read in onInitView and used as the play area height for the 16:9
     * layout.
     */
    private int mScreenHeight = 0;

    /**
     * Creates both delegates and seeds the list with the device id, time and selected time held by
     * the view model; this must run before initDataEvent, which sets the delegates' callbacks.
     */
    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        mFirstVisible = true;
        // The view model is scoped to the activity rather than the fragment, so this screen starts
        // from whatever state the activity already holds.
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmCloudVideoList.class);

        {
            mVideoListDelegate = new VideoListComposeDelegate();
            mVideoListDelegate.init(mFragmentActivity);
            mVideoListDelegate.setData(mActivityVm.getDeviceId(), mActivityVm.getTime(), false);
            mVideoListDelegate.setSelectedTime(mActivityVm.getSelectedTime());
        }

        {
            mFilePlayerDelegate = new FilePlayerDelegate();
            mFilePlayerDelegate.init(mFragmentActivity);
        }
    }


    /**
     * Registers every live-data observer and the delegate callbacks; each handler writes to vh and
     * several use mViewPlay, so the views must be initialised before values arrive.
     */
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        // 用户开始播放，并且播放成功。
        // 出现播放器进度条
        mActivityVm.observeStreamTime(owner, new ChangeObserver<Long>() {
            @Override
            public void onChangeWithCheck(Long longState) {
                // Each stream time update refreshes the clock and progress bar, and may enforce
                // the free-cloud preview limit inside updateTimeAndProgress.
                updateTimeAndProgress(longState);
            }
        });


        mActivityVm.observeAudioEnabled(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean voiceEnabled) {
                // The icon is left alone while the selected clip failed to upload or is still
                // uploading, because those states keep the disabled mute icon set by
                // changePlayFunctionToDisabled.
                if (!mActivityVm.isUpdateFail() && !mActivityVm.isUpdating()) {
                    if (voiceEnabled) {
                        vh.vPlayerMute.setImageResource(R.mipmap.ic_audio_on);
                    } else {
                        vh.vPlayerMute.setImageResource(R.mipmap.ic_audio_off);
                    }
                }
            }
        });

        // 从列表中选择云视频播放
        mVideoListDelegate.setCallback(new VideoListComposeDelegate.Callback() {
            @Override
            public void onVideoItemClick(int devProductId, ItemSelectedAlarmContent itemAlarmContent) {
                // Clicks for a device other than the one this screen was opened for are logged and
                // dropped, so the list never switches the player to another device.
                if (devProductId != mActivityVm.getDeviceId()) {
                    Logger.info("[PresenterCloudVideoListLand]VideoListDelegate onVideoItemClick() dev = [" + devProductId + "] not init.");
                    return;
                }
                startPlay(itemAlarmContent);
            }

            @Override
            public void onCtrlClick(VideoListComposeDelegate listDelegate, int idClick) {

            }
        });
        mVideoListDelegate.initViewEvent();
        mVideoListDelegate.excludeDatePick();

        // 观察缩略图更新
        mActivityVm.observeThumbnailCapture(owner, new ChangeObserver<Long>() {
            @Override
            public void onChangeWithCheck(Long thumbnail) {
                // Each thumbnail capture is applied to the list entry for the current device id.
                mVideoListDelegate.refreshThumbnail(mActivityVm.getDeviceId(), thumbnail);
            }
        });


        // FilePlayer 云视频播放
        {
            mFilePlayerDelegate.setCallback(new FilePlayerDelegate.Callback() {
                @Override
                public boolean captureImage() {
                    // The view model performs the capture and its boolean result is returned
                    // unchanged to the delegate.
                    return mActivityVm.captureImage();
                }

                @Override
                public void onDownloadFinish(ItemSelectedAlarmContent content) {
                    Logger.info("[PresenterCloudVideoListLand]onDownloadFinish() alarmContent = [" + content + "]");
                    // A finished download restarts the clip the view model holds, unless the
                    // activity is already finishing.
                    if (mFragmentActivity.isFinishing()) {
                        return;
                    }
                    // 重新播放当前选中的云视频
                    startPlay(mActivityVm.getAlarmContent());
                }

                @Override
                public void updateRecordState(int state) {
                    // Recording state reported by the delegate is kept in the view model, where
                    // checkStopRecord reads it back.
                    mActivityVm.updateRecordState(state);
                }
            });
            // 播放结束时候
            mActivityVm.liveDataFilePlayComplete.observe(owner, new ChangeObserver<Integer>() {
                @Override
                public void onChangeWithCheck(Integer play_result) {
                    // The completion value is cleared before handling so the event is consumed
                    // once.
                    mActivityVm.liveDataFilePlayComplete.clear();
                    // When a date change has asked playback to stop, recording and the player are
                    // stopped and the replay UI is shown instead of moving to the next clip.
                    boolean dateChangeStopPlay = mActivityVm.getDateChangeStopPlay();
                    if (dateChangeStopPlay) {
                        Logger.info("PresenterCloudVideoListLand liveDataFilePlayComplete mActivityVm.getDateChangeStopPlay()");
                        checkStopRecord(true);
                        mActivityVm.stopPlay();
                        // 不再自动播放下一个云视频
                        showPlayEndUi();
                        return;
                    }
                    // 找到下一个可播放的云视频，跳过上传失败或正在上传的
                    ItemSelectedAlarmContent item = mActivityVm.getNextItem(mActivityVm.getAlarmContent());
                    while (item != null) {
                        PwModAlarmItem data = item.getData();
                        if (data == null || (!data.isUpdateFail() && !data.isUpdating()))
                            break;
                        Logger.info("PresenterCloudVideoListLand liveDataFilePlayComplete next fail or Updating skip");
                        item = mActivityVm.getNextItem(item);
                    }

                    // No playable item remains, so playback ends with the progress bar at its end
                    // and the replay layout visible.
                    if (item == null) {
                        Logger.info("PresenterCloudVideoListLand liveDataFilePlayComplete item == null");
                        checkStopRecord(true);
                        mActivityVm.stopPlay();
                        showPlayEndUi();
                    } else {
                        // The current clip's time goes to setSelected before startPlay and the new
                        // item's time after it, so the list selection is updated on both sides of
                        // the switch.
                        mVideoListDelegate.setSelected(mActivityVm.getAlarmContent().getAlarmTime());
                        startPlay(item);
                        mVideoListDelegate.setSelected(item.getAlarmTime());
                    }
                }
            });
            // 第一帧
            mActivityVm.liveDataFirstFrame.observe(owner, new ChangeObserver<FirstFrameEvent>() {
                @Override
                public void onChangeWithCheck(FirstFrameEvent firstFrameEvent) {
                    // The event's device id decides which session's render flags
                    // updateStreamReadyState reads.
                    int dev_sn = firstFrameEvent.getDeviceId();
                    updateStreamReadyState(dev_sn);
                    // Re-sets the audio flag to its current value so the audio observer runs again
                    // and the mute icon matches the new stream.
                    mActivityVm.setAudioEnabled(mActivityVm.isAudioEnabled());

                    // The first frame means the stream is running, so the replay layout is hidden
                    // and pause, mute, capture, download and speed are re-enabled, reversing what
                    // showStartUi disabled.
                    vh.vPlayerReplayLayout.setVisibility(View.GONE);

                    // 修复UI状态
                    changePlayFunctionUiEnabled();
                    vh.vIconCapture.setImageResource(R.drawable.ic_capture);
                    vh.vCapture.setClickable(true);
                    setDownloadEnabledUi();
                    // 刷新倍速
                    ImageViewCompat.setImageTintList(vh.vFuncSpeed, ColorStateList.valueOf(Color.WHITE));
                    // The white tint set just above undoes the null tint that
                    // showPlayFunctionEndUi puts on the speed icon.
                    vh.vFuncSpeed.setClickable(true);
                }
            });

        }
        // 改变日期成功
        mActivityVm.liveDataDateChange.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer dateChangeResult) {
                // Cleared before handling, like the play-complete event; any result other than 1
                // stops here.
                mActivityVm.liveDataDateChange.clear();
                if (1 != dateChangeResult) { // 请求成功
                    return;
                }
                // Only when the view model flagged that this date change stops playback is that
                // flag reset and play-when-start turned off.
                if (mActivityVm.getDateChangeStopPlay()) {
                    changeDateAndClosePlayer();
                }
            }
        });

        // 缓存和获取报警信息图片
        ChangeObserver<BizAlarmPicture> picObserver = new ChangeObserver<BizAlarmPicture>() {
            @Override
            public void onChangeWithCheck(BizAlarmPicture event) {
                mVideoListDelegate.updateAlarmPicture(event);
            }
        };
        // Alarm pictures come from an application-level repository and are forwarded to the list
        // so item images update as they load.
        RepoManager.getAlarmPictureRepo(mActivityVm.getApplication()).liveDataAlarmPicture.observe(owner, picObserver);

        // 被旋转按钮拦截回到竖屏的通知
        mActivityVm.observeOnBackPressed(owner, new ChangeObserver<Long>() {
            @Override
            public void onChangeWithCheck(Long backTime) {
                // The request is cleared before rotating so it is acted on once.
                mActivityVm.clearOnBackPressed();
                Logger.info("[PresenterCloudVideoListLand]observeOnBackPressed:" + DateUtils.formatDateTimeMillis(backTime));
                backToPortrait();
            }
        });

        // 观察界面：拖动放大画中画
        mActivityVm.liveDataPipEnabled.observe(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean aBoolean) {
                // The player and the pip icon are updated from the same value, so they stay in
                // step whoever posts it: the toggle, the zoom listeners or onInitView.
                mViewPlay.setPipEnabled(aBoolean);
                updatePipView(aBoolean);
            }
        });
        // 观察界面：单元枪球和普通枪球
        mActivityVm.liveDataPreviewMode.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer aBoolean) {
                // Only the non-unit ElroTro land view reacts to the preview mode; the mode picks
                // the unit icon in updateFuncUiState, and pip is re-applied from
                // liveDataPipEnabled with null counting as false.
                if (mViewPlay instanceof CloudPlayUnUnitElroTroLandView) {
                    boolean enabled = BooleanUtil.isTrue(mActivityVm.liveDataPipEnabled.getValue());
                    Logger.info("[PresenterCloudVideoListLand]liveDataUnitEnabled called [" + aBoolean + "] value=[" + enabled + "]");
                    vh.vPipIcon.setImageResource(enabled ? R.drawable.ic_pip_enabled : R.drawable.ic_pip_disabled);
                    mViewPlay.setPipEnabled(enabled);
                    updateFuncUiState(mActivityVm.getDevice(), enabled, aBoolean);
                }
            }
        });
        mActivityVm.liveDataUnitEnabled.observe(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean unitEnabled) {
                // Only DevicePlayView has a unit mode, so other player views ignore this value;
                // the pip icon is then redrawn from the current pip value, null counting as false.
                if (mViewPlay instanceof DevicePlayView) {
                    ((DevicePlayView) mViewPlay).setUnitEnabled(unitEnabled);
                    vh.vUnitIcon.setImageResource(unitEnabled ? R.drawable.ic_unit_enabled : R.drawable.ic_unit_disabled);
                    updatePipView(BooleanUtil.isTrue(mActivityVm.liveDataPipEnabled.getValue()));
                }
            }
        });

        // 观察更改云视频倍速
        mActivityVm.mLiveDataPlaySpeed.observe(owner, new ChangeObserver<Float>() {
            @Override
            public void onChangeWithCheck(Float aFloat) {
                // The icon is updated first, then the rate is sent to the player manager for the
                // current device id; setPlayRate is called nowhere else here, so posting a speed
                // is what changes playback.
                onPlaySpeedChanged(aFloat);
                PwSdkPlayerManager.getInstance().setPlayRate(mActivityVm.getDeviceId(), aFloat);
            }
        });
        mActivityVm.liveDataRecordCalender.observe(owner, new ChangeObserver<RecordCalendar>() {
            @Override
            public void onChangeWithCheck(RecordCalendar record) {
                // 更新日历数据
                VideoListComposeDelegate listDelegate = mVideoListDelegate;
                if (null != listDelegate) {
                    Reference<?> ref = listDelegate.mDatePickDialogRef;
                    if (null != ref) {
                        DatePickDialog datePickDialog = (DatePickDialog) ref.get();
                        if (null == datePickDialog) {
                            return;
                        }
                        // Slots 0 to 31 of the record array are marked when non-zero; for example
                        // records[5] = 3 marks slot 5 and records[6] = 0 leaves slot 6 unmarked.
                        // The array must hold at least 32 values.
                        boolean[] existStatusArray = new boolean[32];
                        for (int i = 0; i < 32; ++i) {
                            existStatusArray[i] = record.getRecords()[i] != 0;
                        }
                        datePickDialog.refreshMarks(record.getYear(), record.getMonth(), existStatusArray);
                    }
                }
            }
        });
    }

    /**
     * Wires all clicks and player view listeners; it calls into mViewPlay, so onInitView must
     * already have created the player.
     */
    @Override
    public void initViewEvent() {
        super.initViewEvent();


        // 返回按钮，返回竖版视频列表
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                backToPortrait();
            }
        });

        // 点击播放区域，显示控制组件
        vh.vPlayArea.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // 隐藏视频列表
                setVideoListViewVisible(View.GONE);
                // 显示控制面板
                setCtrlViewVisible(View.VISIBLE);
            }
        });

        // 重新播放
        vh.vPlayerReplayContent.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Replays whichever clip the view model currently holds as its alarm content.
                startPlay(mActivityVm.getAlarmContent());
            }
        });

        // 点击免费云视频限制提示，隐藏视频列表
        vh.llFreeCloudLimit.setOnClickListener(v-> {
            setVideoListViewVisible(View.GONE);
        });
        // 重新播放
        vh.llReplay.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                startPlay(mActivityVm.getAlarmContent());
            }
        });
        // 订阅，去更多选择云套餐页面
        vh.tvSubscribe.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                BizCloudOrder.toBuyCloud(mFragmentActivity, 0, mActivityVm.getDeviceId());
            }
        });

        // 视频暂停/继续播放按钮逻辑
        vh.vPlayerCtrl.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The overlay play button and the pause button share onPauseOrResumeClick, so both
                // act on the same state.
                onPauseOrResumeClick();
            }
        });
        // 视频暂停/继续播放按钮逻辑
        vh.vPlayerPause.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onPauseOrResumeClick();
            }
        });


        // 回看控制，关闭或开启声音
        vh.vPlayerMute.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // A null audio state ignores the tap; otherwise the flag is flipped and the audio
                // observer redraws the icon.
                Boolean enabled = mActivityVm.isAudioEnabled();
                if (null == enabled) {
                    Logger.info("[PresenterCloudVideoListLand]vPlayFunction: voice_on audioEnabled == null.");
                    return;
                }
                // 设置后返回
                mActivityVm.setAudioEnabled(!enabled);
            }
        });

        // 设置云视频播放倍速
        vh.vFuncSpeed.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                changePlaySpeed();
            }
        });

        // 显示云视频列表
        vh.vCloudVideo.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // 显示视频列表
                setVideoListViewVisible(View.VISIBLE);
                // 隐藏控制面板
                setCtrlViewVisible(View.INVISIBLE);
            }
        });

        // 截图当前播放的视频
        vh.vCapture.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The capture runs only when the permission check reports true; null or false does
                // nothing.
                ICallback<Boolean> captureCallback = new ICallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean aBoolean, int i, String s, Object o) {
                        if (null == aBoolean) {
                            return;
                        }
                        if (aBoolean) {
                            mFilePlayerDelegate.captureImage();
                        }
                    }
                };
                mFilePlayerDelegate.checkAndRequestStoragePermission(captureCallback, vh.vBack);
            }
        });

        // 下载当前播放的视频到本地
        vh.vDownload.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterCloudVideoListLand]onThrottleClick() vDownload.");
                int devId = mActivityVm.getDeviceId();
                PwDevice device = DataRepoDevices.getInstance().getDevice(devId);
                // Forever-free cloud devices whose cached cloud state is anything but 1 get a tip
                // dialog instead of a download; when the device is not found this check is skipped
                // and the download proceeds.
                if (device != null && device.isForeverFreeCloud()) {
                    int userState = PwSdkManager.getInstance().getCloudStateFromCache(devId);
                    if (userState != 1) {
                        DownloadCloudTipDialog.create().setProductId(devId).postShow(mFragmentActivity);
                        return;
                    }
                }

                mFilePlayerDelegate.download(true, mActivityVm.getDisplayAngle(), vh.vBack);
            }
        });
        // 点击播放window，切换画面预览模式
        mViewPlay.addViewListener(27, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventId, Object data) {
                if (previewScreenMode == 0) {
                    previewScreenMode = 1;
                } else {
                    previewScreenMode = 0;
                }
                BizSpConfig.setPreviewScreenMode(AppClient.getInstance().getUserId(), previewScreenMode);
                if (mViewPlay instanceof CloudPlayUnUnitElroTroLandView) {
                    ((CloudPlayUnUnitElroTroLandView) mViewPlay).setPreviewMode(previewScreenMode);
                }
            }
        });
        // 点击播放画面，切换控制面板的显示
        mViewPlay.addViewListener(19, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventId, Object data) {
                if (vh.vOtherFunc.getVisibility() == View.VISIBLE) {
                    setCtrlViewVisible(View.INVISIBLE);
                } else {
                    setCtrlViewVisible(View.VISIBLE);
                }
                setVideoListViewVisible(View.GONE);
            }
        });
        // 单元部分：切换画面，缩小视频部分
        vh.vUnitLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Flips unit mode from the live value with null treated as false, so the first tap
                // on an unset value posts true; the unit observer applies it.
                boolean value = !BooleanUtil.isTrue(mActivityVm.liveDataUnitEnabled.getValue());
                mActivityVm.liveDataUnitEnabled.postValue(value);
            }
        });
        // 切换画中画，是否显示缩小的画面
        vh.vPipLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                boolean value = !BooleanUtil.isTrue(mActivityVm.liveDataPipEnabled.getValue());
                // The user flag is set before posting, so the zoom listeners leave pip alone from
                // this tap on.
                mUserSetPip = true;
                mActivityVm.liveDataPipEnabled.postValue(value);
            }
        });

        // 主子播放器：观察缩放消息
        mViewPlay.addViewListener(22, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventId, Object data) {
                if (!(data instanceof ZoomEvent)) {
                    return;
                }
                ZoomEvent eventZoom = (ZoomEvent) data;
                PwDevice device = mActivityVm.getDevice();
                // The device is dereferenced without a null check, so it must be loaded before
                // zoom events arrive.
                if ((device.isUnitGun() || device.isSupportUnitElroTro()) &&
                        !mUserSetPip && !mZoomShowPip && eventZoom.getDelta() > 5) {
                    Logger.info("[PresenterCloudVideoListLand]onZoomEvent() delta = [" + eventZoom.getDelta() + "] unit ipc postShow pip.");
                    mZoomShowPip = true;
                    mActivityVm.liveDataPipEnabled.postValue(true);
                }
            }
        });


        // 主子播放器：观察放大时候消息拖动
        mViewPlay.addViewListener(23, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventId, Object data) {
                if (!(data instanceof PwModViewPort)) {
                    return;
                }

                PwModViewPort port = (PwModViewPort) data;
                PwDevice device = mActivityVm.getDevice();

                if ((device.isUnitGun() || device.isSupportUnitElroTro()) &&
                        !mUserSetPip && mZoomShowPip && port.getX() < 0.01 && port.getY() < 0.01 && port.getWidth() > 0.99 && port.getHeight() > 0.99) {
                    mZoomShowPip = false;
                    mActivityVm.liveDataPipEnabled.postValue(false);
                }
            }
        });

        // 点击帮助
        vh.vCloudFailedHelp.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterCloudVideoListLand]onThrottleClick() vCloudFailedHelp.");
                ActivityNavigator.start(mFragmentActivity, ActivityAppSettingHelp.class);
            }
        });


        // Listener 14 receives the zoom factor as a Float; below 1.1 the badge is hidden,
        // otherwise it shows the formatted factor, e.g. 1.05 hides it and 2.0 shows it. Any other
        // payload type fails the cast.
        mViewPlay.addViewListener(14,
                new ViewCallback() {
                    @Override
                    public void onCallback(View v, int eventId, Object msg) {
                        Logger.info("PresenterCloudVideoListLand eventId : " + eventId + " msg : " + msg);
                        if (msg == null) return;
                        final float zoomTimes = (Float) msg;
                        if (zoomTimes < 1.1f) {
                            Logger.info("PresenterCloudVideoListLand enter clZoomTimes INVISIBLE");
                            if (vh.clZoomTimes.getVisibility() == View.VISIBLE) {
                                vh.clZoomTimes.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            Logger.info("PresenterCloudVideoListLand enter clZoomTimes VISIBLE");
                            vh.clZoomTimes.setVisibility(View.VISIBLE);
                            vh.vZoomTimes.setText(DeviceFuncHelper.formatZoom(zoomTimes));
                        }
                    }
                });

    }


    /**
     * Moves the list to the view model's time, then adds a lifecycle observer that pauses playback
     * when the fragment pauses and restores it on resume.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        mVideoListDelegate.updateToNewTime(mActivityVm.getTime(), false);

        // 页面暂停时自动暂停播放，页面恢复时恢复自动暂停的播放
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onPause() {
                super.onPause();
                Logger.info("PresenterCloudVideoListLand getLifecycle onPause - isInPlaying: " + mActivityVm.isInPlaying() + " isPaused: " + mActivityVm.isPaused());
                // Only a running, unpaused stream is auto-paused, and the auto-pause flag marks it
                // so onResume can tell it from a pause the user made.
                if (mActivityVm.isInPlaying() && !mActivityVm.isPaused()) {
                    mActivityVm.setAutoPausePlay(true);
                    mActivityVm.pause();
                    vh.vPlayerCtrl.setVisibility(View.VISIBLE);
                    vh.vPlayerPause.setImageResource(R.drawable.ic_player_play);
                    setDownloadDisabledUi();
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                Logger.info("PresenterCloudVideoListLand getLifecycle onResume -"
                        + " isInPlaying: " + mActivityVm.isInPlaying() + " isPaused: " + mActivityVm.isPaused() + " isAutoPausePlay: " + mActivityVm.isAutoPausePlay());
                // 自动暂停了才复位,手动暂停的不能复位
                if (mActivityVm.isAutoPausePlay() && mActivityVm.isPaused()) {
                    // 复位自动暂停
                    mActivityVm.setAutoPausePlay(false);
                    mActivityVm.resume();
                    vh.vPlayerCtrl.setVisibility(View.GONE);
                    vh.vPlayerPause.setImageResource(R.drawable.ic_player_pause);
                    setDownloadEnabledUi();
                    // After resuming, onFirstVideoFrame is re-sent for every index already flagged
                    // ready in the session.
                    updateStreamReadyState(mActivityVm.getDeviceId());
                } else {
                    // Not auto-paused: with nothing playing the player UI is rebuilt by
                    // updatePlayView; with a user pause only the play overlay and disabled
                    // download are restored.
                    if (!mActivityVm.isInPlaying()) {
                        updatePlayView();
                    } else {
                        if (mActivityVm.isPaused()) {
                            vh.vPlayerCtrl.setVisibility(View.VISIBLE);
                            vh.vPlayerPause.setImageResource(R.drawable.ic_player_play);
                            setDownloadDisabledUi();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the screen: controls, list, the player view for the device type, the 16:9 play area
     * and the pip and unit defaults; mViewPlay is assigned here.
     */
    @Override
    public void onInitView() {
        super.onInitView();

        mScreenHeight = DisplayUtil.getScreenHeight(mFragmentActivity);

        vh.vCloudVideo.setVisibility(View.VISIBLE);
        vh.vCapture.setVisibility(View.VISIBLE);
        vh.vDownload.setVisibility(View.VISIBLE);

        vh.vDeviceName.setText(mActivityVm.getDeviceName());

        // 视频列表
        mVideoListDelegate.initView(vh.vCloudListLayout);
        // 是否是视频模式
        mVideoListDelegate.setViewMode(true);


        // 播放
        PwDevice device = mActivityVm.getDevice();
        // Unit guns get DevicePlayView; unit ElroTro devices get CloudPlayView or the non-unit
        // land view depending on isDisplayUnitUi2; common or scale ElroTro devices get
        // CloudPlayElroTroLandView; all others get CloudPlayNormalView.
        if (device.isUnitGun()) {
            mViewPlay = new DevicePlayView(mFragmentActivity);
        } else if (device.isSupportUnitElroTro()) {
            // 横屏枪球显示逻辑
            boolean displayUnitUi2 = DevicePlayBiz.isDisplayUnitUi2(mFragmentActivity, device);
            if (displayUnitUi2) {
                mViewPlay = new CloudPlayView(mFragmentActivity);
                Logger.info("[PresenterCloudVideoListLand]onInitView() ViewCloudPlayUnitElroTroLand");
            } else {
                mViewPlay = new CloudPlayUnUnitElroTroLandView(mFragmentActivity);
                Logger.info("[PresenterCloudVideoListLand]onInitView() ViewCloudPlayUnUnitElroTroLand");
            }

        } else if (device.isCommonOrScaleElroTro()) {
            mViewPlay = new CloudPlayElroTroLandView(mFragmentActivity);
        } else {
            mViewPlay = new CloudPlayNormalView(mFragmentActivity);
        }
        vh.vPlayArea.addView(mViewPlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //修改vPlayArea 的宽高为横版全屏
        ViewGroup.LayoutParams params = vh.vPlayArea.getLayoutParams();
        // Height is the screen height and width is 16:9 of it rounded half up: height 1080 gives
        // 1080 * 16 / 9 + 0.5 = 1920.5, cast to 1920; height 1000 gives 1778.28, so 1778.
        params.height = mScreenHeight;
        int width = (int) (params.height * 16 / 9d + 0.5);
        params.width = width;
        vh.vPlayArea.setLayoutParams(params);
        // With frame layout params the area is centred horizontally, so spare screen width splits
        // evenly on both sides.
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) params;
            frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            vh.vPlayArea.setLayoutParams(frameLayoutParams);
        }

        // The device is bound right after the view is created, and bound again by startPlay and
        // updatePlayView.
        mViewPlay.bindDevice(device);
        // Unit guns, unit ElroTro and common or scale ElroTro devices show both toggles; the
        // ElroTro kinds start with pip on and the unit toggle hidden, while unit guns start with
        // pip off. Unit mode starts on in every case here.
        if (device.isUnitGun() || device.isSupportUnitElroTro() || device.isCommonOrScaleElroTro()) {
            // 支持画中画的
            vh.vPipLayout.setVisibility(View.VISIBLE);
            vh.vUnitLayout.setVisibility(View.VISIBLE);
            if (device.isSupportUnitElroTro() || device.isCommonOrScaleElroTro()) {
                //枪球默认是打开画中画，并且不显示切换画面按钮
                mActivityVm.liveDataPipEnabled.postValue(true);
                vh.vUnitLayout.setVisibility(View.GONE);
            } else {
                //非枪球默认是关闭画中画
                mActivityVm.liveDataPipEnabled.postValue(false);
            }
            // 单元状态，默认是显示了
            mActivityVm.liveDataUnitEnabled.postValue(true);
        } else if (device.isCommonOrScaleElroTro()) {
            vh.vPipLayout.setVisibility(View.VISIBLE);
            vh.vUnitLayout.setVisibility(View.GONE);
            mActivityVm.liveDataPipEnabled.postValue(true);
        } else {
            // Other devices have neither toggle.
            vh.vPipLayout.setVisibility(View.GONE);
            vh.vUnitLayout.setVisibility(View.GONE);
        }

        // Only the non-unit ElroTro land view reads the stored preview mode.
        if (mViewPlay instanceof CloudPlayUnUnitElroTroLandView) {
            previewScreenMode = BizSpConfig.getPreviewScreenMode(AppClient.getInstance().getUserId());
            ((CloudPlayUnUnitElroTroLandView) mViewPlay).setPreviewMode(previewScreenMode);
        }

    }

    /**
     * Maps the preview mode to the unit icon: 0 unit enabled, 1 unit disabled, 2 preview mode two,
     * anything else the default preview icon, so 3 gives the default.
     */
    private void updateFuncUiState(PwDevice device, boolean pipEnabled, int aBoolean) {
        int res;
        if (aBoolean == 0) {
            res = R.drawable.ic_unit_enabled;
        } else if (aBoolean == 1) {
            res = R.drawable.ic_unit_disabled;
        } else if (aBoolean == 2) {
            res = R.mipmap.ic_preview_mode_two;
        } else {
            res = R.drawable.ic_preview_mode_default;
        }
        vh.vUnitIcon.setImageResource(res);
    }

    /**
     * Opens the speed dialog at the current speed, 1 when unset; any orientation other than
     * portrait counts as landscape. The chosen speed is posted to mLiveDataPlaySpeed, whose
     * observer changes the icon and the player rate.
     */
    private void changePlaySpeed() {
        Float value = mActivityVm.mLiveDataPlaySpeed.getValue();
        float play_speed = 1f;
        if (value != null) {
            play_speed = value;
        }
        boolean isLandMode = false;
        int orientation = mFragmentActivity.getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            isLandMode = true;
        }
        DialogPlaySpeedSelect dialog = DialogPlaySpeedSelect.newInstance2(false, isLandMode);
        dialog.setSelectedSpeed(play_speed)
                .setListener(new DialogPlaySpeedSelect.OnSpeedSelectedListener() {
                    @Override
                    public void onResult(float speed) {
                        mActivityVm.mLiveDataPlaySpeed.postValue(speed);
                    }
                }).postShow(mFragmentActivity);
    }

    /**
     * Only 0.5, 1 and 2 have icons; other speeds such as 1.5 leave the previous icon. The exact
     * float compares hold because these values are exactly representable.
     */
    private void onPlaySpeedChanged(Float selectedSpeed) {
        if (selectedSpeed.floatValue() == 0.5f) {
            vh.vFuncSpeed.setImageResource(R.drawable.ic_speed_0_5x);
        } else if (selectedSpeed.floatValue() == 1f) {
            vh.vFuncSpeed.setImageResource(R.drawable.ic_speed_1x);
        } else if (selectedSpeed.floatValue() == 2f) {
            vh.vFuncSpeed.setImageResource(R.drawable.ic_speed_2x);
        }
    }

    /**
     * 云视频 - 日期更改且目标时间点没有云视频
     */
    private void changeDateAndClosePlayer() {
        // Clears the date-change stop flag and turns off play-when-start; the player itself is not
        // stopped here.
        mActivityVm.resetDateChangeStopPlay();
        mActivityVm.setPlayWhenStart(false);
    }

    /**
     * 启动播放
     *
     * @param alarmContent 播放视频
     */
    private void startPlay(ItemSelectedAlarmContent alarmContent) {
        // 横屏全屏界面播放，先停止录像。
        checkStopRecord(true);
        // The free-limit banner is hidden so the new clip starts without it.
        vh.llFreeCloudLimit.setVisibility(View.GONE);
        PwDevice device = mActivityVm.getDevice();
        int deviceId = device.getDeviceId();
        // The clip is loaded into the view model first, because the upload checks below read its
        // state.
        mActivityVm.initData(device, alarmContent);
        // 把播放器切换到对应时间点播放，上传失败或正在上传的视频不播放
        if (mActivityVm.isUpdateFail() || mActivityVm.isUpdating()) {
            mActivityVm.stopPlay();
            showPlayEndUi();
        } else {
            mActivityVm.changePlaybackTime(alarmContent);
        }
        // The file player delegate and the player view are reset for the device on every start,
        // whether or not the clip will play.
        mFilePlayerDelegate.initData(deviceId);
        // 重新绑定设备
        mViewPlay.bindDevice(device);
        // 根据视频上传状态显示界面
        if (mActivityVm.isUpdateFail()) {
            showPlayUpdateFailUI();
            return;
        }
        if (mActivityVm.isUpdating()) {
            showPlayUpdatingUI();
            return;
        }
        // Only playable clips reach the loading UI; the first-frame observer later re-enables the
        // controls.
        showStartUi();
    }

    /**
     * Sets play-when-start, then requests portrait followed by LOCKED, which on Android holds the
     * rotation the screen has once portrait is applied, so the sensor cannot turn it back to
     * landscape.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void backToPortrait() {
        Logger.info("[PresenterCloudVideoListLand]backToPortrait()");
        mActivityVm.setPlayWhenStart(true);
        mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 然后锁定当前方向
        mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    // 切换播放器UI界面

    /**
     * 仅仅修改visibility
     *
     * @param visibility 可见性值
     */
    private void setCtrlViewVisible(int visibility) {
        // The three control groups change together; listener 19 reads vOtherFunc to decide the
        // next state, so they must not diverge.
        vh.vFunction.setVisibility(visibility);
        vh.vOtherFunc.setVisibility(visibility);
        vh.vPlayerBottomLayout.setVisibility(visibility);
    }

    /**
     * 仅仅修改visibility
     *
     * @param visibility 可见性值
     */
    private void setVideoListViewVisible(int visibility) {
        vh.vCloudListLayout.setVisibility(visibility);
    }

    // 更新各个界面UI

    /**
     * 重置显示的时间
     */
    public void resetTimeAndProgress() {
        vh.vPlayerTimeProgress.reset();
    }

    /**
     * 更新时间进度条
     */
    public void updateTimeAndProgress(long streamTime) {
        long streamFirstFrameTime = mActivityVm.getStreamFirstFrameTime();
        long currentStreamTimeInterval = streamTime - streamFirstFrameTime;

        // Default-time values leave both the clock and the progress unchanged.
        if (DevicePlayBiz.isDefaultTime(streamTime)) {
            Logger.info("[PresenterCloudVideoListLand]updateTimeAndProgress() invalid time = [" + streamTime + "], str=[" + DateUtils.formatDateTimeMillis(streamTime) + "].");
            return;
        }
        // 当前播放的时间点
        String videoEndTimeFormat = DateUtils.formatDateTimeMillis(streamTime);
        vh.vTime.setText(videoEndTimeFormat);

        // Before a first frame is recorded the value is 0, so only the clock is shown, as no
        // offset can be computed.
        if (0 == streamFirstFrameTime) {
            Logger.d("updateTimeAndProgress() called with: time = [" + streamTime + "], first is 0.");
            return;
        }

        int duration = mActivityVm.getVideoTotalDuration();

        vh.vPlayerTimeProgress.updateDuration(currentStreamTimeInterval, duration);

        // Free云视频播放限制
        if (mActivityVm.isFreeCloud()) {
            // For example 4,001 ms past the first frame pauses playback, marks the pause as forced
            // so updatePlayView shows the limit banner instead of the play button, and stops any
            // recording without the camera check.
            if (currentStreamTimeInterval > 4000) {  // free的是4秒
                mActivityVm.pause();
                mActivityVm.setPauseForced(true);
                checkStopRecord(false);

                vh.llFreeCloudLimit.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新播放View的UI
     * - 1.更新视频播放视图的基本UI。
     */
    private void updatePlayView() {
        // Rebuilds the player UI from view model state when resuming with nothing playing: the
        // delegate and view are rebound first, then the first matching case among ended, not
        // started and playing sets the UI.
        int currentPlayInId = mActivityVm.getDeviceId();

        mFilePlayerDelegate.initData(currentPlayInId);

        PwDevice device = mActivityVm.getDevice();
        mViewPlay.bindDevice(device);


        // 已播放结束，显示重播界面
        if (mActivityVm.isPlayEnd()) {
            vh.vPlayerReplayLayout.setVisibility(View.VISIBLE);
            // 进度条设置到结束位置
            long maxDuration = vh.vPlayerTimeProgress.getMaxDuration();
            vh.vPlayerTimeProgress.setCurrentDuration(maxDuration);
            changePlayFunctionToDisabled();
            return;
        }

        // 未开始播放，初始化播放界面
        if (mActivityVm.getFilePlayState() == 0) {
            showStartUi();
            return;
        }

        // 已经播放，按已就绪的画面补发第一帧事件
        updateStreamReadyState(currentPlayInId);

        vh.vPlayerReplayLayout.setVisibility(View.GONE);

        // 修复UI状态
        changePlayFunctionUiEnabled();
        // A forced pause from the free limit shows the limit banner, a normal pause shows the play
        // overlay; both disable download.
        if (mActivityVm.isPaused()) {
            if (mActivityVm.isPauseForced()) {
                vh.llFreeCloudLimit.setVisibility(View.VISIBLE);
            } else {
                vh.vPlayerCtrl.setVisibility(View.VISIBLE);
                vh.vPlayerPause.setImageResource(R.drawable.ic_player_play);
            }
            setDownloadDisabledUi();
        }


    }

    /**
     * 修复播放UI，播放到了第一帧。
     */
    private void changePlayFunctionUiEnabled() {
        // 恢复按钮图标
        vh.vPlayerPause.setImageResource(R.drawable.ic_player_pause);
        // Mute becomes clickable here while its icon is left to the audio observer.
        vh.vPlayerPause.setClickable(true);
        vh.vPlayerMute.setClickable(true);

        setDownloadEnabledUi();

    }

    /**
     * 禁用播放UI的点击事件
     */
    private void changePlayFunctionToDisabled() {
        // Disables pause, mute and download; capture and speed are handled separately by
        // showPlayFunctionEndUi.
        vh.vPlayerPause.setImageResource(R.drawable.ic_player_pause_disabled);
        vh.vPlayerPause.setClickable(false);
        vh.vPlayerMute.setImageResource(R.drawable.ic_player_mute_disabled);
        vh.vPlayerMute.setClickable(false);
        setDownloadDisabledUi();
    }

    // 云视频播放 - 按钮点击

    /**
     * 暂停/继续播放
     * - 视频暂停
     * - 更新图标按钮UI
     */
    private void onPauseOrResumeClick() {
        // 手动操作，清除自动暂停标记
        mActivityVm.setAutoPausePlay(false);
        // The auto-pause flag is cleared before anything else, even when playback has ended, so a
        // later onResume never resumes a clip the user paused.
        if (mActivityVm.isPlayEnd())
            return;

        // Resume hides the play overlay and enables download; pause shows it and disables
        // download, so download is enabled only while the clip runs.
        if (mActivityVm.isPaused()) {
            mActivityVm.resume();
            vh.vPlayerCtrl.setVisibility(View.GONE);
            vh.vPlayerPause.setImageResource(R.drawable.ic_player_pause);
            setDownloadEnabledUi();
        } else {
            mActivityVm.pause();
            vh.vPlayerCtrl.setVisibility(View.VISIBLE);
            vh.vPlayerPause.setImageResource(R.drawable.ic_player_play);
            setDownloadDisabledUi();
        }
    }

    /**
     * 更新UI为下载视频
     */
    private void setDownloadEnabledUi() {
        // 恢复可点击以及图标
        vh.vIconDownload.setImageResource(R.drawable.ic_download);
        vh.vDownload.setClickable(true);
    }

    /**
     * 更新UI为下载视频不可点击
     */
    private void setDownloadDisabledUi() {
        vh.vIconDownload.setImageResource(R.drawable.ic_download_disabled);
        vh.vDownload.setClickable(false);
    }

    /**
     * 根据画中画状态更新图标
     *
     * @param enabled 是否开启画中画
     */
    private void updatePipView(Boolean enabled) {
        // Requires a non-null value, since the Boolean is unboxed for the choice.
        vh.vPipIcon.setImageResource(enabled ? R.drawable.ic_pip_enabled : R.drawable.ic_pip_disabled);
    }

    /**
     * 显示开始播放时的加载界面，禁用功能按钮
     */
    private void showStartUi() {

        // 等待播放出现  Loading动画
        mViewPlay.showLoading();

        // All overlays are hidden and the progress bar shown, then every control is disabled until
        // the first-frame observer re-enables them.
        vh.vPlayerUploadingLayout.setVisibility(View.GONE);
        vh.vPlayerUploadFailLayout.setVisibility(View.GONE);
        vh.vPlayerReplayLayout.setVisibility(View.GONE);
        vh.vPlayerCtrl.setVisibility(View.GONE);
        vh.vPlayerTimeProgress.setVisibility(View.VISIBLE);
        // 禁用控制按钮
        changePlayFunctionToDisabled();
        // 重置计时
        resetTimeAndProgress();
        // UI 功能按钮禁用
        showPlayFunctionEndUi();
    }

    private void showPlayEndUi() {
        // Shows the replay layout with the progress bar at its maximum and disables the controls;
        // used when playback completes, when no next clip exists and when the chosen clip cannot
        // play.
        vh.vPlayerReplayLayout.setVisibility(View.VISIBLE);
        // 完成进度条
        long maxDuration = vh.vPlayerTimeProgress.getMaxDuration();
        vh.vPlayerTimeProgress.setCurrentDuration(maxDuration);

        // UI 视图按钮禁用
        vh.vPlayerPause.setImageResource(R.drawable.ic_player_pause_disabled);
        vh.vPlayerPause.setClickable(false);
        vh.vPlayerMute.setImageResource(R.drawable.ic_player_mute_disabled);
        vh.vPlayerMute.setClickable(false);
        showPlayFunctionEndUi();
    }

    private void showPlayFunctionEndUi() {
        // Disables capture, download and speed; the null tint removes the white tint the
        // first-frame observer puts on the speed icon.
        vh.vIconCapture.setImageResource(R.drawable.ic_capture_disabled);
        vh.vCapture.setClickable(false);
        setDownloadDisabledUi();
        ImageViewCompat.setImageTintList(vh.vFuncSpeed, null);
        vh.vFuncSpeed.setClickable(false);
    }

    private void showPlayUpdatingUI() {
        // INVISIBLE rather than GONE keeps the progress bar's space in the layout while an upload
        // banner is shown.
        vh.vPlayerUploadingLayout.setVisibility(View.VISIBLE);
        vh.vPlayerUploadFailLayout.setVisibility(View.GONE);
        vh.vPlayerTimeProgress.setVisibility(View.INVISIBLE);
        changePlayFunctionToDisabled();
    }

    private void showPlayUpdateFailUI() {
        vh.vPlayerUploadingLayout.setVisibility(View.GONE);
        vh.vPlayerUploadFailLayout.setVisibility(View.VISIBLE);
        vh.vPlayerTimeProgress.setVisibility(View.INVISIBLE);
        changePlayFunctionToDisabled();
    }

    /**
     * 检查是否停止切换视频录像，如果正在录像就停止录像
     */
    protected void checkStopRecord(boolean checkCameraShutdown) {
        // Returns quietly when the delegate is missing; otherwise the current device id and the
        // recording state kept by updateRecordState go to the delegate, which decides whether to
        // stop.
        if (mFilePlayerDelegate == null) {
            TraceLog.write("PresenterCloudVideoListLand:checkStopRecord() mFilePlayerDelegate == null");
            return;
        }
        int cloudFileDeviceId = mActivityVm.getDeviceId();
        Integer State = mActivityVm.getRecordState();
        mFilePlayerDelegate.checkStopRecord(cloudFileDeviceId, State, checkCameraShutdown);
    }

    /**
     * 更新视频播放的状态。
     * 第一帧或者重新可播。
     *
     * @param dev_sn 播放的设备
     */
    private void updateStreamReadyState(int dev_sn) {
        // Does nothing unless the session's current state is 4; otherwise flags 0 to 5 are checked
        // and onFirstVideoFrame is sent for each set one, so flags 0 and 2 set give calls for
        // indexes 0 and 2.
        FlagTrackedValue deviceRenderState = PlayManager.getInstance().getSession(dev_sn);
        if (deviceRenderState.getCurrent() != 4) {
            return;
        }
        // 模拟第一帧事件，逐个检查各路画面是否就绪
        for (int i = 0; i < 6; i++) {
            boolean deviceRunning = deviceRenderState.isFlagSet(i);
            Logger.info("[PresenterCloudVideoListLand]liveDataFirstFrame: i=" + i + ",ready=" + deviceRunning);
            if (deviceRunning) {
                mViewPlay.onFirstVideoFrame(dev_sn, i);
            }
        }
    }

}
