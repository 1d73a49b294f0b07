/*
 * Keeps a device's TF card settings in observable values for the UI. initData looks up the device
 * and sets the capability flags. Each request method runs a named task on the global executor that
 * reads one setting from the SDK and publishes it. Each set method shows a timed tip dialog, sends
 * the change, then closes the dialog, shows a toast with the outcome, and either publishes or
 * clears the matching value. Call initData first, because the tasks read deviceId and device when
 * they run.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.dev;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.cb.ICallbackP0;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModRecordParam;
import com.pw.sdk.core.model.PwModStorageLocation;
import com.pw.sdk.core.model.PwModTfRecord;
import com.pw.sdk.core.model.PwModTfState;
import com.pw.sdk.core.param.response.ResponseInt;

import observable.ObservableValue;
import logging.Logger;
import resources.ResourceHelper;

public class VmDevTfCard extends AndroidViewModel {

	private static final String TAG = "VmDevTfCard";

	/**
	 * Each observable holds the last value read or written for one setting; a failed read can
	 * publish null, and a failed write clears the value.
	 */
	public ObservableValue<PwModTfState> liveDataTfState = new ObservableValue<>();
	public ObservableValue<Integer> liveDataVideoDuration = new ObservableValue<>();
	public ObservableValue<PwModRecordParam> liveDataRecordParam = new ObservableValue<>();

	public ObservableValue<PwModStorageLocation> liveDataStorageLocation = new ObservableValue<>();
	public ObservableValue<PwModTfRecord> liveDataTfRecord = new ObservableValue<>();

	/**
	 * Read once in the constructor; initData reads it again if it is still below 1.
	 */
	public int userId;
	public int deviceId;
	public PwDevice device;

	/**
	 * Capability flags are set only by initData when the device is found; otherwise they keep
	 * their earlier values.
	 */
	public boolean isSupportTfVideoDuration;
	public boolean isSupportPowerSavingMode;
	public boolean isSupportTfFullState;
	public boolean useCloudPlan;
	public boolean isLocalMode;
	public boolean isTfSupportDefinition;

	public VmDevTfCard(@NonNull Application application) {
		super(application);
		userId = AppClient.getInstance().getUserId();
		isLocalMode = PwSdk.PwModuleSystem.isLocalMode();
	}

	@SuppressLint("SuspiciousIndentation")
	public boolean initData(int dev) {
		Logger.log(TAG + " [DeviceTfState]initData - dev:" + dev + " userId: " + userId);
		// A userId below 1 means the client had no user when the constructor ran, so it is fetched
		// again here.
		if (userId < 1) {
			userId = AppClient.getInstance().getUserId();
		}

		deviceId = dev;

		device = DeviceManager.getDataSource().getDevice(dev);
		if (device != null){
			Logger.log(TAG + " [DeviceTfState]initData - dev:" + dev + " " + device.basicParamtoString());

			isSupportTfFullState = MkvHelper.checkTfFullStateSupported(device);
			useCloudPlan = ResourceHelper.getBoolean(getApplication(), R.bool.use_cloud_plan);
			String deviceFirmwarePureVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(dev);
			// Short-circuit order matters: a null cached version gives false before any string
			// call. A version starting with "6" also gives false. Any other version must compare
			// at least "5.30.76" under BizFirmware's rule.
			isTfSupportDefinition = (deviceFirmwarePureVersion != null)
					&& !deviceFirmwarePureVersion.startsWith("6")
					&& BizFirmware.isGeFirmwareVersion(deviceFirmwarePureVersion, "5.30.76");
			isSupportTfVideoDuration = BizFirmwareAbility.isSupportTfVideoDuration(device);
			isSupportPowerSavingMode = BizFirmwareAbility.isSupportPowerSavingMode(device);

			Logger.log(TAG + " [DeviceTfState]initData"
					+ " - isSupportTfFullState:" + isSupportTfFullState
					+ ", useCloudPlan: " + useCloudPlan
					+ ", sTfSupportDefinition: " + isTfSupportDefinition
					+ ", isSupportPowerSavingMode: " + isSupportPowerSavingMode
					+ ", isSupportTfVideoDuration: " + isSupportTfVideoDuration);
		}

		return device != null;
	}

	/**
	 * Loads the TF card record setting of the device asynchronously.
	 *
	 * @param isCheckTaskQueue skip the request if the same task is already queued
	 */
	public void requestTfRecordAsync(boolean isCheckTaskQueue, ICallbackP0 callbackP0) {
		// The key both names the task for the executor and is the tag checked in the queue below,
		// so duplicate queued loads can be skipped.
		String key = "requestTfRecordAsync";
		Logger.log(TAG + " [DeviceTfState]" + key + " - isCheckTaskQueue: " + isCheckTaskQueue);
		// 检查队列中是否含有指定任务
		if (isCheckTaskQueue && ThreadExeUtil.hasTaskInQueue(key)) {
			Logger.log(TAG + " [DeviceTfState]" + key + " - hasTaskInQueue true");
			return;
		}
		ThreadExeUtil.execGlobal(key, new Runnable() {
			@Override
			public void run() {
				PwModTfRecord result = PwSdk.PwModuleDevice.getTfRecord(deviceId);
				// A null result gets exactly one immediate second attempt; there is no delay and
				// no further retry.
				if (result == null){
					result = PwSdk.PwModuleDevice.getTfRecord(deviceId);
				}

				Logger.log(TAG + " [DeviceTfState]" + key + " - tfRecord: " + result);
				// The value is published even if still null, so observers learn the read failed;
				// the callback runs after the value is set.
				liveDataTfRecord.setValue(result);

				if (callbackP0 != null) {
					callbackP0.onCallback();
				}
			}
		});
	}

	/**
	 * Loads the record parameters with a fixed second argument of 0 and publishes the result
	 * without checking it, so null can reach observers.
	 */
	public void requestTfRecordParamAsync(boolean isCheckTaskQueue, ICallbackP0 callbackP0) {
		String key = "requestTfRecordParamAsync";
		Logger.log(TAG + " [DeviceTfState]" + key + " - isCheckTaskQueue: " + isCheckTaskQueue);
		// 检查队列中是否含有指定任务
		if (isCheckTaskQueue && ThreadExeUtil.hasTaskInQueue(key)) {
			Logger.log(TAG + " [DeviceTfState]" + key + " - hasTaskInQueue true");
			return;
		}
		ThreadExeUtil.execGlobal(key, new Runnable() {
			@Override
			public void run() {
				PwModRecordParam result = PwSdkManager.getInstance().getRecordParam(deviceId, 0);
				Logger.log(TAG + " [DeviceTfState]" + key + " - recordParam: " + result);
				liveDataRecordParam.setValue(result);

				if (callbackP0 != null) {
					callbackP0.onCallback();
				}
			}
		});
	}

	/**
	 * Loads the TF state through the SDK manager's cached lookup. It uses the device object from
	 * initData rather than deviceId.
	 */
	public void requestTfStateAsync(boolean isCheckTaskQueue, ICallbackP0 callbackP0) {
		String key = "requestTfStateAsync";
		Logger.log(TAG + " [DeviceTfState]" + key + " - isCheckTaskQueue: " + isCheckTaskQueue);
		// 检查队列中是否含有指定任务
		if (isCheckTaskQueue && ThreadExeUtil.hasTaskInQueue("requestDeviceTfStateAsync")) {
			Logger.log(TAG + " [DeviceTfState]" + key + " - hasTaskInQueue true");
			return;
		}
		ThreadExeUtil.execGlobal(key, new Runnable() {
			@Override
			public void run() {
				// The false flag is passed through to the manager's cache lookup unchanged.
				PwModTfState result = PwSdkManager.getInstance().getDeviceTfStateWithCache(device, false);
				liveDataTfState.setValue(result);

				if (callbackP0 != null) {
					callbackP0.onCallback();
				}
			}
		});
	}

	/**
	 * Loads the storage location once, with no retry, and publishes whatever the SDK returns.
	 */
	public void requestTfStorageLocationAsync(boolean isCheckTaskQueue, ICallbackP0 callbackP0) {
		String key = "requestTfStorageLocationAsync";
		Logger.log(TAG + " [DeviceTfState]" + key + " - isCheckTaskQueue: " + isCheckTaskQueue);
		// 检查队列中是否含有指定任务
		if (isCheckTaskQueue && ThreadExeUtil.hasTaskInQueue(key)) {
			Logger.log(TAG + " [DeviceTfState]" + key + " - hasTaskInQueue true");
			return;
		}
		ThreadExeUtil.execGlobal(key, new Runnable() {
			@Override
			public void run() {
				PwModStorageLocation result = PwSdk.PwModuleDevice.getStorageLocation(deviceId);
				Logger.log(TAG + " [DeviceTfState]" + key + " - storageLocation: " + result);
				liveDataStorageLocation.setValue(result);

				if (callbackP0 != null) {
					callbackP0.onCallback();
				}
			}
		});
	}

	public void requestTfVideoDurationAsync(boolean isCheckTaskQueue, ICallbackP0 callbackP0) {
		String key = "requestTfVideoDurationAsync";
		Logger.log(TAG + " [DeviceTfState]" + key + " - isCheckTaskQueue: " + isCheckTaskQueue);
		// 检查队列中是否含有指定任务
		if (isCheckTaskQueue && ThreadExeUtil.hasTaskInQueue(key)) {
			Logger.log(TAG + " [DeviceTfState]" + key + " - hasTaskInQueue true");
			return;
		}
		ThreadExeUtil.execGlobal(key, new Runnable() {
			@Override
			public void run() {
				ResponseInt resResult = PwSdk.PwModuleDevice.getCardRecordingTime(deviceId);
				// A null or unsuccessful response gets one immediate second attempt.
				if (resResult == null || !resResult.isSuc()){
					resResult = PwSdk.PwModuleDevice.getCardRecordingTime(deviceId);
				}

				Logger.log(TAG + " [DeviceTfState]" + key + " - responseInt: " + resResult);
				// Only a successful response publishes its first int, for example 30 for a
				// response holding 30; otherwise null is published so observers see that no
				// duration is known.
				if (resResult != null && resResult.isSuc()) {
					liveDataVideoDuration.setValue(resResult.getResponseInt0());
				} else {
					liveDataVideoDuration.setValue(null);
				}

				if (callbackP0 != null) {
					callbackP0.onCallback();
				}
			}
		});
	}

	/**
	 * Same as the three-argument form, but without a result callback.
	 */
	public void setTfRecordAsync(FragmentActivity activity, PwModTfRecord param){
		setTfRecordAsync(activity, param, null);
	}

	public void setTfRecordAsync(FragmentActivity activity, PwModTfRecord param, ICallbackP1<Boolean> iCallbackP1) {
		String key = "setTfRecordAsync";

		// The dialog is posted before the task is queued, so it covers the wait in the queue as
		// well as the SDK call; the task closes it before the toast.
		DialogTimedTip.getInstance().postShow(activity);
		ThreadExeUtil.execGlobal(key, new Runnable() {
			@Override
			public void run() {
				boolean result = PwSdk.PwModuleDevice.setTfRecord(deviceId, param);
				Logger.log(TAG + " [DeviceTfState]" + key + " - result: " + result + ", param: " + param);

				DialogTimedTip.getInstance().postClose();
				ToastUtils.showToastByResId(activity,
						result ? R.string.setting_succeeded : R.string.setting_failed);


				if (result ) {
					// On success the submitted param becomes the new value without reading it back
					// from the device; on failure the stored value is cleared.
					liveDataTfRecord.setValue(param);
				} else {
					liveDataTfRecord.clear();
				}

				if (iCallbackP1 != null) {
					iCallbackP1.onCallback(result);
				}
			}
		});
	}

	/**
	 * Sends the definition through the media module with userId and a fixed 0. A return of 0
	 * counts as success, and the callback receives that as a boolean.
	 */
	public void setTfRecordDefinitionAsync(FragmentActivity activity, int definition, ICallbackP1<Boolean> iCallbackP1) {
		String key = "setTfRecordDefinitionAsync";

		DialogTimedTip.getInstance().postShow(activity);
		ThreadExeUtil.execGlobal(key, new Runnable() {
			@Override
			public void run() {
				int result = PwSdk.PwModuleMedia.setRecordParam(deviceId, userId, 0, definition);
				Logger.log(TAG + " [DeviceTfState]" + key + " - result: " + result + " definition: " + definition);

				DialogTimedTip.getInstance().postClose();
				ToastUtils.showToastByResId(activity,
						result == 0 ? R.string.setting_succeeded : R.string.setting_failed);


				if (result == 0) {
					// The cached parameters are changed in place and published again only if they
					// were loaded earlier; if they were never fetched, nothing is published.
					PwModRecordParam value = liveDataRecordParam.getValue();
					if (value != null){
						value.setClarity(definition);
						liveDataRecordParam.setValue(value);
					}
				}

				if (iCallbackP1 != null) {
					iCallbackP1.onCallback(result == 0);
				}
			}
		});
	}

	/**
	 * Writes the storage location from a checkbox state and has no callback; observers follow the
	 * result through liveDataStorageLocation.
	 */
	public void setTfStorageLocationAsync(FragmentActivity activity, boolean isChecked) {
		String key = "setTfStorageLocationAsync";
		Logger.log(TAG + " [DeviceTfState]" + key + " - isChecked: " + isChecked);

		DialogTimedTip.getInstance().postShow(activity);
		ThreadExeUtil.execGlobal(key, new Runnable() {
			@Override
			public void run() {
				PwModStorageLocation param = new PwModStorageLocation();
				// A checked box sends 3 and an unchecked box sends 1; no other values are produced
				// here.
				param.setStorageLocation(isChecked ? 3 : 1);

				boolean result = PwSdk.PwModuleDevice.setStorageLocation(deviceId, param);
				Logger.log(TAG + " [DeviceTfState]" + key + " - setStorageLocation, result: " + result + ", isChecked: " + isChecked + ", param: " + param);

				DialogTimedTip.getInstance().postClose();
				ToastUtils.showToastByResId(activity,
						result ? R.string.setting_succeeded : R.string.setting_failed);

				// Success publishes the newly built param object, and failure clears the stored
				// location.
				if (result) {
					liveDataStorageLocation.setValue(param);
				} else {
					liveDataStorageLocation.clear();
				}
			}
		});
	}

	/**
	 * Sets the TF card recording duration of the device.
	 */
	public void setTfVideoDurationAsync(FragmentActivity activity, int duration) {
		// There is no callback; the outcome appears only through the toast and
		// liveDataVideoDuration.
		String key = "setTfVideoDurationAsync";
		Logger.log(TAG + " [DeviceTfState]" + key + " - duration: " + duration);

		DialogTimedTip.getInstance().postShow(activity);
		ThreadExeUtil.execGlobal(key, new Runnable() {
			@Override
			public void run() {
				boolean result = PwSdk.PwModuleDevice.setCardRecordingTime(deviceId, duration);
				Logger.log(TAG + " [DeviceTfState]" + key + " - setCardRecordingTime, result: " + result + ", duration: " + duration);

				DialogTimedTip.getInstance().postClose();
				ToastUtils.showToastByResId(activity,
						result ? R.string.setting_succeeded : R.string.setting_failed);

				// Success publishes the requested duration as given, not a value read back from
				// the device; failure clears it.
				if (result) {
					liveDataVideoDuration.setValue(duration);
				} else {
					liveDataVideoDuration.clear();
				}
			}
		});
	}

}
