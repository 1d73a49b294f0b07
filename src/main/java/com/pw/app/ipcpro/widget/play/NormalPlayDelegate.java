/*
 * Connects one device's video to a TextureView and turns touch gestures on that texture into
 * delegate events. bindDevice stores the device, binds the SDK player and picks its rotation.
 * bindViewHolder installs a gesture adapter and makes the player the texture's surface listener.
 * Single taps are filtered by the optional click rectangle before being dispatched. Zoom gestures
 * are applied to the player, and the resulting zoom factor is then dispatched. showLoading and
 * onFirstVideoFrame dereference viewHolder without a null check, so bindViewHolder must run before
 * either of them.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;

import java.util.Objects;

import logging.Logger;

public class NormalPlayDelegate extends BasePlayDelegate implements ClickAreaSettable {
    public static class NormalPlayViewHolder extends PlayViewHolder {
        public final FrameLayout container;
        public final TextureView texture;
        public final IpcPlayStateView playStateView;

        public NormalPlayViewHolder(View v, FrameLayout container, TextureView texture, IpcPlayStateView playStateView) {
            super(v);
            this.container = container;
            this.texture = texture;
            this.playStateView = playStateView;
        }
    }

    /**
     * One player per delegate; the gesture adapter is handed this same instance, so gestures and
     * binding act on one stream.
     */
    PwSdkPlayerBind player = new PwSdkPlayerBind();
    /**
     * Stays 0 in this class and is passed as the flag to player.bindDevice.
     */
    private int bindFlag = 0x0;
    private int deviceId = 0;
    private NormalPlayViewHolder viewHolder;
    private PwDevice device;
    /**
     * Null means no restriction, so every single tap is dispatched.
     */
    private Rect clickArea = null;

    public NormalPlayDelegate(Context context, EventCallback listener) {
        super(context, listener);
    }

    @Override
    public void bindDevice(PwDevice device) {
        this.device = device;
        // The device must be non-null here, since getDeviceId is called on it directly.
        this.deviceId = device.getDeviceId();
        player.bindDevice(deviceId, bindFlag);
        // Rotated devices get both the player rotation and the SDK stream rotation set to 90.
        // Other devices only reset the player to 0; the stream rotation is not touched on that
        // branch.
        if (isRotationDevice(device)) {
            player.setRotation(90);
            PwSdk.PwModuleMedia.setStreamRotation(deviceId, 90);
        } else {
            player.setRotation(0);
        }
    }

    public boolean isRotationDevice(PwDevice dev) {
        // Null-safe: a null device counts as not rotated, and otherwise either flag is enough.
        if (dev == null) {
            return false;
        }
        return dev.isVer() || dev.isSupportRotate();
    }

    public void setRotation(int rotation) {
        player.setRotation(rotation);
    }

    public void bindViewHolder(NormalPlayViewHolder vh) {
        Logger.log("[NormalPlayDelegate]initViewHolder() called with: vh = [" + vh + "]");
        Objects.requireNonNull(vh, "vh must not null.");
        viewHolder = vh;
        viewHolder.texture.setOnTouchListener(new PlayerGestureAdapter(context, player) {
            @Override
            public void onSingleClickTap(View v, MotionEvent event) {
                super.onSingleClickTap(v, event);
                float x = event.getX();
                float y = event.getY();
                Logger.log("[NormalPlayDelegate]onActionDownEvent() " + "Event(" + x + "," + y + ")," + " ClickArea=[" + clickArea + "].");
                // Bounds are inclusive, so a tap exactly on an edge counts as a hit. Example: with
                // clickArea (0,0,100,50), a tap at (100,20) dispatches, while a tap at (101,20)
                // returns without dispatching.
                if (clickArea != null && (x < clickArea.left || x > clickArea.right || y < clickArea.top || y > clickArea.bottom)) {
                    //outside clickArea.
                    return;
                }
                //hit in clickArea.
                dispatchEvent(vh.texture, 19, null);
            }

            @Override
            public void onZoomEvent(View v, int x, int y, int delta) {
                // The zoom is applied before it is read back, so the dispatched factor already
                // includes this gesture's delta.
                player.setDeltaZoom(x, y, delta);
                float currentZoom = getCurrentZoom();
                dispatchEvent(vh.texture, 14, currentZoom);
            }
        });
        // The player receives the texture's surface lifecycle callbacks, so it can render once the
        // surface exists.
        viewHolder.texture.setSurfaceTextureListener(player);
    }

    private float getCurrentZoom() {
        return player != null ? player.getZoomTimes() : 0f;
    }

    public void setLoadingBackground(int res) {
        // If this is called before bindViewHolder, it does nothing.
        if (viewHolder != null) {
            viewHolder.playStateView.setBackgroundResource(res);
            Logger.log("[NormalPlayDelegate]setLoadingBackgroundResource() resId = [" + res + "]");
        }
    }

    public void setScaleType(int type) {
        player.setScaleType(type);
    }

    @Override
    public void onFirstVideoFrame(int videoWidth, int videoHeight) {
        // The video size is ignored; the first frame only hides the state overlay.
        viewHolder.playStateView.setVisibility(View.GONE);
    }

    @Override
    public void setClickArea(Rect rect) {
        Logger.log("[NormalPlayDelegate]setClickArea() rect = [" + rect + "]");
        this.clickArea = rect;
    }

    @Override
    public void showLoading() {
        // The overlay is switched to its loading content before being made visible again, after
        // onFirstVideoFrame hid it.
        viewHolder.playStateView.showLoading();
        viewHolder.playStateView.setVisibility(View.VISIBLE);
    }
}
