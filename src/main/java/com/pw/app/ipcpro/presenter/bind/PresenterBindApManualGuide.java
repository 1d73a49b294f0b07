/*
 * Drives the manual access-point binding guide screen. It wires clicks on the view holder's
 * controls, plays a guide video with ExoPlayer, and reports steps and workflow values to the
 * shared VmBind. The video plays from a copy in the app's files directory when one exists;
 * otherwise it streams from videoUrl while a background task downloads it for later plays. The
 * audio prompt is toggled through the hosting ActivityBind, so mFragmentActivity must be an
 * ActivityBind. A lifecycle observer added in onAfterInit stops the video on pause, releases the
 * player on destroy, and advances the bind workflow on resume after a trip to Wi-Fi settings.
 */
package com.pw.app.ipcpro.presenter.bind;

import navigation.WifiSettingsNavigator;

import app.click.ThrottleClickListener;
import app.tracking.IntTrackedValue;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.viewpager.widget.ViewPager;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.bind.ActivityBind;
import com.pw.app.ipcpro.component.bind.adapter.AdapterGallery;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.viewholder.VhBindApManualGuide;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.biz.BizLanguage;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.web.bind.BindStepFlow;

import media.VideoMediaSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import logging.Logger;

import resources.ResourceHelper;

import com.pw.app.ipcpro.utils.ViewUtils;
import network.RetrofitManager;

public class PresenterBindApManualGuide extends PresenterAndroidBase {
    private static final String TAG = "PresenterBindApManualGuide";
    VhBindApManualGuide vh;
    VmBind vm;
    private static final String audioFileName = "配网语音/中文语音/11.请到系统WiFi设置界面连接IPC360IPC365开头的网络，连接成功后记得手动返回APP.mp3";
    /**
     * Set when the user is sent to system Wi-Fi settings; the onResume observer consumes it once.
     */
    boolean needAutoJump = false;
    /**
     * Streamed directly when no local copy exists; the download passes it through
     * RetrofitManager.onServer first.
     */
    private String videoUrl = "https://cdn.example/videos/bind/Android_en.mp4";
    /**
     * Name of the downloaded copy under getFilesDir(); whether this file exists decides if
     * playback is local or streamed.
     */
    private String videoFileName = "bind_downloaded_video.mp4";
    /**
     * Set true in initData; while true, onInitView hides the audio and video buttons and
     * onAfterInit does not start the audio prompt.
     */
    private boolean isYuanLi = false;
    /**
     * Null until the video button is first clicked, and again after releasePlayer.
     */
    ExoPlayer player;

    /***
     * 初始化ViewModel
     */
    @Override
    public void initData(Fragment fragment) {
        // Scoped to the activity, so fragments hosted by the same activity get this same VmBind
        // instance.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        isYuanLi = true;
    }

