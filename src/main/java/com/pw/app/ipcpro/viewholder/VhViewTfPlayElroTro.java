/*
 * Binds the views of a two-pane playback layout, plus a panel shown when playback is unavailable,
 * resolving each field by id from an already inflated root. Each pane pairs a FrameLayout, a
 * SurfaceView and an IpcPlayStateView with a zoom block made of a ConstraintLayout, an image and a
 * text view. Fields are public and set once in the constructor; nothing else in the class reads or
 * writes them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

/**
 * Holder for LAYOUT_RES. Both panes here use SurfaceView, while VhViewTfPlayElroTroLand uses
 * TextureView for its players.
 */
public class VhViewTfPlayElroTro {
    /**
     * Read by whoever inflates the root; it is static and not final, so reassigning it changes the
     * layout for every holder built afterwards.
     */
    public static int LAYOUT_RES = R.layout.view_tf_play_gun_ball;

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
     * The second pane's zoom ids carry no suffix, while the first pane's end in 1, so code
     * addressing the second pane must use these unsuffixed fields.
     */
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    public LinearLayout vTfUnavailableLayout;
    public TextView vTfTitleTip;
    public TextView vTfSubTitleTip;
    public TextView vSubscribe;

    public VhViewTfPlayElroTro(View root) {
        vLayout1 = root.findViewById(R.id.vLayout1);
        vSurface1 = root.findViewById(R.id.vSurface1);
        vPlayState1 = root.findViewById(R.id.vPlayState1);
        clZoomTimes1 = root.findViewById(R.id.clZoomTimes1);
        vPhysicalZoom1 = root.findViewById(R.id.vPhysicalZoom1);
        vZoomTimes1 = root.findViewById(R.id.vZoomTimes1);

        vLayout2 = root.findViewById(R.id.vLayout2);
        vSurface2 = root.findViewById(R.id.vSurface2);
        vPlayState2 = root.findViewById(R.id.vPlayState2);
        clZoomTimes = root.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = root.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = root.findViewById(R.id.vZoomTimes);

        vTfUnavailableLayout = root.findViewById(R.id.vTfUnavailableLayout);
        vTfTitleTip = root.findViewById(R.id.vTfTitleTip);
        vTfSubTitleTip = root.findViewById(R.id.vTfSubTitleTip);
        vSubscribe = root.findViewById(R.id.vSubscribe);
    }
}
