/*
 * Backs a device's advanced-settings screen by reading and writing alarm suppression, camera voice
 * language, status light with volume, video frame encoding, time format and time zone through the
 * SDK. Each request method runs a named task on the global worker and publishes the device's
 * answer into its own observable value. Each setter shows the timed tip dialog, sends the change,
 * closes the dialog, shows a success or failure toast, and on failure rolls back or clears the
 * cached value. initData must run first so deviceId is set. The alarm, light and codec setters
 * edit the value their request method cached, so they do nothing until that fetch has filled it.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.dev;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.constant.setting.ConstantSupportTimezone;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModDevVolInfo;
import com.pw.sdk.core.model.PwModDeviceAlarmSuppression;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.model.PwModTimeFormat;
import com.pw.sdk.core.model.PwModTimeZone;
import com.pw.sdk.core.model.PwModVideoFrameParam;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;
import com.pw.sdk.core.util.TimeZoneUtil;

import logging.Logger;
import observable.ObservableValue;

/**
 * userId is taken from the app client once, at construction, and is later sent with time format
 * changes.
 */
public class VmDevAdvanceSetting extends AndroidViewModel {
    private static final String TAG = "VmDevAdvanceSetting";

    //主动获取的参数
    public ObservableValue<PwModDevVolInfo> liveDataDevVolInfo = new ObservableValue<>();
    /**
     * Holds both the enable flag and the prompt flag; setAlarmSuppressionAsync sends the prompt
     * flag back unchanged.
     */
    public ObservableValue<PwModDeviceAlarmSuppression> liveDataAlarmSuppression = new ObservableValue<>();
    public ObservableValue<PwModLanguage> liveDataCameraVoice = new ObservableValue<>();
    public ObservableValue<PwModTimeFormat> liveDataTimeFormat = new ObservableValue<>();
    public ObservableValue<PwModTimeZone> liveDataTimeZone = new ObservableValue<>();
    /**
     * Codec support state from requestMediaCodecAsync: 1 when the read succeeded, 2 when the
     * device answered unsupported, 0 for any other failure.
     */
    public ObservableValue<Integer> liveDataMediaCodecSupport = new ObservableValue<>();
    /**
     * Null unless the last codec read succeeded or a codec change was confirmed;
     * setMediaCodecAsync returns early while it is null.
     */
    public ObservableValue<PwModVideoFrameParam> liveDataMediaCodec = new ObservableValue<>();

    /**
     * Looked up in initData; null when the device manager does not know the id.
     */
    public PwDevice device;
    public int userId;
    public int deviceId;
    /**
     * initData always sets this to false.
     */
    public boolean isSupportBackgroundSuppression;
    /**
     * Set from the firmware ability check in initData.
     */
    public boolean isSupportTimeFormat;

    public VmDevAdvanceSetting(Application application) {
        super(application);
        userId = AppClient.getInstance().getUserId();
    }

    @SuppressLint("SuspiciousIndentation")
    public boolean initData(int deviceId) {
        this.deviceId = deviceId;
        this.device = DeviceManager.getDataSource().getDevice(deviceId);
        if (null == this.device) {
            return false;
        }

        // Fixed to false here regardless of what the device reports.
        this.isSupportBackgroundSuppression = false;
        this.isSupportTimeFormat = BizFirmwareAbility.isSupportTimeSetting(device);
        Logger.debug(TAG + " initData - deviceId: " + deviceId + " isSupportBackgroundSuppression: " + isSupportBackgroundSuppression + " isSupportTimeFormat: " + isSupportTimeFormat);
        return true;
    }

    public void requestAlarmSuppressionAsync(boolean isExecByCheckQueue) {
        // With isExecByCheckQueue true, a pending task of the same name makes this call a no-op,
        // so repeated refreshes do not stack duplicate reads; with false a new task is always
        // queued.
        if (isExecByCheckQueue && ThreadExeUtil.hasTaskInQueue("requestAlarmSuppressionAsync")) {
            Logger.debug(TAG + " requestAlarmSuppressionAsync - hasTaskInQueue true");
            return;
        }
        ThreadExeUtil.execGlobal("requestAlarmSuppressionAsync", new Runnable() {
            @Override
            public void run() {
                PwModDeviceAlarmSuppression result = PwSdk.PwModuleDevice.getAlarmSuppression1(deviceId);
                Logger.debug(TAG + " requestAlarmSuppressionAsync - getAlarmSuppression: " + result);
                // setValue runs on the worker thread, not the main thread.
                liveDataAlarmSuppression.setValue(result);
            }
        });
    }

