/*
 * Screen for choosing push types; every back press reports success to the screen that launched it.
 */
package com.pw.app.ipcpro.component.device.setting.push;

import android.app.Activity;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.push.PresenterPushType;

/**
 * 推送类型
 */
public class ActivityPushType extends ActivityWithPresenter {

    PresenterPushType presenter;

    @Override
    public void onBackPressed() {
        // The result is set before the base back handling runs, so it is in place before the
        // activity can finish.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }
}
