/*
 * Base presenter for the live-play screen. It connects the activity-scoped VmPlay view model's
 * LiveData streams to views and dialogs: stream time, bitrate, security icon, definition text,
 * battery, audio, recording state, back navigation and lens zoom. initData must run first because
 * it creates mActivityVm and mToastHandler, which initDataEvent, onAfterInit and the click
 * handlers read. onBeforeInit attaches a lifecycle observer that stops an active recording and
 * drops queued handler work when the fragment is destroyed. Battery updates either raise a
 * low-power dialog or schedule a usage-rate check against per-device samples kept in BizSpConfig.
 * Subclasses supply zoom and record-state UI, and goBack tears playback down on a worker thread
 * before finishing the activity.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.storage.FilePaths;

import app.click.ThrottleClickListener;

import app.util.GsonUtils;

import media.MediaSaver;

import util.AppNameUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.play.DialogVideoDefinitionSelect;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.SingleButtonDialog;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.FreeCloudLastDialog;
import com.pw.app.ipcpro.dialog.base.FreeCloudTipFirstDialog;
import com.pw.app.ipcpro.dialog.base.BatteryUsageDialog;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.model.serialize.BatteryCapacityBean;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.Camera4GTrafficTips;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.app.ipcpro.widget.bar.OptionBarStateFrameLayout;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;
import com.pw.app.ipcpro.widget.battery.BatteryBarView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwMultiLensZoom;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logging.Logger;

import app.play.PlayManager;

import app.date.TimeFormatter;

import observer.ChangeObserver;

import util.BooleanUtil;

import files.FileUtils;

import dimen.DisplayUtil;

import resources.ResourceHelper;

import device.DeviceNetUtils;

public abstract class PresenterRealPlayBase extends PresenterAndroidBase {
    private static final String TAG = "PresenterRealPlayBase";
    protected boolean isDark = false;
    public boolean isSharePlayback = false;
    public boolean isShareTalk = false;
    public boolean isShareCloudPlay = false;
    /**
     * Bound in onInitView and may stay null when the layout has no such view, so every use checks
     * for null first.
     */
    protected AppCompatTextView vTime;
    /**
     * Shows the current definition text and opens the definition picker on click; may be null,
     * like vTime.
     */
    protected OptionBarStateTextView vDefinition;
    protected OptionBarStateFrameLayout vDefinitionLayout;
    /**
     * Obtained from a ViewModelProvider keyed on the activity, so this presenter shares one VmPlay
     * instance with the activity and any sibling fragments.
     */
    protected VmPlay mActivityVm;
    /**
     * Created in initData. It carries the delayed stream-wait toast and the delayed battery-usage
     * check, and onDestroy clears both.
     */
    private ToastHandler mToastHandler;
    /**
     * Threshold in percent: a reading at or below 2 while not charging raises the low-power
     * dialog.
     */
    private final int alertLowPowerPersent = 2;//设备低电预警值
    /**
     * -1 means no battery report has arrived yet; the low-power test requires a value of 0 or
     * more, so -1 never triggers the dialog.
     */
    private int lowPowerBatteryPercent = -1;//低电量 默认-1
    /**
     * Latest reported percentage; checkShowBatteryUsageDialog uses it as the newest sample.
     */
    private int mBatteryPercent = 0;//电量
    /**
     * Raw value from getBatteryIsCharging; any value of 0 or less is treated as not charging.
     */
    private int isCharging = 0;//电量是否充电

    public PresenterRealPlayBase() {
    }

    /**
     * Holds its Context only weakly, so a delayed message still queued does not keep a closed
     * activity reachable; once the context is collected, messages are logged and dropped.
     */
    protected static class ToastHandler extends Handler {
        /**
         * Sent by onAfterInit with a 10,000 ms delay to check whether the stream has started.
         */
        public static final int CHECK_SHOW = 1;
        public static final int SHOW_REAL_PLAY_WIFI_WEAK = 16;
        private WeakReference<Context> mWeakReference = null;

        public ToastHandler(Context context) {
            this.mWeakReference = new WeakReference(context);
        }

        /**
         * Counts as still waiting for every stream status other than 11 and 4, as read from the
         * DataRepoPlay singleton at the moment the message is handled.
         */
        private boolean isWaitingStream() {
            return 11 != DataRepoPlay.getInstance().getCurrentStreamStatus()
                    && 4 != DataRepoPlay.getInstance().getCurrentStreamStatus();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The context is resolved before the switch so that no toast is attempted against a
            // collected activity.
            Context context = this.mWeakReference.get();
            int msgId = msg.what;
            if (context == null) {
                Logger.debug("ToastHandler:handleMessage: context is null.");
                return;
            }

            switch (msgId) {
                case CHECK_SHOW:
                    // The toast appears only if, ten seconds after init, the stream status is
                    // still neither 11 nor 4; otherwise the message does nothing.
                    if (isWaitingStream()) {
                        ToastUtils.showLongToast(context, ResourceHelper.getString2(context, R.string.Jf));
                    }
                    break;
            }
        }
    }


    @Override
    public void initData(Fragment fragment) {
        // Must run before initDataEvent, onAfterInit and the click handlers, all of which
        // dereference mActivityVm.
        this.mActivityVm = new ViewModelProvider(this.mFragmentActivity).get(VmPlay.class);
        // The no-argument Handler constructor binds the handler to the calling thread's Looper, so
        // posted checks run on that thread.
        this.mToastHandler = new ToastHandler(this.mFragmentActivity);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Captured once at registration, so the SharedPreferences calls and the zoom update below
        // use this id even if the view model's id later changes.
        final int deviceId = this.mActivityVm.getDeviceId();

        // A true value shows the icon and false makes it INVISIBLE, which keeps its layout space.
        // A null value is ignored. The icon is looked up in the window's decor view, so it may
        // live outside this fragment's layout.
        this.mActivityVm.streamSecurityEvent().observe(lifecycleOwner,new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isSet) {
                if (isSet == null) {
                    return;
                }

                Window window = PresenterRealPlayBase.this.mFragmentActivity.getWindow();
                AppCompatImageView vImage = window.getDecorView().findViewById(R.id.wr);
                if (vImage != null) {
                    if (isSet) {
                        vImage.setVisibility(View.VISIBLE);
                    } else {
                        vImage.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        // A timestamp of 0 clears the label. Any other value is formatted with
        // TimeFormatter.formatDateTimeShort.
        this.mActivityVm.currentStreamTimeEvent().observe(lifecycleOwner,new ChangeObserver<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long timestamp) {
                if (PresenterRealPlayBase.this.vTime != null) {
                    if (timestamp == 0) {
                        PresenterRealPlayBase.this.vTime.setText("");
                    } else {
                        String time = TimeFormatter.formatDateTimeShort(Long.valueOf(timestamp));
                        PresenterRealPlayBase.this.vTime.setText(time);
                    }
                }
            }
        });

        // Negative bitrates are shown as 0; for example -5 displays "0". The label is found
        // through the decor view and skipped if absent.
        this.mActivityVm.streamBpsEvent().observe(lifecycleOwner,new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer bps) {
                if (bps < 0) {
                    bps = 0;
                }

                Window window = PresenterRealPlayBase.this.mFragmentActivity.getWindow();
                AppCompatTextView vTvBps = window.getDecorView().findViewById(R.id.O8);
                if (vTvBps != null) {
                    vTvBps.setText(String.valueOf(bps));
                }
            }
        });

        // Text comes from the definition value combined with the device's supported HD level.
        // Nothing is set while the label or the device is unavailable.
        this.mActivityVm.getDefinitionHelper().getDefinitionHolder().observe(lifecycleOwner,new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(@Nullable Integer definitionValue) {
                Logger.debug("PresenterRealPlayBase [Definition]StreamDefinitionLD.observe - deviceId: "
                        + deviceId + " integer: " + definitionValue);
                if (PresenterRealPlayBase.this.vDefinition == null) {
                    return;
                }

                PwDevice pwDevice = PresenterRealPlayBase.this.mActivityVm.getDevice();
                if (PresenterRealPlayBase.this.vDefinition != null && pwDevice != null) {
                    String text = PresenterRealPlayBase.this.mActivityVm.getDefinitionHelper().
                            getDefinitionText(definitionValue, pwDevice.getSupportHDLevel());
                    PresenterRealPlayBase.this.vDefinition.setText(text);
                }
            }
        });

        // The value is a string resource id. The holder is cleared before the toast is shown, and
        // showToastOnUiThread allows the toast to be posted from any thread.
        this.mActivityVm.getDefinitionHelper().getMessageHolder().observe(lifecycleOwner,new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(@Nullable Integer error) {
                PresenterRealPlayBase.this.mActivityVm.getDefinitionHelper().getMessageHolder().clear();

                ToastUtils.showToastOnUiThread(PresenterRealPlayBase.this.mFragmentActivity,
                        ResourceHelper.getString2(PresenterRealPlayBase.this.mFragmentActivity, error));
            }
        });

        // Battery updates are applied only when both the bar and the percent label exist;
        // otherwise the whole update is skipped, including the low-power and usage checks.
        this.mActivityVm.liveDataPowerState.observe(lifecycleOwner,new ChangeObserver<PwModLowPowerState>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChangeWithCheck(@NonNull PwModLowPowerState pwModLowPowerState) {
                Logger.debug("PresenterRealPlayBase liveDataPowerState observe - PwModLowPowerState:" + pwModLowPowerState);

                BatteryBarView barView = PresenterRealPlayBase.this.findViewById(R.id.c8);//电量条
                AppCompatTextView tvPercent = PresenterRealPlayBase.this.findViewById(R.id.f8);//电量百分比
                if (barView != null && tvPercent != null) {
                    // The bar receives colour code 1 while charging and 2 otherwise, plus the
                    // percentage.
                    int color = pwModLowPowerState.isCharging() ? 1 : 2;
                    int percent = pwModLowPowerState.getBatteryPercent();
                    barView.setBatteryStatus(color, percent);
                    tvPercent.setText(pwModLowPowerState.getBatteryPercent() + "%");
                    // Stored so that the delayed checkShowBatteryUsageDialog call samples this
                    // reading.
                    mBatteryPercent = pwModLowPowerState.getBatteryPercent();

                    isCharging = pwModLowPowerState.getBatteryIsCharging();
                    lowPowerBatteryPercent = mBatteryPercent;

                    // Persists a per-device low-battery flag that is true below 10 percent: 9
                    // gives true and 10 gives false.
                    BizSpConfig.setBatteryLowerTip(mFragmentActivity, deviceId, mBatteryPercent < 10);

                    // Example: percent 2 and isCharging 0 raise the dialog. Percent 3, or percent
                    // 1 with isCharging 1, fall through to the usage check instead. The dialog
                    // reappears on every update that still meets the condition.
                    if (isCharging <= 0 && (lowPowerBatteryPercent >= 0 && lowPowerBatteryPercent <= alertLowPowerPersent)) {
                        showLowPowerBatteryPercentDialog();
                    } else {
                        // Posted through mToastHandler so that onDestroy's
                        // removeCallbacksAndMessages cancels the check if the screen closes within
                        // the one-second delay.
                        mToastHandler.postDelayed(() -> checkShowBatteryUsageDialog(),1000);
                    }
                }
            }
        });

        long alarmStartTime = BizSpConfig.getAlarmZoneDialogTime(this.mFragmentActivity, deviceId);
        Logger.debug("PresenterRealPlayBase time sp : " + alarmStartTime);
        if (alarmStartTime != -1 && alarmStartTime != 0) { // 有开始记录计时
            System.currentTimeMillis();
        }

        // Swaps the audio icon between two drawables; the click handler in initViewEvent flips the
        // same state through setVoiceEnabled. Null values are ignored.
        this.mActivityVm.audioEnabledEvent().observe(lifecycleOwner,new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean enabled) {
                if (enabled == null) {
                    return;
                }

                Window window = PresenterRealPlayBase.this.mFragmentActivity.getWindow();
                AppCompatImageView vImage = window.getDecorView().findViewById(R.id.Hu);
                if (vImage != null) {
                    if (enabled) {
                        vImage.setImageResource(R.drawable.g4);
                    } else {
                        vImage.setImageResource(R.drawable.f4);
                    }
                }
            }
        });

        // Within this class, state 2 is posted after a recording starts and state 1 after one is
        // stopped; subclasses render the state.
        this.mActivityVm.mLiveDataRecordState.observe(lifecycleOwner,new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer integer) {
                PresenterRealPlayBase.this.updateRecordState(integer);
            }
        });

        // Only the value 1 triggers a stop, and the stop happens only if a recording is active.
        this.mActivityVm.liveDataSwitchPlayBackStopRecord.observe(lifecycleOwner,new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer integer) {
                if (integer == 1) {
                    PresenterRealPlayBase.this.checkStopRecord();
                }
            }
        });

        // Reset to false before navigating, so that a redelivered true does not start goBack a
        // second time. postValue applies the reset asynchronously.
        this.mActivityVm.liveDataOnPressBack.observe(lifecycleOwner,new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean aBoolean) {
                Logger.debug("[PresenterRealPlayBase]liveDataOnPressBack observe = [" + aBoolean + "]");
                if (BooleanUtil.isTrue(aBoolean)) {
                    PresenterRealPlayBase.this.mActivityVm.liveDataOnPressBack.postValue(false);

                    PresenterRealPlayBase.this.goBack();
                }
            }
        });

        this.mActivityVm.liveDataNeedResetZoom.observe(lifecycleOwner,new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean aBoolean) {
            }
        });

        // Any delivered value, true or false, closes the play screen.
        this.mActivityVm.liveDataWanVideoOutTime.observe(lifecycleOwner,new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean aBoolean) {
                PresenterRealPlayBase.this.goBack();
            }
        });

        // A non-null array signals an automatic stop. setValue(null) consumes the event so a
        // redelivery only reaches the null guard; the recording is then stopped and saved.
        this.mActivityVm.liveDataRecordAutoStop.observe(lifecycleOwner,new Observer<int[]>() {
            @Override
            public void onChanged(@Nullable int[] numberArray) {
                if (numberArray == null) {
                    return;
                }

                Logger.debug("liveDataRecordAutoStop: observe:" + Arrays.toString(numberArray));
                PresenterRealPlayBase.this.mActivityVm.liveDataRecordAutoStop.setValue(null);

                PresenterRealPlayBase.this.checkStopRecord();
            }
        });
        // Events are ignored when they are for another device, for a device unknown to
        // DataRepoDevices, or for a device without 10x or 20x physical zoom. A zoom value of 0 or
        // less shows an error toast; any other value goes to the subclass with isSwitchFromPhoto
        // false.
        this.mActivityVm.liveDataMultiLensZoom.observe(lifecycleOwner, new ChangeObserver<PwMultiLensZoom>() {
            @Override
            public void onChangeWithCheck(@Nullable PwMultiLensZoom pwMultiLensZoom) {
                if (pwMultiLensZoom.getDeviceId() != mActivityVm.getDeviceId()) {
                    return;
                }
                PwDevice dev = DataRepoDevices.getInstance().getDevice(pwMultiLensZoom.getDeviceId());
                if (dev == null) {
                    Logger.debug("[PresenterRealPlayBase]liveDataMultiLensZoom observe: " + pwMultiLensZoom + "dev is null.");
                    return;
                }
                if (!dev.isSupportTenPhysicZoom() && !dev.isSupportTwentyPhysicZoom()) {
                    Logger.debug("[PresenterRealPlayBase]liveDataMultiLensZoom observe: " + pwMultiLensZoom + "dev not support zoom.");
                    return;
                }
                int nowZoomVal = pwMultiLensZoom.getZoomValue();
                Logger.debug("[PresenterRealPlayBase]liveDataMultiLensZoom observe: " + pwMultiLensZoom);
                if (nowZoomVal <= 0) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.D4);
                    return;
                }
                updateMultiLensZoomValue(deviceId, nowZoomVal, false);
            }
        });
    }

    /**
     * Implemented by subclasses to apply a lens zoom value to their UI; the zoom observer calls it
     * with isSwitchFromPhoto false.
     */
    protected abstract void updateMultiLensZoomValue(int deviceId, int zoomValue, boolean isSwitchFromPhoto);

    /**
     * Implemented by subclasses to reflect the record state; values 2 and 1 are posted by record
     * and checkStopRecord.
     */
    protected abstract void updateRecordState(int recordState);

    /**
     * Shows the free-cloud tip at most once per time the per-user flag is set, because the flag is
     * cleared right after the dialog is posted. The cloud button and the follow-up dialog's
     * confirm both open ActivityAppSettingMall with pageSign 0 and md_index 1 and clear the user's
     * subscription request-again flag. Closing the first dialog through its finish listener opens
     * FreeCloudLastDialog.
     */
    private synchronized void checkFreeCloudDialog() {
        int userId = AppClient.getInstance().getUserId();
        if (!BizSpConfig.isFreeCloudDialogShown(this.mFragmentActivity, userId)) {
            Logger.debug("PresenterRealPlayBase checkFreeCloudDialog\uff1a isSpKeyFreeCloudDialogShow false");
            return;
        }

        String text = getFreeCloudListText();
        FreeCloudTipFirstDialog.create()
                .setCloudButtonListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        Intent intent = new Intent(
                                PresenterRealPlayBase.this.mFragmentActivity,
                                ActivityAppSettingMall.class);
                        intent.putExtra("pageSign", 0);
                        intent.putExtra("md_index", 1);
                        PresenterRealPlayBase.this.mFragmentActivity.startActivity(intent);

                        int userId = AppClient.getInstance().getUserId();
                        BizSpConfig.setSubsRequestAgain(PresenterRealPlayBase.this.
                                mFragmentActivity, userId, false);
                    }
                }).setFinishListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        FreeCloudLastDialog.create()
                                .setOnConfirmListener(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                        Intent intent = new Intent(
                                                PresenterRealPlayBase.this.mFragmentActivity,
                                                ActivityAppSettingMall.class);
                                        intent.putExtra("pageSign", 0);
                                        intent.putExtra("md_index", 1);
                                        PresenterRealPlayBase.this.mFragmentActivity.startActivity(intent);

                                        int userId = AppClient.getInstance().getUserId();
                                        BizSpConfig.setSubsRequestAgain(PresenterRealPlayBase
                                                .this.mFragmentActivity, userId, false);
                                    }
                                }).postShow(PresenterRealPlayBase.this.mFragmentActivity);
                    }
                }).setDevicesSupportText(text)
                .postShow(this.mFragmentActivity);

        // Clearing the flag here means later onInitView calls skip the dialog until something sets
        // the flag again.
        BizSpConfig.setFreeCloudDialogShown(this.mFragmentActivity, userId, false);
    }

    /**
     * Keeps at most two battery samples per device in BizSpConfig and estimates the drain rate.
     * With no samples, it stores the current reading and stops. With a sample younger than 8
     * hours, it does nothing. Otherwise it replaces the stored list with the last sample plus a
     * new one, and in portrait it may show BatteryUsageDialog. It runs one second after each
     * battery update that is not low-power.
     */
    private void checkShowBatteryUsageDialog() {
        int deviceId = this.mActivityVm.getDeviceId();

        List<BatteryCapacityBean> capacityBeanList = BizSpConfig.getBatteryCapacityList(this.mFragmentActivity, deviceId);
        long currentTimeMillis = System.currentTimeMillis();

        if (capacityBeanList.isEmpty()) {
            String json = GsonUtils.toJson(new BatteryCapacityBean(deviceId, mBatteryPercent, currentTimeMillis));
            Logger.debug("checkShowBatteryUsageDialog() json = " + json);

            BizSpConfig.setBatteryCapacity(this.mFragmentActivity, deviceId, json);
        } else {
            // The most recent stored sample is the baseline for the rate.
            BatteryCapacityBean oldBatteryBean = capacityBeanList.get(capacityBeanList.size() - 1);
            long tomeInterval = currentTimeMillis - oldBatteryBean.getRecordTime();
            // 8 hours is 28,800,000 ms. Readings inside that window neither replace the baseline
            // nor trigger a dialog.
            if (tomeInterval < 8 * 60 * 60 * 1000) {
                return;
            }

            BatteryCapacityBean newBatteryBean = new BatteryCapacityBean(deviceId, mBatteryPercent, currentTimeMillis);
            // Exactly two entries, old then new, are joined with ";", so the stored list never
            // holds more than two samples.
            String gsonListString = GsonUtils.toJson(oldBatteryBean) + ";" + GsonUtils.toJson(newBatteryBean);

            Logger.debug("checkShowBatteryUsageDialog() gsonListString = " + gsonListString);
            BizSpConfig.setBatteryCapacity(this.mFragmentActivity, deviceId, gsonListString);


            // The rate check and the dialogs run only in portrait orientation. In landscape the
            // new sample is still stored, so the 8-hour window restarts.
            if (this.mFragmentActivity.getResources()
                    .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                int batteryPercent = oldBatteryBean.getBatteryPercent();
                double batteryUsed = batteryPercent - mBatteryPercent;
                // Percent used per hour. Example: old 80, new 60, interval 10 h = 36,000,000 ms
                // gives batteryUsed 20, hourUsed 20 / 36,000,000 × 3,600,000 = 2.0, and OneDayUsed
                // 48.
                double hourUsed = 1.0 * batteryUsed / tomeInterval * (1 * 60 * 60 * 1000);
                Logger.debug("checkShowBatteryUsageDialog() batteryUsed = " + batteryUsed +
                        ", hourUsed = " + hourUsed + ", mAlarmInterval = " + this.mActivityVm.mAlarmInterval);

                double OneDayUsed = 24 * hourUsed;

                // The first branch needs a projected daily drain above 20, an actual drop of at
                // least 20, and no alert recorded under the false key within 30 days
                // (2,592,000,000 ms). The example above of 48 per day and a 20 drop qualifies and
                // shows the feedback variant.
                if (OneDayUsed > 20 && batteryUsed >= 20 &&
                        currentTimeMillis - BizSpConfig.getBatteryAlertTime(mFragmentActivity, deviceId, false)
                                > 30L * 24 * 60 * 60 * 1000) {

                    BatteryUsageDialog.newInstance()
                            .setFeedbackState(true)
                            .setDeviceId(deviceId)
                            .postShow(mFragmentActivity);
                } else if (OneDayUsed > 3 && batteryUsed >= 6
                        && this.mActivityVm.mAlarmInterval == 3 &&
                        currentTimeMillis - BizSpConfig.getBatteryAlertTime(mFragmentActivity, deviceId, true)
                                > 7 * 24 * 60 * 60 * 1000) {

                    BatteryUsageDialog.newInstance()
                            .setFeedbackState(false)
                            .setDeviceId(deviceId)
                            .postShow(mFragmentActivity);
                }

            }
        }
    }

    /**
     * Builds the prefixed, "/"-separated names of owned devices with forever-free cloud.
     *
     * @return text content
     */
    private String getFreeCloudListText() {
        List<PwDevice> ownerDeviceList = DataRepoDevices.getInstance().getOwnerDeviceList();
        List<String> stringList = new ArrayList<>();
        for (PwDevice pwDevice : ownerDeviceList) {
            if (pwDevice != null && pwDevice.isForeverFreeCloud()) {
                stringList.add(pwDevice.getDeviceName());
            }
        }

        // Example: owned free-cloud devices "A" and "B" give the prefix string followed by "A/B".
        // With no such devices, only the prefix is returned. Null list entries are skipped.
        int nameSize = stringList.size();

        StringBuilder sb = new StringBuilder();
        sb.append(this.mFragmentActivity.getString(R.string.ed));
        for (int i = 0; i < nameSize; i++) {
            sb.append(stringList.get(i));
            if (i < nameSize - 1) {
                sb.append("/");
            }
        }

        String text = sb.toString();
        Logger.debug("PresenterRealPlayBase text = " + text);
        return text;
    }

    /**
     * No-op by default; the split button calls it, and subclasses override it to react.
     */
    public void onSplitClick() {
    }

    /**
     * Captures a snapshot from each lens and reports a single result. With no device record, it
     * captures lens 0 to a plain capture path. A unit-gun device uses captureLensUnit while
     * waiting and separate lens 0 and 1 captures otherwise. Other devices capture every lens. When
     * the overall result is true, each file is copied into the picture album under the app name
     * and user name, then deleted.
     */
    protected void capture(boolean isWaitingState) {
        int deviceId = this.mActivityVm.getDeviceId();
        Context appContext = this.mFragmentActivity.getApplication();

        PwDevice dev = DataRepoDevices.getInstance().getDevice(deviceId);
        boolean captureResult = true;

        String userName = AppClient.getInstance().getUserName();

        ArrayList<String> capSavePathList = new ArrayList<>();//捕获成功的路径
        if (dev == null) {
            String capPathLens0 = FilePaths.getCapturePath(appContext, userName, deviceId);
            captureResult = PwSdk.PwModuleMedia.capture(deviceId, 0, capPathLens0, false);
            if (captureResult) {
                capSavePathList.add(capPathLens0);
            }
        } else if (dev.isUnitGun()) {
            if (isWaitingState) {
                String capPathLens0 = FilePaths.getCaptureFilePath(
                        appContext, userName,
                        deviceId, dev.getMac(), dev.getDeviceName(), 0, false);
                // One combined unit capture writes a single file; the last argument comes from a
                // boolean resource.
                captureResult = PwSdk.PwModuleMedia.captureLensUnit(deviceId, capPathLens0
                        , appContext.getResources().getBoolean(R.bool.d));
                if (captureResult) {
                    capSavePathList.add(capPathLens0);
                }
            } else {
                String capPathLensFirst = FilePaths.getCaptureFilePath(appContext, userName,
                        deviceId, dev.getMac(), dev.getDeviceName(), 0, true);
                boolean captureResult0 = PwSdk.PwModuleMedia.capture(deviceId,
                        0, capPathLensFirst, false);
                if (captureResult0) {
                    capSavePathList.add(capPathLensFirst);
                }

                String capPathLensSecond = FilePaths.getCaptureFilePath(appContext, userName,
                        deviceId, dev.getMac(), dev.getDeviceName(), 1, true);
                boolean captureResult1 = PwSdk.PwModuleMedia.capture(deviceId,
                        1, capPathLensSecond, false);
                if (captureResult1) {
                    capSavePathList.add(capPathLensSecond);
                }

                // Both lenses must succeed for a success toast; a file from one succeeding lens is
                // still listed.
                captureResult = captureResult0 && captureResult1;
            }
        } else {
            boolean isShowLottie = dev.isSupportElroTro();

            int lensNum = dev.getLensNum();
            captureResult = true;
            // The result sticks at false once any lens fails. Example with 3 lenses: success,
            // failure, success gives true, false, false. With lensNum 0 the result stays true and
            // no file is saved.
            for (int i = 0; i < lensNum; ++i) {
                String capPath = FilePaths.getCaptureFilePath(
                        this.mFragmentActivity, userName, deviceId,
                        dev.getMac(), dev.getDeviceName(), i, isShowLottie);

                boolean isCaptureSuccess = PwSdk.PwModuleMedia.capture(deviceId, i, capPath, false);
                if (isCaptureSuccess) {
                    capSavePathList.add(capPath);
                }
                if (!isCaptureSuccess || !captureResult) { //有失败的则认为全部失败
                    captureResult = false;
                } else {
                    captureResult = true;
                }
            }
        }

        ToastUtils.showToastByResId(this.mFragmentActivity,
                captureResult ? R.string.Z1 : R.string.B4);

        if (captureResult) {
            for (String capSavePath : capSavePathList) {
                // Resolves to "Pictures/<app name>/<user name>/" relative to the shared storage
                // root.
                String subPath = String.format("%s/%s/%s/", Environment.DIRECTORY_PICTURES, AppNameUtils.getAppName(this.mFragmentActivity), userName);
                MediaSaver.saveToAlbum(this.mFragmentActivity, capSavePath, subPath);

                // The captured file is removed after being handed to MediaSaver, so only the album
                // copy remains.
                FileUtils.deleteFile(capSavePath);
            }
        }
    }

    /**
     * check 4G Device's MobileCardData
     */
    protected void check4gDevicesMobileCardData(PwDevice device) {
        // Returns without work for a null, non-4G or offline device; otherwise the SIM-change
        // check runs on a global worker thread.
        if (device == null || !device.isSupport4g()
                || !device.isOnline()) {
            return;
        }

        ThreadExeUtil.execGlobal("check4gDeviceMobileCard", new Runnable() {
            @Override
            public void run() {
                // Online status is read again on the worker, because it may change between
                // scheduling and running.
                if (!device.isOnline()) {
                    return;
                }

                boolean isChanged = Camera4GTrafficTips.hasCardChanged(
                        PresenterRealPlayBase.this.mFragmentActivity, device, false);
                if (isChanged) {
                    Camera4GTrafficTips.showSingleDeviceCardChangedDialog(
                            PresenterRealPlayBase.this.mFragmentActivity, device, null);
                }
            }
        });
    }

    protected void checkStopRecord() {
        // Stops and saves only when the state is 2, that is, recording. postValue lets this run
        // from goBack's worker thread as well as the main thread.
        Integer recordState = (Integer) this.mActivityVm.mLiveDataRecordState.getValue();
        if (recordState == null) {
            return;
        }

        if (recordState == 2) {
            DevicePlayBiz.stopRecordAndSave2
                    (this.mActivityVm.getApplication(), this.mActivityVm.getDeviceId());
            this.mActivityVm.mLiveDataRecordState.postValue(1);
        }
    }

    /**
     * Shows a timed tip, then on a worker thread: cancels the low-power timer, saves any active
     * recording, stops the SDK recording, stops play and waits for PlayManager's work to finish,
     * stops all streams, destroys all players, closes the tip and finishes the activity. The
     * recording is saved before streams are torn down, and pending play work is awaited before the
     * streams stop.
     */
    public void goBack() {
        DialogTimedTip.getInstance().postShow(this.mFragmentActivity);

        ThreadExeUtil.execGlobal("StopPlay", new Runnable() {
            @Override
            public void run() {
                Logger.debug("[PresenterRealPlayBase][Play]goBack stopPlay Thread start.");
                int deviceId = PresenterRealPlayBase.this.mActivityVm.getDeviceId();

                PresenterRealPlayBase.this.mActivityVm.cancelLowPowerDeviceTimer();

                PresenterRealPlayBase.this.checkStopRecord();
                // Called even when the record state was not 2, so the SDK recording is stopped in
                // every case.
                PwSdk.PwModuleMedia.stopRecord(deviceId);

                PresenterRealPlayBase.this.mActivityVm.stopPlay();
                PlayManager.getInstance().waitWorkFinish();

                Logger.debug("[PresenterRealPlayBase][Play]goBack stopPlay Thread end.");

                PlayManager.getInstance().stopAllStreams();
                PlayManager.getInstance().destroyAllPlayers();

                DialogTimedTip.getInstance().postClose();

                PresenterRealPlayBase.this.mFragmentActivity.finish();
            }
        });
    }

    @SuppressLint("CutPasteId")
    @Override
    public void onInitView() {
        super.onInitView();

        View rootView = this.mFragment.getView();
        if (rootView == null) {
            return;
        }

        this.vTime = rootView.findViewById(R.id.Wv);

        this.vDefinitionLayout = rootView.findViewById(R.id.hc);
        this.vDefinition = rootView.findViewById(R.id.gc);

        if (this.mActivityVm.isPush()) {
            checkFreeCloudDialog();
        }
    }

    @Override
    public void initViewEvent() {
        Window window = this.mFragmentActivity.getWindow();
        View decorView = window.getDecorView();

        if (this.vDefinition != null) {
            // Starts from the helper's stored definition resource; the definition observer later
            // replaces the text.
            this.vDefinition.setText(this.mActivityVm.getDefinitionHelper().getDefinitionRes());

            this.vDefinition.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    Logger.debug("PresenterRealPlayBase [Definition]vh.vDefinition.setOnClick");
                    DialogVideoDefinitionSelect.getInstance().postShow(PresenterRealPlayBase.this.mFragmentActivity);
                }
            });
        }

        View voiceView = decorView.findViewById(R.id.Hu);
        if (voiceView != null) {
            voiceView.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    // A null audio state means it is not known yet, and the tap is ignored.
                    Boolean enabled = PresenterRealPlayBase.this.mActivityVm.isAudioEnabled();
                    if (enabled == null) {
                        return;
                    }

                    PresenterRealPlayBase.this.mActivityVm.setVoiceEnabled(!enabled);
                }
            });
        }

        View captureView = decorView.findViewById(R.id.rq);
        if (captureView != null) {
            // This button calls record(), which toggles video recording. With storage permission
            // it runs at once; otherwise a permission popup runs first, and a grant calls
            // record(). A denial shows a dialog that offers the system's app-details settings
            // page.
            captureView.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    if (DeviceNetUtils.hasStoragePermission()) {
                        PresenterRealPlayBase.this.record(PresenterRealPlayBase.this.mActivityVm.getDeviceId());
                    } else {
                        PermissionPopupHelper.requestPermissionWithPopup(PresenterRealPlayBase.this.mFragmentActivity,
                                v, new PermissionUtils.FullCallback() {
                                    @Override
                                    public void onDenied(List<String> permissionsDenied,
                                                         List<String> permissionsDeniedForever) {
                                        String pageTitle = PresenterRealPlayBase.this.mFragmentActivity.getString(R.string.r9);

                                        ConfirmCancelDialog.getInstance().setContentText(pageTitle)
                                                .isShowPrompt(false)
                                                .isContextCenter(true)
                                                .setOnConfirmEvent(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Logger.debug("[PresenterRealPlayBase]checkPermissionIdle() onDenied=>Dialog confirm.");

                                                        Intent intent = new Intent();
                                                        // NEW_TASK plus the package URI opens this app's
                                                        // details page in system settings.
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                        intent.setData(Uri.fromParts("package",PresenterRealPlayBase.this.mFragmentActivity.getPackageName(),null));
                                                        PresenterRealPlayBase.this.mFragmentActivity.startActivity(intent);
                                                    }
                                                }).setOnCancelEvent(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Cancelling only writes a log entry; the play
                                                // screen stays open.
                                                Logger.debug("[PresenterRealPlayBase]checkPermissionIdle() onDenied=>Dialog cancel, activity finish.");
                                            }
                                        }).postShow(PresenterRealPlayBase.this.mFragmentActivity);
                                    }

                                    @Override
                                    public void onGranted(List<String> permissionsGranted) {
                                        PresenterRealPlayBase.this.record(
                                                PresenterRealPlayBase.this.mActivityVm.getDeviceId());
                                    }
                                }, "STORAGE"
                        );
                    }
                }
            });
        }

        View splitView = decorView.findViewById(R.id.It);
        if (splitView != null) {
            splitView.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    PresenterRealPlayBase.this.onSplitClick();
                }
            });
        }

        AppCompatImageView vImage = decorView.findViewById(R.id.wr);
        if (vImage != null) {
            // Tapping the security icon only shows an informational toast.
            vImage.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    ToastUtils.showToastByResId(PresenterRealPlayBase.this.mFragmentActivity,
                            R.string.G9);
                }
            });
        }
    }

    /**
     * Only VISIBLE counts; INVISIBLE, GONE and a null view all return false.
     */
    public boolean isVisible(View view) {
        if (view == null) {
            return false;
        }

        return view.getVisibility() == View.VISIBLE ? true : false;
    }

    @Override
    public void onBeforeInit() {
        // The observer field is created with the instance, so it is already non-null here;
        // registering it before init lets its pause and destroy callbacks run for this fragment.
        this.mFragment.getLifecycle().addObserver(this.lifecycleEventObserver);
    }

    /**
     * On destroy, it saves any active recording and removes every queued message and callback from
     * mToastHandler, including the stream check and a pending battery check. On pause, it posts
     * null to the volume LiveData.
     */
    private final LifecycleEventObserverBase lifecycleEventObserver = new LifecycleEventObserverBase() {
        @Override
        public void onDestroy() {
            super.onDestroy();
            Logger.debug("PresenterRealPlayBase onDestroy");


            PresenterRealPlayBase.this.checkStopRecord();

            if (PresenterRealPlayBase.this.mToastHandler != null) {
                PresenterRealPlayBase.this.mToastHandler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            PresenterRealPlayBase.this.mActivityVm.liveDataVolumeData.postValue(null);
        }
    };

    @Override
    public void onAfterInit() {
        // Schedules the stream-wait toast check 10,000 ms later, except in split mode; this relies
        // on initData having created the handler.
        if (this.mActivityVm != null && !this.mActivityVm.isSplitMode()) {
            this.mToastHandler.sendEmptyMessageDelayed(ToastHandler.CHECK_SHOW, 10000);
        }
    }

    /**
     * Toggles recording for the device. When idle it starts recording and posts state 2 only on
     * success; a failure leaves the state unchanged. When recording, it stops and saves, shows a
     * toast for results 1 and 0 with different messages, stays silent for other results, and posts
     * state 1 in every case.
     */
    protected void record(int deviceId) {
        if (!RepoManager.getRecordRepo().isRecording(deviceId)) {
            boolean isSucceed = DevicePlayBiz.startRecord2(this.mActivityVm.getApplication(),
                    deviceId);

            if (isSucceed) {
                this.mActivityVm.mLiveDataRecordState.postValue(2);
            }
        } else {
            int result = DevicePlayBiz.stopRecordAndSave2
                    (this.mActivityVm.getApplication(), deviceId);

            if (result == 1) {
                ToastUtils.showToastByResId(this.mFragmentActivity, R.string.za);
            } else if (result == 0) {
                ToastUtils.showToastByResId(this.mFragmentActivity, R.string.Z1);
            }

            this.mActivityVm.mLiveDataRecordState.postValue(1);
        }
    }

    /**
     * PrivacyMask
     *
     * @param isLand isLandscape
     */
    public void setPrivacyMaskLayoutVisible(FrameLayout parentLayout, boolean isLand) {
        View realPlayPmView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.l1, null, false);
        if (realPlayPmView == null) {
            return;
        }

        int rootWidth = parentLayout.getWidth();
        // Before the first layout pass getWidth can be 0, so the measured width is tried next.
        if (rootWidth < 1) {
            rootWidth = parentLayout.getMeasuredWidth();
        }

        int setHeight = 0;
        if (rootWidth > 0) {
            // Example: width 1080 gives 1080 × 9 / 16 = 607 after integer division. If both widths
            // are 0, a fixed 212 dp is used.
            setHeight = rootWidth * 9 / 16;
        } else {
            setHeight = DisplayUtil.dpToPx(mFragmentActivity, 212.0F);
        }

        Logger.debug("PresenterRealPlayBase [PrivacyMask]showPrivacyMaskDisableLayout - rootW: " + rootWidth
                + " setH: " + setHeight + " isLand: " + isLand);

        parentLayout.addView(realPlayPmView, ViewGroup.LayoutParams.MATCH_PARENT, setHeight);
    }

    protected void updateFunCtrlUiByDevPrivacyMask(boolean isMasking) {
        // Both definition views must be bound; masking disables the picker's click and the label,
        // and unmasking restores both.
        if (this.vDefinitionLayout == null || this.vDefinition == null) {
            return;
        }

        if (isMasking) {
            this.vDefinitionLayout.setClickable(false);
            this.vDefinition.setEnable(false);
        } else {
            this.vDefinitionLayout.setClickable(true);
            this.vDefinition.setEnable(true);
        }
    }

    /**
     * Alert watch device battery percent dialog
     */
    @SuppressLint("LongLogTag")
    public void showLowPowerBatteryPercentDialog() {
        SingleButtonDialog.newInstance()
                .setContent(ResourceHelper.getString2(
                        mFragmentActivity, R.string.k1))
                .setButtonText(ResourceHelper.getString2(mFragmentActivity, R.string.D2))
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View w) {
                        PresenterRealPlayBase.this.goBack();
                    }
                }).postShow(mFragmentActivity);

        Logger.info("showLowPowerBattaryPercentDialog:lowPowerBatteryPersent= " + lowPowerBatteryPercent);
    }
}
