/*
 * Gathers the views of an alarm zone editor: a SurfaceView for rendering, a play state view, a
 * CustomAlarmZoneView, a title bar with back and help, and four ImageButtons for deleting,
 * confirming, adding and editing zones. The holder only resolves references. Rendering, playback,
 * zone drawing and button actions all belong to the owner of the instance.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.utils.CustomAlarmZoneView;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

public class VhAlarmZoneSetting {

    public static int LAYOUT_RES = R.layout.alarm_zone_setting;

    /** 根节点 **/
    public FrameLayout vRoot;

    /** 渲染画面 **/
    public SurfaceView vSurface;
    /** 播放状态显示 **/
    public IpcPlayStateView vPlayState;

    /** 报警区域 **/
    public CustomAlarmZoneView vAlarmZone;

    /** 标题栏 **/
    public LinearLayout vTitleBar;
    /** 返回 **/
    public AppCompatImageView vBack;
    /** 标题帮助 **/
    public AppCompatImageView vHelp;

    /** 编辑栏 **/
    public LinearLayout vEditLayout;

    /** 区域删除 **/
    public ImageButton vAlarmZoneDelete;
    /** 确认 **/
    public ImageButton vAlarmZoneDefine;
    /** 区域增加 **/
    public ImageButton vAlarmZoneAdd;
    /** 区域修改 **/
    public ImageButton vAlarmZoneEdit;

    /**
     * root_frame is searched like any other id, so it matches either the passed view itself, if it
     * carries that id, or one of its descendants.
     */
    public VhAlarmZoneSetting(View view) {
        vRoot = view.findViewById(R.id.root_frame);
        vSurface = view.findViewById(R.id.surface);
        vPlayState = view.findViewById(R.id.play_state);

        vAlarmZone = view.findViewById(R.id.alarm_zone);

        vTitleBar = view.findViewById(R.id.title_bar);
        vBack = view.findViewById(R.id.back);
        vHelp = view.findViewById(R.id.help);

        vEditLayout = view.findViewById(R.id.edit_layout);

        // The four zone buttons are plain ImageButtons, so the caller must enable, disable or show
        // them for each edit state.
        vAlarmZoneDelete = view.findViewById(R.id.alarm_zone_delete);
        vAlarmZoneDefine = view.findViewById(R.id.alarm_zone_define);
        vAlarmZoneAdd = view.findViewById(R.id.alarm_zone_add);
        vAlarmZoneEdit = view.findViewById(R.id.alarm_zone_edit);
    }
}
