/*
 * Completion handler for the rename dialog. The entered text is not used; finishing the dialog
 * reports the bind, marks the device online and, for qualifying low-power devices, starts the
 * solar-panel tip.
 */
package com.pw.app.ipcpro.biz;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;

import logging.Logger;
import callback.InputResultListener;

class BindOnlineRefreshCallback implements InputResultListener {
	final DeviceBindTask task;
	final PwDevice device;

	BindOnlineRefreshCallback(DeviceBindTask task, PwDevice pwDevice) {
		this.task = task;
		device = pwDevice;
	}

	@Override
	public void onResult(String input) {
		// With no callback, nothing is reported or refreshed, but the tip check below still runs.
		if (task.callback != null) {
			task.callback.onBindResult(task.deviceId);
			PwDeviceBase pwDevice = DataRepoDevices.getInstance().getDevice(task.deviceId);
			if (pwDevice != null) {
				DataRepoDevices.getInstance().refreshDeviceOnlineState(pwDevice.getDeviceId(), true);
			}
			Logger.info("after bind: refresh device online state finished");
		}

		if (device.isLowPower() &&
				!device.isSupportNightVisionM() && !device.isUnitGun()) {
			BizFlowBind.showSolarEnergyTip(task.activity, task.deviceId, device);
		}
	}
}
