/*
 * Handles the return from the device-use guide screen after a bind. It reports the bind to the
 * task's callback and marks the device online in the repository. For low-power devices that are
 * neither night-vision-M nor unit-gun models, it then starts the solar-panel tip flow.
 */
package com.pw.app.ipcpro.biz;

import android.content.Intent;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;

import com.un.componentax.act.ActivityResultListener;
import logging.Logger;

class BindActivityResultListener implements ActivityResultListener {
	final DeviceBindTask task;
	final PwDevice device;

	BindActivityResultListener(DeviceBindTask task, PwDevice pwDevice) {
		this.task = task;
		device = pwDevice;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both branches report the bind and refresh the online state in the same way; only the
		// 1000 branch logs afterwards.
		if (resultCode == 1000) {
			if (task.callback != null) {
				task.callback.onBindResult(task.deviceId);
				PwDeviceBase pwDevice = DataRepoDevices.getInstance().getDevice(task.deviceId);
				if (pwDevice != null) {
					DataRepoDevices.getInstance().refreshDeviceOnlineState(pwDevice.getDeviceId(), true);
				}
				Logger.info("after bind: refresh device online state finished");
			}
		} else {
			if (task.callback != null) {
				task.callback.onBindResult(task.deviceId);
				PwDeviceBase pwDevice = DataRepoDevices.getInstance().getDevice(task.deviceId);
				if (pwDevice != null) {
					DataRepoDevices.getInstance().refreshDeviceOnlineState(pwDevice.getDeviceId(), true);
				}
			}
		}

		// Runs whatever the result code is and even when no callback is set; the same device test
		// gates the guide in BizFlowBind.showBindSuccessGuide.
		if (device.isLowPower() &&
				!device.isSupportNightVisionM() && !device.isUnitGun()) {
			BizFlowBind.showSolarEnergyTip(task.activity, task.deviceId, device);
		}
	}
}
