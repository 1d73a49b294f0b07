/*
 * Builds and drives a device's motion-detection settings screen: a background query loads the
 * current alarm state, and a Handler then builds a dynamic list of setting items and wires their
 * clicks and switches. Every user change mutates the shared alarmMod object and pushes it to the
 * SDK via setData on a worker thread. Each successful push, and each alarm state received over
 * EventBus, flows through vm.alarmStateLD into one observer that syncs the switches, checkboxes
 * and covers with the model. Whether the device has a cloud plan (hasCloud) decides which of two
 * AI-detection items is shown and wired. The handler must exist before initData's worker posts to
 * it, and the lifecycle observer added in onAfterInit drops pending messages and unregisters from
 * EventBus on destroy.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import devicestate.DeviceStateHolder;

import app.click.ThrottleClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import resources.ResourceHelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizCloudOrder;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.alarm.ActivityAlarmZoneSetting;
import com.pw.app.ipcpro.component.device.setting.detect.ActivityAlarmSettingTimeInterval;
import com.pw.app.ipcpro.component.device.setting.detect.ActivitySensitiveSetting;
import com.pw.app.ipcpro.component.device.setting.schedule.ActivityScheduleList;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.NowThenNoTitleDialog;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.model.bus.BusDevSettingEvent;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoSchedule;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.AiDetectBitUtil;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDetectSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingAiCapSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleHintSelectionBox;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleSubtitleArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleSwitch;
import com.pw.app.ipcpro.viewmodel.device.setting.VmDetectSetting;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;

import ui.merge.MergeViewBuilder;

import navigation.ActivityNavigator;

import util.BooleanUtil;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

/**
 * Presenter hooks used here: onBeforeInit creates the handler, initData starts the device and
 * cloud queries, initDataEvent subscribes to LiveData, initViewEvent wires the back button, and
 * onAfterInit registers EventBus and destroy cleanup.
 */
public class PresenterDetectSetting extends PresenterAndroidBase {
    private static final String TAG = "PresenterDetectSetting";
    /**
     * Message ids handled by InitViewHandler; the worker started in initData sends MSG_INIT_VIEW
     * first and then exactly one of the other two, depending on the cloud check result.
     */
    private static final int MSG_INIT_VIEW = 1;
    private static final int MSG_ON_CHECK_CLOUD_PLAN_COMPLETED = 2;
    private static final int MSG_UPDATE_AI_DETECT_HINT = 3;

    /**
     * Set only at the end of initView; the cloud messages check it so they never touch vhDynamic
     * views before they exist.
     */
    private boolean viewIsInitialized;
    /**
     * Mirrors detectEnable == 1 from the last observed alarm state; every navigation and option
     * handler returns early while it is false, so sub-settings are inert when motion detection is
     * off.
     */
    private boolean isPushingOn;
    /**
     * Written on the worker thread once the cloud state query returns; initView reads it to choose
     * between a progress bar and a hint on the no-cloud AI item.
     */
    private boolean isCheckCloudPlanAvailableCompleted;
    private boolean isSupportLightIntegrate;
    /**
     * True when a device exists and it is either not low-power or the view model reports low-power
     * sensitivity support; decides whether the sensitivity row is built and updated.
     */
    boolean isHasSensitiveItem;
    private PwDevice mDevice;
    /**
     * Single shared alarm model; handlers edit its motion fields in place and send the whole
     * object via setData, and the alarmStateLD observer replaces it with each new state.
     */
    PwModAlarmState alarmMod;

    //当前设备是否支持云存储套餐
    boolean hasCloud;

    VmDetectSetting vm;
    VhDetectSetting vh;
    /**
     * Holds generated view ids for each dynamic row and maps them to inflated views after build;
     * rows that were not added resolve to null.
     */
    VH vhDynamic = new VH();

    /**
     * Created in onBeforeInit; receives the worker's messages so view building happens on that
     * handler's looper rather than on the query thread.
     */
    private Handler handler;
    /**
     * Flags copied from the AI bits of the last observed state (server switch and the four type
     * checkboxes); the type click handlers read them to refuse clearing the last remaining type.
     */
    private boolean isSupportServerCheck = false;
    private boolean isSupportPerson = false;
    private boolean isSupportPet = false;
    private boolean isSupportVehicle = false;
    private boolean isSupportOther = false;

