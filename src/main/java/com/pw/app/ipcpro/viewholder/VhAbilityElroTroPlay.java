/*
 * Holds two matching sets of views, each a surface FrameLayout, a TextureView and an
 * IpcPlayStateView, plus the root ConstraintLayout. All of them are found by id once, in the
 * constructor, and callers then reach them through the public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

public class VhAbilityElroTroPlay {

    /**
     * Layout meant to be inflated for this holder; any id below that it lacks leaves that field
     * null.
     */
    public static int LAYOUT_RES = R.layout.layout_ability_gun_ball_play;

    public ConstraintLayout vContainerRoot;
    public FrameLayout vSurfaceParent;
    public TextureView vSurface;
    public IpcPlayStateView vPlayState;
    /**
     * Fields ending in 1 form the second surface set and mirror the first three field for field.
     */
    public FrameLayout vSurfaceParent1;
    public TextureView vSurface1;
    public IpcPlayStateView vPlayState1;

    public VhAbilityElroTroPlay(View v) {
        vContainerRoot = v.findViewById(R.id.vContainerRoot);
        vSurfaceParent = v.findViewById(R.id.vSurfaceParent);
        vSurface = v.findViewById(R.id.vSurface);
        vPlayState = v.findViewById(R.id.vPlayState);
        vSurfaceParent1 = v.findViewById(R.id.vSurfaceParent1);
        vSurface1 = v.findViewById(R.id.vSurface1);
        vPlayState1 = v.findViewById(R.id.vPlayState1);
    }
}
