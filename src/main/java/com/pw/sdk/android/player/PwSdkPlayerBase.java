/*
 * Tracks one rendering surface for the player manager. createEglSurface records availability and a
 * numeric surface code, then passes the surface to PwSdkPlayerManager; change and destroy reuse
 * that code. Subclasses check isEglSurfaceAvailable before sending native commands for the
 * surface.
 */
package com.pw.sdk.android.player;

import trace.TraceLog;

import android.view.Surface;

/**
 * <p>
 * \~english
 * SDK Player 基础类<br>
 */
public class PwSdkPlayerBase {
    private volatile boolean available = false;
    protected int surfaceCode = 0;

    public void changeEglSurface(Surface holder, int width, int height) {
        TraceLog.log("surfaceChanged() holder = [" + surfaceCode + "]," +
                "w=" + width + ",h=" + height);
        PwSdkPlayerManager.getInstance().changeEglSurface(surfaceCode, width, height);
    }

    public void createEglSurface(Surface holder) {
        this.available = true;
        // The surface code is the Surface's hashCode and is the only id the manager gets for this
        // surface.
        this.surfaceCode = holder.hashCode();
        TraceLog.log("createEglSurface() surfaceCode = [" + surfaceCode + "]");
        PwSdkPlayerManager.getInstance().createEglSurface(surfaceCode, holder);
    }

    public void destroyEglSurface(Surface holder) {
        TraceLog.log("surfaceDestroyed() holder = [" + surfaceCode + "]");
        // Cleared before the manager is told, so subclass calls that check availability stop using
        // the surface first.
        this.available = false;
        PwSdkPlayerManager.getInstance().destroyEglSurface(surfaceCode);
    }

    public int getSurfaceCode() {
        return surfaceCode;
    }

    public boolean isEglSurfaceAvailable() {
        return available;
    }
}
