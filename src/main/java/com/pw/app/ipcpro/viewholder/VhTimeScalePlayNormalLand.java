/*
 * Binds the views of a landscape layout that has two player slots into public fields, looking each
 * one up once from the inflated root. Each slot is a frame, a TextureView surface and an
 * IpcPlayStateView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

public class VhTimeScalePlayNormalLand {
    public static int LAYOUT_RES = R.layout.vh_time_scale_play_normal_land;
    public FrameLayout vPlayerParent1;
    public TextureView vPlayerSurface1;
    public IpcPlayStateView vPlayerState1;
    public FrameLayout vPlayerParent2;
    public TextureView vPlayerSurface2;
    public IpcPlayStateView vPlayerState2;

    public VhTimeScalePlayNormalLand(View rootView) {
        // These six ids are the same ones VhViewCloudPlayElroTroLand binds to its player fields,
        // so both layouts expose matching player slots.
        vPlayerParent1 = rootView.findViewById(R.id.viewId2131363763);
        vPlayerSurface1 = rootView.findViewById(R.id.viewId2131363774);
        vPlayerState1 = rootView.findViewById(R.id.viewId2131363771);
        vPlayerParent2 = rootView.findViewById(R.id.viewId2131363764);
        vPlayerSurface2 = rootView.findViewById(R.id.viewId2131363775);
        vPlayerState2 = rootView.findViewById(R.id.viewId2131363772);
    }
}
