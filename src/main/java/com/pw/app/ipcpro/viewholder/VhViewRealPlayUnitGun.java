/*
 * Binds a four-pane layout: top, bottom and big TextureViews plus a small SurfaceView with a
 * border view and a CenterTransparentOverlay. Each pane pairs its surface with its own
 * IpcPlayStateView, bound once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.play.CenterTransparentOverlay;

public class VhViewRealPlayUnitGun {

    public static int LAYOUT_RES = R.layout.vp_real_play_linkage_ptz_vpu_gun;

    public TextureView svGunTop;
    public IpcPlayStateView vGunTop;
    public TextureView svGunBottom;
    public IpcPlayStateView vGunBottom;
    public TextureView svUnitGunBig;
    public IpcPlayStateView vUnitGunBig;
    public View vUnitGunSmallBorder;
    /**
     * Unlike the other three surfaces, this is a SurfaceView, which renders on its own surface
     * behind the window rather than inside the view tree, so views layered on it composite
     * differently.
     */
    public SurfaceView svUnitGunSmall;
    public CenterTransparentOverlay transparentCoverForSmall;
    public IpcPlayStateView vUnitGunSmall;

    public VhViewRealPlayUnitGun(View view) {
        svGunTop = view.findViewById(R.id.svGunTop);
        vGunTop = view.findViewById(R.id.vGunTop);
        svGunBottom = view.findViewById(R.id.svGunBottom);
        vGunBottom = view.findViewById(R.id.vGunBottom);
        svUnitGunBig = view.findViewById(R.id.svUnitGunBig);
        vUnitGunBig = view.findViewById(R.id.vUnitGunBig);
        vUnitGunSmallBorder = view.findViewById(R.id.vUnitGunSmallBorder);
        svUnitGunSmall = view.findViewById(R.id.svUnitGunSmall);
        transparentCoverForSmall = view.findViewById(R.id.transparentCoverForSmall);
        vUnitGunSmall = view.findViewById(R.id.vUnitGunSmall);
    }
}
