/*
 * Presenter for the portrait time-scale playback screen: it drives a TimeScalePlayView and the
 * playback control bar from state held in the activity-scoped VmTimeScale. Clicks and LiveData
 * events funnel into clickToPlayItem, which stops any playback, resets the progress bar, binds the
 * device and starts the chosen item; first-frame, progress, duration and completion events then
 * move the bar between started, resumed, paused and completed states. On each resume the screen
 * either rebuilds its UI from the view model's playback flags or posts liveDataResumeStart to
 * restart the current item. Two one-time guide popups are shown once their anchors have a real
 * on-screen position, and are dismissed on click or on destroy.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.click.ThrottleClickListener;

import observer.ChangeObserver;

import util.BooleanUtil;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.app.ipcpro.component.device.play.WindowTimeScaleObjectGuide;
import com.pw.app.ipcpro.component.device.play.WindowTimeScalePauseGuide;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloudVideoList;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.bean.cloud.ModelTimeScaleVideo;
import com.pw.app.ipcpro.viewholder.VhTimeScalePlayVer;
import com.pw.app.ipcpro.viewmodel.device.play.VmTimeScale;
import com.pw.app.ipcpro.widget.play.AbstractPlayView;
import com.pw.app.ipcpro.widget.play.ViewCallback;
import com.pw.app.ipcpro.widget.play.TimeScalePlayView;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.pw.sdk.core.model.PwModPwTime;

import app.play.PlayManager;

import immersive.ImmersiveUtil;

import logging.Logger;

import event.FirstFrameEvent;

public class PresenterTimeScalePlayVer extends PresenterTimeScalePlayBase {
	public static final String TAG_DIALOG_TIME_SCALE_OBJECT_GUIDE = "DialogTimeScaleObjectGuide";
	public static final String REQUEST_KEY_DIALOG_TIME_SCALE_OBJECT_GUIDE = "PresenterTimeScalePlayVer:DialogTimeScaleObjectGuide";

	public static final String TAG_DIALOG_TIME_SCALE_PAUSE_GUIDE = "DialogTimeScalePauseGuide";
	public static final String REQUEST_KEY_DIALOG_TIME_SCALE_PAUSE_GUIDE = "PresenterTimeScalePlayVer:DialogTimeScalePauseGuide";

	private static final String TAG = "PresenterTimeScalePlayVer";
	VhTimeScalePlayVer vh;

	VmTimeScale mActivityVm;

	private AbstractPlayView mViewPlay;
	/**
	 * Last speed passed to setPlaySpeedUi; it is stored even when the value matches none of the
	 * three icons.
	 */
	private float mSpeed;
	private ColorStateList mEnabledTint = ColorStateList.valueOf(Color.WHITE);
	/**
	 * Semi-transparent white tint for disabled speed and full-screen icons, paired with
	 * mEnabledTint so both controls switch tint the same way.
	 */
	private ColorStateList mDisabledTint = ColorStateList.valueOf(Color.argb(0x66, 0xff, 0xff, 0xff));
	/**
	 * Popup references are kept so that dismissObjectGuide and dismissPauseGuide can close them
	 * later; each is null when no popup is showing.
	 */
	WindowTimeScaleObjectGuide windowObjectGuide;
	WindowTimeScalePauseGuide windowPauseGuide;

	@Override
	protected void setFuncPlayCtrlEnabled(boolean enabled) {
		// Every UI setter returns early while the view holder is null, so state changes arriving
		// before the views exist are dropped rather than applied later.
		if (vh == null) {
			return;
		}
		if (enabled) {
			vh.vFuncPlayCtrlImage.setAlpha(1f);
		} else {
			vh.vFuncPlayCtrlImage.setAlpha(0.40f);
		}
		// Disabling only blocks clicks on the layout; the image gets a 40% alpha as the visual
		// cue.
		vh.vFuncPlayCtrlLayout.setClickable(enabled);
	}

	@Override
	protected void setFuncDownloadEnabled(boolean enabled) {
		if (vh == null) {
			return;
		}
		if (enabled) {
			vh.vDownloadImage.setImageResource(R.drawable.V3);
		} else {
			vh.vDownloadImage.setImageResource(R.drawable.U3);
		}
		// Download swaps between two drawables instead of using a tint like the speed and
		// full-screen controls.
		vh.vDownloadLayout.setClickable(enabled);
	}

	@Override
	protected void setFuncPlaySpeedEnabled(boolean enabled) {
		if (vh == null) {
			return;
		}
		ColorStateList list = enabled ? mEnabledTint : mDisabledTint;
		ImageViewCompat.setImageTintList(vh.vFuncSpeedImage, list);
		vh.vFuncSpeedLayout.setClickable(enabled);
	}

	protected void setFuncFullScreenEnabled(boolean enabled) {
		if (vh == null) {
			return;
		}
		ColorStateList list = enabled ? mEnabledTint : mDisabledTint;
		ImageViewCompat.setImageTintList(vh.vFuncFullScreenImage, list);
		vh.vFuncFullScreenLayout.setClickable(enabled);
	}

	@Override
	protected void setPlaySpeedUi(float speed) {
		if (vh == null) {
			return;
		}
		mSpeed = speed;
		if (speed == 0.5) {
			vh.vFuncSpeedImage.setImageResource(R.drawable.U);
		} else if (speed == 1) {
			vh.vFuncSpeedImage.setImageResource(R.drawable.V);
		} else if (speed == 2) {
			vh.vFuncSpeedImage.setImageResource(R.drawable.W);
		}
	}

	@Override
	protected void showPlayStartedUi() {
		if (vh == null) {
			return;
		}
		boolean playing      = mActivityVm.getPlayItem() != null;

		vh.vPlayerCompleteLayout.setVisibility(View.GONE);
		vh.vPlayerTimeProgress.updateDuration(0, vh.vPlayerTimeProgress.getMaxDuration());

		setFuncPlayCtrlEnabled(false);
		setFuncDownloadEnabled(false);
		setFuncPlaySpeedEnabled(false);
		setFuncFullScreenEnabled(true);
		if (mViewPlay instanceof TimeScalePlayView) {
			// With a play item the loading indicator is hidden with -1; without one it shows the
			// view model's scale progress, the same rule used by the liveDataScaleProgress
			// observer.
			if (playing) {
				((TimeScalePlayView) mViewPlay).setLoadingProcess(-1);
			} else {
				((TimeScalePlayView) mViewPlay).setLoadingProcess(mActivityVm.getScaleProgress());
			}
		}
		showPlayResumedUi();
	}

	@Override
	protected void showPlayPausedUi() {
		if (vh == null) {
			return;
		}
		vh.vFuncPlayCtrlImage.setImageResource(R.drawable.X3);
		showTargetInfo();
	}

	@Override
	protected void showPlayResumedUi() {
		if (vh == null) {
			return;
		}
		vh.vFuncPlayCtrlImage.setImageResource(R.drawable.W3);
		hideTargetInfo();
	}

	@Override
	protected void showPlayCompletedUi() {
		if (vh == null) {
			return;
		}
		vh.vFuncPlayCtrlImage.setImageResource(R.drawable.X3);
		vh.vPlayerCompleteLayout.setVisibility(View.VISIBLE);
		long maxDuration = vh.vPlayerTimeProgress.getMaxDuration();
		vh.vPlayerTimeProgress.updateDuration(maxDuration, maxDuration);
		setFuncPlayCtrlEnabled(true);
		setFuncDownloadEnabled(false);
		setFuncPlaySpeedEnabled(false);
		setFuncFullScreenEnabled(false);
	}

	@Override
	public void initDataEvent(LifecycleOwner owner) {
		super.initDataEvent(owner);

		// One-shot restart request posted from onResume; it is cleared before anything else so a
		// redelivered value does not start playback twice.
		mActivityVm.liveDataResumeStart.observe(owner, new ChangeObserver<Boolean>() {
			@Override
			public void onChangeWithCheck(Boolean value) {
				Logger.info("[PresenterTimeScalePlayVer]liveDataResumeStart observe = [" + value + "]");
				mActivityVm.liveDataResumeStart.clear();
				boolean enable = BooleanUtil.isTrue(value);
				// A false or null value is treated as no request.
				if (!enable) {
					return;
				}

				int deviceId     = mActivityVm.getDeviceId();
				PwDevice pwDevice = mActivityVm.getDevice();
				if (pwDevice == null) {
					Logger.info("[PresenterTimeScalePlayVer]liveDataResumeStart() dev= [" + deviceId + "] info is null.");
					return;
				}
				ModelTimeScaleVideo model = mActivityVm.getPlayItem();
				if (model == null) {
					Logger.info("[PresenterTimeScalePlayVer]liveDataResumeStart() dev= [" + deviceId + "] playItem is null.");
					return;
				}
				clickToPlayItem(deviceId, model, pwDevice);
			}
		});

		mActivityVm.liveDataFirstFrame.observe(owner, new ChangeObserver<FirstFrameEvent>() {
			@Override
			public void onChangeWithCheck(FirstFrameEvent event) {
				int deviceId = event.getDeviceId();
				Logger.info("[PresenterTimeScalePlayVer]liveDataFirstFrame() dev=[" + deviceId + "],chn=[" + event.getChannel() + "]");
				setFuncPlayCtrlEnabled(true);
				setFuncDownloadEnabled(true);
				setFuncPlaySpeedEnabled(true);
				setFuncFullScreenEnabled(true);
				// check every lens channel for a received stream
				for (int i = 0; i < 6; i++) {
					if (!mActivityVm.isLensStreamGet(i)) {
						continue;
					}
					mViewPlay.onFirstVideoFrame(deviceId, i);
				}
				// Checked here because the play-control icon must have a laid-out position for the
				// pause guide to anchor to.
				checkShowPauseGuide();
			}
		});

		mActivityVm.liveDataFilePlayComplete.observe(owner, new ChangeObserver<Integer>() {
			@Override
			public void onChangeWithCheck(Integer deviceId) {
				Logger.info("[PresenterTimeScalePlayVer]liveDataFilePlayComplete() observe=[" + deviceId + "].");
				// Cleared before handling so the completion is processed once even if the observer
				// is attached again.
				mActivityVm.liveDataFilePlayComplete.clear();
				onFilePlayComplete(deviceId);
			}
		});

		mActivityVm.liveDataPlayDuration.observe(owner, new ChangeObserver<Integer>() {
			@Override
			public void onChangeWithCheck(Integer value) {
				int duration = mActivityVm.getVideoDuration();
				Logger.verbose(
					"[PresenterTimeScalePlayVer]liveDataPlayDuration() value = [" + value + "], duration = [" + duration + "].");
				// A zero total would give the progress bar nothing to scale against, so updates
				// are skipped until a duration is known.
				if (duration == 0) {
					return;
				}
				vh.vPlayerTimeProgress.updateDuration(value, duration);
			}
		});

		mActivityVm.liveDataScaleProgress.observe(owner, new ChangeObserver<Long>() {
			@Override
			public void onChangeWithCheck(Long value) {
				if (mViewPlay instanceof TimeScalePlayView) {
					TimeScalePlayView vTimeScalePlay = (TimeScalePlayView) mViewPlay;
					ModelTimeScaleVideo model   = mActivityVm.getPlayItem();
					if (model != null) {
						vTimeScalePlay.setLoadingProcess(-1);
					} else {
						vTimeScalePlay.setLoadingProcess(mActivityVm.getScaleProgress());
					}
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
				// When the list page is disabled the screen has nowhere to go back to, so playback
				// is stopped before the activity is finished.
				boolean listPageDisabled = mActivityVm.isListPageDisabled();
				Logger.info("[PresenterTimeScalePlayVer]onThrottleClick() vBack.");
				if (listPageDisabled) {
					mActivityVm.stopPlay();
					mFragmentActivity.finish();
					return;
				}
				toTimeScaleListPage();
			}
		});

		// This listener gets an explicit 200 throttle value, while the others use the
		// ThrottleClickListener default.
		vh.vFuncPlayCtrlLayout.setOnClickListener(new ThrottleClickListener(200) {
			@Override
			public void onThrottleClick(View v) {
				Logger.info("[PresenterTimeScalePlayVer]onThrottleClick() vFuncPlayCtrl.");
				ModelTimeScaleVideo model = mActivityVm.getPlayItem();
				if (model == null) {
					Logger.info("[PresenterTimeScalePlayVer]onThrottleClick() vFuncPlayCtrlLayout, playItem is null.");
					return;
				}

				// Any click on the play control also closes the pause guide, which points at this
				// control.
				dismissPauseGuide();
				// If nothing is playing, for example after completion, the click replays the item
				// from the start rather than asking the base class to handle it.
				if (!mActivityVm.isInPlaying()) {
					int deviceId     = mActivityVm.getDeviceId();
					PwDevice pwDevice = mActivityVm.getDevice();
					clickToPlayItem(deviceId, model, pwDevice);

					return;
				}

				onFuncPlayCtrlEvent();
			}
		});

		vh.vFuncSpeedLayout.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				Logger.info("[PresenterTimeScalePlayVer]onThrottleClick() vFuncSpeed.");
				onFuncSpeedEvent();
			}
		});

		vh.vDownloadLayout.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				Logger.info("[PresenterTimeScalePlayVer]onThrottleClick() vFuncDownload.");
				// The back button view is passed as the argument that onFuncDownloadEvent expects.
				onFuncDownloadEvent(vh.vBack);
			}
		});

		vh.vFuncFullScreenLayout.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				Logger.info("[PresenterTimeScalePlayVer]onThrottleClick() vFuncFullScreen.");
				changeToLandDisplay();
			}
		});

		vh.vReplayLayout.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				Logger.info("[PresenterTimeScalePlayVer]onThrottleClick() vReplayLayout.");
				// Replay restarts the current item from zero through the same path as a fresh
				// selection.
				int              deviceId = mActivityVm.getDeviceId();
				ModelTimeScaleVideo model   = mActivityVm.getPlayItem();
				if (model == null) {
					Logger.info("[PresenterTimeScalePlayVer]onThrottleClick() vReplayLayout, playItem is null.");
					return;
				}
				PwDevice pwDevice = mActivityVm.getDevice();
				clickToPlayItem(deviceId, model, pwDevice);
			}
		});

		// 28: time scale object click event
		mViewPlay.addViewListener(28, new ViewCallback() {
			@Override
			public void onCallback(View view, int what, Object obj) {
				// The object guide is closed even when the payload is not a time value.
				dismissObjectGuide();
				if (!(obj instanceof PwModPwTime)) {
					Logger.info("[PresenterTimeScalePlayVer]onCallback() EVENT_TIME_SCALE_OBJECT_CLICK, obj=[" + obj + "].");
					return;
				}
				PwModPwTime modPwTime = (PwModPwTime) obj;
				Logger.info("[PresenterTimeScalePlayVer]onCallback() EVENT_TIME_SCALE_OBJECT_CLICK, modPwTime=[" + modPwTime + "].");
				// Playback is stopped before the cloud video list opens on the clicked moment.
				mActivityVm.stopPlay();
				PwModAlarmItem alarmItem = new PwModAlarmItem();
				// index in 10-second slots of the day
				alarmItem.setIndex((modPwTime.getHour() * 3600 + modPwTime.getMinute() * 60 + modPwTime.getSecond()) / 10);
				alarmItem.setUpdating(false);
				alarmItem.setUpdateFail(false);
				alarmItem.setIndexCombinedCount(1);
				ItemSelectedAlarmContent selectedAlarmContent = new ItemSelectedAlarmContent(alarmItem);
				selectedAlarmContent.setAlarmTime(modPwTime);
				int deviceId = mActivityVm.getDeviceId();
				ActivityCloudVideoList.start(mFragmentActivity, deviceId, selectedAlarmContent, true, true);
			}
		});
	}

	/**
	 * Order matters: the old stream is stopped first, then the progress bar is sized from the
	 * item's duration in ms, the view is bound to the device and the loading UI is shown, and
	 * playback is started last so the UI reset comes before it.
	 */
	private void clickToPlayItem(int deviceId, ModelTimeScaleVideo model, PwDevice pwDevice) {
		Logger.info("[PresenterTimeScalePlayVer]clickToPlayItem() deviceId = [" + deviceId + "], model = [" + model + "].");
		mActivityVm.stopPlay();
		vh.vPlayerTimeProgress.setMaxDuration(model.getVideoDurationMs());
		vh.vPlayerTimeProgress.setCurrentDuration(0);
		mViewPlay.bindDevice(pwDevice);
		showPlayStartedUi();
		mActivityVm.startPlay(model);
	}

	@Override
	public void initData(Fragment fragment) {
		super.initData(fragment);
		// Scoped to the activity, so every fragment using the same activity and class shares this
		// view model and its play state.
		mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmTimeScale.class);
	}

	private void changeToLandDisplay() {
		Logger.info("[PresenterTimeScalePlayVer]changeToLandDisplay() called");
		// The play-mode flag is set before the orientation request so that whatever reacts to the
		// rotation sees the new mode.
		mActivityVm.setPlayMode(true);
		mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * Shows the object guide at most once per isNeedShowObjectGuide flag, since the executor
	 * clears the flag just before showing.
	 */
	private void checkShowObjectGuide(View anchor) {
		Logger.info("[PresenterTimeScalePlayVer]checkShowObjectGuide() anchor = [" + anchor + "]");
		if (anchor == null) {
			return;
		}
		if (!mActivityVm.isNeedShowObjectGuide()) {
			return;
		}
		final Rect rect = new Rect();
		anchor.getGlobalVisibleRect(rect);

		ICallbackP1<Rect> executor = new ICallbackP1<Rect>() {
			@Override
			public void onCallback(Rect rect) {
				mActivityVm.setNeedShowObjectGuide(false);
				windowObjectGuide = new WindowTimeScaleObjectGuide(mFragmentActivity);
				windowObjectGuide.show(anchor, rect);
			}
		};
		Logger.info("[PresenterTimeScalePlayVer]checkShowObjectGuide() anchor = [" + anchor + "], rect=[" + rect + "].");
		// A zero-sized visible rect means the anchor is not yet laid out or is off screen, so
		// showing waits for a layout pass with a non-empty rect.
		if (rect.width() > 0 && rect.height() > 0) {
			executor.onCallback(rect);
		} else {
			// wait until the anchor has been laid out and is visible
			anchor.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					Rect rect = new Rect();
					anchor.getGlobalVisibleRect(rect);
					Logger.info("[PresenterTimeScalePlayVer]checkShowObjectGuide onLayoutChange rect=[" + rect + "]");
					if (rect.width() > 0 && rect.height() > 0) {
						executor.onCallback(rect);
						// The listener removes itself only after a successful show, so it keeps
						// firing through empty layouts until the anchor becomes visible.
						anchor.removeOnLayoutChangeListener(this);
					}
				}
			});
		}

	}

	private void checkShowPauseGuide() {
		if (!mActivityVm.isNeedShowPauseGuide()) {
			return;
		}

		Rect rect = new Rect();
		// The window's visible frame gives the bottom edge used to compute how far the popup sits
		// above the bottom.
		vh.vFuncPlayCtrlImage.getRootView().getWindowVisibleDisplayFrame(rect);
		int[] location = new int[2];
		vh.vFuncPlayCtrlImage.getLocationInWindow(location);

		Rect viewRect = new Rect();
		vh.vFuncPlayCtrlImage.getGlobalVisibleRect(viewRect);

		Logger.info("[PresenterTimeScalePlayVer]checkShowPauseGuide() window=[" + rect + "], location=[" + location[0] + ", " + location[1] + "], view rect=[" + viewRect + "], view=[" + vh.vFuncPlayCtrlImage + "].");
		// A top coordinate of zero is treated as not yet positioned, so the guide is skipped and
		// the flag kept for a later first frame. Otherwise, e.g. frame bottom 1920 and icon top
		// 1700 give an offset of 220.
		if (location[1] > 0) {
			mActivityVm.setNeedShowPauseGuide(false);
			int offset = rect.bottom - location[1];
			windowPauseGuide = new WindowTimeScalePauseGuide(mFragmentActivity);
			// The guide is anchored on the full-screen icon, while the offset is measured from the
			// play-control icon.
			windowPauseGuide.show(vh.vFuncFullScreenImage, offset);
		}
	}

	/**
	 * Rebuilds the control bar from the view model after the screen comes back while playback is
	 * still active, because the views may have been recreated.
	 */
	private void resumePlayState() {
		if (!mActivityVm.isInPlaying()) {
			Logger.info("[PresenterTimeScalePlayVer]resumePlayState() not inPlaying.");
			return;
		}

		int deviceId = mActivityVm.getDeviceId();

		mViewPlay.bindDevice(mActivityVm.getDevice());

		int videoDuration = mActivityVm.getVideoDuration();
		vh.vPlayerTimeProgress.setMaxDuration(videoDuration);
		// A paused stream that reached its end is not shown as completed; it falls through to the
		// paused branch instead.
		if (mActivityVm.isPlayEnd() && !mActivityVm.isPaused()) {
			Logger.info("[PresenterTimeScalePlayVer]resumePlayState() showPlayCompletedUi.");
			showPlayCompletedUi();
		} else if (mActivityVm.isPlayLoading()) {
			Logger.info("[PresenterTimeScalePlayVer]resumePlayState() showPlayStartedUi.");
			showPlayStartedUi();
		} else {
			setFuncPlayCtrlEnabled(true);
			setFuncDownloadEnabled(true);
			setFuncPlaySpeedEnabled(true);
			setFuncFullScreenEnabled(true);

			// Playback already produced frames, so the stream state is restored on the rebound
			// view instead of waiting for a new first-frame event.
			updateStreamState(deviceId, mViewPlay);
			if (mActivityVm.isPaused()) {
				Logger.info("[PresenterTimeScalePlayVer]resumePlayState() showPlayPausedUi.");
				showPlayPausedUi();
			} else {
				Logger.info("[PresenterTimeScalePlayVer]resumePlayState() showPlayResumedUi.");
				showPlayResumedUi();
			}
		}
	}

	@Override
	public void showTargetInfo() {
		if (mViewPlay instanceof TimeScalePlayView) {
			TimeScalePlayView vTimeScalePlay = (TimeScalePlayView) mViewPlay;
			vTimeScalePlay.showTargetInfo(mActivityVm);
			// Once targets are drawn, the bottom-most button becomes the anchor for the one-time
			// object guide.
			checkShowObjectGuide(vTimeScalePlay.getBottomMostButton());
		}
	}

	@Override
	public void hideTargetInfo() {
		// Called from showPlayResumedUi, so target markers are cleared whenever the play icon
		// switches back to its resumed state.
		TimeScalePlayView vTimeScalePlay = (TimeScalePlayView) mViewPlay;
		vTimeScalePlay.clearTargets();
	}

	private void onFilePlayComplete(int deviceId) {
		Logger.info("[PresenterTimeScalePlayVer]onCloudFilePlayComplete - deviceId: " + deviceId);

		// Playback continues through the list until single-play mode is on or no next item exists,
		// in which case it stops and shows the completed state.
		ModelTimeScaleVideo playItem     = mActivityVm.getNextPlayItem();
		boolean             singlePlayMode = mActivityVm.isSinglePlayMode();
		if (singlePlayMode || playItem == null) {
			Logger.info("[PresenterTimeScalePlayVer]onCloudFilePlayComplete: no cloud video, single=[" + singlePlayMode + "].");
			mActivityVm.stopPlay();
			showPlayCompletedUi();
			return;
		}
		Logger.info("[PresenterTimeScalePlayVer]onCloudFilePlayComplete: play next video=[" + playItem + "].");
		PwDevice pwDevice = mActivityVm.getDevice();
		clickToPlayItem(deviceId, playItem, pwDevice);
	}


	@Override
	public void onInitView() {
		super.onInitView();
		// mViewPlay is dereferenced by the listeners in initViewEvent and by the data observers,
		// so it must be assigned here before they run.
		TimeScalePlayView mTimeScalePlayView = new TimeScalePlayView(mFragmentActivity);
		mViewPlay = mTimeScalePlayView;
		// Full width with wrapped height, centred in the play area.
		vh.vPlayArea.addView(mTimeScalePlayView, new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT,
			Gravity.CENTER));
	}


	@Override
	public void onAfterInit() {
		super.onAfterInit();
		mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {

			@Override
			public void onResume() {
				super.onResume();
				ImmersiveUtil.setImmersive(mFragmentActivity, false);

				// An empty operation id sends the user back to the list page instead of resuming
				// playback.
				String msgMode = mActivityVm.getOperationId();
				if (TextUtils.isEmpty(msgMode)) {
					Logger.info("[PresenterTimeScalePlayVer]onResume() operationId empty. toTimeScaleListPage.");
					toTimeScaleListPage();
					return;
				}
				if (mActivityVm.isInPlaying()) {
					resumePlayState();
				} else {
					// The timed tip is shown on the main thread, and both the restart request and
					// its close are posted from the work thread; postValue hands the value to the
					// main thread, where the liveDataResumeStart observer picks it up.
					DialogTimedTip.getInstance().postShow(mFragmentActivity);
					// With no item selected yet the loading UI is shown so the controls stay
					// disabled.
					if (mActivityVm.getPlayItem() == null) {
						showPlayStartedUi();
					}
					PlayManager.getInstance().runOnWorkThread(new Runnable() {
						@Override
						public void run() {
							mActivityVm.liveDataResumeStart.postValue(true);
							DialogTimedTip.getInstance().postClose();
						}
					});
				}
			}

			@Override
			public void onPause() {
				super.onPause();
			}


			@Override
			public void onDestroy() {
				// Popups are closed before the lifecycle finishes so they do not stay attached to
				// a window that is going away.
				dismissObjectGuide();
				dismissPauseGuide();
				super.onDestroy();
			}


		});


	}


	private void dismissObjectGuide() {
		if (windowObjectGuide != null) {
			windowObjectGuide.dismiss();
			// Clearing the reference makes repeated dismiss calls do nothing.
			windowObjectGuide = null;
		}
	}

	private void dismissPauseGuide() {
		if (windowPauseGuide != null) {
			windowPauseGuide.dismiss();
			windowPauseGuide = null;
		}
	}


}
