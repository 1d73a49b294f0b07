/*
 * Drives a screen that draws a device's alarm zones over its live video and lets the user add,
 * delete and save them. The saved zones are fetched on a background thread into the view model's
 * zone LiveData. The stream's first frame arrives either through a PlayManager state callback or
 * through the play workflow stream, and it supplies the video size. Zones are drawn only once both
 * the zone list and a non-zero video size are known, whichever comes second. Edits live in
 * enableZones and the overlay view, and saving sends each zone id from 1 to maxZoneCount to the
 * device in turn.
 */
package com.pw.app.ipcpro.presenter.device.setting.alarm;

import app.play.PlayManager;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import android.content.Intent;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.setting.alarm.DialogAlarmZoneGuidePage;
import com.pw.app.ipcpro.dialog.base.AzHelpDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.bus.BusDevSettingEvent;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.presenter.device.play.PresenterRealPlayVer;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhAlarmZoneSetting;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.app.ipcpro.viewmodel.device.setting.VmAlarmZoneSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmZone;

import app.tracking.FlagTrackedValue;

import observer.ChangeObserver;

import event.FirstFrameEvent;

import window.WindowHelper;

import bus.AppEventBus;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class PresenterAlarmZoneSetting extends PresenterAndroidBase {
    private static final String TAG = "PresentAlarmZoneSetting";
    VhAlarmZoneSetting vh;
    VmAlarmZoneSetting vm;
    float surfaceAspect;
    float streamAspect;
    /**
     * Built in initDataEvent and registered with PlayManager in the lifecycle onCreate, so
     * initDataEvent must run before that observer fires; it is removed again in onDestroy.
     */
    private PlayManager.PlayStateListener mStreamStateListener = null;
    PwSdkPlayerBind mPlayerBind = new PwSdkPlayerBind();
    /**
     * Zones currently shown, in the same order as the overlay's zones: the delete handler uses the
     * overlay's returned index directly into this list, and the add handler selects the last
     * overlay index, so both must stay in step.
     */
    List<PwModAlarmZone> enableZones = new ArrayList<>();
    /**
     * Zone ids run from 1 to this value, and both the add loop and the save loop walk exactly that
     * range.
     */
    final int maxZoneCount = 2;
    /**
     * Stays true until initAlarmZoneLayout gets past its video-size check once, so saved zones are
     * loaded into the overlay only a single time.
     */
    volatile boolean firstPlay = true;

    @Override
    public void onInitView() {
        super.onInitView();

        //根据屏幕宽高比例大小调整播放窗口
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mFragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vh.vRoot.getLayoutParams();
        // Compares the screen's width/height with 16:9, e.g. a 1080x2340 portrait screen gives
        // 0.46, so the width fills the parent and the height is derived (about 607 px); a
        // 2340x1080 landscape screen gives 2.17, so the height fills and the width is derived
        // (1920 px).
        if ((float) displayMetrics.widthPixels / displayMetrics.heightPixels < 16f / 9) {
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = 0;
            layoutParams.dimensionRatio = "h,16:9";
        } else {
            layoutParams.width = 0;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.dimensionRatio = "w,16:9";
        }

        // Uses vm, so initData must already have created the view model before this runs.
        PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
        vh.vSurface.getHolder().addCallback(mPlayerBind);
        // Gun-ball devices without mono gun-ball support play channel 1
        if (null != device &&
                device.isSupportElroTro() &&
                !device.isSupportMonoElroTro()) {
            mPlayerBind.bindDevice(vm.getDeviceId(), 1);
            // mChannelId records the bound channel so the play-state listener and workflow
            // observer react only to that channel.
            mChannelId = 1;
        } else {
            mPlayerBind.bindDevice(vm.getDeviceId(), 0);
            mChannelId = 0;
        }
        vh.vEditLayout.setVisibility(View.GONE);
        vh.vAlarmZone.setVisibility(View.GONE);
        vh.vPlayState.bindChannel(vm.getDeviceId(), 0);
        vh.vPlayState.updateState();
        vh.vAlarmZone.setMultipleSelection(false);
        List<Integer> colors = new ArrayList<>();
        colors.add(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.alarmZoneColorFirst));
        colors.add(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.alarmZoneColorSecond));
        vh.vAlarmZone.setColorList(colors);
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        vm = new ViewModelProvider(mFragmentActivity).get(VmAlarmZoneSetting.class);

        Intent intent = activity.getIntent();
        if (intent == null) {
            Logger.error("[PresentAlarmZoneSetting]initData: intent is null.");
            activity.finish();
            return;
        }
        int deviceId = intent.getIntExtra("deviceId", 0);
        vm.initData(deviceId);
        getAlarmZones();
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        vm.liveDataAlarmZones.observe(owner, new Observer<List<PwModAlarmZone>>() {
            @Override
            public void onChanged(List<PwModAlarmZone> alarmZones) {
                // A null list means the fetch failed; the screen closes, and initAlarmZoneLayout
                // below ignores a null value.
                if (alarmZones == null) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.alarm_zone_load_failed);
                    mFragmentActivity.finish();
                }

                // If the video size is not known yet, initAlarmZoneLayout returns without clearing
                // firstPlay, and the later onStreamGet draws the zones instead.
                if (firstPlay) {
                    initAlarmZoneLayout();
                }
            }
        });

        vm.liveDataGetStream.observe(owner, new ChangeObserver<FirstFrameEvent>() {
            @Override
            public void onChangeWithCheck(FirstFrameEvent value) {
                Logger.info("[PresentAlarmZoneSetting]liveDataGetStream observe=" + value);
                onStreamGet();
            }
        });


        mStreamStateListener = new PlayManager.PlayStateListener() {
            @Override
            public void onStateChanged(int deviceId, int channel, int newState) {
                Logger.info("[PresentAlarmZoneSetting]onStateChanged: deviceId=" + deviceId + ",channelId=" + channel + ",state=" + newState);
                // Only state value 4 on the bound channel counts; postValue hands the event to the
                // main thread, where the liveDataGetStream observer calls onStreamGet.
                if (newState == 4 && mChannelId == channel) {
                    long firstTime = System.currentTimeMillis();
                    vm.liveDataGetStream.postValue(new FirstFrameEvent(deviceId, channel, firstTime));
                }
            }


            @Override
            public void onPlayStopBySdk(int channelId) {

            }

        };

        // A second route to the same first-frame handling: the session for this device must be at
        // state 4 with the flag for the bound channel set. Both routes may fire, and firstPlay
        // keeps zone loading to one pass.
        DataRepoPlay.getInstance().observeWorkFlowStream(owner, new ChangeObserver<FlagTrackedValue>() {
            @Override
            public void onChangeWithCheck(FlagTrackedValue value) {
                FlagTrackedValue session = PlayManager.getInstance().getSession(vm.getDeviceId());
                if (session.getCurrent() == 4) {
                    if (session.isFlagSet(mChannelId)) {
                        onStreamGet();
                    }
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vh.vHelp.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                AzHelpDialog.newInstance()
                        .postShow(mFragmentActivity);
            }
        });

        vh.vAlarmZoneAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vh.vAlarmZone.getEditable()) {
                    enterEdit();
                }

                // Picks the lowest zone id not yet in use, e.g. with zone 1 present this creates
                // zone 2; the break stops after one zone per click.
                for (int i = 1; i <= maxZoneCount; i++) {
                    if (findEnableZone(i) != null) {
                        continue;
                    }

                    Logger.info("[PresentAlarmZoneSetting]enable alarm zone. id=" + i);
                    PwModAlarmZone alarmZone = new PwModAlarmZone();
                    alarmZone.setZoneId(i);
                    alarmZone.setEnable(true);
                    alarmZone.setImgWidth(vm.getVideoWidth());
                    alarmZone.setImgHeight(vm.getVideoHeight());
                    enableZones.add(alarmZone);

                    // New zones start as a six-point shape centred in the overlay and are stored
                    // with the current video size, so they are saved in stream pixels later.
                    vh.vAlarmZone.createAlarmZone(i, 6, 200,
                            vh.vAlarmZone.getWidth()/2, vh.vAlarmZone.getHeight()/2);

                    vh.vAlarmZone.setAlarmZoneSelected(enableZones.size() - 1);
                    vh.vAlarmZoneAdd.setVisibility(enableZones.size() >= maxZoneCount ? View.GONE : View.VISIBLE);
                    break;
                }
            }
        });

        vh.vAlarmZoneEdit.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                enterEdit();
            }
        });

        vh.vAlarmZoneDelete.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // A negative result is treated as nothing selected, leaving enableZones untouched.
                int pointIndex = vh.vAlarmZone.removeSelectedAlarmZone();
                if (pointIndex >= 0) {
                    Logger.info("[PresentAlarmZoneSetting]disable alarm zone. id=" + enableZones.get(pointIndex).getZoneId());
                    enableZones.remove(pointIndex);
                    // Removing a zone below the limit makes the add button available again.
                    vh.vAlarmZoneAdd.setVisibility(enableZones.size() >= maxZoneCount ? View.GONE : View.VISIBLE);
                }
            }
        });

        vh.vAlarmZoneDefine.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                exitEdit();
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                // Device calls run off the main thread; the timed tip stays up until every zone
                // has been sent or one fails.
                ThreadExeUtil.execGlobal("SetAlarmZones", new Runnable() {
                    @Override
                    public void run() {
                        int userId = AppClient.getInstance().getUserId();
                        boolean state = true;
                        for (int i = 1; i <= maxZoneCount; i++) {
                            PwModAlarmZone alarmZone = findEnableZone(i);
                            // Ids with no zone on screen are still sent, as six default points
                            // (0,0) at the current video size.
                            if (alarmZone == null) {
                                alarmZone = new PwModAlarmZone();
                                alarmZone.setZoneId(i);
                                alarmZone.setImgWidth(vm.getVideoWidth());
                                alarmZone.setImgHeight(vm.getVideoHeight());
                                PointF[] points = new PointF[6];
                                for (int j = 0; j < 6; j++) {
                                    points[j] = new PointF();
                                }
                                alarmZone.setPoints(points);
                            } else {
                                PointF[] points = vh.vAlarmZone.getAlarmZonePoints(alarmZone.getZoneId());
                                // When the overlay has no points for the id, the zone is sent with
                                // the points it already carried.
                                if (points != null) {
                                    alarmZone.setImgWidth(vm.getVideoWidth());
                                    alarmZone.setImgHeight(vm.getVideoHeight());
                                    alarmZone.setPoints(transferPoints(points, vm.getVideoWidth(), vm.getVideoHeight(), false));
                                }
                            }
                            // Enable flag follows checkPoints() for every zone, so whether a zone
                            // is sent as enabled depends on its points, not on enableZones.
                            alarmZone.setEnable(alarmZone.checkPoints());
                            // Each result overwrites state; the break on failure leaves it false,
                            // so the save-failed toast is shown and later ids are not sent.
                            state = PwSdk.PwModuleAlarm.setAlarmZones(vm.getDeviceId(), userId, alarmZone);
                            if (!state) {
                                Logger.error("[PresentAlarmZoneSetting]set alarm zone failed. id=" + alarmZone.getZoneId());
                                break;
                            }
                        }

                        DialogTimedTip.getInstance().postClose();
                        if (state) {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.save_success);
                        } else {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.save_failed);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // onPause reads this flag to decide whether the stream handler may be released when the
        // screen closes.
        PresenterRealPlayVer.isPlayOutside = PresenterRealPlayVer.isFromRealSplit;
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            private boolean mPauseReleased = false;

            @Override
            public void onCreate() {
                WindowHelper.setScreenFlag(mFragmentActivity, true);
                mFragmentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                vm.setupStreamHandler();
                PlayManager.getInstance().addListener(mStreamStateListener);
            }

            @Override
            public void onPause() {
                // Marks whether onPause already stopped playback, so onStop does not stop it a
                // second time.
                mPauseReleased = false;
                // Playback is stopped here only when the screen is closing and the device is not
                // recording.
                if (mFragmentActivity.isFinishing() && !RepoManager.getRecordRepo().isRecording(vm.getDeviceId())) {
                    mPauseReleased = true;
                    vm.stopPlay();

                    if (!PresenterRealPlayVer.isPlayOutside) {
                        vm.releaseStreamHandler();
                    }
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                rebindPlayer();
            }


            @Override
            public void onStart() {
                super.onStart();
                vm.startPlay();
            }

            @Override
            public void onStop() {
                super.onStop();
                // Playback is kept when onPause already released it, when recording, or when
                // VmPlay.isJumpAlarmZone is set; stopping also hides the overlay and edit
                // controls.
                if (!mPauseReleased && !RepoManager.getRecordRepo().isRecording(vm.getDeviceId()) && !VmPlay.isJumpAlarmZone) {
                    vm.stopPlay();
                    changeShowState(false);

                }
                // Cleared every time, so the jump flag spares only one stop.
                VmPlay.isJumpAlarmZone = false;
            }

            @Override
            public void onDestroy() {
                // Posts the settings event only when the device-setting repo's jump page value is
                // 2.
                if (DataRepoDeviceSetting.getInstance().getJsJumpDevSettingPage() == 2) {
                    AppEventBus.getInstance().post(new BusDevSettingEvent<>(20, DataRepoDeviceSetting.getInstance().getDeviceId(), 2));
                }
                PlayManager.getInstance().removeListener(mStreamStateListener);
                super.onDestroy();
            }
        });
    }

    /**
     * The result is posted to the LiveData, whose observer either loads the zones or closes the
     * screen on null.
     */
    private void getAlarmZones() {
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("getAlarmZones", new Runnable() {
            @Override
            public void run() {
                List<PwModAlarmZone> result = PwSdkManager.getInstance().getAlarmZones(vm.getDeviceId());
                if (result != null) {
                    vm.liveDataAlarmZones.postValue(result);
                } else {
                    Logger.info("[PresentAlarmZoneSetting]alarmZones is null. deviceId=" + vm.getDeviceId());
                    vm.liveDataAlarmZones.postValue(null);
                }
                DialogTimedTip.getInstance().postClose();
            }
        });
    }

    /**
     * Called from the zone observer and from onStreamGet; it needs both a non-zero video size and
     * a loaded zone list, and only the first call that passes the size check loads zones.
     */
    private synchronized void initAlarmZoneLayout() {
        if (vm.getVideoWidth() == 0 || vm.getVideoHeight() == 0) {
            return;
        }

        surfaceAspect = (float) vh.vSurface.getWidth() / vh.vSurface.getHeight();
        streamAspect = (float) vm.getVideoWidth() / vm.getVideoHeight();

        Logger.info("[PresentAlarmZoneSetting]before load alarm zone. streamW=" + vm.getVideoWidth()
            + " streamH=" + vm.getVideoHeight()
            + " surfaceW=" + vh.vSurface.getWidth()
            + " surfaceH=" + vh.vSurface.getHeight());

        if (firstPlay) {
            List<PwModAlarmZone> pwAlarmZones = vm.liveDataAlarmZones.getValue();
            if (pwAlarmZones != null) {
                // Reads at most maxZoneCount entries from the device list; only enabled zones with
                // valid points are kept.
                for (int i = 0; i < maxZoneCount && i < pwAlarmZones.size(); i++) {
                    PwModAlarmZone pwAlarmZone = pwAlarmZones.get(i);
                    Logger.info("[PresentAlarmZoneSetting]" + pwAlarmZone);
                    if (pwAlarmZone.isEnable() && pwAlarmZone.checkPoints()) {
                        enableZones.add(pwAlarmZone);
                        // Device points are in the zone's own image size and are scaled to surface
                        // pixels before drawing.
                        PointF[] pointFs = transferPoints(pwAlarmZone.getPoints(), pwAlarmZone.getImgWidth(), pwAlarmZone.getImgHeight(), true);
                        vh.vAlarmZone.addAlarmZone(pwAlarmZone.getZoneId(), pointFs);

                        StringBuilder sb = new StringBuilder();
                        for (PointF pointF : pointFs) {
                            sb.append("[x:").append(pointF.x).append(",y:").append(pointF.y).append("]");
                        }
                        Logger.info("[PresentAlarmZoneSetting]load alarm zone. id=" + pwAlarmZone.getZoneId() + " points=" + sb);
                    }

                    if (enableZones.size() == 0) {
                        Logger.info("[PresentAlarmZoneSetting]no alarm zone enabled");
                    }
                }
            }
            // Leaves the screen in view mode with the edit button shown if any zone loaded, or the
            // add button if none did.
            exitEdit();
            checkGuidePageShow();
            DataRepoDeviceSetting.getInstance().liveDataCheckedAlarmZone.postValue(true);
        }
        firstPlay = false;
    }

    private void exitEdit() {
        vh.vAlarmZoneDelete.setVisibility(View.GONE);
        vh.vAlarmZoneDefine.setVisibility(View.GONE);
        vh.vTitleBar.setVisibility(View.VISIBLE);
        // Outside editing, the add button shows only when there are no zones; adding later zones
        // goes through edit mode.
        vh.vAlarmZoneEdit.setVisibility(enableZones.isEmpty() ? View.GONE : View.VISIBLE);
        vh.vAlarmZoneAdd.setVisibility(enableZones.isEmpty() ? View.VISIBLE : View.GONE);
        vh.vAlarmZone.setEditable(false);
    }

    private void enterEdit() {
        vh.vTitleBar.setVisibility(View.GONE);
        vh.vAlarmZoneDelete.setVisibility(View.VISIBLE);
        vh.vAlarmZoneDefine.setVisibility(View.VISIBLE);
        vh.vAlarmZoneEdit.setVisibility(View.GONE);
        // In edit mode the add button stays until maxZoneCount zones exist.
        vh.vAlarmZoneAdd.setVisibility(enableZones.size() >= maxZoneCount ? View.GONE : View.VISIBLE);
        vh.vAlarmZone.setEditable(true);
    }

    /**
     * Looks up by zone id, not list position; returns null when the id is not on screen.
     */
    private PwModAlarmZone findEnableZone(int zoneId) {
        for (PwModAlarmZone enableZone : enableZones) {
            if (zoneId == enableZone.getZoneId()) {
                return enableZone;
            }
        }
        return null;
    }

    private void onStreamGet() {
        // The returned array holds width then height of the main stream for the bound channel.
        int[] streamSize = PlayManager.getInstance().getMainStreamVideoSize2(vm.getDeviceId(), mChannelId);
        // finish() only asks the activity to close; the method goes on, and the zero size stored
        // here makes initAlarmZoneLayout return early.
        if (streamSize[0] == 0 || streamSize[1] == 0) {
            Logger.info("[PresentAlarmZoneSetting]stream size is 0, exit. deviceId=" + vm.getDeviceId());
            mFragmentActivity.finish();
        }
        vm.setVideoWidth(streamSize[0]);
        vm.setVideoHeight(streamSize[1]);
        changeShowState(true);
        rebindPlayer();
        // Zones are drawn here only when the fetch has already finished; otherwise the zone
        // observer does it when the list arrives.
        if (vm.liveDataAlarmZones.getValue() != null) {
            initAlarmZoneLayout();
        }
    }

    private void changeShowState(boolean isPlay) {
        Logger.info("[PresentAlarmZoneSetting]changeShowState() isPlay = [" + isPlay + "]");
        // While playing, the title bar is hidden in edit mode so the delete and confirm buttons
        // take its place.
        if (isPlay) {
            vh.vPlayState.setVisibility(View.GONE);
            vh.vEditLayout.setVisibility(View.VISIBLE);
            vh.vAlarmZone.setVisibility(View.VISIBLE);
            vh.vTitleBar.setVisibility(vh.vAlarmZone.getEditable() ? View.GONE : View.VISIBLE);
        } else {
            vh.vPlayState.setVisibility(View.VISIBLE);
            vh.vEditLayout.setVisibility(View.GONE);
            vh.vAlarmZone.setVisibility(View.GONE);
            vh.vTitleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds again to the device and channel already held, refreshing the player binding after
     * resume or the first frame.
     */
    private void rebindPlayer() {
        PwSdkPlayer.PlayerBindInfo playerBindInfo = mPlayerBind.getBindInfo();
        mPlayerBind.bindDevice(playerBindInfo.getDeviceId(), playerBindInfo.getChannelId());
    }

    private void checkGuidePageShow() {
        // Returns early when the reminder for this device is already stored, so the guide shows
        // until the user confirms it once.
        if (BizSpConfig.isAlarmZoneReminder(mFragmentActivity, vm.getDeviceId())) {
            return;
        }

        if (mFragmentActivity == null || mFragmentActivity.isFinishing()) {
            return;
        }

        DataRepoDeviceSetting.getInstance().liveDataCheckedAlarmZone.postValue(true);
        DialogAlarmZoneGuidePage.getInstance().setOnConfirmEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BizSpConfig.setAlarmZoneReminder(mFragmentActivity, vm.getDeviceId());
            }
        })
                .postShow(mFragmentActivity);
    }

    /**
     * Written when the player is bound and read in the play-state callback, which may run on
     * another thread.
     */
    private volatile int mChannelId = 0;

    // Maps points between the stream image size (w x h) and the surface size
    private PointF[] transferPoints(PointF[] points, int w, int h, boolean toSurface) {
        // Scales x linearly and y through the height. E.g. stream 1920x1080 and surface 960x540:
        // (960,270) to surface gives x=960/1920*960=480 and y=540-(1080-270)/1080*540=135, and
        // mapping (480,135) back gives (960,270).
        PointF[] dstPoints = new PointF[points.length];
        int i = 0;
        for (PointF point : points) {
            float x = point.x;
            float y = point.y;
            PointF dstPoint;
            if (toSurface) {
                x = x / w * vh.vSurface.getWidth();
                y = vh.vSurface.getHeight() - ((h - y) / h * vh.vSurface.getHeight());
            } else {
                x = x / vh.vSurface.getWidth() * w;
                y = h - ((vh.vSurface.getHeight() - y) / vh.vSurface.getHeight() * (float) h);
            }
            dstPoint = new PointF(x, y);
            dstPoints[i++] = dstPoint;
        }
        return dstPoints;
    }
}
