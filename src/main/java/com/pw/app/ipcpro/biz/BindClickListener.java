/*
 * Cancel handler for the rename dialog shown after a bind. Dismissing the dialog still reports the
 * bind, marks the device online and may start the solar-panel tip.
 */
package com.pw.app.ipcpro.biz;

import android.view.View;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;

class BindClickListener implements View.OnClickListener {
	final DeviceBindTask task;
	final PwDevice device;

	BindClickListener(DeviceBindTask task, PwDevice pwDevice) {
		this.task = task;
		device = pwDevice;
	}

	@Override
	public void onClick(View v) {
		if (task.callback != null) {
			task.callback.onBindResult(task.deviceId);
			// Looks the device up in the repository again rather than using the captured one, so a
			// device missing there is not refreshed.
			PwDeviceBase pwDevice = DataRepoDevices.getInstance().getDevice(task.deviceId);
			if (pwDevice != null) {
				DataRepoDevices.getInstance().refreshDeviceOnlineState(pwDevice.getDeviceId(), true);
			}
		}

		if (device.isLowPower() &&
				!device.isSupportNightVisionM() && !device.isUnitGun()) {
			BizFlowBind.showSolarEnergyTip(task.activity, task.deviceId, device);
		}
	}
}
