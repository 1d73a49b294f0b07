/*
 * Retrofit callback for the solar-panel guide config request made by
 * BizFlowBind.showSolarEnergyTip. It scans the returned page for the first enabled entry with app
 * code 204 and a guide URL. On the UI thread, it then builds a link carrying the country code,
 * language, app id and device MAC, and opens the solar-energy tip page. Every outcome, including
 * failure and no match, closes the loading dialog.
 */
package com.pw.app.ipcpro.biz;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.component.bind.ActivityBindSolarEnergyTip;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.net.PageData;
import com.pw.sdk.core.model.net.PwNetDataBase;
import com.pw.sdk.core.model.net.TSolarPanelGuideConfigDTO;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import logging.Logger;

import java.util.List;
import java.util.Locale;

class SolarTipRequestCallback implements Callback {
	final FragmentActivity activity;
	final PwDevice device;
	final int deviceId;

	SolarTipRequestCallback(FragmentActivity activity, PwDevice device, int deviceId) {
		this.activity = activity;
		this.device = device;
		this.deviceId = deviceId;
	}

	@Override
	public void onFailure(Call call, Throwable e) {
		e.printStackTrace();
		DialogTimedTip.getInstance().postClose();
	}

	@Override
	public void onResponse(Call call, Response response) {
		// A non-2xx status or an empty body only logs the status and closes the dialog.
		if (response.isSuccessful() && response.body() != null) {
			PwNetDataBase responseBody = (PwNetDataBase) response.body();
			Logger.info("BizFlowBind getSolarEnergyTipURL PwNetDataBase<PageData<TSolarPanelGuideConfigDTO>> responseBody : " + responseBody);
			PageData data = (PageData) responseBody.getData();
			List<TSolarPanelGuideConfigDTO> list = (List<TSolarPanelGuideConfigDTO>) data.getList();
			// Entries are checked in server order and the first match wins; later entries are only
			// logged.
			for (TSolarPanelGuideConfigDTO configDTO : list) {
				int appCode = configDTO.getAppCode();
				String appname = configDTO.getAppname();
				String region = configDTO.getRegion();
				int enable = configDTO.getEnable();
				String guideUrl = configDTO.getGuideUrl();
				Logger.info("BizFlowBind getSolarEnergyTipURL" +
						" AppCode: " + appCode + ", AppName: " + appname +
						", Region: " + region + ", Enable: " + enable +
						", Guide URL: " + guideUrl);
				// The match condition is app code 204, enable equal to 0 and a non-empty guide
				// URL.
				if (appCode == 204 && enable == 0 && !TextUtils.isEmpty(guideUrl)) {
					// 设备需要 引导
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogTimedTip.getInstance().postClose();
							// The query parameters are appended to the guide URL as given. For
							// example, language "en" and country code "US" produce
							// countryCode=US&lang=en, followed by app_id=204 and the MAC as
							// deviceUuid.
							String language = Locale.getDefault().getLanguage();
							String countryCode = DataRepoCountryCode.getInstance().get();
							String uuid = device.getMac();
							String url = guideUrl + "?region=CN"+"&countryCode="+countryCode+"&lang=" + language +
									"&app_id=204" + "&deviceUuid=" + uuid;
							Logger.info("BizFlowBind getSolarEnergyTipURL url: " + url);
							ActivityBindSolarEnergyTip.start(activity, "title_web", url, deviceId);
						}
					});
					// Returns without closing the dialog here, because the queued UI runnable
					// closes it before starting the page.
					return;
				}

			}
			// 没有可用的指引配置时关闭加载框
			DialogTimedTip.getInstance().postClose();

		} else {
			Logger.info("BizFlowBind getSolarEnergyTipURL Request failed: " + response.code() + " " + response.message());
			DialogTimedTip.getInstance().postClose();
		}
	}
}