    public void requestCameraVoiceAsync(boolean isExecByCheckQueue) {
        if (isExecByCheckQueue && ThreadExeUtil.hasTaskInQueue("requestCameraVoiceAsync")) {
            Logger.debug(TAG + " requestCameraVoiceAsync - hasTaskInQueue true");
            return;
        }
        ThreadExeUtil.execGlobal("requestCameraVoiceAsync", new Runnable() {
            @Override
            public void run() {
                // The language setting is published as the camera voice value.
                PwModLanguage result = PwSdk.PwModuleDevice.getLanguage(deviceId);
                Logger.debug(TAG + " requestCameraVoiceAsync - getCameraVoice: " + result);
                liveDataCameraVoice.setValue(result);
            }
        });
    }

    public void requestLightStateAsync(boolean isExecByCheckQueue) {
        if (isExecByCheckQueue && ThreadExeUtil.hasTaskInQueue("requestLightStateAsync")) {
            Logger.debug(TAG + " requestLightStateAsync - hasTaskInQueue true");
            return;
        }
        ThreadExeUtil.execGlobal("requestLightStateAsync", new Runnable() {
            @Override
            public void run() {
                // The same read returns both volume and status light state in one object.
                PwModDevVolInfo result = PwSdk.PwModuleDevice.getVolumeAndStateLed1(deviceId);
                Logger.debug(TAG + " requestLightStateAsync - getVolumeAndStateLed: " + result);
                liveDataDevVolInfo.setValue(result);
            }
        });
    }

    public void requestMediaCodecAsync(boolean isExecByCheckQueue) {
        if (isExecByCheckQueue && ThreadExeUtil.hasTaskInQueue("requestMediaCodecAsync")) {
            Logger.debug(TAG + " requestMediaCodecAsync - hasTaskInQueue true");
            return;
        }
        ThreadExeUtil.execGlobal("requestMediaCodecAsync", new Runnable() {
            @Override
            public void run() {
                ResponseObject response = PwSdkManager.getInstance().getDeviceVideoFrameParam(deviceId);
                Logger.debug(TAG + " requestMediaCodecAsync - get result: " + response);
                // Example: an unsupported answer sets support to 2 and the codec value to null, so
                // the screen can tell unsupported apart from a failed read, which gives 0.
                if (ResponseBase.isResponseSuccess(response)) {
                    liveDataMediaCodecSupport.setValue(1);
                    // The success payload is parsed into the frame parameter model before it is
                    // published.
                    PwModVideoFrameParam param = ResponseObject.getSuccessData(response, PwModVideoFrameParam.class);
                    liveDataMediaCodec.setValue(param);
                } else if (ResponseBase.isResponseUnSupport(response)) {
                    liveDataMediaCodecSupport.setValue(2);
                    // Clearing the cached param stops setMediaCodecAsync from sending a stale
                    // value.
                    liveDataMediaCodec.setValue(null);
                } else {
                    liveDataMediaCodecSupport.setValue(0);
                    liveDataMediaCodec.setValue(null);
                }
            }
        });
    }

    public void requestTimeFormatAsync(boolean isExecByCheckQueue) {
        if (isExecByCheckQueue && ThreadExeUtil.hasTaskInQueue("requestTimeFormatAsync")) {
            Logger.debug(TAG + " requestTimeFormatAsync - hasTaskInQueue true");
            return;
        }
        ThreadExeUtil.execGlobal("requestTimeFormatAsync", new Runnable() {
            @Override
            public void run() {
                PwModTimeFormat result = PwSdk.PwModuleDevice.getTimeFormat(deviceId);

                Logger.debug(TAG + " requestTimeFormatAsync - timeFormat: " + result);
                liveDataTimeFormat.setValue(result);
            }
        });
    }

