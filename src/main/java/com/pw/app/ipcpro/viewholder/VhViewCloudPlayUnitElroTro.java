/*
 * Binds the views of the portrait layout into public fields, each resolved once by id in the
 * constructor. Four video slots each pair a TextureView with an IpcPlayStateView: the top
 * container, the bottom container, the small layout and the third container. The focus-zoom views
 * are bound alongside them.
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
 * Unlike VhViewCloudPlayUnUnitElroTro, the third container is vThirdContainer3 with id
 * v_third_container3. The top container also has no zoom set with suffix 1.
 */
public class VhViewCloudPlayUnitElroTro {
    /**
     * Layout whose inflated root should be given to the constructor. A root lacking an id leaves
     * that field null, and a view of another type under the same id throws ClassCastException on
     * assignment.
     */
    public static int LAYOUT_RES = R.layout.view_cloud_play_unit_gun_ball;
    public ConstraintLayout vAll, vTopContainer;
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;
    public IpcPlayStateView vPlayState;
    public TextureView vVideoSurface;
    /**
     * The bottom slot has only vVideoSurface2 and vPlayState2. Unlike
     * VhViewCloudPlayUnUnitElroTro, there are no left/right fields and no vBottomContainer1/2
     * here.
     */
    public ConstraintLayout vBottomContainer;
    public IpcPlayStateView vPlayState2;
    public TextureView vVideoSurface2;
    public ConstraintLayout vSmallLayout;
    public IpcPlayStateView vPlayStateSmall;
    public TextureView vVideoSurfaceSmall;
    /**
     * The unsuffixed zoom set is looked up alongside the small layout, as in
     * VhViewCloudPlayUnUnitElroTro, so code shared between the two holders can use these three
     * fields under the same names.
     */
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;
    public ConstraintLayout clZoomTimes;
    public ConstraintLayout vThirdContainer3;
    public TextureView vVideoSurface3;
    public IpcPlayStateView vPlayState3;
    public AppCompatImageView vPhysicalZoom3;
    public AppCompatTextView vZoomTimes3;
    public ConstraintLayout clZoomTimes3;


    /**
     * Each lookup is an independent search of v and its descendants, so their order does not
     * matter.
     */
    public VhViewCloudPlayUnitElroTro(View v) {
        vAll = v.findViewById(R.id.v_all);
        vTopContainer = v.findViewById(R.id.v_top_container);
        vVideoSurface = v.findViewById(R.id.v_video_surface);
        vFocusZoomContainer = v.findViewById(R.id.v_focus_zoom_container);
        vFocusZoomView = v.findViewById(R.id.v_focus_zoom_view);
        vFocusZoomTipText = v.findViewById(R.id.v_focus_zoom_tip_text);
        vFocusZoomGuide = v.findViewById(R.id.v_focus_zoom_guide);
        vPlayState = v.findViewById(R.id.v_play_state);
        vBottomContainer = v.findViewById(R.id.v_bottom_container);
        vVideoSurface2 = v.findViewById(R.id.v_video_surface2);
        vPlayState2 = v.findViewById(R.id.v_play_state2);
        vSmallLayout = v.findViewById(R.id.v_small_layout);
        vVideoSurfaceSmall = v.findViewById(R.id.v_video_surface_small);
        vPlayStateSmall = v.findViewById(R.id.v_play_state_small);
        clZoomTimes = v.findViewById(R.id.cl_zoom_times);
        vPhysicalZoom = v.findViewById(R.id.v_physical_zoom);
        vZoomTimes = v.findViewById(R.id.v_zoom_times);
        vThirdContainer3 = v.findViewById(R.id.v_third_container3);
        vVideoSurface3 = v.findViewById(R.id.v_video_surface3);
        vPlayState3 = v.findViewById(R.id.v_play_state3);
        clZoomTimes3 = v.findViewById(R.id.cl_zoom_times3);
        vPhysicalZoom3 = v.findViewById(R.id.v_physical_zoom3);
        vZoomTimes3 = v.findViewById(R.id.v_zoom_times3);
    }
}
