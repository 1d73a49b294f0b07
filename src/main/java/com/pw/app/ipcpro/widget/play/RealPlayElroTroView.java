/*
 * Shows one device's live video on two surfaces: channel 0 on the ball view and channel 1 on the
 * gun view, each fed by its own SDK player bind. Touch gestures on either view pass through
 * gesture adapters that update the zoom-factor labels and, for the gun view, show or hide the drag
 * marker through the hide timer. Dragging the marker over the gun view reports a start/end point
 * pair as a PTZ target, and the ball view's zoom ruler reports manual zoom values. Both events go
 * out through callbackEvent. The device is set only by bindDevice, and onStateChange and the
 * drag-finish handler dereference it, so bindDevice needs to run before those callbacks fire.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pw.app.ipcpro.widget.play.AppLog;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.viewholder.VhViewRealPlayElroTro;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwMultiLensZoom;
import drag.ViewShadowBuilder;
import util.BooleanUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Receives play-state and zoom-value callbacks, timer-driven visibility changes, PTZ direction
 * hints and ability orders for the bound device.
 */
public class RealPlayElroTroView extends RealPlayViewBase
        implements StateListener, PlayAreaUiHandler.UiVisibilityCallback, PtzDirectionListener, AbilityOrderReceiver {

    /**
     * Starts at 0, so a first bind to a device whose id is 0 does not clear firstFrameMap.
     */
    private int deviceId;
    private PwDevice device;
    /**
     * Drives channel 0; in the zoom-label logic its zoom factor takes priority over the gun's.
     */
    private PwSdkPlayerBind ballPlayerBind;
    /**
     * Drives channel 1; its zoom factor decides whether the drag marker may be shown.
     */
    private PwSdkPlayerBind gunPlayerBind;
    /**
     * Built with this view as its visibility callback; pending messages are cleared in
     * onDetachedFromWindow.
     */
    private PlayAreaUiHandler hideTimer;
    private final VhViewRealPlayElroTro viewHolder;
    // channel -> whether its first video frame has arrived
    private final ConcurrentHashMap firstFrameMap = new ConcurrentHashMap<Integer, Boolean>();
    /**
     * Within this class it is only ever set to true, by a changed ruler value; from then on
     * onStateChange applies only hardware callbacks.
     */
    boolean hasManualSetLensFocus = false;

    public RealPlayElroTroView(Context ctx) {
        this(ctx, null);
    }

    public RealPlayElroTroView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        // Must run before bindListeners, which registers the two binds as surface listeners and
        // captures hideTimer in its listeners.
        initPlayers();
        View root = initView(this);
        viewHolder = new VhViewRealPlayElroTro(root);
        bindListeners(root, viewHolder);
    }

    private void initPlayers() {
        ballPlayerBind = new PwSdkPlayerBind();
        gunPlayerBind = new PwSdkPlayerBind();
        hideTimer = new PlayAreaUiHandler(this);
    }

    private void bindListeners(View root, VhViewRealPlayElroTro viewHolder) {
        // The binds receive the texture surfaces directly, so video reaches each surface without
        // further wiring here.
        viewHolder.vBallPlayView.setSurfaceTextureListener(ballPlayerBind);
        viewHolder.svGun.setSurfaceTextureListener(gunPlayerBind);

        PlayerGestureAdapter listenerBall = new PlayerGestureAdapter(mContext, ballPlayerBind) {

            @Override
            public void onActionUpEvent(final View v, MotionEvent e) {
                super.onActionUpEvent(v, e);
                // Event code 19 is reported on every touch release on the ball view.
                callbackEvent(v, 19, null);
                // Touching the ball video collapses an expanded zoom ruler.
                if (isVisible(viewHolder.vBallFocusZoomContainer)) {
                    viewHolder.vBallFocusZoomView.foldZoomRuler();
                }
            }

            @Override
            public void onSingleDragEvent(final View v, int travelDeltaX, int travelDeltaY) {
                super.onSingleDragEvent(v, travelDeltaX, travelDeltaY);
            }

            @Override
            public void onZoomEvent(View v, int travelDeltaX, int travelDeltaY, int zoomDirection) {
                // The outer hook runs before the adapter's own zoom handling.
                RealPlayElroTroView.this.onZoomEvent(travelDeltaX, travelDeltaY, zoomDirection);
                super.onZoomEvent(v, travelDeltaX, travelDeltaY, zoomDirection);
                float ballZoomTimes = ballPlayerBind.getZoomTimes();
                // A ball zoom of 0 means no value, so the gun factor is used instead; for example,
                // ball 0 and gun 2.5 makes the label show the formatted 2.5.
                float zoomTimes = ballZoomTimes == 0 ? gunPlayerBind.getZoomTimes() : ballZoomTimes;
                // If both factors are 0, the label is left exactly as it was.
                if (Float.compare(zoomTimes, 0.0f) == 0) {
                    return;
                }
                // Factors close to 1 hide the label: 1.05 hides it, while 1.5 shows it with the
                // formatted value.
                if (zoomTimes < 1.1f) {

                    if (viewHolder.clZoomTimes1.getVisibility() == VISIBLE) {
                        viewHolder.clZoomTimes1.setVisibility(GONE);
                    }
                } else {

                    if (viewHolder.clZoomTimes1.getVisibility() != VISIBLE) {
                        viewHolder.clZoomTimes1.setVisibility(VISIBLE);
                    }
                    viewHolder.vZoomTimes1.setText(DeviceFuncHelper.formatZoom(zoomTimes));
                }
            }
        };
        viewHolder.vBallPlayView.setOnTouchListener(listenerBall);

        PlayerGestureAdapter listener2 = new PlayerGestureAdapter(mContext, gunPlayerBind) {

            @Override
            public void onActionUpEvent(final View v, MotionEvent e) {
                super.onActionUpEvent(v, e);
                callbackEvent(v, 19, null);
                float gunLinkageBindZoomTimes = gunPlayerBind.getZoomTimes();
                // Exact comparison with 1: only while the gun view is unzoomed does a tap toggle
                // the marker, hiding it now if visible, otherwise showing it and hiding it after
                // 3000 ms.
                if (gunLinkageBindZoomTimes == 1) {
                    if (viewHolder.vDragContainer.getVisibility() == VISIBLE) {
                        hideTimer.scheduleHide(0);
                    } else {
                        hideTimer.showAndScheduleHide(3000);
                    }
                }
            }

            @Override
            public void onSingleDragEvent(final View v, int travelDeltaX, int travelDeltaY) {
                super.onSingleDragEvent(v, travelDeltaX, travelDeltaY);
            }

            @Override
            public void onZoomEvent(View v, int travelDeltaX, int travelDeltaY, int zoomDirection) {
                RealPlayElroTroView.this.onZoomEvent(travelDeltaX, travelDeltaY, zoomDirection);
                super.onZoomEvent(v, travelDeltaX, travelDeltaY, zoomDirection);
                float gunLinkageBindZoomTimes = gunPlayerBind.getZoomTimes();
                // During a pinch, an unzoomed gun view shows the marker for 3 seconds, and any
                // other factor, 0 included, hides it at once.
                if (gunLinkageBindZoomTimes == 1) {
                    hideTimer.showAndScheduleHide(3000);

                } else {
                    hideTimer.scheduleHide(0);
                }

                // A factor of 0 carries no value, so the gun label is left unchanged.
                if (Float.compare(gunLinkageBindZoomTimes, 0.0f) == 0) {
                    return;
                }
                // Same 1.1 threshold as the ball label: 1.0 hides the label and 3.0 shows it.
                if (gunLinkageBindZoomTimes < 1.1f) {
                    if (viewHolder.clZoomTimes.getVisibility() == VISIBLE) {
                        viewHolder.clZoomTimes.setVisibility(GONE);
                    }
                } else {

                    if (viewHolder.clZoomTimes.getVisibility() != VISIBLE) {
                        viewHolder.clZoomTimes.setVisibility(VISIBLE);
                    }
                    viewHolder.vZoomTimes.setText(DeviceFuncHelper.formatZoom(gunLinkageBindZoomTimes));
                }
            }
        };
        viewHolder.flSvGun.setOnTouchListener(listener2);

        viewHolder.flSvGun.setOnDragListener(
                new LinkageDragListener(
                        new DragFocusListener() {
                            @Override
                            public void dragFocusStarted(View v) {
                                // The drag marker is shown at drag start; its 3000 ms hide is
                                // scheduled only once the drag finishes.
                                hideTimer.showAndScheduleHide(0);
                            }

                            @Override
                            public void dragFocusFinished(View v, PwModGPoint start, PwModGPoint end) {
                                // Targets channel 1, the gun lens, with the drag's start and end
                                // points, and is reported as event code 25.
                                PtzPositionTarget pos =
                                        PtzPositionTarget.newCmdChannel(
                                                device.getDeviceId(), 1,
                                                start.getX(), start.getY(),
                                                end.getX(), end.getY()
                                        );
                                callbackEvent(v, 25, pos);
                                hideTimer.scheduleHide(3000);
                            }

                            @Override
                            public void dragFocusMoved(View v) {
                                // Only movement of the drag layout realigns the aim line, using
                                // the layout's current position and size.
                                if (v == viewHolder.vDragLayout) {
                                    float curX = v.getX();
                                    int dragLayoutWidth = v.getWidth();
                                    float curY = v.getY();
                                    int dragLayoutH = v.getHeight();
                                    viewHolder.aimLineView.setGeometry(curX, dragLayoutWidth, curY, dragLayoutH);
                                }
                            }
                        },
                        viewHolder.vDragLayout,
                        viewHolder.vDragIcon,
                        viewHolder.vClickAnim)
        );

        viewHolder.vDragIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Logging happens only on ACTION_DOWN, but a drag is started for every touch event
                // the icon receives.
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    AppLog.log("[Drag]setOnTouchListener() called with: v = [" + view + "]");
                }
                ViewShadowBuilder builder = new ViewShadowBuilder(viewHolder.vDragLayout);
                // The whole drag layout is the shadow and no clip data is passed, so the drag
                // listener works from view positions alone.
                viewHolder.vDragLayout.startDrag(null, builder, null, 0);
                // Returning false leaves the touch event unconsumed.
                return false;
            }
        });

        FocusZoomView.ZoomSlideListener ballZoomL = new FocusZoomView.ZoomSlideListener() {
            @Override
            public void onSlidingZoomChange(int curZoomVal) {
                AppLog.log("ViewRealPlayElroTro [FocusZoomView] onSlidingZoomChange - zoomVal: " + curZoomVal);
                // The tip is shown once and hidden 1000 ms later; slides while it is visible only
                // update the text, so it hides one second after the first change, not the last.
                if (viewHolder.vBallFocusZoomTipText.getVisibility() != View.VISIBLE) {
                    viewHolder.vBallFocusZoomTipText.setVisibility(View.VISIBLE);
                    viewHolder.vBallFocusZoomTipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.vBallFocusZoomTipText.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
                // The raw ruler value is converted to its display value and suffixed with "x".
                viewHolder.vBallFocusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(curZoomVal) + "x");
            }

            @Override
            public void onHandUpSlideZoom(boolean isValChange, int curZoomVal) {
                AppLog.log("ViewRealPlayElroTro [FocusZoomView] onHandUpZoom - isChange: " + isValChange + " zoomVal: " + curZoomVal);
                // Only a changed value reports event 16 and locks out non-hardware zoom updates; a
                // release without change does nothing.
                if (isValChange) {
                    hasManualSetLensFocus = true;
                    callbackEvent(RealPlayElroTroView.this, 16, curZoomVal);
                }
            }

            @Override
            public void onHandDownSlide() {
                AppLog.log("ViewRealPlayElroTro [FocusZoomView] onHandDownSlide");
            }

            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                AppLog.log("ViewRealPlayElroTro [FocusZoomView] onZoomRulerStateChange - isExpand: " + isExpand);
                // Expanding or collapsing the ruler clears the tip at once.
                viewHolder.vBallFocusZoomTipText.setVisibility(View.GONE);
            }
        };
        viewHolder.vBallFocusZoomView.setZoomSlideListener(ballZoomL);
    }

    // Once the user has set the lens zoom by hand, only forced updates are applied.
    @Override
    public void onStateChange(int channelId, int curZoomVal, boolean isCallBackFromHw) {

        AppLog.log("ViewRealPlayElroTro[FocusZoomView]updateMultiLensZoomValue" +
                " - zoomValue: " + curZoomVal + " force: " + isCallBackFromHw +
                " isSupportFocusZoom: " + device.isSupportFocusZoom() +
                " hasManualSetLensFocus: " + hasManualSetLensFocus);
        // Devices without focus zoom ignore these updates entirely.
        if (device.isSupportFocusZoom()) {
            if (hasManualSetLensFocus && !isCallBackFromHw) {
                return;
            }
            // Values of 0 or below are dropped, so a 0 update leaves both the ruler and the tip
            // text unchanged.
            if (curZoomVal > 0) {
                viewHolder.vBallFocusZoomView.setZoomValue(curZoomVal);
                viewHolder.vBallFocusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(curZoomVal) + "x");
            }
        }
    }

    /**
     * Empty hook; both gesture adapters call it before their own zoom handling, so a subclass can
     * react to any pinch.
     */
    public void onZoomEvent(int travelDeltaX, int travelDeltaY, int zoomDirection) {
    }

    protected View initView(ViewGroup root) {
        // Inflates the layout and attaches it to root, returning the inflated view.
        return inflate(mContext, R.layout.E8, root);
    }

    @Override
    public void setUiVisible(boolean postShow) {
        // A blocked linkage removes the marker with GONE whatever postShow asks for.
        if (DeviceFuncHelper.isLinkageBlocked(device)) {
            viewHolder.vDragContainer.setVisibility(GONE);
            return;
        }
        View dragContainer = viewHolder.vDragContainer;
        if (dragContainer == null) {
            AppLog.log("[ViewRealPlayElroTro]updateDragContainerVisible() dragContainer is null.");
            return;
        }
        // A hide uses INVISIBLE, which keeps the marker's layout space, unlike the GONE used for
        // blocked linkage.
        if (!postShow) {
            dragContainer.setVisibility(INVISIBLE);
            return;
        }

        PwSdkPlayer playerBind = gunPlayerBind;
        if (playerBind == null) {
            AppLog.log("[ViewRealPlayElroTro]updateDragContainerVisible() playerBind is null.");
            return;
        }
        // Only the gun factor matters here, since the marker sits over the gun view.
        float zoomTimes = playerBind.getZoomTimes();
        AppLog.log("[ViewRealPlayElroTro]updateDragContainerVisible() postShow = ["
                + postShow + "], zoomTimes=[" + zoomTimes + "]");

        // The drag container is only shown while the gun view is not zoomed in
        if (zoomTimes > 0 && Float.compare(zoomTimes, 1.0f) != 0) {
            return;
        }

        dragContainer.setVisibility(VISIBLE);
    }

    @Override
    public void bindDevice(PwDevice dev) {
        int newDeviceId = dev.getDeviceId();
        AppLog.log("[ViewRealPlayElroTro]bindDevice() dev = [" + newDeviceId + "]");
        // firstFrameMap is cleared only on a change of device, so rebinding the same device keeps
        // its first-frame state.
        if (newDeviceId != this.deviceId) {
            firstFrameMap.clear();
        }
        this.deviceId = newDeviceId;
        this.device = dev;
        // Runs after the fields are set, because bindPlayerToSurface reads deviceId.
        bindPlayerToSurface();
        viewHolder.vBallPlayStateView.bindChannel(deviceId, 0);
        viewHolder.vGun.bindChannel(deviceId, 1);
        // The ruler is shown only for focus-zoom devices; twenty-times physical zoom selects the
        // triple-lens mode with a maximum of 20, and all others get the double-lens mode with a
        // maximum of 10.
        viewHolder.vBallFocusZoomContainer.setVisibility(device.isSupportFocusZoom() ? View.VISIBLE : View.GONE);
        if (device.isSupportFocusZoom()) {
            if (device.isSupportTwentyPhysicZoom()) {
                viewHolder.vBallFocusZoomView.setLensZoomMode(FocusZoomView.ZoomMode.TripleLensZoomMax20);
            } else {
                viewHolder.vBallFocusZoomView.setLensZoomMode(FocusZoomView.ZoomMode.DoubleLensZoomMax10);
            }
        }

    }

    protected void bindPlayerToSurface() {
        // The channel numbers match those given to the play-state views in bindDevice.
        ballPlayerBind.bindDevice(deviceId, 0);
        gunPlayerBind.bindDevice(deviceId, 1);
    }

    @Override
    public void setAbilityOrder(PwDevOrder devProperties) {
        // Uses the stored device; before bindDevice it is null and the update returns early.
        updateLinkageAbility(device, devProperties);
    }

    public void updateLinkageAbility(PwDevice dev, PwDevOrder properties) {
        AppLog.log("ViewRealPlayElroTro [elroTroTraceLinkage]updateLinkageAbility - PwDevOrder: " + properties);
        if (dev == null) {
            return;
        }
        // A missing ability order removes the marker.
        if (properties == null) {
            viewHolder.vDragContainer.setVisibility(View.GONE);
            return;
        }

        boolean dislinkage = DeviceFuncHelper.isLinkageBlocked(dev);
        AppLog.log("ViewRealPlayElroTro [elroTroTraceLinkage]updateLinkageAbility - VAS_ALARM_LINKAGE isLinkageDisable: " + dislinkage);
        if (!dislinkage) {
            // The aim line is made visible only here; the blocked path hides the container but
            // leaves the aim line as it was.
            viewHolder.vDragContainer.setVisibility(View.VISIBLE);
            viewHolder.aimLineView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vDragContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels pending show/hide messages so the timer does not act on a detached view.
        hideTimer.clearMessages();
    }

    @Override
    public void onFirstVideoFrame(int devId, int channel) {
        // The channel is recorded first, then both channels are checked separately, so frames may
        // arrive in either order: gun first hides vGun, and the ball's later frame hides its own
        // state view.
        firstFrameMap.put(channel, true);
        Boolean firstBall = (Boolean) firstFrameMap.get(0);
        if (BooleanUtil.isTrue(firstBall)) {
            viewHolder.vBallPlayStateView.setVisibility(INVISIBLE);
        }

        Boolean firstGun = (Boolean) firstFrameMap.get(1);
        if (BooleanUtil.isTrue(firstGun)) {
            viewHolder.vGun.setVisibility(INVISIBLE);
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    viewHolder.aimLineView.setGeometry(
                            viewHolder.vDragLayout.getX(),
                            viewHolder.vDragLayout.getWidth(),
                            viewHolder.vDragLayout.getY(),
                            viewHolder.vDragLayout.getHeight()
                    );
                }
            };
            // If the marker is hidden, it is shown for 3 seconds and the aim line is placed 50 ms
            // later, once the layout has a position; if it is already visible, the aim line is
            // placed now.
            if (viewHolder.vDragContainer.getVisibility() != VISIBLE) {
                hideTimer.showAndScheduleHide(3000);
                postDelayed(r, 50);
            } else {
                r.run();
            }
        }
    }

    @Override
    public void onPtzDirection(int lensId, int ptzDirection, int showAxis) {
        // Only showAxis is used; the lens id and direction are ignored here.
        updatePtzTipView(viewHolder.vTipPtz, showAxis);
    }

    @Override
    public void showLoading() {
        // Clearing the map lets the next first frames hide the loading views again after they
        // reappear.
        firstFrameMap.clear();
        viewHolder.vBallPlayStateView.setVisibility(VISIBLE);
        viewHolder.vGun.setVisibility(VISIBLE);
    }
}
