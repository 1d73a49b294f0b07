/*
 * Caches references to the views of one inflated layout through one findViewById per field in the
 * constructor, with no state or methods beyond the public fields. It binds top, bottom and big
 * TextureView panes, a small SurfaceView pane with a border view and a CenterTransparentOverlay, a
 * drop-tip block and an unavailable-notice block.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.play.CenterTransparentOverlay;

/**
 * Every video field except svUnitGunSmall is a TextureView, so code over all panes must handle
 * SurfaceView separately.
 */
public class VhViewTfPlayUnitGun {
    /**
     * Not read by the constructor; the caller inflates this layout and passes its root view in.
     */
    public static int LAYOUT_RES = R.layout.view_tf_play_unit_gun;

    public TextureView svGunTop;
    public IpcPlayStateView vGunTop;
    public TextureView svGunBottom;
    public IpcPlayStateView vGunBottom;
    public TextureView svUnitGunBig;
    public IpcPlayStateView vUnitGunBig;
    /**
     * Bound as a plain View, so only base View methods are available on the border without a cast.
     */
    public View vUnitGunSmallBorder;
    public SurfaceView svUnitGunSmall;
    public CenterTransparentOverlay transparentCoverForSmall;
    public IpcPlayStateView vUnitGunSmall;
    /**
     * The drop tip is a FrameLayout holding an icon and a text view, which can be shown or hidden
     * as one unit through vDropTipLayout.
     */
    public FrameLayout vDropTipLayout;
    public AppCompatImageView vDropIcon;
    public AppCompatTextView vDropText;

    /**
     * Same ids and types as the notice block in VhViewTfPlayVer, so one routine can fill either.
     */
    public LinearLayout vTfUnavailableLayout;
    public TextView vTfTitleTip;
    public TextView vTfSubTitleTip;
    public TextView vSubscribe;

    public VhViewTfPlayUnitGun(View view) {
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
        vDropTipLayout = view.findViewById(R.id.vDropTipLayout);
        vDropIcon = view.findViewById(R.id.vDropIcon);
        vDropText = view.findViewById(R.id.vDropText);
        vTfUnavailableLayout = view.findViewById(R.id.vTfUnavailableLayout);
        vTfTitleTip = view.findViewById(R.id.vTfTitleTip);
        vTfSubTitleTip = view.findViewById(R.id.vTfSubTitleTip);
        vSubscribe = view.findViewById(R.id.vSubscribe);
    }
}
