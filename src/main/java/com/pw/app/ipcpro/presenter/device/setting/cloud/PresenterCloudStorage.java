/*
 * Shows a device's cloud recording time and reloads it after the user returns from the video
 * length screen. onBeforeInit reads the device id, and initData then starts a background read that
 * posts into vm.recordingTime. The observer from initDataEvent writes that value into the time
 * text and skips the value -1. Tapping the video length row sets a refresh flag, and the lifecycle
 * observer added in onAfterInit turns that flag into a new read on the next start.
 */
package com.pw.app.ipcpro.presenter.device.setting.cloud;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import observer.ChangeObserver;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.setting.ActivityVideoLengthSetting;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.viewholder.VhCloudStorage;
import com.pw.app.ipcpro.viewmodel.device.setting.cloud.VmCloudStorage;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.param.response.ResponseInt;

import logging.Logger;

public class PresenterCloudStorage extends PresenterAndroidBase {
    public  static final String KEY_DEVICE_ID = "device_id";
    private static final String TAG = "PresenterCloudStorage";

    /**
     * Read from the intent in onBeforeInit and used by every SDK call, so it must be set before
     * initData starts loading.
     */
    private int deviceId;

    VhCloudStorage vh;
    VmCloudStorage vm;

    /**
     * The result reaches the screen only through vm.recordingTime; on success the value is the
     * response's first int.
     */
    private void loadingDataWithDialog() {
        Logger.i("[PresenterCloudStorage]loadingDataWithDialog() called");
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("getRecordingTime", new Runnable() {
            @Override
            public void run() {
                ResponseInt recordingTimeResponse = null;
                int recordingTime = -1;
                // up to three attempts; -1 marks a failed read
                for (int i = 0; i < 3; i++) {
                    recordingTimeResponse = PwSdk.PwModuleDevice.getCloudRecordingTime(deviceId);
                    if (recordingTimeResponse != null) {
                        DialogTimedTip.getInstance().postClose();
                        recordingTime = recordingTimeResponse.getResponseInt0();
                        break;
                    }
                }

                vm.recordingTime.postValue(recordingTime);
            }
        });
    }

    /**
     * Writes a new recording time, and posts it to vm.recordingTime only when the SDK reports
     * success, so the shown text stays unchanged on failure.
     */
    private void setVideoRecordingTime(int recordingTime) {
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("setRecordingTime", new Runnable() {
            @Override
            public void run() {
                boolean status = PwSdk.PwModuleDevice.setCloudRecordingTime(deviceId, recordingTime);
                DialogTimedTip.getInstance().postClose();
                if (status) {
                    vm.recordingTime.postValue(recordingTime);
                }
            }
        });
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        loadingDataWithDialog();
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        vm.recordingTime.observe(lifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer recordingTime) {
                // -1 marks a failed read, so the text keeps its previous value.
                if (recordingTime == -1) {
                    return;
                }

                vh.vTime.setText(recordingTime + ResourceHelper.getString2(mFragmentActivity, R.string.recordingTimeUnit));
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

        vh.vVideoLength.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The flag makes the next onStart reload the value, picking up any change made on
                // the opened screen.
                ActivityVideoLengthSetting.start(mFragmentActivity, deviceId, true);
                vm.setNeedRefresh(true);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onStart() {
                super.onStart();
                // The flag is cleared before reloading, so each return from the setting screen
                // triggers exactly one read.
                if (vm.isNeedRefresh()) {
                    vm.setNeedRefresh(false);
                    loadingDataWithDialog();
                }
            }
        });
    }

    @Override
    public void onBeforeInit() {
        // 0 is used when the intent carries no device id.
        deviceId = mFragmentActivity.getIntent().getIntExtra(KEY_DEVICE_ID, 0);
    }
}
