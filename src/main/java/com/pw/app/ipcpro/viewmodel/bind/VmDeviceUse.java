/*
 * Backs a device usage settings screen. It keeps the chosen device and builds the indoor and
 * outdoor usage option lists and the name suggestions. It loads the saved usage record from the
 * server and marks the matching options, saves the user's choices back, and renames the device.
 * Each background job runs through ThreadExeUtil.execFuture, and the newest Future is kept in
 * execFuture so cancelExec can stop it. Results reach observers through the ObservableValue
 * fields. Call initData and initIndoorOutdoorDataList before fetching or saving, because those
 * jobs read mPwDevice, mDeviceId, isSupportBacklitScene and both lists.
 */
package com.pw.app.ipcpro.viewmodel.bind;

import trace.TraceLog;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.RetrofitManager;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.model.device.ModelDeviceUse;
import com.pw.app.ipcpro.model.server.http.ModelDeviceUseInfo;
import com.pw.app.ipcpro.model.server.http.ModelDeviceUseList;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.net.PwNetDataBase;

import resources.ResourceHelper;

import observable.ObservableValue;

import api.AbilityApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import logging.Logger;

import callback.InputResultListener;

/** 设备使用设置. */
public class VmDeviceUse extends AndroidViewModel {
	/**
	 * Prefix for every Logger line written by this class.
	 */
	private static final String TAG = "VmDeviceUse";

	/**
	 * Step values for liveDataStep; the only one this class sets itself is STEP_SETTINGS, in
	 * initData.
	 */
	public static final int STEP_EXIT = 0;
	public static final int STEP_SETTINGS = 1;
	public static final int STEP_SET_NAME = 2;

	/**
	 * Guards only the device fields written together in initData; the worker jobs read those
	 * fields without taking it.
	 */
	private final Object mObjLock = new Object();

	private int mDeviceId;
	private PwDevice mPwDevice;
	/**
	 * Stored by initData and returned by getDeviceUseStyle; nothing here branches on it.
	 */
	private int mDeviceUseStyle;
	/**
	 * Stays -1 until setSelectDoor is called.
	 */
	private int selectDoor = -1;
	/**
	 * Stays -1 unless getDeviceUseSettingData reads the device's work environment, and the network
	 * callbacks compare against this -1 default, so a failed or skipped read never counts as 0.
	 */
	private int backlitSceneVal = -1;
	private boolean isSupportBacklitScene;

	/**
	 * Built by initIndoorOutdoorDataList. The load and save jobs iterate them directly, so they
	 * must exist before either job runs.
	 */
	private List<ModelDeviceUse> indoorDataList, outdoorDataList;
	/**
	 * One list reused across calls, so a list returned earlier changes contents on the next call.
	 */
	private List<String> deviceNameDataList;

	/**
	 * Holds only the most recently started job; starting a new one drops the handle to the
	 * previous one.
	 */
	Future<Boolean> execFuture;

	public final ObservableValue liveDataStep = new ObservableValue();
	/**
	 * Posts true when the record or fallback says outdoor, false otherwise; see the posting points
	 * in getDeviceUseSettingData.
	 */
	public final ObservableValue liveDataNetGetDataResult = new ObservableValue();
	public final ObservableValue liveDataNetSetDataResult = new ObservableValue();
	public final ObservableValue liveDataSetName = new ObservableValue();

	public InputResultListener onResult;

	public VmDeviceUse(Application application) {
		super(application);
	}

	/**
	 * 取消执行.
	 */
	public void cancelExec(){
		// cancel(true) may interrupt the worker thread, but a network callback already enqueued by
		// that job can still arrive and post.
		if(execFuture != null){// 线程.
			execFuture.cancel(true);
		}
	}

	public int getDeviceId() {
		return mDeviceId;
	}

