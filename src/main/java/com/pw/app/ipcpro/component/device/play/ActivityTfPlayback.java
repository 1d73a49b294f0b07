/*
 * Playback screen driven by PresenterTfPlayback. start switches PlayManager to play type 10 and
 * passes the device id and start time, in milliseconds, as extras. Back presses and every
 * configuration change go to the presenter when it is bound.
 */
package com.pw.app.ipcpro.component.device.play;

import app.play.PlayManager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterTfPlayback;

import java.util.Calendar;

public class ActivityTfPlayback extends ActivityWithPresenter {

    PresenterTfPlayback presenter;

    public static void start(Context context, int deviceId, long printTime) {

        PlayManager.getInstance().changePlayType2(10);

        Intent intent = new Intent(context, ActivityTfPlayback.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("playback_time", printTime);

        context.startActivity(intent);
    }

    public static void startAndPlaybackNow(Context context, int dId) {

        // 100_000 ms before now: playback starts 100 s in the past.
        long printTime = Calendar.getInstance().getTimeInMillis() - 100_000L; // now - 100 s
        start(context, dId, printTime);
    }

    @Override
    public void onBackPressed() {
        if(presenter != null) {
            presenter.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // setFragment runs on every configuration change here, not only when the orientation
        // actually changes.
        if(presenter != null) {
            presenter.setFragment();
        }
    }
}
