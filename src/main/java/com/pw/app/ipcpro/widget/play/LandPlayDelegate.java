/*
 * Drives the landscape player. Four PwSdkPlayerBind instances draw into one SurfaceView and three
 * TextureViews, and all four are bound to channels of one device. Single mode pairs the main
 * surface with one small frame showing channel 4 or channel 0. Multi mode spreads channels 0, 1
 * and 2 over the main surface and two frames. Tapping a small frame rebinds channels through
 * switchSurface, and scrolling on it starts a platform drag that the main surface filters for.
 * First-frame callbacks record ready channels so each window's overlay can be hidden.
 * bindViewHolder must run before bindDevice or any layout call, because those read holder without
 * a null check.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GestureDetectorCompat;

import app.ui.sections.EmptyDragShadowBuilder;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.device.play.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import imageloading.ScaleTypeConstants;
import logging.Logger;
import util.BooleanUtil;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 横屏播放装饰器.
 */
public class LandPlayDelegate extends BasePlayDelegate {
    /**
     * 单屏.
     */
    private boolean singleMode = true;
    /**
     * 是否显示小窗口.
     */
    private boolean controlsVisible = true;
    /**
     * The small frame that received the latest touch. onTouch sets it before the gesture detector
     * runs, so the tap and scroll handlers read the frame of the current gesture. It is null until
     * the first touch.
     */
    View touchedView = null;
    /**
     * 当前设备.
     */
    private int deviceId;
    private PwDevice device;
    /**
     * 显示模式.
     */
    private int scaleType = 0;

    /**
     * Maps a channel id to true once that channel has delivered its first video frame. The key is
     * the channel alone, so bindDevice clears the map when the device id changes.
     * updateGunPlaybackUi hides a window's overlay when the channel its player is bound to has an
     * entry.
     */
    private final ConcurrentHashMap firstFrameMap = new ConcurrentHashMap();
    private boolean ready = true;

    protected LandViewHolder holder;
    /**
     * mainPlayer renders into holder.surfaceView through its SurfaceHolder callback. leftPlayer
     * feeds holder.mainTexture inside mainFrame, rightPlayer feeds rightTexture and bottomPlayer
     * feeds bottomTexture.
     */
    private final PwSdkPlayerBind mainPlayer = new PwSdkPlayerBind();
    private final PwSdkPlayerBind leftPlayer = new PwSdkPlayerBind();
    private final PwSdkPlayerBind rightPlayer = new PwSdkPlayerBind();
    private final PwSdkPlayerBind bottomPlayer = new PwSdkPlayerBind();

    public LandPlayDelegate(Context ctx, EventCallback cb) {
        super(ctx, cb);
        mainPlayer.setScaleType(1);
        bottomPlayer.setScaleType(0);
    }

    /**
     * Looks up the landscape views by id. The field names do not follow the ids: mainFrame and
     * mainTexture come from the second-play ids, and bottom* come from the fifth-play ids.
     */
    public static class LandViewHolder extends PlayViewHolder {
        public FrameLayout container;
        public SurfaceView surfaceView;
        public TextureView mainTexture;

        public IpcPlayStateView mainState;
        public FrameLayout mainFrame;
        public AppCompatImageView leftImage;
        public IpcPlayStateView leftState;

        public FrameLayout rightFrame;
        public TextureView rightTexture;
        public IpcPlayStateView rightState;
        public AppCompatImageView rightImage;

        public FrameLayout bottomFrame;
        public TextureView bottomTexture;
        public IpcPlayStateView bottomState;
        public AppCompatImageView bottomImage;

        public FrameLayout zoomFrame;
        public FocusZoomView zoomView;
        public AppCompatTextView zoomLabel;
        public AppCompatTextView zoomHintText;