	/**
	 * Eight localized suggestions. The common option comes first for indoor and last for outdoor;
	 * the list instance is shared with earlier callers.
	 */
	public List<String> getDeviceNameDataList(boolean isIndoor) {
		if (deviceNameDataList == null) {
			deviceNameDataList = new ArrayList<>(8);
		} else {
			deviceNameDataList.clear();
		}
		if (isIndoor) {
			deviceNameDataList.add(ResourceHelper.getString2(getApplication(), R.string.device_name_option_common));
			deviceNameDataList.add(ResourceHelper.getString2(getApplication(), R.string.device_name_indoor_2));
			deviceNameDataList.add(ResourceHelper.getString2(getApplication(), R.string.device_name_indoor_3));
			deviceNameDataList.add(ResourceHelper.getString2(getApplication(), R.string.device_name_indoor_4));
			deviceNameDataList.add(ResourceHelper.getString2(getApplication(), R.string.device_name_indoor_5));
			deviceNameDataList.add(ResourceHelper.getString2(getApplication(), R.string.device_name_indoor_6));
			deviceNameDataList.add(ResourceHelper.getString2(getApplication(), R.string.device_name_indoor_7));
			deviceNameDataList.add(ResourceHelper.getString2(getApplication(), R.string.device_name_indoor_8));
		} else {
			deviceNameDataList.add(ResourceHelper.getString2(getApplication(), R.string.device_name_outdoor_1));
			deviceNameDataList.add(ResourceHelper.getString2(getApplication(), R.string.device_name_outdoor_2));
			deviceNameDataList.add(ResourceHelper.getString2(getApplication(), R.string.device_name_outdoor_3));
			deviceNameDataList.add(ResourceHelper.getString2(getApplication(), R.string.device_name_outdoor_4));
			deviceNameDataList.add(ResourceHelper.getString2(getApplication(), R.string.device_name_outdoor_5));
			deviceNameDataList.add(ResourceHelper.getString2(getApplication(), R.string.device_name_outdoor_6));
			deviceNameDataList.add(ResourceHelper.getString2(getApplication(), R.string.device_name_outdoor_7));
			deviceNameDataList.add(ResourceHelper.getString2(getApplication(), R.string.device_name_option_common));
		}
		return deviceNameDataList;
	}

