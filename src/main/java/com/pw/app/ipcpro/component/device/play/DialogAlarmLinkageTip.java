/*
 * Shows a tip dialog about alarm linkage, set up through chained setters before it is shown. When
 * its view is created, it closes at once if it has no context or if the device id set earlier
 * matches no known device. Otherwise it picks the image from the domestic flag, the main text from
 * the new-version flag, and a second text from the device's isVer result. Confirm can save a
 * per-user "do not remind again" flag. It then closes the dialog and runs the confirm callback
 * once.
 */
package com.pw.app.ipcpro.component.device.play;

import dimen.DisplayUtil;

import app.click.ThrottleClickListener;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.BaseViewDialog;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.viewholder.VhDialogAlarmLinkageTip;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.PwDevice;

import resources.ResourceHelper;

import com.un.componentax.dialog.DialogWindowParams;

public class DialogAlarmLinkageTip extends BaseViewDialog {
    @Override
    protected int getResId() {
        return R.layout.dialog_alarm_linkage_tip;
    }

    protected VhDialogAlarmLinkageTip vh;
    private String contextText;
    private String cancelText;
    private String confirmText;
    /**
     * Cleared right after it runs, so one set listener fires at most once.
     */
    private View.OnClickListener eventConfirm;
    private View.OnClickListener eventCancel;
    /**
     * False, the default, selects the domestic image.
     */
    private boolean isNotDomestic;
    private boolean isNewVersion;
    /**
     * Used in onViewCreated to find the device, so it must be set before the dialog is shown. The
     * default of 0 only works if a device has that id.
     */
    private int deviceId;

    /**
     * Returns a new dialog on each call; instances are not shared.
     */
    public static DialogAlarmLinkageTip getInstance(){
        return new DialogAlarmLinkageTip();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is sized from the screen: 90% of the width and 75% of the height. On a
        // 1080x2400 screen that gives 972x1800.
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(mFragmentActivity.getWindowManager());
        setDialogWindowSetting(new DialogWindowParams() {
            @Override
            public int getWidth() {
                return (int) (dm.widthPixels * 0.9);
            }

            @Override
            public int getHeight() {
                return (int) (dm.heightPixels * 0.75);
            }

            public int getWidthMax() {
                return 0;
            }

            public int getHeightMax() {
                return 0;
            }

            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Closes without building any views when the fragment has no context.
        if (getContext() == null) {
            postClose();
            return;
        }
        // The device is looked up when the view is created, not in setDeviceId, so a device added
        // later is still found.
        PwDevice dev = DataRepoDevices.getInstance().getDevice(deviceId);
        if (dev == null) {
            postClose();
            return;
        }
        vh = new VhDialogAlarmLinkageTip(view);
        if (!isNotDomestic) {
            vh.imageView.setImageResource(R.drawable.img_alarm_linkage_tip_domestic);
        } else {
            vh.imageView.setImageResource(R.drawable.img_alarm_linkage_tip_not_domestic);
        }
        if (!isNewVersion) {
            vh.vContent.setText(ResourceHelper.getString2(mFragmentActivity, R.string.alarm_linkage_tip_content));
        } else {
            vh.vContent.setText(ResourceHelper.getString2(mFragmentActivity, R.string.alarm_linkage_tip_content_new_version));
        }
        if (dev.isVer()) {
            vh.vContent2.setText(R.string.alarm_linkage_tip_content_ver);
        } else {
            vh.vContent2.setText(R.string.alarm_linkage_tip_content_not_ver);
        }
        vh.llNoMoreReminders.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Tapping anywhere on the row flips the checkbox, not only the box itself.
                vh.cbNoMoreReminders.setChecked(!vh.cbNoMoreReminders.isChecked());
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The flag is saved only when the box is checked. It is stored under the current
                // user id with the value 1, so other users still see the tip.
                if (vh.cbNoMoreReminders.isChecked()) {
                    BizSpConfig.setLinkageTipDialogShown(getContext().getApplicationContext(), AppClient.getInstance().getUserId(), 1);
                }
                // The dialog closes before the callback runs, so the callback may open another
                // screen without this dialog in the way.
                postClose();
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }
            }
        });

        // Only a non-empty custom text replaces the confirm label from the layout.
        if (confirmText != null && !confirmText.isEmpty()) {
            vh.vConfirm.setText(confirmText);
        }
    }

    public DialogAlarmLinkageTip setDeviceId(int id) {
        deviceId = id;
        return this;
    }

    /**
     * The text is formatted immediately with String.format, which throws on a format that does not
     * match its arguments.
     */
    public DialogAlarmLinkageTip setContentText(String format, Object... args) {
        contextText = String.format(format, args);
        return this;
    }

    public DialogAlarmLinkageTip setOnConfirmEvent(View.OnClickListener onClickListener) {
        eventConfirm = onClickListener;
        return this;
    }

    public DialogAlarmLinkageTip setOnCancelEvent(View.OnClickListener onClickListener) {
        eventCancel = onClickListener;
        return this;
    }

    public DialogAlarmLinkageTip setCancelText(String format, Object... args) {
        cancelText = String.format(format, args);
        return this;
    }

    public DialogAlarmLinkageTip setConfirmText(String format, Object... args) {
        confirmText = String.format(format, args);
        return this;
    }

    public DialogAlarmLinkageTip setIsNotDomestic(boolean isNotDomestic) {
        this.isNotDomestic = isNotDomestic;
        return this;
    }
    /**
     * Selects the new-version main text when true; the default false selects the older text.
     */
    public DialogAlarmLinkageTip setIsNewVersion(boolean isNewVersion) {
        this.isNewVersion = isNewVersion;
        return this;
    }
}
