/*
 * Binds a root ConstraintLayout, the FrameLayout that holds the surface, a TextureView and an
 * IpcPlayStateView, all found by id in a given view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

public class VhAbilityNormalPlay {
    public static int LAYOUT_RES = R.layout.layout_ability_normal_play;

    public ConstraintLayout vContainerRoot;
    public FrameLayout vSurfaceParent;
    public TextureView vSurface;
    public IpcPlayStateView vPlayState;

    /**
     * findViewById takes its target type from each field, so an id bound to a different view class
     * throws ClassCastException here.
     */
    public VhAbilityNormalPlay(View v) {
        vContainerRoot = v.findViewById(R.id.vContainerRoot);
        vSurfaceParent = v.findViewById(R.id.vSurfaceParent);
        vSurface = v.findViewById(R.id.vSurface);
        vPlayState = v.findViewById(R.id.vPlayState);
    }
}
