/*
 * Activity that plays one asset audio file at a time through a single MediaPlayer and lets a tap
 * toggle it, recording whether the user stopped it. startPlay always releases the previous player
 * first, and onDestroy releases the current one.
 */
package com.pw.app.ipcpro.component.bind;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBind;

import java.io.IOException;

import logging.Logger;

/**
 * Hosts the add-device flow. It also plays the voice prompts of the bind steps (mp3 files in the
 * assets); once the user turns a prompt off, the steps show the off icon instead of playing.
 */
public class ActivityBind extends ActivityWithPresenter {
    private static final String TAG = "ActivityBind";

    PresenterBind presenter;

    private MediaPlayer mPlayer;

    // Set when the user stopped the prompt by hand, cleared when he turned it on again.
    private boolean mManualStoppedPlay;

    public boolean isManualStoppedPlay() {
        return mManualStoppedPlay;
    }

    /**
     * Stops the prompt when one is playing, else plays the given file.
     *
     * @return true when the prompt is playing afterwards
     */
    public boolean switchPlayStatus(String assetFileName) {
        // A prompt that has finished keeps mPlayer non-null but not playing, so a tap then starts
        // it again instead of counting as a manual stop.
        if (mPlayer != null && mPlayer.isPlaying()) {
            stopPlay();
            mManualStoppedPlay = true;
            return false;
        }
        mManualStoppedPlay = false;
        startPlay(assetFileName);
        // startPlay reports no failure, so true tells only that a start was tried.
        return true;
    }

    public void startPlay(String assetFileName) {
        stopPlay();
        Logger.info(TAG + " startPlay: " + assetFileName);
        MediaPlayer player = new MediaPlayer();
        // openFd needs the asset stored uncompressed; otherwise it throws an IOException, which
        // the catch below logs.
        try (AssetFileDescriptor afd = getAssets().openFd(assetFileName)) {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.prepare();
            player.start();
            // Kept only after start succeeds; on any failure mPlayer stays null, as stopPlay left
            // it.
            mPlayer = player;
        } catch (IOException | RuntimeException e) {
            Logger.error(TAG + " startPlay failed: " + assetFileName, e);
            player.release();
        }
    }

    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        stopPlay();
        super.onDestroy();
    }
}
