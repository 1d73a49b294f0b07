/*
 * Runs the wired (LAN) device binding screen. When the fragment is created it starts a 200-second
 * countdown, and on a worker thread it connects to the searched device by IP and sends a LAN bind
 * command. The key that comes back is handed to server-side binding, and assigning the device to
 * an area is retried. Completion arrives either through the SDK bind callback's onReceiveDeviceId
 * or through a timer poll that looks the device up by MAC. Both paths guard mBindSuccess with
 * mObjLock, so handleDeviceBind runs once per attempt. Two observable values drive the prompt
 * text, progress bar and counter, and failure or timeout leads to dialogs that move
 * vm.workFlowBind to other steps.
 */
package com.pw.app.ipcpro.presenter.bind.wire;

import app.tracking.IntTrackedValue;

import observable.ObservableValue;
import observer.ChangeObserver;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizFlowBind;
import com.pw.app.ipcpro.biz.MacBindChecker;
import com.pw.app.ipcpro.biz.Card4gBiz;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.commonui.itf.IBindGuideFinish;
import com.pw.app.ipcpro.component.common.ActivityWebVideo;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.NowThenDialog;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.server.card.Data4gCardAttribute;
import com.pw.app.ipcpro.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.app.ipcpro.utils.Camera4GTrafficTips;
import com.pw.app.ipcpro.viewholder.VhBindStartBindWire;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.bind.BindByServer;
import com.pw.sdk.android.biz.DeviceDataUtil;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwSearchedDevice;
import com.pw.sdk.core.param.bind.ParamBind;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import logging.Logger;

import callback.NoParamResultCallback;

import trace.TraceLog;

import navigation.ActivityNavigator;

import resources.ResourceHelper;

import app.click.ThrottleClickListener;

import net.IpUtils;

import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;

public class PresenterBindStartBindWire extends PresenterAndroidBase implements IBindGuideFinish {
	private static final String TAG = "PresenterLanBind";

	/**
	 * Bind timeout in milliseconds (200 s). The progress bar maximum and the countdown shown on
	 * screen are both derived from it by dividing by 1000.
	 */
	private static final int TIMEOUT_MS = 200000;

	/**
	 * Replaced on every startBindCountdown call, so stopBindCountdown cancels only the most
	 * recently started timer.
	 */
	BindTimer bindTimer;

	/**
	 * Values published in liveDataBindState. The observer in initDataEvent maps each one to prompt
	 * text, and STATE_TIMEOUT also starts the failure handling.
	 */
	public static final int STATE_DOING = 0;
	public static final int STATE_FINISH = 1;
	public static final int STATE_TIMEOUT = 2;

	/**
	 * liveDataBindState carries one of the STATE_ constants; liveDataBindTime carries the whole
	 * seconds left in the countdown.
	 */
	public ObservableValue liveDataBindState = new ObservableValue();
	public ObservableValue liveDataBindTime = new ObservableValue();

	/**
	 * Set by the first onBindFailed worker that finds it false, so that path shows a failure
	 * dialog at most once. Nothing in this class resets it.
	 */
	private boolean isToast = false;
	VhBindStartBindWire vh;
	VmBind vm;

	/**
	 * Cleared in initData and set after the first 4G traffic tip request, so later successes in
	 * the same presenter skip all the 4G card steps.
	 */
	private boolean presentationIng;
	/**
	 * Built in initData, registered with the SDK by startWireBind's worker before the bind command
	 * is sent, and unregistered by finishBind.
	 */
	private PwSdkCb.PwBindCb mPwBindCb;

	/**
	 * Makes the check-and-set of mBindSuccess atomic between the SDK callback thread and the
	 * timer's polling worker.
	 */
	private final Object mObjLock = new Object();

	/**
	 * Volatile so the area retry loop on another thread stops as soon as either completion path
	 * records success.
	 */
	private volatile boolean mBindSuccess = false;

