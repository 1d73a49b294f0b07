/*
 * Resolves the views of a cloud file player in two groups. The first is a SurfaceView for
 * playback, a title, a recording length view, a loading state view and a control image. The second
 * is a replay layer and its content with pause, mute, time progress, close and setting controls.
 * The constructor fills both groups in declaration order, so all fields are set before any caller
 * uses them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.PlayerTimeProgress;
import com.pw.app.ipcpro.widget.RecordingLengthView;

public class VhCloudFilePlay {
    public static int LAYOUT_RES = R.layout.layout_cloud_file_play;

    /**
     * A SurfaceView creates its drawing surface asynchronously after the view is attached, so
     * holding this reference does not mean the surface is ready.
     */
    public SurfaceView vPlayerSurface;
    public AppCompatTextView vPlayerTitle;
    public RecordingLengthView vPlayerRecordingLength;
    public IpcPlayStateView vPlayerLoading;
    public AppCompatImageView vPlayerCtrl;

    public FrameLayout vPlayerReplayLayout;
    public LinearLayout vPlayerReplayContent;
    public AppCompatImageView vPlayerPause;
    public AppCompatImageView vPlayerMute;
    public PlayerTimeProgress vPlayerTimeProgress;
    public AppCompatImageView vPlayerClose;
    public AppCompatImageView vPlayerSetting;

    public VhCloudFilePlay(View view){
        vPlayerSurface = view.findViewById(R.id.player_surface);
        vPlayerTitle = view.findViewById(R.id.player_title);
        vPlayerRecordingLength = view.findViewById(R.id.player_recording_length);
        vPlayerLoading = view.findViewById(R.id.player_loading);
        vPlayerCtrl = view.findViewById(R.id.player_ctrl);

        vPlayerReplayLayout = view.findViewById(R.id.player_replay_layout);
        vPlayerReplayContent = view.findViewById(R.id.player_replay_content);
        vPlayerPause = view.findViewById(R.id.player_pause);
        vPlayerMute = view.findViewById(R.id.player_mute);
        vPlayerTimeProgress = view.findViewById(R.id.player_time_progress);
        vPlayerClose = view.findViewById(R.id.player_close);
        vPlayerSetting = view.findViewById(R.id.player_setting);
    }
}
