/*
 * Binds the views of one inflated layout into public fields, so other code can reach each video
 * surface, play-state overlay and zoom control without repeated lookups. The constructor does all
 * the work. It resolves every field once by id against the given root, so the holder reflects the
 * view tree as it stood at construction. The views form four groups, each pairing a TextureView
 * with an IpcPlayStateView: the top container, the bottom container (with left/right frames and a
 * separate second surface), the small layout and the third container.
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

public class VhViewCloudPlayUnUnitElroTro {
    /**
     * Layout the caller is expected to inflate and pass to the constructor. A root from another
     * layout leaves any field whose id it lacks set to null. A view under a matching id but of
     * another type throws ClassCastException at the assignment.
     */
    public static int LAYOUT_RES = R.layout.view_cloud_play_un_unit_gun_ball;
    public ConstraintLayout vAll;
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;
    public ConstraintLayout vTopContainer;
    public TextureView vVideoSurface;
    public AppCompatImageView vPhysicalZoom1;
    public AppCompatTextView vZoomTimes1;
    public ConstraintLayout clZoomTimes1;
    public IpcPlayStateView vPlayState;
    public ConstraintLayout vBottomContainer, vBottomContainer1;
    public FrameLayout vBottomLeftContainer, vBottomRightContainer;
    public TextureView vSurfaceLeft, vSurfaceRight;
    public IpcPlayStateView vPlayStateLeft, vPlayStateRight;
    public ConstraintLayout vBottomContainer2;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    public ConstraintLayout vSmallLayout;
    public TextureView vVideoSurfaceSmall;
    public IpcPlayStateView vPlayStateSmall;
    /**
     * This unsuffixed zoom set is looked up alongside the small layout, while the set with suffix
     * 1 is looked up in the top-container block and the set with suffix 3 in the third-container
     * block. Code that moves zoom handling between surfaces has to pick the matching set.
     */
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;
    public ConstraintLayout clZoomTimes;
    public ConstraintLayout vThirdContainer;
    public TextureView vVideoSurface3;
    public IpcPlayStateView vPlayState3;
    public AppCompatImageView vPhysicalZoom3;
    public AppCompatTextView vZoomTimes3;
    public ConstraintLayout clZoomTimes3;


    /**
     * Each lookup searches v and its descendants on its own, so the order of these calls does not
     * matter. v must be the root inflated from LAYOUT_RES, or at least contain these ids.
     */
    public VhViewCloudPlayUnUnitElroTro(View v) {
        vAll = v.findViewById(R.id.v_all);
        vTopContainer = v.findViewById(R.id.v_top_container);
        vVideoSurface = v.findViewById(R.id.v_video_surface);
        vFocusZoomContainer = v.findViewById(R.id.v_focus_zoom_container);
        vFocusZoomView = v.findViewById(R.id.v_focus_zoom_view);
        vFocusZoomTipText = v.findViewById(R.id.v_focus_zoom_tip_text);
        vFocusZoomGuide = v.findViewById(R.id.v_focus_zoom_guide);
        clZoomTimes1 = v.findViewById(R.id.cl_zoom_times1);
        vPhysicalZoom1 = v.findViewById(R.id.v_physical_zoom1);
        vZoomTimes1 = v.findViewById(R.id.v_zoom_times1);
        vPlayState = v.findViewById(R.id.v_play_state);

        vBottomContainer = v.findViewById(R.id.v_bottom_container);
        vBottomContainer1 = v.findViewById(R.id.v_bottom_container1);
        vBottomLeftContainer = v.findViewById(R.id.v_bottom_left_container);
        vSurfaceLeft = v.findViewById(R.id.v_surface_left);
        vPlayStateLeft = v.findViewById(R.id.v_play_state_left);
        vBottomRightContainer = v.findViewById(R.id.v_bottom_right_container);
        vSurfaceRight = v.findViewById(R.id.v_surface_right);
        vPlayStateRight = v.findViewById(R.id.v_play_state_right);

        vBottomContainer2 = v.findViewById(R.id.v_bottom_container2);
        vVideoSurface2 = v.findViewById(R.id.v_video_surface2);
        vPlayState2 = v.findViewById(R.id.v_play_state2);

        vSmallLayout = v.findViewById(R.id.v_small_layout);
        vVideoSurfaceSmall = v.findViewById(R.id.v_video_surface_small);
        vPlayStateSmall = v.findViewById(R.id.v_play_state_small);
        clZoomTimes = v.findViewById(R.id.cl_zoom_times);
        vPhysicalZoom = v.findViewById(R.id.v_physical_zoom);
        vZoomTimes = v.findViewById(R.id.v_zoom_times);

        vThirdContainer = v.findViewById(R.id.v_third_container);
        vVideoSurface3 = v.findViewById(R.id.v_video_surface3);
        vPlayState3 = v.findViewById(R.id.v_play_state3);
        clZoomTimes3 = v.findViewById(R.id.cl_zoom_times3);
        vPhysicalZoom3 = v.findViewById(R.id.v_physical_zoom3);
        vZoomTimes3 = v.findViewById(R.id.v_zoom_times3);
    }
}
