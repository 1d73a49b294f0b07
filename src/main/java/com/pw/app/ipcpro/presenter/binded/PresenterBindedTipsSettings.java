/*
 * Drives the settings step of the post-binding tips flow: it renders the detection frequency, the
 * notification interval and the firmware auto-update switch, and writes user changes to the
 * device. Every write follows one pattern. A click opens a dialog or flips the switch, a waiting
 * tip is shown, and a background task calls the SDK. On success the new value is stored in the
 * view model and posted to its LiveData, whose observer redraws the row; on failure the UI is
 * rolled back. The presenter holds no device state of its own: every value comes from `vm`, which
 * has to be obtained in `initData` before the event and view methods run.
 */
package com.pw.app.ipcpro.presenter.binded;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import util.BooleanUtil;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.binded.DialogDetectionFrequency;
import com.pw.app.ipcpro.component.binded.DialogNotifyInterval;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.NtpTime;
import com.pw.app.ipcpro.viewholder.VhBindedTipsSettings;
import com.pw.app.ipcpro.viewmodel.binded.VmBindedTips;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.PwAutoUpdateInfo;
import com.pw.sdk.core.model.PwModAlarmInfo;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmTimeInterval;

import java.util.Locale;

import logging.Logger;

public class PresenterBindedTipsSettings extends PresenterAndroidBase {
    private static final String TAG = "PresenterBindedTipsSettings";

    /**
     * View holder read by every UI method here; it must be non-null before `onInitView`,
     * `initViewEvent` or any observer fires.
     */
    VhBindedTipsSettings vh;
    VmBindedTips vm;

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the host activity, not the fragment, so this `VmBindedTips` instance is shared
        // with any other fragment of the same activity that requests it; that is how the page
        // value set below reaches the rest of the flow.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBindedTips.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        // Decodes the interval using the same mode numbers written in
        // `onDialogDetectionFrequencySelected`: mode 3 (no interval) is shown as 0 s and mode 2
        // shows its stored time. Any other mode leaves the row as it was.
        vm.liveDataAlarmInterval.observe(owner, new Observer<PwModAlarmTimeInterval>() {
            @Override
            public void onChanged(PwModAlarmTimeInterval value) {
                Logger.log("[PresenterBindedTipsSettings]liveDataAlarmInterval observe value = [" + value + "]");
                if (value == null) { // value may be null
                    return;
                }
                int mode = value.getMode();
                if (mode == 3) {
                    setAlarmInterval(0);
                } else if (mode == 2) {
                    setAlarmInterval(value.getTime());
                }
            }
        });

        vm.liveDataAlarmState.observe(owner, new Observer<PwModAlarmState>() {
            @Override
            public void onChanged(PwModAlarmState value) {
                if (value == null) {
                    Logger.log("[PresenterBindedTipsSettings]liveDataAlarmState observe value = null");
                    return;
                }
                // When the motion part is missing, interval stays 0, and `setPushInterval` shows 0
                // through its fallback branch as 1 minute.
                int interval = 0;
                PwModAlarmInfo alarmInfo = value.getMotion();
                if (alarmInfo != null) {
                    interval = alarmInfo.getPushInterval();
                }
                Logger.log("[PresenterBindedTipsSettings]liveDataAlarmState observe interval = " + interval);
                setPushInterval(interval);
            }
        });

        // A firmware version change and an auto-update change both lead to the same redraw, which
        // reads the current auto-update value from the LiveData rather than the value passed in.
        vm.liveDataFwVersion.observe(owner, new Observer<String>() {
            @Override
            public void onChanged(String value) {
                updateAutoUpdateUi();
            }
        });