    public void requestTimezoneAsync(boolean isExecByCheckQueue) {
        if (isExecByCheckQueue && ThreadExeUtil.hasTaskInQueue("requestTimezoneAsync")) {
            Logger.debug(TAG + " requestTimezoneAsync - hasTaskInQueue true");
            return;
        }
        ThreadExeUtil.execGlobal("requestTimezoneAsync", new Runnable() {
            @Override
            public void run() {
                PwModTimeZone result = PwSdk.PwModuleDevice.getTimeZone(deviceId);

                Logger.debug(TAG + " requestTimezoneAsync - getTimeZone: " + result);
                liveDataTimeZone.setValue(result);
            }
        });
    }

    /**
     * The dialog is shown before the task runs, so every exit path in the task must close it,
     * including the early return when no alarm suppression value has been fetched yet.
     */
    public void setAlarmSuppressionAsync(FragmentActivity context, boolean isOn) {
        DialogTimedTip.getInstance().postShow(context);
        ThreadExeUtil.execGlobal("setAlarmSuppressionAsync", new Runnable() {
            @Override
            public void run() {
                PwModDeviceAlarmSuppression param = liveDataAlarmSuppression.getValue();
                if (null == param) {
                    DialogTimedTip.getInstance().postClose();
                    return;
                }

                // A result of 0 means success. The enable flag is sent as 1 or 0 together with the
                // prompt flag already cached.
                int result = PwSdk.PwModuleDevice.setAlarmSuppression(deviceId, isOn ? 1 : 0, param.promptAlarmSuppression);
                Logger.debug(TAG + " setAlarmSuppressionAsync - setAlarmSuppression: " + result + " isOn: " + isOn);
                DialogTimedTip.getInstance().postClose();
                if (0 == result) {
                    ToastUtils.showToastByResId(context, R.string.stringIdSettingSuccess);

                    // On success the cached object is changed in place without setValue, so
                    // observers are not notified again.
                    param.enableAlarmSuppression = isOn ? 1 : 0;
                } else {
                    ToastUtils.showToastByResId(context, R.string.stringIdSettingFailed);

                    // On failure the flag is set to the opposite of the request and republished.
                    // For example, a failed attempt to turn it on stores 0 so observers see it off
                    // again.
                    param.enableAlarmSuppression = !isOn ? 1 : 0;
                    liveDataAlarmSuppression.setValue(param);
                }
            }
        });
    }

    public void setLightStateAsync(FragmentActivity context, boolean isOn) {
        DialogTimedTip.getInstance().postShow(context);
        ThreadExeUtil.execGlobal("setLightStateAsync", new Runnable() {
            @Override
            public void run() {
                PwModDevVolInfo devVolInfo = liveDataDevVolInfo.getValue();
                if (null == devVolInfo) {
                    DialogTimedTip.getInstance().postClose();
                    return;
                }

                // The cached object is changed before sending, so a failure has to restore it
                // below.
                devVolInfo.setBreathLight(isOn);
                boolean result = PwSdk.PwModuleDevice.setVolumeInfo(deviceId, devVolInfo);
                Logger.debug(TAG + " setLightStateAsync - setVolumeInfo: " + result + " isOn: " + isOn + " devVolInfo: " + devVolInfo);
                DialogTimedTip.getInstance().postClose();
                if (result) {
                    ToastUtils.showToastByResId(context, R.string.stringIdSettingSuccess);
                } else {
                    ToastUtils.showToastByResId(context, R.string.stringIdSettingFailed);

                    // Restores the previous light state and republishes it so observers revert.
                    devVolInfo.setBreathLight(!isOn);
                    liveDataDevVolInfo.setValue(devVolInfo);
                }
            }
        });
    }