	/**
	 * 发送绑定命令后，将设备绑定到区域
	 */
	private void bindByBindArea() {
		// The device is read again from vm inside the worker's caller; if it is missing, no area
		// binding is attempted.
		PwSearchedDevice device = vm.getWireDeviceInfo();
		if (device == null) {
			Logger.warn("[PresenterLanBind][bind]bindByBindArea() Unexpected:device==null");
			return;
		}
		ThreadExeUtil.execGlobal("bindByBindArea", new Runnable() {
			@Override public void run() {
				String mac = device.getMac();
				if (TextUtils.isEmpty(mac)) {
					Logger.warn("[PresenterLanBind][bind]bindByBindArea() error, mac is null.");
					return;
				}

				boolean result = false;
				// At most three calls to setBindAreaSync, ending early on a true result or once
				// bind success is recorded. For example, false, false, true makes three calls,
				// while success recorded before the first try makes none.
				for (int i = 0; i < 3 && !mBindSuccess; i++) {
					result = vm.setBindAreaSync(mac);
					if (result) {
						break;
					}
				}
				Logger.info("[PresenterLanBind][bind]bindByBindArea() mac=[" + mac + "], result=[" + result + "].");
			}
		});
	}

	/**
	 * 绑定过程中失败的提示
	 */
	private void bindFailedPrompt() {
		// Cancel moves the bind workflow to step 40 and confirm opens the unplug prompt, which in
		// turn leads to step 1.
		ConfirmCancelDialog.getInstance()
				.setContentText(ResourceHelper.getResString(mFragmentActivity, R.string.bindFailedContent))
				.setConfirmText(ResourceHelper.getResString(mFragmentActivity, R.string.bindFailedConfirm))
				.setCancelText(ResourceHelper.getResString(mFragmentActivity, R.string.bindFailedCancel))
				.setTitleText(ResourceHelper.getResString(mFragmentActivity, R.string.bindFailedTitle))
				.setOnCancelEvent(new View.OnClickListener() {
					@Override public void onClick(View v) {
						vm.workFlowBind.setValue(new IntTrackedValue(40));
					}
				})
				.setOnConfirmEvent(new View.OnClickListener() {
					@Override public void onClick(View v) {
						unplugPrompt();
					}
				})
				.postShow(mFragmentActivity);
	}

