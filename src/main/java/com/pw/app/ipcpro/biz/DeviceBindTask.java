/*
 * Runs the UI-facing part of the post-bind flow on a global worker thread queued by
 * BizFlowBind.afterBind. It stores the bind time, queues a firmware-upgrade check, closes the
 * loading dialog and, for 4G devices, switches the manager connection. It then shows either the
 * usage guide activity or the rename dialog. The listeners for both screens hold this task and
 * read its deviceId, activity and callback to finish the bind.
 */
package com.pw.app.ipcpro.biz;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.component.bind.ActivityDeviceUse;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.RenameDeviceDialog;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.PwDevice;

import app.date.DateUtils;
import navigation.ActivityNavigator;
import com.un.componentax.act.ActivityResultHost;
import logging.Logger;

class DeviceBindTask implements Runnable {
	final int deviceId;
	final FragmentActivity activity;
	final BizFlowBind.BindResultCallback callback;


	DeviceBindTask(int deviceId, FragmentActivity activity, BizFlowBind.BindResultCallback callback) {
		this.deviceId = deviceId;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		long bindTimeUtc = System.currentTimeMillis();
		DeviceManager.getDataSource().setDeviceBindTime(deviceId, bindTimeUtc);
		Logger.info("doAfterBind--->bind time =" + DateUtils.formatDateTimeMillis(bindTimeUtc));

		// The user's last stored modify time is passed to the upgrade check, which runs
		// asynchronously.
		int last_absModifyTime = BizSpConfig.getUserLastAbsModifyTime(activity.getApplicationContext(), AppClient.getInstance().getUserId());
		//异步检测升级信息
		DataRepoDeviceUpgrade.getInstance().addBindFwUpdateCheck(deviceId, last_absModifyTime);


		// Closes the loading dialog that afterBind posted before queuing this task.
		DialogTimedTip.getInstance().postClose();
		Logger.info("doAfterBind--->DialogRename.newInstance()");
		PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
		// Only runs when the device is still in the repository and supports 4G; it connects to
		// that device's manage server address.
		if (ObjectUtil.isNotNull(device) && device.isSupport4g()) {
			boolean is4gMgrConnected = DataRepoDevices.getInstance().switch4GMgr(device.getManageServerIp());
			Logger.infoFormat("4g 设备设备 切换 4g mgr 连接状态=====%b", is4gMgrConnected);
		}

		Logger.info("BizFlowBind bindSuccessGuide() device_use_enabled = " + GlobalBuildConfig.device_use_enabled);
		if (GlobalBuildConfig.device_use_enabled) {
			// 指引界面功能使用
			Intent intent = new Intent(activity, ActivityDeviceUse.class);
			intent.putExtra("device_id", deviceId);
			intent.putExtra("style", 0);

			// When the guide is enabled, the activity must implement ActivityResultHost for this
			// cast to succeed.
			ActivityNavigator.startForResult((ActivityResultHost) activity, intent, new BindActivityResultListener(this, device));
		} else {
			// Cancelling and completing the dialog both lead to the same report, online refresh
			// and solar-tip check.
			RenameDeviceDialog.newInstance()
					.setCancelListener(new BindClickListener(this, device))
					.setResultCallback(new BindOnlineRefreshCallback(this, device))
					.postShow(activity);
		}
	}
}
