/*
 * Binds the landscape form of the two-player layout: two slots, each a frame, a TextureView and an
 * IpcPlayStateView, plus one zoom group. In the portrait holder the surfaces are SurfaceView, and
 * here they are TextureView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

public class VhViewCloudPlayElroTroLand {
    public static int LAYOUT_RES = R.layout.vh_view_cloud_play_gun_ball_land;
    public FrameLayout vPlayerParent1;
    public TextureView vPlayerSurface1;
    public IpcPlayStateView vPlayerState1;
    public FrameLayout vPlayerParent2;
    public TextureView vPlayerSurface2;
    public IpcPlayStateView vPlayerState2;
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    /**
     * The zoom ids are the unsuffixed ones from VhViewCloudPlayElroTro, so this layout has a
     * single zoom group.
     */
    public VhViewCloudPlayElroTroLand(View rootView) {
        // These six player ids are the same ones VhTimeScalePlayNormalLand binds, with the same
        // field names and types.
        vPlayerParent1 = rootView.findViewById(R.id.viewId2131363763);
        vPlayerSurface1 = rootView.findViewById(R.id.viewId2131363774);
        vPlayerState1 = rootView.findViewById(R.id.viewId2131363771);
        vPlayerParent2 = rootView.findViewById(R.id.viewId2131363764);
        vPlayerSurface2 = rootView.findViewById(R.id.viewId2131363775);
        vPlayerState2 = rootView.findViewById(R.id.viewId2131363772);
        // The zoom group is the only addition compared with VhTimeScalePlayNormalLand. If these
        // ids are missing from the layout, the three zoom fields are null.
        clZoomTimes = rootView.findViewById(R.id.viewId2131361978);
        vPhysicalZoom = rootView.findViewById(R.id.viewId2131363711);
        vZoomTimes = rootView.findViewById(R.id.viewId2131364292);
    }
}
