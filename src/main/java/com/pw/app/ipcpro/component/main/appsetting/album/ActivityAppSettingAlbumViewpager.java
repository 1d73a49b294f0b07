/*
 * Full-screen album viewer whose back key stops playback if the presenter reports playing;
 * otherwise the presenter returns the current position, then normal back handling runs.
 */
package com.pw.app.ipcpro.component.main.appsetting.album;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.album.PresenterAppSettingAlbumViewpager;

public class ActivityAppSettingAlbumViewpager extends ActivityWithPresenter {

    PresenterAppSettingAlbumViewpager presenter;
    @Override
    public void onBackPressed() {
        if (presenter.isPlaying()) {
            // 播放时，退出播放
            presenter.stop();
        } else {
            presenter.returnPosition();
            super.onBackPressed();
        }
    }
}
