/*
 * Runs a trial preview page that loads a list of trial devices off the UI thread, selects one and
 * shows its live video in a play view. initData seeds the page's VmUnitTrial from the
 * activity-scoped VmAbilityTrial, and onAfterInit starts the list load. selectDevice then stops
 * playback, switches device and restarts playback on the view model, and LiveData observers carry
 * the result back to the UI. Those observers rebuild the play view, replay ready video channels
 * and refresh the preview mode label, sharing the mViewPlay field. Every exit goes through
 * quitPageSafely, which terminates the view model on a worker thread before finishing the
 * activity.
 */
package com.pw.app.ipcpro.presenter.device.ability;

import com.pw.app.ipcpro.model.device.ModelTrialSelectDevice;
import app.elrotro.MultiSurfacePlayView;
import app.elrotro.QuadPlayView;
import app.elrotro.SingleSurfaceElroTroPlayView;
import app.click.ThrottleClickListener;
import resources.ResourceHelper;
import dimen.DensityUtil;
import logging.Logger;
import callback.IntResultListener;
import com.pw.app.ipcpro.utils.ViewUtils;
import observer.ChangeObserver;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;

import collection.ListUtils;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizAbilityTrial;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.device.ability.DialogSelectTrialDevice;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.MultiItemDialog;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhUnitTrial;
import com.pw.app.ipcpro.viewmodel.device.ability.VmAbilityTrial;
import com.pw.app.ipcpro.viewmodel.device.ability.VmUnitTrial;
import com.pw.app.ipcpro.widget.play.PlayDelegate;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the trial page; it holds no device state of its own beyond the current play view.
 */
public class PresenterUnitTrial extends PresenterFragmentBase {
	private static final String TAG = "PresenterUnitTrial";
	public static final String FRAGMENT_TAG_SELECT_TRIAL_DEVICE = "DialogSelectTrialDevice";
	/**
	 * Only passed through to quitPageSafely, where it is written to the log.
	 */
	public static final int QUIT_TYPE_DEFAULT = 0;
	VhUnitTrial vh;
	VmAbilityTrial mActivityVm;
	VmUnitTrial vm;


