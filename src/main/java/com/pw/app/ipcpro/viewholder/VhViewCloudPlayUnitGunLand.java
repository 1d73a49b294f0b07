/*
 * Binds the landscape version of the same surfaces, play states, small-surface border and overlay
 * as VhViewCloudPlayUnitGun, using the same ids, each resolved once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.play.CenterTransparentOverlay;

public class VhViewCloudPlayUnitGunLand {
    /**
     * Inflate this layout for the root. A view under a shared id but of a different type throws
     * ClassCastException on assignment.
     */
    public static int LAYOUT_RES = R.layout.view_cloud_play_unit_gun_land;
    public TextureView svGunTop, svGunBottom, svUnitGunBig;
    public IpcPlayStateView vGunTop, vGunBottom, vUnitGunBig;
    public View vUnitGunSmallBorder;
    public SurfaceView svUnitGunSmall;
    public CenterTransparentOverlay transparentCoverForSmall;
    public IpcPlayStateView vUnitGunSmall;

    /**
     * Unlike the portrait holder, no lens switch or drop-tip views are looked up, so those views
     * exist only in VhViewCloudPlayUnitGun.
     */
    public VhViewCloudPlayUnitGunLand(View v) {
        svGunTop = v.findViewById(R.id.sv_gun_top);
        vGunTop = v.findViewById(R.id.v_gun_top);
        svGunBottom = v.findViewById(R.id.sv_gun_bottom);
        vGunBottom = v.findViewById(R.id.v_gun_bottom);
        svUnitGunBig = v.findViewById(R.id.sv_unit_gun_big);
        vUnitGunBig = v.findViewById(R.id.v_unit_gun_big);
        vUnitGunSmallBorder = v.findViewById(R.id.v_unit_gun_small_border);
        svUnitGunSmall = v.findViewById(R.id.sv_unit_gun_small);
        transparentCoverForSmall = v.findViewById(R.id.transparent_cover_for_small);
        vUnitGunSmall = v.findViewById(R.id.v_unit_gun_small);
    }
}
