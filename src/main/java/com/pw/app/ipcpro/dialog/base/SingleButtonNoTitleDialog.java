/*
 * A one-button message dialog with an optional subtitle, email view, second confirm button and
 * device battery panel. Setters store the options and onViewCreated applies them. A recreated
 * instance finds the setting_change flag in its saved state and closes itself. In battery mode the
 * text views are hidden and the battery level is read from the SDK cache, then from the MkvHelper
 * store. When neither has data, a refresh button fetches live state on a background thread and
 * updates the panel on the UI thread.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.viewholder.VhDialogSingleButtonWithoutTitle;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModLowPowerState;

import logging.Logger;
import resources.ResourceHelper;

public class SingleButtonNoTitleDialog extends BaseViewDialog {
    /**
     * Key for the boolean written on every save of instance state.
     */
    private final String settingKey = "setting_change";

    private String content;
    private Spanned spannedContent;
    private String subTitle;
    private String buttonText;
    private int backgroundColor;
    private View.OnClickListener confirmListener;
    private View.OnClickListener singleListener;
    protected VhDialogSingleButtonWithoutTitle viewHolder;
    /**
     * Used only when DataRepoDeviceSetting reports device id 0.
     */
    private int fallbackDeviceId;
    /**
     * These flags default to false and are read only in onViewCreated, so they must be set before
     * the view is created.
     */
    private boolean showBattery = false;
    private boolean highlighted = false;
    private boolean showEmail = false;
    private boolean showConfirm = false;

    public static SingleButtonNoTitleDialog newInstance() {
        return new SingleButtonNoTitleDialog();
    }

    public SingleButtonNoTitleDialog setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public SingleButtonNoTitleDialog setSubTitle(String subTitle, Object... args) {
        // String.format runs even with no args, so a literal percent sign must be written as %%.
        subTitle = String.format(subTitle, args);
        this.subTitle = subTitle;
        return this;
    }

    @Override
    protected int getResId() {
        return R.layout.E5;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always true, so any instance restored from saved state sees the flag.
        outState.putBoolean(settingKey, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogSingleButtonWithoutTitle(view);
        // A restored instance posts its own close, but the rest of this method still runs on the
        // view.
        if (savedInstanceState != null) {
            boolean settingChanged = savedInstanceState.getBoolean(settingKey);
            Logger.debug("dialog change setting local : " + settingChanged);
            if (settingChanged) {
                postClose();
            }
        }
        viewHolder.vSingle.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Closes first, then runs the listener once and clears it.
                postClose();
                if (singleListener != null) {
                    singleListener.onClick(v);
                    singleListener = null;
                }
            }
        });
        // Same one-shot pattern. This button is visible only when showConfirm is true.
        viewHolder.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                    confirmListener = null;
                }
            }
        });

        viewHolder.vContent.setText(content);

        // A null or empty subtitle hides the subtitle view instead of showing blank space.
        if (!"".equals(subTitle) && subTitle != null) {
            viewHolder.vSubTitle.setText(subTitle);
        } else {
            viewHolder.vSubTitle.setVisibility(View.GONE);
        }
        // When set, spannedContent replaces the plain content set above.
        if (ObjectUtil.isNotNull(spannedContent)) {
            viewHolder.vContent.setText(spannedContent);
        }

        if (showEmail) {
            viewHolder.vEmail.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vEmail.setVisibility(View.GONE);
        }

        if (showConfirm) {
            viewHolder.vSeparator.setVisibility(View.VISIBLE);
            viewHolder.vConfirm.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vSeparator.setVisibility(View.GONE);
            viewHolder.vConfirm.setVisibility(View.GONE);
        }

        if (highlighted) {
            viewHolder.vSingleLL.setBackgroundColor(backgroundColor);
            viewHolder.vSingle.setTextColor(mFragmentActivity.getResources().getColor(R.color.E));
        }

        // A null or empty label keeps the layout's button text.
        if (buttonText != null && !buttonText.isEmpty()) {
            viewHolder.vSingle.setText(buttonText);
        }

        // Battery mode hides the subtitle and content even if they were set.
        if (showBattery) {
            viewHolder.vSubTitle.setVisibility(View.GONE);
            viewHolder.vContent.setVisibility(View.GONE);
            viewHolder.vLlBatteryAll.setVisibility(View.VISIBLE);

            int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
            // An id of 0 is treated as no current device and replaced by fallbackDeviceId, which
            // itself defaults to 0.
            if (deviceId == 0) {
                deviceId = fallbackDeviceId;
            }
            // Lookup order: the SDK cache first, then the stored copy from MkvHelper. The panel is
            // drawn from whichever returns first.
            PwModLowPowerState deviceBattery = PwSdkManager.getInstance().getDevicePowerStateForCache(deviceId);
            if (deviceBattery == null) {
                PwModLowPowerState dataPow = MkvHelper.getDevBatteryConfig(deviceId);
                deviceBattery = dataPow != null ? dataPow : deviceBattery;
                Logger.info("LowPowerBattery - mkv jsonBattery PwModLowPowerState : " + deviceBattery);
            }
            if (deviceBattery == null) {
                // With no data at all, the bar gets state 0 and the text shows R.string.l1 instead
                // of a percentage.
                viewHolder.vBatteryBar.setBatteryState(0);
                viewHolder.vBatteryPercent.setText(ResourceHelper.getString(mFragmentActivity, R.string.l1));
            } else {
                // Charging maps to status 1, otherwise 2. At 7 percent the text reads "7%" and the
                // low-battery tip flag is stored as true (7 < 10); at 10 percent it is stored as
                // false.
                viewHolder.vBatteryBar.setBatteryStatus(deviceBattery.isCharging() ? 1 : 2, deviceBattery.getBatteryPercent());
                viewHolder.vBatteryPercent.setText(deviceBattery.getBatteryPercent() + "%");
                int batteryPercent = deviceBattery.getBatteryPercent();
                BizSpConfig.setBatteryLowerTip(mFragmentActivity, deviceId, batteryPercent < 10);
            }
            // Copied into a final local so the anonymous classes below can capture it.
            int finalDeviceId = deviceId;
            // The refresh button appears only when no cached or stored battery state exists.
            if (deviceBattery == null) {
                viewHolder.vFresh.setVisibility(View.VISIBLE);
                viewHolder.vFresh.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        ImageView vFresh = viewHolder.vFresh;
                        // Rotates from 0 to -1080 degrees about the icon's centre, which is three
                        // counter-clockwise turns over 3000 ms.
                        Animation rotateAnimation = new RotateAnimation(0, -1080, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(3000);
                        vFresh.startAnimation(rotateAnimation);
                        ThreadExeUtil.execGlobal("getDevicePowerState", new Runnable() {
                            @Override
                            public void run() {
                                // getDevicePowerState is called on the global executor. A result
                                // is saved to MkvHelper and the device's list item is told to
                                // refresh before the panel is updated.
                                PwModLowPowerState power = PwSdkManager.getInstance().getDevicePowerState(finalDeviceId);
                                // A null result changes nothing. The rotation simply stops on its
                                // own when its 3000 ms end.
                                if (power != null) {
                                    MkvHelper.setDevBatteryConfig(finalDeviceId, power);
                                    DataRepoDevices.getInstance().notifyRefreshDeviceItem(finalDeviceId, "DialogSingleButtonNoTitle");
                                    // View updates are posted to the UI thread because this code
                                    // runs on the executor thread.
                                    mFragmentActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            vFresh.clearAnimation();
                                            viewHolder.vBatteryBar.setBatteryStatus(power.isCharging() ? 1 : 2, power.getBatteryPercent());
                                            viewHolder.vBatteryPercent.setText(power.getBatteryPercent() + "%");
                                            int batteryPercent = power.getBatteryPercent();
                                            BizSpConfig.setBatteryLowerTip(mFragmentActivity, finalDeviceId, batteryPercent < 10);
                                        }
                                    });

                                }
                            }
                        });
                    }
                });
            } else {
                viewHolder.vFresh.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Only consulted in battery mode, when the current device id is 0.
     */
    public SingleButtonNoTitleDialog setFallbackDeviceId(int fallbackDeviceId) {
        this.fallbackDeviceId = fallbackDeviceId;
        return this;
    }

    public SingleButtonNoTitleDialog setShowBattery(boolean showBattery) {
        this.showBattery = showBattery;
        return this;
    }

    public SingleButtonNoTitleDialog setButtonText(String buttonText, Object... args) {
        // Same formatting rule as setSubTitle. setButtonText("OK %d", 2) stores "OK 2".
        buttonText = String.format(buttonText, args);
        this.buttonText = buttonText;
        return this;
    }

    public SingleButtonNoTitleDialog setContent(String content, Object... args) {
        // Same formatting rule. The result is overridden by spannedContent when that is non-null.
        content = String.format(content, args);
        this.content = content;
        return this;
    }

    /**
     * One-shot: it is cleared after its first run.
     */
    public SingleButtonNoTitleDialog setSingleListener(View.OnClickListener singleListener) {
        this.singleListener = singleListener;
        return this;
    }
}
