/*
 * Plays one device's channel 0 through the primary player on surface 1 and channel 1 through the
 * secondary player on surface 2, with no swapping. Each SurfaceView gets its own pinch-zoom
 * listener that shows a zoom badge at 1.1x or more; the primary player drives badge 2 and the
 * secondary drives badge 1. initViewHolder3 must come before bindDevice, because bindDevice resets
 * both zooms and hides both badges through the view holder.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import logging.Logger;

import java.util.Objects;

public class ElroTroPlayDelegate extends BasePlayDelegate
{
    /**
     * Always bound to channel 0 and fed by surface 1's holder callbacks.
     */
    PwSdkPlayerBind primaryPlayer = new PwSdkPlayerBind();
    /**
     * Always bound to channel 1 and fed by surface 2's holder callbacks.
     */
    PwSdkPlayerBind secondaryPlayer = new PwSdkPlayerBind();
    /**
     * Set once by initViewHolder3; bindDevice, the zoom listeners and the frame and loading
     * handlers all read it.
     */
    private ElroTroViewHolder viewHolder;
    private int deviceId = 0;
    private PwDevice device;

    public static class ElroTroViewHolder extends PlayViewHolder
    {
        public final ViewGroup layout1;
        public final SurfaceView surface1;
        public final IpcPlayStateView state1;

        public final ViewGroup layout2;
        public final SurfaceView surface2;
        public final IpcPlayStateView state2;

        public ConstraintLayout zoomLayout1;
        public AppCompatTextView zoomText1;
        public ConstraintLayout zoomLayout2;
        public AppCompatTextView zoomText2;

        public ElroTroViewHolder(View root, ViewGroup layout1,
                                 SurfaceView surface1, IpcPlayStateView state1,
                                 ViewGroup layout2, SurfaceView surface2, IpcPlayStateView state2,
                                 ConstraintLayout zoomLayout1,
                                 AppCompatTextView zoomText1,
                                 ConstraintLayout zoomLayout2,
                                 AppCompatTextView zoomText2) {
            super(root);

            this.layout1 = layout1;
            this.surface1 = surface1;
            this.state1 = state1;
            this.layout2 = layout2;
            this.surface2 = surface2;
            this.state2 = state2;

            this.zoomLayout1 = zoomLayout1;
            this.zoomText1 = zoomText1;
            this.zoomLayout2 = zoomLayout2;
            this.zoomText2 = zoomText2;
        }
    }

    /**
     * @param eventCallback 事件回调
     */
    public ElroTroPlayDelegate(Context context, EventCallback eventCallback) {
        super(context, eventCallback);
    }

    /**
     * Only the surface is used; the layout and state-view arguments are ignored.
     */
    private void setupSurface1Touch(ViewGroup ignore1, SurfaceView surface, IpcPlayStateView ignore2) {
        surface.setOnTouchListener(new PlayerGestureAdapter(context, primaryPlayer) {
            @Override
            public void onZoomEvent(View v, int state, int zoomTimes, int visibility) {
                super.onZoomEvent(v, state, zoomTimes, visibility);
                // Reads the zoom from the player once the base handler has run; exactly 0 leaves
                // the badge alone.
                float scale = primaryPlayer.getZoomTimes();
                if (Float.compare(scale, 0.0f) == 0) {
                    return;
                }
                // Below 1.1 badge 2 is hidden, otherwise it is shown with the formatted zoom; for
                // example 1.5 shows badge 2 with 1.5's text.
                if (scale < 1.1f) {
                    if (viewHolder.zoomLayout2.getVisibility() == View.VISIBLE) {
                        viewHolder.zoomLayout2.setVisibility(View.GONE);
                    }
                } else {
                    if (viewHolder.zoomLayout2.getVisibility() != View.VISIBLE) {
                        viewHolder.zoomLayout2.setVisibility(View.VISIBLE);
                    }
                    viewHolder.zoomText2.setText(DeviceFuncHelper.formatZoom(scale));
                }
            }
        });
        // The holder sends surface lifecycle events to the primary player, registered as a
        // SurfaceHolder callback.
        surface.getHolder().addCallback(primaryPlayer);
    }

    private void setupSurface2Touch(ViewGroup ignore1, SurfaceView surface, IpcPlayStateView ignore2) {
        // Mirrors setupSurface1Touch, but with the secondary player and badge 1.
        surface.setOnTouchListener(new PlayerGestureAdapter(context, secondaryPlayer) {
            @Override
            public void onZoomEvent(View v, int state, int zoomTimes, int visibility) {
                super.onZoomEvent(v, state, zoomTimes, visibility);
                float scale = secondaryPlayer.getZoomTimes();
                if (Float.compare(scale, 0.0f) == 0) {
                    return;
                }
                if (scale < 1.1f) {
                    if (viewHolder.zoomLayout1.getVisibility() == View.VISIBLE) {
                        viewHolder.zoomLayout1.setVisibility(View.GONE);
                    }
                } else {
                    if (viewHolder.zoomLayout1.getVisibility() != View.VISIBLE) {
                        viewHolder.zoomLayout1.setVisibility(View.VISIBLE);
                    }
                    viewHolder.zoomText1.setText(DeviceFuncHelper.formatZoom(scale));
                }
            }
        });
        surface.getHolder().addCallback(secondaryPlayer);
    }

    @Override
    public void bindDevice(PwDevice dev) {
        this.device = dev;
        // dev must be non-null.
        deviceId = device.getDeviceId();

        // Channels are fixed on every bind: 0 to the primary and 1 to the secondary.
        primaryPlayer.bindDevice(deviceId, 0);
        secondaryPlayer.bindDevice(deviceId, 1);
        // Every bind resets both zooms and hides both badges.
        primaryPlayer.resetZoom();
        secondaryPlayer.resetZoom();

        // Needs viewHolder: calling bindDevice before initViewHolder3 throws a
        // NullPointerException here.
        viewHolder.zoomLayout1.setVisibility(View.GONE);
        viewHolder.zoomLayout2.setVisibility(View.GONE);
    }

    public void initViewHolder3(ElroTroViewHolder vh) {
        Logger.log("[ElroTroPlayDelegate]" + "initViewHolder() called with: vh = [" + vh + "]");
        // A null holder fails here with this message before any field is touched.
        Objects.requireNonNull(vh, "vh must not null.");
        this.viewHolder = vh;

        // viewHolder is already set, which the zoom listeners need.
        setupSurface1Touch(vh.layout1, vh.surface1, vh.state1);
        setupSurface2Touch(vh.layout2, vh.surface2, vh.state2);
    }

    @Override
    public void onFirstVideoFrame(int devId, int channelId) {
        // Channel 0 hides state 1 and channel 1 hides state 2; other ids change nothing.
        if (channelId == 0) {
            viewHolder.state1.setVisibility(View.GONE);
        } else if (channelId == 1) {
            viewHolder.state2.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // Both state views show again; onFirstVideoFrame hides each one in turn.
        viewHolder.state1.setVisibility(View.VISIBLE);
        viewHolder.state2.setVisibility(View.VISIBLE);
    }
}
