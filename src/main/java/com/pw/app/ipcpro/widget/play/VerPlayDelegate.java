/*
 * Drives the portrait player. Four PwSdkPlayerBind instances feed four TextureViews: leftPlayer is
 * always on channel 0, and bindPlayers binds the others according to previewMode, smallLayout and
 * gunSensorOn. previewMode 2 shows channels 1 and 2 in two panels. Otherwise the small layout puts
 * channel 4 in one panel, and the gun layout shows channels 1 and 2 in the center panel and in a
 * touch panel whose tap swaps them. First-frame callbacks fill firstFrameMap, and
 * updateDisplayGunUi derives panel and overlay visibility from it. bindViewHolder must run before
 * bindDevice and the layout methods, which all read holder.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import app.ui.sections.EmptyDragShadowBuilder;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.component.device.play.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.helper.PlayUiHelper;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import logging.Logger;
import trace.TraceLog;
import util.BooleanUtil;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 竖屏播放装饰器.
 */
public class VerPlayDelegate extends BasePlayDelegate {
    /**
     * 枪-球显示切换状态.
     */
    private boolean gunSensorOn = true;
    /**
     * true - 小窗口布局.
     */
    private boolean smallLayout;
    /**
     * 预览模式, 最大为 2.
     */
    private int previewMode;
    private int deviceId;
    private int userId;

    /**
     * Maps a channel id to true after that channel's first video frame. The key is the channel
     * alone, and the map is cleared on a device change and by showLoading.
     */
    private final ConcurrentHashMap firstFrameMap = new ConcurrentHashMap();

    private PwDevice device;

    protected VerViewHolder holder;
    /**
     * As wired in bindViewHolder, leftPlayer feeds mainTexture, centerPlayer feeds leftTexture,
     * rightPlayer feeds rightTexture and bottomPlayer feeds bottomTexture.
     */
    protected PwSdkPlayerBind leftPlayer = new PwSdkPlayerBind();
    protected PwSdkPlayerBind centerPlayer = new PwSdkPlayerBind();
    protected PwSdkPlayerBind rightPlayer = new PwSdkPlayerBind();
    protected PwSdkPlayerBind bottomPlayer;

    public VerPlayDelegate(Context ctx, EventCallback cb) {
        super(ctx, cb);

        centerPlayer.setScaleType(1);

        bottomPlayer = new PwSdkPlayerBind();

        userId = AppClient.getInstance().getUserId();
        // The current user's saved preview mode sets both flags: 0 selects the small layout, and
        // any value above 2 is capped. Example: a saved 3 gives previewMode 2 and smallLayout
        // false.
        int previewScreenMode = BizSpConfig.getPreviewScreenMode(userId);
        previewMode = Math.min(previewScreenMode, 2);
        smallLayout = previewScreenMode == 0;
    }

    /**
     * The field names do not follow the ids: touchLayout and rightTexture come from the
     * fourth-play ids, and rightLayout and bottomTexture come from the third-play ids.
     */
    public static class VerViewHolder extends PlayViewHolder {
        public ConstraintLayout rootLayout;
        public ConstraintLayout panelLayout;
        public TextureView mainTexture;
        public IpcPlayStateView mainState;

        public FrameLayout mainFrame;
        public FocusZoomView mainZoomView;
        public AppCompatTextView mainLabel;
        public AppCompatTextView mainHint;
        public ConstraintLayout leftLayout;
        public TextureView leftTexture;
        public IpcPlayStateView leftState;

        public ConstraintLayout touchLayout;
        public TextureView rightTexture;
        public IpcPlayStateView rightState;
        public ConstraintLayout zoomTipLayout;
        public AppCompatTextView zoomTipText;

        public ConstraintLayout rightLayout;
        public TextureView bottomTexture;
        public IpcPlayStateView bottomState;
        public ConstraintLayout zoomTipLayoutBottom;
        public AppCompatTextView zoomTipTextBottom;

