/*
 * Drives the settings page for one device: it reads the device and its derived state from a view
 * model shared with the hosting activity, shows one of three layouts (shared, offline, normal),
 * and binds each option bar to a sub-screen, a fragment or a confirm dialog. Page data is fetched
 * on a global worker thread by requestPageDataAsync, which fills the view model's LiveData. The
 * observers registered in initDataEvent then redraw the bars on the main thread. onAfterInit
 * registers this presenter on the default EventBus and starts the first fetch, and onDestroy
 * unregisters it. Refresh flags, set when the user opens certain sub-screens or when the share
 * count first arrives, make onResume re-request only those parts.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.click.ThrottleClickListener;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import resources.ResourceHelper;

import observer.ChangeObserver;

import visibility.VisibilityHelper;

import navigation.ActivityNavigator;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.device.setting.ActivityDetectSetting;
import com.pw.app.ipcpro.component.device.setting.ActivityFirmware;
import com.pw.app.ipcpro.component.device.setting.ActivityNotificationSetting;
import com.pw.app.ipcpro.component.device.setting.ActivityScreenSettings;
import com.pw.app.ipcpro.component.device.setting.abilitymanager.ActivityAbilityManagerSetting;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloudSetting;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevAdvanceSetting;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevTfCard;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevAlarmPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevInfoPage;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShare;
import com.pw.app.ipcpro.component.device.setting.volume.ActivityVolumeSetting;
import com.pw.app.ipcpro.component.device.setting.workMode.ActivityWorkMode;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.SingleButtonNoTitleDialog;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.helper.ResHelper;
import com.pw.app.ipcpro.model.bus.BusDevSettingEvent;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.app.ipcpro.viewholder.VhDevSettingPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;
import com.pw.app.ipcpro.widget.bar.OptionBarView;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.model.PwModTfState;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

import logging.Logger;

/**
 * Fetch results never touch views directly: they land in VmDevSetting LiveData, so every UI update
 * for fetched data goes through the observers wired in initDataEvent.
 */
public class PresenterDevSettingPage extends PresenterFragmentBase {
    private static final String TAG = "PresenterDevSettingPage";

    /**
     * View holder whose widgets every observer, listener and update method here reads and writes,
     * so it must be non-null before initDataEvent's observers or initViewEvent's listeners can
     * fire.
     */
    VhDevSettingPage vh;
    /**
     * Copied once from the view model in initData. Pull refresh, bus filtering, cache lookups and
     * sub-screen launches all use this copy.
     */
    int deviceId;
    /**
     * Set when the detect or message settings screen is opened. onResume then re-reads the alarm
     * state.
     */
    boolean isRefreshDetectAndMessage;
    /**
     * Set the first time the share count LiveData delivers. From then on, every onResume
     * re-requests the share count.
     */
    boolean isRefreshDevShareAmount;
    /**
     * Set when the cloud settings screen is opened so that onResume re-requests cloud order info.
     */
    boolean isRefreshCloudState;
    /**
     * Set when the TF card screen is opened so that onResume re-requests the TF state.
     */
    boolean isRefreshTfState;

    /**
     * Obtained from the activity's ViewModelProvider, so fragments added to the same activity that
     * ask for VmDevSetting share this instance, including its device and LiveData.
     */
    VmDevSetting vmDevSetting;


    /**
     * The view model comes from the activity scope, so its deviceId must already be set before
     * this runs, or the presenter keeps whatever value it holds at that moment.
     */
    @Override
    public void initData(Fragment fragment) {
        // init data
        vmDevSetting = new ViewModelProvider(mFragmentActivity).get(VmDevSetting.class);
        deviceId = vmDevSetting.deviceId;
    }

