/*
 * Dialog docked at the bottom of the screen that lets the user pick one of three tracking modes
 * for a device (0 no tracking, 1 auto tracking, 2 linkage) and sends the choice to the device
 * through PwSdkManager. The caller configures it with the chained setters before it is shown.
 * onViewCreated then marks the preset option, and for ElroTro devices with linkage disabled it
 * swaps in a purchase guide. Each option click ends in setTrackWay, which runs
 * requestSetAlarmTrackState on a worker thread. On success it updates the check icons,
 * mSelectedOption, the shared liveDataLinkageState and the listener on the UI thread.
 */
package com.pw.app.ipcpro.component.device.play;

import app.click.ThrottleClickListener;

import com.pw.app.ipcpro.utils.ViewUtils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.device.setting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.dialog.base.AlertConfirmOrCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogElroTroTrace;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.AlarmLinkageState;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.un.componentax.dialog.DialogWindowParams;
import com.un.componentax.dialog.WideDialogFragment;

import java.util.Locale;

import logging.Logger;

import resources.ResourceHelper;

public class DialogElroTroTrace extends WideDialogFragment {

    public static final String TAG = "DialogElroTroTrace";


    /**
     * Callback raised only after the device accepted a new mode; it receives the value just stored
     * in mSelectedOption.
     */
    public interface OnLinkageChangedListener {
        void onLinkageChanged(int trackWay);
    }

    private OnLinkageChangedListener mOnLinkageChangedListener;

    private VhDialogElroTroTrace vh;
    /**
     * Currently checked mode: 0 no tracking, 1 auto tracking, and any other value linkage, as
     * select decodes it. Set before showing to choose the initial check; afterwards it is
     * overwritten only after a successful device write.
     */
    private int mSelectedOption = 0;
    private int mDeviceId;
    private PwDevice mDevice;
    /**
     * Together with isPurchaseLinkage, decides which layout onViewCreated shows and which request
     * shape requestSetAlarmTrackState sends.
     */
    private boolean mLinkageDisabled;
    /**
     * Sent only in the AlarmLinkageState request, never in the AlarmTrackTypeState path.
     */
    private int mMonoPtzScreen;
    /**
     * True sends an AlarmTrackTypeState through setAlarmTrackTypeState; false sends an
     * AlarmLinkageState through setAlarmLinkageState.
     */
    private boolean mUseApiV2;
    private boolean mSupportAutoCalibrate;
    private boolean isPurchaseLinkage;