	/**
	 * 绑定失败提示，提供视频教程与反馈入口
	 */
	private void bindFailedPromptOut() {
		// Used when vm reports YouTube support. Cancel opens the web video activity and confirm
		// opens feedback; either one, on returning with request code 0, sets the workflow to step
		// 10.
		NowThenDialog.newInstance()
				.setPromptText(ResourceHelper.getResString(mFragmentActivity, R.string.bindFailedOutPrompt))
				.setContentText(ResourceHelper.getResString(mFragmentActivity, R.string.bindFailedOutContent))
				.setConfirmText(ResourceHelper.getResString(mFragmentActivity, R.string.bindFailedOutConfirm))
				.setCancelText(ResourceHelper.getResString(mFragmentActivity, R.string.bindFailedOutCancel))
				.setCentered(true)
				.setContentStartAligned(true)
				.setAccentContent(true)

				.setCancelListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						Uri uri = Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000/playlists");
						Intent intent = new Intent(mFragmentActivity, ActivityWebVideo.class);
						intent.putExtra("uri", uri);
						ActivityNavigator.startForResult((ActivityResultHost)mFragmentActivity,intent, new ActivityResultListener() {
							@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
								if (requestCode == 0){
									vm.workFlowBind.setValue(new IntTrackedValue(10));
								}
							}
						});
					}
				})
				.setConfirmListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						ActivityNavigator.startClassForResult((ActivityResultHost) mFragmentActivity,ActivityAppSettingMallFeedBack.class,
								new ActivityResultListener() {
									@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
										if (requestCode == 0) {
											vm.workFlowBind.setValue(new IntTrackedValue(10));
										}
									}
								});
					}
				})
				.postShow(mFragmentActivity);
	}

	/**
	 * 结束绑定
	 */
	private void finishBind() {
		//停止绑定
		Logger.info("[PresenterLanBind][bind]finishBind() begin.");
		// Tears down the LAN connection, stops server-side binding, then unregisters the bind
		// callback so later SDK events no longer reach this presenter.
		PwSdk.PwModuleBind.disconnectDevice();
		PwSdk.PwModuleBind.destroyDeviceConnect();

		BindByServer.stopBind();
		PwSdk.PwModuleBind.setBindCallback(null);
		Logger.info("[PresenterLanBind][bind]finishBind() end.");
	}

	/**
	 * 设备已绑定成功后的处理
	 */
	private void handleDeviceBind(final int deviceId) {
		// Shared success handler for the SDK callback and the MAC poll. Callers must already have
		// set mBindSuccess under mObjLock.
		Logger.info("[PresenterLanBind][bind]handleDeviceBind() devId = [" + deviceId + "]");
		//刷新本地设备列表
		NoParamResultCallback resultCallback = new NoParamResultCallback() {
			@Override public void onResult() {
				BizFlowBind.afterBind(mFragmentActivity, deviceId,
						new BizFlowBind.BindResultCallback() {
							@Override public void onBindResult(int bindResult) {
								onBindSuc(bindResult);
							}
						});
			}
		};
		// Forces a refresh of the device list so the newly bound device is present before the
		// after-bind flow looks it up.
		DataRepoDevices.getInstance().getDevicesSync(true, resultCallback, true);
		// Records the id right away; onBindSuc clears it again.
		DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
	}

	private void onBindFailed() {
		// Stops the countdown on the calling thread first, so the timer cannot later fire
		// STATE_TIMEOUT on top of this failure.
		stopBindCountdown();
		// A waiting tip stays visible while finishBind runs on the worker, and is closed before
		// any failure dialog appears.
		DialogTimedTip.getInstance().postShow(mFragmentActivity);
		ThreadExeUtil.execGlobal("BindFail", new Runnable() {
			@Override public void run() {
				finishBind();
				Logger.info("[PresenterLanBind][bind]onBindFailed isToast=[" + isToast + "].");
				DialogTimedTip.getInstance().postClose();
				if (!isToast) {
					isToast = true;
					if (vm.isSupportYouTubeUrl()){
						bindFailedPromptOut();
					} else {
						bindFailedPrompt();
					}
				}
			}
		});

	}

	/**
	 * Stops binding, starts the cloud purchase and 4G card work in the background, and without
	 * waiting for it shows the success guide and sets the workflow to step 0.
	 */
	private void onBindSuc(final int deviceId) {
		//停止绑定
		finishBind();

		ThreadExeUtil.execGlobal("deviceBindSuccessCloudDialog", new Runnable() {
			@Override public void run() {
				try {
					// Delays the cloud purchase dialog and 4G handling by one second after the
					// success guide is posted.
					Thread.sleep(1000);
					QueryCloudPurchaseInformation.deviceBindSuccessCloudDialog(mFragmentActivity, deviceId);
					PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
					// Only for a device in the refreshed list that supports 4G, and only once per
					// presenter because of presentationIng.
					if (ObjectUtil.isNotNull(pwDevice) && pwDevice.isSupport4g() && !presentationIng) {
						Camera4GTrafficTips.requestTrafficTips(mFragmentActivity, pwDevice, true);
						presentationIng = true;
						List<PwDevice> pwDevices = new ArrayList<>();
						pwDevices.add(pwDevice);
						com.pw.app.ipcpro.utils.Camera4GTrafficTips.refreshDevices4gCardInfo(DataRepoDevices.getInstance().context, pwDevices, true);
						Application application = vm.getApplication();
						PwMod4GDeviceParams all4GDeviceInfo = PwSdkManager.getInstance().getDevice4gInfoData(deviceId);
						// The SIM parameters are saved before the card attribute is fetched, and
						// the attribute is saved only when the fetch returns non-null.
						Card4gBiz.saveSimCardParams(deviceId,all4GDeviceInfo);
						Data4gCardAttribute data4gCardAttribute = Card4gBiz.fetchBindCardAttribute(application, pwDevice, all4GDeviceInfo);
						if (data4gCardAttribute!=null){
							String attribute = data4gCardAttribute.getAttribute();
							Card4gBiz.saveSimCardAttribute(deviceId,attribute);
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});

		// Runs on the caller's thread immediately, in parallel with the delayed background work
		// above.
		DataRepoDeviceSetting.getInstance().clearDeviceId();
		BizFlowBind.showBindSuccessGuide(mFragmentActivity, deviceId, PresenterBindStartBindWire.this);
		vm.workFlowBind.setValue(new IntTrackedValue(0));
	}

	private void startWireBind() {
		Logger.info("[PresenterLanBind]startWireBind() thread begin.");
		// Cleared before the countdown starts so both the callback and the poll accept a result
		// from this attempt.
		mBindSuccess = false;
		startBindCountdown();

		//使用线程发送绑定命令，不阻塞主线程
		ThreadExeUtil.execGlobal("sendLanBindToDevice", new Runnable() {
			@Override public void run() {
				Logger.info("[PresenterLanBind]startWireBind() thread begin.");

				// Registered before the command is sent so that events raised during the handshake
				// are delivered.
				PwSdk.PwModuleBind.setBindCallback(mPwBindCb);

				String bindKey = sendLanBindToDevice();
				//清理资源
				PwSdk.PwModuleBind.disconnectDevice();
				PwSdk.PwModuleBind.destroyDeviceConnect();
				// Null means one of the steps in sendLanBindToDevice failed.
				if (bindKey == null) {
					Logger.info("[PresenterLanBind]startWireBind() thread send fail, finish.");
					onBindFailed();
					return;
				}
				// Stored so that onErr code 411 can restart server binding with the same key.
				vm.setLanBindKey(bindKey);
				BindByServer.startBind(bindKey);
				bindByBindArea();
			}
		});
	}

	/**
	 * Both buttons lead to workflow step 1.
	 */
	private void unplugPrompt() {
		ConfirmCancelDialog.getInstance()
				.setContentText(ResourceHelper.getResString(mFragmentActivity, R.string.unplugContent))
				.setConfirmText(ResourceHelper.getResString(mFragmentActivity, R.string.unplugConfirm))
				.setCancelText(ResourceHelper.getResString(mFragmentActivity, R.string.unplugCancel))
				.setOnCancelEvent(new View.OnClickListener() {
					@Override public void onClick(View v) {
						vm.workFlowBind.setValue(new IntTrackedValue(1));
					}
				})
				.setOnConfirmEvent(new View.OnClickListener() {
					@Override public void onClick(View v) {
						vm.workFlowBind.setValue(new IntTrackedValue(1));
					}
				})
				.postShow(mFragmentActivity);
	}

	@Override public void goToSettingsAfterGuide(FragmentActivity fa, int currModeType) {
		ActivityMatchTwoLens.start(fa, currModeType);
	}

	@Override public void initData(Fragment fragment) {
		// The ViewModel is scoped to the hosting activity, so this is the instance other
		// components of that activity also receive.
		vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);

		presentationIng = false;

		mPwBindCb = new PwSdkCb.PwBindCb() {
			@Override public void onBindAppDenied() {
				Logger.info("[PresenterLanBind][bind]BindCallback onBindAppDenied().");
				onBindFailed();
			}

			@Override public void onBindByOther() {
				Logger.info("[PresenterLanBind][bind]BindCallback onBindByOther().");
				onBindFailed();
			}

			@Override public void onBindBySelf() {
				Logger.info("[PresenterLanBind][bind]BindCallback onBindBySelf().");
				onBindFailed();
			}

			@Override public void onErr(int err) {
				Logger.error("[PresenterLanBind][bind]BindCallback onErr(" + err + ").");
				// For code 411, server binding is restarted with the stored LAN key, and the bind
				// fails only when no key has been stored. Every other error code fails the bind.
				if (err == 411) {
					String bindKey = vm.getLanBindKey();
					if (TextUtils.isEmpty(bindKey)) {
						Logger.info("[PresenterLanBind][bind]BindCallback onErr bindkey=[" + bindKey +
								"] empty, to bind fail.");
						onBindFailed();
					} else {
						Logger.info("[PresenterLanBind][bind]BindCallback onErr bindkey=[" + bindKey +
								"] empty, rebind.");
						BindByServer.startBind(bindKey);
					}
				} else {
					onBindFailed();
				}
			}

			@Override public void onReceiveDeviceId(int deviceId) {
				Logger.info("[PresenterLanBind][bind]BindCallback onReceiveDeviceId() id=[" + deviceId +
						"], bindSuc=[" + mBindSuccess + "].");
				//防止重复调用
				synchronized (mObjLock) {
					if (mBindSuccess) {
						return;
					}
					mBindSuccess = true;
				}

				stopBindCountdown();

				handleDeviceBind(deviceId);
			}

			// Only logged; success is acted on only when a device id is received.
			@Override public void onSuc() {
				Logger.info("[PresenterLanBind][bind]BindCallback onSuc()");
			}

			@Override public void onUnhandleEvent(int cmd) {
				Logger.info("[PresenterLanBind][bind]BindCallback onUnhandleEvent(" + cmd + ").");
			}
		};

	}

	@Override public void initDataEvent(LifecycleOwner owner) {
		liveDataBindState.observe(owner, new ChangeObserver<Integer>() {
			@Override public void onChangeWithCheck(Integer state) {
				switch (state) {
					case STATE_DOING:
						vh.vPrompt.setText(R.string.bindStateDoing);
						break;
					case STATE_FINISH:
						vh.vPrompt.setText(R.string.bindStateFinish);
						break;
					// Stops the countdown and server binding on a worker, then shows the failure
					// dialog variant chosen by vm's YouTube support. Unlike onBindFailed, this
					// path does not check isToast.
					case STATE_TIMEOUT:
						vh.vPrompt.setText(R.string.bindStateTimeout);
						TraceLog.record("liveDataBindState, STATE_TIMEOUT");
						DialogTimedTip.getInstance().postShow(mFragmentActivity);
						ThreadExeUtil.execGlobal("BindTimeOut", new Runnable() {
							@Override public void run() {
								stopBindCountdown();
								BindByServer.stopBind();
								DialogTimedTip.getInstance().postClose();
								if (vm.isSupportYouTubeUrl()) {
									Logger.error("Bind Device:STATE_TIMEOUT");
									bindFailedPromptOut();
								} else {
									bindFailedPrompt();
								}
							}
						});
						break;
				}
			}
		});

		liveDataBindTime.observe(owner, new ChangeObserver<Integer>() {
			@Override public void onChangeWithCheck(Integer time) {
				// The bar shows elapsed seconds. With 150 s left it is set to 200 - 150 = 50 of a
				// maximum of 200.
				vh.vProgressBar.setProgress(TIMEOUT_MS / 1000 - time);
				vh.vCount.setText(String.format("%d", time));
			}
		});
	}

	@Override public void initViewEvent() {
		vh.vBack.setOnClickListener(new ThrottleClickListener() {
			@Override public void onThrottleClick(View v) {
				// Binding stops only after the user confirms, and the workflow then returns to
				// step 0.
				ConfirmCancelDialog.getInstance()
						.setContentText(ResourceHelper.getResString(mFragmentActivity, R.string.stopBindConfirm))
						.setOnConfirmEvent(new View.OnClickListener() {
							@Override public void onClick(View v) {
								DialogTimedTip.getInstance().postShow(mFragmentActivity);
								ThreadExeUtil.execGlobal("StopBind", new Runnable() {
									@Override public void run() {
										stopBindCountdown();
										BindByServer.stopBind();
										DialogTimedTip.getInstance().postClose();
										vm.workFlowBind.setValue(new IntTrackedValue(0));
									}
								});
							}
						}).postShow(mFragmentActivity);
			}
		});
	}

	@Override public void onAfterInit() {
		// Binding starts when the fragment's lifecycle reaches the created state.
		mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
			@Override public void onCreate() {
				startWireBind();
			}
		});
	}

	@Override public void onInitView() {
		super.onInitView();

		// A maximum of 200 matches the countdown measured in seconds.
		vh.vProgressBar.setMax(TIMEOUT_MS / 1000);

		//设置设备图标
		Glide.with(mFragmentActivity).asGif().load(R.drawable.bindWireDevice).into(vh.vDeviceType);
	}

	/**
	 * 发送绑定命令到设备
	 *
	 * @return 发送失败返回null, 成功返回bindkey
	 */
	public String sendLanBindToDevice() {
		Logger.info("[PresenterLanBind][bind]sendLanBindToDevice() sendLanBindToDevice begin.");

		// Each step either succeeds or returns null: creating the connection, finding the device,
		// connecting by IP, optionally getting the 4G manager IP, and sending the bind.
		int err = PwSdk.PwModuleBind.createDeviceConnect();
		if (err != 0) {
			Logger.info("[PresenterLanBind][bind]sendLanBindToDevice() createDeviceConnect fail, err=" +
					err);
			return null;
		}
		PwSearchedDevice device = vm.getWireDeviceInfo();
		if (device == null) {
			Logger.warn("[PresenterLanBind][bind]sendLanBindToDevice() Unexpected:device==null");
			return null;
		}
		//连接设备
		err = PwSdk.PwModuleBind.connectDevice(device.getIp());
		if (err != 0) {
			Logger.info("[PresenterLanBind][bind]sendLanBindToDevice() connectDevice fail, err=" + err);
			return null;
		}

		PwDevice pwDevice = new PwDevice();
		DeviceDataUtil.parseParams(device.getProductType(), pwDevice);
		boolean isSupport4G = pwDevice.isSupport4g();

		AppClient an = AppClient.getInstance();
		//我们APP连接的服务器ID
		String serverConnServerCode = an.getSdkConnectedServerCode();
		String phoneLanguageCode = Locale.getDefault().getLanguage();
		String gateway = device.getGateway();
		// An empty gateway is replaced by a fixed default, which also affects the returned key.
		if (TextUtils.isEmpty(gateway)){
			String str = "192.168.1.1";
			Logger.warn("[PresenterLanBind][bind]sendLanBindToDevice() gateway=[" + str + "] empty, set " + str);
			gateway = str;
		}
		String devIp = device.getIp();
		String devMac = device.getMac();
		int loginRespMgrIp = an.getLoginRespMgrIp();
		// For 4G-capable product types, and only when the resource flag is on, the manager IP from
		// login is replaced by the 4G manager IP. If that IP is empty, sending is abandoned.
		if (isSupport4G && ResourceHelper.getBoolean2(mFragmentActivity, R.bool.bind4gUseMgrIp)) {
			String mgrIp = PwSdk.PwModuleUser.netGet4GMgrIp();
			if (TextUtils.isEmpty(mgrIp)) {
				Logger.info("[PresenterLanBind][bind]sendLanBindToDevice() fail, 4g mgrIp=[" + mgrIp + "] empty.");
				return null;
			} else {
				Logger.info("[PresenterLanBind][bind]sendLanBindToDevice() 4g mgrIp=[" + mgrIp + "].");
				loginRespMgrIp = IpUtils.ipToInt(mgrIp);
			}
		}

		ParamBind paramBind = new ParamBind.BuilderLanBind(serverConnServerCode, phoneLanguageCode,
				gateway, devIp, devMac, gateway, loginRespMgrIp).build();
		// The device has two seconds to answer the LAN bind.
		paramBind.timeoutSecond = 2;
		paramBind.userId = an.getUserId();

		PwDeviceConnectResp resp = PwSdk.PwModuleBind.bindLanDevice(paramBind);
		if (resp == null) {
			Logger.info("[PresenterLanBind][bind]sendLanBindToDevice() lanBind fail. resp == null.");
			return null;
		} else {
			// Result code 0 counts as success; any other code, or no response at all, returns
			// null.
			boolean isSuc = resp.getResultCode() == 0;
			if (!isSuc) {
				Logger.info("[PresenterLanBind][bind]sendLanBindToDevice() lanBind fail. resp=[" + resp +
						"].");
				return null;
			}
			Logger.info("[PresenterLanBind][bind]sendLanBindToDevice() lanBind suc. resp=[" + resp +
					"].");
			return gateway + an.getUserId();
		}
	}

	/**
	 * Publishes STATE_DOING and starts a 200 s timer that ticks every 500 ms.
	 */
	public void startBindCountdown() {
		liveDataBindState.setValue(STATE_DOING);

		bindTimer = new BindTimer(TIMEOUT_MS, 500);
		bindTimer.start();
	}

	/**
	 * Publishes STATE_FINISH even when no timer was ever started.
	 */
	public void stopBindCountdown() {
		liveDataBindState.setValue(STATE_FINISH);
		if (bindTimer != null) {
			bindTimer.cancel();
		}
	}

	private class BindTimer extends CountDownTimer {

		/**
		 * Counts ticks so that only every sixth one starts a bind check.
		 */
		int checkCount = 0;

		public BindTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * At timeout the time value is set to 200. The progress observer then computes 200 - 200 =
		 * 0 and the counter displays 200.
		 */
		@Override public void onFinish() {
			liveDataBindState.setValue(STATE_TIMEOUT);
			liveDataBindTime.setValue(TIMEOUT_MS / 1000);
		}

		@Override public void onTick(long millisUntilFinished) {
			liveDataBindTime.setValue((int) (millisUntilFinished / 1000));

			//检测绑定设备
			if (checkCount % 6 == 0) {
				ThreadExeUtil.execGlobal("CheckBindResult", new Runnable() {
					@Override public void run() {
						PwSearchedDevice device = vm.getWireDeviceInfo();
						if (device == null) {
							return;
						}
						String mac = device.getMac();
						int devId = MacBindChecker.getDeviceIdByMac(mFragmentActivity, mac);
						Logger.info("[PresenterLanBind][bind]checkMacBindState mac=[" + mac +
								"], devId=[" + devId + "]");

						// 0，说明这个设备没被绑定,如果绑定，则跳转回调
						if (devId != 0) {
							//防止重复调用
							synchronized (mObjLock) {
								if (mBindSuccess) {
									return;
								}
								mBindSuccess = true;
							}

							// Only the timer is cancelled here; unlike the callback path,
							// liveDataBindState is not switched to STATE_FINISH.
							cancel();
							handleDeviceBind(devId);
						}
					}
				});
			}
			checkCount++;
		}
	}

}
