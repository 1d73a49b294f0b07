/*
 * Runs the bind step where the user confirms the device's indicator is rapidly flashing red before
 * moving on. It bolds key phrases in two hint texts. It gates the Next button on a confirmation
 * checkbox: the button is dimmed until the box is checked, and a tap while unchecked shakes the
 * checkbox row. It also coordinates an instructional audio clip, played through ActivityBind, with
 * a guide video played through an ExoPlayer it owns. Navigation works by posting integer steps to
 * the shared VmBind's workFlowBind, and gotoNext picks the step from the bind protocol, Wi-Fi
 * state, AP-manual mode and retry count. The player field is shared by initializePlayer,
 * stopVideo, releasePlayer and a lifecycle observer that stops the player on pause and releases it
 * on destroy.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.click.ThrottleClickListener;
import app.tracking.IntTrackedValue;
import app.storage.FilePaths;

import device.DeviceNetUtils;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;

import com.bumptech.glide.Glide;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.bind.ActivityBind;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.viewholder.VhBindDeviceStateCheckV2RedLightFlash;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.app.ipcpro.web.WebPageHost;
import com.pw.sdk.android.biz.BizLanguage;

import media.VideoMediaSource;

import logging.Logger;

import resources.ResourceHelper;
import app.wifi.NetworkUtils;
import navigation.WifiSettingsNavigator;
import com.pw.app.ipcpro.utils.ViewUtils;

public class PresenterBindDeviceStateCheckV2RedLightFlash extends PresenterAndroidBase implements WebPageHost {
    private static final String TAG = "PresenterBindDeviceStateCheck";
    VhBindDeviceStateCheckV2RedLightFlash vh;

    @Override
    public void onInitView() {
        super.onInitView();

        // Locks the screen to portrait; the video button later switches to sensor orientation and
        // the video back button restores portrait.
        mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        TypedValue tintValue = new TypedValue();
        // With resolveRefs true, a theme attribute that points at a color resource is followed to
        // its final value, so tintValue.data holds the color int used for the Next tint.
        mFragmentActivity.getTheme().resolveAttribute(R.attr.bindNextButtonTint, tintValue, true);
        int colorIconTint = tintValue.data;
        ViewUtils.setTint(vh.vNext, colorIconTint);
        // The 0.4 alpha only makes Next look disabled; it still takes clicks, and the checkbox
        // listener switches it between 0.4 and 1.0.
        vh.vNext.setAlpha(0.4F);

        vh.vAnimImg.setVisibility(View.VISIBLE);
        // asGif makes Glide decode the drawable as an animated GIF, so the image view loops it.
        Glide.with(mFragmentActivity)
            .asGif()
            .load(R.drawable.bindStateCheckAnim)
            .into(vh.vAnimImg);

        String hintContent = mFragmentActivity.getString(R.string.bindStateCheckHint);
        SpannableString spannableString = new SpannableString(hintContent);
        // 设置 "Du" 字样为黑色和粗体
        int startIndexDU = hintContent.indexOf("Du");
        if (startIndexDU != -1) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), startIndexDU, startIndexDU + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndexDU, startIndexDU + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 设置 "快速闪烁红灯" 字样为黑色和粗体
        int startIndexRed1 = hintContent.indexOf("快速闪烁红灯");
        if (startIndexRed1 != -1) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), startIndexRed1, startIndexRed1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndexRed1, startIndexRed1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 设置 "flash red rapidly" 字样为黑色和粗体
        int index2 = hintContent.indexOf("flash red rapidly");
        if (index2 != -1) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), index2, index2 + 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), index2, index2 + 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        vh.vHintText2.setText(spannableString);

        String flashCheckHint = mFragmentActivity.getString(R.string.bindFlashCheckHint);
        SpannableString spannableString2 = new SpannableString(flashCheckHint);
        // 设置 "快速闪烁红灯" 字样为黑色和粗体
        int index3 = flashCheckHint.indexOf("快速闪烁红灯");
        if (index3 != -1) {
            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), index3, index3 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new StyleSpan(Typeface.BOLD), index3, index3 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 设置 "flashing red rapidly" 字样为黑色和粗体
        int index4 = flashCheckHint.indexOf("flashing red rapidly");
        if (index4 != -1) {
            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), index4, index4 + 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new StyleSpan(Typeface.BOLD), index4, index4 + 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        vh.vFlashCheckText.setText(spannableString2);


        // 隐藏音频和视频按钮
        if (!BizLanguage.isChineseAndEnglish || isYuanLi) {
            vh.vBindAudio.setVisibility(View.INVISIBLE);
            vh.vBindVideo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Read by onInitView, onAfterInit and the onPause observer; it gates audio autoplay, button
     * visibility and audio resumption, so its value at each of those points decides the behavior.
     */
    private boolean isYuanLi = false;

    @Override
    public void initData(Fragment fragment) {
        viewModel = new ViewModelProvider(mFragmentActivity).get(VmBind.class);

        // Set to true unconditionally whenever initData runs.
        isYuanLi = true;
    }

    @Override
    public void initViewEvent() {
        vh.vBindVideo.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // 视频播放的时候支持横竖自动切换
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                // 音频没有被手动停止时，先切换音频播放状态，然后开始视频播放
                if (!((ActivityBind)mFragmentActivity).isManualStoppedPlay()) {
                    ((ActivityBind)mFragmentActivity).switchPlayStatus("配网语音/中文语音/4.请长按设备底部Sync按钮5秒以上，直到听到Du提示音，指示灯快速闪烁红灯后，再点击下一步.mp3");
                }
                // initializePlayer releases any earlier player before building a new one, so
                // repeated taps keep at most one instance.
                initializePlayer();
            }
        });

        vh.vVideoBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                stopVideo();
                // Undoes the toggle made by the video button: when the audio reads as manually
                // stopped, it switches play status again and shows the "on" icon.
                if (((ActivityBind)mFragmentActivity).isManualStoppedPlay()) {
                    ((ActivityBind)mFragmentActivity).switchPlayStatus("配网语音/中文语音/4.请长按设备底部Sync按钮5秒以上，直到听到Du提示音，指示灯快速闪烁红灯后，再点击下一步.mp3");
                    vh.imgBindAudio.setImageResource(R.mipmap.bindAudioOn);
                }
            }
        });

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            private void resetBindInfo() {
                viewModel.initTryConnectionTimes();
                videoClear();
            }

            @Override
            public void onThrottleClick(View v) {
                // Posts step 10, the same step PresenterBindDeviceType posts after the Wi-Fi row
                // is chosen.
                viewModel.workFlowBind.setValue(new IntTrackedValue(10));
            }
        });

        // This listener is a plain OnClickListener rather than a ThrottleClickListener, so every
        // tap is handled, either advancing or replaying the shake.
        vh.vNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("[PresenterBindDeviceStateCheck]onThrottleClick() vNext.");
                if (vh.vFlashCheck.isChecked()) {
                    gotoNext();
                } else {
                    Logger.log("[PresenterBindDeviceStateCheck]onThrottleClick() vNext. FlashCheck not checked.");
                    // Shifts the row horizontally; CycleInterpolator(2) over 100 ms swings it
                    // through two sine cycles, giving a brief shake that asks the user to tick the
                    // box.
                    TranslateAnimation animation = new TranslateAnimation(-10, 10, 0, 0);
                    animation.setDuration(100);
                    animation.setInterpolator(new CycleInterpolator(2));
                    vh.vFlashCheckLayout.startAnimation(animation);
                }

            }
        });
        vh.vToastHint.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                viewModel.workFlowBind.setValue(new IntTrackedValue(62));
            }
        });

        vh.vBindAudio.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // switchPlayStatus returns true when playback ends up stopped, and that maps to
                // the "off" icon.
                boolean stopped = ((ActivityBind)mFragmentActivity).switchPlayStatus("配网语音/中文语音/4.请长按设备底部Sync按钮5秒以上，直到听到Du提示音，指示灯快速闪烁红灯后，再点击下一步.mp3");
                if (!stopped) {
                    vh.imgBindAudio.setImageResource(R.mipmap.bindAudioOn);
                } else {
                    vh.imgBindAudio.setImageResource(R.mipmap.bindAudioOff);
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Autoplays only when the language flag is set and isYuanLi is false; a user who stopped
        // the audio earlier gets the "off" icon instead of playback.
        if (BizLanguage.isChineseAndEnglish && !isYuanLi) {
            // 中英文，自动播放
            if (!((ActivityBind)mFragmentActivity).isManualStoppedPlay()) {
                ((ActivityBind) mFragmentActivity).startPlay("配网语音/中文语音/4.请长按设备底部Sync按钮5秒以上，直到听到Du提示音，指示灯快速闪烁红灯后，再点击下一步.mp3");
            } else {
                vh.imgBindAudio.setImageResource(R.mipmap.bindAudioOff);
            }
        }

        // The observer is attached to the host activity's lifecycle, so pause and destroy of the
        // activity drive the video cleanup.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                releasePlayer();
            }

            @Override
            public void onPause() {
                super.onPause();
                // Checks for null because player exists only after the video button was tapped and
                // is nulled by releasePlayer.
                if(player!=null){
                    player.stop();
                    vh.vVideoFrameLayout.setVisibility(View.GONE);
                    vh.vAll.setVisibility(View.VISIBLE);
                    // Mirrors the video back button: after the video is stopped, the audio is
                    // toggled back when it reads as manually stopped, unless isYuanLi is set.
                    if (((ActivityBind)mFragmentActivity).isManualStoppedPlay() && !isYuanLi) {
                        ((ActivityBind)mFragmentActivity).switchPlayStatus("配网语音/中文语音/4.请长按设备底部Sync按钮5秒以上，直到听到Du提示音，指示灯快速闪烁红灯后，再点击下一步.mp3");
                    }
                }
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        vh.vFlashCheckLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[PresenterBindDeviceStateCheck]onThrottleClick vFlashCheckLayout.");
                boolean checked = vh.vFlashCheck.isChecked();
                // setChecked fires the OnCheckedChangeListener below, so tapping the whole row
                // also updates Next's alpha.
                vh.vFlashCheck.setChecked(!checked);
            }
        });

        vh.vFlashCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.log("[PresenterBindDeviceStateCheck]onCheckedChanged vFlashCheck checked=["+isChecked+"].");
                if (isChecked) {
                    vh.vNext.setAlpha(1.0F);
                } else {
                    vh.vNext.setAlpha(0.4F);
                }
            }
        });
    }

    /**
     * Obtained from ViewModelProvider(mFragmentActivity), so it is the activity-scoped instance
     * shared with the other bind presenters; its workFlowBind carries the step numbers.
     */
    VmBind viewModel;
    private static final String audioFileName = "配网语音/中文语音/4.请长按设备底部Sync按钮5秒以上，直到听到Du提示音，指示灯快速闪烁红灯后，再点击下一步.mp3";

    /**
     * Example trace: with protocol 1, Wi-Fi on, not AP-manual, tryConnectionTimes 0 and the
     * network ready, it posts 31. With tryConnectionTimes 2, it posts 34 and then resets the
     * counter.
     */
    private void gotoNext() {
        // Protocol 2 skips the Wi-Fi check and the retry bookkeeping entirely.
        if (viewModel.getBindProtocol() == 2) {
            viewModel.workFlowBind.setValue(new IntTrackedValue(52));
        } else {
            boolean wifiOpen = NetworkUtils.isWifiEnabled2(mFragmentActivity);
            if (!wifiOpen) {
                // No step is posted here; after enabling Wi-Fi the user has to tap Next again.
                setWifiOpen();
            } else {
                if (viewModel.isApManual()) {
                    viewModel.workFlowBind.setValue(new IntTrackedValue(34));
                } else {
                    if (viewModel.getTryConnectionTimes() > 0) {
                        viewModel.workFlowBind.setValue(new IntTrackedValue(34));
                    } else {
                        boolean b = DeviceNetUtils.isNetworkReady();
                        if (b) {
                            viewModel.workFlowBind.setValue(new IntTrackedValue(31));
                        } else {
                            viewModel.workFlowBind.setValue(new IntTrackedValue(32));
                        }
                    }
                }

                // The counter is reset only after it has been used to choose the step above, so
                // the next pass starts from zero.
                if (viewModel.getTryConnectionTimes() > 0) {
                    viewModel.initTryConnectionTimes();
                }
                videoClear();
            }
        }
    }

    private void setWifiOpen() {
        // The confirm handler closes the dialog through getInstance() again, so it relies on
        // getInstance returning the instance that was shown.
        ConfirmCancelDialog.getInstance()
                .setContentText(ResourceHelper.getString2(mFragmentActivity, R.string.bindWifiClosedHint))
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WifiSettingsNavigator.openWifiSettings(mFragmentActivity);
                        ConfirmCancelDialog.getInstance().postClose();
                    }
                })
                .postShow(mFragmentActivity);
    }

    /**
     * Null until the video button is tapped, and set back to null by releasePlayer.
     */
    ExoPlayer player;
    private String videoUrl = "https://media.example/videos/bind/Android_en.mp4";
    private String videoFileName = "bind_downloaded_video.mp4";

    private void initializePlayer() {
        // 先释放上一次创建的播放器
        releasePlayer();
        player = new ExoPlayer.Builder(mFragmentActivity).build();
        vh.vVideoView.setPlayer(player);

        // The media source is resolved from the local file name and the remote URL held in the two
        // fields above.
        VideoMediaSource mediaSource = FilePaths.getOrDownloadVideo(mFragmentActivity, videoFileName, videoUrl);

        // Replaces the main content with the video frame; stopVideo and the onPause observer
        // reverse this switch.
        vh.vVideoFrameLayout.setVisibility(View.VISIBLE);
        vh.vAll.setVisibility(View.GONE);

        player.setMediaSource(mediaSource);
        // prepare comes after setMediaSource so the player loads the chosen source, and play then
        // starts it.
        player.prepare();
        player.play();
    }

    /**
     * Nulling the field after release makes repeat calls and the onPause null check skip a
     * released player.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void videoClear() {

    }

    /**
     * Reverses the visibility switch made in initializePlayer.
     */
    private void stopVideo() {
        if (vh.vVideoView != null) {
            player.stop();
            vh.vVideoFrameLayout.setVisibility(View.GONE);
            vh.vAll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reload() {
    }

    @Override
    public void finish() {
        // Closes the whole hosting activity, not only this step.
        mFragmentActivity.finish();
    }
}
