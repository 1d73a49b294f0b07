/*
 * Binds one main surface set and two lower surface sets, left and right. Each set is a FrameLayout
 * host, a TextureView and an IpcPlayStateView, and the root and two bottom ConstraintLayouts are
 * bound as well. All views are found by id once in the constructor, and callers reach them only
 * through the public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

public class VhAbilityUnunitElroTroPlay {

    public static int LAYOUT_RES = R.layout.layout_ability_ununit_gun_ball_play;

    public ConstraintLayout vContainerRoot;
    public FrameLayout vSurfaceParent;
    public TextureView vSurface;
    public IpcPlayStateView vPlayState;
    /**
     * The two bottom containers are looked up separately, and if either id is missing from the
     * layout, that field stays null.
     */
    public ConstraintLayout vBottomContainer;
    public ConstraintLayout vBottomContainer1;
    /**
     * The left and right fields mirror the main surface trio, with one host, surface and state
     * view for each side.
     */
    public FrameLayout vBottomLeftContainer;
    public TextureView vSurfaceLeft;
    public IpcPlayStateView vPlayStateLeft;
    public FrameLayout vBottomRightContainer;
    public TextureView vSurfaceRight;
    public IpcPlayStateView vPlayStateRight;

    public VhAbilityUnunitElroTroPlay(View v) {
        vContainerRoot = v.findViewById(R.id.vContainerRoot);
        vSurfaceParent = v.findViewById(R.id.vSurfaceParent);
        vSurface = v.findViewById(R.id.vSurface);
        vPlayState = v.findViewById(R.id.vPlayState);
        vBottomContainer = v.findViewById(R.id.vBottomContainer);
        vBottomContainer1 = v.findViewById(R.id.vBottomContainer1);
        vBottomLeftContainer = v.findViewById(R.id.vBottomLeftContainer);
        vSurfaceLeft = v.findViewById(R.id.vSurfaceLeft);
        vPlayStateLeft = v.findViewById(R.id.vPlayStateLeft);
        vBottomRightContainer = v.findViewById(R.id.vBottomRightContainer);
        vSurfaceRight = v.findViewById(R.id.vSurfaceRight);
        vPlayStateRight = v.findViewById(R.id.vPlayStateRight);
    }
}
