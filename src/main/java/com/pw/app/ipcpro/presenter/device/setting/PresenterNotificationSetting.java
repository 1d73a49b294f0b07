/*
 * Runs the notification settings screen for one device: turning push on or off, the AI detection
 * push and its four object types, the push type, and, for low power devices, the push frequency
 * and schedule. initData loads the alarm state on a worker thread and sends MSG_INIT_VIEW to the
 * handler, which builds the list. The same thread then checks the cloud storage state and sends a
 * second message that reshapes the AI rows. Every state change is published through
 * vm.compoundAlarmState, and its observer is where rows are filled and the confirmed values are
 * recorded. User edits change the shared alarmMod in place and hand it to setData, which writes it
 * to the device and publishes the result.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import app.click.ThrottleClickListener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizCloudOrder;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.push.ActivityPushInterval;
import com.pw.app.ipcpro.component.device.setting.push.ActivityPushType;
import com.pw.app.ipcpro.component.device.setting.schedule.ActivityScheduleList;
import com.pw.app.ipcpro.dialog.base.DialogOneButton;
import com.pw.app.ipcpro.dialog.base.DialogOpenNotification;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.model.bus.BusDevSettingEvent;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoSchedule;
import com.pw.app.ipcpro.utils.AiDetectBitUtil;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingAiCapSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleSubtitleArrow;
import com.pw.app.ipcpro.viewholder.VhNotificationSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.VmNotificationSetting;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;
import com.un.componentax.act.ActivityResultListener;
import com.un.componentax.act.ActivityResultHost;

import java.util.HashMap;
import java.util.Map;

import bus.AppEventBus;
import logging.Logger;
import ui.merge.MergeViewBuilder;
import navigation.ActivityNavigator;
import resources.ResourceHelper;
import util.BooleanUtil;

public class PresenterNotificationSetting extends PresenterAndroidBase {
    private static final String TAG = "PresenterNotificationSetting";

    /**
     * Message codes for InitViewHandler. The worker in initData sends MSG_INIT_VIEW first, then
     * exactly one of the other two, chosen by the cloud storage result.
     */
    private static final int MSG_INIT_VIEW = 1;

    private static final int MSG_ON_CHECK_CLOUD_PLAN_COMPLETED = 2;
    private static final int MSG_UPDATE_AI_DETECT_HINT = 3;

    /**
     * Read once in initData to look up mPwDevice. Later code reads the device id from
     * DataRepoDeviceSetting again instead of using this field.
     */
    private int mDeviceId;
    /**
     * Copy of the motion alarm enable flag, set by the observer each time a state is published.
     * When false, the push type, frequency, schedule and AI handlers return early.
     */
    private boolean isPushingOn;
    /**
     * Follows the AI push master bit. The observer sets it, and the AI switch handler updates it
     * before writing. setAICapSetEnable ignores clicks on the four type boxes while it is false.
     */
    private boolean isSupportServerCheck;

    /**
     * State shared by every handler. It is first assigned on the initData worker thread, then
     * replaced on each publish, and edits change it in place before setData.
     */
    PwModAlarmState alarmMod;
    VmNotificationSetting vm;
    VhNotificationSetting vh;

    private int mAIDetectIndex;

    private Handler handler;

    /**
     * Written on the initData worker thread before the cloud message is sent. The handler code
     * reads it after that message arrives, and the observer reads it on each publish.
     */
    boolean hasCloud = false;//默认没有，显示购买界面

    //是否查询云存储套餐完成
    private boolean isCheckCloudPlanAvailableCompleted;

    /**
     * Set at the end of initView. MSG_INIT_VIEW is queued on the same handler before either cloud
     * message, so it is normally handled first. The flag still keeps those messages from touching
     * rows that do not exist yet.
     */
    private boolean viewIsInitialized;

    //设备最近确认的推送开关与AI推送值
    private boolean mConfirmedAlarmEnable;
    private int mConfirmedAIPushSet;

    /**
     * Holds generated view ids for the dynamic rows, plus a map from each id to the inflated row.
     * A row that was never added to the list, such as frequency or schedule on a device that is
     * not low power, maps to null.
     */
    private static class VH {
        public int idItemMsgPushing = View.generateViewId();
        public int idItemAIDetectAble = View.generateViewId();
        public int idItemAIDetectDisable = View.generateViewId();

        public int idItemPushingType = View.generateViewId();

        public int idItemFrequency = View.generateViewId();

        public int idItemSchedule = View.generateViewId();

        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Must run after MergeViewBuilder.build has added the rows to parent. Otherwise
         * findViewById finds nothing and every entry is null.
         */
        public void build(View parent) {
            mapVh.put(idItemMsgPushing, parent.findViewById(idItemMsgPushing));
            mapVh.put(idItemAIDetectAble, parent.findViewById(idItemAIDetectAble));
            mapVh.put(idItemAIDetectDisable, parent.findViewById(idItemAIDetectDisable));
            mapVh.put(idItemPushingType, parent.findViewById(idItemPushingType));
            mapVh.put(idItemSchedule, parent.findViewById(idItemSchedule));
            mapVh.put(idItemFrequency, parent.findViewById(idItemFrequency));
        }

        public View getView(int key) {
            return mapVh.get(key);
        }

        /**
         * A missing row is skipped quietly, so callers can wire listeners whether or not the row
         * was added.
         */
        public void setViewOnClickEvent(int key, View.OnClickListener listener) {
            View view = mapVh.get(key);
            if (null != view) {
                view.setOnClickListener(listener);
            }
        }
    }

    private PwDevice mPwDevice;
    VH vhDynamic = new VH();

    /**
     * Created with the no-argument Handler constructor in onBeforeInit, so messages run on the
     * looper of that thread. This lets the worker threads reach the views without touching them
     * directly.
     */
    private class InitViewHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Builds the list, wires the listeners, then publishes alarmMod so the observer fills
            // in the rows. alarmMod is null when loading failed, and the observer then closes the
            // screen.
            if (MSG_INIT_VIEW == msg.what) {
                initView();
                initSimpleViewEvent();
                initOtherViewEvent();

                vm.compoundAlarmState.postValue(alarmMod);
            } else if (MSG_ON_CHECK_CLOUD_PLAN_COMPLETED == msg.what) {
                // Cloud storage was found, so the AI row has to switch and its listeners have to
                // be attached. initOtherViewEvent adds the AI listeners only when hasCloud is
                // true, which was still false during the first pass. Publishing again refills the
                // AI row.
                if (!viewIsInitialized) {
                    //还没有初始化完成
                    return;
                }
                updateAIDetectView();//更新ai部分
                initSimpleViewEvent();
                initOtherViewEvent();

                //更新界面
                vm.compoundAlarmState.postValue(alarmMod);
            } else if (MSG_UPDATE_AI_DETECT_HINT == msg.what) {
                // No cloud storage, so only the disabled row needs its spinner replaced by the
                // hint. The listeners from the first pass already match hasCloud being false.
                if (!viewIsInitialized) {
                    return;
                }
                updateAIDetectView();
            }
        }
    }

    /**
     * Leaves exactly one of the two AI rows visible. Without cloud, the disabled row is enabled,
     * which initView held back until the check finished, and it shows the hint text instead of the
     * progress bar.
     */
    private void updateAIDetectView() {
        if (!hasCloud) {
            vhDynamic.getView(vhDynamic.idItemAIDetectAble).setVisibility(View.GONE);

            View viewDisable = vhDynamic.getView(vhDynamic.idItemAIDetectDisable);
            viewDisable.setVisibility(View.VISIBLE);
            viewDisable.setEnabled(true);

            VhItemAppSettingTitleSubtitleArrow vhDisable = new VhItemAppSettingTitleSubtitleArrow(viewDisable);
            vhDisable.vProgressBar.setVisibility(View.GONE);
            vhDisable.vHint.setVisibility(View.VISIBLE);
            vhDisable.vHint.setText(mFragmentActivity.getString(R.string.ai_detect_disabled_hint));
        } else {
            vhDynamic.getView(vhDynamic.idItemAIDetectDisable).setVisibility(View.GONE);
            vhDynamic.getView(vhDynamic.idItemAIDetectAble).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called a second time after cloud storage is found. setOnClickListener replaces the earlier
     * listener, so no row ends up with two handlers.
     */
    private void initSimpleViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        // The purchase link is wired only when there is no cloud plan. With a plan,
        // updateAIDetectView hides this row.
        if (!hasCloud) {
            vhDynamic.setViewOnClickEvent(vhDynamic.idItemAIDetectDisable, new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    // Reads the device id and device again at click time and does nothing but log
                    // if the device has since disappeared from DataRepoDevices.
                    int devId = DataRepoDeviceSetting.getInstance().getDeviceId();
                    PwDevice mDevice = DataRepoDevices.getInstance().getDevice(devId);
                    if (mDevice == null) {
                        Logger.warn(TAG + " toBuyCloud: device(" + devId + ") is null.");
                        return;
                    }

                    //无套餐,去购买界面
                    BizCloudOrder.toBuyCloud(mFragmentActivity, 0, devId);
                }
            });
        }
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemPushingType, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Has no effect while push is off. updateView also shows a cover over this row in
                // that state.
                if (!isPushingOn) {
                    return;
                }
                ActivityNavigator.startForResult((ActivityResultHost) mFragmentActivity, ActivityPushType.class, new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // Any other result code, such as a cancel, leaves the screen as it is. On
                        // RESULT_OK the state is read again from DataRepoDeviceSetting and
                        // published, so the observer shows the new value.
                        if (Activity.RESULT_OK == resultCode) {//更新数据
                            PwModAlarmState pwModAlarmState = DataRepoDeviceSetting.getInstance().getAlarmState();
                            vm.compoundAlarmState.postValue(pwModAlarmState);
                        }
                    }
                });
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemFrequency, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (!isPushingOn) {
                    return;
                }

                ActivityNavigator.startForResult((ActivityResultHost) mFragmentActivity, ActivityPushInterval.class, new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (Activity.RESULT_OK == resultCode) {//更新数据
                            PwModAlarmState pwModAlarmState = DataRepoDeviceSetting.getInstance().getAlarmState();
                            vm.compoundAlarmState.postValue(pwModAlarmState);
                        }
                    }
                });
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemSchedule, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (!isPushingOn) {
                    return;
                }

                // Sets the schedule type in DataRepoSchedule before the list opens. No result is
                // awaited here.
                DataRepoSchedule.getInstance().setSettingType(2);
                ActivityNavigator.start(mFragmentActivity, ActivityScheduleList.class);
            }
        });
    }

    /**
     * Wires the push switch, and the AI switch and type rows when hasCloud is true, so this method
     * is called again once cloud storage is confirmed.
     */
    private void initOtherViewEvent() {
        View viewMsgPushing = vhDynamic.getView(vhDynamic.idItemMsgPushing);
        if (null != viewMsgPushing) {
            VhItemAppSettingIconTitleSwitch vh = new VhItemAppSettingIconTitleSwitch(viewMsgPushing);
            vh.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning the switch on needs app notification permission. Without it, a
                    // dialog offers the system settings, the switch is set back to off, and this
                    // call writes nothing. Turning the switch off is never blocked.
                    if (isChecked) {
                        //开启 判断是否有通知权限 如果有 正常打开
                        if (!checkNotifySetting()) {
                            //没有通知权限
                            DialogOpenNotification.create().setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goNotifySetting();
                                }
                            }).postShow(mFragmentActivity);
                            buttonView.setChecked(false);
                            return;
                        }
                    }
                    setAlarmEnable(isChecked);
                }
            });
        }
        // The AI switch and type rows are wired only when the AI row is the visible one.
        if (hasCloud) {
            View viewAbleDetect = vhDynamic.getView(vhDynamic.idItemAIDetectAble);
            if (null != viewAbleDetect) {
                VhItemAppSettingAiCapSetting vh = new VhItemAppSettingAiCapSetting(viewAbleDetect);
                vh.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // While push is off, the switch is flipped back and nothing is written.
                        if (!isPushingOn) {
                            //全关了 不需要设置
                            buttonView.setChecked(!isChecked);
                            return;
                        }
                        // The new value is taken from the stored bit, not from isChecked. Example:
                        // if the master bit is set in aiPushSet, any change clears it and clears
                        // isSupportServerCheck, then setData writes the result.
                        int aiPushSet = alarmMod.getMotion().getAIPushSet();
                        if (AiDetectBitUtil.isEnabled(aiPushSet)) {
                            isSupportServerCheck = false;
                            aiPushSet = AiDetectBitUtil.disable(aiPushSet);
                            alarmMod.getMotion().setAIPushSet(aiPushSet);
                        } else {
                            isSupportServerCheck = true;
                            aiPushSet = AiDetectBitUtil.enable(aiPushSet);
                            alarmMod.getMotion().setAIPushSet(aiPushSet);
                        }
                        setData(alarmMod);
                    }
                });
                vh.vPerson.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        // Type indexes 0 to 3 are person, car, pet and other. The observer and
                        // setAICapSetEnable use the same order.
                        setAICapSetEnable(0, vh.cbPerson);
                    }
                });
                vh.vCar.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        setAICapSetEnable(1, vh.cbCar);
                    }
                });
                vh.vPet.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        setAICapSetEnable(2, vh.cbPet);
                    }
                });
                vh.vOther.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        setAICapSetEnable(3, vh.cbOther);
                    }
                });
            }
        }
    }


    /**
     * Builds the sections in this order: push switch, both AI rows, push type, then frequency and
     * schedule for low power devices only. Both AI rows are always added and one is hidden later,
     * so the cloud result can swap them without rebuilding the list.
     */
    private void initView() {
        MergeViewBuilder builder = new MergeViewBuilder();

        builder.addSection();
        ModelAppSetting msgPushing = new ModelAppSetting();
        msgPushing.setSettingType(16);
        msgPushing.setTitle(mFragmentActivity.getString(R.string.msg_push));
        msgPushing.setSubtitle(mFragmentActivity.getString(R.string.msg_push_hint));
        msgPushing.setTitleBold(true);
        builder.addItem(msgPushing, vhDynamic.idItemMsgPushing);

        mAIDetectIndex = 1;

        builder.addSection();
        ModelAppSetting ableDetect = new ModelAppSetting();
        ableDetect.setSettingType(10005);
        ableDetect.setTitle(mFragmentActivity.getString(R.string.ai_detect));
        ableDetect.setHintText(mFragmentActivity.getString(R.string.ai_detect_hint));
        ableDetect.setTitleBold(true);
        builder.addItem(ableDetect, vhDynamic.idItemAIDetectAble);

        ModelAppSetting disableDetect = new ModelAppSetting();
        disableDetect.setSettingType(10004);
        disableDetect.setTitle(mFragmentActivity.getString(R.string.ai_detect));
        disableDetect.setContent(mFragmentActivity.getString(R.string.ai_detect_hint));
        // This depends on whether the worker finished the cloud check before this ran on the
        // handler thread: if it did, the hint is shown at once, and if not, a spinner shows until
        // updateAIDetectView replaces it.
        if (isCheckCloudPlanAvailableCompleted) {
            disableDetect.setHintText(mFragmentActivity.getString(R.string.ai_detect_disabled_hint));
        } else {
            disableDetect.setShowProgressbar(true);
        }
        disableDetect.setRedDotShow(false);
        disableDetect.setTitleBold(true);
        builder.addItem(disableDetect, vhDynamic.idItemAIDetectDisable);

        builder.addSection();
        ModelAppSetting pushingType = new ModelAppSetting();
        pushingType.setSettingType(10000);
        pushingType.setTitle(mFragmentActivity.getString(R.string.push_type));
        pushingType.setTitleBold(true);
        builder.addItem(pushingType, vhDynamic.idItemPushingType);

        if (null != mPwDevice && mPwDevice.isLowPower()) {
            builder.addSection();
            ModelAppSetting frequency = new ModelAppSetting();
            frequency.setSettingType(10000);
            frequency.setTitle(mFragmentActivity.getString(R.string.push_frequency));
            frequency.setTitleBold(true);
            builder.addItem(frequency, vhDynamic.idItemFrequency);
        }

        if (null != mPwDevice && mPwDevice.isLowPower()) {
            builder.addSection();
            ModelAppSetting schedule = new ModelAppSetting();
            schedule.setSettingType(10000);
            schedule.setTitle(mFragmentActivity.getString(R.string.push_schedule));
            schedule.setTitleBold(true);
            builder.addItem(schedule, vhDynamic.idItemSchedule);
        }

        builder.setAdapter(new AdapterDynamicItem(mFragmentActivity));
        builder.build(vh.vSettings);

        vhDynamic.build(vh.vSettings);
        // The AI row with switches stays hidden until cloud storage is confirmed. The disabled row
        // cannot be clicked until the check has finished.
        vhDynamic.getView(vhDynamic.idItemAIDetectAble).setVisibility(View.GONE);
        //ai推送处理
        View viewDisableDetect = vhDynamic.getView(vhDynamic.idItemAIDetectDisable);
        if (null != viewDisableDetect) {
            viewDisableDetect.setEnabled(isCheckCloudPlanAvailableCompleted);
        }

        viewIsInitialized = true;

        // Closes the loading tip opened in initData.
        DialogTimedTip.getInstance().postClose();
    }

    /**
     * The device write runs on a global worker thread. The loading tip is shown first and closed
     * whether or not the write succeeds. A successful write republishes the state. A failed write
     * puts back the last push and AI push values the device confirmed and republishes those.
     */
    private void setData(PwModAlarmState pwAlarmState) {
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("SetAlarm", new Runnable() {
            @Override
            public void run() {
                // Runs on the global worker, so the blocking SDK write does not hold up the UI.
                // The device is looked up again by the current repository id.
                int deviceID = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceID);
                boolean result = PwSdkManager.getInstance().setAlarmState(deviceID, device, pwAlarmState);
                if (result) {
                    // postValue is used because this runs off the main thread. The observer then
                    // stores the state and records it as confirmed.
                    vm.compoundAlarmState.postValue(pwAlarmState);
                } else {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.set_alarm_failed);
                    // The rollback changes the same object the caller passed in, which is normally
                    // the shared alarmMod, so the in-memory state goes back as well.
                    pwAlarmState.getMotion().setAlarmEnable(mConfirmedAlarmEnable);
                    pwAlarmState.getMotion().setAIPushSet(mConfirmedAIPushSet);
                    vm.compoundAlarmState.postValue(pwAlarmState);
                }
                DialogTimedTip.getInstance().postClose();
            }
        });
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        // If the device is missing the screen closes at once and no loading or handler message is
        // started.
        mDeviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        mPwDevice = DataRepoDevices.getInstance().getDevice(mDeviceId);

        if (mPwDevice == null) {
            Logger.warn("[" + TAG + "]initData() dev(" + mDeviceId + ") is null, finish.");
            mFragmentActivity.finish();
            return;
        }

        // Closed by initView, or by getAlarmMod when loading fails.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("getDetectState", new Runnable() {
            @Override
            public void run() {
                final PwModAlarmState alarmMod = getAlarmMod();
                // Assigned before MSG_INIT_VIEW is sent, so the handler sees the loaded state, or
                // null on failure.
                PresenterNotificationSetting.this.alarmMod = alarmMod;

                //主线程初始化控件
                handler.sendEmptyMessage(MSG_INIT_VIEW);

                //异步获取云存储信息，并更新
                int deviceID = DataRepoDeviceSetting.getInstance().getDeviceId();
                // A cloud storage type greater than zero counts as having a plan. For example, 0
                // leads to the MSG_UPDATE_AI_DETECT_HINT path.
                int cloudStorageType = PwSdkManager.getInstance().getCloudStateWithCache(deviceID);

                hasCloud = BooleanUtil.resolve(cloudStorageType > 0);

                // Set before either message is sent, so any later initView run or handler step
                // sees the check as finished.
                isCheckCloudPlanAvailableCompleted = true;
                //更新控件
                if (hasCloud) {
                    handler.sendEmptyMessage(MSG_ON_CHECK_CLOUD_PLAN_COMPLETED);
                } else {
                    handler.sendEmptyMessage(MSG_UPDATE_AI_DETECT_HINT);
                }
            }
        });

    }

    private PwModAlarmState getAlarmMod() {
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        // Blocking request made on the initData worker thread.
        PwModAlarmState pwAlarmState = vm.requestGetAlarmState(deviceId);
        if (pwAlarmState != null) {
            return pwAlarmState;
        } else {
            // On failure the tip is closed here, because initView runs its close only after
            // building. Publishing null makes the observer show a toast and finish.
            DialogTimedTip.getInstance().postClose();
            Logger.error("[%s] getAlarmMod failed", TAG);
            vm.compoundAlarmState.postValue(null);
            return null;
        }
    }


    @Override
    public void onBeforeInit() {
        // The worker started in initData sends messages to this handler, so it has to exist by the
        // time that worker runs.
        handler = new InitViewHandler();
        //Activity在销毁时，清除所有Handler
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                // Drops any messages still pending, so initView and the AI updates never run
                // against a destroyed activity.
                handler.removeCallbacksAndMessages(null);
                // The bus event is posted only when getJsJumpDevSettingPage returns 1. It carries
                // the current device id from the repository.
                if (DataRepoDeviceSetting.getInstance().getJsJumpDevSettingPage() == 1) {
                    AppEventBus.getInstance().post(new BusDevSettingEvent<>(20, DataRepoDeviceSetting.getInstance().getDeviceId(), 1));
                }
                super.onDestroy();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // The one place where a published state is applied. It saves the state to the repository,
        // replaces alarmMod, records the confirmed values used for rollback, then refreshes every
        // row and its cover.
        vm.compoundAlarmState.observe(lifecycleOwner, new Observer<PwModAlarmState>() {
            @Override
            public void onChanged(PwModAlarmState alarmMod) {
                // A null state comes either from a failed initial load or from MSG_INIT_VIEW
                // publishing that null again, and it closes the screen.
                if (alarmMod == null) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.set_alarm_failed);
                    Logger.debug("[%s]pwModAlarmState == null , mFragmentActivity.finish()", TAG);
                    mFragmentActivity.finish();
                    return;
                }
                DataRepoDeviceSetting.getInstance().setAlarmState(alarmMod);
                PresenterNotificationSetting.this.alarmMod = alarmMod;
                mConfirmedAlarmEnable = alarmMod.getMotion().isAlarmEnable();
                mConfirmedAIPushSet = alarmMod.getMotion().getAIPushSet();

                boolean isAlarmEnable = alarmMod.getMotion().isAlarmEnable();
                isPushingOn = isAlarmEnable;

                View viewMsgPushing = vhDynamic.getView(vhDynamic.idItemMsgPushing);
                if (null != viewMsgPushing) {
                    VhItemAppSettingIconTitleSwitch vh = new VhItemAppSettingIconTitleSwitch(viewMsgPushing);
                    Logger.debug("[%s]set alarm enable ismAlarmEnable : " + isAlarmEnable, TAG);
                    // The switch is set with the NoWatch call, which is paired with the NoWatch
                    // listener set in initOtherViewEvent.
                    vh.vSwitch.setCheckedNoWatch(isAlarmEnable);
                }
                // The AI row is filled only after cloud storage has been confirmed. Before that
                // the row is hidden.
                if (hasCloud) {
                    int AIPushSet = alarmMod.getMotion().getAIPushSet();
                    int ai_set = alarmMod.getMotion().getAISet();

                    View viewAbleDetect = vhDynamic.getView(vhDynamic.idItemAIDetectAble);
                    if (null != viewAbleDetect) {
                        VhItemAppSettingAiCapSetting vh = new VhItemAppSettingAiCapSetting(viewAbleDetect);
                        Logger.debug("[%s]set AI Detect mAIPushSet : " + AIPushSet, TAG);
                        boolean isAbleAIPushSet = AiDetectBitUtil.isEnabled(AIPushSet);
                        vh.vSwitch.setCheckedNoWatch(isAbleAIPushSet);
                        isSupportServerCheck = isAbleAIPushSet;
                        //设置 人形 车辆 宠物 其他
                        vh.cbPerson.setChecked(AiDetectBitUtil.isTypeEnabled(AIPushSet, 0));
                        vh.cbCar.setChecked(AiDetectBitUtil.isTypeEnabled(AIPushSet, 1));
                        vh.cbPet.setChecked(AiDetectBitUtil.isTypeEnabled(AIPushSet, 2));
                        vh.cbOther.setChecked(AiDetectBitUtil.isTypeEnabled(AIPushSet, 3));

                        vh.vPersonText.setTextColor(ResourceHelper.getColor2(mFragmentActivity, AiDetectBitUtil.isTypeEnabled(AIPushSet, 0) ? R.color.ai_type_checked : R.color.ai_type_unchecked));
                        vh.vCarText.setTextColor(ResourceHelper.getColor2(mFragmentActivity, AiDetectBitUtil.isTypeEnabled(AIPushSet, 1) ? R.color.ai_type_checked : R.color.ai_type_unchecked));
                        vh.vPetText.setTextColor(ResourceHelper.getColor2(mFragmentActivity, AiDetectBitUtil.isTypeEnabled(AIPushSet, 2) ? R.color.ai_type_checked : R.color.ai_type_unchecked));
                        vh.vOtherText.setTextColor(ResourceHelper.getColor2(mFragmentActivity, AiDetectBitUtil.isTypeEnabled(AIPushSet, 3) ? R.color.ai_type_checked : R.color.ai_type_unchecked));

                        // The off markers follow the detection bits in ai_set, not the push bits.
                        // With detection enabled, each type whose detection bit is clear shows its
                        // marker. With detection disabled, all four markers are hidden.
                        if (AiDetectBitUtil.isEnabled(ai_set)) {
                            vh.vPersonOff.setVisibility(AiDetectBitUtil.isTypeEnabled(ai_set, 0) ? View.GONE : View.VISIBLE);
                            vh.vCarOff.setVisibility(AiDetectBitUtil.isTypeEnabled(ai_set, 1) ? View.GONE : View.VISIBLE);
                            vh.vPetOff.setVisibility(AiDetectBitUtil.isTypeEnabled(ai_set, 2) ? View.GONE : View.VISIBLE);
                            vh.vOtherOff.setVisibility(AiDetectBitUtil.isTypeEnabled(ai_set, 3) ? View.GONE : View.VISIBLE);
                        } else {
                            vh.vPersonOff.setVisibility(View.GONE);
                            vh.vCarOff.setVisibility(View.GONE);
                            vh.vPetOff.setVisibility(View.GONE);
                            vh.vOtherOff.setVisibility(View.GONE);
                        }
                    }
                }

                int pushType = PresenterNotificationSetting.this.alarmMod.getMotion().getPushType();
                View viewPushingType = vhDynamic.getView(vhDynamic.idItemPushingType);
                if (null != viewPushingType) {
                    VhItemAppSettingHorIconTitleContextArrow vh = new VhItemAppSettingHorIconTitleContextArrow(viewPushingType);
                    Logger.debug("[%s]set pushing type pushType : " + pushType, TAG);
                    vh.vContent.setTextSize(14);
                    // Only values 0 and 1 have a label. Any other push type leaves the text as it
                    // was.
                    if (0 == pushType) {
                        vh.vContent.setText(ResourceHelper.getString2(mFragmentActivity, R.string.push_type_zero));
                    } else if (1 == pushType) {
                        vh.vContent.setText(ResourceHelper.getString2(mFragmentActivity, R.string.push_type_one));
                    }
                }

                int pushInterval = PresenterNotificationSetting.this.alarmMod.getMotion().getPushInterval();
                // An interval of 0 is replaced with 60 and written to the device. This pass still
                // holds the local 0, so no frequency label matches. When the write succeeds, the
                // state is published again with 60 and the next pass shows the 60 label.
                if (0 == pushInterval) {
                    Logger.info("[%s]push interval pushInterval is 0 set", TAG);
                    PresenterNotificationSetting.this.alarmMod.getMotion().setPushInterval(60);
                    setData(PresenterNotificationSetting.this.alarmMod);
                }
                View viewFrequency = vhDynamic.getView(vhDynamic.idItemFrequency);
                if (null != viewFrequency) {
                    VhItemAppSettingHorIconTitleContextArrow vh = new VhItemAppSettingHorIconTitleContextArrow(viewFrequency);
                    Logger.debug("[%s]set push interval pushInterval : " + pushInterval, TAG);
                    vh.vContent.setTextSize(14);
                    // Only 60, 5 * 60 and 10 * 60 have labels. Any other interval leaves the text
                    // unchanged.
                    if (60 == pushInterval) {
                        vh.vContent.setText(ResourceHelper.getString2(mFragmentActivity, R.string.push_interval_60));
                    } else if (5 * 60 == pushInterval) {
                        vh.vContent.setText(ResourceHelper.getString2(mFragmentActivity, R.string.push_interval_300));
                    } else if (10 * 60 == pushInterval) {
                        vh.vContent.setText(ResourceHelper.getString2(mFragmentActivity, R.string.push_interval_600));
                    }
                }

                updateView(isAlarmEnable);
            }
        });
    }

    private void updateView(boolean isAlarmEnable) {
        View viewAIAbleDetect = vhDynamic.getView(vhDynamic.idItemAIDetectAble);
        // Every row looked up here must exist, or the method returns without changing any cover.
        // The frequency and schedule rows are added only for low power devices, so for other
        // devices the method returns at those checks.
        if (null == viewAIAbleDetect) {
            return;
        }
        View viewAIDisableDetect = vhDynamic.getView(vhDynamic.idItemAIDetectDisable);
        if (null == viewAIDisableDetect) {
            return;
        }

        VhItemAppSettingTitleSubtitleArrow vhDisableDetect = null;
        VhItemAppSettingAiCapSetting vhAbleDetect = null;
        // A holder is created only for the AI row that updateAIDetectView leaves visible, and the
        // cover code below picks the same one by hasCloud.
        if (!hasCloud) {
            vhDisableDetect = new VhItemAppSettingTitleSubtitleArrow(viewAIDisableDetect);
        } else {
            vhAbleDetect = new VhItemAppSettingAiCapSetting(viewAIAbleDetect);
        }

        View viewPushType = vhDynamic.getView(vhDynamic.idItemPushingType);
        if (null == viewPushType) {
            return;
        }
        VhItemAppSettingHorIconTitleContextArrow vhPushType = new VhItemAppSettingHorIconTitleContextArrow(viewPushType);

        View viewFrequency = vhDynamic.getView(vhDynamic.idItemFrequency);
        if (null == viewFrequency) {
            return;
        }
        VhItemAppSettingHorIconTitleContextArrow vhFrequency = new VhItemAppSettingHorIconTitleContextArrow(viewFrequency);

        final View viewScheduleClick = vhDynamic.getView(vhDynamic.idItemSchedule);
        if (null == viewScheduleClick) {
            return;
        }
        VhItemAppSettingHorIconTitleContextArrow vhSchedule = new VhItemAppSettingHorIconTitleContextArrow(viewScheduleClick);

        //推送关闭时用遮罩盖住各设置项
        if (isAlarmEnable) {
            // With push on, every cover is hidden, except that with a cloud plan the AI row keeps
            // its cover while the AI push master bit is clear. With push off, every cover is
            // shown.
            if (!hasCloud) {
                vhDisableDetect.flCover.setVisibility(View.GONE);
            } else {
                int aiPushSet = alarmMod.getMotion().getAIPushSet();
                if (AiDetectBitUtil.isEnabled(aiPushSet)) {
                    vhAbleDetect.flCover.setVisibility(View.GONE);
                } else {
                    vhAbleDetect.flCover.setVisibility(View.VISIBLE);
                }
            }
            vhPushType.flCover.setVisibility(View.GONE);
            vhFrequency.flCover.setVisibility(View.GONE);
            vhSchedule.flCover.setVisibility(View.GONE);
        } else {
            if (!hasCloud) {
                vhDisableDetect.flCover.setVisibility(View.VISIBLE);
            } else {
                vhAbleDetect.flCover.setVisibility(View.VISIBLE);
            }
            vhPushType.flCover.setVisibility(View.VISIBLE);
            vhFrequency.flCover.setVisibility(View.VISIBLE);
            vhSchedule.flCover.setVisibility(View.VISIBLE);
        }
    }

    private void setAlarmEnable(boolean isChecked) {
        // Changes the shared state first. If the write fails, setData puts back the last confirmed
        // enable flag.
        alarmMod.getMotion().setAlarmEnable(isChecked);
        setData(alarmMod);
    }

    private boolean checkNotifySetting() {
        // True when the user allows notifications for this app at the system level.
        NotificationManagerCompat manager = NotificationManagerCompat.from(mFragmentActivity);
        return manager.areNotificationsEnabled();
    }

    private void goNotifySetting() {
        try {
            // Build.VERSION_CODES.O follows N_MR1, so the two branches cover every SDK level, and
            // each passes the extras under the names that release uses.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.O) {
                intent.putExtra("android.provider.extra.APP_PACKAGE", mFragmentActivity.getPackageName());
                intent.putExtra("android.provider.extra.CHANNEL_ID", mFragmentActivity.getApplicationInfo().uid);
            } else if (sdkInt <= Build.VERSION_CODES.N_MR1) {
                intent.putExtra("app_package", mFragmentActivity.getPackageName());
                intent.putExtra("app_uid", mFragmentActivity.getApplicationInfo().uid);
            }
            mFragmentActivity.startActivity(intent);
        } catch (Exception ef) {
            // If the notification settings screen cannot be opened, the general app details page
            // opens instead. If that also fails, nothing more is tried.
            try {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                intent.setData(uri);
                mFragmentActivity.startActivity(intent);
            } catch (Exception efe) {
            }
        }
    }

    private void setAICapSetEnable(int pos, CompoundButton cbSubAICap) {
        // Type boxes respond only when both the AI push master bit and push are on.
        if (!isSupportServerCheck) {
            return;
        }
        if (!isPushingOn) {
            return;
        }
        int AIPushSet = alarmMod.getMotion().getAIPushSet();
        int AISet = alarmMod.getMotion().getAISet();
        // Clearing a set type bit is always allowed.
        if (AiDetectBitUtil.isTypeEnabled(AIPushSet, pos)) {
            //当前状态是选中，需要取消选中
            AIPushSet = AiDetectBitUtil.disableType(AIPushSet, pos);
            alarmMod.getMotion().setAIPushSet(AIPushSet);
        } else {
            //当前状态是未被选中，需要选中
            if (AiDetectBitUtil.isEnabled(AISet) && AiDetectBitUtil.isTypeEnabled(AISet, pos)) {
                //检测开了，并且开的项
                AIPushSet = AiDetectBitUtil.enableType(AIPushSet, pos);
                alarmMod.getMotion().setAIPushSet(AIPushSet);
            } else {
                //关了
                String typeName = "";
                // The type name is picked by pos in the same 0 to 3 order. Any other pos leaves
                // the name empty.
                switch (pos) {
                    case 0:
                        typeName = mFragmentActivity.getString(R.string.ai_type_person);
                        break;
                    case 1:
                        typeName = mFragmentActivity.getString(R.string.ai_type_car);
                        break;
                    case 2:
                        typeName = mFragmentActivity.getString(R.string.ai_type_pet);
                        break;
                    case 3:
                        typeName = mFragmentActivity.getString(R.string.ai_type_other);
                        break;
                }
                DialogOneButton.create().setHighlightText(typeName).postShow(mFragmentActivity);
                return;
            }
        }
        // Reached only after a bit was changed. The dialog path returns earlier without writing.
        setData(alarmMod);
    }
}
