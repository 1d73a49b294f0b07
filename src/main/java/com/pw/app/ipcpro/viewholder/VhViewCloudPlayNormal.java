/*
 * Binds a single player slot from the inflated root: a frame, a TextureView surface and an
 * IpcPlayStateView. It is the one-player form of the two-slot holders.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

public class VhViewCloudPlayNormal {
    public static int LAYOUT_RES = R.layout.vh_view_cloud_play_normal;
    public FrameLayout vLayout;
    public TextureView vSurface;
    public IpcPlayStateView vPlayState;

    public VhViewCloudPlayNormal(View rootView) {
        // The id is the one VhUnitTrial binds as vLayout too, but here the view must be a
        // FrameLayout.
        vLayout = rootView.findViewById(R.id.viewId2131363493);
        vSurface = rootView.findViewById(R.id.viewId2131364044);
        vPlayState = rootView.findViewById(R.id.viewId2131363735);
    }
}
