/*
 * Plays one device's video channels in several layouts and lets the user drag crosshair frames
 * that aim the device at a point. The constructor inflates the layout and attaches each surface to
 * its own player binder. bindDevice then binds channels 1 and 2 to those binders according to
 * previewMode (0 is the side-by-side unit layout, 1 is a large view with a small secondary view,
 * and 2 is the left/right dual view) and according to which channel is on the main display.
 * onFirstVideoFrame records ready channels in readyChannels1, and updateGunUi hides the loading
 * overlays for those channels. Finishing a crosshair drag restarts a 3-second auto-hide countdown
 * and sends event 25 with the target channel and point.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.helper.PlayUiHelper;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.widget.AimLineView;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModChnDisplayPixel;
import com.pw.sdk.core.model.PwModGPoint;

import java.util.concurrent.ConcurrentHashMap;

import util.BooleanUtil;
import app.click.ThrottleClickListener;
import app.ui.sections.EmptyDragShadowBuilder;
import logging.Logger;
import trace.TraceLog;

/**
 * Implements the gesture, drag-focus, SDK surface, ability-order and PTZ listener interfaces, so
 * all of those callbacks arrive on this one view and work on the same state fields.
 */
public class RealPlayUnitGunView
        extends RealPlayViewBase
		implements PlayAreaGestureListener,
        DragFocusListener,
		SelectedAreaListener, PwSdkCb.PwSurfaceSubscriber,
		AbilityOrderReceiver, PtzDirectionListener,PreviewModeControl {
	/**
	 * Created in inflateLayout, which the constructor calls, so every method may treat it as
	 * non-null once construction has finished.
	 */
	protected RealPlayUnitGunView.RealPlayViewHolder views;


	/**
	 * 是否禁用 画中画功能
	 */
	private boolean pipDisabled = false;

	/**
	 * Each binder is attached to exactly one surface in inflateLayout. playerMain is bound to the
	 * device without a channel; the other binders get their channels in bindPlayers.
	 */
	protected PwSdkPlayerBind playerMain;
	protected PwSdkPlayerBind playerSurface;
	protected PwSdkPlayerBind playerRightSurface;
	protected PwSdkPlayerBind playerSecondary;
	protected PwSdkPlayerBind playerLeftPtz;
	protected PwSdkPlayerBind playerRightPtz;

	/**
	 * Result of PlayUiHelper.isMaxHeightLimited. When false, playerMain and playerRightSurface are
	 * switched to scale type 1 during inflation.
	 */
	boolean useFullScale;

	/**
	 * True only while previewMode is 0. It is set in inflateLayout and setDisplayUnitGun, and it
	 * makes switchMainDisplay do nothing.
	 */
	private boolean unitMode;
	private int deviceId;
	/**
	 * Read from the stored preference and clamped to at most 2 at inflation. setPreviewMode stores
	 * any value, and the value 3 is tested in updateGunUi and setDisplayUnitGun.
	 */
	private int previewMode;
	/**
	 * Refreshed on every bindDevice. While it is false, setChnDisplayPixelAsync drops its
	 * callback.
	 */
	boolean supportsChnDisplayPixel;
	/**
	 * One-shot flag consumed by the runnable posted from showDragContainerDelayed. It makes that
	 * runnable start the left hide countdown once and then clears itself; pendingRightAutoHide
	 * does the same for the right frame.
	 */
	boolean pendingLeftAutoHide = true;
	boolean pendingRightAutoHide = true;
	/**
	 * Created on first use in startTimeHideManualFocus. It hides the left focus frame when its
	 * countdown completes; dragFocusTimer does the same for the right frame.
	 */
	com.pw.app.ipcpro.helper.RxHelper manualFocusTimer;

	com.pw.app.ipcpro.helper.RxHelper dragFocusTimer;

	/**
	 * Computed by updateLinkageAbility2. While it is true, every show or hide helper forces the
	 * focus frame it handles to GONE instead.
	 */
	private boolean linkageDisabled = false;
	/**
	 * Both values are kept so that whichever of setAbilityOrder and bindDevice runs last
	 * re-evaluates linkage with the latest device and the latest order.
	 */
	private PwDevOrder abilityOrder;
	private PwDevice device;

	public RealPlayUnitGunView(Context context) {
		this(context, null);
	}

	public RealPlayUnitGunView(
			Context context,
			AttributeSet attrs) {
		super(context, attrs);
		// Inflating in the constructor fills views and the player binders before any other method
		// can be called.
		inflateLayout(context, this);
	}

	/**
	 * Reads the preview mode before inflating because unitMode depends on it. For example, a
	 * stored 5 becomes 2 (dual view) and a stored 0 sets unitMode to true.
	 */
	private View inflateLayout(Context context, ViewGroup parent) {
		previewMode = BizSpConfig.getPreviewScreenMode(AppClient.getInstance().getUserId());
		previewMode = Math.min(previewMode,2);

		unitMode = previewMode == 0;

		playerMain = new PwSdkPlayerBind();
		playerSurface = new PwSdkPlayerBind();
		playerRightSurface = new PwSdkPlayerBind();
		playerSecondary = new PwSdkPlayerBind();
		playerLeftPtz = new PwSdkPlayerBind();
		playerRightPtz = new PwSdkPlayerBind();

		// The layout is inflated unattached and then added after removeAllViews, so this view ends
		// up with exactly this one child.
		View inflate = LayoutInflater.from(context).inflate(R.layout.view_real_play_unit_gun, parent, false);
		parent.removeAllViews();
		parent.addView(inflate);

		views = new RealPlayUnitGunView.RealPlayViewHolder(inflate);
		// Each binder is registered as the surface's lifecycle listener, so it is told when its
		// TextureView or SurfaceView surface is created, changed or destroyed.
		views.textureMain.setSurfaceTextureListener(playerMain);
		views.surfaceMain.getHolder().addCallback(playerSurface);
		views.surfaceRight.getHolder().addCallback(playerRightSurface);
		views.textureSecondary.setSurfaceTextureListener(playerSecondary);
		views.textureUnitLeft.setSurfaceTextureListener(playerLeftPtz);
		views.textureUnitRight.setSurfaceTextureListener(playerRightPtz);
		// Both focus frames start hidden, except that the left one stays visible while
		// frameLensMatch is visible, and both are forced GONE while linkage is disabled.
		setDragContainerVisible(false);
		setDragContainerVisible3(false);
		initViewEvent(this);
		useFullScale = PlayUiHelper.isMaxHeightLimited(mContext);
		if (!useFullScale) {
			playerMain.setScaleType(1);
			playerRightSurface.setScaleType(1);
		}

		return inflate;
	}

	/**
	 * Wires touch, click and drag handling for every surface and crosshair frame. Three drag tags
	 * ("surfaceDrag", "ptzMoveDrag" and "rightPtzMoveDrag") keep each drop target from reacting to
	 * another view's drag.
	 */
	private void initViewEvent(View inflate) {
		views.containerDrag.setOnTouchListener(new View.OnTouchListener() {
			private final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(mContext, new GestureDetector.SimpleOnGestureListener() {
				private boolean dragStarted = false;
				@Override
				public boolean onDown(MotionEvent e) {
					// Resetting on each touch-down lets every new gesture start one drag.
					dragStarted = false;
					return true;
				}

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
					// onScroll fires repeatedly while the finger moves, so the flag limits
					// startDrag to once per gesture.
					if (!dragStarted) {
						dragStarted = true;

						EmptyDragShadowBuilder shadowBuilder =
								new EmptyDragShadowBuilder(views.containerDrag);

						views.containerDrag.startDrag(null, shadowBuilder, "surfaceDrag", 0);
					}
					return true;
				}

				@Override
				public boolean onSingleTapUp(MotionEvent e) {

					// While the main loading overlay is visible, taps are consumed without
					// swapping the main display.
					if (views.playStateMain.getVisibility() == View.VISIBLE) {
						return true;
					}
					switchMainDisplay();
					return true;
				}

			});

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);

				// Always returning true keeps the gesture detector receiving the move and up
				// events that follow a down.
				return true;
			}
		});

		{
			//左 预览大镜头
			final LinkageDragListener dragListener = new LinkageDragListener(this, views.frameDragLeft, views.imagePtzLeft, views.lottieLeft);
			// Handles the "surfaceDrag" drags started from containerDrag once surfaceMain forwards
			// them.
			final View.OnDragListener dragListenerView = new ViewDragListener(views.containerDrag);

			views.textureMain.setOnTouchListener(new PlayerGestureAdapter(mContext, playerMain) {
				@Override
				public void onZoomEvent(View v, int viewWidth, int viewHeight, int event) {
					super.onZoomEvent(v, viewWidth, viewHeight, event);

					float zoomTimes = playerMain.getZoomTimes();
					// A zoom factor of exactly 0 is treated as no reading, so the badge is left
					// unchanged.
					if (Float.compare(zoomTimes, 0f) == 0) {
						return;
					}
					// Factors below 1.1 hide the badge. For example, 1.05 hides it, while 1.5
					// shows it with the text from DeviceFuncHelper.formatZoom(1.5).
					if (zoomTimes < 1.1f) {
						if (views.zoomLayoutMain.getVisibility() == View.VISIBLE)
							views.zoomLayoutMain.setVisibility(View.GONE);
					} else {
						if (views.zoomLayoutMain.getVisibility() != View.VISIBLE)
							views.zoomLayoutMain.setVisibility(View.VISIBLE);
						views.textZoomMain.setText(DeviceFuncHelper.formatZoom(zoomTimes));
					}
				}
			});
			// On the main surface, a tap hides the left crosshair while the zoom popup is showing
			// and otherwise toggles it. Zooming cancels the left auto-hide countdown and hides the
			// crosshair.
			PlayerGestureAdapter playerGestureAdapter = new PlayerGestureAdapter(mContext, playerSurface) {
				@Override
				public void onSingleClickTap(View v, MotionEvent event) {
					super.onSingleClickTap(v, event);
					if (views.layoutZoomPopup.getVisibility() == View.VISIBLE) {
						views.frameFocusLeft.setVisibility(View.GONE);
					} else {
						toggleDragContainer();
					}
				}

				@Override
				public void onZoomEvent(View v, int viewWidth, int viewHeight, int event) {
					super.onZoomEvent(v, viewWidth, viewHeight, event);

					float zoomTimes = playerSurface.getZoomTimes();
					if (Float.compare(zoomTimes, 0f) == 0) {
						return;
					}
					if (zoomTimes < 1.1f) {
						if (views.layoutZoomPopup.getVisibility() == View.VISIBLE)
							views.layoutZoomPopup.setVisibility(View.GONE);
					} else {
						if (views.layoutZoomPopup.getVisibility() != View.VISIBLE)
							views.layoutZoomPopup.setVisibility(View.VISIBLE);
						views.textZoomPopup.setText(DeviceFuncHelper.formatZoom(zoomTimes));
					}

					// The countdown is stopped before hiding, so an already running countdown
					// cannot act on the frame after the zoom.
					stopTimeHideManualFocus();
					views.frameFocusLeft.setVisibility(View.GONE);
				}
			};
			views.surfaceMain.setOnTouchListener(playerGestureAdapter);
			// Only drags tagged "surfaceDrag" are forwarded. Returning false for any other tag
			// tells Android this view does not take part in that drag.
			views.surfaceMain.setOnDragListener(new View.OnDragListener() {
				@Override
				public boolean onDrag(View v, DragEvent event) {
					boolean state = false;
					Object localState = event.getLocalState();
					if ("surfaceDrag".equals(localState)) {
						state = dragListenerView.onDrag(v, event);
					}
					return state;
				}
			});

			// A 50 ms throttle keeps a burst of clicks on either unit-layout texture from toggling
			// the crosshair several times.
			views.textureUnitLeft.setOnClickListener(new ThrottleClickListener(50) {
				@Override
				public void onThrottleClick(View v) {
					toggleDragContainer();
				}
			});
			views.textureUnitRight.setOnClickListener(new ThrottleClickListener(50) {
				@Override
				public void onThrottleClick(View v) {
					toggleDragContainer();
				}
			});

			// Accepts only the "ptzMoveDrag" drags that imagePtzLeft starts, and hands them to
			// LinkageDragListener for the left frame.
			views.frameFocusLeft.setOnDragListener(new View.OnDragListener() {
				@Override
				public boolean onDrag(View v, DragEvent event) {
					boolean state = false;
					Object localState = event.getLocalState();
					if ("ptzMoveDrag".equals(localState)) {
						state = dragListener.onDrag(v, event);
					}
					return state;
				}
			});

			// Every touch event on the handle starts a drag of frameDragLeft. Returning false
			// leaves the event unconsumed.
			views.imagePtzLeft.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					TraceLog.trace("[ViewRealPlayUnUnitElroTro][Drag]setOnTouchListener() touch event: " + event.getActionMasked());

					EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(views.frameDragLeft);
					views.frameDragLeft.startDrag(null, shadowBuilder, "ptzMoveDrag", 0);
					return false;
				}
			});
		}

		//右 预览小镜头
		views.surfaceRight.setOnTouchListener(new PlayerGestureAdapter(mContext, playerRightSurface) {
			@Override
			public void onSingleClickTap(View v, MotionEvent event) {
				super.onSingleClickTap(v, event);
				if (views.layoutRightZoom.getVisibility() == View.VISIBLE) {
					views.frameFocusRight.setVisibility(View.GONE);
				} else {
					toggleRightDragContainer();
				}
			}

			@Override
			public void onZoomEvent(View v, int viewWidth, int viewHeight, int event) {
				super.onZoomEvent(v, viewWidth, viewHeight, event);

				float zoomTimes = playerRightSurface.getZoomTimes();
				if (Float.compare(zoomTimes, 0f) == 0) {
					return;
				}
				if (zoomTimes < 1.1f) {
					if (views.layoutRightZoom.getVisibility() == View.VISIBLE)
						views.layoutRightZoom.setVisibility(View.GONE);
				} else {
					if (views.layoutRightZoom.getVisibility() != View.VISIBLE)
						views.layoutRightZoom.setVisibility(View.VISIBLE);
					views.textRightZoom.setText(DeviceFuncHelper.formatZoom(zoomTimes));
				}

				cancelRightFocusTimer();
				views.frameFocusRight.setVisibility(View.GONE);
			}
		});

		//右枪 预览小镜头十字准心
		final LinkageDragListener dragListener2 = new LinkageDragListener(this, views.frameDragRight, views.imagePtzRight, views.lottieRight);
		views.frameFocusRight.setOnDragListener(new View.OnDragListener() {
			@Override
			public boolean onDrag(View v, DragEvent event) {
				boolean state = false;
				Object localState = event.getLocalState();
				// The "rightPtzMoveDrag" tag keeps left-handle drags from moving the right
				// crosshair.
				if ("rightPtzMoveDrag".equals(localState)) {
					state = dragListener2.onDrag(v, event);
				}
				return state;
			}
		});
		views.imagePtzRight.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				TraceLog.trace("[ViewRealPlayUnUnitElroTro][Drag]setOnTouchListener2() touch event: " + event.getActionMasked());
				if (!useFullScale) {
				}

				EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(views.frameDragRight);
				views.frameDragRight.startDrag(null, shadowBuilder, "rightPtzMoveDrag", 0);
				return false;
			}
		});
	}

	public void setOnDragLensMatchViewListener(DragLensMatchViewListener listener) {

	}

	/**
	 * Re-evaluates linkage right away with the device stored by bindDevice, which may still be
	 * null; in that case nothing changes until bindDevice runs.
	 */
	@Override
	public void setAbilityOrder(PwDevOrder order) {
		abilityOrder = order;
		updateLinkageAbility2(this.device, order);
	}

	// 主显示是否为通道1
	private boolean mainDisplayLeft = true;

	/**
	 * Does nothing in unit mode. Otherwise it flips which channel the main surface shows and then
	 * runs the numbered steps in order. Afterwards it shows the left crosshair with its auto-hide
	 * countdown if the crosshair was hidden, and pushes display pixel sizes to the device.
	 */
	private void switchMainDisplay() {
		if (unitMode) {
			TraceLog.trace("[ViewRealPlayUnUnitElroTro]changeGunSensor() vSmallLayout display unit gun now.");
			return;
		}
		mainDisplayLeft = !mainDisplayLeft;

		// 1. 重置 DragContainer 的位置
        resetDragContainer2(unitMode);
		// 2. 更新绑定的播放器（左右枪对应的 Player 交换绑定）
		bindPlayers(unitMode, mainDisplayLeft);
		// 3. 更新播放状态 UI
		updateGunUi(unitMode, mainDisplayLeft);
		// 4. 重置缩放大小和关闭其他浮窗
		resetZoomAndHideViews();

		if (!isDragContainerVisible()) {
			pendingLeftAutoHide = true;
			showDragContainerDelayed();
		}

		setChnDisplayPixel();
	}

	/**
	 * Maps channel ids (boxed Integer keys) to true once a channel's first frame has arrived. It
	 * is cleared by showLoading and when a different device is bound, and updateGunUi reads keys
	 * 0, 1 and 2.
	 */
	private final ConcurrentHashMap readyChannels1 = new ConcurrentHashMap();
	/**
	 * The deviceId argument is not checked; only the channel is recorded before the overlays are
	 * refreshed.
	 */
	@Override
	public void onFirstVideoFrame(int deviceId, int channelId) {
		Logger.info("[ViewRealPlayUnUnitElroTro]onFirstVideoFrame() called with: deviceId = [" + deviceId + "], channelId = [" + channelId + "]");
		readyChannels1.put(channelId, true);
		updateGunUi(this.unitMode, this.mainDisplayLeft);
	}

	@Override
	public void onSurfaceDisplayChanged(int surfaceType, int videoWidth, int videoHeight) {
	}

	/**
	 * Safe to call before the countdown has ever been created.
	 */
	public void cancelRightFocusTimer() {
		if (dragFocusTimer == null) {
			return;
		}
		dragFocusTimer.cancel();
	}

	/**
	 * A hidden right frame is shown with its auto-hide armed. A visible frame is not hidden;
	 * instead its 3-second countdown restarts, which extends its display time.
	 */
	void toggleRightDragContainer() {
		if (!isRightDragVisible()) {
			pendingRightAutoHide = true;
			showRightDragContainer();
		} else {
			cancelRightFocusTimer();
			startRightFocusTimer();
		}
	}

	/**
	 * The countdown callback can carry a Long value together with a completion flag, but only
	 * completion acts, by hiding the right frame. Calling this method again creates no second
	 * helper because the helper is reused.
	 */
	void startRightFocusTimer() {
		if (dragFocusTimer == null) {
			dragFocusTimer = new com.pw.app.ipcpro.helper.RxHelper();
		}
		dragFocusTimer.countdown(3, com.pw.app.ipcpro.helper.RxHelper.IntervalUnit.Second, new com.pw.app.ipcpro.helper.RxHelper.CountdownCallback() {
			public void handleCountdown(boolean complete, Long aLong) {
				if (complete) {
					setDragContainerVisible3(false);
				}
			}

			@Override
			public void onCallback(boolean complete, Object value) {
				handleCountdown(complete, (Long) value);
			}
		});
	}

	/**
	 * Visibility and the countdown start are posted to the frame's message queue, and visibility
	 * is checked again when the runnable runs. The countdown starts only if pendingRightAutoHide
	 * is still set at that point.
	 */
	void showRightDragContainer() {
		if (isLinkageDisabled()) {
			views.frameFocusRight.setVisibility(GONE);
			return;
		}
		views.frameFocusRight.post(new Runnable() {
			@Override
			public void run() {
				if (!isRightDragVisible()) {
					views.frameFocusRight.setVisibility(VISIBLE);
				}
				if (pendingRightAutoHide) {
					pendingRightAutoHide = false;
					startRightFocusTimer();
				}
			}
		});
	}

	/**
	 * Clearing readyChannels1 keeps every overlay showing progress until new first frames arrive.
	 * Which extra overlays are shown depends on previewMode: 1 shows the side overlay, 2 the right
	 * overlay, and any other value both unit-layout overlays.
	 */
	@Override
	public void showLoading() {
		Logger.info("[ViewRealPlayUnUnitElroTro]showLoading() called");
		readyChannels1.clear();
		views.playStateMain.setVisibility(View.VISIBLE);
		views.playStateSurface.setVisibility(View.VISIBLE);
		views.playStateMain.showProgress();
		views.playStateSurface.showProgress();
		if (previewMode == 1) {
			views.playStateUnitSide.setVisibility(View.VISIBLE);
			views.playStateUnitSide.showProgress();
		} else if (previewMode == 2) {
			views.playStateRight.setVisibility(View.VISIBLE);
			views.playStateRight.showProgress();
		} else {
			views.playStateUnitLeft.setVisibility(View.VISIBLE);
			views.playStateUnitRight.setVisibility(View.VISIBLE);
			views.playStateUnitLeft.showProgress();
			views.playStateUnitRight.showProgress();
		}

	}

	/**
	 * When the 3-second countdown completes, setDragContainerVisible(false) runs, which still
	 * leaves the left frame visible while frameLensMatch is visible.
	 */
	void startTimeHideManualFocus() {
		if (manualFocusTimer == null) {
			manualFocusTimer = new com.pw.app.ipcpro.helper.RxHelper();
		}
		manualFocusTimer.countdown(3, com.pw.app.ipcpro.helper.RxHelper.IntervalUnit.Second, new com.pw.app.ipcpro.helper.RxHelper.CountdownCallback() {
			public void handleCountdown(boolean complete, Long aLong) {
				TraceLog.trace("ViewRealPlayUnUnitElroTro[Drag]startTimeHideLensMatchView() complete=" + complete + " aLong=" + aLong);
				if (complete) {
					setDragContainerVisible(false);
				}

			}

			@Override
			public void onCallback(boolean complete, Object value) {
				handleCountdown(complete, (Long) value);
			}
		});
	}

	/**
	 * Makes every surface and overlay visible first. The closing updateGunUi call then hides
	 * whatever the current mode and ready channels do not need, so it must stay last.
	 */
	protected void showGunViews(boolean isScaleBig) {
        views.textureMain.setVisibility(VISIBLE);
		views.playStateMain.setVisibility(VISIBLE);

		views.surfaceMain.setVisibility(VISIBLE);
		views.playStateSurface.setVisibility(VISIBLE);

		views.textureSecondary.setVisibility(VISIBLE);
		views.playStateUnitSide.setVisibility(VISIBLE);

		views.surfaceRight.setVisibility(VISIBLE);
		views.playStateRight.setVisibility(VISIBLE);

		updateGunUi(unitMode, mainDisplayLeft);
	}

	public boolean isPipDisabled() {
		return this.pipDisabled;
	}

	//根据预览模式/主显示 绑定 SDK 播放器
	private void bindPlayers(boolean unitMode, boolean mainDisplayLeft) {
		// 枪机：playerLeftPtz -> 通道1；playerRightPtz -> 通道2
		playerLeftPtz.bindDevice(deviceId, 1);
		playerRightPtz.bindDevice(deviceId, 2);

		if (previewMode == 2) {
			// 双预览：左侧通道1，右侧通道2
			playerSurface.bindDevice(deviceId, 1);      // 通道1
			playerRightSurface.bindDevice(deviceId, 2); // 通道2
			return;
		}

		// 非双预览：主显与副显按 mainDisplayLeft 交换通道
		if (mainDisplayLeft) {
			playerSurface.bindDevice(deviceId, 1); // 主显：通道1
			playerSecondary.bindDevice(deviceId, 2); // 副显：通道2
		} else {
			playerSurface.bindDevice(deviceId, 2); // 主显：通道2
			playerSecondary.bindDevice(deviceId, 1); // 副显：通道1
		}
	}

	/**
	 * Stores the device before the linkage check reads it. Ready flags are cleared only when the
	 * id differs from the previous one (initially 0), so rebinding the same device keeps its
	 * overlays hidden. The crosshair layout is reset last, after showGunViews has set
	 * visibilities.
	 */
	@Override
	public void bindDevice(PwDevice device) {
		this.device = device;
		int id = device.getDeviceId();
		if (id != deviceId) {
			readyChannels1.clear();
		}
		deviceId = id;

		supportsChnDisplayPixel = BizFirmwareAbility.isFunChnDisplayPixel(this.device);
		playerMain.bindDevice(deviceId);
		bindPlayers(unitMode, mainDisplayLeft);
		updateLinkageAbility2(device, getAbilityOrder());
		showGunViews(isPipDisabled());
		setCoverImage(device.getDeviceId());
		resetDragContainer2(unitMode);
	}

	/**
	 * The height is the screen width times 9/16 with integer division; for example, a width of
	 * 1080 gives 9720 / 16 = 607. Channels 0 and 1 always get that size, and channel 2 gets it
	 * only for a non-wide-angle device.
	 */
	void setChnDisplayPixel() {
		setChnDisplayPixelAsync(new Runnable() {
			@Override
			public void run() {
				DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
				final int displayHeight = displayMetrics.widthPixels * 9 / 16;
				Logger.info("ViewRealPlayUnUnitElroTro [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId + " displayMetrics: " + displayMetrics + " displayHei: " + displayHeight);
				PwModChnDisplayPixel chnDisplayPixel = new PwModChnDisplayPixel();
				chnDisplayPixel.addChnPixel(0, displayMetrics.widthPixels, displayHeight);
				chnDisplayPixel.addChnPixel(1, displayMetrics.widthPixels, displayHeight);
				if(device != null && !device.isWideAngle()){
					chnDisplayPixel.addChnPixel(2, displayMetrics.widthPixels, displayHeight);
				}
				PwSdk.PwModuleDevice.setChnDisplayPixel(AppClient.getInstance().getUserId(), deviceId, chnDisplayPixel);
			}
		});
	}

	/**
	 * Drops the callback when it is null, when the firmware lacks the ability, or when the device
	 * is shared. Otherwise it hands the callback to ThreadExeUtil.execGlobal under the tag
	 * "setChnDisplayPixelAsync".
	 */
	public void setChnDisplayPixelAsync(Runnable callback) {
		if (callback == null) {
			return;
		}
		if (!supportsChnDisplayPixel) {
			return;
		}
		if (device != null && device.isShared()) {
			return;
		}
		ThreadExeUtil.execGlobal("setChnDisplayPixelAsync", new Runnable() {
			@Override
			public void run() {
				callback.run();
			}
		});
	}

	/**
	 * Updates only the imageLeft indicator, whatever device or channel the event names.
	 */
	@Override
	public void onPtzDirection(int deviceId, int channelId, int direction) {
		updatePtzTipView(views.imageLeft, direction);
	}

	/**
	 * In unit mode, the left frame's vertical margins equal frameTopMargin's top; otherwise they
	 * are 0. If the margin changes (for example, from 0 to a top of 120), the drag translation and
	 * aim paint are reset. A global-layout listener then syncs the aim overlay once the frame has
	 * a non-zero size, and, when the margin changed, waits until its top has moved before syncing.
	 * The listener removes itself after it runs.
	 */
	private void resetDragContainer2(boolean unitMode) {
		int margin = 0;
		if (unitMode) {
			margin = views.frameTopMargin.getTop();
		}
		Logger.info("[ViewRealPlayUnUnitElroTro]resetDragContainer() unitMode = [" + unitMode + "], margin = [" + margin + "]");

		int top = views.frameDragLeft.getTop();
		ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) views.frameFocusLeft.getLayoutParams();
		boolean doRebuild = lp.topMargin != margin;
		if (doRebuild) {
			views.frameDragLeft.setTranslationX(0);
			views.frameDragLeft.setTranslationY(0);
			views.aimLineLeft.resetPaint();
		}
		lp.setMargins(0, margin, 0, margin);
		views.frameFocusLeft.setLayoutParams(lp);
		boolean finalDoRebuild = doRebuild;
		// 布局完成后同步准心位置
		views.frameDragLeft.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int vDragWidth = views.frameDragLeft.getWidth();
				int vDragHeight = views.frameDragLeft.getHeight();
				int currentTop = views.frameDragLeft.getTop();
				if (vDragWidth > 0
						&& vDragHeight > 0
						&& (!finalDoRebuild || currentTop != top)
				) {
					Logger.debug("[ViewRealPlayUnUnitElroTro]resetDragContainer() onGlobalLayout vDragLayout(w=" + vDragWidth + ",h=" + vDragHeight
							+ ",tx=" + views.frameDragLeft.getTranslationX() + ",ty=" + views.frameDragLeft.getTranslationY() + ",top=" + currentTop + ")");
					dragFocusMoved(views.frameDragLeft);
					views.frameDragLeft.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});
		views.frameDragLeft.requestLayout();
		// In dual view, the right frame's aim overlay is synced once that frame has a non-zero
		// size after layout; the listener then removes itself.
		if (previewMode  == 2) {
			views.frameDragRight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					int vDragWidth = views.frameDragRight.getWidth();
					int vDragHeight = views.frameDragRight.getHeight();
					if (vDragWidth > 0 && vDragHeight > 0) {
						int top = views.frameDragRight.getTop();
						Logger.debug("[ViewRealPlayUnUnitElroTro]resetDragContainer() onGlobalLayout vDragLayout2(w=" + vDragWidth + ",h=" + vDragHeight + ",tx=" + views.frameDragRight.getTranslationX() + ",ty=" + views.frameDragRight.getTranslationY() + ",top=" + top + ")");
						dragFocusMoved(views.frameDragRight);
						views.frameDragRight.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) this);
					}
				}
			});
			views.frameDragRight.requestLayout();
		}
	}
	/**
	 * Copies the frame's on-screen X, Y, width and height into the matching aim overlay. Views
	 * other than the two drag frames are ignored.
	 */
	@Override
	public void dragFocusMoved(View dragView) {
		int width;
		int height;
		float x;
		float y;
		if (dragView == views.frameDragLeft) {
			x = dragView.getX();
			width = dragView.getWidth();
			y = dragView.getY();
			height = dragView.getHeight();
			Logger.debug("[ViewRealPlayUnUnitElroTro]dragFocusMoved view=(" + x + "," + y + ",w=" + width + ",h=" + height + ")");
			views.aimLineLeft.setGeometry(x, width, y, height);
		} else if (dragView == views.frameDragRight) {
            // 右侧拖动框：更新小准心覆盖层位置/尺寸
            views.unitAimLineRight.setAim(dragView.getX(), dragView.getWidth(), dragView.getY(), dragView.getHeight());
		}
	}

	/**
	 * Pauses the matching auto-hide countdown so the crosshair cannot disappear in the middle of a
	 * drag.
	 */
	@Override
	public void dragFocusStarted(View view) {
		if (view == views.frameDragLeft) {
			stopTimeHideManualFocus();
		} else if (view == views.frameDragRight) {
			cancelRightFocusTimer();
		}
	}

	/**
	 * Restarts the matching countdown and then picks the target channel. In unit mode, the frame's
	 * X value is halved and compared with the point's X. For example, with 1000 and a point at
	 * 700, the half is 500, so the target is channel 2 with X shifted to 200; a point at 300 or at
	 * exactly 500 targets channel 1. Both PwModGPoint arguments are changed in place. Outside unit
	 * mode, the channel comes from the player's current binding.
	 */
	@Override
	public void dragFocusFinished(View dragView, PwModGPoint point, PwModGPoint frame) {
		if (dragView == views.frameDragLeft) {
			startTimeHideManualFocus();
		} else if (dragView == views.frameDragRight){
			startRightFocusTimer();
		}
		int channelId;
		if (unitMode) {
			TraceLog.trace("[ViewRealPlayUnUnitElroTro]dragFocusFinished() point = [" + point + "], rect = [" + frame + "]");
			frame.setX(frame.getX() / 2);
			boolean right = false;
			if (point.getX() > frame.getX()) {
				point.setX(point.getX() - frame.getX());
				right = true;
				channelId = 2;
			} else {
				channelId = 1;
			}

			callbackEvent(dragView, 25,
					PtzPositionTarget.newCmdDirection(deviceId, channelId, right, point.getX(), point.getY(), frame.getX(), frame.getY()));
		} else {
			if (dragView == views.frameDragRight) {
				callbackEvent(dragView, 25,
						PtzPositionTarget.newCmdDirection(deviceId, playerRightSurface.getBindInfo().getChannelId(), true, point.getX(), point.getY(), frame.getX(), frame.getY()));
			} else {
				callbackEvent(dragView, 25,
						PtzPositionTarget.newCmdDirection(deviceId, playerSurface.getBindInfo().getChannelId(), mainDisplayLeft == false, point.getX(), point.getY(), frame.getX(), frame.getY()));
			}
		}
	}

	public PwDevOrder getAbilityOrder() {
		return this.abilityOrder;
	}

	@Override
	public int getPreviewMode() {
		return this.previewMode;
	}

	/**
	 * Each overlay gets the device id and a channel index. The side overlay and the right overlay
	 * both use channel 2 because each shows channel 2 in its own layout.
	 */
	protected void setCoverImage(int playingDeviceId) {
		views.playStateMain.setImageSize(playingDeviceId, 0);
		views.playStateSurface.setImageSize(playingDeviceId, 1);
		views.playStateRight.setImageSize(playingDeviceId, 2);
		views.playStateUnitSide.setImageSize(playingDeviceId, 2);

		//枪机 左
		views.playStateUnitLeft.setImageSize(playingDeviceId, 1);
		//枪机 右
		views.playStateUnitRight.setImageSize(playingDeviceId, 2);


	}

	@Override
	public void selectedAreaChanged(float centerX, float centerY, float width, float height) {
	}

	/**
	 * Works like showRightDragContainer but for the left frame: visibility and the one-shot
	 * countdown start are posted to the frame's queue, and visibility is checked again when the
	 * runnable runs.
	 */
	void showDragContainerDelayed() {
		if (isLinkageDisabled()) {
			views.frameFocusLeft.setVisibility(GONE);
			return;
		}
		views.frameFocusLeft.post(new Runnable() {
			@Override
			public void run() {
				if (!isDragContainerVisible()) {
					views.frameFocusLeft.setVisibility(VISIBLE);
				}
				if (pendingLeftAutoHide) {
					pendingLeftAutoHide = false;
					startTimeHideManualFocus();
				}
			}
		});
	}

	public void stopTimeHideManualFocus() {
		if (manualFocusTimer == null)
			return;
		manualFocusTimer.cancel();
	}

	private boolean isDragContainerVisible() {
		return views.frameFocusLeft.getVisibility() == VISIBLE;
	}

	private boolean isRightDragVisible() {
		return views.frameFocusRight.getVisibility() == VISIBLE;
	}

	/**
	 * Showing takes effect only in dual view (mode 2), while hiding always applies.
	 */
	public void setDragContainerVisible3(boolean visible) {
		if (isLinkageDisabled()) {
			views.frameFocusRight.setVisibility(GONE);
			return;
		}
		if (visible) {
			if (previewMode == 2) {
				views.frameFocusRight.setVisibility(VISIBLE);
			}
		} else {
			views.frameFocusRight.setVisibility(GONE);
		}
	}

	public boolean isLinkageDisabled() {
		return this.linkageDisabled;
	}

	/**
	 * While frameLensMatch exists and is visible, the left frame is forced VISIBLE whatever the
	 * argument, so an expiring countdown cannot hide it then.
	 */
	private void setDragContainerVisible(boolean visible) {
		if (isLinkageDisabled()) {
			views.frameFocusLeft.setVisibility(GONE);
			return;
		}
		if (views.frameLensMatch != null
				&& views.frameLensMatch.getVisibility() == View.VISIBLE) {
			views.frameFocusLeft.setVisibility(VISIBLE);
		} else {
			if (visible) {
				views.frameFocusLeft.setVisibility(VISIBLE);
			} else {
				views.frameFocusLeft.setVisibility(GONE);
			}
		}
	}

	/**
	 * Reads device without a null check, so it needs bindDevice to have run first. For a
	 * wide-angle device, the lens type is 10 in mode 3 and 9 otherwise. The view then resets to
	 * channel 1 on the main display and rebuilds the crosshair layout, the overlays and the
	 * bindings, in that order.
	 */
	public void setDisplayUnitGun(int previewMode) {
		if(device.isWideAngle()){
			int channelMode = previewMode == 3 ? 10 : 9;
			PwSdk.PwModuleMedia.setLensType(deviceId, channelMode);
		}

		boolean unitGunResolution = previewMode == 0;
		this.unitMode = unitGunResolution;
		mainDisplayLeft = true;
		resetDragContainer2(unitGunResolution);
		updateGunUi(unitGunResolution, true);
		bindPlayers(unitGunResolution, true);
		playerSurface.setScaleType(1);
	}

	public void setPipDisabled(boolean isDisabled) {
		this.pipDisabled = isDisabled;
	}

	/**
	 * Setting the current mode again does nothing. Unlike inflation, the new mode is not clamped,
	 * so 3 is accepted. Zoom and both crosshairs are cleared before the layout is rebuilt.
	 */
	@Override
	public void setPreviewMode(int mode) {
		Logger.info("[ViewRealPlayUnUnitElroTro][previewScreenMode]switchPreviewMode, input=["+mode+"],curr=["+previewMode+"].");
		if (previewMode == mode) {
			return;
		}
		previewMode = mode;

		resetZoomAndHideViews();
		setDragContainerVisible(false);
		setDragContainerVisible3(false);

		setDisplayUnitGun(this.previewMode);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Showing the view again restores surfaceRight only in dual view, so the other modes keep
		// that surface hidden.
		if (visibility == INVISIBLE || visibility == GONE) {
			//实时预览隐藏时销毁窗口
			views.textureMain.setVisibility(GONE);
			views.surfaceMain.setVisibility(GONE);
			views.surfaceRight.setVisibility(GONE);
		} else {
			views.textureMain.setVisibility(VISIBLE);
			views.surfaceMain.setVisibility(VISIBLE);
			if(previewMode == 2){
				views.surfaceRight.setVisibility(VISIBLE);
			}
		}
	}

	/**
	 * Starts from the device's own linkage flag. A null order leaves that flag as it is. A
	 * disabled device is re-enabled when PwDevOrder.isAbilityOrderValid accepts ability 3 for the
	 * current time, and the aim frames and overlays are then made visible through
	 * ThreadExeUtil.runOnUiThread.
	 */
	private void updateLinkageAbility2(PwDevice device, PwDevOrder abilityOrder) {
		if (device == null) {
			return;
		}
		linkageDisabled = device.isLinkageDisabled();
		if (abilityOrder == null) {
			return;
		}
		if (linkageDisabled) {
			linkageDisabled = !PwDevOrder.isAbilityOrderValid(3, abilityOrder, System.currentTimeMillis());
			Logger.info("[ViewRealPlayUnUnitElroTro]updateLinkageAbility() dev = ["
					+ device.getDeviceId() + "], disabled = [" + linkageDisabled + "]");
			if(!linkageDisabled){
				ThreadExeUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						views.frameDragLeft.setVisibility(VISIBLE);
						views.aimLineLeft.setVisibility(VISIBLE);

						views.frameFocusRight.setVisibility(VISIBLE);
						views.unitAimLineRight.setVisibility(VISIBLE);
					}
				});
			}
		}
	}

	/**
	 * Chooses which layout and overlays show from previewMode, unitGunMode and the ready flags.
	 * The channel-0 overlay is only ever hidden here, never shown again. In the single-view
	 * layout, the overlays follow the channel swap: with isMainDisplayLeftGun false, the main
	 * overlay tracks channel 2, and containerDrag is hidden only in mode 3.
	 */
	private void updateGunUi(boolean unitGunMode, boolean isMainDisplayLeftGun) {
		Logger.infoFormat("[%s]updateDisplayGunUi unitMode=%b, mainDisplayLeft=%b", "ViewRealPlayUnUnitElroTro", unitGunMode, isMainDisplayLeftGun);

		boolean chn0Ready = BooleanUtil.isTrue((Boolean) readyChannels1.get(0));
		if (chn0Ready) {
			views.playStateMain.setVisibility(GONE);
		}

		boolean leftActive = BooleanUtil.isTrue((Boolean) readyChannels1.get(1));
		boolean rightActive = BooleanUtil.isTrue((Boolean) readyChannels1.get(2));

		TraceLog.trace("[ViewRealPlayUnUnitElroTro]updateDisplayGunUi rightReady=" + rightActive + " leftReady=" + leftActive);
		if (previewMode == 2) {
			views.layoutUnitRight.setVisibility(VISIBLE);
			views.surfaceRight.setVisibility(VISIBLE);

			views.layoutUnitMode.setVisibility(GONE);
			views.layoutSingleView.setVisibility(VISIBLE);
			views.containerDrag.setVisibility(GONE);

			TraceLog.trace("[ViewRealPlayUnUnitElroTro]updateDisplayGunUi rightReady=" + rightActive + " leftReady=" + leftActive);

			views.playStateSurface.setVisibility(leftActive ? GONE : VISIBLE);
			views.playStateRight.setVisibility(rightActive ? GONE : VISIBLE);

		} else {
			views.layoutUnitRight.setVisibility(GONE);
			views.surfaceRight.setVisibility(GONE);
			if (unitGunMode) {
				//单目
				views.layoutUnitMode.setVisibility(VISIBLE);
				views.layoutSingleView.setVisibility(GONE);
				views.playStateUnitLeft.setVisibility(leftActive ? GONE : VISIBLE);
				views.playStateUnitRight.setVisibility(rightActive ? GONE : VISIBLE);
			} else {//大/右枪预览

				views.layoutUnitMode.setVisibility(GONE);
				views.layoutSingleView.setVisibility(VISIBLE);
				views.containerDrag.setVisibility(previewMode == 3 ? GONE : VISIBLE);
				if (isMainDisplayLeftGun) {
					views.playStateSurface.setVisibility(leftActive ? GONE : VISIBLE);

					views.playStateUnitSide.setVisibility(rightActive ? GONE : VISIBLE);
				} else {
					views.playStateSurface.setVisibility(rightActive ? GONE : VISIBLE);
					views.playStateUnitSide.setVisibility(leftActive ? GONE : VISIBLE);

				}
			}
		}
	}

	/**
	 * The secondary and right players are reset only when their containers are visible;
	 * playerSurface is always reset, and both zoom badges are hidden.
	 */
	private void resetZoomAndHideViews() {
		playerSurface.resetZoom();
		if (views.containerDrag.getVisibility() == VISIBLE) {
			playerSecondary.resetZoom();
		}
		if (views.layoutUnitRight.getVisibility() == VISIBLE) {
			playerRightSurface.resetZoom();
		}
		views.layoutZoomPopup.setVisibility(GONE);
		views.layoutRightZoom.setVisibility(GONE);
	}

	/**
	 * A hidden left frame is shown with its auto-hide armed. A visible one stays visible and its
	 * 3-second countdown restarts.
	 */
	private void toggleDragContainer() {
		if (!isDragContainerVisible()) {
			pendingLeftAutoHide = true;
			showDragContainerDelayed();
		} else {
			stopTimeHideManualFocus();
			startTimeHideManualFocus();
		}
	}

	/**
	 * Looks up every child view by id once from the inflated root. findViewById returns null for
	 * an id missing from the layout, which is why frameLensMatch is null-checked before use.
	 */
	public static class RealPlayViewHolder {

		protected ConstraintLayout rootLayout;
		protected ConstraintLayout layoutLeft;

		protected TextureView textureMain;
		protected ConstraintLayout layoutUnitMode;
		protected FrameLayout frameTopMargin;

		protected ConstraintLayout layoutSingleView;
		protected ConstraintLayout zoomLayoutMain;
		protected AppCompatImageView imageMainCover;

		protected AppCompatTextView textZoomMain;
		protected TextureView textureUnitLeft;

		protected FrameLayout frameUnitRight;

		protected TextureView textureUnitRight;

		protected ViewGroup containerDrag;
		protected FrameLayout frameSpare;
		protected FrameLayout frameFocusLeft;

		protected FrameLayout frameDragLeft;
		protected AppCompatImageView imagePtzLeft;
		protected LottieAnimationView lottieLeft;

		protected AimLineView aimLineLeft;
		protected UnitGunAimLineView unitAimLineRight;
		public FrameLayout frameLensMatch;
		protected SurfaceView surfaceRight;

		protected FrameLayout frameFocusRight;
		protected FrameLayout frameDragRight;
		protected AppCompatImageView imagePtzRight;
		protected LottieAnimationView lottieRight;

		protected AppCompatImageView imageLeft;
		protected ConstraintLayout leftPanel;
		protected TextureView textureSecondary;
		protected SurfaceView surfaceMain;

		protected ConstraintLayout layoutRightZoom;
		protected AppCompatImageView imageRightIcon;
		protected AppCompatTextView textRightZoom;

		protected ConstraintLayout layoutZoomPopup;
		protected AppCompatImageView imageZoomIcon;
		protected AppCompatTextView textZoomPopup;
		protected ConstraintLayout layoutUnitRight;

		protected IpcPlayStateView playStateMain;
		protected IpcPlayStateView playStateUnitLeft;
		protected IpcPlayStateView playStateSurface;
		protected IpcPlayStateView playStateUnitSide;
		protected IpcPlayStateView playStateUnitRight;
		protected IpcPlayStateView playStateRight;

		public FrameLayout frameFocusZoom;
		public FocusZoomView focusZoomView;
		public AppCompatTextView textFocusTop;
		public AppCompatTextView textFocusBottom;

		public RealPlayViewHolder(View root) {
			rootLayout = root.findViewById(R.id.root_layout);
			leftPanel = root.findViewById(R.id.left_panel);
			imageLeft = root.findViewById(R.id.image_left);
			layoutLeft = root.findViewById(R.id.layout_left);
			leftPanel = root.findViewById(R.id.left_panel);
			textureMain = root.findViewById(R.id.texture_main);
			playStateMain = root.findViewById(R.id.play_state_main);
			zoomLayoutMain = root.findViewById(R.id.zoom_layout_main);
			imageMainCover = root.findViewById(R.id.image_main_cover);

			textZoomMain = root.findViewById(R.id.text_zoom_main);

			layoutUnitMode = root.findViewById(R.id.layout_unit_mode);
			frameTopMargin = root.findViewById(R.id.frame_top_margin);
			textureUnitLeft = root.findViewById(R.id.texture_unit_left);
			playStateUnitLeft = root.findViewById(R.id.play_state_unit_left);
			frameUnitRight = root.findViewById(R.id.frame_unit_right);
			textureUnitRight = root.findViewById(R.id.texture_unit_right);
			playStateUnitRight = root.findViewById(R.id.play_state_unit_right);

			layoutSingleView = root.findViewById(R.id.layout_single_view);
			surfaceMain = root.findViewById(R.id.surface_main);
			playStateSurface = root.findViewById(R.id.play_state_surface);
			layoutZoomPopup = root.findViewById(R.id.layout_zoom_popup);
			imageZoomIcon = root.findViewById(R.id.image_zoom_icon);
			textZoomPopup = root.findViewById(R.id.text_zoom_popup);

			textureSecondary = root.findViewById(R.id.texture_secondary);

			containerDrag = root.findViewById(R.id.container_drag);
			playStateUnitSide = root.findViewById(R.id.play_state_unit_side);
			frameSpare = root.findViewById(R.id.frame_spare);
			frameFocusLeft = root.findViewById(R.id.frame_focus_left);
			frameDragLeft = root.findViewById(R.id.frame_drag_left);
			imagePtzLeft = root.findViewById(R.id.image_ptz_left);
			lottieLeft = root.findViewById(R.id.lottie_left);

			aimLineLeft = root.findViewById(R.id.aim_line_left);

			frameLensMatch = root.findViewById(R.id.frame_lens_match);
			layoutUnitRight = root.findViewById(R.id.layout_unit_right);
			surfaceRight = root.findViewById(R.id.surface_right);
			frameFocusRight = root.findViewById(R.id.frame_focus_right);
			frameDragRight = root.findViewById(R.id.frame_drag_right);
			imagePtzRight = root.findViewById(R.id.image_ptz_right);
			lottieRight = root.findViewById(R.id.lottie_right);
			unitAimLineRight = root.findViewById(R.id.unit_aim_line_right);
			playStateRight = root.findViewById(R.id.play_state_right);

			layoutRightZoom = root.findViewById(R.id.layout_right_zoom);
			imageRightIcon = root.findViewById(R.id.image_right_icon);
			textRightZoom = root.findViewById(R.id.text_right_zoom);

			frameFocusZoom = root.findViewById(R.id.frame_focus_zoom);
			focusZoomView = root.findViewById(R.id.focus_zoom_view);
			textFocusTop = root.findViewById(R.id.text_focus_top);
			textFocusBottom = root.findViewById(R.id.text_focus_bottom);
		}
	}

	public interface DragLensMatchViewListener {}
}
