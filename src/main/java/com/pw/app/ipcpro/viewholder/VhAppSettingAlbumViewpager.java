/*
 * Caches the viewer page views: a ViewPager for browsing items and a VideoView for playback. It
 * also holds a time row with current time, seek bar and total time, plus pause, sound, share and
 * delete controls. Fields are set once in the constructor from the passed view, and playback and
 * progress updates are driven elsewhere.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.pw.app.ipcpro.R;

public class VhAppSettingAlbumViewpager {

    public static int LAYOUT_RES = R.layout.app_setting_album_viewpager;

    public LinearLayout root;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;

    public ViewPager vViewPager;
    /**
     * vVideoView is android.widget.VideoView, so playback, pause and position are controlled
     * through that widget's own API by the caller.
     */
    public VideoView vVideoView;

    public LinearLayout vTimeControl;
    public AppCompatTextView vCurrentTimeTextView;
    public AppCompatSeekBar vTimeProgressBar;
    /**
     * Named without the v prefix, but bound to the total_time id.
     */
    public AppCompatTextView totalTimeTextView;

    public LinearLayout vSuspend;
    public AppCompatImageView vSuspendIcon;

    public LinearLayout vVoice;
    public AppCompatImageView vVoiceIcon;

    public LinearLayout vShare;

    public LinearLayout vDelete;

    /**
     * this.root takes the element with id root, and the unqualified root is the parameter that
     * every other lookup searches.
     */
    public VhAppSettingAlbumViewpager(View root) {
        this.root = root.findViewById(R.id.root);

        vBack = root.findViewById(R.id.back);
        vTitle = root.findViewById(R.id.title);

        vViewPager = root.findViewById(R.id.view_pager);
        vVideoView = root.findViewById(R.id.video_view);

        vTimeControl = root.findViewById(R.id.time_control);
        vCurrentTimeTextView = root.findViewById(R.id.current_time);
        vTimeProgressBar = root.findViewById(R.id.time_progress_bar);
        totalTimeTextView = root.findViewById(R.id.total_time);

        vSuspend = root.findViewById(R.id.suspend);
        vSuspendIcon = root.findViewById(R.id.suspend_icon);

        vVoice = root.findViewById(R.id.voice);
        vVoiceIcon = root.findViewById(R.id.voice_icon);

        vShare = root.findViewById(R.id.share);

        vDelete = root.findViewById(R.id.delete);
    }
}
