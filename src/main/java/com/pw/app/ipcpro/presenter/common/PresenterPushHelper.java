/*
 * Turns a push notification, delivered through the hosting activity's intent, into a navigation
 * step and then usually closes that activity. initData reads the message text, numeric type and a
 * JSON payload, parses the payload into device or web notification info, then branches on whether
 * the app is running and on the type. Alarm types open the device alarm page, looking up the
 * device on a background thread before switching to the UI thread. Network-instability and
 * cloud-update-fail types post the device id to LiveData in the alarm repository. Any other type,
 * and every push arriving while the app is not running, relaunches the startup activity with the
 * extracted fields.
 */
package com.pw.app.ipcpro.presenter.common;

import app.util.GsonUtils;

import stack.ActivityStackUtils;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.account.ActivityStartUp;
import com.pw.app.ipcpro.component.base.AppProject;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.main.alarmlist.ActivityDeviceAlarm;
import com.pw.app.ipcpro.component.main.alarmlist.DialogDeviceSelect;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.push.AndroidPushMsg;
import com.pw.app.ipcpro.model.push.IpcNotiMsgInfo;
import com.pw.app.ipcpro.model.push.WebNotiMsgInfo;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.viewholder.VhPushHelper;
import com.pw.sdk.android.thread.ThreadExeUtil;

import logging.Logger;

public class PresenterPushHelper extends PresenterAndroidBase {

	static final String TAG = "InternalPushService";
	/**
	 * Extra keys shared by both ends: initData reads them from the incoming intent and
	 * toActivityStartUp writes the same keys into the startup intent.
	 */
	public static final String INTENT_TITLE = "title";
	public static final String INTENT_MESSAGE = "message";
	public static final String INTENT_MESSAGE_TYPE = "messageType";
	public static final String INTENT_MESSAGE_REDIRECT_URL = "messageRedirectUrl";
	public static final String INTENT_MESSAGE_IMAGE_URL = "imageUrl";
	public static final String INTENT_MESSAGE_DEVICE_ID = "device_id";
	public static final String INTENT_PUSH_SOURCE ="pushSource";
	public static final String INTENT_MESSAGE_ANDROID_MSG = "android_msg";

	VhPushHelper vh;

