/*
 * Drives the steps after a device is bound, shown here in order. afterBind records the bind and
 * queues a background job that pushes time zone, stream encryption, cloud orders, volume, alarm
 * level, battery state and time format to the device. It then queues a DeviceBindTask, which
 * closes the loading dialog and shows either the usage guide or the rename dialog. Those screens'
 * listeners call back into showSolarEnergyTip, whose request is answered by
 * SolarTipRequestCallback. The class also uploads a stored bind-failure log.
 */
package com.pw.app.ipcpro.biz;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.commonui.itf.IBindGuideFinish;
import com.pw.app.ipcpro.component.binded.ActivityBindedTips;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceFeatures;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.bind.PwBindUtil;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.http.PwServiceApi;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModDevVolInfo;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.util.TimeZoneUtil;

import app.util.JsonValues;
import network.RetrofitManager;
import logging.Logger;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BizFlowBind {
    /**
     * Set only by showBindSuccessGuide and read by goToSettings, so goToSettings depends on an
     * earlier guide call in the same process.
     */
    private static IBindGuideFinish guideFinish;

    public static void showBindSuccessGuide(Activity activity, int device, IBindGuideFinish goToSettings) {
        // Stored before the null checks, so a later goToSettings uses this callback even when no
        // guide screen was opened.
        guideFinish = goToSettings;
        Logger.info("BizFlowBind bindSuccessGuide() called with: activity = [" + activity + "], device = [" + device + "]");
        if (activity == null)
            return;

        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(device);
        if (pwDevice == null) {
            Logger.info("BizFlowBind bindSuccessGuide() device = [" + device + "] device is null.");
            return;
        }

        // Only low-power devices that are neither night-vision-M nor unit-gun get the bound-tips
        // screen; every other device only logs its parameters.
        boolean goToGuide = pwDevice.isLowPower() && !pwDevice.isSupportNightVisionM() && !pwDevice.isUnitGun();
        if (goToGuide) {
			Logger.info("BizFlowBind bindSuccessGuide() ActivityBindedTips.start");
			ActivityBindedTips.start(activity, device);
		} else {
			Logger.info("BizFlowBind bindSuccessGuide() goto no guide, getDeviceParam: " + pwDevice.getDeviceParam());
		}
    }

    public static void afterBind(final FragmentActivity activity, final int deviceId, final BindResultCallback callback) {
        long nowUtc = System.currentTimeMillis();
        // postValue delivers the timestamp to observers on the main thread, so afterBind can be
        // called from any thread.
        DataRepoDevices.getInstance().liveDataLastDeviceBind.postValue(nowUtc);

        BizSpConfig.clearLastBindDeviceUuid(activity);
        BizSpConfig.clearDeviceFullTimeZoomGrade(activity.getApplication(), deviceId);

        // Device commands run on a global worker thread so that the retries and sleeps never block
        // the caller.
        ThreadExeUtil.execGlobal("doAfterBind--->deviceInit",
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Waits three seconds before the first device command; an interrupt
                            // only prints the trace and the job continues.
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        //根据手机时区，设置对应时区到设备端
                        String strTimeZone = TimeZoneUtil.getTimeZoneGmtDisplayName();
                        int no = TimeZoneUtil.getTimeZoneSupportIndex(strTimeZone);
                        // A negative index means the phone's zone is not in the supported list;
                        // the device's zone is then left unchanged and only a log line is written.
                        if (no >= 0)
                            for (int t = 0; t < 3; t++) {
                                if (PwSdk.PwModuleDevice.setTimeZoneNo(deviceId, no))
                                    break;
                                else
                                    ThreadExeUtil.sleep(50);
                            }
                        else
                            Logger.infoFormat("Timezone sync fail,unknown timezone=%s", strTimeZone);

                        //设置默认流加密
                        for (int t = 0; t < 3; t++) {
                            if (PwSdk.PwModuleDevice.setStrmEncryptDefault(deviceId))
                                break;
                            else
                                ThreadExeUtil.sleep(50);
                        }

                        //设备绑定成功之后，将云服务订单同步到设备端
                        for (int t = 0; t < 3; t++) {
                            if (PwSdkManager.getInstance().syncCloudOrder(deviceId))
                                break;
                            else
                                ThreadExeUtil.sleep(50);
                        }
                        // 设备音量在初始化时固定为40
						PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
						// Only isVer devices get the volume reset. The current info is read first
						// so that the other fields are sent back unchanged, with talk and mic
						// volume set to 40. An unexpected payload type leaves devVolInfo null and
						// skips the write.
						if (pwDevice != null && pwDevice.isVer()){
							ResponseObject response = PwSdk.PwModuleDevice.getVolumeAndStateLed(deviceId);
							if (response.isSuc()){
								PwModDevVolInfo devVolInfo = null;
								try {
									devVolInfo = (PwModDevVolInfo)response.getResponseObject0();
								} catch (Exception e) {
									// 捕获非预期数据异常，不需要处理
								}
								if (devVolInfo != null){
									devVolInfo.setVolTalk(40);
									devVolInfo.setVolMic(40);

									PwSdk.PwModuleDevice.setVolumeInfo(deviceId, devVolInfo);
								}
							}
						}
                        //设置默认报警等级，低功耗设备不设置
                        for (int t = 0; t < 3; t++) {
                            // For a low-power device, setDefaultAlarmLevel returns true without
                            // sending anything, so the loop ends on the first pass.
                            boolean suc = setDefaultAlarmLevel(deviceId);
                            Logger.infoFormat("%s:setDefaultAlarmLevel(%b),try=%d", "BizFlowBind", suc, t);
                            if (suc)
                                break;

                            ThreadExeUtil.sleep(50);
                        }

                        // 低功耗设备获取绑定激活时的电量状态
								if (pwDevice != null && pwDevice.isLowPower()) {
									PwModLowPowerState lowPowerState = PwSdkManager.getInstance().getDevicePowerState(deviceId);
									Logger.infoFormat("%s:getDevicePowerState(%s)", "BizFlowBind", lowPowerState);
									if (lowPowerState != null) {
										MkvHelper.setDevBatteryConfig(deviceId, lowPowerState);
                                DataRepoDevices.getInstance().notifyRefreshDeviceItem(deviceId, "BizFlowBind doAfterBind");
                            }
								}

                        setTimeFormatByCountry(activity, deviceId);
                    }
                });

        // The loading dialog opened here is closed by DeviceBindTask.run once it reaches the UI
        // step.
        DialogTimedTip.getInstance().postShow(activity);
        ThreadExeUtil.execGlobal("DialogRename", new DeviceBindTask(deviceId, activity, callback));
		// The steps from here run on the calling thread right after the two jobs are queued,
		// without waiting for either job.
		saveBindTimeIfAbsent(activity, deviceId);
		DataRepoDeviceFeatures.freshDeviceFeatures(deviceId);
		if (!GlobalBuildConfig.support_youtube_url) {
			InfraredNightUtil.refreshInfraredNightSupport(deviceId, activity);
		}
		PwBindUtil.bindDevSucUploadInfo(DataRepoDevices.getInstance().getDevice(deviceId));
	}

	// 显示加载框并异步获取太阳能板指引地址
	public static void showSolarEnergyTip(final FragmentActivity activity, final int deviceId, final PwDevice pwDevice) {
		// Shows the loading dialog before the request is queued; every path in
		// SolarTipRequestCallback closes it again.
		DialogTimedTip.getInstance().postShow(activity);
		ThreadExeUtil.execFuture("getSolarEnergyTipURL", () -> requestSolarEnergyTip(activity, pwDevice, deviceId));
	}

	public static void goToSettings(FragmentActivity activity, int deviceId) {
		guideFinish.goToSettingsAfterGuide(activity, deviceId);
	}

    /**
     * The request runs asynchronously through Retrofit's enqueue, and its result or error goes to
     * SolarTipRequestCallback.
     */
    private static void requestSolarEnergyTip(FragmentActivity activity, PwDevice pwDevice, int deviceId) {
        // 通过 Retrofit 创建请求
        PwServiceApi pwServiceApi = RetrofitManager.getInstance().create(PwServiceApi.class, "http://gateway.example:8990");

        // 异步执行请求
        pwServiceApi.getSolarEnergyTipURL("http://gateway.example:8990/customer-service/bussiness/tsolarpanelguideconfig/page?limit=10&page=1")
		        .enqueue(new SolarTipRequestCallback(activity, pwDevice, deviceId));
	}

	/**
	 * Returns false when the device is unknown or the alarm state can't be read, which makes
	 * afterBind retry. Low-power devices return true with no command. PIR-capable devices get
	 * motion level 4 through the combined alarm API, and all others get level 3 through the normal
	 * API. The rest of the read state is written back unchanged.
	 */
	private static boolean setDefaultAlarmLevel(int deviceId) {
		PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
		if (ObjectUtil.isNull(device)) {
			Logger.info("BizFlowBind: device  is null");
			return false;
		}

		if (device.isLowPower()) {
			Logger.info("BizFlowBind: lowPower device return true");
			return true;
		}

		ResponseObject alarmState;
		if (device.isSupportAlarmPir()) {
			alarmState = PwSdk.PwModuleDevice.getAlarmCombind(deviceId);
			Logger.info("BizFlowBind: supportAlarmCplx device get");
		} else {
			alarmState = PwSdk.PwModuleDevice.getAlarmNormal(deviceId);
			Logger.info("BizFlowBind: normal device get");
		}
		if (alarmState == null || !alarmState.isSuc()) {
			Logger.info("BizFlowBind: getAlarmState fail ");
			return false;
		}
		PwModAlarmState pwModAlarmState = (PwModAlarmState) alarmState.getResponseObject0();

		boolean result = true;

		if (!device.isLowPower()) {
			if (device.isSupportAlarmPir()) {
				pwModAlarmState.getMotion().setAlarmLevel(4);
				result = PwSdk.PwModuleDevice.setAlarmCombind(deviceId, pwModAlarmState);
				Logger.info("BizFlowBind: setAlarmCombind result=" + result);
			} else {
				pwModAlarmState.getMotion().setAlarmLevel(3);
				result = PwSdk.PwModuleDevice.setAlarmNormal(deviceId, pwModAlarmState);
				Logger.info("BizFlowBind: setAlarmNormal result=" + result);
			}
		}

		return result;
	}

	/**
	 * Writes the bind timestamp on every bind until the flag read by isDevVPlusPopShown is set for
	 * this user and device. After that, the stored time is no longer overwritten.
	 */
	private static void saveBindTimeIfAbsent(FragmentActivity activity, int deviceId) {
		if (!BizSpConfig.isDevVPlusPopShown(activity, AppClient.getInstance().getUserId(), deviceId)) {
			//保存本次绑定时间
			BizSpConfig.setDevBindingTimestamp(activity, deviceId, System.currentTimeMillis());
		}
	}

	private static void setTimeFormatByCountry(FragmentActivity activity, int deviceId) {
		// Uses 12-hour format unless the country code is "CN" in any case. For example, "us" sends
		// true with mode 1 and "cn" sends false with mode 0. A null country code also gives
		// 12-hour format.
		boolean is12H = !"CN".equalsIgnoreCase(DataRepoCountryCode.getInstance().get());
		boolean suc = PwSdk.PwModuleDevice.setTimeFormat(deviceId, AppClient.getInstance().getUserId(), is12H, is12H ? 1 : 0);
		Logger.infoFormat("%s:setTimeFormat(%b)", "BizFlowBind", suc);
	}

	/**
	 * Uploads the stored bind-failure log once and leaves it stored for a later try only when the
	 * server does not answer with code 0.
	 */
	public static void uploadBindFailLog(Context context) {
		Context appContext = context.getApplicationContext();
		String log = BizSpConfig.getBindFailLog(appContext);
		if (TextUtils.isEmpty(log)) {
			Logger.info("[BizFlowBind]uploadBindFailLog() cancel, log=[" + log + "] is empty.");
			return;
		}
		// The log is cleared before sending so that a second call during the upload finds it empty
		// and doesn't post it twice.
		BizSpConfig.setBindFailLog(appContext, null);
		RequestBody requestBody = RequestBody.create(PwHttpClient.getJsonMediaType(), log);

		String url = "http://gateway.example:8990/customer-service/bussiness/tbindlog";
		Logger.info("[BizFlowBind]uploadBindFailLog request: url = [" + url + "], body = [" + log + "]");
		Request request = PwHttpClient.getPostRequest(url, requestBody);
		PwHttpClient.getInstance().enqueueRequestPost(request,
				new ICallback() {
					public void onUploadResponse(Response response,
												 int code, String info, Object userData) {
						String s = PwHttpClient.getResponseStrBody(response);
						// A missing or unreadable code yields -1, which puts the log back into
						// storage.
						int resultCode = JsonValues.optInt(s, "code", -1);
						if (resultCode == 0) {
							BizSpConfig.setBindFailLog(appContext, null);
							Logger.info("[BizFlowBind]uploadBindFailLog suc.");
						} else {
							BizSpConfig.setBindFailLog(appContext, log);
							Logger.error("[BizFlowBind]uploadBindFailLog fail, url = [" + url + "], body = [" + log + "]" + ", code = [" + code + "], msg = [" + info + "], response body = [" + s + "].");
						}
					}

					@Override
					public void onCallback(Object response, int code, String info, Object userData) {
						onUploadResponse((Response) response, code, info, userData);
					}
				});
	}

	/**
	 * Receives the bound device's id once the post-bind UI step finishes, whichever way the user
	 * leaves it.
	 */
	public interface BindResultCallback {
		void onBindResult(int deviceId);
	}
}