        vm.liveDataAutoUpdate.observe(owner, new Observer<PwAutoUpdateInfo>() {
            @Override
            public void onChanged(PwAutoUpdateInfo value) {
                updateAutoUpdateUi();
            }
        });

    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // Back sets page 1 when the flow was opened from the web and page 2 otherwise;
                // whatever observes the page LiveData acts on the number.
                if (vm.isFromWeb()) {
                    vm.getPageLiveData().setValue(1);
                } else {
                    vm.getPageLiveData().setValue(2);
                }
            }
        });

        vh.tvNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // Next sets page 0 for users with a cloud plan and page 4 otherwise, matching the
                // "3/3" versus "3/4" step label set in `onInitView`.
                if (BooleanUtil.isTrue(vm.isUserSubscribeCloudPlan())) {
                    vm.getPageLiveData().setValue(0);
                } else {
                    vm.getPageLiveData().setValue(4);
                }
            }
        });

        vh.vDetectionFrequency.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {

                PwModAlarmTimeInterval timeInterval = vm.getAlarmInterval();
                Logger.log("PresenterBindedTipsSettings vDetectionFrequency - Click getAlarmInterval: " + timeInterval);

                // With no interval loaded yet, the dialog opens with 0, the same value mode 3 is
                // shown as.
                int interval = 0;
                if (timeInterval != null) {
                    interval = timeInterval.getTime();
                }

                DialogDetectionFrequency.newInstance(interval).setCallback(new DialogDetectionFrequency.Callback() {
                    @Override
                    public void onSelected(DialogDetectionFrequency dialog, int value) {
                        onDialogDetectionFrequencySelected(dialog, value);
                    }
                }).show(mFragment.getChildFragmentManager(), "DetectionFrequency");
            }
        });

        vh.vNotifyInterval.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                Logger.log("[PresenterBindedTipsSettings]onThrottleClick vNotifyInterval");

                // Only 60, 300 and 600 seconds are offered, so any other stored value is replaced
                // with 60 before opening the dialog; for example, 120 becomes 60. With no alarm
                // state loaded, 60 is used as well.
                int interval = 60;
                PwModAlarmState alarmState = vm.getAlarmState();
                if (alarmState != null) {
                    interval = alarmState.getMotion().getPushInterval();
                    if (interval != 60 && interval != 300 && interval != 600) {
                        interval = 60;
                    }
                }

                DialogNotifyInterval.newInstance(interval).setCallback(new DialogNotifyInterval.Callback() {
                    @Override
                    public void onSelected(DialogNotifyInterval dialog, int value) {
                        onDialogNotifyIntervalSelected(dialog, value);
                    }
                }).show(mFragment.getChildFragmentManager(), "NotifyInterval");
            }
        });


        vh.vAutoUpgradeSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                Logger.log("[PresenterBindedTipsSettings]onCheckedChanged() vSwitch, isChecked = [" + isChecked + "]");

                // The waiting tip is shown before the background task starts; each branch of the
                // task below ends with `postClose`.
                DialogTimedTip.getInstance().postShow(mFragmentActivity);

                ThreadExeUtil.execGlobal("SetAutoUpdate", new Runnable() {
                    @Override
                    public void run() {
                        if (vm.getDevice() == null) {
                            Logger.log("[PresenterBindedTipsSettings]SetAutoUpdate dev info is null.");
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_auto_update_setting_failed);
                            DialogTimedTip.getInstance().postClose();
                            return;
                        }

                        // The same timezone offset is sent to the device and kept in the posted
                        // value, so the LiveData mirrors what was written.
                        int gmtoff = NtpTime.getTimezoneOffset();

                        String deviceId = vm.getDevice().getMac();
                        // A return of 0 means success; any other code is handled as a failure.
                        int ret = PwSdkManager.getInstance().setAutoUpdateInfo(deviceId, isChecked, gmtoff);
                        Logger.log("[PresenterBindedTipsSettings]SetAutoUpdate dev ret=" + ret);

                        if (ret == 0) {
                            // The value is built locally instead of being re-read from the device,
                            // and `postValue` is used because this runs on a worker thread; the
                            // `liveDataAutoUpdate` observer then calls `updateAutoUpdateUi`.
                            PwAutoUpdateInfo value = new PwAutoUpdateInfo();
                            value.setEnable(isChecked ? 1 : 0);
                            value.setGmtoff(gmtoff);
                            vm.liveDataAutoUpdate.postValue(value);
                        } else {
                            // 设置失败, 回滚
                            ThreadExeUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The switch is set back to the state it had before the tap;
                                    // this view change is posted to the UI thread because the task
                                    // runs in the background.
                                    vh.vAutoUpgradeSwitch.setCheckedNoWatch(!isChecked);
                                }
                            });
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_auto_update_setting_failed);
                        }
                        DialogTimedTip.getInstance().postClose();
                    }
                });

            }
        });

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onInitView() {
        super.onInitView();

        // 设置Step Progress信息
        if (BooleanUtil.isTrue(vm.isUserSubscribeCloudPlan())) {
            vh.vStep.setText(PresenterBindedTips.convertStep(mFragmentActivity, "3/3"));
            vh.tvNext.setText(R.string.btn_next_last);
        } else {
            vh.vStep.setText(PresenterBindedTips.convertStep(mFragmentActivity, "3/4"));
            vh.tvNext.setText(R.string.btn_next);
        }

        // The header text gets a trailing colon, for example "Firmware update settings:".
        String fwUpgradeTips = mFragmentActivity.getString(R.string.fw_update_settings);
        vh.vFwUpdateSettings.setText(fwUpgradeTips + ":");
        // Both firmware sections start hidden; `updateAutoUpdateUi` reveals them once the view
        // model reports auto-update support.
        vh.vFwUpdateSettings.setVisibility(View.GONE);
        vh.vAutoUpgradeLayout.setVisibility(View.GONE);

        // 固件自动升级区域的横竖版布局
        String language = Locale.getDefault().getLanguage();
        Logger.log("[PresenterBindedTipsSettings]onInitView() lang=" + language);
        // Only the language code is compared, so any "zh" locale, whatever its region, gets the
        // horizontal layout.
        Locale zh = new Locale("zh");
        if (language.equals(zh.getLanguage())) {
            vh.vAutoUpgradeTable.setOrientation(LinearLayout.HORIZONTAL);
            // The cast requires `vAutoUpgradeRecommend` to carry `LinearLayout` parameters. Its
            // start margin comes from a theme attribute that differs between the two orientations.
            ViewGroup.MarginLayoutParams layoutParams =
                    (LinearLayout.LayoutParams)vh.vAutoUpgradeRecommend.getLayoutParams();
            layoutParams.setMarginStart(ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.margin_start_horizontal));
            vh.vAutoUpgradeRecommend.setLayoutParams(layoutParams);
        } else {
            vh.vAutoUpgradeTable.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.MarginLayoutParams layoutParams =
                    (LinearLayout.LayoutParams)vh.vAutoUpgradeRecommend.getLayoutParams();
            layoutParams.setMarginStart(ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.margin_start_vertical));
            vh.vAutoUpgradeRecommend.setLayoutParams(layoutParams);
        }

        Logger.log("PresenterBindedTipsSettings isJiuHuProduct : " + vm.isJiuHuProduct());
        // This check runs after the layout setup, so when the product flag is true both firmware
        // sections stay hidden whatever was set above.
        if (vm.isJiuHuProduct()) {
            vh.vAutoUpgradeLayout.setVisibility(View.GONE);
            vh.vFwUpdateSettings.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setAlarmInterval(int time) {
        // The value is always shown in seconds, for example 30 becomes "30s"; only 0, 30 and 60
        // have a description, and any other time clears it.
        vh.vFrequencyValue.setText(time + "s");

        if (time == 0) {
            vh.vFrequencyDesc.setText(R.string.detection_frequency_desc_none);
        } else if (time == 60) {
            vh.vFrequencyDesc.setText(R.string.detection_frequency_desc_60s);
        } else if (time == 30) {
            vh.vFrequencyDesc.setText(R.string.detection_frequency_desc_30s);
        } else {
            vh.vFrequencyDesc.setText("");
        }
    }

    private void setPushInterval(int value) {
        String template = ResourceHelper.getString(mFragmentActivity, R.string.notify_interval_desc_format);
        // Integer division turns seconds into minutes, for example 300 gives 5 and 90 gives 1.
        // This formatted description survives only for 300 and 600, because 60 and unknown values
        // overwrite it with the fixed 1-minute text.
        String desc = String.format(Locale.getDefault(), template, value / 60);
        vh.vIntervalDesc.setText(desc);

        if(value == 60){
            vh.vIntervalValue.setText(R.string.notify_interval_1min);
            vh.vIntervalDesc.setText(R.string.notify_interval_desc_1min);
        } else if(value == 300){
            vh.vIntervalValue.setText(R.string.notify_interval_5min);
        } else if(value == 600){
            vh.vIntervalValue.setText(R.string.notify_interval_10min);
        } else {
            vh.vIntervalValue.setText(R.string.notify_interval_1min);
            vh.vIntervalDesc.setText(R.string.notify_interval_desc_1min);
        }
    }

    private void onDialogDetectionFrequencySelected(final DialogDetectionFrequency dialog, final int value) {
        DialogTimedTip.getInstance().postShow(mFragmentActivity);

        ThreadExeUtil.execGlobal("SetDetectionFrequency", new Runnable() {
            @Override
            public void run() {
                PwModAlarmTimeInterval alarmTime = new PwModAlarmTimeInterval();

                // A positive choice is stored as mode 2 with its seconds; 0 or a negative value
                // becomes mode 3 with time 0, the pair the `liveDataAlarmInterval` observer
                // renders as 0 s.
                if (value > 0) {
                    alarmTime.setMode(2);
                    alarmTime.setTime(value);
                } else {
                    // 无间隔
                    alarmTime.setMode(3);
                    alarmTime.setTime(0);
                }

                // The SDK call blocks this worker thread and returns only success or failure.
                boolean ret = PwSdk.PwModuleDevice.setAlarmSettingTimeInterval(vm.getDeviceId(), alarmTime);
                if (ret) {
                    ToastUtils.showToastOnUiThread(mFragmentActivity, mFragmentActivity.getString(R.string.tip_setting_success));
                    // The view model is updated before posting, so the next click on the row reads
                    // the new interval through `getAlarmInterval`.
                    vm.setAlarmInterval(alarmTime);
                    vm.liveDataAlarmInterval.postValue(alarmTime);
                } else {
                    ToastUtils.showToastOnUiThread(mFragmentActivity, mFragmentActivity.getString(R.string.tip_setting_failed));
                    ThreadExeUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the view model and LiveData are left untouched, and the
                            // dialog is redrawn on the UI thread from its own `getFrequency()`
                            // value.
                            dialog.updateUi(dialog.getFrequency());
                        }
                    });
                }
                DialogTimedTip.getInstance().postClose();
            }
        });
    }

    private void onDialogNotifyIntervalSelected(final DialogNotifyInterval dialog, final int value) {
        DialogTimedTip.getInstance().postShow(mFragmentActivity);

        ThreadExeUtil.execGlobal("SetPushInterval", new Runnable() {
            // Reverts the dialog to its `getNotifyInterval()` value, shows the failure toast and
            // closes the waiting tip. Every caller returns right after, so the tip is closed
            // exactly once per path.
            private void onFail() {
                //设置失败，UI回滚
                ThreadExeUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int interval = dialog.getNotifyInterval();
                        dialog.updateUi(interval);
                    }
                });
                ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_setting_failed);
                DialogTimedTip.getInstance().postClose();
            }

            @Override
            public void run() {
                PwModAlarmState alarmState = vm.getAlarmState();
                if (alarmState == null) {
                    Logger.log("[PresenterBindedTipsSettings]onDialogNotifyIntervalSelected alarmState is null.");
                    onFail();
                    return;
                }

                // The device id is read before the device null check below, so `vm.getDeviceId()`
                // is called even when the task then fails.
                int deviceId = vm.getDeviceId();
                if (vm.getDevice() == null) {
                    Logger.log("[PresenterBindedTipsSettings]onDialogNotifyIntervalSelected dev info is null.");
                    onFail();
                    return;
                }

                boolean ret;
                // The new interval is written into the same object returned by
                // `vm.getAlarmState()` before the SDK result is known.
                alarmState.getMotion().setPushInterval(value);

                // The order of checks decides the call: a low-power device goes to
                // `setAlarmLowPower` even if it also supports PIR, and only non-low-power devices
                // are checked for PIR.
                if (vm.getDevice().isLowPower()) {
                    ret = PwSdk.PwModuleDevice.setAlarmLowPower(deviceId, alarmState);
                } else if (vm.getDevice().isSupportAlarmPir()) {
                    ret = PwSdk.PwModuleDevice.setAlarmCombind(deviceId, alarmState);
                } else {
                    ret = PwSdk.PwModuleDevice.setAlarmNormal(deviceId, alarmState);
                }

                Logger.log("[PresenterBindedTipsSettings]onDialogNotifyIntervalSelected set ret=" + ret);

                if (ret) {
                    ToastUtils.showToastOnUiThread(mFragmentActivity, mFragmentActivity.getString(R.string.tip_setting_success));
                    // On success the tip is closed here; on failure `onFail` closes it.
                    vm.setAlarmState(alarmState);
                    vm.liveDataAlarmState.postValue(alarmState);
                    DialogTimedTip.getInstance().postClose();
                } else {
                    onFail();
                }
            }
        });
    }

    private void updateAutoUpdateUi() {
        // The value is null until auto-update info has been posted; in that case the switch is
        // left unchanged.
        PwAutoUpdateInfo autoUpdateInfo = vm.liveDataAutoUpdate.getValue();

        if (vm.isSupportAutoUpdate()) {
            vh.vAutoUpgradeDesc.setText(R.string.auto_upgrade_desc_supported);
            vh.vFwUpdateSettings.setVisibility(View.VISIBLE);
            vh.vAutoUpgradeLayout.setVisibility(View.VISIBLE);
        } else {
            vh.vAutoUpgradeDesc.setText(R.string.auto_upgrade_desc_unsupported);
            vh.vFwUpdateSettings.setVisibility(View.GONE);
            vh.vAutoUpgradeLayout.setVisibility(View.GONE);
        }

        if (autoUpdateInfo != null) {
            int value = autoUpdateInfo.getEnable();
            // Only 0 and 1 move the switch; any other enable value leaves it as it is.
            if (value == 0) {
                vh.vAutoUpgradeSwitch.setCheckedNoWatch(false);

            } else if (value == 1) {
                vh.vAutoUpgradeSwitch.setCheckedNoWatch(true);
            }
        }

        // This runs last on purpose: it overrides the visibility set by the support check above,
        // so the product flag always hides both sections.
        if (vm.isJiuHuProduct()) {
            vh.vAutoUpgradeLayout.setVisibility(View.GONE);
            vh.vFwUpdateSettings.setVisibility(View.GONE);
        }
    }
}
