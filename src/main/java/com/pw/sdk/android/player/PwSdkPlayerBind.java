/*
 * Adapts SurfaceView and TextureView callbacks to the create, change and destroy calls of
 * PwSdkPlayerBase, so one player works with either view type. Register it as the SurfaceHolder
 * callback or as the TextureView listener; both paths end in the same surface-code bookkeeping.
 */
package com.pw.sdk.android.player;

import trace.TraceLog;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

/**
 * <p>
 * \~english
 * SDK Player 绑定类<br>
 */
public class PwSdkPlayerBind extends PwSdkPlayer
        implements SurfaceHolder.Callback,
        TextureView.SurfaceTextureListener {
    private static final String TAG = "PwSdkPlayerBind";
    private Surface mSurface;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        TraceLog.log("[PwSdkPlayerBind]onSurfaceTextureAvailable() surface = [" + surface + "], " +
                "width = [" + width + "], height = [" + height + "]");
        // TextureView supplies a SurfaceTexture, so it is wrapped in a Surface; keeping this one
        // object lets later size and destroy calls use the same surface.
        Surface sur = new Surface(surface);
        this.mSurface = sur;
        createEglSurface(sur);
        // TextureView passes the first size with availability instead of in a separate size call,
        // so it is forwarded right away.
        changeEglSurface(sur, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        TraceLog.log("[PwSdkPlayerBind]onSurfaceTextureDestroyed() surface = [" + surface + "]," +
                " surfaceCode=[" + surfaceCode + "].");
        // Skips destruction when no surface was ever created for this listener.
        if (this.mSurface != null) {
            destroyEglSurface(mSurface);
        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        TraceLog.log("[PwSdkPlayerBind]onSurfaceTextureSizeChanged() surface = [" + surface + "], " +
                "width = [" + width + "], height = [" + height + "]");
        if (this.mSurface != null) {
            changeEglSurface(this.mSurface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        TraceLog.log("[PwSdkPlayerBind]surfaceChanged() holder = [" + holder + "], format = [" +
                format + "], " + "width = [" + width + "], height = [" + height + "]");
        // The surface argument is only used for logging; the manager is addressed through the
        // surface code saved at creation.
        changeEglSurface(holder.getSurface(), width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        TraceLog.log("[PwSdkPlayerBind]createdEGLSurface() holder = [" + holder + "]");
        createEglSurface(holder.getSurface());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        TraceLog.log("[PwSdkPlayerBind]surfaceDestroyed() holder = [" + holder + "]");
        destroyEglSurface(holder.getSurface());
    }
}