        public LandViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.playContainer);
            surfaceView = view.findViewById(R.id.mainPlayView);
            mainState = view.findViewById(R.id.mainPlayState);
            mainFrame = view.findViewById(R.id.secondPlayFrame);
            mainTexture = view.findViewById(R.id.secondPlayView);
            leftState = view.findViewById(R.id.secondPlayState);
            leftImage = view.findViewById(R.id.secondPlayImage);
            rightFrame = view.findViewById(R.id.thirdPlayFrame);
            rightTexture = view.findViewById(R.id.thirdPlayView);
            rightState = view.findViewById(R.id.thirdPlayState);
            rightImage = view.findViewById(R.id.thirdPlayImage);
            bottomFrame = view.findViewById(R.id.fifthPlayFrame);
            bottomTexture = view.findViewById(R.id.fifthPlayView);
            bottomState = view.findViewById(R.id.fifthPlayState);
            bottomImage = view.findViewById(R.id.fifthPlayImage);
            zoomFrame = view.findViewById(R.id.focusZoomContainer);
            zoomView = view.findViewById(R.id.focusZoomView);
            zoomLabel = view.findViewById(R.id.focusZoomText);
            zoomHintText = view.findViewById(R.id.focusZoomHint);
        }
    }

    /**
     * One instance is shared by mainFrame, rightFrame and bottomFrame. It records which frame was
     * touched and passes every event to a single gesture detector: a tap switches windows and a
     * scroll drags the touched frame.
     */
    class LandTouchListener implements View.OnTouchListener {
        final LandPlayDelegate delegate;
        final LandViewHolder viewHolder;
        final ViewDragListener dragListener;

        private final GestureDetectorCompat gestureDetector;

        LandTouchListener(LandPlayDelegate delegate, LandViewHolder viewHolder, ViewDragListener dragListener) {
            this.delegate = delegate;
            this.viewHolder = viewHolder;
            this.dragListener = dragListener;
            gestureDetector = new GestureDetectorCompat(delegate.context, new LandGestureListener(LandTouchListener.this));
        }

        class LandGestureListener extends GestureDetector.SimpleOnGestureListener {
            final LandTouchListener touchListener;
            /**
             * onDown clears this on every new gesture, so each gesture starts at most one drag
             * even though onScroll fires many times.
             */
            private boolean dragStarted = false;

            LandGestureListener(LandTouchListener touchListener) {
                super();
                this.touchListener = touchListener;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                dragStarted = false;
                return true;
            }

            /**
             * 单击手势监听器.
             *
             * @param e 触发事件.
             */
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // While the main overlay shows, meaning the main channel has no first frame, taps
                // do not switch windows.
                if (touchListener.viewHolder.mainState.getVisibility() == View.VISIBLE) {
                    return true;
                }
                // onTouch has already stored the tapped frame in touchedView. In single mode
                // switchSurface ignores it.
                switchSurface(touchListener.delegate.touchedView);
                return true;
            }

            /**
             * 滑动手势: 开始拖拽被触摸的窗口.
             */
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!dragStarted && touchListener.delegate.touchedView != null) {
                    dragStarted = true;
                    // The shared drag listener is pointed at the dragged frame before the drag
                    // begins. The "surfaceDrag" local state is the value the main surface's drag
                    // filter checks for.
                    touchListener.dragListener.setTarget(touchListener.delegate.touchedView);
                    EmptyDragShadowBuilder shadow = new EmptyDragShadowBuilder(touchListener.delegate.touchedView);
                    touchListener.delegate.touchedView.startDrag(null, shadow, "surfaceDrag", 0);
                }
                return true;
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Logger.debug("[UnitElroTroPlayLandDelegate]onTouch() v = [" + view + "], event = [" + event + "]");
            }
            // When the touch moves to a different frame, the new frame is raised to elevation 10
            // and the previous one drops to 9, so the latest touched frame draws above the others.
            // The first touch only records the view.
            View firstTouch = delegate.touchedView;
            this.delegate.touchedView = view;
            if (firstTouch != null) {
                if (firstTouch != delegate.touchedView) {
                    firstTouch.setElevation(9f);
                    this.delegate.touchedView.setElevation(10f);
                }
            }
            this.gestureDetector.onTouchEvent(event);
            // The event is always consumed, so the frame keeps receiving the rest of the gesture
            // whatever the detector returns.
            return true;
        }
    }

    /**
     * 切换窗口
     *
     * @param touchView 被交互的窗口.
     */
    final void switchSurface(final View touchView) {
        // Single mode toggles between two pairings. If main is not on channel 0, it returns to
        // channel 0 with bottom on 4 and the stored scaleType. Otherwise main takes channel 4,
        // left takes channel 0, and both the unit and main scale types become 1. Example: main on
        // 4 gives main 0 and bottom 4.
        if (singleMode) {
            if (getChannelId2(mainPlayer) != 0) {
                mainPlayer.bindDevice(deviceId, 0);

                bottomPlayer.bindDevice(deviceId, 4);

                mainPlayer.setScaleType(this.scaleType);
            } else {
                mainPlayer.bindDevice(deviceId, 4);

                leftPlayer.bindDevice(deviceId, 0);

                PwSdk.PwModuleMedia.setUnitScaleType(deviceId, 1);

                mainPlayer.setScaleType(1);
            }
        } else {
            // Multi mode swaps channels between the main surface and the tapped frame. main is
            // read before either rebind, so the swap uses the old value. Example: main on 0 and
            // left on 1, tap mainFrame: main binds 1 and left binds 0.
            int main = getChannelId2(mainPlayer);

            if (touchView == holder.mainFrame) {
                int left = getChannelId2(leftPlayer);

                mainPlayer.bindDevice(deviceId, left);

                leftPlayer.bindDevice(deviceId, main);
            } else if (touchView == holder.rightFrame) {
                int right = getChannelId2(rightPlayer);

                mainPlayer.bindDevice(deviceId, right);

                rightPlayer.bindDevice(deviceId, main);
            } else {
                // Any other view, including bottomFrame, leaves the bindings untouched and skips
                // the refresh below.
                Logger.info("[UnitElroTroPlayLandDelegate]changeSurfaceWindow() touchView = [" + touchView + "] not matched.");
                return;
            }
        }

        // The refresh order after a rebind is as follows. Frame visibility depends on main's new
        // channel, overlays depend on recorded first frames, and state images depend on each
        // player's channel. Zoom is reset last because the main surface now shows another channel.
        updateControlVisibility(controlsVisible);

        updateGunPlaybackUi();

        updateSurfaces(deviceId);

        resetZoom();
    }

    private void bindTouchListeners(LandViewHolder holder) {
        View.OnTouchListener touchListener;

        GestureHandler tipHandler = new GestureHandler(holder.surfaceView);
        touchListener = new PlayAreaSurfaceEventTouch(this.context, mainPlayer, 0, tipHandler);
        holder.surfaceView.setOnTouchListener(touchListener);


        // One ViewDragListener, created without a target, is shared by this filter and
        // LandTouchListener, which sets the target when a drag starts. The filter forwards only
        // drags whose local state is "surfaceDrag" and returns false for all others.
        ViewDragListener dragListener2 = new ViewDragListener(null);
        holder.surfaceView.setOnDragListener((view, event) -> {
            if ("surfaceDrag".equals(event.getLocalState())) {
                return dragListener2.onDrag(view, event);
            }
            return false;
        });


        touchListener = new LandTouchListener(this, holder, dragListener2);
        holder.mainFrame.setOnTouchListener(touchListener);
        holder.rightFrame.setOnTouchListener(touchListener);
        holder.bottomFrame.setOnTouchListener(touchListener);

        afterTouchBind(holder);
    }

    private void afterTouchBind(LandViewHolder holder) {
    }

    private void resetZoom() {
        // Only mainPlayer's zoom is reset; the players in the small frames keep theirs.
        mainPlayer.resetZoom();
        dispatchEvent(holder.surfaceView, 14, 1F);
    }

    @Override
    public void bindDevice(final PwDevice device) {
        this.device = device;
        int devId = device.getDeviceId();

        // A new device id clears the recorded first frames, so flags from the previous device's
        // channels cannot hide overlays. Rebinding the same device keeps them.
        if (devId != deviceId) {
            firstFrameMap.clear();
        }
        deviceId = devId;
        // Rebinds every player in the current mode to the new deviceId and refreshes the views.
        applyLayout(singleMode);
        PwSdk.PwModuleMedia.setUnitScaleType(device.getDeviceId(), 1);
    }

    /**
     * 获取通道号.
     *
     * @param player 指定的通道绑定器.
     * @return -1 - 通道无效
     */
    protected int getChannelId2(PwSdkPlayerBind player) {
        // Gives -1 for a null player and otherwise the channel from the player's bind info. Every
        // layout decision in this class is based on this value.
        if (null == player) {
            return -1;
        }

        return player.getBindInfo().getChannelId();
    }

    public void bindViewHolder(LandViewHolder vh) {
        Objects.requireNonNull(vh, "vh must not null.");
        holder = vh;
        // Right and bottom frames start hidden; updateControlVisibility shows them later according
        // to the mode.
        vh.rightFrame.setVisibility(View.GONE);
        vh.bottomFrame.setVisibility(View.GONE);

        vh.surfaceView.getHolder().addCallback(this.mainPlayer);
        vh.mainTexture.setSurfaceTextureListener(this.leftPlayer);
        vh.rightTexture.setSurfaceTextureListener(this.rightPlayer);
        vh.bottomTexture.setSurfaceTextureListener(this.bottomPlayer);

        bindTouchListeners(vh);
    }

    /**
     * 按当前通道更新各窗口的播放状态视图.
     */
    public void updateSurfaces(int deviceId) {
        // Channel 4 on the main surface gets its image loaded with FIT_CENTER. Any other main
        // channel, and every small window, only has its image size set.
        int ch = getChannelId2(this.mainPlayer);
        if (ch == 4) {
            holder.mainState.loadImage(deviceId, ch, ScaleTypeConstants.FIT_CENTER);
        } else {
            holder.mainState.setImageSize(deviceId, ch);
        }
        holder.leftState.setImageSize(deviceId, getChannelId2(leftPlayer));
        holder.rightState.setImageSize(deviceId, getChannelId2(rightPlayer));
        holder.bottomState.setImageSize(deviceId, getChannelId2(bottomPlayer));
    }

    /**
     * 应用样式 (单窗口/多窗口)
     */
    public void applyLayout(boolean singleMode) {
        this.singleMode = singleMode;
        int chId = getChannelId2(this.mainPlayer);

        // widthNarrow is true only for a channel above 0. So workMode is 0 when main carries 1, 2
        // or 4, and 1 when main carries 0 or reports -1. Example: switching to multi mode with
        // main on 4 gives main 1, left 0 and right 2.
        boolean widthNarrow = (chId >= 0) && (chId != 0);
        int workMode = (widthNarrow) ? 0 : 1;

        if (this.singleMode) {
            if (workMode != 0) {
                this.mainPlayer.bindDevice(deviceId, 0);
                this.bottomPlayer.bindDevice(deviceId, 4);
            } else {
                mainPlayer.bindDevice(deviceId, 4);
                this.leftPlayer.bindDevice(deviceId, 0);
            }
        } else {
            if (workMode != 0) {
                this.mainPlayer.bindDevice(deviceId, 0);
                this.leftPlayer.bindDevice(deviceId, 1);
                this.rightPlayer.bindDevice(deviceId, 2);
            } else {
                this.mainPlayer.bindDevice(deviceId, 1);
                this.leftPlayer.bindDevice(deviceId, 0);
                this.rightPlayer.bindDevice(deviceId, 2);
            }
        }

        updateControlVisibility(this.controlsVisible);

        updateGunPlaybackUi();

        updateSurfaces(deviceId);

        resetZoom();
    }

    @Override
    public void onFirstVideoFrame(int dev, int channel) {
        // Only the channel is recorded and dev is not used, so the map relies on bindDevice to
        // clear it on a device change.
        firstFrameMap.put(channel, true);
        updateGunPlaybackUi();
    }

    public void setControlsVisible(boolean controlsVisible) {
        this.controlsVisible = controlsVisible;
        updateControlVisibility(controlsVisible);
    }

    public void setScaleType(int scaleType) {
        // The value is kept for main's non-4 channels. While main shows channel 4 it is stored but
        // not applied; switchSurface applies it when main returns to channel 0.
        this.scaleType = scaleType;
        if (getChannelId2(this.mainPlayer) != 4) {
            mainPlayer.setScaleType(scaleType);
        }
    }

    public void setPlayStateEnabled(boolean enable) {
        holder.mainState.setLoading(enable);
        holder.leftState.setLoading(enable);
        holder.rightState.setLoading(enable);
        holder.bottomState.setLoading(enable);
    }

    protected void updateGunPlaybackUi() {
        // Each of the four overlays is hidden with INVISIBLE when its player's current channel has
        // a first frame, and shown otherwise. A channel of -1 or one without an entry counts as
        // not ready.
        int chId = getChannelId2(this.mainPlayer);
        boolean ok = BooleanUtil.isTrue((Boolean) firstFrameMap.get(chId));
        if (ok) {
            holder.mainState.setVisibility(View.INVISIBLE);
        } else {
            holder.mainState.setVisibility(View.VISIBLE);
        }

        chId = getChannelId2(this.leftPlayer);
        ok = BooleanUtil.isTrue((Boolean) firstFrameMap.get(chId));
        if (ok) {
            holder.leftState.setVisibility(View.INVISIBLE);
        } else {
            holder.leftState.setVisibility(View.VISIBLE);
        }

        chId = getChannelId2(this.rightPlayer);
        ok = BooleanUtil.isTrue((Boolean) firstFrameMap.get(chId));
        if (ok) {
            holder.rightState.setVisibility(View.INVISIBLE);
        } else {
            holder.rightState.setVisibility(View.VISIBLE);
        }

        chId = getChannelId2(this.bottomPlayer);
        ok = BooleanUtil.isTrue((Boolean) firstFrameMap.get(chId));
        if (ok) {
            holder.bottomState.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        // Only the main and left overlays are shown, and firstFrameMap is left as is. The next
        // updateGunPlaybackUi call therefore hides them again for channels that are already
        // marked.
        holder.mainState.setVisibility(View.VISIBLE);
        holder.leftState.setVisibility(View.VISIBLE);
    }

    /**
     * 更新小窗口的显示.
     *
     * @param visible 是否可见
     */
    protected void updateControlVisibility(boolean visible) {
        // Hidden controls remove every small frame. Single mode shows mainFrame when main is on
        // channel 4, otherwise bottomFrame; multi mode shows mainFrame and rightFrame.
        if (!visible) {
            holder.mainFrame.setVisibility(View.GONE);
            holder.rightFrame.setVisibility(View.GONE);
            holder.bottomFrame.setVisibility(View.GONE);
            return;
        }

        // 单屏模式
        if (singleMode) {
            int chId = getChannelId2(this.mainPlayer);
            if (chId == 4) {
                holder.mainFrame.setVisibility(View.VISIBLE);
                holder.rightFrame.setVisibility(View.GONE);
                holder.bottomFrame.setVisibility(View.GONE);
            } else {
                holder.bottomFrame.setVisibility(View.VISIBLE);
                holder.mainFrame.setVisibility(View.GONE);
                holder.rightFrame.setVisibility(View.GONE);
            }
        } else {
            holder.mainFrame.setVisibility(View.VISIBLE);
            holder.rightFrame.setVisibility(View.VISIBLE);
            holder.bottomFrame.setVisibility(View.GONE);
        }
    }
}
