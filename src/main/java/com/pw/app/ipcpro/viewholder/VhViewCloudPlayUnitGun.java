/*
 * Binds the views of a layout with top and bottom surfaces, a big unit surface and a small unit
 * surface, each paired with an IpcPlayStateView. It also binds a lens switch button and a drop-tip
 * area with an icon and text. Every field is resolved once by id in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.play.CenterTransparentOverlay;

public class VhViewCloudPlayUnitGun {
    public static int LAYOUT_RES = R.layout.view_cloud_play_unit_gun;
    public TextureView svGunTop, svGunBottom, svUnitGunBig;
    public IpcPlayStateView vGunTop, vGunBottom, vUnitGunBig;
    public View vUnitGunSmallBorder;
    /**
     * The small surface is the only SurfaceView here; the others are TextureViews, so it cannot go
     * through the same TextureView-based code.
     */
    public SurfaceView svUnitGunSmall;
    public CenterTransparentOverlay transparentCoverForSmall;
    public IpcPlayStateView vUnitGunSmall;
    public AppCompatImageView vLensUnitSwitch;
    public FrameLayout vDropTipLayout;
    public AppCompatImageView vDropIcon;
    public AppCompatTextView vDropText;

    /**
     * The root must be inflated from LAYOUT_RES; ids it lacks leave their fields null.
     */
    public VhViewCloudPlayUnitGun(View v) {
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
        vLensUnitSwitch = v.findViewById(R.id.v_lens_unit_switch);
        vDropTipLayout = v.findViewById(R.id.v_drop_tip_layout);
        vDropIcon = v.findViewById(R.id.v_drop_icon);
        vDropText = v.findViewById(R.id.v_drop_text);
    }
}