	/**
	 * 获取设备使用情况设置数据（区分室内外）.
	 */
	public void getDeviceUseSettingData() {
		// The device read and the request both run off the calling thread; the result only comes
		// back through liveDataNetGetDataResult.
		execFuture = ThreadExeUtil.execFuture("getDeviceUseSettingData", new Runnable() {
			@Override
			public void run() {
				// The blocking SDK read happens before the request so the callback can compare it
				// with the server record.
				if (isSupportBacklitScene) {
					backlitSceneVal = PwSdk.PwModuleDevice.getDevWorkEnv(mDeviceId);
					Logger.log(TAG + " getDeviceUseSettingData getDevWorkEnv backlitSceneVal: " + backlitSceneVal);
				}
				final int userId = AppClient.getInstance().getUserId();
				final String userName = AppClient.getInstance().getUserServerName();
				// Asks for page 1 with limit 1, so at most one record, keyed by country code,
				// device id, MAC as deviceUuid, user id and account.
				final String url = "https://gateway.vendor.example:8990/customer-service/bussiness/tdeviceusage/page?" + "limit=1&page=1"
						+ "&countryCode=" + DataRepoCountryCode.getInstance().get() + "&deviceId=" + mDeviceId
						+ "&deviceUuid=" + mPwDevice.getMac() + "&userId=" + userId + "&userAccount=" + userName;

				Logger.log(TAG + " getDeviceUseSettingData url: " + url);
				RetrofitManager.getInstance().create(AbilityApi.class, "https://gateway.vendor.example:8990")//
						.getDeviceUsePage(url).enqueue(new Callback<PwNetDataBase<ModelDeviceUseList>>() {
							@Override public void onResponse(Call<PwNetDataBase<ModelDeviceUseList>> call, Response<PwNetDataBase<ModelDeviceUseList>> response) {
								PwNetDataBase<ModelDeviceUseList> netDataBase = response.body();
								Logger.log(TAG + " getDeviceUseSettingData netDataBase: " + netDataBase);
								// A record counts only with a body, available data and a non-empty
								// list; every other case falls through to the fallback post at the
								// end.
								if (netDataBase != null && netDataBase.isDataAvailable() && !CollectUtil.isEmpty(netDataBase.data.list)) {
									ModelDeviceUseInfo deviceUseData = netDataBase.data.list.get(0);
									// When the device value was read (not -1) and equals the
									// server's indoorOutdoor, the lists are left untouched and the
									// device value alone decides the posted result.
									if (isSupportBacklitScene && backlitSceneVal >= 0 && backlitSceneVal == deviceUseData.indoorOutdoor) {
										// 本地背光场景值与服务器记录值相同时直接返回.
										liveDataNetGetDataResult.post((backlitSceneVal == 0));
										return;
									}
									// Both comma strings are needed to mark options; if either is
									// empty, no option is marked but the record's indoor flag is
									// still posted.
									if (!TextUtils.isEmpty(deviceUseData.deviceUsage) && !TextUtils.isEmpty(deviceUseData.usageType)) {
										// The two strings are parallel: entry i of usageType goes
										// with entry i of deviceUsage, as written by
										// setDeviceUseSettingData. Example: usageType "1001,3000"
										// and deviceUsage "Room,Garage" select 1001, and select
										// 3000 with text "Garage".
										String[] deviceUsageS = deviceUseData.deviceUsage.split(",");
										String[] usageTypeS = deviceUseData.usageType.split(",");
										Logger.log(TAG + " getDeviceUseSettingData response deviceUseData.indoorOutdoor: " + deviceUseData.indoorOutdoor
											+ " deviceUsage: " + deviceUseData.deviceUsage + " deviceUsageS.len: " + deviceUsageS.length
											+ " usageType: " + deviceUseData.usageType + " usageTypeS.len: " + usageTypeS.length);
										if (usageTypeS.length > 0) {
											if (deviceUseData.isIndoor()) {
												// 室内数据处理
												for (ModelDeviceUse indoorItem : indoorDataList) {
													// index follows the position in usageTypeS so the
													// custom item can take the deviceUsage entry at the
													// same position.
													int index = 0;
													for (String usageTypeItem : usageTypeS) {
														// A token that is not a number throws
														// NumberFormatException here, and onResponse ends
														// without posting.
														if (indoorItem.getCode() == Integer.parseInt(usageTypeItem)) {
															Logger.log(TAG + " getDeviceUseSettingData response indoor usageTypeItem: " + usageTypeItem + " indoorItem: " + indoorItem);
															indoorItem.setSelected(true);
															// The custom item (code 3000) takes server text only
															// when both arrays have equal length, which keeps
															// index inside deviceUsageS.
															if (indoorItem.getCode() == 3000 && deviceUsageS.length > 0 && deviceUsageS.length == usageTypeS.length) {
																indoorItem.setCustomType(2);
																indoorItem.setText(deviceUsageS[index]);
															}
														}
														++index;
													}
												}
											} else {
												// 室外数据处理
												for (ModelDeviceUse outdoorItem : outdoorDataList) {
													int index = 0;
													for (String usageTypeItem : usageTypeS) {
														// Same matching as the indoor branch, applied to the
														// outdoor list.
														if (outdoorItem.getCode() == Integer.parseInt(usageTypeItem)) {
															Logger.log(TAG + " getDeviceUseSettingData response outdoor usageTypeItem: " + usageTypeItem + " outdoorItem: " + outdoorItem);
															outdoorItem.setSelected(true);
															if( outdoorItem.getCode() == 3000 && deviceUsageS.length > 0 && deviceUsageS.length == usageTypeS.length) {
																outdoorItem.setCustomType(2);
																outdoorItem.setText(deviceUsageS[index]);
															}
														}
														++index;
													}
												}
											}
										}
									}

									Logger.log(TAG + " getDeviceUseSettingData success isIndoor: " + deviceUseData.isIndoor());
									// true means the record is not indoor, which tells the
									// observer which list to show.
									liveDataNetGetDataResult.post(!deviceUseData.isIndoor());
									return;
								}
								// Fallback with no usable record: true only if the device value
								// read was 0; when unsupported or unread it is -1, so this posts
								// false.
								liveDataNetGetDataResult.post((backlitSceneVal == 0));
							}

							@Override public void onFailure(Call<PwNetDataBase<ModelDeviceUseList>> call, Throwable t) {
								Logger.log(TAG + " getDeviceUseSettingData onFailure: " + t);
								// A network failure uses the same fallback as a missing record.
								liveDataNetGetDataResult.post((backlitSceneVal == 0));
							}
						});
			}
		});
	}