	@Override
	public void initData(final FragmentActivity activity) {
		Intent intent = activity.getIntent();
		// With no intent there is nothing to route, so the activity closes at once.
		if (intent == null) {
			activity.finish();
			return;
		}
		String title = intent.getStringExtra(INTENT_TITLE);
		final String message = intent.getStringExtra(INTENT_MESSAGE);
		// A missing type defaults to 0, which isDeviceAlarmType accepts, so a running app sends
		// such a push to gotoPlayPage.
		final int messageType = intent.getIntExtra(INTENT_MESSAGE_TYPE, 0);
		String androidMsgStr = intent.getStringExtra(INTENT_MESSAGE_ANDROID_MSG);
		boolean isAppRunning = AppProject.isAppRunning();

		Logger.info(TAG + "[Push]initData - title: " + title +
				",message: " + message  +
				",messageType: " + messageType +
				",androidMsgStr: " + androidMsgStr + ".");

		AndroidPushMsg androidPushMsg = GsonUtils.parseClass(androidMsgStr, AndroidPushMsg.class);
		Logger.info("[" + TAG + "][Push]initData() androidPushMsg = [" + androidPushMsg + "].");
		// A missing or unparsable payload is replaced by a fresh object so the getters below have
		// something to call.
		if(androidPushMsg == null ){
			androidPushMsg = new AndroidPushMsg();
		}
		IpcNotiMsgInfo ipcNotiMsgInfo = androidPushMsg.getIpcNotiMsgInfo();
		WebNotiMsgInfo webNotiMsgInfo = androidPushMsg.getWebNotiMsgInfo();

		String imageUrl = null;
		String redirectUrl = null;
		int deviceId = 0;

		// Device info wins over web info; only web info supplies a redirect URL, and deviceId
		// stays 0 for web pushes.
		if(ipcNotiMsgInfo != null) {
			imageUrl = ipcNotiMsgInfo.getImageUrl();
			deviceId = ipcNotiMsgInfo.getDeviceId();
		} else if(webNotiMsgInfo != null){
			imageUrl = webNotiMsgInfo.getImageUrl();
			redirectUrl = webNotiMsgInfo.getRedirectUrl();
		}

		if (isAppRunning) { //Running App
			if (isDeviceAlarmType(messageType)) {
				gotoPlayPage(androidPushMsg, activity);
			} else if (isNetworkInstability(messageType)) {
				if(ipcNotiMsgInfo == null){
					activity.finish();
					return;
				}
				int localDeviceId = ipcNotiMsgInfo.getDeviceId();
				// Ids below 1 count as absent, so the id is resolved from the message text
				// instead.
				if(localDeviceId < 1){
					localDeviceId = DialogDeviceSelect.newInstance().getAlarmDeviceId(message);
				}
				Logger.info(TAG + "[Push]initData -NetworkInstability deviceId:" + localDeviceId);

				// With a foreground activity the id is posted directly; with only background
				// activities the stack is cleared down to this one first; with neither, nothing is
				// posted and this activity is not finished here.
				if(AppProject.haveForegroundActivity()){
					onReceiveNetworkInstability(localDeviceId, activity);
				} else if(AppProject.haveActivity()){
					ActivityStackUtils.finishOthers(activity);
					onReceiveNetworkInstability(localDeviceId, activity);
				}
			} else if(isCloudUpdateFail(messageType)){
				if(ipcNotiMsgInfo == null){
					activity.finish();
					return;
				}
				int localDeviceId = ipcNotiMsgInfo.getDeviceId();
				if(localDeviceId < 1){
					localDeviceId = DialogDeviceSelect.newInstance().getAlarmDeviceId(message);
				}
				Logger.info(TAG + "[Push]initData -CloudUpdate Fail deviceId:" + localDeviceId);
				if (AppProject.haveForegroundActivity()) {
					Logger.info(TAG + "[Push]initData -CloudUpdate Fail haveForegoundActivity deviceId:" + localDeviceId);
					// The raw message is stored before the id is posted, on both branches.
					setCloudUpdateFailDeviceIdListSp(message);

					onReceiveCloudUpdateFail(localDeviceId, activity);
				} else if(AppProject.haveActivity()){
					Logger.info(TAG + "[Push]initData -CloudUpdate Fail haveActivity deviceId:" + localDeviceId);
					ActivityStackUtils.finishOthers(activity);
					setCloudUpdateFailDeviceIdListSp(message);

					onReceiveCloudUpdateFail(localDeviceId, activity);
				}
			} else {
				toActivityStartUp(activity, message, messageType, redirectUrl, imageUrl, deviceId);
			}
		} else {
			toActivityStartUp(activity, message, messageType, redirectUrl, imageUrl, deviceId);
		}
	}

	/**
	 * Types 0, 2, 3, 11 and 18 route to the alarm page, so for example type 11 reaches
	 * gotoPlayPage.
	 */
	private boolean isDeviceAlarmType(int messageType) {
		return messageType == 0
				|| messageType == 2
				|| messageType == 3
				|| messageType == 11
				|| messageType == 18;
	}

	private boolean isNetworkInstability(int messageType) {
		return messageType == 15;
	}

	private boolean isCloudUpdateFail(int messageType) {
		return messageType == 17;
	}

