/*
 * Binds the four views of a vertical real-play layout (a FrameLayout holding a SurfaceView, its
 * play-state view and a PTZ tip image) to public fields looked up from an already inflated root; a
 * missing id leaves its field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

public class VhViewRealPlayVer {
    public static int LAYOUT_RES = R.layout.view_real_play_ver;

    public FrameLayout vLayout;
    public SurfaceView vSurface;
    public IpcPlayStateView vPlayState;
    public AppCompatImageView vTipPtz;

    public VhViewRealPlayVer(View root) {
        vLayout = root.findViewById(R.id.vLayout);
        vSurface = root.findViewById(R.id.vSurface);
        vPlayState = root.findViewById(R.id.vPlayState);
        vTipPtz = root.findViewById(R.id.vTipPtz);
    }
}
