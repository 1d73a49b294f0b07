/*
 * Landscape multi-window live view for one device: four player binds, one on the main surface and
 * three on smaller texture windows, are bound to device channels in one of two modes. The view
 * keeps covers, small-window visibility, a drag-to-aim overlay and per-channel display resolutions
 * in step with those binds. Device binds, mode changes and window swaps each rebind channels and
 * rewrite chnBindWinSparse, then refresh window visibility, covers and cover images, and usually
 * the overlay and resolutions, in that order. SDK callbacks for first frames and surface changes
 * update streamReadyMap and firstFrameOnSurface, which drive the covers and the overlay.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.helper.RxHelper;
import com.pw.app.ipcpro.viewholder.VhViewRealPlayUnitElroTroLand;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModChnDisplayPixel;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.param.player.PlayerDisplay;
import com.pw.app.ipcpro.widget.play.AppLog;
import dimen.DisplayUtil;
import drag.ViewShadowBuilder;
import imageloading.ScaleTypeConstants;
import trace.TraceLog;
import util.BooleanUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: 球机枪机布局 - 横屏
 */
public class ViewRealPlayUnitElroTroLand extends RealPlayViewBase implements PlayAreaGestureListener,
        DragFocusListener,
        PwSdkCb.PwSurfaceSubscriber,
        AbilityOrderReceiver,
        PreviewModeControl, PipDisplayable, PtzDirectionListener {

    final int channelCount = 2;

    boolean initialized = true;

    List pendingItems = new ArrayList();

    protected VhViewRealPlayUnitElroTroLand viewHolder;

    /**
     * Created in inflateView before the layout is attached, because initViewEvent registers them
     * as the callbacks of the main surface holder and of the three texture windows.
     */
    private PwSdkPlayerBind mainBind;
    private PwSdkPlayerBind secondBind;
    private PwSdkPlayerBind thirdBind;
    private PwSdkPlayerBind unitBind;

    /**
     * Stays 0 until bindDevice sets it; stopPlay skips reloading covers while it is 0.
     */
    private int deviceId;
    /**
     * 是否为枪球模式，枪球模式和双目加单目模式
     */
    private boolean m_DisplayUnitGun = true; // 当前显示是否为枪球显示方式，true为枪机+球机，false为双目显示为主
    /**
     * Three-window swaps also update it (false once channel 2 reaches main, true for channel 1),
     * and dragFocusFinished passes its negation in the direction command.
     */
    private boolean m_MainDisplayLeft = true;//用于记录枪球切换前球机主画面的展现与切换进行恢复记录
    /**
     * Holds the last setPipDisplay value; when false, updateWindowVisible hides every small window
     * whatever the mode.
     */
    private boolean m_PreviewModePip = true;
    /**
     * 用于记录上一次操作的视频frameLayout
     */
    View lastTouchView = null;

    /**
     * Applied to mainBind when a combined-mode tap puts channel 0 on the main window.
     */
    private int scaleType = 0;

    /**
     * Maps a channel id to Boolean true once onFirstVideoFrame sees that channel;
     * updateStreamReady hides a window's cover when its bound channel is marked. Cleared on a
     * device change and in stopPlay, so the covers come back.
     */
    private final ConcurrentHashMap streamReadyMap = new ConcurrentHashMap();

    /**
     * Set when the main surface of this device reports a display change, and reset by showLoading
     * and stopPlay; onFirstVideoFrame schedules the overlay only while it is set.
     */
    boolean firstFrameOnSurface = false;

    RxHelper rxHelper;

    /**
     * Taken from the device in bindDevice and recomputed in updateLinkageAbility; while it is
     * true, setDragContainerVisible and updateLensMatchView keep the drag container gone.
     */
    private boolean linkageDisabled = false;

    /**
     * setChnDisplayPixelAsync drops resolution updates when this firmware ability check for the
     * bound device failed.
     */
    boolean mChnDisplayPixelSupported;

    private PwDevice device;


    /**
     * Does nothing until the first startTimeHideManualFocus call has created rxHelper.
     */
    public void cancelTimeHide() {
        if (rxHelper == null) {
            return;
        }
        rxHelper.cancel();
    }

    /**
     * Maps channels 0, 1 and 2 to a window code for setChnDisplayPixel: 0 is full screen for any
     * channel, 1 a floating window for channels 0 and 1, 2 a floating window for channels 0 and 2,
     * and 3 half the screen width at 16:9 for channels 1 and 2.
     */
    SparseIntArray chnBindWinSparse = new SparseIntArray(3);

    /**
     * Single taps hide the drag container once this reaches 1.1.
     */
    private float zoom = 1f;

    public ViewRealPlayUnitElroTroLand(Context context) {
        this(context, null);
    }

    /**
     * Inflation runs in the constructor, so viewHolder and all four binds exist before any public
     * method is called.
     */
    public ViewRealPlayUnitElroTroLand(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context, this);
    }

    /**
     * The binds are created first because initViewEvent hands them to the surfaces, and bindView
     * must run before initViewEvent because it creates viewHolder. The inflated layout replaces
     * any children of parent, which here is this view itself.
     */
    private View inflateView(Context context, ViewGroup parent) {
        mainBind = new PwSdkPlayerBind();
        secondBind = new PwSdkPlayerBind();
        thirdBind = new PwSdkPlayerBind();
        unitBind = new PwSdkPlayerBind();
        // bindDevice sets these again per device, giving unitBind 0 there.
        mainBind.setScaleType(1);
        unitBind.setScaleType(1);
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_real_play_unit_gun_ball_land, parent, false);
        parent.removeAllViews();
        parent.addView(inflate);
        bindView(inflate);
        initViewEvent(this);
        return inflate;
    }

    private void initViewEvent(View view) {
        viewHolder.vVideoSurface.getHolder().addCallback(mainBind);
        viewHolder.vVideoSurface2.setSurfaceTextureListener(secondBind);
        viewHolder.vVideoSurface3.setSurfaceTextureListener(thirdBind);
        viewHolder.vVideoSurfaceUnit.setSurfaceTextureListener(unitBind);

        // The adapter is given mainBind, and each override calls the base handling first, then
        // adds the cover checks and overlay handling.
        PlayerGestureAdapter videoPlayerGestureAdapter = new PlayerGestureAdapter(mContext, mainBind) {

            @Override
            public void onDoubleTap(View view, MotionEvent e) {
                super.onDoubleTap(view, e);
                // Double taps are ignored while the main cover is visible, as during loading.
                if (viewHolder.vPlayState.getVisibility() == View.VISIBLE) {
                    AppLog.info("[ViewRealPlayUnitElroTroLand]onDoubleTap() cancel, now in loading.");
                    return;
                }
                int channelId = getPlayerChannel(mainBind);
                onMainScreenDoubleClick(channelId);
            }

            @Override
            public void onSingleClickTap(View view, MotionEvent e) {
                super.onSingleClickTap(view, e);

                int playerChannelId = getPlayerChannel(mainBind);
                // Channel 0 on main never shows the overlay, and a zoom of 1.1 or more hides it as
                // well. Otherwise a tap on a visible overlay restarts its 3-second hide timer, and
                // a tap while it is hidden shows it through updateLensMatchView.
                if (playerChannelId == 0) {
                    viewHolder.vDragContainer.setVisibility(View.GONE);
                    return;
                }
                if (zoom >= 1.1) {
                    viewHolder.vDragContainer.setVisibility(View.GONE);
                    return;
                }
                if (isDragContainerVisible()) {
                    cancelTimeHide();
                    startTimeHideManualFocus();
                } else {
                    updateLensMatchView(true, false);
                }
            }

            @Override
            public void onZoomEvent(View view, int x, int y, int progress) {
                super.onZoomEvent(view, x, y, progress);
                // Any zoom step cancels the pending hide and hides the overlay at once.
                cancelTimeHide();
                viewHolder.vDragContainer.setVisibility(View.GONE);
            }
        };

        viewHolder.vVideoSurface.setOnTouchListener(videoPlayerGestureAdapter);

        // GestureHandler sets this listener's target to the dragged small window. The main surface
        // forwards only drags whose local state is "surfaceDrag", so a drop on the main picture
        // reaches it; it returns false for other drags, including the overlay's "ptzMoveDrag", and
        // gets no more of their events.
        ViewDragListener surfaceDragListener = new ViewDragListener(null);
        viewHolder.vVideoSurface.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                boolean isShowDrag = "surfaceDrag".equals(dragEvent.getLocalState());
                if (isShowDrag) {
                    return surfaceDragListener.onDrag(view, dragEvent);
                }
                return false;
            }
        });

        // One TouchHandler serves all three small windows, so lastTouchView and the elevation
        // order cover all of them.
        TouchHandler touchHandler = new TouchHandler(this, surfaceDragListener);
        viewHolder.vVideoLayout2.setOnTouchListener(touchHandler);
        viewHolder.vVideoLayout3.setOnTouchListener(touchHandler);
        viewHolder.vVideoLayoutUnit.setOnTouchListener(touchHandler);

        // The container accepts only "ptzMoveDrag" drags, which start when the drag icon is
        // touched, and passes them to LinkageDragListener together with this view as the focus
        // listener.
        LinkageDragListener linkageDragListener = new LinkageDragListener(ViewRealPlayUnitElroTroLand.this, viewHolder.vDragLayout, viewHolder.vDragIcon, viewHolder.vClickAnim);
        viewHolder.vDragContainer.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                boolean isShowDrag = "ptzMoveDrag".equals(dragEvent.getLocalState());
                if (isShowDrag) {
                    return linkageDragListener.onDrag(view, dragEvent);
                }
                return false;
            }
        });
        viewHolder.vDragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AppLog.info("[Drag]setOnTouchListener() v = [" + view + "]");
                ViewShadowBuilder drag = new ViewShadowBuilder(viewHolder.vDragLayout);
                // The shadow is built from the whole drag layout, not only the icon, and returning
                // false leaves the touch unconsumed.
                viewHolder.vDragLayout.startDrag(null, drag, "ptzMoveDrag", 0);
                return false;
            }
        });
    }

    /**
     * Reports the main channel to listeners; the flag is true only when channel 0 is on the main
     * window.
     */
    private void notifyMainDisplayChanged() {
        int channelId = getPlayerChannel(mainBind);
        boolean isMainChannel = channelId == 0;
        callbackMainDisplayChanged(this, deviceId, channelId, isMainChannel);
    }

    /**
     * Toggles between the two modes; it does nothing when channel 0 is already on main. Channel 2
     * on main gives mainDisplayLeft false and any other channel gives true. The zoom is reset and
     * resolutions are sent again because windows change, then listeners get the new main channel
     * and event 27.
     */
    private void onMainScreenDoubleClick(int channelId) {
        if (channelId == 0) {
            AppLog.info("[ViewRealPlayUnitElroTroLand]onMainScreenDoubleClickEvent() cancel, now is ball. channelId=[" + channelId
                    + "]");
            return;
        }
        AppLog.info("[ViewRealPlayUnitElroTroLand]onMainScreenDoubleClickEvent() channelId=[" + channelId + "]");
        boolean mainDisplayLeft = channelId != 2;
        setDragContainerVisible(false);
        applyMode(!m_DisplayUnitGun, mainDisplayLeft);
        mainBind.resetZoom();
        setChnDisplayPixel();
        notifyMainDisplayChanged();
        callbackEvent(this, 27, null);
    }

    /**
     * 绑定 device
     *
     * @param device 设备对象
     */
    @Override
    public void bindDevice(PwDevice device) {
        this.device = device;
        int deviceId = device.getDeviceId();
        // Stream readiness belongs to one device, so a new id forgets every channel's first frame;
        // binding the same id again keeps it, and covers stay hidden.
        if (deviceId != this.deviceId) {
            streamReadyMap.clear();
        }
        this.deviceId = deviceId;
        mChnDisplayPixelSupported = BizFirmwareAbility.isFunChnDisplayPixel(this.device);

        this.linkageDisabled = this.device.isLinkageDisabled();

        // Every bind starts in the combined layout: main on channel 4, second window on 0, third
        // on 2, unit window on 5. With channel 4 on main, updateWindowVisible shows only the
        // second window in combined mode.
        mainBind.bindDevice(deviceId, 4);
        secondBind.bindDevice(deviceId, 0);
        thirdBind.bindDevice(deviceId, 2);
        unitBind.bindDevice(deviceId, 5);

        mainBind.setScaleType(1);
        unitBind.setScaleType(0);
        // Channel 0 goes to floating window code 1, and channels 1 and 2 are each sized at half
        // screen width (code 3) while channel 4 fills the main window.
        chnBindWinSparse.put(0, 1);
        chnBindWinSparse.put(1, 3);
        chnBindWinSparse.put(2, 3);
        PwSdk.PwModuleMedia.setUnitScaleType(deviceId, 1);

        // Refresh order: window visibility, covers from streamReadyMap, cover images, then
        // resolutions, which setChnDisplayPixelAsync hands to a background task.
        updateWindowVisible(m_PreviewModePip);
        updateStreamReady();
        setCoverImage(this.deviceId);

        setChnDisplayPixel();
    }

    protected void bindView(View view) {
        viewHolder = new VhViewRealPlayUnitElroTroLand(view);
        // The overlay, the third window and the unit window start hidden until a bind or a mode
        // change decides what to show.
        setDragContainerVisible(false);
        viewHolder.vVideoLayout3.setVisibility(GONE);
        viewHolder.vVideoLayoutUnit.setVisibility(GONE);
    }

    @Override
    public void dragFocusFinished(View view, PwModGPoint center, PwModGPoint size) {
        updateLensMatchView(true, false);
        startTimeHideManualFocus();

        if (m_DisplayUnitGun) {
            PtzPositionTarget ptzPositionTarget = PtzPositionTarget.newCmdUnit(
                    deviceId,
                    mainBind.getBindInfo().getChannelId(),
                    mainBind.getSurfaceCode(),
                    mainBind.getScaleType(),
                    center.getX(),
                    center.getY(),
                    size.getX(),
                    size.getY());
            AppLog.info("[ViewRealPlayUnitElroTroLand]dragFocusFinished() point = [" + center + "], rect = [" + size + "]");
            callbackEvent(view, 25, ptzPositionTarget);
        } else {
            callbackEvent(view, 25, PtzPositionTarget.newCmdDirection(deviceId, mainBind.getBindInfo().getChannelId(), !m_MainDisplayLeft,
                    center.getX(), center.getY(), size.getX(), size.getY()));
        }
    }

    @Override
    public void dragFocusMoved(View view) {
        // Only moves of the drag layout redraw the aim lines, from its current position and size.
        if (view == viewHolder.vDragLayout) {
            viewHolder.vAimLine.setAim(view.getX(), view.getWidth(), view.getY(), view.getHeight());
        }
    }

    @Override
    public void dragFocusStarted(View view) {
        // Stopping the pending hide keeps the overlay up during a drag; dragFocusFinished starts
        // the timer again.
        cancelTimeHide();
    }

    /**
     * @Description: 获取当前播放窗口绑定的通道Id
     */
    protected int getPlayerChannel(PwSdkPlayerBind playerBind) {
        // Returns -1 for a null bind instead of a channel id.
        return playerBind == null ? -1 : playerBind.getBindInfo().getChannelId();
    }

    /**
     * 0 means combined mode and 1 three-window mode; setPreviewMode compares requests against
     * this.
     */
    @Override
    public int getPreviewMode() {
        // m_DisplayUnitGun默认值为true，可枪机和球机组合模式
        return m_DisplayUnitGun ? 0 : 1;
    }

    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }

    /**
     * Handles a single tap on a small window. In combined mode it flips main between channel 4 and
     * channel 0, whichever window was tapped. In three-window mode it swaps channels between main
     * and the tapped window and rewrites chnBindWinSparse so each channel's window code follows;
     * an unmatched view only logs and returns before any refresh.
     */
    void changeSurfaceWindow(View touchView) {
        if (m_DisplayUnitGun) {
            int mainChn = getPlayerChannel(mainBind);
            // Leaving channel 4: main gets channel 0 with the stored scaleType, the unit window
            // gets 5, and each channel maps to its own code 0, 1 and 2.
            if (mainChn != 0) {
                mainBind.bindDevice(deviceId, 0);
                unitBind.bindDevice(deviceId, 5);
                mainBind.setScaleType(scaleType);
                chnBindWinSparse.put(0, 0);
                chnBindWinSparse.put(1, 1);
                chnBindWinSparse.put(2, 2);
            } else {
                // Back to channel 4 on main with channel 0 in the second window, the same mapping
                // bindDevice sets.
                mainBind.bindDevice(deviceId, 4);
                secondBind.bindDevice(deviceId, 0);
                PwSdk.PwModuleMedia.setUnitScaleType(deviceId, 1);
                mainBind.setScaleType(1);
                chnBindWinSparse.put(0, 1);
                chnBindWinSparse.put(1, 3);
                chnBindWinSparse.put(2, 3);
            }
        } else {
            // 将被点击小窗的通道与主画面的通道交换
            int beforeMainPlayChn = getPlayerChannel(mainBind);
            int beforeSwapPlayChn = 0;
            if (touchView == viewHolder.vVideoLayout2) {
                beforeSwapPlayChn = getPlayerChannel(secondBind);
                mainBind.bindDevice(deviceId, beforeSwapPlayChn);
                secondBind.bindDevice(deviceId, beforeMainPlayChn);
                // The tapped window held channel 0, so 0 goes to main (code 0) and the old main
                // channel takes this window's code. Example: main 1, second 0, tap second: main
                // gets 0, second gets 1, giving 0->0, 1->1, 2->2.
                if (beforeSwapPlayChn == 0) {
                    chnBindWinSparse.put(0, 0);
                    if (beforeMainPlayChn == 1) {
                        chnBindWinSparse.put(1, 1);
                        chnBindWinSparse.put(2, 2);
                    } else {
                        chnBindWinSparse.put(1, 2);
                        chnBindWinSparse.put(2, 1);
                    }
                } else {
                    // The tapped window held 1 or 2, and that channel goes to code 0. If main held
                    // 0, channel 0 takes this window's code 1, and 3 minus the swapped channel,
                    // the other one of 1 and 2, takes code 2. Example: main 0, second 1: 1->0,
                    // 0->1, 2->2.
                    chnBindWinSparse.put(beforeSwapPlayChn, 0);
                    if (beforeMainPlayChn == 0) {
                        chnBindWinSparse.put(0, 1);
                        chnBindWinSparse.put(3 - beforeSwapPlayChn, 2);
                    } else {
                        chnBindWinSparse.put(0, 2);
                        chnBindWinSparse.put(beforeMainPlayChn, 1);
                    }
                }
            } else if (touchView == viewHolder.vVideoLayout3) {
                // Mirrors the second-window branch with codes 1 and 2 exchanged, since the third
                // window uses code 2.
                beforeSwapPlayChn = getPlayerChannel(thirdBind);
                mainBind.bindDevice(deviceId, beforeSwapPlayChn);
                thirdBind.bindDevice(deviceId, beforeMainPlayChn);
                if (beforeSwapPlayChn == 0) {
                    chnBindWinSparse.put(0, 0);
                    if (beforeMainPlayChn == 2) {
                        chnBindWinSparse.put(1, 1);
                        chnBindWinSparse.put(2, 2);
                    } else {
                        chnBindWinSparse.put(1, 2);
                        chnBindWinSparse.put(2, 1);
                    }
                } else {
                    chnBindWinSparse.put(beforeSwapPlayChn, 0);
                    if (beforeMainPlayChn == 0) {
                        chnBindWinSparse.put(0, 2);
                        chnBindWinSparse.put(3 - beforeSwapPlayChn, 1);
                    } else {
                        chnBindWinSparse.put(0, 1);
                        chnBindWinSparse.put(beforeMainPlayChn, 2);
                    }
                }
            } else {
                AppLog.info("[ViewRealPlayUnitElroTroLand]changeSurfaceWindow() touchView = [" + touchView + "] not matched.");
                return;
            }
            // Follows the channel now on main: false for 2, true for 1, unchanged for 0.
            if (beforeSwapPlayChn == 2) {
                m_MainDisplayLeft = false;
            } else if (beforeSwapPlayChn == 1) {
                m_MainDisplayLeft = true;
            }
        }

        // Shared refresh for both modes: visibility, covers, cover images, overlay, zoom reset and
        // resolutions.
        updateWindowVisible(m_PreviewModePip);
        updateStreamReady();
        setCoverImage(deviceId);
        updateDragUi();
        mainBind.resetZoom();
        setChnDisplayPixel();
    }


    /**
     * Hides the overlay while channel 0 is on main; otherwise schedules a forced layout of it.
     */
    protected void updateDragUi() {
        TraceLog.log("ViewRealPlayUnitElroTroLand[Drag]updateDragUi() mPlayerBind channel=" + getPlayerChannel(mainBind));
        if (getPlayerChannel(mainBind) == 0) {
            setDragContainerVisible(false);
        } else {
            updateLensMatchView(true, false);
        }
    }

    /**
     * 收到首帧视频回调
     *
     * @param deviceId  设备唯一标识
     * @param channelId 设备视频通道
     */
    @Override
    public void onFirstVideoFrame(int deviceId, int channelId) {
        AppLog.info("[ViewRealPlayUnitElroTroLand]onFirstVideoFrame() called with: deviceId = [" + deviceId + "], channelId = [" + channelId + "]");

        // The channel is marked ready before the covers refresh. In combined mode, once the main
        // surface has reported its display and a channel 4 frame arrives with the overlay hidden,
        // the overlay is laid out 100 ms later through vPlayState's message queue.
        streamReadyMap.put(channelId, true);
        updateStreamReady();
        TraceLog.log("ViewRealPlayUnitElroTroLand hideVideoCoverByChannelId mDisplayUnitGun=" + m_DisplayUnitGun + " hasSurfaceDisplayChangedFirstFrame:" + firstFrameOnSurface + " isDragContainerVisible:" + isDragContainerVisible());
        if (m_DisplayUnitGun && firstFrameOnSurface && channelId == 4 && !isDragContainerVisible()) {
            viewHolder.vPlayState.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateLensMatchView(true, false);
                }
            }, 100);
        }
    }

    @Override
    public void onPtzDirection(int deviceId, int channel, int ptzDirection) {
        RealPlayViewBase.updatePtzTipView(viewHolder.vTipPtz, ptzDirection);
    }

    @Override
    public void onSurfaceDisplayChanged(int surfaceCode, int deviceId, int channelId) {
        TraceLog.log("ViewRealPlayUnitElroTroLand [Drag]onSurfaceDisplayChanged() surfaceCode=" + surfaceCode + " deviceId=" + deviceId + " channelId=" + channelId);
        // Only the main surface of the bound device counts. The overlay is laid out unforced, so
        // it moves only if the display size differs from the aim lines; while the cover shows
        // nothing is laid out, but firstFrameOnSurface is still set.
        if (surfaceCode == mainBind.getSurfaceCode() && this.deviceId == deviceId) {
            TraceLog.log("ViewRealPlayUnitElroTroLand [Drag]onSurfaceDisplayChanged() vPlayState.getVisibility()=" + (viewHolder.vPlayState.getVisibility() == VISIBLE));
            if (viewHolder.vPlayState.getVisibility() == View.VISIBLE) {

            } else {
                updateLensMatchView(false, false);
            }

            firstFrameOnSurface = true;
        }
    }

    /**
     * Stores both flags, but rebinding reads the channel on main before the call rather than
     * bMainDisplayLeft: channel 0 stays on main, and any other channel puts 4 (combined) or 1
     * (three-window) there. Example: three-window with main 0 turning combined binds main 0 and
     * unit 5 and leaves the second and third binds unchanged. Zoom and resolutions are left to the
     * callers.
     */
    void applyMode(boolean displayUnitAndGun, boolean bMainDisplayLeft) {
        m_DisplayUnitGun = displayUnitAndGun;
        m_MainDisplayLeft = bMainDisplayLeft;
        boolean mainDisplayNowLeft = getPlayerChannel(mainBind) == 0;
        if (m_DisplayUnitGun) {
            if (mainDisplayNowLeft) {
                mainBind.bindDevice(deviceId, 0);
                unitBind.bindDevice(deviceId, 5);
                chnBindWinSparse.put(0, 0);
                chnBindWinSparse.put(1, 1);
                chnBindWinSparse.put(2, 2);
            } else {
                mainBind.bindDevice(deviceId, 4);
                secondBind.bindDevice(deviceId, 0);
                chnBindWinSparse.put(0, 1);
                chnBindWinSparse.put(1, 3);
                chnBindWinSparse.put(2, 3);
                // Whenever channel 4 goes to main, scale type 1 is set both on the bind and in the
                // SDK unit setting, as bindDevice does.
                mainBind.setScaleType(1);
                PwSdk.PwModuleMedia.setUnitScaleType(deviceId, 1);
            }
        } else {
            if (mainDisplayNowLeft) {
                mainBind.bindDevice(deviceId, 0);
                secondBind.bindDevice(deviceId, 1);
                thirdBind.bindDevice(deviceId, 2);
                chnBindWinSparse.put(0, 0);
                chnBindWinSparse.put(1, 1);
                chnBindWinSparse.put(2, 2);
            } else {
                mainBind.bindDevice(deviceId, 1);
                secondBind.bindDevice(deviceId, 0);
                thirdBind.bindDevice(deviceId, 2);
                chnBindWinSparse.put(0, 1);
                chnBindWinSparse.put(1, 0);
                chnBindWinSparse.put(2, 2);
            }
        }
        updateWindowVisible(m_PreviewModePip);
        updateStreamReady();
        setCoverImage(deviceId);
        updateDragUi();
    }


    /**
     * 启动定时隐藏手动调焦的自定义UI
     */
    void startTimeHideManualFocus() {
        // One RxHelper is reused, and each call starts a new 3-second countdown; the overlay is
        // hidden only when the callback reports complete.
        if (rxHelper == null) {
            rxHelper = new RxHelper();
        }
        rxHelper.countdown(3, RxHelper.IntervalUnit.Second, new RxHelper.CountdownCallback() {
            @Override
            public void onCallback(boolean complete, Object o) {
                onFinished(complete, (Long) o);
            }

            public void onFinished(boolean complete, Long aLong) {
                TraceLog.log("ViewRealPlayUnitElroTroLand[Drag]startTimeHideManualFocus() complete=" + complete + " aLong=" + aLong);
                if (complete) {
                    setDragContainerVisible(false);
                }
            }
        });
    }


    @Override
    public void setAbilityOrder(PwDevOrder ability) {
        // A valid ability order can turn linkage back on even when the device reports it disabled.
        updateLinkageAbility(this.device, ability);
    }

    /**
     * 设置各通道进行上屏分辨率
     */
    void setChnDisplayPixel() {
        setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                // Sizes come from the screen at run time: full screen for code 0, 167x94 dp for
                // floating windows, and half the width at 16:9 for code 3. Example: a
                // 2400-pixel-wide screen gives 1200x675 for code 3.
                DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                int mainWinHalfWid = (metrics.widthPixels / 2);
                int mainWinHalfHei = mainWinHalfWid * 9 / 16;
                int floatWinWid = DisplayUtil.dpToPx(mContext, 167.0F);
                int floatWinHei = DisplayUtil.dpToPx(mContext, 94.0F);
                AppLog.info("ViewRealPlayUnitElroTroLand [ChnDisplayPixel]setChnDisplayPixel"
                        + " - deviceId: " + deviceId
                        + " displayMetrics: " + metrics
                        + " mainWinHalfWid: " + mainWinHalfWid + " mainWinHalfHei: " + mainWinHalfHei
                        + " floatWinWid: " + floatWinWid + " floatWinHei: " + floatWinHei
                        + "\n mDisplayUnitGun: " + m_DisplayUnitGun + " mMainDisplayLeft: " + m_MainDisplayLeft
                        + "\n chnBindWinSparse: " + chnBindWinSparse);

                PwModChnDisplayPixel mod = new PwModChnDisplayPixel();
                // A missing key reads as 0 from SparseIntArray, so that channel would be sized
                // full screen; a code with no branch for its channel is left out of the request.
                int win0 = chnBindWinSparse.get(0);
                if (win0 == 0) {
                    mod.addChnPixel(0, metrics.widthPixels, metrics.heightPixels);
                } else if (win0 == 1 || win0 == 2) {
                    mod.addChnPixel(0, floatWinWid, floatWinHei);
                }

                int win1 = chnBindWinSparse.get(1);
                if (win1 == 0) {
                    mod.addChnPixel(1, metrics.widthPixels, metrics.heightPixels);
                } else if (win1 == 1) {
                    mod.addChnPixel(1, floatWinWid, floatWinHei);
                } else if (win1 == 3) {
                    mod.addChnPixel(1, mainWinHalfWid, mainWinHalfHei);
                }

                int win2 = chnBindWinSparse.get(2);
                if (win2 == 0) {
                    mod.addChnPixel(2, metrics.widthPixels, metrics.heightPixels);
                } else if (win2 == 2) {
                    mod.addChnPixel(2, floatWinWid, floatWinHei);
                } else if (win2 == 3) {
                    mod.addChnPixel(2, mainWinHalfWid, mainWinHalfHei);
                }
                AppLog.info("ViewRealPlayUnitElroTroLand [ChnDisplayPixel]setChnDisplayPixel"
                        + " - deviceId: " + deviceId
                        + " chn0Win: " + win0 + " chn1Win: " + win1 + " chn2Win: " + win2);

                // The mode and mapping are read when the task runs, not when it was queued, and
                // the request goes out under AppClient's current user id.
                PwSdk.PwModuleDevice.setChnDisplayPixel(AppClient.getInstance().getUserId(), deviceId, mod);
            }
        });
    }

    /**
     * 异步执行, 设置各通道进行上屏分辨率
     */
    public void setChnDisplayPixelAsync(Runnable runnable) {
        // Skips the work when there is nothing to run, when the ability is missing or when the
        // device is shared; a null device passes the shared check.
        if (runnable == null) return;
        if (!mChnDisplayPixelSupported) return;
        if (device != null && device.isShared()) {
            return;
        }
        ThreadExeUtil.execGlobal("setChnDisplayPixelAsync", new Runnable() {
            @Override
            public void run() {
                runnable.run();
            }
        });
    }

    public void setDragContainerVisible(boolean visible) {
        // Disabled linkage overrides the request and keeps the container gone.
        if (isLinkageDisabled()) {
            viewHolder.vDragContainer.setVisibility(View.GONE);
            return;
        }
        if (visible) {
            viewHolder.vDragContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vDragContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPipDisplay(boolean pipDisplay) {
        // Kept so the later refreshes in bindDevice, changeSurfaceWindow and applyMode use the
        // same setting.
        m_PreviewModePip = pipDisplay;
        updateWindowVisible(pipDisplay);
    }

    @Override
    public void setPreviewMode(int previewMode) {
        //预览模式 : 0 枪球,1 双目+单目
        int requestedMode = previewMode != 0 ? 1 : 0;
        // Any non-zero request means mode 1, and an equal mode returns before touching binds. A
        // change flips the mode through applyMode with main-left true, then resets zoom and
        // resends resolutions.
        if (requestedMode == getPreviewMode()) {
            AppLog.info("[ViewRealPlayUnitElroTroLand]setPreviewMode() cancel, previewMode = [" + previewMode + "]");
            return;
        }
        setDragContainerVisible(false);
        applyMode(!m_DisplayUnitGun, true);
        mainBind.resetZoom();
        setChnDisplayPixel();
    }

    private void setCoverImage(int deviceId) {
        int mainChn = getPlayerChannel(mainBind);
        // Channel 4 on main loads its image fit-center; every other window gets setCover for its
        // bound channel.
        if (mainChn == 4) {
            viewHolder.vPlayState.loadImage(deviceId, mainChn, ScaleTypeConstants.FIT_CENTER);
        } else {
            viewHolder.vPlayState.setCover(deviceId, mainChn);
        }
        viewHolder.vPlayState2.setCover(deviceId, getPlayerChannel(secondBind));
        viewHolder.vPlayState3.setCover(deviceId, getPlayerChannel(thirdBind));
        viewHolder.vPlayStateUnit.setCover(deviceId, getPlayerChannel(unitBind));
    }

    public void setUnitScaleType(int scaleType) {
        // Acts only while channel 4 is on main: scale type 1 is forced in the bind and in the SDK,
        // and the overlay is hidden.
        if (getPlayerChannel(mainBind) == 4) {
            mainBind.setScaleType(1);
            PwSdk.PwModuleMedia.setUnitScaleType(deviceId, 1);
            setDragContainerVisible(false);
        }
    }

    /**
     * Called when the page pauses or goes away. Playback itself belongs to PlayManager; the
     * widget drops its pending auto-hide, forgets which channels had frames and puts the covers
     * back, so a later bind starts from the loading look instead of a stale last frame.
     */
    public void stopPlay() {
        AppLog.info("[ViewRealPlayUnitElroTroLand]stopPlay() dev = [" + deviceId + "]");
        cancelTimeHide();
        streamReadyMap.clear();
        firstFrameOnSurface = false;
        updateStreamReady();
        // deviceId stays 0 until a bind, so covers reload only after a bind with a non-zero id.
        if (deviceId != 0) {
            setCoverImage(deviceId);
        }
    }

    @Override
    public void showLoading() {
        AppLog.info("[ViewRealPlayUnitElroTroLand]showLoading() called");
        // Only the main and second covers are forced visible; clearing firstFrameOnSurface makes
        // onFirstVideoFrame wait for the next surface report.
        viewHolder.vPlayState.setVisibility(View.VISIBLE);
        viewHolder.vPlayState2.setVisibility(View.VISIBLE);
        firstFrameOnSurface = false;
    }

    /**
     * 匹配目标来更好的操作画面
     */
    private void updateLensMatchView(final boolean force, final boolean withLayoutParams) {
        // Disabled linkage hides the container at once. Otherwise the work runs in posted steps:
        // on the next UI pass it hides the overlay for channel 0 on main, or shows it and starts
        // the hide timer unless withLayoutParams is set. 30 ms later it fits the container to the
        // displayed picture unless force is false and the aim lines already match that size, and
        // 50 ms after that it aims the lines at the drag layout.
        if (isLinkageDisabled()) {
            viewHolder.vDragContainer.setVisibility(View.GONE);
            return;
        }
        viewHolder.vDragContainer.post(new Runnable() {
            @Override
            public void run() {
                PwSdkPlayer.PlayerBindInfo info = mainBind.getBindInfo();
                TraceLog.log("ViewRealPlayUnitElroTroLand[Drag]updateLensMatchView() mPlayerBind bindInfo="
                        + info.toString()
                        + " \n DragContainerVisible=" + (viewHolder.vDragContainer.getVisibility() == VISIBLE));
                if (info.getChannelId() == 0) {
                    setDragContainerVisible(false);
                    return;
                }
                PlayerDisplay surfaceDisplay = mainBind.getSurfaceDisplay();
                TraceLog.log("ViewRealPlayUnitElroTroLand[Drag]updateLensMatchView() mPlayerBind surfaceDisplay=" + surfaceDisplay.toString());
                if (!isDragContainerVisible()) {
                    setDragContainerVisible(true);
                }
                if (!withLayoutParams && isDragContainerVisible()) {
                    startTimeHideManualFocus();
                }
                viewHolder.vDragContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TraceLog.log("ViewRealPlayUnitElroTroLand[Drag]updateLensMatchView() Line.getShowWidth()=" + viewHolder.vAimLine.getShowWidth()
                                + " Line.getShowHeight()=" + viewHolder.vAimLine.getShowHeight()
                                + " isForceUpdate=" + force);
                        if (viewHolder.vAimLine.getShowWidth() == surfaceDisplay.getDisplayWidth() &&
                                viewHolder.vAimLine.getShowHeight() == surfaceDisplay.getDisplayHeight() && !force) {
                            return;
                        }
                        TraceLog.log("ViewRealPlayUnitElroTroLand[Drag]updateLensMatchView() vh.vDragContainer.layout UPDATE!");
                        // The container spans x from 0 to the display width and y over the
                        // displayed rows, and the aim lines get the same size at origin 0,0.
                        viewHolder.vDragContainer.layout(
                                0, surfaceDisplay.getDisplayY(),
                                surfaceDisplay.getDisplayWidth(), surfaceDisplay.getDisplayY() + surfaceDisplay.getDisplayHeight());
                        viewHolder.vAimLine.setShowArea2(0, 0, surfaceDisplay.getDisplayWidth(), surfaceDisplay.getDisplayHeight());
                        viewHolder.vAimLine.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewHolder.vAimLine.setAim(viewHolder.vDragLayout.getX(), viewHolder.vDragLayout.getWidth(), viewHolder.vDragLayout.getY(), viewHolder.vDragLayout.getHeight());
                            }
                        }, 50);
                    }
                }, 30);
            }
        });
    }

    /**
     * Each of the four covers is made INVISIBLE, so it keeps its space, when its bind's current
     * channel is marked ready, and VISIBLE otherwise, so readiness follows a channel when it moves
     * to another window.
     */
    protected void updateStreamReady() {
        //显示播放器的覆盖层
        if (BooleanUtil.isTrue((Boolean) streamReadyMap.get(getPlayerChannel(mainBind)))) {
            viewHolder.vPlayState.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.vPlayState.setVisibility(View.VISIBLE);
        }
        if (BooleanUtil.isTrue((Boolean) streamReadyMap.get(getPlayerChannel(secondBind)))) {
            viewHolder.vPlayState2.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.vPlayState2.setVisibility(View.VISIBLE);
        }
        if (BooleanUtil.isTrue((Boolean) streamReadyMap.get(getPlayerChannel(thirdBind)))) {
            viewHolder.vPlayState3.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.vPlayState3.setVisibility(View.VISIBLE);
        }
        if (BooleanUtil.isTrue((Boolean) streamReadyMap.get(getPlayerChannel(unitBind)))) {
            viewHolder.vPlayStateUnit.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.vPlayStateUnit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * false hides every small window. Otherwise combined mode shows the second window while
     * channel 4 is on main and the unit window in all other cases, and three-window mode shows the
     * second and third windows.
     */
    protected void updateWindowVisible(boolean toMainView) {
        if (!toMainView) {
            viewHolder.vVideoLayout2.setVisibility(GONE);
            viewHolder.vVideoLayout3.setVisibility(GONE);
            viewHolder.vVideoLayoutUnit.setVisibility(GONE);
        } else {
            if (m_DisplayUnitGun) {
                int mainChn = getPlayerChannel(mainBind);
                if (mainChn == 4) {
                    viewHolder.vVideoLayout2.setVisibility(VISIBLE);
                    viewHolder.vVideoLayout3.setVisibility(GONE);
                    viewHolder.vVideoLayoutUnit.setVisibility(GONE);
                } else {
                    viewHolder.vVideoLayoutUnit.setVisibility(VISIBLE);
                    viewHolder.vVideoLayout2.setVisibility(GONE);
                    viewHolder.vVideoLayout3.setVisibility(GONE);
                }
            } else {
                viewHolder.vVideoLayout2.setVisibility(VISIBLE);
                viewHolder.vVideoLayout3.setVisibility(VISIBLE);
                viewHolder.vVideoLayoutUnit.setVisibility(GONE);
            }
        }
    }

    private void updateLinkageAbility(PwDevice device, PwDevOrder ability) {
        if (device == null) return;
        // Each call starts again from the device flag. With an ability order and linkage disabled,
        // PwDevOrder.isAbilityOrderValid(3, ...) at the current time decides, and a valid order
        // turns linkage on and shows the container on the UI thread; a null ability keeps the
        // device flag.
        linkageDisabled = device.isLinkageDisabled();
        if (ability != null && linkageDisabled) {
            linkageDisabled = !PwDevOrder.isAbilityOrderValid(3, ability, System.currentTimeMillis());
            AppLog.info("[ViewRealPlayUnitElroTroLand]updateLinkageAbility() dev = [" + device.getDeviceId() + "], disabled = [" + linkageDisabled + "]");
            if (!linkageDisabled) {
                ThreadExeUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.vDragContainer.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    private boolean isDragContainerVisible() {
        return viewHolder.vDragContainer.getVisibility() == View.VISIBLE;
    }
}
