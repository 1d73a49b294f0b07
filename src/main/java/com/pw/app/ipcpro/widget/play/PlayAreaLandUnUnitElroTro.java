/*
 * Lays out three video channels of one device (0, 1 and 2) across a landscape play area, and keeps
 * player binds, window visibility, loading indicators and a draggable focus overlay in step with
 * the chosen layout. Seven PwSdkPlayerBind objects each feed one surface or texture. Every layout
 * change rebinds them to channels and records the channel-to-window placement in chnBindWinSparse,
 * which setChnDisplayPixel later turns into per-channel pixel sizes sent to the SDK on a
 * background thread. Preview mode 0 selects the split layout (mDisplayUnitGun), and other modes
 * select the main-plus-two-floats layout, while mMainDisplayUnit and mMainDisplayLeft choose which
 * channel fills the main area. Taps, double taps, zoom and drags on the windows lead back into
 * these rebind paths, and a 3-second countdown hides the overlay after use; bindDevice is expected
 * to run before setDisplayUnitGun or setPreviewMode, which read the stored device without a null
 * check.
 */
package com.pw.app.ipcpro.widget.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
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
import com.pw.app.ipcpro.helper.RxHelper;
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

import com.pw.app.ipcpro.widget.play.AppLog;
import util.BooleanUtil;
import com.pw.app.ipcpro.widget.play.ConsoleLog;
import dimen.DisplayUtil;
import observable.ObservableValue;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 横屏播放区 单目枪球组视图（含拖拽手动变倍/聚焦、方向键移动）
 */
