/*
 * Drives the landscape time-lapse playback screen, tying an activity-scoped VmTimeScale to a
 * VhTimeScalePlayLand view holder and a TimeScalePlayView it creates in onInitView. Live-data
 * observers react to view-model events (resume start, first frame, file complete, duration, scale
 * type, scale progress) by updating buttons, the progress bar and the play view. Starting any item
 * goes through clickToPlayItem, which stops the current stream, resets the progress bar, shows the
 * loading UI with all four function buttons disabled, and then starts playback. The first-frame
 * observer re-enables those buttons. On resume, the lifecycle observer either restores the in-play
 * UI or posts a resume-start event that replays the current item.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.click.ThrottleClickListener;

import observer.ChangeObserver;

import util.BooleanUtil;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.play.PlayManager;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloudVideoList;
import com.pw.app.ipcpro.dialog.base.ScreenTypeSelectDialog;
import com.pw.app.ipcpro.model.bean.cloud.ModelTimeScaleVideo;
import com.pw.app.ipcpro.viewholder.VhTimeScalePlayLand;
import com.pw.app.ipcpro.viewmodel.device.play.VmTimeScale;
import com.pw.app.ipcpro.widget.play.AbstractPlayView;
import com.pw.app.ipcpro.widget.play.ViewCallback;
import com.pw.app.ipcpro.widget.play.TimeScalePlayView;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.pw.sdk.core.model.PwModPwTime;

import dimen.DisplayUtil;

import logging.Logger;

import event.FirstFrameEvent;

/**
 * 延时摄影播放页（横屏）
 */
public class PresenterTimeScalePlayLand extends PresenterTimeScalePlayBase {

    private static final String TAG = "PresenterTimeScalePlayLand";
    
    private boolean mExtraWideScreen = false; // 超宽屏幕（宽高比不小于1.8）
    /**
     * Screen height in pixels, read in onInitView; it stays 0 when display metrics are
     * unavailable, and it is the height used by setVideoViewRegion for the original-ratio mode.
     */
    private int     mScreenHeight = 0;
    /**
     * Last speed passed to setPlaySpeedUi; it is only stored here.
     */
    private float   mSpeed;
    VmTimeScale mActivityVm;

    VhTimeScalePlayLand vh;
    private AbstractPlayView mViewPlay;
    
