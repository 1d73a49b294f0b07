/*
 * Binds two player slots of layout_time_scale_play_gun_ball_land, each with a FrameLayout parent,
 * a TextureView and an IpcPlayStateView. It mirrors VhTimeScalePlayElroTro but renders through
 * TextureView rather than SurfaceView and binds no zoom views, so the two holders are not
 * interchangeable.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

public class VhTimeScalePlayElroTroLand {
    public static int LAYOUT_RES = R.layout.layout_time_scale_play_gun_ball_land;

    public FrameLayout vPlayerParent1;
    public TextureView vPlayerSurface1;
    public IpcPlayStateView vPlayerState1;

    public FrameLayout vPlayerParent2;
    public TextureView vPlayerSurface2;
    public IpcPlayStateView vPlayerState2;

    public VhTimeScalePlayElroTroLand(View itemView) {
        vPlayerParent1 = itemView.findViewById(R.id.vPlayerParent1);
        vPlayerSurface1 = itemView.findViewById(R.id.vPlayerSurface1);
        vPlayerState1 = itemView.findViewById(R.id.vPlayerState1);

        vPlayerParent2 = itemView.findViewById(R.id.vPlayerParent2);
        vPlayerSurface2 = itemView.findViewById(R.id.vPlayerSurface2);
        vPlayerState2 = itemView.findViewById(R.id.vPlayerState2);
    }
}
