/*
 * Runs the live preview for a three-channel device by binding seven player binders to one
 * SurfaceView and six TextureViews, and choosing which channel each shows. In main mode
 * (previewMode 0), isPipMain switches between two layouts. In any other mode, windowOrder maps the
 * main, sub and third windows to channels 0, 1 and 2 and is reordered by swaps. bindDevice,
 * setPreviewMode2 and changeSurfaceWindow2 each rebind players, then set container visibility with
 * updatePipLayout, show or hide loading overlays from firstFrameMap, and reset the main zoom.
 * bindViewHolder must run before any of these, because they dereference viewHolder without a
 * check. Gesture adapters handle zoom and double tap on the large views, and PlayTouchListener on
 * the small containers drives dragging and swapping.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 枪球联动设备的预览视图委托
 */
public class ElroTroLandPlayDelegate extends BasePlayDelegate implements PwSdkCb.PwSurfaceSubscriber, AbilityOrderReceiver {

    //播放器窗口 Main 窗
    protected final int slotMain = 0;
    //播放器窗口 Sub 窗
    protected final int slotSub = 1;
    //播放器窗口 Third 窗
    protected final int slotThird = 2;

    /** 视图模式，如全景预览或者多画面预览 etc. */
    private int previewMode = 0;
    /** 此标记为全景预览和双画面预览的混杂标记 全景模式/双画面第一窗口 */
    private boolean isMainMode = true;
    /**
     * Within main mode, true selects the layout fed by topPlayer, bottomPlayer and leftPlayer.
     * False selects the one fed by mainPlayer, sidePlayerA and sidePlayerB. changeSurfaceWindow2
     * flips it.
     */
    private boolean isPipMain = true;
    //画中小画面是否显示
    private boolean isPipDisplay = true;
    /**
     * Id of the bound device. It starts at 0 and is compared in bindDevice to decide whether the
     * first-frame flags are stale.
     */
    private int deviceId;
    /**
     * Null until bindDevice runs. setPreviewMode2 checks for null before reading its wide-angle
     * flag.
     */
    @Nullable
    private PwDevice device;
    @Nullable
    private PwDevOrder abilityOrder;
    @Nullable
    protected PlayViewHolder viewHolder;
    /**
     * Last view handed to PlayTouchListener. ScrollGestureListener uses it as the drag source and
     * as the window to swap on tap.
     */
    @Nullable
    View touchedView = null;

    /**
     * Kept so that changeSurfaceWindow2 can reapply it to mainPlayer after rebinding.
     */
    private int scaleType = 0;
    //播放通道第一针状态
    private final ConcurrentHashMap firstFrameMap = new ConcurrentHashMap<Integer, Boolean>();
    /** 窗口位 */
    private final int[] windowOrder = new int[] {slotMain, slotSub, slotThird};
    private boolean isReady = true;

    /**
     * Each binder feeds one view, as set in bindViewHolder. mainPlayer feeds mainSurface,
     * leftPlayer pipTextureA, rightPlayer pipTextureB, topPlayer leftTexture, bottomPlayer
     * rightTexture, sidePlayerA fourthTexture and sidePlayerB fifthTexture.
     */
    private final PwSdkPlayerBind mainPlayer = new PwSdkPlayerBind();
    private final PwSdkPlayerBind leftPlayer = new PwSdkPlayerBind();
    private final PwSdkPlayerBind rightPlayer = new PwSdkPlayerBind();
    private final PwSdkPlayerBind topPlayer = new PwSdkPlayerBind();
    private final PwSdkPlayerBind bottomPlayer = new PwSdkPlayerBind();
    private final PwSdkPlayerBind sidePlayerA = new PwSdkPlayerBind();
    private final PwSdkPlayerBind sidePlayerB = new PwSdkPlayerBind();

    public ElroTroLandPlayDelegate(Context context, EventCallback listener) {
        super(context, listener);
    }

