/*
 * Caches references to the views of one inflated layout, one findViewById per field in the
 * constructor, so callers can reach them as public fields afterwards. The holder keeps no other
 * state and defines no methods. The views form a top pane with the focus-zoom overlay, a bottom
 * pane, a small pane and a third pane, with zoom views bound for the top pane and the third.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

/**
 * Binds the views of LAYOUT_RES. Every video area here is a TextureView, unlike
 * VhViewTfPlayUnitElroTroLand, whose first surface is a SurfaceView. Each field type must follow
 * its XML element.
 */
public class VhViewTfPlayUnitElroTro {
    /**
     * Not read by the constructor; the caller inflates this layout and passes the resulting root
     * view in.
     */
    public static int LAYOUT_RES = R.layout.view_tf_play_unit_gun_ball;

    /**
     * vAll and the pane containers are bound as separate fields, so a whole pane can be shown,
     * hidden or resized through its ConstraintLayout without touching its surface.
     */
    public ConstraintLayout vAll;
    public ConstraintLayout vTopContainer;
    public TextureView vVideoSurface;
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;
    public IpcPlayStateView vPlayState;

    public ConstraintLayout vBottomContainer;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;

    public ConstraintLayout vSmallLayout;
    public TextureView vVideoSurfaceSmall;
    public IpcPlayStateView vPlayStateSmall;

    /**
     * clZoomTimes and clZoomTimes3 hold the zoom views for the top pane and the third pane; the
     * bottom and small panes have none in this holder.
     */
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    public ConstraintLayout vThirdContainer3;
    public TextureView vVideoSurface3;
    public IpcPlayStateView vPlayState3;

    public ConstraintLayout clZoomTimes3;
    public AppCompatImageView vPhysicalZoom3;
    public AppCompatTextView vZoomTimes3;

    /**
     * Lookups are independent, so their order is free; an id absent from the view's subtree leaves
     * its field null.
     */
    public VhViewTfPlayUnitElroTro(View view) {
        vAll = view.findViewById(R.id.vAll);
        vTopContainer = view.findViewById(R.id.vTopContainer);
        vVideoSurface = view.findViewById(R.id.vVideoSurface);
        vFocusZoomContainer = view.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = view.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = view.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = view.findViewById(R.id.vFocusZoomGuide);
        vPlayState = view.findViewById(R.id.vPlayState);
        vBottomContainer = view.findViewById(R.id.vBottomContainer);
        vVideoSurface2 = view.findViewById(R.id.vVideoSurface2);
        vPlayState2 = view.findViewById(R.id.vPlayState2);
        vSmallLayout = view.findViewById(R.id.vSmallLayout);
        vVideoSurfaceSmall = view.findViewById(R.id.vVideoSurfaceSmall);
        vPlayStateSmall = view.findViewById(R.id.vPlayStateSmall);
        clZoomTimes = view.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = view.findViewById(R.id.vZoomTimes);
        vThirdContainer3 = view.findViewById(R.id.vThirdContainer3);
        vVideoSurface3 = view.findViewById(R.id.vVideoSurface3);
        vPlayState3 = view.findViewById(R.id.vPlayState3);
        clZoomTimes3 = view.findViewById(R.id.clZoomTimes3);
        vPhysicalZoom3 = view.findViewById(R.id.vPhysicalZoom3);
        vZoomTimes3 = view.findViewById(R.id.vZoomTimes3);
    }
}
