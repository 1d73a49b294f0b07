/*
 * Album settings screen whose back key first leaves the presenter's edit mode, and only when
 * nothing is being edited falls through to the normal back navigation.
 */
package com.pw.app.ipcpro.component.main.appsetting.album;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.album.PresenterAppSettingAlbum;

public class ActivityAppSettingAlbum extends ActivityWithPresenter {

    PresenterAppSettingAlbum presenter;
    public static final String CURRENT_POSITION = "currentPosition";

    @Override
    public void onBackPressed() {
        if (presenter.isEditable()) {
            // 退出编辑模式
            presenter.exitEdit();
        } else {
            super.onBackPressed();
        }
    }
}