        public VerViewHolder(View view) {
            super(view);

            rootLayout = view.findViewById(R.id.playRootLayout);
            panelLayout = view.findViewById(R.id.playPanelLayout);

            mainTexture = view.findViewById(R.id.mainPlayView);
            mainState = view.findViewById(R.id.mainPlayState);

            mainFrame = view.findViewById(R.id.focusZoomContainer);
            mainZoomView = view.findViewById(R.id.focusZoomView);
            mainLabel = view.findViewById(R.id.focusZoomText);
            mainHint = view.findViewById(R.id.focusZoomHint);

            leftLayout = view.findViewById(R.id.secondPlayLayout);
            leftTexture = view.findViewById(R.id.secondPlayView);
            leftState = view.findViewById(R.id.secondPlayState);

            touchLayout = view.findViewById(R.id.fourthPlayLayout);
            rightTexture = view.findViewById(R.id.fourthPlayView);
            rightState = view.findViewById(R.id.fourthPlayState);
            zoomTipLayout = view.findViewById(R.id.secondZoomTipLayout);
            zoomTipText = view.findViewById(R.id.secondZoomTipText);

            rightLayout = view.findViewById(R.id.thirdPlayLayout);
            bottomTexture = view.findViewById(R.id.thirdPlayView);
            bottomState = view.findViewById(R.id.thirdPlayState);
            zoomTipLayoutBottom = view.findViewById(R.id.thirdZoomTipLayout);
            zoomTipTextBottom = view.findViewById(R.id.thirdZoomTipText);
        }
    }

    /**
     * Shows the center panel's zoom tip once zoom reaches 1.1x and hides it below that, writing
     * visibility only when it changes. Example: 1.05 hides the tip, and 1.5 shows it with text
     * from DeviceFuncHelper.formatZoom.
     */
    class ZoomTipTopListener extends GestureHandler {
        final VerPlayDelegate outer;
        final VerViewHolder holder;

        ZoomTipTopListener(VerPlayDelegate delegate, View view, VerViewHolder viewHolder) {
            super(view);
            outer = delegate;
            holder = viewHolder;
        }

        @Override
        public void onUpdateZoomTimes(int index, float newTimes) {
            if (newTimes < 1.1F) {
                if (holder.zoomTipLayout.getVisibility() == View.VISIBLE) {
                    holder.zoomTipLayout.setVisibility(View.GONE);
                }
            } else {
                // 0 is the value of View.VISIBLE.
                if (holder.zoomTipLayout.getVisibility() != 0) {
                    holder.zoomTipLayout.setVisibility(View.VISIBLE);
                }
                holder.zoomTipText.setText(DeviceFuncHelper.formatZoom(newTimes));
            }
        }
    }

    /**
     * Applies the same 1.1x rule as ZoomTipTopListener to the bottom panel's tip views.
     */
    class ZoomTipBottomListener extends GestureHandler {
        final VerPlayDelegate outer;
        final VerViewHolder holder;

        ZoomTipBottomListener(VerPlayDelegate delegate, View view, VerViewHolder viewHolder) {
            super(view);
            outer = delegate;
            holder = viewHolder;
        }

        @Override
        public void onUpdateZoomTimes(int index, float newTimes) {
            if (newTimes < 1.1F) {
                if (holder.zoomTipLayoutBottom.getVisibility() == View.VISIBLE) {
                    holder.zoomTipLayoutBottom.setVisibility(View.GONE);
                }
            } else {
                if (holder.zoomTipLayoutBottom.getVisibility() != 0) {
                    holder.zoomTipLayoutBottom.setVisibility(View.VISIBLE);
                }


                holder.zoomTipTextBottom.setText(DeviceFuncHelper.formatZoom(newTimes));
            }
        }
    }

