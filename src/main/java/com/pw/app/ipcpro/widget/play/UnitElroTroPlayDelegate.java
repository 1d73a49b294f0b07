/*
 * Runs a live preview for one device whose video has channels 0, 1 and 2, spread over six
 * texture-backed players. setViewHolder pairs each texture with its player and installs the tap,
 * drag and pinch handling. bindDevice then binds the players to channels by layout mode and by the
 * left/aux swap flag, and updateGunUi shows the matching containers and loading views. First-frame
 * callbacks fill a per-channel map that decides which loading views stay up, and layout changes
 * rebind players and reset zoom. setViewHolder must run before bindDevice, showLoading or any
 * layout change, because each of them reads the view holder.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.helper.PlayUiHelper;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import com.pw.app.ipcpro.widget.play.ConsoleLog;
import com.pw.app.ipcpro.widget.play.DragShadowBuilder;
import com.pw.app.ipcpro.widget.play.AppLog;
import util.BooleanUtil;

public class UnitElroTroPlayDelegate extends BasePlayDelegate
        implements PwSdkCb.PwSurfaceSubscriber, AbilityOrderReceiver {

    /**
     * Keyed by channel number (0 for the main window, 1 and 2 for the others). The value is true
     * once that channel's first frame has arrived, and a missing key counts as not ready. It is
     * cleared when the device id changes or loading is shown again, and updateGunUi reads it to
     * hide loading views.
     */
    private final ConcurrentHashMap<Integer, Boolean> frameReady = new ConcurrentHashMap<>();
    /**
     * Main window player, bound to channel 0 on every bindPlayers call.
     */
    protected final PwSdkPlayerBind mainPlayer = new PwSdkPlayerBind();
    /**
     * Left window player. In layout mode 2 it shows channel 1; in other modes it shows channel 1,
     * or channel 2 after a swap.
     */
    protected final PwSdkPlayerBind secondPlayer = new PwSdkPlayerBind();
    /**
     * Extra right window player. bindPlayers binds it only in layout mode 2; in other modes it
     * keeps whatever binding it had.
     */
    protected final PwSdkPlayerBind thirdPlayer = new PwSdkPlayerBind();
    /**
     * Aux window player inside dragLayout. It shows the channel the left window does not and is
     * not rebound in layout mode 2.
     */
    protected final PwSdkPlayerBind fourthPlayer = new PwSdkPlayerBind();
    /**
     * Small layout players: this one always shows channel 1 and the next always channel 2,
     * whatever the mode.
     */
    protected final PwSdkPlayerBind fifthPlayer = new PwSdkPlayerBind();
    protected final PwSdkPlayerBind sixthPlayer = new PwSdkPlayerBind();
    /**
     * Read once at construction and used only to look up the saved preview mode.
     */
    private final int userId = AppClient.getInstance().getUserId();
    private int deviceId;
    /**
     * The saved mode is capped at 2, so a saved 3 starts as 2. Mode 3 is only reached later
     * through setLayoutMode.
     */
    private int layoutMode = Math.min(BizSpConfig.getPreviewScreenMode(userId), 2);
    /** True while layout mode 0 (small layout) is shown. */
    private boolean smallLayout = layoutMode == 0;
    private boolean ready = false;
    /**
     * True while the left window shows channel 1 and the aux window channel 2. A tap flips it and
     * applyLayoutMode sets it back to true.
     */
    private boolean leftFirst = true;
    private PwDevice device;
    private PwDevOrder devOrder;
    protected UnitElroTroViewHolder viewHolder;

    public UnitElroTroPlayDelegate(Context context, EventCallback callback) {
        super(context, callback);
    }

    /**
     * Swaps channels 1 and 2 between the left and aux windows. In small layout it does nothing,
     * because those windows show fixed channels. In layout mode 2 the flag still flips, but
     * bindPlayers and updateGunUi ignore it there, and applyLayoutMode resets it on the next mode
     * change. Players are rebound before the UI update so the loading views follow the new
     * binding.
     */
    private void changeGunSensor2() {
        if (smallLayout) {
            AppLog.log("[UnUnitElroTroPlayVerDelegate]changeGunSensor() vSmallLayout display unit gun now.");
            return;
        }
        leftFirst = !leftFirst;
        bindPlayers(smallLayout, leftFirst);
        updateGunUi(smallLayout, leftFirst);
        resetPrimaryZoom();
    }

    @Override
    public void bindDevice(PwDevice device) {
        this.device = device;
        int newDev = device.getDeviceId();
        // Only a different device id invalidates the first-frame flags. Rebinding the same id
        // keeps them, so loading views that were already hidden stay hidden.
        if (newDev != deviceId) {
            frameReady.clear();
        }
        deviceId = newDev;
        // Wide-angle lens type depends on the layout mode
        if (device.isWideAngle()) {
            // Lens type is 10 for mode 3 and 9 otherwise. Since construction caps the mode at 2,
            // type 10 can only come after setLayoutMode(3).
            int type = (layoutMode == 3) ? 10 : 9;
            PwSdk.PwModuleMedia.setLensType(deviceId, type);
        }
        // Players are bound before showAllViews. showAllViews turns every window visible and then
        // lets updateGunUi trim them to the current mode.
        bindPlayers(smallLayout, leftFirst);
        showAllViews(isReady());
        // Reset pinch zoom on texture rebind
        resetPrimaryZoom();
    }

    /**
     * Call this before bindDevice. Texture-to-player pairs are main/main, left/second,
     * right/third, aux/fourth, secondTexture/fifth and thirdTexture/sixth. bindPlayers and
     * updateGunUi rely on this pairing. A null holder throws NullPointerException with the given
     * message.
     */
    public void setViewHolder(UnitElroTroViewHolder vh) {
        this.viewHolder = Objects.requireNonNull(vh, "vh must not null.");
        vh.mainTexture.setSurfaceTextureListener(mainPlayer);
        vh.leftTexture.setSurfaceTextureListener(secondPlayer);
        vh.rightTexture.setSurfaceTextureListener(thirdPlayer);
        vh.auxTexture.setSurfaceTextureListener(fourthPlayer);
        vh.secondTexture.setSurfaceTextureListener(fifthPlayer);
        vh.thirdTexture.setSurfaceTextureListener(sixthPlayer);
        bindTouchListeners(vh);
        // Scale type 1 is set only on the main, left and right players, and only when the layout
        // is not wide-screen. The aux and small-layout players keep their default.
        if (!PlayUiHelper.isWideScreenLayout(context)) {
            mainPlayer.setScaleType(1);
            secondPlayer.setScaleType(1);
            thirdPlayer.setScaleType(1);
        }
    }

    public boolean isReady() {
        return ready;
    }

    private void bindTouchListeners(UnitElroTroViewHolder vh) {


        // On dragLayout, which holds the aux window, a tap swaps channels and a scroll starts a
        // platform drag of the whole layout. leftTexture's drag listener receives that drag.
        View.OnTouchListener mainDrag = new View.OnTouchListener() {

            private final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {

                //是否正在滑动
                private boolean dragging = false;
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Tap swaps the gun sensors
                    if (vh.mainStateView.getVisibility() == View.VISIBLE) {
                        return true; // main still loading, ignore
                    }
                    changeGunSensor2();
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // The flag is cleared in onDown and set on the first onScroll, so a long
                    // scroll that fires many onScroll calls starts only one drag per gesture.
                    // startDrag carries no clip data, no local state and no flags.
                    if (!dragging){
                        dragging = true;
                        DragShadowBuilder shadowBuilder = new DragShadowBuilder(vh.dragLayout);
                        vh.dragLayout.startDrag(null,shadowBuilder, null,0);
                    }
                    return true;
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    // Must return true so the rest of the gesture is delivered.
                    dragging = false;;
                    return true;
                }
            }) ;
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returns true whatever the detector does, so dragLayout consumes every touch
                // event and views under it receive none.
                gestureDetector.onTouchEvent(event);

                return true;
            }
        };
        vh.dragLayout.setOnTouchListener(mainDrag);


        // Drag events that reach the left window are passed on to this listener
        ViewDragListener mOnDragListener = new ViewDragListener(vh.dragLayout);



        // Main window: after the base handling, the pinch delta is applied to mainPlayer at the
        // focus point. The zoom label is then refreshed from the player's current zoom factor.
        PlayerGestureAdapter mainTouch = new PlayerGestureAdapter(context, mainPlayer) {
            // Two-finger pinch on main view
            @Override
            public void onZoomEvent(View view, int deltaZoom, int focusX, int focusY) {
                super.onZoomEvent(view, deltaZoom, focusX, focusY);
                mainPlayer.setDeltaZoom(deltaZoom, focusX, focusY);
                float zoom = mainPlayer.getZoomTimes();
                // A factor of exactly 0 leaves the label as it is.
                if (Float.compare(zoom, 0F) == 0) {
                    return;
                }
                // Below 1.1 the label is hidden; at 1.1 or more it is shown with formatted text.
                // For example, 1.05 hides it and 2.0 shows it. Visibility is only set when it
                // differs from the wanted state.
                if (zoom < 1.1F) {
                    if (vh.mainZoomLayout.getVisibility() == View.VISIBLE) {
                        vh.mainZoomLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (vh.mainZoomLayout.getVisibility() != View.VISIBLE) {
                        vh.mainZoomLayout.setVisibility(View.VISIBLE);
                    }
                    vh.mainZoomText.setText(DeviceFuncHelper.formatZoom(zoom));
                }
            }
        };
        vh.mainTexture.setOnTouchListener(mainTouch);


        // Left window
        PlayerGestureAdapter leftTouch = new PlayerGestureAdapter(context, secondPlayer) {

            // Same label rule as the main window, using leftZoomLayout. This override does not
            // call setDeltaZoom itself.
            @Override
            public void onZoomEvent(View view, int param, int x, int y) {
                super.onZoomEvent(view, param, x, y);
                float zoom = secondPlayer.getZoomTimes();
                if (Float.compare(zoom, 0F) == 0) {
                    return;
                }
                if (zoom < 1.1F) {
                    if (vh.leftZoomLayout.getVisibility() == View.VISIBLE) {
                        vh.leftZoomLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (vh.leftZoomLayout.getVisibility() != View.VISIBLE) {
                        vh.leftZoomLayout.setVisibility(View.VISIBLE);
                    }
                    vh.leftZoomText.setText(DeviceFuncHelper.formatZoom(zoom));
                }
            }

        };


        vh.leftTexture.setOnTouchListener(leftTouch);
        // The drag listener sees every event, and the drag is reported as handled so later events follow
        vh.leftTexture.setOnDragListener((view, event) -> {
            mOnDragListener.onDrag(view, event);
            return true;
        });

        // Small layout, channel 1 window: pinch zoom is forwarded, single drag is ignored
        PlayerGestureAdapter secondTouch = new PlayerGestureAdapter(context, fifthPlayer) {
            // Left empty so one-finger drags on this small window are dropped.
            @Override
            public void onSingleDragEvent(View view, int deltaX, int deltaY) {

            }

            @Override
            public void onZoomEvent(View view, int param, int x, int y) {
                // super is not called here, unlike the main, left and right windows. The zoom
                // factor read from fifthPlayer goes out through dispatchEvent with code 14 and
                // this texture as the source.
                float zoom = fifthPlayer.getZoomTimes();
                UnitElroTroPlayDelegate.this.dispatchEvent(vh.secondTexture, 14, zoom);
            }


        };
        vh.secondTexture.setOnTouchListener(secondTouch);


        // Small layout, channel 2 window
        PlayerGestureAdapter thirdTouch = new PlayerGestureAdapter(context, sixthPlayer) {
            @Override
            public void onSingleDragEvent(View view, int deltaX, int deltaY) {

            }

            @Override
            public void onZoomEvent(View view, int param, int x, int y) {
                // Same as the channel 1 small window, but reads sixthPlayer and names thirdTexture
                // as the source.
                float zoom = sixthPlayer.getZoomTimes();
                UnitElroTroPlayDelegate.this.dispatchEvent(vh.thirdTexture, 14, zoom);
            }


        };
        vh.thirdTexture.setOnTouchListener(thirdTouch);



        // Extra right window
        PlayerGestureAdapter rightTouch = new PlayerGestureAdapter(context, thirdPlayer) {
            @Override
            public void onZoomEvent(View view, int param, int x, int y) {
                super.onZoomEvent(view, param, x, y);

                // Same label rule as the left window, applied to the extra right window's label.
                float zoom = thirdPlayer.getZoomTimes();
                if (Float.compare(zoom, 0F) == 0) {
                    return;
                }
                if (zoom < 1.1F) {
                    if (vh.rightZoomLayout.getVisibility() == View.VISIBLE) {
                        vh.rightZoomLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (vh.rightZoomLayout.getVisibility() != View.VISIBLE) {
                        vh.rightZoomLayout.setVisibility(View.VISIBLE);
                    }
                    vh.rightZoomText.setText(DeviceFuncHelper.formatZoom(zoom));
                }
            }
        };
        vh.rightTexture.setOnTouchListener(rightTouch);
    }

    /**
     * Resets the main and left players and hides the left label. The right player and label are
     * reset only when the right window is visible, so callers update rightLayout visibility first;
     * applyLayoutMode runs updateGunUi before this.
     */
    private void resetPrimaryZoom() {
        mainPlayer.resetZoom();
        secondPlayer.resetZoom();
        viewHolder.leftZoomLayout.setVisibility(View.GONE);
        if (viewHolder.rightLayout.getVisibility() == View.VISIBLE) {
            thirdPlayer.resetZoom();
            viewHolder.rightZoomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * setLayoutMode calls this before the new layout is applied, so the visibility checks see the
     * outgoing layout. The aux player is reset only if dragLayout was shown, and the right player
     * only if the right window was shown. Both labels are hidden regardless.
     */
    private void resetSecondaryZoom() {
        secondPlayer.resetZoom();
        if (viewHolder.dragLayout.getVisibility() == View.VISIBLE) {
            fourthPlayer.resetZoom();
        }
        if (viewHolder.rightLayout.getVisibility() == View.VISIBLE) {
            thirdPlayer.resetZoom();
        }
        viewHolder.leftZoomLayout.setVisibility(View.GONE);
        viewHolder.rightZoomLayout.setVisibility(View.GONE);
    }

    /**
     * Picks one of three arrangements: layout mode 2 (dual plus right window), small layout, or
     * dual with the aux window. Each loading view is hidden once the channel shown in its window
     * has a first frame.
     */
    private void updateGunUi(boolean smallMode, boolean leftSelected) {
        ConsoleLog.log("UnUnitElroTroPlayVerDelegate" + "updateDisplayGunUi" + " unitMode=" + smallMode);
        // Hide the main loading view once its first frame has arrived
        if (BooleanUtil.isTrue(this.frameReady.get(0))) {
            viewHolder.mainStateView.setVisibility(View.INVISIBLE);
        }
        boolean leftReady = BooleanUtil.isTrue(this.frameReady.get(1));
        boolean rightReady = BooleanUtil.isTrue(this.frameReady.get(2));
        ConsoleLog.log("UnUnitElroTroPlayVerDelegate" + "updateDisplayGunUi"
                + " rightReady=" + rightReady
                + " leftReady=" + leftReady
        );
        // Mode 2 is checked before smallMode, so the small-layout flag has no effect in this mode.
        if (layoutMode == 2) {
            // Layout mode 2 shows the extra right window next to the left one
            viewHolder.rightLayout.setVisibility(View.VISIBLE);
            viewHolder.rightTexture.setVisibility(View.VISIBLE);
            viewHolder.singleLayout.setVisibility(View.GONE);
            viewHolder.dualLayout.setVisibility(View.VISIBLE);
            viewHolder.dragLayout.setVisibility(View.GONE);
            ConsoleLog.log("UnUnitElroTroPlayVerDelegate" + "updateDisplayGunUi"
                    + " rightReady=" + rightReady
                    + " leftReady=" + leftReady);
            viewHolder.leftStateView.setVisibility(leftReady ? View.GONE : View.VISIBLE);
            viewHolder.rightStateView.setVisibility(rightReady ? View.GONE : View.VISIBLE);
        } else {
            viewHolder.rightLayout.setVisibility(View.GONE);
            viewHolder.rightTexture.setVisibility(View.GONE);
            // Small layout: the channel 1 and channel 2 windows have fixed bindings, so their
            // loading views follow channels 1 and 2 directly.
            if (smallMode) {
                viewHolder.singleLayout.setVisibility(View.VISIBLE);
                viewHolder.dualLayout.setVisibility(View.GONE);
                viewHolder.secondStateView.setVisibility(leftReady ? View.GONE : View.VISIBLE);
                viewHolder.thirdStateView.setVisibility(rightReady ? View.GONE : View.VISIBLE);
            } else {
                viewHolder.singleLayout.setVisibility(View.GONE);
                viewHolder.dualLayout.setVisibility(View.VISIBLE);
                // The aux container is hidden in mode 3 and shown in the other dual modes.
                viewHolder.dragLayout.setVisibility(layoutMode == 3 ? View.GONE : View.VISIBLE);
                // The mapping mirrors bindPlayers. After a swap the left window shows channel 2,
                // so its loading view follows rightReady and the aux one follows leftReady.
                if (leftSelected) {
                    viewHolder.leftStateView.setVisibility(leftReady ? View.GONE : View.VISIBLE);
                    viewHolder.auxStateView.setVisibility(rightReady ? View.GONE : View.VISIBLE);
                } else {
                    // Swap occurred: swap loading labels between left and aux
                    viewHolder.leftStateView.setVisibility(rightReady ? View.GONE : View.VISIBLE);
                    viewHolder.auxStateView.setVisibility(leftReady ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * The main and small-layout players are rebound on every call whatever the mode. Only the
     * left, right and aux bindings depend on the stored layoutMode and the swap flag.
     */
    private void bindPlayers(boolean smallMode, boolean leftSelected) {
        mainPlayer.bindDevice(deviceId, 0);
        // Small layout windows always show channels 1 and 2
        fifthPlayer.bindDevice(deviceId, 1);
        sixthPlayer.bindDevice(deviceId, 2);

        // In mode 2 fourthPlayer is not rebound, and its window is hidden there by updateGunUi.
        if (layoutMode == 2) {
            // Left window: channel 1; extra right window: channel 2
            secondPlayer.bindDevice(deviceId, 1);
            thirdPlayer.bindDevice(deviceId, 2);
        } else {
            // Left and aux windows swap channels 1 and 2
            if (leftSelected) {
                secondPlayer.bindDevice(deviceId, 1);
                fourthPlayer.bindDevice(deviceId, 2);
            } else {
                secondPlayer.bindDevice(deviceId, 2);
                fourthPlayer.bindDevice(deviceId, 1);
            }
        }
    }

    /**
     * Turns on the four dual and main textures and their loading views. updateGunUi then hides
     * whatever the current mode does not use, or whose channel already has a frame. The
     * small-layout loading views are not forced visible here.
     */
    protected void showAllViews(boolean setSplitScreen) {
        viewHolder.mainTexture.setVisibility(View.VISIBLE);
        viewHolder.mainStateView.setVisibility(View.VISIBLE);

        viewHolder.leftTexture.setVisibility(View.VISIBLE);
        viewHolder.leftStateView.setVisibility(View.VISIBLE);

        viewHolder.auxTexture.setVisibility(View.VISIBLE);
        viewHolder.auxStateView.setVisibility(View.VISIBLE);

        viewHolder.rightTexture.setVisibility(View.VISIBLE);
        viewHolder.rightStateView.setVisibility(View.VISIBLE);

        updateGunUi(smallLayout, leftFirst);
    }

    /**
     * The lens type and smallLayout come from the argument, but updateGunUi and bindPlayers read
     * the stored layoutMode field; setLayoutMode stores that field before calling this. The swap
     * flag is reset so each layout change starts with channel 1 on the left. updateGunUi runs
     * before resetPrimaryZoom so the right window's visibility already reflects the new mode.
     */
    public void applyLayoutMode(int newLayoutMode) {
        if (device != null && device.isWideAngle()) {
            // Wide-angle lens type depends on the layout mode
            int type = (newLayoutMode == 3) ? 10 : 9;
            PwSdk.PwModuleMedia.setLensType(deviceId, type);
        }
        this.smallLayout = (newLayoutMode == 0);
        leftFirst = true;
        updateGunUi(smallLayout, leftFirst);
        bindPlayers(smallLayout, leftFirst);
        resetPrimaryZoom();
    }

    @Override
    public void onFirstVideoFrame(int dev, int layer) {
        AppLog.log("[UnUnitElroTroPlayVerDelegate]onFirstVideoFrame(dev=" + dev + ",chn=" + layer + ")");
        // dev is only logged, and the map is keyed by channel alone. A repeated call for the same
        // channel stores the same value and just refreshes the UI.
        this.frameReady.put(layer, true);
        updateGunUi(smallLayout, leftFirst);
    }

    @Override
    public void onSurfaceDisplayChanged(int dev, int layer, int display) {
    }

    @Override
    public void showLoading() {
        // Cleared first so the next updateGunUi keeps the loading views up until new first frames
        // arrive. The small-layout loading views are not shown here.
        frameReady.clear();
        viewHolder.mainStateView.setVisibility(View.VISIBLE);
        viewHolder.leftStateView.setVisibility(View.VISIBLE);
        viewHolder.rightStateView.setVisibility(View.VISIBLE);
        viewHolder.auxStateView.setVisibility(View.VISIBLE);
    }

    public void setLayoutMode(int layoutMode) {
        // An unchanged mode returns early, so repeated calls do no lens, binding or zoom work.
        // Zoom for the outgoing windows is reset before the new mode is applied.
        if (this.layoutMode == layoutMode) {
            return;
        }
        this.layoutMode = layoutMode;
        resetSecondaryZoom();
        applyLayoutMode(layoutMode);
    }

    /**
     * Passes the flag on to every play state view.
     */
    public void setAudioEnabled(boolean enabled) {
        // The flag is handed to setLoading on all six views, including the two small-layout ones
        // that showLoading does not touch.
        this.viewHolder.mainStateView.setLoading(enabled);
        this.viewHolder.leftStateView.setLoading(enabled);
        this.viewHolder.rightStateView.setLoading(enabled);
        this.viewHolder.auxStateView.setLoading(enabled);
        this.viewHolder.secondStateView.setLoading(enabled);
        this.viewHolder.thirdStateView.setLoading(enabled);
    }

    @Override
    public void setAbilityOrder(PwDevOrder devOrder) {
        AppLog.log("[UnUnitElroTroPlayVerDelegate]setAbilityOrder() devOrder = [" + devOrder + "]");
        // The order is stored and logged; nothing else here acts on it.
        this.devOrder = devOrder;
    }


    /**
     * Looks up every view once from root by id. Each id must exist in the inflated layout, because
     * the delegate uses most of these fields without null checks. focusZoomView is the one field
     * that is not final.
     */
    public static class UnitElroTroViewHolder extends PlayViewHolder {

        public final ConstraintLayout rootLayout;
        public final ConstraintLayout topLayout;
        public final ConstraintLayout gunLayout;
        public final ConstraintLayout singleLayout;
        public final ConstraintLayout dualLayout;
        public final ConstraintLayout dragLayout;
        public final ConstraintLayout rightLayout;
        public final ConstraintLayout leftZoomLayout;
        public final ConstraintLayout rightZoomLayout;

        public final TextureView mainTexture;
        public final FrameLayout mainFrame;
        public final AppCompatTextView mainLabel;
        public final AppCompatTextView subLabel;
        public final ConstraintLayout mainZoomLayout;
        public final AppCompatImageView hintIcon;
        public final AppCompatTextView mainZoomText;
        public final IpcPlayStateView mainStateView;

        // Small layout windows
        public final FrameLayout secondFrame;
        public final TextureView secondTexture;
        public final IpcPlayStateView secondStateView;
        public final FrameLayout thirdFrame;
        public final TextureView thirdTexture;
        public final IpcPlayStateView thirdStateView;

        // Dual layout windows
        public final TextureView leftTexture;
        public final IpcPlayStateView leftStateView;
        public final AppCompatTextView leftZoomText;
        public final TextureView auxTexture;
        public final IpcPlayStateView auxStateView;

        // Extra right window
        public final TextureView rightTexture;
        public final IpcPlayStateView rightStateView;
        public final AppCompatTextView rightZoomText;

        public FocusZoomView focusZoomView;
        public UnitElroTroViewHolder(View root) {
            super(root);
            rootLayout = root.findViewById(R.id.ipc_play_root_view);
            topLayout = root.findViewById(R.id.ipc_play_top_view);
            gunLayout = root.findViewById(R.id.ll_vertical_portrait);

            // Small layout
            singleLayout = root.findViewById(R.id.cl_vertical_portrait_2_unit);

            secondFrame = root.findViewById(R.id.fl_video_2);
            secondTexture = root.findViewById(R.id.texture_view_video_2);
            secondStateView = root.findViewById(R.id.ipc_play_state_view_2);

            thirdFrame = root.findViewById(R.id.fl_video_3);
            thirdTexture = root.findViewById(R.id.texture_view_video_3);
            thirdStateView = root.findViewById(R.id.ipc_play_state_view_3);

            // Dual layout
            dualLayout = root.findViewById(R.id.cl_unit_gun_ball);

            leftTexture = root.findViewById(R.id.texture_view_1);
            leftStateView = root.findViewById(R.id.ipc_play_state_view_1);

            // dragLayout is both the aux window's container and the tap and drag source. Its
            // visibility decides whether resetSecondaryZoom resets the aux player.
            dragLayout = root.findViewById(R.id.fl_unit_gun_ball);

            auxTexture = root.findViewById(R.id.texture_view_4);
            auxStateView = root.findViewById(R.id.ipc_play_state_view_4);

            leftZoomLayout = root.findViewById(R.id.cl_left_zoom_info);
            leftZoomText = root.findViewById(R.id.tv_left_zoom_info);

            // Extra right window
            rightLayout = root.findViewById(R.id.cl_right_layout);
            // The right window's texture, loading view and zoom label sit inside rightLayout.
            // rightLayout's visibility is what the zoom reset methods check.
            rightTexture = root.findViewById(R.id.texture_view_5);
            rightStateView = root.findViewById(R.id.ipc_play_state_view_5);
            rightZoomLayout = root.findViewById(R.id.cl_right_zoom_info);

            rightZoomText = root.findViewById(R.id.tv_right_zoom_info);

            // Main
            mainLabel = root.findViewById(R.id.tv_ptz_label);
            subLabel = root.findViewById(R.id.tv_cloud_ptz_label);
            mainFrame = root.findViewById(R.id.fl_video_1);
            mainTexture = root.findViewById(R.id.texture_view_video_1);
            mainZoomLayout = root.findViewById(R.id.cl_zoom_info);
            mainZoomText = root.findViewById(R.id.tv_zoom_info);
            mainStateView = root.findViewById(R.id.ipc_play_state_view_0);
            focusZoomView = root.findViewById(R.id.zoom);

            hintIcon = root.findViewById(R.id.iv_vertical_hint);

        }
    }
}
