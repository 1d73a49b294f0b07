/*
 * Runs a guide screen in the bind flow. It styles the tip text and decides which audio and video
 * controls show. Back and next taps go to the shared VmBind workflow value with a tracked step,
 * and the guide audio is toggled through the host ActivityBind. A video tap builds a fresh
 * ExoPlayer that plays either a cached copy in app files or the network stream while a background
 * task downloads the file for later taps. A lifecycle observer added in onAfterInit stops the
 * player on pause and releases it on destroy.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.bind.ActivityBind;
import com.pw.app.ipcpro.viewholder.VhBindApAutoGuide;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.biz.BizLanguage;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.web.bind.BindStepFlow;

import app.tracking.IntTrackedValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import logging.Logger;

import com.pw.app.ipcpro.utils.ViewUtils;
import network.RetrofitManager;

/**
 * AP热点自动配网引导页
 */
public class PresenterBindApAutoGuide extends PresenterAndroidBase {

    private static final String TAG = "PresenterBindApAutoGuide";

    VhBindApAutoGuide viewHolder;

    VmBind viewModel;

    /**
     * Asset key handed to the activity's startPlay and switchPlayStatus, so every audio call on
     * this screen refers to the same clip.
     */
    private static final String audioFileName = "配网语音/中文语音/5.请连接设备AP热点.mp3";
    /**
     * Always passed through RetrofitManager.onServer before use, both for streaming and for
     * downloading.
     */
    private  String videoUrl = "https://cdn.example/videos/bind/Android_en.mp4";
    /**
     * Name of the cached copy under getFilesDir(), and also the base of the ".tmp" file used while
     * downloading.
     */
    private String videoFileName = "bind_downloaded_video.mp4";

    /**
     * Current player, or null when none has been built or after releasePlayer; each video tap
     * replaces it.
     */
    ExoPlayer player;

    /**
     * Set true in initData; while true, onInitView hides the audio and video controls, and the
     * audio autostart in onAfterInit and the audio toggle in onPause are skipped.
     */
    private boolean isYuanLi = false;


    @Override
    public void initData(Fragment activity) {
        // Scoped to the activity, so this presenter shares one VmBind instance with anything else
        // using the same activity's provider.
        viewModel = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        isYuanLi = true;
    }

