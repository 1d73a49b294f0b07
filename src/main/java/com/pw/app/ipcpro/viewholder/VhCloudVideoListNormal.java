/*
 * Binds thirty-eight views of a cloud video player page to public fields. They cover the title
 * row, the player frame with its overlays and progress bar, a settings mask with close and setting
 * buttons, a row of function buttons, and a coordinator area with a container and an expansion
 * icon. The constructor assigns every field once, and the class itself never reads them, so all
 * behaviour lives in the code holding the instance.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.PlayerTimeProgress;
import com.pw.app.ipcpro.widget.RecordingLengthView;
import com.un.componentax.widget.LinearLayoutFitWindow;

public class VhCloudVideoListNormal {
    public static int LAYOUT_RES = R.layout.cloud_video_list_normal;
    public ConstraintLayout root;
    public LinearLayoutFitWindow vTitleParent;
    public RelativeLayout vTitleBar;
    public AppCompatImageView vBack;
    public AppCompatTextView vTitle;
    public AppCompatImageView vSetting;
    public LinearLayout vPlayerParent;
    public FrameLayout vPlayArea;
    public AppCompatTextView vPlayerTitle;
    public RecordingLengthView vPlayerRecordingLength;
    public AppCompatImageView vPlayerCtrl;
    public FrameLayout vPlayerReplayLayout;
    public LinearLayout vPlayerReplayContent;
    public FrameLayout vPlayerUploadingLayout;
    public LinearLayout vPlayerUploadingContent;
    public FrameLayout vPlayerUploadFailLayout;
    public LinearLayout vPlayerUploadFailContent;
    public LinearLayout vCloudFailedHelp;
    public PlayerTimeProgress vPlayerTimeProgress;
    public LinearLayout llFreeCloudLimit;
    public AppCompatTextView tvSubscribe;
    public LinearLayout llReplay;
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;
    public FrameLayout vPlaySettingMask;
    public AppCompatImageView vPlayerClose;
    public AppCompatImageView vPlayerSetting;
    public AppCompatImageView vFuncPlayCtrl;
    public AppCompatImageView vFuncSwitchVoice;
    public AppCompatImageView vFuncCapture;
    public AppCompatImageView vFuncDownload;
    public AppCompatImageView vFuncSpeed;
    public AppCompatImageView vFuncFullScreen;
    public CoordinatorLayout clExtraLayout;
    public LinearLayout llContainer;
    public AppCompatImageView ivExpansion;
    public FrameLayout vVideoContainerLayout;

    public VhCloudVideoListNormal(View view) {
        // R.id.root resolves to a ConstraintLayout here but a LinearLayout in the cloud-storage
        // holder. Because the cast happens on assignment, the first id of a mismatched type in a
        // wrong layout stops the constructor with ClassCastException.
        root = view.findViewById(R.id.root);
        vTitleParent = view.findViewById(R.id.title_parent);
        vTitleBar = view.findViewById(R.id.title_bar);
        vBack = view.findViewById(R.id.back);
        vTitle = view.findViewById(R.id.title);
        vSetting = view.findViewById(R.id.setting);
        vPlayerParent = view.findViewById(R.id.player_parent);
        vPlayArea = view.findViewById(R.id.play_area);
        // Among the player holders, only this one binds player_title; the landscape holder binds
        // device_name and the portrait one player_time.
        vPlayerTitle = view.findViewById(R.id.player_title);
        vPlayerRecordingLength = view.findViewById(R.id.player_recording_length);
        vPlayerCtrl = view.findViewById(R.id.player_ctrl);
        vPlayerReplayLayout = view.findViewById(R.id.player_replay_layout);
        vPlayerReplayContent = view.findViewById(R.id.player_replay_content);
        vPlayerUploadingLayout = view.findViewById(R.id.player_uploading_layout);
        vPlayerUploadingContent = view.findViewById(R.id.player_uploading_content);
        vPlayerUploadFailLayout = view.findViewById(R.id.player_upload_fail_layout);
        vPlayerUploadFailContent = view.findViewById(R.id.player_upload_fail_content);
        vCloudFailedHelp = view.findViewById(R.id.cloud_failed_help);
        vPlayerTimeProgress = view.findViewById(R.id.player_time_progress);
        llFreeCloudLimit = view.findViewById(R.id.ll_free_cloud_limit);
        tvSubscribe = view.findViewById(R.id.tv_subscribe);
        llReplay = view.findViewById(R.id.ll_replay);
        clZoomTimes = view.findViewById(R.id.cl_zoom_times);
        vPhysicalZoom = view.findViewById(R.id.physical_zoom);
        vZoomTimes = view.findViewById(R.id.zoom_times);
        vPlaySettingMask = view.findViewById(R.id.play_setting_mask);
        vPlayerClose = view.findViewById(R.id.player_close);
        vPlayerSetting = view.findViewById(R.id.player_setting);
        // These six func_* ids match the portrait holder's function row, with the same
        // AppCompatImageView types, while the landscape holder binds only func_speed from this
        // set.
        vFuncPlayCtrl = view.findViewById(R.id.func_play_ctrl);
        vFuncSwitchVoice = view.findViewById(R.id.func_switch_voice);
        vFuncCapture = view.findViewById(R.id.func_capture);
        vFuncDownload = view.findViewById(R.id.func_download);
        vFuncSpeed = view.findViewById(R.id.func_speed);
        vFuncFullScreen = view.findViewById(R.id.func_full_screen);
        // The coordinator layout, its container and the expansion icon are bound only by this
        // holder among the ones here.
        clExtraLayout = view.findViewById(R.id.cl_extra_layout);
        llContainer = view.findViewById(R.id.ll_container);
        ivExpansion = view.findViewById(R.id.iv_expansion);
        vVideoContainerLayout = view.findViewById(R.id.video_container_layout);
    }
}