	public int getDeviceUseStyle() {
		return mDeviceUseStyle;
	}

	public List<ModelDeviceUse> getIndoorDataList() {
		// A null or empty list is replaced by a new empty list stored in the field. A later
		// initIndoorOutdoorDataList swaps in another list, so older references stay empty.
		if (CollectUtil.isEmpty(indoorDataList)) {
			indoorDataList = new ArrayList<>();
		}
		return indoorDataList;
	}

	public List<ModelDeviceUse> getOutdoorDataList() {
		if (CollectUtil.isEmpty(outdoorDataList)) {
			outdoorDataList = new ArrayList<>();
		}
		return outdoorDataList;
	}

	/**
	 * 获取设备对象.
	 */
	public PwDevice getPwDevice() {
		return mPwDevice;
	}

	public int getSelectDoor() {
		return selectDoor;
	}

	/**
	 * Returns false and keeps the previous state for a null device. Otherwise it stores the
	 * device, moves to STEP_SETTINGS and caches whether the firmware supports the backlit scene.
	 */
	public boolean initData(PwDevice dev, int deviceUseStyle) {
		if (dev == null) {
			Logger.log("[VmDeviceUse]initData() dev is null.");
			return false;
		}
		final int deviceId = dev.getDeviceId();
		synchronized (mObjLock) {
			mPwDevice = dev;
			mDeviceId = deviceId;
			mDeviceUseStyle = deviceUseStyle;
		}
		liveDataStep.set(STEP_SETTINGS);
		isSupportBacklitScene = BizFirmwareAbility.isSupportBacklitScene(dev);
		Logger.log(TAG + " initData - deviceId: " + deviceId + " isSupportBacklitScene: " + isSupportBacklitScene);
		return true;
	}

	/**
	 * Each list has six fixed options plus a trailing custom entry, code 3000, created with 1 and
	 * text "add". Loading a record turns that entry to custom type 2 with the server text. Calling
	 * this again rebuilds both lists and drops all selections.
	 */
	public void initIndoorOutdoorDataList() {
		indoorDataList = new ArrayList<>(7);
		indoorDataList.add(new ModelDeviceUse(1001, 0, ResourceHelper.getString2(getApplication(), R.string.device_use_indoor_1001), false));
		indoorDataList.add(new ModelDeviceUse(1002, 0, ResourceHelper.getString2(getApplication(), R.string.device_use_indoor_1002), false));
		indoorDataList.add(new ModelDeviceUse(1003, 0, ResourceHelper.getString2(getApplication(), R.string.device_use_indoor_1003), false));
		indoorDataList.add(new ModelDeviceUse(1004, 0, ResourceHelper.getString2(getApplication(), R.string.device_use_indoor_1004), false));
		indoorDataList.add(new ModelDeviceUse(1005, 0, ResourceHelper.getString2(getApplication(), R.string.device_use_indoor_1005), false));
		indoorDataList.add(new ModelDeviceUse(1006, 0, ResourceHelper.getString2(getApplication(), R.string.device_use_indoor_1006), false));
		indoorDataList.add(new ModelDeviceUse(3000, 1, "add", false));

		outdoorDataList = new ArrayList<>(7);
		outdoorDataList.add(new ModelDeviceUse(2001, 0, ResourceHelper.getString2(getApplication(), R.string.device_use_outdoor_2001), false));
		outdoorDataList.add(new ModelDeviceUse(2002, 0, ResourceHelper.getString2(getApplication(), R.string.device_use_outdoor_2002), false));
		outdoorDataList.add(new ModelDeviceUse(2003, 0, ResourceHelper.getString2(getApplication(), R.string.device_use_outdoor_2003), false));
		outdoorDataList.add(new ModelDeviceUse(2004, 0, ResourceHelper.getString2(getApplication(), R.string.device_use_outdoor_2004), false));
		outdoorDataList.add(new ModelDeviceUse(2005, 0, ResourceHelper.getString2(getApplication(), R.string.device_use_outdoor_2005), false));
		outdoorDataList.add(new ModelDeviceUse(2006, 0, ResourceHelper.getString2(getApplication(), R.string.device_use_outdoor_2006), false));
		outdoorDataList.add(new ModelDeviceUse(3000, 1, "add", false));
	}



