/*
 * Opens the cloud video list and player for a device and a selected alarm item. The start
 * overloads switch PlayManager to play type 11 before building the Intent, so the play mode is set
 * before the activity exists. Back presses and configuration changes go to the presenter once it
 * is set.
 */
package com.pw.app.ipcpro.component.device.setting.cloud;

import app.play.PlayManager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.app.ipcpro.presenter.device.setting.cloud.PresenterCloudVideoList;

import logging.Logger;

/**
 * Feature:云视频播放&列表界面
 */
public class ActivityCloudVideoList extends ActivityWithPresenter {
    private static final String TAG = "ActivityCloudVideoList";
    PresenterCloudVideoList presenter;

    /**
     * Keeps the activity open when the player is closed by passing false for
     * shouldFinishActivityWhenClosePlayer.
     */
    public static void start(Context context, int deviceId, ItemSelectedAlarmContent itemSelected, boolean isPlay) {
        start(context, deviceId, itemSelected, isPlay, false);
    }

    /**
     * While a presenter exists it owns back handling entirely; the default behaviour runs only
     * when presenter is null.
     */
    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.onBackPressed();
            return;
        }
        super.onBackPressed();
    }

    /**
     * The presenter rebuilds its fragment on every configuration change, such as a rotation
     * between portrait and landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("[ActivityCloudVideoList]onConfigurationChanged() called with: newConfig = [" + newConfig + "]");
        if (presenter != null) {
            presenter.setFragment();
        }
    }

    /**
     * The selected item travels as a Serializable in a Bundle under the key
     * ItemSelectedAlarmContent, next to flags for starting playback at once and finishing when the
     * player closes.
     */
    public static void start(Context context, int deviceId, ItemSelectedAlarmContent itemSelected, boolean isPlay, boolean shouldFinishActivityWhenClosePlayer) {
        Logger.log("[ActivityCloudVideoList]start() called with: context = [" + context + "], deviceId = [" + deviceId + "], item = [" + itemSelected + "], playWhenStart = [" + isPlay + "]");
        PlayManager.getInstance().changePlayType2(11);
        Intent intent = new Intent(context, ActivityCloudVideoList.class);
        intent.putExtra("device_id", deviceId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ItemSelectedAlarmContent", itemSelected);
        intent.putExtras(bundle);
        intent.putExtra("play_when_start", isPlay);
        intent.putExtra("KEY_PLAY_shouldFinishActivityWhenClosePlayer", shouldFinishActivityWhenClosePlayer);
        context.startActivity(intent);
    }

}
