/*
 * Drives two player bindings for one device's channels 0 and 1 in a landscape layout: a main
 * TextureView with pinch-zoom and a zoom badge, and a small window that can be dragged inside the
 * root view or tapped to swap which channel each player shows. The switched flag remembers the
 * swap, so a later bindDevice keeps it. initViewHolder2 must run before frames, loading calls or
 * gestures arrive, because all of them go through viewHolder; bindDevice itself only touches the
 * players. Gesture events 14 and 19 reach the host through dispatchEvent.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.graphics.Rect;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import app.ui.sections.EmptyDragShadowBuilder;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import logging.Logger;

public class ElroTroLandPlayDelegate2 extends BasePlayDelegate
{
    /**
     * Null until initViewHolder2; showLoading, onFirstVideoFrame and every listener dereference
     * it.
     */
    LandViewHolder viewHolder;
    private PwDevice device;
    /**
     * Feeds the main surface: setupSurfaceTouch makes it surface 1's texture listener and the
     * target of its pinch-zoom gestures.
     */
    PwSdkPlayerBind primaryPlayer = new PwSdkPlayerBind();
    /**
     * Feeds the small window's surface 2; it gets no zoom gestures, and its zoom is reset only on
     * a swap.
     */
    PwSdkPlayerBind secondaryPlayer = new PwSdkPlayerBind();
    /**
     * Stays 0 until bindDevice; a swap before that binds both players to device id 0.
     */
    private int deviceId = 0;
    /**
     * True while the primary player shows channel 1; each swap sets it and bindDevice reads it, so
     * rebinding a device keeps the swapped layout.
     */
    private boolean switched = false;

    public static class LandViewHolder extends BasePlayDelegate.PlayViewHolder {
        public final ViewGroup playerParent1;
        public final TextureView playerSurface1;
        public final IpcPlayStateView playerState1;

        public final ViewGroup playerParent2;
        public final TextureView playerSurface2;
        public final IpcPlayStateView playerState2;

        public final ConstraintLayout zoomLayout;
        public final AppCompatTextView zoomText;

        public LandViewHolder(View root,
                              ViewGroup playerParent1, TextureView playerSurface1, IpcPlayStateView playerState1,
                              ViewGroup playerParent2, TextureView playerSurface2, IpcPlayStateView playerState2,
                              ConstraintLayout zoomLayout, AppCompatTextView zoomText) {
            super(root);
            this.playerParent1 = playerParent1;
            this.playerSurface1 = playerSurface1;
            this.playerState1 = playerState1;
            this.playerParent2 = playerParent2;
            this.playerSurface2 = playerSurface2;
            this.playerState2 = playerState2;
            this.zoomLayout = zoomLayout;
            this.zoomText = zoomText;
        }
    }

    /**
     * 支持小窗口切换视频位置的视图
     *
     * @param eventCallback 事件回调
     */
    public ElroTroLandPlayDelegate2(Context context, EventCallback eventCallback) {
        super(context, eventCallback);
    }

    /**
     * 切换当前视频位置
     */
    private void switchVideoLocation3() {
        Logger.log("[ElroTroLandPlayDelegate]" + "switchVideoLocation() :" + switched);

        // The swap follows the primary player's current channel, not the switched flag. Example:
        // primary on 0 and secondary on 1 become primary 1 and secondary 0 with switched true; a
        // second tap restores 0/1 and false.
        if (primaryPlayer.getBindInfo().getChannelId() == 0) {
            switched = true;
            primaryPlayer.bindDevice(deviceId, 1);
            secondaryPlayer.bindDevice(deviceId, 0);
        } else {
            switched = false;
            primaryPlayer.bindDevice(deviceId, 0);
            secondaryPlayer.bindDevice(deviceId, 1);
        }

        // Fish-eye gun devices only: each surface is detached and re-added at index 0 of its own
        // parent, which makes it that parent's first child, drawn beneath any sibling views.
        if (device != null && device.isFishEyeGun()) {
            // ==== 处理添加
            viewHolder.playerParent1.removeView(viewHolder.playerSurface1);
            viewHolder.playerParent2.removeView(viewHolder.playerSurface2);
            viewHolder.playerParent1.addView(viewHolder.playerSurface1, 0);
            viewHolder.playerParent2.addView(viewHolder.playerSurface2, 0);
        }

        // Both zooms go back to normal because each player now shows the other channel; the host
        // then gets event 14 with 1f from the root view.
        primaryPlayer.resetZoom();
        secondaryPlayer.resetZoom();
        dispatchEvent(viewHolder.view, 14, 1f);
    }

    @Override
    public void bindDevice(PwDevice dev) {
        // dev must be non-null; its id is kept for later swaps.
        this.device = dev;
        deviceId = dev.getDeviceId();

        Logger.log("[ElroTroLandPlayDelegate]" + "bindDevice() called with: dev = [" + deviceId + "]," +
                "switched=[" + switched + "]");

        // Applies the remembered swap: switched false binds the primary to channel 0 and the
        // secondary to 1, and true binds them to 1 and 0.
        int primaryChannel = switched ? 1 : 0;
        primaryPlayer.bindDevice(deviceId, primaryChannel);
        secondaryPlayer.bindDevice(deviceId, primaryChannel == 1 ? 0 : 1);
    }

    /**
     * 设置surface的手势控制
     */
    public void setupSurfaceTouch(ViewGroup playerParent1, TextureView surface,
                                  IpcPlayStateView playState) {
        // Progress is shown at setup and onFirstVideoFrame later hides this state view; the
        // playerParent1 argument is not used.
        playState.showProgress();
        surface.setSurfaceTextureListener(primaryPlayer);
        // Gestures on the main surface always drive the primary player, whichever channel it
        // currently shows; touch-down also sends event 19 with no data to the host.
        surface.setOnTouchListener(new PlayerGestureAdapter(context, primaryPlayer) {
            @Override
            public void onActionDownEvent(View v, MotionEvent event) {
                super.onActionDownEvent(v, event);
                dispatchEvent(surface, 19, null);
            }

            @Override
            public void onZoomEvent(View v, int state, int zoomTimes, int visibility) {
                super.onZoomEvent(v, state, zoomTimes, visibility);
                float scale = primaryPlayer.getZoomTimes();
                // A zoom of exactly 0 leaves the badge as it is.
                if (Float.compare(scale, 0.0f) == 0) {
                    return;
                }
                // Below 1.1 the badge is hidden, otherwise it is shown with the formatted zoom;
                // for example 1.05 hides it and 2.0 shows it with 2.0's text.
                if (scale < 1.1f) {
                    if (viewHolder.zoomLayout.getVisibility() == View.VISIBLE) {
                        viewHolder.zoomLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (viewHolder.zoomLayout.getVisibility() != View.VISIBLE) {
                        viewHolder.zoomLayout.setVisibility(View.VISIBLE);
                    }
                    viewHolder.zoomText.setText(DeviceFuncHelper.formatZoom(scale));
                }
            }
        });
    }

    /**
     * 设置surface的拖动
     */
    public void setupDragSurface(ViewGroup playerParent2, TextureView surfaceView, IpcPlayStateView playState) {
        playState.showProgress();
        surfaceView.setSurfaceTextureListener(secondaryPlayer);
        // Touches on the small window go through a gesture detector: the first scroll of a gesture
        // starts a platform drag, and a single tap swaps the channels.
        View.OnTouchListener pipTouchListener = new View.OnTouchListener() {
            private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(
                    context, new GestureDetector.SimpleOnGestureListener() {
                private boolean scrolling = false;

                @Override
                public boolean onDown(MotionEvent e) {
                    // Reset on every down, so each gesture starts at most one drag.
                    scrolling = false;
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float
                        distanceX, float distanceY) {
                    if (!scrolling) {
                        scrolling = true;
                        // The shadow builder takes the small window; the local state "surfaceDrag"
                        // is what the root's drag listener checks before it accepts this drag.
                        EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(
                                viewHolder.playerParent2);
                        playerParent2.startDrag(null, shadowBuilder, "surfaceDrag", 0);
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Taps do nothing while this window's state view is visible; it is shown at
                    // setup and by showLoading.
                    if (playState.getVisibility() == View.VISIBLE) {
                        return true;
                    }
                    switchVideoLocation3();
                    return true;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Consumes every touch on the small window, so the event is not passed on to views
                // behind it.
                return true;
            }
        };
        viewHolder.playerParent2.setOnTouchListener(pipTouchListener);

        // Moves the small window by translation only; its layout position does not change, so
        // dag2Rect holds the untranslated bounds.
        View.OnDragListener pipDragListener = new View.OnDragListener() {
            float downX = 0f;
            float downY = 0f;
            float dstTX = 0f;
            float dstTY = 0f;
            Rect dag2Rect = new Rect();

            // Checks max before min; for example clamp(-700, 50, 200) returns 50.
            protected float clamp(float min, float max, float value) {
                if (value > max) {
                    return max;
                }
                if (value < min) {
                    return min;
                }
                return value;
            }

            @Override
            public boolean onDrag(View target, DragEvent dragEvent) {
                View surface2 = viewHolder.playerParent2;
                switch (dragEvent.getAction()) {
                    // Records the drag start point, the window's current translation and its
                    // untranslated layout bounds; every later location event is measured from
                    // these.
                    case DragEvent.ACTION_DRAG_STARTED:
                        downX = dragEvent.getX();
                        downY = dragEvent.getY();
                        dstTX = surface2.getTranslationX();
                        dstTY = surface2.getTranslationY();
                        dag2Rect.set(surface2.getLeft(), surface2.getTop(),
                                surface2.getRight(), surface2.getBottom());
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        // 检测窗口不拖出边界
                        int parentC2W = target.getWidth();
                        int parentC2H = target.getHeight();
                        float currentDragX = dragEvent.getX();
                        float currentDragY = dragEvent.getY();
                        // 原理, 0 - 左边界  parentW - 右边界
                        float finalTransX = clamp(-dag2Rect.left, parentC2W -
                                dag2Rect.right, currentDragX - downX + dstTX);
                        // Same limit vertically, using top, bottom and the target's height.
                        float finalTransY = clamp(-dag2Rect.top, parentC2H -
                                        dag2Rect.bottom,
                                currentDragY - downY + dstTY);
                        surface2.setTranslationX(finalTransX);
                        surface2.setTranslationY(finalTransY);
                        break;
                }
                // Other actions such as drop or end are accepted but change nothing, so the window
                // stays where the last location event put it.
                return true;
            }
        };

        // Registered on the root view, so the target in pipDragListener is the root and its size
        // is the area the window can move in. Drags without the "surfaceDrag" local state are
        // refused with false, which also stops further events for that drag reaching this
        // listener.
        viewHolder.view.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if ("surfaceDrag".equals(event.getLocalState())) {
                    return pipDragListener.onDrag(v, event);
                } else {
                    return false;
                }
            }
        });
    }

    public void initViewHolder2(
            LandViewHolder vh) {
        Logger.log("[ElroTroLandPlayDelegate]" + "initViewHolder() called with: vh = [" + vh + "]");
        // Assigned before the setup calls because their listeners read viewHolder.
        this.viewHolder = vh;
        setupSurfaceTouch(vh.playerParent1, vh.playerSurface1, vh.playerState1);
        setupDragSurface(vh.playerParent2, vh.playerSurface2, vh.playerState2);
    }

    public void applyScaleType(int type) {
        // Only the primary player takes the scale type, and its zoom is reset first; the small
        // window's player is not changed.
        primaryPlayer.resetZoom();
        primaryPlayer.setScaleType(type);
    }

    @Override
    public void onFirstVideoFrame(int devId, int channelId) {
        // Channel 0 hides state view 1 and channel 1 hides state view 2; any other id changes
        // nothing.
        if (channelId == 0) {
            viewHolder.playerState1.setVisibility(View.GONE);
        } else if (channelId == 1) {
            viewHolder.playerState2.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // Both state views show again until onFirstVideoFrame hides each one.
        viewHolder.playerState1.setVisibility(View.VISIBLE);
        viewHolder.playerState2.setVisibility(View.VISIBLE);
    }
}
