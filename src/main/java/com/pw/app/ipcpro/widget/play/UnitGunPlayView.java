/*
 * Plays one device's live video in one of two layouts. In split mode, two texture views show
 * channels 0 and 1. In unit mode, a large gesture-driven view shows channel 2 and a small
 * picture-in-picture surface shows channel 3. bindDevice and switchPreviewMode bind the players
 * for the current mode, set visibilities through updateViewState, and show cover images;
 * onFirstVideoFrame records each ready channel in mStreamReadyMap so updatePlayStateUi can hide
 * the covers. Zooming or panning the big view moves the SDK viewport, which onViewportChanged
 * draws as a rectangle over the small view, and dragging that rectangle moves the viewport back
 * through selectedAreaChanged. A zoom guide popup and then a drag guide popup are each shown at
 * most once per device, tracked by keys in key-value storage.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.viewholder.VhViewRealPlayUnitGun;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.mkv.PwMkvUtil;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModViewPort;

import java.util.concurrent.ConcurrentHashMap;

import dimen.DisplayUtil;
import logging.Logger;
import trace.TraceLog;
import util.BooleanUtil;

public class UnitGunPlayView extends RealPlayViewBase {

    public static final String TAG = "ViewRealPlayUnitGun";
    /**
     * Split-mode players: top is bound to channel 0 and bottom to channel 1 in
     * bindPlayerToSurface.
     */
    protected PwSdkPlayerBind mPlayerTop;
    protected PwSdkPlayerBind mPlayerBottom;
    /**
     * Unit-mode players: big is bound to channel 2 and takes touch gestures, small is bound to
     * channel 3 and draws through a SurfaceHolder callback.
     */
    protected PwSdkPlayerBind mPlayerUnitBig;
    protected PwSdkPlayerBind mPlayerUnitSmall;
    protected VhViewRealPlayUnitGun mPlayAreaVh;
    protected ZoomTimesListener onZoomTimesChangedListener;
    /**
     * Pixel size of the small view, cached by onViewportChanged to scale the fractional viewport
     * into a rectangle.
     */
    int mSmallWidth;
    int mSmallHeight;
    private int mDeviceId;
    private PwDevice mPwDevice;
    /**
     * True in split mode; set from an account union state of 0 in initPlayers and flipped by
     * switchPreviewMode.
     */
    private boolean isSplit;
    private boolean mPipDisabled = false;
    private PopupWindow popupWindow;
    /**
     * Set by destroy so that a popup detached during teardown does not chain into the drag guide.
     */
    private boolean mDestroyed = false;

    //记录svUnitGunSmall 布局变化回调次数
    private int recLanUnitGunSmallLayoutChangeCount = 0;
    /**
     * Maps a channel id to TRUE once its first frame arrived; cleared on a device change and in
     * showLoading.
     */
    private final ConcurrentHashMap<Integer, Boolean> mStreamReadyMap = new ConcurrentHashMap<>();

    public UnitGunPlayView(Context context) {
        this(context, null);
    }

    /**
     * Players must exist before setupListeners runs, because it registers them as listeners on the
     * inflated surfaces.
     */
    public UnitGunPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayers();

        // View.inflate with a non-null root attaches the layout and returns that root, so rootView
        // is this view itself.
        View rootView = initView(this);
        mPlayAreaVh = new VhViewRealPlayUnitGun(rootView);
        setupListeners(rootView, mPlayAreaVh);
    }

    /**
     * Runs only in unit mode. If the guide was already shown for this device it goes straight to
     * checkDragGuide (portrait only); otherwise it marks the key first and then builds the popup,
     * so a guide that fails to display still counts as shown.
     */
    private void checkZoomGuide() {
        TraceLog.log("ViewRealPlayUnitGun checkZoomGuide isSplit: " + isSplit + " isPipDisabled: " + isPipDisabled() + " isLand: " + isLand());
        //分屏模式不显示
        if (isSplit) {
            return;
        }
        //判断是否显示过
        boolean isBeenShow = PwMkvUtil.getBool("key_unitGunZoomGuide_" + mPwDevice.getDeviceId(), false);
        TraceLog.log("ViewRealPlayUnitGun checkZoomGuide isBeenShow: " + isBeenShow);
        if (isBeenShow) {
            if (!isLand()) {
                checkDragGuide();
            }
            return;
        }
        PwMkvUtil.setBool("key_unitGunZoomGuide_" + mPwDevice.getDeviceId(), true);

        popupWindow = new PopupWindow(mContext);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        int layoutRes = R.layout.layoutZoomGuide;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View inflateView = inflater.inflate(layoutRes, null);
        popupWindow.setContentView(inflateView);

        int screenWidth = DisplayUtil.getScreenWidth(mContext);
        int screenHeight = DisplayUtil.getScreenHeight(mContext);
        // Measured against the screen size with AT_MOST so the measured width and height are known
        // for centering before the popup is placed.
        inflateView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth,
                        View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenHeight,
                        View.MeasureSpec.AT_MOST));
        if (isLand()) {
            // Landscape placement: centered horizontally, 220 dp from the top; for example, a 1080
            // px screen and a 400 px popup give xOff 540 - 200 = 340.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    int xOff = (screenWidth / 2) - (inflateView.getMeasuredWidth() / 2);
                    int yOff = (int) DisplayUtil.dpToPxFloat(mContext, 220);
                    TraceLog.log("ViewRealPlayUnitGun checkZoomGuide xOff: " + xOff + " yOff: " + yOff);
                    popupWindow.showAtLocation(UnitGunPlayView.this, Gravity.START | Gravity.TOP, xOff, yOff);
                }
            }, 100);
        } else {
            // Portrait placement over whichever small view is visible, centered on it and 10 dp
            // above it; for example, rect 600..1000 and popup width 300 give xOff 600 + 200 - 150
            // = 650.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    Rect rect = new Rect();
                    View anchor;
                    if (mPlayAreaVh.svUnitGunSmall.getVisibility() == View.VISIBLE) {
                        anchor = mPlayAreaVh.svUnitGunSmall;
                        anchor.getGlobalVisibleRect(rect);
                    } else {
                        anchor = mPlayAreaVh.vUnitGunSmall;
                        anchor.getGlobalVisibleRect(rect);
                    }
                    int xOff = rect.left + (rect.right - rect.left) / 2 - inflateView.getMeasuredWidth() / 2;
                    int yOff = rect.top - inflateView.getMeasuredHeight() - DisplayUtil.dpToPx(mContext, 10);
                    TraceLog.log("ViewRealPlayUnitGun checkZoomGuide rect: " + rect.toString() + " xOff: " + xOff + " yOff: " + yOff);
                    popupWindow.showAtLocation(anchor, Gravity.START | Gravity.TOP, xOff, yOff);
                }
            }, 100);
        }
        // In portrait, closing the zoom guide leads directly into the drag guide check.
        inflateView.findViewById(R.id.zoomGuideDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (!isLand()) {
                    checkDragGuide();
                }
            }
        });
        // Also catches dismissal by an outside touch. A button click causes both this and the
        // click handler to call checkDragGuide; the second call returns early because the popup is
        // showing or the stored flag is set.
        inflateView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (!isLand() && !mDestroyed) {
                    checkDragGuide();
                }
            }
        });
    }

    /**
     * Only the big player gets scale type 1 here; bindPlayerToSurface applies it again after each
     * bind.
     */
    private void initPlayers() {
        isSplit = BizSpConfig.getAccountUserUnionState(mContext) == 0;
        mPlayerTop = new PwSdkPlayerBind();
        mPlayerBottom = new PwSdkPlayerBind();
        mPlayerUnitBig = new PwSdkPlayerBind();
        mPlayerUnitSmall = new PwSdkPlayerBind();
        mPlayerUnitBig.setScaleType(1);
    }

    private void setupListeners(final View rootView, final VhViewRealPlayUnitGun scopeVh) {
        // The adapter performs the actual zoom and pan on the big player; the overrides add
        // reporting and refresh the selection rectangle.
        final PlayerGestureAdapter textureViewListener = new PlayerGestureAdapter(mContext, mPlayerUnitBig) {
            @Override
            public void onActionUpEvent(View view, MotionEvent event) {
                super.onActionUpEvent(view, event);
                // Reports the touch release upward as event 19 with no payload.
                UnitGunPlayView.this.callbackEvent(view, 19, null);
            }

            @Override
            public void onSingleDragEvent(View view, int dis_x, int dis_y) {
                super.onSingleDragEvent(view, dis_x, dis_y);
                // A pan moves the big view's viewport, so the rectangle on the small view is
                // redrawn.
                UnitGunPlayView.this.onViewportChanged();
            }

            @Override
            public void onZoomEvent(View view, int pointCount, int zoomIn, int zoomOut) {
                // The subclass hook runs before the adapter applies the zoom, and the listener
                // then receives the big player's new zoom times with -1 as its first argument.
                UnitGunPlayView.this.onZoomEvent(pointCount, zoomIn, zoomOut);
                super.onZoomEvent(view, pointCount, zoomIn, zoomOut);
                UnitGunPlayView.this.onViewportChanged();
                float zoomTimes = mPlayerUnitBig.getZoomTimes();
                Logger.info(TAG + " onZoomEvent zoomTimes = " + zoomTimes);
                if (UnitGunPlayView.this.onZoomTimesChangedListener != null) {
                    Logger.info(TAG + " onZoomEvent onZoomTimesChangedListener != null");
                    UnitGunPlayView.this.onZoomTimesChangedListener.onZoomTimesChanged(-1, zoomTimes);
                }
            }
        };
        scopeVh.svUnitGunBig.setOnTouchListener(textureViewListener);
        // The big view is a TextureView, while the small one is a SurfaceView, hence the holder
        // callback.
        scopeVh.svUnitGunBig.setSurfaceTextureListener(mPlayerUnitBig);
        scopeVh.svUnitGunSmall.getHolder().addCallback(mPlayerUnitSmall);
        scopeVh.svGunTop.setSurfaceTextureListener(mPlayerTop);
        scopeVh.svGunBottom.setSurfaceTextureListener(mPlayerBottom);
        // Dragging the rectangle on the small view comes back here and moves the big view's
        // viewport.
        scopeVh.transparentCoverForSmall.setDelegate(new SelectedAreaListener() {
            @Override
            public void selectedAreaChanged(float x, float y, float width, float height) {
                UnitGunPlayView.this.selectedAreaChanged(x, y, width, height);
            }
        });
        scopeVh.vUnitGunSmall.initSmallCover();
        // The counter grows on every layout pass, so the very first pass never triggers the guide;
        // checkDragGuide also refuses landscape while the counter is 0.
        scopeVh.svUnitGunSmall.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mPlayAreaVh.svUnitGunSmall.getVisibility() == View.VISIBLE && isLand()) {
                    if (recLanUnitGunSmallLayoutChangeCount > 0 && (mPlayAreaVh.svUnitGunSmall.getVisibility() == View.VISIBLE || mPlayAreaVh.vUnitGunSmall.getVisibility() == View.VISIBLE)) {
                        TraceLog.log("ViewRealPlayUnitGun svUnitGunSmall onLayoutChange call checkDragGuide ");
                        checkDragGuide();
                    }
                }
                recLanUnitGunSmallLayoutChangeCount++;
            }
        });
    }

    /**
     * Always false here, so every landscape branch in this class runs only through an override.
     */
    public boolean isLand() {
        return false;
    }

    private boolean isPopupShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Takes the top player's zoom and falls back to the bottom player's only when the top reports
     * exactly 0.
     */
    private float getZoomTimes() {
        float zoom = 0.0f;
        if (mPlayerTop != null) {
            zoom = mPlayerTop.getZoomTimes();
        }
        if (mPlayerBottom != null && zoom == 0) {
            zoom = mPlayerBottom.getZoomTimes();
        }
        Logger.info(TAG + " getZoomTimes zoom : " + zoom);
        return zoom;
    }

    @Override
    public void bindDevice(PwDevice device) {
        mPwDevice = device;
        final int deviceId = device.getDeviceId();
        if (deviceId != mDeviceId) {
            mStreamReadyMap.clear();
        }
        // Must be assigned before setUnitScaleType at the end, which reads mDeviceId rather than
        // the local id.
        mDeviceId = deviceId;
        bindPlayerToSurface();
        PwSdk.PwModuleMedia.setUnitScaleType(deviceId, 0);
        final boolean isSplit = this.isSplit;
        final boolean pipDisabled = isPipDisabled();
        updateViewState(isSplit, pipDisabled);
        setCoverImage(mPwDevice.getDeviceId());
        updatePlayStateUi();
        boolean isLand = isLand();
        setUnitScaleType(isLand ? 1 : 0);
    }

    /**
     * Split mode binds channels 0 and 1. Unit mode binds small to 3 and big to 2, then reapplies
     * scale type 1 and sets the big surface background to RGB 0x22, 0x22, 0x22.
     */
    public void bindPlayerToSurface() {
        if (isSplit) {
            mPlayerTop.bindDevice(mPwDevice.getDeviceId(), 0);
            mPlayerBottom.bindDevice(mPwDevice.getDeviceId(), 1);
        } else {
            TraceLog.logFormat("rebindPlayer in PlayAreaUnitGun, mPlayerUnitSmall.getSurfaceCode:%d, mPlayerUnitBig.getSurfaceCode:%d"
                    , mPlayerUnitSmall.getSurfaceCode(), mPlayerUnitBig.getSurfaceCode());
            mPlayerUnitSmall.bindDevice(mPwDevice.getDeviceId(), 3);
            mPlayerUnitBig.bindDevice(mPwDevice.getDeviceId(), 2);
            mPlayerUnitBig.setScaleType(1);
            PwSdk.PwModuleMedia.setSurfaceBgColor(mPlayerUnitBig.getSurfaceCode(), 0x22, 0x22, 0x22);
        }
    }

    /**
     * Shows the drag guide at most once per device, and never in split mode. In portrait it
     * requires picture-in-picture to be enabled. In landscape picture-in-picture is not checked,
     * but the small view must have been laid out at least once.
     */
    public void checkDragGuide() {
        TraceLog.log("ViewRealPlayUnitGun checkDragGuide isSplit: " + isSplit + "," +
                "isPipDisabled: " + isPipDisabled() + "," +
                "isLand: " + isLand() + "," +
                "recLanUnitGunSmallLayoutChangeCount: " + recLanUnitGunSmallLayoutChangeCount + "," +
                "svUnitGunSmall.getVisibility: " + (mPlayAreaVh.svUnitGunSmall.getVisibility() == View.VISIBLE) + "," +
                "vUnitGunSmall.getVisibility: " + (mPlayAreaVh.vUnitGunSmall.getVisibility() == View.VISIBLE));
        if (isSplit) {
            return;//不在单通道显示
        }
        if (isLand() || !isPipDisabled()) {
            if (isLand() && recLanUnitGunSmallLayoutChangeCount == 0) {
                return;//没有完全显示过画中画 拖动引导不显示
            }
        } else {
            return;//其他控件无关 画中画未显示 拖动引导不显示
        }

        // While the zoom guide is up, this returns without setting the flag, so the call from that
        // guide's dismissal can still show this one.
        if (isPopupShowing()) {
            TraceLog.log("ViewRealPlayUnitGun checkDragGuide ZoomGuide PopWinShowing");
            return;
        }
        boolean isBeenShow = PwMkvUtil.getBool("key_unitGunDragGuide_" + mPwDevice.getDeviceId(), false);
        TraceLog.log("ViewRealPlayUnitGun checkDragGuide isBeenShow: " + isBeenShow);
        if (isBeenShow) {
            return;
        }
        // Marked before display, like the zoom guide, so it is offered only once even if placement
        // fails.
        PwMkvUtil.setBool("key_unitGunDragGuide_" + mPwDevice.getDeviceId(), true);
        // Drops the earlier popup so popupWindow always refers to the drag guide that destroy must
        // dismiss.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupWindow = new PopupWindow(mContext);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        int layoutRes = R.layout.layoutDragGuide;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View inflateView = inflater.inflate(layoutRes, null);
        popupWindow.setContentView(inflateView);

        int screenWidth = DisplayUtil.getScreenWidth(mContext);
        int screenHeight = DisplayUtil.getScreenHeight(mContext);
        inflateView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth,
                        View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenHeight,
                        View.MeasureSpec.AT_MOST));
        // Landscape placement: centered horizontally, 130 dp from the top of the screen.
        if (isLand()) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    int xOff = (screenWidth / 2) - (inflateView.getMeasuredWidth() / 2);
                    int yOff = (int) DisplayUtil.dpToPxFloat(mContext, 130);
                    TraceLog.log("ViewRealPlayUnitGun checkDragGuide xOff: " + xOff + " yOff: " + yOff);
                    popupWindow.showAtLocation(UnitGunPlayView.this, Gravity.START | Gravity.TOP, xOff, yOff);
                }
            }, 100);
        } else {
            // Portrait placement is centered 10 dp above the small view's border; the border's
            // visibility is only logged, not checked.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    Rect rect = new Rect();
                    View anchor;
                    anchor = mPlayAreaVh.vUnitGunSmallBorder;
                    anchor.getGlobalVisibleRect(rect);
                    int visibility = anchor.getVisibility();
                    TraceLog.log("ViewRealPlayUnitGun checkDragGuide ver rect=" + rect + ",visible=" + visibility);
                    int xOff = rect.left + rect.width() / 2 - inflateView.getMeasuredWidth() / 2;
                    int yOff = rect.top - inflateView.getMeasuredHeight() - DisplayUtil.dpToPx(mContext, 10);
                    popupWindow.showAtLocation(anchor, Gravity.START | Gravity.TOP, xOff, yOff);
                }
            }, 100);
        }
        // Unlike the zoom guide, closing this one chains into nothing.
        inflateView.findViewById(R.id.dragGuideDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Dismissing here also fires the detach listener, so mDestroyed is set first to stop that
     * chain.
     */
    public void destroy() {
        mDestroyed = true;
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    protected View initView(final ViewGroup parent) {
        return View.inflate(mContext, R.layout.layoutRealPlayUnitGun, parent);
    }

    public boolean isPipDisabled() {
        return mPipDisabled;
    }

    public boolean isSplit() {
        return isSplit;
    }

    /**
     * Every channel is marked ready, but only channel 2, the big unit-mode stream, starts the
     * guide chain and refreshes the rectangle after 200 ms.
     */
    @Override
    public void onFirstVideoFrame(int deviceId, int channelId) {
        Logger.info("[" + TAG + "]onFirstVideoFrame() called with: deviceId = [" + deviceId + "], channelId = [" + channelId + "]");
        mStreamReadyMap.put(channelId, Boolean.TRUE);
        if (channelId == 2) {
            checkZoomGuide();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    onViewportChanged();
                }
            }, 200);
        }
        updatePlayStateUi();
    }

    /**
     * The SDK viewport is fractional: x, y, width and height are parts of the full frame. It
     * returns when width or height is 0 or above 1. For example, a 320x180 small view and a
     * viewport of (0.25, 0.5, 0.5, 0.5) give a rectangle at (80, 90) sized 160x90.
     */
    public void onViewportChanged() {
        PwDeviceBase pwDevice = this.mPwDevice;
        if (pwDevice == null) {
            return;
        }
        int deviceId = pwDevice.getDeviceId();
        final PwSdkPlayerBind playerUnitBig = this.mPlayerUnitBig;
        PwModViewPort viewPort = PwSdk.PwModuleMedia.getViewPort(deviceId, playerUnitBig.getSurfaceCode());
        if (viewPort.getWidth() == 0 || viewPort.getHeight() == 0) {
            return;
        }
        if (viewPort.getWidth() > 1 || viewPort.getHeight() > 1) {
            return;
        }
        // Read on every call because the small view's size can change with layout.
        mSmallWidth = mPlayAreaVh.svUnitGunSmall.getWidth();
        mSmallHeight = mPlayAreaVh.svUnitGunSmall.getHeight();
        final int mSmallLeft = (int) (viewPort.getX() * mSmallWidth);
        final int mSmallTop = (int) (viewPort.getY() * mSmallHeight);
        mPlayAreaVh.transparentCoverForSmall.setSelectedArea(new Point(mSmallLeft, mSmallTop), (int) (viewPort.getWidth() * mSmallWidth), (int) (viewPort.getHeight() * mSmallHeight));
        afterViewPortChanged(viewPort);
    }

    /**
     * Empty hook, called before the gesture adapter applies a zoom.
     */
    public void onZoomEvent(int pointCount, int zoomIn, int zoomOut) {
    }

    /**
     * Only the origin is passed to the SDK; width and height are logged, so dragging moves the
     * view without changing the zoom level.
     */
    public void selectedAreaChanged(float x, float y, float width, float height) {
        TraceLog.logFormat("[%s]selectedAreaChanged, x:%f, y:%f, width:%f, height:%f", TAG, x, y, width, height);
        final PwSdkPlayerBind playerUnitBig = this.mPlayerUnitBig;
        PwSdk.PwModuleMedia.setViewPort(playerUnitBig.getSurfaceCode(), x, y);
    }

    /**
     * In unit mode both covers show channel 2's image, because the small view previews the same
     * scene as the big one.
     */
    protected void setCoverImage(int deviceId) {
        if (isSplit) {
            mPlayAreaVh.vGunTop.showCover(deviceId, 0);
            mPlayAreaVh.vGunBottom.showCover(deviceId, 1);
        } else {
            mPlayAreaVh.vUnitGunBig.showCover(deviceId, 2);
            mPlayAreaVh.vUnitGunSmall.showCover(deviceId, 2);
        }
    }

    public void setOnZoomTimesChangedListener(ZoomTimesListener onZoomTimesChangedListener) {
        this.onZoomTimesChangedListener = onZoomTimesChangedListener;
    }

    public void setPipDisabled(boolean isPipDisabled) {
        mPipDisabled = isPipDisabled;
    }

    public void setUnitMode(boolean isUnitMode) {
        // Unit mode is the opposite of split, so this toggles only when the requested mode
        // differs. For example, with isSplit true and isUnitMode true, !true is false, which
        // differs from true, so the mode switches.
        if (isSplit == !isUnitMode) {
            return;
        }
        switchPreviewMode();
    }

    /**
     * Uses mDeviceId, which is 0 until bindDevice has run.
     */
    public void setUnitScaleType(int scaleType) {
        PwSdk.PwModuleMedia.setUnitScaleType(mDeviceId, scaleType);
    }

    /**
     * Hiding forces every video surface to GONE. Showing again rebuilds visibilities from the mode
     * and picture-in-picture flag, so the covers reappear until updatePlayStateUi hides them.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            mPlayAreaVh.svGunTop.setVisibility(View.GONE);
            mPlayAreaVh.svGunBottom.setVisibility(View.GONE);
            mPlayAreaVh.svUnitGunBig.setVisibility(View.GONE);
            mPlayAreaVh.svUnitGunSmall.setVisibility(View.GONE);
        } else {
            final boolean isSplit = this.isSplit;
            final boolean pipDisabled = isPipDisabled();
            updateViewState(isSplit, pipDisabled);
        }
    }

    @Override
    public void showLoading() {
        Logger.info("[" + TAG + "]showLoading() called");
        // Forgets every first frame so the covers shown here stay up until new frames arrive.
        mStreamReadyMap.clear();
        if (isSplit) {
            mPlayAreaVh.vGunTop.setVisibility(View.VISIBLE);
            mPlayAreaVh.vGunBottom.setVisibility(View.VISIBLE);
        } else {
            mPlayAreaVh.vUnitGunSmall.setVisibility(View.VISIBLE);
            mPlayAreaVh.vUnitGunBig.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters: flip the flag, set visibilities, then covers, then rebind players to the new
     * channels, and finally hide covers of channels already ready. Readiness is not cleared here.
     * Returns the new split state.
     */
    public boolean switchPreviewMode() {
        isSplit = !isSplit;

        final boolean isSplit = this.isSplit;
        final boolean pipDisabled = isPipDisabled();
        updateViewState(isSplit, pipDisabled);

        setCoverImage(mPwDevice.getDeviceId());

        bindPlayerToSurface();

        updatePlayStateUi();
        // After the switch into unit mode, the rectangle is redrawn after 200 ms.
        if (!isSplit) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.info("[" + TAG + "]switchPreviewMode() onViewportChanged");
                    onViewportChanged();
                }
            }, 200);
        }
        // Returns at once in split mode, so the guides only start on a switch into unit mode.
        checkZoomGuide();
        return isSplit;
    }

    /**
     * The small SurfaceView goes GONE, while its border, drag cover and image cover go INVISIBLE.
     */
    protected void updatePipVisibility(final boolean isPipDisabled) {
        if (isPipDisabled) {
            mPlayAreaVh.svUnitGunSmall.setVisibility(View.GONE);
            mPlayAreaVh.vUnitGunSmallBorder.setVisibility(View.INVISIBLE);
            mPlayAreaVh.transparentCoverForSmall.setVisibility(View.INVISIBLE);
            mPlayAreaVh.vUnitGunSmall.setVisibility(View.INVISIBLE);
        } else {
            mPlayAreaVh.svUnitGunSmall.setVisibility(View.VISIBLE);
            mPlayAreaVh.vUnitGunSmallBorder.setVisibility(View.VISIBLE);
            mPlayAreaVh.transparentCoverForSmall.setVisibility(View.VISIBLE);
            mPlayAreaVh.vUnitGunSmall.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only hides covers and never shows them. Channel 3 is never read: channel 2's first frame
     * hides both unit-mode covers.
     */
    protected void updatePlayStateUi() {
        if (BooleanUtil.isTrue(mStreamReadyMap.get(0))) {
            mPlayAreaVh.vGunTop.setVisibility(View.INVISIBLE);
        }
        if (BooleanUtil.isTrue(mStreamReadyMap.get(1))) {
            mPlayAreaVh.vGunBottom.setVisibility(View.INVISIBLE);
        }
        if (BooleanUtil.isTrue(mStreamReadyMap.get(2))) {
            mPlayAreaVh.vUnitGunSmall.setVisibility(View.INVISIBLE);
            mPlayAreaVh.vUnitGunBig.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The inactive mode's surfaces become GONE and its covers INVISIBLE. The active mode's covers
     * become VISIBLE, so updatePlayStateUi must run afterwards to hide the ready ones.
     */
    protected void updateViewState(final boolean isSplit, final boolean isPipDisabled) {
        if (isSplit) {
            mPlayAreaVh.svGunTop.setVisibility(View.VISIBLE);
            mPlayAreaVh.svGunBottom.setVisibility(View.VISIBLE);
            mPlayAreaVh.vGunTop.setVisibility(View.VISIBLE);
            mPlayAreaVh.vGunBottom.setVisibility(View.VISIBLE);

            mPlayAreaVh.svUnitGunBig.setVisibility(View.GONE);
            mPlayAreaVh.vUnitGunBig.setVisibility(View.INVISIBLE);
            mPlayAreaVh.svUnitGunSmall.setVisibility(View.GONE);
            mPlayAreaVh.vUnitGunSmall.setVisibility(View.INVISIBLE);
            mPlayAreaVh.transparentCoverForSmall.setVisibility(View.INVISIBLE);
            mPlayAreaVh.vUnitGunSmallBorder.setVisibility(View.INVISIBLE);
        } else {
            mPlayAreaVh.svGunTop.setVisibility(View.GONE);
            mPlayAreaVh.svGunBottom.setVisibility(View.GONE);
            mPlayAreaVh.vGunTop.setVisibility(View.INVISIBLE);
            mPlayAreaVh.vGunBottom.setVisibility(View.INVISIBLE);

            mPlayAreaVh.svUnitGunBig.setVisibility(View.VISIBLE);
            mPlayAreaVh.vUnitGunBig.setVisibility(View.VISIBLE);
            updatePipVisibility(isPipDisabled);
        }
    }

    /**
     * Empty hook, called at the end of onViewportChanged with a viewport that passed its range
     * checks.
     */
    public void afterViewPortChanged(PwModViewPort viewPort) {
    }
}
