/*
 * Shows and changes the motion detection sensitivity of one device as low, mid or high, sent as
 * levels 1, 2 and 3. initData takes the device id from the intent and has the view model load the
 * device, finishing the activity on failure; later lifecycle steps skip their work when the view
 * model holds no device. onAfterInit fetches the alarm state asynchronously, and each change to
 * liveDataAlarmState redraws the level icons. A level click edits the shared alarm state object in
 * place and writes it, and leaving the screen returns that state as the activity result.
 */
package com.pw.app.ipcpro.presenter.device.setting.detect;

import navigation.ActivityNavigator;

import bus.AppEventBus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;

import app.click.ThrottleClickListener;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.bus.BusDevSettingEvent;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhSensitiveSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.detect.VmSensitiveSetting;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;

import logging.Logger;

public class PresenterSensitiveSetting extends PresenterAndroidBase {

    /**
     * Intent extra read in initData; when the extra is missing the device id becomes 0.
     */
    public static final String KEY_DEVICE_ID = "device_id";

    private static final String TAG = "PresenterSensitiveSetting";

    VhSensitiveSetting vh;
    VmSensitiveSetting vm;
    int deviceId;
    /**
     * Set only after a successful write, so the alarm state is broadcast only when the user
     * actually changed the level.
     */
    boolean isSetChangedSensitive;

    /**
     * Posts the view model's current alarm state object on the app event bus when a level write
     * has succeeded and a state is loaded.
     */
    void checkPostAlamStateChangeEvent() {
        if (isSetChangedSensitive && vm.getAlarmState() != null) {
            AppEventBus.getDefault().post(vm.getAlarmState());
        }
    }

    /**
     * With no loaded state it just finishes with no result; otherwise it returns the motion alarm
     * level and the full state to the caller under fixed extra keys.
     */
    private void finishActivity() {
        PwModAlarmState alarmState = vm.getAlarmState();
        if (alarmState == null) {
            mFragmentActivity.finish();
            return;
        }

        checkPostAlamStateChangeEvent();

        Intent intent = new Intent();
        intent.putExtra("result_sensitive_value",alarmState.getMotion().getAlarmLevel());
        intent.putExtra("result_alarm_state",alarmState);

        ActivityNavigator.finishWithResult(mFragmentActivity,Activity.RESULT_OK,intent);
    }

