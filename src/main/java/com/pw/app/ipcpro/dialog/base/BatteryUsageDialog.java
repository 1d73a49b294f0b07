/*
 * Battery usage prompt for one device, centered, 280 dp wide with 20 dp corners, shown in one of
 * two modes chosen by the feedback flag. In feedback mode it replaces the body text and offers a
 * single feedback button, which opens either the mall feedback screen or the regular feedback
 * screen depending on a boolean resource. Otherwise, the confirm button opens the work mode screen
 * when the device firmware supports power saving, or else the alarm interval screen, and cancel
 * only closes. The device id and mode are kept across recreation through the saved state, and the
 * alert time is recorded each time the view is created.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import navigation.ActivityNavigator;
import devicestate.DeviceStateHolder;
import resources.ResourceHelper;
import dimen.DisplayUtil;
import com.pw.app.ipcpro.utils.ViewUtils;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.common.feedback.ActivityFeedback;
import com.pw.app.ipcpro.component.device.setting.detect.ActivityAlarmSettingTimeInterval;
import com.pw.app.ipcpro.component.device.setting.workMode.ActivityWorkMode;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.presenter.common.feedback.PresenterFeedback;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.viewholder.VhDialogBatteryUsage;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.un.componentax.dialog.BaseDialogFragment;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.componentax.dialog.ViewCreatedListener;

/**
 *  电池使用提示弹窗
 */

public class BatteryUsageDialog extends BaseDialogFragment {

    /**
     * Set through setDeviceId before showing and restored from saved state after recreation; used
     * to look up the device and its state.
     */
    private int deviceId;

    /**
     * Chooses between the feedback layout and the confirm/cancel layout.
     */
    private boolean showFeedback;

    public static BatteryUsageDialog newInstance() {
        return new BatteryUsageDialog();
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_battery_usage;
    }

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics dm, int gravity) {
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getWidth() {
                return DisplayUtil.dp2px(requireContext(), 280.0F);
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Any configuration change closes the dialog instead of redrawing it; a failure during
        // that dismissal is logged and swallowed.
        super.onConfigurationChanged(newConfig);
        try {
            // dismissAllowingStateLoss lets the dismissal go ahead even after the host has saved
            // its state.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PwLog", "[Dialog] postClose exception:" + e.toString() + ",instance=" + getLogTag());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Without a context the dialog closes at once and skips the rest of the setup.
        if (context == null) {
            postClose();
            return;
        }
        // Reads back the values written in onSaveInstanceState, so the mode and device stay the
        // same after recreation.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getInt("device_id");
            showFeedback = savedInstanceState.getBoolean("feedback_state");
        }
        setDialogViewSetting(new ViewCreatedListener() {
            @Override
            public void onViewCreated(View view) {
                ViewUtils.setCornerRadius(view, DisplayUtil.dp2px(requireContext(), 20.0F));
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putInt("device_id", deviceId);
        outState.putBoolean("feedback_state", showFeedback);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VhDialogBatteryUsage viewHolder = new VhDialogBatteryUsage(view);
        // Records the current time for this device when the view is shown; the last argument is
        // true only in confirm/cancel mode.
        BizSpConfig.setBatteryAlertTime(mFragmentActivity, deviceId, System.currentTimeMillis(), !showFeedback);
        if (showFeedback) {
            viewHolder.tvContent.setText(R.string.battery_usage_feedback_tip);
            viewHolder.group.setVisibility(View.GONE);
            viewHolder.tvFeedback.setVisibility(View.VISIBLE);
            viewHolder.tvFeedback.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    // A boolean resource decides whether the mall feedback screen or the regular
                    // feedback screen opens.
                    if (ResourceHelper.getBoolean2(mFragmentActivity, R.bool.use_mall_feedback)) {
                        ActivityNavigator.start(mFragmentActivity, ActivityAppSettingMallFeedBack.class);
                    } else {
                        Intent intent = new Intent(mFragmentActivity, ActivityFeedback.class);
                        // Passes true under PresenterFeedback.key to the regular feedback screen.
                        intent.putExtra(PresenterFeedback.key, true);
                        mFragmentActivity.startActivity(intent);
                    }
                    // 主动关闭
                    postClose();
                }
            });
        } else {
            viewHolder.tvConfirm.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    // 主动关闭
                    postClose();
                    // 这里跳转界面
                    if (BizFirmwareAbility.isSupportPowerSavingMode(DataRepoDevices.getInstance().getDevice(deviceId))) {
                        // Devices whose firmware supports power saving mode go to the work mode
                        // screen with their id; other devices go to the alarm interval screen.
                        ActivityWorkMode.start(mFragmentActivity, deviceId);
                    } else {
                        // The device's alarm interval value is set to -1 before the interval
                        // screen opens.
                        DeviceStateHolder.get(deviceId).alarmInterval.setValue(-1);
                        ActivityNavigator.start(mFragmentActivity, ActivityAlarmSettingTimeInterval.class);
                    }
                }
            });
            viewHolder.tvCancel.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    // 主动关闭
                    postClose();
                }
            });
        }
    }

    /**
     * Must be called before showing, because the view reads this id when it is created.
     */
    public BatteryUsageDialog setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public BatteryUsageDialog setFeedbackState(boolean showFeedback) {
        this.showFeedback = showFeedback;
        return this;
    }

}
