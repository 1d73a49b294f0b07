/*
 * Carries a single device id. The field is package-private, so code in this package can also set
 * it directly.
 */
package com.pw.app.ipcpro.model.base.biz;

public class ModelBizLastAlarm {

	int deviceId;

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}
}
