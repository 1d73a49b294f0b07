/*
 * Binds the portrait normal realplay layout: one SurfaceView pane with its play state, a PTZ tip
 * image and a zoom-times group, each found once by id in the constructor.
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

public class VhViewRealPlayNormal {

    /**
     * This is the layout vRoot is expected to come from; ids missing from it leave their fields
     * null.
     */
    public static int LAYOUT_RES = R.layout.view_realplay_normal;

    public FrameLayout vLayout;
    /**
     * This is a SurfaceView, where the gun_ball holders use TextureView, so code typed against
     * those panes cannot take this field unchanged.
     */
    public SurfaceView vSurface;
    public IpcPlayStateView vPlayState;
    public AppCompatImageView vTipPtz;

    /**
     * These use the same zoom ids as the unsuffixed set in VhViewRealPlayElroTro.
     */
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    public VhViewRealPlayNormal(View vRoot) {
        vLayout = vRoot.findViewById(R.id.vLayout);
        vSurface = vRoot.findViewById(R.id.vSurface);
        vPlayState = vRoot.findViewById(R.id.vPlayState);
        vTipPtz = vRoot.findViewById(R.id.vTipPtz);

        clZoomTimes = vRoot.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = vRoot.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = vRoot.findViewById(R.id.vZoomTimes);
    }
}
