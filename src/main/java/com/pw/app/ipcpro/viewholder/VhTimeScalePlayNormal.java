package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.ProgressLoadingView;

/**
 * Single-player counterpart of VhTimeScalePlayElroTro on the same layout. It binds only slot 1
 * plus vProgressLoading and keeps no reference to slot 2 views.
 */
public class VhTimeScalePlayNormal {
    public static int LAYOUT_RES = R.layout.layout_time_scale_play;

    public FrameLayout vLayout1;
    public SurfaceView vSurface1;
    public IpcPlayStateView vPlayState1;
    public ProgressLoadingView vProgressLoading;

    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    /**
     * vProgressLoading is the one view here that VhTimeScalePlayElroTro does not bind.
     */
    public VhTimeScalePlayNormal(View itemView) {
        vLayout1 = itemView.findViewById(R.id.vLayout1);
        vSurface1 = itemView.findViewById(R.id.vSurface1);
        vPlayState1 = itemView.findViewById(R.id.vPlayState1);
        vProgressLoading = itemView.findViewById(R.id.vProgressLoading);

        clZoomTimes = itemView.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = itemView.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = itemView.findViewById(R.id.vZoomTimes);
    }
}
