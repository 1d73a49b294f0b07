/*
 * Drives the intro page of the device PIR debug flow: it fills the title, step and intro texts,
 * and on Next starts the device's PIR test mode from a background task. That task reads the
 * current test mode and stops one already running. It then makes sure an alarm state is cached,
 * enables test mode, and updates the activity-scoped view model, which moves the activity to the
 * debug page. Every failure shows a toast and returns early, and the tip dialog opened on Next is
 * closed once the task's steps return.
 */
package com.pw.app.ipcpro.presenter.device.tool;

import app.click.ThrottleClickListener;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.bus.BusDevSettingEvent;
import com.pw.app.ipcpro.model.device.alarm.ModDevAlarmPirDiagnoseInfo;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDeviceDebugIntro;
import com.pw.app.ipcpro.viewmodel.device.tool.VmDeviceDebug;
import com.pw.app.ipcpro.viewmodel.device.tool.VmDeviceDebugIntro;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.ClientPirTestMode;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;

import logging.Logger;
import bus.AppEventBus;
import resources.ResourceHelper;

public class PresenterDeviceDebugIntro extends PresenterAndroidBase {
    private static final String TAG = "PresenterDeviceDebugIntro";

    VhDeviceDebugIntro vh;
    VmDeviceDebugIntro vm;

    /**
     * Activity-scoped view model, so fragments of the same activity share one instance; this
     * presenter reads the device from it and posts test mode, alarm state and page index to it.
     */
    VmDeviceDebug mActivityVm;

    @Override
    public void initData(Fragment fragment) {
        // Assigned before super.initData, because onInitView and the Next task read it without a
        // null check.
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmDeviceDebug.class);
        super.initData(fragment);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // Back finishes the whole activity rather than stepping to another page.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[" + TAG + "]onThrottleClick() vBack.");
                mFragmentActivity.finish();
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[" + TAG + "]onThrottleClick() vNext.");
                // The dialog is shown before the task starts, and run closes it after
                // runOnWorkThread returns, early returns included.
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                // The SDK calls run off the main thread on a global task labelled StartDebug, and
                // state reaches observers through postValue.
                ThreadExeUtil.execGlobal("StartDebug", new Runnable() {
                    @Override
                    public void run() {
                        runOnWorkThread();
                        DialogTimedTip.getInstance().postClose();
                    }

                    private void runOnWorkThread() {
                        Logger.info("[" + TAG + "]StartDebug begin.");

                        PwDevice device = mActivityVm.getDevice();
                        int deviceId = device.getDeviceId();
                        // getSuccessData can yield null, which the failure check below treats the
                        // same as an unsuccessful response.
                        ResponseObject restWTF = PwSdkManager.getInstance().getDevicePirTestMode(deviceId);
                        ClientPirTestMode rspDebugModeState = ResponseObject.getSuccessData(restWTF, ClientPirTestMode.class);

                        // Unsupported is tested before general failure so the user gets the
                        // specific message. When the page start value is 1, a bus event with code
                        // 21 and diagnose info 2 is also posted for the device.
                        if (ResponseBase.isResponseUnSupport(restWTF)) {
                            Logger.info("[" + TAG + "]StartDebug fail, not support.");
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.function_not_support);
                            if (mActivityVm.getPageStartFrom() == 1) {
                                BusDevSettingEvent<ModDevAlarmPirDiagnoseInfo> busEvent = new BusDevSettingEvent<>(21, mActivityVm.getDeviceId(), new ModDevAlarmPirDiagnoseInfo(2));
                                AppEventBus.getInstance().post(busEvent);
                            }
                            return;
                        }
                        if (!ResponseBase.isResponseSuccess(restWTF) || rspDebugModeState == null) {
                            Logger.info("[" + TAG + "]StartDebug fail, get curr mode fail.");
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.operation_failed);
                            return;
                        }

                        // A test mode that is still running has to be stopped before a new one starts.
                        if (rspDebugModeState.isStart()) {
                            // A failed stop aborts before any start is attempted.
                            boolean isStop = ResponseBase.isResponseSuccess(PwSdkManager.getInstance().setDevicePirTestMode(deviceId, false));
                            if (!isStop) {
                                Logger.info("[" + TAG + "]StartDebug fail, stop last test mode fail.");
                                ToastUtils.showToastByResId(mFragmentActivity, R.string.operation_failed);
                                return;
                            }
                        }

                        // The cached alarm state is used first. Only when it is absent is it
                        // fetched synchronously from the device, then stored and posted so
                        // observers get it too.
                        PwModAlarmState sAlarmState = mActivityVm.getAlarmState();
                        if (sAlarmState == null) {
                            sAlarmState = mActivityVm.getAlarmStateSync(device);
                            if (sAlarmState != null) {
                                mActivityVm.setAlarmState(sAlarmState);
                                mActivityVm.liveDataAlarmState.postValue(sAlarmState);
                            }
                        }

                        // Without an alarm state the run ends here, even though a running mode may
                        // already have been stopped above.
                        if (sAlarmState == null) {
                            Logger.info("[" + TAG + "]StartDebug fail, alarmState is null.");
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.operation_failed);
                            return;
                        }

                        boolean isStart = ResponseBase.isResponseSuccess(PwSdkManager.getInstance().setDevicePirTestMode(deviceId, true));
                        if (!isStart) {
                            Logger.info("[" + TAG + "]StartDebug fail, start test mode fail.");
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.operation_failed);
                            return;
                        }

                        // On success the flag and its LiveData are set, PIR data is reset,
                        // playback starts and page index 2 is posted, which the log calls the
                        // debug page.
                        mActivityVm.setPirTestMode(true);
                        mActivityVm.liveDataPirTestMode.postValue(Boolean.TRUE);
                        mActivityVm.resetPir();
                        mActivityVm.startPlay();
                        mActivityVm.liveDataPageIndex.postValue(2);
                        Logger.info("[" + TAG + "]StartDebug change to PAGE_INDEX_DEBUG.");
                    }
                });
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        PwDeviceBase deviceInfo = mActivityVm.getDevice();
        vh.vTitle.setText(deviceInfo.getDeviceName());

        String strStepT = ResourceHelper.getString2(mFragmentActivity, R.string.debug_step_1);
        String strStepW = ResourceHelper.getString2(mFragmentActivity, R.string.debug_step_2);
        String strStepX = ResourceHelper.getString2(mFragmentActivity, R.string.debug_step_3);
        // The three step strings are joined with newlines, giving step1, step2 and step3 on
        // separate lines; the intro text below is built the same way.
        String sTemp = strStepT + "\n" + strStepW + "\n" + strStepX;
        vh.vStep.setText(sTemp);

        String strIntroU = ResourceHelper.getString2(mFragmentActivity, R.string.debug_intro_1);
        String strIntroV = ResourceHelper.getString2(mFragmentActivity, R.string.debug_intro_2);
        String strIntroY = ResourceHelper.getString2(mFragmentActivity, R.string.debug_intro_3);
        String sIntroTemp = strIntroU + "\n" + strIntroV + "\n" + strIntroY;
        vh.vIntro.setText(sIntroTemp);
    }
}
