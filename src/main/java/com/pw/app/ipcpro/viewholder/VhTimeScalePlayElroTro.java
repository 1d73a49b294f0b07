/*
 * Binds two parallel player slots of layout_time_scale_play, each made of a FrameLayout parent, a
 * SurfaceView and an IpcPlayStateView, plus the shared zoom indicator. The slots differ only by
 * the numeric suffix of their ids, so code that drives one slot can drive the other by switching
 * which trio of fields it uses.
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

public class VhTimeScalePlayElroTro {
    public static int LAYOUT_RES = R.layout.layout_time_scale_play;

    public FrameLayout vLayout1;
    public SurfaceView vSurface1;
    public IpcPlayStateView vPlayState1;

    /**
     * Slot 2 is bound only by this holder, although VhTimeScalePlayNormal inflates the same
     * layout. If the layout lacks the slot 2 ids, all three fields are null and callers must check
     * them before use.
     */
    public FrameLayout vLayout2;
    public SurfaceView vSurface2;
    public IpcPlayStateView vPlayState2;

    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    public VhTimeScalePlayElroTro(View itemView) {
        vLayout1 = itemView.findViewById(R.id.vLayout1);
        vSurface1 = itemView.findViewById(R.id.vSurface1);
        vPlayState1 = itemView.findViewById(R.id.vPlayState1);

        vLayout2 = itemView.findViewById(R.id.vLayout2);
        vSurface2 = itemView.findViewById(R.id.vSurface2);
        vPlayState2 = itemView.findViewById(R.id.vPlayState2);

        clZoomTimes = itemView.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = itemView.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = itemView.findViewById(R.id.vZoomTimes);
    }
}