    /**
     * Tints for the speed and screen-type icons: opaque white when enabled, and white with alpha
     * 102 of 255 (about 40%) when disabled, which matches the 0.4 alpha used for the play/pause
     * button.
     */
    private ColorStateList mEnabledTint = ColorStateList.valueOf(Color.WHITE);
    private ColorStateList mDisabledTint = ColorStateList.valueOf(Color.argb(102, 255, 255, 255));

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // Scoped to the hosting activity rather than the fragment, so this presenter shares play
        // state with anything else that takes VmTimeScale from the same activity.
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmTimeScale.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        mActivityVm.liveDataResumeStart.observe(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean observeValue) {
                Logger.log("[PresenterTimeScalePlayLand]liveDataResumeStart observe = [" + observeValue + "]");
                // 先将状态恢复
                mActivityVm.liveDataResumeStart.reset();
                // A true value means onResume asked to restart the current item; without a device
                // or play item nothing can be bound or started, so it only logs and returns.
                if (BooleanUtil.isTrue(observeValue)) {
                    int deviceId = mActivityVm.getDeviceId();
                    PwDevice dev = mActivityVm.getDevice();
                    if (dev == null) {
                        Logger.log("[PresenterTimeScalePlayLand]liveDataResumeStart() dev= [" + deviceId + "] info is null.");
                        return;
                    }
                    ModelTimeScaleVideo m = mActivityVm.getPlayItem();
                    if (m == null) {
                        Logger.log("[PresenterTimeScalePlayLand]liveDataResumeStart() dev= [" + deviceId
                                + "] playItem is null.");
                        return;
                    }
                    clickToPlayItem(deviceId, m, dev);
                }
            }
        });

        mActivityVm.liveDataFirstFrame.observe(owner, new ChangeObserver<FirstFrameEvent>() {
            @Override
            public void onChangeWithCheck(FirstFrameEvent observeValue) {
                int deviceId = observeValue.getDeviceId();
                int chn = observeValue.getChannel();

                // The first frame ends loading: these four calls undo the disabling done in
                // showPlayStartedUi.
                setFuncPlayCtrlEnabled(true);
                setFuncPlaySpeedEnabled(true);
                setFuncDownloadEnabled(true);
                setFuncScreenChangeEnabled(true);
                // 判断当前通道是不是在播放的流
                Logger.log("[PresenterTimeScalePlayLand]liveDataFirstFrame() dev=[" + deviceId + "],chn=[" + chn + "]");
                // Checks lens indexes 0 to 5 and notifies the play view for each lens whose stream
                // the view model reports as received, using the loop index as the channel rather
                // than the event's channel.
                for (int i = 0; i < 6; i++) {
                    if (mActivityVm.isLensStreamGet(i)) {
                        mViewPlay.onFirstVideoFrame(deviceId, i);
                    }
                }
            }
        });

        mActivityVm.liveDataFilePlayComplete.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer observeValue) {
                Logger.log("[PresenterTimeScalePlayLand]liveDataFilePlayComplete() observe=[" + observeValue + "].");
                // 先将状态恢复
                mActivityVm.liveDataFilePlayComplete.reset();

                // The Integer carried by the event is passed on as the device id.
                onFilePlayComplete(observeValue);
            }
        });


        mActivityVm.liveDataPlayDuration.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer value) {
                int duration = mActivityVm.getVideoDuration();
                Logger.log("[PresenterTimeScalePlayLand]onChangeWithCheck() value = [" + value + "], duration = ["
                        + duration + "].");
                // With no known total duration there is nothing to draw the position against, so
                // the progress bar keeps its current state.
                if (duration == 0) {
                    return;
                }
                vh.vPlayerTimeProgress.updateDuration(value, duration);
            }
        });

        mActivityVm.liveDataScaleType.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer observeValue) {
                // The icon follows the view model's stored scale type, while the region and play
                // view receive the observed value; scale types other than 0 and 1 leave the icon
                // as it is.
                int scaleType = mActivityVm.getScaleType();
                Logger.log("[PresenterTimeScalePlayLand]liveDataScaleType called [" + observeValue + "] value=[" + scaleType + "]");

                // 0-全屏 1-原比例
                if (scaleType == 0) {
                    vh.vScreenChangeIcon.setImageResource(R.drawable.ic_screen_type_full);
                } else if (scaleType == 1) {
                    vh.vScreenChangeIcon.setImageResource(R.drawable.ic_screen_type_origin);
                }
                setVideoViewRegion(observeValue);
                mViewPlay.setScaleType(observeValue);
            }
        });

        mActivityVm.liveDataScaleProgress.observe(owner, new ChangeObserver<Long>() {
            @Override
            public void onChangeWithCheck(Long observeValue) {
                if (mViewPlay instanceof TimeScalePlayView) {
                    TimeScalePlayView v = (TimeScalePlayView)mViewPlay;
                    ModelTimeScaleVideo m = mActivityVm.getPlayItem();
                    // While a play item exists, -1 is passed instead of the view model's scale
                    // progress; the progress value is shown only when no item is set.
                    if (m != null) {
                        v.setLoadingProcess(-1);
                        return;
                    }
                    v.setLoadingProcess(mActivityVm.getScaleProgress());
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                Logger.log("[PresenterTimeScalePlayLand]onThrottleClick() vBack.");
                backToPortrait();
            }
        });

        // Only visible on extra-wide screens (see onInitView). Each dialog choice marks itself
        // selected and asks the view model to change the scale type, which reaches the
        // liveDataScaleType observer above.
        vh.llScreenTypeChange.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                Logger.log("[PresenterTimeScalePlayLand]onThrottleClick() llScreenTypeChange.");
                ScreenTypeSelectDialog dialog = ScreenTypeSelectDialog.newInstance();
                dialog.setCancelable(true);
                dialog.setSelectedType(mActivityVm.getScaleType()).setFullListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View view) {
                        dialog.selectFull();
                        mActivityVm.changeScaleType(0);
                    }
                }).setOriginListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View view) {
                        dialog.selectOrigin();
                        mActivityVm.changeScaleType(1);
                    }
                });
                FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(ft, "screenType");
            }
        });

        vh.vFuncPlayCtrl.setOnClickListener(new ThrottleClickListener(200) {
            @Override
            public void onThrottleClick(View view) {
                Logger.log("[PresenterTimeScalePlayLand]onThrottleClick() vFuncPlayCtrl.");
                ModelTimeScaleVideo m = mActivityVm.getPlayItem();
                if (m == null) {
                    Logger.log("[PresenterTimeScalePlayLand]onThrottleClick() vFuncPlayCtrl, playItem is null.");
                    return;
                }
                // When nothing is playing, the button restarts the current item from the
                // beginning; otherwise the base class handles the play/pause toggle.
                if (!mActivityVm.isInPlaying()) {
                    int deviceId = mActivityVm.getDeviceId();
                    PwDevice dev = mActivityVm.getDevice();
                    clickToPlayItem(deviceId, m, dev);
                    return;
                }

                onFuncPlayCtrlEvent();
            }
        });

        vh.vFuncDownload.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                Logger.log("[PresenterTimeScalePlayLand]onThrottleClick() vFuncDownload.");
                onFuncDownloadEvent(vh.vBack);
            }
        });

        vh.vFuncSpeed.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                Logger.log("[PresenterTimeScalePlayLand]onThrottleClick() vFuncSpeed.");
                onFuncSpeedEvent();
            }
        });

        // The replay layout is shown by showPlayCompletedUi and restarts the current item from
        // zero through the same path as the play button.
        vh.vReplayLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                Logger.log("[PresenterTimeScalePlayLand]onThrottleClick() vReplayLayout.");
                int deviceId = mActivityVm.getDeviceId();
                ModelTimeScaleVideo m = mActivityVm.getPlayItem();
                if (m == null) {
                    Logger.log("[PresenterTimeScalePlayLand]onThrottleClick() vReplayLayout, playItem is null.");
                    return;
                }
                PwDevice dev = mActivityVm.getDevice();
                clickToPlayItem(deviceId, m, dev);
            }
        });

        // 时间轴上的对象点击事件
        mViewPlay.addViewListener(28, new ViewCallback() {
            @Override
            public void onCallback(View view, int event, Object obj) {
                // Only PwModPwTime payloads are handled; any other object is logged and ignored.
                if (!(obj instanceof PwModPwTime)) {
                    Logger.log("[PresenterTimeScalePlayLand]onCallback() EVENT_TIME_SCALE_OBJECT_CLICK, obj=[" + obj + "].");
                    return;
                }
                PwModPwTime t = (PwModPwTime)obj;
                Logger.log("[PresenterTimeScalePlayLand]onCallback() EVENT_TIME_SCALE_OBJECT_CLICK, modPwTime=[" + t
                        + "].");

                // Playback is stopped before leaving for the cloud video list.
                mActivityVm.stopPlay();

                PwModAlarmItem item = new PwModAlarmItem();
                // Seconds since midnight divided by 10 with integer division, e.g. 01:02:05 gives
                // 3725 / 10 = 372, which becomes the alarm item's index.
                long ms = (t.getHour()*3600 + t.getMinute()*60 + t.getSecond()) / 10;
                item.setIndex((int)ms);
                item.setUpdating(false);
                item.setUpdateFail(false);
                item.setIndexCombinedCount(1);
                ItemSelectedAlarmContent content = new ItemSelectedAlarmContent(item);
                content.setAlarmTime(t);

                int devId = mActivityVm.getDeviceId();
                // Opens the cloud video list for this device with the built item; the two trailing
                // flags are passed as true.
                ActivityCloudVideoList.start(mFragmentActivity, devId, content, true, true);
            }
        });
    }
    
    @Override
    protected void showPlayStartedUi() {
        // Each UI method returns quietly while the view holder is unset.
        if (vh == null) {
            return;
        }

        ModelTimeScaleVideo m = mActivityVm.getPlayItem();
        // True whenever a play item is set; it chooses between hiding the loading percentage (-1)
        // and showing the view model's scale progress.
        boolean needShowTip = (m != null);

        vh.vPlayerCompleteLayout.setVisibility(View.GONE);

        // Buttons stay disabled until the first-frame observer turns them back on.
        setFuncPlayCtrlEnabled(false);
        setFuncPlaySpeedEnabled(false);
        setFuncDownloadEnabled(false);
        setFuncScreenChangeEnabled(false);

        if (mViewPlay instanceof TimeScalePlayView) {
            TimeScalePlayView v = (TimeScalePlayView)mViewPlay;

            if (needShowTip) {
                v.setLoadingProcess(-1);
            } else {
                v.setLoadingProcess(mActivityVm.getScaleProgress());
            }
        }

        mViewPlay.showLoading();
        // Switches the control to the pause icon and clears target overlays, since playback is
        // about to run.
        showPlayResumedUi();
    }

    @Override
    protected void showPlayPausedUi() {
        if (vh == null) {
            return;
        }
        vh.vFuncPlayCtrl.setImageResource(R.drawable.ic_play_ctrl_play);
        // Paused frames show target info, and resumed playback clears it.
        showTargetInfo();
    }

    @Override
    protected void showPlayResumedUi() {
        if (vh == null) {
            return;
        }
        vh.vFuncPlayCtrl.setImageResource(R.drawable.ic_play_ctrl_pause);
        hideTargetInfo();
    }

    @Override
    protected void showPlayCompletedUi() {
        if (vh == null) {
            return;
        }
        vh.vFuncPlayCtrl.setImageResource(R.drawable.ic_play_ctrl_play);
        vh.vPlayerCompleteLayout.setVisibility(View.VISIBLE);
        // Sets the position to the maximum so the bar reads as finished; only play/pause stays
        // enabled, which lets the user start again.
        long max = vh.vPlayerTimeProgress.getMaxDuration();
        vh.vPlayerTimeProgress.updateDuration(max, max);

        setFuncPlayCtrlEnabled(true);
        setFuncPlaySpeedEnabled(false);
        setFuncDownloadEnabled(false);
        setFuncScreenChangeEnabled(false);
    }

    private void clickToPlayItem(int deviceId, ModelTimeScaleVideo m, PwDevice dev) {
        Logger.log("[PresenterTimeScalePlayLand]clickToPlayItem() deviceId = [" + deviceId + "], model = [" + m
                + "], device = [" + dev + "]");
        // Stops any current stream first, then resets the progress bar to the new item's length at
        // position 0, binds the device, and shows the loading UI. Only after that does it start
        // the new item, so the buttons are already disabled before a first-frame event can
        // re-enable them.
        mActivityVm.stopPlay();

        vh.vPlayerTimeProgress.setMaxDuration(m.getVideoDurationMs());
        vh.vPlayerTimeProgress.setCurrentDuration(0L);

        mViewPlay.bindDevice(dev);

        showPlayStartedUi();

        mActivityVm.startPlay(m);
    }

    private void onFilePlayComplete(int deviceId) {
        Logger.log("[PresenterTimeScalePlayLand]onCloudFilePlayComplete - deviceId: " + deviceId);
        ModelTimeScaleVideo next = mActivityVm.getNextPlayItem();
        boolean single = mActivityVm.isSinglePlayMode();
        // In continuous mode the next item starts automatically. In single mode, or at the end of
        // the list, playback stops and the completed UI is shown.
        if (!single && next != null) {
            Logger.log("[PresenterTimeScalePlayLand]onCloudFilePlayComplete: play next video=[" + next + "].");
            clickToPlayItem(deviceId, next, mActivityVm.getDevice());
        } else {
            Logger.log("[PresenterTimeScalePlayLand]onCloudFilePlayComplete: no cloud video, single=[" + single
                    + "].");
            mActivityVm.stopPlay();
            showPlayCompletedUi();
        }
    }

    /**
     * 恢复播放中的界面状态
     */
    private void resumePlayState() {
        // Rebuilds the UI from view-model state after the page returns; it does nothing when no
        // playback is active.
        if (!mActivityVm.isInPlaying()) {
            Logger.log("[PresenterTimeScalePlayLand]resumePlayState() not inPlaying.");
            return;
        }
        int deviceId = mActivityVm.getDeviceId();
        mViewPlay.bindDevice(mActivityVm.getDevice());
        vh.vPlayerTimeProgress.setMaxDuration(mActivityVm.getVideoDuration());
        // Check order matters: a finished but unpaused stream shows the completed UI first. A
        // still-loading stream shows the loading UI. Otherwise the buttons are enabled, stream
        // state is refreshed, and the icon follows the paused flag.
        if (mActivityVm.isPlayEnd() && !mActivityVm.isPaused()) {
            Logger.log("[PresenterTimeScalePlayLand]resumePlayState() showPlayCompletedUi.");
            showPlayCompletedUi();
        } else if (mActivityVm.isPlayLoading()) {
            Logger.log("[PresenterTimeScalePlayLand]resumePlayState() showPlayStartedUi.");
            showPlayStartedUi();
        } else {
            setFuncPlayCtrlEnabled(true);
            setFuncPlaySpeedEnabled(true);
            setFuncDownloadEnabled(true);
            setFuncScreenChangeEnabled(true);
            updateStreamState(deviceId, mViewPlay);
            if (mActivityVm.isPaused()) {
                Logger.log("[PresenterTimeScalePlayLand]resumePlayState() showPlayPausedUi.");
                showPlayPausedUi();
            } else {
                Logger.log("[PresenterTimeScalePlayLand]resumePlayState() showPlayResumedUi.");
                showPlayResumedUi();
            }
        }
    }

    private void backToPortrait() {
        Logger.log("[PresenterTimeScalePlayLand]backToPortrait()");
        // Tells the view model about the mode change before asking ScreenOrientationHelper to
        // switch away from landscape.
        mActivityVm.setPlayMode(true);
        ScreenOrientationHelper.changeOrientationManual(mFragmentActivity, false);
    }

    /**
     * 设置视频显示模式（仅超宽屏幕生效）
     * 0、视频全屏（即全屏，不按原比例）,宽：match_parent, 高：match_parent
     * 1、原比例（16:9），高为屏幕高度，宽按16:9计算
     *
     * @param scaleType 0-全屏 1-原比例
     */
    public void setVideoViewRegion(int scaleType) {
        // On standard screens the play area keeps its layout unchanged.
        if (!mExtraWideScreen) {
            return;
        }
        ViewGroup.LayoutParams params = vh.vPlayArea.getLayoutParams();
        if (scaleType == 0) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (scaleType == 1) {
            params.height = mScreenHeight;
            // Width is 16/9 of the height, rounded: a height of 1080 gives 1920.0 + 0.5, which
            // becomes 1920, and a height of 1000 gives 1777.78 + 0.5, which becomes 1778. Any
            // other scaleType leaves the params as they are but still reapplies them.
            params.width  = (int)(16 * params.height / 9.0 + 0.5);
        }
        vh.vPlayArea.setLayoutParams(params);
    }

    /**
     * 设置功能按钮：下载
     * @param enable TRUE-功能可以操作 FALSE-功能不可操作
     */
    @Override
    protected void setFuncDownloadEnabled(boolean enable) {
        if (vh == null) {
            return;
        }
        if (enable) {
            vh.vFuncDownload.setImageResource(R.drawable.ic_download_enabled);
        } else {
            vh.vFuncDownload.setImageResource(R.drawable.ic_download_disabled);
        }
        // Both the icon and clickability change; a disabled button ignores taps entirely.
        vh.vFuncDownload.setClickable(enable);
    }

    /**
     * 设置功能按钮：播放，暂停
     * @param enable TRUE-功能可以操作 FALSE-功能不可操作
     */
    @Override
    protected void setFuncPlayCtrlEnabled(boolean enable) {
        if (vh == null) {
            return;
        }
        if (enable) {
            vh.vFuncPlayCtrl.setAlpha(1f);
        } else {
            // Dimmed to 40% opacity when disabled.
            vh.vFuncPlayCtrl.setAlpha(0.4f);
        }
        vh.vFuncPlayCtrl.setClickable(enable);
    }

    /**
     * 设置功能按钮：播放速度
     * @param enable TRUE-功能可以操作 FALSE-功能不可操作
     */
    @Override
    protected void setFuncPlaySpeedEnabled(boolean enable) {
        if (vh == null) {
            return;
        }

        ColorStateList cs = enable ? mEnabledTint : mDisabledTint;
        // Tints the speed icon and toggles clickability on its parent vFuncSpeed container.
        ImageViewCompat.setImageTintList(vh.vFuncIconSpeed, cs);
        vh.vFuncSpeed.setClickable(enable);
    }

    /**
     * 设置功能按钮：大小模式切换
     * @param enable TRUE-功能可以操作 FALSE-功能不可操作
     */
    protected void setFuncScreenChangeEnabled(boolean enable) {
        if (vh == null) {
            return;
        }

        ColorStateList cs = enable ? mEnabledTint : mDisabledTint;
        // The icon and its clickable container are separate views, as with the speed button.
        ImageViewCompat.setImageTintList(vh.vScreenChangeIcon, cs);
        vh.llScreenTypeChange.setClickable(enable);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // 监听生命周期
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onPause() {
                super.onPause();
            }

            @Override
            public void onResume() {
                super.onResume();
                // Without an operation id the page cannot play anything, so it goes back to the
                // time-scale list instead.
                if (TextUtils.isEmpty(mActivityVm.getOperationId())) {
                    Logger.log("[PresenterTimeScalePlayLand]onResume() operationId empty. toTimeScaleListPage.");
                    toTimeScaleListPage();
                    return;
                }
                // When playback is still active, the UI is rebuilt. Otherwise the code refreshes
                // the scale progress and shows the loading UI if no item is set. It then posts
                // liveDataResumeStart from the play manager's work thread, and postValue delivers
                // that event on the main thread, where the observer restarts the current item.
                if (mActivityVm.isInPlaying()) {
                    resumePlayState();
                } else {
                    // 触发进度显示刷新
                    mActivityVm.liveDataScaleProgress.postValue(System.currentTimeMillis());

                    ModelTimeScaleVideo m = mActivityVm.getPlayItem();
                    if (m == null) {
                        showPlayStartedUi();
                    }
                    Logger.log("[PresenterTimeScalePlayLand]onResume() liveDataScaleProgress post, playItem=[" + m
                            + "].");

                    PlayManager.getInstance().runOnWorkThread(new Runnable() {
                        @Override
                        public void run() {
                            mActivityVm.liveDataResumeStart.postValue(true);
                            Logger.log("[PresenterTimeScalePlayLand]onResume() liveDataResumeStart post.");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(mFragmentActivity);
        // Stays 0 when display metrics are missing, which classifies the screen as standard.
        double wh = 0;
        if (dm == null) {
            Logger.log("[PresenterTimeScalePlayLand]onInitView() dm is null.");
        } else {
            wh = (double)dm.widthPixels / dm.heightPixels;
            mScreenHeight = dm.heightPixels;
        }
        // A width-to-height ratio of at least 1.8 counts as extra-wide: 2340x1080 gives about 2.17
        // (extra-wide), while 1920x1080 gives about 1.78 (standard). Only extra-wide screens show
        // the scale-type button.
        if (wh < 1.8) {
            mExtraWideScreen = false; // 标准屏幕
        } else {
            mExtraWideScreen = true; // 超宽屏幕
        }

        // 横屏--切换比例/全屏按钮
         if (mExtraWideScreen) {
            vh.llScreenTypeChange.setVisibility(View.VISIBLE);
         } else {
            vh.llScreenTypeChange.setVisibility(View.GONE);
         }

        PwDevice deviceInfo = mActivityVm.getDevice();
        // mViewPlay is assigned only here, so the observers and listeners that use it depend on
        // this having run first. The view fills the width with content height and is centred in
        // the play area.
        TimeScalePlayView playView = new TimeScalePlayView(mFragmentActivity);
        mViewPlay = playView;
        vh.vPlayArea.addView(playView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mViewPlay.bindDevice(deviceInfo);
    }

    /**
     * The casts hold because onInitView always creates a TimeScalePlayView.
     */
    @Override
    public void hideTargetInfo() {
        ((TimeScalePlayView)mViewPlay).clearTargets();
    }

    @Override
    public void showTargetInfo() {
        ((TimeScalePlayView)mViewPlay).showTargetInfo(mActivityVm);
    }

    @Override
    protected void setPlaySpeedUi(float speed) {
        if (vh == null) {
            return;
        }
        // Only 0.5, 1 and 2 change the icon; any other speed leaves the previous icon showing.
        mSpeed = speed;
        // 设置图标
        if (speed == 0.5) {
            vh.vFuncIconSpeed.setImageResource(R.drawable.ic_speed_half);
        } else if (speed == 1.0F) {
            vh.vFuncIconSpeed.setImageResource(R.drawable.ic_speed_one);
        } else if (speed == 2.0F) {
            vh.vFuncIconSpeed.setImageResource(R.drawable.ic_speed_twice);
        }
    }
}