    /**
     * Observers are tied to owner's lifecycle and run on the main thread. That is why the worker
     * thread in requestPageDataAsync can only post values and must leave the view updates to these
     * observers.
     */
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        // Any value, true or false, only stops the pull-to-refresh spinner; the Boolean is
        // ignored. requestPageDataAsync posts here only when it was started by a pull.
        vmDevSetting.liveDataPullRefresh.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean needCheckForeverFree) {
                vh.vPullLayout.setRefreshing(false);
            }
        });

        // The series code is only logged by updateDeviceIcon; the icon itself is recomputed from
        // vmDevSetting.device.
        vmDevSetting.liveDataBusinessBrandSeries.observe(owner, new ChangeObserver<String>() {
            @Override
            public void onChangeWithCheck(String value) {
                updateDeviceIcon(value);
            }
        });

        // updateBatteryView returns at once while the Wi-Fi/battery layout is hidden, so power
        // state delivered for a shared or offline page changes nothing on screen.
        vmDevSetting.liveDataPowerState.observe(owner, new ChangeObserver<PwModLowPowerState>() {
            @Override
            public void onChangeWithCheck(PwModLowPowerState powerState) {
                updateBatteryView(powerState);
            }
        });

        // The detect and message labels each take one of two strings from their own flag. A null
        // state puts "-" in both.
        vmDevSetting.liveDataAlarmState.observe(owner, new Observer<PwModAlarmState>() {
            @Override
            public void onChanged(PwModAlarmState pwModAlarmState) {
                Logger.info("PresenterDevSettingPage vGroupDetectAndMessageLayout.observe - PwModAlarmState: " + pwModAlarmState);

                if(pwModAlarmState == null){
                    vh.vDetectState.setText("-");
                    vh.vMessageNoticeState.setText("-");

                }else{
                    vh.vDetectState.setText(pwModAlarmState.isMotionDetectEnable() ?
                            R.string.a9 : R.string.W8);

                    vh.vMessageNoticeState.setText(pwModAlarmState.getMotionAlarmEnable() ?
                            R.string.a9 : R.string.W8);
                }
            }
        });

        // The bar shows the count against a fixed limit of five; for example, a count of 3 renders
        // "3/5" and null renders "--".
        vmDevSetting.liveDataDevShareAmount.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer devShareCount) {
                // Set on every delivery, including null. As a result, returning from any screen
                // after the first load re-requests the share count.
                isRefreshDevShareAmount = true;

                vh.vBarDevShare.showBarFirstLineRightRightIcon();
                if (devShareCount == null) {
                    vh.vBarDevShare.setBarFirstLineRightLeftTextString("--");
                } else {
                    vh.vBarDevShare.setBarFirstLineRightLeftTextString(devShareCount + "/5");
                }
            }
        });

        // Four cases: null or -1 gives "--" in colour h; 1 gives string o2 in colour h; 2 gives c5
        // in colour F; any other value, such as 0 or 3, falls to p2 in colour F.
        vmDevSetting.liveDataCloudState.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer cloudState) {
                vh.vBarCloudStore.showBarFirstLineRightRightIcon();
                if(cloudState == null || cloudState == -1){
                    vh.vBarCloudStore.setBarFirstLineRightLeftTextColorRes(R.color.h);
                    vh.vBarCloudStore.setBarFirstLineRightLeftTextString("--");
                }else{
                    if(cloudState == 1){
                        vh.vBarCloudStore.setBarFirstLineRightLeftTextColorRes(R.color.h);
                        vh.vBarCloudStore.setBarFirstLineRightLeftTextRes(R.string.o2);

                    } else if(cloudState == 2){
                        vh.vBarCloudStore.setBarFirstLineRightLeftTextColorRes(R.color.F);
                        vh.vBarCloudStore.setBarFirstLineRightLeftTextRes(R.string.c5);

                    }else{
                        vh.vBarCloudStore.setBarFirstLineRightLeftTextColorRes(R.color.F);
                        vh.vBarCloudStore.setBarFirstLineRightLeftTextRes(R.string.p2);
                    }
                }

            }
        });

        // Text and colour are chosen separately: the text comes from getTfState, which depends on
        // whether the device supports full TF states, while the colour depends only on
        // isTfStateOk.
        vmDevSetting.liveDataTfState.observe(owner, new Observer<PwModTfState>() {
            @Override
            public void onChanged(PwModTfState pwModTfState) {
                Logger.info("PresenterDevSettingPage liveDataTfState.observe - PwModTfState: " + pwModTfState);

                vh.vBarTfCard.showBarFirstLineRightRightIcon();
                if (pwModTfState == null) {
                    vh.vBarTfCard.setBarFirstLineRightLeftTextString("--");
                    vh.vBarTfCard.setBarFirstLineRightLeftTextColorRes(R.color.h);

                } else {
                    // The same PwModTfState can map to different states depending on
                    // isSupportTfFullState, so that flag must be settled before TF data arrives.
                    int state = pwModTfState.getTfState(vmDevSetting.isSupportTfFullState);
                    vh.vBarTfCard.setBarFirstLineRightLeftTextString(ResHelper.getTfStateBarStateString(mFragmentActivity, state));

                    vh.vBarTfCard.setBarFirstLineRightLeftTextColorRes(
                            pwModTfState.isTfStateOk() ? R.color.h : R.color.F);
                }
            }
        });

        // The current and upgradable versions come from two LiveData, and each observer reads the
        // other's latest value. Whichever arrives second therefore renders with both; until then,
        // the missing one is null.
        vmDevSetting.liveDataDevCurrFirmwareVer.observe(owner, new ChangeObserver<String>() {
            @Override
            public void onChangeWithCheck(String devCurrentFirmwareVer) {
                String devUpgradableFirmwareVer = vmDevSetting.liveDataUpgradableFirmwareVer.getValue();
                updateBarFirmwareVer(devCurrentFirmwareVer, devUpgradableFirmwareVer);
            }
        });

        // Mirror of the observer above, so a new upgradable version alone can switch the bar to
        // the "New" badge.
        vmDevSetting.liveDataUpgradableFirmwareVer.observe(owner, new Observer<String>() {
            @Override
            public void onChanged(String devUpgradableFirmwareVer) {
                String devCurrentFirmwareVer = vmDevSetting.liveDataDevCurrFirmwareVer.getValue();
                updateBarFirmwareVer(devCurrentFirmwareVer, devUpgradableFirmwareVer);
            }
        });

        // Draws the permission labels, the alarm-push switch and the remaining share time for a
        // device shared to this user.
        vmDevSetting.liveDataSharedPermission.observe(owner, new Observer<PwModShareParamInfo>() {
            @Override
            public void onChanged(PwModShareParamInfo paramInfo) {
                Logger.info("PresenterDevSettingPage liveDataSharedPermission.observe - shareParamInfo: " + paramInfo);

                // Resetting to the default style first lets a second delivery restyle the bar. The
                // custom child is kept, so the layout is inflated only on the first delivery and
                // found again through getBarCustomChildView afterwards.
                vh.vBarSharedPermissions.setBarDefaultStyle();
                View customView = vh.vBarSharedPermissions.getBarCustomChildView();
                if(customView == null) {
                    customView = View.inflate(mFragmentActivity, R.layout.l9, null);
                    vh.vBarSharedPermissions.setBarCustomChildView(customView);
                    Logger.info("PresenterDevSettingPage liveDataSharedPermission.observe - setBarAddCustomView");
                }

                AppCompatTextView tvDevControl = customView.findViewById(R.id.kt);
                AppCompatTextView tvDevSetting = customView.findViewById(R.id.gt);
                AppCompatTextView tvDevPlayback = customView.findViewById(R.id.jt);
                AppCompatTextView tvDevLiveVideo = customView.findViewById(R.id.ht);
                AppCompatTextView tvDevMsgPush = customView.findViewById(R.id.et);
                AppCompatTextView tvDevSendMessage = customView.findViewById(R.id.Aa);

                // Each label is visible only when PermissionUtil.hasPermission reports the given
                // index (0 to 5) for this share's permission value.
                if(paramInfo != null){
                    tvDevControl.setVisibility(
                            PermissionUtil.hasPermission(paramInfo.getPermission(), 2) ?
                                    View.VISIBLE : View.GONE);

                    tvDevSetting.setVisibility(
                            PermissionUtil.hasPermission(paramInfo.getPermission(), 3) ?
                                    View.VISIBLE : View.GONE);

                    tvDevPlayback.setVisibility(
                            PermissionUtil.hasPermission(paramInfo.getPermission(), 0) ?
                                    View.VISIBLE : View.GONE);


                    tvDevLiveVideo.setVisibility(
                            PermissionUtil.hasPermission(paramInfo.getPermission(), 4) ?
                                    View.VISIBLE : View.GONE);

                    tvDevMsgPush.setVisibility(PermissionUtil.hasPermission(paramInfo.getPermission(), 1) ? View.VISIBLE : View.GONE);
                    // The alarm-push bar is shown only for shares holding index 1. Its listener is
                    // replaced on every delivery, so only the latest one acts on the switch.
                    if(PermissionUtil.hasPermission(paramInfo.getPermission(), 1)){
                        vh.vBarShareAlarmPush.setBarVisible(true);

                        // A stored push state of 1 means checked, and any other value means
                        // unchecked. The click handler writes back 1 or 0 in the same encoding.
                        boolean enable = paramInfo.getmSharePushState() == 1;
                        vh.vBarShareAlarmPush.setBarSwitchStyleChecked(enable);

                        vh.vBarShareAlarmPush.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
                            @Override
                            public void onBarSwitchBoxClick(boolean checked) {
                                // The SDK call runs on a global worker thread, keeping the main
                                // thread free. On success the new permission info is only logged;
                                // on failure a toast with Ub is shown.
                                ThreadExeUtil.execGlobal("ShareAlarmPush", new Runnable() {
                                    @Override
                                    public void run() {
                                        if(PwSdkManager.getInstance().setSharePushState(deviceId, vmDevSetting.userId, checked ? 1 : 0)){
                                            Logger.info("PresenterDevSettingPage onBarSwitchBoxClick - setSharePushState success data : " + PwSdkManager.getInstance().getSharePermissionInfo(vmDevSetting.userId, deviceId));
                                        }else{
                                            Logger.info("PresenterDevSettingPage onBarSwitchBoxClick - setSharePushState failed");
                                            ToastUtils.showToastByResId(mFragmentActivity, R.string.Ub);
                                        }
                                    }
                                });
                            }
                        });

                    }

                    tvDevSendMessage.setVisibility(PermissionUtil.hasPermission(paramInfo.getPermission(), 5) ? View.VISIBLE : View.GONE);

                    //expire time
                    String times = "";
                    // Both times are compared with the current time in seconds. timeDetal is the
                    // remaining time plus a 15 second margin; for example, expiry 10000 with now
                    // 6385 gives 3630.
                    long expireTime = paramInfo.getExpireTime();
                    long createTime = paramInfo.getCreateTime();
                    long timeToday = System.currentTimeMillis()/1000;
                    long timeDetal = expireTime-timeToday+15;
                    Logger.info("PresenterDevSettingPageconvert: timeToday :"+timeToday+" createTime: "+createTime+" paramInfo.getmExpireTime() : "+expireTime);
                    // An expiry of zero skips the countdown and shows the fixed string o9.
                    if (expireTime == 0) {
                        times = ResourceHelper.getString2(mFragmentActivity, R.string.o9);
                        vh.vBarSharedTime.setBarRightRightTextNoIcon(times);
                    } else {
                        // Under 60 seconds left, both the permission bar and the time bar are
                        // hidden and no text is set.
                        if (timeDetal < 60) {
                            vh.vBarSharedPermissions.setBarVisible(false);
                            vh.vBarSharedTime.setBarVisible(false);
                        } else if (timeDetal < 60 * 60) {
                            // Whole minutes by integer division: 150 seconds gives "2" with plural
                            // unit Pd, while anything from 60 to 119 gives "1" and the singular
                            // Od. The unit text is then put into format string f6.
                            times = timeDetal / 60 + "";
                            String timeunit = " " + times + " " + ResourceHelper.getString2(mFragmentActivity, R.string.Pd);
                            if (Integer.parseInt(times) == 1) {
                                timeunit = " " + times + " " + ResourceHelper.getString2(mFragmentActivity, R.string.Od);
                            }
                            String text0 = String.format(ResourceHelper.getString2(mFragmentActivity, R.string.f6), timeunit);
                            vh.vBarSharedTime.setBarRightRightTextNoIcon(text0);
                        } else if (timeDetal < 60 * 60 * 24) {
                            // Whole hours: 3630 seconds gives 1 with singular Ld, and 7300 gives 2
                            // with Md.
                            times = timeDetal / (60 * 60) + "";
                            String timeunit = " " + times + " " + ResourceHelper.getString2(mFragmentActivity, R.string.Md);
                            if (Integer.parseInt(times) == 1) {
                                timeunit = " " + times + " " + ResourceHelper.getString2(mFragmentActivity, R.string.Ld);
                            }
                            String text0 = String.format(ResourceHelper.getString2(mFragmentActivity, R.string.f6), timeunit);
                            vh.vBarSharedTime.setBarRightRightTextNoIcon(text0);
                        } else {
                            // Whole days from 86400 seconds up: 90000 gives 1 with Fa, and 200000
                            // gives 2 with Ga.
                            times = timeDetal / (60 * 60 * 24) + "";
                            Logger.info("PresenterDevSettingPage :onChanged:  time : " + times);
                            String timeunit = " " + times + " " + ResourceHelper.getString2(mFragmentActivity, R.string.Ga);
                            if (Integer.parseInt(times) == 1) {
                                timeunit = " " + times + " " + ResourceHelper.getString2(mFragmentActivity, R.string.Fa);
                            }
                            String text0 = String.format(ResourceHelper.getString2(mFragmentActivity, R.string.f6), timeunit);
                            Logger.info("PresenterDevSettingPage :onChanged: text time : " + text0);
                            vh.vBarSharedTime.setBarRightRightTextNoIcon(text0);
                        }
                    }
                }else{
                    // Without share info, a fixed default is used: control, playback and live
                    // video are shown, while setting, message push and send message are hidden.
                    // The alarm-push and time bars are left as they were.
                    tvDevControl.setVisibility(View.VISIBLE);
                    tvDevSetting.setVisibility(View.GONE);
                    tvDevPlayback.setVisibility(View.VISIBLE);
                    tvDevLiveVideo.setVisibility(View.VISIBLE);
                    tvDevMsgPush.setVisibility(View.GONE);
                    tvDevSendMessage.setVisibility(View.GONE);
                }


            }
        });

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // A pull reloads the view model for the same deviceId. If that fails, the activity is
        // closed. Otherwise the page is re-rendered and refetched with viewPull set, so the
        // spinner stops only after the fetch ends.
        vh.vPullLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                if (!vmDevSetting.initData(deviceId)) {
                    Logger.error("PresenterDevSettingPage vPullLayout.setOnPullRefresh - vmDevSetting get device is null");
                    mFragmentActivity.finish();
                    return;
                }

                // onInitView must run before requestPageDataAsync, because the fetch decides which
                // parts to request from the bar visibility that onInitView sets.
                onInitView();
                requestPageDataAsync(true);

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        vh.vBarDevInfo.setOnBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                // The info page is added as a fragment into the settings container, not started as an
                // activity.
                addFragment(R.id.fragment_container, FragmentDevInfoPage.newInstance());
            }
        });

        // Opens a battery help dialog tied to this deviceId. Its single button (text v5) closes it
        // through SingleButtonNoTitleDialog.postClose.
        vh.vBatteryHelpIcon.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                SingleButtonNoTitleDialog
                        .newInstance()
                        .setShowBattery(true)
                        .setFallbackDeviceId(deviceId)
                        .setButtonText(ResourceHelper.getString2(mFragmentActivity, R.string.v5))
                        .setSingleListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SingleButtonNoTitleDialog.newInstance().postClose();
                            }
                        })
                        .postShow(mFragmentActivity)
                ;
            }
        });

        // 离线控件
        offlineViewEvent();

        // 分享控件
        shareViewEvent();

        // 普通设备控件
        normalViewEvent();
    }



    /**
     * 处理 '离线' 设备控件的事件
     */
    void offlineViewEvent() {
        // The offline layout only offers unbinding. It uses the same confirm text u3 as the normal
        // layout's unbind bar.
        vh.vBarOfflineUnbindDev.setOnBarPureClickListener(new OptionBarView.BarPureClickListener() {
            @Override
            public void onBarPureClick() {
                implUnBindDevEvent(ResourceHelper.getString2(mFragmentActivity, R.string.u3));
            }
        });
    }

    /**
     * 处理 '分享' 设备控件的事件
     */
    void shareViewEvent() {

        // Leaving a share goes through the same confirm-and-unbind flow as unbinding, with confirm
        // text W2.
        vh.vBarSharedExitShare.setOnBarPureClickListener(new OptionBarView.BarPureClickListener() {
            @Override
            public void onBarPureClick() {
                implUnBindDevEvent(ResourceHelper.getString2(mFragmentActivity, R.string.W2));
            }
        });
    }

    /**
     * 处理 '普通' 设备控件的事件
     */
    void normalViewEvent() {
        // Both the detect and message entries set the same flag, so returning from either screen
        // re-reads the alarm state that drives both labels.
        vh.vGroupItemDetectSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefreshDetectAndMessage = true;
                ActivityNavigator.startActivity(mFragmentActivity, ActivityDetectSetting.class);
            }
        });

        vh.vGroupItemMessageNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefreshDetectAndMessage = true;
                ActivityNavigator.startActivity(mFragmentActivity, ActivityNotificationSetting.class);
            }
        });

        // Some sub-screens get deviceId passed in, while those opened through
        // ActivityNavigator.startActivity receive only the class.
        vh.vBarSkillManager.setOnBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                ActivityAbilityManagerSetting.start(mFragmentActivity, deviceId);
            }
        });

        // Like the info page, the alarm page is added as a fragment into fragment_container rather
        // than started as an activity.
        vh.vBarAlarm.setOnBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                addFragment(R.id.fragment_container, FragmentDevAlarmPage.newInstance());
            }
        });

        vh.vBarWorkMode.setOnBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                ActivityWorkMode.start(mFragmentActivity, deviceId);
            }
        });

        vh.vBarDevShare.setOnBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                ActivityNavigator.startActivity(mFragmentActivity, ActivityShare.class);
            }
        });

        vh.vBarScreenSetting.setOnBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                ActivityScreenSettings.start(mFragmentActivity, deviceId);
            }
        });

        vh.vBarSoundSetting.setOnBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                ActivityNavigator.startActivity(mFragmentActivity, ActivityVolumeSetting.class);
            }
        });

        vh.vBarAdvanceSetting.setOnBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                ActivityDevAdvanceSetting.startAct(mFragmentActivity, deviceId);
            }
        });

        vh.vBarPanTiltSetting.setOnBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                ActivityMatchTwoLens.start(mFragmentActivity, deviceId);
            }
        });

        vh.vBarHotPassword.setOnBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
            }
        });

        // The flag is set before launching, so the cloud order is re-requested when this page
        // resumes.
        vh.vBarCloudStore.setOnBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                isRefreshCloudState = true;
                ActivityCloudSetting.start(mFragmentActivity, vmDevSetting.deviceId);
            }
        });

        // The flag is set before launching, so the TF state is re-requested when this page
        // resumes.
        vh.vBarTfCard.setOnBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                isRefreshTfState = true;
                ActivityDevTfCard.startAct(mFragmentActivity, vmDevSetting.deviceId);
            }
        });

        vh.vBarFirmware.setOnBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                ActivityFirmware.start(mFragmentActivity, deviceId);
            }
        });


        // Restart is sent only after the user confirms dialog Ua; the view model does the work
        // asynchronously.
        vh.vBarRestartDev.setOnBarPureClickListener(new OptionBarView.BarPureClickListener() {
            @Override
            public void onBarPureClick() {
                ConfirmCancelDialog.getInstance()
                        .setContentText(mFragmentActivity.getResources().getString(R.string.Ua))
                        .setOnConfirmEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                vmDevSetting.restartDevAsync(mFragmentActivity);
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });

        vh.vBarUnbindDev.setOnBarPureClickListener(new OptionBarView.BarPureClickListener() {
            @Override
            public void onBarPureClick() {

                implUnBindDevEvent(ResourceHelper.getString2(mFragmentActivity, R.string.u3));
            }
        });
    }

    /**
     * Shared by the offline, shared and normal unbind bars; only the confirm text differs.
     * Unbinding is requested from the view model only after the user confirms.
     */
    void implUnBindDevEvent(String content) {
        ConfirmCancelDialog
                .getInstance()
                .setContentText(content)
                .setOnConfirmEvent(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        vmDevSetting.unbindDevAsync(mFragmentActivity);
                    }
                })
                .postShow(mFragmentActivity);
    }



    /**
     * Registration comes before the first fetch. EventBus rejects registering the same subscriber
     * twice, so each onAfterInit must be matched by an onDestroy.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Allowed because this class declares a @Subscribe method, onBusDevSettingEvent; EventBus
        // refuses to register a subscriber without one.
        EventBus.getDefault().register(this);

        //request device state
        requestPageDataAsync(false);
    }

    /**
     * Also called after every pull refresh, so each step only sets state and is safe to repeat.
     * With no device, nothing is drawn.
     */
    @Override
    public void onInitView() {
        super.onInitView();

        PwDeviceBase device = vmDevSetting.device;
        if (device == null) {
            return;
        }

        //view mapping from vmDevSetting.device
        vh.vBarDevInfo.setBarFirstLineLeftTextString(device.getDeviceName());
        // The H icon set here can later be replaced by updateDeviceIcon when the series code
        // arrives.
        if (vmDevSetting.device.isVer()) {
            vh.vBarDevInfo.setBarFirstLineLeftIconResId(R.drawable.H);
        }

        //show param
        setStateLayout(vmDevSetting.devSate);
        setStateViews(vmDevSetting.devSate);
    }

    /**
     * Exactly one layout is shown for states 1 (shared), 2 (offline) and 3 (normal). Any other
     * value hides all three.
     */
    void setStateLayout(int state) {

        if (state == 1) {
            // 分享设备页
            vh.vDevNormalLayout.setVisibility(View.GONE);
            vh.vDevOfflineLayout.setVisibility(View.GONE);
            vh.vDevSharedLayout.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            // 离线设备
            vh.vDevNormalLayout.setVisibility(View.GONE);
            vh.vDevOfflineLayout.setVisibility(View.VISIBLE);
            vh.vDevSharedLayout.setVisibility(View.GONE);
        } else if (state == 3) {
            // 普通设备
            vh.vDevNormalLayout.setVisibility(View.VISIBLE);
            vh.vDevOfflineLayout.setVisibility(View.GONE);
            vh.vDevSharedLayout.setVisibility(View.GONE);
        } else {
            vh.vDevNormalLayout.setVisibility(View.GONE);
            vh.vDevOfflineLayout.setVisibility(View.GONE);
            vh.vDevSharedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets which rows inside the chosen layout are visible. Visibility of the Wi-Fi/battery layout
     * is set before the update calls because updateWifiInfoUi and updateBatteryView return early
     * while it is hidden.
     */
    void setStateViews(int state) {
        PwDevice device = vmDevSetting.device;
        if (device == null) {
            return;
        }

        if (state == 1) {
            // 分享设备页
            vh.vWifiBatteryLayout.setVisibility(VisibilityHelper.toVisibility(false)); // 分享设备页隐藏Wi-Fi/电池
            vh.vBarSharedFrom.setBarRightRightTextNoIcon(device.getShareName());
            // When fromSource is 1, the exit-share bar is hidden and the user cannot leave the
            // share from this page.
            if (vmDevSetting.fromSource == 1) {
                vh.vBarSharedExitShare.setVisibility(View.GONE);
            }

        } else if (state == 2) {
            // 离线设备
            // 电池
            vh.vWifiBatteryLayout.setVisibility(VisibilityHelper.toVisibility(false));

        } else if (state == 3) {
            // 普通设备页
            // 电池Wi-Fi
            vh.vWifiBatteryLayout.setVisibility(VisibilityHelper.toVisibility(device.isLowPower()));
            // Only low-power devices show Wi-Fi and battery. The battery is first drawn from the
            // SDK's cached power state; the fetched state replaces it later.
            if (device.isLowPower()) {
                updateWifiInfoUi();
                updateBatteryView(PwSdkManager.getInstance().getDevicePowerStateForCache(deviceId));
            }
            // requestPageDataAsync checks this visibility to decide whether to request the alarm
            // state, so hiding the group also stops that request.
            vh.vGroupDetectAndMessageLayout.setVisibility(VisibilityHelper.toVisibility(device.isLowPower())); // 低功耗设备才显示 检测 与 消息
            vh.vBarSkillManager.setBarVisible(vmDevSetting.isSupportSkillManager); // 能力管家
            vh.vBarAlarm.setBarVisible(!device.isLowPower());
            vh.vBarWorkMode.setBarVisible(vmDevSetting.isSupportPowerSavingMode);
            vh.vBarDevShare.setBarVisible(true);
            vh.vBarScreenSetting.setBarVisible(true); // 全部设备
            vh.vBarSoundSetting.setBarVisible(true); // 全部设备
            vh.vBarAdvanceSetting.setBarVisible(true); // 全部设备
            // The pan-tilt bar needs isSupportElroTro and is hidden when isOption17 is set.
            vh.vBarPanTiltSetting.setBarVisible(device.isSupportElroTro() && !device.isOption17());
            vh.vBarHotPassword.setBarVisible(false);
            // Shown for non-4G devices, and for 4G devices only when isOption22 holds. A 4G device
            // without it hides the bar, and the cloud order is then not requested.
            vh.vBarCloudStore.setBarVisible(!device.isSupport4g() || device.isOption22());
            // Hidden for forever-free-cloud devices; the fetch then skips the TF state as well.
            vh.vBarTfCard.setBarVisible(!device.isForeverFreeCloud());
            vh.vBarFirmware.setBarVisible(true); // 全部设备
        }
    }

    /**
     * The seriesCode argument is only logged. The icon comes from DeviceFuncHelper using the whole
     * device object.
     */
    void updateDeviceIcon(String seriesCode) {
        Logger.info(TAG + " updateDeviceIcon - businessTypeCode: " + seriesCode);

        vh.vBarDevInfo.setBarFirstLineLeftIconResId(
                DeviceFuncHelper.getDeviceIconRes(vmDevSetting.device)
        );
    }

    /**
     * Draws the connection icon and text for the Wi-Fi/battery header. Nothing changes unless that
     * header is visible.
     */
    void updateWifiInfoUi() {
        if (vh.vWifiBatteryLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        if(vmDevSetting.device.isOnline()) {

            if(vmDevSetting.device.isSupport4g()){
                // 检查sim卡是否有变化
                if(DataRepoDevices.getInstance().isSimCardChangedFromCache(vmDevSetting.device.getMac())){
                    vmDevSetting.device.setOnline(false);

                    vh.vWifiIcon.setImageResource(R.drawable.q1);
                    ImageViewCompat.setImageTintList(vh.vWifiIcon, ColorStateList.valueOf(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.b)));
                    vh.vWifiText.setText("");

                }else {
                    int resId;
                    // 4G signal from cached params: RSSI 4 or more gives s1, 3 gives t1, and 2 or
                    // less gives r1. Missing params fall back to s1. The 4G icon text is always
                    // cleared.
                    PwMod4GDeviceParams device4GParam = CacheManager.getDevice4GInfo(deviceId);
                    if(device4GParam != null){
                        int rssi = device4GParam.getRSSI();
                        if (rssi >= 4) {
                            resId = R.drawable.s1;
                        } else if (rssi == 3) {
                            resId = R.drawable.t1;
                        } else if (rssi <= 2) {
                            resId = R.drawable.r1;
                        }else{
                            resId = R.drawable.q1;
                        }
                    }else{
                        resId = R.drawable.s1;
                    }

                    vh.vWifiIcon.setImageResource(resId);
                    ImageViewCompat.setImageTintList(vh.vWifiIcon, ColorStateList.valueOf(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.e)));
                    vh.vWifiText.setText("");
                }

            }else{
                int iconResId;
                int textResId;
                // Wi-Fi level 5 maps to n4/Zf, 3 to k4/Uf, and 1 or 2 to l4/ag. A level of 0 or
                // below, or no cached info, falls back to n4/Zf.
                PwModDevWifiInfo pwModDevWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceId);
                if (pwModDevWifiInfo != null) {
                    int lvl = pwModDevWifiInfo.getWifiIntensity(); // WiFi信号强度：1，2弱；3中；4，5强
                    if (lvl >= 4) {
                        iconResId = R.drawable.n4;
                        textResId = R.string.Zf;
                    } else if (lvl == 3) {
                        iconResId = R.drawable.k4;
                        textResId = R.string.Uf;
                    } else if (lvl <= 2 && lvl > 0) {
                        iconResId = R.drawable.l4;
                        textResId = R.string.ag;
                    } else {
                        iconResId = R.drawable.n4;
                        textResId = R.string.Zf;
                    }
                } else {
                    iconResId = R.drawable.n4;
                    textResId = R.string.Zf;
                }

                vh.vWifiIcon.setImageResource(iconResId);
                vh.vWifiText.setText(textResId);
            }

        }else{
            // Offline devices show q1 for 4G and j4 otherwise, with no text.
            if(vmDevSetting.device.isSupport4g()) {
                vh.vWifiIcon.setImageResource(R.drawable.q1);
            }else {
                vh.vWifiIcon.setImageResource(R.drawable.j4);
            }
            vh.vWifiText.setText("");
        }
    }

    /**
     * Draws the battery bar and percent, falling back to the battery config stored through
     * MkvHelper when no state is passed.
     */
    @SuppressLint("SetTextI18n")
    private void updateBatteryView(PwModLowPowerState lowPowerState) {
        if (vh.vWifiBatteryLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        // A null state first tries the stored config. If that is also null, the bar shows level 0
        // and the text "-".
        if (lowPowerState == null) {
            PwModLowPowerState jsonBattery = MkvHelper.getDevBatteryConfig(deviceId);
            if (jsonBattery != null) {
                lowPowerState = jsonBattery;
            }
            Logger.info(TAG + " updateBatteryView - mkv jsonBattery PwModLowPowerState : " + lowPowerState);
        }

        if (lowPowerState == null) {
            vh.vBatteryBar.setBatteryState(0); // 0-100
            vh.vBatteryPercent.setText("-");
        } else {
            // Status 1 is passed while charging and 2 otherwise, together with the percent; for
            // example, 57 percent not charging gives status 2 and the text "57%".
            vh.vBatteryBar.setBatteryStatus(
                    lowPowerState.isCharging() ? 1 : 2,
                    lowPowerState.getBatteryPercent()); // 0-100
            vh.vBatteryPercent.setText(lowPowerState.getBatteryPercent() + "%");
        }

    }

    /**
     * Any non-empty upgradable version wins and shows a "New" badge, whatever the current version
     * is.
     */
    void updateBarFirmwareVer(String currentVersion, String upgradableVersion) {
        String devCurrentVer = currentVersion;
        String devUpgradableFirmwareVer = upgradableVersion;

        boolean hasUpdate = !TextUtils.isEmpty(devUpgradableFirmwareVer);

        vh.vBarFirmware.showBarFirstLineRightRightIcon();
        if (hasUpdate) {
            vh.vBarFirmware.setBarFirstLineRightLeftTextString("New");
            vh.vBarFirmware.setBarFirstLineRightLeftTextColorRes(R.color.K);
            vh.vBarFirmware.setBarFirstLineRightLeftBackgroundRes(R.drawable.B0, true);

        } else {
            // Without an update, the current version is shown with a "ver" prefix, e.g. "1.2.3"
            // becomes "ver1.2.3". An empty current version leaves the text empty.
            String content = "";
            if (!TextUtils.isEmpty(devCurrentVer)) {
                content = "ver" + devCurrentVer;
            }

            vh.vBarFirmware.setBarFirstLineRightLeftTextString(content);
            vh.vBarFirmware.setBarFirstLineRightLeftTextColorRes(R.color.h);
            // Clearing the background removes a "New" badge left from an earlier call.
            vh.vBarFirmware.setBarFirstLineRightLeftBackgroundDrawable(null);
        }

    }

    /**
     * Delivered on the main thread, so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusDevSettingEvent(BusDevSettingEvent event) {
        Logger.info(TAG + " onBusDevSettingEvent: " + event);

        if (event == null) {
            return;
        }

        // A did of 0 or below applies to any device page. A positive did must match deviceId, or
        // the event is dropped.
        if (event.did > 0) {
            if (event.did != deviceId) {
                Logger.warn(TAG + " onBusDevSettingEvent - did is not same");
                return;
            }

        }

        // Event type 1 carries a new device name. A non-empty name updates both the bar and the
        // in-memory device, so a later onInitView keeps it.
        if (event.eventType == 1) {
            String deviceName = BusDevSettingEvent.getDataValue(event.data, String.class);
            if (!TextUtils.isEmpty(deviceName)) {
                vh.vBarDevInfo.setBarFirstLineLeftTextString(deviceName);

                PwDeviceBase device = vmDevSetting.device;
                if (device != null) {
                    device.setDeviceName(deviceName);
                }
            }
        }


    }

    /**
     * Pairs with the register in onAfterInit.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The flags are not cleared here, so once a part is flagged it is re-requested on every later
     * resume.
     */
    public void onResume() {

        if(isRefreshDetectAndMessage){
            vmDevSetting.requestAlarmStateWithCacheAsync(false,false);
        }

        if(isRefreshDevShareAmount){
            vmDevSetting.requestDevShareAmountAsync(false);
        }

        if(isRefreshCloudState){
            vmDevSetting.requestCloudOrderInfoAsync(false);
        }

        if(isRefreshTfState){
            vmDevSetting.requestTfStateAsync(false);
        }


    }

    /**
     * Fetches, on a worker thread, the data the current state layout needs. The results reach the
     * screen only through the LiveData observers.
     */
    public void requestPageDataAsync(boolean viewPull) {
        Logger.info(TAG + " requestDevSettingDataAsync - isRefresh:" + viewPull + " devSate: " + vmDevSetting.devSate);
        if (vmDevSetting.device == null) {
            return;
        }

        /*
         * sync request data:
         *
         * battery
         * detect switch
         * message switch
         * share amount
         * cloud order
         * tf state
         * dev firmware
         */
        ThreadExeUtil.execGlobal("requestPageDataAsync", new Runnable() {
            @Override
            public void run() {

                // The series code is checked first for every state, including offline.
                vmDevSetting.checkRequestBusinessSeriesCodeSync();

                // State 2 fetches nothing more. State 1 fetches share permissions, plus power
                // state only for online low-power devices. State 3 and any unknown value follow
                // the normal list, even though setStateLayout hides every layout for unknown
                // values.
                switch (vmDevSetting.devSate) {
                    case 1:
                        // 分享设备页
                        vmDevSetting.requestSharePermissionInfoSync();

                        if (vmDevSetting.device.isLowPower() && vmDevSetting.device.isOnline()) {
                            vmDevSetting.requestPowerStateSync();
                        }
                        break;

                    case 2:
                        // 离线设备
                        break;

                    case 3:
                    default:
                        // 普通设备页
                        // 电池
                        if (vmDevSetting.device.isLowPower()) {
                            vmDevSetting.requestPowerStateSync();
                        }

                        // 检测、信息通知
                        if (VisibilityHelper.isVisible(vh.vGroupDetectAndMessageLayout)) {
                            vmDevSetting.requestAlarmStateWithCacheSync(true);
                        }

                        // 分享数量
                        vmDevSetting.requestDevShareAmountSync();

                        // 云空间
                        if (vh.vBarCloudStore.isBarVisible()) {
                            vmDevSetting.requestCloudOrderInfoSync();
                        }

                        // tf 卡
                        if (vh.vBarTfCard.isBarVisible()) {
                            vmDevSetting.requestTfStateSync();
                        }

                        // 设备升级
                        vmDevSetting.requestFirmwareVerSync();
                        break;
                }

                // postValue is used because this is a worker thread; the value is delivered to the
                // main-thread observer, which stops the spinner.
                if (viewPull) {
                    vmDevSetting.liveDataPullRefresh.postValue(true);
                }
            }
        });


    }

}
