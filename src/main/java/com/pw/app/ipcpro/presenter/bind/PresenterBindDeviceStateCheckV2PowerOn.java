/*
 * Power-on step of the bind flow, with an optional spoken prompt and a full-screen instructional
 * video. The activity-scoped VmBind receives state 61 from next, but only while the checkbox is
 * checked; otherwise the checkbox row shakes. Audio playback is delegated to ActivityBind, which
 * requires the host activity to be that type, and is keyed by audioFileName. The video runs on an
 * ExoPlayer owned here, built in initializePlayer and released on rebuild or when the activity is
 * destroyed. isYuanLi, set in initData, blocks the automatic audio start and the pause-time toggle
 * and hides the audio and video buttons.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.storage.FilePaths;

import app.tracking.IntTrackedValue;

import android.content.pm.ActivityInfo;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;

import com.bumptech.glide.Glide;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.bind.ActivityBind;
import com.pw.app.ipcpro.viewholder.VhBindDeviceStateCheckV2PowerOn;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.app.ipcpro.web.WebPageHost;
import com.pw.sdk.android.biz.BizLanguage;
import com.pw.sdk.core.model.PwModQrInfo;

import media.VideoMediaSource;

import logging.Logger;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import com.pw.app.ipcpro.utils.ViewUtils;

public class PresenterBindDeviceStateCheckV2PowerOn extends PresenterAndroidBase implements WebPageHost {

    private static final String TAG = "PresenterBindDeviceStateCheck";
    private static final String audioFileName = "配网语音/中文语音/3.请给设备通电开机.mp3";
    private int originalNavigationBarColor;
    /**
     * Null until the video button is tapped; rebuilt on each tap and released when the activity is
     * destroyed.
     */
    ExoPlayer player;
    VhBindDeviceStateCheckV2PowerOn vh;
    VmBind viewModel;
    private String videoUrl = "https://cdn.example/videos/bind/Android_en.mp4";
    private String videoFileName = "bind_downloaded_video.mp4";
    private boolean isFullScreen = false;
    /**
     * Read by onAfterInit, onPause and onInitView to turn off the audio and video features.
     */
    private boolean isYuanLi = false;

    @Override
    public void initData(Fragment fragment) {
        //获取viewModel
        viewModel = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        // Setting the flag here makes the !isYuanLi checks false and the hide check in onInitView
        // true, provided those run after initData.
        isYuanLi=true;
    }



    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // In this variant the checkbox row is wired in initDataEvent rather than in initViewEvent.
        vh.vFlashCheckLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {

                Logger.info("[PresenterBindDeviceStateCheck]onThrottleClick vFlashCheckLayout.");
                boolean checked = vh.vFlashCheck.isChecked();
                vh.vFlashCheck.setChecked(!checked);
            }
        });

        // The checkbox only dims next (alpha 1 or 0.4) and leaves it clickable; the next handler
        // checks isChecked itself.
        vh.vFlashCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Logger.info("[PresenterBindDeviceStateCheck]onCheckedChanged vFlashCheck checked=["+isChecked+"].");
            if (isChecked){
                vh.vNext.setAlpha(1);
            }else {
                vh.vNext.setAlpha(0.4f);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Audio starts on its own only when isChineseAndEnglish is set, isYuanLi is false and the
        // user hasn't stopped playback by hand; a manual stop just shows the stopped icon.
        if (BizLanguage.isChineseAndEnglish&&!isYuanLi){
            if (!((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {
                ((ActivityBind) mFragmentActivity).startPlay(audioFileName);
            } else {
                vh.imgBindAudio.setImageResource(R.mipmap.icBindAudioStopped);
            }
        }

        // The observer follows the activity's lifecycle. Destroy releases the player; pause stops
        // any video, restores the main layout and, if audio was manually stopped and isYuanLi is
        // false, toggles it through switchPlayStatus.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                releasePlayer();
            }

            @Override
            public void onPause() {
                super.onPause();
                if (player != null) {
                    player.stop();
                    vh.vVideoFrameLayout.setVisibility(View.GONE);
                    vh.vAll.setVisibility(View.VISIBLE);
                    if (((ActivityBind) mFragmentActivity).isManualStoppedPlay()&&!isYuanLi)
                    ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                }
            }
        });

    }


    @Override
    public void onInitView() {
        super.onInitView();

        // 强制竖屏
        mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        TypedValue typedValue = new TypedValue();
        mFragmentActivity.getTheme().resolveAttribute(R.attr.bindNextButtonTheme, typedValue, true);
        int resourceIdNormal = typedValue.resourceId;
        ViewUtils.applyStyle(vh.vNext, resourceIdNormal);
        // Starts dimmed to match the unchecked checkbox; the listener brightens it once the box is
        // checked.
        vh.vNext.setAlpha(0.4f);


        vh.vAnimImg.setVisibility(View.VISIBLE);
        Glide.with(mFragmentActivity).asGif().load(R.drawable.gifBindPowerOn).into(vh.vAnimImg);

        // INVISIBLE hides the audio and video buttons but keeps their layout space.
        if (!BizLanguage.isChineseAndEnglish||isYuanLi){
            vh.vBindAudio.setVisibility(View.INVISIBLE);
            vh.vBindVideo.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initViewEvent() {

        // Allows sensor rotation so the video can play in landscape, toggles any playing audio
        // off, then builds a fresh player.
        vh.vBindVideo.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                if (!((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {
                    ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                }
                initializePlayer();
            }
        });

        // Locks the screen back to portrait and hides the video; if the audio is in the manually
        // stopped state it is toggled back on and the playing icon is shown.
        vh.vVideoBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                stopVideo();
                if (((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {
                    ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                    vh.imgBindAudio.setImageResource(R.mipmap.icBindAudioPlaying);
                }
            }
        });


        // Uses the same back routing as the plain state-check screen and logs no step event.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterBindDeviceStateCheck]onThrottleClick() vBack.");

                PwModQrInfo qrInfo = viewModel.getQrInfo();
                if(viewModel.getBindType()== 0){
                    if(qrInfo == null){
                        Logger.d("[PresenterBindDeviceStateCheck]onThrottleClick() vBack. Bind By QR, but QrInfo miss, to STATE_QR.");
                        resetBindInfo();
                        viewModel.workFlowBind.postValue(new IntTrackedValue(1));
                        return;
                    }
                    int mode = qrInfo.getUlBeWireInNet();
                    if(mode == 1){
                        Logger.d("[PresenterBindDeviceStateCheck]onThrottleClick() vBack. Bind By QR, and support Wire Wan bind, to STATE_NETWORK_MODE.");
                        resetBindInfo();
                        viewModel.workFlowBind.postValue(new IntTrackedValue(51));
                        return;
                    }
                }
                viewModel.clearQr();
                resetBindInfo();
                if (viewModel.getDeviceType() == 1){
                    viewModel.workFlowBind.postValue(new IntTrackedValue(2));
                    return;
                }

                int bindType = viewModel.getBindType();
                Logger.info("[PresenterBindDeviceStateCheck]onThrottleClick() vBack supportYouTube, bindType="+bindType);
                if(bindType == 1){
                    viewModel.workFlowBind.postValue(new IntTrackedValue(48));
                }else{
                    viewModel.workFlowBind.postValue(new IntTrackedValue(1));
                }
            }

            // Resets the connection-attempt count that the view model keeps for later steps.
            private void resetBindInfo(){
                viewModel.initTryConnectionTimes();
                videoClear();
            }
        });

        // Unlike the other handlers this is a plain listener without throttling, so quick repeated
        // taps each post 61 or restart the shake.
        vh.vNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.info("[PresenterBindDeviceStateCheck]onThrottleClick() vNext.");

                if (vh.vFlashCheck.isChecked()){
                    gotoNext();
                }else {
                    Logger.info("[PresenterBindDeviceStateCheck]onThrottleClick() vNext. FlashCheck not checked.");
                    // Moves the row from -10 to 10 pixels horizontally; CycleInterpolator(2) makes
                    // two full swings within the 100 ms duration.
                    TranslateAnimation shakeAnimation = new TranslateAnimation(-10, 10, 0, 0);
                    shakeAnimation.setDuration(100); // 动画持续时间
                    shakeAnimation.setInterpolator(new CycleInterpolator(2));
                    vh.vFlashCheckLayout.startAnimation(shakeAnimation);
                }

            }
        });


        vh.vBindAudio.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // switchPlayStatus is a toggle: a false return sets the playing icon and a true
                // return sets the stopped icon.
                boolean isPlay = ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                if (!isPlay) {
                    vh.imgBindAudio.setImageResource(R.mipmap.icBindAudioPlaying);
                } else {
                    vh.imgBindAudio.setImageResource(R.mipmap.icBindAudioStopped);
                }
            }
        });
    }

    /**
     * Posts 61 with no Wi-Fi, protocol or retry checks.
     */
    private void gotoNext(){
        viewModel.workFlowBind.postValue(new IntTrackedValue(61));
    }

    /**
     * Releasing first keeps only one player alive when the video button is tapped more than once.
     * The layout swaps to the video frame before prepare and play start playback.
     */
    private void initializePlayer() {
        releasePlayer();
        player = new ExoPlayer.Builder(mFragmentActivity).build();

        vh.vVideoView.setPlayer(player);

        // 准备媒体源
        VideoMediaSource mediaSource = FilePaths.getOrDownloadVideo(mFragmentActivity, videoFileName, videoUrl);

        vh.vVideoFrameLayout.setVisibility(View.VISIBLE);
        vh.vAll.setVisibility(View.GONE);

        player.setMediaSource(mediaSource);

        player.prepare();
        player.play();
    }

    /**
     * Nulling the field lets the pause handler and later rebuilds see that no player exists.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Stops playback and restores the main layout but doesn't release the player; onDestroy or the
     * next initializePlayer does that.
     */
    private void stopVideo() {
        if (vh.vVideoView != null) {
            player.stop();
            vh.vVideoFrameLayout.setVisibility(View.GONE);
            vh.vAll.setVisibility(View.VISIBLE);
        }
    }


    /**
     * WebPageHost callback that closes the whole host activity, not just this step.
     */
    @Override
    public void finish() {
        mFragmentActivity.finish();
    }

    @Override
    public void reload() {

    }

    private void videoClear(){

    }
}
