/*
 * Drives a device screen-settings page that shows a live preview and option bars for logo
 * watermark, screen flip, backlight optimization and night-vision enhancement. initData reads the
 * device id from the launching intent and closes the activity if vm.initData rejects it. Observers
 * set up in initDataEvent map values held by vm onto the bars in vh, and bar clicks send refresh
 * or set requests back to vm. onAfterInit registers a lifecycle observer that sets up the stream
 * on create, starts it on resume, closes it on pause and detaches the stream listener on destroy,
 * posting player calls to the play manager's work thread. A single cached stream-state listener
 * turns play state 4 into a first-frame event that hides the loading overlay.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import app.play.PlayManager;

import app.click.ThrottleClickListener;

import observer.ChangeObserver;
import observable.ObservableValue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.setting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.dialog.base.BottomSelectionDialog;
import com.pw.app.ipcpro.model.device.ModeNightVisionEnhance;
import com.pw.app.ipcpro.presenter.device.play.PresenterRealPlayVer;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.viewholder.VhScreenSettings;
import com.pw.app.ipcpro.viewmodel.device.setting.VmScreenSettings;
import com.pw.app.ipcpro.widget.bar.OptionBarView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModLogoWatermark;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import event.FirstFrameEvent;

import logging.Logger;

import resources.ResourceHelper;

import navigation.ActivityNavigator;

/**
 * 屏幕设置
 */
public class PresenterScreenSettings extends PresenterAndroidBase {

    private static final String TAG = "PresenterScreenSettings";

    /**
     * Intent extra key read in initData; when the extra is absent the device id becomes 0.
     */
    public static final String KEY_DEVICE_ID = "key_device_id";

    /**
     * 设备号
     */
    int deviceId;

    VhScreenSettings vh;

    VmScreenSettings vm;

    /**
     * 播放器绑定
     */
    PwSdkPlayerBind playerBind = new PwSdkPlayerBind();

    /**
     * 码流状态监听
     */
    PlayManager.PlayStateListener streamStateListener;

