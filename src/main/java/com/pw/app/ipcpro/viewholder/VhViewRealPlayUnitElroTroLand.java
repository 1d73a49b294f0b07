/*
 * Binds the views of a landscape real-play layout with four video panes to public fields, one
 * findViewById lookup per field against a root the caller has already inflated. The first pane
 * pairs a SurfaceView with an alarm-zone overlay, a drag area with icon, a click animation and an
 * aim line. The second, third and unit panes each pair a TextureView with a play-state view and a
 * switch-location icon, and the unit pane also carries a second alarm zone and a PTZ tip image.
 * The constructor neither inflates nor null-checks, so callers read the fields straight after
 * construction.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;

public class VhViewRealPlayUnitElroTroLand {
    /**
     * Layout resource whose inflated root the constructor expects; it is public, static and not
     * final, so any code can reassign it and every later reader sees the new value.
     */
    public static int LAYOUT_RES = R.layout.view_real_play_unit_gun_ball_land;

    public FrameLayout vVideoLayout;
    public SurfaceView vVideoSurface;
    public IpcPlayStateView vPlayState;
    public AlarmZoneView vAlarmZone1;
    public FrameLayout vDragContainer;
    public FrameLayout vDragLayout;
    public AppCompatImageView vDragIcon;
    public LottieAnimationView vClickAnim;
    public UnitGunAimLineView vAimLine;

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
    public AlarmZoneView vAlarmZone2;
    public IpcPlayStateView vPlayStateUnit;
    public AppCompatImageView vSwitchLocationUnit;
    public AppCompatImageView vTipPtz;

    /**
     * Each lookup searches root and its descendants: an id missing from the inflated layout leaves
     * that field null, and a view whose class differs from the field type throws
     * ClassCastException at the assignment, so field types must match the layout XML.
     */
    public VhViewRealPlayUnitElroTroLand(View root) {
        vVideoLayout = root.findViewById(R.id.vVideoLayout);
        vVideoSurface = root.findViewById(R.id.vVideoSurface);
        vPlayState = root.findViewById(R.id.vPlayState);
        vAlarmZone1 = root.findViewById(R.id.vAlarmZone1);
        vDragContainer = root.findViewById(R.id.vDragContainer);
        vDragLayout = root.findViewById(R.id.vDragLayout);
        vDragIcon = root.findViewById(R.id.vDragIcon);
        vClickAnim = root.findViewById(R.id.vClickAnim);
        vAimLine = root.findViewById(R.id.vAimLine);

        vVideoLayout2 = root.findViewById(R.id.vVideoLayout2);
        vVideoSurface2 = root.findViewById(R.id.vVideoSurface2);
        vPlayState2 = root.findViewById(R.id.vPlayState2);
        vSwitchLocation = root.findViewById(R.id.vSwitchLocation);

        vVideoLayout3 = root.findViewById(R.id.vVideoLayout3);
        vVideoSurface3 = root.findViewById(R.id.vVideoSurface3);
        vPlayState3 = root.findViewById(R.id.vPlayState3);
        vSwitchLocation3 = root.findViewById(R.id.vSwitchLocation3);

        vVideoLayoutUnit = root.findViewById(R.id.vVideoLayoutUnit);
        vVideoSurfaceUnit = root.findViewById(R.id.vVideoSurfaceUnit);
        vAlarmZone2 = root.findViewById(R.id.vAlarmZone2);
        vPlayStateUnit = root.findViewById(R.id.vPlayStateUnit);
        vSwitchLocationUnit = root.findViewById(R.id.vSwitchLocationUnit);
        vTipPtz = root.findViewById(R.id.vTipPtz);
    }
}
