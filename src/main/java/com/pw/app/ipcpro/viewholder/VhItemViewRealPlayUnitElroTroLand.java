/*
 * Binds the views of one list item on a live-play screen with four video areas. The first area
 * draws into a SurfaceView and carries an alarm-zone overlay, a drag container with icon, a click
 * animation and an aim line. The second, third and unit areas each draw into a TextureView and
 * have their own play-state view and switch icon. The constructor resolves every field once, so
 * adapter code reads these fields on each bind instead of searching the view tree again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;

public class VhItemViewRealPlayUnitElroTroLand extends BaseViewHolder {

    public FrameLayout vVideoLayout;
    /**
     * Only this first area uses a SurfaceView; the other three use TextureView. Code that attaches
     * a player or a surface listener must therefore treat this field differently from
     * vVideoSurface2, vVideoSurface3 and vVideoSurfaceUnit.
     */
    public SurfaceView vVideoSurface;
    public IpcPlayStateView vPlayState;
    public AlarmZoneView vAlarmZone1;
    public FrameLayout vDragContainer;
    public FrameLayout vDragLayout;
    public AppCompatImageView vDragIcon;
    public LottieAnimationView vClickAnim;
    public UnitGunAimLineView vAimLine;

    /**
     * The second and third areas differ only in their ids. The suffixes 2 and 3 match the _2 and
     * _3 resource ids.
     */
    public FrameLayout vVideoLayout2;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    public AppCompatImageView vSwitchLocation;

    public FrameLayout vVideoLayout3;
    public TextureView vVideoSurface3;
    public IpcPlayStateView vPlayState3;
    public AppCompatImageView vSwitchLocation3;

    /**
     * The unit area has a second alarm-zone overlay, vAlarmZone2, bound to the unsuffixed alarm
     * rect id. vAlarmZone1 belongs to the first area.
     */
    public FrameLayout vVideoLayoutUnit;
    public TextureView vVideoSurfaceUnit;
    public AlarmZoneView vAlarmZone2;
    public IpcPlayStateView vPlayStateUnit;
    public AppCompatImageView vSwitchLocationUnit;

    /**
     * findViewById searches only this item view's subtree and returns null when the id is absent,
     * which leaves that field null. A view of another class under an id throws ClassCastException
     * here, because the generic result is cast to the field's type.
     */
    public VhItemViewRealPlayUnitElroTroLand(View view) {
        super(view);
        vVideoLayout = view.findViewById(R.id.video_layout);
        vVideoSurface = view.findViewById(R.id.video_surface);
        vPlayState = view.findViewById(R.id.play_state);
        vAlarmZone1 = view.findViewById(R.id.media_player_alarm_rect_view_1);
        vDragContainer = view.findViewById(R.id.floating_container);
        vDragLayout = view.findViewById(R.id.floating_frame_layout);
        vDragIcon = view.findViewById(R.id.floating_icon);
        vClickAnim = view.findViewById(R.id.animation_view);
        vAimLine = view.findViewById(R.id.aim_line);

        vVideoLayout2 = view.findViewById(R.id.video_layout_2);
        vVideoSurface2 = view.findViewById(R.id.ux_view_texture_2);
        vPlayState2 = view.findViewById(R.id.play_state_2);
        vSwitchLocation = view.findViewById(R.id.switch_block_for_2_machine);

        vVideoLayout3 = view.findViewById(R.id.video_layout_3);
        vVideoSurface3 = view.findViewById(R.id.ux_view_texture_3);
        vPlayState3 = view.findViewById(R.id.play_state_3);
        vSwitchLocation3 = view.findViewById(R.id.switch_block_for_3_machine);

        vVideoLayoutUnit = view.findViewById(R.id.video_layout_unit);
        vVideoSurfaceUnit = view.findViewById(R.id.voice_identify_ux_view_texture_normal);
        vAlarmZone2 = view.findViewById(R.id.media_player_alarm_rect_view);
        vPlayStateUnit = view.findViewById(R.id.play_state_unit);
        vSwitchLocationUnit = view.findViewById(R.id.switch_block_for_4);
    }
}