	/**
	 * The title is read in initData but is not forwarded here; only message, type, URLs and device
	 * id travel to the startup activity.
	 */
	private void toActivityStartUp(FragmentActivity activity,
								   String message,
								   int messageType,
								   String messageRedirectUrl,
								   String imageUrl,
								   int deviceId) {
		Intent intent = new Intent(activity, ActivityStartUp.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(INTENT_MESSAGE, message);
		intent.putExtra(INTENT_MESSAGE_TYPE, messageType);
		intent.putExtra(INTENT_MESSAGE_REDIRECT_URL, messageRedirectUrl);
		intent.putExtra(INTENT_MESSAGE_IMAGE_URL, imageUrl);
		intent.putExtra(INTENT_MESSAGE_DEVICE_ID, deviceId);
		activity.startActivity(intent);
		activity.finish();
	}

	private void gotoPlayPage(AndroidPushMsg pushMsg, FragmentActivity activity) {
		Logger.info("[" + TAG + "][Push]gotoPlayPage data=" + pushMsg);
		// Without device notification info there is no device to open, so the activity just
		// closes.
		if(pushMsg == null ||
			pushMsg.getIpcNotiMsgInfo() == null){
			activity.finish();
			return;
		}

		final IpcNotiMsgInfo ipcNotiMsgInfo = pushMsg.getIpcNotiMsgInfo();
		final int deviceId = ipcNotiMsgInfo.getDeviceId();
		ThreadExeUtil.execGlobal("gotoPlayPage", new Runnable() {
			@Override
			public void run() {
				// A device unknown to the repository cannot be shown, so the push is dropped.
				if (DataRepoDevices.getInstance().getDevice(deviceId) == null) {
					Logger.info("[" + TAG + "]gotoPlayPage fail, dev=[" + deviceId + "] info is null.");
					activity.finish();
					return;
				}

				Activity currentActivity = AppProject.getCurrActivity();
				int currentPlayDeviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
				Logger.info(TAG + "[Push]gotoPlayPage() deviceId=[" + deviceId + "], currentPlayDeviceId=[" + currentPlayDeviceId + "].");
				if(currentActivity != null){
					Logger.info(TAG + "[Push]gotoPlayPage() currentActivityName=" + currentActivity.getClass().getSimpleName());
				}
				// If the player already shows the pushed device, nothing changes; a player for
				// another device is finished so the alarm page takes its place.
				if (currentActivity instanceof ActivityPlay) {
					if (deviceId == currentPlayDeviceId) {
						activity.finish();
						return;
					} else {
						Logger.info(TAG + "[Push]finish current ActivityPlay.");
						currentActivity.finish();
					}
				}

				Logger.info(TAG + "[Push]go to alarm page.");
				// The selected device id is set and the alarm page started on the UI thread; the
				// start uses the base class's mFragmentActivity rather than the parameter.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
						ActivityDeviceAlarm.startPush(mFragmentActivity, deviceId,ipcNotiMsgInfo);
						activity.finish();
					}
				});

			}
		});

	}

	private void onReceiveNetworkInstability(int deviceId,Activity activity){
		Logger.info(TAG + "[Push]onReceiveNetworkInstability deviceId=" + deviceId);
		// An id of 0 means no device could be resolved, so nothing is posted and the activity
		// closes.
		if(deviceId == 0){
			activity.finish();
			return;
		}
		// postValue hands the id to LiveData observers, which receive it on the main thread.
		DataRepoAlarm.getInstance().liveDataNetworkInstability.postValue(deviceId);
		activity.finish();
	}
	private void onReceiveCloudUpdateFail(int deviceId,Activity activity){
		Logger.info(TAG + "[Push]onReceiveCloudUpdateFail deviceId=" + deviceId);
		if(deviceId == 0){
			activity.finish();
			return;
		}

		DataRepoAlarm.getInstance().liveDataCloudUpdateFail.postValue(deviceId);
		activity.finish();
	}

	/**
	 *
	 * @param listStr deviceIdList 字符串
	 * 存储升级失败的设备
	 */
	private void setCloudUpdateFailDeviceIdListSp(String listStr){
		Logger.info(TAG + "[Push] Helper setCloudUpdateFailDeviceIdListSp deviceId"
				+ " : " + listStr);
		// The whole message string is saved as the failed-device list, with an empty string as the
		// third argument.
		BizSpConfig.setCloudUpdateFailDeviceId(mFragmentActivity, listStr, "");
	}

}
