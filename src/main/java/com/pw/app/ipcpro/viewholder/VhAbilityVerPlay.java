/*
 * Binds a root ConstraintLayout, a surface FrameLayout, a TextureView and an IpcPlayStateView from
 * a given view. The field names match the normal play holder, but this holder uses its own layout
 * resource.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

public class VhAbilityVerPlay {
    public static int LAYOUT_RES = R.layout.layout_ability_ver_play;

    public ConstraintLayout vContainerRoot;
    public FrameLayout vSurfaceParent;
    public TextureView vSurface;
    public IpcPlayStateView vPlayState;

    public VhAbilityVerPlay(View v) {
        vContainerRoot = v.findViewById(R.id.vContainerRoot);
        vSurfaceParent = v.findViewById(R.id.vSurfaceParent);
        vSurface = v.findViewById(R.id.vSurface);
        vPlayState = v.findViewById(R.id.vPlayState);
    }
}
