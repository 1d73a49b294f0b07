/*
 * Collects forty-three views of a landscape video player screen into public fields. They cover the
 * surface and play area, overlay frames for the replay, uploading and upload-failure states, the
 * bottom playback bar, side function buttons, the zoom indicator, a subscription prompt and the
 * list panel. Each is looked up once in the constructor from the passed view's subtree and never
 * refreshed. If the layout is inflated again or a child is replaced, a new holder is needed for
 * the fields to point at the views on screen.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.PlayerTimeProgress;
import com.pw.app.ipcpro.widget.RecordingLengthView;

public class VhCloudVideoListLand {
    /**
     * Read by whoever inflates the view; the constructor relies only on the ids, not on this
     * value.
     */
    public static int LAYOUT_RES = R.layout.cloud_video_list_land;
    public FrameLayout vSurfaceParent;
    public FrameLayout vPlayArea;
    public RecordingLengthView vPlayerRecordingLength;
    public AppCompatImageView vPlayerCtrl;
    public FrameLayout vPlayerReplayLayout;
    public LinearLayout vPlayerReplayContent;
    public FrameLayout vPlayerUploadingLayout;
    public LinearLayout vPlayerUploadingContent;
    public FrameLayout vPlayerUploadFailLayout;
    public LinearLayout vPlayerUploadFailContent;
    public LinearLayout vCloudFailedHelp;
    public LinearLayoutCompat vPlayerBottomLayout;
    public AppCompatImageView vPlayerPause;
    public AppCompatImageView vPlayerMute;
    public PlayerTimeProgress vPlayerTimeProgress;
    public AppCompatImageView vFuncSpeed;
    public LinearLayout vOtherFunc;
    public AppCompatTextView vDeviceName;
    public LinearLayout vDisplayOptionLayout;
    public LinearLayout vPipLayout;
    public AppCompatImageView vPipIcon;
    public LinearLayout vUnitLayout;
    public AppCompatImageView vUnitIcon;
    public LinearLayout vLayoutStatus;
    public AppCompatTextView vLiveOrPlayback;
    public AppCompatTextView vTime;
    public AppCompatTextView vSecurityPrompt;
    public FrameLayout vFunction;
    public LinearLayout vCloudVideo;
    public AppCompatImageView vCloudVideoIcon;
    public LinearLayout vCapture;
    public AppCompatImageView vIconCapture;
    public LinearLayout vDownload;
    public AppCompatImageView vIconDownload;
    public AppCompatImageView vControlMenuHolder;
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;
    public LinearLayout llFreeCloudLimit;
    public AppCompatTextView tvSubscribe;
    public LinearLayout llReplay;
    public AppCompatImageView vBack;
    public LinearLayoutCompat vCloudListLayout;

    public VhCloudVideoListLand(View view) {
        vSurfaceParent = view.findViewById(R.id.surface_parent);
        vPlayArea = view.findViewById(R.id.play_area);
        vPlayerRecordingLength = view.findViewById(R.id.player_recording_length);
        vPlayerCtrl = view.findViewById(R.id.player_ctrl);
        // The replay, uploading and upload-fail frames and their content rows are bound under the
        // same field names and types in the normal and portrait holders as well.
        vPlayerReplayLayout = view.findViewById(R.id.player_replay_layout);
        vPlayerReplayContent = view.findViewById(R.id.player_replay_content);
        vPlayerUploadingLayout = view.findViewById(R.id.player_uploading_layout);
        vPlayerUploadingContent = view.findViewById(R.id.player_uploading_content);
        vPlayerUploadFailLayout = view.findViewById(R.id.player_upload_fail_layout);
        vPlayerUploadFailContent = view.findViewById(R.id.player_upload_fail_content);
        vCloudFailedHelp = view.findViewById(R.id.cloud_failed_help);
        vPlayerBottomLayout = view.findViewById(R.id.player_bottom_layout);
        vPlayerPause = view.findViewById(R.id.player_pause);
        vPlayerMute = view.findViewById(R.id.player_mute);
        vPlayerTimeProgress = view.findViewById(R.id.player_time_progress);
        vFuncSpeed = view.findViewById(R.id.func_speed);
        vOtherFunc = view.findViewById(R.id.other_func);
        vDeviceName = view.findViewById(R.id.device_name);
        vDisplayOptionLayout = view.findViewById(R.id.display_option_layout);
        vPipLayout = view.findViewById(R.id.pip_layout);
        vPipIcon = view.findViewById(R.id.pip_icon);
        vUnitLayout = view.findViewById(R.id.unit_layout);
        vUnitIcon = view.findViewById(R.id.unit_icon);
        vLayoutStatus = view.findViewById(R.id.layout_status);
        vLiveOrPlayback = view.findViewById(R.id.live_or_playback);
        // R.id.time is also bound in the cloud-storage holder. Ids are resolved only within the
        // subtree searched, so the shared id never mixes views as long as each holder gets its own
        // layout's view.
        vTime = view.findViewById(R.id.time);
        vSecurityPrompt = view.findViewById(R.id.security_prompt);
        vFunction = view.findViewById(R.id.function);
        vCloudVideo = view.findViewById(R.id.cloud_video);
        vCloudVideoIcon = view.findViewById(R.id.cloud_video_icon);
        vCapture = view.findViewById(R.id.capture);
        vIconCapture = view.findViewById(R.id.icon_capture);
        // Traced example: if the list container's view were passed here, every earlier id would be
        // absent and set its field to null. The container's R.id.download is an
        // AppCompatImageView, so assigning it to this LinearLayout field throws
        // ClassCastException, and no holder is returned.
        vDownload = view.findViewById(R.id.download);
        vIconDownload = view.findViewById(R.id.icon_download);
        vControlMenuHolder = view.findViewById(R.id.control_menu_holder);
        clZoomTimes = view.findViewById(R.id.cl_zoom_times);
        vPhysicalZoom = view.findViewById(R.id.physical_zoom);
        vZoomTimes = view.findViewById(R.id.zoom_times);
        // llFreeCloudLimit, tvSubscribe and llReplay are bound with these same types in all three
        // player holders.
        llFreeCloudLimit = view.findViewById(R.id.ll_free_cloud_limit);
        tvSubscribe = view.findViewById(R.id.tv_subscribe);
        llReplay = view.findViewById(R.id.ll_replay);
        vBack = view.findViewById(R.id.back);
        // A null here only means the passed layout has no cloud_list_layout, which findViewById
        // reports by returning null rather than failing.
        vCloudListLayout = view.findViewById(R.id.cloud_list_layout);
    }
}
