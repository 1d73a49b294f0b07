/*
 * Drives a device's firmware settings screen. It reads the device id from the launching intent,
 * starts the view model, and copies the view model's live data into the view holder: device name
 * and icon, current and new version, release notes, upgrade state and result, and the auto-update
 * setting. User actions flow the other way. The upgrade button either asks the view model to check
 * for a newer version or, after a confirm dialog, passes the device id to a firmware upgrade use
 * case. That use case's result stream toggles a timed wait dialog and the upgrading state. The
 * auto-update switch writes the setting through the SDK on a worker thread and posts the accepted
 * value back into the view model. Shared state lives in the view model and in the
 * DataRepoDeviceUpgrade singleton.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import app.firmware.FirmwareUpgradeUseCase;

import app.click.ThrottleClickListener;

import trace.TraceLog;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.NtpTime;
import com.pw.app.ipcpro.viewholder.VhFirmware;
import com.pw.app.ipcpro.viewmodel.device.setting.VmFirmware;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.core.jni.PwAutoUpdateInfo;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;

import java.util.Locale;

import logging.Logger;

import observer.ChangeObserver;

import resources.ResourceHelper;

public class PresenterFirmware extends PresenterAndroidBase {
    private static final String TAG = "PresenterFirmware";
    /**
     * Intent extra key for the device id. A missing extra reads as 0, and 0 makes initData finish
     * the activity.
     */
    public static final String KEY_DEVICE_ID = "key_device_id";

    VmFirmware viewModel;
    VhFirmware viewHolder;

    /**
     * One use case per presenter. upgradeFirmware feeds it, and its resultObservable is observed
     * in initDataEvent.
     */
    private final FirmwareUpgradeUseCase mUpgradeFirmwareUserCase = new FirmwareUpgradeUseCase();

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        Intent intent = activity.getIntent();
        int deviceId = intent.getIntExtra(KEY_DEVICE_ID, 0);
        // A launch without a usable id finishes the activity and returns before the repository is
        // touched or the view model is started.
        if (deviceId == 0) {
            TraceLog.warn("PresenterFirmware:initData() deviceId is 0.");
            activity.finish();
            return;
        }

        // Clears the repository's timeout value before this page's view model starts, so the
        // timeout observer below starts from a cleared state.
        DataRepoDeviceUpgrade.getInstance().livedataUpdateTimeout.clear();
        viewModel.start(deviceId);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        //观察设备名称
        viewModel.liveDataDevice.observe(lifecycleOwner, new Observer<PwDevice>() {
            @Override
            public void onChanged(PwDevice pwDevice) {
                // A null device closes the page instead of drawing an empty header.
                if (pwDevice == null) {
                    TraceLog.warn("PresenterFirmware:liveDataDevice changed() called with: device = null");
                    quitPageSafely();
                    return;
                }

                String deviceName = pwDevice.getDeviceName();
                TraceLog.info("PresenterFirmware:liveDataDevice changed() deviceName=" + deviceName);
                viewHolder.vDeviceName.setText(deviceName);
                // Devices flagged by isVer() get one fixed drawable. All others get their icon
                // from updateDeviceIcon, which re-reads the device from DataRepoDevices by id.
                if (pwDevice.isVer()) {
                    viewHolder.vDeviceThumb.setImageResource(R.drawable.F);
                } else {
                    updateDeviceIcon();
                }
            }
        });

        //当前固件版本
        viewModel.liveDataCurrentVersion.observe(lifecycleOwner, new Observer<String>() {

            @Override
            public void onChanged(String s) {
                Logger.log("PresenterFirmware liveDataCurrentVersion.observe s: " + s);
                // A current-version change redraws the version row without the "nothing newer"
                // toast and also refreshes the auto-update block.
                updateVersionInfo(false);
                updateAutoUpdateUi();
            }
        });

        //新版本固件
        viewModel.liveDataNewVersion.observe(lifecycleOwner, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Logger.log("PresenterFirmware liveDataNewVersion.observe s: " + s);
                // A new-version value closes the wait dialog opened by the upgrade button's
                // version check. updateVersionInfo(true) then toasts if the check found nothing
                // newer.
                DialogTimedTip.getInstance().postClose();
                updateVersionInfo(true);
            }
        });

        //新版本更新信息
        viewModel.liveDataNewVersionInfo.observe(lifecycleOwner, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Logger.log("PresenterFirmware liveDataNewVersionInfo.observe s: " + s);
                // Null or empty notes hide the notes view rather than showing a blank line.
                if (TextUtils.isEmpty(s)) {
                    viewHolder.vNewVersionInfo.setVisibility(View.GONE);
                } else {
                    viewHolder.vNewVersionInfo.setVisibility(View.VISIBLE);
                    viewHolder.vNewVersionInfo.setText(s);
                }
            }
        });

        //是否在升级固件过程中
        viewModel.liveDataUpgrading.observe(lifecycleOwner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean upgrading) {
                Logger.log("PresenterFirmware liveDataUpgrading.observe upgrading: " + upgrading);
                // While upgrading, the version block and the upgrade button are hidden and the
                // progress block is shown. Any other value shows the reverse.
                if (CollectUtil.isTrue(upgrading)) {
                    viewHolder.vVersionLayout.setVisibility(View.GONE);
                    viewHolder.vUpgradingLayout.setVisibility(View.VISIBLE);
                    viewHolder.vUpgrade.setVisibility(View.GONE);
                } else {
                    viewHolder.vVersionLayout.setVisibility(View.VISIBLE);
                    viewHolder.vUpgradingLayout.setVisibility(View.GONE);
                    viewHolder.vUpgrade.setVisibility(View.VISIBLE);
                }
            }
        });

        //升级结果
        viewModel.liveDataUpgradeResult.observe(lifecycleOwner, new ChangeObserver<Integer>() {

            @Override
            public void onChangeWithCheck(Integer result) {
                Logger.log("[PresenterFirmware]liveDataUpgrading.observe result: " + result);
                // Clears the stored result before acting on it, so each result is consumed once.
                viewModel.liveDataUpgradeResult.clear();
                // Code 1002 refreshes every view-model value, ends the upgrading state and shows a
                // toast. Code 1001 only ends upgrading, with a different toast. Any other code is
                // just logged and cleared.
                if (result == 1002) {
                    viewModel.refreshAll();
                    viewModel.liveDataUpgrading.setValue(false);
                    ToastUtils.showShortToastByResId(mFragmentActivity, R.string.Xc);
                } else if (result == 1001) {
                    viewModel.liveDataUpgrading.setValue(false);
                    ToastUtils.showShortToastByResId(mFragmentActivity, R.string.B4);
                }
            }
        });

        //升级超时
        DataRepoDeviceUpgrade.getInstance().livedataUpdateTimeout.observe(lifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer deviceId) {
                Logger.log("[PresenterFirmware]liveDataUpgradeTimeout observe = [" + deviceId + "]");
                // The repository singleton reports timeouts by device id, so only a timeout for
                // this page's device shows the toast.
                if (deviceId == viewModel.getDeviceId()) {
                    Logger.log("[PresenterFirmware][upgrade]liveDataUpgradeTimeout deviceUpdateTimeout=[" + DataRepoDeviceUpgrade.getInstance().isUpgradeTimeOut(deviceId) + "].");
                    ToastUtils.showShortToastByResId(mFragmentActivity, R.string.Rd);
                }
            }
        });

        //升级远程失败响应
        DataRepoDeviceUpgrade.getInstance().liveDataLastUpgradeFailDevice.observe(lifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer deviceId) {
                Logger.log("[PresenterFirmware]liveDataLastUpgradeFailDevice deviceId = [" + deviceId + "]");
                // Failure handling is passed to the repository for whatever device id arrives,
                // with no check against this page's device.
                DataRepoDeviceUpgrade.handleDeviceUpgradeFail(mFragmentActivity, deviceId);
            }
        });

        //升级固件返回结果
        mUpgradeFirmwareUserCase.resultObservable.observe(lifecycleOwner, new ChangeObserver<FirmwareUpgradeUseCase.UpdateResult>() {
            @Override
            public void onChangeWithCheck(FirmwareUpgradeUseCase.UpdateResult result) {
                int state = result.getState();
                int error = result.getErrorCode();
                // State 1 shows the timed wait dialog and every other state closes it. State 0
                // then picks an error toast by code: 3 and 4 have their own texts and any other
                // code gets the general one. State 2 marks the page as upgrading.
                if (state == 1) {
                    DialogTimedTip.getInstance().postShow(mFragmentActivity);
                } else {
                    DialogTimedTip.getInstance().postClose();
                }
                if (state == 0) {
                    switch (error) {
                        case 3:
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.f8);
                            break;
                        case 4:
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.C6);
                            break;
                        default:
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
                            break;
                    }
                } else if (state == 2) {
                    // postValue queues the change onto the main thread, which then runs the
                    // upgrading observer above.
                    viewModel.liveDataUpgrading.postValue(true);
                }
            }
        });

        //自动更新
        viewModel.liveDataAutoUpdateInfo.observe(lifecycleOwner, new ChangeObserver<PwAutoUpdateInfo>() {
            @Override
            public void onChangeWithCheck(PwAutoUpdateInfo pwAutoUpdateInfo) {
                // The argument is ignored. updateAutoUpdateUi reads the value back from the view
                // model itself.
                updateAutoUpdateUi();
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        viewHolder.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                quitPageSafely();
            }
        });
        viewHolder.vUpgrade.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // With no new version known, the button runs a version check behind a wait dialog,
                // and the new-version observer later closes that dialog. Once a new version is
                // known, the same button asks for confirmation and then starts the upgrade.
                if (TextUtils.isEmpty(viewModel.getNewVersion())) {
                    Logger.log("[PresenterFirmware] vUpgrade - checkDeviceFwLatestVerUpgrade");
                    DialogTimedTip.getInstance().postShow(mFragmentActivity);
                    viewModel.getDeviceNewVersionAsync();
                } else {
                    Logger.log("[PresenterFirmware] vUpgrade - upgradeFirmware");
                    String title = ResourceHelper.getString2(mFragmentActivity, R.string.Y4);
                    String alertStr = ResourceHelper.getString2(mFragmentActivity, R.string.We);
                    ConfirmCancelDialog.getInstance().setTitleText(title).setContentText(alertStr)
                            .setConfirmText(ResourceHelper.getString2(mFragmentActivity, R.string.Te))
                            .setCancelText(ResourceHelper.getString2(mFragmentActivity, R.string.X1))
                            .setOnConfirmEvent(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {
                                    Logger.log("[PresenterFirmware]vUpgradeOnThrottleClick dialog Confirm.");
                                    upgradeFirmware();
                                }
                            })
                            .postShow(mFragmentActivity);
                }
            }
        });
        viewHolder.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.log("[PresenterFirmware]onCheckedChanged() vSwitch, isChecked = [" + isChecked + "]");

                // 处理switch开关按钮的状态
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                // The SDK call runs on a global worker thread. The wait dialog opened just before
                // is closed on both exit paths of the runnable.
                ThreadExeUtil.execGlobal("SetAutoUpdate", new Runnable() {
                    @Override
                    public void run() {
                        PwDeviceBase dev = DataRepoDevices.getInstance().getDevice(viewModel.getDeviceId());
                        // The device is looked up by id at tap time. If none is found, the same
                        // failure toast is shown and nothing is sent.
                        if (dev == null) {
                            Logger.log("[PresenterFirmware]SetAutoUpdate dev info is null.");

                            ToastUtils.showToastByResId(mFragmentActivity, R.string.G4);
                            DialogTimedTip.getInstance().postClose();
                            return;
                        }
                        // The current timezone offset is sent to the device together with its MAC
                        // and the new switch state. A return of 0 counts as accepted.
                        int gmtOffset = NtpTime.getTimezoneOffset();
                        String devMac = dev.getMac();
                        int ret = PwSdkManager.getInstance().setAutoUpdateInfo(devMac, isChecked, gmtOffset);
                        Logger.log("[PresenterFirmware]SetAutoUpdate dev ret=" + ret);


                        // On success, a fresh info object with enable set to 1 or 0 and the same
                        // offset is posted. Its observer then redraws through updateAutoUpdateUi,
                        // so the view model holds what the device accepted.
                        if (ret == 0) {
                            PwAutoUpdateInfo updateInfo = new PwAutoUpdateInfo();
                            updateInfo.setEnable(isChecked ? 1 : 0);
                            updateInfo.setGmtoff(gmtOffset);
                            viewModel.liveDataAutoUpdateInfo.postValue(updateInfo);
                        } else {
                            // On failure, the switch is set back to its state before the tap. This
                            // runs on the view's thread because the worker must not touch the
                            // view.
                            viewHolder.vSwitch.post(new Runnable() {
                                @Override
                                public void run() {
                                    viewHolder.vSwitch.setCheckedNoWatch(!isChecked);
                                }
                            });
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.G4);
                        }
                        DialogTimedTip.getInstance().postClose();
                    }
                });
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // 更新中动画
        ValueAnimator aniUpdating = ValueAnimator.ofInt(0, 4).setDuration(1000);
        aniUpdating.setRepeatCount(ValueAnimator.INFINITE);
        String re_updating = ResourceHelper.getString2(mFragmentActivity, R.string.Ue);
        aniUpdating.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            final String[] eli = {"   ", ".  ", ".. ", "..."};

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                viewHolder.vUpdatingText.setText(String.format("%s%s", re_updating, eli[value % eli.length]));
            }
        });
        aniUpdating.start();
        // The animation runs only while the text view is attached. Detaching cancels it, and
        // reattaching restarts it because a cancelled animator no longer reports isStarted.
        viewHolder.vUpdatingText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!aniUpdating.isStarted()) {
                    aniUpdating.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                aniUpdating.cancel();
            }
        });

        // 初始隐藏自动升级的layout
        viewHolder.vAutoUpgradeLayout.setVisibility(View.GONE);

        // 处理自动升级布局
        String lang = Locale.getDefault().getLanguage();
        Logger.log("[PresenterFirmware]onInitView() lang=" + lang);
        // In Chinese, the auto-upgrade table is laid out as a row and the recommend label gets one
        // theme margin. Every other language stacks the table vertically with a different theme
        // margin.
        if (lang.equals(new Locale("zh").getLanguage())) {
            viewHolder.vAutoUpgradeTable.setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup.MarginLayoutParams lp = (LinearLayout.LayoutParams) viewHolder.vAutoUpgradeRecommend.getLayoutParams();
            lp.setMarginStart(ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.p));
            viewHolder.vAutoUpgradeRecommend.setLayoutParams(lp);
        } else {
            viewHolder.vAutoUpgradeTable.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.MarginLayoutParams lp = (LinearLayout.LayoutParams) viewHolder.vAutoUpgradeRecommend.getLayoutParams();
            lp.setMarginStart(ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.m));
            viewHolder.vAutoUpgradeRecommend.setLayoutParams(lp);
        }
    }

    /**
     * Support decides both the description text and whether the block shows. The switch only
     * follows enable values 0 and 1, so null info or any other value leaves it as it is.
     */
    private void updateAutoUpdateUi() {
        PwAutoUpdateInfo updateInfo = viewModel.liveDataAutoUpdateInfo.getValue();
        boolean b_supportAutoUpdate = viewModel.isSupportAutoUpdate();
        if (b_supportAutoUpdate) {
            viewHolder.vAutoUpgradeDesc.setText(R.string.W4);
        } else {
            viewHolder.vAutoUpgradeDesc.setText(R.string.V4);
        }
        if (b_supportAutoUpdate) {
            viewHolder.vAutoUpgradeLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vAutoUpgradeLayout.setVisibility(View.GONE);
        }
        if (updateInfo != null) {
            // 更新开关
            int swEn = updateInfo.getEnable();
            if (swEn == 0) {
                viewHolder.vSwitch.setCheckedNoWatch(false);
            } else if (swEn == 1) {
                viewHolder.vSwitch.setCheckedNoWatch(true);
            }
        }
    }

    private void upgradeFirmware() {
        // The result arrives later through resultObservable. Nothing is returned here.
        mUpgradeFirmwareUserCase.upgradeFirmware2(viewModel.getDeviceId());
    }

    /**
     * Each version gets a "ver " prefix only when non-empty. Example: current "1.2" and no new
     * version shows "ver 1.2(<up-to-date text>)", hides the new-version row, labels the button for
     * checking, and toasts only when alertIfNotNew is true. With new "1.3", the row shows "ver
     * 1.3" and the button becomes the upgrade action.
     */
    public void updateVersionInfo(boolean alertIfNotNew) {
        String curr_ver = viewModel.getCurrentVersion();
        if (curr_ver == null) {
            curr_ver = "";
        }
        if (!TextUtils.isEmpty(curr_ver)) {
            curr_ver = "ver " + curr_ver;
        }
        String new_ver = viewModel.getNewVersion();
        if (!TextUtils.isEmpty(new_ver)) {
            new_ver = "ver " + new_ver;
        }

        // While upgrading, only the button is hidden and the version texts stay as they were.
        if (CollectUtil.isTrue(viewModel.liveDataUpgrading.getValue())) {
            viewHolder.vUpgrade.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(new_ver)) {
                String curr_ver2 = ResourceHelper.getString2(mFragmentActivity, R.string.e8);
                String curr_tmp = String.format(Locale.getDefault(), "%s(%s)", curr_ver, curr_ver2);
                viewHolder.vCurrVersionValue.setText(curr_tmp);
                viewHolder.vNewVersionLayout.setVisibility(View.GONE);
                viewHolder.vUpgrade.setText(R.string.o5);
                viewHolder.vUpgrade.setVisibility(View.VISIBLE);
                if (alertIfNotNew) {
                    ToastUtils.showShortToastByResId(mFragmentActivity, R.string.p5);
                }
            } else {
                viewHolder.vCurrVersionValue.setText(curr_ver);
                viewHolder.vNewVersionLayout.setVisibility(View.VISIBLE);
                viewHolder.vNewVersionValue.setText(new_ver);
                viewHolder.vUpgrade.setText(R.string.Te);
                viewHolder.vUpgrade.setVisibility(View.VISIBLE);
            }
        }
    }

    void updateDeviceIcon() {
        int deviceId = viewModel.getDeviceId();
        // Reads the device from DataRepoDevices rather than using the observed object, and lets
        // DeviceFuncHelper choose the drawable.
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        int deviceIconResView = DeviceFuncHelper.getDeviceIconRes(pwDevice);
        viewHolder.vDeviceThumb.setImageResource(deviceIconResView);
    }

    private void quitPageSafely() {
        mFragmentActivity.finish();
    }
}