    private void bindTouchListeners(VerViewHolder holder) {
        // Handles gestures on touchLayout. A scroll starts one drag of touchLayout per gesture,
        // because onDown clears dragStarted. A tap swaps channels unless the channel 0 overlay is
        // still showing.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            private final GestureDetectorCompat gestureDetector;

            {
                GestureDetectorCompat gestureDetector1;
                gestureDetector1 = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
                    private boolean dragStarted = false;

                    @Override
                    public boolean onDown(MotionEvent e) {
                        dragStarted = false;
                        return true;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        if (!dragStarted) {
                            dragStarted = true;
                            EmptyDragShadowBuilder shadow = new EmptyDragShadowBuilder(holder.touchLayout);
                            holder.touchLayout.startDrag(null, shadow, null, 0);
                        }
                        return true;
                    }

                    /**
                     * 单击手势监听器.
                     *
                     * @param e 触发事件.
                     */
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        if (holder.mainState.getVisibility() == View.VISIBLE) {
                            return true;
                        }

                        changeGunSensor3();
                        return true;
                    }
                });
                gestureDetector = gestureDetector1;
            }

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // The event is always consumed so touchLayout keeps receiving the whole gesture.
                return true;
            }
        };
        holder.touchLayout.setOnTouchListener(touchListener);

        View.OnDragListener dragListener = new ViewDragListener(holder.touchLayout);


        GestureHandler tipHandler = new GestureHandler(holder.mainTexture);
        // mainTexture drives leftPlayer with a plain GestureHandler. leftTexture and bottomTexture
        // use the constructor without the 0 argument and get zoom-tip handlers. rightTexture gets
        // no touch listener of its own.
        touchListener = new PlayAreaSurfaceEventTouch(this.context, leftPlayer, 0, tipHandler);
        holder.mainTexture.setOnTouchListener(touchListener);

        // 变焦倍率提示
        tipHandler = new ZoomTipTopListener(this, holder.leftTexture, holder);
        touchListener = new PlayAreaSurfaceEventTouch(this.context, centerPlayer, tipHandler);
        holder.leftTexture.setOnTouchListener(touchListener);
        holder.leftTexture.setOnDragListener((v, event) -> onDragEvent(dragListener, v, event));

        View bottomUi = holder.bottomTexture;
        touchListener = new PlayAreaSurfaceEventTouch(this.context, bottomPlayer, new ZoomTipBottomListener(this, bottomUi, holder));
        bottomUi.setOnTouchListener(touchListener);

        afterTouchBind(holder);
    }

    private void afterTouchBind(VerViewHolder holder) {
    }

    /**
     * Every drag event is passed to the wrapped listener, and true is returned whatever it
     * answers.
     */
    private static boolean onDragEvent(View.OnDragListener dragListener, View v, DragEvent event) {
        // Android delivers the later events of a drag only to views that returned true for
        // ACTION_DRAG_STARTED, so returning true here keeps leftTexture receiving the drag.
        dragListener.onDrag(v, event);
        return true;
    }

    @Override
    public void bindDevice(final PwDevice device) {
        this.device = device;
        int devId = device.getDeviceId();
        // A new device id clears the recorded first frames; the same id keeps them.
        if (devId != deviceId) {
            firstFrameMap.clear();
        }
        deviceId = devId;

        bindPlayers(smallLayout, gunSensorOn);

        // Every texture and overlay is made visible first, and updateDisplayGunUi then hides
        // whatever the recorded first frames allow.
        showAllStates();

        // Only the small layout forces scale type 1 on the center player and the unit.
        if (smallLayout) {
            centerPlayer.setScaleType(1);
            PwSdk.PwModuleMedia.setUnitScaleType(deviceId, 1);
        }

        resetZoom();
    }

    /**
     * 切换枪-球显示通道.
     */
    void changeGunSensor3() {
        //已在小窗口显示
        if (smallLayout) {
            Logger.info("[UnitElroTroPlayVerDelegate]changeGunSensor() vSmallLayout display unit gun now.");
            return;
        }

        // 枪-球切换
        gunSensorOn = !gunSensorOn;
        // Swaps channels 1 and 2 between centerPlayer and rightPlayer. Example: turning
        // gunSensorOn from true to false gives center 2 and right 1. With previewMode 2 the flag
        // is ignored, and the bindings stay center 1 and bottom 2.
        bindPlayers(smallLayout, gunSensorOn);
        updateDisplayGunUi(smallLayout, gunSensorOn);
        centerPlayer.setScaleType(1);

        resetZoom();
    }

    public void bindViewHolder(VerViewHolder vh) {
        Objects.requireNonNull(vh, "vh must not null.");
        holder = vh;
        vh.mainTexture.setSurfaceTextureListener(this.leftPlayer);
        vh.leftTexture.setSurfaceTextureListener(this.centerPlayer);
        vh.rightTexture.setSurfaceTextureListener(this.rightPlayer);
        vh.bottomTexture.setSurfaceTextureListener(this.bottomPlayer);
        bindTouchListeners(vh);
        // Outside wide-screen layouts, the left, center and bottom players use scale type 1, while
        // rightPlayer keeps its own setting.
        if (!PlayUiHelper.isWideScreenLayout(context)) {
            this.leftPlayer.setScaleType(1);
            this.centerPlayer.setScaleType(1);
            this.bottomPlayer.setScaleType(1);
        }
    }

    /**
     * Resets the zoom of channel 0 and the center panel and hides the top tip. The bottom player
     * and its tip are reset only while rightLayout is visible, and rightPlayer is not reset here.
     */
    void resetZoom() {
        leftPlayer.resetZoom();
        centerPlayer.resetZoom();
        holder.zoomTipLayout.setVisibility(View.GONE);

        if (holder.rightLayout.getVisibility() == View.VISIBLE) {
            bottomPlayer.resetZoom();

            holder.zoomTipLayoutBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the current visibilities, so it resets whichever panels are showing at the time.
     * switchPreviewMode calls it before switchLayout, while the old layout is still visible.
     */
    void resetPreviewZoom() {
        centerPlayer.resetZoom();
        if(holder.touchLayout.getVisibility() == View.VISIBLE) {
            rightPlayer.resetZoom();
        }

        if (holder.rightLayout.getVisibility() == View.VISIBLE) {
            bottomPlayer.resetZoom();
        }
        holder.zoomTipLayout.setVisibility(View.GONE);
        holder.zoomTipLayoutBottom.setVisibility(View.GONE);
    }

    public void switchLayout(int vpMode) {
        // Any mode other than 0 leaves the small layout. gunSensorOn is reset to true, so channel
        // 1 returns to the center panel.
        smallLayout = vpMode == 0;
        gunSensorOn = true;

        // This runs before resetZoom because resetZoom checks rightLayout visibility, which
        // updateDisplayGunUi sets. switchLayout itself does not change previewMode.
        updateDisplayGunUi(smallLayout, gunSensorOn);
        bindPlayers(smallLayout, gunSensorOn);
        centerPlayer.setScaleType(1);

        resetZoom();

        if (smallLayout) {
            PwSdk.PwModuleMedia.setUnitScaleType(deviceId, 1);
        }
    }

    public void setPlayStateEnabled(boolean enable) {
        holder.mainState.setLoading(enable);
        holder.leftState.setLoading(enable);
        holder.bottomState.setLoading(enable);
        holder.rightState.setLoading(enable);
    }

    public void switchPreviewMode(int mode){
        Logger.info("UnitElroTroPlayVerDelegate switchPreviewMode - mode: "+mode);
        // A repeated mode is ignored. A new mode is stored as given, the zoom of the old layout's
        // panels is reset, and switchLayout then rebuilds the layout. Example: mode 1 gives
        // previewMode 1 and the gun layout.
        if(previewMode == mode){
            return;
        }
        previewMode = mode;
        resetPreviewZoom();
        switchLayout(mode);
    }

    @Override
    public void onFirstVideoFrame(int dev, int channel) {
        Logger.info("[UnitElroTroPlayVerDelegate]onFirstVideoFrame(dev=" + dev + ",chn=" + channel + ")");
        // Only the channel is stored; the device id is logged but is not part of the key.
        firstFrameMap.put(channel, true);
        updateDisplayGunUi(smallLayout, gunSensorOn);
    }

    void updateDisplayGunUi(boolean smallLayout, boolean gunSensorOn) {
        int sniperChannel = 0;
        boolean ok = BooleanUtil.isTrue((Boolean) firstFrameMap.get(sniperChannel));

        // mainState is only ever hidden here, never shown again. showAllStates and showLoading are
        // what make it visible.
        if (ok) {
            holder.mainState.setVisibility(ConstraintLayout.INVISIBLE);
        }

        int leftCh = 1;
        boolean leftReady = BooleanUtil.isTrue((Boolean) firstFrameMap.get(leftCh));
        int rightCh = 2;
        boolean rightReady = BooleanUtil.isTrue((Boolean) firstFrameMap.get(rightCh));
        TraceLog.trace("UnitElroTroPlayVerDelegate updateDisplayGunUi rightReady=" + rightReady + " leftReady=" + leftReady);

        // previewMode 2 shows the center and bottom panels and hides touchLayout. leftState
        // follows channel 1 and bottomState follows channel 2, matching how bindPlayers binds
        // center and bottom.
        if (previewMode == 2) {
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.bottomTexture.setVisibility(View.VISIBLE);

            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.leftTexture.setVisibility(View.VISIBLE);
            holder.touchLayout.setVisibility(View.GONE);

            if (leftReady) {
                holder.leftState.setVisibility(View.GONE);
            } else {
                holder.leftState.setVisibility(View.VISIBLE);
            }
            if (rightReady) {
                holder.bottomState.setVisibility(View.GONE);
            } else {
                holder.bottomState.setVisibility(View.VISIBLE);
            }
            return;
        }


        holder.rightLayout.setVisibility(View.GONE);
        holder.bottomTexture.setVisibility(View.GONE);

        // The small layout hides touchLayout and ties leftState to channel 4, the channel the
        // center player carries.
        if (smallLayout) {
            holder.touchLayout.setVisibility(View.GONE);
            ok = BooleanUtil.isTrue((Boolean) firstFrameMap.get(4));
            if (ok) {
                holder.leftState.setVisibility(View.GONE);
            } else {
                holder.leftState.setVisibility(View.VISIBLE);
            }
        } else {
            holder.touchLayout.setVisibility(View.VISIBLE);

            // In the gun layout with gunSensorOn, the center shows channel 1 and rightTexture
            // shows channel 2, so each overlay follows its own channel's readiness. When the flag
            // is off the pairing swaps, mirroring bindPlayers.
            if (gunSensorOn) {
                if (leftReady) {
                    holder.leftState.setVisibility(View.GONE);
                } else {
                    holder.leftState.setVisibility(View.VISIBLE);
                }
                if (rightReady) {
                    holder.rightState.setVisibility(View.GONE);
                } else {
                    holder.rightState.setVisibility(View.VISIBLE);
                }
            } else {
                if (rightReady) {
                    holder.leftState.setVisibility(View.GONE);
                } else {
                    holder.leftState.setVisibility(View.VISIBLE);
                }
                if (leftReady) {
                    holder.rightState.setVisibility(View.GONE);
                } else {
                    holder.rightState.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    void bindPlayers(boolean smallLayout, boolean gunSensorOn) {
        // Channel 0 always goes to leftPlayer. previewMode 2 binds the bottom player to 2 and
        // leaves rightPlayer as it was. The small layout binds only the center player, to 4.
        this.leftPlayer.bindDevice(this.deviceId, 0);

        if (previewMode == 2) {
            this.centerPlayer.bindDevice(this.deviceId, 1);
            this.bottomPlayer.bindDevice(this.deviceId, 2);
            return;
        }

        if (smallLayout) {
            this.centerPlayer.bindDevice(this.deviceId, 4);
        } else if (gunSensorOn) {
            this.centerPlayer.bindDevice(this.deviceId, 1);
            this.rightPlayer.bindDevice(this.deviceId, 2);
        } else {
            this.centerPlayer.bindDevice(this.deviceId, 2);
            this.rightPlayer.bindDevice(this.deviceId, 1);
        }
        return;
    }

    protected void showAllStates(){
        holder.mainTexture.setVisibility(View.VISIBLE);
        holder.mainState.setVisibility(View.VISIBLE);
        holder.leftTexture.setVisibility(View.VISIBLE);
        holder.leftState.setVisibility(View.VISIBLE);
        holder.rightTexture.setVisibility(View.VISIBLE);
        holder.rightState.setVisibility(View.VISIBLE);
        holder.bottomTexture.setVisibility(View.VISIBLE);
        holder.bottomState.setVisibility(View.VISIBLE);

        updateDisplayGunUi(smallLayout, gunSensorOn);
    }

    @Override
    public void showLoading() {
        // Clearing the map keeps every overlay up until new first frames arrive, even for channels
        // that played before.
        firstFrameMap.clear();

        holder.mainState.setVisibility(View.VISIBLE);

        holder.leftState.setVisibility(View.VISIBLE);
        holder.rightState.setVisibility(View.VISIBLE);
        holder.bottomState.setVisibility(View.VISIBLE);
    }
}