    /**
     * Dispatches the three message ids; messages run in the order sent, so MSG_INIT_VIEW is
     * handled before either cloud message from the same worker run.
     */
    @SuppressLint("HandlerLeak")
    private class InitViewHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgId = msg.what;
            // Builds the rows, wires them, then posts alarmMod to alarmStateLD so the observer
            // fills in the switch states; if the query failed alarmMod is null and the observer
            // closes the screen.
            if (MSG_INIT_VIEW == msgId) {
                //初始化好ui
                initView();
                initStartActivityViewEvent();
                initOtherViewEvent();

                //触发获取报警开关的操作
                vm.alarmStateLD.postValue(alarmMod);
            }
            else if (MSG_ON_CHECK_CLOUD_PLAN_COMPLETED == msgId) {
                // Returns when initView has not run, for example after messages were handled out
                // of the usual sequence.
                if (!viewIsInitialized) {
                    return;
                }
                // The first wiring pass may have seen hasCloud still false, so once the cloud plan
                // is confirmed the AI rows are switched and both wiring methods run again,
                // followed by a fresh post of alarmMod to refresh checkbox states.
                updateAIDetectView();
                initStartActivityViewEvent();
                initOtherViewEvent();
                //触发获取报警开关的操作
                vm.alarmStateLD.postValue(alarmMod);
            }
            else if (MSG_UPDATE_AI_DETECT_HINT == msgId) {
                // No-cloud path: only the AI row visibility and hint text change; the purchase
                // click was already wired because hasCloud was false at init.
                if (!viewIsInitialized) {
                    return;
                }
                updateAIDetectView();
            }
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
    }

    /**
     * 同步获取报警开关
     *
     * @return modAlarmState that delivered by sdk
     */
    private PwModAlarmState getAlarmMod() {
        // Blocking SDK read meant for the worker thread; on a null result it closes the loading
        // tip and posts null to alarmStateLD, which makes the observer show an error toast and
        // finish the activity.
        int deviceId = vm.getDeviceId();
        PwModAlarmState tempAlarmMod = vm.requestGetAlarmState(deviceId);
        if (tempAlarmMod == null) {
            DialogTimedTip.getInstance().postClose();
            vm.alarmStateLD.postValue(null);
            return null;
        }
        return tempAlarmMod;
    }

    //region 初始化
    private void initView() {
        // Adds a section per group in a fixed order, binds each item to a VH id, inflates into
        // vh.vSettings and then indexes the views; conditional rows are skipped entirely, so later
        // lookups for them return null.
        MergeViewBuilder builder = new MergeViewBuilder();

        //显示基础的报警开关 移动侦测开关
        builder.addSection();
        ModelAppSetting itemDetectPush = new ModelAppSetting();
        itemDetectPush.setSettingType(18);
        itemDetectPush.setTitle(mFragmentActivity.getString(R.string.stringIdSmallW7));
        itemDetectPush.setTitleBold(true);
        builder.addItem(itemDetectPush, vhDynamic.idItemMovementDetect);

        //检测区域设定
        if (mDevice != null && !mDevice.isUnitGun()) {
            // The zone row exists only for a known device that is not a unit gun; updateView
            // returns early when this row is missing, so for those devices the covers are never
            // updated.
            builder.addSection();
            ModelAppSetting alarmZone = new ModelAppSetting();
            alarmZone.setSettingType(10004);
            alarmZone.setTitle(mFragmentActivity.getString(R.string.stringIdSmallX7));
            alarmZone.setContent(mFragmentActivity.getString(R.string.stringIdSmallY0));
            alarmZone.setTitleBold(true);
            // The red dot shows until the preference records that the zone reminder was handled;
            // initDataEvent hides it again when the zone-check LiveData emits true.
            boolean isAlarmZoneReminder = BizSpConfig.isAlarmZoneReminder(mFragmentActivity, vm.getDeviceId());
            alarmZone.setRedDotShow(!isAlarmZoneReminder);
            builder.addItem(alarmZone, vhDynamic.idItemDetectedZone);
        }

        //AI侦测
        builder.addSection();
        // Two alternative AI rows are added: the Able row (switch plus type checkboxes) for cloud
        // devices and the Disable row (arrow to purchase) otherwise; visibility is toggled later
        // in updateAIDetectView.
        ModelAppSetting itemAIDetect = new ModelAppSetting();
        itemAIDetect.setSettingType(10005);
        itemAIDetect.setTitle(mFragmentActivity.getString(R.string.stringIdSmallVc));
        itemAIDetect.setHintText(mFragmentActivity.getString(R.string.stringIdSmallV0));
        itemAIDetect.setTitleBold(true);
        builder.addItem(itemAIDetect, vhDynamic.idItemAIDetectAble);

        ModelAppSetting itemAIDetect2 = new ModelAppSetting();
        itemAIDetect2.setSettingType(10004);
        itemAIDetect2.setTitle(mFragmentActivity.getString(R.string.stringIdSmallVc));
        // Before the cloud check completes the row shows a spinner instead of the hint;
        // updateAIDetectView later hides the spinner and sets the hint.
        if (isCheckCloudPlanAvailableCompleted) {
            itemAIDetect2.setHintText(mFragmentActivity.getString(R.string.stringIdSmallNa));
        }
        else {
            itemAIDetect2.setShowProgressbar(true);
        }
        itemAIDetect2.setContent(mFragmentActivity.getString(R.string.stringIdSmallV0));
        itemAIDetect2.setTitleBold(true);
        itemAIDetect2.setRedDotShow(false);
        builder.addItem(itemAIDetect2, vhDynamic.idItemAIDetectDisable);

        //支持灵敏度
        if (isHasSensitiveItem) {
            // Built only when isHasSensitiveItem holds, which initData derives from the device
            // type and low-power sensitivity support.
            builder.addSection();
            ModelAppSetting itemDetectSensitive = new ModelAppSetting();
            itemDetectSensitive.setSettingType(10000);
            itemDetectSensitive.setTitle(mFragmentActivity.getString(R.string.stringIdC3));
            itemDetectSensitive.setTitleBold(true);
            builder.addItem(itemDetectSensitive, vhDynamic.idItemSensitive);
        }
        // Schedule row for low-power devices only; mDevice null skips it, and updateView tolerates
        // its absence.
        if (mDevice != null && mDevice.isLowPower()) {
            builder.addSection();
            ModelAppSetting itemActiveSchedule = new ModelAppSetting();
            itemActiveSchedule.setSettingType(10000);
            itemActiveSchedule.setTitle(mFragmentActivity.getString(R.string.stringIdF0));
            itemActiveSchedule.setTitleBold(true);
            builder.addItem(itemActiveSchedule, vhDynamic.idItemSchedule);
        }
        // Check-interval row for low-power devices without power-saving mode; for such devices
        // updateView returns early if this row is missing.
        if (mDevice != null && mDevice.isLowPower() && !BizFirmwareAbility.isSupportPowerSavingMode(mDevice)) {
            builder.addSection();
            ModelAppSetting itemCheckInterval = new ModelAppSetting();
            itemCheckInterval.setSettingType(10000);
            itemCheckInterval.setTitle(mFragmentActivity.getString(R.string.stringIdB3));
            itemCheckInterval.setTitleBold(true);
            builder.addItem(itemCheckInterval, vhDynamic.idItemFrequency);
        }

        //告警
        builder.addSection();
        ModelAppSetting itemAbnormalNotice = new ModelAppSetting();
        itemAbnormalNotice.setSettingType(10006);
        itemAbnormalNotice.setTitle(mFragmentActivity.getString(R.string.stringIdKa));
        itemAbnormalNotice.setHintText(mFragmentActivity.getString(R.string.stringIdLa));
        itemAbnormalNotice.setSubtitle(mFragmentActivity.getString(R.string.stringIdSmallS));
        itemAbnormalNotice.setTitleBold(true);
        // The second subtitle (for the light option) is only set when light integration is enabled
        // in resources and the device supports a spotlight, matching the condition under which the
        // observer syncs vSwitch2.
        if (isSupportLightIntegrate && ObjectUtil.isNotNull(mDevice) && mDevice.isSupportSpotLight()) {
            itemAbnormalNotice.setSubtitle2(mFragmentActivity.getString(R.string.stringIdU6));
        }
        builder.addItem(itemAbnormalNotice, vhDynamic.idItemInformOption);

        AdapterDynamicItem adapter = new AdapterDynamicItem(mFragmentActivity);
        builder.setAdapter(adapter);
        // The adapter inflates each item into vh.vSettings; vhDynamic.build must follow, because
        // findViewById can only find the generated ids after inflation.
        builder.build(vh.vSettings);

        // Indexes each of the eight ids; absent rows are stored as null.
        vhDynamic.build(vh.vSettings);

        //更新intelligent ui
        View itemAbleAiDetect = vhDynamic.getView(vhDynamic.idItemAIDetectAble);
        // The Able row starts hidden until the cloud plan is confirmed; it is always added above,
        // so this lookup is not null.
        itemAbleAiDetect.setVisibility(View.GONE);
        View itemDisableAiDetect = vhDynamic.getView(vhDynamic.idItemAIDetectDisable);
        // The purchase row stays disabled while the cloud query is still running.
        if (itemDisableAiDetect != null) {
            itemDisableAiDetect.setEnabled(isCheckCloudPlanAvailableCompleted);
        }
        // From here on the cloud messages may update the AI rows.
        viewIsInitialized = true;

        // Closes the loading tip shown in initData before the alarm state query.
        DialogTimedTip.getInstance().postClose();
    }

    /**
     * 按钮初始化
     */
    private void initStartActivityViewEvent() {

        //cloud call setting click event
        if (!this.hasCloud) {
            // Only wired when no cloud plan is known; opens the cloud purchase flow, but first
            // re-reads the device from the repository and logs and returns if it has been removed.
            vhDynamic.setViewOnClickEvent(vhDynamic.idItemAIDetectDisable, new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    //前往云储购买界面
                    int deviceId = vm.getDeviceId();
                    PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                    if (pwDevice == null) {
                        Logger.debug(TAG + " toBuyCloud: device(" + deviceId + ") is null.");
                        return;
                    }
                    BizCloudOrder.toBuyCloud(mFragmentActivity, 0, deviceId);
                }
            });
        }

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemDetectedZone, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Zone, sensitivity, schedule and frequency clicks all do nothing while motion
                // detection is off, matching the covers shown by updateView.
                if (!isPushingOn) {
                    return;
                }

                int deviceId = vm.getDeviceId();
                // The zone screen receives the device id both through the shared repository and as
                // an intent extra.
                DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
                Intent intent = new Intent(mFragmentActivity, ActivityAlarmZoneSetting.class);
                intent.putExtra("deviceId", deviceId);
                mFragmentActivity.startActivity(intent);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemSensitive, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (!isPushingOn) {
                    return;
                }
                ActivitySensitiveSetting.start(mFragmentActivity, vm.getDeviceId());
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemSchedule, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (!isPushingOn) {
                    return;
                }
                // Sets the shared schedule repository's setting type to 1 before navigating so the
                // list screen reads it on start.
                DataRepoSchedule.getInstance().setSettingType(1);
                ActivityNavigator.start(mFragmentActivity, ActivityScheduleList.class);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemFrequency, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (!isPushingOn) {
                    return;
                }
                int deviceId = vm.getDeviceId();
                DeviceStateHolder deviceStateHolder = DeviceStateHolder.of(deviceId);
                // Posts -1 to the device's frequency LiveData before opening the interval screen.
                deviceStateHolder.frequency.postValue(-1);
                ActivityNavigator.start(mFragmentActivity, ActivityAlarmSettingTimeInterval.class);
            }
        });
    }

    /**
     * 开关与告警选项的事件初始化
     */
    private void initOtherViewEvent() {
        // Wires the movement switch, the AI switch and type checkboxes (cloud devices only) and
        // the alarm option switches; each handler edits alarmMod and calls setData, relying on
        // alarmMod having been loaded first.
        View view = vhDynamic.getView(vhDynamic.idItemMovementDetect);
        if (view != null) {
            VhItemAppSettingIconTitleSwitch vhAbnormalNotice = new VhItemAppSettingIconTitleSwitch(view);
            vhAbnormalNotice.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton commontButton, boolean isChecked) {
                    // Turning detection off asks for confirmation first; only the confirm button
                    // changes the model.
                    if (!isChecked) {
                        NowThenNoTitleDialog.newInstance()
                                .setTitleText(mFragmentActivity.getString(R.string.stringIdSmallFd))
                                .setContentText(mFragmentActivity.getString(R.string.stringIdSmallJ2))
                                .setTitleStyled(true)
                                .setCancelTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.dialogCancelText))
                                .setConfirmTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.dialogConfirmText))
                                .setConfirmListener(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                        // Disabling writes detectEnable 2, turns the spotlight off
                                        // with level 0 when the light option applies, and mutes
                                        // the alarm sound, all in one setData call.
                                        alarmMod.getMotion().setDetectEnable(2);
                                        if (isSupportLightIntegrate
                                                && ObjectUtil.isNotNull(mDevice)
                                                && mDevice.isSupportSpotLight()) {
                                            alarmMod.getMotion().setAlarmLight(2);
                                            alarmMod.getMotion().setAlarmLightLevel(0);
                                        }
                                        alarmMod.getMotion().setAlarmSound(false);
                                        setData(alarmMod);
                                    }
                                })
                                .setCancelListener(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                        // Cancelling puts the switch back to checked so the UI
                                        // matches the unchanged model.
                                        commontButton.setChecked(true);
                                    }
                                })
                                .postShow(mFragmentActivity);
                    }
                    else {
                        // Re-enabling sets detectEnable to 1 without restoring sound or light
                        // settings cleared when disabling.
                        alarmMod.getMotion().setDetectEnable(1);
                        setData(alarmMod);
                    }
                }
            });
        }

        //AI侦测
        if (hasCloud) {
            // The AI switch and type checkboxes are only wired when hasCloud is true, which is why
            // the cloud-completed message reruns this method.
            View viewAiDetectSetting = vhDynamic.getView(vhDynamic.idItemAIDetectAble);
            if (viewAiDetectSetting != null) {
                VhItemAppSettingAiCapSetting vhAiCapSetting = new VhItemAppSettingAiCapSetting(viewAiDetectSetting);
                vhAiCapSetting.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Undoes the user's toggle while detection is off, so no SDK call is made.
                        if (!isPushingOn) {
                            buttonView.setChecked(!isChecked);//恢复原样
                            return;
                        }
                        int mAISet = alarmMod.getMotion().getAISet();
                        //动态服务器检测开关
                        boolean isServerEnabled = AiDetectBitUtil.isServerEnabled(mAISet);
                        // Flips the server bit based on the stored model rather than isChecked,
                        // updates isSupportServerCheck to the new state, and rewrites both the
                        // detection mask and the push mask before saving.
                        if (isServerEnabled) {
                            isSupportServerCheck = false;
                            alarmMod.getMotion().setAISet(AiDetectBitUtil.disableServer(mAISet));
                            alarmMod.getMotion().setAIPushSet(AiDetectBitUtil.enableServer(0));
                        }
                        else {
                            isSupportServerCheck = true;
                            alarmMod.getMotion().setAISet(AiDetectBitUtil.enableServer(mAISet));
                            alarmMod.getMotion().setAIPushSet(AiDetectBitUtil.enableServer(mAISet));
                        }

                        //更新设置
                        setData(alarmMod);
                    }
                });

                // Type 0 toggle: only acts when the server switch and detection are on; it flips
                // type 0 in both masks, but refuses to clear it when none of the other three type
                // flags is set.
                vhAiCapSetting.vPerson.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        if (!isSupportServerCheck) {
                            return;
                        }
                        if (!isPushingOn) {
                            return;
                        }
                        int mAISet = alarmMod.getMotion().getAISet();
                        int mPushSet = alarmMod.getMotion().getAIPushSet();
                        // Example: with only type 0 enabled, all other flags are false, so tapping
                        // shows a toast and returns without changing the masks.
                        if (AiDetectBitUtil.hasType(mAISet, 0)) {
                            if (!isSupportVehicle && !isSupportOther && !isSupportPet) {
                                ToastUtils.showToastOnUiThread(
                                        mFragmentActivity
                                        , ResourceHelper.getString2(mFragmentActivity, R.string.stringIdB));
                                return;
                            }
                            isSupportPerson = false;
                            mAISet = AiDetectBitUtil.removeType(mAISet, 0);
                            mPushSet = AiDetectBitUtil.removeType(mPushSet, 0);
                        }
                        else {
                            mAISet = AiDetectBitUtil.addType(mAISet, 0);
                            mPushSet = AiDetectBitUtil.addType(mPushSet, 0);
                        }

                        alarmMod.getMotion().setAISet(mAISet);
                        alarmMod.getMotion().setAIPushSet(mPushSet);
                        setData(alarmMod);
                    }
                });

                // Type 1 toggle, same rules as type 0: clearing is refused unless a person, pet or
                // other flag is still set.
                vhAiCapSetting.vCar.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        if (!isSupportServerCheck) {
                            return;
                        }
                        if (!isPushingOn) {
                            return;
                        }
                        int mAISet = alarmMod.getMotion().getAISet();
                        int mPushSet = alarmMod.getMotion().getAIPushSet();
                        if (AiDetectBitUtil.hasType(mAISet, 1)) {
                            if (!isSupportPerson && !isSupportOther && !isSupportPet) {
                                ToastUtils.showToastOnUiThread(
                                        mFragmentActivity
                                        , ResourceHelper.getString2(mFragmentActivity, R.string.stringIdB));
                                return;
                            }
                            isSupportVehicle = false;
                            mAISet = AiDetectBitUtil.removeType(mAISet, 1);
                            mPushSet = AiDetectBitUtil.removeType(mPushSet, 1);
                        }
                        else {
                            mAISet = AiDetectBitUtil.addType(mAISet, 1);
                            mPushSet = AiDetectBitUtil.addType(mPushSet, 1);
                        }

                        alarmMod.getMotion().setAISet(mAISet);
                        alarmMod.getMotion().setAIPushSet(mPushSet);
                        setData(alarmMod);
                    }
                });

                // Type 2 toggle, same rules: clearing is refused unless a person, car or other
                // flag is still set.
                vhAiCapSetting.vPet.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        if (!isSupportServerCheck) {
                            return;
                        }
                        if (!isPushingOn) {
                            return;
                        }
                        int mAISet = alarmMod.getMotion().getAISet();
                        int mPushSet = alarmMod.getMotion().getAIPushSet();
                        if (AiDetectBitUtil.hasType(mAISet, 2)) {
                            if (!isSupportPerson && !isSupportOther && !isSupportVehicle) {
                                ToastUtils.showToastOnUiThread(
                                        mFragmentActivity
                                        , ResourceHelper.getString2(mFragmentActivity, R.string.stringIdB));
                                return;
                            }
                            isSupportPet = false;
                            mAISet = AiDetectBitUtil.removeType(mAISet, 2);
                            mPushSet = AiDetectBitUtil.removeType(mPushSet, 2);
                        }
                        else {
                            mAISet = AiDetectBitUtil.addType(mAISet, 2);
                            mPushSet = AiDetectBitUtil.addType(mPushSet, 2);
                        }

                        alarmMod.getMotion().setAISet(mAISet);
                        alarmMod.getMotion().setAIPushSet(mPushSet);
                        setData(alarmMod);
                    }
                });

                // Type 3 toggle, same rules: clearing is refused unless a person, car or pet flag
                // is still set.
                vhAiCapSetting.vOther.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        if (!isSupportServerCheck) {
                            return;
                        }
                        if (!isPushingOn) {
                            return;
                        }
                        int mAISet = alarmMod.getMotion().getAISet();
                        int mPushSet = alarmMod.getMotion().getAIPushSet();
                        if (AiDetectBitUtil.hasType(mAISet, 3)) {
                            if (!isSupportPerson && !isSupportVehicle && !isSupportPet) {
                                ToastUtils.showToastOnUiThread(
                                        mFragmentActivity
                                        , ResourceHelper.getString2(mFragmentActivity, R.string.stringIdB));
                                return;
                            }
                            isSupportOther = false;
                            mAISet = AiDetectBitUtil.removeType(mAISet, 3);
                            mPushSet = AiDetectBitUtil.removeType(mPushSet, 3);
                        }
                        else {
                            mAISet = AiDetectBitUtil.addType(mAISet, 3);
                            mPushSet = AiDetectBitUtil.addType(mPushSet, 3);
                        }

                        alarmMod.getMotion().setAISet(mAISet);
                        alarmMod.getMotion().setAIPushSet(mPushSet);
                        setData(alarmMod);
                    }
                });
            }
        }

        //set up system light and sound

        View viewInformOption = vhDynamic.getView(vhDynamic.idItemInformOption);
        // Alarm options: vSwitch1 drives the sound flag directly, vSwitch2 toggles the alarm
        // light; both snap back to unchecked while detection is off.
        if (viewInformOption != null) {
            VhItemAppSettingTitleHintSelectionBox vhHintSelection = new VhItemAppSettingTitleHintSelectionBox(viewInformOption);
            vhHintSelection.vSwitch1.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton commontButton, boolean isChecked) {
                    if (!isPushingOn) {
                        commontButton.setChecked(false);
                        return;
                    }
                    alarmMod.getMotion().setAlarmSound(isChecked);
                    setData(alarmMod);
                }
            });
            vhHintSelection.vSwitch2.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton commontButton, boolean isChecked) {
                    //指示灯设置
                    if (!isPushingOn) {
                        commontButton.setChecked(false);
                        return;
                    }
                    // The light is toggled from the stored value, not from isChecked: 1 becomes 2
                    // with level 0, 2 becomes 1 with level 80; any other value is left as is but
                    // still sent.
                    if (alarmMod.getMotion().getAlarmLight() == 1) {
                        //OFF
                        alarmMod.getMotion().setAlarmLight(2);
                        alarmMod.getMotion().setAlarmLightLevel(0);
                    }
                    else if (alarmMod.getMotion().getAlarmLight() == 2) {
                        //ON
                        alarmMod.getMotion().setAlarmLight(1);
                        alarmMod.getMotion().setAlarmLightLevel(80);
                    }

                    setData(alarmMod);
                }
            });
        }
    }
    //endregion

    /**
     * 同步下发
     *
     * @param curAlarmStatus must not be null
     */
    private void setData(PwModAlarmState curAlarmStatus) {
        // The loading tip stays up until the worker finishes. On success the same object is posted
        // to alarmStateLD so the observer re-syncs the UI; on failure only a toast appears, and
        // alarmMod keeps the edited values.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("SetAlarm", new Runnable() {
            @Override
            public void run() {
                // Blocking SDK write; must stay off the main thread, which is why it runs in
                // execGlobal.
                boolean syncRet = PwSdkManager.getInstance().setAlarmState(
                        vm.getDeviceId(), vm.getDevice(), curAlarmStatus);
                if (syncRet) {
                    vm.alarmStateLD.postValue(curAlarmStatus);
                }
                else {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdB4);
                }
                // Runs on both paths so the tip is closed whatever the result.
                DialogTimedTip.getInstance().postClose();
            }
        });
    }

    //region 更新

    /**
     * 更新ai侦测
     */

    private void updateAIDetectView() {
        // Without a cloud plan: hides the Able row, enables the purchase row, replaces its spinner
        // with the hint text; with one, swaps visibility the other way.
        if (!hasCloud) {
            View view = vhDynamic.getView(vhDynamic.idItemAIDetectAble);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            View view2 = vhDynamic.getView(vhDynamic.idItemAIDetectDisable);
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
                view2.setEnabled(true);
                VhItemAppSettingTitleSubtitleArrow vhAiDetect = new VhItemAppSettingTitleSubtitleArrow(view2);
                vhAiDetect.vProgressBar.setVisibility(View.GONE);
                vhAiDetect.vHint.setVisibility(View.VISIBLE);
                vhAiDetect.vHint.setText(mFragmentActivity.getString(R.string.stringIdSmallNa));
            }
        }
        else {
            // Both AI rows are always added by initView, so these lookups are not null once the
            // view is built.
            vhDynamic.getView(vhDynamic.idItemAIDetectDisable).setVisibility(View.GONE);
            vhDynamic.getView(vhDynamic.idItemAIDetectAble).setVisibility(View.VISIBLE);
        }
    }

    /**
     * UI UPDATE based by switch state
     *
     * @param isSupport whether motion detection is switched on
     */
    private void updateView(boolean isSupport) {
        //动态侦测区域
        Logger.debug(TAG + " enter updateView");
        //动态侦测区域 View
        View detectedZoneView = vhDynamic.getView(vhDynamic.idItemDetectedZone);
        // Toggles each row's cover overlay from isSupport; it returns early if a required row is
        // missing. Because the zone row is only built for a non-null device, mDevice is non-null
        // whenever the code below dereferences it.
        if (detectedZoneView == null) {
            Logger.debug(TAG + " updateView detectedZoneView == null");
            return;
        }
        VhItemAppSettingTitleSubtitleArrow vhDetectedZoneCommon = new VhItemAppSettingTitleSubtitleArrow(detectedZoneView);

        //AI 侦测
        View AIDetectViewAble = vhDynamic.getView(vhDynamic.idItemAIDetectAble);
        // Both AI rows are required; only the one matching hasCloud gets a view holder, and only
        // that holder is used below.
        if (AIDetectViewAble == null) {
            Logger.debug(TAG + " updateView AIDetectViewAble == null");
            return;
        }

        View AIDetectViewDisable = vhDynamic.getView(vhDynamic.idItemAIDetectDisable);
        if (AIDetectViewDisable == null) {
            Logger.debug(TAG + " updateView AIDetectViewDisable == null");
            return;
        }

        VhItemAppSettingTitleSubtitleArrow vhAIDetect = null;
        VhItemAppSettingAiCapSetting vhAiDetectCapSetting = null;
        // hasCloud decides which holder is created; the branches below use the same test, so the
        // other holder, left null, is not dereferenced.
        if (!hasCloud) {
            vhAIDetect = new VhItemAppSettingTitleSubtitleArrow(AIDetectViewDisable);
        }
        else {
            vhAiDetectCapSetting = new VhItemAppSettingAiCapSetting(AIDetectViewAble);
        }

        //敏感度
        VhItemAppSettingHorIconTitleContextArrow vhSensitive = null;
        if (isHasSensitiveItem) {
            View sensitiveView = vhDynamic.getView(vhDynamic.idItemSensitive);
            if (sensitiveView != null) {
                vhSensitive = new VhItemAppSettingHorIconTitleContextArrow(sensitiveView);
            }
        }

        //动态激活布防时间段
        View scheduleView = vhDynamic.getView(vhDynamic.idItemSchedule);
        VhItemAppSettingHorIconTitleContextArrow vhSchedule = null;
        // A missing schedule row is only logged, because it exists only for low-power devices.
        if (scheduleView == null) {
            Logger.debug(TAG + " updateView scheduleView == null");
        }
        else {
            vhSchedule = new VhItemAppSettingHorIconTitleContextArrow(scheduleView);
        }

        //检测频率
        VhItemAppSettingHorIconTitleContextArrow vhFrequecy = null;
        View frequencyView = vhDynamic.getView(vhDynamic.idItemFrequency);
        // For low-power devices without power-saving mode the frequency row must exist, otherwise
        // the method stops; with power-saving mode the row was never built and vhFrequecy stays
        // null.
        if (mDevice.isLowPower()) {
            Logger.debug(TAG + " updateView frequencyView == null isSupportPowerSavingMode : " + BizFirmwareAbility.isSupportPowerSavingMode(mDevice));
            //检测频率 是否支持
            if (frequencyView == null && !BizFirmwareAbility.isSupportPowerSavingMode(mDevice)) {
                Logger.debug(TAG + " updateView frequencyView == null");
                return;
            }
            if (frequencyView != null) {
                vhFrequecy = new VhItemAppSettingHorIconTitleContextArrow(frequencyView);
            }
        }

        //告警设置
        View informOptionView = vhDynamic.getView(vhDynamic.idItemInformOption);
        // The alarm option row is always added, so this check only fails before the view is built.
        if (informOptionView == null) {
            Logger.debug(TAG + " updateView informOptionView == null");
            return;
        }
        VhItemAppSettingTitleHintSelectionBox vhInformOption = new VhItemAppSettingTitleHintSelectionBox(informOptionView);

        Logger.log("[%s]set updateView : " + isSupport, TAG);

        //设置布防覆盖(第一个布防开关)
        if (isSupport) {
            // 第一开关打开时，开放各条目
            if (!hasCloud) {
                vhAIDetect.flCover.setVisibility(View.GONE);
            }
            else {
                // With detection on, the cloud AI row is still covered unless the server bit is
                // set in the stored AI mask.
                int mAISet = alarmMod.getMotion().getAISet();
                if (AiDetectBitUtil.isServerEnabled(mAISet)) {
                    vhAiDetectCapSetting.flCover.setVisibility(View.GONE);
                }
                else {
                    vhAiDetectCapSetting.flCover.setVisibility(View.VISIBLE);
                }
            }
            if (mDevice.isLowPower()) {
                if (vhFrequecy != null) {
                    vhFrequecy.flCover.setVisibility(View.GONE);
                }
            }
            if (isHasSensitiveItem) {
                if (vhSensitive != null) {
                    vhSensitive.flCover.setVisibility(View.GONE);
                }
            }
            if (vhSchedule != null) {
                vhSchedule.flCover.setVisibility(View.GONE);
            }
            // Zone and alarm option covers follow the switch directly; the optional rows are
            // guarded by null checks above.
            vhDetectedZoneCommon.flCover.setVisibility(View.GONE);
            vhInformOption.flCover.setVisibility(View.GONE);
        }
        else {
            //第一开关关闭时，禁用各条目
            if (!hasCloud) {
                // With detection off, every row that exists is covered, including the AI row
                // whichever variant is shown.
                vhAIDetect.flCover.setVisibility(View.VISIBLE);
            }
            else {
                vhAiDetectCapSetting.flCover.setVisibility(View.VISIBLE);
            }
            if (mDevice.isLowPower()) {
                if (vhFrequecy != null) {
                    vhFrequecy.flCover.setVisibility(View.VISIBLE);
                }
            }
            if (isHasSensitiveItem) {
                if (vhSensitive != null) {
                    vhSensitive.flCover.setVisibility(View.VISIBLE);
                }
            }
            if (vhSchedule != null) {
                vhSchedule.flCover.setVisibility(View.VISIBLE);
            }
            vhDetectedZoneCommon.flCover.setVisibility(View.VISIBLE);
            vhInformOption.flCover.setVisibility(View.VISIBLE);
        }
    }
    //endregion

    @Override
    public void initData(FragmentActivity context) {
        // Resolves the device and feature flags synchronously, then shows the loading tip and
        // starts a worker that loads the alarm state, triggers view building, and queries the
        // cloud state.
        super.initData(context);
        //拿到deviceId后
        int deviceId = vm.getDeviceId();
        mDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        vm.initData(mDevice);
        isSupportLightIntegrate = ResourceHelper.getBoolean2(mFragmentActivity, R.bool.supportLightIntegrate);
        // Example: a low-power device without low-power sensitivity support gives false, so no
        // sensitivity row is built.
        isHasSensitiveItem = mDevice != null && (!mDevice.isLowPower() || vm.isSupportLowPowerSetSensitive());

        //请求SDK
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        //初始化自定义成员变量
        ThreadExeUtil.execGlobal("getDetectState", new Runnable() {
            @Override
            public void run() {
                //ui
                alarmMod = getAlarmMod();
                // Sent before the cloud query so the list appears without waiting for it; the AI
                // rows still show a progress bar at that point.
                handler.sendEmptyMessage(MSG_INIT_VIEW);
                //云存储
                int deviceId = vm.getDeviceId();
                int cloudState = PwSdkManager.getInstance().getCloudStateWithCache(deviceId);
                // Any state greater than 0 counts as having a cloud plan; 0 or a negative value
                // leads to the purchase path.
                hasCloud = BooleanUtil.asBoolean(cloudState > 0);
                // Set before sending the follow-up message so the handler sees it as completed.
                isCheckCloudPlanAvailableCompleted = true;
                if (hasCloud) {
                    handler.sendEmptyMessage(MSG_ON_CHECK_CLOUD_PLAN_COMPLETED);
                }
                else {
                    handler.sendEmptyMessage(MSG_UPDATE_AI_DETECT_HINT);
                }
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        //监听是否勾选检测区域
        DataRepoDeviceSetting.getInstance().liveDataCheckedAlarmZone.observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isNeedHide) {
                // Only a non-null true emission hides the zone red dot; false or null leaves it as
                // is.
                if (isNeedHide != null && isNeedHide) {
                    View detectedZoneView = vhDynamic.getView(vhDynamic.idItemDetectedZone);
                    if (detectedZoneView != null) {
                        VhItemAppSettingTitleSubtitleArrow vhDetectedZoneCommon = new VhItemAppSettingTitleSubtitleArrow(detectedZoneView);
                        vhDetectedZoneCommon.vRedDot.setVisibility(View.GONE);
                    }
                }
            }
        });

        vm.alarmStateLD.observe(lifecycleOwner, new Observer<PwModAlarmState>() {
            @Override
            public void onChanged(PwModAlarmState modAlarmState) {
                Logger.debug(TAG + " [AlarmState]alarmStateLD.observe - modAlarmState: " + modAlarmState);
                // A null state, which getAlarmMod posts on query failure, ends the screen after an
                // error toast.
                if (modAlarmState == null) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdB4);
                    mFragmentActivity.finish();
                    return;
                }
                alarmMod = modAlarmState;
                int detectEnable = alarmMod.getMotion().getDetectEnable();
                // Only 1 counts as on; other values leave isPushingOn false, and the switch below
                // is only updated for 1 or 2.
                isPushingOn = detectEnable == 1;

                //移动侦测
                View view = vhDynamic.getView(vhDynamic.idItemMovementDetect);
                if (view != null) {
                    VhItemAppSettingTitleSwitch vhMovementDetect = new VhItemAppSettingTitleSwitch(view);
                    Logger.log("[%s]set detect enable detectEnable : " + detectEnable, TAG);
                    // setCheckedNoWatch is used so syncing the UI from the model does not fire the
                    // change listeners and start another setData.
                    if (2 == detectEnable) {
                        vhMovementDetect.vSwitch.setCheckedNoWatch(false);
                    }
                    else if (1 == detectEnable) {
                        vhMovementDetect.vSwitch.setCheckedNoWatch(true);
                    }
                }

                //AI侦测 人型侦测
                if (hasCloud) {
                    int mAISet = alarmMod.getMotion().getAISet();
                    View viewAiDetectSetting = vhDynamic.getView(vhDynamic.idItemAIDetectAble);
                    if (viewAiDetectSetting != null) {
                        VhItemAppSettingAiCapSetting vhAiCapSetting = new VhItemAppSettingAiCapSetting(viewAiDetectSetting);
                        Logger.log("[%s]set AI Detect mAISet : " + mAISet, TAG);
                        //动态服务器侦测
                        vhAiCapSetting.vSwitch.setCheckedNoWatch(AiDetectBitUtil.isServerEnabled(mAISet));
                        // Each isSupport flag is reset from the mask bits here, so the type click
                        // handlers always compare against the last observed state.
                        isSupportServerCheck = AiDetectBitUtil.isServerEnabled(mAISet);
                        //人型侦测
                        vhAiCapSetting.cbPerson.setChecked(AiDetectBitUtil.hasType(mAISet, 0));
                        isSupportPerson = AiDetectBitUtil.hasType(mAISet, 0);
                        //车辆型侦测
                        vhAiCapSetting.cbCar.setChecked(AiDetectBitUtil.hasType(mAISet, 1));
                        isSupportVehicle = AiDetectBitUtil.hasType(mAISet, 1);
                        //宠物型侦测
                        vhAiCapSetting.cbPet.setChecked(AiDetectBitUtil.hasType(mAISet, 2));
                        isSupportPet = AiDetectBitUtil.hasType(mAISet, 2);
                        //其他型侦测
                        vhAiCapSetting.cbOther.setChecked(AiDetectBitUtil.hasType(mAISet, 3));
                        isSupportOther = AiDetectBitUtil.hasType(mAISet, 3);
                    }
                }

                //动态侦测灵敏度
                View viewSensitivity = vhDynamic.getView(vhDynamic.idItemSensitive);
                if (viewSensitivity != null) {
                    VhItemAppSettingHorIconTitleContextArrow vhSensitivity = new VhItemAppSettingHorIconTitleContextArrow(viewSensitivity);
                    StringBuilder sensitivityValue = new StringBuilder();
                    // Level 3 and level 2 get their own labels; every other value, including 1 or
                    // 0, falls back to the third label.
                    int sensitiveLevel = alarmMod.getMotionSensitiveLevel(vm.isSupportLowPowerSetSensitive());
                    Logger.debug(TAG + " [AlarmState]alarmStateLD.observe - sensitiveLevel: " + sensitiveLevel);
                    if (3 == sensitiveLevel) {
                        sensitivityValue.append(ResourceHelper.getString2(mFragmentActivity, R.string.stringIdO5));
                    }
                    else if (2 == sensitiveLevel) {
                        sensitivityValue.append(ResourceHelper.getString2(mFragmentActivity, R.string.stringIdLc));
                    }
                    else {
                        sensitivityValue.append(ResourceHelper.getString2(mFragmentActivity, R.string.stringIdSmallE7));
                    }
                    vhSensitivity.vContent.setText(sensitivityValue.toString());
                }

                //系统灯
                int detectLight = alarmMod.getMotion().getAlarmLight();
                //报警选项
                View viewAlarmOption = vhDynamic.getView(vhDynamic.idItemInformOption);
                if (viewAlarmOption != null) {
                    VhItemAppSettingTitleHintSelectionBox vhAlarmOption = new VhItemAppSettingTitleHintSelectionBox(viewAlarmOption);
                    Logger.log("[%s]set alarm light alarmLight : " + detectLight, TAG);
                    vhAlarmOption.vSwitch1.setCheckedNoWatch(alarmMod.getMotion().isAlarmSound());
                    // The light switch is only synced under the same condition that added the
                    // light subtitle in initView; a light value other than 1 or 2 leaves the
                    // switch unchanged.
                    if (isSupportLightIntegrate && ObjectUtil.isNotNull(mDevice) && mDevice.isSupportSpotLight()) {
                        if (detectLight == 1) {
                            vhAlarmOption.vSwitch2.setCheckedNoWatch(true);
                        }
                        else if (detectLight == 2) {
                            vhAlarmOption.vSwitch2.setCheckedNoWatch(false);
                        }
                    }
                }

                // Runs last so covers reflect the new isPushingOn and the AI mask just read.
                updateView(isPushingOn);
            }
        });
    }

    @Override
    public void initViewEvent() {
        // Back closes the activity directly; no pending change is waited for.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void onBeforeInit() {
        // Must run before initData's worker sends messages, since the worker calls handler without
        // a null check.
        handler = new InitViewHandler();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Registration pairs with the unregister in the lifecycle onDestroy below.
        EventBus.getDefault().register(this);

        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                // Drops queued init messages so initView never runs after the activity is
                // destroyed.
                handler.removeCallbacksAndMessages(null);
                // When the repository's jump flag is 0, broadcasts a settings event with code 20
                // and the repository's device id before unregistering.
                if (DataRepoDeviceSetting.getInstance().getJsJumpDevSettingPage() == 0) {
                    EventBus.getDefault().post(new BusDevSettingEvent<Integer>(20, DataRepoDeviceSetting.getInstance().getDeviceId(), 0));
                }
                EventBus.getDefault().unregister(PresenterDetectSetting.this);
                super.onDestroy();
            }
        });
    }


    //region Eventbus

    /**
     * 接收告警状态事件
     *
     * @param modAlarmState that comes from sdk
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusAlamStateEvent(PwModAlarmState modAlarmState) {
        Logger.debug(TAG + " [AlarmState]onBusAlamStateEvent - modAlarmState: " + modAlarmState);
        // Null events are ignored here, unlike the LiveData observer, where null closes the
        // screen.
        if (modAlarmState == null) {
            return;
        }
        vm.alarmStateLD.set(modAlarmState);
    }
    //endregion


    private static class VH {
        /**
         * Each id comes from View.generateViewId, so ids are unique within the process and differ
         * per VH instance.
         */
        public int idItemMovementDetect = View.generateViewId();    //移动侦测
        public int idItemDetectedZone = View.generateViewId();      //动态侦测区域
        public int idItemAIDetectAble = View.generateViewId();      //AI 侦测
        public int idItemAIDetectDisable = View.generateViewId();   //AI 侦测
        public int idItemSensitive = View.generateViewId();         //动态侦测灵敏度
        public int idItemSchedule = View.generateViewId();          //动态激活布防时间段
        public int idItemFrequency = View.generateViewId();         //检测频率
        public int idItemInformOption = View.generateViewId();      //告警设置

        /**
         * Filled by build; keys for rows that were never added map to null.
         */
        private final Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Must run after the adapter has inflated the rows into inflatedView; calling it earlier
         * stores null for every id.
         */
        public void build(View inflatedView) {

            mapVh.put(idItemMovementDetect, inflatedView.findViewById(idItemMovementDetect));
            mapVh.put(idItemDetectedZone, inflatedView.findViewById(idItemDetectedZone));
            mapVh.put(idItemAIDetectAble, inflatedView.findViewById(idItemAIDetectAble));
            mapVh.put(idItemAIDetectDisable, inflatedView.findViewById(idItemAIDetectDisable));
            mapVh.put(idItemSensitive, inflatedView.findViewById(idItemSensitive));
            mapVh.put(idItemSchedule, inflatedView.findViewById(idItemSchedule));
            mapVh.put(idItemFrequency, inflatedView.findViewById(idItemFrequency));
            mapVh.put(idItemInformOption, inflatedView.findViewById(idItemInformOption));
        }

        /**
         * Returns null for unknown ids or rows that were not built; callers null-check where a row
         * is optional.
         */
        public View getView(int id) {
            return mapVh.get(id);
        }

        /**
         * Silently skips rows that were not built, so click wiring for optional rows needs no
         * extra checks.
         */
        public void setViewOnClickEvent(int viewId, View.OnClickListener listener) {
            View view = mapVh.get(viewId);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