    @Override
    public void initViewEvent() {
        vh.vBindVideo.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // Lets the sensor rotate the screen for the video; the video's back button forces
                // portrait again.
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                // The audio prompt is toggled off for the video only when the user has not already
                // stopped it by hand.
                if (!((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {
                    ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                }
                initializePlayer();
            }
        });

        vh.vVideoBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                stopVideo();
                // Mirrors the video button's check so the audio toggle made when the video started
                // is toggled back, and the audio icon is reset to n.
                if (((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {
                    ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                    vh.imgBindAudio.setImageResource(R.mipmap.n);
                }
            }
        });
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                Logger.info("[PresenterBindApManualGuide]onThrottleClick() vBack.");
                BindStepFlow flow = new BindStepFlow("ap_manual_guide");
                flow.appendEvent("back");
                vm.bindEventHelper().addStep(flow);
                // While the VideoView is showing, back only hides it, restores the content and
                // tears the view down behind a timed tip dialog, then returns without leaving the
                // screen.
                if (vh.vVideoView.getVisibility() == View.VISIBLE) {
                    DialogTimedTip.getInstance().postShow(mFragmentActivity);
                    vh.vVideoView.setVisibility(View.GONE);
                    vh.ll_content.setVisibility(View.VISIBLE);
                    videoViewDestroy();
                    DialogTimedTip.getInstance().postClose();
                    return;
                }
                // Otherwise posts value 10 to the bind workflow, whose observer decides the next
                // step.
                vm.workFlowBind.post(new IntTrackedValue(10));
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // Set before leaving the app so onResume can tell the return came from Wi-Fi
                // settings.
                needAutoJump = true;
                WifiSettingsNavigator.openWifiSettings(mFragmentActivity);
            }
        });

        vh.vBindAudio.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // The icon follows the returned playing state: n when not playing, m when playing.
                boolean isPlaying = ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                if (!isPlaying) {
                    vh.imgBindAudio.setImageResource(R.mipmap.n);
                } else {
                    vh.imgBindAudio.setImageResource(R.mipmap.m);
                }
            }
        });
    }

    /**
     * Any earlier player is released first so repeated clicks do not keep several players alive;
     * the new one is bound to vPlayerView.
     */
    private void initializePlayer() {
        releasePlayer();
        player = new ExoPlayer.Builder(mFragmentActivity).build();
        vh.vPlayerView.setPlayer(player);
        VideoMediaSource mediaSource;

        File videoFile = getVideoFile();
        if (videoFile.exists()) {// 如果本地文件已存在，直接播放它
            mediaSource = VideoMediaSource.fromUri(Uri.fromFile(videoFile));
        } else {// 否则，播放并下载file
            mediaSource = VideoMediaSource.fromUri(Uri.parse(videoUrl));
            // The download runs on a global background thread while the same URL is streamed, so
            // on first view the video is fetched twice.
            ThreadExeUtil.execGlobal("DownloadVideo", new Runnable() {
                @Override
                public void run() {
                    downloadVideo();
                }
            });
        }
        // The video frame is shown and the rest of the screen hidden before the player is prepared
        // and started.
        vh.vVideoFrameLayout.setVisibility(View.VISIBLE);
        vh.vAll.setVisibility(View.GONE);
        player.setMediaSource(mediaSource);
        player.prepare();
        player.play();
    }

    /**
     * Runs off the main thread. The data goes to a temp file in the same directory and is renamed
     * into place only after a full copy, so initializePlayer never sees a partial file under
     * videoFileName.
     */
    private void downloadVideo() {
        if (localVideoExists()) {
            return;  // 如果视频已经存在于本地，不重复下载
        }
        File tmpFile = null;
        try {
            File videoFile = getVideoFile();
            tmpFile = File.createTempFile("bind_video", ".tmp", mFragmentActivity.getFilesDir());
            try (InputStream in = new URL(RetrofitManager.onServer(videoUrl)).openStream(); OutputStream out = new FileOutputStream(tmpFile)) {
                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            }
            // If the rename fails the temp file is removed, and the next play streams and
            // downloads again.
            if (!tmpFile.renameTo(videoFile)) {
                tmpFile.delete();
            }
        } catch (IOException e) {
            // On any IO failure the partial temp file is deleted; nothing is shown to the user.
            e.printStackTrace();
            if (tmpFile != null) {
                tmpFile.delete();
            }
        }
    }

    private File getVideoFile() {
        // The same path serves as the existence check and as the rename target of the download.
        return new File(mFragmentActivity.getFilesDir(), videoFileName);
    }

    private boolean localVideoExists() {
        return getVideoFile().exists();
    }

    private void releasePlayer() {
        if (player != null) {
            // The field is cleared after release so the null checks in onPause and here treat the
            // player as gone.
            player.release();
            player = null;
        }
    }

    private void stopVideo() {
        if (vh.vPlayerView != null) {
            // Stops but keeps the player; the next video click releases it and builds a new one.
            player.stop();
            vh.vVideoFrameLayout.setVisibility(View.GONE);
            vh.vAll.setVisibility(View.VISIBLE);
        }
    }

    private void videoViewDestroy() {
        // Listeners are cleared so the stopped VideoView keeps no callbacks into this presenter.
        if (vh.vVideoView != null) {
            vh.vVideoView.stopPlayback();
            vh.vVideoView.setOnCompletionListener(null);
            vh.vVideoView.setOnPreparedListener(null);
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // The audio prompt starts on its own only under the language flag and while isYuanLi is
        // false; if the user had stopped it by hand, only icon m is shown.
        if(BizLanguage.isChineseAndEnglish && !isYuanLi){
            if (!((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {
                ((ActivityBind) mFragmentActivity).startPlay(audioFileName);
            } else {
                vh.imgBindAudio.setImageResource(R.mipmap.m);
            }
        }
        // Records that the screen was reached; the back button records the same step name with a
        // "back" event.
        BindStepFlow flow = new BindStepFlow("ap_manual_guide");
        // 跟踪
        vm.bindEventHelper().addStep(flow);
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                videoViewDestroy();
                // Cleared after cleanup so later videoViewDestroy calls skip the view.
                vh.vVideoView = null;
                releasePlayer();
            }
            @Override
            public void onPause() {
                super.onPause();
                // Acts only once a player has been created; the normal layout is restored so the
                // screen is not left on the video frame.
                if(player != null) {
                    player.stop();
                    vh.vVideoFrameLayout.setVisibility(View.GONE);
                    vh.vAll.setVisibility(View.VISIBLE);
                    if (((ActivityBind) mFragmentActivity).isManualStoppedPlay() && !isYuanLi) {
                        ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                    }
                }
            }
            @Override
            public void onResume() {
                // The flag is cleared before posting so a later resume does not advance again; the
                // AP is marked as chosen by hand and value 32 is posted to the workflow.
                if (needAutoJump) {
                    needAutoJump = false;
                    vm.setManualChooseAp(true);
                    vm.workFlowBind.post(new IntTrackedValue(32));
                }
            }
        });
        Log.d(TAG, "onAfterInit: ");
        vh.vGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The dot matching position gets drawable m0 and the other three get o1. Position
                // is the page on the left of the scroll, so dragging from page 1 toward page 0
                // reports 0 and moves the highlight mid-swipe; positions above 3 leave the dots
                // unchanged.
                switch (position) {
                    case 0:
                        vh.vDot1.setBackground(ContextCompat.getDrawable(mFragmentActivity, R.drawable.m0));
                        vh.vDot2.setBackground(ContextCompat.getDrawable(mFragmentActivity, R.drawable.o1));
                        vh.vDot3.setBackground(ContextCompat.getDrawable(mFragmentActivity, R.drawable.o1));
                        vh.vDot4.setBackground(ContextCompat.getDrawable(mFragmentActivity, R.drawable.o1));
                        break;
                    case 1:
                        vh.vDot1.setBackground(ContextCompat.getDrawable(mFragmentActivity, R.drawable.o1));
                        vh.vDot2.setBackground(ContextCompat.getDrawable(mFragmentActivity, R.drawable.m0));
                        vh.vDot3.setBackground(ContextCompat.getDrawable(mFragmentActivity, R.drawable.o1));
                        vh.vDot4.setBackground(ContextCompat.getDrawable(mFragmentActivity, R.drawable.o1));
                        break;
                    case 2:
                        vh.vDot1.setBackground(ContextCompat.getDrawable(mFragmentActivity, R.drawable.o1));
                        vh.vDot2.setBackground(ContextCompat.getDrawable(mFragmentActivity, R.drawable.o1));
                        vh.vDot3.setBackground(ContextCompat.getDrawable(mFragmentActivity, R.drawable.m0));
                        vh.vDot4.setBackground(ContextCompat.getDrawable(mFragmentActivity, R.drawable.o1));
                        break;
                    case 3:
                        vh.vDot1.setBackground(ContextCompat.getDrawable(mFragmentActivity, R.drawable.o1));
                        vh.vDot2.setBackground(ContextCompat.getDrawable(mFragmentActivity, R.drawable.o1));
                        vh.vDot3.setBackground(ContextCompat.getDrawable(mFragmentActivity, R.drawable.o1));
                        vh.vDot4.setBackground(ContextCompat.getDrawable(mFragmentActivity, R.drawable.m0));
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
    }

    @Override
    public void onInitView() {
        super.onInitView();
        mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        vh.vGallery.setAdapter(new AdapterGallery());
        // Places the VideoView's surface above the window so the video is not hidden behind other
        // views.
        vh.vVideoView.setZOrderOnTop(true);
        // The corner radius of the next button comes from a theme attribute, in pixels.
        int raduis = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.u);
        ViewUtils.setCornerRadius(vh.vNext, raduis);
        // INVISIBLE hides the buttons but keeps their layout space.
        if(!BizLanguage.isChineseAndEnglish || isYuanLi) {
            vh.vBindAudio.setVisibility(View.INVISIBLE);
            vh.vBindVideo.setVisibility(View.INVISIBLE);
        }
        // For any brand series other than "1", null included, the empty view and video button are
        // removed with GONE, which overrides the INVISIBLE set above.
        if (!TextUtils.equals(vm.getBrandSeries(),"1")){
            vh.vBindEmpty.setVisibility(View.GONE);
            vh.vBindVideo.setVisibility(View.GONE);
        }
    }

}
