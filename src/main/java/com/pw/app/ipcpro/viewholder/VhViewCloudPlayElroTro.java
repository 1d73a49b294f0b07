/*
 * Binds a two-player portrait layout in which each slot is a frame, a SurfaceView and an
 * IpcPlayStateView. The first slot also has its own zoom group of layout, icon and text. A
 * separate zoom group without a suffix is bound for use alongside the landscape holder. The
 * constructor does every lookup once against rootView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

public class VhViewCloudPlayElroTro {
    /**
     * LAYOUT_RES names the gun_ball layout. The constructor's ids must exist in that layout for
     * the fields to be non-null.
     */
    public static int LAYOUT_RES = R.layout.vh_view_cloud_play_gun_ball;
    public FrameLayout vLayout1;
    public SurfaceView vSurface1;
    public IpcPlayStateView vPlayState1;
    public ConstraintLayout clZoomTimes1;
    public AppCompatImageView vPhysicalZoom1;
    public AppCompatTextView vZoomTimes1;
    public FrameLayout vLayout2;
    public SurfaceView vSurface2;
    public IpcPlayStateView vPlayState2;
    /**
     * These three ids match the same-named zoom fields in VhViewCloudPlayElroTroLand, so code
     * working on those fields can treat both holders alike.
     */
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    public VhViewCloudPlayElroTro(View rootView) {
        vLayout1 = rootView.findViewById(R.id.viewId2131363496);
        vSurface1 = rootView.findViewById(R.id.viewId2131364045);
        vPlayState1 = rootView.findViewById(R.id.viewId2131363736);
        // The first slot's zoom ids differ from the zoom ids without a suffix further down, so the
        // two zoom groups are separate views.
        clZoomTimes1 = rootView.findViewById(R.id.viewId2131361979);
        vPhysicalZoom1 = rootView.findViewById(R.id.viewId2131363712);
        vZoomTimes1 = rootView.findViewById(R.id.viewId2131364293);
        vLayout2 = rootView.findViewById(R.id.viewId2131363499);
        vSurface2 = rootView.findViewById(R.id.viewId2131364046);
        vPlayState2 = rootView.findViewById(R.id.viewId2131363737);
        clZoomTimes = rootView.findViewById(R.id.viewId2131361978);
        vPhysicalZoom = rootView.findViewById(R.id.viewId2131363711);
        vZoomTimes = rootView.findViewById(R.id.viewId2131364292);
    }
}
