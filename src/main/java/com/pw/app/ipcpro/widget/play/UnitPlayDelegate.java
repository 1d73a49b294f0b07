/*
 * Manages four SDK player bindings for a linked view: a pair for split mode (channels 0 and 1) and
 * a main and small-window pair for single mode (channels 2 and 3). Whenever split mode flips, it
 * switches which pair is bound and which views are visible. It records which channels have shown a
 * first frame, so loading states can be hidden again after rebinds, device changes or split
 * toggles. Gestures on the main texture drive zoom and drag, after which updateViewport mirrors
 * the SDK viewport into the zoom overlay and an event with id 23. setViewHolder must be called
 * before any method that touches views.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.graphics.Point;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModViewPort;

import com.pw.app.ipcpro.widget.play.ConsoleLog;
import com.pw.app.ipcpro.widget.play.AppLog;

import java.util.Locale;
import java.util.Objects;

/// @brief 枪球联动视图的播放代理，支持单通道、双通道显示以及画中画功能。
public class UnitPlayDelegate extends BasePlayDelegate {

    private boolean pipDisabled = false;    // 画中画是否禁用
    private boolean split = false;  // 是否双画面显示
    private boolean splitEnabled = true;    // 是否启用枪球联动

    /**
     * Last unit scale type requested; it is reapplied on every bindDevice and only sent to the SDK
     * once deviceId is non-zero.
     */
    private int scaleType = 0;
    /**
     * Zero until a device is bound; setUnitScaleType treats 0 as no device.
     */
    private int deviceId;

    private PwDevice device;

    /**
     * Channel indexes that have delivered a first video frame since the last showLoading or device
     * change.
     */
    private SparseBooleanArray firstFrameShown = new SparseBooleanArray();

    /**
     * Holds the views for both modes: the split textures and states, the main texture and state,
     * and a small window made of a border, a SurfaceView, a zoom overlay and its state; the toggle
     * and viewport frame may be null.
     */
    public static class UnitPlayViewHolder extends PlayViewHolder {
        public final TextureView splitTopTexture;
        public final IpcPlayStateView splitTopState;
        public final TextureView splitBottomTexture;
        public final IpcPlayStateView splitBottomState;
        public final TextureView gunTexture;
        public final IpcPlayStateView gunState;
        public final View gunOverlay;
        public final SurfaceView gunSurface;
        public final CenterTransparentOverlay zoomOverlay;
        public final IpcPlayStateView gunBottomState;
        public final AppCompatImageView splitToggle;
        public final FrameLayout viewportFrame;

        public UnitPlayViewHolder(View view, TextureView splitTopTexture, IpcPlayStateView splitTopState,
                                  TextureView splitBottomTexture, IpcPlayStateView splitBottomState,
                                  TextureView gunTexture, IpcPlayStateView gunState,
                                  View gunOverlay, SurfaceView gunSurface, CenterTransparentOverlay zoomOverlay,
                                  IpcPlayStateView gunBottomState, AppCompatImageView splitToggle, FrameLayout viewportFrame) {
            super(view);
            this.splitTopTexture = splitTopTexture;
            this.splitTopState = splitTopState;
            this.splitBottomTexture = splitBottomTexture;
            this.splitBottomState = splitBottomState;
            this.gunTexture = gunTexture;
            this.gunState = gunState;
            this.gunOverlay = gunOverlay;
            this.gunSurface = gunSurface;
            this.zoomOverlay = zoomOverlay;
            this.gunBottomState = gunBottomState;
            this.splitToggle = splitToggle;
            this.viewportFrame = viewportFrame;
        }
    }

    /**
     * Players for split mode, bound to channels 0 and 1.
     */
    protected PwSdkPlayerBind primaryPlayerTop = new PwSdkPlayerBind();
    protected PwSdkPlayerBind primaryPlayerBottom = new PwSdkPlayerBind();

    /**
     * Single-mode players: gunPlayer uses channel 2 on the main texture, and gunBottomPlayer uses
     * channel 3 on the small SurfaceView.
     */
    protected PwSdkPlayerBind gunPlayer = new PwSdkPlayerBind();
    protected PwSdkPlayerBind gunBottomPlayer = new PwSdkPlayerBind();

    private UnitPlayViewHolder viewHolder;
    /// @brief 构造函数。
    /// @param context Android 上下文。
    /// @param eventCallback 事件回调。
    public UnitPlayDelegate(Context context, EventCallback eventCallback) {
        super(context, eventCallback);
        // Initial scale types only; bindPlayers sets gunPlayer to 1 in single mode, and
        // applyScaleType overrides all three.
        gunPlayer.setScaleType(2);
        primaryPlayerTop.setScaleType(1);
        primaryPlayerBottom.setScaleType(1);
    }

    /// @brief 综合绑定上下两个通道的分屏和枪机通道播放器。
    /// @param deviceId 设备ID。
    private void bindPlayers(int deviceId) {
        // Only the pair for the current mode is bound; the other pair keeps whatever binding it
        // already had.
        if (split) {
            primaryPlayerTop.bindDevice(deviceId, 0);
            primaryPlayerBottom.bindDevice(deviceId, 1);
        } else {
            gunPlayer.bindDevice(deviceId, 2);
            gunBottomPlayer.bindDevice(deviceId, 3);
            // Runs on every single-mode rebind, including those from onFirstVideoFrame, so the
            // main player's scale type is reset to 1 and its surface background is set to RGB
            // 34,34,34 each time.
            gunPlayer.setScaleType(1);
            PwSdk.PwModuleMedia.setSurfaceBgColor(gunPlayer.getSurfaceCode(), 34, 34, 34);
        }
    }

    private void hideLoading(int chn) {
        // Channels 0 and 1 hide the split states, and channel 2 hides both single-mode states and
        // schedules a viewport refresh; any other channel does nothing.
        if (chn == 0) {
            viewHolder.splitTopState.setVisibility(View.INVISIBLE);
        } else if (chn == 1) {
            viewHolder.splitBottomState.setVisibility(View.INVISIBLE);
        } else if (chn == 2) {
            viewHolder.gunBottomState.setVisibility(View.INVISIBLE);
            viewHolder.gunState.setVisibility(View.INVISIBLE);
            //delay 200ms, then update viewport
            viewHolder.view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // View.postDelayed runs this on the main thread through the root view.
                    updateViewport();
                }
            }, 200);
        }
    }

    /// @brief 缩放事件回调。
    /// @param view 事件的视图。
    /// @param action 缩放动作。
    /// @param centerX 缩放中心X坐标。
    /// @param centerY 缩放中心Y坐标。
    private void onZoom(View view, int action, int centerX, int centerY) {
        // Zoom is sent to listeners as event id 22 with a ZoomEvent payload.
        dispatchEvent(view, 22,
                new ZoomEvent(action, centerX, centerY));
    }

    /// @brief 绑定设备。
    /// @param device 绑定的设备。
    @Override
    public void bindDevice(PwDevice device) {
        // A null device throws here, before any state changes.
        int deviceId = device.getDeviceId();
        AppLog.info("[UnitPlayDelegate]bindDevice() called with: dev = [" + deviceId + "]");

        // First-frame records survive a rebind of the same id only; a different id clears them so
        // old channels do not hide loading.
        if (deviceId != this.deviceId) {
            firstFrameShown.clear();
        }

        this.deviceId = deviceId;
        this.device = device;
        // Views are updated for the current mode before players and state views are bound; then
        // loading is hidden for channels already marked. Example: after channels 2 and 3 have
        // framed in single mode, rebinding the same device hides both single-mode states through
        // channel 2, while channel 3 has no branch in hideLoading.
        updateViewState2(split, isPipDisabled());
        bindPlayers(deviceId);
        bindChannels(this.deviceId);
        for (int i = 0; i < 6; i++) {
            if (firstFrameShown.get(i)) {
                hideLoading(i);
            }
        }

        setUnitScaleType(scaleType);
    }

    /**
     * Sends the viewport to listeners as event id 23, anchored on the main state view.
     */
    public void notifyViewport(PwModViewPort viewPort) {
        dispatchEvent(viewHolder.gunState, 23, viewPort);
    }

    public PwSdkPlayerBind getGunPlayer() {
        return gunPlayer;
    }

    /// @brief 初始化视图持有者的事件绑定。
    /// @param vh 视图持有者。
    protected void bindViews(UnitPlayViewHolder vh) {
        vh.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifySingleTap(v);
            }
        });

        // The textures report surface lifecycle to their players; the small window is a
        // SurfaceView, so its player is attached as a holder callback instead.
        vh.gunTexture.setSurfaceTextureListener(gunPlayer);
        vh.gunSurface.getHolder().addCallback(gunBottomPlayer);
        vh.splitTopTexture.setSurfaceTextureListener(primaryPlayerTop);
        vh.splitBottomTexture.setSurfaceTextureListener(primaryPlayerBottom);
        // Gestures are handled only on the main texture and act on gunPlayer; each drag or zoom
        // re-reads the viewport, and action-up passes 3000 ms to notifyActionUp.
        PlayerGestureAdapter gestureListener = new PlayerGestureAdapter(context, gunPlayer) {
            @Override
            public void onActionDownEvent(View anchor, MotionEvent event) {
                super.onActionDownEvent(anchor, event);
                notifyActionDown(anchor);
            }

            @Override
            public void onActionUpEvent(View anchor, MotionEvent event) {
                super.onActionUpEvent(anchor, event);
                notifyActionUp(anchor, 3000L);
            }

            @Override
            public void onSingleClickTap(View anchor, MotionEvent event) {
                super.onSingleClickTap(anchor, event);
                notifySingleTap(anchor);
            }

            @Override
            public void onSingleDragEvent(View anchor, int action, int direction) {
                super.onSingleDragEvent(anchor, action, direction);
                updateViewport();
            }

            @Override
            public void onZoomEvent(View view, int action, int centerX, int centerY) {
                // The zoom event reaches listeners before the base gesture handling runs, and the
                // viewport is read back afterwards.
                UnitPlayDelegate.this.onZoom(view, action, centerX, centerY);
                super.onZoomEvent(view, action, centerX, centerY);
                updateViewport();
            }
        };
        vh.gunTexture.setOnTouchListener(gestureListener);
        if (vh.splitToggle != null) {
            vh.splitToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSplit();
                }
            });
        }
        // Moving the selection in the overlay sets the main player's viewport origin to the
        // overlay's x and y; width and height are only logged.
        vh.zoomOverlay.setDelegate(new SelectedAreaListener() {
            @Override
            public void selectedAreaChanged(float x, float y, float width, float height) {
                ConsoleLog.debug("[%s]selectedAreaChanged, x:%f, y:%f, width:%f, height:%f", "UnitPlayDelegate", x, y, width, height);
                PwSdk.PwModuleMedia.setViewPort(gunPlayer.getSurfaceCode(), x, y);
            }
        });
    }

    /// 绑定事件
    public void setViewHolder(UnitPlayViewHolder vh) {
        // A null holder fails here, before any listener is registered.
        Objects.requireNonNull(vh, "vh must not null.");
        this.viewHolder = vh;
        bindViews(vh);
    }

    /// 是否禁用画中画
    public boolean isPipDisabled() {
        return pipDisabled;
    }

    /// 是否切换到双画面
    public boolean isSplit() {
        return split;
    }

    public void updateViewport() {
        if (viewHolder.viewportFrame != null) {
            viewHolder.viewportFrame.setVisibility(View.GONE);
        }
        PwModViewPort viewPort = PwSdk.PwModuleMedia.getViewPort(deviceId, gunPlayer.getSurfaceCode());
        // Only a viewport whose width and height are non-zero and not above 1 is applied. Example:
        // viewport (0.25, 0.25, 0.5, 0.5) on a 400×300 small surface gives a selection at (100,
        // 75) sized 200×150.
        if (viewPort.getWidth() != 0 && viewPort.getHeight() != 0 && !(viewPort.getWidth() > 1) && !(viewPort.getHeight() > 1)) {
            ConsoleLog.log(String.format("unitGun onViewportChanged, viewPort:(%f, %f, %f, %f)", viewPort.getX(), viewPort.getY(), viewPort.getWidth(), viewPort.getHeight()));
            // The small surface's current pixel size converts the viewport fractions into overlay
            // coordinates.
            int width = viewWidth = viewHolder.gunSurface.getWidth();
            int height = viewHeight = viewHolder.gunSurface.getHeight();

            viewHolder.zoomOverlay.setSelectedArea(
                    new Point((int) (viewPort.getX() * width), (int) (viewPort.getY() * height)),
                    (int) (viewPort.getWidth() * width), (int) (viewPort.getHeight() * height));

            notifyViewport(viewPort);
        } else {
            // Any other viewport is only logged, and the overlay keeps its previous selection.
            ConsoleLog.log(String.format(Locale.US, "[%s]unitGun onViewportChanged, viewPort:(%f, %f, %f, %f) fail.",
                    "UnitPlayDelegate", viewPort.getX(), viewPort.getY(), viewPort.getWidth(), viewPort.getHeight()
            ));
        }
    }

    private int viewWidth;
    private int viewHeight;

    @Override
    public void onFirstVideoFrame(int deviceId, int chn) {
        AppLog.info("[UnitPlayDelegate]onFirstVideoFrame() dev = [" + deviceId + "], chn = [" + chn + "]");
        // Marks the channel, then rebinds the current mode's players with the stored deviceId (not
        // the callback's) before hiding that channel's loading state.
        firstFrameShown.put(chn, true);
        bindPlayers(this.deviceId);
        hideLoading(chn);
        AppLog.info("[UnitPlayDelegate]onFirstVideoFrame() dev = [" + deviceId + "], chn = [" + chn + "] end.");
    }

    protected void bindChannels(int deviceId) {
        // Tells the visible state views which device and channel they show; in single mode both
        // states are given channel 2.
        if (split) {
            viewHolder.splitTopState.setImageSize(deviceId, 0);
            viewHolder.splitBottomState.setImageSize(deviceId, 1);
        } else {
            viewHolder.gunState.setImageSize(deviceId, 2);
            viewHolder.gunBottomState.setImageSize(deviceId, 2);
        }
    }

    public void setPipDisabled(boolean pipDisabled) {
        this.pipDisabled = pipDisabled;
    }

    public void setPipEnabled2(boolean pipEnabled) {
        boolean split = isSplit();
        AppLog.info("[UnitPlayDelegate]setPipEnabled() called with [" + pipEnabled + "],split=[" + split + "]");
        // Stores the inverted flag; in split mode the small window stays hidden until
        // updateViewState2 runs again in single mode.
        setPipDisabled(!pipEnabled);
        if (!split) {
            updatePipVisibility2(isPipDisabled());
        }
    }

    public  void applyScaleType(int scaleType) {
        // One value goes to the main and both split players; gunBottomPlayer is unchanged, and
        // bindPlayers later resets gunPlayer to 1.
        gunPlayer.setScaleType(scaleType);
        primaryPlayerTop.setScaleType(scaleType);
        primaryPlayerBottom.setScaleType(scaleType);

    }

    @Override
    public void showLoading() {
        AppLog.info("[UnitPlayDelegate]showLoading()");
        // With the record cleared, later rebinds or toggles do not hide loading until new first
        // frames arrive.
        firstFrameShown.clear();

        if (split) {
            viewHolder.splitTopState.setVisibility(View.VISIBLE);
            viewHolder.splitBottomState.setVisibility(View.VISIBLE);
        } else {
            viewHolder.gunBottomState.setVisibility(View.VISIBLE);
            viewHolder.gunState.setVisibility(View.VISIBLE);
        }
    }

    public void setUnitEnabled(boolean enable) {
        // Enabling leaves split mode and disabling enters it; toggleSplit runs only when the mode
        // differs. Example: split false with enable false toggles once, leaving split true.
        splitEnabled = enable;
        if (enable) {
            if (isSplit()) {
                toggleSplit();
            }
        } else {
            if (!isSplit()) {
                toggleSplit();
            }
        }

    }

    public void setUnitScaleType(int scaleType) {
        this.scaleType = scaleType;
        // The value is kept while deviceId is 0 and is pushed to the SDK on the next bindDevice.
        if (deviceId != 0) {
            PwSdk.PwModuleMedia.setUnitScaleType(deviceId, scaleType);
        }
    }

    /// 切换双画面显示
    protected void toggleSplit() {
        // After the flip, views, state channels and players follow the new mode; recorded first
        // frames for channels 1, 0 and 2 are then replayed through onFirstVideoFrame, which
        // rebinds again and hides the matching loading states.
        split = !split;
        updateViewState2(split, isPipDisabled());
        int deviceId = this.deviceId;
        bindChannels(deviceId);
        bindPlayers(deviceId);

        if (firstFrameShown.get(1, false))
            onFirstVideoFrame(deviceId, 1);
        if (firstFrameShown.get(0, false))
            onFirstVideoFrame(deviceId, 0);
        if (firstFrameShown.get(2, false))
            onFirstVideoFrame(deviceId, 2);
    }

    /// 切换画中画显示（Picture-in-Picture）
    /// @param pipDisabled 是否禁用画中画
    protected void updatePipVisibility2(boolean pipDisabled) {
        AppLog.info("[UnitPlayDelegate]updatePipVisibility() called with: pipDisabled = [" + pipDisabled + "]");
        // Disabling sets the small surface to GONE and its other parts to INVISIBLE.
        if (pipDisabled) {
            viewHolder.gunSurface.setVisibility(View.GONE);
            viewHolder.gunOverlay.setVisibility(View.INVISIBLE);
            viewHolder.zoomOverlay.setVisibility(View.INVISIBLE);
            viewHolder.gunBottomState.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.gunSurface.setVisibility(View.VISIBLE);
            viewHolder.gunOverlay.setVisibility(View.VISIBLE);
            viewHolder.zoomOverlay.setVisibility(View.VISIBLE);
            // When enabled, the small window's loading state reappears only if channel 2 has not
            // delivered a first frame yet.
            if (firstFrameShown.get(2, false)) {
                viewHolder.gunBottomState.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.gunBottomState.setVisibility(View.VISIBLE);
            }
        }
    }

    /// @brief 更新视图状态。
    /// @param split 是否双画面显示。
    /// @param pipDisabled 是否禁用画中画。
    protected void updateViewState2(boolean split, boolean pipDisabled) {
        AppLog.info("[UnitPlayDelegate]updateViewState() called with: isSplit = [" + split + "], pipDisabled = [" + pipDisabled + "]");
        if (viewHolder.splitToggle != null) {
            if (split) {
                viewHolder.splitToggle.setImageResource(R.drawable.C);
            } else {
                viewHolder.splitToggle.setImageResource(R.drawable.B);
            }
        }

        // Split mode shows both split textures and states and hides the main texture and the whole
        // small window; single mode does the reverse and lets the PiP flag decide the small
        // window.
        if (split) {
            viewHolder.splitTopTexture.setVisibility(View.VISIBLE);
            viewHolder.splitBottomTexture.setVisibility(View.VISIBLE);

            viewHolder.splitTopState.setVisibility(View.VISIBLE);
            viewHolder.splitBottomState.setVisibility(View.VISIBLE);

            viewHolder.gunTexture.setVisibility(View.GONE);
            viewHolder.gunState.setVisibility(View.INVISIBLE);

            viewHolder.gunSurface.setVisibility(View.GONE);
            viewHolder.gunBottomState.setVisibility(View.INVISIBLE);

            viewHolder.zoomOverlay.setVisibility(View.INVISIBLE);
            viewHolder.gunOverlay.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.splitTopTexture.setVisibility(View.GONE);
            viewHolder.splitBottomTexture.setVisibility(View.GONE);

            viewHolder.splitTopState.setVisibility(View.INVISIBLE);
            viewHolder.splitBottomState.setVisibility(View.INVISIBLE);

            viewHolder.gunTexture.setVisibility(View.VISIBLE);
            viewHolder.gunState.setVisibility(View.VISIBLE);

            updatePipVisibility2(pipDisabled);
        }
    }
}
