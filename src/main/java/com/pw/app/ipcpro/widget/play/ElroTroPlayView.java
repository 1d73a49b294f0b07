/*
 * Two-channel live view for one device. The main surface and the picture-in-picture (PiP) surface
 * each have their own PwSdkPlayerBind, and channelOrder says which device channel feeds which
 * surface. Tapping the PiP swaps the channels and rebinds both players; dragging the PiP moves it
 * inside the main layout. When channel 1 is on the main surface, a draggable aim frame is shown,
 * and releasing it sends a PtzPositionTarget as event 25. Per-channel first-frame flags decide
 * when each loading state is hidden.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GestureDetectorCompat;

import app.ui.sections.EmptyDragShadowBuilder;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.viewholder.VhViewRealPlayElroTroLand;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModGPoint;
import logging.Logger;
import util.BooleanUtil;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

public class ElroTroPlayView extends RealPlayViewBase implements StateListener, PipDisplayable, PlayAreaUiHandler.UiVisibilityCallback, PtzDirectionListener {

    /**
     * Index 0 is the channel on the main surface (mainPlayer), and index 1 is the channel in the
     * PiP (subPlayer). switchVideoLocation2 swaps the two in place, and the swap is kept when
     * another device is bound.
     */
    private final int[] channelOrder = {0, 1};
    private int currentDeviceId;
    private VhViewRealPlayElroTroLand viewHolder;

    private PwDevice device;

    private PwSdkPlayerBind mainPlayer;
    private PwSdkPlayerBind subPlayer;
    private PlayAreaUiHandler autoHideTimer;

    private boolean pipEnabled = true;
    /**
     * Keyed by channel number, not by surface, so the flags stay correct after a swap: a frame
     * already received on channel 1 keeps counting for whichever surface now shows it.
     */
    private final ConcurrentHashMap<Integer, Boolean> firstFrameFlags = new ConcurrentHashMap<>();

    protected ZoomTimesListener zoomTimesListener;

    public ElroTroPlayView(Context context) {
        this(context, null);
    }

    public ElroTroPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The players and the timer must exist before bindTouchListeners, which registers the
        // players as surface listeners and hands mainPlayer to the gesture adapter.
        initPlayers();
        View rootView = initView(this);
        this.viewHolder = new VhViewRealPlayElroTroLand(rootView);
        bindTouchListeners(rootView, viewHolder);
    }

    private void initPlayers() {
        mainPlayer = new PwSdkPlayerBind();
        subPlayer = new PwSdkPlayerBind();
        autoHideTimer = new PlayAreaUiHandler(this);
    }

    private void bindTouchListeners(View rootView, final VhViewRealPlayElroTroLand rv) {
        rv.vVideoSurface.setSurfaceTextureListener(mainPlayer);
        rv.vVideoSurface2.setSurfaceTextureListener(subPlayer);

        PlayerGestureAdapter playerGestureHandler = new PlayerGestureAdapter(mContext, mainPlayer) {

            // The main player's zoom wins. The PiP player's value is used only when the main one
            // reports exactly 0, and 0 is returned if both do.
            private float getZoomTimes() {
                float zoomTimes = 0;
                if (mainPlayer != null) {
                    zoomTimes = mainPlayer.getZoomTimes();
                }

                if (subPlayer != null && zoomTimes == 0) {
                    zoomTimes = subPlayer.getZoomTimes();
                }
                Logger.log("ViewRealPlayElroTroLand getZoomTimes zoom : " + zoomTimes);
                return zoomTimes;
            }

            @Override
            public void onActionUpEvent(View v, MotionEvent event) {
                // Each touch release raises event 19, shows the overlay with a 3000 ms hide and
                // asks the zoom control to fold its ruler.
                super.onActionUpEvent(v, event);
                ElroTroPlayView.this.callbackEvent(v, 19, null);
                autoHideTimer.showAndScheduleHide(3000);
                callOnCtrlFocusZoomFoldRuler();
            }

            @Override
            public void onSingleDragEvent(View v, int dx, int dy) {
                super.onSingleDragEvent(v, dx, dy);
            }

            @Override
            public void onZoomEvent(View v, int touch_x, int touch_y, int detla_zoom) {
                ElroTroPlayView.this.onZoomEvent(touch_x, touch_y, detla_zoom);
                super.onZoomEvent(v, touch_x, touch_y, detla_zoom);
                // Applies only when channel 1 is on the main surface. At zoom exactly 1.0 the
                // overlay is shown with a 3000 ms hide; at any other zoom a hide is scheduled with
                // a delay of 0.
                if(channelOrder[0] == 1){
                    if(mainPlayer.getZoomTimes() == 1.0f){
                        autoHideTimer.showAndScheduleHide(3000);
                    }else{
                        autoHideTimer.scheduleHide(0);
                    }
                }
                float zoomTimes = getZoomTimes();
                Logger.log("ViewRealPlayElroTroLand onZoomEvent zoomTimes = " + zoomTimes);
                if (zoomTimesListener != null) {
                    Logger.log("ViewRealPlayElroTroLand onZoomEvent onZoomTimesChangedListener != null");
                    // Reported with device id -1, and the factor may be the PiP player's zoom when
                    // the main player reads 0.
                    zoomTimesListener.onZoomTimesChanged(-1, zoomTimes);
                }
            }
        };
        rv.vVideoSurface.setOnTouchListener(playerGestureHandler);


        // vVideoSurface2 只用来容纳画中画，无法拖动视频。
        final View.OnTouchListener pipSurfaceDragHandler = new View.OnTouchListener() {
            // onTouch always returns true, so vVideoLayout2 keeps receiving the move and up events
            // of each gesture. A tap while the PiP loading state is visible is consumed without
            // swapping channels.
            private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(mContext, new GestureDetector.SimpleOnGestureListener() {

                // Reset on every down, so only the first scroll of a gesture starts a drag tagged
                // "surfaceDrag"; the movement itself is then handled by surfaceMoveListener.
                private boolean scrolled = false;

                @Override
                public boolean onDown(MotionEvent e) {
                    scrolled = false;
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (!scrolled) {
                        scrolled = true;
                        // 触发拖动。。
                        EmptyDragShadowBuilder dragShadow = new EmptyDragShadowBuilder(rv.vVideoLayout2);
                        rv.vVideoLayout2.startDrag(null, dragShadow, "surfaceDrag", 0);
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if(rv.vPlayState2.getVisibility() == View.VISIBLE){
                        return true;
                    }
                    switchVideoLocation2();
                    return true;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        };
        rv.vVideoLayout2.setOnTouchListener(pipSurfaceDragHandler);

        // 拖动 vVideoSurface2
        final View.OnDragListener surfaceMoveListener = new View.OnDragListener() {

            // Holds the translation at drag start and the first drag position. Each location event
            // adds the pointer's offset from startX/startY to the stored translation.
            float lastDeltaX = 0;
            float lastDeltaY = 0;
            float startX = 0;
            float startY = 0;
            Rect visibleRect = new Rect();

            // Clamps v into [m, M]. For example, with m=-600 and M=100, 150 becomes 100, -700
            // becomes -600 and 20 stays 20.
            protected float fixDist(float m, float M, float v) {
                if (v > M) {
                    return M;
                } else if (v < m) {
                    return m;
                } else {
                    return v;
                }
            }

            @Override
            public boolean onDrag(View v, DragEvent event) {
                View floatView = rv.vVideoLayout2;
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        startX = event.getX();
                        startY = event.getY();
                        lastDeltaX = floatView.getTranslationX();
                        lastDeltaY = floatView.getTranslationY();
                        visibleRect.set(floatView.getLeft(), floatView.getTop(), floatView.getRight(), floatView.getBottom());
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        int parentWidth = v.getWidth();
                        int parentHeight = v.getHeight();
                        float deltaX = event.getX() - startX + lastDeltaX;
                        float deltaY = event.getY() - startY + lastDeltaY;
                        // Bounds come from the untranslated layout rectangle and keep the PiP
                        // inside v. With left 600, right 900 and a parent width of 1000, deltaX is
                        // limited to [-600, 100].
                        deltaX = fixDist(-visibleRect.left, parentWidth - visibleRect.right, deltaX);
                        deltaY = fixDist(-visibleRect.top, parentHeight - visibleRect.bottom, deltaY);
                        floatView.setTranslationX(deltaX);
                        floatView.setTranslationY(deltaY);
                        break;
                }
                return true;
            }
        };

        // 拖动 vDragContainer
        final LinkageDragListener linkageGunDragListener = new LinkageDragListener(new DragFocusListener() {
            @Override
            public void dragFocusMoved(View v) {
                if (v == rv.vDragLayout) {
                    // 协助线：
                    rv.aimLineView.setGeometry(v.getX(), v.getWidth(), v.getY(), v.getHeight());
                }
            }

            @Override
            public void dragFocusFinished(View v, PwModGPoint axis, PwModGPoint multiSize) {
                // 通知提交联动数据...
                PtzPositionTarget posTarget = PtzPositionTarget.newCmdChannel(device.getDeviceId(), 1, axis.getX(), axis.getY(), multiSize.getX(), multiSize.getY());
                autoHideTimer.scheduleHide(3000);
                callbackEvent(v, 25, posTarget);
            }

            @Override
            public void dragFocusStarted(View v) {
                // 显示 UI
                autoHideTimer.showAndScheduleHide(0);
            }

        }, rv.vDragLayout, rv.vDragIcon, rv.vClickAnim);


        final String SURFACE_DRAG_KEY = "surfaceDrag";
        final String AIM_DRAG_KEY = "ptzmoveDrag";
        // Each touch event the icon receives starts a vDragLayout drag tagged "ptzmoveDrag"; the
        // ACTION_DOWN check only adds a log line.
        rv.vDragIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    Logger.log("[Drag]setOnTouchListener() vh.vDragIcon ACTION_DOWN.");
                }
                EmptyDragShadowBuilder dragShadow = new EmptyDragShadowBuilder(rv.vDragLayout);
                rv.vDragLayout.startDrag(null, dragShadow, AIM_DRAG_KEY, 0);
                return false;  // 不消费，继续传递。
            }
        });

        // Both kinds of drag land on vVideoLayout, and the local-state string picks the handler.
        // Any other drag returns false, which on ACTION_DRAG_STARTED tells Android this view wants
        // no further events for that drag.
        rv.vVideoLayout.setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                Object localState = event.getLocalState();
                if (SURFACE_DRAG_KEY.equals(localState)) {
                    return surfaceMoveListener.onDrag(v, event);
                } else if (AIM_DRAG_KEY.equals(localState)) {
                    return linkageGunDragListener.onDrag(v, event);
                }
                return false;
            }
        });
    }

    protected View initView(ViewGroup parent) {
        View rootView = View.inflate(mContext, R.layout.F8, parent);
        return rootView;
    }

    @Override
    public void bindDevice(PwDevice dev) {
        // A new device id clears the first-frame flags, so frames from the old device cannot hide
        // the new device's loading states; rebinding the same id keeps them.
        int deviceId = dev.getDeviceId();
        Logger.log("[ViewRealPlayElroTroLand]bindDevice() dev = [" + deviceId + "]");
        if (deviceId != currentDeviceId) {
            firstFrameFlags.clear();
        }

        currentDeviceId = deviceId;
        device = dev;

        // Both players and both play-state views are rebound with the current channelOrder. The
        // focus-zoom control is then shown only if the device supports focus zoom.
        bindPlayerToSurface();
        refreshPlayState();

        callOnCtrlFocusZoomVisible(device.isSupportFocusZoom());
    }

    protected void bindPlayerToSurface() {

        mainPlayer.bindDevice(currentDeviceId, channelOrder[0]);
        subPlayer.bindDevice(currentDeviceId, channelOrder[1]);
    }

    private void refreshPlayState() {
        viewHolder.vPlayState.bindChannel(currentDeviceId, channelOrder[0]);
        viewHolder.vPlayState2.bindChannel(currentDeviceId, channelOrder[1]);
    }


    /**
     * Empty hook, called before the player applies a pinch zoom; a subclass can override it to use
     * the touch point and the zoom delta.
     */
    public void onZoomEvent(int touch_x, int touch_y, int detla_zoom){

    }

    private void notifyMainDisplayChanged(int mainChannel, boolean supportPtz) {
        MainDisplayEvent event = new MainDisplayEvent(currentDeviceId, mainChannel, supportPtz);
        callbackEvent(viewHolder.vAll, 26, event);
    }

    // 多镜头切换：交换主画面与画中画的通道。
    private void switchVideoLocation2() {
        Logger.log("[ViewRealPlayElroTroLand]switchVideoLocation() :" + Arrays.toString(channelOrder));
        int chnTmp = channelOrder[0];
        channelOrder[0] = channelOrder[1];
        channelOrder[1] = chnTmp;

        // bind channel while switching channels.
        mainPlayer.bindDevice(currentDeviceId, channelOrder[0]);
        subPlayer.bindDevice(currentDeviceId, channelOrder[1]);

        if (device != null && device.isFishEyeGun()) {
            // For fish-eye gun devices, each surface is removed and re-added at index 0 of its own
            // layout, so it is drawn first, below its siblings.
            viewHolder.vVideoLayout.removeView(viewHolder.vVideoSurface);
            viewHolder.vVideoLayout2.removeView(viewHolder.vVideoSurface2);
            viewHolder.vVideoLayout.addView(viewHolder.vVideoSurface, 0);
            viewHolder.vVideoLayout2.addView(viewHolder.vVideoSurface2, 0);
        }

        // Zoom is reset on both players, and event 14 reports a factor of 1.0f.
        mainPlayer.resetZoom();
        subPlayer.resetZoom();
        callbackEvent(viewHolder.vAll, 14, 1.0f);

        // With channel 1 on the main surface, the focus-zoom control is hidden, the overlay is
        // shown for 3000 ms and PTZ is reported as unsupported. With channel 0, the control is
        // shown, the overlay is hidden with a 0 delay and PTZ is reported as supported.
        if(channelOrder[0] == 1){
            callOnCtrlFocusZoomVisible(false);

            autoHideTimer.showAndScheduleHide(3000);
            // The aim line is placed 50 ms after the show request instead of inline, so it reads
            // vDragLayout's geometry at that later time.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewHolder.aimLineView.setGeometry(viewHolder.vDragLayout.getX(), viewHolder.vDragLayout.getWidth(), viewHolder.vDragLayout.getY(), viewHolder.vDragLayout.getHeight());
                }
            }, 50);
            notifyMainDisplayChanged(channelOrder[0], false);
        }else{
            callOnCtrlFocusZoomVisible(true);
            autoHideTimer.scheduleHide(0);
            notifyMainDisplayChanged(channelOrder[0], true);
        }
    }

    @Override
    public void onStateChange(int deviceID, int zoomValue, boolean isHCSockAlive) {
        Logger.log("ViewRealPlayElroTroLand[FocusZoomView]setMultiLensZoomValue - zoomValue: " + zoomValue
            + " force: " + isHCSockAlive);
        if (this.device == null)
            return;
        if (!device.isSupportFocusZoom()) {
            return;
        }

        if (zoomValue > 0) {
            callOnCtrlFocusZoomUpdateValue(zoomValue);
        }
    }

    @Override
    public void setUiVisible(boolean show) {
        // Checks run in order. A linkage-blocked device always hides the container, and a hide
        // request hides it. With channel 0 on the main surface, a show request changes nothing.
        if(DeviceFuncHelper.isLinkageBlocked(device)){
            viewHolder.vDragContainer.setVisibility(View.GONE);
            return;
        }
        if (!show) {
            viewHolder.vDragContainer.setVisibility(View.GONE);
            return;
        }
        if (channelOrder[0] != 1) {
            Logger.log("[ViewRealPlayElroTroLand]updateDragContainerVisible() postShow = [" + show + "], not GUN.");
            return;
        }

        float zoomTimes = mainPlayer.getZoomTimes();
        Logger.log("[ViewRealPlayElroTroLand]updateDragContainerVisible() postShow = [" + show + "], zoomTimes=[" + zoomTimes + "]");
        // The container is shown only when the main player is not zoomed: a factor of exactly 1,
        // or 0, negative or NaN. At 2.0, for example, its visibility is left as it was.
        if (!(zoomTimes > 0) || Float.compare(zoomTimes, (float) 1) == 0) {
            viewHolder.vDragContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPipEnabled(boolean enabled) {
        super.setPipEnabled(enabled);

        pipEnabled = enabled;
        // 设置画中画显示。
        if (enabled) {
            viewHolder.vVideoLayout2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vVideoLayout2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showLoading() {
        // Clearing the flags keeps both loading states visible until a new first frame arrives on
        // each channel.
        firstFrameFlags.clear();
        viewHolder.vPlayState.setVisibility(View.VISIBLE);
        viewHolder.vPlayState2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFirstVideoFrame(int dev, int chn) {
        firstFrameFlags.put(chn, true);
        Logger.log("[ViewRealPlayElroTroLand]onFirstVideoFrame() dev = [" + dev + "], chn = [" + chn + "]");

        // Lookups go through channelOrder. With order {1, 0}, a first frame on channel 1 hides the
        // main loading state, while the PiP loading state waits for channel 0.
        if (BooleanUtil.isTrue(firstFrameFlags.get(channelOrder[0]))) {
            viewHolder.vPlayState.setVisibility(View.INVISIBLE);
        }

        if (BooleanUtil.isTrue(firstFrameFlags.get(channelOrder[1]))) {
            viewHolder.vPlayState2.setVisibility(View.INVISIBLE);
        }

        // The aim line is placed once channel 0 has had a frame. When channel 1 is main and the
        // drag container is hidden, the overlay is shown first and the placement is posted 50 ms
        // later; otherwise it runs at once.
        if (BooleanUtil.isTrue(firstFrameFlags.get(0))) {
            Runnable setAimRectRunnable = new Runnable() {
                @Override
                public void run() {
                    // 协助线：
                    viewHolder.aimLineView.setGeometry(viewHolder.vDragLayout.getX(), viewHolder.vDragLayout.getWidth(),
                        viewHolder.vDragLayout.getY(), viewHolder.vDragLayout.getHeight());
                }
            };
            if (channelOrder[0] == 1) {
                if (viewHolder.vDragContainer.getVisibility() != View.VISIBLE) {
                    autoHideTimer.showAndScheduleHide(3000);
                    postDelayed(setAimRectRunnable, 50);
                } else {
                    setAimRectRunnable.run();
                }
            } else {
                setAimRectRunnable.run();
            }
        }

    }

    @Override
    public void onPtzDirection(int deviceID, int channel, int direction) {
        updatePtzTipView(viewHolder.vTipPtz, direction);
    }

    public void setOnZoomTimesChangedListener(ZoomTimesListener zoomTimesListener) {
        this.zoomTimesListener = zoomTimesListener;
    }

    @Override
    public void setPipDisplay(boolean display) {
        setPipEnabled(display);
    }

}
