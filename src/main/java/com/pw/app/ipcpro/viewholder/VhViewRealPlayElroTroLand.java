/*
 * Binds the landscape gun_ball layout by id into public fields in one constructor pass and does
 * nothing else. Unlike the portrait holder, it has no focus-zoom or zoom-times views. It adds
 * vAll, vPlayAreaContainer and vSwitchLocation, and gives each video pane its own TextureView and
 * IpcPlayStateView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.AimLineView;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

/**
 * Binds view_realplay_gun_ball_land. The drag, click, aim and tip ids are the same names
 * VhViewRealPlayElroTro reads. Here the two video panes are vVideoLayout and vVideoLayout2.
 */
public class VhViewRealPlayElroTroLand {

    /**
     * The constructor relies on vRoot being inflated from this layout; any id the layout lacks
     * leaves its field null rather than raising an error here.
     */
    public static int LAYOUT_RES = R.layout.view_realplay_gun_ball_land;

    public FrameLayout vAll;
    public ConstraintLayout vPlayAreaContainer;
    public FrameLayout vVideoLayout;
    /**
     * Both video surfaces here are TextureViews, read from vVideoSurface and vVideoSurface2 rather
     * than from the vPlayView and svGun ids the portrait holder uses.
     */
    public TextureView vVideoSurface;
    public IpcPlayStateView vPlayState;
    public FrameLayout vDragContainer;
    public FrameLayout vDragLayout;
    public AppCompatImageView vDragIcon;
    public LottieAnimationView vClickAnim;
    public AimLineView aimLineView;

    public FrameLayout vVideoLayout2;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;

    /**
     * vTipPtz reads the same id as the tip field in VhViewRealPlayElroTro and
     * VhViewRealPlayNormal.
     */
    public AppCompatImageView vSwitchLocation;
    public AppCompatImageView vTipPtz;

    public VhViewRealPlayElroTroLand(View vRoot) {
        vAll = vRoot.findViewById(R.id.vAll);
        vPlayAreaContainer = vRoot.findViewById(R.id.vPlayAreaContainer);
        vVideoLayout = vRoot.findViewById(R.id.vVideoLayout);
        vVideoSurface = vRoot.findViewById(R.id.vVideoSurface);
        vPlayState = vRoot.findViewById(R.id.vPlayState);
        vDragContainer = vRoot.findViewById(R.id.vDragContainer);
        vDragLayout = vRoot.findViewById(R.id.vDragLayout);
        vDragIcon = vRoot.findViewById(R.id.vDragIcon);
        vClickAnim = vRoot.findViewById(R.id.vClickAnim);
        aimLineView = vRoot.findViewById(R.id.aimLineView);

        vVideoLayout2 = vRoot.findViewById(R.id.vVideoLayout2);
        vVideoSurface2 = vRoot.findViewById(R.id.vVideoSurface2);
        vPlayState2 = vRoot.findViewById(R.id.vPlayState2);

        vSwitchLocation = vRoot.findViewById(R.id.vSwitchLocation);
        vTipPtz = vRoot.findViewById(R.id.vTipPtz);
    }
}