    /**
     * 绑定播放器到 指定dev+ch
     */
    private void bindPlayers() {
        // Only the players used by the current layout are rebound here. The others keep whatever
        // channel they last had.
        if (isMainMode) {
            if (isPipMain) {
                //双画面 Touch左 当前选中窗口
                topPlayer.bindDevice(deviceId, 1);
                bottomPlayer.bindDevice(deviceId, 2);
                leftPlayer.bindDevice(deviceId, 0);
            } else {
                //双画面 Touch右 当前选中窗口
                mainPlayer.bindDevice(deviceId, 0);
                sidePlayerA.bindDevice(deviceId, 1);
                sidePlayerB.bindDevice(deviceId, 2);
            }
        } else {
            //多画面 各窗口
            mainPlayer.bindDevice(deviceId, windowOrder[slotMain]);
            leftPlayer.bindDevice(deviceId, windowOrder[slotSub]);
            rightPlayer.bindDevice(deviceId, windowOrder[slotThird]);
        }

    }

    /**
     * Swap 两个窗口的视频流
     *
     * @param touchView 窗口
     */
    final void changeSurfaceWindow2(@Nullable View touchView) {
        // In main mode, any tap toggles between the two layouts whichever container was touched.
        // touchView is consulted only in multi-window mode.
        if (isMainMode) {
            if (isPipMain) {
                //双画面 Touch左 当前选中窗口 -> Touch右选中
                isPipMain = false;

                mainPlayer.bindDevice(deviceId, 0);
                sidePlayerA.bindDevice(deviceId, 1);
                sidePlayerB.bindDevice(deviceId, 2);
                // The scale type is reapplied after mainPlayer is rebound.
                mainPlayer.setScaleType(scaleType);
            } else {
                //双画面 Touch右 当前选中窗口 -> Touch左选中
                isPipMain = true;
                topPlayer.bindDevice(deviceId, 1);
                bottomPlayer.bindDevice(deviceId, 2);
                leftPlayer.bindDevice(deviceId, 0);
            }
        } else {
            // Swaps the tapped slot's channel with the main slot's channel. From order {0,1,2},
            // tapping pipContainerA gives {1,0,2}, and then tapping pipContainerB gives {2,0,1}.
            int mainChannel = windowOrder[slotMain];
            //多画面 Touch Sub
            if (touchView == viewHolder.pipContainerA) {
                windowOrder[slotMain] = windowOrder[slotSub];
                windowOrder[slotSub] = mainChannel;
                mainPlayer.bindDevice(deviceId, windowOrder[slotMain]);
                leftPlayer.bindDevice(deviceId, windowOrder[slotSub]);
            } else if (touchView == viewHolder.pipContainerB) {
                //多画面 Touch Third
                windowOrder[slotMain] = windowOrder[slotThird];
                windowOrder[slotThird] = mainChannel;
                mainPlayer.bindDevice(deviceId, windowOrder[slotMain]);
                rightPlayer.bindDevice(deviceId, windowOrder[slotThird]);
            } else {
                // Any other view, such as thirdContainer, returns here, so layout, overlays and
                // zoom are left untouched.
                com.pw.app.ipcpro.widget.play.AppLog.info("[UnUnitElroTroPlayLandDelegate]changeSurfaceWindow() touchView = [" + touchView + "] not matched.");
                return;
            }
        }

        // After any rebinding, the container visibility, loading overlays and main zoom are
        // brought in line with the new channel layout.
        updatePipLayout(isPipDisplay);
        refreshFrameVisibility();
        resetZoomState();

    }

