/*
 * Binds twenty-eight views of a cloud video player layout to public fields. They cover the surface
 * and play area, a control layer with a setting button, time and rate text, the function button
 * row, the progress bar, overlay frames for replay, uploading and upload failure, the subscription
 * prompt and a back button. Each is found once by id beneath the passed view, and a missing id
 * leaves its field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.PlayerTimeProgress;

public class VhCloudVideoListPortrait {
    public static int LAYOUT_RES = R.layout.cloud_video_list_portrait;
    public FrameLayout vSurfaceParent;
    public FrameLayout vPlayArea;
    public FrameLayout vPlayerCtrlLayer;
    public AppCompatImageView vSetting;
    public AppCompatTextView vPlayerTime;
    public LinearLayout vPlayerInfoKb;
    /**
     * vPlayerBps and vPlayerKb are separate text views; the holder stores both references but sets
     * no text, so callers must fill them.
     */
    public AppCompatTextView vPlayerBps;
    public AppCompatTextView vPlayerKb;
    public LinearLayoutCompat vPlayerFuncParent;
    public AppCompatImageView vFuncPlayCtrl;
    public AppCompatImageView vFuncSwitchVoice;
    public AppCompatImageView vFuncCapture;
    public AppCompatImageView vFuncDownload;
    public AppCompatImageView vFuncSpeed;
    public AppCompatImageView vFuncFullScreen;
    public PlayerTimeProgress vPlayerTimeProgress;
    public AppCompatImageView vPlayerCtrl;
    public FrameLayout vPlayerReplayLayout;
    public LinearLayout vPlayerReplayContent;
    public FrameLayout vPlayerUploadingLayout;
    public LinearLayout vPlayerUploadingContent;
    public FrameLayout vPlayerUploadFailLayout;
    public LinearLayout vPlayerUploadFailContent;
    public LinearLayout vCloudFailedHelp;
    public LinearLayout llFreeCloudLimit;
    public AppCompatTextView tvSubscribe;
    public LinearLayout llReplay;
    public AppCompatImageView vBack;

    public VhCloudVideoListPortrait(View view) {
        vSurfaceParent = view.findViewById(R.id.surface_parent);
        // surface_parent and play_area have the same ids and FrameLayout types as in the landscape
        // holder. Portrait and landscape each still need their own instance, since the references
        // point into one specific inflated tree.
        vPlayArea = view.findViewById(R.id.play_area);
        vPlayerCtrlLayer = view.findViewById(R.id.player_ctrl_layer);
        vSetting = view.findViewById(R.id.setting);
        vPlayerTime = view.findViewById(R.id.player_time);
        vPlayerInfoKb = view.findViewById(R.id.player_info_kb);
        vPlayerBps = view.findViewById(R.id.player_bps);
        vPlayerKb = view.findViewById(R.id.player_kb);
        vPlayerFuncParent = view.findViewById(R.id.player_func_parent);
        vFuncPlayCtrl = view.findViewById(R.id.func_play_ctrl);
        vFuncSwitchVoice = view.findViewById(R.id.func_switch_voice);
        vFuncCapture = view.findViewById(R.id.func_capture);
        vFuncDownload = view.findViewById(R.id.func_download);
        vFuncSpeed = view.findViewById(R.id.func_speed);
        vFuncFullScreen = view.findViewById(R.id.func_full_screen);
        vPlayerTimeProgress = view.findViewById(R.id.player_time_progress);
        // player_ctrl is looked up separately from player_ctrl_layer. findViewById searches the
        // whole subtree, so both are found even if one sits inside the other.
        vPlayerCtrl = view.findViewById(R.id.player_ctrl);
        vPlayerReplayLayout = view.findViewById(R.id.player_replay_layout);
        vPlayerReplayContent = view.findViewById(R.id.player_replay_content);
        vPlayerUploadingLayout = view.findViewById(R.id.player_uploading_layout);
        vPlayerUploadingContent = view.findViewById(R.id.player_uploading_content);
        vPlayerUploadFailLayout = view.findViewById(R.id.player_upload_fail_layout);
        vPlayerUploadFailContent = view.findViewById(R.id.player_upload_fail_content);
        vCloudFailedHelp = view.findViewById(R.id.cloud_failed_help);
        llFreeCloudLimit = view.findViewById(R.id.ll_free_cloud_limit);
        tvSubscribe = view.findViewById(R.id.tv_subscribe);
        llReplay = view.findViewById(R.id.ll_replay);
        // The last field to be set. If any earlier assignment throws ClassCastException, the
        // constructor exits before reaching it and no holder exists.
        vBack = view.findViewById(R.id.back);
    }
}
