/*
 * Lets the user pick a 10 or 30 second recording length for either cloud or card video of one
 * device, chosen by an intent flag. initData loads the current length on a background thread, and
 * each option click sends a new length through the SDK. Successful results are posted into
 * vm.recordingTime, whose observer marks the chosen option's icon. Pressing back returns the last
 * known length as the activity result.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import observer.ChangeObserver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhVideoLengthSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.VmVideoLengthSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.param.response.ResponseInt;

import logging.Logger;

@Deprecated
public class PresenterVideoLengthSetting extends PresenterAndroidBase {
    /**
     * Boolean extra: true, which is also the default when it is absent, means cloud video; false
     * means card video.
     */
    public static final String VIDEO_LENGTH_SETTING_LOCATION = "video_length_setting_location";
    public static final String KEY_DEVICE_ID = "device_id";

    VhVideoLengthSetting vh;
    VmVideoLengthSetting vm;

    private boolean fromWhere;//true  云端视频, false 卡视频

    private int deviceId; //设备Id

    /**
     * Shows the timed tip, calls the SDK on a global background thread and closes the tip whatever
     * the outcome; only a successful call posts the new length, so a failure leaves the selection
     * unchanged without a message.
     */
    private void setCloudVideoRecordingTime(final int recordingTime) {
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("setRecordingTime", new Runnable() {
            @Override
            public void run() {
                boolean flag = PwSdk.PwModuleDevice.setCloudRecordingTime(deviceId, recordingTime);
                DialogTimedTip.getInstance().postClose();
                Logger.log("[PresenterVideoLengthSetting] setCloudRecordingTime " + flag);
                if (flag) {
                    // postValue is used because this runs off the main thread.
                    vm.recordingTime.postValue(recordingTime);
                }
            }
        });
    }

    /**
     * Same flow as the cloud setter, but for card recording time.
     */
    private void setCardVideoRecordingTime(final int recordingTime) {
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("setRecordingTime", new Runnable() {
            @Override
            public void run() {
                boolean flag = PwSdk.PwModuleDevice.setCardRecordingTime(deviceId, recordingTime);
                DialogTimedTip.getInstance().postClose();
                Logger.log("[PresenterVideoLengthSetting] setCardRecordingTime " + flag);
                if (flag) {
                    vm.recordingTime.postValue(recordingTime);
                }
            }
        });
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        Intent intent = mFragmentActivity.getIntent();
        // Defaults to cloud when the extra is missing.
        fromWhere = intent.getBooleanExtra(VIDEO_LENGTH_SETTING_LOCATION, true);
        deviceId = intent.getIntExtra(KEY_DEVICE_ID, 0);

        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("getVideoLength", new Runnable() {
            @Override
            public void run() {
                // -1 marks failure: it remains only if all three attempts return null.
                int videoLength = -1;
                // Up to three attempts; a null response retries and the first non-null response
                // ends the loop.
                if (fromWhere) { //云端录像，最多尝试3次
                    for (int i = 0; i < 3; i++) {
                        ResponseInt responseInt = PwSdk.PwModuleDevice.getCloudRecordingTime(deviceId);
                        // The tip is closed after the first attempt, so later retries run without
                        // it.
                        DialogTimedTip.getInstance().postClose();
                        if (responseInt != null) {
                            videoLength = responseInt.getResponseInt0();
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < 3; i++) {
                        ResponseInt responseInt = PwSdk.PwModuleDevice.getCardRecordingTime(deviceId);
                        DialogTimedTip.getInstance().postClose();
                        if (responseInt != null) {
                            videoLength = responseInt.getResponseInt0();
                            break;
                        }
                    }
                }

                // Failure is reported with a toast on the UI thread because this code runs on a
                // background thread.
                if (-1 == videoLength) {
                    ToastUtils.showToastOnUiThread(mFragmentActivity, ResourceHelper.getString(mFragmentActivity, R.string.get_recording_time_failed));
                } else {
                    vm.recordingTime.postValue(videoLength);
                }
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        vm.recordingTime.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer integer) {
                // -1 is skipped so a failure value never changes the icons.
                if (integer == -1) {
                    return;
                }

                Logger.log("[PresenterVideoLengthSetting]onChangeWithCheck integer : " + integer);
                // Only 10 and 30 switch the icons; any other value leaves them as they were.
                if (10 == integer) {
                    vh.vTenIcon.setImageResource(R.drawable.ic_option_selected);
                    vh.vThirtyIcon.setImageResource(R.drawable.ic_option_unselected);
                } else if (30 == integer) {
                    vh.vTenIcon.setImageResource(R.drawable.ic_option_unselected);
                    vh.vThirtyIcon.setImageResource(R.drawable.ic_option_selected);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onBackPressed();
            }
        });

        vh.vTen.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                //云端录像
                if (fromWhere) {
                    setCloudVideoRecordingTime(10);
                } else {//卡录像
                    setCardVideoRecordingTime(10);
                }
            }
        });
        vh.vThirty.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                //云端录像
                if (fromWhere) {
                    setCloudVideoRecordingTime(30);
                } else { //卡录像
                    setCardVideoRecordingTime(30);
                }
            }
        });
    }

    /**
     * Returns RESULT_CANCELED if no length was ever loaded or set, otherwise RESULT_OK with the
     * length under the video_length extra.
     */
    public void onBackPressed() {
        Integer videoLength = vm.recordingTime.getValue();
        if (videoLength == null) {
            mFragmentActivity.setResult(Activity.RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            intent.putExtra("video_length", videoLength.intValue());
            mFragmentActivity.setResult(Activity.RESULT_OK, intent);
        }
        mFragmentActivity.finish();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Labels are built by appending the localized seconds unit to the fixed numbers.
        vh.vTenSec.setText("10" + ResourceHelper.getString(mFragmentActivity, R.string.unit_seconds));
        vh.vThirtySec.setText("30" + ResourceHelper.getString(mFragmentActivity, R.string.unit_seconds));
    }
}
