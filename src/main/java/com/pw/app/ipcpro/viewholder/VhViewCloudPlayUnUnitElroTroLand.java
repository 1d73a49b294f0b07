/*
 * Binds the views of the landscape layout into public fields, resolving each once by id in the
 * constructor. The full-screen slot has its zoom controls and play state, and the left and right
 * slots each carry their own zoom set and play state. The second and third slots add a
 * switch-location button, and a unit frame holds a small-layout parent with two small surfaces.
 * The focus-zoom views are looked up last, under the same names and ids the portrait holder uses.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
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
 * This is the landscape counterpart of VhViewCloudPlayUnUnitElroTro, built from its own layout.
 * Only some field names and types match the portrait holder, so code that switches orientation has
 * to map views one by one.
 */
public class VhViewCloudPlayUnUnitElroTroLand {
    /**
     * Layout whose inflated root should be passed to the constructor; ids missing from that root
     * leave their fields null.
     */
    public static int LAYOUT_RES = R.layout.view_cloud_play_un_unit_gun_ball_land;
    public FrameLayout vVideoLayoutFull1,vVideoLayoutLeft,vVideoLayoutRight,vSmallLayoutLeft, vSmallLayoutRight;
    /**
     * vVideoLayoutFull2 is a ConstraintLayout, although the other full-screen slot,
     * vVideoLayoutFull1, is a FrameLayout. Binding either to the wrong type throws
     * ClassCastException on assignment.
     */
    public ConstraintLayout vSmallLayoutParent, vVideoLayoutFull2;
    /**
     * The full-screen video uses a SurfaceView here, while the portrait holder's vVideoSurface is
     * a TextureView, so code written against TextureView cannot take this field as is.
     */
    public SurfaceView vVideoSurface;
    public AppCompatImageView vPhysicalZoom, vPhysicalZoomLeft, vPhysicalZoomRight;
    public AppCompatTextView vZoomTimes, vZoomTimesLeft, vZoomTimesRight;
    public IpcPlayStateView vPlayState, vPlayStateLeft, vPlayStateRight;
    public ConstraintLayout clZoomTimes;
    public ConstraintLayout clZoomTimesLeft;
    public ConstraintLayout clZoomTimesRight;
    public TextureView vSurfaceLeft, vSurfaceRight, vSurfaceSmallLeft, vSurfaceSmallRight;
    public FrameLayout vVideoLayout2,vVideoLayout3,vVideoLayoutUnit;
    public TextureView vVideoSurface2,vVideoSurface3;
    public IpcPlayStateView vPlayState2,vPlayState3;
    /**
     * Only the second and third slots have a switch-location button; the left, right and small
     * slots have none.
     */
    public AppCompatImageView vSwitchLocation,vSwitchLocation3;
    public IpcPlayStateView vPlayStateSmallLeft,vPlayStateSmallRight;
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;

    /**
     * Lookups run in slot order (full, left, right, second, third, unit, focus zoom), but each
     * searches v independently, so reordering them changes nothing.
     */
    public VhViewCloudPlayUnUnitElroTroLand(View v) {
        vVideoLayoutFull1 = v.findViewById(R.id.v_video_layout_full1);
        vVideoSurface = v.findViewById(R.id.v_video_surface);
        clZoomTimes = v.findViewById(R.id.cl_zoom_times);
        vPhysicalZoom = v.findViewById(R.id.v_physical_zoom);
        vZoomTimes = v.findViewById(R.id.v_zoom_times);
        vPlayState = v.findViewById(R.id.v_play_state);
        vVideoLayoutFull2 = v.findViewById(R.id.v_video_layout_full2);

        vVideoLayoutLeft = v.findViewById(R.id.v_video_layout_left);
        vSurfaceLeft = v.findViewById(R.id.v_surface_left);
        clZoomTimesLeft = v.findViewById(R.id.cl_zoom_times_left);
        vPhysicalZoomLeft = v.findViewById(R.id.v_physical_zoom_left);
        vZoomTimesLeft = v.findViewById(R.id.v_zoom_times_left);
        vPlayStateLeft = v.findViewById(R.id.v_play_state_left);

        vVideoLayoutRight = v.findViewById(R.id.v_video_layout_right);
        vSurfaceRight = v.findViewById(R.id.v_surface_right);
        clZoomTimesRight = v.findViewById(R.id.cl_zoom_times_right);
        vPhysicalZoomRight = v.findViewById(R.id.v_physical_zoom_right);
        vZoomTimesRight = v.findViewById(R.id.v_zoom_times_right);
        vPlayStateRight = v.findViewById(R.id.v_play_state_right);

        vVideoLayout2 = v.findViewById(R.id.v_video_layout2);
        vVideoSurface2 = v.findViewById(R.id.v_video_surface2);
        vPlayState2 = v.findViewById(R.id.v_play_state2);
        vSwitchLocation = v.findViewById(R.id.v_switch_location);

        vVideoLayout3 = v.findViewById(R.id.v_video_layout3);
        vVideoSurface3 = v.findViewById(R.id.v_video_surface3);
        vPlayState3 = v.findViewById(R.id.v_play_state3);
        vSwitchLocation3 = v.findViewById(R.id.v_switch_location3);

        // The two small slots have only a surface and a play state, with no zoom controls, unlike
        // the left and right slots above.
        vVideoLayoutUnit = v.findViewById(R.id.v_video_layout_unit);
        vSmallLayoutParent = v.findViewById(R.id.v_small_layout_parent);
        vSmallLayoutLeft = v.findViewById(R.id.v_small_layout_left);
        vSurfaceSmallLeft = v.findViewById(R.id.v_surface_small_left);
        vPlayStateSmallLeft = v.findViewById(R.id.v_play_state_small_left);
        vSmallLayoutRight = v.findViewById(R.id.v_small_layout_right);
        vSurfaceSmallRight = v.findViewById(R.id.v_surface_small_right);
        vPlayStateSmallRight = v.findViewById(R.id.v_play_state_small_right);

        vFocusZoomContainer = v.findViewById(R.id.v_focus_zoom_container);
        vFocusZoomView = v.findViewById(R.id.v_focus_zoom_view);
        vFocusZoomTipText = v.findViewById(R.id.v_focus_zoom_tip_text);
        vFocusZoomGuide = v.findViewById(R.id.v_focus_zoom_guide);
    }
}