    @Override
    public void initData(FragmentActivity act) {
        super.initData(act);
        deviceId = mFragmentActivity.getIntent().getIntExtra(KEY_DEVICE_ID, 0);
        PwDevice dev = DataRepoDevices.getInstance().getDevice(deviceId);
        if (dev == null) {
            Logger.info("[PresenterSensitiveSetting]initData() dev(" + deviceId + ") info is null, finish.");
            mFragmentActivity.finish();
            return;
        }

        // Both a missing device and a failed view model init end the activity; the later lifecycle
        // methods then see a null device and return early.
        if (!vm.initData(dev)) {
            Logger.info("[PresenterSensitiveSetting]initData() dev(" + deviceId + ") fail, finish.");
            mFragmentActivity.finish();
            return;
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        if (vm.getDevice() == null) {
            return;
        }

        // Fired by the initial async fetch and by postValue after a successful write. The level is
        // read through getMotionSensitiveLevel with the view model's low-power support flag, the
        // same flag setSensitiveLevel uses to store it.
        vm.liveDataAlarmState.observe(lifecycleOwner, new Observer<PwModAlarmState>() {
            @Override
            public void onChanged(PwModAlarmState modAlarmState) {
                if (modAlarmState == null)
                    return;

                int sensitiveLevel = modAlarmState.getMotionSensitiveLevel(vm.isSupportLowPowerSetSensitive());
                Logger.info(TAG + " [AlarmState]liveDataAlarmState.observe - sensitiveLevel: "+sensitiveLevel);

                updateSensitiveUI(sensitiveLevel);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // Bound before the device check so that the user can still leave when loading failed.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                finishActivity();
            }
        });
        if (vm.getDevice() == null) {
            return;
        }

        vh.vLow.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setSensitiveLevel(1);
            }
        });
        vh.vMid.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setSensitiveLevel(2);
            }
        });
        vh.vHigh.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setSensitiveLevel(3);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        if (vm.getDevice() == null) {
            return;
        }

        // Registered on the activity lifecycle; on destroy, when the jump page value in
        // DataRepoDeviceSetting is 3, it posts a BusDevSettingEvent carrying the current device
        // id.
        LifecycleEventObserverBase lifecycleEventObserverBase=new LifecycleEventObserverBase(){
            @Override
            public void onDestroy() {
                if(DataRepoDeviceSetting.getInstance().getJsJumpDevSettingPage()==3){
                    AppEventBus.getDefault().post(new BusDevSettingEvent<>(20, DataRepoDeviceSetting.getInstance().getDeviceId(),
                            3));
                }
                super.onDestroy();
            }
        };
        mFragmentActivity.getLifecycle().addObserver(lifecycleEventObserverBase);

        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        // The loading tip stays up until the callback; a null or false result shows a failure
        // toast, waits through ThreadExeUtil.sleep(2) and then finishes the activity.
        vm.getAlarmStateAsync(new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean b) {
                DialogTimedTip.getInstance().postClose();
                if (!CollectUtil.isTrue(b)) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_get_failed);
                    ThreadExeUtil.sleep(2);
                    mFragmentActivity.finish();
                }
            }
        });
    }

    /**
     * Ends through finishActivity, so the caller gets the same result as when the back button is
     * pressed.
     */
    public void onBackPressed() {
        Logger.info("[PresenterSensitiveSetting]onBackPressed() called");
        checkPostAlamStateChangeEvent();

        finishActivity();
    }

    @Override
    public void onInitView() {
        super.onInitView();
    }


    /**
     * The alarm state object is modified in place before the write, so the value from
     * getMotionSensitive is kept in recSensitiveLevel to be written back if the write fails.
     */
    private void setSensitiveLevel(int sensitiveLevel) {
        Logger.info(TAG + " [AlarmState]setSensitiveLevel - sensitiveLevel: "+sensitiveLevel);
        PwModAlarmState modAlarmState = vm.getAlarmState();
        if (modAlarmState == null) {
            Logger.error(TAG + " [AlarmState]setSensitiveLevel - vm.getAlarmState is null");
            return;
        }

        int recSensitiveLevel=modAlarmState.getMotionSensitive();
        modAlarmState.setMotionSensitiveLevel(vm.isSupportLowPowerSetSensitive(), sensitiveLevel);

        Logger.info(TAG + " [AlarmState]setSensitiveLevel - modAlarmState: "+modAlarmState);

        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        // Success marks isSetChangedSensitive and posts the same object to liveDataAlarmState; for
        // example pressing Mid stores level 2, the observer reads 2 and updateSensitiveUI(2)
        // highlights vMid. Failure writes the saved value back and shows a toast, leaving the
        // icons as they were.
        vm.setAlarmStateAsync(modAlarmState, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean aBoolean) {
                DialogTimedTip.getInstance().postClose();
                if (CollectUtil.isTrue(aBoolean)) {
                    isSetChangedSensitive = true;
                    vm.liveDataAlarmState.postValue(modAlarmState);
                } else {
                    modAlarmState.setMotionSensitiveLevel(vm.isSupportLowPowerSetSensitive(), recSensitiveLevel);
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_set_failed);
                }
            }
        });
    }

    // 2 = mid, 3 = high, any other level shows low
    private void updateSensitiveUI(int currSensitiveLevel) {
        switch (currSensitiveLevel) {
            default:
                vh.vLow.setImageResource(R.drawable.ic_item_selected);
                vh.vMid.setImageResource(R.drawable.ic_sensitive_level_unselected);
                vh.vHigh.setImageResource(R.drawable.ic_sensitive_level_unselected);
                vh.vSensitiveHumanShape.setImageResource(R.drawable.img_sensitive_human_shape_low);
                vh.vSensitiveLevelTip.setText(R.string.sensitive_level_low_tip);
                break;
            case 2:
                vh.vLow.setImageResource(R.drawable.ic_sensitive_level_unselected);
                vh.vMid.setImageResource(R.drawable.ic_item_selected);
                vh.vHigh.setImageResource(R.drawable.ic_sensitive_level_unselected);
                vh.vSensitiveHumanShape.setImageResource(R.drawable.img_sensitive_human_shape_mid);
                vh.vSensitiveLevelTip.setText(R.string.sensitive_level_mid_tip);
                break;
            case 3:
                vh.vLow.setImageResource(R.drawable.ic_sensitive_level_unselected);
                vh.vMid.setImageResource(R.drawable.ic_sensitive_level_unselected);
                vh.vHigh.setImageResource(R.drawable.ic_item_selected);
                vh.vSensitiveHumanShape.setImageResource(R.drawable.img_sensitive_human_shape_high);
                vh.vSensitiveLevelTip.setText(R.string.sensitive_level_high_tip);
                break;
        }
    }

}