    /**
     * Filled by the stream-state listener when the first frame arrives and observed in
     * initDataEvent to hide the play-state overlay.
     */
    ObservableValue<FirstFrameEvent> liveDataFirstFrame = new ObservableValue();

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        Intent intent = activity.getIntent();
        // A missing extra yields 0, and vm.initData decides whether that id is usable.
        deviceId = intent.getIntExtra(KEY_DEVICE_ID, 0);
        // On rejection the activity is finished; the later hooks separately return early when
        // vm.device is null.
        if (!vm.initData(deviceId)) {
            activity.finish();
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        liveDataFirstFrame.observe(owner, new ChangeObserver<FirstFrameEvent>() {
            @Override
            public void onChangeWithCheck(FirstFrameEvent value) {
                Logger.log(TAG + ":liveDataFirstFrame.observe - value = " + value);
                // Video is now showing, so hide the loading state that onInitView started on
                // vPlayState.
                vh.vPlayState.setVisibility(View.GONE);
            }
        });

        vm.liveDataLogoWatermark.observe(owner, new Observer<PwModLogoWatermark>() {
            @Override
            public void onChanged(PwModLogoWatermark watermark) {
                // Null means the watermark has not been fetched yet, so the bar is shown with a
                // refresh action the user can tap to retry.
                if (watermark == null) {
                    vh.vBarLogoWatermark.setBarVisible(true);
                    vh.vBarLogoWatermark.showLoadRefresh();
                } else { // 获取过
                    // The bar is hidden when the device reports no support, and the switch is only
                    // set while the bar is visible.
                    vh.vBarLogoWatermark.setBarVisible(!watermark.isUnSupport());
                    if (vh.vBarLogoWatermark.isBarVisible()) {
                        vh.vBarLogoWatermark.showSwitch(watermark.isWatermarkOn() ? true : false);
                    }
                }
            }
        });

        vm.liveDataScreenFlip.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer i) {
                Logger.log(TAG + ":liveDataScreenFlip.observe - integer = " + i);
                // Null means never loaded; values 2 and 4 choose the tip text, and any other value
                // keeps the arrow but leaves the previous tip text unchanged.
                if (i == null) {//从未拿到过
                    vh.vBarScreenFlip.showLoadRefresh();
                } else {//拿到过正常页面显示
                    vh.vBarScreenFlip.showArrow();
                    if (i == 2) {
                        vh.vBarScreenFlip.setTipText(R.string.screen_angle_type_2);
                    } else if (i == 4) {
                        vh.vBarScreenFlip.setTipText(R.string.screen_angle_type_4);
                    }
                }
            }
        });

        /*
            背光优化：1启用
         */
        vm.liveDataBacklightOptimize.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Negative values are treated the same as null, as not yet loaded.
                if (integer == null || integer.intValue() < 0) {
                    vh.vBarBackLight.showLoadRefresh();
                } else {
                    // 1 means enabled; 0 or any other non-negative value shows the switch off.
                    vh.vBarBackLight.showSwitch(integer.intValue() == 1);
                }
            }
        });

        vm.liveDataNvEnhance.observe(owner, new ChangeObserver<ModeNightVisionEnhance>() {
            @Override
            public void onChangeWithCheck(ModeNightVisionEnhance value) {
                // Three cases by time left on the order: with the end 20 days away only the switch
                // shows; with it 10 days away the switch shows plus the end date in the sub text;
                // once it has passed the expired tip and arrow show, unless the end time is 0 with
                // a positive start time.
                long endTime = value.getOrderEndTime();
                long startTime = value.getOrderStartTime();

                long remaining = endTime - System.currentTimeMillis();
                // TimeUnit turns 15 days into 1,296,000,000 ms for the comparison.
                if (remaining > TimeUnit.DAYS.toMillis(15)) {//超15天
                    vh.vBarSmartNvEnhance.showSwitch(value.isState());
                    vh.vBarSmartNvEnhance.setTipTextVisible(false);
                    vh.vBarSmartNvEnhance.setSubTextVisible(false);
                } else if (remaining > 0) {//15天内
                    vh.vBarSmartNvEnhance.showSwitch(value.isState());
                    vh.vBarSmartNvEnhance.setTipTextVisible(false);
                    vh.vBarSmartNvEnhance.setSubText(getFormatValidityTimeString(endTime));
                    vh.vBarSmartNvEnhance.setBarSecondLineTextColor(mFragmentActivity.getColor(R.color.nv_enhance_validity_text));
                } else {//过期了
                    boolean isShowSwitch = false;
                    // An end time of 0 with a positive start time is not treated as expired, so
                    // the switch is kept instead of the expired tip.
                    if (endTime == 0 && startTime > 0) {
                        isShowSwitch = true;
                        vh.vBarSmartNvEnhance.showSwitch(value.isState());
                        vh.vBarSmartNvEnhance.setTipTextVisible(false);
                        vh.vBarSmartNvEnhance.setSubTextVisible(false);
                    }
                    Logger.log(TAG + ":liveDataNvEnhance.observe - isShowSwitch = " + isShowSwitch);
                    if (!isShowSwitch) {//isShowSwitch为true避免影响上方showSwitch开关状态效果
                        vh.vBarSmartNvEnhance.showArrow();//显示箭头和tipText
                        vh.vBarSmartNvEnhance.setTipText(R.string.nv_enhance_expired_tip);
                        vh.vBarSmartNvEnhance.setTipTextColor(mFragmentActivity.getColor(R.color.nv_enhance_expired_tip));
                        vh.vBarSmartNvEnhance.setSubTextVisible(false);
                    }
                }
            }
        });
    }

    /**
     * Converts the end time in millis to year, month and day in the default time zone and fills
     * them into the localized validity format string.
     */
    String getFormatValidityTimeString(long endTime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(endTime);
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January comes back as 0 and is shown as 1.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        return String.format(ResourceHelper.getString(mFragmentActivity, R.string.validity_date_format), year, month, day);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // Without a device no click handlers are attached, so every bar stays inert.
        if (vm.device == null) {
            return;
        }
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        // 水印
        vh.vBarLogoWatermark.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                // Show a spinner first; the observer replaces it once vm posts a new watermark
                // value.
                vh.vBarLogoWatermark.showLoading();
                vm.requestDeviceLogoWatermarkAsync(true);
            }
        });
        vh.vBarLogoWatermark.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isSwitchOn) {
                // The value sent is the inverse of isSwitchOn: 1 when it is false and 0 when it is
                // true.
                boolean switchOpen = !isSwitchOn;
                vm.setDeviceLogoWatermarkAsync(mFragmentActivity, switchOpen ? 1 : 0);
            }
        });

        // 屏幕翻转
        vh.vBarScreenFlip.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarScreenFlip.showLoading();
                // Refresh clicks pass true, whereas the first loads in onAfterInit pass false.
                vm.requestScreenVisualAngleTypeAsync(true);
            }
        });
        vh.vBarScreenFlip.setOnBarArrowJumpClickListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                switchScreenFlipDialog();
            }
        });

        // 背光优化
        vh.vBarBackLight.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarBackLight.showLoading();
                vm.requestBacklightOptimizeAsync(true);
            }
        });
        vh.vBarBackLight.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isSwitchOn) {
                // Unlike the watermark handler, this sends isSwitchOn as given: 1 when true, 0
                // when false.
                vm.setBacklightOptimizeAsync(mFragmentActivity, isSwitchOn ? 1 : 0);
            }
        });
        // 超级夜视增强
        vh.vBarSmartNvEnhance.setOnBarArrowJumpClickListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Read and cleared in onResume, which then requests the night-vision enhancement
                // data again once the user comes back from the mall page.
                vm.isRefreshDevOrder = true;
                ActivityNavigator.start(mFragmentActivity, ActivityAppSettingAbilityMall.class);
            }
        });
        vh.vBarSmartNvEnhance.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isSwitchOn) {
                vm.setSmartNvEnhanceStateAsync(vh.vNightVisionFunView, isSwitchOn);
            }
        });
    }

    /**
     * Called from onAfterInit only when the device exists. The lifecycle registry replays events
     * the activity has already passed, so onCreate and onResume still fire if the observer is
     * added late.
     */
    void lifecycleObserver() {
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                if (vm.device == null) {
                    return;
                }
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        //解码类型
                        int decodeType = BizSpConfig.getVideoDecodeType(mFragmentActivity);
                        // The return value of isAvailable is not used here; the decode type comes
                        // from the saved app config.
                        PlayManager.getInstance().isAvailable(deviceId, decodeType);
                        //Ver设备或支持旋转的设备需要设置码流旋转
                        if (vm.device.isVer() || vm.device.isSupportRotate()) {
                            // Ver devices and devices that support rotation get their stream
                            // rotated by 90 degrees before playback starts.
                            PwSdk.PwModuleMedia.setStreamRotation(deviceId, 90);
                        }
                        //添加码流状态监听
                        PlayManager.getInstance().addListener(getStreamStateListener());
                    }
                };
                PlayManager.getInstance().runOnWorkThread(runnable);
            }

            @Override
            public void onPause() {
                super.onPause();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Closing on every pause means playback is started again on each onResume.
                        PlayManager.getInstance().closePlay(deviceId);
                    }
                };
                PlayManager.getInstance().runOnWorkThread(runnable);
            }

            @Override
            public void onResume() {
                super.onResume();
                PwDevice device = vm.device;
                if (device == null) {
                    return;
                }
                // Binding mode 1 for devices supporting ElroTro and 0 otherwise, repeated from
                // onInitView so the binding is set again on each resume.
                if (device.isSupportElroTro()) {
                    playerBind.bindDevice(deviceId, 1);
                } else {
                    playerBind.bindDevice(deviceId, 0);
                }

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        //开始播放
                        PlayManager.getInstance().startPlayChannel(deviceId, 0);
                    }
                };
                PlayManager.getInstance().runOnWorkThread(runnable);

                // Cleared before the request so the reload happens once per visit to the mall
                // page.
                if (vm.isRefreshDevOrder) {
                    vm.isRefreshDevOrder = false;
                    vm.requestNvEnhanceAsync(mFragmentActivity, vh.vNightVisionFunView, false, true);
                }
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                //释放码流监听
                PlayManager.getInstance().removeListener(getStreamStateListener());
                // isFromRealSplit is a static flag on PresenterRealPlayVer, shared with the
                // real-play screen.
                if (!PresenterRealPlayVer.isFromRealSplit) {//从实时分屏进来，无需StopPlay
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            PlayManager.getInstance().isReady(deviceId);
                        }
                    };
                    PlayManager.getInstance().runOnWorkThread(runnable);
                }
            }
        });
    }

    /*
       码流状态监听
     */
    PlayManager.PlayStateListener getStreamStateListener() {
        // Created lazily and cached so add and remove use the same object; the first call happens
        // on the work thread from onCreate, and a later one on the main thread from onDestroy.
        if (streamStateListener == null) {
            streamStateListener = new PlayManager.PlayStateListener() {
                @Override
                public void onStateChanged(int deviceId, int deviceChannel, int playState) {
                    //状态4时通知首帧
                    if (playState == 4) {
                        liveDataFirstFrame.postValue(new FirstFrameEvent(deviceId, deviceChannel, System.currentTimeMillis()));
                    }
                }

                @Override
                public void onPlayStopBySdk(int deviceId) {

                }
            };
        }
        return streamStateListener;
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        if (vm.device == null) {
            return;
        }
        // Copies the static split-screen flag into PresenterRealPlayVer before the lifecycle
        // observer starts playback.
        PresenterRealPlayVer.isPlayOutside = PresenterRealPlayVer.isFromRealSplit;
        lifecycleObserver();

        // First loads pass false; the refresh handlers in initViewEvent pass true.
        vm.requestDeviceLogoWatermarkAsync(false);
        vm.requestScreenVisualAngleTypeAsync(false);
        // Backlight data is only requested when supported, matching the bar visibility set in
        // onInitView.
        if (vm.isSupportBacklightOptimize) {
            vm.requestBacklightOptimizeAsync(false);
        }
        vm.requestNvEnhanceAsync(mFragmentActivity, vh.vNightVisionFunView, false, false);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        PwDevice device = vm.device;
        if (device == null) {
            return;
        }
        if (device.isSupportElroTro()) {
            playerBind.bindDevice(deviceId, 1);
        } else {
            playerBind.bindDevice(deviceId, 0);
        }
        // Surface callbacks go to playerBind, which was bound to the device just above.
        vh.vPlayView.getHolder().addCallback(playerBind);
        vh.vPlayState.bindChannel(deviceId, 0);
        // Stays on loading until the first-frame event hides vPlayState.
        vh.vPlayState.showLoading();

        // Hidden until the watermark observer receives a value and decides visibility.
        vh.vBarLogoWatermark.setBarVisible(false);
        vh.vBarScreenFlip.setBarVisible(true);
        vh.vBarBackLight.setBarVisible(vm.isSupportBacklightOptimize);
        vh.vNightVisionFunView.configFunParam(mFragmentActivity, vm.device, 0);

        /*
           支持夜视增强订单且技能探索开启时显示
         */
        vh.vBarSmartNvEnhance.setBarVisible(vm.isSupportNightVisionEnhanceOrder ? vm.isSkillsExploreOn : false);
    }

    /**
     * The first option sends type 4 and the second sends type 2, the same values the flip observer
     * maps to tip texts; each click dismisses the dialog before sending.
     */
    void switchScreenFlipDialog() {
        BottomSelectionDialog dialog = BottomSelectionDialog.newInstance();
        dialog.setFirstText(ResourceHelper.getString(mFragmentActivity, R.string.screen_angle_type_4));
        dialog.setSecondText(ResourceHelper.getString(mFragmentActivity, R.string.screen_angle_type_2));
        dialog.setFirstClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dialog.dismiss();
                vm.setScreenVisualAngleTypeAsync(mFragmentActivity, 4);
            }
        });
        dialog.setSecondClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dialog.dismiss();
                vm.setScreenVisualAngleTypeAsync(mFragmentActivity, 2);
            }
        });
        FragmentManager fragmentManager = mFragmentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Shown through an explicit transaction so the fade transition applies; the tag names the
        // dialog in the fragment manager.
        dialog.show(transaction, "switchScreenFlipDialog");
    }
}
