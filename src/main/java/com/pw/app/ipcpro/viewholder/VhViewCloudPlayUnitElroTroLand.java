/*
 * Binds the landscape layout's four video slots into public fields, each found once by id in the
 * constructor. The first slot uses a SurfaceView, while the second, third and unit slots use
 * TextureViews. Those three also each add a switch-location button. The focus-zoom views have the
 * same names and ids as in the portrait holders.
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

public class VhViewCloudPlayUnitElroTroLand {
    public static int LAYOUT_RES = R.layout.view_cloud_play_unit_gun_ball_land;
    public FrameLayout vVideoLayout,vVideoLayout2,vVideoLayout3,vVideoLayoutUnit;
    /**
     * This is a SurfaceView, not a TextureView as in the portrait holder's vVideoSurface, so the
     * two orientations cannot share TextureView-only code for this slot.
     */
    public SurfaceView vVideoSurface;
    public TextureView vVideoSurface2,vVideoSurface3,vVideoSurfaceUnit;
    public IpcPlayStateView vPlayState,vPlayState2,vPlayState3,vPlayStateUnit;
    public AppCompatImageView vSwitchLocation,vSwitchLocation3,vSwitchLocationUnit;
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;

    /**
     * Unlike VhViewCloudPlayUnUnitElroTroLand, no zoom controls and no left, right or small slots
     * are looked up here. The root must come from LAYOUT_RES, or fields whose ids are absent stay
     * null.
     */
    public VhViewCloudPlayUnitElroTroLand(View v) {
        vVideoLayout = v.findViewById(R.id.v_video_layout);
        vVideoSurface = v.findViewById(R.id.v_video_surface);
        vPlayState = v.findViewById(R.id.v_play_state);
        vVideoLayout2 = v.findViewById(R.id.v_video_layout2);
        vVideoSurface2 = v.findViewById(R.id.v_video_surface2);
        vPlayState2 = v.findViewById(R.id.v_play_state2);
        vSwitchLocation = v.findViewById(R.id.v_switch_location);
        vVideoLayout3 = v.findViewById(R.id.v_video_layout3);
        vVideoSurface3 = v.findViewById(R.id.v_video_surface3);
        vPlayState3 = v.findViewById(R.id.v_play_state3);
        vSwitchLocation3 = v.findViewById(R.id.v_switch_location3);
        vVideoLayoutUnit = v.findViewById(R.id.v_video_layout_unit);
        vVideoSurfaceUnit = v.findViewById(R.id.v_video_surface_unit);
        vPlayStateUnit = v.findViewById(R.id.v_play_state_unit);
        vSwitchLocationUnit = v.findViewById(R.id.v_switch_location_unit);
        vFocusZoomContainer = v.findViewById(R.id.v_focus_zoom_container);
        vFocusZoomView = v.findViewById(R.id.v_focus_zoom_view);
        vFocusZoomTipText = v.findViewById(R.id.v_focus_zoom_tip_text);
        vFocusZoomGuide = v.findViewById(R.id.v_focus_zoom_guide);
    }
}
