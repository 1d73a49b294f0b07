/*
 * Caches references to the views of one inflated layout through one findViewById per field in the
 * constructor, then exposes them as public fields with no further state or methods. It binds a
 * SurfaceView main pane, two TextureView panes and a unit pane, each with a play-state view, plus
 * the focus-zoom overlay.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

/**
 * Binds the views of LAYOUT_RES. The field set differs from VhViewTfPlayUnitElroTro: there are no
 * zoom-times views and no small-window views. Code shared between the two holders must not assume
 * the same fields exist.
 */
public class VhViewTfPlayUnitElroTroLand {
    /**
     * Not read by the constructor; the caller inflates this layout and passes its root view in.
     */
    public static int LAYOUT_RES = R.layout.view_tf_play_unit_gun_ball_land;

    /**
     * vVideoSurface is a SurfaceView while the other three surfaces are TextureViews, so code
     * shared across panes cannot take one surface type.
     */
    public FrameLayout vVideoLayout;
    public SurfaceView vVideoSurface;
    public IpcPlayStateView vPlayState;

    /**
     * Panes 2, 3 and unit share one shape (container, TextureView, play state, image view), so a
     * helper taking those four views can serve any of them.
     */
    public FrameLayout vVideoLayout2;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    public AppCompatImageView vSwitchLocation;
    public FrameLayout vVideoLayout3;
    public TextureView vVideoSurface3;
    public IpcPlayStateView vPlayState3;
    public AppCompatImageView vSwitchLocation3;

    public FrameLayout vVideoLayoutUnit;
    public TextureView vVideoSurfaceUnit;
    public IpcPlayStateView vPlayStateUnit;
    public AppCompatImageView vSwitchLocationUnit;

    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;

    /**
     * An id absent from the view's subtree leaves its field null, and a field type that does not
     * match the XML element throws ClassCastException here.
     */
    public VhViewTfPlayUnitElroTroLand(View view) {
        vVideoLayout = view.findViewById(R.id.vVideoLayout);
        vVideoSurface = view.findViewById(R.id.vVideoSurface);
        vPlayState = view.findViewById(R.id.vPlayState);
        vVideoLayout2 = view.findViewById(R.id.vVideoLayout2);
        vVideoSurface2 = view.findViewById(R.id.vVideoSurface2);
        vPlayState2 = view.findViewById(R.id.vPlayState2);
        vSwitchLocation = view.findViewById(R.id.vSwitchLocation);
        vVideoLayout3 = view.findViewById(R.id.vVideoLayout3);
        vVideoSurface3 = view.findViewById(R.id.vVideoSurface3);
        vPlayState3 = view.findViewById(R.id.vPlayState3);
        vSwitchLocation3 = view.findViewById(R.id.vSwitchLocation3);
        vVideoLayoutUnit = view.findViewById(R.id.vVideoLayoutUnit);
        vVideoSurfaceUnit = view.findViewById(R.id.vVideoSurfaceUnit);
        vPlayStateUnit = view.findViewById(R.id.vPlayStateUnit);
        vSwitchLocationUnit = view.findViewById(R.id.vSwitchLocationUnit);
        vFocusZoomContainer = view.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = view.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = view.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = view.findViewById(R.id.vFocusZoomGuide);
    }
}