public abstract class PlayAreaLandUnUnitElroTro extends RealPlayViewBase implements PlayAreaGestureListener, DragFocusListener, AbilityOrderReceiver,
        PwSdkCb.PwSurfaceSubscriber, PipDisplayable, PtzDirectionListener, PreviewModeControl {
    /**
     * Local-state tag passed to startDrag when a float window is dragged; the drop listener on the
     * main and left containers forwards an event to viewDragListener only when its local state
     * equals this string, which keeps window drags apart from handle drags.
     */
    private static final String STATE_DRAG_SURFACE = "surfaceDrag";
    /**
     * Local-state tag for drags started from ptzMoveHandle; only the dragContainer listener checks
     * for it and hands matching events to the LinkageDragListener.
     */
    private static final String STATE_DRAG_PTZ_MOVE = "ptzMoveDrag";

    private static final String TAG = "PlayAreaLandUnUnitElroTro";

    /**
     * Created in bindView during construction; every later method reaches the inflated views
     * through it.
     */
    protected ViewHolder vh;
    private PwDevice mPwDevice;
    /**
     * Starts at 0 and is compared with the incoming id in bindDevice, so readiness flags are
     * cleared only when the device really changes.
     */
    private int mDeviceId;
    /**
     * True only for preview mode 0, or after a double-tap toggle into the split layout; it picks
     * which branch every rebind method takes.
     */
    private boolean mDisplayUnitGun = true;
    /**
     * Values 0, 1 and 2 are handled; mode 2 hides the float bottom window, sets lens type 10 on
     * wide-angle devices and makes the main window ignore double taps.
     */
    private int mPreviewMode = 0;
    public PipChangedListener mOnPipChangedListener;
    /**
     * In the split layout, true means channels 1 and 2 sit side by side in the main left/right
     * windows with channel 0 in float top; false means channel 0 fills the main surface with 1 and
     * 2 in the float left/right windows. changeSurfaceWindow3 flips it.
     */
    private boolean mMainDisplayUnit = true;
    /**
     * Whether the main window shows channel 1 rather than 2 in the other layout; dragFocusFinished
     * passes its inverse as the right-side flag.
     */
    private boolean mMainDisplayLeft = true;
    private PwSdkPlayerBind mainWinPlayerBind; // 主窗 主画面
    private PwSdkPlayerBind floatTopPlayerBind; // 浮窗 上
    private PwSdkPlayerBind floatBottomPlayerBind; // 浮窗 下
    private PwSdkPlayerBind mainWinLeftPlayerBind; // 主窗 左
    private PwSdkPlayerBind mainWinRightPlayerBind; // 主窗 右
    private PwSdkPlayerBind floatLeftPlayerBind; // 浮窗 左
    private PwSdkPlayerBind floatRightPlayerBind; // 浮窗 右
    /**
     * Only index 0 is read, as the window id reported by notifyMainDisplayChanged.
     */
    private final int[] mSurfaceBinds = new int[]{0, 1};
    /**
     * When false, updateWindowVisible hides the float windows.
     */
    private boolean mPipDisplay = true;
    /**
     * Last float window touched; used to raise its elevation, as the drag source and as the target
     * of a tap swap.
     */
    private View mCurrTouchView = null;
    /**
     * Remembered so the main bind gets the user's scale type again after changeSurfaceWindow3
     * rebinds it to channel 0.
     */
    private int mUserScaleType = 0;
    /**
     * Channel id to first-frame flag; filled by onFirstVideoFrame, cleared when a different device
     * is bound, and read by updateStreamReady to choose between loading state and video.
     */
    private final ConcurrentHashMap<Integer, Boolean> mStreamReadyMap = new ConcurrentHashMap<>();
    private PwDevOrder abilityOrder;
    /**
     * Read from the firmware ability in bindDevice; when false, setChnDisplayPixelAsync drops its
     * task.
     */
    boolean isFunChnDisplayPixel;
    /**
     * Receives the value returned by switchPreviewModeDoubleClick after each double tap, true when
     * the result is the main-plus-floats layout.
     */
    public ObservableValue liveDataCamDisplayTypeChange = new ObservableValue();
    // channel id -> window: 0 main, 1/2 main left/right, 3/4 float top/bottom, 5/6 float left/right
    SparseIntArray chnBindWinSparse = new SparseIntArray(3);
    /**
     * Channel 0 in the main window blocks the main double tap, hides the focus overlay on a single
     * tap and keeps it hidden in updateDragUi.
     */
    public static final int CHN_BALL = 0;
    public static final int CHN_GUN = 1;
    /**
     * Created lazily by the first startTimeHideManualFocus, so stopTimeHideManualFocus does
     * nothing before then.
     */
    RxHelper rxHelper;
    /**
     * 是否展示了时间没操作隐藏时间显示过
     */
    boolean isForceShowManualFocus = true;
    /**
     * Result of updateLinkageAbility3; while true, both overlay visibility paths force the drag
     * container to GONE.
     */
    private boolean mLinkageDisabled = false;
    /**
     * Compared against 1.1 on a single tap in the main window; at 1.1 or above the overlay is
     * hidden instead of toggled.
     */
    private float mZoomTimes = 1;

    public PlayAreaLandUnUnitElroTro(Context context) {
        // Delegates with no attributes, so both constructors end in createView.
        this(context, null);
    }

    public PlayAreaLandUnUnitElroTro(Context context, AttributeSet attrs) {
        // super must run before createView, since createView and initViewEvent use mContext and
        // add children to this view.
        super(context, attrs);

        createView(context, this);
    }

    /**
     * The seven binds are created before inflation because initViewEvent registers them as surface
     * callbacks right after bindView; parent is emptied first, so the inflated layout ends up as
     * its only child.
     */
    private View createView(Context context, ViewGroup parent) {
        mainWinPlayerBind = new PwSdkPlayerBind();
        floatTopPlayerBind = new PwSdkPlayerBind();
        floatBottomPlayerBind = new PwSdkPlayerBind();
        mainWinLeftPlayerBind = new PwSdkPlayerBind();
        mainWinRightPlayerBind = new PwSdkPlayerBind();
        floatLeftPlayerBind = new PwSdkPlayerBind();
        floatRightPlayerBind = new PwSdkPlayerBind();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.K8, parent, false);
        parent.removeAllViews();
        parent.addView(view);

        bindView(view);
        initViewEvent(this);
        return view;
    }

    public boolean isLinkageDisabled() {
        return mLinkageDisabled;
    }

    protected void bindView(View view) {
        // vh must be assigned before setDragContainerVisible, which reads vh.dragContainer; the
        // overlay and both bottom float windows start hidden.
        vh = new ViewHolder(view);

        setDragContainerVisible(false);
        vh.floatBottomLayout.setVisibility(GONE);
        vh.floatBottomLayoutAlt.setVisibility(GONE);
    }

    private boolean isDragContainerVisible() {
        return vh.dragContainer.getVisibility() == VISIBLE;
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void initViewEvent(View view) {
        // The main window is a SurfaceView, so its bind hooks in through the SurfaceHolder
        // callback, while the other six windows are TextureViews and register their binds as
        // texture listeners.
        vh.mainSurfaceView.getHolder().addCallback(mainWinPlayerBind);
        vh.floatTopTexture.setSurfaceTextureListener(floatTopPlayerBind);
        vh.floatBottomTexture.setSurfaceTextureListener(floatBottomPlayerBind);
        vh.leftTexture.setSurfaceTextureListener(mainWinLeftPlayerBind);
        vh.rightTexture.setSurfaceTextureListener(mainWinRightPlayerBind);
        vh.floatLeftTexture.setSurfaceTextureListener(floatLeftPlayerBind);
        vh.floatRightTexture.setSurfaceTextureListener(floatRightPlayerBind);

        // Each override calls super first, so the adapter's own handling of the event runs before
        // the layout logic here.
        vh.mainSurfaceView.setOnTouchListener(new PlayerGestureAdapter(mContext, mainWinPlayerBind) {
            @Override
            public void onDoubleTap(View v, MotionEvent event) {
                super.onDoubleTap(v, event);
                // A double tap does nothing while the main loading state is visible, in preview
                // mode 2, or when the main window shows channel 0.
                if (vh.mainPlayState.getVisibility() == View.VISIBLE || mPreviewMode == 2) {
                    return;
                }
                if (getPlayerChannel(mainWinPlayerBind) == CHN_BALL) {
                    return;
                }
                AppLog.info("PlayAreaLandUnUnitElroTro gun surface click");
                // Toggles the split layout with channel 1 requested for the main area and emits
                // the returned flag; mPreviewMode is then written as 0 whatever the toggle set,
                // and listeners are told about the main display.
                liveDataCamDisplayTypeChange.emit(switchPreviewModeDoubleClick(true));
                mPreviewMode = 0;
                notifyMainDisplayChanged();
            }

            @Override
            public void onSingleClickTap(View v, MotionEvent event) {
                super.onSingleClickTap(v, event);
                if (vh.mainPlayState.getVisibility() == VISIBLE) {
                    return;
                }
                // With channel 0 in the main window a single tap hides the overlay instead of
                // toggling it.
                if (getPlayerChannel(mainWinPlayerBind) == CHN_BALL) {
                    vh.dragContainer.setVisibility(GONE);
                    return;
                }
                if (mZoomTimes >= 1.1) {
                    vh.dragContainer.setVisibility(GONE);
                    return;
                }
                // A hidden overlay is shown through toggleManualFocus; a visible one stays up and
                // its 3-second hide countdown restarts.
                if (!isDragContainerVisible()) {
                    toggleManualFocus();
                } else {
                    stopTimeHideManualFocus();
                    startTimeHideManualFocus();
                }
            }

            @Override
            public void onZoomEvent(View v, int scrollPosition, int endPosition, int mode) {
                super.onZoomEvent(v, scrollPosition, endPosition, mode);
                float zoomTimes = mainWinPlayerBind.getZoomTimes();
                // A zoom of exactly 0 counts as no value, so the event is dropped before any UI
                // change.
                if (Float.compare(zoomTimes, 0) == 0) {
                    return;
                }
                // Below 1.1x the zoom badge is hidden; a factor of 2.5 shows it and passes 2.5 to
                // formatZoom, while 1.05 hides it.
                if (zoomTimes < 1.1F) {
                    if (vh.mainInfoLayout.getVisibility() == View.VISIBLE) {
                        vh.mainInfoLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (vh.mainInfoLayout.getVisibility() != View.VISIBLE) {
                        vh.mainInfoLayout.setVisibility(View.VISIBLE);
                    }
                    vh.mainZoomText.setText(DeviceFuncHelper.formatZoom(zoomTimes));
                }

                // Any other zoom also hides the overlay and cancels its countdown, except while
                // the loading state is up.
                if (vh.mainPlayState.getVisibility() == VISIBLE) {
                    return;
                }
                stopTimeHideManualFocus();
                vh.dragContainer.setVisibility(GONE);
            }
        });

        // Shared by the drop listener below and SurfaceTouchHandler; it starts with no target, and
        // SurfaceGestureListener.onScroll sets the touched float window as target just before the
        // drag begins.
        final ViewDragListener viewDragListener = new ViewDragListener(null);
        // 拖拽交换视图
        final View.OnDragListener surfaceDragListener = new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Handle drags also pass through here and are rejected by returning false.
                if (STATE_DRAG_SURFACE.equals(event.getLocalState())) {
                    return viewDragListener.onDrag(v, event);
                }
                return false;
            }
        };
        // Only the main surface container and the left split container accept window drops.
        vh.surfaceLayoutMain.setOnDragListener(surfaceDragListener);
        vh.leftLayout.setOnDragListener(surfaceDragListener);

        // 左视图
        vh.leftTexture.setOnTouchListener(new PlayerGestureAdapter(mContext, mainWinLeftPlayerBind) {
            @Override
            public void onDoubleTap(View v, MotionEvent event) {
                super.onDoubleTap(v, event);
                AppLog.info("PlayAreaLandUnUnitElroTro happened click 2 times left");
                if (vh.leftPlayState.getVisibility() == VISIBLE) {
                    return;
                }
                // From the split layout this leads to the main-plus-floats layout with channel 1
                // in the main window (displayLeft true), giving the map {0:3, 1:0, 2:4}; mode 1 is
                // then stored.
                liveDataCamDisplayTypeChange.emit(switchPreviewModeDoubleClick(true));
                mPreviewMode = 1;
            }

            @Override
            public void onSingleClickTap(View v, MotionEvent event) {
                super.onSingleClickTap(v, event);
                if (vh.leftPlayState.getVisibility() == VISIBLE) {
                    return;
                }
                if (!isDragContainerVisible()) {
                    toggleManualFocus();
                } else {
                    stopTimeHideManualFocus();
                    startTimeHideManualFocus();
                }
            }

            @Override
            public void onZoomEvent(View v, int scrollPosition, int endPosition, int mode) {
                super.onZoomEvent(v, scrollPosition, endPosition, mode);
                // Same zoom-badge and overlay rules as the main window, applied to the left split
                // window and its bind.
                float zoomTimes = mainWinLeftPlayerBind.getZoomTimes();
                if (Float.compare(zoomTimes, 0) == 0) {
                    return;
                }
                if (zoomTimes < 1.1F) {
                    if (vh.leftZoomLayout.getVisibility() == View.VISIBLE) {
                        vh.leftZoomLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (vh.leftZoomLayout.getVisibility() != View.VISIBLE) {
                        vh.leftZoomLayout.setVisibility(View.VISIBLE);
                    }
                    vh.leftZoomText.setText(DeviceFuncHelper.formatZoom(zoomTimes));
                }

                if (vh.leftPlayState.getVisibility() == VISIBLE) {
                    return;
                }
                stopTimeHideManualFocus();
                vh.dragContainer.setVisibility(GONE);
            }
        });
        vh.leftVideoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes can report zero size before the view is measured; positioning
                // waits for a real size.
                int videoH = vh.leftVideoLayout.getHeight();
                int videoW = vh.leftVideoLayout.getWidth();
                if (videoH <= 0 || videoW <= 0) {
                    return;
                }
                AppLog.info("[PlayAreaLandUnUnitElroTro]onGlobalLayout() vVideoLayoutLeft(" + videoW + ", " + videoH + ")");
                // Runs once after the first measured pass, positioning the overlay from the left
                // video layout's top, then removes the listener so later passes do not move it
                // again.
                resetDragContainer3(mDisplayUnitGun);
                vh.leftVideoLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // 右视图
        vh.rightTexture.setOnTouchListener(new PlayerGestureAdapter(mContext, mainWinRightPlayerBind) {
            @Override
            public void onDoubleTap(View v, MotionEvent event) {
                super.onDoubleTap(v, event);
                if (vh.rightPlayState.getVisibility() == VISIBLE) {
                    return;
                }
                AppLog.info("PlayAreaLandUnUnitElroTro happened click 2 times right");
                // Same toggle with displayLeft false, so channel 2 lands in the main window: float
                // top 0, main 2, float bottom 1, giving the map {0:3, 1:4, 2:0}.
                liveDataCamDisplayTypeChange.emit(switchPreviewModeDoubleClick(false));
                mPreviewMode = 1;
            }

            @Override
            public void onSingleClickTap(View v, MotionEvent event) {
                super.onSingleClickTap(v, event);
                if (vh.rightPlayState.getVisibility() == VISIBLE) {
                    return;
                }
                if (!isDragContainerVisible()) {
                    toggleManualFocus();
                } else {
                    stopTimeHideManualFocus();
                    startTimeHideManualFocus();
                }
            }

            @Override
            public void onZoomEvent(View v, int scrollPosition, int endPosition, int mode) {
                super.onZoomEvent(v, scrollPosition, endPosition, mode);
                // Same zoom-badge and overlay rules, applied to the right split window and its
                // bind.
                float zoomTimes = mainWinRightPlayerBind.getZoomTimes();
                if (Float.compare(zoomTimes, 0) == 0) {
                    return;
                }
                if (zoomTimes < 1.1F) {
                    if (vh.rightZoomLayout.getVisibility() == View.VISIBLE) {
                        vh.rightZoomLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (vh.rightZoomLayout.getVisibility() != View.VISIBLE) {
                        vh.rightZoomLayout.setVisibility(View.VISIBLE);
                    }
                    vh.rightZoomText.setText(DeviceFuncHelper.formatZoom(zoomTimes));
                }

                if (vh.rightPlayState.getVisibility() == VISIBLE) {
                    return;
                }
                stopTimeHideManualFocus();
                vh.dragContainer.setVisibility(GONE);
            }
        });

        // One handler serves the three float windows; mCurrTouchView tells its listener which one
        // was touched.
        final SurfaceTouchHandler surfaceTouchHandler = new SurfaceTouchHandler(this, viewDragListener);
        vh.floatTopLayout.setOnTouchListener(surfaceTouchHandler);
        vh.floatBottomLayout.setOnTouchListener(surfaceTouchHandler);
        vh.floatBottomLayoutAlt.setOnTouchListener(surfaceTouchHandler);

        // 方向键
        final LinkageDragListener ptzDragListener = new LinkageDragListener(this,
                vh.dragLayout, vh.ptzMoveHandle, vh.lottieView);
        // 拖动
        vh.dragContainer.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Only drags tagged STATE_DRAG_PTZ_MOVE reach ptzDragListener; window drags over
                // the overlay are refused.
                if (STATE_DRAG_PTZ_MOVE.equals(event.getLocalState())) {
                    return ptzDragListener.onDrag(v, event);
                }
                return false;
            }
        });
        // 拖动手柄
        vh.ptzMoveHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppLog.info("[Drag]setOnTouchListener() v = [" + v + "]");
                com.pw.app.ipcpro.widget.play.DragShadowBuilder dragShadow = new com.pw.app.ipcpro.widget.play.DragShadowBuilder(vh.dragLayout);
                // Starts a system drag of dragLayout with itself as shadow and the PTZ tag;
                // returning false leaves the touch unconsumed.
                vh.dragLayout.startDrag(null, dragShadow, STATE_DRAG_PTZ_MOVE, 0);
                return false;
            }
        });
    }

    public void stopTimeHideManualFocus() {
        // Safe to call before any countdown exists, since the helper is only created by
        // startTimeHideManualFocus.
        if (rxHelper == null) {
            return;
        }
        rxHelper.cancel();
    }

    /**
     * Callers cancel before restarting, as the single-tap handlers do, so one countdown governs
     * the overlay at a time.
     */
    void startTimeHideManualFocus() {
        if (rxHelper == null) {
            rxHelper = new RxHelper();
        }
        // 3 seconds; the callback hides the overlay only when its first argument is true, the
        // value logged as complete.
        rxHelper.countdown(3, RxHelper.IntervalUnit.Second, new RxHelper.CountdownCallback<Long>() {
            @Override
            public void onCallback(boolean b, Long aLong) {
                ConsoleLog.print("PlayAreaLandUnUnitElroTro[Drag]startTimeHideManualFocus() complete=" + b + " aLong=" + aLong);
                if (b) {
                    setDragContainerVisible(false);
                }
            }
        });
    }

    /**
     * Turns touches on a float window into either a drag of that window (first scroll) or a swap
     * with the main window (single tap).
     */
    static class SurfaceTouchHandler implements View.OnTouchListener {
        final PlayAreaLandUnUnitElroTro owner;
        private final GestureDetectorCompat gestureDetector;
        final ViewDragListener dragListener;

        SurfaceTouchHandler(PlayAreaLandUnUnitElroTro owner, ViewDragListener dragListener) {
            this.owner = owner;
            this.dragListener = dragListener;
            // The detector gets a listener that points back to this handler, giving gesture
            // callbacks access to owner and dragListener.
            gestureDetector = new GestureDetectorCompat(owner.mContext, new SurfaceGestureListener(this));
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                AppLog.debug("[PlayAreaLandUnUnitElroTro]onTouch() v = [" + v + "], event = [" + event + "]");
            }
            // The owner's mCurrTouchView is replaced on every event, so later gesture callbacks
            // act on the window under the finger.
            final View oldView = owner.mCurrTouchView;
            owner.mCurrTouchView = v;
            // When a different float window is touched, the old one drops to elevation 9 and the
            // new one rises to 10, so the last touched window draws on top where they overlap; the
            // first touch leaves elevations alone.
            if (oldView != null && oldView != owner.mCurrTouchView) {
                oldView.setElevation(9);
                owner.mCurrTouchView.setElevation(10);
            }
            // Returning true for every event keeps the whole gesture, including the ACTION_UP the
            // detector needs to report taps, on this view.
            gestureDetector.onTouchEvent(event);
            return true;
        }

        static class SurfaceGestureListener extends GestureDetector.SimpleOnGestureListener {
            final SurfaceTouchHandler handler;
            /**
             * Set by the first scroll of a gesture so one gesture starts at most one drag.
             */
            private boolean scrolled = false;

            SurfaceGestureListener(SurfaceTouchHandler handler) {
                this.handler = handler;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is what lets GestureDetector go on to report scrolls
                // and taps for this gesture.
                scrolled = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Later scroll events of the same gesture, or a scroll with no touched view, are
                // swallowed without starting another drag.
                if (scrolled || handler.owner.mCurrTouchView == null) {
                    return true;
                }
                scrolled = true;
                // 绑定拖拽事件
                handler.dragListener.setTarget(handler.owner.mCurrTouchView);
                com.pw.app.ipcpro.widget.play.DragShadowBuilder dragShadow = new com.pw.app.ipcpro.widget.play.DragShadowBuilder(handler.owner.mCurrTouchView);
                // The dragged float window carries the surface tag, so its drop is handled by
                // viewDragListener on the main or left container.
                handler.owner.mCurrTouchView.startDrag(null, dragShadow, STATE_DRAG_SURFACE, 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // Swapping is skipped while the main window is still loading.
                if (handler.owner.vh.mainPlayState.getVisibility() == VISIBLE) {
                    return true;
                }
                handler.owner.changeSurfaceWindow3(handler.owner.mCurrTouchView);
                return true;
            }
        }
    }

    @Override
    public void bindDevice(PwDevice device) {
        // Stores the device and rebinds every window, then refreshes loading views, visibility,
        // readiness, overlay position, focus-zoom control and the main-display callback in that
        // order.
        mPwDevice = device;
        int devId = device.getDeviceId();
        // Readiness flags belong to the previous device's streams, so they are dropped; rebinding
        // the same id keeps them and avoids showing loading again.
        if (devId != mDeviceId) {
            mStreamReadyMap.clear();
        }
        mDeviceId = devId;
        // Read before setChnDisplayPixel below, which depends on it.
        isFunChnDisplayPixel = BizFirmwareAbility.isFunChnDisplayPixel(mPwDevice);
        if (device.isWideAngle()) {
            // Wide-angle devices get lens type 10 in preview mode 2 and 9 otherwise.
            PwSdk.PwModuleMedia.setLensType(mDeviceId, mPreviewMode == 2 ? 10 : 9);
        }
        updateLinkageAbility3(device, getAbilityOrder());
        // All seven binds get a channel whatever the layout; updateWindowVisible then decides
        // which windows show.
        mainWinLeftPlayerBind.bindDevice(devId, 1);
        mainWinRightPlayerBind.bindDevice(devId, 2);

        floatLeftPlayerBind.bindDevice(devId, 1);
        floatRightPlayerBind.bindDevice(devId, 2);

        mainWinPlayerBind.bindDevice(devId, 1);
        floatTopPlayerBind.bindDevice(devId, 0);
        floatBottomPlayerBind.bindDevice(devId, 2);

        // Records channel 0 in float top and channels 1 and 2 in the main left and right windows,
        // the split-layout placement with the main pair in front.
        chnBindWinSparse.put(0, 3);
        chnBindWinSparse.put(1, 1);
        chnBindWinSparse.put(2, 2);
        setChnDisplayPixel();

        updateChannelStates();
        updateWindowVisible(mPipDisplay);
        updateStreamReady();
        resetDragContainer3(mDisplayUnitGun);
        updateFocusZoomVisible();
        notifyMainDisplayChanged();
    }

    public PwDevOrder getAbilityOrder() {
        return abilityOrder;
    }

    protected int getPlayerChannel(PwSdkPlayerBind playerBind) {
        if (playerBind == null) {
            // -1 for a missing bind, which matches neither CHN_BALL nor any channel key in the
            // readiness map.
            return -1;
        }
        return playerBind.getBindInfo().getChannelId();
    }

    @Override
    public int getPreviewMode() {
        return mPreviewMode;
    }

    /**
     * Hands the device and channel to the loading views of the windows the current layout shows,
     * so each can size its placeholder.
     */
    private void updateChannelStates() {
        if (mDisplayUnitGun) {
            if (mMainDisplayUnit) {
                vh.leftPlayState.setImageSize(mDeviceId, 1);
                vh.rightPlayState.setImageSize(mDeviceId, 2);
                vh.floatTopPlayState.setImageSize(mDeviceId, 0);
            } else {
                vh.mainPlayState.setImageSize(mDeviceId, 0);
                vh.floatLeftPlayState.setImageSize(mDeviceId, 1);
                vh.floatRightPlayState.setImageSize(mDeviceId, 2);
            }
        } else {
            vh.mainPlayState.setImageSize(mDeviceId, mainWinPlayerBind.getBindInfo().getChannelId());
            vh.floatTopPlayState.setImageSize(mDeviceId, floatTopPlayerBind.getBindInfo().getChannelId());
            vh.floatBottomPlayState.setImageSize(mDeviceId, floatBottomPlayerBind.getBindInfo().getChannelId());
        }
    }

    private void updateLinkageAbility3(PwDevice device, PwDevOrder pwOrder) {
        if (device == null) {
            return;
        }
        // Starts from the device's own flag; an ability order can only turn a disabled device back
        // on, never disable an enabled one.
        mLinkageDisabled = device.isLinkageDisabled();
        if (pwOrder != null && mLinkageDisabled) {
            // With an order present and linkage off, it is re-enabled when the order is valid for
            // ability 3 at the current time; without an order the device flag stands.
            mLinkageDisabled = !PwDevOrder.isAbilityOrderValid(3, pwOrder, System.currentTimeMillis());
            AppLog.info("[PlayAreaLandUnUnitElroTro]updateLinkageAbility() dev = [" + device.getDeviceId() + "], disabled = [" + mLinkageDisabled + "]");
            if (!mLinkageDisabled) {
                // May run off the main thread, so showing the overlay once linkage is enabled is
                // posted to the UI thread.
                ThreadExeUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vh.dragContainer.setVisibility(VISIBLE);
                    }
                });
            }
        }
    }

    private void resetDragContainer3(boolean isElroTro) {
        // In the split layout the overlay is inset by the left video layout's top on both edges,
        // e.g. a top of 120 px gives margins (0, 120, 0, 120); in the other layout it fills the
        // area with no margin.
        int margin = isElroTro ? vh.leftVideoLayout.getTop() : 0;
        AppLog.info("[PlayAreaLandUnUnitElroTro]resetDragContainer() unitMode = [" + isElroTro + "], margin = [" + margin + "]");
        final int startTop = vh.dragLayout.getTop();
        final ConstraintLayout.LayoutParams cp3 = (ConstraintLayout.LayoutParams) vh.dragContainer.getLayoutParams();
        // Only a margin change resets the focus box translation and the aim line, so a refresh
        // with the same layout keeps the user's last aim.
        final boolean layoutChanged = cp3.topMargin != margin;
        if (layoutChanged) {
            // 重置焦点位置信息
            vh.dragLayout.setTranslationX(0);
            vh.dragLayout.setTranslationY(0);
            vh.aimLineView.reset();
        }
        cp3.setMargins(0, margin, 0, margin);
        vh.dragContainer.setLayoutParams(cp3);

        vh.dragLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = vh.dragLayout.getWidth();
                int h = vh.dragLayout.getHeight();
                int t = vh.dragLayout.getTop();
                // Once dragLayout has a size, the aim line is redrawn from its position; after a
                // margin change it also waits until the top has moved from startTop, so the old
                // position is not drawn, then the listener removes itself.
                if (w > 0 && h > 0 && (!layoutChanged || t != startTop)) {
                    AppLog.verbose("[PlayAreaLandUnUnitElroTro]resetDragContainer() onGlobalLayout vDragLayout(w=" + w + ",h=" + h + ",tx=" + vh.dragLayout.getTranslationX() + ",ty=" + vh.dragLayout.getTranslationY() + ",top=" + t + ")");
                    dragFocusMoved(vh.dragLayout);
                    vh.dragLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // 刷新
        vh.dragLayout.requestLayout();
    }

    void updateFocusZoomVisible() {
        // Without a device the focus-zoom control stays hidden.
        if (mPwDevice == null) {
            callOnCtrlFocusZoomVisible(false);
            return;
        }
        final int playerBindCid = getPlayerChannel(mainWinPlayerBind);
        final boolean isPlayerBindSurfaceVis = vh.surfaceLayoutMain.getVisibility() == VISIBLE;
        AppLog.info("PlayAreaLandUnUnitElroTro [FocusZoomView]updateZoomVisible - playerBindCid: " + playerBindCid + " isPlayerBindSurfaceVis: " + isPlayerBindSurfaceVis);
        // Shown only when the main surface is visible, shows channel 0 and the device supports 10x
        // or 20x physical zoom.
        if (playerBindCid == 0 && isPlayerBindSurfaceVis) {
            callOnCtrlFocusZoomVisible(mPwDevice.isSupportTenPhysicZoom() || mPwDevice.isSupportTwentyPhysicZoom());
        } else {
            callOnCtrlFocusZoomVisible(false);
        }
    }

    /**
     * 切换视图
     *
     * @param targetView 目标视图
     */
    final void changeSurfaceWindow3(View targetView) {
        // In the split layout a tap on any float window flips mMainDisplayUnit and moves the main
        // pair or channel 0 to the front; the target view is not consulted.
        if (mDisplayUnitGun) {
            if (mMainDisplayUnit) {
                mMainDisplayUnit = false;
                mainWinPlayerBind.bindDevice(mDeviceId, 0);
                floatLeftPlayerBind.bindDevice(mDeviceId, 1);
                floatRightPlayerBind.bindDevice(mDeviceId, 2);
                // Channel 0 returns to the main surface, so the user's scale type is applied again
                // and its zoom cleared.
                mainWinPlayerBind.setScaleType(mUserScaleType);
                mainWinPlayerBind.resetZoom();
                chnBindWinSparse.put(0, 0);
                chnBindWinSparse.put(1, 5);
                chnBindWinSparse.put(2, 6);
            } else {
                mMainDisplayUnit = true;
                mainWinLeftPlayerBind.bindDevice(mDeviceId, 1);
                mainWinRightPlayerBind.bindDevice(mDeviceId, 2);
                floatTopPlayerBind.bindDevice(mDeviceId, 0);
                mainWinLeftPlayerBind.resetZoom();
                mainWinRightPlayerBind.resetZoom();
                floatTopPlayerBind.resetZoom();
                chnBindWinSparse.put(0, 3);
                chnBindWinSparse.put(1, 1);
                chnBindWinSparse.put(2, 2);
            }
        } else {
            // In the other layout the tapped float window swaps channels with the main window, and
            // the map is rebuilt for all three channels.
            final int currMainCid = getPlayerChannel(mainWinPlayerBind);
            int nextMainCid;
            if (targetView == vh.floatTopLayout) {
                nextMainCid = getPlayerChannel(floatTopPlayerBind);
                mainWinPlayerBind.bindDevice(mDeviceId, nextMainCid);
                floatTopPlayerBind.bindDevice(mDeviceId, currMainCid);
                mainWinPlayerBind.resetZoom();
                floatTopPlayerBind.resetZoom();
                // When channel 0 moves to main, the old main channel takes the tapped top window
                // (3) and the remaining one stays bottom (4): main 1 with top 0 gives {0:0, 1:3,
                // 2:4}.
                if (nextMainCid == 0) {
                    chnBindWinSparse.put(0, 0);
                    if (currMainCid == 1) {
                        chnBindWinSparse.put(1, 3);
                        chnBindWinSparse.put(2, 4);
                    } else {
                        chnBindWinSparse.put(1, 4);
                        chnBindWinSparse.put(2, 3);
                    }
                } else {
                    // Channels 0, 1 and 2 add up to 3, so the third one is the one left in the
                    // bottom float.
                    chnBindWinSparse.put(nextMainCid, 0);
                    chnBindWinSparse.put(currMainCid, 3);
                    // Main 2 with top 1 gives next 1, so 1 goes to main, 2 to top and 3 - 1 - 2 =
                    // 0 stays bottom: {1:0, 2:3, 0:4}.
                    chnBindWinSparse.put(3 - nextMainCid - currMainCid, 4);
                }
            } else if (targetView == vh.floatBottomLayout) {
                nextMainCid = getPlayerChannel(floatBottomPlayerBind);
                mainWinPlayerBind.bindDevice(mDeviceId, nextMainCid);
                floatBottomPlayerBind.bindDevice(mDeviceId, currMainCid);
                mainWinPlayerBind.resetZoom();
                floatBottomPlayerBind.resetZoom();
                // When channel 0 comes from the bottom window, the old main channel takes the
                // bottom (4): main 2 with bottom 0 gives {0:0, 1:3, 2:4}.
                if (nextMainCid == 0) {
                    chnBindWinSparse.put(0, 0);
                    if (currMainCid == 2) {
                        chnBindWinSparse.put(1, 3);
                        chnBindWinSparse.put(2, 4);
                    } else {
                        chnBindWinSparse.put(1, 4);
                        chnBindWinSparse.put(2, 3);
                    }
                } else {
                    chnBindWinSparse.put(nextMainCid, 0);
                    chnBindWinSparse.put(currMainCid, 4);
                    // Main 1 with bottom 2 gives {2:0, 1:4, 0:3}; the third channel stays in the
                    // top window.
                    chnBindWinSparse.put(3 - nextMainCid - currMainCid, 3);
                }
            } else {
                // Any other view, such as the alternate bottom window, ends the call here without
                // refreshing anything.
                AppLog.info("[PlayAreaLandUnUnitElroTro]changeSurfaceWindow() touchView = [" + targetView + "] not matched.");
                return;
            }

            // Channel 0 in main leaves the flag as it was.
            if (nextMainCid == 2) {
                mMainDisplayLeft = false;
            } else if (nextMainCid == 1) {
                mMainDisplayLeft = true;
            }
        }

        // Every successful swap refreshes windows, loading views, overlay position and visibility,
        // focus-zoom control, SDK pixel sizes and the main-display callback.
        updateWindowVisible(mPipDisplay);
        updateStreamReady();
        resetDragContainer3(mDisplayUnitGun);
        updateDragUi();
        updateFocusZoomVisible();
        setChnDisplayPixel();
        notifyMainDisplayChanged();
    }

    @Override
    public void dragFocusFinished(View view, PwModGPoint point, PwModGPoint rect) {
        // The drag end restarts the hide countdown that dragFocusStarted cancelled.
        startTimeHideManualFocus();
        if (mDisplayUnitGun) {
            ConsoleLog.print("[PlayAreaLandUnUnitElroTro]dragFocusFinished() point = [" + point + "], rect = [" + rect + "]");
            // 左右两路各占一半宽度
            int halfWidth = rect.getX() / 2;
            rect.setX(halfWidth);
            boolean inRight;
            int channelId;
            if (point.getX() > halfWidth) {
                point.setX(point.getX() - halfWidth);
                inRight = true;
                channelId = 2;
            } else {
                inRight = false;
                channelId = 1;
            }
            // Event code 25 carries the position command to the owner's event callback.
            callbackEvent(view, 25,
                    PtzPositionTarget.newCmdDirection(mDeviceId, channelId, inRight, point.getX(), point.getY(), rect.getX(),
                            rect.getY()));
            return;
        }
        // Outside the split layout the main window's channel is targeted, with the right-side flag
        // set when the main window does not show channel 1.
        callbackEvent(view, 25,
                PtzPositionTarget.newCmdDirection(mDeviceId, mainWinPlayerBind.getBindInfo().getChannelId(),
                        !mMainDisplayLeft, point.getX(), point.getY(), rect.getX(), rect.getY()));
    }

    @Override
    public void dragFocusMoved(View view) {
        // Only the focus box drives the aim line; its x, y and size define where the line points.
        if (view == vh.dragLayout) {
            vh.aimLineView.setAim(view.getX(), view.getWidth(), view.getY(), view.getHeight());
        }
    }

    @Override
    public void dragFocusStarted(View view) {
        // Keeps the overlay from hiding mid-drag.
        stopTimeHideManualFocus();
    }

    @Override
    public void setAbilityOrder(PwDevOrder pwOrder) {
        // The order is stored first, so a later bindDevice can apply it even when no device was
        // bound yet and the recompute here returns early.
        abilityOrder = pwOrder;
        updateLinkageAbility3(mPwDevice, pwOrder);
    }

    private void setDragContainerVisible(boolean isVisible) {
        // Disabled linkage wins over any request to show.
        if (isLinkageDisabled()) {
            vh.dragContainer.setVisibility(GONE);
            return;
        }
        if (isVisible) {
            vh.dragContainer.setVisibility(VISIBLE);
        } else {
            vh.dragContainer.setVisibility(GONE);
        }
    }

    private void toggleManualFocus() {
        // A visible overlay only has its countdown cancelled and stays up; a hidden one is shown
        // with a fresh countdown.
        if (isDragContainerVisible()) {
            stopTimeHideManualFocus();
        } else {
            isForceShowManualFocus = true;
            updateDragContainerVisibility();
        }
    }

    protected void updateDragUi() {
        ConsoleLog.print("PlayAreaLandUnUnitElroTro[Drag]updateDragUi() mPlayerBind channel=" + getPlayerChannel(mainWinPlayerBind));
        // Channel 0 in the main window hides the overlay; otherwise a forced show starts a new
        // 3-second window.
        if (getPlayerChannel(mainWinPlayerBind) == CHN_BALL) {
            setDragContainerVisible(false);
        } else {
            isForceShowManualFocus = true;
            updateDragContainerVisibility();
        }
    }

    private void updateDragContainerVisibility() {
        if (isLinkageDisabled()) {
            vh.dragContainer.setVisibility(GONE);
            return;
        }
        // Posted to the container's queue, so the check runs on the UI thread after the current
        // rebinding and layout changes.
        vh.dragContainer.post(new Runnable() {
            @Override
            public void run() {
                // Hidden when the split layout shows channel 0 in front, or when mMainDisplayUnit
                // is false and the main bind holds channel 0.
                if ((mDisplayUnitGun && !mMainDisplayUnit) || (!mMainDisplayUnit && mainWinPlayerBind.getBindInfo().getChannelId() == CHN_BALL)) {
                    setDragContainerVisible(false);
                } else {
                    if (!isDragContainerVisible()) {
                        setDragContainerVisible(true);
                    }
                    // The force flag is consumed on the first show after a request, starting the
                    // hide countdown just once per request.
                    if (isForceShowManualFocus) {
                        if (isDragContainerVisible()) {
                            isForceShowManualFocus = false;
                            startTimeHideManualFocus();
                        }
                    }
                }
            }
        });
    }

    protected void updateWindowVisible(boolean showMulti) {
        // Without PiP the float windows are hidden, while the main and left containers keep their
        // current visibility.
        if (!showMulti) {
            vh.floatTopLayout.setVisibility(GONE);
            vh.floatBottomLayout.setVisibility(GONE);
            vh.floatBottomLayoutAlt.setVisibility(GONE);
        } else if (mDisplayUnitGun) {
            if (mMainDisplayUnit) {
                vh.surfaceLayoutMain.setVisibility(GONE);
                vh.leftLayout.setVisibility(VISIBLE);
                vh.floatTopLayout.setVisibility(VISIBLE);
                vh.floatBottomLayout.setVisibility(GONE);
                vh.floatBottomLayoutAlt.setVisibility(GONE);
            } else {
                vh.surfaceLayoutMain.setVisibility(VISIBLE);
                vh.leftLayout.setVisibility(GONE);
                vh.floatBottomLayoutAlt.setVisibility(VISIBLE);
                vh.floatTopLayout.setVisibility(GONE);
                vh.floatBottomLayout.setVisibility(GONE);
            }
        } else {
            vh.surfaceLayoutMain.setVisibility(VISIBLE);
            vh.leftLayout.setVisibility(GONE);
            vh.floatTopLayout.setVisibility(VISIBLE);
            // Preview mode 2 drops the bottom float window from the main-plus-floats layout.
            vh.floatBottomLayout.setVisibility(mPreviewMode == 2 ? GONE : VISIBLE);
            vh.floatBottomLayoutAlt.setVisibility(GONE);
        }
    }

    protected void updateStreamReady() {
        // Each window shows video once its channel has a first frame and the loading state
        // otherwise; INVISIBLE keeps the state view's space in the layout.
        if (BooleanUtil.isTrue(mStreamReadyMap.get(getPlayerChannel(mainWinPlayerBind)))) {
            vh.mainPlayState.setVisibility(INVISIBLE);
        } else {
            vh.mainPlayState.setVisibility(VISIBLE);
            vh.mainPlayState.startLoading();
        }
        if (BooleanUtil.isTrue(mStreamReadyMap.get(getPlayerChannel(floatTopPlayerBind)))) {
            vh.floatTopPlayState.setVisibility(INVISIBLE);
        } else {
            vh.floatTopPlayState.setVisibility(VISIBLE);
            vh.floatTopPlayState.startLoading();
        }
        if (BooleanUtil.isTrue(mStreamReadyMap.get(getPlayerChannel(floatBottomPlayerBind)))) {
            vh.floatBottomPlayState.setVisibility(INVISIBLE);
        } else {
            vh.floatBottomPlayState.setVisibility(VISIBLE);
            vh.floatBottomPlayState.startLoading();
        }

        // The split windows and the float left/right windows are bound to fixed channels 1 and 2,
        // so they are checked by channel number.
        if (BooleanUtil.isTrue(mStreamReadyMap.get(1))) {
            vh.leftPlayState.setVisibility(INVISIBLE);
            vh.floatLeftPlayState.setVisibility(INVISIBLE);
        } else {
            vh.leftPlayState.setVisibility(VISIBLE);
            vh.floatLeftPlayState.setVisibility(VISIBLE);
            vh.leftPlayState.startLoading();
            vh.floatLeftPlayState.startLoading();
        }
        if (BooleanUtil.isTrue(mStreamReadyMap.get(2))) {
            vh.rightPlayState.setVisibility(INVISIBLE);
            vh.floatRightPlayState.setVisibility(INVISIBLE);
        } else {
            vh.rightPlayState.setVisibility(VISIBLE);
            vh.floatRightPlayState.setVisibility(VISIBLE);
            vh.rightPlayState.startLoading();
            vh.floatRightPlayState.startLoading();
        }
    }

    @Override
    public void setPreviewMode(int previewMode) {
        // The raw value is compared and stored, so only a request equal to the current mode
        // returns here.
        if (mPreviewMode == previewMode) {
            AppLog.info("[PlayAreaLandUnUnitElroTro]setPreviewMode() cancel, now = [" + previewMode + "]");
            return;
        }
        AppLog.info("[PlayAreaLandUnUnitElroTro]setPreviewMode() previewMode=[" + previewMode + "]");
        // Stores the mode, hides the overlay, asks the listener to turn PiP back on when it is
        // off, rebinds through setDisplayUnitGun, then updates SDK pixel sizes and the
        // main-display callback.
        mPreviewMode = previewMode;
        setDragContainerVisible(false);
        if (!mPipDisplay && mOnPipChangedListener != null) {
            mOnPipChangedListener.onPipChanged(true);
        }
        setDisplayUnitGun(mPreviewMode);
        setChnDisplayPixel();
        notifyMainDisplayChanged();
    }

    public void setDisplayUnitGun(int previewMode) {
        // Mode 0 gives the split layout; every other value gives the main-plus-floats layout. The
        // stored device is read right after this, so a device must already be bound.
        mPreviewMode = previewMode;
        mDisplayUnitGun = mPreviewMode == 0;
        if (mPwDevice.isWideAngle()) {
            PwSdk.PwModuleMedia.setLensType(mDeviceId, mPreviewMode == 2 ? 10 : 9);
        }
        // Resets the main window to channel 1 for the main-plus-floats layout.
        mMainDisplayLeft = true;
        if (mDisplayUnitGun) {
            if (mMainDisplayUnit) {
                mainWinLeftPlayerBind.bindDevice(mDeviceId, 1);
                mainWinRightPlayerBind.bindDevice(mDeviceId, 2);
                floatTopPlayerBind.bindDevice(mDeviceId, 0);
                floatTopPlayerBind.resetZoom();

                chnBindWinSparse.put(0, 3);
                chnBindWinSparse.put(1, 1);
                chnBindWinSparse.put(2, 2);
            } else {
                mainWinPlayerBind.bindDevice(mDeviceId, 0);
                floatLeftPlayerBind.bindDevice(mDeviceId, 1);
                floatRightPlayerBind.bindDevice(mDeviceId, 2);
                mainWinPlayerBind.resetZoom();

                chnBindWinSparse.put(0, 0);
                chnBindWinSparse.put(1, 5);
                chnBindWinSparse.put(2, 6);
            }
        } else {
            if (mMainDisplayUnit) {
                // With the main pair in front: main 1, top 0, bottom 2, giving {0:3, 1:0, 2:4}.
                mainWinPlayerBind.bindDevice(mDeviceId, 1);
                floatTopPlayerBind.bindDevice(mDeviceId, 0);
                floatBottomPlayerBind.bindDevice(mDeviceId, 2);
                floatTopPlayerBind.resetZoom();

                chnBindWinSparse.put(0, 3);
                chnBindWinSparse.put(1, 0);
                chnBindWinSparse.put(2, 4);
            } else {
                // With channel 0 in front: main 0, top 1, bottom 2, giving {0:0, 1:3, 2:4}.
                mainWinPlayerBind.bindDevice(mDeviceId, 0);
                floatTopPlayerBind.bindDevice(mDeviceId, 1);
                floatBottomPlayerBind.bindDevice(mDeviceId, 2);
                mainWinPlayerBind.resetZoom();

                chnBindWinSparse.put(0, 0);
                chnBindWinSparse.put(1, 3);
                chnBindWinSparse.put(2, 4);
            }
        }

        updateWindowVisible(mPipDisplay);
        updateStreamReady();
        resetDragContainer3(mDisplayUnitGun);
        updateDragUi();
    }

    public void setDoubleClickDisplayUnitGun(boolean displayUnitGun, boolean displayLeft) {
        // Like setDisplayUnitGun but the mode follows the layout (0 split, 1 otherwise),
        // displayLeft chooses channel 1 or 2 for the main window, and the lens type is left alone.
        mDisplayUnitGun = displayUnitGun;
        mPreviewMode = mDisplayUnitGun ? 0 : 1;
        mMainDisplayLeft = displayLeft;
        AppLog.info("PlayAreaLandUnUnitElroTro mDisplayUnitGun : " + mDisplayUnitGun + " mMainDisplayUnit : " + mMainDisplayUnit);
        if (mDisplayUnitGun) {
            if (mMainDisplayUnit) {
                mainWinLeftPlayerBind.bindDevice(mDeviceId, 1);
                mainWinRightPlayerBind.bindDevice(mDeviceId, 2);
                floatTopPlayerBind.bindDevice(mDeviceId, 0);
                floatTopPlayerBind.resetZoom();

                chnBindWinSparse.put(0, 3);
                chnBindWinSparse.put(1, 1);
                chnBindWinSparse.put(2, 2);
            } else {
                mainWinPlayerBind.bindDevice(mDeviceId, 0);
                floatLeftPlayerBind.bindDevice(mDeviceId, 1);
                floatRightPlayerBind.bindDevice(mDeviceId, 2);
                mainWinPlayerBind.resetZoom();

                chnBindWinSparse.put(0, 0);
                chnBindWinSparse.put(1, 5);
                chnBindWinSparse.put(2, 6);
            }
        } else {
            if (mMainDisplayUnit) {
                if (mMainDisplayLeft) {
                    floatTopPlayerBind.bindDevice(mDeviceId, 0);
                    floatTopPlayerBind.resetZoom();
                    mainWinPlayerBind.bindDevice(mDeviceId, 1);
                    floatBottomPlayerBind.bindDevice(mDeviceId, 2);

                    chnBindWinSparse.put(0, 3);
                    chnBindWinSparse.put(1, 0);
                    chnBindWinSparse.put(2, 4);
                } else {
                    floatTopPlayerBind.bindDevice(mDeviceId, 0);
                    floatTopPlayerBind.resetZoom();
                    mainWinPlayerBind.bindDevice(mDeviceId, 2);
                    floatBottomPlayerBind.bindDevice(mDeviceId, 1);

                    chnBindWinSparse.put(0, 3);
                    chnBindWinSparse.put(1, 4);
                    chnBindWinSparse.put(2, 0);
                }
            } else {
                mainWinPlayerBind.bindDevice(mDeviceId, 0);
                floatTopPlayerBind.bindDevice(mDeviceId, 1);
                floatBottomPlayerBind.bindDevice(mDeviceId, 2);
                mainWinPlayerBind.resetZoom();

                chnBindWinSparse.put(0, 0);
                chnBindWinSparse.put(1, 3);
                chnBindWinSparse.put(2, 4);
            }
        }

        updateWindowVisible(mPipDisplay);
        updateStreamReady();
        resetDragContainer3(mDisplayUnitGun);
        updateDragUi();
    }

    public boolean switchPreviewModeDoubleClick(boolean selectBall) {
        // Hides the overlay and asks for PiP before flipping the layout, then resends per-channel
        // pixel sizes; returns true when the new layout is the main-plus-floats one.
        setDragContainerVisible(false);
        if (!mPipDisplay && mOnPipChangedListener != null) {
            mOnPipChangedListener.onPipChanged(true);
        }
        setDoubleClickDisplayUnitGun(!mDisplayUnitGun, selectBall);
        setChnDisplayPixel();
        return !mDisplayUnitGun;
    }

    @Override
    public void showLoading() {
        // Shows the main and float top state views without starting their loading animation.
        vh.mainPlayState.setVisibility(VISIBLE);
        vh.floatTopPlayState.setVisibility(VISIBLE);
    }

    /**
     * Gesture callback from PlayAreaGestureListener; it forwards to the owner's
     * focus/zoom/fold-ruler control instead of touching the windows.
     */
    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        // 命令聚焦 变倍 折线
        callOnCtrlFocusZoomFoldRuler();
    }

    /**
     * No action on touch down.
     */
    @Override
    public void onActionDownEvent(View view, MotionEvent event) {
    }

    /**
     * No action on touch up.
     */
    @Override
    public void onActionUpEvent(View view, MotionEvent event) {
    }

    @Override
    public void setPipDisplay(boolean show) {
        // Stored so later layout changes call updateWindowVisible with the same setting.
        mPipDisplay = show;
        updateWindowVisible(show);
    }

    @Override
    public void setScaleType(int scaleType) {
        // Only the main bind gets it now; the stored value is applied again when
        // changeSurfaceWindow3 moves channel 0 back to the main surface.
        mUserScaleType = scaleType;
        mainWinPlayerBind.setScaleType(scaleType);
    }

    public void setOnPipChangedListener(PipChangedListener onPipChangedListener) {
        mOnPipChangedListener = onPipChangedListener;
    }

    @Override
    public void onFirstVideoFrame(int userId, int channelId) {
        AppLog.debug("[PlayAreaLandUnUnitElroTro]onFirstVideoFrame() chn = [" + channelId + "]");
        // The user id is not used; the channel is marked ready and every window's loading state is
        // refreshed.
        mStreamReadyMap.put(channelId, true);
        updateStreamReady();
    }

    /**
     * Looks up every view once by id from the inflated layout.
     */
    public static class ViewHolder {
        public ConstraintLayout rootLayout;
        public FrameLayout surfaceLayoutMain;
        public SurfaceView mainSurfaceView;

        public IpcPlayStateView mainPlayState;
        protected ConstraintLayout mainInfoLayout;
        protected AppCompatImageView mainIcon;
        protected AppCompatTextView mainZoomText;
        public ConstraintLayout leftLayout;
        public FrameLayout leftVideoLayout;
        public TextureView leftTexture;
        public ConstraintLayout leftZoomLayout;
        public AppCompatTextView leftZoomText;
        public IpcPlayStateView leftPlayState;
        public FrameLayout rightVideoLayout;
        public TextureView rightTexture;
        public ConstraintLayout rightZoomLayout;
        public AppCompatTextView rightZoomText;
        public IpcPlayStateView rightPlayState;
        public FrameLayout dragContainer;
        public FrameLayout dragLayout;
        public AppCompatImageView ptzMoveHandle;
        public LottieAnimationView lottieView;
        public UnitGunAimLineView aimLineView;

        // 浮窗 上下
        public FrameLayout floatTopLayout;
        public TextureView floatTopTexture;
        public IpcPlayStateView floatTopPlayState;
        public FrameLayout floatBottomLayout;
        public TextureView floatBottomTexture;
        public IpcPlayStateView floatBottomPlayState;
        public FrameLayout floatBottomLayoutAlt;
        // 浮窗 左右
        public ConstraintLayout floatLeftContainer;
        public FrameLayout floatLeftLayout;
        public TextureView floatLeftTexture;
        public IpcPlayStateView floatLeftPlayState;
        public FrameLayout floatRightLayout;
        public TextureView floatRightTexture;
        public IpcPlayStateView floatRightPlayState;

        public AppCompatImageView ptzDirectionIcon;

        public ViewHolder(View view) {
            rootLayout = view.findViewById(R.id.E4);
            surfaceLayoutMain = view.findViewById(R.id.Vx);
            mainSurfaceView = view.findViewById(R.id.hy);
            mainPlayState = view.findViewById(R.id.lo);
            mainInfoLayout = view.findViewById(R.id.b0);
            mainIcon = view.findViewById(R.id.Nn);
            mainZoomText = view.findViewById(R.id.Xy);
            leftLayout = view.findViewById(R.id.Wx);
            leftVideoLayout = view.findViewById(R.id.Xx);
            leftTexture = view.findViewById(R.id.mu);
            leftZoomLayout = view.findViewById(R.id.f0);
            leftZoomText = view.findViewById(R.id.bz);
            leftPlayState = view.findViewById(R.id.po);
            rightVideoLayout = view.findViewById(R.id.Yx);
            rightTexture = view.findViewById(R.id.ru);
            rightZoomLayout = view.findViewById(R.id.g0);
            rightZoomText = view.findViewById(R.id.cz);
            rightPlayState = view.findViewById(R.id.qo);
            dragContainer = view.findViewById(R.id.wd);
            dragLayout = view.findViewById(R.id.Hd);
            ptzMoveHandle = view.findViewById(R.id.Bd);
            lottieView = view.findViewById(R.id.T9);
            aimLineView = view.findViewById(R.id.e4);
            // 浮窗 上下
            floatTopLayout = view.findViewById(R.id.Tx);
            floatTopTexture = view.findViewById(R.id.iy);
            floatTopPlayState = view.findViewById(R.id.no);
            floatBottomLayout = view.findViewById(R.id.Ux);
            floatBottomTexture = view.findViewById(R.id.jy);
            floatBottomPlayState = view.findViewById(R.id.oo);
            floatBottomLayoutAlt = view.findViewById(R.id.Zx);
            // 浮窗 左右
            floatLeftContainer = view.findViewById(R.id.Bt);
            floatLeftLayout = view.findViewById(R.id.At);
            floatLeftTexture = view.findViewById(R.id.tu);
            floatLeftPlayState = view.findViewById(R.id.so);
            floatRightLayout = view.findViewById(R.id.Ct);
            floatRightTexture = view.findViewById(R.id.uu);
            floatRightPlayState = view.findViewById(R.id.to);

            ptzDirectionIcon = view.findViewById(R.id.jw);
        }
    }

    @Override
    public void onSurfaceDisplayChanged(int surfaceId, int channelId, int streamType) {
    }

    @Override
    public void onPtzDirection(int userId, int channelId, int direction) {
        // Shows the direction in the PTZ tip icon.
        RealPlayViewBase.updatePtzTipView(vh.ptzDirectionIcon, direction);
    }

    private void notifyMainDisplayChanged() {
        final int winBind = mSurfaceBinds[0];
        final int channelId = getPlayerChannel(mainWinPlayerBind);
        // Visible only when the main surface is shown and bound to channel 0; the window id
        // reported is mSurfaceBinds[0], which is 0.
        final boolean displayVisible = vh.surfaceLayoutMain.getVisibility() == VISIBLE && channelId == 0;
        callbackMainDisplayChanged(vh.rootLayout, mDeviceId, winBind, displayVisible);
    }

    void setChnDisplayPixel() {
        // The sizes are computed inside the task, so it reads chnBindWinSparse as it stands when
        // the task runs on the background thread.
        setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {

                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                // Split windows take half the screen width at 16:9, e.g. 2400 px wide gives 1200 x
                // 675; float top is 167 x 94 dp, and float left/right is 98 dp high at 16:9, e.g.
                // 294 px high gives 294 * 16 / 9 = 522 px wide after integer division.
                int mainWinLeftWid = dm.widthPixels / 2;
                int mainWinLeftHei = mainWinLeftWid * 9 / 16;
                int floatTopWinWid = DisplayUtil.dpToPx(mContext, 167);
                int floatTopWinHei = DisplayUtil.dpToPx(mContext, 94);
                int floatLeftHei = DisplayUtil.dpToPx(mContext, 98);
                int floatLeftWid = floatLeftHei * 16 / 9;
                AppLog.info("PlayAreaLandUnUnitElroTro [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + mDeviceId + " displayMetrics: " + dm + " mainWinLeftWid: " + mainWinLeftWid + " mainWinLeftHei: " + mainWinLeftHei + " floatTopWinWid: " + floatTopWinWid + " floatTopWinHei: " + floatTopWinHei + " floatLeftWid: " + floatLeftWid + " floatLeftHei: " + floatLeftHei + "\n mDisplayUnitGun: " + mDisplayUnitGun + " mMainDisplayLeft: " + mMainDisplayLeft + "\n chnBindWinSparse: " + chnBindWinSparse);

                PwModChnDisplayPixel pwModChnDisplayPixel = new PwModChnDisplayPixel();
                // SparseIntArray.get returns 0 for an absent key, so a missing channel is sized as
                // the main window; the mappings set here place channel 0 only in windows 0, 3 or
                // 4.
                int chn0Win = chnBindWinSparse.get(0);
                if (chn0Win == 0) {
                    pwModChnDisplayPixel.addChnPixel(0, dm.widthPixels, dm.heightPixels);
                } else if (chn0Win == 3 || chn0Win == 4) {
                    pwModChnDisplayPixel.addChnPixel(0, floatTopWinWid, floatTopWinHei);
                }

                // Window codes outside 0 to 6 add no entry, so that channel gets no pixel size in
                // the request.
                int chn1Win = chnBindWinSparse.get(1);
                if (chn1Win == 0) {
                    pwModChnDisplayPixel.addChnPixel(1, dm.widthPixels, dm.heightPixels);
                } else if (chn1Win == 1 || chn1Win == 2) {
                    pwModChnDisplayPixel.addChnPixel(1, mainWinLeftWid, mainWinLeftHei);
                } else if (chn1Win == 3 || chn1Win == 4) {
                    pwModChnDisplayPixel.addChnPixel(1, floatTopWinWid, floatTopWinHei);
                } else if (chn1Win == 5 || chn1Win == 6) {
                    pwModChnDisplayPixel.addChnPixel(1, floatLeftWid, floatLeftHei);
                }

                int chn2Win = chnBindWinSparse.get(2);
                if (chn2Win == 0) {
                    pwModChnDisplayPixel.addChnPixel(2, dm.widthPixels, dm.heightPixels);
                } else if (chn2Win == 1 || chn2Win == 2) {
                    pwModChnDisplayPixel.addChnPixel(2, mainWinLeftWid, mainWinLeftHei);
                } else if (chn2Win == 3 || chn2Win == 4) {
                    pwModChnDisplayPixel.addChnPixel(2, floatTopWinWid, floatTopWinHei);
                } else if (chn2Win == 5 || chn2Win == 6) {
                    pwModChnDisplayPixel.addChnPixel(2, floatLeftWid, floatLeftHei);
                }
                AppLog.info("PlayAreaLandUnUnitElroTro [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + mDeviceId + " chn0Win: " + chn0Win + " chn1Win: " + chn1Win + " chn2Win: " + chn2Win);

                // All three sizes go to the SDK in one request for the current user and device.
                PwSdk.PwModuleDevice.setChnDisplayPixel(AppClient.getInstance().getUserId(), mDeviceId, pwModChnDisplayPixel);
            }
        });
    }

    public void setChnDisplayPixelAsync(Runnable task) {
        // The task is dropped when null, when the device lacks the pixel ability, or when the
        // bound device is shared; otherwise it runs on the global executor under the given name.
        if (task == null) {
            return;
        }
        if (!isFunChnDisplayPixel) {
            return;
        }
        PwDevice device = mPwDevice;
        if (device != null && device.isShared()) {
            return;
        }
        ThreadExeUtil.execGlobal("setChnDisplayPixelAsync", new Runnable() {
            @Override public void run() {
                task.run();
            }
        });
    }

    /**
     * Called with true from setPreviewMode and switchPreviewModeDoubleClick when PiP is off at the
     * time of a layout change.
     */
    public static interface PipChangedListener {
        void onPipChanged(boolean showDevList);
    }
}
