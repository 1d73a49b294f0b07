/*
 * Holds references to the views of a landscape real-play layout with gun top, gun bottom, and
 * unit-gun big and small panes, each a video surface paired with an IpcPlayStateView. The
 * constructor resolves every field once from an already inflated root. Only the small pane uses a
 * SurfaceView, framed by a border view and covered by a CenterTransparentOverlay; the other three
 * use TextureView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.play.CenterTransparentOverlay;

public class VhViewRealPlayUnitGunLand {
    public static int LAYOUT_RES = R.layout.view_real_play_unit_gun_land;

    public TextureView svGunTop;
    public IpcPlayStateView vGunTop;
    public TextureView svGunBottom;
    public IpcPlayStateView vGunBottom;

    public TextureView svUnitGunBig;
    public IpcPlayStateView vUnitGunBig;

    public View vUnitGunSmallBorder;
    public SurfaceView svUnitGunSmall;
    public CenterTransparentOverlay transparentCoverForSmall;
    public IpcPlayStateView vUnitGunSmall;

    public VhViewRealPlayUnitGunLand(View root) {
        svGunTop = root.findViewById(R.id.svGunTop);
        vGunTop = root.findViewById(R.id.vGunTop);
        svGunBottom = root.findViewById(R.id.svGunBottom);
        vGunBottom = root.findViewById(R.id.vGunBottom);
        svUnitGunBig = root.findViewById(R.id.svUnitGunBig);
        vUnitGunBig = root.findViewById(R.id.vUnitGunBig);
        vUnitGunSmallBorder = root.findViewById(R.id.vUnitGunSmallBorder);
        svUnitGunSmall = root.findViewById(R.id.svUnitGunSmall);
        transparentCoverForSmall = root.findViewById(R.id.transparentCoverForSmall);
        vUnitGunSmall = root.findViewById(R.id.vUnitGunSmall);
    }
}
