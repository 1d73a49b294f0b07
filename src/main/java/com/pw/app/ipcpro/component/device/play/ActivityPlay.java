/*
 * Live-play screen for one device, driven by PresenterPlay. start and startPush both record the
 * device as current in DataRepoDeviceSetting and switch PlayManager to play type 1 before
 * launching. startPush also adds "is_push". Back presses and orientation switches are handed to
 * the presenter.
 */
package com.pw.app.ipcpro.component.device.play;

import app.play.PlayManager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.presenter.device.play.PresenterPlay;

import logging.Logger;
import trace.TraceLog;

public class ActivityPlay extends ActivityWithPresenter {

    private static final String TAG = "ActivityPlay";
    PresenterPlay presenter;
    /**
     * Last orientation handled. onConfigurationChanged compares against it, so setFragment runs
     * only on a real orientation switch.
     */
    int lastOrientation = Configuration.ORIENTATION_PORTRAIT;

    public static void start(Context context, int deviceId, boolean isSplitMode) {

        // Shared state is changed before the Intent is sent, so it is already set when the
        // activity is created.
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);    // 设置用户设置的当前设备
        PlayManager.getInstance().changePlayType2(1);

        Intent intent = new Intent(context, ActivityPlay.class);
        intent.putExtra("key_device_id", deviceId);
        intent.putExtra("key_split_mode", isSplitMode);
        context.startActivity(intent);
    }

    public static void startPush(Context context, int deviceId, boolean isSplitMode) {

        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId); // 设置用户设置的当前设备，
        PlayManager.getInstance().changePlayType2(1);

        Intent intent = new Intent(context, ActivityPlay.class);
        intent.putExtra("key_device_id", deviceId);
        intent.putExtra("key_split_mode", isSplitMode);
        intent.putExtra("is_push", true);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Logger.info("[ActivityPlay]onBackPressed() called");
        // The presenter handles back first. The default behaviour applies only when no presenter
        // is bound.
        if(presenter != null) {
            presenter.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TraceLog.debug("ActivityPlay, onConfigurationChanged, orientation: %d, newConfig: %s", getResources().getConfiguration().orientation, newConfig);
        // Example: portrait to landscape calls setFragment once. A later configuration change that
        // stays in landscape skips it.
        if (getResources().getConfiguration().orientation != lastOrientation) {
            lastOrientation = getResources().getConfiguration().orientation;
            presenter.setFragment();
        }
    }

    /**
     * Overwrites the stored orientation, so the next configuration change to this same orientation
     * will not trigger setFragment.
     */
    public void setLastOrientation(int orientation) {
        lastOrientation = orientation;
    }
}
