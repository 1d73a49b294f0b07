/*
 * Binds the landscape normal layout's container, SurfaceView and play state using the same three
 * ids VhViewRealPlayNormal reads, without the PTZ tip or zoom-times views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

public class VhViewRealPlayNormalLand {

    public static int LAYOUT_RES = R.layout.view_realplay_normal_land;

    public FrameLayout vLayout;
    public SurfaceView vSurface;
    public IpcPlayStateView vPlayState;

    public VhViewRealPlayNormalLand(View vRoot) {
        vLayout = vRoot.findViewById(R.id.vLayout);
        vSurface = vRoot.findViewById(R.id.vSurface);
        vPlayState = vRoot.findViewById(R.id.vPlayState);
    }
}