    /**
     * 设置各窗口的触摸与拖拽监听
     */
    private void setupTouchListeners(@NonNull PlayViewHolder holder) {
        PlayerGestureAdapter gestureAdapter1 = new PlayerGestureAdapter(context, mainPlayer){
            @Override
            public void onDoubleTap(@Nullable View v, MotionEvent ev) {
                super.onDoubleTap(v, ev);
                // Event code 27 is forwarded unchanged to the listener through dispatchEvent.
                dispatchEvent(v, 27, null);
            }

            @Override
            public void onZoomEvent(@Nullable View v, int entered, int level, int percent) {
                super.onZoomEvent(v, entered, level, percent);
                float zoomTimes = mainPlayer.getZoomTimes();
                // A zoom factor of exactly 0 is ignored. Below 1.1 the zoom badge is hidden; for
                // example, 1.05 hides it and 2.0 shows it with the formatted factor.
                if (Float.compare(zoomTimes, 0f) != 0) {
                    if (zoomTimes < 1.1f) {
                        if (holder.mainZoomPanel.getVisibility() == View.VISIBLE) {
                            holder.mainZoomPanel.setVisibility(View.GONE);
                        }
                    } else {
                        if (holder.mainZoomPanel.getVisibility() != View.VISIBLE) {
                            holder.mainZoomPanel.setVisibility(View.VISIBLE);
                        }
                        holder.mainZoomText.setText(DeviceFuncHelper.formatZoom(zoomTimes));
                    }
                }
            }
        };
        holder.mainSurface.setOnTouchListener(gestureAdapter1);

        // One ViewDragListener instance is shared by both drop targets and by PlayTouchListener,
        // so the source that ScrollGestureListener records through setTarget is the one seen when
        // drops arrive.
        final ViewDragListener surfaceDragListener = new ViewDragListener(null);
        final View.OnDragListener dragListener = new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Only drags started with the local state "surfaceDrag", as ScrollGestureListener
                // does, are handled. Any other drag is refused.
                if ("surfaceDrag".equals(event.getLocalState())) {
                    return surfaceDragListener.onDrag(v, event);
                } else {
                    return false;
                }
            }
        };
        holder.mainContainer.setOnDragListener(dragListener);
        holder.dragPanel.setOnDragListener(dragListener);

        //全景或者小窗口
        PlayTouchListener touchListener2 = new PlayTouchListener(this, holder, surfaceDragListener);
        // The same listener instance serves all three containers, and it records which one was
        // touched on this delegate.
        holder.pipContainerA.setOnTouchListener(touchListener2);
        holder.pipContainerB.setOnTouchListener(touchListener2);
        holder.thirdContainer.setOnTouchListener(touchListener2);

        //画中画模式下 大/小窗放大缩小处理
        PlayerGestureAdapter playerGestureAdapter2 = new PlayerGestureAdapter(context, topPlayer) {
            // This empty override does not call super, so the base adapter's single-drag handling
            // never runs for this texture.
            @Override
            public void onSingleDragEvent(@Nullable View v, int entered, int action) {

            }

            @Override
            public void onDoubleTap(@Nullable View v, MotionEvent ev) {
                super.onDoubleTap(v, ev);
                dispatchEvent(v, 27, null);
            }


            @Override
            public void onZoomEvent(@Nullable View v, int entered, int level, int percent) {
                super.onZoomEvent(v, entered, level, percent);
                float zoomTimes = topPlayer.getZoomTimes();
                if (Float.compare(zoomTimes, 0f) != 0) {
                    if (zoomTimes < 1.1f) {
                        if (holder.leftZoomPanel.getVisibility() == View.VISIBLE) {
                            holder.leftZoomPanel.setVisibility(View.GONE);
                        }
                    } else {
                        if (holder.leftZoomPanel.getVisibility() != View.VISIBLE) {
                            holder.leftZoomPanel.setVisibility(View.VISIBLE);
                        }
                        holder.leftZoomText.setText(DeviceFuncHelper.formatZoom(zoomTimes));
                    }
                }
            }
        };
        // Zoom on leftTexture acts on topPlayer, and zoom on rightTexture acts on bottomPlayer,
        // matching the binders attached in bindViewHolder.
        holder.leftTexture.setOnTouchListener(playerGestureAdapter2);

        PlayerGestureAdapter playerGestureAdapter3 = new PlayerGestureAdapter(context, bottomPlayer) {
            @Override
            public void onSingleDragEvent(@Nullable View v, int entered, int action) {

            }

            @Override
            public void onDoubleTap(@Nullable View v, MotionEvent ev) {
                super.onDoubleTap(v, ev);
                dispatchEvent(v, 27, null);
            }


            @Override
            public void onZoomEvent(@Nullable View v, int entered, int level, int percent) {
                super.onZoomEvent(v, entered, level, percent);

                float zoomTimes = bottomPlayer.getZoomTimes();
                if (Float.compare(zoomTimes, 0f) != 0) {
                    if (zoomTimes < 1.1f) {
                        if (holder.rightZoomPanel.getVisibility() == View.VISIBLE) {
                            holder.rightZoomPanel.setVisibility(View.GONE);
                        }
                    } else {
                        if (holder.rightZoomPanel.getVisibility() != View.VISIBLE) {
                            holder.rightZoomPanel.setVisibility(View.VISIBLE);
                        }
                        holder.rightZoomText.setText(DeviceFuncHelper.formatZoom(zoomTimes));
                    }
                }
            }
        };
        holder.rightTexture.setOnTouchListener(playerGestureAdapter3);
    }

    /**
     * 重置缩放
     */
    private void resetZoomState() {
        // Only the main player's zoom is reset. topPlayer and bottomPlayer keep their zoom.
        mainPlayer.resetZoom();

        //缩放比例100
        dispatchEvent(viewHolder.mainSurface, 14, 1f);
    }

    @Override
    public void bindDevice(@NonNull PwDevice device) {
        this.device = device;
        final int dev = device.getDeviceId();
        com.pw.app.ipcpro.widget.play.AppLog.info("[UnUnitElroTroPlayLandDelegate]bindDevice() dev = [" + dev + "]");

        // The flags are cleared only when the device id changes, so overlays reappear until the
        // new device sends frames. Rebinding the same device keeps them.
        if (dev != deviceId) {
            firstFrameMap.clear();
        }
        deviceId = dev;

        // Wide-angle devices get lens type 10 in preview mode 2 and 9 otherwise. setPreviewMode2
        // repeats this rule.
        if (this.device.isWideAngle()) {
            int wideLendType = previewMode == 2
                    ? 10
                    : 9;

            PwSdk.PwModuleMedia.setLensType(deviceId, wideLendType);
        }
        // These four are bound to channels 1 and 2 whatever the mode. bindPlayers then binds the
        // mode-specific ones, which may rebind topPlayer and bottomPlayer to the same channels.
        topPlayer.bindDevice(deviceId, 1);
        bottomPlayer.bindDevice(deviceId, 2);
        sidePlayerA.bindDevice(deviceId, 1);
        sidePlayerB.bindDevice(deviceId, 2);
        bindPlayers();
        updatePipLayout(isPipDisplay);
        refreshFrameVisibility();
        resetZoomState();
    }

    /**
     * 获取播放器主单元的通道ID
     *
     * @param player 播放器主单元
     * @return 播放器主单元的通道ID
     */
    protected int channelIdOf(PwSdkPlayerBind player) {
        // Returns -1 for a null player. Otherwise it returns the channel its binding last
        // recorded.
        return player == null
                ? -1
                : player.getBindInfo().getChannelId();
    }

    public void bindViewHolder(@NonNull PlayViewHolder vh) {
        // A null holder throws NullPointerException with this message, before any view is touched.
        viewHolder = Objects.requireNonNull(vh, "vh must not null.");
        // Until updatePipLayout runs, only pipContainerA of the three small containers can show.
        vh.pipContainerB.setVisibility(View.GONE);
        vh.thirdContainer.setVisibility(View.GONE);

        //Surface容器 大画面
        vh.mainSurface.getHolder().addCallback(mainPlayer);

        //TextureView容器 双画面中的小画面；全景中周边小画面
        vh.pipTextureA.setSurfaceTextureListener(leftPlayer);
        vh.pipTextureB.setSurfaceTextureListener(rightPlayer);
        vh.leftTexture.setSurfaceTextureListener(topPlayer);
        vh.rightTexture.setSurfaceTextureListener(bottomPlayer);
        vh.fourthTexture.setSurfaceTextureListener(sidePlayerA);
        vh.fifthTexture.setSurfaceTextureListener(sidePlayerB);


        // Listeners are attached last, after every binder has its surface callback.
        setupTouchListeners(vh);
    }

    @Override
    public void onFirstVideoFrame(int i, int channel) {
        com.pw.app.ipcpro.widget.play.AppLog.info("[UnUnitElroTroPlayLandDelegate]onFirstVideoFrame() dev = [" + i + "], channelId = [" + channel + "]");
        // Flags are keyed by channel alone, and the device argument is only logged.
        firstFrameMap.put(channel, true);

        refreshFrameVisibility();
    }

    public void setPipDisplay2(boolean show) {
        com.pw.app.ipcpro.widget.play.AppLog.info("[UnUnitElroTroPlayLandDelegate]setPipDisplay() pip=[" + show + "]");

        // Only container visibility is updated. Players, overlays and zoom are left as they are.
        isPipDisplay = show;

        updatePipLayout(show);

    }

    /**
     * 设备视图模式更改
     *
     * @param mode 视图模式，0 为全景预览，2 为多画面预览
     */
    public void setPreviewMode2(int mode) {
        com.pw.app.ipcpro.widget.play.AppLog.info("[UnUnitElroTroPlayLandDelegate]setPreviewMode() mode=[" + mode + "]");
        // Only mode 0 counts as main mode, and every other value gives the multi-window layout.
        isMainMode = (mode == 0);
        previewMode = mode;

        // Before bindDevice, device is null and the lens type is not set. The players are still
        // rebound with deviceId 0.
        if (null != device && device.isWideAngle()) {
            int wideLendType = previewMode == 2
                    ? 10
                    : 9;
            PwSdk.PwModuleMedia.setLensType(deviceId, wideLendType);
        }

        bindPlayers();
        updatePipLayout(isPipDisplay);
        refreshFrameVisibility();
        resetZoomState();
    }


    /**
     * 设置画面缩放类型 如：铺满剪裁
     *
     * @param st 缩放类型
     */
    public void setScaleType2(int st) {
        com.pw.app.ipcpro.widget.play.AppLog.info("[UnUnitElroTroPlayLandDelegate]setScaleType() scaleType=[" + st + "]");
        this.scaleType = st;
        mainPlayer.setScaleType(st);
        // The two textures in the main-mode layout always use scale type 0, whatever is requested
        // for the main surface.
        topPlayer.setScaleType(0);
        bottomPlayer.setScaleType(0);
    }

    @Override
    public void setAbilityOrder(PwDevOrder devOrder) {
        com.pw.app.ipcpro.widget.play.AppLog.info("[UnUnitElroTroPlayLandDelegate]updateAbilityOrder() devOrder = [" + devOrder + "]");
        this.abilityOrder = devOrder;
    }

    @Override
    public void showLoading() {
        com.pw.app.ipcpro.widget.play.AppLog.info("[UnUnitElroTroPlayLandDelegate]showLoading()");
        // Shows only the main and first small overlays. refreshFrameVisibility may hide them again
        // on the next frame or layout change.
        viewHolder.mainStateView.setVisibility(View.VISIBLE);
        viewHolder.pipStateA.setVisibility(View.VISIBLE);
    }

    public void setLoadingVisible(boolean show) {
        // Changes only the loading state inside each overlay, not whether the overlays are
        // visible.
        viewHolder.mainStateView.setLoading(show);
        viewHolder.pipStateA.setLoading(show);
        viewHolder.pipStateB.setLoading(show);
        viewHolder.leftStateView.setLoading(show);
        viewHolder.rightStateView.setLoading(show);
        viewHolder.fourthStateView.setLoading(show);
        viewHolder.fifthStateView.setLoading(show);
    }

    protected void refreshFrameVisibility() {
        // Each overlay is keyed by the channel its player is currently bound to, so after a swap
        // it follows the new channel's flag. INVISIBLE keeps the overlay's layout space.
        if (util.BooleanUtil.isTrue((Boolean) firstFrameMap.get(channelIdOf(mainPlayer)))) {
            viewHolder.mainStateView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mainStateView.setVisibility(View.VISIBLE);
        }

        if (util.BooleanUtil.isTrue((Boolean) firstFrameMap.get(channelIdOf(leftPlayer)))) {
            viewHolder.pipStateA.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.pipStateA.setVisibility(View.VISIBLE);
        }

        if (util.BooleanUtil.isTrue((Boolean) firstFrameMap.get(channelIdOf(rightPlayer)))) {
            viewHolder.pipStateB.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.pipStateB.setVisibility(View.VISIBLE);
        }

        // These overlays are keyed by fixed channels 1 and 2, matching the fixed bindings of
        // topPlayer with sidePlayerA and bottomPlayer with sidePlayerB.
        if (util.BooleanUtil.isTrue((Boolean)firstFrameMap.get(1))) {
            viewHolder.leftStateView.setVisibility(View.INVISIBLE);
            viewHolder.fourthStateView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.leftStateView.setVisibility(View.VISIBLE);
            viewHolder.fourthStateView.setVisibility(View.VISIBLE);
        }
        if (util.BooleanUtil.isTrue((Boolean)firstFrameMap.get(2))) {
            viewHolder.rightStateView.setVisibility(View.INVISIBLE);
            viewHolder.fifthStateView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.rightStateView.setVisibility(View.VISIBLE);
            viewHolder.fifthStateView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onSurfaceDisplayChanged(int dev, int ch, int scene) {

    }

    /**
     * 更新预览界面布局
     *
     * @param pipShow 是否开启画中画子界面
     */
    protected void updatePipLayout(boolean pipShow) {
        // When pipShow is false, only the three small containers are hidden. mainContainer and
        // dragPanel keep their previous visibility.
        if (!pipShow) {
            //如果没开启画中画模式 隐藏子界面；只保留全景模式/双画面的大画面展示
            viewHolder.pipContainerA.setVisibility(View.GONE);
            viewHolder.pipContainerB.setVisibility(View.GONE);
            viewHolder.thirdContainer.setVisibility(View.GONE);
        } else {
            if (isMainMode) {
                // The isPipMain layout hides mainContainer and shows dragPanel with pipContainerA.
                // The other main-mode layout does the reverse and adds thirdContainer.
                if (isPipMain) {
                    viewHolder.mainContainer.setVisibility(View.GONE);
                    viewHolder.dragPanel.setVisibility(View.VISIBLE);
                    viewHolder.pipContainerA.setVisibility(View.VISIBLE);
                    viewHolder.pipContainerB.setVisibility(View.GONE);
                    viewHolder.thirdContainer.setVisibility(View.GONE);
                } else {
                    viewHolder.mainContainer.setVisibility(View.VISIBLE);
                    viewHolder.dragPanel.setVisibility(View.GONE);
                    viewHolder.thirdContainer.setVisibility(View.VISIBLE);
                    viewHolder.pipContainerA.setVisibility(View.GONE);
                    viewHolder.pipContainerB.setVisibility(View.GONE);
                }


            } else {
                //多画面模式
                viewHolder.mainContainer.setVisibility(View.VISIBLE);
                viewHolder.dragPanel.setVisibility(View.GONE);
                viewHolder.pipContainerA.setVisibility(View.VISIBLE);
                viewHolder.pipContainerB.setVisibility(View.VISIBLE);
                viewHolder.thirdContainer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 播放界面ViewHolder类
     */
    public static class PlayViewHolder extends BasePlayDelegate.PlayViewHolder {
        public FrameLayout mainContainer;
        public SurfaceView mainSurface;
        public ConstraintLayout mainZoomPanel;
        public AppCompatImageView mainZoomIcon;
        public AppCompatTextView mainZoomText;

        public IpcPlayStateView mainStateView;
        public ConstraintLayout dragPanel;
        public FrameLayout dragContainer;
        public TextureView leftTexture;
        public IpcPlayStateView leftStateView;
        public ConstraintLayout leftZoomPanel;
        public AppCompatTextView leftZoomText;
        public FrameLayout rightContainer;
        public TextureView rightTexture;
        public ConstraintLayout rightZoomPanel;
        public AppCompatTextView rightZoomText;
        public IpcPlayStateView rightStateView;
        public FrameLayout pipContainerA;
        public TextureView pipTextureA;
        public IpcPlayStateView pipStateA;
        public AppCompatImageView pipIconA;
        public FrameLayout pipContainerB;
        public TextureView pipTextureB;
        public IpcPlayStateView pipStateB;
        public AppCompatImageView pipIconB;
        public FrameLayout thirdContainer;
        public ConstraintLayout thirdPanel;
        public FrameLayout fourthContainer;
        public TextureView fourthTexture;
        public IpcPlayStateView fourthStateView;
        public FrameLayout fifthContainer;
        public TextureView fifthTexture;
        public IpcPlayStateView fifthStateView;
        public FrameLayout sixthContainer;
        public FocusZoomView focusZoomView;
        public AppCompatTextView subtitleText;
        public AppCompatTextView titleText;

        /**
         * Looks up every view by id once. Each field is null if the inflated layout lacks that id.
         */
        public PlayViewHolder(@NonNull View itemView) {
            super(itemView);
            mainContainer = itemView.findViewById(R.id.Vx);
            mainSurface = itemView.findViewById(R.id.hy);
            mainZoomPanel = itemView.findViewById(R.id.b0);
            mainZoomIcon = itemView.findViewById(R.id.Nn);
            mainZoomText = itemView.findViewById(R.id.Xy);

            mainStateView = itemView.findViewById(R.id.lo);
            dragPanel = itemView.findViewById(R.id.Wx);
            dragContainer = itemView.findViewById(R.id.Xx);
            leftTexture = itemView.findViewById(R.id.mu);
            leftStateView = itemView.findViewById(R.id.po);
            leftZoomPanel = itemView.findViewById(R.id.f0);
            leftZoomText = itemView.findViewById(R.id.bz);
            rightContainer = itemView.findViewById(R.id.Yx);
            rightTexture = itemView.findViewById(R.id.ru);
            rightZoomPanel = itemView.findViewById(R.id.g0);
            rightZoomText = itemView.findViewById(R.id.cz);

            rightStateView = itemView.findViewById(R.id.qo);
            pipContainerA = itemView.findViewById(R.id.Tx);
            pipTextureA = itemView.findViewById(R.id.iy);
            pipStateA = itemView.findViewById(R.id.no);
            pipIconA = itemView.findViewById(R.id.Cu);
            pipContainerB = itemView.findViewById(R.id.Ux);
            pipTextureB = itemView.findViewById(R.id.jy);
            pipStateB = itemView.findViewById(R.id.oo);
            pipIconB = itemView.findViewById(R.id.Du);
            thirdContainer = itemView.findViewById(R.id.Zx);
            thirdPanel = itemView.findViewById(R.id.Bt);
            fourthContainer = itemView.findViewById(R.id.At);
            fourthTexture = itemView.findViewById(R.id.tu);
            fourthStateView = itemView.findViewById(R.id.so);
            fifthContainer = itemView.findViewById(R.id.Ct);
            fifthTexture = itemView.findViewById(R.id.uu);
            fifthStateView = itemView.findViewById(R.id.to);
            sixthContainer = itemView.findViewById(R.id.sf);
            focusZoomView = itemView.findViewById(R.id.vf);
            subtitleText = itemView.findViewById(R.id.uf);
            titleText = itemView.findViewById(R.id.tf);
        }
    }

}