	@Override
	public void initData(Fragment parentFragment) {
		// Scoped to the activity, so the initial device id and trial list it holds are the ones
		// the hosting activity set.
		this.mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmAbilityTrial.class);
		super.initData(parentFragment);
		int initDeviceId = this.mActivityVm.getInitDeviceId();
		vm.initialize(initDeviceId, mActivityVm.getTrialList());
	}

	@Override
	public void initDataEvent(LifecycleOwner lifecycleOwner) {
		super.initDataEvent(lifecycleOwner);
		// Back presses take the same quit path as the back button; the callback is bound to
		// lifecycleOwner and is removed when that owner is destroyed.
		mFragmentActivity.getOnBackPressedDispatcher().addCallback(lifecycleOwner, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				Logger.info("[PresenterUnitTrial]handleOnBackPressed.");
				long time = System.currentTimeMillis();
				quitPageSafely(time, QUIT_TYPE_DEFAULT);
			}
		});
		vm.liveDataSelectDevice.observe(lifecycleOwner, new ChangeObserver<PwDevice>() {
			// Starts at 0, but the first emission still builds a view because mViewPlay is null
			// then.
			private int mLastDeviceId;
			@Override
			public void onChangeWithCheck(PwDevice dev) {
				int deviceId = dev.getDeviceId();
				Logger.info("[PresenterUnitTrial]liveDataSelectDevice observe  = [" + deviceId + "]");
				String name = dev.getDeviceName();
				vh.vDeviceName.setText(name);
				// A repeated emission for the same device keeps the existing view and its stream;
				// only the name text above is refreshed.
				if (null != mViewPlay && mLastDeviceId == deviceId) {
					Logger.info("[PresenterUnitTrial]liveDataSelectDevice dev = [" + deviceId + "] ViewPlay use the old.");
					return;
				}
				mLastDeviceId = deviceId;
				// The old play view is removed before the new one is added, so the play area holds
				// one view at a time.
				vh.vPlayArea.removeAllViews();
				// ElroTro unit devices get a QuadPlayView, which is the only view type that
				// receives the preview mode; all others get a single-surface view.
				if (dev.isSupportUnitElroTro()) {
					QuadPlayView quadPlayView = new QuadPlayView(mFragmentActivity);
					vh.vPlayArea.addView(quadPlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					quadPlayView.bindDevice(dev);
					quadPlayView.setPreviewMode(vm.getPreviewMode());
					mViewPlay = quadPlayView;
				} else {
					MultiSurfacePlayView singleSurfaceElroTroPlayView = new SingleSurfaceElroTroPlayView(mFragmentActivity);
					vh.vPlayArea.addView(singleSurfaceElroTroPlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					singleSurfaceElroTroPlayView.bindDevice(dev);
					mViewPlay = singleSurfaceElroTroPlayView;
				}
				// Replays channels that were already ready, so a freshly built view shows frames
				// that arrived before it existed.
				updateViewPlayUi(deviceId);
			}
		});
		vm.liveDataStream.observe(lifecycleOwner, new ChangeObserver<Integer>() {
			@Override
			public void onChangeWithCheck(Integer updateCase) {
				Logger.info("[PresenterUnitTrial]liveDataStream observe=[" + updateCase + "]");
				// The posted value is only logged; the refresh always uses the device currently
				// playing.
				updateViewPlayUi(vm.getPlayDeviceId());
			}
		});
		vm.liveDataPreviewMode.observe(lifecycleOwner, new ChangeObserver<Integer>() {
			@Override
			public void onChangeWithCheck(Integer mode) {
				Logger.info("[PresenterUnitTrial]liveDataPreviewMode observe = [" + mode + "]");
				// The label is updated for any device, but the mode reaches the play view only
				// when it is a QuadPlayView.
				setPreviewMode(mode);
				if (mViewPlay instanceof QuadPlayView){
					((QuadPlayView)mViewPlay).setPreviewMode(mode);
				}
			}
		});
	}

	@Override
	public void initViewEvent() {
		super.initViewEvent();
		vh.vBack.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				Logger.info("[PresenterUnitTrial]onThrottleClick vBack.");
				long time = System.currentTimeMillis();
				quitPageSafely(time, QUIT_TYPE_DEFAULT);
			}
		});
		// The buy area leaves the page through the same quit path as back.
		vh.vBuyLayout.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				Logger.info("[PresenterUnitTrial]onThrottleClick() vSubscribeNow.");
				long time = System.currentTimeMillis();
				quitPageSafely(time, QUIT_TYPE_DEFAULT);
			}
		});

		vh.vDeviceLayout.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				Logger.info("[PresenterUnitTrial]onThrottleClick() vDeviceLayout.");
				// The tip is shown while the selection list is built on a worker thread; the
				// dialog is then created back on the UI thread, where the tip is closed.
				DialogTimedTip.getInstance().postShow(mFragmentActivity);
				ThreadExeUtil.execGlobal("DialogList", new Runnable() {
					@Override
					public void run() {
						List<ModelTrialSelectDevice> tmp = vm.getTrialSelectList();
						ThreadExeUtil.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								DialogTimedTip.getInstance().postClose();
								FragmentManager fm = mFragmentActivity.getSupportFragmentManager();
								DialogSelectTrialDevice dialog = DialogSelectTrialDevice.newInstance(vm.getVasType());
								dialog.setData(tmp);
								dialog.setCallback(new DialogSelectTrialDevice.Callback() {
									@Override
									public void onSelect(DialogSelectTrialDevice d, int dev) {
										Logger.info("[PresenterUnitTrial]selectDialog select dev = [" + dev + "]");
										// Picking the initial device id does nothing; any other id
										// is switched asynchronously with isListInit set to false.
										if (dev == vm.getInitDeviceId()) {
											return;
										}
										selectDeviceAsync(dev, false);
									}
								});
								dialog.show(fm, FRAGMENT_TAG_SELECT_TRIAL_DEVICE);
							}
						});
					}
				});
			}
		});
		vh.vPreviewModeLayout.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				// Reads the initial device from the view model; with no device info, the click
				// does nothing.
				PwDevice dev = vm.getInitDevice();
				if (null == dev) {
					Logger.info("[PresenterUnitTrial]onThrottleClick() vPreviewModeLayout cancel, dev info is null.");
					return;
				}
				int mode = vm.getPreviewMode();
				if (dev.isSupportUnitElroTro()) {
					// The item order fixes the indexes 0 fisheye 180, 1 fisheye 360, 2 PTZ capture
					// and 3 wide angle, and index 3 exists only for wide angle devices.
					// Non-ElroTro devices get no dialog.
					List<String> data = new ArrayList<>();
					data.add(ResourceHelper.getString2(mFragmentActivity, R.string.preview_mode_fisheye_180));
					data.add(ResourceHelper.getString2(mFragmentActivity, R.string.preview_mode_fisheye_360));
					data.add(ResourceHelper.getString2(mFragmentActivity, R.string.preview_mode_ptz_capture));
					if (dev.isWideAngle()){
						data.add(ResourceHelper.getString2(mFragmentActivity, R.string.preview_mode_wide_angle));
					}
					MultiItemDialog.newInstance()
							.setSidePaddingDp(10)
							.setBottomPaddingDp(16)
							.setItems(data)
							.setSelectedIndex(mode)
							.setResultListener(new IntResultListener() {
								@Override
								public void onResult(int mode) {
									Logger.info("[PresenterUnitTrial]onResult DialogMultiItem, mode=[" + mode + "].");
									// The chosen index is handed to the view model as the new
									// preview mode.
									vm.updatePreviewMode(mode);
								}
							})
							.postShow(mFragmentActivity);
				}
			}
		});
	}

	@Override
	public void onAfterInit() {
		super.onAfterInit();
		// The list load runs only after the base initialization and targets the initial device id.
		createTrialListAndSelectAsync(vm.getInitDeviceId());
	}

	@Override
	public void onInitView() {
		super.onInitView();
		// Converts 12 dp to pixels, so at a density of 2.0 it gives 24 px for the padding of both
		// layouts.
		int p = DensityUtil.dipToPx(vm.getApplication(), 12);
		float f = p;
		ViewUtils.setPadding(vh.vDeviceLayout, f);
		ViewUtils.setPadding(vh.vPlayArea, f);
		// Stays blank until the selected device observer sets the name.
		vh.vDeviceName.setText("");
	}

	private void createTrialListAndSelectAsync(final int targetId) {
		Logger.info("[PresenterUnitTrial]createTrialListAndSelectAsync() targetId = [" + targetId + "].");
		DialogTimedTip.getInstance().postShow(mFragmentActivity);
		ThreadExeUtil.execGlobal("InitAllData", new Runnable() {
			@Override
			public void run() {
				Logger.info("[PresenterUnitTrial]createTrialListAndSelectAsync() thread run.");
				// The input trial list is preferred; the lookup in BizAbilityTrial is used only
				// when it is empty.
				List<PwDevice> list = vm.loadInputTrailList();
				if (ListUtils.isEmpty(list)) {
					Logger.info("[PresenterUnitTrial]createTrialListAndSelectAsync() thread loadInputTrailList empty.");
					list = BizAbilityTrial.findVideoUnitTrialDeviceList();
				}
				// With no trial device at all the page shows a toast and quits, and the return
				// leaves closing the tip to quitPageSafely.
				if (ListUtils.isEmpty(list)) {
					Logger.warn("[PresenterUnitTrial]createTrialListAndSelectAsync list is empty, will finish.");
					ToastUtils.showToastByResId(mFragmentActivity, R.string.trial_device_list_empty);
					quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
					return;
				}
				vm.setTrailList(list);
				// Runs selectDevice on this worker thread with isListInit true, and the tip is
				// closed only after it returns.
				selectDevice(targetId, true);
				DialogTimedTip.getInstance().postClose();
			}
		});
	}

	/**
	 * The time and quit type are only logged; every caller leaves in the same way.
	 */
	private void quitPageSafely(long time, int quitType) {
		Logger.info("[PresenterUnitTrial]quitPageSafely() time = [" + time + "],type=[" + quitType + "]");
		DialogTimedTip.getInstance().postShow(mFragmentActivity);
		ThreadExeUtil.execGlobal("quitPageSafely", new Runnable() {
			@Override
			public void run() {
				// The view model is terminated before the tip closes and the activity finishes,
				// all on the worker thread.
				vm.terminate();
				DialogTimedTip.getInstance().postClose();
				mFragmentActivity.finish();
			}
		});
	}

	/**
	 * The current play view, null until the first device is shown and replaced whenever a
	 * different device id is selected.
	 */
	private PlayDelegate mViewPlay;

	/**
	 * An id missing from the trial list shows a toast and quits the page. Otherwise playback is
	 * stopped, the device is switched and playback is started in that order, and then 1 is posted
	 * to liveDataStream so the stream observer refreshes the channels on the main thread.
	 */
	private void selectDevice(int dev, boolean isListInit) {
		PwDevice info = vm.findTrialDevice(dev);
		if (null == info) {
			Logger.warn("[PresenterUnitTrial]selectDevice dev=[" + dev + "] info is null, will finish.");
			ToastUtils.showToastByResId(mFragmentActivity, R.string.trial_device_not_found);
			quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
			return;
		}
		vm.stopPlay();
		vm.selectDevice(info);
		vm.startPlay();
		vm.liveDataStream.postValue(1);
	}

	/**
	 * Wraps selectDevice in a worker thread and shows the tip until it returns.
	 */
	private void selectDeviceAsync(final int dev, final boolean isListInit) {
		Logger.info("[PresenterUnitTrial]selectDeviceAsync() called with: dev = [" + dev + "]");
		DialogTimedTip.getInstance().postShow(mFragmentActivity);
		ThreadExeUtil.execGlobal("GetDevice", new Runnable() {
			@Override
			public void run() {
				selectDevice(dev, isListInit);
				DialogTimedTip.getInstance().postClose();
			}
		});
	}

	// Modes 0..3 match the item order of the preview mode dialog.
	private void setPreviewMode(int mode) {
		// Any other value leaves the icon and text unchanged, though the tint below is still
		// applied.
		if(mode == 0){
			vh.vPreviewModeIcon.setImageResource(R.drawable.ic_preview_fisheye_180);
			vh.vPreviewModeText.setText(R.string.preview_mode_fisheye_180);
		}else if(mode == 1){
			vh.vPreviewModeIcon.setImageResource(R.drawable.ic_preview_fisheye_360);
			vh.vPreviewModeText.setText(R.string.preview_mode_fisheye_360);
		}else if(mode == 2){
			vh.vPreviewModeIcon.setImageResource(R.mipmap.ic_preview_ptz_capture);
			vh.vPreviewModeText.setText(R.string.preview_mode_ptz_capture);
		}else if(mode == 3){
			vh.vPreviewModeIcon.setImageResource(R.drawable.ic_preview_wide_angle);
			vh.vPreviewModeText.setText(R.string.preview_mode_wide_angle);
		}
		// The same tint is set both through ImageViewCompat and directly on the view.
		ColorStateList color = ColorStateList.valueOf(ContextCompat.getColor(mFragmentActivity, R.color.preview_mode_icon_tint));
		ImageViewCompat.setImageTintList(vh.vPreviewModeIcon, color);
		vh.vPreviewModeIcon.setImageTintList(color);
	}

	private void updateViewPlayUi(int deviceId) {
		// Polls channels 0 to 5 and reports each ready one to the current play view; for example,
		// if only channels 0 and 2 are ready, onFirstVideoFrame runs twice. With no play view
		// nothing is reported.
		for (int ch = 0; ch < 6; ch++) {
			if (vm.isStreamReady(ch)) {
				if (null != mViewPlay) {
					mViewPlay.onFirstVideoFrame(deviceId, ch);
				}
			}
		}
	}
}
