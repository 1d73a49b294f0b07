/*
 * Drives the device alarm settings page. It reads device capabilities and the cached firmware
 * version once, decides which option bars to show, wires each bar's clicks to setting writes, and
 * re-renders bars when alarm, human-detect or night-vision state changes. Background fetches run
 * through ThreadExeUtil.execGlobal and feed the shared VmDevSetting and three local observable
 * values, whose observers call the update*Ui methods. A write clones the current state, changes
 * one field and sends it, then either publishes the new value or invalidates so the old one is
 * redrawn. Capability flags from initData must be set before onInitView reads them, and the
 * visibility chosen there limits what requestAlarmPageDataAsync fetches.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import observer.ChangeObserver;
import observable.ObservableValue;
import util.BooleanUtil;
import navigation.ActivityNavigator;
import visibility.VisibilityHelper;
import app.click.ThrottleClickListener;
import dialog.AiDetectionPromptDialog;
import dialog.HourSegSelectDialog;
import resources.ResourceHelper;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizAbilityTrial;
import com.pw.app.ipcpro.biz.BizCloudOrder;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.device.setting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.component.device.setting.ActivityBeepSettings;
import com.pw.app.ipcpro.component.device.setting.ActivityScreenSettings;
import com.pw.app.ipcpro.component.device.setting.alarm.ActivityAlarmZoneSetting;
import com.pw.app.ipcpro.dialog.base.AlertConfirmOrCancelDialog;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.NowThenNoTitleDialog;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.helper.ResHelper;
import com.pw.app.ipcpro.model.ModelAICapSet;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.utils.AiDetectBitUtil;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDevAlarmPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;
import com.pw.app.ipcpro.widget.bar.OptionBarView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.cb.ICallbackP0;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.core.jni.AlarmLinkageState;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAIDetectionState;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.pw.sdk.core.model.night.PwModSmartNightVision;

import java.util.Arrays;

import logging.Logger;

import callback.HourSegSelectCallback;

public class PresenterDevAlarmPage extends PresenterFragmentBase {
    private static final String TAG = "PresenterDevAlarmPage";
    VhDevAlarmPage vh;
    /**
     * Obtained from the activity-scoped provider in initData, so it is the same instance any other
     * component gets from this activity's provider. It holds the device, devOrder, userId, cloud
     * validity and liveDataAlarmState that most methods here read and write.
     */
    VmDevSetting vmDevSetting;
    int deviceId;
    PwDevice device;
    /**
     * Cached linkage state. It stays null until requestAlarmPageDataAsync,
     * requestRefreshHumanDetectDataAsync or requestAlarmLinkStateAsync fetches it. While it is
     * null, the human-detect switch fetches it on demand. setLinkageTrackEnableAsync updates its
     * state value after a successful write, so a second switch-on skips the linkage prompt.
     */
    AlarmLinkageState alarmLinkageState;
    /**
     * Set the first time updateAiDetectGroupUi renders a loaded state without valid cloud. This
     * sends the write that clears all AI bits only once per presenter, not on every alarm-state
     * update.
     */
    boolean closeAiDetectWhenNoCloudFlag;
    /**
     * Each isNeedRefresh flag is set just before opening another screen (beep settings, cloud
     * purchase, ability mall, screen settings). onResume clears it and runs the matching refresh
     * once on return.
     */
    boolean isNeedRefreshAlarmState;
    boolean isNeedRefreshCloudState;
    boolean isNeedRefreshDevOrder;
    boolean isNeedRefreshSmartModeNightVision;
    boolean isSupportHumanDetectAutoZoom;
    boolean isSupportHumanTrack;
    /**
     * True only when getDeviceTrackStateData returned TRUE; a null result counts as false. It is
     * set to true after setPtzMoveTrack succeeds. For devices without ElroTro, it decides whether
     * the linkage prompt appears before human detection is switched on.
     */
    boolean isPtzMoveTrack;
    /**
     * Chooses which linkage write setLinkageTrackEnableAsync sends for ElroTro devices: the
     * track-type state call when true, the older linkage-state call otherwise.
     */
    boolean isAlarmTrackSupportApiV2;
    boolean isSupportAlarmZone;
    boolean isSupportRichText;
    boolean isSupportSmartDoubleLight;
    boolean isSupportLightIntegrate;
    boolean isSupportAlarmVoice;
    ModelAICapSet modelAICapSet;
    /**
     * Records which detection was operated last (1 for the AI group, 2 for the human-detect group)
     * and whether each is enabled. Its observer in initDataEvent shows a prompt when both end up
     * enabled. Only setOperateDetectStateLd publishes to it.
     */
    ObservableValue<PwModAIDetectionState> liveDataOperateDetectState = new ObservableValue<>();
    /**
     * Null means human detection is not valid for this device or not loaded yet.
     * setHumanDetectSwitchSetting changes the fields of the held object and sets it again after a
     * successful write.
     */
    ObservableValue<PwModDeviceAIDetection> liveDataHumanDetect = new ObservableValue<>();
    /**
     * Night-vision data used by the alarm light bar on smart double light devices. It is set by
     * the page-data fetch, by the refresh fetch, and by a successful alarm light write with the
     * config that was sent.
     */
    ObservableValue<PwModSmartNightVision> liveDataSmartNightVision = new ObservableValue<>();

    @Override
    public void initData(Fragment fragment) {
        // Scoping the provider to the activity rather than the fragment gives this page the view
        // model instance shared through the activity.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this.mFragmentActivity);
        this.vmDevSetting = viewModelProvider.get(VmDevSetting.class);
        this.deviceId = this.vmDevSetting.deviceId;
        PwDevice pwDevice = this.vmDevSetting.device;
        this.device = pwDevice;
        // The MAC keys the cached business brand series lookup in MkvHelper. With no device, the
        // lookup receives null.
        String getMac = pwDevice == null ? null : pwDevice.getMac();
        String deviceFirmwarePureVersionFromCache = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(this.deviceId);
        String businessBrandSeries = MkvHelper.getBusinessBrandSeries(getMac);
        // Brand series codes "5" and "3" select the branded branch of the tracking rule. Any other
        // value, including null when no series is cached, counts as not that brand.
        boolean isGeBrand = TextUtils.equals(businessBrandSeries, "5") || TextUtils.equals(businessBrandSeries, "3");
        // The branded branch also needs the cached firmware version to pass
        // BizFirmware.isGeFirmwareVersion against the threshold 7.03.28.p7.
        boolean isGeBrandTrackVersion = isGeBrand && BizFirmware.isGeFirmwareVersion(deviceFirmwarePureVersionFromCache, "7.03.28.p7");
        this.isSupportHumanDetectAutoZoom = BizFirmwareAbility.isSupportAiHumanAutoZoom(this.device, deviceFirmwarePureVersionFromCache);
        // For branded devices only the firmware check counts; for all others the ElroTro flag
        // decides. Example: series "3" on firmware that fails the check gives false even when
        // isSupportElroTro is true, because the second term requires a non-branded device.
        this.isSupportHumanTrack = isGeBrandTrackVersion || (this.device.isSupportElroTro() && !isGeBrand);
        this.isAlarmTrackSupportApiV2 = BizFirmwareAbility.isAlarmTrackSupportApiV2(this.device, deviceFirmwarePureVersionFromCache);
        this.isSupportAlarmZone = BizFirmwareAbility.isSupportAlarmZone(this.device, deviceFirmwarePureVersionFromCache);
        int aiCapabilitySetFromCache = PwSdk.PwModuleDevice.getDevAICapSetFromCache(this.deviceId);
        // The AI capability bits from cache are wrapped once here. onInitView reads them to show
        // the AI group, and the line below reads them to decide rich notifications.
        this.modelAICapSet = new ModelAICapSet(this.deviceId, aiCapabilitySetFromCache);
        // Rich notifications need the capability bit and, on 4G devices, 4G cloud storage support
        // as well; a non-4G device needs only the capability. Example: isSupport4g true with
        // isSupportCloudStorage4g false gives false.
        this.isSupportRichText = this.modelAICapSet.isRichNotification() && (!this.device.isSupport4g() || this.device.isSupportCloudStorage4g());
        this.isSupportSmartDoubleLight = BizFirmwareAbility.isSupportSmartDoubleLight(this.device, deviceFirmwarePureVersionFromCache);
        // A build resource flag. onInitView shows the alarm light bar only when it and
        // isSupportSmartDoubleLight are both true.
        this.isSupportLightIntegrate = ResourceHelper.getBoolean2(this.mFragmentActivity, R.bool.m);
        this.isSupportAlarmVoice = BizFirmwareAbility.isSupportAlarmVoice(this.device);
        Logger.info("PresenterDevAlarmPage initData - deviceId: " + this.deviceId + " getMac: " + this.device.getMac() + " isSupport4g: " + this.device.isSupport4g() + " isOption22: " + this.device.isOption22() + " isOption23: " + this.device.isOption23() + " isSupportCloudStorage4g: " + this.device.isSupportCloudStorage4g() + "\n aiCapSet: " + aiCapabilitySetFromCache + " modelAICapSet: " + this.modelAICapSet + "\n isSupportHumanDetectAutoZoom: " + this.isSupportHumanDetectAutoZoom + " isSupportHumanTrack: " + this.isSupportHumanTrack + " isAlarmTrackSupportApiV2: " + this.isAlarmTrackSupportApiV2 + " isSupportAlarmZone: " + this.isSupportAlarmZone + " isSupportRichText: " + this.isSupportRichText + " isSupportSmartDoubleLight: " + this.isSupportSmartDoubleLight + " isSupportLightIntegrate: " + this.isSupportLightIntegrate + " isSupportAlarmVoice: " + this.isSupportAlarmVoice);
    }

    @Override
    public void initDataEvent(LifecycleOwner activityCycleOwner) {
        super.initDataEvent(activityCycleOwner);
        // initData saw only the cached brand series. When the series arrives or changes, human
        // tracking support is recomputed and the human-detect group's visibility rule from
        // onInitView is applied again.
        this.vmDevSetting.liveDataBusinessBrandSeries.observe(activityCycleOwner, new ChangeObserver<String>() {
            @Override
            public void onChangeWithCheck(String businessCode) {
                boolean isGeBrand = TextUtils.equals(businessCode, "3") || TextUtils.equals(businessCode, "5");
                String deviceFirmwarePureVersionFromCache = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(PresenterDevAlarmPage.this.deviceId);
                PresenterDevAlarmPage.this.isSupportHumanTrack = (isGeBrand && BizFirmware.isGeFirmwareVersion(deviceFirmwarePureVersionFromCache, "7.03.28.p7")) || (PresenterDevAlarmPage.this.device.isSupportElroTro() && !isGeBrand);
                // The group shows when the device has default human detection, supports it as a
                // purchasable ability, or supports tracking under the rule just recomputed.
                boolean visible = PresenterDevAlarmPage.this.vmDevSetting.device.isHasDefaultHumanDetect() || PresenterDevAlarmPage.this.vmDevSetting.device.isSupportAbilityHumanDetect() || PresenterDevAlarmPage.this.isSupportHumanTrack;
                Logger.info("PresenterDevAlarmPage BusinessCode.observe - supportHumanDetect: " + visible + " isHasDefaultHumanDetect " + PresenterDevAlarmPage.this.vmDevSetting.device.isHasDefaultHumanDetect() + " isSupportAbilityHumanDetect " + PresenterDevAlarmPage.this.vmDevSetting.device.isSupportAbilityHumanDetect());
                PresenterDevAlarmPage.this.vh.vBarHumanDetectGroup.setVisibility(VisibilityHelper.toVisibility(visible));
                if (PresenterDevAlarmPage.this.vh.vBarHumanDetectGroup.isVisible()) {
                    // The second line text depends on whether auto zoom is supported, matching
                    // onInitView.
                    PresenterDevAlarmPage.this.vh.vBarHumanDetect.setBarSecondLineTextResource(PresenterDevAlarmPage.this.isSupportHumanDetectAutoZoom ? R.string.dd : R.string.R5);
                }
            }
        });
        // Every alarm-state change, including null, is passed to all five renderers. Each renderer
        // returns early for its own hidden bar. The alarm light renderer also gets the current
        // night-vision value so it can choose its data source.
        this.vmDevSetting.liveDataAlarmState.observe(activityCycleOwner, new Observer<PwModAlarmState>() {
            @Override
            public void onChanged(PwModAlarmState alarmState) {
                PresenterDevAlarmPage.this.updateAiDetectGroupUi(alarmState);
                PresenterDevAlarmPage.this.updateMessagePushGroupUi(alarmState);
                PresenterDevAlarmPage.this.updateAlarmSensitivityBarUi(alarmState);
                PresenterDevAlarmPage.this.updateAlarmTimeBarUi(alarmState);
                PresenterDevAlarmPage.this.updateAlarmLightBarUi(PresenterDevAlarmPage.this.liveDataSmartNightVision.getValue(), alarmState);
            }
        });
        this.liveDataHumanDetect.observe(activityCycleOwner, new Observer<PwModDeviceAIDetection>() {
            @Override
            public void onChanged(PwModDeviceAIDetection aiDetection) {
                // Human-detect rendering also needs the view model's devOrder, read when the value
                // changes, to tell valid, expired and unpurchased abilities apart.
                PresenterDevAlarmPage.this.updateHumanDetectGroupUi(PresenterDevAlarmPage.this.vmDevSetting.devOrder, aiDetection);
            }
        });
        this.liveDataOperateDetectState.observe(activityCycleOwner, new ChangeObserver<PwModAIDetectionState>() {
            @Override
            public void onChangeWithCheck(final PwModAIDetectionState alarmState) {
                Logger.info("PresenterDevAlarmPage LdOperateDetectState.observe - PwModAIDetectionState: " + alarmState);
                // The prompt shows only when a detection type was operated and both AI detection
                // and human detection are now enabled. Confirming turns off the one operated last:
                // type 1 clears every AI bit through switch type 30, and any other type turns the
                // human-detect main switch off. There is no cancel action, so cancelling leaves
                // both on.
                if (alarmState.getCurrOperateDetectType() > 0 && alarmState.isAiDetectEnable() && alarmState.isHumanDetectEnable()) {
                    AiDetectionPromptDialog.newInstance().setCancelListener(null).setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (alarmState.getCurrOperateDetectType() == 1) {
                                PresenterDevAlarmPage.this.setAiDetectSwitchSetting(30, false);
                            } else {
                                PresenterDevAlarmPage.this.setHumanDetectSwitchSetting(0, false);
                            }
                        }
                    }).postShow(PresenterDevAlarmPage.this.mFragmentActivity);
                }
            }
        });
        this.liveDataSmartNightVision.observe(activityCycleOwner, new Observer<PwModSmartNightVision>() {
            @Override
            public void onChanged(PwModSmartNightVision smartNightVision) {
                // Only the alarm light bar depends on night vision. It gets null alarm state,
                // which the smart double light branch of updateAlarmLightBarUi never reads.
                PresenterDevAlarmPage.this.updateAlarmLightBarUi(smartNightVision, null);
            }
        });
        DataRepoDeviceSetting.getInstance().liveDataCheckedAlarmZone.observe(activityCycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isVisited) {
                // onInitView sets the zone bar's red dot. It is cleared once the alarm zone screen
                // reports a visit, and only while the zone bar is shown.
                if (BooleanUtil.isTrue(isVisited) && PresenterDevAlarmPage.this.vh.vBarDetectZone.isBarVisible()) {
                    PresenterDevAlarmPage.this.vh.vBarDetectZone.setBarRedDotChecked(false);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        aiDetectEventListener();
        humanDetectTrackEventListener();
        this.vh.vBarDetectZone.setBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                // The zone screen receives the device through the "deviceId" extra.
                Intent intent = new Intent(PresenterDevAlarmPage.this.mFragmentActivity, ActivityAlarmZoneSetting.class);
                intent.putExtra("deviceId", PresenterDevAlarmPage.this.deviceId);
                PresenterDevAlarmPage.this.mFragmentActivity.startActivity(intent);
            }
        });
        messagePushEventListener();
        this.vh.vBarAlarmSensitivity.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                // Shows the refreshing style at once. The new alarm state then reaches
                // updateAlarmSensitivityBarUi through the liveDataAlarmState observer.
                PresenterDevAlarmPage.this.vh.vBarAlarmSensitivity.setBarRefreshingStyle();
                PresenterDevAlarmPage.this.vmDevSetting.requestAlarmStateAsync(true);
            }
        });
        alarmTimeEventListener();
        this.vh.vBarAlarmRemindSound.setBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Setting the flag before leaving makes onResume read alarm state again when the
                // user returns from the beep settings screen.
                PresenterDevAlarmPage.this.isNeedRefreshAlarmState = true;
                ActivityNavigator.start(PresenterDevAlarmPage.this.mFragmentActivity, ActivityBeepSettings.class);
            }
        });
        alarmLightEventListener();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Runs after the views are set up because requestAlarmPageDataAsync reads bar visibility
        // chosen in onInitView to decide what to fetch.
        requestAlarmPageDataAsync();
    }

    /**
     * A fragment that is hidden and shown again does not pass through onResume on its own, so the
     * deferred refreshes also run when it becomes visible.
     */
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
        VhDevAlarmPage vhDevAlarmPage = this.vh;
        boolean isMatchOneAiPersonVehiclePetOther = this.modelAICapSet.isMatchOneAiPersonVehiclePetOther();
        // The AI detect group needs a person, vehicle, pet or other AI capability. It also needs
        // either a non-4G device or isOption22.
        vhDevAlarmPage.vBarAiDetectGroup.setVisibility(VisibilityHelper.toVisibility(isMatchOneAiPersonVehiclePetOther && (this.vmDevSetting.device.isOption22() || !this.vmDevSetting.device.isSupport4g())));
        boolean visible = this.vmDevSetting.device.isHasDefaultHumanDetect() || this.vmDevSetting.device.isSupportAbilityHumanDetect() || this.isSupportHumanTrack;
        this.vh.vBarHumanDetectGroup.setVisibility(VisibilityHelper.toVisibility(visible));
        if (this.vh.vBarHumanDetectGroup.isVisible()) {
            this.vh.vBarHumanDetect.setBarSecondLineTextResource(this.isSupportHumanDetectAutoZoom ? R.string.dd : R.string.R5);
        }
        // The zone bar follows firmware support. When shown, its red dot is set on every view init
        // and later cleared by the liveDataCheckedAlarmZone observer.
        this.vh.vBarDetectZone.setBarVisible(this.isSupportAlarmZone);
        if (this.vh.vBarDetectZone.isBarVisible()) {
            this.vh.vBarDetectZone.setBarRedDotChecked(true);
        }
        // The message push group is always shown.
        this.vh.vBarMessagePushGroup.setVisibility(View.VISIBLE);
        // Low-power devices hide the sensitivity and schedule bars. Their update methods return
        // early for hidden bars, so these bars never render there.
        this.vh.vBarAlarmSensitivity.setBarVisible(!this.device.isLowPower());
        this.vh.vBarAlarmTime.setBarVisible(!this.device.isLowPower());
        this.vh.vBarAlarmRemindSound.setBarVisible(this.isSupportAlarmVoice);
        Logger.info("PresenterDevAlarmPage initData - isSupportLightIntegrate: " + this.isSupportLightIntegrate + " isLowPower: " + this.device.isLowPower() + " isSupportSmartDoubleLight: " + this.isSupportSmartDoubleLight);
        // The alarm light bar needs both the build flag and smart double light firmware support.
        // Because of this, the alarm-state path in updateAlarmLightBarUi and the click handlers is
        // reached only if isSupportSmartDoubleLight changes later.
        this.vh.vBarAlarmLight.setBarVisible(this.isSupportLightIntegrate && this.isSupportSmartDoubleLight);
    }

    /**
     * Each deferred refresh clears its flag before it starts, so a second onResume before the
     * request finishes does not start it again.
     */
    public void onResume() {
        Logger.info("PresenterDevAlarmPage onResume - isNeedRefreshDevOrder: " + this.isNeedRefreshDevOrder + " isNeedRefreshSmartModeNightVision: " + this.isNeedRefreshSmartModeNightVision + " isNeedRefreshAlarmState: " + this.isNeedRefreshAlarmState);
        if (this.isNeedRefreshDevOrder) {
            this.isNeedRefreshDevOrder = false;
            DialogTimedTip.getInstance().postShow(this.mFragmentActivity);
            // Passing false skips the duplicate-task check, so this refresh is always queued. The
            // timed tip shown above is closed from the callback after the human-detect value is
            // published.
            requestRefreshHumanDetectDataAsync(false, new ICallbackP0() {
                @Override
                public void onCallback() {
                    DialogTimedTip.getInstance().postClose();
                }
            });
        }
        if (this.isNeedRefreshAlarmState) {
            this.isNeedRefreshAlarmState = false;
            this.vmDevSetting.requestAlarmStateAsync(this.mFragmentActivity, false);
        }
        if (this.isNeedRefreshCloudState) {
            this.isNeedRefreshCloudState = false;
            // After a possible cloud purchase, the cloud order is read again. Alarm state is
            // invalidated only when the result is true, so the observers render the AI and push
            // groups again with cloud features.
            this.vmDevSetting.requestCloudOrderInfoAsync(this.mFragmentActivity, false, new ICallbackP1<Boolean>() {
                @Override
                public void onCallback(Boolean isCloudValidity) {
                    if (CollectUtil.getValue(isCloudValidity)) {
                        PresenterDevAlarmPage.this.vmDevSetting.liveDataAlarmState.invalidate();
                    }
                }
            });
        }
        if (this.isNeedRefreshSmartModeNightVision) {
            this.isNeedRefreshSmartModeNightVision = false;
            DialogTimedTip.getInstance().postShow(this.mFragmentActivity);
            // After a return from screen settings, night vision is read again without the
            // duplicate-task check. The callback only closes the timed tip; the value reaches the
            // bar through the observable.
            requestSmartNightVisionAsync(false, new ICallbackP1<PwModSmartNightVision>() {
                @Override
                public void onCallback(PwModSmartNightVision smartNightVision1) {
                    DialogTimedTip.getInstance().postClose();
                }
            });
        }
    }

    void aiDetectEventListener() {
        this.vh.vBarAiDetect.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                PresenterDevAlarmPage.this.vh.vBarAiDetect.setBarRefreshingStyle();
                // Without valid cloud, the AI group shows a purchase prompt whatever the alarm
                // state is. So the refresh reads the cloud order in that case and alarm state only
                // when cloud is valid.
                if (PresenterDevAlarmPage.this.vmDevSetting.isCloudValidity()) {
                    PresenterDevAlarmPage.this.vmDevSetting.requestAlarmStateAsync(true);
                } else {
                    PresenterDevAlarmPage.this.vmDevSetting.requestCloudOrderInfoAsync(true);
                }
            }
        });
        this.vh.vBarAiDetect.setBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                // The arrow style is set only in the no-cloud branch of updateAiDetectGroupUi.
                // Tapping it opens cloud purchase and flags a cloud check for onResume.
                PresenterDevAlarmPage.this.isNeedRefreshCloudState = true;
                BizCloudOrder.toBuyCloud(PresenterDevAlarmPage.this.mFragmentActivity, 0, PresenterDevAlarmPage.this.deviceId);
            }
        });
        this.vh.vBarAiDetect.setBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean boxIsOn) {
                // Switch type 30 means all AI types at once in setAiDetectSwitchSetting.
                PresenterDevAlarmPage.this.setAiDetectSwitchSetting(30, boxIsOn);
            }
        });
        this.vh.vBarAiDetectHuman.setBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean barChecked) {
                // The box has already toggled when this runs. So all four boxes off means the user
                // just cleared the last type; that is refused with a toast and the box rechecked,
                // and no mask without any type is sent. Indices 0 to 3 match the human, vehicle,
                // pet and other bits read in updateAiDetectGroupUi.
                if (!PresenterDevAlarmPage.this.vh.vBarAiDetectHuman.getBarStateCheckBoxIsOn() && !PresenterDevAlarmPage.this.vh.vBarAiDetectVehicle.getBarStateCheckBoxIsOn() && !PresenterDevAlarmPage.this.vh.vBarAiDetectPet.getBarStateCheckBoxIsOn() && !PresenterDevAlarmPage.this.vh.vBarAiDetectOther.getBarStateCheckBoxIsOn()) {
                    ToastUtils.showToastOnUiThread(PresenterDevAlarmPage.this.mFragmentActivity, ResourceHelper.getString2(PresenterDevAlarmPage.this.mFragmentActivity, R.string.B));
                    PresenterDevAlarmPage.this.vh.vBarAiDetectHuman.setBarCheckBoxStyleChecked(!barChecked);
                    return;
                }
                PresenterDevAlarmPage.this.setAiDetectSwitchSetting(0, barChecked);
            }
        });
        this.vh.vBarAiDetectVehicle.setBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean barChecked) {
                // The same last-type guard as the human box, here for AI type bit 1.
                if (!PresenterDevAlarmPage.this.vh.vBarAiDetectHuman.getBarStateCheckBoxIsOn() && !PresenterDevAlarmPage.this.vh.vBarAiDetectVehicle.getBarStateCheckBoxIsOn() && !PresenterDevAlarmPage.this.vh.vBarAiDetectPet.getBarStateCheckBoxIsOn() && !PresenterDevAlarmPage.this.vh.vBarAiDetectOther.getBarStateCheckBoxIsOn()) {
                    ToastUtils.showToastOnUiThread(PresenterDevAlarmPage.this.mFragmentActivity, ResourceHelper.getString2(PresenterDevAlarmPage.this.mFragmentActivity, R.string.B));
                    PresenterDevAlarmPage.this.vh.vBarAiDetectVehicle.setBarCheckBoxStyleChecked(!barChecked);
                    return;
                }
                PresenterDevAlarmPage.this.setAiDetectSwitchSetting(1, barChecked);
            }
        });
        this.vh.vBarAiDetectPet.setBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean barChecked) {
                // The same last-type guard as the human box, here for AI type bit 2.
                if (!PresenterDevAlarmPage.this.vh.vBarAiDetectHuman.getBarStateCheckBoxIsOn() && !PresenterDevAlarmPage.this.vh.vBarAiDetectVehicle.getBarStateCheckBoxIsOn() && !PresenterDevAlarmPage.this.vh.vBarAiDetectPet.getBarStateCheckBoxIsOn() && !PresenterDevAlarmPage.this.vh.vBarAiDetectOther.getBarStateCheckBoxIsOn()) {
                    ToastUtils.showToastOnUiThread(PresenterDevAlarmPage.this.mFragmentActivity, ResourceHelper.getString2(PresenterDevAlarmPage.this.mFragmentActivity, R.string.B));
                    PresenterDevAlarmPage.this.vh.vBarAiDetectPet.setBarCheckBoxStyleChecked(!barChecked);
                    return;
                }
                PresenterDevAlarmPage.this.setAiDetectSwitchSetting(2, barChecked);
            }
        });
        this.vh.vBarAiDetectOther.setBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean barChecked) {
                // The same last-type guard as the human box, here for AI type bit 3.
                if (!PresenterDevAlarmPage.this.vh.vBarAiDetectHuman.getBarStateCheckBoxIsOn() && !PresenterDevAlarmPage.this.vh.vBarAiDetectVehicle.getBarStateCheckBoxIsOn() && !PresenterDevAlarmPage.this.vh.vBarAiDetectPet.getBarStateCheckBoxIsOn() && !PresenterDevAlarmPage.this.vh.vBarAiDetectOther.getBarStateCheckBoxIsOn()) {
                    ToastUtils.showToastOnUiThread(PresenterDevAlarmPage.this.mFragmentActivity, ResourceHelper.getString2(PresenterDevAlarmPage.this.mFragmentActivity, R.string.B));
                    PresenterDevAlarmPage.this.vh.vBarAiDetectOther.setBarCheckBoxStyleChecked(!barChecked);
                    return;
                }
                PresenterDevAlarmPage.this.setAiDetectSwitchSetting(3, barChecked);
            }
        });
    }

    void humanDetectTrackEventListener() {
        this.vh.vBarHumanDetect.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                PresenterDevAlarmPage.this.vh.vBarHumanDetect.setBarRefreshingStyle();
                // A forced refresh is dropped while one with the same task name is still queued,
                // so repeated taps do not stack.
                PresenterDevAlarmPage.this.requestRefreshHumanDetectDataAsync(true, null);
            }
        });
        this.vh.vBarHumanDetect.setBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Ability code 10 is the same code the human-detect checks pass to PwDevOrder. The
                // flag makes onResume reload the order-dependent data after the mall screen.
                PresenterDevAlarmPage.this.isNeedRefreshDevOrder = true;
                String goodsIds = BizAbilityTrial.getGoodsAdsIdByAbilityCode(PwSdkManager.getInstance().getAbilityListFromCache(), 10);
                Intent intent = ActivityAppSettingAbilityMall.newStarter(PresenterDevAlarmPage.this.mFragmentActivity, goodsIds, "deviceAlarmSetting");
                PresenterDevAlarmPage.this.mFragmentActivity.startActivity(intent);
            }
        });
        this.vh.vBarHumanDetect.setBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean boxIsOn) {
                Logger.info("PresenterDevAlarmPage humanDetectTrackEventListener - vBarHumanDetect onBarSwitchBoxClick: " + boxIsOn);
                // Turning on first needs the alarm linkage state, which is fetched with a timed
                // tip when not cached. A null result turns the switch back off with a failure
                // toast. Turning off skips every linkage check and writes only the main switch,
                // type 0.
                if (boxIsOn) {
                    Logger.info("PresenterDevAlarmPage humanDetectTrackEventListener - alarmLinkageState: " + PresenterDevAlarmPage.this.alarmLinkageState);
                    if (PresenterDevAlarmPage.this.alarmLinkageState != null) {
                        PresenterDevAlarmPage.this.setHumanDetectTrackSwitchOnWithCheckLinkage(true);
                        return;
                    }
                    DialogTimedTip.getInstance().postShow(PresenterDevAlarmPage.this.mFragmentActivity);
                    PresenterDevAlarmPage.this.requestAlarmLinkStateAsync(new ICallbackP1<AlarmLinkageState>() {
                        @Override
                        public void onCallback(final AlarmLinkageState alarmLinkageState) {
                            DialogTimedTip.getInstance().postClose();
                            // The linkage callback runs on the executor thread, so switch and
                            // toast work is posted to the UI thread.
                            PresenterDevAlarmPage.this.mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (alarmLinkageState == null) {
                                        PresenterDevAlarmPage.this.vh.vBarHumanDetect.setBarSwitchStyleChecked(false);
                                        ToastUtils.showToastByResId(PresenterDevAlarmPage.this.mFragmentActivity, R.string.Ub);
                                        return;
                                    }
                                    PresenterDevAlarmPage.this.setHumanDetectTrackSwitchOnWithCheckLinkage(true);
                                }
                            });
                        }
                    });
                    return;
                }
                PresenterDevAlarmPage.this.setHumanDetectSwitchSetting(0, false);
            }
        });
        this.vh.vBarHumanDetectAiDetectBox.setBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean barChecked) {
                // Type 1 sets the enableShowHuman field in setHumanDetectSwitchSetting.
                PresenterDevAlarmPage.this.setHumanDetectSwitchSetting(1, barChecked);
            }
        });
        this.vh.vBarHumanDetectDoublingTrack.setBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean barChecked) {
                // Type 2 sets the enableAutoZoom field in setHumanDetectSwitchSetting.
                PresenterDevAlarmPage.this.setHumanDetectSwitchSetting(2, barChecked);
            }
        });
    }

    void messagePushEventListener() {
        this.vh.vBarMessagePush.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                PresenterDevAlarmPage.this.vh.vBarMessagePush.setBarRefreshingStyle();
                // Uses the same source choice as the AI group refresh: cloud order when cloud is
                // invalid, alarm state otherwise.
                if (PresenterDevAlarmPage.this.vmDevSetting.isCloudValidity()) {
                    PresenterDevAlarmPage.this.vmDevSetting.requestAlarmStateAsync(true);
                } else {
                    PresenterDevAlarmPage.this.vmDevSetting.requestCloudOrderInfoAsync(true);
                }
            }
        });
        this.vh.vBarMessagePush.setBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean boxIsOn) {
                // Type 0 turns push on or off and resets the push type.
                PresenterDevAlarmPage.this.setMessagePushSwitchSetting(0, boxIsOn);
            }
        });
        this.vh.vBarMessagePushPureText.setBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean barChecked) {
                PwModAlarmState alarmStateLd = PresenterDevAlarmPage.this.vmDevSetting.liveDataAlarmState.getValue();
                if (alarmStateLd == null) {
                    return;
                }
                // Plain and rich text act as a radio pair. Clicking plain while push type is
                // already 0 is undone. Otherwise the click selects plain text (type 1 write)
                // whatever barChecked says.
                if (alarmStateLd.getMotionPushType() == 0) {
                    Logger.warn("PresenterDevAlarmPage PureText.setOnBarCheckBoxClick - alarmStateLd.getMotionPushType() == 0");
                    PresenterDevAlarmPage.this.vh.vBarMessagePushPureText.setBarCheckBoxStyleChecked(!barChecked);
                    return;
                }
                PresenterDevAlarmPage.this.setMessagePushSwitchSetting(1, barChecked);
            }
        });
        this.vh.vBarMessagePushRichText.setBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean barChecked) {
                // Rich text needs valid cloud. Without it, the box is put back and a dialog offers
                // cloud purchase, whose confirm also flags a cloud check for onResume.
                if (!PresenterDevAlarmPage.this.vmDevSetting.isCloudValidity()) {
                    PresenterDevAlarmPage.this.vh.vBarMessagePushRichText.setBarCheckBoxStyleChecked(!barChecked);
                    NowThenNoTitleDialog.newInstance().setTitleText(PresenterDevAlarmPage.this.mFragmentActivity.getString(R.string.T9)).setConfirmText(PresenterDevAlarmPage.this.mFragmentActivity.getString(R.string.Wc)).setContentText(PresenterDevAlarmPage.this.mFragmentActivity.getString(R.string.D8)).setTitleStyled(true).setCancelListener(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View noDoubleClickView) {
                            ConfirmCancelDialog.getInstance().postClose();
                        }
                    }).setConfirmListener(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View noDoubleClickView) {
                            PresenterDevAlarmPage.this.isNeedRefreshCloudState = true;
                            BizCloudOrder.toBuyCloud(PresenterDevAlarmPage.this.mFragmentActivity, 0, PresenterDevAlarmPage.this.deviceId);
                        }
                    }).postShow(PresenterDevAlarmPage.this.mFragmentActivity);
                    return;
                }
                PwModAlarmState alarmStateLd = PresenterDevAlarmPage.this.vmDevSetting.liveDataAlarmState.getValue();
                if (alarmStateLd == null) {
                    return;
                }
                // Clicking rich while push type is already 1 is undone, as with plain text.
                // Otherwise the click selects rich text.
                if (alarmStateLd.getMotionPushType() == 1) {
                    Logger.warn("PresenterDevAlarmPage RichText.setOnBarCheckBoxClick - alarmStateLd.getMotionPushType() == 1");
                    PresenterDevAlarmPage.this.vh.vBarMessagePushRichText.setBarCheckBoxStyleChecked(!barChecked);
                    return;
                }
                PresenterDevAlarmPage.this.setMessagePushSwitchSetting(2, barChecked);
            }
        });
    }

    void alarmTimeEventListener() {
        this.vh.vBarAlarmTime.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                PresenterDevAlarmPage.this.vh.vBarAlarmTime.setBarRefreshingStyle();
                PresenterDevAlarmPage.this.vmDevSetting.requestAlarmStateAsync(true);
            }
        });
        this.vh.vBarAlarmTime.setBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                PwModAlarmState pwModAlarmState = PresenterDevAlarmPage.this.vmDevSetting.liveDataAlarmState.getValue();
                // Without loaded alarm state the tap does nothing. The current start and end hours
                // seed the picker, and the chosen hours are set on the clone before it is sent.
                if (pwModAlarmState == null) {
                    return;
                }
                final PwModAlarmState alarmStateSet = pwModAlarmState.clone();
                HourSegSelectDialog.newInstance(1, alarmStateSet.getAlarmStartHour(), alarmStateSet.getAlarmEndHour(), true).setResultCallback(new HourSegSelectCallback() {
                    @Override
                    public void onResult(int[] intResult) {
                        // The picker must return exactly two values, start then end hour. Null or
                        // any other length is logged and dropped, leaving the schedule unchanged.
                        if (intResult == null || intResult.length != 2) {
                            Logger.error("[PresenterDevAlarmPage]onResult() intResult = [" + Arrays.toString(intResult) + "] invalid.");
                            return;
                        }
                        Logger.info("[PresenterDevAlarmPage]onResult() DialogHourSegSelect intResult = [" + Arrays.toString(intResult) + "]");
                        alarmStateSet.setAlarmStartHour(intResult[0]);
                        alarmStateSet.setAlarmEndHour(intResult[1]);
                        PresenterDevAlarmPage.this.vmDevSetting.setAlarmStateAsync(PresenterDevAlarmPage.this.mFragmentActivity, alarmStateSet);
                    }
                }).show(PresenterDevAlarmPage.this.mFragment.getChildFragmentManager(), "DialogHourSegPicker");
            }
        });
    }

    void alarmLightEventListener() {
        this.vh.vBarAlarmLight.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                PresenterDevAlarmPage.this.vh.vBarAlarmLight.setBarRefreshingStyle();
                Logger.info("PresenterDevAlarmPage vBarAlarmLight.setOnBarLoadRefreshClick - isSupportSmartDoubleLight: " + PresenterDevAlarmPage.this.isSupportSmartDoubleLight);
                // The bar reads from night vision on smart double light devices and from alarm
                // state otherwise, so refresh asks the matching source.
                if (PresenterDevAlarmPage.this.isSupportSmartDoubleLight) {
                    PresenterDevAlarmPage.this.requestSmartNightVisionAsync(true, null);
                } else {
                    PresenterDevAlarmPage.this.vmDevSetting.requestAlarmStateAsync(true);
                }
            }
        });
        this.vh.vBarAlarmLight.setBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(final boolean finalBoxIsOn) {
                PwModSmartNightVision config;
                Logger.info("PresenterDevAlarmPage vBarAlarmLight.setOnBarSwitchBoxClick - isOn: " + finalBoxIsOn + " isSupportSmartDoubleLight: " + PresenterDevAlarmPage.this.isSupportSmartDoubleLight);
                if (PresenterDevAlarmPage.this.isSupportSmartDoubleLight) {
                    PwModSmartNightVision alarmSmartNv = PresenterDevAlarmPage.this.liveDataSmartNightVision.getValue();
                    // Without loaded night-vision data nothing is written.
                    if (alarmSmartNv == null) {
                        Logger.error("PresenterDevAlarmPage vBarAlarmLight.setOnBarSwitchBoxClick - LD smartModeNightVision == null");
                        return;
                    } else if (alarmSmartNv.isSmartMode()) {
                        ToastUtils.showToastOnUiThread(PresenterDevAlarmPage.this.mFragmentActivity, "Not Support");
                        PresenterDevAlarmPage.this.vh.vBarAlarmLight.setBarSwitchStyleChecked(!finalBoxIsOn);
                        return;
                    } else {
                        // The second line is updated before the write. Both failure paths below
                        // restore it together with the switch.
                        PresenterDevAlarmPage.this.vh.vBarAlarmLight.setBarSecondLineTextResource(finalBoxIsOn ? R.string.B0 : R.string.A0);
                        if (alarmSmartNv.isColorMode()) {
                            Logger.info("PresenterDevAlarmPage vBarAlarmLight.setOnBarSwitchBoxClick - COLOR_MODE");
                            // Colour mode starts from the default parameters for mode 0, for this
                            // device and user.
                            config = PwModSmartNightVision.getSmartNvDefaultParam(PresenterDevAlarmPage.this.deviceId, PresenterDevAlarmPage.this.vmDevSetting.userId, 0);
                            // Without a spotlight, white light and alarm light mode are forced to
                            // 0 in both the normal and alarm profiles, whatever the switch says.
                            if (!PresenterDevAlarmPage.this.vmDevSetting.device.isSupportSpotLight()) {
                                config.getNormal().setWhiteLight(0);
                                config.getAlarm().setWhiteLight(0);
                                config.getAlarm().setAlarmLightMode(0);
                                config.getNormal().setAlarmLightMode(0);
                            } else {
                                // With a spotlight, the normal profile keeps its current white
                                // light and alarm light mode. The alarm profile's white light and
                                // alarm light mode follow the switch: 1 when on, 0 when off.
                                config.getNormal().setWhiteLight(alarmSmartNv.getNormal().getWhiteLight());
                                config.getNormal().setAlarmLightMode(alarmSmartNv.getNormal().getAlarmLightMode());
                                if (finalBoxIsOn) {
                                    config.getAlarm().setWhiteLight(1);
                                    config.getAlarm().setAlarmLightMode(1);
                                } else {
                                    config.getAlarm().setWhiteLight(0);
                                    config.getAlarm().setAlarmLightMode(0);
                                }
                            }
                        } else if (alarmSmartNv.isBlackWhiteMode()) {
                            Logger.info("PresenterDevAlarmPage vBarAlarmLight.setOnBarSwitchBoxClick - BLACK_WHITE");
                            // Black-and-white mode starts from the default parameters for mode 1.
                            // The normal profile keeps its current infrared light and alarm light
                            // mode.
                            config = PwModSmartNightVision.getSmartNvDefaultParam(PresenterDevAlarmPage.this.deviceId, PresenterDevAlarmPage.this.vmDevSetting.userId, 1);
                            config.getNormal().setInfraredLight(alarmSmartNv.getNormal().getInfraredLight());
                            config.getNormal().setAlarmLightMode(alarmSmartNv.getNormal().getAlarmLightMode());
                            if (finalBoxIsOn) {
                                // Switching on sets the alarm profile to infrared 0, white light 1
                                // and alarm light mode 1. Switching off copies the normal
                                // profile's infrared value into the alarm profile with white light
                                // and mode at 0.
                                config.getAlarm().setInfraredLight(0);
                                config.getAlarm().setAlarmLightMode(1);
                                config.getAlarm().setWhiteLight(1);
                            } else {
                                config.getAlarm().setInfraredLight(alarmSmartNv.getNormal().getInfraredLight());
                                config.getAlarm().setAlarmLightMode(0);
                                config.getAlarm().setWhiteLight(0);
                            }
                        } else {
                            // Any mode other than colour or black-and-white gives no config. The
                            // code below then restores the switch and shows the failure toast
                            // without sending anything.
                            config = null;
                        }
                        if (config != null) {
                            DialogTimedTip.getInstance().postShow(PresenterDevAlarmPage.this.mFragmentActivity);
                            final PwModSmartNightVision finalSmartNightVisionSet = config;
                            // The callback is asked for on the UI thread (last argument true). On
                            // success the config built here is published, so the bar renders from
                            // it without another fetch.
                            PresenterDevAlarmPage.this.setSmartNightVisionAsync(config, new ICallbackP1<Boolean>() {
                                @Override
                                public void onCallback(final Boolean isSuccess) {
                                    DialogTimedTip.getInstance().postClose();
                                    if (isSuccess.booleanValue()) {
                                        ToastUtils.showToastByResId(PresenterDevAlarmPage.this.mFragmentActivity, R.string.ac);
                                        PresenterDevAlarmPage.this.liveDataSmartNightVision.setValue(finalSmartNightVisionSet);
                                        return;
                                    }
                                    // On failure the switch and second line go back to how they
                                    // were before the click.
                                    PresenterDevAlarmPage.this.vh.vBarAlarmLight.setBarSwitchStyleChecked(!finalBoxIsOn);
                                    PresenterDevAlarmPage.this.vh.vBarAlarmLight.setBarSecondLineTextResource(!finalBoxIsOn ? R.string.B0 : R.string.A0);
                                    ToastUtils.showToastByResId(PresenterDevAlarmPage.this.mFragmentActivity, R.string.Ub);
                                }
                            }, true);
                            return;
                        }
                        PresenterDevAlarmPage.this.vh.vBarAlarmLight.setBarSwitchStyleChecked(!finalBoxIsOn);
                        PresenterDevAlarmPage.this.vh.vBarAlarmLight.setBarSecondLineTextResource(!finalBoxIsOn ? R.string.B0 : R.string.A0);
                        ToastUtils.showToastByResId(PresenterDevAlarmPage.this.mFragmentActivity, R.string.Ub);
                        return;
                    }
                }
                PwModAlarmState alarmState = PresenterDevAlarmPage.this.vmDevSetting.liveDataAlarmState.getValue();
                if (alarmState == null) {
                    return;
                }
                PwModAlarmState alarmStateSet = alarmState.clone();
                // This path writes alarm state directly. On sets motion alarm light 1 at level 80;
                // off sets 2 at level 0.
                if (finalBoxIsOn) {
                    alarmStateSet.setMotionAlarmLight(1);
                    alarmStateSet.setMotionAlarmLightLevel(80);
                } else {
                    alarmStateSet.setMotionAlarmLight(2);
                    alarmStateSet.setMotionAlarmLightLevel(0);
                }
                PresenterDevAlarmPage.this.vmDevSetting.setAlarmStateAsync(PresenterDevAlarmPage.this.mFragmentActivity, alarmStateSet);
            }
        });
    }

    void requestAlarmPageDataAsync() {
        ThreadExeUtil.execGlobal("requestAlarmPageDataAsync", new Runnable() {
            @Override
            public void run() {
                // Cloud order is loaded before alarm state because updateAiDetectGroupUi reads
                // isCloudValidity when alarm state arrives. Done in this order, the first render
                // of the AI and push groups already reflects cloud status.
                PresenterDevAlarmPage.this.vmDevSetting.requestCloudOrderInfoSync();
                PresenterDevAlarmPage.this.vmDevSetting.requestAlarmStateSync();
                // Human detection is fetched only when the group is visible, as decided in
                // onInitView or by the brand observer.
                if (PresenterDevAlarmPage.this.vh.vBarHumanDetectGroup.isVisible()) {
                    // The order is fetched from the server only when the device has no default
                    // human detection and the view model holds no order yet.
                    if (!PresenterDevAlarmPage.this.device.isHasDefaultHumanDetect() && PresenterDevAlarmPage.this.vmDevSetting.devOrder == null) {
                        PresenterDevAlarmPage.this.vmDevSetting.devOrder = PwSdkManager.getInstance().getDevOrderFromServer(PresenterDevAlarmPage.this.deviceId);
                    }
                    // Detection counts as available with default detection, or with a valid order
                    // for ability code 10 at this moment.
                    boolean isAbilityHumanDetectValid = PresenterDevAlarmPage.this.device.isHasDefaultHumanDetect() || PwDevOrder.isAbilityOrderValid(10, PresenterDevAlarmPage.this.vmDevSetting.devOrder, System.currentTimeMillis());
                    Logger.info("PresenterDevAlarmPage requestAlarmPageDataAsync - isAbilityHumanDetectValid: " + isAbilityHumanDetectValid);
                    if (isAbilityHumanDetectValid) {
                        Boolean deviceTrackState = PwSdkManager.getInstance().getDeviceTrackStateData(PresenterDevAlarmPage.this.deviceId);
                        PresenterDevAlarmPage.this.isPtzMoveTrack = BooleanUtil.isTrue(deviceTrackState);
                        PresenterDevAlarmPage.this.alarmLinkageState = PwSdkManager.getInstance().getAlarmLinkageStateData(PresenterDevAlarmPage.this.deviceId);
                        Logger.info("PresenterDevAlarmPage requestAlarmPageDataAsync - isPtzMoveTrack: " + PresenterDevAlarmPage.this.isPtzMoveTrack + " alarmLinkageState: " + PresenterDevAlarmPage.this.alarmLinkageState);
                        PwModDeviceAIDetection aiDetection = PwSdkManager.getInstance().getDeviceAIDetection(PresenterDevAlarmPage.this.deviceId);
                        Logger.info("PresenterDevAlarmPage requestAlarmPageDataAsync - getDeviceAIDetection: " + aiDetection);
                        PresenterDevAlarmPage.this.liveDataHumanDetect.setValue(aiDetection);
                    } else {
                        // Publishing null leads updateHumanDetectGroupUi into its purchase or
                        // expired branch, since the same availability check fails there.
                        PresenterDevAlarmPage.this.liveDataHumanDetect.setValue(null);
                    }
                }
                // Night vision is fetched only when the alarm light bar is shown.
                if (PresenterDevAlarmPage.this.vh.vBarAlarmLight.isBarVisible()) {
                    PwModSmartNightVision smartNightVision = PwSdkManager.getInstance().getSmartNightVisionData(PresenterDevAlarmPage.this.deviceId);
                    Logger.info("PresenterDevAlarmPage requestAlarmPageDataAsync - getSmartNightVision smartNightVision: " + smartNightVision);
                    PresenterDevAlarmPage.this.liveDataSmartNightVision.setValue(smartNightVision);
                }
            }
        });
    }

    void requestSmartNightVisionAsync(final boolean notUseCacheForce, final ICallbackP1<PwModSmartNightVision> finishCallback) {
        // A forced request is dropped while a task with the same name is still queued, so repeated
        // refresh taps do not stack. Non-forced requests always queue. The fetched value, which
        // may be null, is published and then passed to the callback on the executor thread.
        if (notUseCacheForce && ThreadExeUtil.hasTaskInQueue("requestSmartNightVisionAsync")) {
            Logger.warn("PresenterDevAlarmPage requestSmartNightVisionAsync - hasTaskInQueue true");
        } else {
            ThreadExeUtil.execGlobal("requestSmartNightVisionAsync", new Runnable() {
                @Override
                public void run() {
                    PwModSmartNightVision smartNightVision = PwSdkManager.getInstance().getSmartNightVisionData(PresenterDevAlarmPage.this.deviceId);
                    Logger.info("PresenterDevAlarmPage requestSmartNightVisionAsync - getSmartNightVision smartNightVision: " + smartNightVision);
                    PresenterDevAlarmPage.this.liveDataSmartNightVision.setValue(smartNightVision);
                    ICallbackP1 iCallbackP1 = finishCallback;
                    if (iCallbackP1 != null) {
                        iCallbackP1.onCallback(smartNightVision);
                    }
                }
            });
        }
    }

    /**
     * The write runs on the executor. Its boolean result goes to the callback either on that
     * thread or, when isCallbackUiThread is true, posted to the UI thread.
     */
    void setSmartNightVisionAsync(final PwModSmartNightVision smartNightVisionSet, final ICallbackP1<Boolean> finishCallback, final boolean isCallbackUiThread) {
        ThreadExeUtil.execGlobal("setSmartNightVisionAsync", new Runnable() {
            @Override
            public void run() {
                final boolean isSet = PwSdkManager.getInstance().setSmartNightVisionResultBool(PresenterDevAlarmPage.this.deviceId, smartNightVisionSet);
                Logger.info("PresenterDevAlarmPage setSmartNightVisionAsync - setSmartNightVision result: " + isSet + " smartNightVision: " + smartNightVisionSet);
                if (finishCallback != null) {
                    if (!isCallbackUiThread) {
                        finishCallback.onCallback(Boolean.valueOf(isSet));
                    } else {
                        ThreadExeUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finishCallback.onCallback(Boolean.valueOf(isSet));
                            }
                        });
                    }
                }
            }
        });
    }

    void updateAiDetectGroupUi(final PwModAlarmState alarmState) {
        Logger.info("PresenterDevAlarmPage updateAiDetectGroupUi - group isVisible: " + this.vh.vBarAiDetectGroup.isVisible() + " isCloudValidity: " + this.vmDevSetting.isCloudValidity() + " alarmState: " + alarmState);
        if (!this.vh.vBarAiDetectGroup.isVisible()) {
            return;
        }
        this.vh.vBarAiDetect.setBarFirstLineRightLeftTextVisible(false);
        // With valid cloud, null state shows loading and hides the type boxes. A loaded state sets
        // the master switch and boxes from the AI bit mask.
        if (this.vmDevSetting.isCloudValidity()) {
            if (alarmState == null) {
                this.vh.vBarAiDetect.setBarLoadingStyle();
                this.vh.vBarAiDetectHuman.setBarVisible(false);
                this.vh.vBarAiDetectVehicle.setBarVisible(false);
                this.vh.vBarAiDetectPet.setBarVisible(false);
                this.vh.vBarAiDetectOther.setBarVisible(false);
                // Only the AI flag in the operate state is recorded here; nothing is published. So
                // rendering never triggers the conflict prompt.
                setOperateDetectState(1, false);
                return;
            }
            int aiSet = alarmState.getMotionAiSet();
            // The master switch reflects the mask as read by AiDetectBitUtil.isSupportServerCheck.
            // The four type boxes are shown only while it is on.
            boolean isAiDetectServerSwitchOn = AiDetectBitUtil.isSupportServerCheck(aiSet);
            Logger.info("PresenterDevAlarmPage [vBarAiDetect]updateAiDetectGroupUi - aiSet: " + aiSet + " isSupportServerCheck: " + isAiDetectServerSwitchOn);
            this.vh.vBarAiDetect.setBarSwitchStyleChecked(isAiDetectServerSwitchOn);
            this.vh.vBarAiDetectHuman.setBarCheckBoxStyleChecked(AiDetectBitUtil.isAiTypeOn(aiSet, 0));
            this.vh.vBarAiDetectVehicle.setBarCheckBoxStyleChecked(AiDetectBitUtil.isAiTypeOn(aiSet, 1));
            this.vh.vBarAiDetectPet.setBarCheckBoxStyleChecked(AiDetectBitUtil.isAiTypeOn(aiSet, 2));
            this.vh.vBarAiDetectOther.setBarCheckBoxStyleChecked(AiDetectBitUtil.isAiTypeOn(aiSet, 3));
            this.vh.vBarAiDetectHuman.setBarVisible(isAiDetectServerSwitchOn);
            this.vh.vBarAiDetectVehicle.setBarVisible(isAiDetectServerSwitchOn);
            this.vh.vBarAiDetectPet.setBarVisible(isAiDetectServerSwitchOn);
            this.vh.vBarAiDetectOther.setBarVisible(isAiDetectServerSwitchOn);
            setOperateDetectState(1, isAiDetectServerSwitchOn);
            return;
        }
        // Without valid cloud, null state shows loading. A loaded state shows a purchase arrow
        // with the theme's text colour.
        if (alarmState == null) {
            this.vh.vBarAiDetect.setBarLoadingStyle();
        } else {
            this.vh.vBarAiDetect.setBarFirstLineRightRightGoIconStyle();
            this.vh.vBarAiDetect.setBarFirstLineRightLeftTextRes(R.string.na);
            this.vh.vBarAiDetect.setBarFirstLineRightLeftTextColor(ResourceHelper.getThemeAttributeValue(this.mFragmentActivity, R.attr.f));
            // The first loaded state without cloud also sends one write that clears every AI bit
            // on the device, using the non-prompting overload with false.
            if (!this.closeAiDetectWhenNoCloudFlag) {
                this.closeAiDetectWhenNoCloudFlag = true;
                PwModAlarmState alarmStateSet = alarmState.clone();
                alarmStateSet.setMotionAISet(AiDetectBitUtil.disableAllAi(alarmState.getMotionAiSet()));
                this.vmDevSetting.setAlarmStateAsync(alarmStateSet, false);
            }
        }
        // The type boxes stay hidden whenever cloud is invalid.
        this.vh.vBarAiDetectHuman.setBarVisible(false);
        this.vh.vBarAiDetectVehicle.setBarVisible(false);
        this.vh.vBarAiDetectPet.setBarVisible(false);
        this.vh.vBarAiDetectOther.setBarVisible(false);
        setOperateDetectState(1, false);
    }

    /**
     * Updates the operate state object currently held, or a new one if there is none, and returns
     * it without publishing. Type 1 writes the AI flag, type 2 the human flag, and any other type
     * changes only the current type. Only setOperateDetectStateLd publishes the result, which is
     * what the prompt observer reacts to.
     */
    PwModAIDetectionState setOperateDetectState(int operateDetectType, boolean isEnable) {
        Logger.info("PresenterDevAlarmPage setOperateDetectState - operateDetectType: " + operateDetectType + " detectEnable: " + isEnable);
        PwModAIDetectionState state = this.liveDataOperateDetectState.getValue();
        if (state == null) {
            state = new PwModAIDetectionState();
        }
        state.setCurrOperateDetectType(operateDetectType);
        if (operateDetectType == 1) {
            state.setAiDetectEnable(isEnable);
        } else if (operateDetectType == 2) {
            state.setHumanDetectEnable(isEnable);
        }
        return state;
    }

    void setOperateDetectStateLd(int operateDetectType, boolean isEnable) {
        this.liveDataOperateDetectState.setValue(setOperateDetectState(operateDetectType, isEnable));
    }

    void setAiDetectSwitchSetting(final int switchType, final boolean isOn) {
        final PwModAlarmState alarmState = this.vmDevSetting.liveDataAlarmState.getValue();
        // Without loaded alarm state, nothing is sent and the clicked control keeps its toggled
        // look.
        if (alarmState == null) {
            Logger.error("PresenterDevAlarmPage [vBarAiDetect]setAiDetectSwitchSetting - LdAlarmState.getValue is null");
            return;
        }
        final PwModAlarmState alarmStateSet = alarmState.clone();
        int aiSet = alarmStateSet.getMotionAiSet();
        Logger.info("PresenterDevAlarmPage [vBarAiDetect]setAiDetectSwitchSetting - SET START, switchType: " + switchType + " isOn: " + isOn + " aiSet: " + aiSet);
        // Type 30 sets or clears every AI bit. Any other value sets or clears just that type's
        // bit. Example: type 1 with isOn true sends enableAiType(aiSet, 1), leaving the other bits
        // as they were.
        if (switchType == 30) {
            alarmStateSet.setMotionAISet(isOn ? AiDetectBitUtil.enableAllAi(aiSet) : AiDetectBitUtil.disableAllAi(aiSet));
        } else {
            alarmStateSet.setMotionAISet(isOn ? AiDetectBitUtil.enableAiType(aiSet, switchType) : AiDetectBitUtil.disableAiType(aiSet, switchType));
        }
        Logger.info("PresenterDevAlarmPage [vBarAiDetect]setAiDetectSwitchSetting - CONFIG AFTER, aiSet: " + alarmStateSet.getMotionAiSet());
        this.vmDevSetting.setAlarmStateAsync(this.mFragmentActivity, alarmStateSet, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean isSuccessful) {
                // On success the sent state is published. For the master switch, the operate state
                // (type 1) is published too, which may trigger the conflict prompt. On failure
                // invalidate makes the observers redraw from the current value, undoing the
                // clicked control's look.
                if (isSuccessful.booleanValue()) {
                    PresenterDevAlarmPage.this.vmDevSetting.liveDataAlarmState.setValue(alarmStateSet);
                    if (switchType == 30) {
                        PresenterDevAlarmPage.this.setOperateDetectStateLd(1, isOn);
                    }
                    return;
                }
                PresenterDevAlarmPage.this.vmDevSetting.liveDataAlarmState.invalidate();
            }
        });
    }

    void setMessagePushSwitchSetting(final int switchType, final boolean isOn) {
        PwModAlarmState alarmState = this.vmDevSetting.liveDataAlarmState.getValue();
        if (alarmState == null) {
            Logger.error("PresenterDevAlarmPage setMessagePushSwitchSetting - LdAlarmState.getValue is null");
            return;
        }
        final PwModAlarmState alarmStateSet = alarmState.clone();
        // Type 0 sets enable from the switch and push type to -1 when off or 0 when on, so push
        // turned back on always starts with plain text. Type 1 selects plain text (0). Any other
        // type selects rich text (1).
        if (switchType == 0) {
            alarmStateSet.setMotionAlarmEnable(isOn);
            alarmStateSet.setMotionPushType(!isOn ? -1 : 0);
        } else if (switchType == 1) {
            alarmStateSet.setMotionPushType(0);
        } else {
            alarmStateSet.setMotionPushType(1);
        }
        this.vmDevSetting.setAlarmStateAsync(this.mFragmentActivity, alarmStateSet, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean isSuccessful) {
                // Success publishes the sent state so the push group renders from it. Failure
                // invalidates so the unchanged value is drawn again.
                if (isSuccessful.booleanValue()) {
                    PresenterDevAlarmPage.this.vmDevSetting.liveDataAlarmState.setValue(alarmStateSet);
                    if (switchType == 30) {
                        PresenterDevAlarmPage.this.setOperateDetectStateLd(1, isOn);
                    }
                } else {
                    PresenterDevAlarmPage.this.vmDevSetting.liveDataAlarmState.invalidate();
                }
            }
        });
    }

    void requestRefreshHumanDetectDataAsync(final boolean notUseCacheForce, final ICallbackP0 finishCallback) {
        // Uses the same queue rule as requestSmartNightVisionAsync: only forced requests are
        // dropped while one with this name is still queued.
        if (notUseCacheForce && ThreadExeUtil.hasTaskInQueue("requestRefreshHumanDetectDataAsync")) {
            Logger.warn("PresenterDevAlarmPage requestRefreshHumanDetectDataAsync - hasTaskInQueue true");
        } else {
            ThreadExeUtil.execGlobal("requestRefreshHumanDetectDataAsync", new Runnable() {
                @Override
                public void run() {
                    VmDevSetting vmDevSetting = PresenterDevAlarmPage.this.vmDevSetting;
                    // The order is fetched only when the view model holds none, so a held order is
                    // reused here.
                    if (vmDevSetting.devOrder == null) {
                        vmDevSetting.devOrder = PwSdkManager.getInstance().getDevOrderFromServer(PresenterDevAlarmPage.this.deviceId);
                    }
                    // Validity here is the order check for ability code 10 at the current time
                    // alone.
                    boolean isAbilityHumanDetectValid = PwDevOrder.isAbilityOrderValid(10, PresenterDevAlarmPage.this.vmDevSetting.devOrder, System.currentTimeMillis());
                    Logger.info("PresenterDevAlarmPage requestRefreshHumanDetectDataAsync - isAbilityHumanDetectValid: " + isAbilityHumanDetectValid);
                    if (isAbilityHumanDetectValid) {
                        // Linkage state is fetched only when it is not already cached.
                        if (PresenterDevAlarmPage.this.alarmLinkageState == null) {
                            PresenterDevAlarmPage.this.alarmLinkageState = PwSdkManager.getInstance().getAlarmLinkageStateData(PresenterDevAlarmPage.this.deviceId);
                        }
                        Logger.info("PresenterDevAlarmPage requestRefreshHumanDetectDataAsync - isPtzMoveTrack: " + PresenterDevAlarmPage.this.isPtzMoveTrack + " alarmLinkageState: " + PresenterDevAlarmPage.this.alarmLinkageState);
                        PwModDeviceAIDetection aiDetection = PwSdkManager.getInstance().getDeviceAIDetection(PresenterDevAlarmPage.this.deviceId);
                        Logger.info("PresenterDevAlarmPage requestRefreshHumanDetectDataAsync - getDeviceAIDetection: " + aiDetection);
                        PresenterDevAlarmPage.this.liveDataHumanDetect.setValue(aiDetection);
                    } else {
                        PresenterDevAlarmPage.this.liveDataHumanDetect.setValue(null);
                    }
                    // The callback runs after the value is published. onResume uses it to close
                    // the timed tip.
                    ICallbackP0 iCallbackP0 = finishCallback;
                    if (iCallbackP0 != null) {
                        iCallbackP0.onCallback();
                    }
                }
            });
        }
    }

    void updateHumanDetectGroupUi(PwDevOrder devOrder, PwModDeviceAIDetection aiDetection) {
        Logger.info("PresenterDevAlarmPage updateHumanDetectGroupUi - group isVisible: " + this.vh.vBarHumanDetectGroup.isVisible() + "\n devOrder: " + devOrder + "\n aiDetection: " + aiDetection);
        if (!this.vh.vBarHumanDetectGroup.isVisible()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        boolean hasDefaultHumanDetect = this.vmDevSetting.device.isHasDefaultHumanDetect();
        // Default detection or a valid order makes the ability available. Validity and expiry are
        // checked at the same timestamp.
        boolean isAbilityHumanDetectValid = hasDefaultHumanDetect || PwDevOrder.isAbilityOrderValid(10, devOrder, currentTimeMillis);
        Logger.info("PresenterDevAlarmPage updateHumanDetectGroupUi - hasDefault: " + hasDefaultHumanDetect + " isAbilityOrderValid: " + PwDevOrder.isAbilityOrderValid(10, devOrder, currentTimeMillis));
        boolean isOrderExpired = PwDevOrder.isAbilityOrderExpired(10, devOrder, currentTimeMillis);
        Logger.info("PresenterDevAlarmPage updateHumanDetectGroupUi - isAbilityOrderValid: " + isAbilityHumanDetectValid + " isAbilityOrderExpired: " + isOrderExpired);
        this.vh.vBarHumanDetect.setBarFirstLineRightLeftTextVisible(false);
        if (isAbilityHumanDetectValid) {
            // Available but not loaded shows loading with the sub-options hidden. Only the human
            // flag in the operate state is recorded, without publishing.
            if (aiDetection == null) {
                this.vh.vBarHumanDetect.setBarLoadingStyle();
                this.vh.vBarHumanDetectAiDetectBox.setBarVisible(false);
                this.vh.vBarHumanDetectDoublingTrack.setBarVisible(false);
                setOperateDetectState(2, false);
                return;
            }
            this.vh.vBarHumanDetect.setBarSwitchStyle();
            // The main switch follows the tracking flag. The AI box shows only while it is on. The
            // doubling box also needs auto zoom support.
            this.vh.vBarHumanDetect.setBarSwitchStyleChecked(aiDetection.isHumanDetectTrackEnable());
            this.vh.vBarHumanDetectAiDetectBox.setBarVisible(aiDetection.isHumanDetectTrackEnable());
            this.vh.vBarHumanDetectAiDetectBox.setBarCheckBoxStyleChecked(aiDetection.isHumanDetectAiDetectEnable());
            this.vh.vBarHumanDetectDoublingTrack.setBarVisible(this.isSupportHumanDetectAutoZoom && aiDetection.isHumanDetectTrackEnable());
            this.vh.vBarHumanDetectDoublingTrack.setBarCheckBoxStyleChecked(aiDetection.isHumanDetectAutoZoom());
            setOperateDetectState(2, aiDetection.isHumanDetectTrackEnable());
            return;
        }
        // Unavailable shows a go arrow. An expired order gets its text in a fixed red, and one
        // never bought gets theme-coloured text.
        this.vh.vBarHumanDetect.setBarFirstLineRightRightGoIconStyle();
        if (isOrderExpired) {
            this.vh.vBarHumanDetect.setBarFirstLineRightLeftTextRes(R.string.me);
            this.vh.vBarHumanDetect.setBarFirstLineRightLeftTextColor(Color.parseColor("#FFFA5455"));
        } else {
            this.vh.vBarHumanDetect.setBarFirstLineRightLeftTextRes(R.string.D3);
            this.vh.vBarHumanDetect.setBarFirstLineRightLeftTextColor(ResourceHelper.getThemeAttributeValue(this.mFragmentActivity, R.attr.f));
        }
        this.vh.vBarHumanDetectAiDetectBox.setBarVisible(false);
        this.vh.vBarHumanDetectDoublingTrack.setBarVisible(false);
        setOperateDetectState(2, false);
    }

    void setHumanDetectTrackSwitchOnWithCheckLinkage(final boolean isHumanDetectOn) {
        PwDevice pwDevice = this.vmDevSetting.device;
        // Without a device or cached linkage state, the switch is turned back off with a failure
        // toast.
        if (pwDevice == null || this.alarmLinkageState == null) {
            Logger.error("PresenterDevAlarmPage setHumanDetectTrackSwitchOnWithCheckLinkage - alarmLinkageState == null");
            this.vh.vBarHumanDetect.setBarSwitchStyleChecked(false);
            ToastUtils.showToastByResId(this.mFragmentActivity, R.string.Ub);
            return;
        }
        Logger.info("PresenterDevAlarmPage setHumanDetectTrackSwitchOnWithCheckLinkage - isSupportElroTro: " + pwDevice.isSupportElroTro() + " alarmLinkageState: " + this.alarmLinkageState.getAlarmLinkageState() + " isPtzMoveTrack: " + this.isPtzMoveTrack + " isHumanDetectOn: " + isHumanDetectOn);
        // A prompt is needed when an ElroTro device has linkage disabled, or another device has
        // PTZ move tracking off. Confirming hands the requested state to
        // HumanDetectLinkageConfirmListener, and cancelling turns the switch back off. Example: no
        // ElroTro and isPtzMoveTrack false shows the prompt.
        if ((pwDevice.isSupportElroTro() && !this.alarmLinkageState.isAlarmLinkageEnable()) || (!pwDevice.isSupportElroTro() && !this.isPtzMoveTrack)) {
            AlertConfirmOrCancelDialog.newInstance().setTitleText(ResourceHelper.getString2(this.mFragmentActivity, R.string.Yd)).setConfirmText(ResourceHelper.getString2(this.mFragmentActivity, R.string.Xd)).setContentText(ResourceHelper.getString2(this.mFragmentActivity, R.string.U5)).setConfirmListener(new HumanDetectLinkageConfirmListener(this, isHumanDetectOn)).setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PresenterDevAlarmPage.this.vh.vBarHumanDetect.setBarSwitchStyleChecked(false);
                }
            }).postShow(this.mFragmentActivity);
            return;
        }
        Logger.info("PresenterDevAlarmPage setHumanDetectTrackSwitchOnWithCheckLinkage - else");
        // When linkage or tracking is already on, only the main human-detect switch is written.
        setHumanDetectSwitchSetting(0, isHumanDetectOn);
    }

    /** Host activity for the package's listener classes (HumanDetectLinkageConfirmListener and its callbacks). */
    androidx.fragment.app.FragmentActivity hostActivity() {
        return mFragmentActivity;
    }

    void setLinkageTrackEnableAsync(final ICallbackP1<Boolean> finishCallback) {
        ThreadExeUtil.execGlobal("setLinkageTrackEnableAsync", new Runnable() {
            @Override
            public void run() {
                boolean supportElroTro = PresenterDevAlarmPage.this.vmDevSetting.device.isSupportElroTro();
                int linkageStateValue = 0;
                boolean isSet;
                if (supportElroTro) {
                    // With the newer API, the write sends autoCalibrate 2, track type 0 and alarm
                    // track 1. A successful write records linkage value 1.
                    if (PresenterDevAlarmPage.this.isAlarmTrackSupportApiV2) {
                        AlarmTrackTypeState trackTypeState = new AlarmTrackTypeState();
                        trackTypeState.setAutoCalibrate(2);
                        trackTypeState.setAlarmTrackType(0);
                        trackTypeState.setAlarmTrack(1);
                        isSet = PwSdkManager.getInstance().setAlarmTrackTypeState1(PresenterDevAlarmPage.this.deviceId, trackTypeState);
                        linkageStateValue = isSet ? 1 : 0;
                        Logger.info("PresenterDevAlarmPage setLinkageTrackEnableAsync - setAlarmTrackTypeState1: " + isSet + " linkageStateValue: " + linkageStateValue);
                    } else {
                        // The older API sends linkage state 2 with autoCalibration 2 and copies
                        // MonoElroTroPtzScreen from the cached state, so that cache must be
                        // non-null here. A successful write records value 2.
                        AlarmLinkageState linkageState = new AlarmLinkageState();
                        linkageState.setAutoCalibration(2);
                        linkageState.setAlarmLinkageState(2);
                        linkageState.setMonoElroTroPtzScreen(PresenterDevAlarmPage.this.alarmLinkageState.getMonoElroTroPtzScreen());
                        isSet = PwSdkManager.getInstance().setAlarmLinkageState(PresenterDevAlarmPage.this.deviceId, linkageState);
                        if (isSet) {
                            linkageStateValue = 2;
                        }
                        Logger.info("PresenterDevAlarmPage setLinkageTrackEnableAsync - setAlarmLinkageState: " + isSet + " linkageStateValue: " + linkageStateValue);
                    }
                } else {
                    // Devices without ElroTro enable PTZ move tracking instead.
                    isSet = PwSdk.PwModuleDevice.setPtzMoveTrack(PresenterDevAlarmPage.this.deviceId, true);
                    Logger.info("PresenterDevAlarmPage setLinkageTrackEnableAsync - setPtzMoveTrack: " + isSet);
                }
                // On success the cached linkage state or track flag is updated so the next
                // switch-on skips the prompt. Failure shows a toast from the executor thread.
                if (isSet) {
                    if (PresenterDevAlarmPage.this.vmDevSetting.device.isSupportElroTro()) {
                        PresenterDevAlarmPage.this.alarmLinkageState.setAlarmLinkageState(linkageStateValue);
                        Logger.info("PresenterDevAlarmPage setLinkageTrackEnableAsync - set vmDevSetting.alarmLinkageState: " + PresenterDevAlarmPage.this.alarmLinkageState);
                    } else {
                        PresenterDevAlarmPage.this.isPtzMoveTrack = true;
                    }
                } else {
                    ToastUtils.showToastOnUiThread(PresenterDevAlarmPage.this.mFragmentActivity, PresenterDevAlarmPage.this.mFragmentActivity.getString(R.string.Ub));
                }
                // The callback is called unconditionally with the result on the executor thread,
                // so callers must pass one.
                finishCallback.onCallback(isSet);
            }
        });
    }

    /**
     * The linkage state is always fetched again and overwrites the cache, even when one is already
     * held. The result, which may be null, goes to the callback on the executor thread.
     */
    void requestAlarmLinkStateAsync(final ICallbackP1<AlarmLinkageState> finishCallback) {
        ThreadExeUtil.execGlobal("setAlarmStateAsync", new Runnable() {
            @Override
            public void run() {
                PresenterDevAlarmPage.this.alarmLinkageState = PwSdkManager.getInstance().getAlarmLinkageStateData(PresenterDevAlarmPage.this.deviceId);
                Logger.info("PresenterDevAlarmPage requestRefreshHumanDetectDataAsync - isPtzMoveTrack: " + PresenterDevAlarmPage.this.isPtzMoveTrack + " alarmLinkageState: " + PresenterDevAlarmPage.this.alarmLinkageState);
                ICallbackP1 iCallbackP1 = finishCallback;
                if (iCallbackP1 != null) {
                    iCallbackP1.onCallback(PresenterDevAlarmPage.this.alarmLinkageState);
                }
            }
        });
    }

    void setHumanDetectSwitchSetting(final int switchType, final boolean isOn) {
        final PwModDeviceAIDetection aiDetectionLd = this.liveDataHumanDetect.getValue();
        Logger.info("PresenterDevAlarmPage setHumanDetectSwitchSetting - switchType: " + switchType + " isOn: " + isOn + " humanDetectLd: " + aiDetectionLd);
        // Without loaded human-detect data nothing is sent.
        if (aiDetectionLd == null) {
            Logger.error("PresenterDevAlarmPage setHumanDetectSwitchSetting - humanDetectLd.getValue is null");
            return;
        }
        // The timed tip is shown before the task is queued. It is closed at the end of the task on
        // every branch.
        DialogTimedTip.getInstance().postShow(this.mFragmentActivity);
        ThreadExeUtil.execGlobal("setHumanDetectSwitchSetting", new Runnable() {
            @Override
            public void run() {
                // Turning the main switch on while auto zoom is already set sends AI human 1 and
                // show human 1. Auto zoom becomes 1 only when the device has one of the three
                // physical zoom capabilities. Example: no physical zoom gives (1, 1, 0).
                if (switchType == 0 && isOn && aiDetectionLd.isHumanDetectAutoZoom()) {
                    boolean isSupportZoom = PresenterDevAlarmPage.this.vmDevSetting.device.isSupportPhysicZoom() || PresenterDevAlarmPage.this.vmDevSetting.device.isSupportTenPhysicZoom() || PresenterDevAlarmPage.this.vmDevSetting.device.isSupportTwentyPhysicZoom();
                    int newAutoZoom = isSupportZoom ? 1 : 0;
                    PwSdkManager instance = PwSdkManager.getInstance();
                    int result = instance.setDeviceAIDetection(PresenterDevAlarmPage.this.deviceId, PresenterDevAlarmPage.this.vmDevSetting.userId, 1, 1, newAutoZoom);
                    Logger.info("PresenterDevAlarmPage setHumanDetectSwitchSetting - isOn && isHumanDetectAutoZoom() - setDeviceAIDetection, result: " + result + " autoZoomValue: " + newAutoZoom);
                    // A result of 0 means success. The held object's fields are updated, the
                    // object is published again, and the human flag is published to the operate
                    // state, which may prompt.
                    if (result == 0) {
                        aiDetectionLd.enableAIHuman = 1;
                        aiDetectionLd.enableShowHuman = 1;
                        aiDetectionLd.enableAutoZoom = newAutoZoom;
                        PresenterDevAlarmPage.this.liveDataHumanDetect.setValue(aiDetectionLd);
                        ToastUtils.showToastByResId(PresenterDevAlarmPage.this.mFragmentActivity, R.string.ac);
                        PresenterDevAlarmPage.this.setOperateDetectStateLd(2, true);
                    } else {
                        // On failure the switch is turned off on the UI thread, since this runs on
                        // the executor.
                        ToastUtils.showToastByResId(PresenterDevAlarmPage.this.mFragmentActivity, R.string.Ub);
                        PresenterDevAlarmPage.this.mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PresenterDevAlarmPage.this.vh.vBarHumanDetect.setBarSwitchStyleChecked(false);
                            }
                        });
                    }
                } else {
                    int enableAIHuman;
                    int enableShowHuman;
                    int enableAutoZoom;
                    // Each type changes one field and keeps the other two from the current value:
                    // type 0 enableAIHuman, type 1 enableShowHuman, type 2 enableAutoZoom. Any
                    // other type sends all zeros. Example: type 1 on with current (1, 0, 1) sends
                    // (1, 1, 1).
                    if (switchType == 0) {
                        enableAIHuman = isOn ? 1 : 0;
                        enableShowHuman = aiDetectionLd.enableShowHuman;
                        enableAutoZoom = aiDetectionLd.enableAutoZoom;
                    } else if (switchType == 1) {
                        enableAIHuman = aiDetectionLd.enableAIHuman;
                        enableShowHuman = isOn ? 1 : 0;
                        enableAutoZoom = aiDetectionLd.enableAutoZoom;
                    } else if (switchType != 2) {
                        enableAIHuman = 0;
                        enableShowHuman = 0;
                        enableAutoZoom = 0;
                    } else {
                        enableAIHuman = aiDetectionLd.enableAIHuman;
                        enableShowHuman = aiDetectionLd.enableShowHuman;
                        enableAutoZoom = isOn ? 1 : 0;
                    }
                    PwSdkManager instance2 = PwSdkManager.getInstance();
                    int result2 = instance2.setDeviceAIDetection(PresenterDevAlarmPage.this.deviceId, PresenterDevAlarmPage.this.vmDevSetting.userId, enableAIHuman, enableShowHuman, enableAutoZoom);
                    Logger.info("PresenterDevAlarmPage setHumanDetectSwitchSetting - normal - setDeviceAIDetection result: " + result2 + " enableAIHuman: " + enableAIHuman + " enableShowHuman: " + enableShowHuman + " enableAutoZoom: " + enableAutoZoom);
                    if (result2 == 0) {
                        aiDetectionLd.enableAIHuman = enableAIHuman;
                        aiDetectionLd.enableShowHuman = enableShowHuman;
                        aiDetectionLd.enableAutoZoom = enableAutoZoom;
                        PresenterDevAlarmPage.this.liveDataHumanDetect.setValue(aiDetectionLd);
                        ToastUtils.showToastByResId(PresenterDevAlarmPage.this.mFragmentActivity, R.string.ac);
                        // Only the main switch updates the operate state, so only it can trigger
                        // the conflict prompt.
                        if (switchType == 0) {
                            PresenterDevAlarmPage.this.setOperateDetectStateLd(2, isOn);
                        }
                    } else {
                        ToastUtils.showToastByResId(PresenterDevAlarmPage.this.mFragmentActivity, R.string.Ub);
                        PresenterDevAlarmPage.this.mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Failure turns back exactly the control that was clicked, chosen
                                // by the same type number.
                                if (switchType == 0) {
                                    PresenterDevAlarmPage.this.vh.vBarHumanDetect.setBarSwitchStyleChecked(!isOn);
                                } else if (switchType == 1) {
                                    PresenterDevAlarmPage.this.vh.vBarHumanDetectAiDetectBox.setBarCheckBoxStyleChecked(!isOn);
                                } else {
                                    PresenterDevAlarmPage.this.vh.vBarHumanDetectDoublingTrack.setBarCheckBoxStyleChecked(!isOn);
                                }
                            }
                        });
                    }
                }
                DialogTimedTip.getInstance().postClose();
            }
        });
    }

    void updateMessagePushGroupUi(PwModAlarmState alarmState) {
        Logger.info("PresenterDevAlarmPage updateMessagePushGroupUi - group isVisible: " + this.vh.vBarMessagePushGroup.isVisible() + " isSupportRichText: " + this.isSupportRichText);
        if (!this.vh.vBarMessagePushGroup.isVisible()) {
            return;
        }
        // Null state shows loading and hides both push type options.
        if (alarmState == null) {
            this.vh.vBarMessagePush.setBarLoadingStyle();
            this.vh.vBarMessagePushPureText.setBarVisible(false);
            this.vh.vBarMessagePushRichText.setBarVisible(false);
            return;
        }
        this.vh.vBarMessagePush.setBarSwitchStyleChecked(alarmState.isMotionAlarmEnable());
        // Push type 0 checks plain text and 1 checks rich text. Any other value, such as -1 after
        // push is turned off, checks neither.
        if (alarmState.getMotionPushType() == 0) {
            this.vh.vBarMessagePushPureText.setBarCheckBoxStyleChecked(true);
            this.vh.vBarMessagePushRichText.setBarCheckBoxStyleChecked(false);
        } else if (alarmState.getMotionPushType() == 1) {
            this.vh.vBarMessagePushPureText.setBarCheckBoxStyleChecked(false);
            this.vh.vBarMessagePushRichText.setBarCheckBoxStyleChecked(true);
        } else {
            this.vh.vBarMessagePushPureText.setBarCheckBoxStyleChecked(false);
            this.vh.vBarMessagePushRichText.setBarCheckBoxStyleChecked(false);
        }
        // The options show only while push is enabled. Rich text additionally needs
        // isSupportRichText.
        if (alarmState.isMotionAlarmEnable()) {
            this.vh.vBarMessagePushPureText.setBarVisible(true);
            this.vh.vBarMessagePushRichText.setBarVisible(this.isSupportRichText);
            return;
        }
        this.vh.vBarMessagePushPureText.setBarVisible(false);
        this.vh.vBarMessagePushRichText.setBarVisible(false);
    }

    void updateAlarmSensitivityBarUi(final PwModAlarmState alarmState) {
        Logger.info("PresenterDevAlarmPage updateAlarmSensitivityBarUi - bar isVisible: " + this.vh.vBarAlarmSensitivity.isBarVisible());
        if (!this.vh.vBarAlarmSensitivity.isBarVisible()) {
            return;
        }
        if (alarmState == null) {
            this.vh.vBarAlarmSensitivity.setBarLoadingStyle();
            this.vh.vBarAlarmSensitivity.setBarCustomLayoutVisible(false);
            return;
        }
        int level = alarmState.getMotionAlarmLevel();
        Logger.info("PresenterDevAlarmPage updateAlarmSensitivityBarUi - alarm level: " + level);
        // Level 0 is shown as level 1, so the lowest bar position also covers an unset level.
        if (level == 0) {
            level++;
        }
        final int currentLevel = level;
        View childView = this.vh.vBarAlarmSensitivity.getBarCustomChildView();
        AppCompatSeekBar seekBar = null;
        // The seek bar layout is inflated on the first render and reused afterwards. A max of 3
        // gives four positions, which stand for levels 1 to 4.
        if (childView == null) {
            View barCustomView = View.inflate(this.mFragmentActivity, R.layout.l, null);
            seekBar = barCustomView.findViewById(R.id.zr);
            seekBar.setMax(3);
            this.vh.vBarAlarmSensitivity.setBarCustomChildView(barCustomView);
            Logger.info("PresenterDevAlarmPage updateAlarmSensitivityBarUi - setBarAddCustomView");
        } else {
            seekBar = childView.findViewById(R.id.zr);
        }
        // Progress is the level minus one. Example: level 3 shows at progress 2. A level above 4
        // cannot fit, since SeekBar caps progress at its max.
        seekBar.setProgress(currentLevel - 1);
        this.vh.vBarAlarmSensitivity.setBarRightRightTextNoIcon(ResHelper.formatAlarmSensitivityLevelTip(this.mFragmentActivity, currentLevel));
        this.vh.vBarAlarmSensitivity.setBarCustomLayoutVisible(true);
        // A level of 5 or more is written back as 4 so the device matches the top bar position.
        // This uses the non-prompting overload with false.
        if (currentLevel >= 5) {
            PwModAlarmState alarmStateSet = alarmState.clone();
            alarmStateSet.setMotionAlarmLevel(4);
            this.vmDevSetting.setAlarmStateAsync(alarmStateSet, false);
        }
        // The listener is replaced on every render and captures this render's alarmState. A
        // release therefore sends a clone of the state as it was at the last render, with the new
        // level.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The label follows the thumb live using progress + 1; nothing is written until
                // the thumb is released.
                PresenterDevAlarmPage.this.vh.vBarAlarmSensitivity.setBarRightRightTextNoIcon(ResHelper.formatAlarmSensitivityLevelTip(PresenterDevAlarmPage.this.mFragmentActivity, progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                Logger.info("PresenterDevAlarmPage updateAlarmSensitivityBarUi - onStopTrackingTouch level: " + (bar.getProgress() + 1));
                PwModAlarmState alarmStateSet2 = alarmState.clone();
                // Releasing the thumb writes level progress + 1. Example: progress 0 sends level
                // 1.
                alarmStateSet2.setMotionAlarmLevel(bar.getProgress() + 1);
                PresenterDevAlarmPage.this.vmDevSetting.setAlarmStateAsync(PresenterDevAlarmPage.this.mFragmentActivity, alarmStateSet2);
            }
        });
    }

    void updateAlarmLightBarUi(final PwModSmartNightVision smartModeNightVision, PwModAlarmState alarmState) {
        Logger.info("PresenterDevAlarmPage updateAlarmLightBarUi - bar isVisible: " + this.vh.vBarAlarmLight.isBarVisible() + " isSupportSmartDoubleLight: " + this.isSupportSmartDoubleLight + "\n smartModeNightVision: " + smartModeNightVision + "\n alarmState: " + alarmState);
        if (!this.vh.vBarAlarmLight.isBarVisible()) {
            return;
        }
        // Smart double light devices render from night vision; null shows loading. Any bar click
        // listener from an earlier smart-mode render is cleared first.
        if (this.isSupportSmartDoubleLight) {
            this.vh.vBarAlarmLight.setBarExplainTextVisible(false);
            this.vh.vBarAlarmLight.setBarClickListener(null);
            if (smartModeNightVision == null) {
                this.vh.vBarAlarmLight.setBarLoadingStyle();
                return;
            }
            this.vh.vBarAlarmLight.setBarStateSwitchBoxEnable(true);
            boolean isSmartMode = smartModeNightVision.isSmartMode();
            Logger.info("PresenterDevAlarmPage liveDataSmartModeNightVision.observe - isSmartMode: " + isSmartMode);
            // In smart mode the switch is disabled. Tapping the bar opens a dialog whose confirm
            // opens screen settings and flags a night-vision reload for onResume.
            if (isSmartMode) {
                this.vh.vBarAlarmLight.setBarStateSwitchBoxEnable(false);
                this.vh.vBarAlarmLight.setBarClickListener(new OptionBarView.BarClickListener() {
                    @Override
                    public void onBarClick(int optionBarId, int barIndex) {
                        ConfirmCancelDialog.getInstance().setTitleText(ResourceHelper.getString2(PresenterDevAlarmPage.this.mFragmentActivity, R.string.Xb)).setTitleGravityCenter(true).setContentText(ResourceHelper.getString2(PresenterDevAlarmPage.this.mFragmentActivity, R.string.Yb)).setConfirmText(ResourceHelper.getString2(PresenterDevAlarmPage.this.mFragmentActivity, R.string.t5)).setOnConfirmEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View noDoubleClickView) {
                                PresenterDevAlarmPage.this.isNeedRefreshSmartModeNightVision = true;
                                ActivityScreenSettings.start(PresenterDevAlarmPage.this.mFragmentActivity, PresenterDevAlarmPage.this.deviceId);
                            }
                        }).postShow(PresenterDevAlarmPage.this.mFragmentActivity);
                    }
                });
            }
            boolean isAlarmWhiteLightOn = smartModeNightVision.isAlarmWhiteLightOn();
            Logger.info("PresenterDevAlarmPage liveDataSmartModeNightVision.observe - isAlarmWhiteLightOn: " + isAlarmWhiteLightOn);
            // The switch and second line follow whether the alarm white light is on.
            this.vh.vBarAlarmLight.setBarSwitchStyleChecked(smartModeNightVision.isAlarmWhiteLightOn());
            this.vh.vBarAlarmLight.setBarSecondLineTextResource(isAlarmWhiteLightOn ? R.string.B0 : R.string.A0);
            if (isAlarmWhiteLightOn && !isSmartMode) {
                this.vh.vBarAlarmLight.setBarStateSwitchBoxEnable(true);
                this.vh.vBarAlarmLight.setBarClickListener(null);
            }
            return;
        }
        // Other devices render from the motion alarm light in alarm state; null shows loading.
        this.vh.vBarAlarmLight.setBarExplainTextVisible(false);
        this.vh.vBarAlarmLight.setBarClickListener(null);
        if (alarmState == null) {
            this.vh.vBarAlarmLight.setBarLoadingStyle();
            return;
        }
        boolean isAlarmLightOn = alarmState.isMotionAlarmLightOn();
        Logger.info("PresenterDevAlarmPage liveDataSmartModeNightVision.observe - isAlarmLightOn: " + isAlarmLightOn);
        this.vh.vBarAlarmLight.setBarSwitchStyleChecked(isAlarmLightOn);
        this.vh.vBarAlarmLight.setBarSecondLineTextResource(isAlarmLightOn ? R.string.B0 : R.string.A0);
    }

    void updateAlarmTimeBarUi(PwModAlarmState alarmState) {
        Logger.info("PresenterDevAlarmPage updateAlarmTimeBarUi - bar isVisible: " + this.vh.vBarAlarmTime.isBarVisible());
        if (!this.vh.vBarAlarmTime.isBarVisible()) {
            return;
        }
        // Null state shows loading. Otherwise the start and end hours are formatted as a range
        // with a go arrow that opens the hour picker.
        if (alarmState == null) {
            this.vh.vBarAlarmTime.setBarLoadingStyle();
            return;
        }
        this.vh.vBarAlarmTime.setBarFirstLineRightRightGoIconStyle();
        this.vh.vBarAlarmTime.setBarFirstLineRightLeftTextString(ResHelper.formatTimeRange(this.mFragmentActivity, alarmState.getAlarmStartHour(), alarmState.getAlarmEndHour()));
    }
}
