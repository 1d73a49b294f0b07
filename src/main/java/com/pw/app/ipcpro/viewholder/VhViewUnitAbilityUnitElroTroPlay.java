/*
 * Caches the views of one inflated layout through one findViewById per field in the constructor.
 * It binds four panes, each a FrameLayout parent with a TextureView and a play-state view, under
 * one ConstraintLayout root, and keeps no other state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

public class VhViewUnitAbilityUnitElroTroPlay {
    /**
     * Not read by the constructor; the caller inflates this layout and passes its root view in.
     */
    public static int LAYOUT_RES = R.layout.view_unit_ability_unit_gun_ball_play;

    /**
     * vContainerRoot is the ConstraintLayout holding the panes, so moving or resizing panes goes
     * through it.
     */
    public ConstraintLayout vContainerRoot;
    /**
     * Every pane follows the same three-field shape, so a helper taking a parent, a surface and a
     * play-state view serves any of the four.
     */
    public FrameLayout vSurfaceParent;
    public TextureView vSurface;
    public IpcPlayStateView vPlayState;
    public FrameLayout vSurfaceParent1;
    public TextureView vSurface1;
    public IpcPlayStateView vPlayState1;
    public FrameLayout vSurfaceParentSmall;
    public TextureView vSurfaceSmall;
    public IpcPlayStateView vPlayStateSmall;
    public FrameLayout vSurfaceParent2;
    public TextureView vSurface2;
    public IpcPlayStateView vPlayState2;


    public VhViewUnitAbilityUnitElroTroPlay(View view) {
        vContainerRoot = view.findViewById(R.id.vContainerRoot);
        vSurfaceParent = view.findViewById(R.id.vSurfaceParent);
        vSurface = view.findViewById(R.id.vSurface);
        vPlayState = view.findViewById(R.id.vPlayState);
        vSurfaceParent1 = view.findViewById(R.id.vSurfaceParent1);
        vSurface1 = view.findViewById(R.id.vSurface1);
        vPlayState1 = view.findViewById(R.id.vPlayState1);
        vSurfaceParentSmall = view.findViewById(R.id.vSurfaceParentSmall);
        vSurfaceSmall = view.findViewById(R.id.vSurfaceSmall);
        vPlayStateSmall = view.findViewById(R.id.vPlayStateSmall);
        vSurfaceParent2 = view.findViewById(R.id.vSurfaceParent2);
        vSurface2 = view.findViewById(R.id.vSurface2);
        vPlayState2 = view.findViewById(R.id.vPlayState2);
    }
}
