/*
 * Caches the render surfaces and state overlays of a multi-stream playback layout: a top and
 * bottom pair, a big view, and a small view with a border and a transparent cover. Each stream has
 * a rendering view (the sv fields) paired with an IpcPlayStateView (the matching v field), and
 * each is found separately by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.play.CenterTransparentOverlay;

public class VhTfPlayUintGunLand {
    public static int LAYOUT_RES = R.layout.tfPlayUintGunLand;

    public TextureView svGunTop;
    public IpcPlayStateView vGunTop;
    public TextureView svGunBottom;
    public IpcPlayStateView vGunBottom;
    public TextureView svUnitGunBig;
    public IpcPlayStateView vUnitGunBig;
    public View vUnitGunSmallBorder;
    /**
     * Unlike the other three streams, the small one renders on a SurfaceView rather than a
     * TextureView.
     */
    public SurfaceView svUnitGunSmall;
    public CenterTransparentOverlay transparentCoverForSmall;
    public IpcPlayStateView vUnitGunSmall;

    public VhTfPlayUintGunLand(View v) {
        svGunTop = v.findViewById(R.id.svGunTop);
        vGunTop = v.findViewById(R.id.gunTop);
        svGunBottom = v.findViewById(R.id.svGunBottom);
        vGunBottom = v.findViewById(R.id.gunBottom);
        svUnitGunBig = v.findViewById(R.id.svUnitGunBig);
        vUnitGunBig = v.findViewById(R.id.unitGunBig);
        vUnitGunSmallBorder = v.findViewById(R.id.unitGunSmallBorder);
        svUnitGunSmall = v.findViewById(R.id.svUnitGunSmall);
        transparentCoverForSmall = v.findViewById(R.id.transparentCoverForSmall);
        vUnitGunSmall = v.findViewById(R.id.unitGunSmall);
    }


}
