/*
 * Live-preview view that shows one device's video on up to four texture surfaces and puts a
 * draggable aim rectangle over the secondary and third surfaces to send PTZ position commands.
 * previewMode picks the layout: 0 shows channel 4 alone on the secondary surface, 2 shows channels
 * 1 and 2 on the secondary and third surfaces, and any other value shows channels 1 and 2 split
 * between the secondary surface and a small window. bindDevice and setPreviewMode bind players to
 * channels, then refresh overlays through updateDisplayGunUi. SDK callbacks (onFirstVideoFrame,
 * onSurfaceDisplayChanged) record per-channel readiness in channelReadyMap, and that readiness
 * decides which loading overlays stay visible. Drag callbacks move the aim lines, and two
 * countdown timers hide the rectangles after idle periods.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.view.GestureDetectorCompat;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.helper.PlayUiHelper;
import com.pw.app.ipcpro.helper.RxHelper;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.viewholder.VhViewRealPlayUnitElroTro;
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
import com.pw.sdk.core.param.player.PlayerDisplay;

import app.ui.sections.EmptyDragShadowBuilder;
import imageloading.ScaleTypeConstants;
import logging.Logger;
import trace.TraceLog;
import util.BooleanUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class RealPlayElroTroView2 extends RealPlayViewBase implements PlayAreaGestureListener, DragFocusListener, SelectedAreaListener, PwSdkCb.PwSurfaceSubscriber, AbilityOrderReceiver, PreviewModeControl, PtzDirectionListener {
    /**
     * Holds every child view inflated in initView; almost every method reads it, so it must be set
     * before any listener or SDK callback runs.
     */
    protected VhViewRealPlayUnitElroTro viewHolder;

    private int deviceId;

    /**
     * True only when previewMode is 0; it selects channel 4 on the secondary player and the unit
     * PTZ command in dragFocusFinished.
     */
    private boolean displayUnitGun;

    /**
     * The primary player is bound by device only; the other three are bound to explicit channels
     * in bindPlayersToChannels.
     */
    protected PwSdkPlayerBind primaryPlayer;
    protected PwSdkPlayerBind secondaryPlayer;
    protected PwSdkPlayerBind thirdPlayer;
    protected PwSdkPlayerBind smallPlayer;
    RxHelper manualFocusTimer;
    RxHelper thirdFocusTimer;

    private PwDevice device;
    /**
     * Outside previewMode 2 and the unit-gun layout, true puts channel 1 on the secondary surface
     * and channel 2 in the small window, and false swaps them; it is flipped by toggleGunSensor
     * and reset to true by setDisplayUnitGun.
     */
    private boolean sensorEnabled = true;
    boolean chnDisplayPixelSupported;

    int previewMode;
    final int maxPreviewMode = 2;
    List itemList = new ArrayList();
    private boolean isImmerMode;

    private PwDevOrder abilityOrder;
    /**
     * Maps channel id to true once that channel's first frame arrives; cleared by showLoading and
     * when bindDevice switches to another device, so missing keys read as not ready.
     */
    private final ConcurrentHashMap<Integer, Boolean> channelReadyMap = new ConcurrentHashMap<>();

    public RealPlayElroTroView2(Context context) {
        this(context, null);
    }

    public RealPlayElroTroView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, this);
    }

    private View initView(Context context, ViewGroup parentContainer) {
        // 根据保存的偏好设置应用预览模式
        previewMode = Math.min(BizSpConfig.getPreviewScreenMode(AppClient.getInstance().getUserId()),2);
        // previewMode was clamped above to at most 2, so only a stored mode 0 starts in the
        // unit-gun layout.
        displayUnitGun = previewMode == 0;

        primaryPlayer = new PwSdkPlayerBind();
        secondaryPlayer = new PwSdkPlayerBind();
        thirdPlayer = new PwSdkPlayerBind();
        smallPlayer = new PwSdkPlayerBind();
        secondaryPlayer.setScaleType(1);

        LayoutInflater inflate = LayoutInflater.from(context);
        final View inflaterView;
        inflaterView = inflate.inflate(R.layout.M8, parentContainer, false);

        // Removing existing children leaves the inflated layout as this container's only child.
        parentContainer.removeAllViews();
        parentContainer.addView(inflaterView);

        final VhViewRealPlayUnitElroTro vh = new VhViewRealPlayUnitElroTro(inflaterView);
        viewHolder = vh;
        // Each player is the surface-texture listener of its own surface, so the pairing here
        // fixes which surface each player renders to.
        viewHolder.vVideoSurface.setSurfaceTextureListener(primaryPlayer);
        viewHolder.vVideoSurface2.setSurfaceTextureListener(secondaryPlayer);
        viewHolder.vVideoSurface3.setSurfaceTextureListener(thirdPlayer);
        viewHolder.vVideoSurfaceSmall.setSurfaceTextureListener(smallPlayer);

        this.isImmerMode = false;

        {
            {
                // Both rectangles start hidden; linkageDisabled is still false here, so these
                // calls simply set GONE.
                setDragContainerVisible(false);
                setDragContainerVisible3(false);
                setupDragListeners();
            }
        }

        final boolean isRealPreview3VideoNormalEnable = PlayUiHelper.isMaxHeightLimited(context);
        this.realPreview3Normal = isRealPreview3VideoNormalEnable;

        Logger.log("ViewRealPlayUnitElroTro initView - isRealPreview3VideoNormalEnable: " + isRealPreview3VideoNormalEnable);
        // When isMaxHeightLimited returns false, the primary and third players get scale type 1
        // too; the secondary player always gets it.
        if (!isRealPreview3VideoNormalEnable) {
            primaryPlayer.setScaleType(1);
            thirdPlayer.setScaleType(1);
        }

        return inflaterView;
    }

    private void setupDragListeners() {
        // Small-window gestures: the first scroll after each down starts a platform drag tagged
        // "surfaceDrag" that only the secondary surface's drag listener accepts, and a single tap
        // swaps the channels unless the primary loading overlay is showing.
        View.OnTouchListener smallTouchListener = new View.OnTouchListener() {
            private final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(mContext, new GestureDetector.SimpleOnGestureListener() {
                private boolean scrolled = false;

                @Override
                public boolean onDown(MotionEvent e) {
                    // Resetting on every down lets each new gesture start at most one drag.
                    scrolled = false;
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
                    if (!scrolled) {
                        scrolled = true;

                        final EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(viewHolder.vSmallLayout);
                        viewHolder.vSmallLayout.startDrag(null, shadowBuilder, "surfaceDrag", 0);
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (viewHolder.vPlayState.getVisibility() == View.VISIBLE) {
                        return true; // 等待加载时，不响应
                    }

                    toggleGunSensor();
                    return true;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);

                // Always consuming the event keeps the later move and up events coming to the
                // detector.
                return true;
            }
        };

        viewHolder.vSmallLayout.setOnTouchListener(smallTouchListener);

        {
            // The same listener instance handles the rectangle drag and reports back through this
            // view's DragFocusListener callbacks.
            LinkageDragListener linkageDragListener = new LinkageDragListener(this, viewHolder.vDragLayout, viewHolder.vDragIcon, viewHolder.vClickAnim);
            View.OnDragListener onDragListener2 = new ViewDragListener(viewHolder.vSmallLayout);

            {
                viewHolder.vVideoSurface.setOnTouchListener(new PlayerGestureAdapter(mContext, primaryPlayer));
            }
            final PlayerGestureAdapter surface2Gesture = new PlayerGestureAdapter(mContext, secondaryPlayer) {
                @Override
                public void onSingleClickTap(View v, MotionEvent event) {
                    super.onSingleClickTap(v, event);

                    // While the zoom indicator shows, a tap hides the rectangle instead of showing
                    // it, matching onZoomEvent, which hides it on every zoom.
                    if (viewHolder.clZoomTimes.getVisibility() == View.VISIBLE) {
                        viewHolder.vDragContainer.setVisibility(View.GONE);
                    } else {
                        // 显示“矩形窗口选择”
                        if (!isDragContainerVisible()) {
                            boolean forceLayout = true;
                            // Shows and refits the rectangle, which also starts the hide
                            // countdown; if it is already visible, the countdown is restarted
                            // instead.
                            updateLensMatchView2(forceLayout, false);
                        } else {
                            stopTimeHideManualFocus();
                            startTimeHideManualFocus();
                        }
                    }

                }

                @Override
                public void onZoomEvent(View v, int type, int posX, int posY) {
                    super.onZoomEvent(v, type, posX, posY);

                    stopTimeHideManualFocus();
                    viewHolder.vDragContainer.setVisibility(View.GONE);
                }
            };
            viewHolder.vVideoSurface2.setOnTouchListener(surface2Gesture);

            {
                OnDragListener onDragListener = new OnDragListener() {
                    @Override
                    public boolean onDrag(View v, DragEvent event) {
                        // Drag events are filtered by their local-state tag, so a PTZ rectangle
                        // drag passing over the surface is ignored here.
                        if ("surfaceDrag".equals(event.getLocalState())) {
                            return onDragListener2.onDrag(v, event);
                        }
                        return false;
                    }
                };
                viewHolder.vVideoSurface2.setOnDragListener(onDragListener);
            }

            {
                OnDragListener onDragListener = new OnDragListener() {
                    @Override
                    public boolean onDrag(View v, DragEvent event) {
                        if ("ptzMoveDrag".equals(event.getLocalState())) {
                            return linkageDragListener.onDrag(v, event);
                        }
                        return false;
                    }
                };
                viewHolder.vDragContainer.setOnDragListener(onDragListener);
            }

            // Any touch on the icon starts a "ptzMoveDrag"; returning false leaves the event to
            // other handlers.
            viewHolder.vDragIcon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(viewHolder.vDragLayout);
                    viewHolder.vDragLayout.startDrag(null, shadowBuilder, "ptzMoveDrag", 0);
                    return false;
                }
            });
        }

        {
            viewHolder.vVideoSurface3.setOnTouchListener(new PlayerGestureAdapter(mContext, thirdPlayer) {
                @Override
                public void onSingleClickTap(View v, MotionEvent event) {
                    super.onSingleClickTap(v, event);

                    // Same rule as the secondary surface: while zoomed, a tap hides the third
                    // rectangle, otherwise it toggles it through toggleThirdFocus.
                    if (viewHolder.clZoomTimes3.getVisibility() == View.VISIBLE) {
                        viewHolder.vDragContainer3.setVisibility(View.GONE);
                    } else {
                        toggleThirdFocus();
                    }
                }

                @Override
                public void onZoomEvent(View v, int type, int posX, int posY) {
                    super.onZoomEvent(v, type, posX, posY);

                    stopThirdFocusTimer();
                    viewHolder.vDragContainer3.setVisibility(View.GONE);
                }
            });

            // Separate listener for the third surface's rectangle, accepting only the
            // "ptzMoveDrag" tag just as vDragContainer does.
            LinkageDragListener linkageDragListener3 = new LinkageDragListener(this, viewHolder.vDragLayout3, viewHolder.vDragIcon3, viewHolder.vClickAnim3);
            OnDragListener onDragListener = new OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    if ("ptzMoveDrag".equals(event.getLocalState())) {
                        return linkageDragListener3.onDrag(v, event);
                    }
                    return false;
                }
            };
            viewHolder.vDragContainer3.setOnDragListener(onDragListener);

            View.OnTouchListener dragIconTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(viewHolder.vDragLayout3);
                    viewHolder.vDragLayout3.startDrag(null, shadowBuilder, "ptzMoveDrag", 0);
                    return false;
                }
            };
            viewHolder.vDragIcon3.setOnTouchListener(dragIconTouchListener);

        }

    }

    /**
     * Set once in initView from PlayUiHelper.isMaxHeightLimited.
     */
    boolean realPreview3Normal;

    @Override
    public int getPreviewMode() {
        return previewMode;
    }

    private boolean isDragContainerVisible() {
        return viewHolder.vDragContainer.getVisibility() == View.VISIBLE;
    }

    boolean isDragContainer3Visible() {
        return viewHolder.vDragContainer3.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides each loading overlay whose channel is ready and shows the surfaces the current mode
     * uses. The second parameter must match the value given to bindPlayersToChannels, because it
     * decides which ready channel each overlay follows; e.g. with true, vPlayState2 follows
     * channel 1 and vPlayStateSmall follows channel 2, and with false these are swapped.
     */
    private void updateDisplayGunUi(boolean displayUnitGun, boolean displayShortInHalfScreen) {
        TraceLog.log("ViewRealPlayUnitGunBallupdateDisplayGunUi unitMode=" + displayUnitGun);
        // Channel 0 is the primary player's; its overlay is only hidden here, never shown again.
        if (BooleanUtil.isTrue(channelReadyMap.get(0))) {
            viewHolder.vPlayState.setVisibility(View.INVISIBLE);
        }
        boolean isUnitDigitalZoom = BooleanUtil.isTrue(channelReadyMap.get(1));
        boolean isDeviceChnDigitalZoom = BooleanUtil.isTrue(channelReadyMap.get(2));
        TraceLog.log("ViewRealPlayUnitGunBallupdateDisplayGunUi rightReady=" + isDeviceChnDigitalZoom + " leftReady=" + isUnitDigitalZoom);

        {
            if (previewMode == 2) {
                viewHolder.vThirdContainer3.setVisibility(View.VISIBLE);
                viewHolder.vVideoSurface3.setVisibility(View.VISIBLE);
                viewHolder.vBottomContainer.setVisibility(View.VISIBLE);
                viewHolder.vVideoSurface2.setVisibility(View.VISIBLE);
                viewHolder.vSmallLayout.setVisibility(View.GONE);
                viewHolder.vPlayState2.setVisibility(isUnitDigitalZoom ? View.GONE: View.VISIBLE);
                viewHolder.vPlayState3.setVisibility(isDeviceChnDigitalZoom ? View.GONE: View.VISIBLE);
            } else {
                viewHolder.vThirdContainer3.setVisibility(View.GONE);
                viewHolder.vVideoSurface3.setVisibility(View.GONE);

                if (displayUnitGun) {
                    viewHolder.vSmallLayout.setVisibility(View.GONE);
                    // In the unit-gun layout, the secondary surface carries channel 4, so its
                    // overlay follows that channel's readiness.
                    boolean ready4 = BooleanUtil.isTrue(channelReadyMap.get(4));
                    viewHolder.vPlayState2.setVisibility(ready4 ? View.GONE : View.VISIBLE);
                } else {
                    viewHolder.vSmallLayout.setVisibility(View.VISIBLE);

                    if (displayShortInHalfScreen) {
                        viewHolder.vPlayState2.setVisibility(isUnitDigitalZoom ? View.GONE: View.VISIBLE);
                        viewHolder.vPlayStateSmall.setVisibility(isDeviceChnDigitalZoom? View.GONE: View.VISIBLE);
                    } else {
                        viewHolder.vPlayState2.setVisibility(isDeviceChnDigitalZoom ? View.GONE: View.VISIBLE);
                        viewHolder.vPlayStateSmall.setVisibility(isUnitDigitalZoom ? View.GONE: View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Recomputes linkageDisabled from the device, then re-enables linkage when an ability order is
     * valid for ability 3 at the current time. A null device returns with the flag unchanged, and
     * a null order keeps the device's value.
     */
    private void updateLinkageAbility4(PwDevice device, PwDevOrder order) {
        if (device == null) {
            return;
        }
        linkageDisabled = device.isLinkageDisabled();
        if(order != null &&  linkageDisabled) {
            linkageDisabled = !PwDevOrder.isAbilityOrderValid(3,order, System.currentTimeMillis());
            Logger.log("[ViewRealPlayUnitElroTro]updateLinkageAbility() dev = [" + device.getDeviceId() + "], disabled = [" + linkageDisabled + "]");
            if (!linkageDisabled) {
                // The visibility changes are posted to the UI thread so this method can be called
                // from any thread.
                ThreadExeUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 显示出来
                        viewHolder.vDragLayout.setVisibility(View.VISIBLE);
                        viewHolder.vAimLine.setVisibility(View.VISIBLE);
                        viewHolder.vDragContainer3.setVisibility(View.VISIBLE);
                        viewHolder.vAimLine3.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Fits vDragContainer to the secondary player's visible video area so rectangle coordinates
     * match the picture. Layout runs in a post, plus a 50 ms delay, so it reads the surface
     * display after pending layout work. It skips all work when linkage is disabled or the zoom
     * indicator is showing.
     */
    private void updateLensMatchView2(boolean forceLayout, final boolean toHideNow) {
        TraceLog.log("ViewRealPlayUnitElroTro [Drag]updateLensMatchView() isLinkageDisabled: " + this.isLinkageDisabled());
        if (this.isLinkageDisabled()) {
            viewHolder.vDragContainer.setVisibility(View.GONE);
            return;
        }

        if (viewHolder.clZoomTimes.getVisibility() == View.VISIBLE) {
            return;
        }

        viewHolder.vDragContainer.post(new Runnable() {
            @Override
            public void run() {
                // 计算surfaceView的有效区域的x，y，w，h
                final PlayerDisplay surfaceDisplay = secondaryPlayer.getSurfaceDisplay();
                TraceLog.log("ViewRealPlayUnitElroTro "
                        + "[Drag]updateLensMatchView() "
                        + "mPlayerBind2 surfaceDisplay=" + surfaceDisplay.toString());

                if (!isDragContainerVisible()) {
                    viewHolder.vDragContainer.setVisibility(View.VISIBLE);
                }

                // When toHideNow is false, showing the rectangle also starts the three-second hide
                // countdown.
                if (!toHideNow) {
                    if (isDragContainerVisible()) { // 执行隐藏定时器
                        startTimeHideManualFocus();
                    }
                }

                viewHolder.vDragContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {// 保证矩形框和摄像头在同一个画面比例中
                        TraceLog.log("ViewRealPlayUnitElroTro "
                                + "[Drag]updateLensMatchView() "
                                + "Line.getShowWidth()=" + viewHolder.vAimLine.getShowWidth() + " "
                                + "Line.getShowHeight()=" + viewHolder.vAimLine.getShowHeight());
                        // If the aim line already matches the display size, only a forced call
                        // continues to relayout.
                        if (viewHolder.vAimLine.getShowWidth() == surfaceDisplay.getDisplayWidth()
                                && viewHolder.vAimLine.getShowHeight() == surfaceDisplay.getDisplayHeight()) {
                            if (forceLayout) {
                                // 强制矫正显示摄像区域
                            } else {
                                return;
                            }
                        }

                        TraceLog.log("ViewRealPlayUnitElroTro [Drag]updateLensMatchView() vh.vDragContainer.layout need UPDATE!");
                        // E.g. a display of 1080x608 with Y offset 200 lays the container out at
                        // left 0, top 200, right 1080, bottom 808.
                        viewHolder.vDragContainer.layout(0, surfaceDisplay.getDisplayY(),
                                surfaceDisplay.getDisplayWidth(),
                                surfaceDisplay.getDisplayY() + surfaceDisplay.getDisplayHeight()
                        );
                        // 添加宽高
                        viewHolder.vAimLine.setShowArea2(0, 0, surfaceDisplay.getDisplayWidth(), surfaceDisplay.getDisplayHeight());
                        // 添加坐标
                        viewHolder.vAimLine.setAim(viewHolder.vDragLayout.getX(), viewHolder.vDragLayout.getWidth(), viewHolder.vDragLayout.getY(), viewHolder.vDragLayout.getHeight());
                    }
                }, 50);

            }

        });

    }

    @Override
    public void bindDevice(PwDevice device) {
        this.device = device;
        // Readiness is kept when the same device is bound again, so overlays for channels already
        // playing stay hidden.
        int deviceId = device.getDeviceId();
        // 切换设备时，重置加载状态
        if (deviceId != this.deviceId) {
            channelReadyMap.clear();
        }
        this.deviceId = deviceId;
        chnDisplayPixelSupported = BizFirmwareAbility.isFunChnDisplayPixel(this.device);

        primaryPlayer.bindDevice(deviceId);
        // Channels are bound before showAllVideoSurfaces so the overlays it resolves match the
        // bound channels.
        bindPlayersToChannels(this.displayUnitGun, this.sensorEnabled);
        this.showAllVideoSurfaces();
        setCoverImage(device.getDeviceId());

        if (this.displayUnitGun) {
            PwSdk.PwModuleMedia.setUnitScaleType(this.deviceId, 1);
            secondaryPlayer.setScaleType(1);
        }

        // Requests channel display sizes off the UI thread; it returns without doing anything when
        // unsupported or when the device is shared.
        setChnDisplayPixel();

        updateLinkageAbility4(this.device, this.getAbilityOrder());

        this.updateThirdFocusLayout(displayUnitGun);

    }

    /**
     * Maps players to channels for the current mode: mode 2 puts channel 1 on the secondary player
     * and channel 2 on the third; unit-gun puts channel 4 on the secondary; otherwise the second
     * parameter decides whether the secondary and small players get channels 1 and 2 or 2 and 1.
     */
    private void bindPlayersToChannels(boolean displayUnitGun, boolean displayShortInHalfScreen) {
        if (previewMode == 2) {
            secondaryPlayer.bindDevice(deviceId, 1);
            thirdPlayer.bindDevice(deviceId, 2);
        } else {
            if (displayUnitGun) {
                secondaryPlayer.bindDevice(deviceId, 4);
            } else if (displayShortInHalfScreen) {
                secondaryPlayer.bindDevice(deviceId, 1);
                smallPlayer.bindDevice(deviceId, 2);
            } else {
                secondaryPlayer.bindDevice(deviceId, 2);
                smallPlayer.bindDevice(deviceId, 1);
            }
        }
    }


    @Override
    public void dragFocusFinished(View target, PwModGPoint result, PwModGPoint maxSize) {
        // 拖动结束后刷新显示区域并开始隐藏倒计时
        if (target == viewHolder.vDragLayout) {
            final boolean forceRefresh = true;
            updateLensMatchView2(forceRefresh, false);
        } else if (target == viewHolder.vDragLayout3) {
            startThirdFocusTimer();
        }

        if (displayUnitGun) {
            // The unit command also carries the secondary player's surface code and scale type, so
            // both must still match the surface the drag was made on.
            PtzPositionTarget ptzPositionTarget = PtzPositionTarget.newCmdUnit(deviceId, secondaryPlayer.getBindInfo().getChannelId(), secondaryPlayer.getSurfaceCode(),
                    secondaryPlayer.getScaleType(),
                    result.getX(), result.getY(), maxSize.getX(), maxSize.getY());

            TraceLog.log("[ViewRealPlayUnitElroTro]dragFocusFinished() " +
                    "point = [" + result + "], rect = [" + maxSize + "]");

            callbackEvent(target, 25, ptzPositionTarget);
        } else {
            if (target == viewHolder.vDragLayout3) {
                callbackEvent(target, 25,
                        PtzPositionTarget.newCmdDirection(deviceId, thirdPlayer.getBindInfo().getChannelId(), true,
                                result.getX(), result.getY(), maxSize.getX(), maxSize.getY()));
            } else {
                // The direction flag is the inverse of sensorEnabled, so it changes with which
                // channel the secondary surface shows.
                callbackEvent(target, 25,
                        PtzPositionTarget.newCmdDirection(deviceId, secondaryPlayer.getBindInfo().getChannelId(), !sensorEnabled,
                                result.getX(), result.getY(), maxSize.getX(), maxSize.getY()));
            }
        }
    }

    @Override
    public void dragFocusMoved(View target) {
        if (target == viewHolder.vDragLayout) {
            viewHolder.vAimLine.setAim(target.getX(), target.getWidth(),
                    target.getY(), target.getHeight());
        } else if (target == viewHolder.vDragLayout3) {
            viewHolder.vAimLine3.setAim(target.getX(), target.getWidth(),
                    target.getY(), target.getHeight());
        }
    }

    @Override
    public void dragFocusStarted(View target) {
        // Stopping the countdown keeps the rectangle from being hidden in the middle of a drag.
        if (target == viewHolder.vDragLayout) {
            stopTimeHideManualFocus();
        } else if (target == viewHolder.vDragLayout3) {
            stopThirdFocusTimer();
        }
    }

    @Override
    public void selectedAreaChanged(float top, float left, float right, float bottom) {

    }


    /**
     * Swaps channels 1 and 2 between the secondary surface and the small window. It does nothing
     * in the unit-gun layout. The order matters: rebind, refresh overlays for the new mapping,
     * reset zoom, then refit the rectangle if it is hidden.
     */
    void toggleGunSensor() {
        if (displayUnitGun) {
            TraceLog.log("[ViewRealPlayUnitElroTro]changeGunSensor() vSmallLayout display unit gun now.");
            return;
        }

        sensorEnabled = !sensorEnabled;
        updateThirdFocusLayout(displayUnitGun);

        bindPlayersToChannels(displayUnitGun, sensorEnabled);
        updateDisplayGunUi(displayUnitGun, sensorEnabled);
        secondaryPlayer.setScaleType(1);

        resetZoomState();

        if (!isDragContainerVisible()) {
            updateLensMatchView2(true, false);
        }
    }


    void updateThirdFocusLayout(boolean displayUnitGun) {
        if (previewMode == 2) {
            // 等布局完成后再同步第三画面的对焦框位置
            final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    int top = viewHolder.vDragLayout3.getWidth();
                    int bottom = viewHolder.vDragLayout3.getHeight();

                    // top and bottom hold the layout's width and height; both must be positive
                    // before the aim line can be placed.
                    if (top > 0 && bottom > 0) {
                        // 已经加载完成
                        dragFocusMoved(viewHolder.vDragLayout3);
                        viewHolder.vDragLayout3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            };
            viewHolder.vDragLayout3.getViewTreeObserver()
                    .addOnGlobalLayoutListener(listener);
            viewHolder.vDragLayout3.requestLayout();
        }
    }

    /**
     * The secondary player is always reset; the small and third players only when their containers
     * are visible. Both zoom indicators are then hidden, which lets taps show the rectangles
     * again.
     */
    void resetZoomState() {
        secondaryPlayer.resetZoom();
        if (viewHolder.vSmallLayout.getVisibility() == View.VISIBLE) {
            smallPlayer.resetZoom();
        }
        if (viewHolder.vThirdContainer3.getVisibility() == View.VISIBLE) {
            thirdPlayer.resetZoom();
        }
        viewHolder.clZoomTimes.setVisibility(View.GONE);
        viewHolder.clZoomTimes3.setVisibility(View.GONE);
    }

    @Override
    public void setAbilityOrder(PwDevOrder order) {
        abilityOrder = order;
        // A new order can re-enable linkage and show the rectangles right away.
        updateLinkageAbility4(this.device, this.getAbilityOrder());
    }

    public PwDevOrder getAbilityOrder() {
        return abilityOrder;
    }

    private boolean linkageDisabled = false;

    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }

    /**
     * Set by toggleThirdFocus and consumed by the posted show in showDragContainer3Delayed, so
     * each show request starts the hide countdown once.
     */
    boolean pendingThirdFocus = true;

    /**
     * Lazily creates the timer and starts a three-second countdown that hides the third rectangle
     * when it completes; to restart it, callers first call stopThirdFocusTimer, as
     * toggleThirdFocus does.
     */
    void startThirdFocusTimer() {
        if (thirdFocusTimer == null) {
            thirdFocusTimer = new RxHelper();
        }
        RxHelper.CountdownCallback callback3 = new RxHelper.CountdownCallback<Long>() {
            @Override
            public void onCallback(boolean complete, Long aLong) {
                if (complete) {
                    setDragContainerVisible3(false);
                }
            }
        };
        thirdFocusTimer.countdown(3, RxHelper.IntervalUnit.Second, callback3);
    }

    public void stopThirdFocusTimer() {
        if (thirdFocusTimer == null) {
            return;
        }

        thirdFocusTimer.cancel();
    }

    @Override
    public void onFirstVideoFrame(int deviceId, int chnId) {
        Logger.log("[ViewRealPlayUnitElroTro]onFirstVideoFrame() called with: deviceId = [" + deviceId + "], channelId = [" + chnId + "]");
        channelReadyMap.put(chnId, Boolean.TRUE);

        if (chnId == 0) {
            viewHolder.vPlayState.setVisibility(View.GONE);
        }

        if (chnId != 0) {
            {
                updateDisplayGunUi(displayUnitGun, sensorEnabled);
            }

            TraceLog.log("ViewRealPlayUnitElroTro hideVideoCoverByChannelId mDisplayUnitGun=" + displayUnitGun
                    + " hasSurfaceDisplayChangedFirstFrame:" + surfaceFirstFrameChanged
                    + " isDragContainerVisible:" + isDragContainerVisible());
            // In the unit-gun layout, the rectangle is fitted here when channel 4's first frame
            // arrives after the surface display change. onSurfaceDisplayChanged covers the
            // opposite order, because it only fits once vPlayState2 is hidden.
            if (displayUnitGun && surfaceFirstFrameChanged && chnId == 4) {
                if (!isDragContainerVisible()) {
                    updateLensMatchView2(true, false);
                }
            }
        }
    }

    @Override
    public void onPtzDirection(int deviceId, int channelId, int direction) {
        RealPlayViewBase.updatePtzTipView(viewHolder.vTipPtz, direction);
    }

    @Override
    public void onSurfaceDisplayChanged(int surfaceCode, int deviceId, int id) {
        if (surfaceCode == secondaryPlayer.getSurfaceCode() && this.deviceId == deviceId) {
            TraceLog.log("ViewRealPlayUnitElroTro "
                    + "[Drag]onSurfaceDisplayChanged() vPlayState2.getVisibility()=" + (viewHolder.vPlayState2.getVisibility() == View.VISIBLE));
            surfaceFirstFrameChanged = true;

            if (previewMode != 2 && viewHolder.vPlayState2.getVisibility() != View.VISIBLE) {
                final boolean forceUpdate = true;
                updateLensMatchView2(forceUpdate, false);
            }
        }
    }


    /**
     * A tap shows the third rectangle when hidden, or restarts its countdown when it is already
     * visible.
     */
    void toggleThirdFocus() {
        if (!isDragContainer3Visible()) {
            pendingThirdFocus = true;
            showDragContainer3Delayed();
        } else {
            stopThirdFocusTimer();
            startThirdFocusTimer();
        }
    }

    // 显示拖动3面板
    void showDragContainer3Delayed() {
        // With linkage disabled, the third rectangle is forced hidden and no countdown starts.
        if (isLinkageDisabled()) {
            viewHolder.vDragContainer3.setVisibility(View.GONE);
            return;
        }

        // 使用post确保UI更新
        viewHolder.vDragContainer3.post(new Runnable() {
            @Override
            public void run() {
                if (!isDragContainer3Visible()) {
                    viewHolder.vDragContainer3.setVisibility(View.VISIBLE);
                }
                if (pendingThirdFocus) {
                    pendingThirdFocus = false;
                    startThirdFocusTimer();
                }
            }
        });
    }

    public interface DragLensMatchViewListener {

    }

    public void setOnDragLensMatchViewListener(DragLensMatchViewListener listener) {
    }

    /**
     * Applies the layout for previewMode: unit-gun only for mode 0, and sensorEnabled reset to
     * true so the split layout starts with channel 1 on the secondary surface. Overlays are
     * refreshed, players rebound, the third aim line resynced and cover images reloaded for the
     * new mapping.
     */
    void setDisplayUnitGun(int previewMode) {
        displayUnitGun = (previewMode == 0);
        sensorEnabled = true;
        updateDisplayGunUi(displayUnitGun, sensorEnabled);

        bindPlayersToChannels(displayUnitGun, sensorEnabled);
        updateThirdFocusLayout(displayUnitGun);
        secondaryPlayer.setScaleType(1);
        if (displayUnitGun) {
            PwSdk.PwModuleMedia.setUnitScaleType(deviceId, 1);
        }
        setCoverImage(deviceId);
    }

    /**
     * Linkage-disabled state overrides the argument and always hides the rectangle.
     */
    public void setDragContainerVisible(boolean visible) {
        if (isLinkageDisabled()) {
            viewHolder.vDragContainer.setVisibility(View.GONE);
        } else {
            if (visible) {
                viewHolder.vDragContainer.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vDragContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike the secondary rectangle, the third one can only be shown in previewMode 2; hiding
     * works in any mode, and disabled linkage always hides it.
     */
    public void setDragContainerVisible3(boolean visible) {
        if (isLinkageDisabled()) {
            viewHolder.vDragContainer3.setVisibility(View.GONE);
        } else {
            if (visible) {
                if (previewMode == 2) {
                    viewHolder.vDragContainer3.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.vDragContainer3.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setPreviewMode(int mode) {
        Logger.log("[ViewRealPlayUnitElroTro][previewScreenMode]switchPreviewMode, input=[" + mode + "],curr=[" + previewMode + "].");

        if (previewMode == mode) {
            return;
        }
        previewMode = mode;

        resetZoomState();
        setDragContainerVisible(false);
        setDragContainerVisible3(false);

        setDisplayUnitGun(previewMode);
    }

    /**
     * Shows every surface and overlay, then lets updateDisplayGunUi hide the parts the current
     * mode does not use and the overlays of ready channels.
     */
    protected void showAllVideoSurfaces() {
        viewHolder.vVideoSurface.setVisibility(VISIBLE);
        viewHolder.vPlayState.setVisibility(VISIBLE);
        viewHolder.vVideoSurface2.setVisibility(VISIBLE);
        viewHolder.vPlayState2.setVisibility(VISIBLE);
        viewHolder.vVideoSurfaceSmall.setVisibility(VISIBLE);
        viewHolder.vPlayStateSmall.setVisibility(VISIBLE);
        viewHolder.vVideoSurface3.setVisibility(VISIBLE);
        viewHolder.vPlayState3.setVisibility(VISIBLE);

        updateDisplayGunUi(displayUnitGun, sensorEnabled);
    }

    /**
     * Set when the secondary surface reports a display change for the bound device; cleared by
     * showLoading.
     */
    boolean surfaceFirstFrameChanged = false;

    @Override
    public void showLoading() {
        Logger.log("[ViewRealPlayUnitElroTro]showLoading() called");
        channelReadyMap.clear();
        viewHolder.vPlayState.setVisibility(View.VISIBLE);
        viewHolder.vPlayState2.setVisibility(View.VISIBLE);
        viewHolder.vPlayStateSmall.setVisibility(View.VISIBLE);

        if (previewMode == 1) {
            viewHolder.vPlayStateSmall.setVisibility(View.VISIBLE);
        } else if (previewMode == 2) {
            viewHolder.vPlayState3.setVisibility(View.VISIBLE);
        }

        surfaceFirstFrameChanged = false;
    }

    void startTimeHideManualFocus() {
        if (manualFocusTimer == null) {
            manualFocusTimer = new RxHelper();
        }

        manualFocusTimer.countdown(3, RxHelper.IntervalUnit.Second, new RxHelper.CountdownCallback<Long>() {
            @Override
            public void onCallback(boolean complete, Long aLong) {
                TraceLog.log("ViewRealPlayUnitElroTro[Drag]startTimeHideLensMatchView() complete=" + complete + " aLong=" + aLong);
                if (complete) {
                    setDragContainerVisible(false);
                }
            }
        });
    }

    public void stopTimeHideManualFocus() {
        if (manualFocusTimer == null) {
            return;
        }

        manualFocusTimer.cancel();
    }

    /**
     * Sizes each requested channel to the screen width at 16:9, e.g. width 1080 gives 1080*9/16 =
     * 607 with integer division. Channels 0 and 1 are always added, channel 2 only when the device
     * is known and not wide-angle.
     */
    void setChnDisplayPixel() {
        setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                int chnWidth = displayMetrics.widthPixels;

                // The device is read when the task runs on the background thread, so it reflects
                // the device bound at that time.
                final PwDevice device = RealPlayElroTroView2.this.device;
                {
                    // 以当前手机宽度作为基础，按16:9设置设备预览画面大小
                    int chnHeight = chnWidth * 9 / 16;
                    Logger.log("ViewRealPlayUnitElroTro [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId + " displayMetrics: " + displayMetrics + " displayHei: " + chnHeight);

                    PwModChnDisplayPixel chnDisplayPixel = new PwModChnDisplayPixel();
                    chnDisplayPixel.addChnPixel(0, chnWidth, chnHeight);
                    chnDisplayPixel.addChnPixel(1, chnWidth, chnHeight);
                    if (device != null && !device.isWideAngle()) {
                        chnDisplayPixel.addChnPixel(2, chnWidth, chnHeight);
                    }
                    int userId = AppClient.getInstance().getUserId();
                    PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, chnDisplayPixel);
                }
            }
        });
    }

    /**
     * Drops the task when it is null, when the firmware lacks the channel display-pixel function,
     * or when the device is shared; otherwise it runs on the global executor.
     */
    public void setChnDisplayPixelAsync(final Runnable task) {
        if (task == null) {
            return;
        }

        if (!chnDisplayPixelSupported) {
            return;
        }

        if (device != null && device.isShared()) {
            return;
        }

        ThreadExeUtil.execGlobal("setChnDisplayPixelAsync", new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        });
    }

    /**
     * Cover images are chosen by the unit-gun flag: in the unit-gun layout vPlayState2 loads
     * channel 4 with fit-center scaling, otherwise channel 1's cover.
     */
    protected void setCoverImage(int deviceId) {
        viewHolder.vPlayState.loadCover(deviceId, 0);

        viewHolder.vPlayStateSmall.loadCover(deviceId, 2);

        if (displayUnitGun) {
            viewHolder.vPlayState2.loadImage(deviceId, 4, ScaleTypeConstants.FIT_CENTER);
        } else {
            viewHolder.vPlayState2.loadCover(deviceId, 1);
        }
        viewHolder.vPlayState3.loadCover(deviceId, 2);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding this view also hides the three main texture surfaces; showing it restores surface
        // 3 only in previewMode 2.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            viewHolder.vVideoSurface.setVisibility(View.GONE);
            viewHolder.vVideoSurface2.setVisibility(View.GONE);
            viewHolder.vVideoSurface3.setVisibility(View.GONE);
        } else {
            viewHolder.vVideoSurface.setVisibility(View.VISIBLE);
            viewHolder.vVideoSurface2.setVisibility(View.VISIBLE);
            if (previewMode == 2) {
                viewHolder.vVideoSurface3.setVisibility(View.VISIBLE);
            }
        }
    }
}
