/*
 * Turns single-finger drag and zoom gestures into pan and zoom calls on an SDK player. Both are
 * ignored when no player is set.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.View;

import com.pw.sdk.android.player.PwSdkPlayerBind;

import com.pw.app.ipcpro.widget.play.AppLog;

/**
 * SDK播放library用的Gestures
 */
public class PlayerGestureAdapter extends GestureTouchListener.SimpleGestureListener {

    private Context context;
    private PwSdkPlayerBind player;

    public PlayerGestureAdapter(Context context, PwSdkPlayerBind player) {
        this.context = context;
        this.player = player;
    }

    /**
     * 手势滑动
     */
    @Override
    public void onSingleDragEvent(View view, int deltaX, int deltaY) {
        // The deltas are passed as received; the player applies them, and nothing is accumulated
        // here.
        if (player != null) {
            player.setDeltaX(deltaX);
            player.setDeltaY(deltaY);
        }
    }

    /**
     * 手势缩放
     */
    @Override
    public void onZoomEvent(View view, int mode, int zoomScale, int zoomLevel) {
        // Only the mode is logged; the scale and level go straight to the player.
        AppLog.traceFormat("onZoomEvent, delta: %d", mode);
        if (player != null) {
            player.setDeltaZoom(mode, zoomScale, zoomLevel);
        }
    }
}