    public void setMediaCodecAsync(FragmentActivity context, int nal) {
        // Reads the cached param on the calling thread. With no cached value it returns without
        // showing the dialog or a toast.
        PwModVideoFrameParam param = liveDataMediaCodec.getValue();
        if (null == param) {
            return;
        }

        // Works on a clone so the published value keeps the old nal until the device confirms the
        // change.
        param = param.clone();
        param.setNal(nal);
        final PwModVideoFrameParam sendParam = param;
        DialogTimedTip.getInstance().postShow(context);
        ThreadExeUtil.execGlobal("setMediaCodecAsync", new Runnable() {
            @Override
            public void run() {
                boolean result = PwSdkManager.getInstance().setDeviceVideoFrameParam(deviceId, sendParam);
                Logger.debug(TAG + " setMediaCodecAsync - setDeviceVideoFrameParam, result: " + result + ", param: " + sendParam);
                DialogTimedTip.getInstance().postClose();
                if (result) {
                    ToastUtils.showToastByResId(context, R.string.stringIdSettingSuccess);
                    // Only a confirmed change replaces the published codec param; a failure leaves
                    // the old value in place.
                    liveDataMediaCodec.setValue(sendParam);
                } else {
                    ToastUtils.showToastByResId(context, R.string.stringIdSettingFailed);
                }
            }
        });
    }

    /**
     * The callback is invoked on the worker thread with the sync result, and the dialog closes
     * only after the callback returns.
     */
    public void setSyncTimeZoneAsync(FragmentActivity context, ICallbackP1<Boolean> callback) {
        DialogTimedTip.getInstance().postShow(context);
        ThreadExeUtil.execGlobal("setSyncTimeZoneAsync", new Runnable() {
            @Override
            public void run() {
                String tzGmtName = TimeZoneUtil.getTimeZoneGmtDisplayName();
                // Looks up the phone's GMT display name in the supported time zone list; a
                // negative index means it is not listed.
                int timeZoneNo = TimeZoneUtil.getTimeZoneSupportIndex(tzGmtName);
                if (timeZoneNo < 0) {
                    // Falls back to a lookup by the phone's current offset when the name is not
                    // supported.
                    timeZoneNo = ConstantSupportTimezone.getTimeZoneNumberByOffset(TimeZoneUtil.getCurrTimeZoneOffSet());
                }
                Logger.debug(TAG + " setSyncTimeZoneAsync - gmtName: " + tzGmtName + " index: " + timeZoneNo);
                // Still negative after both lookups means the phone's zone cannot be expressed on
                // the device, so nothing is sent and the callback gets false.
                if (timeZoneNo < 0) {
                    ToastUtils.showToastByResId(context, R.string.stringIdTimeZoneUnsupported);
                    callback.onCallback(false);
                    DialogTimedTip.getInstance().postClose();
                    return;
                }

                boolean result = PwSdk.PwModuleDevice.setTimeZoneNo(deviceId, timeZoneNo);
                Logger.debug(TAG + " setSyncTimeZoneAsync - setTimeZoneNo: " + result);
                if (result) {
                    ToastUtils.showToastByResId(context, R.string.stringIdTimeZoneSyncSuccess);
                } else {
                    ToastUtils.showToastByResId(context, R.string.stringIdTimeZoneSyncFailed);
                }
                callback.onCallback(result);

                DialogTimedTip.getInstance().postClose();
            }
        });
    }

    /**
     * param is not null-checked; twelveHour and format are sent together with the userId captured
     * in the constructor.
     */
    public void setTimeFormatAsync(FragmentActivity context, PwModTimeFormat param) {
        DialogTimedTip.getInstance().postShow(context);
        ThreadExeUtil.execGlobal("setTimeFormatAsync", new Runnable() {
            @Override
            public void run() {
                boolean result = PwSdk.PwModuleDevice.setTimeFormat(deviceId, userId, param.twelveHour, param.format);
                Logger.debug(TAG + " setTimeFormatAsync - setTimeFormat: " + result + " param: " + param);
                DialogTimedTip.getInstance().postClose();
                if (result) {
                    ToastUtils.showToastByResId(context, R.string.stringIdSettingSuccess);

                    // On success the sent param becomes the published time format.
                    liveDataTimeFormat.setValue(param);
                } else {
                    ToastUtils.showToastByResId(context, R.string.stringIdSettingFailed);

                    // On failure the cached value is cleared rather than restored, so observers
                    // lose the previous format until requestTimeFormatAsync reads it again.
                    liveDataTimeFormat.clear();
                }
            }
        });
    }
}
