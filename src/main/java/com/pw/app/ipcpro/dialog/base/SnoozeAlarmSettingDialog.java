/*
 * A bottom dialog for choosing how long to snooze a device's alarms: 15, 30, 60, 360, 720 or 1440
 * minutes. Each option button writes its minute count into intervalSelection, and the observer on
 * that value highlights the matching child of clInterval through minutesToIndex. Confirm turns the
 * chosen count into an absolute time in seconds and sends it to the device on a global worker
 * thread behind a timed tip. On success it updates the cached state, refreshes the device item and
 * may post a settings bus event before dismissing. An instance built without the activity closes
 * itself as soon as its dialog is created.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.bus.BusDevSettingEvent;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogSnoozeAlramSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.thread.ThreadExeUtil;

import java.util.HashMap;
import java.util.Map;

import bus.AppEventBus;
import observable.ObservableValue;
import resources.ResourceHelper;

public class SnoozeAlarmSettingDialog extends LayoutDialogFragment {
    /**
     * Maps each option's minutes to its child position in clInterval, so highlightInterval knows
     * which child to select; it must stay in step with the layout's child order.
     */
    private Map<Integer, Integer> minutesToIndex = new HashMap<>();

    private int deviceId;
    private VhDialogSnoozeAlramSetting viewHolder;
    /**
     * Holds the chosen minutes as an Integer and stays null until the user picks an option, which
     * keeps confirm inert.
     */
    private ObservableValue intervalSelection = new ObservableValue();
    /**
     * Used for colors, the timed tip and toasts; it is null only for instances built by the
     * no-argument constructor.
     */
    private FragmentActivity activity;

    /**
     * Used when the system recreates the dialog. The activity and device id are not kept across
     * recreation, so such an instance closes itself once its dialog is created.
     */
    public SnoozeAlarmSettingDialog() {
        this(null);
    }

    public SnoozeAlarmSettingDialog(FragmentActivity activity) {
        // 分钟数到界面中六个选项下标的映射
        // minutes=0 无此选项
        minutesToIndex.put(15, 0);
        minutesToIndex.put(30, 1);
        minutesToIndex.put(60, 2);
        minutesToIndex.put(360, 3);
        minutesToIndex.put(720, 4);
        minutesToIndex.put(1440, 5);
        this.activity = activity;
    }

    /**
     * Every child of clInterval is cast to AppCompatTextView, so the container must hold only
     * those. The chosen index gets white text and the selected background, and every other child
     * gets the normal look.
     */
    private void highlightInterval(int selectedIndex) {
        int childCount = viewHolder.clInterval.getChildCount();
        for (int i = 0; i < childCount; i++) {
            AppCompatTextView childAt = (AppCompatTextView) viewHolder.clInterval.getChildAt(i);
            if (i == selectedIndex) {
                childAt.setTextColor(Color.parseColor("#ffffff"));
                childAt.setBackgroundResource(R.drawable.bg_interval_selected);
            } else {
                childAt.setTextColor(ResourceHelper.getColor2(activity, R.color.interval_text_normal));
                childAt.setBackgroundResource(R.drawable.bg_interval_normal);
            }
        }

        // After any choice the confirm text switches to the enabled color.
        viewHolder.vConfirm.setTextColor(ResourceHelper.getColor2(activity, R.color.confirm_text_enabled));
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Checked before any view binding, so an instance without an activity never builds
        // viewHolder or wires listeners.
        if (activity == null) {
            // Recreated by the system without the caller's state, so the dialog is closed.
            dismissAllowingStateLoss();
            return dialog;
        }

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        // 对话框点击背景区域不让自动取消
        dialog.setCanceledOnTouchOutside(false);

        // Bound with this fragment as owner; each new value re-highlights the options, e.g. 360
        // maps to index 3, the fourth child.
        intervalSelection.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer minutes) {
                if (minutes == null) {
                    return;
                }
                highlightInterval(minutesToIndex.get(minutes));
            }
        });

        // Built from mView, which super.onCreateDialog has just inflated.
        viewHolder = new VhDialogSnoozeAlramSetting(mView);

        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dialog.dismiss();
            }
        });

        viewHolder.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Read at click time; if nothing has been chosen, the click is ignored.
                Integer integer = (Integer) intervalSelection.getValue();
                if (integer == null) {
                    return;
                }
                DialogTimedTip.getInstance().postShow(activity);
                ThreadExeUtil.execGlobal("setSnoozeAlarm", new Runnable() {
                    @Override
                    public void run() {
                        // Absolute snooze end in epoch seconds, cast to int after the sum: for 60
                        // minutes at 1,700,000,000 s it gives 1,700,003,600.
                        int snoozeTime = (int) (System.currentTimeMillis() / 1000 + integer * 60);
                        boolean result = PwSdk.PwModuleDevice.setSnoozeAlarmInterval(deviceId, snoozeTime);
                        DialogTimedTip.getInstance().postClose();
                        if (result) {
                            PwSdkManager.getInstance().setSnoozeAlarmState(deviceId, snoozeTime);
                            DataRepoDevices.getInstance().notifyRefreshDeviceItem(deviceId, "DialogSnoozeAlarmSetting");
                            // The event is posted only when the settings page value reads 8, with
                            // 20 and 8 passed through unchanged.
                            if (DataRepoDeviceSetting.getInstance().getJsJumpDevSettingPage() == 8) {
                                AppEventBus.getInstance().post(new BusDevSettingEvent<>(
                                        20,
                                        DataRepoDeviceSetting.getInstance().getDeviceId(),
                                        8));
                            }
                            dialog.dismiss();
                        } else {
                            // On failure the dialog stays open and the selection is kept, so
                            // confirm can be pressed again.
                            ToastUtils.showToastOnUiThread(activity,
                                    ResourceHelper.getString2(activity, R.string.setting_failed));
                        }
                    }
                });
            }
        });

        // Each option button only writes its minute count; the observer above does the
        // highlighting.
        viewHolder.vFifteenMin.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                intervalSelection.setValue(15);
            }
        });

        viewHolder.vThirtyMin.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                intervalSelection.setValue(30);
            }
        });

        viewHolder.vOneHour.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                intervalSelection.setValue(60);
            }
        });

        viewHolder.vSixHours.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                intervalSelection.setValue(360);
            }
        });

        viewHolder.vTwelveHours.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                intervalSelection.setValue(720);
            }
        });

        viewHolder.vTwentyFourHours.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                intervalSelection.setValue(1440);
            }
        });

        return dialog;
    }

    /**
     * Stores the bottom-sheet layout and gravity in the arguments and keeps the activity;
     * setDeviceId must follow before the user confirms.
     */
    public static SnoozeAlarmSettingDialog create(FragmentActivity activity) {
        SnoozeAlarmSettingDialog networkSettingDialog = new SnoozeAlarmSettingDialog(activity);
        networkSettingDialog.setArgs(R.layout.dialog_snooze_alarm_setting, Gravity.BOTTOM);
        return networkSettingDialog;
    }

    public SnoozeAlarmSettingDialog setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }
}
