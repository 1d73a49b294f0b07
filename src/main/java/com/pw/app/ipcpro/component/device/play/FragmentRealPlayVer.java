/*
 * A portrait real-time play fragment that asks its presenter to close any open dialog when the
 * screen turns to landscape.
 */
package com.pw.app.ipcpro.component.device.play;

import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterRealPlayVer;

public class FragmentRealPlayVer extends FragmentWithPresenter {

    public static FragmentRealPlayVer getInstance() {
        return new FragmentRealPlayVer();
    }

    private PresenterRealPlayVer presenter;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only a switch to landscape triggers the close, and returning to portrait leaves dialogs
        // alone; presenter must be set by the time this runs.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 关闭弹窗
            presenter.functionCloseDialog();
        }
    }

}