	public boolean isSupportBacklitScene() {
		return isSupportBacklitScene;
	}


	public void setDeviceName(Context ct, String name) {
		// Runs on a worker thread. Every outcome posts to liveDataSetName, and each failure also
		// shows a toast.
		execFuture = ThreadExeUtil.execFuture("setDeviceName", new Runnable() {
			@Override public void run() {
				String newName = name;
				// An empty or null name falls back to the device MAC.
				if (TextUtils.isEmpty(newName)) {
					newName = mPwDevice.getMac();// 默认以mac为名.
				}
				TraceLog.log("VmDeviceUse setDeviceName name: " + name + " newName: " + newName);

				final String currName = mPwDevice.getDeviceName();
				// A name equal to the current one counts as success without any SDK call.
				if(TextUtils.equals(newName, currName)) {
					TraceLog.log("[VmDeviceUse]setDeviceName suc. newName=[" + newName + "] equals curr=[" + currName + "].");
					liveDataSetName.post(true);
				} else {
					// Checks run in order: length, allowed characters, duplicates in the device
					// repository. The first failure stops the rename.
					final boolean vfLegal = PwSdkVerify.PwVerifyDevice.verifyLegalLength(newName);
					if (!vfLegal) {
						ToastUtils.showToastByResId(ct, R.string.device_name_illegal_length);
						TraceLog.log("[VmDeviceUse]setDeviceName fail. newName=[" + newName + "] verifyLegalLength fail.");
						liveDataSetName.post(false);
						return;
					}

					final boolean vfName = PwSdkVerify.PwVerifyDevice.verifyDeviceName(newName);
					if (!vfName) {
						ToastUtils.showToastByResId(getApplication(), R.string.device_name_illegal);
						TraceLog.log("[VmDeviceUse]setDeviceName fail. newName=[" + newName + "] verifyDeviceName fail.");
						liveDataSetName.post(false);
						return;
					}

					final boolean checkName = DataRepoDevices.getInstance().checkDeviceNameExist(mDeviceId, newName);
					if (checkName) {
						ToastUtils.showToastByResId(ct, R.string.device_name_exists);
						TraceLog.log("[VmDeviceUse]setDeviceName fail. newName=[" + newName + "] checkDeviceNameExist fail.");
						liveDataSetName.post(false);
						return;
					}

					// The blocking SDK rename must succeed before any local copy changes, so a
					// failure leaves every name as it was.
					final boolean result = PwSdk.PwModuleDevice.rename(mDeviceId, newName);
					if (!result) {
						ToastUtils.showToastByResId(ct, R.string.device_rename_failed);
						TraceLog.log("[VmDeviceUse]setDeviceName fail. newName=[" + newName + "] rename fail, result=[" + result + "].");
						liveDataSetName.post(false);
						return;
					}

					// Updates both the held PwDevice and the DeviceManager copy so readers of
					// either see the new name before the sync finishes.
					mPwDevice.setDeviceName(newName);
					PwDeviceBase localDev = DeviceManager.getDataSource().getDevice(mDeviceId);
					if (localDev != null) {
						localDev.setDeviceName(newName);
					}

					TraceLog.log("[VmDeviceUse]setDeviceName suc. newName=[" + newName + "].");

					DataRepoDevices.getInstance().getDevicesSync(false, null, true);// 先同步.
					liveDataSetName.post(true);
				}
			}
		});
	}

