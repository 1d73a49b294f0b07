/*
 * Shows a pager of album images and videos passed in the launching Intent, and swaps the pager for
 * an inline video player when the adapter reports a play request. initData reads the list, and
 * onInitView sets up the controls for the starting index before building the pager.
 * currentPosition is shared by the page listener, share, delete and the result set on back. While
 * a video is shown, a Handler loop refreshes the seek bar and elapsed time; stop() or completion
 * hides the player and shows the pager again. Muting saves the music stream volume in
 * currentVolume so that unmuting can write it back.
 */
package com.pw.app.ipcpro.presenter.main.appsetting.album;

import navigation.WifiSettingsNavigator;

import media.MediaSaver;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.main.appsetting.album.AdapterImageVideoPager;
import com.pw.app.ipcpro.model.base.item.ModelAlbumFile;
import com.pw.app.ipcpro.model.base.item.ModelAlbumImage;
import com.pw.app.ipcpro.model.base.item.ModelAlbumVideo;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhAppSettingAlbumViewpager;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class PresenterAppSettingAlbumViewpager extends PresenterAndroidBase {

    /**
     * Intent extra key for the parcelable list of album files; the opener must supply it or
     * initData throws.
     */
    public static final String KEY_ALBUM_FILES = "albumFiles";

    private VhAppSettingAlbumViewpager vh;

    /**
     * Files currently shown and handed to the adapter; delete removes entries in place, so later
     * indexes shift down by one.
     */
    private List<ModelAlbumFile> albumFiles;
    /**
     * Index of the page on screen; clamped after deletes and packed into the result by
     * returnPosition.
     */
    private int currentPosition;
    /**
     * Obtained only in play(), so it is null before the first play; releaseAudioFocus checks for
     * that.
     */
    private AudioManager audioManager;
    /**
     * Music stream volume saved when muting and written back when unmuting.
     */
    private int currentVolume;
    private boolean isPaused = false;  // 暂停状态
    private boolean isSeeking = false;  // 是否正在手动拖动进度条
    private boolean isMuted = false;  // 是否静音
    private AdapterImageVideoPager adapter;
    /**
     * Created on the first play and reused, so each play can clear the previous refresh loop
     * before posting a new one.
     */
    private Handler handler;

    @Override
    public void initDataEvent(LifecycleOwner owner) {
    }

    @Override
    public void initData(FragmentActivity activity) {
        // requireNonNull makes a missing extra fail here rather than later, when albumFiles is
        // first indexed.
        Objects.requireNonNull(albumFiles = mFragmentActivity.getIntent().getParcelableArrayListExtra(KEY_ALBUM_FILES));
    }

    @Override
    public void initViewEvent() {
        // Back first closes a visible player; only a press while the pager is showing sets a
        // result and finishes the activity.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                if (isPlaying()) {
                    stop();
                } else {
                    returnPosition();
                    mFragmentActivity.setResult(1);
                    mFragmentActivity.finish();
                }
            }
        });

        vh.vShare.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                ModelAlbumFile modelAlbumFile = albumFiles.get(currentPosition);
                String fileType = null;
                if (modelAlbumFile instanceof ModelAlbumVideo) {
                    fileType = "video/*";
                }
                else if (modelAlbumFile instanceof ModelAlbumImage) {
                    fileType = "image/*";
                }
                WifiSettingsNavigator.share(mFragmentActivity, ResourceHelper.getString(mFragmentActivity, R.string.dc), fileType, modelAlbumFile.getImgUri());
            }
        });

        vh.vDelete.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                if (albumFiles == null) {
                    return;
                }
                int fileCount = albumFiles.size();
                if (fileCount <= 0) {
                    return;
                }

                // A visible player is stopped and its URI cleared before the file under it is
                // deleted.
                if (isPlaying()) {
                    stop();
                    vh.vVideoView.setVideoURI(null);
                }

                ModelAlbumFile modelAlbumFile = albumFiles.get(currentPosition);
                // Items without a URI are not removed from storage, but the toast still shows and
                // they are still dropped from the list below.
                if (modelAlbumFile.getImgUri() != null) {
                    MediaSaver.delete(mFragmentActivity, modelAlbumFile.getId(), modelAlbumFile.getMimeType());
                }
                ToastUtils.showToastByResId(mFragmentActivity, R.string.Xc);
                // Deleting the only remaining file closes the viewer with result code 1 instead of
                // leaving an empty pager.
                if (fileCount == 1) {
                    mFragmentActivity.setResult(1);
                    mFragmentActivity.finish();
                }
                else {
                    albumFiles.remove(currentPosition);
                    // Clamp after removal: deleting index 2 of 3 files leaves size 2, so
                    // currentPosition becomes 1.
                    if (currentPosition >= albumFiles.size()) {
                        currentPosition = albumFiles.size() - 1;
                    }

                    // The adapter is rebuilt over the shortened list and the clamped page is
                    // selected.
                    initViewPage();
                }
            }
        });

        vh.vSuspend.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                pauseOrResume();
            }
        });

        vh.vVoice.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                toggleMute();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Starting index comes from the "currentPosition" extra, defaulting to 0; the controls are
        // set up first so currentPosition is already set when initViewPage selects the page.
        setImageOrVideoUI(mFragmentActivity.getIntent().getIntExtra("currentPosition", 0));
        initViewPage();
    }

    private int getDuration() {
        return vh.vVideoView.getDuration();
    }

    /**
     * Reports whether the player view is visible, not whether media is running, so a paused video
     * still counts as playing.
     */
    public boolean isPlaying() {
        return vh.vVideoView.getVisibility() == View.VISIBLE;
    }

    /**
     * Works with resume(): isPaused records that this method stopped the video, so resume only
     * restarts playback it paused.
     */
    public void pause() {
        if (vh.vVideoView.isPlaying()) {
            vh.vVideoView.pause();
            isPaused = true;
        }
    }

    /**
     * Toggles playback and swaps the suspend icon: drawable N while paused, M while running.
     */
    public void pauseOrResume() {
        if (vh.vVideoView.isPlaying()) {
            vh.vVideoView.pause();
            isPaused = true;
            vh.vSuspendIcon.setImageResource(R.drawable.N);
        }
        else {
            vh.vVideoView.start();
            isPaused = false;
            vh.vSuspendIcon.setImageResource(R.drawable.M);
        }
    }

    /**
     * Passes a null listener, matching the null listener given to requestAudioFocus in play().
     */
    public void releaseAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    public void resume() {
        if (isPaused) {
            vh.vVideoView.start();
            isPaused = false;
        }
    }

    /**
     * Packs the index under "currentPosition", the same extra key onInitView reads.
     */
    public void returnPosition() {
        Intent data = new Intent();
        data.putExtra("currentPosition", currentPosition);
        mFragmentActivity.setResult(Activity.RESULT_OK, data);
    }

    public void stop() {
        vh.vVideoView.stopPlayback();
        // A muted video gives the music stream its saved volume back.
        if (isMuted) {
            toggleMute();
        }
        // hide() brings the pager back; the bar is reset so the next video starts from 0.
        hide();
        if (vh.vTimeProgressBar != null) {
            vh.vTimeProgressBar.setProgress(0);
        }
        // 停止播放后释放焦点
        releaseAudioFocus();
    }

    /**
     * Muting saves the current music volume, then sets it to 0; unmuting writes the saved value
     * back. Icon g4 marks unmuted, f4 muted; flags 0 show no system volume panel.
     */
    public void toggleMute() {
        if (isMuted) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            isMuted = false;
            vh.vVoiceIcon.setImageResource(R.drawable.g4);
        }
        else {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            isMuted = true;
            vh.vVoiceIcon.setImageResource(R.drawable.f4);
        }
    }

    /**
     * Reads the duration from metadata without playing; any failure, including missing metadata
     * that makes parseLong throw, leaves 0, which milliSecondsToTimer shows as "00:00".
     */
    private long getVideoDuration(Context context, Uri uri) {
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri); // 使用 URI 获取视频信息
            String durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(durationString); // 解析时长（毫秒）
        } catch (Exception e) {
        } finally {
            try {
                retriever.release(); // 释放资源
            } catch (IOException e) {
            }
        }

        return duration;
    }

    /**
     * Returns to the pager; the voice and suspend icons are greyed but their visibility is left as
     * it was.
     */
    private void hide() {
        vh.vVideoView.setVisibility(View.GONE);
        vh.vViewPager.setVisibility(View.VISIBLE);
        vh.vTimeControl.setVisibility(View.GONE);
        vh.vVoiceIcon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        vh.vSuspendIcon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Builds a fresh adapter over albumFiles, routes its play callback to play(), then selects
     * currentPosition.
     */
    private void initViewPage() {
        adapter = new AdapterImageVideoPager(mFragmentActivity, albumFiles);
        adapter.setOnItemPlay(new AdapterImageVideoPager.OnItemPlay() {
            @Override
            public void onPlay(int position) {
                play(position);
            }
        });
        vh.vViewPager.setAdapter(adapter);

        vh.vViewPager.addOnPageChangeListener(new OnPageChangeListener());
        vh.vViewPager.setCurrentItem(currentPosition);
    }

    private void initializeSeekBar() {
        vh.vTimeProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seeks only while the user drags between start and stop of the touch, so the
                // programmatic setProgress in updateSeekBar never triggers a seek.
                if (isSeeking && fromUser) {
                    // Treats progress as a percentage: 25 on an 80,000 ms video seeks to 20,000
                    // ms.
                    int newDuration = (int) ((progress / 100.0f) * vh.vVideoView.getDuration());
                    vh.vVideoView.seekTo(newDuration);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
            }
        });
    }

    private String milliSecondsToTimer(long milliSeconds) {
        String secondsString;
        String minutesString;
        String hourString = "";

        // Example: 3,725,000 ms gives hours 1, minutes 2, seconds 5, shown as "1:02:05"; 65,000 ms
        // has no hour part and shows "01:05".
        int hours = (int)(milliSeconds / (1000 * 60 * 60));
        int minutes = (int)(milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // Add hours if there
        if (hours > 0) {
            hourString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        }
        else {
            secondsString = "" + seconds;
        }

        // Prepending 0 to minutes if it is one digit
        if (minutes < 10) {
            minutesString = "0" + minutes + ":";
        }
        else {
            minutesString = minutes + ":";
        }

        // return timer string
        return hourString + minutesString + secondsString;
    }

    private void play(int position) {
        ModelAlbumFile modelAlbumFile = albumFiles.get(position);
        // The volume is saved here as well as by toggleMute, so currentVolume holds the level in
        // effect when the video starts.
        audioManager = (AudioManager) mFragmentActivity.getSystemService(Context.AUDIO_SERVICE);  // 获取当前音量
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        vh.vViewPager.setVisibility(View.GONE);

        vh.vVideoView.setVisibility(View.VISIBLE);
        vh.vTimeControl.setVisibility(View.VISIBLE);
        vh.vVoice.setVisibility(View.VISIBLE);
        vh.vSuspend.setVisibility(View.VISIBLE);
        vh.vSuspendIcon.setImageResource(R.drawable.M);
        vh.vVoice.setEnabled(true);
        vh.vSuspend.setEnabled(true);
        vh.vVoiceIcon.clearColorFilter();
        vh.vSuspendIcon.clearColorFilter();
        // 请求音频焦点
        int result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // Without focus the method stops here, after the player is shown but before any source or
        // listener is set.
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return;
        }

        if (modelAlbumFile.getImgUri() != null) {
            vh.vVideoView.setVideoURI(modelAlbumFile.getImgUri());
        }
        // Once prepared, playback starts, the total time is taken from the player and the seek bar
        // listener is attached.
        vh.vVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                vh.vVideoView.start();

                vh.totalTimeTextView.setText(milliSecondsToTimer(getDuration()));
                initializeSeekBar();
            }
        });

        vh.vVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // On completion the player is suspended and hidden; the refresh loop then ends
                // itself because isPlaying() turns false.
                vh.vVideoView.suspend();
                hide();
            }
        });

        vh.vVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
                // Returning false leaves the error not marked as handled by this listener.
                return false;
            }
        });

        if (handler == null) {
            handler = new Handler();
        }
        // Clears any loop left from an earlier play so only one refresh loop runs.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {

            @Override
            public void run() {
                // The loop stops once the player is hidden or the activity is finishing or
                // destroyed.
                if (!isPlaying() || mFragmentActivity.isFinishing() || mFragmentActivity.isDestroyed()) {
                    return;
                }
                updateSeekBar();
                // Reschedules itself every 10 ms while the video is shown to refresh the bar and the elapsed time.
                handler.postDelayed(this, 10);  // 定期更新
            }
        });
    }

    /**
     * Records the page index; for a video it shows the metadata duration and shows voice and
     * suspend disabled and grey until played, while for an image it hides both.
     */
    private void setImageOrVideoUI(int position) {
        currentPosition = position;
        if (albumFiles.get(position) instanceof ModelAlbumVideo) {
            if (albumFiles.get(position).getImgUri() != null) {
                String time = milliSecondsToTimer(getVideoDuration(mFragmentActivity, albumFiles.get(position).getImgUri()));
                vh.totalTimeTextView.setText(time);
            }
            vh.vVoice.setVisibility(View.VISIBLE);
            vh.vSuspend.setVisibility(View.VISIBLE);
            vh.vVoice.setEnabled(false);
            vh.vSuspend.setEnabled(false);
            vh.vVoiceIcon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
            vh.vSuspendIcon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        }
        else {
            vh.vSuspend.setVisibility(View.GONE);
            vh.vVoice.setVisibility(View.GONE);
        }
    }

    // 更新SeekBar进度
    private void updateSeekBar() {
        // This local shadows the field: it is the player's position in milliseconds, not the page
        // index.
        int currentPosition = vh.vVideoView.getCurrentPosition();
        int totalDuration = vh.vVideoView.getDuration();

        // 更新进度条
        float progress = (float) currentPosition / totalDuration;
        // Example: 30,000 of 120,000 ms gives 0.25, so the bar is set to 25.
        vh.vTimeProgressBar.setProgress((int) (progress * 100), true);

        // 更新时间文本
        vh.vCurrentTimeTextView.setText(milliSecondsToTimer(currentPosition));
    }

    /**
     * Keeps currentPosition and the controls in step with swipes between pages.
     */
    private class OnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            setImageOrVideoUI(position);
        }
    }

    /**
     * Direction -1 lowers the music volume one step and 1 raises it, clamped to 0 and the stream
     * maximum; any other value writes the current level back unchanged. The local currentVolume
     * leaves the field saved for unmuting untouched.
     */
    public void adjustVolume(int direction) {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        if (direction == -1) { // 音量下调
            currentVolume = Math.max(0, currentVolume - 1);
        }
        else if (direction == 1) { // 音量上调
            currentVolume = Math.min(maxVolume, currentVolume + 1);
        }

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
    }
}
