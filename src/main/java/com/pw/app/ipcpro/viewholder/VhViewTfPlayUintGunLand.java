/*
 * Playback version of the landscape gun layout holder, with the same gun top, gun bottom, and
 * unit-gun big and small panes, plus the unavailable-playback panel with title, subtitle and
 * subscribe text views. The constructor fills each public field with one findViewById on an
 * already inflated root and does nothing else.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.play.CenterTransparentOverlay;

public class VhViewTfPlayUintGunLand {
    public static int LAYOUT_RES = R.layout.view_tf_play_uint_gun_land;

    public TextureView svGunTop;
    public IpcPlayStateView vGunTop;
    public TextureView svGunBottom;
    public IpcPlayStateView vGunBottom;

    public TextureView svUnitGunBig;
    public IpcPlayStateView vUnitGunBig;

    public View vUnitGunSmallBorder;
    /**
     * The only SurfaceView here; the other three panes use TextureView, so code that handles
     * surfaces generically must treat this one by its own type.
     */
    public SurfaceView svUnitGunSmall;
    public CenterTransparentOverlay transparentCoverForSmall;
    public IpcPlayStateView vUnitGunSmall;

    public LinearLayout vTfUnavailableLayout;
    public TextView vTfTitleTip;
    public TextView vTfSubTitleTip;
    public TextView vSubscribe;

    /**
     * A field whose id is not in root's hierarchy stays null, and a class mismatch with the layout
     * throws ClassCastException at its assignment.
     */
    public VhViewTfPlayUintGunLand(View root) {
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

        vTfUnavailableLayout = root.findViewById(R.id.vTfUnavailableLayout);
        vTfTitleTip = root.findViewById(R.id.vTfTitleTip);
        vTfSubTitleTip = root.findViewById(R.id.vTfSubTitleTip);
        vSubscribe = root.findViewById(R.id.vSubscribe);
    }
}