	/**
	 * 设置设备使用情况设置数据（区分室内外）.
	 */
	public void setDeviceUseSettingData(final boolean isOutdoor) {
		// Runs on a worker thread; the outcome arrives only through liveDataNetSetDataResult.
		execFuture = ThreadExeUtil.execFuture("setDeviceUseSettingData", new Runnable() {
			@Override
			public void run() {
				// The device gets 0 for outdoor and 1 for indoor. Its result is only logged, and
				// the upload goes ahead even if it fails.
				if (isSupportBacklitScene) {
					int userId = AppClient.getInstance().getUserId();
					boolean devWordEnv = PwSdk.PwModuleDevice.setDevWordEnv(mDeviceId, userId, isOutdoor ? 0 : 1);
					Logger.log(TAG + " setDeviceUseSettingData setDevWordEnv isOutdoor: " + isOutdoor + " result: " + devWordEnv);
				}
				ModelDeviceUseInfo modelDeviceUseInfo = new ModelDeviceUseInfo();
				modelDeviceUseInfo.appCode = 204;
				modelDeviceUseInfo.countryCode = DataRepoCountryCode.getInstance().get();
				modelDeviceUseInfo.deviceId = mDeviceId;
				modelDeviceUseInfo.deviceUuid = mPwDevice.getMac();
				modelDeviceUseInfo.userId = AppClient.getInstance().getUserId();
				modelDeviceUseInfo.userAccount = AppClient.getInstance().getUserServerName();
				// The server flag is the reverse of the device value: 1 for outdoor, 0 for indoor.
				modelDeviceUseInfo.indoorOutdoor = isOutdoor ? 1 : 0;
				// Builds two parallel comma lists from the selected items of the chosen list, in
				// list order. Example: 2001 with text "Yard" and custom 3000 with text "Gate" give
				// usageType "2001,3000" and deviceUsage "Yard,Gate". No selection gives two empty
				// strings.
				StringBuilder deviceUsage = new StringBuilder(), usageType = new StringBuilder();
				if (isOutdoor) {
					for (ModelDeviceUse outdoorItem : outdoorDataList) {
						if (outdoorItem.isSelected()) {
							if (deviceUsage.length() == 0) {
								deviceUsage.append(outdoorItem.getText());
							} else {
								deviceUsage.append(",").append(outdoorItem.getText());
							}
							if (usageType.length() == 0) {
								usageType.append(outdoorItem.getCodeStr());
							} else {
								usageType.append(",").append(outdoorItem.getCodeStr());
							}
						}
					}
				} else {
					for (ModelDeviceUse indoorItem : indoorDataList) {
						if (indoorItem.isSelected()) {
							if (deviceUsage.length() == 0) {
								deviceUsage.append(indoorItem.getText());
							} else {
								deviceUsage.append(",").append(indoorItem.getText());
							}
							if (usageType.length() == 0) {
								usageType.append(indoorItem.getCodeStr());
							} else {
								usageType.append(",").append(indoorItem.getCodeStr());
							}
						}
					}
				}
				modelDeviceUseInfo.deviceUsage = deviceUsage.toString();
				modelDeviceUseInfo.usageType = usageType.toString();// 多个以逗号分隔.
				Logger.log(TAG + " setDeviceUseSettingData modelDeviceUseInfo: " + modelDeviceUseInfo);
				RetrofitManager.getInstance().create(AbilityApi.class, "https://gateway.vendor.example:8990")
					.saveDeviceUse(modelDeviceUseInfo).enqueue(new Callback<PwNetDataBase<Object>>() {
						@Override
						public void onResponse(Call<PwNetDataBase<Object>> call, Response<PwNetDataBase<Object>> response) {
							PwNetDataBase<Object> netDataBase = response.body();
							Logger.log(TAG + " setDeviceUseSettingData netDataBase: " + netDataBase);
							// Success needs a body that reports isSuccess; any other response
							// posts false.
							if (netDataBase != null && netDataBase.isSuccess()) {
								Logger.log(TAG + " setDeviceUseSettingData success");
								liveDataNetSetDataResult.post(true);
								return;
							}
							liveDataNetSetDataResult.post(false);
						}

						@Override
						public void onFailure(Call<PwNetDataBase<Object>> call, Throwable t) {
							Logger.log(TAG + " setDeviceUseSettingData onFailure: " + t);
							liveDataNetSetDataResult.post(false);
						}
					});
			}
		});
	}

	/**
	 * Returns this so the call can be chained after construction.
	 */
	public VmDeviceUse setOnResult(InputResultListener onResult) {
		this.onResult = onResult;
		return this;
	}

	public void setSelectDoor(int selectDoor) {
		this.selectDoor = selectDoor;
	}
}