    @Override
    public void initViewEvent() {
        viewHolder.vBindVideo.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {

                // Sensor orientation lets the video rotate to landscape; the video back button
                // puts portrait back.
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                // When the guide audio was not stopped by hand, it is toggled before the video
                // starts.
                if(!((ActivityBind) mFragmentActivity).isManualStoppedPlay()){
                    ((ActivityBind) mFragmentActivity).switchPlayStatus( audioFileName);
                }
                initializePlayer();
            }
        });
        viewHolder.vVideoBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {

                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                stopVideo();

                // Mirrors the start handler: if the activity reports audio as manually stopped,
                // toggle it again and reset the audio icon.
                if(((ActivityBind) mFragmentActivity).isManualStoppedPlay()){
                    ((ActivityBind) mFragmentActivity).switchPlayStatus( audioFileName);
                    viewHolder.imgBindAudio.setImageResource(R.mipmap.n);
                }

            }
        });
        viewHolder.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[PresenterBindApAutoGuide]onThrottleClick() vBack.");
                // Writes 10 to the shared workflow value and records an "ap_auto_guide" step with
                // event "back" for tracking.
                viewModel.workFlowBind.setValue(new IntTrackedValue(10));
                BindStepFlow eventOne = new BindStepFlow("ap_auto_guide");
                eventOne.appendEvent("back");
                viewModel.bindEventHelper().addStep(eventOne);
            }
        });

        viewHolder.vNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[PresenterBindApAutoGuide]onThrottleClick() vNext.");
                // Same pattern as back, but writes 32 and tags the step "next".
                viewModel.workFlowBind.setValue(new IntTrackedValue(32));
                BindStepFlow eventOne = new BindStepFlow("ap_auto_guide");
                eventOne.appendEvent("next");
                viewModel.bindEventHelper().addStep(eventOne);
            }
        });
        viewHolder.vBindAudio.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {

                // The icon follows the toggle result: false shows mipmap n, true shows mipmap m.
                if (!((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName)) {
                    viewHolder.imgBindAudio.setImageResource(R.mipmap.n);
                } else {
                    viewHolder.imgBindAudio.setImageResource(R.mipmap.m);
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        // Records entry to this screen as a step with no event appended.
        BindStepFlow eventOne = new BindStepFlow("ap_auto_guide");
        viewModel.bindEventHelper().addStep(eventOne);

        if(BizLanguage.isChineseAndEnglish && !isYuanLi) {
            if (!((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {
                ((ActivityBind) mFragmentActivity).startPlay(audioFileName);
            } else {
                viewHolder.imgBindAudio.setImageResource(R.mipmap.m);
            }
        }

        // Observes the activity lifecycle, not a fragment's, so pause and destroy follow the host
        // activity.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {

            @Override
            public void onPause() {
                super.onPause();
                // Only acts if a video was started; it stops playback and swaps the main layout
                // back in place of the video frame.
                if (player != null) {
                    player.stop();
                    viewHolder.vVideoFrameLayout.setVisibility(View.GONE);
                    viewHolder.vAll.setVisibility(View.VISIBLE);
                    if(((ActivityBind) mFragmentActivity).isManualStoppedPlay()&&!isYuanLi) {
                        ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                    }
                }
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // Frees the player when the activity is destroyed; releasePlayer is null-safe, so
                // this is fine even if no video was played.
                releasePlayer();
            }
        });
    }


    @Override
    public void onInitView() {
        super.onInitView();

        mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        int cornerRadius = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.u);
        ViewUtils.setCornerRadius(viewHolder.vNext, cornerRadius);

        String wifiName1 = getString(R.string.P5);
        String wifiName2 = getString(R.string.sa);

        // Span ranges come from the two string lengths around one space. For example, lengths 4
        // and 6 give grey over 0–4, the space at 4 unstyled, and bold black over 5–11.
        String wifiTip = wifiName1 + " " + wifiName2;
        SpannableString spannableString = new SpannableString(wifiTip);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, wifiName1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), wifiName1.length() + 1, wifiName1.length() + 1 + wifiName2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), wifiName1.length() + 1, wifiName1.length() + 1 + wifiName2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.vWifiTip.setText(spannableString);
        Logger.log("[PresenterBindApAutoGuide]onInitView() setText=[" + wifiTip + "].");

        // INVISIBLE hides the controls but keeps their layout space.
        if(!BizLanguage.isChineseAndEnglish){
            viewHolder.vBindAudio.setVisibility(View.INVISIBLE);
            viewHolder.vBindVideo.setVisibility(View.INVISIBLE);

        }
        if(isYuanLi){
            viewHolder.vBindAudio.setVisibility(View.INVISIBLE);
            viewHolder.vBindVideo.setVisibility(View.INVISIBLE);
        }
        // Any brand series other than "1" removes the video control and the empty view with GONE,
        // which overrides the INVISIBLE state set above.
        if(!TextUtils.equals(viewModel.getBrandSeries(),"1")) {
            viewHolder.vBindEmpty.setVisibility(View.GONE);
            viewHolder.vBindVideo.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
    }

    /**
     * Any earlier player is released first, so repeated taps never leave two players bound to the
     * view.
     */
    private void initializePlayer() {

        // 1. 初始化播放器
        releasePlayer();
        player = new ExoPlayer.Builder(mFragmentActivity).build();
        viewHolder.vVideoView.setPlayer(player);

        // 2. 有本地缓存就播本地文件，否则播网络流并在后台下载
        MediaItem mediaItem;
        File destFile = getVideoFile();
        // A file exists at the final name only after a completed download has been renamed, so a
        // partial download is never played from here.
        if (destFile.exists()) {
            mediaItem = MediaItem.fromUri(Uri.fromFile(destFile));
        } else {
            // Streams immediately; each tap without a cache schedules another download task, and
            // downloadVideo's recheck makes the later ones return early.
            mediaItem = MediaItem.fromUri(Uri.parse(RetrofitManager.onServer(videoUrl)));
            // 下载视频
            ThreadExeUtil.execGlobal("DownloadVideo", new Runnable() {
                @Override
                public void run() {
                    downloadVideo();
                }
            });
        }
        // The video frame replaces the main layout until back, pause or stopVideo reverses it.
        viewHolder.vVideoFrameLayout.setVisibility(View.VISIBLE);
        viewHolder.vAll.setVisibility(View.GONE);
        // 3. 设置视频源并准备播放
        player.setMediaItem(mediaItem);
        player.prepare();

        // 4. 开始播放
        player.play();
    }

    private boolean localVideoExists() {
        File destFile = getVideoFile();
        return destFile.exists();
    }

    /**
     * Synchronized on the presenter, so concurrent download tasks run one at a time and each
     * rechecks the cache first.
     */
    private synchronized void downloadVideo() {
        if (localVideoExists()) return; // 避免重复下载

        File destFile = getVideoFile();
        // 先写入临时文件，下载完成后再改名，避免播放不完整的文件
        File tempFile = new File(destFile.getParentFile(), videoFileName + ".tmp");

        try (InputStream in = new URL(RetrofitManager.onServer(videoUrl)).openStream();
             OutputStream out = new FileOutputStream(tempFile)) {
            byte[] buffer = new byte[4096];
            int bytesRead;
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            tempFile.delete();
            return;
        }
        // The rename is what makes the download visible to getVideoFile().exists().
        tempFile.renameTo(destFile);
    }

    private File getVideoFile(){
        return new File(mFragmentActivity.getFilesDir(), videoFileName);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Stops playback but keeps the player object; it is freed by the next initializePlayer call or
     * on destroy.
     */
    private void stopVideo() {
        if (viewHolder.vVideoView != null) {
            player.stop();
            viewHolder.vVideoFrameLayout.setVisibility(View.GONE);
            viewHolder.vAll.setVisibility(View.VISIBLE);
        }
    }

    private String getString(int resId) {
        return mFragmentActivity.getString(resId);
    }
}