    @Override
    protected int getResId() {
        return R.layout.dialog_gun_ball_trace;
    }

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics displayMetrics, int i) {
        // Full screen width, height following the content, anchored to the bottom edge.
        setDialogWindowSetting(new DialogWindowParams() {
            @Override
            public int getWidth() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            public int getHeightMax() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            public int getWidthMax() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            @Override
            public int getGravity() {
                return Gravity.BOTTOM;
            }
        });
    }


    public static DialogElroTroTrace newInstance() {
        DialogElroTroTrace dialogElroTroTrace = new DialogElroTroTrace();
        return dialogElroTroTrace;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as rotation, closes the dialog instead of rebuilding it.
        // dismissAllowingStateLoss does not throw when the state has already been saved, and any
        // other failure is only logged.
        try {
            dismissAllowingStateLoss();
        } catch (Exception exception) {
            exception.printStackTrace();
            Logger.error("[DialogElroTroTrace] postClose exception:" + exception);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(view -> {
            ViewUtils.setAlpha(view, 0f);
        });
        setDialogSetting(dialog -> {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        });
    }

    /**
     * Sets the checked icon on one option only, so callers must run unselectAll first or the old
     * check stays. Index 0 and 1 map to their own rows; every other value, negatives included,
     * lights the linkage row.
     */
    private void select(int index) {
        if (index == 0) {
            vh.ivNotTrace.setImageResource(R.drawable.ic_trace_checked);
        } else if (index == 1) {
            vh.ivAutoTrace.setImageResource(R.drawable.ic_trace_checked);
        } else {
            vh.ivLinkageTrace.setImageResource(R.drawable.ic_trace_checked);
        }
    }


    private void unselectAll() {
        vh.ivLinkageTrace.setImageResource(R.drawable.ic_trace_unchecked);
        vh.ivAutoTrace.setImageResource(R.drawable.ic_trace_unchecked);
        vh.ivNotTrace.setImageResource(R.drawable.ic_trace_unchecked);
    }


    /**
     * 不智能跟踪类型点击
     */
    public void onNotTrackClicked(PwModDeviceAIDetection dev) {
        // Without human detection support, or with the AI info missing or human detection off, the
        // mode is written at once. Otherwise the user must confirm first, and cancelling leaves
        // the mode unchanged.
        if (!isSupportAiHuman() || dev == null || dev.getEnableAIHuman() != 1) {
            setTrackWay(0);
        } else {
            AlertConfirmOrCancelDialog.newInstance()
                    .setTitleText(ResourceHelper.getString2(mFragmentActivity, R.string.not_track_dialog_title))
                    .setConfirmText(ResourceHelper.getString2(mFragmentActivity, R.string.not_track_dialog_confirm))
                    .setCancelText(ResourceHelper.getString2(mFragmentActivity, R.string.not_track_dialog_cancel))
                    .setContentText(ResourceHelper.getString2(mFragmentActivity, R.string.not_track_dialog_content))
                    .setConfirmListener(confirmed -> {
                        setTrackWay(0);
                    })
                    .setCancelListener(null)
                    .postShow(mFragmentActivity);
        }
    }

    /**
     * Reads the device from DataRepoDevices, not mDevice, so a device missing from the repository
     * counts as unsupported.
     */
    private boolean isSupportAiHuman() {
        PwDevice dev = DataRepoDevices.getInstance()
                .getDevice(mDeviceId);
        if (dev == null) {
            Logger.info("[DialogElroTroTrace]isSupportAiHuman() dev is null.");
            return false;
        }
        return dev.getSupportAbilityHumanDetect() == 1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Click wiring: cancel only closes, linkage writes 2 and auto writes 1. The throttled
        // listeners drop rapid repeat taps.
        vh = new VhDialogElroTroTrace(view);
        vh.tvCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
            }
        });
        vh.viewLinkageTrace.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setTrackWay(2);
            }
        });
        vh.viewAutoTrace.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setTrackWay(1);
            }
        });

        vh.viewNotTrace.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Uses the cached AI detection info when present. Otherwise it fetches the info on
                // a global worker thread, and onNotTrackClicked then runs on that thread.
                PwModDeviceAIDetection aiDetection = PwSdkManager.getInstance().getDeviceAIDetectionFromCache(mDeviceId);
                if (aiDetection != null) {
                    onNotTrackClicked(aiDetection);
                } else {
                    ThreadExeUtil.execGlobal("AIDetection", new Runnable() {
                        @Override
                        public void run() {
                            PwModDeviceAIDetection dev = PwSdkManager.getInstance().getDeviceAIDetection(mDeviceId);
                            onNotTrackClicked(dev);
                        }
                    });
                }
            }
        });


        //根据类型更新UI
        select(mSelectedOption);
        // mDevice is null when setDevice was never called. The log then shows a null code and an
        // empty name, and the else branch just shows the option list.
        String businessTypeCode = mDevice != null ? MkvHelper.getBusinessTypeCode(mDevice.getMac()) : null;
        String deviceName = mDevice != null ? mDevice.getDeviceName() : "";
        Logger.info(String.format("DialogElroTroTrace businessTypeCode : %s deviceId : %s device Name : %s", businessTypeCode, mDeviceId, deviceName));
        // Entered only for an ElroTro-capable device whose linkage is disabled; every other case
        // shows the plain option list.
        if (mDevice != null && mDevice.isSupportElroTro() && mLinkageDisabled) {
            Logger.info("DialogElroTroTrace [elroTroTraceLinkage]onViewCreated - isPurchaseLinkage: " + isPurchaseLinkage + " mLinkageDisabled: " + mLinkageDisabled);
            Logger.info("DialogElroTroTrace isSupportElroTro: " + mDevice.isSupportElroTro() + " deviceName : " + mDevice.getDeviceName() + " businessTypeCode : " + businessTypeCode);
            String version = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(mDeviceId);
            // Inside this branch the second clause reduces to "business code is not 0r". So the
            // flag is true for any other code, and for code "0r" only when BizFirmware finds the
            // cached firmware at least "7.03.28.p7". For example, code "0r" with older firmware
            // gives false.
            boolean isLinkageDisabled = (TextUtils.equals(businessTypeCode, "0r")
                    && BizFirmware.isGeFirmwareVersion(version, "7.03.28.p7") && mLinkageDisabled)
                    || (mDevice.isSupportElroTro() && !TextUtils.equals(businessTypeCode, "0r"));
            // Purchased: show the options without the guide, and hide the auto tracking group
            // unless the flag is set. Not purchased: always show the guide. With the flag set,
            // also show the options minus group, moved below the anchor; without it, show only the
            // guide.
            if (isPurchaseLinkage) {
                vh.vItemLayout.setVisibility(View.VISIBLE);
                vh.vLinkageTraceGuideLayout.setVisibility(View.GONE);
                if (!isLinkageDisabled) {
                    vh.vAutoTraceGroup.setVisibility(View.GONE);
                }
            } else {
                if (isLinkageDisabled) {
                    vh.vItemLayout.setVisibility(View.VISIBLE);
                    vh.group.setVisibility(View.GONE);
                    // 将引导布局的顶部约束到锚点视图的底部
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(vh.vRootLayout);
                    // 3 and 4 are ConstraintSet.TOP and ConstraintSet.BOTTOM. The
                    // clone-connect-apply order matters because a ConstraintSet changes the layout
                    // only when applyTo runs.
                    constraintSet.connect(vh.vLinkageTraceGuideLayout.getId(), 3, R.id.vLinkageTraceGuideAnchor, 4);
                    constraintSet.applyTo(vh.vRootLayout);
                } else {
                    vh.vItemLayout.setVisibility(View.GONE);
                }
                vh.vLinkageTraceGuideLayout.setVisibility(View.VISIBLE);
            }
            vh.vLinkageTraceGuide.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    // Closes this dialog before opening the ability mall screen with the argument
                    // "1".
                    postClose();
                    Intent intent = ActivityAppSettingAbilityMall.newStarter(mFragmentActivity, "1", null);
                    mFragmentActivity.startActivity(intent);
                }
            });
        } else {
            vh.vItemLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Tries the write at most twice, returning true on the first success and false after two
     * failures. Callers in this class run it on a worker thread.
     */
    public boolean requestSetAlarmTrackState(int deviceId, int trackState, int autoCalibration) {
        Logger.info("[DialogElroTroTrace requestSetAlarmTrackState"
                + " - mUseApiV2: " + mUseApiV2
                + " mLinkageDisabled: " + mLinkageDisabled
                + " isPurchaseLinkage: " + isPurchaseLinkage
                + " state: " + trackState
                + " autoCalibrate: " + autoCalibration
        );
        for (int i = 0; i < 2; i++) {
            boolean bln = true;
            if (mUseApiV2) {
                AlarmTrackTypeState alarmTrackTypeState = new AlarmTrackTypeState();
                alarmTrackTypeState.setAutoCalibrate(autoCalibration);
                // With linkage disabled and not purchased, the mode goes into the track field with
                // type 0; otherwise it goes into the linkage field with type 1. Example: disabled
                // and not purchased with trackState 1 gives type 0 and alarmTrack 1.
                if (mLinkageDisabled && !isPurchaseLinkage) {
                    alarmTrackTypeState.setAlarmTrackType(0);
                    alarmTrackTypeState.setAlarmTrack(trackState);
                } else {
                    alarmTrackTypeState.setAlarmTrackType(1);
                    alarmTrackTypeState.setAlarmLinkage(trackState);
                }
                int ret = PwSdkManager.getInstance().setAlarmTrackTypeState(deviceId, alarmTrackTypeState);
                Logger.info("[DialogElroTroTrace requestSetAlarmTrackState - setAlarmTrackTypeState ret: " + ret);
                // Any nonzero SDK return code counts as failure and leads to the second attempt.
                if (ret != 0) {
                    bln = false;
                }
            } else {
                AlarmLinkageState alarmLinkageState = new AlarmLinkageState();
                alarmLinkageState.setAlarmLinkageState(trackState);
                alarmLinkageState.setAutoCalibration(autoCalibration);
                alarmLinkageState.setMonoElroTroPtzScreen(mMonoPtzScreen);
                bln = PwSdkManager.getInstance().setAlarmLinkageState(deviceId, alarmLinkageState);
                Logger.info("[DialogElroTroTrace requestSetAlarmTrackState - netSetDevAlarmLinkageState ret: " + bln);
            }
            if (bln) {
                return true;
            }
        }
        return false;
    }

    private void setTrackWay(int trackWay) {
        // The timed tip is shown before the worker starts and closed at the end of run, whether
        // the write succeeded or failed.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("setTrack", new Runnable() {
            @Override
            public void run() {
                // The literal 2 is passed as autoCalibration for every mode chosen in this dialog.
                int ret = requestSetAlarmTrackState(mDeviceId, trackWay, 2) ? 0 : -1;
                if (ret == 0) {
                    // postValue is used because this runs on the worker thread; observers of the
                    // shared live data get trackWay only on success.
                    DataRepoDevices.getInstance().liveDataLinkageState.postValue(trackWay);
                    // Icons and fields change on the UI thread. mSelectedOption is set before the
                    // listener fires, so the listener reports the new value.
                    mFragmentActivity.runOnUiThread(() -> {
                        unselectAll();
                        select(trackWay);
                        Logger.info("DialogElroTroTrace setTrackWay is success !");
                        ToastUtils.showToastOnUiThread(mFragmentActivity, mFragmentActivity.getString(R.string.setting_success));
                        mSelectedOption = trackWay;
                        if (mOnLinkageChangedListener != null) {
                            mOnLinkageChangedListener.onLinkageChanged(mSelectedOption);
                        }
                    });
                } else {
                    Logger.info("DialogElroTroTrace setTrackWay is failed!");
                    ToastUtils.showToastOnUiThread(mFragmentActivity, mFragmentActivity.getString(R.string.setting_failed));
                }
                DialogTimedTip.getInstance().postClose();
            }
        });
    }

    private void showAlarmLinkageTips() {
        int userId = AppClient.getInstance().getUserId();
        int shownTips = BizSpConfig.getLinkageTipDialogShown(mFragmentActivity.getApplicationContext(), userId);
        if (shownTips != 1 && mSupportAutoCalibrate) {
            String lang = Locale.getDefault().getLanguage();
            boolean domestic = Locale.CHINESE.getLanguage().equals(lang);
            Logger.info("DialogElroTroTrace domestic = " + domestic + " Locale.getDefault().getCountry() = " + Locale.getDefault().getCountry() + " lang = " + lang);
            DialogAlarmLinkageTip.getInstance()
                    .setDeviceId(mDeviceId)
                    .setIsNotDomestic(!domestic)
                    .setIsNewVersion(true)
                    .postShow(mFragmentActivity);
        }

    }

    /**
     * Setters only store a value and return this for chaining. Those read by onViewCreated must be
     * called before the view is created.
     */
    public DialogElroTroTrace setOnLinkageChangedListener(OnLinkageChangedListener listener) {
        this.mOnLinkageChangedListener = listener;
        return this;
    }

    public DialogElroTroTrace setDeviceId(int deviceId) {
        this.mDeviceId = deviceId;
        return this;
    }

    public DialogElroTroTrace setSelectedOption(int trackWay) {
        this.mSelectedOption = trackWay;
        return this;
    }

    public DialogElroTroTrace setDevice(PwDevice device) {
        this.mDevice = device;
        return this;
    }

    public DialogElroTroTrace setLinkageDisabled(boolean linkageDisabled) {
        this.mLinkageDisabled = linkageDisabled;
        return this;
    }

    public DialogElroTroTrace setMonoPtzScreen(int monoPtzScreen) {
        this.mMonoPtzScreen = monoPtzScreen;
        return this;
    }

    public DialogElroTroTrace setUseApiV2(boolean apiV2) {
        this.mUseApiV2 = apiV2;
        return this;
    }

    public DialogElroTroTrace setSupportAutoCalibrate(boolean supportAutoCalibrate) {
        this.mSupportAutoCalibrate = supportAutoCalibrate;
        return this;
    }

    public DialogElroTroTrace setPurchaseLinkage(boolean purchaseLinkage) {
        this.isPurchaseLinkage = purchaseLinkage;
        return this;
    }

}
