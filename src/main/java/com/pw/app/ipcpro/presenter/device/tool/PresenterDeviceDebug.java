/*
 * Hosts the device debug flow in one activity and switches its content between an intro fragment
 * and a detail fragment. initData reads the device id and start source from the launching intent,
 * hands the device to the view model and posts a page index. The page-index observer in
 * initDataEvent finishes the activity for index 0 and swaps fragments for 1 or 2. The view model
 * can also request the sensitivity settings screen. That screen opens through an activity-result
 * launcher, and any alarm state it returns is written back into the view model.
 */
package com.pw.app.ipcpro.presenter.device.tool;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.setting.detect.ActivitySensitiveSetting;
import com.pw.app.ipcpro.component.device.tool.FragmentDeviceDebugDetail;
import com.pw.app.ipcpro.component.device.tool.FragmentDeviceDebugIntro;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDeviceDebug;
import com.pw.app.ipcpro.viewmodel.device.tool.VmDeviceDebug;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;

import java.util.Objects;

import observer.ChangeObserver;

import event.EmptyEvent;

import logging.Logger;

public class PresenterDeviceDebug extends PresenterAndroidBase {
    private static final String TAG = "PresenterDeviceDebug";

    VhDeviceDebug vh;

    VmDeviceDebug vm;

    ActivityResultLauncher<Intent> mSensitiveSetLauncher;

    /**
     * Index 1 shows the intro fragment and 2 the detail fragment, each replacing the current
     * content of R.id.container. Any other value leaves the container unchanged.
     */
    private void setFragment(int value) {
        Logger.info("[" + TAG + "]setFragment()" + " value = [" + value + "]");
        FragmentTransaction transaction;
        switch(value) {
            case 1:
                transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, FragmentDeviceDebugIntro.newInstance());
                transaction.commit();
                break;
            case 2:
                transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, FragmentDeviceDebugDetail.newInstance());
                transaction.commit();
                break;
        }
    }

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);

        Intent intent = fragmentActivity.getIntent();
        // A missing extra gives id 0; the view model's initData decides whether the device looked
        // up for it is usable.
        final int deviceId = intent.getIntExtra("key_device_id", 0);
        final PwDevice dev = DataRepoDevices.getInstance().getDevice(deviceId);
        if (!vm.initData(dev)) {
            Logger.info("[" + TAG + "]initData()" + " fail, activity = [" + fragmentActivity + "]" + " finish.");
            ToastUtils.showShortToastByResId(mFragmentActivity, R.string.device_not_found);
            // Posting 0 makes the page-index observer finish the activity, instead of finishing it
            // here directly.
            vm.liveDataPageIndex.postValue(0);
            return;
        }

        // The start-from value defaults to 0; it is logged and stored in the view model.
        int pageStartFrom = intent.getIntExtra("key_start_from", 0);
        Logger.info("PresenterDeviceDebug [devAlarmDiagnosis] initData - pageStartFrom: " + pageStartFrom);
        vm.setPageStartFrom(pageStartFrom);
        // Posting 1 makes the observer show the intro fragment first.
        vm.liveDataPageIndex.postValue(1);

        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        // AndroidX requires result launchers to be registered before the activity is started, so
        // registration happens during initialization. It happens only when the device check
        // passed.
        mSensitiveSetLauncher = mFragmentActivity.registerForActivityResult(contract, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Logger.info("[" + TAG + "]onActivityResult()" + " result = [" + result + "]");
                if (result == null) {
                    return;
                }

                int code = result.getResultCode();
                Intent data = result.getData();
                // Only an OK result with data can carry an alarm state; a cancelled result or a
                // missing intent changes nothing.
                if (code == Activity.RESULT_OK && data != null) {
                    PwModAlarmState alarmState;
                    // From API 33 the typed getSerializableExtra overload is used; older releases
                    // have only the untyped one, hence the cast.
                    if (android.os.Build.VERSION.SDK_INT >= 33) {
                        alarmState = data.getSerializableExtra("result_alarm_state", PwModAlarmState.class);
                    }
                    else {
                        alarmState = (PwModAlarmState) data.getSerializableExtra("result_alarm_state");
                    }

                    Logger.info("[" + TAG + "]onActivityResult()" + " alarmState = [" + alarmState + "]");

                    // The returned state is stored in the view model and also posted to
                    // liveDataAlarmState, so its observers receive it.
                    if (alarmState != null) {
                        vm.setAlarmState(alarmState);
                        vm.liveDataAlarmState.postValue(alarmState);
                    }
                }
            }
        });

    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        vm.liveDataPageIndex.observe(lifecycleOwner, new ChangeObserver<Integer>() {
            // Remembers the last index this observer handled, so posting the same page twice does
            // not rebuild the fragment. For example, posting 1 and then 1 again shows the intro
            // only once.
            private Integer lastValue = null;
            @Override
            public void onChangeWithCheck(final Integer value) {
                if (Objects.equals(lastValue, value)) {
                    Logger.info("[" + TAG + "]liveDataPageIndex()" + " cancel, value = [" + value + "] duplicate.");
                    return;
                }
                lastValue = value;
                Logger.info("[" + TAG + "]liveDataPageIndex" + " observe = [" + value + "]");
                if (value == 0) {
                    // The finishing check avoids calling finish again on an activity that is
                    // already closing.
                    if (! mFragmentActivity.isFinishing()) {
                        mFragmentActivity.finish();
                    }
                    return;
                }
                setFragment(value);
            }
        });

        vm.liveDataToSensitiveSet.observe(lifecycleOwner, new ChangeObserver<EmptyEvent>() {
            @Override
            public void onChangeWithCheck(EmptyEvent none_) {
                Logger.info("[" + TAG + "]liveDataToSensitiveSet" + " observe = [" + none_ + "]");
                // The pending event is cleared before acting on it. The sensitivity screen then
                // opens for the view model's device, and its result arrives in the callback
                // registered in initData.
                vm.liveDataToSensitiveSet.clear();

                final int deviceId = vm.getDeviceId();
                Intent intent = ActivitySensitiveSetting.newIntent(mFragmentActivity, deviceId);
                mSensitiveSetLauncher.launch(intent);
            }
        });

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
    }

    /**
     * Adds nothing beyond the base class; the first page is already chosen by the index posted in
     * initData.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();

    }

}
